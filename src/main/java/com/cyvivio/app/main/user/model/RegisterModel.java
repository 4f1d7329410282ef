/*
 * Sends one account-registration request with the mobile number, password, verification code, org
 * and channel data, a URL-encoded login name and the current language. The server reply reaches an
 * IUpdatable. A non-null reply is delivered as a one-item list with the server code and message,
 * and a null reply triggers onUpdateEmptyList. Errors first go through
 * AbstractModel.handleForceOffline and then to onUpdateError.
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

import net.valvarex.toolkit.EncryptUtil;
import net.valvarex.toolkit.listener.IUpdatable;

import org.json.JSONObject;

public class RegisterModel extends AbstractModel{

    void register(final String mobile, String pwd, String verificationCode,
                       String orgCode, String channelType, String tranche, String loginName, final IUpdatable<JSONObject> updatable) {
        HttpContentParams2 httpContentParams = new HttpContentParams2();
        httpContentParams.put("mobile", mobile);
        httpContentParams.put("pwd", pwd);
        httpContentParams.put("verificationCode", verificationCode);
        httpContentParams.put("orgCode", orgCode);
        // Only the login name is URL-encoded, so a name with spaces or non-ASCII characters is
        // sent in encoded form.
        httpContentParams.put("loginName", EncryptUtil.encodeUrlParam(loginName));
        httpContentParams.put("channelType", channelType);
        // tranche is passed through as a string here, while the login routes compute it as an int.
        httpContentParams.put("tranche", tranche);
        httpContentParams.put("language", ThemeUtil.getLanguageForParams(BUtils.getApp()));
        HttpUtils.post(APIConfig.getServerPath() + APIConfig.REGISTER, httpContentParams.toString(), new VolleyResponseListener() {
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
                // The forced-offline check runs even when no listener is attached.
                handleForceOffline(BUtils.getApp(), code, message);
                if (updatable != null) {
                    updatable.onUpdateError(code, message);
                }
            }
        });
    }
}
