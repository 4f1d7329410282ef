package com.cyvivio.app.main.market.quotation;

import java.util.List;

/**
 * Arguments of a symbol list, ranking or quotation request (see RequestUtils).
 */
public class Parameter {
    public int sortFieldType;
    public int desc;
    public int begin;
    public int count;
    public int getQuote;
    public int reqid;
    public int getSystemInfo;
    public String session;
    public List<SimpleStock> stocks;
}
