/*
 * Shows a stock-picking page with a row of three block-category tabs, a radio-group filter, an
 * embedded block list fragment and a three-column grid of commodity quotes, all driven by one
 * GddStockSelectionModel. Choosing a tab maps its position to a block id and asks the model for
 * the dragons list. When dragonsListState reports 0, the first five ids of the list that matches
 * the checked radio button are pushed into the child fragment. Tapping a block in the child
 * requests that block's commodity ranking, which fills the grid. Tapping a grid item opens
 * StockDetailActivity, and model errors are shown as toasts.
 */
package com.cyvivio.app.main.market.feature.fragment

import android.content.Context
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.base.recycler.RecyclerBaseAdapter
import com.cyvivio.app.base.recycler.SpaceItemDecoration
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.feature.entity.CommodityMoneyFlow
import com.cyvivio.common.BUtils
import com.cyvivio.util.setCustomTab
import com.google.android.material.tabs.TabLayout
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

class GddLeadRiseFragment : BaseFragment() {
    private var blockListFragment: GddLeadRiseBlockListFragment? = null
    private var blockStockAdapter: AbsRecyclerAdapterKt<CommodityMoneyFlow>? = null
    /**
     * Block id of the current tab, kept in step with it by setListener: 54000 is tab 0, 53000 tab
     * 1 and 52000 tab 2.
     */
    private var mBlockId = 54000
    /**
     * Created on first use and scoped to this fragment, so the observers, the tab and radio
     * listeners and the child callback all share one model instance.
     */
    private val gddStockSelectionModel: GddStockSelectionModel by lazy {
        ViewModelProvider(this).get(GddStockSelectionModel::class.java)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_gdd_lead_rise
    }
    override fun getPageTitle(): String {
        return "领涨选股"
    }


    override fun initLayout(view: View) {
        // The child reports a tapped block id, and it is forwarded to the ranking request with the
        // fixed arguments 324 and 1. The result arrives through commodityMoneyFlowList.
        blockListFragment = GddLeadRiseBlockListFragment().apply {
            setBlockCallBack(object : GddLeadRiseBlockListFragment.BlockCallBack {
                override fun blockOnClickCallBack(blockID: Int) {
                    gddStockSelectionModel.requestLeadRiseBlockCommodityRanking(blockID, 324, 1)
                }
            })
        }

        // The child is placed in the fragment_all_block container. Later calls reach it only
        // through blockListFragment.
        childFragmentManager.beginTransaction()
            .add(R.id.fragment_all_block, blockListFragment!!)
            .commit()

        setListener()
        initBlockStockList()
    }

    override fun initData() {

        // Only a state of exactly 0 refreshes the child list; null and every other value are
        // ignored. Whichever radio button is checked picks the source list, and only its first
        // five ids are kept. For example, an 8-id list yields tmp with ids 1 to 5 while cn runs to
        // 8. The today and scores branches pass the result even when it is empty. The records
        // branch skips the switch on an empty list, so the child keeps its previous ids.
        gddStockSelectionModel.dragonsListState.observe(this){
            if (it!= null && it == 0){
                var cn = 0
                when(requireView().findViewById<RadioGroup>(R.id.select_group_id).checkedRadioButtonId){
                    R.id.today_id ->{
                        val tmp = ArrayList<Int>()
                        gddStockSelectionModel.getTodayHotStockBlockIdList().forEach {
                            if (cn < 5){
                                tmp.add(it)
                            }
                            cn++
                        }
                        blockListFragment?.switchData(tmp)
                    }
                    R.id.scores_id ->{
                        val tmp = ArrayList<Int>()
                        gddStockSelectionModel.getScoresHotStockBlockIdList().forEach {
                            if (cn < 5){
                                tmp.add(it)
                            }
                            cn++
                        }
                        blockListFragment?.switchData(tmp)
                    }
                    R.id.records_id ->{
                        val tmp = ArrayList<Int>()
                        gddStockSelectionModel.getRecordsHotStockBlockIdList().forEach {
                            if (cn < 5){
                                tmp.add(it)
                            }
                            cn++
                        }
                        if (gddStockSelectionModel.getRecordsHotStockBlockIdList().size > 0){
                            blockListFragment?.switchData(tmp)
                        }
                    }
                }
            }
        }


        // An empty result is ignored, so the grid keeps showing the previous block's items rather
        // than clearing.
        gddStockSelectionModel.commodityMoneyFlowList.observe(this, Observer {
            if (it.isNotEmpty()) {
                blockStockAdapter?.setList(it)
            }
        })
        gddStockSelectionModel.resultError.observe(this, Observer {
            toast(it)
        })


        // Initial load uses mBlockId, which is 54000 unless a tab selection has already changed
        // it.
        gddStockSelectionModel.requestGetDragonsList(mBlockId)

    }


