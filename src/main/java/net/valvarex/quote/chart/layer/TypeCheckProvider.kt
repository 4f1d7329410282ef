package net.valvarex.quote.chart.layer

/**
 * Whether an indicator is drawn in front of the K-line.
 */
interface TypeCheckProvider {
    fun isFrontOfKlineBy(skillType: String?): Boolean
}
