package com.velvono.http;

import net.valvarex.toolkit.CallbackAdapter;

/** A VolleyResponseListener whose errors reach the callback as an empty list with the code and message. */
public abstract class VolleyResponseAdapter<T> extends VolleyResponseListener {

    protected final CallbackAdapter<T> mCallback;

    public VolleyResponseAdapter(CallbackAdapter<T> callback) {
        mCallback = callback;
    }

    @Override
    public void onErrorCode(int code, String message) {
        if (mCallback != null) {
            mCallback.callback(mCallback.createList(0), code, message);
        }
    }
}
