/*
 * Builds ranking fund-flow series from cached LhRankingBrokerOrgFund records for the handler's
 * instrument. For function ids 19 and 20, the id itself selects the value. When the provider holds
 * candles, records for those ids are aligned to candle timestamps. For other ids, the JSON "param"
 * selects the value, and records are emitted in cache order. getLhbDataValueBy maps the selector
 * to one numeric field of a record, turning NaN amounts into 0.
 */
package com.cyvivio.app.main.market.chart.handler

import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.quotation.entity.LhRankingBrokerOrgFund
import com.cyvivio.common.AppUtil
import com.fx.plusplus.FXTimeValue
import com.fx.plusplus.IndexCallbackHandlerImpl
import com.fx.plusplus.KlineDataProvider

import net.valvarex.quote.chart.layer.CandleLine
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.log.LogUtils

import org.json.JSONObject

class LhRankingDataHandler(val market: Int, val code: String): IndexCallbackHandlerImpl() {

    override fun <T> handleIndexCallback(
        indexName: String?,
        out: MutableList<FXTimeValue>, funId: Int, jsonParams: JSONObject, klineDataProvider: KlineDataProvider?
    ): Boolean {
        // "param" is required for every id, even 19 and 20, which never read it; without it the
        // call throws.
        if (!jsonParams.has("param")){
            throw Exception("获取龙虎榜数据异常，没有param参数")
        }

        val klineDataList = klineDataProvider?.getKlineDataList<Any>() ?: emptyList<Any>()

        val key = Stocks.getKey(market, code)
        val legrulary = IndexCacheUtils.getLhRankingBrokerOrgFund(AppUtil.getApp(), key)

        var index = funId
        // isKline is true only for ids 19 and 20, and only when the first provider item is a
        // CandleLine.CandleLineBean.
        val isKline = if (funId == 19 || funId == 20){
            if (klineDataList.isNotEmpty() && klineDataList.first() is CandleLine.CandleLineBean){
                true
            } else {
                false
            }
        } else {
            // For example, funId 24 with param 3 sets index to 3, so values come from orgBuy.
            index = jsonParams.getInt("param")
            false
        }
        if (legrulary.isNotEmpty()) {
            if (isKline){ //说明是日数据，分时走正常数据
                // Keyed by utcTime, so when two records share a time, the later one wins.
                val lhbMap = mutableMapOf<Long, FXTimeValue>()
                //先准备好日里面的数据
                for (item in legrulary) {
                    val time = item.utcTime
                    val value = getLhbDataValueBy(index, item)
                    val fxTimeValue = FXTimeValue(time, value)
                    lhbMap[time] = fxTimeValue
                }

                for(bean in klineDataList){
                    if (bean is CandleLine.CandleLineBean){ //准备一定要时间戳一致才行
                        val timestamp = bean.timeMills / 1000
                        // A candle matches only when its milliseconds divided by 1000 equal a
                        // record's utcTime exactly. Unmatched candles get 0, so out gains one
                        // point per candle: 1000 ms becomes key 1.
                        val v = lhbMap[timestamp]
                        out.add(FXTimeValue(timestamp, v?.v ?: 0f))
                    }
                }
            } else {
                for (item in legrulary) {
                    val value = getLhbDataValueBy(index, item)
                    val fxTimeValue = FXTimeValue(item.utcTime, value)
                    out.add(fxTimeValue)
                }
            }
        } else{
            // With an empty cache, out is untouched and the call still returns true.
            LogUtils.DEBUG.d("龙虎榜", "缓存为空")
        }

        return true
    }

    /**
     * 根据type取对应的龙虎榜数值，金额为NaN时返回0
     */
    private fun getLhbDataValueBy(type: Int, item: LhRankingBrokerOrgFund): Float{
        var value = 0f
        when (type) {
            19 -> value = if (item.yzBuyAmount.isNaN()){
                0f
            } else {
                item.yzBuyAmount.toFloat()
            } //游资买入

            20 -> value = if (item.yzSellAmount.isNaN()){
                0f
            } else {
                item.yzSellAmount.toFloat()
            } //游资卖出

            0 -> value = if (item.xwBuyAmount.isNaN()){
                0f
            } else {
                item.xwBuyAmount.toFloat()
            }

            1 -> value = if (item.xwSellAmount.isNaN()){
                0f
            } else {
                item.xwSellAmount.toFloat()
            }

            // Counts are converted through their string form by NumberUtils.toFloat, unlike the
            // NaN-checked amounts.
            2 -> value = NumberUtils.toFloat(item.days.toString()) //上榜天数

            3 -> value = if (item.orgBuy.isNaN()){
                0f
            } else {
                item.orgBuy.toFloat()
            } //机构买入

            4 -> value = if (item.orgSell.isNaN()){
                0f
            } else {
                item.orgSell.toFloat()
            } //机构卖出

            5 -> value = NumberUtils.toFloat(item.orgBuyCount.toString()) //机构买入数量

            6 -> value = NumberUtils.toFloat(item.orgSellCount.toString()) //机构卖出数量
        }

        // Multiplying time by 1000 for formatting shows it is in seconds. It appears only in this
        // log line, while alignment uses utcTime.
        LogUtils.DEBUG.d("index_callback", "getLhbDataValueBy(type=${type}, value=${value}, time=" + DateTimeUtils.getTime(item.time * 1000, "yyyyMMdd") + ")")

        return value
    }
}
