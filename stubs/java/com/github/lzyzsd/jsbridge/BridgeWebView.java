// Stand-in for the JsBridge library (not served): a small working replacement; handlers registered by name, page messages parsed and dispatched, replies and calls sent back to the page.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView that talks to its page. The page's messages, {handlerName, data, callbackId}, go to
 * the handler registered under that name, whose reply goes back as {responseId, responseData};
 * callHandler sends {handlerName, data[, callbackId]} to the page, whose reply reaches the given
 * callback. Messages to a page whose bridge is not installed yet wait until it is.
 */
public class BridgeWebView extends WebView {

    /** Told when the page scrolls. */
    public interface OnWebViewScrollChangeListener {
        void onWebViewScrollChanged(BridgeWebView webView, int l, int t, int oldl, int oldt);
    }

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private List<String> startupMessages = new ArrayList<>();
    private long uniqueId;
    private WebClientInterceptHandler interceptHandler;
    private OnWebViewScrollChangeListener scrollChangeListener;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        queueMessage(message);
    }

    public void setWebClientInterceptHandler(WebClientInterceptHandler handler) {
        interceptHandler = handler;
    }

    WebClientInterceptHandler getWebClientInterceptHandler() {
        return interceptHandler;
    }

    public void setOnWebViewScrollChangeListener(OnWebViewScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onWebViewScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /** The page has messages waiting: ask it for them. */
    void flushMessageQueue() {
        evaluateJavascript(BridgeUtil.JS_FETCH_QUEUE, null);
    }

    /** The page's waiting messages, a JSON array: replies reach their callbacks, the rest their handlers. */
    void handlerReturnData(String data) {
        JSONArray messages;
        try {
            messages = new JSONArray(data);
        } catch (JSONException e) {
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message == null) {
                continue;
            }
            String responseId = message.optString("responseId", null);
            if (responseId != null) {
                CallBackFunction callBack = responseCallbacks.remove(responseId);
                if (callBack != null) {
                    callBack.onCallBack(stringOf(message.opt("responseData")));
                }
                continue;
            }
            BridgeHandler handler = handlers.get(message.optString("handlerName", ""));
            if (handler == null) {
                continue;
            }
            String callbackId = message.optString("callbackId", null);
            CallBackFunction reply = callbackId == null ? result -> { } : result -> {
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", result);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                queueMessage(response);
            };
            handler.handler(stringOf(message.opt("data")), reply);
        }
    }

    /** The page has loaded: install the bridge and send what waited for it. */
    void installBridge() {
        evaluateJavascript(BridgeUtil.BRIDGE_JS, null);
        List<String> waiting = startupMessages;
        startupMessages = null;
        if (waiting != null) {
            for (String message : waiting) {
                dispatchMessage(message);
            }
        }
    }

    /** A new page starts without the bridge: messages wait again. */
    void onBridgeGone() {
        if (startupMessages == null) {
            startupMessages = new ArrayList<>();
        }
    }

    private void queueMessage(JSONObject message) {
        if (startupMessages != null) {
            startupMessages.add(message.toString());
        } else {
            dispatchMessage(message.toString());
        }
    }

    private void dispatchMessage(String json) {
        String escaped = json.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        evaluateJavascript(String.format(BridgeUtil.JS_HANDLE_MESSAGE, escaped), null);
    }

    private static String stringOf(Object value) {
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }
}
