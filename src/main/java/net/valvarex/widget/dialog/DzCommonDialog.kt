/*
 * Builds and shows a themed common dialog in one of three modes: a tappable string list, a custom
 * view, or a title with scrollable message text plus cancel and confirm buttons. A Builder
 * collects text, listeners, colors and layout options through chained setters, then create()
 * inflates the shared layout and styles it in a fixed order. Values from the global DialogSetting
 * are applied first. Builder options then pick the mode and wire the buttons. Setting-level
 * overrides for button backgrounds, dividers, sizes and padding run last, so they win over builder
 * choices. Click handlers report DialogInterface button constants or list positions and decide
 * whether the dialog is dismissed.
 */
package net.valvarex.widget.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.annotation.ArrayRes
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.valvarex.toolkit.UIUtils
import net.valvarex.widget.DialogUtils
import net.valvarex.widget.R
import net.valvarex.widget.ext.inTypeFace
import net.valvarex.widget.recyclerview.AbsRecyclerAdapterKt
import net.valvarex.widget.setting.DialogSetting

/**
 * 通用弹窗
 */
object DzCommonDialog {

    /**
     * Plain text-style buttons; this is the builder's default until setButtonLayoutDrawableRes
     * switches it.
     */
    const val BTN_TYPE_NORMAL = 0
    /**
     * Buttons get drawable backgrounds on their layouts. In this mode the confirm text turns white
     * and the vertical divider is hidden.
     */
    const val BTN_TYPE_COLORFUL = 1

    /**
     * Callback that can veto dismissal. When set through setDialogListener, it takes precedence
     * over the plain DialogInterface.OnClickListener for the cancel, confirm and close buttons.
     */
    interface OnDialogClickListener {
        /**
         * btnType receives DialogInterface.BUTTON_NEGATIVE, BUTTON_POSITIVE or BUTTON_NEUTRAL.
         * Returning true dismisses the dialog, and false leaves it open.
         */
        fun onClick(dialogInterface: DialogInterface, btnType: Int): Boolean
    }

    /**
     * @param dialogHeight 弹窗高度
     * @param dialogWidth 弹窗宽度
     */
    class ParamWrap {
        /**
         * Passed as the width of new FrameLayout.LayoutParams on the message scroll view. It is
         * only used when paramType is 0.
         */
        val dialogWidth: Int
        val dialogHeight: Int
        /**
         * 0 means apply the explicit size to the message area. Any other value leaves the
         * automatic height cap in create() active.
         */
        val paramType: Int

        /**
         * Uses -2 and -1, the ViewGroup.LayoutParams WRAP_CONTENT and MATCH_PARENT values. Because
         * paramType is 1, create() ignores these sizes and falls back to the max-height cap.
         */
        constructor() {
            dialogWidth = -2
            dialogHeight = -1
            paramType = 1
        }

        /**
         * Marks the wrap as explicit (paramType 0), so create() uses exactly these pixel or
         * LayoutParams values for the message scroll area.
         */
        constructor(dialogWidth: Int, dialogHeight: Int) {
            this.dialogWidth = dialogWidth
            this.dialogHeight = dialogHeight
            paramType = 0
        }
    }

    /**
     * 弹窗Builder
     */
    class Builder(val mContext: Context) {
        /**
         * 弹窗标题
         */
        private var mTitle: String? = null

        /**
         * 弹窗内容
         */
        private var mMsg: String? = null

        /**
         * 弹窗左按钮文本 （默认：取消）
         */
        private var mLeftText: String? = null

        /**
         * 弹窗右按钮文本 （默认：确定）
         */
        private var mRightText: String? = null

        /**
         * 监听器
         */
        private var mListener: DialogInterface.OnClickListener? = null

        /**
         * 点击拦截回调监听器
         */
        private var mInterceptListener: OnDialogClickListener? = null

        /**
         * 弹窗消失监听
         */
        private var mDismissListener: DialogInterface.OnDismissListener? = null

        /**
         * 是否可以点击外部取消(默认可取消)
         */
        private var mCancelable = true

        /**
         * 取消按钮是否可见
         */
        private var cancelVisibility = true

        /**
         * 是否可以显示关闭
         */
        private var mCloseable = false

        /**
         * 是否展示内容框
         */
        private var showContent = true

        /**
         * 按钮背景类型 （默认文本方式显示按钮）
         */
        private var buttonType = BTN_TYPE_NORMAL

        /**
         * 标题显示位置 （默认居中显示）
         */
        private var titleGravity = Gravity.CENTER

        /**
         * 弹窗内容显示位置 （默认左对齐）
         */
        private var contentGravity: Int = Gravity.START

        /**
         * 弹窗内容文字颜色
         */
        private var contentTextColor: Int = 0

