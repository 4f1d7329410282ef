/*
 * Thin client for the push endpoints. Each public method fills an HttpContentParams and goes
 * through post, which sends it to the server path plus the endpoint. post turns both success and
 * error into one Callback.nextStep(code, message). Binding and unbinding pass no callback, so
 * their result is only logged, while the read and test-push requests report back.
 */
package com.cyvivio.app.main.service.model;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.listener.Callback;
import com.velvono.http.HttpContentParams;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyCompleteListener;

import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONObject;

import java.util.Collections;

/**
 * Push message API: binds this device's push client id to the customer (or unbinds it), marks a
 * message read, and sends a test push.
 */
public class MessagePresenter {
    private static final String TAG = "MessagePresenter";

    private static final String SET_DEVICE_TOKEN = "/push/set_device_token";
    private static final String DELETE_DEVICE_TOKEN = "/push/delete_device_token";
    private static final String SET_MESSAGE_READ = "/push/set_message_read";
    private static final String PUSH_MESSAGE = "/push/push_message";

    /**
     * Read once when the object is built, so a later change to the server path does not reach this
     * instance.
     */
    private final String mUrl = APIConfig.getServerPath();

    /**
     * Binds to the customer id that AccountUtil holds at call time.
     */
    public void setDeviceToken(String cid) {
        setDeviceToken(cid, AccountUtil.getCustomerId());
    }

    public void setDeviceToken(String cid, int customerId) {
        HttpContentParams params = new HttpContentParams();
        params.put("deviceToken", cid);
        params.put("customerId", customerId);
        params.put("terminal", "Android");
        post(SET_DEVICE_TOKEN, params, null);
    }

    public void deleteDeviceToken(String cid) {
        HttpContentParams params = new HttpContentParams();
        params.put("deviceToken", cid);
        params.put("terminal", "Android");
        post(DELETE_DEVICE_TOKEN, params, null);
    }

    public void requestSettingMessageRead(int customerId, int type, int id, IUpdatable<String> listener) {
        HttpContentParams params = new HttpContentParams();
        params.put("customerId", customerId);
        params.put("type", type);
        params.put("id", id);
        post(SET_MESSAGE_READ, params, new Callback() {
            @Override
            public void nextStep(int code, String msg) {
                // With no listener the answer is dropped, though the request has still been sent.
                if (listener == null) {
                    return;
                }
                if (code == 0) {
                    // Success wraps the message in a one-element list, the only data this endpoint
                    // hands on.
                    listener.onUpdateDataList(Collections.singletonList(msg), code, msg);
                } else {
                    listener.onUpdateError(code, msg);
                }
            }
        });
    }

    public void requestPushingMessage(int type, String ids, String url, String title, String content,
                                      String exdata, Callback callback) {
        HttpContentParams params = new HttpContentParams();
        params.put("type", type);
        params.put("ids", ids);
        params.put("url", url);
        params.put("title", title);
        params.put("content", content);
        params.put("exdata", exdata);
        post(PUSH_MESSAGE, params, callback);
    }

    private void post(String api, HttpContentParams params, Callback callback) {
        HttpUtils.post(mUrl + api, params.get(), new VolleyCompleteListener() {
            @Override
            public void onSuccessCode(JSONObject response) {
                LogUtils.DEBUG.i(TAG, api + " response=" + response);
                if (callback != null) {
                    // optInt gives 0 when the reply has no code, so such a reply counts as success
                    // in requestSettingMessageRead; optString gives an empty message.
                    callback.nextStep(response.optInt("code"), response.optString("message"));
                }
            }

            @Override
            public void onErrorCode(int code, String message) {
                LogUtils.DEBUG.e(TAG, api + " error " + code + ": " + message);
                if (callback != null) {
                    // Errors reach the same nextStep as server answers, so a caller tells them
                    // apart only by code and message.
                    callback.nextStep(code, message);
                }
            }
        });
    }
}
