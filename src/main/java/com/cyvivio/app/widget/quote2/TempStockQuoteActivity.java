package com.cyvivio.app.widget.quote2;

import android.view.View;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;

public class TempStockQuoteActivity extends AppBaseActivity {

    @Override
    protected void initContentView(View parentView) {

        // A new fragment is added to the container unless one was already restored. commitAllowingStateLoss
        // lets the add go through even after the state is saved.
        if (getSupportFragmentManager().findFragmentByTag("stock_quote") != null) {
            return;
        }
        TempStockQuoteFragment f = new TempStockQuoteFragment();

        getSupportFragmentManager().beginTransaction().add(R.id.test_stock_quote_activity_id,f,"stock_quote").commitAllowingStateLoss();
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.test_stock_quote_activity;
    }

    @Override
    protected void initContentData() {

    }
}
