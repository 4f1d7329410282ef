/*
 * Draws one price-versus-volume curve through the levels in dataList, with a filled area closed
 * back along the left edge. The constructor's type picks which volume field each level
 * contributes, and the inherited calculateXY turns that volume and the level's price into plot
 * offsets. The fill shader is built in setCoordinateWidth from the current width; until it has
 * been called, the fill is the plain bgColor. draw resets and rebuilds both paths on every call,
 * so nothing carries over between frames.
 */
package com.cyvivio.app.main.market.feature.widget

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import com.cyvivio.app.main.market.feature.entity.AbVolumePriceData

class VolumePriceLine(
    val type: Int = 0,
    lineColor: Int, private var bgColor: Int,
    var startColor:Int
) : AbsVolumePrice<AbVolumePriceData>() {

    /**
     * 0=買賣總量
     * 1=買入
     * 2=賣出
     * 3=非對盤
     */


    private var drawPointIndex = 0

    /**
     * Stored and returned as-is; nothing in this class reads it or drawPointIndex.
     */
    private var showPointNumbers = 30

    private val linePaint = Paint()

    private val backgroundPaint = Paint()

    private var linePath = Path()

    private var backgroundPath = Path()


    init {
        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = 5f
        linePaint.color = lineColor

        backgroundPaint.color = bgColor
        backgroundPaint.style = Paint.Style.FILL

        backgroundPath = Path()
        linePath = Path()
    }

    override fun getDrawPointIndex(): Int {
        return drawPointIndex
    }

    override fun setDrawPointIndex(drawPointIndex: Int) {
        this.drawPointIndex = drawPointIndex
    }

    override fun setDefaultShowPointNumbers(showPointNumbers: Int) {
        this.showPointNumbers = showPointNumbers
    }

    override fun getDefaultShowPointNumbers(): Int {
        return showPointNumbers
    }

    /**
     * Rebuilds the horizontal gradient for each new width, running from startColor at x 0 to
     * bgColor at the full width and mirrored beyond it.
     */
    override fun setCoordinateWidth(coordinateWidth: Float) {
        super.setCoordinateWidth(coordinateWidth)
        val sh = LinearGradient(0f, 0f, coordinateWidth, 0f,
            startColor, bgColor, Shader.TileMode.MIRROR)
        backgroundPaint.shader = sh
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        // Both paths start at the top-left of the plot, so the first segment runs from there to
        // the first level's point.
        if (isShow() && dataList.size > 0) {

            val top = paddingTop.toFloat()
            val left = 3f + paddingStart

            linePath.reset()
            backgroundPath.reset()

            linePath.moveTo(left, top)
            backgroundPath.moveTo(left, top)

            dataList.size.also {

                for (i in 0 until it) {
                    val xy = calculateXY(i)
                    var x = xy[0] + left
                    var y = xy[1] + top
                    // A point above or below the plot is moved to the left edge at the clamped
                    // height, so the curve folds back to the axis instead of leaving the plot.
                    if (y > coordinateHeight - paddingBottom) {
                        x = left
                        y = coordinateHeight - paddingBottom
                    } else if (y < paddingTop) {
                        x = left
                        y = paddingTop.toFloat()
                    }
                    if (x < paddingStart) {
                        x = paddingStart.toFloat()
                    }
                    linePath.lineTo(x, y)
                    backgroundPath.lineTo(x, y)
                }
                // Drops to the bottom-left corner and closes, so the filled area lies between the
                // curve and the left edge.
                backgroundPath.lineTo(left, realCoordinateHeight + top)
                backgroundPath.close()
                canvas?.drawPath(backgroundPath, backgroundPaint)
                canvas?.drawPath(linePath, linePaint)
            }
        }
    }

    /**
     * Any exception, such as an out-of-range index, yields the plot's start offsets, which draw
     * then shifts by left and top like any other point.
     */
    private fun calculateXY(position: Int): Array<Float> {
        return try {
            val data = dataList[position]
            calculateXY(data.price.toFloat(), getVolume(position))
        } catch (e: Exception) {
            arrayOf(paddingStart.toFloat(), paddingTop.toFloat())
        }
    }

    /**
     * Type 1 gives buy, 2 sell and 3 non-matched volume. Any other value, including the default 0,
     * gives the buy-plus-sell total.
     */
    private fun getVolume(position: Int): Long {
        val data = dataList[position]
        return when (type) {
            1 -> {
                data.buyNum
            }
            2 -> {
                data.sellNum
            }
            3 -> {
                data.otherNum
            }
            else -> data.buySellNum
        }
    }

    /**
     * Returns maxPrice at index 0 and minPrice at index 1.
     */
    fun getMaxMinPrice(): Array<Float> {
        return arrayOf(maxPrice, minPrice)
    }
}
