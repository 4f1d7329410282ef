/*
 * Represents the quote of one instrument as parsed by Gson, with NaN marking fields the server did
 * not send. Derived values are computed on demand from the fields: change, change ratio, outer
 * volume, five-level sums, and formatted level prices, volumes and colors. There are three copy
 * paths. copySymbolDetail takes only identity and names. copy(Symbol) overwrites every quote
 * field, NaN included. copyPush takes only non-NaN values and non-empty strings, so a partial push
 * keeps earlier data. clean resets a pooled instance through copy(new Symbol()) and sets isClean,
 * and any later copy(Symbol) clears that flag.
 */
package com.cyvivio.app.main.market.quotation.entity;

import android.content.Context;
import android.text.TextUtils;

import com.cyvivio.R;
import com.cyvivio.app.base.ICopyPushState;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.common.BUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.common.IStock;
import net.valvarex.toolkit.listener.KeyMark;

/**
 * Quote of one instrument, items of data.symbol (reqtype 51/52/53/58/153, push 250). Keys follow
 * SymbolWarrant's (same server). NaN marks a value the server did not send.
 */
public class Symbol implements KeyMark, IStock, ICopyPushState, Serializable {

    /**
     * There are five bid and five ask levels; the level arrays and setLevels index them 0 to 4.
     */
    private static final int LEVELS = 5;

    public int market;
    public String code;
    public String name;
    @SerializedName("shortname")
    public String shortName;
    @SerializedName("twname")
    public String twName;
    @SerializedName("enname")
    public String enName;
    @SerializedName("tradecode")
    public String tradeCode;
    @SerializedName("commoditycode")
    public String commodityCode;
    @SerializedName("tradetimeid")
    public int tradeTimeId;
    /**
     * A value of -1 means the server sent no dec, and getDec then uses the market default.
     */
    public int dec = -1;
    @SerializedName("lotsize")
    public int lotSize;
    /** Quote time. */
    public String time;

    /** Written by the client from the envelope. */
    public String serverTime;
    public int reqId;
    /**
     * Neither copy nor copyPush touches sortId, so it stays with the instance through every copy
     * and through clean.
     */
    public int sortId;

    @SerializedName("now")
    public double price = Double.NaN;
    public double open = Double.NaN;
    public double high = Double.NaN;
    public double low = Double.NaN;
    public double close = Double.NaN;
    @SerializedName("lastclose")
    public double lastClose = Double.NaN;
    @SerializedName("avg")
    public double average = Double.NaN;
    public double volume = Double.NaN;
    public double amount = Double.NaN;
    @SerializedName("curvolume")
    public double currVolume = Double.NaN;
    public double hold = Double.NaN;
    @SerializedName("curhold")
    public double curHold = Double.NaN;
    public double settle = Double.NaN;
    @SerializedName("lastsettle")
    public double lastSettle = Double.NaN;
    @SerializedName("riselimit")
    public double riseLimit = Double.NaN;
    @SerializedName("falllimit")
    public double fallLimit = Double.NaN;
    @SerializedName("riserate")
    public double riseRate = Double.NaN;
    @SerializedName("traderate")
    public double tradeRate = Double.NaN;
    @SerializedName("volumerate")
    public double volumeRate = Double.NaN;
    public double pe = Double.NaN;
    /** Inner volume (sold at the bid). */
    @SerializedName("sellvolume")
    public double sellVolume = Double.NaN;
    @SerializedName("strikeprice")
    public double strikePrice = Double.NaN;

