/*
 * Shows how many stocks rise against how many fall, as coloured count text and as a line chart
 * over a list of UpEvenDown points. When there are no points, an empty-state label appears.
 * initLayout keeps the three views and hides the yesterday card. Both update methods post their
 * changes to the UI thread and skip any view that is still null.
 */
package com.cyvivio.app.main.market.fragment

import android.view.View
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.market.entity.UpEvenDown
import com.cyvivio.app.main.market.widget.UpEvenDownLineView
import net.valvarex.toolkit.UIUtils

class GddHSMarketViewNewFragment : BaseFragment() {
    /**
     * These stay null until initLayout runs.
     */
    private var upDownRateView: TextView? = null
    private var upDownLineView: UpEvenDownLineView? = null
    private var tvTrendUpDownEmpty: TextView? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_hy_hs_market_view_new
    }

    override fun initLayout(view: View) {
        upDownRateView = view.findViewById(R.id.trend_up_down_rate_id)
        upDownLineView = view.findViewById(R.id.trend_up_down_line_id)
        tvTrendUpDownEmpty = view.findViewById(R.id.tv_trend_up_down_empty)
        view.findViewById<View>(R.id.cv_trend_yesterday)?.visibility = View.GONE
    }

    override fun initData() {

    }

    fun onUpdateDayUpEvenDown(data: UpEvenDown?) {
        // A null data does nothing. Otherwise rasieLimit is shown in the theme's up colour and
        // fallLimit in its down colour, for example 35 : 12.
        data?.run {
            post {
                val upColor =
                    UIUtils.getColorByAttr(context, R.attr.up_color)
                val downColor =
                    UIUtils.getColorByAttr(context, R.attr.down_color)
                // Skipped when the answer comes before this banner page has its view.
                upDownRateView?.text = UIUtils.fromHtml(
                    "<font color='$upColor'>$rasieLimit</font> : <font color='$downColor'>$fallLimit</font>"
                )
            }
        }
    }

    fun onUpdateAllDayUpEvenDown(list: List<UpEvenDown>?) {
        // A null list counts as 0 and takes the empty branch: the chart gets an empty list and the
        // empty label shows.
        val count = list?.size ?: 0
        post {
            if (count > 0) {
                upDownLineView?.setDataList(list, count)
                tvTrendUpDownEmpty?.visibility = View.GONE
            } else {
                upDownLineView?.setDataList(ArrayList(), count)
                tvTrendUpDownEmpty?.visibility = View.VISIBLE
            }
        }
    }
}
