/*
 * Computes technical indicators for the minute (intraday) chart of one stock and hands the results
 * to onChartDataUpdateListener. The public entry points take indicator ids and an optional
 * TrendHelper. When the helper is missing, trend data is first requested from provider with
 * retries. Each id is then routed either to the main-chart path or to a sub-chart dispatcher.
 * Every indicator needs a list of minute candles, taken from the caller, the presenter's cache or
 * a one-minute history request, plus Finance data that is read from or fetched through the
 * presenter. Results reach the listener from callbacks and are not returned.
 */
package com.cyvivio.app.main.market.chart.manager

import android.text.TextUtils
import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.app.main.market.chart.entity.TParameter
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.chart.presenter.CalculateIndexThreadManager
import com.cyvivio.app.main.market.chart.presenter.MessageEx
import com.cyvivio.app.main.market.chart.presenter.MinuteKlineDataPresenter
import com.cyvivio.app.main.market.chart.presenter.OnCalculateIndexResultListener
import com.cyvivio.app.main.market.chart.presenter.OnChartDataUpdateListener
import com.cyvivio.app.main.market.chart.presenter.TrendIndexDataProvider
import com.cyvivio.app.main.market.chart.utils.ChartUtils
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.entity.Finance
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.common.BUtils
import net.valvarex.quote.chart.IndexResult
import net.valvarex.quote.chart.IndexTransfer
import net.valvarex.quote.chart.SpecialIndexCalculation
import net.valvarex.quote.chart.entity.IndexCacheData
import net.valvarex.quote.chart.layer.CandleLine
import net.valvarex.quote.chart.layer.CandleLine.CandleLineBean
import net.valvarex.toolkit.listener.TCallback
import net.valvarex.toolkit.log.LogUtils

/**
 * Bound to one stock for its whole life: stock feeds the lazy calculation, every trend-data
 * request and every presenter fetch, so a manager must be recreated to chart another stock.
 */
