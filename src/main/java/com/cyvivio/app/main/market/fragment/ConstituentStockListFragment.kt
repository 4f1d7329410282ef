/*
 * Shows a paged, sortable quote list of the constituent stocks in one selected block, loaded
 * through BullishStockSubjectViewModel. The selected block comes from the bundle at first and is
 * replaced later by switchSelectBlock. Paging, sort direction and sort column are kept in
 * sortParams and sortTypeString, and every request passes them along with the block. Sorting,
 * switching block and loading more adjust these values before requesting again, while the
 * scheduled refresh re-requests every loaded row. Results arrive through two LiveData observers:
 * one replaces the list and the other updates rows in place.
 */
package com.cyvivio.app.main.market.fragment

import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ListView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.api.entity.GddQuotation
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.viewmodel.BullishStockSubjectViewModel
import com.cyvivio.app.widget.quote.SortType
import com.cyvivio.common.AppUtil
import com.cyvivio.common.BUtils
import net.valvarex.quote.list.DataCell
import net.valvarex.quote.list.QuoteTitleCell
import net.valvarex.quote.list.ViewCell
import net.valvarex.quote.sdk.SortParams
import net.valvarex.quote.sdk.entity.BullishStockSubject
import net.valvarex.toolkit.log.LogUtils

/**
 * 成份股票列表
 */

