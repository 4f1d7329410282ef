/*
 * Contract for renaming: the presenter sends a session code and the new nickname, and the view
 * hears either success or a message.
 */
package com.cyvivio.app.main.user.contract;

import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;

/**
 * Changing the nickname.
 */
public interface ModifyNickNameContract {

    interface View extends BaseView<Presenter> {

        void modSuccess();

        void showMessage(String msg);
    }

    interface Presenter extends BasePresenter {

        void modNickName(String sessionCode, String nickName);
    }
}
