/*
 * Posts the current user's profile changes (nickname, avatar with language) and fetches the user's
 * profile, reporting results through IUpdatable or CallbackAdapter. The two update methods share
 * one reply pattern: a non-null reply arrives as a one-item list with the server code, and a null
 * reply triggers onUpdateEmptyList. On any error the class first passes the code to
 * AbstractModel.handleForceOffline with the app context, then informs the listener, if there is
 * one.
 */
package com.cyvivio.app.main.user.model;

import android.text.TextUtils;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.ThemeUtil;
import com.velvono.http.HttpContentParams2;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyResponseAdapter;
import com.velvono.http.VolleyResponseListener;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.EncryptUtil;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.listener.IUpdatable;

import org.json.JSONObject;

public class ModifyUserInfoModel extends AbstractModel{

    public void modifyNickName(String sessionCode, String nickName, final IUpdatable<JSONObject> updatable) {
        modifyUserNickName(sessionCode, nickName, updatable);
    }

    /**
     * The nickname is URL-encoded with EncryptUtil.encodeUrlParam before it is placed in the body,
     * so the server receives the encoded form.
     */
    private void modifyUserNickName(String sessionCode, String nickName, final IUpdatable<JSONObject> updatable) {
        HttpContentParams2 httpContentParams = new HttpContentParams2();
        httpContentParams.put("sessionCode", sessionCode);
        httpContentParams.put("name", EncryptUtil.encodeUrlParam(nickName));
        HttpUtils.post(APIConfig.getServerPath() + APIConfig.MOD_USER_NICKNAME, httpContentParams.toString(), new VolleyResponseListener() {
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
                // handleForceOffline runs before the listener is told, even when the listener is
                // null.
                handleForceOffline(BUtils.getApp(), code, message);
                if (updatable != null) {
                    updatable.onUpdateError(code, message);
                }
            }
        });
    }

    public void modifyIconUrl(int customerId, String iconUrl, final IUpdatable<JSONObject> updatable) {
        modifyUserInfo(customerId, iconUrl, updatable);
    }

    /**
     * 修改用户信息（头像或者语言）
     * @param customerId
     * @param iconUrl
     */
    private void modifyUserInfo(int customerId, String iconUrl, final IUpdatable<JSONObject> updatable) {
        // The user is identified by customerId, not by session code.
        HttpContentParams2 requestContent = new HttpContentParams2();
        requestContent.put("customerId", customerId);
        // Language is always sent. iconUrl is added only when it is non-empty, so a null or ""
        // icon sends a request that carries only the customer id and language.
        requestContent.put("language", ThemeUtil.getLanguageForParams(BUtils.getApp()));

        if (!TextUtils.isEmpty(iconUrl)) {
            requestContent.put("iconUrl", iconUrl);
        }

        HttpUtils.post(APIConfig.getServerPath() + "/customer/update_cust", requestContent.toString(), new VolleyResponseListener() {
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
                handleForceOffline(BUtils.getApp(), code, message);
                if (updatable != null) {
                    updatable.onUpdateError(code, message);
                }
            }
        });
    }

    /**
     * 查询用户信息
     * @param sessionCode
     * @param callback
     */
    public void queryUserInfo(String sessionCode, final CallbackAdapter<UserInfoBean> callback){
        HttpContentParams2 params=new HttpContentParams2();
        params.put("sessionCode", sessionCode);
        // Builds the body with params.build(), not toString() as the other methods do. Error
        // handling is passed to VolleyResponseAdapter, which holds the callback.
        HttpUtils.post(APIConfig.getServerPath() + APIConfig.QUERY_USER_INFO, params.build(), new VolleyResponseAdapter<UserInfoBean>(callback) {
            @Override
            public void onSuccessCode(JSONObject result) {
                if (callback != null) {
                    // The parsed bean is always delivered with code 0, whatever getCode() holds.
                    // The callback is not told about a failed parse separately.
                    UserInfoBean userInfo = JsonUtil.jsonToBean(result.toString(), UserInfoBean.class);
                    List<UserInfoBean> results = callback.createList(1);
                    results.add(userInfo);
                    callback.callback(results, 0, getMessage());
                }
            }

            @Override
            public void onErrorCode(int code, String msg) {
                // Forced-offline handling runs first, then the adapter's own error reporting to
                // the callback.
                handleForceOffline(BUtils.getApp(), code, msg);
                super.onErrorCode(code, msg);
            }
        });
    }
}
