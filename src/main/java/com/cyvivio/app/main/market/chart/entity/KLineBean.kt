/*
 * One candle of K-line data that Gson fills from JSON, where the keys "highest" and "lowest" map
 * to high and low. lastClose, the MA values and record have no @SerializedName, so Gson would
 * match them by property name. getMaxValue and getMinValue give the vertical span of the candle
 * together with its MA lines.
 */
package com.cyvivio.app.main.market.chart.entity

import com.cyvivio.util.toPrice
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class KLineBean(
    //日期
    @SerializedName("date")
    val date: String = "",
    //开盘价
    @SerializedName("open")
    val open: Double = 0.0,
    //最高价
    @SerializedName("highest")
    val high: Double = 0.0,
    //最低价
    @SerializedName("lowest")
    val low: Double = 0.0,
    //收盘价
    @SerializedName("close")
    val close: Double = 0.0,
    //前收价
    var lastClose: Double = 0.0,
    //MA5
    var ma5: Double = 0.0,
    //MA10
    var ma10: Double = 0.0,
    //MA20
    var ma20: Double = 0.0,
    var record: MutableList<TransactionBean>? = null
) : Serializable {

    /**
     * Prints prices to two decimals through toPrice and leaves out lastClose and record.
     */
    override fun toString(): String {
        return "[date=$date, open=${open.toPrice(2)}, close=${
            close.toPrice(2)
        }, high=${high.toPrice(2)}, low=${low.toPrice(2)}, ma5=${ma5.toPrice(2)}, ma10=${
            ma10.toPrice(2)
        }, ma20=${
            ma20.toPrice(2)
        }]"
    }

    //获取最大值
    fun getMaxValue(): Double {
        // Only positive values count, so an MA left at its 0.0 default is skipped. For example,
        // high 10.5, ma5 10.2 and ma10 = ma20 = 0 give 10.5.
        val list = mutableListOf<Double>()
        if (this.high > 0) {
            list.add(this.high)
        }
        if (this.ma5 > 0) {
            list.add(this.ma5)
        }
        if (this.ma10 > 0) {
            list.add(this.ma10)
        }
        if (this.ma20 > 0) {
            list.add(this.ma20)
        }
        // If every value is zero or below, this returns 0.0, because Collections.max throws on an
        // empty list.
        if (list.isEmpty()) {
            return 0.0
        }
        return java.util.Collections.max(list)
    }

    //获取最小值
    fun getMinValue(): Double {
        // Here too only positive values count. For example, low 9.8, ma5 10.2 and ma10 = 0 give
        // 9.8 rather than 0.
        val list = mutableListOf<Double>()
        if (this.low > 0) {
            list.add(this.low)
        }
        if (this.ma5 > 0) {
            list.add(this.ma5)
        }
        if (this.ma10 > 0) {
            list.add(this.ma10)
        }
        if (this.ma20 > 0) {
            list.add(this.ma20)
        }
        // If nothing is positive, this returns 0.0, because Collections.min would throw on an
        // empty list.
        if (list.isEmpty()) {
            return 0.0
        }
        return java.util.Collections.min(list)
    }

}
