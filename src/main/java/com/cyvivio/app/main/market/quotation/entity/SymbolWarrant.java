/*
 * Carries the quote and terms for a single warrant or bull/bear contract, filled from JSON and
 * keyed by market and code. Most numeric fields start as NaN, so a value the payload leaves out
 * stays apart from a real zero. The market id alone decides isWarrant versus isBullBear. calculate
 * refreshes the two derived amounts from an underlying price using the inherited BaseWarrant
 * helpers.
 */
package com.cyvivio.app.main.market.quotation.entity;

import com.cyvivio.app.main.market.quotation.Stocks;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.listener.KeyMark;

public class SymbolWarrant extends BaseWarrant implements KeyMark, Serializable{
    public String code;
    @SerializedName("market")
    public int marketId;
    @SerializedName("expiredate")
    public String expireDate;
    @SerializedName("lasttradeday")
    public String lastTradeDay;
    @SerializedName("splitoffratio")
    public double splitOffRatio = Double.NaN;
    @SerializedName("shortname")
    public String shortName;
    @SerializedName("tradecode")
    public String tradeCode;
    @SerializedName("holdamount")
    public double holdAmount;
    @SerializedName("streetratio")
    public double streetRatio;
    @SerializedName("streetvolumn")
    public double streetVolume;
    @SerializedName("subscriptionrate")
    public double subscriptionRate = Double.NaN;
    @SerializedName("inandoutamount")
    public double inAndOutAmount = Double.NaN;
    @SerializedName("strikeprice")
    public double strikePrice = Double.NaN;
    @SerializedName("callprice")
    public double callPrice = Double.NaN;
    @SerializedName("effectivelever")
    public double effectiveLever = Double.NaN;
    @SerializedName("levertrue")
    public double levertrue = Double.NaN;
    @SerializedName("leverratio")
    public double leverageRatio = Double.NaN;
    @SerializedName("stretchband")
    public double stretchBand = Double.NaN;
    @SerializedName("recyclingprice")
    public double recyclingPrice = Double.NaN;
    /**
     * The field is called price, but it maps to the payload's "now" key.
     */
    @SerializedName("now")
    public double price = Double.NaN;
    public double open = Double.NaN;
    public double high = Double.NaN;
    public double low = Double.NaN;
    @SerializedName("avg")
    public double average = Double.NaN;
    @SerializedName("settle")
    public double settlePrice = Double.NaN;
    @SerializedName("lastclose")
    public double lastClose = Double.NaN;
    @SerializedName("lastsettle")
    public double lastSettle = Double.NaN;
    @SerializedName("curvolume")
    public double curVolume = Double.NaN;
    public double volume = Double.NaN;
    public double amount = Double.NaN;
    public double delta = Double.NaN;
    /**
     * putOrCall has no NaN default, so an absent value reads as 0 when it is passed to calculate.
     */
    @SerializedName("putorcall")
    public int putOrCall;
    public double andsome = Double.NaN;

    public String name;
    public String enname;
    public String twname;
    public double unit;
    public double premium;
    public String serverTime;
    public String ensname;
    public String twsname;

    @Override
    public String getKey() {
        return Stocks.getKey(marketId, code);
    }

    /**
     * Reformats expireDate from the trade-date pattern into the full-date pattern.
     */
    public String getFormatExpireDate(){
        return getFormatDate(expireDate);
    }

    public String getFormatDate(String dateStr){
        // Any parse failure returns "--", while a null parse result hands back the input string
        // unchanged.
        String result = "--";
        try {
            Date date = DateTimeUtils.formatSimpleFullDateTrade.parse(dateStr);
            result = date != null ? DateTimeUtils.formatSimpleFullDate.format(date) : dateStr;
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    /**
     * 判断是否窝轮卡券
     *
     * @return true means IS
     */
    @Override
    public boolean isWarrant() {
        return marketId == 2003;//窝轮
    }

    /**
     * 判断是否牛熊证
     *
     * @return true means IS
     */
    @Override
    public boolean isBullBear() {
        return marketId == 2004;//牛熊证
    }

    /**
     * 计算当前价对应的内/外 回收价
     */
    @Override
    public void calculate(double basePrice) {
        // Both derived fields are overwritten on every call. inAndOutAmount uses putOrCall and
        // name, and recyclingPrice is measured against callPrice.
        inAndOutAmount = calculateInAndOutAmount(basePrice, strikePrice, putOrCall, name);
        recyclingPrice = calculateRecyclingPrice(basePrice, callPrice);
    }
}
