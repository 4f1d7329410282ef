package com.cyvivio.app.main.market.quotation.entity;

import java.io.Serializable;

/**
 * A session of MarketInfo ("openclosetime" items {open, close}, minutes). SymbolOCTime.OCTime is
 * the same for trade times, whose keys are opentime/closetime.
 */
public class OCTime implements IOCTime, Serializable {
    public int open;
    public int close;

    @Override
    public int getOpen() {
        return open;
    }

    @Override
    public int getClose() {
        return close;
    }
}
