/*
 * Holds a total count and rows of untyped values, each row itself a list; checkSymbols reports
 * whether any rows exist.
 */
package com.cyvivio.app.entity;

import java.util.List;

public class IndexSortServiceBean {

    private int total_count;
    private List<List<Object>> symbols;

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public List<List<Object>> getSymbols() {
        return symbols;
    }

    public void setSymbols(List<List<Object>> symbols) {
        this.symbols = symbols;
    }
    public boolean checkSymbols() {
        // A null symbols list throws inside the try and yields false, the same as an empty list.
        try {
            return !symbols.isEmpty();
        } catch (Exception e) {
            return false;
        }
    }
}
