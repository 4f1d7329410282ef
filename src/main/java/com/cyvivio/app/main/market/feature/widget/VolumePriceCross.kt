/*
 * Draws a touch crosshair over a volume-by-price chart, plus a floating detail box for the price
 * level under it. move clamps each touch into the plot area and stores it in moveX/moveY. draw
 * then maps moveY to the nearest level in dataList and moveX to a volume value. It draws the two
 * guide lines, a price label at the left edge and a volume label at the bottom, and then the
 * detail box unless isNoPriceCoordinate is set. The box lists the level's price and one row per
 * flag set through onShowingStateChanged. When the kline flag is on and setKlineDataSet has
 * supplied candles, the time and close price of the candle under moveX come first.
 * setVolumePriceDataClicked places the crosshair on a given level without a touch.
 */
package com.cyvivio.app.main.market.feature.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import com.cyvivio.app.main.market.feature.entity.AbVolumePriceData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import net.valvarex.quote.chart.layer.CandleLine
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

/**
 * background fills every label and the detail box, lineColor is used only for the two guide lines,
 * and isTW switches every label prefix between its traditional and simplified spelling.
 */
class VolumePriceCross(
    private var background: Int,
    private val lineColor: Int,
    textColor: Int,
    var textSize: Float,
    val isTW: Boolean
) : AbsVolumePrice<AbVolumePriceData>() {

    companion object {
        const val TAG = "VolumePriceCross"
    }

    /**
     * 1=買入加賣出
     * 2=買入
     * 3=賣出
     * 4=非對盤
     */
    private var line1Showing = false
    /**
     * 1=買入加賣出
     * 2=買入
     * 3=賣出
     * 4=非對盤
     */
    private var line2Showing = false
    /**
     * 1=買入加賣出
     * 2=買入
     * 3=賣出
     * 4=非對盤
     */
    private var line3Showing = false
    /**
     * 1=買入加賣出
     * 2=買入
     * 3=賣出
     * 4=非對盤
     */
    private var line4Showing = false
    /**
     * K线中的买卖
     */
    private var line5Showing = false
    /**
     * Candles for the optional time/price rows. findCandleKlineBeanBy divides the plot width
     * evenly among them, so list order is left-to-right order on screen.
     */
    private var klineDataList = arrayListOf<CandleLine.CandleLineBean>()

    /**
     * 无价格坐标
     */
    private var isNoPriceCoordinate: Boolean = false

    /**
     * Every label uses this paint, and the frame widths are measured with it, so box sizes follow
     * its textSize.
     */
    private val textPaint = Paint()

    /**
     * Shared between the guide lines and the boxes: draw sets its colour to lineColor for the
     * lines and back to background for the boxes.
     */
    private val backgroundPaint = Paint()

    /**
     * Crosshair position in view pixels. Until a move or a click sets it, the -1 values keep draw
     * from painting anything.
     */
    private var moveX = -1f
    private var moveY = -1f

    init {
        textPaint.color = textColor
        textPaint.isAntiAlias = true
        textPaint.style = Paint.Style.FILL
        textPaint.textSize = textSize
        textPaint.strokeWidth = 2f


        backgroundPaint.color = background
        backgroundPaint.isAntiAlias = true
        backgroundPaint.style = Paint.Style.FILL
        textPaint.strokeWidth = 1.5f
    }


    /**
     * Order matters: guide lines first, then the label boxes and texts over them, and the detail
     * box last so it sits on top.
     */
    override fun draw(canvas: Canvas?) {
        // Needs a placed crosshair, isShow() and at least one price level. The size check also
        // ensures findVolumePriceData gets a non-empty list.
        if (moveX != -1f && moveY != -1f && isShow() && dataList.size > 0) {
            val findVolumePriceData = findVolumePriceData(moveY)
            val textHeight = UIUtils.getPaintHeight(textPaint)
            // Label box height is the text height plus 8px above and below, e.g. 20px text gives a
            // 36px box centred on moveY.
            val frameH = textHeight + 8f * 2
            findVolumePriceData?.let { volumePriceData ->
                val left = paddingStart.toFloat()
                val top = paddingTop.toFloat()
                // The horizontal position alone decides the volume shown in the bottom label,
                // independent of the level found from moveY.
                val volume = QuoteUtils.getVolume(findVolumeBy(moveX), true, null)

                backgroundPaint.color = lineColor
                canvas?.drawLine(left, moveY, left + realCoordinateWidth, moveY, backgroundPaint)
                canvas?.drawLine(moveX, top, moveX, top + realCoordinateHeight, backgroundPaint)

                // 价格
                val textWidth =
                    QuoteUtils.getPrice(volumePriceData.price, getDec()).let {
                        textPaint.measureText(it)
                    } + 30f
                val volumeTextW = textPaint.measureText(volume)
                // The bottom box width comes from a fixed sample string, not the real volume text,
                // so the box keeps one width as the volume changes.
                val frameW = textPaint.measureText("####.###") + 30f
                // Example with coordinateWidth 500 and frameW 100: moveX 480 keeps frame1 at 400
                // because 430 is not below 400, while moveX 200 gives frame1 150, centring the box
                // on the line.
                var frame1 = coordinateWidth - frameW
                var frame2 = moveX + frameW / 2

                if (moveX - frameW / 2 < frame1) {
                    frame1 = moveX - frameW / 2
                }
                // Near the left edge the box is pinned to x 0 with its full width, e.g. moveX 30
                // would give -20, so frame1 becomes 0 and frame2 100.
                if (frame1 < 0) {
                    frame1 = 0f
                    frame2 = frame1 + frameW
                }
                // Restores the box colour after the guide lines; drawDetail draws its frame with
                // this paint and relies on this reset.
                backgroundPaint.color = background

                // 绘制y坐标
                canvas?.drawRoundRect(
                    0f,
                    moveY - frameH / 2,
                    textWidth,
                    moveY + frameH / 2,
                    2f, 2f, backgroundPaint
                )

                // 绘制x坐标
                canvas?.drawRoundRect(
                    frame1,
                    coordinateHeight - frameH,
                    frame2,
                    coordinateHeight,
                    2f, 2f, backgroundPaint
                )
                // x 15 is half of the 30px added to textWidth, so the price sits centred in its
                // box. The baseline at moveY + textHeight/3 roughly centres the glyphs on the
                // horizontal line.
                canvas?.drawText(
                    QuoteUtils.getPrice(volumePriceData.price, getDec()),
                    15f,
                    moveY + textHeight / 3,
                    textPaint
                )

                // Centres the volume text horizontally inside the fixed-width bottom box.
                canvas?.drawText(
                    volume,
                    frame1 + (frameW - volumeTextW) / 2,
                    coordinateHeight - frameH / 3,
                    textPaint
                )
                // With isNoPriceCoordinate set, only the crosshair and its two labels are shown.
                if (!isNoPriceCoordinate) {
                    drawDetail(
                        canvas,
                        volumePriceData
                    )
                }
            }
        }
    }

    /**
     * Sizes the box from the enabled rows, places it with getDetailXY and fills it. It then writes
     * the rows one textHeight apart, in the same order their heights were summed.
     */
    private fun drawDetail(
        canvas: Canvas?,
        volumePriceData: AbVolumePriceData
    ) {
        // Width comes from the widest label sample, plus 15px on each side; textX later starts the
        // text at that full 30px from the left.
        val width1 = textPaint.measureText("買入加賣出：####.###")
        val padding = 15f * 2
        val frameW = width1 + padding
        // Row pitch is the text height plus 10px of spacing.
        val textHeight = UIUtils.getPaintHeight(textPaint) + 10f
        // Example with a row pitch of 30, line1 and line2 on, and candles present: 60 + 10 + 30 +
        // 30 + 30 + 15 = 175. Without candles it is 30 + 30 + 30 + 15 = 105. The last term is half
        // a row of bottom padding.
        val frameH =
            if (line5Showing && klineDataList.isNotEmpty()) {
                2 * textHeight + (textHeight / 3) + textHeight + needAddTextHeight(line1Showing, textHeight) +
                        needAddTextHeight(line2Showing, textHeight) +
                        needAddTextHeight(line3Showing, textHeight) + needAddTextHeight(
                    line4Showing,
                    textHeight
                ) + textHeight / 2
            } else {
                textHeight + needAddTextHeight(line1Showing, textHeight) +
                        needAddTextHeight(line2Showing, textHeight) +
                        needAddTextHeight(line3Showing, textHeight) + needAddTextHeight(
                    line4Showing,
                    textHeight
                ) + textHeight / 2
            }
        val arr = getDetailXY(frameW, frameH)
        val left = arr[0]
        var top = arr[1]
        val right = left + frameW
        val bottom = top + frameH
        val textX = left + padding
        canvas?.drawRoundRect(
            left, top,
            right, bottom,
            6f, 6f, backgroundPaint
        )
        // The space for these rows is reserved only when candles exist. They are drawn only when a
        // candle is found under moveX.
        if (line5Showing) {
            val findCandleKlineBeanBy = findCandleKlineBeanBy(moveX)
            findCandleKlineBeanBy?.let {
                // Adds eight hours (28,800,000 ms) to timeMills, then formats the result in the
                // formatter's default time zone.
                val formatTime =
                    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(
                        Date(
                            it.timeMills + 8 * 3600 * 1000
                        )
                    )
                val formatPrice =
                    (if (isTW) "價格：" else "价格：") + QuoteUtils.getPrice(it.closePrice, getDec())
                canvas?.drawText(
                    formatTime,
                    textX,
                    top + textHeight,
                    textPaint
                )

                canvas?.drawText(
                    formatPrice,
                    textX,
                    top + 2 * textHeight,
                    textPaint
                )
                // Moves past the two candle rows and a one-third-row gap, matching the 2 *
                // textHeight + textHeight / 3 reserved in frameH.
                top += 2 * textHeight + (textHeight / 3)
            }

        }

        // The level's own price is always the first row below any candle rows.
        var startY = top + textHeight
        canvas?.drawText(
            QuoteUtils.getPrice(volumePriceData.price, getDec()),
            textX,
            startY,
            textPaint
        )
        /**
         * 1=買入加賣出
         */
        if (line1Showing) {
            // Each enabled row moves the baseline down one pitch, so disabled rows leave no gap.
            startY += textHeight
            canvas?.drawText(
                getDesc(1, volumePriceData.buySellNum),
                textX,
                startY,
                textPaint
            )
        }
        /**
         * 2=買入
         */
        if (line2Showing) {
            startY += textHeight
            canvas?.drawText(
                getDesc(2, volumePriceData.buyNum),
                textX,
                startY,
                textPaint
            )
        }
        /**
         * 3=賣出
         */

        if (line3Showing) {
            startY += textHeight
            canvas?.drawText(
                getDesc(3, volumePriceData.sellNum),
                textX,
                startY,
                textPaint
            )
        }
        /**
         * 4=非對盤
         */
        if (line4Showing) {
            startY += textHeight
            canvas?.drawText(
                getDesc(4, volumePriceData.otherNum),
                textX,
                startY,
                textPaint
            )
        }
    }

    /**
     * 获取显示明细框的坐标
     */
    private fun getDetailXY(frameW: Float, frameH: Float): Array<Float> {

        // The box goes on the side of the crosshair away from the plot centre, 30px from the line.
        // Example: paddingStart 20 and width 400 put the midpoint at 220, so moveX 100 gives left
        // 130 and moveX 300 gives 270 - frameW.
        val arr = arrayOf<Float>(0f, 0f)
        if (moveX < paddingStart + realCoordinateWidth / 2) {
            /**
             * 光标在左半边时，明细框显示在光标右侧
             */
            arr[0] = moveX + 30
            arr[1] = getDetailY(frameH)

        } else {
            /**
             * 光标在右半边时，明细框显示在光标左侧
             */
            arr[0] = moveX - 30 - frameW
            arr[1] = getDetailY(frameH)
        }
        return arr
    }

    /**
     * Places the box 30px below the cursor in the upper half and 30px above it in the lower half.
     * In both cases it is clamped to stay between 0 and coordinateHeight.
     */
    private fun getDetailY(frameH: Float): Float {
        var top: Float
        /**
         * 光标在上半部分时，明细框显示在光标下方
         */
        if (moveY < paddingTop + realCoordinateHeight / 2) {
            top = moveY + 30
            // 判断是否超出边界
            if (top > coordinateHeight - frameH) {
                top = coordinateHeight - frameH
            }
        } else {
            /**
             * 光标在下半部分时，明细框显示在光标上方
             */
            top = moveY - 30 - frameH
            // 判断是否超出边界
            if (top <= 0) {
                top = 0f
            }
        }
        return top
    }

    /**
     * The position follows the row numbering used by the line flags: 1 total, 2 buy, 3 sell, 4
     * non-matched. Each gives a language-specific prefix followed by the formatted volume.
     */
    private fun getDesc(position: Int, vol: Long): String {

        return when (position) {
            1 -> {
                //買入加賣出
                (if (isTW) "買入加賣出：" else "买入加卖出：") + QuoteUtils.getVolume(vol, true, null)
            }
            2 -> {
                //买入
                (if (isTW) "買入：" else "买入：") + QuoteUtils.getVolume(vol, true, null)
            }
            3 -> {
                //卖出
                (if (isTW) "賣出：" else "卖出：") + QuoteUtils.getVolume(vol, true, null)
            }
            4 -> {
                //非对盘
                (if (isTW) "非對盤：" else "非对盘：") + QuoteUtils.getVolume(vol, true, null)
            }
            else -> {
                // Any other position yields the bare volume with no prefix.
                QuoteUtils.getVolume(vol, true, null)
            }
        }
    }

    /**
     * A null event feeds -1 into the clamps, so the stored point lands wherever checkX/checkY put
     * -1, typically the plot's start edge.
     */
    override fun move(event: MotionEvent?) {
        moveX = checkX(event?.x ?: -1f)
        moveY = checkY(event?.y ?: -1f)
    }

    /**
     * Converts y linearly to a price, top edge = maxPrice. Example: max 110, min 100, height 200,
     * dY 50 gives 110 - 50*10/200 = 107.5. It then returns the entry chosen by the loop below.
     */
    private fun findVolumePriceData(y: Float): AbVolumePriceData? {
        val dY = y - paddingTop
        val price = maxPrice - dY * (maxPrice - minPrice) / realCoordinateHeight
        // Walks from the last index down to 0. The first entry priced at or above the target is
        // compared with the entry after it, and the closer one wins, with ties going to the
        // earlier index. With prices descending by index, these are the two levels bracketing the
        // target.
        for (i in dataList.size - 1 downTo -1 + 1) {
            if (dataList[i].price >= price) {
                if (i == dataList.size - 1) {
                    return dataList[i]
                }
                return if (
                    abs(dataList[i].price - price) <=
                    abs(dataList[i + 1].price - price)
                ) {
                    dataList[i]
                } else {
                    dataList[i + 1]
                }
            }
            // When no entry reaches the target price, the first entry is returned.
            if (i == 0) {
                return dataList[i]
            }
        }
        // Reached only with an empty dataList.
        return null
    }

    /**
     * Linear map of the x offset onto the volume span, e.g. paddingStart 50, width 400, span 8000
     * and x 150 give 100/400*8000 = 2000.
     */
    private fun findVolumeBy(x: Float): Float {
        return (x - paddingStart) / realCoordinateWidth * (maxVolume - minVolume)
    }

    /**
     * Clamps x into [paddingStart, paddingStart + realCoordinateWidth], e.g. with 20 and 400, x 5
     * becomes 20 and x 500 becomes 420.
     */
    private fun checkX(x: Float): Float {
        return if (x >= paddingStart + realCoordinateWidth) {
            paddingStart + realCoordinateWidth
        } else if (x < paddingStart) {
            paddingStart.toFloat()
        } else {
            x
        }
    }

    /**
     * Same clamp vertically, into [paddingTop, paddingTop + realCoordinateHeight].
     */
    private fun checkY(y: Float): Float {
        return if (y >= paddingTop + realCoordinateHeight) {
            paddingTop + realCoordinateHeight
        } else if (y < paddingTop) {
            paddingTop.toFloat()
        } else {
            y
        }
    }

    /**
     * Each candle owns an equal slot, and the first slot whose right edge minus 1 is at or past x
     * wins. Example: width 300, 3 candles, paddingStart 0 and x 150 give slot 100, edges 99 and
     * 199, so index 1. An empty list makes the float division infinite and the method returns
     * null.
     */
    private fun findCandleKlineBeanBy(x: Float): CandleLine.CandleLineBean? {
        val line = klineDataList.size
        val filter = realCoordinateWidth / line
        var result: CandleLine.CandleLineBean? = null
        klineDataList.forEachIndexed { index, candleLineBean ->
            if (paddingStart + (index + 1) * filter - 1 >= x && result == null) {
                result = candleLineBean
            }
        }
        // Fallback when no slot edge reached x: a point in the last slot's range picks the last
        // candle, and one at or left of the start picks the first.
        if (result == null && line > 0) {
            if (x >= paddingStart + (line - 1) * filter) {
                //在右侧
                result = klineDataList[line - 1]
            } else if (x <= paddingStart) {
                //在左侧
                result = klineDataList[0]
            }
        }
        return result
    }

    /**
     * 显示的柱状图改变
     * @param line1Showing 买卖
     * @param line2Showing 买入
     * @param line3Showing 卖出
     * @param line4Showing 非对盘
     */
    fun onShowingStateChanged(
        line1Showing: Boolean,
        line2Showing: Boolean,
        line3Showing: Boolean,
        line4Showing: Boolean
    ) {
        // Only stores the flags. The next draw uses them both to size the detail box and to pick
        // its rows.
        this.line1Showing = line1Showing
        this.line2Showing = line2Showing
        this.line3Showing = line3Showing
        this.line4Showing = line4Showing
    }

    /**
     * K线买卖的显示状态改变
     */
    fun onShowingStateChangedForKline(line5Showing: Boolean) {
        // Takes effect on the next draw. It adds the candle time and close rows only while
        // klineDataList is non-empty.
        this.line5Showing = line5Showing
    }

    /**
     * Replaces the contents in place, so the list keeps the new elements even if the caller later
     * changes its own list.
     */
    fun setKlineDataSet(klineList: List<CandleLine.CandleLineBean>) {
        klineDataList.clear()
        klineDataList.addAll(klineList)
    }

    /**
     * Puts the crosshair on the given level's price and volume through the inherited calculateXY,
     * adding the padding to its plot offsets, and turns the layer on. A null level or an empty
     * dataList leaves everything unchanged.
     */
    fun setVolumePriceDataClicked(data: AbVolumePriceData?, vol: Long) {
        if (data == null || dataList.size <= 0) return
        val calculateXY = calculateXY(data.price.toFloat(), vol)
        moveX = calculateXY[0] + paddingStart
        moveY = calculateXY[1] + paddingTop
        setShow(true)
    }


    /**
     * Updates the paint too, so the next draw measures and draws its frames with the new size.
     */
    fun setPaintTextSize(textSize: Float) {
        this.textSize = textSize
        textPaint.textSize = textSize
    }

    /**
     * 设置无价格坐标
     */
    fun setIsNoPriceCoordinate(isNoPriceCoordinate: Boolean = false) {
        this.isNoPriceCoordinate = isNoPriceCoordinate
    }

    /**
     * This overlay keeps no window of points: these getters report 0 and the setters ignore their
     * input.
     */
    override fun getDefaultShowPointNumbers(): Int {
        return 0
    }

    override fun setDefaultShowPointNumbers(showPointNumbers: Int) {

    }

    override fun getDrawPointIndex(): Int {
        return 0
    }

    override fun setDrawPointIndex(drawPointIndex: Int) {

    }

    /**
     * A shown row adds one row pitch to the detail box height, and a hidden row adds nothing.
     */
    private fun needAddTextHeight(isShow: Boolean, textHeight: Float): Float {
        return if (!isShow) {
            0f
        } else textHeight
    }

}
