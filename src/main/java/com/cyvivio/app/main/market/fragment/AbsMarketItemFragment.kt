/*
 * Serves as the shared base for market overview tabs. When lazily shown, it builds an index
 * ViewPager, an eight-page ranking ViewPager driven by a grid of tab buttons, and an up/flat/down
 * breadth bar. It then asks MarketItemPresenter for index quotes, breadth counts, symbol detail
 * and trend data. The presenter answers through the IUpdateMarketItem callbacks, which mostly
 * update views inside post blocks; updateStockIndex also merges results into indexList and
 * re-registers PushHelper, so live quote pushes keep the index pager current.
 * needRequestDataFirstly decides whether loading happens once in lazyLoad or on every
 * onFragmentShown, and refreshTask repeats index requests every minute until cancelled.
 */
package com.cyvivio.app.main.market.fragment

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.cyvivio.R
import com.cyvivio.app.base.BaseLazyFragment
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.activity.GddStockRankingActivity
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.entity.BigStrategyBean
import com.cyvivio.app.main.market.entity.MarketTabItem
import com.cyvivio.app.main.market.entity.UpEvenDown
import com.cyvivio.app.main.market.presenter.IUpdateMarketItem
import com.cyvivio.app.main.market.presenter.MarketItemPresenter
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.WebSocketContract
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.util.PushHelper
import com.cyvivio.app.main.market.util.TransferUtils
import com.cyvivio.app.main.market.widget.EvenTextView
import com.cyvivio.app.main.optional.adapter.IndexPagerAdapter
import com.cyvivio.app.widget.CirclePagerGuideView
import com.cyvivio.app.widget.StockIndexLayout
import com.cyvivio.app.widget.UnderlineTextView
import com.cyvivio.app.widget.WrapContentHeightViewPager

import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.DelayInterval
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils
import net.valvarex.widget.recyclerview.AbsRecyclerAdapterKt

/**
 * Subclasses supply the five abstract hooks; getPushName is read in initLayout to build the
 * PushHelper, and getSimpleStock is read in initData and again when the ranking pager is built, so
 * both must answer once the view exists.
 */
@Suppress("PrivatePropertyName")
abstract class AbsMarketItemFragment : BaseLazyFragment(), IUpdateMarketItem {

    companion object {
        /**
         * Delay in milliseconds, 60000 being one minute, before requestIndex runs again through
         * refreshTask.
         */
        private const val INDEX_TIME_LOOP = 60000L
    }

    /**
     * When true, the first data load runs once inside lazyLoad and the flag then turns false; when
     * false, every onFragmentShown reloads and onFragmentHidden cancels the refresh loop.
     */
    private var needRequestDataFirstly = true
    /**
     * Holds the four title views in layout order, and a view's position in this list is the tab
     * index clickIndexStocksTab compares against.
     */
    private val indexStocksTitleList: MutableList<UnderlineTextView> = mutableListOf()

    /**
     * 翻页时用于判断是否需要回调 tab 点击
     */
    private val delayInterval: DelayInterval = DelayInterval(100L)

    /**
     * 指数列表信息保存，获取对应的股票和规则
     * 用于实时推送接收数据的查漏补缺
     */
    private val indexList: MutableList<BaseStock> = mutableListOf()

    /************************************Views***********************************************************/
    /**
     * 指数View
     */
    protected var trendLayout: LinearLayout? = null

    /**
     * Created in initData with this fragment's lifecycleScope; every request goes through a safe
     * call, so requests made before initData are silently dropped.
     */
    private var presenter: MarketItemPresenter? = null

    /**
     * Guards lazyLoad so both pagers are built at most once per fragment instance.
     */
    private var isInitViewPagerDone: Boolean = false
    private var indexAdapter: IndexPagerAdapter? = null
    private var indexStocksAdapter: IndexStocksPagerAdapter? = null
    /**
     * Eight ranking pages built in initIndexStocksPagerView; a page's position here matches the
     * bottom tab position and the ViewPager page index.
     */
    private var indexStocksPagerList : MutableList<GDDIndexStockListFragment> = mutableListOf()

