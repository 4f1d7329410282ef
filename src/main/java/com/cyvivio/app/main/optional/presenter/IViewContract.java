package com.cyvivio.app.main.optional.presenter;

import com.cyvivio.app.main.optional.entity.OptionalBean;

import java.util.List;

/**
 * Shows the quotes of one watchlist group.
 */
public interface IViewContract {

    void showEmptyOptional(int groupId);

    void showErrorOptional(int groupId);

    void showOptionalList(int groupId, List<OptionalBean> list, boolean isAppend);
}
