/*
 * Mutable data holder keyed by market id and code; extraData defaults to null.
 */
package com.cyvivio.app.main.optional.entity

data class OptionalCurveData(
    var marketId: Int,
    var code: String,
    var dec: Int,
    var showCurve: Boolean = true,
    var upDownColor: Int = 0,
    var extraData: ViewExtraData? = null,
)
