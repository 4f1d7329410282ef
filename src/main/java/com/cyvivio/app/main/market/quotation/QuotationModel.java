/*
 * Builds quotation requests with RequestUtils, posts them with HttpUtils to one endpoint URL,
 * turns the JSON replies into entity beans, and hands them to a CallbackAdapter with code 0 on
 * success, EMPTY when nothing usable came back, or ERROR when parsing throws. Most success
 * handlers move parsing onto the ThreadUtils executor, while heartbeat and market-info replies are
 * handled on the listener's own thread. Two caches in MarketUtils are shared across calls: market
 * info, which trend parsing reads for volume units and clear-time checks, and trade times, which
 * symbol-list replies fill by firing a follow-up trade-time request for ids not yet cached.
 * Transport errors reach the caller through QuotationResponseAdapter.
 */
package com.cyvivio.app.main.market.quotation;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.base.CyvivioApplication;
import com.cyvivio.app.main.market.chart.utils.IndexMathTool;
import com.cyvivio.app.main.market.quotation.entity.Block;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.HeartBeat;
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.Option;
import com.cyvivio.app.main.market.quotation.entity.OtherStock;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.SymbolOCTime;
import com.cyvivio.app.main.market.quotation.entity.SymbolWarrant;
import com.cyvivio.app.main.market.quotation.entity.Tick;
import com.cyvivio.app.main.market.quotation.entity.TickSet;
import com.cyvivio.app.main.market.quotation.entity.TrendData;
import com.cyvivio.app.main.market.quotation.entity.TrendDataSet;
import com.cyvivio.app.main.market.quotation.entity.UpDownNum;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.Constant;
import com.cyvivio.common.SubscribeUtils;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyCompleteListener;

import hk.android.volley.Request;

import java.lang.ref.WeakReference;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instances keep no state beyond the endpoint URL, so one model can serve many concurrent
 * requests, and every handler delivers its result only through the callback it was given.
 */
public class QuotationModel {
    /**
     * Selects the bean class in createSymbolType; only replies parsed with this type trigger the
     * trade-time follow-up in handleSymbolList.
     */
    private static final int BASIC_SYMBOL = 0;
    private static final int OPTION_SYMBOL = 1;

    /**
     * Result code for parse failures, passed to callbacks alongside an empty list; success uses 0,
     * and transport errors pass the server's own code through QuotationResponseAdapter.
     */
    private static final int ERROR = -2018;
    /**
     * Result code for replies that parsed but yielded no items, or a null bean in the
     * single-object handlers.
     */
    private static final int EMPTY = 2018;
    /**
     * Upper bound used by readTrendData: a price at or above this, or at or below zero, is
     * replaced by the reference close.
     */
    private static final double MAX_PRICE = 8388607.0;
    /**
     * Prefix joined to the server message as "empty data:<msg>" when reporting EMPTY.
     */
    private static final String EMPTY_MSG = "empty data";
    private static final String ERROR_MSG = "error parse";
    /**
     * Endpoint for every post in this class, also handed to each QuotationResponseAdapter; fixed
     * for the life of the instance.
     */
    private final String mUrl;

    /**
     * Reads the URL once, at construction, so a later change in AccountUtil does not affect an
     * existing model.
     */
    QuotationModel() {
        mUrl = AccountUtil.getQuotationUrl();
    }

    QuotationModel(String url) {
        mUrl = url;
    }


    /**
     * Any value other than OPTION_SYMBOL, including unknown ones, falls back to the base Symbol
     * class.
     */
    private Class<? extends Symbol> createSymbolType(int symbolType) {
        switch (symbolType) {
            case OPTION_SYMBOL:
                return Option.class;
            default:
                return Symbol.class;
        }
    }

    /**
     * The ranking, list, detail and quotation requests differ only in the request body; all share
     * requestSymbolList parsing with the basic symbol type, so each also triggers trade-time
     * caching.
     */
    public void requestSymbolRankingList(Parameter param, final CallbackAdapter<Symbol> callback) {
        JSONObject request = RequestUtils.getSymbolRankingListRequest(param);
        requestSymbolList(request, callback);
    }

    void requestSymbolList(Parameter param, final CallbackAdapter<Symbol> callback) {
        JSONObject request = RequestUtils.getSymbolListRequest(param);
        requestSymbolList(request, callback);
    }

    public void requestSymbolDetail(Parameter param, final CallbackAdapter<Symbol> callback) {
        JSONObject request = RequestUtils.getSymbolDetailRequest(param);
        requestSymbolList(request, callback);
    }

    public void requestSymbolQuotation(Parameter param, final CallbackAdapter<Symbol> callback) {
        JSONObject request = RequestUtils.getSymbolQuotationRequest(param);
        requestSymbolList(request, callback);
    }

    /**
     * Defaults to the basic symbol type, which enables the trade-time follow-up after a non-empty
     * result.
     */
    private void requestSymbolList(JSONObject request, final CallbackAdapter<Symbol> callback) {
        requestSymbolList(request, callback, BASIC_SYMBOL);
    }

    /**
     * The anonymous adapter supplies success handling; error codes go through
     * QuotationResponseAdapter.onErrorCode. Parsing is pushed onto the executor so the listener
     * thread returns at once.
     */
    private void requestSymbolList(JSONObject request, final CallbackAdapter<Symbol> callback, final int type) {

        HttpUtils.post(mUrl, request, new QuotationResponseAdapter<Symbol>(callback, mUrl) {
            @Override
            public void onSuccessCode(final JSONObject response) {
                ThreadUtils.getService().execute(() -> handleSymbolList(response, getMessage(), callback, type));
            }
        });
    }

