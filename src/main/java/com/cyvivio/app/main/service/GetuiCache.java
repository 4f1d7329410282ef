package com.cyvivio.app.main.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvivio.common.BUtils;

/**
 * Gives each push notification its own id: a counter kept in the preferences, beginning at 1200.
 */
public class GetuiCache {

    private static final String NAME = "getui_cache";
    private static final String KEY_ID = "notify_id";
    private static final int BEGIN_ID = 1200;

    public static synchronized int increase() {
        SharedPreferences sp = BUtils.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        int id = sp.getInt(KEY_ID, BEGIN_ID - 1) + 1;
        sp.edit().putInt(KEY_ID, id).apply();
        return id;
    }
}
