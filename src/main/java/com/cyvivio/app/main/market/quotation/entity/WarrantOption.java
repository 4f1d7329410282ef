/*
 * Plain serializable record for a warrant option entry; getKey builds its map key from market and
 * code through Stocks.getKey, and no other member holds logic.
 */
package com.cyvivio.app.main.market.quotation.entity;

import com.cyvivio.app.main.market.quotation.Stocks;

import java.io.Serializable;

import net.valvarex.toolkit.listener.KeyMark;

public class WarrantOption implements KeyMark, Serializable {
    public String code;
    public String name;
    public String sztradecode;
    public String zgcode;//正股代码
    public int market;
    public double volume;
    public int fuopttype;
    public double strikeprice;

    @Override
    public String getKey() {
        return Stocks.getKey(market, code);
    }

}
