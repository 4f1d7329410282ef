/*
 * Contract for the SMS code step of code login. The presenter requests a code for a number and
 * area, and the view hears either success or a failure message.
 */
package com.cyvivio.app.main.user.contract;

import android.content.Context;

import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;

/**
 * Requesting the SMS code of the code login.
 */
public interface CodeLoginContract {

    interface View extends BaseView<Presenter> {

        void getCodeSuccess();

        void getCodeFail(String message);

        Context getViewContext();
    }

    interface Presenter extends BasePresenter {

        void getCode(String mobile, String mobileArea);
    }
}
