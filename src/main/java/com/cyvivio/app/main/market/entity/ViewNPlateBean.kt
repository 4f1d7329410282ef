/*
 * Carries a trade day and an up-colour flag for one bar, and supplies that day to chart rendering
 * through RenderDate.
 */
package com.cyvivio.app.main.market.entity

import com.cyvivio.app.main.market.chart.widget.RenderDate

/**
 * 大盘涨跌家数红绿柱实体类
 */
data class ViewNPlateBean(
    /**
     * 交易日，渲染日期时使用[getRenderDate]
     */
    var tradeDay: String? = "",
    /**
     * 此周期颜色设置
     */
    var isUpColor: Boolean,
) : RenderDate {

    override fun getRenderDate(): String {
        // A null tradeDay renders as an empty string.
        return tradeDay ?: ""
    }

}
