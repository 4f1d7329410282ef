/*
 * Draws a volume-at-price chart as a stack of layers: four volume lines, a price/volume axis, a
 * close-price polyline and a touch crosshair. Each redraw paints them in that fixed order. Data
 * comes in through setDataList, setKlineDataSet, setOutsideMaxMinPrice and setMaxVolumePriceList,
 * and each of these pushes the same max/min price to every layer so they share one vertical scale.
 * View size and padding are forwarded to all layers in the same way, so their plot areas line up.
 * Touch events and the visibility toggles drive the crosshair, which is told which lines are
 * currently shown.
 */
package com.cyvivio.app.main.market.feature.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.cyvivio.R
import com.cyvivio.app.main.market.feature.entity.AbVolumePriceData
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet
import com.cyvivio.common.ThemeUtil
import net.valvarex.toolkit.UIUtils

/**
 * Owns every layer and is the only place that keeps their price range, size, padding and
 * visibility in step.
 */
class VolumePriceView : View {
    /**
     * 买卖量线
     * 买盘量线
     * 卖盘量线
     * 其他量线
     */
    private lateinit var volumePriceLine1: VolumePriceLine
    private lateinit var volumePriceLine2: VolumePriceLine
    private lateinit var volumePriceLine3: VolumePriceLine
    private lateinit var volumePriceLine4: VolumePriceLine
    //密集成交区坐标（左侧坐标两条线，交点值）
    private lateinit var volumePriceCoordinate: VolumePriceCoordinate
    /**
     * 十字线
     */
    private lateinit var volumePriceCross: VolumePriceCross
    /**
     * K线折线图
     */
    private lateinit var klineBroken: KlineBrokenLine

    //K线最大值
    private var klineMaxPrice: Float = 0.toFloat()
    //K线最小值
    private var klineMinPrice: Float = 0.toFloat()
    /**
     * 最大成交价列表
     */
    private val priceInMaxVolumeArray = ArrayList<Float>()
    /*最大成交量列表*/
    private val maxVolumeInPriceArray = ArrayList<Long>()
    //最大成交量的坐标背景色
    private var priceInMaxVolumeBg: Int = 0

    /**
     * Size in sp for axis and crosshair text. It is converted to pixels when those layers are
     * built, and setNoPriceCoordinate lowers it.
     */
    private var textSize = 12f

    /**
     * While true, onTouchEvent falls back to default View handling, so the crosshair ignores
     * touches.
     */
    private var isLoadingShown: Boolean = false

    /*最外部的点击数据*/
    //用户点击的数据
    private var clickedData: AbVolumePriceData? = null

    /**
     * Set by setNoPriceCoordinate. When true, setKlineDataSet keeps the volume lines' existing
     * price range instead of widening it with close prices.
     */
    private var isNoPriceCoordinate = false
    /**
     * 背景色
     */
    private var bgColor: Int = 0

