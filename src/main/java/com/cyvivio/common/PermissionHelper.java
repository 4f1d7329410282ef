/*
 * Runs the runtime-permission flow for storage, camera and the phone-call permission that gates
 * the overlay screen, all bound to one Activity. Each check method returns true when the
 * permission is already there. Otherwise it fires a request through PermissionUtils under a
 * private request code and returns false. The Activity then has to hand its
 * onRequestPermissionsResult arguments to this class's method of that name. That method uses the
 * code and the permission name to choose between a dialog that steers the user to settings and a
 * direct report to the listener. The static dialog helpers report through TCallback with 0 for
 * confirm and -1 otherwise.
 */
package com.cyvivio.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.cyvivio.R;
import com.cyvivio.app.widget.dialog.CommonDialog;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.TCallback;

/**
 * 动态权限申请辅助类
 */
public final class PermissionHelper {

    /**
     * Codes 100 to 102 equal PermissionUtils.REQUEST_EXTERNAL_STORAGE, REQUEST_CAMERA and
     * REQUEST_CALL_PHONE, so a result can be matched with either class's constants. A denial gets
     * a dialog only when both the code and the permission name match one of these pairs.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 100;
    private static final int REQUEST_CAMERA = 101;
    private static final int REQUEST_CALL_PHONE = 102;
    private static final String STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String CAMERA_PERMISSION = Manifest.permission.CAMERA;
    private static final String CALL_PHONE_PERMISSION = Manifest.permission.CALL_PHONE;
    /**
     * Every check, request and dialog goes through this Activity. Request results therefore arrive
     * in its onRequestPermissionsResult, which has to forward them here for any dialog or listener
     * call to happen.
     */
    private Activity mActivity;

    public PermissionHelper(Activity activity){
        mActivity = activity;
    }

    /**
     * Returning false only means a request was just fired; the caller learns the user's answer
     * later, through onRequestPermissionsResult.
     */
    public boolean checkStoragePermission(){
        boolean result = checkStoragePermissionOnly();
        if(!result){
            requestExternalStoragePermission();
            return false;
        }
        return true;
    }

    /**
     * Checks without side effects, for callers that must not trigger the system prompt.
     */
    public boolean checkStoragePermissionOnly() {
        boolean result = PermissionUtils.hasPermission(mActivity, STORAGE_PERMISSION);
        return result;
    }

    /**
     * Same check-then-request pattern as checkStoragePermission, for CAMERA under code 101.
     */
    public boolean checkCameraPermission(){
        boolean result = PermissionUtils.hasPermission(mActivity, CAMERA_PERMISSION);
        if(!result){
            requestCameraPermission();
            return false;
        }
        return true;
    }

