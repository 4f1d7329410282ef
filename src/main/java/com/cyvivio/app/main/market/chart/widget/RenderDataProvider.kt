package com.cyvivio.app.main.market.chart.widget

/**
 * 提供渲染数据
 */
interface RenderDataProvider {
    /**
     * Nullable and star-projected, so callers must null-check and cast elements.
     */
    var dataList: MutableList<*>?
}
