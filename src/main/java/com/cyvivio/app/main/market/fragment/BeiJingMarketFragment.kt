/*
 * Shows one index quote, StockType.HS_BZ50, inside the market item layout from
 * AbsMarketItemFragment. The up/flat/down section is hidden, and both the trend and up-even-down
 * hooks return false. A private Symbol holds the latest quote: full quotation results replace it
 * through copy, and push lists merge matching keys through copyPush. Both paths then redraw the
 * name, price and change text through updateView.
 */
package com.cyvivio.app.main.market.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.main.market.chart.utils.ChartUtils
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.StockType
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.quotation.entity.Symbol
import net.valvarex.quote.chart.view.TrendChartViewItem
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

class BeiJingMarketFragment: AbsMarketItemFragment() {
    private var nameTv: TextView? = null
    private var priceTv: TextView? = null
    private var pctTv: TextView? = null
    private var trendChartView: TrendChartViewItem? = null

    /**
     * Single reused quote holder, seeded with the index in initChildView and then updated in
     * place.
     */
    private val symbol = Symbol()

    override fun initChildView() {
        // 隐藏上涨平盘下跌
        cvMarketItemUpDownChartLayout?.visibility = View.GONE
        upDownTitleLayout?.visibility = View.GONE
        upDownChartLayout?.visibility = View.GONE

        // The content layout is looked up before removeAllViews so its child views can still be
        // referenced afterwards.
        val v = trendLayout?.findViewById<LinearLayout>(R.id.trend_content_layout_id)
        trendLayout?.removeAllViews()

        nameTv = v?.findViewById(R.id.trend_content_title_id)
        priceTv = v?.findViewById(R.id.trend_content_price_id)
        pctTv = v?.findViewById(R.id.trend_content_pct_id)
        trendChartView = v?.findViewById(R.id.trend_content_chart_id)
        trendChartView?.setCustomBackground(ChartUtils.getColorByAttr(context,R.attr.layer_shape_conner_r6_p10))

        v?.visibility = View.GONE

        symbol.copy(StockType.HS_BZ50)
    }

    override fun getIndexStocks(): List<SimpleStock> {
        return Stocks.getHSBJIndexStocks()
    }

    override fun getSimpleStock(): SimpleStock {
        return StockType.HS_BZ50
    }

    override fun updateView(symbol: Symbol) {
        post {
            val p = symbol.getChange(context)
            val pct = symbol.getChangePct(context)
            // Zero change counts as up and takes the up color.
            val color =
                UIUtils.getColorByAttr(context, if (p >= 0.0) R.attr.up_color else R.attr.down_color)

            nameTv?.text = symbol.name
            priceTv?.text = QuoteUtils.getPrice(symbol.price,symbol.dec)
            priceTv?.setTextColor(color)

            // Only a strictly positive change gets a "+" prefix, on both the change and the
            // percent; for example, p = 0 shows no sign but uses the up color.
            val pS = if(p>0) "+" else ""
            pctTv?.text =  pS + QuoteUtils.getPrice(p,symbol.dec) + "  " + pS + QuoteUtils.getPercent(pct,symbol.dec)
            pctTv?.setTextColor(color)
        }
    }

    override fun onUpdateQuotation(symbol: Symbol?, code: Int, message: String?) {
        super.onUpdateQuotation(symbol, code, message)
        // Only a non-null symbol with code 0 is applied; any other result leaves the previous
        // quote on screen.
        if (symbol != null && code == 0) {
            this.symbol.copy(symbol)
            updateView(this.symbol)
        }
    }

    override fun onQuoteListPush(list: List<Symbol>, requestId: Int) {
        list.forEach {symbol->
            if (symbol.key == this.symbol.key) this.symbol.copyPush(symbol)
        }

        // Redraws even when no pushed entry matched, reusing the current quote.
        updateView(this.symbol)
    }

    override fun getPushName(): String {
        return "北交所"
    }

    override fun needRequestUpEvenDown(): Boolean {
        return false
    }

    override fun needRequestTrendData(): Boolean {
        return false
    }
}
