// Stand-in for the Getui push SDK (not served), a push service that is not rebuilt: nothing is received from a push server.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The SDK's long-running service; PushManager.initialize starts the app's subclass of it. */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
