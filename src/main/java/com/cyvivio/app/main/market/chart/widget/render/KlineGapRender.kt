/*
 * Shades unfilled price gaps on the candle chart and hands their price labels to a bound
 * KlineGapTextRender. Each draw walks candles from the newest back to the left edge of the visible
 * window, carrying the lowest low and highest high of every newer candle in minPrice and maxPrice.
 * A candle whose high lies below that low is an up gap; one whose low lies above that high is a
 * down gap. Scanning stops after three gaps, and each visible gap is filled from its candle to the
 * chart's right edge.
 */
package com.cyvivio.app.main.market.chart.widget.render

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import com.cyvivio.R
import com.cyvivio.app.main.market.chart.widget.AbsBindViewContainer
import com.cyvivio.app.main.market.entity.ViewKlineGapTextBean

import net.valvarex.quote.chart.layer.CandleLine
import net.valvarex.quote.chart.layer.CanvasRender
import net.valvarex.toolkit.UIUtils

/**
 * k线跳空的渲染
 *
 */
class KlineGapRender(context: Context) : AbsBindViewContainer(), CanvasRender {

    private val bgPaint = Paint()

    private var gapTextRender: KlineGapTextRender? = null

    private var existGapCount: Int = 0
    private val maxGapCount: Int = 3
    private var minPrice = Float.NaN
    private var maxPrice = Float.NaN

    private val gapTexts = mutableListOf<ViewKlineGapTextBean>()

    init {
        bgPaint.color = UIUtils.getColorByAttr(context, R.attr.kline_gap_bg)
        bgPaint.isAntiAlias = true
    }

    override fun draw(canvas: Canvas?) {
        gapTexts.clear()
        // 需要找到当前显示界面的时间最大日期的K线，进行计算出跳空的匹配日期
        // 绘制跳空的两块区域的阴影，注意是此时相对于界面需要的区域
        val line = getLine()
        val drawPointIndex = line.drawPointIndex
        val showPointNums = line.showPointNums
        val dataList = line.dataList

        var dataIndex = dataList.size - 1
        existGapCount = 0
        minPrice = Float.NaN
        maxPrice = Float.NaN
        // Gaps to the right of the visible window still count toward the limit of three but are
        // not drawn; candles left of drawPointIndex are never examined.
        while (-1 < dataIndex && existGapCount < maxGapCount) {
            if (dataIndex < drawPointIndex) {
                break
            }
            val klineBeanTarget = dataList[dataIndex]
            processPriceGap(
                canvas,
                line,
                drawPointIndex,
                showPointNums,
                klineBeanTarget,
                dataIndex
            )
            // Passes the growing label list on each pass; the text render copies it, so after the
            // last pass it holds every drawn gap.
            gapTextRender?.setDataList(gapTexts)
            dataIndex--
        }
    }

    private fun processPriceGap(
        canvas: Canvas?,
        line: CandleLine,
        drawPointIndex: Int,
        showPointNums: Int,
        klineBeanTarget: CandleLine.CandleLineBean,
        dataIndex: Int
    ) {
        // 处理跳空向上的区域
        processGap(
            canvas,
            line,
            klineBeanTarget.heightPrice,
            minPrice,
            drawPointIndex,
            showPointNums,
            dataIndex,
            true
        )

        processGap(
            canvas,
            line,
            maxPrice,
            klineBeanTarget.lowPrice,
            drawPointIndex,
            showPointNums,
            dataIndex,
            false
        )


        // Runs after both checks so that a candle is compared only with newer ones, never with
        // itself.
        updateMaxMinPrice(klineBeanTarget)
    }

    // x轴进行计算，并绘制
    // 需要在外部设定和更新价格坐标的参数
    @SuppressLint("DrawAllocation")
    private fun processGap(
        canvas: Canvas?,
        line: CandleLine,
        cMax: Float,
        cMin: Float,
        drawPointIndex: Int,
        showPointNums: Int,
        dataIndex: Int,
        isJumpUp: Boolean
    ) {
        // cMin is always the higher price. Up gap: a high of 10.0 under a later low of 10.5 shades
        // 10.0 to 10.5, labelled "10.0-10.5". Down gap: a low of 9.5 over a later high of 9.0 is
        // labelled "9.5-9.0". On the newest candle both running prices are NaN: the NaN check
        // rejects the up test, and a NaN cMax makes the down comparison false.
        if (!cMin.isNaN() && cMax < cMin) {
            existGapCount++

            if (!(drawPointIndex <= dataIndex && dataIndex < drawPointIndex + showPointNums)) {
                return
            }
            if (line.pxWidth == 0f) {
                return
            }

            val maxWidth = line.newCoordinateWidth
            val topY = line.calculateY(cMin)
            val bottomY = line.calculateY(cMax)

            // The rectangle starts at the gap candle's slot x and runs to newCoordinateWidth, the
            // same right limit later used to keep the label inside.
            val sX = line.calculateX(dataIndex - drawPointIndex)

            val rectF = RectF(sX, topY, maxWidth, bottomY)
            drawGap(canvas, rectF)
            gapTexts.add(
                ViewKlineGapTextBean(
                    rectF,
                    if (isJumpUp) "$cMax-$cMin" else "$cMin-$cMax",
                    isJumpUp,
                    line.candleHalfWidth,
                    maxWidth
                )
            )
        }
    }

    // 更新最高价和最低价
    private fun updateMaxMinPrice(klineBean: CandleLine.CandleLineBean) {
        if (maxPrice.isNaN() or (maxPrice < klineBean.heightPrice)) {
            maxPrice = klineBean.heightPrice
        }
        if (minPrice.isNaN() or (minPrice > klineBean.lowPrice)) {
            minPrice = klineBean.lowPrice
        }
    }

    private fun drawGap(canvas: Canvas?, rectF: RectF) {
        canvas?.drawRect(rectF, bgPaint)
    }

    private fun getLine(): CandleLine {
        return container as CandleLine
    }


    fun bindKlineGapTextRender(render: KlineGapTextRender?) {
        gapTextRender = render
    }
}
