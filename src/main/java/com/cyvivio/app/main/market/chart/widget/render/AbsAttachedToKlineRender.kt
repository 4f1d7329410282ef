/*
 * Paints the candles whose dates are listed in dateList in a subclass-chosen color, drawing a body
 * rectangle from open to close and a wick from high to low over each matching visible candle.
 * Subclasses fill dateList, which getDataList exposes, and supply getDrawColor. Candle dates are
 * formatted with pattern and must equal an entry's getRenderDate to match. setViewContainer sizes
 * the shared paint's stroke from the candle width, and getLine expects the bound container to be a
 * CandleLine.
 */
package com.cyvivio.app.main.market.chart.widget.render

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import com.cyvivio.app.main.market.chart.widget.AbsBindViewContainer
import com.cyvivio.app.main.market.chart.widget.RenderDataProvider
import com.cyvivio.app.main.market.chart.widget.RenderDate

import net.valvarex.quote.chart.layer.BaseViewContainer
import net.valvarex.quote.chart.layer.CandleLine
import net.valvarex.quote.chart.layer.CanvasRender

/**
 * 附加在K线条上绘制的渲染。
 */
abstract class AbsAttachedToKlineRender<T : RenderDate>: AbsBindViewContainer(), CanvasRender, RenderDataProvider<T> {

    private val bgPaint = Paint()
    /**
     * 需要渲染的日期数据
     */
    protected val dateList = mutableListOf<T>()

    protected var pattern: String = "yyyy-MM-dd"

    init {
        bgPaint.style = Paint.Style.FILL_AND_STROKE
        bgPaint.isAntiAlias = true
    }

    override fun draw(canvas: Canvas?) {
        val line = getLine()

        val drawPointIndex = line.drawPointIndex
        val showPointNums = line.showPointNums
        val dataList = line.dataList

        // Built fresh on every draw; entries sharing a render date collapse to the last one.
        val dataMap = LinkedHashMap<String, T>()
        dateList.forEach { bean ->
            dataMap[bean.getRenderDate()] = bean
        }
        val round = showPointNums
        for (i in 0 until round) {

            // i is the on-screen slot and newIndex the data index: with drawPointIndex 100 and
            // showPointNums 60, slots 0 to 59 map to data 100 to 159, stopping early at the end of
            // the list.
            val newIndex = i + drawPointIndex
            if (newIndex >= dataList.size) {
                break
            }

            val klineBean = dataList[newIndex]
            val renderInterface = dataMap[klineBean.getTime(pattern)]

            if (renderInterface != null) {
                val sx = line.calculateX(i)
                // The body is the slot width inset by spaceWhileDrawing on each side: pxWidth 10,
                // spaceWhileDrawing 1, paddingStart 5 and i 2 give 26 to 34.
                val leftX = i * line.pxWidth + line.spaceWhileDrawing + line.paddingStart
                val rightX =
                    i * line.pxWidth + line.pxWidth - line.spaceWhileDrawing + line.paddingStart
                val openY = line.calculateY(klineBean.openPrice)
                val closeY = line.calculateY(klineBean.closePrice)
                bgPaint.color = getDrawColor(klineBean, renderInterface)
                drawRect(canvas, RectF(leftX, openY, rightX, closeY))
                // 绘制最高价到最低价的影线
                val highY = line.calculateY(klineBean.heightPrice)
                val lowY = line.calculateY(klineBean.lowPrice)
                canvas?.drawLine(sx, highY, sx, lowY, bgPaint)
            }
        }
    }

    override fun setViewContainer(viewContainer: BaseViewContainer) {
        super.setViewContainer(viewContainer)

        // 根据K线宽度设置画笔粗细
        val line = getLine()
        bgPaint.strokeWidth = line.getStrokeWidthScale(line.pxWidth)
    }

    abstract fun getDrawColor(klineBean: CandleLine.CandleLineBean, bean: T): Int

    override fun getDataList(): List<T> {
        return dateList
    }

    private fun drawRect(canvas: Canvas?, rectF: RectF) {
        canvas?.drawRect(rectF, bgPaint)
    }

    protected open fun getLine(): CandleLine {
        return container as CandleLine
    }
}
