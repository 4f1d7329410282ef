/*
 * Shows an editable list of string entries, each row with its title and a delete icon that can be
 * hidden. Tapping delete asks for confirmation in a dialog, then removes the entry from the shared
 * mutable list, refreshes every row and reports the removed string. The last remaining entry
 * cannot be deleted; onError is called instead.
 */
package com.cyvivio.app.widget.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.cyvivio.R
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.widget.dialog.NewDialogManager

import net.valvarex.toolkit.UIUtils

class TemplateIndexEditAdapter(
    context: Context,
    private val dataList: MutableList<String>,
    var isShowDelete: Boolean = true,
    private val onDelete: ((String) -> Unit)? = null,
    private val onError: () -> Unit
) : AbsRecyclerAdapterKt<String>(context, R.layout.item_chart_index_edit, dataList, { _, _, _ -> }) {

    // The getter returns a new binding lambda on every read and the setter discards assigned
    // values, so rows are always bound by this code and not by the lambda passed to the base
    // constructor.
    override var init: (View, String, Int) -> Unit
        get() = { view: View, item: String, pos: Int ->
            val tvTitle: TextView? = view.findViewById(R.id.tv_title)
            val ivDelete: View? = view.findViewById(R.id.iv_delete)

            tvTitle?.text = item
            ivDelete?.visibility = if (isShowDelete) View.VISIBLE else View.GONE
            ivDelete?.setOnClickListener{
                // Keeps at least one entry: with a single item, the tap goes to onError instead.
                if (dataList.size > 1) {
                    showDeleteDialog(view, item) {
                        // Removes by the position captured when the row was bound;
                        // notifyDataSetChanged rebinds all rows, so later rows receive their new
                        // positions.
                        dataList.removeAt(pos)
                        notifyDataSetChanged()
                        onDelete?.invoke(item)
                    }
                } else {
                    onError.invoke()
                }
            }

            super.init
        }
        set(value) {
            // The item binding is fixed; assigned values are ignored
        }

    /**
     * 显示删除确认弹窗
     * @param view 弹窗View
     * @param indexName 指标名称
     * @param onConfirm 确认回调
     */
    private fun showDeleteDialog(view: View, indexName: String, onConfirm: () -> Unit) {
        var content =
            UIUtils.getString(context, R.string.delete_index_confirm)
        // The resource is a format template, and the index name fills its placeholder.
        content = String.format(content, indexName)
        // The confirm action closes the dialog before running the removal callback.
        NewDialogManager.showSimpleCommonDialog(view, null, content,
            onConfirm ={dialog->
                dialog.dismiss()
                onConfirm()
            })
    }
}
