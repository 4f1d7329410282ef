/*
 * Builds request parameters for market quotation queries and hands each one to a new
 * QuotationModel, wrapping the caller's IUpdatable in a CallbackAdapter2 for the reply. Most
 * methods send one request. Some chain several: intraday trend charts first fetch market info,
 * tick data first resolves a trade time and market info, and index constituents first fetch a
 * block list. Results feed later requests through nested anonymous listeners. Empty and error
 * results go back to the caller's listener. The only instance state is the final URL, so a
 * presenter can serve any number of requests in any order.
 */
package com.cyvivio.app.main.market.quotation;

import android.content.Context;
import android.text.TextUtils;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.market.chart.entity.StockChartBean;
import com.cyvivio.app.main.market.chart.helper.TrendHelper;
import com.cyvivio.app.main.market.quotation.entity.Block;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.HeartBeat;
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.OtherStock;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.SymbolOCTime;
import com.cyvivio.app.main.market.quotation.entity.SymbolWarrant;
import com.cyvivio.app.main.market.quotation.entity.Tick;
import com.cyvivio.app.main.market.quotation.entity.TickSet;
import com.cyvivio.app.main.market.quotation.entity.TrendData;
import com.cyvivio.app.main.market.quotation.entity.TrendDataSet;
import com.cyvivio.app.main.market.quotation.entity.UpDownNum;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.SubscribeUtils;

import hk.android.volley.Request;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.CallbackAdapter2;
import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.listener.TCallback;
import net.valvarex.toolkit.listener.UpdatableAdapter;

public class QuotationPresenter {
    /**
     * Server address given to every model this presenter creates. Null or empty means the model's
     * default constructor is used instead.
     */
    private final String mUrl;

    /**
     * Passes a null URL, so each request goes through QuotationModel's default constructor.
     */
    public QuotationPresenter() {
        this(null);
    }

    public QuotationPresenter(String url) {
        mUrl = url;
    }

    /**
     * Builds a new model on every call instead of caching one, so requests made through one
     * presenter share no model state. TextUtils.isEmpty covers both null and "".
     */
    private QuotationModel getQuotationModel() {
        return !TextUtils.isEmpty(mUrl)
                ? new QuotationModel(mUrl)
                : new QuotationModel();
    }

    //获取多只股票的详细信息
    public void requestSymbolDetail(List<SimpleStock> stocks,
                                    IUpdatable<Symbol> listener) {
        // Same as the list overload with quotation false, so the detail endpoint is used.
        requestSymbolDetail(stocks, false, listener);
    }


    //获取一只股票信息
    public void requestSymbolDetail(SimpleStock stock,
                                    IUpdatable<Symbol> listener) {
        // Wraps the single stock in a one-element list because the model only takes lists.
        List<SimpleStock> stocks = new ArrayList<>(1);
        stocks.add(stock);

        requestSymbolDetail(stocks, false, listener);
    }

    //获取多只股票的报价信息
    public void requestSymbolQuotation(List<SimpleStock> stocks,
                                       IUpdatable<Symbol> listener) {
        requestSymbolDetail(stocks, true, listener);
    }

    /**
     * The flag picks between two model endpoints that take the same Parameter. The stock list goes
     * into the parameter as given, without a copy.
     */
    public void requestSymbolDetail(List<SimpleStock> stocks,
                                    boolean quotation,
                                    IUpdatable<Symbol> listener) {
        Parameter param = new Parameter();

        param.stocks = stocks;
        final QuotationModel model = getQuotationModel();
        if (quotation) {
            // getSystemInfo is set only on the quotation path. The detail path leaves the
            // Parameter default in place.
            param.getSystemInfo = 1;
            model.requestSymbolQuotation(param, new CallbackAdapter2<>(listener));
        } else {
            model.requestSymbolDetail(param, new CallbackAdapter2<>(listener));
        }
    }

