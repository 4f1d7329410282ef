/*
 * Draws a bitmap icon under each visible candle whose yyyy-MM-dd date matches a signal in
 * dateList, but only while isShow is set through setVisible. draw hands off to
 * handlerDrawIconData, which walks the visible window and calls drawIcon for each match. Icons are
 * centred on the candle and placed below its low price by a 2.5dp margin plus a tier offset of
 * getRenderTier times tierHeight, so signals with different tiers on one candle stack instead of
 * overlapping. A subclass that returns a value from getDrawIconY fixes the y instead.
 */
package com.cyvivio.app.main.market.chart.widget.render

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable

import com.cyvivio.app.main.market.chart.widget.AbsBindViewContainer
import com.cyvivio.app.main.market.chart.widget.RenderTier
import com.cyvivio.app.main.market.chart.widget.RenderTotalInterface

import net.valvarex.quote.chart.layer.CandleLine
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * 在Candle 中绘制图标，上涨停，下跌停等图标
 */
abstract class AbsIconSignalRender<T : RenderTotalInterface, B>(protected val context: Context) :
    AbsBindViewContainer(), IconRender {

    protected var iconPaint: Paint? = null

    var isShow = false

    /**
     * Pixel height per tier; with the default 0, every tier draws at the same offset.
     */
    var tierHeight: Int = 0

    /**
     * 需要渲染的信号数据
     */
    protected val dateList = mutableListOf<T>()

    override fun initPaint() {
        iconPaint = Paint().apply {
            isAntiAlias = true
        }
    }

    override fun draw(canvas: Canvas?) {
        if (isShow) {
            handlerDrawIconData(canvas)
        }
    }

    override fun handlerDrawIconData(canvas: Canvas?) {
        val line = getLine()

        val drawPointIndex = line.drawPointIndex
        val showPointNums = line.showPointNums
        val dataList = line.dataList

        // Later signals with the same date replace earlier ones, so each render draws at most one
        // icon per candle.
        val dataMap = LinkedHashMap<String, T>()
        dateList.forEach { bean ->
            dataMap[bean.getRenderDate()] = bean
        }
        val round = showPointNums
        for (i in 0 until round) {

            val newIndex = i + drawPointIndex
            if (newIndex >= dataList.size) {
                break
            }

            val lineBean = dataList[newIndex]
            val renderInterface =
                dataMap[lineBean.getTime("yyyy-MM-dd")]

            if (renderInterface != null) {
                val yPoint = lineBean.lowPrice
                val x = line.calculateX(i)
                val y = line.calculateY(yPoint)
                drawIcon(canvas, x, y, renderInterface, lineBean)
            }
        }
    }

    protected open fun getLine(): CandleLine {
        return container as CandleLine
    }

    protected open fun drawIcon(
        canvas: Canvas?,
        x: Float,
        y: Float,
        bean: T,
        lineBean: CandleLine.CandleLineBean
    ) {
        val margin = UIUtils.dp2px(context, 2.5f)
        // getIconWidth() / 2 is integer division: a width of 25 shifts x left by 12.
        val newX = x - getIconWidth() / 2

        var drawY: Float
        val drawIconY = getDrawIconY()
        if (drawIconY == null) {
            val tiler = getTotalTierHeight(bean)

            // Example: y 400, margin 5, tier 2 and tierHeight 30 give drawY 465.
            drawY =
                y + margin + tiler
            LogUtils.DEBUG.d(
                "绘制渲染信号",
                "日期：${bean.getRenderDate()}, y:$drawY, 层级：${bean.getRenderTier()}, 总高度：$tiler"
            )
        } else {
            drawY = drawIconY
        }
        // The resource must decode to a BitmapDrawable or the cast throws; the bitmap is drawn at
        // its own size, with newX and drawY as its top-left corner.
        val drawable = UIUtils.getDrawable(context, getDrawIconResId()) as BitmapDrawable
        val bitmap = drawable.bitmap
        canvas?.drawBitmap(bitmap, newX, drawY, iconPaint)
    }

    override fun setVisible(isVisible: Boolean) {
        this.isShow = isVisible
    }

    /**
     * 计算总层级的高度
     *
     * @param bean 渲染基础接口
     */
    protected fun getTotalTierHeight(bean: RenderTier): Int {
        return bean.getRenderTier() * tierHeight
    }

    override fun getDataList(): List<T> {
        return dateList
    }

    /**
     * 获取绘制icon的图片资源ID
     */
    abstract fun getDrawIconResId(): Int

    /**
     * 获取绘制icon的icon宽度尺寸
     */
    abstract fun getIconWidth(): Int

    /**
     * 获取绘制icon的icon高度尺寸
     */
    abstract fun getIconHeight(): Int

    /**
     * 获取将icon 绘制到相对于Y的高度坐标
     */
    protected open fun getDrawIconY(): Float? {
        return null
    }
}
