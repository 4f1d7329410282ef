/*
 * Draws a one-row bar made of up to three filled shapes: a left triangle in redColor, a right
 * triangle in greenColor and a middle quad in evenColor. setHasRedGreen picks which end triangles
 * appear and asks for a redraw. onDraw rebuilds every shape from the current width and height,
 * reusing one Path and one Paint. The middle quad's slanted ends run parallel to the triangles'
 * slants, with a horizontal gap of h - 1 px.
 */
package com.cyvivio.app.main.market.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class EvenTextView : View {
    private val path = Path()
    private val paint = Paint()
    private val redColor = Color.parseColor("#F74141")
    private val greenColor = Color.parseColor("#28C828")
    private val evenColor = Color.parseColor("#B8BECC")

    /**
     * Both flags start true, so a new view shows both end triangles.
     */
    private var hasRed = true
    private var hasGreen = true

    constructor(c: Context) : super(c) {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = evenColor
    }

    constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = evenColor
    }

    constructor(c: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(c, attrs, defStyle) {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = evenColor
    }

    /**
     * With h = 20 and w = 100, redSpan is 21 and greenSpan is 19. The left triangle is
     * (0,0),(21,0),(0,20) and the right one is (100,0),(79,20),(100,20). The middle quad is
     * (40,0),(19,20),(60,20),(81,0).
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawColor(Color.TRANSPARENT)
        val w = width.toFloat()
        val h = height.toFloat()
        val pointDelta = 1f
        val redSpan = h + pointDelta
        val greenSpan = h - pointDelta

        if (hasRed) {
            paint.color = redColor
            path.reset()
            path.moveTo(0f, 0f)
            path.lineTo(redSpan, 0f)
            path.lineTo(0f, h)
            path.close()
            canvas?.drawPath(path, paint)
        }

        if (hasGreen) {
            path.reset()
            path.moveTo(w, 0f)
            path.lineTo(w - redSpan, h)
            path.lineTo(w, h)
            path.close()

            paint.color = greenColor
            canvas?.drawPath(path, paint)
        }

        // A hidden triangle sets its edge and offset to 0, so the middle quad reaches that end of
        // the view. With both hidden, the quad fills the whole w by h rectangle.
        val redEdge = if (hasRed) redSpan else 0f
        val greenEdge = if (hasGreen) redSpan else 0f

        val lDelta = if (hasRed) greenSpan else 0f
        val rDelta = if (hasGreen) greenSpan else 0f

        path.reset()
        path.moveTo(redEdge + lDelta, 0f)
        path.lineTo(lDelta, h)
        path.lineTo(w - greenEdge - rDelta, h)
        path.lineTo(w - rDelta, 0f)
        path.close()
        paint.color = evenColor
        canvas?.drawPath(path, paint)
    }

    /**
     * Stores both flags, then calls invalidate so the next onDraw uses them; invalidate must run
     * on the UI thread.
     */
    fun setHasRedGreen(hasRed: Boolean, hasGreen: Boolean) {
        this.hasGreen = hasGreen
        this.hasRed = hasRed
        invalidate()
    }
}
