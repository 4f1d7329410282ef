/*
 * Posts two kinds of usage reports to the server and relays the reply to an optional IUpdatable
 * listener. requestFunctionStatistics sends a function-use event, and requestRecordingErrorMessage
 * sends an error record that adds the stored mobile number, user level and register channel. Both
 * post form parameters to the server path plus an endpoint, and both handle the reply the same
 * way. Code 0 yields onUpdateDataList with a one-element list holding the whole response, any
 * other code yields onUpdateEmptyList, and a transport failure yields onUpdateError. Every outcome
 * is logged whether or not a listener is given.
 */
package com.cyvivio.app.main.stats;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.app.main.user.model.AbstractModel;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.BUtils;
import com.velvono.http.HttpContentParams;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyCompleteListener;

import java.util.ArrayList;

import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONObject;

/**
 * @功能描述 事件统计
 */
public class StatisticsModel extends AbstractModel {
    private static final String TAG = "Statistics";
    /**
     * Read once per instance when the model is constructed, so a server path changed later is only
     * seen by models created afterwards.
     */
    private final String mUrl = APIConfig.getServerPath();

    //【新】 统计接口
    private static final String ADD_BEHAVIOR = "/cus/add_behavior";

    //【新】 崩溃日志收集
    private static final String RECORD_ERR_BEHAVIOR = "/investment-adviser-customer/cus/add_error_behavior";

    /**
     * Package-private, so only code in this package, such as StatisticsPresenter, can create
     * models.
     */
    StatisticsModel() {
    }

    /**
     * 【新】平台统计功能接口
     * @param loginName 用户登录号
     * @param functionName 功能名称
     * @param listener 回调监听
     */
    void requestFunctionStatistics(String loginName, String functionName, final IUpdatable<JSONObject> listener) {
        HttpContentParams contentParams = new HttpContentParams();
        contentParams.put("functionName", functionName);
        contentParams.put("loginName", loginName);
        // The terminal field is fixed to Android for every report sent by this class.
        contentParams.put("terminal", "Android");
        //访问网络
        HttpUtils.post(mUrl + ADD_BEHAVIOR, contentParams.get(), new VolleyCompleteListener() {
            @Override
            public void onSuccessCode(JSONObject response) {
                if (listener != null) {
                    // optInt returns 0 when "code" is absent or not numeric, so a reply without a
                    // code is treated as success.
                    int code = response.optInt("code");
                    String message = response.optString("message");
                    if (code == 0) {
                        // The whole response is wrapped as the single list item, not a parsed
                        // payload.
                        ArrayList<JSONObject> jsonList = new ArrayList<JSONObject>(1);
                        jsonList.add(response);
                        listener.onUpdateDataList(jsonList, code, message);
                    } else {
                        listener.onUpdateEmptyList(message);
                    }
                }
                // Logged even when no listener was passed, so callers that ignore the result still
                // leave a trace.
                LogUtils.DEBUG.i(TAG, "统计结果，response="+response);
            }

            @Override
            public void onErrorCode(int code, String message) {
                if(listener != null){
                    // Failures reach the listener with the code and message supplied by HttpUtils.
                    listener.onUpdateError(code, message);
                }
                LogUtils.ERROR.i(TAG, "统计失败，code="+code+", msg="+message);
            }
        });
    }


    /**
     * 【新】收集崩溃信息
     * @param loginName 用户登录号
     * @param phoneMessage 手机信息
     * @param errorMessage 错误信息
     * @param listener 回调监听
     */
    void requestRecordingErrorMessage(String loginName, String phoneMessage, String errorMessage, final IUpdatable<JSONObject> listener) {
        HttpContentParams contentParams = new HttpContentParams();
        contentParams.put("loginName", loginName);
        contentParams.put("terminal", "Android");
        contentParams.put("phoneMessage", phoneMessage);
        contentParams.put("errorMessage", errorMessage);

        // The mobile number and user info are read from stored account data at call time; the
        // caller does not pass them in.
        String phoneNumber = AccountUtil.getMobile(BUtils.getApp());
        contentParams.put("mobile",  phoneNumber);
        UserInfoBean userInfoBean = AccountUtil.getUserInfo(BUtils.getApp());
        // Without stored user info, level becomes -1 and channel becomes the literal
        // "registerChannel".
        contentParams.put("level", userInfoBean != null ? userInfoBean.getLevel() : -1);
        contentParams.put("channel", userInfoBean != null ? userInfoBean.getRegisterChannel() : "registerChannel");
        //访问网络
        LogUtils.DEBUG.e(TAG, "请求信息："+contentParams.get().toString());
        // RECORD_ERR_BEHAVIOR carries its own path prefix, so the URL is the server path plus that
        // full path, unlike ADD_BEHAVIOR.
        HttpUtils.post(mUrl + RECORD_ERR_BEHAVIOR, contentParams.get(), new VolleyCompleteListener() {
            @Override
            public void onSuccessCode(JSONObject response) {
                if (listener != null) {
                    int code = response.optInt("code");
                    String message = response.optString("message");
                    if (code == 0) {
                        ArrayList<JSONObject> jsonList = new ArrayList<JSONObject>(1);
                        jsonList.add(response);
                        listener.onUpdateDataList(jsonList, code, message);
                    } else {
                        listener.onUpdateEmptyList(message);
                    }
                }
                LogUtils.DEBUG.i(TAG, "收集错误信息>>response="+response);
            }

            @Override
            public void onErrorCode(int code, String message) {
                if(listener != null){
                    listener.onUpdateError(code, message);
                }
                LogUtils.ERROR.e(TAG, "收集错误信息>>code="+code+", msg="+message);
            }
        });
    }


}
