/*
 * Shows the stocks of one watch-list group in a drag-sort list and lets the user check rows,
 * select all, drag to reorder, pin a row to the top, open a warning screen, move the checked rows
 * to another group or delete them. The group's stocks arrive from the presenter through
 * showOptionalList into stockList, which the adapter reads directly. Presenter callbacks for
 * deletes and moves edit stockList inside post, notify the adapter and then call onItemSelected.
 * onItemSelected recomputes the delete label and the check-all box from the rows' isSelected
 * flags. A local broadcast for a deleted group makes the fragment reload from the default group.
 */
package com.cyvivio.app.main.optional.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.util.TransferUtils
import com.cyvivio.app.main.market.warning.activity.WAdditionActivity
import com.cyvivio.app.main.optional.entity.AddOptionalParam
import com.cyvivio.app.main.optional.entity.OptionalBean
import com.cyvivio.app.main.optional.presenter.IViewContract
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter
import com.cyvivio.app.main.optional.presenter.SimpleNewOptionalContract
import com.cyvivio.app.widget.dialog.CommonDialog
import com.cyvivio.app.widget.drag.DragSortListView
import com.cyvivio.common.BUtils
import com.cyvivio.common.BroadcastRegister
import java.util.LinkedList
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.KeyMark

/**
 * Implements IViewContract so the presenter's load requests report back to showOptionalList and
 * the two empty handlers.
 */
class OptionalListEditFragment : BaseFragment(), IViewContract {

    private var mChbCheckAll: CheckBox? = null
    private var mTxtDelete: TextView? = null
    private var mLivOptional: DragSortListView? = null

    private var mChooseAllView: View? = null
    private var mModifyGroupView: View? = null

    private var mStockEditAdapter: StockEditAdapter? = null

    private var mPresenter: NewOptionalPresenter? = null
    private var mOptionalBroadcastRegister: BroadcastRegister? = null

    /**
     * The adapter is built over this same instance, so every edit here is what the list shows
     * after notifyDataSetChanged; its order is also the order sent to sortStocks.
     */
    private val stockList = LinkedList<OptionalBean>()

    /**
     * When this is "select_all", the first list loaded starts with every row checked;
     * showOptionalList then clears it, so later reloads start unchecked.
     */
    private var mAction: String? = null
    /**
     * The group being edited; it is replaced by the default group when a broadcast reports that
     * this group was deleted.
     */
    private var groupId: Int = 0

    private var mRelativeLayout: RelativeLayout? = null
    private var mRootView: View? = null

    private var isMove = false

    override fun getLayoutResource(): Int {
        return R.layout.fragment_optional_list_edit
    }

    override fun initLayout(view: View?) {
        mLivOptional = view?.findViewById(R.id.liv_optional)
        mChbCheckAll = view?.findViewById(R.id.chk_check_all)
        mChooseAllView = view?.findViewById(R.id.choose_all_id)
        mTxtDelete = view?.findViewById(R.id.txt_delete)
        mRelativeLayout = view?.findViewById(R.id.optional_list_bottom_layout_id)
        mRootView = view?.findViewById(R.id.optional_root_layout_id)
        mModifyGroupView = view?.findViewById(R.id.modify_group_id)
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // Without a bundle, or without "arg", group 0 is requested.
        groupId = bundle?.getInt("arg") ?: 0
        mAction = bundle?.getString("action")
    }


    override fun initData() {
        initialize()
        initListeners()
    }

    private fun initialize() {

        // Only code 0 counts as success; the rows are then dropped locally and the delete label is
        // recounted from what is still selected.
        val l = object : SimpleNewOptionalContract() {
            override fun onDeleteStock(groupId: Int, list: List<SimpleStock>, code: Int, message: String?) {
                if (code == 0) {
                    deleteLocaleList(list, false)
                    post {
                        onItemSelected(getSelectedStockList())
                    }
                }
            }
        }
        mPresenter = NewOptionalPresenter(l)
        // The result comes back to this fragment as the IViewContract, through showOptionalList.
        mPresenter?.requestSymbolListByGroupId(context!!, groupId, false, this)
        mStockEditAdapter = StockEditAdapter(mActivity, stockList)
        mLivOptional?.adapter = mStockEditAdapter

        // Acts only when the deleted group is the one being edited and a default group exists (-1
        // means none); for example, while editing group 5, a broadcast with arg 5 and default 1
        // switches groupId to 1 and reloads.
        mOptionalBroadcastRegister = BroadcastRegister.registerLocal(context, { ctx, intent ->
            // 收到 groupId 被删除的 action 之后
            val newGroupId = NewOptionalPresenter.helper.findDefaultGroupId()
            val intExtra = intent.getIntExtra("arg", -1)
            if (newGroupId != -1 && intExtra == groupId) {
                groupId = newGroupId
                mPresenter?.requestSymbolListByGroupId(ctx, groupId, false, this)
            }

        }, "action.DELETE_OPTIONAL_GROUP")

    }

