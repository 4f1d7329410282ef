/*
 * A Room entity whose composite primary key (Name, Market, Code, Time) gives one row per stock
 * name, market, code and time. Room builds rows through the all-fields constructor, whose
 * parameter names match the fields, and reads them back through the getters because the fields are
 * private. Only Time and LimitUpCount have setters, so every other value is fixed once the row is
 * built. getTimestamp and getValue expose a row to indicator formulas, turning field ids into
 * money-flow values as floats.
 */
package net.valvarex.quote.chart.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A row of the indicator parameters the quote plugin serves (table index_params): money flows,
 * money-making effect, core blocks, limit-ups, hot money and dragon-tiger figures of one stock at
 * one time. As an indicator data source, fields 11 to 18 are the money flows (super, big, middle,
 * small; in, then out).
 */
@Entity(tableName = "index_params", primaryKeys = {"Name", "Market", "Code", "Time"})
public final class IndexParamsCacheData implements IndexDataCacheProvider {
    // Part of the primary key; @NonNull makes the column NOT NULL, which Room requires of a String
    // key column.
    @ColumnInfo(name = "Name")
    @NonNull
    private String Name;
    // Has no @NonNull, so the column accepts null and getName_T may return null.
    @ColumnInfo(name = "Name_T")
    private String Name_T;
    @ColumnInfo(name = "Market")
    private int Market;
    @ColumnInfo(name = "Code")
    @NonNull
    private String Code;
    // The last key column and the value getTimestamp returns; it is the only key field with a
    // setter.
    @ColumnInfo(name = "Time")
    private long Time;
    // Column names repeat the field names exactly, spellings included; renaming one changes the
    // table schema, which Room checks against a stored database.
    @ColumnInfo(name = "TrendInstensity")
    private int TrendInstensity;
    @ColumnInfo(name = "AvgRiseRate")
    private double AvgRiseRate;
    @ColumnInfo(name = "SysSuperIn")
    private double SysSuperIn;
    @ColumnInfo(name = "SysBigIn")
    private double SysBigIn;
    @ColumnInfo(name = "SysBigOut")
    private double SysBigOut;
    @ColumnInfo(name = "SysMidIn")
    private double SysMidIn;
    @ColumnInfo(name = "SysMidOut")
    private double SysMidOut;
    @ColumnInfo(name = "SysSmallIn")
    private double SysSmallIn;
    @ColumnInfo(name = "SysSmallOut")
    private double SysSmallOut;
    // Declared after the small flows, yet getValue serves it as id 12, right after SysSuperIn, so
    // the field order here does not give the id order.
    @ColumnInfo(name = "SysSuperOut")
    private double SysSuperOut;
    @ColumnInfo(name = "CoreBlockCount")
    private int CoreBlockCount;
    // One of only two fields with a setter, so it can be changed after the row is built without
    // creating a new object.
    @ColumnInfo(name = "LimitUpCount")
    private int LimitUpCount;
    @ColumnInfo(name = "HoldRate")
    private double HoldRate;
    @ColumnInfo(name = "HoldRateLast")
    private double HoldRateLast;
    @ColumnInfo(name = "HotMoneyNetAmtBuy")
    private double HotMoneyNetAmtBuy;
    @ColumnInfo(name = "HotMoneyNetAmtSell")
    private double HotMoneyNetAmtSell;
    @ColumnInfo(name = "XW_BuyAoumt")
    private double XW_BuyAoumt;
    @ColumnInfo(name = "XW_SellAmount")
    private double XW_SellAmount;
    @ColumnInfo(name = "DayStype")
    private int DayStype;
    @ColumnInfo(name = "JG_SellAmount")
    private double JG_SellAmount;
    @ColumnInfo(name = "JG_BuyAmount")
    private double JG_BuyAmount;
    @ColumnInfo(name = "JG_BuyNumber")
    private double JG_BuyNumber;
    @ColumnInfo(name = "JG_SellNumber")
    private double JG_SellNumber;

