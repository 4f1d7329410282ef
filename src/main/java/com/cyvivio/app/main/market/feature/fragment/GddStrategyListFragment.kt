/*
 * Shows a pageable list of CommodityMoneyFlow rows that refreshes on a timer, with its source
 * types taken from the parent StrategyProvider. Requests go through GddStrategyModel. In initData,
 * its LiveData result either replaces the whole list (refresh) or goes to the base class's page,
 * error or empty handlers. The sortType and desc fields feed the request parameters, the
 * title-cell arrows and the local comparator, and onSort resets them before calling super. In
 * monitor mode, set by a bundle flag, the parent's monitor types are requested instead of a single
 * type.
 */
package com.cyvivio.app.main.market.feature.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ListView

import androidx.lifecycle.ViewModelProvider

import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.api.entity.GddQuotation
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.feature.entity.CommodityMoneyFlow
import com.cyvivio.app.main.market.fragment.AbsBasicListStockQuoteFragment
import com.cyvivio.app.main.market.fragment.DataCellHelper
import com.cyvivio.app.main.market.quotation.Stocks

import net.valvarex.quote.list.DataCell
import net.valvarex.quote.list.QuoteTitleCell
import net.valvarex.quote.list.ViewCell
import net.valvarex.toolkit.ListUtils
import net.valvarex.toolkit.UIUtils

open class GddStrategyListFragment : AbsBasicListStockQuoteFragment<CommodityMoneyFlow>() {
    /**
     * Set only from the bundle in readBundle; when true, requestData asks the parent for
     * getMonitorTypes instead of wrapping getType in a one-element array.
     */
    private var isMonitorList: Boolean = false

    /**
     * Scoped to this fragment, so the observer in initData and every request share one model
     * instance.
     */
    private val gddStrategyModel: GddStrategyModel by lazy {
        ViewModelProvider(this).get(GddStrategyModel::class.java)
    }

