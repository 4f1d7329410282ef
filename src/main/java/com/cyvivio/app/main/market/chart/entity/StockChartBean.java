/*
 * Extends BaseStock with the previous close, kept as text and defaulting to "0", and a typed set
 * of chart data points.
 */
package com.cyvivio.app.main.market.chart.entity;

import com.cyvivio.app.entity.BaseStock;

import java.util.AbstractSet;
import java.util.LinkedHashSet;

public class StockChartBean<T> extends BaseStock {
    private String yesterdayClose = "0";//昨日收盘
    /**
     * LinkedHashSet keeps insertion order and drops equal duplicates. getDataSet hands out this
     * live set, and setDataSet replaces it with the caller's set.
     */
    private AbstractSet<T> dataSet = new LinkedHashSet<T>();

    public AbstractSet<T> getDataSet() {
        return this.dataSet;
    }

    public void setDataSet(AbstractSet<T> dataList) {
        this.dataSet = dataList;
    }

    public String getYesterdayClose() {
        return yesterdayClose;
    }

    public void setYesterdayClose(String yesterdayClose) {
        this.yesterdayClose = yesterdayClose;
    }
}
