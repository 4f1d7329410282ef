/*
 * Builds the column titles of a horizontally scrollable stock quote list from a string-array
 * resource picked by each subclass, where an entry may carry a bracketed column index and sort
 * type before its label. createTitles parses that array and stores the index and sort arrays,
 * which getTitleIndex and needTitleSort then read per column, deferring to the parent class when
 * no entry exists. A flag follows horizontal scroll start and stop, and a helper works out the
 * visible rows for a vertical scroll offset.
 */
package com.cyvivio.app.main.market.fragment;

import android.view.View;

import com.cyvivio.app.widget.quote.StockQuoteFragment;
import com.cyvivio.app.widget.quote.TitleCell;
import com.cyvivio.common.BUtils;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.UIUtils;

public abstract class AbsBaseStockQuoteFragment<G> extends StockQuoteFragment<G> implements TitleCell.OnTitleSortListener, StockQuoteFragment.OnRequestListener {
    private boolean isLeftRightScrolling = false;

    /**
     * Filled by parseTitles in step with the titles list; -1 marks a title without a valid
     * bracketed prefix.
     */
    protected int[] indexes;
    protected int[] sortTypes;

    @Override
    protected List<String> createTitles() {
        return parseTitles();
    }

    @Override
    protected int getTitleIndex(String title, int index) {
        // The bounds check covers calls made before createTitles has run or positions past the
        // array; a stored -1 is returned as is, not deferred.
        if (indexes != null && indexes.length > index && index >= 0) {
            return indexes[index];
        }

        return super.getTitleIndex(title, index);
    }

    @Override
    protected int needTitleSort(String title, int index) {
        if (sortTypes != null && sortTypes.length > index && index >= 0) {
            return sortTypes[index];
        }
        return super.needTitleSort(title, index);
    }

    private List<String> parseTitles() {
        int resId = getTitleStringArrayId();
        String[] originTitles = mActivity.getResources().getStringArray(resId);
        final int size = originTitles.length;
        final List<String> titles = new ArrayList<String>(size);
        indexes = new int[size];
        sortTypes = new int[size];
        String ti;
        for (int i = 0; i < size; i++) {
            ti = originTitles[i];
            // Only the first '[', ']' and ',' count, so "[3, 1]Price" yields label "Price", index
            // 3 and sort type 1 after trimming.
            int leftBracket = ti.indexOf('[');
            int rightBracket = ti.indexOf(']');
            int comma = ti.indexOf(',');

            // With a bracket or comma missing, or the comma outside the brackets, the whole string
            // stays the label and both values become -1.
            if (leftBracket == -1 || rightBracket == -1 || comma == -1
                    || comma <= leftBracket || comma >= rightBracket) {
                titles.add(ti);
                indexes[i] = -1;
                sortTypes[i] = -1;
                continue;
            }

            try {
                String s1 = ti.substring(leftBracket + 1, comma);
                String s2 = ti.substring(comma + 1, rightBracket);
                String s3 = ti.substring(rightBracket + 1);

                titles.add(s3);
                indexes[i] = NumberUtils.toInt(s1.trim());
                sortTypes[i] = NumberUtils.toInt(s2.trim());
            } catch (Exception e) {
                titles.add(ti);
                indexes[i] = -1;
                sortTypes[i] = -1;
            }
        }
        return titles;
    }

    @Override
    protected void initChildData() {

    }

    @Override
    protected void afterCreatingTitleCell(TitleCell titleCell, int index, int sortType) {
        titleCell.setOnlyUpDown(true);
    }

    @Override
    public void handleConvertItemView(View view, int position, G g, String columnKey, boolean isFixed) {

    }

    public final String[] getTitleStringArray() {
        return UIUtils.getStringArray(getContext().getResources(), getTitleStringArrayId());
    }

    protected abstract int getTitleStringArrayId();

    @Override
    public int getItemHeight() {
        return BUtils.dp2px(60);
    }

    @Override
    public void startLeftRightScroll(int left) {
        super.startLeftRightScroll(left);
        isLeftRightScrolling = true;
    }

    @Override
    public void stopLeftRightScroll(int left) {
        super.stopLeftRightScroll(left);
        isLeftRightScrolling = false;
    }

    /**
     * 是否正在左右滚动
     */
    public final boolean isLeftRightScrolling() {
        return isLeftRightScrolling;
    }

    /**
     * 计算QuoteFragment的显示在屏幕的位置
     * @param totalScrollY 滚动位置
     * @param listContentHeight ListView Header的高度
     * @return [quoteTop, firstVisiblePosition, lastVisiblePosition]
     */
    public final int[] calculateListQuoteFragmentTop(int totalScrollY, int listContentHeight) {
        // With a 300 px header, itemHeight 100, titleHeight 200 and screen height 2000, a scroll
        // of 500 is past the header: stickyHeight 200, listHeight 1800, 18 rows fit, first row
        // (500-300)/100 = 2.
        boolean pastScreen = totalScrollY >= listContentHeight;
        final int itemHeight = getItemHeight();
        final int titleHeight = UIUtils.dp2px(getContext(), 65.0F);
        final int stickyHeight = pastScreen ? titleHeight : titleHeight + (listContentHeight - totalScrollY);
        final int listHeight = BUtils.getHeight() - stickyHeight;
        final int visiblePosition = listHeight / itemHeight;
        final int firstVisiblePosition = pastScreen ? (totalScrollY - listContentHeight) / itemHeight : 0;
        // The extra 1 counts a partly shown row; the result is capped at the line count.
        final int lastVisiblePosition = Math.min(visiblePosition + firstVisiblePosition + 1, getLineCount());
        // This is negative while the header is still on screen: a scroll of 100 with a 300 px
        // header gives -200.
        final int quoteTop = totalScrollY - listContentHeight;
        return new int[]{
                quoteTop,
                firstVisiblePosition,
                lastVisiblePosition
        };
    }
}
