package com.velvono.http;

import hk.android.volley.Response;

/** A GET of a URL that already holds its query; the answer is read as text. */
public class GetStringRequest extends PostStringRequest {

    public GetStringRequest(String url, String body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, body, listener, errorListener);
    }
}
