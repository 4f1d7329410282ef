/*
 * Holds one row of money-flow and fundamentals data for a listed symbol, extending Symbol with
 * fields that Gson fills from the JSON keys named in the SerializedName annotations. Two copy
 * overloads merge data from other sources into an existing instance: one takes a subset of fields
 * from another row, and the other maps a FactorQuotation onto both inherited quote fields and
 * local ones. The two rise-range getters derive a relative change, one from the inherited price
 * pair and one from the separately parsed Price and Close keys. Most doubles start as NaN so that
 * an absent value stays distinct from a real zero.
 */
package com.cyvivio.app.main.market.feature.entity;

import com.cyvivio.app.main.api.entity.FactorQuotation;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.google.gson.annotations.SerializedName;

import net.valvarex.toolkit.QuoteUtils;

public class CommodityMoneyFlow extends Symbol {
    @SerializedName("RiseSpeed")
    public double riseSpeed = Double.NaN;
    @SerializedName("main_net")
    public double mainNet = Double.NaN;
    @SerializedName("main_rate")
    public double mainRate = Double.NaN;
    @SerializedName("CirclMarketVol")
    public double circlMarketVol = Double.NaN;

    @SerializedName("Code")
    public String moneyFlowCode = null;
    @SerializedName("Market")
    public int moneyFlowMarket = 0;
    @SerializedName("Name")
    public String moneyFlowName = null;
    @SerializedName("Close")//(昨收价)
    public double moneyFlowClose = Double.NaN;
    @SerializedName("Price")//(现价)
    public double moneyFlowPrice = Double.NaN;
    @SerializedName("ShiYingLvTTM")
    public double shiYingLvTTM = Double.NaN;
    @SerializedName("ShiJingLv")
    public double moneyFlowShiJing = Double.NaN;

    @SerializedName("ShouYiLvTTM")
    public double moneyFlowShouYiL = Double.NaN;
    @SerializedName("MeiGuXianJinLiu")
    public double moneyFlowMeiGu = Double.NaN;
    @SerializedName("GuDongRenShuUpRate")
    public double moneyFlowGuDong = Double.NaN;
    @SerializedName("ZhuYingShouRu")
    public double moneyFlowZhuYing = Double.NaN;

    @SerializedName("BlockName")
    public String blockName = null;
    @SerializedName("WeekRise")
    public double weekRise = Double.NaN;
    @SerializedName("CapticalFlow")
    public double moneyInn = Double.NaN;

    /**
     * pos and indexType carry no annotation, so Gson matches them by their Java field names.
     */
    public int pos = 0;//索引号
    public long indexType = 0;

    @SerializedName("BlockMarket")
    public int blockMarket = 0;//板块市场
    @SerializedName("HyBlockID")
    public int blockId = 0;//板块id
    @SerializedName("BlockCode")
    public String blockCode = ""; //板块码

    @SerializedName("OnListMonth")
    public int onListMonth = 0;//上市天数

    @SerializedName("IsLhb")
    public int isLhb = 0; //是否为龙虎榜热门股

    /**
     * The four order-amount fields default to 0 rather than NaN, so a missing key reads as zero.
     */
    @SerializedName("ExBigBuyAmount")
    public double exBigBuyAmount = 0; //特大单买入金额

    @SerializedName("BigBuyAmount")
    public double bigBuyAmount = 0; //大单买入金额

    @SerializedName("ExBigSellAmount")
    public double exBigSellAmount = 0; //特大单卖出金额

    @SerializedName("BigSellAmount")
    public double bigSellAmount = 0; //大单卖出金额

    /**
     * Copies only seven fields; the code, name, price and block identity fields of this instance
     * are left as they were.
     */
    public void copy(CommodityMoneyFlow money) {
        riseSpeed = money.riseSpeed;
        shiYingLvTTM = money.shiYingLvTTM;
        mainNet = money.mainNet;
        mainRate = money.mainRate;
        circlMarketVol = money.circlMarketVol;
        blockName = money.blockName;
        moneyInn = money.moneyInn;
    }

    /**
     * Fills inherited quote fields from the quotation; the quotation's riseSpeed goes into
     * riseRate, and this class's own riseSpeed field is not touched.
     */
    public void copy(FactorQuotation q) {
        name = q.cnName;
        lastClose = q.prevClose;
        price = q.now;
        volumeRate = q.volumeRate;
        amount = q.amount;
        tradeRate = q.turnoverRate;
        mainNet = q.mainBuy;
        mainRate = q.mainBuyRate;
        riseRate = q.riseSpeed;
        circlMarketVol = q.circleMarketVol;
        blockName = q.industry;
    }

    /**
     * Divides the change returned by QuoteUtils.getChange by lastClose; for example, a change of
     * 0.5 on a close of 10 gives 0.05.
     */
    public double getRiseRange() {
        return QuoteUtils.getChange(price, lastClose) / lastClose;
    }

    /**
     * Same calculation on the Price and Close keys; while moneyFlowClose is still NaN the result
     * is NaN.
     */
    public double getCommodityRiseRange(){
        return QuoteUtils.getChange(moneyFlowPrice, moneyFlowClose) / moneyFlowClose;
    }

    /**
     * hitTime, hitPrice and cont have no annotation and are matched by name when parsed with Gson.
     */
    public String hitTime; //触发时间
    public double hitPrice = Double.NaN;
    public int cont; //触发次数

}
