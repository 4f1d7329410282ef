/*
 * One quote row whose fields Gson binds from market, code and exchange_id plus Chinese-named keys.
 * getKey builds its key with Stocks.getKey from market and code, the same helper HotStock uses.
 */
package com.cyvivio.app.main.api.entity;

import com.cyvivio.app.main.market.quotation.Stocks;
import com.google.gson.annotations.SerializedName;

import net.valvarex.toolkit.listener.KeyMark;

public class FactorQuotation implements KeyMark{
    @SerializedName("market")
    public int market;
    @SerializedName("code")
    public String code;
    @SerializedName("exchange_id")
    public int exchangeId;
    /**
     * Gson matches these Chinese strings exactly; renaming a Java field is harmless, but changing
     * an annotation string stops that value from loading.
     */
    @SerializedName("最新")
    public double now; //最新价
    @SerializedName("昨收")
    public double prevClose; //昨收
    @SerializedName("成交量")
    public double volume; //成交量
    @SerializedName("量比")
    public double volumeRate; //量比
    @SerializedName("成交额")
    public double amount; //成交额
    @SerializedName("换手率")
    public double turnoverRate; //换手率
    @SerializedName("涨幅")
    public double priceRiseRate; //涨幅
    @SerializedName("本周涨幅")
    public double weekRiseRate; //周涨幅
    @SerializedName("本月涨幅")
    public double monthRiseRate; //月涨幅
    @SerializedName("本年涨幅")
    public double yearRiseRate; //年涨幅
    @SerializedName("流通市值")
    public double circleMarketVol; //流通市值
    @SerializedName("涨速")
    public double riseSpeed; //涨速
    @SerializedName("所属行业")
    public String industry; //所属行业
    @SerializedName("主力净买")
    public double mainBuy;
    @SerializedName("主力占比")
    public double mainBuyRate;
    @SerializedName("简体名称")
    public String cnName;
    @SerializedName("涨跌额")
    public double priceRise; //涨跌额


    @Override
    public String getKey() {
        return Stocks.getKey(market,code);
    }
}
