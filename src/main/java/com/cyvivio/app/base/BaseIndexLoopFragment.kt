/*
 * Hosts a subclass-supplied layout inside a shared container and adds a bottom strip whose
 * three-page flipper switches index quotes every five seconds. The strip can expand into a panel
 * with a trend chart, a turnover sub-chart, quote figures and up/even/down counts for the index on
 * the selected tab. initLayout builds the child layout, flipper pages, tabs and click handling.
 * initData then registers observers on BaseIndexLoopViewModel, requests the current index quote
 * and starts the self-rescheduling switch task. Expanding cancels that task, and collapsing
 * restarts it through switchStockIndex; the abstract hooks let subclasses follow each quote
 * update, switch and close.
 */
package com.cyvivio.app.base

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.chart.utils.ChartUtils
import com.cyvivio.app.main.market.chart.widget.NewCoordinateScaleAdapter
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.market.quotation.StockType
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.util.TransferUtils
import com.cyvivio.common.AppUtil
import com.cyvivio.common.BUtils
import com.cyvivio.util.setCustomTab
import com.google.android.material.tabs.TabLayout
import net.valvarex.quote.chart.view.SubChartViewItem
import net.valvarex.quote.chart.view.TrendChartViewItem
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

abstract class BaseIndexLoopFragment : BaseFragment() {

    companion object {
        /**
         * Delay between automatic flipper switches. It is used both for the first post in initData
         * and for every repost in switchStockIndex.
         */
        private const val INDEX_TIME_LOOP = 5000L
    }

    protected var rootView: View? = null

    /**
     * Market of the latest quote from indexQuoteDetail, and 0 until one arrives. The trend
     * observer reads it for coordinate scaling and for the MarketUtils line count.
     */
    private var indexStockMarket = 0

    // 底部指数浮层是否显示 -true:显示
    var isIndexChartShow = false

    /**
     * Scoped to this fragment through ViewModelProvider(this), so the data lives as long as the
     * fragment does.
     */
    private val homeViewModel: BaseIndexLoopViewModel by lazy {
        ViewModelProvider(this).get(BaseIndexLoopViewModel::class.java)
    }

    /**
     * Accessors for isIndexChartShow. Changing the flag alone does not touch any view; the panel
     * only changes when switchBottomIndexExpandOrCollapse runs.
     */
    fun getIsIndexChartShow(): Boolean {
        return isIndexChartShow
    }

    fun setIsIndexChartShow(isIndexChartShow: Boolean) {
        this.isIndexChartShow = isIndexChartShow
    }

    /**
     * 底部指数轮播根上的子布局资源
     */
    @LayoutRes
    abstract fun getChildLayoutResource(): Int

    /**
     * 底部指数轮播根上的子布局初始化
     */
    abstract fun initChildLayout(view: View)

    /**
     * 底部指数轮播根上的子布局中的数据初始化
     */
    abstract fun initChildData()

    /**
     * 底部指数轮播根上的子布局中的对应底部指数变化随动内容更新逻辑
     */
    abstract fun updateIndexQuteChild(symbol: Symbol)

    /**
     * 底部指数轮播根上的子布局中的对应底部指数变化随动内容切换逻辑
     */
    abstract fun switchIndexChild()

    /**
     * 底部指数轮播根上的子布局中的对应分时等关闭逻辑
     */
    abstract fun closeTimeChild()

    /**
     * The base layout supplies cl_root_container and all bottom index views; subclasses add their
     * content through getChildLayoutResource instead.
     */
    override fun getLayoutResource(): Int {
        return R.layout.fragment_base_index_loop
    }

    /**
     * requireView throws if the fragment has no view yet, so this must run after the view is
     * created. The child layout is attached first, and the bottom views and click listeners are
     * set up after it.
     */
    override fun initLayout(rootView: View) {
        this.rootView = rootView
        // Inflating with a null parent drops the root's XML layout params, which is why
        // match-parent params are assigned on the next line before addView.
        val rootChild = LayoutInflater.from(requireContext()).inflate(getChildLayoutResource(), null)
        rootChild.layoutParams = ConstraintLayout.LayoutParams(
            MATCH_PARENT, MATCH_PARENT
        )

        requireView().findViewById<ConstraintLayout>(R.id.cl_root_container).addView(rootChild)
        initChildLayout(rootChild)

        initBottomIndexViews()

        requireView().findViewById<ViewFlipper>(R.id.vf_hy_home_index).setOnClickListener(clickListener)
        requireView().findViewById<ImageView>(R.id.iv_hy_home_index_arrow).setOnClickListener(clickListener)
        requireView().findViewById<View>(R.id.bg_hy_home_mask).setOnClickListener(clickListener)
        requireView().findViewById<ImageView>(R.id.iv_hy_home_index_page).setOnClickListener(clickListener)
    }

