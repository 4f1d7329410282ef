/*
 * Lists the StockBlock entries linked to one security, identified by market and code, and exposes
 * its declared fields through reflection.
 */
package com.cyvivio.app.main.api.entity

import com.google.gson.annotations.SerializedName
import dz.app.quote.DZBaseBean
import java.lang.reflect.Field

data class RelatedBlock(
    @SerializedName("Market")
    val market: Int? = 0,
    @SerializedName("Code")
    val code: String? = "",
    @SerializedName("Blocks")
    val blocks: List<StockBlock>
) : DZBaseBean() {
    override fun getBeanFields(): Array<Field> {
        return javaClass.declaredFields
    }

}
