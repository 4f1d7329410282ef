/*
 * A chart layer that, while isShow is true, fills one rectangle with a solid colour on each draw.
 * The rectangle comes from the bgPoints callback, which receives the canvas being drawn so it can
 * follow the canvas size. The paint is transparent until setBgColor is called. The point-count
 * getters return 0 and the setters ignore their input, so the layer reports no data of its own.
 */
package com.cyvivio.app.main.market.chart.widget.chartview

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import net.valvarex.quote.chart.layer.BaseViewContainer

class BackgroundContainer : BaseViewContainer() {

    private lateinit var bgPaint: Paint

    /**
     * If this is null, draw paints nothing beyond what the superclass draws.
     */
    var bgPoints: ((Canvas?) -> RectF?)? = null

    init {
        initPaint()
    }

    private fun initPaint() {
        bgPaint = Paint().apply {
            isAntiAlias = true
        }
        // Transparent by default, so the layer is invisible until setBgColor is called.
        bgPaint.color = Color.TRANSPARENT
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        val isShow = isShow
        if (isShow) {
            bgPoints?.let {
                // The callback is called once for each of the four edges; a null rectangle makes
                // every edge 0, which draws an empty rectangle.
                val leftX = it.invoke(canvas)?.left ?: 0f
                val topY = it.invoke(canvas)?.top ?: 0f
                val rightX = it.invoke(canvas)?.right ?: 0f
                val bottomY = it.invoke(canvas)?.bottom ?: 0f
                canvas?.drawRect(leftX, topY, rightX, bottomY, bgPaint)
            }
        }
    }


    fun setBgColor(color: Int) {
        bgPaint.color = color
    }


    override fun getDataSize(): Int {
        return 0
    }

    override fun getDrawPointIndex(): Int {
        return 0
    }

    override fun setDrawPointIndex(drawPointIndex: Int) {
    }

    override fun setDefaultShowPointNumbers(showPointNumbers: Int) {
    }

    override fun getDefaultShowPointNumbers(): Int {
        return 0
    }

    override fun getShowPointNums(): Int {
        return 0
    }

    override fun getMinPointNumbers(): Int {
        return 0
    }

}
