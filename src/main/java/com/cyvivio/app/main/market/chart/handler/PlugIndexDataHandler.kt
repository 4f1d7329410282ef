/*
 * Feeds chart indicator callbacks with series read from local database caches for one market id
 * and code. The list callback reads the JSON "param" value, then dispatches on funId: funId 5
 * passes that value on to pick a cache and a column, while funIds 6, 14, 16, 19 and 20 each map
 * every params-cache row to one fixed field. Each cached row becomes one FXTimeValue appended to
 * the caller's list in the order the DAO returns rows.
 */
package com.cyvivio.app.main.market.chart.handler

import com.cyvivio.common.database.DataBaseManager
import com.fx.plusplus.FXTimeValue
import com.fx.plusplus.FXValue
import com.fx.plusplus.IndexCallbackHandlerImpl
import com.fx.plusplus.KlineDataProvider
import net.valvarex.quote.chart.entity.IndexDataCacheProvider
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONObject

class PlugIndexDataHandler constructor(private val marketId: Int?, private val code: String?) : IndexCallbackHandlerImpl() {

    /**
     * optInt gives 0 when "param" is absent, and in that case funId 5 adds nothing. Any other
     * funId leaves out untouched, and the result is true in every case, so the caller cannot tell
     * a filled list from an empty one.
     */
    override fun <T : Any?> handleIndexCallback(indexName: String?, out: MutableList<FXTimeValue>, funId: Int, jsonParams: JSONObject, klineDataProvider: KlineDataProvider?): Boolean {
        val id = jsonParams.optInt("param")
        LogUtils.DEBUG.e("index_callback", "handleIndexCallback($funId, $id)")
        when (funId) {
            5 -> {
                getFunSysStreamInOut(id, out)
            }
            // Here the funId itself picks the field, and the "param" value read above is not used.
            14, 19, 20, 16, 6 -> {
                getPlugValue(funId, out)
            }
        }
        return true
    }

    /**
     * Reports the market id as an int result (vt INT with i); a null marketId is reported as 0.
     */
    override fun <T : Any?> handleIndexCallback(indexName: String?, out: FXValue, funId: Int, jsonParams: JSONObject): Boolean {
        // 返回当前商品的市场 ID
        out.vt = FXValue.INT
        out.i = marketId ?: 0
        return true
    }

    private fun getPlugValue(type : Int, out: MutableList<FXTimeValue>) {
        val indexParamsCacheDao = DataBaseManager.getIndexParamsCacheDao()
        // A null DAO yields an empty list, so nothing is added. A null marketId is sent to the
        // query as 0.
        val indexParamsCacheData = indexParamsCacheDao?.getAllData(marketId ?: 0, code ?: "") ?: listOf()
        if (indexParamsCacheData.isNotEmpty()) {
            indexParamsCacheData.forEach {
                val timestamp = it.time
                // Stays 0f only for a type outside the branches below, which the dispatcher above
                // never passes.
                var data = 0f
                when(type) {
                    6 -> {
                        // The field goes through its string form before parsing. A value that does
                        // not parse throws NumberFormatException, which nothing in this class
                        // catches.
                        data = it.avgRiseRate.toString().toFloat()
                    }

                    14 -> {
                        data = it.coreBlockCount.toString().toFloat()
                    }
                    16 -> {
                        data = it.limitUpCount.toString().toFloat()
                    }
                    19 -> {
                        data = it.hotMoneyNetAmtBuy.toString().toFloat()
                    }
                    20 -> {
                        data = it.hotMoneyNetAmtSell.toString().toFloat()
                    }
                }
                out.add(FXTimeValue(timestamp, data))
            }
        }
    }

    private fun getFunSysStreamInOut(type : Int, out: MutableList<FXTimeValue>) {
        // Types 11 to 18 read the params cache and 19 to 22 read the capital-trend cache. Each
        // row's getValue(type) then chooses the column, so type 19 yields capital-trend rows
        // valued by getValue(19). Any other type adds no points.
        val indexParamsCacheData: List<IndexDataCacheProvider> = when(type) {
            11, 12, 13, 14, 15, 16, 17, 18 -> {
                val indexParamsCacheDao = DataBaseManager.getIndexParamsCacheDao()
                indexParamsCacheDao?.getAllData(marketId ?: 0, code ?: "") ?: listOf()
            }
            19, 20, 21, 22 -> {
                val indexCapitalTrendCacheDao = DataBaseManager.getIndexCapitalTrendCacheDao()
                indexCapitalTrendCacheDao?.getAll(marketId ?: 0, code ?: "") ?: listOf()
            }
            else -> {
                listOf()
            }
        }
        if (indexParamsCacheData.isNotEmpty()) {
            indexParamsCacheData.forEach {
                val timestamp = it.getTimestamp()
                val data = it.getValue(type)
                out.add(FXTimeValue(timestamp, data))
            }
        }
    }

}
