// Stand-in for the JsBridge library (not served): a small working replacement; handlers registered by name, page messages parsed and dispatched, replies and calls sent back to the page.
package com.github.lzyzsd.jsbridge;

/** Handles a message the page sends under the handler's name; function sends the reply. */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
