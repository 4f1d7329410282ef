package com.cyvivio.app.main.market.chart.presenter;

import com.cyvivio.app.main.market.quotation.entity.KlineDataSet;

/**
 * Told when a K-line request has come back or failed, before the chart takes it.
 */
public interface IKlineInterceptCallback {

    void notifyRequestSuccess(KlineDataSet dataSet);

    void notifyRequestFailed(int code, String msg);
}
