/*
 * Shows a two-part quote table of commodity rows for one block: the left adapter draws a serial
 * number, name and code, and the right adapter draws the other columns. switchData asks the view
 * model for the block's rows. The observer hands them to updateList and then sorts both adapter
 * lists in place by the current sortType and desc. Tapping a title runs onSort, which changes
 * those two fields and re-sorts locally without a new request. Tapping a row opens the stock
 * detail screen for that row's market and code.
 */
package com.cyvivio.app.main.market.feature.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.feature.adapter.GddStockSelectionRightAdapter
import com.cyvivio.app.main.market.feature.entity.CommodityMoneyFlow
import com.cyvivio.app.main.market.fragment.AbsBaseStockQuoteFragment
import com.cyvivio.app.main.market.widget.NewNestedScrollView.OnScrollBottomListener
import com.cyvivio.app.widget.RefreshAndLoadView
import com.cyvivio.app.widget.quote.AbsSimpleLeftAdapter
import com.cyvivio.app.widget.quote.LeftAdapter
import com.cyvivio.app.widget.quote.RightAdapter
import com.cyvivio.app.widget.quote.TitleCell
import net.valvarex.toolkit.ListUtils
import net.valvarex.toolkit.UIUtils

open class GddPriceInvestStockListFrament : AbsBaseStockQuoteFragment<CommodityMoneyFlow>() {

    private var mListener: OnScrollBottomListener? = null

    /**
     * 排序字段
     */
    private var sortType = 323
    /**
     * A value of 1 sorts larger values first and 0 sorts smaller values first. With the default
     * sortType of 323, a fresh list starts in descending order of commodityRiseRange.
     */
    private var desc = 1

    override fun createLeftAdapter(): LeftAdapter<CommodityMoneyFlow> {
        return object : AbsSimpleLeftAdapter<CommodityMoneyFlow>(mActivity, this) {
            override fun handleConvertItemView(
                leftHold: LeftAdapter.LeftViewHold?,
                cell: CommodityMoneyFlow?
            ): Boolean {
                val nameView = leftHold!!.itemView.findViewById<TextView>(dz.astock.gdd.R.id.title_id)
                val codeView = leftHold.itemView.findViewById<TextView>(R.id.code_id)
                val markView = leftHold.itemView.findViewById<ImageView>(R.id.mark_id)
                val leftRootView = leftHold.itemView.findViewById<LinearLayout>(R.id.left_root_layout_id)
                val serialNumber = leftHold.itemView.findViewById<TextView>(R.id.tv_serial_number)

                serialNumber.visibility = View.VISIBLE
                // The number is the cell's last index in list plus one, so the row at index 2
                // shows 3. Equal cells would all show the number of the last one.
                serialNumber.text = (list.lastIndexOf(cell) + 1).toString()

                markView.visibility = View.GONE
                nameView.text = cell!!.moneyFlowName
                codeView.text = cell.moneyFlowCode
                leftRootView.setPadding(UIUtils.dp2px(mContext, 10f),0,0,0)
                return true
            }
        }
    }

    override fun getTitleStringArrayId(): Int {
        return R.array.gdd_price_invest_stock_list_titles
    }

    override fun createRightAdapter(): RightAdapter<CommodityMoneyFlow> {
        return GddStockSelectionRightAdapter(mActivity, this)
    }

    override fun getShowOtherColCount(): Int {
        return 3
    }

    override fun needFirstTitleSort(): Boolean {
        return false
    }

    override fun onRefresh(refreshView: RefreshAndLoadView?) {}

    override fun onLoadMore() {}

    private fun hasRefreshView(): Boolean{
        return false
    }

    private fun getLoadMoreEnable(): Boolean {
        return false
    }

    override fun getFirstColumnWidth(): Int {
        // On a 1080-pixel screen, 0.34 × 1080 = 367.2, which is truncated to 367.
        return (0.34f * getScreenWidth()).toInt()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Builds a one-element list from the tapped row's market and code, then opens the detail
        // screen at index 0 of that list.
        val stockList :MutableList<BaseStock> = ArrayList()
        val baseStock = BaseStock(
            rightAdapter.list[position].moneyFlowMarket,
            rightAdapter.list[position].moneyFlowCode
        )
        stockList.add(baseStock)
        StockDetailActivity.start(
            mActivity,
            Bundle(),
            stockList, 0, ""
        )
    }

    override fun afterCreatingTitleCell(cell: TitleCell?, position: Int, sortType: Int) {
        (cell?.view as? LinearLayout)?.gravity = Gravity.END or Gravity.CENTER_VERTICAL
    }

    override fun onSort(
        titleCell: TitleCell?,
        sortValue: String?,
        sortType: Int
    ) {
        // Any sortValue other than "A", null included, gives descending order; only "A" gives
        // ascending.
        this.desc = if ("A" != sortValue){
            1
        } else {
            0
        }
        this.sortType = sortType
        //调用本地排序
        sort(leftAdapter.list)
        // Both lists are sorted with the same comparator, so left and right rows stay in the same
        // order when they hold the same items. The notify calls then redraw both lists.
        sort(rightAdapter.list)
        leftAdapter.notifyDataSetChanged()
        rightAdapter.notifyDataSetChanged()

    }

