package com.cyvivio.app.main.market.quotation.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.valvarex.quote.chart.layer.CandleLine;

/**
 * K-lines of one instrument (reqtype 150 data; the rows are parsed by QuotationModel).
 */
public class KlineDataSet {
    public int market;
    public String code;
    @SerializedName("klinetype")
    public int klineType;
    public int weight;
    public List<CandleLine.CandleLineBean> klines;
    public String serverTime;
}
