/*
 * Adapter that hands view creation and binding to an IViewHolder callback, so a list needs no
 * holder subclass of its own. Each created view is wrapped in a SimpleViewHolder tagged with its
 * view type, and binding passes the holder, the item at that position and the position to the
 * callback.
 */
package com.cyvivio.app.base.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SimpleRecyclerViewAdapter<T> extends AbsRecyclerViewAdapter<T, SimpleViewHolder> {

    private final IViewHolder<T> mCallback;

    public SimpleRecyclerViewAdapter(Context context, List<T> dataList, IViewHolder<T> callback) {
        super(context, dataList);
        mCallback = callback;
    }

    @Override
    protected final SimpleViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        // Without a callback this returns a null holder. The bind step below skips null holders
        // and a missing callback.
        if (mCallback != null) {
            View view = mCallback.onCreateView(parent, viewType);
            return new SimpleViewHolder(view, viewType);
        }
        return null;
    }

    @Override
    protected final void onBindViewHolderImpl(SimpleViewHolder holder, int position) {
        if (mCallback != null && holder != null) {
            mCallback.onBindViewHolder(holder, getItem(position), position);
        }
    }
}
