/*
 * Keeps a process-wide static cache of market configuration: sorted big and sub market lists, a
 * MarketInfo per market id, spread tables and trading-time records. Each put stores the value in
 * memory and, when a Context is passed, also saves it as JSON in SharedPreferences. Each matching
 * getter reads memory first, then falls back to that JSON and keeps the result in memory. The
 * fallback runs only once the in-memory map exists, and the first put creates it. The remaining
 * methods derive facts from this cache: market id lists, type checks, trade day, the call auction
 * window and time zone offsets.
 */
package com.cyvivio.app.main.market.quotation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.market.quotation.entity.BigMarket;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.SpreadTable;
import com.cyvivio.app.main.market.quotation.entity.SubMarket;
import com.cyvivio.app.main.market.quotation.entity.SymbolOCTime;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.ThemeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.PreferencesUtils;
import net.valvarex.toolkit.listener.TCallback;
import net.valvarex.toolkit.listener.UpdatableAdapter;
import net.valvarex.toolkit.log.LogUtils;

public class MarketUtils {
    /**
     * Big and sub market lists as last passed to fill, sorted by their order field.
     */
    private static List<BigMarket> mBigMarketList;
    private static List<SubMarket> mSubMarketList;
    /**
     * MarketInfo keyed by market id.
     */
    private static SparseArray<MarketInfo> mMarketMap;
    /**
     * Spread tables keyed by market id and table code joined with an underscore.
     */
    private static HashMap<String, SpreadTable> mSpreadTableMap;
    /**
     * Trading-time records keyed by trade-time id.
     */
    private static SparseArray<SymbolOCTime> mTradeTimeMap;

    /**
     * Preference file names and key prefixes; for example, market 1000 is stored under key
     * "market_1000" in file "markets".
     */
    private static final String SP_MARKETS = "markets";
    private static final String KEY_PR = "market_";

    private static final String SP_SPREADS = "spreads";
    private static final String KEY_SPREAD_PR = "spread_";

    private static final String SP_TRADE_TIME_IDS = "trade_time_ids";
    private static final String KEY_TRADE_TIME_ID_PR = "trade_time_id_";

    /**
     * Null or empty input leaves the matching cached list unchanged. Otherwise the same list
     * object is cleared and refilled, so a reader holding it sees the new contents.
     */
    public static void fill(List<BigMarket> bigMarketList, List<SubMarket> subMarketList) {
        if (bigMarketList != null && bigMarketList.size() > 0) {
            if (mBigMarketList == null) {
                mBigMarketList = new ArrayList<>(bigMarketList.size());
            }
            mBigMarketList.clear();
            mBigMarketList.addAll(bigMarketList);

            // Sorts in ascending order. Collections.sort is stable, so entries with equal order
            // keep their input order, and the comparator treats a null entry as equal to anything
            // instead of throwing.
            Collections.sort(mBigMarketList,
                    (big1, big2) -> (big1 != null && big2 != null ? Integer.compare(big1.order, big2.order) : 0));
        }

        if (subMarketList != null && subMarketList.size() > 0) {
            if (mSubMarketList == null) {
                mSubMarketList = new ArrayList<>(subMarketList.size());
            }
            mSubMarketList.clear();
            mSubMarketList.addAll(subMarketList);

            Collections.sort(mSubMarketList,
                    (sub1, sub2) -> (sub1 != null && sub2 != null ? Integer.compare(sub1.order, sub2.order) : 0));
        }
    }

    public static void put(Context context, int market, MarketInfo marketInfo) {
        if (mMarketMap == null) {
            // The first use sizes the map to the number of market ids, which is 13 or 14 depending
            // on audit state.
            mMarketMap = new SparseArray<>(getMarkets(context).length);
        }
        // A null info is ignored and does not remove an existing entry.
        if (marketInfo != null) {
            mMarketMap.put(market, marketInfo);

            if (context != null) {
                PreferencesUtils.putString(context, SP_MARKETS, KEY_PR + market, marketInfo.toJsonString());
            }
        }
    }

    public static void put(int market, MarketInfo marketInfo) {
        put(null, market, marketInfo);
    }

