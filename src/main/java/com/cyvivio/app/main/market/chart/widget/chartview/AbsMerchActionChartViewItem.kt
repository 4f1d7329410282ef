/*
 * An 80 dp chart item placed at the start edge inside a parent ChartViewItem, which serves as its
 * own ChartViewChildProvider because getChildView returns this. initView applies the auction
 * background, removes the loading view, lets subclasses set up cross lines and coordinates,
 * creates the gesture detector and adds a BackgroundContainer strip along the bottom whose height
 * a subclass supplies. onTouchEvent moves each event up by the item's top margin and passes it to
 * the gesture detector. Taps and scrolls move both this item's cross line and the parent's; events
 * sent to the parent are moved by minus the item's width in x. After every event, subclasses
 * update both cross lines and learn whether the touch x is less than width.
 */
package com.cyvivio.app.main.market.chart.widget.chartview

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import com.cyvivio.R
import com.cyvivio.common.ViewGroupUtils
import net.valvarex.quote.chart.CUtils
import net.valvarex.quote.chart.layer.CrossLine
import net.valvarex.quote.chart.view.ChartViewChildProvider
import net.valvarex.quote.chart.view.ChartViewItem
import net.valvarex.toolkit.UIUtils

abstract class AbsMerchActionChartViewItem : ChartViewItem, ChartViewChildProvider,
    GestureDetector.OnGestureListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, marginBottom: Int) : super(context, false, marginBottom)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )


    /**
     * Assigned in initView, which must run before the first touch event reaches onTouchEvent.
     */
    private lateinit var gestureDetector: GestureDetector
    /**
     * This private property shadows the View width, so every use below means the fixed 80 dp in
     * pixels rather than the laid-out width; at a density of 2 that is 160.
     */
    private val width = getChildViewWidth()

    private lateinit var bottomBgContainer: BackgroundContainer

    /**
     * Final, so the width used for offsets and the left test cannot differ from the width reported
     * to the parent.
     */
    final override fun getChildViewWidth(): Int {
        return UIUtils.dp2px(context, 80f)
    }

    override fun needTitleView(): Boolean {
        return false
    }

    /**
     * Height in pixels of the background strip, measured up from the bottom of the canvas.
     */
    protected abstract fun getBottomBackgroundColorHeight(): Int

    override fun getChildViewGravity(): Int {
        return Gravity.START
    }

    override fun getChildView(): ChartViewItem {
        return this
    }

    override fun initView(
        context: Context,
        needChangeYLeftScaleColor: Boolean,
        marginBottom: Int
    ) {
        super.initView(context, needChangeYLeftScaleColor, marginBottom)

        val bgColor = CUtils.getColorByAttr(context, R.attr.merch_auction_bg)
        mChartViewImp.setCustomBackground(bgColor)
        // Only the bottom margin is kept, matching the marginBottom passed to the constructor.
        mChartViewImp.setMargin(0, 0, 0, marginBottom)

        removeView(mLoadingView)

        initLines(context, marginBottom)
        initCoordinate(context)

        gestureDetector = GestureDetector(context, this)

        // 绘制底部背景
        bottomBgContainer = BackgroundContainer().apply {
            // The rectangle is recomputed on every draw: for a canvas 400 high and a strip height
            // of 30 it spans y 370 to 400 over the full width, and a null canvas gives a
            // zero-sized rectangle.
            bgPoints = { canvas ->
                val right = canvas?.width?.toFloat() ?: 0f
                val bottom = canvas?.height?.toFloat() ?: 0f
                val top = bottom - getBottomBackgroundColorHeight().toFloat()
                RectF(0f, top, right, bottom)
            }
            setBgColor(CUtils.getColorByAttr(context, R.attr.market_stock_detail_chart_bg))
            isShow = true
        }
        mChartViewImp.addChild(bottomBgContainer)

    }


    /**
     * Passes the flag to the NestedScrollView returned by ViewGroupUtils.findParentOfType, and
     * does nothing if none is found.
     */
    private fun requestNestedScrollViewDisallowInterceptTouchEvent(disableScroll: Boolean) {
        ViewGroupUtils.findParentOfType(parent as? View, NestedScrollView::class.java)
            ?.requestDisallowInterceptTouchEvent(disableScroll)
    }


    override fun onTouchEvent(event: MotionEvent?): Boolean {

        // performClick runs on every ACTION_DOWN, before the null check, which the safe call makes
        // harmless.
        event?.takeIf { it.action == MotionEvent.ACTION_DOWN }?.let {
            performClick()
        }
        event ?: return false

        val mainIndex = parent as? ChartViewItem
        val crossLine = crossLine
        val parentCrossLine = mainIndex?.crossLine
        // The scroll container is kept from intercepting only while both cross lines are visible,
        // so a drag moves the lines instead of scrolling; every other event allows interception
        // again.
        val disallowedIntercept =
            (crossLine?.isShow == true) && (parentCrossLine?.isShow == true)
        requestNestedScrollViewDisallowInterceptTouchEvent(disallowedIntercept)

        // Works on a copy so the caller's event keeps its coordinates. The layout params must be
        // FrameLayout.LayoutParams, or the cast throws.
        val motionEvent = MotionEvent.obtain(event)
        val layoutParams = layoutParams as FrameLayout.LayoutParams
        motionEvent.offsetLocation(0f, -layoutParams.topMargin.toFloat())

        // On release, each visible line is moved to the release point; the parent receives its own
        // shifted copy, which is recycled right after.
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            if (crossLine?.isShow == true) {
                crossLine.move(motionEvent)
            }
            if (parentCrossLine?.isShow == true) {
                val parentEvent = MotionEvent.obtain(motionEvent)
                parentEvent.offsetLocation(-width.toFloat(), 0f)
                parentCrossLine.move(parentEvent)
                parentEvent.recycle()
            }
        }

        val handleTouch = gestureDetector.onTouchEvent(motionEvent)
        // The left test uses the shifted x: with width 160, x = 100 gives true and x = 200 gives
        // false.
        val left = motionEvent.x < width
        if (crossLine != null) {
            updateCrossLineStatus(crossLine, false, left)
            mChartViewImp.postInvalidate()
        }
        if (parentCrossLine != null) {
            updateCrossLineStatus(parentCrossLine, true, left)
            mainIndex?.postInvalidate()
        }
        onTouchFinal(left)

        return handleTouch
    }

    protected abstract fun onTouchFinal(isMoveLeft: Boolean)
    protected abstract fun updateCrossLineStatus(
        crossLine: CrossLine,
        isParent: Boolean,
        isMoveLeft: Boolean
    )

    /**
     * Returning false here makes the gesture detector report the down event as unhandled, and
     * onTouchEvent returns that result.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {
    }

    /**
     * A tap toggles each line: a visible one calls its listener's onCrossLineDismiss, and a hidden
     * one is moved to the tap point. The parent line is also set visible before its shifted copy
     * is applied.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val mainIndex = parent as? ChartViewItem
        val crossLine = crossLine
        val parentCrossLine = mainIndex?.crossLine

        crossLine?.run {
            if (isShow) {
                getOnCrossLineMoveListener()?.onCrossLineDismiss()
            } else {
                move(e)
            }
        }
        parentCrossLine?.run {
            if (isShow) {
                getOnCrossLineMoveListener()?.onCrossLineDismiss()
            } else {
                isShow = true
                val parentEvent = MotionEvent.obtain(e)
                parentEvent.offsetLocation(-width.toFloat(), 0f)
                parentCrossLine.move(parentEvent)
                parentEvent.recycle()
            }
        }

        return true
    }

    /**
     * Visible lines follow the current point e2, the parent's again shifted by minus width;
     * returning false leaves the scroll unconsumed.
     */
    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        val mainIndex = parent as? ChartViewItem
        val crossLine = crossLine
        val parentCrossLine = mainIndex?.crossLine

        if (crossLine?.isShow == true) {
            crossLine.move(e2)
        }
        if (parentCrossLine?.isShow == true) {
            val e = MotionEvent.obtain(e2)
            e.offsetLocation(-width.toFloat(), 0f)
            parentCrossLine.move(e)
            e.recycle()
        }

        return false
    }

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }


    protected open fun initLines(context: Context, marginBottom: Int) {
        val crossLine = getCrossLine()
        crossLine?.apply {
            drawPointIndex = 0
            // The line name is the simple name of the concrete subclass, not of this abstract
            // class.
            crossLineName = this@AbsMerchActionChartViewItem::class.java.simpleName
            val color = CUtils.getColorByAttr(context, R.attr.market_stock_detail_chart_cross_line)
            lineColor = color
            pointColor = color
        }
    }


    /**
     * Default point count of 600, which subclasses may override.
     */
    protected open fun getDefaultNumbers(): Int {
        return 600
    }


    /**
     * Called from initView after initLines and before the gesture detector and background strip
     * are created.
     */
    protected abstract fun initCoordinate(context: Context)


}
