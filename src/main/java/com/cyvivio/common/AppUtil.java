/*
 * Static helpers that the rest of the app calls for view animations, local broadcasts, a
 * persistent device identifier, opening browsers, dialers and in-app web pages, version comparison
 * and key-based AES wrapping. The class holds no fields; its only shared state lives outside
 * memory, in the "sp_data" preference key "device_uuid" and in identifier files under the cache
 * directory and external storage, which getUUID reads and rewrites on each call. The browser
 * helpers and isInstalled all depend on installedList, which runs a shell package listing and
 * strips each line's prefix. Most methods catch their own failures and fall back to an empty
 * string, false, a default value or a no-op instead of throwing; jumpWhatsapp is the exception and
 * rethrows.
 */
package com.cyvivio.common;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvivio.R;
import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.base.CyvivioApplication;
import com.cyvivio.app.main.index.IndexCacheUtils;
import com.cyvivio.app.main.index.IndexManager;
import com.cyvivio.app.main.market.feature.DataSpeakingDetailsActivity;
import com.cyvivio.app.main.market.feature.GreatMasterActivity;
import com.cyvivio.app.main.market.feature.entity.DataShow;
import com.cyvivio.app.main.market.feature.entity.Living;
import com.cyvivio.app.main.market.feature.entity.LivingTitle;
import com.cyvivio.app.main.stats.StatisticsPresenter;
import com.cyvivio.app.main.web.activity.BarrichClassWebActivity;
import com.cyvivio.app.main.web.activity.WebActivity;
import com.cyvivio.app.widget.RefreshAndLoadView;
import com.cyvivio.app.widget.dialog.CommonDialog;
import com.cyvivio.common.listener.Callback;
import com.cyvivio.util.ServerManager;
import com.fx.plusplus.TechIndexLibHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.valvarex.quote.chart.entity.Group;
import net.valvarex.toolkit.EncryptUtil;
import net.valvarex.toolkit.FileUtils;
import net.valvarex.toolkit.PreferencesUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.IRefresh;
import net.valvarex.toolkit.log.LogUtils;

/**
 * Every member is static, so callers use the class directly and never create an instance.
 */
public class AppUtil {

    /**
     * Delegates to the application's own static accessor, so the result is whatever instance that
     * class currently holds.
     */
    public static CyvivioApplication getApp() {
        return CyvivioApplication.getApp();
    }

