/*
 * Receives stock chart series, per-side fund flow series and converted HSHKBaseStock quotes from
 * HSHKFundFlowPresenter, with isSh or hkType identifying the side.
 */
package com.cyvivio.app.main.market.hkstock.hkhs.presenter;

import com.cyvivio.app.main.market.hkstock.hkhs.entity.HSHKBaseStock;
import com.velvono.common.BaseView;

import java.util.List;

public interface IFundFlowListener extends BaseView<HSHKFundFlowPresenter> {
    void onUpdateStockChart(List<FundFlowData> data);

    void onUpdateFundChart(List<FundFlowData> fundFlows, boolean isSh);

    void onUpdateFundFlow(HSHKBaseStock baseStock, boolean isSh);

    void onUpdateFundFlow(HSHKBaseStock baseStock, int hkType);

    void onUpdateFundFlowList(List<HSHKBaseStock> stockList);
}
