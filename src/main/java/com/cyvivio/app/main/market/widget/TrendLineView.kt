/*
 * Draws one filled broken line by handing all plotting to a single BrokenLine layer. Every
 * constructor sets up the layer through initLine. onSizeChanged keeps the layer's coordinate size
 * equal to the view's size, and onDraw passes it the canvas. Callers supply the range and points
 * with setDataList and switch between up and down colours with setLineFillColor.
 */
package com.cyvivio.app.main.market.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

import com.cyvivio.R

import net.valvarex.quote.chart.layer.BrokenLine
import net.valvarex.toolkit.UIUtils

class TrendLineView : View {
    private var trendLine: BrokenLine? = null

    constructor(cn: Context) : super(cn) {
        initLine()
    }

    constructor(cn: Context, attributeSet: AttributeSet) : super(cn, attributeSet) {
        initLine()
    }

    constructor(cn: Context, attributeSet: AttributeSet, defStyle: Int) : super(
        cn,
        attributeSet,
        defStyle
    ) {
        initLine()
    }

    /**
     * The layer starts in the up colours from the theme. Its extremum flag is off; the range comes
     * through setAllMaxMinValue in setDataList. Top padding is copied from the view's paddingTop
     * at construction time, and bottom padding is a fixed 10 dp.
     */
    private fun initLine() {
        val upColor = UIUtils.getColorByAttr(context, R.attr.up_color)
        var hyUpEndColor = UIUtils.getColorByAttr(context, R.attr.hy_chart_up_end_color)

        trendLine = BrokenLine().apply {
            this.lineColor = upColor
        }
        trendLine!!.isFill = true
        trendLine!!.drawPointIndex = 0
        trendLine!!.isShow = true
        trendLine!!.lineStrokeWidth = 3.5f
        trendLine!!.isCalculateDataExtremum = false
        trendLine!!.setLineFillColor(
            upColor,
            if (hyUpEndColor == Color.WHITE) {
                Color.parseColor("#FFF4F4")
            } else {
                hyUpEndColor
            },
            125
        )
        trendLine!!.setPadding(0, paddingTop, 0, UIUtils.dp2px(context, 10f))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        trendLine?.setCoordinateWidth(w.toFloat())
        trendLine?.setCoordinateHeight(h.toFloat())
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        trendLine?.draw(canvas)
    }

    /**
     * Null or empty input returns early and keeps the previous points and range. Otherwise the
     * range is set before the data, then postInvalidate schedules a redraw; postInvalidate can be
     * called off the UI thread.
     */
    fun setDataList(list: List<String>?, maxValue: Float, minValue: Float, lineCount: Int) {
        if (list == null || list.isEmpty()) {
            return
        }

        trendLine?.setAllMaxMinValue(maxValue, minValue, lineCount)
        trendLine?.setDataList(list)
        postInvalidate()
    }

    /**
     * Recolours the line for a rising or falling trend. isUp picks the up or down theme end
     * colour, with white swapped for a fixed tint, and startColor serves as both the line colour
     * and the fill start. The method does not invalidate, so the change appears on the next draw.
     * Height is reset to measuredHeight, which is 0 before the first measure.
     */
    fun setLineFillColor(
        startColor: Int,
        isUp: Boolean
    ) {
       val hyUpEndColor = UIUtils.getColorByAttr(context, R.attr.hy_chart_up_end_color)
       val hyDownEndColor = UIUtils.getColorByAttr(context, R.attr.hy_chart_down_end_color)
       val  endColor =  when (isUp) {
            true ->  {
                if (hyUpEndColor == Color.WHITE) { Color.parseColor("#FFF4F4")} else { hyUpEndColor }
            }
           false -> {
               if (hyDownEndColor == Color.WHITE) { Color.parseColor("#F7FFF7")} else { hyDownEndColor }
           }
        }
        trendLine!!.setLineFillColor(startColor, endColor, 125)
        trendLine!!.lineColor = startColor
        trendLine!!.setCoordinateHeight(measuredHeight.toFloat())
    }
}
