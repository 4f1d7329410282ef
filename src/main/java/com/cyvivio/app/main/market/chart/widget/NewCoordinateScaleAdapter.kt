/*
 * Builds a BigChartOneDayScaleAdapter for the stored market, giving it the passed list as
 * left-axis labels.
 */
package com.cyvivio.app.main.market.chart.widget

import com.cyvivio.app.main.market.chart.adapter.BigChartOneDayScaleAdapter
import net.valvarex.quote.chart.layer.Coordinates
import net.valvarex.quote.chart.view.CoordinateScaleAdapter

class NewCoordinateScaleAdapter(val marketId: Int) : CoordinateScaleAdapter<String> {

    override fun getAdapter(list: List<String>): Coordinates.CoordinateScaleAdapter<String> =
            BigChartOneDayScaleAdapter(marketId).apply { setLeft(list) }
}
