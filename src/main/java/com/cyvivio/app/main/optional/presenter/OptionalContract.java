/*
 * Contract between the watchlist page and its presenter, plus a hook through which child parts ask
 * the page which watchlist group is showing.
 */
package com.cyvivio.app.main.optional.presenter;

import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.optional.entity.OptionalBean;
import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;

import java.util.List;

/**
 * The watchlist page and the group id its children ask for.
 */
public interface OptionalContract {

    interface View extends BaseView<BasePresenter> {

        void showEmptyOptional();

        /**
         * isFirstPage lets the view tell a first page of results from a later one.
         */
        void showOptionalList(List<OptionalBean> optionalStocks, boolean isFirstPage);

        void showErrorOptional();

        void showOptionalQuoteList(List<Symbol> list);

        void requestOptionals();
    }

    interface IGetGroupIdCallback {

        int getGroupId();
    }
}
