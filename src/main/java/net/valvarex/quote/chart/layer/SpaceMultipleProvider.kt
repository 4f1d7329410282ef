package net.valvarex.quote.chart.layer

/**
 * The gap between an indicator's bars, as a share of a bar's slot.
 */
interface SpaceMultipleProvider {
    fun getSpaceMultipleBy(skillType: String?, style: String?): Float
}
