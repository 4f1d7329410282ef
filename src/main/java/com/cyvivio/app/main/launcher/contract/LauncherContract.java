/*
 * MVP contract for the launcher's login flow. The view drives login and logout through Presenter
 * methods, one per login path. The presenter answers through View callbacks, tagging failures and
 * messages with one of the View mode constants. SimpleView is a do-nothing View for callers that
 * need only some of the callbacks.
 */
package com.cyvivio.app.main.launcher.contract;

import android.content.Context;

import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;

/**
 * Description:启动模块-MVP
 * <p>
 */

public interface LauncherContract {

    interface Presenter extends BasePresenter {

        void guestLogin();

        void login(final String account, final String pwd);

        void loginWithoutPassword(final String account);

        /**
         * 一键登录
         */
        void normalLogin();

        void retryLogin();

        void logout();

        void reset();

        void codeLogin(String countryCode, String mobile, String code, String clientId, String token);

        void mobileOneKeyLogin(String countryCode, String mobile, String operator, String token, int clientId, String seqId);

        void wxLogin(String wxCode);
    }

    interface View extends BaseView<Presenter> {

        /**
         * Mode codes passed as the mode argument of loginFailed and showMessage, so one view can
         * tell which login path produced a result.
         */
        int NORMAL_LOGIN = 0;//一键登录
        int GUEST_LOGIN = 1;
        int MANUAL_LOGIN = 2;
        int LOGOUT = 3;
        int CODE_LOGIN = 4;//验证码登录
        int AUTO_LOGIN = 5;//自动登录
        int WX_LOGIN = 6;

        void loginSuccess();//登录成功的处理

        void loginFailed(int mode, String errMsg);//登录失败的处理

        void logoutSuccess();

        void goLoginActivity();

        void showMessage(int mode, String msg);

        void showMessage(int mode, int code, String msg);

        Context getViewContext();
    }

    /**
     * No-op adapter: each callback is empty, so a subclass overrides only what it handles.
     */
    class SimpleView implements View{
        @Override
        public void loginSuccess() {

        }

        @Override
        public void loginFailed(int mode, String errMsg) {

        }

        @Override
        public void logoutSuccess() {

        }

        @Override
        public void goLoginActivity() {

        }

        @Override
        public void showMessage(int mode, String msg) {

        }

        @Override
        public void showMessage(int mode, int code, String msg) {

        }

        @Override
        public Context getViewContext() {
            // Callers going through SimpleView get no Context and must handle null.
            return null;
        }

        @Override
        public void setPresenter(Presenter presenter) {

        }
    }
}
