package com.cyvivio.app.main.market.fragment.page;

import android.os.Bundle;

import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.entity.BaseStock;

/**
 * A page about one stock. Its arguments carry the stock ("object"), whether it loads its data as
 * soon as it is created ("what") and its position in the detail pager ("arg"); a creator that
 * passes no stock there sets mStock itself.
 */
public abstract class AbsCommonStockFragment extends BaseFragment {
    public BaseStock mStock;
    protected int mPosition;
    protected boolean needGetDataCreating;

    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        if (bundle != null) {
            BaseStock stock = bundle.getParcelable("object");
            if (stock != null) {
                mStock = stock;
            }
            needGetDataCreating = bundle.getBoolean("what", needGetDataCreating);
            mPosition = bundle.getInt("arg", mPosition);
        }
    }
}
