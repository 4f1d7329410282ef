/*
 * Quote model for one instrument, identified by the market id and code held in SymbolMark, with
 * names in several languages, price fields and display and push flags. The fields come from
 * different sources: copySymbolDetail and copyOnly take details and a full quote from a Symbol,
 * copyPush overlays pushed values and sets isCopyPush, and copy and newCopy clone another
 * BaseStock. Equality and isSameAs compare only market and code. The Parcel constructor and
 * writeToParcel must keep the same field order; open and time are not parceled.
 */
package com.cyvivio.app.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cyvivio.app.base.ICopyPushState;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.SymbolMark;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.TickPush;
import com.cyvivio.app.main.market.quotation.entity.Warrant;
import com.cyvivio.app.main.market.util.TransferUtils;
import com.cyvivio.common.BUtils;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.DateTimeUtils;

public class BaseStock extends SymbolMark implements Parcelable, ICopyPushState{

    /****************************************常量*********************************************/
    public static final Parcelable.Creator<BaseStock> CREATOR = new Parcelable.Creator<BaseStock>() {
        public BaseStock createFromParcel(Parcel source) {
            return new BaseStock(source);
        }

        public BaseStock[] newArray(int size) {
            return new BaseStock[size];
        }
    };

    /****************************************变量*********************************************/
    public String name;
    public String cnName;
    public String twName;
    public String enName;
    public String tradeCode;

    public String commodityCode;

    public int tradeTimeId;
    public int stockType;
    /**
     * Defaults to 2 here, and createEmpty and copy(Warrant) also use 2.
     */
    public int dec = 2;

    /**
     * NaN means no quote has been received yet; getChange and getChangePct return NaN while price
     * or lastClose is still NaN.
     */
    public double open = Double.NaN;
    public double price = Double.NaN;
    public double lastClose = Double.NaN;
    public double buyPrice0 = Double.NaN;
    public double sellPrice0 = Double.NaN;

    // 行情时间字符串
    public String time;

    // 是否拷贝由实时推送更新, 默认为无效数据
    private boolean isCopyPush = false;

    private boolean isSelected = false;
    /**
     * Starts true and is cleared when copyOnly or copyPush receives a non-NaN price, or through
     * the setter.
     */
    private boolean isPriceNaN = true;

    /****************************************构造方法*****************************************/
    public BaseStock() {
        // Market -1 and an empty code mean isSameAs is false for this instance until a code is
        // set.
        super(-1, "");
    }


    public BaseStock(int market, String code) {
        super(market, code);
    }

    public BaseStock(int market, String code, String name,
                     String twName, String enName, int tradeTimeId) {
        super(market, code);
        this.name = name;
        this.twName = twName;
        this.enName = enName;
        this.tradeTimeId = tradeTimeId;
    }

    /**
     * The read order must match writeToParcel exactly. open and time are not read, so they keep
     * NaN and null after unparceling.
     */
    private BaseStock(Parcel source) {
        super(source.readInt(), source.readString());
        name = source.readString();
        cnName = source.readString();
        twName = source.readString();
        enName = source.readString();
        tradeCode = source.readString();
        commodityCode = source.readString();
        tradeTimeId = source.readInt();
        stockType = source.readInt();
        dec = source.readInt();
        price = source.readDouble();
        buyPrice0 = source.readDouble();
        sellPrice0 = source.readDouble();
        lastClose = source.readDouble();
        blockId = source.readInt();
        idtype = source.readInt();

        // 布尔字段以数组形式读取
        boolean[] gp = new boolean[3];
        source.readBooleanArray(gp);
        isSelected = gp[0];
        isCopyPush = gp[1];
        isPriceNaN = gp[2];
    }

    /**
     * Only market and code are taken; names and prices keep their defaults.
     */
    public BaseStock(SimpleStock otherStock) {
        super(otherStock.marketId, otherStock.code);
    }

    /****************************************get/set*****************************************/

    public String getCurrentName(Context context) {
        return TransferUtils.transferName(context, name, twName, enName);
    }

    public String getMark() {
        return Stocks.getMarkString(marketId);
    }

    /**
     * Gives NaN if either input is NaN and 0.0 if either is zero; otherwise the difference. For
     * example, a price of 10.5 and a last close of 10 give 0.5.
     */
    public double getChange() {
        if (Double.isNaN(price) || Double.isNaN(lastClose))
            return Double.NaN;
        if (lastClose == 0 || price == 0)
            return 0.0;
        else
            return price - lastClose;
    }

