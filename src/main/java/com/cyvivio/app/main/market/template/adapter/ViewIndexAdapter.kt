/*
 * Binds each ViewIndex row of a list. The name has its search match coloured and a VIP mark at its
 * end when IndexPermissionUtils says the index needs permission. The settings icon depends on
 * whether the row has params and is checked, and the toggle uses a checkbox or radio background
 * according to isMultipleChoice. Tapping the settings icon hands the row's Index to
 * onSettingsClick. searchStr is read at bind time, so rows already on screen keep their old
 * highlight until they are bound again.
 */
package com.cyvivio.app.main.market.template.adapter

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import com.cyvivio.R
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.main.index.IndexPermissionUtils
import com.cyvivio.common.database.entity.ViewIndex
import com.cyvivio.databinding.ItemSwitchViewIndexListBinding
import net.valvarex.quote.chart.entity.Index
import net.valvarex.toolkit.UIUtils

class ViewIndexAdapter(context: Context,
                       private val isMultipleChoice: Boolean,
                       private val onSettingsClick: (Index) -> Unit)
    :AbsRecyclerAdapterKt<ViewIndex>(context, R.layout.item_switch_view_index_list,ArrayList(), { _, _, _ -> }) {

    // Empty disables highlighting, and any other value is matched without regard to case.
    var searchStr: String = ""

    override var init: (View, ViewIndex, Int) -> Unit
        get() = { view, data, _ ->
            val binding = ItemSwitchViewIndexListBinding.bind(view)
            binding.tvName.text = getTitleSpan(data.indexName)
            binding.tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, UIUtils.getResourceIdByAttr(context, getVipIconResId(data.index)), 0)
            binding.ivSettings.setImageResource(UIUtils.getResourceIdByAttr(context, getSettingsIconResId(data)))
            binding.cbIndex.setBackgroundResource(getCheckBoxBackgroundResId())
            val isSelect = data.isChecked //这里保存的是 是否选中
            binding.tvName.isSelected = isSelect
            binding.cbIndex.isChecked = isSelect
            binding.ivSettings.setOnClickListener {
                // The callback receives the wrapped Index, not the ViewIndex row, so it has no
                // access to the checked flag.
                onSettingsClick(data.index)
            }
        }
        // items are always bound by the getter above, so assignments are ignored
        set(value) {}

    // 查找字符串
    private fun getTitleSpan(indexName: String): CharSequence {
        // With no search active the plain name is returned and no span is built.
        if(searchStr.isEmpty()) return indexName
        val result = SpannableString(indexName)
        if(indexName.contains(searchStr, true)) {
            // Only the first match is coloured; for example, name "MACD" with searchStr "cd" gives
            // start 2 and end 4.
            val start = indexName.indexOf(searchStr, ignoreCase = true)
            // This keeps the span end within the name's length.
            val end = (start + searchStr.length).coerceAtMost(indexName.length)
            result.setSpan(ForegroundColorSpan(UIUtils.getColorByAttr(context,R.attr.index_name_checked_color)), start, end,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return result
    }
    // vip 标记
    private fun getVipIconResId(index: Index): Int {
        // Indices that need no permission get attribute 0 instead of the VIP attribute.
        return if(IndexPermissionUtils.checkIndexNeedPermission(index.id)) {
            R.attr.index_vip_icon
        } else {
            0
        }
    }
    // 设置
    private fun getSettingsIconResId(data: ViewIndex): Int {
        // There are three icon states: checked with params, unchecked with params, and no params
        // regardless of checked state.
        return if (data.hasParams()) {
            if(data.isChecked) { // 有参数 亮色
                R.attr.index_item_settings_checked_icon
            } else { // 有参数 暗色
                R.attr.index_item_settings_icon
            }
        } else { // 没有参数
            R.attr.index_item_question_icon
        }
    }
    // 选择器
    private fun getCheckBoxBackgroundResId(): Int {
        // Multiple choice uses the checkbox selector and single choice the radio selector.
        return if(isMultipleChoice) {
            R.drawable.selector_index_switch_icon
        } else {
            R.drawable.selector_index_switch_radio_icon
        }
    }
}
