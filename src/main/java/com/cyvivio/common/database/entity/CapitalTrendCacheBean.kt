/*
 * Holds one time-stamped capital-flow cache record whose fields are filled from JSON keys named by
 * @SerializedName, and serves it to charts through IndexDataCacheProvider. getTimestamp turns the
 * "Time" text into epoch seconds, and getValue maps a numeric selector to one of four buy or sell
 * amounts as a Float.
 */
package com.cyvivio.common.database.entity

import com.google.gson.annotations.SerializedName
import net.valvarex.quote.chart.entity.IndexDataCacheProvider
import net.valvarex.toolkit.DateTimeUtils

/**
 * Numeric fields are nullable and default to NaN. Within this class, only the four big and big-ex
 * buy and sell amounts are read by getValue; the others are carried as data.
 */
data class CapitalTrendCacheBean(
    var marketId: Int = 0,
    var code: String = "",

    @SerializedName("all")
    var all: Double? = Double.NaN,

    @SerializedName("amount")
    var amount: Double? = Double.NaN,

    @SerializedName("big_amount")
    var bigAmount: Double? = Double.NaN,

    @SerializedName("big_amount_buy")
    var bigAmountBuy: Double? = Double.NaN,

    @SerializedName("big_amount_sell")
    var bigAmountSell: Double? = Double.NaN,

    @SerializedName("big_ex_amount")
    var bigExAmount: Double? = Double.NaN,

    @SerializedName("big_ex_amount_buy")
    var bigExAmountBuy: Double? = Double.NaN,

    @SerializedName("big_ex_amount_sell")
    var bigExAmountSell: Double? = Double.NaN,

    @SerializedName("big_ex_vol_buy")
    var bigExVolBuy: Double? = Double.NaN,

    @SerializedName("big_ex_vol_sell")
    var bigExVolSell: Double? = Double.NaN,

    @SerializedName("big_vol_buy")
    var bigVolBuy: Double? = Double.NaN,

    @SerializedName("big_vol_sell")
    var bigVolSell: Double? = Double.NaN,

    @SerializedName("mid_amount")
    var midAmount: Double? = Double.NaN,

    @SerializedName("mid_amount_buy")
    var midAmountBuy: Double? = Double.NaN,

    @SerializedName("mid_amount_sell")
    var midAmountSell: Double? = Double.NaN,

    @SerializedName("mid_vol_buy")
    var midVolBuy: Double? = Double.NaN,

    @SerializedName("mid_vol_sell")
    var midVolSell: Double? = Double.NaN,

    @SerializedName("other_amount")
    var otherAmount: Double? = Double.NaN,

    @SerializedName("other_vol")
    var otherVol: Double? = Double.NaN,

    @SerializedName("small_amount")
    var smallAmount: Double? = Double.NaN,

    @SerializedName("small_amount_buy")
    var smallAmountBuy: Double? = Double.NaN,

    @SerializedName("small_amount_sell")
    var smallAmountSell: Double? = Double.NaN,

    @SerializedName("small_vol_buy")
    var smallVolBuy: Double? = Double.NaN,

    @SerializedName("small_vol_sell")
    var smallVolSell: Double? = Double.NaN,

    @SerializedName("Time")
    var time: String = "",

    @SerializedName("vol")
    var vol: Double? = Double.NaN
) : IndexDataCacheProvider {

    // Seconds since epoch; the time string is shifted back by 8 hours (28800000 ms), 0 if it can't be parsed
    override fun getTimestamp(): Long {
        // Any exception from parsing, such as an empty or malformed time, is caught, so callers
        // never see a failure here.
        return try {
            (DateTimeUtils.getDate(time, "yyyy-MM-dd HH:mm:ss") - 28800000) / 1000
        } catch (e: Exception) {
            0L
        }
    }

    override fun getValue(param: Int): Float {
        // getValue passes the selector straight through, so the mapping below is the only place to
        // add new selectors.
        return getIndexCapitalTrendCacheDataValueBy(param)
    }

    private fun getIndexCapitalTrendCacheDataValueBy(param: Int): Float {
        // Selectors 19 to 22 pick a field. Any other value returns 0f.
        return when (param) {
            // The conversion goes through toString, so a null field gives 0f, but the default NaN
            // becomes "NaN" and parses to Float.NaN rather than 0f.
            19 -> bigExAmountBuy?.toString()?.toFloat() ?: 0f
            20 -> bigAmountBuy?.toString()?.toFloat() ?: 0f
            21 -> bigExAmountSell?.toString()?.toFloat() ?: 0f
            22 -> bigAmountSell?.toString()?.toFloat() ?: 0f
            else -> 0f
        }
    }

}
