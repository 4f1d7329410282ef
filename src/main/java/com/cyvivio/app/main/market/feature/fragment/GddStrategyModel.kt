/*
 * Loads a list of strategy-picked stocks and publishes them ranked by a chosen factor through
 * commodityMoneyFlowList. A call to requestStocks or refreshData fetches the stock list, stores it
 * in chooseStockCache, ranks the cached codes through the factor repository, and posts the result.
 * requestStocks skips the list fetch when the type and time match the previous call and the cache
 * is not empty. refreshData always refetches and marks its result as a refresh.
 */
package com.cyvivio.app.main.market.feature.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyvivio.app.main.market.entity.ChooseStockData
import com.cyvivio.app.main.market.entity.ChooseStockItemData
import com.cyvivio.app.main.market.feature.entity.CommodityMoneyFlow
import com.cyvivio.app.main.market.feature.entity.CommodityMoneyFlowResult
import com.cyvivio.app.main.market.repository.QuoteFactorRepository
import com.cyvivio.app.main.market.repository.QuotePluginRepository
import com.cyvivio.common.remote.entity.QuotePluginResult

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.SortParams
import net.valvarex.quote.sdk.Utils

class GddStrategyModel : ViewModel() {

    companion object {
        const val REQ_STOCKS_MONEY_FLOW = 700
        /**
         * Extra attempts after a failed stock-list request, so requestStocks tries at most twice
         * by default.
         */
        private const val RETRY_COUNT = 1
    }

    private val repository by lazy {
        QuotePluginRepository()
    }

    private val factorRepository by lazy {
        QuoteFactorRepository()
    }

    /**
     * The position of each entry is the sortType index that getSortField accepts.
     */
    private val factorList: List<String> by lazy {
        listOf(
            "简体名称",
            "涨幅",
            "最新",
            "量比",
            "成交额",
            "换手率",
            "主力净买",
            "主力占比",
            "涨速",
            "流通市值",
            "所属行业",
            "昨收",
        )
    }

    /**
     * The type and time of the last requestStocks call, which decide whether chooseStockCache
     * still applies.
     */
    private var currentType: Array<Long> = arrayOf()
    private var currentTimeSecond = 0L

    /**
     * Written and read from IO coroutines, so a copy-on-write list lets a ranking map over the
     * cache while a clear or refill runs.
     */
    private val chooseStockCache = CopyOnWriteArrayList<ChooseStockItemData>()

    /**
     * Values are posted with postValue because every producer runs on Dispatchers.IO.
     */
    val commodityMoneyFlowList = MutableLiveData<CommodityMoneyFlowResult>()

    fun requestStocks(
        type: Array<Long>,
        timeSecond: Long,
        sortType : Int,
        desc : Int,
        count : Int,
        retryCount: Int = RETRY_COUNT
    ) {

        viewModelScope.launch(Dispatchers.IO) {
            // Must run before the emptiness check so a cache built for another type or time is
            // dropped first.
            checkClearCache(type,timeSecond)

            // A cache hit re-ranks the known codes without fetching the stock list again.
            if (chooseStockCache.isNotEmpty()){
                fetchFactorRankingData(sortType,desc,count,isRefresh = false)
                return@launch
            }

            val result = requestGddAiStrategyStockList(type, timeSecond)
            handleStockRequestResponse(result, type, timeSecond, sortType, desc,  count, retryCount)
        }
    }

    private suspend fun handleStockRequestResponse(
        response: QuotePluginResult<ChooseStockData>,
        type: Array<Long>,
        timeSecond: Long,
        sortType : Int,
        desc : Int,
        count : Int,
        retryCount: Int
    ) {
        if (response.isSuccess) {
            val body = response.data?.body
            updateStockCache(body)
            // The cache has already been cleared here, so an empty body also leaves nothing to
            // re-rank on the next call.
            if (body.isNullOrEmpty()) {
                commodityMoneyFlowList.postValue(
                    CommodityMoneyFlowResult(emptyList(),
                        response.status ?: -1,
                        response.message,
                        false)
                )
            } else {
                fetchFactorRankingData(sortType, desc, count, response.message)
            }
        } else {
            if (retryCount > 0) {
                delay(500)
                // Launches a new coroutine with one fewer retry instead of looping in this one.
                requestStocks(type, timeSecond, sortType, desc, count, retryCount - 1)
            } else {
                commodityMoneyFlowList.postValue(
                    CommodityMoneyFlowResult(
                        emptyList(),
                        response.status ?: -1,
                        response.message,
                        false
                    )
                )
            }
        }
    }