class ConstituentStockListFragment :
    AbsBasicListStockQuoteFragment<GddQuotation>() {

    companion object {
        /**
         * Writes the block's market id, code and block id under the same keys that readBundle
         * reads.
         */
        fun create(marketId: Int, code: String, blockId: Int): ConstituentStockListFragment {
            return ConstituentStockListFragment()
                .apply {
                    arguments = Bundle()
                        .apply {
                            putInt("arg", marketId)
                            putString("arg_two", code)
                            putInt("flag", blockId)
                        }
                }
        }

        fun create(): ConstituentStockListFragment {
            return ConstituentStockListFragment()
                .apply {
                    arguments = Bundle()
                }
        }
    }

    private var stock: BullishStockSubject? = null
    /**
     * Starts at sort index 2, the same index setTitleCellBySortType marks as sorted in
     * initChildData.
     */
    private var sortTypeString = SortType.SortUtil.getSortType(2)
    private var sortParams: SortParams? = null

    private val viewModel by lazy {
        ViewModelProvider(this).get(BullishStockSubjectViewModel::class.java)
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // Any non-null bundle yields a stock. With the empty bundle from create(), the stock gets
        // market 0, a null code and block id 0.
        bundle?.apply {
            val arg = getInt("arg")
            val argTwo = getString("arg_two")
            val flag = getInt("flag")
            stock = BullishStockSubject().apply {
                this.blockMarket = arg
                this.blockCode = argTwo
                this.blockId = flag
            }
        }

    }

    /**
     * Depends on initLayout having created sortParams; before that the paging values are dropped.
     */
    override fun request(begin: Int, count: Int) {
        sortParams?.begin = begin
        sortParams?.count = count
        requestApi()
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        // Defaults to a descending first page of requestCount rows.
        sortParams = SortParams(
            desc = true,
            begin = 0,
            count = requestCount
        )

    }

    override fun initChildData() {
        super.initChildData()
        viewModel.subjectQuotationList.observe(this, Observer {
            // An empty result leaves the current list untouched.
            if (it.isNotEmpty()) {
                onUpdateDataList(it, 0, "success")
            }
        })
        viewModel.subjectQuotationUpdateList.observe(this, Observer {
            // In-place updates apply only to an existing list; when none is loaded, the empty
            // state is shown instead.
            if (this.list.isNullOrEmpty()) {
                onUpdateEmptyList("")
            } else {
                mAdapter.updateList(it, false)
                mAdapter.notifyDataSetChanged()
            }
        })
        request(0)
        setTitleCellBySortType(2, 1)
    }

    override fun getTitleStringArrayId(): Int {
        return R.array.gdd_bullish_stock_subject_constituent_stock_list_titles
    }


    private fun requestApi() {
        if (stock != null) {
            // The final flag is false here; requestTimingUpdateApi sends the same request with
            // true.
            viewModel.requestConstituentStockRanking(
                stock!!,
                sortTypeString,
                sortParams!!,
                false
            )
        }
    }

    private fun requestTimingUpdateApi() {
        if (stock != null) {
            viewModel.requestConstituentStockRanking(
                stock!!,
                sortTypeString,
                sortParams!!,
                true
            )
        }
    }

    override fun handleConvertQuoteCell(
        cell: ViewCell?,
        data: GddQuotation,
        row: Int,
        position: Int,
        title: String?,
        targetDataCell: DataCell,
        sortType: Int
    ) {
        // At position -1 the cell keeps the whole quotation and a one-based row number, so row 0
        // is stored as 1. Other positions are filled from the column title.
        if (position == -1) {
            targetDataCell.extra = data
            targetDataCell.extraParams = row + 1
        } else {
            handleSubjectQuotationDataCell(
                targetDataCell,
                title,
                data
            )
        }
    }

    override fun setListViewHeight(listView: ListView, count: Int) {
        // For example, itemHeight 120, divider 1, 10 rows and an 80-pixel header give 1290.
        val totalHeight: Int =
            (itemHeight + listView.dividerHeight) * count + headerLayout.height
        val params = listView.layoutParams
        params?.height = totalHeight
    }


    override fun setEmptyState() {
        // Before initialisation completes, neither state changes the loading helper.
        if (isInitDone()) {
            mLoadingHelper.setAllNoneState()
        }
    }

    override fun setErrorState() {
        if (isInitDone()) {
            mLoadingHelper.setAllNoneState()
        }
    }

    override fun onLoadMore() {
        super.onLoadMore()
        // The next page starts at lineCount, after the rows already loaded.
        sortParams?.begin = lineCount
    }

    override fun onSort(titleCell: QuoteTitleCell, sortValue: String, sortType: Int) {
        super.onSort(titleCell, sortValue, sortType)
        sortParams?.begin = 0
        sortParams?.count = requestCount
        // A sortType of 0 maps to 1. A value other than "D" or "A" keeps the previous direction,
        // so sortType 0 with "A" requests getSortType(1) ascending from row 0.
        sortTypeString = SortType.SortUtil.getSortType(if (sortType == 0) 1 else sortType)
        if ("D" == sortValue) {
            sortParams?.desc = true
        } else if ("A" == sortValue) {
            sortParams?.desc = false
        }
        requestApi()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val stocks = ArrayList<BaseStock>()
        list.forEach {
            stocks.add(
                BaseStock(
                    it.market_id,
                    it.code)
            )
        }
        // The list carries every loaded row so the detail screen can page between them.
        // Subtracting one offsets the header row.
        StockDetailActivity.start(context, Bundle(), stocks,position - 1,"")
    }

    override fun getFirstTitleWidth(): Int {
        // For example, a width of 1080 gives 486.
        return (BUtils.getWidth()* 0.45f).toInt()
    }

    override fun isHeaderDividersEnabled(): Boolean {
        return false
    }
    override fun getIsStartFun(): Boolean {
        return true;
    }
    private fun releaseAll() {
        // Re-requests every loaded row at once: with 60 rows shown, begin is 0 and count is 60.
        // This keeps the refreshed list the same length.
        sortParams?.begin = 0
        sortParams?.count = lineCount
        requestTimingUpdateApi()
    }

    override fun onScheduled() {
        super.onScheduled()
        releaseAll()
    }

    /**
     * 切换主题
     * @param bullishStockSubject
     */
    fun switchSelectBlock(bullishStockSubject: BullishStockSubject) {
        // Resets to the first page so the new block does not inherit the previous block's offset.
        this.stock = bullishStockSubject
        sortParams?.begin = 0
        sortParams?.count = requestCount
        requestApi()
    }

    override fun onScrollTopForChild(
        view: AbsListView?,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int) {
        super.onScrollTopForChild(view, firstVisibleItem, visibleItemCount, totalItemCount)
        LogUtils.DEBUG.i("滑动到顶部了")
        // Sends the "Allow ScrollView Intercept" action when the list reaches its top; onRefresh
        // sends the same action.
        AppUtil.sendLocalBroadcast(context, "Allow ScrollView Intercept")
    }
    override fun onRefresh() {
        super.onRefresh()
        AppUtil.sendLocalBroadcast(context, "Allow ScrollView Intercept")
    }
}
