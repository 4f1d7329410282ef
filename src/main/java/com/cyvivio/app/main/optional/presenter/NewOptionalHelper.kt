/*
 * Keeps an in-memory cache of the user's watchlist groups and their stocks, and applies local
 * edits to it: adding, renaming, reordering and deleting groups, and adding, removing, moving and
 * pinning stocks. The cache is three companion collections shared by every instance: the ordered
 * group list, a map from group id to group, and a flat, de-duplicated list of all stocks across
 * groups. Each mutator updates these collections together, and most of them then send a local
 * broadcast so screens can refresh. Most readers first call checkOptionalGroupCache, which
 * broadcasts a request when no groups are cached. The class also builds the group-picker and
 * create-group dialogs that pass user choices to NewOptionalPresenter, and the nested
 * OptionalCache saves the group JSON to a per-account file and reloads it through replace.
 */
package com.cyvivio.app.main.optional.presenter

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.util.Pair
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.ScrollView

import androidx.appcompat.app.AlertDialog

import com.cyvivio.R
import com.cyvivio.app.base.BeanCache
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.util.TransferUtils
import com.cyvivio.app.main.optional.entity.AddGroupResult
import com.cyvivio.app.main.optional.entity.AddOptionalParam
import com.cyvivio.app.main.optional.entity.NewOptionalBean
import com.cyvivio.app.main.optional.entity.NewOptionalGroup
import com.cyvivio.app.main.optional.entity.OptionalBean
import com.cyvivio.app.main.optional.widget.AllGroupGridLayout
import com.cyvivio.app.main.stats.StatisticsPresenter
import com.cyvivio.app.widget.dialog.CommonDialog
import com.cyvivio.app.widget.dialog.DialogManager
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import com.cyvivio.common.BUtils
import com.cyvivio.common.Constant
import com.cyvivio.common.listener.Callback
import com.cyvivio.common.listener.SimpleTextWatcher

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.math.min

import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.EncryptUtil
import net.valvarex.toolkit.FileUtils
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.TCallback
import net.valvarex.toolkit.log.LogUtils

import org.json.JSONArray

/**
 * The companion collections are static, so every NewOptionalHelper reads and changes the same
 * cache; only mCreateGroupDialog belongs to a single instance.
 */
class NewOptionalHelper {
    companion object {
        /**
         * Tag for the log lines written by the nested OptionalCache.
         */
        private const val TAG = "NewOptionalHelper\$OptionalCache"

        /**
         * 所有分组(分组数据缓存)
         */
        private val ALL_GROUP = CopyOnWriteArrayList<NewOptionalGroup>()

        /**
         * 自选股
         */
        private val ALL_STOCKS: MutableList<NewOptionalBean> = ArrayList()

        /**
         * 所有分组key=groupId
         */
        private val ALL_GROUP_MAP: MutableMap<Int, NewOptionalGroup> = LinkedHashMap()
    }

    /**
     * 新建分组对话框
     */
    private var mCreateGroupDialog: AlertDialog? = null

    /**
     * Rebuilds all three collections from list. ALL_GROUP keeps the given order and the map
     * follows the same insertion order. If two groups share an id, the map keeps the later one
     * while ALL_GROUP keeps both. No broadcast is sent.
     */
    @Synchronized
    fun replace(list: List<NewOptionalGroup>) {
        ALL_GROUP.clear()
        ALL_GROUP.addAll(list)
        ALL_STOCKS.clear()
        ALL_GROUP_MAP.clear()
        for (group in list) {
            ALL_GROUP_MAP[group.id] = group
            addStocks(group)
        }
    }

    /**
     * Appends each stock of group that ALL_STOCKS does not already contain, using equals. For
     * example, groups A [x, y] and B [y, z] give ALL_STOCKS [x, y, z].
     */
    private fun addStocks(group: NewOptionalGroup) {
        val tmp = group.stocks
        if (tmp.isNotEmpty()) {
            for (stock in tmp) {
                if (!ALL_STOCKS.contains(stock)) {
                    ALL_STOCKS.add(stock)
                }
            }
        }
    }

