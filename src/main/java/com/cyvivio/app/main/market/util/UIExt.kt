/*
 * Adds view extensions for the market screens: a fixed view height, bounded text auto-sizing, tab
 * views inflated from item_tab_view whose tv_title is restyled on selection, and title alignment
 * for quote list cells. The tab helpers work as a set. setTabs must install the custom view first,
 * since onSelected and onUnselected only restyle the tv_title inside it and do nothing without it.
 */
package com.cyvivio.app.main.market.util

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvivio.R
import com.google.android.material.tabs.TabLayout
import net.valvarex.quote.list.QuoteTitleCell
import net.valvarex.toolkit.UIUtils

/**
 * Despite the name, this sets a fixed height, not a cap. The view must already have layout params.
 * Writing them back through the setter requests a new layout.
 */
fun View.setMaxHeight(maxHeight: Int) {
    val layoutParams = layoutParams
    layoutParams.height = maxHeight
    this.layoutParams = layoutParams
}

fun TextView.setMaxAutoSize(miniSize: Int, maxSize: Int) {
    // Auto-sizing exists only from API 26, so older devices keep the fixed text size. The platform
    // call throws unless miniSize is positive and below maxSize. With a step of 1sp, a range of 10
    // to 16 allows seven sizes.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // 字体大小在 miniSize 与 maxSize 之间自适应，步长 1sp
        setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        setAutoSizeTextTypeUniformWithConfiguration(
            miniSize,
            maxSize,
            1,
            TypedValue.COMPLEX_UNIT_SP
        )
    }
}

/**
 *  设置TabView样式
 * @receiver TabLayout.Tab
 * @param context Context
 * @param title String
 */
fun TabLayout.Tab.setTabs(context: Context, title: String) {
    // Each call inflates a new view and replaces any earlier custom view.
    customView = makeTabViewText(context, title)
}

/**
 * 设置Tab选中样式
 * @receiver TabLayout.Tab
 * @param context Context
 */
fun TabLayout.Tab.onSelected(context: Context) {

    customView?.findViewById<TextView>(R.id.tv_title)?.apply {
        background = UIUtils.getDrawableByAttr(context, R.attr.radar_lim_up_block_tab_check_bg)
        setTextColor(UIUtils.getColorByAttr(context, R.attr.market_tab_text_checked))
        setTypeface(null, Typeface.BOLD)
    }

}

/**
 * 设置Tab未选中样式
 * @receiver TabLayout.Tab
 * @param context Context
 */
fun TabLayout.Tab.onUnselected(context: Context) {
    customView?.findViewById<TextView>(R.id.tv_title)?.apply {
        background = UIUtils.getDrawableByAttr(context, R.attr.radar_lim_up_block_tab_uncheck_bg)
        setTextColor(UIUtils.getColorByAttr(context, R.attr.market_tab_text_normal))
        setTypeface(null, Typeface.NORMAL)
    }

}

private fun makeTabViewText(context: Context, title: String): View {
    // With a null parent, the layout_ attributes on the XML root are not applied, so the tab's own
    // container decides the size.
    val v = LayoutInflater.from(context).inflate(R.layout.item_tab_view, null)
    v.findViewById<TextView>(R.id.tv_title).text = title
    return v
}

/**
 * 设置标题的对齐方向，是否居左居右
 */
fun QuoteTitleCell.setTitleGravity(context: Context, isEnd: Boolean) {
    // For example, isEnd true gives END|CENTER_VERTICAL with FIT_END, so the title and the sort
    // icon sit at the right edge. False puts both at the start.
    val gravityValue = if (isEnd) Gravity.END or Gravity.CENTER_VERTICAL else Gravity.START or Gravity.CENTER_VERTICAL
    val scaleType = if (isEnd) ImageView.ScaleType.FIT_END else ImageView.ScaleType.FIT_START
    mSortView?.apply {
        // The sort icon width is set to 11dp converted to pixels, and its layoutParams must
        // already exist.
        layoutParams.width = UIUtils.dp2px(context, 11f)
        this.scaleType = scaleType
    }
    // Values that are neither a LinearLayout nor a TextView, including null, fall through the when
    // untouched. Padding is zeroed so the text sits flush with the chosen edge.
    listOf(mTitleLayout, mTitleView)

        .forEach {
            when (it) {
                is LinearLayout -> {
                    it.gravity = gravityValue
                    it.setPadding(0, 0, 0, 0)
                }
                is TextView -> {
                    it.gravity = gravityValue
                    it.setPadding(0, 0, 0, 0)
                }
            }
        }
}
