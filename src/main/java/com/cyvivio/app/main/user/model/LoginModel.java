/*
 * Sends the app's sign-in and sign-out requests to the server and turns each reply into callbacks.
 * The sign-in methods cover SMS code, one-key mobile, password, WeChat, guest and password-free
 * login. Each builds a request body and header map and posts it to the server path. On a
 * successful reply, handleLogin parses a UserInfoBean and tags it with a login-mode number from 0
 * to 5 that records which route produced it. Every failure reaches the caller as an empty list
 * with the server's code and message, and a null callback simply receives nothing.
 */
package com.cyvivio.app.main.user.model;

import android.content.Context;
import android.os.Build;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.user.bean.SubscribeInfo;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.ThemeUtil;
import com.velvono.http.EncryptHttpUtils;
import com.velvono.http.HttpContentParams;
import com.velvono.http.HttpContentParams2;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.EncryptUtil;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONObject;

public class LoginModel {
    /**
     * Read once, when the model is built. If APIConfig's server path changes later, every method
     * that uses this field keeps the old base URL. wxLogin is the exception, because it reads the
     * path on each call.
     */
    private final String mUrl = APIConfig.getServerPath();

    /**
     * Wraps codeLoginImpl in ThreadUtils.requestSync instead of posting directly from the caller.
     */
    public void codeLogin(final Context context, String mobile, String verificationCode,
                          String orgCode, String openId, String nickName, String iconUrl, final CallbackAdapter<UserInfoBean> listener) {
        ThreadUtils.requestSync(() -> codeLoginImpl(context, mobile, verificationCode, orgCode, openId, nickName, iconUrl, listener));
    }

    /**
     * Passes the device UUID in the orgCode slot. codeLoginImpl sends that value as the device
     * field, not as orgCode.
     */
    public void codeLogin(final Context context, String mobile, String verificationCode,
                          String openId, String nickName, String iconUrl, final CallbackAdapter<UserInfoBean> listener) {
        codeLogin(context, mobile, verificationCode, AppUtil.getUUID(context), openId, nickName, iconUrl, listener);
    }

    /**
     * Calls the overload that takes a type and an access code, with the device UUID in the orgCode
     * slot. The reply is tagged with login mode 4.
     */
    public void mobileOneKeyLogin(final Context context, String mobile, String openId, String nickName, String iconUrl, int type, String accessCode, final CallbackAdapter<UserInfoBean> listener) {
        ThreadUtils.requestSync(() -> codeLoginImpl(context, mobile,  AppUtil.getUUID(context), openId, nickName, iconUrl, type, accessCode, listener));
    }

    /**
     * SMS-code login. A successful reply becomes a UserInfoBean with login mode 1.
     */
    public void codeLoginImpl(final Context context, String mobile, String verificationCode,
                              String orgCode, String openId, String nickName, String iconUrl, final CallbackAdapter<UserInfoBean> listener) {
        HttpContentParams2 httpContentParams = new HttpContentParams2();
        httpContentParams.put("mobile", mobile);
        httpContentParams.put("verificationCode", verificationCode);
        // The orgCode parameter goes out as device. The orgCode field itself always comes from
        // APIConfig.getOrgCode().
        httpContentParams.put("device", orgCode);
        httpContentParams.put("orgCode", APIConfig.getOrgCode());
        httpContentParams.put("openId", openId);
        httpContentParams.put("nickName", nickName);
        httpContentParams.put("pic", iconUrl);
        // Every login route except the password-free one sends these four headers. systemType
        // comes from getSystemType.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Accept", "application/json; charset=utf-8");
        headerMap.put("channelType", "android");
        headerMap.put("versionNumber", APIConfig.getVersion());
        headerMap.put("systemType", getSystemType());
        HttpUtils.post(mUrl + APIConfig.MOBILE_LOGIN, httpContentParams.toString(), headerMap, new VolleyResponseListener() {
            @Override
            public void onSuccessCode(final JSONObject jsonObject) {
                // getCode() and getMessage() belong to this listener and are read inside the
                // lambda. They are read when doSync runs it, not when onSuccessCode is entered.
                ThreadUtils.doSync(() -> handleLogin(context, jsonObject.toString(), listener, getCode(), getMessage(), 1));
            }

            @Override
            public void onErrorCode(int code, String message) {
                // On a transport or server error the caller gets an empty list with the error code
                // and message, and no bean is built.
                if (listener != null) {
                    listener.callback(listener.createList(0), code, message);
                }
            }
        });
    }

