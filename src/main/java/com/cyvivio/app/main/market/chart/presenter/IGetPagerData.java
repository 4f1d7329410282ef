package com.cyvivio.app.main.market.chart.presenter;

import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.Symbol;

/**
 * The quote and finance data of the stock page that holds the chart.
 */
public interface IGetPagerData {

    Symbol getSymbol();

    Finance getFinance();
}
