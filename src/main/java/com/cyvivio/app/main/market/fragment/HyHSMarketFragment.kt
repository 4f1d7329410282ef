/*
 * Builds the Shanghai/Shenzhen market page: under the trend layout it sets up a six-page,
 * auto-scrolling banner of child fragments, shows limit-up/limit-down figures, and draws the
 * previous-day trend line. initData creates the timer helper. initChildView looks up the trend
 * views, then waits 500 ms before it creates the pages, the adapter and the AutoScrollHelper. The
 * up/even/down callbacks update the text and line views and pass the same data to hsMarketFragment
 * and both rise-limit fragments. The lifecycle and visibility overrides start and stop
 * auto-scrolling and the timer, and toggle northFundFragment.isRefresh.
 */
package com.cyvivio.app.main.market.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.cyvivio.R
import com.cyvivio.app.base.AbsWebHeightAuto2Fragment
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.ITimer
import com.cyvivio.app.base.TimerFragmentHelper
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.entity.UpEvenDown
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.widget.TrendLineView
import com.cyvivio.app.main.market.widget.UpEvenDownLineView
import com.cyvivio.app.widget.adapter.NewViewPagerAdapter.AutoScrollHelper
import com.cyvivio.util.AppManager

import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

class HyHSMarketFragmentKt : AbsMarketItemFragment(), ITimer {
    private var upDownRateView: TextView? = null
    private var yesterdayUpDownRateView: TextView? = null
    private var upDownLineView: UpEvenDownLineView? = null
    private var yesterdayUpDownLineView: TrendLineView? = null
    private var autoScrollHelper: AutoScrollHelper? = null
    /**
     * Page index 3 of the banner. Every page change dismisses its explain dialog, and the
     * lifecycle methods below set its isRefresh flag.
     */
    var northFundFragment: NorthFundFragment = NorthFundFragment()
    private var riseLimitObserveViewFragment: RiseLimitObserveViewFragment =
        RiseLimitObserveViewFragment()
    /**
     * A second instance, shown at page 5, so that both rise-limit pages receive each update from
     * onUpdateDayUpEvenDown.
     */
    private var riseLimitObserveViewFragment2: RiseLimitObserveViewFragment =
        RiseLimitObserveViewFragment()
    private var hsMarketFragment: GddHSMarketViewNewFragment = GddHSMarketViewNewFragment()
    /**
     * Stays empty until the delayed post in initChildView fills it, so onFragmentShown and
     * onFragmentHidden reach no child pages before then.
     */
    private val fragmentList = mutableListOf<BaseFragment>()
    override fun initChildView() {
        // The !! throws if trendLayout is still null when initChildView runs.
        upDownRateView = trendLayout!!.findViewById<TextView>(R.id.trend_up_down_rate_id)
        yesterdayUpDownRateView =
            trendLayout!!.findViewById<TextView>(R.id.trend_yesterday_up_down_rate_id)
        upDownLineView = trendLayout!!.findViewById<UpEvenDownLineView>(R.id.trend_up_down_line_id)
        yesterdayUpDownLineView =
            trendLayout!!.findViewById<TrendLineView>(R.id.trend_yesterday_up_down_line_id)

        cvTrendUpDown?.visibility = View.GONE
        cvTrendYesterday?.visibility = View.GONE
        // Removes the trend content layout. The up/down cards were already hidden above, so the
        // banner is the only content shown here.
        trendLayout?.removeView(trendLayout?.findViewById<LinearLayout>(R.id.trend_content_layout_id))
        // Everything in this block runs 500 ms later, not during initChildView.
        post({
            fragmentList.clear()
            // Page order is web, rise-limit, market, north fund, web, rise-limit. Each web page is
            // a separate SelectionWebFragment instance with the same marketMovement URL.
            val list = listOf(
                SelectionWebFragment.create(AppManager.getH5Url("marketMovement")),
                riseLimitObserveViewFragment,
                hsMarketFragment,
                northFundFragment,
                SelectionWebFragment.create(AppManager.getH5Url("marketMovement")),
                riseLimitObserveViewFragment2,
            )
            fragmentList.addAll(list)
            // The offscreen limit equals the page count (6), so the pager keeps every page alive
            // instead of recreating it on swipe.
            vpBannerView?.setOffscreenPageLimit(fragmentList.size)
            vpBannerView?.adapter = IndexStocksPagerAdapter(childFragmentManager, fragmentList)
            // Falls back to a new, unattached ViewPager so that AutoScrollHelper always gets a
            // non-null pager.
            val vp = vpBannerView ?: ViewPager(context)
            autoScrollHelper = AutoScrollHelper(
                "banner",
                vp,
                object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int,
                    ) {

                    }

                    override fun onPageSelected(position: Int) {
                        // Six pages share four indicator dots
                        val index = when (position) {
                            0, 1 -> {
                                0
                            }

                            2 -> {
                                1
                            }

                            3 -> {
                                2
                            }

                            4, 5 -> {
                                3
                            }

                            else -> {
                                0
                            }
                        }
                        cpgBannerView?.checked(index)
                        northFundFragment?.dissmissExplainDialog()
                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }
                }
            )
            // Starts on page 1. Because position 1 maps to dot 0, the dot checked just below
            // matches this page.
            vpBannerView?.setCurrentItem(1)
            cpgBannerView?.visibility = View.VISIBLE
            // Creates four dots with the first one selected, matching the four indices used in
            // onPageSelected.
            cpgBannerView?.fill(4, 0)
            cpgBannerView?.checked(0)
            autoScrollHelper?.startAutoScroll()
        }, 500)
    }

    override fun initData() {
        super.initData()
        initRefresh()
    }

    override fun getSimpleStock(): SimpleStock {
        return SimpleStock(999, "101")
    }

    override fun getIndexStocks(): List<SimpleStock> {
        return Stocks.getHSIndexStocks2()
    }

    override fun onUpdateDayUpEvenDown(data: UpEvenDown?, type: Int) {
        super.onUpdateDayUpEvenDown(data, type)

        // A null payload skips the text update. The text is set inside post, which defers the view
        // change.
        data?.let {
            post {
                val upColor = UIUtils.getColorByAttr(context, R.attr.up_color)
                val downColor = UIUtils.getColorByAttr(context, R.attr.down_color)
                upDownRateView?.text = UIUtils.fromHtml(
                    "涨跌停对比<br/><font color='${upColor}'>${data.rasieLimit}</font>" +
                            ":" + "<font color='${downColor}'>${data.fallLimit}</font>"
                )
            }
        }
        // The children are called even when data is null, so each of them must handle a null
        // payload.
        hsMarketFragment.onUpdateDayUpEvenDown(data)
        riseLimitObserveViewFragment.updateAllUpEvenDown(data)
        riseLimitObserveViewFragment2.updateAllUpEvenDown(data)
    }

    override fun onUpdateAllDayUpEvenDown(
        list: List<UpEvenDown>?,
        type: Int,
        code: Int,
        message: String?,
    ) {
        super.onUpdateAllDayUpEvenDown(list, type, code, message)
        // maxCount comes from the incoming list even on failure. Example: 5 items with code 1
        // draws an empty list with maxCount 5, and a null list gives 0.
        val maxCount = list?.size ?: 0
        if (list != null && list.isNotEmpty() && code == 0) {
            upDownLineView?.setDataList(list, maxCount)
        } else {
            upDownLineView?.setDataList(ArrayList(), maxCount)
        }
        // Forwards the raw list whatever the result code, leaving filtering to the child.
        hsMarketFragment.onUpdateAllDayUpEvenDown(list)
    }

    override fun onUpdateQuotation(symbol: Symbol?, code: Int, message: String?) {
        super.onUpdateQuotation(symbol, code, message)
        LogUtils.DEBUG.d(getPushName(), "行情数据>>$symbol")
    }

    override fun onUpdateTrendData(helper: TrendHelper?, code: Int, message: String?) {
        // A null helper or non-zero code leaves the line and text views showing their previous
        // values.
        if (helper != null && code == 0) {
            val prices = helper.parseTimeSharingPrice()
            val yesterdayPrice = helper.lastClose
            // This call happens on the calling thread, while the label and fill color below are
            // posted.
            yesterdayUpDownLineView?.setDataList(
                prices,
                helper.maxPrice.toFloat(),
                helper.minPrice.toFloat(),
                prices.size
            )
            // The check skips the percent when the previous close is zero or there are no prices.
            // Otherwise the percent compares the last time-sharing price with lastClose.
            if (yesterdayPrice != 0.0 && prices.size > 0) {
                val lastPrice = prices[prices.size - 1]
                val changePercent = QuoteUtils.getChangePercent(lastPrice.toDouble(), yesterdayPrice)
                // A NaN or non-negative change uses up_color. The same test is passed to
                // setLineFillColor, so the line fill and the label always agree.
                val colorResId =
                    if (changePercent.isNaN() || changePercent >= 0) R.attr.up_color else R.attr.down_color
                val changePercentColor = UIUtils.getColorByAttr(context, colorResId)
                post {
                    yesterdayUpDownRateView?.text = UIUtils.fromHtml(
                        "昨涨停  今表现<br/><font color='${changePercentColor}'>${
                            NumberUtils.formatPercent(changePercent, 2, true)
                        }</font>"
                    )
                    yesterdayUpDownLineView?.setLineFillColor(
                        changePercentColor,
                        changePercent.isNaN() || changePercent >= 0
                    )
                    yesterdayUpDownLineView?.postInvalidate()
                }
            }
        }
    }

    override fun getPushName(): String {
        return "沪深"
    }

    override fun onResume() {
        super.onResume()
        autoScrollHelper?.startAutoScroll()
        timerFragmentHelper?.onResume()
        // North fund refreshing resumes only while this page is the visible one.
        if (isFragmentShown) {
            northFundFragment?.isRefresh = true
        }
    }

    override fun onPause() {
        super.onPause()
        autoScrollHelper?.stopAutoScroll()
        timerFragmentHelper?.onPause()
        northFundFragment?.isRefresh = false
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        fragmentList.forEach {
            it.onFragmentHidden()
        }
        autoScrollHelper?.stopAutoScroll()
        timerFragmentHelper?.onFragmentHidden()
        northFundFragment?.isRefresh = false
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        fragmentList.forEach {
            it.onFragmentShown()
        }
        autoScrollHelper?.startAutoScroll()
        timerFragmentHelper?.onFragmentShown()
        // A fresh full-day request and north fund refresh happen only after initialisation has
        // finished.
        if (isInitDone) {
            requestAllDayUpEvenDown()
            northFundFragment?.isRefresh = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The helper is released here and nulled. It is only created again when initData calls
        // initRefresh.
        timerFragmentHelper?.onDestroyView()
        timerFragmentHelper = null
    }

    /**
     * Null until initRefresh runs, so the lifecycle calls that come before it do nothing.
     */
    private var timerFragmentHelper: TimerFragmentHelper? = null
    private fun initRefresh() {
        timerFragmentHelper = TimerFragmentHelper(context, this)
        timerFragmentHelper?.onCreate()
    }

    override fun getRunnable(): Runnable {
        return Runnable {
            // The timer keeps firing while the page is hidden, but this check stops it from
            // sending requests then.
            if (isFragmentShown) {
                requestAllDayUpEvenDown()
            }
        }
    }

    /**
     * Start time is 3000, and the interval below is 60 * 1000 = 60000.
     */
    override fun getStartTime(): Long {
        return 3000
    }

    override fun getIntervalTime(): Long {
        return 60 * 1000
    }

    override fun getIsStartFun(): Boolean {
        return true
    }

    /**
     * Both overrides return true, so the base class's day and all-day up/even/down requests are
     * turned on for this page.
     */
    override fun needRequestUpEvenDown(): Boolean {
        return true
    }

    override fun needRequestAllUpEvenDown(): Boolean {
        return true
    }

    class SelectionWebFragment : AbsWebHeightAuto2Fragment() {
        companion object {
            /**
             * Stores the URL under the "url" argument key before the fragment is attached.
             */
            fun create(url: String): SelectionWebFragment {
                val fragment = SelectionWebFragment()
                val args = Bundle()
                args.putString("url", url)
                fragment.arguments = args
                return fragment
            }
        }

        /**
         * Both hooks are left empty, so this class adds nothing to what AbsWebHeightAuto2Fragment
         * already does.
         */
        override fun initChildLayout() {
        }

        override fun initChildData() {
        }
    }
}
