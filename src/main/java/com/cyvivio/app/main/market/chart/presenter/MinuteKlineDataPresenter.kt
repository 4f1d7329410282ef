/*
 * Holds the one-day and five-day minute candle lists for a chart and keeps the newest one-day
 * candle current from pushed quotes. Each history, finance or quotation request builds a fresh
 * QuotationPresenter and returns its result through a callback wrapper. The history wrapper also
 * receives this presenter. Pushed quotes enter through updateMinuteKlineDataByPushing, which,
 * under this object's monitor, either rewrites the last candle or appends one, then hands the
 * whole list to the caller's refresh function. getKlineDataList takes the same lock and returns a
 * copy.
 */
package com.cyvivio.app.main.market.chart.presenter

import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.market.quotation.PointSupplement
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.quotation.entity.Finance
import com.cyvivio.app.main.market.quotation.entity.ITradeTime
import com.cyvivio.app.main.market.quotation.entity.MarketInfo
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.quotation.entity.SymbolOCTime
import com.cyvivio.common.BUtils

import java.util.concurrent.CopyOnWriteArrayList

import net.valvarex.quote.chart.layer.CandleLine
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.listener.TCallback
import net.valvarex.toolkit.log.LogUtils

/**
 * k线数据获取，监听等
 */
class MinuteKlineDataPresenter {
    /**
     * Set and read only through the accessors below; the push path works from the symbol passed to
     * it, not from this field.
     */
    private var symbol: Symbol? = null
    private var finance: Finance? = null
    //最近一次请求服务器时间
    private var serverTime: String? = null

    //1日K线--list
    internal val klineList = CopyOnWriteArrayList<CandleLine.CandleLineBean>()
    //5日K线--list
    internal val fiveDayKlineList = CopyOnWriteArrayList<CandleLine.CandleLineBean>()

    /**
     * Created on first push. Every use calls setOCTime and then reset before asking which kind of
     * candle the push belongs to, so no state from an earlier push is read.
     */
    private val calculateKlinePushTime: CalculateKlinePushTime by lazy {
        CalculateKlinePushTime()
    }

    fun getServerTime(): String? {
        return serverTime
    }
    fun setServerTime(serverTime: String?) {
        this.serverTime = serverTime
    }
    fun getFinance(): Finance? {
        return finance
    }
    fun setFinance(finance: Finance?) {
        this.finance = finance
    }
    fun getSymbol(): Symbol? {
        return symbol
    }
    fun setSymbol(symbol: Symbol?) {
        this.symbol = symbol
    }
    
    /**
     * Uses the session registered for tradeTimeId; when none is found, the market info itself
     * serves as the trade-time source. The minute part of serverTime is then checked against it.
     */
    private fun isTradeTime(mi: MarketInfo, serverTime: String?, tradeTimeId: Int): Boolean {
        var time: ITradeTime? = MarketUtils.getTradeTime(BUtils.getApp(), tradeTimeId)
        time = time ?: mi
        return PointSupplement.getInstance().validTrendData(time, Stocks.getMinute(serverTime))
    }

    /**
     * Null entries count as 0. For example, positions [250, 50] with size 300 gives 300 >= 300, so
     * the result is true. A null array with size 0 is also true.
     */
    private fun isFirst(positions: IntArray?, size: Int): Boolean {
        return (positions?.get(0) ?: 0) + (positions?.get(1) ?: 0) >= size
    }

    /**
     * 请求服务器，获取k线历史数据
     * @param klineType k线类型，1 为 1 分钟
     */
    private fun fetchHistoryKlineData(stock: SimpleStock, helper: TrendHelper, endTime: String, klineType: Int = 1, callback: TCallback<List<CandleLine.CandleLineBean>?>) {
        val oneDay = helper.isOneDay()
        val quotationPresenter = QuotationPresenter()
        val info: MarketInfo? = MarketUtils.get(stock.marketId)
        //请求的k线数量，1日1分取 lineCount 条
        //5日取 lineCount * 5 条
        val limit = (info?.lineCount ?: 300).let { count ->
            if (!oneDay) {
                count * 5
            }else {
                count
            }
        }
        // endTime is passed in both time slots. The adjustment type comes from the stored index
        // setting. The response is handled by FetchHistoryKlineDataUpdatable, which gets the
        // oneDay flag, the helper and this presenter.
        quotationPresenter.requestKlineData(stock, limit, IndexCacheUtils.readWeightType(BUtils.getApp()), klineType, 2, endTime, endTime, FetchHistoryKlineDataUpdatable(oneDay, helper, callback, this))
    }

