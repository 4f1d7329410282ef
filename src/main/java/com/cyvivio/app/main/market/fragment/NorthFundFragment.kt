/*
 * Shows northbound fund flow as a multi-curve trend chart with a live net-inflow figure, and in
 * its standalone form adds a tabbed pair of top-10 ranking lists. Two refresh loops run side by
 * side: a 15 s task posted on this fragment that reloads the curves (and the visible ranking page)
 * and a HomeRefreshThread that asks GddHomeViewModel for the net-inflow figure. Both are paused,
 * resumed and torn down with the fragment lifecycle. curveColorList is shared state: it encodes
 * which of the three curves are shown, and each curve request passes it to NorthFundViewModel.
 */
package com.cyvivio.app.main.market.fragment

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.BaseFragmentActivity
import com.cyvivio.app.base.BaseViewPagerAdapter
import com.cyvivio.app.main.home.GddHomeViewModel
import com.cyvivio.app.main.home.HomeRefreshThread
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.chart.widget.MultipleTrendChartView
import com.cyvivio.app.main.market.fragment.npage.HSRankingTop10Fragment
import com.cyvivio.app.main.market.viewmodel.NorthFundViewModel
import com.cyvivio.app.main.market.widget.NorthFundIntroPopupWindow
import com.cyvivio.app.widget.WrapContentHeightViewPager
import com.cyvivio.common.BUtils
import com.cyvivio.util.setCustomTab
import com.google.android.material.tabs.TabLayout

import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * 北向资金
 */
class NorthFundFragment : BaseFragment() {

    companion object {
        /**
         * Delay between runs of refreshFlowInTask: 1000 * 15 = 15000 ms.
         */
        const val NET_FUND_TIME_LOOP = 1000L * 15
    }

    /**
     * True only when hosted by a BaseFragmentActivity, and set in initLayout. It turns on the
     * extra layout group and the ranking tabs, and refreshTop10List checks it.
     */
    private var isStandAlonePage = false

    /**
     * Three colors in the fixed order orange, purple, blue for the north, hgt and sgt checkboxes.
     * A hidden curve keeps its slot but has its alpha cleared.
     */
    private val curveColorList = mutableListOf<Int>()

    private val fragmentList = mutableListOf<BaseFragment>()

    private var refreshThread: HomeRefreshThread? = null

    /**
     * Checked by both loops. When it is false, a 15 s tick neither requests data nor reposts
     * itself, so that loop stops until onResume or a checkbox change starts it again.
     */
    var isRefresh = true

    private val nfViewModel: NorthFundViewModel by lazy { ViewModelProvider(this).get(NorthFundViewModel::class.java) }

    private val homeViewModel: GddHomeViewModel by lazy { ViewModelProvider(this).get(GddHomeViewModel::class.java) }

    /**
     * Self-scheduling tick: startRefreshNetFlow reposts this runnable, so each run queues the next
     * one 15 s later.
     */
    private val refreshFlowInTask = Runnable {
        if (isRefresh) {
            startRefreshNetFlow()
        }
    }

    override fun getPageTitle() = getString(R.string.home_choice_north_fund)

    override fun getLayoutResource(): Int {
        return R.layout.fragment_north_fund
    }

    override fun initLayout(view: View?) {

        // Decides standalone versus embedded mode, and all later branching in initLayout and
        // refreshTop10List depends on it.
        if (activity is BaseFragmentActivity) {
            isStandAlonePage = true
            this.view!!.findViewById<Group>(R.id.group_north_inflow_extra).visibility = View.VISIBLE
        }

        // Shows a placeholder until the first net-inflow value arrives from homeViewModel.
        this.view!!.findViewById<TextView>(R.id.tv_hy_home_net_inflow).text = getString(R.string.none2)

        this.view!!.findViewById<MultipleTrendChartView>(R.id.chart_home_north_fund).apply {
            coordinateValScale = 100.0
            setDec(0)
        }

        // Each of the three curve checkboxes rebuilds the color list and triggers an immediate
        // reload through resetFlowInStocks.
        this.view!!.findViewById<CheckBox>(R.id.cb_hy_home_chart_north)
                .setOnCheckedChangeListener { _, _ -> resetFlowInStocks() }
        this.view!!.findViewById<CheckBox>(R.id.cb_hy_home_chart_hgt)
                .setOnCheckedChangeListener { _, _ -> resetFlowInStocks() }
        this.view!!.findViewById<CheckBox>(R.id.cb_hy_home_chart_sgt)
                .setOnCheckedChangeListener { _, _ -> resetFlowInStocks() }

        if (isStandAlonePage) {

            setupTop10List()

        } else {
            // In embedded mode, tapping the chart opens the standalone page through
            // BaseFragmentActivity.start.
            this.view!!.findViewById<MultipleTrendChartView>(R.id.chart_home_north_fund).onClickChart {
                BaseFragmentActivity.start(context, 70777)
            }

        }

        this.view!!.findViewById<ImageView>(R.id.iv_hy_home_flow_in).setOnClickListener {
            // A new popup is built on each tap and stored in the field, so onFragmentHidden and
            // dissmissExplainDialog dismiss the one most recently shown.
            popupWindow = NorthFundIntroPopupWindow()
            popupWindow.show(context, it)
        }
    }

