package net.valvarex.quote.chart.entity

/**
 * One cached row of series data an indicator formula asks for: its time (seconds) and the value of
 * a field, chosen by the formula's field id.
 */
interface IndexDataCacheProvider {

    fun getTimestamp(): Long

    fun getValue(param: Int): Float
}
