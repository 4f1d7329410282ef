package com.cyvivio.app.main.optional.adapter

import com.cyvivio.R
import com.cyvivio.app.main.optional.entity.NewOptionalGroup
import com.cyvivio.app.main.optional.presenter.SimpleNewOptionalContract
import net.valvarex.toolkit.CommonUtils

/**
 * Answers the rename of one group in the edit list: the list shows the new name, or a toast tells
 * of the failure; the name dialog closes either way.
 */
class GroupRenameContract(private val group: NewOptionalGroup, private val adapter: EditGroupAdapter) :
    SimpleNewOptionalContract() {
    override fun onModifyGroup(groupId: Int, newGroupName: String, code: Int, message: String?) {
        adapter.handler.post {
            if (code == 0) {
                group.name = newGroupName
                adapter.notifyDataSetChanged()
            } else {
                CommonUtils.showToast(adapter.context, message ?: adapter.context.getString(R.string.optional_group_rename_failed))
            }
            adapter.mRenameGroupDialog?.dismiss()
            adapter.mRenameGroupDialog = null
        }
    }
}

/**
 * Answers the delete of one group in the edit list: the group leaves the list, or a toast tells of
 * the failure.
 */
class GroupDeleteContract(private val group: NewOptionalGroup, private val adapter: EditGroupAdapter) :
    SimpleNewOptionalContract() {
    override fun onDeleteGroup(groupId: Int, code: Int, message: String?) {
        adapter.handler.post {
            if (code == 0) {
                adapter.list.remove(group)
                adapter.notifyDataSetChanged()
            } else {
                CommonUtils.showToast(adapter.context, message ?: adapter.context.getString(R.string.optional_group_delete_failed))
            }
        }
    }
}
