/*
 * Shows a centered dialog where the user switches kline chart markers on or off and picks a
 * weighting mode, then hands back a new settings object. show() puts the input settings and the
 * landscape flag into the fragment arguments and keeps the callback in a field. readBundle() reads
 * them back, and the init methods use them to size the layout, fill the checkbox list and
 * preselect the weighting radio. Confirm builds a fresh KlineSettingsData from the list and the
 * radio group and passes it to onConfirm. Every dismissal then reports to callback.dismiss().
 */
package com.cyvivio.app.main.market.chart.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragmentActivity
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.base.recycler.SpaceItemDecoration
import com.cyvivio.app.main.market.chart.DialogCallback
import com.cyvivio.app.main.market.chart.entity.KlineSettingsData
import com.cyvivio.app.main.market.template.fragment.AbsDialogFragment
import com.cyvivio.common.ext.KlineSettingsType
import com.cyvivio.databinding.FragmentKlineSettingsDialogBinding
import com.cyvivio.databinding.ItemKlineSettingsBinding
import net.valvarex.toolkit.UIUtils

class KlineSettingsDialogFragment : AbsDialogFragment(), OnClickListener {
    private var isLandscape = false
    private var binding: FragmentKlineSettingsDialogBinding? = null
    private var adapter: AbsRecyclerAdapterKt<ItemKlineSettingsData>? = null
    private var data: KlineSettingsData? = null
    private var callback: DialogCallback<KlineSettingsData>? = null

    /**
     * Row model for the list. The checkbox listener writes into isChecked, so the adapter's list
     * itself holds the user's choices until getSettingsData reads them.
     */
    data class ItemKlineSettingsData(var type: KlineSettingsType? = null, var isChecked: Boolean = false)

    override fun getLayoutResId(): Int {
        return R.layout.fragment_kline_settings_dialog
    }

