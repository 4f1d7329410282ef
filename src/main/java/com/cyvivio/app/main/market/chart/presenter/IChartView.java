/*
 * Declares what a chart view offers its presenter: success and failure callbacks tagged with a
 * serial and a key, access to the chart widget and StockBigChartManager, and hooks that refresh
 * the display, indicator colour and trend data.
 */
package com.cyvivio.app.main.market.chart.presenter;

import com.cyvivio.app.main.market.chart.entity.TParameter;
import com.cyvivio.app.main.market.chart.helper.TrendHelper;
import com.cyvivio.app.main.market.chart.widget.SimpleQuotationChartView;

public interface IChartView {

    void onSuccess(int serial, String key, Object... result);

    void onFailed(int serial, String key, Object extra);

    void updateDisplayChild();

    SimpleQuotationChartView getChartView();

    StockBigChartManager getManager();

    void cancelCandleLineScroll();

    void updateSkillColorOfMain();

    int getCheckedIndexId();

    void updateCompletedTrendData(TrendHelper trendHelper, TParameter parameter);
}
