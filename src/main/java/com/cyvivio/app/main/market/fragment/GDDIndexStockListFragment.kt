/*
 * Shows a ranked list of stocks for one market, with the kind of ranking chosen by an integer type
 * passed in the arguments. The create functions pack the type, market id, page size and flags into
 * a Bundle, and readBundle unpacks them. initChildData then derives the sort field and direction
 * from the type and wires two HSViewModel observers. Every fetch (first show, load more, a column
 * sort or the scheduled refresh) reads the shared sortParams and sortTypeString, so initChildData
 * must run before any request. Lists from hsRankings fill the list, and lists from
 * hsRankingsUpdate update the adapter only while rows are already loaded.
 */
package com.cyvivio.app.main.market.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.api.entity.GddQuotation
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.fragment.viewmodel.HSViewModel
import com.cyvivio.app.widget.quote.SortType.SortUtil
import net.valvarex.quote.list.DataCell
import net.valvarex.quote.list.QuoteTitleCell
import net.valvarex.quote.list.ViewCell
import net.valvarex.quote.sdk.SortParams
import net.valvarex.toolkit.log.LogUtils

class GDDIndexStockListFragment : AbsBasicListStockQuoteFragment<GddQuotation>() {

    /**
     * Ranking kind, one of the INDEX_STOCK_ constants. The default 0 and any unknown value use the
     * rise titles and sort field 2.
     */
    private var type = 0
    /**
     * Only its sign matters: above zero gives pages of 10 rows, otherwise 20.
     */
    private var pageCount = 0
    private var needRequestDataFirstly = false
    /**
     * When false, setListViewHeight sizes the list to fit its rows exactly; when true the base
     * class sizes it.
     */
    private var isAll = false
    private var isShowFooter = false
    /**
     * A value of 1 requests the id set [1, 1001, 7, 1008]; any other value requests that market
     * alone.
     */
    private var marketId = 1
    /**
     * Created in initChildData. request and releaseAll dereference it with !!, so calling either
     * one before then throws.
     */
    private var sortParams : SortParams? = null
    /**
     * Replaced in initChildData and onSort; this initial value matches sort field 2.
     */
    private var sortTypeString = SortUtil.getSortType(2)

    /**
     * Scoped to this fragment and created on first use, which is the observer setup in
     * initChildData.
     */
    private  val hsViewModel : HSViewModel by lazy {
        ViewModelProvider(this).get(HSViewModel::class.java)
    }

