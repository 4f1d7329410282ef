/*
 * Caps results at NewIndexMathTool.INVALID_VALUE, so any value at or above it becomes exactly that
 * value.
 */
package net.valvarex.quote.chart

class IndexResultDataHandlerImpl : IndexResultDataHandler {
    override val max: Double
        get() = NewIndexMathTool.INVALID_VALUE

    override fun checkValue(value: Double) = if (value >= max) max else value
}