    /**
     * Returns a fraction, not a percent: 10.5 against 10 gives 0.05. The zero check also avoids
     * dividing by a last close of 0.
     */
    public double getChangePct() {
        if (Double.isNaN(price) || Double.isNaN(lastClose)) {
            return Double.NaN;
        }
        if (lastClose == 0 || price == 0) {
            return 0.0;
        }
        return (price - lastClose) / lastClose;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isPriceNaN() {
        return isPriceNaN;
    }

    public void setPriceNaN(boolean priceNaN) {
        isPriceNaN = priceNaN;
    }

    /****************************************方法*********************************************/
    public BaseStock copy() {
        BaseStock baseStock = new BaseStock();
        baseStock.name = name;
        baseStock.cnName = cnName;
        baseStock.twName = twName;
        baseStock.enName = enName;
        baseStock.code = code;
        baseStock.tradeCode = tradeCode;
        baseStock.marketId = marketId;
        baseStock.stockType = stockType;
        baseStock.dec = dec;
        baseStock.price = price;
        baseStock.buyPrice0 = buyPrice0;
        baseStock.sellPrice0 = sellPrice0;
        baseStock.lastClose = lastClose;
        baseStock.isSelected = isSelected;
        baseStock.time = time;
        baseStock.commodityCode = commodityCode;
        baseStock.tradeTimeId = tradeTimeId;
        baseStock.blockId = blockId;
        baseStock.idtype = idtype;
        baseStock.isCopyPush = isCopyPush;
        baseStock.isPriceNaN = isPriceNaN;
        return baseStock;
    }

    public void copy(BaseStock other) {
        marketId = other.marketId;
        code = other.code;
        name = other.name;
        cnName = other.cnName;
        twName = other.twName;
        enName = other.enName;
        dec = other.dec;
        tradeCode = other.tradeCode;
        stockType = other.stockType;
        price = other.price;
        buyPrice0 = other.buyPrice0;
        sellPrice0 = other.sellPrice0;
        lastClose = other.lastClose;
        time = other.time;
        commodityCode = other.commodityCode;
        tradeTimeId = other.tradeTimeId;
        blockId = other.blockId;
        idtype = other.idtype;
        isSelected = other.isSelected;
        isCopyPush = other.isCopyPush;
        isPriceNaN = other.isPriceNaN;
    }

    /**
     * Copies nothing unless other has the same market and a non-empty matching code.
     */
    public void copy(Symbol other) {
        if (isSameAs(other)) {
            copyOnly(other);
        }
    }

    /**
     * Only names, identity and dec change. name is the localized choice, cnName keeps the raw
     * name, tradeCode is set to the code, and price fields are untouched.
     */
    public void copy(Warrant other, Context context) {
        name = TransferUtils.transferName(context, other.name, other.twName, other.enName);
        cnName = other.name;
        twName = other.twName;
        enName = other.enName;
        marketId = other.marketId;
        code = other.code;
        dec = 2;
        tradeCode = other.code;
    }

    // 从有基本信息的other中拷贝基本信息, 不包含行情
    public void copySymbolDetail(Symbol other) {
        // Uses the application context for localization; stockType is derived from the market id,
        // not read from other.
        name = TransferUtils.transferName(BUtils.getApp(), other);
        cnName = other.shortName;
        twName = other.twName;
        enName = other.enName;
        marketId = other.market;
        code = other.code;
        stockType = Stocks.getStockType(marketId);
        tradeCode = other.tradeCode;
        dec = other.getDec();
        time = other.serverTime;
        commodityCode = other.commodityCode;
        tradeTimeId = other.tradeTimeId;
    }

    //【From 行情】 报价详情，刷新最新价格，或复制最新价格
    public void copyOnly(Symbol other) {
        copySymbolDetail(other);
        // 国内期货以结算价作为昨收
        if (MarketUtils.isCNFutures(other.market)) {
            lastClose = other.getSettlePrice();
        } else {
            // lastClose and open are overwritten even when other's value is NaN, while bid and ask
            // below keep their old values if the new ones are NaN.
            lastClose = other.lastClose;
        }
        if (!Double.isNaN(other.buyPrice0)) buyPrice0 = other.buyPrice0;
        if (!Double.isNaN(other.sellPrice0)) sellPrice0 = other.sellPrice0;
        // A NaN price keeps the previous price but sets the flag, so callers can still show the
        // stale value marked as missing.
        if (Double.isNaN(other.price)) {
            isPriceNaN = true;
        } else {
            isPriceNaN = false;
            price = other.price;
        }
        open = other.open;
    }

    //【From 实时推送】 复制Symbol最新推送的行情
    public void copyPush(Symbol other) {
        // Each field is updated only when the push carries it. isCopyPush is set only when a price
        // is present, and lastClose comes from other.close.
        if (other == null) {
            return;
        }
        if (!Double.isNaN(other.price)) {
            price = other.price;

            isPriceNaN = false;
            isCopyPush = true;
        }
        if (!TextUtils.isEmpty(other.time)) time = other.time;
        if (!Double.isNaN(other.buyPrice0)) buyPrice0 = other.buyPrice0;
        if (!Double.isNaN(other.sellPrice0)) sellPrice0 = other.sellPrice0;
        if (!Double.isNaN(other.close)) lastClose = other.close;
    }

    //【From 实时推送】 复制逐笔推送的最新价格
    public void copyPush(TickPush other) {
        // Tick pushes update only the price and the two flags.
        if (other == null) {
            return;
        }
        if (!Double.isNaN(other.price)) {
            price = other.price;

            isPriceNaN = false;
            isCopyPush = true;
        }
    }

    /**
     * 清除 推送处理 状态
     */
    @Override
    public void clearCopyPushState() {
        isCopyPush = false;
    }

    @Override
    public boolean isCopyPush() {
        return isCopyPush;
    }

    // 设置 推送处理 状态
    @Override
    public void setCopyPushState(boolean copyPush) {
        isCopyPush = copyPush;
    }

    /**
     * An empty own code never matches, so two default instances are never the same. Symbol stores
     * its market in market rather than marketId.
     */
    public boolean isSameAs(Symbol other) {
        return (other != null)
                && this.marketId == other.market
                && !TextUtils.isEmpty(this.code)
                && this.code.equals(other.code);
    }

    public boolean isSameAs(BaseStock other) {
        return (other != null)
                && this.marketId == other.marketId
                && !TextUtils.isEmpty(this.code)
                && this.code.equals(other.code);
    }

    public boolean isSameAs(TickPush other) {
        return (other != null)
                && this.marketId == other.marketId
                && !TextUtils.isEmpty(this.code)
                && this.code.equals(other.code);
    }

    public static List<BaseStock> createEmptyList(int count) {
        // A negative count is clamped to zero, which gives an empty list.
        count = Math.max(0, count);
        ArrayList<BaseStock> result = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            result.add(createEmpty());
        }
        return result;
    }

