/*
 * Draws limit-up and limit-down marks on the candle chart through the attached-kline base render.
 * Each bean is colored by its isUpColor flag, and the date pattern is set before every draw.
 */
package com.cyvivio.app.main.market.chart.widget.render

import android.graphics.Canvas
import android.graphics.Color

import com.cyvivio.app.main.market.entity.ViewNPlateBean

import net.valvarex.quote.chart.layer.CandleLine

open class LimitUpDownRender : AbsAttachedToKlineRender<ViewNPlateBean>() {
    override fun draw(canvas: Canvas?) {
        // Reassigned on every draw, before super.draw runs, so the base render always sees this
        // pattern.
        pattern = "yyyyMMdd"
        super.draw(canvas)
    }

    @Suppress("UNCHECKED_CAST")
    override fun setDataList(list: List<*>) {
        dateList.clear()
        // The cast is unchecked because of type erasure, so a list of other types only fails
        // later, when an element is read as ViewNPlateBean.
        dateList.addAll(list as Collection<ViewNPlateBean>)
    }

    override fun getDrawColor(klineBean: CandleLine.CandleLineBean, bean: ViewNPlateBean): Int {
        return if (bean.isUpColor) upColor else downColor
    }

    /**
     * Open so that subclasses can supply other colors; the string is parsed again on every read.
     */
    open val upColor: Int
        get() = Color.parseColor("#FF00FF")

    open val downColor: Int
        get() = Color.parseColor("#00FFFF")
}