        /**
         * 弹窗内容文字大小
         */
        private var contentTextSize: Float = 0f

        /**
         * 取消按钮文字颜色
         */
        private var cancelButtonColor: Int = Int.MAX_VALUE

        /**
         * 确认按钮文字颜色
         */
        private var confirmButtonColor: Int = Int.MAX_VALUE

        /**
         * 取消按钮背景色
         */
        private var cancelLayoutColor: Int = Int.MAX_VALUE

        /**
         * 确认按钮背景色
         */
        private var confirmLayoutColor: Int = Int.MAX_VALUE

        /**
         * 通用条目展示数据
         */
        private val items = mutableListOf<String>()

        /**
         * 自定义view数据
         */
        private var commonView: View? = null

        /**
         * drawable属性值,用于取消按钮文本前置Icon等
         * 需和cancelDrawbleGravity一块使用
         */
        private var cancelDrawableAttrId: Int = 0

        /**
         * drawable方位
         */
        private var cancelDrawableGravity = Gravity.LEFT

        /**
         * 弹窗参数设置对象
         */
        private var paramWrap: ParamWrap? = null

        /**
         * 是否展示分割线 取消确定两横排展示有效
         */
        private var isDividerShow = true

        /**
         * DialogSetting
         * 各项设置可参照每个属性的注释
         */
        private var dialogSetting = DialogUtils.getDialogSetting()

        /**
         * Resolves the content color from the setting present at construction. getColor depends on
         * dialogSetting.isAttrId, so the resource is read as a theme attribute or as a plain
         * color. create() resolves it again whenever the current setting has a non-zero
         * contentTextColorResId, which replaces any value given to setContentTextColor.
         */
        init {
            contentTextColor = getColor(dialogSetting.contentTextColorResId)
        }