    //1分线
    fun fetchHistoryKlineDataByOneMinute(stock: SimpleStock, helper: TrendHelper, endTime: String, callback: TCallback<List<CandleLine.CandleLineBean>?>) {
        // Fixes the candle type to 1, one-minute candles, as documented on fetchHistoryKlineData.
        fetchHistoryKlineData(stock, helper, endTime, 1, callback)
    }

    /**
     * 请求服务器，获取财务数据
     */
    fun fetchFinanceData(stock: SimpleStock, callback: TCallback<Finance?>) {
        val quotationPresenter = QuotationPresenter()
        quotationPresenter.requestFinanceData(stock, FetchFinanceDataUpdatable(callback))
    }

    /**
     * 请求服务器，获取实时行情数据
     */
    fun fetchSymbolQuotation(stock: SimpleStock, callback: TCallback<Symbol?>) {
        val quotationPresenter = QuotationPresenter()
        // The single stock is wrapped in a list because the request takes several symbols.
        quotationPresenter.requestSymbolQuotation(listOf(stock), FetchSymbolQuotationUpdatable(callback))
    }

    /**
     * Merges one pushed quote into klineList. It does nothing when symbol is null, when timeMode
     * is 1000 or less, when the list is empty, or when the quote falls outside trading time.
     * Five-day data is never touched here.
     */
    fun updateMinuteKlineDataByPushing(symbol: Symbol?, timeMode: Long, timePeriod: Long, positions: IntArray?, updateKlineForPushing: (List<out CandleLine.CandleLineBean>) -> Unit) {
        symbol?.let {
            if (timeMode <= 1000) {
                return
            }
            try {
                synchronized(this) {
                    if (klineList.isNotEmpty()) {
                        val klineList = this.klineList
                        val lastIndex = klineList.size - 1
                        // The quote time and the last candle time are parsed with the same
                        // pattern, so the bucket calculation compares like with like in
                        // milliseconds.
                        val serverDate: Long = DateTimeUtils.convert2Time(it.time, "yyyy-M-d H:m:s")
                        val last: CandleLine.CandleLineBean = klineList[lastIndex]
                        val localServerDate: Long = DateTimeUtils.convert2Time(last.time, "yyyy-M-d H:m:s")
                        val info: MarketInfo = MarketUtils.get(BUtils.getApp(), it.market)
                        val mi: String = it.time
                        //在交易时间内推送
                        if (isTradeTime(info, mi, it.tradeTimeId)) {
                            if (it.isPushingNothing()) {
                                // Returns while still inside the lock, and the refresh callback is
                                // not called.
                                return //不做处理
                            }
                            val tradeTime: SymbolOCTime? = MarketUtils.getTradeTime(it.tradeTimeId)
                            val firstOpen: Int = tradeTime?.firstOpen ?: info.firstOpen
                            calculateKlinePushTime.setOCTime(info, tradeTime)
                            calculateKlinePushTime.reset(serverDate, localServerDate, timeMode, timePeriod, firstOpen)

                            if (calculateKlinePushTime.isSameTimeKline()) {
                                val klineTime = calculateKlinePushTime.getKlineTime()
                                // Same bucket: the quote writes into the existing last candle,
                                // then its time is snapped to the bucket time.
                                it.update(last)
                                last.setTime(DateTimeUtils.getTime(klineTime))
                                last.setTimeMills(klineTime)
                            } else if (calculateKlinePushTime.isNewTimeKline()) {
                                val klineTime = calculateKlinePushTime.getKlineTime()
                                val c = CandleLine.CandleLineBean()
                                // The new candle is seeded from the previous candle's yesterday
                                // price, close price and type before its own time is set.
                                it.updateForAddition(c, last.yesterdayPrice, last.closePrice, last.type)
                                c.setTime(DateTimeUtils.getTime(klineTime))
                                c.setTimeMills(klineTime)
                                klineList.add(c)
                                // Each appended candle adds one to the caller's first position
                                // entry.
                                positions?.let { p -> p[0]++ }
                                LogUtils.DEBUG.d("[PUSH]", "追加一根新K线:${c.showString}")
                            }
                            // Runs whether a candle was updated, appended or neither, so the
                            // caller always gets the current list after an in-session push.
                            updateKlineForPushing(klineList) //刷新K线
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure during parsing or merging is printed and swallowed, so the push
                // thread keeps running.
                e.printStackTrace()
            }
        }
    }

    fun getKlineDataList(isOneDay: Boolean): List<CandleLine.CandleLineBean> {
        synchronized(this) {
            // The copy is taken under the lock, so a concurrent push never leaves the returned
            // list half-applied.
            val list = CopyOnWriteArrayList<CandleLine.CandleLineBean>()
            if (isOneDay) {
                list.addAll(klineList)
            } else {
                list.addAll(fiveDayKlineList)
            }
            return list
        }
    }
}
