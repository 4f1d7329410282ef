package net.valvarex.quote.sdk

import dz.app.quote.DZUtils

class Utils {
    companion object {
        /** The exchange id of a market id (its thousands: 1001 gives 1). */
        fun getExchangeIdBy(marketId: Int): Int = DZUtils.toBigMarket(marketId)
    }
}
