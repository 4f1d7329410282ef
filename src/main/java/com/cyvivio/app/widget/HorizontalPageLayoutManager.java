/*
 * Places every item of a RecyclerView in a paged grid and scrolls by sliding all children
 * sideways. Layout uses one horizontal offset, offsetX, and the width of all pages, totalWidth.
 * The scroll methods change offsetX, and the compute methods report both values, which
 * PagingScrollHelper reads to snap to pages. A page is the list's width minus its horizontal
 * padding.
 */
package com.cyvivio.app.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns, filled row by row, the pages side by side; the list
 * scrolls horizontally across them. Its height is rows times the first item's height when the
 * list's own height is not fixed.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {
    private final int rows;
    private final int columns;
    private int offsetX = 0;
    private int totalWidth = 0;

    public HorizontalPageLayoutManager(int rows, int columns) {
        // Counts below 1 become 1, so later divisions by rows and columns never divide by zero.
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int itemWidth() {
        return pageWidth() / columns;
    }

    private int itemHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY || state.getItemCount() == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthSpec);
        // The first item is measured at one cell's width and its natural height, then handed back
        // to the recycler. For example, a 60px item with 2 rows and 8px padding top and bottom
        // gives a height of 136px.
        View first = recycler.getViewForPosition(0);
        int itemWidth = (width - getPaddingLeft() - getPaddingRight()) / columns;
        first.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        recycler.recycleView(first);
        setMeasuredDimension(width, first.getMeasuredHeight() * rows + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        // With no items, or before the list has a width, both values reset to 0 and scrolling
        // stays at the start.
        if (count == 0 || getWidth() == 0) {
            offsetX = 0;
            totalWidth = 0;
            return;
        }
        int perPage = rows * columns;
        // Pages round up: 10 items at 2 x 4 (8 per page) make 2 pages.
        int pages = (count + perPage - 1) / perPage;
        totalWidth = pages * pageWidth();
        // Pulls the offset back inside the content, for example after items are removed or after
        // scrollToPosition set it past the last page.
        offsetX = Math.max(0, Math.min(offsetX, totalWidth - pageWidth()));
        int w = itemWidth();
        int h = itemHeight();
        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, getWidth() - w, getHeight() - h);
            // In that example, item 9 lands on page 1, row (9 % 8) / 4 = 0, column 9 % 4 = 1,
            // shifted left by the current offset.
            int page = i / perPage;
            int row = (i % perPage) / columns;
            int column = i % columns;
            int left = getPaddingLeft() + page * pageWidth() + column * w - offsetX;
            int top = getPaddingTop() + row * h;
            layoutDecoratedWithMargins(view, left, top, left + w, top + h);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The move is clamped to the content. From offset 0, with 1000px pages and 2000px in all,
        // dx 1500 moves only 1000; the returned 1000 tells the RecyclerView how much was used, so
        // it stops at the edge.
        int target = Math.max(0, Math.min(offsetX + dx, totalWidth - pageWidth()));
        int consumed = target - offsetX;
        offsetX = target;
        offsetChildrenHorizontal(-consumed);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        int perPage = rows * columns;
        // Jumps to the start of the page holding the position; the layout this requests clamps and
        // applies it.
        offsetX = (position / perPage) * pageWidth();
        requestLayout();
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return totalWidth;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }
}
