/*
 * Keeps the top entries of three block categories (industry, concept, area) for an overview
 * screen. requestAll starts three independent rank-then-detail chains on Dispatchers.IO. Each
 * chain maps its block id to a request id and fetches up to MAX_COUNT ranked block ids. It then
 * loads their HotStock rows, caches them in blockMap under the request id and posts a copy to the
 * matching LiveData. The chains can finish in any order, and a failed step posts nothing.
 */
package com.cyvivio.app.main.market.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyvivio.app.entity.HotStock
import com.cyvivio.app.main.market.quotation.CleanTimer
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.market.quotation.PointSupplement
import com.cyvivio.app.main.market.repository.QuotePluginRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HsBlockViewModel : ViewModel() {

    private val blockMap = mutableMapOf<Int, MutableList<HotStock>>()

    private val repository = QuotePluginRepository()

    val industryList = MutableLiveData<List<HotStock>>() // 行业板块
    val conceptList = MutableLiveData<List<HotStock>>() // 概念板块
    val areaList = MutableLiveData<List<HotStock>>() // 地域板块

    companion object {
        private const val WS_NAME = "HS_BLOCK"

        /**最多返回个数*/
        private const val MAX_COUNT = 6

        /**行业板块*/
        private const val REQ_INDUSTRY = 3

        /**地域板块*/
        private const val REQ_AREA = 4

        /**概念板块*/
        private const val REQ_CONCEPT = 5

        /**上证净金额*/
        const val SH_NET_FLOW_MARKET = 0
    }

    init {
        // 默认值
        blockMap[54000] = mutableListOf()    // 54000 行业板块
        blockMap[53000] = mutableListOf()    // 53000 概念板块
        blockMap[52000] = mutableListOf()    // 52000 地域板块
    }

    fun requestBlockMerchRanking(
        blockId: Int = 54000
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The request id decides which LiveData receives the data: for example, 53000 maps to
            // REQ_CONCEPT (5) and ends up in conceptList, while any other id maps to 0, which no
            // branch of the when below posts.
            val reqId = when (blockId) {
                54000 -> REQ_INDUSTRY
                53000 -> REQ_CONCEPT
                52000 -> REQ_AREA
                else -> SH_NET_FLOW_MARKET
            }
            val result =
                repository.requestBlockRank(blockId, 1, 1, MAX_COUNT, 201, reqId)
            if (result.isSuccess) {
                val rankList = result.data
                val blockIdList = ArrayList<Int>()
                rankList?.forEach { bean ->
                    bean.blockId?.let {
                        blockIdList.add(it)
                    }
                }
                val blockReqId = result.reqId ?: reqId
                requestRankingDetail(blockIdList, blockReqId)
            }
        }
    }

    private fun requestRankingDetail(
        blockIdList: List<Int>,
        reqId: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.requestBlockData(blockIdList.toIntArray(), reqId)
            if (result.isSuccess) {
                val list = result.data
                // A null or empty detail list is ignored, so observers keep the last list they
                // received instead of being cleared.
                if (!list.isNullOrEmpty()) {
                    var currentList = blockMap[reqId]
                    if (currentList == null) {
                        currentList = mutableListOf()
                    }
                    currentList.clear()
                    currentList.addAll(list)
                    // The cached list is reused and refilled in place, and toList() below posts a
                    // snapshot, so a later refill cannot change a list an observer already holds.
                    blockMap[reqId] = currentList
                    when (reqId) {
                        REQ_INDUSTRY -> {
                            industryList.postValue(currentList.toList())
                        }
                        REQ_AREA -> {
                            areaList.postValue(currentList.toList())
                        }
                        REQ_CONCEPT -> {
                            conceptList.postValue(currentList.toList())
                        }
                    }
                }
            }
        }
    }

    fun requestAll() {
        requestBlockMerchRanking(54000)  // 行业板块
        requestBlockMerchRanking(53000)  // 概念板块
        requestBlockMerchRanking(52000)  // 地域板块
    }

    override fun onCleared() {
        blockMap.clear()
    }

    /**
     * 是否在交易时间**/
    fun isTradeTime(market: Int = 0): Boolean {
        return PointSupplement.getInstance().isTradeTime(
                MarketUtils.get(market),
                CleanTimer.getInstance().serverTime
        )
    }
}
