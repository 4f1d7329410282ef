/*
 * Loads a list of limit-move stocks and publishes them as BaseStock entries through one LiveData.
 * requestStockList maps the caller's type constant to a direction, a regulation type and a day
 * count. It asks the repository for matching stocks without ST names and passes their market and
 * code to requestStockQuoteDetails. That method fetches quotations and posts a BaseStock copy of
 * each. A failure at either stage posts nothing, so observers keep the previous list.
 */
package com.cyvivio.app.main.market.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.repository.QuotePluginRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import net.valvarex.toolkit.listener.IUpdatable

class SpecifyStocksViewModel: ViewModel() {

    private val quotePresenter = QuotationPresenter()
    private val repository = QuotePluginRepository()

    /** 个股列表监听 */
    val stockList = MutableLiveData<List<BaseStock>>()

    /**
     * 请求个股涨跌信息
     */
    fun requestStockQuoteDetails(reqList: List<SimpleStock>) {
        // Runs through the presenter's callback rather than a coroutine, so the post happens on
        // whatever thread the presenter replies on.
        quotePresenter.requestSymbolQuotation(reqList, object : IUpdatable<Symbol> {
            override fun onUpdateDataList(dataList: List<Symbol>?, taskId: Int, indexInfo: String?) {
                // A null dataList still posts, as an empty list.
                val list = mutableListOf<BaseStock>()
                dataList?.forEach {
                    val baseStock = BaseStock()
                    // Each Symbol is copied into a fresh BaseStock, keeping the reply's order.
                    baseStock.copyOnly(it)
                    list.add(baseStock)
                }
                stockList.postValue(list)
            }

            override fun onUpdateError(errorCode: Int, e: String?) = Unit

            override fun onUpdateEmptyList(indexInfo: String?) = Unit
        })
    }

    /**
     * 请求个股列表
     */
    fun requestStockList(type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val isUp: Int
            val regulationType: Int
            val days: Int
            // Rise limit means up, regulation 1, 1 day; fall limit means down, regulation 2, 1
            // day; to-rise-limit means up, regulation 1, 5 days. Any other value,
            // TYPE_CONTINUE_RISE_LIMIT included, means up, regulation 1, 2 days.
            when (type) {
                TYPE_RISE_LIMIT -> {
                    isUp = 1
                    regulationType = 1
                    days = 1
                }

                TYPE_FALL_LIMIT -> {
                    isUp = 0
                    regulationType = 2
                    days = 1
                }

                TYPE_TO_RISE_LIMIT -> {
                    isUp = 1
                    regulationType = 1
                    days = 5
                }

                else -> {
                    isUp = 1
                    regulationType = 1
                    days = 2
                }
            }
            // The repository's type parameter gets the local regulationType, and the caller's type
            // constant is the request id.
            val result = repository.requestUpDownLimit(upDown = isUp, type = regulationType, begin = 0,
                count = days, isWithoutST = true, reqID = type, sortType = 4, desc = 1)
            // A failed result stops here with no post.
            if (result.isSuccess) {
                val reqList = if (result.data != null) {
                    // A missing market becomes -1 and a missing code an empty string, so entries
                    // are kept rather than dropped.
                    result.data!!.map { SimpleStock(it.market ?: -1, it.code ?: "") }
                } else {
                    listOf()
                }
                // Called from the IO coroutine; the quotation request is made even when reqList is
                // empty.
                requestStockQuoteDetails(reqList)
            }
        }
    }

    /**
     * These values double as the reqID of the repository request, so each request carries its list
     * type.
     */
    companion object {
        /** 涨停 */
        const val TYPE_RISE_LIMIT = 60666
        /** 跌停 */
        const val TYPE_FALL_LIMIT = 60667
        /** 冲板 */
        const val TYPE_TO_RISE_LIMIT = 60668
        /** 连板 */
        const val TYPE_CONTINUE_RISE_LIMIT = 60669
    }
}
