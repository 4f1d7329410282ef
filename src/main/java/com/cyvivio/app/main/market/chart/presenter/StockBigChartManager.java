/*
 * Loads and keeps the data behind a large stock chart: today's and five-day intraday trend points,
 * and K-line candles with their main-chart and sub-chart indicators. Network results come in
 * through QuotationPresenter callbacks and the K-line cache helper. Candles live in one list
 * guarded by a static ReentrantLock, and intraday beans are guarded by a static monitor. Indicator
 * jobs go to CalculateIndexThreadManager, a background "Pushing" HandlerThread serialises K-line,
 * push and main-indicator work, and every listener update is posted to the main looper. Callers
 * set the listeners, start a fetch, then feed live pushes; quitHandlerThread and onDestroy end the
 * lifecycle.
 */
package com.cyvivio.app.main.market.chart.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.index.IndexCacheUtils;
import com.cyvivio.app.main.market.chart.entity.CandleLineSet;
import com.cyvivio.app.main.market.chart.entity.KParameter;
import com.cyvivio.app.main.market.chart.entity.StockChartBean;
import com.cyvivio.app.main.market.chart.entity.TParameter;
import com.cyvivio.app.main.market.chart.helper.TrendHelper;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.main.market.chart.utils.IndexMathTool;
import com.cyvivio.app.main.market.entity.MerchAuctionData;
import com.cyvivio.app.main.market.entity.ViewSimpleStock;
import com.cyvivio.app.main.market.quotation.CleanTimer;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.PointSupplement;
import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.ITradeTime;
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.SymbolOCTime;
import com.cyvivio.app.main.market.quotation.entity.TrendData;
import com.cyvivio.app.main.market.quotation.entity.TrendDataSet;
import com.cyvivio.app.main.market.util.TransferUtils;
import com.cyvivio.app.main.stats.StatisticsPresenter;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.BroadcastRegister;
import com.cyvivio.common.Constant;
import com.cyvivio.common.SubscribeUtils;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.common.ext.TrendSettingType;

import hk.android.volley.Request;

import java.text.SimpleDateFormat;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import net.valvarex.quote.chart.ChartConfig;
import net.valvarex.quote.chart.IndexResult;
import net.valvarex.quote.chart.IndexTransfer;
import net.valvarex.quote.chart.KlineType;
import net.valvarex.quote.chart.SpecialIndexCalculation;
import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.quote.chart.layer.ICandleLineConnector;
import net.valvarex.quote.chart.layer.MacdHistogram;
import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.DelayInterval;
import net.valvarex.toolkit.ListUtils;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.listener.KeyMark;
import net.valvarex.toolkit.listener.TCallback;
import net.valvarex.toolkit.listener.UpdatableAdapter;
import net.valvarex.toolkit.log.LogUtils;

/**
 * Implements ICandleLineConnector through getConnector, which gives per-candle rise/fall flags and
 * colours. One instance serves one market id and code pair, but the parameter object and both
 * locks are static, so all instances share them.
 */
public class StockBigChartManager implements ICandleLineConnector {
    private static final String TAG = "StockBigChartManager";
    /**
     * Static, so it is shared by every instance. fetchKQuotation copies the caller's parameter
     * into it before the request is adjusted, so it keeps the original range. Push handling,
     * updateIndexOnly, fetchMainSkillIndex, refreshMainSkill and the deferred indicator task all
     * read it, and refreshMainSkill and fetchMainSkillIndex dereference it without a null check,
     * so a K-line fetch must come first.
     */
    public static KParameter mParameter;

    /**
     * Values stored in currentFetch. The intraday callbacks compare against them so that a result
     * for a mode the user has already left only marks the request finished and is otherwise
     * dropped.
     */
    private static final int FETCH_ONE_DAY_QUOTATION   = 1;
    private static final int FETCH_FIVE_DAY_QUOTATION  = 2;
    private static final int FETCH_K_DAY_QUOTATION     = 3;
    private static final int FETCH_K_WEEK_QUOTATION    = 4;
    private static final int FETCH_K_MONTH_QUOTATION   = 5;

    /**
     * Minute-level fetch codes share the same currentFetch field as the trend and day/week/month
     * codes; the K-line path never compares against them, it only records them.
     */
    private static final int FETCH_K_1M_QUOTATION      = 17;
    private static final int FETCH_K_5M_QUOTATION      = 18;
    private static final int FETCH_K_15M_QUOTATION     = 19;
    private static final int FETCH_K_30M_QUOTATION     = 20;
    private static final int FETCH_K_60M_QUOTATION     = 21;
    private static final int FETCH_K_3M_QUOTATION      = 22;
    private static final int FETCH_K_120M_QUOTATION    = 22;

    /**
     * For KDJ, MACD and RSI these codes are passed to the listener's onSuccess or onFailed. For
     * the other indices they are only written to the debug log, because the generic path reports
     * the result code from its inner callback instead.
     */
    private static final int INDEX_CODE_VOL            = 2;
    private static final int INDEX_CODE_KDJ            = 4;
    private static final int INDEX_CODE_MACD           = 3;
    private static final int INDEX_CODE_RSI            = 5;
    private static final int INDEX_CODE_OTHERS         = 17;

    /**
     * Codes for the named strategy indices and the KD, ASI, PSY, CR, VR and BRAR indices, chosen
     * by getIndexCodeBy and the switch in calculateSubSkillIndex.
     */
    private static final int INDEX_CODE_SXCJ           = 6;
    private static final int INDEX_CODE_ZLXC           = 7;
    private static final int INDEX_CODE_ZLCH           = 8;
    private static final int INDEX_CODE_ZJTJ           = 9;
    private static final int INDEX_CODE_QSZX           = 10;
    private static final int INDEX_CODE_KD             = 11;
    private static final int INDEX_CODE_ASI            = 12;
    private static final int INDEX_CODE_PSY            = 13;
    private static final int INDEX_CODE_CR             = 14;
    private static final int INDEX_CODE_VR             = 15;
    private static final int INDEX_CODE_BRAR           = 16;

    /**
     * Message 'what' values for the background handler; the callback built in createHandlerThread
     * dispatches on 100, 101 and 102 and returns false for anything else.
     */
    private static final int WHAT_UPDATE_PUSH = 100;
    private static final int WHAT_UPDATE_KLINE = 101;
    private static final int WHAT_FETCH_MAIN_SKILL = 102;
    private static final int WHAT_DELAY_UPDATE_KLINE_INDEX = 103;

    /**
     * Keys of the map returned by getKScale. Only the left list is filled; the right list is
     * always empty.
     */
    public static final String KEY_LEFT_SCALE = "leftscale";
    public static final String KEY_RIGHT_SCALE = "rightscale";

    /**
     * Throttles indicator recomputation while pushes arrive: doPush recomputes at once only when
     * beyond() reports the interval has passed, otherwise it redraws candles from cached
     * main-chart results and defers the recompute.
     */
    private final DelayInterval delayUpdateIndexInterval = new DelayInterval(3000);
    /**
     * Posted to the main handler three seconds after a push and removed before every re-post, so
     * it runs only once pushes pause for a full three seconds; it recomputes indicators from the
     * static parameter.
     */
    private final Runnable delayUpdateIndexTaskWhilePushing = () -> {
        updateIndexOnly(mParameter);
        LogUtils.DEBUG.v(TAG, "3秒内没有推送，更新主图指标和副图指标");
    };

    //计算指标时使用的K线类型索引
    private int mIndexKlineType = 7;

    /**
     * False while a trend request is in flight; set true once the one-day or five-day callback
     * finishes by success, error, a stale-mode result or the delayed no-permission path. The
     * five-day flow reuses this same flag.
     */
    private boolean finishRequestOneDayQuotation = false;

    /**
     * Identity of the instrument; used to build every request, cache key and index calculation
     * message.
     */
    private final int marketId;
    private final String code;
    private final int tradeTimeId;

    /**
     * Trend beans for today and five days; they are cleared and refilled only inside synchronized
     * (syncObject) blocks, and getTimeSharingByIndex reads them under the same monitor.
     */
    private final StockChartBean<TrendData> oneDay;
    private final StockChartBean<TrendData> fiveDay;
    /**
     * Live candle list. Every read and write goes through mLock; the copy-on-write type also lets
     * the push path append without breaking copies already taken.
     */
    private CopyOnWriteArrayList<CandleLine.CandleLineBean> candleLineBeanList;
    private CalculateKlinePushTime mCalculateKlinePushTime;

    protected Context mContext;
    /**
     * -1 until the first fetch; each fetch method sets it before its asynchronous work starts.
     */
    private int currentFetch = -1;
    /**
     * Handle of the last trend or K-line request, cancelled before a new fetch starts. For K-lines
     * it is assigned inside the requestSync block.
     */
    private Request mChartRequest;

    private boolean isShowFragment;
    /**
     * Colours used by getConnector; they stay -1 until setUpDownColor is called.
     */
    private int upColor = -1, downColor = -1;

    private BroadcastRegister mRegister;

    private IGetPagerData mIGetPageDataListener;
    private IGetCheckedIndexCallback mIGetCheckedIndexCallback;
    private IndexRequestExtraCallback mIndexRequestExtraCallback;

    /**
     * Passed to TrendHelper only for one-day charts of stock instruments where Stocks.isHSMarket
     * holds; other charts get it disabled.
     */
    private MerchAuctionData mMerchAuctionData;
    private boolean isEnableMerchAuction = false;

    /**
     * Background thread and its handler that run K-line result handling, push updates and
     * main-indicator fetches in order.
     */
    private HandlerThread handlerThread;
    private Handler handler;

    /**
     * Created lazily in requestIndexKLineData; doPush only uses it when it already exists.
     */
    private IndexCacheManager icManager;
    private final KlineDataCacheHelper klineDataCacheHelper;

    /**
     * Keeps the application context in mContext; the passed context is used only to register the
     * local broadcast receiver. The handler thread is started last, so messages can be sent as
     * soon as construction returns.
     */
    public StockBigChartManager(Context context, int marketId, String code, int tradeTimeId) {
        this.mContext = context.getApplicationContext();
        this.marketId = marketId;
        this.code = code;
        this.tradeTimeId = tradeTimeId;

        oneDay = new StockChartBean<>();
        fiveDay = new StockChartBean<>();

        candleLineBeanList = new CopyOnWriteArrayList<>();
        mCalculateKlinePushTime = new CalculateKlinePushTime();

        mRegister = BroadcastRegister.registerLocal(context,
                (context1, intent) -> onReceive(intent),
                new String[]{"broadcast.action.CHANGE_INDEX_PARAM_FROM_KLINE"});

        klineDataCacheHelper = new KlineDataCacheHelper();

        createHandlerThread();
    }

