/*
 * Builds and shows app dialogs as PopupWindows, each inflating a view binding, wiring its
 * listeners and then showing itself. Most show methods pass through setParams, which dims the host
 * Activity window and installs a dismiss listener; they share the popupWindowCount counter with
 * it. The counter rises when a window is shown and falls when it is dismissed, and the window's
 * opacity is restored only when it returns to zero. Save and confirm actions hand the PopupWindow
 * to the caller, which decides whether to dismiss it. The loading dialog skips setParams and the
 * counter, so it never dims or restores the window.
 */
package com.cyvivio.app.widget.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.StyleRes
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragmentActivity
import com.cyvivio.app.base.recycler.SpaceItemDecoration
import com.cyvivio.app.widget.InputLengthFilter
import com.cyvivio.app.widget.ShowCountTextWatcher
import com.cyvivio.app.widget.adapter.TemplateIndexEditAdapter
import com.cyvivio.common.ext.TrendSettingType
import com.cyvivio.databinding.DialogAddTemplateBinding
import com.cyvivio.databinding.DialogEditNameBinding
import com.cyvivio.databinding.DialogIndicatorSwitchBinding
import com.cyvivio.databinding.DialogNewTrendSettingBinding
import com.cyvivio.databinding.DialogSimpleCommonBinding
import com.cyvivio.databinding.WindowLoadingBinding
import net.valvarex.toolkit.StringUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.TCallback
import net.valvarex.widget.recyclerview.AbsRecyclerAdapterKt

/**
 * As a Kotlin object this is one process-wide instance, so popupWindowCount is shared by every
 * dialog shown from any screen.
 */
object NewDialogManager {
    /**
     * Limits template names through InputLengthFilter and is the denominator of the counter text,
     * as in "0/12".
     */
    private const val MAX_INPUT_LENGTH = 12

    /**
     * 判断是否存在显示的弹窗的数量
     */
    private var popupWindowCount = 0

    /**
     * 显示趋势设置对话框
     *
     * @param view 需要锚定到的视图
     *
     */
    fun showTrendSettingDialog(view: View?, callback: TCallback<Boolean>){
        // With no anchor view there is nothing to position against, so no popup is created or
        // counted.
        if (view == null){
            return
        }
        val context = view.context
        val binding = DialogNewTrendSettingBinding.inflate(LayoutInflater.from(context))
        val popupWindow = PopupWindow(binding.root, UIUtils.dp2px(context, 220f), ViewGroup.LayoutParams.WRAP_CONTENT)
        val type = TrendSettingType.MERCH_AUCTION
        // The saved selection is restored before the listener is attached, so restoring it neither
        // saves again nor fires the callback; with nothing saved, intelligent activation is
        // checked.
        binding.rgMerchAuctionSwitch.check(type.getCheckedId(context, R.id.rb_intelligent_activation))
        binding.rgMerchAuctionSwitch.setOnCheckedChangeListener { radioGroup, id ->
            type.saveCheckedId(context, id)
            // Closed maps to false and open maps to true. Any other option, such as intelligent
            // activation, sends null, and the callback gets the value, 0 and the type key before
            // the popup closes.
            val value = when (id) {
                R.id.rb_keep_it_closed -> false
                R.id.rb_keep_it_open -> true
                else -> null
            }
            callback.nextStep(value, 0, type.key)

            popupWindow.dismiss()
        }
        binding.tvMerchAuction.setOnClickListener {
            val title = context.getString(R.string.trend_merch_auction)
            val desc = context.getString(R.string.trend_merch_auction_tips)
            val bundle = Bundle().also {
                it.putString("title", title)
                it.putString("arg", desc)
            }
            // Opens a fragment page that reads the bundle's "title" and "arg" keys to show the
            // merch auction help text.
            BaseFragmentActivity.start(context, 90999, bundle)
        }
        // The settings list holds one row, PRICE_CAGE, shown with a checkbox.
        val typeList = mutableListOf(TrendSettingType.PRICE_CAGE)
        val adapter = AbsRecyclerAdapterKt(
            context,
            R.layout.item_kline_settings,
            typeList
        ) { convertView, settingType, _ ->
            val tvLeft: TextView = convertView.findViewById(R.id.tv_title)
            val cb: CheckBox = convertView.findViewById(R.id.cb)
            tvLeft.text = settingType.getTitle(context)
            cb.isChecked = settingType.isEnable(context)
            // Each toggle persists the new state, then always reports true with the type key,
            // whether the box was checked or unchecked.
            cb.setOnCheckedChangeListener { compoundButton, b ->
                settingType.save(context, b)
                //  判断是否需要刷新界面
                callback.nextStep(true, 0, settingType.key)
            }
        }
        binding.rvDialogSettingContent.adapter = adapter
        // Shifts the popup left by half the anchor width, then back by 17.5dp; for a 100px-wide
        // anchor at 2x density, -50 + 35 gives -15px.
        val xOff = -(view.measuredWidth / 2) + UIUtils.dp2px(context, 17.5f)
        // Passing null keeps PopupWindow's default animation while still applying focus,
        // outside-touch dismissal and background dimming.
        setParams(popupWindow, context, null)
        //  下拉显示
        popupWindow.showAsDropDown(view, xOff, 0, Gravity.TOP or Gravity.END)
        // Counted only after showing; setParams' dismiss listener subtracts it again.
        popupWindowCount++
    }