    /**
     * Wraps the one stock in a list and copies the paging window (beginPos, count), the quote flag
     * and reqId into the Parameter. For example, beginPos 20 and count 20 ask for the entries from
     * position 20 onward, twenty at most.
     */
    public void requestSymbolList(SimpleStock stock,
                                  int beginPos,
                                  int count,
                                  int quotation,
                                  int reqId,
                                  IUpdatable<Symbol> listener) {
        Parameter param = new Parameter();

        param.getQuote = quotation;
        param.begin = beginPos;
        param.count = count;
        param.reqid = reqId;

        List<SimpleStock> stocks = new ArrayList<>(1);

        stocks.add(stock);
        param.stocks = stocks;

        QuotationModel model = getQuotationModel();
        model.requestSymbolList(param, new CallbackAdapter2<>(listener));
    }

    /**
     * General ranking request. Every sort, paging and quote option comes from the caller, and the
     * stock list goes in unchanged.
     */
    public void requestSymbolRankingList(List<SimpleStock> stocks,
                                         int sortField,
                                         int beginPos,
                                         int count,
                                         int desc,
                                         int quotation,
                                         IUpdatable<Symbol> listener) {
        Parameter param = new Parameter();

        param.sortFieldType = sortField;    //排序字段 （1涨跌幅）
        param.begin = beginPos;             //起始位置
        param.count = count;                //获取数量
        param.desc = desc;                  //降序
        param.stocks = stocks;
        param.getQuote = quotation;         //是否获取报价信息

        QuotationModel model = getQuotationModel();
        model.requestSymbolRankingList(param, new CallbackAdapter2<>(listener));
    }

    /**
     * Fixed first page of ten: begin 0, count 10, sort field 1 and quotes on. Only the direction
     * and the stocks come from the caller.
     */
    public void requestSymbolRankingListPctTop10(List<SimpleStock> stocks,
                                                 int desc,
                                                 IUpdatable<Symbol> listener) {
        Parameter param = new Parameter();

        param.sortFieldType = 1;    //排序字段 （1涨跌幅）
        param.begin = 0;             //起始位置
        param.count = 10;                //获取数量
        param.desc = desc;                  //降序
        param.stocks = stocks;
        param.getQuote = 1;         //是否获取报价信息

        QuotationModel model = getQuotationModel();
        model.requestSymbolRankingList(param, new CallbackAdapter2<>(listener));
    }

    /**
     * Same fixed sort field and quote flag as the top-ten variant, but the caller sets the page.
     * For example, begin 10 and count 10 give the second page of ten.
     */
    public void requestSymbolRankingListPct(List<SimpleStock> stocks,
                                            int desc,
                                            int begin,
                                            int count,
                                            IUpdatable<Symbol> listener) {
        Parameter param = new Parameter();

        param.sortFieldType = 1;            //排序字段 （1涨跌幅）
        param.begin = begin;                //起始位置
        param.count = count;                //获取数量
        param.desc = desc;                  //降序
        param.stocks = stocks;
        param.getQuote = 1;         //是否获取报价信息

        QuotationModel model = getQuotationModel();
        model.requestSymbolRankingList(param, new CallbackAdapter2<>(listener));
    }

    public void requestIndexUpDown(int market,
                                   final IUpdatable<UpDownNum> listener) {
        // Wraps the single market id in a one-element array and goes through the array overload.
        requestIndexUpDown(new int[]{market}, listener);
    }

    public void requestIndexUpDown(int[] markets,
                                   final IUpdatable<UpDownNum> listener) {
        QuotationModel model = getQuotationModel();
        model.requestIndexUpDown(markets, new CallbackAdapter2<>(listener));
    }

    /**
     * Same shape as requestIndexUpDown but calls the model's block endpoint. The markets array
     * goes through as given.
     */
    public void requestBlockUpDown(int[] markets,
                                   final IUpdatable<UpDownNum> listener) {
        QuotationModel model = getQuotationModel();
        model.requestBlockUpDown(markets, new CallbackAdapter2<>(listener));
    }

    /**
     * Wraps the single market id in an array. The reply still arrives as a list, which callers
     * such as requestTrendData read at index 0.
     */
    public void requestMarketInfo(int market,
                                  final IUpdatable<MarketInfo> listener) {
        QuotationModel model = getQuotationModel();
        model.requestMarketInfo(new int[]{market}, new CallbackAdapter2<>(listener));
    }

    public void requestMarketInfoList(int[] markets,
                                      final IUpdatable<MarketInfo> listener) {
        QuotationModel model = getQuotationModel();
        model.requestMarketInfo(markets, new CallbackAdapter2<>(listener));
    }

