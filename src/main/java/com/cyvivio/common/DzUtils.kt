/*
 * Top-level helpers for account rows, dropdowns, URL checks, list chunking and a trend-settings
 * dialog. bindDropDown shows each UserLoginItem row through toDividerForm, so phone numbers appear
 * in groups beside their area code. The dropdown and the dialog are both drawn by DialogUtils with
 * a DialogSetting, and their sizes are worked out at click or call time from the current view and
 * screen. No helper keeps state between calls. The dropdown reads its list on every click, so
 * changes to that list show the next time it opens.
 */
package com.cyvivio.common

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvivio.R
import com.cyvivio.app.entity.UserLoginItem
import com.cyvivio.common.ext.TrendSettingType

import java.util.regex.Pattern

import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.TCallback
import net.valvarex.widget.DialogUtils
import net.valvarex.widget.recyclerview.AbsRecyclerAdapterKt
import net.valvarex.widget.setting.DialogSetting

/**
 * 数字转电话号码形式
 * @receiver String 手机号码
 * @param areaCode String 区号
 * @param divider String 间隔符
 * @return String 手机号码的转换形式,没有数字间空格(如果手机号码合法), 反之则原样返回
 */
fun String.toDividerForm(areaCode : String , divider : String = " ") : String{
    // For +86 the digits split as 3-4-rest: "13812345678" becomes "138 1234 5678" and "13812"
    // becomes "138 12"; three or fewer characters come back unchanged.
    val length = this.length
    if(areaCode == "+86"){
        if(length in 4..7){
            return "${this.substring(0, 3)}$divider${this.substring(3, length)}"
        }else if(length > 7){
            return "${this.substring(0, 3)}$divider${this.substring(3, 7)}$divider${this.substring(7, length)}"
        }
        return this
    }else if(areaCode == "+852"){
        if(length > 4){
            return "${this.substring(0, 4)}$divider${this.substring(4, length)}"
        }
        return this
    }

    // Any other area code returns the receiver unchanged.
    return this
}


/**
 * 用于绑定下拉popupWindow
 * @receiver View
 * @param anchorView  具体dialog 显示布局view
 * @param list  显示集合数据源
 * @param defaultText 默认展示的文字
 * @param alignView dialog view  和 alignView 算偏移值
 * @param onSelect 选中后的回调
 * @return Unit
 */
fun <T> View.bindDropDown(
        anchorView: View? = null,
        list: List<T>,
        defaultText: String = "",
        alignView: View? = null,
        textColor: Int? = null,
        dividerColor: Int? = null,
        onDelete: (Int) -> Unit,
        onSelect: (T) -> Unit,
        onDropDownShown: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null) {

    // The dropdown is rebuilt on each click and replaces any earlier click listener on this view,
    // so list size and anchor width are read fresh every time it opens.
    setOnClickListener {
        val context = context
        if (context is Activity) {
            UIUtils.hideSoftKeyboard(context)
        }

        //设置子条高度 + 背景颜色 + 选择的背景颜色
        val heightPx = UIUtils.px2dp(context, context.resources.getDimension(R.dimen.height_account_history_item))
        // anchorView defaults to null but must be set, because a null anchor throws here on click.
        val thisAnchorView = anchorView!!
        val bg = UIUtils.getColorByAttr(context, R.attr.login_history_bg)
        val selectColor = UIUtils.getColorByAttr(context, R.attr.login_history_select_color)
        // The dropdown width follows the anchor's current width, so the anchor must already be
        // laid out when clicked.
        val anchorViewDp = UIUtils.px2dp(context, thisAnchorView.width)

        //当弹出框中数据大于5个时，高度固定为200
        val drawHeight = if (list.size > 5) 200 else list.size * heightPx

        val dialogSetting = DialogSetting(
                dropdownWidthDp = anchorViewDp,
                dropdownHeightDp = drawHeight,
                dropdownMarginSideDp = 15,
                dropdownCardRadius = 25,
                arrowGravity = 8388613,
                dropdownContentPadding = 12,
                dropdownCardElevation = 10f)

        DialogUtils.showDropdownDialog(
                context = context,
                attachView = thisAnchorView,
                yOffset = 0,
                backgroundColor = bg,
                backgroundSelectColor = selectColor,
                setting = dialogSetting,
                layoutId = R.layout.item_popup_account,
                data = list,
                binding = { window, contentView, t, position ->
                    val guideline = contentView.findViewById<Guideline>(R.id.ipa_guide_id)
                    val headTV = contentView.findViewById<TextView>(R.id.ipa_head_id)
                    val itemTV = contentView.findViewById<TextView>(R.id.ipa_account_tv_id)
                    val clearIV = contentView.findViewById<ImageView>(R.id.ipa_clear_iv_id)
                    val divider = contentView.findViewById<View>(R.id.ipa_divider_id)


                    //根据 alignView 调整 guideline 的位置
                    if (alignView != null) {
                        // Both rects are in screen coordinates: an alignView left edge at 120 and
                        // an anchor left edge at 40 give a guideline begin of 80, so the row text
                        // lines up under alignView.
                        val leftRect = Rect()
                        val rightRect = Rect()
                        alignView.getGlobalVisibleRect(leftRect)
                        thisAnchorView.getGlobalVisibleRect(rightRect)
                        //计算偏移量
                        val horizontalOffset = leftRect.left - rightRect.left
                        guideline.setGuidelineBegin(horizontalOffset)
                    }


                    divider.visibility = if (position == list.size - 1) View.GONE else View.VISIBLE

                    if (textColor != null) {
                        itemTV.setTextColor(textColor)
                    }
                    if (dividerColor != null) {
                        divider.setBackgroundColor(dividerColor)
                    }

                    if (t is String) {
                        //展示String类型
                        itemTV.text = t
                    } else if (t is UserLoginItem) {
                        //展示UserLoginItem类型
                        if (t.mode == 0) {
                            // Mode 0 rows show the area code and the grouped phone; every other
                            // mode shows the account and clears the head text.
                            val phoneForm = t.phone.toDividerForm(t.areaCode)
                            headTV.text = t.areaCode
                            itemTV.text = phoneForm
                        } else {
                            headTV.text = ""
                            itemTV.text = t.account
                        }

                        // Only UserLoginItem rows change the delete icon's visibility; String rows
                        // keep whatever the layout sets.
                        clearIV.visibility = if (t.isDeletable) View.VISIBLE else View.GONE
                    }

                    clearIV.setOnClickListener {
                        // onDelete gets the row position, not the item, and the window closes so
                        // the next click rebuilds from the updated list.
                        onDelete(position)
                        window.dismiss()

                    }


                },
                onItemClick = {
                    onSelect(list[it])
                },
                onDismiss = {
                    onDismiss?.invoke()
                })

        // Called right after showDropdownDialog returns.
        onDropDownShown?.invoke()
    }

}


