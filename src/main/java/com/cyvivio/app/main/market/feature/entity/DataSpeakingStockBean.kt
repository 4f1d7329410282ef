package com.cyvivio.app.main.market.feature.entity

/**
 * A stock picked by a version: the price and time it was picked, its price now, its yearly
 * earnings rate in percent, trade count and days held.
 */
class DataSpeakingStockBean(
    var stockMarket: Int = 0,
    var stockCode: String? = null,
    var stockName: String? = null,
    var choosePrice: String? = null,
    var chooseTime: String? = null,
    var nowPrice: String? = null,
    var earnRateYear: String? = null,
    var tradeTimes: Int = 0,
    var holdDays: Int = 0
)