    /**
     * Also used by the Context overload of requestMarketInfo when the cache has no entry.
     */
    public void requestMarketInfoWithoutUrlChanged(int[] markets,
                                                   final IUpdatable<MarketInfo> listener) {
        QuotationModel model = getQuotationModel();
        model.requestMarketInfoWithoutUrlChanged(markets, new CallbackAdapter2<>(listener));
    }

    /**
     * Returns the model's Volley Request so the caller can keep a handle on the call in flight.
     * The third argument is fixed at 0, and the trade day and time window pass through unchanged.
     */
    public Request requestTrendData(SimpleStock stock,
                                    String tradeDay,
                                    int startTime,
                                    int endTime,
                                    final IUpdatable<TrendDataSet> listener) {
        QuotationModel model = getQuotationModel();
        return model.requestTrendData(stock, tradeDay, 0,
                startTime,
                endTime,
                new CallbackAdapter2<>(listener));
    }

    /**
     * Three steps: fetch market info for the stock's market, then fetch trend data for the trading
     * window and trade day it gives, then turn that data into a TrendHelper. Each empty or error
     * result at either level reaches the caller's listener only when that listener is not null.
     */
    public void requestTrendData(final Context context,
                                 final SimpleStock stock,
                                 final IUpdatable<TrendHelper> listener) {
        final int marketId = stock.marketId;
        requestMarketInfo(marketId, new IUpdatable<MarketInfo>() {
            @Override
            public void onUpdateDataList(final List<MarketInfo> list, final int total, final String msg) {
                // Only the first market info is used. Its first open and last close bound the
                // trend request, and its server time sets the trade day.
                final MarketInfo info = list.get(0);
                int startTime = info.getFirstOpen();
                int endTime = info.getLastClose();
                String tradeDay = PointSupplement.getInstance().getTradeDay(info.serverTime, info, null);
                // Sends a new SimpleStock built from market id and code only, so other fields of
                // the caller's stock are not sent.
                requestTrendData(new SimpleStock(stock.marketId, stock.code), tradeDay, startTime, endTime, new IUpdatable<TrendDataSet>() {
                    @Override
                    public void onUpdateDataList(List<TrendDataSet> list, int total, String msg) {
                        TrendDataSet ds = list.get(0);
                        PointSupplement supplement = PointSupplement.getInstance();
                        // 非Level2用户的港股行情有延时
                        long offset = !SubscribeUtils.isLevel2(BUtils.getApp()) && Stocks.isHKMarket(marketId) ?
                                APIConfig.getHKDelayQuotationMinutes() * 60000 : 0l;
                        // Parses the server time with the pattern, subtracts the delay in
                        // milliseconds and formats it back. For example, with a delay of 15
                        // minutes the offset is 15 × 60000 = 900000 ms, and a server time of
                        // 10:30:00 becomes 10:15:00. With no delay the offset is 0 and the time is
                        // only reformatted.
                        ds.serverTime = DateTimeUtils.convertToDate(DateTimeUtils.convert2Time(ds.serverTime, "yyyy-M-d H:m:s") - offset, "yyyy-M-d H:m:s");
                        // Uses the shifted time, so a delayed user's clear-time check sees the
                        // delayed clock. Inside clear time the listener gets an empty-list
                        // callback instead of a chart.
                        if (!supplement.isInClearTime(info.getCurrentTradeDay(ds.serverTime), ds.serverTime, info.openTime, startTime)) {
                            // Converts the raw trend set into chart points. The chart bean gets
                            // the previous close as a string, and TrendHelper gets it as a number.
                            AbstractSet<TrendData> dataSet = supplement.parseTrendDataList(context, ds, 0, true);
                            StockChartBean chartBean = new StockChartBean<TrendData>();
                            chartBean.setDataSet(dataSet);
                            chartBean.setYesterdayClose(ds.prevClose + "");
                            TrendHelper helper = new TrendHelper(chartBean, ds.prevClose, true);
                            // The result is always a one-element list holding a single
                            // TrendHelper. The total and message come from the trend reply.
                            List<TrendHelper> dataList = new ArrayList<>(1);
                            dataList.add(helper);
                            if (listener != null)
                                listener.onUpdateDataList(dataList, total, msg);
                        } else {
                            if (listener != null) {
                                listener.onUpdateEmptyList(msg);
                            }
                        }
                    }

                    @Override
                    public void onUpdateEmptyList(String msg) {
                        // An empty trend reply is turned into error -1, with the message appended
                        // to the fixed prefix. The caller therefore sees onUpdateError, not
                        // onUpdateEmptyList, when no trend data comes back.
                        onUpdateError(-1, "没有分时数据" + msg);
                    }

                    @Override
                    public void onUpdateError(int errorId, String errorDesc) {
                        if (listener != null) {
                            listener.onUpdateError(errorId, errorDesc);
                        }
                    }
                });
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                // An empty market-info reply is passed on as empty, unlike the empty trend reply,
                // which becomes an error.
                if (listener != null) {
                    listener.onUpdateEmptyList(msg);
                }
            }

            @Override
            public void onUpdateError(int errorId, String errorDesc) {
                if (listener != null) {
                    listener.onUpdateError(errorId, errorDesc);
                }
            }
        });
    }