    /**
     * Removes from ALL_STOCKS only those stocks of group that no group left in ALL_GROUP still
     * holds. The group must already be out of ALL_GROUP, otherwise it matches itself and nothing
     * is removed.
     */
    private fun deleteStocks(group: NewOptionalGroup) {
        val tmp = group.stocks
        if (tmp.isNotEmpty()) {
            ALL_STOCKS.removeAll(tmp.filter { stock -> ALL_GROUP.none { it.stocks.contains(stock) } })
        }
    }

    /**
     * Appends the group to the end of the list. The broadcast sits in finally, so it is sent even
     * when the cache update throws.
     */
    @Synchronized
    fun add(data: NewOptionalGroup) {
        try {
            checkOptionalGroupCache()
            ALL_GROUP.add(data)
            ALL_GROUP_MAP[data.id] = data
            addStocks(data)
        } finally {
            val intent = Intent("action.ADD_OPTIONAL_GROUP")
            intent.putExtra("arg", data.id)
            AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
        }
    }

    /**
     * from and to are positions in ALL_GROUP, and to is applied after the removal. For example,
     * [A, B, C] with from 0 and to 2 becomes [B, C] and then [B, C, A]. Positions out of range
     * throw. The map needs no change because it is keyed by id. No broadcast is sent.
     */
    @Synchronized
    fun moveGroup(from: Int, to: Int) {
        checkOptionalGroupCache()
        val group = ALL_GROUP[from]
        ALL_GROUP.remove(group)
        ALL_GROUP.add(to, group)
    }

    /**
     * The same group object sits in both the list and the map, so one assignment renames it
     * everywhere. An unknown id changes nothing, but the rename broadcast is still sent.
     */
    @Synchronized
    fun modifyGroup(groupId: Int, newGroupName: String) {
        try {
            checkOptionalGroupCache()
            val group = getGroupByIdImpl(groupId)
            group?.name = newGroupName
        } finally {
            val intent = Intent("action.RENAME_OPTIONAL_GROUP")
            intent.putExtra("arg", groupId)
            intent.putExtra("object", newGroupName)
            AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
        }
    }

    /**
     * Returns -1 when position is not below the list size, including when the list is empty.
     */
    @Synchronized
    fun getGroupId(position: Int): Int {
        checkOptionalGroupCache()
        val tmp = ALL_GROUP
        return if (tmp.isNotEmpty() && tmp.size > position) tmp[position].id else -1
    }

    /**
     * Same bounds rule as getGroupId, but returns null instead of -1.
     */
    @Synchronized
    fun getGroup(position: Int): NewOptionalGroup? {
        checkOptionalGroupCache()
        val tmp = ALL_GROUP
        return if (tmp.isNotEmpty() && tmp.size > position) tmp[position] else null
    }

    /**
     * Has no cache check and no lock of its own. It relies on the caller for both.
     */
    private fun getGroupByIdImpl(groupId: Int): NewOptionalGroup? {
        return if (ALL_GROUP_MAP.isNotEmpty()) ALL_GROUP_MAP[groupId] else null
    }

    @Synchronized
    fun getGroupById(groupId: Int): NewOptionalGroup? {
        checkOptionalGroupCache()
        return getGroupByIdImpl(groupId)
    }

    /**
     * An unknown id does nothing and sends no broadcast. The removal from ALL_GROUP must come
     * before deleteStocks, which checks the remaining groups.
     */
    @Synchronized
    fun deleteGroupById(groupId: Int) {
        checkOptionalGroupCache()
        val group = getGroupByIdImpl(groupId)
        if (group != null) {
            try {
                ALL_GROUP.remove(group)
                ALL_GROUP_MAP.remove(groupId)
                deleteStocks(group)
            } finally {
                val intent = Intent("action.DELETE_OPTIONAL_GROUP")
                intent.putExtra("arg", groupId)
                AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
            }
        }
    }

    /**
     * Returns a shallow copy, so reordering it leaves the cache alone. The group objects inside
     * are shared, so changing them does change the cache.
     */
    @Synchronized
    fun getAllGroup(): List<NewOptionalGroup> {
        checkOptionalGroupCache()
        return if (ALL_GROUP.isNotEmpty()) ArrayList(ALL_GROUP) else emptyList()
    }

    /**
     * Builds a new list in ALL_STOCKS order. Each market code is turned from its stored string
     * into an int.
     */
    @Synchronized
    fun getAllStocks(): List<SimpleStock> {
        checkOptionalGroupCache()
        val codeList = ArrayList<SimpleStock>()
        for (bean in ALL_STOCKS) {
            codeList.add(SimpleStock(NumberUtils.toInt(bean.marketCode), bean.stockCode))
        }
        return codeList
    }

