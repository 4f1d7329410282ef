/*
 * Holds a market index quote, its intraday trend and the up/flat/down counts in LiveData, and
 * keeps them current through a websocket push subscription. Quotes come either from polling one of
 * three preset indices through QuotationPresenter, rotated by switchIndexStock, or from
 * MarketItemPresenter via requestIndexAndUpEvenDown, which also fetches the trend and the counts.
 * Each fresh quote re-registers the push helper for that one symbol, and the push callback merges
 * incoming ticks into whichever LiveData holds the same symbol. The host fragment must report
 * shown, hidden and destroy through setFragmentStatus, so that the push helper follows its
 * lifecycle and switching only requests while shown.
 */
package com.cyvivio.app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.entity.BigStrategyBean
import com.cyvivio.app.main.market.entity.UpEvenDown
import com.cyvivio.app.main.market.presenter.IUpdateMarketItem
import com.cyvivio.app.main.market.presenter.MarketItemPresenter
import com.cyvivio.app.main.market.quotation.CleanTimer
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.market.quotation.PointSupplement
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.StockType
import com.cyvivio.app.main.market.quotation.SymbolMark
import com.cyvivio.app.main.market.quotation.WebSocketContract
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.util.PushHelper
import com.cyvivio.common.BUtils
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.listener.IUpdatable

/**
 * 涉及到指数与涨跌家数的一起请求，一起更新
 */
class BaseIndexLoopViewModel : ViewModel() {

    /**
     * Values passed to setFragmentStatus.
     */
    companion object{
        const val FLAG_ON_SHOWN = 0
        const val FLAG_ON_HIDDEN = 1
        const val FLAG_ON_DESTROY = 2

        const val SH_NET_FLOW_MARKET = 0
    }

    //1. 指数行情 -- 从这里获取
    val indexQuoteDetail: MutableLiveData<Symbol> = MutableLiveData()//市场指数详情数据
    /**
     * The indices that are rotated through; their order matches mCurrentIndex values 0, 1 and 2.
     */
    private val indexStockList : MutableList<SimpleStock> = ArrayList()
    private val quotePresenter = QuotationPresenter() //从这里获取

    /**
     * Position in indexStockList, wrapped by switchIndexStock.
     */
    var mCurrentIndex = 0 //切换指数
    val trendUpdateHelper =  MutableLiveData<TrendHelper>()  //分时数据
    val multipleTrendHelper = MutableLiveData<Map<Int,TrendHelper>>() // 同时请求多个市场的分时表

    val expandIndexQuoteDetail = MutableLiveData<Symbol>()
    val upEvenDown = MutableLiveData<UpEvenDown>()


    /**
     * Last flag given to setFragmentStatus. It starts at 0, which equals FLAG_ON_SHOWN, so
     * switching requests quotes even before any status is reported.
     */
    private var mViewFlag = 0

    /**
     * Remembered so that the presenter's requestUpEvenDown callback can repeat the request for the
     * same stock.
     */
    var currentReqUpDownStock: SimpleStock? = null
    private var mPushHelper : PushHelper? = null
    private var mPushAdapter: WebSocketContract.SimplePushAdapter? = null
    private var indexPresenter: MarketItemPresenter? = null


    //当前指数数据
    private var trendHelper : TrendHelper? = null

    //初始化
    init {
        indexStockList.addAll(mutableListOf(StockType.HS_SHSZI, StockType.HS_SZGEM, StockType.HS_SZSZI))
        // The push helper is created here but only destroyed through FLAG_ON_DESTROY, not in
        // onCleared.
        mPushHelper = PushHelper("index_push", 1)
        mPushHelper?.onCreate()
        mPushAdapter = object : WebSocketContract.SimplePushAdapter() {
            override fun onQuoteListPush(list: List<Symbol>?, requestCode: Int) {
                // Only the first pushed symbol is used, because updatePush registers exactly one
                // code.
                if (list == null || list.isEmpty()) return
                val symbol = list[0]

                val indexSymbol = indexQuoteDetail.value
                if (indexSymbol != null) {
                    // copyPush mutates the held Symbol in place, and the same instance is posted
                    // again so that observers are notified.
                    if (indexSymbol.isSameAs(symbol)) {
                        indexSymbol.copyPush(symbol)
                        indexQuoteDetail.postValue(indexSymbol)
                    }
                }

                val indexExpandSymbol = expandIndexQuoteDetail.value
                if (indexExpandSymbol != null) {
                    if (indexExpandSymbol.isSameAs(symbol)) {
                        indexExpandSymbol.copyPush(symbol)
                        expandIndexQuoteDetail.postValue(indexExpandSymbol)
                    }

                    // The trend is only updated inside the expanded-quote branch. Pushes that
                    // arrive while no expanded quote exists leave the trend untouched.
                    if (trendHelper != null) {
                       // A separate Symbol carrying the market, the code and the pushed fields is
                       // built instead of handing over the pushed object.
                       val trendSymbol = Symbol()
                       trendSymbol.market = symbol.market
                       trendSymbol.code = symbol.code
                       trendSymbol.copyPush(symbol)
                       // The callback ignores its status and reposts the same helper.
                       trendHelper?.updateOneDayTrendPush(BUtils.getApp(), trendSymbol) { requestCode, status ->
                           trendUpdateHelper.postValue(trendHelper)
                       }
                   }
                }
            }
        }

        // The presenter is bound to viewModelScope, so its work is tied to this ViewModel.
        indexPresenter = MarketItemPresenter(viewModelScope, object :IUpdateMarketItem {
            //指数详情
            override fun onUpdateQuotation(symbol: Symbol?, code: Int, message: String?) {
                if(symbol != null) {
                    expandIndexQuoteDetail.postValue(symbol)
                    // Moves the push subscription to this expanded symbol, which replaces any
                    // index registered by requestCurrentIndexQuote.
                    updatePush(symbol)
                }
            }
            //分时数据
            override fun onUpdateTrendData(trendHelper: TrendHelper?, code: Int, message: String?) {
                // A null value is stored as well, which makes later pushes skip the trend update.
                this@BaseIndexLoopViewModel.trendHelper = trendHelper
                if(trendHelper != null) {
                    trendUpdateHelper.postValue(trendHelper)
                } else {

                    // Observers still receive a value on failure: a TrendHelper built with null,
                    // 0.0 and true.
                    trendUpdateHelper.postValue(TrendHelper(null, 0.0, true))
                }
            }

            override fun onUpdateDayUpEvenDown(data: UpEvenDown?, type: Int) {
                if (data != null) {
                    upEvenDown.postValue(data)
                }
            }

            override fun updateStockIndex(list: List<BaseStock>?) {
               //no op
            }

            override fun onUpdateBigStrategy(data: BigStrategyBean) {
                //no op
            }

            override fun onErrorReceived(type: Int) {
                //no op
            }
            // Repeats the count request for the last requested stock; it does nothing before
            // requestUpEvenDown has been called once.
            override fun requestUpEvenDown() {
                currentReqUpDownStock?.run {
                    requestUpEvenDown(this)
                }
            }

            override fun onUpdateAllDayUpEvenDown(list: List<UpEvenDown>?, type: Int, code: Int, message: String?) {
                //no op
            }
        })

    }


