/*
 * Supplies auction chart data: nullable price and time lists, an optional price range, and
 * per-item providers.
 */
package com.cyvivio.app.main.market.chart.entity

interface ViewMerchAuctionDataProvider {
    val priceList: List<String?>
    val timeList: List<Long?>
    val maxMinPrice: Pair<Double, Double>?
    val viewProviders: List<ViewMerchAuctionItemDataProvider>
}
