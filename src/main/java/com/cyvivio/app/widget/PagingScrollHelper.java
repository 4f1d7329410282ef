/*
 * Snaps a horizontal RecyclerView to whole pages through a scroll listener. The offset is stored
 * when a drag starts. When scrolling goes idle, settle compares the current offset with it to
 * choose a page, smooth-scrolls to that page's start, and reports the page if it changed. Page
 * width is the list's width minus its padding, and the page count comes from the scroll range.
 */
package com.cyvivio.app.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a horizontally scrolling RecyclerView move a whole page (its width) at a time: when a
 * drag or fling ends it settles on the page it moved towards and reports that page.
 */
public class PagingScrollHelper {

    public interface OnPageChangeListener {
        void onPageChange(int index);
    }

    private RecyclerView mRecyclerView;
    private OnPageChangeListener mListener;
    private int mStartOffset = 0;
    private int mPage = 0;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                mStartOffset = recyclerView.computeHorizontalScrollOffset();
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                settle(recyclerView);
            }
        }
    };

    public void setUpRecycleView(RecyclerView recyclerView) {
        // Unhooks the previous list, so only one list drives the paging.
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(mScrollListener);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    /** Starts again from the first page, as after the list gets a new layout manager. */
    public void updateLayoutManger() {
        mStartOffset = 0;
        mPage = 0;
    }

    public void scrollToPosition(int position) {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(position);
        }
    }

    private void settle(RecyclerView recyclerView) {
        int pageWidth = recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
        if (pageWidth <= 0) {
            return;
        }
        int offset = recyclerView.computeHorizontalScrollOffset();
        // The count rounds up: a 2500px range with 1000px pages gives 3 pages.
        int pages = Math.max(1, (recyclerView.computeHorizontalScrollRange() + pageWidth - 1) / pageWidth);
        int page = mPage;
        // With 1000px pages and a drag from 0 to 300, the list moved forward, so page 1 is chosen
        // and dx is 700. A drag from 1000 back to 800 chooses page 0 and scrolls by -800. No
        // movement keeps the current page.
        if (offset > mStartOffset) {
            page = offset / pageWidth + (offset % pageWidth > 0 ? 1 : 0);
        } else if (offset < mStartOffset) {
            page = offset / pageWidth;
        }
        page = Math.max(0, Math.min(page, pages - 1));
        int dx = page * pageWidth - offset;
        // Storing the target here means the idle state after the snap scroll finds no movement, so
        // settle does not move the list again.
        mStartOffset = page * pageWidth;
        if (dx != 0) {
            recyclerView.smoothScrollBy(dx, 0);
        }
        if (page != mPage) {
            mPage = page;
            if (mListener != null) {
                mListener.onPageChange(page);
            }
        }
    }
}
