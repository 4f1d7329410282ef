/*
 * Pins a tagged child at the top of the scroll view by drawing it a second time over the content.
 * Each layout collects the tagged views. Each draw measures how far each one sits from the visible
 * top, to choose the view to pin and how far the next one pushes it up.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView that keeps a child tagged "sticky" (android:tag) drawn at its top once the child has
 * scrolled past it, until the next sticky child reaches the top.
 */
public class StickyScrollView extends ScrollView {
    private static final String STICKY_TAG = "sticky";

    private final List<View> mStickyViews = new ArrayList<>();

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mStickyViews.clear();
        if (getChildCount() > 0) {
            findStickyViews(getChildAt(0));
        }
    }

    private void findStickyViews(View view) {
        Object tag = view.getTag();
        // Any String tag containing "sticky" counts. The search does not look inside a tagged
        // view, so sticky views nested in it are not found.
        if (tag instanceof String && ((String) tag).contains(STICKY_TAG)) {
            mStickyViews.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findStickyViews(group.getChildAt(i));
            }
        }
    }

    /** The top of a view inside the scrolled content. */
    private int topInContent(View view) {
        int top = view.getTop();
        for (View parent = (View) view.getParent(); parent != null && parent != this;
             parent = parent.getParent() instanceof View ? (View) parent.getParent() : null) {
            top += parent.getTop();
        }
        return top;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View stuck = null;
        int nextTop = Integer.MAX_VALUE;
        for (View view : mStickyViews) {
            int top = topInContent(view) - getScrollY();
            // Views are kept in tree order, so the last one at or above the top is pinned; nextTop
            // is the nearest one still below the top.
            if (top <= 0) {
                stuck = view;
            } else {
                nextTop = Math.min(nextTop, top);
            }
        }
        if (stuck != null && stuck.getVisibility() == VISIBLE) {
            canvas.save();
            // With a 100px pinned view and the next one 60px from the top, pushUp is -40, so the
            // copy slides up as the next view arrives.
            float pushUp = Math.min(0, nextTop - stuck.getHeight());
            // The canvas is in scrolled content coordinates, so adding getScrollY puts the copy at
            // the visible top.
            canvas.translate(getPaddingLeft() + stuck.getLeft(), getScrollY() + pushUp);
            canvas.clipRect(0, 0, stuck.getWidth(), stuck.getHeight());
            stuck.draw(canvas);
            canvas.restore();
        }
    }
}
