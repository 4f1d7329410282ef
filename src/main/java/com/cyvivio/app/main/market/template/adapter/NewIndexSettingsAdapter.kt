/*
 * Binds each index entry of the shared list into a row that shows its name, an optional VIP badge,
 * a main or sub type label, and either a settings icon or a question icon, then wires the row's
 * delete and settings buttons. A delete tap goes through the base class's confirmation dialog,
 * which calls back into deleteConfirm to shrink the list and hand it to the manager. A settings
 * tap is passed to the listener set by setOnItemSettingsListener. The manager may be null; then
 * nothing is handed on and lookups use non-trend mode.
 */
package com.cyvivio.app.main.market.template.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.main.index.IndexCacheUtils
import com.cyvivio.app.main.index.IndexPermissionUtils
import com.cyvivio.app.main.index.manager.IndexCacheManager
import com.cyvivio.common.BUtils
import net.valvarex.quote.chart.entity.IndexCacheData
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.OnItemSelectedListener

class NewIndexSettingsAdapter(context: Context, list: MutableList<IndexCacheData>, private val manager: IndexCacheManager?) : SimpleSettingsAdapter<IndexCacheData>(context, list) {

    /**
     * Holds the row's child views and is stored in the row's tag, so a recycled row skips
     * findViewById.
     */
    private class ViewHolder {
        var itemView: View? = null
        var tvName: TextView? = null
        var tvType: TextView? = null
        var btnDelete: View? = null
        var btnSetting: View? = null
        var ivSetting: ImageView? = null
    }

    /**
     * Stays null until setOnItemSettingsListener is called, and settings taps are ignored until
     * then.
     */
    private var onItemSettingsListener: OnItemSelectedListener<IndexCacheData>? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        val itemView: View
        if (convertView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_index_settings, parent, false)
            holder = NewIndexSettingsAdapter.ViewHolder().apply {
                tvName = itemView.findViewById(R.id.tv_name)
                tvType = itemView.findViewById(R.id.tv_type)
                btnDelete = itemView.findViewById(R.id.index_setting_delete_id)
                btnSetting = itemView.findViewById(R.id.index_setting_question_id)
                ivSetting  = itemView.findViewById(R.id.iv_settings)
                this.itemView = itemView
            }
            itemView.tag = holder
        } else {
            itemView = convertView
            holder = itemView.tag as ViewHolder
        }

        val data = dataList[position]
        holder.apply {
            tvName?.text = data.name

            // Puts the VIP icon at the end of the name only when the index needs a permission.
            tvName?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    getVipIconResId(IndexPermissionUtils.checkIndexNeedPermission(data.id)), 0)
            tvType?.text = getTypeName(data.isMainSkill)
            ivSetting?.setImageResource(getSettingsIconResId(hasParamSetting(data)))
            // Listeners are set again on every bind because a recycled row may have shown another
            // entry; each lambda captures this call's data and position.
            btnDelete?.setOnClickListener {
                delete(itemView, data, position)
            }
            btnSetting?.setOnClickListener {
                onItemSettingsListener?.onItemSelected(it, data, position)
            }
        }

        return itemView
    }

    private fun getTypeName(isMainSkill: Boolean): String {
        // Returns an empty string once onDestroy has cleared the context.
        return context?.getString(if (isMainSkill) R.string.index_main_skill2 else R.string.index_sub_skill2) ?: ""
    }

    /**
     * 根据指标是否有参数设置，返回设置图标或问号图标
     */
    private fun getSettingsIconResId(hasParam : Boolean): Int {
        val attr = when (hasParam) {
            true  -> R.attr.index_item_settings_icon
            false -> R.attr.index_item_question_icon
        }
        return UIUtils.getResourceIdByAttr(context, attr)
    }

    override fun getDeleteTips(data: IndexCacheData): String {
        return UIUtils.getString(context, R.string.delete_index_tips)
    }

    override fun deleteConfirm(view: View?, data: IndexCacheData, position: Int): Boolean {
        val dataList = dataList
        // The last remaining index cannot be deleted: a toast is shown and the list is left
        // unchanged.
        if (dataList.size == 1) {
            CommonUtils.toast(context, R.string.index_min_count_error)
        } else {
            dataList.remove(data)
            notifyDataSetChanged()
            // Falls back to the application context when onDestroy has already cleared the
            // adapter's context.
            val contextCopy = context ?: BUtils.getApp()
            // First writes the shortened list, then passes it to removeIndexUnchecked, and last
            // marks the list as modified.
            manager?.writeAllSkillList(contextCopy, dataList)
            manager?.removeIndexUnchecked(contextCopy, dataList)
            manager?.saveAllSkillListModifyState(true)
            return true
        }
        return true
    }

    private fun hasParamSetting(icd: IndexCacheData) :Boolean{
        // Looks the index up by id in trend or non-trend mode; a null manager forces non-trend
        // mode. An index that is not found counts as having no parameters.
        val index = IndexCacheUtils.getCacheIndexBy(icd.id, manager?.isTrend() ?: false)
        return index?.hasParams() ?: false
    }

    /**
     * 设置Item的考虑问号点击回调
     */
    fun setOnItemSettingsListener(listener: OnItemSelectedListener<IndexCacheData>) {
        onItemSettingsListener = listener
    }

}