    /**
     * Returns true when overlays can be drawn. Otherwise it makes a runtime request under
     * REQUEST_CALL_PHONE, or opens the overlay screen when that permission is already granted.
     * The overlay right itself is granted from system settings, which
     * onRequestPermissionsResult opens when that request is denied.
     */
    public boolean checkDrawOverlay() {
        boolean cantDraw = cantDrawOverlays();
        if(cantDraw){
            if (PermissionUtils.hasPermission(mActivity, CALL_PHONE_PERMISSION)) {
                Intent intent1 = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mActivity.getPackageName()));
                // Request code 10 is none of the permission codes, and startActivityForResult
                // delivers its return to the Activity's onActivityResult, not to
                // onRequestPermissionsResult.
                mActivity.startActivityForResult(intent1,10);
            } else {
                requestCallPhonePermission();
            }
            return false;
        }
        return true;
    }

    private void requestExternalStoragePermission(){
        requestPermission(REQUEST_EXTERNAL_STORAGE, STORAGE_PERMISSION);
    }

    private void requestCameraPermission(){
        requestPermission(REQUEST_CAMERA, CAMERA_PERMISSION);
    }

    public void requestCallPhonePermission() {
        requestPermission(REQUEST_CALL_PHONE, CALL_PHONE_PERMISSION);
    }

    private void requestPermission(int requestCode, String permission){
        PermissionUtils.requestPermissions(mActivity, requestCode, permission);
    }

    /**
     * Settings.canDrawOverlays exists only from API 23. When UIUtils.isAPILevelUp23 is false this
     * reports false, so checkDrawOverlay treats overlays as allowed.
     */
    private boolean cantDrawOverlays() {
        if (UIUtils.isAPILevelUp23()) {
            if (!Settings.canDrawOverlays(mActivity)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 处理权限申请结果，被拒绝时弹出引导对话框
     *
     * @param requestCode  request code
     * @param permissions  permissions
     * @param grantResults results
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, OnRequestPermissionResultListener listener) {
        // Walks permissions and grantResults in step, so grantResults needs at least as many
        // entries. An empty array, as delivered when a request is interrupted, produces no
        // listener call, and so does a denial whose name and code match no branch.
        for (int i = 0, len = permissions.length; i < len; i++) {
            String permission = permissions[i];
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (STORAGE_PERMISSION.equals(permission) && requestCode == REQUEST_EXTERNAL_STORAGE) {
                    // shouldShowRequestPermissionRationale is false once the user has chosen not
                    // to be asked again, and then the system prompt no longer appears. In that
                    // case the dialog points to app settings; when it is true, the denial goes
                    // straight to the listener.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                        String text = UIUtils.getString(mActivity, R.string.permission_storage_tip);
                        showRationaleDialog(text, requestCode, PermissionUtils.PERMISSION_DENIED, permission, listener);
                    } else {
                        if (listener != null) {
                            listener.onResult(requestCode, PermissionUtils.PERMISSION_DENIED, permission);
                        }
                    }
                } else if (CAMERA_PERMISSION.equals(permission) && requestCode == REQUEST_CAMERA) {
                    // Same rule as the storage branch, with the camera message.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                        String text = UIUtils.getString(mActivity, R.string.permission_camera_tip);
                        showRationaleDialog(text, requestCode, PermissionUtils.PERMISSION_DENIED, permission, listener);
                    } else {
                        if (listener != null) {
                            listener.onResult(requestCode, PermissionUtils.PERMISSION_DENIED, permission);
                        }
                    }
                } else if (CALL_PHONE_PERMISSION.equals(permission) && requestCode == REQUEST_CALL_PHONE) {
                    // Unlike the other two branches, this one shows its dialog on every denial,
                    // with no rationale check.
                    String text = "想要及时收到通知栏信息，需获取手机悬浮窗权限";
                    showRationaleDialog(mActivity, text, (o, code, msg) -> {
                        if (code == PermissionUtils.PERMISSION_GRANTED) {
                            // Confirm opens the overlay screen while overlays are still blocked,
                            // otherwise the app details page. Cancel reports CALL_PHONE as denied.
                            if(cantDrawOverlays()){
                                Intent intent1 = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mActivity.getPackageName()));
                                mActivity.startActivityForResult(intent1,10);
                            }else{
                                startSettingActivity(mActivity);
                            }
                        } else {
                            if (listener != null) {
                                listener.onResult(requestCode, PermissionUtils.PERMISSION_DENIED, Manifest.permission.CALL_PHONE);
                            }
                        }
                    });
                }
            } else {
                // Each granted entry is reported on its own, so a request for several permissions
                // can produce several listener calls.
                if (listener != null) {
                    listener.onResult(requestCode, PermissionUtils.PERMISSION_GRANTED, permission);
                }
            }
        }
    }

    private static void startSettingActivity(Context context) {
        AppUtil.openAppDetailSettings(context);
    }

    /**
     * On cancel, grantResult reaches the listener unchanged, and every caller here passes
     * PERMISSION_DENIED. Confirm opens the app details settings and makes no listener call.
     */
    private void showRationaleDialog(String message, final int requestCode, final int grantResult, final String permission, final OnRequestPermissionResultListener listener) {
        showRationaleDialog(mActivity, message, (o, code, msg) -> {
            if (code == PermissionUtils.PERMISSION_GRANTED) {
                startSettingActivity(mActivity);
            } else {
                if (listener != null) {
                    listener.onResult(requestCode, grantResult, permission);
                }
            }
        });
    }

    /**
     * grantResults is a single PermissionUtils value, 0 for granted or -1 for denied.
     */
    public interface OnRequestPermissionResultListener {
        void onResult(int requestCode, int grantResults, String permission);
    }

    /**
     * Callback codes follow PermissionUtils: 0 for the positive button, and -1 with the message
     * "cancel" for any other. With a null callback, the positive button opens the app details
     * settings and the other does nothing. The dialog is cancelled after either choice.
     */
    public static void showRationaleDialog(final Context mContext, String msg, TCallback<Object> tCallback) {

        new CommonDialog.Builder(mContext)
                .setTitle(R.string.permission_title)
                .setMessage(msg)
                .setRightButton(R.string.permission_go)
                .setLeftButton(R.string.permission_cancel)
                .setListener((dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        if(tCallback != null){
                            tCallback.nextStep(null,0,"");
                        }else{
                            startSettingActivity(mContext);
                        }
                    } else {
                        if(tCallback != null){
                            tCallback.nextStep(null,-1,"cancel");
                        }
                    }
                    dialog.cancel();
                })
                .show();
    }
    /**
     * Asks for consent but never requests the permission itself. When CAMERA is missing, it
     * reports 0 on the positive button and -1 otherwise. When CAMERA is already granted, it
     * reports 0 at once with no dialog, so the caller decides what to do on 0.
     */
    public static void showCameraPermissionDialog(final Context mContext, TCallback<String> callback) {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            new CommonDialog.Builder(mContext)
                    .setTitle(R.string.tips)
                    .setCancelable(true)
                    .setMessage(R.string.dialog_tips_for_uploading_images_get_authority)
                    .setLeftButton(R.string.btn_cancel)
                    .setRightButton(R.string.btn_ok)
                    .setListener((dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (callback != null) {
                                callback.nextStep("", 0, "");
                            }
                        } else {
                            if (callback != null) {
                                callback.nextStep("", -1, "");
                            }
                        }
                        dialog.cancel();
                    })
                    .show();

        } else {
            if (callback != null) {
                callback.nextStep("", 0, "");
            }
        }
    }
}
