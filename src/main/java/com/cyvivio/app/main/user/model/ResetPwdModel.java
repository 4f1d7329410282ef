/*
 * Sends the two password-change requests. One uses a phone number and verification code for a
 * forgotten password, and the other uses the customer id and old password. Each reports through
 * IUpdatable the same way: a non-null reply as a one-item list with the server code and message, a
 * null reply through onUpdateEmptyList, and errors through onUpdateError. On error, each first
 * passes the code to AbstractModel.handleForceOffline with the app context.
 */
package com.cyvivio.app.main.user.model;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.ThemeUtil;
import com.velvono.http.HttpContentParams2;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyResponseListener;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.listener.IUpdatable;

import org.json.JSONObject;

public class ResetPwdModel extends AbstractModel{
    /**
     * The request body carries only the mobile number, new password and verification code. Unlike
     * resetPassword, it sends no language field.
     */
    public void forgetPassword(String sessionCode, String mobile, String pwd, String verificationCode, final IUpdatable<JSONObject> updatable) {
        HttpContentParams2 httpContentParams = new HttpContentParams2();
        httpContentParams.put("mobile", mobile);
        httpContentParams.put("pwd", pwd);
        httpContentParams.put("verificationCode", verificationCode);
        HttpUtils.post(APIConfig.getServerPath() + APIConfig.FORGET_PWD, httpContentParams.toString(), new VolleyResponseListener() {
            @Override
            public void onSuccessCode(final JSONObject jsonObject) {
                if (updatable != null) {
                    if (jsonObject != null) {
                        List<JSONObject> results = new ArrayList<>(1);
                        results.add(jsonObject);
                        updatable.onUpdateDataList(results, getCode(), getMessage());
                    } else {
                        updatable.onUpdateEmptyList(getMessage());
                    }
                }
            }

            @Override
            public void onErrorCode(int code, String message) {
                // Forced-offline handling happens before the listener check, so it runs even when
                // updatable is null.
                handleForceOffline(BUtils.getApp(), code, message);
                if (updatable != null) {
                    updatable.onUpdateError(code, message);
                }
            }
        });
    }



    /**
     * 重置密码
     * @param customerId
     * @param oldPwd
     * @param newPwd
     * @param updatable
     */
    public void resetPassword(int customerId, String oldPwd, String newPwd, final IUpdatable<JSONObject> updatable){
        // The old password goes under pwd and the new one under pwdNew. The language from the app
        // context is added as well.
        HttpContentParams2 httpContentParams = new HttpContentParams2();
        httpContentParams.put("customerId", customerId);
        httpContentParams.put("pwd", oldPwd);
        httpContentParams.put("pwdNew", newPwd);
        httpContentParams.put("language", ThemeUtil.getLanguageForParams(BUtils.getApp()));

        HttpUtils.post(APIConfig.getServerPath() + APIConfig.RESET_PWD, httpContentParams.toString(), new VolleyResponseListener() {
            @Override
            public void onSuccessCode(final JSONObject jsonObject) {
                if (updatable != null) {
                    if (jsonObject != null) {
                        List<JSONObject> results = new ArrayList<>(1);
                        results.add(jsonObject);
                        updatable.onUpdateDataList(results, getCode(), getMessage());
                    } else {
                        updatable.onUpdateEmptyList(getMessage());
                    }
                }
            }

            @Override
            public void onErrorCode(int code, String message) {
                // Same error order as forgetPassword: the forced-offline check first, then the
                // listener.
                handleForceOffline(BUtils.getApp(), code, message);
                if (updatable != null) {
                    updatable.onUpdateError(code, message);
                }
            }
        });
    }
}
