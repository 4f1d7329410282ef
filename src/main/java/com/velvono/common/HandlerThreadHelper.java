package com.velvono.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Starts a named HandlerThread at construction and hands out handlers on its looper. A chart that
 * goes quits it, and the next chart of the same screen gets a new one.
 */
public class HandlerThreadHelper implements HandlerThreadCreator {

    private final String mName;
    private HandlerThread mThread;
    private Handler mHandler;

    public HandlerThreadHelper(String threadName) {
        mName = threadName;
        getLooper();
    }

    @Override
    public Handler getHandlerForThread() {
        getLooper();
        return mHandler;
    }

    @Override
    public Handler getHandlerForThread(Handler.Callback callback) {
        return new Handler(getLooper(), callback);
    }

    @Override
    public synchronized Looper getLooper() {
        if (mThread == null) {
            mThread = new HandlerThread(mName);
            mThread.start();
            mHandler = new Handler(mThread.getLooper());
        }
        return mThread.getLooper();
    }

    /** The thread's id, or -1 once it has quit. */
    @Override
    public synchronized int getThreadId() {
        return mThread != null && mThread.isAlive() ? mThread.getThreadId() : -1;
    }

    @Override
    public synchronized void quitSafely() {
        if (mThread != null) {
            mThread.quitSafely();
            mThread = null;
        }
    }
}
