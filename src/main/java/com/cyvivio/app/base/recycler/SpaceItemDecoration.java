/*
 * Gives every item the same fixed offsets on all four sides, so two neighbouring items are
 * separated by the sum of their facing sides.
 */
package com.cyvivio.app.base.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the given space (px) around every item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public SpaceItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: with top 8 and bottom 8, two rows of a vertical list end up 16 px apart.
        outRect.set(left, top, right, bottom);
    }
}
