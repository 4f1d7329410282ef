/*
 * Shows a two-pane ranking list of HotStock blocks whose rows come from the blockList LiveData of
 * a fragment-scoped GddStockSelectionModel. switchData asks the model for ranking details, and the
 * observer set up in initChildData replaces both adapters' lists on each emission. After each
 * non-empty update, the first block's ID goes to the optional BlockCallBack. Tapping a column
 * title re-sorts both lists in memory using sortType and desc. Tapping a row reports that block's
 * ID and opens StockDetailActivity for it.
 */
package com.cyvivio.app.main.market.feature.fragment

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.entity.HotStock
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.adapter.MoreHotRightAdapter
import com.cyvivio.app.main.market.fragment.AbsBaseStockQuoteFragment
import com.cyvivio.app.main.market.widget.NewNestedScrollView
import com.cyvivio.app.widget.RefreshAndLoadView
import com.cyvivio.app.widget.quote.AbsSimpleLeftAdapter
import com.cyvivio.app.widget.quote.LeftAdapter
import com.cyvivio.app.widget.quote.RightAdapter
import com.cyvivio.app.widget.quote.TitleCell

import dz.astock.gdd.R

import net.valvarex.toolkit.ListUtils
import net.valvarex.toolkit.UIUtils

/**
 * 领涨板块
 */
class GddLeadRiseBlockListFragment : AbsBaseStockQuoteFragment<HotStock>() {
    /**
     * Filled in by initChildData from the parent fragment, or from the activity when there is no
     * parent; stays null when that host does not implement the interface.
     */
    private var mListener: NewNestedScrollView.OnScrollBottomListener? = null
    /**
     * Starts at 201, which sort() maps to AvgRise; unrecognised values fall back to AvgRise as
     * well.
     */
    private var sortType = 201
    // 1: descending, 0: ascending
    private var desc = 1
    /**
     * Built lazily on first use (initChildData or switchData) and scoped to this fragment, not to
     * the activity.
     */
    private val gddStockSelectionModel: GddStockSelectionModel by lazy {
        ViewModelProvider(this).get(
            GddStockSelectionModel::class.java
        )
    }

    /**
     * Gives the first column 40% of the screen width; for example, a 1080 px screen gives 432.
     */
    override fun getFirstColumnWidth(): Int {
        return (getScreenWidth() * 0.4f).toInt()
    }

    override fun needFirstTitleSort(): Boolean {
        return false
    }

    override fun initChildData() {
        // Both private helpers below return false, so load-more is always off and the refresh view
        // is always removed.
        setLoadMoreEnable(getLoadMoreEnable())
        if (!hasRefreshView()) {
            removeRefreshView()
        }
        // A host that does not implement the interface makes the cast throw, and the catch turns
        // that into null; the finally block requests focus on both list views whether or not the
        // cast worked.
        val tempListener =
            try {
                if (parentFragment == null) {
                    activity as NewNestedScrollView.OnScrollBottomListener
                } else {
                    parentFragment as NewNestedScrollView.OnScrollBottomListener
                }
            } catch (e: Exception) {
                null
            } finally {
                UIUtils.requestFocus(getLeftListView())
                UIUtils.requestFocus(getRightListView())
            }
        mListener = tempListener
        // The observer is bound to this fragment's lifecycle. Each emission replaces the lists and
        // redraws both panes, and a non-empty list reports its first block so that block is
        // selected by default.
        gddStockSelectionModel.blockList.observe(this, {
            updateList(it, false)
            leftAdapter.notifyDataSetChanged()
            rightAdapter.notifyDataSetChanged()
            if (!it.isNullOrEmpty()) {
                blockCallBack?.blockOnClickCallBack(it.first().ID)
            }
        })
    }

    override fun onRefresh(refreshView: RefreshAndLoadView?) {

    }

    override fun onLoadMore() {
    }

