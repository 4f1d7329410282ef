/*
 * Serves the market chart screen by fetching trend, call-auction, listing-date, signal-parameter,
 * limit-pattern and capital-trend data on IO coroutines. Some results are written to
 * DataBaseManager caches and others are posted to LiveData fields the view observes. K-line
 * switches live in klineSettingsMap, which falls back to saved local values and decides the
 * coordinate addition rates the scale methods write into CUtils. Minute-chart index work goes to a
 * MinuteIndexManager, and those calls do nothing until initMinuteIndexManager has run. A
 * HomeRefreshThread gives a repeating timer driven by startTimer, onPause, onResume and stopTimer.
 */
package com.cyvivio.app.main.market.chart.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.R
import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.entity.LimitPatternBean
import com.cyvivio.app.main.api.entity.LimitRiseCountFactor
import com.cyvivio.app.main.api.entity.ListDateBean
import com.cyvivio.app.main.home.HomeRefreshThread
import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.chart.manager.MinuteIndexManager
import com.cyvivio.app.main.market.chart.presenter.OnChartDataUpdateListener
import com.cyvivio.app.main.market.chart.presenter.Plugins
import com.cyvivio.app.main.market.chart.presenter.TrendIndexDataProvider
import com.cyvivio.app.main.market.entity.MerchAuctionData
import com.cyvivio.app.main.market.entity.ViewNPlateBean
import com.cyvivio.app.main.market.quotation.FactorField
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.quotation.entity.LhRankingBrokerOrgFund
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.repository.QuoteFactorRepository
import com.cyvivio.app.main.market.repository.QuotePluginRepository
import com.cyvivio.common.BUtils
import com.cyvivio.common.database.DataBaseManager
import com.cyvivio.common.ext.KlineSettingsType
import com.cyvivio.common.remote.entity.SimpleSymbol
import dz.app.quote.DZUtils
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.valvarex.quote.chart.CUtils
import net.valvarex.quote.chart.entity.IndexCacheData
import net.valvarex.quote.chart.entity.IndexParamsCacheData
import net.valvarex.quote.sdk.Updatable
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.ListUtils
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.listener.IUpdatable
import net.valvarex.toolkit.listener.TCallback
import net.valvarex.toolkit.log.LogUtils

/**
 * Acts as the TrendIndexDataProvider for the MinuteIndexManager it creates. It is also the Plugins
 * listener, so the ranking lists Plugins returns are cached through IndexCacheUtils.
 */
class ChartViewModel : ViewModel(), TrendIndexDataProvider, Plugins.PluginsListener {

    private val repository = QuotePluginRepository()

    private val factorRepository = QuoteFactorRepository()
    /**
     * maxScaleRate keeps its initial 0.02 in this class; minScaleRate is recomputed by
     * calculateKlineScale and read only by adjustKLineScaleForYZMX.
     */
    private var maxScaleRate: Float = 0.02F
    private var minScaleRate: Float = 0.02F
    /**
     * Lets updateSkill be posted once, after the first successful requestIndexParams, and not on
     * later refreshes.
     */
    private var isFirstUpdate = true

    val listDateBeans = MutableLiveData<List<ListDateBean>>()
    val updateSkill = MutableLiveData<Boolean>()

    /**
     * Filled by handleLimitPatternData; the Boolean in each ViewNPlateBean tells which of the two
     * kinds in that list the day belongs to.
     */
    val limitDataList = MutableLiveData<List<ViewNPlateBean>>()
    val boardDataList = MutableLiveData<List<ViewNPlateBean>>()
    /**
     * The first value says whether the auction chart should show; whenever it is false an empty
     * MerchAuctionData is paired with it.
     */
    val merchAuctionData = MutableLiveData<Pair<Boolean, MerchAuctionData>>()

    /**
     * In-memory switch states; a type missing here falls back to saved local data in
     * getKLineSetting. It is written both from IO coroutines and from setKLineSetting on the
     * caller's thread.
     */
    val klineSettingsMap = mutableMapOf<KlineSettingsType, Boolean>()

    /**
     * Adapts QuotationPresenter's three callbacks to one TCallback: success passes the first
     * TrendHelper (null if the list is empty), an empty response passes null with code -1, and an
     * error passes null with its own code.
     */
    override fun getTrendDataList(simpleStock: SimpleStock, callback: TCallback<TrendHelper>) {
        QuotationPresenter().requestTrendData(BUtils.getApp(), simpleStock, object :
            IUpdatable<TrendHelper> {
            override fun onUpdateDataList(list: MutableList<TrendHelper>?, code: Int, msg: String?) {
                callback.nextStep(list?.firstOrNull(), code, msg)
            }

            override fun onUpdateEmptyList(msg: String?) {
                callback.nextStep(null, -1, msg)
            }

            override fun onUpdateError(code: Int, msg: String?) {
                callback.nextStep(null, code, msg)
            }
        })
    }

