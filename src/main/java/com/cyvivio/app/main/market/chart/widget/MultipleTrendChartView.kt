/*
 * Draws several unfilled line curves, one per configured color, on one shared grid with computed
 * left-axis labels and time labels. setCurveColors must run first, since it creates one BrokenLine
 * per color. setData then takes each color's TrendHelper from the map and attaches its prices as a
 * child line. It merges every curve's extremes into one range, may widen and round that range, and
 * gives all lines the same range and point count. It also builds the label list read by an
 * anonymous scale adapter. The public flags are read during setData, so set them before calling
 * it. onClickChart adds tap detection on the inner chart.
 */
package com.cyvivio.app.main.market.chart.widget

import android.content.Context
import android.graphics.DashPathEffect
import android.util.AttributeSet
import android.view.MotionEvent
import com.cyvivio.R
import com.cyvivio.app.main.market.chart.adapter.BigChartOneDayScaleAdapter
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.chart.utils.ChartUtils
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.util.toRate
import java.math.BigDecimal
import java.math.RoundingMode
import net.valvarex.quote.chart.layer.BrokenLine
import net.valvarex.quote.chart.layer.Coordinates
import net.valvarex.quote.chart.view.ChartViewItem
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * @describe:自定义的多条曲线图表
 */
class MultipleTrendChartView : ChartViewItem {

    /**
     * Read by getScaleVal: when true, labels come from toRate instead of being divided by
     * coordinateValScale and rounded.
     */
    var isLeftScaleShowPercent = false//左边刻度值是否按百分比显示
    /**
     * When true, setData rounds the label step up and the minimum down to multiples of 10 ×
     * coordinateValScale.
     */
    var isNeedCalculateMaxMin = false//是否需要重新计算刻度的最大最小值

    /**
     * Keyed by color, so a repeated color yields one curve; mutableMapOf keeps insertion order,
     * which decides which color counts as first.
     */
    private val curveColorMap = mutableMapOf<Int, BrokenLine>() //曲线的颜色

    /**
     * Divisor for non-percent labels, where 0 is treated as 1; it also sets the rounding unit used
     * when isNeedCalculateMaxMin is on.
     */
    var coordinateValScale: Double = 1.0//刻度值的缩放比例

    /**
     * When true, the point count is the market's lineCount and middle time labels are fixed
     * strings; when false, both come from the curve data.
     */
    var isDrawNumberFix = true//是否按市场固定的点数和时间刻度绘制
    /**
     * Above 1, widens the merged range around its midpoint: max 100, min 60 and 1.5 give midpoint
     * 80, half-range 20, so the range becomes 110 to 50.
     */
    var maxMinScale = 1.0 //最大值最小值的缩放比例


    /**
     * Every constructor hides the title view.
     */
    constructor(cn: Context) : super(cn) {
        setNoTitleView()
    }

    constructor(cn: Context, attributeSet: AttributeSet) : super(cn, attributeSet, 0) {
        setNoTitleView()
    }


    constructor(cn: Context, attributeSet: AttributeSet, defStyle: Int) : super(cn, attributeSet, defStyle) {
        setNoTitleView()
    }

    /**设置曲线的颜色，颜色的数量即曲线的数量
     * @curveColors 曲线的颜色
     * */
    fun setCurveColors(curveColors: MutableList<Int>) {
        // Drops the lines from the previous call, so only the colors passed here are drawn.
        curveColorMap.clear()
        curveColors.forEach {
            val color = it
            val lineBroken = BrokenLine().also { broken ->
                broken.setFill(false)
                broken.setLineColor(color)
                // Lines do not find their own extremes; setData passes one shared range to every
                // line so all curves use the same vertical scale.
                broken.setCalculateDataExtremum(false)
                broken.setLineStrokeWidth(3.5f)
                broken.setShow(true)
            }
            curveColorMap[color] = lineBroken
        }
    }

    /**
     * 设置坐标轴的路径
     * */
    fun setCoordinateLinePath() {
        val effects = floatArrayOf(5f, 5f)
        val effect = DashPathEffect(effects, 0.0f)

        // Two equal 5-on, 5-off dash effects, one for each effect argument of
        // setNonAxisLineEffect.
        val effects2 = floatArrayOf(5f, 5f)
        val effect2 = DashPathEffect(effects2, 0.0f)

        val dashColor = UIUtils.getColor(context, R.color.transparent)
        mChartViewImp.setNonAxisLineEffect(effect2, dashColor, effect, -1)
    }

