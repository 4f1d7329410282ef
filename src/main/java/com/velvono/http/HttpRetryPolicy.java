package com.velvono.http;

import com.android.volley.DefaultRetryPolicy;

/** The app's Volley retry policy: 15 s per attempt, no retry (a POST is not sent twice). */
public class HttpRetryPolicy extends DefaultRetryPolicy {

    static final int TIMEOUT_MS = 15000;

    public HttpRetryPolicy() {
        super(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }
}