    /**
     * Takes seconds, moves the instant back eight hours and returns seconds, e.g. 1700028800
     * becomes 1700000000; applied to every signal-parameter time before caching.
     */
    private fun formatDate(timestamp: Long): Long {
        return Date(timestamp * 1000).apply {
            time -= 8 * 60 * 60 * 1000
        }.time / 1000
    }

    /**
     * minScaleRate 游资模型最小比例
     */
    private fun setKLineScale(maxScaleRate: Float, minScaleRate: Float) {
        // These CUtils fields are shared outside this class, so the last caller's rates are the
        // ones in effect.
        CUtils.maxCoordinationAdditionRate = maxScaleRate
        CUtils.minCoordinationAdditionRate = minScaleRate
    }

    /**
     * Prefers the in-memory value so a switch just toggled counts before its save finishes; the
     * default true matches the LHB default used in initKLineSettings.
     */
    private fun getKLineSetting(type: KlineSettingsType) =
        klineSettingsMap[type] ?: type.getLocalData(BUtils.getApp(), true)

    /**
     * Reached after requestLhRankingBrokerAndOrgFund registers this view model with Plugins; the
     * list is stored under the Stocks key built from market and code.
     */
    override fun onUpdateLhRankingBrokerAndOrgFund(marketId: Int, code: String, list: List<LhRankingBrokerOrgFund>) {
        IndexCacheUtils.saveLhRankingBrokerOrgFund(BUtils.getApp(), Stocks.getKey(marketId, code), list)
    }

    override fun onCleared() {
        super.onCleared()
        // Plugins is reached statically and was given this view model as listener, so its state is
        // reset when the view model ends.
        Plugins.clear()
    }

    /**
     * 过滤涨停或者跌停数据
     */
    private fun handleLimitPatternData(data: List<LimitPatternBean>) {
        // tradeDay becomes the bean's text; the flag is true for a limit-up day and false for a
        // limit-down day.
        val limitList =
            data.filter { it.isLimitUp() || it.isLimitDown() }.map { ViewNPlateBean(it.tradeDay.toString(), it.isLimitUp()) }
        // Here the flag is true for an explode-board day and false for a pierce-board day.
        val boardList =
            data.filter { it.isExplodeBoard() || it.isPierceBoard() }.map { ViewNPlateBean(it.tradeDay.toString(), it.isExplodeBoard()) }
        // postValue is needed because this runs on an IO coroutine from requestLimitPattern.
        limitDataList.postValue(limitList)
        boardDataList.postValue(boardList)
    }

    /**
     * rb_keep_it_open always reports open but starts the runnable only inside the auction window;
     * rb_intelligent_activation reports open only inside that window; any other id reports closed.
     * The runnable runs on the caller's IO coroutine.
     */
    private fun isTrendMerchAuctionOpen(checkedId: Int, marketId: Int, startRequest: Runnable): Boolean = when {
        checkedId == R.id.rb_keep_it_open -> true.also {
            if(isCallAuctionTime(marketId)) startRequest.run()
        }

        checkedId == R.id.rb_intelligent_activation -> (isCallAuctionTime(marketId)).also { isOpen ->
            if(isOpen) startRequest.run()
        }

        else -> false
    }

    private fun isCallAuctionTime(marketId: Int): Boolean {
        // The window runs from the interval's first value to 300 seconds past its second, both
        // ends included, in the same seconds as now; with interval (1000, 2000), 2300 is inside
        // and 2301 outside.
        val now = DateTimeUtils.getLongUTCTime() / 1000
        val interval = MarketUtils.getCallAuctionInterval(marketId)
        val openDay5time = interval.second + 300
        val openCurrentTime = interval.first

        return now <= openDay5time && openCurrentTime <= now
    }

    // 分时条件,调用集合竞价接口
    fun handleTrendMerchAuctionData(checkedId: Int, marketId: Int, code: String?, handleCallAuction: Runnable) {
        // Only HS-market stocks are handled; for anything else nothing is posted, so the previous
        // auction state stays on screen.
        viewModelScope.launch(Dispatchers.IO) {
            if (Stocks.isHSMarket(marketId)) {
                if (Stocks.isStock(marketId)) {
                    if (isTrendMerchAuctionOpen(checkedId, marketId, handleCallAuction)) {
                        requestMerchAuction(marketId, code)
                    } else {
                        // 先隐藏
                        merchAuctionData.postValue(false to MerchAuctionData())
                    }
                }
            }
        }
    }

