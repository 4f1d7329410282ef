package com.cyvivio.app.main.market.feature.entity

/** A stock hit by a strategy: its quote, and the price, time and reason of the hit. */
data class SjStrategyData(
    var market: Int = 0,
    var code: String = "",
    var name: String? = null,
    var price: Double = 0.0,
    var lastClose: Double = 0.0,
    var hitPrice: Double = 0.0,
    var hitTime: String? = null,
    var hitReason: String? = null,
    var indexType: Long = 0L
)