    /**
     * Reads the server time and request id from the top level and the items from data.symbol,
     * drops entries that Constant.filterSpecifiedMarket rejects, and stamps each kept symbol with
     * its position, time and request id. A reply without data or symbol throws inside the try and
     * is reported as ERROR.
     */
    private void handleSymbolList(JSONObject response, String msg, final CallbackAdapter<Symbol> callback,
                                  int type) {
        if (callback == null) {
            return;
        }
        try {
            // A missing reqid reads as 1 here, whereas the trend handlers fall back to 0.
            int nReqId = response.optInt("reqid", 1);
            JSONObject data = response.optJSONObject("data");
            JSONArray symbolArray = data.optJSONArray("symbol");
            String time = response.optString("servertime");
            int length = symbolArray.length();
            List<Symbol> list = callback.createList(length);
            for (int i = 0; i < length; i++) {
                JSONObject item = symbolArray.optJSONObject(i);
                Symbol symbol = JsonUtil.jsonToBean(item.toString(), createSymbolType(type));
                if (!Constant.filterSpecifiedMarket(symbol.market, symbol.code)) {
                    // sortId is the index in the server array, not in the result list, so
                    // filtering leaves gaps: if item 1 of three is filtered out, the list holds
                    // sortIds 0 and 2.
                    symbol.sortId = i;
                    symbol.serverTime = time;
                    symbol.reqId = nReqId;
                    list.add(symbol);
                }
            }
            if (list.size() > 0) {
                // The caller gets its data before the trade-time request is sent, so it never
                // waits on that second round trip.
                callback.callback(list, 0, msg);
                if(type == BASIC_SYMBOL) {
                    requestTradeTimeBySymbol(list);
                }
            } else {
                list = callback.createList(0);
                callback.callback(list, EMPTY, EMPTY_MSG + ":" + msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            callback.callback(callback.createList(0), ERROR, ERROR_MSG +
                    ":" + msg + ">>" + e.getMessage());
        }

    }

    /**
     * Collects the distinct positive trade-time ids that MarketUtils has not cached and fetches
     * them in one request. For ids 5, 3, 5 with 3 already cached, the request carries only [5].
     * The result matters only for its caching side effect in handleTradeTimeList.
     */
    private void requestTradeTimeBySymbol(List<Symbol> list) {
        // A TreeSet both removes duplicate ids and orders them, so the id array is sent in
        // ascending order.
        Set<Integer> collection = new TreeSet<>();
        for (Symbol symbol : list) {
            //仅请求尚未缓存的交易时间
            if (symbol.tradeTimeId > 0 && null == MarketUtils.getTradeTime(symbol.tradeTimeId)) {
                collection.add(symbol.tradeTimeId);
            }
        }
        if (!collection.isEmpty()) {
            int[] ids = new int[collection.size()];
            int i = 0;
            for (int id : collection) {
                ids[i] = id;
                i++;
            }
            // A no-op callback is passed rather than null because requestTradeTimeById skips
            // handling, and with it the caching, when the callback is null.
            requestTradeTimeById(ids, new CallbackAdapter<SymbolOCTime>() {
                @Override
                public void callback(List<SymbolOCTime> list, int code, String msg) {
                    //不需要回调处理结果
                }
            });
        }

    }

    /**
     * Index replies carry their items under data.res, handled by handleIndexUpDown; block replies
     * put the array directly under data, handled by handleBlockUpDown.
     */
    void requestIndexUpDown(int[] marketList, final CallbackAdapter<UpDownNum> callback) {
        JSONObject json = RequestUtils.getIndexMarketUpDownRequest(marketList);
        HttpUtils.post(mUrl, json, new QuotationResponseAdapter<UpDownNum>(callback, mUrl) {
            @Override
            public void onSuccessCode(final JSONObject response) {
                ThreadUtils.getService().execute(() -> handleIndexUpDown(response, getMessage(), callback));
            }
        });
    }

    void requestBlockUpDown(int[] blockList, final CallbackAdapter<UpDownNum> callback) {
        JSONObject json = RequestUtils.getBlockUpDownRequest(blockList);
        HttpUtils.post(mUrl, json, new QuotationResponseAdapter<UpDownNum>(callback, mUrl) {
            @Override
            public void onSuccessCode(final JSONObject response) {
                ThreadUtils.getService().execute(() -> handleBlockUpDown(response, getMessage(), callback));
            }
        });

    }

    /**
     * A missing data object throws and is reported as ERROR; a present data without res reaches
     * handleUpDown as null and is reported as EMPTY.
     */
    private void handleIndexUpDown(JSONObject response, String msg, final CallbackAdapter<UpDownNum> callback) {
        if (callback == null) {
            return;
        }

        try {
            JSONArray res = response.optJSONObject("data")
                    .optJSONArray("res");
            handleUpDown(res, msg, callback, false);

        } catch (Exception e) {
            e.printStackTrace();
            callback.callback(callback.createList(0), ERROR, ERROR_MSG +
                    ":" + msg + ">>" + e.getMessage());
        }

    }

    /**
     * A missing data array is not an error here: handleUpDown receives null and reports EMPTY.
     */
    private void handleBlockUpDown(JSONObject response, String msg, final CallbackAdapter<UpDownNum> callback) {
        if (callback == null) {
            return;
        }

        try {
            JSONArray array = response.optJSONArray("data");
            handleUpDown(array, msg, callback, true);

        } catch (Exception e) {

            e.printStackTrace();
            callback.callback(callback.createList(0), ERROR, ERROR_MSG +
                    ":" + msg + ">>" + e.getMessage());
        }

    }

    /**
     * Converts each item to UpDownNum and copies the id between market and block, so both fields
     * hold the same value whichever kind of request was made; with isBlock true, market takes the
     * block id. Exceptions are left to the calling handler's catch.
     */
    private void handleUpDown(JSONArray res, String msg,
                              CallbackAdapter<UpDownNum> callback,
                              boolean isBlock) {
        // Empty and missing arrays are answered here and return early, so the loop below only runs
        // for at least one item.
        if (res == null || res.length() <= 0) {
            callback.callback(callback.createList(0), EMPTY, EMPTY_MSG + ":" + msg);

            return;
        }

        int length = res.length();
        List<UpDownNum> list = callback.createList(length);

        for (int i = 0; i < length; i++) {
            // A non-object element yields null and throws on the next line, which the caller
            // reports as ERROR.
            JSONObject item = res.optJSONObject(i);
            String s = item.toString();
            UpDownNum upDownNum = JsonUtil.jsonToBean(s, UpDownNum.class);
            if (isBlock) {
                upDownNum.market = upDownNum.block;
            } else {
                upDownNum.block = upDownNum.market;
            }

            list.add(upDownNum);
        }

        if (list.size() > 0) {
            callback.callback(list, 0, msg);
        } else {
            callback.callback(list, EMPTY, EMPTY_MSG + ":" + msg);
        }

    }


    /**
     * The list form expects data to be an array with one entry per stock; the single-stock
     * overload below expects data to be one object.
     */
    public void requestFinanceData(List<SimpleStock> stockList, final CallbackAdapter<Finance> callback) {
        JSONObject request = RequestUtils.getFinanceData(stockList);

        HttpUtils.post(mUrl, request, new QuotationResponseAdapter<Finance>(callback, mUrl) {
            @Override
            public void onSuccessCode(final JSONObject response) {
                ThreadUtils.getService().execute(() ->
                        handleFinanceDataList(response, getMessage(), callback));
            }
        });

    }

    /**
     * Each array element becomes one Finance bean in server order; a missing data array or a
     * non-object element throws and is reported as ERROR.
     */
    private void handleFinanceDataList(JSONObject response, String msg, final CallbackAdapter<Finance> callback) {
        if (callback == null) {
            return;
        }
        try {
            JSONArray array = response.optJSONArray("data");
            int length = array.length();
            List<Finance> result = callback.createList(length);
            for (int i = 0; i < length; i++) {
                Finance finance = JsonUtil.jsonToBean(array.optJSONObject(i).toString(), Finance.class);
                result.add(finance);
            }
            if (result.size() > 0) {
                callback.callback(result, 0, msg);
            } else {
                callback.callback(result, EMPTY, EMPTY_MSG + ":" + msg);
            }


        } catch (Exception e) {
            e.printStackTrace();
            callback.callback(callback.createList(0), ERROR, ERROR_MSG +
                    ":" + msg + ">>" + e.getMessage());
        }

    }

    /**
     * Only the stock's marketId and code go into the request.
     */
    public void requestFinanceData(SimpleStock stock, final CallbackAdapter<Finance> callback) {
        JSONObject request = RequestUtils.getFinanceData(stock.marketId, stock.code);

        HttpUtils.post(mUrl, request, new QuotationResponseAdapter<Finance>(callback, mUrl) {
            @Override
            public void onSuccessCode(final JSONObject response) {
                ThreadUtils.getService().execute(() ->
                        handleFinanceData(response, getMessage(), callback));
            }
        });

    }

    /**
     * A missing data object throws and is reported as ERROR, while a bean conversion that yields
     * null is reported as EMPTY.
     */
    private void handleFinanceData(JSONObject response, String msg, final CallbackAdapter<Finance> callback) {
        if (callback == null) {
            return;
        }
        try {
            JSONObject optJSONObject = response.optJSONObject("data");
            Finance finance = JsonUtil.jsonToBean(optJSONObject.toString(), Finance.class);
            if (finance != null) {
                List<Finance> result = callback.createList(1);
                result.add(finance);
                callback.callback(result, 0, msg);
            } else {
                callback.callback(callback.createList(0), EMPTY, EMPTY_MSG + ":" + msg);
            }


        } catch (Exception e) {
            e.printStackTrace();
            callback.callback(callback.createList(0), ERROR, ERROR_MSG +
                    ":" + msg + ">>" + e.getMessage());
        }

    }

    /**
     * Parsing runs directly in the listener, so the market cache is filled before this listener
     * returns.
     */
    void requestMarketInfo(int[] markets, final CallbackAdapter<MarketInfo> callback) {
        JSONObject request = RequestUtils.getMarketInfoRequest(markets);

        HttpUtils.post(mUrl, request, new QuotationResponseAdapter<MarketInfo>(callback, mUrl) {
            @Override
            public void onSuccessCode(final JSONObject response) {
                // 不转线程执行
                handleMarketInfoData(response, getMessage(), callback);
            }
        });

    }

    /**
     * Shares handleMarketInfoData with requestMarketInfo but uses a VolleyCompleteListener in
     * place of QuotationResponseAdapter.
     */
    void requestMarketInfoWithoutUrlChanged(int[] markets, final CallbackAdapter<MarketInfo> callback) {
        JSONObject request = RequestUtils.getMarketInfoRequest(markets);

        // This uses a plain listener, so the callback is held strongly and the status is checked
        // here. A missing status reads as ERROR.
        HttpUtils.post(mUrl, request, new VolleyCompleteListener() {
            @Override
            public void onSuccessCode(final JSONObject response) {
                ThreadUtils.doSync(() -> {
                    int status = response.optInt("status", ERROR);
                    // Reads the raw msg field from the reply; the adapter-based requests use
                    // getMessage() instead.
                    String msg = response.optString("msg");
                    if (status == 0) {
                        handleMarketInfoData(response, msg, callback);
                    } else if (callback != null) {
                        callback.callback(callback.createList(0), status, msg);
                    }
                });
            }

            @Override
            public void onErrorCode(int code, String msg) {
                if (callback != null) {
                    callback.callback(callback.createList(0), code, msg);
                }
            }
        });

    }

    /**
     * Runs on whatever thread calls it and has no try/catch. A missing data or market field
     * is reported as EMPTY.
     */
    private void handleMarketInfoData(final JSONObject response, String msg, final CallbackAdapter<MarketInfo> callback) {
        // Returns without parsing when no callback is given, so the MarketUtils cache is not
        // updated in that case either.
        if (callback == null) {
            return;
        }
        // Every MarketInfo in this reply is stamped with the same server time, which also decides
        // its current trade day.
        String time = response.optString("servertime");
        JSONObject data = response.optJSONObject("data");
        JSONArray marketList = data == null ? null : data.optJSONArray("market");
        if (marketList == null) {
            callback.callback(callback.createList(0), EMPTY, EMPTY_MSG + ":" + msg);
            return;
        }

        int length = marketList.length();
        List<MarketInfo> list = callback.createList(length);
        for (int i = 0; i < length; i++) {
            JSONObject item = marketList.optJSONObject(i);
            String s = item.toString();
            MarketInfo marketInfo = JsonUtil.jsonToBean(s, MarketInfo.class);
            if (null != marketInfo) {
                marketInfo.serverTime = time;
                marketInfo.day = marketInfo.getCurrentTradeDay(time);
                marketInfo.setFromCacheFile(false);
                // The cache is keyed by market id, and handleTrendDataSet later reads it for
                // showVolumeUnit and trading-hour checks; trend parsing for a market not yet
                // cached falls back to a unit of 1 and skips point supplementing.
                MarketUtils.put(BUtils.getApp(), marketInfo.market, marketInfo);
                list.add(marketInfo);
            }
        }
        if (list.size() > 0) {
            callback.callback(list, 0, msg);
        } else {
            callback.callback(list, EMPTY, EMPTY_MSG + ":" + msg);
        }
    }

    /**
     * Returns the Request produced by postResult so the caller holds a handle to it; the five-day
     * variant below posts without returning one.
     */
    Request requestTrendData(SimpleStock stock, String day, int tradeType, int offset, int direction,
                             final CallbackAdapter<TrendDataSet> callback) {
        JSONObject request = RequestUtils.getTrendDataRequest(stock, tradeType, offset, direction, day);
        return HttpUtils.postResult(mUrl, request, new QuotationResponseAdapter<TrendDataSet>(callback, mUrl) {
            @Override
            public void onSuccessCode(final JSONObject response) {
                ThreadUtils.getService().execute(() -> handleTrendData(response, getMessage(), callback));
            }
        });
    }

    void requestFiveDayTrendData(SimpleStock stock, String day, int tradeType, int offset, int direction,
                                 final CallbackAdapter<TrendDataSet> callback) {
        JSONObject request = RequestUtils.getFiveDayTrendDataRequest(stock, tradeType, offset, direction, day);
        HttpUtils.post(mUrl, request, new QuotationResponseAdapter<TrendDataSet>(callback, mUrl) {
            @Override
            public void onSuccessCode(final JSONObject response) {
                ThreadUtils.getService().execute(() -> handleFiveDayTrendData(response, getMessage(), callback));
            }
        });
    }

    /**
     * Parses one day of trend data; handleTrendDataSet handles its own exceptions and returns
     * null, which is reported here as EMPTY with an empty list.
     */
    private void handleTrendData(final JSONObject response, String msg, final CallbackAdapter<TrendDataSet> callback) {
        if (callback == null) {
            return;
        }
        try {
            String time = response.optString("servertime");
            // A missing reqid reads as 0.
            int nReqId = response.optInt("reqid");
            JSONObject data = response.optJSONObject("data");
            List<TrendDataSet> list = callback.createList(1);
            TrendDataSet trendDataSet = handleTrendDataSet(data, time, false);
            if (null != trendDataSet) {
                trendDataSet.reqId = nReqId;
                list.add(trendDataSet);
                callback.callback(list, 0, msg);
            } else {
                callback.callback(list, EMPTY, EMPTY_MSG + ":" + msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.callback(callback.createList(0), ERROR, ERROR_MSG +
                    ":" + msg + ">>" + e.getMessage());
        }
    }

    /**
     * Reads data as an array of day objects and walks it from last to first, so server days d1..d5
     * arrive as d5..d1. Days that fail to parse are skipped; a missing array throws and is
     * reported as ERROR.
     */
    private void handleFiveDayTrendData(final JSONObject response, String msg,
                                        final CallbackAdapter<TrendDataSet> callback) {
        if (callback == null) {
            return;
        }
        try {
            String time = response.optString("servertime");
            int nReqId = response.optInt("reqid");
            JSONArray array = response.optJSONArray("data");
            int length = array.length();
            List<TrendDataSet> list = callback.createList(length);
            TrendDataSet item;
            for (int i = length - 1; i >= 0; i--) {
                item = handleTrendDataSet(array.optJSONObject(i), time, true);
                if (null != item) {
                    item.reqId = nReqId;
                    list.add(item);
                }
            }
            if (!list.isEmpty()) {
                callback.callback(list, 0, msg);
            } else {
                callback.callback(callback.createList(0), EMPTY, EMPTY_MSG + ":" + msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.callback(callback.createList(0), ERROR, ERROR_MSG +
                    ":" + msg + ">>" + e.getMessage());
        }

    }

    /**
     * Converts one day object to a TrendDataSet and then builds its point list from the trend
     * array. For single-day data it also shifts the server time for delayed quotes and may rebuild
     * the points with PointSupplement. Any exception is logged and turned into a null return,
     * which callers treat as EMPTY or skip.
     */
    private TrendDataSet handleTrendDataSet(JSONObject data, String time, boolean isFiveDay) {
        try {
            TrendDataSet trendDataSet = JsonUtil.jsonToBean(data.toString(), TrendDataSet.class);
            if (null != trendDataSet) {
                trendDataSet.serverTime = time;
                JSONArray trendDataList = data.optJSONArray("trend");
                // optDouble with no fallback yields NaN when the field is missing.
                double price = data.optDouble("prevclose");
                double settle = data.optDouble("prevsettle");
                int market = data.optInt("market");
                // For CN futures the previous settlement replaces the previous close as the
                // fallback price for invalid points.
                if (MarketUtils.isCNFutures(market)) {
                    price = settle;
                }
                int showVolumeUnit;
                MarketInfo info = MarketUtils.get(market);
                if (info != null) {
                    showVolumeUnit = info.showVolumeUnit;
                } else {
                    // Without cached market info, turnover is left undivided.
                    showVolumeUnit = 1;
                }
                // trends is always set, possibly empty, so callers can iterate it without a null
                // check.
                if (trendDataList == null || trendDataList.length() < 1) {
                    trendDataSet.trends = new ArrayList<>(0);
                } else {
                    int length = trendDataList.length();
                    // Element 0 of the trend array is never read as a point; both loops start from
                    // index 1, hence the length - 1 capacity.
                    trendDataSet.trends = new ArrayList<>(length - 1);
                    if (isFiveDay) {
                        // Five-day points are read in reverse, matching the reversed day order:
                        // for length 4 the order is 3, 2, 1.
                        for (int k = length - 1; k >= 1; k--) {
                            TrendData trendData = readTrendData(trendDataList.getJSONArray(k),
                                    trendDataSet.day, price, market, showVolumeUnit);
                            trendDataSet.trends.add(trendData);
                        }
                    } else {
                        for (int j = 1; j < length; j++) {
                            TrendData trendData = readTrendData(trendDataList.getJSONArray(j),
                                    trendDataSet.day, price, market, showVolumeUnit);
                            trendDataSet.trends.add(trendData);
                        }
                    }
                }

                if(!isFiveDay) {
                    PointSupplement pointSupplement = PointSupplement.getInstance();
                    // 非Level2的港股行情按延时分钟数回退服务器时间
                    CyvivioApplication context = BUtils.getApp();
                    boolean isDelayTime = !SubscribeUtils.isLevel2(context) && Stocks.isHKMarket(market);
                    // Only non-Level2 HK markets are shifted; a delay of 15 minutes would give
                    // 900,000 ms.
                    long delayMillis = isDelayTime ? APIConfig.getHKDelayQuotationMinutes() * 60 * 1000L : 0;
                    // Parses and re-formats with the same single-digit pattern, so the server time
                    // must use it; with a 15-minute delay, 10:20:00 becomes 10:05:00.
                    long clientOpenTimeMills = DateTimeUtils.convert2Time(trendDataSet.serverTime, "yyyy-M-d H:m:s") - delayMillis;
                    trendDataSet.serverTime = DateTimeUtils.convertToDate(clientOpenTimeMills, "yyyy-M-d H:m:s");
                    // Both the trade day and the clear-time test use the shifted server time, and
                    // this branch needs the market to be in the MarketUtils cache.
                    if(null != info && !pointSupplement.isInClearTime(
                            info.getCurrentTradeDay(trendDataSet.serverTime),
                            trendDataSet.serverTime, info.openTime, info.getFirstOpen())) {
                        // 非清空时间段，重新补全
                        AbstractSet<TrendData> newDataList =
                                pointSupplement.parseTrendDataList(context, trendDataSet, 0, true);
                        // The server points are replaced only when the supplemented set has a
                        // different size, and then in the set's iteration order.
                        if(newDataList.size() != trendDataSet.trends.size()) {
                            trendDataSet.trends.clear();
                            trendDataSet.trends.addAll(newDataList);
                        }
                    }
                }

                return trendDataSet;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps one trend row by position: 0 minutes added to the day's start, 1 price, 2 average, 3
     * volume divided by showVolumeUnit, 4 amount and 5 hold, kept as strings. Missing numbers
     * default to 0, and a parse failure returns the partly filled object rather than null.
     */
    private TrendData readTrendData(JSONArray trendArray, String day, double prevClose, int market, int showVolumeUnit) {
        TrendData trendData = new TrendData();
        try {
            trendData.setTradeDay(day);
            double nowPrice = trendArray.optDouble(1, 0);
            double average = trendArray.optDouble(2, 0);

            // For example, a price of 0 with a reference close of 10.5 is stored as 10.5; if the
            // reference itself is NaN, the replacement is NaN.
            if (nowPrice <= 0 || nowPrice >= MAX_PRICE) {
                nowPrice = prevClose;
            }
            if (average <= 0 || average >= MAX_PRICE) {
                average = prevClose;
            }

            long fromOpenTime = trendArray.optLong(0, 0);

            String format = "yyyy-MM-dd HH:mm:ss";
            long dayStartTimeMill = DateTimeUtils.getTime(day, "yyyy-MM-dd");
            // The offset is in minutes from the start of the day: an offset of 90 gives day start
            // + 5,400,000 ms.
            long timeStamp = dayStartTimeMill + fromOpenTime * 60 * 1000;
            // Formats the timestamp and parses it back with a seconds-precision pattern, so any
            // sub-second part is dropped.
            trendData.setServerTimeMills(DateTimeUtils.getTime(DateTimeUtils.getTime(timeStamp,
                    format), format));
            trendData.setTimeMills(fromOpenTime);
            trendData.setNowPrice(String.valueOf(nowPrice));
            trendData.setAveragePrice(String.valueOf(average));
            double turnover = trendArray.optDouble(3, 0);
            // For example, a raw value of 50000 with a unit of 100 is stored as "500.0".
            double resultTurnover = turnover / showVolumeUnit;
            trendData.setTurnover(String.valueOf(resultTurnover));
            trendData.setAmount(trendArray.optString(4, "0"));
            trendData.setHold(trendArray.optString(5, "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return trendData;
    }

    /**
     * Returns the Request from postResult, like requestTrendData. The market's decimal count is
     * worked out before posting and handed to handleKlineData, where it is set on each candle.
     */
    Request requestKlineData(SimpleStock stock,
                             int count,
                             int weight,
                             final int klineType,
                             int timeType,
                             String timeValue1,
                             String timeValue2,
                             final CallbackAdapter<KlineDataSet> callback) {
        JSONObject request = RequestUtils.getKlineRequest(stock, count, weight, klineType,
                timeType, timeValue1, timeValue2);
        final int dec = Stocks.getDecByMarket(stock.marketId);
        // Captured before posting, so the logged time covers the network round trip plus parsing
        // and callback delivery.
        long s = System.currentTimeMillis();
        return HttpUtils.postResult(mUrl, request, new QuotationResponseAdapter<KlineDataSet>(callback, mUrl) {
            @Override
            public void onSuccessCode(final JSONObject response) {
                ThreadUtils.requestSync(() -> {
                    handleKlineData(response, getMessage(), dec, callback);
                    long e = System.currentTimeMillis();
                    LogUtils.DEBUG.i("Quotation","K线自请求至处理回包耗时："+(e-s)+"ms.");
                });
            }
        });
    }

    /**
     * Here type holds the market decimal count from requestKlineData, not a kline type. The kline
     * array is removed from data before bean conversion, which changes the reply object, and is
     * then converted row by row from index 1.
     */
    private void handleKlineData(JSONObject response, String msg, int type,
                                 final CallbackAdapter<KlineDataSet> callback) {
        if (callback == null) {
            return;
        }
        try {
            String time = response.optString("servertime");
            JSONObject data = response.optJSONObject("data");
            // 解析K线数据
            JSONArray klineArray = data.optJSONArray("kline");
            data.remove("kline");
            KlineDataSet dataSet = JsonUtil.jsonToBean(data.toString(), KlineDataSet.class);
            if (dataSet != null) {
                dataSet.serverTime = time;
                // One row or fewer yields no candles, because row 0 is never turned into a candle.
                if (klineArray == null || klineArray.length() <= 1) {
                    dataSet.klines = new ArrayList<>(0);
                } else {
                    int length = klineArray.length();
                    dataSet.klines = new ArrayList<>(length - 1);
                    for (int i = 1; i < length; i++) {
                        // Each candle is built from row i together with the row before it; for the
                        // first candle that is row 0.
                        CandleLine.CandleLineBean kLine = IndexMathTool.getCandleLineBean(
                                klineArray.optJSONArray(i), i,
                                klineArray.optJSONArray(i > 1 ? i - 1 : 0));
                        kLine.setType(type);
                        dataSet.klines.add(kLine);
                    }
                }

                List<KlineDataSet> list = callback.createList(1);
                list.add(dataSet);
                callback.callback(list, 0, msg);
            } else {
                callback.callback(callback.createList(0), EMPTY, EMPTY_MSG + ":" + msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.callback(callback.createList(0), ERROR, ERROR_MSG +
                    ":" + msg + ">>" + e.getMessage());
        }
    }

    /**
     * The tick reply is parsed on the executor into a single TickSet.
     */
    public void requestTickData(SimpleStock stock, int tradeType, int offset, int direction, String day,
                                final CallbackAdapter<TickSet> callback) {
        JSONObject request = RequestUtils.getTickDealRequest(stock, tradeType, offset, direction, day);
        HttpUtils.post(mUrl, request, new QuotationResponseAdapter<TickSet>(callback, mUrl) {
            @Override
            public void onSuccessCode(final JSONObject response) {
                ThreadUtils.getService().execute(() -> handleTickData(response, getMessage(), callback));
            }
        });

    }

    /**
     * Removes tick from data before bean conversion, then reads each row from index 1 by position:
     * time, millisecond, flag, price, volume, amount, type. With fewer than two rows, ticks is
     * left as the bean conversion produced it.
     */
    private void handleTickData(JSONObject response, String msg, final CallbackAdapter<TickSet> callback) {
        if (callback == null) {
            return;
        }
        try {
            String time = response.optString("servertime");
            JSONObject data = response.optJSONObject("data");
            // 解析逐笔成交数据
            JSONArray array = data.optJSONArray("tick");
            data.remove("tick");
            TickSet dataSet = JsonUtil.jsonToBean(data.toString(), TickSet.class);
            if (null != dataSet) {
                dataSet.serverTime = time;

                if (array != null && array.length() > 1) {
                    int length = array.length();
                    dataSet.ticks = new ArrayList<>(length - 1);
                    // 从第1项开始解析
                    for (int i = 1; i < length; i++) {
                        JSONArray item = array.optJSONArray(i);
                        String timeStr = item.optString(0);
                        Tick tick = new Tick();
                        tick.time = timeStr;
                        // Both time fields take the raw row string unchanged.
                        tick.serverTime = timeStr;
                        tick.millisecond = item.optLong(1);
                        tick.flag = item.optInt(2);
                        tick.price = item.optDouble(3, 0);
                        tick.volume = item.optDouble(4, 0);
                        tick.amount = item.optDouble(5, 0);
                        tick.type = item.optInt(6, 0);
                        dataSet.ticks.add(tick);
                    }
                }

                // The result list is a plain ArrayList rather than one from callback.createList.
                List<TickSet> list = new ArrayList<>(1);
                list.add(dataSet);
                callback.callback(list, 0, msg);
            } else {
                callback.callback(callback.createList(0), EMPTY, EMPTY_MSG + ":" + msg);
            }
        } catch (Exception e) {
            e.printStackTrace();

            callback.callback(callback.createList(0), ERROR, ERROR_MSG + ":" + msg + ">>" + e.getMessage());
        }

    }


    /**
     * Search results go through handleSymbolList with the basic type, so they are filtered,
     * stamped and trigger trade-time caching like the symbol-list requests.
     */
    void requestSearchList(int[] markets, String code, String tradeCode, String name, final CallbackAdapter<Symbol> callback) {
        JSONObject request = RequestUtils.getSearchRequest(markets, code, tradeCode, name);
        HttpUtils.post(mUrl, request, new QuotationResponseAdapter<Symbol>(callback, mUrl) {
            @Override
            public void onSuccessCode(final JSONObject response) {
                ThreadUtils.getService().execute(() -> handleSymbolList(response, getMessage(), callback, BASIC_SYMBOL));
            }
        });
    }


    void requestBlockList(int blockId,
                          int beginPos,
                          int count,
                          int reqId,
                          int language,
                          final CallbackAdapter<Block> callback) {
        JSONObject request = RequestUtils.getBlockListRequest(blockId, beginPos,
                count, reqId, language);

        HttpUtils.post(mUrl, request, new QuotationResponseAdapter<Block>(callback, mUrl) {
            @Override
            public void onSuccessCode(final JSONObject response) {
                ThreadUtils.getService().execute(() -> handleBlockList(response, getMessage(), callback));
            }
        });
    }

    /**
     * Converts each element of data.block to a Block in server order with no filtering; a missing
     * data or block throws and is reported as ERROR.
     */
    private void handleBlockList(JSONObject response,
                                 String msg,
                                 final CallbackAdapter<Block> callback) {
        if (callback == null) {
            return;
        }

        try {
            JSONObject data = response.optJSONObject("data");
            JSONArray block = data.optJSONArray("block");

            int length = block.length();
            List<Block> list = callback.createList(length);
            for (int i = 0; i < length; i++) {
                JSONObject item = block.optJSONObject(i);
                list.add(JsonUtil.jsonToBean(item.toString(), Block.class));
            }

            if (list.size() > 0) {
                callback.callback(list, 0, msg);
            } else {
                callback.callback(list, EMPTY, EMPTY_MSG + ":" + msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.callback(callback.createList(0), ERROR, ERROR_MSG +
                    ":" + msg + ">>" + e.getMessage());
        }

    }


    /**
     * Handled inline without a try/catch; a missing connectionid reads as 0, and code 0 is always
     * reported when the adapter calls onSuccessCode.
     */
    void requestHeartBeat(int connectionId, final CallbackAdapter<HeartBeat> callback) {
        JSONObject request = RequestUtils.getHeartBeatRequest(connectionId);

        HttpUtils.post(mUrl, request, new QuotationResponseAdapter<HeartBeat>(callback, mUrl) {
            @Override
            public void onSuccessCode(JSONObject response) {
                final HeartBeat heartBeat = new HeartBeat();
                heartBeat.connectionId = response.optInt("connectionid");
                heartBeat.serverTime = response.optString("servertime");

                if (null != callback) {
                    List<HeartBeat> list = callback.createList(1);
                    list.add(heartBeat);
                    callback.callback(list, 0, getMessage());
                }
            }
        });

    }


    /**
     * With a null callback the reply is dropped entirely, including the caching done in
     * handleTradeTimeList.
     */
    void requestTradeTimeById(int[] ids, final CallbackAdapter<SymbolOCTime> callback) {
        JSONObject request = RequestUtils.getTradeTimeRequest(ids);

        HttpUtils.post(mUrl, request, new QuotationResponseAdapter<SymbolOCTime>(callback, mUrl) {
            @Override
            public void onSuccessCode(final JSONObject response) {

                if (callback != null) {
                    ThreadUtils.getService().execute(() -> handleTradeTimeList(response, getMessage(), callback));
                }
            }
        });

    }

    /**
     * For each entry, only the first element of its time array is used; entries with an empty time
     * array are skipped. Each parsed entry is cached under its id as soon as it is read, so
     * entries before a failure stay cached even when the callback gets ERROR. This is the cache
     * requestTradeTimeBySymbol checks.
     */
    private void handleTradeTimeList(JSONObject response, String msg,
                                     final CallbackAdapter<SymbolOCTime> callback) {
        JSONObject data;
        try {
            data = response.optJSONObject("data");
            JSONArray block = data.optJSONArray("tradetime");

            int length = block.length();
            List<SymbolOCTime> list = callback.createList(length);
            for (int i = 0; i < length; i++) {
                JSONObject item = block.optJSONObject(i);
                int id = item.optInt("id");
                JSONArray time = item.optJSONArray("time");
                // An entry without a time array throws here and fails the whole reply.
                if (time.length() > 0) {
                    item = time.optJSONObject(0);
                    SymbolOCTime ocTime = JsonUtil.jsonToBean(item.toString(), SymbolOCTime.class);
                    ocTime.tradeTimeId = id;
                    list.add(ocTime);
                    // 缓存交易时间
                    MarketUtils.put(BUtils.getApp(), id, ocTime);
                }
            }
            if (list.size() > 0) {
                callback.callback(list, 0, msg);
            } else {
                callback.callback(list, EMPTY, EMPTY_MSG + ":" + msg);
            }
        } catch (Exception e) {

            callback.callback(callback.createList(0), ERROR, EMPTY_MSG +
                    ":" + msg + ">>" + e.getMessage());
        }
    }

    /**
     * Each reply is parsed on a newly started thread rather than on the shared executor, and only
     * when a callback is given.
     */
    void requestSymbolOtherList(List<SimpleStock> stockList, final CallbackAdapter<SymbolWarrant> callback) {
        JSONObject request = RequestUtils.getSymbolOtherRequest(stockList);
        HttpUtils.post(mUrl, request, new QuotationResponseAdapter<SymbolWarrant>(callback, mUrl) {
            @Override
            public void onSuccessCode(final JSONObject response) {
                if (callback != null) {
                    new Thread(){
                        @Override
                        public void run() {
                            handleSymbolOtherList(response, getMessage(), callback);
                        }
                    }.start();
                }

            }
        });

    }

    /**
     * Each symbol becomes a SymbolWarrant stamped with the reply's server time; a null bean throws
     * on the stamp and is reported as ERROR.
     */
    private void handleSymbolOtherList(JSONObject response, String msg, final CallbackAdapter<SymbolWarrant> callback) {
        try {
            String time = response.optString("servertime");
            JSONObject data = response.optJSONObject("data");
            JSONArray symbol = data.optJSONArray("symbol");

            int length = symbol.length();
            List<SymbolWarrant> list = callback.createList(length);
            for (int i = 0; i < length; i++) {
                JSONObject item = symbol.optJSONObject(i);
                SymbolWarrant so = JsonUtil.jsonToBean(item.toString(), SymbolWarrant.class);
                so.serverTime = time;
                list.add(so);
            }

            if (list.size() > 0) {
                callback.callback(list, 0, msg);
            } else {
                callback.callback(list, EMPTY, EMPTY_MSG + ":" + msg);
            }
        } catch (Exception e) {

            e.printStackTrace();
            callback.callback(callback.createList(0), ERROR, ERROR_MSG +
                    ":" + msg + ">>" + e.getMessage());
        }

    }

    /**
     * The reply is parsed on the executor, and only when a callback is present.
     */
    void requestSourceStockByDerivative(SimpleStock stock, final CallbackAdapter<OtherStock> callback) {
        JSONObject request = RequestUtils.getDerivativeSourceSymbolRequest(stock);

        HttpUtils.post(mUrl, request, new QuotationResponseAdapter<OtherStock>(callback, mUrl) {
            @Override
            public void onSuccessCode(final JSONObject response) {
                if (callback != null) {
                    ThreadUtils.getService().execute(() -> handleDerivativeSourceStock(response, getMessage(), callback));
                }
            }
        });
    }

    /**
     * A missing data object or an empty one ("{}") is reported as EMPTY. Unlike the other
     * handlers, both EMPTY and ERROR here pass the server message without a prefix.
     */
    private void handleDerivativeSourceStock(JSONObject response, String msg, final CallbackAdapter<OtherStock> callback) {
        try {
            JSONObject data = response.optJSONObject("data");
            if (null == data || "{}".equals(data.toString())) {
                callback.callback(callback.createList(0), EMPTY, msg);
            } else {
                OtherStock otherStock = JsonUtil.jsonToBean(data.toString(), OtherStock.class);

                List<OtherStock> list = callback.createList(1);
                list.add(otherStock);
                callback.callback(list, 0, msg);
            }
        } catch (Exception e) {
            callback.callback(callback.createList(0), ERROR, msg);
        }
    }

    /**
     * Base listener for most requests in this class: it passes the URL to
     * QuotationResponseListener and forwards error codes to the callback. Subclasses supply
     * onSuccessCode.
     */
    public static abstract class QuotationResponseAdapter<T> extends QuotationResponseListener {
        /**
         * Holds the callback through a WeakReference, so an error is delivered only while the
         * callback is still reachable elsewhere.
         */
        private final WeakReference<CallbackAdapter<T>> callbackRef;

        QuotationResponseAdapter(CallbackAdapter<T> callback, String url) {
            super(url);
            callbackRef = new WeakReference<>(callback);
        }

        /**
         * Forwards the transport or server error code and message unchanged, together with an
         * empty list, and does nothing once the callback has been collected.
         */
        @Override
        public void onErrorCode(int errorCode, String errorMsg) {
            if (callbackRef != null) {
                CallbackAdapter<T> callback = callbackRef.get();
                if (callback != null) {
                    callback.callback(callback.createList(0), errorCode, errorMsg);
                }
            }
        }
    }

}