    @SerializedName("buyprice0")
    public double buyPrice0 = Double.NaN;
    @SerializedName("buyprice1")
    public double buyPrice1 = Double.NaN;
    @SerializedName("buyprice2")
    public double buyPrice2 = Double.NaN;
    @SerializedName("buyprice3")
    public double buyPrice3 = Double.NaN;
    @SerializedName("buyprice4")
    public double buyPrice4 = Double.NaN;
    @SerializedName("sellprice0")
    public double sellPrice0 = Double.NaN;
    @SerializedName("sellprice1")
    public double sellPrice1 = Double.NaN;
    @SerializedName("sellprice2")
    public double sellPrice2 = Double.NaN;
    @SerializedName("sellprice3")
    public double sellPrice3 = Double.NaN;
    @SerializedName("sellprice4")
    public double sellPrice4 = Double.NaN;
    @SerializedName("buyvolume0")
    public double buyVolume0 = Double.NaN;
    @SerializedName("buyvolume1")
    public double buyVolume1 = Double.NaN;
    @SerializedName("buyvolume2")
    public double buyVolume2 = Double.NaN;
    @SerializedName("buyvolume3")
    public double buyVolume3 = Double.NaN;
    @SerializedName("buyvolume4")
    public double buyVolume4 = Double.NaN;
    @SerializedName("sellvolume0")
    public double sellVolume0 = Double.NaN;
    @SerializedName("sellvolume1")
    public double sellVolume1 = Double.NaN;
    @SerializedName("sellvolume2")
    public double sellVolume2 = Double.NaN;
    @SerializedName("sellvolume3")
    public double sellVolume3 = Double.NaN;
    @SerializedName("sellvolume4")
    public double sellVolume4 = Double.NaN;

    /**
     * These are created lazily by their getters. copy(Symbol) takes them by reference, and only
     * when the other Symbol has them.
     */
    private Finance finance;
    private UpDownNum upDownNum;
    private SymbolWarrant symbolWarrant;
    /**
     * These fields are transient and so are not serialized; a deserialized Symbol starts with both
     * flags false.
     */
    private transient boolean isCopyPush;
    private transient boolean isClean;

    @Override
    public String getKey() {
        return Stocks.getKey(market, code);
    }

    @Override
    public int getIStockMarket() {
        return market;
    }

    @Override
    public String getIStockCode() {
        return code;
    }

    /** The server's decimals, else the market's. */
    public int getDec() {
        return dec >= 0 ? dec : Stocks.getDecByMarket(market);
    }

    /** Decimals of list prices: HK shares quoted with 2 show 3. */
    public int getOtherDec() {
        int d = getDec();
        // For example, an HK main-board or GEM share whose dec is 2 shows list prices with 3
        // decimals; any other dec is kept.
        return Stocks.isHKStockOnly(market) && d == 2 ? 3 : d;
    }

    /** The previous settlement, which China futures take as the reference close. */
    public double getSettlePrice() {
        return lastSettle;
    }

    public double getRealLastClose(Context context) {
        // China futures are compared against the previous settlement and every other market
        // against lastClose. The getChange() and getChangePct() overloads without a Context always
        // use lastClose.
        return MarketUtils.isCNFutures(context, market) ? getSettlePrice() : lastClose;
    }

    public double getChange() {
        return change(price, lastClose);
    }

    public double getChange(Context context) {
        return change(price, getRealLastClose(context));
    }

    /** Change of a given price, such as a bid or ask level, against the reference close. */
    public double getChange(Context context, double price) {
        return change(price, getRealLastClose(context));
    }

    /** A ratio, as BaseStock's: 10.5 against 10 gives 0.05. */
    public double getChangePct() {
        return changePct(lastClose);
    }

    public double getChangePct(Context context) {
        return changePct(getRealLastClose(context));
    }

    private static double change(double price, double base) {
        if (Double.isNaN(price) || Double.isNaN(base)) return Double.NaN;
        // A zero price or base gives 0 rather than a large difference: a price of 0 against a base
        // of 10 gives 0, not -10.
        return base == 0 || price == 0 ? 0.0 : price - base;
    }

    private double changePct(double base) {
        if (Double.isNaN(price) || Double.isNaN(base)) return Double.NaN;
        // A price of 9 against a base of 12 gives -0.25; a base of 0 would divide by zero, so 0 is
        // returned instead.
        return base == 0 || price == 0 ? 0.0 : (price - base) / base;
    }

    /** Outer volume: what was not sold at the bid. */
    public double getBuyVolume() {
        // The result is NaN when either volume or sellVolume is missing.
        return volume - sellVolume;
    }

