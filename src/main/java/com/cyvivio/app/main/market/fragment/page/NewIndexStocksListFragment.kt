/*
 * Shows a sortable, paged list of constituent stocks for a market block or index, loaded through
 * StocksViewModel. readBundle turns the creation arguments into a SimpleStock and a page size,
 * initLayout builds the shared SortParams, and initChildData subscribes to two LiveData lists
 * before issuing the first request. Sorting, paging and the scheduled refresh all change
 * sortParams before they call requestApi or requestTimingUpdateApi. Those calls force-unwrap
 * sortParams, so initLayout must run before any request is made.
 */
package com.cyvivio.app.main.market.fragment.page

import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ListView

import androidx.lifecycle.ViewModelProvider

import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.entity.HotStock
import com.cyvivio.app.main.api.entity.GddQuotation
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.fragment.AbsBasicListStockQuoteFragment
import com.cyvivio.app.main.market.fragment.viewmodel.StocksViewModel
import com.cyvivio.app.widget.quote.SortType
import com.cyvivio.common.AppUtil
import com.cyvivio.common.BUtils

import net.valvarex.quote.list.DataCell
import net.valvarex.quote.list.QuoteTitleCell
import net.valvarex.quote.list.ViewCell
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.SortParams
import net.valvarex.quote.sdk.Utils
import net.valvarex.toolkit.log.LogUtils

class NewIndexStocksListFragment : AbsBasicListStockQuoteFragment<GddQuotation>() {

    private val viewModel by lazy { ViewModelProvider(this).get(StocksViewModel::class.java) }

    private var sortParams: SortParams? = null

    private var stock: SimpleStock? = null
    /**
     * Gates the periodic refresh in onScheduled. It is read from the arguments with a default of
     * true and is set back to true whenever the fragment is shown.
     */
    private var needGetDataCreating = true

    private var hotStock: HotStock? = null

    private var sortTypeString: String = SortType.SortUtil.getSortType(2)


    /**
     * Taken from the "flag" argument. When it is above zero it replaces getRequestCount as the
     * page size, and initChildData calls requestApi directly instead of request(0).
     */
    private var pageCount = 0

    companion object {
        /**
         * The bundle keys here must match the ones readBundle reads.
         */
        fun create(marketId: Int, code: String, count: Int, needGetDataCreating: Boolean) = NewIndexStocksListFragment().apply {
            arguments = Bundle().apply {
                putInt("arg", marketId)
                putString("arg_two", code)
                putInt("flag", count)
                putBoolean("need_request_data", needGetDataCreating)
            }
        }

        /**
         * With an empty bundle, readBundle gets market id 0, a null code and needGetDataCreating
         * true, so requestByBlock is expected to supply the real stock later.
         */
        fun create() = NewIndexStocksListFragment().apply { arguments = Bundle() }
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.let {
            val marketId = it.getInt("arg")
            val code = it.getString("arg_two")
            val flag = it.getInt("flag")
            needGetDataCreating = it.getBoolean("need_request_data", true)
            // The exchange id is derived from the market id, so only the market and code need to
            // be passed in.
            stock = SimpleStock( Utils.getExchangeIdBy(marketId), marketId, code)
            pageCount = flag
        }
    }

    override fun getIsStartFun(): Boolean {
        return true
    }

    override fun getTitleStringArrayId(): Int {
        return com.cyvivio.R.array.gdd_constituent_stock_list_titles
    }

    /**
     * Moves the request window to the given range, then fetches the ranking and the block quote.
     */
    override fun request(begin: Int, count: Int) {
        sortParams?.begin = begin
        sortParams?.count = count
        requestApi()
    }

    override fun isHeaderDividersEnabled(): Boolean {
        return false
    }

    override fun initLayout(view: View?) {
        super.initLayout(view)

        // The count falls back to getRequestCount when pageCount is zero or negative; for example,
        // pageCount 20 gives 20 rows per request.
        sortParams = SortParams(desc = true, begin = 0,
            count = if (pageCount <= 0) getRequestCount() else pageCount)
    }

    override fun initChildData() {
        super.initChildData()

        // the block itself is shown as the first row
        viewModel.constituentStockList.observe(this) {
            // When a block is set, its own quote becomes row 0. For example, 20 constituents give
            // 21 rows. An empty result with no block leaves the list untouched.
            val list = ArrayList<GddQuotation>()
            hotStock?.let { hotStock ->
                val quotation = GddQuotation()
                quotation.copy(hotStock)
                list.add(0, quotation)
            }

            list.addAll(it)
            if (list.isNotEmpty()) {
                onUpdateDataList(list, 0, "success")
            }
        }
        // The update path replaces the adapter contents in place instead of appending. If nothing
        // is left, the empty state is shown.
        viewModel.constituentStockUpdateList.observe(this) {
            val list = ArrayList<GddQuotation>()
            hotStock?.let { hotStock ->
                val quotation = GddQuotation()
                quotation.copy(hotStock)
                list.add(0, quotation)
            }

            list.addAll(it)
            if (list.isNotEmpty()) {
                mAdapter.updateList(list, false)
                mAdapter.notifyDataSetChanged()
            } else {
                onUpdateEmptyList("")
            }
        }
        headerLayout
        if (pageCount > 0) {
            sortParams?.count = pageCount
            requestApi()
        } else {
            request(0)
        }

        setTitleCellBySortType(2, 1)
    }

