/*
 * Collects the stocks and indicator settings of one configuration, fills them from JSON and turns
 * them into payloads for saving. readJson replaces each list only when its array is present,
 * building a FiwStockBean or a FiwIndexBean for each entry. toJSONArray serializes the indexes
 * alone. getSavingConfigRequest combines the session code, comma-joined stock codes, an array of
 * indicator quota objects and an enabled flag. getStocks and getIndexes hand out the live lists.
 */
package com.cyvivio.app.main.market.feature.entity;

import com.cyvivio.common.AccountUtil;
import com.velvono.http.HttpContentParams2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FiwSettingBean {

    public boolean enabled = false;

    private List<FiwStockBean> stocks = new ArrayList<>(0);
    private List<FiwIndexBean> indexes = new ArrayList<>(3);
    /**构造函数*/
    public FiwSettingBean(){
    }

    /**
     * contains relies on equals, which FiwStockBean does not override, so only the same instance
     * is rejected; two beans with the same code can both be added.
     */
    public void addStock(FiwStockBean stock){
        if (!stocks.contains(stock)){
            stocks.add(stock);
        }
    }

    /**
     * As with stocks, duplicates are detected by instance identity only.
     */
    public void addIndex(FiwIndexBean index){
        if (!indexes.contains(index)){
            indexes.add(index);
        }
    }

    /**
     * Returns the internal list itself, so edits by the caller change this setting.
     */
    public List<FiwStockBean> getStocks(){
        return stocks;
    }

    public List<FiwIndexBean> getIndexes(){
        return indexes;
    }

    public boolean isStockEmpty(){
        if (null == stocks || stocks.size() == 0){
            return true;
        }
        return false;
    }

    public boolean isIndexEmpty(){
        if (null == indexes || indexes.size() == 0){
            return true;
        }

        return false;
    }

    public void readJson(JSONObject json){
        if (null != json){
            //stock
            JSONArray stockArray = json.optJSONArray("stocks");
            JSONArray indexArray = json.optJSONArray("indexes");
            readJson(stockArray, true);
            readJson(indexArray, false);
        }
    }

    /**
     * A missing array keeps the current list; a present one swaps in a new list, so lists obtained
     * earlier through the getters no longer reflect this bean. Entries that are not JSON objects
     * come back as null from optJSONObject and still add a blank bean.
     */
    private void readJson(JSONArray array, boolean isStock){
        if (null == array){
            return;
        }

        int length = array.length();

        if (isStock)
            stocks = new ArrayList<>(length);
        else
            indexes = new ArrayList<>(length);

        for (int i = 0; i < length; i++){
            JSONObject item = array.optJSONObject(i);
            if (isStock){
                FiwStockBean stock = new FiwStockBean();
                stock.readJson(item);
                stocks.add(stock);
            } else {
                FiwIndexBean index = new FiwIndexBean();
                index.readJson(item);
                indexes.add(index);
            }
        }
    }

    /**
     * Only indexes are serialized, each through FiwIndexBean.toJson; stocks and enabled are left
     * out.
     */
    public JSONArray toJSONArray(){
        JSONArray array = new JSONArray();
        if (null != indexes && indexes.size() > 0){
            for (int i = 0, count = indexes.size(); i < count; i++){
                array.put(indexes.get(i).toJson());
            }
        }

        return array;
    }

    /**
     * Replaces the contents of both lists with the other bean's elements, sharing the same element
     * objects; enabled is not copied, and a null argument changes nothing.
     */
    public void copy(FiwSettingBean fiw){
        //for clear cache
        if (null != fiw){
            stocks.clear();
            stocks.addAll(fiw.stocks);
            indexes.clear();
            indexes.addAll(fiw.indexes);
        }
    }

    /**
     * The enabled argument is sent as given; the enabled field is neither read nor updated.
     */
    public String getSavingConfigRequest(final boolean enabled) {

        String sessionCode = AccountUtil.getSessionCode();


        String stock = toStocks();

        String list = toIndexJson();

        HttpContentParams2 params = new HttpContentParams2();
        params.put("sessionCode", sessionCode);
        params.put("code", stock);
        params.put("quotas", list);
        params.put("enabled", enabled);

        return params.build();
    }

    /**
     * Joins stock codes with commas, so codes 600000 and 000001 give "600000,000001"; with no
     * stocks the result is an empty string.
     */
    private String toStocks(){
        StringBuilder buffer = new StringBuilder();
        if (stocks.size() > 0){
            for (int i = 0, count = stocks.size(); i < count; i++){
                FiwStockBean bean = stocks.get(i);
                buffer.append(bean.code);
                if (i != (count - 1)){
                    buffer.append(",");
                }
            }
        }
        return buffer.toString();
    }

    private String toIndexJson(){
        JSONArray array = new JSONArray();
        if (indexes.size() > 0){
            for (FiwIndexBean index:indexes){
                array.put(index.toIndexJson());
            }
        }

        return array.toString();
    }

}
