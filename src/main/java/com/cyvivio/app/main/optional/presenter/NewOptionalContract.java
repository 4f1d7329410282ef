/*
 * Callback interface for watchlist group and stock requests. Most methods hand back the request's
 * own inputs (group id, names, positions, stocks) beside the result code and message, so a
 * listener can tell which request answered without keeping its own state; onSortGroup carries only
 * the code and message. The callbacks in OptionalCallbacks call these after any change to the
 * shared helper.
 */
package com.cyvivio.app.main.optional.presenter;

import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.optional.entity.AddGroupResult;
import com.cyvivio.app.main.optional.entity.AddOptionalParam;
import com.cyvivio.app.main.optional.entity.NewOptionalBean;
import com.cyvivio.app.main.optional.entity.NewOptionalGroup;

import java.util.List;

/**
 * What NewOptionalPresenter tells its listener after each watchlist request; code 0 is success.
 */
public interface NewOptionalContract {

    void onQueryGroup(List<NewOptionalGroup> list, int code, String message);

    void onAddGroup(String groupName, AddGroupResult result, int code, String message);

    void onDeleteGroup(int groupId, int code, String message);

    void onModifyGroup(int groupId, String newGroupName, int code, String message);

    void onSortGroup(int code, String message);

    void onAddStock(List<NewOptionalBean> list, int code, String message);

    /**
     * The wildcard list lets a caller pass a list of any SimpleStock subtype.
     */
    void onDeleteStock(int groupId, List<? extends SimpleStock> list, int code, String message);

    void onSortStock(int groupId, int from, int to, int code, String message);

    void onTopStock(int groupId, SimpleStock stock, int code, String message);

    void onMoveStock(int groupId, int newGroupId, List<AddOptionalParam> stocks, int code, String message);
}
