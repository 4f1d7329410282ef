/*
 * Creates the sub-chart SubScaleAdapter, configured from the given decimal precision dec.
 */
package com.cyvivio.app.main.market.chart.helper

import com.cyvivio.app.main.market.chart.adapter.SubScaleAdapter

object SubAdapterFactory {

    /**
     * 根据精度创建副图刻度适配器
     */
    fun createSubAdapter(dec: Int, skillType: String): SubScaleAdapter {
        return SubScaleAdapter(dec)
    }
}
