package net.valvarex.quote.chart

class IndexResultDataHandlerImpl : IndexResultDataHandler {
    override val max: Double
        get() = 140737488355327.0

    /**
     * Values below max, including negatives and NaN, pass through unchanged.
     */
    override fun checkValue(value: Double) = if (value >= max) max else value
}
