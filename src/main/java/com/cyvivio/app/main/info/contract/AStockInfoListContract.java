/*
 * Pairs an A-share stock's news list screen with its presenter, which asks by market and symbol;
 * unlike the article contract, the view has no empty or error callback.
 */
package com.cyvivio.app.main.info.contract;

import android.content.Context;

import com.cyvivio.app.main.info.bean.AStockInfoListBean;
import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;

/**
 * The news list of an A-share stock.
 */
public interface AStockInfoListContract {

    interface View extends BaseView<Presenter> {

        void newsSuccess(AStockInfoListBean bean);

        Context getViewContext();
    }

    interface Presenter extends BasePresenter {

        void requestAStockInfoList(String market, String symbol);
    }
}
