/*
 * Lets a chart create an interval title TextView, move it along x, show or hide it, and feed it
 * typed data.
 */
package com.cyvivio.app.main.market.chart.helper

import android.widget.TextView

interface IntervalTitleProvider<T> {

    /**
     * 创建标题
     */
    fun createIntervalTitle(): TextView?

    /**
     * 移动到指定位置
     */
    fun moveIntervalTitleX(x: Float)

    /**
     * 标题可见性
     */
    fun setIntervalTitleVisibility(isVisible: Boolean)

    fun setTitleData(data: T?)
}
