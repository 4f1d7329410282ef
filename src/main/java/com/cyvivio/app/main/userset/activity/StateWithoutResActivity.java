package com.cyvivio.app.main.userset.activity;

import android.content.Context;

import com.cyvivio.R;

import net.valvarex.toolkit.UIUtils;

/**
 * The disclaimer: the protocol screen showing the "withoutres" text, without the agree button.
 */
public class StateWithoutResActivity extends ProtocolActivity {

    public static void start(Context context) {
        start(context, UIUtils.getString(context, R.string.about_us_mz), true, WITHOUT_LIABILITY, StateWithoutResActivity.class);
    }
}
