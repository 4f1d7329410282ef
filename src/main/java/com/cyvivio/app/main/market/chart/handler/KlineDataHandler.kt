/*
 * Supplies a price or volume series from cached candles to a chart formula. The callback reads
 * field, index, market and code from the JSON params, defaulting to 0, 0, 0 and "000001".
 * changeMarket may then swap the instrument for a market benchmark. The cache key is built from
 * market, code, "|" and the provider's kline type. getFunSym finds that entry, converts each
 * candle to a time/value pair through getFunSymKLineValue, sorts the pairs by time and appends
 * them to out.
 */
package com.cyvivio.app.main.market.chart.handler

import android.util.Pair

import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.common.AppUtil
import com.fx.plusplus.FXTimeValue
import com.fx.plusplus.IndexCallbackHandlerImpl
import com.fx.plusplus.KlineDataProvider

import net.valvarex.quote.chart.layer.CandleLine
import net.valvarex.toolkit.log.LogUtils

import org.json.JSONObject

/**
 * k线数据
 */
class KlineDataHandler: IndexCallbackHandlerImpl() {

    override fun <T> handleIndexCallback(indexName: String?, out: MutableList<FXTimeValue>, funId: Int, jsonParams: JSONObject, klineDataProvider: KlineDataProvider?): Boolean{
        val field = if (jsonParams.has("filed")){
            jsonParams.getInt("filed")
        } else {
            0
        }
        val index = if (jsonParams.has("index")){
            jsonParams.getInt("index")
        } else {
            0
        }
        val marketId = if (jsonParams.has("market")){
            jsonParams.getInt("market")
        } else {
            0
        }

        val code = if (jsonParams.has("code")){
            jsonParams.getString("code")
        } else {
            "000001"
        }

        val newMarketCode = changeMarket(index, marketId, code)

        LogUtils.DEBUG.e("KlineDataHandler", "当前的选的市场是：${newMarketCode.first},${newMarketCode.second}")

        // Example: market 1000, code "399001" and a kline type printing as 5 give the key
        // "1000399001|5". With no provider the key ends in "|", and only a cache entry stored
        // under that exact string matches.
        getFunSym(field, "${newMarketCode.first}${newMarketCode.second}|${klineDataProvider?.klineType?.toString() ?: ""}", out)

        return true
    }

    /**
     * index为1时，按市场映射到对应的大盘指数
     */
    private fun changeMarket(index: Int, marketId: Int, code: String): Pair<Int, String>{
        return when(index){
            1 -> {
                // Integer division groups markets by thousands. Ids 0–999 (and negatives above
                // -1000) and 5000–5999 map to (0, "000001"), and 1000–1999 map to (1000,
                // "399001"). Any other market keeps its own id and code.
                when(marketId / 1000){
                    0, 5 -> {
                        Pair(0, "000001")
                    }
                    1 -> {
                        Pair(1000, "399001")
                    }
                    else -> {
                        Pair(marketId, code)
                    }
                }
            }
            else -> {
                Pair(marketId, code)
            }
        }
    }

    /**
     * 1.close收盘，2.high最高，3.open开盘，4.low最低，6.volume成交量
     */
    private fun getFunSym(type: Int, mapCacheKey: String, out: MutableList<FXTimeValue>) {
        val klineCacheData = IndexCacheUtils.getIndexKline(AppUtil.getApp())
        val resultFxTimeValue = mutableListOf<FXTimeValue>()
        // Scans for the exact key and stops at the first match; if no key matches, out stays
        // unchanged.
        for(key in klineCacheData.keys){
            if (mapCacheKey == key) {
                val v = klineCacheData[key]
                v?.klines?.let { klines ->
                    for(index in klines.indices){
                        val klineCache = klines[index]
                        // Candle time is stored in milliseconds and converted to seconds for
                        // FXTimeValue.t.
                        val timestamp = klineCache.timeMills / 1000
                        val fTemp = getFunSymKLineValue(type, klineCache)
                        resultFxTimeValue.add(FXTimeValue(timestamp, fTemp))
                    }
                }
                break
            }
        }

        if (resultFxTimeValue.isNotEmpty()) {
            if (resultFxTimeValue.size > 1) { //大于1个数据，才进行排序
                // Sorting ascending by t means out receives the series in time order whatever
                // order the cache holds.
                resultFxTimeValue.sortBy { it.t }
            }
            out.addAll(resultFxTimeValue)
        }
    }

    /**
     * 1.close收盘，2.high最高，3.open开盘，4.low最低，6.volume成交量
     */
    private fun getFunSymKLineValue(type: Int, candleLineBean: CandleLine.CandleLineBean): Float{
        return when(type){
            1 -> candleLineBean.closePrice
            2 -> candleLineBean.heightPrice
            3 -> candleLineBean.openPrice
            4 -> candleLineBean.lowPrice
            // Type 5 and any unknown type yield 0 instead of failing, giving an all-zero series of
            // the right length.
            5 -> 0f
            6 -> candleLineBean.volume
            else -> 0f
        }
    }
}
