/*
 * Shows an intro layout in a full-width popup placed just below a given view. show inflates the
 * layout and replaces the window field with a new focusable PopupWindow that closes on outside
 * touches. dismissDialog closes whichever window show created last. PWindowBackground draws a
 * rounded bubble with a downward pointer near its left end.
 */
package com.cyvivio.app.main.market.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.cyvivio.R
import com.cyvivio.app.widget.AbsCustomCanvas

import net.valvarex.toolkit.UIUtils

class NorthFundIntroPopupWindow {

    /**
     * Starts as an empty PopupWindow so dismissDialog can run before show. Each show replaces it,
     * so only the latest window can be reached.
     */
    var window: PopupWindow = PopupWindow()

    fun show(context: Context, parent: View) {
        var view =
            LayoutInflater.from(context).inflate(R.layout.popup_north_fund_intro, null)

        window = PopupWindow(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT, //宽度强制拉伸满屏
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        window.isFocusable = true
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.isOutsideTouchable = true
        // The listener calls dismiss again only while the window still reports showing; after a
        // normal dismiss it does nothing.
        window.setOnDismissListener {
            if (window.isShowing) {
                window.dismiss()
            }
        }

        window.showAsDropDown(parent, 0, 0)
    }

    fun dismissDialog() {
        window?.dismiss()
    }

    private class PWindowBackground : AbsCustomCanvas<String>("") {
        /**
         * Fills the measured view area with the paint passed in. First comes a rounded rectangle
         * with 5 dp corners that stops 5 dp above the bottom. Then comes a triangle whose tip sits
         * on the bottom edge and whose base lies 8 dp up, so the triangle overlaps the rectangle
         * by 3 dp.
         */
        override fun draw(canvas: Canvas, paint: Paint, view: View, t: String?) {
            // 指向箭头的高度
            val arrowSpan = UIUtils.dp2px(view.context, 5f)
            val radius = UIUtils.dp2px(view.context, 5f)

            val drawWidth = view.measuredWidth
            val drawHeight = view.measuredHeight
            paint.style = Paint.Style.FILL
            // 绘制背景
            val rect = RectF(
                0f, 0f, drawWidth.toFloat(),
                (drawHeight - arrowSpan).toFloat()
            )
            canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)

            // 绘制箭头  为图标特定宽度
            val baseWidth = UIUtils.dp2px(view.context, 6f)
            val arrowHeight = UIUtils.dp2px(view.context, 8f)
            // The tip's x is 30 dp. With baseWidth at 6 dp on each side, the base spans 24 dp to
            // 36 dp.
            val arrowSpanX = UIUtils.dp2px(view.context, 10f) * 3

            val arrowPath = Path()
            arrowPath.moveTo(arrowSpanX.toFloat(), drawHeight.toFloat())

            val arrowHeightBottom = (drawHeight - arrowHeight).toFloat()
            arrowPath.lineTo((arrowSpanX - baseWidth).toFloat(), arrowHeightBottom)
            arrowPath.lineTo((arrowSpanX + baseWidth).toFloat(), arrowHeightBottom)
            arrowPath.close()
            canvas.drawPath(arrowPath, paint)
        }

    }
}
