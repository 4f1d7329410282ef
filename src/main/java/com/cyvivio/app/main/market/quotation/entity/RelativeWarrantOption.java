package com.cyvivio.app.main.market.quotation.entity;

/**
 * Which related instruments a stock has (reqtype 87): type is the kind, count how many.
 */
public class RelativeWarrantOption {
    public static final int TYPE_OPTION = 1;
    public static final int TYPE_TURBINE = 2;
    public static final int TYPE_USHIKUMA = 3;
    public static final int TYPE_FUTURES = 4;

    public int type;
    public int count;

    public boolean isOption() {
        return type == TYPE_OPTION;
    }

    /** Warrants. */
    public boolean isTurbine() {
        return type == TYPE_TURBINE;
    }

    /** Bull/bear contracts. */
    public boolean isUshikuma() {
        return type == TYPE_USHIKUMA;
    }

    public boolean isFutures() {
        return type == TYPE_FUTURES;
    }

    public boolean hasRelativeSymbol() {
        return count > 0;
    }
}