    override fun onCleared() {
        indexPresenter?.clear()
    }

    fun setFragmentStatus(flag: Int) {
        mViewFlag = flag
        // Other values are only stored in mViewFlag.
        when (flag) {
            //onDestroy
            FLAG_ON_DESTROY -> {
                mPushHelper?.onDestroy()
            }
            //fragment shown
            FLAG_ON_SHOWN -> {
                mPushHelper?.onFragmentShown()
            }
            //fragment hidden
            FLAG_ON_HIDDEN -> {
                mPushHelper?.onFragmentHidden()
            }
            else -> {

            }
        }
    }

    fun switchIndexStock() {
        // Cycles 0→1→2→0; for example, 2 becomes 3 and is reset to 0. The limit 3 equals the size
        // of indexStockList.
        mCurrentIndex++
        if (mCurrentIndex >= 3) {
            mCurrentIndex = 0
        }
        // While the view is hidden, only the index advances; the next request then uses it.
        if (mViewFlag == FLAG_ON_SHOWN) {
            requestCurrentIndexQuote()
        }
    }

    //轮询指数
    fun requestCurrentIndexQuote() {
        val simpleStock = indexStockList[mCurrentIndex]
        quotePresenter.requestSymbolQuotation(mutableListOf(simpleStock), object : IUpdatable<Symbol> {
            override fun onUpdateDataList(data: MutableList<Symbol>?, requestCode: Int, message: String?) {
                if (data != null) {
                    // Only the first returned Symbol is published and subscribed for push.
                    indexQuoteDetail.postValue(data[0])
                    updatePush(data[0])
                }
            }

            override fun onUpdateEmptyList(message: String?) {
            }

            override fun onUpdateError(errorCode: Int, message: String?) {

            }
        })
    }

    private fun updatePush(symbol: Symbol) {
        val codeList = ArrayList<SymbolMark>()
        codeList.add(SymbolMark(symbol.market, symbol.code))
        mPushHelper?.clearAndRegister(WebSocketContract.PushParameter(codeList, 1, mPushAdapter))
    }


    /**
     * Issues three independent requests, whose results arrive through the presenter callbacks
     * above.
     */
    fun requestIndexAndUpEvenDown(simpleStock: SimpleStock) {
        //指数行情
        indexPresenter?.requestSymbolDetail(simpleStock)
        //指数分时
        indexPresenter?.requestTrendData(BUtils.getApp(), simpleStock)
        //涨跌家数
        requestUpEvenDown(simpleStock)
    }

    //涨跌家数
    fun requestUpEvenDown(simpleStock: SimpleStock) {
        currentReqUpDownStock = simpleStock
        // Converts the current time from milliseconds to seconds for the request.
        val nowSec = DateTimeUtils.getCurrentTime() / 1000
        indexPresenter?.requestDayUpEvenDownList(nowSec, simpleStock)
    }



    fun isExpandIndexQuoteNeedInit(): Boolean {
        // True only while the first index is selected and no expanded quote has arrived yet.
        return  mCurrentIndex == 0 && expandIndexQuoteDetail.value == null
    }

    fun isTradeTime(market: Int = 0): Boolean {
        // Checks trading hours for the given market against the server time, not the device time;
        // the market defaults to 0.
        return PointSupplement.getInstance().isTradeTime(MarketUtils.get(market), CleanTimer.getInstance().serverTime)
    }
}
