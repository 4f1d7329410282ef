/*
 * Static permission helpers: request-code and permission-name constants, checks through
 * ActivityCompat.checkSelfPermission, and request wrappers for both Activity and Fragment. It also
 * has a manufacturer-specific jump to an auto-start settings screen that falls back to the app
 * details page. Nothing here keeps state; every method works only on its arguments.
 */
package com.cyvivio.common;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.log.LogUtils;

public class PermissionUtils {
    /**
     * 102, 101 and 100 carry the same values as PermissionHelper's private request codes.
     */
    public static final int REQUEST_CALL_PHONE = 102;
    public static final int REQUEST_CALL_PHONE_OTHER = 103;
    /**
     * 0 and -1 equal PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED, which lets
     * hasPermission compare a checkSelfPermission result with PERMISSION_DENIED directly. They are
     * also the codes PermissionHelper passes to its callbacks.
     */
    public static final int PERMISSION_GRANTED = 0;
    public static final int PERMISSION_DENIED = -1;


    public static final int REQUEST_CAMERA = 101;
    public static final int REQUEST_EXTERNAL_STORAGE = 100;
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String CALL_PHONE_PERMISSION = Manifest.permission.CALL_PHONE;

    /**
     * Checks only WRITE_EXTERNAL_STORAGE, but when it is missing, requests read and write together
     * under code 100.
     */
    public static void verifyStoragePermissions(final Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            //申请WRITE_EXTERNAL_STORAGE权限
            requestPermissions(activity, REQUEST_EXTERNAL_STORAGE, getPermissionsStorage());
        }
    }

    /**
     * Builds a new two-entry array on each call, READ first and WRITE second.
     */
    private static String[] getPermissionsStorage() {
        List<String> permissionList = new ArrayList<>(2);
        permissionList.add(READ_EXTERNAL_STORAGE);
        permissionList.add(WRITE_EXTERNAL_STORAGE);

        String[] permissions = new String[permissionList.size()];
        return permissionList.toArray(permissions);
    }

    public static boolean hasPermission(Activity activity, String permission) {
        // checkSelfPermission returns only granted (0) or denied (-1), so "not denied" means
        // granted.
        return ActivityCompat.checkSelfPermission(activity, permission) != PERMISSION_DENIED;
    }

    public static boolean hasCameraPermission(Activity activity) {
        return hasPermission(activity, CAMERA);
    }

    public static boolean hasWriteStoragePermission(Activity activity) {
        return hasPermission(activity, WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The Fragment overload sends the result to the fragment's onRequestPermissionsResult; the
     * Activity overload sends it to the Activity's.
     */
    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        fragment.requestPermissions(permissions, requestCode);
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void requestCameraPermission(Activity activity, int requestCode) {
        requestPermissions(activity, requestCode, CAMERA);
    }

    public static void requestWriteStoragePermission(Activity activity, int requestCode) {
        requestPermissions(activity, requestCode, WRITE_EXTERNAL_STORAGE);
    }

    //获取手机的厂商
    private static String getMobileType() {
        return Build.MANUFACTURER;
    }

    //适配各个手机的权限自启动设置界面
    public static void jumpStartInterface(Context context) {
        // Chooses a target by Build.MANUFACTURER, compared case-insensitively. Named vendors get
        // an explicit settings component, Letv gets a custom action, and any other maker gets the
        // app details page for this package. Any exception, such as no activity matching the
        // intent, falls back to AppUtil.openAppDetailSettings.
        try {
            Intent intent = new Intent();
            LogUtils.DEBUG.e("PermissionUtils", "******************当前手机型号为：" + getMobileType());
            // NEW_TASK lets the start succeed from a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName componentName = null;
            if (getMobileType().equalsIgnoreCase("Xiaomi")) {
                componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
            } else if (getMobileType().equalsIgnoreCase("Letv")) {
                // No component is set on this path, so the intent resolves by this action alone.
                intent.setAction("com.letv.android.permissionautoboot");
            } else if (getMobileType().equalsIgnoreCase("samsung")) {
                componentName = new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity");
            } else if (getMobileType().equalsIgnoreCase("HUAWEI")) {
                componentName = ComponentName.unflattenFromString("com.huawei.systemmanager/.appcontrol.activity.StartupAppControlActivity");
            } else if (getMobileType().equalsIgnoreCase("vivo")) {
                componentName = ComponentName.unflattenFromString("com.iqoo.secure/.safeguard.PurviewTabActivity");
            } else if (getMobileType().equalsIgnoreCase("Meizu")) {
                componentName = ComponentName.unflattenFromString("com.meizu.safe/.permission.PermissionMainActivity");
            } else if (getMobileType().equalsIgnoreCase("OPPO")) {
                componentName = ComponentName.unflattenFromString("com.oppo.safe/.permission.startup.StartupAppListActivity");
                // Probes whether the OPPO target resolves. If resolveActivity finds no match, the
                // com.coloros.safecenter component is used instead.
                Intent intentOppo = new Intent();
                intentOppo.setClassName("com.oppo.safe/.permission.startup", "StartupAppListActivity");
                if (context.getPackageManager().resolveActivity(intentOppo, 0) == null) {
                    componentName = ComponentName.unflattenFromString("com.coloros.safecenter/.startupapp.StartupAppListActivity");
                } else if (getMobileType().equalsIgnoreCase("ulong")) {
                    componentName = new ComponentName("com.yulong.android.coolsafe", ".ui.activity.autorun.AutoRunListActivity");
                }
            } else {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            }
            // On the Letv and default paths componentName is null, which leaves the intent
            // implicit, so its action and data pick the target.
            intent.setComponent(componentName);
            context.startActivity(intent);
        } catch (Exception e) {
            AppUtil.openAppDetailSettings(context);
        }
    }
}
