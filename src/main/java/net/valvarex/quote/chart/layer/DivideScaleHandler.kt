package net.valvarex.quote.chart.layer

/**
 * Adjusts the scale of an indicator's point line.
 */
interface DivideScaleHandler {
    fun handlePointLineDivideScale(pl: PointLine, skillType: String?)
}