    /**
     * One-key mobile login. It sends no verification code and carries the type and accessCode
     * supplied by the caller instead.
     */
    public void codeLoginImpl(final Context context, String mobile, String orgCode,
                              String openId, String nickName, String iconUrl, int type, String accessCode, final CallbackAdapter<UserInfoBean> listener) {
        HttpContentParams2 httpContentParams = new HttpContentParams2();
        httpContentParams.put("mobile", mobile);
        httpContentParams.put("device", orgCode);
        httpContentParams.put("orgCode", APIConfig.getOrgCode());
        httpContentParams.put("openId", openId);
        httpContentParams.put("nickName", nickName);
        httpContentParams.put("pic", iconUrl);
        httpContentParams.put("type", type);
        httpContentParams.put("accessCode", accessCode);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Accept", "application/json; charset=utf-8");
        headerMap.put("channelType", "android");
        headerMap.put("versionNumber", APIConfig.getVersion());
        headerMap.put("systemType", getSystemType());
        HttpUtils.post(mUrl + APIConfig.MOBILE_LOGIN, httpContentParams.toString(), headerMap, new VolleyResponseListener() {
            @Override
            public void onSuccessCode(final JSONObject jsonObject) {
                // Tagged as login mode 4, which tells this route apart from SMS-code login even
                // though both post to MOBILE_LOGIN.
                ThreadUtils.doSync(() -> handleLogin(context, jsonObject.toString(), listener, getCode(), getMessage(), 4));
            }

            @Override
            public void onErrorCode(int code, String message) {
                if (listener != null) {
                    listener.callback(listener.createList(0), code, message);
                }
            }
        });
    }

    /**
     * Fills in the org code and channel type from APIConfig and the device UUID from AppUtil.
     */
    public void pwdLogin(final Context context, final String mobileOrEmail, String password, final CallbackAdapter<UserInfoBean> callback) {
        pwdLogin(context, mobileOrEmail, password, APIConfig.getOrgCode(), APIConfig.getChannelType(), AppUtil.getUUID(context), callback);
    }

    public void pwdLogin(final Context context, final String mobileOrEmail, String password,
                         String mOrgCode, String mChannelType, String mDeviceToken, final CallbackAdapter<UserInfoBean> callback) {
        // Same hand-off through ThreadUtils.requestSync as the code-login entry points.
        ThreadUtils.requestSync(() -> pwdLoginImpl(context, mobileOrEmail, password, mOrgCode, mChannelType, mDeviceToken, callback));
    }

    private void pwdLoginImpl(final Context context, final String mobileOrEmail, String password,
                              String mOrgCode, String mChannelType, String mDeviceToken, final CallbackAdapter<UserInfoBean> callback) {
        HttpContentParams2 httpContentParams = new HttpContentParams2();
        httpContentParams.put("loginName", mobileOrEmail);
        httpContentParams.put("pwd", password);
        httpContentParams.put("device", mDeviceToken);
        httpContentParams.put("orgCode", mOrgCode);
        httpContentParams.put("channelType", mChannelType);
        // tranche is 0 when AccountUtil.isHKPhoneLegal accepts the login name and 1 otherwise. An
        // email address, for example, gives 1.
        httpContentParams.put("tranche", AccountUtil.isHKPhoneLegal(mobileOrEmail) ? 0 : 1);
        httpContentParams.put("language", ThemeUtil.getLanguageForParams(context));
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Accept", "application/json; charset=utf-8");
        headerMap.put("channelType", "android");
        headerMap.put("versionNumber", APIConfig.getVersion());
        headerMap.put("systemType", getSystemType());
        HttpUtils.post(mUrl + APIConfig.LOGIN, httpContentParams.toString(), headerMap, new VolleyResponseListener() {
            @Override
            public void onSuccessCode(final JSONObject response) {
                LogUtils.DEBUG.i("密码登录成功:");
                // Password login is login mode 0.
                ThreadUtils.doSync(() -> handleLogin(context, response.toString(), callback, getCode(), getMessage(), 0));
            }

            @Override
            public void onErrorCode(int code, String message) {
                LogUtils.ERROR.i("密码失败:" + message);
                if (callback != null) {
                    callback.callback(callback.createList(0), code, message);
                }
            }
        });
    }