    /**
     * getThreadId() is -1 before a HandlerThread runs and again after it finishes, so this creates
     * a fresh thread when none exists or the old one has ended. getLooper() blocks until the new
     * looper is ready, so the handler is never built on a null looper.
     */
    private void createHandlerThread() {
        if (handlerThread == null || handlerThread.getThreadId() == -1) {
            handlerThread = new HandlerThread("Pushing");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper(), msg -> {
                if(msg.what == WHAT_UPDATE_PUSH) {
                    HandlerCell cell = (HandlerCell) msg.obj;
                    doPush(cell.candleList, cell.kp, cell.isFirst);
                    return true;
                }
                else if(msg.what == WHAT_FETCH_MAIN_SKILL) {
                    // Clears the flag that fetchMainSkillIndexInThread set, just before the queued
                    // main-indicator work actually runs.
                    Constant.setUpdateMainSkill(false);
                    HandlerCell cell = (HandlerCell) msg.obj;
                    fetchMainSkillIndex(cell.mainSkill, cell.mainSkillList, cell.isRemove);
                    return true;
                }
                else if(msg.what == WHAT_UPDATE_KLINE) {
                    KlineCell cell = (KlineCell) msg.obj;
                    updateKlineResult(cell);
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * Order matters: the in-flight request is cancelled first so its callback cannot refill data,
     * candles are cleared only for a first-page load (a load-more keeps them to prepend to),
     * queued push and K-line messages are dropped, and the finished flag is reset.
     */
    private void cancelKlineRequest(boolean isFirst) {
        if (mChartRequest != null) {
            mChartRequest.cancel();
        }
        if (isFirst) {
            //如果是第一次请求，就清空这里的缓存
            clearData();
        }

        cleanHandleThreadQueue();
        finishRequestOneDayQuotation = false;
    }

    /**
     * 请求今日分时数据
     */
    public void fetchOneDayQuotation(final TParameter parameter) {
        // Cancel and reset before the asynchronous chain begins, and set currentFetch first, so a
        // late callback from an earlier five-day or K-line request sees a different mode and bails
        // out.
        if (mChartRequest != null) {
            mChartRequest.cancel();
        }
        // Index 1 is the K-line type used for indicator messages while an intraday view is shown.
        mIndexKlineType = 1;
        currentFetch = FETCH_ONE_DAY_QUOTATION;
        finishRequestOneDayQuotation = false;

        cleanHandleThreadQueue();
        clearData();

        fetchTradeTimeAndMarketInfoAndOneDayQuotation(parameter);
    }

    /**
     * Resolves trading hours before the trend request. A cached SymbolOCTime is used when present;
     * otherwise it is requested, and an empty or failed response continues with null so
     * fetchOneDayQuotation falls back to the market's own open and close times.
     */
    private void fetchTradeTimeAndMarketInfoAndOneDayQuotation(TParameter parameter) {

        ThreadUtils.requestSync(() -> {
            QuotationPresenter presenter = new QuotationPresenter();
            if (tradeTimeId > 0) {
                SymbolOCTime tempData = MarketUtils.getTradeTime(tradeTimeId);
                if (tempData == null) {
                    presenter.requestTradeTimeById(tradeTimeId, new UpdatableAdapter<SymbolOCTime>() {
                        @Override
                        public void onUpdateDataList(List<SymbolOCTime> list, int code, String message) {
                            // Assumes a successful response carries at least one element.
                            SymbolOCTime data = list.get(0);
                            fetchMarketAndFetchOneDayQuotation(data, parameter);
                        }

                        @Override
                        public void onUpdateEmptyList(String message) {
                            fetchMarketAndFetchOneDayQuotation(null, parameter);
                        }

                        @Override
                        public void onUpdateError(int code, String message) {
                            fetchMarketAndFetchOneDayQuotation(null, parameter);
                        }
                    });
                } else {
                    fetchMarketAndFetchOneDayQuotation(tempData, parameter);
                }
            } else {
                fetchMarketAndFetchOneDayQuotation(null, parameter);
            }
        });
    }

    /**
     * Market info is requested again when it is missing or was loaded from the cache file. An
     * empty answer reports -4 and an error reports -3 to the listener, both with no data, and the
     * trend request is not made.
     */
    private void fetchMarketAndFetchOneDayQuotation(final SymbolOCTime tempData, TParameter parameter) {
        final QuotationPresenter presenter = new QuotationPresenter();
        MarketInfo marketInfo = MarketUtils.get(marketId);
        if (marketInfo == null || marketInfo.isFromCacheFile()) {
            presenter.requestMarketInfo(marketId, new UpdatableAdapter<MarketInfo>() {
                @Override
                public void onUpdateDataList(List<MarketInfo> list, int code, String message) {
                    MarketInfo infoTemp = list.get(0);
                    fetchOneDayQuotation(presenter, infoTemp, tempData, parameter);
                }

                @Override
                public void onUpdateEmptyList(String message) {
                    notifyRequestFailed(-4, message, null);
                }

                @Override
                public void onUpdateError(int code, String message) {
                    notifyRequestFailed(-3, message, null);
                }
            });
        } else {
            fetchOneDayQuotation(presenter, marketInfo, tempData, parameter);
        }
    }

    /**
     * 计算指定的副图指标
     */
    public void fetchOtherQuotation(final  String indexType) {

        // Does nothing when no candles are held; otherwise the named index is computed on a copy
        // of the candles as a first load at position 0.
        if (hasKlineData()) {
            List<CandleLine.CandleLineBean> candleList = getCandleLineBeanList();
            fetchOtherIndex(candleList, indexType, INDEX_CODE_OTHERS, indexType, 0, true);
        }
    }

    /**
     * Recomputes the volume panel from a snapshot of the current candles; no-op without candles.
     */
    public void fetchVOLQuotation() {
        if (hasKlineData()) {
            List<CandleLine.CandleLineBean> candleList = getCandleLineBeanList();
            fetchVOLQuotation(candleList, 0, true);
        }
    }

    /**
     * VOL goes through the generic index path, so its result is delivered via updateOtherIndex
     * rather than a dedicated listener method.
     */
    private void fetchVOLQuotation(final List<CandleLine.CandleLineBean> candleList, final int addIndex, final boolean isFirst) {
        fetchOtherIndex(candleList, "VOL", INDEX_CODE_VOL, "VOL", addIndex, isFirst);
    }

    /**
     * Public entry for KDJ on the current candles; isFirst is passed through to the listener
     * unchanged.
     */
    public void fetchKDJQuotation(final boolean isFirst) {
        if (hasKlineData()) {
            List<CandleLine.CandleLineBean> candleList = getCandleLineBeanList();
            fetchKDJQuotation(candleList, 0, isFirst);
        }
    }

    /**
     * The raw result rows are post-processed by SpecialIndexCalculation into K, D and J lists
     * before drawing. Any exception in the try block sends three empty lists so the panel is
     * cleared rather than left showing stale lines.
     */
    private void fetchKDJQuotation(final List<CandleLine.CandleLineBean> mCandleLineList, final int addIndex, final boolean isFirst) {

        try {
            // 计算KDJ
            if (mCandleLineList != null && !mCandleLineList.isEmpty()) {
                // A null result array is reported as a failure with code INDEX_CODE_KDJ, yet the
                // lists are still built and sent to the listener.
                fetchOtherIndex(mCandleLineList, "KDJ", (result, code, message) -> {
                    if (result.results == null) {
                        notifyRequestFailed(INDEX_CODE_KDJ, "KDJ", "KDJ");
                    } else {
                        notifyRequestSuccess(INDEX_CODE_KDJ, "KDJ");
                    }
                    // 调用封装方法，再度计算，算出实际的KDJ
                    SpecialIndexCalculation cal = computeTechIndexAgain("KDJ", result.results);
                    List<String> kList = cal.getFirstList();
                    List<String> dList = cal.getSecondList();
                    List<String> jList = cal.getThirdList();

                    updateKDJData(kList, dList, jList, addIndex, isFirst);
                });
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "处理KDJ指标异常：" + e, e);
            List<String> kList = createEmptyList();
            List<String> dList = createEmptyList();
            List<String> jList = createEmptyList();

            updateKDJData(kList, dList, jList, addIndex, isFirst);
        }
    }

    /**
     * Public entry for MACD; skipped when no candles are held.
     */
    public void fetchMACDQuotation(final boolean isFirst) {
        if (hasKlineData()) {
            final List<CandleLine.CandleLineBean> candleList = getCandleLineBeanList();
            fetchMACDQuotation(candleList, 0, isFirst);
        }
    }

    /**
     * Same pattern as KDJ: raw rows become DIF and DEA lines plus histogram bars, and an exception
     * here sends empty lists instead.
     */
    private void fetchMACDQuotation(final List<CandleLine.CandleLineBean> candleList, final int addIndex, final boolean isFirst) {
        try {
            // 计算MACD
            if (candleList != null && !candleList.isEmpty()) {
                fetchOtherIndex(candleList, "MACD", (result, code, message) -> {

                    if (result.results == null) {
                        notifyRequestFailed(INDEX_CODE_MACD, "MACD", "MACD");
                    } else {
                        notifyRequestSuccess(INDEX_CODE_MACD, "MACD");
                    }

                    // 调用封装方法，再度计算，算出实际的MACD
                    SpecialIndexCalculation cal = computeTechIndexAgain("MACD", result.results);
                    // First and second lists are the two MACD lines; the histogram comes from
                    // getMacdList.
                    List<String> difList = cal.getFirstList();
                    List<String> deaList = cal.getSecondList();
                    List<MacdHistogram.MacdBean> macdList = cal.getMacdList();

                    updateMACDData(difList, deaList, macdList, addIndex, isFirst);
                });
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "解析MACD指标异常。", e);
            List<String> difList = createEmptyList();
            List<String> deaList = createEmptyList();
            List<MacdHistogram.MacdBean> macdList = createEmptyList();
            updateMACDData(difList, deaList, macdList, addIndex, isFirst);
        }
    }

    /**
     * Public entry for RSI on a snapshot of the candles.
     */
    public void fetchRSIQuotation(final boolean isFirst) {
        if (hasKlineData()) {
            List<CandleLine.CandleLineBean> candleList = getCandleLineBeanList();
            fetchRSIQuotation(candleList, 0, isFirst);
        }
    }

    /**
     * Unlike KDJ and MACD, the RSI callback reports success without checking whether the raw
     * result is null.
     */
    private void fetchRSIQuotation(final List<CandleLine.CandleLineBean> mCandleLineList, final int addIndex, final boolean isFirst) {
        try {
            // 计算RSI
            if (mCandleLineList != null && !mCandleLineList.isEmpty()) {
                fetchOtherIndex(mCandleLineList, "RSI", (result, code, message) -> {
                    SpecialIndexCalculation cal = computeTechIndexAgain("RSI", result.results);
                    List<String> rList = cal.getFirstList();
                    List<String> sList = cal.getSecondList();
                    List<String> iList = cal.getThirdList();

                    notifyRequestSuccess(INDEX_CODE_RSI, "RSI");
                    updateRSIData(rList, sList, iList, addIndex, isFirst);
                });
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "处理RSI指标异常：" + e, e);
            List<String> rList = createEmptyList();
            List<String> sList = createEmptyList();
            List<String> iList = createEmptyList();
            updateRSIData(rList, sList, iList, addIndex, isFirst);
        }
    }

    /**
     * Hands the skill name and raw rows to SpecialIndexCalculation, which returns the split series
     * used by the KDJ, MACD and RSI callbacks.
     */
    private SpecialIndexCalculation computeTechIndexAgain(String skill, double[][] rawDataList) {
        return SpecialIndexCalculation.Companion.create(skill, rawDataList);
    }

    /**
     * Zero-capacity list used as an empty series when an indicator cannot be computed.
     */
    private <T> List<T> createEmptyList() {
        return new ArrayList<>(0);
    }

    /**
     * Loads older candles for scrolling. The new parameter copies the static one, then starts at
     * the earliest candle held (read under mLock) or at local time when none are held. Pushes are
     * paused until the response path re-enables them, isFirst is false so analysisKlineResult
     * prepends, and isMore true stops fetchKQuotation from replacing the range with the cached
     * one.
     */
    public void fetchKQuotationMore(int drawCandleIndex, int screenCount, String skill, String mainSkill, List<String> subSkillList) {
        KParameter parameter = new KParameter();
        parameter.copy(mParameter);

        try {
            mLock.lock();
            List<CandleLine.CandleLineBean> datas = candleLineBeanList;
            if (datas == null || datas.isEmpty()) {
                parameter.beginTime = ChartUtils.getLocalTime();
            } else {
                parameter.beginTime = datas.get(0).getTime();
            }
        } finally {
            mLock.unlock();
        }

        Constant.doNotReceiveKlinePushing(true);
        parameter.isFirst = false;
        parameter.drawCandleIndex = drawCandleIndex;
        parameter.screenCount = screenCount;
        parameter.skill = skill;
        parameter.mainSkill = mainSkill;
        parameter.subSkillList = subSkillList;
        fetchKQuotation(parameter, true);
    }

    /**
     * Each public K-line entry sets the K-line index used for indicator messages and the current
     * fetch code, then starts a fresh, non-load-more request. Day uses index 7, week 8, month 9.
     */
    public void fetchKDayQuotation(final KParameter kParameter) {
        mIndexKlineType = 7;
        currentFetch = FETCH_K_DAY_QUOTATION;
        fetchKQuotation(kParameter, false);
    }

    public void fetchKWeekQuotation(final KParameter kParameter) {
        mIndexKlineType = 8;
        currentFetch = FETCH_K_WEEK_QUOTATION;
        fetchKQuotation(kParameter, false);
    }

    public void fetchKMonthQuotation(final KParameter kParameter) {
        mIndexKlineType = 9;
        currentFetch = FETCH_K_MONTH_QUOTATION;
        fetchKQuotation(kParameter, false);
    }

    /**
     * Minute entries map to indicator indices 1 (1m), 4 (3m), 2 (5m), 5 (15m), 6 (30m), 3 (60m)
     * and 10 (120m).
     */
    public void fetchK1MQuotation(final KParameter kParameter) {
        mIndexKlineType = 1;
        currentFetch = FETCH_K_1M_QUOTATION;
        fetchKQuotation(kParameter, false);
    }

    public void fetchK3MQuotation(final KParameter kParameter) {
        mIndexKlineType = 4;
        currentFetch = FETCH_K_3M_QUOTATION;
        fetchKQuotation(kParameter, false);
    }

    public void fetchK5MQuotation(final KParameter kParameter) {
        mIndexKlineType = 2;
        currentFetch = FETCH_K_5M_QUOTATION;
        fetchKQuotation(kParameter, false);
    }

    public void fetchK15MQuotation(final KParameter kParameter) {
        mIndexKlineType = 5;
        currentFetch = FETCH_K_15M_QUOTATION;
        fetchKQuotation(kParameter, false);
    }

    public void fetchK30MQuotation(final KParameter kParameter) {
        mIndexKlineType = 6;
        currentFetch = FETCH_K_30M_QUOTATION;
        fetchKQuotation(kParameter, false);
    }

    public void fetchK60MQuotation(final KParameter kParameter) {
        mIndexKlineType = 3;
        currentFetch = FETCH_K_60M_QUOTATION;
        fetchKQuotation(kParameter, false);
    }

    public void fetchK120MQuotation(final KParameter kParameter) {
        mIndexKlineType = 10;
        currentFetch = FETCH_K_120M_QUOTATION;
        fetchKQuotation(kParameter, false);
    }

    private void fetchKQuotation(final KParameter kParameter, final boolean isMore) {

        // Created on first use because the field is static and starts null.
        if(mParameter == null) {
            mParameter = new KParameter();
        }

        // Hands this manager to ChartConfig as the candle connector so the chart library can reach
        // getConnector.
        ChartConfig.INSTANCE.getCandleConnector().set(this);
        // The static copy is taken before kParameter's range is rewritten from the cache below, so
        // the static one keeps the caller's original range.
        mParameter.copy(kParameter);
        // A first-page load clears held candles here; a load-more keeps them for prepending.
        cancelKlineRequest(kParameter.isFirst);

        QuotationPresenter presenter = new QuotationPresenter();
        SimpleStock ss = new SimpleStock(marketId, code);
        ViewSimpleStock viewSimpleStock = ViewSimpleStock.Companion.create(marketId, code);

        // Built before the cache read because the cache helper receives the same updatable, and it
        // decides needShowEmpty from what is cached at this moment.
        IUpdatable klineUpdatable = createUpdatableForKline(viewSimpleStock, kParameter, isMore);
        // Without quote permission no request is made: the updatable is fed one blank candle so
        // the chart goes through its normal draw path with an empty state.
        if(SubscribeUtils.needQuote(mContext, marketId)) {
            LogUtils.DEBUG.i(TAG, "开始获取K线数据StartTime：" + DateTimeUtils.getCurrentTime());

            ThreadUtils.requestSync(() -> {
                // Reads cached candles for this instrument, K-line type and weight.
                List<KlineDataSet> cache = klineDataCacheHelper.handleKlineCache(viewSimpleStock, kParameter.klineType,
                        kParameter.weight, klineUpdatable);
                // When cached candles exist for a first-page load, only candles after the last
                // cached one are requested: begin is that candle's time, end is server time plus
                // one month, and the type and count are zeroed. The success callback later merges
                // this range with the cache for day K-lines.
                if (!cache.isEmpty() && !isMore) {
                    KlineDataSet cacheData = cache.get(0);
                    if (!cacheData.klines.isEmpty()) {
                        String start = cacheData.klines.get(cacheData.klines.size() - 1).getTime();
                        String end = getAddMonthTime(ChartUtils.getServerTime());
                        // Keeps the caller's range when either time string is empty, for example
                        // when the date could not be parsed and getAddMonthTime echoed an empty
                        // server time.
                        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)){
                            kParameter.beginTime = start;
                            kParameter.endTime = end;
                            kParameter.timeType = 0;
                            kParameter.count = 0;
                        }
                    }
                }

                // The returned handle replaces any earlier one so cancelKlineRequest can cancel
                // it.
                mChartRequest = presenter.requestKlineData(ss, kParameter.count, kParameter.weight, kParameter.klineType,
                        kParameter.timeType, kParameter.beginTime, kParameter.endTime, klineUpdatable);
            });

            // Runs alongside the K-line request; when the index K-line data arrives, indicators
            // are recomputed on the candles held at that moment without redrawing the candles.
            requestIndexKLineData(kParameter, (msg, code, tag) -> ThreadUtils.requestSync(() -> {
                updateIndexOnly(kParameter);
            }));
        }
        else {
            // 没有行情权限，直接返回空数据
            klineUpdatable.onUpdateDataList(createEmptyKlineData(null), 0, "empty data");
        }
    }

    /**
     * Parses the time with the given pattern, adds one calendar month and formats it back.
     * Calendar clamps the day, so day 31 moved into a 30-day month becomes day 30. On any parse or
     * format exception the input is returned unchanged.
     */
    private String getAddMonthTime(String time) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d h:m:s", Locale.getDefault());
            Date date = DateTimeUtils.getDate(sdf, time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MONTH, 1);
            time = sdf.format(calendar.getTime());
        } catch (Exception e) {
        }
        return time;
    }