    /**
     * Keeps, in the group's own order, the stocks whose Stocks.getKey(market, code) is found in
     * the map built from list. A null market or stock code becomes an empty string in the result.
     * An unknown group gives an empty list.
     */
    @Synchronized
    fun getStocks(groupId: Int, list: List<OptionalBean>): List<AddOptionalParam> {
        checkOptionalGroupCache()
        val group = getGroupByIdImpl(groupId)
        return if (group != null) {
            val codeList = ArrayList<AddOptionalParam>()
            val map = TransferUtils.transferListToMap(list)
            for (bean in group.stocks) {
                if (map[Stocks.getKey(NumberUtils.toInt(bean.marketCode), bean.stockCode)] != null) {
                    codeList.add(AddOptionalParam(groupId, bean.marketCode ?: "", bean.stockCode ?: ""))
                }
            }
            codeList
        } else {
            emptyList()
        }
    }

    @Synchronized
    fun addStock(groupId: Int, market: Int, stockCode: String) {
        // Wraps a single stock as a new bean and reuses the batch path.
        addStocksImpl(groupId, arrayListOf(createNewOptionalBean(groupId, market, stockCode)))
    }

    @Synchronized
    fun addStocks(groupId: Int, list: List<NewOptionalBean>) {
        addStocksImpl(groupId, list)
    }

    /**
     * Both containment checks run before either list changes. A stock already present elsewhere is
     * therefore added only to this group. For example, group [a] with list [b, a, c] gives nGroup
     * [b, c], and the group becomes [b, c, a]. New group members go to the front; new flat entries
     * go to the end. The broadcast is sent even when the group is missing.
     */
    private fun addStocksImpl(groupId: Int, list: List<NewOptionalBean>) {
        try {
            checkOptionalGroupCache()
            val group = getGroupByIdImpl(groupId)
            val nGroup = ArrayList<NewOptionalBean>()
            val nAll = ArrayList<NewOptionalBean>()
            if (group != null) {
                for (stock in list) {
                    if (!group.stocks.contains(stock)) {
                        nGroup.add(stock)
                    }
                    if (!ALL_STOCKS.contains(stock)) {
                        nAll.add(stock)
                    }
                }
                if (nGroup.isNotEmpty()) {
                    group.stocks.addAll(0, nGroup)
                }
                if (nAll.isNotEmpty()) {
                    ALL_STOCKS.addAll(nAll)
                }
            }
        } finally {
            val intent = Intent("action.ADD_OPTIONAL_STOCKS")
            intent.putExtra("arg", groupId)
            AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
        }
    }

    /**
     * With a known group, only that group is edited. Otherwise a groupId of 0 or below means every
     * group. An unknown positive id does nothing and sends no broadcast.
     */
    @Synchronized
    fun deleteStocks(groupId: Int, list: List<SimpleStock>) {
        checkOptionalGroupCache()
        val group = getGroupByIdImpl(groupId)
        if (group != null && group.stocks != null) {
            try {
                doDeleteStocks(group, list)
            } finally {
                val intent = Intent("action.DELETE_OPTIONAL_STOCKS")
                intent.putExtra("arg", groupId)
                AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
            }
        } else if (groupId <= 0) {
            try {
                for (item in ALL_GROUP) {
                    // ALL_STOCKS keeps a stock until the last group holding it has been processed,
                    // because each pass checks every group.
                    doDeleteStocks(item, list)
                }
            } finally {
                val intent = Intent("action.DELETE_OPTIONAL_STOCKS")
                intent.putExtra("arg", groupId)
                AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
            }
        }
    }

    /**
     * Matches are collected first and removed afterwards, so the list being walked is not changed
     * mid-loop. A stock leaves ALL_STOCKS only when no group holds it any more.
     */
    private fun doDeleteStocks(group: NewOptionalGroup, list: List<SimpleStock>) {
        val stocks = group.stocks
        val tmp = ArrayList<NewOptionalBean>()
        val map = TransferUtils.transferListToMap(list)
        for (stock in stocks) {
            if (map[Stocks.getKey(NumberUtils.toInt(stock.marketCode), stock.stockCode)] != null) {
                tmp.add(stock)
            }
        }
        stocks.removeAll(tmp)
        ALL_STOCKS.removeAll(tmp.filter { stock -> ALL_GROUP.none { it.stocks.contains(stock) } })
    }

