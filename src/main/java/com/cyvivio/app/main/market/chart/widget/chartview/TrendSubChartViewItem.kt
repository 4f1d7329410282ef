/*
 * Sub-chart row for trend indicators that gives its title a fixed plain style and takes indicator
 * titles from the trend index group in the local database. Both title hooks from the base class,
 * the normal one and the shadow one, go through setTitleViewStyle, so the two titles look the
 * same. The two getIndexParamTitle overloads look up the indicator in that group by type. When the
 * group or the indicator is missing, they fall back to the type string itself.
 */
package com.cyvivio.app.main.market.chart.widget.chartview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.common.database.DataBaseManager
import net.valvarex.quote.chart.CUtils
import net.valvarex.quote.chart.view.SubChartViewItem

class TrendSubChartViewItem : SubChartViewItem {
    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    constructor(context: Context, indexType: String?) : super(context,indexType)
    constructor(context: Context,  chartType:Int) : super(context,chartType)

    override fun initTitleViewStyle(titleView: TextView?) {
        // A null title view is skipped.
        titleView?.let { setTitleViewStyle(it) }
    }

    override fun setTitleViewStyle(tv: TextView?) {
        val context = tv?.context
        // Left-aligns the text and clears the text, background and compound drawables. It uses
        // wrap-content size with zero margins and takes its minimum height from the chart title
        // dimension.
        tv?.run {
            gravity = Gravity.START
            textSize = 10.5f
            text = ""
            setTextColor(
                    CUtils.getColorByAttr(context, R.attr.market_stock_detail_chart_default_title))

            val lays = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            lays.setMargins(0, 0, 0, 0)
            layoutParams = lays
            minimumHeight = CUtils.getDimen(context, R.dimen.chart_view_main_title_height)
            background = null
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)

        }
    }

    override fun setShadowTitleViewStyle(tv: TextView?) {
        setTitleViewStyle(tv)
    }

    override fun getIndexParamTitle(skillType: String?): String {

        // With no group or no match, the raw type is returned; on that path a null skillType
        // throws NullPointerException at the !! operator.
        val group = DataBaseManager.getTrendIndexDao()?.group
        return if (group != null) {
            val index = group.findIndexBy(skillType)
            if (index != null) index.title else skillType!!
        } else {
            skillType!!
        }
    }

    override fun getIndexParamTitle(skillType: String?, position: Int): String {
        // Same lookup as the single-argument overload, but it reads the title for the given
        // position through getTitle2.
        val group = DataBaseManager.getTrendIndexDao()?.group
        return if (group != null) {
            val index = group.findIndexBy(skillType)
            if (index != null) index.getTitle2(position) else skillType!!
        } else {
            skillType!!
        }
    }

}
