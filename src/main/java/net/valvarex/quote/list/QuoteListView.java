/*
 * Extends a ListView with a fixed header and a footer. The header is a vertical layout holding the
 * title layout, and the footer is a text cell that starts hidden. The constructor installs its own
 * scroll listener. That listener turns idle scroll states into stop, top or bottom callbacks and
 * turns offset changes into scrollChanged callbacks, all on the optional OnNewScrollListener.
 * dispatchTouchEvent records whether the current gesture is mostly horizontal before the list
 * handles it, and callers read this through isMovingLeftRight. The scroll offset is estimated from
 * the first visible child, because a ListView keeps no total scroll position.
 */
package net.valvarex.quote.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * List of quote rows. Its header holds the title row (in the title layout, from which the owner
 * may lift it to float on top); its footer shows the load-more text. It reports scrolling to the
 * top, to the bottom, its changes and its stop.
 */
public class QuoteListView extends ListView {

    /**
     * Stop, top and bottom fire only when scrolling goes idle; changed fires on any scroll pass
     * whose offset differs from the last one.
     */
    public interface OnNewScrollListener {

        void onScrollBottom(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onScrollChanged(int scrollY, int oldScrollY, int scrollX);

        void onScrollStop(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onScrollTop(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    /**
     * The footer: a text that tells of loading more.
     */
    public static class FooterCell {

        private final TextView footerContentView;

        /**
         * When true, hide requests are ignored and the footer stays visible.
         */
        private boolean alwaysShowing = false;

        FooterCell(Context context) {
            footerContentView = new TextView(context);
            footerContentView.setGravity(Gravity.CENTER);
            // Forty density-independent pixels converted to pixels, e.g. 80 px at density 2.0.
            int height = (int) (40 * context.getResources().getDisplayMetrics().density);
            footerContentView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            footerContentView.setVisibility(View.GONE);
        }

        public TextView getFooterContentView() {
            return footerContentView;
        }

        public void showFooterContentView() {
            footerContentView.setVisibility(View.VISIBLE);
        }

        public void hideFooterContentView() {
            if (!alwaysShowing) footerContentView.setVisibility(View.GONE);
        }
    }

    public final LinearLayout mHeaderLayout;

    public final FooterCell mFooterCell;

    private final FrameLayout mTitleLayout;

    private OnNewScrollListener mOnNewScrollListener;

    private int lastScrollY;

    private final int touchSlop;

    private float downX, downY;

    private boolean isMovingLeftRight = false;

    public QuoteListView(Context context) {
        this(context, null);
    }

    public QuoteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The distance a move must exceed before it can count as horizontal.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new LinearLayout(context);
        mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
        mHeaderLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTitleLayout = new FrameLayout(context);
        mHeaderLayout.addView(mTitleLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added as a non-selectable header, so adapter position 0 is this header and the rows
        // start at 1.
        addHeaderView(mHeaderLayout, null, false);
        mFooterCell = new FooterCell(context);
        addFooterView(mFooterCell.getFooterContentView(), null, false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Intermediate states such as fling or touch scroll are ignored.
                if (scrollState != SCROLL_STATE_IDLE || mOnNewScrollListener == null) return;
                int first = view.getFirstVisiblePosition();
                int visible = view.getChildCount();
                int total = view.getCount();
                mOnNewScrollListener.onScrollStop(view, first, visible, total);
                // Top wins: a list short enough to show both the header and the last position
                // reports only top and never shows the footer here. The count includes the header
                // and the footer, so the last position is the footer.
                if (first == 0) {
                    mOnNewScrollListener.onScrollTop(view, first, visible, total);
                } else if (view.getLastVisiblePosition() == total - 1) {
                    // The footer is made visible before onScrollBottom, so a listener that starts
                    // loading more already sees it.
                    mFooterCell.showFooterContentView();
                    mOnNewScrollListener.onScrollBottom(view, first, visible, total);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // lastScrollY serves as the old offset and is then updated on every pass; the
                // horizontal value is always 0.
                int scrollY = getListScrollY();
                if (scrollY != lastScrollY && mOnNewScrollListener != null) {
                    mOnNewScrollListener.onScrollChanged(scrollY, lastScrollY, 0);
                }
                lastScrollY = scrollY;
            }
        });
    }

    /**
     * How far the list content has moved up, counting the header and rows above the first one
     * shown.
     */
    private int getListScrollY() {
        View first = getChildAt(0);
        if (first == null) return 0;
        int position = getFirstVisiblePosition();
        // Position 0 is the header, so the offset is how far its top lies above the list's top.
        if (position == 0) return -first.getTop();
        // Takes every row to be as tall as the first visible one, e.g. a header of 120, position
        // 3, rows of 50 and a top of -10 give 120 + 2*50 + 10 = 230.
        return mHeaderLayout.getHeight() + (position - 1) * first.getHeight() - first.getTop();
    }

    public void setOnNewScrollListener(OnNewScrollListener listener) {
        this.mOnNewScrollListener = listener;
    }

    public void setAlwaysShowingFooter(boolean alwaysShowing) {
        // Sets visibility directly as well, so switching the flag shows or hides the footer at
        // once.
        mFooterCell.alwaysShowing = alwaysShowing;
        mFooterCell.getFooterContentView().setVisibility(alwaysShowing ? View.VISIBLE : View.GONE);
    }

    public void setHeaderLayoutBackground(int color) {
        mHeaderLayout.setBackgroundColor(color);
    }

    public void addTitleRow(QuoteRow row) {
        // Only one title row is held at a time.
        mTitleLayout.removeAllViews();
        // A view can have only one parent; addView would throw while the row is still attached
        // elsewhere, e.g. to a floating container.
        if (row.getParent() instanceof ViewGroup) ((ViewGroup) row.getParent()).removeView(row);
        mTitleLayout.addView(row);
    }

    public LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public boolean hasListHeaderLayout() {
        // True while the header layout is attached to a parent.
        return mHeaderLayout.getParent() != null;
    }

    /**
     * The list scroll offset at which the title reaches the top.
     */
    public int getHeaderTop() {
        return mTitleLayout.getTop();
    }

    public FrameLayout getTitleLayout() {
        return mTitleLayout;
    }

    public void setFooterStyle(int bgColor, DataCell style) {
        TextView footer = mFooterCell.getFooterContentView();
        footer.setBackgroundColor(bgColor);
        footer.setTextColor(style.textColor);
        // A size of zero means unset, so the footer keeps its current size; the size is taken in
        // sp.
        if (style.textSize > 0) footer.setTextSize(style.textSize);
        footer.setGravity(style.gravity);
    }

    public void setFooterText(String text) {
        mFooterCell.getFooterContentView().setText(text);
    }

    public void finishLoadingMore() {
        // Goes through hideFooterContentView, so a footer set to always show stays visible.
        mFooterCell.hideFooterContentView();
    }

    public boolean isMovingLeftRight() {
        return isMovingLeftRight;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Each new gesture starts out as not horizontal.
                isMovingLeftRight = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // Once set, the flag stays true for the rest of the gesture even if it later turns
                // vertical.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) isMovingLeftRight = true;
                break;
            default:
                break;
        }
        // The event is always passed on; the flag only records the direction for callers.
        return super.dispatchTouchEvent(ev);
    }
}
