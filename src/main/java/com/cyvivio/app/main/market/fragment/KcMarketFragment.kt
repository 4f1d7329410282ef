/*
 * Shows a market header for the fixed stock StockType.HS_KCB50: its name, price and change, three
 * bars comparing how many stocks rose, fell or stayed flat, and an intraday trend chart.
 * initChildView builds the views once, and the overridden callbacks then fill them with quotation,
 * up/even/down and trend results. A successful quotation is copied into the held symbol and opens
 * a push subscription. Each matching push updates that symbol, feeds the stored trendHelper and
 * redraws both the header and the chart. All view writes go through post.
 */
package com.cyvivio.app.main.market.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.chart.utils.ChartUtils
import com.cyvivio.app.main.market.chart.widget.NewCoordinateScaleAdapter
import com.cyvivio.app.main.market.entity.UpEvenDown
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.StockType
import com.cyvivio.app.main.market.quotation.WebSocketContract
import com.cyvivio.app.main.market.quotation.entity.Symbol

import net.valvarex.quote.chart.view.TrendChartViewItem
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

class KcMarketFragment : AbsMarketItemFragment() {

    private var nameTv: TextView? = null
    private var priceTv: TextView? = null
    private var changeTv: TextView? = null
    private var changePctTv: TextView? = null

    private var upTitleTv: TextView? = null
    private var downTitleTv: TextView? = null
    private var evenTitleTv: TextView? = null

    private var upValueTv: TextView? = null
    private var downValueTv: TextView? = null
    private var evenValueTv: TextView? = null

    private var trendChartView: TrendChartViewItem? = null
    private var trendHelper: TrendHelper? = null
    /**
     * The fragment's own copy of the index quote. Pushes and quotations copy into it, and the
     * chart's coordinate adapter and line count read it. The parameter of updateView shadows this
     * field.
     */
    private val symbol = Symbol()

    override fun initChildView() {

        // 初始化页面位置
        indexLayout?.removeAllViews()

        // Seeds the held symbol from HS_KCB50 before any quotation has been copied into it, so key
        // matching in onQuoteListPush has an identity to compare against.
        symbol.copy(StockType.HS_KCB50)

        // 初始化页面控件
        val rootView = LayoutInflater.from(context).inflate(R.layout.item_market_header_kc, indexLayout, true)
        nameTv = rootView.findViewById(R.id.kc_name_id)
        priceTv = rootView.findViewById(R.id.kc_price_id)
        changeTv = rootView.findViewById(R.id.kc_change_id)
        changePctTv = rootView.findViewById(R.id.kc_change_pct_id)
        upTitleTv = rootView.findViewById(R.id.kc_up_title_id)
        downTitleTv = rootView.findViewById(R.id.kc_down_title_id)
        evenTitleTv = rootView.findViewById(R.id.kc_even_title_id)
        upValueTv = rootView.findViewById(R.id.kc_up_value_id)
        downValueTv = rootView.findViewById(R.id.kc_down_value_id)
        evenValueTv = rootView.findViewById(R.id.kc_even_value_id)
        val trendContentLayout = trendLayout?.findViewById<LinearLayout>(R.id.trend_content_layout_id)
        trendChartView = trendContentLayout?.findViewById(R.id.trend_content_chart_id)
        trendChartView?.setCustomBackground(ChartUtils.getColorByAttr(context, R.attr.layer_shape_conner_r6_p10))
        // Drops the title row from the trend content. Clearing trendLayout and re-adding the
        // content layout leaves it as trendLayout's only child.
        trendContentLayout?.removeView(trendContentLayout.findViewById(R.id.trend_content_title_layout_id))
        trendLayout?.removeAllViews()
        trendLayout?.addView(trendContentLayout)
        trendContentLayout?.visibility = View.VISIBLE

        // Tapping the header opens the detail page for the same fixed index.
        rootView.setOnClickListener {
            StockDetailActivity.start(context, BaseStock(StockType.HS_KCB50))
        }
    }

    override fun getSimpleStock(): SimpleStock {
        return StockType.HS_KCB50
    }

    override fun getIndexStocks(): MutableList<SimpleStock>? {
        return null
    }

    override fun needRequestUpEvenDown(): Boolean {
        return true
    }

