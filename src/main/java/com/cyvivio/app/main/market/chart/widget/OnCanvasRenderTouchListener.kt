/*
 * Touch hooks: whether an event hit a drawer, and handling of moves.
 */
package com.cyvivio.app.main.market.chart.widget

import android.view.MotionEvent
import android.view.View

interface OnCanvasRenderTouchListener {

    fun isDrawerClicked(event: MotionEvent): Boolean

    fun onMove(event: MotionEvent, view: View?): Boolean

}
