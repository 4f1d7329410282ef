/*
 * A text view whose background is drawn by an AbsCustomCanvas strategy: onDraw clears the
 * background color, lets the strategy draw with a shared dark gray stroke paint and its held
 * value, then draws the text on top. Unlike the layout version, touch events are not passed to the
 * strategy.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomBgTextView extends AppCompatTextView {
    private AbsCustomCanvas mAbsCustomCanvas;//画笔实体
    private Paint mPaint;//画笔

    public CustomBgTextView(Context context) {
        super(context);
        init(context);
    }

    public CustomBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomBgTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public <T> void setAbsCustomCanvas(AbsCustomCanvas<T> iCustomCanvas) {
        mAbsCustomCanvas = iCustomCanvas;
        postInvalidate();
    }

    /**
     * 初始化画笔
     */
    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAbsCustomCanvas != null) {
            setBackgroundColor(Color.TRANSPARENT);
            mAbsCustomCanvas.draw(canvas, mPaint, this, mAbsCustomCanvas.get());
        }
        // Drawn after the strategy so the text stays readable over the custom background.
        super.onDraw(canvas);
    }


}
