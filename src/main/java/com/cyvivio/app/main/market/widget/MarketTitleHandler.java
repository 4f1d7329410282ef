/*
 * Spaces out and scrolls a horizontal row of market title tabs inside a HorizontalScrollView.
 * initTitles gathers four tab views plus the scroll view and the search entry. The constructor and
 * resetTitles post resetSize to the main looper, which sets each tab's side margins from getSpace
 * and reapplies the underline gradient. getSpace derives one gap from the screen width and the
 * measured text widths and caches it in space. scrollTo reuses that gap through getWidthFrom to
 * work out how far to scroll when a title is tapped.
 */
package com.cyvivio.app.main.market.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.cyvivio.R;
import com.cyvivio.app.main.market.util.UnderlineHelper;
import com.cyvivio.app.widget.UnderlineTextView;
import com.cyvivio.common.BUtils;
import com.cyvivio.util.ServerManager;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.UIUtils;

public class MarketTitleHandler extends AbstractTitleHandler {
    /**
     * Only used as the initial capacity of the title list; initTitles adds four entries.
     */
    public static final int COUNT = 7;
    /**
     * The constructor applies the computed margins only when mSize is at most this value, while
     * resetTitles applies them regardless.
     */
    private static final int MAX_COLS = 4;
    private HorizontalScrollView mScrollView;
    private View mSearchLayout;
    /**
     * Cached per-side gap in pixels, where 0 means not yet computed. Once it is set to a non-zero
     * value it is kept for all later calls, including after resetTitles changes the texts.
     */
    private int space = 0;
    private final Handler mHandler;

    public MarketTitleHandler(View decorView, int size) {
        super(decorView, size);
        mUnderlineHelper.setTextSizeDp(16,16);
        mHandler = new Handler(Looper.getMainLooper());
        // Posting to the main looper runs the margin pass after the current message rather than
        // inside the constructor.
        mHandler.post(()-> resetSize(mSize <= MAX_COLS));
    }

