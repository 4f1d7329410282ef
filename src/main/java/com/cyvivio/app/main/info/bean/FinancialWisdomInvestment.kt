/*
 * Holds one investment pick parsed from JSON. The stock, price, period and dates stay raw strings,
 * so any numeric or date handling falls to the code that reads them.
 */
package com.cyvivio.app.main.info.bean

import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.google.gson.annotations.SerializedName

/**
 * symbol carries no SerializedName, so Gson fills it only from a key spelled exactly symbol; as a
 * var, it can also be set after parsing.
 */
data class FinancialWisdomInvestment(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("stock")
    val stock: String = "",
    @SerializedName("pickPrice")
    val pickPrice: String = "",
    @SerializedName("period")
    val period: String = "",
    @SerializedName("pickDate")
    val pickDate: String = "",
    @SerializedName("published_at")
    val publishedTime: String = "",
    @SerializedName("created_at")
    val createdTime: String = "",
    @SerializedName("updated_at")
    val updatedTime: String = "",
    var symbol: Symbol? = null,
)
