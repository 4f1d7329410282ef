/*
 * Hosts two child list fragments side by side: a ranking of blocks, switched by three tabs, and a
 * list of commodities for the block picked in that ranking. Selecting a tab maps its position to a
 * block id and calls switchBlock on the block fragment, which requests a fresh ranking. Once that
 * ranking loads, or when a row is tapped, the block fragment's listener passes the row's ID to the
 * commodity list's switchData. The listener is set before the transaction commits, so the first
 * automatic pick reaches the list.
 */
package com.cyvivio.app.main.market.feature.fragment

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.entity.HotStock
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.fragment.MoreHotStockQuoteFragment
import com.cyvivio.app.main.market.viewmodel.HSBlockListViewModel
import com.cyvivio.util.setCustomTab
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_gdd_price_invest.*
import net.valvarex.toolkit.UIUtils

class GddPriceInvestFragment : BaseFragment() {

    /**
     * Created in initLayout and dereferenced with !! inside the block listener, so it must exist
     * before the block fragment reports a selection.
     */
    private var priceInvestStockListFragment: GddPriceInvestStockListFrament? = null

    private var blockListFragment: HSBlockStockQuoteFragment? = null
    /**
     * Block id of the selected tab. It is read in initLayout to choose the starting tab and is
     * rewritten on each tab selection.
     */
    private var mBlockId = 0

    override fun getLayoutResource(): Int {
        return R.layout.fragment_gdd_price_invest
    }

    override fun initData() {

    }

    override fun initLayout(view: View) {
        priceInvestStockListFragment = GddPriceInvestStockListFrament()

        val fragment = HSBlockStockQuoteFragment().also {
            blockListFragment = it
        }

        fragment.setBlockListener(object : HSBlockStockQuoteFragment.BlockListener{
            override fun blockOnClickListener(blockID: Int) {
                priceInvestStockListFragment!!.switchData(blockID)
            }
        })


        childFragmentManager.beginTransaction()
            .add(R.id.fragment_all_block, fragment)
            .add(R.id.fragment_block_stock, priceInvestStockListFragment!!)
            .commit()

        val titles = mutableListOf("行业板块",
            "概念板块",
            "地域板块")
        titles.forEach {
            tab_all_hs_block.addTab(tab_all_hs_block.newTab().setText(it))
        }
        // Starting tab index: 53000 selects the second tab, 52000 the third, and any other value
        // keeps the first.
        var index = 0
        when(mBlockId) {
            53000 -> {
                index = 1
                tab_all_hs_block.getTabAt(index)?.select()
            }
            52000 -> {
                index = 2
                tab_all_hs_block.getTabAt(index)?.select()
            }
        }
        // This listener is registered after the tabs are added. The automatic selection of the
        // first added tab therefore does not fire onTabSelected, and no switchBlock call is made
        // at startup.
        tab_all_hs_block.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView = null
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Maps the position back to a block id, the inverse of the startup mapping.
                // Position 0 or a null tab gives 54000.
                mBlockId = when (tab?.position) {
                    1 -> 53000
                    2 -> 52000
                    else -> 54000
                }
                blockListFragment?.switchBlock(mBlockId)
                context.setCustomTab(tab, textColor = UIUtils.getColorByAttr(context, R.attr.hy_tab_selected_text))
            }

        })
        // The starting tab is styled here because the listener was not yet attached when that tab
        // became selected.
        context.setCustomTab(tab_all_hs_block.getTabAt(index), textColor = UIUtils.getColorByAttr(context, R.attr.hy_tab_selected_text))

    }

    override fun getPageTitle(): String {
        return getString(R.string.gdd_home_menu_12)
    }

    /**
     * Block ranking list that reports one block id at a time to its listener. Its blockId decides
     * what the ranking request asks for, starting at 54000 or at the bundle's "type" value.
     */
    class HSBlockStockQuoteFragment: MoreHotStockQuoteFragment() {

        private var blockListener: BlockListener? = null

        interface  BlockListener {
            fun blockOnClickListener(blockID: Int)
        }

        /**
         * False until the first successful load after a block switch has reported its top row. It
         * keeps later successes, such as loading more rows, from reporting again.
         */
        private var firstFlag: Boolean = false
        private var blockId: Int = 54000

        override fun readBundle(bundle: Bundle?) {
            super.readBundle(bundle)
            if (bundle != null){
                // Bundle.getInt returns 0 when "type" is absent, so a bundle without that key sets
                // blockId to 0, not 54000.
                blockId = bundle.getInt("type")
            }
        }

        private val blockViewModel: HSBlockListViewModel by lazy {
            ViewModelProvider(this).get(HSBlockListViewModel::class.java)
        }

        override fun initChildData() {
            blockViewModel.blockList.observe(this) { result ->
                val list: List<HotStock>? = result.data
                if (!list.isNullOrEmpty()) {
                    onUpdateDataList(list, 0, result.message)
                } else {
                    onUpdateEmptyList(result.message)
                }
            }

            blockViewModel.resultError.observe(this) { msg ->
                toast(msg)
            }

            super.initChildData()
        }

        override fun setSuccessState() {
            super.setSuccessState()
            if (firstFlag == false) {
                firstFlag = true
                // Reports the ID of the first row, so the commodity list follows the top-ranked
                // block without a tap.
                blockListener?.blockOnClickListener((rightAdapter.getItem(0) as HotStock).ID)
            }
        }

        fun switchBlock(blockID: Int) {
            // Clearing firstFlag lets the next successful load report its new top row.
            firstFlag = false
            blockId = blockID
            request(0)
        }

        override fun request(begin: Int, count: Int) {
            // Offset 0 fetches a fresh ranking, and any other offset asks for more rows from that
            // position. Both requests use the current blockId and sort field.
            if (begin == 0) {
                blockViewModel.requestBlockMerchRanking(blockId, mField.sortType, mField.desc)
            } else {
                blockViewModel.requestMoreBlockRanking(begin, blockId, mField.sortType, mField.desc)
            }
        }

        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
            blockListener?.blockOnClickListener((rightAdapter.getItem(position) as HotStock).ID)
        }

        override fun firstOnClick(cell: HotStock?) {
            StockDetailActivity.start(context, cell!!.baseStockForBlock)
        }

        fun setBlockListener(blockListener: BlockListener) {
            this.blockListener = blockListener
        }

        override fun getFirstColumnWidth(): Int {
            // On a 1080-pixel screen, 0.360 × 1080 = 388.8, which is truncated to 388.
            return (0.360 * getScreenWidth()).toInt()
        }

        override fun isVisibleLeftImageView(): Boolean {
            return false
        }
    }
}