    /**
     * Returns null when no put has created the map yet, even if preferences hold the JSON.
     */
    public static MarketInfo get(Context context, int market) {
        MarketInfo marketInfo = null;
        if (mMarketMap != null) {
            marketInfo = mMarketMap.get(market);
            if (marketInfo != null) {
                return marketInfo;
            }

            if (context != null) {
                String cacheJson = PreferencesUtils.getString(context, SP_MARKETS, KEY_PR + market, null);
                if (!TextUtils.isEmpty(cacheJson)) {
                    marketInfo = JsonUtil.jsonToBean(cacheJson, MarketInfo.class);
                    // Marks the info as loaded from preferences so callers can tell it apart from
                    // fresh data.
                    marketInfo.setFromCacheFile(true);
                    mMarketMap.put(market, marketInfo);
                }
            }
        }
        return marketInfo;
    }

    public static MarketInfo get(int market) {
        return get(null, market);
    }

    /**
     * 将各市场信息中早于接口时间的服务器时间更新为接口时间
     *
     * @param serverTime 接口时间
     */
    public static void updateMarketServerTime(String serverTime) {
        if (mMarketMap == null || TextUtils.isEmpty(serverTime)) {
            return;
        }

        // Compares millisecond values, so an entry only moves forward; a stored time already at or
        // after serverTime stays.
        final long serverTimeMillis = DateTimeUtils.getTime(serverTime);
        try {
            // The loop uses the size taken at the start. If the map shrinks meanwhile, keyAt
            // throws IndexOutOfBoundsException and the rest of the update is dropped.
            for (int i = 0, size = mMarketMap.size(); i < size; i++) {
                int key = mMarketMap.keyAt(i);
                MarketInfo marketInfo = mMarketMap.get(key);
                if (marketInfo != null && serverTimeMillis > DateTimeUtils.getTime(marketInfo.serverTime)) {
                    marketInfo.serverTime = serverTime;
                }
            }
        } catch (IndexOutOfBoundsException ex) {
            // 遍历中数组大小发生变化时越界，忽略
        }
    }

    /**
     * Groups sub markets under their parent code, then adds one entry per big market in sorted
     * order. Each key is the display name that ThemeUtil picks from twname and name.
     */
    public static LinkedHashMap<String, List<SubMarket>> getSubMarketMap(Context context) {
        List<BigMarket> bigMarkets = mBigMarketList;
        List<SubMarket> subMarkets = mSubMarketList != null ? mSubMarketList : Collections.emptyList();
        LinkedHashMap<String, List<SubMarket>> dataMap = null;
        if (bigMarkets != null) {
            dataMap = new LinkedHashMap<>(bigMarkets.size());

            //按大市场代码，分类子市场列表
            HashMap<String, List<SubMarket>> dataSet = new HashMap<>();
            // A sub market whose parent code matches no big market in the list is left out of the
            // result.
            for (SubMarket sub : subMarkets) {
                List<SubMarket> item = dataSet.get(sub.parentCode);
                if (item == null) {
                    item = new ArrayList<>();
                }
                item.add(sub);
                dataSet.put(sub.parentCode, item);
            }

            for (BigMarket big : bigMarkets) {
                List<SubMarket> item = dataSet.get(big.code);
                // A big market with no sub markets maps to null. Two big markets with the same
                // display name share one key: the later list replaces the earlier one but keeps
                // the first one's position.
                dataMap.put(ThemeUtil.getLanguageNameFor(context, big.twname, big.name), item);
            }
        }
        // Without a big market list the result is an empty map, never null.
        if (dataMap == null) {
            dataMap = new LinkedHashMap<>(0);
        }
        return dataMap;
    }

    /**
     * @return 返回市场id数组
     */
    public static int[] getMarkets() {
        return getMarkets(BUtils.getApp());
    }

