/*
 * Fetches a ten-item symbol ranking for one of two fixed pairs of SimpleStock entries through
 * QuotationPresenter and publishes it in rank10List. The presenter reports back through an
 * IUpdatable callback, and every branch publishes with postValue, which LiveData accepts from any
 * thread.
 */
package com.cyvivio.app.main.market.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.entity.Symbol

import net.valvarex.toolkit.listener.IUpdatable

class HSRankViewModel : ViewModel() {

    val rank10List = MutableLiveData<List<Symbol>>()

    private val quotePresenter: QuotationPresenter = QuotationPresenter()

    /**
     * Both request methods post into the same rank10List, so if both run, observers see whichever
     * response arrives last.
     */
    fun requestRankTop10(field: Int, desc: Int = 1) {
        val list = mutableListOf(
            SimpleStock(8400, "", 3),
            SimpleStock(8500, "", 3)
        )
        quotePresenter.requestSymbolRankingList(list, field, 0, 10, desc, 1,
            object : IUpdatable<Symbol> {
                override fun onUpdateDataList(list: MutableList<Symbol>?, type: Int, reqId: String?) {
                    // A null data list posts nothing and leaves the previous ranking in place.
                    list?.let {
                        rank10List.postValue(list) // not null
                    }
                }

                override fun onUpdateEmptyList(emptyReqId: String?) {
                    rank10List.postValue(ArrayList())
                }

                // Errors and empty replies both post an empty list, so observers cannot tell a
                // failure from a ranking with no data.
                override fun onUpdateError(error: Int, errorReqId: String?) {
                    rank10List.postValue(ArrayList())
                }
            })
    }

    /**
     * Sends the same request as requestRankTop10, but with a different pair of entries.
     */
    fun requestRankHKTop10(field: Int, desc: Int = 1) {
        val list = mutableListOf(
            SimpleStock(8300, "", 3),
            SimpleStock(8600, "", 3)
        )
        quotePresenter.requestSymbolRankingList(list, field, 0, 10, desc, 1,
            object : IUpdatable<Symbol> {
                override fun onUpdateDataList(list: MutableList<Symbol>?, type: Int, reqId: String?) {
                    list?.let {
                        rank10List.postValue(list)
                    }
                }

                override fun onUpdateEmptyList(emptyReqId: String?) {
                    rank10List.postValue(ArrayList())
                }

                override fun onUpdateError(error: Int, errorReqId: String?) {
                    rank10List.postValue(ArrayList())
                }
            })
    }
}
