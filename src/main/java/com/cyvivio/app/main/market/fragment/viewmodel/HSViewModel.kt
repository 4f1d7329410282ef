/*
 * Loads a ranking list for the given markets, adds fund-flow and block data to each quotation, and
 * publishes the result through LiveData; it also fetches the related blocks of a single stock. A
 * ranking request runs on the IO dispatcher, and a non-empty result goes to requestMerchIndex,
 * which writes fund-flow fields into the same quotation objects before posting them. The
 * isTimingUpdate flag picks which LiveData gets the list, so first loads and timed refreshes reach
 * observers separately.
 */
package com.cyvivio.app.main.market.fragment.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.entity.GddQuotation
import com.cyvivio.app.main.api.entity.RelatedBlock
import com.cyvivio.app.main.market.feature.entity.CommodityMoneyFlow
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.repository.QuotePluginRepository
import com.cyvivio.app.widget.quote.SortType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.valvarex.quote.sdk.SortParams
import net.valvarex.quote.sdk.Updatable
import net.valvarex.toolkit.log.LogUtils

class HSViewModel : ViewModel() {
    private val tag = "HSViewModel"
    private val repository = QuotePluginRepository()

    /**
     * Receives lists from requests made with isTimingUpdate false; hsRankingsUpdate receives those
     * made with it true.
     */
    var hsRankings = MutableLiveData<List<GddQuotation>?>()
    var hsRankingsUpdate = MutableLiveData<List<GddQuotation>?>()

    //行业详情
    var relatedBlocks = MutableLiveData<List<RelatedBlock>?>()

    /**
     * 更新数据
     */
    private fun updateRankingData(
        isTimingUpdate: Boolean,
        list: List<GddQuotation>?
    ){
        // postValue is used because every caller runs inside an IO coroutine or a quote callback,
        // not on the main thread.
        if (isTimingUpdate){
            hsRankingsUpdate.postValue(list)
        }else{
            hsRankings.postValue(list)
        }
    }

    /**
     * 获取排名列表
     */
    fun requestSymbolRankingByMarket(
        markets: IntArray,
        sortField: String,
        sortParams: SortParams,
        isTimingUpdate: Boolean = false
    ) {
        // A count of 0 is treated as unset and replaced by 10; this changes the caller's
        // SortParams object itself.
        if (sortParams.count == 0){
            sortParams.count = 10
        }
        viewModelScope.launch(Dispatchers.IO) {
            val allField = SortType.SortUtil.getAllField()
            ApiResponsibility.requestSymbolRankingByMarket(allField, markets, sortField,
                sortParams, object : Updatable<GddQuotation> {
                    override fun onUpdateDataList(list: List<GddQuotation>?, count: Int, s: String?) {
                        // A null or empty ranking skips the fund-flow lookup and posts an empty
                        // list straight away.
                        if (list.isNullOrEmpty()) {
                            updateRankingData(isTimingUpdate, list ?: emptyList())
                        } else {
                            requestMerchIndex(
                                list,
                                isTimingUpdate
                            )
                        }
                    }

                    // Empty and error responses still post an empty list, so observers of the
                    // chosen LiveData always get a value.
                    override fun onUpdateEmptyList(message: String?) {
                        updateRankingData(isTimingUpdate, emptyList())
                        LogUtils.DEBUG.e(tag, "onUpdateEmptyList message=$message")
                    }

                    override fun onUpdateError(errorCode: Int, errorMessage: String?) {
                        updateRankingData(isTimingUpdate, emptyList())
                        LogUtils.DEBUG.e(tag, "onUpdateError message=$errorMessage")
                    }
                })
        }
    }

    /**
     * 资金流需要单独查询，此处是对资金流及所属板块的设置
     */
    fun requestMerchIndex(
        gddQuotations: List<GddQuotation>,
        isTimingUpdate: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only market id and code are sent for the fund-flow query; results are matched back
            // on the same two keys.
            val list: MutableList<SimpleStock> = ArrayList()
            for (quotation in gddQuotations) {
                list.add(SimpleStock(quotation.market_id, quotation.code))
            }

            val data = repository.requestFundFlow(list, 700)
            if (data.isSuccess){
                val temp: List<CommodityMoneyFlow>? = data.data
                if (!temp.isNullOrEmpty()){
                    // Each quotation takes the first fund-flow entry with the same market and
                    // code, so 10 quotations against 10 entries need up to 100 comparisons.
                    for (bean in gddQuotations){
                        var mCur: CommodityMoneyFlow? = null
                        for (temp in temp) {
                            if (bean.market_id == temp.moneyFlowMarket
                                && bean.code == temp.moneyFlowCode) {
                                mCur = temp
                                break
                            }
                        }
                        // Fields are written into the quotations in place, so the list posted
                        // below holds the same objects the ranking callback delivered; null block
                        // name or code becomes an empty string.
                        mCur?.let {
                            bean.industry = it.blockName ?: ""
                            bean.block_market = it.blockMarket
                            bean.block_code = it.blockCode ?: ""
                            bean.block_id = it.blockId
                            // A NaN net or rate leaves the quotation's existing main_buy or
                            // main_buy_rate unchanged.
                            if (!it.mainNet.isNaN()) {
                                bean.main_buy = it.mainNet
                            }
                            if (!it.mainRate.isNaN()) {
                                bean.main_buy_rate = it.mainRate
                            }
                        }
                    }
                }
                updateRankingData(isTimingUpdate, gddQuotations)
            }else{
                // On a failed fund-flow request the ranking is still posted, just without the
                // added fields.
                updateRankingData(isTimingUpdate, gddQuotations)
            }
        }
    }

    fun requestRelatedBlock(stocks: SimpleStock) {
        // Runs on viewModelScope's default dispatcher, unlike the two requests above, which switch
        // to IO.
        viewModelScope.launch {
            val data = repository.requestRelatedBlock(intArrayOf(2),stocks)
            if (data.isSuccess){
                relatedBlocks.postValue(data.data)
            }else{
                // Posting null on failure lets observers tell a failed request apart from a
                // successful one.
                relatedBlocks.postValue(null)
            }
        }
    }
}
