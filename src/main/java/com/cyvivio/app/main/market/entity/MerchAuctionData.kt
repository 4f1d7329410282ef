/*
 * Turns one market's call-auction data, as parsed by Gson, into chart inputs: prices, millisecond
 * times, item providers, price range and two volume histograms. All but volumeMinMax come from
 * getFilterData. It keeps beans no later than the auction close. It then fills each integer step
 * from the auction open to the last kept bean with the matching bean, a copy of the previous one,
 * or a NaN placeholder. volumeMinMax reads body directly.
 */
package com.cyvivio.app.main.market.entity

import com.cyvivio.app.main.market.chart.entity.ViewMerchAuctionDataProvider
import com.cyvivio.app.main.market.chart.entity.ViewMerchAuctionItemDataProvider
import com.cyvivio.app.main.market.chart.entity.ViewMerchAuctionVolumeDataProvider
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.common.BUtils
import com.google.gson.annotations.SerializedName
import net.valvarex.quote.chart.layer.Histogram
import net.valvarex.toolkit.QuoteUtils

data class MerchAuctionData(
    @SerializedName("Market")
    var marketId: Int? = null,
    @SerializedName("Code")
    var code: String? = null,
    @SerializedName("Body")
    var body: List<MerchAuctionBean>? = null
) : ViewMerchAuctionDataProvider, ViewMerchAuctionVolumeDataProvider {
    companion object {
        /**
         * Subtracted from bean times before comparing with the auction interval, and added back
         * onto placeholders so they share the beans' time scale.
         */
        private const val TIME_DIFF = 8 * 3600
    }

    override val priceList: List<String>
        get() {
        //过滤干净的数据
        return getFilterData(true).map {
            QuoteUtils.getPrice(
                it.price_2 ?: Double.NaN, 2
            )
        }
    }

    override val timeList: List<Long>
        get() {
        //过滤干净的数据
        val filterData = getFilterData(true)
        if (filterData.isEmpty()) return emptyList()

        // Converts seconds to milliseconds, e.g. time 1000 becomes 1000000.
        return filterData.map {
            ((it.time ?: 0) * 1000)
        }
    }

    override val viewProviders: List<ViewMerchAuctionItemDataProvider>
        get() {
        return getFilterData(true)
    }

    override val maxMinPrice: Pair<Double, Double>
        get() {
        // Result is (max, min). An empty series gives (0.0, 0.0), and a series of only NaN prices,
        // such as all placeholders, gives (NaN, NaN).
        val priceList = getFilterData(true).map {
            it.price_2 ?: Double.NaN
        }
        if (priceList.isNullOrEmpty()) {
            return Pair(0.0, 0.0)
        }
        val removeNaN = priceList.filter {
            !it.isNaN()
        }
        if (removeNaN.isNullOrEmpty()) {
            return Pair(Double.NaN, Double.NaN)
        }
        return Pair(removeNaN.maxOrNull() ?: Double.NaN, removeNaN.minOrNull() ?: Double.NaN)
    }

    //region 成交量
    override val auctionVolume: List<Histogram.HistogramBean>
        get() {
        val showVolumeUnit = MarketUtils.getShowVolumeUnit(BUtils.getApp(), marketId ?: 0)
        // False here, so filler copies are built from time and price alone.
        val filterData = getFilterData(false)
        return filterData.map {
            // Flag "1" maps to 1.0, "2" to -1.0, and anything else, including null on
            // placeholders, to 0.0.
            Histogram.HistogramBean(
                when (it.flag) {
                    "1" -> 1.0
                    "2" -> -1.0
                    else -> 0.0
                },
                QuoteUtils.getVolume(it.matchVolume ?: Double.NaN, showVolumeUnit).toFloat()
            )
        }
    }

    override val unmatchedVolume: List<Histogram.HistogramBean>
        get() {
        val showVolumeUnit = MarketUtils.getShowVolumeUnit(BUtils.getApp(), marketId ?: 0)
        val filterData = getFilterData(false)
        return filterData.map {
            Histogram.HistogramBean(
                when (it.flag) {
                    "1" -> 1.0
                    "2" -> -1.0
                    else -> 0.0
                },
                QuoteUtils.getVolume(it.unMatchVolume ?: Double.NaN, showVolumeUnit).toFloat()
            )
        }
    }

    /**
     * 成交量的最大最小值
     */
    override val volumeMinMax: Pair<Double, Double>
        get() {
        val showVolumeUnit = MarketUtils.getShowVolumeUnit(BUtils.getApp(), marketId ?: 0)
        // Reads body unfiltered; a null or empty body gives (NaN, NaN).
        return body?.run {
            if (this.isNullOrEmpty()) return@run Pair(Double.NaN, Double.NaN)
            // Kotlin's minOf and maxOf over Doubles return NaN if any value is NaN, so one missing
            // volume makes the range NaN.
            val min = minOf(minOf { it.matchVolume ?: Double.NaN }, minOf { it.unMatchVolume ?: Double.NaN }
            )
            // 匹配量与未匹配量各自最大值之和
            val max = maxOf { it.matchVolume ?: Double.NaN } + maxOf { it.unMatchVolume ?: Double.NaN }
            // The upper bound is 90% of the summed maxima: match max 100 and unmatch max 50 give
            // 135 before unit conversion.
            Pair(
                QuoteUtils.getVolume(min, showVolumeUnit),
                QuoteUtils.getVolume(max * 0.9, showVolumeUnit)
            )
        } ?: Pair(Double.NaN, Double.NaN)
    }
    //endregion 成交量

    private fun getFilterData(needCopyVolume: Boolean): List<MerchAuctionBean> {
        body?.takeIf { !it.isNullOrEmpty() } ?: return emptyList()

        // A null market falls back to 1 here, while the volume unit lookup uses 0.
        val marketId = marketId ?: 1
        //周期 开市 到闭市
        val beginEndTimestamp = MarketUtils.getCallAuctionInterval(marketId)
        val openLong = beginEndTimestamp.first.toLong()
        val closeLong = beginEndTimestamp.second.toLong()

        //找出时间不晚于闭市的数据
        val looker = body?.filter {
            (it.time?.minus(TIME_DIFF) ?: return@filter false) <= closeLong
        } ?: emptyList()
        // Beans with a null time or a shifted time past close are already dropped.
        if (looker.isNullOrEmpty()) return emptyList()

        var before: MerchAuctionBean? = null
        val filterData = arrayListOf<MerchAuctionBean>()

        // The walk ends at the shifted time of the last kept bean in body order, not the largest.
        // If that is before open, the result is empty; beans before open are never visited.
        val maxId = looker.last()?.time?.minus(TIME_DIFF) ?: closeLong
        (openLong..maxId).forEach {
            //新数据精准的id
            val foundAccurate = looker.firstOrNull { that ->
                (that.time?.minus(TIME_DIFF) ?: return@firstOrNull false) == it
            }
            //新数据没有 采用上一条的数据
            if (foundAccurate == null) {
                // A filler copy keeps the previous bean's time, so several entries can share a
                // time.
                if (before != null) {
                    val copy = before?.let { previous ->
                        if (needCopyVolume) {
                            MerchAuctionBean(
                                previous.time, previous.price_2,
                                previous.matchVolume, previous.unMatchVolume, previous.flag
                            )
                        } else MerchAuctionBean(previous.time, previous.price_2)
                    }
                    copy?.let { copied ->
                        MerchAuctionBean(
                            copied.time, copied.price_2,
                            copied.matchVolume, copied.unMatchVolume, copied.flag
                        )
                    }?.let {
                        filterData.add(it)
                    }
                    // Later gaps copy this copy, so one bean can fill a run of missing steps.
                    before = copy
                } else {
                    //没有上一次的数据补一条NaN数据
                    filterData.add(
                        MerchAuctionBean(
                            it + TIME_DIFF,
                            Double.NaN,
                            Double.NaN,
                            Double.NaN,
                            null
                        ))
                }
            } else {
                // With duplicate shifted times, firstOrNull takes the first in body order.
                before = foundAccurate
                filterData.add(foundAccurate)
            }
        }

        //根据时间排序下
        return filterData.sortedBy {
            // Placeholders carry step plus TIME_DIFF, so they sort among real beans by raw time.
            it.time
        }
    }
}
