/*
 * Binds generic beans to horizontally scrolling quote rows, each made of a fixed first cell and
 * one further cell for every title after the first. createConvertView builds a row and links it to
 * the bound title row. getView matches the row's scroll offset to the title row. handleConvertView
 * fills the row in four stages: a row hook, the first cell, each other cell, and an end-of-row
 * hook. In each stage the subclass's abstract handler runs first, and mIConvert is used only when
 * that handler returns false. Each stage catches and logs its own exceptions, so a failing cell
 * leaves the remaining cells to be filled.
 */
package net.valvarex.quote.list;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsQuoteAdapter<T> extends ContentAdapter<T> implements QuoteRow.QuoteRowFactory {

  /**
   * The holder keeps the row built in createConvertView so handleConvertView can refill it when
   * the view is recycled.
   */
  public static class QuoteViewHolder extends ViewHold {
    /**
     * 整行
     */
    public QuoteRow row;

  }

  /**
   * Supplies cell sizes, title-to-index lookup, text sizes and the fallback handlers. When it is
   * null, cell sizes fall back to the adapter's item width and height.
   */
  public final NewConvert<T> mIConvert;

  /**
   * 供创建标题字段控件使用
   */
  public QuoteRow titleQuoteRow;

  /**
   * While true, row clicks are not passed on to mOnItemClickListener. Long clicks are still
   * delivered.
   */
  public boolean isHorizontalScrolling = false;

  public AdapterView.OnItemClickListener mOnItemClickListener;

  public AdapterView.OnItemLongClickListener mOnItemLongClickListener;

  public AbsQuoteAdapter(Context pContext, NewConvert<T> pIConvert) {
    super(pContext);
    mIConvert = pIConvert;
    if (mIConvert != null) {
      // The adapter's item size is taken from column 0's size.
      Rect itemSize = mIConvert.getItemSize(0);
      if (itemSize != null) {
        setItemSize(itemSize.width(), itemSize.height());
      }
    }
  }

  public void bindHorizontalScrollState(boolean pHorizontalScrolling) {
    isHorizontalScrolling = pHorizontalScrolling;
  }

  public void bindTitleQuoteRow(QuoteRow pTitleQuoteRow) {
    titleQuoteRow = pTitleQuoteRow;
  }

  @Override
  public View createConvertView(ViewHold pHold, T pBean) {
    // This overload builds nothing; rows are built by the three-argument overload.
    return null;
  }

  @Override
  public View createConvertView(ViewHold pHold, T pBean, int pPosition) {
    QuoteViewHolder holder = (QuoteViewHolder) pHold;

    QuoteRow row = new QuoteRow(mContext, this);
    holder.row = row;

    // Linking happens only while a title row is bound. Rows built before bindTitleQuoteRow stay
    // unlinked, so bind the title row first.
    if (titleQuoteRow != null) {
      titleQuoteRow.addLinkageView(row);
      holder.row.addLinkageView(titleQuoteRow);
    }

    // 创建其他控件
    int titleListSize = getTitleList().size();
    // Starts at 1 because title 0 belongs to the first cell. With 5 titles, cells for columns 1 to
    // 4 are added at positions 0 to 3.
    for (int i = 1; i < titleListSize; i++) {
      ViewCell quoteCell = createOtherColumnQuoteCell(getCellSize(i), i - 1);
      holder.row.addOtherQuoteCell(quoteCell);
    }
    return row;
  }

  public DataCell createDataCell() {
    return new DataCell();
  }

  @Override
  public ViewCell createFirstColumn(Context pContext) {
    // The first cell is sized by getCellSize(0), not by getFirstCellSize.
    Rect rect = getCellSize(0);
    QuoteRowFirstCell rowFirstCell = new QuoteRowFirstCell();
    rowFirstCell.createCellView(pContext);
    rowFirstCell.getCellView().setLayoutParams(new ViewGroup.LayoutParams(rect.width(), rect.height()));
    return rowFirstCell;
  }

  public DataCell createFirstDataCell() {
    return new DataCell();
  }

  public ViewCell createOtherColumnQuoteCell(Rect pRect,int pPosition) {
    QuoteRowOtherCell cell = new QuoteRowOtherCell();
    cell.createCellView(mContext);
    cell.getCellView().setLayoutParams(new ViewGroup.LayoutParams(pRect.width(), pRect.height()));
    return cell;
  }

  @Override
  public final QuoteViewHolder createViewHold() {
    return new QuoteViewHolder();
  }

  @Override
  public Rect getCellSize(int pPositon) {
    // Without a converter, every column gets the same rectangle, sized to the adapter's item width
    // and height.
    return mIConvert != null ? mIConvert.getItemSize(pPositon) : new Rect(0, 0, getItemWidth(),
        getItemHeight());
  }

  @Override
  public Rect getFirstCellSize() {
    return mIConvert != null ? mIConvert.getFirstItemSize() : new Rect(0, 0, getItemWidth(),
        getItemHeight());
  }

  @Override
  public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
    QuoteRow row = (QuoteRow) super.getView(pPosition, pConvertView, pParent);
    if (titleQuoteRow != null) {
      // A new or recycled row is scrolled to the title row's last x offset so its columns line up
      // under the titles.
      int scrollX = titleQuoteRow.getOtherHorizontalScrollView().getLastScrollX();
      row.getOtherHorizontalScrollView().scrollTo(scrollX, 0);
    }
    return row;
  }

  /**
   * @param centerViewCell
   * @param pBean 数据源
   * @param pTitllePosition 标题列索引
   * @param pTitle 见 handleFirstConvertQuoteCell
   * @param pRowPosition 在adapter中的row索引
   * @param pDataCell 数据源在此控件中提供
   * @param pIndex 同 handleFirstConvertQuoteCell
   */
  public abstract boolean handleConvertQuoteCell(ViewCell centerViewCell, T pBean, int pTitllePosition,
      String pTitle, int pRowPosition, DataCell pDataCell, int pIndex);

  @Override
  public void handleConvertView(ViewHold pHold, T pBean) {
  }

  /**
   * 处理控件。
   * <h2>由于控件上对象的属性可能是上次存在的，也可能是没有转入的，所以，handleConvertQuoteCell(在小于的固定列的下一个循环固定调用)并不会在转换不成功的情况下不调用的。</h2>
   */
  @Override
  public void handleConvertView(ViewHold pHold, T pBean, int pPosition) {
    super.handleConvertView(pHold, pBean, pPosition);
    QuoteViewHolder holder = (QuoteViewHolder) pHold;
    List<String> titleList = getTitleList();
    int titleListSize = titleList.size();

    holder.row.setOnItemClickListener(view -> {
      if (mOnItemClickListener != null) {
        if(!isHorizontalScrolling){
          // The click listener receives the row position plus one, for both position and id. For
          // row 0 it gets 1. The long-click listener receives the position unchanged.
          mOnItemClickListener.onItemClick(getListView(), view, pPosition + 1, getItemId(pPosition + 1));
        }
      }
    });
    holder.row.setOnItemLongClickListener(view -> {
      if (mOnItemLongClickListener != null) {
        return  mOnItemLongClickListener.onItemLongClick(getListView(), view, pPosition, getItemId(pPosition));
      }
      return false;
    });

    try {
      // If the subclass returns true, mIConvert's row handler is skipped.
      boolean handled = handleRowConvertQuoteCell(holder.row,
          pBean, pPosition);
      if (!handled) {
        mIConvert.handleRowConvertQuoteCell(holder.row,
            pBean, pPosition);
      }
    } catch (Exception e) {
      Log.d(getClass().getSimpleName(), "操作行失败！", e);
    }

    // titlePosition walks the title list. Title 0 goes to the first cell, and the loop below
    // advances it for the other cells.
    int titlePosition = 0;
    // 第一个控件
    try {
      final String title = titleList.get(titlePosition);
      int index = mIConvert.getIndexByTitle(title);

      DataCell dataCell = createFirstDataCell();
      ViewCell firstQuoteCell = holder.row.getFirstQuoteCell();
      boolean handled = handleFirstConvertQuoteCell(firstQuoteCell,
          pBean, title, pPosition, dataCell, index);
      if (!handled && mIConvert != null) {
       mIConvert.handleFirstConvertQuoteCell(firstQuoteCell, pBean,
            pPosition, title, dataCell, index);
      }
      List<DataCell> cellList = new ArrayList<>(1);
      cellList.add(dataCell);
      // A size of zero counts as unset and is filled from the converter's defaults. A size set by
      // a handler is kept.
      if (dataCell.textSize == 0f) {
        dataCell.textSize = mIConvert.getTitleTextSizeSp();
      }
      if (dataCell.codeTextSize == 0) {
        dataCell.codeTextSize =  mIConvert.getCodeTextSizeSp();
      }
      firstQuoteCell.handlerCell(cellList);
    } catch (Exception e) {
      Log.d(getClass().getSimpleName(), "（第一列）设值失败。", e);
    }

    // 其他控件
    for (int j = 0; j < titleListSize - 1; j++) {
      int index = -1;
      try {
        final String title = titleList.get(++titlePosition);
        if (mIConvert != null) {
          index = mIConvert.getIndexByTitle(title);
        }

        ViewCell viewCell = holder.row.getOtherQuoteCellByIndex(j);
        DataCell dataCell = createDataCell();
        ViewCell centerViewCell = viewCell;
        boolean handled = handleConvertQuoteCell(centerViewCell,
            pBean, j, title, pPosition, dataCell, index);
        // The converter is asked only when the subclass returns false and a converter exists. The
        // DataCell is applied to the cell either way.
        if (!handled && mIConvert != null) {
          mIConvert.handleConvertQuoteCell(centerViewCell, pBean, pPosition, j,
              title, dataCell, index);
        }
        List<DataCell> cellList = new ArrayList<>(1);
        cellList.add(dataCell);
        centerViewCell.handlerCell(cellList);
      } catch (Exception e) {
        Log.d(getClass().getSimpleName(), "第" + (j + 2) + "列 设值失败。", e);
      }
    }

    try {
      // Runs after every cell is filled, so this hook sees the completed row.
      boolean handled = handleRowConvertQuoteCellEndless(holder.row, pBean, pPosition);
      if (!handled) {
        mIConvert.handleRowConvertQuoteCellEndless(holder.row,
            pBean, pPosition);
      }
    } catch (Exception e) {
      Log.d(getClass().getSimpleName(), "操作行失败！", e);
    }

  }

  /**
   * 第一列 处理控件。
   * <h4>由于控件上对象的属性可能是上次存在的，也可能是没有转入的，所以，handleConvertQuoteCell(在小于的固定列的下一个循环固定调用)并不会在转换不成功的情况下不调用的。</h4>
   * @param firstViewCell
   * @param pBean 数据源
   * @param title 控件title
   * @param pPosition listview 位置索引
   * @param dataCell 数据源，在此函数中提供
   * @return 是否处理过
   */
  public abstract boolean handleFirstConvertQuoteCell(ViewCell firstViewCell, T pBean,
      String title, int pPosition, DataCell dataCell, int index);

  /**
   * 如果返回 true ，将不执行 mIConvert 中的 handleRowConvertQuoteCell
   * @param row
   * @param pBean 数据源
   * @param pPosition 在adapter 的位置
   * @return 是否处理过数据
   */
  public abstract boolean handleRowConvertQuoteCell(QuoteRow row, T pBean, int pPosition);

  /**
   * 如果返回 true ，将不执行 mIConvert 中的 handleRowConvertQuoteCellEndless
   * @param row
   * @param pBean 数据源
   * @param pPosition 在adapter中的位置
   * @return 是否处理过数据
   */
  public abstract boolean handleRowConvertQuoteCellEndless(QuoteRow row, T pBean, int pPosition);

  @Override
  public boolean isCopyPush(T t) {
    // Whether a pushed bean is copied is decided by the converter, and by the superclass only when
    // there is no converter.
    return mIConvert != null ? mIConvert.isCopyPush(t) : super.isCopyPush(t);
  }

  public void setOnItemClickListener(AdapterView.OnItemClickListener pOnItemClickListener) {
    mOnItemClickListener = pOnItemClickListener;
  }

  public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener pOnItemLongClickListener) {
    mOnItemLongClickListener = pOnItemLongClickListener;
  }
}
