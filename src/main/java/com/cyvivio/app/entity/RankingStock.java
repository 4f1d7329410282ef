/*
 * Wraps a Symbol together with a ranking-list type code. transferSymbol turns a list of symbols
 * into wrappers that all share one type. getField maps a type code to the Field that describes
 * that ranking request. getKey delegates to the wrapped symbol and falls back to a fixed string.
 */
package com.cyvivio.app.entity;

import com.cyvivio.app.main.market.entity.Field;
import com.cyvivio.app.main.market.quotation.entity.Symbol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.listener.KeyMark;

public class RankingStock implements KeyMark, Serializable {
    public Symbol rankingStock;
    public int type;

    @Override
    public String getKey() {
        if(rankingStock != null)
            return rankingStock.getKey();
        // Every wrapper without a symbol shares this one key.
        return "ranking-stock";
    }


    /**
     * Keeps the input order and gives every wrapper the same type; list must not be null, since
     * list.size() is called first.
     */
    public static List<RankingStock> transferSymbol(int type,List<Symbol> list){
        List<RankingStock> result = new ArrayList<>(list.size());
        for(Symbol symbol : list){
            RankingStock stock = new RankingStock();
            stock.rankingStock = symbol;
            stock.type = type;
            result.add(stock);
        }
        return result;
    }



    //港股涨幅榜
    public static final int RT_HK_RISE = 0;
    //港股跌幅榜
    public static final int RT_HK_FALL = 1;
    //港股成交榜
    public static final int RT_HK_VOLUME = 2;
    //港股成交额
    public static final int RT_HK_AMOUNT = 3;
    //美股中国涨幅榜
    public static final int RT_US_CN_RISE = 4;
    //美股科技涨幅榜
    public static final int RT_US_TEC_RISE = 5;
    //美股涨幅榜
    public static final int RT_US_RISE = 6;
    //沪深A股涨幅榜
    public static final int RT_HS_RISE = 7;
    //沪深A股跌幅榜
    public static final int RT_HS_FALL = 8;
    //沪深换手率榜
    public static final int RT_HS_HSRATE = 9;
    //沪深成交额
    public static final int RT_HS_AMOUNT = 10;
    //沪深振幅
    public static final int RT_HS_AMPLITUDE = 11;
    //港股主板及创业板涨幅榜
    public static final int RT_HK_MAIN_GEM_RISE = 12;
    //港股主板涨幅榜
    public static final int RT_HK_MAIN_RISE = 13;
    //港股创业板涨幅榜
    public static final int RT_HK_GEM_RISE = 14;

    /**
     * RT_US_CN_RISE and RT_US_TEC_RISE have no case, so like any unknown code they fall through to
     * a default new Field().
     */
    public static Field getField(int rankingStockType){
        switch (rankingStockType){
            // RT_HK_MAIN_RISE builds the very same Field as RT_HK_RISE.
            case RT_HK_RISE:
            case RT_HK_MAIN_RISE:
                return new Field(0,2,1,new int[]{2002});
            // Each fall list differs from its rise list only in the third argument, 0 instead of
            // 1. For example, RT_HS_FALL gives (0,2,0,HS markets) and RT_HS_RISE gives (0,2,1,HS
            // markets).
            case RT_HK_FALL:
                return new Field(0,2,0,new int[]{2002});
            case RT_HK_VOLUME:
                return new Field(0,5,1,new int[]{2002});
            case RT_HK_AMOUNT:
                return new Field(0,4,1,new int[]{2002});
            case RT_HS_RISE:
                return new Field(0,2,1,getHSMarkets());
            case RT_HS_FALL:
                return new Field(0,2,0,getHSMarkets());
            case RT_HS_HSRATE:
                return new Field(0,6,1,getHSMarkets());
            case RT_HS_AMOUNT:
                return new Field(0,4,1,getHSMarkets());
            case RT_HS_AMPLITUDE:
                return new Field(0,8,1,getHSMarkets());
            case RT_US_RISE:
                return new Field(0,2,1,new int[]{40000});
            case RT_HK_MAIN_GEM_RISE:
                return new Field(0,2,1,new int[]{2002,2031});
            case RT_HK_GEM_RISE:
                return new Field(0,2,1,new int[]{2031});
            default:
        }
        return new Field();
    }

    /**
     * A new array is made on each call, so changing one Field's array never alters another's.
     */
    private static  int[] getHSMarkets(){
        return new int[]{1, 1001, 1004, 1008};
    }
}