    /**
     * Same chain as the overload above, except that market info (trading window and trade day)
     * comes from the marketId argument. The trend request and the delay check still use the
     * stock's own market.
     */
    public void requestTrendData(final Context context,
                                 final SimpleStock stock,
                                 final int marketId, // 用来请求交易日的市场id
                                 final IUpdatable<TrendHelper> listener) {
        final int market = stock.marketId;
        requestMarketInfo(marketId, new IUpdatable<MarketInfo>() {
            @Override
            public void onUpdateDataList(final List<MarketInfo> list, final int total, final String msg) {
                final MarketInfo info = list.get(0);
                int startTime = info.getFirstOpen();
                int endTime = info.getLastClose();
                String tradeDay = PointSupplement.getInstance().getTradeDay(info.serverTime, info, null);
                requestTrendData(new SimpleStock(stock.marketId, stock.code), tradeDay, startTime, endTime, new IUpdatable<TrendDataSet>() {
                    @Override
                    public void onUpdateDataList(List<TrendDataSet> list, int total, String msg) {
                        TrendDataSet ds = list.get(0);
                        PointSupplement supplement = PointSupplement.getInstance();
                        // 非Level2用户的港股行情有延时
                        long offset = !SubscribeUtils.isLevel2(BUtils.getApp()) && Stocks.isHKMarket(market) ?
                                APIConfig.getHKDelayQuotationMinutes() * 60000 : 0l;
                        // The delay offset here depends on the stock's market, not on the market
                        // used for the trade day. Otherwise the time handling matches the other
                        // overload.
                        ds.serverTime = DateTimeUtils.convertToDate(DateTimeUtils.convert2Time(ds.serverTime, "yyyy-M-d H:m:s") - offset, "yyyy-M-d H:m:s");
                        if (!supplement.isInClearTime(info.getCurrentTradeDay(ds.serverTime), ds.serverTime, info.openTime, startTime)) {
                            AbstractSet<TrendData> dataSet = supplement.parseTrendDataList(context, ds, 0, true);
                            StockChartBean chartBean = new StockChartBean<TrendData>();
                            chartBean.setDataSet(dataSet);
                            chartBean.setYesterdayClose(ds.prevClose + "");
                            TrendHelper helper = new TrendHelper(chartBean, ds.prevClose, true);
                            List<TrendHelper> dataList = new ArrayList<>(1);
                            dataList.add(helper);
                            if (listener != null)
                                listener.onUpdateDataList(dataList, total, msg);
                        } else {
                            if (listener != null) {
                                listener.onUpdateEmptyList(msg);
                            }
                        }
                    }

                    @Override
                    public void onUpdateEmptyList(String msg) {
                        onUpdateError(-1, "没有分时数据" + msg);
                    }

                    @Override
                    public void onUpdateError(int errorId, String errorDesc) {
                        if (listener != null) {
                            listener.onUpdateError(errorId, errorDesc);
                        }
                    }
                });
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                if (listener != null) {
                    listener.onUpdateEmptyList(msg);
                }
            }

            @Override
            public void onUpdateError(int errorId, String errorDesc) {
                if (listener != null) {
                    listener.onUpdateError(errorId, errorDesc);
                }
            }
        });
    }

