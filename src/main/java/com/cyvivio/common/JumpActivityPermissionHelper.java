/*
 * Obtains the install-unknown-apps permission. requestInstallPermission shows a rationale dialog
 * when the app cannot yet request package installs, and on consent opens this package's system
 * settings screen with request code 103. The hosting activity must forward onActivityResult, which
 * checks canRequestPackageInstalls again and reports granted or denied. Results go to the listener
 * set by setOnRequestPermissionResultListener and always name the REQUEST_INSTALL_PACKAGES
 * permission.
 */
package com.cyvivio.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.cyvivio.R;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.TCallback;

public class JumpActivityPermissionHelper {
    private static final String REQUEST_INSTALL_PACKAGES = "android.permission.REQUEST_INSTALL_PACKAGES";
    private PermissionHelper.OnRequestPermissionResultListener mResultListener;
    private boolean isJump2Activity = false;
    private static final int REQUEST_INSTALL_PERMISSION = 103;

    public void setOnRequestPermissionResultListener(PermissionHelper.OnRequestPermissionResultListener listener) {
        this.mResultListener = listener;
    }

    /**
     * Returns false below API 26 or for a null context. requestInstallPermission never calls it on
     * those older systems.
     */
    public boolean canRequestPackageInstalls(Context context) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context != null){
            return context.getPackageManager().canRequestPackageInstalls();
        }

        return false;
    }

    public void requestInstallPermission(Context context) {
        requestInstallPermission(context, REQUEST_INSTALL_PERMISSION);
    }

    private void requestInstallPermission(Context context, int requestCode){
        // On API 26 and later, an app that can already request installs gets no dialog and no
        // listener call. Below API 26, granted is reported at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!canRequestPackageInstalls(context)) {

                final String tip = UIUtils.getString(context, R.string.permission_install_tip);
                PermissionHelper.showRationaleDialog(context, tip, new TCallback<Object>() {
                    @Override
                    public void nextStep(Object next, int stepId, String stepMsg) {
                        // Step 0 opens the settings screen. Any other step shows a toast and
                        // reports denied.
                        if(stepId == 0) {
                            toInstallPermissionSettingIntent(context, requestCode);
                        } else {
                            CommonUtils.toast(context, R.string.permission_install_error_tip);
                            listener(requestCode, PackageManager.PERMISSION_DENIED);
                        }
                    }
                });
            }
        }

        else {
            listener(requestCode, PackageManager.PERMISSION_GRANTED);
        }

    }

    private void listener(int requestCode, int grant) {
        if(mResultListener != null) {
            mResultListener.onResult(requestCode, grant, REQUEST_INSTALL_PACKAGES);
        }
    }

    private void toInstallPermissionSettingIntent(Context context, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only an Activity can start the screen for a result. With any other context nothing
            // opens and nothing is reported.
            if(context instanceof Activity) {
                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                ((Activity) context).startActivityForResult(intent, requestCode);
                // Set only after the settings screen is launched, and never reset in this class.
                isJump2Activity = true;
            }
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only REQUEST_INSTALL_PERMISSION is handled; other request codes are ignored.
        if(requestCode == REQUEST_INSTALL_PERMISSION) {
            int grant = PackageManager.PERMISSION_DENIED;
            // The grant comes from checking canRequestPackageInstalls again, not from the
            // settings screen's result code.
            if (!canRequestPackageInstalls(activity)) {
                if(activity != null) CommonUtils.toast(activity, R.string.permission_install_error_tip);
            } else {
                grant = PackageManager.PERMISSION_GRANTED;
            }

            listener(requestCode, grant);
        }
    }

    public boolean isJump2Activity() {
        return isJump2Activity;
    }
}
