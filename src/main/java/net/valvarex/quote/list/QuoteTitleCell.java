/*
 * Builds a column title out of a text and an 11dp sort icon in a horizontal layout. On a sortable
 * title, a tap runs nextSortState, which moves the stored state on, asks the image receiver for
 * the matching icon and reports the order to the sort listener. The receiver must be set before
 * createCellView for its onCreate call to happen. Without a receiver, the state still changes but
 * no icon is set. The styling setters do nothing until createCellView has built the views.
 */
package net.valvarex.quote.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Column title. A tap cycles the column's sort order (descending first) and reports it as
 * "D", "A" or "N"; a sort type of {@link OnTitleSortListener#SORT_NONE} makes it a plain title.
 */
public class QuoteTitleCell implements ViewCell {

    public interface OnTitleSortListener {
        /**
         * -1 marks both a title that cannot be sorted and an onSort report that no order is shown.
         */
        int SORT_NONE = -1;

        /**
         * Text is "D", "A" or "N". sortType is the column's type, or SORT_NONE when no order is
         * shown.
         */
        void onSort(QuoteTitleCell cell, String text, int sortType);
    }

    /**
     * Supplies the sort icons and is told when the title views exist.
     */
    public interface OnSortImageReceiver {

        void onCreate(QuoteTitleCell cell, TextView textView, ImageView imageView, String title);

        int getSortDown();

        int getSortNone();

        int getSortUp();
    }

    /**
     * These are internal states, separate from the sort type values that the listener gets.
     */
    private static final int SORT_NONE_STATE = 0, SORT_DOWN_STATE = 1, SORT_UP_STATE = 2;

    public LinearLayout mTitleLayout;

    public TextView mTitleView;

    public ImageView mSortView;

    private final String mTitle;

    private final int mSortType;

    private int sortState = SORT_NONE_STATE;

    /**
     * While this is true, taps switch only between descending and ascending once a first tap has
     * been made.
     */
    private boolean isOnlyUpDown = true;

    private OnTitleSortListener mOnTitleSortListener;

    private OnSortImageReceiver mOnSortImageReceiver;

    /**
     * Gives an empty title that cannot be sorted.
     */
    public QuoteTitleCell() {
        this("", -1, OnTitleSortListener.SORT_NONE);
    }

    public QuoteTitleCell(String title, int index, int sortType) {
        this.mTitle = title;
        this.mSortType = sortType;
    }

    @Override
    public void createCellView(Context context) {
        mTitleLayout = new LinearLayout(context);
        mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTitleLayout.setGravity(Gravity.CENTER);
        mTitleView = new TextView(context);
        mTitleView.setText(mTitle);
        mTitleView.setSingleLine(true);
        mTitleLayout.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSortView = new ImageView(context);
        mSortView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Converts 11dp to pixels. For example, at a density of 3 the icon is 33 by 33 pixels.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, context.getResources().getDisplayMetrics());
        mTitleLayout.addView(mSortView, new LinearLayout.LayoutParams(iconSize, iconSize));
        if (mSortType == OnTitleSortListener.SORT_NONE) {
            mSortView.setVisibility(View.GONE);
        } else {
            // Only a sortable title listens for taps, and a later setOnClickListener replaces this
            // one.
            mTitleLayout.setOnClickListener(v -> nextSortState());
        }
        if (mOnSortImageReceiver != null) {
            mOnSortImageReceiver.onCreate(this, mTitleView, mSortView, mTitle);
        }
    }

    @Override
    public View getCellView() {
        return mTitleLayout;
    }

    @Override
    public void handlerCell(List<DataCell> cells) {
        // A title shows no row data.
    }

    public int getSortType() {
        return mSortType;
    }

    private void nextSortState() {
        int next = sortState + 1;
        // With isOnlyUpDown true the states run none, D, A, D, A and so on. With false they run
        // none, D, A, none.
        if (next > SORT_UP_STATE) next = isOnlyUpDown ? SORT_DOWN_STATE : SORT_NONE_STATE;
        showSortState(next);
        if (mOnTitleSortListener != null) {
            String text = next == SORT_DOWN_STATE ? "D" : next == SORT_UP_STATE ? "A" : "N";
            // When no order is shown, SORT_NONE is reported instead of the column's sort type.
            mOnTitleSortListener.onSort(this, text, next == SORT_NONE_STATE ? OnTitleSortListener.SORT_NONE : mSortType);
        }
    }

    private void showSortState(int state) {
        sortState = state;
        // The state is stored even without views or a receiver, so later taps carry on from it.
        if (mSortView == null || mOnSortImageReceiver == null) return;
        int resId = state == SORT_DOWN_STATE ? mOnSortImageReceiver.getSortDown()
                : state == SORT_UP_STATE ? mOnSortImageReceiver.getSortUp() : mOnSortImageReceiver.getSortNone();
        mSortView.setImageResource(resId);
    }

    /**
     * With true the column shows no sort order.
     */
    public void setSortNone(boolean sortNone) {
        // False changes nothing.
        if (sortNone) showSortState(SORT_NONE_STATE);
    }

    /**
     * 1 shows descending, 0 ascending, any other value no order; no sort is reported.
     */
    public void setSortUpDown(int desc) {
        // For example, setSortUpDown(1) shows the down icon. It sets the state that the next tap
        // starts from.
        showSortState(desc == 1 ? SORT_DOWN_STATE : desc == 0 ? SORT_UP_STATE : SORT_NONE_STATE);
    }

    public void setOnlyUpDown(boolean onlyUpDown) {
        this.isOnlyUpDown = onlyUpDown;
    }

    public void setOnTitleSortListener(OnTitleSortListener listener) {
        this.mOnTitleSortListener = listener;
    }

    public void setOnSortImageReceiver(OnSortImageReceiver receiver) {
        this.mOnSortImageReceiver = receiver;
    }

    /**
     * Replaces the sort tap of the title.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        if (mTitleLayout != null) mTitleLayout.setOnClickListener(listener);
    }

    public void setTitleLayoutGravity(int gravity) {
        if (mTitleLayout != null) mTitleLayout.setGravity(gravity);
    }

    /**
     * A value of -1 keeps that side's padding.
     */
    public void setTitleLayoutPadding(int left, int top, int right, int bottom) {
        if (mTitleLayout == null) return;
        // For example, (-1, 4, -1, 4) changes only the top and bottom padding.
        mTitleLayout.setPadding(left == -1 ? mTitleLayout.getPaddingLeft() : left,
                top == -1 ? mTitleLayout.getPaddingTop() : top,
                right == -1 ? mTitleLayout.getPaddingRight() : right,
                bottom == -1 ? mTitleLayout.getPaddingBottom() : bottom);
    }

    public void setSortDrawable(Drawable drawable, int width, int height) {
        if (mSortView == null) return;
        mSortView.setImageDrawable(drawable);
        // The params are the ones given when the icon was added in createCellView. Width and
        // height are in pixels.
        ViewGroup.LayoutParams params = mSortView.getLayoutParams();
        params.width = width;
        params.height = height;
        mSortView.setLayoutParams(params);
    }

    public void setTextColor(int color) {
        if (mTitleView != null) mTitleView.setTextColor(color);
    }

    public void setTextSize(float sizeSp) {
        // The size is in sp, because TextView.setTextSize(float) uses that unit.
        if (mTitleView != null) mTitleView.setTextSize(sizeSp);
    }

    /**
     * Shows the drawable after the title text, {@code padding} pixels away.
     */
    public void setDrawable(Drawable drawable, int padding) {
        if (mTitleView == null) return;
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        mTitleView.setCompoundDrawablePadding(padding);
    }
}
