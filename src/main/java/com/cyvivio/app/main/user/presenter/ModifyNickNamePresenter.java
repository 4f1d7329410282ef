/*
 * Sends a nickname change through a ModifyUserInfoModel supplied by the caller, then reports
 * success or the error message to the view.
 */
package com.cyvivio.app.main.user.presenter;

import com.cyvivio.app.main.user.contract.ModifyNickNameContract;
import com.cyvivio.app.main.user.model.ModifyUserInfoModel;

import java.util.List;

import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.UpdatableAdapter;

import org.json.JSONObject;

public class ModifyNickNamePresenter implements ModifyNickNameContract.Presenter {
    /**
     * Injected through the constructor rather than created here, so it may be null.
     */
    ModifyUserInfoModel modifyUserInfoModel;
    ModifyNickNameContract.View view;
    public ModifyNickNamePresenter(ModifyNickNameContract.View view,ModifyUserInfoModel model){
        modifyUserInfoModel=model;
        this.view=view;
    }
    @Override
    public void modNickName(String sessionCode, String nickName) {
        // With no model the request is dropped silently: the view gets neither a success nor an
        // error callback.
        if(modifyUserInfoModel==null)
            return;
        // Success ignores the returned data and message and only calls modSuccess.
        ThreadUtils.requestSync(() -> modifyUserInfoModel.modifyNickName(sessionCode, nickName, new UpdatableAdapter<JSONObject>() {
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
