/*
 * Effectively passes values through: only MAX_VALUE and positive infinity reach max, and NaN comes
 * back unchanged.
 */
package net.valvarex.quote.chart

class NoMaxIndexResultDataHandler : IndexResultDataHandler {
    override val max: Double
        get() = Double.MAX_VALUE

    override fun checkValue(value: Double) = if (value >= max) max else value
}