    /**
     * Sorts in place through ListUtils, using a comparator picked by sortType. When desc is 1 the
     * operands are swapped, so comparing o2 to o1 puts 5.2 before 3.1. A null or empty list
     * returns at once, and any sortType without its own case falls back to commodityRiseRange.
     */
    private fun sort(list: List<CommodityMoneyFlow>?){
        if (list == null || list.isEmpty()){
            return
        }
        ListUtils.sort(list) { o1, o2 ->
            when(sortType) {
                1 -> {
                    //最新价
                    if (desc == 1) {
                        o2.moneyFlowPrice.compareTo(o1.moneyFlowPrice)
                    }else {
                        o1.moneyFlowPrice.compareTo(o2.moneyFlowPrice)
                    }
                }
                323 -> {
                    //涨跌幅
                    if (desc == 1) {
                        o2.commodityRiseRange.compareTo(o1.commodityRiseRange)
                    }else {
                        o1.commodityRiseRange.compareTo(o2.commodityRiseRange)
                    }
                }

                308->{
                    if (desc == 1) {
                        o2.moneyFlowZhuYing.compareTo(o1.moneyFlowZhuYing)
                    }else {
                        o1.moneyFlowZhuYing.compareTo(o2.moneyFlowZhuYing)
                    }
                }

                306 ->{
                    if (desc == 1) {
                        o2.moneyFlowGuDong.compareTo(o1.moneyFlowGuDong)
                    }else {
                        o1.moneyFlowGuDong.compareTo(o2.moneyFlowGuDong)
                    }
                }

                311 ->{
                    if (desc == 1) {
                        o2.moneyFlowMeiGu.compareTo(o1.moneyFlowMeiGu)
                    }else {
                        o1.moneyFlowMeiGu.compareTo(o2.moneyFlowMeiGu)
                    }
                }

                305 ->{
                    if (desc == 1) {
                        o2.moneyFlowShouYiL.compareTo(o1.moneyFlowShouYiL)
                    }else {
                        o1.moneyFlowShouYiL.compareTo(o2.moneyFlowShouYiL)
                    }
                }

                303 ->{
                    if (desc == 1) {
                        o2.moneyFlowShiJing.compareTo(o1.moneyFlowShiJing)
                    }else {
                        o1.moneyFlowShiJing.compareTo(o2.moneyFlowShiJing)
                    }
                }

                301 -> {
                    //市盈率
                    if (desc == 1) {
                        o2.shiYingLvTTM.compareTo(o1.shiYingLvTTM)
                    }else {
                        o1.shiYingLvTTM.compareTo(o2.shiYingLvTTM)
                    }
                }

                else -> {
                    //涨跌幅
                    if (desc == 1) {
                        o2.commodityRiseRange.compareTo(o1.commodityRiseRange)
                    }else {
                        o1.commodityRiseRange.compareTo(o2.commodityRiseRange)
                    }
                }
            }
        }

    }

    private val gddStockSelectionModel: GddStockSelectionModel by lazy {
        ViewModelProvider(this).get(GddStockSelectionModel::class.java)
    }

    /**
     * Turns off load-more, removes the refresh view and looks up the scroll listener, all before
     * the view-model observers are attached.
     */
    override fun initChildData() {

        setLoadMoreEnable(getLoadMoreEnable())
        if (hasRefreshView()){

        }else{
            removeRefreshView()
        }
        var listener: OnScrollBottomListener? = null
        // Casts the parent fragment to OnScrollBottomListener, or the activity when there is no
        // parent. If the cast throws, the exception is caught and mListener stays null. Focus is
        // requested on both list views either way.
        try {
            listener = if (parentFragment == null) {
                activity as OnScrollBottomListener?
            } else {
                parentFragment as OnScrollBottomListener?
            }
        } catch (e: Exception) {
        } finally {
            UIUtils.requestFocus(leftListView as View)
            UIUtils.requestFocus(rightListView as View)
        }
        mListener = listener

        // Each delivery replaces the rows and then re-sorts them, so the last chosen column and
        // direction carry over to the new block's rows.
        gddStockSelectionModel.commodityMoneyFlowList.observe(this) { data ->
            updateList(data, false)
            sort(leftAdapter.list)
            sort(rightAdapter.list)
        }

        gddStockSelectionModel.resultError.observe(this){
            toast(it)
        }
    }

    /**
     * Called by the parent each time a block is picked. The request always passes 324 and 1, and
     * the arriving rows are then re-sorted locally by sortType and desc.
     */
    open fun switchData(blockId : Int) {
        gddStockSelectionModel.requestBlockCommodityRanking(blockId, 324, 1)
    }
}
