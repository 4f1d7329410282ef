package com.cyvivio.app.main.market.chart.widget

/**
 * 提供渲染数据
 */
interface RenderDataProvider<T> {

    fun getDataList(): List<T>

    /**
     * Takes any list; elements that are not of the render's type are left out.
     */
    fun setDataList(list: List<*>)
}
