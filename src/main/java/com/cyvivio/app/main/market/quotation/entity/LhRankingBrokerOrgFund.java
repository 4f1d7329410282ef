/*
 * Holds one security's ranking-list institution, seat and hot-money buy/sell figures. read() fills
 * it from a JSONObject, and toString() prints it with Chinese labels.
 */
package com.cyvivio.app.main.market.quotation.entity;

import net.valvarex.toolkit.DateTimeUtils;

import org.json.JSONObject;

public class LhRankingBrokerOrgFund {

    /**
     * marketId and code keep these defaults after read(), which never sets them.
     */
    public int marketId = -1;

    public String code = "";

    /**
     * 天数
     */
    public int days = 0;

    /**
     * 机构买
     */
    public double orgBuy = Double.NaN;
    /**
     * 机构卖
     */
    public double orgSell = Double.NaN;

    /**
     * 买席机构数
     */
    public int orgBuyCount = 0;
    /**
     * 卖席机构数
     */
    public int orgSellCount = 0;

    public long time = 0;

    public double xwBuyAmount = Double.NaN;
    public double xwSellAmount = Double.NaN;
    public double yzBuyAmount = Double.NaN;
    public double yzSellAmount = Double.NaN;

    public long utcTime = 0l;

    /**
     * A null source leaves every field unchanged. Missing keys give 0 for the int and long fields
     * and NaN for doubles read without a default. This follows JSONObject's opt methods.
     */
    public void read(JSONObject src) {
        if (src != null) {
            days = src.optInt("Days");
            orgBuy = src.optDouble("OrgBuy");
            orgSell = src.optDouble("OrgSell");

            orgBuyCount = src.optInt("OrgBuyCount", 0);
            // Read as a double and truncated, so 3.0 or 3.9 both become 3; a missing key gives 0.
            orgSellCount = (int) src.optDouble("OrgSellCount", 0);

            // A missing "Time" leaves time at 0, and utcTime below is still derived from it.
            time = src.optLong("Time");
            // "Time" is in seconds; utcTime is one second before the start of that day
            utcTime = DateTimeUtils.getZeroTime(time * 1000l) / 1000l - 1;

            xwBuyAmount = src.optDouble("XwBuyAmt");
            xwSellAmount = src.optDouble("XwSellAmt");
            yzBuyAmount = src.optDouble("YzBuyAmt");
            yzSellAmount = src.optDouble("YzSellAmt");
        }
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        sb.append("市场：").append(marketId);
        sb.append(", 代码：").append(code);
        sb.append(", N日上榜：").append(days);
        sb.append(", 时间：").append(time);
        sb.append(", 机构买：").append(orgBuy);
        sb.append(", 机构卖：").append(orgSell);
        sb.append(", 买席机构数：").append(orgBuyCount);
        sb.append(", 卖席机构数：").append(orgSellCount);
        sb.append(", 席位买：").append(xwBuyAmount);
        sb.append(", 席位卖：").append(xwSellAmount);
        sb.append(", 游资买：").append(yzBuyAmount);
        sb.append(", 游资卖：").append(yzSellAmount);

        sb.append("]");
        return sb.toString();
    }
}
