package com.cyvivio.app.main.market.quotation.entity;

import java.io.Serializable;

/**
 * One trade of the tick list (reqtype 151 rows [time, ms, flag, price, volume, amount, type]).
 */
public class Tick implements Serializable {
    public String time;
    public String serverTime;
    public long millisecond;
    /** 1 bought at the ask, 2 sold at the bid. */
    public int flag;
    public double price;
    public double volume;
    public double amount;
    public int type;

    public String getFlagString() {
        return flag == 1 ? "B" : (flag == 2 ? "S" : "");
    }
}
