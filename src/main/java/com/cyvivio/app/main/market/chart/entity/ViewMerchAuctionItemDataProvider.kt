/*
 * Describes one auction entry as display strings, with volume resolved per context and market id,
 * and change computed against a given previous close.
 */
package com.cyvivio.app.main.market.chart.entity

import android.content.Context

interface ViewMerchAuctionItemDataProvider {
    val price: String?
    val turnover: String?

    /**
     * 当前成交量
     * @param marketId 市场id
     */
    fun getVolume(context: Context, marketId: Int): String?
    fun getChangeStr(lastClose: Double): String?

    /**
     * 涨跌幅
     */
    fun getChange(lastClose: Double): Double

    /**
     * 集合竞价的时间
     */
    val date: String?
}
