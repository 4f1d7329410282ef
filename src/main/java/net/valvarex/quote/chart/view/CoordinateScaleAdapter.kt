package net.valvarex.quote.chart.view

import net.valvarex.quote.chart.layer.Coordinates

/**
 * Makes the scale labels of a chart from a list of values.
 */
interface CoordinateScaleAdapter<T> {

    fun getAdapter(list: List<String>): Coordinates.CoordinateScaleAdapter<T>
}
