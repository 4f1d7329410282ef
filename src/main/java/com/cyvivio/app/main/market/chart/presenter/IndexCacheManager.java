/*
 * Keeps a locally stored kline cache for four fixed index symbols up to date, and throttles a
 * separate field request per stock. requestIndexKLineData clears four completion flags and asks
 * each symbol whether it needs refreshing: either a first or earlier page by begin time, or an
 * expired one- or five-minute throttle per key. It fetches 500 bars where needed and merges them
 * into the map kept by IndexCacheUtils. It then polls until all four flags are set before calling
 * back. requestSortService fetches a few quotation fields for one stock at most once a minute,
 * unless the last attempt came back empty or failed.
 */
package com.cyvivio.app.main.market.chart.presenter;

import android.content.Context;

import com.cyvivio.app.main.api.ApiResponsibility;
import com.cyvivio.app.main.api.entity.IndexSortBean;
import com.cyvivio.app.main.api.model.IndexSortResp;
import com.cyvivio.app.main.index.IndexCacheUtils;
import com.cyvivio.app.main.market.chart.entity.KParameter;
import com.cyvivio.app.main.market.chart.utils.IndexMathTool;
import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet;
import com.cyvivio.app.main.market.util.TransferUtils;
import com.cyvivio.common.AppUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.quote.sdk.ModelTransfer;
import net.valvarex.quote.sdk.QuoteClient;
import net.valvarex.quote.sdk.UpdateAdapter;
import net.valvarex.quote.sdk.Utils;
import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.TCallback;
import net.valvarex.toolkit.listener.UpdatableAdapter;
import net.valvarex.toolkit.log.LogUtils;

public class IndexCacheManager {
    /**
     * Completion flags for the four symbols. Each request clears them; each symbol's callback or
     * skip path sets its own flag, and the waiting loop polls them.
     */
    private boolean firstSymbolCompleted = false;
    private boolean secondSymbolCompleted = false;
    private boolean thirdSymbolCompleted = false;
    private boolean forthSymbolCompleted = false;

    /**
     * Fixed symbols, each given as a market id plus a code.
     */
    private final SimpleStock pluginStock = new SimpleStock(57009, "zdibk-001");
    private final SimpleStock hs300Stock = new SimpleStock(0, "000300");
    private final SimpleStock shIndexStock = new SimpleStock(0, "000001");
    private final SimpleStock szIndexStock = new SimpleStock(1000, "399001");

    /**
     * Last fetch time per cache key (market id, code and index kline type). A value of 0 forces
     * the next request for that key to refetch.
     */
    private final HashMap<String, Long> lastUpdateTimeMap = new HashMap<>();
    /**
     * Last request time per marketId+code for requestSortService, with the same reset-to-0 rule.
     */
    private final HashMap<String, Long> lastUpdateTimeStockMap = new HashMap<>();

    /**
     * Earliest begin time requested so far per "marketId|code" key, used to spot a request for
     * older data.
     */
    private final HashMap<String, Long> beginTimeStockMap = new HashMap<>();

    /**
     * Selects the refresh interval in needUpdateData: one minute when true, five minutes
     * otherwise.
     */
    private boolean isTradeTime = true;

    public void requestIndexKLineData(final KParameter kParameter, boolean isTradeTime, final TCallback<String> callback) {
        this.isTradeTime = isTradeTime;

        // The whole sequence runs inside ThreadUtils.requestSync. The polling loop below blocks
        // whichever thread runs it.
        ThreadUtils.requestSync(
                () -> {
                    try {
                        firstSymbolCompleted = false;
                        secondSymbolCompleted = false;
                        thirdSymbolCompleted = false;
                        forthSymbolCompleted = false;
                        // All four symbols use one copy made by KParameter.copy instead of the
                        // caller's object.
                        KParameter param = null;
                        if (kParameter != null) {
                            param = new KParameter();
                            param.copy(kParameter);
                        }

                        requestPluginKline(param);
                        requestHS300Kline(param);
                        requestSHIndexLine(param);
                        requestSZIndexLine(param);

                        // Polls every 100 ms until all four flags are set; only then does the
                        // callback run.
                        while (!firstSymbolCompleted || !secondSymbolCompleted
                                || !thirdSymbolCompleted || !forthSymbolCompleted) {
                            ThreadUtils.sleep(100);
                        }

                        if (callback != null) {
                            callback.nextStep("success", 0, "success");
                        }
                    } catch (Exception e) {
                        // An exception anywhere in the sequence is logged, and the callback is not
                        // invoked.
                        LogUtils.ERROR.e(e.getMessage(), e);
                    }
                }
        );
    }

