/*
 * Draws three dots in a row, one enlarged, and moves the enlarged one every 200 ms so the
 * highlight walks along and wraps. Each onDraw posts the view itself as a delayed Runnable, and
 * run advances currentIndex and invalidates, which leads to the next onDraw. This keeps the loop
 * going while the view draws. Detaching drops the pending post, and onSizeChanged keeps the view
 * large enough for the dots.
 */
package com.cyvivio.app.main.launcher

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import net.valvarex.toolkit.UIUtils

class LoadingCircleView : View, Runnable {
    var color: Int = Color.parseColor("#EA5514")
    private val paint : Paint = Paint()

    private var viewWidth : Int = 0  //宽度
    private var viewHeight : Int = 0 //高度

    /**
     * Every constructor replaces both radii with the pixel sizes of 4 dp and 6 dp.
     */
    private var minRadius : Float = 8f

    private var maxRadius : Float = 12f

    private var currentIndex: Int = 0
    private var animatorValue = 1f

    constructor(context: Context) : super(context){
        paint.isAntiAlias = true
        paint.color = color
        paint.style = Paint.Style.FILL
        paint.maskFilter = BlurMaskFilter(1f, BlurMaskFilter.Blur.SOLID)

        minRadius = UIUtils.dp2px(this.getContext(), 4f).toFloat()
        maxRadius = UIUtils.dp2px(this.getContext(), 6f).toFloat()
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet
    ) : super(context, attributeSet) {
        paint.isAntiAlias = true
        paint.color = color
        paint.style = Paint.Style.FILL
        paint.maskFilter = BlurMaskFilter(1f, BlurMaskFilter.Blur.SOLID)

        minRadius = UIUtils.dp2px(this.getContext(), 4f).toFloat()
        maxRadius = UIUtils.dp2px(this.getContext(), 6f).toFloat()
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr) {
        paint.isAntiAlias = true
        paint.color = color
        paint.style = Paint.Style.FILL
        paint.maskFilter = BlurMaskFilter(1f, BlurMaskFilter.Blur.SOLID)

        minRadius = UIUtils.dp2px(this.getContext(), 4f).toFloat()
        maxRadius = UIUtils.dp2px(this.getContext(), 6f).toFloat()
    }

    override fun onSizeChanged(w : Int, h : Int, oldw : Int, oldh : Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        var mHight = h
        var mWidth = w

        // The width floor is 12 small radii plus 4 dp plus padding. At 4 dp per radius that is 52
        // dp, room for the last dot, centred at 44 dp, to grow to 6 dp and end at 50 dp.
        val maxWidth : Float = (4 * CIRCLE_SIZE) * minRadius + UIUtils.dp2px(this.getContext(), 4f) + paddingStart + paddingEnd
        // The height floor fits one enlarged dot: 12 dp plus vertical padding.
        val minHeight : Float = 2 * maxRadius + paddingTop + paddingBottom

        if (h < minHeight) {
            mHight = minHeight.toInt()
        }

        viewHeight = mHight

        if (w < maxWidth) {
            mWidth = maxWidth.toInt()
        }

        viewWidth = mWidth

        setMeasuredDimension(viewWidth, viewHeight)
    }

    override fun onDraw(canvas : Canvas?) {
        super.onDraw(canvas)

        val circleY : Float = viewHeight / 2f

        for (i in 0..2) {
            //5为三个点之间间隔大小
            val circleX : Float = (5 * i + 1) * minRadius + paddingStart

            if (i == currentIndex) {
                canvas?.drawCircle(circleX, circleY, maxRadius * animatorValue, paint)
            } else {
                canvas?.drawCircle(circleX, circleY, minRadius, paint)
            }
        }
        startDelayInvalidate()
    }

    companion object {
        const val CIRCLE_SIZE = 3
    }

    override fun run() {
        // Cycles 0, 1, 2, 0 so the enlarged dot returns to the first.
        currentIndex++
        if (currentIndex >= CIRCLE_SIZE) {
            currentIndex = 0
        }
        invalidate()
    }

    private fun startDelayInvalidate() {
        // Clearing the pending post first keeps at most one queued, so extra redraws do not speed
        // up the cycle.
        removeCallbacks(this)
        postDelayed(this, 200L)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the redraw cycle once the view leaves the window.
        removeCallbacks(this)
    }
}
