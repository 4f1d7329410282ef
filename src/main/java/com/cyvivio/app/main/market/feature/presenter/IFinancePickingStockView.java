/*
 * View contract that receives FpsSymbol lists as an IUpdatable, plus a number, a saved name with
 * its code and message, and FpsParams, and that exposes its FinancePickingStockPresenter.
 */
package com.cyvivio.app.main.market.feature.presenter;

import com.cyvivio.app.main.market.feature.entity.FpsSymbol;

import net.valvarex.toolkit.listener.IUpdatable;

public interface IFinancePickingStockView extends IUpdatable<FpsSymbol> {

    void onStockNumberReceived(int number);

    void onSaveStrategyNameReceived(String name, int code, String msg);

    void onFinishDataReceived(FinancePickingStockPresenter.FpsParams params);

    FinancePickingStockPresenter getPresenter();
}
