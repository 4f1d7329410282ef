/*
 * Pairs an A-share article screen with its presenter: the presenter asks by info id, market and
 * symbol, and the view hears one of three outcomes.
 */
package com.cyvivio.app.main.info.contract;

import android.content.Context;

import com.cyvivio.app.main.info.bean.AStockInfoContentBean;
import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;

/**
 * An A-share news article.
 */
public interface AStockInfoContentContract {

    interface View extends BaseView<Presenter> {

        void contentSuccess(AStockInfoContentBean bean);

        void emptyContent(String msg);

        void errorContent(String msg);

        /**
         * Lets the presenter reach a Context through the view.
         */
        Context getViewContext();
    }

    interface Presenter extends BasePresenter {

        void requestAStockInfoContent(String infoId, String market, String symbol);
    }
}
