/*
 * Sets up process-wide services at startup and keeps a main-thread Handler for static access.
 * Flutter and crash reporting start only when AccountUtil.getPrivacyStatus returns true.
 * Preferences, theme, AppContext, chart defaults, the handler, HTTP setup, the crash handler and
 * the log switches then follow in that order. An exception stops the remaining steps but is
 * caught. Lifecycle callbacks are registered in the finally block either way, and only
 * onActivityCreated acts on them, logging each created activity.
 */
package com.cyvivio.app.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cyvivio.app.main.market.chart.widget.ChartType;
import com.cyvivio.app.main.preference.Preferences;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.Constant;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.util.FlutterManager;
import com.velvono.http.VolleyUtils;
import com.fx.TechIndexConfig;
import com.tencent.bugly.crashreport.CrashReport;

import net.valvarex.quote.chart.ChartConfig;
import net.valvarex.toolkit.common.AppContext;
import net.valvarex.toolkit.log.LogUtils;

public class CyvivioApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static Handler mAppHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            if (AccountUtil.getPrivacyStatus(this)){
                FlutterManager.INSTANCE.initFlutterBoost(this);
                CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
            }
            Preferences.get(this);
            // Quote colours (up/down, five levels, sort arrows) are resolved on the application
            ThemeUtil.setThemeType(this, ThemeUtil.getThemeConfig(this));
            if (!AppContext.isInitialized()) {
                AppContext.init(this);
            }
            initChartConfig();
            // If any earlier step throws, this line never runs and getHandler returns null.
            mAppHandler = new Handler(Looper.getMainLooper());
            VolleyUtils.initTrustAllCerts(getApplicationContext());
            CrashHandler.INSTANCE.init();
            initLogUtils();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //监听Activity的生命周期回调
            registerActivityLifecycleCallbacks(this);
        }

    }

    /**
     * Writes the defaults into the shared ChartConfig singleton, reading the TW flag from
     * ThemeUtil after the theme has been set in onCreate.
     */
    private void initChartConfig(){
        net.valvarex.toolkit.common.AppContext.init(this);
        ChartConfig config = ChartConfig.INSTANCE;
        config.setIndexLibraryVersion(TechIndexConfig.INSTANCE.getIndexLibraryVersion());
        config.setTW(ThemeUtil.isTW(this));
        //默认保留2位小数
        config.setDec(2);
        //默认显示K线数量
        config.setDefaultShowNumber(300);
        //显示K线数量
        config.setShowPointNumber(ChartType.OTHERS_SMALL.getPointNum());
        //最小显示K线数量
        config.setMinShowNumber(ChartType.MIN_NUMBER.getPointNum());
        //主图指标上限，即同时只能存在一个主图指标
        config.setMaxMainSkills(1);
    }

    private void initLogUtils() {
        //关闭日志打印
        LogUtils.DEBUG.setDebug(false);
        Constant.DEBUG_CHART = false;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android does not call onTerminate on production devices, so this log line appears only
        // in emulated processes.
        LogUtils.ERROR.d("CyvivioApplication","application terminate.");
    }

    public static CyvivioApplication getApp() {
        // Casts the context held by AppContext, which holds this application once onCreate has run
        // AppContext.init.
        return (CyvivioApplication) AppContext.getInstance().getContext();
    }

    /**
     * 全局的主线程Handler
     */
    public static Handler getHandler(){
        // Returns null until onCreate has created the handler.
        return mAppHandler;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtils.DEBUG.i("CyvivioApp", "activity create>>" + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
