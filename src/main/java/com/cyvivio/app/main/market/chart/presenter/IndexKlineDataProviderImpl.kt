/*
 * Adapts a candle bean list and a kline type to the IndexKlineDataProvider interface used by the
 * index calculators. The beans can be read either as a copied list or as a JSONArray of string
 * fields. Index definitions are looked up by name in IndexCacheUtils. Both readers treat a null
 * list as empty.
 */
package com.cyvivio.app.main.market.chart.presenter

import com.cyvivio.app.main.index.IndexCacheUtils
import com.velvono.http.HttpContentParams

import net.valvarex.quote.chart.IndexKlineDataProvider
import net.valvarex.quote.chart.entity.Index
import net.valvarex.quote.chart.layer.CandleLine

import org.json.JSONArray

open class IndexKlineDataProviderImpl(
    klineDataList: List<CandleLine.CandleLineBean>?,
    private val klineType: Int
) : IndexKlineDataProvider
{
    private val klineDataList: List<CandleLine.CandleLineBean>? = klineDataList

    // Returns a new list on each call, so callers may change it without touching the stored beans.
    // The cast to T is unchecked, so a T other than CandleLineBean fails later with
    // ClassCastException.
    override fun <T> getKlineDataList(): MutableList<T>
    {
        if (klineDataList != null) {
            val destList : ArrayList<T> = ArrayList<T>()

            @Suppress("UNCHECKED_CAST")
            destList.addAll(klineDataList as Collection<T>)

            return destList

        } else {
            return ArrayList<T>(0)
        }
    }

    override fun getKlineData(): JSONArray
    {
        val jsonArr : JSONArray = JSONArray()
        if (klineDataList != null) {

            val size : Int = klineDataList.size
            for (i in 0 until size) {
                val bean: CandleLine.CandleLineBean = klineDataList[i]

                val json: HttpContentParams = HttpContentParams()
                // Each bean becomes one object of string values. Time is timeMills divided by
                // 1000, Vol is volume divided by 100, and High is read from heightPrice.
                json.put("Time", (bean.timeMills / 1000).toString())
                json.put("Open", bean.openPrice.toString())
                json.put("High", bean.heightPrice.toString())
                json.put("Low", bean.lowPrice.toString())
                json.put("Close", bean.closePrice.toString())
                json.put("Vol", (bean.volume / 100).toString())
                json.put("Amo", bean.amount.toString())

                jsonArr.put(json.get())
            }
        }

        return jsonArr
    }

    override fun getKlineType(): Int
    {
        return klineType
    }

    override fun getIndex(indexName: String): Index?
    {
        return IndexCacheUtils.getCacheIndexBy(indexName)
    }
}
