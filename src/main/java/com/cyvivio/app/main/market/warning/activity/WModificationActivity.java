/*
 * Edits an existing warning and is started for a result with REQUEST_CODE. A submit passes the
 * bean to a new presenter's modify. On code 0 it returns RESULT_OK, which makes
 * WarningQueryActivity reload its list.
 */
package com.cyvivio.app.main.market.warning.activity;

import android.content.Context;

import com.cyvivio.app.main.market.quotation.entity.WarningBean;
import com.cyvivio.app.main.market.warning.presenter.WarningPresenter;

public class WModificationActivity extends WarningSetUpActivity {

    public static final int REQUEST_CODE = 1999;

    public static void start(Context context, String title, WarningBean bean) {
        start(context, title, bean, REQUEST_CODE, WModificationActivity.class);
    }

    @Override
    protected int getStyle() {
        return 1;
    }

    @Override
    protected void onSubmit(WarningBean bean) {
        new WarningPresenter(this,this).modify(bean);
    }

    @Override
    public void onResponse(int code, String msg) {
        toast(msg);
        if (code == 0) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
