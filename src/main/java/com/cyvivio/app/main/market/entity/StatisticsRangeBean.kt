package com.cyvivio.app.main.market.entity

import com.google.gson.annotations.SerializedName

/**
 * 统计结果K线数据
 */
data class StatisticsRangeBean(
    /**
     * 上涨家数
     */
    @SerializedName("UpCount")
    var upCount: Int? = -1,

    /**
     * 下跌家数
     */
    @SerializedName("DownCount")
    var downCount: Int? = -1,

    /**
     * 沪深300涨幅
     */
    @SerializedName("IndexRise300")
    var indexRise300: Double? = Double.NaN,

    /**
     * 行业板块涨跌
     */
    @SerializedName("HyBlock")
    var hyBlock: Double? = Double.NaN,
) {
    /**
     * 是否为指数
     */
    var isIndex: Boolean = false

    /**
     * 行业涨跌幅，指数或无数据时为 NaN
     */
    val industryRise: Double
        get() = if (isIndex) Double.NaN else hyBlock ?: Double.NaN
}