    /**
     * 显示切换对话框
     */
    fun showIndicatorSwitchDialog(view: View?, @IdRes id: Int, onConfirm: (Int) -> Unit){
        val binding = DialogIndicatorSwitchBinding.inflate(LayoutInflater.from(view?.context))
        // createCommonPopUpWindow already shows the window, so the listeners below are attached
        // while it is on screen.
        val popupWindow = createCommonPopUpWindow(binding.root, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, R.style.bottom_anim_style)
        // Checking before setting the listener keeps the preselection from calling onConfirm.
        binding.rgSwitch.check(id)
        binding.rgSwitch.setOnCheckedChangeListener { _, checkedId ->
            onConfirm(checkedId)
            popupWindow.dismiss()
        }
        binding.topTitleBar.ivClose.setOnClickListener {
            popupWindow.dismiss()
        }
    }


    /**
     * Lets the user edit main and sub chart index lists plus a name, then passes all three to
     * onSave.
     */
    fun showNewTemplateDialog(view: View?, mainSkills: List<String>, subSkills: List<String>, onSave: (PopupWindow, main: List<String>, sub: List<String>, templateName: String) -> Unit) {
        if (view == null) {
            return
        }
        val context = view.context
        val binding = DialogAddTemplateBinding.inflate(LayoutInflater.from(context))
        val popupWindow = createCommonPopUpWindow(binding.root, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, R.style.bottom_anim_style)
        binding.topTitleBar.tvTitle.text = context.getString(R.string.new_template)
        //  适配RecyclerView
        val spaceHorizontal = UIUtils.dp2px(context, 6f)
        val itemsHorizontal = UIUtils.dp2px(context, 16.5f)
        val decoration = SpaceItemDecoration(0, spaceHorizontal, itemsHorizontal, spaceHorizontal)
        // The adapters edit copies of the caller's lists. The lambda reveals the main chart error
        // label, and nothing here hides it again.
        val mainAdapter = TemplateIndexEditAdapter(context, mainSkills.toMutableList(), true) {
            binding.itemIndexEdit.tvMainChartError.visibility = View.VISIBLE
        }
        val subAdapter = TemplateIndexEditAdapter(context, subSkills.toMutableList(), true) {
            binding.itemIndexEdit.tvSubChartError.visibility = View.VISIBLE
        }
        binding.itemIndexEdit.rvMainChartIndex.adapter = mainAdapter
        binding.itemIndexEdit.rvMainChartIndex.addItemDecoration(decoration)
        binding.itemIndexEdit.rvSubChartIndex.adapter = subAdapter
        binding.itemIndexEdit.rvSubChartIndex.addItemDecoration(decoration)
        //  计数
        binding.tvCount.text = "0/${MAX_INPUT_LENGTH}"
        val lengthFilter = InputLengthFilter(MAX_INPUT_LENGTH)
        binding.etTemplateName.filters = arrayOf<InputFilter>(lengthFilter)
        binding.etTemplateName.addTextChangedListener(ShowCountTextWatcher(binding.tvCount, MAX_INPUT_LENGTH))
        binding.topTitleBar.ivClose.setOnClickListener {
            popupWindow.dismiss()
        }
        binding.tvSave.setOnClickListener {
            // Save never dismisses by itself. onSave gets the popup and the current lists, and the
            // name may be empty.
            onSave(popupWindow, mainAdapter.getList(), subAdapter.getList(), binding.etTemplateName.text.toString())
        }
    }

    fun showEditNameDialog(view: View, oldName: String, onConfirm: (PopupWindow, String) -> Unit){
        val binding = DialogEditNameBinding.inflate(LayoutInflater.from(view.context))
        val popupWindow = createCommonPopUpWindow(binding.root, Gravity.CENTER, UIUtils.dp2px(view.context, 320f), ViewGroup.LayoutParams.WRAP_CONTENT, R.style.gradual_anim_style)
        //  计数
        val count =  StringUtils.length(oldName).toString() + "/${MAX_INPUT_LENGTH}"
        binding.tvCount.text = count
        // The text is set before the filter is installed, so the length filter applies only to
        // later edits.
        binding.etTemplateName.setText(oldName)
        val lengthFilter = InputLengthFilter(MAX_INPUT_LENGTH)
        binding.etTemplateName.filters = arrayOf<InputFilter>(lengthFilter)
        binding.etTemplateName.addTextChangedListener(ShowCountTextWatcher(binding.tvCount, MAX_INPUT_LENGTH))
        //  取消
        binding.itemCancelConfirmButton.tvCancel.setOnClickListener {
            popupWindow.dismiss()
        }
        //  确认
        binding.itemCancelConfirmButton.tvConfirm.setOnClickListener {
            // Confirm leaves dismissal to onConfirm, which can keep the dialog open, for example
            // on an invalid name.
            onConfirm(popupWindow, binding.etTemplateName.text.toString())
        }
    }

