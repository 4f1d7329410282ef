/*
 * Limit flags for one trading day, bound from Chinese-named JSON keys. Each is method is true only
 * for exactly 1, so 0, 2 or any other value reads false. toString prints the trading day in
 * quotes.
 */
package com.cyvivio.app.main.api.entity;

import com.google.gson.annotations.SerializedName;

public class LimitPatternBean {

    @SerializedName("交易日")
    public long tradeDay;
    @SerializedName("涨停")
    public int limitUp;
    @SerializedName("跌停")
    public int limitDown;
    @SerializedName("炸板")
    public int explodeBoard;
    @SerializedName("撬板")
    public int pierceBoard;

    public boolean isLimitUp() {
        return limitUp == 1;
    }

    public boolean isLimitDown() {
        return limitDown == 1;
    }

    public boolean isExplodeBoard() {
        return explodeBoard == 1;
    }

    public boolean isPierceBoard() {
        return pierceBoard == 1;
    }

    @Override
    public String toString() {
        return "LimitPatternBean{" +
                "交易日='" + tradeDay + '\'' +
                ", 涨停=" + limitUp +
                ", 跌停=" + limitDown +
                ", 炸板=" + explodeBoard +
                ", 撬板=" + pierceBoard +
                '}';
    }
}