        /**
         * 构建弹窗
         * @return 弹窗实例
         */
        fun create(): Dialog {
            // The layout is inflated without a parent, so its root layout params are not applied
            // until setContentView attaches it to the dialog.
            val layoutInflater = LayoutInflater.from(mContext)
            val dialogView = layoutInflater.inflate(R.layout.dz_dialog_common, null)
            val titleView = dialogView.findViewById<TextView>(R.id.dialog_title_id)
            val contentView = dialogView.findViewById<TextView>(R.id.dialog_content_text_id)
            val cancelView = dialogView.findViewById<TextView>(R.id.dialog_cancel_id)
            val confirmView = dialogView.findViewById<TextView>(R.id.dialog_confirm_id)
            val closeView = dialogView.findViewById<ImageView>(R.id.dialog_close_id)
            val cancelLayoutView = dialogView.findViewById<View>(R.id.dialog_cancel_layout_id)
            val confirmLayoutView = dialogView.findViewById<View>(R.id.dialog_confirm_layout_id)
            val dividerView1 = dialogView.findViewById<View>(R.id.dialog_divide_id)
            val dividerView2 = dialogView.findViewById<View>(R.id.dialog_divide2_id)
            val contentScroll = dialogView.findViewById<ScrollView>(R.id.dialog_content_scroll_id)
            val recyclerView = dialogView.findViewById<RecyclerView>(R.id.dialog_recycler_id)
            val buttonLayout = dialogView.findViewById<View>(R.id.dialog_button_layout_id)
            val contentContainer = dialogView.findViewById<FrameLayout>(R.id.dialog_content_container_id)
            val contentRoot = dialogView.findViewById<View>(R.id.dialog_content_root_id)

            //应用Setting
            dialogSetting.apply {
                // Each resource id in the setting uses 0 to mean "keep the layout default", so
                // only non-zero ids restyle a view.
                if (backgroundResId != 0) { //背景
                    dialogView.setBackgroundResource(backgroundResId)
                }
                if (titleColorResId != 0) {//标题色
                    titleView.setTextColor(getColor(titleColorResId))
                }
                if (contentTextColorResId != 0) {//内容文字色
                    contentTextColor = getColor(contentTextColorResId)
                }
                if (cancelTextColorResId != 0) {//取消文字色
                    cancelView.setTextColor(getColor(cancelTextColorResId))
                }
                if (confirmTextColorResId != 0) {//确定文字色
                    confirmView.setTextColor(getColor(confirmTextColorResId))
                }
                if (dividerColorResId != 0) {//分割线色
                    dividerView1.setBackgroundColor(getColor(dividerColorResId))
                }
                if (dividerVColorResId != 0) {//纵向分割线色
                    dividerView2.setBackgroundColor(getColor(dividerVColorResId))
                }
                if (closeIconResId != 0) {//关闭图标资源
                    closeView.setImageDrawable(getDrawable(closeIconResId))
                }
                // A null isCloseOnLeft, or false, keeps the layout's position. True moves the
                // close icon to the top-start corner of dialog_background_id and drops its end
                // constraint. This only happens when the icon's params are ConstraintLayout
                // params.
                isCloseOnLeft?.let { //关闭按钮位置
                    if (it) {
                        val closeIconLayoutParams = closeView.layoutParams
                        (closeIconLayoutParams as? ConstraintLayout.LayoutParams)?.apply {
                            startToStart = R.id.dialog_background_id
                            endToEnd = ConstraintLayout.LayoutParams.UNSET
                            topToTop = R.id.dialog_background_id
                        }
                    }
                }
                // The size is taken as sp, because TextView.textSize interprets its value in
                // scaled pixels.
                titleTextSizeSp?.let {//标题文字大小
                    titleView.textSize = it.toFloat()
                }
                titleTypeFace?.let {//标题字体
                    titleView.inTypeFace(it)
                }
                contentTypeFace?.let {//内容字体
                    contentView.inTypeFace(it)
                }
                confirmTypeFace?.let {//取消和确定文字字体
                    confirmView.inTypeFace(it)
                    cancelView.inTypeFace(it)
                }
                confirmTypeFace?.let {//取消文字字体
                    cancelView.inTypeFace(it)
                }
                //根据各项是否具有文本 控制可见性

                //标题
                if (!TextUtils.isEmpty(mTitle)) {
                    titleView.text = mTitle
                    titleView.visibility = View.VISIBLE
                } else {
                    titleView.visibility = View.GONE
                }
                // The builder's gravity is applied first. A non-null titleGravity from the setting
                // (this scope is dialogSetting) then overrides it.
                titleView.gravity = this@Builder.titleGravity //默认无设置位置
                titleGravity?.let { //标题位置
                    titleView.gravity = it
                }
                // The same value is used for both left and right padding, and the existing top and
                // bottom are kept. The top padding set next keeps whatever start and end this step
                // produced.
                titlePaddingStart?.let { //标题左右padding
                    titleView.setPadding(it, titleView.paddingTop, it, titleView.paddingBottom)
                }
                titlePaddingTop?.let {//标题上下padding
                    titleView.setPadding(titleView.paddingStart, it, titleView.paddingEnd, titleView.paddingBottom)
                }
            }
            // The dismiss listener and cancelable flag are installed before create(), so they are
            // in place when the window is sized and the dialog is later shown.
            val dia = Dialog(mContext, R.style.Theme_AppCompat_Dialog)
            dia.setContentView(dialogView)
            //设置消失监听
            dia.setOnDismissListener(mDismissListener)
            //是否可以取消
            dia.setCancelable(mCancelable)
            // Forces the dialog's creation step before DialogUtils adjusts the window width with
            // the setting's dialogMarginDp.
            dia.create()
            //设置Window属性 reset属性
            DialogUtils.setDialogWidth(mContext, dia.window, dialogSetting.dialogMarginDp)
            // List mode: a non-empty items list takes precedence over the custom view and message.
            // The message area, button bar, horizontal divider and custom container are all
            // hidden, so a tap on a row is the only way to answer.
            if (items.isNotEmpty()) {//通用dialog模式
                recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
                // The adapter is given layout id 0, and every row view is built in code. The bind
                // lambda creates a TextView for the item and adds it to the holder only when the
                // holder is a ViewGroup.
                val adapter = AbsRecyclerAdapterKt<String>(mContext, 0, items) { holder, item, position ->
                    val textView = TextView(mContext)
                    // A contentTextSize of 0 means "not set", so rows fall back to 16sp.
                    textView.textSize = if (contentTextSize != 0f) contentTextSize else 16f
                    textView.setTextColor(getColor(dialogSetting.itemTextColorResId))
                    val padding = UIUtils.dp2px(mContext, 10f)
                    textView.gravity = Gravity.CENTER_VERTICAL
                    // Example: 10dp padding gives 20dp on the left and 10dp on the right, with the
                    // text vertically centered in a row itemHeightDp tall.
                    textView.setPadding(padding * 2, 0, padding, 0)
                    textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            UIUtils.dp2px(mContext, dialogSetting.itemHeightDp.toFloat())) //设置条目高度
                    textView.text = item
                    // The row's position is passed as the "which" argument to the same mListener
                    // that setItems stored. The dialog is then always dismissed.
                    textView.setOnClickListener {
                        //条目点击回调
                        mListener?.onClick(dia, position)
                        //关闭弹窗
                        dia.dismiss()
                    }
                    //设置条目字体
                    dialogSetting.contentTypeFace?.let {
                        textView.inTypeFace(it)
                    }
                    //将创建的text加入item
                    if (holder is ViewGroup) {
                        holder.addView(textView)
                    }
                }
                recyclerView.adapter = adapter
                // Caps the list at itemMaxShowSize rows. Example: with itemMaxShowSize 5,
                // itemHeightDp 50 and 8 items, the RecyclerView becomes 250dp tall and scrolls.
                // With 5 or fewer items, it keeps its layout height.
                if (items.size > dialogSetting.itemMaxShowSize) { //限制recyclerView高度
                    UIUtils.setViewHeight(recyclerView, UIUtils.dp2px(mContext, (dialogSetting.itemMaxShowSize * dialogSetting.itemHeightDp).toFloat()))
                }

                contentScroll.visibility = View.GONE
                buttonLayout.visibility = View.GONE
                dividerView1.visibility = View.GONE
                contentContainer.visibility = View.GONE
            } else {
                recyclerView.visibility = View.GONE
                buttonLayout.visibility = View.VISIBLE
                // INVISIBLE, unlike GONE, keeps the divider's space, so turning it off does not
                // shift the button bar.
                dividerView1.visibility = if (isDividerShow) View.VISIBLE else View.INVISIBLE
                if (commonView != null) { //自定义视图
                    contentScroll.visibility = View.GONE
                    contentContainer.visibility = View.VISIBLE // 自定义视图容器
                    // A View can have only one parent, and addView throws IllegalStateException
                    // for a view that is still attached. Detaching it first lets the same view be
                    // reused across dialogs.
                    commonView?.run { //先移除父View 以免没加到对应容器
                        this.parent?.let { it as? ViewGroup }?.removeView(commonView)
                    }
                    contentContainer.addView(commonView)
                    // Drops the content root's top margin (the one used when the view above is
                    // gone) and its vertical padding, and clears the container's padding. The
                    // custom view then sits flush. Otherwise only the bottom padding of the root
                    // is removed.
                    if (dialogSetting.isCustomViewWithoutMargin) {
                        val rootLayoutParams = contentRoot.layoutParams as ConstraintLayout.LayoutParams
                        rootLayoutParams.goneTopMargin = 0
                        contentRoot.setPadding(contentRoot.paddingStart, 0, contentRoot.paddingRight, 0)
                        contentContainer.setPadding(0, 0, 0, 0)
                    } else {
                        contentRoot.setPadding(contentRoot.paddingStart, contentRoot.paddingTop, contentRoot.paddingRight, 0)
                    }
                } else { //普通模式
                    dialogSetting.contentPaddingSide?.let { //内容页面左右padding
                        contentScroll.setPadding(it, contentScroll.paddingTop, it, contentScroll.paddingBottom)
                    }
                    contentScroll.visibility = View.VISIBLE //内容滚动容器
                    contentContainer.visibility = View.GONE //自定义视图容器
                    //处理内容信息显示
                    val wrap = paramWrap
                    // An explicit ParamWrap (paramType 0) replaces the scroll view's layout params
                    // and skips the height cap below.
                    if (wrap != null && wrap.paramType == 0) { //内容容器参数是否有特殊设置 优先级高于maxHeight的设置
                        val params = FrameLayout.LayoutParams(wrap.dialogWidth, wrap.dialogHeight)
                        contentScroll.layoutParams = params
                    } else {
                        // Posted so the text has been measured before its height is compared.
                        // Reading measuredHeight here directly would typically give 0. The cap
                        // reuses the list formula: itemMaxShowSize × itemHeightDp in dp, for
                        // example 5 × 50 = 250dp. A message at least that tall gets a fixed 250dp
                        // scroll area.
                        contentScroll.post {
                            val textHeight = contentView.measuredHeight.toFloat()
                            val maxHeight = UIUtils.dp2px(mContext, (dialogSetting.itemMaxShowSize * dialogSetting.itemHeightDp).toFloat()).toFloat()
                            if (textHeight >= maxHeight) { //限制
                                UIUtils.setViewHeight(contentScroll, maxHeight.toInt())
                            }
                        }
                    }
                    mMsg?.also {
                        // HTML parsing only runs when the text contains both "<" and "</". "a < b"
                        // stays plain text, while "<b>hi</b>" goes through UIUtils.fromHtml. A
                        // null message leaves the layout's default text.
                        val content = if (it.contains("<")) { //解析html标签内容
                            if (it.contains("</")) {
                                UIUtils.fromHtml(it)
                            } else {
                                it
                            }
                        } else {
                            it
                        }
                        contentView.text = content
                    }

                    contentView.gravity = contentGravity //内容位置
                    // Size precedence: the builder's contentTextSize (0 means unset) is applied
                    // first. A non-null contentTextSizeSp from the setting is applied after it and
                    // wins.
                    if (contentTextSize != 0f) {
                        contentView.textSize = contentTextSize //内容文字大小
                    }
                    dialogSetting.contentTextSizeSp?.let {
                        contentView.textSize = it.toFloat()
                    }
                    contentView.setTextColor(contentTextColor) //文字颜色
                    // showContent only takes effect in message mode. A false value hides the whole
                    // content root, leaving the title and buttons.
                    contentRoot.visibility = if (showContent) View.VISIBLE else View.GONE //显示内容框
                }
                // Null or empty button text keeps the labels from the layout.
                if (!TextUtils.isEmpty(mLeftText)) { //按钮文字
                    cancelView.text = mLeftText
                }
                if (!TextUtils.isEmpty(mRightText)) {
                    confirmView.text = mRightText
                }
                // Hiding cancel also hides the vertical divider and clears confirm's right margin,
                // so confirm fills the bar alone. It also changes confirm's click handling below.
                if (cancelVisibility) {
                    cancelLayoutView.visibility = View.VISIBLE
                    dividerView2.visibility = View.VISIBLE
                } else {
                    cancelLayoutView.visibility = View.GONE
                    dividerView2.visibility = View.GONE
                    val params = confirmView.layoutParams
                    if (params is FrameLayout.LayoutParams) {
                        params.rightMargin = 0
                        confirmView.layoutParams = params
                    }
                }

                // -1 is the "no drawable" marker from setButtonLayoutDrawableRes. For each side
                // that has a drawable, the text view's background is made transparent so the
                // layout's drawable shows through.
                if (buttonType == BTN_TYPE_COLORFUL) {//按钮彩色背景模式
                    if (cancelLayoutColor != -1) {
                        cancelView.setBackgroundColor(UIUtils.getColor(mContext, android.R.color.transparent))
                        cancelLayoutView.setBackgroundResource(cancelLayoutColor)

                    }
                    if (confirmLayoutColor != -1) {
                        confirmView.setBackgroundColor(UIUtils.getColor(mContext, android.R.color.transparent))
                        confirmLayoutView.setBackgroundResource(confirmLayoutColor)
                        confirmView.setTextColor(Color.WHITE)
                    }
                    // With both sides colored, the horizontal divider becomes INVISIBLE. The
                    // vertical divider is always removed in colorful mode.
                    if (cancelLayoutColor != -1 && confirmLayoutColor != -1) {
                        dividerView1.visibility = View.INVISIBLE
                    }
                    dividerView2.visibility = View.GONE
                }

                //取消按钮颜色 优先级 设置颜色
                if (cancelButtonColor != Int.MAX_VALUE) {
                    cancelView.setTextColor(cancelButtonColor)
                }
                //取消按钮文字前置drawable 优先级 设置颜色
                if (cancelDrawableAttrId != 0) {
                    // The cancel text is switched to wrap_content so the compound drawable stays
                    // next to the text. TOP, END and BOTTOM pick that side. Any other gravity,
                    // including the default LEFT, places the drawable at the start.
                    UIUtils.setViewWidth(cancelView, ViewGroup.LayoutParams.WRAP_CONTENT) //宽度设置为wrap_content
                    val drawable = UIUtils.getDrawableByAttr(mContext, cancelDrawableAttrId)
                    when (cancelDrawableGravity) {
                        Gravity.TOP -> {
                            cancelView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                        }
                        Gravity.END -> {
                            cancelView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                        }
                        Gravity.BOTTOM -> {
                            cancelView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable)
                        }
                        else -> {
                            cancelView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                        }
                    }
                }

