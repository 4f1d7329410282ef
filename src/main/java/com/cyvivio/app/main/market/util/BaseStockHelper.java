/*
 * Fills three TextViews, fixed at construction, with a stock's price, signed change and signed
 * change percent. All three get the one colour BUtils derives from the change, so each updateView
 * call repaints them together.
 */
package com.cyvivio.app.main.market.util;

import android.content.Context;
import android.widget.TextView;

import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.common.BUtils;

import net.valvarex.toolkit.QuoteUtils;

/**
 * Shows a stock's price, change and change percent, coloured by the change.
 */
public class BaseStockHelper {

    private final Context mContext;
    private final TextView mPriceView;
    private final TextView mChangeView;
    private final TextView mChangePctView;

    public BaseStockHelper(Context context, TextView priceView, TextView changeView, TextView changePctView) {
        mContext = context;
        mPriceView = priceView;
        mChangeView = changeView;
        mChangePctView = changePctView;
    }

    public void updateView(BaseStock stock) {
        if (stock == null) {
            return;
        }
        double change = stock.getChange();
        int color = BUtils.getColor(mContext, change);
        // Price and change use the stock's own decimal count, while the percent always shows two
        // decimals.
        mPriceView.setText(QuoteUtils.getPrice(stock.price, stock.dec));
        mChangeView.setText(QuoteUtils.getWithSign(change, stock.dec));
        mChangePctView.setText(QuoteUtils.getPercentWithSign(stock.getChangePct(), 2));
        mPriceView.setTextColor(color);
        mChangeView.setTextColor(color);
        mChangePctView.setTextColor(color);
    }
}
