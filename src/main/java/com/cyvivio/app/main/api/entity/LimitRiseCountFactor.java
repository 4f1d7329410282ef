/*
 * Per-day counts for two consecutive-board heights, with the trading day as the only key. marketId
 * is left out, so rows for the same day in different markets share a key.
 */
package com.cyvivio.app.main.api.entity;

import com.google.gson.annotations.SerializedName;

import net.valvarex.toolkit.listener.KeyMark;

public class LimitRiseCountFactor implements KeyMark{

    @Override
    public String getKey() {
        return String.valueOf(tradeDay);
    }

    @SerializedName("market")
    public int marketId;

    @SerializedName("交易日")
    public long tradeDay;

    @SerializedName("2_连板高度")
    public int limitRiseCount2;

    @SerializedName("3_连板高度")
    public int limitRiseCount3;

    @Override
    public String toString() {
        // Prints as a bracketed list: marketId, tradeDay, then the two counts.
        return "[" + marketId + "," + tradeDay + "," + limitRiseCount2 + "," + limitRiseCount3 + "]";
    }
}
