/*
 * Fetches and caches compact intraday curves for stocks, keyed by stock key, value type and trade
 * day. get returns whatever is cached at once. When the entry is missing or flagged stale and no
 * request for that key is in flight, get starts an asynchronous trend request; its adapter builds
 * a CurveWrapData, stores it in map and hands it to the callback. reqMap marks in-flight requests
 * per key and is cleared on every completion path, while serverTime is shared by all calls and
 * refreshed on each get. The point count per market comes from showPointMap, which is filled in
 * the background from market info, with 330 used until it arrives.
 */
package com.cyvivio.app.main.optional.presenter

import android.content.Context
import android.text.TextUtils
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.market.quotation.PointSupplement
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.quotation.entity.MarketInfo
import com.cyvivio.app.main.market.quotation.entity.TrendDataSet
import com.cyvivio.common.BUtils
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import net.valvarex.quote.chart.view.SimpleCurveView
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.common.IStock
import net.valvarex.toolkit.listener.IUpdatable
import net.valvarex.toolkit.listener.TCallback
import net.valvarex.toolkit.listener.UpdatableAdapter
import net.valvarex.toolkit.log.LogUtils

/**
 * <pre>
 *     desc   : 简单分时曲线数据获取
 * </pre>
 */
object SimpleCurveHandler {

    /**
     * Curve cache keyed as stock.key|valueType|tradeDay, e.g. "S|4|" plus the day for turnover
     * curves; clear() empties only this map.
     */
    val map: MutableMap<String, SimpleCurveView.CurveWrapData> = mutableMapOf()
    /**
     * A non-empty value means a trend request for that key is in flight; null or empty allows a
     * new request.
     */
    val reqMap: MutableMap<String, String?> = mutableMapOf()

    /**
     * Market id to the number of points a full session shows, filled from MarketInfo.lineCount;
     * writes are done under mutex.
     */
    private val showPointMap: MutableMap<Int, Int> = mutableMapOf()

    private val tradeDayMap: MutableMap<Int, String> = mutableMapOf()

    // 创建锁对象
    private val mutex = ReentrantLock()

    // 缓存服务器时间
    var serverTime: String = DateTimeUtils.getUTCTime("yyyy-MM-dd HH:mm:ss")

