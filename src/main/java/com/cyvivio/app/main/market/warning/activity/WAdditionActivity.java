/*
 * Adds a price warning for one stock, using the form from WarningSetUpActivity. Setup creates a
 * WarningPresenter that reports to this screen and queries the existing warnings straight away. If
 * one of them matches the stock, the form switches to editing it. A submit goes to the presenter's
 * add; on success the screen broadcasts, opens the warning list and closes.
 */
package com.cyvivio.app.main.market.warning.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.quotation.entity.WarningBean;
import com.cyvivio.app.main.market.warning.presenter.IWarning;
import com.cyvivio.app.main.market.warning.presenter.WarningPresenter;
import com.cyvivio.app.main.stats.StatisticsPresenter;

import java.util.List;

public class WAdditionActivity extends WarningSetUpActivity implements IWarning.IQuery {
    private WarningPresenter mPresenter = null;

    public static void start(Context context, BaseStock stock) {
        String title = context.getResources().getString(R.string.act_add_warning);
        start(context, stock, title, WAdditionActivity.class);
    }


    @Override
    protected void initContentData() {
        super.initContentData();
        mPresenter = new WarningPresenter(this);
        mPresenter.setIResultListener(this);
        mPresenter.setIQueryListener(this);
        // The query runs during setup so that an existing warning for this stock can fill the form
        // before the user edits it.
        mPresenter.query();
        StatisticsPresenter.statisticsBehavior(this, R.string.stat_add_warning);
    }

    @Override
    protected int getStyle() {
        return 0;
    }

    @Override
    protected void onSubmit(WarningBean bean) {
        mPresenter.add(bean);
    }

    @Override
    public void onResponse(int code, String msg) {
        toast(msg);
        // Only code 0 counts as success; any other code shows the message and leaves the form
        // open.
        if (code == 0) {
            // 广播-预警变动成功，通知预警查询界面
            sendBroadcast(new Intent("action.warn_add_success"));
            // 添加预警成功-跳转
            WarningQueryActivity.start(this, "user");
            finish();
        }
    }

    @Override
    public void onQueryError(int code, String msg) {
        // ignore
    }

    @Override
    public void notifyDataSetChanged(List<WarningBean> list) {
        for (WarningBean bean : list) {
            // A warning matches only when the market id and a non-empty code both equal the
            // current stock's; with a null mStock nothing matches.
            if (mStock != null && bean.marketId == mStock.marketId && !TextUtils.isEmpty(bean.code) && bean.code.equals(mStock.code)) {
                updateWarningData(bean);
                // updateWarningData runs on the calling thread, while the delete button and title
                // changes are posted to the UI thread.
                runOnUiThread(() -> {
                    mDeleteView.setVisibility(View.VISIBLE);
                    setTitle(R.string.act_setup_warning);
                });
                // Only the first matching warning is used.
                break;
            }
        }
    }
}
