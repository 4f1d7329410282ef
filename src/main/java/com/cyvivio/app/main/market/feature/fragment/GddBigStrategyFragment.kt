/*
 * Renders a strategy panel from a BigStrategyBean. release is the only entry point and does four
 * things in order: it highlights one of four type icons, shows and rotates a dial needle for hold,
 * rotates a second needle by comparing big with samll, and fills a bar chart of capital per time
 * point. Every step reaches its views through the fragment's root view, so release needs the view
 * to exist; the layout and data hooks do nothing. The chart's item list and its maximum live in
 * fields that the adapter's binder reads when rows are drawn.
 */
package com.cyvivio.app.main.market.feature.fragment

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.main.market.entity.BigStrategyBean
import com.cyvivio.app.main.market.entity.DistributionItem
import com.tencent.bugly.crashreport.CrashReport

import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.UIUtils

import kotlin.math.abs

class GddBigStrategyFragment : BaseFragment() {
    var riseFallAdapter: AbsRecyclerAdapterKt<DistributionItem>? = null
    /**
     * The same list instance is cleared and refilled by bigCaptical and passed to each new
     * adapter, so rows always show the latest call.
     */
    var distributionItemList: MutableList<DistributionItem> = ArrayList()
    /**
     * Holds the largest magnitude in the current list; the binder divides each bar by it, so it
     * must be set before rows bind.
     */
    var maxNumber = 0.0
    override fun getLayoutResource(): Int {
        return R.layout.fragment_gdd_big_strategy
    }

    override fun initLayout(view: View) {
    }

    override fun initData() {

    }

    fun release(bigStrategyBean: BigStrategyBean) {
        bigSignalSwitch(bigStrategyBean.type)
        val hold = bigStrategyBean.hold
        view!!.findViewById<TextView>(R.id.tv_bin_value).setText(hold.toString())
        // The needle angle is hold times 2.3 degrees; for example, hold 50 turns it 115 degrees.
        view!!.findViewById<ImageView>(R.id.img_bin_disc_needle).setRotation((hold * 2.3).toFloat())
        bigStyleSet(bigStrategyBean)
        bigCaptical(bigStrategyBean)
    }

