/*
 * Requests two stock lists for a version id, each through a new ConfigPresenter, and passes each
 * outcome to the contract. Every outcome reaches the same contract callback with a non-null list:
 * data as received, an empty result as an empty list with code 2018, and an error as an empty list
 * with the error's code and event.
 */
package com.cyvivio.app.main.market.feature.presenter

import com.cyvivio.app.main.market.feature.entity.DataSpeakingStockBean
import com.cyvivio.app.main.market.feature.entity.DataSpeakingStockBeanObj
import com.cyvivio.app.main.user.presenter.ConfigPresenter
import net.valvarex.toolkit.listener.UpdatableAdapter

class DataSpeckingDetailsPresenter(val contract: DataSpeckingDetailsContract) {
    /**
     * 客户选股
     */
    fun requestStockList(versionId: Int) {
        ConfigPresenter().requestChooseStockStockList(contract.context, versionId,
                object : UpdatableAdapter<DataSpeakingStockBean>() {
                    override fun onUpdateDataList(dataList: MutableList<DataSpeakingStockBean>?, code: Int, event: String?) {
                        // Expects the adapter never to report data with a null list; a null here
                        // throws instead of reaching the contract.
                        contract.onUpdateStockList(dataList!!, code, event)
                    }

                    override fun onUpdateEmptyList(event: String?) {
                        // An empty result carries the fixed code 2018, not a code from the
                        // request, so the contract sees 2018 for this case.
                        contract.onUpdateStockList(emptyList(), 2018, event)
                    }

                    override fun onUpdateError(code: Int, event: String?) {
                        // Errors are passed on with an empty list, so the contract never receives
                        // null for a failed request.
                        contract.onUpdateStockList(emptyList(), code, event)
                    }

                })
    }

    /**
     * 选股标的
     */
    fun requestStockObject(versionId: Int) {
        ConfigPresenter().requestChooseStockObject(contract.context, versionId,
                object : UpdatableAdapter<DataSpeakingStockBeanObj>() {
                    override fun onUpdateDataList(dataList: MutableList<DataSpeakingStockBeanObj>?, code: Int, event: String?) {
                        // Works like requestStockList but calls onUpdateStockObjList; a null list
                        // here also throws.
                        contract.onUpdateStockObjList(dataList!!, code, event)
                    }

                    override fun onUpdateEmptyList(event: String?) {
                        contract.onUpdateStockObjList(emptyList(), 2018, event)
                    }

                    override fun onUpdateError(code: Int, event: String?) {
                        contract.onUpdateStockObjList(emptyList(), code, event)
                    }

                })
    }
}
