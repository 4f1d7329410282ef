/*
 * Draws a smoothed line chart with one value per data item, using the price scale of
 * AbsVolumePrice, and puts a dot and a numeric label at each point. On each draw it rebuilds
 * screen points from getValue through calculateXY. It then asks calculateControlPoint for two
 * Bezier control points per segment and chains cubic curves through the points. It paints the
 * dots, then the labels, then the path. The point, value and control point lists are member
 * buffers that are cleared and refilled on every draw, and subclasses only supply getValue for
 * their item type.
 */
package com.cyvivio.app.main.market.feature.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF

import net.valvarex.toolkit.common.AppContext

import net.valvarex.toolkit.UIUtils

abstract class AbsBerchillCurve<T>(var lineColor:Int, var isUp:Boolean) : AbsVolumePrice<T>() {

    private val textPaint: Paint
    private val linePaint: Paint
    private val linePath: Path

    /**
     * Screen positions, their values and the Bezier control points, kept in the same index order
     * as dataList while a draw is running.
     */
    private val mPointList: MutableList<PointF>
    private val mValueList: MutableList<Float>
    private val mControlPointList: MutableList<PointF>

    //当前选中点
    private var mSelectedPosition = -1

    init {
        val context = AppContext.getInstance().context
        textPaint = Paint()
        linePaint = Paint()
        linePath = Path()
        mPointList = mutableListOf()
        mValueList = mutableListOf()
        mControlPointList = mutableListOf()
        textPaint.color = lineColor
        textPaint.style = Paint.Style.FILL
        textPaint.isAntiAlias = true
        textPaint.textSize = UIUtils.sp2px(context, 14f).toFloat()
        textPaint.strokeWidth = UIUtils.dp2px(context, 2f).toFloat()

        linePaint.color = lineColor
        linePaint.style = Paint.Style.STROKE
        linePaint.isAntiAlias = true
        linePaint.strokeWidth = UIUtils.dp2px(AppContext.getInstance().context, 2.5f).toFloat()
    }

    abstract fun getValue(data:T): Float
    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        val dataSize = dataList.size
        if (!isShow || dataSize <= 0) {
            return
        }
        val width = realCoordinateWidth
        // Spaces points evenly so the first sits at paddingStart and the last at the far edge:
        // width 600 with 4 items gives 200 per step, so x is 0, 200, 400 and 600 plus padding; a
        // single item still sits at position 0.
        val chartWidth = if (dataSize == 1) width else width / (dataSize - 1)
        linePath.reset()
        mPointList.clear()
        mValueList.clear()
        try {
            for ((position, data) in dataList.withIndex()) {
                mPointList.add(calculatePoint(data, position, chartWidth))
                mValueList.add(getValue(position))
            }
            // For n points this yields 2n − 2 control points: one for each end point and two for
            // every inner point, which is one outgoing/incoming pair per segment.
            calculateControlPoint(mControlPointList, mPointList, mValueList)

            mPointList.first().let {
                linePath.moveTo(it.x, it.y)
            }
            // Each segment between two neighbouring points uses two control points
            for (i in 0 until (mPointList.size - 1) * 2 step 2) {
                val controlPointStart = mControlPointList[i]
                val controlPointEnd = mControlPointList[i + 1]
                // Segment i/2 runs from point i/2 to point i/2+1, using the outgoing control of
                // its start (index i) and the incoming control of its end (i+1); with three
                // points, i takes 0 and 2.
                val map = mPointList[i / 2 + 1]
                linePath.cubicTo(
                    controlPointStart.x,
                    controlPointStart.y,
                    controlPointEnd.x,
                    controlPointEnd.y,
                    map.x,
                    map.y
                )
            }
        } catch (e: Exception) {
            // A failure while building the path is only logged, and the dot and label pass below
            // still runs.
            e.printStackTrace()
        }
        for (position in 0 until dataSize) {
            val data = dataList[position]
            val point = mPointList[position]
            val value = getValue(data)
            // The selected dot gets twice the stroke width as its radius, and the others get the
            // stroke width itself.
            val w = if (mSelectedPosition != -1 && mSelectedPosition == position) {
                linePaint.strokeWidth*2
            } else {
                linePaint.strokeWidth*1
            }
            val style = linePaint.style
            // The paint is set to fill so the dot is solid, then restored so the path drawn at the
            // end stays a stroke.
            linePaint.style = Paint.Style.FILL
            canvas?.drawCircle(
                point.x,
                point.y, w, linePaint
            )
            linePaint.style = style

            // Zero values get no label. The label is centred on the point by its measured width
            // and placed either above it (15 px plus the dot radius, when isUp) or below it (text
            // height plus radius).
            if (value != 0f) {
                val paintWidth = textPaint.measureText(value.toString())
                val paintHeight = UIUtils.getPaintHeight(textPaint)
                val offsetY = (if (isUp) -15f - w else paintHeight + w)

                canvas?.drawText(
                    value.toString(),
                    point.x - paintWidth / 2,
                    point.y + offsetY,
                    textPaint
                )

            }
        }
        // The curve is drawn last, so it lies over the dots and labels.
        canvas?.drawPath(linePath, linePaint)

    }

    /**
     * x comes from the slot spacing alone; only the y half of calculateXY is used, shifted by the
     * top padding.
     */
    private fun calculatePoint(data: T, position: Int, blockWidth: Float): PointF {
        val value = getValue(data)
        val offsetX = position * blockWidth + paddingStart
        val offsetY = calculateXY(value, 0)[1] + paddingTop
        return PointF(offsetX, offsetY)
    }

    private fun getValue(position: Int): Float {
        return getValue(dataList[position])
    }

    /**
     * Passing -1 clears the selection; the value is only read on the next draw.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        mSelectedPosition = selectedPosition
    }
}