    private void requestPluginKline(KParameter kParameter) {
        int marketId = pluginStock.marketId;
        String code = pluginStock.code;
        // The || short-circuits, so needUpdateData, which stamps the fetch time, only runs when
        // the page check returns false.
        boolean needUpdateCache = isFirstOrPrePage(kParameter, marketId, code)
                || needUpdateData(marketId, code, kParameter);
        if (needUpdateCache) {
            requestKLineCache(marketId, code, kParameter, (cacheKey, key, s) -> {
                // The flag is set whenever the fetch reports back, whatever its result. resetTime
                // then clears the throttle for non-zero results so the next request retries.
                firstSymbolCompleted = true;
                resetTime(getKey(marketId, code, kParameter), key);
            });
        } else {
            firstSymbolCompleted = true;
        }
    }

    /**
     * Same flow as requestPluginKline for hs300Stock, setting the second flag.
     */
    private void requestHS300Kline(KParameter kParameter) {
        int marketId = hs300Stock.marketId;
        String code = hs300Stock.code;
        boolean needUpdateCache = isFirstOrPrePage(kParameter, marketId, code)
                || needUpdateData(marketId, code, kParameter);
        if (needUpdateCache) {
            requestKLineCache(marketId, code, kParameter, (cacheKey, key, s) -> {
                secondSymbolCompleted = true;
                resetTime(getKey(marketId, code, kParameter), key);
            });
        } else {
            secondSymbolCompleted = true;
        }
    }

    /**
     * Same flow for shIndexStock, setting the third flag.
     */
    private void requestSHIndexLine(KParameter kParameter) {
        int marketId = shIndexStock.marketId;
        String code = shIndexStock.code;
        boolean needUpdateCache = isFirstOrPrePage(kParameter, marketId, code)
                || needUpdateData(marketId, code, kParameter);
        if (needUpdateCache) {
            requestKLineCache(marketId, code, kParameter, (cacheKey, key, s) -> {
                thirdSymbolCompleted = true;
                resetTime(getKey(marketId, code, kParameter), key);
            });
        } else {
            thirdSymbolCompleted = true;
        }
    }

    /**
     * Same flow for szIndexStock, setting the fourth flag.
     */
    private void requestSZIndexLine(KParameter kParameter) {
        int marketId = szIndexStock.marketId;
        String code = szIndexStock.code;
        boolean needUpdateCache = isFirstOrPrePage(kParameter, marketId, code)
                || needUpdateData(marketId, code, kParameter);
        if (needUpdateCache) {
            requestKLineCache(marketId, code, kParameter, (cacheKey, key, s) -> {
                forthSymbolCompleted = true;
                resetTime(getKey(marketId, code, kParameter), key);
            });
        } else {
            forthSymbolCompleted = true;
        }
    }

    /**
     * Any result other than 0 (including -1 for an empty list) clears the throttle stamp.
     */
    private void resetTime(String cacheKey, int result) {
        if (result != 0) {
            lastUpdateTimeMap.put(cacheKey, 0L);
        }
    }

    /**
     * Returns true and records the time when the symbol has no stored begin time or the new one is
     * earlier. For example, stored 1,000 and new 900 gives true and stores 900; new 1,100 gives
     * false and keeps 1,000. A null parameter always counts as a first page.
     */
    private boolean isFirstOrPrePage(KParameter kParameter, int marketId, String code) {
        if (kParameter == null) {
            return true;
        }
        long curTime = DateTimeUtils.getTime(kParameter.beginTime, "yyyy-M-d H:m:s");
        String key = marketId + "|" + code;
        Long lastTime = beginTimeStockMap.get(key);
        if (lastTime == null || curTime < lastTime) {
            beginTimeStockMap.put(key, curTime);
            return true;
        }
        return false;
    }

    /**
     * Example in trade time: after a stamp at t, a call at t+45 s returns false and a call at t+70
     * s returns true. Every true result stamps the current time, which starts a new window.
     */
    private boolean needUpdateData(int marketId, String code, KParameter kParameter) {
        String key = getKey(marketId, code, kParameter);
        Long lastTime = lastUpdateTimeMap.get(key);
        long duration = isTradeTime ? 60000L : 300000L;
        if (lastTime != null && System.currentTimeMillis() - lastTime < duration) {
            return false;
        }
        lastUpdateTimeMap.put(key, System.currentTimeMillis());
        return true;
    }

