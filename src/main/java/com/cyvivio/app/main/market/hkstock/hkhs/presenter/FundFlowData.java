package com.cyvivio.app.main.market.hkstock.hkhs.presenter;

/**
 * A point of the fund-flow chart: a value at a K-line time.
 */
public class FundFlowData {
    public double price;
    public String time;
}
