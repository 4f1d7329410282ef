package com.cyvivio.app.main.preference;

import android.content.Context;

/**
 * A group of settings kept in the SharedPreferences file of the given name; read() loads them and
 * write() saves them.
 */
public abstract class AbstractPreference {

    private final String name;

    AbstractPreference(Context context, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void read(Context context);

    public abstract void write(Context context);
}
