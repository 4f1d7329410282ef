/*
 * Holds one stock entry for Gson: code, market, hit time and hit price come from capitalized JSON
 * keys, while the five unannotated fields are matched by their own names.
 */
package com.cyvivio.app.main.market.entity

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so absent keys keep -1 or NaN.
 */
data class ChooseStockItemData(
        @SerializedName("Code")
        var code: String? = null,
        @SerializedName("Market")
        var market: Int? = -1,
        @SerializedName("HitTime")
        var hitTime: String? = null,
        @SerializedName("HitPrice")
        var hitPrice: Double? = Double.NaN,
        var chooseMaxPrice: Double? = Double.NaN,
        var chooseMaxRate: Double? = Double.NaN,
        var chooseMaxTime: String? = null,
        var hold: Double? = Double.NaN,
        var rate: Double? = Double.NaN
)
