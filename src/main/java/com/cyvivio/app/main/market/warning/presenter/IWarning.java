package com.cyvivio.app.main.market.warning.presenter;

import com.cyvivio.app.main.market.quotation.entity.WarningBean;

import java.util.List;

/**
 * Callbacks of WarningPresenter.
 */
public interface IWarning {

    /** Result of an add, modify or delete. */
    interface IResult {
        void onResponse(int code, String msg);
    }

    /** Result of the alert list query. */
    interface IQuery {
        void notifyDataSetChanged(List<WarningBean> list);

        void onQueryError(int code, String msg);
    }
}
