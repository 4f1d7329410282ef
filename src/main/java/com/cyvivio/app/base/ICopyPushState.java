package com.cyvivio.app.base;

/**
 * State of a quote object that real-time push data has been copied into.
 */
public interface ICopyPushState {

    void clearCopyPushState();

    boolean isCopyPush();

    void setCopyPushState(boolean copyPush);
}