    /**
     * 获得版本号
     *
     * @param context
     */
    public static String getVersion(Context context) {
        // Returns the versionName (the display string, not the integer code) despite the local
        // name; callers get "" when the package lookup fails.
        String versionCode = ""; // 版本号
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (null != pi) {
                versionCode = pi.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 判断应用是否在前台运行
     *
     * @param context
     * @return true：在前台运行；false：在后台运行
     */
    public static boolean isAppOnForeground(Context context) {
        // Stays false unless a matching foreground process is found, so any exception, including
        // one from a null process list, also yields false.
        boolean result = false;
        try {
            // 获取activity管理者对象
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // 获取包名
            String packageName = context.getPackageName();
            if (activityManager != null) {
                // 通过管理者对象获取正在运行的程序集合
                List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

                // 遍历程序的进程集合
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    // 判断是否包名一样
                    boolean pkgNameEquals = packageName.equals(appProcess.processName);
                    // 判断importance是否是100
                    boolean importanceEq100 = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == appProcess.importance;
                    // The process name must equal the package name exactly, so a process running
                    // under a ":suffix" name never counts as foreground here.
                    if (pkgNameEquals && importanceEq100) {
                        // 代表程序是在前台
                        result = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("AppUtil", "判断应用是否在前台运行时异常，原因是：" + e.getMessage());
        }
        return result;
    }

    /**
     * 设置页面是否全屏
     *
     * @param activity
     * @param isFolScreen
     */
    public static void fullScreen(Activity activity, boolean isFolScreen) {
        // Only toggles the window's FLAG_FULLSCREEN; system UI visibility flags are left as they
        // are.
        if (isFolScreen) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * View的淡入淡出动画效果
     *
     * @param v          需要进行动画的View
     * @param from       from 0.0 - 1.0
     * @param to         to0.0 - 1.0
     * @param duration   持续时间
     * @param visibility View的状态
     */
    public static void startAnimationForView(final View v, float from, float to, long duration, final int visibility) {
        // The visibility is applied only in onAnimationEnd, so a fade-out to GONE keeps the view
        // laid out until the fade finishes.
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // AlphaAnimation does not persist its final alpha, so this visibility change is
                // what leaves the view shown or hidden once the animation is over.
                v.setVisibility(visibility);
                Log.e("AppUtil", "onAnimationEnd");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        startAnimationForView(v, from, to, duration, listener);
    }

    /**
     * View的淡入淡出动画效果
     *
     * @param v        需要进行动画的View
     * @param from     from 0.0 - 1.0
     * @param to       to0.0 - 1.0
     * @param duration 持续时间
     * @param l        动画监听器
     */
    public static void startAnimationForView(final View v, float from, float to, long duration, Animation.AnimationListener l) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(from, to);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setAnimationListener(l);
        // Cancels any animation still running on the view first, so a quick second call replaces
        // the first fade instead of stacking on it.
        v.clearAnimation();
        v.startAnimation(alphaAnimation);
    }

    /**
     * 使用旋转来实现的动画效果
     *
     * @param view     旋转的视图
     * @param start    旋转开始位置
     * @param end      旋转结束位置
     * @param duration 持续时间
     */
    public static void startAnimationByRotating(View view, int start, int end, long duration) {
        // Animates the view's rotation property in degrees, from start to end; the final angle
        // stays on the view afterwards.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", start, end);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * 使用高度变化产生的动画效果
     *
     * @param view        展开的View
     * @param startHeight 开始高度
     * @param endHeight   结束高度
     * @param duration    动画持续时间
     */
    public static ValueAnimator startAnimationByHeight(final View view, int startHeight, int endHeight, long duration) {
        // Each frame writes the animated height back into the view's existing LayoutParams, so the
        // view must already be attached with params, or getLayoutParams returns null on the first
        // update.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(animation -> {
            int height = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        });
        valueAnimator.start();
        // The animator is returned so a caller can cancel or reverse an expand or collapse that is
        // still in progress.
        return valueAnimator;
    }

    /**
     * 使用宽度变化产生的动画效果
     *
     * @param view     需要改变宽度的View
     * @param start    开始宽度
     * @param end      结束宽度
     * @param duration 动画持续时间
     */
    public static void startAnimationByWidth(final View view, int start, int end, long duration) {
        // Same as the listener overload, with no lifecycle callbacks attached.
        startAnimationByWidth(view, start, end, duration, null);
    }

    /**
     * 使用宽度变化产生的动画效果
     *
     * @param view     需要改变宽度的View
     * @param start    开始宽度
     * @param end      结束宽度
     * @param duration 动画持续时间
     */
    public static void startAnimationByWidth(final View view, int start, int end, long duration, Animator.AnimatorListener listener) {
        // Works like startAnimationByHeight, except it changes the width; the listener is attached
        // only when it is non-null.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(animation -> {
            int width = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            view.setLayoutParams(layoutParams);
        });
        if (listener != null) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.start();
    }

    /**
     * 从当前视图的左边平移回复显示
     *
     * @param view     需要平移的视图
     * @param duration 动画持续时间
     * @param startX   左边开始的偏移量。
     */
    public static void translateViewFromLeft(View view, long duration, int startX) {
        // The view jumps straight to startX and then animates back to translation 0; for example,
        // startX -300 slides the view in from 300 px to the left.
        view.setTranslationX(startX);
        // 平移到初始位置
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationX", 0);
        translate.setDuration(duration);
        // 先加速后减速进行平移
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        translate.setInterpolator(interpolator);
        translate.start();
    }

    /**
     * 向左平移View的动画效果
     *
     * @param view     需要平移的视图
     * @param duration 动画持续时间
     * @param listener 动画详细信息监听
     * @param endX     左边偏移的位置。负数为向左平移
     */
    public static void translateViewToLeft(final View view, long duration, Animator.AnimatorListener listener, int endX) {
        // Animates from the view's current translationX to endX, so two calls in a row continue
        // from wherever the previous one stopped.
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationX", endX);
        translate.setDuration(duration);
        // 先加速后减速进行平移
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        translate.setInterpolator(interpolator);
        translate.addListener(listener);
        translate.start();
    }

    /**
     * 判断是否已经登录
     */
    public static boolean isLogin(Context context) {
        // Thin pass-through so callers need only AppUtil; the login state itself is decided
        // entirely by AccountUtil.
        return AccountUtil.isLogin(context);
    }

    /**
     * 发送一个仅用于本应用内的广播事件
     *
     * @param context
     * @param action
     */
    public static void sendLocalBroadcast(Context context, String action) {
        // Goes through LocalBroadcastManager, so only receivers registered through
        // registerLocalBroadcast in this process receive it.
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendLocalBroadcast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 注册一个仅用于本应用内的广播事件
     *
     * @param context
     * @param receiver
     * @param actions
     */
    public static void registerLocalBroadcast(Context context, BroadcastReceiver receiver, String... actions) {
        // All the given actions go into a single filter, so one receiver handles every one of
        // them; calling it with no actions registers a filter that matches nothing.
        LocalBroadcastManager tmpLocalBroadcast = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        tmpLocalBroadcast.registerReceiver(receiver, filter);
    }

    /**
     * 反注册一个仅用于本应用内的广播事件
     *
     * @param context
     * @param receiver
     */
    public static void unregisterLocalBroadcast(Context context, BroadcastReceiver receiver) {
        // Must be given the same receiver instance that was registered, typically in the matching
        // teardown callback.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * Unlike sendLocalBroadcast, this uses Context.sendBroadcast, so receivers registered with
     * LocalBroadcastManager never see it.
     */
    public static void sendBroadcast(Context context, String action) {
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }

    /**
     * 获取UUID
     *
     * @param context
     * @return
     */
    public static String getUUID(final Context context) {
        // Resolution order: the cached preference, then the current-name file in the cache
        // directory, then the same file on external storage, then the legacy file in both places,
        // and finally a fresh random UUID. Every accepted value must contain the package name with
        // dots turned into underscores; for example, package com.cyvivio gives the marker
        // com_cyvivio and a value such as "<random>-com_cyvivio".
        String sdCardPath = "";

        // The file name includes the configured suffix and org code, so each suffix and org pair
        // keeps its own identifier file.
        String uuidFileName = "_system_imp_data" + APIConfig.getUUIDSuffix() + APIConfig.getOrgCode() + ".sys";

        String uuid = PreferencesUtils.getString(context, "sp_data", "device_uuid", "");
        String packageName = context.getPackageName().replace(".", "_");
        // A cached value that lacks this package's marker is discarded, which forces the
        // file-based lookup below.
        if (!uuid.contains(packageName)) {
            uuid = "";
        }

        if (!TextUtils.isEmpty(uuid)) {
            // Fast path: the external copy is only filled in when it is missing or empty, and the
            // cached value is returned at once.
            writeUUID2SDCard(context, getSDCardPath(context) + uuidFileName, uuid);
            return uuid;
        }

        String folder = "";
        try {
            try {
                sdCardPath = getSDCardPath(context);

                folder = context.getCacheDir().getPath() + File.separator;

                String cacheUuid = readFileContent(folder + uuidFileName, "utf-8");
                // The cache directory is read first; an external-only value is copied back into
                // the cache so the next lookup finds it there.
                if (TextUtils.isEmpty(cacheUuid)) {
                    cacheUuid = readFileContent(sdCardPath + uuidFileName, "utf-8");
                    if (!TextUtils.isEmpty(cacheUuid)) {
                        writeFile(folder + uuidFileName, cacheUuid);
                    }
                }
                uuid = cacheUuid;
                if (TextUtils.isEmpty(uuid)) {
                    String oldUuidFile = "_system_imp_data.sys";
                    // Legacy values are stripped of their old trailing segment by
                    // getOldUUIDFromFile; the package marker is then appended and the result is
                    // written to both locations under the current file name.
                    String oldUuid = getOldUUIDFromFile(folder + oldUuidFile, "utf-8");
                    if (TextUtils.isEmpty(oldUuid)) {
                        oldUuid = getOldUUIDFromFile(sdCardPath + oldUuidFile, "utf-8");
                    }
                    if (!TextUtils.isEmpty(oldUuid)) {
                        uuid = oldUuid + "-" + packageName;

                        writeFile(sdCardPath + uuidFileName, uuid);
                        writeFile(folder + uuidFileName, uuid);
                    }
                }

                // Any value read from a file that lacks this package's marker is rejected here, so
                // the random fallback replaces it.
                if (!uuid.contains(packageName)) {
                    uuid = "";
                }
            } catch (Exception e) {
                Log.e("AppUtil", "从文件中读取uuid失败。", e);
            }
            // Reached both when no file held a usable value and when reading threw, because the
            // inner catch only logs.
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString() + "-" + packageName;

                writeFile(folder + uuidFileName, uuid);
                writeFile(sdCardPath + uuidFileName, uuid);
            }
        } finally {
            // If the block above still left uuid empty, for example because generating it threw,
            // this fills it in so the preference is never saved empty.
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString() + "-" + packageName;

                writeFile(folder + uuidFileName, uuid);
                writeFile(sdCardPath + uuidFileName, uuid);
            }

            // Runs on every path after the fast-path check, so the preference always ends up
            // holding the value this call returns.
            PreferencesUtils.putString(context, "sp_data", "device_uuid", uuid);
        }

        return uuid;
    }

    private static String getSDCardPath(Context context) {
        boolean isEnable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        // An empty return makes callers write and read the bare file name instead of a path under
        // external storage.
        if ((!isEnable && Environment.isExternalStorageRemovable()) || context.getExternalCacheDir() == null) {
            return "";
        }
        // The path always ends with a separator, so callers can append a file name directly.
        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }

    /**
     * Accepts only contents ending in one of two fixed suffixes and drops everything from the last
     * '-' onward; for example, "abc-def-dz_fyt_adviser" yields "abc-def". Any other content, or a
     * read failure, gives "".
     */
    private static String getOldUUIDFromFile(String fullFileName, String charsetName) {
        String uuid = "";
        try {
            StringBuilder content = FileUtils.readFile(fullFileName, charsetName);
            if (content != null && !TextUtils.isEmpty(content.toString())) {
                String tmpContent = content.toString();
                if (tmpContent.endsWith("dz_fyt_adviser") || tmpContent.endsWith("dz_gdd_adviser")) {
                    uuid = tmpContent.substring(0, tmpContent.lastIndexOf('-'));
                }
            }
        } catch (Exception e) {
        }
        return uuid;
    }

    /**
     * A missing file, a null result or a read error all give "", which getUUID treats as "not
     * found".
     */
    private static String readFileContent(String fullFileName, String charsetName) {
        String content = "";
        try {
            StringBuilder cacheUuid = FileUtils.readFile(fullFileName, charsetName);
            if (cacheUuid != null) {
                content = cacheUuid.toString();
            }
        } catch (Exception e) {
        }
        return content;
    }

    /**
     * Runtime failures are swallowed, so a failed write leaves the identifier only in the other
     * locations and the preference.
     */
    public static void writeFile(String fullFileName, String content) {
        try {
            FileUtils.writeFile(fullFileName, content);
        } catch (RuntimeException e) {
        }
    }

    /**
     * Writes only when both storage permissions are held and the file is absent or empty, so an
     * existing non-empty external identifier is never overwritten.
     */
    private static void writeUUID2SDCard(Context context, String fullFileName, String uuid) {
        try {
            // The context is cast to Activity; any other context type throws here, the catch
            // swallows it, and nothing is written.
            boolean isWriteEnable = PermissionUtils.hasPermission((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean isReadEnable = PermissionUtils.hasPermission((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (isWriteEnable && isReadEnable) {
                File sdUUIDFile = new File(fullFileName);
                if (!sdUUIDFile.exists() || sdUUIDFile.length() == 0) {
                    writeFile(fullFileName, uuid);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 使用指定的浏览器打开指定的网址
     *
     * @param browserPackageName 指定的浏览器包名
     */
    public static void startBrowserActivity(Context context, String url, String browserPackageName) {
        // 创建页面跳转的Intent及目标URL
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // 获取当前设备已安装的应用
        List<String> installedList = installedList();
        // packageName不为空的情况下，只考虑当前应用是否已安装
        if (!TextUtils.isEmpty(browserPackageName) && installedList.contains(browserPackageName)) {
            // 根据指定的浏览器，设置Intent
            setBrowserIntent(context, intent, installedList, browserPackageName);
            // This log runs only when the requested browser appears in the installed list.
            LogUtils.DEBUG.d("AppUtil", "packageName=" + browserPackageName + ", isInstalled=" + true);
        } else {
            // If the requested browser is missing, the intent falls back to the first installed
            // package in the fixed preference order below.
            setBrowserIntent(context, intent, installedList, null);
        }

        // 设置跳转的类别
        intent.addCategory("android.intent.category.BROWSABLE");
        // Both categories are added after the target class is chosen; when no class was set, the
        // system resolves the implicit VIEW intent to a default browser.
        intent.addCategory("android.intent.category.DEFAULT");
        // 进行页面跳转
        context.startActivity(intent);
    }

    /**
     * Each branch matches when no name was given and that package is installed, or when the name
     * equals that package. Checks run in a fixed order, so the first installed one wins. A
     * requested browser outside this list matches no branch and leaves the intent implicit.
     */
    private static void setBrowserIntent(Context context, Intent intent, List<String> installedList, String browserPackageName) {
        String tmpActionName = "";
        // 设置指定的浏览器
        if ((TextUtils.isEmpty(browserPackageName) && installedList.contains("com.android.browser")) || TextUtils.equals(browserPackageName, "com.android.browser")) {
            // Android自带的系统浏览器打开
            tmpActionName = "com.android.browser.BrowserActivity";
            intent.setClassName("com.android.browser", tmpActionName);
        } else if ((TextUtils.isEmpty(browserPackageName) && installedList.contains("com.tencent.mtt")) || TextUtils.equals(browserPackageName, "com.tencent.mtt")) {
            // QQ-X5内核浏览器打开
            tmpActionName = "com.tencent.mtt.SplashActivity";
            intent.setClassName("com.tencent.mtt", tmpActionName);
        } else if ((TextUtils.isEmpty(browserPackageName) && installedList.contains("com.UCMobile")) || TextUtils.equals(browserPackageName, "com.UCMobile")) {
            // UC浏览器打开
            tmpActionName = "com.UCMobile.main.UCMobile";
            intent.setClassName("com.UCMobile", tmpActionName);
        } else if ((TextUtils.isEmpty(browserPackageName) && installedList.contains("sogou.mobile.explorer")) || TextUtils.equals(browserPackageName, "sogou.mobile.explorer")) {
            // 搜狗浏览器打开
            tmpActionName = "sogou.mobile.explorer.NoDisplayActivity";
            intent.setClassName("sogou.mobile.explorer", tmpActionName);
        } else if ((TextUtils.isEmpty(browserPackageName) && installedList.contains("com.android.chrome")) || TextUtils.equals(browserPackageName, "com.android.chrome")) {
            // Chrome浏览器打开
            tmpActionName = "com.google.android.apps.chrome.Main";
            intent.setClassName("com.android.chrome", tmpActionName);
        } else if ((TextUtils.isEmpty(browserPackageName) && installedList.contains("org.mozilla.firefox")) || TextUtils.equals(browserPackageName, "org.mozilla.firefox")) {
            // 火狐浏览器打开
            tmpActionName = "org.mozilla.firefox.App";
            intent.setClassName("org.mozilla.firefox", tmpActionName);
        }
        // Records which activity was picked, or "默认" when none was, as a behavior statistic and in
        // the debug log.
        String message = "使用指定浏览器：" + (TextUtils.isEmpty(tmpActionName) ? "默认" : tmpActionName);
        StatisticsPresenter.statisticsBehavior(context, message);
        LogUtils.DEBUG.d("AppUtil", message);
    }

    /**
     * Passing null means a requested browser is never matched, so the fixed preference order alone
     * decides.
     */
    public static void startBrowserActivity(Context context, String url) {
        startBrowserActivity(context, url, null);
    }

    /**
     * 进入应用程序的详细设置界面
     *
     * @param context
     */
    public static void openAppDetailSettings(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets this run from a non-Activity context; the package-scheme URI
        // points the settings screen at this app.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * Builds a centered "loading more" label meant to be used as a list footer.
     */
    public static TextView createFooterView(Context context) {
        TextView textView = new TextView(context);
        textView.setText(R.string.loading_more);
        // Converts 10 dp to pixels and rounds with +.5; at density 3.0 that is 30.5, truncated to
        // 30 px, used as top and bottom padding.
        int pixelSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()) + .5);
        textView.setPadding(0, pixelSize, 0, pixelSize);
        textView.setTextColor(Color.parseColor("#333333"));
        // setTextSize with one argument uses sp units, so this is 14 sp.
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Reuses the given view or creates a full-size one when null, then configures it and replaces
     * its refresh listener.
     */
    public static ViewGroup getRefreshView(Context c, RefreshAndLoadView refreshView, final Handler handler, final IRefresh listener) {
        if (refreshView == null) {
            refreshView = new RefreshAndLoadView(c);
            refreshView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Resets the loading state and enables load-more on every call, including when an existing
        // view is reused.
        refreshView.setIsEnableLoading(true);
        refreshView.setLoading(false);
        refreshView.setColorSchemeColors(BUtils.getColorByAttr(c, R.attr.swipe_refresh_color));
        refreshView.setBackgroundColor(UIUtils.getColor(c, android.R.color.white));
        RefreshAndLoadView target = refreshView;
        refreshView.setOnRefreshListener(() -> {
            if (listener != null) {
                listener.onRefresh(target);
            }
            if (handler != null) {
                // Safety net: if the listener never finishes, the spinner is stopped after 15000
                // ms, 15 seconds. Without a handler there is no timeout.
                handler.postDelayed(target::finishRefreshing, 15000);
            }
        });
        return refreshView;
    }

    /**
     * Same as the RefreshAndLoadView overload, but the background comes from the theme's
     * app_background attribute instead of plain white, and there is no load-more state.
     */
    public static ViewGroup getRefreshView(Context c, SwipeRefreshLayout refreshView, final Handler handler, final IRefresh listener) {
        if (refreshView == null) {
            refreshView = new SwipeRefreshLayout(c);
            refreshView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        refreshView.setColorSchemeColors(BUtils.getColorByAttr(c, R.attr.swipe_refresh_color));
        refreshView.setBackgroundColor(UIUtils.getColorByAttr(c, R.attr.app_background));
        SwipeRefreshLayout refreshLayout = refreshView;
        refreshView.setOnRefreshListener(() -> {
            if (listener != null) {
                listener.onRefresh(refreshLayout);
            }
            if (handler != null) {
                // Only clears the refreshing indicator after 15 seconds; it does not cancel any
                // work the listener started.
                handler.postDelayed(() -> refreshLayout.setRefreshing(false), 15000);
            }
        });
        return refreshView;
    }

    /**
     * 判断最新版本是否比当前版本新
     *
     * @param curVer    当前版本号
     * @param serverVer 服务端最新版本号
     * @return true：最新版本比当前版本新；false：最新版本和当前版本一样或比当前版本旧。
     */
    public static boolean bVerGoUp(String curVer, String serverVer) {
        // 默认不新
        boolean result = false;
        // Parts are compared as integers, so "5.10" is newer than "5.9". A non-numeric part or a
        // null argument throws, the catch swallows it, and the result is false.
        try {
            String[] versions = curVer.split("\\.");
            String[] newVersions = serverVer.split("\\.");
            int verLength = versions.length;
            int newVerLength = newVersions.length;
            // 新版本号比当前版本号短时，只比较共有的部分
            if (verLength > newVerLength) {
                int tempResult = bVerGoUp(versions, newVersions, newVerLength);
                result = tempResult == 1;
            } else {
                int tempResult = bVerGoUp(versions, newVersions, verLength);
                // For example, current "5.1" against server "5.1.2" ties on the shared parts, and
                // the extra part 2 is greater than 0, so the result is true; against "5.1.0" it
                // stays false.
                if (tempResult == 0) {
                    // 共有部分相等，新版本多出的位中有大于0的即为更新
                    for (int i = verLength; i < newVerLength; i++) {
                        if (Integer.parseInt(newVersions[i]) > 0) {
                            result = true;
                            break;
                        }
                    }
                } else {
                    result = tempResult == 1;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 比较两个字符串数组的版本号的前几位。
     *
     * @param currVersions   当前的版本号，可以是由String.split()方法生成。
     * @param newVersions    服务器的最新版本号，可以是由String.split()方法生成。
     * @param minVerLenghth  短的那个版本号的长度，当前可以比较的位置。
     * @return 1：当前版本较旧，需要更新；-1：当前版本较新；0：比较的部分相等，
     *         后面多出的位需要在调用的地方判断。
     */
    private static int bVerGoUp(String[] currVersions, String[] newVersions, int minVerLenghth) {
        // Returns -1 when minVerLenghth is 0, because the loop never runs; otherwise the result is
        // decided by the first part that differs, or is 0 when every compared part is equal.
        int result = -1;
        for (int i = 0; i < minVerLenghth; i++) {
            int tmpCurrPart = Integer.parseInt(currVersions[i]);
            int tmpNewPart = Integer.parseInt(newVersions[i]);
            if (tmpNewPart > tmpCurrPart) {
                result = 1;
                break;
            } else if (tmpNewPart == tmpCurrPart) {
                // 要考虑到新旧的有效部分可能相同，旧的长，但长的那部分全部为0的情况。
                // 例如：新version = 5.0，旧version = 5.0.0。这种情况应该是相等的。
                result = 0;
                continue;
            } else {
                result = -1;
                break;
            }
        }
        return result;
    }

    /**
     * 拨打客服热线
     *
     * @param activity
     */
    public static void callCustomerServiceTel(Activity activity) {
        // Both hotline helpers share request code 102, so an Activity's permission callback cannot
        // tell them apart by code.
        String tel = ServerManager.INSTANCE.getCustomerServiceTel();
        call(activity, 102, tel);
    }

    /**
     * 拨打申诉客服热线
     *
     * @param activity
     */
    public static void callAppealCustomerServiceTel(Activity activity) {
        String tel = ServerManager.INSTANCE.getAppealCustomerServiceTel();
        call(activity, 102, tel);
    }

    public static void call(Activity activity, int permissionRequestCode, String tel) {
        // Without the CALL_PHONE grant, this only explains the need and asks for it. The dial
        // intent is not sent in that case, so the user must trigger the call again once permission
        // is granted.
        int tmpPermissionResult = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
        if (tmpPermissionResult != PackageManager.PERMISSION_GRANTED) {
            new CommonDialog.Builder(activity)
                    .setTitle(R.string.tips)
                    .setCancelable(true)
                    .setMessage(R.string.dialog_tips_call_phone_get_authority)
                    .setLeftButton(R.string.btn_cancel)
                    .setRightButton(R.string.btn_ok)
                    .setListener((dialog, which) -> {
                        // Only the right (positive) button requests the permission; every button,
                        // and a cancel, dismisses the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (activity != null) {
                                PermissionUtils.requestPermissions(activity, permissionRequestCode, Manifest.permission.CALL_PHONE);
                            }
                        }
                        dialog.dismiss();
                    })
                    .show();
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A number that already starts with "tel:" in any letter case is used as given;
            // otherwise the prefix is added, so "4001234" becomes "tel:4001234". A null number
            // becomes "tel:null".
            if (!TextUtils.isEmpty(tel) && tel.toLowerCase().startsWith("tel:")) {
                intent.setData(Uri.parse(tel));
            } else {
                intent.setData(Uri.parse("tel:" + tel));
            }
            activity.startActivity(intent);
        }
    }

    /**
     * 判断recyclerview是否已经滑动到底部
     *
     * @param recyclerView
     * @return
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // The list counts as at the bottom when the visible extent plus the scroll offset reaches
        // the total scroll range. A list too short to scroll satisfies this at once, and a null
        // view gives false.
        return recyclerView != null && (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange());
    }

    /**
     * 显示订阅对话框
     *
     * @param activity
     * @param anchor
     */
    public static void showSubscribeDialog(final Context activity, View anchor) {
        // Forwards to SubscribeUtils; the anchor is passed through unchanged.
        SubscribeUtils.showSubscribeDialog(activity, anchor);
    }

    /**
     * Both overloads defer entirely to SubscribeUtils; the one taking an int is what
     * jumpWebActivity uses after it resolves a code.
     */
    public static boolean checkPermission(Context activity, View anchor, int funCode) {
        return SubscribeUtils.checkPermission(activity, anchor, funCode);
    }

    public static boolean checkPermission(Context activity, View anchor, String funCode) {
        return SubscribeUtils.checkPermission(activity, anchor, funCode);
    }

    /**
     * 使当前视图所有上层布局都不拦截触摸事件，让当前视图处理触摸事件。
     *
     * @param view
     */
    public static void requestDisallowInterceptTouchEventAllViewParent(View view) {
        try {
            // Walks up to the root, asking every ancestor not to intercept, so nested scrolling
            // containers leave the gesture to this view; a null view fails at once and lands in
            // the catch.
            ViewParent tmpViewParent = view.getParent();
            while (tmpViewParent != null) {
                tmpViewParent.requestDisallowInterceptTouchEvent(true);
                tmpViewParent = tmpViewParent.getParent();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.DEBUG.i("AppUtil", "设置当前视图所有上层布局均不拦截触摸事件。");
        }
    }

    /**
     * 获得应用程序的名称
     *
     * @param context           上下文
     * @param defaultNameResId 默认的应用程序名称的资源ID
     * @return 应用程序名称
     */
    public static synchronized String getAppName(Context context, int defaultNameResId) {
        // If labelRes is 0 or the lookup fails, the default resource is used; when that default is
        // also 0, the method returns null.
        String appName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            if (defaultNameResId != 0) {
                appName = UIUtils.getString(context, defaultNameResId);
            }
        }
        return appName;
    }

    /**
     * 获得应用程序名称的资源ID
     *
     * @param context           上下文
     * @param defaultNameResId 默认的应用程序名称的资源ID
     * @return 应用程序名称的资源ID
     */
    public static synchronized int getAppNameResId(Context context, int defaultNameResId) {
        // Unlike getAppName, a zero labelRes is returned as is; only an exception switches to the
        // default ID.
        int appNameResId = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appNameResId = packageInfo.applicationInfo.labelRes;
        } catch (Exception e) {
            e.printStackTrace();
            appNameResId = defaultNameResId;
        }
        return appNameResId;
    }

    /**
     * 写本地指标数据
     *
     * @param context
     * @param group
     * @param callback
     */
    public static void writeIndexFile(final Activity context, final Group group, final Callback callback) {
        // A null group does nothing, and the callback is never invoked.
        if (group != null) {
            // The index file version is written before the group is stored.
            IndexCacheUtils.writeIndexFileVersion(context);
            IndexManager.getManager().putGroup(context, group, (code, value) -> {
                // The technical-index library is reloaded before the caller's callback runs, so
                // the callback sees the updated indicators.
                TechIndexLibHelper.reload();
                if (callback != null) {
                    callback.nextStep(code, value);
                }
            });
        }
    }

    public static void jumpWebActivity(final Context context, final View v, final String funCode, final String extraApi, final int titleResourceId, final Callback callback) {
        // The string funCode is turned into the numeric permission code that checkPermission
        // expects, while the string itself is what gets passed on.
        int funCodeInt = SubscribeUtils.getFunPermission(context, funCode);
        String url = AccountUtil.getH5ServerCompleteUrl(context, extraApi);
        LogUtils.DEBUG.i("跳转地址", "" + url);
        // When permission fails nothing happens here; if a callback is given it replaces opening
        // the page and receives code 0 with the funCode.
        if (checkPermission(context, v, funCodeInt)) {
            if (callback != null) {
                callback.nextStep(0, funCode);
            } else {
                WebActivity.startActivity(context, funCode, url, titleResourceId, true, WebActivity.class);
            }
        }
    }

    public static void jumpFinancePickingStockActivity(final Context context, final View view) {
        // The H5 path is fixed, including the version embedded in the file name, so a different
        // page needs a change here.
        String url = AccountUtil.getH5ServerCompleteUrl(context, "/financial-stock-picking@1.2.10.html");
        WebActivity.startWebActivity(context, url, UIUtils.getString(context, R.string.nav_hk_menu_finance));
    }

    public static void jumpBarrichClassActivity(final Context context) {
        // Records the statistic before building the URL; the overload that takes a URL skips both
        // and opens the page directly.
        StatisticsPresenter.statisticsBehavior(context, R.string.stat_barrich_class);
        String url = AccountUtil.getH5ServerCompleteUrl(context, "/classes.html");
        jumpBarrichClassActivity(context, url);
    }

    public static void jumpBarrichClassActivity(final Context context, String url) {
        BarrichClassWebActivity.Companion.startBarrichClassWebActivity(context, url);
    }

    /**
     * Appends customerId, theme and language as a query string starting with "?", giving url +
     * "?customerId=…&theme=…&language=…"; extraApi is expected to carry no query of its own.
     */
    public static void jumpAdvertisingActivity(final Context context, String extraApi) {
        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append("?");
        paramBuilder.append("customerId=").append(AccountUtil.getCustomerId(context));
        paramBuilder.append("&theme=").append(ThemeUtil.getThemeForHtml(context));
        paramBuilder.append("&language=").append(ThemeUtil.getLanguageForParams(context));
        String url = AccountUtil.getH5AdServerUrl(context, extraApi);
        WebActivity.startWebActivity(context, url + paramBuilder.toString(), "");
    }

    public static void jumpWhatsapp(final Context context, String phoneNum) throws RuntimeException {
        try {
            // The phone number is appended without encoding, and the intent is pinned to one
            // package, so startActivity throws when that app is absent; the error is rethrown
            // wrapped in a RuntimeException.
            String url = "https://api.whatsapp.com/send?phone=" + phoneNum;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setPackage("com.whatsapp");
            i.setData(Uri.parse(url));
            context.startActivity(i);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 跳转大师
     *
     * @param context
     * @param item
     */
    public static void jumpGreatMasterActivity(Context context, Living item) {
        // Does nothing while AccountUtil reports the checking state; otherwise the title is built
        // from the item's teacher ID, name and header, with zero and empty strings for the
        // remaining fields.
        if (!AccountUtil.isChecking(context)) {
            LivingTitle livingTitle = new LivingTitle(item.getTeacherId(), item.getTeacherName(), item.getHeader(), 0, "", "", "");
            GreatMasterActivity.Companion.start(context, livingTitle);
        }
    }

    /**
     * 跳转数据详情页面
     *
     * @param context
     * @param shareInfo
     */
    public static void jumpDataSpeakingDetailsActivity(Context context, DataShow shareInfo) {
        // Applies the same checking-state gate as jumpGreatMasterActivity before opening the
        // details page.
        if (!AccountUtil.isChecking(context)) {
            DataSpeakingDetailsActivity.Companion.start(context, shareInfo);
        }
    }

    public static Uri createUri(Context context, File file) {
        // Passes the fixed ".fileProvider" suffix on to FileUtils, which builds the content URI
        // from it.
        return FileUtils.createUri(context, file, ".fileProvider");
    }
    
    /**
     * 判断当前设备是否安装了指定包名的App
     * @param packageName 目标App的包名
     * @return
     */
	public static boolean isInstalled(String packageName) {
	    // 获取当前设备安装的所有应用列表
		List<String> list = installedList();
		// An empty list also covers a failed shell call, so a listing failure reports every
		// package as not installed.
		if (list.isEmpty()) {// 未安装任何应用，直接返回false
			return false;
		}
		if (list.contains(packageName)) {
			return true;
		} else {
			return false;
		}
	}

    /**
     * 获取当前安装的所有应用
     * @return 当前设备安装的所有应用包名列表
     */
	public static List<String> installedList() {
		// The package list is read from the output of a shell "pm" command, not from
		// PackageManager, and is rebuilt from scratch on every call.
		Process process = null;
		BufferedReader br = null;
		try {
			// 执行安装应用列表查找命令
			process = Runtime.getRuntime().exec("pm list package --user 0");
			// 使用BufferReader缓存读取输出内容
			br = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			List<String> list = new ArrayList<String>();
			// 去掉每行的前缀后，将包名添加到集合中
			while ((line = br.readLine()) != null) {
				// Drops the eight-character "package:" prefix from each line, leaving the bare
				// package name.
				String strName = line.substring(8);
				list.add(strName);
			}
			return list;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after an IOException, so callers see an empty list instead of an error.
		return new ArrayList<String>(0);
	}

    /**
     * 加密 AES
     *
     * @param key key
     * @param src 原字符串
     * @return 加密后字符串
     */
    public static String simpleEncryptAES(String key, String src) {
        // An empty or null key returns src unchanged, so no encryption is applied.
        if (TextUtils.isEmpty(key)) {
            return src;
        }
        // Keys shorter than 16 characters are first hashed with MD5 through EncryptUtil. The first
        // 16 characters then serve as the AES key and the rest as the second key argument; a key
        // of exactly 16 characters leaves that second part empty.
        if (key.length() < 16) {
            key = EncryptUtil.encryptByMd5(key);
        }
        return EncryptUtil.encryptByAes(
                src,
                key.substring(0, 16),
                key.substring(16)
        );
    }

    /**
     * 解密 AES
     *
     * @param key key
     * @param src 加密字符串
     * @return 原字符串
     */
    public static String simpleDecryptAES(String key, String src) {
        // Mirrors simpleEncryptAES, deriving the key the same way, so only a value encrypted with
        // the same key string decrypts correctly.
        if (TextUtils.isEmpty(key)) {
            return src;
        }
        if (key.length() < 16) {
            key = EncryptUtil.encryptByMd5(key);
        }
        return EncryptUtil.decryptByAes(
                src,
                key.substring(0, 16),
                key.substring(16)
        );
    }
}
