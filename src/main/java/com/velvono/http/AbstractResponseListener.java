package com.velvono.http;

import hk.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Reads the answer's envelope under the keys of getKeys(): {code key, message key, data key}.
 * Code SUCCESS hands the whole answer to onSuccessCode; any other code, or an answer without a
 * code, goes to onErrorCode with the message. A transport error goes to onErrorCode with the
 * VolleyUtils code of its kind. getCode() and getMessage() hold the values read last.
 */
public abstract class AbstractResponseListener implements ResponseListener {

    private int mCode = ERROR;
    private String mMessage = ERROR_MSG;

    /** The envelope's key names: code, message, data. */
    protected String[] getKeys() {
        return new String[]{"code", "message", "data"};
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public void onResponse(JSONObject response) {
        String[] keys = getKeys();
        if (response == null || !response.has(keys[0])) {
            mCode = ERROR;
            mMessage = ERROR_MSG;
        } else {
            mCode = response.optInt(keys[0], ERROR);
            mMessage = response.has(keys[1]) ? response.optString(keys[1]) : response.optString("msg");
        }
        if (mCode == SUCCESS) {
            onSuccessCode(response);
        } else {
            onErrorCode(mCode, mMessage);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        mCode = VolleyUtils.getCodeBy(error);
        mMessage = String.valueOf(error);
        onErrorCode(mCode, mMessage);
    }
}
