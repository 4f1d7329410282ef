/*
 * Plots two filled broken lines per time point, one for the up count (rasieLimit) and one for the
 * down count (fallLimit), on a shared scale with an optional axis. initLine configures both lines
 * once. setupCoordinates adds a Coordinates axis and moves the lines' padding to make room for its
 * labels, so it must run before setDataList for the labels and the rounded scale to apply.
 * setDataList turns the entries into strings, computes one max for both lines and, when the axis
 * exists, builds the Y and time labels through updateCoordinates.
 */
package com.cyvivio.app.main.market.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

import com.cyvivio.R
import com.cyvivio.app.main.market.chart.adapter.BigChartOneDayScaleAdapter
import com.cyvivio.app.main.market.chart.utils.ChartUtils
import com.cyvivio.app.main.market.entity.UpEvenDown

import net.valvarex.quote.chart.layer.BrokenLine
import net.valvarex.quote.chart.layer.Coordinates
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

import kotlin.math.ceil
import kotlin.math.max

class UpEvenDownLineView : View {
    /**
     * upLine plots each entry's rasieLimit and downLine its fallLimit. Both use the same max and a
     * min of 0.
     */
    private var upLine: BrokenLine? = null
    private var downLine: BrokenLine? = null

    /**
     * Stays null until setupCoordinates runs. While null, onDraw draws no axis and setDataList
     * skips the label building and the rounding.
     */
    private var coordinates: Coordinates? = null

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

    private fun initLine() {
        val upColor = UIUtils.getColorByAttr(context, R.attr.up_color)
        val downColor = UIUtils.getColorByAttr(context, R.attr.down_color)

        val hyUpEndColor = UIUtils.getColorByAttr(context, R.attr.hy_chart_up_end_color)
        val hyDownEndColor = UIUtils.getColorByAttr(context, R.attr.hy_chart_down_end_color)

        upLine = BrokenLine().apply {
            this.lineColor = upColor
        }
        upLine?.isFill = true
        upLine?.isShow = true
        upLine?.drawPointIndex = 0
        upLine?.lineStrokeWidth = 3.5f
        upLine?.isCalculateDataExtremum = false
        upLine?.setLineFillColor(
            upColor,
            if (hyUpEndColor == Color.WHITE) {
                Color.parseColor("#FFF4F4")
            } else {
                hyUpEndColor
            },
            125
        )


        downLine = BrokenLine().apply {
            this.lineColor = downColor
        }
        downLine?.isFill = true
        downLine?.isShow = true
        downLine?.drawPointIndex = 0
        downLine?.lineStrokeWidth = 3.5f
        downLine?.isCalculateDataExtremum = false
        downLine?.setLineFillColor(
            downColor,
            if (hyDownEndColor == Color.WHITE) {
                Color.parseColor("#F7FFF7")
            } else {
                hyDownEndColor
            },
            125
        )


        // Padding copies the view's own padding at construction; setupCoordinates later overwrites
        // it.
        upLine?.setPadding(0, paddingTop, 0, paddingBottom)
        downLine?.setPadding(0, paddingTop, 0, paddingBottom)
    }

    /**
     * Only the two lines follow size changes. The axis keeps the size read when setupCoordinates
     * ran.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        upLine?.setCoordinateWidth(w.toFloat())
        upLine?.setCoordinateHeight(h.toFloat())
        downLine?.setCoordinateWidth(w.toFloat())
        downLine?.setCoordinateHeight(h.toFloat())
        LogUtils.DEBUG.d("UpEvenDown", "w=$w, h=$h")
    }

    /**
     * The axis is drawn first so both lines and their fills paint over its grid. The down line is
     * drawn last, so it lies on top where the two overlap.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        coordinates?.apply {
            draw(canvas)
            if (isShow) {
                drawText(canvas)
            }
        }
        upLine?.draw(canvas)
        downLine?.draw(canvas)
    }

    /**
     * Reads width and height at call time, so call it after layout; before layout both are 0 and
     * the axis gets zero size. The 22 dp value is both the left margin for the Y labels and the
     * bottom padding for the time row. The lines get the same left and bottom padding so they line
     * up with the axis. Top padding becomes 0 and replaces the view padding set in initLine.
     */
    fun setupCoordinates() {
        val textSize = UIUtils.dp2px(context, 22f)
        val left = UIUtils.dp2px(context, 22f)

        coordinates = Coordinates(context)
        coordinates?.apply {
            setCoordinateHeight(height.toFloat())
            setCoordinateWidth(width.toFloat())

            setPadding(left, 0, 0, textSize)
        }

        val bottomPadding = textSize
        upLine?.setPadding(left, 0, 0, bottomPadding)
        downLine?.setPadding(left, 0, 0, bottomPadding)
    }

