/*
 * Shows a paged, sortable quote list for the stock passed in the arguments. It drives
 * HSHKPresenter and receives its results through the BridgeListener callbacks. initChildData reads
 * the arguments and builds the presenter, and setPresenter resets the sort Field. With index 0
 * setPresenter loads at once; otherwise loading starts from onFragmentShown. Each page of symbols
 * is posted to the main handler and then followed by a finance request, whose results are merged
 * into the same rows. The isGettingMore flag links onLoadMore to the callbacks, so a load-more
 * result or failure does not replace the list state.
 */
package com.cyvivio.app.main.market.hkstock.hkhs.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.entity.Field;
import com.cyvivio.app.main.market.fragment.AbsBaseStockQuoteFragment;
import com.cyvivio.app.main.market.hkstock.hkhs.adapter.HSHKRightAdapter;
import com.cyvivio.app.main.market.hkstock.hkhs.presenter.HSHKPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.widget.RefreshAndLoadView;
import com.cyvivio.app.widget.quote.LeftAdapter;
import com.cyvivio.app.widget.quote.RightAdapter;
import com.cyvivio.app.widget.quote.SimpleSymbolLeftAdapter;
import com.cyvivio.app.widget.quote.TitleCell;
import com.cyvivio.common.BUtils;

import dz.astock.gdd.R;

import java.util.ArrayList;
import java.util.List;

public class HSHKStockQuoteFragment extends AbsBaseStockQuoteFragment<Symbol>
        implements HSHKPresenter.BridgeListener {
    private Field mField;
    private HSHKPresenter mPresenter;

    private int index;
    private boolean isGettingMore = false;
    private boolean hasGotData = false;

    @Override
    protected void initChildData(){
        removeRefreshView();

        SimpleStock stock = null;
        Bundle args = getArguments();
        if (args != null) {
            // index must be read before setPresenter runs, because setPresenter checks it to
            // decide whether to request the first page immediately.
            index = args.getInt("type");
            stock = args.getParcelable("object");
        }

        if (stock == null) {
            stock = SimpleStock.EMPTY;
        }

        setPresenter(new HSHKPresenter(stock, this));
    }



    @Override
    public void onRefresh(RefreshAndLoadView refreshView) {

    }

    @Override
    protected LeftAdapter<Symbol> createLeftAdapter() {
        // Binds the row through the parent adapter first, then recolors the name and code text
        // from the activity's theme attributes. Returning true reports the item as handled.
        return new SimpleSymbolLeftAdapter(mActivity, this){
            @Override
            protected boolean handleConvertItemView(LeftViewHold leftHold, Symbol cell){
                super.handleConvertItemView(leftHold, cell);
                TextView nameText = leftHold.itemView.findViewById(R.id.title_id);
                TextView code = leftHold.itemView.findViewById(com.cyvivio.R.id.code_id);

                nameText.setTextColor(BUtils.getColorByAttr(HSHKStockQuoteFragment.this.mActivity,
                        com.cyvivio.R.attr.market_hk_hshk_list_item_name));
                code.setTextColor(BUtils.getColorByAttr(HSHKStockQuoteFragment.this.mActivity,
                        com.cyvivio.R.attr.market_hk_hshk_list_item_code));
                return true;
            }
        };
    }

    @Override
    protected RightAdapter<Symbol> createRightAdapter() {
        return new HSHKRightAdapter(mActivity, this);
    }


    @Override
    protected int getTitleStringArrayId() {
        return com.cyvivio.R.array.hshk_titles;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The visible window runs from first to first plus the visible count. For example, first 5
        // with 10 rows visible gives 5 and 15, which are passed along with the clicked position.
        int first = getFirstVisiblePosition();
        int last = getVisibleCount() + first;
        StockDetailActivity.start(mActivity, parent, first, last, position, " HSHK");
    }

    @Override
    public void onLoadMore() {
        isGettingMore = true;
        // The next page starts at the current row count, so with 20 rows loaded the request begins
        // at 20.
        int begin = getLineCount();
        request(begin, mField);
    }

    @Override
    public void onSort(TitleCell titleCell, String sortValue, int sortType) {
        // Only "D" maps to descending (1), and a sort type of -1 falls back to 0. A sort always
        // scrolls up and reloads from row 0.
        mField.setDesc("D".equals(sortValue) ? 1 : 0);
        mField.setSortType(sortType == -1 ? 0 : sortType);

        scrollTop();
        request(0, mField);
    }

    private void request(int begin, Field field) {
        if (begin == 0) {
            // Only a first-page request shows the loading state; a load-more request keeps the
            // current list on screen.
            setLoadingState();
        }
        int sortFieldType = Stocks.getSortFieldBySortType(field.getSortType());
        mPresenter.requestMoreSymbolRankingList(begin, sortFieldType, field.getDesc());
    }

    @Override
    public void setPresenter(HSHKPresenter presenter) {
        // The Field is reset to (2, 1) on every setPresenter call, and the title header is synced
        // to that sort before any request.
        mField = new Field(2, 1);
        mPresenter = presenter;

        setTitleCellBySortType(mField.getSortType(), mField.getDesc());

        if (index == 0) {
            hasGotData = true;
            getHandler().post(() -> request(0, mField));
        }
    }

    @Override
    public void onUpdateDataList(final List<Symbol> list, int code, String msg) {
        // The stock keys are built before posting, so the later finance request covers exactly the
        // symbols of this page.
        List<SimpleStock> stocks = new ArrayList<>(list.size());
        for (Symbol symbol : list) {
            stocks.add(new SimpleStock(symbol.market, symbol.code));
        }

        getHandler().post(() -> {
            setSuccessState();
            // updateList receives the isGettingMore flag, which is cleared only after the list
            // update, inside the posted block.
            updateList(list, isGettingMore);
            finishLoadingMore();

            isGettingMore = false;
            mPresenter.requestFinanceList(stocks);
        });
    }

    @Override
    public void onUpdateEmptyList(String msg) {
        // An empty or failed load-more keeps the current rows and view state; only a first-page
        // result switches to the empty or error view.
        if (!isGettingMore) {
            setEmptyState();
        }
        isGettingMore = false;
    }

    @Override
    public void onUpdateError(int code, String msg) {
        if (!isGettingMore) {
            setErrorState();
        }
        isGettingMore = false;
    }

    @Override
    public void onUpdateFinanceList(List<Finance> financeList) {
        // Each row takes the first finance entry that isSameAs matches, and rows without a match
        // keep their values. The scan runs once per row for every entry.
        List<Symbol> list = getRightAdapter().getList();
        for (Symbol symbol : list) {
            for (Finance finance : financeList) {
                if (symbol.isSameAs(finance)) {
                    symbol.copy(finance);
                    break;
                }
            }
        }

        // Rows are updated in place, so only a redraw needs to be posted.
        getHandler().post(() -> getRightAdapter().notifyDataSetChanged());
    }

    @Override
    protected void onFragmentShown(final boolean isInitDone) {
        getHandler().post(() -> {
            // hasGotData is set only in setPresenter, so for any other index each call with
            // isInitDone true issues a new first-page request.
            if (isInitDone) {
                if (!hasGotData) {
                    request(0, mField);
                }
            }
        });
    }
}