    /**
     * 提审状态时不包含市场 5001
     *
     * @param context 用于获取是否提审状态
     * @return 返回市场id数组
     */
    public static int[] getMarkets(Context context) {
        // Audit state means the stored examine status equals the current API version string. In
        // that state the list holds 13 ids and leaves out 5001.
        boolean inAuditState = TextUtils.equals(AccountUtil.getExamineStatus(context), APIConfig.getVersion());
        int[] markets;
        if (inAuditState) {
            // The array sizes must match the assignments below: 13 fixed ids plus one optional id.
            markets = new int[13];
        } else {
            markets = new int[14];
        }
        int index = 0;
        // Callers receive the ids in the order written here.
        markets[index++] = 0;
        markets[index++] = 1000;
        markets[index++] = 1001;
        markets[index++] = 1;
        markets[index++] = 1004;
        markets[index++] = 1008;
        markets[index++] = 7;

        markets[index++] = 1006;
        markets[index++] = 5;
        if (!inAuditState) {
            markets[index++] = 5001;
        }

        markets[index++] = 57009;
        markets[index++] = 57032;
        markets[index++] = 57031;
        markets[index++] = 57029;

        return markets;
    }

    public static String getSimpleMarketName(Context context, int market) {
        MarketInfo marketInfo = MarketUtils.get(context, market);
        return marketInfo != null ? marketInfo.marketName : "";
    }

    public static int getTimeZone(Context context, int market) {
        return getTimeZone();
    }

    public static long getTimeZoneMillis() {
        // Treats element 0 as hours and element 1 as minutes, so {8, 30} gives (8*60+30)*60*1000 =
        // 30,600,000 ms.
        int[] timeZone = DateTimeUtils.getTimeZone();
        return 1000 * 60 * (timeZone[0] * 60 + timeZone[1]);
    }

    /**
     * Returns only the hour part; minutes are dropped.
     */
    public static int getTimeZone() {
        int[] timeZone = DateTimeUtils.getTimeZone();
        return timeZone[0];
    }

    public static long getShowVolumeUnit(Context context, int market) {
        MarketInfo marketInfo = get(context, market);
        // A missing info or a unit of 0 yields 1, so callers can divide by the result.
        if (marketInfo != null && marketInfo.showVolumeUnit != 0) {
            return marketInfo.showVolumeUnit;
        }
        return 1;
    }

    /**
     * 返回标的种类
     *
     * @param context 上下文
     * @param market  市场 id
     * @return 标的种类，无市场信息时返回 -1
     */
    public static int getSymbolType(Context context, int market) {
        MarketInfo marketInfo = get(context, market);
        // -1 matches none of the type values checked below, so a market without cached info relies
        // on the Stocks checks alone.
        return marketInfo != null ? marketInfo.symbolType : -1;
    }

    public static boolean isFutures(Context context, int market) {
        int symbolType = getSymbolType(context, market);
        // Types 0 and 5, or a Stocks futures match, count as futures. Any market that
        // Stocks.isHKStockIndexFutures accepts is excluded even if an earlier check matched.
        boolean isFutures = symbolType == 0 || symbolType == 5 || Stocks.isFutures(market);
        return isFutures && !Stocks.isHKStockIndexFutures(market);
    }

    public static boolean isOption(Context context, int market) {
        int symbolType = getSymbolType(context, market);
        // A market without cached info yields -1, which is never an option type.
        return symbolType == 12
                || symbolType == 20;
    }

    public static boolean isCNFutures(int market) {
        return isCNFutures(BUtils.getApp(), market);
    }

    /**
     * 是否是中国商品期货
     *
     * @param market 市场 id
     * @return true -> 是，false -> 否
     */
    public static boolean isCNFutures(Context context, int market) {
        // Type 0 alone or the Stocks check is enough; without cached info only the Stocks check
        // applies.
        return getSymbolType(context, market) == 0
                || Stocks.isCNFutures(market);
    }

    public static void put(Context context, int market, SpreadTable spreadTable) {
        if (mSpreadTableMap == null) {
            mSpreadTableMap = new HashMap<>();
        }
        if (spreadTable != null) {
            // Market 1 with code "A" is held under "1_A" and stored in preferences as
            // "spread_1_A".
            String key = market + "_" + spreadTable.code;
            mSpreadTableMap.put(key, spreadTable);

            if (context != null) {
                PreferencesUtils.putString(context, SP_SPREADS, KEY_SPREAD_PR + key, spreadTable.toJsonString());
            }
        }
    }