    private void resetSize(boolean needResetSize) {
        // Does nothing when there are no children or when needResetSize is false.
        if(mMenuLayout != null && mMenuLayout.getChildCount() > 0 && needResetSize) {
            int childCount = mMenuLayout.getChildCount();
            int space = getSpace();
            for (int i = 0; i < childCount; i++) {
                View itemView = mMenuLayout.getChildAt(i);
                if(itemView.getVisibility() != View.GONE) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                    // The edge cases are picked by child index: a GONE child is skipped, but it
                    // still occupies its index.
                    if(i == 0) {
                        // Outer edges get a double gap, so with four tabs the gaps add up to 3 + 2
                        // + 2 + 3 = 10 units, which is why getSpace divides by 10.
                        layoutParams.leftMargin = space * 2;
                        layoutParams.rightMargin = space;
                    } else if (i == childCount - 1) {
                        layoutParams.leftMargin = space;
                        layoutParams.rightMargin = space * 2;
                    } else {
                        layoutParams.leftMargin = space;
                        layoutParams.rightMargin = space;
                    }
                    itemView.setLayoutParams(layoutParams);
                }
            }
            // Reapplies the underline gradient after the margin change, using the same attributes
            // as initUnderlineHelper.
            int color_start = UIUtils.getColorByAttr(mContext,R.attr.underline_default_start);
            int color_end = UIUtils.getColorByAttr(mContext,R.attr.underline_default_end);
            mUnderlineHelper.setShader(color_start,color_end);
        }
    }

    private int getSpace() {
        if (this.space == 0) {
            int allTxtW = getAllTextWidth();
            if(allTxtW != 0) {
                // Worked example: on a 1080 px screen at density 3, 30dp is 90 px, so 390 px of
                // text gives (1080 - 90 - 390) / 10 = 60 px per gap.
                this.space = (mContext.getResources().getDisplayMetrics().widthPixels - UIUtils.dp2px(mContext, 30.0F) - allTxtW) / 10;
            }
        }
        // Falls back to 10dp when no visible text could be measured.
        return this.space == 0 ? BUtils.dp2px(10) : this.space;
    }
    /**
     * Sums the paint-measured text widths of visible UnderlineTextView children only, so padding
     * and other view types are not counted.
     */
    private int getAllTextWidth() {
        int childCount = mMenuLayout.getChildCount();
        int allTxtW = 0;
        for (int i = 0; i < childCount; i++) {
            View itemView = mMenuLayout.getChildAt(i);
            if(itemView instanceof UnderlineTextView) {
                if(itemView.getVisibility() == View.VISIBLE) {
                    UnderlineTextView tv = (UnderlineTextView) itemView;
                    String text =  tv.getText().toString();
                    allTxtW = (int) (allTxtW + tv.getPaint().measureText(text));
                }
            }
        }
        return allTxtW;
    }


    @Override
    protected List<UnderlineTextView> initTitles(View decorView) {
        //优选，沪深，港股通，科创
        List<UnderlineTextView> titles = new ArrayList<>(COUNT);
        titles.add((UnderlineTextView) decorView.findViewById(R.id.market_optional_id));
        titles.add((UnderlineTextView) decorView.findViewById(R.id.market_hs_id));
        titles.add((UnderlineTextView) decorView.findViewById(R.id.market_gen_id));
        titles.add((UnderlineTextView) decorView.findViewById(R.id.market_kc_id));

        mScrollView = (HorizontalScrollView) decorView.findViewById(R.id.market_title_horsv);
        mSearchLayout = decorView.findViewById(R.id.search_layout_id);
        View divider = decorView.findViewById(R.id.space_id);
        // For the GDD app id the search entry and its divider are hidden. setOnSearchClickListener
        // still attaches its listener to the hidden view.
        if (ServerManager.INSTANCE.getAPP_ID() == ServerManager.AppId.GDD) {
            mSearchLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        return titles;
    }

    @Override
    protected void initUnderlineHelper(UnderlineHelper helper) {
        helper.setTextColor(BUtils.getColorByAttr(mContext, R.attr.market_menu_title_checked),
                BUtils.getColorByAttr(mContext, R.attr.market_menu_title_normal),
                BUtils.getColorByAttr(mContext, R.attr.market_menu_title_utv_start));
        helper.setShader(UIUtils.getColorByAttr(mContext,R.attr.underline_default_start),
                UIUtils.getColorByAttr(mContext,R.attr.underline_default_end));
    }

    /**
     * 重新设置标题
     */
    public void resetTitles(String[] titles) {
        if (mUnderlineHelper != null && titles != null) {
            mUnderlineHelper.setTitles(titles);
            mHandler.post(() -> resetSize(true));
        }
    }

    public void setOnSearchClickListener(View.OnClickListener onClickListener) {
        if(mSearchLayout != null) {
            mSearchLayout.setOnClickListener(onClickListener);
        }
    }
    //viewpager可以滑动自动，点击title时要手动滑动
    public void scrollTo(int index) {
        // The first three tabs (0 to 2) always scroll the row back to its start.
        if (index <= 2) {
            mScrollView.scrollTo(0, mScrollView.getScrollY());
        } else {
            // Upper bound for the scroll: the total width of every child with two gaps each, minus
            // BUtils.getWidth(), plus 45dp.
            int allWidth = getWidthFrom(mMenuLayout.getChildCount()) - BUtils.getWidth() + BUtils.dp2px(45);
            // Brings tab index-1 to the left edge. For example, index 3 gives the widths of tabs 0
            // and 1 plus four gaps, capped at allWidth.
            int w = getWidthFrom(index - 1);
            if (w >= allWidth) {
                w = allWidth;
            }
            mScrollView.scrollTo(w, mScrollView.getScrollY());
        }
    }

    /**
     * Reads measured widths, so the result is only meaningful after layout. Each child adds 2 *
     * getSpace() of margin whatever its position.
     */
    private int getWidthFrom(int size) {
        int extra = getSpace() * (size * 2);
        int w = 0;
        for (int i = 0; i < size; i++) {
            View child = mMenuLayout.getChildAt(i);
            w = w + child.getMeasuredWidth();
        }
        return w + extra;
    }
}
