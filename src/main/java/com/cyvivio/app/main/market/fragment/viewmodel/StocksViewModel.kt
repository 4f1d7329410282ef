/*
 * Loads the constituent stocks of a selected stock or block, plus related per-symbol details, on
 * coroutines in the ViewModel scope and publishes the results through LiveData. A ranking request
 * returns quotations: the response with requestId 0 is first enriched with fund-flow fields, and
 * responses with any other requestId are posted directly. The isTimingUpdate flag sends every
 * ranking result either to the initial list or to the update list. Limit-rise reason and symbol
 * category lookups post the first repository item or a default object, while block data is written
 * onto the given HotStock in place.
 */
package com.cyvivio.app.main.market.fragment.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.entity.HotStock
import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.entity.GddQuotation
import com.cyvivio.app.main.api.entity.LimitRiseReasonFactor
import com.cyvivio.app.main.api.entity.SymbolCategoryFactor
import com.cyvivio.app.main.market.repository.QuoteFactorRepository
import com.cyvivio.app.main.market.repository.QuotePluginRepository
import com.cyvivio.app.widget.quote.SortType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.valvarex.quote.sdk.Field
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.SortParams
import net.valvarex.quote.sdk.UpdateAdapter
import net.valvarex.quote.sdk.Utils
import net.valvarex.quote.sdk.entity.Quotation
import net.valvarex.toolkit.log.LogUtils
import com.cyvivio.app.main.market.quotation.SimpleStock as QuoteSimpleStock

class StocksViewModel : ViewModel() {

    private val TAG = "StocksViewModel"

    private val repository = QuotePluginRepository()
    private val factorRepository = QuoteFactorRepository()

    /**
     * Receives results when isTimingUpdate is false; the update list below receives them when it
     * is true.
     */
    val constituentStockList = MutableLiveData<List<GddQuotation>>()
    val constituentStockUpdateList = MutableLiveData<List<GddQuotation>>()
    val limitRiseReasonLiveData = MutableLiveData<LimitRiseReasonFactor>()
    val symbolCategory = MutableLiveData<SymbolCategoryFactor>()

    fun requestConstituentStockRanking(
        stock: SimpleStock,
        sortField: String,
        sortParams: SortParams,
        isTimingUpdate: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Every sort field is requested, not only sortField.
            val stocks: List<String> = SortType.SortUtil.getAllField()
            ApiResponsibility.requestConstituentStockRanking(stocks, stock, sortField, sortParams, object : UpdateAdapter<GddQuotation>() {
                override fun onUpdateDataList(data: MutableList<GddQuotation>?, requestId: Int, msg: String?) {
                    LogUtils.DEBUG.i(TAG, "成分股列表：${data?.size}")
                    // Only requestId 0 goes through the fund-flow lookup; other responses skip it.
                    // Null data becomes an empty list in both branches.
                    if (requestId == 0) {
                        requestMerchIndex(data ?: emptyList(), isTimingUpdate)
                    } else {
                        updateLiveData(isTimingUpdate, data ?: emptyList())
                    }
                }

                override fun onUpdateError(requestId: Int, msg: String?) {
                    super.onUpdateError(requestId, msg)
                    // Errors and empty responses still post an empty list, so observers of the
                    // chosen LiveData always get a value.
                    updateLiveData(isTimingUpdate, emptyList())
                }

                override fun onUpdateEmptyList(msg: String?) {
                    super.onUpdateEmptyList(msg)
                    updateLiveData(isTimingUpdate, emptyList())
                }
            })
        }
    }

    fun requestMerchIndex(gddQuotations: List<GddQuotation>, isTimingUpdate: Boolean) {

        viewModelScope.launch(Dispatchers.IO) {

            // Builds the symbol keys for the fund-flow request from each quotation's market id and
            // code.
            val dataCodes = gddQuotations.map {
                QuoteSimpleStock(it.market_id,it.code)
            }

            val result = repository.requestFundFlow(dataCodes, 700)

            if (result.isSuccess) {
                val flows = result.data
                if (!flows.isNullOrEmpty()) {
                    // Each quotation is matched against the flows by both market id and code, so
                    // the cost is quotations times flows. Matches are copied into the same
                    // objects, so the list posted below is the input list, changed in place.
                    for (g in gddQuotations) {
                        val target = flows.firstOrNull { g.market_id == it.moneyFlowMarket && g.code == it.moneyFlowCode }
                        if (target != null) {
                            g.onListMonth = target.onListMonth
                            g.isLhb = target.isLhb
                        }
                    }
                }
                // The list is posted whether or not the fund-flow call succeeds. On failure,
                // onListMonth and isLhb keep whatever values they already had.
                updateLiveData(isTimingUpdate, gddQuotations)
            } else {
                updateLiveData(isTimingUpdate, gddQuotations)
            }
        }
    }

    /**
     * postValue is used because callers run on IO-dispatched coroutines, and postValue may be
     * called from a background thread.
     */
    private fun updateLiveData(isTimingUpdate: Boolean, constituentStockList: List<GddQuotation>?) {
        if (isTimingUpdate) {
            constituentStockUpdateList.postValue(constituentStockList)
        } else {
            this.constituentStockList.postValue(constituentStockList)
        }
    }

    fun requestLimitRiseReason(marketId: Int, code: String){

        viewModelScope.launch(Dispatchers.IO) {
            val list = factorRepository.requestSymbolLimitRiseReason(marketId, code)
            // An empty result posts a default-constructed factor, so observers always receive a
            // non-null value.
            if (list.isEmpty()){
                limitRiseReasonLiveData.postValue(LimitRiseReasonFactor())
            }else{
                limitRiseReasonLiveData.postValue(list[0])
            }
        }
    }

    fun requestSymbolCategory(marketId: Int, code: String){
        // No dispatcher is given here, so this coroutine starts on viewModelScope's main
        // dispatcher, unlike the other requests.
        viewModelScope.launch {
            val list = factorRepository.requestSymbolCategory(marketId, code)
            if (list.isEmpty()){
                symbolCategory.postValue(SymbolCategoryFactor())
            }else{
                symbolCategory.postValue(list[0])
            }
        }
    }

    fun requestBlockData(hotStock: HotStock) {
        viewModelScope.launch(Dispatchers.IO) {
            val marketId = hotStock.BlockMarket
            val fields = listOf(Field.price, Field.priceRiseRate)
            // The exchange id is derived from the block market id, and a null BlockCode becomes an
            // empty code.
            val stock = SimpleStock(Utils.getExchangeIdBy(marketId), marketId, hotStock.BlockCode ?: "")
            ApiResponsibility.requestSymbolQuotation(fields, listOf(stock), object : UpdateAdapter<Quotation>() {
                // Price and rise rate are written straight onto hotStock and nothing is posted, so
                // observers are not notified. Errors and empty responses are left to the adapter's
                // default handling.
                override fun onUpdateDataList(data: MutableList<Quotation>?, requestId: Int, msg: String?) {
                    if (!data.isNullOrEmpty()) {
                        val quotation = data.first()
                        hotStock.blockPrice = quotation.price
                        hotStock.index_rise = quotation.priceRiseRate
                    }
                }
            })
        }
    }
}