    /**
     * Switches the list to a block: the stock key is rebuilt from the block's market and code, and
     * later results get the block prepended.
     */
    fun requestByBlock(hotStock: HotStock) {
        this.hotStock = hotStock
        stock = SimpleStock( Utils.getExchangeIdBy(hotStock.BlockMarket),
            hotStock.BlockMarket,
            hotStock.BlockCode)
        request(0)
    }

    /**
     * Throws if sortParams is still null, meaning initLayout has not run yet. Each call also
     * refreshes the block's own quote.
     */
    private fun requestApi() {
        stock?.let { viewModel.requestConstituentStockRanking(it,sortTypeString,sortParams!!,false) }

        requestBlockData()
    }

    /**
     * Same as requestApi, except the ranking request is sent with its final flag set to true.
     */
    private fun requestTimingUpdateApi() {
        stock?.let {viewModel.requestConstituentStockRanking(it,sortTypeString,sortParams!!,true)  }

        requestBlockData()
    }

    private fun requestBlockData(){
        hotStock?.let {
                viewModel.requestBlockData(it)
        }
    }

    override fun handleConvertQuoteCell(cellType: ViewCell?, quotation: GddQuotation, line: Int, flag: Int, titleName: String?, cell: DataCell, type: Int) {
        // For flag -1 the cell carries the whole quotation with fixed extra settings. Every other
        // cell is filled by the subject-quotation handler.
        if (flag == -1) {
            cell.apply {
                this.extra = quotation
                this.extraParams = 0
                this.symbolFlag = 1
            }
        } else {
            handleSubjectQuotationDataCell(cell, titleName, quotation)
        }
    }

    override fun setListViewHeight(listView: ListView, count: Int) {
        // Height is rows times (item plus divider) plus the header. For example, itemHeight 100,
        // divider 1, 10 rows and header 50 give 1060. Nothing changes when layoutParams is null.
        val height = (itemHeight + listView.dividerHeight) * count + headerLayout.height
        val params = listView.layoutParams
        if (params != null) {
            params.height = height
        }
    }

    override fun setEmptyState() {
        if (isInitDone) {
            mLoadingHelper.setAllNoneState()
        }
    }

    override fun setErrorState() {
        if (isInitDone) {
            mLoadingHelper.setAllNoneState()
        }
    }

    override fun onLoadMore() {
        super.onLoadMore()
        // The next page starts right after the rows already loaded.
        sortParams?.begin = lineCount
    }

    override fun onSort(view: QuoteTitleCell, data: String, type: Int) {
        super.onSort(view, data, type)
        sortParams?.begin = 0

        sortParams?.count = getRequestCount()
        // A sort type of 0 is mapped to 1 before it is converted to a sort string. Paging restarts
        // at 0 with the default count.
        sortTypeString = SortType.SortUtil.getSortType(if (type == 0) 1 else type)
        when (data) {
            "D" -> sortParams?.desc = true
            "A" -> sortParams?.desc = false
        }

        requestApi()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val stockList = arrayListOf<BaseStock>()
        list.forEach {
            stockList.add(BaseStock(it.market_id, it.code))
        }
        // Builds the swipe list from every loaded row and passes position - 1 as the start index.
        StockDetailActivity.start(context, Bundle(), stockList, position - 1, "")
    }

    override fun onScrollTopForChild(p0: AbsListView?, y: Int, oldY: Int, p3: Int) {
        super.onScrollTopForChild(p0, y, oldY, p3)
        LogUtils.DEBUG.i("滑动到顶部了")
        // Tells the enclosing scroll container it may intercept touches again once the list
        // reaches its top.
        AppUtil.sendLocalBroadcast(context, "Allow ScrollView Intercept")
    }

    override fun onRefresh() {
        super.onRefresh()
        AppUtil.sendLocalBroadcast(context, "Allow ScrollView Intercept")
    }

    override fun getFirstTitleWidth(): Int {
        return (BUtils.getWidth() * 0.35f).toInt()
    }

    // periodic refresh while the fragment is visible
    override fun onScheduled() {
        super.onScheduled()
        // The refresh runs only while the fragment is visible and the flag is set.
        if (isFragmentShown && needGetDataCreating) {
            releaseAll()
            LogUtils.DEBUG.d("成分股", "刷新[${stock?.key}]成分股，当前可见状态：${isFragmentShown}, ${needGetDataCreating}")
        }
    }

    // reload all currently loaded rows from the start
    private fun releaseAll() {
        sortParams?.begin = 0
        // Reloads every row shown so far in a single request. For example, after two pages of 20
        // it asks for begin 0 and count 40.
        sortParams?.count = lineCount

        requestTimingUpdateApi()
    }

    override fun onFragmentShown(firstShow: Boolean) {
        super.onFragmentShown(firstShow)
        // Re-enables the scheduled refresh each time the fragment becomes visible.
        needGetDataCreating = true
    }

}
