package com.velvono.http;

import com.android.volley.RetryPolicy;

/** Request options besides the body and headers. */
public class HttpOtherParams {

    private final RetryPolicy mRetryPolicy = new HttpRetryPolicy();

    public RetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }
}
