/*
 * Loads a paged block ranking in two steps: requestBlockRanking fetches a ranked slice of block
 * ids, and requestRankingDetail turns those ids into HotStock rows. Both run on Dispatchers.IO and
 * publish with postValue. The result goes to blockList as a Resource tagged with the request id,
 * so observers can tell a first load (REQ_NORMAL) from an appended page (REQ_MORE).
 */
package com.cyvivio.app.main.market.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyvivio.app.entity.HotStock
import com.cyvivio.app.main.market.entity.BlockOperation
import com.cyvivio.app.main.market.repository.QuotePluginRepository
import com.cyvivio.util.Resource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HSBlockListViewModel : ViewModel() {

    private val repository = QuotePluginRepository()

    val status = MutableLiveData<Int>()
    val blockList = MutableLiveData<Resource<List<HotStock>>>()
    val resultError = MutableLiveData<String>()

    /**板块涨跌操作*/
    val blockOperationStatus = MutableLiveData<BlockOperation>()

    /**
     * blockId defaults to 54000 but comes before required parameters, so callers using the default
     * must pass type and desc by name; loading always starts at offset 0.
     */
    fun requestBlockMerchRanking(blockId: Int = 54000, type: Int, desc: Int) {
        requestBlockRanking(0, blockId, type, desc, REQ_NORMAL)
    }

    fun requestMoreBlockRanking(begin: Int, blockId: Int, type: Int, desc: Int) {
        requestBlockRanking(begin, blockId, type, desc, REQ_MORE)
    }

    private fun requestBlockRanking(
        begin: Int,
        blockId: Int,
        field: Int,
        desc: Int,
        reqId: Int
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val result =
                repository.requestBlockRank(blockId, desc, begin, COUNT, field, reqId)
            if (result.isSuccess) {
                val rankList = result.data
                // An empty or missing ranking still posts a success with an empty list, so loading
                // past the end gives an empty page rather than an error.
                if (rankList.isNullOrEmpty()) {
                    blockList.postValue(Resource.success(reqId, ArrayList()))
                } else {
                    val blockIdList = ArrayList<Int>()
                    // Blocks with a null blockId are dropped, so the detail request may cover
                    // fewer than COUNT (40) ids.
                    rankList.forEach { bean ->
                        bean.blockId?.let {
                            blockIdList.add(it)
                        }
                    }
                    // The request id echoed in the result takes precedence over the local one, and
                    // it is the id that tags the final Resource.
                    val blockReqId = result.reqId ?: reqId
                    requestRankingDetail(blockIdList, blockReqId)
                }
            } else {
                val message = result.message
                resultError.postValue(message)
                blockList.postValue(Resource.error(result.status ?: -1, message))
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
                blockList.postValue(Resource.success(reqId, list ?: emptyList()))
            } else {
                val message = result.message
                resultError.postValue(message)
                blockList.postValue(Resource.error(result.status ?: -1, message))
            }
        }
    }

    /**板块涨跌有变化的通知*/
    fun blockOperationStatusChange(blockOperation: BlockOperation) {
        blockOperationStatus.postValue(blockOperation)
    }

    companion object {
        const val STATUS_STANDBY = 0
        const val STATUS_OPEN = 11

        private const val WS_NAME = "HS_BLOCK_LIST"

        /**初次请求数据*/
        const val REQ_NORMAL = 7

        /**加载更多*/
        const val REQ_MORE = 996

        private const val COUNT = 40
    }

}
