/*
 * Each callback gets the indicator's IndexCellBean, the layer to adjust and a skill type that may
 * be null.
 */
package net.valvarex.quote.chart.layer

import net.valvarex.quote.chart.IndexCellBean

/**
 * Styles an indicator's lines and bars.
 */
interface BrokenLineHandler {
    fun handleBrokenLineMessage(bean: IndexCellBean, line: BrokenLine, skillType: String?)

    fun handleHistogramMessage(bean: IndexCellBean, histogram: Histogram, skillType: String?)
}
