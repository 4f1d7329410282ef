/*
 * Shows the index templates of one cache type in a drag-sortable list where the user can reorder
 * and delete them, and writes any changes back when the screen pauses. The type comes from the
 * fragment arguments built by create and is read in readBundle. It is then handed to both the
 * adapter and the activity-scoped view model. The view model's template LiveData refills the
 * adapter, and a drop reorders the adapter's list and sets isDrag. On pause, a reorder or an
 * adapter-reported change clears the stored templates, saves the adapter's list and sends a local
 * broadcast.
 */
package com.cyvivio.app.main.market.template.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.main.index.manager.IndexCacheType
import com.cyvivio.app.main.market.template.adapter.SimpleSettingsAdapter
import com.cyvivio.app.main.market.template.adapter.TemplateSettingsAdapter
import com.cyvivio.app.main.market.template.entity.ViewIndexTemplate
import com.cyvivio.app.main.market.template.viewmodel.IndexTemplateCacheViewModel
import com.cyvivio.app.widget.dialog.LoadingDialog
import com.cyvivio.app.widget.drag.DragSortListView
import com.cyvivio.common.AppUtil
import net.valvarex.toolkit.listener.OnItemSelectedListener

class TemplateSettingsFragment : AbsIndexTemplateSettingsFragment<ViewIndexTemplate>(),
    OnItemSelectedListener<ViewIndexTemplate> {
    private var listView: DragSortListView? = null
    private var adapter: TemplateSettingsAdapter? = null
    /**
     * Set by a drop so that onPause knows the new order must be persisted.
     */
    private var isDrag = false // 模板是否拖动

    private val viewModel by lazy {
        // Scoped to the activity, so other fragments in the same activity share this instance and
        // its type field.
        ViewModelProvider(requireActivity())[IndexTemplateCacheViewModel::class.java]
    }
    /**
     * Created lazily on the first refresh and then reused for later refreshes.
     */
    private val loading: AlertDialog? by lazy {
        LoadingDialog.showLoadingDialog(context, getString(R.string.loading_msg))
    }
    private var type: IndexCacheType? = IndexCacheType.default

    override fun getLayoutResource(): Int = R.layout.fragment_template_settings

    override fun initLayout(contentView: View?) {
        listView = contentView?.findViewById(R.id.template_list_view_id)
        super.initLayout(contentView)
    }

    override fun initData() {
        viewModel.indexTemplateList.observe(this) { dataList ->
            adapter?.updateDataList(dataList)
        }
        // The type is assigned just before the load call, so the shared view model carries this
        // fragment's type when it loads.
        viewModel.type = type
        viewModel.getAllIndexTemplate()
    }

    override fun initListView() {
        // The cast holds because createAdapter below always builds a TemplateSettingsAdapter.
        adapter = createAdapter(ArrayList()) as TemplateSettingsAdapter
        adapter?.apply { onDeleteClickListener = this@TemplateSettingsFragment }
        listView?.setAdapter(adapter)
        listView?.setDropListener { from, to ->
            adapter?.let { dropList(from, to, it) }
            isDrag = true
        }
    }

    override fun createAdapter(list: MutableList<ViewIndexTemplate>): SimpleSettingsAdapter<ViewIndexTemplate> {
        // The callback returns true when any current item has exactly the given name, for example
        // "A" against ["A","B"], which blocks a duplicate.
        return TemplateSettingsAdapter(context!!, list, type) { name ->
            // 判断同名模板是否已存在
            adapter?.dataList?.find { it.templateName == name } != null
        }
    }

    override fun onPause() {
        super.onPause()
        if (isDrag || adapter?.isTemplateChanged == true) {
            adapter?.dataList?.let { data ->
                viewModel.clearAllIndexTemplate {
                    viewModel.saveAllIndexTemplate(data)
                }
            }
            AppUtil.sendLocalBroadcast(context, "template_update_status")
        }
    }

    override fun onRefresh() {
        loading?.show()
        // Reloads after a fixed 800 ms delay, then hides the dialog.
        postDelay({
            viewModel.getAllIndexTemplate()
            loading?.dismiss()
        }, 800)
    }

    /*删除模板*/
    override fun onItemSelected(view: View?, t: ViewIndexTemplate?, position: Int) {
        // A null template falls back to an empty name.
        viewModel.removeIndexTemplateByName(t?.templateName ?: "")
    }

    override fun readBundle(bundle: Bundle?) {
        if (bundle != null) {
            type = bundle.getSerializable("arg") as IndexCacheType?
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Type is only set again through readBundle.
        type = null
        adapter?.onDestroy()
        adapter = null
    }

    companion object {
        fun create(type: IndexCacheType = IndexCacheType.default): TemplateSettingsFragment {
            val fragment = TemplateSettingsFragment()
            val bundle = Bundle()
            bundle.putSerializable("arg", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