    // Room calls this constructor and matches each parameter to a column by name, so a parameter
    // renamed away from its field can no longer be matched; the order matters only to direct
    // callers, who pass all 28 values in this sequence.
    public IndexParamsCacheData(String Name, String Name_T, int Market, String Code, long Time, int TrendInstensity, double AvgRiseRate, double SysSuperIn, double SysBigIn, double SysBigOut, double SysMidIn, double SysMidOut, double SysSmallIn, double SysSmallOut, double SysSuperOut, int CoreBlockCount, int LimitUpCount, double HoldRate, double HoldRateLast, double HotMoneyNetAmtBuy, double HotMoneyNetAmtSell, double XW_BuyAoumt, double XW_SellAmount, int DayStype, double JG_SellAmount, double JG_BuyAmount, double JG_BuyNumber, double JG_SellNumber) {
        this.Name = Name;
        this.Name_T = Name_T;
        this.Market = Market;
        this.Code = Code;
        this.Time = Time;
        this.TrendInstensity = TrendInstensity;
        this.AvgRiseRate = AvgRiseRate;
        this.SysSuperIn = SysSuperIn;
        this.SysBigIn = SysBigIn;
        this.SysBigOut = SysBigOut;
        this.SysMidIn = SysMidIn;
        this.SysMidOut = SysMidOut;
        this.SysSmallIn = SysSmallIn;
        this.SysSmallOut = SysSmallOut;
        this.SysSuperOut = SysSuperOut;
        this.CoreBlockCount = CoreBlockCount;
        this.LimitUpCount = LimitUpCount;
        this.HoldRate = HoldRate;
        this.HoldRateLast = HoldRateLast;
        this.HotMoneyNetAmtBuy = HotMoneyNetAmtBuy;
        this.HotMoneyNetAmtSell = HotMoneyNetAmtSell;
        this.XW_BuyAoumt = XW_BuyAoumt;
        this.XW_SellAmount = XW_SellAmount;
        this.DayStype = DayStype;
        this.JG_SellAmount = JG_SellAmount;
        this.JG_BuyAmount = JG_BuyAmount;
        this.JG_BuyNumber = JG_BuyNumber;
        this.JG_SellNumber = JG_SellNumber;
    }

    public String getName() {
        return Name;
    }

    public String getName_T() {
        return Name_T;
    }

    public int getMarket() {
        return Market;
    }

    public String getCode() {
        return Code;
    }

    public long getTime() {
        return Time;
    }

    public int getTrendInstensity() {
        return TrendInstensity;
    }

    public double getAvgRiseRate() {
        return AvgRiseRate;
    }

    public double getSysSuperIn() {
        return SysSuperIn;
    }

    public double getSysBigIn() {
        return SysBigIn;
    }

    public double getSysBigOut() {
        return SysBigOut;
    }

    public double getSysMidIn() {
        return SysMidIn;
    }

    public double getSysMidOut() {
        return SysMidOut;
    }

    public double getSysSmallIn() {
        return SysSmallIn;
    }

    public double getSysSmallOut() {
        return SysSmallOut;
    }

    public double getSysSuperOut() {
        return SysSuperOut;
    }

    public int getCoreBlockCount() {
        return CoreBlockCount;
    }

    public int getLimitUpCount() {
        return LimitUpCount;
    }

    public double getHoldRate() {
        return HoldRate;
    }

    public double getHoldRateLast() {
        return HoldRateLast;
    }

    public double getHotMoneyNetAmtBuy() {
        return HotMoneyNetAmtBuy;
    }

    public double getHotMoneyNetAmtSell() {
        return HotMoneyNetAmtSell;
    }

    public double getXW_BuyAoumt() {
        return XW_BuyAoumt;
    }

    public double getXW_SellAmount() {
        return XW_SellAmount;
    }

    public int getDayStype() {
        return DayStype;
    }

    public double getJG_SellAmount() {
        return JG_SellAmount;
    }

    public double getJG_BuyAmount() {
        return JG_BuyAmount;
    }

    public double getJG_BuyNumber() {
        return JG_BuyNumber;
    }

    public double getJG_SellNumber() {
        return JG_SellNumber;
    }

    // Time is part of the primary key, so after this call the object identifies a different row.
    public void setTime(long time) {
        this.Time = time;
    }

    public void setLimitUpCount(int limitUpCount) {
        this.LimitUpCount = limitUpCount;
    }

    // Returns Time as stored; no unit conversion happens here.
    @Override
    public long getTimestamp() {
        return Time;
    }

    // Casts the chosen double to float, which keeps about seven significant digits: a flow of
    // 123456789.0 comes back as 123456792.0.
    @Override
    public float getValue(int param) {
        // For example, getValue(16) returns SysMidOut and getValue(13) returns SysBigIn.
        switch (param) {
            case 11: return (float) SysSuperIn;
            case 12: return (float) SysSuperOut;
            case 13: return (float) SysBigIn;
            case 14: return (float) SysBigOut;
            case 15: return (float) SysMidIn;
            case 16: return (float) SysMidOut;
            case 17: return (float) SysSmallIn;
            case 18: return (float) SysSmallOut;
            // Any other id, such as 10 or 19, returns 0f, which a caller cannot tell apart from a
            // real zero flow.
            default: return 0f;
        }
    }
}