    private fun updateStockCache(list : List<ChooseStockItemData>?){
        chooseStockCache.clear()
        if (list.isNullOrEmpty()) return
        chooseStockCache.addAll(list)
    }


    /**
     * Posts status 0 whenever it is reached, even when both the ranking and the cache are empty.
     */
    private suspend fun fetchFactorRankingData(
        sortType: Int, desc: Int, count: Int,
        message: String = "",
        isRefresh : Boolean = false
    ) {
        val tSortField = getSortField(sortType)
        val tIsDesc = isDesc(desc)

        val list = requestFactorRanking(
            factorList,
            tSortField,
            0,
            count,
            tIsDesc
        )

        // If the ranking stays empty after its retry, the cached codes are posted with only market
        // and code set.
        val finalList = list.ifEmpty {
            chooseStockCache.map { item ->
                CommodityMoneyFlow().apply {
                    this.market = item.market ?: 0
                    this.code = item.code ?: ""
                }
            }
        }

        commodityMoneyFlowList.postValue(
            CommodityMoneyFlowResult(
                finalList,
                0,
                message,
                isRefresh
            )
        )
    }

    /**
     * Unlike requestStocks, this ignores the cache key and leaves currentType and
     * currentTimeSecond unchanged; a failed response posts nothing.
     */
    fun refreshData(
        type: Array<Long>,
        timeSecond: Long,
        sortType: Int,
        desc: Int,
        count: Int,
    ) {
        viewModelScope.launch(Dispatchers.IO) {

            val response = requestGddAiStrategyStockList(type, timeSecond)

            if (response.isSuccess) {

                val list = response.data?.body

                updateStockCache(list)

                fetchFactorRankingData(
                    sortType,
                    desc,
                    count,
                    response.message,
                    isRefresh = true
                )
            }
        }
    }

    private suspend fun requestGddAiStrategyStockList(
        type: Array<Long>,
        timeSecond: Long
    ): QuotePluginResult<ChooseStockData> {
        // The time is divided by 1000 before sending, so 1700000000000 becomes 1700000000.
        return repository.requestChooseStocks(type, timeSecond / 1000, 1, 1, 0, 2000)
    }

    private fun isDesc(desc: Int): Boolean {
        // Only 1 means descending; 0, 2 or any other value sorts ascending.
        return desc == 1
    }

    private fun checkClearCache(type: Array<Long>, timeSecond: Long) {
        // contentEquals compares the array elements, so a new array holding the same values keeps
        // the cache.
        if (!currentType.contentEquals(type) || currentTimeSecond != timeSecond){
            chooseStockCache.clear()
            currentType = type
            currentTimeSecond = timeSecond
        }
    }

    private fun getSortField(sortType: Int): String {
        return try {
            // For example, sortType 1 selects the second factor, while 12 or -1 is out of range
            // and falls back to the first.
            factorList[sortType]
        } catch (ex: IndexOutOfBoundsException) {
            factorList.first()
        }
    }

    /**
     * 获取因子排名数据
     */
    private suspend fun requestFactorRanking(
        list: List<String>,
        sortField: String,
        begin: Int,
        count: Int,
        isDesc: Boolean,
        retryCount: Int = 1
    ): List<CommodityMoneyFlow> {

        // A null market becomes 0 and a null code becomes an empty string, the same defaults used
        // in the fallback list.
        val stocks = chooseStockCache.map {
            val market = it.market ?: 0

            SimpleStock(
                Utils.getExchangeIdBy(market),
                market,
                it.code ?: ""
            )
        }

        val param = SortParams(
            isDesc = isDesc,
            begin = begin,
            count = count
        )

        val result = factorRepository.requestSymbolRanking(
            list,
            stocks,
            sortField,
            param,
            false,
            false
        )

        // An empty ranking is retried once after 500 ms; a second empty result is returned as is.
        if (result.isEmpty() && retryCount > 0) {

            delay(500)

            return requestFactorRanking(
                list,
                sortField,
                begin,
                count,
                isDesc,
                retryCount - 1
            )

        }

        return result.map {

            CommodityMoneyFlow().apply {

                this.market = it.market

                this.code = it.code ?: ""

                this.copy(it)
            }
        }
    }

    override fun onCleared() {
        // Clears the cache when the ViewModel is cleared, so the cached list is not held after
        // that.
        chooseStockCache.clear()
        super.onCleared()
    }
}