    /**根据数据显示图标数据
     * @curveDataMap：曲线数据
     * @longitudeNum 横坐标的刻度数
     * @latitudeNum  纵坐标的刻度数
     * @market 市场
     * @paddingBottom 底部边距
     * @leftScaleWidth 左边刻度的宽度
     * */
    fun setData(curveDataMap: MutableMap<Int, TrendHelper>, longitudeNum: Int = 5, latitudeNum: Int = 7, market: Int = 0, paddingBottom: Int = 0, leftScaleWidth: Int = 0) {
        // Clears the children added by an earlier call, so repeated calls do not stack curves.
        mChartViewImp.removeAllChildren()
        mChartViewImp.setMargin(leftScaleWidth, 0, 0, paddingBottom)
        var index = 0
        // Overwritten on each pass, so it ends as the last color's price count unless fixed mode
        // replaces it.
        var pointCount = 0
        // Starts at 0, and a color without a helper adds 0.0 to both max and min, so such a color
        // pulls the range to include zero.
        var dataMax = 0.0
        var dataMin = Double.MAX_VALUE
        val longitudeTimeList = mutableListOf<String>()//时间刻度值
        curveColorMap.keys.forEach {
            index++
            val lineBroken = curveColorMap[it]
            val priceList = curveDataMap[it]?.parseTimeSharingPrice()
            pointCount = priceList?.size ?: 0
            if (priceList != null) {
                lineBroken?.setDataList(priceList)
                lineBroken?.setDrawPointIndex(0)
                mChartViewImp.addChild(lineBroken)
                // index counts colors, not curves with data, so the coordinate data is set only
                // when the first color has prices.
                if (index == 1) {//将第一条曲线的数据设置给坐标轴
                    mChartViewImp.setCoordinateDataList(priceList)
                }
            }
            val curMax = curveDataMap[it]?.getMaxPrice() ?: 0.0
            val curMin = curveDataMap[it]?.getMinPrice() ?: 0.0
            dataMax = dataMax.coerceAtLeast(curMax)
            dataMin = dataMin.coerceAtMost(curMin)

            // Time labels are taken once, from the first color whose helper yields any times.
            if (!isDrawNumberFix && longitudeTimeList.isEmpty()) {
                //获取时区偏移的毫秒数
                val timezone = MarketUtils.getTimeZone(context, market)
                // The zone offset in hours becomes milliseconds, for example 8 becomes 28,800,000.
                val timestamps = timezone * 3600 * 1000
                curveDataMap[it]?.parseTimeSharingTimeMills()?.forEach { time ->
                    var adjustTime = time + timestamps
                    val timeStr = DateTimeUtils.formatDate(DateTimeUtils.getTime(adjustTime), "yyyy-M-d H:m:s", "HH:mm")
                    longitudeTimeList.add(timeStr)
                    LogUtils.DEBUG.i("南向资金刻度时间：${timeStr}")
                }
            }

            // Runs only on the last color, after every curve's extremes have been merged.
            if (maxMinScale > 1 && index == curveColorMap.size) {
                val p1 = dataMax
                val p2 = dataMin
                val average = (p1 + p2) / 2
                val rate = (p1 - p2) / 2
                dataMax = average + rate * maxMinScale
                dataMin = average - rate * maxMinScale
                LogUtils.DEBUG.e("north_flow_in", "重新计算的最大最小值=[max=$dataMax, min=$dataMin]")
            }
        }
        // Gap between labels, for example max 100, min 30 and 7 rows give 10.
        var differenceVal = (dataMax - dataMin) / latitudeNum
        if (isNeedCalculateMaxMin) {
            val actualScale = 10 * coordinateValScale
            // With scale 1, min 3, max 68 and 7 rows, the step 9.29 rounds up to 10, the minimum
            // becomes 0 and the maximum becomes 70.
            differenceVal = Math.ceil(differenceVal / actualScale) * actualScale//取10的倍数
            dataMin = Math.floor(dataMin / actualScale) * actualScale
            dataMax = differenceVal * latitudeNum + dataMin
        }
        val info = MarketUtils.get(market)
        if (isDrawNumberFix) {
            // Uses 240 points when the market has no info.
            pointCount = info?.lineCount ?: 240
        }

        curveColorMap.keys.forEach {
            curveColorMap[it]?.setMarginRightScale(0)
            // The same range and count for every line keeps all curves aligned on the one axis.
            curveColorMap[it]?.setAllMaxMinValue(dataMax.toFloat(), dataMin.toFloat(), pointCount)
        }

        val newLatitudeNum = latitudeNum
        val leftScaleList = mutableListOf<String>()
        (0 until newLatitudeNum).forEach {
            val cVal = differenceVal * it + dataMin
            LogUtils.DEBUG.e("north_flow_in", "cVal=$cVal")
            val valueStr = if (cVal == Double.POSITIVE_INFINITY || cVal == Double.NEGATIVE_INFINITY || cVal == Double.MAX_VALUE
                    || cVal == Double.MIN_VALUE || cVal == Double.NaN) {
                ""
            } else {
                getScaleVal(cVal)
            }
            leftScaleList.add(valueStr)
        }

        LogUtils.DEBUG.e("north_flow_in", "leftScaleList=${leftScaleList}")

        val scaleAdapter = object : BigChartOneDayScaleAdapter(market) {
            override fun getTime(first: Boolean): String {
                // The first time always comes from the base adapter; the last comes from the
                // data's final time unless in fixed mode.
                return if (first || isDrawNumberFix) {
                    super.getTime(first)
                } else {
                    longitudeTimeList.lastOrNull() ?: ""
                }
            }

            override fun getOtherIndexTime(scale: Int): String {
                if (isDrawNumberFix) {
                    // Fixed mode returns hard-coded labels for scales 1 to 3, with a separate set
                    // for market 2002.
                    return if (market == 2002) {
                        when (scale) {
                            1 -> "11:00"
                            2 -> "13:30"
                            3 -> "14:30"
                            else -> ""
                        }
                    } else {
                        when (scale) {
                            1 -> "10:30"
                            2 -> "11:30"
                            3 -> "14:00"
                            else -> ""
                        }
                    }
                }

                val dataSize = longitudeTimeList.size
                // Spaces labels evenly over the data: 241 times and 5 columns give 60, so scales 1
                // to 3 read indexes 60, 120 and 180.
                val averageCount = if (longitudeNum > 1) {
                    dataSize / (longitudeNum - 1)
                } else {
                    0
                }


                return when (scale) {
                    1, 2, 3 -> {
                        val index = averageCount * scale
                        if (index < dataSize) {
                            longitudeTimeList[index]
                        } else ""
                    }
                    else -> {
                        ""
                    }
                }
            }

            override fun getYLeftScaleString(dataSets: MutableList<Any?>?, index: Int, renderSize: Int, scale: Int, scaleAll: Int): String {
                // The reversed list maps scale 0 to the last, highest label; with 7 labels, scale
                // 0 reads leftScaleList[6].
                return leftScaleList.reversed()[scale]
            }
        }
        scaleAdapter.setLeft(leftScaleList)


        mChartViewImp.apply {
            needChangeYLeftScaleColor(false)
            setCoordinateLongitudeNum(longitudeNum) //设置横向的线的数量
            setCoordinateLatitudeNum(newLatitudeNum)//设置纵向的线的数量
            setCoordinateScaleAdapter(scaleAdapter as Coordinates.CoordinateScaleAdapter<String>)
            setCoordinateLineColor(ChartUtils.getColorByAttr(context, R.attr.market_stock_detail_chart_coordinate))
        }


    }