    /**
     * JvmOverloads generates the one-, two- and three-argument constructors that layout inflation
     * and Java callers need.
     */
    @JvmOverloads
    constructor(
            context: Context,
            attributes: AttributeSet? = null,
            defStyle: Int = 0) : super(context, attributes, defStyle) {
        // Each volume line gets its own stroke colour and fill colour from the theme, and all four
        // share one fill start colour.
        val bsNumLinecolor = UIUtils.getColorByAttr(context, R.attr.feature_ab_bs_num_line)
        val bsNumLineBgColor = UIUtils.getColorByAttr(context, R.attr.feature_ab_bs_num_line_bg)
        val bNumLinecolor = UIUtils.getColorByAttr(context, R.attr.feature_ab_b_num_line)
        val bNumLineBgColor = UIUtils.getColorByAttr(context, R.attr.feature_ab_b_num_line_bg)
        val sNumLinecolor = UIUtils.getColorByAttr(context, R.attr.feature_ab_s_num_line)
        val sNumLineBgColor = UIUtils.getColorByAttr(context, R.attr.feature_ab_s_num_line_bg)
        val oNumLinecolor = UIUtils.getColorByAttr(context, R.attr.feature_ab_o_num_line)
        val oNumLineBgColor = UIUtils.getColorByAttr(context, R.attr.feature_ab_o_num_line_bg)

        val numLineBgStartColor = UIUtils.getColorByAttr(context, R.attr.feature_ab_num_line_bg_start)

        // Kept in a field because setPriceVolume passes it to the axis again on every draw, not
        // only here.
        priceInMaxVolumeBg = UIUtils.getColorByAttr(context, R.attr.feature_ab_coordinate_max_vol_bg)
        bgColor = UIUtils.getColorByAttr(context, R.attr.feature_ab_chart_only_bg)

        volumePriceLine1 = VolumePriceLine(0, bsNumLinecolor, bsNumLineBgColor, numLineBgStartColor)
        volumePriceLine2 = VolumePriceLine(1, bNumLinecolor, bNumLineBgColor, numLineBgStartColor)
        volumePriceLine3 = VolumePriceLine(2, sNumLinecolor, sNumLineBgColor, numLineBgStartColor)
        volumePriceLine4 = VolumePriceLine(3, oNumLinecolor, oNumLineBgColor, numLineBgStartColor)

        // All lines start hidden. Until one is shown, setPriceVolume picks no line and uses volume
        // -1 and price 0.
        volumePriceLine1.setShow(false)
        volumePriceLine2.setShow(false)
        volumePriceLine3.setShow(false)
        volumePriceLine4.setShow(false)


        // The same theme flag is given to both the axis and the crosshair.
        val isTW = ThemeUtil.isTW(context)

        //密集成交区坐标（左侧坐标两条线，交点值）
        volumePriceCoordinate = VolumePriceCoordinate(
                UIUtils.getColorByAttr(context, R.attr.feature_ab_coordinate_line),
                UIUtils.getColorByAttr(context, R.attr.feature_ab_coordinate_text),
                priceInMaxVolumeBg,
                UIUtils.sp2px(context, textSize).toFloat(),
                isTW)
        /**
         * 十字线
         */
        volumePriceCross = VolumePriceCross(
                UIUtils.getColorByAttr(context, R.attr.feature_ab_cross_detail),
                UIUtils.getColorByAttr(context, R.attr.feature_ab_cross_line),
                UIUtils.getColorByAttr(context, R.attr.feature_ab_cross_text),
                UIUtils.sp2px(context, textSize).toFloat(),
                isTW)
        /**
         * K线折线图
         */
        klineBroken = KlineBrokenLine()
        klineBroken.setLineColor(UIUtils.getColorByAttr(context, R.attr.feature_ab_trend_line))

        //设置距离左边距
        setChartViewPadding(
                UIUtils.dp2px(this.context, 45f) + 10,
                UIUtils.dp2px(context, 10f),
                UIUtils.dp2px(context, 10f),
                UIUtils.dp2px(this.context, 15f)
        )
    }

