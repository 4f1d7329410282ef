package net.valvarex.widget.setting

import android.graphics.Rect
import android.view.Gravity

/**
 * Every field is a mutable var with a default, so an empty constructor call is valid and callers
 * set only what differs. Because this is a data class, copy() is shallow: a copy shares the same
 * dropdownPaddingRect instance, so changing that Rect in place changes both settings. equals and
 * hashCode read every field, so editing a field changes the hash of an object already used as a
 * map key. Resource id fields default to 0, which Android never assigns as a real resource id.
 * titleGravity and arrowGravity can still be set to null explicitly, replacing their defaults.
 */
data class DialogSetting(
    // -- 窗口 --
    var backgroundResId: Int = 0,

    /** title文字属性 */
    var titleColorResId: Int = 0,
    var titleTextSizeSp: Float? = null,
    /** title 的重力方向 */
    var titleGravity: Int? = Gravity.CENTER,
    var titlePaddingStart: Int? = null,
    var titlePaddingTop: Int? = null,
    /** 内容文字大小 */
    var contentTextSizeSp: Float? = null,
    /** 内容左右边距 */
    var contentPaddingSide: Int? = null,

    /** 按钮属性 */
    var cancelTextColorResId: Int = 0,
    var confirmTextColorResId: Int = 0,
    /** 按钮文字 */
    var cancelResourceId: Int? = null,
    var confirmResourceId: Int? = null,
    /** 按钮边距 */
    var buttonPaddingSide: Int? = null,
    var buttonPaddingBottom: Int? = null,
    var buttonPaddingBetween: Int? = null,
    var buttonHeight: Int? = null,
    var buttonTextSizeSp: Float?=null,

    /** 分割线属性 */
    var dividerColorResId: Int = 0,
    var dividerVColorResId: Int = 0,
    /** 关闭图标资源（底部居中文字弹窗） */
    var closeIconResId: Int = 0,
    /** 底部居中文字 dialog 文字颜色资源 */
    var itemTextColorResId: Int = 0,
    /** 弹窗无按钮时内容文字颜色 */
    var contentTextColorResId: Int = 0,
    /** style 参数是否为资源 id */
    var isAttrId: Boolean = true,

    /** 底部居中文字 dialog - 每个子项高度（dp） */
    var itemHeightDp: Int = 45,
    /** 底部居中文字 dialog - 最大显示子项数量 */
    var itemMaxShowSize: Int = 8,
    /** 弹窗边距（dp） */
    var dialogMarginDp: Int = 60,
    /**
     * 是否为完全自定义 View，不携带 margin 属性（如菜单、ListView 等）。
     * 默认为false
     */
    var isCustomViewWithoutMargin: Boolean = false,

    /** 是否显示水平分割线 */
    var isHorizontalDividerShow: Boolean? = null,
    /** 是否显示垂直分割线 */
    var isVerticalDividerShow: Boolean? = null,
    /** 关闭图标是否在左侧 */
    var isCloseOnLeft: Boolean? = null,
    var titleTypeFace: String? = null,
    var contentTypeFace: String? = null,
    var confirmTypeFace: String? = null,
    var cancelTypeFace: String? = null,

    // -- 下拉弹窗 --
    /** 下拉弹窗宽度（dp）。默认 150dp */
    var dropdownWidthDp: Int = 150,
    /** 下拉弹窗内容区域高度（dp） */
    var dropdownHeightDp: Int = 128,
    /** 是否显示箭头（默认显示）。 */
    var isArrowShow: Boolean = true,
    /** 箭头宽度（dp） */
    var arrowWidthDp: Int = -1,
    /** 箭头高度（dp） */
    var arrowHeightDp: Int = -1,
    /** 箭头距卡片左/右边距（dp） */
    var arrowMarginSideDp: Int = 10,
    /**
     * 箭头 gravity（相对卡片的位置）。
     * 常用：[Gravity.CENTER_HORIZONTAL] 居中，[Gravity.START] 左对齐，[Gravity.END] 右对齐。
     * 默认右对齐 [Gravity.END]。
     */
    var arrowGravity: Int? = Gravity.END,
    /** 卡片距屏幕左/右的边距（dp） */
    var dropdownMarginSideDp: Int = 10,
    /** 下拉弹窗背景圆角。 */
    var dropdownCardRadius: Int = 6,
    /** 下拉弹窗背景阴影大小。默认0 */
    var dropdownCardElevation: Float = 0f,

    /** 下拉弹窗 是否显示遮罩层（默认true） */
    var isDropdownDimOpen: Boolean = true,
    /** 下拉弹窗 布局方向 */
    var dropdownAlignType: Int = 0,
    /** 下拉弹窗 内容 padding */
    var dropdownContentPadding: Int? = null,
    /** 下拉弹窗 内容padding视图 层背景 */
    var dropdownShadowBackgroundResId: Int?= null,
    /** 下拉弹窗 内容padding视图 顶部层背景 */
    var dropdownShadowBackgroundOnTopResId: Int?= null,
    /** 下拉弹窗 内容padding视图 层背景对于卡片margin */
    var dropdownPaddingRect: Rect? = null,

)
