/*
 * Base list adapter for quote tables. Each row is a QuoteRow whose first cell comes from this
 * adapter acting as the row factory, with one QuoteOtherCell for each title after the first.
 * Binding walks every cell and hands it to the subclass's handleConvertQuoteCell; for columns
 * after the first, it falls back to the INewConvert when the subclass returns false. The cell size
 * also comes from the INewConvert when one is given.
 */
package com.cyvivio.app.widget.quote2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.cyvivio.app.widget.quote.ContentAdapter;
import com.cyvivio.app.widget.quote2.cell.QuoteFirstCell;
import com.cyvivio.app.widget.quote2.cell.QuoteOtherCell;
import com.cyvivio.app.widget.quote2.cell.QuoteRow;

import java.util.List;

import net.valvarex.toolkit.log.LogUtils;

/**
 * 行情适配器，要实现股票列表可以完全继承该类并实现相应的接口方法。
 */

public abstract class AbsQuoteAdapter<T> extends ContentAdapter<T> implements QuoteRow.QuoteRowFactory {

    /**
     * Optional; null disables both the fallback binding and the size override.
     */
    private final INewConvert<T> mIConvert;

    public AbsQuoteAdapter(Context context, INewConvert<T> iConvert) {
        super(context);
        mIConvert = iConvert;

        // A null converter or a null rect keeps the adapter's default item size.
        Rect rect = iConvert != null ? iConvert.getItemSize() : null;
        if (rect != null)
            setItemSize(rect.width(), rect.height());
    }

    /**
     * 创建 ViewHolder 对象
     *
     * @return 返回{@code QuoteViewHolder}的实例
     */
    @Override
    protected final ViewHold createViewHold() {
        // Final, so every holder is a QuoteViewHolder, which the casts in createConvertView and
        // handleConvertView rely on.
        return new QuoteViewHolder();
    }

    /**
     * 创建行情表格行的视图
     *
     * @param viewHold 当前的视图持有者
     * @param item     当前的数据对象
     * @return 返回当前位置的item视图
     */
    @Override
    protected View createConvertView(ViewHold viewHold, T item) {
        QuoteViewHolder holder = (QuoteViewHolder) viewHold;
        int columnSize = getTitleList().size();

        holder.row = new QuoteRow(mContext, this);
        // Starts at 1 because title 0 belongs to the first column; e.g. five titles give four
        // other cells.
        for (int i = 1; i < columnSize; i++) {
            QuoteCell cell = createOtherColumnQuoteCell();
            holder.row.addOtherQuoteCell(cell);
        }

        return holder.row;
    }

    /**
     * 处理创建好的item视图
     * 对每个单元格调用{@code handleConvertQuoteCell()}填充数据，其他列返回 false 时交给 INewConvert 处理
     *
     * @param viewHold 当前的视图持有者
     * @param item     当前的数据对象
     */
    @Override
    protected void handleConvertView(ViewHold viewHold, T item) {
        QuoteViewHolder holder = (QuoteViewHolder) viewHold;
        List<String> titles = getTitleList();
        int count = titles.size();

        // Each cell is bound inside its own try, so one failing column is logged without stopping
        // the rest; an empty title list makes get(0) throw here and the loop below run zero times.
        try {
            QuoteCell cell = holder.row.getFirstQuoteCell();
            handleConvertQuoteCell(cell, item, -1, titles.get(0));
        } catch (Exception e) {
            LogUtils.ERROR.d(getClass().getSimpleName(), "（第一列）设值失败。", e);
        }

        // Other-cell index i pairs with title i+1, and the logged column number i+2 is 1-based, so
        // i = 0 is reported as column 2.
        for (int i = 0; i < count - 1; i++) {
            try {
                QuoteCell cell = holder.row.getOtherQuoteCellByIndex(i);
                if (!handleConvertQuoteCell(cell, item, i, titles.get(i + 1)) && mIConvert != null)
                    mIConvert.handleConvertQuoteCell(cell, item, i, titles.get(i + 1));
            } catch (Exception e) {
                LogUtils.ERROR.d(getClass().getSimpleName(), "第" + (i + 2) + "列 设值失败。", e);
            }
        }
    }

    /**
     * 设置每一个 item 的值
     *
     * @param cell  当前单元格的控件
     * @param item  当前的 item 数据对象
     * @param index 当前单元格的索引，第一列为 -1
     * @param title 当前单元格对应的标题内容
     * @return 请处理并返回 true , 否则通过 INewConvert 处理
     */
    protected abstract boolean handleConvertQuoteCell(QuoteCell cell, T item, int index, String title);

    /**
     * 创建第1列的单元格控件
     *
     * @param context app 上下文
     * @return 返回新创建的第一列QuoteCell控件
     */
    @Override
    public QuoteCell createFirstColumn(Context context) {
        QuoteFirstCell cell = new QuoteFirstCell();
        cell.createCellView(context);
        return cell;
    }

    /**
     * 创建其他列的单元格控件
     *
     * @return 返回新创建的QuoteCell控件
     */
    protected QuoteCell createOtherColumnQuoteCell() {
        QuoteOtherCell cell = new QuoteOtherCell();
        cell.createCellView(mContext);
        return cell;
    }

    @Override
    public Rect getCellSize() {
        // Prefers the converter's size, which may itself be null, over the adapter's stored width
        // and height.
        return mIConvert != null ? mIConvert.getItemSize() : new Rect(0, 0, getItemWidth(), getItemHeight());
    }

    /**
     * 行情适配器的ViewHolder对象
     */
    public static class QuoteViewHolder extends ContentAdapter.ViewHold {
        public QuoteRow row;
    }
}
