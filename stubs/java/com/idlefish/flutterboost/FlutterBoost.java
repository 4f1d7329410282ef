// Stand-in for FlutterBoost and the Flutter engine (not served; a host that is not rebuilt): a Flutter route opens a plain screen naming the page.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Map;

/**
 * Keeps the app's delegate and the activity on top. Without a Flutter engine every route that
 * open() is given is a Flutter page, so it goes to the delegate's pushFlutterRoute, and events
 * for Flutter have no listener.
 */
public class FlutterBoost {

    /** Told when the engine has started; no engine runs here. */
    public interface Callback {
    }

    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private FlutterBoostDelegate delegate;
    private Activity currentActivity;

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        this.delegate = delegate;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public Activity currentActivity() {
        return currentActivity;
    }

    public void open(FlutterBoostRouteOptions options) {
        delegate.pushFlutterRoute(options);
    }

    public void sendEventToFlutter(String key, Map<String, Object> args) {
    }
}
