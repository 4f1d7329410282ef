package com.cyvivio.app.main.optional.entity

import com.cyvivio.app.main.market.quotation.Stocks
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.listener.KeyMark

/**
 * One stock of a watchlist request, keyed like the quotes (Stocks.getKey).
 */
data class AddOptionalParam(var groupId: Int, var marketCode: String, var stockCode: String) : KeyMark {
    override fun getKey(): String = Stocks.getKey(NumberUtils.toInt(marketCode), stockCode)
}