    protected var vpBannerView: WrapContentHeightViewPager? = null
    protected var cpgBannerView: CirclePagerGuideView? = null
    protected var cvTrendUpDown: CardView? = null
    protected var cvTrendYesterday: CardView? = null

    protected var indexLayout: LinearLayout? = null
    private var indexViewPager: ViewPager? = null
    /**
     * Owns the quote push subscription; it is created in initLayout and then driven through
     * onCreate, onFragmentShown, onFragmentHidden and onDestroyView.
     */
    protected var mPushHelper: PushHelper? = null

    protected var cvMarketItemUpDownChartLayout: CardView? = null
    protected var upDownChartLayout: LinearLayout? = null
    protected var upDownTitleLayout: LinearLayout? = null
    private var indexStocksTitleLayout: LinearLayout? = null
    private var indexStocksViewPager: ViewPager? = null

    private var marketItemTabRecyclerView: RecyclerView? = null

    private var tvTrendUpDownEmpty: TextView? = null
    private var tvTrendYesterdayEmpty: TextView? = null

    /************************************stock***********************************************************/

    private var stock: SimpleStock? = null

    /************************************abstracts settings***********************************************/

    protected abstract fun getSimpleStock(): SimpleStock?

    protected abstract fun getPushName(): String

    /**
     * Indexes shown in the index pager; a null or empty result makes requestIndex skip the request
     * but still reschedule itself.
     */
    protected abstract fun getIndexStocks(): List<SimpleStock>?

    protected abstract fun initChildView()

    /**
     * Checked by requestUpEvenDown; when false, breadth counts are never requested from the
     * presenter.
     */
    protected abstract fun needRequestUpEvenDown(): Boolean

    override fun getLayoutResource(): Int {
        return R.layout.fragment_abs_market_item
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // A missing bundle or a missing key yields true, so the default mode loads once in
        // lazyLoad.
        needRequestDataFirstly = bundle?.getBoolean("need_request_data") ?: true
    }

    override fun initLayout(view: View?) {
        // The view is asserted non-null, so a null view throws here before any field is set.
        indexLayout = view!!.findViewById(R.id.index_layout_id)
        indexViewPager = view.findViewById(R.id.abs_market_item_index_view_pager_id)

        cvMarketItemUpDownChartLayout = view.findViewById(R.id.cv_market_item_up_down_chart_layout_id)
        upDownChartLayout = view.findViewById(R.id.abs_market_item_up_down_chart_layout_id)
        upDownTitleLayout = view.findViewById(R.id.abs_market_item_up_down_title_layout_id)
        trendLayout = view.findViewById(R.id.trend_layout_id)
        indexStocksTitleLayout = view.findViewById(R.id.index_stocks_title_layout_id)
        indexStocksViewPager = view.findViewById(R.id.abs_market_item_pct_view_pager_id)

        vpBannerView = view.findViewById(R.id.vp_banner_view)
        cpgBannerView = view.findViewById(R.id.cpg_banner_view)
        cvTrendUpDown = view.findViewById(R.id.cv_trend_up_down)
        cvTrendYesterday = view.findViewById(R.id.cv_trend_yesterday)
        tvTrendUpDownEmpty = view.findViewById(R.id.tv_trend_up_down_empty)
        tvTrendYesterdayEmpty = view.findViewById(R.id.tv_trend_yesterday_empty)

        marketItemTabRecyclerView = view.findViewById(dz.astock.gdd.R.id.market_item_tab_recycler_view_id)


        // The order of these adds fixes the tab index each title reports when clicked.
        indexStocksTitleList.add(view.findViewById(R.id.abs_market_item_tab1_pct_id))
        indexStocksTitleList.add(view.findViewById(R.id.abs_market_item_tab2_pct_id))
        indexStocksTitleList.add(view.findViewById(R.id.abs_market_item_tab3_3pct_id))
        indexStocksTitleList.add(view.findViewById(R.id.abs_market_item_tab4_3pct_id))

        upTv = view.findViewById(R.id.abs_market_item_up_down_title_up_id)
        evenTv = view.findViewById(R.id.abs_market_item_up_down_title_even_id)
        downTv = view.findViewById(R.id.abs_market_item_up_down_title_down_id)
        upRateTv = view.findViewById(R.id.abs_market_item_up_down_chart_up_id)
        evenRateTv = view.findViewById(R.id.abs_market_item_up_down_chart_even_id)
        downRateTv = view.findViewById(R.id.abs_market_item_up_down_chart_down_id)

        // Both ranking buttons open the ranking activity at the visible ranking page; they depend
        // on stock having been set by initData and on the ranking pager existing.
        view.findViewById<TextView>(R.id.tv_all_ranking).setOnClickListener {
            val index = indexStocksViewPager?.currentItem
            GddStockRankingActivity.start(context, getMarketType(stock!!), index!!)
        }

        view.findViewById<TextView>(R.id.tv_bottom_more).setOnClickListener {
            val index = indexStocksViewPager?.currentItem
            GddStockRankingActivity.start(context, getMarketType(stock!!), index!!)
        }

        // PushHelper is created and started before initChildView, so subclasses can already use
        // mPushHelper there.
        mPushHelper = PushHelper(this, getPushName(), 1)
        mPushHelper!!.onCreate()
        initChildView()

        //底部tab
        initBottomTabView()

    }

