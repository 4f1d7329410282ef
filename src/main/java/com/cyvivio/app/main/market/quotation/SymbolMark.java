/*
 * Identifies a tradable instrument by market id and code. It also carries push type, block, sort,
 * identifier type and language for use in subscriptions and requests. Equality and ordering use
 * market, code and push type, while the key from Stocks.getKey uses only market and code. The
 * Parcel constructor reads fields in the same order writeToParcel writes them. The language field
 * is not parceled, so a restored mark has language -1 and falls back to the request language.
 */
package com.cyvivio.app.main.market.quotation;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import net.valvarex.toolkit.common.AppContext;
import com.cyvivio.common.ThemeUtil;

import java.io.Serializable;

import net.valvarex.toolkit.common.IStock;
import net.valvarex.toolkit.listener.KeyMark;

public class SymbolMark implements Serializable, Parcelable, Comparable<SymbolMark>, IStock, KeyMark {
    public int marketId;
    public String code;
    /**
     * 推送类型 -- 订阅使用
     */
    public int pushType = 1;
    /**
     * 板块ID
     */
    public int blockId;

    public int sortId = 0; // 排序用

    /**
     * 标的类型，默认 1
     */
    public int idtype = 1;

    public int language = -1;

    public static final Parcelable.Creator<SymbolMark> CREATOR = new Parcelable.Creator<SymbolMark>() {

        @Override
        public SymbolMark createFromParcel(Parcel in) {
            return new SymbolMark(in);
        }

        @Override
        public SymbolMark[] newArray(int size) {
            return new SymbolMark[size];
        }
    };

    public SymbolMark(int marketId, String stockCode) {
        this.marketId = marketId;
        this.code = stockCode;
    }

    public SymbolMark(Parcel in) {
        // The read order must match writeToParcel exactly; reordering either side corrupts every
        // restored field.
        marketId = in.readInt();
        code = in.readString();
        pushType = in.readInt();
        sortId = in.readInt();
        idtype = in.readInt();
        blockId = in.readInt();
    }

    @Override
    public final String getKey() {
        // The key leaves out pushType, so marks with different push types share a key even though
        // equals tells them apart.
        return Stocks.getKey(marketId, code);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SymbolMark) {
            SymbolMark other = (SymbolMark) o;
            // A null or empty code is never equal to anything, and pushType must match as well as
            // market and code.
            return marketId == other.marketId && !TextUtils.isEmpty(code)
                    && code.equals(other.code) && pushType == other.pushType;
        }
        // Non-SymbolMark arguments fall back to identity comparison.
        return super.equals(o);
    }

    @Override
    public int compareTo(SymbolMark another) {
        // Returns 0 only for equal marks and otherwise orders by marketId, code and pushType.
        // PushParameter's TreeSet relies on this to treat equal marks as duplicates.
        if (equals(another)) {
            return 0;
        }
        int result = Integer.compare(marketId, another.marketId);
        if (result != 0) {
            return result;
        }
        // Null codes sort like empty strings, so comparison does not throw on a missing code.
        String thisCode = code == null ? "" : code;
        String otherCode = another.code == null ? "" : another.code;
        result = thisCode.compareTo(otherCode);
        if (result != 0) {
            return result;
        }
        result = Integer.compare(pushType, another.pushType);
        if (result != 0) {
            return result;
        }
        // Reached when the fields match but equals is false, as with an empty code. The identity
        // hash keeps such objects apart in a TreeSet, unless the two hashes happen to collide.
        return Integer.compare(System.identityHashCode(this), System.identityHashCode(another));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getLanguage(){
        int language = this.language;
        // 只接受 0 或 1，否则取当前请求语言
        if (language == -1 || !(language == 1 ||
                language == 0)){
            language = ThemeUtil.getLanguageForRequest(AppContext.getInstance().getContext());
        }
        return language;
    }

    @Override
    public int getIStockMarket() {
        return marketId;
    }

    @Override
    public String getIStockCode() {
        return code;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(marketId);
        dest.writeString(code);
        dest.writeInt(pushType);
        dest.writeInt(sortId);
        dest.writeInt(idtype);
        dest.writeInt(blockId);
    }
}