    //只更新指标，不刷新K线
    public void updateIndexOnly(final KParameter kParameter) {
        // A null argument falls back to the static parameter. Nothing happens when no candles are
        // held or both parameters are null.
        KParameter parameter = kParameter;
        if (parameter == null) {
            parameter = mParameter;
        }

        List<CandleLine.CandleLineBean> data = getCandleLineBeanList();
        if (!data.isEmpty() && parameter != null) {
            LogUtils.DEBUG.i(TAG, "缓存数据已有，重新计算指标");
            // Main and sub indicators are recomputed as a non-first update at position 0, so the
            // listener treats them as a refresh.
            updateMainSkillIndex(data, parameter.mainSkillList, parameter.klineType, false);
            updateSubSkillIndex(data, parameter.subSkillList, 0, false);
        }
    }

    /**
     * Builds a one-element result whose data set holds a single default candle. A passed set is
     * reused with its klines replaced; otherwise a new set is tagged with this market and code.
     * Since the list is not empty, feeding it to onUpdateDataList takes the normal
     * analyse-and-draw branch, which lets emptyKline reuse that path without recursing.
     */
    private List<KlineDataSet> createEmptyKlineData(KlineDataSet cache) {
        if(cache == null) {
            cache = new KlineDataSet();
            cache.market = marketId;
            cache.code = code;
        }
        cache.klines = new ArrayList<>(1);
        cache.klines.add(new CandleLine.CandleLineBean());

        ArrayList<KlineDataSet> list = new ArrayList<>(1);
        list.add(cache);
        return list;
    }

    private IUpdatable<KlineDataSet> createUpdatableForKline(final ViewSimpleStock stock, final KParameter parameter, boolean isMore) {
        // Fixed when the updatable is built: true only if the cache had no candles for this stock,
        // type and weight. When cached candles exist, an empty or failed response leaves them on
        // screen instead of blanking the chart.
        final boolean needShowEmpty = !klineDataCacheHelper.hasData(stock, parameter.klineType, parameter.weight);
        return new IUpdatable<KlineDataSet>() {
            @Override
            public void onUpdateDataList(List<KlineDataSet> list, int code , String msg) {
                try {
                    // Assumes the response list has at least one element; an empty list throws and
                    // is handled by the catch below.
                    KlineDataSet data = list.get(0);
                    if (data.klines == null || data.klines.isEmpty()){
                        // Only an uncached chart reports "no data"; ThemeUtil.isTW picks the
                        // Traditional or Simplified Chinese message. Pushes are re-enabled in
                        // either case.
                        if (needShowEmpty) {
                            if (ThemeUtil.isTW(mContext)) {
                                msg = "暫無數據";
                            } else {
                                msg = "暂无数据";
                            }
                            // An intercept callback (set by fetchKlineDataTwice) receives the
                            // outcome instead of the chart, with code 2018 for "no data".
                            if (parameter.callback != null) {
                                parameter.callback.notifyRequestFailed(2018, msg);
                            }
                            else {
                                emptyKline(this, data, code, msg);
                            }
                        }
                        doReceiveKlinePushing();
                    }
                    else {
                        // With an intercept callback, data goes straight to it and is not stored
                        // in the candle list here; the callback decides what to analyse.
                        if (parameter.callback != null) {
                            parameter.callback.notifyRequestSuccess(data);
                            doReceiveKlinePushing();
                        }
                        else {
                            // Drops queued push and K-line messages built from the previous
                            // candles before the new data replaces them.
                            cleanHandleThreadQueue();

                            // Day K-lines (type 10) on a first-page load with a timestamped first
                            // candle are merged with the local cache; other types and load-more
                            // pages are analysed as received.
                            if (parameter.klineType == 10 && !isMore && !TextUtils.isEmpty(data.klines.get(0).getTime())) {
                                try {
                                    KeyMark key = klineDataCacheHelper.generateKey(stock, parameter.klineType, parameter.weight);
                                    // Type 0 is the incremental range set in fetchKQuotation from
                                    // the cache, so the newest fetched candle may be the same bar
                                    // as the last cached one.
                                    if (parameter.timeType == 0) {
                                        List<CandleLine.CandleLineBean> cacheBefore = klineDataCacheHelper.readKlineList(key);
                                        if (!cacheBefore.isEmpty() && !data.klines.isEmpty()) {
                                            CandleLine.CandleLineBean cacheBeforeLast = cacheBefore.get(cacheBefore.size() - 1);
                                            CandleLine.CandleLineBean cacheNewLast = data.klines.get(data.klines.size() - 1);
                                            float priceOld = cacheBeforeLast.getYesterdayPrice();
                                            float priceNew = cacheNewLast.getYesterdayPrice();
                                            // For that overlapping bar, a valid non-zero cached
                                            // previous price is kept when the new one is 0.
                                            // Example: cached last bar at the same time with
                                            // previous price 12.5 and the new bar with 0 gives the
                                            // new bar 12.5.
                                            if (cacheBeforeLast.getTime().equals(cacheNewLast.getTime()) && !Float.isNaN(priceOld) && priceOld != 0.0f && priceNew == 0.0f){
                                                cacheNewLast.setYesterdayPrice(priceOld);
                                            }
                                        }
                                    }

                                    // Writes the fetched candles to the cache, then reads the
                                    // merged list back so the chart shows cached history plus the
                                    // new range; if the read-back is empty the raw response is
                                    // used.
                                    klineDataCacheHelper.writeKlineCache(key, false, data.klines);
                                    List<CandleLine.CandleLineBean> cacheData = klineDataCacheHelper.readKlineList(key);

                                    analysisKlineResult(!cacheData.isEmpty() ? cacheData : data.klines, parameter);
                                }
                                catch(Exception ex) {
                                    // Any cache failure falls back to the raw response so the
                                    // chart still draws.
                                    analysisKlineResult(data.klines, parameter);
                                }
                            }
                            else {
                                analysisKlineResult(data.klines, parameter);
                            }

                            // Code 1 tells the listener the K-line request succeeded.
                            notifyRequestSuccess(1, "Kline");
                        }
                    }
                }
                catch (Exception e) {
                    // Any exception in handling clears the chart with a blank candle, reports the
                    // failure and re-enables pushes.
                    LogUtils.ERROR.e(TAG, "接收K线异常，原因是：" + e, e);
                    emptyKline(this, null, 0, e.getMessage());
                    doReceiveKlinePushing();
                }
            }

            @Override
            public void onUpdateEmptyList(String message) {
                // The finally block re-enables pushes even when the listener or emptyKline throws.
                try {
                    if (parameter.callback != null) {
                        parameter.callback.notifyRequestFailed(2018, message);
                    }
                    else {
                        if (needShowEmpty) {
                            emptyKline(this, null, 2018, message);
                        }
                    }
                }
                finally {
                    doReceiveKlinePushing();
                }
            }

            @Override
            public void onUpdateError(int code, String message) {
                // Error codes from the request are passed through unchanged to the intercept
                // callback or the failure report.
                try {
                    if (parameter.callback != null) {
                        parameter.callback.notifyRequestFailed(code, message);
                    }
                    else {
                        if (needShowEmpty) {
                            emptyKline(this, null, code, message);
                        }
                    }
                }
                finally {
                    doReceiveKlinePushing();
                }
            }
        };
    }

