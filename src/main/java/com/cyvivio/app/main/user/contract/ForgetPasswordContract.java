/*
 * Contract shared by the forgotten-password and change-password screens; both flows and the SMS
 * code request report to one view.
 */
package com.cyvivio.app.main.user.contract;

import android.content.Context;

import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;

/**
 * Forgotten and changed passwords, with the SMS code they need.
 */
public interface ForgetPasswordContract {

    interface View extends BaseView<Presenter> {

        void forgetPasswordSuccess(String msg);

        void resetPasswordSuccess(String msg);

        void showMessage(String msg);

        void codeSuccess();

        void getCodeFail(String message);
    }

    interface Presenter extends BasePresenter {

        void forgetPassword(String sessionCode, String mobile, String pwd, String smsCode);

        /**
         * Unlike forgetPassword, takes a Context and no session code or SMS code, only the old and
         * new passwords.
         */
        void resetPassword(Context context, String oldPwd, String newPwd);

        void getCode(String mobile, String mobileArea);
    }
}
