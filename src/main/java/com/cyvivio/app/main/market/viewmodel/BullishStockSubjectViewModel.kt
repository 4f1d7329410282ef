/*
 * Loads the strong-stock subject list and, for one chosen subject, its constituent stocks along
 * with their in-block rank, then posts each result to LiveData. Every request takes
 * isTimingUpdate, which picks between a main LiveData and its "Update" twin so that timed
 * refreshes can be observed apart from first loads. Constituents arrive in two steps:
 * requestConstituentStockRanking fetches the quotations, and on success it hands them to
 * requestSymbolRankingByBlock. That method writes block_rank into the matching items before
 * posting. Most failure paths post an empty list, which clears the view instead of leaving stale
 * rows.
 */
package com.cyvivio.app.main.market.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.BlockRankResp
import com.cyvivio.app.main.api.entity.GddQuotation
import com.cyvivio.app.widget.quote.SortType
import kotlinx.coroutines.launch
import net.valvarex.quote.sdk.PluginSortParams
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.SortParams
import net.valvarex.quote.sdk.SubjectType
import net.valvarex.quote.sdk.UpdateAdapter
import net.valvarex.quote.sdk.Utils
import net.valvarex.quote.sdk.entity.BullishStockSubject
import net.valvarex.toolkit.log.LogUtils

/**
 * 重要题材
 */
class BullishStockSubjectViewModel : ViewModel() {

    /**
     * 强势股题材列表
     *
     * @param date      日期
     * @param subjectType   题材类型
     * @param sortParams    排序
     */
    fun requestBullishStockSubjectList(date: Long, subjectType: SubjectType, sortParams: PluginSortParams, isTimingUpdate: Boolean) {
        // Results come back through the UpdateAdapter callbacks rather than a return value, and
        // postValue is used because it can be called from whichever thread those callbacks run on.
        viewModelScope.launch {
            ApiResponsibility.requestBullishStockSubjectList(date, subjectType, sortParams,object : UpdateAdapter<BullishStockSubject>(){
                override fun onUpdateDataList(list: List<BullishStockSubject>?, code: Int, message: String?) {
                    if(code == 0){
                        if (isTimingUpdate) {
                            bullishStockSubjectUpdateList.postValue(list)
                        } else {
                            bullishStockSubjectList.postValue(list)
                        }
                    }else{
                        // A non-zero code is handled the same way as an error: the target list is
                        // replaced with an empty one.
                        if (isTimingUpdate) {
                            bullishStockSubjectUpdateList.postValue(arrayListOf())
                        } else {
                            bullishStockSubjectList.postValue(arrayListOf())
                        }
                    }
                }

                override fun onUpdateError(code: Int, message: String?) {
                    super.onUpdateError(code, message)
                    if (isTimingUpdate) {
                        bullishStockSubjectUpdateList.postValue(arrayListOf())
                    } else {
                        bullishStockSubjectList.postValue(arrayListOf())
                    }
                }

                // An empty result also posts an empty list, so the observer gets a value for it
                // just as it does for data or an error.
                override fun onUpdateEmptyList(message: String?) {
                    super.onUpdateEmptyList(message)
                    if (isTimingUpdate) {
                        bullishStockSubjectUpdateList.postValue(arrayListOf())
                    } else {
                        bullishStockSubjectList.postValue(arrayListOf())
                    }
                }
            })
        }
    }


