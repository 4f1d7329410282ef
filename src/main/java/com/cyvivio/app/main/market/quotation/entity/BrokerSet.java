package com.cyvivio.app.main.market.quotation.entity;

import java.util.List;

/**
 * Broker queue push (websocket reqtype 252 data).
 */
public class BrokerSet {
    public int market;
    public String code;
    public List<String> buy;
    public List<String> sell;
}
