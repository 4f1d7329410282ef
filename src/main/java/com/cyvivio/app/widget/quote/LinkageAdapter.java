/*
 * Keeps two groups of views in horizontal scroll sync with one scroll offset. Positive views
 * scroll to the given offset. Negative views scroll to the mirrored offset, max scroll minus left,
 * but only while the frame holds exactly one child. The maximum is the first child's width minus
 * the width of the columns that can be visible.
 */
package com.cyvivio.app.widget.quote;

import android.view.View;
import android.widget.FrameLayout;

public class LinkageAdapter implements LinkageHelper.Linkage {

    private FrameLayout mLayout;
    private LinkageHelper mNegativeHelper;
    private LinkageHelper mPositiveHelper;
    private int mVisibleCount;
    private int mItemWidth;

    LinkageAdapter(FrameLayout layout) {
        mLayout = layout;
        mPositiveHelper = new LinkageHelper();
        mNegativeHelper = new LinkageHelper();
    }

    @Override
    public void linkage(int left, int top) {
        mPositiveHelper.linkage(left, top);
        // The mirror needs a single child, whose width defines the scroll range.
        if (mLayout != null && mLayout.getChildCount() == 1) {
            mNegativeHelper.linkage(getMaxScrollX() - left, top);
        }
    }

    @Override
    public int getMaxScrollX() {
        if (mLayout != null && mLayout.getChildCount() != 0) {
            //得到所有表的宽度，减去屏幕只是能显示的宽度，剩下的就是能滚动的宽度
            return mLayout.getChildAt(0).getWidth() - mItemWidth * mVisibleCount;
        }
        return 0;
    }

    @Override
    public void addPositiveLinkageView(View view) {
        mPositiveHelper.addLinkageView(view);
    }

    @Override
    public void addNegativeLinkageView(View view) {
        mNegativeHelper.addLinkageView(view);
    }

    @Override
    public void setItemWidth(final int itemWidth) {
        this.mItemWidth = itemWidth;
    }

    @Override
    public void setVisibleCount(final int visibleCount) {
        // Clamped to at least 1, so a zero or negative count still counts one column.
        this.mVisibleCount = visibleCount <= 0 ? 1 : visibleCount;
    }
}
