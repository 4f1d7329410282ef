/*
 * Supplies indicator callbacks with financial figures cached per instrument, looked up through
 * IndexCacheUtils by a key made of the market id followed by the code. The list callback requires
 * the cache to pass checkSymbols. By the JSON "param" value, it then either expands the historical
 * float-share table into timestamped points or adds a single point at time 0. The scalar callback
 * picks a figure by the JSON "id" value and writes it as a float. Both callbacks catch exceptions
 * during extraction, log them and still return true, so a failure shows only as missing or
 * unchanged output.
 */
package com.cyvivio.app.main.market.chart.handler

import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.common.AppUtil
import com.fx.plusplus.FXTimeValue
import com.fx.plusplus.FXValue
import com.fx.plusplus.IndexCallbackHandlerImpl
import com.fx.plusplus.KlineDataProvider
import net.valvarex.toolkit.ArithmeticUtil
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONArray
import org.json.JSONObject

class SortServiceDataHandler constructor(val marketId: Int?, val code: String?) : IndexCallbackHandlerImpl() {

    override fun <T : Any?> handleIndexCallback(indexName: String?, out: MutableList<FXTimeValue>, funId: Int, jsonParams: JSONObject, klineDataProvider: KlineDataProvider?): Boolean {
        // No separator is inserted: marketId 1 and code "600000" give "1600000". A null marketId
        // or code is appended as the text "null".
        val locator = marketId.toString() + code
        val cacheData = IndexCacheUtils.getIndexSortServiceParams(AppUtil.getApp(), locator)
        LogUtils.DEBUG.v("财务数据", "1-[" + locator + "]指标参数：" + jsonParams)
        // With no cache, or a cache failing checkSymbols, out stays empty but the call still
        // reports true.
        if (cacheData == null || !cacheData.checkSymbols()) return true

        try {
            when (jsonParams.optInt("param")) {
                7 -> {
                    //历史流通股本
                    val history = cacheData.history_float_share
                    if (history is JSONArray) {
                        val len = history.length()
                        // Starts at 1, so row 0 of the table is never turned into a point.
                        for (i in 1 until len) {
                            val item = history[i]
                            if (item is JSONArray) {
                                // Each row must hold two numbers; any other type throws
                                // ClassCastException, caught below, which stops the loop and keeps
                                // the points added so far.
                                val timestamp = (item[0] as Number).toLong()
                                val value = (item[1] as Number).toFloat()
                                out.add(FXTimeValue(timestamp, value))
                            }
                        }
                    }
                }

                40 -> {
                    //流通市值
                    val circMarketValue = cacheData.circ_market_value
                    // The divided result comes back as a string and is parsed to Float. A
                    // non-numeric result throws NumberFormatException, which the catch below logs.
                    val value = ArithmeticUtil.strDivNoSkipZero(circMarketValue.toString(), "100", 2).toFloat()
                    // A single figure has no time series, so it is added as one point with
                    // timestamp 0.
                    out.add(FXTimeValue(0, value))
                }
                43 -> {
                    //净利润增长率
                    val netProfitYoy = cacheData.net_profit_yoy
                    val value = ArithmeticUtil.strDivNoSkipZero(netProfitYoy.toString(), "100", 2).toFloat()
                    out.add(FXTimeValue(0, value))
                }
                44 -> {
                    //营业总收入增长率
                    val totIncomeYoy = cacheData.tot_income_yoy
                    val value = ArithmeticUtil.strDivNoSkipZero(totIncomeYoy.toString(), "100", 2).toFloat()
                    out.add(FXTimeValue(0, value))
                }
            }
        }catch (e: Exception) {
            LogUtils.DEBUG.e("历史股本数据", "获取历史流通股本数据失败，原因是：" + e.message)
        }

        return true
    }

    override fun <T : Any?> handleIndexCallback(indexName: String?, out: FXValue, funId: Int, jsonParams: JSONObject): Boolean {
        // getInt sits outside the try, so a missing or non-integer "id" throws JSONException to
        // the caller instead of being logged.
        val id = jsonParams.getInt("id")
        val tag = marketId.toString() + code
        val cacheData = IndexCacheUtils.getIndexSortServiceParams(AppUtil.getApp(), tag)
        LogUtils.DEBUG.v("财务数据", "2-[" + tag + "]指标参数：" + jsonParams)
        try {
            // Thrown on purpose so a missing cache goes through the same catch and log path as
            // parse failures, leaving out unchanged.
            if (cacheData == null) throw NullPointerException("缓存数据为空[IndexSortServiceBean]")
            when(id) {
                40 -> {
                    //流通市值
                    val circMarketValue = cacheData.circ_market_value
                    // vt FLOAT is set together with f, as vt INT goes with i elsewhere.
                    out.vt = FXValue.FLOAT
                    out.f = ArithmeticUtil.strDivNoSkipZero(circMarketValue.toString(), "100", 2).toFloat()
                }
                43 -> {
                    // Only ids 43 and 44 check checkSymbols. When the check fails, out keeps its
                    // previous vt and value, while id 40 writes without this test.
                    if (cacheData.checkSymbols()) {
                        //净利润增长率
                        val netProfitYoy = cacheData.net_profit_yoy
                            out.vt = FXValue.FLOAT
                            out.f = ArithmeticUtil.strDivNoSkipZero(netProfitYoy.toString(), "100", 2).toFloat()
                    }
                }
                44 -> {
                    if (cacheData.checkSymbols()) {
                        //营业总收入增长率
                        val totIncomeYoy = cacheData.tot_income_yoy
                            out.vt = FXValue.FLOAT
                            out.f = ArithmeticUtil.strDivNoSkipZero(totIncomeYoy.toString(), "100", 2).toFloat()
                    }
                }
            }
        }catch (e: Exception) {
            // Every failure, including a bad number format, is logged with this same message,
            // which says the data was empty.
            LogUtils.DEBUG.e("财务数据", "[${tag}]获取财务数据为空，原因是：${e.message}")
        }

        // Returns true even after a failure, so a caller checking the result sees success.
        return true
    }

}
