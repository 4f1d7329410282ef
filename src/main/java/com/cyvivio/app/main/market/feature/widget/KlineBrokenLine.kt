/*
 * Sets up a BrokenLine for K-line charts: zero points are skipped, the line is drawn 2f wide with
 * no fill, and each point is moved.
 */
package com.cyvivio.app.main.market.feature.widget

import net.valvarex.quote.chart.layer.BrokenLine

class KlineBrokenLine: BrokenLine() {

    init {
        isSkipZeroPoint = true
        isCalculateDataExtremum = false
        lineStrokeWidth=2f
        isFill = false
    }

    override fun getCoordinatePoint(dataIndex: Int, newDataIndex: Int): FloatArray {
        val coordinatePoint = super.getCoordinatePoint(dataIndex, newDataIndex)
        if (dataList.size - 1 >= dataIndex) {
            // X becomes the point's slot index times pointWidth, offset by paddingStart, but only
            // when dataIndex lies within dataList.
            coordinatePoint[0] = newDataIndex * pointWidth + paddingStart
        }

        // Clamps Y to the bottom of the plotting area, so points below the range sit on the
        // baseline.
        if (coordinatePoint[1] > realCoordinateHeight + paddingTop) {
            coordinatePoint[1] = realCoordinateHeight + paddingTop
        }

        return coordinatePoint
    }
}