    /**
     * For example, market 1000 and code 399001 give "1000399001", followed by "|" and the index
     * kline type when a parameter is given.
     */
    private String getKey(int marketId, String code, KParameter kParameter) {
        if (kParameter == null) {
            return marketId + code;
        } else {
            return marketId + code + "|" + IndexMathTool.getIndexKlineType(kParameter.klineType);
        }
    }

    /**
     * Requests 500 bars using the parameter's weight, kline type and begin time, with the code
     * upper-cased under Locale.ROOT. Every outcome reports to functionCallback with the cache key:
     * data with the server's code, empty as -1, and errors with their code. Nothing is requested
     * when kParameter is null.
     */
    private void requestKLineCache(int marketId, String code, KParameter kParameter, TCallback<String> functionCallback) {
        final String mapCacheKey = getKey(marketId, code, kParameter);
        QuotationPresenter quotationPresenter = new QuotationPresenter();
        if (kParameter != null) {
            quotationPresenter.requestKlineData(new SimpleStock(marketId, code.toUpperCase(Locale.ROOT)),
                    500, kParameter.weight, kParameter.klineType, kParameter.beginTime,
                    new UpdatableAdapter<KlineDataSet>() {
                        @Override
                        public void onUpdateDataList(List<KlineDataSet> modelList, int code, String msg) {
                            // The cache is saved before the callback runs, so the stored map is
                            // updated by the time the symbol's flag is set.
                            saveCache(mapCacheKey, modelList);
                            if (functionCallback != null) {
                                functionCallback.nextStep(mapCacheKey, code, msg);
                            }
                        }

                        @Override
                        public void onUpdateEmptyList(String msg) {
                            super.onUpdateEmptyList(msg);
                            if (functionCallback != null) {
                                functionCallback.nextStep(mapCacheKey, -1, msg);
                            }
                        }

                        @Override
                        public void onUpdateError(int code, String msg) {
                            super.onUpdateError(code, msg);
                            if (functionCallback != null) {
                                functionCallback.nextStep(mapCacheKey, code, msg);
                            }
                        }
                    });
        }
    }

    /**
     * synchronized so that callbacks for different symbols do not interleave their load, modify
     * and save of the shared stored map. A key not yet cached stores only the first data set of
     * the list.
     */
    private synchronized void saveCache(String mapCacheKey, List<KlineDataSet> modelList) {
        Map<String, KlineDataSet> indexKlineCacheMap = IndexCacheUtils.getIndexKline(AppUtil.getApp());
        boolean isContain = false;
        for (String key : indexKlineCacheMap.keySet()) {
            if (mapCacheKey.equals(key)) {
                //存在对应key
                isContain = true;
                break;
            }
        }
        if (isContain) {
            foreachCache(indexKlineCacheMap, mapCacheKey, modelList);
        } else {
            indexKlineCacheMap.put(mapCacheKey, modelList.get(0));
        }

        IndexCacheUtils.saveIndexKline(AppUtil.getApp(), indexKlineCacheMap);
    }

    /**
     * Merges the new first data set into the cached one. The newest incoming bar refreshes its
     * cached counterpart, incoming bars whose key is missing are inserted at the front of the
     * cached list, and the sorted result replaces the cache entry.
     */
    private void foreachCache(Map<String, KlineDataSet> indexKlineCacheMap, String mapCacheKey, List<KlineDataSet> modelList) {

        for (String key : indexKlineCacheMap.keySet()) {
            if (mapCacheKey.equals(key)) {
                //存在重复mapKey
                KlineDataSet klineDataSet = indexKlineCacheMap.get(key);    //get old cache
                if (klineDataSet != null && !modelList.isEmpty()) {
                    Map<String, CandleLine.CandleLineBean> oldCandleLineBeanMap = TransferUtils.transferListToMap(klineDataSet.klines);
                    // Walks the incoming bars from the last index to the first. Only the last one
                    // may update an existing cached bean; the others are only added when their key
                    // is missing.
                    int lastIndex = modelList.get(0).klines.size() - 1;
                    for (int i = lastIndex; i >= 0; i--) {
                        CandleLine.CandleLineBean candleLineBean = modelList.get(0).klines.get(i);
                        String bKey = candleLineBean.getKey();

                        //update old beans data
                        if (i == lastIndex) {
                            if (oldCandleLineBeanMap.containsKey(bKey)) {
                                CandleLine.CandleLineBean oldBean = oldCandleLineBeanMap.get(bKey);
                                if (oldBean != null) {
                                    updateKlineBean(oldBean, candleLineBean);
                                }
                            }
                        }

                        if (!oldCandleLineBeanMap.containsKey(bKey)) {
                            //add list
                            klineDataSet.klines.add(0, candleLineBean);
                        }
                    }
                    // With matching kline types, the new data set takes over the merged cached
                    // list; otherwise it keeps its own bars.
                    if (klineDataSet.klineType == modelList.get(0).klineType) {
                        modelList.get(0).klines.clear();
                        modelList.get(0).klines = klineDataSet.klines;
                    }
                    // Sorted ascending by time in ms, so the front insertions above need no
                    // ordering of their own.
                    Collections.sort(modelList.get(0).klines, (o1, o2) -> Long.compare(o1.getTimeMills(), o2.getTimeMills()));
                    indexKlineCacheMap.put(key, modelList.get(0));
                }
            }
        }
    }

