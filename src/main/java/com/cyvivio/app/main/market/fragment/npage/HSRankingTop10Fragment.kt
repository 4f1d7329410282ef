/*
 * Shows a ranked stock list whose rank field and sort flag come from the arguments, and keeps its
 * prices live through quote pushes. readBundle reads the two values, and initLayout builds the
 * column header, the row adapter and the PushHelper. initData's observer then fills the adapter
 * from rank10List, rebuilds indexList from it, toggles the empty state and re-registers the push
 * subscription. onResume and onRefresh both request new data, and each result arrives through that
 * same observer. Pushed prices are written into the adapter's items in place and then redrawn.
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
import com.cyvivio.app.main.market.quotation.WebSocketContract
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.util.PushHelper
import com.cyvivio.app.main.market.util.TransferUtils
import com.cyvivio.app.main.market.viewmodel.HSRankViewModel
import com.cyvivio.common.BUtils
import com.cyvivio.util.toRate

import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.log.LogUtils

class HSRankingTop10Fragment : BaseFragment() {

    companion object{

        /**
         * The field is stored under "currentBtnIndex" and desc under "what", and readBundle reads
         * both back with a default of 1; field 1 makes the last column a change percentage, 14 a
         * total turnover, and any other value leaves that column's header and cell text unset
         * here.
         */
        fun create(field: Int,desc:Int = 1): HSRankingTop10Fragment {
            return HSRankingTop10Fragment().apply {
                arguments = Bundle().apply {
                    putInt("currentBtnIndex",field)
                    putInt("what", desc)
                }
            }
        }
    }

    /**
     * Passed to requestRankTop10 and also chooses the column format, so it should be one of the
     * values handled in initLayout (1 or 14).
     */
    private var mRankField = 1
    private var mDesc = 1
    private var mRankAdapter: AbsRecyclerAdapterKt<Symbol>? = null
    /**
     * Null until initLayout runs, and calls made through ?. on it, such as the observer's
     * clearAndRegister, do nothing while it is null.
     */
    var mPushHelper: PushHelper? = null

    // 推送订阅的股票列表
    private val indexList = mutableListOf<BaseStock>()
    /**
     * Scoped to this fragment through ViewModelProvider(this) and created at first use.
     */
    private val rankViewModel: HSRankViewModel by lazy {
        ViewModelProvider(this).get(HSRankViewModel::class.java)
    }

    override fun readBundle(bundle: Bundle?) {
        bundle?.let {
            mRankField = it.getInt("currentBtnIndex",1)
            mDesc = it.getInt("what",1)
        }
    }

    /**
     * Views are found through requireView() rather than rootView, so this needs the fragment's
     * view to exist already.
     */
    override fun initLayout(rootView: View) {
        val llTitle =
            requireView().findViewById<ViewGroup>(R.id.ll_srl_title)
        requireView().findViewById<TextView>(R.id.tv_srl_index_title).visibility = View.VISIBLE
        val field = llTitle.findViewById<TextView>(R.id.stock_change_pct_id)
        when (mRankField) {
            1 -> {
                field.text = "涨跌幅"
            }
            14 -> {
                field.text = "总成交额"
            }
        }
        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_srl_rank).layoutManager = manager
        mRankAdapter = object :
            AbsRecyclerAdapterKt<Symbol>(
                context, R.layout.item_market_hot_stk,
                ArrayList(), { itemView, item: Symbol, position: Int ->
                    val tvIndex = itemView.findViewById<TextView>(
                        R.id.tv_mhs_index
                    )
                    val tvName = itemView.findViewById<TextView>(R.id.stock_name_id)
                    val tvCode = itemView.findViewById<TextView>(R.id.stock_code_id)
                    val tvPrice = itemView.findViewById<TextView>(R.id.stk_price)
                    val tvTrade = itemView.findViewById<TextView>(R.id.stk_change_pct)

                    tvIndex.visibility = View.VISIBLE
                    // Ranks are 1-based: the item at position 0 shows "1".
                    tvIndex.text = "${position+1}"
                    tvName.text = item.name
                    tvCode.text = item.code
                    tvPrice.text = QuoteUtils.getPrice(item.price, item.dec)
                    // The percentage comes from price against lastClose; for field 14 it is
                    // computed but its color is not applied to the cell.
                    val percent = QuoteUtils.getChangePercent(item.price, item.lastClose)
                    val color = BUtils.getColor(context, percent)
                    when(mRankField){
                        1 -> {
                            tvTrade.setTextColor(color)
                            tvTrade.text = percent.toRate()
                        }
                        14 -> {
                            // The amount is formatted with the unit strings from
                            // R.array.number_unit, and the text color is not set in this branch.
                            val amountUnit = resources.getStringArray(R.array.number_unit)
                            tvTrade.text =
                                QuoteUtils.getAmount(item.amount, item.dec, false, amountUnit)
                        }
                    }
            }) {}
        // The click rebuilds stocks from the view model's current list in the same order, so
        // position points to the row tapped; if the LiveData has no value the click does nothing.
        mRankAdapter?.setOnItemClickListener { _, _, position, _ ->
            val symbols: List<Symbol> = rankViewModel.rank10List.value ?:return@setOnItemClickListener

            val stocks = ArrayList<BaseStock>()
            for (symbol in symbols) {
                stocks.add(BaseStock(symbol.market, symbol.code))
            }
            StockDetailActivity.start(mActivity, Bundle(), stocks, position, "HSRanking")
        }
        requireView().findViewById<RecyclerView>(R.id.rv_srl_rank).adapter = mRankAdapter
        // One helper is made per created view and released in onDestroyView; visibility changes
        // reach it through onFragmentShown and onFragmentHidden.
        mPushHelper = PushHelper(this, "南北资金前十", 1)
        mPushHelper!!.onCreate()
    }

    /**
     * Subscribes to the stocks in indexList; a new object is made each time the observer
     * re-registers.
     */
    private fun getPushParameter(): WebSocketContract.PushParameter {
        return WebSocketContract.PushParameter(indexList, 1, object: WebSocketContract.SimplePushAdapter(){
            override fun onQuoteListPush(datas: List<Symbol?>, dataType: Int) {
                if (datas.isNotEmpty()){
                    LogUtils.DEBUG.i("南北资金推送成功")
                    // Pushes are matched to rows by QuoteUtils.getKey(market, code); a matching
                    // row takes the pushed price unless it is NaN, and rows without a push keep
                    // their old price.
                    val pushMap = TransferUtils.newCopyPush(datas)
                    val rankList = mRankAdapter?.getList()
                    rankList!!.forEach {
                        pushMap[QuoteUtils.getKey(it.market, it.code)]?.let { push ->
                            if (!java.lang.Double.isNaN(push.price)){
                                it.price = push.price
                            }
                        }
                    }
                    // One redraw is queued through post after every row has been updated.
                    post {
                        mRankAdapter?.notifyDataSetChanged()
                    }
                    LogUtils.DEBUG.i("南北资金推送成功")
                }
            }
        })
    }

    override fun initData() {
        // Each emission replaces the adapter list and rebuilds indexList from the adapter's list,
        // so the subscription follows the rows shown; an empty list shows the no-data text, hides
        // the list and title, and registers an empty subscription.
        rankViewModel.rank10List.observe(this) {
            mRankAdapter?.setList(it)
            indexList.clear()
            mRankAdapter?.getList()?.let { list->
                list.forEach {
                    indexList.add(BaseStock(it.market,it.code))
                }
            }
            if (it.isEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_srl_no_data).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rv_srl_rank).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.cl_srl_title).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tv_srl_no_data).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.rv_srl_rank).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.cl_srl_title).visibility = View.VISIBLE
            }
            mPushHelper?.clearAndRegister(getPushParameter())
        }
    }


    override fun onRefresh() {
        // The result is delivered through the rank10List observer in initData.
        rankViewModel.requestRankTop10(mRankField,mDesc)
        LogUtils.DEBUG.e("north_net_inflow",this::class.java.simpleName + "==onRefresh")
    }

    override fun onResume() {
        super.onResume()
        LogUtils.DEBUG.e("north_net_inflow",this::class.java.simpleName + "==onResume")
        // Data is requested again on every resume, and the observer then re-registers the push.
        rankViewModel.requestRankTop10(mRankField,mDesc)
    }


    override fun getLayoutResource(): Int {
        return R.layout.item_sub_rank_list
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        // Forwarded only after initialization, when mPushHelper can exist.
        if(isInitDone)
            mPushHelper?.onFragmentShown()
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        if(isInitDone)
            mPushHelper?.onFragmentHidden()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released with the view that made it, also when the fragment was removed or replaced.
        mPushHelper?.onDestroyView()
    }

}
