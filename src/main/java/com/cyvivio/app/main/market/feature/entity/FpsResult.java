/*
 * Carries one page of results where each row is a map of string values, alongside the paging
 * fields page, count, rid and position, and number, which is read from the num key. The two
 * converters read the market and code entries of each row, turn market into an int through
 * NumberUtils.toInt, and return a new list in row order; a null or empty list gives a new empty
 * list.
 */
package com.cyvivio.app.main.market.feature.entity;

import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.valvarex.toolkit.NumberUtils;

public class FpsResult {

    public int page;
    public int count;
    public int rid;
    public int position;
    @SerializedName("num")
    public int number;
    public List<HashMap<String, String>> list;


    public List<SimpleStock> getSimpleStockList(){
        if (null == list || list.size() <= 0){
            return new ArrayList<>(0);
        }

        ArrayList<SimpleStock> stocks = new ArrayList<>(list.size());
        for (HashMap<String, String> map:list){
            int marketId = NumberUtils.toInt(map.get("market"));
            String code = map.get("code");
            stocks.add(new SimpleStock(marketId, code));
        }
        return stocks;
    }

    public List<FpsSymbol> createFpsSymbolList(){
        if (null == list || list.size() <= 0){
            return new ArrayList<>(0);
        }

        ArrayList<FpsSymbol> symbols = new ArrayList<>(list.size());
        for (HashMap<String, String> map:list){
            FpsSymbol symbol = new FpsSymbol();
            // The symbol keeps a reference to the row map itself, so later edits to the map show
            // through.
            symbol.map = map;
            symbol.market = NumberUtils.toInt(map.get("market"));
            symbol.code = map.get("code");
            symbols.add(symbol);
        }
        return symbols;
    }
}