    /**
     * Redraws the chart with one blank candle through the same updatable, reports the failure with
     * an empty data set, and sends a statistics message. The parameter named code shadows the
     * field, hence this.code for the instrument.
     */
    private void emptyKline(IUpdatable<KlineDataSet> self, KlineDataSet data, int code, String msg) {
        self.onUpdateDataList(createEmptyKlineData(data), 0, msg);
        notifyRequestFailed(code, msg, new KlineDataSet());
        StatisticsPresenter.statisticsMessage(mContext, "当前股票[" + marketId + ", " + this.code + "]没有返回K线数据！[" + code + ", " + msg + "]");
    }

    /**
     * Posted to the main looper, so pushes are re-enabled only after the UI updates already queued
     * there have run.
     */
    private void doReceiveKlinePushing() {
        mHandler.post(() -> Constant.doNotReceiveKlinePushing(false));
    }

    /**
     * Fetches in two steps: timeType 2 first, then a copy of the parameters with timeType 1.
     * Before the second response is appended to the first, its first candle is removed; the
     * combined set goes to handleKlineData. The intercept success path is only invoked with
     * non-empty klines, so the first set's list exists when appending.
     */
    public void fetchKlineDataTwice(final KParameter parameter) {

        parameter.timeType = 2;
        parameter.callback = new IKlineInterceptCallback() {
            private KlineDataSet before;

            @Override
            public void notifyRequestSuccess(final KlineDataSet dataSet) {
                before = dataSet;
                KParameter parameterNew = new KParameter();
                parameterNew.copy(parameter);
                parameterNew.timeType = 1;
                parameterNew.callback = new IKlineInterceptCallback() {
                    @Override
                    public void notifyRequestSuccess(KlineDataSet now) {
                        if (now != null && now.klines != null) {
                            if (!now.klines.isEmpty()) {
                                now.klines.remove(0);
                            }
                            before.klines.addAll(now.klines);
                        }
                        handleKlineData(before, parameterNew, 0, "");
                    }

                    @Override
                    public void notifyRequestFailed(int code, String msg) {
                        handleKlineData(before, parameterNew, code, msg);
                    }
                };

                fetchKlineData(parameterNew);
            }

            @Override
            public void notifyRequestFailed(int code, String msg) {
                // When the first step fails, the stored set is still null, so handleKlineData
                // reports failure with an empty set.
                handleKlineData(before, parameter, code, msg);
            }
        };
        fetchKlineData(parameter);
    }

    /**
     * Maps the K-line type code to its fetch entry: 1→1m, 4→3m, 2→5m, 5→15m, 6→30m, 3→60m, 7→120m,
     * 10→day, 11→week, 20→month. Any other code starts no request and no callback fires.
     */
    private void fetchKlineData(KParameter parameter) {
        int type = parameter.klineType;
        if (1 == type) {
            fetchK1MQuotation(parameter);
        }
        else if (4 == type) {
            fetchK3MQuotation(parameter);
        }
        else if (2 == type) {
            fetchK5MQuotation(parameter);
        }
        else if (5 == type) {
            fetchK15MQuotation(parameter);
        }
        else if (6 == type) {
            fetchK30MQuotation(parameter);
        }
        else if (3 == type) {
            fetchK60MQuotation(parameter);
        }
        else if (7 == type) {
            fetchK120MQuotation(parameter);
        }
        else if (10 == type) {
            fetchKDayQuotation(parameter);
        }
        else if (11 == type) {
            fetchKWeekQuotation(parameter);
        }
        else if (20 == type) {
            fetchKMonthQuotation(parameter);
        }
    }

    /**
     * Null set or parameter reports failure with a fresh empty set; empty klines report failure
     * with the set as received; otherwise the candles are analysed and success code 0 is sent.
     */
    private void handleKlineData(KlineDataSet dataSet, KParameter parameter, int code, String msg) {
        if (dataSet == null || parameter == null) {
            notifyRequestFailed(code, msg, new KlineDataSet());
        }
        else if(dataSet.klines == null || dataSet.klines.isEmpty()) {
            notifyRequestFailed(code, msg, dataSet);
        }
        else {
            analysisKlineResult(dataSet.klines, parameter);
            notifyRequestSuccess(0, "");
        }
    }

    private void fetchOneDayQuotation(QuotationPresenter presenter, final MarketInfo marketInfo, SymbolOCTime tempData, TParameter parameter) {
        // Without quote permission, the one-day chart is cleared and redrawn empty after 500 ms on
        // the main thread, but only if one-day is still the current mode when this runs.
        if (!SubscribeUtils.needQuote(mContext, marketId)) {
            if (currentFetch == FETCH_ONE_DAY_QUOTATION) {
                mHandler.postDelayed(() -> {
                    oneDay.getDataSet().clear();
                    updateTrendData(oneDay, true, parameter);
                    finishRequestOneDayQuotation = true;
                }, 500);
            }

            LogUtils.DEBUG.e(TAG, "此市场[" + marketId + "]无行情数据权限，今日分时不处理。");
            return;
        }

        // Trading-time data from the symbol's own schedule wins; the market's open and close are
        // used when it is null.
        int firstOpen = tempData == null ? marketInfo.getFirstOpen() : tempData.getFirstOpen();
        int lastClose = tempData == null ? marketInfo.getLastClose() : tempData.getLastClose();

        // The trading day for the request is derived from the market's server time and schedule.
        final String tradeDay = PointSupplement.getInstance().getTradeDay(marketInfo.serverTime, marketInfo, tempData);
        IUpdatable<TrendDataSet> oneDayUpdatable = new IUpdatable<TrendDataSet>() {
            @Override
            public void onUpdateDataList(List<TrendDataSet> list, int code, String message) {
                // A result for a mode the user has already left only marks the request finished.
                if (currentFetch != FETCH_ONE_DAY_QUOTATION) {
                    finishRequestOneDayQuotation = true;
                    return;
                }
                synchronized (syncObject) {

                    oneDay.getDataSet().clear();
                    // Permission is checked again because it may change while the request is in
                    // flight; if it was lost, the bean stays cleared and is drawn empty.
                    if (SubscribeUtils.needQuote(mContext, marketId)) {
                        TrendDataSet trendDataSet = list.get(0);

                        oneDay.marketId = trendDataSet.market;
                        oneDay.code = trendDataSet.code;
                        // A previous close of 0 is replaced by the previous settlement price
                        // before it is stored as yesterday's close.
                        if (trendDataSet.prevClose == 0) {
                            trendDataSet.prevClose = trendDataSet.prevSettle;
                        }
                        // 分时图数据补正
                        PointSupplement pointSupplement = PointSupplement.getInstance();
                        // 保存当日昨收
                        oneDay.setYesterdayClose(String.valueOf(trendDataSet.prevClose));

                        // 实时行情为港股，服务器时间需要延迟N分钟
                        long delayMillis = 0;
                        // Only non-level-2 users see the Hong Kong delay: server time is moved
                        // back by the configured minutes × 60000 ms, for example 15 minutes →
                        // 900000 ms. The time is converted to millis and back with the same
                        // pattern.
                        if (!SubscribeUtils.isLevel2(BUtils.getApp())) {
                            if (Stocks.isHKMarket(marketId)) {
                                delayMillis = APIConfig.getHKDelayQuotationMinutes() * 60000L;
                            }
                        }
                        // yyyy-M-d H:m:s
                        trendDataSet.serverTime = DateTimeUtils.convertToDate(
                                DateTimeUtils.convert2Time(trendDataSet.serverTime, "yyyy-M-d H:m:s") - delayMillis, "yyyy-M-d H:m:s");
                        // 当前市场信息和交易时间
                        if (!pointSupplement.isInClearTime(marketInfo.getCurrentTradeDay(trendDataSet.serverTime), trendDataSet.serverTime, marketInfo.openTime, firstOpen)) {
                            // Points are parsed only outside the market's clear time; during it
                            // the one-day set stays empty.
                            AbstractSet<TrendData> oneDayDataSet =
                                    pointSupplement.parseTrendDataList(mContext, trendDataSet, tradeTimeId, true);
                            //保存当日分时
                            oneDay.getDataSet().addAll(oneDayDataSet);
                        }
                    }
                }

                // Drawn outside the monitor so listener work does not hold syncObject.
                updateTrendData(oneDay, true, parameter);
                finishRequestOneDayQuotation = true;
            }

            @Override
            public void onUpdateEmptyList(String message) {
                // An empty response is treated as error -1 with the message prefixed.
                onUpdateError(-1, "没有分时数据" + message);
            }

            @Override
            public void onUpdateError(int code, String message) {
                // On error the chart is cleared and drawn empty before the failure is reported, so
                // the view never keeps stale points.
                synchronized (syncObject) {
                    oneDay.getDataSet().clear();
                    updateTrendData(oneDay, true, parameter);
                    finishRequestOneDayQuotation = true;
                }

                notifyRequestFailed(code, message, null);
            }
        };

        SimpleStock stock = new SimpleStock(marketId, code);
        // The request handle replaces the stored one so the next fetch can cancel it.
        mChartRequest = presenter.requestTrendData(stock, tradeDay, firstOpen, lastClose, oneDayUpdatable);
    }

    /**
     * Reports success code 0 even when drawing an empty or failed set, since error paths also call
     * it. The stored yesterday's close string is parsed as the reference price.
     */
    private void updateTrendData(StockChartBean<TrendData> data, boolean isOneDay, TParameter parameter) {
        notifyRequestSuccess(0, "Trend");
        double prevClose = NumberUtils.toDouble(data.getYesterdayClose());
        LogUtils.DEBUG.d(TAG, "isOneDay=" + isOneDay + ", lastClose=" + prevClose);
        int market = data.marketId;
        TrendHelper helper = new TrendHelper(data, prevClose, isOneDay);

        // Price-cage and merch-auction settings apply only to one-day charts of stock instruments
        // where Stocks.isHSMarket holds; every other chart gets both disabled.
        if (Stocks.isHSMarket(market) && Stocks.isStock(market) && isOneDay && mContext != null) { //价格笼子功能
            helper.setPriceCageParams(TrendSettingType.PRICE_CAGE.isEnable(mContext,
                    false), mIGetPageDataListener != null ? mIGetPageDataListener.getSymbol() : null);
            helper.setMerchAuctionParam(isEnableMerchAuction, mMerchAuctionData);
        } else { //价格笼子功能
            helper.setPriceCageParams(false, null);
            helper.setMerchAuctionParam(false, null);
        }

        if (isOneDay) {
            updateTrendData(helper, parameter);
        }
        else {
            updateFiveDay(helper, parameter);
        }
    }

    /**
     * Same reset order as the one-day entry, with the five-day fetch code.
     */
    public void fetchFiveDayQuotation(final TParameter parameter) {
        if (mChartRequest != null) {
            mChartRequest.cancel();
        }
        mIndexKlineType = 1;
        currentFetch = FETCH_FIVE_DAY_QUOTATION;
        finishRequestOneDayQuotation = false;
        cleanHandleThreadQueue();
        clearData();

        fetchTradeTimeAndMarketInfoAndFiveDayQuotation(parameter);
    }

    /**
     * Looks up or requests the symbol's trading time first, but every outcome continues to
     * fetchFiveDayQuotationImpl and the response list is not read here.
     */
    private void fetchTradeTimeAndMarketInfoAndFiveDayQuotation(TParameter parameter) {
        ThreadUtils.requestSync(() -> {

            QuotationPresenter presenter = new QuotationPresenter();
            if (tradeTimeId > 0) {
                SymbolOCTime tempData = MarketUtils.getTradeTime(tradeTimeId);
                if (tempData == null) {
                    presenter.requestTradeTimeById(tradeTimeId, new UpdatableAdapter<SymbolOCTime>() {
                        @Override
                        public void onUpdateDataList(List<SymbolOCTime> list, int code, String message) {
                            fetchFiveDayQuotationImpl(parameter);
                        }

                        @Override
                        public void onUpdateEmptyList(String message) {
                            fetchFiveDayQuotationImpl(parameter);
                        }

                        @Override
                        public void onUpdateError(int code, String message) {
                            fetchFiveDayQuotationImpl(parameter);
                        }
                    });
                } else {
                    fetchFiveDayQuotationImpl(parameter);
                }
            } else {
                fetchFiveDayQuotationImpl(parameter);
            }
        });
    }