/**
 * matches() needs the whole trimmed input to fit the pattern, not just a part of it, and the
 * pattern is compiled again on every call.
 */
fun isHttpUrl(urls: String): Boolean {
    val regex =
            "(((https|http)?://)?([a-z0-9]+[.])|(www.))\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)"//设置正则表达式
    // trim { it <= ' ' } strips leading and trailing spaces and control characters from both the
    // pattern and the input.
    val pattern = Pattern.compile(regex.trim { it <= ' ' })
    val isUrl = pattern.matcher(urls.trim { it <= ' ' })
    return isUrl.matches()
}

/**
 * Splits the list into consecutive chunks of at most size items: five items with size 2 give
 * [a,b], [c,d], [e], and an empty list gives an empty result. Each pass moves start forward by
 * size, so size must be positive.
 */
fun <T> List<T>.splitListBySize(size: Int): List<List<T>> {
    val result: MutableList<List<T>> = mutableListOf()
    var start = 0
    while (start < this.size) {
        val end = (start + size).coerceAtMost(this.size)
        result.add(this.subList(start, end))
        start = end
    }
    return result
}

/**
 * Shows a settings dialog with one checkbox row per entry in contentList, which holds only
 * PRICE_CAGE. Each toggle is saved and reported at once, so the single OK button only returns
 * true.
 */
fun Context.showTrendSettingDialog(callback: TCallback<Boolean>){
    val view = LayoutInflater.from(this).inflate(R.layout.dialog_trend_setting, null)

    val specWidthDp = UIUtils.dp2px(this, 320f)
    val screenWidthDp = UIUtils.getScreenRect(this).width()
    // Centres a dialog of the 320 spec width: a 1080 px screen with a 960 px spec leaves 60 px per
    // side, which goes through px2dp as the margin. Screens no wider than the spec fall back to
    // 27.
    val horizontalOffsetDp = if(screenWidthDp > specWidthDp) UIUtils.px2dp(this, (screenWidthDp - specWidthDp) / 2f) else 27

    val rvContent = view.findViewById<RecyclerView>(R.id.rv_dialog_setting_content)
    rvContent.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    val contentList = ArrayList<TrendSettingType>()
    contentList.add(TrendSettingType.PRICE_CAGE)
    rvContent.adapter = AbsRecyclerAdapterKt(this, R.layout.item_kline_settings, contentList){ view, data, position ->
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val cb = view.findViewById<CheckBox>(R.id.cb)

        tvTitle.text = data.getTitle(this)
        // The checked state is set before the listener is attached, so binding a row does not
        // trigger a save or a callback.
        cb.isChecked = data.isEnable(this)
        cb.setOnCheckedChangeListener { buttonView, isChecked ->
            data.save(this, isChecked)
            // The callback always gets true, 0 and an empty string, so it is not told which
            // setting changed or to what.
            callback.nextStep(true, 0, "")
        }
    }

    val marginPadding = UIUtils.dp2px(this, 20f)
    val titleMarginTop = UIUtils.dp2px(this, 30f)

    val dialogSetting = DialogSetting(
            backgroundResId = R.drawable.shape_dialog_round12_bg,
            titleColorResId = R.attr.chart_settings_title_color,
            titleTextSizeSp = 18f,
            titlePaddingTop = titleMarginTop,
            confirmTextColorResId = R.attr.template_dialog_confirm_text_color,
            buttonPaddingSide = marginPadding,
            buttonPaddingBottom = marginPadding,
            buttonTextSizeSp = 16f,
            dialogMarginDp = horizontalOffsetDp,
            isHorizontalDividerShow = false,
            isVerticalDividerShow = false)
    // With no negative button and cancelable set, the dialog closes through OK, the back key or a
    // touch outside.
    DialogUtils.showTextDialog(
            context = this,
            title = getString(R.string.setting),
            contentView = view,
            positiveButtonText = getString(R.string.btn_ok),
            cancelable = true,
            cancelOnTouchOutside = true,
            showNegativeButton = false,
            positiveButtonClick = { true },
            setting = dialogSetting)
}
