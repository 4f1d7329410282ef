// Stand-in for FlutterBoost and the Flutter engine (not served; a host that is not rebuilt): a Flutter route opens a plain screen naming the page.
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** The screen of a Flutter page: here a plain screen that names the page it stands for. */
public class FlutterBoostActivity extends Activity {

    static final String EXTRA_URL = "url";
    static final String EXTRA_URL_PARAMS = "url_param";
    static final String EXTRA_UNIQUE_ID = "unique_id";
    static final String EXTRA_BACKGROUND_MODE = "background_mode";
    static final String EXTRA_DESTROY_ENGINE_WITH_ACTIVITY = "destroy_engine_with_activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike FlutterBoost, whose activity attaches a Flutter engine and renders the page, this
        // stub shows only the route's url as centered text and reads no other extra.
        TextView page = new TextView(this);
        page.setGravity(Gravity.CENTER);
        page.setText(getIntent().getStringExtra(EXTRA_URL));
        setContentView(page);
    }

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterBoostActivity> activityClass;
        private FlutterActivityLaunchConfigs.BackgroundMode backgroundMode =
                FlutterActivityLaunchConfigs.BackgroundMode.opaque;
        private boolean destroyEngineWithActivity;
        private String uniqueId;
        private String url;
        private Map<String, Object> urlParams;

        public CachedEngineIntentBuilder(Class<? extends FlutterBoostActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public CachedEngineIntentBuilder backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode mode) {
            backgroundMode = mode;
            return this;
        }

        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroy) {
            destroyEngineWithActivity = destroy;
            return this;
        }

        public CachedEngineIntentBuilder uniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public CachedEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public CachedEngineIntentBuilder urlParams(Map<String, Object> params) {
            urlParams = params;
            return this;
        }

        public Intent build(Context context) {
            Intent intent = new Intent(context, activityClass);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_UNIQUE_ID, uniqueId);
            intent.putExtra(EXTRA_BACKGROUND_MODE, backgroundMode.name());
            // Nothing in this stub reads this flag, since no engine runs; in FlutterBoost it makes
            // the engine end with the activity.
            intent.putExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, destroyEngineWithActivity);
            if (urlParams != null) {
                intent.putExtra(EXTRA_URL_PARAMS, (Serializable) new HashMap<>(urlParams));
            }
            return intent;
        }
    }
}
