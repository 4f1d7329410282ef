/*
 * Reads and writes an integer tier for a render item.
 */
package com.cyvivio.app.main.market.chart.widget

interface RenderTier {
    fun getRenderTier(): Int

    fun setRenderTier(tier: Int)
}
