/*
 * A LinearLayout whose background is drawn by an AbsCustomCanvas strategy set through
 * setAbsCustomCanvas. Before its own drawing, onDraw clears the background color and calls the
 * strategy's draw with a shared dark gray stroke paint and the strategy's held value. While a
 * strategy is set, touch events are passed to its down, move and up hooks before normal handling,
 * and the view's touch result does not depend on them.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class CustomBgLinearLayout extends LinearLayout {
    private AbsCustomCanvas mAbsCustomCanvas;//画笔实体
    private Paint mPaint;//画笔

    public CustomBgLinearLayout(Context context) {
        super(context);
        init();
    }

    public CustomBgLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomBgLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public <T> void setAbsCustomCanvas(AbsCustomCanvas<T> iCustomCanvas) {
        mAbsCustomCanvas = iCustomCanvas;
        postInvalidate();
    }

    /**
     * 初始化画笔
     */
    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setStyle(Paint.Style.STROKE);
        // Layouts skip onDraw by default, so without this the strategy would never draw.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAbsCustomCanvas != null) {
            // Makes any background color or drawable transparent so that only the strategy's
            // drawing shows behind the children.
            setBackgroundColor(Color.TRANSPARENT);
            mAbsCustomCanvas.draw(canvas, mPaint, this, mAbsCustomCanvas.get());
        }
        // Called after the strategy so the layout's own drawing lands on top of it.
        super.onDraw(canvas);
    }

    public final Paint getPaint() {
        return mPaint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAbsCustomCanvas != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mAbsCustomCanvas.onActionDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    mAbsCustomCanvas.onActionMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                // A cancelled gesture reaches the same hook as a release, so the strategy sees one
                // end for every gesture.
                case MotionEvent.ACTION_CANCEL:
                    mAbsCustomCanvas.onActionUp(event);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
