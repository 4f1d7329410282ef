/*
 * Holds one value of type T and a color, and lets a host view plug in its drawing: the host calls
 * draw with its canvas, paint, itself and the held value, and may pass touch events to the down,
 * move and up hooks, which do nothing unless a subclass overrides them.
 */
package com.cyvivio.app.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public abstract class AbsCustomCanvas<T> {
    protected int mColor;
    protected T t;

    public AbsCustomCanvas(T t) {
        this.t = t;
    }

    /**
     * 设置顏色
     */
    public void setColor(int color) {
        mColor = color;
    }

    protected void onActionDown(MotionEvent event) {
    }

    protected void onActionMove(MotionEvent event) {
    }

    protected void onActionUp(MotionEvent event) {
    }

    /**
     * 获取T
     */
    public T get() {
        return t;
    }

    /**
     * 设值T
     */
    public void set(T t) {
        this.t = t;
    }

    /**
     * 绘制
     */
    public abstract void draw(Canvas canvas, Paint paint, View view, T t);

    /**
     * 画笔高度
     */
    public final float getPaintHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative above the baseline, so this spans from the top of tall glyphs to the
        // lowest descent.
        return fontMetrics.bottom - fontMetrics.ascent;
    }
}
