/*
 * Holds a dated entry whose seconds timestamp and comma-separated type string are turned by
 * parseData into a yyyy-MM-dd date and a filtered list of integer types.
 */
package com.cyvivio.app.main.api.entity

import com.cyvivio.app.main.market.chart.widget.render.CapitalModel
import com.google.gson.annotations.SerializedName
import net.valvarex.toolkit.DateTimeUtils

data class ListDateBean(
    var time: Long? = -1, // 秒级时间戳 例如: 1505836800
    var type: String? = "", // 逗号分隔的类型 例如: 1,3,10
    var id: Int? = -1,
    @SerializedName("res_type")
    var resType: Int? = -1,
    var resTypeArray: MutableList<Int>? = null,
    var date: String? = "" // 2017-09-20
) {
    /**
     * Reads from the bean passed in, not from this one, and writes the results onto this object. A
     * null time counts as 0, and seconds are multiplied by 1000 before formatting.
     */
    fun parseData(bean: ListDateBean) {
        val timeStamp = bean.time
        date = DateTimeUtils.getTime((timeStamp ?: 0L) * 1000, "yyyy-MM-dd")
        val list = parseType(bean.type ?: "")
        this.resTypeArray = list
    }

    private fun parseType(text: String): MutableList<Int> {
        // For "1,,x,-1", the empty part, the non-numeric part and -1 are dropped. That leaves [1],
        // unless 1 equals the YOU_ZI_BUY or YOU_ZI_SELL type. An empty string gives an empty list.
        return text.split(",").filter { it.isNotEmpty() }
            .mapNotNull { it.toIntOrNull() }
            .filter {
                it != -1 && it != CapitalModel.YOU_ZI_BUY.type && it != CapitalModel.YOU_ZI_SELL.type
            }
            .toMutableList()
    }

}