    /**
     * 底部三大指数相关视图初始化
     */
    private fun initBottomIndexViews() {
        val bottomViews = requireView().findViewById<Group>(R.id.group_hy_home_index_expand).referencedIds

        // 初始化指数 ViewFlipper 的孩子
        for (i in 0 until 3) {
            // Three identical pages are added. updateIndexQuote writes into the page whose
            // position equals mCurrentIndex, so page order follows the view model's index.
            val indexView = LayoutInflater.from(requireContext()).inflate(R.layout.item_hy_home_bottom_index, null)
            requireView().findViewById<ViewFlipper>(R.id.vf_hy_home_index)
                .addView(indexView)
        }

        // 初始化指数浮层的 tab
        val tabs = resources.getStringArray(R.array.hyHomeIndexTab)
        // Adds one tab per string in hyHomeIndexTab. Only positions 0 to 2 map to a stock type
        // below, so any further tab requests nothing.
        for (tab in tabs) {
            requireView().findViewById<TabLayout>(R.id.tab_hy_home).addTab(requireView().findViewById<TabLayout>(R.id.tab_hy_home).newTab().setText(tab))
        }
        requireView().findViewById<TabLayout>(R.id.tab_hy_home).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Selecting a tab is what loads panel data for another index. Positions 0, 1 and 2
                // request the quote and up/even/down counts for their stock type.
                val stock = when (tab!!.position) {
                    0 -> StockType.HS_SHSZI
                    1 -> StockType.HS_SZGEM
                    2 -> StockType.HS_SZSZI
                    else -> null
                }
                if (stock != null) {
                    homeViewModel.requestIndexAndUpEvenDown(stock)
                }

                // The selected tab gets a 36dp custom view in the selected text colour.
                // onTabUnselected clears the custom view, so the tab falls back to its default
                // look.
                requireContext().setCustomTab(tab,
                    UIUtils.dp2px(requireContext(), 36f),
                    textColor = UIUtils.getColorByAttr(requireContext(), R.attr.hy_tab_selected_text))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView = null
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        // TabLayout selects the first added tab before the listener above exists, so onTabSelected
        // never styles tab 0. It is styled by hand here instead.
        requireView().findViewById<TabLayout>(R.id.tab_hy_home).getTabAt(0)?.customView = null
        requireContext().setCustomTab(requireView().findViewById<TabLayout>(R.id.tab_hy_home).getTabAt(0),
            UIUtils.dp2px(requireContext(), 36f),
            textColor = UIUtils.getColorByAttr(requireContext(), R.attr.hy_tab_selected_text))
    }

