package net.valvarex.toolkit.common;

import android.app.Application;
import android.content.Context;

/** Holds the application context for code that has no Context of its own. Set once by init(). */
public final class AppContext {

    private static volatile AppContext sInstance;
    private final Context mContext;

    private AppContext(Context context) {
        mContext = context;
    }

    public static synchronized void init(Application application) {
        sInstance = new AppContext(application);
    }

    public static boolean isInitialized() {
        return sInstance != null;
    }

    public static AppContext getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("AppContext.init(Application) has not been called");
        }
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }
}
