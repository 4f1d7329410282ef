package com.cyvivio.app.main.market.chart.presenter;

import net.valvarex.quote.chart.IndexTransfer;

import java.util.List;

/**
 * The results of an indicator calculation for one stock, one per indicator asked for.
 */
public interface OnCalculateIndexResultListener {

    void onResult(int marketId, String code, List<IndexTransfer> list);
}
