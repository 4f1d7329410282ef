package com.velvono.http.websocket.push;

/** The page lifecycle events that a push business follows. */
public interface BusinessLifeCycleCallback {

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onDestroyView();

    void onFragmentShown();

    void onFragmentHidden();
}