    public static BaseStock createEmpty() {
        // Placeholder row with "--" as name and code, market -1, NaN prices and the current local
        // time.
        return create("--", "--",-1, 2, Double.NaN, Double.NaN);
    }

    public static BaseStock newCopy(BaseStock other) {
        BaseStock result = new BaseStock();
        // A null other gives a default instance rather than null; the same holds for the other
        // newCopy overloads.
        if (other != null) {
            result.copy(other);
        }
        return result;
    }

    //【From 行情】 报价详情，刷新最新价格，或复制最新价格
    public static BaseStock newCopy(Symbol other) {
        BaseStock result = new BaseStock();
        if (other != null) {
            result.copyOnly(other);
        }
        return result;
    }

    public static BaseStock newCopy(SimpleStock otherStock){
        BaseStock baseStock;
        if (otherStock != null) {
            baseStock = new BaseStock(otherStock);
        } else {
            baseStock = new BaseStock();
        }
        return baseStock;
    }

    /**
     * All four name fields get the same name, and bid and ask are both set to price.
     */
    public static BaseStock create(String name, String code,int market, int dec, double price, double lastPrice) {
        BaseStock result = new BaseStock();
        result.name = name;
        result.cnName = name;
        result.twName = name;
        result.enName = name;
        result.marketId = market;
        result.code = code;
        result.stockType = -1;
        result.dec = dec;
        result.price = price;
        result.lastClose = lastPrice;
        result.time = DateTimeUtils.getLocalTime();
        result.tradeTimeId = 0;
        result.sellPrice0 = price;
        result.buyPrice0 = price;
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        // A BaseStock can equal a Symbol as well as another BaseStock, in both cases by market and
        // code only.
        if (o instanceof Symbol) {
            return isSameAs(((Symbol) o));
        } else if (o instanceof BaseStock) {
            return isSameAs((BaseStock) o);
        } else {
            return false;
        }
    }

    /**
     * After this, getChange and getChangePct return 0.0 instead of NaN. open and isPriceNaN are
     * left as they were.
     */
    public void formatValueNaN() {
        price = 0.0;
        lastClose = 0.0;
        buyPrice0 = 0.0;
        sellPrice0 = 0.0;
    }

    public SimpleStock getSimpleStock(){
        return new SimpleStock(marketId,code);
    }

    /****************************************Override*****************************************/
    @Override
    public String toString() {
        return "[" + marketId + ", " + code + "/" + commodityCode + ", " + name + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(marketId);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(cnName);
        dest.writeString(twName);
        dest.writeString(enName);
        dest.writeString(tradeCode);
        dest.writeString(commodityCode);
        dest.writeInt(tradeTimeId);
        dest.writeInt(stockType);
        dest.writeInt(dec);
        dest.writeDouble(price);
        dest.writeDouble(buyPrice0);
        dest.writeDouble(sellPrice0);
        dest.writeDouble(lastClose);
        dest.writeInt(blockId);
        dest.writeInt(idtype);

        // Must stay in the same order as the array read in the Parcel constructor.
        dest.writeBooleanArray(new boolean[]{isSelected, isCopyPush, isPriceNaN});
    }
}