     /**
      * Any exception inside, including a null root view hitting view!!, is reported to Bugly and
      * swallowed, so release goes on to the next steps.
      */
     private fun bigSignalSwitch(type: Int) {
        try {
            val bigSpring =  UIUtils.getResourceIdByAttr(
            context,
            R.attr.gdd_big_strategy_spring
            )
            val bigWinter =  UIUtils.getResourceIdByAttr(
            context,
            R.attr.gdd_big_strategy_winter
            )
            val bigAutumn =  UIUtils.getResourceIdByAttr(
            context,
            R.attr.gdd_big_strategy_autumn
            )
            val bigSummer =  UIUtils.getResourceIdByAttr(
            context,
            R.attr.gdd_big_strategy_summer
            )
            // Type 1 puts the fixed check icon on red, 2 on blue, 3 on green and 4 on yellow; the
            // other three get the theme-resolved drawables. Any other type leaves all four icons
            // as they were.
            when (type) {
                1 -> {
                    view!!.findViewById<TextView>(R.id.tv_type_red).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_big_strategy_spring_check, 0, 0)
                    view!!.findViewById<TextView>(R.id.tv_type_yellow).setCompoundDrawablesWithIntrinsicBounds(0, bigSummer, 0, 0)
                    view!!.findViewById<TextView>(R.id.tv_type_green).setCompoundDrawablesWithIntrinsicBounds(0, bigAutumn, 0, 0)
                    view!!.findViewById<TextView>(R.id.tv_type_blue).setCompoundDrawablesWithIntrinsicBounds(0, bigWinter, 0, 0)
                }
                2 -> {
                    view!!.findViewById<TextView>(R.id.tv_type_red).setCompoundDrawablesWithIntrinsicBounds(0, bigSpring, 0, 0)
                    view!!.findViewById<TextView>(R.id.tv_type_yellow).setCompoundDrawablesWithIntrinsicBounds(0, bigSummer, 0, 0)
                    view!!.findViewById<TextView>(R.id.tv_type_green).setCompoundDrawablesWithIntrinsicBounds(0, bigAutumn, 0, 0)
                    view!!.findViewById<TextView>(R.id.tv_type_blue).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_big_strategy_winter_check, 0, 0)
                }
                3 -> {
                    view!!.findViewById<TextView>(R.id.tv_type_red).setCompoundDrawablesWithIntrinsicBounds(0, bigSpring, 0, 0)
                    view!!.findViewById<TextView>(R.id.tv_type_yellow).setCompoundDrawablesWithIntrinsicBounds(0, bigSummer, 0, 0)
                    view!!.findViewById<TextView>(R.id.tv_type_green).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_big_strategy_autumn_check, 0, 0)
                    view!!.findViewById<TextView>(R.id.tv_type_blue).setCompoundDrawablesWithIntrinsicBounds(0, bigWinter, 0, 0)
                }
                4 -> {
                    view!!.findViewById<TextView>(R.id.tv_type_red).setCompoundDrawablesWithIntrinsicBounds(0, bigSpring, 0, 0)
                    view!!.findViewById<TextView>(R.id.tv_type_yellow).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_big_strategy_summer_check, 0, 0)
                    view!!.findViewById<TextView>(R.id.tv_type_green).setCompoundDrawablesWithIntrinsicBounds(0, bigAutumn, 0, 0)
                    view!!.findViewById<TextView>(R.id.tv_type_blue).setCompoundDrawablesWithIntrinsicBounds(0, bigWinter, 0, 0)
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }
    //主力风格
    private fun bigStyleSet(bigStrategyBean: BigStrategyBean) {
       // Null values count as 0.0 in the comparisons below.
       val big =  bigStrategyBean.big ?: 0.0
       val samll = bigStrategyBean.samll ?: 0.0
        var currentValue = 15
        // && binds tighter than ||, so each condition is a both-positive comparison or a
        // mixed-sign case. Combinations that match none keep the default 15, for example big
        // positive with samll exactly zero, or big zero with samll positive.
        if (big > 0 &&  samll > 0 && big > samll || (big > 0 && samll < 0)) {//大涨大于小涨，或者大涨小跌
            currentValue = 15
        } else if (big > 0 && samll > 0 && big < samll || (big < 0 && samll > 0)) {//小涨大于大涨，或者大跌小涨
            currentValue = 50
        } else if (big > 0 && samll > 0 && big==samll || (big <= 0 && samll <= 0)) {//涨幅相同，或者大小都不涨
            currentValue = 85
        }
        // The angle is currentValue times 1.8 degrees: 15 gives 27, 50 gives 90 and 85 gives 153.
        view!!.findViewById<LinearLayout>(R.id.style_disc_needle_layout).setRotation((currentValue * 1.8).toFloat())
    }

    //资金分布及买入卖出方向
    private fun bigCaptical(bigStrategyBean: BigStrategyBean) {
        val captical = bigStrategyBean.captical
        // Null or empty input returns before anything is cleared, so the previous chart and
        // adapter stay on screen.
        if (captical == null || captical.isEmpty()) {
            return
        }
        // Reset so that values from an earlier call cannot raise the maximum.
        maxNumber = 0.0
        distributionItemList.clear()
        for (bean in captical) {
            // Missing capital becomes 0.0.
            val item = DistributionItem(bean.captical ?: 0.0, bean.time.toString())
            // 负值取绝对值并标记为流出
            if (item.topNumber < 0.0) {
                item.topNumber = abs(item.topNumber)
                item.isPositiveNumber = true
            }
            distributionItemList.add(item)
            // The comparison runs after the absolute value is taken, so maxNumber is the largest
            // magnitude; for example, -8 and 5 give 8.
            if (item.topNumber > maxNumber) {
                maxNumber = item.topNumber
            }
        }

        // A new adapter is built on every call over the shared list; the trailing object body adds
        // nothing.
        riseFallAdapter = object : AbsRecyclerAdapterKt<DistributionItem>(
        context!!,
        R.layout.item_captical,
        distributionItemList,
        { view: View, bean: DistributionItem, i: Int ->
            val layoutParams = view.layoutParams
            // Splits the screen width less 44dp into five equal columns; for example, a 1080px
            // screen at density 3 loses 132px, and 948 / 5 gives 189px per column.
            layoutParams.width = (UIUtils.getScreenRect(
                context
            ).width() - UIUtils.dp2px(context, 44f)) / 5
            view.layoutParams = layoutParams
            val topNumber = view.findViewById<TextView>(R.id.topNumberId)
            val middleView = view.findViewById<TextView>(R.id.centerViewId)
            val bottomString = view.findViewById<TextView>(R.id.bottomStringId)
            // Read from the container's measured height at bind time, so bars scale to whatever
            // height that layout last measured.
            val layoutMaxHeight = this@GddBigStrategyFragment.view!!.findViewById<FrameLayout>(R.id.distributionLayoutId).measuredHeight
            val topNumberString = bean.topNumber
            topNumber.text = NumberUtils.formatToChinese(topNumberString, 2, true)
            // time is in seconds and is scaled to milliseconds before being formatted as
            // month-day. The raw list is indexed by position, which lines up with the item list
            // because each bean produced one item in the same order.
            bottomString.text = DateTimeUtils.getTime(captical[i].time * 1000L, "MM-dd")
            val maxHeight = layoutMaxHeight - UIUtils.dp2px(context, 45f)
            // For example, a 300px container less 45dp (90px at density 2) gives maxHeight 210;
            // topNumber 5 with maxNumber 10 gives proportion 50 and a 105px bar. maxNumber is zero
            // only when every value is zero, and those rows skip the height step.
            val proportion = bean.topNumber / maxNumber * 100
            if (bean.topNumber != 0.0) {
                val height = (maxHeight * proportion / 100).toInt()
                middleView.layoutParams.height = height
                middleView.visibility = View.VISIBLE
            } else {
                middleView.visibility = View.GONE
            }
            // Zero values are drawn grey. Values flagged isPositiveNumber, which were negative
            // before the sign flip, are green #1CAA3C, and all others are red #E53535.
            if (bean.topNumber == 0.0) {
                middleView.setBackgroundColor(Color.parseColor("#999999"))
                topNumber.setTextColor(Color.parseColor("#999999"))
            } else {
                if (bean.isPositiveNumber) {
                    middleView.setBackgroundColor(Color.parseColor("#1CAA3C"))
                    topNumber.setTextColor(Color.parseColor("#1CAA3C"))
                } else {
                    middleView.setBackgroundColor(Color.parseColor("#E53535"))
                    topNumber.setTextColor(Color.parseColor("#E53535"))
                }
            }
        }) {

        }
        // Setting the new adapter replaces any earlier one on the RecyclerView.
        view!!.findViewById<RecyclerView?>(R.id.rvDistribution).setAdapter(riseFallAdapter)
    }
}
