package com.cyvivio.app.main.userset.contract;

import com.cyvivio.app.main.userset.bean.VersionBean;
import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;

public interface SetContract {

    interface Presenter extends BasePresenter {
        /**
         * 功能描述： 向服务器获取最新的版本号
         */
        void getNewestVersion();

        /**
         * 功能描述： 向服务器获取是否需要升级
         */
        void getVersion();
    }

    /**
     * Results are pushed back through these methods. A failed lookup still ends in
     * showNewestVersion(null, false) from the presenter.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 功能描述： 向页面显示升级信息
         *
         * @param versionName 最新版本号
         * @param needUpgrade 是否需要升级
         */
        void showNewestVersion(String versionName, boolean needUpgrade);

        /**
         * 功能描述： 向页面显示升级提示
         * @param versionBean 版本信息
         * @param isForceUpdate 是否强制更新
         * @param needHintUpdate 是否需要弹框提示
         */
        void hintUpdate(VersionBean versionBean, boolean isForceUpdate, boolean needHintUpdate);

        /**
         * 功能描述： 向页面显示提示信息
         *
         * @param msg 提示信息
         */
        void showMessage(String msg);
    }

    /**
     * No-op implementation of every View method, so a caller can subclass it and override only the
     * callbacks it cares about.
     */
    class SimpleView implements View {

        @Override
        public void showNewestVersion(String versionName, boolean needUpgrade) {

        }

        @Override
        public void hintUpdate(VersionBean versionBean, boolean isForceUpdate, boolean needHintUpdate) {

        }

        @Override
        public void setPresenter(Presenter presenter) {

        }

        @Override
        public void showMessage(String msg) {

        }
    }
}
