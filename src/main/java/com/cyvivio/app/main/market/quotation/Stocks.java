/*
 * Holds static helpers that classify integer market ids using StockType constants, equality tests
 * and ranges, and map them to decimal counts, market marks, ST_ types, server sort fields and
 * minutes of the day. Many predicates are built from others. getStockType tests in a fixed order,
 * so a market that matches several predicates takes the first branch, and isStock depends on that
 * result. The list builders return new SimpleStock copies each time, so callers can change them
 * without touching the shared StockType constants.
 */
package com.cyvivio.app.main.market.quotation;

import android.content.Context;
import android.text.TextUtils;

import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.SymbolOCTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.QuoteUtils;

/**
 * Market-id tables of StockType as predicates, keys, decimals and the fixed instrument lists.
 */
public final class Stocks {

    private Stocks() {
    }

    /**
     * Key of an instrument, the toolkit's "market_code".
     */
    public static String getKey(int market, String code) {
        return QuoteUtils.getKey(market, code);
    }

    /**
     * Forex shows 4 decimals, warrants and bull/bear contracts show 3, and everything else shows
     * 2. Symbol.getDec falls back to this value when the server sends no dec.
     */
    public static int getDecByMarket(int market) {
        if (market == StockType.US_FOREX || market == StockType.HK_FOREX) {
            return 4;
        }
        return isWarrant(market) ? 3 : 2;
    }

    /**
     * Market mark as BUtils.getMarkIcon knows it: SH, SZ, HK, US, CAS (China futures), INDEX.
     */
    public static String getMarkString(int market) {
        // BJ is tested before the HS branch, so it never reaches the SH/SZ split below.
        if (market == StockType.HS_BJS_STOCK) {
            return "BJ";
        } else if (isHSMarket(market)) {
            // HS ids numbered below HS_SZ_INDEX are marked SH, and all other HS ids are marked SZ.
            return market < StockType.HS_SZ_INDEX ? StockType.SH : StockType.SZ;
        } else if (isHKMarket(market)) {
            return StockType.HK;
        } else if (isInternationalIndex(market)) {
            // This test must stay before isUSMarket, because both ranges start at US_INDEX and an
            // index would otherwise be marked US.
            return StockType.INDEX;
        } else if (isUSMarket(market)) {
            return StockType.US;
        } else if (isCNFutures(market)) {
            return StockType.CAS;
        }
        // A market that none of the tests match gets an empty mark.
        return "";
    }

    /**
     * Type in the StockType.ST_ numbering.
     */
    public static int getStockType(int market) {
        // Order matters here. Blocks are tested first, so no later branch sees them. Warrants and
        // funds come before isHKStock, which would also accept them. International indices come
        // before isUSMarket, whose range overlaps theirs.
        if (isBlockMarket(market)) {
            return StockType.ST_BLOCK;
        } else if (market == StockType.HS_SH_FUND || market == StockType.HS_SZ_FUND) {
            return StockType.ST_FUND;
        } else if (isHSMarket(market) || market == StockType.HS_BJS_STOCK) {
            return isIndex(market) ? StockType.ST_HS_INDEX : StockType.ST_HS_STOCK;
        } else if (market == StockType.HK_INDEX) {
            return StockType.ST_HK_INDEX;
        } else if (isWarrant(market)) {
            return StockType.ST_HK_WARRANT;
        } else if (isHKOption(market)) {
            return StockType.ST_OPTION;
        } else if (isHKStockIndexFutures(market)) {
            return StockType.ST_HK_INDEX_FUTURES;
        } else if (isFutures(market)) {
            return StockType.ST_FUTURES;
        } else if (isHKFund(null, market)) {
            return StockType.ST_FUND;
        } else if (isHKStock(market)) {
            return StockType.ST_HK_STOCK;
        } else if (isInternationalIndex(market)) {
            return StockType.ST_US_INDEX;
        } else if (isUSMarket(market)) {
            return StockType.ST_US_STOCK;
        } else if (market == StockType.US_FOREX || market == StockType.HK_FOREX) {
            return StockType.ST_FOREX;
        }
        // Any market that no branch matches falls back to ST_SYMBOL.
        return StockType.ST_SYMBOL;
    }

    /**
     * The quote server's ranking field (reqtype 53/66 "type": 1 涨跌幅, 14 成交额 ...) of a list column's
     * sort type (SortType.ST_*); other sort types are already server fields.
     */
    public static int getSortFieldBySortType(int sortType) {
        // Only the listed sort types are translated: for example, sort type 4 sends field 14 and
        // sort type 2 sends field 1. Unlisted types such as 3 or 9 pass through unchanged, so a
        // sort type whose number differs from its server field must be added here.
        switch (sortType) {
            case 1: return 2;   // 最新
            case 2: return 1;   // 涨幅
            case 4: return 14;  // 成交额
            case 5: return 4;   // 成交量
            case 6: return 5;   // 换手率
            case 7: return 8;   // 市盈率
            case 8: return 7;   // 振幅
            case 10: return 6;  // 量比
            default: return sortType;
        }
    }