    /**
     * 根据板块，请求板块内个股列表
     *
     * @param stock     板块
     * @param sortField   排序字段
     * @param sortParams   排序
     * @param isTimingUpdate  是否为定时刷新
     */
    fun requestConstituentStockRanking(stock: BullishStockSubject, sortField: String, sortParams: SortParams, isTimingUpdate: Boolean) {


        viewModelScope.launch {
            // The full field set from SortType is requested, so every quotation carries all the
            // sortable columns.
            val fields = SortType.SortUtil.getAllField()
            // A null blockMarket falls back to 0, both for the exchange lookup and for the market
            // itself; for example, a null gives SimpleStock(Utils.getExchangeIdBy(0), 0,
            // blockCode).
            val simpleStock = SimpleStock(Utils.getExchangeIdBy(stock.blockMarket?:0), stock.blockMarket?:0, stock.blockCode)
            ApiResponsibility.requestConstituentStockRanking(fields,simpleStock,sortField,sortParams,object :UpdateAdapter<GddQuotation>(){
                override fun onUpdateDataList(list: List<GddQuotation>?, code: Int, message: String?) {
                    // Logs the constituent count, which shows "null" when no list was passed.
                    LogUtils.DEBUG.i("成分股列表："+list?.size)
                    if (code == 0) {
                        // Only this subject's own block id is sent, as a one-element string array.
                        val blockIds = arrayOf(stock.blockId.toString())
                        // Nothing is posted here on success; requestSymbolRankingByBlock posts the
                        // list once ranks are merged, and it keeps isTimingUpdate, so a timed
                        // refresh still lands on the update LiveData.
                        requestSymbolRankingByBlock(blockIds, list!!, isTimingUpdate)
                    } else {
                        if (isTimingUpdate) {
                            subjectQuotationUpdateList.postValue(arrayListOf())
                        } else {
                            subjectQuotationList.postValue(arrayListOf())
                        }
                    }
                }

                override fun onUpdateError(code: Int, message: String?) {
                    super.onUpdateError(code, message)
                    if (isTimingUpdate) {
                        subjectQuotationUpdateList.postValue(arrayListOf())
                    } else {
                        subjectQuotationList.postValue(arrayListOf())
                    }
                }

                override fun onUpdateEmptyList(message: String?) {
                    super.onUpdateEmptyList(message)
                    if (isTimingUpdate) {
                        subjectQuotationUpdateList.postValue(arrayListOf())
                    } else {
                        subjectQuotationList.postValue(arrayListOf())
                    }
                }
            })
        }
    }


    /**
     * 根据板块id获取板块成份股内个股的当前排名
     *
     * @param blocks      板块Id
     * @param inputList     成份股列表
     * @param isTimingUpdate    是否为定时刷新
     */
    fun requestSymbolRankingByBlock(blocks: Array<String>, inputList: List<GddQuotation>, isTimingUpdate: Boolean) {
        viewModelScope.launch {
            val fields = SortType.SortUtil.getAllField()
            // The ranking is sorted by block_rank in descending order, starting at 0 with a count
            // of 3, so at most three entries come back. With ten constituents, no more than three
            // get a fresh block_rank and the rest keep their current value.
            ApiResponsibility.requestSymbolRankingByBlock(fields,blocks,"block_rank",SortParams(isDesc = true, start = 0, count = 3),object : UpdateAdapter<BlockRankResp.BlockRank>(){
                override fun onUpdateDataList(list: List<BlockRankResp.BlockRank>?, code: Int, message: String?) {
                    if (code == 0) {    //设置排名
                        // Matching is by the market_id and code pair, checked against every rank
                        // entry, and it changes the quotation objects in place, so the posted
                        // inputList carries the new ranks.
                        for (quotation in inputList) {
                            if (list != null) {
                                for (blockRank in list) {
                                    if (quotation.market_id == blockRank.market_id && quotation.code == blockRank.code) {
                                        quotation.block_rank = blockRank.block_rank
                                    }
                                }
                            }
                        }
                    }
                    // Posting happens even when the code is non-zero; the constituents then go out
                    // without updated ranks rather than being cleared.
                    if (isTimingUpdate) {
                        subjectQuotationUpdateList.postValue(inputList)
                    } else {
                        subjectQuotationList.postValue(inputList)
                    }
                }

                // Unlike a non-zero code, an error drops the constituents and posts an empty list.
                // An empty rank result still posts the constituents, just without new ranks.
                override fun onUpdateError(code: Int, message: String?) {
                    super.onUpdateError(code, message)
                    if (isTimingUpdate) {
                        subjectQuotationUpdateList.postValue(arrayListOf())
                    } else {
                        subjectQuotationList.postValue(arrayListOf())
                    }
                }

                override fun onUpdateEmptyList(message: String?) {
                    super.onUpdateEmptyList(message)
                    if (isTimingUpdate) {
                        subjectQuotationUpdateList.postValue(inputList)
                    } else {
                        subjectQuotationList.postValue(inputList)
                    }
                }
            })
        }
    }

    //强势股题材
    val bullishStockSubjectList = MutableLiveData<List<BullishStockSubject>>()
    /**
     * Receives the results of requests made with isTimingUpdate set, so observers of
     * bullishStockSubjectList are not triggered by timed refreshes, and the reverse.
     */
    val bullishStockSubjectUpdateList = MutableLiveData<List<BullishStockSubject>>()

    //个股列表
    val subjectQuotationList = MutableLiveData<List<GddQuotation>>()
    //更新个股列表
    val subjectQuotationUpdateList = MutableLiveData<List<GddQuotation>>()
}
