/*
 * Holds one stock movement event parsed by Gson, which reads each property from the capitalized
 * JSON key named in its SerializedName annotation and keeps the default when a key is missing.
 */
package com.cyvivio.app.main.api.entity

import com.google.gson.annotations.SerializedName
import dz.app.quote.DZBaseBean
import java.lang.reflect.Field

data class ShortLineSpirit(
    /** 名称 */
    @SerializedName("Name") val name: String? = "",
    /** 繁体名称 */
    @SerializedName("Name_T") val nameT: String? = "",
    /** 在异动序列的索引 */
    @SerializedName("Pos") val pos: Int? = 0,
    /** 异动时间 */
    @SerializedName("Time") val time: Long? = 0,
    /** 市场 */
    @SerializedName("Market") val market: Int? = 0,
    /** 代码 */
    @SerializedName("Code") val code: String? = "",
    /** 值 */
    @SerializedName("Value") val value: Double? = Double.NaN,
    /** 异动类型 */
    @SerializedName("Type") val type: Int? = 0
) : DZBaseBean() {

    /**
     * Reflection returns only the fields declared on this class, not those inherited from
     * DZBaseBean.
     */
    override fun getBeanFields(): Array<Field> = javaClass.declaredFields
}
