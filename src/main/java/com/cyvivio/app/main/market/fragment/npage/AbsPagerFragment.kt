/*
 * Hosts a stock detail page: a pull-to-refresh scroll view holding child fragments found by tag
 * (handicap "taxis", chart, info, plus teletext and interval when present). Quotation, finance,
 * warrant and up/down results from the presenter, and quote pushes from the socket, are all turned
 * into MSG_WHAT_PUSH or MSG_WHAT_DATA messages on a main-looper Handler. handleMessage then fans
 * them out to the children. mSymbol holds the latest quotation, and pushes and finance data are
 * merged into it, so every child update reads from one shared object. The expected order is
 * onAttach (creates the handler), initLayout (wires the views), initData (sets the presenter and
 * adds the children), then onFragmentShown, which requests data and shows the children.
 * Market-phase callbacks from the activity refresh the page at most once per minute.
 */
package com.cyvivio.app.main.market.fragment.npage

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.OnResultListener
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.api.entity.LimitRiseReasonFactor
import com.cyvivio.app.main.api.entity.SymbolCategoryFactor
import com.cyvivio.app.main.info.fragment.FinanceStockFragment
import com.cyvivio.app.main.market.chart.entity.IntervalStatisticsResult
import com.cyvivio.app.main.market.chart.fragment.AbstractChartFragment
import com.cyvivio.app.main.market.chart.fragment.StockChartFragment
import com.cyvivio.app.main.market.chart.presenter.IGetPagerData
import com.cyvivio.app.main.market.fragment.page.AbsCommonStockFragment
import com.cyvivio.app.main.market.fragment.page.AbsHandicapFragment
import com.cyvivio.app.main.market.fragment.viewmodel.StocksViewModel
import com.cyvivio.app.main.market.presenter.PagerDetailPresenter
import com.cyvivio.app.main.market.presenter.QuotationContract
import com.cyvivio.app.main.market.quotation.CleanContract
import com.cyvivio.app.main.market.quotation.CleanLimitAdapter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.StockType
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.quotation.WebSocketContract
import com.cyvivio.app.main.market.quotation.entity.BrokerSet
import com.cyvivio.app.main.market.quotation.entity.Finance
import com.cyvivio.app.main.market.quotation.entity.MarketInfo
import com.cyvivio.app.main.market.quotation.entity.OtherStock
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.quotation.entity.SymbolWarrant
import com.cyvivio.app.main.market.quotation.entity.TickPush
import com.cyvivio.app.main.market.quotation.entity.UpDownNum
import com.cyvivio.app.main.market.util.IActivityCallback
import com.cyvivio.app.main.market.util.IUpdateBrokerPushView
import com.cyvivio.app.main.market.util.IUpdateQuotePushView
import com.cyvivio.app.main.market.util.IUpdateTickPushView
import com.cyvivio.app.main.market.util.Intercept
import com.cyvivio.app.main.market.util.TransferUtils
import com.cyvivio.app.main.market.widget.CommonDetailTitleHandler
import com.cyvivio.app.main.market.widget.NewNestedScrollView
import com.cyvivio.app.main.market.widget.NewSwipeRefreshLayout
import com.cyvivio.app.widget.dialog.DialogManager
import com.cyvivio.common.BUtils
import com.cyvivio.common.SubscribeUtils
import com.cyvivio.common.SwipeRefreshAdapter

import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.listener.IRefresh
import net.valvarex.toolkit.log.LogUtils

/**
 * Subclasses supply the handicap and info children, and may react to scrolling through the two
 * open hooks; everything else is shared.
 */
