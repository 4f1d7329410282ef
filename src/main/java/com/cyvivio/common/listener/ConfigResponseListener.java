/*
 * Gives its base response listener the keys "code", "message" and "result"; its error and success
 * callbacks are empty, so neither outcome does anything here.
 */
package com.cyvivio.common.listener;

import com.velvono.http.AbstractResponseListener;

import org.json.JSONObject;

public class ConfigResponseListener extends AbstractResponseListener {
    @Override
    protected String[] getKeys() {
        return new String[]{"code", "message", "result"};
    }

    @Override
    public void onErrorCode(int code, String error) {

    }

    @Override
    public void onSuccessCode(JSONObject response) {

    }
}
