/*
 * Draws a coloured line between the items of a linear RecyclerView. getItemOffsets reserves mSize
 * pixels after each item: below it when vertical, to its right otherwise. onDraw then paints the
 * ColorDrawable into that gap for each attached child except the last.
 */
package com.cyvivio.app.base.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.common.BUtils;

/**
 * Divider line of a linear list, in the theme colour colorAttr and the thickness dimenId, under
 * (vertical list) or beside (horizontal list) every item but the last.
 */
public class LinearLayoutColorDivider extends RecyclerView.ItemDecoration {

    private final ColorDrawable mDivider;
    private final int mSize;
    private final int mOrientation;

    public LinearLayoutColorDivider(Context context, int colorAttr, int dimenId, int orientation) {
        // The colour is resolved from the theme attribute once, at construction, so a later theme
        // change needs a new decoration.
        mDivider = new ColorDrawable(BUtils.getColorByAttr(context, colorAttr));
        mSize = context.getResources().getDimensionPixelSize(dimenId);
        mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The gap is reserved for every item, the last included, so the list ends with an
            // empty mSize gap that gets no line.
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Stops before the last attached child, which is the last view RecyclerView holds and not
        // necessarily the adapter's last item. The final on-screen item gets no line even in the
        // middle of the list.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The line spans the parent's width inside its horizontal padding and starts at
                // the child's bottom edge, so it fills the reserved gap.
                mDivider.setBounds(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + mSize);
            } else {
                mDivider.setBounds(child.getRight(), parent.getPaddingTop(), child.getRight() + mSize, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
