/*
 * Generic RecyclerView adapter that binds each element of a caller-supplied mutable list through
 * the init lambda, with an optional load-more footer as an extra last row. The footer appears only
 * when load-more is enabled and canLoadMore holds. getItemCount, getItemViewType and
 * onBindViewHolder all test that same condition, so the extra position maps to FooterViewHolder.
 * Subclasses get several layouts by passing layoutId 0 and overriding getLayoutIdByViewType and
 * getItemViewTypeImpl. The list is changed in place, and every change calls notifyDataSetChanged.
 */
package com.cyvivio.app.base.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 实现基本的Adapter
 */
open class AbsRecyclerAdapterKt<T>(
        override var context: Context,
        private val layoutId: Int = 0,
        private val items: MutableList<T>,//需要显示的list列表
        open var init: (View, T, Int) -> Unit
) : RecyclerBaseAdapter<AbsRecyclerAdapterKt.ItemHolder<T>>(context) {

    /**
     * Starts at 0; setLoadingMore writes 1, and setLoadingComplete and setLoadingNothing both
     * write 2.
     */
    private var footerState = 0

    private var isLoadMoreEnable = false//是否支持加载更多

    /**
     * 默认是10个，如果外部设置不大于5的话，设置为默认值
     * @see setCanLoadMoreMinCount
     */
    private var canLoadMoreMinCount = MIN_COUNT

    /**
     * With load-more enabled and the minimum at 10, 10 items give 11 rows, the last being the
     * footer, while 9 items give 9 rows.
     */
    override fun getItemCount(): Int =
            if (isLoadMoreEnable && canLoadMore()) items.size + 1 else items.size//列表显示条后面带一行的“正在加载…”

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == FOOTER) {//脚部的布局
            FooterViewHolder(context)
        } else {
            val inflater = LayoutInflater.from(context)

            // The default getLayoutIdByViewType returns layoutId again, so a subclass that passes
            // 0 must override it.
            val id = if (layoutId == 0) {
                //没有直接设置layoutId，可能是因为支持多item布局
                getLayoutIdByViewType(viewType)
            } else {
                layoutId
            }
            ItemHolder(inflater.inflate(id, parent, false), init)
        }
    }

    /**
     * 通过viewType获取layoutId
     */
    open fun getLayoutIdByViewType(viewType: Int): Int {
        return layoutId
    }

    /**
     * 更改List列表
     */
    fun setList(dataList: List<T>) {
        // items is the list given to the constructor, so the caller's list is cleared and refilled
        // too.
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    /**
     * 获取列表
     */
    fun getList(): List<T> = items

    /**
     * 默认追加
     */
    fun appendList(dataList: List<T>) {
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    fun append(newData: T) {
        items.add(newData)
        notifyDataSetChanged()
    }

    /**
     * 获取指定位置的item
     *
     * @param position 指定位置
     */
    fun getItem(position: Int): T? {
        //position < getItemCount总数
        return if (position in 0 until itemCount) {
            items[position]
        } else {
            null
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the last position can be FOOTER, and only while the footer condition holds.
        if (getItemViewType(position) == FOOTER) {//FOOTER

            (holder as FooterViewHolder).setLoadState(footerState)
        } else {
            val holderInit = holder as ItemHolder<T>
            holderInit.bind(items[position], position)
            //包裹的View，其实就是根View，可能传给外部就是根View；
            holder.itemView.setOnClickListener {
                // Passes null as the parent argument, and the position is captured when the row is
                // bound.
                itemClickListener?.onItemClick(null, it, position, getItemId(position))
            }
        }
    }

    class ItemHolder<T>(val view: View, val init: (View, T, Int) -> Unit) :
            RecyclerView.ViewHolder(view) {
        fun bind(data: T, position: Int) {
            init(view, data, position)
        }
    }

    /**
     * Final, so the footer check always takes priority and subclasses vary types only through
     * getItemViewTypeImpl; their types must differ from FOOTER.
     */
    final override fun getItemViewType(position: Int): Int =
            if ((position + 1) == itemCount && isLoadMoreEnable && canLoadMore()) FOOTER else getItemViewTypeImpl(position)

    open fun getItemViewTypeImpl(position: Int): Int = 0

    /**
     * Subclasses can change what counts as data by overriding getDataCount.
     */
    open fun canLoadMore(): Boolean = getDataCount() >= canLoadMoreMinCount

    open fun getDataCount(): Int = items.size

    open fun setLoadMoreEnable(enable: Boolean) {
        isLoadMoreEnable = enable
    }

    private fun setLoadState(loadState: Int) {
        footerState = loadState
        notifyDataSetChanged()
    }

    open fun setLoadingMore() {
        setLoadState(1)
    }

    open fun setLoadingComplete() {
        setLoadState(2)
    }

    open fun setLoadingNothing() {
        setLoadState(2)
    }

    fun setCanLoadMoreMinCount(minCount: Int) {
        // For example, 5 or 0 becomes 10, while 6 stays 6.
        canLoadMoreMinCount = if (minCount <= 5) MIN_COUNT else minCount
    }

    fun getCanLoadMoreMinCount(): Int = canLoadMoreMinCount

    companion object {
        const val FOOTER = 99999
        const val MIN_COUNT = 10
    }
}
