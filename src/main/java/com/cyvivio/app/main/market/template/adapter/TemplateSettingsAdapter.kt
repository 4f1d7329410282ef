/*
 * Binds each index template to a list row showing its name, its main-chart and sub-chart index
 * lists, and edit and delete icons. getView reuses recycled rows through a ViewHolder kept in the
 * view tag, then setData builds two new TemplateIndexEditAdapter instances over copies of the
 * template's skill lists every time a row is bound. Removing an index, renaming a template or
 * confirming a delete all set isTemplateChanged. Renaming and deleting both report the old
 * template through onDeleteClickListener, and onDestroy clears that listener.
 */
package com.cyvivio.app.main.market.template.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvivio.R
import com.cyvivio.app.main.index.manager.IndexCacheType
import com.cyvivio.app.main.market.template.entity.ViewIndexTemplate
import com.cyvivio.app.widget.adapter.TemplateIndexEditAdapter
import com.cyvivio.app.widget.dialog.NewDialogManager
import com.cyvivio.common.BUtils

import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.listener.OnItemSelectedListener

/**
 * 模板编辑适配器
 */
class TemplateSettingsAdapter(
    context: Context,
    list: MutableList<ViewIndexTemplate>,
    private val indexCacheType: IndexCacheType?,
    private var isIndexTemplateExist: (String) -> Boolean
) : SimpleSettingsAdapter<ViewIndexTemplate>(context, list) {

    /**
     * Set to true by any index removal, rename or confirmed delete; nothing in this class ever
     * resets it to false.
     */
    var isTemplateChanged = false
    /**
     * Called after a template is deleted and also when a renamed template replaces the old one,
     * each time with the old template and its bind-time position.
     */
    var onDeleteClickListener: OnItemSelectedListener<ViewIndexTemplate>? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val viewHolder: ViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                .inflate(R.layout.item_template_settings, parent, false)
            viewHolder = ViewHolder()
            bindView(convertView, viewHolder)
        } else {
            // A recycled row already carries the ViewHolder that bindView stored in its tag, so
            // the view lookups run only once per inflated row.
            viewHolder = convertView.tag as ViewHolder
        }
        setData(viewHolder, position)
        // convertView is non-null in both branches, either passed in or just inflated.
        return convertView!!
    }

    private fun bindView(itemView: View?, viewHolder: ViewHolder) {
        viewHolder.tvName = itemView?.findViewById(R.id.tv_name)
        viewHolder.ivDelete = itemView?.findViewById(R.id.iv_delete)
        viewHolder.ivEdit = itemView?.findViewById(R.id.iv_edit)
        viewHolder.rvMain = itemView?.findViewById(R.id.rv_main_chart_index)
        viewHolder.rvSub = itemView?.findViewById(R.id.rv_sub_chart_index)
        viewHolder.tvMainError = itemView?.findViewById(R.id.tv_main_chart_error)
        viewHolder.tvSubError = itemView?.findViewById(R.id.tv_sub_chart_error)
        viewHolder.itemView = itemView
        itemView?.tag = viewHolder
    }

    private fun setData(viewHolder: ViewHolder, position: Int) {
        val template = dataList[position]
        val needPermission = template.needPermission()
        // Rows are recycled, so error hints made visible for an earlier template are hidden before
        // this one is bound.
        viewHolder.tvMainError?.visibility = View.GONE
        viewHolder.tvSubError?.visibility = View.GONE
        setTitle(viewHolder, template.templateName, needPermission)
        // These are copies, so the index adapters work on lists separate from the template's own
        // until a removal callback stores them back; a null skill list becomes an empty one.
        val mainList: MutableList<String> = template.mainSkills?.toMutableList() ?: mutableListOf<String>()
        val subList = template.subSkills?.toMutableList() ?: mutableListOf<String>()
        // 初始化主图指标
        val mainIndexAdapter = createIndexListAdapter(
            mainList,
            !needPermission,
            viewHolder.tvMainError
        ) {
            // Stores the row's list object as the template's main list; the index code passed to
            // the callback is not used.
            template.mainSkills = mainList
            isTemplateChanged = true
        }
        // 初始化副图指标
        val subIndexAdapter = createIndexListAdapter(
            subList,
            !needPermission,
            viewHolder.tvSubError
        ) {
            template.subSkills = subList
            isTemplateChanged = true
        }
        setIndexAdapter(viewHolder, mainIndexAdapter, subIndexAdapter)
        // Templates that need permission are read-only here: no edit or delete icons, and the
        // index lists are built without delete buttons.
        viewHolder.ivDelete?.visibility = if (needPermission) View.GONE else View.VISIBLE
        viewHolder.ivEdit?.visibility = if (needPermission) View.GONE else View.VISIBLE
        viewHolder.ivEdit?.setOnClickListener {
            // position and both lists are captured when the row is bound; every change calls
            // notifyDataSetChanged, which rebinds rows and sets fresh listeners.
            showEditNameDialog(it, position, mainList, subList)
        }
        viewHolder.ivDelete?.setOnClickListener {
            delete(viewHolder.itemView, template, position)
        }
    }

    /**
     * 标题设置
     */
    private fun setTitle(viewHolder: ViewHolder, name: String, needPermission: Boolean) {
        viewHolder.tvName?.text = name
        // Only the end drawable is set; its resource comes from getVipIconResId and depends on
        // needPermission.
        viewHolder.tvName?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            getVipIconResId(needPermission),
            0
        )
    }

    /**
     * 指标列表初始化
     */
    private fun setIndexAdapter(
        viewHolder: ViewHolder,
        mainIndexAdapter: TemplateIndexEditAdapter,
        subIndexAdapter: TemplateIndexEditAdapter
    ) {
        viewHolder.rvMain?.adapter = mainIndexAdapter
        viewHolder.rvSub?.adapter = subIndexAdapter
    }

    /**
     * 创建指标列表适配器
     */
    private fun createIndexListAdapter(
        dataList: MutableList<String>,
        isShowDelete: Boolean,
        errorView: View?,
        onDelete: (indexCode: String) -> Unit
    ): TemplateIndexEditAdapter = TemplateIndexEditAdapter(
        context ?: BUtils.getApp(),
        dataList,
        isShowDelete,
        { onDelete(it) }
    ) { errorView?.visibility = View.VISIBLE }

    /**
     * 编辑每行对应名称
     */
    private fun showEditNameDialog(
        view: View,
        position: Int,
        mainSkills: MutableList<String>?,
        subSkills: MutableList<String>?
    ) {
        val odata: ViewIndexTemplate = dataList[position]
        NewDialogManager.showEditNameDialog(view, odata.templateName) { window: PopupWindow, name: String ->
            if (name.isEmpty()) {
                CommonUtils.toast(context, R.string.template_name_hint)
            } else if (isIndexTemplateExist.invoke(name)) {
                CommonUtils.toast(context, R.string.template_name_unique_error)
            } else {
                // The old template is reported through the delete listener, since the rename swaps
                // in a new object instead of editing the existing one.
                onDeleteClickListener?.onItemSelected(view, odata, position)
                // 更改名称
                val newTemplate = ViewIndexTemplate.create(
                    name,
                    false,
                    mainSkills,
                    subSkills,
                    indexCacheType
                )
                dataList[position] = newTemplate
                notifyDataSetChanged()
                CommonUtils.toast(context, R.string.save_successfully)
                window.dismiss()
                isTemplateChanged = true
            }
        }
    }

    override fun getDeleteTips(data: ViewIndexTemplate): String {
        return String.format(
            context?.getString(R.string.delete_template_confirm) ?: "%s",
            data.templateName
        )
    }

    override fun deleteConfirm(view: View?, data: ViewIndexTemplate, position: Int): Boolean {
        // Removal is by the template object; the listener then gets the old position, which no
        // longer holds that template.
        dataList.remove(data)
        notifyDataSetChanged()
        onDeleteClickListener?.onItemSelected(view, data, position)
        return true
    }

    override fun onDestroy() {
        // Cleared before the base teardown so later calls into this adapter no longer reach the
        // listener.
        onDeleteClickListener = null
        super.onDestroy()
    }

    private class ViewHolder {
        var tvName: TextView? = null
        var ivEdit: View? = null
        var ivDelete: View? = null
        //主图指标列表
        var rvMain: RecyclerView? = null
        //副图指标列表
        var rvSub: RecyclerView? = null
        //主图指标错误提示
        var tvMainError: View? = null
        //副图指标错误提示
        var tvSubError: View? = null
        /**
         * Row root, handed to delete when the delete icon is tapped.
         */
        var itemView: View? = null
    }
}
