/*
 * Sends a request whose body is the given text and hands the answer, decoded as text, to a
 * listener. The public constructor always makes a POST; the package-level one lets a subclass pick
 * the method, as GetStringRequest does with GET.
 */
package com.velvono.http;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import hk.android.volley.Request;
import hk.android.volley.Response;

import java.nio.charset.Charset;

/** A POST whose body is the given text and whose answer is read as text. */
public class PostStringRequest extends Request<String> {

    private final String mBody;
    private final Response.Listener<String> mListener;

    public PostStringRequest(String url, String body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(Method.POST, url, body, listener, errorListener);
    }

    PostStringRequest(int method, String url, String body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mBody = body;
        mListener = listener;
    }

    @Override
    public byte[] getBody() {
        // The body is encoded as UTF-8; a null body gives null rather than an empty array.
        return mBody == null ? null : mBody.getBytes(Charset.forName("UTF-8"));
    }

    @Override
    protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
        // The charset is taken from the answer's Content-Type header, with UTF-8 when none is
        // named.
        String text = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
        return com.android.volley.Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // Without a listener the answer is dropped.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