    fun requestMerchAuction(marketId: Int, code: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null code is sent as an empty string; a success whose data is null still shows the
            // chart, with an empty MerchAuctionData.
            val data = repository.requestMerchAuction(marketId, code ?: "")
            if (data.isSuccess) {
                val cache = data.data ?: MerchAuctionData()
                // 新数据刷新集合竞价图
                merchAuctionData.postValue(true to cache)
            } else {
                // 先隐藏
                merchAuctionData.postValue(false to MerchAuctionData())
            }
        }
    }

    fun handleAddNewDataTrend(marketId: Int, code: String?, trendHelper: TrendHelper?, mainSkills: List<String>) {
        // Only the "主力成本" main skill triggers a capital-trend refetch when new trend points are
        // appended; other skills are ignored here.
        when {
            mainSkills.contains("主力成本") -> {
                requestCapitalTrend(marketId, code ?: "", "主力成本", trendHelper)
            }
        }
    }

    fun initKLineSettings(onNext: (Map<KlineSettingsType, Boolean>) -> Unit) {
        // Loads each switch with its default (LHB true, the others false) on IO, then hands the
        // live map itself, not a copy, to onNext on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val app = BUtils.getApp()
            // 游资模型
            klineSettingsMap[KlineSettingsType.LHB] = KlineSettingsType.LHB.getLocalData(app, true)
            // 缺口(开关)
            klineSettingsMap[KlineSettingsType.GAP] = KlineSettingsType.GAP.getLocalData(app, false)
            // 涨停和跌停
            klineSettingsMap[KlineSettingsType.LIMIT_UP_OR_DOWN] = KlineSettingsType.LIMIT_UP_OR_DOWN.getLocalData(app, false)
            // 炸板和曝板
            klineSettingsMap[KlineSettingsType.BLAST_BOARD_SKID_BOARD] = KlineSettingsType.BLAST_BOARD_SKID_BOARD.getLocalData(app, false)
            // 跳空
            klineSettingsMap[KlineSettingsType.GAP_TEXT] = KlineSettingsType.GAP.getLocalData(app, false)

            withContext(Dispatchers.Main) {
                onNext(klineSettingsMap)
            }
        }
    }

    fun requestListDate(marketId: Int, code: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Each bean parses itself before the list is posted; empty and error responses leave
            // listDateBeans as it was. The callback's code parameter shadows the method's code.
            ApiResponsibility.requestListDate(marketId, code, object : Updatable<ListDateBean> {
                override fun onUpdateDataList(list: MutableList<ListDateBean>?, code: Int, msg: String?) {
                    list?.apply {
                        onEach {
                            it.parseData(it)
                        }
                        listDateBeans.postValue(this)
                    }
                }

                override fun onUpdateEmptyList(msg: String?) {}

                override fun onUpdateError(code: Int, msg: String?) {}

            })
        }
    }

    // K线缩放
    fun calculateKlineScale(list: List<ListDateBean>) {
        viewModelScope.launch(Dispatchers.Default) {
            // The longest resTypeArray sets the rate: a longest array of 3 gives 0.02 + 3 × 0.07 =
            // 0.23. It only reaches CUtils when adjustKLineScaleForYZMX runs later.
            val max = list.maxOf {
                it.resTypeArray?.size ?: 0
            }
            minScaleRate = 0.02F + (max * 0.07F)
            LogUtils.DEBUG.d("ChartViewModel", "minScaleRate = $minScaleRate, maxScaleRate = $maxScaleRate")
        }
    }

    // 游资模型需要调整K线缩放
    fun adjustKLineScaleForYZMX(list: List<String>) = list.contains("游资模型").let { contain ->
        val isLhbSettingOpen = getKLineSetting(KlineSettingsType.LHB)
        // 存在游资模型-最小值用按序列长度计算的比例值；游资模型打开-保留当前最小值；否则最小值为0.02
        val minCoefficientRate = when {
            contain -> minScaleRate
            // Keeps whatever minimum CUtils already holds, such as 0.09 left by
            // adjustKLineScaleForBang.
            isLhbSettingOpen -> CUtils.minCoordinationAdditionRate
            else -> 0.02F
        }
        // The maximum always stays maxScaleRate; the function returns whether "游资模型" was in the
        // list.
        setKLineScale(maxScaleRate, minCoefficientRate)
        contain
    }

    // 炸板和曝板需要调整K线缩放
    fun adjustKLineScaleForBang() = getKLineSetting(KlineSettingsType.LHB).also { isLhbSettingOpen ->
        val minCoefficientRate = if(isLhbSettingOpen) 0.09F else 0.02F
        // With the LHB switch on the minimum becomes 0.09, otherwise 0.02; the function returns
        // that switch state.
        setKLineScale(maxScaleRate, minCoefficientRate)
    }

    /**
     * 请求信号技能接口
     */
    fun requestIndexParams(market: Int, code: String, startTime: Long, endTime: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // Both requests run in turn in this coroutine; an exception from either is caught and
            // logged, and nothing is cached.
            try {
                val resp = repository.requestIndexParams(market, code, startTime, endTime)
                // The factor request covers the same range as yyyyMMdd day numbers, and its rows
                // are matched to each bean by day.
                val limitRiseCountResp = factorRepository.requestLimitRiseCount(
                        intArrayOf(3003),
                        FactorField.getLimitRiseCountFields(),
                        changeStartAndEndTime(startTime, endTime)
                )
                if (resp.isSuccess) {
                    val list = resp.data ?: listOf()
                    val newList = mutableListOf<IndexParamsCacheData>()
                    list.forEach {
                        // The time is shifted before fillLimitRiseCountBy formats it, so the day
                        // key comes from the shifted value.
                        it.time = formatDate(it.time)
                        fillLimitRiseCountBy(it, limitRiseCountResp)
                        newList.add(it)
                    }
                    // When the DAO is null nothing is stored, yet updateSkill is still posted on
                    // the first success.
                    DataBaseManager.indexParamsCacheDao?.addAll(newList)
                    if (isFirstUpdate) {
                        isFirstUpdate = false
                        updateSkill.postValue(true)
                    }
                } else {
                    LogUtils.ERROR.d("ChartViewModel", "requestIndexParams error: ${resp.message}")
                }
            } catch (e: Exception) {
                LogUtils.ERROR.d("ChartViewModel", "requestIndexParams error: $e")
            }
        }
    }

    private fun fillLimitRiseCountBy(bean: IndexParamsCacheData, limitRiseCountResp: List<LimitRiseCountFactor>) {
        val key = DateTimeUtils.getTime(bean.time * 1000, "yyyyMMdd")
        val count = ListUtils.toMap(limitRiseCountResp)[key] as? LimitRiseCountFactor
        // Reset to 0 first, so a day with no matching entry, or a non-LimitRiseCountFactor value,
        // ends at 0.
        bean.limitUpCount = 0
        count?.apply {
            bean.limitUpCount = limitRiseCount2
        }
    }

    private fun changeStartAndEndTime(startTime: Long, endTime: Long): Pair<Long, Long> {
        // Each seconds timestamp becomes its yyyyMMdd digits parsed as a Long, so the range
        // compares numerically by day.
        val startTimeStr = DateTimeUtils.getTime(startTime * 1000, "yyyyMMdd")
        val endTimeStr = DateTimeUtils.getTime(endTime * 1000, "yyyyMMdd")
        return NumberUtils.toLong(startTimeStr) to NumberUtils.toLong(endTimeStr)
    }

    fun requestLhRankingBrokerAndOrgFund(time: Long, marketId: Int, code: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The listener is set before the request so onUpdateLhRankingBrokerAndOrgFund receives
            // the result.
            Plugins.listener = this@ChartViewModel
            Plugins.requestLhRankingBrokerAndOrgFund(time, marketId, code)
        }
    }

    /**
     * 主力成本信号技能
     */
    fun requestCapitalTrend(marketId: Int, code: String, updateMainSkill: String, trendHelper: TrendHelper?) {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = repository.requestCapitalTrend(marketId, code)
            // Only a success with rows does anything: each row is tagged with market and code,
            // cached, then the named main skill is reloaded through MinuteIndexManager.
            if (resp.isSuccess) {
                val list = resp.data
                if(!list.isNullOrEmpty()) {
                    list.forEach { it.marketId = marketId; it.code = code; }
                    DataBaseManager.indexCapitalTrendCacheDao?.addAll(list)
                    fetchTrendMainIndexData(listOf(updateMainSkill), trendHelper)
                }
            }
        }
    }

    /**
     * 曝板和炸板信号
     */
    fun requestLimitPattern(marketId: Int, code: String, startTime: Long, endTime: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // 指数和板块不请求
            if (Stocks.isIndex(marketId) || Stocks.isBlockMarket(marketId)) return@launch
            val simpleSymbol = SimpleSymbol(DZUtils.toBigMarket(marketId), code)
            val formatStartTime = DateTimeUtils.getTime(startTime*1000, "yyyyMMdd")
            val formatEndTime = DateTimeUtils.getTime(endTime*1000, "yyyyMMdd")
            val list = factorRepository.requestLimitPattern(simpleSymbol, formatStartTime, formatEndTime)
            handleLimitPatternData(list)
        }
    }

    fun reInitShowLHB(currentSelectId: Int, refreshChart: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // 一日和五日图表不处理游资模型
            if(currentSelectId == R.id.chart_one_day || currentSelectId == R.id.chart_five_day) return@launch
            val type = KlineSettingsType.LHB
            val lhbSwitch = type.getLocalData(BUtils.getApp(), true)
            val lastIsShowLHB = klineSettingsMap[type]
            // refreshChart runs on this IO coroutine only when the saved switch differs from the
            // cached one, which includes the case where the map has no LHB entry yet.
            if (lhbSwitch != lastIsShowLHB) {
                klineSettingsMap[type] = lhbSwitch
                refreshChart()
            }
        }
    }

    fun setKLineSetting(type: KlineSettingsType, isOpen: Boolean) {
        // The map is updated at once, before the value is saved, so getKLineSetting and the
        // chart's notifyKLineScale right after see the new value while the save is still pending.
        klineSettingsMap[type] = isOpen
        viewModelScope.launch(Dispatchers.IO) {
            type.saveLocalData(BUtils.getApp(), isOpen)
        }
    }

    /**
     * Null until initMinuteIndexManager; the fetch and push methods below skip their manager work
     * while it is null.
     */
    var minuteIndexManager: MinuteIndexManager? = null

    fun initMinuteIndexManager(stock: SimpleStock, listener: OnChartDataUpdateListener) {
        // Passes this view model as the manager's TrendIndexDataProvider.
        minuteIndexManager = MinuteIndexManager(stock, this)
        minuteIndexManager?.onChartDataUpdateListener = listener
    }

    fun fetchTrendIndexData(marketId: Int, code: String?, index: IndexCacheData, helper: TrendHelper?) {
        viewModelScope.launch(Dispatchers.IO) {
            // For "主力成本" the capital trend is refreshed as well; that request calls
            // fetchTrendMainIndexData again once its cache is written.
            if (index.id == "主力成本") {
                requestCapitalTrend(marketId, code ?: "", "主力成本", helper)
            }
            minuteIndexManager?.fetchTrendIndexData(index, helper)
        }
    }

    fun fetchTrendMainIndexData(indexTypes: List<String>, helper: TrendHelper?) {
        viewModelScope.launch(Dispatchers.IO) {
            minuteIndexManager?.fetchTrendMainIndexData(indexTypes, helper)
        }
    }

    fun fetchTrendSubIndexData(indexTypes: List<String>, helper: TrendHelper?) {
        viewModelScope.launch(Dispatchers.IO) {
            minuteIndexManager?.fetchTrendSubIndexData(indexTypes, helper)
        }
    }

    fun updateMinuteKlineDataByPushing(symbol: Symbol?, trendHelper: TrendHelper?, timeMode: Long, timePeriod: Long, positions: IntArray?, mainSkills: List<String>,
                                       subSkills: List<String>, isAppendTrend: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null trendHelper drops the push entirely; a missing symbol gives market 0 and a
            // null code to the capital-trend refetch.
            if (trendHelper == null) return@launch
            if(isAppendTrend) handleAddNewDataTrend(symbol?.market ?: 0, symbol?.code, trendHelper, mainSkills)
            minuteIndexManager?.updateMinuteKlineDataByPushing(symbol, trendHelper, timeMode, timePeriod, positions, mainSkills, subSkills)
        }
    }

    private var refreshThread: HomeRefreshThread? = null
    
    fun startTimer(runnable: Runnable, intervalTime: Long) {
        // Only one thread is built; later calls with another runnable or interval are ignored
        // while refreshThread is set.
        if (refreshThread == null) {
            refreshThread = HomeRefreshThread(false, intervalTime) { _, _ -> runnable.run() }
            refreshThread?.start()
        }
    }

    fun stopTimer() {
        // refreshThread keeps its reference after destroy, so a later startTimer does not build a
        // new thread.
        refreshThread?.onDestroy()
    }

    fun onResume() {
        // Pass lifecycle changes to the thread; both are no-ops before startTimer.
        refreshThread?.onResume()
    }

    fun onPause() {
        refreshThread?.onPause()
    }
}
