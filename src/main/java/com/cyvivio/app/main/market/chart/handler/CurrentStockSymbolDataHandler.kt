/*
 * Reads one live quote field of the handler's own instrument from the cached snapshot stored under
 * its market/code key. Both callback overrides read the integer "filed" from the JSON params and
 * pass it to one of two funDynaInfo overloads. One overload writes a float into a scalar FXValue;
 * the other appends a single FXTimeValue at time 0 to a list. Fields 3 to 11 select previous close
 * (previous settlement for futures or options), open, high, low, price, volume, current volume,
 * amount and average. Any other field number, or a missing cache value, leaves the output
 * untouched.
 */
package com.cyvivio.app.main.market.chart.handler

import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.common.AppUtil
import com.cyvivio.common.BUtils
import com.fx.plusplus.FXTimeValue
import com.fx.plusplus.FXValue
import com.fx.plusplus.IndexCallbackHandlerImpl
import com.fx.plusplus.KlineDataProvider

import org.json.JSONObject

class CurrentStockSymbolDataHandler(private val marketId: Int?, private val code: String?): IndexCallbackHandlerImpl() {

    override fun <T> handleIndexCallback(indexName: String?, out: MutableList<FXTimeValue>, funId: Int, jsonParams: JSONObject, klineDataProvider: KlineDataProvider?): Boolean{
        // getInt throws a JSONException when "filed" is missing or not numeric. KlineDataHandler
        // instead defaults that key to 0.
        var field = jsonParams.getInt("filed")
        funDynaInfo(field, out)
        // Returns true even when nothing was written, so the caller sees success with an unchanged
        // output.
        return true
    }

    override fun <T> handleIndexCallback(indexName: String?, out: FXValue, funId: Int, jsonParams: JSONObject): Boolean{
        var field = jsonParams.getInt("filed")
        funDynaInfo(field, out)
        return true
    }

    private fun funDynaInfo(filed: Int, out: FXValue){
        // A null marketId falls back to 0 for both the cache key and the futures/option checks.
        val key = Stocks.getKey(marketId ?: 0, code)
        val currSymbolDynaInfo = IndexCacheUtils.getCurrentStockSymbolParams(AppUtil.getApp(), key)

        when(filed){
            3 -> {
                var result = currSymbolDynaInfo?.lastClose
                // `or` does not short-circuit, so both market checks always run. For futures or
                // option markets, field 3 reports last settlement instead of last close; if
                // settlement is null, nothing is written.
                if (MarketUtils.isFutures(BUtils.getApp(), marketId ?: 0) or MarketUtils.isOption(BUtils.getApp(), marketId ?: 0)){
                    result = currSymbolDynaInfo?.lastSettle
                }
                setOutputValue(out, result)
            }
            4 -> {
                setOutputValue(out, currSymbolDynaInfo?.open)
            }
            5 -> {
                setOutputValue(out, currSymbolDynaInfo?.high)
            }
            6 -> {
                setOutputValue(out, currSymbolDynaInfo?.low)
            }
            7 -> {
                setOutputValue(out, currSymbolDynaInfo?.price)
            }
            8 -> {
                setOutputValue(out, currSymbolDynaInfo?.volume)
            }
            9 -> {
                setOutputValue(out, currSymbolDynaInfo?.currVolume)
            }
            10 -> {
                setOutputValue(out, currSymbolDynaInfo?.amount)
            }
            11 -> {
                setOutputValue(out, currSymbolDynaInfo?.average)
            }
        }
    }

    private fun setOutputValue(out: FXValue, value: Double?) {
        // A null value leaves out's type and number as they were. Otherwise the Double is narrowed
        // to Float, which loses precision on large volume or amount figures.
        if (value != null) {
            out.vt = FXValue.FLOAT
            out.f = value.toFloat()
        }
    }

    /**
     * Mirrors the scalar overload case for case, so a field added there must also be added here.
     */
    private fun funDynaInfo(filed: Int, out: MutableList<FXTimeValue>){
        val key = Stocks.getKey(marketId ?: 0, code)
        val currSymbolDynaInfo = IndexCacheUtils.getCurrentStockSymbolParams(AppUtil.getApp(), key)
        when(filed){
            3 -> {
                var result = currSymbolDynaInfo?.lastClose
                if (MarketUtils.isFutures(BUtils.getApp(), marketId ?: 0) or MarketUtils.isOption(BUtils.getApp(), marketId ?: 0)){
                    result = currSymbolDynaInfo?.lastSettle
                }
                addFxTimeValue(out, result)
            }
            4 -> {
                addFxTimeValue(out, currSymbolDynaInfo?.open)
            }
            5 -> {
                addFxTimeValue(out, currSymbolDynaInfo?.high)
            }
            6 -> {
                addFxTimeValue(out, currSymbolDynaInfo?.low)
            }
            7 -> {
                addFxTimeValue(out, currSymbolDynaInfo?.price)
            }
            8 -> {
                addFxTimeValue(out, currSymbolDynaInfo?.volume)
            }
            9 -> {
                addFxTimeValue(out, currSymbolDynaInfo?.currVolume)
            }
            10 -> {
                addFxTimeValue(out, currSymbolDynaInfo?.amount)
            }
            11 -> {
                addFxTimeValue(out, currSymbolDynaInfo?.average)
            }
        }
    }

    private fun addFxTimeValue(out: MutableList<FXTimeValue>, value: Double?){
        value?.let {
            // Time 0 marks one un-timed value. It is appended only for non-null values, so the
            // list may stay empty.
            out.add(FXTimeValue(0, it.toFloat()))
        }
    }
}
