/*
 * Fetches trend data for several stocks one at a time, each reply starting the next request with
 * this same callback. A successful reply stores its first helper in the shared curve map under the
 * current stock's sortId and rewrites its prices as ratios against the last close. When the
 * request list is exhausted, the whole map is posted to the owner's compareTrendList. An error
 * posts an empty map and ends the chain. The list, map, symbol list and stock holder are shared
 * with the view model that seeds the first stock.
 */
package com.cyvivio.app.main.market.viewmodel

import com.cyvivio.app.base.CyvivioApplication
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.entity.Symbol

import kotlin.jvm.internal.Ref

import net.valvarex.toolkit.listener.IUpdatable

internal class CompareTrendCallback(private val reqList: MutableList<SimpleStock>,
                                   private val owner: RiseLimitViewModel,
                                   private val curveMap: MutableMap<Int, TrendHelper>,
                                   private val stock: Ref.ObjectRef<SimpleStock>,
                                   private val context: CyvivioApplication,
                                   private val symbolList: List<Symbol>
) : IUpdatable<TrendHelper> {

    override fun onUpdateDataList(dataList: List<TrendHelper>?, taskId: Int, indexInfo: String?) {
        dataList?.let { list ->
            // 重新计算涨幅
            curveMap[stock.element!!.sortId] = list[0]
            // The close comes from the last symbol whose code matches the current stock, or is 0.0
            // when none matches.
            val close = symbolList.lastOrNull { stock.element?.code == it.code }?.lastClose ?: 0.0
            val ratios = list[0].parseTimeSharingPrice().map {
                // Example: a price of 10.5 against a close of 10.0 gives 0.05; a zero close turns
                // every point into 0.0 instead of dividing by zero.
                if (close == 0.0) 0.0 else (it.toDouble() - close) / close
            }
            list[0].replacePriceData(ratios, mutableListOf())
        }
        // 当请求列表为空时，回调到 UI
        if (reqList.isEmpty()) {
            owner.compareTrendList.postValue(curveMap)
        } else {
            // Taking from the front keeps the caller's order and shrinks the list, so the chain
            // ends.
            stock.element = reqList.removeAt(0)
            owner.quotePresenter.requestTrendData(context, stock.element!!, this)
        }
    }

    /**
     * An empty reply adds nothing to the map but still moves to the next stock, so one empty stock
     * does not stall the rest.
     */
    override fun onUpdateEmptyList(indexInfo: String?) {
        // 当请求列表为空时，回调到 UI
        if (reqList.isEmpty()) {
            owner.compareTrendList.postValue(curveMap)
        } else {
            stock.element = reqList.removeAt(0)
            owner.quotePresenter.requestTrendData(context, stock.element!!, this)
        }
    }

    override fun onUpdateError(errorCode: Int, e: String?) {
        // The partial map is dropped and no further request is made.
        owner.compareTrendList.postValue(mutableMapOf())
    }
}
