package com.velvono.http;

import hk.android.volley.VolleyError;

import org.json.JSONObject;

/** Hands every answer that arrived to onSuccessCode, whatever its code; the listener reads it itself. */
public abstract class VolleyCompleteListener implements ResponseListener {

    @Override
    public void onResponse(JSONObject response) {
        onSuccessCode(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        onErrorCode(VolleyUtils.getCodeBy(error), String.valueOf(error));
    }
}
