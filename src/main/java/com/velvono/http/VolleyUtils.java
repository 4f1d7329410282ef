package com.velvono.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import hk.android.volley.BadURLError;
import hk.android.volley.NoConnectionError;
import hk.android.volley.ParseError;
import hk.android.volley.ServerError;
import hk.android.volley.TimeoutError;

import net.valvarex.toolkit.common.AppContext;

import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/** The app's Volley request queue, and the result code of each kind of Volley error. */
public final class VolleyUtils {

    private static RequestQueue sQueue;

    private VolleyUtils() {
    }

    /** The queue made by initTrustAllCerts, or else a default queue on the application context. */
    public static synchronized RequestQueue getRequestQueue() {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(AppContext.getInstance().getContext(), new HurlStack());
        }
        return sQueue;
    }

    /** Makes the queue with an HTTPS stack that checks server certificates with the platform's trusted authorities. */
    public static synchronized void initTrustAllCerts(Context context) {
        SSLSocketFactory factory = null;
        try {
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, null, new SecureRandom());
            factory = ssl.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // the default factory stays in use
        }
        if (sQueue != null) {
            sQueue.stop();
        }
        sQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(null, factory));
    }

    /** The ResponseListener.ERR_* code of the error's kind (ERR_RESPONSE when none fits). */
    public static int getCodeBy(VolleyError error) {
        Throwable cause = error == null ? null : error.getCause();
        if (cause instanceof UnknownHostException) {
            return ResponseListener.ERR_UNKNOWN_HOST;
        }
        if (error instanceof BadURLError || cause instanceof MalformedURLException) {
            return ResponseListener.ERR_BAD_URL;
        }
        if (error instanceof TimeoutError) {
            return ResponseListener.ERR_TIMEOUT;
        }
        if (error instanceof NoConnectionError) {
            return ResponseListener.ERR_NO_CONNECTION;
        }
        if (error instanceof AuthFailureError) {
            return ResponseListener.ERR_AUTH_FAILURE;
        }
        if (error instanceof ServerError) {
            return ResponseListener.ERR_SERVER;
        }
        if (error instanceof ParseError) {
            return cause != null ? ResponseListener.ERR_PARSE_EXCEPTION : ResponseListener.ERR_PARSE;
        }
        return ResponseListener.ERR_RESPONSE;
    }
}