    override fun initData() {
        super.initData()
        // Cached once and reused by the request methods and by the ranking buttons.
        stock = getSimpleStock()
        presenter = MarketItemPresenter(lifecycleScope, this)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initBottomTabView() {
        // Eight tabs with the first preselected; their order must match the page order in
        // initIndexStocksPagerView, because a click position is used directly as the page index.
        val list = mutableListOf<MarketTabItem>()
        list.add(MarketTabItem("涨幅榜", true))
        list.add(MarketTabItem("跌幅榜"))
        list.add(MarketTabItem("资金榜"))
        list.add(MarketTabItem("成交榜"))
        list.add(MarketTabItem("换手榜"))
        list.add(MarketTabItem("量比榜"))
        list.add(MarketTabItem("涨速榜"))
        list.add(MarketTabItem("振幅榜"))

        // Four columns, so the eight tabs lay out as two rows of four.
        marketItemTabRecyclerView?.layoutManager = GridLayoutManager(context, 4)
        val adapter =
            object : AbsRecyclerAdapterKt<MarketTabItem>(
                context,
                R.layout.item_market_item_tab_recycler_view_item,
                list,
                { view: View, data: MarketTabItem, position: Int ->
                    val tabTv = view.findViewById<TextView>(R.id.recycler_view_item_tv_id)!!
                    // Every bind restyles the cell from data.select, so flipping select and
                    // notifying the adapter is enough to swap checked and normal looks.
                    tabTv.text = data.tabName
                    tabTv.tag = position
                    if (data.select) {
                        tabTv.setBackgroundResource(R.drawable.bg_market_tab_item_r3_checked)
                        tabTv.setTextColor(
                            UIUtils.getColorByAttr(
                                context,
                                R.attr.market_tab_text_checked
                            )
                        )
                        tabTv.setTypeface(null, Typeface.BOLD)
                    } else {
                        tabTv.setBackgroundResource(R.drawable.bg_market_tab_item_r3_normal)
                        tabTv.setTextColor(
                            UIUtils.getColorByAttr(
                                context,
                                R.attr.market_tab_text_normal
                            )
                        )
                        tabTv.setTypeface(null)
                    }
                }
            ) {}
        // A click shows the page fragment at that position, switches the pager without animation
        // and marks only the clicked item selected; clicking position 2, for example, leaves item
        // 2 selected and the other seven cleared before a full redraw.
        adapter.setOnItemClickListener { _, _, position, _ ->
            indexStocksPagerList[position].onFragmentShown()
            indexStocksViewPager?.setCurrentItem(position, false)
            adapter.list.forEachIndexed { index, item ->
                item.select = position == index
            }
            adapter.notifyDataSetChanged()
        }
        marketItemTabRecyclerView?.adapter = adapter
    }

    private fun initIndexPagerView() {
        // Each StockIndexLayout gets name, up, down and flat colors from theme attributes and 4dp
        // gaps between its three items, with no gap on the outer edges.
        indexAdapter = object : IndexPagerAdapter(mActivity) {
            override fun initStockIndexLayout(
                stockIndexLayout: StockIndexLayout,
                position: Int
            ) {
                val context = this@AbsMarketItemFragment.context
                val nameColor: Int = UIUtils.getColorByAttr(context, R.attr.hshk_fund_ggt_name)
                val upColor: Int = UIUtils.getColorByAttr(context, R.attr.up_color)
                val downColor: Int = UIUtils.getColorByAttr(context, R.attr.down_color)
                val evenColor: Int = UIUtils.getColorByAttr(context, R.attr.even_color)
                stockIndexLayout.setChangePctRed(
                    nameColor,
                    upColor,
                    R.drawable.bg_shape_r4_red
                )
                stockIndexLayout.setChangePctDown(
                    nameColor,
                    downColor,
                    R.drawable.bg_shape_r4_green
                )
                stockIndexLayout.setChangePctEven(
                    nameColor,
                    evenColor,
                    R.drawable.bg_shape_r4_gray
                )
                val dp4: Int = UIUtils.dp2px(context, 4f)
                stockIndexLayout.setFirstItemLayoutParams(0, 0, dp4, 0)
                stockIndexLayout.setSecondItemLayoutParams(dp4, 0, dp4, 0)
                stockIndexLayout.setThirdItemLayoutParams(dp4, 0, 0, 0)
            }
        }
        // Page 0 starts with three empty stocks, so the pager shows placeholder cells until
        // updateStockIndex supplies real data.
        val mMap: SparseArray<List<BaseStock>> = SparseArray(2)
        mMap.put(0, BaseStock.createEmptyList(3))
        indexAdapter!!.setMap(mMap)
        // Keeps up to two pages on each side of the current one alive.
        indexViewPager!!.offscreenPageLimit = 2
        indexViewPager!!.adapter = indexAdapter
    }

    private fun initIndexStocksPagerView() {
        val stock = getSimpleStock()
        // The market type comes from the current stock, which must be non-null here; each page is
        // created with its own position as the ranking index, from 0 to 7, and the same remaining
        // arguments.
        val marketType = getMarketType(stock!!)
        indexStocksPagerList.clear()
        indexStocksPagerList.add(GDDIndexStockListFragment.create(marketType, 0, 10, false))
        indexStocksPagerList.add(GDDIndexStockListFragment.create(marketType, 1, 10, false))
        indexStocksPagerList.add(GDDIndexStockListFragment.create(marketType, 2, 10, false))
        indexStocksPagerList.add(GDDIndexStockListFragment.create(marketType, 3, 10, false))
        indexStocksPagerList.add(GDDIndexStockListFragment.create(marketType, 4, 10, false))
        indexStocksPagerList.add(GDDIndexStockListFragment.create(marketType, 5, 10, false))
        indexStocksPagerList.add(GDDIndexStockListFragment.create(marketType, 6, 10, false))
        indexStocksPagerList.add(GDDIndexStockListFragment.create(marketType, 7, 10, false))
        indexStocksAdapter = IndexStocksPagerAdapter(childFragmentManager, indexStocksPagerList)
        (indexStocksViewPager as WrapContentHeightViewPager).setNoScroll(true)
        // Keeping all eight pages alive off-screen means switching tabs does not recreate page
        // fragments.
        indexStocksViewPager?.offscreenPageLimit = indexStocksPagerList.size
        indexStocksViewPager?.adapter = indexStocksAdapter
        indexStocksViewPager?.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // The result of delayInterval.beyond() is passed as needCallback, so a page change
                // triggers onIndexStocksTabClicked only when that call returns true.
                clickIndexStocksTab(position, delayInterval.beyond())
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    /**
     * 点击对应的指数tab
     * 重置失效的tab选中动效
     *
     * @param position
     */
    private fun clickIndexStocksTab(position: Int, needCallback: Boolean) {
        // A manual counter walks the titles; only the title whose index equals position gets the
        // underline and selected state, and only that title can fire the callback. A position of 4
        // or more matches no title, so all four are cleared and no callback runs.
        var index = 0
        for (titleItem in indexStocksTitleList) {
            if (index != position) {
                titleItem.setUnderlineVisible(false)
                titleItem.isSelected = false
            } else {
                titleItem.setUnderlineVisible(true)
                titleItem.isSelected = true
                if (needCallback) {
                    onIndexStocksTabClicked(index)
                }
            }
            index++
        }
    }

    /**
     * 初始化指数tab监听
     * 重置失效的tab选中动效
     */
    private fun initIndexStocksTab() {
        var index = 0
        for (titleItem in indexStocksTitleList) {
            // Captures a copy of the counter so each listener reports its own index rather than
            // the final value.
            val finalIndex = index
            titleItem.setOnClickListener { clickIndexStocksTab(finalIndex, needCallback = true) }
            index++
        }
        // Selects the first title at setup and fires its callback.
        clickIndexStocksTab(0, needCallback = true)
    }

    // 刷新频率：1分钟
    private val refreshTask = Runnable { requestIndex() }

    /**
     * When false, lazyLoad skips pager setup, and requestIndex refreshes indexList without asking
     * the presenter.
     */
    private var isOpenPager = true
    /**
     * 请求index topThreeIndex(3个)
     */
    private fun requestIndex() {
        // This local list shadows the field; this.indexList is rebuilt from it as BaseStock
        // copies, so pushed quotes can later be matched and stored.
        val indexList = getIndexStocks()
        if (!indexList.isNullOrEmpty()) {
            this.indexList.clear()
            for (stock in indexList) {
                this.indexList.add(BaseStock(stock))
            }
            if (isOpenPager) {
                presenter?.requestIndex(indexList)
            }
        }
        // Reschedules itself every time, even when the list was empty, so the loop runs until
        // cancel(refreshTask) in onFragmentHidden or onDestroyView.
        post(refreshTask, INDEX_TIME_LOOP)
    }

    override fun onErrorReceived(type: Int) {
    }

    override fun requestUpEvenDown() {
        if (needRequestUpEvenDown()) {
            // The current time is divided by 1000 with integer division before it is passed; for
            // example, 12345 becomes 12.
            val date = DateTimeUtils.getCurrentTime() / 1000
            presenter?.requestDayUpEvenDownList(date, stock!!)
        }
    }

    open fun needRequestTrendData(): Boolean {
        return true
    }

    protected open fun needRequestAllUpEvenDown(): Boolean {
        return false
    }

    protected fun requestAllDayUpEvenDown() {
        val date = DateTimeUtils.getCurrentTime() / 1000
        presenter?.requestAllDayUpEvenDownList(date, stock!!)
    }

    private fun requestQuotation() {
        // Symbol detail is skipped when marketId is 999 or the code is "101". A null stock passes
        // both checks, because each comparison is then against null. Trend data depends only on
        // needRequestTrendData.
        if (stock?.marketId != 999 && "101" != stock?.code) {
            presenter?.requestSymbolDetail(stock)
        }
        if (needRequestTrendData()) {
            presenter?.requestTrendData(context, stock)
        }
    }

    /**
     * Only the adapter update runs inside post; the merge into indexList and the push
     * re-registration run right away on the calling thread.
     */
    override fun updateStockIndex(result: List<BaseStock>?) {
        post {
            if (result != null) {
                for (stock in result) {
                    // Any quote whose open is NaN also gets NaN as lastClose before it is
                    // displayed.
                    if (stock.open.isNaN()) {
                        stock.lastClose = Double.NaN
                    }
                }
            }
            // The result list is converted, with the argument 3, into the page-keyed SparseArray
            // the adapter takes, the same shape as the three-item placeholder page built in
            // initIndexPagerView.
            val map: SparseArray<List<BaseStock>> = TransferUtils.transfer2SparseArray(result, 3)
            if (indexAdapter != null) {
                indexAdapter!!.setMap(map)
            }
        }

        // Each stored index is updated from the result entry with the same key; indexes missing
        // from the result keep their old values.
        if (indexList.isNotEmpty()) {
            val transfer = TransferUtils.baseStockCopyPush(result)
            indexList.forEach {
                val push = transfer[it.key]
                if (push != null) {
                    it.copy(push)
                }
            }
        }
        // 注册指数行情推送
        mPushHelper?.clearAndRegister(getPushParameter())
    }

    /**
     * 指数推送设置
     */
    private fun getPushParameter(): WebSocketContract.PushParameter {
        // Subscribes pushes for the current indexList, with the value 1 as the request code the
        // callback receives.
        return WebSocketContract.PushParameter(indexList, 1,
            object : WebSocketContract.SimplePushAdapter() {
                override fun onQuoteListPush(
                    symbolList: List<Symbol>,
                    requestCode: Int
                ) {
                    LogUtils.DEBUG.i(
                        "涨跌停对比的View isNeedInterceptPush=$isNeedInterceptPush ,isFragmentShown=$isFragmentShown "
                    )
                    // Pushes are ignored while indexList is empty, while isNeedInterceptPush is
                    // set, or while the fragment is not shown. Otherwise page 0 of the index pager
                    // is updated inside post, and the subclass hook receives the same list
                    // straight away.
                    if (indexList.isNotEmpty() && !isNeedInterceptPush && isFragmentShown) {
                        post {
                            if (indexAdapter != null) {
                                indexAdapter?.updateQuotePushing(symbolList, 0)
                            }
                        }
                        this@AbsMarketItemFragment.onQuoteListPush(symbolList, requestCode)
                    }
                }
            })
    }

    /**
     * Subclass hook for index pushes; it is called outside post, unlike the index pager update.
     */
    open fun onQuoteListPush(list: List<Symbol>, requestId: Int) {

    }

    private var upTv: TextView? = null
    private var evenTv: TextView? = null
    private var downTv: TextView? = null
    private var upRateTv: View? = null
    private var evenRateTv: EvenTextView? = null
    private var downRateTv: View? = null

    /**
     * A null result shows zero for all three counts and leaves the bar widths as they were,
     * because the sum is then zero.
     */
    override fun onUpdateDayUpEvenDown(result: UpEvenDown?, type: Int) {
        post {
            val up: Int = result?.raise ?: 0
            val even: Int = result?.noChange ?: 0
            val down: Int = result?.fall ?: 0
            upTv?.text = "上涨" + up + "家"
            evenTv?.text = "平盘" + even + "家"
            downTv?.text = "下跌" + down + "家"
            //更新比例
            val maxWidth: Int = if (this.upDownChartLayout != null) {
                upDownChartLayout!!.measuredWidth
            } else {
                context.resources.displayMetrics.widthPixels - UIUtils.dp2px(
                    context,
                    20f
                )
            }
            val sum = up + even + down
            LogUtils.DEBUG.d(getPushName(), "sum=$sum")
            // Each segment's width is proportional to its count; for example, maxWidth 1000 with
            // up 60, even 10 and down 30 gives 600, 100 and 300. Truncating to Int can leave a few
            // pixels unused.
            if (maxWidth != 0 && sum != 0) {
                setViewWidth(upRateTv, (maxWidth * (1f * up / sum)).toInt())
                setViewWidth(evenRateTv, (maxWidth * (1f * even / sum)).toInt())
                setViewWidth(downRateTv, (maxWidth * (1f * down / sum)).toInt())
                // Tells the flat segment whether red and green neighbours exist, based on whether
                // the up and down counts are nonzero.
                evenRateTv!!.setHasRedGreen(up != 0, down != 0)
            }
        }
    }

    /**
     * Clears the weight so the fixed width takes effect; the cast requires the view to sit
     * directly in a LinearLayout.
     */
    private fun setViewWidth(view: View?, width: Int) {
        if (view != null) {
            val lp = view.layoutParams as LinearLayout.LayoutParams
            lp.weight = 0f
            lp.width = width
            view.layoutParams = lp
            LogUtils.DEBUG.d(getPushName(), "width=$width")
        }
    }

    override fun onUpdateAllDayUpEvenDown(
        result: List<UpEvenDown>?,
        type: Int,
        code: Int,
        message: String?
    ) {

    }

    override fun onUpdateBigStrategy(dataBean: BigStrategyBean) {

    }

    override fun onUpdateQuotation(result: Symbol?, type: Int, message: String?) {
    }

    override fun onUpdateTrendData(
        trendData: TrendHelper?,
        code: Int,
        message: String?
    ) {
    }


    /**
     * After init, the reload-on-show mode requests index, breadth and quotation each time; in both
     * modes the visible ranking page is shown again and push resumes.
     */
    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (isInitDone) {
            if (!needRequestDataFirstly) {
                requestIndex()
                requestUpEvenDown()
                requestQuotation()
            }
            if (indexStocksAdapter != null) {
                // 当前展示的分页
                val currentIndex: Int = indexStocksViewPager?.currentItem ?: 0
                onIndexStocksTabClicked(currentIndex)
            }
            if (mPushHelper != null) {
                mPushHelper?.onFragmentShown()
            }
        }
    }

    /**
     * needRequestDataFirstly is false either from the bundle or after lazyLoad's first load, and
     * only then is the refresh loop cancelled here.
     */
    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        if (!needRequestDataFirstly) {
            cancel(refreshTask)
        }
        if (isInitDone && mPushHelper != null) {
            mPushHelper?.onFragmentHidden()
        }
    }

