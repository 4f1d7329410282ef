/*
 * Shows the version update dialog built from a VersionBean. Its update button checks storage
 * permission and, through an optional JumpActivityPermissionHelper, install permission, then
 * creates and shows an UpgradeDownloadingHandler. Both public entry points refuse to open a second
 * dialog while one is visible. Its cancel button records the declined version in "sp_config"
 * preferences.
 */
package com.cyvivio.app.main.launcher.upgrade;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.cyvivio.app.main.userset.bean.VersionBean;
import com.cyvivio.app.widget.dialog.DialogManager;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.JumpActivityPermissionHelper;
import com.cyvivio.common.PermissionUtils;

import net.valvarex.toolkit.PreferencesUtils;

/**
 * 更新帮助类
 *
 */

public final class UpgradeHelper {
    private final Context mContext;
    private UpdateDialog mDialog;

    private UpgradeDownloadingHandler mUpgradeHandler;

    public UpgradeHelper(Context context) {
        mContext = context;
    }

    /**
     * 显示最新的版本升级信息
     *
     * @param isForceUpgrade 是否强制升级，是，则版本号取forceversionnumber
     * @param versionBean    版本信息
     */
    public void showUpgradeDialog(final VersionBean versionBean, boolean isForceUpgrade) {
        showUpgradeDialog(versionBean, isForceUpgrade, null);
    }

    public void showUpgradeDialog(final VersionBean versionBean, boolean isForceUpgrade, final JumpActivityPermissionHelper helper) {
        // No new dialog while the update dialog or the download dialog is showing.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }

        if (isDownloadDialogShowing()) {
            return;
        }

        String versionCode = isForceUpgrade ? versionBean.getForceUpgradeVerNumber()
                : versionBean.getVersionNumber();
        mDialog = DialogManager.showUpdateDialog(mContext, versionBean.getVerInfo(),
                versionCode, isForceUpgrade);
        mDialog.setUpdateClickListener(view -> {
            mDialog.dismiss();

            // Storage permission is only requested; the flow continues without waiting for the
            // result.
            if (!PermissionUtils.hasPermission((Activity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionUtils.requestPermissions((Activity) mContext, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            //检测安装apk权限
            if (helper == null || helper.canRequestPackageInstalls(mContext)) {
                showProgressDialog(versionBean.getVerFileUrl());
                return;
            }
            helper.setOnRequestPermissionResultListener((requestCode, resultCode, data) -> {
                // RESULT_OK sends the cancel broadcast; any other result starts the download.
                if (resultCode == Activity.RESULT_OK) {
                    AppUtil.sendLocalBroadcast(mContext, UpgradeDownloadingHandler.ACTION_CANCEL_DOWNLOADING);
                } else {
                    showProgressDialog(versionBean.getVerFileUrl());
                }
            });
            helper.requestInstallPermission(mContext);
        });
        mDialog.setCancelClickListener(view -> {
            // Saves the declined version number and sets no_more_upgrade_hint to false.
            PreferencesUtils.putString(mContext, "sp_config", "save_version", versionBean.getVersionNumber());
            PreferencesUtils.putBoolean(mContext, "sp_config", "no_more_upgrade_hint", false);
        });
    }

    private void showProgressDialog(String url) {
        if(isDownloadDialogShowing()) {
            return;
        }
        // Each download gets a new handler, replacing the previous reference.
        mUpgradeHandler = new UpgradeDownloadingHandler(mContext, url);
        mUpgradeHandler.show();
    }

    public boolean isDownloadDialogShowing() {
        return mUpgradeHandler != null && mUpgradeHandler.isDialogShowing();
    }
}
