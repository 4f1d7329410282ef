/*
 * offset is the drag distance in pixels from the resting position. onDraw draws the rows around
 * selectedIndex shifted by offset. During a drag, each half row crossed moves the selection one
 * step and moves offset back by a whole row. On release, offset returns to 0, animated or at once,
 * and onSelect reports the index.
 */
package com.cyvivio.app.main.market.feature.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * A wheel of text items, five rows tall: dragging it up or down moves the selection, and the
 * selected item stands larger in the middle row. One wheel of CustomDatePicker.
 */
class PickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val items = ArrayList<String>()
    var selectedIndex = 0
        private set
    var canScrollLoop = true
    var canShowAnim = true
    var onSelect: ((Int) -> Unit)? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private var offset = 0f
    private var lastY = 0f
    private var animator: ValueAnimator? = null
    /**
     * Five rows fill the height, so a 500-pixel view has 100-pixel rows. The value is read at each
     * use and is 0 before layout.
     */
    private val itemHeight get() = height / 5f

    fun setDataList(list: List<String>) {
        items.clear()
        items.addAll(list)
        // Keeps the old index where it still fits. Index 30 (day 31) against a new 28-item list
        // becomes 27.
        setSelected(selectedIndex.coerceIn(0, maxOf(0, items.size - 1)))
    }

    fun setSelected(index: Int) {
        // An index outside the list is ignored, but offset is still reset.
        if (index in items.indices) selectedIndex = index
        offset = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (items.isEmpty()) return
        val center = height / 2f
        // Rows -3 and 3 lie just outside the five visible rows and slide into view while offset is
        // non-zero.
        for (row in -3..3) {
            var index = selectedIndex + row
            // floorMod wraps around, so -1 in a 12-item list becomes 11.
            if (canScrollLoop) index = Math.floorMod(index, items.size)
            if (index !in items.indices) continue
            val y = center + row * itemHeight + offset
            // Text shrinks with distance from the center, to half size at the edge. One row away,
            // y - center is itemHeight and center is 2.5 rows, so scale is 1 - 0.4 × 0.5 = 0.8.
            val scale = 1f - (abs(y - center) / center).coerceAtMost(1f) * 0.5f
            paint.textSize = itemHeight * 0.55f * scale
            paint.color = if (row == 0) Color.rgb(0x33, 0x33, 0x33) else Color.rgb(0x99, 0x99, 0x99)
            // Subtracting half of ascent plus descent centres the glyphs vertically on y.
            canvas.drawText(items[index], width / 2f, y - (paint.ascent() + paint.descent()) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (items.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                animator?.cancel()
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                offset += event.y - lastY
                lastY = event.y
                // Dragging down makes offset positive and selects earlier items. The loops repeat
                // for a fast drag that spans several rows.
                while (offset > itemHeight / 2 && move(-1)) offset -= itemHeight
                while (offset < -itemHeight / 2 && move(1)) offset += itemHeight
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (canShowAnim) {
                    animator = ValueAnimator.ofFloat(offset, 0f).setDuration(150).apply {
                        addUpdateListener { offset = it.animatedValue as Float; invalidate() }
                        start()
                    }
                } else {
                    offset = 0f
                    invalidate()
                }
                // Fires on every release, even when the selection is unchanged, and before the
                // settle animation ends.
                onSelect?.invoke(selectedIndex)
            }
        }
        return true
    }

    /** Moves the selection one step; false, with the drag stopped, at either end of a list that doesn't loop. */
    private fun move(step: Int): Boolean {
        val index = selectedIndex + step
        // At either end of a list that doesn't loop, offset is zeroed so the text cannot drift
        // past the end.
        if (!canScrollLoop && index !in items.indices) {
            offset = 0f
            return false
        }
        selectedIndex = Math.floorMod(index, items.size)
        return true
    }
}
