/*
 * A placeholder tick wrapper whose layout is a bare TextView and whose bid/ask update does
 * nothing. It keeps the base class's tick loading and push handling.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.quotation.entity.Symbol;

/**
 * 空的买卖五档、行情盘口、成交明细
 *
 */
public class EmptyBSTickDataWrap extends BSTickDataWrap {
    EmptyBSTickDataWrap(Context context, ViewGroup parent, BaseStock stock) {
        super(context, parent, stock);
    }

    @Override
    public View inflate() {
        // The flag is set even when no view is built: if the context is null, for example after
        // onDestroy, null is returned.
        isInflated = true;
        if (mContext != null) {
            mRootLayout = new TextView(mContext);
            return mRootLayout;
        }
        return null;
    }

    /**
     * The placeholder has no bid/ask content to refresh.
     */
    @Override
    public void updateBSPriceVolumeData(Symbol symbol) {

    }

}