    fun showSimpleCommonDialog(view: View, title: String?, content: String?,
                               closeable: Boolean = false,
                               cancelable: Boolean = true,
                               onConfirm: (PopupWindow) -> Unit) {
        val binding = DialogSimpleCommonBinding.inflate(LayoutInflater.from(view.context))
        // The full-screen window makes the root act as a backdrop behind the centered content.
        val popupWindow = createCommonPopUpWindow(binding.root, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, R.style.gradual_anim_style)
        //  标题
        if (!title.isNullOrEmpty()) binding.tvTitle.text = title
        binding.tvContent.text = content
        // A null or empty content hides the text view entirely. The title keeps its layout default
        // when no title is given.
        binding.tvContent.visibility = if (content.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.ivClose.visibility = if(closeable) android.view.View.VISIBLE else android.view.View.GONE
        // 必须给内容区域添加空监听，否则点击内容区域后，弹窗消失
        binding.layoutContent.setOnClickListener(null)
        binding.tvTitle.setOnClickListener(null)
        binding.tvContent.setOnClickListener(null)
        // With cancelable false only confirm, and the close icon if enabled, remain. Backdrop taps
        // and outside touches still dismiss.
        binding.itemCancelConfirmButton.tvCancel.visibility = if(cancelable) android.view.View.VISIBLE else android.view.View.GONE
        val onDismiss = {
            popupWindow.dismiss()
        }
        //  取消
        binding.ivClose.setOnClickListener {
            onDismiss()
        }
        binding.itemCancelConfirmButton.tvCancel.setOnClickListener {
            //  取消
            onDismiss()
        }
        //  确认
        binding.itemCancelConfirmButton.tvConfirm.setOnClickListener {
            // As with the other dialogs, confirming does not close the window unless onConfirm
            // dismisses it.
            onConfirm(popupWindow)
        }
        // Taps outside the content area reach the root and dismiss like cancel, because the inner
        // views consume their own clicks.
        binding.root.setOnClickListener {
            //  取消
            onDismiss()
        }
    }

    /**
     * Applies the shared parameters, shows the window at the given gravity with zero offset and
     * counts it. It returns the window already visible, so callers wire listeners afterwards.
     */
    private fun createCommonPopUpWindow(contentView: View, gravity: Int, width: Int, height: Int, @StyleRes windowAnimStyleResId: Int): PopupWindow {
        val popupWindow = PopupWindow(contentView, width, height)
        val context = contentView.context
        setParams(popupWindow, context, windowAnimStyleResId)

        popupWindow.showAtLocation(contentView, gravity, 0, 0)
        popupWindowCount++
        return popupWindow
    }
    /**
     * 设置弹窗参数
     */
    private fun setParams(popupWindow: PopupWindow, context: Context, @StyleRes windowAnimStyleResId: Int?) {
        // A null style leaves PopupWindow's default animation.
        if (windowAnimStyleResId != null) {
            //  设置动画
            popupWindow.animationStyle = windowAnimStyleResId
        }
        // Focusable lets the popup take key input and back presses. The transparent background
        // with outside touch enabled lets taps outside dismiss it.
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupWindow.isOutsideTouchable = true
        // Runs once per dismissal. With two popups open the count goes 2, then 1 with the window
        // still dim, then 0 with the window restored.
        popupWindow.setOnDismissListener {
            if (popupWindow.isShowing) {
                popupWindow.dismiss()
            }
            popupWindowCount--

            //  关闭弹窗的时候，不透明背景恢复正常
            if (popupWindowCount == 0) {
                (context as? Activity)?.apply {
                    val params = window.attributes
                    //  恢复不透明
                    params.alpha = 1f
                    window.attributes = params
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                }
            }
        }
        (context as? Activity)?.apply {
            // Every call dims the host window to half opacity. When the context is not an Activity
            // nothing is dimmed, though the counter still changes.
            val params = window.attributes
            //  背景变暗
            params.alpha = 0.5f
            window.attributes = params
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    //显示加载loading
    fun showLoadingDialog(context: Context, content: String?): PopupWindow {
        // Returns the window to the caller, who must dismiss it; it is not counted and does not
        // dim the host window.
        val binding = WindowLoadingBinding.inflate(LayoutInflater.from(context))
        // Null or empty content hides the message, leaving only the animated progress bar.
        binding.tvContent.visibility = if (content.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvContent.text = content
        UIUtils.setProgressBarAnimation(context, binding.loadingBar, R.drawable.loading_anim)
        val similarMenuPop = PopupWindow(binding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        similarMenuPop.isFocusable = true
        similarMenuPop.setBackgroundDrawable(ColorDrawable(0))
        similarMenuPop.animationStyle = R.style.PopupWindowStartExitAnim
        // Without setting outside touch, this window keeps focus centered until the caller
        // dismisses it.
        similarMenuPop.showAtLocation(binding.root, Gravity.CENTER, 0, 0)
        return similarMenuPop
    }
}
