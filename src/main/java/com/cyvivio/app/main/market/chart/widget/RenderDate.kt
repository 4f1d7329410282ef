/*
 * Supplies a date string for a render item.
 */
package com.cyvivio.app.main.market.chart.widget

interface RenderDate {
    fun getRenderDate(): String
}
