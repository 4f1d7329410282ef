/*
 * Binds each ViewIndexGroup row as a left-side group entry. The text is the group name followed by
 * its index count in brackets. Selection comes from the checked flag and is set on both the text
 * and the row root, so the colour and background selectors switch together.
 */
package com.cyvivio.app.main.market.template.adapter

import android.content.Context
import android.view.View
import com.cyvivio.R
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.main.market.template.entity.ViewIndexGroup
import com.cyvivio.databinding.ActivityIndexAddLeftItemBinding
import net.valvarex.toolkit.UIUtils

class ViewIndexGroupAdapter(context: Context) : AbsRecyclerAdapterKt<ViewIndexGroup>(context, R.layout.activity_index_add_left_item,ArrayList(), { _, _, _ -> }) {

    // This is converted to pixels once per adapter and reused for every row.
    private val paddingStart = UIUtils.dp2px(context, 12F)

    override var init: (View, ViewIndexGroup, Int) -> Unit
        get() = { view, data, _ ->
            val binding = ActivityIndexAddLeftItemBinding.bind(view)
            val indexGroup = data.indexGroup
            val groupName = "${indexGroup.name}【${indexGroup.indexList.size}】"
            binding.indexAdditionTitleId.text = groupName
            binding.indexAdditionTitleId.setPadding(paddingStart, 0, 0, 0)
            val selectedColorStateList = context.getColorStateList(R.color.selector_index_add_text_color)
            binding.indexAdditionTitleId.setTextColor(selectedColorStateList)
            binding.indexAdditionTitleId.isSelected = data.isChecked
            view.isSelected = data.isChecked
            binding.root.setBackgroundResource(R.drawable.selector_index_switch_left_bg)
        }
        // items are always bound by the getter above, so assignments are ignored
        set(value) {}
}
