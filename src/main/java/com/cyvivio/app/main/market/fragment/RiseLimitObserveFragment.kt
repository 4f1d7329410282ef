/*
 * Shows rise-limit statistics from a RiseLimitViewModel: a bar chart of price-change bands, a
 * proportional up/flat/down strip, a limit-count trend line, two index change readouts, an index
 * comparison chart and four paged stock lists. initLayout sets up the views, the chart style and
 * the tabs. initData then subscribes to the view model's LiveData and starts a refresh loop that
 * reposts itself. Each refresh asks the view model for new data and tells the visible tab page to
 * refresh, and the observers redraw from whatever the view model posts back. The loop fetches only
 * during trading time while the fragment is shown, and it runs until onDestroy cancels it.
 */
package com.cyvivio.app.main.market.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.BaseViewPagerAdapter
import com.cyvivio.app.main.market.chart.widget.MultipleTrendChartView
import com.cyvivio.app.main.market.fragment.npage.SpecifyStocksFragment
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.StockType
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.viewmodel.RiseLimitViewModel
import com.cyvivio.app.main.market.widget.EvenTextView
import com.cyvivio.app.main.market.widget.UpEvenDownLineView
import com.cyvivio.common.BUtils
import com.cyvivio.util.setCustomTab
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * 涨停观察
 */
class RiseLimitObserveFragment : BaseFragment(){
    /**
     * REFRESH_TIME_INTERVAL is both the refresh-loop period and the longest time the
     * pull-to-refresh spinner stays up. yRLIndexStock is one instance shared by every fragment, so
     * the sortId that initLayout writes on it stays on it.
     */
    companion object{
        const val REFRESH_TIME_INTERVAL = 5000L
        private val yRLIndexStock = SimpleStock(57005, "IDX-AGFG-5293")
    }
    /**
     * These are the stocks whose trends feed the comparison chart. initLayout fills the list
     * before initData starts any request.
     */
    private val compareStockList = mutableListOf<SimpleStock>()
    /**
     * The pages are in ViewPager order, so the pager's currentItem indexes the page to refresh.
     */
    private val tabFragmentList = mutableListOf<BaseFragment>()
    private val riseViewModel by lazy { ViewModelProvider(this).get(RiseLimitViewModel::class.java) }

