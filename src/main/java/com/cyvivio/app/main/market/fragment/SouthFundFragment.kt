/*
 * Shows the southbound fund net inflow as up to three colour-keyed curves with a headline figure,
 * and, on a stand-alone page, a tabbed pair of ranking lists. The colours in curveColorList double
 * as map keys: each request to NorthFundViewModel carries the list, and the map it publishes
 * through multipleTrendHelper is drawn by updateFundCurve. Checkbox changes rebuild the list,
 * redraw from cached history and restart polling. refreshFlowInTask then reposts itself every 15
 * seconds, fetching only during trade time while the fragment is shown; onResume restarts this
 * loop and onDestroy stops it.
 */
package com.cyvivio.app.main.market.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.BaseFragmentActivity
import com.cyvivio.app.base.BaseViewPagerAdapter
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.fragment.npage.HKRankingTop10Fragment
import com.cyvivio.app.main.market.viewmodel.NorthFundViewModel
import com.cyvivio.app.main.market.widget.NorthFundIntroPopupWindow
import com.cyvivio.common.BUtils
import com.cyvivio.util.setCustomTab
import com.cyvivio.util.toPrice
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_south_fund.view.*
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * @describe :market-com.cyvivio.app.main.market.fragment
 * 南向资金Fragment
 */
class SouthFundFragment : BaseFragment() {

    companion object {
        /**
         * Polling interval between refresh ticks, in milliseconds.
         */
        const val NET_FUND_TIME_LOOP = 15L * 1000

    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_south_fund
    }

    override fun getPageTitle(): String {
        return getString(R.string.home_choice_south_fund)
    }

    /**
     * True when the host is a BaseFragmentActivity. That case shows the extra inflow group and the
     * ranking tabs instead of making the chart clickable.
     */
    private var isStandAlonePage = false
    private val nfViewModel by lazy {
        ViewModelProvider(this).get(NorthFundViewModel::class.java)
    }
    /**
     * One colour per curve in north, hgt, sgt order. It is rebuilt on every checkbox change and
     * sent with each request.
     */
    private val curveColorList = mutableListOf<Int>()
    /**
     * Filled only on a stand-alone page; otherwise it stays empty and refreshTop10List does
     * nothing.
     */
    private val fragmentList = mutableListOf<BaseFragment>()
    override fun initLayout(view: View) {
        if (activity is BaseFragmentActivity) {
            isStandAlonePage = true
            this.view!!.group_north_inflow_extra.visibility = View.VISIBLE
        }

        this.view!!.tv_hy_home_net_inflow.text = "0.00亿"
        this.view!!.chart_home_north_fund.apply {
            coordinateValScale = 100.0
            setDec(0)
            isNeedCalculateMaxMin = true// 自己计算min,max，绘制的时候需要用
        }
        this.view!!.cb_hy_home_chart_north.setOnCheckedChangeListener { buttonView, isChecked ->
            resetFlowInStocks()
        }
        this.view!!.cb_hy_home_chart_hgt.setOnCheckedChangeListener { buttonView, isChecked ->
            resetFlowInStocks()
        }
        this.view!!.cb_hy_home_chart_sgt.setOnCheckedChangeListener { buttonView, isChecked ->
            resetFlowInStocks()
        }

        if (isStandAlonePage) {
            setupTop10List()
        } else {
            this.view!!.chart_home_north_fund.onClickChart {
                BaseFragmentActivity.start(context, 70777)
            }
        }

        this.view!!.iv_hy_home_flow_in.setOnClickListener {
            val window = NorthFundIntroPopupWindow()
            window.show(context, it)
        }
    }

