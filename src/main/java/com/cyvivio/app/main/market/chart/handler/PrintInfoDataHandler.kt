/*
 * Handles an indicator's print callback by writing one debug log line. The line holds the current
 * time, the market id and code given at construction, the indicator name and the "log" string from
 * the JSON parameters.
 */
package com.cyvivio.app.main.market.chart.handler

import com.cyvivio.common.BUtils
import com.fx.plusplus.FXValue
import com.fx.plusplus.IndexCallbackHandlerImpl
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class PrintInfoDataHandler constructor(val marketId: Int?, val code: String?) : IndexCallbackHandlerImpl() {


    /**
     * out is never written here, so the caller keeps whatever value it already held. The result is
     * always true.
     */
    override fun <T : Any?> handleIndexCallback(indexName: String?, out: FXValue, funId: Int, jsonParams: JSONObject): Boolean {
        val log = jsonParams.optString("log")

        val message = """指标计算数据，计算时间：${DateTimeUtils.getDateTime()}，计算的商品：marketId = $marketId，code = $code，指标名称 = $indexName，计算数据：$log"""
        LogUtils.DEBUG.d("PrintInfoDataHandler", message)
        return true
    }

    private fun writeToFile(indexName: String?, data: String) {
        val dir = File(BUtils.getApp().getExternalFilesDir(null), "indexLogFiles")
        if (!dir.exists()) dir.mkdir()
        val time = System.currentTimeMillis()
        val date = File(dir, DateTimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd"))
        if (!date.exists()) date.mkdir()

        val outFile = File(date, "${marketId}_${code}_${indexName}_${DateTimeUtils.getTime(time, "HH:mm:ss")}" + "_index_log.txt")
        try {
            FileOutputStream(outFile).use {
                it.write(data.toByteArray())
            }
        }catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
