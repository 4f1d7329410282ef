/*
 * Shows a read-only list of the stocks a picking strategy has called out, one row per stock with
 * its name, code, date and the reason it was removed. The caller passes the strategy name and id
 * through start, and readBundle copies them into fields. initContentData then builds the title and
 * the presenter and fires the first request. Each pull-to-refresh repeats the same presenter
 * request, handing it this activity. Paging is switched off: the adapter reports no further pages,
 * and requestMoreData has an empty body.
 */
package com.cyvivio.app.main.market.feature

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvivio.R
import com.cyvivio.app.base.recycler.AbsRecyclerViewActivity
import com.cyvivio.app.base.recycler.AbsRecyclerViewAdapter
import com.cyvivio.app.base.recycler.SimpleViewHolder
import com.cyvivio.app.base.recycler.SpaceItemDecoration
import com.cyvivio.app.main.market.feature.entity.HistoryStock
import com.cyvivio.app.main.market.feature.presenter.FinancePickingStockPresenter

import net.valvarex.toolkit.DateTimeUtils

class HistoryStockCallOutActivity : AbsRecyclerViewActivity<HistoryStock>() {
    /**
     * Stays 0 when the bundle has no "arg" entry, and is passed to the presenter as-is.
     */
    private var strategyId = 0

    private var strategyName: String = ""

    private var financePresenter: FinancePickingStockPresenter? = null

    companion object {
        /**
         * The keys "title" and "arg" must match the ones readBundle reads back.
         */
        fun start(context: Context, strategyName: String, strategyId: Int) {
            val intent = Intent(context, HistoryStockCallOutActivity::class.java)
            val bundle = Bundle()
            bundle.putString("title", strategyName)
            bundle.putInt("arg", strategyId)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // getInt also returns 0 for a missing key, so a null bundle and an absent id both end up
        // as 0.
        strategyId = bundle?.getInt("arg") ?: 0
        strategyName = bundle?.getString("title") ?: ""
    }

    override fun requestMoreData(t: HistoryStock) {
    }

    override fun onRefresh() {
        request()
    }

    override fun initContentData() {
        val defTitle = getString(R.string.finance_history_stock_title)
        // With strategyName "Momentum" and the default title string T, the title becomes
        // "Momentum-T". An empty name leaves just T.
        title = if (!TextUtils.isEmpty(strategyName)) {
            "$strategyName-$defTitle"
        } else {
            defTitle
        }
        // Until this assignment runs, request() does nothing, because its safe call sees a null
        // presenter.
        financePresenter = FinancePickingStockPresenter(null)
        request()
    }

    private fun request() {
        financePresenter?.requestHistoryStockCallOutList(this, strategyId, this)
    }

    override fun createRecyclerViewAdapter(): AbsRecyclerViewAdapter<HistoryStock, *> {
        return object : AbsRecyclerViewAdapter<HistoryStock, SimpleViewHolder>(this, null) {
            override fun onCreateViewHolderImpl(
                parent: ViewGroup,
                viewType: Int
            ): SimpleViewHolder {
                val view = LayoutInflater.from(context).inflate(
                        R.layout.item_history_stock_call_out,
                        parent,
                        false
                )
                return SimpleViewHolder(view, 0)
            }

            override fun onBindViewHolderImpl(holder: SimpleViewHolder, position: Int) {
                val historyStockName: TextView = holder.getView(R.id.history_stock_name_id)
                val historyStockCode: TextView = holder.getView(R.id.history_stock_code_id)
                val historyStockTime: TextView = holder.getView(R.id.history_stock_time_id)
                val historyStockReason: TextView = holder.getView(R.id.history_stock_reason_id)

                val item = getItem(position)
                historyStockName.text = item.stockName ?: "--"
                historyStockCode.text = item.code ?: "--"

                // A null createTime becomes an empty string, which skips formatting and blanks the
                // time view.
                var time = item.createTime ?: ""
                if (!TextUtils.isEmpty(time)) {
                    // Reparses the full timestamp pattern and keeps only the date part, dropping
                    // the time of day.
                    time = DateTimeUtils.formatDate(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
                }
                historyStockTime.text = time

                var reason = item.removeCause
                // Visibility is set in both branches because holders are recycled. A row without a
                // cause must hide a reason view that an earlier row made visible.
                if (!TextUtils.isEmpty(reason)) {
                    val callOutReason = getString(R.string.finance_history_stock_call_out_reason)
                    historyStockReason.visibility = View.VISIBLE
                    // The label and the cause are joined with a full-width colon.
                    reason = "$callOutReason："+ reason
                    historyStockReason.text = reason
                } else {
                    historyStockReason.visibility = View.GONE
                }
            }

            /**
             * Always false, so the list never asks for another page.
             */
            override fun canLoadMore(): Boolean {
                return false
            }
        }
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        // Zero spacing on every side, so rows sit directly against each other.
        return SpaceItemDecoration(0, 0, 0, 0)
    }
}
