/*
 * Renders each right-hand quote row as one custom-drawn QuoteRowTableView rather than as inflated
 * per-column item views. createViewHold supplies a NewRightViewHold. createConvertView builds the
 * row view, stores it in that holder and sizes it to cover every column. handleConvertView hands
 * the row's single data item to the stored view. The adapter also acts as that view's data
 * provider, supplying its row height, column width, text size and the row and cell drawing
 * callbacks.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvivio.R;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.UIUtils;

public abstract class AbsNewSimpleRightAdapter<T> extends RightAdapter<T> implements QuoteRowTableView.IDataProvider<T> {

    public AbsNewSimpleRightAdapter(Context context, IConvert<T> convert) {
        super(context, convert);
    }

    @Override
    protected ViewHold createViewHold() {
        return new NewRightViewHold<T>();
    }

    @Override
    protected final View createConvertView(ViewHold viewHold, T data) {
        final NewRightViewHold<T> hold = (NewRightViewHold<T>) viewHold;
        hold.mRowView = createQuoteRowTableView();
        // Width spans all columns; for example, 4 titles at a column width of 200 px give an 800
        // px row. The title count stays 0 until setTitleList receives a non-empty list, so the
        // width is 0 before that.
        hold.mRowView.setLayoutParams(new ViewGroup.LayoutParams(getColItemWidth() * getRightTitleCount(), getRowHeight()));
        hold.mRowView.setTextSize(getTextSizeSp());
        return hold.mRowView;
    }

    /**
     * 获取字体大小
     */
    @Override
    public int getTextSizeSp() {
        return 18;
    }

    protected QuoteRowTableView<T> createQuoteRowTableView() {
        return new QuoteRowTableView<T>(mContext, this);
    }

    @Override
    protected final void handleConvertView(ViewHold viewHold, T data) {
        final NewRightViewHold<T> hold = (NewRightViewHold<T>) viewHold;
        // Each list row shows exactly one data item, so it is wrapped in a one-element list
        // together with the current column count.
        final List<T> l = new ArrayList<>(1);
        l.add(data);
        hold.mRowView.setData(l, getRightTitleCount());
    }

    @Override
    protected final View createConvertItemView(LayoutInflater inflater) {
        // Rows are built whole in createConvertView, so the per-item hooks are not on this path
        // and throw if invoked.
        throw new NullPointerException("本方法未实现，不必手动调用。");
    }

    @Override
    protected final boolean handleConvertItemView(View itemView, int position, T data, String title) {
        throw new NullPointerException("本方法未实现，不必手动调用。");
    }

    @Override
    public int getRowHeight() {
        // The row view's height and column width reuse the item size set through setItemSize.
        return getItemHeight();
    }

    @Override
    public int getColItemWidth() {
        return getItemWidth();
    }

    @Override
    public void drawRow(QuoteRowTableView<T> view, Canvas canvas, int width, int height, int colCount, Paint paint, T data) {
        // Fills the whole row with the themed list background before any cells are drawn.
        canvas.drawColor(UIUtils.getColorByAttr(mContext, R.attr.quote_list_item_bg));
    }

    @Override
    public void drawCell(Canvas canvas, int top, int left, int colPosition, int colCount, Paint paint, T data) {

    }

    public static class NewRightViewHold<T> extends ViewHold {
        public QuoteRowTableView<T> mRowView;
    }
}
