/*
 * Wraps a process-wide candle cache keyed by market, code, kline type and weight. Callers build a
 * KlineKey from a stock and two ints and write fetched lists under it. They read the lists back
 * either as a plain list or wrapped in a single KlineDataSet that carries the key's fields. Empty
 * writes are ignored, and a miss reads as an empty list.
 */
package com.cyvivio.app.main.market.chart.presenter

import com.cyvivio.app.main.market.entity.ViewSimpleStock
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet
import com.velvono.quote.chart.presenter.AbstractDataCacheManager

import net.valvarex.quote.chart.layer.CandleLine
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.listener.IUpdatable
import net.valvarex.toolkit.listener.KeyMark

class KlineDataCacheHelper
{
    // A singleton object, so every helper instance shares one cache.
    object KlineDataCacheManager : AbstractDataCacheManager<CandleLine.CandleLineBean>()

    fun generateKey(stock: ViewSimpleStock, klineType : Int, weight : Int): KeyMark
    {
        return createKey(stock, klineType, weight)
    }

    fun readKlineList(keyMark: KeyMark): List<CandleLine.CandleLineBean>
    {
        return KlineDataCacheManager.read(keyMark) ?: emptyList()
    }

    fun handleKlineCache(
        stock: ViewSimpleStock,
        klineType: Int, weight: Int,
        listener: IUpdatable<KlineDataSet>?
    ) : List<KlineDataSet>
    {
        // The listener is called only on a hit, with 0 and "cache success"; on a miss it is not
        // called and an empty list is returned.
        val slice: List<KlineDataSet> = read2Set(createKey(stock, klineType, weight))

        if (slice.isNotEmpty()) {

            if (listener != null) {
                listener.onUpdateDataList(slice, 0, "cache success")
            }
        }

        return slice
    }

    /**
     * Set is to wrap KlineDataSet.
     */
    private fun read2Set(klineKey: KlineKey): List<KlineDataSet>
    {
        val klineData: Collection<CandleLine.CandleLineBean>? = KlineDataCacheManager.read(klineKey)
        if (klineData != null && klineData.isNotEmpty()) {

            val entity = KlineDataSet()
            entity.market = klineKey.marketId
            entity.code = klineKey.code
            // cycle and weight are held as strings in the key, so they are parsed back to ints for
            // the data set.
            entity.klineType = NumberUtils.toInt(klineKey.cycle)
            entity.weight = NumberUtils.toInt(klineKey.weight)

            val destKlineList: ArrayList<CandleLine.CandleLineBean> = ArrayList()
            // The cached beans are copied into a new list, so the data set does not share the
            // cache's collection.
            destKlineList.addAll(klineData)
            entity.klines = destKlineList

            return mutableListOf(entity)

        } else {
            return emptyList()
        }
    }

    private fun createKey(stock: ViewSimpleStock, klineType : Int, weight : Int): KlineKey
    {
        return KlineKey(
            stock.getMarketId(),
            stock.getCode(),
            klineType.toString(),
            weight.toString()
        )
    }

    fun writeKlineCache(stock: ViewSimpleStock, klineType : Int, weight: Int, isMore: Boolean, result: List<CandleLine.CandleLineBean>?)
    {
        // Null or empty results return early, so an empty fetch never writes to the cache; isMore
        // is passed through to write unchanged.
        if (result.isNullOrEmpty()) {
            return
        }

        val key = createKey(stock, klineType, weight)
        KlineDataCacheManager.write(key, result, isMore)
    }

    fun writeKlineCache(keyMark: KeyMark, isMore: Boolean, result: List<CandleLine.CandleLineBean>?)
    {
        if (result.isNullOrEmpty()) {
            return
        }

        KlineDataCacheManager.write(keyMark, result, isMore)
    }

    fun hasData(stock: ViewSimpleStock, klineType: Int, weight: Int): Boolean
    {
        return KlineDataCacheManager.hasData(createKey(stock, klineType, weight))
    }

    class KlineKey(marketId: Int, code: String, cycle: String, weight: String): KeyMark
    {
        val marketId : Int
        val code : String
        val cycle : String
        val weight : String

        init {
            this.marketId = marketId
            this.code = code
            this.cycle = cycle
            this.weight = weight
        }

        override fun getKey(): String
        {
            // The fields are joined with underscores, so market 1, code "600000", klineType 5 and
            // weight 0 give the key 1_600000_5_0.
            return "$marketId" + "_" + code + "_" + cycle + "_" + weight
        }

    }
}
