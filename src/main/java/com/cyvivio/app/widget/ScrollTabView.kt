/*
 * Builds a horizontally scrolling row of selectable tabs, each an UnderlineTextView inside one
 * inner horizontal LinearLayout. Construction reads styled attributes into the fields and, when
 * the XML supplies a text array, builds tabs right away. The public addTabs variants validate the
 * list and all funnel into addTabsBy, which rebuilds the row from scratch, styles every tab from
 * the current fields, optionally inserts divider views, and hands the text views to a fresh
 * UnderlineHelper that owns selection. Selection callbacks scroll the chosen tab into view and
 * forward to a listener; size, weight and style setters only affect tabs built by a later addTabs
 * call.
 */
package com.cyvivio.app.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.cyvivio.R
import com.cyvivio.app.entity.ViewItem
import com.cyvivio.app.main.market.util.UnderlineHelper

import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.OnItemSelectedListener
import net.valvarex.toolkit.log.LogUtils

/**
 * 可以滚动的tab view的支持标准字号的view
 */
class ScrollTabView : HorizontalScrollView {

    /**
     * Replaced on every addTabsBy call and null until tabs exist, which is why the getters below
     * fall back to 0, -1, null or an empty list.
     */
    private var mUnderlineHelper: UnderlineHelper? = null
    private var mChildLayout: LinearLayout? = null
    /**
     * Fallback listener: the selection callback uses it when addTabsBy got no listener, and it is
     * the only listener clickItem notifies.
     */
    private var mClickListener: OnItemSelectedListener<ViewItem>? = null

    /**
     * 标准颜色配置
     */
    private var tabNormalColor = Color.DKGRAY
    private var tabCheckedColor = Color.BLACK
    private var tabUnderlineColor = Color.BLACK

    /**
     * 标准字号配置
     */
    /*0：按文字拉伸，1：全部拉伸，2：固定宽高*/
    private var tabStretchMode = 0
    /**
     * -1 means unset and leaves the inflated layout's text size in place; a configured value is
     * stored after the px2sp conversion in init.
     */
    private var tabNormalTextSize = -1
    private var tabCheckedTextSize = -1
    /**
     * Applied to every tab's LayoutParams; with usingTabWeight the width is replaced by 0 and a
     * weight of 1.
     */
    private var tabWidth = ViewGroup.LayoutParams.WRAP_CONTENT
    private var tabHeight = ViewGroup.LayoutParams.MATCH_PARENT
    /**
     * Only read by addTabs, and addTabsBy uses these sizes only when the stretch mode is 2.
     */
    private var fixedHeight = 0
    private var fixedWidth = 0
    /*tab之间是否显示分割线*/
    private var tabShowDivisionLine: Boolean = false
    /*tabItem是否设置weight属性*/
    private var usingTabWeight = false
    /*tabItem的weightSum属性*/
    private var tabWeightSum = 0f
    /*点击Item后是否滚动到该位置*/
    private var isSupportedScrollWhileClicking = true
    /*设置底部下划横布局的背景*/
    private var tabDrawableResId = 0
    /*是否可以选取多个*/
    private var isSupportedMultiCheck = false
    /*ScrollTab的子容器的排列方式，如果usingTabWeight为true，那么childGravity不生效*/
    private var childGravity = START

    /**
     * -1 means unset. When tabPadding is set, it wins over all four per-side values; an unset side
     * keeps the padding from the inflated item layout.
     */
    private var tabPadding = -1
    private var tabPaddingStart = -1
    private var tabPaddingTop = -1
    private var tabPaddingEnd = -1
    private var tabPaddingBottom = -1

