package com.cyvivio.common.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click on an item of a RecyclerView list, with its holder, data and position.
 */
public interface OnItemClickListener<T> {

    void onItemClick(RecyclerView.ViewHolder holder, T item, int position);
}
