/*
 * Holds one security's fundamentals, moving averages, index weighting and warrant figures as flat
 * public fields. Gson fills these from lowercase JSON keys. Most numeric fields start at NaN so
 * that absent data can be told apart from a real zero. The warrant block and amplitudeExplicate
 * start at 0 instead. getKey identifies the record by market and code, and pe alone is private
 * behind an accessor pair.
 */
package com.cyvivio.app.main.market.quotation.entity;

import com.cyvivio.app.main.market.quotation.Stocks;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import net.valvarex.toolkit.listener.KeyMark;

/**
 * Every field is a primitive or a String, so default Java serialization covers the whole record.
 * KeyMark is satisfied by getKey below.
 */
public class Finance implements Serializable,KeyMark {

    /**
     * marketId and code are the only identity fields. They feed getKey, and they are all the
     * two-argument constructor sets.
     */
    @SerializedName("market")
    public int marketId;
    @SerializedName("code")
    public String code;
    //區分指數企業
    @SerializedName("indexname")
    public String indexName;

    //   指數
    @SerializedName("indexweight")
    public double indexWeight = Double.NaN;//权重
    /**
     * indexWeight and indexSp belong to the index grouping. Like the stock figures below, they
     * remain NaN when their keys are absent.
     */
    @SerializedName("indexsp")
    public double indexSp = Double.NaN;//贡献点

    //    個股
    @SerializedName("currencycode")
    public String currencyCode;

    /**
     * reportDate and yearEnd are kept as raw strings; no method here parses or compares them.
     */
    @SerializedName("reportdate")
    public String reportDate;

    @SerializedName("yearend")
    public String yearEnd;

    @SerializedName("marketcap")
    public double marketCap = Double.NaN;//总市值

    @SerializedName("allcapital")
    public double allCapital = Double.NaN;//总股本

    @SerializedName("circcapital")
    public double circCapital = Double.NaN;//流通股本

    @SerializedName("allasset")
    public double allAsset = Double.NaN;//总资产

    @SerializedName("flowdebt")
    public double flowDebt = Double.NaN;//流动负债

    @SerializedName("perfund")
    public double perFund = Double.NaN;//每股公积金

    @SerializedName("businessprofit")
    public double businessProfit = Double.NaN;//营业利润率

    @SerializedName("pernodistribute")
    public double pernoDistribute = Double.NaN;//未分配利润

    @SerializedName("perincome")
    public double perIncome = Double.NaN;// 每股收益

    @SerializedName("perpureasset")
    public double perPureAsset = Double.NaN;// 每股净资产

    @SerializedName("dorrightrate")
    public double dorRightRate = Double.NaN;// 净资产收益率

    @SerializedName("chperpureasset")
    public double chgPerPureAsset = Double.NaN;// 每股资产变化

    @SerializedName("incomeseason")
    public double incomeSeason = Double.NaN;// 收益增长率

    @SerializedName("yearyield")
    public double yearYield = Double.NaN;

    @SerializedName("yearhigh")
    public double yearHigh = Double.NaN;//年最高价

    @SerializedName("yearlow")
    public double yearLow = Double.NaN;//年最低价

    @SerializedName("week52high")
    public double week52High = Double.NaN;//52周最高价

    @SerializedName("week52low")
    public double week52Low = Double.NaN;//52周最低价

    @SerializedName("dividendps")
    public double dividendps = Double.NaN;//每股股息

    @SerializedName("yearpricechange")
    public double yearPriceChange = Double.NaN;//年价格变化

    @SerializedName("yearmarketchange")
    public double yearMarketChange = Double.NaN;//年市场价格变化

    @SerializedName("avgvolume")
    public double avgvolume = Double.NaN;//平均成交量

    @SerializedName("avgturnover")
    public double avgTurnover = Double.NaN;//平均成交额

    //    系数
    @SerializedName("amplitudeexplicate")
    public double amplitudeExplicate;

    /**
     * showUnit is stored as received; no method in this class reads it.
     */
    @SerializedName("showunit")
    public String showUnit;

    @SerializedName("ma10")
    public double ma10 = Double.NaN;//10日平均

    @SerializedName("ma20")
    public double ma20 = Double.NaN;//20日平均

    @SerializedName("ma50")
    public double ma50 = Double.NaN;//50日平均

    @SerializedName("ma90")
    public double ma90 = Double.NaN;//90日平均

    @SerializedName("ma250")
    public double ma250 = Double.NaN;//250日平均

    @SerializedName("rsi10")
    public double rsi10 = Double.NaN;//10日相对强弱指标

    @SerializedName("osc10")
    public double osc10 = Double.NaN;//10日OSC指标

    @SerializedName("lastpe")
    public double lastPE = Double.NaN;//上年市盈率

    @SerializedName("lastprice2pa")
    public double lastPrice2Pa = Double.NaN;//收盘价/ 每股净资产 (上年年报)