    private fun initListeners() {

        // Tapping the surrounding row flips the checkbox state here, then applies that state to
        // every row.
        mChooseAllView?.setOnClickListener {
            val isChecked = mChbCheckAll?.isChecked ?: false
            mChbCheckAll?.isChecked = !isChecked
            selectAll(mChbCheckAll?.isChecked ?: false)
            onItemSelected(stockList)
        }

        // A click on the checkbox has already toggled it, so its current state is the value to
        // apply.
        mChbCheckAll?.setOnClickListener {
            val checkAll = mChbCheckAll?.isChecked ?: false
            selectAll(checkAll)
            onItemSelected(stockList)
        }

        mLivOptional?.setDropListener { from, to ->
            moveElement(from, to)
        }

        mModifyGroupView?.setOnClickListener {
            val selectedStockList = getSelectedStockList()
            if (selectedStockList.isNotEmpty()) {
                // With no default group (-1), the current group is passed as the target.
                val newGroupId = NewOptionalPresenter.helper.findDefaultGroupId()
                // 要转移的股票
                val optionalBeanList = NewOptionalPresenter.helper.getStocks(groupId, selectedStockList)
                val finalGroupId = if (newGroupId == -1) groupId else newGroupId

                val l = object : SimpleNewOptionalContract() {
                    override fun onMoveStock(groupId: Int, newGroupId: Int, stocks: List<AddOptionalParam>, code: Int, message: String?) {
                        if (code == 0) {
                            // A move into the same group keeps the rows and re-appends them at the
                            // end instead of dropping them.
                            deleteLocaleList(stocks, groupId == newGroupId)

                            post {
                                onItemSelected(getSelectedStockList())
                            }
                        }
                    }
                }
                NewOptionalPresenter.helper.modifyOptionalDialog(context!!, groupId, finalGroupId, optionalBeanList, l)
            } else {
                CommonUtils.showToast(mActivity, getString(R.string.no_any_options))
            }
        }

        mTxtDelete?.setOnClickListener {
            deleteConfirm()
        }
    }


    private fun selectAll(selected: Boolean) {
        // An empty list returns without refreshing.
        if (stockList.size == 0) {
            return
        }
        (0 until stockList.size).forEach {
            stockList[it].isSelected = selected
        }
        refreshView()
    }


    /**
     * item 移动的时候回调
     */
    private fun moveElement(oldIndex: Int, newIndex: Int) {

        // The local order changes first, so the full list sent to the presenter already has the
        // new order, along with the two indices.
        sortLocaleStocks(oldIndex, newIndex)

        val list = mutableListOf<SimpleStock>()

        stockList.forEach {
            list.add(it.simpleStock)
        }

        mPresenter?.sortStocks(context!!, groupId, list, oldIndex, newIndex)
    }

    private fun sortLocaleStocks(oldIndex: Int, newIndex: Int) {
        // newIndex counts positions after the removal: [A,B,C,D] moved 0→2 becomes [B,C,D] then
        // [B,C,A,D].
        val bean = stockList[oldIndex]
        stockList.removeAt(oldIndex)
        stockList.add(newIndex, bean)
        mStockEditAdapter?.notifyDataSetChanged()
        isMove = true
    }

    /**
     * Returns an empty RESULT_OK intent to the host activity and closes it; used by the back key.
     */
    private fun setResultFor() {
        mActivity?.setResult(Activity.RESULT_OK, Intent())
        mActivity?.finish()
    }


    /**
     * 有选中的股票时弹出删除确认框，否则提示未选择
     */
    private fun deleteConfirm() {

        val selectedStockList = getSelectedStockList()

        if (selectedStockList.isEmpty()) {
            CommonUtils.showToast(mActivity, getString(R.string.no_any_options))
        } else {
            showDeleteDialog(selectedStockList)
        }
    }


