/*
 * Represents one row of a warrant or bull/bear list, filled from JSON and then kept current by
 * pushed quotes. copy takes a reference close from a Symbol into lastClose. copyPush overwrites
 * price, strike, amount, volume and best bid/ask from a Symbol with the same key, recomputing the
 * change figures only when lastClose is known, so copy must run before pushes for change to
 * update. Taking any field from a push sets the copy-push flag, which clearCopyPushState resets.
 * calculate derives the in/out amount and the distance to the recycling price from an underlying
 * price.
 */
package com.cyvivio.app.main.market.quotation.entity;

import android.text.TextUtils;

import com.cyvivio.app.base.ICopyPushState;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.google.gson.annotations.SerializedName;

import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.listener.KeyMark;

public class Warrant extends BaseWarrant implements KeyMark, ICopyPushState{
    @SerializedName("code")
    public String code;
    @SerializedName("market")
    public int marketId;
    @SerializedName("name")
    public String name;
    @SerializedName("twname")
    public String twName;
    @SerializedName("enname")
    public String enName;

    //当前价
    @SerializedName("now")
    public double price = Double.NaN;
    //涨幅（百分比）
    @SerializedName("raiserate")
    public double changePct = Double.NaN;
    //涨幅（数值）
    @SerializedName("raise")
    public double change = Double.NaN;
    //到期日
    @SerializedName("enddate")
    public String endDate;
    //成交量
    @SerializedName("volume")
    public double volume = Double.NaN;
    //成交额
    @SerializedName("amount")
    public double amount = Double.NaN;
    //买价
    @SerializedName("buyPrice")
    public double buyPrice = Double.NaN;
    //卖价
    @SerializedName("sellPrice")
    public double sellPrice = Double.NaN;
    //行使价
    @SerializedName("strikeprice")
    public double strikePrice = Double.NaN;
    //完全摊薄数百分比
    @SerializedName("warrantinmarketper")
    public double warrantInMarketPer = Double.NaN;
    //完全摊薄数
    @SerializedName("warrantinmarket")
    public double warrantInMarket = Double.NaN;
    @SerializedName("premium")
    public double premium = Double.NaN;
    //引伸波幅
    @SerializedName("amplitudeexplicate")
    public double amplitudeExplicate = Double.NaN;
    //实际杠杆
    @SerializedName("levertrue")
    public double levertrue = Double.NaN;
    //回收价
    @SerializedName("recycling")
    public double recycling = Double.NaN;
    //距回收价差价
    @SerializedName("recyclingdiff")
    public double recyclingDiff = Double.NaN;
    //杠杆比率
    @SerializedName("leverageratio")
    public double leverageRatio = Double.NaN;
    //换股比率
    @SerializedName("subscriptionrate")
    public double subscriptionRate = Double.NaN;
    //对冲值
    @SerializedName("delta")
    public double delta = Double.NaN;
    //实际价
    @SerializedName("breakeven")
    public double andSome = Double.NaN;
    //昨收
    @SerializedName("lastclose")
    public double thisLastClose = Double.NaN;
    //由copy方法赋值
    public double lastClose = Double.NaN;
    //外内价
    @SerializedName("inout")
    public double inout = Double.NaN;


    // 以下字段是请求后代码填充的
    public int beginPos;// 本次开始时间
    public int totalCount;// 行情列表总条数

    //是否复制推送过
    private boolean isCopyPush = false;

    @Override
    public String getKey() {
        return Stocks.getKey(marketId, code);
    }

    @Override
    public void clearCopyPushState() {
        isCopyPush = false;
    }

    @Override
    public boolean isCopyPush() {
        return isCopyPush;
    }

    @Override
    public void setCopyPushState(boolean state) {
        isCopyPush = state;
    }

    /**
     * Only values the push actually carries (non-NaN) overwrite the row, and missing ones keep
     * their previous value.
     */
    public void copyPush(Symbol symbol) {
        // A null symbol or a mismatched key changes nothing, so another instrument's push is never
        // applied.
        if (symbol != null && TextUtils.equals(getKey(), symbol.getKey())) {
            //现价
            if(!Double.isNaN(symbol.price)){
                price = symbol.price;
                // Change is recomputed only once copy has set lastClose; the JSON "lastclose"
                // value held in thisLastClose is not used here.
                if(!Double.isNaN(lastClose)){
                    change = QuoteUtils.getChange(price, lastClose);
                    changePct = QuoteUtils.getChangePercent(this.price, lastClose);
                }
                // The flag is set as soon as any single field is taken, even when the other fields
                // are NaN.
                isCopyPush = true;
            }
            //行使价
            if(!Double.isNaN(symbol.strikePrice)){
                strikePrice = symbol.strikePrice;
                isCopyPush = true;
            }
            //成交额
            if(!Double.isNaN(symbol.amount)){
                amount = symbol.amount;
                isCopyPush = true;
            }
            //成交量
            if(!Double.isNaN(symbol.volume)){
                volume = symbol.volume;
                isCopyPush = true;
            }
            //买价
            if(!Double.isNaN(symbol.buyPrice0)){
                // Only level 0 of the Symbol's book feeds buyPrice and sellPrice.
                buyPrice = symbol.buyPrice0;
                isCopyPush = true;
            }
            //卖价
            if(!Double.isNaN(symbol.sellPrice0)){
                sellPrice = symbol.sellPrice0;
                isCopyPush = true;
            }
        }
    }

    public void copy(Symbol symbol) {
        if (symbol != null) {
            // For CN futures the settle price is assigned unconditionally, even if it is NaN; for
            // other markets a NaN lastClose keeps the previous value.
            if (MarketUtils.isCNFutures(symbol.market)) {
                lastClose = symbol.getSettlePrice();
            } else if(!Double.isNaN(symbol.lastClose)){
                lastClose = symbol.lastClose;
            }
        }
    }

    /**
     * 判断是否窝轮卡券
     *
     * @return true means IS
     */
    @Override
    public boolean isWarrant() {
        return marketId == 2003;//窝轮
    }

    /**
     * 判断是否牛熊证
     *
     * @return true means IS
     */
    @Override
    public boolean isBullBear() {
        return marketId == 2004;//牛熊证
    }

    /**
     * 计算窝轮和牛熊证的两个属性：外内价和距回收价差价
     */
    @Override
    public void calculate(double basePrice) {
        //外内价
        inout = calculateInAndOutAmount(basePrice, strikePrice, -1, name);
        //距回收价差价
        recyclingDiff = calculateRecyclingPrice(basePrice, recycling);
    }
}