    /**
     * setPriceVolume runs before drawing because the max-volume marker depends on which lines are
     * visible at that moment. The crosshair is drawn last so it sits above every other layer.
     */
    override fun onDraw(canvas: Canvas?) {
        canvas?.drawColor(bgColor)
        setPriceVolume()
        volumePriceLine1.draw(canvas)
        volumePriceLine2.draw(canvas)
        volumePriceLine3.draw(canvas)
        volumePriceLine4.draw(canvas)
        volumePriceCoordinate.draw(canvas)
        klineBroken.draw(canvas)
        volumePriceCross.draw(canvas)
    }
    /*设置最大成交量列表*/
    fun setMaxVolumePriceList(maxVolumeArray: Array<Long>?, priceInMaxVolumeArray: Array<Float>?) {
        // An array is taken only if it has at least 4 entries, one per line. A null or shorter
        // array leaves the previous values in place.
        if (maxVolumeArray != null && maxVolumeArray.size >= 4) {
            maxVolumeInPriceArray.clear()
            maxVolumeInPriceArray.addAll(maxVolumeArray)
        }
        if (priceInMaxVolumeArray != null && priceInMaxVolumeArray.size >= 4) {
            this.priceInMaxVolumeArray.clear()
            this.priceInMaxVolumeArray.addAll(priceInMaxVolumeArray)
        }
    }
    /*设置成交量*/
    private fun setPriceVolume() {
        try {
            // Starting at -1 lets a visible line with volume 0 still be chosen.
            var maxVolume = -1L
            var price = 0f
            if (volumePriceLine1.isShow && maxVolume < maxVolumeInPriceArray[0]) {
                maxVolume = maxVolumeInPriceArray[0]
                price = priceInMaxVolumeArray[0]
            }
            if (volumePriceLine2.isShow && maxVolume < maxVolumeInPriceArray[1]) {
                maxVolume = maxVolumeInPriceArray[1]
                price = priceInMaxVolumeArray[1]
            }
            if (volumePriceLine3.isShow && maxVolume < maxVolumeInPriceArray[2]) {
                maxVolume = maxVolumeInPriceArray[2]
                price = priceInMaxVolumeArray[2]
            }
            if (volumePriceLine4.isShow && maxVolume < maxVolumeInPriceArray[3]) {
                maxVolume = maxVolumeInPriceArray[3]
                price = priceInMaxVolumeArray[3]
            }
            val floats = volumePriceLine1.calculateXY(price, maxVolume)
            volumePriceCoordinate.setMaxVolumePrice(price, floats[1], priceInMaxVolumeBg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * 外部传入数据
     *
     * @param maxVolume 最大成交量
     */
    fun setDataList(list: List<AbVolumePriceData>?, maxVolume: Long) {
        // A null list changes nothing. An empty list still reaches the layers, with max and min
        // price both 0.
        if (list == null) {
            return
        }
        // The sort works on a copy, so the caller's list keeps its order. Prices are sorted high
        // to low, so the first item holds the highest price and the last item the lowest.
        val newList = ArrayList<AbVolumePriceData>()
        newList.addAll(list)
        newList.sortWith(Comparator { o1: AbVolumePriceData, o2: AbVolumePriceData ->
            o2.price.compareTo(o1.price)
        })
        var maxPrice = 0f
        var minPrice = 0f
        // The range set through setOutsideMaxMinPrice is used only when both of its values are
        // nonzero. Otherwise the range comes from the sorted list's two ends.
        if (newList.isNotEmpty()) {
            //外部最高价最低价都不为0的情况下 使用外部最高价最低价
            if (klineMaxPrice != 0f && klineMinPrice != 0f) {
                maxPrice = klineMaxPrice
                minPrice = klineMinPrice
            } else {
                maxPrice = newList[0].price.toFloat()
                minPrice = newList[newList.size - 1].price.toFloat()
            }
            // A flat positive range is widened downward to give the scale height. For example, max
            // and min both 10 become 10 and 7.
            if (maxPrice == minPrice && maxPrice > 0) {
                minPrice = maxPrice * 0.7f
            }
        }
        // Every layer gets the same list and range, so prices map to the same heights in all of
        // them.
        volumePriceLine1.setDataList(newList, maxPrice, minPrice, maxVolume)
        volumePriceLine2.setDataList(newList, maxPrice, minPrice, maxVolume)
        volumePriceLine3.setDataList(newList, maxPrice, minPrice, maxVolume)
        volumePriceLine4.setDataList(newList, maxPrice, minPrice, maxVolume)
        setVolumePriceCoordinate(maxPrice, minPrice, maxVolume)
        volumePriceCross.setDataList(newList, maxPrice, minPrice, maxVolume)
        postInvalidate()
    }

    /**
     * 传入k线数据
     */
    fun setKlineDataSet(dataSet: KlineDataSet?) {
        val klineList = dataSet?.klines
        val priceArr = volumePriceLine1.getMaxMinPrice()
        if (klineList != null) {
            val priceList = ArrayList<String>()
            var maxPrice = priceArr[0]
            var minPrice = priceArr[1]
            for (kline in klineList) {
                priceList.add(kline.closePrice.toString())
                if(!isNoPriceCoordinate) {
                    maxPrice = Math.max(maxPrice, kline.closePrice)
                    minPrice = Math.min(minPrice, kline.closePrice)
                }
            }
            // This is the same flat-range rule as in setDataList: the minimum becomes 70% of the
            // maximum.
            if (maxPrice == minPrice && maxPrice > 0) {
                minPrice = maxPrice * 0.7f
            }
            // Shares the widened range with the lines, crosshair and axis. The polyline gets the
            // same bounds below.
            setMaxMinPrice(maxPrice, minPrice)
            volumePriceCross.setKlineDataSet(klineList)
            klineBroken.setDataList(priceList)
            // Starting at point 0 and showing as many points as there are prices makes the
            // polyline cover the whole k-line list.
            klineBroken.setDrawPointIndex(0)
            klineBroken.yMax = maxPrice
            klineBroken.yMin = minPrice
            klineBroken.setMaxDataValue(maxPrice)
            klineBroken.setMinDataValue(minPrice)
            klineBroken.setShowPointNumber(priceList.size)
            postInvalidate()
        } else {
            cleanKlineDataSet()
        }
    }
    /**
     * Empties only the polyline. The volume lines, axis and crosshair keep their data.
     */
    fun cleanKlineDataSet() {
        klineBroken.setDataList(emptyList())
        postInvalidate()
    }

    /**
     * Changes the price range of every layer except the polyline, and rebuilds the price ticks. It
     * does not rebuild the volume ticks.
     */
    private fun setMaxMinPrice(maxPrice: Float, minPrice: Float) {
        volumePriceLine1.setMaxMinPrice(maxPrice, minPrice)
        volumePriceLine2.setMaxMinPrice(maxPrice, minPrice)
        volumePriceLine3.setMaxMinPrice(maxPrice, minPrice)
        volumePriceLine4.setMaxMinPrice(maxPrice, minPrice)
        volumePriceCross.setMaxMinPrice(maxPrice, minPrice)
        setVolumePriceCoordinate(maxPrice, minPrice)

    }
    /**
     * 数据集合
     *
     * @param maxPrice 最高价
     * @param minPrice 最小价
     */
    private fun setVolumePriceCoordinate(maxPrice: Float,
                                         minPrice: Float) {
        // Builds 11 price ticks from max down to min in equal steps. Example: max 10 and min 7
        // give a step of 0.3 and ticks 10, 9.7, and so on to 7.3, then 7. The minimum is added
        // exactly rather than computed as max - 10 × step.
        val coordinateList = ArrayList<Float>()
        val coordinateSize = 10
        val space = (maxPrice - minPrice) / coordinateSize

        coordinateList.add(maxPrice)
        for (i in 1 until coordinateSize) {
            coordinateList.add(maxPrice - space * i)
        }
        coordinateList.add(minPrice)

        volumePriceCoordinate.setCoordinateDataList(coordinateList, null)
    }

    /**
     * 数据集合
     *
     * @param maxPrice  最高价
     * @param minPrice  最小价
     * @param maxVolume 最大量
     * @param minVolume 最小量
     */
    private fun setVolumePriceCoordinate(maxPrice: Float,
                                         minPrice: Float,
                                         maxVolume: Long,
                                         minVolume: Long = 0) {
        // Volume ticks are min, half of max and max. Half is integer division, so 1001 gives 500.
        // Price ticks are set first, then the volume list is set with a null price list.
        val volumeList = ArrayList<Long>()
        volumeList.add(minVolume)
        volumeList.add(maxVolume / 2)
        volumeList.add(maxVolume)
        setVolumePriceCoordinate(maxPrice, minPrice)
        volumePriceCoordinate.setCoordinateDataList(null, volumeList)
    }

    /**
     * Every layer gets the full view size. The insets they draw within come from
     * setChartViewPadding.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        volumePriceLine1.setCoordinateWidth(w.toFloat())
        volumePriceLine1.setCoordinateHeight(h.toFloat())
        volumePriceLine2.setCoordinateWidth(w.toFloat())
        volumePriceLine2.setCoordinateHeight(h.toFloat())
        volumePriceLine3.setCoordinateWidth(w.toFloat())
        volumePriceLine3.setCoordinateHeight(h.toFloat())
        volumePriceLine4.setCoordinateWidth(w.toFloat())
        volumePriceLine4.setCoordinateHeight(h.toFloat())
        volumePriceCoordinate.setCoordinateWidth(w.toFloat())
        volumePriceCoordinate.setCoordinateHeight(h.toFloat())
        volumePriceCross.setCoordinateWidth(w.toFloat())
        volumePriceCross.setCoordinateHeight(h.toFloat())
        klineBroken.setCoordinateWidth(w.toFloat())
        klineBroken.setCoordinateHeight(h.toFloat())
    }

    /**
     * 显示买卖数量线
     */
    fun showBuySellNumLine(isShown: Boolean) {
        // Each toggle changes one line, then sends the crosshair the current state of all four
        // lines. The redraw then recomputes the max-volume marker for the new set of visible
        // lines.
        volumePriceLine1.setShow(isShown)
        volumePriceCross.onShowingStateChanged(isShown,
                volumePriceLine2.isShow, volumePriceLine3.isShow, volumePriceLine4.isShow)
        postInvalidate()
    }

    /**
     * 显示买入数量线
     */
    fun showBuyNumLine(isShown: Boolean) {
        volumePriceLine2.setShow(isShown)
        volumePriceCross.onShowingStateChanged(volumePriceLine1.isShow,
                isShown, volumePriceLine3.isShow, volumePriceLine4.isShow)
        postInvalidate()
    }

    /**
     * 显示卖出数量线
     */
    fun showSellNumLine(isShown: Boolean) {
        volumePriceLine3.setShow(isShown)
        volumePriceCross.onShowingStateChanged(volumePriceLine1.isShow,
                volumePriceLine2.isShow, isShown, volumePriceLine4.isShow)
        postInvalidate()
    }

    /**
     * 显示其他数量线
     */
    fun showOtherNumLine(isShown: Boolean) {
        volumePriceLine4.setShow(isShown)
        volumePriceCross.onShowingStateChanged(volumePriceLine1.isShow,
                volumePriceLine2.isShow, volumePriceLine3.isShow, isShown)
        postInvalidate()
    }

    /**
     * 显示K线折线图
     */
    fun showKlineBroken(isShown: Boolean) {
        // The crosshair is told separately when the polyline is shown or hidden.
        klineBroken.setShow(isShown)
        volumePriceCross.onShowingStateChangedForKline(isShown)
        postInvalidate()
    }

    /**
     * 更新或清除点击后显示的数据
     *
     * @param clean 是否清除
     */
    fun updateOrCleanClickedVolumePriceData(clean: Boolean) {
        // Clearing forgets the stored selection and hides the crosshair. Otherwise the stored
        // selection is applied again so its volume matches the lines visible now; nothing happens
        // if no selection is stored.
        if (clean) {
            clickedData = null
            volumePriceCross.setShow(false)
        } else {
            setVolumePriceDataClicked(clickedData)
        }
    }

    /**
     * 设置当前点击的数据
     */
    fun setVolumePriceDataClicked(data: AbVolumePriceData?) {
        // Null input is ignored. The volume shown is taken from the first visible line in the
        // order buy-sell, buy, sell, other, and is buy-sell when no line is visible.
        if (data != null) {
            this.clickedData = data

            val volume: Long
            when {
                this.volumePriceLine1.isShow -> volume = data.buySellNum
                this.volumePriceLine2.isShow -> volume = data.buyNum
                this.volumePriceLine3.isShow -> volume = data.sellNum
                this.volumePriceLine4.isShow -> volume = data.otherNum
                else -> volume = data.buySellNum
            }

            this.volumePriceCross.setVolumePriceDataClicked(data, volume)
            postInvalidate()
        }
    }


    /**
     * Down shows the crosshair and up or cancel hides it. Every event, including moves, is passed
     * to move. Returning true keeps the rest of the gesture coming to this view.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (isLoadingShown || !isEnabled) {
            return super.onTouchEvent(event)
        }
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> volumePriceCross.setShow(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                volumePriceCross.setShow(false)
            else -> {
            }
        }
        volumePriceCross.move(event)
        invalidate()
        return true
    }

    fun setLoadingShown(isLoadingShown: Boolean) {
        this.isLoadingShown = isLoadingShown
    }

    /**
     * All layers get the same insets so their plot areas coincide. The constructor uses 45dp plus
     * 10px on the left for the price labels, 10dp at top and right, and 15dp at the bottom.
     */
    private fun setChartViewPadding(left: Int, top: Int, right: Int, bottom: Int) {
        if (volumePriceCross != null) {
            volumePriceCross.setPadding(left, top, right, bottom)
        }

        if (volumePriceCoordinate != null) {
            volumePriceCoordinate.setPadding(left, top, right, bottom)
        }

        if (volumePriceLine1 != null) {
            volumePriceLine1.setPadding(left, top, right, bottom)
        }

        if (volumePriceLine2 != null) {
            volumePriceLine2.setPadding(left, top, right, bottom)
        }

        if (volumePriceLine3 != null) {
            volumePriceLine3.setPadding(left, top, right, bottom)
        }

        if (volumePriceLine4 != null) {
            volumePriceLine4.setPadding(left, top, right, bottom)
        }

        if (klineBroken != null) {
            klineBroken.setPadding(left, top, right, bottom)
        }
    }

    /**
     * 去除左侧坐标
     */
    fun setNoPriceCoordinate() {
        // Switches to a compact layout. Text becomes 9sp, the sides get 2dp padding and the bottom
        // takes a dimension resource. The flag also stops setKlineDataSet from widening the range.
        isNoPriceCoordinate = true
        textSize = 9f
        val space = UIUtils.dp2px(context, 2f)
        val bottom = UIUtils.getDimen(context, R.dimen.kline_ab_handicap_vp_bottom).toInt()
        val textSize = UIUtils.sp2px(context, textSize).toFloat()
        volumePriceCoordinate?.setIsNoPriceCoordinate(true)
        volumePriceCoordinate?.setPaintTextSize(textSize)
        volumePriceCross?.setPaintTextSize(textSize)
        volumePriceCross?.setIsNoPriceCoordinate(true)
        setChartViewPadding(space, space, space, bottom)
        invalidate()
    }

    /**
     * 外部传入最高最低价格
     */
    fun setOutsideMaxMinPrice(maxPrice: Float, minPrice: Float) {
        // The stored values take precedence over the list's range in later setDataList calls, but
        // only while both are nonzero. They are also applied at once to every layer except the
        // polyline.
        this.klineMaxPrice = maxPrice
        this.klineMinPrice = minPrice
        setMaxMinPrice(maxPrice, minPrice)
    }
}
