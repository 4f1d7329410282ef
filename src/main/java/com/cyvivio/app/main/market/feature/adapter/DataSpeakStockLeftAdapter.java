/*
 * Fills the fixed left column of a data-speaking stock list with each row's name and market, inset
 * 10dp from the left, and lets the base helper lay out the item.
 */
package com.cyvivio.app.main.market.feature.adapter;

import android.content.Context;

import com.cyvivio.app.main.market.feature.entity.DataSpeakingStockBean;
import com.cyvivio.app.widget.quote.AbsSimpleLeftAdapter;
import com.cyvivio.app.widget.quote.IConvert;
import com.cyvivio.app.widget.quote.LeftAdapter;
import com.cyvivio.common.BUtils;

public class DataSpeakStockLeftAdapter extends AbsSimpleLeftAdapter<DataSpeakingStockBean> {
    public DataSpeakStockLeftAdapter(Context context, IConvert<DataSpeakingStockBean> convert) {
        super(context, convert);
    }

    @Override
    protected boolean handleConvertItemView(LeftAdapter.LeftViewHold leftHold, DataSpeakingStockBean cell) {
        String name = cell.getStockName();
        getHelper().setNameCodePadding(leftHold.itemView, BUtils.dp2px(10), 0, 0, 0);
        cell.getStockCode();
        // String concatenation turns the market value into text, whatever its type.
        String market = ""+cell.getStockMarket();
        return getHelper().handleItemView(leftHold.itemView, name, market, null);
    }
}
