package com.cyvivio.app.main.optional.entity

/**
 * A stock of a watchlist group. Two beans are the same stock when market and code agree, whatever
 * their group.
 */
class NewOptionalBean(
    var id: Int = 0,
    var marketCode: String? = null,
    var stockCode: String? = null,
    var orderNo: Int = 0,
    var groupId: Int = 0
) {
    override fun equals(other: Any?): Boolean =
        other is NewOptionalBean && marketCode == other.marketCode && stockCode == other.stockCode

    override fun hashCode(): Int = 31 * (marketCode?.hashCode() ?: 0) + (stockCode?.hashCode() ?: 0)
}
