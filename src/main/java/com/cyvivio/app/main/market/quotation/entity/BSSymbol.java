package com.cyvivio.app.main.market.quotation.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A quote of today's picks: when the stock was picked (seconds), its score and its highest rise
 * since, which the list sorts by.
 */
public class BSSymbol extends Symbol {
    @SerializedName("selectedtime")
    public long selectedTime;
    public double optimized = Double.NaN;
    @SerializedName("maxrate")
    public double maxRate = Double.NaN;
}
