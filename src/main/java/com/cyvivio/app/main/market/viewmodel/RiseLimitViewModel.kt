/*
 * Holds LiveData for market advance/decline figures and for index trend comparison, filled by
 * background work. The advance/decline figures come from two repository requests that share one
 * timestamp in seconds. Type 0 posts the first static entry to upEvenDown, and type 3 posts the
 * whole list to upEvenDownTrend. Comparison first fetches quotations for every stock. It then
 * hands a CompareTrendCallback the shared request list, symbol list and stock holder, so trend
 * requests run one after another and end in compareTrendList.
 */
package com.cyvivio.app.main.market.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.entity.UpEvenDown
import com.cyvivio.app.main.market.quotation.CleanTimer
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.market.quotation.PointSupplement
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.repository.QuotePluginRepository
import com.cyvivio.common.BUtils

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.listener.IUpdatable

class RiseLimitViewModel: ViewModel() {

    /**
     * The fixed stock passed to both advance/decline requests.
     */
    private val hsStock = SimpleStock(999, "101")
    internal val quotePresenter = QuotationPresenter()
    private val repository = QuotePluginRepository()

    /** 上涨家数下跌家数监听 */
    val upEvenDown = MutableLiveData<UpEvenDown>()

    /** 上涨家数下跌家数走势 */
    val upEvenDownTrend = MutableLiveData<List<UpEvenDown>>()

    /** 对比指数走势 */
    val compareTrendList = MutableLiveData<Map<Int, TrendHelper>>()

    val compareSymbolList = MutableLiveData<List<Symbol>>()

    /** 请求失败监听 */
    val resultError = MutableLiveData<String>()

    /**
     * 请求涨跌家数及走势
     */
    fun requestAllUpEvenDown() {
        // Each call below launches its own coroutine, so the two requests run side by side and can
        // finish in either order.
        viewModelScope.launch(Dispatchers.IO) {
            // Milliseconds become whole seconds, e.g. 12345678 ms becomes 12345.
            val timestamp = DateTimeUtils.getCurrentTime() / 1000
            requestDayUpEvenDownList(timestamp, hsStock)
            requestAllDayUpEvenDownList(timestamp, hsStock)
        }
    }

    fun isTradeTime(): Boolean =
        PointSupplement.getInstance().isTradeTime(
            MarketUtils.get(1),
            CleanTimer.getInstance().serverTime
        )

    fun requestCompareIndexTrends(stockList: List<SimpleStock>) {
        // An empty input posts an empty map at once, so observers still get a result.
        if (stockList.isEmpty()) {
            compareTrendList.postValue(mutableMapOf())
            return
        }
        val context = BUtils.getApp()
        // The copy lets the callback remove items without changing the caller's list.
        val reqList = ArrayList(stockList)
        val symbolList = ArrayList<Symbol>()
        val stock = Ref.ObjectRef<SimpleStock>()
        // The first stock is taken out here, so the callback only sees the rest. With a single
        // stock the list is already empty, and the first trend reply posts the map.
        stock.element = reqList.removeAt(0)
        val curveMap = mutableMapOf<Int, TrendHelper>()
        val callback = CompareTrendCallback(reqList = reqList, owner = this, curveMap = curveMap, stock = stock, context = context, symbolList = symbolList)
        // Quotations are requested for the full original list, first stock included.
        quotePresenter.requestSymbolQuotation(stockList, object : IUpdatable<Symbol> {
            override fun onUpdateDataList(dataList: List<Symbol>?, taskId: Int, indexInfo: String?) {
                dataList?.let {
                    symbolList.addAll(it)
                    compareSymbolList.postValue(it)
                }
                // The trend chain starts even when dataList is null. In that case symbolList stays
                // empty, every close is 0.0 and all ratios become 0.0.
                quotePresenter.requestTrendData(context, stock.element, callback)
            }

            // An error or empty reply here starts no trend request, so compareTrendList is not
            // posted.
            override fun onUpdateError(errorCode: Int, e: String?) = Unit

            override fun onUpdateEmptyList(indexInfo: String?) = Unit
        })
    }

    /**
     * 大盘-市场涨跌情况 查询涨跌数据
     */
    fun requestDayUpEvenDownList(timestamp : Long, simpleStock: SimpleStock) {
        requestUpEvenDownList(type = 0, timestamp = timestamp, simpleStock = simpleStock)
    }

    /**
     * 大盘-市场涨跌情况 查询全天涨跌数据
     */
    fun requestAllDayUpEvenDownList(timestamp: Long, simpleStock: SimpleStock) {
        requestUpEvenDownList(type = 3, timestamp = timestamp, simpleStock = simpleStock)
    }

    /**
     * 请求涨跌家数及走势
     * @param type 0：查询当天数据 3：查询全天数据
     */
    private fun requestUpEvenDownList(type : Int, timestamp : Long, simpleStock: SimpleStock) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.requestRiseFallInf(type, timestamp, simpleStock)
            if (result.isSuccess) {
                val bean = result.data
                if (bean != null) {
                    if (type == 0) {
                        // Only the first entry is posted; a null or empty staticList posts
                        // nothing.
                        bean.staticList?.firstOrNull()?.let { upEvenDown.postValue(it) }
                    } else {
                        upEvenDownTrend.postValue(bean.staticList)
                    }
                }
            } else {
                // A failure posts the message, while a success with null data posts nothing at
                // all.
                resultError.postValue(result.message)
            }
        }
    }
}
