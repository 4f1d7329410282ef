/*
 * Requests a login verification code for a mobile number through CodeModel and reports the outcome
 * to the view given at construction.
 */
package com.cyvivio.app.main.user.presenter;

import com.cyvivio.app.main.user.contract.CodeLoginContract;
import com.cyvivio.app.main.user.model.CodeModel;

import java.util.List;

import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.UpdatableAdapter;

import org.json.JSONObject;

public class CodeLoginPresenter implements CodeLoginContract.Presenter {

    private final CodeLoginContract.View view;
    private final CodeModel codeModel;
    public CodeLoginPresenter(CodeLoginContract.View view){
        this.view=view;
        codeModel=new CodeModel();
    }

    @Override
    public void getCode(String mobile, String mobileArea) {
        // On success the view is told without any data; on error it gets the message text; both
        // paths skip the call when the view is null.
        ThreadUtils.requestSync(() -> codeModel.getLoginCode(mobile, new UpdatableAdapter<JSONObject>() {
            @Override
            public void onUpdateDataList(List<JSONObject> dataSet, int totalPages, String msg) {
                if (view != null) {
                    view.getCodeSuccess();
                }
            }

            @Override
            public void onUpdateError(int report, String msg) {
                if (view != null) {
                    view.getCodeFail(msg);
                }
            }
        }));
    }
}
