/*
 * Fills the cross-line detail row for one call-auction point. inflate creates the view binding and
 * keeps it. updateView writes time, price, volume, turnover and change percentage into that
 * binding, and colors price and change by the change against lastClose.
 */
package com.cyvivio.app.main.market.chart.helper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.cyvivio.app.main.market.chart.entity.ViewMerchAuctionItemDataProvider
import com.cyvivio.common.BUtils
import com.cyvivio.databinding.ItemCrossLineTrendCallAuctionBinding

class CrossLineTrendMerchAuctionHelper(
    context: Context
) : AbsCrossLineHelper<ViewMerchAuctionItemDataProvider>(context) {

    private var binding: ItemCrossLineTrendCallAuctionBinding? = null

    override fun updateView(t: ViewMerchAuctionItemDataProvider?) {
        // Returns without doing anything until inflate has produced a binding with a non-null
        // inflater, or when no item is given.
        val b = binding ?: return
        t ?: return
        val change = t.getChange(lastClose)
        val color = BUtils.getColor(mContext, change)
        b.chartTrendTimeId.text = t.date

        b.chartTrendPriceId.text = t.price
        b.chartTrendPriceId.setTextColor(color)

        b.chartTrendDealId.text = t.getVolume(mContext, marketId)
        b.chartTrendAmountId.text = t.turnover
        b.chartTrendChangePctId.text = t.getChangeStr(lastClose)
        b.chartTrendChangePctId.setTextColor(color)
    }

    override fun inflate(inflater: LayoutInflater?): View? {
        return inflater?.let { ItemCrossLineTrendCallAuctionBinding.inflate(inflater).also { binding = it }.root }
    }
}
