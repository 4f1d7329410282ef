/*
 * Draws a chat bubble behind its text, made of a filled triangle near the top left and a rounded
 * rectangle that fills the view from the arrow width rightward. Both shapes use one shared paint.
 */
package com.cyvivio.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import net.valvarex.toolkit.UIUtils

class ChatTextView : AppCompatTextView {
    private val paint = Paint()
    val path: Path = Path()

    constructor(c: Context, attributeSet: AttributeSet, defStyle: Int = 0) : super(c, attributeSet, defStyle)
    constructor(c: Context, attributeSet: AttributeSet) : super(c, attributeSet)
    constructor(c: Context) : super(c)

    init {
        paint.color = Color.parseColor("#F6F6F6")
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas?) {
        val cornerRadius = UIUtils.dp2px(context, 8f).toFloat()
        val arrowHW = UIUtils.dp2px(context, 10f).toFloat()

        // Example at 2 px per dp: arrowHW is 20, so the triangle joins (30,20), (0,6.67) and
        // (40,80), and the rectangle starts at x=20.
        path.reset()
        path.moveTo(10 + arrowHW, arrowHW)
        path.lineTo(0f, arrowHW / 3)
        path.lineTo(arrowHW * 2, arrowHW * 4)
        path.close()
        canvas?.drawPath(path, paint)

        canvas?.drawRoundRect(
            arrowHW,
            0f,
            width.toFloat(), height.toFloat(),
            cornerRadius,
            cornerRadius,
            paint
        )
        // Called last so that the text is drawn on top of the bubble.
        super.onDraw(canvas)
    }

    /**
     * This is the same Paint object the bubble uses, so changing it recolors both shapes on the
     * next draw.
     */
    val paint_2: Paint
        get() = paint
}