    /**
     * Stops the refresh loop and presenter work; push teardown happens only while the fragment is
     * still added.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cancel(refreshTask)
        presenter?.clear()
        if (isAdded && mPushHelper != null) {
            mPushHelper?.onDestroyView()
        }
    }

    /**
     * Does nothing until the ranking pager is built; after that it hides all eight pages, then
     * shows and selects the page at index.
     */
    private fun onIndexStocksTabClicked(index: Int) {
        if(indexStocksAdapter != null) {
            for (fragment in indexStocksPagerList) {
                fragment.onFragmentHidden()
            }
            indexStocksPagerList[index].onFragmentShown()
            indexStocksViewPager?.setCurrentItem(index)

        }

    }



    /**
     * Maps marketId to the market type passed to ranking pages and the ranking activity: 0 gives
     * 7, 5001 stays 5001, 1000 gives 1008, and 999 or any other id gives 1.
     */
    fun getMarketType(stock: SimpleStock): Int {
        var marketType: Int
        when (stock.marketId) {
            0 -> marketType = 7
            5001 -> marketType = 5001
            999 -> marketType = 1
            1000 -> marketType = 1008
            else -> marketType = 1
        }
        return marketType
    }

    /**
     * Runs after a 200 ms delay and builds both pagers once, showing the first ranking page. Only
     * in first-load mode does it also wire the title tabs and start every request; it then clears
     * the flag, so later shows reload through onFragmentShown.
     */
    override fun lazyLoad() {
        postDelay({
            // 如果没有初始化 ViewPager，且需要初始化ViewPager
            if (!isInitViewPagerDone && isOpenPager) {
                // 初始化指数ViewPager
                isInitViewPagerDone = true
                initIndexPagerView()
                // 初始化个股指数排行
                initIndexStocksPagerView()
                indexStocksPagerList.first().onFragmentShown()
                if (needRequestDataFirstly) {
                    // 初始化指数排行Tab
                    initIndexStocksTab()
                    requestIndex()
                    requestUpEvenDown()
                    requestQuotation()
                    if (needRequestAllUpEvenDown()) {
                        requestAllDayUpEvenDown()
                    }
                    needRequestDataFirstly = false
                }
            }
        }, 200)
    }

    /**
     * Falls back to 240 when MarketUtils returns no info for the symbol's market.
     */
    protected fun getChartLineCount(symbol: Symbol): Int {
        val info = MarketUtils.get(context, symbol.market)
        return info?.lineCount ?: 240
    }

    /**
     * Reloads breadth and quotation but not the index list, which keeps its own one-minute loop.
     */
    override fun onRefresh() {
        requestUpEvenDown()
        requestQuotation()
    }

    /**
     * 因为子类UI层次不一样，抽象各自界面的刷新，由子类实现
     *
     * @param symbol
     */
    open fun updateView(symbol: Symbol) {
    }

    /**
     * Serves page fragments straight from the given list, so getCount and getItem follow that
     * list's size and order.
     */
    class IndexStocksPagerAdapter(
        fragmentManager: FragmentManager,
        pager: List<Fragment>
    ) : FragmentStatePagerAdapter(fragmentManager) {
        var pager: List<Fragment>
        override fun getItem(position: Int): Fragment {
            return pager[position]
        }

        override fun getCount(): Int {
            return pager.size
        }

        init {
            this.pager = pager
        }
    }
}