    /**
     * Observers use the fragment itself as lifecycle owner. They are registered before refreshAll,
     * so the first responses already have somewhere to go.
     */
    override fun initData() {
        initChildData()

        // 初始化指数 ViewFlipper 中的指数
        homeViewModel.indexQuoteDetail.observe(this, {
            // The market is stored before the views update, so later trend updates scale against
            // the market of this quote.
            indexStockMarket = it.market
            updateIndexQuote(it)
            updateIndexQuteChild(it)
        })

        // 当前选择的指数的分时
        homeViewModel.trendUpdateHelper.observe(this, { helper->
            helper.updateView(requireView().findViewById<TrendChartViewItem>(R.id.chart_hy_home_index), 3, 2)
            // The price chart is filled from the same helper. Its scale adapter is built from
            // indexStockMarket rather than from anything in the helper.
            val index = requireView().findViewById<TrendChartViewItem>(R.id.chart_hy_home_index)
            index.showChartView()
            index.setPriceData(helper, 5, 3, indexStockMarket, NewCoordinateScaleAdapter(indexStockMarket))
            index.postInvalidate()

            // 分时成交量更新
            val mVols = helper.parseTimeSharingTurnover()
            // 更新分时成交量
            val turnover = requireView().findViewById<SubChartViewItem>(R.id.sub_chart_hy_home_index)
            // The parsed volumes go both to the trend turnover data and to the chart's coordinate
            // list. The Y maximum comes from helper.maxTurnover, so the tallest bar fills the
            // chart.
            turnover.showChartView()
            turnover.setTrendTurnoverData(mVols)
            turnover.change(0)
            turnover.chartViewImp.setCoordinateDataList(mVols)
            turnover.setNoTitleView()
            turnover.hideTitleViews()
            turnover.chartViewImp.setYMax(helper.maxTurnover.toFloat())

            val info  = MarketUtils.get(indexStockMarket)
            // The number of points shown is the market's lineCount, or 240 when MarketUtils
            // returns nothing for indexStockMarket.
            turnover.setDefaultShowPointNumbers(info?.lineCount ?: 240)     //分钟数

            // 设置十字线配置
            val cross = turnover.getChartViewImp().getCrossLine()
            // The cross line on the turnover chart draws neither its horizontal line nor its point
            // marker.
            cross.setShowLatitude(false)
            cross.setShowPoint(false)
            cross.setLineColor(ChartUtils.getColorByAttr(
                turnover.context,
                R.attr.market_stock_detail_chart_cross_line
            ))
            // 设置坐标系
            val coordinates = turnover.chartViewImp.getCoordinates()
            val coordinateColor = ChartUtils.getColorByAttr(
                turnover.context,
                R.attr.market_stock_detail_chart_coordinate
            )
            // Both grid directions share one themed colour, with 2 horizontal and 5 vertical
            // lines.
            coordinates.setLongitudeLineColor(coordinateColor)
            coordinates.setLatitudeLineColor(coordinateColor)
            coordinates.setLatitudeNums(2)
            coordinates.setLongitudeNums(5)

            // Schedules one redraw after all of the configuration above has been applied.
            turnover.postInvalidate()
        })

        // 点开底部指数浮层的默认指数
        homeViewModel.expandIndexQuoteDetail.observe(this, {
            // The code is derived from the currently selected tab. A reply for any other index is
            // ignored, so a late response after a tab change cannot overwrite the panel.
            val id = when (requireView().findViewById<TabLayout>(R.id.tab_hy_home).selectedTabPosition) {
                0 -> StockType.HS_SHSZI.code
                1 -> StockType.HS_SZGEM.code
                2 -> StockType.HS_SZSZI.code
                else -> ""
            }

            if (it.code == id) {
                val dec = it.dec
                val change = it.getChange(requireContext())
                val price = QuoteUtils.getPrice(it.price, dec)
                val rate = QuoteUtils.getPercentWithSign(it.getChangePct(requireContext()), dec)
                val color = BUtils.getColor(requireContext(), change, R.attr.market_hot_cct_name)

                val name = TransferUtils.transferName(requireContext(), it.name, it.twName, it.enName)

                requireView().findViewById<TextView>(R.id.tv_hhi_name).text = name
                requireView().findViewById<TextView>(R.id.tv_hhi_price).text = price
                requireView().findViewById<TextView>(R.id.tv_hhi_change).text = QuoteUtils.getWithSign(change, dec)
                requireView().findViewById<TextView>(R.id.tv_hhi_pct).text = rate

                requireView().findViewById<TextView>(R.id.tv_hhi_price).setTextColor(color)
                requireView().findViewById<TextView>(R.id.tv_hhi_change).setTextColor(color)
                requireView().findViewById<TextView>(R.id.tv_hhi_pct).setTextColor(color)


                // Volume is first converted to the market's display unit and then formatted with
                // the number_unit suffixes. Amount is formatted directly with the same suffixes.
                val volUnit = MarketUtils.getShowVolumeUnit(requireContext(), it.market)
                val volUnits: Array<String> = resources.getStringArray(R.array.number_unit)
                val vol = QuoteUtils.getVolume(QuoteUtils.getVolume(it.volume, volUnit), dec, false, volUnits)
                val amount = QuoteUtils.getAmount(it.amount, dec, false, volUnits)
                requireView().findViewById<TextView>(R.id.tv_hhi_vol).text = vol
                requireView().findViewById<TextView>(R.id.tv_hhi_amount).text = amount
            }
        })

        // 底部大盘指数浮层上涨上平下跌家数
        homeViewModel.upEvenDown.observe(this, {
            // Uses the same selected-tab filter as the quote panel, so counts from another index
            // are dropped.
            val id = when (requireView().findViewById<TabLayout>(R.id.tab_hy_home).selectedTabPosition) {
                0 -> StockType.HS_SHSZI.code
                1 -> StockType.HS_SZGEM.code
                2 -> StockType.HS_SZSZI.code
                else -> ""
            }
            if (id == it.code) {
                val up = "${it.raise}家"
                val even = "${it.noChange}家"
                val down = "${it.fall}家"

                requireView().findViewById<TextView>(R.id.tv_hhi_up).text = up
                requireView().findViewById<TextView>(R.id.tv_hhi_even).text = even
                requireView().findViewById<TextView>(R.id.tv_hhi_down).text = down
            }
        })

        // Requests the flipper quote first, then schedules the first automatic switch one loop
        // interval later.
        refreshAll()

        post(switchIndexStockTask, INDEX_TIME_LOOP)
    }