    private void fetchFiveDayQuotationImpl(TParameter parameter) {
        // Without quote permission the five-day chart is cleared and redrawn empty after 500 ms,
        // under syncObject, only if five-day is still the current mode.
        if (!SubscribeUtils.needQuote(mContext, marketId)) {
            if (currentFetch == FETCH_FIVE_DAY_QUOTATION) {
                mHandler.postDelayed(() -> {
                    synchronized (syncObject) {
                        fiveDay.getDataSet().clear();
                        updateTrendData(fiveDay, false, parameter);
                        finishRequestOneDayQuotation = true;
                    }
                }, 500);
            }

            if (Constant.DEBUG_CHART) {
                LogUtils.DEBUG.e(TAG, "此市场[" + marketId + "]无行情数据权限，五日分时不处理。");
            }

            return;
        }

        QuotationPresenter presenter = new QuotationPresenter();
        SimpleStock ss = new SimpleStock(marketId, code);
        IUpdatable<TrendDataSet> fiveDayUpdatable = new IUpdatable<TrendDataSet>() {
            @Override
            public void onUpdateDataList(List<TrendDataSet> list, int code, String message) {
                // A stale result only marks the request finished.
                if (currentFetch != FETCH_FIVE_DAY_QUOTATION) {
                    finishRequestOneDayQuotation = true;
                    return;
                }
                synchronized (syncObject) {

                    fiveDay.getDataSet().clear();
                    if (SubscribeUtils.needQuote(mContext, marketId)) {
                        PointSupplement s = PointSupplement.getInstance();

                        // Each returned day is sorted by ascending time before parsing, so points
                        // within a day are ordered even if the server sends them out of order.
                        for (TrendDataSet temp : list) {
                            if (temp.trends != null) {
                                Collections.sort(temp.trends, (o1, o2) -> Long.compare(o1.getTimeMills(), o2.getTimeMills()));
                            }

                            AbstractSet<TrendData> a = s.parseTrendDataList(mContext, temp, tradeTimeId, false);
                            // Overwritten on every iteration, so the stored previous close is the
                            // one of the last data set in the response.
                            fiveDay.setYesterdayClose(String.valueOf(temp.prevClose));
                            fiveDay.getDataSet().addAll(a);
                        }
                    }
                }

                updateTrendData(fiveDay, false, parameter);

                finishRequestOneDayQuotation = true;
            }

            @Override
            public void onUpdateEmptyList(String message) {
                // An empty response is routed to the error path; that path always reports -3, so
                // the listener gets -3 for both empty and failed responses.
                onUpdateError(-4, message);
            }

            @Override
            public void onUpdateError(int code, String message) {
                synchronized (syncObject) {
                    fiveDay.getDataSet().clear();
                    updateTrendData(fiveDay, false, parameter);
                    finishRequestOneDayQuotation = true;
                }

                notifyRequestFailed(-3, message, null);
            }
        };

        // Market info comes straight from MarketUtils for this request.
        presenter.requestFiveDayTrendData(MarketUtils.get(marketId), ss, fiveDayUpdatable);
    }

    /**
     * Builds axis labels from top to bottom. Top and bottom come from ChartUtils with spacing,
     * bottom is floored at 0, and the step is (top − bottom) / (scale − 1). Example: scale 5, top
     * 10, bottom 2 gives step 2 and labels "10.0", "8.0", "6.0", "4.0", "2.0". Scale must be at
     * least 2; with 1 the float division is by zero and the single label becomes NaN.
     */
    public static Map<String, List<String>> getKScale(int scale, String max, String min) {

        float maxY = NumberUtils.toFloat(max);
        float minY = NumberUtils.toFloat(min);
        float top = ChartUtils.calYMaxWithSpace(maxY, minY, scale);
        float bottom = ChartUtils.calYMinWithSpace(top, minY, scale);
        if (bottom < 0) {
            bottom = 0;
        }

        float bh = (top - bottom) / (scale - 1);

        List<String> left = new ArrayList<>();
        for (int i = 0; i < scale; i++) {
            left.add(top - i * bh + "");
        }

        Map<String, List<String>> data = new HashMap<>();
        data.put(KEY_LEFT_SCALE, left);
        data.put(KEY_RIGHT_SCALE, new ArrayList<>());

        return data;
    }

    /**
     * Returns the point at an index of the current intraday set, read under syncObject; in any
     * K-line mode it returns null.
     */
    public TrendData getTimeSharingByIndex(int index) {
        if (currentFetch == FETCH_ONE_DAY_QUOTATION) {
            synchronized (syncObject) {
                return findTrendDataByIndex(oneDay.getDataSet(), index);
            }
        }
        else if (currentFetch == FETCH_FIVE_DAY_QUOTATION) {
            synchronized (syncObject) {
                return findTrendDataByIndex(fiveDay.getDataSet(), index);
            }
        }
        return null;
    }

    /**
     * Copies the set to an array and walks it to the index, so the position follows the set's
     * iteration order. A negative or too-large index returns null, and exceptions are logged and
     * also give null.
     */
    private TrendData findTrendDataByIndex(AbstractSet<TrendData> dataSet, int index) {
        try {
            TrendData[] temp = dataSet.toArray(new TrendData[dataSet.size()]);
            int i = 0, len = temp.length;
            while (i < len) {
                if (i == index) {
                    return temp[i];
                }
                i++;
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "根据下标" + index + "查找分时数据点异常，原因是：" + e, e);
        }
        return null;
    }

