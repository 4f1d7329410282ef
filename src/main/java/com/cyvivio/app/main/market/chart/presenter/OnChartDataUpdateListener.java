/*
 * A callback interface with two kinds of calls. onSuccess and onFailed report a request by command
 * number and serial. Each update method hands over one kind of chart data: trend data through a
 * TrendHelper, and indicator series as parallel lists of strings.
 */
package com.cyvivio.app.main.market.chart.presenter;

import com.cyvivio.app.main.market.chart.entity.TParameter;
import com.cyvivio.app.main.market.chart.helper.TrendHelper;

import net.valvarex.quote.chart.IndexResult;
import net.valvarex.quote.chart.IndexTransfer;
import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.quote.chart.layer.MacdHistogram;

import java.util.List;

/**
 * Receives the chart data the chart presenter fetched or calculated, to draw it.
 */
public interface OnChartDataUpdateListener {

    /**
     * objects is varargs, so how many arguments arrive and of what types depends on cmd; a
     * receiver must check cmd before casting any of them.
     */
    void onSuccess(int cmd, String serial, Object... objects);

    void onFailed(int cmd, String serial, Object data);

    void updateOneDayData(TrendHelper helper, TParameter parameter);

    void updateFiveDayData(TrendHelper helper, TParameter parameter);

    /**
     * Unlike the MACD and RSI updates, this one takes its count as addIndex and its flag as
     * isFirst.
     */
    void updateKDJData(List<String> kList, List<String> dList, List<String> jList, int addIndex, boolean isFirst, boolean isTrend);

    void updateMACDData(List<String> difList, List<String> deaList, List<MacdHistogram.MacdBean> macdList, int addSize, boolean isLeft, boolean isTrend);

    void updateRSIData(List<String> rList, List<String> sList, List<String> iList, int addSize, boolean isLeft, boolean isTrend);

    void updateSpecialIndex(List<CandleLine.CandleLineBean> klist, List<IndexTransfer> transfers, String skillType, boolean isFromAPI, boolean isTrend);

    /** Returns whether the K-lines were taken. */
    boolean updateKData(List<CandleLine.CandleLineBean> klist, int ktime, int addSize, boolean isLeft);

    void cancelKlineDataUpdate();

    void updateOtherIndex(IndexResult indexResult, String skillType, int addSize, boolean isLeft, boolean isTrend);

    void updateTrendVOLData(TrendHelper helper);
}
