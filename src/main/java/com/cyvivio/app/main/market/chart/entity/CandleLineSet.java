/*
 * Bundles one K-line bar for drawing: its candle, its trader-line bean, the three moving-average
 * texts and a fill-style flag.
 */
package com.cyvivio.app.main.market.chart.entity;

import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.quote.chart.layer.TraderLine;

public class CandleLineSet {

    public CandleLine.CandleLineBean mCandle;
    public TraderLine.CandleLineBean jjsOpt; //交易线
    public String mMa5;
    public String mMa10;
    public String mMa20;
    public int klineCircle = 0;//0:全透  1:当日实心  2:除权除息
}
