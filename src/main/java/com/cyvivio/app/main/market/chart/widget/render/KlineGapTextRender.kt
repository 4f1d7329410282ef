/*
 * Draws the gap price labels that KlineGapRender collects, showing whatever list the latest
 * setDataList call copied in.
 */
package com.cyvivio.app.main.market.chart.widget.render

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import com.cyvivio.R
import com.cyvivio.app.main.market.entity.ViewKlineGapTextBean

import net.valvarex.quote.chart.layer.CanvasRender
import net.valvarex.toolkit.UIUtils

/**
 * K线跳空的文本绘制渲染
 */
class KlineGapTextRender(context: Context) : CanvasRender {

    private val textPaint = Paint()

    private val textSize = UIUtils.sp2px(context, 9.5f)

    private val dataList = mutableListOf<ViewKlineGapTextBean>()

    init {
        textPaint.color = UIUtils.getColorByAttr(context, R.attr.kline_gap_text_color)
        textPaint.textSize = textSize.toFloat()
        textPaint.isAntiAlias = true
    }

    override fun draw(canvas: Canvas?) {
        dataList.forEach {
            // Up-gap labels sit one text size below the rectangle's bottom edge; down-gap labels
            // use its top edge as their baseline.
            val y = if (it.isJumpUp) (it.rectF.bottom + textSize) else it.rectF.top
            val textWidth = textPaint.measureText(it.drawText)
            // Labels start half a candle to the right of the gap but are pulled back to end at
            // maxWidth if they would pass it: left 300, half width 4, text width 50 and maxWidth
            // 340 give x 290.
            val x = if (it.rectF.left + textWidth + it.klineHalfWidth > it.maxWidth) {
                it.maxWidth - textWidth
            } else {
                it.rectF.left + it.klineHalfWidth
            }
            canvas?.drawText(it.drawText, x, y, textPaint)
        }
    }

    fun setDataList(list: List<ViewKlineGapTextBean>) {
        dataList.clear()
        dataList.addAll(list)
    }
}
