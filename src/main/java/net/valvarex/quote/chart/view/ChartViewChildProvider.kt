/*
 * Declares what a chart child must offer: data updates, touch handling, a Y-axis range, gravity,
 * width and view.
 */
package net.valvarex.quote.chart.view

import android.view.MotionEvent

interface ChartViewChildProvider {

    fun <T> updateData(data: T)

    fun onTouchEvent(event: MotionEvent?): Boolean

    fun setYAxisMinMax(min: Float, max: Float)

    fun getChildViewGravity(): Int

    fun getChildViewWidth(): Int

    fun getChildView(): ChartViewItem?
}
