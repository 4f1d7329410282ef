/*
 * Provides a base fragment that shows ViewIndex items in a RecyclerView and reports selection
 * changes to a SwitchIndexListener. readBundle reads the main-skill flag and the cache type.
 * initIndexList then builds the adapter, using multi-choice clicks only when both that flag and
 * the AppConfig setting are on, and radio clicks otherwise. Each accepted click changes an item's
 * checked state, refreshes its row and passes the item to listener.selectedIndex. The fragment is
 * also the adapter's (Index) -> Unit callback, whose invoke opens IndexParamModifyActivity with
 * the index and the cache type.
 */
package com.cyvivio.app.main.market.template.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.main.index.activity.IndexParamModifyActivity
import com.cyvivio.app.main.index.manager.IndexCacheType
import com.cyvivio.app.main.market.template.adapter.ViewIndexAdapter
import com.cyvivio.common.database.entity.ViewIndex
import com.cyvivio.util.AppConfig
import net.valvarex.quote.chart.entity.Index

/**
 * Base fragment for index list
 */
abstract class AbsSwitchIndexListFragment : BaseFragment(), (Index) -> Unit {

    protected var listener: SwitchIndexListener? = null

    protected var indexAdapter : ViewIndexAdapter? = null

    private var indexCacheType: IndexCacheType? = null

    protected var isMainSkill: Boolean = false

    override fun invoke(index: Index) {
        IndexParamModifyActivity.startFromKline(context, index, indexCacheType)
    }

    override fun readBundle(bundle: Bundle?) {
        if (bundle != null) {
            isMainSkill = bundle.getBoolean("flag", false)
            // A missing or wrongly typed value falls back to IndexCacheType.default; with a null
            // bundle, indexCacheType stays null and isMainSkill stays false.
            val type = bundle.getSerializable("object") as? IndexCacheType
            indexCacheType = type ?: IndexCacheType.default
        }
    }

    protected fun initIndexList(rv : RecyclerView?) {
        val support = isMainSkill && AppConfig.isMainSkillMultiChoice
        indexAdapter = ViewIndexAdapter(context, support, this).apply {
            val adapter = this
            setOnItemClickListener { _, _, position, _ ->
                if (support) {
                    // The limit is one, so checking a second item while the listener reports one
                    // selected shows the exceed message with count 1.
                    onItemMultipleClick(adapter, position, 1, {
                        val message = getString(R.string.selected_main_skill_exceed_max_count)
                        toast(String.format(message, 1.toString()))
                    }, { it.isChecked }, { item, checked -> item.isChecked = checked },
                        { index -> listener?.selectedIndex(index) })
                } else {
                    onItemRadioClick(adapter, position, { it.isChecked },
                        { item, checked -> item.isChecked = checked },
                        { index -> listener?.selectedIndex(index) })
                }
            }
        }
        rv?.adapter = indexAdapter
    }

    protected fun <T> onItemRadioClick(adapter: AbsRecyclerAdapterKt<T>?, position: Int, isChecked: (T) -> Boolean,
                                       setChecked: (T, Boolean) -> Unit, updateItem: (T) -> Unit) {
        val list = adapter?.getList() ?: return
        // -1 means nothing is checked; the loop stops at the first checked item it finds.
        var checkedItemPosition = -1
        for ((index, item) in list.withIndex()) {
            if (isChecked(item)) {
                checkedItemPosition = index
                break
            }
        }
        // Clicking the row that is already checked unchecks it, leaving nothing selected, and
        // still reports the item.
        if (checkedItemPosition == position) {
            val item = list[position]
            setChecked(item, false)
            adapter.notifyItemChanged(position)
            updateItem(item)
            return
        }
        if (checkedItemPosition >= 0) {
            setChecked(list[checkedItemPosition], false)
            adapter.notifyItemChanged(checkedItemPosition)
        }
        // An out-of-range position still clears the previous selection but checks and reports
        // nothing.
        if (position in list.indices) {
            val item = list[position]
            setChecked(item, true)
            adapter.notifyItemChanged(position)
            updateItem(item)
        }
    }

    private fun <T> onItemMultipleClick(adapter: AbsRecyclerAdapterKt<T>?, position: Int, maxSelectCount: Int,
                                        exceedMaxCount : () -> Unit, isChecked: (T) -> Boolean,
                                        setChecked: (T, Boolean) -> Unit, updateItem: (T) -> Unit) {
        val list = adapter?.getList() ?: return
        if (position !in list.indices) return
        val item = list[position]
        val check = !isChecked(item)
        // Elvis binds tighter than >=, so with no listener the count is 0 and a positive limit
        // never blocks; unchecking is never limited.
        if (check && listener?.getSelectedIndexCount() ?: 0 >= maxSelectCount) {
            exceedMaxCount.invoke()
            return
        }
        setChecked(item, check)
        adapter.notifyItemChanged(position)
        updateItem(item)
    }

    open fun updateIndexList(list: List<ViewIndex>) {
        indexAdapter?.setList(list)
    }

    fun setSwitchIndexListener(listener : SwitchIndexListener) {
        this.listener = listener
    }
}
