/*
 * Builds fund-flow curves by fetching trend data for a fixed list of stocks one at a time, turning
 * each price point into a flow value, and publishing the curves keyed by colour id. A request
 * method queues the stocks from Stocks and sends the first request. Its callback object then
 * issues each next request from inside its own handlers, so stocks are processed strictly in queue
 * order. Each converted series is cached by position in trendHelperMap and added into a running
 * sum, which becomes one more curve once the queue is drained. The result of each run is posted to
 * multipleTrendHelper, and getFundHistoryData later rereads the cache.
 */
package com.cyvivio.app.main.market.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.quotation.CleanTimer
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.market.quotation.PointSupplement
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.quotation.entity.MarketInfo
import com.cyvivio.app.main.market.quotation.entity.OCTime
import com.cyvivio.common.BUtils

import java.util.Collections
import java.util.LinkedList

import net.valvarex.toolkit.listener.IUpdatable
import net.valvarex.toolkit.log.LogUtils

/**
 * Holds one QuotationPresenter and one positional cache shared by the north and south requests, so
 * whichever run wrote last decides what getFundHistoryData returns.
 */
class NorthFundViewModel : ViewModel() {

    private val quotePresenter: QuotationPresenter = QuotationPresenter()

    /**
     * Positional cache: key 0 holds the summed curve, and keys from 1 up hold each stock's
     * converted curve in the order it was requested.
     */
    private val trendHelperMap: MutableMap<Int, TrendHelper> = LinkedHashMap()

    /**
     * Receives the colour-keyed result of each run through postValue, which may be called from any
     * thread.
     */
    val multipleTrendHelper: MutableLiveData<MutableMap<Int, TrendHelper>> = MutableLiveData()

    /**
     * Re-keys the cache by colour: the colour at position n of curveColorList receives
     * trendHelperMap[n], so position 0 maps to the sum. For colours [a, b, c] and a cache {0: sum,
     * 1: s1}, the result is {a: sum, b: s1}; positions with no cached curve are left out.
     */
    fun getFundHistoryData(curveColorList: List<Int>): MutableMap<Int, TrendHelper> {
        return if (curveColorList.isEmpty()) {
            LinkedHashMap()
        } else {
            val map = LinkedHashMap<Int, TrendHelper>()
            if (trendHelperMap.isNotEmpty()) {
                for ((index, t) in curveColorList.withIndex()) {
                    trendHelperMap[index]?.let { trendHelper ->
                        map[t] = trendHelper
                    }
                }
            }
            map
        }
    }

