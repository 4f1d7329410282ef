/*
 * Contract between the stock search screen and its presenter. The view's position-based callbacks
 * let the presenter report the outcome of an add or delete for the row that asked for it.
 */
package com.cyvivio.app.main.search.contract;

import android.content.Context;

import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.search.bean.SearchBean;

import java.util.List;

/**
 * Stock search: by code or name, the search history, and adding to or removing from the watchlist.
 */
public interface SearchContract {

    interface Presenter {
        void search(int[] markets, String searchKey);

        void addOptional(BaseStock baseStock, int position);

        void deleteOptional(BaseStock baseStock, int position);

        /**
         * Returns the history at once rather than through the view, and takes the same market id
         * array as search.
         */
        List<SearchBean> getSearchHistory(int[] markets);
    }

    interface View {
        void setPresenter(Presenter presenter);

        Context getViewContext();

        void setEmpty();

        void searchSuccess(List<SearchBean> data);

        void addOptionalSuccess(int position);

        void addOptionalFailed(int position);

        void deleteOptionalSuccess(int position);

        void deleteOptionalFailed(int position);
    }
}
