/*
 * Reads and writes single values in a private SharedPreferences file chosen on each call by
 * prefName. Each getter without a default passes a fixed one to its four-argument form, and each
 * writer edits one key and commits it at once.
 */
package net.valvarex.toolkit;

import android.content.Context;
import android.content.SharedPreferences;

/** Values in the SharedPreferences file named prefName. */
public final class PreferencesUtils {

    private PreferencesUtils() {
    }

    /**
     * Looked up again on every call rather than held, so any Context can be passed; the platform
     * hands back the same instance for the same name within a process.
     */
    private static SharedPreferences prefs(Context context, String prefName) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String prefName, String key) {
        return getBoolean(context, prefName, key, false);
    }

    public static boolean getBoolean(Context context, String prefName, String key, boolean def) {
        return prefs(context, prefName).getBoolean(key, def);
    }

    /**
     * Without a default, an absent int reads as -1, an absent string as null and an absent boolean
     * as false.
     */
    public static int getInt(Context context, String prefName, String key) {
        return getInt(context, prefName, key, -1);
    }

    public static int getInt(Context context, String prefName, String key, int def) {
        return prefs(context, prefName).getInt(key, def);
    }

    public static String getString(Context context, String prefName, String key) {
        return getString(context, prefName, key, null);
    }

    public static String getString(Context context, String prefName, String key, String def) {
        return prefs(context, prefName).getString(key, def);
    }

    public static boolean putBoolean(Context context, String prefName, String key, boolean value) {
        // commit writes to storage synchronously and returns whether the write succeeded, so the
        // caller waits for the disk on whatever thread it runs on.
        return prefs(context, prefName).edit().putBoolean(key, value).commit();
    }

    public static boolean putInt(Context context, String prefName, String key, int value) {
        return prefs(context, prefName).edit().putInt(key, value).commit();
    }

    public static boolean putString(Context context, String prefName, String key, String value) {
        return prefs(context, prefName).edit().putString(key, value).commit();
    }

    /**
     * Removing a key that is not stored still commits and returns the commit's result.
     */
    public static boolean remove(Context context, String prefName, String key) {
        return prefs(context, prefName).edit().remove(key).commit();
    }
}
