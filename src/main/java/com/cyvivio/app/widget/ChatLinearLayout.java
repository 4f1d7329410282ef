/*
 * Paints a chat bubble behind the layout's children, but only after drawLeftDirection or
 * drawRightDirection has been called; until then it draws nothing extra. Both calls store the
 * colour and side and request a redraw, and onDraw rebuilds the box and arrow from the current
 * size on every draw.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import net.valvarex.toolkit.UIUtils;

/**
 * Chat bubble: a rounded box with a small arrow at its top left (a message from others) or top
 * right (my own message), drawn in the given colour behind the children.
 */
public class ChatLinearLayout extends LinearLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mArrowOnRight = false;
    private boolean mDraw = false;

    public ChatLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
        // LinearLayout skips onDraw when it has no background, so without this line the bubble
        // would never appear.
        setWillNotDraw(false);
    }

    public void drawLeftDirection(int color) {
        draw(color, false);
    }

    public void drawRightDirection(int color) {
        draw(color, true);
    }

    private void draw(int color, boolean arrowOnRight) {
        mPaint.setColor(color);
        mArrowOnRight = arrowOnRight;
        mDraw = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDraw) {
            float radius = UIUtils.dp2px(getContext(), 8f);
            float arrow = UIUtils.dp2px(getContext(), 6f);
            float w = getWidth();
            float h = getHeight();
            mPath.reset();
            if (mArrowOnRight) {
                // With a 6dp arrow, the triangle runs from (w-6dp, 6dp) out to the right edge at
                // 6dp and back to (w-6dp, 18dp). The box stops 6dp short of the right side to
                // leave room for it.
                mPath.moveTo(w - arrow, arrow);
                mPath.lineTo(w, arrow);
                mPath.lineTo(w - arrow, arrow * 3);
                canvas.drawRoundRect(0, 0, w - arrow, h, radius, radius, mPaint);
            } else {
                mPath.moveTo(arrow, arrow);
                mPath.lineTo(0, arrow);
                mPath.lineTo(arrow, arrow * 3);
                canvas.drawRoundRect(arrow, 0, w, h, radius, radius, mPaint);
            }
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
        // Called after the bubble is painted, so anything the layout draws itself lands on top of
        // it.
        super.onDraw(canvas);
    }
}
