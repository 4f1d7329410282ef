package net.valvarex.quote.chart.view

import net.valvarex.quote.chart.IndexResult

/**
 * 指标特殊标题处理
 */
interface IndexSpecialTitleHandler {

    /**
     * 处理
     * @param klinePosition 历史数据索引，实时数据获取方法 indexResult.count - 1
     * @param otherTitleContent 非特殊绘制标题，特殊绘制标题 ${特殊标识}
     * @param indexResult 指标结果
     */
    fun handleIndexSpecialTitle(
        klinePosition: Int,
        otherTitleContent: String,
        indexResult: IndexResult
    ): String

}
