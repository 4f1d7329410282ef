/*
 * Runs a market-environment page that hosts an index list, a chart and a strategy panel as child
 * fragments, above a quote header with price fields and up/down counts. initLayout adds the
 * children and wires the index list's callback. Each selection replaces the chart and requests a
 * quote, up/down counts and strategy data for the chosen stock. initData registers LiveData
 * observers on a fragment-scoped and an activity-scoped view model, issues the first requests and
 * starts a timer that repeats the up/down request. The state shared across these paths is mStock,
 * currentStock, mSymbol and the chart height baseline; initLayout must set chartRootView before
 * the height observer runs.
 */
package com.cyvivio.app.main.market.feature.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.cyvivio.R
import com.cyvivio.app.base.ITimer
import com.cyvivio.app.base.TimerFragmentHelper
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.app.main.index.manager.IndexCacheType
import com.cyvivio.app.main.market.chart.fragment.BigStrategyChartFragment
import com.cyvivio.app.main.market.chart.presenter.IGetPagerData
import com.cyvivio.app.main.market.chart.viewmodel.MarketEnvironmentViewModel
import com.cyvivio.app.main.market.entity.UpEvenDown
import com.cyvivio.app.main.market.fragment.page.AbsCommonStockFragment
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.StockType
import com.cyvivio.app.main.market.quotation.entity.Finance
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.viewmodel.QuotePluginViewModel
import com.cyvivio.common.BUtils
import com.cyvivio.common.SubscribeUtils
import com.fx.plusplus.TechIndexLibHelper

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.IUpdatable
import net.valvarex.toolkit.listener.UpdatableAdapter
import net.valvarex.toolkit.log.LogUtils

/**
 * As ITimer, the class supplies the interval, start delay and runnable that TimerFragmentHelper
 * uses to repeat the up/down request.
 */
class GddMarketEnvironmentFragment : AbsCommonStockFragment(), IGetPagerData, ITimer {
    /**
     * 指数
     */
    private var gddIndexFragment: GddIndexFragment? = null

    /**
     * 大势分析
     */
    private var gddBigStrategyFragment: GddBigStrategyFragment? = null

    /**
     * Recreated on every selection; its callBack sends a time back to the private
     * requestBigStrategy(Long), which uses mStock rather than the time's own stock.
     */
    private var stockChartFragment: BigStrategyChartFragment? = null

    /**
     * Starts at HS_ZDIBK001 and is overwritten by initItem and selectItem. createBundle(null) and
     * the timer runnable both read it, so they follow the latest selection.
     */
    private var currentStock = StockType.HS_ZDIBK001

    /**
     * Holds the last quote received. The empty and error callbacks reset it to a blank Symbol
     * without touching the header text.
     */
    var mSymbol: Symbol? = null

    /**
     * Only requestFinanceData writes this field; errors leave the previous value in place.
     */
    private var mFinance: Finance? = null
    /**
     * Created in initData, so lifecycle calls made before that hit null and do nothing.
     */
    private var timerFragmentHelper: TimerFragmentHelper? = null

    /**
     * Scoped to this fragment, so its results are not shared with sibling fragments.
     */
    private val viewModel: QuotePluginViewModel by lazy {
        ViewModelProvider(this).get(
            QuotePluginViewModel::class.java
        )
    }