    private fun setListener(){
        // Tabs are added in this order, so positions 0, 1 and 2 line up with the ids used in the
        // when blocks below.
        val tabTitle = mutableListOf<String>("行业板块", "概念板块", "地域板块")

        tabTitle.forEach {
            requireView().findViewById<TabLayout>(R.id.tab_all_hs_block).addTab(
                requireView().findViewById<TabLayout>(R.id.tab_all_hs_block)
                .newTab().setText(it))
        }

        // Selects the tab that matches the starting mBlockId. This runs before the listener is
        // attached, so selecting here sends no request.
        var selectId = 0
        when (mBlockId) {
            52000 -> {
                requireView().findViewById<TabLayout>(R.id.tab_all_hs_block).getTabAt(2)?.select()
                selectId = 2
            }
            53000 -> {
                requireView().findViewById<TabLayout>(R.id.tab_all_hs_block).getTabAt(1)?.select()
                selectId = 1
            }
            54000 -> {
                selectId = 0
            }
        }

        requireView().findViewById<TabLayout>(R.id.tab_all_hs_block).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // A deselected tab loses its custom view and falls back to the default look. Only
                // the selected tab carries the styled view set by setCustomTab.
                tab?.customView = null
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab or any position other than 1 or 2 falls back to 54000, which is tab
                // 0.
                mBlockId = when (tab?.position) {
                    1 -> {
                        53000
                    }
                    2 -> {
                        52000
                    }
                    else -> {
                        54000
                    }
                }
                requireContext().setCustomTab(tab, textColor = UIUtils.getColorByAttr(requireContext(), R.attr.hy_tab_selected_text))
                // Every tab change reloads the dragons list, and the dragonsListState observer
                // then refreshes the child's block ids.
                gddStockSelectionModel.requestGetDragonsList(mBlockId)

            }
        })

        // The first selection happened before the listener existed, so the initially selected tab
        // is styled here by hand.
        requireContext().setCustomTab(requireView().findViewById<TabLayout>(R.id.tab_all_hs_block).getTabAt(selectId), textColor = UIUtils.getColorByAttr(requireContext(), R.attr.hy_tab_selected_text))

        // On each radio change, the first five ids of all three lists are rebuilt, but only the
        // list for the checked button is handed to the child. If that list is empty, the switch is
        // skipped and the child keeps its current ids.
        requireView().findViewById<RadioGroup>(R.id.select_group_id).setOnCheckedChangeListener{
            _, checkedId ->
            var todayCn = 0
            var scoreCn = 0
            var recordCn = 0
            val todayTmp = ArrayList<Int>()
            val scoreTmp = ArrayList<Int>()
            val recordTmp = ArrayList<Int>()
            gddStockSelectionModel.getTodayHotStockBlockIdList().forEach {
                if (todayCn < 5){
                    todayTmp.add(it)
                }
                todayCn++
            }
            gddStockSelectionModel.getScoresHotStockBlockIdList().forEach {
                if (scoreCn < 5){
                    scoreTmp.add(it)
                }
                scoreCn++
            }
            gddStockSelectionModel.getRecordsHotStockBlockIdList().forEach {
                if (recordCn < 5){
                    recordTmp.add(it)
                }
                recordCn++
            }

            when(checkedId){
                R.id.today_id->{
                    if (gddStockSelectionModel.getTodayHotStockBlockIdList().size > 0){
                        blockListFragment!!.switchData(todayTmp)
                    }
                }
                R.id.scores_id->{
                    if (gddStockSelectionModel.getScoresHotStockBlockIdList().size > 0){
                        blockListFragment!!.switchData(scoreTmp)
                    }
                }
                R.id.records_id->{
                    if (gddStockSelectionModel.getRecordsHotStockBlockIdList().size > 0){
                        blockListFragment!!.switchData(recordTmp)
                    }
                }
            }
        }
    }

    private fun initBlockStockList(){
        // Three columns, each cell laid out by item_lead_rise_bottom.
        requireView().findViewById<RecyclerView>(R.id.rv_block_stock).layoutManager = GridLayoutManager(context, 3)

        blockStockAdapter = object : AbsRecyclerAdapterKt<CommodityMoneyFlow>(
            requireContext(), R.layout.item_lead_rise_bottom,  mutableListOf(), {
                holder, item, position ->
                val tvName = holder.findViewById<TextView>(R.id.tv_stock_name)
                val tvPrice = holder.findViewById<TextView>(R.id.tv_stock_price)
                val tvCode = holder.findViewById<TextView>(R.id.tv_code)
                val tvCurrentRange = holder.findViewById<TextView>(R.id.tv_current_range)
                val tvWeekRange = holder.findViewById<TextView>(R.id.tv_week_range)
                // The change from QuoteUtils.getChange on price and close is divided by the close,
                // so rangeVal is a fraction of the close. getPercentWithSign below formats it.
                val rangeVal = QuoteUtils.getChange(item.moneyFlowPrice, item.moneyFlowClose) / item.moneyFlowClose
                // The price and the current-range text share this colour, which comes from
                // rangeVal with strategy_ai_list_other_text passed as the attribute.
                val color = BUtils.getColor(context, rangeVal, R.attr.strategy_ai_list_other_text)

                tvName.text = item.moneyFlowName
                tvCode.text = item.moneyFlowCode

                tvPrice.text = QuoteUtils.getPrice(item.moneyFlowPrice, 2)
                tvPrice.setTextColor(color)

                tvCurrentRange.text = QuoteUtils.getPercentWithSign(rangeVal, 2)
                tvCurrentRange.setTextColor(color)


                tvWeekRange.text = QuoteUtils.getPercentWithSign(item.weekRise, 2)
                // The weekly rise is coloured on its own from weekRise, passing
                // quote_list_item_title as the attribute instead.
                tvWeekRange.setTextColor(BUtils.getColor(mActivity as Context, item.weekRise, R.attr.quote_list_item_title))



        }){}

        requireView().findViewById<RecyclerView>(R.id.rv_block_stock).adapter = blockStockAdapter

        // Adds 10dp through the last two SpaceItemDecoration arguments, while the first two are 0.
        requireView().findViewById<RecyclerView>(R.id.rv_block_stock)
                .addItemDecoration(SpaceItemDecoration(0, 0, UIUtils.dp2px(requireContext(), 10f), UIUtils.dp2px(requireContext(), 10f)))



        blockStockAdapter?.setOnItemClickListener(object : RecyclerBaseAdapter.OnItemClickListener {
            override fun onItemClick(parent: View?, itemView: View, position: Int, itemId: Long) {
                // If getItem returns null, the let block is skipped and the tap does nothing.
                // Otherwise a BaseStock is built from market and code, and the detail screen is
                // opened with an empty string as the third argument.
                blockStockAdapter?.getItem(position)?.let {
                    val stock = BaseStock(it.moneyFlowMarket, it.moneyFlowCode)
                    StockDetailActivity.start(mActivity as Context, stock, "")

                }
            }
        })

    }

}
