/*
 * Backs a ListView of optional stock groups on the group editing screen, with rename and delete
 * buttons on each row. Default groups (isDefault == 1) are refused with a toast. Other groups open
 * a dialog, and confirming it hands the group to a NewOptionalPresenter built with a rename or
 * delete contract that holds this adapter. addItem and move change the shared list in place and
 * refresh the rows.
 */
package com.cyvivio.app.main.optional.adapter

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.cyvivio.R
import com.cyvivio.app.main.optional.entity.NewOptionalGroup
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter
import com.cyvivio.app.widget.dialog.DialogManager
import com.cyvivio.common.ThemeUtil

import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.UIUtils

class EditGroupAdapter(var context: Context
                       , val handler:Handler
                       , var list: MutableList<NewOptionalGroup>
): BaseAdapter(){


    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var  convertView = convertView;
        var vh:EditGroupVH?=null;
        // View holder pattern: a row is inflated and its holder stored in the tag only on first
        // use; recycled rows reuse the cached views.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_optional_group_edit_list,parent,false)
            vh = EditGroupVH(convertView)
            convertView.setTag(vh)
        }else{
            vh = convertView.tag as EditGroupVH
        }

        val optionalGroup = list.get(position)
        vh.nameView.text = optionalGroup.name
        // Listeners are reassigned on every bind so that a recycled row acts on the group now at
        // this position, not the one it showed before.
        vh.deleteView.setOnClickListener {
            delete(optionalGroup)
        }
        vh.renameView.setOnClickListener {
            rename(optionalGroup)
        }
        return convertView
    }

    internal var mRenameGroupDialog: AlertDialog? = null

    private fun rename(data: NewOptionalGroup) {

        if (data.isDefault == 1) {
            CommonUtils.toast(context, R.string.optional_group_can_not_rename)
            return
        }
        val title = UIUtils.getString(context, R.string.optional_group_rename_title)

        // The callback sees the typed text and the button. A positive click with non-empty text
        // sends the rename to the presenter; any other button dismisses the dialog and clears the
        // field. The dialog itself is the second element of the returned pair.
        mRenameGroupDialog = NewOptionalPresenter.helper.showCreateGroupDialog(context, title, data.name) { editText, button, keyEvent ->

            if (button == DialogInterface.BUTTON_POSITIVE) {
                if (!TextUtils.isEmpty(editText)) {
                    NewOptionalPresenter(GroupRenameContract(data,this))
                            .renameGroup(context, data.id, editText)
                }
            } else {
                mRenameGroupDialog?.dismiss()
                mRenameGroupDialog = null
            }
        }.second as AlertDialog?

    }

    private fun delete(data: NewOptionalGroup) {
        if (data.isDefault == 1) {
            CommonUtils.toast(context, R.string.optional_group_can_not_delete)
            return
        }
        val title = UIUtils.getString(context, R.string.optional_group_delete)
        val content = UIUtils.getString(context, R.string.optional_group_need_delete_group)
        val cancelDesc = UIUtils.getString(context, R.string.btn_cancel)
        val okDesc = UIUtils.getString(context, R.string.btn_ok)

        // Picks one of two question suffixes depending on ThemeUtil.isTW; it is appended after the
        // quoted group name.
        val question = if (ThemeUtil.isTW(context)) "嗎？" else "吗？"

        DialogManager.showConfirmDialog(context, content + "\"" + data.name + "\"" + question,
                title, cancelDesc, okDesc
        ) { dialogInterface, i, keyEvent ->
            if (i == DialogInterface.BUTTON_POSITIVE) {
                NewOptionalPresenter(GroupDeleteContract(data,this))
                        .deleteGroup(context, data.id)
            }
        }
    }

    override fun getItem(position: Int): Any {
        return list.get(position)
    }

    override fun getItemId(position: Int): Long {
        // Ids are plain positions, so they shift whenever move or addItem changes the order.
        return position.toLong();
    }

    override fun getCount(): Int {
        return list.size
    }

    class EditGroupVH(var view:View){
        var nameView:TextView = view.findViewById(R.id.oge_item_group_name_id)
        var deleteView:FrameLayout = view.findViewById(R.id.oge_item_delete_id)
        var renameView:FrameLayout = view.findViewById(R.id.oge_item_rename_id)
    }

    fun addItem(newItem: NewOptionalGroup) {
        list.add(newItem)
        this.notifyDataSetChanged()
    }

    /**
     * Removes the item and reinserts it at the target index. For example, with [A,B,C], move(0,2)
     * removes A to give [B,C], then inserts it at index 2 to give [B,C,A].
     */
    fun move(from:Int,to:Int){
        val toRemoved = list.get(from)
        list.remove(toRemoved)
        list.add(to,toRemoved)
        this.notifyDataSetChanged()
    }

}