                //取消按钮点击事件
                cancelView.setOnClickListener {
                    // 有点击拦截回调
                    if (mInterceptListener != null) {
                        // When the interceptor exists, its return value alone decides dismissal;
                        // the "?: true" only matters if the listener became null after the check.
                        // The plain mListener is not called on this path.
                        val dismiss = mInterceptListener?.onClick(dia, DialogInterface.BUTTON_NEGATIVE)
                                ?: true
                        if (dismiss) dia.dismiss()
                    } else { //无点击回调
                        // Without an interceptor, cancel always dismisses after notifying
                        // mListener, and a null mListener is allowed.
                        mListener?.onClick(dia, DialogInterface.BUTTON_NEGATIVE)
                        dia.dismiss()
                    }
                }
                if (confirmButtonColor != Int.MAX_VALUE) {
                    confirmView.setTextColor(confirmButtonColor)
                }

                //确认按钮点击事件
                confirmView.setOnClickListener {
                    // 有点击拦截回调
                    if (mInterceptListener != null) {
                        // Same interception rule as cancel, reported as BUTTON_POSITIVE.
                        val dismiss = mInterceptListener?.onClick(dia, DialogInterface.BUTTON_POSITIVE)
                                ?: true
                        if (dismiss) dia.dismiss()
                    } else { //无点击回调
                        mListener?.onClick(dia, DialogInterface.BUTTON_POSITIVE)
                        // Without an interceptor, confirm only dismisses when the cancel button is
                        // shown. With cancel hidden, the dialog stays open after confirm, and
                        // mListener or the caller must close it.
                        if (cancelVisibility) {
                            dia.dismiss()
                        }
                    }
                }

