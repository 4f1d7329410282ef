package com.cyvivio.app.main.market.feature.entity

/**
 * One price level of the volume-price chart: the total volume traded there and its buy, sell and
 * other parts.
 */
data class AbVolumePriceData(
    var price: Double = 0.0,
    var buySellNum: Long = 0,
    var buyNum: Long = 0,
    var sellNum: Long = 0,
    var otherNum: Long = 0
)
