/*
 * Adapter with an empty body for every one of the ten NewOptionalContract methods. A listener
 * extends it and overrides only the answers it uses, and any answer it does not override has no
 * effect. Passed unchanged as the presenter's listener, it silences every report, while the helper
 * updates in the callbacks still happen.
 */
package com.cyvivio.app.main.optional.presenter;

import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.optional.entity.AddGroupResult;
import com.cyvivio.app.main.optional.entity.AddOptionalParam;
import com.cyvivio.app.main.optional.entity.NewOptionalBean;
import com.cyvivio.app.main.optional.entity.NewOptionalGroup;

import java.util.List;

/**
 * A NewOptionalContract that ignores everything; listeners override what they need.
 */
public class SimpleNewOptionalContract implements NewOptionalContract {

    @Override
    public void onQueryGroup(List<NewOptionalGroup> list, int code, String message) {
    }

    @Override
    public void onAddGroup(String groupName, AddGroupResult result, int code, String message) {
    }

    @Override
    public void onDeleteGroup(int groupId, int code, String message) {
    }

    @Override
    public void onModifyGroup(int groupId, String newGroupName, int code, String message) {
    }

    @Override
    public void onSortGroup(int code, String message) {
    }

    @Override
    public void onAddStock(List<NewOptionalBean> list, int code, String message) {
    }

    /**
     * Keeps the interface's wildcard parameter, because an override must declare the same List<?
     * extends SimpleStock> type to be called.
     */
    @Override
    public void onDeleteStock(int groupId, List<? extends SimpleStock> list, int code, String message) {
    }

    @Override
    public void onSortStock(int groupId, int from, int to, int code, String message) {
    }

    @Override
    public void onTopStock(int groupId, SimpleStock stock, int code, String message) {
    }

    @Override
    public void onMoveStock(int groupId, int newGroupId, List<AddOptionalParam> stocks, int code, String message) {
    }
}