    /**
     * Minutes since midnight of a "yyyy-M-d H:m:s" (or "H:m:s") time; -1 when it can't be read.
     */
    public static long getMinute(String time) {
        return DateTimeUtils.getMinute(time);
    }

    /**
     * Reads the hour and minute in the default time zone and drops the seconds; a time of 09:30
     * gives 570.
     */
    public static long getMinute(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60L + calendar.get(Calendar.MINUTE);
    }

    /**
     * Trade day and minute of the market's server time, for a tick request.
     */
    public static Result getMinutes(MarketInfo info, SymbolOCTime tradeTime) {
        // The trade day comes from PointSupplement using the market info and trade time. The
        // minute is read from the same serverTime string, so both values describe one instant.
        String tradeDay = PointSupplement.getInstance().getTradeDay(info.serverTime, info, tradeTime);
        return new Result(tradeDay, getMinute(info.serverTime));
    }

    /**
     * Returns the text before the first space. A string with no space, such as a bare time, comes
     * back whole, and null or empty input is returned as is.
     */
    public static String getDayOnly(String time) {
        if (TextUtils.isEmpty(time)) {
            return time;
        }
        int space = time.indexOf(' ');
        return space < 0 ? time : time.substring(0, space);
    }

    /**
     * Market of the constituent list of an index that has its own list; -1 for any other.
     */
    public static int getSpecialMarketIdBy(SymbolMark stock) {
        // Matches on market and code against the StockType index constants; for example, the KCB50
        // index maps to HS_SH_KCB.
        if (stock == null) {
            return -1;
        } else if (isSame(stock, StockType.HS_KCB50)) {
            return StockType.HS_SH_KCB;
        } else if (isSame(stock, StockType.HS_SZGEM)) {
            return StockType.HS_SZ_GEM;
        } else if (isSame(stock, StockType.HS_SZZXB)) {
            return StockType.HS_SZ_SUB_STOCK;
        }
        return -1;
    }

    /**
     * Block whose up/down counts stand for an HK index; -1 for any other stock.
     */
    public static int getSpecialBlockIdBy(SymbolMark stock) {
        // Only HK_INDEX stocks can match. HSCCI is compared by code alone, since its market was
        // already checked on this line.
        if (stock == null || stock.marketId != StockType.HK_INDEX) {
            return -1;
        } else if (isSame(stock, StockType.HK_HSI)) {
            return StockType.HK_HSI_BLOCK;
        } else if (isSame(stock, StockType.HK_HSCEI)) {
            return StockType.HK_HSCEI_BLOCK;
        } else if ("HSCCI".equals(stock.code)) {
            return StockType.HK_HSCCI_BLOCK;
        }
        return -1;
    }

    /**
     * Codes are compared with TextUtils.equals, so two null codes count as equal.
     */
    private static boolean isSame(SymbolMark a, SymbolMark b) {
        return a.marketId == b.marketId && TextUtils.equals(a.code, b.code);
    }

    public static List<SimpleStock> getHSIndexStocks2() {
        return copies(StockType.HS_SHSZI, StockType.HS_SZSZI, StockType.HS_SZGEM,
                StockType.HS_KCB50, StockType.HS_SZHS300, StockType.HS_HSZ50);
    }

    public static List<SimpleStock> getHSBJIndexStocks() {
        return copies(StockType.HS_BZ50, StockType.HS_SHSZI, StockType.HS_SZSZI);
    }

    /**
     * The 大盘环境 indices: GddIndexFragment shows them three to a page and always reads two pages.
     */
    public static List<SimpleStock> getMarketEnvironmentIndexStocks() {
        return copies(StockType.HS_SHSZI, StockType.HS_SZSZI, StockType.HS_SZGEM, StockType.HS_KCB50);
    }

    /**
     * Shanghai and Shenzhen Connect northbound (hgt, sgt).
     */
    public static List<SimpleStock> getNorthFlowInStocks() {
        return copies(StockType.HS_SHHK_STOCK, StockType.HS_SZHK_STOCK);
    }

    /**
     * Southbound Connect through Shanghai and Shenzhen (ggt).
     */
    public static List<SimpleStock> getSouthFlowInStocks() {
        return copies(StockType.HK_HKSH_STOCK, StockType.HK_HKSZ_STOCK);
    }

    // New instances: callers write sortId and pushType, and StockType's are shared.
    private static List<SimpleStock> copies(SimpleStock... stocks) {
        List<SimpleStock> list = new ArrayList<>(stocks.length);
        for (SimpleStock s : stocks) {
            // Only marketId, code and idtype are carried over to the new instance.
            list.add(new SimpleStock(s.marketId, s.code, s.idtype));
        }
        return list;
    }

