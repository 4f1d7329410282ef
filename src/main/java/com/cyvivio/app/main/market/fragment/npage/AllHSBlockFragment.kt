/*
 * Shows a three-tab list of Shanghai/Shenzhen blocks and swaps it with a list of one block's
 * constituent stocks, both kept in two stacked containers. HSBlockListViewModel is taken from the
 * activity, so this fragment and its nested HSBlockStockQuoteFragment share one instance. A tab
 * picks a block id that the nested list uses for its ranking request. Tapping a row's first column
 * posts a true BlockOperation, and the observer in initData then shows the constituents; a tab
 * change, returnBlockList or the local broadcast posts false to show the list again.
 */
package com.cyvivio.app.main.market.fragment.npage

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.entity.HotStock
import com.cyvivio.app.main.market.entity.BlockOperation
import com.cyvivio.app.main.market.fragment.MoreHotStockQuoteFragment
import com.cyvivio.app.main.market.fragment.page.NewIndexStocksListFragment
import com.cyvivio.app.main.market.viewmodel.HSBlockListViewModel
import com.cyvivio.common.BroadcastRegister
import com.cyvivio.util.setCustomTab
import com.google.android.material.tabs.TabLayout
import net.valvarex.toolkit.UIUtils

/**
 * 沪深全部模块 区块
 * 行业/概念/地域
 */
