/*
 * Loads the data for one stock's detail screen and exposes it as LiveData: its buying and selling
 * departments, its quote snapshot and its kline series. requestDepartmentList runs a repository
 * call on Dispatchers.IO and splits the rows by rank type. requestStockInfo issues two independent
 * QuotationPresenter requests, and each callback posts its own result. Every update goes through
 * postValue, so callbacks may run on any thread, and the symbol and kline results can arrive in
 * either order.
 */
package com.cyvivio.app.main.market.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyvivio.app.main.market.chart.entity.KLineBean
import com.cyvivio.app.main.market.entity.LhbDepartment
import com.cyvivio.app.main.market.quotation.CleanTimer
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.repository.QuotePluginRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import net.valvarex.toolkit.listener.IUpdatable

class DragonTigerStockViewModel : ViewModel() {
    private val onListMap = mutableMapOf<String, String>()
    private val quotePresenter = QuotationPresenter()
    private val repository = QuotePluginRepository()

    //买入数据
    val buyDepartmentList = MutableLiveData<List<LhbDepartment>>()

    //卖出数据
    val sellDepartmentList = MutableLiveData<List<LhbDepartment>>()

    val symbol = MutableLiveData<Symbol>()
    val updateMap = MutableLiveData<Map<String, String>>()

    val klineList = MutableLiveData<List<KLineBean>>()

    /**
     * This receives the repository message when requestDepartmentList fails, and no other path
     * posts to it.
     */
    val resultError = MutableLiveData<String>()

    override fun onCleared() {
        onListMap.clear()
    }



    /**
     * Each fetched row gets net set to buy minus sell; for example, buy 500 and sell 200 give net
     * 300. Rank type 1 goes to buyList, and every other rank type goes to sellList. A null data
     * list posts two empty lists rather than an error.
     */
    fun requestDepartmentList(lhbID : Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.requestLHBInfo(lhbID, 667)
            if(result.isSuccess){
                val list = result.data as List<LhbDepartment>?
                val buyList = arrayListOf<LhbDepartment>()
                val sellList = arrayListOf<LhbDepartment>()

                list?.let {
                    it.forEach {
                        it.net = it.buy - it.sell
                        if (it.rankType == 1) {
                            buyList.add(it)
                        } else {
                            sellList.add(it)
                        }
                    }
                }
                buyList.sortWith(kotlin.Comparator { t, t2 -> (t?.rankType ?: 0) - (t2?.rankType ?: 0) })
                sellList.sortWith(kotlin.Comparator { t, t2 -> (t?.rankType ?: 0) - (t2?.rankType ?: 0) })

                buyDepartmentList.postValue(buyList)
                sellDepartmentList.postValue(sellList)
            } else {
                resultError.postValue(result.message)
            }
        }
    }

    /**
     * Both requests start without waiting for each other.
     */
    fun requestStockInfo(simpleStock: SimpleStock) {
        quotePresenter.requestSymbolQuotation(mutableListOf(simpleStock),
                object : IUpdatable<Symbol> {
                    override fun onUpdateDataList(list: MutableList<Symbol>?,
                                                  dataType: Int,
                                                  coderId: String?) {
                        // Only the first symbol is posted. A null list posts nothing, and the
                        // empty-list and error callbacks leave symbol unchanged.
                        list?.let {
                            symbol.postValue(it[0])
                        }
                    }

                    override fun onUpdateEmptyList(coderId: String?) {
                    }

                    override fun onUpdateError(errorCode: Int, coderId: String?) {
                    }
                })

        // The server time from CleanTimer is passed as the time argument instead of the device
        // clock.
        quotePresenter.requestKlineData(simpleStock,
                150,
                1,
                10,
                CleanTimer.getInstance().serverTime,
                object :
                        IUpdatable<KlineDataSet> {
                    override fun onUpdateDataList(list: MutableList<KlineDataSet>?,
                                                  dataType: Int,
                                                  coderId: String?) {
                        // This local list shadows the LiveData field of the same name, so the post
                        // below needs this@DragonTigerStockViewModel to reach the property.
                        val klineList = arrayListOf<KLineBean>()
                        list?.let {
                            val klines = it[0].klines
                            klines.forEach {
                                // Only the first data set's klines are read. Each entry is stored
                                // with its time formatted as yyyy-MM-dd and its price fields
                                // converted to Double.
                                klineList.add(KLineBean(it.getTime("yyyy-MM-dd"),
                                        it.openPrice.toDouble(),
                                        it.heightPrice.toDouble(),
                                        it.lowPrice.toDouble(),
                                        it.closePrice.toDouble(),
                                        it.yesterdayPrice.toDouble()))
                            }
                        }

                        this@DragonTigerStockViewModel.klineList.postValue(klineList)
                    }

                    // The empty and error callbacks both post an empty list, so observers get an
                    // empty series rather than stale data.
                    override fun onUpdateEmptyList(coderId: String?) {
                        klineList.postValue(arrayListOf())
                    }

                    override fun onUpdateError(errorCode: Int, coderId: String?) {
                        klineList.postValue(arrayListOf())
                    }
                })
    }

    companion object {
        const val KEY_ON_LIST_DATE = "on_list_date"
        const val KEY_ON_LIST_REASON = "on_list_reason"
    }
}
