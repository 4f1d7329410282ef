package net.valvarex.quote.chart.layer

import android.content.Context

/**
 * Style lookups for Cyvivio indicators, keyed by market id, level and state strings.
 */
interface CyvivioStyleProvider {
    fun isFuturesForCyvivioIndex(marketId: Int): Boolean
    fun getCyvivioLevelIcon(ms: String?, level: Int, isStability: Boolean): Int
    fun getCyvivioElementState(context: Context, `is`: String?, isFuture: Boolean): String
}
