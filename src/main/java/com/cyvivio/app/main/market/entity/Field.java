/*
 * Holds the sort settings for a block or list query: a trigger type (one of the TYPE_ constants),
 * a sort field code, a descending flag and an optional list of SimpleStock targets. The
 * constructors build the target list either from one stock or from an array of market ids. The two
 * shortest constructors always supply a single SimpleStock with id -1. As a Parcelable, a Field
 * can travel between Android components; writeToParcel and the private Parcel constructor must
 * keep the same field order.
 */
package com.cyvivio.app.main.market.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvivio.app.main.market.quotation.SimpleStock;

import java.util.ArrayList;
import java.util.List;

/**
 * 板块排序参数
 *
 */
public class Field implements Parcelable {
    //触发器条件（相当于板块类型）
    public static final int TYPE_RANKING = 0;           //排名
    public static final int TYPE_COMPONENT = 1;         //同板块股票
    public static final int TYPE_INDEXES = 2;           //关联指数
    public static final int TYPE_MARKETS = 3;           //大盘
    public static final int TYPE_HOT = 4;               //热门
    public static final int TYPE_STOCKS = 5;            //指定股票
    public static final int TYPE_WS_STOCK = 6;          //沪深万股通

    //排序类型
    private int type = TYPE_RANKING;
    //排序字段
    private int sortType = 0;
    //是否逆序
    private int desc = 0;

    //指定指数（沪指、深指等）
    private List<SimpleStock> mStocks = null;

    public Field(){
    }

    /**
     * Copies the three ints but not the list. getMarketIds hands back the source's own list, so
     * both Fields share it, and replaceMarkets on either one changes both. A source with no list
     * gives the copy a new empty list. A null source leaves the defaults.
     */
    public Field(Field field){
        if(field != null){
            type = field.getType();
            sortType = field.getSortType();
            desc = field.getDesc();
            mStocks = field.getMarketIds();
        }
    }

    public Field(int type, int sortType, int desc, SimpleStock stock){
        this.type = type;
        this.sortType = sortType;
        this.desc = desc;
        if(stock != null){
            mStocks = new ArrayList<>(1);
            mStocks.add(stock);
        }
    }

    /**
     * Each market id becomes SimpleStock(market, "") in array order, so {1, 2} yields two entries.
     * A null array leaves mStocks null.
     */
    public Field(int type, int sortType, int desc, int[] markets){
        this.type = type;
        this.sortType = sortType;
        this.desc = desc;
        if(markets != null){
            mStocks = new ArrayList<>(markets.length);
            for(int market : markets){
                mStocks.add(new SimpleStock(market, ""));
            }
        }
    }

    public Field(int type, int sortType, int desc) {
        this(type, sortType, desc, new SimpleStock(-1, ""));
    }

    public Field(int sortType, int desc){
        this(TYPE_RANKING, sortType, desc, new SimpleStock(-1, ""));
    }

    public int getType() {
        return type;
    }

    public int getSortType(){
        return sortType;
    }

    public int getDesc(){
        return desc;
    }

    /**
     * Never returns null, but it returns the live internal list, so callers that change it change
     * this Field. When no list is set, it returns a new empty list that is not stored, so anything
     * added to it is lost.
     */
    public List<SimpleStock> getMarketIds() {
        return mStocks == null ? new ArrayList<SimpleStock>(0) : mStocks;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setDesc(int desc) {
        this.desc = desc;
    }

    /**
     * A null argument is ignored. Otherwise the contents are replaced in place, keeping the same
     * list object.
     */
    public void replaceMarkets(List<SimpleStock> stocks){
        if(stocks != null){
            if(mStocks == null){
                mStocks = new ArrayList<>(stocks.size());
            }else{
                mStocks.clear();
            }
            mStocks.addAll(stocks);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(sortType);
        dest.writeInt(desc);
        dest.writeList(mStocks);
    }

    private Field(Parcel source){
        type = source.readInt();
        sortType = source.readInt();
        desc = source.readInt();
        // The list is always created before reading, so an unparcelled Field never has a null
        // mStocks. The class loader passed in is Field's own, and it is used to load the
        // SimpleStock entries.
        mStocks = new ArrayList<>();
        source.readList(mStocks, getClass().getClassLoader());
    }

    public static final Creator<Field> CREATOR = new Creator<Field>(){

        @Override
        public Field createFromParcel(Parcel source) {
            return new Field(source);
        }

        @Override
        public Field[] newArray(int size) {
            return new Field[size];
        }
    };
}
