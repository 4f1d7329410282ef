package com.cyvivio.app.base.recycler

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter with a context and an item click listener, which the subclass calls when an item is
 * clicked.
 */
abstract class RecyclerBaseAdapter<VH : RecyclerView.ViewHolder>(open var context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun interface OnItemClickListener {
        fun onItemClick(parent: View?, view: View, position: Int, id: Long)
    }

    var itemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }
}
