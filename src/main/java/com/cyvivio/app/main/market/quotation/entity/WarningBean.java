/*
 * Stores price and percent-change alert settings for one instrument, keyed by market and code.
 * Each of the four thresholds has its own on/off switch, and every threshold starts as NaN until
 * it is set. writeToParcel and the private Parcel constructor must stay in step: fields go out and
 * come back in the same order. The six switches travel packed into one boolean array whose
 * positions both sides fix.
 */
package com.cyvivio.app.main.market.quotation.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvivio.app.main.market.quotation.Stocks;
import com.google.gson.annotations.SerializedName;

import net.valvarex.toolkit.listener.KeyMark;

/**
 * 价格,涨幅预警bean
 */
public class WarningBean implements Parcelable, KeyMark{
    public int id;
    @SerializedName("market")
    public int marketId;
    @SerializedName("code")
    public String code;
    public String stockName = "--";
    public String section = "";

    //监听上限价格
    @SerializedName("priceMax")
    public double upPrice = Double.NaN;
    //监听上限价格开关
    public boolean upPriceSwitch = false;
    //监听下限价格
    @SerializedName("priceMin")
    public double downPrice = Double.NaN;
    //监听下限价格开关
    public boolean downPriceSwitch = false;
    //监听上限涨幅
    @SerializedName("riseMax")
    public double upPct = Double.NaN;
    //监听上限涨幅开关
    public boolean upPctSwitch = false;
    //监听下限涨幅
    @SerializedName("fallMax")
    public double downPct = Double.NaN;
    //监听下限涨幅开关
    public boolean downPctSwitch = false;

    public boolean isSection = false;

    public int userId;
    public String setTime;
    public boolean setting;

    public WarningBean() {
    }

    private WarningBean(Parcel parcel){
        this.id = parcel.readInt();
        this.marketId = parcel.readInt();
        this.code = parcel.readString();
        this.stockName = parcel.readString();
        this.section = parcel.readString();
        this.upPrice = parcel.readDouble();
        this.downPrice = parcel.readDouble();
        this.upPct = parcel.readDouble();
        this.downPct = parcel.readDouble();
        this.userId = parcel.readInt();
        this.setTime = parcel.readString();
        // The array length and index order must match the array built in writeToParcel, so adding
        // a switch means changing both sides.
        boolean[] booleans = new boolean[6];
        parcel.readBooleanArray(booleans);
        this.upPriceSwitch = booleans[0];
        this.downPriceSwitch = booleans[1];
        this.upPctSwitch = booleans[2];
        this.downPctSwitch = booleans[3];
        this.isSection = booleans[4];
        this.setting = booleans[5];
    }


    /**
     * KeyMark 接口实现
     *
     * @return hashmap key
     */
    @Override
    public String getKey() {
        return Stocks.getKey(marketId, code);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no special objects such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the read order in the Parcel constructor; reordering either
        // side assigns values to the wrong fields.
        dest.writeInt(this.id);
        dest.writeInt(this.marketId);
        dest.writeString(this.code);
        dest.writeString(this.stockName);
        dest.writeString(this.section);
        dest.writeDouble(this.upPrice);
        dest.writeDouble(this.downPrice);
        dest.writeDouble(this.upPct);
        dest.writeDouble(this.downPct);
        dest.writeInt(this.userId);
        dest.writeString(this.setTime);
        dest.writeBooleanArray(new boolean[]{upPriceSwitch,downPriceSwitch,upPctSwitch,
                downPctSwitch,isSection,setting});
    }

    /**
     * Android rebuilds instances through this creator, which delegates to the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<WarningBean> CREATOR = new Parcelable.Creator<WarningBean>() {
        @Override
        public WarningBean createFromParcel(Parcel source) {
            return new WarningBean(source);
        }

        @Override
        public WarningBean[] newArray(int size) {
            return new WarningBean[size];
        }
    };
}
