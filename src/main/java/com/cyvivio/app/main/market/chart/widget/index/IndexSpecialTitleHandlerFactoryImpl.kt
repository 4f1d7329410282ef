/*
 * Picks the title formatter for each index result: an exact, case-sensitive skillType of "MA" gets
 * a new MovingAverageIndexTitleHandler on every call, and any other type goes to
 * DefaultIndexTitleHandler, whose output is returned unchanged.
 */
package com.cyvivio.app.main.market.chart.widget.index

import net.valvarex.quote.chart.IndexResult
import net.valvarex.quote.chart.view.DefaultIndexTitleHandler
import net.valvarex.quote.chart.view.IndexSpecialTitleHandlerFactory

/**
 * 默认将ma指标的头部描述内容格式化的实现工厂
 */
class IndexSpecialTitleHandlerFactoryImpl : IndexSpecialTitleHandlerFactory {

    override fun handleIndexSpecialTitle(
        klinePosition: Int,
        otherTitleContent: String,
        indexResult: IndexResult
    ): String {
        val handler =
            if (indexResult.skillType == "MA") MovingAverageIndexTitleHandler() else DefaultIndexTitleHandler
        return handler.handleIndexSpecialTitle(klinePosition, otherTitleContent, indexResult)
    }
}
