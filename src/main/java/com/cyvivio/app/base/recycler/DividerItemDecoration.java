/*
 * Reserves a fixed space around every list item and paints a divider drawable into it.
 * getItemOffsets applies the same rect to each item. onDraw draws a horizontal bar below every
 * attached child except the last one, and for a GridLayoutManager also a vertical bar on one side.
 * The constructors differ only in whether the drawable is a solid color and whether one height or
 * four sides set the rect; mDividerHeight equals the bottom offset in all three.
 */
package com.cyvivio.app.base.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int mDividerHeight;
    private final Rect rect;

    public DividerItemDecoration(int color, int divideHeight) {
        // 设置颜色
        divider = new ColorDrawable(color);
        // 分隔线高度
        mDividerHeight = divideHeight;
        // Only a bottom offset is reserved here, so rect.left and rect.right are zero and no
        // vertical grid bars are drawn.
        rect = new Rect(0, 0, 0, divideHeight);
    }

    public DividerItemDecoration(Drawable drawable, int divideHeight) {
        divider = drawable;
        mDividerHeight = divideHeight;
        rect = new Rect(0, 0, 0, divideHeight);
    }

    public DividerItemDecoration(int color, int left, int top, int right, int bottom) {
        divider = new ColorDrawable(color);
        // The bar height comes from the bottom offset, so the horizontal bar exactly fills the
        // space reserved below each item.
        mDividerHeight = bottom;
        rect = new Rect(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawHorizontal(c, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(rect.left, rect.top, rect.right, rect.bottom);
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        int paddingLeft = parent.getPaddingLeft();
        // Despite its name, this is the right edge as an x coordinate: the measured width minus
        // right padding.
        int paddingRight = parent.getMeasuredWidth() - parent.getPaddingRight();
        boolean isGridLayout = parent.getLayoutManager() instanceof GridLayoutManager;

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts just below the child's bottom margin. For example, a child bottom of
            // 300, a margin of 0 and a height of 10 give a bar from 300 to 310.
            final int topAfterOffset = child.getBottom() + params.bottomMargin;
            final int bottomAfterOffset = topAfterOffset + mDividerHeight;
            // 最后一项不画底部分隔线
            if (divider != null && i != childCount - 1) {
                divider.setBounds(paddingLeft, topAfterOffset, paddingRight, bottomAfterOffset);
                divider.draw(c);
            }
            // 网格布局时再画竖向分隔线
            if (isGridLayout && divider != null) {
                final int leftAfterOffset = child.getLeft() + params.leftMargin;
                final int rightAfterOffset = child.getRight() + params.rightMargin;
                // A left offset takes precedence: when both rect.left and rect.right are non-zero,
                // only the left bar is drawn, with width rect.left.
                if (rect.left != 0) {
                    divider.setBounds(leftAfterOffset - rect.left, child.getTop(), leftAfterOffset, child.getBottom());
                    divider.draw(c);
                } else if (rect.right != 0) {
                    divider.setBounds(rightAfterOffset, child.getTop(), rightAfterOffset + rect.right, child.getBottom());
                    divider.draw(c);
                }
            }
        }
    }
}
