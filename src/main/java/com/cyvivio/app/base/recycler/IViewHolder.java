package com.cyvivio.app.base.recycler;

import android.view.View;
import android.view.ViewGroup;

/**
 * Creates and binds the item views of a {@link SimpleRecyclerViewAdapter}.
 */
public interface IViewHolder<T> {

    View onCreateView(ViewGroup parent, int viewType);

    void onBindViewHolder(SimpleViewHolder holder, T data, int position);
}
