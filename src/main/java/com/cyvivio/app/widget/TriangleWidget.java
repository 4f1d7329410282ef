/*
 * Paints a triangle over the whole view in the colour and direction last passed to set; each draw
 * rebuilds the path from the current size.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled triangle filling the view, pointing up (0), down (1), left (2) or right (3); used as
 * the little tab joining a drop-down dialog to what opened it.
 */
public class TriangleWidget extends View {
    public static final int UP = 0;
    public static final int DOWN = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mDirection = UP;

    public TriangleWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Any direction other than DOWN, LEFT or RIGHT draws the up-pointing triangle, through the
     * default branch.
     */
    public void set(int color, int direction) {
        mPaint.setColor(color);
        mDirection = direction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        mPath.reset();
        switch (mDirection) {
            // Each case lays the base along one side and puts the tip at the middle of the
            // opposite side. For example, a 20 x 10 view pointing down has its base from (0,0) to
            // (20,0) and its tip at (10,10).
            case DOWN:
                mPath.moveTo(0, 0);
                mPath.lineTo(w, 0);
                mPath.lineTo(w / 2, h);
                break;
            case LEFT:
                mPath.moveTo(w, 0);
                mPath.lineTo(w, h);
                mPath.lineTo(0, h / 2);
                break;
            case RIGHT:
                mPath.moveTo(0, 0);
                mPath.lineTo(0, h);
                mPath.lineTo(w, h / 2);
                break;
            default:
                mPath.moveTo(0, h);
                mPath.lineTo(w, h);
                mPath.lineTo(w / 2, 0);
                break;
        }
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
