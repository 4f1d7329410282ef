/*
 * Shows a list of OptionalBean rows with a small price-curve column, and leaves loading, paging,
 * sorting and refresh to a parent fragment through Interaction. Push updates are matched to rows
 * by key and copied into the beans in place, then the base handler is told to redraw. A long press
 * opens OptionalActionPopupWindow, whose callbacks delete a row, move it to the top, open the
 * warning screen, or open the edit screen. Delete and move-to-top go through a new
 * NewOptionalPresenter per call. The local broadcast receiver is registered in initChildData and
 * released in onDestroy.
 */
package com.cyvivio.app.main.optional.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.FrameLayout
import com.cyvivio.app.main.market.fragment.AbsBasicListStockQuoteFragment
import com.cyvivio.app.main.market.fragment.DataCellHelper
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.util.TransferUtils
import com.cyvivio.app.main.market.warning.activity.WAdditionActivity
import com.cyvivio.app.main.optional.activity.OptionalEditActivity
import com.cyvivio.app.main.optional.entity.OptionalBean
import com.cyvivio.app.main.optional.entity.OptionalCurveData
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter
import com.cyvivio.app.main.optional.presenter.OptionalContract
import com.cyvivio.app.main.optional.presenter.SimpleCurveHandler
import com.cyvivio.app.main.optional.presenter.SimpleNewOptionalContract
import com.cyvivio.app.main.optional.widget.OptionalActionPopupWindow
import com.cyvivio.common.BUtils
import com.cyvivio.common.BroadcastRegister
import com.cyvivio.common.SubscribeUtils
import java.util.ConcurrentModificationException
import kotlin.math.min
import net.valvarex.quote.chart.view.SimpleCurveView
import net.valvarex.quote.list.DataCell
import net.valvarex.quote.list.QuoteTitleCell
import net.valvarex.quote.list.ViewCell
import net.valvarex.quote.list.ViewCellProxy
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.common.IStock
import net.valvarex.toolkit.listener.TCallback
import net.valvarex.toolkit.log.LogUtils

class NewOptionalListFragment : AbsBasicListStockQuoteFragment<OptionalBean>(), OptionalActionPopupWindow.PopupWindowCallback {

    /**
     * Set only when the parent fragment implements Interaction; otherwise it stays null and every
     * interaction?. call below does nothing.
     */
    private var interaction: Interaction? = null
    private var onScrollStopListener: OnScrollStopListener? = null
    private var register: BroadcastRegister? = null

    /**
     * Checks the parent fragment, not the activity, so a fragment hosted directly by an activity
     * gets neither listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is Interaction) {
            interaction = parentFragment as Interaction?
        }
        if (parentFragment is OnScrollStopListener) {
            onScrollStopListener = parentFragment as OnScrollStopListener?
        }
    }

    override fun initChildData() {
        super.initChildData()
        // context!! throws if this runs while the fragment is detached.
        mRefreshLayout?.setColorSchemeColors(context!!.getColor(com.cyvivio.R.color.red))
        mTitleShadowLayout?.setBackgroundColor(Color.TRANSPARENT)
        // Both the add and delete broadcasts ask the parent for a full list refresh; the handle is
        // kept so onDestroy can unregister it.
        register = BroadcastRegister.registerLocal(
            context,
            { _, _ -> interaction?.onListRefresh() },
            NewOptionalPresenter.broadcastOptionalAdd,
            NewOptionalPresenter.broadcastOptionalDelete
        )
    }

    override fun needRefreshView(): Boolean {
        return true
    }

    override fun getHeadTag(): String = "TAG_OPTION"

    override fun getTitleStringArrayId(): Int {
        return com.cyvivio.R.array.optional_titles
    }

    override fun handleConvertQuoteCell(
        cell: ViewCell?,
        data: OptionalBean,
        row: Int,
        position: Int,
        title: String?,
        targetDataCell: DataCell,
        sortType: Int
    ) {
        // Position -1 fills the row-level cell with the whole bean and its mark background, 0
        // fills the curve column, and any other position is filled by title index through
        // DataCellHelper.
        when (position) {
            -1 -> {
                targetDataCell.extra = data
                targetDataCell.markBackground = BUtils.getMarkIcon(data.mark)
            }
            // position 0 is the curve column
            0 -> {
                val color = BUtils.getColor(context, data.change, com.cyvivio.R.attr.quote_list_item_subtitle)
                // CurveViewCell.handlerCell reads this extra from the first DataCell and draws the
                // curve with the up/down colour picked from data.change.
                targetDataCell.extra = OptionalCurveData(data.marketId, data.code, data.dec, upDownColor = color)
            }
            else -> DataCellHelper.handleOptionalDataCell(
                requireContext(), getIndexByTitle(title), targetDataCell, data
            )
        }
    }

    /**
     * The base class updates its sort state first, so mDesc already holds the new direction when
     * it is forwarded to the parent.
     */
    override fun onSort(titleCell: QuoteTitleCell, sortValue: String, sortType: Int) {
        super.onSort(titleCell, sortValue, sortType)
        interaction?.onSort(mDesc, sortValue, sortType)
    }