    companion object {
        const val INDEX_STOCK_ZFB = 0
        const val INDEX_STOCK_DFB = 1

        const val INDEX_STOCK_ZJB = 2
        const val INDEX_STOCK_CJB = 3
        const val INDEX_STOCK_HSB = 4
        const val INDEX_STOCK_LBB = 5
        const val INDEX_STOCK_ZSB = 6
        const val INDEX_STOCK_ZEFB = 7

        /**
         * Stores only the type, market id and footer flag, so pageCount reads back as 0 (20 rows
         * per request) and isAll as false.
         */
        fun create(marketId:Int, type: Int, isShowFooter:Boolean = false): GDDIndexStockListFragment {
            val fragment =
                GDDIndexStockListFragment()
            val bundle = Bundle()
            // These keys must match the ones read in readBundle.
            bundle.putInt("arg6", type)
            bundle.putInt("from", marketId)
            bundle.putBoolean("flag",isShowFooter)
            fragment.arguments = bundle

            return fragment
        }

        /**
         * @param marketId 市场id
         * @param type 类型
         * @param pageCount 大于0时每次请求10条，否则20条
         * @param needRequestDataFirstly 是否需要优先请求数据
         */
        fun create(marketId:Int, type: Int, pageCount: Int, needRequestDataFirstly: Boolean, isShowFooter:Boolean = false): GDDIndexStockListFragment {
            // Forwards with isAll set to false.
            return create(marketId, type, pageCount, needRequestDataFirstly,false,isShowFooter)
        }

        /**
         * @param marketId 市场id
         * @param type 类型
         * @param pageCount 大于0时每次请求10条，否则20条
         * @param needRequestDataFirstly 是否需要优先请求数据
         * @param isAll 是否显示全量数据
         */
        fun create(marketId:Int, type: Int, pageCount: Int, needRequestDataFirstly: Boolean, isAll: Boolean = false, isShowFooter:Boolean = false): GDDIndexStockListFragment {
            val fragment =
                GDDIndexStockListFragment()
            val bundle = Bundle()
            bundle.putInt("arg6", type)
            bundle.putInt("arg_two", pageCount)
            bundle.putInt("from", marketId)
            bundle.putBoolean("needRequestDataFirstly", needRequestDataFirstly)
            bundle.putBoolean("isAll", isAll)
            bundle.putBoolean("flag", isShowFooter)
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Missing keys fall back to type 0, pageCount 0, market 1 and false for each flag; a null
     * bundle leaves the field defaults in place.
     */
    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.run {
            type = getInt("arg6", 0)
            pageCount = getInt("arg_two", 0)
            marketId = getInt("from", 1)
            needRequestDataFirstly = getBoolean("needRequestDataFirstly", false)
            isAll = getBoolean("isAll",false)
            isShowFooter = getBoolean("flag",false)
        }
    }

    /**
     * INDEX_STOCK_ZFB, INDEX_STOCK_DFB and unknown types share the rise titles.
     */
    override fun getTitleStringArrayId(): Int {
        return when (type) {
            INDEX_STOCK_ZJB -> {
                R.array.index_stock_zj_titles
            }
            INDEX_STOCK_CJB -> {
                R.array.index_stock_cje_titles
            }
            INDEX_STOCK_HSB -> {
                R.array.index_stock_hs_titles
            }
            INDEX_STOCK_LBB -> {
                R.array.index_stock_lb_titles
            }
            INDEX_STOCK_ZSB -> {
                R.array.index_stock_zs_titles
            }
            INDEX_STOCK_ZEFB -> {
                R.array.index_stock_zf_titles
            }
            else -> {
                R.array.index_stock_rise_titles
            }
        }
    }

    override fun getHeadTag(): String {
        return if (type == INDEX_STOCK_HSB) "TAG_HS_RANKING_HSB" else "TAG_HS_RANKING"
    }

    override fun getRequestCount(): Int {
        return if (pageCount > 0) 10 else 20
    }

    override fun needRefreshView(): Boolean {
        return false
    }

    /**
     * Example: itemHeight 100, divider 1, 10 rows and an 80 px header give 101 * 10 + 80 = 1090.
     * If the list has no layout params, nothing changes.
     */
    override fun setListViewHeight(listView: ListView, count: Int) {
        if (!isAll){
            val height = (itemHeight + listView.dividerHeight) * count + headerLayout.height
            listView.layoutParams?.run {
                this.height = height
            }
        }else{
            super.setListViewHeight(listView, count)
        }

    }

    override fun initChildData() {
        super.initChildData()

        removeRefreshView()

        // Results are posted to the UI thread. A null list reports error code -221216, an empty
        // list reports the empty state, and any other list goes to onUpdateDataList.
        hsViewModel.hsRankings.observe(this){ list->
            post{
                when{
                    list == null ->{
                        onUpdateError(-221216, "list is null")
                    }
                    list.isEmpty()->{
                        onUpdateEmptyList("list is empty")
                    }
                    else ->{
                        onUpdateDataList(list, 0,"success")
                    }
                }
            }
        }

        // An update is applied only when rows are already shown. With none loaded it reports the
        // empty state instead, so this path never fills an empty list.
        hsViewModel.hsRankingsUpdate.observe(this){list ->
            if (getList()?.isNotEmpty() == true){
                mAdapter.updateList(list,false)
            }else{
                onUpdateEmptyList("")
            }
        }

        // The first page starts at row 0 with 10 or 20 rows, as getRequestCount decides.
        sortParams = SortParams(begin = 0, count = getRequestCount())
        // Each type picks a numeric sort field, and sortTypeString is looked up from it through
        // SortUtil. ZFB and DFB share field 2 and differ only in the direction set below.
        when (type) {
            INDEX_STOCK_ZFB,INDEX_STOCK_DFB->{
                mSortType = 2
                sortTypeString = SortUtil.getSortType(getMSortType())
            }
            INDEX_STOCK_ZJB ->{
                mSortType = 15
                sortTypeString = SortUtil.getSortType(getMSortType())
            }
            INDEX_STOCK_HSB ->{
                mSortType = 14
                sortTypeString = SortUtil.getSortType(getMSortType())
            }
            INDEX_STOCK_CJB ->{
                mSortType = 12
                sortTypeString = SortUtil.getSortType(getMSortType())
            }
            INDEX_STOCK_ZEFB ->{
                mSortType = 11
                sortTypeString = SortUtil.getSortType(getMSortType())
            }
            INDEX_STOCK_LBB ->{
                mSortType = 13
                sortTypeString = SortUtil.getSortType(getMSortType())
            }
            INDEX_STOCK_ZSB ->{
                mSortType = 18
                sortTypeString = SortUtil.getSortType(getMSortType())
            }
            else ->{
                mSortType = 2
                sortTypeString = SortUtil.getSortType(getMSortType())
            }
        }

        sortParams?.apply {
            // Every named type except DFB sorts descending. DFB and unknown types sort ascending,
            // so DFB lists the same field as ZFB in reverse order.
            isDesc = when(type){
                INDEX_STOCK_ZFB,INDEX_STOCK_ZJB,INDEX_STOCK_CJB,INDEX_STOCK_HSB,INDEX_STOCK_LBB,INDEX_STOCK_ZSB,INDEX_STOCK_ZEFB ->{
                    true
                }
                else ->{
                    false
                }
            }
        }

        // Marks the sorted column header, passing 1 for descending and 0 for ascending.
        setTitleCellBySortType(mSortType, if (sortParams?.isDesc == true) 1 else 0)
    }

    /**
     * Fetches from sortParams.begin with the current sort field and direction; callers set begin
     * and count first.
     */
    fun request(){
        if (marketId == 1){
            hsViewModel.requestSymbolRankingByMarket(intArrayOf(
                marketId, 1001, 7, 1008
            ),sortTypeString,sortParams!!)
        }else{
            hsViewModel.requestSymbolRankingByMarket(intArrayOf(
                marketId
            ),sortTypeString,sortParams!!)
        }
    }

    /**
     * 取数据的起始位置为0，数量为展示的item数量
     */
    private fun releaseAll(){
        LogUtils.DEBUG.i("个股排行定时列表数据：AdapterList:${getList().size}")
        // Re-fetches from row 0 as many rows as the line count reports: with 35 lines, begin is 0
        // and count is 35. Nothing is sent while the line count is 0, and the trailing true goes
        // to the view model.
        sortParams?.begin = 0
        sortParams?.count = getLineCount()
        if (lineCount > 0){
            if (marketId == 1){
                hsViewModel.requestSymbolRankingByMarket(intArrayOf(
                    marketId, 1001, 7, 1008
                ),sortTypeString,sortParams!!, true)
            }else{
                hsViewModel.requestSymbolRankingByMarket(intArrayOf(
                    marketId
                ),sortTypeString,sortParams!!, true)
            }

        }
    }

    /**
     * Paging does not use this hook; loads go through request() and sortParams instead.
     */
    override fun request(begin: Int, count: Int) {}

    override fun setAllNoneState(){}

    override fun onLoadMore() {
        super.onLoadMore()
        // isRequesting stops a second load while it is set. This method sets it after calling
        // request() and does not clear it.
        if (!isRequesting) {
            isGettingMore = true
            // The next page starts after the loaded rows: with 20 rows loaded, begin becomes 20,
            // and count keeps whatever value it last had.
            sortParams?.begin = getList().size
            request()
            isRequesting = true
        }
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        // Before init is done, the request is retried by posting the no-argument onFragmentShown
        // after 500 ms.
        if (isInitDone) {
            request()
        }else post({ onFragmentShown() }, 500)
    }

    override fun handleConvertQuoteCell(
        cell: ViewCell?, data: GddQuotation, row: Int, position: Int,
        title: String?, targetDataCell: DataCell, sortType: Int
    ) {
        // Position -1 is the leading cell. It carries the whole row item and a 1-based rank, so
        // row 0 shows 1. Other positions are filled from the title and the full list.
        when (position) {
            -1 -> {
                targetDataCell.extra = data
                targetDataCell.extraParams = row + 1
                targetDataCell.symbolFlag = 1
            }
            else -> {
                val indexs = list
                handleHsSubjectQuotationDataCell(
                    targetDataCell, title, data, indexs
                )
            }
        }
    }

    override fun onSort(titleCell: QuoteTitleCell, sortValue: String, sortType: Int) {
        super.onSort(titleCell, sortValue, sortType)
        // A new sort restarts from row 0 with the normal page size, replacing any count set by
        // releaseAll.
        sortParams?.begin = 0
        sortParams?.count = requestCount
        // Sort type 0 is mapped to 1 before the lookup.
        sortTypeString = SortUtil.getSortType(if (sortType == 0) 1 else sortType)
        // A sortValue other than A or D keeps the previous direction.
        when(sortValue){
            "A" ->{
                sortParams?.isDesc = false
            }
            "D" ->{
                sortParams?.isDesc = true
            }
        }
        request()
    }

    override fun getIntervalTime(): Long {
        return 5000
    }

    override fun onScheduled() {
        super.onScheduled()
        // Refreshes only while the fragment is added, initialised and shown, so no request is made
        // while it is hidden.
        if (isAdded() && isInitDone() && isFragmentShown){
            releaseAll()
        }
    }

    override fun getIsStartFun(): Boolean {
        return true
    }

    override fun isAlwaysShowingFooter(): Boolean {
        // Value of the "flag" argument.
        return isShowFooter
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val stockList = ArrayList<BaseStock>()
        // The detail screen gets every loaded stock. position - 1 shifts the list-view position,
        // which counts one row ahead of the data, to an index in stockList, so position 1 opens
        // index 0.
        list.forEach { stockList.add(BaseStock(it.market_id, it.code)) }
        StockDetailActivity.start(context, Bundle(), stockList, position - 1, "")
    }

    override fun getTitleGravity(sortType: Int): Int? {
        // Sort type -1 is aligned to the start; every other type keeps the base alignment.
        if (sortType == -1) return Gravity.START
        return super.getTitleGravity(sortType)
    }

}
