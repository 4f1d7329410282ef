package com.cyvivio.app.main.market.quotation.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Intraday trend of one instrument and day (reqtype 152/158 data; the rows are parsed by
 * QuotationModel).
 */
public class TrendDataSet {
    public int market;
    public String code;
    @SerializedName("tradeday")
    public String day;
    public String serverTime;
    @SerializedName("prevclose")
    public double prevClose = Double.NaN;
    @SerializedName("prevsettle")
    public double prevSettle = Double.NaN;
    public int reqId;
    public List<TrendData> trends;
}
