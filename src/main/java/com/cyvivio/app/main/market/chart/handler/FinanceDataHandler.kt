package com.cyvivio.app.main.market.chart.handler

import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.app.main.market.quotation.entity.Finance
import com.cyvivio.common.AppUtil
import com.fx.plusplus.FXTimeValue
import com.fx.plusplus.FXValue
import com.fx.plusplus.IndexCallbackHandlerImpl
import com.fx.plusplus.KlineDataProvider
import org.json.JSONObject

/**
 * The formula function FINANCE(n) (fun id 2) on the cached finance data of the stock being
 * calculated: 1 total capital, 7 circulating capital, 10 total assets. An unknown n or a value
 * that is not there writes nothing.
 */
class FinanceDataHandler : IndexCallbackHandlerImpl() {

    private fun valueOf(jsonParams: JSONObject): Double? {
        val finance: Finance = IndexCacheUtils.getIndexFinanceParams(AppUtil.getApp()) ?: return null
        val value = when (jsonParams.optInt("param", jsonParams.optInt("id"))) {
            1 -> finance.allCapital
            7 -> finance.circCapital
            10 -> finance.allAsset
            else -> Double.NaN
        }
        return if (value.isNaN()) null else value
    }

    override fun <T> handleIndexCallback(indexName: String?, out: FXValue, funId: Int, jsonParams: JSONObject): Boolean {
        val value = valueOf(jsonParams) ?: return false
        out.vt = FXValue.FLOAT
        out.f = value.toFloat()
        return true
    }

    override fun <T> handleIndexCallback(indexName: String?, out: MutableList<FXTimeValue>, funId: Int, jsonParams: JSONObject, klineDataProvider: KlineDataProvider?): Boolean {
        val value = valueOf(jsonParams) ?: return false
        out.add(FXTimeValue(0, value.toFloat()))
        return true
    }
}