    /**
     * Sort key sent with each request and used by sort(); 1 selects riseRange, the same field the
     * comparator falls back to.
     */
    private var sortType = 1
    /**
     * onSort sets 1 for key "D", 0 for "A" and 2 otherwise; sort() treats only 1 as descending.
     */
    private var desc = 1

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        if (bundle != null) {
            isMonitorList = bundle.getBoolean(ARG_TWO)
        }
    }

    override fun initLayout(view: View) {
        // Set ahead of super.initLayout so the direction is already known when the base layout is
        // built.
        setMDesc(desc)
        super.initLayout(view)
        mListView.mFooterCell.hideFooterContentView()
        mLoadingHelper.setErrorViewText(R.string.commodity_money_float_error_tip)
    }

    override fun initData() {
        super.initData()
        gddStrategyModel.commodityMoneyFlowList.observe(this) {
            // Refresh results replace the whole list and skip the error and empty handling and the
            // loading-window dismissal below.
            if (it.isRefresh) {
                update(it.dataList.toMutableList(), false, null)
            } else {
                // Non-empty data is shown even when code is nonzero; an empty list with code 0 is
                // shown as the empty state.
                if (it.dataList.isNotEmpty()) {
                    onUpdateDataList(it.dataList, 0, "")

                } else if (it.code != 0) {
                    onUpdateError(it.code, it.message)
                } else {
                    onUpdateEmptyList(it.message)
                }
                // Only paged results dismiss the parent's loading window; without a
                // StrategyProvider parent the observer returns here.
                val parentFragment = (parentFragment as? StrategyProvider) ?: return@observe
                val window = parentFragment.getLoadingWindow()
                window?.dismiss()
            }
        }
    }

    /**
     * After a delay of 200, copies the current rows, reorders them with sort() and pushes them to
     * the adapter; an empty list is left as is.
     */
    private fun resortList() {
        post({
            val list = mutableListOf<CommodityMoneyFlow>()
            val oldList = getList()
            list.addAll(oldList)
            if (list.isNotEmpty()) {
                sort(list)
                mAdapter.updateList(list, false)
                mAdapter.notifyDataSetChanged()
            }
        }, 200)
    }

    override fun onQuoteTitleCellInit(viewCell: ViewCell?, first: Boolean) {
        super.onQuoteTitleCellInit(viewCell, first)
        if (viewCell is QuoteTitleCell) {
            if (first) {
                viewCell.mSortView?.visibility = View.GONE
            } else {
                // Only the title whose sort key matches the active sortType shows an arrow,
                // pointing in the desc direction.
                if (sortType == viewCell.sortType) {
                    viewCell.setSortUpDown(desc)
                }
            }
        }
    }

    override fun request(begin: Int, count: Int) {
        requestData(begin, count, false)
    }

    private fun requestData(
        begin: Int,
        count: Int,
        refreshed: Boolean
    ) {
        // Without a StrategyProvider parent, or when it supplies no types, nothing is requested.
        val fragment = parentFragment
        if (fragment is StrategyProvider) {
            val type = fragment.getType()
            val requestTypes = if (!isMonitorList) {
                arrayOf(type)
            } else {
                fragment.getMonitorTypes()
            }
            val minute = fragment.getTimeSeconds()
            if (requestTypes.isNotEmpty()) {
                // A timed refresh asks for count rows from the top and is dropped when count is 0.
                if (refreshed) {
                    if (count == 0) {
                        return
                    }
                    gddStrategyModel.refreshData(
                        requestTypes,
                        minute,
                        sortType,
                        desc,
                        count
                    )
                } else {
                    // Paging asks for every row from 0 to the end of the page: begin 20 with count
                    // 20 requests 40 rows.
                    gddStrategyModel.requestStocks(
                        requestTypes,
                        minute,
                        sortType,
                        desc,
                        begin + count
                    )
                }
            }

        }
    }

    override fun handleConvertQuoteCell(
        cell: ViewCell?,
        data: CommodityMoneyFlow,
        row: Int,
        column: Int,
        title: String?,
        targetDataCell: DataCell,
        sortType: Int
    ) {
        // Column -1 carries a GddQuotation and a 1-based rank, so row 0 is ranked 1.
        if (column == -1) {
            val quotation = GddQuotation()
            quotation.market_id = data.market
            quotation.code = data.code
            quotation.name = data.name
            quotation.mark = Stocks.getMarkString(data.market)
            targetDataCell.extra = quotation
            targetDataCell.extraParams = row + 1
        } else {
            // Other columns map to a field key that DataCellHelper uses to fill the cell; columns
            // past 8 get -1.
            val field = getSortKeyByPosition(column)
            DataCellHelper.handleStrategyQuotation(
                context,
                field,
                targetDataCell,
                data
            )
        }
    }

    override fun getFirstTitleWidth(): Int {
        // For example, a screenWidth of 1080 gives 432.
        return (screenWidth * 0.4f).toInt()
    }


    override fun needRefreshView(): Boolean {
        return false
    }

    override fun onScrollBottomForChild(
        view: AbsListView?,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
    }

    override fun setLoadingState() {
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val newList = mutableListOf<BaseStock>()
        val list = getList()
        list.forEach {
            newList.add(
                BaseStock(
                    it.market,
                    it.code
                )
            )
        }
        // The whole list is passed so the detail screen can move between stocks; the clicked index
        // is position minus one.
        StockDetailActivity.start(context, Bundle(), newList, position - 1, "")
    }

    override fun onSort(
        titleCell: QuoteTitleCell,
        key: String,
        sort: Int
    ) {
        // Rows are cleared first so the old order is gone before super.onSort runs with the new
        // sortType and desc.
        clear()
        sortType = sort
        desc = if (key == "D") {
            1
        } else if (key == "A") {
            0
        } else {
            2
        }
        super.onSort(titleCell, key, sort)
    }

    override fun clear() {
        // Before the view is ready, the call reschedules itself every 500 until isInitDone is
        // true.
        if (isInitDone) {
            if (mCells == null) {
                mCells = ArrayList()
            } else {
                mCells.clear()
            }
            mAdapter.updateList(emptyList(), false)
            setListViewHeight(mListView as ListView, 0)
        } else {
            postDelayed({
                clear()
            }, 500)
        }
    }

    override fun getEmptyDrawable(): Drawable {
        return UIUtils.getDrawableByAttr(context, R.attr.gdd_strategy_stocks_list_empty)
    }

    override fun getErrorDrawable(): Drawable {
        return UIUtils.getDrawableByAttr(context, R.attr.gdd_strategy_stocks_list_error)
    }

    //定时刷新
    override fun onScheduled() {
        // Requests the currently shown line count from the top, so the result replaces the list
        // rather than appending to it.
        requestData(0, lineCount, true)
    }

    private fun sort(data: List<CommodityMoneyFlow>) {
        if (data.isEmpty()) {
            return
        }
        // Only desc 1 gives descending order; 0 and 2 both sort ascending, and any sortType
        // outside 1 to 5 falls back to riseRange.
        ListUtils.sort(data) { o1, o2 ->
            if (sortType == 1) {
                if (desc == 1) {
                    java.lang.Double.compare(o2.riseRange, o1.riseRange)
                } else {
                    java.lang.Double.compare(o1.riseRange, o2.riseRange)
                }
            } else if (sortType == 2) {
                if (desc == 1) {
                    java.lang.Double.compare(o2.price, o1.price)
                } else {
                    java.lang.Double.compare(o1.price, o2.price)
                }
            } else if (sortType == 3) {
                if (desc == 1) {
                    java.lang.Double.compare(o2.volumeRate, o1.volumeRate)
                } else {
                    java.lang.Double.compare(o1.volumeRate, o2.volumeRate)
                }
            } else if (sortType == 4) {
                if (desc == 1) {
                    java.lang.Double.compare(o2.amount, o1.amount)
                } else {
                    java.lang.Double.compare(o1.amount, o2.amount)
                }
            } else if (sortType == 5) {
                if (desc == 1) {
                    java.lang.Double.compare(o2.tradeRate, o1.tradeRate)
                } else {
                    java.lang.Double.compare(o1.tradeRate, o2.tradeRate)
                }
            } else {
                if (desc == 1) {
                    java.lang.Double.compare(o2.riseRange, o1.riseRange)
                } else {
                    java.lang.Double.compare(o1.riseRange, o2.riseRange)
                }
            }
        }

    }
    override fun getTitleGravity(sortType: Int): Int? {
        // Titles with sort key -1 align to the start; all others keep the base alignment.
        return when (sortType) {
            -1 -> Gravity.START
            else -> super.getTitleGravity(sortType)
        }
    }

    private fun getSortKeyByPosition(index: Int): Int {
        return when (index) {
            0 -> 2
            1 -> 3
            2 -> 13
            3 -> 12
            4 -> 14
            5 -> 15
            6 -> 16
            7 -> 18
            8 -> 19
            else -> -1
        }
    }

    override fun getTitleStringArrayId(): Int {
        return R.array.gdd_strategy_list_titles
    }

    override fun getHeadTag(): String {
        return "TAG_HS_RANKING"
    }

    override fun isAlwaysShowingFooter(): Boolean {
        return true
    }

    override fun isLoadingMoreEnable(): Boolean {
        return true
    }

    /**
     * Page size; requestStocks receives begin plus this value as its row count.
     */
    override fun getRequestCount(): Int {
        return 20
    }

    override fun getStartTime(): Long {
        return 5000L
    }


    companion object {
        /**
         * Bundle key for the monitor flag; GddStrategyMonitorFragment writes the same literal.
         */
        private const val ARG_TWO = "arg_two"
    }

     override fun getIntervalTime(): Long {
        return 5000L
    }
    override fun getIsStartFun(): Boolean {
        return true
    }

}
