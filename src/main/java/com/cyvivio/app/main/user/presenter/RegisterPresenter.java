/*
 * Drives the registration screen: it fetches a register verification code through CodeModel and
 * submits the registration through UserPresenter.requestRegister. Errors go to view.showMessage
 * with a first argument that tells the two sources apart: 0 for the code request and 1 for
 * registration.
 */
package com.cyvivio.app.main.user.presenter;

import com.cyvivio.app.main.user.contract.RegisterContract;
import com.cyvivio.app.main.user.model.CodeModel;
import com.cyvivio.app.main.user.model.UserPresenter;

import java.util.List;

import net.valvarex.toolkit.EncryptUtil;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.UpdatableAdapter;

import org.json.JSONObject;

public class RegisterPresenter implements RegisterContract.Presenter {
    private final RegisterContract.View view;
    private final CodeModel codeModel;
    public RegisterPresenter(RegisterContract.View view){
        this.view=view;

        codeModel=new CodeModel();
    }
    @Override
    public void getCode(String mobile, String channelType,String mobileArea) {
            // Success carries no data to the view; the returned list and message are ignored.
            ThreadUtils.requestSync(() -> codeModel.getRegisterCode(mobile, new UpdatableAdapter<JSONObject>() {
                @Override
                public void onUpdateDataList(List<JSONObject> dataSet, int totalPages, String msg) {
                    if (view != null) {
                        view.getCodeSuccess();
                    }
                }

                @Override
                public void onUpdateError(int report, String msg) {
                    if (view != null) {
                        view.showMessage(0,msg);
                    }
                }
            }));
    }

    @Override
    public void register(final String account, final String pwd, String verificationCode,  String tranche,String employeeId) {
        // A new UserPresenter is made per call; it already runs the request through
        // ThreadUtils.requestSync, so this method does not wrap it again.
        UserPresenter presenter=new UserPresenter();
        presenter.requestRegister(account, EncryptUtil.encryptByMd5(pwd), verificationCode,
                tranche, employeeId, new UpdatableAdapter<JSONObject>() {
            @Override
            public void onUpdateDataList(List<JSONObject> dataSet, int totalPages, String msg) {
                if (view != null) {
                    // The view receives the plain password captured from the parameter, not the
                    // MD5 hash that was sent with the request.
                    view.registerSuccess(account,pwd);
                }
            }

            @Override
            public void onUpdateError(int report, String msg) {
                if (view != null) {
                    view.showMessage(1,msg);
                }
            }
        });

    }
}