class AllHSBlockFragment : BaseFragment() {
    private val blockViewModel by lazy { ViewModelProvider(requireActivity()).get(HSBlockListViewModel::class.java) }
    private var mBlockId = 0
    private var blockListFragment: Fragment? = null
    private var newIndexStocksListFragment: NewIndexStocksListFragment? = null
    private var allBlockLayout: View? = null
    private var constituentStockLayout: View? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_all_hs_block
    }
    override fun readBundle(bundle: Bundle?) {
        if (bundle != null) {
            // A missing "type" reads as 0 here, which selects the first tab below and is also
            // passed to the nested list's arguments.
            mBlockId = bundle.getInt("type")
        }
    }

    override fun initLayout(view: View?) {
        allBlockLayout = view?.findViewById(R.id.fragment_all_block)
        constituentStockLayout = view?.findViewById(R.id.fragment_constituent_stock)
        blockListFragment = HSBlockStockQuoteFragment()
        newIndexStocksListFragment = NewIndexStocksListFragment.create()
        val args = Bundle()
        args.putInt("type", mBlockId)
        blockListFragment?.arguments = args
        // Both children are added once and stay attached; switching between them only changes
        // container visibility in initData.
        childFragmentManager.beginTransaction().add(R.id.fragment_all_block, blockListFragment!!).add(R.id.fragment_constituent_stock, newIndexStocksListFragment!!).commit()

        val tablist = mutableListOf(getString(R.string.hot_industry), getString(R.string.hot_hs_concept), getString(R.string.hot_hs_area))
        for (tab in tablist) {
            // Tabs are added in this order, so positions 0, 1 and 2 match the mapping in
            // onTabSelected. Adding the first tab to an empty TabLayout selects it.
            requireView().findViewById<TabLayout>(R.id.tab_all_hs_block).addTab(requireView().findViewById<TabLayout>(R.id.tab_all_hs_block).newTab().setText(tab))
        }
        var position = 0
        // The reverse of the mapping in onTabSelected; any other id leaves tab 0 selected.
        if (mBlockId == 52000) {
            requireView().findViewById<TabLayout>(R.id.tab_all_hs_block).getTabAt(2)?.select()
            position = 2
        } else if (mBlockId == 53000) {
            requireView().findViewById<TabLayout>(R.id.tab_all_hs_block).getTabAt(1)?.select()
            position = 1
        }
        // The listener is added after the initial selection, so that selection fires no callback;
        // that is why setCustomTab is called by hand for the starting position afterwards.
        requireView().findViewById<TabLayout>(R.id.tab_all_hs_block).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Example: tapping the tab at position 1 sets mBlockId to 53000 and makes the
                // nested list request that id; a null tab falls to the else branch.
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
                val fragment = blockListFragment
                if (fragment is HSBlockStockQuoteFragment) {
                    fragment.switchBlock(mBlockId)
                }

                requireContext().setCustomTab(tab, textColor = UIUtils.getColorByAttr(context, R.attr.hy_tab_selected_text))
                // Changing tab also hides any constituent list still open.
                returnBlockList()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Clearing the custom view drops the selected colour, so only the selected tab
                // carries the custom styling.
                tab?.customView = null
            }
        })

        requireContext().setCustomTab(requireView().findViewById<TabLayout>(R.id.tab_all_hs_block).getTabAt(position), textColor = UIUtils.getColorByAttr(getContext(), R.attr.hy_tab_selected_text))

        mRegister = BroadcastRegister.registerLocal(context, { _, intent ->
            when (intent.action) {
                "action.block_constituent_stock_switch" -> {
                    returnBlockList()
                }
            }
        }, "action.block_constituent_stock_switch")
    }

    fun returnBlockList() {
        // A false status only brings the block list back, so the HotStock passed here is an empty
        // placeholder.
        blockViewModel.blockOperationStatusChange(BlockOperation(false, HotStock()))
    }

    override fun initData() {
        // A true status hides the list, shows the constituents (marked shown, so their timed
        // refresh runs) and requests them for the chosen stock.
        blockViewModel.blockOperationStatus.observe(this, Observer {
            if (it.blockOperationStatus) {
                allBlockLayout?.visibility = View.GONE
                constituentStockLayout?.visibility = View.VISIBLE
                newIndexStocksListFragment?.onFragmentShown()
                newIndexStocksListFragment?.requestByBlock(it.hotStock)
            } else {
                allBlockLayout?.visibility = View.VISIBLE
                constituentStockLayout?.visibility = View.GONE
                // Marks the constituents hidden again, pairing with onFragmentShown in the other
                // branch.
                newIndexStocksListFragment?.onFragmentHidden()
            }
        })
    }

    private var mRegister: BroadcastRegister? = null
    override fun onDestroy() {
        super.onDestroy()
        mRegister?.unregisterLocal()
        // Nulling the register makes a second onDestroy a no-op.
        mRegister = null
    }

    /**
     * Block ranking list used in the upper container; it reads its block id from the "type"
     * argument and then from switchBlock.
     */
    class HSBlockStockQuoteFragment : MoreHotStockQuoteFragment() {
        private var blockId = 54000
        private val blockViewModel by lazy { ViewModelProvider(requireActivity()).get(HSBlockListViewModel::class.java) }

        override fun readBundle(bundle: Bundle?) {
            super.readBundle(bundle)
            if (bundle != null) {
                blockId = bundle.getInt("type")
            }
        }

        override fun initChildData() {
            // Null or empty data shows the empty state with the result message; otherwise the rows
            // are passed on with 0 as the second argument.
            blockViewModel.blockList.observe(this, Observer { listData ->
                val data = listData.data
                if (data == null || data.isEmpty()) {
                    onUpdateEmptyList(listData.message)
                } else {
                    onUpdateDataList(data, 0, listData.message)
                }
            })
            blockViewModel.resultError.observe(this, Observer {
                toast(it)
            })
            super.initChildData()
        }

        override fun firstOnClick(cell: HotStock?) {
            // Opens the constituents through the shared view model; a null cell throws here.
            blockViewModel.blockOperationStatusChange(BlockOperation(true, cell!!))
        }

        override fun getFirstColumnWidth(): Int {
            // Example: a screen width of 1080 gives a first column of 388.8, truncated to 388.
            return (screenWidth * 0.36).toInt()
        }

        fun switchBlock(blockID: Int) {
            blockId = blockID
            // Reloads from the beginning for the new block id.
            request(0)
        }

        override fun request(begin: Int, count: Int) {
            // A sort type of 0 is replaced by 216 and stored in mField, so later requests reuse
            // it.
            if (mField.sortType == 0) {
                mField.sortType = 216
            }
            // begin 0 asks for a fresh ranking; any other value loads more rows starting at that
            // offset. The count argument is not used.
            if (begin == 0) {
                blockViewModel.requestBlockMerchRanking(blockId, mField.sortType, mField.desc)
            } else {
                blockViewModel.requestMoreBlockRanking(begin, blockId, mField.sortType, mField.desc)
            }
        }
    }
}
