/*
 * Column header cell showing a title and a sort icon, and cycling sort states on click. sortCount
 * holds the state: 0 none, 1 descending, 2 ascending, matching the SORT_COUNT constants. A click
 * advances it, updates the icon and reports "D", "A" or "N" with the column's sortType to the
 * listener, while setSortCount only sets the state and icon, with no callback. createCellView must
 * run first, as the title methods use the views directly.
 */
package com.cyvivio.app.widget.quote2.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.widget.quote2.DataCell;
import com.cyvivio.app.widget.quote2.QuoteCell;
import com.cyvivio.common.BUtils;

import java.util.List;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.AvoidDoubleClickListener;

public class QuoteTitleCell implements QuoteCell {
    private View mView;
    private ImageView mSortView;
    private TextView mTitleView;
    private String mTitle;
    private OnTitleSortListener mListener;
    private int sortCount = 0;
    /**
     * True by default, so the first click from state 0 gives descending and later clicks alternate
     * between descending and ascending without reaching none.
     */
    private boolean isOnlyUpDown = true;
    private int index;
    private int sortType;
    public static final int SORT_COUNT_NONE = 0;
    public static final int SORT_COUNT_DESC = 1;
    public static final int SORT_COUNT_ASC = 2;

    public QuoteTitleCell(String title, int index, int sortType) {
        this.mTitle = title;
        this.index = index;
        this.sortType = sortType;
    }

    @Override
    public void createCellView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_stock_quote_title, null);
        mTitleView = (TextView) view.findViewById(dz.astock.gdd.R.id.title_id);
        mSortView = (ImageView) view.findViewById(R.id.sort_id);
        mTitleView.setText(mTitle);
        mView = view;
        addListener(context);
    }

    @Override
    public void handlerCell(List<DataCell> data) {}

    @Override
    public View getCellView() {return mView;}

    private void addListener(final Context c) {
        // A sortType equal to SORT_NONE makes the header static: icon hidden and both click
        // handlers removed.
        if (sortType != OnTitleSortListener.SORT_NONE) {
            AvoidDoubleClickListener listener = new AvoidDoubleClickListener() {
                @Override
                public void onAvoidDoubleClick(View v) {
                    sortCount++;
                    if (isOnlyUpDown) {
                        // Example: after 2 a click makes 3, which wraps to 1, so the order runs 1,
                        // 2, 1, 2.
                        if (sortCount > 2) sortCount = 1;//只有升降序, 则循环1-2
                    } else {
                        // Here 3 wraps to 0, giving 0, 1, 2, 0.
                        if (sortCount > 2) sortCount = 0;//默认0-2都有
                    }
                    switch (sortCount) {
                        case 1:
                            mSortView.setImageDrawable(UIUtils.getDrawableByAttr(c, R.attr.sort_down));
                            if (mListener != null) mListener.onSort(QuoteTitleCell.this, "D", sortType);
                            break;
                        case 2:
                            mSortView.setImageDrawable(UIUtils.getDrawableByAttr(c, R.attr.sort_up));
                            if (mListener != null) mListener.onSort(QuoteTitleCell.this, "A", sortType);
                            break;
                        default:
                            mSortView.setImageDrawable(UIUtils.getDrawableByAttr(c, R.attr.sort_none));
                            // The none state reports SORT_NONE rather than this column's sortType.
                            if (mListener != null) mListener.onSort(QuoteTitleCell.this, "N", OnTitleSortListener.SORT_NONE);
                            break;
                    }
                }
            };
            mSortView.setVisibility(View.VISIBLE);
            // Title and icon share one listener, so clicks on either move the same state.
            mSortView.setOnClickListener(listener);
            mTitleView.setOnClickListener(listener);
        } else {
            mSortView.setVisibility(View.GONE);
            mSortView.setOnClickListener(null);
            mTitleView.setOnClickListener(null);
        }
    }

    /**设置标题字体颜色*/
    public void setTextColor(int textColor) {
        mTitleView.setTextColor(textColor);
    }

    public View getView() {
        return mView;
    }

    public void setOnTitleSortListener(OnTitleSortListener listener) {
        this.mListener = listener;
    }

    public void setSortCount(int count) {
        // Example: 3 or -1 becomes 0, showing the neutral icon; values set here never reach the
        // listener.
        this.sortCount = count > 2 || count < 0 ? 0 : count;// 只排0-2 个状态
        if (mSortView != null) {
            switch (sortCount) {
                case SORT_COUNT_DESC:
                    // Before createCellView only the state is stored; the icon here is resolved
                    // through the application's context.
                    mSortView.setImageDrawable(UIUtils.getDrawableByAttr(BUtils.getApp(), R.attr.sort_down));
                    break;
                case SORT_COUNT_ASC:
                    mSortView.setImageDrawable(UIUtils.getDrawableByAttr(BUtils.getApp(), R.attr.sort_up));
                    break;
                default:
                    mSortView.setImageDrawable(UIUtils.getDrawableByAttr(BUtils.getApp(), R.attr.sort_none));
                    break;
            }
        }
    }

    public String getTitle() {return mTitleView.getText().toString();}

    public void setTitle(String title) {
        // Empty or null titles are ignored and the current text is kept.
        if (!TextUtils.isEmpty(title)) this.mTitleView.setText(title);
    }

    public int getIndex() {
        return index;
    }

    public int getSortType() {
        return sortType;
    }

    /**
     * 设置是否只有降序升序功能
     * @param onlyUpDown true:只有降升, false:默认0降升
     */
    public void setOnlyUpDown(boolean onlyUpDown) {
        isOnlyUpDown = onlyUpDown;
    }

    public interface OnTitleSortListener {
        /**
         * Passed as sortType when a header returns to the none state and, given to the
         * constructor, turns off sorting for that column.
         */
        int SORT_NONE = -1;
        /**
         * @param sort D/A/N
         */
        void onSort(QuoteTitleCell titleCell, String sort, int sortType);
    }
}
