/*
 * Shows a sortable quote list of subjects of the type passed in as an argument, and loads its data
 * through BullishStockSubjectViewModel. A full load fills the adapter, broadcasts the first row as
 * the current selection and reports the row count to the parent through Interaction. Timed
 * refreshes reuse the same request with an update flag, and their rows are merged into the
 * existing list. Clicking a row or changing the sort sends the selection broadcast and moves the
 * row highlight. initChildData must run first, because it creates the sortParams that every
 * request dereferences.
 */
package com.cyvivio.app.main.market.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.market.viewmodel.BullishStockSubjectViewModel
import com.cyvivio.common.AppUtil
import com.tencent.bugly.crashreport.CrashReport
import java.util.Date
import net.valvarex.quote.list.DataCell
import net.valvarex.quote.list.QuoteRow
import net.valvarex.quote.list.QuoteTitleCell
import net.valvarex.quote.list.ViewCell
import net.valvarex.quote.sdk.PluginSortParams
import net.valvarex.quote.sdk.SubjectType
import net.valvarex.quote.sdk.entity.BullishStockSubject
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.AvoidDoubleClickListener
import net.valvarex.toolkit.log.LogUtils

/**
 * description 牛股题材列表
 */
class BullishStockSubjectListFragment : AbsBasicListStockQuoteFragment<BullishStockSubject>() {

