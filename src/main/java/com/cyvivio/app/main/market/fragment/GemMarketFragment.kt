/*
 * Shows one index, StockType.HS_SZGEM, in a trend card on top of AbsMarketItemFragment.
 * initChildView finds the card's views and seeds the shared symbol with that stock. Quote
 * responses and matching pushes are copied into symbol, then updateView posts name, price and
 * change text with an up or down color. Trend data from onUpdateTrendData is drawn and kept in
 * trendHelper, and later matching pushes are fed to that helper and redrawn through updatePush.
 * Pushes that arrive before any trend data only refresh the text, since trendHelper is still null.
 */
package com.cyvivio.app.main.market.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.chart.utils.ChartUtils
import com.cyvivio.app.main.market.chart.widget.NewCoordinateScaleAdapter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.StockType
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.quotation.entity.Symbol
import net.valvarex.quote.chart.view.TrendChartViewItem
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

/**
 * 创业板市场
 */
class GemMarketFragment : AbsMarketItemFragment() {
    private var trendHelper: TrendHelper? = null
    private var trendChartView: TrendChartViewItem? = null
    private var nameTv: TextView? = null
    private var priceTv: TextView? = null
    private var pctTv: TextView? = null
    /**
     * A single instance that copy and copyPush update in place; onQuoteListPush matches incoming
     * pushes against its key.
     */
    private val symbol = Symbol()
    override fun initChildView() {
        // Looks the content layout up inside trendLayout, then clears trendLayout and adds the
        // layout back, leaving it as the only child.
        val layout: LinearLayout? = trendLayout?.findViewById(R.id.trend_content_layout_id)
        trendLayout?.removeAllViews()
        trendLayout?.addView(layout)
        nameTv = layout?.findViewById(R.id.trend_content_title_id)
        priceTv = layout?.findViewById(R.id.trend_content_price_id)
        pctTv = layout?.findViewById(R.id.trend_content_pct_id)
        trendChartView = layout?.findViewById(R.id.trend_content_chart_id)
        trendChartView?.setCustomBackground(ChartUtils.getColorByAttr(context, R.attr.layer_shape_conner_r6_p10))
        layout?.visibility = View.VISIBLE
        // Seeds symbol with the index before any quote arrives, so pushes can be matched by key.
        symbol.copy(getSimpleStock())
    }

    override fun getSimpleStock(): SimpleStock {
        return StockType.HS_SZGEM
    }

    override fun getIndexStocks(): List<SimpleStock> {
        return Stocks.getHSIndexStocks2()
    }



    override fun updateView(symbol: Symbol) {
        post {
            val change = symbol.getChange(context)
            val changePct = symbol.getChangePct(context)
            // A change of exactly 0 gets the up color, but the plus sign is added only when change
            // is above 0, so a flat index shows no sign.
            val priceColorId = if (change >= 0) R.attr.up_color else R.attr.down_color
            val priceColor = UIUtils.getColorByAttr(context, priceColorId)
            nameTv?.text = symbol.name
            priceTv?.text = QuoteUtils.getPrice(symbol.price, symbol.dec)
            priceTv?.setTextColor(priceColor)
            val sign = if (change > 0) "+" else ""
            // The same sign prefix goes on both the amount and the percentage, which are separated
            // by two spaces.
            pctTv?.text = sign + QuoteUtils.getPrice(change, symbol.dec) + "  " + sign + QuoteUtils.getPercent(changePct, symbol.dec) //合并涨跌 数据
            pctTv?.setTextColor(priceColor)
        }
    }

    override fun onUpdateQuotation(symbol: Symbol?, code: Int, message: String?) {
        super.onUpdateQuotation(symbol, code, message)
        // Only a non-null symbol with code 0 updates the view; other responses are left to the
        // base class.
        if (symbol != null && code == 0) {
            this@GemMarketFragment.symbol.copy(symbol)
            updateView(this@GemMarketFragment.symbol)
        }
    }

    override fun onQuoteListPush(list: List<Symbol>, requestId: Int) {
        for (symbol in list) {
            if (symbol.key == this@GemMarketFragment.symbol.key) {
                this@GemMarketFragment.symbol.copyPush(symbol)
                if (trendHelper != null) {
                    // The helper gets a fresh Symbol carrying only market, code and the pushed
                    // fields, not the shared instance.
                    val symbol1 = Symbol()
                    symbol1.market = symbol.market
                    symbol1.code = symbol.code
                    symbol1.copyPush(symbol)
                    trendHelper?.updateOneDayTrendPush(context, symbol1) { code, message -> updatePush() }
                }
            }
        }
        // Runs even when no pushed item matched, redrawing from the unchanged symbol.
        updateView(symbol)
    }

    private fun updatePush() {
        val chartLineCount = getChartLineCount(symbol)
        trendHelper?.updateView(trendChartView, 3, 2)
        trendChartView?.showChartView()
        trendChartView?.setPriceData(trendHelper, 5, 3, chartLineCount, NewCoordinateScaleAdapter(symbol.market))
    }

    override fun onUpdateTrendData(helper: TrendHelper?, code: Int, message: String?) {
        super.onUpdateTrendData(helper, code, message)
        // If trendChartView is null, the helper is not stored, so later pushes never reach the
        // trend chart.
        if (helper != null && code == 0 && trendChartView != null) {
            val chartLineCount = getChartLineCount(symbol)
            trendChartView?.showChartView()
            trendChartView?.setPriceData(helper, 5, 3, chartLineCount, NewCoordinateScaleAdapter(symbol.market))
            // Stored after drawing, which turns on the push path in onQuoteListPush.
            trendHelper = helper
        }
    }

    override fun getPushName(): String {
        return "创业板"
    }

    override fun needRequestUpEvenDown(): Boolean {
        return true
    }
}
