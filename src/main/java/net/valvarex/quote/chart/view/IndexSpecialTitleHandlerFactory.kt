package net.valvarex.quote.chart.view

import net.valvarex.quote.chart.IndexResult

/**
 * Picks how an indicator's title is written.
 */
interface IndexSpecialTitleHandlerFactory {

    fun handleIndexSpecialTitle(klinePosition: Int, otherTitleContent: String, indexResult: IndexResult): String
}
