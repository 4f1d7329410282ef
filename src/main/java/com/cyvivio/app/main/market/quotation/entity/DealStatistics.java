/*
 * Holds buy, sell and total volume for one security, keyed by market and code. It turns these into
 * shares of the combined buy-plus-sell volume or of a caller-given maximum.
 */
package com.cyvivio.app.main.market.quotation.entity;

import com.cyvivio.app.main.market.quotation.Stocks;
import com.google.gson.annotations.SerializedName;

import net.valvarex.toolkit.listener.KeyMark;

public class DealStatistics implements KeyMark {
    public int market;
    public String code;

    @SerializedName("price")
    public double price;
    @SerializedName("avolumn")
    public double curTotalVolume;
    @SerializedName("bvolumn")
    public double buyVolume;
    @SerializedName("svolumn")
    public double sellVolume;

    public double getVolume() {
        return curTotalVolume;
    }

    public double getBuyRate() {
        return getRate(buyVolume, buyVolume + sellVolume);
    }

    public double getSellRate() {
        return getRate(sellVolume, buyVolume + sellVolume);
    }

    /**
     * Relative to a caller-supplied maximum: 500 of 2000 gives 0.25, and a zero maximum gives 0.
     */
    public double getVolumeRate(double maxVolume) {
        double rate = getRate(curTotalVolume, maxVolume);
        return Double.isNaN(rate) ? 0 : rate;
    }

    @Override
    public String getKey() {
        return Stocks.getKey(market, code);
    }

    /**
     * A zero denominator returns 0, not NaN, so with no volume both buy and sell rates are 0. Buy
     * 30 and sell 70 give 0.3 and 0.7.
     */
    private double getRate(double cur, double all) {
        if (all != 0) {
            return cur / all;
        }
        return 0;
    }
}