                //关闭按钮事件
                if (mCloseable) {
                    // The close icon is wired and shown only when setCloseable(true) was called.
                    // Otherwise it is GONE.
                    closeView.setOnClickListener {
                        // 有点击拦截回调
                        if (mInterceptListener != null && mCloseable) {
                            // The close icon is reported as BUTTON_NEUTRAL. It follows the same
                            // return-value rule as the other buttons.
                            val dismiss = mInterceptListener?.onClick(dia, DialogInterface.BUTTON_NEUTRAL)
                                    ?: true
                            if (dismiss) dia.dismiss()
                        } else { //无拦截回调
                            // With neither the interceptor nor mListener set, tapping close does
                            // nothing and the dialog stays open.
                            if (mListener != null && mCloseable) {
                                mListener?.onClick(dia, DialogInterface.BUTTON_NEUTRAL)
                                dia.dismiss()
                            }
                        }
                    }
                    closeView.visibility = View.VISIBLE
                } else {
                    closeView.visibility = View.GONE
                }

            }

            //根据setting 覆盖之前的部分设置
            dialogSetting.cancelResourceId?.let {
                // Setting-level button backgrounds run after every builder option. They replace
                // any transparent background set in colorful mode.
                cancelView.setBackgroundResource(it)
            }
            dialogSetting.confirmResourceId?.let {
                confirmView.setBackgroundResource(it)
            }
            //设置背景后将底部两个分割线default为gone
            if (dialogSetting.cancelResourceId != null && dialogSetting.confirmResourceId != null) {
                // Both setting backgrounds present hides both dividers. The explicit
                // isHorizontalDividerShow and isVerticalDividerShow flags below can still turn
                // either divider back on.
                dividerView1.visibility = View.GONE
                dividerView2.visibility = View.GONE
            }
            //根据setting 重写分割线是否显示的逻辑
            dialogSetting.isHorizontalDividerShow?.let { //重写横向分隔线可见性
                // A non-null flag decides the final visibility regardless of mode, isDividerShow
                // or cancel visibility. In list mode, true makes the horizontal divider visible
                // again.
                dividerView1.visibility = if (it) View.VISIBLE else View.GONE
            }
            dialogSetting.isVerticalDividerShow?.let { //重写竖向分割线可见性
                dividerView2.visibility = if (it) View.VISIBLE else View.GONE
            }

