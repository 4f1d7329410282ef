/*
 * Fetches market rankings through QuotePluginRepository on IO coroutines and publishes the results
 * through LiveData. A block commodity ranking request is chained: a non-empty ranking body becomes
 * a list of SimpleStock, which drives a fund-flow request whose data fills commodityMoneyFlowList.
 * requestGetDragonsList refills three block id lists, read through the getters, and then posts a
 * status. requestRankingDetail takes a list of block ids and posts the matching HotStock data to
 * blockList. Any failed request posts its message to resultError.
 */
package com.cyvivio.app.main.market.feature.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.entity.HotStock
import com.cyvivio.app.main.market.entity.BlockMerchRankBean
import com.cyvivio.app.main.market.entity.DragonDayBean
import com.cyvivio.app.main.market.feature.entity.CommodityMoneyFlow
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.repository.QuotePluginRepository
import com.cyvivio.common.remote.entity.QuotePluginResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

//个股选择xViewMode
class GddStockSelectionModel : ViewModel() {
    private val repository: QuotePluginRepository = QuotePluginRepository()

    //今日龙榜
    private val todayHotStockBlockIdList = ArrayList<Int>()

    private val scoresHotStockBlockIdList = ArrayList<Int>()

    private val recordsHotStockBlockIdList = ArrayList<Int>()


    /**
     * Each getter returns the backing ArrayList itself, so its contents change whenever
     * requestGetDragonsList refills it.
     */
    fun getTodayHotStockBlockIdList(): List<Int> = todayHotStockBlockIdList

    fun getScoresHotStockBlockIdList(): List<Int> = scoresHotStockBlockIdList

    fun getRecordsHotStockBlockIdList(): List<Int> = recordsHotStockBlockIdList

    val blockList: MutableLiveData<List<HotStock>> = MutableLiveData()

    //资金流向
    val commodityMoneyFlowList: MutableLiveData<List<CommodityMoneyFlow>> = MutableLiveData()

    /**
     * Holds result.status of the latest dragons request, and is posted on success and on failure
     * alike.
     */
    val dragonsListState: MutableLiveData<Int> = MutableLiveData()

    val resultError: MutableLiveData<String> = MutableLiveData()

    override fun onCleared() {
        todayHotStockBlockIdList.clear()
        scoresHotStockBlockIdList.clear()
        recordsHotStockBlockIdList.clear()
    }

    /**
     * Asks for the first COUNT (50) entries starting at position 0. The result goes through
     * handleBlockRank, which may start a fund-flow request.
     */
    fun requestBlockCommodityRanking(blockId: Int, type: Int, desc: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.requestBlockMerchRank(
                blockId = blockId, desc = desc, startPos = 0,
                count = COUNT, type = type, reqId = REQ_NORMAL
            )
            handleBlockRank(result)
        }
    }

    /**
     * Same chain as requestBlockCommodityRanking, but limited to 6 entries.
     */
    fun requestLeadRiseBlockCommodityRanking(blockId: Int, type: Int, desc: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.requestBlockMerchRank(
                blockId = blockId, desc = desc, startPos = 0,
                count = 6, type = type, reqId = REQ_NORMAL
            )
            handleBlockRank(result)
        }
    }

    fun requestGetDragonsList(blockId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.requestDragons(blockId = blockId, REQ_NORMAL)
            if (result.isSuccess) {
                result.data?.let {
                    // Clearing before addAll makes each successful response replace the old ids
                    // instead of appending to them. If data is null, the lists keep their previous
                    // contents.
                    todayHotStockBlockIdList.clear()
                    scoresHotStockBlockIdList.clear()
                    recordsHotStockBlockIdList.clear()
                    todayHotStockBlockIdList.addAll(extractBlockIds(it.today))
                    scoresHotStockBlockIdList.addAll(extractBlockIds(it.scores))
                    recordsHotStockBlockIdList.addAll(extractBlockIds(it.records))
                }
            } else {
                resultError.postValue(result.message)
            }
            // Posted after the lists are refilled, so an observer of this state can read the
            // updated ids through the getters.
            dragonsListState.postValue(result.status)
        }
    }


    fun requestRankingDetail(blockIdList: List<Int>, reqId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.requestBlockData(blockIdList.toIntArray(), reqId)
            if (result.isSuccess) {
                blockList.postValue(result.data)
            } else {
                resultError.postValue(result.message)
                // On failure an empty list is posted as well, so observers of blockList also get a
                // value and can clear what they show.
                blockList.postValue(listOf())
            }
        }
    }

    private fun handleBlockRank(result: QuotePluginResult<BlockMerchRankBean>) {
        if (result.isSuccess) {
            // A null or empty body starts no fund-flow request and posts neither data nor an
            // error.
            result.data?.body?.let {
                if (it.isNotEmpty()) {
                    // A missing market becomes 0, so an item with market null and code C maps to
                    // SimpleStock(0, C).
                    requestStockMoneyFlow(stockList = it.map { item ->
                        SimpleStock(
                            item.market ?: 0,
                            item.code
                        )
                    })
                }
            }
        } else {
            resultError.postValue(result.message)
        }
    }

    /**
     * Starts its own coroutine, separate from the ranking request that calls it.
     */
    private fun requestStockMoneyFlow(stockList: List<SimpleStock>) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.requestFundFlow(stockList, 700)
            if (result.isSuccess) {
                commodityMoneyFlowList.postValue(result.data)
            } else {
                resultError.postValue(result.message)
            }
        }
    }

    /**
     * A null list gives an empty list, and a null element or null block gives 0, so the output
     * keeps the input's size: [block 3, null] gives [3, 0].
     */
    private fun extractBlockIds(list: List<DragonDayBean>?): List<Int> =
        list?.map { it?.block ?: 0 } ?: listOf()

    companion object {
        private const val COUNT = 50
        const val REQ_NORMAL = 7
    }
}
