package com.cyvivio.common.remote.entity

import com.google.gson.JsonArray

/**
 * <p> 因子及因子数值返回结果
 */
data class QuoteFactorResult(
        var code: Int? = -1,
        var msg: String? = "",
        var fields: JsonArray? = null,
        var symbol: SimpleSymbol? = null,
        var body: JsonArray? = null
)
