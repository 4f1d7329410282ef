/*
 * Supplies a singleton title handler that returns the non-special title text unchanged, ignoring
 * position and index result.
 */
package net.valvarex.quote.chart.view

import net.valvarex.quote.chart.IndexResult

/**
 * 默认指标特殊标题处理
 */
object DefaultIndexTitleHandler : IndexSpecialTitleHandler {

    override fun handleIndexSpecialTitle(
        klinePosition: Int,
        otherTitleContent: String,
        indexResult: IndexResult
    ): String {
        return otherTitleContent
    }
}
