/*
 * Holds one pre-open call-auction trade record parsed by Gson and exposes it as display strings
 * through ViewMerchAuctionItemDataProvider. Null numeric fields fall back to NaN, and a null time
 * falls back to 0, before the values reach the QuoteUtils formatters. Change is measured against a
 * last close that the caller supplies.
 */
package com.cyvivio.app.main.market.entity

import android.content.Context
import com.cyvivio.R
import com.cyvivio.app.main.market.chart.entity.ViewMerchAuctionItemDataProvider
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.google.gson.annotations.SerializedName
import java.util.Date
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.QuoteUtils

/**
 * 盘前集合竞价交易明细
 */
data class MerchAuctionBean(
    @SerializedName("Time")
    var time: Long? = null,//时间
    @SerializedName("Price")
    var price_2: Double? = Double.NaN,//匹配价
    @SerializedName("MatchVolume")
    var matchVolume: Double? = Double.NaN,//匹配量
    @SerializedName("UnMatchVolume")
    var unMatchVolume: Double? = Double.NaN,//未匹配量
    @SerializedName("Flag")
    var flag: String? = null//集合竞价成交方向
) : ViewMerchAuctionItemDataProvider {

    /**
     * A null time formats as the epoch instant rather than failing.
     */
    override val date: String
        get() {
        // time is in seconds
        val date = Date((time ?: 0L) * 1000)
        return DateTimeUtils.formatMD_HM_WEEK.format(date)
    }

    /**
     * Reuses getChange, so both methods share the same NaN fallback for a missing price.
     */
    override fun getChangeStr(lastClose: Double): String {
        return QuoteUtils.getPercentWithSign(getChange(lastClose), 2)
    }

    override fun getChange(lastClose: Double): Double {
        return QuoteUtils.getChangePercent(price_2 ?: Double.NaN, lastClose)
    }

    override fun getVolume(context: Context, marketId: Int): String {
        val showUnit = MarketUtils.getShowVolumeUnit(context, marketId)
        // Scales the matched volume into the market's display unit before formatting.
        val volume: Double = QuoteUtils.getVolume(this.matchVolume ?: Double.NaN, showUnit)
        // These localized suffixes label the scaled magnitude in the formatted volume.
        val units = context.resources.getStringArray(R.array.number_unit)
        return QuoteUtils.getVolume(volume, 2, false, units)
    }

    override val price: String
        get() {
        return QuoteUtils.getPrice(this.price_2 ?: Double.NaN,2)
    }

    override val turnover: String
        get() {
        // Turnover is derived as price times matched volume, for example 10.5 × 2000 = 21000. A
        // null in either field turns the product into NaN.
        val turnover = (this.price_2 ?: Double.NaN) * (this.matchVolume ?: Double.NaN)
        return QuoteUtils.getAmountNum(turnover, 2, false, null)
    }
}
