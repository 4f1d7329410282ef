/*
 * Draws the axes, tick marks and labels of a volume-by-price chart, with prices on the left axis
 * and volumes along the bottom. The setters store the data, the max-volume marker, the no-price
 * flag and the text size, and draw reads those stored values on every pass. If both value lists
 * are empty, draw shows only the two titles and bare axes spanning the whole coordinate area.
 * Otherwise it draws padded axes, eleven left ticks, bottom ticks and formatted labels. If the
 * stored max-volume price is positive, a rounded tag showing that price is then drawn against the
 * left axis. The point-index and show-count overrides do nothing.
 */
package com.cyvivio.app.main.market.feature.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.cyvivio.app.main.market.feature.entity.AbVolumePriceData
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

/**
 * `isTW` only chooses which script is used for the price title; `priceInMaxVolumeBg` is the tag
 * fill colour, and setMaxVolumePrice can replace it.
 */
class VolumePriceCoordinate(
    var lineColor: Int,
    var textColor: Int,
    private var priceInMaxVolumeBg: Int,
    var textSize: Float,
    val isTW: Boolean
) : AbsVolumePrice<AbVolumePriceData>() {
    /**
     * draw uses this paint for both lines and text and switches its colour and text size several
     * times, so each step sets the colour it needs before drawing.
     */
    private val linePaint = Paint()
    private val textPaint =  Paint()
    /**
     * Price labels for the left axis, drawn from top to bottom in list order; bottomValueList
     * holds volume labels drawn from left to right.
     */
    private val leftValueList = ArrayList<Float>()
    private var isNoPriceCoordinate = false
    private var priceInMaxVolume = 0f
    private val bottomValueList = ArrayList<Long>()
    /**
     * Vertical centre of the max-volume tag in canvas coordinates, already offset by paddingTop in
     * setMaxVolumePrice.
     */
    private var y = 0f
    init {
        linePaint.apply {
            color = lineColor
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeWidth = 3f
            color = lineColor
        }
        textPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeWidth = 1.5f
            color = priceInMaxVolumeBg
            textSize = this@VolumePriceCoordinate.textSize
        }
    }

    override fun getDefaultShowPointNumbers(): Int = 0
    override fun getDrawPointIndex(): Int = 0

    override fun setDrawPointIndex(drawPointIndex: Int) {
    }

    override fun setDefaultShowPointNumbers(showPointNumbers: Int) {
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        // The labelled chart area is the padded box from (paddingStart, paddingTop), with the real
        // coordinate width and height.
        val coordinateStartX = paddingStart.toFloat()
        val coordinateStartY = paddingTop.toFloat()
        val coordinateEndX = coordinateStartX + getRealCoordinateWidth()
        val coordinateEndY = coordinateStartY + getRealCoordinateHeight()
        linePaint.color = textColor
        linePaint.textSize = textSize
        val textCenterHeight = UIUtils.getPaintHeight(linePaint)
        val leftText = if(isTW) "價格" else "价格"
        val rightText = "成交量"
        val rightTextPaddingEndX = coordinateEndX - linePaint.measureText(rightText)
        // With no data, the titles sit at fixed offsets and the axes use the full coordinateWidth
        // and coordinateHeight, ignoring padding.
        if (leftValueList.isEmpty() && bottomValueList.isEmpty()) {
            if (!isNoPriceCoordinate) {
                canvas?.drawText(
                    leftText,
                    30f,
                    10f + textCenterHeight,
                    linePaint
                )
                canvas?.drawText(
                    rightText,
                    rightTextPaddingEndX,
                    coordinateHeight - 20,
                    linePaint
                )
            }
            linePaint.color = lineColor
            //y轴
            canvas?.drawLine(0f, 0f, 0f, coordinateHeight, linePaint)
            //x轴
            canvas?.drawLine(0f, coordinateHeight, coordinateWidth, coordinateHeight, linePaint)
            return
        } else {

            if (!isNoPriceCoordinate) {
                canvas?.drawText(
                    leftText,
                    paddingStart + 30f,
                    10f + textCenterHeight,
                    linePaint
                )
                canvas?.drawText(
                    rightText,
                    rightTextPaddingEndX,
                    coordinateEndY - 10f,
                    linePaint
                )
            }
            linePaint.color = lineColor
            //y轴
            canvas?.drawLine(
                coordinateStartX,
                coordinateStartY,
                coordinateStartX,
                coordinateEndY,
                linePaint
            )
            //x轴
            canvas?.drawLine(
                coordinateStartX,
                coordinateEndY,
                coordinateEndX,
                coordinateEndY,
                linePaint
            )
            //画线间隔
            linePaint.color = textColor
            linePaint.textSize = textSize
            val bottomSize = bottomValueList.size
            val leftSize = leftValueList.size
            // A quarter of the text height, used to shift left labels down from their tick; bottom
            // labels use three of these below the axis.
            val leftStartPosY = 1f * UIUtils.getPaintHeight(linePaint) / 4
            // The divisor is clamped to 1, so an empty or single-value list does not divide by
            // zero. For example, 5 volumes give a spacing of width/4.
            val itemWidth = getRealCoordinateWidth() / Math.max(bottomSize - 1, 1)
            // The left axis is split into ten equal steps, so the loop below draws eleven ticks,
            // 0..10.
            val leftItemHeight = getRealCoordinateHeight() / 10f
            if (!isNoPriceCoordinate) {
                (0..10).forEach {
                    val position = it
                    val positionY = position * leftItemHeight + coordinateStartY
                    canvas?.drawLine(
                        coordinateStartX - 10,
                        positionY,
                        coordinateStartX,
                        positionY,
                        linePaint
                    )
                }
            }

            (0..bottomSize).forEach {
                val position = it
                val positionX = position * itemWidth + coordinateStartX
                canvas?.drawLine(
                    positionX,
                    coordinateEndY,
                    positionX,
                    coordinateEndY + 10,
                    linePaint
                )
            }

            /**
             * 确保绘制的文本在屏幕范围内展示
             */
            var textSize = textSize
            if (!isNoPriceCoordinate) {
                (0 until leftValueList.size).forEach {
                    val position = it
                    var startPosY = 0f
                    val text = QuoteUtils.getPrice(leftValueList[position],getDec())
                    val drawBitmapRightStartX = coordinateStartX - 10
                    var leftStartPosX = drawBitmapRightStartX - linePaint.measureText(text)
                    if (textSize == this.textSize && leftStartPosX <= 0f) {
                        // The size drops by 2 until the label starts right of x = 0. For example,
                        // 14 → 12 → 10 if a label at 12 still begins at or left of zero.
                        while (leftStartPosX <= 0f) {
                            textSize -= 2f
                            linePaint.textSize = textSize
                            leftStartPosX = drawBitmapRightStartX - linePaint.measureText(text)
                        }
                    }
                    // When the size has shrunk, the vertical offset is recomputed from the smaller
                    // paint height.
                    startPosY = when (textSize) {
                        this.textSize -> leftStartPosY
                        else -> 1f * UIUtils.getPaintHeight(linePaint) / 4
                    }
                    // The first label aligns to the top of the axis and the last to its bottom;
                    // middle labels sit at position × leftItemHeight, which matches the ticks when
                    // there are eleven labels.
                    when (position) {
                        0 -> {
                            canvas?.drawText(
                                text,
                                leftStartPosX,
                                coordinateStartY + startPosY,
                                linePaint
                            )
                        }
                        leftSize - 1 -> { //最后一个点
                            canvas?.drawText(
                                text,
                                leftStartPosX,
                                coordinateEndY + startPosY,
                                linePaint
                            )
                        }
                        else -> {
                            val posY = leftItemHeight * position + coordinateStartY + startPosY
                            canvas?.drawText(text, leftStartPosX, posY, linePaint)
                        }
                    }
                }
                // Restores the full text size after any shrinking, so the volume labels are not
                // drawn at the reduced size.
                linePaint.apply {
                    this.textSize = this@VolumePriceCoordinate.textSize
                }

            }
            try {
                (0 until bottomValueList.size).forEach {
                    val text = NumberUtils.format2ChinaHK(bottomValueList[it], 2,true)
                    // The baseline sits three quarters of the paint height below the x axis.
                    val bottomStartPosY = 3 * leftStartPosY + coordinateEndY
                    when (it) {
                        0 -> {
                            canvas?.drawText(
                                text,
                                coordinateStartX,
                                bottomStartPosY,
                                linePaint
                            )
                        }

                        // The last volume label is right-aligned to the axis end and the first is
                        // left-aligned to its start; middle labels are centred on their share of
                        // the width.
                        bottomSize - 1 -> { //最后一个点
                            val textLength = linePaint.measureText(text)
                            canvas?.drawText(
                                text,
                                coordinateEndX - textLength,
                                bottomStartPosY,
                                linePaint
                            )
                        }
                        else -> {
                            val textLength = linePaint.measureText(text)
                            val count = if(bottomSize - 1 == 0)  2 else (bottomSize-1)
                            val posX = getRealCoordinateWidth()/count * it + coordinateStartX - textLength / 2
                            canvas?.drawText(text, posX, bottomStartPosY, linePaint)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            // The tag is the price text width plus 10 px, ending 2 px left of the y axis. If it
            // would start left of 0, it is clamped to 0 and spans rectWidth. It is centred on `y`,
            // with 10 px above and below the text height.
            if (priceInMaxVolume > 0 && !isNoPriceCoordinate) {
                val price = QuoteUtils.getPrice(priceInMaxVolume,getDec())
                val textLength = textPaint.measureText(price)
                val paddingStartOffsetX = 10f
                val paddingStartOffsetY = 10f
                val rectWidth = textLength + paddingStartOffsetX
                val textHeight = UIUtils.getPaintHeight(textPaint)
                val rawStartX = coordinateStartX - rectWidth
                val rectStartX = if (rawStartX < 0f) 0f else rawStartX
                val rectStartY = y - textHeight / 2 - paddingStartOffsetY
                textPaint.color = priceInMaxVolumeBg
                canvas?.drawRoundRect(
                    rectStartX,
                    rectStartY,
                    if (rawStartX < 0) rectWidth else coordinateStartX - 2,
                    y + textHeight / 2 + paddingStartOffsetY,
                    3f,
                    3f,
                    textPaint
                )
                textPaint.color = Color.WHITE
                // White text goes over the filled tag, inset by half the horizontal padding, with
                // its baseline a quarter of the text height below `y`.
                canvas?.drawText(
                    price,
                    rectStartX + paddingStartOffsetX/2,
                    y + textHeight/4,
                    textPaint)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * A null argument leaves that list as it was, while a non-null one replaces its contents. This
     * method does not redraw; the values apply on the next draw.
     */
    fun setCoordinateDataList(priceArray: ArrayList<Float>?, volumeArray: ArrayList<Long>?) {
        priceArray?.let {
            leftValueList.clear()
            leftValueList.addAll(it)
        }
        volumeArray?.let {
            bottomValueList.clear()
            this.bottomValueList.addAll(it)
        }
    }

    /**
     * `y` is relative to the content area, so paddingTop is added. A colour of 0 keeps the current
     * tag background.
     */
    fun setMaxVolumePrice(price: Float, y: Float, priceInMaxVolumeBg: Int = 0) {
        this.priceInMaxVolume = price
        this.y = y + paddingTop
        if (priceInMaxVolumeBg != 0) this.priceInMaxVolumeBg = priceInMaxVolumeBg
    }

    /**
     * When true, draw skips the titles, left ticks, price labels and max-volume tag; the axes,
     * bottom ticks and volume labels are still drawn.
     */
    fun setIsNoPriceCoordinate(isNoPriceCoordinate: Boolean = false) {
        this.isNoPriceCoordinate = isNoPriceCoordinate
    }

    /**
     * Updates the stored size and both paints; draw later resets linePaint's size from this
     * property anyway.
     */
    fun setPaintTextSize(textSize: Float){
        this.textSize = textSize
        textPaint.textSize = textSize
        linePaint.textSize = textSize
    }
}
