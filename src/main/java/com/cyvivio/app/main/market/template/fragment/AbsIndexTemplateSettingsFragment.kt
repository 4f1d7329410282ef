/*
 * Supplies a base settings fragment whose layout step only builds the list through initListView,
 * plus dropList, which moves one adapter item between positions and redraws the whole list.
 */
package com.cyvivio.app.main.market.template.fragment

import android.view.View
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.market.template.adapter.SimpleSettingsAdapter

abstract class AbsIndexTemplateSettingsFragment<T> : BaseFragment() {

    abstract fun initListView()

    override fun initLayout(contentView: View?) {
        initListView()
    }

    /**
     * Place the item of [from] at position [to]
     */
    protected fun dropList(from: Int, to: Int, adapter: SimpleSettingsAdapter<T>) {
        val dataList = adapter.dataList
        val item = dataList.removeAt(from)
        // The target index applies to the shortened list, so moving 0 to 2 in [A, B, C] gives [B,
        // C, A].
        dataList.add(to, item)
        adapter.notifyDataSetChanged()
    }

    abstract fun createAdapter(list: MutableList<T>): SimpleSettingsAdapter<T>
}