    override fun getAnimationResId(): Int {
        return R.style.gradual_anim_style
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun initView(view: View) {
        binding = FragmentKlineSettingsDialogBinding.bind(view)
        initLayout()
        initRecyclerView()
        initWeight()

        // A tap on the dimmed root closes the dialog.
        binding?.root?.setOnClickListener {
            dismiss()
        }
        // Setting even a null listener makes the content clickable, so taps inside it are consumed
        // and do not reach the root's dismiss handler.
        binding?.layoutContent?.setOnClickListener(null)
        binding?.ivClose?.setOnClickListener(this)
        binding?.tvConfirm?.setOnClickListener(this)
    }

    override fun initData() {
        // Index data has no weighting choice, so the radio group is hidden and only the GAP row is
        // listed.
        binding?.groupWeight?.visibility = if(data?.isIndex == true) View.GONE else View.VISIBLE
        adapter?.setList(getOtherDataSettingsData())
    }

    override fun readBundle(bundle: Bundle?) {
        bundle?.apply {
            // These keys must match the ones written in show(). If a value is missing or has the
            // wrong type, data stays null, every row starts unchecked and no radio is checked.
            data = getSerializable("object") as? KlineSettingsData
            isLandscape = getBoolean("flag", false)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> dismiss()
            R.id.tv_confirm -> {
                callback?.onConfirm(getSettingsData())
                dismiss()
            }
            else -> {
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every way out, whether close, confirm or a tap outside. On confirm it
        // follows onConfirm.
        callback?.dismiss()
    }

    private fun initLayout() {
        if (isLandscape) {
            // In landscape the content is fixed at 320dp wide instead of filling the parent.
            binding?.layoutContent?.layoutParams?.width = UIUtils.dp2px(context, 320F)
        }
    }

    private fun initRecyclerView() {
        binding?.apply {
            val margin = UIUtils.dp2px(context, 10f)
            adapter = createAdapter()
            rvContent.adapter = adapter
            rvContent.addItemDecoration(SpaceItemDecoration(0, margin, 0, margin))
            rvContent.isNestedScrollingEnabled = false
        }
    }

    private fun createAdapter(): AbsRecyclerAdapterKt<ItemKlineSettingsData> {
        return AbsRecyclerAdapterKt(
            context,
            R.layout.item_kline_settings,
            mutableListOf<ItemKlineSettingsData>()
        ) { itemView, bean, _ ->
            ItemKlineSettingsBinding.bind(itemView).apply {
                tvTitle.text = bean.type?.getTitle(context)
                cb.isChecked = bean.isChecked
                // Writes the toggle back into the row's object so that confirm sees it.
                cb.setOnCheckedChangeListener { _, isChecked ->
                    bean.isChecked = isChecked
                }
                // Only the limit up/down and blast board rows get a visible help icon with a click
                // action.
                val iconSettings = getQuestionIconSettings(bean.type)
                ivQuestion.isVisible = iconSettings.first
                iconSettings.second?.let { runnable ->
                    ivQuestion.setOnClickListener {
                        runnable.run()
                    }
                }
            }
        }
    }

    private fun getOtherDataSettingsData(): List<ItemKlineSettingsData> {
        val klineSettingsMap = data?.klineSettingsMap
        return if (data?.isIndex == true) {
            // Missing map entries default to unchecked. For example, a map holding only GAP=true
            // gives one checked GAP row for an index, or GAP checked plus three unchecked rows
            // otherwise.
            listOf(KlineSettingsType.GAP.to(klineSettingsMap?.get(KlineSettingsType.GAP) ?: false))
        } else {
            listOf(
                KlineSettingsType.GAP.to(klineSettingsMap?.get(KlineSettingsType.GAP) ?: false),
                KlineSettingsType.LHB.to(klineSettingsMap?.get(KlineSettingsType.LHB) ?: false),
                KlineSettingsType.LIMIT_UP_OR_DOWN.to(klineSettingsMap?.get(KlineSettingsType.LIMIT_UP_OR_DOWN) ?: false),
                KlineSettingsType.BLAST_BOARD_SKID_BOARD.to(klineSettingsMap?.get(KlineSettingsType.BLAST_BOARD_SKID_BOARD) ?: false)
            )
        }
    }

    /**
     * Returns the icon's visibility and its click action. Types without help text return false and
     * null.
     */
    private fun getQuestionIconSettings(type: KlineSettingsType?): Pair<Boolean, Runnable?> {
        val pair = when (type) {
            KlineSettingsType.LIMIT_UP_OR_DOWN -> {
                R.string.up_and_down_limit to R.string.up_and_down_limit_content
            }
            KlineSettingsType.BLAST_BOARD_SKID_BOARD -> {
                R.string.blast_board_skid_board to R.string.blast_board_skid_board_content
            }
            else -> null
        } ?: return false to null

        val title = getString(pair.first)
        val content = getString(pair.second)
        return true to Runnable {
            // The title and content strings are resolved now and passed under the "title" and
            // "arg" keys built below.
            BaseFragmentActivity.start(context, 90999, createBundle(title, content))
        }
    }


    private fun createBundle(
        title: String,
        content: String
    ): Bundle = Bundle().also {
        it.putString("title", title)
        it.putString("arg", content)
    }

    private fun initWeight() {
        val weight = data?.weight
        binding?.apply {
            when {
                // Matches the saved weight string against the radio labels' text. Any other value,
                // including null, leaves no option checked.
                weight == rbForwardWeight.text -> rgSwitch.check(R.id.rb_forward_weight)
                weight == rbNoneWeight.text -> rgSwitch.check(R.id.rb_none_weight)
                else -> rgSwitch.clearCheck()
            }
        }
    }

    /**
     * Builds a new object rather than editing data. Only an explicit none-weight check counts as
     * none, so a cleared group yields the forward-weight string.
     */
    private fun getSettingsData() = KlineSettingsData().also { newData ->
        val isNoneWeight = binding?.rgSwitch?.checkedRadioButtonId == R.id.rb_none_weight
        newData.weight = getString(if (!isNoneWeight) R.string.forward_weight else R.string.none_weight)
        val list = adapter?.getList()
        list?.forEach {
            // Each listed row's state is copied by type, so for an index only GAP is written here.
            it.type?.let { type -> newData.klineSettingsMap[type] = it.isChecked }
        }
        val gapSettingsData = list?.find { it.type == KlineSettingsType.GAP }
        if (gapSettingsData != null) {
            // GAP_TEXT always mirrors the GAP checkbox.
            newData.klineSettingsMap[KlineSettingsType.GAP_TEXT] = gapSettingsData.isChecked
        }
    }

    /**
     * Use this instead of the plain show() so the arguments and callback are set first. The
     * callback lives only in a field and is not stored in the arguments.
     */
    fun show(
        manager: FragmentManager, tag: String?, isLandscape: Boolean, data: KlineSettingsData,
        callback: DialogCallback<KlineSettingsData>
    ) {
        val bundle = Bundle().also {
            it.putSerializable("object", data)
            it.putBoolean("flag", isLandscape)
        }
        arguments = bundle
        this.callback = callback
        super.show(manager, tag)
    }
}
