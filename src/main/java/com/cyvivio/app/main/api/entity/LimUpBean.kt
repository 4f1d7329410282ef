/*
 * Models one stock row in a limit-up list, carrying the stock's name, market and code, its block
 * (sector) data, price and rise rate. getBeanFields exposes its fields to DZBaseBean through
 * reflection, and getKey gives KeyMark an identity built from market and code.
 */
package com.cyvivio.app.main.api.entity

import com.google.gson.annotations.SerializedName
import dz.app.quote.DZBaseBean
import java.lang.reflect.Field
import net.valvarex.toolkit.listener.KeyMark

data class LimUpBean(
    @SerializedName("Name")
    val name: String? = "",
    @SerializedName("Name_T")
    val nameT: String? = "",
    @SerializedName("Market")
    val market: Int? = 0,
    @SerializedName("Code")
    val code: String? = "",
    @SerializedName("Type")
    val type: Int? = 0,
    @SerializedName("BlockName")
    val blockName: String? = "",
    @SerializedName("BlockName_T")
    val blockNameT: String? = "",
    @SerializedName("BlockID")
    val blockId: String? = "",
    @SerializedName("BlockMarket")
    val blockMarket: Int? = 0,
    @SerializedName("BlockCode")
    val blockCode: String? = "",
    @SerializedName("Price")
    val price: Double? = Double.NaN,
    @SerializedName("RiseRate")
    val riseRate: Double? = Double.NaN
) : DZBaseBean(), KeyMark {

    /**
     * Returns the reflected fields declared on the runtime class, so inherited fields are not
     * included.
     */
    override fun getBeanFields(): Array<Field> {
        return javaClass.declaredFields
    }

    override fun getKey(): String {
        // For example, market 1 and code "600000" give "1-600000". A null part prints as "null",
        // so two rows with null market and null code share one key.
        return "$market-$code"
    }
}