    /**
     * Any missing count defaults to 0, so null data shows zero for all three titles and leaves the
     * bar widths untouched.
     */
    override fun onUpdateDayUpEvenDown(data: UpEvenDown?, upEvenDownStockCount: Int) {
        LogUtils.DEBUG.i(getPushName(), "更新报价单1")
        post {
            val up = data?.raise ?: 0
            val down = data?.fall ?: 0
            val even = data?.noChange ?: 0
            upTitleTv?.text = "上涨${up}家"
            downTitleTv?.text = "下跌${down}家"
            evenTitleTv?.text = "平盘${even}家"
            // Bars span from upValueTv's left edge to the screen edge, and the largest count gets
            // the full span. For example, a 1080 px screen with left 180 gives width 900. With
            // up=300, down=150 and even=50, sum is 300, so the bars are 900, 450 and 150 px.
            val left = upValueTv?.left
            val width = context.resources.displayMetrics.widthPixels - (left ?: 0)
            val sum = maxOf(up, down, even)

            LogUtils.DEBUG.d(getPushName(), "sum=$sum, width=$width, left=$left")

            // 按最大家数等比缩放各条的宽度
            if (width != 0 && sum != 0) {
                setViewWidth(upValueTv, (up * 1f / sum * width).toInt())
                setViewWidth(evenValueTv, (even * 1f / sum * width).toInt())
                setViewWidth(downValueTv, (down * 1f / sum * width).toInt())
            }
        }
    }

    /**
     * The cast assumes the view sits in a ConstraintLayout. Assigning layoutParams back makes the
     * new width take effect.
     */
    private fun setViewWidth(view: View?, width: Int) {
        view?.let {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = width
            it.layoutParams = layoutParams
            LogUtils.DEBUG.d(getPushName(), "width=$width")
        }
    }

    /**
     * Also serves as the log tag for this fragment.
     */
    override fun getPushName(): String {
        return "科创板"
    }

    override fun updateView(symbol: Symbol) {

        post {
            nameTv?.text = symbol.name
            val value = symbol.getChange(context)
            // Only a positive change gets a "+". A zero change still uses the up colour, because
            // the colour test is value >= 0.
            val sign = if (value > 0) {
                "+"
            } else {
                ""
            }
            val textId = if (value >= 0) {
                R.attr.up_color
            } else {
                R.attr.down_color
            }
            val color = UIUtils.getColorByAttr(context, textId)
            priceTv?.text = QuoteUtils.getPrice(symbol.price, symbol.dec)
            changeTv?.text = sign + QuoteUtils.getPrice(value, symbol.dec)
            changePctTv?.text = sign + QuoteUtils.getPercent(symbol.getChangePct(context), symbol.dec)
            priceTv?.setTextColor(color)
            changeTv?.setTextColor(color)
            changePctTv?.setTextColor(color)
        }
    }

    override fun onUpdateQuotation(symbol: Symbol?, status: Int, message: String?) {
        super.onUpdateQuotation(symbol, status, message)

        // Only status 0 with a non-null symbol counts as success; any other result leaves the
        // views and the subscription unchanged.
        if (symbol != null && status == 0) {
            updateView(symbol)
            this@KcMarketFragment.symbol.copy(symbol)
            // Subscribes to pushes for this one market and code. Incoming lists are forwarded to
            // onQuoteListPush, and every successful quotation builds the parameter again and
            // passes it to clearAndRegister.
            val pushParameter = WebSocketContract.PushParameter(
                arrayListOf(SimpleStock(symbol.market, symbol.code)),
                1,
                object : WebSocketContract.SimplePushAdapter() {
                    override fun onQuoteListPush(data: MutableList<Symbol>?, requestId: Int) {
                        data?.let {
                            this@KcMarketFragment.onQuoteListPush(it, requestId)
                        }
                    }
                }
            )
            mPushHelper?.clearAndRegister(pushParameter)
        }
    }

    override fun onUpdateTrendData(helper: TrendHelper?, status: Int, message: String?) {
        super.onUpdateTrendData(helper, status, message)

        // The helper is stored so later pushes can extend the same trend. Nothing is drawn if the
        // chart view was not found.
        if (helper != null && status == 0 && trendChartView != null) {
            val isShowChartData = getChartLineCount(symbol)

            trendHelper = helper
            trendChartView?.showChartView()

            trendChartView?.setPriceData(helper, 5, 3, isShowChartData, NewCoordinateScaleAdapter(symbol.market))
        }
    }

    override fun onQuoteListPush(data: List<Symbol>, requestId: Int) {
        for (item in data) {
            // Items whose key differs from the held symbol are ignored. Each match merges the
            // push, then asks trendHelper to update and redraw through updatePush.
            if (item.key == this@KcMarketFragment.symbol.key) {
                this@KcMarketFragment.symbol.copyPush(item)
                trendHelper?.updateOneDayTrendPush(context, symbol) { _, _ ->
                    updatePush()
                }
            }
        }

        // This runs even when nothing matched, so the header is always redrawn from the held
        // symbol.
        updateView(symbol)
    }

    /**
     * Redraws the chart from the stored trendHelper after a push has extended it, using the same
     * price-data arguments as onUpdateTrendData.
     */
    private fun updatePush() {
        val isShowChartData = getChartLineCount(symbol)

        trendHelper?.updateView(trendChartView, 3, 2)
        trendChartView?.showChartView()
        trendChartView?.setPriceData(trendHelper, 5, 3, isShowChartData, NewCoordinateScaleAdapter(symbol.market))
    }
}
