/*
 * Activity base applying the AppBaseStatus theme before super.onCreate, since a theme must be set
 * before views are inflated.
 */
package com.cyvivio.app.base;

import android.os.Bundle;

import com.cyvivio.R;

public abstract class LightModeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        setTheme(R.style.AppBaseStatus);
        super.onCreate(saveInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
