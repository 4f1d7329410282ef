package net.valvarex.quote.sdk;

import net.valvarex.toolkit.QuoteUtils;

/** A security of a quote request: exchange, market and code (and the trading code where it differs). */
public class SimpleStock {

    public int exchangeId;
    public int marketId;
    public String code;
    public String tradeCode;

    public SimpleStock(int marketId, String code) {
        this(Utils.Companion.getExchangeIdBy(marketId), marketId, code);
    }

    public SimpleStock(int exchangeId, int marketId, String code) {
        this(exchangeId, marketId, code, null);
    }

    public SimpleStock(int exchangeId, int marketId, String code, String tradeCode) {
        this.exchangeId = exchangeId;
        this.marketId = marketId;
        this.code = code;
        this.tradeCode = tradeCode;
    }

    /** The quote key of the security, QuoteUtils.getKey(marketId, code). */
    public String getKey() {
        return QuoteUtils.getKey(marketId, code);
    }
}