    /**
     * A given MarketInfo is trusted only when it is non-null and not loaded from the cache file.
     * Otherwise fresh market info is fetched before the five-day request.
     */
    public void requestFiveDayTrendData(MarketInfo mi,
                                        final SimpleStock stock,
                                        final IUpdatable<TrendDataSet> listener) {
        QuotationModel model = getQuotationModel();
        if (mi == null || mi.isFromCacheFile()) {
            model.requestMarketInfo(new int[]{stock.marketId}, new CallbackAdapter<MarketInfo>() {

                @Override
                public void callback(List<MarketInfo> list, int total, String msg) {
                    // Success needs at least one item and a total of exactly 0. Any other
                    // combination falls through to the empty-list path below.
                    if (list.size() > 0 && total == 0) {
                        MarketInfo _mi = list.get(0);
                        // With freshly fetched info the trade day comes from its day field. The
                        // else branch below uses getCurrentTradeDay() on the caller's info
                        // instead.
                        model.requestFiveDayTrendData(stock,
                                _mi.day,
                                0,
                                _mi.getFirstOpen(),
                                _mi.getLastClose(),
                                new CallbackAdapter2<>(listener));
                    } else {
                        // Sends an empty list through a CallbackAdapter2 together with the
                        // market-info total and message, so the listener gets the market-info
                        // failure in its normal empty-list form.
                        CallbackAdapter2<TrendDataSet> callback = new CallbackAdapter2<>(listener);
                        callback.callback(new ArrayList<TrendDataSet>(0), total, msg);
                    }
                }
            });
        } else {
            model.requestFiveDayTrendData(stock,
                    mi.getCurrentTradeDay(),
                    0,
                    mi.getFirstOpen(),
                    mi.getLastClose(),
                    new CallbackAdapter2<>(listener));
        }
    }

    /**
     * Fixes the time type at 2 and passes startDate as both the begin and the end time. Count,
     * weight and cycle come straight from the caller.
     */
    public void requestKlineData(SimpleStock stock,
                                 int count,
                                 int weight,
                                 int cycle,
                                 String startDate,
                                 IUpdatable<KlineDataSet> listener) {
        QuotationModel model = getQuotationModel();
        model.requestKlineData(stock,
                count,
                weight,
                cycle,
                2,
                startDate,
                startDate,
                new CallbackAdapter2<>(listener));
    }

    /**
     * Full form. It returns the Volley Request and leaves every value, including timeType and a
     * separate end time, to the caller.
     */
    public Request requestKlineData(SimpleStock stock,
                                    int count,
                                    int weight,
                                    int cycle,
                                    int timeType,
                                    String beginTime,
                                    String endTime,
                                    IUpdatable<KlineDataSet> listener) {
        QuotationModel model = getQuotationModel();
        return model.requestKlineData(stock,
                count,
                weight,
                cycle,
                timeType,
                beginTime,
                endTime,
                new CallbackAdapter2<>(listener));
    }

    public void requestKlineData52Week(SimpleStock stock,
                                       String startDate,
                                       IUpdatable<KlineDataSet> listener) {
        // Calls the short form with count 52, weight 1 and cycle 11.
        requestKlineData(stock, 52, 1, 11, startDate, listener);
    }

    public void requestKlineDataBy(SimpleStock stock,
                                   int cycle,
                                   String startDate,
                                   IUpdatable<KlineDataSet> listener) {
        requestKlineData(stock, cycle, 1, 10, startDate, listener);
    }

    /**
     * Requests ticks with fixed type 2. Before the listener sees the result, the first TickSet is
     * filtered in place so that only ticks from tradeDay remain.
     */
    public void requestTickData(SimpleStock stock,
                                final String tradeDay,
                                final int startTime,
                                int count,
                                IUpdatable<TickSet> listener) {
        QuotationModel model = getQuotationModel();
        model.requestTickData(stock, 2, startTime, count, tradeDay, new CallbackAdapter2<TickSet>(listener) {
            @Override
            public void callbackImpl(List<TickSet> data, int total, String msg) {
                // Filtering runs before super.callbackImpl, so the listener only ever gets the
                // filtered set. An empty reply skips filtering and is passed on as is.
                if (data.size() > 0) {
                    filterTickDataByTradeDay(data.get(0), tradeDay);
                }
                super.callbackImpl(data, total, msg);
            }
        });
    }

