// Stand-in for the JsBridge library (not served): a small working replacement; handlers registered by name, page messages parsed and dispatched, replies and calls sent back to the page.
package com.github.lzyzsd.jsbridge;

/**
 * The addresses the page's bridge script navigates to. "yy://__QUEUE_MESSAGE__/" says that
 * messages wait; "yy://return/_fetchQueue/" followed by the URL-encoded JSON array of them
 * delivers them.
 */
public final class BridgeUtil {

    public static final String SCHEME = "yy://";
    public static final String RETURN_DATA = SCHEME + "return/";
    public static final String FETCH_QUEUE = RETURN_DATA + "_fetchQueue/";
    public static final String JS_FETCH_QUEUE = "WebViewJavascriptBridge._fetchQueue();";
    public static final String JS_HANDLE_MESSAGE = "WebViewJavascriptBridge._handleMessageFromNative('%s');";

    private BridgeUtil() {
    }

    /** The (still URL-encoded) data of a return address, or null when the address is none. */
    public static String getDataFromReturnUrl(String url) {
        if (url.startsWith(FETCH_QUEUE)) {
            return url.substring(FETCH_QUEUE.length());
        }
        if (!url.startsWith(RETURN_DATA)) {
            return null;
        }
        String rest = url.substring(RETURN_DATA.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? "" : rest.substring(slash + 1);
    }

    /** The page-side bridge: window.WebViewJavascriptBridge with callHandler, registerHandler and send. */
    static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var queue=[],handlers={},callbacks={},uid=1,frame=document.createElement('iframe');"
            + "frame.style.display='none';document.documentElement.appendChild(frame);"
            + "function doSend(m,cb){if(cb){var id='cb_'+(uid++)+'_'+Date.now();callbacks[id]=cb;m.callbackId=id;}"
            + "queue.push(m);frame.src='" + SCHEME + "__QUEUE_MESSAGE__/';}"
            + "function dispatch(s){var m=JSON.parse(s),reply;"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb){cb(m.responseData);}return;}"
            + "if(m.callbackId){var id=m.callbackId;reply=function(d){doSend({responseId:id,responseData:d});};}"
            + "var h=handlers[m.handlerName]||bridge._messageHandler;"
            + "try{if(h){h(m.data,reply);}}catch(e){console.log('WebViewJavascriptBridge: WARNING: javascript handler threw.',m,e);}}"
            + "var bridge=window.WebViewJavascriptBridge={"
            + "init:function(h){bridge._messageHandler=h;},"
            + "send:function(d,cb){doSend({data:d},cb);},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){doSend({handlerName:n,data:d},cb);},"
            + "_fetchQueue:function(){var s=JSON.stringify(queue);queue=[];"
            + "frame.src='" + FETCH_QUEUE + "'+encodeURIComponent(s);},"
            + "_handleMessageFromNative:function(s){setTimeout(function(){dispatch(s);});}};"
            + "var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady');"
            + "ev.bridge=bridge;document.dispatchEvent(ev);})();";
}