    /**
     * A new array is built on each call, so setLevels can write into it without changing the
     * fields.
     */
    private double[] buyPrices() {
        return new double[]{buyPrice0, buyPrice1, buyPrice2, buyPrice3, buyPrice4};
    }

    private double[] sellPrices() {
        return new double[]{sellPrice0, sellPrice1, sellPrice2, sellPrice3, sellPrice4};
    }

    private double[] buyVolumes() {
        return new double[]{buyVolume0, buyVolume1, buyVolume2, buyVolume3, buyVolume4};
    }

    private double[] sellVolumes() {
        return new double[]{sellVolume0, sellVolume1, sellVolume2, sellVolume3, sellVolume4};
    }

    public double getFiveBuyVolume() {
        return sum(buyVolumes());
    }

    public double getFiveSellVolume() {
        return sum(sellVolumes());
    }

    /**
     * Missing levels are skipped, so a book with no levels sums to 0 rather than NaN.
     */
    private static double sum(double[] values) {
        double total = 0;
        for (double v : values) {
            if (!Double.isNaN(v)) total += v;
        }
        return total;
    }

    public String[] getBuyPrices() {
        return formatPrices(buyPrices());
    }

    public String[] getSellPrices() {
        return formatPrices(sellPrices());
    }

    private String[] formatPrices(double[] prices) {
        String[] result = new String[LEVELS];
        for (int i = 0; i < LEVELS; i++) {
            // Level prices use getDec and not getOtherDec, so HK shares keep the server's decimals
            // here.
            result[i] = QuoteUtils.getPrice(prices[i], getDec());
        }
        return result;
    }

    public String[] getBuyVolumes(Context context) {
        return formatVolumes(context, buyVolumes());
    }

    public String[] getSellVolumes(Context context) {
        return formatVolumes(context, sellVolumes());
    }

    private String[] formatVolumes(Context context, double[] volumes) {
        // The unit strings are read from resources once per call and shared by all five levels.
        String[] units = context.getResources().getStringArray(R.array.number_unit);
        String[] result = new String[LEVELS];
        for (int i = 0; i < LEVELS; i++) {
            result[i] = QuoteUtils.getVolume(volumes[i], 0, Stocks.isUsingHKUnit(market), units);
        }
        return result;
    }

    public int[] getBuyColors(Context context) {
        return colors(context, buyPrices());
    }

    public int[] getSellColors(Context context) {
        return colors(context, sellPrices());
    }

    private int[] colors(Context context, double[] prices) {
        int[] result = new int[LEVELS];
        for (int i = 0; i < LEVELS; i++) {
            // Each level is colored by BUtils.getColor from that level's change against
            // getRealLastClose. A missing level passes NaN on as its change.
            result[i] = BUtils.getColor(context, getChange(context, prices[i]));
        }
        return result;
    }

    /** Never null: an empty Finance until copy(Finance). */
    public Finance getFinance() {
        if (finance == null) {
            finance = new Finance();
        }
        return finance;
    }

    public UpDownNum getUpDownNum() {
        if (upDownNum == null) {
            // The default holds zero counts for this market and is kept, so later calls return the
            // same instance until copy replaces it.
            upDownNum = new UpDownNum(market, 0, 0);
        }
        return upDownNum;
    }

    public SymbolWarrant getSymbolWarrant() {
        return symbolWarrant;
    }

    public void setSymbolWarrant(SymbolWarrant symbolWarrant) {
        this.symbolWarrant = symbolWarrant;
    }

    public boolean isSameAs(Symbol other) {
        // An empty or null code never matches, not even against the same instance.
        return other != null && market == other.market && !TextUtils.isEmpty(code) && code.equals(other.code);
    }

    public boolean isSameAs(Finance other) {
        return other != null && market == other.marketId && !TextUtils.isEmpty(code) && code.equals(other.code);
    }

    public void copy(Finance other) {
        // The Finance is stored by reference. Passing null clears it, and getFinance then creates
        // a new empty one.
        finance = other;
    }

    public void copy(UpDownNum other) {
        upDownNum = other;
    }