    /**
     * Differs from requestTickData only in the fixed type 12. The same trade-day filter runs on
     * the reply.
     */
    public void requestMoreTickData(SimpleStock stock,
                                    final String tradeDay,
                                    final int startTime,
                                    int count,
                                    IUpdatable<TickSet> listener) {
        QuotationModel model = getQuotationModel();
        model.requestTickData(stock, 12, startTime, count, tradeDay, new CallbackAdapter2<TickSet>(listener) {
            @Override
            public void callbackImpl(List<TickSet> data, int total, String msg) {
                if (data.size() > 0) {
                    filterTickDataByTradeDay(data.get(0), tradeDay);
                }
                super.callbackImpl(data, total, msg);
            }
        });
    }

    // 只保留属于指定交易日的逐笔数据（期货除外）
    private void filterTickDataByTradeDay(TickSet tickSet, final String tradeDay) {
        // Any exception is caught and printed. Because the tick list is only replaced after the
        // loop finishes, a failure part-way leaves the set unfiltered.
        try {
            // Futures and HK stock index futures markets are returned unchanged.
            if (Stocks.isFutures(tickSet.market) || Stocks.isHKStockIndexFutures(tickSet.market))
                return;
            List<Tick> ticks = tickSet.ticks;
            int size = ticks.size();
            List<Tick> _ticks = new ArrayList<>(size);
            Tick tick;
            PointSupplement supplement = PointSupplement.getInstance();
            // The trade day is turned into a timestamp once. Each tick's day comes from its time
            // through PointSupplement and goes through the same conversion, and the tick is kept
            // only when the two values are equal. For example, a tick whose time falls on the day
            // before tradeDay gives a different value and is dropped.
            long todayTs = DateTimeUtils.getTime(tradeDay);
            for (int j = 0; j < size; j++) {
                tick = ticks.get(j);
                if (todayTs == DateTimeUtils.getTime(supplement.getDayByServerTime(tick.time)))
                    _ticks.add(tick);
            }
            // Assigns a new list rather than removing from the old one, so the original list is
            // never changed mid-loop.
            tickSet.ticks = _ticks;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a trade-time definition into the trade day and start minute for a tick request. It
     * uses cached market info when present and fetches it otherwise.
     */
    private void requestTickData(final SimpleStock stock,
                                 final SymbolOCTime tradeTime,
                                 final int count,
                                 final IUpdatable<TickSet> listener) {
        // A cache hit lets the tick request go out right away, with no market-info round trip.
        MarketInfo info = MarketUtils.get(stock.marketId);
        if (info != null) {
            // getMinutes works out the trade day and a time value from the market and trade time.
            // The time value is cast to int to become the start time.
            Stocks.Result result = Stocks.getMinutes(info, tradeTime);
            requestTickData(stock,
                    result.getTradeDay(),
                    (int) result.getTimeValue(),
                    count,
                    listener);
        } else {
            // On a cache miss, the first fetched market info is used for the same calculation.
            // Empty and error results go to the tick listener.
            requestMarketInfo(stock.marketId, new UpdatableAdapter<MarketInfo>() {
                @Override
                public void onUpdateDataList(List<MarketInfo> list, int total, String msg) {
                    final MarketInfo info = list.get(0);
                    Stocks.Result result = Stocks.getMinutes(info, tradeTime);
                    requestTickData(stock, result.getTradeDay(), (int) result.getTimeValue(), count, listener);
                }

                @Override
                public void onUpdateEmptyList(String msg) {
                    if (listener != null) {
                        listener.onUpdateEmptyList(msg);
                    }
                }

                @Override
                public void onUpdateError(int errorId, String errorDesc) {
                    if (listener != null) {
                        listener.onUpdateError(errorId, errorDesc);
                    }
                }
            });
        }
    }

    public void requestTickData(final SimpleStock stock,
                                int tradeTimeId,
                                final int count,
                                final IUpdatable<TickSet> listener) {
        final SymbolOCTime tradeTime = MarketUtils.getTradeTime(tradeTimeId);
        // Trade time is fetched from the server only when it is not cached and the id is positive.
        // With an id of 0 or less, a null trade time is passed on as is. Empty and error results of
        // the trade time request are passed to the listener.
        if (tradeTime == null && tradeTimeId > 0) {
            requestTradeTimeById(tradeTimeId, new UpdatableAdapter<SymbolOCTime>() {
                @Override
                public void onUpdateDataList(List<SymbolOCTime> list, int total, String msg) {
                    // Uses the first trade time returned and re-enters the private overload, which
                    // then resolves market info.
                    final SymbolOCTime tt = list.get(0);
                    requestTickData(stock, tt, count, listener);
                }

                @Override
                public void onUpdateEmptyList(String msg) {
                    if (listener != null) {
                        listener.onUpdateEmptyList(msg);
                    }
                }

                @Override
                public void onUpdateError(int errorId, String errorDesc) {
                    if (listener != null) {
                        listener.onUpdateError(errorId, errorDesc);
                    }
                }
            });
        } else {
            requestTickData(stock, tradeTime, count, listener);
        }
    }

    //获取基础财务信息
    public void requestFinanceData(SimpleStock stock,
                                   IUpdatable<Finance> listener) {
        // Single-stock finance request. The list overload below sends several stocks in one
        // request.
        QuotationModel model = getQuotationModel();
        model.requestFinanceData(stock, new CallbackAdapter2<Finance>(listener));
    }

    //获取基础财务信息
    public void requestFinanceData(List<SimpleStock> stocks,
                                   IUpdatable<Finance> listener) {
        QuotationModel model = getQuotationModel();
        model.requestFinanceData(stocks, new CallbackAdapter2<Finance>(listener));
    }

    //根据代码搜索股票
    public void requestSearchListByCode(int markets[],
                                        String stockCode,
                                        IUpdatable<Symbol> listener) {
        // Puts the same input string into the code, trade code and name fields of the search.
        requestSearchList(markets,
                stockCode,
                stockCode,
                stockCode, listener);
    }

    //根据名字搜索股票
    public void requestSearchListByName(int markets[],
                                        String stockName,
                                        IUpdatable<Symbol> listener) {
        // Same as the code search: the name goes into all three fields, so the two public searches
        // send identical parameters.
        requestSearchList(markets,
                stockName,
                stockName,
                stockName, listener);
    }

    //搜索股票入口
    private void requestSearchList(int[] marketIds,
                                   String singleCode,
                                   String singleTradeCode,
                                   String singleName,
                                   IUpdatable<Symbol> listener) {
        // Every search option comes from the caller. The markets array and strings go to the model
        // unchanged.
        QuotationModel model = getQuotationModel();
        model.requestSearchList(marketIds, singleCode, singleTradeCode, singleName, new CallbackAdapter2<Symbol>(listener));
    }

    /**
     * Two steps: fetch the block list with fixed arguments, find the block whose name ends with
     * the stock code, then request a ranking of that block's members using the caller's sort,
     * paging and quote settings. The templates value goes only to the block-list request.
     */
    public void requestIndexStocksList(final SimpleStock stock,
                                       final int beginPos,
                                       final int count,
                                       final int sortFieldType,
                                       final int desc,
                                       final int getQuote,

                                       int templates,
                                       final IUpdatable<Symbol> listener) {
        final QuotationModel model = getQuotationModel();
        model.requestBlockList(77, 0, 100, 77, templates, new CallbackAdapter2<>(new UpdatableAdapter<Block>() {
            @Override
            public void onUpdateDataList(List<Block> list, int total, String msg) {
                boolean find = false;
                //遍历查找名称末尾为该股票代码的板块并请求排行榜列表
                for (Block block : list) {
                    // Uses only the first block whose name ends with the code, because of the
                    // break. Later matches are ignored.
                    if (block.name.endsWith(stock.code)) {
                        find = true;
                        List<SimpleStock> stocks = new ArrayList<>(1);
                        // The block id goes in as the market id of a new SimpleStock with idtype
                        // 3. This stock, not the caller's, is what the ranking request names.
                        SimpleStock _stock = new SimpleStock(block.blockId, stock.code);
                        _stock.idtype = 3;
                        stocks.add(_stock);

                        Parameter param = new Parameter();
                        param.stocks = stocks;              //指定股票id
                        param.sortFieldType = sortFieldType;//排序字段
                        param.desc = desc;                  //降序
                        param.reqid = 53;                   //请求任务编号
                        param.begin = beginPos;                //开始位置
                        // For example, with count 0 and a matched block whose symbolCount is 50,
                        // the request asks for 50 entries. Any other count is used as given.
                        param.count = count == 0 ? block.symbolCount : count;  //获取数量 （0是全部）
                        param.getQuote = getQuote;          //是否获取行情数据
                        model.requestSymbolRankingList(param, new CallbackAdapter2<>(listener));//请求排行榜列表

                        break;
                    }
                }

                // When no block name matches, the listener gets an empty-list callback with a
                // message naming the code, and no ranking request is sent.
                if (!find && listener != null) {
                    listener.onUpdateEmptyList("no block end with \"" + stock.code + "\"");
                }
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                if (listener != null) {
                    listener.onUpdateEmptyList(msg);
                }
            }

            @Override
            public void onUpdateError(int errorId, String errorDesc) {
                if (listener != null) {
                    listener.onUpdateError(errorId, errorDesc);
                }
            }
        }));
    }

    public void requestHeartBeat(IUpdatable<HeartBeat> listener) {
        QuotationModel model = getQuotationModel();
        // Uses the hash code of the class, not of the instance, so every presenter sends the same
        // id.
        model.requestHeartBeat(getClass().hashCode(), new CallbackAdapter2<HeartBeat>(listener));
    }

    public void requestTradeTimeById(int[] tradeTimeIds,
                                     IUpdatable<SymbolOCTime> listener) {
        QuotationModel model = getQuotationModel();
        model.requestTradeTimeById(tradeTimeIds, new CallbackAdapter2<>(listener));
    }

    public void requestTradeTimeById(int tradeTimeId,
                                     IUpdatable<SymbolOCTime> listener) {
        // Wraps the single id in an array and goes through the array overload.
        requestTradeTimeById(new int[]{tradeTimeId}, listener);
    }

    public void requestSymbolOtherDetail(SimpleStock stock,
                                         IUpdatable<SymbolWarrant> listener) {
        List<SimpleStock> list = new ArrayList<>(1);
        list.add(stock);
        // Wraps the single stock in a one-element list for the model's list request.
        getQuotationModel().requestSymbolOtherList(list, new CallbackAdapter2<>(listener));
    }

    public void requestSymbolOtherDetail(List<SimpleStock> stocks,
                                         IUpdatable<SymbolWarrant> listener) {
        getQuotationModel().requestSymbolOtherList(stocks, new CallbackAdapter2<>(listener));
    }

    //正股
    public void requestSourceStockByDerivative(final SimpleStock stock,
                                               IUpdatable<OtherStock> listener) {
        // Builds the model with its default constructor instead of getQuotationModel, so a URL
        // given to this presenter does not apply to this request.
        new QuotationModel().requestSourceStockByDerivative(stock, new CallbackAdapter2<>(listener));
    }

    //获取市场信息（开盘时间，休息时间……）
    public void requestMarketInfo(Context context, int market, final TCallback<MarketInfo> callback) {
        // On a cache hit the callback runs right away, with total 0 and an empty message, before
        // this method returns. Only a miss leads to a network request.
        final MarketInfo info = MarketUtils.get(context, market);
        if (info != null)
            callback.nextStep(info, 0, "");
        else {
            getQuotationModel().requestMarketInfoWithoutUrlChanged(new int[]{market}, new CallbackAdapter<MarketInfo>() {
                @Override
                public void callback(List<MarketInfo> list, int total, String msg) {
                    // As in requestFiveDayTrendData, success means a non-empty list and a total of
                    // 0. Only the first item is passed on.
                    if (list.size() > 0 && total == 0) {
                        if (callback != null) {
                            MarketInfo _mi = list.get(0);
                            callback.nextStep(_mi, total, msg);
                        }
                    } else {
                        if (callback != null) {
                            // On failure the callback gets null info along with the reply's total
                            // and message, so callers must check for null.
                            callback.nextStep(null, total, msg);
                        }
                    }
                }
            });
        }
    }
}
