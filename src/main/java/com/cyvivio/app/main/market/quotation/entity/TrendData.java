/*
 * Represents one point of a minute-by-minute trend chart: its prices and volumes as strings, a
 * minute offset, and the trade day the point belongs to. The full constructor turns the trade day
 * plus the offset into serverTimeMills. equals and compareTo both combine trade day and offset
 * through DateTimeUtils.getTime, so points from different days compare by that combined time.
 */
package com.cyvivio.app.main.market.quotation.entity;

import net.valvarex.toolkit.DateTimeUtils;

/**
 * 存放走势图每一笔分时数据的实体类
 */
public class TrendData implements Comparable<TrendData>{
    /**
     * The full constructor multiplies this by 60,000, so it holds minutes added to the trade day's
     * parsed start.
     */
    private Long timeMills = 0L;
    private String nowPrice = "";
    private String averagePrice = "";
    private String turnover = "";
    private String isAddFive = "Y";
    private String amount = "";
    private String hold = "";

    //当前的交易日期
    private String tradeDay;
    //时间戳，由tradeDay和timeMills合成
    private Long serverTimeMills = 0L;
    public TrendData() {
    }

    private TrendData(long min, String nowPrice, String averagePrice, String amount, String turnover, String tradeDay) {
        this.timeMills = min;
        this.nowPrice = nowPrice;
        this.averagePrice = averagePrice;
        this.amount = amount;
        this.turnover = turnover;
        this.tradeDay = tradeDay;
        // Example: an offset of 90 adds 90 * 1000 * 60 = 5,400,000 ms to the parsed trade day.
        long timestamp = DateTimeUtils.getTime(tradeDay,"yyyy-MM-dd") + timeMills * 1000 * 60;
        // The timestamp is formatted to a seconds-precision string and parsed back, so
        // serverTimeMills is whatever DateTimeUtils reads from that string.
        String timeStampStr = DateTimeUtils.getTime(timestamp,"yyyy-MM-dd HH:mm:ss");
        setServerTimeMills(DateTimeUtils.getTime(timeStampStr,"yyyy-MM-dd HH:mm:ss"));
    }

    public TrendData(TrendData trendData){
        // A null source leaves every field at its default.
        if(trendData != null){
            this.timeMills = trendData.timeMills;
            this.nowPrice = trendData.nowPrice;
            this.averagePrice = trendData.averagePrice;
            // Turnover and amount are reset to "0", while prices, time, trade day and hold are
            // carried over.
            this.turnover = "0";
            this.isAddFive = trendData.isAddFive;
            this.amount = "0";
            this.tradeDay = trendData.tradeDay;
            this.hold = trendData.hold;
            this.serverTimeMills = trendData.serverTimeMills;
        }
    }
    public TrendData(long min, String nowPrice, String tradeDay) {
        // The average price starts equal to the current price, and both volume fields start at
        // "0".
        this(min, nowPrice, nowPrice, "0", "0", tradeDay);
    }

    public Long getTimeMills() {
        return timeMills;
    }

    public void setTimeMills(Long timeMills) {
        this.timeMills = timeMills;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getTurnover() {
        return turnover;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public String getIsAddFive() {
        return isAddFive;
    }

    public void setIsAddFive(String isAddFive) {
        this.isAddFive = isAddFive;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getHold() {
        return hold;
    }

    public void setHold(String hold) {
        this.hold = hold;
    }

    public String getTradeDay() {
        return tradeDay;
    }

    public void setTradeDay(String tradeDay) {
        this.tradeDay = tradeDay;
    }

    public Long getServerTimeMills() {
        return serverTimeMills;
    }

    public void setServerTimeMills(Long serverTimeMills) {
        this.serverTimeMills = serverTimeMills;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TrendData trendData = (TrendData) o;
        // Equality ignores prices and uses only the combined trade-day time; a null timeMills on
        // either side throws here.
        long timeMill1 = DateTimeUtils.getTime(tradeDay,timeMills.longValue());
        long timeMill2 = DateTimeUtils.getTime(trendData.getTradeDay(),trendData.getTimeMills().longValue());
        return timeMill1 == timeMill2;
    }

    @Override
    public int hashCode() {
        return timeMills != null ? timeMills.hashCode() : 0;
    }

    @Override
    public int compareTo(TrendData anotherTrendData) {
        long timeMills1 = DateTimeUtils.getTime(tradeDay,timeMills.longValue());
        long timeMills2 = DateTimeUtils.getTime(anotherTrendData.getTradeDay(),anotherTrendData.getTimeMills().longValue());
        // Returns the difference between the two combined times, narrowed to int.
        return (int) (timeMills1-timeMills2);
    }

    @Override
    public String toString() {
        return "毫秒:" + timeMills + " 现价:" + nowPrice + "hold = " + hold;
    }
}