            //底部按钮高度
            dialogSetting.buttonHeight?.let {
                // The new height is written straight into the existing layout params. It is
                // applied when the dialog is first laid out.
                cancelView.layoutParams.height = it
                confirmView.layoutParams.height = it
            }

            //底部按钮容器左右padding
            dialogSetting.buttonPaddingSide?.let {
                buttonLayout.setPadding(it, buttonLayout.paddingTop, it, buttonLayout.paddingBottom)
            }

            //底部按钮左右间隔
            dialogSetting.buttonPaddingBetween?.let {
                val padding = it
                // The gap is split evenly. Example: a buttonPaddingBetween of 20 gives cancel 10
                // of end padding and confirm 10 of start padding, so the buttons sit 20 apart.
                cancelLayoutView.setPadding(cancelLayoutView.paddingStart, cancelLayoutView.paddingTop, padding / 2, cancelLayoutView.paddingBottom)
                confirmLayoutView.setPadding(padding / 2, confirmLayoutView.paddingTop, confirmLayoutView.paddingEnd, confirmLayoutView.paddingBottom)
            }

            //底部按钮底部外边距
            dialogSetting.buttonPaddingBottom?.let {
                val paddingB = it
                (cancelView.layoutParams as? FrameLayout.LayoutParams)?.apply {
                    // setMargins sets all four margins. Left, top and right become 0, so this also
                    // clears confirm's right margin from the layout. It only applies when the
                    // button uses FrameLayout params.
                    setMargins(0, 0, 0, paddingB)
                }
                (confirmView.layoutParams as? FrameLayout.LayoutParams)?.apply {
                    setMargins(0, 0, 0, paddingB)
                }
            }

