/*
 * Base fragment for a stock quote screen. It finds a QuoteListView and a SwipeRefreshLayout, then
 * asks subclasses for the titles, the per-column sort types and an adapter. It builds a title row
 * of QuoteTitleCell headers and attaches that row and the adapter to the list. The fragment passes
 * itself to the adapter as the INewConvert, so its getItemSize sets the cell size and its empty
 * handleConvertQuoteCell is the fallback for columns the adapter declines. While headers are
 * created, each title is recorded with its sort type in mTitleMap, which getIndexByTitle later
 * reads.
 */
package com.cyvivio.app.widget.quote2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.widget.quote2.cell.QuoteRow;
import com.cyvivio.app.widget.quote2.cell.QuoteTitleCell;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.SwipeRefreshAdapter;

import java.util.HashMap;
import java.util.List;

import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * <p>
 * 股票行情界面控制，通过{@code AbsQuoteAdapter}适配器填充表格数据，这里主要关注{@code handleConvertQuoteCell}方法即可。
 * </p>
 */

public abstract class AbsStockQuoteFragment<T> extends BaseFragment implements INewConvert<T> {
    protected LinearLayout mRootLayout;         // 根布局
    protected QuoteListView mListView;          // 行情列表控件

    protected AbsQuoteAdapter<T> mAdapter;      // 行情数据适配器

    protected QuoteRow mTitleRow;               // 标题布局
    protected LinearLayout mTitleShadowLayout;  // 标题阴影布局

    /**
     * Maps title text to its sort type as a decimal string; the first column is stored as "-1",
     * and a repeated title keeps the value of its last header.
     */
    protected HashMap<String, String> mTitleMap;

    @Override
    protected int getLayoutResource() {
        return R.layout.test_stock_quote_fragment;
    }

    /**
     * 初始化控件
     *
     * @param rootView 根布局控件
     */
    @Override
    protected void initLayout(View rootView) {
        mRootLayout = rootView.findViewById(R.id.test_stock_quote_root_layout_id);

        mListView = rootView.findViewById(R.id.quote_list_view_id);

        SwipeRefreshLayout refreshLayout = rootView.findViewById(R.id.test_stock_quote_refresh_id);
        SwipeRefreshAdapter refreshAdapter = new SwipeRefreshAdapter(refreshLayout, getHandler(), v -> {
        });
        refreshLayout.setOnRefreshListener(refreshAdapter);
    }

    /**
     * 初始化各个数据
     */
    @Override
    protected void initData() {
        // Needs mListView, which is assigned in initLayout.
        List<String> titleList = createStockQuoteTitles();
        // A null or empty list stops setup with an exception, since every row and header needs at
        // least the first title.
        if (titleList == null || titleList.size() == 0)
            throw new NullPointerException("stock quote titles is null or empty.");

        int count = titleList.size();
        // Created before createTitleLayout because building each header writes into this map.
        mTitleMap = new HashMap<>(count);
        // The adapter gets this fragment as its converter, so its cell size comes from
        // getItemSize.
        mAdapter = createStockQuoteAdapter(getContext(), this);
        mTitleRow = createTitleLayout(getContext(), titleList);  // 可由子类重写做自定义扩展

        mAdapter.setTitleList(titleList);
        mListView.addTitleRow(mTitleRow);
        mListView.setAdapter(mAdapter);

        // 设置滚动加载监听
        mListView.setOnNewScrollListener(new QuoteListView.OnNewScrollListener() {
            @Override
            public void onScrollBottom(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtils.DEBUG.i("滚动到了底部了");
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.finishLoadingMore();
                    }
                }, 5000);

            }