    /**
     * Unlike the other logins, this is not wrapped in ThreadUtils.requestSync, so the request is
     * built on the calling thread. It also builds its URL from APIConfig.getServerPath() each time
     * instead of mUrl.
     */
    public void wxLogin(final  Context context, String openId, final CallbackAdapter<UserInfoBean> listener) {
        HttpContentParams2 httpContentParams = new HttpContentParams2();
        httpContentParams.put("openId", openId);
        httpContentParams.put("device", AppUtil.getUUID(context));
        httpContentParams.put("orgCode", APIConfig.getOrgCode());
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Accept", "application/json; charset=utf-8");
        headerMap.put("channelType", "android");
        headerMap.put("versionNumber", APIConfig.getVersion());
        headerMap.put("systemType", getSystemType());
        HttpUtils.post(APIConfig.getServerPath() + APIConfig.WX_LOGIN, httpContentParams.toString(), headerMap, new VolleyResponseListener() {
            @Override
            public void onSuccessCode(final JSONObject jsonObject) {
                // WeChat login is login mode 5.
                ThreadUtils.doSync(() -> handleLogin(context, jsonObject.toString(), listener, getCode(), getMessage(), 5));
            }

            @Override
            public void onErrorCode(int code, String message) {
                if (listener != null) {
                    listener.callback(listener.createList(0), code, message);
                }
            }
        });
    }

    public void guestLogin(final Context context, String guestMobile, String guestPassword, String mobileText,
                           final CallbackAdapter<UserInfoBean> callback) {
        // The arguments are not used as their names suggest. See guestLoginImpl for the field each
        // one fills.
        ThreadUtils.requestSync(() -> guestLoginImpl(context, guestMobile, guestPassword, mobileText, callback));
    }

    private void guestLoginImpl(final Context context, String guestMobile, String guestPassword, String mobileText,
                                final CallbackAdapter<UserInfoBean> callback) {
        HttpContentParams2 httpContentParams = new HttpContentParams2();
        // The account and password come from APIConfig, not from the arguments, and the password
        // is MD5-hashed before sending. The three string arguments fill orgCode, channelType and
        // deviceToken, in that order.
        httpContentParams.put("mobile", APIConfig.getGuestAccount());
        httpContentParams.put("pwd", EncryptUtil.encryptByMd5(APIConfig.getGuestPassword()));
        httpContentParams.put("orgCode", guestMobile);
        httpContentParams.put("channelType", guestPassword);
        httpContentParams.put("deviceToken", mobileText);
        httpContentParams.put("language", ThemeUtil.getLanguageForParams(context));
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Accept", "application/json; charset=utf-8");
        headerMap.put("channelType", "android");
        headerMap.put("versionNumber", APIConfig.getVersion());
        headerMap.put("systemType", getSystemType());
        HttpUtils.post(mUrl + APIConfig.LOGIN, httpContentParams.toString(), headerMap, new VolleyResponseListener() {
            @Override
            public void onSuccessCode(final JSONObject jsonObject) {
                // Guest login is login mode 2. It posts to the same LOGIN endpoint as password
                // login.
                ThreadUtils.doSync(() -> handleLogin(context, jsonObject.toString(), callback, getCode(), getMessage(), 2));
            }

            @Override
            public void onErrorCode(int code, String message) {
                if (callback != null) {
                    callback.callback(callback.createList(0), code, message);
                }
            }
        });
    }

    public void loginWithoutPassword(final Context context, String account, final CallbackAdapter<UserInfoBean> callback) {
        ThreadUtils.requestSync(() -> loginWithoutPasswordImpl(context, account, callback));
    }

    /**
     * Password-free login uses plain HttpContentParams and EncryptHttpUtils instead of HttpUtils.
     * It sends versionNumber in the body and sends none of the custom headers the other routes
     * add.
     */
    private void loginWithoutPasswordImpl(final Context context, String account, final CallbackAdapter<UserInfoBean> callback) {
        HttpContentParams body = new HttpContentParams();
        body.put("loginName", account);
        body.put("orgCode", APIConfig.getOrgCode());
        body.put("channelType", APIConfig.getChannelType());
        body.put("device", AppUtil.getUUID(context));
        // Same tranche rule as password login: 0 for a name that isHKPhoneLegal accepts, otherwise
        // 1.
        body.put("tranche", AccountUtil.isHKPhoneLegal(account) ? 0 : 1);
        body.put("language", ThemeUtil.getLanguageForParams(context));
        body.put("versionNumber", APIConfig.getVersion());
        EncryptHttpUtils.post(mUrl + "/cus/secure_login", APIConfig.getQuotePrivateKeyUrl(), body.get(), APIConfig.getQuotePublicKey(), new VolleyResponseListener() {
            @Override
            public void onSuccessCode(JSONObject result) {
                // Password-free login is login mode 3.
                ThreadUtils.doSync(() -> handleLogin(context, result.toString(), callback, getCode(), getMessage(), 3));
            }

            @Override
            public void onErrorCode(int code, String message) {
                if (callback != null) {
                    callback.callback(callback.createList(0), code, message);
                }
            }
        });
    }