    /**
     * Holds one of the companion tags and is read from the arguments. Any other value maps to
     * SubjectType.Others, and then no request is made.
     */
    private var type = ALL

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Becomes null if the parent does not implement Interaction, and row-count reports are
        // then skipped.
        mInteraction = parentFragment as? Interaction
    }

    private val viewModel: BullishStockSubjectViewModel by lazy {
        ViewModelProvider(this).get(BullishStockSubjectViewModel::class.java)
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        if (bundle != null) {
            // If there is no bundle or no "arg" key, the list stays on ALL.
            type = bundle.getString("arg",ALL)
        }
    }

    override fun initChildData() {
        super.initChildData()
        removeRefreshView()
        viewModel.bullishStockSubjectList.observe(this, {
            if (it.isNotEmpty()) {
                val intent = Intent()
                intent.action = "bullish_stock_subject_select"
                val bundle = Bundle()//存放数据
                // Sends the same keys as onItemClick, so listeners treat the loaded first row like
                // a click on it. Null market or id values are sent as 0.
                bundle.putInt("arg", it[0].blockMarket ?: 0)
                bundle.putString("arg_two", it[0].blockCode)
                bundle.putInt("flag", it[0].blockId ?: 0)
                intent.putExtras(bundle)
                AppUtil.sendLocalBroadcast(context, intent)
                onUpdateDataList(it, 0, "success")
                mInteraction?.onUpdateBlockList(it.count())
            } else {
                // An empty result sends a separate action instead of a selection.
                AppUtil.sendLocalBroadcast(context, "bullish_stock_subject_empty")
            }
        })
        viewModel.bullishStockSubjectUpdateList.observe(this,{
            // Checks the adapter's current list, not the update. Timed updates are therefore
            // ignored until a full list has been shown.
            if (list?.isNotEmpty() == true) {
                mAdapter.updateList(it,false)
                mAdapter.notifyDataSetChanged()
            }
        })
        // Must be assigned before requestApi, because requestApi dereferences sortParams with !!.
        sortParams = PluginSortParams(1, true, 0, requestCount)
        requestApi()
        setTitleCellBySortType(1, 1)
    }

    private fun requestApi() {
        val blockType = when (type) {
            ALL -> SubjectType.All
            COMMON -> SubjectType.Common
            MAIN -> SubjectType.Main
            else -> SubjectType.Others
        }
        if (blockType != SubjectType.Others)
            // The final false asks for a full list, which is delivered to bullishStockSubjectList.
            viewModel.requestBullishStockSubjectList(getNewTradingDayTime(), blockType, sortParams!!, false)
    }

    private fun requestTimingUpdateApi() {
        val blockType = when (type) {
            ALL -> SubjectType.All
            COMMON -> SubjectType.Common
            MAIN -> SubjectType.Main
            else -> SubjectType.Others
        }
        if (blockType != SubjectType.Others)
            // The same request as requestApi, except that true routes the result to
            // bullishStockSubjectUpdateList for in-place merging.
            viewModel.requestBullishStockSubjectList(getNewTradingDayTime(), blockType, sortParams!!, true)
    }

    private var mInteraction: Interaction? = null

    /**
     * Left empty because loading goes through the view model, not through the base class's paging
     * call.
     */
    override fun request(begin: Int, count: Int) {
    }

    override fun handleConvertQuoteCell(cell: ViewCell?, data: BullishStockSubject, row: Int, position: Int, title: String?, targetDataCell: DataCell, sortType: Int) {
        // A position of -1 marks a cell that carries the whole row: it stores the data item and a
        // 1-based row number as extras.
        if (position == -1) {
            targetDataCell.apply {
                extra = data
                extraParams = row + 1
            }
        }else{
            handleBullishStockSubjectDataCell(targetDataCell, title, data)
        }
    }

    override fun setListViewHeight(listView: ListView, count: Int) {
        // Sizes the list to show every row. For example, item height 100, divider 1, 5 rows and
        // header 120 give (100+1)*5+120 = 625.
        val height = (itemHeight + listView.dividerHeight) * count + headerLayout.height
        listView.layoutParams?.apply {
            this.height = height
        }
    }

    override fun setEmptyState() {
        // Empty and error results both show the same none state, and only after initialisation has
        // finished.
        if (isInitDone()) mLoadingHelper.setAllNoneState()
    }

    override fun setErrorState() {
        if (isInitDone()) mLoadingHelper.setAllNoneState()
    }

    override fun getIsStartFun(): Boolean {
        return true
    }

    override fun getRequestCount(): Int {
        return 1000
    }

    override fun getIntervalTime(): Long {
        return 6000L
    }

    override fun getTitleStringArrayId(): Int {
        return R.array.gdd_bullish_stock_subject_list_titles
    }

    override fun isHeaderDividersEnabled(): Boolean {
        return false
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val intent = Intent()
        intent.action = "bullish_stock_subject_select"
        val bundle = Bundle()//存放数据
        try {
            // Position 0 is the header row, so the data index is one less. An out-of-range index
            // is logged and reported, and the broadcast is still sent with whatever the bundle
            // holds.
            bundle.putInt("arg", list[position-1].blockMarket ?: 0)
            bundle.putString("arg_two", list[position-1].blockCode)
            bundle.putInt("flag", list[position-1].blockId ?: 0)
        } catch (e: Exception) {
            LogUtils.ERROR.e("NewStockQuoteFrag", "点击[龙头题材]数据异常，原因是：$e",e)
            CrashReport.postCatchedException(Throwable("点击[龙头题材]数据异常，原因是：$e"))
        }
        intent.putExtras(bundle)
        AppUtil.sendLocalBroadcast(context, intent)
        onItemSelected(position)
    }

    private fun onItemSelected(position: Int) {
        // Runs after the current layout pass so that the row views exist.
        post {
            try {
                // Position 0 means no row is highlighted, so every row is painted transparent.
                val color = if (position == 0) Color.TRANSPARENT else UIUtils.getColorByAttr(context, R.attr.gdd_bullish_stock_subject_list_selected)
                val childCount = mAdapter.listView.childCount
                // Child 0 is skipped as the header. Only the child whose index equals position
                // gets the selected colour on all its cells.
                for (i in 1 until childCount) {
                    val view: View = mAdapter.listView.getChildAt(i)
                    (view as QuoteRow).children.forEach {
                        it.setBackgroundColor(if (i == position) color else Color.TRANSPARENT)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onFinalUpdateInvoked(thisCells: List<BullishStockSubject>?, append: Boolean) {
        super.onFinalUpdateInvoked(thisCells, append)
        // After each final list update, the first data row is highlighted to match the first-row
        // broadcast.
        onItemSelected(1)
    }

    /**
     * 获取最新交易日日期（单位：秒）
     */
    private fun getNewTradingDayTime():Long{
        // Uses the current trade day from the market snapshot, or today's zero time when there is
        // no snapshot.
        val marketSnapshot = MarketUtils.get(0)
        val time = when(marketSnapshot == null){
            true -> DateTimeUtils.getZeroTime(Date())
            false -> DateTimeUtils.getDate(DateTimeUtils.getLocalTime(marketSnapshot.currentTradeDay,"yyyy-MM-dd 00:00:00"),"yyyy-MM-dd 00:00:00")
        }
        // 加 8 小时偏移
        return (time + 28800000)/1000
    }

    override fun createFirstTitle(ctx: Context?, title: String?, position: Int): ViewCell {
        // The click listener does nothing, which makes the first title inert. Its sort indicator
        // is hidden below.
        return QuoteFirstTitleViewCell({it.setOnClickListener(object : AvoidDoubleClickListener(){
            override fun onAvoidDoubleClick(v: View?) {}
        })}, title ?: "", 0, 0).also {
            it.createCellView(context)
            it.mSortView.visibility = View.GONE
        }
    }

    override fun setListViewFirstTitleSortDrawable(drawable: Drawable?, sortType: Int, defaultId: Int) {
        // Always passes null, so the first column never shows a sort drawable.
        super.setListViewFirstTitleSortDrawable(null, sortType, defaultId)
    }

    override fun onSort(titleCell: QuoteTitleCell, sortValue: String, sortType: Int) {
        super.onSort(titleCell, sortValue, sortType)
        // A new sort always starts from the first row. A sortType of 0 keeps the previous sort
        // settings.
        sortParams?.begin = 0
        if (sortType != 0) {
            sortParams?.count = requestCount
            sortParams?.sortType = sortType
            // "D" sorts descending and "A" ascending. Any other value leaves the direction
            // unchanged.
            if ("D" == sortValue) {
                sortParams?.isDesc = true
            } else if ("A" == sortValue) {
                sortParams?.isDesc = false
            }
        }
        requestApi()
        // Clears the row highlight, because the row order is about to change.
        onItemSelected(0)
    }

    override fun getTitleLayoutBackground(): Int {
        return UIUtils.getColorByAttr(context, R.attr.gdd_bullish_stock_subject_line)
    }

    interface Interaction{
        fun onUpdateBlockList(count: Int)
    }

    private var sortParams: PluginSortParams? = null


    override fun onScheduled() {
        super.onScheduled()
        releaseAll()
    }

    private fun releaseAll() {
        sortParams?.begin = 0
        // A timed refresh asks for lineCount rows from the start, instead of the full requestCount
        // of 1000.
        sortParams?.count = lineCount
        requestTimingUpdateApi()
    }

    companion object {
        /**
         * These tags are stored under "arg" by create, read back by readBundle, and passed by the
         * parent tab fragment.
         */
        const val ALL = "BULLISH_STOCK_SUBJECT_ALL"
        const val MAIN = "BULLISH_STOCK_SUBJECT_MAIN"
        const val COMMON = "BULLISH_STOCK_SUBJECT_COMMON"

        fun create(type: String): BullishStockSubjectListFragment {
            val args = Bundle()
            args.putString("arg",type)
            val fragment = BullishStockSubjectListFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
