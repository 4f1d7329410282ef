/*
 * Stores the reason text for one stock from the key "涨停原因2". getKey uses QuoteUtils.getKey with
 * market and code, ignoring exchangeId.
 */
package com.cyvivio.app.main.api.entity;

import com.google.gson.annotations.SerializedName;

import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.listener.KeyMark;

public class LimitRiseReasonFactor implements KeyMark{
    @SerializedName("code")
    public String code;
    @SerializedName("market")
    public int market;
    @SerializedName("exchange_id")
    public int exchangeId;
    @SerializedName("涨停原因2")
    public String limitRiseReason; //涨停原因

    @Override
    public String getKey() {
        return QuoteUtils.getKey(market,code);
    }
}
