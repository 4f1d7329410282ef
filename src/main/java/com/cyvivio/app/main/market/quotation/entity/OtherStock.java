package com.cyvivio.app.main.market.quotation.entity;

import com.cyvivio.app.main.market.quotation.SimpleStock;

/**
 * Source stock of a derivative (reqtype 91 data).
 */
public class OtherStock {
    public int market;
    public String code;

    public SimpleStock getSimpleStock() {
        return new SimpleStock(market, code);
    }
}
