package com.velvono.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** Starts a named HandlerThread at construction and hands out handlers on its looper. */
public class HandlerThreadHelper implements HandlerThreadCreator {

    private final HandlerThread mThread;
    private final Handler mHandler;

    public HandlerThreadHelper(String threadName) {
        mThread = new HandlerThread(threadName);
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    @Override
    public Handler getHandlerForThread() {
        return mHandler;
    }

    @Override
    public Handler getHandlerForThread(Handler.Callback callback) {
        return new Handler(mThread.getLooper(), callback);
    }

    @Override
    public Looper getLooper() {
        return mThread.getLooper();
    }

    /** The thread's id, or -1 once it has quit. */
    @Override
    public int getThreadId() {
        return mThread.isAlive() ? mThread.getThreadId() : -1;
    }

    @Override
    public void quitSafely() {
        mThread.quitSafely();
    }
}
