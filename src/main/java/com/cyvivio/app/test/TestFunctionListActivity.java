/*
 * Debug screen that lists test tools, with each click listener wired in initContentView. Buttons
 * open other test activities, or show a toast about notification permission and then jump to the
 * system notification settings. Others open a lock-screen tip with fixed text, or show a dialog
 * listing the quote servers. initContentData has nothing to load.
 */
package com.cyvivio.app.test;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;
import com.cyvivio.app.base.LockScreenTipsActivity;
import com.cyvivio.app.main.user.bean.UrlConfigBean;
import com.cyvivio.app.widget.dialog.CommonDialog;
import com.cyvivio.app.widget.quote2.TempStockQuoteActivity;
import com.cyvivio.common.AccountUtil;

import java.util.List;

public class TestFunctionListActivity extends AppBaseActivity {

    /**
     * The "title" string in the bundle is passed to the base class start helper together with the
     * target class; the false flag is forwarded unchanged.
     */
    public static void start(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "测试功能列表");
        start(context, false, bundle, TestFunctionListActivity.class);
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.test_function_list_activity;
    }

    @Override
    protected void initContentView(View contentView) {
        contentView.findViewById(R.id.test_open_push_monitor_id)
                .setOnClickListener(view -> TestPushManagerActivity.start(mActivity));
        contentView.findViewById(R.id.test_open_tips_id)
                .setOnClickListener(view -> TestGetuiBroadcastActivity.start(mActivity));
        // The permission check runs first only for its toast; its boolean result is not used
        // before the settings screen opens.
        contentView.findViewById(R.id.test_open_notification_setting_id).setOnClickListener(view -> {
            checkNotifySetting();
            openNotificationSetting();
        });
        contentView.findViewById(R.id.test_open_lock_screen_id)
                .setOnClickListener(view -> LockScreenTipsActivity.start(mActivity, 100,
                        "测试通知", "测试新闻通知"));
        contentView.findViewById(R.id.test_open_quote_url_list_id)
                .setOnClickListener(view -> showQuotationUrlListDialog());
        // Starts the activity with a plain Intent instead of a start helper, so no title bundle is
        // attached.
        contentView.findViewById(R.id.test_open_test_tech_lib_id)
                .setOnClickListener(view -> {
                    Intent intent = new Intent(mActivity, TestTechLibActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                });
        contentView.findViewById(R.id.test_open_test_volley_id)
                .setOnClickListener(view -> {
                    Intent intent = new Intent(mActivity, TestVolleyPostActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                });
        contentView.findViewById(R.id.test_open_new_quote_list_id)
                .setOnClickListener(view -> {
                    Intent intent = new Intent(mActivity, TempStockQuoteActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                });
    }

    @Override
    protected void initContentData() {

    }

    //通知设置
    private void openNotificationSetting() {
        try {
            Intent localIntent = new Intent();
            // API 26 (Android 8.0) and above open the per-app notification settings page, which
            // takes the package from the APP_PACKAGE extra. Older versions use the app details
            // action with package and uid extras.
            if (Build.VERSION.SDK_INT >= 26) {
                // android 8.0引导
                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                localIntent.putExtra("android.provider.extra.CHANNEL_ID", getApplicationInfo().uid);
            } else {
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.putExtra("app_package", getPackageName());
                localIntent.putExtra("app_uid", getApplicationInfo().uid);
            }
            startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            // 跳入应用管理
            Intent localIntent = new Intent();
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(localIntent);
        }

    }


    /**
     * 检测通知权限是否被打开
     */
    private boolean checkNotifySetting() {
        // Shows a toast and returns whether notifications are enabled. When they are, the toast
        // also lists device model, SDK level, release and package name; otherwise it only prompts
        // the user to turn them on.
        String info = "";
        boolean isOpened = true;
        NotificationManagerCompat localNotificationManager = NotificationManagerCompat.from(this);
        isOpened = localNotificationManager.areNotificationsEnabled();
        if (isOpened) {
            info = "通知权限已经被打开" + "\n"
            + "手机型号:" + android.os.Build.MODEL + "\n"
            + "SDK版本:" + android.os.Build.VERSION.SDK + "\n"
            + "系统版本:" + android.os.Build.VERSION.RELEASE + "\n"
            + "软件包名:" + getPackageName();
        } else {
            info = "还没有开启通知权限，点击去开启";
        }

        Toast.makeText(mActivity, info, Toast.LENGTH_SHORT).show();
        return isOpened;
    }

    /**
     * 展示行情地址列表
     * 用于验证测试
     */
    private void showQuotationUrlListDialog() {
        String msg = "";
        List<UrlConfigBean.Server> list = AccountUtil.getQuoteServers(this);
        for (UrlConfigBean.Server s : list) {
            msg += "http://" + s.getIp() + ":" + s.getServerPort();
            msg += "\n";
        }
        msg += "\n当前使用行情地址：\n";
        msg += AccountUtil.getQuotationUrl();
        // The dialog shows no cancel button, and its listener dismisses it on any click it
        // reports.
        new CommonDialog.Builder(this)
                .setTitle("行情地址列表").setMessage(msg).
                setCancelButtonEnable(false).
                setListener((dialog, which) -> dialog.dismiss())
                .create().show();
    }
}