    /**
     * 刷新数据
     */
    private fun refreshAll() {
        // 请求指数 ViewFlipper 中的指数
        homeViewModel.requestCurrentIndexQuote()
    }

    /**
     * 切换显示的指数-[homeViewModel.mCurrentIndex]下标对应指数
     */
    private fun switchStockIndex() {
        // The view model's index advances before the flipper moves. Quote updates write into the
        // page at mCurrentIndex, so the two must change together.
        homeViewModel.switchIndexStock()
        requireView().findViewById<ViewFlipper>(R.id.vf_hy_home_index).let {
            // Clears any running animation and sets the in and out animations again before
            // showNext. showNext wraps from the last page back to the first.
            it.clearAnimation()
            it.setInAnimation(it.context, R.anim.index_switch_in)
            it.setOutAnimation(it.context, R.anim.index_switch_out)
            it.showNext()
        }

        switchIndexChild()

        // Each run posts the next one, so the loop keeps going until switchIndexStockTask is
        // cancelled.
        post(switchIndexStockTask, INDEX_TIME_LOOP)
    }
    /**
     * Kept as a single field so the same Runnable instance can be passed to both post and cancel.
     */
    private val switchIndexStockTask = Runnable { switchStockIndex() }

    /**
     * 切换底部指数浮层展开与否
     */
    fun switchBottomIndexExpandOrCollapse() {
        // All three visibilities come from the one flag: expanded shows the group and mask and
        // hides the flipper, and collapsed does the reverse.
        requireView().findViewById<Group>(R.id.group_hy_home_index_expand).visibility = if (isIndexChartShow) VISIBLE else GONE
        requireView().findViewById<View>(R.id.bg_hy_home_mask).visibility = if (isIndexChartShow) VISIBLE else GONE
        requireView().findViewById<ViewFlipper>(R.id.vf_hy_home_index).visibility = if (isIndexChartShow) GONE else VISIBLE

        // Expanding stops the loop and selects the tab matching the flipper's index. If that tab
        // is already selected, only the empty onTabReselected runs, so no request comes from
        // select(). The init check then asks for HS_SHSZI when the view model reports it is still
        // needed.
        if (isIndexChartShow) {
            cancel(switchIndexStockTask)
            requireView().findViewById<TabLayout>(R.id.tab_hy_home).getTabAt(homeViewModel.mCurrentIndex)?.select()
            //初始化默认必执行一次
            if (homeViewModel.isExpandIndexQuoteNeedInit()) {
                homeViewModel.requestIndexAndUpEvenDown(StockType.HS_SHSZI)
            }
            // The arrow turns 0 to 180 on expand and 180 to 360 on collapse, so every toggle adds
            // half a turn.
            AppUtil.startAnimationByRotating(
                requireView().findViewById<ImageView>(R.id.iv_hy_home_index_arrow),
                0,
                180,
                500
            )
        }
        else {
            // Collapsing switches to the next index immediately and reposts the loop, instead of
            // waiting a full interval.
            switchStockIndex()
            AppUtil.startAnimationByRotating(
                requireView().findViewById<ImageView>(R.id.iv_hy_home_index_arrow),
                180,
                360,
                500
            )
        }
    }

