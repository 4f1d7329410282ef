/*
 * Mutable holder for statistics over a chosen span of chart data, such as price change, amplitude,
 * volume and amount, plus open, close, high, low and average price for minute data. Numeric fields
 * default to NaN, the times to "--" and count to -1, so unset values can be told apart from real
 * ones.
 */
package com.cyvivio.app.main.market.chart.entity

import com.cyvivio.app.main.market.quotation.SimpleStock

/**
 * @description 区间统计数据
 */
data class IntervalStatisticsResult(
    var stock: SimpleStock? = null,
    var diffValue: Double? = Double.NaN,    //涨跌额
    var changePct: Double? = Double.NaN,    //涨跌幅
    var amplitude: Double? = Double.NaN,    //振幅
    var tradeDate: Double? = Double.NaN,    //交易日数量
    var volume: Double? = Double.NaN,       //成交量
    var amount: Double? = Double.NaN,       //成交额
    var startTime: String? = "--",
    var endTime: String? = "--",
    var count: Int? = -1,
    var isMinuteK: Boolean = false,  //是否为分时K线
    //分时-开盘价
    var startPrice: Double? = Double.NaN,
    //分时-收盘价
    var endPrice: Double? = Double.NaN,
    //分时-最高价
    var highPrice: Double? = Double.NaN,
    //分时-最低价
    var lowPrice: Double? = Double.NaN,
    //分时-均价
    var averagePrice: Double? = Double.NaN,
    var isDayK: Boolean = false,    //是否为日K线及以上
) {
    /**
     * Sets every property back to its constructor default so one instance can be reused; a new
     * field must also be reset here.
     */
    fun clear() {
        stock = null
        diffValue = Double.NaN
        changePct = Double.NaN
        amplitude = Double.NaN
        tradeDate = Double.NaN
        volume = Double.NaN
        amount = Double.NaN
        startTime = "--"
        endTime = "--"
        // -1 is the same "no count yet" marker as the constructor default.
        count = -1
        isMinuteK = false
        startPrice = Double.NaN
        endPrice = Double.NaN
        highPrice = Double.NaN
        lowPrice = Double.NaN
        averagePrice = Double.NaN
        isDayK = false
    }

}
