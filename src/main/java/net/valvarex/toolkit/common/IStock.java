package net.valvarex.toolkit.common;

import net.valvarex.toolkit.listener.KeyMark;

/** A security named by its market id and code; its key is QuoteUtils.getKey(market, code). */
public interface IStock extends KeyMark {

    int getIStockMarket();

    String getIStockCode();
}
