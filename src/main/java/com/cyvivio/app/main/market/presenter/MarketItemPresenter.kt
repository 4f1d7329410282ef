/*
 * Fetches market data for one market screen and forwards each outcome to the listener. Index
 * quotes, symbol detail and trend data go through a new QuotationPresenter per call with
 * IUpdatable callbacks. Up/even/down distributions are loaded from the repository on
 * Dispatchers.IO inside the given scope and delivered on Dispatchers.Main. Calling clear cancels
 * that scope, so later distribution requests never run, while the QuotationPresenter requests do
 * not use the scope at all.
 */
package com.cyvivio.app.main.market.presenter

import android.content.Context
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.repository.QuotePluginRepository
import com.cyvivio.app.main.market.util.TransferUtils
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.listener.IUpdatable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The listener is read at callback time, so setting it to null drops results that are still in
 * flight.
 */
class MarketItemPresenter(
    private val scope: CoroutineScope,
    var listener: IUpdateMarketItem?
){

    private val repository = QuotePluginRepository()

    /**
     * 清除资源
     */
    fun clear() {
        // This cancels the caller's scope itself, so every other coroutine launched in that scope
        // is cancelled too.
        scope.cancel()
    }

    /**
     * 回调到 IUpdateMarketItem 接口
     */
    fun requestIndex(stocks: List<SimpleStock>?){
        ThreadUtils.requestSync {
            QuotationPresenter().requestSymbolQuotation(stocks,object :
                IUpdatable<Symbol> {
                override fun onUpdateDataList(list: MutableList<Symbol>, code: Int, msg: String) {
                    val stockList = TransferUtils.transferSymbol(list)
                    listener?.updateStockIndex(stockList)
                }

                override fun onUpdateEmptyList(msg: String) {
                    // An empty result still delivers a placeholder list from createEmptyList(3)
                    // rather than null.
                    listener?.updateStockIndex(BaseStock.createEmptyList(3))
                }

                override fun onUpdateError(code: Int, msg: String) {
                    listener?.updateStockIndex(BaseStock.createEmptyList(3))
                    // On error the placeholder list is sent first, then onErrorReceived with type
                    // 0.
                    listener?.onErrorReceived(0)
                }

            })
        }
    }

    /**
     *          涨跌分布
     */

    /**
     * 请求上涨平盘下跌列表
     */
    fun requestDayUpEvenDownList(time : Long,stock: SimpleStock) {
        // Type 0 selects the single-entry path in requestUpEvenDownList.
        requestUpEvenDownList(0,time,stock)
    }

    /**
     * 请求所有的时间的涨跌轮询
     */
    fun requestAllDayUpEvenDownList(time : Long,stock: SimpleStock) {
        // Type 3 always delivers the whole list through onUpdateAllDayUpEvenDown.
        requestUpEvenDownList(3,time,stock)
    }


    private fun requestUpEvenDownList(type: Int,time : Long,stock: SimpleStock) {
        scope.launch(Dispatchers.IO) {
            val result = repository.requestRiseFallInf(type, time, stock)
            // A failed result or null data produces no callback, so the listener hears nothing for
            // that request.
            if (result.isSuccess){
                val upEvenDownList = result.data
                if (upEvenDownList != null) {
                    // The repository call stays on IO, and the listener is only invoked after
                    // switching to the main dispatcher.
                    withContext(Dispatchers.Main){
                        val staticList = upEvenDownList.staticList
                        // For type 0, a staticList of [a, b] sends only a through
                        // onUpdateDayUpEvenDown, while a null or empty list goes to
                        // onUpdateAllDayUpEvenDown with the status, or -1 when the status is null.
                        if (type == 0) {
                            if (staticList.isNullOrEmpty()) {
                                listener?.onUpdateAllDayUpEvenDown(staticList,type,result.status?:-1,result.message)
                            }else{
                                listener?.onUpdateDayUpEvenDown(staticList.first(),type)
                            }
                        }else{
                            listener?.onUpdateAllDayUpEvenDown(staticList,type,result.status?:-1,result.message)
                        }
                    }
                }
            }
        }
    }


    /**
     * 请求股票的详情
     */
    fun requestSymbolDetail(stock: SimpleStock?) {
        // A null stock returns without calling the listener.
        if (stock == null){
            return
        }

        QuotationPresenter().requestSymbolDetail(arrayListOf(stock),true,object :
            IUpdatable<Symbol> {
            override fun onUpdateDataList(list: MutableList<Symbol>?, statusCode: Int, msg: String?) {
                // Only the first symbol is forwarded, since the request carries just this one
                // stock.
                listener?.onUpdateQuotation(list?.get(0),statusCode,msg)
            }

            override fun onUpdateEmptyList(msg: String?) {
                // An empty response is reported as null data with status code 2018 and the
                // message.
                listener?.onUpdateQuotation(null, 2018,msg)
            }

            override fun onUpdateError(code: Int, errMsg: String?) {
                listener?.onUpdateQuotation(null,code,errMsg)
            }
        })
    }

    fun requestTrendData(context: Context?, stock: SimpleStock?) {
        // A missing context or stock returns without calling the listener.
        if (stock == null || context == null){
            return
        }
        QuotationPresenter().requestTrendData(context,stock,object :
            IUpdatable<TrendHelper> {
            override fun onUpdateDataList(list: MutableList<TrendHelper>?, type: Int, errMsg: String?) {
                // Only the first TrendHelper is passed on, and the second callback argument is
                // forwarded as the status code.
                val trendHelper = list?.get(0)
                listener?.onUpdateTrendData(trendHelper, type, errMsg)
            }

            override fun onUpdateEmptyList(errMsg: String?) {
                listener?.onUpdateTrendData(null,2018,errMsg)
            }

            override fun onUpdateError(code: Int, errMsg: String?) {
                listener?.onUpdateTrendData(null, code, errMsg)
            }
        })
    }
}
