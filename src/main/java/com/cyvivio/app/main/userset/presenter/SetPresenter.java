/*
 * Checks the installed version against the server for the settings screen and reports the result
 * through SetContract.View. Both public calls go into getVersion(boolean), which calls
 * VersionModel and passes the first bean to handleUpdate. The flag chooses between showing the
 * newest version and prompting an update. Failures are retried while retryCount is above zero, and
 * the mode is kept in a field so that a retry repeats it.
 */
package com.cyvivio.app.main.userset.presenter;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.userset.bean.VersionBean;
import com.cyvivio.app.main.userset.contract.SetContract;
import com.cyvivio.app.main.userset.model.VersionModel;
import com.cyvivio.common.AppUtil;

import java.util.List;

import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.log.LogUtils;

public class SetPresenter implements SetContract.Presenter {

    private final SetContract.View view;
    private final VersionModel versionModel;
    /**
     * Retries left, shared by all requests on this presenter. Only a retry lowers it and only
     * setRetryCount sets it, so with the default of 3 at most four requests are made before a
     * failure reaches the view.
     */
    private int retryCount = 3;
    private boolean needRetryGettingVersion = true;
    private boolean isGettingVersion = false;

    public SetPresenter(SetContract.View view) {
        this.view = view;
        this.versionModel = new VersionModel();
    }

    @Override
    public void getNewestVersion() {
        getVersion(true);
    }

    @Override
    public void getVersion() {
        getVersion(false);
    }

    private void getVersion(final boolean isGettingVersion) {
        // Stored so that retryGettingVersion can repeat the same mode. The lambda below reads the
        // parameter, which shadows this field.
        this.isGettingVersion = isGettingVersion;
        ThreadUtils.requestSync(() -> {
            final long start = System.currentTimeMillis();
            versionModel.getVersion(APIConfig.getProductKey(), APIConfig.getChannelType(),
                    APIConfig.getOrgCode(), new CallbackAdapter<VersionBean>() {
                        @Override
                        public void callback(List<VersionBean> list, int code, String msg) {
                            long sub = System.currentTimeMillis() - start;
                            LogUtils.DEBUG.d("SetPresenter", "检测版本接口耗时：" + sub + "ms");
                            if (view != null) {
                                // Success needs a non-empty list and code 0, which is the shape
                                // VersionModel sends when the bean parsed.
                                if (list.size() > 0 && code == 0) {
                                    handleUpdate(list.get(0), isGettingVersion);
                                } else {
                                    if (needRetryGettingVersion && retryCount > 0) {
                                        retryGettingVersion();
                                    } else {
                                        // Once retries are off or spent, the server message is
                                        // shown and showNewestVersion(null, false) tells the view
                                        // there is nothing newer.
                                        view.showMessage(msg);
                                        view.showNewestVersion(null, false);
                                    }
                                }
                            }
                        }
                    });
        });
    }

    private void retryGettingVersion() {
        if (retryCount > 0) {
            retryCount--;
            getVersion(isGettingVersion);
        }
    }

    private void handleUpdate(VersionBean versionBean, boolean isGettingVersion) {
        String nowVer = APIConfig.getVersion();//当前版本
        String forceUpdateVer = versionBean.getForceUpgradeVerNumber();//强制更新版本
        String versionSvr = versionBean.getVersionNumber();//服务器版本号

        // Example: if bVerGoUp returns true for the forced version, the newest-version path shows
        // forceUpdateVer with needUpgrade true. If only the ordinary check is true, versionSvr is
        // shown instead. If neither is true, the view gets an empty string and false.
        boolean needForceUpdate = AppUtil.bVerGoUp(nowVer, forceUpdateVer);//需要强制更新
        boolean needUpdate = AppUtil.bVerGoUp(nowVer, versionSvr);//需要更新

        if (view != null) {
            if (isGettingVersion) {
                String newestVersion = "";
                if (needForceUpdate) {
                    newestVersion = forceUpdateVer;
                } else {
                    if (needUpdate) {
                        newestVersion = versionSvr;
                    }
                }
                view.showNewestVersion(newestVersion, needForceUpdate || needUpdate);
            } else {
                // In prompt mode, a forced update always asks for the hint. An ordinary update
                // passes needUpdate through as needHintUpdate.
                if (needForceUpdate) {//强制更新
                    view.hintUpdate(versionBean, true, true);
                } else {//提示更新
                    view.hintUpdate(versionBean, false, needUpdate);
                }
            }
        }
    }

    public void setRetryCount(int retryCount) {
        // Negative counts are clamped, so -2 becomes 0 and the next failure goes straight to the
        // view.
        this.retryCount = Math.max(retryCount, 0);
    }

    /**
     * 获取版本失败时是否重试
     * @param needRetryGettingVersion 是否重试
     */
    public void setNeedRetryGettingVersion(boolean needRetryGettingVersion) {
        this.needRetryGettingVersion = needRetryGettingVersion;
    }
}