    /**
     * Uses the same index rule as moveGroup: [a, b, c] with from 2 and to 0 becomes [c, a, b]. The
     * broadcast carries from and to so listeners can repeat the move.
     */
    @Synchronized
    fun moveStocks(groupId: Int, from: Int, to: Int) {
        checkOptionalGroupCache()
        val group = getGroupByIdImpl(groupId)
        if (group != null && group.stocks != null) {
            try {
                val list = group.stocks
                val data = list[from]
                list.remove(data)
                list.add(to, data)
            } finally {
                val intent = Intent("action.MOVE_OPTIONAL_STOCKS")
                intent.putExtra("arg", groupId)
                intent.putExtra("from", from)
                intent.putExtra("to", to)
                AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
            }
        }
    }

    /**
     * Finds the first stock whose marketCode equals marketId as text and whose code matches, then
     * moves it to index 0. position tracks that stock's index. The loop stops right after the move
     * because the list it walks has just changed. With no match the order stays the same, but the
     * broadcast is still sent.
     */
    @Synchronized
    fun topStocks(groupId: Int, stock: SimpleStock) {
        checkOptionalGroupCache()
        val group = getGroupByIdImpl(groupId)
        if (group != null && group.stocks != null) {
            try {
                var position = 0
                for (bean in group.stocks) {
                    if (TextUtils.equals(bean.marketCode, stock.marketId.toString()) && TextUtils.equals(bean.stockCode, stock.code)) {
                        val data = group.stocks[position]
                        group.stocks.remove(data)
                        group.stocks.add(0, data)
                        break
                    }
                    position++
                }
            } finally {
                val intent = Intent("action.TOP_OPTIONAL_STOCKS")
                intent.putExtra("arg", groupId)
                AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
            }
        }
    }

    /**
     * Moves the chosen stocks from the source group to the front of the target. Stocks the target
     * already holds are only removed from the source. For example, source [a, b, c], target [b]
     * and stocks {a, b} give source [c] and target [a, b]. ALL_STOCKS is untouched because each
     * moved stock stays in some group. The broadcast is sent only when both groups exist, and
     * exceptions are printed, not thrown.
     */
    @Synchronized
    fun modifyGroupStocks(groupId: Int, newGroupId: Int, stocks: List<AddOptionalParam>) {
        try {
            checkOptionalGroupCache()
            val group = getGroupByIdImpl(groupId)
            val newGrp = getGroupByIdImpl(newGroupId)
            val action = ArrayList<NewOptionalBean>()
            val insert = ArrayList<NewOptionalBean>()
            val map = TransferUtils.transferListToMap(stocks)
            if (group != null && newGrp != null) {
                for (stock in group.stocks) {
                    if (map[Stocks.getKey(NumberUtils.toInt(stock.marketCode), stock.stockCode)] != null) {
                        action.add(stock)
                        if (!newGrp.stocks.contains(stock)) {
                            insert.add(stock)
                        }
                    }
                }
                if (action.isNotEmpty()) {
                    group.stocks.removeAll(action)
                    if (insert.isNotEmpty()) {
                        newGrp.stocks.addAll(0, insert)
                    }
                }
                val intent = Intent("action.MOVE_GROUP_OPTIONAL_STOCKS")
                intent.putExtra("arg", groupId)
                intent.putExtra("arg1", newGroupId)
                AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the input field and the dialog. Callers keep the dialog to dismiss it later.
     */
    fun showCreateGroupDialog(context: Context, title: String? = "", content: String? = "", callback: TCallback<String>?): Pair<EditText, AlertDialog> {
        val hint = UIUtils.getString(context, R.string.optional_group_input_name)
        val confirm = UIUtils.getString(context, R.string.btn_confirm)
        val cancel = UIUtils.getString(context, R.string.btn_cancel)
        // 增加限制输入 8 个文字的过滤器
        val tuple = DialogManager.showInputDialog(context, title, hint, content, cancel, confirm, true, 8, callback)
        val input = tuple.first
        input.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                // setText calls this watcher again, so over-long pasted text is cut one character
                // at a time from the end. For example, 10 characters become 9 and then 8, with a
                // toast on each pass. At 8 characters the check stops the recursion.
                if (text.length > 8) {
                    val newText = text.substring(0, text.length - 1)
                    input.setText(newText)
                    input.setSelection(input.text.length)
                    CommonUtils.ignoreToastFitCenter(context, R.string.optional_group_name_max_length)
                }
            }
        })
        return tuple
    }