    /*
     * @param stock       品种
     * @param callback    回调
     * @param valueType   值类型：4 成交额，其余取现价
     * @param tradeDay    交易日
     */
    fun get(
        stock: SimpleStock,
        callback: TCallback<SimpleCurveView.CurveWrapData?>?,
        valueType: Int = 1,
        tradeDay: String? = null
    ): SimpleCurveView.CurveWrapData? {
        // The first call for a market gets 330 even if the market info is returned synchronously,
        // because the lookup only fills showPointMap for later calls.
        val showPoint: Int = getShowPointNumber(stock)
        // With no explicit trade day, the market's current trade day is used without its time
        // part; a missing market or an exception yields "", so the key ends in "|".
        var marketTradeDay = if (tradeDay == null) {
            try {
                val marketInfo = MarketUtils.get(stock.iStockMarket)
                val date = marketInfo?.getCurrentTradeDay(serverTime)?.replace(" 00:00:00", "")
                date ?: ""
            } catch (e: Exception) {
                LogUtils.DEBUG.e("SimpleCurveHandler", "获取交易日异常=>>${e.message}")
                ""
            }
        } else {
            tradeDay
        }
        val key: String = stock.key + "|" + valueType + "|" + marketTradeDay
        val reqId: String? = reqMap[key]
        var curveData: SimpleCurveView.CurveWrapData? = map[key]

        // 检查点位数量
        if (curveData != null) {
            // Brings an older cached curve up to a point count learned since it was built; only
            // positive, differing counts are applied.
            checkShowPointNumber(curveData, showPoint)
        }

        //做个服务器时间缓存，保存到内存，存储的是UTC时间
        SimpleCurveHandler.serverTime = DateTimeUtils.getUTCTime("yyyy-MM-dd HH:mm:ss")

        // Invalid stocks never trigger a request; the cached entry, possibly null, is returned as
        // is.
        if (stock.iStockMarket < 0 || stock.iStockCode.isEmpty()) {
            LogUtils.DEBUG.d("SimpleCurveHandler", "message=$key， 商品不合规，不请求！")
            return curveData
        }
        val marketInfo = MarketUtils.get(stock.iStockMarket)
        marketInfo?.let {
            SimpleCurveHandler.serverTime = marketInfo.serverTime
        }
        val dec = stock.idtype
        // A request is needed when nothing is cached or a cached entry was flagged stale; the
        // result arrives only through the callback, and this call returns the old entry.
        if (curveData == null || curveData.needUpdateData) {
            //需要请求数据，没有在请求中才请求
            if (reqId == null || reqId.isEmpty()) {
                val presenter = QuotationPresenter()
                // The in-flight marker combines the presenter's hash with the key, so it is never
                // empty while set.
                reqMap[key] = "${presenter.hashCode()}_$key"
                // The stale flag is reset now; the error path of the adapter sets it back to true
                // so that a later call retries.
                curveData?.needUpdateData = false

                // 分时数据回调
                val adapter = object : UpdatableAdapter<TrendDataSet>() {
                    override fun onUpdateDataList(list: List<TrendDataSet>, code: Int, msg: String?) {
                        val dataList = ArrayList<Double>()
                        // Only the first TrendDataSet is read; each trend point adds turnover when
                        // valueType is 4 and the current price otherwise.
                        if (list.size > 0 && !list[0].trends.isNullOrEmpty()) {
                            var maxTime = 0L
                            for (trendData in list[0].trends) {
                                val data = if (valueType == 4) {
                                    NumberUtils.toDouble(trendData.amount)
                                } else {
                                    NumberUtils.toDouble(trendData.nowPrice)
                                }
                                // The latest timestamp among the points becomes the fallback
                                // update time when serverTime can't be parsed.
                                maxTime = maxTime.coerceAtLeast(trendData.timeMills)
                                // 更新数据用
                                dataList.add(data)
                            }

                            // The range is widened to include the previous close, so the reference
                            // line stays inside the chart.
                            val maxMinPrice = getMaxMinPrice(dataList, list[0], dec)
                            // Futures are measured against the previous settlement price, every
                            // other market against the previous close.
                            val firstClosePrice = if (Stocks.isFutures(stock.marketId)) {
                                list[0].prevSettle
                            } else {
                                list[0].prevClose
                            }
                            var updateTime = getTimeBy(serverTime, maxTime)
                            val curveData = SimpleCurveView.CurveWrapData(
                                stock, dataList, maxMinPrice.first, maxMinPrice.second,
                                showPoint, firstClosePrice, maxTime, updateTime
                            )
                            // 返回的分时数据交易日去掉时间部分
                            val trendDay = list[0].day.replace(" 00:00:00", "")
                            // When the returned day differs from the requested trade day, the data
                            // is stored under both the original key and a key with the returned
                            // day in its place; reqMap is still cleared under the original key.
                            if (!TextUtils.isEmpty(marketTradeDay) && marketTradeDay != trendDay) {
                                // 分时数据与当前交易日不一致
                                map[key] = curveData
                                // String replace swaps every occurrence of the requested day in
                                // the key for the returned day.
                                val newKey = key.replace(marketTradeDay, trendDay)
                                LogUtils.DEBUG.e("SimpleCurveHandler", "分时数据与当前交易日不一致：key=$key, trendDay=${trendDay}==>>setNewKey=${newKey}")
                                map[newKey] = curveData
                            } else {
                                map[key] = curveData
                            }

                            reqMap[key] = null
                            val message = "get trend success($key)"
                            callback?.nextStep(curveData, 0, message)
                            return
                        }
                        // 请求成功，但是数据为空
                        if (code == 0) {
                            doEmptyCallback(stock, key, false, callback)
                        }
                        reqMap[key] = null
                    }

                    override fun onUpdateEmptyList(msg: String?) {
                        doEmptyCallback(stock, key, false, callback)
                        reqMap[key] = null
                    }

                    override fun onUpdateError(code: Int, msg: String?) {
                        doEmptyCallback(stock, key, true, callback)
                        reqMap[key] = null
                    }

                    // Shared by the empty and error paths. It reuses the entry cached when get was
                    // called, or builds a placeholder, so the callback always gets non-null data.
                    private fun doEmptyCallback(
                        stock: SimpleStock,
                        key: String,
                        isError: Boolean,
                        callback: TCallback<SimpleCurveView.CurveWrapData?>?
                    ) {
                        // Server time is preferred; if it fails to parse, the cached update time
                        // or 0 is used.
                        val updateTime = getTimeBy(serverTime, curveData?.updateTime ?: 0L)
                        // Only an error leaves the cached entry flagged stale, so a plain empty
                        // result is not re-requested on the next call.
                        curveData?.needUpdateData = isError
                        curveData?.updateTime = updateTime
                        // The placeholder has no points, a zero range, zero points to show and a
                        // NaN close, with isError as its last argument.
                        val emptyData = curveData ?: SimpleCurveView.CurveWrapData(
                            stock, ArrayList<Double>(), 0.0, 0.0,
                            0, Double.NaN, updateTime, updateTime, isError
                        )
                        map[key] = emptyData

                        val message = "get trend success($key) empty data, using cache ${curveData != null}"
                        callback?.nextStep(
                            emptyData, 0, message
                        )
                        LogUtils.DEBUG.d("SimpleCurveHandler", "message=$message" + "，注：这只股票没有分时数据[请求失败 $isError]")
                    }
                }
                // Without an explicit day, the request uses the trade day chosen by
                // PointSupplement. The response's day is then compared with marketTradeDay in the
                // adapter.
                if (tradeDay.isNullOrEmpty()) {
                    // 获取定位交易日
                    if (marketInfo != null) {
                        presenter.requestTrendData(
                            stock,
                            PointSupplement.getInstance()
                                .getTradeDay(serverTime, marketInfo, null),
                            marketInfo.firstOpen,
                            marketInfo.lastClose,
                            adapter
                        )
                    } else {
                        LogUtils.DEBUG.e("SimpleCurveHandler", "市场信息为null=>>>[stock=${stock.key}]")
                        // No request is possible without market info, so the marker is cleared at
                        // once to let the next call try again.
                        reqMap[key] = null
                    }
                } else if (marketInfo != null) {
                    presenter.requestTrendData(
                        stock,
                        tradeDay,
                        marketInfo.firstOpen,
                        marketInfo.lastClose,
                        adapter
                    )
                } else {
                    LogUtils.DEBUG.e("SimpleCurveHandler", "市场信息为null=>>>[stock=${stock.key}]")
                    reqMap[key] = null
                }
                LogUtils.DEBUG.d("SimpleCurveHandler", "发起请求 reqId=${reqMap[key]}, serverTime=${serverTime}")
            }
        } else {
            // 处理定时不刷新更新
            if (reqId == null || reqId.isEmpty()) {
                // A fresh entry with no request in flight. It is refreshed only when at least a
                // minute has passed since its last update and the session is not yet complete.
                try {
                    // 更新时间的时间戳
                    val lastUpdateTime = curveData!!.updateTime
                    val updateTime = getTimeBy(serverTime, lastUpdateTime)
                    // If serverTime can't be parsed, getTimeBy returns lastUpdateTime itself,
                    // making the difference 0 and skipping the refresh.
                    if (lastUpdateTime > 0 && updateTime > 0) {
                        // 服务器时间与上次更新时间相差的毫秒数
                        val diffTime = updateTime - lastUpdateTime
                        // Example: a last update at t and a server time of t+90000 ms give 90 s;
                        // with 200 of 330 points the curve is re-requested.
                        if (diffTime >= 60 * 1000) {
                            // 超过了60s >> 1 min
                            if (curveData!!.dataList.size < curveData!!.showPointNumber) {
                                LogUtils.DEBUG.d("SimpleCurveHandler", "更新时间与服务器时间间隔超过1分钟且未满收盘数，更新分时，$key")
                                curveData!!.needUpdateData = true
                                // Flagging the entry stale and clearing the marker makes the
                                // recursive get take the request branch.
                                reqMap[key] = null
                                get(stock, callback, valueType, tradeDay)
                            } else {
                                LogUtils.DEBUG.d("SimpleCurveHandler", "更新时间与服务器时间间隔超过1分钟且已满收盘数，不再更新分时，$key")
                                // A complete session only has its update time moved forward, so it
                                // is not checked again for another minute.
                                curveData!!.updateTime = updateTime
                                curveData!!.needUpdateData = false
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogUtils.DEBUG.d("SimpleCurveHandler", "检测分时更新时机异常，${e}", e)
                }
            } else {
                // A request is already in flight; the flag lets a call after it completes request
                // again unless the response replaces or resets this entry.
                curveData?.needUpdateData = true
            }
        }
        return curveData
    }

    private fun getShowPointNumber(stock: IStock): Int {
        val market = stock.iStockMarket
        var defaultPointNum = showPointMap[market]
        // A stored count of 0 is treated as unknown, so the market info lookup repeats on each
        // call.
        if (defaultPointNum == null || defaultPointNum == 0) {
            defaultPointNum = 330 // 默认数据
            getMarketInfo(stock) { data, errCode, msg ->
                if (data != null) {
                    mutex.withLock {
                        showPointMap[market] = data.lineCount
                    }
                }
            }
            LogUtils.DEBUG.e("SimpleCurveHandler", "${stock.key}=>>defaultPointNum=${defaultPointNum}")
        }
        return defaultPointNum
    }

    private fun checkShowPointNumber(
        curveData: SimpleCurveView.CurveWrapData,
        showPoint: Int
    ) {
        if (showPoint > 0 && showPoint != curveData.showPointNumber) {
            LogUtils.DEBUG.e("SimpleCurveHandler", "${curveData.stock.key}=>>checkShowPointNumber=[${curveData.showPointNumber}=>>$showPoint]")
            curveData.showPointNumber = showPoint
        }
    }

    /**
     * dataList must not be empty, because maxOf and minOf throw on an empty list. Values and close
     * are passed through QuoteUtils.getPrice with dec and parsed back, e.g. points 10.2 and 10.5
     * with a close of 10.8 give (10.8, 10.2).
     */
    fun getMaxMinPrice(dataList: List<Double>, set: TrendDataSet, dec: Int): Pair<Double, Double> {
        val maxPrice = dataList.maxOf { it }
        val minPrice = dataList.minOf { it }
        val maxPriceReal = inDec(maxPrice, dec).toDouble()
        val minPriceReal = inDec(minPrice, dec).toDouble()
        val closePrice = if (Stocks.isFutures(set.market)) {
            // 期货市场使用昨结
            set.prevSettle
        } else {
            set.prevClose
        }
        val cp = inDec(closePrice, dec).toDouble()
        return Pair(maxPriceReal.coerceAtLeast(cp), minPriceReal.coerceAtMost(cp))
    }

    private fun inDec(
        value: Double,
        dec: Int
    ): String {
        return QuoteUtils.getPrice(value, dec)
    }

    /**
     * Parses serverTime as yyyy-MM-dd HH:mm:ss in the default time zone and locale; a null result
     * or a parse failure returns defaultTime.
     */
    fun getTimeBy(serverTime: String, defaultTime: Long): Long {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return try {
            sdf.parse(serverTime)?.time ?: defaultTime
        } catch (e: Exception) {
            defaultTime
        }
    }

    fun clear() {
        map.clear()
    }

    private fun getTrendData(stock: SimpleStock) {
        val presenter = QuotationPresenter()
        presenter.requestTrendData(
            BUtils.getApp() as Context,
            stock,
            object : IUpdatable<TrendHelper>{
                override fun onUpdateDataList(list: List<TrendHelper>?, code: Int, msg: String?) {

                    list?.getOrNull(0)?.let {
                        it.trendData?.dataSet
                    }
                }

                override fun onUpdateEmptyList(message: String?) {
                }

                override fun onUpdateError(code: Int, message: String?) {
                }
            })
    }

    /**
     * Cached MarketInfo is passed to the callback synchronously with code 0. Otherwise it is
     * requested, and an empty response reports null with -1, while an error passes its own code.
     */
    private fun getMarketInfo(stock: IStock, callback: TCallback<MarketInfo>?) {
        val presenter = QuotationPresenter()
        val iStockMarket = stock.iStockMarket
        val marketInfo = MarketUtils.get(iStockMarket)
        if (marketInfo == null) {
            LogUtils.DEBUG.e("SimpleCurveHandler", "${stock.key}=>>getMarketInfo()")
            presenter.requestMarketInfo(iStockMarket, object : UpdatableAdapter<MarketInfo>() {
                override fun onUpdateDataList(list: List<MarketInfo>?, code: Int, msg: String?) {
                    if (!list.isNullOrEmpty()) {
                        callback?.nextStep(list[0], code, msg)
                    }else {
                        callback?.nextStep(null, -1, msg)
                    }
                }

                override fun onUpdateEmptyList(msg: String?) {
                    callback?.nextStep(null, -1, msg)
                }

                override fun onUpdateError(code: Int, msg: String?) {
                    callback?.nextStep(null, code, msg)
                }
            })
        } else {
            callback?.nextStep(marketInfo, 0, "")
        }
    }
}
