package com.cyvivio.app.main.market.quotation.entity;

/**
 * A top-level market group of the login configuration.
 */
public class BigMarket {
    public int order;
    public String code;
    public String name;
    public String twname;
}
