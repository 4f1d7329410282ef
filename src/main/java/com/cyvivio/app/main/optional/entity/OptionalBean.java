/*
 * Holds one watch-list stock, built on the inherited BaseStock fields plus an optional detailed
 * Symbol that supplies the fuller quote. Each getter reads the Symbol when one is held, and
 * otherwise falls back to the inherited field or to a fixed default (0, NaN, or 2 decimals). The
 * Symbol is set by copyOnly, which keeps the caller's object, or by copySymbolDetail, which makes
 * a new one with only market and code. copyFinance and copyPush fill the held Symbol later. Push
 * state counts as set when either the base part or the held Symbol reports it.
 */
package com.cyvivio.app.main.optional.entity;

import android.content.Context;

import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.Symbol;

import net.valvarex.toolkit.QuoteUtils;

/**
 * <p>自选股实体。
 */
public class OptionalBean extends BaseStock {
    /**
     * 排序号
     */
    public int sortId = 0;
    /**
     * 详细的行情实体
     */
    private Symbol symbol;

    public OptionalBean() {}

    public OptionalBean(SimpleStock stock) {
        super(stock);
    }

    /**
     * Assigns the reference rather than copying it, so later changes to that Symbol object show up
     * through every getter here.
     */
    @Override
    public void copyOnly(Symbol symbol) {
        super.copyOnly(symbol);
        this.symbol = symbol;
    }

    /**
     * Does nothing until copyOnly or copySymbolDetail has given this bean a Symbol, so the finance
     * data is dropped if it arrives first.
     */
    public void copyFinance(Finance finance) {
        if (this.symbol != null) {
            symbol.copy(finance);
        }
    }

    /**
     * Replaces any held Symbol with a new one that carries only market and code, so its quote
     * fields depend on later copyPush or copyFinance calls.
     */
    @Override
    public void copySymbolDetail(Symbol symbol) {
        super.copySymbolDetail(symbol);
        this.symbol = new Symbol();
        this.symbol.market = symbol.market;
        this.symbol.code = symbol.code;
    }

    public int getDec() {
        if (symbol != null) {
            return symbol.getDec();
        }
        return dec;
    }

    /**
     * Without a Symbol, a dec of 0 becomes 2 decimals, while a dec of 3 stays 3.
     */
    public int getOtherDec() {
        if (symbol != null) {
            return symbol.getOtherDec();
        }
        return dec == 0 ? 2 : dec;
    }

    public double getDealVolume() {
        return symbol != null ? symbol.volume : 0;
    }

    public double getDealAmount() {
        return symbol != null ? symbol.amount : 0;
    }

    /**
     * Returns NaN rather than 0 when there is no Symbol, so a missing value can be told apart from
     * a real zero rate.
     */
    public double getVolumeRate() {
        return symbol != null ? symbol.volumeRate : Double.NaN;
    }

    public double getPrice() {
        if (symbol != null) {
            return symbol.price;
        }
        return price;
    }

    public double getLastClose() {
        return symbol != null ? symbol.lastClose : lastClose;
    }

    /**
     * 股价变化 = 最新价 - 昨收
     */
    public double getChange(Context context) {
        return symbol != null ? symbol.getChange(context) : super.getChange();
    }

    /**
     * 涨跌幅
     */
    public double getChangePct(Context context) {
        return symbol != null ? symbol.getChangePct(context) : super.getChangePct();
    }


    /**
     * 换手率
     */
    public double getHSRate() {
        return symbol == null ? 0 : symbol.tradeRate;
    }

    /**
     * 振幅。振幅=（最高价-最低价）/前收盘价*100%
     */
    public double getAmplitudeRate() {
        return symbol == null ? 0 : QuoteUtils.getAmplitude(symbol.high, symbol.low, symbol.lastClose);
    }

    /**
     * 委比,(买五挂单量-卖五挂单量）/（卖五挂单量与买五挂单量之和）*100%
     */
    public double getWb() {
        return symbol == null ? 0 :
                QuoteUtils.getWbPct(symbol.getFiveBuyVolume(), symbol.getFiveSellVolume());
    }

    /**
     * 市盈率=最新价/每股收益
     */
    public double getPe() {
        if (symbol == null) {
            return 0;
        }
        // If the computed ratio is NaN, for example because earnings per share cannot be used, the
        // quote's own pe field is returned instead.
        double pe = QuoteUtils.getPe(symbol.price, symbol.getFinance().perIncome);
        if (!Double.isNaN(pe)) {
            return pe;
        }else {//算不出时直接取行情中的市盈率
            return symbol.pe;
        }
    }

    /**
     * 市值
     */
    public double getMv() {
        return symbol == null ? 0 :
                QuoteUtils.getMv(price, symbol.getFinance().allCapital);
    }

    /**
     * The base fields always take the push, but the held Symbol is updated only if one exists.
     */
    @Override
    public void copyPush(Symbol symbol) {
        super.copyPush(symbol);
        if (this.symbol != null) {
            this.symbol.copyPush(symbol);
        }
    }

    @Override
    public void clearCopyPushState() {
        super.clearCopyPushState();
        if (symbol != null) {
            symbol.clearCopyPushState();
        }
    }

    /**
     * True when either the base part or the held Symbol has taken a push since the state was last
     * cleared.
     */
    @Override
    public boolean isCopyPush() {
        if (!super.isCopyPush()) {
            return symbol != null && symbol.isCopyPush();
        }
        return true;
    }

    public Symbol getSymbol() {
        return symbol;
    }
}
