/*
 * Contract for the avatar change. The view hears the uploaded file's address in uploadSuccess, and
 * modHeadUrl takes such an address with the customer id.
 */
package com.cyvivio.app.main.user.contract;

import java.io.File;

import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;

/**
 * Changing the avatar of the user.
 */
public interface UserInfoContract {

    interface View extends BaseView<Presenter> {

        void modSuccess();

        void showMessage(String msg);

        void uploadSuccess(String url);
    }

    interface Presenter extends BasePresenter {

        void uploadFile(int customerId, File file);

        void modHeadUrl(int customerId, String headUrl);
    }
}
