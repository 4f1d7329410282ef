/*
 * Item holder that caches child views by id. getView looks the id up in mViews and calls
 * findViewById only on the first request, so repeated binds of a recycled holder skip the tree
 * search.
 */
package com.cyvivio.app.base.recycler;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder that finds the item's child views by id and keeps them.
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final int mViewType;

    public SimpleViewHolder(View itemView, int viewType) {
        super(itemView);
        mViewType = viewType;
    }

    public int getViewType() {
        return mViewType;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        // An id that is not found is stored as null, so it is searched for again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        // Unchecked cast, so asking for the wrong T fails with a ClassCastException at the caller.
        return (T) view;
    }
}
