/*
 * Picks the tick data wrapper class for a stock from the stock type of its market.
 */
package com.cyvivio.app.main.market.chart.helper;

import android.content.Context;
import android.view.ViewGroup;

import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.quotation.Stocks;

public class TickWrapFactory {

    public BSTickDataWrap createTickWrap(Context context, ViewGroup parentView, BaseStock stock, int orientation) {
        BSTickDataWrap tickWrap;
        // Stock type 6 gets HSFiveBSTickDataWrap, and any other type gets EmptyBSTickDataWrap.
        if (Stocks.getStockType(stock.marketId) == 6) {
            tickWrap = new HSFiveBSTickDataWrap(context, parentView, stock);
        } else {
            tickWrap = new EmptyBSTickDataWrap(context, parentView, stock);
        }
        return tickWrap;
    }
}