    private fun setupTop10List() {
        val titles = resources.getStringArray(R.array.hyNorthFundTabs)
        // The page order must match the order of the tab titles in the string array.
        fragmentList.add(HKRankingTop10Fragment.create(1))
        fragmentList.add(HKRankingTop10Fragment.create(14))
        BaseViewPagerAdapter(childFragmentManager, fragmentList).also {
            it.titleList = titles.toMutableList()
        }.also {
            view!!.vp_hy_ni_rank.adapter = it
        }

        view!!.tab_hy_north_inflow.setupWithViewPager(view!!.vp_hy_ni_rank)

        view!!.tab_hy_north_inflow.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            // A tab loses its custom view when deselected and gets one with the selected text
            // colour when selected.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView = null
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                context.setCustomTab(tab, textColor = UIUtils.getColorByAttr(context, R.attr.hy_tab_selected_text))
            }
        })
        // setupWithViewPager selects the first tab before this listener exists, so that tab is
        // styled here by hand.
        context.setCustomTab(view!!.tab_hy_north_inflow.getTabAt(0), textColor = UIUtils.getColorByAttr(context, R.attr.hy_tab_selected_text))
    }

    override fun initData() {
        nfViewModel.multipleTrendHelper.observe(this){
            updateFundCurve(it)
        }
        curveColorList.add(UIUtils.getColor(context, R.color.orange_curve))
        curveColorList.add(UIUtils.getColor(context, R.color.purple_curve))
        curveColorList.add(UIUtils.getColor(context, R.color.blue_curve))
        nfViewModel.requestFundSouthFlowIn(curveColorList)
    }

    private fun updateFundCurve(dataMap : Map<Int, TrendHelper>){
        // The headline follows the curve keyed by the first slot. Its latest value is divided by
        // 100 before formatting, e.g. 12345 becomes 123.45. With no data for that key, the text
        // keeps its last value.
        dataMap[curveColorList[0]]?.lastTrendData?.nowPrice?.let {
            val amountYuan = (it.toDouble() / 100).toPrice()
            view!!.tv_hy_home_net_inflow.text = "${amountYuan}亿"
            view!!.tv_hy_home_net_inflow.setTextColor(BUtils.getColor(context, it.toDouble(), R.attr.home_title))
        }

        val mView = view!!.chart_home_north_fund
        val colorList = mutableListOf<Int>()
        // The map's keys become the curve colours in the map's own order, so a zero-alpha key
        // draws an invisible curve.
        colorList.addAll(dataMap.keys)
        mView.setCurveColors(colorList)
        mView.showChartView()

        val marginRight = UIUtils.dp2px(mView.context, 22f)
        val maxPoints = UIUtils.dp2px(mView.context, 32f)
        mView.setData(dataMap.toMutableMap(), market = 2002, paddingBottom = marginRight, leftScaleWidth = maxPoints)

        mView.postInvalidate()
    }

    /**
     *选中股票改变
     */
    private fun resetFlowInStocks() {
        // The list always holds three slots in the same order. An unchecked box puts a fully
        // transparent form of its own colour in its slot so the positions and keys stay distinct.
        curveColorList.clear()
        if(view!!.cb_hy_home_chart_north.isChecked){
            curveColorList.add(UIUtils.getColor(context, R.color.orange_curve))
        }else{
            // The mask clears only the alpha byte, e.g. 0xFFFF8800 becomes 0x00FF8800.
            curveColorList.add(UIUtils.getColor(context, R.color.orange_curve) and 0x00FFFFFF)
        }
        if(view!!.cb_hy_home_chart_hgt.isChecked){
            curveColorList.add(UIUtils.getColor(context, R.color.purple_curve))
        }else{
            curveColorList.add(UIUtils.getColor(context, R.color.purple_curve) and 0x00FFFFFF)
        }
        if(view!!.cb_hy_home_chart_sgt.isChecked){
            curveColorList.add(UIUtils.getColor(context, R.color.blue_curve))
        }else{
            curveColorList.add(UIUtils.getColor(context, R.color.blue_curve) and 0x00FFFFFF)
        }
        // Cached history for the new keys is drawn at once. If the result is empty, the chart
        // waits for the forced request below.
        val helperList = nfViewModel.getFundHistoryData(curveColorList)
        if(helperList.isNotEmpty()){
            updateFundCurve(helperList)
        }

        // Cancelling first leaves only one tick pending; the forced call then fetches regardless
        // of trade time and reschedules.
        cancel(refreshFlowInTask)
        startRefreshNetFlow(true)
    }

    private fun startRefreshNetFlow(isManualReq: Boolean = false) {
        // && binds before ||, so this reads (trade time and shown) or manual.
        if (nfViewModel.isTradeTime() && isFragmentShown || isManualReq) {
            nfViewModel.requestFundSouthFlowIn(curveColorList)

            refreshTop10List()
        }
        // The tick is reposted whether or not a fetch happened, so the loop keeps running outside
        // trade time until it is cancelled.
        post(refreshFlowInTask, NET_FUND_TIME_LOOP)
    }

    private fun requestAll() {
        nfViewModel.requestFundSouthFlowIn(curveColorList)
    }

    private val refreshFlowInTask = Runnable {
        startRefreshNetFlow()
    }

    private fun refreshTop10List() {
        if (fragmentList.isEmpty()) {
            return
        }
        if (!isStandAlonePage) {
            return
        }

        // Only the ranking page currently in view is refreshed.
        fragmentList[view!!.vp_hy_ni_rank.currentItem].onRefresh()
    }


    override fun onResume() {
        super.onResume()

        LogUtils.DEBUG.e("north_net_inflow", "${javaClass.simpleName}==onResume")
        // Fetches at once, then restarts the loop so that no earlier tick stays queued and the
        // next one is a full interval away.
        requestAll()
        cancel(refreshFlowInTask)
        post(refreshFlowInTask, NET_FUND_TIME_LOOP)
    }

    override fun onDestroy() {
        // Removing the pending tick before teardown stops the loop from running after the fragment
        // is destroyed.
        cancel(refreshFlowInTask)
        super.onDestroy()
    }
}