    /**
     * The position indexes the right adapter's list, so both panes must keep the same row order;
     * onSort sorts them together for this reason.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, postion: Int, id: Long) {
        blockCallBack?.blockOnClickCallBack((rightAdapter.getItem(postion) as HotStock).ID)

        val stockIndex = rightAdapter.list[postion]
        val list = java.util.ArrayList<BaseStock>()
        // The detail screen gets a one-element list built from the row's Market and Code, opened
        // at index 0.
        list.add(BaseStock(stockIndex.Market, stockIndex.Code))
        StockDetailActivity.start(mActivity, Bundle(), list, 0, "")
    }

    override fun createLeftAdapter(): LeftAdapter<HotStock> {
        return object : AbsSimpleLeftAdapter<HotStock>(mActivity, this@GddLeadRiseBlockListFragment) {
            override fun handleConvertItemView(leftHold: LeftViewHold?, t: HotStock?): Boolean {
                // This assumes the holder and the item are non-null; the !! operators throw
                // otherwise.
                val title = leftHold!!.itemView.findViewById<TextView>(R.id.title_id)
                val code = leftHold.itemView.findViewById<TextView>(com.cyvivio.R.id.code_id)
                val mark = leftHold.itemView.findViewById<ImageView>(com.cyvivio.R.id.mark_id)
                val leftRootLayout = leftHold.itemView.findViewById<LinearLayout>(com.cyvivio.R.id.left_root_layout_id)
                val tvSerialNumber = leftHold.itemView.findViewById<TextView>(com.cyvivio.R.id.tv_serial_number)
                mark.visibility = View.GONE
                tvSerialNumber.visibility = View.VISIBLE
                // The row number is the item's last index plus one, so the third row shows "3". If
                // an equal item appears twice, both rows show the later number.
                val index = list.lastIndexOf(t)
                tvSerialNumber.text = (index + 1).toString()
                title.text = t!!.BlockName
                code.visibility = View.GONE
                leftRootLayout.setPadding(UIUtils.dp2px(mContext, 10f),0,0,0)
                return true
            }

        }
    }

    private fun getLoadMoreEnable(): Boolean {
        return false
    }

    private fun hasRefreshView(): Boolean {
        return false
    }

    /**
     * Three data columns are shown to the right of the name column.
     */
    override fun getShowOtherColCount(): Int {
        return 3
    }

    override fun getTitleStringArrayId(): Int {
        return com.cyvivio.R.array.hot_titles
    }

    override fun createRightAdapter(): RightAdapter<HotStock> {
        return MoreHotRightAdapter(mActivity, this)
    }

    override fun onSort(titleCell: TitleCell?, sortValue: String?, sortType: Int) {
        // Only "A" gives ascending order; any other value, including null, gives descending.
        desc = if (sortValue == "A") 0 else 1
        this.sortType = sortType
        // Both lists are sorted with the same comparator so left and right rows stay aligned.
        sort(leftAdapter.list)
        sort(rightAdapter.list)
        leftAdapter.notifyDataSetChanged()
        rightAdapter.notifyDataSetChanged()
    }

    private fun sort(list: MutableList<HotStock>?) {
        // Null or empty lists are left as they are.
        if (!list.isNullOrEmpty()) {
            // Descending order swaps the operands. For example, AvgRise values 1.5 and 3.2 come
            // out as 3.2 then 1.5 when desc is 1.
            ListUtils.sort(list) { o1, o2 ->
                when (sortType) {
                    219 -> if (desc == 1) o2.StockRise.compareTo(
                        o1.StockRise
                    ) else o1.StockRise.compareTo(
                        o2.StockRise
                    )
                    52 -> if (desc == 1) o2.CapticalFlow.compareTo(
                        o1.CapticalFlow
                    ) else o1.CapticalFlow.compareTo(
                        o2.CapticalFlow
                    )
                    201 -> if (desc == 1) o2.AvgRise.compareTo(
                        o1.AvgRise
                    ) else o1.AvgRise.compareTo(
                        o2.AvgRise
                    )
                    209 -> if (desc == 1) o2.WeekRise.compareTo(
                        o1.WeekRise
                    ) else o1.WeekRise.compareTo(
                        o2.WeekRise
                    )
                    210 -> if (desc == 1) o2.MonthRise.compareTo(
                        o1.MonthRise
                    ) else o1.MonthRise.compareTo(
                        o2.MonthRise
                    )
                    211 -> if (desc == 1) o2.AnnualRise.compareTo(
                        o1.AnnualRise
                    ) else o1.AnnualRise.compareTo(
                        o2.AnnualRise
                    )
                    else -> if (desc == 1) o2.AvgRise.compareTo(o1.AvgRise) else o1.AvgRise.compareTo(
                        o2.AvgRise
                    )
                }

            }
        }
    }

    /**
     * Results do not come back from this call; they arrive through the blockList observer
     * registered in initChildData.
     */
    fun switchData(blockIdList: MutableList<Int>) {
        gddStockSelectionModel.requestRankingDetail(blockIdList, 0)
    }

    override fun setSuccessState() {
        super.setSuccessState()
    }

    /**
     * While this is null, both the default-selection report and the row-tap report are skipped.
     */
    private var blockCallBack: BlockCallBack? = null
    fun setBlockCallBack(blockCallBack: BlockCallBack) {
        this.blockCallBack = blockCallBack
    }

    /**
     * Receives a block ID after each non-empty list update and on each row tap.
     */
    interface BlockCallBack {
        fun blockOnClickCallBack(blockID: Int)
    }

}
