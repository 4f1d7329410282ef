/*
 * Serves as the base list adapter over a mutable list from the caller, which it keeps by reference
 * and does not copy. delete shows a confirmation dialog with the subclass's tips. On confirm it
 * calls deleteConfirm and dismisses the dialog when that returns true. After onDestroy the context
 * is null, and subclasses must handle that.
 */
package com.cyvivio.app.main.market.template.adapter

import android.content.Context
import android.view.View
import android.widget.BaseAdapter
import com.cyvivio.R
import com.cyvivio.app.widget.dialog.NewDialogManager
import net.valvarex.toolkit.UIUtils

abstract class  SimpleSettingsAdapter<T>(
    var context: Context?,
    val dataList : MutableList<T>
) : BaseAdapter() {
    override fun getItem(position: Int): T {
        return dataList[position]
    }

    override fun getItemId(position: Int): Long {
        // The id equals the position, so an item's id shifts when earlier items are removed.
        return position.toLong()
    }

    override fun getCount(): Int {
        return dataList.size
    }

    protected fun getVipIconResId(isVip: Boolean): Int {
        val attr = when (isVip) {
            true -> R.attr.index_vip_icon
            false -> 0
        }
        return UIUtils.getResourceIdByAttr(context, attr)
    }

    /**
     * Ignores a null list; otherwise replaces the contents in place, which changes the same list
     * object the caller passed in.
     */
    fun updateDataList(newList: List<T>?){
        if(newList!=null){
            dataList.clear()
            dataList.addAll(newList)
            notifyDataSetChanged()
        }
    }

    open fun onDestroy() {
        context = null
    }

    abstract fun getDeleteTips(data: T) : String;

    abstract fun deleteConfirm(view: View?, data: T, position: Int) : Boolean

    protected fun delete(view: View?, data : T, position: Int) {
        val deleteTips = getDeleteTips(data)

        // When no view is given, a new View built from the context is passed to the dialog.
        NewDialogManager.showSimpleCommonDialog(view ?: View(context), null, deleteTips) {
            if (deleteConfirm(view, data, position)) {
                it.dismiss()
            }
        }
    }

}