    /**
     * Always returns a set object; its candle stays unset when the index is at or past the end of
     * the list or the lookup throws ArrayIndexOutOfBoundsException.
     */
    public CandleLineSet getCandleSetByIndex(int index) {
        CandleLineSet result = new CandleLineSet();

        try {
            mLock.lock();
            if (index < candleLineBeanList.size()) {
                result.mCandle = candleLineBeanList.get(index);
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {
            LogUtils.ERROR.e(TAG, "查找指定的K线数据异常，原因是：" + e, e);
        }
        finally {
            mLock.unlock();
        }
        return result;
    }

    /**
     * Hiding the chart cancels this manager's pending indicator jobs by hashCode, the same key
     * obtain() stores in each message. The flag also gates doPush and the index-parameter request.
     */
    public void setShowFragment(boolean showFragment) {
        isShowFragment = showFragment;
        if (!showFragment) {
            CalculateIndexThreadManager.INSTANCE.cancel(hashCode());
        }
    }

    // K线分时图更新相关
    // ====================================================================================================

    private OnChartDataUpdateListener mOnDataUpdateListener = null;
    /**
     * Main-thread handler; every listener update from updateKData, delayed empty trends and the
     * push re-enable go through it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    // 数据交互准备
    private static final Object syncObject = new Object();
    /**
     * Static: one lock for the candle lists of every instance. Reentrant, so getCandleLineBeanList
     * can be called while it is already held.
     */
    private static final ReentrantLock mLock = new ReentrantLock(); // 数据锁
    /**
     * Last main-chart indicator results, replaced in updateKData under its own monitor. While
     * pushes arrive faster than the throttle allows, doPush redraws candles with these instead of
     * recomputing.
     */
    private final ArrayList<IndexTransfer> mainSkillCache = new ArrayList<>(3);//主图指标缓存
    // 刷新分时图
    private void updateTrendData(TrendHelper helper, final TParameter parameter) {
        // Listener exceptions are logged and absorbed so a drawing error cannot break the trend
        // callback chain.
        try {
            if (mOnDataUpdateListener != null) {
                mOnDataUpdateListener.updateOneDayData(helper, parameter);
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "更新分时数据异常，原因是：" + e, e);
        }
    }

    // 刷新五日分时图
    private void updateFiveDay(TrendHelper helper, final TParameter parameter) {
        // Same guard as the one-day update, for the five-day view.
        try {
            if (mOnDataUpdateListener != null) {
                mOnDataUpdateListener.updateFiveDayData(helper, parameter);
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "更新5日分时数据异常，原因是：" + e, e);
        }
    }

    // 刷新K线
    private void updateKData(final List<CandleLine.CandleLineBean> candleList,
                             final List<IndexTransfer> dataList,
                             final int klineType,
                             final int addIndex,
                             final boolean isFirst,
                             final boolean isOnlyUpdateSkill) {
        // Runs on the main thread and reads the listener at run time. An overlay-only update
        // redraws just the main-chart indicators. Otherwise the results replace the cache and the
        // candles are redrawn, and the overlay is drawn only when the listener's updateKData
        // returns true. A cleared listener raises an exception that the catch logs.
        mHandler.post(() -> {
            try {
                String time = getCandleTime(candleList);
                OnChartDataUpdateListener listener = mOnDataUpdateListener;
                if(isOnlyUpdateSkill) {
                    listener.updateSpecialIndex(candleList, dataList, time, isFirst, false);
                }
                else {
                    synchronized (mainSkillCache) {
                        mainSkillCache.clear();
                        mainSkillCache.addAll(dataList);
                    }

                    if (listener.updateKData(candleList, klineType, addIndex, isFirst)) {
                        listener.updateSpecialIndex(candleList, dataList, time, isFirst, false);
                    }
                }
                if(isOnlyUpdateSkill && Constant.DEBUG_CHART) {
                    LogUtils.DEBUG.e(TAG, "只更新主图指标，不更新K线数据 >>");
                }
            } catch (Exception e) {
                LogUtils.ERROR.e(TAG, "更新K线数据异常 >>"+ e.getMessage(), e);
            }
        });
    }

    /**
     * Formats the candle time used by the overlay with the day pattern.
     */
    private String getCandleTime(List<CandleLine.CandleLineBean> candle) {
        return ChartUtils.getCandleTime(candle, "yyyy-MM-dd");
    }

    // 刷新KDJ指标
    private void updateKDJData(List<String> kList,
                               List<String> dList,
                               List<String> jList,
                               int addIndex,
                               boolean isFirst) {
        // Skipped when no listener is set; listener exceptions are logged.
        try {
            if (mOnDataUpdateListener != null) {
                mOnDataUpdateListener.updateKDJData(kList, dList, jList, addIndex, isFirst, false);
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "更新KDJ指标异常，原因是：" + e, e);
        }
    }

    // 刷新MACD指标
    private void updateMACDData(List<String> difList,
                                List<String> deaList,
                                List<MacdHistogram.MacdBean> macd,
                                int addIndex,
                                boolean isFirst) {
        // Same guard for the MACD lines and histogram.
        try {
            if (mOnDataUpdateListener != null) {
                mOnDataUpdateListener.updateMACDData(difList, deaList, macd, addIndex, isFirst, false);
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "更新MACD指标异常，原因是：" + e, e);
        }
    }

    // 刷新RSI指标
    private void updateRSIData(List<String> rList,
                               List<String> sList,
                               List<String> iList,
                               int addIndex,
                               boolean isFirst) {
        // Same guard for the three RSI lines.
        try {
            if (mOnDataUpdateListener != null) {
                mOnDataUpdateListener.updateRSIData(rList, sList, iList, addIndex, isFirst, false);
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "更新RSI指标异常，原因是：" + e, e);
        }
    }

    /**
     * Empties the candle list under mLock so readers never see a half-cleared list.
     */
    private void clearData() {
        try {
            mLock.lock();
            candleLineBeanList.clear();
        } finally {
            mLock.unlock();
        }
    }

    private void analysisKlineResult(List<CandleLine.CandleLineBean> dataList, KParameter kParameter) {

        if (Constant.DEBUG_CHART) {
            LogUtils.DEBUG.d(TAG, "analysisKlineResult() Thread=" + Thread.currentThread().getName());
        }

        // The main-indicator list is refreshed from the checked-index callback, which may
        // overwrite the parameter's list in place.
        List<String> m = kParameter.mainSkillList;
        List<String> mainSkillList = getNewSkillListBy(m, true);
        String skill = kParameter.skill;
        boolean isFirst = kParameter.isFirst;
        int klineType = kParameter.klineType;

        // Number of candles that are new to the list; it becomes the addIndex the listener uses
        // and decides whether anything is redrawn.
        int updateSize = 0;
        try {
            mLock.lock();
            if (!isFirst) {//加载更多：把更早的K线追加到前面
                // Existing candles are indexed by key so duplicates in the response are skipped.
                Map<String, CandleLine.CandleLineBean> map = TransferUtils.transferListToMap(getCandleLineBeanList());

                // Walks the response from newest to oldest and inserts each new candle at the
                // front, keeping time order. Example: held [C, D], response [A, B, C]: C is
                // skipped, B gives [B, C, D], A gives [A, B, C, D], and the count is 2.
                for (int i = dataList.size() - 1; i >= 0; --i) {
                    CandleLine.CandleLineBean temp = dataList.get(i);
                    if (!map.containsKey(temp.getKey())) {
                        candleLineBeanList.add(0, temp);
                        updateSize++;
                    }
                }

                // The response list passed in is emptied, then the variable points at the live
                // list so the message below copies all candles.
                dataList.clear();
                dataList = candleLineBeanList;
            }
            else {
                // A first load replaces the whole list and counts every candle as new.
                if (candleLineBeanList == null) {
                    candleLineBeanList = new CopyOnWriteArrayList<>();
                }
                candleLineBeanList.clear();
                candleLineBeanList.addAll(dataList);
                updateSize = dataList.size();
            }

            // Index parameters are requested only while the chart is shown, over the range of the
            // candles now held.
            if (isShowFragment) {
                requestIndexParams();
            }
        } catch (Exception e) {
            LogUtils.ERROR.d(TAG, "追加/添加K线异常。", e);
        } finally {
            mLock.unlock();
        }

        try {
            // No new candles: the listener cancels its pending update and pushes are re-enabled
            // here, because no redraw will do it.
            if (updateSize == 0) {
                try {
                    if (mOnDataUpdateListener != null) {
                        mOnDataUpdateListener.cancelKlineDataUpdate();
                    }
                } catch (Exception e) {
                    LogUtils.ERROR.e(TAG, "取消K线更新异常，原因是：" + e, e);
                } finally {
                    doReceiveKlinePushing();
                }
            }
            else {
                // The message carries copies of the parameters, skill list and candles, so later
                // changes to the live list or the static parameter do not affect the queued work.
                KlineCell cell = new KlineCell();
                cell.kp = new KParameter();
                cell.kp.copy(kParameter);
                cell.addIndex = updateSize;
                cell.isFirst = isFirst;
                cell.indexType = skill;
                cell.klineType = klineType;

                cell.mainSkillList = new ArrayList<>(mainSkillList.size());
                cell.mainSkillList.addAll(mainSkillList);

                cell.candleList = new ArrayList<>(dataList.size());
                cell.candleList.addAll(dataList);

                Message msg = Message.obtain();
                msg.what = WHAT_UPDATE_KLINE;
                msg.obj = cell;

                // sendMessage returns false once the handler thread has quit; the result is then
                // processed on the calling thread.
                if (!handler.sendMessage(msg)) {
                    LogUtils.ERROR.e(TAG, "更新K线数据的handle thread已经结束了，更新交由原来的线程【" + Thread.currentThread().getName() + "】处理。");
                    updateKlineResult(cell);
                }
            }
        }
        catch (Exception ex) {
            // Failures are sent to statistics and rethrown to the caller.
            StatisticsPresenter.statisticsMessage("analysisKlineResult 解析K线失败：" + ex.getMessage());
            throw new RuntimeException("解析K线失败 >>" + ex.getMessage(), ex);
        }
    }

    /**
     * When the checked-index callback returns a list that differs from the given one, its items
     * are copied into the given list in place, or into a new list when that is null. It never
     * returns null; a missing list becomes an empty one.
     */
    private List<String> getNewSkillListBy(List<String> mainSkillList, boolean isMainSkill) {
        IGetCheckedIndexCallback callback = mIGetCheckedIndexCallback;
        if (callback != null) {
            List<String> list = isMainSkill ? callback.getMainSkillList() : callback.getSubSkillList();
            if (list != null && !ListUtils.compare(list, mainSkillList)) {
                if (mainSkillList == null) {
                    mainSkillList = new ArrayList<>(list.size());
                }
                mainSkillList.clear();
                mainSkillList.addAll(list);
                LogUtils.printList("使用最新指标", mainSkillList);
            }
        }

        return mainSkillList == null ? new ArrayList<>(0) : mainSkillList;
    }

    private void updateKlineResult(KlineCell cell) {
        // Main indicators are computed first; the sub indicators are scheduled only from the
        // result listener, with the same addIndex and isFirst, so both panels line up with the
        // candle update.
        MessageEx message = obtain(cell.candleList, cell.mainSkillList, true, cell.klineType);
        message.setOnResultListener((code, msg, dataList) -> {
            List<IndexTransfer> resultList = new ArrayList<>(dataList.size());
            resultList.addAll(dataList);

            updateKData(cell.candleList,
                    resultList,
                    cell.klineType,
                    cell.addIndex,
                    cell.isFirst,
                    false);
            updateSubSkillIndex(cell.candleList, cell.kp.subSkillList, cell.addIndex, cell.isFirst);
        });

        CalculateIndexThreadManager.INSTANCE.post(message);
    }

    /**
     * Packs one indicator job: what is this manager's hashCode so setShowFragment(false) can
     * cancel it, the K-line type is converted by IndexMathTool, and finance data is attached
     * through getFinance, which also saves it.
     */
    private MessageEx obtain(List<CandleLine.CandleLineBean> candleList, List<String> mainList, boolean isMainSkill, int klineType) {
        MessageEx message = new MessageEx();
        message.setWhat(hashCode());
        message.setMarketId(marketId);
        message.setCode(code);
        message.setDataList(candleList);
        message.setSkillList(mainList);
        message.setMainSkill(isMainSkill);
        message.setIndexKlineType(IndexMathTool.getIndexKlineType(klineType));
        message.setFinance(getFinance());
        return message;
    }

    /**
     * Recomputes the given main indicators on a snapshot of the candles and draws them as an
     * overlay with isFirst true; reads the static parameter's K-line type.
     */
    public void refreshMainSkill(final List<String> skillList) {
        List<CandleLine.CandleLineBean> kData = getCandleLineBeanList();
        MessageEx message = obtain(kData, skillList, true, mParameter.klineType);
        message.setOnResultListener((code, msg, dataList) -> {
            List<IndexTransfer> resultList = new ArrayList<>(dataList.size());
            resultList.addAll(dataList);

            if (mOnDataUpdateListener != null) {
                String time = getCandleTime(kData);
                mOnDataUpdateListener.updateSpecialIndex(kData, resultList, time, true, false);
            }
        });

        CalculateIndexThreadManager.INSTANCE.post(message);
    }

    /**
     * Pauses pushes and drops queued work before changing main indicators, then sends the job to
     * the handler thread after 50 ms. If that thread has quit, the same work is posted to the main
     * thread after 50 ms and clears the update flag itself.
     */
    public void fetchMainSkillIndexInThread(final String skill, final List<String> list, boolean isRemove) {

        Constant.doNotReceiveKlinePushing(true);
        cleanHandleThreadQueue();
        Constant.setUpdateMainSkill(true);

        final HandlerCell cell = new HandlerCell();
        cell.mainSkillList = new CopyOnWriteArrayList<>();
        cell.mainSkillList.addAll(list);
        cell.isRemove = isRemove;
        cell.mainSkill = skill;

        final Message msg = Message.obtain();
        msg.obj = cell;
        msg.what = WHAT_FETCH_MAIN_SKILL;

        if (handler.sendMessageDelayed(msg, 50)) {
            LogUtils.DEBUG.i(TAG, "更新主图指标的message我已经发往handler了>>" + skill + " remove>>" + isRemove);
        }
        else {
            mHandler.postDelayed(() -> {
                LogUtils.ERROR.e(TAG, "更新主图指标的handle thread已经结束了，现在将Message提交到主线程处理。["
                        + cell.mainSkill + ", " + cell.isRemove + "]");
                Constant.setUpdateMainSkill(false);
                fetchMainSkillIndex(cell.mainSkill, cell.mainSkillList, cell.isRemove);
            }, 50);
        }
    }

    /**
     * Records the skill and list in the static parameter. No candles or no skills jumps to the
     * catch, which draws an empty overlay. Removal sends a marker without computing; adding
     * computes only that skill. Each path re-enables pushes on the main thread before posting the
     * overlay update.
     */
    private void fetchMainSkillIndex(String skill, List<String> list, boolean isRemove) {

        // Uses the K-line index set by the last fetch entry, not the static parameter's type.
        int klineType = KlineType.getKlineTypeByIndex(mIndexKlineType);

        List<CandleLine.CandleLineBean> kData = getCandleLineBeanList();
        mParameter.mainSkill = skill;
        try {
            if (kData.isEmpty() || list == null || list.isEmpty()) {
                throw new NullPointerException("Kline为空或者主图指标为空");
            }

            mParameter.mainSkillList = list;
            if (isRemove) {
                // A transfer flagged as removed and overlay-only tells the chart to drop this
                // indicator without redrawing candles.
                IndexTransfer transfer = new IndexTransfer();
                transfer.skillOfMain = skill;
                transfer.isRemove = true;
                transfer.isOnlyUpdateSkill = true;

                List<IndexTransfer> dataList = new ArrayList<>(1);
                dataList.add(transfer);

                //只刷新主图指标。
                mHandler.post(() -> Constant.doNotReceiveKlinePushing(false));
                updateKData(kData, dataList, klineType, 0, false, true);
            }
            else {
                ArrayList<String> skillList = new ArrayList<>(1);
                skillList.add(skill);

                MessageEx message = obtain(kData, skillList, true, klineType);
                message.setOnResultListener((code, msg, dataList) -> {
                    // An empty result list leaves the overlay unchanged and pushes stay paused.
                    if (!dataList.isEmpty()) {
                        IndexTransfer transfer = dataList.get(0);
                        if (transfer != null) {
                            transfer.isRemove = false;
                            transfer.skillOfMain = skill;
                            transfer.isOnlyUpdateSkill = true;
                        }

                        List<IndexTransfer> resultList = new ArrayList<>(1);
                        resultList.addAll(dataList);

                        //只刷新主图指标。
                        mHandler.post(() -> Constant.doNotReceiveKlinePushing(false));
                        updateKData(kData, resultList, klineType, 0, false, true);
                    }
                });

                CalculateIndexThreadManager.INSTANCE.post(message);
            }
        } catch (Exception e) {
            mHandler.post(() -> Constant.doNotReceiveKlinePushing(false));
            updateKData(kData, new ArrayList<>(0), klineType, 0, false, true);
        }
    }

    /**
     * Each sub indicator is dispatched 300 ms later on the main thread by name. KDJ, MACD and RSI
     * use their dedicated splitters; the named strategy indices and unknown names go through the
     * generic path with their code. An empty candle list is reported to statistics, and the
     * generic path then returns without computing.
     */
    private void calculateSubSkillIndex(final List<CandleLine.CandleLineBean> candleList,
                                        final String skillType, final int addIndex, final boolean isFirst) {
        try {
            if (candleList.isEmpty()) {
                StatisticsPresenter.statisticsMessage(mContext, "StockBigChartManager，calculateSubSkillIndex，K线数据：" + candleList.size());
            }
            mHandler.postDelayed(() -> {
                LogUtils.DEBUG.i(TAG, "进行计算指标");
                switch (skillType) {
                    case "VOL":
                        fetchVOLQuotation(candleList, addIndex, isFirst);
                        break;
                    case "KDJ":
                        fetchKDJQuotation(candleList, addIndex, isFirst);
                        break;
                    case "MACD":
                        fetchMACDQuotation(candleList, addIndex, isFirst);
                        break;
                    case "RSI":
                        fetchRSIQuotation(candleList, addIndex, isFirst);
                        break;
                    case "三线出击":
                        fetchOtherIndex(candleList, "三线出击", INDEX_CODE_SXCJ, "三线出击", addIndex, isFirst);
                        break;
                    case "主力吸筹":
                        fetchOtherIndex(candleList, "主力吸筹", INDEX_CODE_ZLXC, "主力吸筹", addIndex, isFirst);
                        break;
                    case "主力出货":
                        fetchOtherIndex(getCandleLineBeanList(), "主力出货", INDEX_CODE_ZLCH, "主力出货", addIndex, isFirst);
                        break;
                    case "庄家抬轿":
                        fetchOtherIndex(candleList, "庄家抬轿", INDEX_CODE_ZJTJ, "庄家抬轿", addIndex, isFirst);
                        break;
                    case "趋势柱线":
                        fetchOtherIndex(candleList, "趋势柱线", INDEX_CODE_QSZX, "趋势柱线", addIndex, isFirst);
                        break;

                    case "KD"://KD指标
                        fetchOtherIndex(candleList, "KD", INDEX_CODE_KD, "KD", addIndex, isFirst);
                        break;
                    case "ASI"://A/SI指标
                        fetchOtherIndex(candleList, "ASI", INDEX_CODE_ASI, "ASI", addIndex, isFirst);
                        break;
                    case "PSY"://PSY指标
                        fetchOtherIndex(candleList, "PSY", INDEX_CODE_PSY, "PSY", addIndex, isFirst);
                        break;
                    case "CR"://CR指标
                        fetchOtherIndex(candleList, "CR", INDEX_CODE_CR, "CR", addIndex, isFirst);
                        break;
                    case "VR"://VR指标
                        fetchOtherIndex(candleList, "VR", INDEX_CODE_VR, "VR", addIndex, isFirst);
                        break;
                    case "BRAR"://BRAR指标
                        fetchOtherIndex(candleList, "BRAR", INDEX_CODE_BRAR, "BRAR", addIndex, isFirst);
                        break;
                    default:
                        fetchOtherIndex(candleList, skillType, INDEX_CODE_OTHERS, skillType, addIndex, isFirst);
                }
            }, 300);
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Computes one named index on a snapshot as a first load at position 0, with the code chosen
     * by getIndexCodeBy.
     */
    public void fetchIndexDataBy(String skill) {
        List<CandleLine.CandleLineBean> candleList = getCandleLineBeanList();
        fetchOtherIndex(candleList, skill, getIndexCodeBy(skill), skill, 0, true);
    }

    /**
     * Names not listed, including VOL, KDJ, MACD and RSI, map to INDEX_CODE_OTHERS.
     */
    private int getIndexCodeBy(String skill) {
        int indexCode;
        switch (skill) {
            case "KD"://KD指标
                indexCode = INDEX_CODE_KD;
                break;
            case "CR"://CR指标
                indexCode = INDEX_CODE_CR;
                break;
            case "VR"://VR指标
                indexCode = INDEX_CODE_VR;
                break;
            case "ASI"://A/SI指标
                indexCode = INDEX_CODE_ASI;
                break;
            case "PSY"://PSY指标
                indexCode = INDEX_CODE_PSY;
                break;
            case "三线出击":
                indexCode = INDEX_CODE_SXCJ;
                break;
            case "主力吸筹":
                indexCode = INDEX_CODE_ZLXC;
                break;
            case "主力出货":
                indexCode = INDEX_CODE_ZLCH;
                break;
            case "庄家抬轿":
                indexCode = INDEX_CODE_ZJTJ;
                break;
            case "趋势柱线":
                indexCode = INDEX_CODE_QSZX;
                break;
            case "BRAR"://BRAR指标
                indexCode = INDEX_CODE_BRAR;
                break;
            default:
                indexCode = INDEX_CODE_OTHERS;
        }
        return indexCode;
    }

    /**
     * An empty skill name is ignored. The inner callback always passes result code 0, so the
     * listener's success code here is 0 and the code parameter appears only in the log.
     */
    private void fetchOtherIndex(final List<CandleLine.CandleLineBean> candleList,
                                 final String skillType, final int code, final String extra,
                                 final int addIndex, final boolean isFirst) {

        if (!TextUtils.isEmpty(skillType)) {
            fetchOtherIndex(candleList, skillType, (result, resultCode, resultMsg) -> {
                if (result != null) {
                    notifyRequestSuccess(resultCode, extra);
                    updateOtherIndex(result, skillType, addIndex, isFirst);
                }
                LogUtils.DEBUG.i(TAG, "拉取副图指标数据：" + skillType + ", " + code);
            });
        }
    }

    /**
     * Returns without calling the callback when there are no candles, so that panel is not
     * updated. The job is a sub-chart calculation using the last fetch's K-line index, and only
     * the first result's index data is forwarded; an empty result list never reaches the callback.
     */
    private void fetchOtherIndex(final List<CandleLine.CandleLineBean> candleList, String skillType, final TCallback<IndexResult> callback) {
        if(candleList == null || candleList.isEmpty()) {
            return;
        }

        ArrayList<String> skillList = new ArrayList<>(1);
        skillList.add(skillType);

        MessageEx message = obtain(candleList, skillList, false, KlineType.getKlineTypeByIndex(mIndexKlineType));
        message.setOnResultListener((code, msg, dataList) -> {
            if (callback != null && !dataList.isEmpty()) {
                IndexResult result = dataList.get(0).indexResult;
                callback.nextStep(result, 0, "");
            }
        });

        CalculateIndexThreadManager.INSTANCE.post(message);
    }

    /**
     * Listener exceptions are logged and absorbed; nothing happens once the listener is cleared.
     */
    private void notifyRequestFailed(int code, String msg, Object data) {
        try {
            if(mOnDataUpdateListener != null) {
                mOnDataUpdateListener.onFailed(code, msg, data);
            }
        }
        catch (Exception e) {
            LogUtils.ERROR.e(TAG, "通知请求出错异常，原因是：" + e, e);
        }
    }

    /**
     * Same guard for success notifications.
     */
    private void notifyRequestSuccess(int code, String msg) {
        try {
            if(mOnDataUpdateListener != null) {
                mOnDataUpdateListener.onSuccess(code, msg);
            }
        }
        catch(Exception e) {
            LogUtils.ERROR.e(TAG, "通知请求成功异常，原因是：" + e, e);
        }
    }

    /**
     * Every draw and notify path reads this field, so it should be set before a fetch starts.
     */
    public void setOnDataUpdateListener(OnChartDataUpdateListener listener) {
        mOnDataUpdateListener = listener;
    }

    private void updateOtherIndex(final IndexResult result,
                                  final String skillType,
                                  int addIndex,
                                  boolean isFirst) {
        try {
            if (mOnDataUpdateListener != null) {
                mOnDataUpdateListener.updateOtherIndex(result, skillType, addIndex, isFirst, false);
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "更新指标异常，原因是：" + e, e);
        }
    }

    /**
     * Lets callers poll whether the last trend request has completed.
     */
    public boolean isFinishRequestOneDayQuotation() {
        return finishRequestOneDayQuotation;
    }

    /**
     * Checked under mLock so it agrees with concurrent clears and appends.
     */
    public boolean hasKlineData() {
        try {
            mLock.lock();
            return candleLineBeanList != null && !candleLineBeanList.isEmpty();
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Returns a copy made under mLock, so callers can iterate without locking. The candle objects
     * are shared, so the push path's in-place update of the last candle shows in earlier copies.
     */
    public List<CandleLine.CandleLineBean> getCandleLineBeanList() {
        try {
            mLock.lock();
            if (candleLineBeanList != null && !candleLineBeanList.isEmpty()) {
                ArrayList<CandleLine.CandleLineBean> temp = new ArrayList<>(candleLineBeanList.size());
                temp.addAll(candleLineBeanList);
                return temp;
            }

            return new ArrayList<>(0);
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Applies one live quote to the candles, all under mLock. It is ignored when timeMode is at
     * most 1000, before any K-line is loaded, outside trading minutes, or when the push carries
     * nothing. Otherwise CalculateKlinePushTime decides whether the quote updates the last bar or
     * opens a new one. positions belongs to the caller and its first element is incremented when a
     * bar is added.
     */
    public void updateKlinePush(final Symbol client, final long timeMode, final long timePeriod, final int[] positions) {
        KParameter kParameter = mParameter;

        try {
            mLock.lock();

            if (timeMode <= 1000) {
                return;
            }

            if (mCalculateKlinePushTime == null) {
                mCalculateKlinePushTime = new CalculateKlinePushTime();
            }

            if (kParameter == null || candleLineBeanList == null || candleLineBeanList.isEmpty()) {
                return;
            }

            List<CandleLine.CandleLineBean> candleList = candleLineBeanList;

            int size = candleList.size();

            // Both times are parsed with the same pattern, so the push and the last bar are
            // compared in the same units.
            long clientTime = DateTimeUtils.convert2Time(client.time, "yyyy-M-d H:m:s");
            // 取得K线最后一个的时间
            CandleLine.CandleLineBean last = candleList.get(size - 1);
            long kLineTime = DateTimeUtils.convert2Time(last.getTime(), "yyyy-M-d H:m:s");

            MarketInfo mi = MarketUtils.get(mContext, client.market);

            if (!isTradeTime(mi, client.time)) {
                return;
            }

            if (client.isPushingNothing()) {
                return;
            }

            SymbolOCTime ioc = MarketUtils.getTradeTime(tradeTimeId);
            // firstOpen falls back to 90 when neither the symbol's trading time nor market info is
            // available.
            int firstOpen = 90;
            if (ioc != null) {
                firstOpen = ioc.getFirstOpen();
            } else if (mi != null) {
                firstOpen = mi.getFirstOpen();
            }
            mCalculateKlinePushTime.setOCTime(mi, ioc);
            // The calculator must get the schedule before reset, which compares push time with the
            // last bar's time.
            mCalculateKlinePushTime.reset(clientTime, kLineTime, timeMode, timePeriod, firstOpen);

            boolean needClear = false;
            if (mCalculateKlinePushTime.isSameTimeKline()) {
                // 更新最后一个K线数据
                long refresh = mCalculateKlinePushTime.getKlineTime();
                // Same bar: the quote is written into the last candle in place. For types other
                // than day, its time is moved to the bar time the calculator computed.
                client.update(last);
                if (kParameter.klineType != 10) {
                    last.setTime(DateTimeUtils.getTime(refresh));
                    last.setTimeMills(refresh);
                }
            } else if (mCalculateKlinePushTime.isNewTimeKline()) {
                // 追加一个新的K线数据
                long n = mCalculateKlinePushTime.getKlineTime();
                // New bar: seeded from the previous bar's previous price, close and type, then
                // stamped with the computed bar time and appended.
                CandleLine.CandleLineBean newLine = new CandleLine.CandleLineBean();
                client.updateForAddition(newLine, last.getYesterdayPrice(), last.getClosePrice(), last.getType());
                newLine.setTime(DateTimeUtils.getTime(n));
                newLine.setTimeMills(n);

                candleList.add(newLine);
                positions[0]++;
                LogUtils.DEBUG.d("[PUSH]", "追加一根新K线:" + newLine.getShowString());

                //当新的K线后，需要清除队列中的旧ＫＬ计算
                needClear = true;
                // Queued calculations still refer to the old last bar, so they are dropped.
                cleanHandleThreadQueue();
            }

            // 更新指标数据
            updateKlineForPushing(candleList, kParameter, isFirst(positions, candleList.size()), needClear);

            // 追加了新K线时写入K线缓存
            if(kParameter.klineType == 10 && needClear && !TextUtils.isEmpty(candleList.get(0).getTime())) {
                // Writes the day candles to the cache on the handler thread after a new bar is
                // appended, keeping the cache in step for the next cache-assisted fetch.
                handler.post(() -> {
                    ViewSimpleStock stock = ViewSimpleStock.Companion.create(marketId, code);
                    klineDataCacheHelper.writeKlineCache(stock, kParameter.klineType, kParameter.weight, false, candleList);
                });
            }
        } finally {
            mLock.unlock();
        }
    }

    private void updateKlineForPushing(List<CandleLine.CandleLineBean> candleList,
                                       KParameter kParameter,
                                       boolean isFirst,
                                       boolean hasNewKline) {

        // Candles and parameters are copied so the queued job is unaffected by later pushes; the
        // parameter copy records whether a new bar was added.
        HandlerCell cell = new HandlerCell();
        cell.candleList = new CopyOnWriteArrayList<>();
        cell.candleList.addAll(candleList);

        cell.kp = new KParameter();
        cell.kp.copy(kParameter);
        cell.kp.isAddingNewKline = hasNewKline;
        cell.isFirst = isFirst;

        Message msg = Message.obtain();
        msg.obj = cell;
        msg.what = WHAT_UPDATE_PUSH;

        // If the handler thread has quit, the push is processed on the current thread.
        if(!handler.sendMessage(msg)) {
            LogUtils.ERROR.e(TAG, "更新K线推送的handle thread已经结束了，推送交由主线程处理。");
            doPush(candleList, cell.kp, isFirst);
        }
    }

    private void doPush(final List<CandleLine.CandleLineBean> candleList, final KParameter kParameter, final boolean isFirst) {//推送更新副图
        // Nothing happens while the chart is hidden.
        if (isShowFragment) {
            if (delayUpdateIndexInterval.beyond()) {
                // Interval passed: refresh index K-line data, cancel the deferred task and
                // recompute main and sub indicators now.
                if(icManager != null) {
                    icManager.requestIndexKLineData(mParameter, true, null);
                }

                mHandler.removeCallbacks(delayUpdateIndexTaskWhilePushing);
                updateMainSkillIndex(candleList, kParameter.mainSkillList, kParameter.klineType, isFirst);
                updateSubSkillIndex(candleList, kParameter.subSkillList, 0, isFirst);
                LogUtils.DEBUG.v(TAG, "已延迟3秒，更新K线、主图指标和副图指标。");
            } else {
                // Inside the interval: redraw candles with the cached main results and re-arm the
                // three-second task. Example: pushes one second apart keep re-posting it, so
                // indicators are recomputed three seconds after the last push.
                if (mOnDataUpdateListener != null) {
                    if(!mainSkillCache.isEmpty()) {
                        ArrayList<IndexTransfer> cache = new ArrayList<>(3);
                        synchronized (mainSkillCache) {
                            cache.addAll(mainSkillCache);
                        }
                        updateKData(candleList, cache, kParameter.klineType, 0, isFirst, false);
                    }
                    mHandler.removeCallbacks(delayUpdateIndexTaskWhilePushing);
                    mHandler.postDelayed(delayUpdateIndexTaskWhilePushing, 3000);
                    LogUtils.DEBUG.v(TAG, "等待3秒，只更新K线");
                }
            }
        }
    }

    /**
     * Posts a main-indicator job; its results replace the cache and redraw candles and overlay at
     * position 0.
     */
    private void updateMainSkillIndex(final List<CandleLine.CandleLineBean> candleList,
                                      final List<String> mainSkillList,
                                      final int klineType,
                                      final boolean isFirst) {

        MessageEx message = obtain(candleList, mainSkillList, true, klineType);
        message.setOnResultListener((code, msg, dataList) -> {
            List<IndexTransfer> resultList = new ArrayList<>(dataList.size());
            resultList.addAll(dataList);
            updateKData(candleList, resultList, klineType, 0, isFirst, false);// 更新主图数据
        });

        CalculateIndexThreadManager.INSTANCE.post(message);
    }

    /**
     * Uses the latest checked sub indicators and schedules each one separately; errors are logged
     * at debug level.
     */
    private void updateSubSkillIndex(List<CandleLine.CandleLineBean> candleList,
                                     List<String> skillList,
                                     int addIndex, boolean isFirst) {
        try {
            List<String> subSkillList = getNewSkillListBy(skillList, false);
            if (!subSkillList.isEmpty()) {
                for (String skill : subSkillList) {
                    calculateSubSkillIndex(candleList, skill, addIndex, isFirst);
                }
            }
        } catch (Exception e) {
            LogUtils.ERROR.d(TAG, "推送中刷新副图指标异常：" + e);
        }
    }

    /**
     * Uses the symbol's own trading time when known, else market info, and checks the minute taken
     * from the time string against it.
     */
    private boolean isTradeTime(MarketInfo mi, String time) {
        ITradeTime itt;

        SymbolOCTime ioc = MarketUtils.getTradeTime(BUtils.getApp(), tradeTimeId);
        itt = ioc != null ? ioc : mi;

        return PointSupplement.getInstance().validTrendData(itt, Stocks.getMinute(time));
    }

    /**
     * Example: positions {95, 5} with 100 candles gives true; after a new bar positions[0] is 96
     * and size 101, still true.
     */
    private boolean isFirst(int[] positions, int size) {
        return positions[0] + positions[1] >= size;
    }

    /**
     * Removes every pending message and runnable on the background handler, including queued
     * K-line updates, pushes, main-indicator jobs and cache writes.
     */
    public void cleanHandleThreadQueue() {
        //移除未运行的消息
        handler.removeCallbacksAndMessages(null);
    }

    public BroadcastRegister getRegister() {
        return mRegister;
    }

    /**
     * Edits the static parameter's list, which every instance shares.
     */
    public void removeMainSkill(String skill) {
        if (mParameter != null && mParameter.mainSkillList != null) {
            mParameter.mainSkillList.remove(skill);
        }
    }

    /**
     * Source of the symbol and finance data used for the price cage and indicator jobs.
     */
    public void setIGetPageDataListener(IGetPagerData listener) {
        mIGetPageDataListener = listener;
    }

    /**
     * Source of the currently checked main and sub indicators used by getNewSkillListBy.
     */
    public void setIGetCheckedIndexCallback(IGetCheckedIndexCallback callback) {
        mIGetCheckedIndexCallback = callback;
    }

    /**
     * Receiver of the index-parameter and ranking requests made after candles load.
     */
    public void setIndexRequestExtraCallback(IndexRequestExtraCallback callback) {
        mIndexRequestExtraCallback = callback;
    }

    private void onReceive(Intent intent) {
    }

    /**
     * Message payload for a K-line update; addIndex is the number of new candles and klineType the
     * type code.
     */
    private static class KlineCell extends HandlerCell {
        int addIndex;
        String indexType;
        int klineType;
    }

    /**
     * Message payload for push and main-indicator work on the background thread.
     */
    private static class HandlerCell {
        List<CandleLine.CandleLineBean> candleList;
        List<String> mainSkillList;
        KParameter kp;
        String mainSkill;
        boolean isFirst;
        boolean isRemove = false;
    }

    /**
     * Sets the price-earnings value from the current price and per-share income (0 without a
     * symbol) and saves finance and symbol through IndexCacheUtils before returning it. It runs on
     * every obtain() call and returns null without a listener or finance data.
     */
    private Finance getFinance() {
        if(mIGetPageDataListener != null) {
            Finance finance = mIGetPageDataListener.getFinance();
            Symbol symbol = mIGetPageDataListener.getSymbol();

            if (finance != null) {
                finance.setPe(symbol != null ? QuoteUtils.getPe(symbol.price, finance.perIncome) : 0);
                IndexCacheUtils.saveIndexFinanceParams(mContext, finance);
                IndexCacheUtils.saveCurrentStockSymbolParams(mContext, symbol);
                return finance;
            }
        }
        return null;
    }

    @Override
    public Connector getConnector() {
        // Works on a snapshot; with no candles the connector is returned without arrays.
        List<CandleLine.CandleLineBean> candles = getCandleLineBeanList();

        Connector connector = new Connector();
        if (!candles.isEmpty()) {
            double[] isUps = new double[candles.size()];
            int[] colors = new int[isUps.length];
            int upColor = this.upColor, downColor = this.downColor;
            CandleLine.CandleLineBean candle;

            // Direction comes from open versus close; when they are equal, close is compared with
            // the previous price, and a bar equal to both stays 0 with the up colour. Example:
            // open 10, close 10, previous 9.5 gives 1 and the up colour.
            for (int i = 0; i < isUps.length; i++) {
                candle = candles.get(i);
                isUps[i] = 0;
                colors[i] = upColor;
                if (candle.getOpenPrice() < candle.getClosePrice()) {
                    colors[i] = upColor;
                    isUps[i] = 1;
                } else if (candle.getOpenPrice() > candle.getClosePrice()) {
                    colors[i] = downColor;
                    isUps[i] = -1d;
                } else {
                    if (candle.getClosePrice() > candle.getYesterdayPrice()) {
                        colors[i] = upColor;
                        isUps[i] = 1d;
                    } else if (candle.getClosePrice() < candle.getYesterdayPrice()) {
                        colors[i] = downColor;
                        isUps[i] = -1d;
                    }
                }
            }

            connector.isUps = isUps;
            connector.colors = colors;
        }

        return connector;
    }

    /**
     * Queued work is removed first, then the looper quits; later sends return false, which sends
     * K-line, push and main-indicator work to the fallbacks on the calling or main thread.
     */
    public void quitHandlerThread() {
        handler.removeCallbacksAndMessages(null);
        handlerThread.quitSafely();
    }

    /**
     * Copies both lists into the static parameter; main first, then sub.
     */
    public void updateKlineParameter(List<String> mainSkillList, List<String> subSkillList) {
        updateKlineParameterByMainSkills(mainSkillList);
        updateKlineParameterBySubSkills(subSkillList);
    }

    /**
     * Ignored when the static parameter or the list is null. The current main skill becomes the
     * first entry, or null for an empty list.
     */
    public void updateKlineParameterByMainSkills(List<String> mainSkillList) {
        if (mParameter != null && mainSkillList != null) {
            if (mParameter.mainSkillList == null) {
                mParameter.mainSkillList = new ArrayList<>();
            }
            mParameter.mainSkillList.clear();
            mParameter.mainSkillList.addAll(mainSkillList);
            mParameter.mainSkill = !mainSkillList.isEmpty() ? mainSkillList.get(0) : null;
        }
    }

    /**
     * Same rule for sub indicators and the current skill.
     */
    private void updateKlineParameterBySubSkills(List<String> subSkillList) {
        if (mParameter != null && subSkillList != null) {
            if (mParameter.subSkillList == null) {
                mParameter.subSkillList = new ArrayList<>();
            }
            mParameter.subSkillList.clear();
            mParameter.subSkillList.addAll(subSkillList);
            mParameter.skill = !subSkillList.isEmpty() ? subSkillList.get(0) : null;
        }
    }

    /**
     * Called from analysisKlineResult while mLock is held. Requests index parameters for the time
     * span from the first to the last candle, in seconds, plus a ranking request.
     */
    private void requestIndexParams() {
        if (mIndexRequestExtraCallback == null
                || candleLineBeanList == null
                || candleLineBeanList.isEmpty()) {
            return;
        }

        int lastIndex = candleLineBeanList.size() - 1;

        CandleLine.CandleLineBean firstLine = candleLineBeanList.get(0);
        CandleLine.CandleLineBean lastLine = candleLineBeanList.get(lastIndex);

        long start = getIndexParamTime(firstLine);
        long end = getIndexParamTime(lastLine);

        mIndexRequestExtraCallback.requestIndexParams(marketId, code, start, end);
        mIndexRequestExtraCallback.requestLhRankingBrokerAndOrgFund(0, marketId, code);
    }

    //接口期望的参数为秒，localTimeMills 则是毫秒
    private long getIndexParamTime(CandleLine.CandleLineBean bean) {
        // Works on a temporary candle so the original's time stays unchanged.
        CandleLine.CandleLineBean tempBean = new CandleLine.CandleLineBean();
        tempBean.setTime(bean.getTime());
        tempBean.setTimeMills(bean.getTimeMills());
        //小时数小于8时，按本地时间重新计算毫秒数
        if (tempBean.getTime() != null) {
            // For times whose hour is before 8, the millis are recomputed from the time string
            // converted to local time. The result is in seconds, for example 1700000000000 ms
            // gives 1700000000.
            Date date = DateTimeUtils.getDate2(tempBean.getTime());
            if (date.getHours() < 8) {
                tempBean.setTimeMills(DateTimeUtils.getStringToDate(DateTimeUtils.getLocalTime(tempBean.getTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"));
            }
        }
        return tempBean.getTimeMills() / 1000;
    }

    /**
     * Creates the cache manager on first use and starts the sort-service request with a callback
     * that does nothing. Trading time is assumed when market info is missing; otherwise it is
     * checked against the current server time before requesting index K-line data.
     */
    private void requestIndexKLineData(KParameter kp1, TCallback<String> l) {
        if(icManager == null) {
            icManager = new IndexCacheManager();
        }
        icManager.requestSortService(mContext, marketId, code, isShowFragment, (str, resultCode, resultMsg) -> {
        });

        boolean isTradeTime = true;
        MarketInfo mi = MarketUtils.get(marketId);
        if(mi != null) {
            isTradeTime = isTradeTime(mi, CleanTimer.getInstance().getServerTime());
        }
        icManager.requestIndexKLineData(kp1, isTradeTime, l);
    }

    /**
     * Must be called before getConnector for candles to get real colours.
     */
    public void setUpDownColor(int upColor, int downColor) {
        this.upColor = upColor;
        this.downColor = downColor;
    }

    /**
     * Read in the one-day trend draw path.
     */
    public void setMerchAuctionParams(boolean isEnable, MerchAuctionData data) {
        isEnableMerchAuction = isEnable;
        mMerchAuctionData = data;
    }

    /**
     * Unregisters the receiver and clears the context and listeners, so later callbacks skip their
     * notifications. It does not stop the background thread; quitHandlerThread does that.
     */
    public void onDestroy() {
        if (mRegister != null) {
            mRegister.unregisterLocal();
            mRegister = null;
        }
        mContext = null;
        mIGetCheckedIndexCallback = null;
        mIGetPageDataListener = null;
        mOnDataUpdateListener = null;
        mIndexRequestExtraCallback = null;
    }
}