    /**
     * Only the identity changes; the names and quote are left as they were.
     */
    public void copy(SimpleStock stock) {
        market = stock.marketId;
        code = stock.code;
    }

    /** Takes the identity and names of other, not its quote. */
    public void copySymbolDetail(Symbol other) {
        if (other == null) return;
        market = other.market;
        code = other.code;
        name = other.name;
        shortName = other.shortName;
        twName = other.twName;
        enName = other.enName;
        tradeCode = other.tradeCode;
        commodityCode = other.commodityCode;
        tradeTimeId = other.tradeTimeId;
        dec = other.dec;
        lotSize = other.lotSize;
    }

    /** Takes every field of other, the quote and the names. */
    public void copy(Symbol other) {
        if (other == null) return;
        copySymbolDetail(other);
        time = other.time;
        serverTime = other.serverTime;
        reqId = other.reqId;
        price = other.price;
        open = other.open;
        high = other.high;
        low = other.low;
        close = other.close;
        lastClose = other.lastClose;
        average = other.average;
        volume = other.volume;
        amount = other.amount;
        currVolume = other.currVolume;
        hold = other.hold;
        curHold = other.curHold;
        settle = other.settle;
        lastSettle = other.lastSettle;
        riseLimit = other.riseLimit;
        fallLimit = other.fallLimit;
        riseRate = other.riseRate;
        tradeRate = other.tradeRate;
        volumeRate = other.volumeRate;
        pe = other.pe;
        sellVolume = other.sellVolume;
        strikePrice = other.strikePrice;
        // With keepNaN false, the other Symbol's levels replace these exactly, including NaN for
        // missing ones.
        setLevels(other.buyPrices(), other.sellPrices(), other.buyVolumes(), other.sellVolumes(), false);
        // An attached object is replaced only when the other Symbol has one, so copying a bare
        // quote keeps this instance's finance, up/down counts and warrant.
        if (other.finance != null) finance = other.finance;
        if (other.upDownNum != null) upDownNum = other.upDownNum;
        if (other.symbolWarrant != null) symbolWarrant = other.symbolWarrant;
        // A copied quote counts as real data, which undoes the flag set by clean.
        isClean = false;
    }

    /** Takes what a push carries: values that are not NaN, strings that are not empty. */
    public void copyPush(Symbol push) {
        if (push == null) return;
        // isCopyPush is set only when the push carries a price; a push of volume alone leaves the
        // flag unchanged.
        if (!Double.isNaN(push.price)) {
            price = push.price;
            isCopyPush = true;
        }
        if (!TextUtils.isEmpty(push.time)) time = push.time;
        if (!TextUtils.isEmpty(push.serverTime)) serverTime = push.serverTime;
        open = pick(open, push.open);
        high = pick(high, push.high);
        low = pick(low, push.low);
        close = pick(close, push.close);
        lastClose = pick(lastClose, push.lastClose);
        average = pick(average, push.average);
        volume = pick(volume, push.volume);
        amount = pick(amount, push.amount);
        currVolume = pick(currVolume, push.currVolume);
        hold = pick(hold, push.hold);
        curHold = pick(curHold, push.curHold);
        settle = pick(settle, push.settle);
        lastSettle = pick(lastSettle, push.lastSettle);
        riseLimit = pick(riseLimit, push.riseLimit);
        fallLimit = pick(fallLimit, push.fallLimit);
        riseRate = pick(riseRate, push.riseRate);
        tradeRate = pick(tradeRate, push.tradeRate);
        volumeRate = pick(volumeRate, push.volumeRate);
        pe = pick(pe, push.pe);
        sellVolume = pick(sellVolume, push.sellVolume);
        // With keepNaN true, a level keeps its old value wherever the push has NaN; a push
        // carrying only buyPrice0 changes the top bid and nothing else.
        setLevels(push.buyPrices(), push.sellPrices(), push.buyVolumes(), push.sellVolumes(), true);
    }

    private static double pick(double old, double pushed) {
        return Double.isNaN(pushed) ? old : pushed;
    }

