/*
 * One ranked entry: a market and a code, read from the Market and Code keys.
 */
package com.cyvivio.app.main.market.entity

import com.google.gson.annotations.SerializedName

data class BlockMerchRankItemBean (
    @SerializedName(value = "Market") var market: Int? = -1,
    @SerializedName(value = "Code") var code: String? = ""
)