    /**
     * Scoped to the activity, so any fragment in the same activity that gets this model sees the
     * same heightOffset.
     */
    private val chartViewModel: MarketEnvironmentViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            MarketEnvironmentViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // 如果指标库未加载，则异步加载
        if (!TechIndexLibHelper.isLoadOk()){
            // Loads on the IO dispatcher inside lifecycleScope so inflation is not blocked. The
            // view is returned without waiting for the load to finish.
            lifecycleScope.launch(Dispatchers.IO) {
                LogUtils.DEBUG.d("StockDetailActivity", "我要准备加载指标库啦，千万别崩溃!")
                // The start and end times are taken only to log how long the load took.
                val startTime = System.currentTimeMillis()
                TechIndexLibHelper.load()
                val endTime = System.currentTimeMillis()
                val costTime = endTime - startTime
                LogUtils.DEBUG.d("StockDetailActivity", "加载指标库消耗时间：${costTime}ms")
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getLayoutResource(): Int = R.layout.fragment_gdd_market_environment

    override fun getPageTitle() = getString(R.string.gdd_home_menu_1)

    /**
     * Returns a new empty Symbol on every call, not mSymbol.
     */
    override fun getSymbol(): Symbol {
        return Symbol()
    }

    /**
     * Returns a new empty Finance on every call, not mFinance.
     */
    override fun getFinance(): Finance {
        return Finance()
    }

    override fun initLayout(anchor: View?) {

        // Must be set here, before initData's heightOffset observer reads the chart height.
        chartRootView = anchor?.findViewById(R.id.fl_chart)

        gddIndexFragment = GddIndexFragment()
        gddBigStrategyFragment = GddBigStrategyFragment()
        // Called before the transaction below adds the fragment to a container.
        gddIndexFragment?.onFragmentShown()
        gddIndexFragment?.gddIndexCallBack = (object :
            GddIndexFragment.GddIndexCallBack {
            override fun selectItem(baseStock: BaseStock) {
                // Each selection replaces the chart with a new fragment bound to the chosen stock through its
                // arguments, then refreshes the quote, the up/down counts and the strategy for
                // that stock.
                mStock = baseStock
                // Updating currentStock makes the timer's next up/down refresh use the new
                // selection.
                currentStock = baseStock.getSimpleStock()
                stockChartFragment = BigStrategyChartFragment()
                // The chart's callback passes a time, and the private overload pairs it with
                // mStock.
                stockChartFragment?.callBack = BigStrategyChartFragment.CallBack { requestBigStrategy(it) }
                stockChartFragment?.arguments = createBundle(baseStock)
                val transaction2 = childFragmentManager.beginTransaction()
                // commitAllowingStateLoss commits even after state is saved, so the replacement
                // can be lost if the fragment is later restored.
                transaction2.replace(R.id.fl_chart, stockChartFragment!!).commitAllowingStateLoss()
                // Fragment commits run asynchronously, so the 500 ms delay gives the new chart
                // time to attach before it is told it is shown.
                postDelay({ stockChartFragment?.onFragmentShown() }, 500)
                requestSymbolQuotation(context, baseStock.getSimpleStock())
                requestUpDown(currentStock)
                requestBigStrategy(baseStock.getSimpleStock())
            }

            // On the first item only the stock and the quote are updated; the chart, the up/down
            // counts and the strategy are left as they are.
            override fun initItem(baseStock: BaseStock) {
                mStock = baseStock
                currentStock = baseStock.getSimpleStock()
                requestSymbolQuotation(context, baseStock.getSimpleStock())
            }

            // Forwards pushed symbols to whichever chart fragment is current.
            override fun updatePushList(list: List<Symbol>) {
                stockChartFragment?.updatePushList(list)
            }

        })
        // Adds both children in one transaction, so they are attached together.
        childFragmentManager.beginTransaction().add(R.id.fl_index, gddIndexFragment!!)
            .add(R.id.fl_big_strategy, gddBigStrategyFragment!!).commitAllowingStateLoss()
        // The first chart is built from createBundle(null), so it shows currentStock as it is now.
        // Only this chart has the full-screen button turned off; the charts created in selectItem
        // keep the default.
        stockChartFragment = BigStrategyChartFragment().apply {
            callBack = BigStrategyChartFragment.CallBack { requestBigStrategy(it) }
            isOpenFullScreenBtn = false
            arguments = createBundle(null)
        }
        childFragmentManager.beginTransaction().add(R.id.fl_chart, stockChartFragment!!)
            .commitAllowingStateLoss()
        postDelay({ stockChartFragment?.onFragmentShown() }, 500)
    }

    override fun initData() {
        // Both index-cache types are set up before any chart data is requested. The first call
        // passes mActivity and the second passes context.
        IndexCacheUtils.setDefaultSkillsAndRemoveNoPermissionIndex(mActivity, IndexCacheType.BIG_STRATEGY)
        IndexCacheUtils.setDefaultSkillsAndRemoveNoPermissionIndex(context, IndexCacheType.DEFAULT_TREND)
        // The observers use the fragment as owner, so they stop delivering once it is destroyed.
        viewModel.resultDPIndexInfo.observe(this) {
            if (it != null) {
                gddBigStrategyFragment?.release(it)
            }
        }
        viewModel.resultUpEvenDown.observe(this) {
            if (it != null) {
                updateUpDownData(it)
            }
        }
        viewModel.resultError.observe(this) {
            toast(it)
        }
        // The first time the offset is 0 and no baseline is stored, the current chart height
        // becomes the baseline. After that, a negative offset shrinks the chart only while it is
        // still at the baseline. For example, a baseline of 600 and an offset of -120 give 480,
        // and later offsets are ignored because 480 no longer equals 600.
        chartViewModel.heightOffset.observe(this) {
            val height = chartRootView?.height ?: 0
            if (it != null && it == 0 && chartKlineHeight == 0) {
                chartKlineHeight = height
            }
            if (chartKlineHeight == height) {
                // 图表仍为初始高度且偏移为负时，按偏移缩小图表高度
                if (it < 0) {
                    val temp = height + it
                    chartRootView?.layoutParams?.height = temp
                }
            }
        }
        // The first quote and strategy requests always use HS_SHSZI, whatever currentStock holds.
        requestSymbolQuotation(context, StockType.HS_SHSZI)
        requestBigStrategy(StockType.HS_SHSZI)
        // Posting to the view's queue delays this call, so currentStock is read when the post runs
        // rather than now.
        requireView().findViewById<LinearLayout>(R.id.ll_index_detail)?.post {
            requestUpDown(
                currentStock
            )
        }
        // The helper is created after the first requests are sent; onCreate starts it under the
        // ITimer settings below.
        timerFragmentHelper = TimerFragmentHelper(requireContext(), this)
        timerFragmentHelper?.onCreate()
    }

    /**
     * The chart reads the stock from the "object" key. A null argument falls back to
     * BaseStock(currentStock), and "flag", "what" and "arg" are set the same way for every chart.
     */
    private fun createBundle(baseStock: BaseStock?): Bundle {
        val bundle = Bundle()
        if (baseStock == null) {
            bundle.putParcelable("object", BaseStock(currentStock ?: StockType.HS_ZDIBK001))
        } else {
            bundle.putParcelable("object", baseStock)
        }
        bundle.putBoolean("flag", true)
        bundle.putBoolean("what", true)
        // mPosition comes from the base class and is passed through unchanged.
        bundle.putInt("arg", mPosition)
        return bundle
    }


    /**
     * Wraps the stock in a one-item list and works out the private-quote flag on the caller's
     * thread. It then requests details inside ThreadUtils.requestSync. The callback computes the
     * values, then posts the view updates.
     */
    fun requestSymbolQuotation(context: Context?, simpleStock: SimpleStock) {
        val symbols = ArrayList<SimpleStock>(1)
        symbols.add(simpleStock)
        // The flag depends on the stock's marketId, so stocks from different markets can take
        // different quote paths.
        val isNeedPrivateQuote = SubscribeUtils.needQuote(context, simpleStock.marketId)
        ThreadUtils.requestSync {
            QuotationPresenter().requestSymbolDetail(symbols, isNeedPrivateQuote,
                object : UpdatableAdapter<Symbol>() {
                    override fun onUpdateDataList(dataList: List<Symbol>, flag: Int, what: String?) {
                        mSymbol = dataList[0]
                        val change = mSymbol!!.getChange(mActivity)
                        val pct = mSymbol!!.getChangePct(mActivity)
                        val color = BUtils.getColor(mActivity, change)
                        // Every price, change, volume and amount in the header is formatted to two
                        // decimals.
                        val priceScale = 2
                        val showVolumeUnit = MarketUtils.getShowVolumeUnit(mActivity, mSymbol!!.market)
                        val units = mActivity.resources.getStringArray(R.array.number_unit)
                        // Reading the views inside post keeps all TextView writes on the thread
                        // post delivers to. requireView() throws if the view is already gone when
                        // the post runs.
                        post {
                            val tvNow = requireView().findViewById<TextView>(R.id.tv_now)
                            tvNow.text = QuoteUtils.getPrice(
                                mSymbol!!.price, priceScale
                            )
                            tvNow.setTextColor(color)
                            val tvOpen = requireView().findViewById<TextView>(R.id.tv_open)
                            tvOpen.text = QuoteUtils.getPrice(
                                mSymbol!!.open, priceScale
                            )
                            // Open, high, low and last close are each coloured by
                            // QuoteUtils.getChange of that value against lastClose, passed to
                            // BUtils.getColor together with the handicap-value attribute.
                            tvOpen.setTextColor(
                                BUtils.getColor(
                                    mActivity, QuoteUtils.getChange(
                                        mSymbol!!.open, mSymbol!!.lastClose
                                    ), R.attr.market_stock_detail_handicap_value
                                )
                            )

                            val tvChange = requireView().findViewById<TextView>(R.id.tv_change)
                            // Shows "--" when either the change or the open price is NaN, for
                            // example before the first trade of the day.
                            tvChange!!.text = if (!change.isNaN() && !mSymbol!!.open.isNaN()) {
                                QuoteUtils.getWithSign(change, priceScale)
                            } else "--"
                            tvChange.setTextColor(color)
                            val tvChangePct = requireView().findViewById<TextView>(R.id.tv_change_pct)
                            // The percentage checks only the open price; a NaN pct with a valid
                            // open is still formatted.
                            tvChangePct!!.text = if (mSymbol!!.open.isNaN()) {
                                "--"
                            } else QuoteUtils.getPercentWithSign(pct, priceScale)
                            tvChangePct.setTextColor(color)

                            val tvVolume = requireView().findViewById<TextView>(R.id.tv_volume)
                            // Volume is first scaled into the market's display unit, then
                            // formatted with the number_unit names.
                            var trueVolume = QuoteUtils.getVolume(
                                mSymbol!!.volume, showVolumeUnit
                            )
                            val volume = QuoteUtils.getVolume(
                                trueVolume, priceScale, false, units
                            )
                            tvVolume!!.text = volume
                            val tvAmount = requireView().findViewById<TextView>(R.id.tv_amount)
                            val amount = QuoteUtils.getAmount(
                                mSymbol!!.amount, priceScale, false, units
                            )
                            tvAmount!!.text = amount
                            val tvHigh = requireView().findViewById<TextView>(R.id.tv_high)
                            tvHigh!!.text = QuoteUtils.getPrice(
                                mSymbol!!.high, priceScale
                            )
                            tvHigh.setTextColor(
                                BUtils.getColor(
                                    mActivity, QuoteUtils.getChange(
                                        mSymbol!!.high, mSymbol!!.lastClose
                                    ), R.attr.market_stock_detail_handicap_value
                                )
                            )
                            val tvLow = requireView().findViewById<TextView>(R.id.tv_low)
                            tvLow!!.text = QuoteUtils.getPrice(
                                mSymbol!!.low, priceScale
                            )
                            tvLow.setTextColor(
                                BUtils.getColor(
                                    mActivity, QuoteUtils.getChange(
                                        mSymbol!!.low, mSymbol!!.lastClose
                                    ), R.attr.market_stock_detail_handicap_value
                                )
                            )
                            val tvLastClose = requireView().findViewById<TextView>(R.id.tv_lastclose)
                            tvLastClose!!.text = QuoteUtils.getPrice(
                                mSymbol!!.lastClose, priceScale
                            )
                            // lastClose is passed as both arguments, so its colour comes from
                            // comparing the value with itself.
                            tvLastClose.setTextColor(
                                BUtils.getColor(
                                    mActivity, QuoteUtils.getChange(
                                        mSymbol!!.lastClose, mSymbol!!.lastClose
                                    ), R.attr.market_stock_detail_handicap_value
                                )
                            )
                        }
                    }

                    // On an empty list or an error mSymbol is reset, but the header keeps the text
                    // from the previous quote.
                    override fun onUpdateEmptyList(string: String) {
                        mSymbol = Symbol()
                    }

                    override fun onUpdateError(error: Int, string: String) {
                        mSymbol = Symbol()
                    }
                })
        }
    }

    /**
     * Stores the first returned Finance. An empty result stores a Finance holding only the market
     * id and code, and errors keep the previous value.
     */
    fun requestFinanceData(simpleStock: SimpleStock) {
        QuotationPresenter().requestFinanceData(simpleStock, object : IUpdatable<Finance> {
            override fun onUpdateDataList(dataList: List<Finance>, code: Int, string: String?) {
                mFinance = dataList[0]
            }

            override fun onUpdateEmptyList(code: String) {
                mFinance = Finance(simpleStock.marketId, simpleStock.code)
            }

            override fun onUpdateError(code: Int, errStr: String) {
            }


        })
    }

    /**
     * DateTimeUtils.getCurrentTime is divided by 1000, giving the time in seconds for the up/down
     * request.
     */
    fun requestUpDown(simpleStock: SimpleStock){
        val currentTime = DateTimeUtils.getCurrentTime()
        viewModel.requestDayUpEvenDownList(currentTime / 1000, simpleStock)
    }


    /**
     * The time comes from MarketUtils.get(0)'s currentTradeDay, turned into a "yyyy-MM-dd
     * HH:mm:ss" string and parsed back to milliseconds. If get(0) returns null, it falls back to
     * getZeroTime(Date()) plus 8 × 3600 × 1000 = 28,800,000 ms. Either value is divided by 1000
     * before the request.
     */
    fun requestBigStrategy(simpleStock: SimpleStock){
        val zs = MarketUtils.get(0)
        val currentTime = if (zs != null) {
            val temp = DateTimeUtils.getLocalTime(zs.currentTradeDay, "yyyy-MM-dd HH:mm:ss")
            DateTimeUtils.getDate(temp, "yyyy-MM-dd HH:mm:ss")
        } else {
            DateTimeUtils.getZeroTime(Date()) + 8 * 3600 * 1000
        }
        val simpleStockTemp = simpleStock
        viewModel.requestDPIndexInfo(currentTime / 1000, simpleStockTemp)
    }

    /**
     * Called by the chart callback with a millisecond time. The time is converted to seconds and
     * paired with mStock's market id and code.
     */
    private fun requestBigStrategy(time:Long){
        viewModel.requestDPIndexInfo(time / 1000, SimpleStock(mStock.marketId,mStock.code))
    }

    /**
     * Shows none2 in the even colour when tv_open's text equals none2. Otherwise it shows the
     * raise and fall counts in the up and down colours. The result therefore depends on what the
     * quote callback last wrote into tv_open.
     */
    private fun updateUpDownData(data: UpEvenDown?) {
        if (data != null) {
            val color1 = UIUtils.getColorByAttr(context, R.attr.up_color)
            val color2 = UIUtils.getColorByAttr(context, R.attr.down_color)
            val color3 = UIUtils.getColorByAttr(context, R.attr.even_color)
            if (requireView().findViewById<TextView>(R.id.tv_open)?.text.toString() == getString(R.string.none2)) {
                requireView().findViewById<TextView>(R.id.tv_up)?.let {
                    it.text = getString(R.string.none2)
                    it.setTextColor(color3)
                }
                requireView().findViewById<TextView>(R.id.tv_down)?.let {
                    it.text = getString(R.string.none2)
                    it.setTextColor(color3)
                }

            } else {
                requireView().findViewById<TextView>(R.id.tv_up)?.let {
                    it.text = data.raise.toString()
                    it.setTextColor(color1)
                }
                requireView().findViewById<TextView>(R.id.tv_down)?.let {
                    it.text = data.fall.toString()
                    it.setTextColor(color2)
                }
            }
        }
    }

    /**
     * chartKlineHeight is the baseline used by the heightOffset observer; 0 means no baseline has
     * been recorded yet.
     */
    private var chartRootView: View? = null
    private var chartKlineHeight = 0
    /**
     * Returns 5000 as the interval between up/down refreshes.
     */
    override fun getIntervalTime(): Long {
        return 5000
    }

    /**
     * Each tick refreshes up/down for currentStock, so the timer follows the latest selection.
     */
    override fun getRunnable(): Runnable {
        return Runnable { requestUpDown(currentStock) }
    }

    override fun getIsStartFun(): Boolean {
        return true
    }

    /**
     * Returns 3000 as the delay before the first tick.
     */
    override fun getStartTime(): Long {
        return 3000
    }
    /**
     * Pause and resume are forwarded so the helper can follow the fragment's visibility.
     */
    override fun onPause() {
        super.onPause()
        timerFragmentHelper?.onPause()
    }

    override fun onResume() {
        super.onResume()
        timerFragmentHelper?.onResume()
    }

    /**
     * Clears the kline cache through IndexCacheUtils and destroys the timer helper when the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        IndexCacheUtils.removeKlineCacheData(context)
        this.timerFragmentHelper?.onDestroy()
    }


}
