/*
 * Shows a bar chart of how many stocks fall in each price-change band, from limit-up through
 * unchanged to limit-down, plus a three-part ratio bar of up, unchanged and down counts.
 * initLayout styles the chart once: both y axes are hidden and the x axis is labelled from a
 * string array by bar index. updateAllUpEvenDown must come after the view exists, and each call
 * replaces the chart data and resizes the ratio bar's segments. The views hold the only state kept
 * between calls.
 */
package com.cyvivio.app.main.market.fragment

import android.view.View
import android.widget.LinearLayout
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.market.entity.UpEvenDown
import com.cyvivio.common.BUtils
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import kotlinx.android.synthetic.main.fragment_rise_limit_observe_view.view.*
import net.valvarex.toolkit.UIUtils

class RiseLimitObserveViewFragment : BaseFragment() {
    override fun getLayoutResource(): Int {
        return R.layout.fragment_rise_limit_observe_view
    }

    override fun initLayout(view: View) {
        val barChartLabels = resources.getStringArray(R.array.hyRiseObserveBarTags)
        this.view!!.bar_chart_distribution.setDrawValueAboveBar(true)
        //初始化barChart
        this.view!!.bar_chart_distribution?.apply {
            description.isEnabled = false
            setTouchEnabled(false)

            //配置坐标轴
            xAxis.apply {
                textColor = BUtils.getColorByAttr(mActivity, R.attr.market_stock_detail_fund_title1)
                position = XAxis.XAxisPosition.BOTTOM
                setDrawAxisLine(false)
                setDrawGridLines(false)
                setLabelCount(barChartLabels.size)
                // Each bar sits at x equal to its list index, so the label is picked by index; the
                // modulo wraps larger indexes, e.g. x 12 with 11 labels shows label 1.
                valueFormatter = IAxisValueFormatter { value, axis ->
                    return@IAxisValueFormatter barChartLabels[value.toInt() % barChartLabels.size]
                }
                // A granularity of 1 stops labels at fractional x values, which toInt would
                // truncate into a repeated label.
                granularity = 1f
            }

            //关闭左右侧y坐标轴
            axisLeft.isEnabled = false
            axisRight.isEnabled = false
            axisLeft.setDrawZeroLine(true) // 0 line 可见
            axisLeft.zeroLineColor = UIUtils.getColor(context, R.color.green)
            axisLeft.spaceTop = UIUtils.dp2px(context, 3f).toFloat()

            //配置图例
            legend.isEnabled = false

            animateY(500, Easing.EasingOption.EaseInQuad)

            xAxis.textSize = 11F
        }
    }

    /**
     * 设置bar width
     * @param view
     * @param width
     */
    private fun setBarViewWidth(view: View, width: Int){
        (view.layoutParams as LinearLayout.LayoutParams).apply {
            // Clearing the weight makes the LinearLayout parent use the fixed pixel width instead
            // of sharing space by weight. The cast requires the parent to be a LinearLayout, and
            // reassigning layoutParams applies the change.
            this.weight = 0f
            this.width = width
        }.also { view.layoutParams = it }
    }

    override fun initData() {}

    override fun getPageTitle(): String {
        return getString(R.string.home_menu_top_observe)
    }

    /**
     * 更新涨跌柱状图
     */
    fun updateAllUpEvenDown(upEvenDown: UpEvenDown?) {
        // A null argument, or an answer before this banner page has its view, leaves the chart
        // and the ratio bar as they were.
        if (view == null) return
        upEvenDown?.let {
            // The eleven counts go from limit-up down to limit-down. Each position becomes both
            // the bar's x value and its colour band, so this order must match the label array.
            val allValues = mutableListOf<Int>()
            allValues.add(upEvenDown.rasieLimit)
            allValues.add(upEvenDown.rasie7ToLimit)
            allValues.add(upEvenDown.rasie5To7)
            allValues.add(upEvenDown.rasie2To5)
            allValues.add(upEvenDown.rasie0To2)
            allValues.add(upEvenDown.noChange)
            allValues.add(upEvenDown.fall0To2)
            allValues.add(upEvenDown.fall2To5)
            allValues.add(upEvenDown.fall5To7)
            allValues.add(upEvenDown.fall7ToLimit)
            allValues.add(upEvenDown.fallLimit)

            val entries = mutableListOf<BarEntry>()
            val colors = mutableListOf<Int>()
            for ((index, it) in allValues.withIndex()) {
                val min = 0
                val max = 5
                // Indexes 0 to 4 are the rising bands, 5 is unchanged, and 6 to 10 are falling.
                val color = if (index in min until max) { // 上涨
                    UIUtils.getColorByAttr(context, R.attr.up_color)
                } else if (index == 5) { // 平盘
                    UIUtils.getColorByAttr(context, R.attr.hy_observe_bar_even)
                } else { // index > max
                    UIUtils.getColorByAttr(context, R.attr.down_color)
                }
                entries.add(BarEntry(index.toFloat(), it.toFloat()))
                colors.add(color)
            }
            BarDataSet(entries, view!!.bar_chart_distribution.toString()).also { barDataSet ->

                barDataSet.colors = colors
                BarData(barDataSet).let {barData ->
                    barData.setValueTextColors(colors)
                    barData.setValueTextSize(11F)
                    view!!.bar_chart_distribution.data = barData

                }
                barDataSet
            }
            //属性update
            view!!.bar_chart_distribution.invalidate()

            //更新涨跌比率
            val upNumStr = "上涨" + it.raise + "家"
            val downNumStr = "下跌" + it.fall + "家"
            view!!.tv_hy_rlo_up.text = upNumStr
            view!!.tv_hy_rlo_down.text = downNumStr

            // Segment widths are integer shares of the row width. For example, width 1000 with
            // raise 300, noChange 100 and fall 600 gives 300, 100 and 600; with 1, 1 and 1 each
            // segment gets 333, so the three can sum a pixel or two short.
            val total = it.raise + it.noChange + it.fall
            // This is zero until the row has been measured, and then every segment gets width
            // zero.
            val totalWidth = view!!.ll_hy_rlo_up_down.measuredWidth

            // 没有家数时不按比例分配宽度
            if (total > 0) {
                setBarViewWidth(view!!.hy_rlo_up_bar , (totalWidth * it.raise ) / total)
                setBarViewWidth(view!!.hy_rlo_even_bar , (totalWidth * it.noChange ) / total)
                setBarViewWidth(view!!.hy_rlo_down_bar , (totalWidth * it.fall ) / total)
            }

            // A side with no stocks is passed as false, e.g. raise 0 and fall 12 give false and
            // true.
            val hasUp = it.raise != 0
            val hasDown = it.fall != 0
            view!!.hy_rlo_even_bar.setHasRedGreen(hasUp, hasDown)
        }
    }
}
