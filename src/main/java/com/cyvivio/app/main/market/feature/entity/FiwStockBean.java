/*
 * Holds one stock in a configuration, with three name fields, a code and a market. It is filled
 * from a BaseStock or from JSON and serialized back to a JSON string. It is identified through
 * getKey, which delegates to Stocks.getKey with market and code.
 */
package com.cyvivio.app.main.market.feature.entity;

import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.velvono.http.HttpContentParams;

import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.listener.KeyMark;

import org.json.JSONObject;

final public class FiwStockBean implements KeyMark {

    public String name;
    public String twname;
    public String enname;
    public String code;
    public int market;

    /**
     * A null stock leaves all fields as they were.
     */
    public void copy(BaseStock stock){
        if (null != stock){
            market = stock.marketId;
            code = stock.code;
            name = stock.name;
            twname = stock.twName;
            enname = stock.enName;
        }
    }

    /**
     * Parses into a temporary bean and copies all five fields over; a null input or a null parse
     * result changes nothing.
     */
    public void readJson(JSONObject json){
        if (null != json){
            FiwStockBean stock = JsonUtil.jsonToBean(json.toString(), FiwStockBean.class);
            if (null != stock){
                name = stock.name;
                twname = stock.twname;
                enname = stock.enname;
                code = stock.code;

                market = stock.market;
            }
        }
    }

    public String toJson(){

        HttpContentParams params = new HttpContentParams();
        params.put("name", name);
        params.put("twname", twname);
        params.put("enname", enname);
        params.put("code", code);
        params.put("market", market);
        JSONObject json = params.get();
        return json.toString();
    }

    @Override
    public String getKey() {
        return Stocks.getKey(market, code);
    }
}