    /**
     * Returns new OptionalBean copies carrying only marketId, name and code, in list order;
     * setting fields on them leaves stockList unchanged.
     */
    internal fun getSelectedStockList(): List<OptionalBean> {
        val list = mutableListOf<OptionalBean>()
        (0 until stockList.size).forEach {
            if (stockList[it].isSelected) {
                val bean = stockList[it]
                val simple = OptionalBean()
                simple.marketId = bean.marketId
                simple.name = bean.name
                simple.code = bean.code
                list.add(simple)
            }
        }
        return list
    }

    private fun showDeleteDialog(l: List<OptionalBean>) {

        // Only BUTTON_POSITIVE triggers deletion; any other button does nothing here.
        val listener = DialogInterface.OnClickListener { dialog, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                deleteOptions(l)
            }
        }
        CommonDialog
                .Builder(mActivity)
                .setMessage(getString(R.string.want_delete))
                .setContentGravity(Gravity.CENTER)
                .setLeftButton(R.string.btn_cancel)
                .setRightButton(R.string.delete)
                .setListener(listener)
                .show()
    }

    /**
     * Only asks the presenter to delete; rows leave stockList when onDeleteStock reports code 0.
     */
    private fun deleteOptions(listS: List<OptionalBean>) {
        val list = mutableListOf<SimpleStock>()

        listS.forEach {
            list.add(it.simpleStock)
        }
        mPresenter?.deleteStocks(context!!, groupId, list)
    }

    /**
     * Rows are matched by looking up each row's key in a map built from the given list; matches
     * are unchecked and removed, and for a same-group move they are appended back in their old
     * relative order, so [A,B,C] with B moved becomes [A,C,B].
     */
    internal fun deleteLocaleList(list: List<KeyMark>, isMovingSameGroup: Boolean) {

        post {
            val transferListToMap = TransferUtils.transferListToMap(list)
            val temp = mutableListOf<OptionalBean>()
            stockList.forEach {
                if (transferListToMap[it.key] != null) {
                    temp.add(it)
                    it.isSelected = false
                }
            }
            stockList.removeAll(temp)

            if (isMovingSameGroup) {
                stockList.addAll(temp)
            }
            mStockEditAdapter?.notifyDataSetChanged()
        }
    }

    private fun refreshView() {
        post {
            // Skips the notify when the list view was never bound.
            if (mLivOptional != null) {
                mStockEditAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * The presenter is told first, then the row is moved locally to index 0; position is the one
     * captured when the row was bound.
     */
    fun setTop(position: Int) {
        val bean = stockList[position]

        mPresenter?.topStocks(context!!, groupId, bean.simpleStock)

        sortLocaleStocks(position, 0)
    }

    /**
     * Back is consumed (true) after returning RESULT_OK; every other key returns false so the
     * caller handles it.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResultFor()
            return true
        }
        return false
    }

    private inner class StockEditAdapter internal constructor(context: Context, private val mStockList: List<OptionalBean>) : BaseAdapter() {
        private val mInflater: LayoutInflater = LayoutInflater.from(context)

        override fun getCount(): Int {
            return mStockList.size
        }

        override fun getItem(position: Int): OptionalBean {
            return mStockList[position]
        }

        /**
         * The id is the position, so it does not follow a stock across reorders.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val converView0: View
            val holder: ViewHolder

            // New rows cache their child views in a ViewHolder tag; recycled rows reuse it.
            if (convertView == null) {
                converView0 = mInflater.inflate(R.layout.activity_optional_edit_list_item, null)
                holder = ViewHolder()
                holder.checkboxOperateData = converView0.findViewById(R.id.chb_stock_checked)
                holder.txtStockName = converView0.findViewById(R.id.stock_name)
                holder.txtStockCode = converView0.findViewById(R.id.stock_code)
                holder.imgSetTop = converView0.findViewById(R.id.img_set_top)

                holder.imgMove = converView0.findViewById(R.id.img_move)
                holder.imgWarning = converView0.findViewById(R.id.img_warning)
                holder.imgSetTopLayout = converView0.findViewById(R.id.img_set_top_layout_id)
                holder.imgMoveLayout = converView0.findViewById(R.id.img_move_layout_id)
                holder.imgWarningLayout = converView0.findViewById(R.id.img_warning_layout_id)
                holder.stockNameCodeLayout = converView0.findViewById(R.id.stock_name_code_layout_id)
                converView0.tag = holder
            } else {
                converView0 = convertView
                holder = converView0.tag as ViewHolder
            }

            val bean = mStockList[position]
            holder.txtStockName?.text = bean.name
            UIUtils.autoFitTextSize(holder.txtStockName, 16f)

            var code = bean.code
            // Futures with a non-empty tradeCode show that code instead; the code then loses
            // everything from its first ".", so "ABC.X" shows "ABC".
            if (Stocks.isFutures(bean.marketId) && !TextUtils.isEmpty(bean.tradeCode)) {
                code = bean.tradeCode
            }

            if (!TextUtils.isEmpty(code) && code.contains(".")) {
                code = code.substring(0, code.indexOf("."))
            }
            holder.txtStockCode?.text = code


            // The old listener is removed before setting the state, so a recycled view does not
            // write the previous row's bean or recount.
            holder.checkboxOperateData?.setOnCheckedChangeListener(null)
            holder.checkboxOperateData?.isChecked = bean.isSelected
            holder.checkboxOperateData?.setOnCheckedChangeListener { buttonView, isChecked ->
                bean.isSelected = isChecked
                onItemSelected(mStockList)
            }

            // The captured position stays valid because every reorder or removal calls
            // notifyDataSetChanged, which rebinds the rows.
            holder.imgSetTop?.setOnClickListener { setTop(position) }
            holder.imgSetTopLayout?.setOnClickListener { setTop(position) }
            holder.imgWarning?.setOnClickListener { toWarningAddition(bean) }

            holder.imgWarningLayout?.setOnClickListener { toWarningAddition(bean) }
            // Changing isChecked here also fires the checkbox listener bound above, which sets the
            // bean and recounts as well.
            holder.stockNameCodeLayout?.setOnClickListener {
                val isChecked = holder.checkboxOperateData?.isChecked ?: false
                holder.checkboxOperateData?.isChecked = !isChecked
                bean.isSelected = !isChecked
                onItemSelected(mStockList)
            }

            return converView0
        }

        inner class ViewHolder {
            var checkboxOperateData: CheckBox? = null
            var txtStockName: TextView? = null
            var txtStockCode: TextView? = null
            var imgSetTop: ImageView? = null
            var imgMove: ImageView? = null

            var imgWarning: ImageView? = null
            var imgSetTopLayout: View? = null
            var imgMoveLayout: View? = null
            var imgWarningLayout: View? = null
            var stockNameCodeLayout: View? = null
        }
    }

    private fun toWarningAddition(stock: BaseStock) {
        WAdditionActivity.start(mActivity, stock)
    }


    override fun showEmptyOptional(groupId: Int) {

    }

    override fun showErrorOptional(groupId: Int) {

    }

    override fun showOptionalList(groupId: Int, list: List<OptionalBean>?, isAppend: Boolean) {
        // Null or empty lists, and responses for another group (such as a load still pending after
        // a group switch), leave the current rows untouched.
        if (list != null && list.isNotEmpty() && this.groupId == groupId) {
            val isSelectedAll = "select_all" == mAction
            stockList.clear()
            mAction = null
            list.forEach {
                it.isSelected = isSelectedAll
                stockList.add(it)
            }
            if (isSelectedAll) {
                onItemSelected(stockList)
                mChbCheckAll?.isChecked = true
            }
            refreshView()
        }
    }

    /**
     * Null or empty input resets the label at once; otherwise the count is applied inside post.
     * With 3 rows all selected the label becomes the delete text plus "(3)" and check-all is set;
     * with 2 of 3 it shows "(2)" and check-all is cleared.
     */
    internal fun onItemSelected(optionals: List<OptionalBean>?) {
        val message = getString(R.string.delete)
        if (optionals == null || optionals.isEmpty()) {
            mTxtDelete?.text = message
            mTxtDelete?.setTextColor(BUtils.getColorByAttr(mActivity, R.attr.optional_edit_bottom_text))
            return
        }
        var count = 0
        optionals.forEach {
            if (it.isSelected) {
                count++
            }
        }
        val finalCount = count
        post {
            if (finalCount > 0) {
                mTxtDelete?.text = "$message($finalCount)"
                mTxtDelete?.setTextColor(BUtils.getColorByAttr(mActivity, R.attr.optional_edit_bottom_checked))

                mChbCheckAll?.isChecked = optionals.size == finalCount
            } else {
                mTxtDelete?.text = message
                mTxtDelete?.setTextColor(BUtils.getColorByAttr(mActivity, R.attr.optional_edit_bottom_text))

                mChbCheckAll?.isChecked = false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The presenter and the local receiver end with the view; the field is nulled so a later
        // call does not unregister twice.
        mPresenter?.onDestroy()

        if (mOptionalBroadcastRegister != null) {
            mOptionalBroadcastRegister?.unregisterLocal()
            mOptionalBroadcastRegister = null
        }
    }
}
