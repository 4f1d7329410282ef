/*
 * Launcher-only subclass: start passes SingleTipsActivity.class to the inherited start, so this
 * class is the activity opened.
 */
package com.cyvivio.app.base;

import android.content.Context;

import com.cyvivio.app.main.service.entity.GetuiPushInfo;

import java.io.Serializable;

public class SingleTipsActivity extends TipsActivity {
    public static void start(Context context, int what, GetuiPushInfo bean, Serializable serializable) {
        start(context, what, bean, serializable, SingleTipsActivity.class);
    }
}
