/*
 * Activity base that applies the AppBaseStatus theme before BaseActivity.onCreate builds the
 * window; getStatusColor returns Integer.MAX_VALUE unless overridden.
 */
package com.cyvivio.app.base;

import android.os.Bundle;

import com.cyvivio.R;

public abstract class DarkModeActivity extends BaseActivity {

    protected int getStatusColor(){
        return Integer.MAX_VALUE;
    }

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