    override fun request(begin: Int, count: Int) {
    }

    override fun getRequestCount(): Int {
        return 20
    }

    override fun onLoadMore() {
        // The flag is set before the parent is asked for more, and lineCount is passed as the
        // begin offset of the next page.
        isGettingMore = true
        interaction?.onMore(lineCount)
    }

    override fun onRefresh() {
        interaction?.onListRefresh()
    }

    override fun getOtherColumns(): Int {
        return 2
    }

    override fun isNeedResetOtherTitleCellSortState(): Boolean {
        return true
    }

    override fun copyData(list: MutableList<*>): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        register?.unregisterLocal()
    }

    override fun getItemHeight(): Int {
        return BUtils.dp2px(60)
    }

    override fun onUpdateEmptyList(msg: String?) {
        super.onUpdateEmptyList(msg)
        // The column header is hidden while the list is empty and shown again by onUpdateDataList
        // when rows arrive.
        mTitleRow.visibility = View.GONE
    }

    override fun onUpdateDataList(list: List<*>, code: Int, message: String?) {
        super.onUpdateDataList(list, code, message)
        mTitleRow.visibility = View.VISIBLE
    }

    override fun onScrollStopForChild(
        view: AbsListView?,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
        super.onScrollStopForChild(
            view,
            firstVisibleItem,
            visibleItemCount,
            totalItemCount
        )
        // The end index is clamped to list.size: with firstVisibleItem 18, visibleItemCount 5 and
        // 20 rows, the slice is 18..19 instead of running to 22.
        val subList = list.slice(
            firstVisibleItem until min(list.size, firstVisibleItem + visibleItemCount)
        )
        // filterIsInstance passes only OptionalBean rows to the listener.
        onScrollStopListener?.onScrollStop(subList.filterIsInstance<OptionalBean>())
    }

    override fun onItemLongClick(
        adapter: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ): Boolean {
        // The popup reports the chosen action back through onDelete, onSetupTop, onOpenWarning or
        // onSelectAll, with this same position.
        OptionalActionPopupWindow().show(context, view, this, position)
        return true
    }

    override fun onDelete(position: Int) {
        // The bean is read before the request, so the presenter receives its simpleStock even if
        // the row changes later.
        val item = list[position] as OptionalBean
        val presenter = getPresenter(object : SimpleNewOptionalContract() {

            override fun onDeleteStock(
                gid: Int, list: List<SimpleStock>, code: Int, msg: String?
            ) {
                // The result is posted to the UI thread; the row is removed and the adapter
                // refreshed only when code is 0, and any other code only shows the failure toast.
                post {
                    if (code == 0) {
                        interaction?.onListRefreshLocal()
                        this@NewOptionalListFragment.list.removeAt(position)
                        mAdapter.notifyDataSetChanged()
                        CommonUtils.toast(context, com.cyvivio.R.string.optional_delete_success)
                    } else {
                        CommonUtils.toast(context, com.cyvivio.R.string.optional_delete_failed)
                    }
                }
            }
        })
        presenter.deleteStock(requireContext(), groupId, item.simpleStock)
    }

    /**
     * The row is moved to the top before the request is sent, so the list changes at once; for
     * example, with position 5 the row shows first straight away.
     */
    override fun onSetupTop(position: Int) {
        val selectItem = list[position] as OptionalBean
        val selectPosition = UIUtils.find(list, selectItem)
        UIUtils.move(list, position, 0)
        mAdapter.notifyDataSetChanged()
        // UIUtils.find runs before the move, so -1 means the bean was not in the list and no
        // request is sent.
        if (selectPosition != -1) {
            val presenter = getPresenter(object : SimpleNewOptionalContract() {
                override fun onTopStock(
                    gid: Int, stock: SimpleStock, code: Int, msg: String?
                ) {
                    if (code == 0) {
                        interaction?.onListRefreshLocal()
                    } else {

                        // On failure the row goes back from index 0 to its old position, for
                        // example from 0 back to 5; only the adapter refresh and toast are posted
                        // to the UI thread.
                        UIUtils.move(list, 0, position)
                        post {
                            mAdapter.notifyDataSetChanged()
                            CommonUtils.toast(context, com.cyvivio.R.string.optional_setup_top_err)
                        }
                    }
                }
            })
            presenter.topStocks(requireContext(), groupId, selectItem.simpleStock)
        }
    }

    override fun onOpenWarning(position: Int) {
        val item = list[position] as OptionalBean
        WAdditionActivity.start(context, item)
    }

    override fun onSelectAll(v: View?) {
        // Uses the fragment's context when it is an Activity and falls back to requireActivity,
        // which throws if the fragment is detached.
        val activity = context as? Activity ?: requireActivity()
        OptionalEditActivity.start(activity, groupId, "select_all")
    }

    /**
     * A new presenter is built for each action, bound to that action's callback object.
     */
    private fun getPresenter(contract: SimpleNewOptionalContract): NewOptionalPresenter {
        return NewOptionalPresenter(contract)
    }

    private val groupId: Int
        get() {
            // Falls back to group 0 when the parent does not implement IGetGroupIdCallback.
            val parent = (parentFragment as? OptionalContract.IGetGroupIdCallback) ?: return 0
            return parent.groupId
        }

    fun updatePushListForSymbol(list: List<Symbol>?) {
        try {
            // Pushes are dropped, not queued, while either scroll direction is active, before init
            // is done, or while isNeedInterceptPush is set.
            val interceptThread = isVerticalScrolling || isHorizontalScrolling
            if (!isInitDone || interceptThread || this.isNeedInterceptPush) return
            // A null push list becomes an empty list.
            updatePushListImpl(list ?: ArrayList())
        } catch (e: Exception) {
            LogUtils.DEBUG.e("OptionalListFragment", "更新推送异常", e)
        }
    }

    override fun updatePushListImpl(list: List<Symbol>) {
        try {
            val beanList = this.list
            val pushMap = TransferUtils.newCopyPush(list)
            for (b in beanList) {
                // Beans with no matching key in the push map are skipped, as are symbols whose
                // market fails SubscribeUtils.needQuote.
                val symbol = pushMap[b.key] ?: continue
                val needQuote = SubscribeUtils.needQuote(context, symbol.market)
                if (!needQuote) {
                    continue
                }
                b.copyPush(symbol)
            }
            // A single message to the base handler follows the whole pass, not one message per
            // updated bean.
            handler.sendEmptyMessage(1000)
        } catch (e: ConcurrentModificationException) {
            LogUtils.DEBUG.e("NewOptionalListFragment", "并发修改自选列表异常", e)
            // recover
            post({
                updatePushListImpl(list)
            }, 50L)
        }
    }

    override fun createFirstTitle(c: Context?, name: String?, sortType: Int): ViewCell {
        val cell = super.createFirstTitle(c, name, sortType)
        if (cell is QuoteTitleCell) {
            // setOnlyUpDown(false) is applied to both the first and the other title cells, so
            // every sortable header behaves the same.
            cell.setOnlyUpDown(false)
        }
        return cell
    }

    override fun createOtherTitle(c: Context?, name: String?, sortType: Int): ViewCell {
        val cell = super.createOtherTitle(c, name, sortType)
        if (cell is QuoteTitleCell) {
            cell.setOnlyUpDown(false)
        }
        return cell
    }

    override fun createOtherColumnDataViewCell(rect: Rect, index: Int): ViewCell? {
        // Only other-column index 0 becomes the curve cell, wrapped in ViewCellProxy; every other
        // index keeps the base cell.
        return when (index) {
            0 -> {
                ViewCellProxy(context, CurveViewCell())
            }
            else -> super.createOtherColumnDataViewCell(rect, index)
        }
    }

    /**
     * Callbacks to the parent fragment: onListRefresh for a full reload, onListRefreshLocal after
     * a successful delete or move-to-top, onMore with the row offset to load from, and onSort with
     * the direction and sort key.
     */
    interface Interaction {
        fun onListRefresh()

        fun onListRefreshLocal()

        fun onMore(begin: Int)

        fun onSort(desc: Int, sortValue: String?, sortType: Int)
    }

    interface OnScrollStopListener {

        /**
         * Receives only the rows visible when scrolling stops.
         */
        fun onScrollStop(data: List<OptionalBean>)
    }

    /**
     * Draws a mini curve inside an 8 dp padded FrameLayout; curve data is fetched through
     * SimpleCurveHandler with this cell as the wrap listener.
     */
    class CurveViewCell : SimpleCurveView.OnCurveWrapListener, ViewCell {

        private var curveView: SimpleCurveView? = null
        private var rootView: FrameLayout? = null

        override fun createCellView(context: Context?) {
            // With a null context no views are built, so getCellView returns null and handlerCell
            // has no curve to set up.
            context ?: return
            rootView = FrameLayout(context)
            val lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            val padding = UIUtils.dp2px(context, 8f)
            val view = SimpleCurveView(context)
            view.setCanvasBackground(Color.TRANSPARENT)
            curveView = view
            rootView?.setPadding(padding, padding, padding, padding)
            rootView?.addView(view, lp)
        }

        override fun getCellView(): View? {
            return rootView
        }

        override fun handlerCell(dataList: MutableList<out DataCell>?) {
            // An empty list, a missing extra, or an extra that is not OptionalCurveData leaves the
            // current curve unchanged.
            if (dataList.isNullOrEmpty()) return
            val extra = dataList[0].extra ?: return
            val data = (extra as? OptionalCurveData) ?: return
            curveView?.setup(
                SimpleStock(data.marketId, data.code, data.dec), data.upDownColor, this@CurveViewCell
            )
        }

        override fun getCurveWrapData(
            stock: IStock?, callback: TCallback<SimpleCurveView.CurveWrapData?>
        ): SimpleCurveView.CurveWrapData? {
            stock ?: return null
            return if (stock is SimpleStock) {
                SimpleCurveHandler.get(stock, callback)
            } else {
                // A stock that is not a SimpleStock is rebuilt from its market and code alone
                // before the lookup.
                SimpleCurveHandler.get(SimpleStock(stock.iStockMarket, stock.iStockCode), callback)
            }
        }
    }

}
