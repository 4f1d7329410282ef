/*
 * Contract for registration. getCode asks for an SMS code for a number, channel type and area, and
 * register submits the account, password, code, tranche and employee id.
 */
package com.cyvivio.app.main.user.contract;

import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;

/**
 * Registration by phone number and SMS code.
 */
public interface RegisterContract {

    interface View extends BaseView<Presenter> {

        void getCodeSuccess();

        void getCodeFail(String message);

        void showMessage(int type, String message);

        void registerSuccess(String account, String pwd);
    }

    interface Presenter extends BasePresenter {

        void getCode(String mobile, String channelType, String mobileArea);

        void register(String account, String pwd, String verificationCode, String tranche, String employeeId);
    }
}
