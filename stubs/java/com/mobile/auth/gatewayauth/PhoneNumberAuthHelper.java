// Stand-in for Alibaba's number-auth (one-click login) SDK, a sign-in service that is not rebuilt: it never hands out a token.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/** Every token request fails: the listener set at that time is told so on the main thread. */
public class PhoneNumberAuthHelper {

    /** The code the listener receives: the SDK is unavailable here. */
    static final String CODE_UNAVAILABLE = "600008";

    private static PhoneNumberAuthHelper instance;

    private final PnsReporter reporter = new PnsReporter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TokenResultListener listener;
    private String sdkInfo;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void getVerifyToken(int timeout) {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            JSONObject result = new JSONObject();
            try {
                result.put("code", CODE_UNAVAILABLE);
                result.put("msg", "one-click login is not available");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            listener.onTokenFailed(result.toString());
        });
    }
}