    /**
     * 北向资金（资金流入）
     */
    fun requestFundFlowIn(curveColorList: List<Int>) {
        // With no colours there is no key for the sum, so an empty map is posted and no request is
        // made.
        if (curveColorList.isEmpty()) {
            multipleTrendHelper.postValue(LinkedHashMap())
            return
        }
        val stockList: LinkedList<SimpleStock> = LinkedList()
        val sumColorId = curveColorList[0]
        val stockSize = curveColorList.size
        val flowList = Stocks.getNorthFlowInStocks()
        // Only the first two stocks get colours, from positions 1 and 2, because position 0 is
        // kept for the sum. Any other stock gets -1; such stocks share one key in
        // trendHelperThisTime, so a later one replaces an earlier one there, though each still
        // enters the sum and the positional cache.
        flowList.forEachIndexed { index, simpleStock ->
            simpleStock.sortId = if (index == 0 && stockSize > 1) {
                curveColorList[1]
            } else if (index == 1 && stockSize > 2) {
                curveColorList[2]
            } else {
                -1
            }
            stockList.offer(simpleStock)
        }
        // Tracks which stock is in flight, starting at 1 because cache key 0 is the sum; it is
        // incremented right before each follow-up request.
        var cacheMapIndex = 1
        // Takes the first stock; if Stocks gave none, the elvis branch posts an empty map and
        // returns from the whole method.
        val stockTemp = kotlin.run {
            if (stockList.isNotEmpty()) stockList.poll() else null
        } ?: run {
            multipleTrendHelper.postValue(LinkedHashMap())
            return
        }

        var stock = stockTemp
        // Trading windows of market 0; when null or empty, every price point is converted without
        // filtering.
        val marketInfo: MarketInfo? = MarketUtils.get(0)
        val timeList: MutableList<OCTime>? = marketInfo?.ocTimeList
        val trendHelperThisTime = LinkedHashMap<Int, TrendHelper>()
        val summationList = mutableListOf<Double>()
        var sumTrendHelper: TrendHelper? = null
        // The callback drives the chain: each handler either requests the next queued stock with
        // itself as the callback or, once the queue is empty, posts trendHelperThisTime.
        val trendCallback = object : IUpdatable<TrendHelper> {
            override fun onUpdateDataList(
                    data: MutableList<TrendHelper>?,
                    code: Int,
                    message: String?
            ) {
                data?.let {
                    // Length of the running sum before this stock is added; 0 means no earlier
                    // stock contributed data.
                    val preSum = summationList.size
                    stock?.let {
                        // The same TrendHelper object is later passed to replacePriceData and
                        // cached, so the posted map and the cache share it.
                        trendHelperThisTime[it.sortId] = data[0]
                        val trendData = data[0].parseTimeSharingPrice()
                        val currentHSNetFundFlow = mutableListOf<Double>()
                        val trendTime = data[0].trendTimeList
                        // A point is kept when its time value i lies in some window from open + 1
                        // to close + 1, both ends inclusive. For a window with open 0 and close
                        // 120, i from 1 to 121 is kept. A point inside two overlapping windows
                        // would be added twice.
                        trendTime.forEachIndexed { index, i ->
                            if (timeList == null || timeList.isEmpty()) {
                                trendData[index]?.let { price ->
                                    val v = calculateHSNetFundFlow(price.toDouble())
                                    currentHSNetFundFlow.add(v)
                                }
                            } else {
                                timeList.forEach { oc ->
                                    val start = oc.open + 1
                                    val end = oc.close + 1
                                    if (start <= i && i <= end) {
                                        trendData[index]?.let { price ->
                                            currentHSNetFundFlow.add(
                                                    calculateHSNetFundFlow(
                                                            price.toDouble()
                                                    )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        // Stores the converted series in place of the prices and caches it at the
                        // current position. It is also copied so the sum curve can reuse its other
                        // data; the copy is taken again for each stock with data, so the last one
                        // is kept.
                        if (currentHSNetFundFlow.size > 0) {
                            data[0].replacePriceData(currentHSNetFundFlow, timeList)
                            trendHelperMap[cacheMapIndex] = data[0]
                            sumTrendHelper = data[0].copy()
                            LogUtils.DEBUG.e(
                                    "north_flow_in",
                                    "stock=${it}[max=${Collections.max(currentHSNetFundFlow)}, " +
                                            "min=${Collections.min(currentHSNetFundFlow)}], " +
                                            "last=${currentHSNetFundFlow.last()}"
                            )
                            // The first series seeds the sum; later ones are added element by
                            // element only up to the seeded length. With sum [1, 2, 3], adding
                            // [10, 20] gives [11, 22, 3], and adding [10, 20, 30, 40] gives [11,
                            // 22, 33] with 40 dropped.
                            if (preSum == 0) {
                                summationList.addAll(currentHSNetFundFlow)
                            } else {
                                currentHSNetFundFlow.forEachIndexed { index, value ->
                                    if (index < preSum) {
                                        summationList[index] += value
                                    }
                                }
                            }
                        }
                    }
                }
                // Only here is the summed curve finished, stored at cache key 0 and added under
                // the first colour. If the last response went through onUpdateEmptyList instead,
                // the posted map has no sum curve.
                if (stockList.isEmpty()) {
                    if (summationList.size > 0) {
                        LogUtils.DEBUG.e(
                                "north_flow_in",
                                "sum_last=${summationList.last()}"
                        )
                        sumTrendHelper?.replacePriceData(summationList, timeList)
                        sumTrendHelper?.let { sumTh ->
                            trendHelperMap[0] = sumTh
                            trendHelperThisTime[sumColorId] = sumTh
                        }
                    }
                    multipleTrendHelper.postValue(trendHelperThisTime)
                } else {
                    // stock and cacheMapIndex must be updated before the request so the response
                    // is filed under the right colour and position.
                    stock = stockList.poll()
                    cacheMapIndex++
                    quotePresenter.requestTrendData(
                            BUtils.getApp(),
                            stock,
                            1,
                            this
                    )
                }
            }

            // An empty response adds nothing to the map, cache or sum, but it keeps the chain
            // going.
            override fun onUpdateEmptyList(msg: String?) {
                if (stockList.isEmpty()) {
                    multipleTrendHelper.postValue(trendHelperThisTime)
                } else {
                    stock = stockList.poll()
                    cacheMapIndex++
                    quotePresenter.requestTrendData(
                            BUtils.getApp(),
                            stock,
                            1,
                            this
                    )
                }
            }

            // An error only logs: no further stock is requested and nothing is posted for this
            // run.
            override fun onUpdateError(code: Int, msg: String?) {
                LogUtils.DEBUG.e("north_flow_in", "code=$code, msg=$msg")
            }

        }
        // Starts the chain with the first stock; every later request is issued from inside
        // trendCallback.
        quotePresenter.requestTrendData(BUtils.getApp(), stockTemp, 1, trendCallback)
    }

    /**
     * 南向资金（资金流入）
     */
    fun requestFundSouthFlowIn(curveColorList: List<Int>) {
        // Follows the same chain as requestFundFlowIn, but with the south stock list, the trading
        // windows of market 2002, calculateNetFundFlow as the conversion, and the presenter
        // overload without the extra argument.
        if (curveColorList.isEmpty()) {
            multipleTrendHelper.postValue(LinkedHashMap())
            return
        }
        val stockList: LinkedList<SimpleStock> = LinkedList()
        val sumColorId = curveColorList[0]
        val stockSize = curveColorList.size
        val flowList = Stocks.getSouthFlowInStocks()
        flowList.forEachIndexed { index, simpleStock ->
            simpleStock.sortId = if (index == 0 && stockSize > 1) {
                curveColorList[1]
            } else if (index == 1 && stockSize > 2) {
                curveColorList[2]
            } else {
                -1
            }
            stockList.offer(simpleStock)
        }
        var cacheMapIndex = 1
        val stockTemp = kotlin.run {
            if (stockList.isNotEmpty()) stockList.poll() else null
        } ?: run {
            multipleTrendHelper.postValue(LinkedHashMap())
            return
        }

        var stock = stockTemp
        val marketInfo: MarketInfo? = MarketUtils.get(2002)
        val timeList: MutableList<OCTime>? = marketInfo?.ocTimeList
        // Overwrites the close of the first two windows with 240 and 480 before any filtering, so
        // a non-null list needs at least two entries. With these values the second window keeps
        // time values up to 481.
        timeList?.let {
            it[0].close = 240
            it[1].close = 480
        }

        val trendHelperThisTime = LinkedHashMap<Int, TrendHelper>()
        val summationList = mutableListOf<Double>()
        var sumTrendHelper: TrendHelper? = null
        val trendCallback = object : IUpdatable<TrendHelper> {
            override fun onUpdateDataList(
                    data: MutableList<TrendHelper>?,
                    code: Int,
                    message: String?
            ) {
                data?.let {
                    val preSum = summationList.size
                    stock?.let {
                        trendHelperThisTime[it.sortId] = data[0]
                        val trendData = data[0].parseTimeSharingPrice()
                        val mainInFlow = mutableListOf<Double>()
                        val trendTime = data[0].trendTimeList
                        trendTime.forEachIndexed { index, i ->
                            if (timeList == null || timeList.isEmpty()) {
                                trendData[index]?.let { price ->
                                    val v = calculateNetFundFlow(price.toDouble())
                                    mainInFlow.add(v)
                                }
                            } else {
                                timeList.forEach { oc ->
                                    val start = oc.open + 1
                                    val end = oc.close + 1
                                    if (start <= i && i <= end) {
                                        trendData[index]?.let { price ->
                                            mainInFlow.add(calculateNetFundFlow(price.toDouble()))
                                        }
                                    }
                                }
                            }
                        }
                        if (mainInFlow.size > 0) {
                            data[0].replacePriceData(mainInFlow, timeList)
                            trendHelperMap[cacheMapIndex] = data[0]
                            sumTrendHelper = data[0].copy()
                            LogUtils.DEBUG.e(
                                    "north_flow_in",
                                    "stock=${it}[max=${Collections.max(mainInFlow)}, " +
                                            "min=${Collections.min(mainInFlow)}], " +
                                            "last=${mainInFlow.last()}"
                            )
                            if (preSum == 0) {
                                summationList.addAll(mainInFlow)
                            } else {
                                mainInFlow.forEachIndexed { index, value ->
                                    if (index < preSum) {
                                        summationList[index] += value
                                    }
                                }
                            }
                        }
                    }
                }
                // As on the north path, the sum is added only when the last response carries data.
                if (stockList.isEmpty()) {
                    if (summationList.size > 0) {
                        LogUtils.DEBUG.e(
                                "north_flow_in",
                                "sum_last=${summationList.last()}"
                        )
                        sumTrendHelper?.replacePriceData(summationList, timeList)
                        sumTrendHelper?.let { sumTh ->
                            trendHelperMap[0] = sumTh
                            trendHelperThisTime[sumColorId] = sumTh
                        }
                    }
                    multipleTrendHelper.postValue(trendHelperThisTime)
                } else {
                    stock = stockList.poll()
                    cacheMapIndex++
                    quotePresenter.requestTrendData(
                            BUtils.getApp(),
                            stock,
                            this
                    )
                }
            }

            override fun onUpdateEmptyList(msg: String?) {
                if (stockList.isEmpty()) {
                    multipleTrendHelper.postValue(trendHelperThisTime)
                } else {
                    stock = stockList.poll()
                    cacheMapIndex++
                    quotePresenter.requestTrendData(
                            BUtils.getApp(),
                            stock,
                            this
                    )
                }
            }

            // As on the north path, an error ends the chain without posting.
            override fun onUpdateError(code: Int, msg: String?) {
                LogUtils.DEBUG.e("north_flow_in", "code=$code, msg=$msg")
            }

        }
        quotePresenter.requestTrendData(BUtils.getApp(), stockTemp, trendCallback)
    }

    /**
     * Checks the given market's trading time, market 0 by default, against the server time kept by
     * CleanTimer.
     */
    fun isTradeTime(
            market: Int = 0
    ): Boolean = PointSupplement.getInstance()
            .isTradeTime(MarketUtils.get(market), CleanTimer.getInstance().serverTime)

    /**
     * Converts a price to a flow value by subtracting it from 52000.0. A price of 1500.0 gives
     * 50500.0, and prices above 52000.0 give negative values.
     */
    private fun calculateHSNetFundFlow(price: Double): Double {
        return 520 * 100.0 - price
    }

    /**
     * Same form as calculateHSNetFundFlow but with 42000.0: a price of 1500.0 gives 40500.0.
     */
    private fun calculateNetFundFlow(price: Double): Double {
        return 420 * 100.0 - price
    }
}
