/*
 * Wraps a single HSHKStockQuoteFragment child. initLayout reads the "type" and "object" arguments,
 * maps the reference stock to the SimpleStock that the list should load, and adds the child under
 * stock_quote_root_layout_id.
 */
package com.cyvivio.app.main.market.hkstock.hkhs.fragment;

import android.os.Bundle;
import android.view.View;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.quotation.SimpleStock;

/**
 * 港股通下的股票列表页面，按参考代码选择列表对应的市场
 */

public class HSHKPagerFragment extends BaseFragment {

    private HSHKStockQuoteFragment mFragment;
    @Override
    protected void initLayout(View rootView) {
        BaseStock symbol = new BaseStock(-1, "");
        SimpleStock refer = SimpleStock.EMPTY;
        int type = -1;
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            SimpleStock ref = bundle.getParcelable("object");
            if(ref != null){
                symbol.marketId = ref.marketId;
                symbol.code = ref.code;
                refer = ref;
            }
        }
        // Without arguments, type stays -1 and the mapping receives SimpleStock.EMPTY, and both
        // are still passed to the child.
        SimpleStock stock = getSimpleStockForList(refer);
        mFragment = new HSHKStockQuoteFragment();
        Bundle params = new Bundle();
        params.putInt("type", type);
        params.putParcelable("object", stock);
        mFragment.setArguments(params);
        // commitAllowingStateLoss lets the add go through even after the host's state has been
        // saved, though that add is then missing from the saved state.
        getChildFragmentManager().beginTransaction()
                .add(R.id.stock_quote_root_layout_id, mFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Only the four listed codes map to their own SimpleStock with a third argument of 3; any
     * other code, or a null reference, yields (-1, "", 1).
     */
    private SimpleStock getSimpleStockForList(SimpleStock refer){
        if(refer != null){
            if("SHHK04".equals(refer.code)) return new SimpleStock(8300, "", 3);
            if("SZHK04".equals(refer.code)) return new SimpleStock(8600, "", 3);
            if("SHHK05".equals(refer.code)) return new SimpleStock(8400, "", 3);
            if("SZHK05".equals(refer.code)) return new SimpleStock(8500, "", 3);
        }
        return new SimpleStock(-1, "", 1);
    }

    @Override
    protected void initData() {}

    @Override
    protected void onFragmentShown(boolean isInit) {
        // The child is told it is shown only on the first showing.
        if (isInit) {
            if(mFragment != null) mFragment.onFragmentShown();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_market_hshk_pager;
    }
}
