/*
 * Shows a ranked top-ten stock list whose last column is either change percent or total trade
 * amount, chosen by mRankField. create stores the options as fragment arguments and readBundle
 * copies them back into mRankField and mDesc. initLayout sets the header text and builds the
 * adapter from mRankField, so that field must hold its final value before initLayout runs.
 * onResume and onRefresh ask HSRankViewModel for data, and initData observes rank10List to fill
 * the adapter. Tapping a row opens the detail screen with the whole current list.
 */
package com.cyvivio.app.main.market.fragment.npage

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.viewmodel.HSRankViewModel
import com.cyvivio.common.BUtils
import com.cyvivio.util.toRate
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.log.LogUtils

class HKRankingTop10Fragment : BaseFragment() {
    private var mRankAdapter: AbsRecyclerAdapterKt<Symbol>? = null
    // 1: ranked by change percent, 14: ranked by total trade amount
    var mRankField = 1
    /**
     * Sent unchanged as the second argument of requestRankHKTop10; stays 1 when no "what" argument
     * is given.
     */
    private var mDesc: Int = 1

    companion object {
        /**
         * The keys "currentBtnIndex" and "what" must match the ones readBundle reads; with a
         * different key readBundle falls back to 1.
         */
        fun create(field: Int, desc: Int = 1): HKRankingTop10Fragment {
            val fragment = HKRankingTop10Fragment()
            val bundle = Bundle()
            bundle.putInt("currentBtnIndex", field)
            bundle.putInt("what", desc)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so each fragment instance
     * keeps its own rank10List.
     */
    private val rankViewModel: HSRankViewModel by lazy {
        ViewModelProvider(this).get(HSRankViewModel::class.java)
    }

    override fun getLayoutResource(): Int = R.layout.item_sub_rank_list

    override fun initLayout(view: View) {
        val viewSelects: ViewGroup = requireView().findViewById(R.id.ll_srl_title)
        requireView().findViewById<TextView>(R.id.tv_srl_index_title).visibility = View.VISIBLE
        val viewId: TextView = viewSelects.findViewById(R.id.stock_change_pct_id)
        // Any value other than 1 or 14 leaves the header label as the layout defines it.
        when (mRankField) {
            1 -> viewId.text = "涨跌幅"
            14 -> viewId.text = "总成交额"
        }

        requireView().findViewById<RecyclerView>(R.id.rv_srl_rank).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val context = requireContext()
        mRankAdapter = object : AbsRecyclerAdapterKt<Symbol>(
            context, R.layout.item_market_hot_stk,
            mutableListOf(),
            fun(view: View, bean: Symbol, position: Int) {
                val tvIndex = view.findViewById<TextView>(R.id.tv_mhs_index)
                val namTextView: TextView = view.findViewById(R.id.stock_name_id)
                val codTextView: TextView = view.findViewById(R.id.stock_code_id)
                val priTextView: TextView = view.findViewById(R.id.stk_price)
                val pctTextView: TextView = view.findViewById(R.id.stk_change_pct)
                tvIndex.visibility = View.VISIBLE
                // position starts at zero, so the first row shows "1".
                tvIndex.text = (position + 1).toString() + ""
                namTextView.text = bean.name
                codTextView.text = bean.code

                priTextView.text = QuoteUtils.getPrice(bean.price, bean.dec)

                val change = QuoteUtils.getChangePercent(bean.price, bean.lastClose)
                // The colour comes from the change value and is always applied to the price; only
                // mode 1 applies it to the last column too.
                val color = BUtils.getColor(this@HKRankingTop10Fragment.context, change)

                priTextView.setTextColor(color)
                when (mRankField) {
                    1 -> {
                        pctTextView.setTextColor(color)
                        pctTextView.text = change.toRate()
                    }
                    // In mode 14 the last column keeps the layout's text colour and shows the
                    // amount formatted with the number_unit string array.
                    14 -> {
                        val unit = resources.getStringArray(R.array.number_unit)
                        val amt = QuoteUtils.getAmount(bean.amount, bean.dec, false, unit)
                        pctTextView.text = amt
                    }
                }
            }
        ) {}
        mRankAdapter?.setOnItemClickListener { _, _, position, _ ->
            val data = rankViewModel.rank10List.value
            if (data != null) {
                val stockList = mutableListOf<BaseStock>()
                for (symbol in data) {
                    val stock = BaseStock(symbol.market, symbol.code)
                    stockList.add(stock)
                }
                StockDetailActivity.start(mActivity, Bundle(), stockList, position, "HSRanking")
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_srl_rank).adapter = mRankAdapter
    }

    override fun initData() {
        // Each emission replaces the adapter contents completely rather than appending.
        rankViewModel.rank10List.observe(this) {
            mRankAdapter?.setList(it)
            // An empty list hides both the rows and the title bar and shows the no-data text; a
            // non-empty list restores all three, so the views never stay stuck in the empty state.
            if (it.isEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_srl_no_data).visibility =
                    View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rv_srl_rank).visibility =
                    View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.cl_srl_title).visibility =
                    View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tv_srl_no_data).visibility =
                    View.GONE
                requireView().findViewById<RecyclerView>(R.id.rv_srl_rank).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.cl_srl_title).visibility =
                    View.VISIBLE
            }
        }
    }

    override fun readBundle(bundle: Bundle?) {
        if (bundle != null) {
            mRankField = bundle.getInt("currentBtnIndex", 1)
            mDesc = bundle.getInt("what", 1)

        }
    }

    override fun onRefresh() {
        // A pull-to-refresh repeats the same request that onResume makes.
        rankViewModel.requestRankHKTop10(mRankField, mDesc)
        LogUtils.DEBUG.e("north_net_inflow", this.javaClass.simpleName + "==onRefresh")
    }

    override fun onResume() {
        super.onResume()
        LogUtils.DEBUG.e("north_net_inflow", this.javaClass.simpleName + "==onResume")
        // This refetches on every resume, so returning from the detail screen reloads the ranking.
        rankViewModel.requestRankHKTop10(mRankField, mDesc)
    }


}
