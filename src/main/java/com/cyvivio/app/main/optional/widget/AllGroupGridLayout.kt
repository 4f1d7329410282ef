/*
 * Builds a single-column list of radio buttons, one per group loaded from
 * NewOptionalPresenter.helper at construction, skipping the group whose id equals hideGroupId, and
 * keeps a single selection among them by hand. The owner must call create() to add the buttons.
 * Each button's tag holds its NewOptionalGroup, which getCheckedOptionalGroup() reads back.
 * getMaxHeight() gives the height needed for all loaded groups at 40dp per row.
 */
package com.cyvivio.app.main.optional.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.widget.GridLayout
import android.widget.RadioButton
import com.cyvivio.R
import com.cyvivio.app.main.optional.entity.NewOptionalGroup
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter
import net.valvarex.toolkit.UIUtils

@SuppressLint("ViewConstructor")
class AllGroupGridLayout(
    context: Context,
    /**
     * 已选的分组id
     */
    private var checkedGroupId: Int,
    /**
     * 隐藏的分组id
     */
    private var hideGroupId: Int
) : GridLayout(context) {

    companion object {
        /** 横向最多多少个分组 */
        const val MAX_COLS = 1
    }

    /** 分组集合 */
    private val dataList: MutableList<NewOptionalGroup> = mutableListOf()
    private val itemViewList: MutableList<RadioButton> = mutableListOf()


    init {
        columnCount = MAX_COLS
        // 添加全部分组
        dataList.addAll(NewOptionalPresenter.helper.getAllGroup())
    }

    fun create() {
        val height = getItemHeight()
        // Taken from measuredWidth, so create() should run after this layout has been measured;
        // before measurement the value is 0.
        val width = measuredWidth / MAX_COLS

        for (group in dataList) {
            if (hideGroupId != -1 && group.id == hideGroupId) {
                // 隐藏该group
                continue
            }
            val layoutParams = LayoutParams()
            val radioButton = createRadioButton(group.name)
            layoutParams.width = width
            layoutParams.height = height
            radioButton.tag = group
            radioButton.isChecked = false
            radioButton.setSingleLine()
            radioButton.ellipsize = TextUtils.TruncateAt.MIDDLE
            // The listener is attached before the initial check below, so that check already runs
            // checked() and unchecks buttons added earlier; e.g. if two groups have isDefault ==
            // 1, the later one ends up selected.
            radioButton.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    checked(radioButton)
                } else {
                    checkedOnly(radioButton)
                }
            }
            // A checkedGroupId of 0 means no group was given; any other id checks only the button
            // whose group.id matches, and if none matches, no button starts checked.
            if (checkedGroupId != 0) {
                radioButton.isChecked = checkedGroupId == group.id
            } else {    // 未指定分组时选中默认分组
                radioButton.isChecked = group.isDefault == 1
            }
            addView(radioButton, layoutParams)
            // The button joins itemViewList only after its initial check, so checked() above
            // iterates only the buttons added before it.
            itemViewList.add(radioButton)
        }
    }

    /**
     * Unchecking the other buttons fires their listeners into checkedOnly(), which finds rb
     * already checked and leaves them off.
     */
    private fun checked(rb: RadioButton) {
        for (button in itemViewList) {
            if (button != rb) {
                button.isChecked = false
            }
        }
        rb.isChecked = true
    }

    /**
     * 至少保持一个分组选中
     */
    private fun checkedOnly(rb: RadioButton) {
        // Re-checks rb only when unchecking it left no button checked, so the last selection
        // cannot be cleared.
        val checked = itemViewList.any { it.isChecked }
        if (!checked) {
            rb.isChecked = true
        }
    }

    /**
     * Returns the group on the first checked button, or null when no button is checked, e.g. when
     * checkedGroupId matched no shown group.
     */
    fun getCheckedOptionalGroup(): NewOptionalGroup? {
        for (button in itemViewList) {
            if (button.isChecked) {
                return button.tag as NewOptionalGroup
            }
        }
        return null
    }

    fun getMaxHeight(): Int {
        return getNewRowCount() * getItemHeight()
    }

    /**
     * 计算最大的行数
     */
    private fun getNewRowCount(): Int {
        // Rounds size / MAX_COLS up; with MAX_COLS = 1 and 5 groups this gives 5 rows, so
        // getMaxHeight() returns 5 × 40dp. The count includes a group skipped by hideGroupId.
        val otherSize = dataList.size
        // 真正的行数
        var rows = otherSize / MAX_COLS
        if (otherSize % MAX_COLS != 0) {
            rows++
        }
        return rows
    }

    /**
     * 每个item的高度
     */
    private fun getItemHeight(): Int {
        return UIUtils.dp2px(context, 40f)
    }

    private fun createRadioButton(text: String): RadioButton {
        val button = RadioButton(context)
        button.text = text
        button.textSize = 14f
        button.gravity = Gravity.CENTER_VERTICAL
        button.setPadding(UIUtils.dp2px(context, 4f), 0, UIUtils.dp2px(context, 17f), 0)
        button.setTextColor(UIUtils.getColorStateList(context, R.color.selector_text_modify_group_stocks))
        // Removes the standard radio circle; the right-side compound drawable and the text color
        // state list show the checked state instead.
        button.buttonDrawable = null
        button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_cb_white_solid_blue, 0)
        button.setBackgroundColor(Color.TRANSPARENT)
        return button
    }
}