    /**
     * Starts the new group with an empty mutable stock list so addStocksImpl can insert into it.
     */
    fun createNewOptionalGroup(result: AddGroupResult): NewOptionalGroup {
        return NewOptionalGroup(result.groupId, result.groupName, result.customerId, result.orderNo, result.isDefault, ArrayList())
    }

    /**
     * The market is stored as decimal text, which is why exist and topStocks compare against
     * market.toString().
     */
    private fun createNewOptionalBean(groupId: Int, market: Int, code: String): NewOptionalBean {
        return NewOptionalBean(1, market.toString(), code, 1, groupId)
    }

    /**
     * Reports to callback as follows. OK gives the checked group with which as the code. The left
     * button gives null with -2. Cancel gives null with -3. BUTTON1 equals BUTTON_POSITIVE (-1),
     * which is why callers test code == -1 for confirm.
     */
    private fun showAllGroupDialog(context: Context, title: String, groupId: Int, hideGroupId: Int, callback: TCallback<NewOptionalGroup>) {
        val view = AllGroupGridLayout(context, groupId, hideGroupId)
        val scroller = ScrollView(context)
        scroller.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        scroller.addView(view)
        val dialog = CommonDialog.Builder(context).setTitle(title)
            .setRightButton(R.string.btn_ok)
            .setLeftButton(R.string.optional_group_create)
            .setCommonView(scroller)
            .setCancelButtonColor(UIUtils.getColorByAttr(context, R.attr.dialog_cancel))
            .setOnCancelListener { callback?.nextStep(null, -3, "cancel") }
            .setListener { dialog, which ->
                if (which == DialogInterface.BUTTON1) {
                    callback?.nextStep(view.getCheckedOptionalGroup(), which, "click ok")
                } else {
                    callback?.nextStep(null, -2, "createGroup")
                }
                dialog.dismiss()
            }
            .create()

        // The scroller is capped at 270dp. post defers view.create() until after layout, and the
        // height is limited only when the grid is taller than that cap.
        val spec = UIUtils.dp2px(context, 270F)
        scroller.post {
            view.create()
            if (view.getMaxHeight() > spec) {
                val params = scroller.layoutParams
                if (params != null) {
                    params.height = spec
                    scroller.layoutParams = params
                }
            }
        }
        // The window height is the cap plus three 40dp rows, limited to 70% of the screen. For
        // example, at density 3: 810 + 360 = 1170 px, and with a 2400 px screen the limit is 1680
        // px, so the height is 1170.
        val h = (UIUtils.getScreenRect(context).height() * 0.7f).toInt()
        val height = min(spec + UIUtils.dp2px(context, 40F) * 3, h)
        // Makes the dialog a full-width bottom sheet with no window padding.
        dialog.window?.attributes?.width = UIUtils.getScreenRect(context).width()
        dialog.window?.attributes?.height = height
        dialog.window?.attributes?.gravity = Gravity.BOTTOM
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.show()
        val main = dialog.findViewById<View>(R.id.dialog_common_main_id)
        main?.setBackgroundResource(R.drawable.bg_shape_dialog)
        main?.layoutParams?.height = height

        // 底部按钮栏贴住对话框底部
        val bottomLayout = main?.findViewById<View>(R.id.dialog_bottom_layout_id)
        // Pins the button bar to the dialog's bottom instead of aligning it to the top. The
        // divider below is then placed above the bar. Both casts require RelativeLayout parents.
        val bottomParams = bottomLayout?.layoutParams as RelativeLayout.LayoutParams
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        bottomParams.removeRule(RelativeLayout.ALIGN_TOP)
        val confirm = main!!.findViewById<View>(R.id.confirm_layout_id)
        confirm.setBackgroundResource(R.drawable.btn_gradient)
        val confirmBtn = main.findViewById<Button>(R.id.confirm)
        confirmBtn.setTextColor(Color.WHITE)
        val close = main.findViewById<View>(R.id.close_id)
        close.visibility = View.VISIBLE
        close.setOnClickListener { dialog.dismiss() }

        val divide = main.findViewById<View>(R.id.divide_id)
        val divideParams = divide.layoutParams as RelativeLayout.LayoutParams
        divideParams.addRule(RelativeLayout.ABOVE, R.id.dialog_bottom_layout_id)
        divideParams.removeRule(RelativeLayout.BELOW)
    }

