/*
 * Defines the contract for icon signal layers: a render creates its paint in initPaint and draws
 * through handlerDrawIconData. It also receives visibility and tips switches and touch-down
 * events, answering each touch with a Boolean.
 */
package com.cyvivio.app.main.market.chart.widget.render

import android.graphics.Canvas
import android.view.MotionEvent

import com.cyvivio.app.main.market.chart.widget.RenderDataProvider
import com.cyvivio.app.main.market.chart.widget.RenderTotalInterface

import net.valvarex.quote.chart.layer.CanvasRender

/**
 * 绘制Icon信号
 */
interface IconRender: CanvasRender, RenderDataProvider<RenderTotalInterface> {

    fun initPaint()

    /**
     * 处理绘制渲染数据
     *
     * @param canvas 画布
     */
    fun handlerDrawIconData(canvas: Canvas?)

    /**
     * 设置渲染icon信号是否显示
     */
    fun setVisible(isVisible: Boolean)

    /**
     * 设置是否展示tips
     */
    fun setShowTips(isShow: Boolean)

    /**
     * 当按下Action
     */
    fun onActionDown(event: MotionEvent?): Boolean
}
