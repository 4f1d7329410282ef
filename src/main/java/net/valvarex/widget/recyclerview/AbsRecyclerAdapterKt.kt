/*
 * RecyclerView adapter over a mutable list that binds each row through a caller-supplied ItemInit
 * lambda and can append a load-more footer row. The footer exists only while isLoadMoreEnable is
 * true and the data count reaches canLoadMoreMinCount; it then takes the last position with view
 * type FOOTER. The setLoading methods store a footer state and redraw every row, and the list
 * mutators redraw every row as well. Row clicks pass through a DelayInterval check before reaching
 * itemClickListener.
 */
package net.valvarex.widget.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.cyvivio.app.base.recycler.RecyclerBaseAdapter

import net.valvarex.toolkit.DelayInterval
import net.valvarex.toolkit.UIUtils
import net.valvarex.widget.DialogUtils

/**
 * Receives the row view, the bound item and its adapter position.
 */
typealias ItemInit<T> = (View, T, Int) -> Unit

open class AbsRecyclerAdapterKt<T>(
    override var context: Context,
    @LayoutRes private val layoutId: Int = 0,
    private var items: MutableList<T>,
    open var init: ItemInit<T>
) : RecyclerBaseAdapter<AbsRecyclerAdapterKt.ItemHolder<in T>>(context) {
    /**
     * A single instance shared by every row.
     */
    private val clickInterval = DelayInterval(800)
    private var mColorAdapter: FooterColorAdapter = FooterColorAdapter()

    /**
     * 0 until set; setLoadingMore stores 1, and both setLoadingComplete and setLoadingNothing
     * store 2.
     */
    private var footerState = 0
    /**
     * 是否显示加载更多footer
     */
    open var isLoadMoreEnable = false

    var canLoadMoreMinCount = MIN_COUNT
        set(minCount) {
            // Values of 5 or less reset to MIN_COUNT: setting 3 gives 10, while setting 6 keeps 6.
            field = if (minCount <= 5) MIN_COUNT else minCount
        }

    private fun setLoadState(state: Int) {
        footerState = state
        notifyDataSetChanged()
    }

    fun appendList(dataList: List<T>) {
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    /**
     * With the default 10, nine items show no footer, while ten items give 11 rows.
     */
    open fun canLoadMore(): Boolean {
        return getDataCount() >= canLoadMoreMinCount
    }

    /**
     * Returns null for out-of-range positions, which includes the footer position.
     */
    fun getItem(position: Int): T? {
        return if (position >= 0 && position < items.size) items[position] else null
    }

    override fun getItemCount(): Int {
        return items.size + if (isLoadMoreEnable && canLoadMore()) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // The footer is the last slot, e.g. 12 items give itemCount 13 and position 12 is FOOTER.
        return if (position + 1 == itemCount && isLoadMoreEnable && canLoadMore()) {
            FOOTER
        } else {
            super.getItemViewType(position)
        }
    }

    open fun getDataCount() = items.size

    /**
     * Returns the backing list itself, so changes made through it are not notified.
     */
    val list: MutableList<T>
        get() = items

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == FOOTER) {
            (holder as FooterViewHolder).setLoadState(footerState)
            return
        }
        (holder as ItemHolder<T>).bind(items[position], position).let {
            // The listener captures the position at bind time; it stays current because every
            // change here redraws all rows.
            holder.itemView.setOnClickListener {  view ->
                if (clickInterval.beyond()) itemClickListener?.onItemClick(null, view, position, getItemId(position))
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The footer gets the colour adapter current at creation, so a later setColorAdapter
        // affects only footers created afterwards.
        if (viewType == FOOTER) return FooterViewHolder(context, mColorAdapter)
        val inflater = LayoutInflater.from(context)
        var view: View? = null
        // With no layout id, the row is an empty vertical LinearLayout whose height comes from the
        // dialog setting's itemHeightDp, left for init to fill.
        if (layoutId == 0) {
            val line = LinearLayout(context)
            line.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    UIUtils.dp2px(line.context, DialogUtils.getDialogSetting().itemHeightDp)
            )
            line.orientation = LinearLayout.VERTICAL
            view = line
        }else {
            view = inflater.inflate(layoutId, parent, false)
        }
        return ItemHolder(view, init)
    }

    open fun setColorAdapter(adapter: FooterColorAdapter?) {
        // A null adapter keeps the previous one.
        if (adapter == null) return
        mColorAdapter = adapter
    }

    fun setList(dataList: List<T>) {
        // Clears before copying, so passing list itself leaves the adapter empty.
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    open fun setLoadingComplete() = setLoadState(2)

    open fun setLoadingMore() = setLoadState(1)

    open fun setLoadingNothing() = setLoadState(2)

    companion object {
        const val FOOTER = 99999
        const val MIN_COUNT = 10
    }

    /**
     * Holds nothing beyond the view and lambda; every bind reruns init on the same view.
     */
    class ItemHolder<T>(val view: View, val init: ItemInit<T>) : RecyclerView.ViewHolder(view) {
        fun bind(item: T, position: Int) {
            init(view, item, position)
        }
    }
}
