/*
 * Plain data holder that adds a type, rise rate, net fund flow and remaining limit to BaseStock.
 */
package com.cyvivio.app.main.market.hkstock.hkhs.entity;

import com.cyvivio.app.entity.BaseStock;

/**
 * 港股通市场的数据：涨幅、净流、剩余额度和类型。
 */

public class HSHKBaseStock extends BaseStock {

    public int type = -1;
    public double riseRate;
    public double netFundFlow;
    public double restLimit;

}
