/*
 * Exposes one WebView JavaScript method, executeNative, which logs the incoming JSON string and
 * passes it unchanged to the injected JsHandler.
 */
package com.cyvivio.common;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.cyvivio.common.listener.JsHandler;

public class JsObject {
    private JsHandler handler;

    public JsObject(JsHandler handler) {
        this.handler = handler;
    }

    @JavascriptInterface
    public void executeNative(String json) {
        Log.d("js", "executeNative: " + json);
        handler.executeNative(json);
    }
}