    /**
     * Same sentinel rule as padding: tabMargin wins over the per-side values, and an unset side
     * stays at the LayoutParams default of 0.
     */
    private var tabMargin = -1
    private var tabMarginStart = -1
    private var tabMarginTop = -1
    private var tabMarginEnd = -1
    private var tabMarginBottom = -1

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        init(context, attributeSet)
    }

    private fun init(context: Context, attributeSet: AttributeSet?) {
        // Fill viewport stretches the inner layout to this view's width when the tabs are
        // narrower, which is what lets the gravity and weight settings have a visible effect.
        isFillViewport = true
        scrollBarSize = 0
        mChildLayout = LinearLayout(context)
        mChildLayout?.orientation = LinearLayout.HORIZONTAL
        mChildLayout?.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Collected here and only built after the inner layout is attached at the end of init.
        val tabs = arrayListOf<ViewItem>()
        attributeSet?.also {
            val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ScrollTabView)

            tabUnderlineColor = typedArray.getColor(R.styleable.ScrollTabView_stv_underline_color, Color.BLACK)
            tabCheckedColor = typedArray.getColor(R.styleable.ScrollTabView_stv_tab_checked_color, Color.BLACK)
            tabNormalColor = typedArray.getColor(R.styleable.ScrollTabView_stv_tab_normal_color, Color.DKGRAY)
            tabUnderlineColor = typedArray.getColor(R.styleable.ScrollTabView_stv_underline_color, Color.BLACK)
            // Uses the same 0/1/2 modes as the addTabsStretch methods.
            tabStretchMode = typedArray.getInt(R.styleable.ScrollTabView_stv_stretch_mode, 0)
            fixedHeight = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stv_fixed_height, 0)
            fixedWidth = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stv_fixed_width, 0)

            // Each default is the field's current value, so an absent attribute keeps the
            // WRAP_CONTENT, MATCH_PARENT or -1 set above.
            tabWidth = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stv_tab_width, tabWidth)
            tabHeight = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stv_tab_height, tabHeight)
            tabNormalTextSize = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stv_tab_normal_text_size, tabNormalTextSize)
            tabCheckedTextSize = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stv_tab_checked_text_size, tabCheckedTextSize)
            // The default START constant is neither 0 nor 2, so it lands in the else branch below.
            childGravity = typedArray.getInt(R.styleable.ScrollTabView_stv_gravity, START)

            usingTabWeight = typedArray.getBoolean(R.styleable.ScrollTabView_stv_using_tab_weight, false)
            tabShowDivisionLine = typedArray.getBoolean(R.styleable.ScrollTabView_stv_tab_show_division_line, false)
            tabWeightSum = typedArray.getFloat(R.styleable.ScrollTabView_stv_tab_weight_sum, 0f)

            tabPadding = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stv_tab_padding, tabPadding)
            tabPaddingStart = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stv_tab_padding_start, tabPaddingStart)
            tabPaddingTop = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stv_tab_padding_top, tabPaddingTop)
            tabPaddingEnd = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stv_tab_padding_end, tabPaddingEnd)
            tabPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stv_tab_padding_bottom, tabPaddingBottom)

            tabMargin = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stv_tab_margin, tabMargin)
            tabMarginStart = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stv_tab_margin_start, tabMarginStart)
            tabMarginTop = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stv_tab_margin_top, tabMarginTop)
            tabMarginEnd = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stv_tab_margin_end, tabMarginEnd)
            tabMarginBottom = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stv_tab_margin_bottom, tabMarginBottom)

            tabDrawableResId = typedArray.getResourceId(R.styleable.ScrollTabView_stv_tab_bg_drawable, 0)
            isSupportedMultiCheck = typedArray.getBoolean(R.styleable.ScrollTabView_stv_support_multi_check, false)

            // getDimensionPixelSize returns pixels; the stored sizes are the px2sp results, and
            // those are what setTextSize and the helper's setTextSizeDp receive later.
            if (tabNormalTextSize != -1) {
                tabNormalTextSize = UIUtils.px2sp(context, tabNormalTextSize)
            }

            if (tabCheckedTextSize != -1) {
                tabCheckedTextSize = UIUtils.px2sp(context, tabCheckedTextSize)
            }

            // Each entry becomes a ViewItem from its text and its index as a string, so XML tabs
            // are identified by position.
            val textArray = typedArray.getTextArray(R.styleable.ScrollTabView_stv_tab_array)
            if (textArray?.isNotEmpty() == true) {
                val size = textArray.size
                for (i in 0 until size) {
                    val string = textArray[i]
                    tabs.add(ViewItem.createItem(string.toString(), i.toString(), false))
                }
            }
            typedArray.recycle()
        }

        // 属性值 0 为居中，2 为居末，其余为居首
        mChildLayout?.gravity = when (childGravity) {
            0 -> CENTER
            2 -> END
            else -> START
        }

        // Without a positive sum, LinearLayout uses the total of the children's weights, so
        // weighted tabs fill the row evenly.
        if (usingTabWeight && tabWeightSum > 0) {
            mChildLayout?.weightSum = tabWeightSum
        }

        addView(mChildLayout)
        if (tabs.isNotEmpty()) {
            // Passing no listener makes the selection callback use mClickListener, which
            // setOnItemSelectedListener may set later.
            addTabs(tabs, null)
        }
    }

    /**
     * 添加标准的my_tab标签数据
     */
    fun addTabs(tabs: List<ViewItem>?, clickListener: OnItemSelectedListener<ViewItem>?) {
        // checkTabs throws for null or empty input, so the !! that follows cannot fail.
        checkTabs(tabs)
        // Uses the current tabStretchMode, which an earlier addTabsStretch call may have changed;
        // fixedWidth and fixedHeight only matter in mode 2.
        addTabsBy(tabs!!, this.tabStretchMode, this.fixedWidth, this.fixedHeight, clickListener)
    }

    fun addTabsStretchText(tabs: List<ViewItem>?, clickListener: OnItemSelectedListener<ViewItem>?) {
        checkTabs(tabs)
        addTabsBy(
            tabs!!,
            0,
            0,
            0,
            clickListener
        )
    }

    /**
     * Sizes are pixels and reach each tab through setFixedWidthHeight.
     */
    fun addTabsStretchFixedSize(
        tabs: List<ViewItem>?,
        itemWidthPx: Int,
        itemHeightPx: Int,
        clickListener: OnItemSelectedListener<ViewItem>?
    ) {
        checkTabs(tabs)
        addTabsBy(
            tabs!!,
            2,
            itemWidthPx,
            itemHeightPx,
            clickListener
        )
    }

    fun addTabsStretchAll(tabs: List<ViewItem>?, clickListener: OnItemSelectedListener<ViewItem>?) {
        checkTabs(tabs)
        addTabsBy(
            tabs!!,
            1,
            0,
            0,
            clickListener
        )
    }

    /**
     * Empty lists are rejected with the same NullPointerException as null ones.
     */
    private fun checkTabs(tabs: List<ViewItem>?) {
        if (tabs.isNullOrEmpty()) {
            throw NullPointerException("tab array is null or empty: $tabs")
        }
    }

    private fun addTabsBy(
        tabs: List<ViewItem>,
        mode: Int,
        width: Int,
        height: Int,
        clickListener: OnItemSelectedListener<ViewItem>?
    ) {
        // Clearing first makes each call replace the row, old dividers included, instead of
        // appending to it.
        mChildLayout?.removeAllViews()
        // Stored so a later plain addTabs call reuses the last explicit mode.
        tabStretchMode = mode
        // Holds only the text views, never dividers, so helper positions are tab indices while
        // child indices in mChildLayout roughly double when dividers are shown.
        val tvs: MutableList<UnderlineTextView> = ArrayList()
        tabs.forEachIndexed { index, item ->
            val view = LayoutInflater.from(context)
                .inflate(R.layout.dz_item_underline_tv, mChildLayout, false)
            val itemUTV = view.findViewById<UnderlineTextView>(R.id.item_underline_text_view_id)
            itemUTV.setStretchMode(mode)
            if (mode == 2) {
                itemUTV.setFixedWidthHeight(width, height)
            }
            val params = LinearLayout.LayoutParams(tabWidth, tabHeight)
            if (usingTabWeight) {
                // Weight 1 with zero width shares the row equally: with 4 tabs and no weight sum
                // each gets a quarter, while a weight sum of 5 gives each a fifth and leaves a
                // fifth empty.
                params.weight = 1f
                params.width = 0
            }
            if (tabMargin != -1) {
                params.leftMargin = tabMargin
                params.topMargin = tabMargin
                params.rightMargin = tabMargin
                params.bottomMargin = tabMargin
            } else {
                if (tabMarginStart != -1) {
                    params.leftMargin = tabMarginStart
                }
                if (tabMarginTop != -1) {
                    params.topMargin = tabMarginTop
                }
                if (tabMarginEnd != -1) {
                    params.rightMargin = tabMarginEnd
                }
                if (tabMarginBottom != -1) {
                    params.bottomMargin = tabMarginBottom
                }
            }

            if (tabPadding != -1) {
                itemUTV.setPadding(tabPadding, tabPadding, tabPadding, tabPadding)
            } else {
                val realPaddingStart = if (tabPaddingStart == -1) itemUTV.paddingStart else tabPaddingStart
                val realPaddingTop = if (tabPaddingTop == -1) itemUTV.paddingTop else tabPaddingTop
                val realPaddingEnd = if (tabPaddingEnd == -1) itemUTV.paddingEnd else tabPaddingEnd
                val realPaddingBottom = if (tabPaddingBottom == -1) itemUTV.paddingBottom else tabPaddingBottom
                itemUTV.setPadding(realPaddingStart, realPaddingTop, realPaddingEnd, realPaddingBottom)
            }

            // Only set when configured, so otherwise the inflated layout's text size stays.
            if (tabNormalTextSize != -1) {
                itemUTV.setTextSize(tabNormalTextSize.toFloat())
            }

            itemUTV.layoutParams = params

            itemUTV.text = item.name
            // The ViewItem travels as the view tag; listeners and the getters read it back from
            // there.
            itemUTV.tag = item
            itemUTV.setUnderlineColor(tabUnderlineColor)
            // Initial underline and selection state come from each item's own flag.
            itemUTV.isUnderlineVisible = item.isSelected
            itemUTV.isSelected = item.isSelected
            itemUTV.setTextColor(tabNormalColor)
            itemUTV.setTextColorList(tabNormalColor, tabCheckedColor)

            // A right icon, when given, sits at the end with 2dp between icon and text.
            item.rightIconResId?.also {
                itemUTV.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, it, 0)
                itemUTV.compoundDrawablePadding = UIUtils.dp2px(context, 2f)
            }
            // A bad drawable resource is logged and the tab is still added without that underline
            // background.
            try {
                if (tabDrawableResId != 0) {
                    val drawable = ContextCompat.getDrawable(context, tabDrawableResId)
                    itemUTV.setUnderlineBackground(drawable)
                }
            } catch (e: Exception) {
                LogUtils.DEBUG.e("ScrollTabView", "解析drawable资源异常${e.message}")
            }
            tvs.add(itemUTV)
            mChildLayout?.addView(itemUTV)

            // A divider follows every tab but the last, so n tabs give 2n-1 children; its color
            // comes from a theme attribute.
            if (tabShowDivisionLine && index != tabs.size - 1) {
                val divisionLineParams =
                    LinearLayout.LayoutParams(UIUtils.dp2px(context, 1f), UIUtils.dp2px(context, 12f))
                val divisionLine = View(context)
                divisionLine.layoutParams = divisionLineParams
                @Suppress("DEPRECATION")
                divisionLine.setBackgroundColor(UIUtils.getColorByAttr(context, R.attr.hy_choose_tab_division_line))
                mChildLayout?.addView(divisionLine)
            }
        }

        // A new helper each call; the previous helper and its listener are dropped along with the
        // old views.
        mUnderlineHelper = UnderlineHelper(tvs, true, isSupportedMultiCheck)
        mUnderlineHelper!!.setTextSizeDp(tabNormalTextSize, tabCheckedTextSize)
        // In single-check mode the first tab is made current once the row is built.
        if (!isSupportedMultiCheck) {
            mUnderlineHelper!!.currentItem = 0
        }
        // The listener is picked when a selection happens: the one passed to this call, otherwise
        // whatever mClickListener holds at that moment.
        mUnderlineHelper!!.setOnItemSelectedListener { selectedView, _, pos ->
            if (isSupportedScrollWhileClicking) {
                scrollToTarget(pos)
            }
            (clickListener ?: mClickListener)?.let { listener ->
                listener.onItemSelected(
                    selectedView,
                    tvs[pos].tag as? ViewItem,
                    pos
                )
            }
        }

    }

    /**
     * 设置点击的事件，每次选择后展现的样式都对应自动选择
     *
     * @param listener
     */
    fun setOnItemSelectedListener(listener: OnItemSelectedListener<ViewItem>?) {
        // Replaces the listener addTabsBy installed: this one always scrolls, ignoring
        // isSupportedScrollWhileClicking, and calls only the given listener. Called before any
        // tabs exist, only mClickListener is stored, and the next addTabsBy uses it as the
        // fallback.
        mClickListener = listener
        mUnderlineHelper?.setOnItemSelectedListener { selectedView, _, pos ->
            scrollToTarget(pos)
            listener?.also { myTabClickListener ->
                myTabClickListener.onItemSelected(
                    selectedView,
                    mUnderlineHelper?.get(pos)?.tag as? ViewItem,
                    pos
                )
            }
        }
    }

    /**
     * Only notifies mClickListener with the tab at pos; selection and scroll position stay as they
     * are, and nothing happens if the helper, view or ViewItem tag is missing.
     */
    fun clickItem(pos: Int) {
        val view = mUnderlineHelper?.get(pos)
        val item = view?.tag as? ViewItem
        if (view == null || item == null) {
            return
        }
        mClickListener?.onItemSelected(view, item, pos)
    }

    /**
     * 设置选中的item
     * @param pos
     */
    fun setCurrentItem(pos: Int) {
        mUnderlineHelper?.currentItem = pos
    }

    /**
     * Read only when tabs are built, so call this before addTabs.
     */
    fun setTabWidthHeight(width: Int, height: Int) {
        tabWidth = width
        tabHeight = height
    }

    fun setTabWeightSum(weightSum: Float) {
        tabWeightSum = weightSum
    }

    fun setUsingTabWeight(usingWeight: Boolean, weightSum: Float) {
        // usingTabWeight takes effect on the next addTabs call.
        usingTabWeight = usingWeight
        tabWeightSum = weightSum
    }

    /**
     * Counts tabs in the helper, not children of the inner layout, so dividers are excluded; 0
     * before tabs exist.
     */
    fun getTabCount() = mUnderlineHelper?.size() ?: 0

    /**
     * Here pos is a child index of the inner layout, and paddingPx is subtracted from the display
     * width to get the visible width. It relies on laid-out left and measured widths; before
     * layout these are 0, which clamps to a scroll of 0.
     */
    fun scrollToTarget(pos: Int, paddingPx: Int) {
        val screenWidth = context.resources.displayMetrics.widthPixels - paddingPx
        mChildLayout?.also {
            if (it.childCount > 0) {
                // Targets the child after pos so the following tab is revealed too; the last child
                // targets itself.
                val childIndex = if (pos == it.childCount - 1) pos else pos + 1
                val scrollEndView = it.getChildAt(childIndex)
                // Aligns the target's right edge with the visible right edge: with a visible width
                // of 1000 and a target at left 1100 that is 200 wide, scrollX is 300, placing the
                // target at 800 to 1000. HorizontalScrollView's scrollTo also clamps to the
                // scrollable range.
                var scrollX = scrollEndView.left - (screenWidth - scrollEndView.measuredWidth)
                // A target already visible from the start would need a negative scroll, so the row
                // stays at its beginning.
                if (scrollX <= 0) {
                    scrollX = 0
                }
                scrollTo(scrollX, 0)
            }
        }
    }

    private fun scrollToTarget(pos: Int) {
        // The padding is displayWidth - measuredWidth, so the visible width used in the other
        // overload equals this view's measured width.
        // pos is a tab position here; with dividers shown, the tab at pos is child pos * 2.
        val childPos = if (tabShowDivisionLine) minOf(pos * 2 + 1, (mChildLayout?.childCount ?: 1) - 1) else pos
        scrollToTarget(childPos, context.resources.displayMetrics.widthPixels - measuredWidth)
    }

    /**
     * Looked up by tab position in the helper, so dividers are not counted.
     */
    fun getTextViewBy(pos: Int): UnderlineTextView? {
        return mUnderlineHelper?.get(pos)
    }

    fun setCurrentItemDefault(pos: Int) {
        mUnderlineHelper?.setCurrentItemDefault(pos)
    }

    /**
     * Also pushed to the live helper; a helper built later receives the field when it is
     * constructed.
     */
    fun setSupportedMultiCheck(supportedMultiCheck: Boolean) {
        isSupportedMultiCheck = supportedMultiCheck
        mUnderlineHelper?.isSupportedMultiCheck = supportedMultiCheck
    }

    /**
     * Only the listener installed by addTabsBy honors this flag.
     */
    fun setSupportedScrollWhileClicking(canClickScroll: Boolean) {
        isSupportedScrollWhileClicking = canClickScroll
    }

    fun getSelectedItems() = mUnderlineHelper?.getSelectedItems(ViewItem::class.java) ?: emptyList()

    fun <T> getItem(clazz: Class<T>) = mUnderlineHelper?.getItems(clazz) ?: emptyList()

    fun getSelectedItem() = mUnderlineHelper?.getSelectedItem(ViewItem::class.java)

    /**
     * -1 when no tabs have been added.
     */
    fun getSelectedPosition() = mUnderlineHelper?.selectedPosition ?: -1

    companion object {
        /**
         * The int attribute stv_gravity maps 0 to CENTER, 2 to END and anything else to START;
         * these constants are the Gravity flags set on the inner layout.
         */
        const val START = Gravity.START or Gravity.CENTER_VERTICAL
        const val END = Gravity.END or Gravity.CENTER_VERTICAL
        const val CENTER = Gravity.CENTER
    }
}
