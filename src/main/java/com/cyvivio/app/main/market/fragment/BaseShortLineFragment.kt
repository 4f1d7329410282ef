/*
 * Builds a radar list of ShortLineSpirit rows that subclasses load through request(). The list is
 * refreshed on each TimerFragment tick and again whenever the local SHORT_LINE_SETTING_CHANGE
 * broadcast arrives. initLayout wires the adapter, the settings button and the broadcast receiver.
 * initData then subscribes to RadarViewModel.shortLineList and fires the first request. Each
 * emitted list can be narrowed to the stocks held by NewOptionalHelper, and then the fragment
 * switches between the list view and the no-data view.
 */
package com.cyvivio.app.main.market.fragment

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragmentActivity
import com.cyvivio.app.base.TimerFragment
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.api.entity.ShortLineSpirit
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.adapter.ShortLineAdapter
import com.cyvivio.app.main.market.util.ShortLineSpiritExt
import com.cyvivio.app.main.market.viewmodel.RadarViewModel
import com.cyvivio.app.main.optional.presenter.NewOptionalHelper
import com.cyvivio.common.BroadcastRegister

abstract class BaseShortLineFragment : TimerFragment() {

    private var adapter: ShortLineAdapter? = null
    /**
     * Last list handed to the adapter; the item click handler indexes into it by position, so it
     * must stay in step with the adapter's rows.
     */
    private var list: MutableList<ShortLineSpirit>? = null
    // 异动请求类型
    protected var reqType = 0
    private var mRegister: BroadcastRegister? = null

    /**
     * Lazily created on first access and scoped to this fragment, so every subclass reads the same
     * shortLineList.
     */
    protected val viewModel: RadarViewModel by lazy {
        ViewModelProvider(this).get(RadarViewModel::class.java)
    }

    override fun getLayoutResource(): Int = R.layout.fragment_radar_short_line

    override fun initLayout(view: View?) {
        initAdapter()

        // 打开短线设置页
        requireView().findViewById<ImageView>(R.id.iv_short_line_more)?.setOnClickListener {
            BaseFragmentActivity.start(requireContext(), 90777, null)
        }
        getSetting()

        // Re-reads reqType before calling request() so the next fetch uses the changed setting;
        // the registration is released in onDestroy.
        mRegister = BroadcastRegister.registerLocal(context, { _, _ ->
            getSetting()
            request()
        }, "SHORT_LINE_SETTING_CHANGE")
    }

    override fun initData() {
        observeAndRequest()
    }

    private fun initAdapter() {
        val context = requireContext()
        adapter = ShortLineAdapter(context, R.layout.item_short_line, arrayListOf()).apply {
            setOnItemClickListener { _, _, position, _ ->
                list?.let { StockDetailActivity.start(context, BaseStock(it[position].market ?: 0, it[position].code)) }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rv_short_line)?.layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_short_line)?.adapter = adapter

    }

    private fun getSetting() {
        // Recomputes the request type from the stored short-line setting; subclasses read reqType
        // when building their request.
        reqType = ShortLineSpiritExt.getShortLineReqType(ShortLineSpiritExt.getShortLineSetting())
    }

    @CallSuper
    protected open fun observeAndRequest() {
        // The observer is registered before the first request() so that the first result is not
        // missed.
        viewModel.shortLineList.observe(this) {
            post {
                requireView().findViewById<TextView>(R.id.tv_loading)?.visibility = View.GONE
                list = it?.toMutableList()
                // With filtering on, the list is replaced by filter's result, which is null when
                // there are no saved stocks, so an empty watchlist shows the no-data view.
                if (needFilter()) {
                    list = filter(it)?.toMutableList()
                }
                if (list.isNullOrEmpty()) {
                    requireView().findViewById<RecyclerView>(R.id.rv_short_line)?.visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tv_no_data)?.visibility = View.VISIBLE
                } else {
                    requireView().findViewById<RecyclerView>(R.id.rv_short_line)?.visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_no_data)?.visibility = View.GONE
                    // Not reached for an empty result, so the adapter keeps its previous rows
                    // while the RecyclerView is hidden.
                    adapter?.setList(list!!)
                }
            }
        }
        request()
    }

    override fun getPageTitle(): String {
        return getString(R.string.gdd_home_menu_3)
    }

    /**
     * Does nothing here; subclasses override it to fetch data for viewModel, and it is called by
     * the timer, the broadcast and observeAndRequest.
     */
    protected open fun request() {

    }

    protected open fun needFilter(): Boolean {
        return false
    }

    override fun getIntervalTime(): Long {
        return 5000
    }

    override fun getStartTime(): Long {
        return 5000
    }

    override val stopTime: String?
        get() = "15:30"

    override fun getRunnable(): Runnable {
        // Each timer tick simply repeats request().
        return Runnable { request() }
    }

    override fun onDestroy() {
        super.onDestroy()
        mRegister?.unregisterLocal()
    }

    /**
     * Keeps the spirits whose "market-code" key matches a saved stock's "marketId-code" key, in
     * the original order. For example, marketId 1 with code 600000 gives "1-600000", which matches
     * a spirit with market 1 and that code. A null market renders as "null" inside the key.
     */
    private fun filter(shortLineList: List<ShortLineSpirit>?): List<ShortLineSpirit>? {
        val stocks = NewOptionalHelper().getAllStocks()
        if (stocks.isNullOrEmpty() || shortLineList.isNullOrEmpty()) return null
        val resultList = arrayListOf<ShortLineSpirit>()
        val specKeySet = mutableSetOf<String>()
        stocks.forEach {
            specKeySet.add("${it.marketId}-${it.code}")
        }
        // 两个key相等
        shortLineList.forEach {
            if (specKeySet.contains("${it.market}-${it.code}")) {
                resultList.add(it)
            }
        }
        return resultList
    }
}
