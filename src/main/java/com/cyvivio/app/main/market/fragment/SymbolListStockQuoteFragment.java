/*
 * Lists ranked symbols, or the constituents of an index, through a QuotationPresenter. request
 * picks between the two by field type and queues the query on the shared request service. Results
 * come back into this fragment. After each update it can also fetch finance data and then only
 * redraws the right-hand columns. Push updates are dropped while the list scrolls sideways or when
 * isNeedInterceptPush says so. createPushStockList turns the loaded rows into marks and also
 * requests their details.
 */
package com.cyvivio.app.main.market.fragment;

import com.cyvivio.R;
import com.cyvivio.app.main.market.entity.Field;
import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.SymbolMark;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.widget.quote.LeftAdapter;
import com.cyvivio.app.widget.quote.RightAdapter;
import com.cyvivio.app.widget.quote.SimpleSymbolLeftAdapter;
import com.cyvivio.app.widget.quote.SimpleSymbolRightAdapter;
import com.cyvivio.common.SubscribeUtils;
import com.cyvivio.common.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.UpdatableAdapter;

/**
 * 功能描述: 排名、指数成分
 */

public class SymbolListStockQuoteFragment extends AbsListStockQuoteFragment<Symbol> {

    /**
     * Created in setPresenter and used from the background task queued by request.
     */
    protected QuotationPresenter mPresenter;

    @Override
    protected LeftAdapter<Symbol> createLeftAdapter() {
        return new SimpleSymbolLeftAdapter(getContext(), this);
    }

    @Override
    protected RightAdapter<Symbol> createRightAdapter() {
        return new SimpleSymbolRightAdapter(mActivity,this);
    }

    @Override
    public void onUpdateDataList(List<Symbol> data, int errorCode, String msg) {
        super.onUpdateDataList(data, errorCode, msg);
        // needFinanceData is true here; subclasses can override it to skip the extra finance
        // request.
        if (needFinanceData()) {
            requestFinanceList(data, new UpdatableAdapter<Symbol>() {
                @Override
                public void onUpdateDataList(List<Symbol> data, int action, String message) {
                    // The finance callback ignores the list it receives and only redraws the right
                    // adapter.
                    SymbolListStockQuoteFragment.this.getRightAdapter().notifyDataSetChanged();
                }
            });
        }
    }

    protected boolean needFinanceData() {
        return true;
    }

    @Override
    protected int getTitleStringArrayId() {
        return R.array.ranking_titles;
    }

    @Override
    protected void setPresenter() {
        mPresenter = new QuotationPresenter();
    }

    @Override
    protected void request(final int begin, final int count) {
        // The field is captured in a local variable, so the queued task uses the one set when
        // request was called.
        final Field field = mField;
        if (null != field) {
            // The quote type is computed on the calling thread before the task is queued.
            final int quoteType = SubscribeUtils.getQuote(mActivity, mStocks);
            ThreadUtils.getRequestService().execute(() -> {
                // 类型1为指数成分
                if (field.getType() == 1) {
                    // Index constituents use only the first entry of mStocks as the index. The
                    // ranking query below sends the whole mStocks list.
                    mPresenter.requestIndexStocksList(mStocks.get(0), begin, count, Stocks.getSortFieldBySortType(field.getSortType()), field.getDesc(), quoteType,ThemeUtil.getLanguageForRequest(mActivity), SymbolListStockQuoteFragment.this);
                } else {
                    mPresenter.requestSymbolRankingList(mStocks, Stocks.getSortFieldBySortType(field.getSortType()), begin, count, field.getDesc(), quoteType, SymbolListStockQuoteFragment.this);
                }
            });
        }
    }

    @Override
    public void updatePushList(List<Symbol> list) {
        // Pushes that arrive during horizontal scrolling, or while isNeedInterceptPush holds, are
        // discarded rather than queued.
        if (isLeftRightScrolling() || isNeedInterceptPush()) {
            return;
        }
        handleSymbolPushing(list, getRightAdapter());
    }

    @Override
    protected List<SymbolMark> createPushStockList(List<Symbol> data) {
        // Builds two lists in the same order and size as data. The marks are returned to the
        // caller, and the simple stocks go to requestSymbolDetail.
        List<SymbolMark> markList = new ArrayList<>(data.size());
        List<SimpleStock> stockList = new ArrayList<>(data.size());
        for (Symbol cell : data) {
            markList.add(new SymbolMark(cell.market, cell.code));
            stockList.add(new SimpleStock(cell.market, cell.code));
        }

        requestSymbolDetail(stockList);
        return markList;
    }
}