    override fun initLayout(rootView: View) {
        // sortId receives a theme color int rather than an order. apply changes the shared objects
        // themselves before they go to requestCompareIndexTrends.
        compareStockList.add(yRLIndexStock.apply { sortId = UIUtils.getColorByAttr(context, R.attr.up_color) })
        compareStockList.add(StockType.HS_SHSZI.apply { sortId = UIUtils.getColorByAttr(context, R.attr.hy_chart_compare_index_color) })

        val titleTreeList = resources.getStringArray(R.array.hyRiseObserveBarTags)
        // 涨停分布图
        setupRiseDistributionBarChart(titleTreeList)

        // Pull-to-refresh is enabled only while verticalOffset is 0 or more, that is, while the
        // app bar is fully expanded. When the bar is collapsed, a downward drag scrolls the layout
        // instead of refreshing.
        view?.findViewById<AppBarLayout>(R.id.appbar_layout_hy_observe)?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            view?.findViewById<SwipeRefreshLayout>(R.id.srl_hy_observe)?.isEnabled = verticalOffset>=0
        })
        view?.findViewById<SwipeRefreshLayout>(R.id.srl_hy_observe)?.setOnRefreshListener {
            refreshAll()
            // The spinner is cleared after REFRESH_TIME_INTERVAL even if no data arrives. The
            // distribution observer also clears it, so whichever happens first hides it.
            post({
                view?.findViewById<SwipeRefreshLayout>(R.id.srl_hy_observe)?.isRefreshing = false
            }, REFRESH_TIME_INTERVAL)
        }
        // hyObserveTabs needs at least four entries because indices 0 to 3 are read. The same
        // array becomes the tab titles.
        val titleList = resources.getStringArray(R.array.hyObserveTabs)
        // 区间排序
        tabFragmentList.addAll(mutableListOf(
            SpecifyStocksFragment.create(60666, titleList[0]),
            SpecifyStocksFragment.create(60667, titleList[1]),
            SpecifyStocksFragment.create(60668, titleList[2]),
            SpecifyStocksFragment.create(60669, titleList[3])
        ))
        val adapter = BaseViewPagerAdapter(childFragmentManager, tabFragmentList)
        adapter.titleList = titleList.toMutableList()
        view?.findViewById<ViewPager>(R.id.vp_rlo)?.adapter = adapter
        view?.findViewById<TabLayout>(R.id.tab_rlo)?.setupWithViewPager(view?.findViewById(R.id.vp_rlo))
        view?.findViewById<TabLayout>(R.id.tab_rlo)?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            // Dropping the custom view returns the tab to its default look. Only the selected tab
            // carries the custom view with the selected text color.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView = null
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                requireContext().setCustomTab(tab, textColor = UIUtils.getColorByAttr(context, R.attr.hy_tab_selected_text))
            }
        })
        // The listener is added after setupWithViewPager, so the first tab, which is already
        // selected, never reaches onTabSelected and is styled here.
        requireContext().setCustomTab(view?.findViewById<TabLayout>(R.id.tab_rlo)?.getTabAt(0), textColor = UIUtils.getColorByAttr(context, R.attr.hy_tab_selected_text))
    }

    override fun initData() {
        // 涨停/跌停家数分布
        riseViewModel.upEvenDown.observe(this, Observer { upDownItem ->
            val values = ArrayList<Int>()
            // The order of the adds fixes the bar positions: indices 0 to 4 are rising bands from
            // limit-up down, 5 is no change, and 6 to 10 are falling bands down to limit-down.
            // That makes 11 bars, labelled from the tags array by the x-axis formatter.
            values.add(upDownItem.rasieLimit)
            values.add(upDownItem.rasie7ToLimit)
            values.add(upDownItem.rasie5To7)
            values.add(upDownItem.rasie2To5)
            values.add(upDownItem.rasie0To2)
            values.add(upDownItem.noChange)
            values.add(upDownItem.fall0To2)
            values.add(upDownItem.fall2To5)
            values.add(upDownItem.fall5To7)
            values.add(upDownItem.fall7ToLimit)
            values.add(upDownItem.fallLimit)
            view?.findViewById<SwipeRefreshLayout>(R.id.srl_hy_observe)?.isRefreshing = false
            // 涨停跌停分布条形图
            val entries = mutableListOf<BarEntry>()
            val colors = mutableListOf<Int>()
            // Indices 0 to 4 take the up color, 5 takes the even color and 6 to 10 take the down
            // color. The same list also colors the value text above each bar.
            for ((index, value) in values.withIndex()) {
                val barColor = if (index in (0..4)) UIUtils.getColorByAttr(context, R.attr.up_color)
                else if (index == 5) UIUtils.getColorByAttr(context, R.attr.hy_observe_bar_even)
                else UIUtils.getColorByAttr(context, R.attr.down_color)
                entries.add(BarEntry(index.toFloat(), value.toFloat()))
                colors.add(barColor)
            }
            val barDataSet = BarDataSet(entries, view?.findViewById<BarChart>(R.id.bar_chart_distribution).toString())
            barDataSet.colors = colors
            val data = BarData(barDataSet)
            data.setValueTextColors(colors)
            view?.findViewById<BarChart>(R.id.bar_chart_distribution)?.data = data
            view?.findViewById<BarChart>(R.id.bar_chart_distribution)?.invalidate()

            // 底部涨跌数据
            val upText = "上涨${upDownItem.raise}家"
            val downText = "下跌${upDownItem.fall}家"
            view?.findViewById<TextView>(R.id.tv_hy_rlo_up)?.text = upText
            view?.findViewById<TextView>(R.id.tv_hy_rlo_down)?.text = downText
            // 涨跌家数条
            val total = (upDownItem.raise + upDownItem.noChange + upDownItem.fall).coerceAtLeast(1)
            // If the row has not been measured yet, totalWidth is 0 and all three bars get width
            // 0.
            val totalWidth = view?.findViewById<LinearLayout>(R.id.ll_hy_rlo_up_down)?.measuredWidth ?: 0
            val upView = view?.findViewById<View>(R.id.hy_rlo_up_bar)
            setBarViewWidth(upView, upDownItem.raise * totalWidth / total)
            val evenView = view?.findViewById<EvenTextView>(R.id.hy_rlo_even_bar)
            setBarViewWidth(evenView, upDownItem.noChange * totalWidth / total)
            val downView = view?.findViewById<View>(R.id.hy_rlo_down_bar)
            setBarViewWidth(downView, upDownItem.fall * totalWidth / total)
            // The even bar is told whether any stock rose and whether any fell.
            view?.findViewById<EvenTextView>(R.id.hy_rlo_even_bar)?.setHasRedGreen(upDownItem.raise != 0, upDownItem.fall != 0)
        })
        // 涨停/跌停家数趋势
        riseViewModel.upEvenDownTrend.observe(this, Observer {
            // The chart is reset and given the list even when the list is empty. The two labels
            // change only when a last point exists.
            view?.findViewById<UpEvenDownLineView>(R.id.trend_rlo_limit)?.setupCoordinates()
            view?.findViewById<UpEvenDownLineView>(R.id.trend_rlo_limit)?.setDataList(it, it.size)
            if (it.isEmpty()) return@Observer
            // The last element is taken as the latest point of the trend.
            val riseCount = it[it.size-1].rasieLimit
            val fallCount = it[it.size-1].fallLimit
            view?.findViewById<TextView>(R.id.tv_rlo_rise_limit)?.text = "$riseCount"
            view?.findViewById<TextView>(R.id.tv_rlo_fall_limit)?.text = "$fallCount"
        })
        // 指数涨幅
        riseViewModel.compareSymbolList.observe(this, Observer {
            for (symbol: Symbol in it) {
                val value = symbol.getChangePct(context)
                val color = BUtils.getColor(context, value)
                val valueText = QuoteUtils.getPercentWithSign(value, symbol.dec)
                // Only the two known index codes update a label, and any other symbol is ignored.
                when(symbol.code) {
                    StockType.HS_SHSZI.code -> {
                        view?.findViewById<TextView>(R.id.tv_rlo_sh_index)?.text = valueText
                        view?.findViewById<TextView>(R.id.tv_rlo_sh_index)?.setTextColor(color)
                    }
                    yRLIndexStock.code -> {
                        view?.findViewById<TextView>(R.id.tv_rlo_yesterday)?.text = valueText
                        view?.findViewById<TextView>(R.id.tv_rlo_yesterday)?.setTextColor(color)
                    }
                }
            }
        })
        // 指数趋势
        riseViewModel.compareTrendList.observe(this, Observer {dataMap ->
            val chartView = view?.findViewById<MultipleTrendChartView>(R.id.chart_rlo_compare)
            // Any exception while configuring or feeding the chart is logged and not rethrown, so
            // the observer stays registered.
            try {
                chartView?.setDec(2)
                // The map keys, in map order, are what setCurveColors receives.
                val lineList = ArrayList(dataMap.keys)
                chartView?.isLeftScaleShowPercent = true
                chartView?.isDrawNumberFix = false
                chartView?.maxMinScale = 1.2
                chartView?.setCoordinateLinePath()
                chartView?.setCurveColors(lineList)
                chartView?.showChartView()
                // 22 dp and 42 dp are converted to pixels and passed as the bottom padding and the
                // left scale width.
                val leftInterval = UIUtils.dp2px(chartView?.context, 22f)
                val rightInterval = UIUtils.dp2px(chartView?.context, 42f)
                chartView?.setData(dataMap.toMutableMap(), 5, 7, paddingBottom = leftInterval, leftScaleWidth = rightInterval)
                chartView?.postInvalidate()
            } catch (e : Exception) {
                LogUtils.DEBUG.e("VersionViewModel", e.message)
            }
        })
        // 提示信息
        riseViewModel.resultError.observe(this, Observer {
            toast(it)
        })
        // immediate = true loads once whatever the trading time or visibility, and it also starts
        // the repeating loop.
        startRefreshTask(true)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_rise_limit_observe
    }

    override fun getPageTitle(): String {
        return getString(R.string.home_menu_top_observe)
    }

    /**
     * The weight is set to 0 so that LinearLayout uses the given pixel width instead of sharing
     * space by weight. The view must carry LinearLayout.LayoutParams.
     */
    private fun setBarViewWidth(view: View?, width: Int) {
        val layoutParams = view?.layoutParams as LinearLayout.LayoutParams
        layoutParams.weight = 0f
        layoutParams.width = width
        view?.layoutParams = layoutParams
    }

    /**
     * Each run calls startRefreshTask with immediate = false, so only trading-time and visibility
     * checks decide whether to fetch.
     */
    private val refreshTask = Runnable { startRefreshTask() }
    private fun startRefreshTask(immediate: Boolean = false) {
        // && binds before ||, so immediate alone is enough to fetch.
        if ((riseViewModel.isTradeTime() && isFragmentShown || immediate)) {
            riseViewModel.requestAllUpEvenDown()
            requestCompareTrends()
            if (tabFragmentList.isNotEmpty()) tabFragmentList[view?.findViewById<ViewPager>(R.id.vp_rlo)?.currentItem?:0].onRefresh()
        }
        // The task reposts itself whether or not it fetched, so polling continues until onDestroy
        // cancels refreshTask.
        post(refreshTask, REFRESH_TIME_INTERVAL)
    }

    private fun requestCompareTrends() {
        riseViewModel.requestCompareIndexTrends(compareStockList)
    }

    /**
     * This runs the same requests as the loop body, but always and without scheduling another run.
     */
    private fun refreshAll() {
        riseViewModel.requestAllUpEvenDown()
        requestCompareTrends()
        if (tabFragmentList.isNotEmpty()) tabFragmentList[view?.findViewById<ViewPager>(R.id.vp_rlo)?.currentItem?:0].onRefresh()
    }

    override fun onDestroy() {
        // Cancelling first stops any pending refreshTask from running against a destroyed
        // fragment.
        cancel(refreshTask)
        super.onDestroy()
    }

    /**
     * 涨跌幅区间分布柱状图
     */
    private fun setupRiseDistributionBarChart(tags : Array<String>) {
        // This relies on view already existing, because it is called from initLayout.
        val barChart = view?.findViewById<BarChart>(R.id.bar_chart_distribution)
        barChart?.apply {
            setNoDataText("暂无数据")
            description.isEnabled = false // 禁止绘制图表备注。
            setTouchEnabled(false)
            xAxis.apply {
                textColor = BUtils.getColorByAttr(mActivity, R.attr.market_stock_detail_fund_title1)
                position = XAxis.XAxisPosition.BOTTOM // 轴位置，默认显示在图表上方
                setDrawAxisLine(false) // 是否绘制轴线。
                setDrawGridLines(false) // 是否显示网格线。
                labelCount = tags.size
                // The modulo wraps indices past the end: with 11 tags, x = 11 gives tags[0].
                valueFormatter = IAxisValueFormatter { value, axis ->
                    tags[value.toInt() % tags.size].apply {
                        LogUtils.DEBUG.e("bar_chart", "value=$value, axis=$this")
                    }
                }
                // A granularity of 1 keeps labels on whole indices only, one per bar.
                granularity = 1f
            }
            axisLeft.isEnabled = false
            axisRight.isEnabled = false
            axisLeft.also { axis ->
                axis.setDrawZeroLine(true)
                axis.zeroLineColor = UIUtils.getColor(context, R.color.green)
                axis.spaceTop = UIUtils.dp2px(context, 3f).toFloat()
                axis.spaceBottom = UIUtils.dp2px(context, 3f).toFloat()
            }
            legend.isEnabled = false
            animateY(500, Easing.EasingOption.EaseInQuad)
        }
    }
}