    /**
     * Copies open, close, high, low, amount and volume from the new bean onto the cached one,
     * setting only the values that differ.
     */
    private void updateKlineBean(CandleLine.CandleLineBean oldBean, CandleLine.CandleLineBean candleLineBean) {
        /**
         * 判断数据更新
         */
        if (oldBean.getOpenPrice() != candleLineBean.getOpenPrice()) {
            oldBean.setOpenPrice(candleLineBean.getOpenPrice());
        }
        if (oldBean.getClosePrice() != candleLineBean.getClosePrice()) {
            oldBean.setClosePrice(candleLineBean.getClosePrice());
        }
        if (oldBean.getHeightPrice() != candleLineBean.getHeightPrice()) {
            oldBean.setHeightPrice(candleLineBean.getHeightPrice());
        }
        if (oldBean.getLowPrice() != candleLineBean.getLowPrice()) {
            oldBean.setLowPrice(candleLineBean.getLowPrice());
        }
        if (oldBean.getAmount() != candleLineBean.getAmount()) {
            oldBean.setAmount(candleLineBean.getAmount());
        }
        if (oldBean.getVolume() != candleLineBean.getVolume()) {
            oldBean.setVolume(candleLineBean.getVolume());
        }
    }


    public void requestSortService(Context context, int marketId,
                                   String code,
                                   boolean isShowFragment,
                                   TCallback<String> callback) {
        // The throttle key joins market id and code with no separator, for example "0000300".
        final String key = marketId + code;

        Long lastTime = lastUpdateTimeStockMap.get(key);
        if (lastTime != null && System.currentTimeMillis() - lastTime < 60000L) {
            return;
        }

        // The stamp is set before sending. Empty or error replies reset it to 0 so the next call
        // is not throttled.
        lastUpdateTimeStockMap.put(key, System.currentTimeMillis());

        List<String> filed = new ArrayList<>();
        filed.add("exchange_id");
        filed.add("market_id");
        filed.add("code");
        filed.add("net_profit_yoy");
        filed.add("tot_income_yoy");
        filed.add("history_float_share");
        filed.add("circ_market_value");

        List<net.valvarex.quote.sdk.SimpleStock> stocks = new ArrayList<>();
        stocks.add(new net.valvarex.quote.sdk.SimpleStock(Utils.Companion.getExchangeIdBy(marketId), marketId, code, "0"));

        QuoteClient client = ApiResponsibility.INSTANCE.getClient();
        if (client != null) {
            client.requestSymbolQuotation(filed, stocks, IndexSortResp.class,
                    (ModelTransfer<IndexSortBean, IndexSortBean>) indexSortBean -> indexSortBean,
                    new UpdateAdapter<IndexSortBean>() {
                        @Override
                        public void onUpdateDataList(List<IndexSortBean> indexSortBean, int code, String msg) {
                            if (indexSortBean != null && !indexSortBean.isEmpty()) {
                                // The first bean is stored only when isShowFragment is true, but
                                // the callback fires for any non-empty data, so callback must be
                                // non-null then.
                                if (isShowFragment) {
                                    IndexCacheUtils.saveIndexSortServiceParams(context, key, indexSortBean.get(0));
                                }
                                callback.nextStep("success", 0, "");
                            }
                        }

                        @Override
                        public void onUpdateEmptyList(String msg) {
                            lastUpdateTimeStockMap.put(key, 0L);
                        }

                        @Override
                        public void onUpdateError(int code, String msg) {
                            lastUpdateTimeStockMap.put(key, 0L);
                        }
                    });
        }
    }
}
