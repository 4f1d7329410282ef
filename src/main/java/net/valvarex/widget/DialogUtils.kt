package net.valvarex.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView

import net.valvarex.toolkit.UIUtils
import net.valvarex.widget.dialog.DzCommonDialog
import net.valvarex.widget.setting.DialogSetting

/**
 * The widget library's dialogs: the default DialogSetting, window sizing, a drop-down list under
 * a view and a dialog around a given content view.
 */
object DialogUtils {

    private val defaultSetting = DialogSetting()

    /** The setting dialogs start from when none is given. */
    fun getDialogSetting(): DialogSetting = defaultSetting

    /** Makes the dialog window as wide as the screen less marginDp on each side. */
    fun setDialogWidth(context: Context, window: Window?, marginDp: Int) {
        window ?: return
        val screenWidth = context.resources.displayMetrics.widthPixels
        val attributes = window.attributes
        attributes.width = screenWidth - 2 * UIUtils.dp2px(context, marginDp.toFloat())
        window.attributes = attributes
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Shows data as a list under attachView, one row inflated from layoutId per item and filled by
     * binding; a tapped row is reported to onItemClick and closes the list.
     */
    fun <T> showDropdownDialog(
        context: Context,
        attachView: View,
        yOffset: Int,
        backgroundColor: Int,
        backgroundSelectColor: Int,
        setting: DialogSetting,
        layoutId: Int,
        data: List<T>,
        binding: (PopupWindow, View, T, Int) -> Unit,
        onItemClick: (Int) -> Unit,
        onDismiss: () -> Unit
    ): PopupWindow {
        val width = UIUtils.dp2px(context, setting.dropdownWidthDp.toFloat())
        val height = UIUtils.dp2px(context, setting.dropdownHeightDp.toFloat())
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        setting.dropdownContentPadding?.let {
            val padding = UIUtils.dp2px(context, it.toFloat())
            list.setPadding(0, padding, 0, padding)
        }
        val scroll = ScrollView(context)
        scroll.addView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        scroll.background = GradientDrawable().apply {
            setColor(backgroundColor)
            cornerRadius = UIUtils.dp2px(context, setting.dropdownCardRadius.toFloat()).toFloat()
        }
        scroll.elevation = UIUtils.dp2px(context, setting.dropdownCardElevation).toFloat()

        val popup = PopupWindow(scroll, width, height, true)
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.isOutsideTouchable = true
        popup.setOnDismissListener { onDismiss() }
        val inflater = LayoutInflater.from(context)
        data.forEachIndexed { position, item ->
            val row = inflater.inflate(layoutId, list, false)
            row.background = StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(backgroundSelectColor))
                addState(intArrayOf(), ColorDrawable(Color.TRANSPARENT))
            }
            row.setOnClickListener {
                onItemClick(position)
                popup.dismiss()
            }
            binding(popup, row, item, position)
            list.addView(row)
        }
        val xOffset = if (setting.arrowGravity == Gravity.END) attachView.width - width else 0
        popup.showAsDropDown(attachView, xOffset, yOffset)
        return popup
    }

    /**
     * Shows contentView under a title with a confirm button (and a cancel button when asked);
     * positiveButtonClick returns whether the dialog closes.
     */
    fun showTextDialog(
        context: Context,
        title: String,
        contentView: View,
        positiveButtonText: String,
        cancelable: Boolean,
        cancelOnTouchOutside: Boolean,
        showNegativeButton: Boolean,
        positiveButtonClick: () -> Boolean,
        setting: DialogSetting
    ): Dialog {
        val dialog = DzCommonDialog.Builder(context)
            .setDialogSetting(setting)
            .setTitle(title)
            .setCommonView(contentView)
            .setRightButton(positiveButtonText)
            .setCancelButtonEnable(showNegativeButton)
            .setCancelable(cancelable)
            .setDialogListener(object : DzCommonDialog.OnDialogClickListener {
                override fun onClick(dialogInterface: DialogInterface, btnType: Int): Boolean {
                    return btnType != DialogInterface.BUTTON_POSITIVE || positiveButtonClick()
                }
            })
            .create()
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
        dialog.show()
        return dialog
    }
}
