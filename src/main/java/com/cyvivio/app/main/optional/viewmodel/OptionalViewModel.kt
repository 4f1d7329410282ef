/*
 * Caches watchlist entries per group id and serves them to observers in pages, sorting them on
 * request. Requests go out through a presenter that init creates, and it calls back into
 * showOptionalList, showEmptyOptional or showErrorOptional, which fill optionalMap and post to the
 * LiveData fields. The first load of a group posts a first page, sorted if a sort is set. Later
 * callbacks for a group that is already cached post only its symbols, on resultPushOptionalList.
 * loadMoreOptionalData pages through the cached list, and sort stores the sort settings and then
 * reruns requestSymbolListByGroupId. Until init runs, every presenter call is skipped.
 */
package com.cyvivio.app.main.optional.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.base.CyvivioApplication
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.optional.entity.NewOptionalGroup
import com.cyvivio.app.main.optional.entity.OptionalBean
import com.cyvivio.app.main.optional.presenter.IViewContract
import com.cyvivio.app.main.optional.presenter.NewOptionalContract
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter
import com.cyvivio.common.BUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.valvarex.toolkit.listener.IUpdatable
import java.util.Collections

class OptionalViewModel : ViewModel(), IViewContract {

    private var presenter: NewOptionalPresenter? = null

    /**
     * Values are set with postValue from IO coroutines, so several quick posts may reach observers
     * as only the last one.
     */
    val resultOptionalList: MutableLiveData<Triple<Int, List<OptionalBean>, Boolean>> = MutableLiveData() //groupId,data,isAppend
    val resultPushOptionalList: MutableLiveData<List<Symbol>> = MutableLiveData()
    val resultError: MutableLiveData<Int> = MutableLiveData()
    val resultIsEnd: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Holds the full list for each group, keyed by group id and kept in insertion order; the
     * coroutines lock on this map before they read or change it.
     */
    private val optionalMap = LinkedHashMap<Int, MutableList<OptionalBean>>()

    private var pageSize = 20
    /**
     * desc 1 means descending; sortType -1 together with sortValue "N" means that no sort has been
     * chosen.
     */
    private var desc = 1
    private var sortType = -1
    private var sortValue = "N"

    override fun showEmptyOptional(groupId: Int) {
        viewModelScope.launch(Dispatchers.IO) {

            synchronized(optionalMap) {
                val old: MutableList<OptionalBean>? = optionalMap[groupId]
                old?.clear()
                resultOptionalList.postValue(Triple(groupId, emptyList(), false))
            }
        }
    }

    override fun showOptionalList(groupId: Int, list: List<OptionalBean>?, isAppend: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {

            synchronized(optionalMap) {
                // A group that is not cached gets a new list, which is stored at the end of the
                // block.
                val old: MutableList<OptionalBean> = optionalMap[groupId] ?: mutableListOf()

                // An empty cached list marks a first load: it is filled from the callback list and
                // its first page is posted. A non-empty list marks an update: the incoming list is
                // ignored, and the cached symbols are posted for push refresh.
                if (old.isEmpty()) {
                    old.clear()
                    if (list != null) {
                        old.addAll(list)
                    }

                    if (sortType != -1 && sortValue != "N") {
                        Collections.sort(old, getComparator(sortType, desc))
                    }

                    // With pageSize 20, a 45-entry list posts entries 0 to 19, and a 12-entry list
                    // posts all 12.
                    val result = old.take(pageSize)
                    resultOptionalList.postValue(Triple(groupId, result, isAppend))
                } else {
                    val symbolList = mutableListOf<Symbol>()
                    old.forEach {
                        symbolList.add(it.symbol)
                    }
                    resultPushOptionalList.postValue(symbolList)
                }

                optionalMap[groupId] = old
            }
        }
    }


    /**
     * Posted straight from the calling thread without a coroutine.
     */
    override fun showErrorOptional(groupId: Int) {
        resultError.postValue(groupId)
    }

    override fun onCleared() {
        super.onCleared()
        presenter?.onDestroy()
    }

    fun init(listener: NewOptionalContract) {
        presenter = NewOptionalPresenter(listener)
    }

    fun requestSymbolListByGroupId(context: Context, groupId: Int, getQuote: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {

            synchronized(optionalMap) {
                val old: MutableList<OptionalBean>? = optionalMap[groupId]

                // When a sort value is set and the group is cached, the cached list is sorted in
                // place and its first page is reposted without calling the presenter.
                if (!old.isNullOrEmpty() && sortValue != "N") {
                    Collections.sort(old, getComparator(sortType, desc))
                    resultOptionalList.postValue(
                        Triple(
                            groupId,
                            old.take(pageSize),
                            false
                        )
                    )
                } else {
                    // Emptying the cached list makes the presenter's later showOptionalList
                    // callback take the first-load branch.
                    old?.clear()
                    presenter?.requestSymbolListByGroupId(
                        context,
                        groupId,
                        getQuote,
                        this@OptionalViewModel
                    )
                }
            }
        }
    }

