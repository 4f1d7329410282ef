/*
 * Holds one sector block entry deserialized by Gson, keyed by the capitalized JSON names in its
 * annotations.
 */
package com.cyvivio.app.main.api.entity

import com.google.gson.annotations.SerializedName
import dz.app.quote.DZBaseBean
import java.lang.reflect.Field

data class StockBlock(
    @SerializedName("BlockID") val blockId: Int? = 0, // 板块ID
    @SerializedName("BlockName") val blockName: String? = "", // 板块名称
    @SerializedName("BlockMarket") val blockMarket: Int? = 0, // 板块市场
    @SerializedName("BlockCode") val blockCode: String = "", // 板块代码
    @SerializedName("IndexRise") val indexRise: Double? = Double.NaN, // 板块涨幅
    @SerializedName("CoreType") val coreType: Int? = 0, // 概念板块细分
) : DZBaseBean() {

    override fun getBeanFields(): Array<Field> = javaClass.declaredFields
}
