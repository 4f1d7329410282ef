package com.cyvivio.app.main.market.util;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.cyvivio.app.main.market.quotation.PushRegister;
import com.cyvivio.app.main.market.quotation.WebSocketContract;
import com.velvono.http.websocket.push.BusinessLifeCycleCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen's quote push: one PushRegister (one connection) named by tag, and the parameters the
 * screen subscribed. The host forwards its lifecycle, or hands in its LifecycleOwner, which then
 * forwards start, resume, pause, stop and destroy.
 */
public class PushHelper implements BusinessLifeCycleCallback {

    private final PushRegister mRegister;
    private final List<WebSocketContract.PushParameter> mParameters = new ArrayList<>();

    public PushHelper(String tag) {
        this(tag, 0);
    }

    /** Lists and fragments pass type 1; every host gets the same kind of connection. */
    public PushHelper(String tag, int type) {
        mRegister = PushRegister.register(tag);
    }

    public PushHelper(LifecycleOwner owner, String tag, int type) {
        this(tag, type);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            switch (event) {
                case ON_START: onStart(); break;
                case ON_RESUME: onResume(); break;
                case ON_PAUSE: onPause(); break;
                case ON_STOP: onStop(); break;
                case ON_DESTROY: onDestroy(); break;
                default: break;
            }
        });
    }

    /** Drops every other subscription of this helper and subscribes p. */
    public synchronized void clearAndRegister(WebSocketContract.PushParameter p) {
        for (WebSocketContract.PushParameter old : new ArrayList<>(mParameters)) {
            if (old != p) {
                unregisterParameter(old);
            }
        }
        registerParameter(p);
    }

    /** Subscribes p now if connected, else when the connection opens. */
    public synchronized void registerParameter(WebSocketContract.PushParameter p) {
        if (p == null) return;
        if (!mParameters.contains(p)) {
            mParameters.add(p);
        }
        mRegister.addParameter(p);
        mRegister.registerPush(p);
    }

    public synchronized void unregisterParameter(WebSocketContract.PushParameter p) {
        if (p == null) return;
        mParameters.remove(p);
        mRegister.unregisterPush(p);
    }

    /** Stops every subscription; they come back on resume or when shown. */
    public void unregister() {
        mRegister.unregisterPush();
    }

    public void setNeedInterceptPush(boolean needInterceptPush) {
        mRegister.setNeedInterceptPush(needInterceptPush);
    }

    @Override
    public void onCreate() {
        mRegister.onCreate();
    }

    @Override
    public void onStart() {
        mRegister.onStart();
    }

    @Override
    public void onResume() {
        mRegister.onResume();
    }

    @Override
    public void onPause() {
        mRegister.onPause();
    }

    @Override
    public void onStop() {
        mRegister.onStop();
    }

    @Override
    public synchronized void onDestroy() {
        mParameters.clear();
        mRegister.onDestroy();
    }

    @Override
    public void onFragmentShown() {
        mRegister.onFragmentShown();
    }

    @Override
    public void onFragmentHidden() {
        mRegister.onFragmentHidden();
    }

    @Override
    public synchronized void onDestroyView() {
        mParameters.clear();
        mRegister.onDestroyView();
    }
}
