package com.cyvivio.common.listener;

/**
 * Receives the JSON command a web page sends through JsObject.executeNative.
 */
public interface JsHandler {

    void executeNative(String json);
}