    public static SpreadTable getSpreadTable(Context context, int market, String spreadTableCode) {
        SpreadTable spreadTable = null;
        if (mSpreadTableMap != null) {
            // The key is built the same way as in put, so a lookup finds only a table saved with
            // the same market and code.
            String key = market + "_" + spreadTableCode;
            spreadTable = mSpreadTableMap.get(key);
            if (spreadTable != null) {
                return spreadTable;
            }

            if (context != null) {
                String cacheJson = PreferencesUtils.getString(context, SP_SPREADS, KEY_SPREAD_PR + key, null);
                if (!TextUtils.isEmpty(cacheJson)) {
                    spreadTable = JsonUtil.jsonToBean(cacheJson, SpreadTable.class);
                    // Each reloaded table gets its market field set from the argument.
                    spreadTable.market = market;
                    mSpreadTableMap.put(key, spreadTable);
                }
            }
        }
        return spreadTable;
    }

    public static SpreadTable getSpreadTable(int market, String spreadTableCode) {
        return getSpreadTable(null, market, spreadTableCode);
    }

    public static void put(Context context, int tradeId, SymbolOCTime symbolOCTime) {
        if (mTradeTimeMap == null) {
            // Created on the first put; getTradeTime falls back to preferences only after that.
            mTradeTimeMap = new SparseArray<>();
        }
        if (symbolOCTime != null) {
            mTradeTimeMap.put(tradeId, symbolOCTime);

            if (context != null) {
                PreferencesUtils.putString(context, SP_TRADE_TIME_IDS, KEY_TRADE_TIME_ID_PR + tradeId, symbolOCTime.toJsonString());
            }
        }
    }

    public static void put(int tradeId, SymbolOCTime symbolOCTime) {
        put(null, tradeId, symbolOCTime);
    }

    public static SymbolOCTime getTradeTime(Context context, int tradeTimeId) {
        SymbolOCTime symbolOCTime = null;
        if (mTradeTimeMap != null) {
            symbolOCTime = mTradeTimeMap.get(tradeTimeId);
            if (symbolOCTime != null) {
                return symbolOCTime;
            }

            if (context != null) {
                String cacheJson = PreferencesUtils.getString(context, SP_TRADE_TIME_IDS, KEY_TRADE_TIME_ID_PR + tradeTimeId, null);
                if (!TextUtils.isEmpty(cacheJson)) {
                    symbolOCTime = JsonUtil.jsonToBean(cacheJson, SymbolOCTime.class);
                    mTradeTimeMap.put(tradeTimeId, symbolOCTime);
                }
            }
        }
        return symbolOCTime;
    }

    public static void getTradeDay(int market, TCallback<String> callback) {
        // Reads the map directly, so preferences are not consulted and a miss goes to the network.
        MarketInfo marketInfo = mMarketMap == null ? null : mMarketMap.get(market);
        if (marketInfo == null) {
            QuotationPresenter presenter = new QuotationPresenter();
            UpdatableAdapter<MarketInfo> adapter = new UpdatableAdapter<MarketInfo>() {
                @Override
                public void onUpdateDataList(List<MarketInfo> dataList, int total, String finder) {
                    // Uses the first returned item, and an empty list triggers no callback at all.
                    // The fetched info is not put into the cache.
                    if (callback != null && !dataList.isEmpty()) {
                        MarketInfo marketClean = dataList.get(0);
                        String tradeDay = PointSupplement.getInstance().getTradeDay(marketClean.serverTime, marketClean, null);
                        callback.nextStep(tradeDay, total, String.valueOf(market));
                    }
                }

                @Override
                public void onUpdateEmptyList(String content) {
                    super.onUpdateEmptyList(content);
                    LogUtils.ERROR.i("世基选股池", "请求市场信息为空：" + content);
                    if (callback != null) {
                        // On an empty or failed response, the callback receives the current
                        // date-time from DateTimeUtils instead of a trade day, with total 0.
                        callback.nextStep(DateTimeUtils.getDateTime(), 0, "" + market);
                    }
                }

                @Override
                public void onUpdateError(int errorCode, String errorMsg) {
                    super.onUpdateError(errorCode, errorMsg);
                    LogUtils.ERROR.i("世基选股池", "请求市场信息失败：" + errorMsg);
                    if (callback != null) {
                        callback.nextStep(DateTimeUtils.getDateTime(), 0, "" + market);
                    }
                }
            };
            presenter.requestMarketInfo(market, adapter);
        } else {
            // The cached path answers synchronously with total 0. On every path the callback's
            // third argument is the market id as a string.
            String tradeDay = PointSupplement.getInstance().getTradeDay(marketInfo.serverTime, marketInfo, null);
            if (callback != null) {
                callback.nextStep(tradeDay, 0, String.valueOf(market));
            }
        }
    }

