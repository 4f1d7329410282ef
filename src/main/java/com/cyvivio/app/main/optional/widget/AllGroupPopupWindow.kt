/*
 * Shows a drop-down popup below a given view that lists groups as a four-column grid of text
 * cells, marking the cell whose group id equals groupId as selected. Tapping the background or the
 * grid dismisses it. Tapping a cell dismisses it and then passes that cell to the listener; the
 * cell's tag holds the group's index in list. Each show() builds a new PopupWindow and stores it
 * in popupWindow, which the click handlers read at click time.
 */
package com.cyvivio.app.main.optional.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.main.optional.entity.NewOptionalGroup
import net.valvarex.toolkit.UIUtils

class AllGroupPopupWindow {

    private var popupWindow: PopupWindow? = null

    fun show(
        context: Context,
        parent: View,
        groupId: Int,
        list: List<NewOptionalGroup>,
        listener: View.OnClickListener?
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_all_optional_group, null)
        popupWindow = PopupWindow(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        popupWindow!!.isFocusable = true
        popupWindow!!.isOutsideTouchable = false
        popupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow!!.showAsDropDown(parent, 0, 0)

        val gridLayout: GridLayout = view.findViewById(R.id.popup_grid_layout_id)
        // 点击背景关闭弹窗
        view.findViewById<View>(R.id.popup_bg_id).setOnClickListener {
            popupWindow!!.dismiss()
        }
        gridLayout.setOnClickListener {
            popupWindow!!.dismiss()
        }

        // With no groups, the popup stays open with the inflated layout unchanged and only the
        // dismiss handlers set.
        if (list.isEmpty()) {
            return
        }
        gridLayout.removeAllViews()
        val gridHeight = UIUtils.dp2px(context, 30f)
        // 一排显示四个
        val itemWidth = ((context.resources.displayMetrics.widthPixels - UIUtils.dp2px(context, 38f)) / 4f)
        val maxMargin = UIUtils.dp2px(context, 10f)

        list.forEachIndexed { index, group ->
            val textView = createTextView(context, group)
            // The listener gets the list index from the view's tag, not the group itself.
            textView.tag = index
            textView.setOnClickListener {
                popupWindow!!.dismiss()
                listener?.onClick(it)
            }
            // Drives the selector background and text color, so the current group's cell appears
            // selected.
            textView.isSelected = group.id == groupId
            val layoutParams = GridLayout.LayoutParams()
            layoutParams.height = gridHeight
            layoutParams.width = itemWidth.toInt()
            layoutParams.bottomMargin = maxMargin
            // Column from the index: e.g. index 5 gives 1, a middle cell with only a 6dp right
            // margin. Column 0 gets the 10dp left edge and column 3 the 10dp right edge.
            when (index % 4) {
                0 -> {
                    layoutParams.leftMargin = maxMargin
                    layoutParams.rightMargin = UIUtils.dp2px(context, 6f)
                }
                3 -> {
                    layoutParams.rightMargin = maxMargin
                }
                else -> {
                    layoutParams.rightMargin = UIUtils.dp2px(context, 6f)
                }
            }
            gridLayout.addView(textView, layoutParams)
        }
    }

    private fun createTextView(context: Context, group: NewOptionalGroup): TextView {
        val horizontalPadding = UIUtils.dp2px(context, 2f)
        val textView = TextView(context)
        textView.text = group.name
        textView.textSize = 14f
        textView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        textView.setSingleLine()
        textView.isSelected = false
        textView.gravity = Gravity.CENTER
        textView.ellipsize = TextUtils.TruncateAt.MIDDLE
        textView.setBackgroundResource(R.drawable.selector_all_group_item)
        textView.setTextColor(UIUtils.getColorStateList(context, R.color.selector_text_all_group_item))
        return textView
    }
}
