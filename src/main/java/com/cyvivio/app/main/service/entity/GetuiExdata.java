package com.cyvivio.app.main.service.entity;

/**
 * Extra data of a push message (JSON): the stock it is about and, for index warnings, the signal.
 * Times are in seconds.
 */
public class GetuiExdata {
    public int market;
    public String code;
    public String infoURLApp;
    public String name;
    public int stockMarket;
    public String stockCode;
    public double price;
    public int indexType;
    public int klineType;
    public int yjType;
    public long time;
    public long kLineTime;
    public long id;
}