            //底部按钮文字大小
            dialogSetting.buttonTextSizeSp?.let {
                val textSize = it.toFloat()
                cancelView.textSize = textSize
                confirmView.textSize = textSize
            }

            // A transparent decor background leaves only dialogView's own background visible, such
            // as the setting's backgroundResId, rather than the theme's window background.
            dia.window?.decorView?.setBackgroundColor(mContext.resources.getColor(android.R.color.transparent)) //透明背景
            return dia
        }

        /**
         * 快速构建弹窗  并完成弹出事件
         */
        fun show(): Dialog {
            // Same styling as create(), and the dialog is shown at once. It must be called where a
            // Dialog may be shown, with a Context that can host a window.
            val dialog = create()
            dialog.show()
            return dialog
        }

        /**
         * 设置对话框彩色背景   取消, 确定按钮资源
         */

        fun setButtonLayoutDrawableRes(@DrawableRes cancelDrawableResId: Int, @DrawableRes confirmDrawableResId: Int): Builder {
            // The given values are later passed to setBackgroundResource on the button layouts, so
            // they are drawable resource ids. -1 means leave that side alone.
            cancelLayoutColor = cancelDrawableResId
            confirmLayoutColor = confirmDrawableResId
            // Colorful mode starts if at least one id is not -1. Example: (R.drawable.x, -1)
            // colors only the cancel layout, and the horizontal divider stays visible.
            if (cancelDrawableResId != -1 || confirmDrawableResId != -1) {
                this.buttonType = BTN_TYPE_COLORFUL
            }
            return this
        }

        /**
         * 设置取消按钮文字颜色
         * @param color 颜色
         */
        fun setCancelButtonColor(@ColorInt color: Int): Builder {
            this.cancelButtonColor = color
            return this
        }

        /**
         * 取消按钮是否可见
         * @param enable 是否显示按钮
         */
        fun setCancelButtonEnable(enable: Boolean): Builder {
            // Besides hiding cancel, false also makes an uninterrupted confirm click leave the
            // dialog open.
            this.cancelVisibility = enable
            return this
        }

        /**
         * 设置取消按钮文字添加drawable
         * @param attrId drawable属性Id值
         * @param gravity drawable添加方位
         */
        fun setCancelDrawableAttrId(@AttrRes attrId: Int, gravity: Int): Builder {
            this.cancelDrawableAttrId = attrId
            this.cancelDrawableGravity = gravity
            return this
        }

        /**
         * 设置点击外部是否可以取消提示框
         * @param cancelable 是否可以取消 true为可以取消 false为不能取消
         */
        fun setCancelable(cancelable: Boolean): Builder {
            this.mCancelable = cancelable
            return this
        }

        /**
         * 设置是否展示关闭按钮
         * @param closeable 是否展示
         * @return Builder
         */
        fun setCloseable(closeable: Boolean): Builder {
            // Also governs whether the close handler acts at all. Both branches of that handler
            // check the flag again.
            this.mCloseable = closeable
            return this
        }

        /**
         * 设置自定义View
         * @param view 自定义View
         */
        fun setCommonView(view: View?): Builder {
            this.commonView = view
            return this
        }

        /**
         * 设置确认按钮文字颜色
         * @param color 颜色
         */
        fun setConfirmButtonColor(@ColorInt color: Int): Builder {
            this.confirmButtonColor = color
            return this
        }

        /**
         * 设置文本内容布局gravity
         * @param gravity 布局方向
         */
        fun setContentGravity(gravity: Int): Builder {
            this.contentGravity = gravity
            return this
        }

        /**
         * 文字颜色
         * @param color 颜色值
         */
        fun setContentTextColor(color: Int): Builder {
            // Expects a resolved color int, not a resource id. create() overwrites it whenever the
            // current setting has a non-zero contentTextColorResId.
            this.contentTextColor = color
            return this
        }

        /**
         * 设置内容文字大小
         * @param size 文字大小，单位sp
         */
        fun setContentTextSize(size: Float): Builder {
            // 0 means unset. The value also sizes list rows, and the setting's contentTextSizeSp
            // overrides it for message text.
            this.contentTextSize = size
            return this
        }

        /**
         * 设置点击监听回调
         * @param listener 监听回调
         */
        fun setDialogListener(listener: OnDialogClickListener?): Builder {
            // Once set, this interceptor handles cancel, confirm and close instead of mListener.
            // List row clicks still go to mListener.
            this.mInterceptListener = listener
            return this
        }

        /**
         * 设置弹窗样式
         * @param setting DialogSetting
         */
        fun setDialogSetting(setting: DialogSetting?): Builder {
            // Null keeps the current setting. contentTextColor was resolved in init with the
            // earlier setting, and it only changes in create() if the new setting has a non-zero
            // contentTextColorResId.
            setting?.let {
                this.dialogSetting = it
            }
            return this
        }

        /**
         * 设置是否展示分割线
         */
        fun setDividerShow(isShow: Boolean): Builder {
            isDividerShow = isShow
            return this
        }

        /**
         * 设置列表数据
         * @param arrayId 数据Id
         * @param listener 条目点击事件
         */
        fun setItems(@ArrayRes arrayId: Int, listener: DialogInterface.OnClickListener?): Builder {
            return setItems(mContext.resources.getStringArray(arrayId).toList(), listener)
        }

        /**
         * 设置数据
         * @param items 数据
         * @param listener 条目点击事件
         */
        fun setItems(items: List<String>, listener: DialogInterface.OnClickListener?): Builder {
            // Items are appended, so repeated calls concatenate lists. The listener replaces any
            // earlier one, including one from setListener, because both write mListener.
            this.items.addAll(items)
            this.mListener = listener
            return this
        }

        /**
         * 设置左侧按钮文本
         * @param resId 按钮文本Id
         */
        fun setLeftButton(@StringRes resId: Int): Builder {
            return setLeftButton(mContext.resources.getString(resId))
        }

        /**
         * 设置左侧按钮文本
         * @param text 按钮文本
         */
        fun setLeftButton(text: String?): Builder {
            this.mLeftText = text
            return this
        }

        /**
         * 设置点击事件回调
         * @param listener 点击回调
         */
        fun setListener(listener: DialogInterface.OnClickListener?): Builder {
            // Shares mListener with setItems, so the last call wins. In list mode it receives row
            // positions, and in button mode it receives the BUTTON_* constants.
            this.mListener = listener
            return this

        }

        /**
         * 设置弹窗内容文本
         * @param resId 资源文件内容id
         */
        fun setMessage(@StringRes resId: Int): Builder {
            return setMessage(mContext.resources.getString(resId))
        }

        /**
         * 设置弹窗内容文本
         * @param text 文本内容
         */
        fun setMessage(text: String?): Builder {
            this.mMsg = text
            return this
        }

        /**
         * 设置弹窗取消事件监听
         * @param listener DialogInterface.OnDismissListener
         */
        fun setOnDismissListener(listener: DialogInterface.OnDismissListener?): Builder {
            this.mDismissListener = listener
            return this
        }

        /**
         * 设置内容容器参数
         * @param paramWrap 参数集合
         */
        fun setParamWrap(paramWrap: ParamWrap?): Builder {
            // Null, or a wrap made with the no-argument constructor, leaves the message area under
            // the automatic height cap.
            this.paramWrap = paramWrap
            return this
        }

        /**
         * 设置右侧按钮文本
         * @param resId 按钮文本资源id
         */
        fun setRightButton(@StringRes resId: Int): Builder {
            return setRightButton(mContext.resources.getString(resId))
        }

        /**
         * 设置右侧按钮文本
         * @param text 按钮文本
         */
        fun setRightButton(text: String?): Builder {
            this.mRightText = text
            return this
        }

        /**
         * 设置是否展示内容
         * @param showContent 是否展示内容 默认展示
         */
        fun setShowContent(showContent: Boolean): Builder {
            this.showContent = showContent
            return this
        }

        /**
         * 设置标题
         * @param resId 资源文件内容id
         */
        fun setTitle(@StringRes resId: Int): Builder {
            return setTitle(mContext.resources.getString(resId))
        }

        /**
         * 设置标题
         * @param text 文本内容
         */
        fun setTitle(text: String?): Builder {
            this.mTitle = text
            return this
        }

        /**
         * 设置标题显示位置
         * @param gravity 标题位置 与gravity对应
         */
        fun setTitleGravity(gravity: Int): Builder {
            // The setting's titleGravity, when non-null, overrides this value in create().
            this.titleGravity = gravity
            return this
        }

        /**
         * 获取颜色
         * @param idType idType
         * @return 颜色值
         */
        private fun getColor(idType: Int): Int {
            // isAttrId decides how each id from the setting is read. When true, the id is resolved
            // as a theme attribute for the current context. When false, it is read as a color
            // resource.
            return if (dialogSetting.isAttrId) UIUtils.getColorByAttr(mContext, idType)
            else UIUtils.getColor(mContext, idType)
        }

        /**
         * 获取Drawable
         * @param idType idType
         * @return Drawable
         */
        private fun getDrawable(idType: Int): Drawable {
            // Follows the same attribute-or-resource rule as getColor. It is used for the
            // setting's close icon.
            return if (dialogSetting.isAttrId) UIUtils.getDrawableByAttr(mContext, idType)
            else UIUtils.getDrawable(mContext, idType)
        }
    }

}