    public static SymbolOCTime getTradeTime(int tradeTimeId) {
        return getTradeTime(null, tradeTimeId);
    }

    /**
     * 港股市场
     */
    public static int[] getHKMarkets(Context context) {
        List<SubMarket> subMarketList = mSubMarketList;
        // With no cached sub markets, it calls AccountUtil.readMarketConfig and reads the field
        // again to pick up whatever that call stored.
        if (subMarketList == null || subMarketList.isEmpty()) {
            AccountUtil.readMarketConfig(context);
            subMarketList = mSubMarketList;
        }

        int[] markets;
        if (subMarketList != null && !subMarketList.isEmpty()) {
            SparseArray<String> dataMap = new SparseArray<>(subMarketList.size());
            for (SubMarket item : subMarketList) {
                // Collects sub markets whose parent code is "2". The SparseArray is keyed by
                // numeric code, so a duplicate code counts once.
                if ("2".equals(item.parentCode)) {
                    dataMap.put(NumberUtils.toInt(item.code), item.name);
                }
            }
            markets = BUtils.keys(dataMap);
        } else {
            // Without any sub market list, a fixed pair of ids is returned.
            markets = new int[]{2002, 2031};
        }
        return markets;
    }

    public static SubMarket getSubMarketBy(int market) {
        if (mSubMarketList != null && !mSubMarketList.isEmpty()) {
            for (SubMarket item : mSubMarketList) {
                // Compares the decimal text of the id with each code and returns the first match;
                // null entries are skipped.
                if (item != null && String.valueOf(market).equals(item.code)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 获取交易日是否休市的标志
     *
     * @param startTime 开始时间
     * @param market    市场 id
     * @return true - 开市，false - 休市
     */
    public static boolean isTradeDay(String startTime, int market) {
        MarketInfo marketInfo = get(market);
        // Normalizes startTime to midnight of its day in the "yyyy-M-d 0:0:0" form passed to
        // MarketInfo.isTradeDay. Returns false when no info is cached.
        String format = DateTimeUtils.getTime(DateTimeUtils.getTime(startTime), "yyyy-M-d 0:0:0");
        return marketInfo != null && marketInfo.isTradeDay(format);
    }

    /**
     * 获取集合竞价时间间隔
     *
     * @param market 市场 id
     * @return 有市场信息时返回其集合竞价时间间隔，否则返回默认时间
     */
    public static Pair<Long, Long> getCallAuctionInterval(int market) {
        MarketInfo marketInfo = get(market);
        // Takes the day from the market info, or from the CleanTimer server time when none is
        // cached.
        String now = marketInfo != null ? marketInfo.day : CleanTimer.getInstance().getServerTime();
        // Midnight of that day, in seconds.
        long timeOfZero = DateTimeUtils.getZeroTime(DateTimeUtils.getTime(now, "yyyy-MM-dd H:m:s")) / 1000;

        // The offsets are added to a seconds value, so they are seconds after midnight. Without
        // cached info the defaults 4500 and 5100 apply.
        long callAuctionStartTime = marketInfo != null ? marketInfo.callAuction.begin : 4500;
        long callAuctionEndTime = marketInfo != null ? marketInfo.callAuction.end : 5100;

        // Both bounds are one second earlier than their offsets; with midnight at T, the defaults
        // give T+4499 and T+5099.
        Long begin = timeOfZero + callAuctionStartTime - 1;
        Long end = timeOfZero + callAuctionEndTime - 1;
        return new Pair<>(begin, end);
    }

    /**
     * 是否属于沪深相关市场
     *
     * @param market 市场id
     * @return true -> 是，false -> 否
     */
    public static boolean isHSMarket(int market) {
        // && binds tighter than ||, so each range is its own clause. Ids 0 to 7, ids 1000 to 1008
        // and four single ids match; for example, 1004 is true and 1009 is false.
        return market >= 0 && market <= 7
                || market >= 1000 && market <= 1008
                || market == 101
                || market == 1101
                || market == 2021
                || market == 2016;
    }
}
