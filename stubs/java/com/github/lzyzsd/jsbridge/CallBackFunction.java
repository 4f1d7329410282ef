// Stand-in for the JsBridge library (not served): a small working replacement; handlers registered by name, page messages parsed and dispatched, replies and calls sent back to the page.
package com.github.lzyzsd.jsbridge;

/** Receives the answer to a message. */
public interface CallBackFunction {

    void onCallBack(String data);
}