    fun requestSymbolList(context: Context, position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            presenter?.requestSymbolList(context, position, this@OptionalViewModel)
        }
    }

    fun queryGroup(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            presenter?.queryGroup(context)
        }
    }

    fun addGroup(context: Context, groupName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            presenter?.addGroup(context, groupName)
        }
    }

    fun getAllGroup(): List<NewOptionalGroup> {
        return presenter?.getAllGroup() ?: emptyList()
    }

    /**
     * Reads without the lock and returns 0 for a group that has not been loaded.
     */
    fun getSymbolCount(groupId: Int): Int {
        val list = optionalMap[groupId]
        return if (list == null) {
            0
        } else {
            list.size
        }
    }

    /**
     * Example: with 45 cached entries and begin 40, entries 40 to 44 are posted as an append; with
     * begin 45, resultIsEnd is posted instead.
     */
    fun loadMoreOptionalData(groupId: Int, begin: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            synchronized(optionalMap) {
                val list: MutableList<OptionalBean>? = optionalMap[groupId]

                val listSize = list?.size ?: 0

                if (begin < listSize) {
                    // endIndex is capped at the list size, so the last page can be shorter than
                    // pageSize.
                    val endIndex = if (listSize > begin + pageSize) {
                        begin + pageSize
                    } else {
                        listSize
                    }

                    val result = list?.slice(begin until endIndex) ?: emptyList()

                    resultOptionalList.postValue(Triple(groupId, result, true))
                } else {
                    resultIsEnd.postValue(true)
                }
            }
        }
    }

    fun requestOptionalSymbolAndUpdate(optionalSubList: List<OptionalBean>?, listener: IUpdatable<Symbol>) {
        viewModelScope.launch(Dispatchers.IO) {
            presenter?.requestOptionalSymbolAndUpdate(optionalSubList, listener)
        }
    }

    fun clearCache() {
        synchronized(optionalMap) { optionalMap.clear() }
    }

    /**
     * The settings are stored before the reload so that the nested requestSymbolListByGroupId sees
     * them. The application from BUtils.getApp() serves as the context.
     */
    fun sort(groupId: Int, desc: Int, sortValue: String, sortType: Int) {
        viewModelScope.launch(Dispatchers.IO) {

            this@OptionalViewModel.desc = desc
            this@OptionalViewModel.sortType = sortType
            this@OptionalViewModel.sortValue = sortValue

            val context: CyvivioApplication =
                BUtils.getApp()

            requestSymbolListByGroupId(context, groupId, true)
        }
    }

    private fun getComparator(sortType: Int, desc: Int): Comparator<OptionalBean> {
        return Comparator { o1, o2 -> compareOptional(sortType, desc, o1, o2) }
    }

    // desc: 1 descending, 0 or 2 ascending; sortType 0 compares by code
    private fun compareOptional(sortType: Int, desc: Int, o1: OptionalBean, o2: OptionalBean): Int {

        // sortId is the default key, so a sortType with no branch below, such as 9 or -1, orders
        // entries by sortId.
        var d1: Double = o1.sortId.toDouble()
        var d2: Double = o2.sortId.toDouble()

        if (1 == sortType) {
            // When the price is NaN, lastClose is used in its place.
            d1 = if (o1.price.isNaN()) o1.lastClose else o1.price
            d2 = if (o2.price.isNaN()) o2.lastClose else o2.price
        } else if (2 == sortType) {
            d1 = o1.changePct
            d2 = o2.changePct
        } else if (3 == sortType) {
            d1 = o1.change
            d2 = o2.change
        } else if (4 == sortType) {
            d1 = o1.dealAmount
            d2 = o2.dealAmount
        } else if (5 == sortType) {
            d1 = o1.dealVolume
            d2 = o2.dealVolume
        } else if (6 == sortType) {
            d1 = o1.getHSRate()
            d2 = o2.getHSRate()
        } else if (7 == sortType) {
            d1 = o1.pe
            d2 = o2.pe
        } else if (8 == sortType) {
            d1 = o1.amplitudeRate
            d2 = o2.amplitudeRate
        } else if (10 == sortType) {
            d1 = o1.volumeRate
            d2 = o2.volumeRate
        } else if (11 == sortType) {
            d1 = o1.wb
            d2 = o2.wb
        } else if (0 == sortType) {
            // Code order ignores the numeric path; any desc other than 0 or 1 falls back to sortId
            // order.
            when (desc) {
                1 -> return o2.code.compareTo(o1.code)
                0 -> return o1.code.compareTo(o2.code)
                else -> return o1.sortId.compareTo(o2.sortId)
            }
        }

        // A NaN value counts as 0.0, so it sorts between negative and positive values.
        if (d1.isNaN()) {
            d1 = 0.0
        }

        if (d2.isNaN()) {
            d2 = 0.0
        }

        // Swapping the operands reverses the order: with 3.0 and 5.0, desc 1 returns a positive
        // value, so 5.0 comes first. Any other desc returns 0, and the stable Collections.sort
        // then keeps the existing order.
        when (desc) {
            1 -> return d2.compareTo(d1)
            0 -> return d1.compareTo(d2)
            2 -> return d1.compareTo(d2)
            else -> return 0
        }
    }
}
