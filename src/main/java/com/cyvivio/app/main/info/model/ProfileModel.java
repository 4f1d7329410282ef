/*
 * Fetches a stock's profile entries from the HK stock profile endpoint and delivers them to an
 * IUpdatable listener. requestProfileList posts the stock code and language inside
 * ThreadUtils.requestSync. A successful response is parsed by handleProfileList on the ThreadUtils
 * executor, while transport errors go straight to onUpdateError.
 */
package com.cyvivio.app.main.info.model;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.info.bean.ProfileBean;
import com.velvono.http.HttpContentParams;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyCompleteListener;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.IUpdatable;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileModel {
    public void requestProfileList(final String code, final String language, final IUpdatable<ProfileBean> listener) {
        ThreadUtils.requestSync(() -> {
            HttpContentParams params = new HttpContentParams();
            params.put("stockCode", code);
            params.put("language", language);
            HttpUtils.post(APIConfig.getHKStockProfileUrl("/f10/profile/query_profile"), params.get(), new VolleyCompleteListener() {
                @Override
                public void onSuccessCode(final JSONObject response) {
                    if (listener != null) {
                        // Parsing is submitted to the ThreadUtils executor instead of running
                        // inside the HTTP callback. The null check above is why handleProfileList
                        // never checks the listener itself.
                        ThreadUtils.getService().execute(() -> ProfileModel.this.handleProfileList(response, listener));
                    }
                }

                @Override
                public void onErrorCode(int code, String msg) {
                    if (listener != null) {
                        listener.onUpdateError(code, msg);
                    }
                }
            });
        });
    }

    private void handleProfileList(JSONObject response, final IUpdatable<ProfileBean> listener) {
        try {
            // optInt gives 0 when the key is missing, so a response with no code field counts as
            // success.
            int code = response.optInt("code");
            String message = response.optString("message");
            if (code == 0) {
                JSONArray array = response.optJSONArray("result");
                if (array != null && array.length() > 0) {
                    List<ProfileBean> list = JsonUtil.jsonToBeanList(array.toString(), new TypeToken<List<ProfileBean>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        // The response code, always 0 here, and the message fill the listener's
                        // second and third arguments.
                        listener.onUpdateDataList(list, code, message);
                    } else {
                        listener.onUpdateEmptyList(message);
                    }
                } else {
                    listener.onUpdateEmptyList(message);
                }
            } else {
                listener.onUpdateError(code, message);
            }
        } catch (Exception e) {
            // Any parse or listener exception becomes code -1, with its message prefixed by
            // Error:.
            listener.onUpdateError(-1, "Error:" + e.getMessage());
        }
    }
}
