/*
 * Fetches short-line and limit-up board lists on IO coroutines and publishes them through LiveData
 * for the radar screen. Failures and null data are turned into empty lists, so observers always
 * receive a list and never an error. Limit-up results go to one of two LiveData, chosen by whether
 * the call is a timed refresh.
 */
package com.cyvivio.app.main.market.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.main.api.entity.LimUpBean
import com.cyvivio.app.main.api.entity.LimUpSortParams
import com.cyvivio.app.main.api.entity.ShortLineSpirit
import com.cyvivio.app.main.market.repository.QuotePluginRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RadarViewModel: ViewModel() {
    private val tag = "RadarViewModel"

    /**
     * 数据请求层
     */
    internal val repository: QuotePluginRepository = QuotePluginRepository()

    val shortLineList = MutableLiveData<List<ShortLineSpirit>>()

    fun requestShortLine(type: Int, start: Int, count: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val result =
                repository.requestShortLine(type, start, count)
            if (result.isSuccess) {
                // A null payload on success is treated the same as a failure.
                shortLineList.postValue(result.data ?: emptyList())
            } else {
                shortLineList.postValue(emptyList())
            }
        }
    }

    val limUpList = MutableLiveData<List<LimUpBean>>()
    val limUpUpdateList = MutableLiveData<List<LimUpBean>>()

    fun requestLimUpBoard(type: Int, sortParams: LimUpSortParams?, isTimingUpdate: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // With no sort parameters, a default LimUpSortParams supplies begin, count and sort
            // type.
            val sortData = sortParams ?: LimUpSortParams()
            val result =
                repository.requestUpDownLimit(1, type, sortData.begin, sortData.count, true, sortData.hashCode(), sortData.sortType, if(sortData.desc) 1 else 0)
            if (result.isSuccess) {
                updateLimUpData(isTimingUpdate, result.data ?: emptyList())
            } else {
                updateLimUpData(isTimingUpdate, emptyList())
            }
        }
    }

    /**
     * Timed refreshes post to limUpUpdateList and other loads post to limUpList. This lets
     * observers tell a periodic update apart from a fresh load.
     */
    private fun updateLimUpData(isTimingUpdate: Boolean, result: List<LimUpBean>) {
        if (isTimingUpdate) {
            limUpUpdateList.postValue(result)
        } else {
            limUpList.postValue(result)
        }
    }
}
