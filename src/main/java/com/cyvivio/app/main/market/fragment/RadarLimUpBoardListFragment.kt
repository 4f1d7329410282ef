/*
 * Shows a sortable, paged quote list of limit-up stocks for one request type. initLayout must run
 * before initChildData, because the requests read the shared sortParams. initChildData observes
 * two RadarViewModel streams: a full list and a timed update. It then loads the first page.
 * Paging, sorting and switchPosition each change sortParams in place and call requestApi.
 * onScheduled calls releaseAll, which re-fetches rows from the top through the update request.
 */
package com.cyvivio.app.main.market.fragment

import android.view.Gravity
import android.view.View
import android.widget.ListView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.cyvivio.R
import com.cyvivio.app.main.api.entity.LimUpBean
import com.cyvivio.app.main.api.entity.LimUpSortParams
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.viewmodel.RadarViewModel
import com.cyvivio.common.BUtils

import net.valvarex.quote.list.DataCell
import net.valvarex.quote.list.QuoteTitleCell
import net.valvarex.quote.list.ViewCell

class RadarLimUpBoardListFragment : AbsBasicListStockQuoteFragment<LimUpBean>() {
    /**
     * The one request window and sort state that every request path changes in place. It is null
     * until initLayout runs.
     */
    private var sortParams: LimUpSortParams? = null
    /**
     * Created on first use and scoped to this fragment.
     */
    private val viewModel: RadarViewModel by lazy {
        ViewModelProvider(this).get(
            RadarViewModel::class.java
        )
    }
    /**
     * One of the companion codes, set by switchPosition. The default matches tab 0.
     */
    private var reqType = LAST_LIM_UP

    override fun getTitleStringArrayId(): Int {
        return R.array.gdd_radar_lim_up_board_titles
    }

    override fun getIntervalTime(): Long {
        return 5000L
    }

    override fun getIsStartFun(): Boolean {
        return true
    }

    override fun getStartTime(): Long {
        return 5000L
    }

    override fun isHeaderDividersEnabled(): Boolean {
        return false
    }

    override fun initLayout(view: View?) {
        super.initLayout(view)
        val requestCount = requestCount
        // Default request: start at 0, fetch requestCount rows, flag true and sort type 4.
        // switchPosition restores the same defaults.
        sortParams = LimUpSortParams(0, requestCount, true, 4)
    }

    override fun initChildData() {
        super.initChildData()
        // A non-empty full result replaces the list from position 0. A null or empty result shows
        // the empty state.
        viewModel.limUpList.observe(this, Observer {
            if (!it.isNullOrEmpty()) {
                onUpdateDataList(it, 0, "success")
            } else {
                onUpdateEmptyList("")
            }
        })

        // Timed results are merged into the adapter and redrawn. An empty refresh also switches to
        // the empty state.
        viewModel.limUpUpdateList.observe(this, Observer {
            if (!it.isNullOrEmpty()) {
                mAdapter.updateList(it, false)
                mAdapter.notifyDataSetChanged()
            } else {
                onUpdateEmptyList("")
            }
        })
        request(0)
        // Marks the title cell for sort type 4 so the header matches the default sort in
        // sortParams.
        setTitleCellBySortType(4, 1)
    }

    private fun requestApi() {
        // Used for loads the user starts: the first page, paging, sorting and tab switches.
        viewModel.requestLimUpBoard(reqType, sortParams, false)
    }

    private fun requestTimingUpdateApi() {
        // Used only by releaseAll on the scheduled refresh.
        viewModel.requestLimUpBoard(reqType, sortParams, true)
    }

    override fun handleConvertQuoteCell(
        cell: ViewCell?,
        data: LimUpBean,
        row: Int,
        position: Int,
        title: String?,
        targetDataCell: DataCell,
        sortType: Int
    ) {
        // Position -1 is the fixed first column. It keeps the bean, a 1-based row number (row 0
        // shows 1) and a market mark icon, with a null market read as 0. Every other column is
        // filled by handleLimUpBoardDataCell from the whole list.
        when (position) {
            -1 -> {
                targetDataCell.extra = data
                targetDataCell.extraParams = row + 1
                targetDataCell.markBackground =
                    BUtils.getMarkIcon(Stocks.getMarkString(data.market ?: 0))
            }
            else -> {
                handleLimUpBoardDataCell(
                    targetDataCell,
                    title,
                    data,
                    list
                )
            }
        }
    }

    override fun request(begin: Int, count: Int) {
        sortParams?.begin = begin
        sortParams?.count = count
        requestApi()
    }

    override fun setListViewHeight(listView: ListView, lineCount: Int) {
        // Each line adds its item height plus one divider, then the header height is added. For
        // example, 10 lines of 60 px with 1 px dividers and an 80 px header give 690 px.
        val height =
            itemHeight * lineCount + listView.dividerHeight * lineCount + headerLayout.height
        listView.layoutParams?.height = height
    }

    override fun onLoadMore() {
        super.onLoadMore()
        // The next page starts after the rows already loaded. With 20 rows shown, begin becomes
        // 20.
        sortParams?.begin = lineCount
    }

    override fun onSort(titleCell: QuoteTitleCell, sortValue: String, sortType: Int) {
        super.onSort(titleCell, sortValue, sortType)
        // A new sort starts again at the first page.
        sortParams?.begin = 0
        sortParams?.count = requestCount
        // Sort type 0 is sent as 1. "D" sorts descending and "A" ascending. Any other value keeps
        // the previous direction.
        sortParams?.sortType = if (sortType == 0) 1 else sortType
        when (sortValue) {
            "D" -> {
                sortParams?.desc = true
            }
            "A" -> {
                sortParams?.desc = false
            }
        }
        requestApi()
    }

    fun switchPosition(position: Int) {
        // Maps tab index to request code: 0→6, 1→2, 2→3, 3→4. Any other index keeps the previous
        // code but still resets the sort and reloads.
        when (position) {
            0 -> {
                reqType = LAST_LIM_UP
            }
            1 -> {
                reqType = LAST_LIM_UP_2
            }
            2 -> {
                reqType = LAST_LIM_UP_3
            }
            3 -> {
                reqType = LAST_LIM_UP_4
            }
        }
        val requestCount = requestCount
        sortParams = LimUpSortParams(0, requestCount, true, 4)
        requestApi()
        setTitleCellBySortType(4, 1)
    }

    override fun getFirstTitleWidth(): Int {
        // The first column takes 40% of BUtils.getWidth().
        return (BUtils.getWidth() * 0.4f).toInt()
    }

    override fun onScheduled() {
        super.onScheduled()
        releaseAll()
    }

    private fun releaseAll() {
        sortParams?.begin = 0
        // The refresh starts at 0 and asks for lineCount rows, so the rows already shown come back
        // in one update request.
        sortParams?.count = lineCount
        requestTimingUpdateApi()
    }

    override fun getTitleGravity(position: Int): Int? {
        if (position == -1) {
            // Only the first column's title is aligned to START. The others use the base gravity.
            return Gravity.START
        }
        return super.getTitleGravity(position)
    }

    companion object {
        const val LAST_LIM_UP = 6
        const val LAST_LIM_UP_2 = 2
        const val LAST_LIM_UP_3 = 3
        const val LAST_LIM_UP_4 = 4
    }
}