    @SerializedName("lastprice2cashps")
    public double lastPrice2CashPs = Double.NaN;//收盘价/ 每股现金流 (上年年报)

    @SerializedName("lastprice2debtps")
    public double lastPrice2DebtPs = Double.NaN;//收盘价/ 每股债务 (上年年报)

    @SerializedName("lastepsgrowth")
    public double lastEpsGrowth = Double.NaN;//上年每股收益增长率

    @SerializedName("cashps")
    public double cashPs = Double.NaN;//每股现金(上年年报)

    @SerializedName("debtps")
    public double debtPs = Double.NaN;//每股债务(上年年报)

    @SerializedName("cashflowps")
    public double cashFlowPs = Double.NaN;//每股现金流(上年年报)

    // 收益表
    @SerializedName("turnover")
    public double turnover = Double.NaN;//营业额

    @SerializedName("pecialitem")
    public double pecialItem = Double.NaN;//特殊项目

    @SerializedName("profitbeforetax")
    public double profitBeforeTax = Double.NaN;//利润总额

    @SerializedName("tax")
    public double tax = Double.NaN;//税项

    @SerializedName("shareholdertoprofit")
    public double shareHolderToProfit = Double.NaN;//股东盈利

    @SerializedName("depreciation")
    public double depreciation = Double.NaN;//折旧摊销

    // 资产负债
    @SerializedName("fixasset")
    public double fixAsset = Double.NaN;//固定资产

    @SerializedName("invest")
    public double invest = Double.NaN;//投资

    @SerializedName("currentasset")
    public double currentAsset = Double.NaN;//流动资产

    @SerializedName("cash")
    public double cash = Double.NaN;//现金

    @SerializedName("inventory")
    public double inventory = Double.NaN;//存货

    @SerializedName("shortdebt")
    public double shortDebt = Double.NaN;//短期借贷

    @SerializedName("longdebt")
    public double longDebt = Double.NaN;//长期借贷

    @SerializedName("shareholderequity")
    public double shareHolderEquity = Double.NaN;//股东权益

    @SerializedName("currentratio")
    public double currentRatio = Double.NaN;//流动比率

    @SerializedName("quickratio")
    public double quickRatio = Double.NaN;//速动比率

    @SerializedName("longdebt2equity")
    public double longDebt2Equity = Double.NaN;//长期借贷/股东权益

    @SerializedName("alldebt2equity")
    public double allDebt2Equity = Double.NaN;//总借贷/股东权益

    /**
     * allDebt2CapEx has no description of its own but follows the same NaN default as its
     * neighbours.
     */
    @SerializedName("alldebt2capex")
    public double allDebt2CapEx = Double.NaN;

    @SerializedName("netdebt2equity")
    public double fNetDebt2Equity = Double.NaN;//净借贷/股东权益

    // 股本回报
    @SerializedName("returnonequity")
    public double returnOnEquity = Double.NaN;//股东资金回报

    @SerializedName("returnontotalasset")
    public double returnOnTotalAsset = Double.NaN;//总资产回报

    @SerializedName("operatingmargin")
    public double operatingMargin = Double.NaN;//经营毛利

    @SerializedName("profitmargin")
    public double profitMargin = Double.NaN;

    @SerializedName("inventoryturnoverrate")
    public double inventoryTurnoverRate = Double.NaN;//存货周转率

    @SerializedName("dividendpayoutratio")
    public double fDividendPayoutRatio = Double.NaN;//派息比率

    //    权证
    @SerializedName("premium")
    public double premium;

    /**
     * These warrant figures default to 0, not NaN, so a missing key reads the same as a real zero.
     */
    @SerializedName("leverageratio")
    public double leverageRatio;

    @SerializedName("levertrue")
    public double levertrue;

    @SerializedName("inout")
    public double inout;

    @SerializedName("recycling")
    public double recycling;

    @SerializedName("delta")
    public double delta;

    @SerializedName("subscriptionrate")
    public double subscriptionRate;

    @SerializedName("recyclingdiff")
    public double recyclingDiff;

    //認購證百分比
    @SerializedName("warrantinmarket")
    public double warrantInMarket;

    @SerializedName("warrantinmarketper")
    public double warrantInMarketPer;

    //PE
    private double pe;

    /**
     * Passes only marketId and code to Stocks.getKey, so no other field affects the key.
     */
    @Override
    public String getKey() {
        return Stocks.getKey(marketId, code);
    }

    /**
     * With a no-arg constructor, Gson creates instances through it, so the field initialisers run
     * and absent keys keep their NaN defaults.
     */
    public Finance() {

    }

    /**
     * Creates an empty record for one security. Every other field keeps its initial NaN or 0, and
     * null for strings, until filled.
     */
    public Finance(int market, String code) {
        this.marketId = market;
        this.code = code;
    }

    /**
     * pe starts at 0, unlike the NaN default of most numeric fields here.
     */
    public void setPe(double pe){
        this.pe = pe;
    }

    public double getPe(){
        return this.pe;
    }
}
