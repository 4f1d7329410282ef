/*
 * Holds big-order and small-order net inflow plus capital points; marketId, timestamp and code sit
 * outside the constructor, so equals and copy ignore them and setData fills them.
 */
package com.cyvivio.app.main.market.entity

// 大资金、散户占比情况
data class BigStrategyBean(
    var type: Int = 0,
    var big: Double? = Double.NaN,// 大单净流入
    var samll: Double? = Double.NaN,//小单净流入
    var hold: Int = 0,
    var captical: List<BigStrategyCapticalBean>? = null
) {
    var marketId: Int = 0
    var timestamp: Long = 0
    var code: String = ""

    /**
     * Gives an empty capital list, not null.
     */
    constructor() : this(0, Double.NaN, Double.NaN, 0, emptyList())

    fun setData(timestamp: Long, marketId: Int, code: String) {
        this.timestamp = timestamp
        this.marketId = marketId
        this.code = code
    }
}
