/*
 * Shows three grids of market blocks (industry, concept and area), where each cell gives the
 * block's average rise and, when the block carries stocks, its first stock's name, change and
 * rate. The grids are kept current from one shared view model. initLayout builds one adapter per
 * grid and wires the swipe-refresh and the "more" links. initData then binds each adapter to its
 * view model list and starts a refresh loop. startRefresh posts refreshTask, which calls
 * startRefresh again, so the loop keeps running until onDestroy cancels it. Tapping a cell opens
 * stock details, and tapping "more" opens the full block list.
 */
package com.cyvivio.app.main.market.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.entity.HotStock
import com.cyvivio.app.main.market.activity.MoreHotListActivity
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.viewmodel.HsBlockViewModel
import com.cyvivio.app.widget.SectionLayout
import com.cyvivio.common.BUtils
import com.cyvivio.util.toPrice
import com.cyvivio.util.toRate
import kotlinx.android.synthetic.main.fragment_hs_block.view.*
import net.valvarex.toolkit.UIUtils

class HSBlockFragment: BaseFragment(),
        View.OnClickListener{
    companion object {
        /**
         * Milliseconds between refresh cycles; it is also the delay after a pull before the swipe
         * spinner is switched off.
         */
        const val REFRESH_TIME_INTERVAL = 5000L
    }
    /**
     * These are assigned in initLayout and stay null until then, which is why every use goes
     * through ?.
     */
    private var industryAdapter: AbsRecyclerAdapterKt<HotStock>? = null
    private var conceptAdapter: AbsRecyclerAdapterKt<HotStock>? = null
    private var areaAdapter: AbsRecyclerAdapterKt<HotStock>? = null

    /**
     * Lazy, so the view model is fetched on first use; it is scoped to this fragment and shared by
     * all three lists and by requestAll.
     */
    private val blockViewModel: HsBlockViewModel by lazy {
        ViewModelProvider(this).get(HsBlockViewModel::class.java)
    }
    /**
     * Kept as one fixed instance so the same object that startRefresh posts can be removed by
     * cancel in onDestroy.
     */
    private val refreshTask: Runnable = Runnable {
        startRefresh()
    }
    override fun getLayoutResource(): Int {
        return  R.layout.fragment_hs_block
    }

    override fun initLayout(view: View) {
        // Three cells per row; the concept and area grids below use the same layout.
        requireView().rv_hs_industry.layoutManager = GridLayoutManager(context, 3)
        // The binder lambda fills one item_market_hot cell; the concept and area adapters repeat
        // it almost line for line.
        industryAdapter = object : AbsRecyclerAdapterKt<HotStock>(requireContext(), R.layout.item_market_hot, ArrayList(),
            { view: View, hotStock: HotStock, _: Int ->
                val tvTab = view.findViewById<TextView>(R.id.cct_name)
                val tvPct = view.findViewById<TextView>(R.id.cct_change_pct)
                val tvStock = view.findViewById<TextView>(R.id.stk_name)
                val tvStockPrice = view.findViewById<TextView>(R.id.stk_change)
                val tvStockPct = view.findViewById<TextView>(R.id.stk_change_pct)
                val llStockChange = view.findViewById<LinearLayout>(R.id.ll_mh_stk_change)
                // The container is set to GONE on every bind, so recycled cells get the same
                // state.
                llStockChange.visibility = View.GONE
                tvTab.text = hotStock.BlockName
                tvPct.text = hotStock.AvgRise.toRate()
                // The rate's colour comes from BUtils given AvgRise, just as the stock values
                // below are coloured from change.
                tvPct.setTextColor(BUtils.getColor(context, hotStock.AvgRise))
                // StrName is the fallback text; it stays when stocks is null and is replaced by
                // the first stock's name otherwise.
                tvStock.text = hotStock.StrName
                if(hotStock.stocks != null) {
                    // the first stock of the block is shown as its leader
                    val stockD = hotStock.stocks[0] as BaseStock
                    tvStock.text = stockD.name
                    tvStockPrice.text = stockD.change.toPrice(2)
                    tvStockPct.text = stockD.changePct.toRate()
                    // One colour serves both price and rate, and it is taken from change, not
                    // changePct.
                    val color = BUtils.getColor(context, stockD.change)
                    tvStockPrice.setTextColor(color)
                    tvStockPct.setTextColor(color)
                    // Only this grid sets a per-cell listener, and only when stocks is non-null;
                    // it opens the first stock, while the adapter listener below opens
                    // baseStockForBlock.
                    view.setOnClickListener {
                        StockDetailActivity.start(context, stockD)
                    }
                }
            }) {
        }
        requireView().rv_hs_industry.adapter = industryAdapter
        industryAdapter?.setOnItemClickListener { _, _: View, position, _: Long ->
            val hotStock = industryAdapter?.getItem(position) ?: return@setOnItemClickListener
            StockDetailActivity.start(context, hotStock.baseStockForBlock)
        }

        requireView().rv_hs_concept.layoutManager = GridLayoutManager(context, 3)
        conceptAdapter = object : AbsRecyclerAdapterKt<HotStock>(requireContext(), R.layout.item_market_hot, ArrayList(),
            { view: View, hotStock: HotStock, _: Int ->
                val tvTab = view.findViewById<TextView>(R.id.cct_name)
                val tvPct = view.findViewById<TextView>(R.id.cct_change_pct)
                val tvStock = view.findViewById<TextView>(R.id.stk_name)
                val tvStockPrice = view.findViewById<TextView>(R.id.stk_change)
                val tvStockPct = view.findViewById<TextView>(R.id.stk_change_pct)
                val llStockChange = view.findViewById<LinearLayout>(R.id.ll_mh_stk_change)
                llStockChange.visibility = View.GONE
                tvTab.text = hotStock.BlockName
                tvPct.text = hotStock.AvgRise.toRate()
                tvPct.setTextColor(BUtils.getColor(context, hotStock.AvgRise))
                tvStock.text = hotStock.StrName
                // The binding matches the industry grid but sets no per-cell listener, so taps are
                // handled only by the item click listener below.
                if(hotStock.stocks != null) {
                    val stockD = hotStock.stocks[0] as BaseStock
                    tvStock.text = stockD.name
                    tvStockPrice.text = stockD.change.toPrice(2)
                    tvStockPct.text = stockD.changePct.toRate()

                    val color = BUtils.getColor(context, stockD.change)
                    tvStockPrice.setTextColor(color)
                    tvStockPct.setTextColor(color)
                }
            }) {
        }
        requireView().rv_hs_concept.adapter = conceptAdapter
        conceptAdapter?.setOnItemClickListener { _, _, position, _ ->
            val hotStock = conceptAdapter?.getItem(position) ?: return@setOnItemClickListener
            StockDetailActivity.start(context, hotStock.baseStockForBlock)
        }

        requireView().rv_hs_area.layoutManager = GridLayoutManager(context, 3)
        areaAdapter = object : AbsRecyclerAdapterKt<HotStock>(requireContext(), R.layout.item_market_hot, ArrayList(),
            { view: View, hotStock: HotStock, _: Int ->
                val tvTab = view.findViewById<TextView>(R.id.cct_name)
                val tvPct = view.findViewById<TextView>(R.id.cct_change_pct)
                val tvStock = view.findViewById<TextView>(R.id.stk_name)
                val tvStockPrice = view.findViewById<TextView>(R.id.stk_change)
                val tvStockPct = view.findViewById<TextView>(R.id.stk_change_pct)
                val llStockChange = view.findViewById<LinearLayout>(R.id.ll_mh_stk_change)
                llStockChange.visibility = View.GONE
                tvTab.text = hotStock.BlockName
                tvPct.text = hotStock.AvgRise.toRate()
                tvPct.setTextColor(BUtils.getColor(context, hotStock.AvgRise))
                tvStock.text = hotStock.StrName
                // The binding matches the concept grid; taps are handled only by the item click
                // listener below.
                if(hotStock.stocks != null) {
                    val stockD = hotStock.stocks[0] as BaseStock
                    tvStock.text = stockD.name
                    tvStockPrice.text = stockD.change.toPrice(2)
                    tvStockPct.text = stockD.changePct.toRate()

                    val color = BUtils.getColor(context, stockD.change)
                    tvStockPrice.setTextColor(color)
                    tvStockPct.setTextColor(color)
                }
            }) {
        }
        requireView().rv_hs_area.adapter = areaAdapter
        areaAdapter?.setOnItemClickListener { _, _: View, position, _: Long ->
            val hotStock = areaAdapter?.getItem(position) ?: return@setOnItemClickListener
            StockDetailActivity.start(context, hotStock.baseStockForBlock)
        }

        // On pull, requestAll is posted with a delay of 1000 ms and skips the trade-time check
        // used by startRefresh. The spinner is forced off after REFRESH_TIME_INTERVAL in case no
        // industry update clears it sooner.
        requireView().srl_hs_block.setOnRefreshListener {
            post({
                blockViewModel.requestAll()
            }, 1000L)
            post({
                requireView().srl_hs_block.isRefreshing = false
            }, REFRESH_TIME_INTERVAL)
        }

        requireView().tv_hs_industry_more.setOnClickListener(this)
        requireView().tv_hs_concept_more.setOnClickListener(this)
        requireView().tv_hs_area_more.setOnClickListener(this)
    }

    override fun initData() {
        blockViewModel.industryList.observe(this) {
            // Only the industry observer clears the spinner, so a concept or area update alone
            // leaves it running.
            requireView().srl_hs_block.isRefreshing = false
            industryAdapter?.setList(it)
        }
        blockViewModel.conceptList.observe(this) {
            conceptAdapter?.setList(it)
        }
        blockViewModel.areaList.observe(this) {
            areaAdapter?.setList(it)
        }
        // Starts the refresh loop once the observers are in place, so the first results already
        // reach the adapters.
        startRefresh()
    }

    private fun startRefresh() {
        // When the fragment is hidden or it is outside trade time, this cycle sends no request,
        // but the loop still continues.
        if(isFragmentShown && blockViewModel.isTradeTime()) {
            blockViewModel.requestAll()
        }
        // The task is re-posted unconditionally, so each run schedules the next one
        // REFRESH_TIME_INTERVAL later.
        post(refreshTask, REFRESH_TIME_INTERVAL)
    }
    override fun onClick(v: View?) {
        var section: SectionLayout.Section
        // each "more" entry opens its block list: section block id and list type
        when(v!!.id) {
            dz.astock.gdd.R.id.tv_hs_industry_more -> {
                section = getSection(54000)
                MoreHotListActivity.start(context, section, 57032)
            }
            dz.astock.gdd.R.id.tv_hs_concept_more -> {
                section = getSection(53000)
                MoreHotListActivity.start(context, section, 57031)
            }
            dz.astock.gdd.R.id.tv_hs_area_more -> {
                section = getSection(52000)
                MoreHotListActivity.start(context, section, 57029)
            }
        }
    }

    /**
     * Each call builds a new Section for the given block id, with the "all" string as title and
     * the "more" string as subtitle; the callers here always pass an id.
     */
    private fun getSection(blockId: Int = 0) : SectionLayout.Section {
        var section = SectionLayout.Section(blockId)
        section.title = getString(R.string.all)
        section.subTitle = UIUtils.getString(context, R.string.more)
        return section
    }

    override fun getPageTitle(): String {
        return getString(R.string.gdd_home_menu_3)
    }

    override fun onDestroy() {
        // refreshTask is cancelled before super.onDestroy, which stops the loop from posting
        // itself again.
        cancel(refreshTask)
        super.onDestroy()
    }
}