abstract class AbsPagerFragment : AbsCommonStockFragment(), IRefresh,
    QuotationContract.IPagerDetailView,
    WebSocketContract.Push, Handler.Callback,
    IGetPagerData, Intercept {

    /**
     * Stays null until the first quotation arrives; until then onQuoteListPush and
     * updateWarrantOtherData skip their work, and handleMessage passes null on to the children.
     */
    private var mSymbol: Symbol? = null
    /**
     * Keeps the last finance result so that getFinance can return it.
     */
    private var mFinance: Finance? = null
    private var mPresenter: QuotationContract.IPagerDetailPresenter? = null
    private var mTriggerListener: QuotationContract.OnChangePctTriggerListener? = null
    private var mTitleHandler: CommonDetailTitleHandler? = null
    private var mFinanceCallback: FinanceStockFragment.FinanceCallback? = null
    private var mPushTriggerListener: QuotationContract.OnPushTriggerListener? = null
    /**
     * Created in onAttach on the main looper with this fragment as the callback. The `!!` sends in
     * the update methods therefore rely on onAttach having run first.
     */
    private var mPushHandler: Handler? = null
    /**
     * This listener is handed to the chart child only when createChartFragment builds a new chart,
     * so it must be set before initData to have any effect.
     */
    var onResultListener: OnResultListener<IntervalStatisticsResult>? = null
    /** 滚动越过阈值后为true，此时标题显示价格和涨跌幅  */
    private var isChangeTitleCodeContent = false
    /**
     * Underlying price used for the warrant calculation. While it is NaN, updateSymbolWarrant
     * forwards the warrant without recalculating it.
     */
    private var mStockSourcePrice = Double.NaN
    var mPagerShadowLayout: LinearLayout? = null
    var mInfoLayout: FrameLayout? = null
    private var mActivityCallback: IActivityCallback? = null
    /**
     * Reset on every onResume and whenever needRefresh fires, so it marks the start of the current
     * one-minute throttle window.
     */
    private var onResumeTimeBegin: Long = 0
    private var mSwipeRefreshAdapter: SwipeRefreshAdapter? = null

    /** 涨跌原因文字  */
    private var limitRiseReasonLayout: View? = null
    private var limitRiseReasonView: TextView? = null

    /**
     * Created lazily on first use and scoped to this fragment, so both observers and the request
     * calls share one instance.
     */
    private val stockViewModel: StocksViewModel by lazy {
        ViewModelProvider(this).get(
                StocksViewModel::class.java)
    }

    /**
     * Registered with the host activity by setCleanableCallback. Each market-phase callback
     * re-requests the quotation and forwards the phase to the chart child when that child is
     * Cleanable, subject to the throttle.
     */
    private val mCleanLimitAdapter: CleanLimitAdapter = object : CleanLimitAdapter() {
        override fun inCleanTimeImpl(context: Context, mi: MarketInfo, serverTime: String) {
            refresh { cleanable -> cleanable.inCleanTime(context, mi, serverTime) }
        }

        override fun inCallAuctionTimeImpl(context: Context, mi: MarketInfo, serverTime: String) {
            refresh { cleanable -> cleanable.inCallAuctionTime(context, mi, serverTime) }
        }

        override fun inAfterCallAuctionTimeImpl(context: Context, mi: MarketInfo,
            serverTime: String) {
            refresh { cleanable -> cleanable.inAfterCallAuctionTime(context, mi, serverTime) }
        }

        override fun inTradeTimeImpl(context: Context, mi: MarketInfo, serverTime: String) {
            refresh { cleanable -> cleanable.inTradeTime(context, mi, serverTime) }
        }

        // Unlike the other phases, this overrides the non-Impl hook, so it calls super first to
        // keep the adapter's own handling.
        override fun inOtherTime(context: Context, mi: MarketInfo, serverTime: String) {
            super.inOtherTime(context, mi, serverTime)
            refresh { cleanable -> cleanable.inOtherTime(context, mi, serverTime) }
        }

        // Both the quotation request and the chart callback are skipped together when the throttle
        // window has not passed.
        private fun refresh(onNext: (CleanContract.Cleanable) -> Unit) {
            if (needRefresh()) {
                requestSymbolQuotation()
                refreshChart(onNext)
            }
        }

        // Example: with onResume at t=0s, a callback at 30s returns false; a callback at 61s
        // returns true and moves the start to 61s, so the next true comes after 121s. A new
        // onResume also restarts the window.
        private fun needRefresh(): Boolean {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - onResumeTimeBegin > 60 * 1000) {
                onResumeTimeBegin = currentTimeMillis
                return true
            }
            return false
        }
    }

    /**
     * Each listener is taken from the host context only if it implements that interface; otherwise
     * it stays null and the calls that use it are skipped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mTriggerListener = if (context is QuotationContract.OnChangePctTriggerListener) {
            context
        } else {
            null
        }
        mPushTriggerListener = if (context is QuotationContract.OnPushTriggerListener) {
            context
        } else {
            null
        }
        mActivityCallback = if (context is IActivityCallback) {
            context
        } else {
            null
        }
        // The handler is built here, not in initLayout, so that data callbacks can post to it as
        // soon as the fragment is attached.
        mPushHandler = Handler(Looper.getMainLooper(), this)
    }

    override fun onResume() {
        super.onResume()
        LogUtils.DEBUG.d(TAG, "onResume() isFragmentShown=" + isFragmentShown)
        onResumeTimeBegin = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        LogUtils.DEBUG.d(TAG, "onPause()")
    }

    fun setTitleHandler(titleHandler: CommonDetailTitleHandler?) {
        mTitleHandler = titleHandler
    }

    protected override fun getLayoutResource(): Int {
        return R.layout.activity_market_stock_detail_pager
    }

    /**
     * Wires pull-to-refresh and the scroll listener, and stores both views for setNeedIntercept.
     */
    override fun initLayout(view: View) {
        val swipeRefreshLayout = view.findViewById<NewSwipeRefreshLayout>(
                R.id.swipe_refresh_layout_id)
        val scrollView = view.findViewById<NewNestedScrollView>(R.id.scrollview_id)
        swipeRefreshLayout.setColorSchemeColors(
                BUtils.getColorByAttr(view.context, R.attr.swipe_refresh_color))
        // Passing this as the IRefresh makes a pull gesture call onRefresh. finishRefreshing later
        // depends on this adapter existing.
        mSwipeRefreshAdapter = SwipeRefreshAdapter(
                swipeRefreshLayout, handler, this)
        scrollView.setOnScrollBottomListener(object : NewNestedScrollView.OnScrollBottomListener {
            private var isTouchDividePoint2Up = false
            override fun onScrollBottom(view: View, l: Int, t: Int, oldl: Int, oldt: Int) {
                onScrollBottomForChild(view, l, t, oldl, oldt)
            }

            // When scrolling stops, quote pushes are accepted again by this fragment and by the
            // info child. onScrollChanged blocks them while the view moves.
            override fun onScrollStopped(view: View, t: Int) {
                setNeedInterceptPush(false)
                val fragmentByInfoTag: BaseFragment? = getFragmentByInfoTag()
                if (null != fragmentByInfoTag) {
                    fragmentByInfoTag.isNeedInterceptPush = false
                }
            }

            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                setNeedInterceptPush(true)
                val fragmentByInfoTag: BaseFragment? = getFragmentByInfoTag()
                if (null != fragmentByInfoTag) {
                    fragmentByInfoTag.isNeedInterceptPush = true
                }
                // Title switch threshold. Example: scrolling up from t=40 to t=60 crosses 55dp on
                // a 1x screen, so the title shows price and percent. Scrolling back down to t=50
                // restores the code once; isTouchDividePoint2Up stops it repeating while the user
                // keeps scrolling down.
                val dp55 = BUtils.dp2px(55)
                if (oldt > t) {
                    // 表示向下滑动
                    if (t <= dp55 && !isTouchDividePoint2Up) { // 回到阈值以内，标题恢复显示代码
                        isTouchDividePoint2Up = true
                        isChangeTitleCodeContent = false
                        if (null != mTriggerListener && null != mStock) {
                            mTriggerListener!!.onStockCodeTriggered(mStock.code)
                        }
                    }
                } else if (t > oldt && t >= dp55 && null != mStock) {
                    // 向上滑动，越过阈值则标题显示价格和涨跌幅
                    isTouchDividePoint2Up = false
                    isChangeTitleCodeContent = true
                    if (null != mTriggerListener) {
                        changePctTriggered(mTriggerListener!!, mStock)
                    }
                }
                // The subclass hook runs after the title logic on every scroll change, whatever
                // the direction.
                onScrollChangedForChild(l, t, oldl, oldt)
            }
        })
        // Kept so that setNeedIntercept can reach both views later.
        this.swipeRefreshLayout = swipeRefreshLayout
        this.scrollView = scrollView
        mPagerShadowLayout = view.findViewById(R.id.pager_shadow_layout_id)
        mInfoLayout = view.findViewById(R.id.info_layout_id)

        initLimitRiseReason(view)
    }

    /**
     * Uses lastClose when the live price is illegal, formats it with the stock's decimal count,
     * and takes the color from the sign of change, with app_subtitle as the neutral attribute.
     */
    private fun changePctTriggered(listener: QuotationContract.OnChangePctTriggerListener,
        baseStock: BaseStock) {
        val dec = baseStock.dec
        val price = if (QuoteUtils.illegal(baseStock.price))
            baseStock.lastClose else baseStock.price
        val changePct = baseStock.changePct
        val color = BUtils.getColor(context, baseStock.change, R.attr.app_subtitle)
        val percentWithSign = QuoteUtils.getPercentWithSign(changePct, dec)
        listener.onChangePctTriggered(
                QuoteUtils.getPrice(price, dec), percentWithSign, color)
    }

    /**
     * The presenter must exist before children are added and before onFragmentShown issues
     * requests through it.
     */
    override fun initData() {
        setPresenter(PagerDetailPresenter(this))
        initFragments()
        if (needGetDataCreating) {
            setCleanableCallback()
            // Deferred with post, so the first show and data request run after initData returns.
            post { onFragmentShown() }
        }
    }

    private fun initLimitRiseReason(view: View) {
        limitRiseReasonLayout = view.findViewById(R.id.limit_rise_reason_layout_id)
        limitRiseReasonView = view.findViewById(R.id.limit_rise_reason_tv_id)
        // The click reads the current LiveData value at that moment; with no reason loaded, the
        // dialog gets an empty string.
        limitRiseReasonLayout?.setOnClickListener { v: View? ->
            val factor: LimitRiseReasonFactor? = stockViewModel.limitRiseReasonLiveData.getValue()
            DialogManager.showLimitRiseReasonWindow(context,
                    factor?.limitRiseReason ?: "")
        }
        // Hidden until the observer receives a non-empty reason.
        limitRiseReasonLayout?.setVisibility(View.GONE)
        //监听涨跌原因
        stockViewModel.limitRiseReasonLiveData.observe(this,
                Observer<LimitRiseReasonFactor> { the: LimitRiseReasonFactor ->
                    post {
                        // Newlines are removed so the reason fits on one line; an empty result
                        // hides the whole layout.
                        var reasonTxt = the.limitRiseReason ?: ""
                        reasonTxt = reasonTxt.replace("\n", "")
                        limitRiseReasonView?.setText(reasonTxt)
                        limitRiseReasonLayout?.setVisibility(if (reasonTxt.length == 0) View.GONE else View.VISIBLE)
                    }

                })
        // Passes the margin and connect flags to the title handler, treating null flags as false.
        stockViewModel.symbolCategory.observe(this,
                Observer<SymbolCategoryFactor> { factor: SymbolCategoryFactor ->
                    val sMarginTrade: Boolean = factor.marginAllow ?: false
                    val sHkConnect: Boolean = factor.hkConnected ?: false
                    mTitleHandler?.setFlags(sMarginTrade, sHkConnect)
                })
    }

    /**
     * A child is created only when no fragment with its tag exists yet, so children restored by
     * the fragment manager are reused instead of duplicated.
     */
    private fun initFragments() {
        val fragmentManager = getChildFragmentManager()
        val transaction = fragmentManager.beginTransaction()
        var fragment = fragmentManager.findFragmentByTag(TAXIS)
        if (null == fragment) {
            // When the subclass returns null, no taxis child is added.
            fragment = createTaxisFragment(mStock)
            if (null != fragment) {
                fragment.setArguments(createBundle())
                transaction.add(R.id.taxis_layout_id, fragment, TAXIS)
            }
        }
        fragment = fragmentManager.findFragmentByTag(CHART)
        if (null == fragment) {
            fragment = createChartFragment(mStock)
            if (null != fragment) {
                fragment.setArguments(createBundle())
                transaction.replace(R.id.chart_layout_id, fragment, CHART)
            }
        }
        fragment = fragmentManager.findFragmentByTag(INFO)
        if (null == fragment) {
            // International indexes get no info child, and the info container is then set to GONE.
            if (!Stocks.isInternationalIndex(mStock.marketId)) {
                fragment = createInfoFragment(mStock)
            }
            if (null != fragment) {
                fragment.setArguments(createBundle())
                transaction.replace(R.id.info_layout_id, fragment, INFO)
                view?.findViewById<View>(R.id.info_layout_id)?.visibility = View.VISIBLE
            } else {
                view?.findViewById<View>(R.id.info_layout_id)?.visibility = View.GONE
            }
        }
        // Committed allowing state loss, so the commit does not throw if state was already saved.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Builds the handicap child for the stock; returning null leaves the page without one.
     */
    protected abstract fun createTaxisFragment(stock: BaseStock): AbsHandicapFragment?

    private fun createChartFragment(stock: BaseStock): AbstractChartFragment? {
        val fragment = StockChartFragment()
        fragment.setOnResultListener(onResultListener)
        return fragment
    }

    /**
     * Builds the info child; returning null hides the info container.
     */
    protected abstract fun createInfoFragment(stock: BaseStock): BaseFragment?

    protected abstract fun createTeletextFragment(stock: BaseStock): BaseFragment?

    private fun createBundle(): Bundle {
        val bundle = Bundle()
        bundle.putParcelable("object", mStock as Parcelable)
        bundle.putBoolean("what", needGetDataCreating)
        bundle.putInt("arg", mPosition)
        return bundle
    }

    /**
     * 设置清盘一系列回调
     */
    private fun setCleanableCallback() {
        // Registers the clean adapter only when the host activity implements CleanableCallback.
        if (mActivity != null && mActivity is CleanContract.CleanableCallback) {
            (mActivity as CleanContract.CleanableCallback).setCleanable(mCleanLimitAdapter)
        }
    }

    /**
     * Posted through the handler, so the spinner always stops on the main thread even when called
     * from request callbacks.
     */
    private fun finishRefreshing() {
        handler.post { mSwipeRefreshAdapter!!.finishRefreshing() }
    }

    /**
     * A pull re-requests this page's data and asks every refreshable child to reload its own.
     */
    override fun onRefresh(refreshLayout: View) {
        requestSymbolQuotation()
        refreshFragments()
    }

    /**
     * Only the first symbol is used. It is copied into mStock and becomes mSymbol, and the title
     * is replaced only while it is "--" or blank. The message carries a null obj, so handleMessage
     * updates the handicap and the chart from mSymbol without a push list.
     */
    override fun updateSymbolQuotation(list: List<Symbol>) {
        finishRefreshing()
        if (!list.isEmpty()) {
            mStock.copy(list[0])
            mSymbol = list[0]
            if (mTitleHandler != null) {
                val title = mTitleHandler!!.title
                if ("--" == title || (title != null && TextUtils.isEmpty(title.trim { it <= ' ' }))) {
                    mTitleHandler?.setTitle(TransferUtils.transferName(context, mSymbol))
                }
            }
            if (null != mPushTriggerListener) {
                mPushTriggerListener!!.onPushTriggered(list[0])
            }
            val message = Message.obtain()
            message.what = MSG_WHAT_PUSH
            message.obj = null // 此时是请求的quotation接口
            mPushHandler?.sendMessage(message)
        }
    }

    /**
     * Recalculates the warrant against the underlying price when one is known, then sends it to
     * the handicap as data.
     */
    override fun updateSymbolWarrant(symbolWarrant: SymbolWarrant?) {
        if (null != symbolWarrant && !mStockSourcePrice.isNaN()) {
            symbolWarrant.calculate(mStockSourcePrice)
        }
        finishRefreshing()
        val message = Message.obtain()
        message.what = MSG_WHAT_DATA
        message.obj = symbolWarrant
        mPushHandler!!.sendMessage(message)
    }

    /**
     * Goes through the handler so that the handicap update happens on the main thread.
     */
    override fun updateMarketUpDown(upDownNum: UpDownNum?) {
        finishRefreshing()
        val message = Message.obtain()
        message.what = MSG_WHAT_DATA
        message.obj = upDownNum
        mPushHandler!!.sendMessage(message)
    }

    /**
     * The finance data is also merged into mSymbol in handleMessage, and is passed straight to
     * mFinanceCallback when one is set.
     */
    override fun updateFinanceData(finance: Finance?) {
        mFinance = finance
        finishRefreshing()
        val message = Message.obtain()
        message.what = MSG_WHAT_DATA
        message.obj = finance
        mPushHandler!!.sendMessage(message)
        if (null != mFinanceCallback) {
            mFinanceCallback!!.onFinanceUpdate(finance)
        }
    }

    fun updateRelativeFuturesStockList(stocks: List<OtherStock>) {
        // 暂时无用
        if (!isAdded) {
            return
        }
    }

    /**
     * Takes the underlying's price, or its lastClose when the price is NaN, then recalculates the
     * current symbol's warrant and sends it as data. Nothing is sent before the first quotation.
     */
    fun updateWarrantOtherData(symbol: Symbol) {
        mStockSourcePrice =
                if (symbol.price.isNaN()) symbol.lastClose else symbol.price
        if (mSymbol != null) {
            val symbolWarrant = mSymbol!!.symbolWarrant
            symbolWarrant.calculate(mStockSourcePrice)
            val message = Message.obtain()
            message.what = MSG_WHAT_DATA
            message.obj = symbolWarrant
            mPushHandler!!.sendMessage(message)
        }
    }

    override fun getSymbol(): Symbol? {
        return mSymbol
    }

    override fun getFinance(): Finance? {
        return mFinance
    }

    /**
     * When data is loaded on creation, setting the presenter also triggers a refresh of any
     * children already present.
     */
    override fun setPresenter(presenter: QuotationContract.IPagerDetailPresenter) {
        mPresenter = presenter
        if (needGetDataCreating) {
            refreshFragments()
        }
    }

    /**
     * Falls back to the application context when the fragment has no activity.
     */
    override fun getViewContext(): Context {
        return mActivity ?: BUtils.getApp()
    }

    /**
     * Data loading and the menu update happen only once initialization is done.
     */
    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (isInitDone) {
            doingFragmentShown()
            if (mActivityCallback != null) {
                mActivityCallback!!.notifyMenuChanged(true)
            }
        }
        LogUtils.DEBUG.d(TAG, "onFragmentShown() $mStock")
    }

    private fun doingFragmentShown() {
        setCleanableCallback()
        requestSymbolQuotation()
        // Children are told they are shown 300 ms later, and showFragments returns early if the
        // fragment was detached in the meantime.
        handler.postDelayed({ this.showFragments() }, 300)
    }

    /**
     * The quote entitlement is checked on the calling thread, then all requests run through
     * ThreadUtils.requestSync. Without entitlement, only the quotation and the two view-model
     * requests are sent.
     */
    private fun requestSymbolQuotation() {
        val stock = SimpleStock(mStock.marketId, mStock.code)
        val quote = SubscribeUtils.needQuote(context, stock.marketId)
        ThreadUtils.requestSync {
            stockViewModel.requestLimitRiseReason(stock.marketId, stock.code)
            stockViewModel.requestSymbolCategory(stock.marketId, stock.code)
            // 1.查询合约数据
            mPresenter?.requestSymbolQuotation(stock, quote)
            if (quote) {
                // 2.查询基本面数据
                mPresenter?.requestFinanceData(stock)
                // 3.查询板块或市场涨跌统计
                val blockId = Stocks.getSpecialBlockIdBy(stock)
                // Priority order: a block market uses its tradeCode as the block id, then a
                // special block id other than -1, then indexes fall back to market-wide up/down
                // counts.
                if (Stocks.isBlockMarket(stock.marketId)) {
                    mPresenter?.requestBlockUpDown(
                            NumberUtils.toInt(mStock.tradeCode))
                } else if (blockId != -1) {
                    mPresenter?.requestBlockUpDown(blockId)
                } else if (Stocks.isIndex(stock.marketId)) {
                    // When the stock equals StockType.HK_GEMI, the fixed id 2031 is sent instead
                    // of its marketId.
                    mPresenter?.requestMarketUpDown(
                            if (stock == StockType.HK_GEMI) 2031 else stock.marketId)
                }
                // 4.窝轮计算器数据
                if (Stocks.isWarrant(stock.marketId)) {
                    mPresenter?.requestSymbolWarrant(stock)
                }
            }
        }
    }

    /**
     * Only children implementing OnRefreshListener are refreshed; tags with no fragment or another
     * type are skipped.
     */
    private fun refreshFragments() {
        val tags = arrayOf<String>(TAXIS, CHART, TELETEXT, INFO, INTERVAL)
        val fragmentManager = getChildFragmentManager()
        for (tag in tags) {
            val fragment = fragmentManager.findFragmentByTag(tag)
            if (fragment is SwipeRefreshLayout.OnRefreshListener) {
                fragment.onRefresh()
            }
        }
    }

    /**
     * Notifies every BaseFragment child, in tag order, that the page is visible.
     */
    private fun showFragments() {
        if (!isAdded) {
            return
        }
        val tags = arrayOf<String>(TAXIS, CHART, TELETEXT, INFO, INTERVAL)
        val fragmentManager = getChildFragmentManager()
        for (tag in tags) {
            val fragment = fragmentManager.findFragmentByTag(tag)
            if (fragment is BaseFragment) {
                fragment.onFragmentShown()
            }
        }
    }

    /**
     * Mirrors showFragments so that children can stop work while the page is hidden.
     */
    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        if (!isAdded) {
            return
        }
        val tags = arrayOf<String>(TAXIS, CHART, TELETEXT, INFO, INTERVAL)
        val fragmentManager = getChildFragmentManager()
        for (tag in tags) {
            val fragment = fragmentManager.findFragmentByTag(tag)
            if (fragment is BaseFragment) {
                fragment.onFragmentHidden()
            }
        }
    }

    /**
     * Null when detached or when the taxis child is not an AbsHandicapFragment, so callers must
     * tolerate null.
     */
    private val handicapFragment: AbsHandicapFragment?
        get() {
            if (!isAdded) {
                return null
            }
            val fragmentManager = getChildFragmentManager()
            val handicap = fragmentManager.findFragmentByTag(TAXIS)
            return if (handicap is AbsHandicapFragment) {
                handicap
            } else null
        }

    private fun getFragmentByInfoTag(): BaseFragment? {
        if (!isAdded) return null
        val fragmentManager = getChildFragmentManager()
        val handicap = fragmentManager.findFragmentByTag(INFO)
        return if (handicap is BaseFragment) {
            handicap
        } else null
    }

    /**
     * Posted, and the handicap is looked up when the post runs. Each non-null argument triggers
     * its own updateView overload, in symbol, up/down, finance, warrant order.
     */
    private fun updateHandicapFragment(symbol: Symbol?, upDownNum: UpDownNum?,
            finance: Finance?, warrant: SymbolWarrant?) {
        post {
            val handicapFragment = handicapFragment
            symbol?.let { handicapFragment?.updateView(it) }
            upDownNum?.let { handicapFragment?.updateView(it) }
            finance?.let { handicapFragment?.updateView(it) }
            warrant?.let { handicapFragment?.updateView(it) }
        }
    }

    private fun updateStockChartFragment(symbol: Symbol?) {
        if (!isAdded) {
            return
        }
        val fragmentManager = getChildFragmentManager()
        val fragment = fragmentManager.findFragmentByTag(CHART)
        if (fragment is AbstractChartFragment) {
            fragment.updateView(symbol)
        }
    }

    /**
     * The push list goes only to a chart child that implements IUpdateQuotePushView.
     */
    private fun updateStockChartFragment(symbols: List<Symbol>) {
        if (!isAdded) {
            return
        }
        val fragmentManager = getChildFragmentManager()
        val fragment = fragmentManager.findFragmentByTag(CHART)
        if (fragment is IUpdateQuotePushView) {
            fragment.updatePushList(symbols)
        }
    }

    /**
     * Without quote entitlement, tick pushes are dropped; otherwise they reach the teletext and
     * chart children on the main thread.
     */
    override fun onTickListPush(list: List<TickPush>, requestCode: Int) {
        if (!isAdded) {
            return
        }
        val quote = SubscribeUtils.needQuote(context, mStock.marketId)
        if (quote) {
            post {
                val fragmentManager = childFragmentManager
                val teletextFragment = fragmentManager.findFragmentByTag(TELETEXT)
                if (teletextFragment is IUpdateTickPushView) {
                    teletextFragment.updateTickPushList(list)
                }
                val chartFragment = fragmentManager.findFragmentByTag(CHART)
                if (chartFragment is IUpdateTickPushView) {
                    chartFragment.updateTickPushList(list)
                }
            }
        }
    }

    /**
     * Pushes are dropped without entitlement, before the first quotation, or while scrolling.
     * Matching symbols are merged into both mSymbol and mStock, and the whole list is still
     * forwarded to the chart.
     */
    override fun onQuoteListPush(list: List<Symbol>, requestCode: Int) {
        if (!SubscribeUtils.needQuote(context, mStock.marketId)) return
        if (mSymbol != null && !isNeedInterceptPush) {
            for (symbol in list) {
                if (mStock.isSameAs(symbol)) {
                    mSymbol!!.copyPush(symbol)
                    mStock.copyPush(symbol)
                }
            }
            val message = Message.obtain()
            message.what = MSG_WHAT_PUSH
            message.obj = list
            mPushHandler!!.sendMessage(message)
        }
    }

    /**
     * Unlike tick pushes, broker pushes are delivered directly on the calling thread, without
     * post.
     */
    override fun onBrokerSetPush(set: BrokerSet) {
        if (SubscribeUtils.needQuote(context, mStock.marketId)) {
            val fragmentManager = getChildFragmentManager()
            val teletextFragment = fragmentManager.findFragmentByTag(TELETEXT)
            if (teletextFragment is IUpdateBrokerPushView) {
                teletextFragment.updateBrokerPush(set)
            }
        }
    }

    /**
     * Server time is passed straight to the handicap, if one exists.
     */
    override fun onServerTimePush(serverTime: String) {
        val handicapFragment = handicapFragment
        handicapFragment?.updateServerTimePush(serverTime)
    }

    /**
     * Push messages refresh the handicap and chart from mSymbol, pass any push list to the chart,
     * and refresh the title while it shows price. Data messages dispatch by the type of obj. Any
     * other message returns false.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == MSG_WHAT_PUSH) {
            // (1) push callback
            updateHandicapFragment(mSymbol, null, null, null)
            updateStockChartFragment(mSymbol)
            val obj = msg.obj
            if (obj is List<*>) {
                // The list comes from onQuoteListPush, so its elements are Symbols; the cast is
                // unchecked.
                updateStockChartFragment(obj as List<Symbol>)
            }
            if (null != mTriggerListener && isChangeTitleCodeContent) {
                changePctTriggered(mTriggerListener!!, mStock)
            }
            return true
        } else if (msg.what == MSG_WHAT_DATA) {
            // (2) data callback
            val data = msg.obj
            if (data is SymbolWarrant) {
                updateHandicapFragment(mSymbol, null, null, data)
            } else if (data is UpDownNum) {
                updateHandicapFragment(mSymbol, data, null, null)
            } else if (data is Finance) {
                // 将Finance数据合并到mSymbol
                if (mSymbol != null) {
                    // Merging first means the handicap receives a symbol that already holds the
                    // finance fields.
                    mSymbol!!.copy(data)
                }
                updateHandicapFragment(mSymbol, null, data, null)
            }
            return true
        }
        return false
    }

    /** Whether the chart child has K-lines, which 区间统计 needs. */
    fun hasKlineData(): Boolean =
        (getChildFragmentManager().findFragmentByTag(CHART) as? AbstractChartFragment)?.hasKlineData() == true

    /** Opens or closes 区间统计 on the chart child. */
    fun onClickIntervalStatistics() {
        (getChildFragmentManager().findFragmentByTag(CHART) as? StockChartFragment)?.onClickIntervalStatistics()
    }

    /**
     * Refreshes only the chart child, for the delayed public refresh.
     */
    private fun refreshTrend() {
        val fragmentManager = getChildFragmentManager()
        val fragment = fragmentManager.findFragmentByTag(CHART)
        if (fragment is SwipeRefreshLayout.OnRefreshListener) {
            fragment.onRefresh()
        }
    }

    /**
     * Hands the chart child to the callback only when it implements Cleanable.
     */
    private fun refreshChart(call: (CleanContract.Cleanable) -> Unit) {
        val fragmentManager = getChildFragmentManager()
        val fragment = fragmentManager.findFragmentByTag(CHART)
        if (fragment is CleanContract.Cleanable) {
            call(fragment)
        }
    }

    protected open fun onScrollBottomForChild(view: View, l: Int, t: Int, oldl: Int, oldt: Int) {}
    protected open fun onScrollChangedForChild(l: Int, t: Int, oldl: Int, oldt: Int) {}
    /**
     * The body is empty, so this fragment writes nothing into outState.
     */
    override fun onSaveInstanceState(outState: Bundle) {}
    /**
     * The requests are delayed by one second, and any exception is printed instead of propagated.
     */
    fun refresh() {
        handler.postDelayed({
            try {
                requestSymbolQuotation()
                refreshTrend()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 1000)
    }

    fun removeRelativeFuturesStockFragment(baseStock: BaseStock?) {
    }

    var scrollView: NewNestedScrollView? = null
    private var swipeRefreshLayout: NewSwipeRefreshLayout? = null
    /**
     * Applies the same interception flag to both the scroll view and the refresh layout; either
     * may be null before initLayout.
     */
    override fun setNeedIntercept(needIntercept: Boolean) {
        scrollView?.touchInterceptHelper?.setNeedIntercept(needIntercept)
        swipeRefreshLayout?.touchInterceptHelper?.setNeedIntercept(needIntercept)
    }

    /**
     * Only the shadow layout reference is cleared when the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mPagerShadowLayout = null
    }

    /**
     * The tags identify the child fragments in the child fragment manager; the two message codes
     * select the branches in handleMessage.
     */
    companion object {
        private const val TAG = "AbsPagerFragment"
        const val INTERVAL = "interval"
        private const val CHART = "chart"
        private const val TAXIS = "taxis"
        private const val TELETEXT = "teletext"
        private const val INFO = "info"
        private const val MSG_WHAT_PUSH = 1
        private const val MSG_WHAT_DATA = 2
    }
}
