/*
 * A SymbolMark that fixes the push type to 1 at construction and defaults the identifier type to
 * 1. It adds no state of its own, so parceling and equality come from SymbolMark, and toString
 * returns the market/code key.
 */
package com.cyvivio.app.main.market.quotation;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleStock extends SymbolMark {

    /**
     * With an empty code, SymbolMark.equals never reports EMPTY as equal to any mark, even itself.
     */
    public static SimpleStock EMPTY = new SimpleStock(-1, "");

    public static final Parcelable.Creator<SimpleStock> CREATOR = new Parcelable.Creator<SimpleStock>() {

        @Override
        public SimpleStock createFromParcel(Parcel in) {
            return new SimpleStock(in);
        }

        @Override
        public SimpleStock[] newArray(int size) {
            return new SimpleStock[size];
        }
    };

    public SimpleStock(int marketId, String stockCode) {
        // Uses identifier type 1, the same as SymbolMark's default.
        this(marketId, stockCode, 1);
    }
    public SimpleStock(int marketId, int idtype){
        // Gives an empty code, which makes the mark unequal to every other mark under
        // SymbolMark.equals.
        this(marketId,"", idtype);
    }

    public SimpleStock(int marketId, String stockCode, int idtype) {
        super(marketId, stockCode);
        this.idtype = idtype;
        this.pushType = 1;
    }

    public SimpleStock(Parcel in) {
        // Restores every parceled field, including pushType, so the value 1 set by the other
        // constructors is not forced here.
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public String toString() {
        return getKey();
    }
}
