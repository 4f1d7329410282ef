/*
 * Handles three account flows: recovering a forgotten password, changing a known password, and
 * requesting a reset code, each through one of two models created with the presenter. Every
 * request is passed to ThreadUtils.requestSync, passwords are MD5-hashed with EncryptUtil before
 * they reach a model, and any error reaches the view through showMessage.
 */
package com.cyvivio.app.main.user.presenter;

import android.content.Context;

import com.cyvivio.app.main.user.contract.ForgetPasswordContract;
import com.cyvivio.app.main.user.model.CodeModel;
import com.cyvivio.app.main.user.model.ResetPwdModel;
import com.cyvivio.common.AccountUtil;

import java.util.List;

import net.valvarex.toolkit.EncryptUtil;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.UpdatableAdapter;

import org.json.JSONObject;

public class ForgetPasswordPresenter implements ForgetPasswordContract.Presenter {

    private final ForgetPasswordContract.View view;
    private final ResetPwdModel resetPwdModel;
    private final CodeModel codeModel;

    public ForgetPasswordPresenter(ForgetPasswordContract.View view){
        this.view = view;
        resetPwdModel = new ResetPwdModel();
        codeModel = new CodeModel();
    }

    @Override
    public void forgetPassword(String sessionCode, String mobile, String pwd, String smsCode) {
        // Only the new password is hashed; session code, mobile and SMS code go to the model
        // unchanged, and the server's success message is passed on to the view.
        ThreadUtils.requestSync(() -> resetPwdModel.forgetPassword(sessionCode, mobile, EncryptUtil.encryptByMd5(pwd), smsCode, new UpdatableAdapter<JSONObject>() {
            @Override
            public void onUpdateDataList(List<JSONObject> dataSet, int totalPages, String msg) {
                if (view != null) {
                    view.forgetPasswordSuccess(msg);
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

    @Override
    public void resetPassword( Context context,String oldPwd, String newPwd) {
        ThreadUtils.requestSync(()->{
            // The customer id is looked up from the context inside the lambda, so it reflects the
            // account stored when the request runs.
            int customerId = AccountUtil.getCustomerId(context);

            // Both the old and the new password are hashed with MD5 before being handed to the
            // model together with the looked-up id.
            resetPwdModel.resetPassword(customerId, EncryptUtil.encryptByMd5(oldPwd), EncryptUtil.encryptByMd5(newPwd), new UpdatableAdapter<JSONObject>() {
                @Override
                public void onUpdateDataList(List<JSONObject> dataSet, int totalPages, String msg) {
                    if (view != null) {
                        view.resetPasswordSuccess(msg);
                    }
                }

                @Override
                public void onUpdateError(int report, String msg) {
                    if (view != null) {
                        view.showMessage(msg);
                    }
                }
            });
        });
    }

    @Override
    public void getCode(String mobile, String mobileArea) {
        // Asks CodeModel for a forgot-password code; success calls codeSuccess with no message,
        // and failure shows the error text.
        ThreadUtils.requestSync(() -> codeModel.getForgetPasswordCode(mobile, new UpdatableAdapter<JSONObject>() {
            @Override
            public void onUpdateDataList(List<JSONObject> dataSet, int totalPages, String msg) {
                if (view != null) {
                    view.codeSuccess();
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
