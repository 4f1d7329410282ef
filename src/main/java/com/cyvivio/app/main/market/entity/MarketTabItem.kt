package com.cyvivio.app.main.market.entity

/**
 * A tab of the ranking tab grid.
 */
data class MarketTabItem(var tabName: String, var select: Boolean = false)
