package com.cyvivio.app;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.cyvivio.common.AccountUtil;

/**
 * Bound by MainActivity while it lives: refreshes the user's subscription (function permission)
 * configuration from the server when bound and when the login changes.
 */
public class MainService extends Service {

    private final MainBinder mBinder = new MainBinder();
    private boolean isRunning = false;

    public class MainBinder extends Binder {
        public MainService getService() {
            return MainService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void startTask() {
        isRunning = true;
        checkSubscribeConfig(this);
    }

    public void stopTask() {
        isRunning = false;
    }

    public void checkSubscribeConfig(Context context) {
        if (!isRunning) {
            return;
        }
        AccountUtil.getSubscribeCache().requestSubscriptionFromInternet(context.getApplicationContext(),
                AccountUtil.getAccount(context), AccountUtil.getSessionCode(context), 3);
    }
}
