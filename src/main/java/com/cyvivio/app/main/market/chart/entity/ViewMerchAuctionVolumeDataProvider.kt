/*
 * Adds auction and unmatched volume histogram bars to the auction data, plus an optional volume
 * range for scaling.
 */
package com.cyvivio.app.main.market.chart.entity

import net.valvarex.quote.chart.layer.Histogram

interface ViewMerchAuctionVolumeDataProvider: ViewMerchAuctionDataProvider {
    //交易量列表
    val auctionVolume: List<Histogram.HistogramBean?>
    val unmatchedVolume: List<Histogram.HistogramBean?>

    /*
    * 交易量的最大最小值
    *  */
    val volumeMinMax: Pair<Double, Double>?
}
