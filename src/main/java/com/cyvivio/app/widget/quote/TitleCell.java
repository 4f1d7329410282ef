/*
 * Builds one tappable column header for a dynamic quote table: it inflates a title text and a sort
 * icon and, when the column is sortable, advances a sort state on each tap of either view. The
 * state lives in sortCount. Each tap swaps the icon and reports "D", "A" or "N" to the registered
 * OnTitleSortListener, while setSortCount lets outside code force a state and icon without any
 * callback. Whether taps can return to the unsorted state depends on isOnlyUpDown, which defaults
 * to true.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivio.R;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.AvoidDoubleClickListener;

/**
 * 动态表格的标题控件
 *
 */
public class TitleCell {
    private Context mContext;
    private View mView;
    private TextView mTitleView;
    private ImageView mSortView;

    private OnTitleSortListener mListener;

    // 初始化为0，表示无排序；升序设置为2，降序设置为1
    public static final int SORT_COUNT_NONE = 0;
    public static final int SORT_COUNT_DESC = 1;
    public static final int SORT_COUNT_ASC = 2;

    /**
     * Current sort state, one of the SORT_COUNT_ constants; it starts at none, so the first tap
     * yields descending.
     */
    private int sortCount = 0;
    private int index;
    /**
     * Column sort type supplied by the caller; OnTitleSortListener.SORT_NONE makes the header
     * non-clickable and hides the icon.
     */
    private int sortType;

    private boolean isOnlyUpDown = true;

    /**
     * Package-private, so only classes in this package can build a header; the view is inflated
     * and its listeners wired immediately.
     */
    TitleCell(Context context, String title, int index, int sortType) {
        mContext = context;
        this.index = index;
        this.sortType = sortType;

        inflate(title);
    }

    private void inflate(String text) {
        // Inflating without a parent means the layout root's own layout_ attributes are not
        // applied to mView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_stock_quote_title, null);
        TextView titleView = view.findViewById(dz.astock.gdd.R.id.title_id);
        // An empty or null title leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(text))
            titleView.setText(text);

        mView = view;
        mTitleView = titleView;
        mSortView = view.findViewById(R.id.sort_id);

        addListener();
    }

    private void addListener() {
        if (sortType != OnTitleSortListener.SORT_NONE) {
            AvoidDoubleClickListener listener = new AvoidDoubleClickListener() {
                @Override
                public void onAvoidDoubleClick(View v) {
                    // Tap cycle: with isOnlyUpDown true, 0 goes to 1 (descending), then 2
                    // (ascending), then 3 wraps to 1, so the state alternates between descending
                    // and ascending; with it false, 3 wraps to 0 and the cycle includes the
                    // unsorted state.
                    sortCount++;

                    if (isOnlyUpDown) {
                        if (sortCount > 2) sortCount = 1;
                    } else {
                        if (sortCount > 2) sortCount = 0;
                    }

                    switch (sortCount) {
                        case SORT_COUNT_DESC:
                            mSortView.setImageDrawable(UIUtils.getDrawableByAttr(mContext, R.attr.sort_down));
                            if (mListener!=null) mListener.onSort(TitleCell.this, "D", sortType);
                            break;

                        case SORT_COUNT_ASC:
                            mSortView.setImageDrawable(UIUtils.getDrawableByAttr(mContext, R.attr.sort_up));
                            if (mListener!=null) mListener.onSort(TitleCell.this, "A", sortType);
                            break;

                        default: // SORT_COUNT_NONE
                            mSortView.setImageDrawable(UIUtils.getDrawableByAttr(mContext, R.attr.sort_none));
                            // The unsorted case reports sort type -1, which equals SORT_NONE,
                            // instead of this column's sortType.
                            if (mListener!=null) mListener.onSort(TitleCell.this, "N", -1);
                            break;
                    }
                }
            };

            mSortView.setVisibility(View.VISIBLE);
            // The same listener is attached to both the icon and the title, so tapping either
            // advances the same state.
            mSortView.setOnClickListener(listener);
            mTitleView.setOnClickListener(listener);
        } else {
            mSortView.setVisibility(View.GONE);
            mSortView.setOnClickListener(null);
            mTitleView.setOnClickListener(null);
        }
    }

    public void autoFitTextSize() {
        UIUtils.autoFitTextSize(mTitleView);
    }

    public void setTextColor(int color) {
        mTitleView.setTextColor(color);
    }

    public View getView() {
        return mView;
    }

    /**
     * 注册标题排序事件
     * @param listener 排序监听
     */
    public void setOnTitleSortListener(OnTitleSortListener listener) {
        mListener = listener;
    }

    /**
     * 设置升降序状态
     * @param sortCount 排序状态
     */
    public void setSortCount(int sortCount) {
        // Out-of-range values, e.g. 5 or -1, fall back to SORT_COUNT_NONE.
        if (sortCount > SORT_COUNT_ASC || sortCount < SORT_COUNT_NONE)
            sortCount = SORT_COUNT_NONE;

        this.sortCount = sortCount;

        // Only the icon is updated here; no onSort callback is made for a state set this way.
        if (mSortView != null) {
            switch (sortCount) {
                case SORT_COUNT_DESC:
                    mSortView.setImageDrawable(UIUtils.getDrawableByAttr(mContext, R.attr.sort_down));
                    break;
                case SORT_COUNT_ASC:
                    mSortView.setImageDrawable(UIUtils.getDrawableByAttr(mContext, R.attr.sort_up));
                    break;
                default:
                    mSortView.setImageDrawable(UIUtils.getDrawableByAttr(mContext, R.attr.sort_none));
                    break;
            }
        }
    }

    /**
     * 获取标题文本
     * @return 返回标题文本
     */
    public String getTitle() {
        return mTitleView.getText().toString();
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title))
            mTitleView.setText(title);
    }

    /**
     * 获取对应的table 的列索引
     */
    public int getIndex() {
        return index;
    }

    public int getSortType() {
        return sortType;
    }

    /**
     * 设置是否只在升序和降序之间切换
     * @param onlyUpDown true 时点击不会回到无排序状态
     */
    public void setOnlyUpDown(boolean onlyUpDown) {
        // Affects only later taps; the current sortCount and icon stay as they are.
        isOnlyUpDown = onlyUpDown;
    }

    public interface OnTitleSortListener {
        int SORT_NONE = -1;

        /**
         * 标题的排序监听
         *
         * @param cell     标题cell控件
         * @param mode     A - TitleCell.SORT_COUNT_ASC
         *                 D - TitleCell.SORT_COUNT_DESC
         *                 N - TitleCell.SORT_COUNT_NONE
         * @param sortType 排序类型，-1 表示不排序
         */
        void onSort(TitleCell cell, String mode, int sortType);
    }
}
