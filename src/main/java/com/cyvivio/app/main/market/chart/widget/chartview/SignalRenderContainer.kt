/*
 * Holds a fixed point window for a bind container and draws the canvas renders after the base
 * drawing. setDefaultShowPointNumbers only stores the default; getShowPointNums returns its own
 * field, which starts at 2 and is never changed here.
 */
package com.cyvivio.app.main.market.chart.widget.chartview

import android.graphics.Canvas

import net.valvarex.quote.chart.view.AbsBindContainer

class SignalRenderContainer : AbsBindContainer() {

    private var drawPointIndex:Int = 0
    private var defaultShowPointNums: Int = 0
    private var showPointNums: Int = 2
    private var minPointNums: Int = 2

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Runs after super.draw, so the renders are painted on top of the base drawing.
        drawCanvasRenders(canvas)
    }

    override fun getDrawPointIndex(): Int {
        return drawPointIndex
    }

    override fun setDrawPointIndex(drawPointIndex: Int) {
        this.drawPointIndex = drawPointIndex
    }

    override fun setDefaultShowPointNumbers(showPointNumbers: Int) {
        this.defaultShowPointNums = showPointNumbers
    }

    override fun getShowPointNums(): Int {
        return showPointNums
    }

    override fun getDefaultShowPointNumbers(): Int {
        return defaultShowPointNums
    }

    override fun getMinPointNumbers(): Int {
        return minPointNums
    }

}
