/*
 * Carries a symbol's exchange, market and code plus two optional flags read from Chinese JSON
 * keys; a null flag means that key was absent or null.
 */
package com.cyvivio.app.main.api.entity

import com.google.gson.annotations.SerializedName

data class SymbolCategoryFactor(
    @SerializedName("exchange_id")
        var exchangeId: Int = 0,
    @SerializedName("market") var market: Int = 0,
    @SerializedName("code") var code: String? = null,
    @SerializedName("可融资融券") var marginAllow: Boolean? = null,
    @SerializedName("陆股通") var hkConnected: Boolean? = null,
)
