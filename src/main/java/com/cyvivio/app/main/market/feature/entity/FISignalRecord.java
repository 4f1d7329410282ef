/*
 * Stores one signal notification for a stock, filled either by Gson, where the marketId and
 * klineTime keys map to market and sigtime, or by copy from a GetuiExdata payload. It can pass
 * between Android components as a Parcelable, and toBaseStock turns it into a minimal BaseStock.
 * The Parcel constructor and writeToParcel must keep the same field order, and exdata is not
 * written, so it arrives as null after parceling.
 */
package com.cyvivio.app.main.market.feature.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.service.entity.GetuiExdata;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 狙击手信号记录
 */
public class FISignalRecord implements Parcelable, Serializable{

    public int id;
    @SerializedName("marketId")
    public int market;
    public String code;
    public String name;
    public int indexType; //指标
    public int klineType; //周期
    public int yjType;  //狙击/预警类型
    public double price; //通知时的价格
    public String time; //收到时间
    @SerializedName("klineTime")
    public String sigtime; //信号产生时间
    public String exdata;


    public FISignalRecord(){
    }

    /**
     * Only market, code and name come from the record; dec and tradeTimeId get the same fixed
     * values for every record.
     */
    public BaseStock toBaseStock(){
        BaseStock stock = new BaseStock();
        stock.marketId = market;
        stock.code = code;
        stock.name = name;
        stock.dec = 2;
        stock.tradeTimeId = 12;
        return stock;
    }

    /**
     * A null payload leaves the record unchanged; exdata is not set here.
     */
    public void copy(GetuiExdata ex){
        if (null != ex){
            name = ex.name;
            market = ex.stockMarket;
            code = ex.stockCode;
            price = ex.price;

            indexType = ex.indexType;
            klineType = ex.klineType;
            yjType = ex.yjType;
            // The pattern does not zero-pad, so single-digit months, days, hours, minutes and
            // seconds appear as one digit; formatting uses the device's default locale and time
            // zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d H:m:s", Locale.getDefault());
            // Payload times are in seconds; multiplying by 1000L turns them into milliseconds in
            // long arithmetic for the Date constructor.
            time = format.format(new Date(ex.time * 1000L));
            sigtime = format.format(new Date(ex.kLineTime * 1000L));

            id = (int)ex.id;
        }
    }




    public static Parcelable.Creator<FISignalRecord> CREATOR = new Parcelable.Creator<FISignalRecord>(){

        @Override
        public FISignalRecord createFromParcel(Parcel source) {
            return new FISignalRecord(source);
        }

        @Override
        public FISignalRecord[] newArray(int size) {
            return new FISignalRecord[size];
        }

    };



    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other misaligns every later field.
     */
    private FISignalRecord(Parcel source){
        id = source.readInt();
        market = source.readInt();
        code = source.readString();
        name = source.readString();
        indexType = source.readInt();
        klineType = source.readInt();
        yjType = source.readInt();
        price = source.readDouble();
        time = source.readString();
        sigtime = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(market);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeInt(indexType);
        dest.writeInt(klineType);
        dest.writeInt(yjType);
        dest.writeDouble(price);
        dest.writeString(time);
        dest.writeString(sigtime);
    }

}
