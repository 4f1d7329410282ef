package com.cyvivio.app.main.market.chart.widget

interface RenderTier {
    /**
     * Mutable integer tier held by each implementer.
     */
    var renderTier: Int
}
