/*
 * Holds the string keys used as quote field names, most of them Chinese labels. Also builds the
 * field list for the consecutive limit-up height query.
 */
package com.cyvivio.app.main.market.quotation;

import java.util.ArrayList;
import java.util.List;

public class FactorField {
    /**
     * The private constructor blocks instances; the class only serves constants and a static
     * helper.
     */
    private FactorField() {
    }

    public static final String MARKET = "market";

    public static final String NOW = "最新";
    public static final String PREV_CLOSE = "昨收";
    public static final String TRADE_DAY = "交易日";

    public static final String PRICE_RISE = "涨跌额";
    public static final String PRICE_RISE_RATE = "涨幅";

    public static final String AMOUNT = "成交额";
    public static final String VOLUME = "成交量";

    public static final String MARGIN_ALLOW = "可融资融券";
    public static final String HK_CONNECT = "陆股通";

    public static final String EXCHANGE_ID = "exchange_id";
    public static final String CODE = "code";

    /*连板高度*/
    public static final String LIMIT_RISE_COUNT2 = "2_连板高度";
    public static final String LIMIT_RISE_COUNT3 = "3_连板高度";

    /*涨停原因*/
    public static final String LIMIT_RISE_REASON2 = "涨停原因2";

    /**
     * 获取连板高度查询所需字段
     */
    public static List<String> getLimitRiseCountFields() {
        // Each call returns a new list, so callers may change it freely. The capacity of 4 matches
        // the four fields, which are added in a fixed order.
        List<String> fields = new ArrayList<>(4);
        fields.add(MARKET);
        fields.add(TRADE_DAY);
        fields.add(LIMIT_RISE_COUNT2);
        fields.add(LIMIT_RISE_COUNT3);
        return fields;
    }
}
