/*
 * Contract for capping indicator results against an upper bound exposed as max.
 */
package net.valvarex.quote.chart

/**
 * 指标计算结果的最大值处理
 */
interface IndexResultDataHandler {
    val max: Double
    fun checkValue(value: Double): Double
}