    /**
     * 根据 [symbol] 更新指数View
     */
    private fun updateIndexQuote(symbol: Symbol) {
        // Returns before the pages exist, so a quote that arrives early changes nothing.
        if(requireView().findViewById<ViewFlipper>(R.id.vf_hy_home_index).childCount == 0) return
        val indexView = requireView().findViewById<ViewFlipper>(R.id.vf_hy_home_index)
            .getChildAt(homeViewModel.mCurrentIndex)
        val name = indexView.findViewById<TextView>(R.id.tv_hy_home_index_name)
        val price = indexView.findViewById<TextView>(R.id.tv_hy_home_index_price)
        val change = indexView.findViewById<TextView>(R.id.tv_hy_home_index_change)
        val rate = indexView.findViewById<TextView>(R.id.tv_hy_home_index_pct)
        val fillView = indexView.findViewById<View>(R.id.fl_hy_home_pct_fill)

        val dec = symbol.dec
        val ch = symbol.getChange(requireContext())
        val pstr = QuoteUtils.getPrice(symbol.price, dec)
        val chStr = QuoteUtils.getWithSign(ch, dec)
        val rateStr = QuoteUtils.getPercentWithSign(symbol.getChangePct(requireContext()), dec)
        val color = BUtils.getColor(requireContext(), ch, R.attr.market_hot_cct_name)
        // Stroke and fill colours follow the sign of the change. For example, 1.5 gives red stroke
        // and fill, and -0.2 gives green. Exactly 0 gives the neutral name colour as stroke and a
        // transparent fill.
        val strokeColor = when {
            ch > 0 -> {
                UIUtils.getColorByAttr(requireContext(), R.attr.hy_home_bottom_pct_red_stoke)
            }
            ch < 0 -> {
                UIUtils.getColorByAttr(requireContext(), R.attr.hy_home_bottom_pct_green_stoke)
            }
            else -> {
                UIUtils.getColorByAttr(requireContext(), R.attr.market_hot_cct_name)
            }
        }
        val fillColor = when {
            ch > 0 -> {
                UIUtils.getColorByAttr(requireContext(), R.attr.hy_home_bottom_pct_red_fill)
            }
            ch < 0 -> {
                UIUtils.getColorByAttr(requireContext(), R.attr.hy_home_bottom_pct_green_fill)
            }
            else -> {
                UIUtils.getColor(requireContext(), R.color.transparent)
            }
        }

        name.text = TransferUtils.transferName(requireContext(), symbol.name, symbol.twName, symbol.enName)
        price.text = pstr
        change.text = chStr
        rate.text = rateStr

        price.setTextColor(color)
        change.setTextColor(color)
        rate.setTextColor(color)

        // The rate label gets a framed rectangle tinted with the stroke colour, and the separate
        // fill view behind it carries the fill colour.
        rate.setBackgroundResource(R.drawable.bg_rect_frame_2dp)
        rate.backgroundTintList = ColorStateList.valueOf(strokeColor)
        fillView.setBackgroundColor(fillColor)
    }

    /**
     * Reports 0 on resume, 1 on stop and 2 on destroy to the view model.
     */
    override fun onResume() {
        super.onResume()
        homeViewModel.setFragmentStatus(0)
    }

    override fun onStop() {
        super.onStop()
        homeViewModel.setFragmentStatus(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        homeViewModel.setFragmentStatus(2)
    }

    /**
     * One listener serves all four clickable views, and each is told apart by its id.
     */
    private val clickListener = View.OnClickListener {
        when (it.id) {
            R.id.vf_hy_home_index, R.id.iv_hy_home_index_arrow -> {
                // The flipper and the arrow toggle the panel, while the mask below always
                // collapses it. In both cases closeTimeChild runs before the views are switched.
                isIndexChartShow = !isIndexChartShow
                closeTimeChild()
                switchBottomIndexExpandOrCollapse()
            }

            // 点击浮层灰层，浮层收起
            R.id.bg_hy_home_mask -> {
                isIndexChartShow = false
                closeTimeChild()
                switchBottomIndexExpandOrCollapse()
            }

            // 进入对应沪深II指数详情页
            R.id.iv_hy_home_index_page -> {
                // Opens the detail page for the stock type on the selected tab; positions outside
                // 0 to 2 do nothing.
                val stock = when (requireView().findViewById<TabLayout>(R.id.tab_hy_home).selectedTabPosition) {
                    0 -> StockType.HS_SHSZI
                    1 -> StockType.HS_SZGEM
                    2 -> StockType.HS_SZSZI
                    else -> null
                }
                if (stock != null) {
                    StockDetailActivity.start(requireContext(), BaseStock(stock))
                }
            }
            else -> {}
        }
    }

    /**
     * Exposes the view model's current index, which is also the position of the flipper page that
     * quote updates write into.
     */
    fun homeViewModelCurrentIndex(): Int {
        return homeViewModel.mCurrentIndex
    }
}