    /**
     * The arrays passed in are new copies made by the other Symbol's helpers, so writing into them
     * does not change the source.
     */
    private void setLevels(double[] bp, double[] sp, double[] bv, double[] sv, boolean keepNaN) {
        double[] obp = buyPrices(), osp = sellPrices(), obv = buyVolumes(), osv = sellVolumes();
        for (int i = 0; i < LEVELS; i++) {
            if (keepNaN) {
                bp[i] = pick(obp[i], bp[i]);
                sp[i] = pick(osp[i], sp[i]);
                bv[i] = pick(obv[i], bv[i]);
                sv[i] = pick(osv[i], sv[i]);
            }
        }
        buyPrice0 = bp[0]; buyPrice1 = bp[1]; buyPrice2 = bp[2]; buyPrice3 = bp[3]; buyPrice4 = bp[4];
        sellPrice0 = sp[0]; sellPrice1 = sp[1]; sellPrice2 = sp[2]; sellPrice3 = sp[3]; sellPrice4 = sp[4];
        buyVolume0 = bv[0]; buyVolume1 = bv[1]; buyVolume2 = bv[2]; buyVolume3 = bv[3]; buyVolume4 = bv[4];
        sellVolume0 = sv[0]; sellVolume1 = sv[1]; sellVolume2 = sv[2]; sellVolume3 = sv[3]; sellVolume4 = sv[4];
    }

    /** True when the push carries no price to draw. */
    public boolean isPushingNothing() {
        return Double.isNaN(price);
    }

    /** Merges this push into the K-line's last candle. */
    public void update(CandleLine.CandleLineBean bean) {
        if (isPushingNothing()) return;
        float p = (float) price;
        bean.setClosePrice(p);
        bean.setHeightPrice(Math.max(bean.getHeightPrice(), p));
        // A low of 0 is treated as unset, so the pushed price becomes the low; otherwise the lower
        // of the two is kept.
        bean.setLowPrice(bean.getLowPrice() == 0 ? p : Math.min(bean.getLowPrice(), p));
        if (!Double.isNaN(currVolume)) {
            // currVolume is added to the candle's volume, and the amount grows by volume times
            // price: 200 at 10.5 adds 2100.
            bean.setVolume(bean.getVolume() + (float) currVolume);
            bean.setAmount(bean.getAmount() + (float) (currVolume * price));
        }
    }

    /** Starts a new candle at this push's price (the previous close when there is none). */
    public void updateForAddition(CandleLine.CandleLineBean bean, float yesterday, float close, int type) {
        // Without a pushed price the new candle is flat at close, and its volume is 0 when
        // currVolume is also missing.
        float p = isPushingNothing() ? close : (float) price;
        bean.setOpenPrice(p);
        bean.setHeightPrice(p);
        bean.setLowPrice(p);
        bean.setClosePrice(p);
        bean.setYesterdayPrice(yesterday);
        bean.setType(type);
        float v = Double.isNaN(currVolume) ? 0 : (float) currVolume;
        bean.setVolume(v);
        bean.setAmount(v * p);
    }

    /** Empties the quote so a pooled Symbol can be handed out again. */
    public void clean() {
        // Copying a new Symbol resets every field that copy takes to its default: NaN, null, 0,
        // and -1 for dec. copy keeps attached objects when the source has none, so they are nulled
        // explicitly here. isClean is set last because copy clears it.
        copy(new Symbol());
        finance = null;
        upDownNum = null;
        symbolWarrant = null;
        isCopyPush = false;
        isClean = true;
    }

    public boolean isClean() {
        return isClean;
    }

    public void resetCleanState() {
        isClean = false;
    }

    @Override
    public void clearCopyPushState() {
        isCopyPush = false;
    }

    @Override
    public boolean isCopyPush() {
        return isCopyPush;
    }

    @Override
    public void setCopyPushState(boolean copyPush) {
        isCopyPush = copyPush;
    }

    @Override
    public String toString() {
        return "[" + market + ", " + code + ", " + name + ", " + price + "]";
    }
}
