package com.cyvivio.app.main.market.chart.presenter;

import com.cyvivio.app.main.market.chart.helper.TrendHelper;
import com.cyvivio.app.main.market.quotation.SimpleStock;

import net.valvarex.toolkit.listener.TCallback;

/**
 * Fetches the trend (intraday) data of a stock for its intraday indicators.
 */
public interface TrendIndexDataProvider {

    void getTrendDataList(SimpleStock stock, TCallback<TrendHelper> callback);
}
