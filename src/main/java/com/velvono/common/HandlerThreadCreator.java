package com.velvono.common;

import android.os.Handler;
import android.os.Looper;

/** Owns a background HandlerThread and hands out handlers on it. getThreadId() is -1 when there is none. */
public interface HandlerThreadCreator {

    Handler getHandlerForThread();

    Handler getHandlerForThread(Handler.Callback callback);

    Looper getLooper();

    int getThreadId();

    void quitSafely();
}
