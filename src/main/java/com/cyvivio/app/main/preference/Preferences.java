/*
 * Process-wide holder that builds the state and value preferences once, reads both in its
 * constructor, and hands out the same instances afterwards.
 */
package com.cyvivio.app.main.preference;

import android.content.Context;

/**
 * The app's stored UI state and chart values, loaded once by {@link #get(Context)} when the
 * application starts.
 */
public class Preferences {

    private static Preferences sInstance;

    private final StatePreference mStatePreference;
    private final ValuePreference mValuePreference;

    private Preferences(Context context) {
        mStatePreference = new StatePreference(context, "state_preference");
        mValuePreference = new ValuePreference(context, "value_preference");
        mStatePreference.read(context);
        mValuePreference.read(context);
    }

    public static synchronized Preferences get(Context context) {
        if (sInstance == null) {
            // The application context is kept instead of the caller's, so the singleton does not
            // hold on to an activity.
            sInstance = new Preferences(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Returns null until get(Context) has run once, and it takes no lock.
     */
    public static Preferences get() {
        return sInstance;
    }

    public StatePreference getStatePreference() {
        return mStatePreference;
    }

    public ValuePreference getValuePreference() {
        return mValuePreference;
    }
}
