/*
 * Keeps the intraday-reminder and sound switches in static fields backed by per-account
 * preferences. Guests and empty accounts share one "Guest" store. Writes update both the field and
 * the preferences. The no-argument reads return only the cached field, so they stay true until a
 * write or readSwitch(Context) loads the stored value.
 */
package com.cyvivio.app.main.market.feature.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.market.feature.entity.FiwSettingBean;
import com.cyvivio.common.AccountUtil;

import net.valvarex.toolkit.PreferencesUtils;

public final class FutureIndexCache {
    private static final String SP_NAME = "_FutureIndexWarning";
    private static final String KEY_SWITCH = "Fiw_Switch";
    private static final String KEY_SOUND_SWITCH = "Fiw_SoundSwitch";
    private static final String KEY_CONTENT = "Fiw_Content";

    private static boolean isFutureIndexEnabled = true;//盘中提醒开关
    private static boolean isFutureIndexSoundEnabled = true;//声音提醒开关

    private static String getName(Context context) {
        String account = AccountUtil.getAccount(context);
        // An empty account and the configured guest account map to the same store name, so guests
        // share their settings.
        if (TextUtils.isEmpty(account) || APIConfig.getGuestAccount().equals(account)) {
            account = "Guest";
        }

        return account + SP_NAME;
    }

    public static void write(Context context, FiwSettingBean bean) {

    }

    public static synchronized void writeSwitch(Context context, boolean isEnabled) {
        isFutureIndexEnabled = isEnabled;
        PreferencesUtils.putBoolean(context, getName(context), KEY_SWITCH, isEnabled);
    }

    public static synchronized boolean readSwitch() {
        return isFutureIndexEnabled;
    }

    public static synchronized boolean readSwitch(Context context) {
        // A missing preference reads as true, and the loaded value also refreshes the cached field
        // that readSwitch() returns.
        isFutureIndexEnabled = PreferencesUtils.getBoolean(context,
                getName(context), KEY_SWITCH, true);
        return isFutureIndexEnabled;
    }

    public static synchronized void writeSoundSwitch(Context context, boolean isEnabled) {
        isFutureIndexSoundEnabled = isEnabled;
        PreferencesUtils.putBoolean(context, getName(context), KEY_SOUND_SWITCH, isEnabled);
    }

    public static synchronized boolean readSoundSwitch() {
        return isFutureIndexSoundEnabled;
    }

}