            @Override
            public void onScrollTop(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * 创建表格的标题行
     * 单元格大小取自{@code getItemSize()}
     *
     * @param context    app 上下文
     * @param titleList 标题列表
     * @return 返回表格标题行的整体控件
     */
    protected QuoteRow createTitleLayout(final Context context, final List<String> titleList) {
        // Read once and shared by the row factory and the layout params below; a non-null rect
        // fixes the row height at rect.height() with full width, while null makes the row wrap its
        // width and fill the parent's height.
        final Rect rect = getItemSize();

        int count = titleList.size();
        QuoteRow layout = new QuoteRow(context, new QuoteRow.QuoteRowFactory() {
            @Override
            public QuoteCell createFirstColumn(Context context) {
                return createFirstTitle(context, titleList.get(0), -1);
            }

            @Override
            public Rect getCellSize() {
                return rect;
            }
        });

        // 创建第一列以外的标题
        int[] sortTypeArray = createSortTypeByTitle(titleList);
        // sortTypeArray is indexed like titleList and must hold at least count entries; element 0
        // is not read, because the first column's header is created with -1.
        for (int i = 1; i < count; i++) {
            QuoteCell cell = createOtherTitle(getContext(), titleList.get(i), sortTypeArray[i]);
            layout.addOtherQuoteCell(cell);
        }

        // 设置标题行的布局尺寸
        if (rect != null)
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rect.height()));
        else
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

        return layout;
    }

    /**
     * 创建第一列的标题
     *
     * @param context app 上下文
     * @param text    当前单元格的标题文本
     * @param index   当前标题的排序类型，第一列传入 -1
     * @return 返回当前单元格标题的控件
     */
    protected QuoteCell createFirstTitle(Context context, final String text, int index) {
        return createTitleQuoteCell(context, text, index);
    }

    /**
     * 创建第一列以外的标题
     *
     * @param context app 上下文
     * @param text    当前单元格的标题文本
     * @param index   当前标题的排序类型，取自{@code createSortTypeByTitle}的结果
     * @return 返回当前单元格标题的控件
     */
    protected QuoteCell createOtherTitle(Context context, final String text, int index) {
        return createTitleQuoteCell(context, text, index);
    }

    private QuoteCell createTitleQuoteCell(Context context, final String text, int index) {
        QuoteTitleCell titleTextView = new QuoteTitleCell(text, index, index);
        titleTextView.createCellView(context);

        // Registers the header's sort type under its text, which is what getIndexByTitle later
        // returns for that title.
        mTitleMap.put(text, String.valueOf(index));
        return titleTextView;
    }

    /**
     * 创建列表的数据适配器
     *
     * @param context  app 上下文
     * @param iConvert 本类对象
     * @return 返回创建好的适配器对象
     */
    protected abstract AbsQuoteAdapter<T> createStockQuoteAdapter(Context context, INewConvert<T> iConvert);

    /**
     * 创建批量标题的排序类型
     * @param titleList 标题组
     * @return 返回与标题一一对应的排序类型数组
     */
    protected abstract int[] createSortTypeByTitle(List<String> titleList);

    /**
     * 创建股票行情的标题列表
     *
     * @return 返回标题列表的 List<String>
     */
    protected abstract List<String> createStockQuoteTitles();

    /**
     * 通过{@code titleName}返回创建标题时为该标题登记的排序类型
     *
     * @param titleName 标题名称
     * @return 返回对应标题的值
     */
    @Override
    public int getIndexByTitle(String titleName) {
        // Converts the stored string back to an int; e.g. a header created with sort type 3
        // returns 3.
        return NumberUtils.toInt(mTitleMap.get(titleName));
    }

    /**
     * 获取单元格的大小
     *
     * @return 返回指定大小的 Rect
     */
    @Override
    public Rect getItemSize() {
        // A quarter of BUtils.getWidth() by 45 dp, so four such columns span that width; e.g. a
        // width of 1080 gives 270-pixel-wide cells.
        int width = BUtils.getWidth() / 4;
        return new Rect(0, 0, width, BUtils.dp2px(45));
    }

    /**
     * Does nothing by default, so a cell that the adapter's own binding declines stays unchanged
     * unless a subclass overrides this.
     */
    @Override
    public void handleConvertQuoteCell(QuoteCell cell, T item, int index, String titleName) {

    }
}
