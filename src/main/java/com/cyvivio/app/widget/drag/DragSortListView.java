/*
 * Moves a list row in three stages. A touch-down on a data row posts mStartDrag after the
 * long-press delay; moving past the touch slop or lifting first cancels it. startDrag snapshots
 * the row into a bitmap, hides the row and sets mDragging, so the list takes every later event and
 * dispatchDraw paints the copy under the finger. On finger-up, stopDrag finds the row under the
 * finger, shows the hidden row again and calls the listener; a cancel only restores.
 */
package com.cyvivio.app.widget.drag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView whose rows can be moved: a long press picks a row up, a copy of it follows the
 * finger (the list scrolls when the finger nears its top or bottom edge), and letting go reports
 * the move to the DropListener as (from, to) data positions; the listener reorders the data.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener mDropListener;
    private final int mTouchSlop;
    private final Paint mFloatPaint = new Paint();
    private float mDownX;
    private float mDownY;
    private float mLastY;
    /**
     * These positions count header views; only the listener is given positions without them.
     */
    private int mDownPosition = INVALID_POSITION;
    private int mFromPosition = INVALID_POSITION;
    private boolean mDragging = false;
    private View mHiddenRow;
    private Bitmap mFloatBitmap;
    private float mFloatOffsetY;
    private final Runnable mStartDrag = this::startDrag;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The floating copy is drawn at 200 of 255 alpha, so it is slightly see-through.
        mFloatPaint.setAlpha(200);
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mDownPosition = pointToPosition((int) mDownX, (int) mDownY);
                // Only data rows can be picked up, not headers, footers or empty space.
                if (mDownPosition != INVALID_POSITION && isDataPosition(mDownPosition)) {
                    postDelayed(mStartDrag, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = ev.getY();
                if (!mDragging && (Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop)) {
                    removeCallbacks(mStartDrag);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mStartDrag);
                break;
            default:
                break;
        }
        // Once dragging, returning true takes the rest of the gesture away from the children.
        return mDragging || super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            int action = ev.getActionMasked();
            // When no row took the touch-down, later events skip onInterceptTouchEvent and arrive
            // here, so the same slop check cancels the pending pick-up.
            if (action == MotionEvent.ACTION_MOVE) {
                mLastY = ev.getY();
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    removeCallbacks(mStartDrag);
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(mStartDrag);
            }
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mLastY = ev.getY();
                scrollNearEdges();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                mLastY = ev.getY();
                stopDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag(false);
                break;
            default:
                break;
        }
        return true;
    }

    private boolean isDataPosition(int position) {
        return position >= getHeaderViewsCount() && position < getCount() - getFooterViewsCount();
    }

    /** Picks up the row under the finger. */
    void startDrag() {
        // Converts the adapter position to a child index. The row is null if it scrolled off
        // screen before the delay ran, and then no drag starts.
        View row = getChildAt(mDownPosition - getFirstVisiblePosition());
        if (row == null || row.getWidth() == 0 || row.getHeight() == 0) {
            return;
        }
        mFloatBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(mFloatBitmap));
        // The gap between the finger and the row's top, kept so the copy does not jump under the
        // finger.
        mFloatOffsetY = mDownY - row.getTop();
        mFromPosition = mDownPosition;
        mHiddenRow = row;
        row.setVisibility(INVISIBLE);
        mDragging = true;
        // The list itself lets go of the touch: from now on the drag has it.
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, mDownX, mLastY, 0);
        // Sent straight to the ListView's own handler, this cancel ends its pressed state, click
        // and scrolling for this gesture.
        super.onTouchEvent(cancel);
        cancel.recycle();
        if (getParent() != null) {
            // Keeps a scrolling parent from taking the gesture while the drag runs.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        invalidate();
    }

    private void scrollNearEdges() {
        // On an 800px list the edge zones are the top and bottom 100px, and each move inside them
        // scrolls by 25px.
        int edge = getHeight() / 8;
        if (mLastY < edge) {
            smoothScrollBy(-edge / 4, 0);
        } else if (mLastY > getHeight() - edge) {
            smoothScrollBy(edge / 4, 0);
        }
    }

    /** The data position the dragged row is over, clamped to the data rows. */
    private int targetPosition() {
        int position = pointToPosition(getWidth() / 2, (int) mLastY);
        if (position == INVALID_POSITION) {
            // Over a gap or beyond the rows, a finger above the first child maps to the first
            // visible row and anything else to the last.
            position = mLastY < 0 || (getChildCount() > 0 && mLastY < getChildAt(0).getTop())
                    ? getFirstVisiblePosition() : getLastVisiblePosition();
        }
        int first = getHeaderViewsCount();
        int last = getCount() - getFooterViewsCount() - 1;
        // With 1 header, 10 data rows and no footers, the result stays within 1 to 10.
        return Math.max(first, Math.min(position, last));
    }

    private void stopDrag(boolean drop) {
        // Read before the drag state is cleared, since it uses the last finger position.
        int to = targetPosition();
        int from = mFromPosition;
        mDragging = false;
        mFromPosition = INVALID_POSITION;
        if (mHiddenRow != null) {
            mHiddenRow.setVisibility(VISIBLE);
            mHiddenRow = null;
        }
        mFloatBitmap = null;
        invalidate();
        if (drop && from != to && mDropListener != null) {
            // Header count is removed: a move from 3 to 6 with one header reports drop(2, 5).
            mDropListener.drop(from - getHeaderViewsCount(), to - getHeaderViewsCount());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragging && mFloatBitmap != null) {
            // Clamped to stay inside the list: on an 800px list with a 100px row, a finger at 780
            // and offset 20 give 760, drawn at 700.
            float top = Math.max(0, Math.min(mLastY - mFloatOffsetY, getHeight() - mFloatBitmap.getHeight()));
            canvas.drawBitmap(mFloatBitmap, 0, top, mFloatPaint);
        }
    }
}