class MinuteIndexManager(
    private val stock: SimpleStock,
    private val provider: TrendIndexDataProvider,
) {

    /**
     * Receives every computed result; while it is null, calculations still run but their output is
     * dropped.
     */
    var onChartDataUpdateListener: OnChartDataUpdateListener? = null


    /**
     * 目前映射只支持一个股票的计算
     */
    private val calculation: MinuteIndexCalculation by lazy {
        // A null stock code becomes an empty string, so the calculation is still created; the
        // marketId and code set here are also copied into each main-chart MessageEx.
        MinuteIndexCalculation(stock.marketId, stock.code ?: "")
    }

    /**
     * Created on first use and shared by the candle, finance and symbol lookups, so whatever the
     * presenter caches is reused across calls on this manager.
     */
    private val presenter: MinuteKlineDataPresenter? by lazy {
        MinuteKlineDataPresenter()
    }


    /**
     * 请求分时指标数据
     * @param index IndexCacheData 指标信息：包含主图or副图、指标id
     * @param helper 分时数据参数，为空时先请求分时数据
     */
    fun fetchTrendIndexData(index: IndexCacheData, helper: TrendHelper?) {
        // Delegates to fetchTrendIndexDataImpl, which chooses main or sub handling from
        // index.isMainSkill.
        fetchTrendIndexDataImpl(index, helper)
    }


    /**
     * A non-empty klineList is reused for every id in indexTypes; when it is null or empty, each
     * id looks up its own candles.
     */
    fun fetchTrendMainIndexData(
        indexTypes: List<String>,
        helper: TrendHelper?,
        klineList: List<CandleLine.CandleLineBean>? = null
    ) {
        // Without a helper, the ids are processed only after requestTrendData succeeds; if every
        // retry fails, nothing is computed and the listener is never called.
        if (helper == null) {
            requestTrendData({
                fetchTrendMainIndexDataImpl(indexTypes, it, klineList)
            })
        } else {
            fetchTrendMainIndexDataImpl(indexTypes, helper, klineList)
        }
    }


    fun fetchTrendSubIndexData(
        indexTypes: List<String>,
        helper: TrendHelper?,
        klineList: List<CandleLine.CandleLineBean>? = null
    ) {
        // Same flow as the main-chart variant, but each id goes through the sub-chart dispatcher.
        if (helper == null) {
            requestTrendData({
                fetchTrendSubIndexDataImpl(indexTypes, it, klineList)
            })
        } else {
            fetchTrendSubIndexDataImpl(indexTypes, helper, klineList)
        }
    }


    fun updateMinuteKlineDataByPushing(
        symbol: Symbol?,
        trendHelper: TrendHelper,
        timeMode: Long,
        timePeriod: Long,
        positions: IntArray?,
        mainSkills: List<String>,
        subSkills: List<String>
    ) {
        // The pushed symbol is merged through copyPush into the cached symbol params only when a
        // cache entry for symbol.key already exists; a missing entry is not created here.
        if (symbol != null) {
            val cacheSymbol = IndexCacheUtils.getCurrentStockSymbolParams(BUtils.getApp(), symbol.key)
            cacheSymbol?.let {
                it.copyPush(symbol)
                IndexCacheUtils.saveCurrentStockSymbolParams(BUtils.getApp(), it)
            }
        }
        // The presenter merges the push into its minute candles and hands back the updated list;
        // both fetch calls reuse that list and the caller's trendHelper, so no trend data is
        // requested, and a non-empty list also skips getKlineList.
        presenter?.updateMinuteKlineDataByPushing(
            symbol,
            timeMode,
            timePeriod,
            positions
        ) { klineList: List<CandleLineBean> ->
            //更新主图指标
            fetchTrendMainIndexData(mainSkills, trendHelper, klineList)
            //更新副图指标
            fetchTrendSubIndexData(subSkills, trendHelper, klineList)
        }
    }


    private fun fetchTrendIndexDataImpl(index: IndexCacheData, helper: TrendHelper?) {
        // A null helper triggers a trend-data request, and the recursive call then receives the
        // returned helper, so it takes the else branch on the second pass.
        if (helper == null) {
            val types: MutableList<String> = ArrayList()
            types.add(index.id)
            val para = TParameter()
            if (index.isMainSkill) {
                para.setMainSkillList(types)
            } else {
                para.setSubSkillList(types)
            }
            requestTrendData({
                fetchTrendIndexDataImpl(index, it)
            })
        } else {
            if (index.isMainSkill) {
                // A single id goes to the private String overloads rather than the List-based
                // public ones; no candle list is passed, so the candles come from getKlineList.
                fetchTrendMainIndexData(index.id, helper)
            } else {
                fetchTrendSubIndexData(index.id, helper)
            }
        }
    }


    /**
     * 加载分时数据
     * @param retryCount Int 失败后重试请求的次数
     */
    private fun requestTrendData(callback: (TrendHelper) -> Unit, retryCount: Int = 3) {
        // Success needs errorCode 0 and a non-null helper. With the default retryCount of 3, the
        // provider is asked at most four times (3, 2, 1, 0); if the call made with 0 also fails,
        // the callback is never invoked.
        provider.getTrendDataList(stock) { it, errorCode, errorMessage ->
            if (errorCode == 0 && it != null) {
                callback.invoke(it)
            } else if (retryCount > 0) {
                requestTrendData(callback, retryCount - 1)
            }
        }
    }


    private fun updateTrendMainIndex(indexType: String, helper: TrendHelper, klineList: List<CandleLineBean>?) {
        // The catch only covers exceptions thrown before this method returns; work that a callback
        // runs after that point falls outside it.
        try {
            LogUtils.DEBUG.e(
                TAG_TREND_DATA,
                "updateTrendMainIndex(${indexType})=>>isOneDay=${helper.isOneDay}"
            )
            // An empty list counts as missing, so the candles are read from the presenter cache or
            // fetched before calculating.
            if (klineList.isNullOrEmpty()) {
                getKlineList(helper) {
                    updateTrendMainIndexImpl(indexType, helper, it)
                }
            } else {
                updateTrendMainIndexImpl(indexType, helper, klineList)
            }
        } catch (e: Exception) {
            LogUtils.DEBUG.e("分时>$indexType", "分时数据解析成${indexType}数据异常：$e", e)
        }
    }

    private fun updateTrendMainIndexImpl(
        indexType: String,
        helper: TrendHelper,
        klineList: List<CandleLineBean>
    ) {
        // Finance is resolved first because the calculation message carries it; everything below
        // runs inside that callback.
        getFinance {
            // A fresh list on each call, holding the single IndexTransfer that is handed to the
            // listener.
            val indexList: MutableList<IndexTransfer> = ArrayList()
            val msgEx = MessageEx().apply {
                marketId = calculation?.marketId ?: -1
                code = calculation?.code ?: ""
                indexKlineType = 1
                isMainSkill = true
                skillList = arrayListOf(indexType)
                finance = it
                dataList = klineList
                // Tags the message with this manager's hash code.
                what = this@MinuteIndexManager.hashCode()
                isTrendSkill = true
                onResultListener = object : OnCalculateIndexResultListener {
                    override fun onResult(marketId: Int, code: String, resultList: List<IndexTransfer>) {
                        // Only the first IndexTransfer is used, and an empty result list leaves
                        // the chart untouched. A null indexResult is replaced with an empty
                        // IndexResult before filterByIndexLibrary trims it against helper and
                        // klineList.
                        if (resultList.isNotEmpty()) {
                            val indexTransfer = resultList[0]
                            indexTransfer.indexResult = calculation?.filterByIndexLibrary(
                                indexTransfer.indexResult ?: IndexResult(),
                                helper,
                                klineList
                            )
                            // The transfer is labelled with indexType and flagged
                            // isOnlyUpdateSkill, and the listener receives the candles together
                            // with their times formatted as yyyy-MM-dd.
                            indexTransfer.skillOfMain = indexType
                            indexTransfer.isOnlyUpdateSkill = true
                            indexList.add(indexTransfer)
                            onChartDataUpdateListener?.updateSpecialIndex(
                                klineList,
                                indexList,
                                ChartUtils.getCandleTime(klineList, "yyyy-MM-dd"),
                                true,
                                true
                            )
                        }
                    }
                }
            }
            // Main-chart indicators go through CalculateIndexThreadManager rather than
            // calculation.calculate, and the result comes back through onResultListener.
            CalculateIndexThreadManager.post(msgEx)
        }
    }


    private fun updateTrendVOL(helper: TrendHelper) {
        LogUtils.DEBUG.e(TAG_TREND_DATA, "updateTrendVOL()=>>isOneDay=${helper.isOneDay}")
        try {
            // VOL needs no calculation and no candle list: the helper itself is passed to the
            // listener, and any exception the listener throws is only printed.
            onChartDataUpdateListener?.updateTrendVOLData(helper)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateTrendMACD(helper: TrendHelper, klineList: List<CandleLineBean>?) {
        try {
            LogUtils.DEBUG.e(TAG_TREND_DATA, "updateTrendMACD()=>>isOneDay=${helper.isOneDay}")
            if (klineList.isNullOrEmpty()) {
                getKlineList(helper) {
                    updateTrendMACDImpl(helper, it)
                }
            } else {
                updateTrendMACDImpl(helper, klineList)
            }
        } catch (e: Exception) {
            LogUtils.DEBUG.e("分时>MACD", "分时数据解析成MACD数据异常：$e", e)
        }
    }

    private fun updateTrendMACDImpl(
        helper: TrendHelper,
        klineList: List<CandleLineBean>
    ) {
        // The MACD result rows are regrouped by SpecialIndexCalculation.create; a null result
        // becomes an empty array, so the listener is still called.
        calculate("MACD", helper, klineList) { trendResult, _, _ ->
            val rawResultList = computeTechIndexAgain(
                "MACD",
                trendResult?.results ?: emptyArray()
            )
            // The three series come from firstList, secondList and macdList; the 0 and the two
            // trues are passed to the listener exactly as in the RSI and KDJ paths.
            onChartDataUpdateListener?.updateMACDData(
                rawResultList.firstList,
                rawResultList.secondList,
                rawResultList.macdList, 0, true, true
            )
        }
    }


    private fun updateTrendRSI(helper: TrendHelper, klineList: List<CandleLineBean>?) {
        try {
            LogUtils.DEBUG.e(TAG_TREND_DATA, "updateTrendRSI()=>>isOneDay=${helper.isOneDay}")
            if (klineList.isNullOrEmpty()) {
                getKlineList(helper) {
                    updateTrendRSIImpl(helper, it)
                }
            } else {
                updateTrendRSIImpl(helper, klineList)
            }
        } catch (e: Exception) {
            LogUtils.DEBUG.e("分时>RSI", "分时数据解析成RSI数据异常：$e", e)
        }
    }

    private fun updateTrendRSIImpl(
        helper: TrendHelper,
        klineList: List<CandleLineBean>
    ) {
        calculate("RSI", helper, klineList) { trendResult, _, _ ->
            val rawResultList = computeTechIndexAgain(
                "RSI",
                trendResult?.results ?: emptyArray()
            )
            // RSI reads firstList, secondList and thirdList, where MACD reads macdList instead of
            // a third list.
            onChartDataUpdateListener?.updateRSIData(
                rawResultList.firstList,
                rawResultList.secondList,
                rawResultList.thirdList,
                0,
                true,
                true
            )
        }
    }


    private fun updateTrendKDJ(helper: TrendHelper, klineList: List<CandleLineBean>?) {
        try {
            LogUtils.DEBUG.e(TAG_TREND_DATA, "updateTrendKDJ()=>>isOneDay=${helper.isOneDay}")
            if (klineList.isNullOrEmpty()) {
                getKlineList(helper) {
                    updateTrendKDJImpl(helper, it)
                }
            } else {
                updateTrendKDJImpl(helper, klineList)
            }
        } catch (e: Exception) {
            LogUtils.DEBUG.e("分时>RSI", "分时数据解析成KDJ数据异常：$e", e)
        }
    }

    private fun updateTrendKDJImpl(
        helper: TrendHelper,
        klineList: List<CandleLineBean>
    ) {
        calculate("KDJ", helper, klineList) { trendResult, _, _ ->
            val rawResultList = computeTechIndexAgain(
                "KDJ",
                trendResult?.results ?: emptyArray()
            )
            // KDJ uses the same three-list shape as RSI.
            onChartDataUpdateListener?.updateKDJData(
                rawResultList.firstList,
                rawResultList.secondList,
                rawResultList.thirdList,
                0,
                true,
                true
            )
        }
    }


    private fun updateTrendOtherSubIndex(
        indexType: String,
        helper: TrendHelper,
        klineList: List<CandleLineBean>?
    ) {
        try {
            LogUtils.DEBUG.e(
                TAG_TREND_DATA,
                "updateTrendOtherSubIndex()=>>isOneDay=${helper.isOneDay}"
            )
            if (klineList.isNullOrEmpty()) {
                getKlineList(helper) {
                    updateTrendOtherSubIndexImpl(indexType, helper, it)
                }
            } else {
                updateTrendOtherSubIndexImpl(indexType, helper, klineList)
            }
        } catch (e: Exception) {
            LogUtils.DEBUG.e("分时>$indexType", "分时数据解析成${indexType}数据异常：$e", e)
        }
    }

    private fun updateTrendOtherSubIndexImpl(
        indexType: String,
        helper: TrendHelper,
        klineList: List<CandleLineBean>
    ) {
        // Ids without a dedicated path skip SpecialIndexCalculation: the filtered IndexResult, or
        // an empty one when it is null, goes straight to updateOtherIndex together with indexType.
        calculate(indexType, helper, klineList) { indexResult, _, _ ->
            onChartDataUpdateListener?.updateOtherIndex(
                indexResult ?: IndexResult(),
                indexType,
                0,
                true,
                true
            )
        }
    }


    /**
     * Shared by the sub-chart paths. It resolves finance first, then runs calculation.calculate,
     * then applies filterByIndexLibrary to the raw result. The filtered result goes to
     * callback.nextStep with the original error code and message, which the callers here ignore.
     */
    private fun calculate(
        indexType: String,
        helper: TrendHelper,
        klineList: List<CandleLineBean>,
        callback: TCallback<IndexResult>
    ) {
        getFinance { finance ->
            calculation?.let {
                it.calculate(klineList, indexType, finance) { trendResult, errorCode, errorMessage ->
                    val rawData =
                        this@MinuteIndexManager.calculation?.filterByIndexLibrary(trendResult, helper, klineList)
                    callback.nextStep(rawData, errorCode, errorMessage)
                }
            }
        }
    }


    //获取分时对应的分钟K线数据，缓存中没有时从服务器获取
    private fun getKlineList(
        helper: TrendHelper,
        callback: (MutableList<CandleLineBean>) -> Unit
    ) {
        // The cache lookup depends on helper.isOneDay.
        val klineList = presenter?.getKlineDataList(helper.isOneDay)
        LogUtils.DEBUG.e(TAG_TREND_DATA, "getKlineList()=${klineList?.size}")
        if (klineList.isNullOrEmpty()) {
            LogUtils.DEBUG.e(TAG_TREND_DATA, "getKlineList()=如果缓存中没有数据，则从服务器获取")
            // On a cache miss, one-minute history is requested up to the current server time; a
            // null history reaches the callback as an empty list, so the indicator is still
            // calculated, on no candles.
            presenter?.fetchHistoryKlineDataByOneMinute(
                stock,
                helper, getServerTime()
            ) { historyList, _, _ ->
                callback.invoke((historyList ?: listOf()).toMutableList())
            }
        } else {
            //如果缓存中有数据，则从缓存里获取
            callback.invoke(klineList.toMutableList())
        }
    }


    private fun getFinance(callback: (Finance) -> Unit) {
        // A cached Finance is saved and passed on at once. Otherwise it is fetched, and a null
        // result is replaced with an empty Finance(), so the callback runs as soon as the fetch
        // answers.
        val finance = presenter?.getFinance()
        val symbol = presenter?.getSymbol()
        if (finance == null) {
            presenter?.fetchFinanceData(stock, TCallback { finance, errorCode, errorMessage ->
                IndexCacheUtils.saveIndexFinanceParams(BUtils.getApp(), finance)
                callback.invoke(finance ?: Finance())
            })
        } else {
            IndexCacheUtils.saveIndexFinanceParams(BUtils.getApp(), finance)
            callback.invoke(finance)
        }
        // The symbol step does not hold up the finance callback. The cached or fetched symbol only
        // goes to IndexCacheUtils, which is where updateMinuteKlineDataByPushing reads symbol
        // params back.
        if (symbol == null) {
            presenter?.fetchSymbolQuotation(stock, TCallback { symbol, _, _ ->
                IndexCacheUtils.saveCurrentStockSymbolParams(BUtils.getApp(), symbol)
            })
        } else {
            IndexCacheUtils.saveCurrentStockSymbolParams(BUtils.getApp(), symbol)
        }
    }


    private fun getServerTime(): String {
        // Upper time bound for the one-minute history request in getKlineList.
        return ChartUtils.getServerTime()
    }


    private fun computeTechIndexAgain(
        indexName: String,
        indexResult: Array<DoubleArray>
    ): SpecialIndexCalculation {
        // Splits the row arrays of a result into the named series read by the MACD, RSI and KDJ
        // paths.
        return SpecialIndexCalculation.create(indexName, indexResult)
    }


    /**
     * String overload used once per id; main-chart ids need no dispatch and all go through
     * updateTrendMainIndex.
     */
    private fun fetchTrendMainIndexData(
        indexType: String,
        helper: TrendHelper,
        klineList: List<CandleLineBean>? = null
    ) {
        updateTrendMainIndex(indexType, helper, klineList)
    }

    private fun fetchTrendSubIndexData(
        indexType: String,
        helper: TrendHelper,
        klineList: List<CandleLineBean>? = null
    ) {
        // Matching is exact and case-sensitive. VOL, MACD, RSI and KDJ have dedicated paths, and
        // every other id, a lowercase variant included, falls through to updateTrendOtherSubIndex.
        if (TextUtils.equals(indexType, "VOL")) {
            updateTrendVOL(helper)
        } else if (TextUtils.equals(indexType, "MACD")) {
            updateTrendMACD(helper, klineList)
        } else if (TextUtils.equals(indexType, "RSI")) {
            updateTrendRSI(helper, klineList)
        } else if (TextUtils.equals(indexType, "KDJ")) {
            updateTrendKDJ(helper, klineList)
        } else {
            updateTrendOtherSubIndex(indexType, helper, klineList)
        }
    }


    private fun fetchTrendMainIndexDataImpl(
        indexTypes: List<String>,
        helper: TrendHelper,
        klineList: List<CandleLineBean>? = null
    ) {
        // Each id starts its own fetch chain, so an empty list does nothing and a duplicate id is
        // computed and delivered twice.
        indexTypes.forEach {
            fetchTrendMainIndexData(it, helper, klineList)
        }
    }

    private fun fetchTrendSubIndexDataImpl(
        indexTypes: List<String>,
        helper: TrendHelper,
        klineList: List<CandleLineBean>? = null
    ) {
        // Same per-id fan-out as the main-chart loop, with the same handling of empty lists and
        // duplicate ids.
        indexTypes.forEach {
            fetchTrendSubIndexData(it, helper, klineList)
        }
    }

    companion object {
        // 分时数据日志标签
        private const val TAG_TREND_DATA = "trend_data"
    }

}
