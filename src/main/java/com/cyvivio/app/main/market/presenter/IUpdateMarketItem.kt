/*
 * Callback contract for market item updates, used by MarketItemPresenter to hand over index
 * quotes, distributions, quotes, trends and status codes. Every method has an empty default body,
 * so implementers override only the updates they display.
 */
package com.cyvivio.app.main.market.presenter

import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.entity.BigStrategyBean
import com.cyvivio.app.main.market.entity.UpEvenDown
import com.cyvivio.app.main.market.quotation.entity.Symbol

interface IUpdateMarketItem {
    fun onErrorReceived(type: Int) {}

    fun updateStockIndex(stocks : List<BaseStock>?){

    }

    fun onUpdateDayUpEvenDown(upEvenDownList : UpEvenDown?,type: Int) {

    }

    /**
     * Receives the full list for type 3, and also for type 0 when that list is null or empty.
     */
    fun onUpdateAllDayUpEvenDown(upEvenDownList : List<UpEvenDown>?,type: Int,statusCode:Int,msg : String?) {}

    fun onUpdateQuotation(baseInf: Symbol?, statusCode: Int, msg: String?) {}

    fun onUpdateTrendData(data: TrendHelper?, statusCode: Int, msg: String?){}

    /**
     * 总仓位策略
     */
    fun onUpdateBigStrategy(data: BigStrategyBean) {}

    /**
     * 更新数据
     */
    fun requestUpEvenDown() {}
}
