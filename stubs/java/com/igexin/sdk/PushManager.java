// Stand-in for the Getui push SDK (not served), a push service that is not rebuilt: nothing is received from a push server.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Starts the app's push service and keeps the push switch. No client id is ever assigned, as no
 * push server is reached, and no feedback is sent.
 */
public class PushManager {

    private static final String PREFS = "getui_push";
    private static final String KEY_TURNED_ON = "turned_on";
    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends GTIntentService> intentService;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public <T extends Service> void initialize(Context context, Class<T> serviceClass) {
        context.startService(new Intent(context, serviceClass));
    }

    public <T extends GTIntentService> void registerPushIntentService(Context context, Class<T> serviceClass) {
        intentService = serviceClass;
    }

    public String getClientid(Context context) {
        return null;
    }

    public boolean isPushTurnedOn(Context context) {
        return prefs(context).getBoolean(KEY_TURNED_ON, false);
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean(KEY_TURNED_ON, true).apply();
    }

    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean(KEY_TURNED_ON, false).apply();
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
