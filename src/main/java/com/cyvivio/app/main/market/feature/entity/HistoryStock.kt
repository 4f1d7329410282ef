/*
 * Stock removed from a strategy; ids default to -1 and nullable text fields to empty strings.
 */
package com.cyvivio.app.main.market.feature.entity

data class HistoryStock(
    var id: Int = -1,
    var strategyId: Int = -1,
    var market: String? = "", // 市场
    var code: String? = "", //股票代码
    var stockName: String? = "", //股票名称
    var createTime: String? = "", //剔除时间
    var removeCause: String? = "", //剔除原因
)