    /**
     * Checks the flat list across all groups, without a cache check.
     */
    fun exist(market: Int, code: String): Boolean {
        return exist(ALL_STOCKS, market, code)
    }

    /**
     * A groupId above 0 checks only that group, and an unknown id gives false. 0 or below checks
     * every group.
     */
    fun exist(groupId: Int, market: Int, code: String): Boolean {
        checkOptionalGroupCache()
        return if (groupId > 0) {
            val group = getGroupByIdImpl(groupId)
            if (group != null) exist(group.stocks, market, code) else false
        } else {
            exist(market, code)
        }
    }

    /**
     * Matches on text equality, so market 1 matches "1" but not "01".
     */
    private fun exist(list: List<NewOptionalBean>, market: Int, code: String): Boolean {
        if (list.isNotEmpty()) {
            for (stock in list) {
                if (TextUtils.equals(market.toString(), stock.marketCode) && TextUtils.equals(code, stock.stockCode)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns the groupId stored on the first matching bean in ALL_STOCKS, or -1 if none matches.
     * No cache check is made.
     */
    @Synchronized
    fun findGroupId(market: Int, code: String): Int {
        if (ALL_STOCKS.isNotEmpty()) {
            for (stock in ALL_STOCKS) {
                if (TextUtils.equals(market.toString(), stock.marketCode) && TextUtils.equals(code, stock.stockCode)) {
                    return stock.groupId
                }
            }
        }
        return -1
    }

    /**
     * Returns the id of the first group whose isDefault is 1, or -1 if no group is default.
     */
    @Synchronized
    fun findDefaultGroupId(): Int {
        checkOptionalGroupCache()
        for (group in ALL_GROUP) {
            if (group != null && group.isDefault == 1) {
                return group.id
            }
        }
        return -1
    }

    fun addOptionalDialog(context: Context, market: Int, stockCode: String, groupId: Int = 0, callback: Callback? = null) {
        addOptionalDialog(context, listOf(SimpleStock(market, stockCode)), groupId, callback)
    }

    /**
     * Opens the group picker. Confirm with a group adds the stocks through the presenter. "Create
     * group" opens the name dialog, and after the group is created the picker is reopened with the
     * new group preselected. Any other result is forwarded to callback. context must be an
     * Activity because of the casts.
     */
    fun addOptionalDialog(context: Context, stockList: List<SimpleStock>, groupId: Int = 0, callback: Callback? = null) {
        val title = UIUtils.getString(context, R.string.optional_stocks_adding)
        showAllGroupDialog(context, title, groupId, -1, TCallback { target, code, message ->
            val presenter = NewOptionalPresenter(object : SimpleNewOptionalContract() {
                override fun onAddStock(list: List<NewOptionalBean>, code: Int, message: String?) {
                    // 0 means success. A known error code maps to its own message resource.
                    // Anything else falls back to the generic failure text.
                    val resId = if (code == 0) {
                        R.string.optional_add_success
                    } else if (!Constant.isUnknownErrorCode(code)) {
                        Constant.checkErrorMessageByCode(code)
                    } else {
                        R.string.optional_add_failed
                    }
                    (context as Activity).runOnUiThread {
                        CommonUtils.showToast(context, resId)
                    }
                    callback?.nextStep(code, message)
                }

                override fun onAddGroup(groupName: String, result: AddGroupResult?, code: Int, message: String?) {
                    val resId = if (code == 0 && result != null) {
                        R.string.optional_group_new_success
                    } else {
                        R.string.optional_group_new_failed
                    }
                    (context as Activity).runOnUiThread {
                        CommonUtils.showToast(context, resId)
                    }
                    if (result != null && code == 0) {
                        addOptionalDialog(context, stockList, result.groupId, callback)
                        mCreateGroupDialog?.dismiss()
                        mCreateGroupDialog = null
                    } else {
                        // A failed group creation is reported to the caller with code 1.
                        callback?.nextStep(1, message)
                    }
                }
            })
            //addGroup
            if (target == null && code == -2) {
                // A positive button with a non-empty name asks the presenter to create the group;
                // the name dialog is closed in onAddGroup on success. Any other button closes it
                // and forwards the result.
                val tmp = showCreateGroupDialog(context, UIUtils.getString(context, R.string.optional_group_create), "", TCallback<String> { name, id, msg ->
                    if (id == DialogInterface.BUTTON_POSITIVE) {
                        if (!TextUtils.isEmpty(name)) {
                            presenter.addGroup(context, name)
                        } else {
                            (context as Activity).runOnUiThread {
                                CommonUtils.toast(context, R.string.optional_group_new_input_empty)
                            }
                        }
                    } else {
                        mCreateGroupDialog?.dismiss()
                        mCreateGroupDialog = null
                        callback?.nextStep(id, msg)
                    }
                })
                // Kept so onAddGroup, or the cancel branch, can dismiss the name dialog later.
                mCreateGroupDialog = tmp.second
            } else if (target != null && code == -1) {
                presenter.addStocks(context, target.id, stockList)
            } else {
                callback?.nextStep(code, message)
            }
        })
    }

    /**
     * The picker hides sourceGroupId and preselects targetGroupId. After a new group is created,
     * the picker reopens with that group selected. onMoveStock shows the server message when there
     * is one, otherwise a resource text, and then forwards the result to otherListener.
     */
    fun modifyOptionalDialog(context: Context, sourceGroupId: Int = 0, targetGroupId: Int = 0, list: List<AddOptionalParam>, otherListener: SimpleNewOptionalContract?) {
        val title = UIUtils.getString(context, R.string.optional_group_rename)
        showAllGroupDialog(context, title, targetGroupId, sourceGroupId, TCallback { target, code, message ->
            val presenter = NewOptionalPresenter(object : SimpleNewOptionalContract() {
                override fun onAddGroup(groupName: String, result: AddGroupResult?, code: Int, message: String?) {
                    val resId = if (code == 0 && result != null) {
                        R.string.optional_group_new_success
                    } else {
                        R.string.optional_group_new_failed
                    }
                    CommonUtils.showToast(context, resId)
                    if (result != null && code == 0) {
                        modifyOptionalDialog(context, sourceGroupId, result.groupId, list, otherListener)
                        mCreateGroupDialog?.dismiss()
                        mCreateGroupDialog = null
                    }
                }

                override fun onMoveStock(groupId: Int, newGroupId: Int, stocks: List<AddOptionalParam>, code: Int, message: String?) {
                    val resId = if (code == 0) {
                        R.string.optional_group_modify_success
                    } else {
                        R.string.optional_group_modify_failed
                    }
                    val text = message ?: UIUtils.getString(context, resId)
                    CommonUtils.showToast(context, text)
                    otherListener?.onMoveStock(groupId, newGroupId, stocks, code, message)
                }
            })
            //addGroup
            if (target == null && code == -2) {
                val tmp = showCreateGroupDialog(context, UIUtils.getString(context, R.string.optional_group_create), "", TCallback<String> { name, id, _ ->
                    if (id == DialogInterface.BUTTON_POSITIVE) {
                        if (!TextUtils.isEmpty(name)) {
                            presenter.addGroup(context, name)
                        } else {
                            CommonUtils.toast(context, R.string.optional_group_new_input_empty)
                        }
                    } else {
                        mCreateGroupDialog?.dismiss()
                        mCreateGroupDialog = null
                    }
                })
                mCreateGroupDialog = tmp.second
            } else if (target != null && code == -1) {
                val targetId = target.id
                // Picking the source group itself does nothing and calls no listener.
                if (sourceGroupId != targetId) {
                    presenter.moveStocks(context, sourceGroupId, targetId, list)
                }
            }
        })
    }

    /**
     * Only sends the broadcast and does not wait for a refill. The calling method goes on with
     * whatever is cached, which may be empty.
     */
    private fun checkOptionalGroupCache() {
        if (ALL_GROUP.isEmpty()) {
            AppUtil.sendLocalBroadcast(BUtils.getApp(), "action.NO_OPTIONAL_GROUP_CACHE")
        }
    }

    /**
     * Looks in the default group first, then in the first group, in list order, that has any
     * stock. Returns null when every group is empty. A default id of -1 simply finds no group.
     */
    @Synchronized
    fun findFirstStock(): SimpleStock? {
        val group = getGroupByIdImpl(findDefaultGroupId())
        var stock = findFirstStockBy(group)
        if (stock == null && ALL_GROUP.isNotEmpty()) {
            for (item in ALL_GROUP) {
                stock = findFirstStockBy(item)
                if (stock != null) {
                    break
                }
            }
        }
        return stock
    }

    /**
     * Returns the group's first stock; the loop body exits on its first pass.
     */
    private fun findFirstStockBy(group: NewOptionalGroup?): SimpleStock? {
        if (group != null && !group.stocks.isNullOrEmpty()) {
            for (stock in group.stocks) {
                return SimpleStock(NumberUtils.toInt(stock.marketCode), stock.stockCode)
            }
        }
        return null
    }

    /**
     * 自选分组缓存类
     */
    class OptionalCache(array: JSONArray) : BeanCache<NewOptionalGroup>() {
        /**
         * 自选分组json 数据
         */
        var array = array

        /**
         * Stores newArray on the presenter's shared cache, not on this instance, and writes it
         * under the current account name. Failures are only logged.
         */
        fun write(context: Context, newArray: JSONArray) {
            try {
                NewOptionalPresenter.cache.array = newArray
                NewOptionalPresenter.cache.writeFileCache(context, AccountUtil.getAccount(context))
            } catch (e: NullPointerException) {
                LogUtils.ERROR.e(TAG, "缓存分组数据空异常>>$e")
            } catch (e: Exception) {
                LogUtils.ERROR.e(TAG, "缓存分组数据其他异常>>$e")
            }
        }

        /**
         * 缓存自选分组
         *
         * @param context  上下文
         * @param fileNameOnly 文件名 - 用户账户
         */
        @Synchronized
        override fun writeFileCache(context: Context, fileNameOnly: String) {
            // The file is named "<account>_optionals.txt" and holds the JSON text encoded as
            // Base64 and written as GBK. Errors go to the statistics report and the log and are
            // not thrown.
            try {
                val file = FileUtils.getFileDir(context, "${fileNameOnly}_optionals.txt")
                val base64 = EncryptUtil.stringToBase64(array.toString())
                FileUtils.writeFileGBK(file.absolutePath, base64, false)
                LogUtils.ERROR.d(TAG, "用户${fileNameOnly}写入自选分组缓存完成")
            } catch (e: Exception) {
                StatisticsPresenter.statisticsMessage(context, "用户${fileNameOnly}写入自选分组失败，原因>>$e")
                LogUtils.ERROR.e(TAG, "用户${fileNameOnly}写入自选分组失败，原因>>$e")
            }
        }

        @Synchronized
        override fun readFileCache(context: Context, fileNameOnly: String) {
            // Reverses writeFileCache: it reads GBK, decodes Base64, parses the JSON and maps it
            // to groups. Only a non-empty list clears beanList and replaces the shared helper's
            // cache, and no broadcast is sent. A missing file or a parse error is only logged.
            try {
                LogUtils.DEBUG.e("readFileCache", "当前线程${Thread.currentThread().name}")
                val time = System.currentTimeMillis()
                val builder = FileUtils.readFileGBK(FileUtils.getFileDir(context, "${fileNameOnly}_optionals.txt").absolutePath)
                if (builder != null) {
                    val base64Str = EncryptUtil.base64ToString(builder.toString())
                    val array = JSONArray(base64Str)
                    val list = JsonUtil.jsonToBeanList(array, NewOptionalGroup::class.java)
                    if (list != null && list.isNotEmpty()) {
                        beanList.clear()
                        NewOptionalPresenter.helper.replace(list)
                    }
                    LogUtils.ERROR.d(TAG, "读取自选分组完成！" + fileNameOnly + "；耗时：" + (System.currentTimeMillis() - time))
                } else {
                    LogUtils.ERROR.e(TAG, "读取自选分组失败，原因：没有缓存,$fileNameOnly")
                }
            } catch (e: Exception) {
                LogUtils.ERROR.e(TAG, "读取自选分组失败，原因" + e.message + ", $fileNameOnly", e)
            }
        }
    }

}
