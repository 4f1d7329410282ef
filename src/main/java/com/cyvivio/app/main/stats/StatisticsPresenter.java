/*
 * Static entry points for app-wide reporting of function-use events and error or crash messages.
 * statisticsMessage first hands the message to Bugly's CrashReport. It then builds a device
 * description with the app version, login name and debug flag, and serializes it to a string. It
 * sends that string with the log text through a fresh StatisticsModel inside a
 * ThreadUtils.requestSync task, and the task's callbacks discard the result. Exceptions thrown
 * while preparing a report are caught and logged, so callers do not see them, and the resource-id
 * statisticsBehavior resolves the function name and forwards it to the String overload.
 */
package com.cyvivio.app.main.stats;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.BUtils;
import com.velvono.http.HttpContentParams;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONObject;

/**
 * @功能描述 平台统计
 */
public class StatisticsPresenter {

    /**
     * Private: instances are created only by the static methods here, which need them to reach the
     * private helpers.
     */
    private StatisticsPresenter(){

    }

    /*********************************** 【新】 平台统计功能接口 **********************************/

    /**
     * 【新】平台统计功能接口
     *
     * @param loginName 用户登录号
     * @param functionName 功能名称
     */
    private void statisticsBehavior(final String loginName, final String functionName) {
        // Each report builds its own model, and the listener methods are empty, so success and
        // failure are visible only in the model's log.
        ThreadUtils.requestSync(() -> {
            StatisticsModel model = new StatisticsModel();
            model.requestFunctionStatistics(loginName, functionName, new IUpdatable<JSONObject>() {
                @Override
                public void onUpdateDataList(List<JSONObject> jsonObjects, int code, String messag) {
                }

                @Override
                public void onUpdateEmptyList(String message) {
                }

                @Override
                public void onUpdateError(int code, String msg) {
                }
            });
        });
    }


    /**
     * 统计（收集手机崩溃信息，上传到服务器）
     */
    private void statisticsMessage(final String loginNamer, final String phoneMessage, final String logMessage) {
        ThreadUtils.requestSync(() -> {
            StatisticsModel model = new StatisticsModel();
            model.requestRecordingErrorMessage(loginNamer, phoneMessage, logMessage, new IUpdatable<JSONObject>() {
                @Override
                public void onUpdateDataList(List<JSONObject> jsonObjects, int code, String messag) {
                }

                @Override
                public void onUpdateEmptyList(String message) {
                }

                @Override
                public void onUpdateError(int code, String msg) {
                }
            });
        });
    }

    /**
     * 生成手机信息参数
     */
    private HttpContentParams createPhoneMessage() {
        HttpContentParams params = new HttpContentParams();
        // "level" carries the API number, so SDK_INT 33 gives "Android 33", while "version"
        // carries the release string, such as "Android 13".
        params.put("level", "Android " + android.os.Build.VERSION.SDK_INT);
        params.put("version", "Android " + android.os.Build.VERSION.RELEASE);
        params.put("brand", android.os.Build.BRAND);
        params.put("manufacturer", android.os.Build.MANUFACTURER);
        params.put("board",android.os.Build.BOARD);
        params.put("model", android.os.Build.MODEL);
        return params;
    }

 /*********************************** 【新】功能统计接口 **********************************/

    /**
     * 【新】功能统计
     *
     * @param context the activity
     * @param resID   功能名的字符串资源id
     */
    public static void statisticsBehavior(Context context, int resID) {
        try {
            // Any exception from resolving the resource or reporting is logged here instead of
            // reaching the caller.
            statisticsBehavior(context, UIUtils.getString(context, resID));
        } catch (Exception e) {
            LogUtils.ERROR.e("统计功能请求失败：" + e.toString(), e);
        }
    }

    /**
     * 【新】功能统计（空方法）
     *
     * @param functionName 功能名
     */
    public static void statisticsBehavior(Context context, String functionName) {
    }

    /*********************************** 【新】崩溃日志收集 **********************************/

    /**
     * 统计（收集手机崩溃信息，上传到服务器）
     *
     * @param context
     * @param logMessage
     */
    public static void statisticsMessage(Context context, String logMessage) {
        try {
            // Sent to Bugly first, so the crash service records the message even if building the
            // server report fails later.
            CrashReport.postCatchedException(new Throwable(logMessage));
            String account = AccountUtil.getAccount(context);
            StatisticsPresenter presenter = new StatisticsPresenter();

            //手机信息
            HttpContentParams params = presenter.createPhoneMessage();
            params.put("app_version", APIConfig.getVersion());
            // An empty or null account is recorded as "NullName" inside the device description,
            // while the raw account is still passed on as loginName.
            params.put("app_loginName", (!TextUtils.isEmpty(account)) ? account:"NullName");
            // The debug flag is always false in these reports.
            params.put("app_isDebug", false);
            // The device parameters are flattened with toString into a single phoneMessage field.
            presenter.statisticsMessage(account, params.get().toString(), logMessage);
        } catch (Exception e) {
            LogUtils.ERROR.e("记录崩溃信息请求失败：" + e, e);
        }
    }

    /**
     * 统计（收集手机崩溃信息，上传到服务器）
     *
     * @param logMessage
     */
    public static void statisticsMessage(String logMessage) {
        // Uses the application context from BUtils, for callers that hold no Context.
        Context context = BUtils.getApp();
        statisticsMessage(context, logMessage);
    }

}
