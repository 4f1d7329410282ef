package net.valvarex.quote.sdk;

import dz.app.quote.DZUtils;

/** Told of the gateway connection's state and traffic; every method does nothing but log when debugging. */
public class StateCallbackAdapter {

    private static final String TAG = "QuoteClient";

    public void onOpen(String address) {
    }

    public void onError(String reason, Exception e) {
    }

    /** The gateway's answer to the login: code 0 is granted. */
    public void onPermissionResult(String address, int code, String message) {
    }

    public void onClose(String address, int code, String message) {
        if (DZUtils.isDebug()) {
            net.valvarex.toolkit.log.LogUtils.DEBUG.d(TAG, "closed " + address + " " + code + " " + message);
        }
    }

    public void onMessageReceived(String msg) {
        if (DZUtils.isDebug()) {
            net.valvarex.toolkit.log.LogUtils.DEBUG.d(TAG, "<< " + msg);
        }
    }

    public void onMessageSent(String req, boolean isSuccess) {
        if (DZUtils.isDebug()) {
            net.valvarex.toolkit.log.LogUtils.DEBUG.d(TAG, (isSuccess ? ">> " : ">> (not sent) ") + req);
        }
    }
}
