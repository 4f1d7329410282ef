package com.cyvivio.app.main.market.quotation.entity;

import java.util.List;

/**
 * Ticks of one instrument (reqtype 151 data; the rows are parsed by QuotationModel).
 */
public class TickSet {
    public int market;
    public String code;
    public List<Tick> ticks;
    public String serverTime;
}
