/*
 * Draws a page indicator: a row of mCount dots in which the checked one is either a recolored dot
 * (CYCLE_ONLY) or a wider rounded pill (RECT_CYCLE). Size, colors, count and checked position come
 * from XML attributes in initView, or from fill, checked and setColors at runtime. fill and
 * checked request a redraw, and fill also reapplies the minimum size. getMinWidth and getMinHeight
 * feed both checkWidthHeight and the centering offsets in onDraw, so they must change together
 * with the drawing formulas.
 */
package com.cyvivio.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.cyvivio.R
import net.valvarex.toolkit.UIUtils

/**
 * 圆圈方点引导
 */
class CirclePagerGuideView : View {
    companion object {
        const val CYCLE_ONLY = 0
        const val RECT_CYCLE = 1
    }

    /**
     * Starts as RECT_CYCLE; setPageType stores CYCLE_ONLY for any unknown value.
     */
    private var pageType: Int = RECT_CYCLE

    private var mCheckedPosition = 0
    private var mCount = 1
    private var mDefaultColor = Color.parseColor("#999999")
    private var mCheckedColor = Color.parseColor("#D8D8D8")
    private var mRadius = 5f

    private val paint = Paint()

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int)
            : super(context, attributeSet, defStyleAttr) {
        initView(context, attributeSet)
    }

    private fun initView(context: Context, attributeSet: AttributeSet?) {
        val mDefaultColor = this.mDefaultColor
        val mCheckedColor = this.mCheckedColor

        if (attributeSet != null) {
            val array = context.obtainStyledAttributes(attributeSet, R.styleable.CirclePagerGuideView)
            this.mDefaultColor = array.getColor(R.styleable.CirclePagerGuideView_default_color, mDefaultColor)
            this.mCheckedColor = array.getColor(R.styleable.CirclePagerGuideView_checked_color, mCheckedColor)
            this.mCheckedPosition = array.getInt(R.styleable.CirclePagerGuideView_position, 0)
            this.mCount = array.getInt(R.styleable.CirclePagerGuideView_count, 1)
            // The radius defaults to 3 dp when read from attributes, but to 2 dp when the view is
            // built without them.
            this.mRadius = array.getDimensionPixelSize(
                R.styleable.CirclePagerGuideView_radius,
                UIUtils.dp2px(context, 3f)
            ).toFloat()
            array.recycle()
        } else {
            this.mDefaultColor = mDefaultColor
            this.mCheckedColor = mCheckedColor
            this.mRadius = UIUtils.dp2px(context, 2f).toFloat()
            this.mCheckedPosition = 0
            this.mCount = 1
        }
        paint.isAntiAlias = true
        paint.color = this.mDefaultColor
        paint.style = Paint.Style.FILL
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Raises the measured size to at least the minimum that fits every dot.
        checkWidthHeight(w, h)
    }

    /**
     * No redraw is requested here; the new colors show on the next draw.
     */
    fun setColors(defaultColor: Int?, checkedColor: Int?) {
        defaultColor?.let { mDefaultColor = defaultColor }
        checkedColor?.let { mCheckedColor = checkedColor }
    }

    private fun checkWidthHeight(w: Int, h: Int) {
        val minWidth = getMinWidth()
        val minHeight = getMinHeight()
        setMeasuredDimension(
            if (w < minWidth) minWidth else w,
            if (h < minHeight) minHeight else h
        )
    }

    override fun onDraw(canvas: Canvas?) {
        // With one page or fewer, no dots are drawn at all.
        if (mCount <= 1) {
            super.onDraw(canvas)
            return
        }
        val minWidth = getMinWidth()
        val minHeight = getMinHeight()

        val measuredWidth = measuredWidth
        val measuredHeight = measuredHeight

        // When the view is larger than needed the dots are centered; when it is smaller, drawing
        // starts at the padding instead.
        val offsetX = ((measuredWidth - minWidth) / 2)
        val offsetY = ((measuredHeight - minHeight) / 2)
        val startX = if (offsetX < 0) paddingStart else offsetX
        val startY = if (offsetY < 0) paddingTop else offsetY

        when (pageType) {
            RECT_CYCLE -> {
                var offset = 0f
                for (index in 0 until mCount) {
                    // Each slot is 4r wide, and the pill pushes every later dot 3r to the right.
                    // Example with r=5, three dots and position 1 checked: dot 0 is centered at
                    // startX+5, the pill spans startX+20 to startX+45, and dot 2 is centered at
                    // startX+60.
                    val cx = startX + ((index * 4 + 1) * mRadius) + offset
                    if (index == mCheckedPosition) {
                        val left = cx - mRadius
                        offset += mRadius * 3
                        // The color is set for each shape because one Paint is shared by the dots
                        // and the pill.
                        paint.color = mCheckedColor
                        canvas?.drawRoundRect(
                            left,
                            startY.toFloat(),
                            left + 5 * mRadius,
                            startY.toFloat() + 2 * mRadius,
                            mRadius,
                            mRadius,
                            paint
                        )

                    } else {
                        val cy = startY + mRadius
                        paint.color = mDefaultColor
                        canvas?.drawCircle(cx, cy, mRadius, paint)
                    }
                }
            }
            CYCLE_ONLY -> {
                for (index in 0 until mCount) {
                    paint.color = if (index == mCheckedPosition) mCheckedColor else mDefaultColor
                    // Circle centers sit 3r apart, leaving a gap of r between circles; with r=5
                    // the centers are at startX+5, +20 and +35.
                    val cx = startX + ((index * 3 + 1) * mRadius)
                    val cy = startY + mRadius
                    canvas?.drawCircle(cx, cy, mRadius, paint)
                }
            }

        }
    }

    fun fill(count: Int, checkedPosition: Int, radius: Float = 0f, defaultColor: Int? = null,
             checkedColor: Int? = null) {
        // A negative radius keeps the current one.
        if (radius >= 0) {
            mRadius = radius
        }
        defaultColor?.let { mDefaultColor = defaultColor }
        checkedColor?.let { mCheckedColor = checkedColor }
        fill(count, checkedPosition)
    }

    fun fill(count: Int, checkedPosition: Int) {
        // The position is checked against mCount as it stands now, before fill(count) applies the
        // new count.
        if (checkedPosition in 0 until mCount) {
            mCheckedPosition = checkedPosition
        }
        fill(count)
    }

    fun fill(count: Int) {
        // A count of zero or less keeps the previous count.
        if (count > 0) {
            mCount = count
        }
        checkWidthHeight(width, height)
        postInvalidate()
    }

    fun checked(checkedPosition: Int) {
        // Out-of-range positions are ignored, but a redraw is still posted.
        if (checkedPosition in 0 until mCount) {
            mCheckedPosition = checkedPosition
        }
        postInvalidate()
    }

    /**
     * Example: 3 dots with r = 5 need (2*3+2)*5 = 40 px plus padding, or (2*4+5)*5 = 65 px as pills.
     */
    private fun getMinWidth() = (paddingStart + paddingEnd + (if (pageType == RECT_CYCLE) (mCount - 1) * 4 + 5 else (mCount - 1) * 3 + 2) * mRadius).toInt()

    /**
     * One dot diameter plus the vertical padding; for example, r=5 with no padding gives 10 px.
     */
    private fun getMinHeight() = (paddingTop + paddingBottom + mRadius * 2).toInt()

    fun setPageType(pageType: Int) {
        when (pageType) {
            CYCLE_ONLY -> {
                this.pageType = pageType
            }
            RECT_CYCLE -> {
                this.pageType = pageType
            }
            else -> {
                this.pageType = CYCLE_ONLY
            }
        }
        postInvalidate()
    }
}
