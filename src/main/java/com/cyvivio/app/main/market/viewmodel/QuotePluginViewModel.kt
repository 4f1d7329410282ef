/*
 * Loads market statistics for one stock on IO coroutines in viewModelScope and publishes each
 * result through its own LiveData. Every request goes through QuotePluginRepository. Failed
 * rise/flat/fall and index-info requests post the message to resultError, but failed
 * statistics-range requests post nothing. Index info for days before today's midnight is read from
 * the local database first, and is written there after a successful network fetch.
 */
package com.cyvivio.app.main.market.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.main.market.entity.BigStrategyBean
import com.cyvivio.app.main.market.entity.StatisticsRangeBean
import com.cyvivio.app.main.market.entity.UpEvenDown
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.repository.QuotePluginRepository
import com.cyvivio.common.database.DataBaseManager
import com.cyvivio.common.database.dao.BigStrategyBeanDao
import com.cyvivio.common.remote.entity.QuoteStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.valvarex.toolkit.DateTimeUtils

class QuotePluginViewModel : ViewModel() {

    private val repository = QuotePluginRepository()

    /**
     * Set once when the view model is created, from the current time formatted as that day's
     * 00:00:00 and then divided by 1000. Any timestamp below it counts as a past day, whose index
     * info can be cached.
     */
    private var todayZeroTimestamp = DateTimeUtils.getDate(DateTimeUtils.getTime(System.currentTimeMillis(),"yyyy-MM-dd 00:00:00")) / 1000

    // ---通用异常 start---
    val resultError = MutableLiveData<String>()
    // ---通用异常 end---

    // ---上涨平盘下跌 start---
    val resultUpEvenDown = MutableLiveData<UpEvenDown>()
    val resultAllUpEvenDown = MutableLiveData<List<UpEvenDown>>()
    /**
     * Type 0 publishes only the first entry of the result to resultUpEvenDown.
     */
    fun requestDayUpEvenDownList(timestamp: Long, simpleStock: SimpleStock) {
        requestUpEvenDownList(0, timestamp, simpleStock)
    }

    /**
     * Any type other than 0 publishes the whole list to resultAllUpEvenDown.
     */
    fun requestAllDayUpEvenDownList(timestamp: Long, simpleStock: SimpleStock) {
        requestUpEvenDownList(3, timestamp, simpleStock)
    }
    // ---上涨平盘下跌 end---

    // ---分析指数、统计区间 start ---
    val resultDPIndexInfo = MutableLiveData<BigStrategyBean>()
    fun requestDPIndexInfo(timestamp: Long, simpleStock: SimpleStock) {
        viewModelScope.launch(Dispatchers.IO) {
            val bigStrategyBean = getBigStrategy(timestamp, simpleStock.marketId, simpleStock.code)
            // The cache is used only for past days, because today's figures can still change. A
            // cache miss, or a null DAO, falls through to the network.
            if (todayZeroTimestamp > timestamp && bigStrategyBean != null){
                resultDPIndexInfo.postValue(bigStrategyBean)
                return@launch
            }
            val result = repository.requestDPIndexInfo(timestamp, simpleStock)
            // The response is posted before setData runs, and the posted object is the same
            // instance that setData then changes.
            handleResponse(result, resultDPIndexInfo)
            result.data?.run {
                // Only past days are saved, which matches the cache check above. setData stamps
                // the bean with the lookup key that getBigStrategy later queries by.
                if (todayZeroTimestamp > timestamp ){
                    setData(timestamp, simpleStock.marketId, simpleStock.code)
                    insertBigStrategy(this)
                }
            }
        }
    }

    val resultStatisticsRangeData = MutableLiveData<StatisticsRangeBean>()
    fun requestStatisticsRange(
        simpleStock: SimpleStock,
        beginTimestamp: Long,
        endTimestamp: Long
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.requestStatisticsRange(
                simpleStock,
                beginTimestamp,
                endTimestamp
            )
            // Failures and null data are dropped silently, so observers keep the previous range
            // value.
            if (result.isSuccess) {
                result.data?.run {
                    // Index and block markets share one flag, so both are presented the same way.
                    isIndex =
                        Stocks.isIndex(simpleStock.marketId) || Stocks.isBlockMarket(simpleStock.marketId)
                    resultStatisticsRangeData.postValue(this)
                }
            }
        }
    }

    // ---分析指数、统计区间 end ---
    private fun requestUpEvenDownList(
        type: Int,
        timestamp: Long,
        simpleStock: SimpleStock
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.requestRiseFallInf(type, timestamp, simpleStock)
            if (result.isSuccess) {
                result.data?.run {
                    val staticList = this.staticList
                    if (type == 0) {
                        // When type is 0 and the list is empty or null, nothing is posted, so the
                        // previous value stays.
                        if (!staticList.isNullOrEmpty()) {
                            resultUpEvenDown.postValue(staticList.first())
                        }
                    } else {
                        // This can post null when the response has no list.
                        resultAllUpEvenDown.postValue(staticList)
                    }
                }
            } else {
                resultError.postValue(result.message)
            }

        }
    }

    /**
     * Success posts the data even when it is null. Failure routes the message to the shared
     * resultError instead of the given LiveData.
     */
    private fun <T> handleResponse(response: QuoteStatus<T>, liveData: MutableLiveData<T>) {
        if (response.isSuccess) {
            liveData.postValue(response.data)
        } else {
            resultError.postValue(response.message)
        }
    }

    //插入单条数据到本地数据库
    private fun insertBigStrategy(bigStrategyBean: BigStrategyBean) {
        val bigStrategyBeanDao: BigStrategyBeanDao? = DataBaseManager.getBigStrategyBeanDao()
        // Without a DAO the insert is skipped without any error.
        bigStrategyBeanDao?.addBigStrategyBean(bigStrategyBean)
    }

    //获取本地大势数据
    private fun getBigStrategy(timestamp: Long, marketId: Int, code: String): BigStrategyBean? {
        val bigStrategyBeanDao: BigStrategyBeanDao? = DataBaseManager.getBigStrategyBeanDao()
        return bigStrategyBeanDao?.getDataByTimestamp(timestamp, marketId, code)
    }

}
