/*
 * Holds one sector record parsed from JSON, with Gson binding the snake_case keys, plus a stocks
 * list whose first entry stands for the whole record. getDec, copy and getBaseStock all read only
 * stocks.get(0), so any later entries are never touched here. getKey and getBaseStockForBlock
 * identify the sector by BlockMarket and BlockCode, and getBaseStockForBlock also carries ID.
 * create and createEmptyHotStock build an instance with exactly one BaseStock.
 */
package com.cyvivio.app.entity;

import android.text.TextUtils;

import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.listener.KeyMark;

/**
 * 板块
 */
public class HotStock implements KeyMark {
    public double WeekRise;       //周涨跌幅
    public double MonthRise;      //月涨跌幅
    public double AnnualRise;  //今年以来涨跌
    @SerializedName("main_rate")
    public double mainRate;      //主力占比
    public int Market;
    public String Code;
    public String StrName;
    public String StockName;   //领涨股票
    public double StockRise;    //领涨股涨跌幅
    public double AvgRise;      //平均涨跌
    public double WeightRise;   //权重股涨幅
    public double TotalAmount;  //成交额
    public double CapticalFlow; //资金流向
    public double Change;     //涨跌
    public double MarketRate;
    public double PeRate;
    public int type;
    public int BlockMarket;
    public String BlockName;

    @SerializedName("main_net")
    public double mainAmount;
    @SerializedName("vol_rate")
    public double volRate;

    public String BlockCode;
    public String BlockName_T;
    public double index_rise;
    /**
     * Both counts start at -1, so a record that never sets them keeps -1 rather than a zero count.
     */
    public int RiseCounts = -1;
    public int FallCounts = -1;
    public double blockPrice;

    public List<BaseStock> stocks;
    public static final int HT_HK_INDUSTRY = 20;//港股行业
    public static final int HT_US_INDUSTRY = 25;//美股行业
    public static final int HT_HS_INDUSTRY = 30;//沪深行业
    public static final int HT_HS_CONCEPT = 35; //沪深概念

    public int ID;//板块id

    @SerializedName("limit_up_count")
    public int LimitUpCount;

    /**
     * Returns the dec of the first stock, or 2 when stocks is null or empty; 2 is also the dec
     * createEmptyHotStock passes.
     */
    public int getDec(){
        if(stocks != null && stocks.size() > 0){
            return stocks.get(0).dec;
        }
        return 2;
    }

    @Override
    public String getKey() {
        // The key uses only BlockMarket and BlockCode; ID plays no part, so records that differ
        // only in ID share a key.
        return Stocks.getKey(BlockMarket,BlockCode);
    }


    public BaseStock getBaseStockForBlock(){
        // A null or empty BlockCode becomes "", so the new BaseStock never gets a null code.
        String code = TextUtils.isEmpty(BlockCode) ? "" : BlockCode;
        BaseStock baseStock = new BaseStock(BlockMarket,code);
        baseStock.idtype = 3; // 板块
        baseStock.blockId = ID;
        return baseStock;
    }


    public static HotStock createEmptyHotStock(){
        // A placeholder with names "--", ID 0, null code, market -1, and NaN for price and
        // lastClose.
        return create("--",0,"--",null,-1,Double.NaN,Double.NaN,2);
    }

    public static HotStock create(String name,int blockid,String stockname,String stockcode,int market,double price,double lastClose,int dec){
        HotStock hotStock = new HotStock();
        hotStock.BlockName = name;
        hotStock.BlockName_T = name;
        // The second argument is stored in ID, not in BlockMarket.
        hotStock.ID = blockid;

        // Capacity 1 because create always adds exactly one BaseStock.
        hotStock.stocks = new ArrayList<>(1);
        BaseStock baseStock = new BaseStock();
        baseStock.name = stockname;
        baseStock.code = stockcode;
        baseStock.marketId = market;
        baseStock.price = price;
        baseStock.lastClose = lastClose;
        baseStock.dec = dec;
        hotStock.stocks.add(baseStock);
        return hotStock;
    }

    /**
     * Does nothing when symbol is null or stocks is null or empty; otherwise only the first stock
     * is updated from the symbol.
     */
    public void copy(Symbol symbol){
        if(symbol != null ){
            if(stocks != null && stocks.size() >= 1){
                BaseStock stock = stocks.get(0);
                stock.copy(symbol);
            }
        }
    }

    /**
     * Returns null, not an exception, when there are no stocks, so callers must check the result.
     */
    public BaseStock getBaseStock(){
        if(stocks != null && stocks.size() >= 1){
            return stocks.get(0);
        }
        return null;
    }
}