    /**
     * Shared success path for every login route. Nothing happens when callback is null.
     */
    private void handleLogin(final Context context, String content, CallbackAdapter<UserInfoBean> callback, int code, String message, int loginMode) {
        if (callback != null) {
            try {
                // If the JSON cannot be turned into a bean, either because jsonToBean returns null
                // or because it throws, the caller gets code 2018 with the server's message in
                // place of the server's code.
                UserInfoBean data = JsonUtil.jsonToBean(content, UserInfoBean.class);
                if (data != null) {
                    // loginMode records the route, for example 0 for password or 5 for WeChat, so
                    // later code can tell how the user signed in.
                    data.setLoginMode(loginMode);
                    List<UserInfoBean> results = new ArrayList<>(1);
                    results.add(data);
                    callback.callback(results, code, message);
                } else {
                    callback.callback(callback.createList(0), 2018, message);
                }
            } catch (Exception e) {
                callback.callback(callback.createList(0), 2018, message);
            }
        }
    }

    public void logout(final String sessionCode, final CallbackAdapter<JSONObject> callback) {
        // Posts no custom header map, only the session code and the language taken from the app
        // context.
        ThreadUtils.requestSync(() -> logoutImpl(sessionCode, callback));
    }

    private void logoutImpl(final String sessionCode, final CallbackAdapter<JSONObject> callback) {
        HttpContentParams2 httpContentParams = new HttpContentParams2();
        httpContentParams.put("sessionCode", sessionCode);
        httpContentParams.put("language", ThemeUtil.getLanguageForParams(BUtils.getApp()));
        HttpUtils.post(mUrl + APIConfig.LOGOUT, httpContentParams.toString(), new VolleyResponseListener() {
            @Override
            public void onSuccessCode(JSONObject jsonObject) {
                if (callback != null) {
                    // A successful transport does not mean a successful logout. Only server code 0
                    // delivers the reply object. Any other code gives an empty list carrying that
                    // code.
                    if (getCode() == 0) {
                        List<JSONObject> results = callback.createList(1);
                        results.add(jsonObject);
                        callback.callback(results, 0, getMessage());
                    } else {
                        callback.callback(callback.createList(0), getCode(), getMessage());
                    }
                }
            }

            @Override
            public void onErrorCode(int code, String message) {
                if (callback != null) {
                    callback.callback(callback.createList(0), code, message);
                }
            }
        });
    }

    /**
     * Produces a string of the form "<brand> <model> Android <release>", sent as the systemType
     * header.
     */
    private String getSystemType() {
        return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /**
     * 获取用户订阅信息
     * @param sessionCode
     * @param callback
     */
    void requestUserSubscribeInfo(String sessionCode, final CallbackAdapter<SubscribeInfo> callback) {
        // Called directly, with no ThreadUtils hand-off. It sends the session code both in the
        // body and as a header.
        HttpContentParams body = new HttpContentParams();
        body.put("sessionCode", sessionCode);
        // Starts from HttpUtils' default headers and adds orgCode and sessionCode.
        Map<String, String> headerMap = HttpUtils.createDefaultHeaderMap();
        headerMap.put("orgCode", APIConfig.getOrgCode());
        headerMap.put("sessionCode", sessionCode);
        HttpUtils.post(mUrl + APIConfig.SUBSCRIBE_USER_INFO, body.get(), headerMap, new VolleyResponseListener(){
            @Override
            public void onSuccessCode(JSONObject response) {
                if (callback != null) {
                    // Code 0 parses the reply into one SubscribeInfo. Any other code returns an
                    // empty list with that code and message.
                    if (getCode() == 0) {
                        SubscribeInfo data = JsonUtil.jsonToBean(response.toString(), SubscribeInfo.class);
                        List<SubscribeInfo> results = callback.createList(1);
                        results.add(data);
                        callback.callback(results, 0, getMessage());
                    } else {
                        callback.callback(callback.createList(0), getCode(), getMessage());
                    }
                }
            }

            @Override
            public void onErrorCode(int code, String msg) {
                if (callback != null) {
                    callback.callback(callback.createList(0), code, msg);
                }
            }
        });
    }
}
