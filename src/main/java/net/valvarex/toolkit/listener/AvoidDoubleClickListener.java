package net.valvarex.toolkit.listener;

import android.os.SystemClock;
import android.view.View;

/** A click listener that drops a click coming within 500 ms of the last one it handed on. */
public abstract class AvoidDoubleClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 500;
    private long lastClickTime = -MIN_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onAvoidDoubleClick(v);
        }
    }

    public abstract void onAvoidDoubleClick(View v);
}
