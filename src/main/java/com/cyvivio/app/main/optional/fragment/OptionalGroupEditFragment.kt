/*
 * Manages optional groups in a drag-sortable list: it shows them, reorders them, and creates new
 * ones through a dialog. initLayout builds a presenter whose callback handles add, sort, delete
 * and rename results, fills an EditGroupAdapter from the helper's groups, and installs a drop
 * listener. A drop moves the adapter row, broadcasts the move locally, updates the helper and
 * sends the new id order through the presenter. mCreateGroupDialog is shared between newGroup and
 * onAddGroup, and only a successful add or a non-positive button closes it.
 */
package com.cyvivio.app.main.optional.fragment

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.optional.adapter.EditGroupAdapter
import com.cyvivio.app.main.optional.entity.AddGroupResult
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter
import com.cyvivio.app.main.optional.presenter.SimpleNewOptionalContract
import com.cyvivio.app.widget.drag.DragSortListView
import com.cyvivio.common.AppUtil
import com.cyvivio.common.BUtils

import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

class OptionalGroupEditFragment : BaseFragment(){
    var dragSortListView: DragSortListView? = null
    var dragSortAdapter: EditGroupAdapter? = null
    var optionalPresenter: NewOptionalPresenter? = null
    private var mCreateGroupDialog: AlertDialog? = null
    override fun initLayout(layout: View) {
        val topTitle = layout.findViewById<TextView>(R.id.optional_list_top_title_id)
        val textTopName = layout.findViewById<TextView>(R.id.optional_list_top_totop_id)
        val textTopCode = layout.findViewById<TextView>(R.id.optional_list_top_warning_id)
        val newGroup = layout.findViewById<TextView>(R.id.oge_new_group_id)
        textTopName.setText(R.string.optional_rename)
        textTopCode.setText(R.string.optional_delete)
        topTitle.setText(R.string.optional_group_name)
        // Only the left padding changes, to 20dp; the other three sides keep their current values.
        topTitle.setPadding(UIUtils.dp2px(context, 20f), topTitle.paddingTop, topTitle.paddingRight, topTitle.paddingBottom)
        newGroup.setOnClickListener {
            newGroup()
        }
        //we creating a Drag Sort ListView.
        dragSortListView = layout.findViewById(R.id.oge_list_view_id)
        optionalPresenter = NewOptionalPresenter(object : SimpleNewOptionalContract() {
            override fun onAddGroup(groupName: String, result: AddGroupResult?, code: Int, message: String?) {
                post {
                    // Success needs both a non-null result and code 0. In any other case the
                    // dialog stays open so the name can be retried, and the server message, or the
                    // default failure text, is shown.
                    if(result != null && code == 0) {
                        toast(R.string.optional_group_new_success)
                        val group =
                            NewOptionalPresenter.helper.createNewOptionalGroup(result)
                        dragSortAdapter!!.addItem(group)
                        mCreateGroupDialog?.dismiss()
                        mCreateGroupDialog = null
                        // The scroll is posted to the list so it is queued after the row that
                        // addItem just added.
                        dragSortListView!!.post {
                            dragSortListView!!.smoothScrollToPosition(dragSortAdapter!!.count)
                        }
                    }else{
                        toast(message?:UIUtils.getString(context,R.string.optional_group_new_failed))
                    }
                }
            }

            // Only failures are reported, because the drop listener has already reordered the
            // local list before the request is sent.
            override fun onSortGroup(code: Int, message: String?) {
                if(code!=0) {
                    post {
                        toast(message?:UIUtils.getString(context,R.string.optional_group_sort_failed))
                    }
                }
            }
            override fun onDeleteGroup(groupId: Int, code: Int, message: String?){
                if(code!=0) {
                    post {
                        toast(message?:UIUtils.getString(context,R.string.optional_group_delete_failed))
                    }
                }
            }

            override fun onModifyGroup(groupId: Int, newGroupName: String, code: Int, message: String?){
                if(code!=0) {
                    post {
                        toast(message?:UIUtils.getString(context,R.string.optional_group_rename_failed))
                    }
                }
            }
        })
        // The adapter gets a mutable copy of the helper's groups, so it must be changed together
        // with the helper.
        dragSortAdapter = EditGroupAdapter(context!!, Handler(Looper.getMainLooper()), NewOptionalPresenter.helper.getAllGroup().toMutableList())
        dragSortListView!!.setAdapter(dragSortAdapter)
        dragSortListView!!.setDropListener { from, to -> //notify adapter about move

            dragSortAdapter!!.move(from, to)
            // This joins the ids in their new order with commas and no trailing comma. For
            // example, ids 3,7,9 with the first row dropped at the end give "7,9,3", and an empty
            // list gives "".
            val list = dragSortAdapter!!.list
            var index = 0
            var builder = StringBuilder()
            for (subject in list) {
                builder.append(subject.id.toString())
                if (index != list.size - 1) {
                    builder.append(",")
                }
                index++
            }
            // The adapter is moved first so the id string reflects the new order. The broadcast,
            // helper and server then all receive the same from and to positions.
            doUpdateOtherComponent(from, to)
            NewOptionalPresenter.helper.moveGroup(from, to)
            optionalPresenter?.moveGroup(context!!, builder.toString())
        }
    }

    private fun doUpdateOtherComponent(from: Int, to: Int) {
        val intent = Intent("action.MOVE_OPTIONAL_GROUP")
        intent.putExtra("from", from)
        intent.putExtra("to", to)
        AppUtil.sendLocalBroadcast(BUtils.getApp(), intent)
    }

    /**
     * 新建分组
     */
    private fun newGroup() {
        val title = UIUtils.getString(context, R.string.optional_group_create)
        // The helper returns a pair whose second value is kept as the dialog, so the callback and
        // onAddGroup can dismiss it later.
        mCreateGroupDialog = NewOptionalPresenter.helper.showCreateGroupDialog(context!!, title, "") { data, which, tag ->
                if (which == AlertDialog.BUTTON_POSITIVE) {
                    // An empty name only shows a toast and leaves the dialog open. A non-empty
                    // name is sent to the server, and the dialog closes only when onAddGroup
                    // reports success.
                    if (!TextUtils.isEmpty(data)) {
                        optionalPresenter?.addGroup(context!!, data)
                    } else {
                        toast(R.string.optional_group_new_input_empty)
                    }
                    LogUtils.DEBUG.d("新建分组：$data")
                }else{
                    // Any button other than positive cancels the dialog and clears the reference
                    // so a later dismiss does nothing.
                    mCreateGroupDialog?.dismiss()
                    mCreateGroupDialog = null
                }
        }.second as AlertDialog?
    }

    /**
     * Nothing loads here, because initLayout does all the setup from the helper's cached groups.
     */
    override fun initData() {
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_optional_group_edit
    }

}