    /**
     * 根据小数点的个数和数据显示获取用于显示的字符串
     * @scaleVal 原始数值
     * */
    private fun getScaleVal(scaleVal: Double): String {
        // Non-finite values become empty labels.
        if (scaleVal.isInfinite() || scaleVal.isNaN()) {
            return ""
        }

        val showText: String
        showText = if (isLeftScaleShowPercent) {
            scaleVal.toRate()
        } else {
            val aVal = scaleVal / if (coordinateValScale == 0.0) {
                1.0
            } else {
                coordinateValScale
            }
            // For example 12345.678 with scale 1000 and dec 2 becomes "12.35".
            BigDecimal(aVal).setScale(dec, RoundingMode.HALF_UP).toString()
        }

        return showText
    }

    private var downX = 0f
    private var downY = 0f
    private var isChartClickDown = false
    /**
     * Sets the listener on the inner chart, so calling this again replaces the previous tap
     * handler.
     */
    fun onClickChart(click: () -> Unit) {
        mChartViewImp.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                    isChartClickDown = true
                    // Returning false lets the chart go on handling the down event itself.
                    false
                }
                MotionEvent.ACTION_UP -> {
                    // Counts as a tap only when the release is under 10 pixels from the press on
                    // both axes.
                    if (isChartClickDown && Math.abs(downX - event.rawX) < 10 && Math.abs(downY - event.rawY) < 10) {
                        click.invoke()
                        isChartClickDown = false
                    }
                    true
                }
                else -> {
                    // Any other event that has moved 10 or more pixels away cancels the pending
                    // tap.
                    if (Math.abs(downX - event.rawX) >= 10 || Math.abs(downY - event.rawY) >= 10) {
                        isChartClickDown = false
                    }
                    false
                }
            }
        }

    }

}
