/*
 * Reads and replaces the current weight, which is held as a string.
 */
package com.cyvivio.app.main.market.chart

interface WeightStatus {
    fun getCurrentWeight(): String

    fun setCurrentWeight(weight: String)
}
