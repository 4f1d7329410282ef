package com.cyvivio.app.main.market.feature.entity

/** One strategy-list answer: its rows, status and message, and whether it refreshes loaded rows. */
data class CommodityMoneyFlowResult(
    val dataList: List<CommodityMoneyFlow>,
    val code: Int,
    val message: String?,
    val isRefresh: Boolean
)