    fun setDataList(list: List<UpEvenDown>?, lineCount: Int) {
        if (list == null || list.isEmpty()) {
            return
        }

        val newList = ArrayList<String>(list.size)
        val oldList = ArrayList<String>(list.size)

        // The max is taken over the sum of the up and down counts, not over either count alone.
        // Example: entries (12, 25) and (30, 7) both sum to 37, so newMax is 37 even though
        // neither line goes above 30.
        var newMax = Int.MIN_VALUE
        for (upEvenDown in list) {
            newMax = max((upEvenDown.rasieLimit + upEvenDown.fallLimit), newMax)
            newList.add(upEvenDown.rasieLimit.toString())
            oldList.add(upEvenDown.fallLimit.toString())
        }

        val maxValue = if (newMax == Int.MIN_VALUE) {
            0f
        } else {
            newMax.toFloat()
        }
        coordinates?.let {
            val times = ArrayList<String>()
            for (upEvenDown in list) {
                // time is multiplied by 1000L as seconds to milliseconds, in Long arithmetic,
                // before being formatted as hours and minutes.
                val time = DateTimeUtils.getTime(upEvenDown.time * 1000L, "HH:mm")
                times.add(time)
            }
            // Passes the raw integer max; updateCoordinates rounds it the same way lineMax is
            // rounded below.
            updateCoordinates(newMax, times)
        }

        // With an axis, the lines use the same rounded max as the labels.
        val lineMax = if (coordinates != null) 10 * ceil(maxValue / 10) else maxValue
        // With the axis, a max of 37 becomes a lineMax of 40, so the lines' top matches the top
        // label. Without the axis, the lines top out at 37.
        upLine?.setAllMaxMinValue(lineMax, 0f, lineCount)
        downLine?.setAllMaxMinValue(lineMax, 0f, lineCount)

        upLine?.setDataList(newList)
        downLine?.setDataList(oldList)

        postInvalidate()

        LogUtils.DEBUG.d(
            "UpEvenDown",
            "newMax=$maxValue, size=$lineCount, ups=$newList,\n downs=$oldList"
        )
    }

    /**
     * Builds five Y labels and an adapter that supplies them and the time labels, then installs
     * the adapter on the axis. Both grid counts are set to 5, and the grid and text colours come
     * from theme attributes.
     */
    private fun updateCoordinates(maxValue: Int, timeList: List<String>) {
        val longitudeNum = 5
        val vertical = 5

        val scaleList = ArrayList<String>()
        // Rounds up to a multiple of 10, the lines' max: 37 becomes 40, labels 0, 10, 20, 30, 40
        // from the bottom row to the top row. A max of 0 gives all zero labels.
        val max = 10 * ceil(maxValue * 1f / 10).toInt()

        // Labels use integer division, so a max not divisible by 4 truncates the middle labels: a
        // max of 30 gives 0, 7, 15, 22, 30.
        for (i in 0 until vertical) {
            scaleList.add((max * i / (vertical - 1)).toString())
        }


        val adapter = object : BigChartOneDayScaleAdapter(1, 0, 2) {
            // yScaleIndex 0 gets the last label, which is the max, and index 4 gets 0. The
            // reversed list is rebuilt on every call.
            override fun getYLeftScaleString(
                dataList: MutableList<Any?>?,
                drawPointIndex: Int,
                showPointNums: Int,
                yScaleIndex: Int,
                totalYScaleNum: Int
            ): String {
                // 刻度列表为升序，Y 轴自上而下取倒序
                return scaleList.reversed()[yScaleIndex]
            }

            // For the non-first position it returns the last time in the data; the first position
            // is left to the base adapter.
            override fun getTime(first: Boolean): String {
                return if (!first) {
                    timeList.last()
                } else {
                    super.getTime(first)
                }
            }

            // Middle labels 1 to 3 take the time at scaleIndex × (count / 4), using integer
            // division; every other index returns an empty string here. Example: 241 points give a
            // gap of 60 and indices 60, 120 and 180. With fewer than 4 points the gap is 0, so all
            // three labels show the first time.
            override fun getOtherIndexTime(scaleIndex: Int): String {
                val count = timeList.size
                val gap = if (longitudeNum > 1) {
                    count / (longitudeNum - 1)
                } else {
                    0
                }
                return if (scaleIndex == 1 || scaleIndex == 2 || scaleIndex == 3) {
                    val index = scaleIndex * gap
                    if (index < count) {
                        timeList[index]
                    } else {
                        ""
                    }
                } else {
                    ""
                }
            }
        }

        adapter.setLeft(scaleList)

        // Theme colours are read again on every call, so a theme change takes effect on the next
        // setDataList.
        coordinates?.apply {
            coordinateScaleAdapter = adapter

            longitudeNums = longitudeNum
            latitudeNums = vertical

            val lineColor = ChartUtils.getColorByAttr(
                context,
                R.attr.market_stock_detail_chart_coordinate
            )

            val textColor = ChartUtils.getColorByAttr(
                context,
                R.attr.hy_chart_time_text
            )

            setLongitudeLineColor(lineColor)
            setLatitudeLineColor(lineColor)
            setBottomTextColor(textColor)

            // isShow = true makes onDraw also call drawText to draw the labels.
            isShow = true
            isAxisOnly = true
        }
    }
}