    //弹窗释义
    var popupWindow: NorthFundIntroPopupWindow =
            NorthFundIntroPopupWindow()

    /**
     * Closes the explanation popup when the fragment is hidden so it does not stay on screen over
     * other content.
     */
    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        popupWindow?.dismissDialog()

    }
    fun dissmissExplainDialog() {
        popupWindow?.dismissDialog()
    }

    private fun setupTop10List() {
        val stringArray = resources.getStringArray(R.array.hyNorthFundTabs)

        // Two ranking pages, built with arguments 1 and 14. The order must match the
        // hyNorthFundTabs titles, because the adapter pairs pages and titles by index.
        fragmentList.add(HSRankingTop10Fragment.create(1))
        fragmentList.add(HSRankingTop10Fragment.create(14))

        val adapter = BaseViewPagerAdapter(childFragmentManager, fragmentList).apply {
            titleList = stringArray.toMutableList()
        }

        view!!.findViewById<WrapContentHeightViewPager>(R.id.vp_hy_ni_rank).adapter = adapter
        view!!.findViewById<TabLayout>(R.id.tab_hy_north_inflow)
                .setupWithViewPager(view!!.findViewById(R.id.vp_hy_ni_rank))

        // Selected tabs get a custom view in the selected-text color, and unselected tabs drop
        // their custom view and fall back to the default look.
        view!!.findViewById<TabLayout>(R.id.tab_hy_north_inflow)
                .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {

                        tab?.customView = null
                    }

                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        context.setCustomTab(tab, 0, 0f, UIUtils.getColorByAttr(context, R.attr.hy_tab_selected_text))
                    }
                })

        // The listener is attached after setupWithViewPager has already selected the first tab, so
        // that tab is styled here by hand.
        context.setCustomTab(view!!.findViewById<TabLayout>(R.id.tab_hy_north_inflow).getTabAt(0),
                0, 0f, UIUtils.getColorByAttr(context, R.attr.hy_tab_selected_text))
    }

    override fun initData() {
        // An empty map shows the empty-state layout. The chart goes INVISIBLE rather than GONE, so
        // it keeps its space in the layout.
        nfViewModel.multipleTrendHelper.observe(this, Observer { fundDataMap ->

            if (fundDataMap.isNotEmpty()) {
                view!!.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                view!!.findViewById<MultipleTrendChartView>(R.id.chart_home_north_fund).visibility = View.VISIBLE
                updateFundCurve(fundDataMap)
            } else {
                view!!.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                view!!.findViewById<MultipleTrendChartView>(R.id.chart_home_north_fund).visibility = View.INVISIBLE
            }
        })
        // The initial request asks for all three curves at full opacity.
        curveColorList.add(UIUtils.getColor(context, R.color.orange_curve))
        curveColorList.add(UIUtils.getColor(context, R.color.purple_curve))
        curveColorList.add(UIUtils.getColor(context, R.color.blue_curve))
        nfViewModel.requestFundFlowIn(curveColorList)

        homeViewModel.getNorthData().observe(this, Observer { data ->
            post {

                view!!.findViewById<TextView>(R.id.tv_hy_home_net_inflow).text = data.netInflow
                view!!.findViewById<TextView>(R.id.tv_hy_home_net_inflow)
                        .setTextColor(BUtils.getColor(context, data.price))
            }
        })

        // Built with 5 * 1000L. Its callback ignores its first argument and re-requests the
        // net-inflow figure only while isRefresh is true.
        refreshThread = HomeRefreshThread(false, 5 * 1000L) { _, time ->
            if (isRefresh) {
                LogUtils.DEBUG.i("定时：$time")
                homeViewModel.request2HSFund()
            }
        }.also {
            it.start()
        }

    }

    /**
     * The map's keys are passed to the chart as its curve colors, so each key doubles as its
     * curve's color. The chart update runs in a post block.
     */
    private fun updateFundCurve(dataMap: Map<Int, TrendHelper>) {
        post {


            view!!.findViewById<MultipleTrendChartView>(R.id.chart_home_north_fund).apply {
                setCurveColors(mutableListOf<Int>().also { list ->
                    list.addAll(dataMap.keys)
                })
                showChartView()
                setData(dataMap.toMutableMap(), 0, 0, 0, UIUtils.dp2px(context, 22f), UIUtils.dp2px(context, 32f))
                postInvalidate()
            }
        }

    }

    /**
     * Rebuilds the color list in slot order. Masking with 0x00FFFFFF keeps the RGB bits and zeroes
     * the alpha byte, so an unchecked curve is drawn fully transparent but keeps its position.
     */
    private fun resetFlowInStocks() {
        curveColorList.clear()
        if (view!!.findViewById<CheckBox>(R.id.cb_hy_home_chart_north).isChecked) {
            curveColorList.add(UIUtils.getColor(context, R.color.orange_curve))
        } else {
            curveColorList.add(UIUtils.getColor(context, R.color.orange_curve) and 0x00FFFFFF)
        }
        if (view!!.findViewById<CheckBox>(R.id.cb_hy_home_chart_hgt).isChecked) {
            curveColorList.add(UIUtils.getColor(context, R.color.purple_curve))
        } else {
            curveColorList.add(UIUtils.getColor(context, R.color.purple_curve) and 0x00FFFFFF)
        }
        if (view!!.findViewById<CheckBox>(R.id.cb_hy_home_chart_sgt).isChecked) {
            curveColorList.add(UIUtils.getColor(context, R.color.blue_curve))
        } else {
            curveColorList.add(UIUtils.getColor(context, R.color.blue_curve) and 0x00FFFFFF)
        }

        // Redraws right away from the view model's cached history, if there is any, before the
        // network reply arrives.
        val cacheDataMap = nfViewModel.getFundHistoryData(curveColorList)
        if (cacheDataMap.isNotEmpty()) {
            updateFundCurve(cacheDataMap)
        }

        // Cancelling first stops the pending 15 s tick so it is not queued a second time when
        // startRefreshNetFlow reposts.
        cancel(refreshFlowInTask)
        startRefreshNetFlow(true)

    }

    private fun startRefreshNetFlow(isManualReq: Boolean = false) {

        // Outside trading time, automatic ticks skip the request but still reschedule. A manual
        // call always requests.
        if (nfViewModel.isTradeTime() || isManualReq) {
            nfViewModel.requestFundFlowIn(curveColorList)
            refreshTop10List()
        }

        // The repost happens every time, so the loop keeps ticking even when no request was made.
        post(refreshFlowInTask, NET_FUND_TIME_LOOP)
    }

    private fun requestAll() {
        nfViewModel.requestFundFlowIn(curveColorList)
    }

    private fun refreshTop10List() {
        // Refreshes only the ranking page currently shown. fragmentList is filled only in
        // standalone mode, and the isStandAlonePage check adds the same guard.
        if (fragmentList.isNotEmpty() && isStandAlonePage) {
            fragmentList[view!!.findViewById<WrapContentHeightViewPager>(R.id.vp_hy_ni_rank).currentItem].onRefresh()
        }
    }

    override fun onPause() {
        super.onPause()
        refreshThread?.onPause()
        // Stops the 15 s loop along with the thread while the fragment is not visible.
        cancel(refreshFlowInTask)
    }

    override fun onResume() {
        super.onResume()
        LogUtils.DEBUG.e("north_net_inflow", this.javaClass.simpleName + "==onResume")
        // Reloads the curves at once, then restarts the 15 s loop from a clean state so ticks are
        // not queued twice.
        requestAll()
        cancel(refreshFlowInTask)
        post(refreshFlowInTask, NET_FUND_TIME_LOOP)
        refreshThread?.onResume()

    }

    override fun onDestroy() {
        cancel(refreshFlowInTask)
        refreshThread?.onDestroy()
        super.onDestroy()
    }

}
