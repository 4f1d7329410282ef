/*
 * Hosts HKInfoFragment in an empty layout and records a usage statistic when data is initialized.
 * An optional type id given to start is forwarded to the fragment through its arguments.
 */
package com.cyvivio.app.main.info.activity;

import android.content.Context;
import android.os.Bundle;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseActivity;
import com.cyvivio.app.main.info.fragment.HKInfoFragment;
import com.cyvivio.app.main.stats.StatisticsPresenter;

public class InfoActivity extends BaseActivity {

    public static void start(Context context) {
        start(context, false, new Bundle(), InfoActivity.class);
    }
    public static void start(Context context, int typeId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type",typeId);
        start(context, false, bundle, InfoActivity.class);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_empty;
    }

    @Override
    protected void initView() {
        HKInfoFragment fragment = HKInfoFragment.getInstance(true,true,true);

        Bundle bundle = fragment.getArguments();
        Bundle bundleParam = getIntent().getExtras();
        // Copies the type into the fragment's own arguments before it is added; with no type
        // extra, Bundle.getInt yields 0.
        if(bundleParam != null && bundle != null){
            bundle.putInt("type",bundleParam.getInt("type"));
        }

        // commitAllowingStateLoss lets the add go through even if the activity state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.empty_root_layout_id, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
        StatisticsPresenter.statisticsBehavior(this, R.string.stat_info);
    }
}
