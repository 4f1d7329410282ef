/*
 * Updates the user's avatar URL through a ModifyUserInfoModel created with the presenter and
 * reports the result to the view.
 */
package com.cyvivio.app.main.user.presenter;

import android.text.TextUtils;

import com.cyvivio.app.main.user.contract.UserInfoContract;
import com.cyvivio.app.main.user.model.ModifyUserInfoModel;

import java.io.File;
import java.util.List;

import net.valvarex.toolkit.EncryptUtil;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.UpdatableAdapter;

import org.json.JSONObject;

public class UserInfoPresenter implements UserInfoContract.Presenter {

    private final UserInfoContract.View view;
    private final ModifyUserInfoModel modifyUserInfoModel;
    public UserInfoPresenter(UserInfoContract.View view){
        this.view=view;
        modifyUserInfoModel = new ModifyUserInfoModel();
    }
    @Override
    public void uploadFile(int customerId, File file){
        EncryptUtil.getFileBase64StringByUrlSafe(file);
    }


    @Override
    public void modHeadUrl(int customerId, String headUrl) {
        // TextUtils.isEmpty is true for null as well as a zero-length string, so either one ends
        // the call without contacting the model or telling the view.
        if(TextUtils.isEmpty(headUrl))
            return;
        // The customer id and URL are sent as given; success calls modSuccess and failure passes
        // the message to showMessage, each only when a view exists.
        ThreadUtils.requestSync(() -> modifyUserInfoModel.modifyIconUrl(customerId, headUrl, new UpdatableAdapter<JSONObject>() {
            @Override
            public void onUpdateDataList(List<JSONObject> dataSet, int totalPages, String msg) {
                if (view != null) {
                    view.modSuccess();
                }
            }

            @Override
            public void onUpdateError(int report, String msg) {
                if (view != null) {
                    view.showMessage(msg);
                }
            }
        }));
    }

}
