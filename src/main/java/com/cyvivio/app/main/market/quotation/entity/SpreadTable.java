/*
 * Holds a price-banded spread table for one instrument and finds the spread that applies at a
 * given price. Band upper bounds, the lower bound and spread values are all scaled by 1000.
 * getValue scales the incoming price up, picks the first band in list order whose upper bound
 * covers it, and scales that band's spread back down. toJsonString writes the table out under the
 * same keys it is read from, and getKey ties it to its market and code.
 */
package com.cyvivio.app.main.market.quotation.entity;

import com.cyvivio.app.main.market.quotation.Stocks;
import com.velvono.http.HttpContentParams;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.listener.KeyMark;

import org.json.JSONArray;

public class SpreadTable implements KeyMark{

    public static class SpreadItem{

        @SerializedName("price")
        public double price;

        @SerializedName("spreadvalue")
        public double value;

    }

    @SerializedName("size")
    public int size;

    /**
     * Lower bound of the first band, on the same ×1000 scale as item prices; getValue returns NaN
     * for any price below it.
     */
    @SerializedName("pricefrom")
    public double priceFrom;

    @SerializedName("numofitems")
    public int number;

    @SerializedName("code")
    public String code;

    public int market;

    @SerializedName("spreadtable")
    public List<SpreadItem> items;

    /**
     * The market field is not written here, and a null items list still produces an empty
     * "spreadtable" array.
     */
    public String toJsonString(){
        HttpContentParams params = new HttpContentParams();
        params.put("code", code);
        params.put("numofitems", number);
        params.put("pricefrom", priceFrom);
        params.put("size", size);
        JSONArray array = new JSONArray();
        if(items != null){
            for (SpreadItem item : items) {
                HttpContentParams p = new HttpContentParams();
                p.put("price", item.price);
                p.put("spreadvalue", item.value);
                array.put(p.get());
            }
        }
        params.put("spreadtable", array);
        return params.get().toString();
    }


    /**
     * 根据当前价格，获取对应点差
     * @param currentPrice 当前价格
     * @param greaterEquals 用于计算买入点差时，true时包含区间上限
     * @return 非法返回Double.NaN
     */
    public double getValue(double currentPrice, boolean greaterEquals) {
        // 检测价格
        if(QuoteUtils.illegal(currentPrice) || items == null){
            return Double.NaN;
        }
        // 放大1000倍
        double value = currentPrice * 1000;
        // 判断价格
        if(value < priceFrom){
            return Double.NaN;
        }
        // 计算
        for (SpreadItem item : items) {
            double finalPrice = item.price;
            // Example: with bands (250, 1) then (500, 5) and a price of 0.25, value is 250.
            // Inclusive mode matches the first band and returns 0.001. Exclusive mode skips it
            // because 250 < 250 fails, and returns 0.005 from the second band.
            if(greaterEquals){
                if (value >= priceFrom && value <= finalPrice) {
                    return item.value / 1000;
                }
            }else{
                if (value >= priceFrom && value < finalPrice) {
                    return item.value / 1000;
                }
            }
        }
        return Double.NaN;
    }


    @Override
    public String getKey() {
        return Stocks.getKey(market, code);
    }
}