    public static boolean isHSMarket(int market) {
        return MarketUtils.isHSMarket(market);
    }

    public static boolean isHKMarket(int market) {
        // HK ids are the range HK_FUND_ETF through HK_GEM_BLOCK with three ids removed (HS_SHHK,
        // HS_SZHK and 2017), plus the HK_HSI_BLOCK through HK_HSCEI_BLOCK range and four single
        // ids.
        return market >= StockType.HK_FUND_ETF && market <= StockType.HK_GEM_BLOCK
                && market != StockType.HS_SHHK && market != StockType.HS_SZHK && market != 2017
                || market >= StockType.HK_HSI_BLOCK && market <= StockType.HK_HSCEI_BLOCK
                || market == StockType.HK_ADR || market == StockType.HK_HKSH || market == StockType.HK_HKSZ
                || market == StockType.HK_MAIN_BLOCK_BLOCK;
    }

    /**
     * Main board and GEM shares.
     */
    public static boolean isHKStockOnly(int market) {
        return market == StockType.HK_MAIN_BLOCK || market == StockType.HK_GEM;
    }

    /**
     * HK securities: shares, warrants, bull/bear contracts and funds.
     */
    public static boolean isHKStock(int market) {
        // Unlike isHKStockOnly, this also accepts warrants, bull/bear contracts and funds.
        return isHKStockOnly(market) || isWarrant(market) || isHKFund(null, market);
    }

    public static boolean isHKFund(Context context, int market) {
        return market == StockType.HK_FUND || market == StockType.HK_FUND_ETF || market == StockType.HK_FE;
    }

    public static boolean isWarrant(int market) {
        return market == StockType.HK_WARRANT || market == StockType.HK_BULL_BEAR;
    }

    public static boolean isHKOption(int market) {
        return market == StockType.HK_OPTION;
    }

    public static boolean isHKStockIndexFutures(int market) {
        return market == StockType.HK_STOCK_INDEX_FUTURES || market == StockType.HK_INDEX_STOCK_FUTURES;
    }

    public static boolean isHKFutures(int market) {
        return market == StockType.HK_COMMODITY_FUTURES || market == StockType.HK_CURRENCY_FUTURES
                || market == StockType.HK_STOCK_FUTURES;
    }

    public static boolean isCNFutures(int market) {
        // The range is inclusive at both ends.
        return market >= StockType.CN_SH_FUTURES && market <= StockType.CN_ZJ_FUTURES;
    }

    /**
     * Futures other than HK stock index futures.
     */
    public static boolean isFutures(int market) {
        // HK stock index futures are not included here; isFuturesForCyvivioIndex adds them back.
        return isCNFutures(market) || isHKFutures(market);
    }

    public static boolean isFuturesForCyvivioIndex(int market) {
        return isFutures(market) || isHKStockIndexFutures(market);
    }

    public static boolean isIndex(int market) {
        return market == StockType.HS_SH_INDEX || market == StockType.HS_SZ_INDEX
                || market == StockType.HK_INDEX || isInternationalIndex(market);
    }

    public static boolean isInternationalIndex(int market) {
        // The range is inclusive and starts where isUSMarket starts, so international indices also
        // count as US markets wherever the two ranges overlap.
        return market >= StockType.US_INDEX && market <= StockType.US_CURRENCY_INDEX;
    }

    public static boolean isUSMarket(int market) {
        return market >= StockType.US_INDEX && market < StockType.US_FOREX;
    }

    public static boolean isBlockMarket(int market) {
        // Blocks are the ids from HK_HOT_INDUSTRY up to 57999, plus the two HK board block ids.
        return market >= StockType.HK_HOT_INDUSTRY && market < 58000
                || market == StockType.HK_MAIN_BLOCK_BLOCK || market == StockType.HK_GEM_BLOCK;
    }

    public static boolean isStock(int market) {
        // This is derived from getStockType, so a market classified first as a block, fund or
        // warrant is not a stock even when it lies inside a stock range.
        int type = getStockType(market);
        return type == StockType.ST_HS_STOCK || type == StockType.ST_HK_STOCK || type == StockType.ST_US_STOCK;
    }

    /**
     * HK and US volumes and amounts are shown in the HK units.
     */
    public static boolean isUsingHKUnit(int market) {
        // Symbol.formatVolumes passes this flag to QuoteUtils.getVolume for every order-book
        // level.
        return isHKMarket(market) || isUSMarket(market);
    }

    /**
     * Holds the pair returned by getMinutes: the trade day string and the minute of the day, where
     * the minute is -1 when the server time cannot be read.
     */
    public static class Result {
        private final String tradeDay;
        private final long timeValue;

        public Result(String tradeDay, long timeValue) {
            this.tradeDay = tradeDay;
            this.timeValue = timeValue;
        }

        public String getTradeDay() {
            return tradeDay;
        }

        public long getTimeValue() {
            return timeValue;
        }
    }
}
