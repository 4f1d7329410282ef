/*
 * Feeds AbsMarketItemFragment a push name, a fixed SimpleStock and the index stock list, asks it
 * to request up/even/down data, and draws the results into views inside trendLayout. initChildView
 * binds two rate texts and two line views, and it must run before any update callback because both
 * rate texts are dereferenced with !!. Day data becomes a colored limit-up:limit-down ratio. The
 * all-day list feeds the up/down line. Trend data draws the line labeled 昨涨停 今表现, with its change
 * colored by sign.
 */
package com.cyvivio.app.main.market.fragment

import android.widget.LinearLayout
import android.widget.TextView

import com.cyvivio.R
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.entity.UpEvenDown
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.widget.TrendLineView
import com.cyvivio.app.main.market.widget.UpEvenDownLineView

import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * 沪深大综
 */
class HSMarketFragmentKt : AbsMarketItemFragment() {
    override fun getPushName() = "沪深"
    
    override fun getSimpleStock(): SimpleStock {
        return SimpleStock(999,"101")
    }

    override fun getIndexStocks(): MutableList<SimpleStock> {
        return Stocks.getHSIndexStocks2()
    }

    override fun needRequestUpEvenDown() = true

    /**
     * Calls super first so the base class still handles the quotation; this override only adds a
     * debug log under the push name.
     */
    override fun onUpdateQuotation(symbol: Symbol?, code: Int, msg: String?) {
        super.onUpdateQuotation(symbol, code, msg)
        LogUtils.DEBUG.d(getPushName(),"行情数据>>$symbol")
    }

    private var upDownRateView: TextView? = null //涨跌停对比

    override fun initChildView() {
        upDownRateView = trendLayout!!.findViewById(R.id.trend_up_down_rate_id)
        yesterdayUpDownRateView = trendLayout!!.findViewById(R.id.trend_yesterday_up_down_rate_id)
        upDownLineView = trendLayout!!.findViewById(R.id.trend_up_down_line_id)
        yesterdayUpDownLineView = trendLayout!!.findViewById(R.id.trend_yesterday_up_down_line_id)
        val contentLayout = trendLayout!!.findViewById<LinearLayout>(R.id.trend_content_layout_id)
        // The content layout is removed after the lookups above, so the fields already hold their
        // views.
        trendLayout!!.removeView(contentLayout)
    }

    override fun onUpdateDayUpEvenDown(data: UpEvenDown?, type: Int) {
        super.onUpdateDayUpEvenDown(data, type)
        // Null data returns only after super has run, and the ratio text keeps its previous value.
        data ?: return
        // The text is set inside post, so it runs on the view's queue; upDownRateView must already
        // be bound by initChildView at that point.
        post {
            val upColor = UIUtils.getColorByAttr(context, R.attr.up_color)
            val downColor = UIUtils.getColorByAttr(context, R.attr.down_color)
            upDownRateView!!.text =
                UIUtils.fromHtml("涨跌停对比<br/><font color='$upColor'>${data.rasieLimit}</font>:<font color='$downColor'>${data.fallLimit}</font>")
        }
    }

    private var upDownLineView: UpEvenDownLineView? = null

    override fun onUpdateAllDayUpEvenDown(d: List<UpEvenDown>?, type: Int, code: Int, msg: String?) {
        super.onUpdateAllDayUpEvenDown(d, type, code, msg)
        val size = d?.size ?: 0
        // A non-zero code or an empty list still calls setDataList, with an empty list, so the
        // line clears instead of keeping earlier data.
        if (d.isNullOrEmpty() || code != 0) {
            upDownLineView?.setDataList(ArrayList<UpEvenDown>(), size)
        } else {
            upDownLineView?.setDataList(d, size)
        }
    }


    private var yesterdayUpDownLineView: TrendLineView? = null
    private var yesterdayUpDownRateView: TextView? = null
    override fun onUpdateTrendData(helper: TrendHelper?, code: Int, msg: String?) {

        // A null helper or a non-zero code returns before either view is touched, so the previous
        // drawing stays.
        if (helper == null || code != 0) return

        val prices = helper.parseTimeSharingPrice()
        val preClose = helper.lastClose


        val size = prices.size
        // The helper's max and min become the line's vertical bounds. This call runs right away,
        // while the text and fill color below are set later inside post.
        yesterdayUpDownLineView?.setDataList(
            prices,
            helper.maxPrice.toFloat(),
            helper.minPrice.toFloat(),
            size
        )


        // The change is the last price measured against lastClose; a zero lastClose or an empty
        // price list skips the rate text and the fill color entirely.
        if (preClose != 0.toDouble() && prices.size > 0) {
            val rate = QuoteUtils.getChangePercent(prices[prices.size - 1].toDouble(), preClose)
            val color = UIUtils.getColorByAttr(
                context,
                if (rate.isNaN() || rate >= 0) R.attr.up_color else R.attr.down_color
            )
            post {
                yesterdayUpDownRateView!!.text =
                    UIUtils.fromHtml("昨涨停  今表现<br/><font color='$color'>${NumberUtils.formatPercent(
                        rate,
                        2,
                        true
                    )}</font>")

                yesterdayUpDownLineView?.setLineFillColor(color, rate.isNaN() || rate >= 0)
                // The redraw is requested after the new fill color is set, so the line repaints
                // with it.
                yesterdayUpDownLineView?.postInvalidate()
            }
        }
    }

}
