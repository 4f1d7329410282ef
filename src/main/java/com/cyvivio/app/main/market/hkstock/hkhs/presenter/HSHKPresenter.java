/*
 * Loads ranking pages and finance data for the one stock it was built with, through
 * QuotationPresenter on ThreadUtils.requestSync tasks. Ranking results go directly to the
 * BridgeListener, which is itself an IUpdatable of Symbol. Finance results are forwarded to
 * onUpdateFinanceList.
 */
package com.cyvivio.app.main.market.hkstock.hkhs.presenter;

import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.SubscribeUtils;
import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.listener.UpdatableAdapter;

public class HSHKPresenter implements BasePresenter {
    /**
     * Number of rows requested for each page by requestMoreSymbolRankingList.
     */
    private static final int COUNT = 20;

    private final SimpleStock mStock;
    private final List<SimpleStock> mStocks;
    private final BridgeListener mListener;

    public HSHKPresenter(SimpleStock stock, BridgeListener listener) {
        if (stock == null) {
            stock = SimpleStock.EMPTY;
        }
        mStock = stock;
        mListener = listener;

        // A null stock becomes SimpleStock.EMPTY, so this one-element request list never holds
        // null.
        mStocks = new ArrayList<>(4);
        mStocks.add(stock);
    }

    public void requestSymbolRankingList(int sortType, int desc) {
        requestMoreSymbolRankingList(0, sortType, desc);
    }

    public void requestMoreSymbolRankingList(int requestBegin, int sortType, int desc) {
        // A negative begin is clamped to 0. The quote value is looked up from SubscribeUtils for
        // the stock's market id on each call.
        int begin = requestBegin < 0 ? 0 : requestBegin;
        int quote = SubscribeUtils.getQuote(BUtils.getApp(), mStock.marketId);

        ThreadUtils.requestSync(() -> new QuotationPresenter()
                .requestSymbolRankingList(mStocks, sortType, begin, COUNT, desc, quote, mListener));
    }

    public void requestSymbolRankingList() {
        // Uses a fixed sort value and a row limit in place of the paged parameters.
        ThreadUtils.requestSync(() -> new QuotationPresenter()
                .requestSymbolRankingList(mStocks, 54, 0, 1000, 0, 0, mListener));
    }

    public void requestFinanceList(final List<SimpleStock> stocks) {
        ThreadUtils.requestSync(() -> new QuotationPresenter()
                .requestFinanceData(stocks, new UpdatableAdapter<Finance>() {
                    @Override
                    public void onUpdateDataList(List<Finance> list, int code, String msg) {
                        // The adapter's own handling runs first, then the list is forwarded when a
                        // listener is set.
                        super.onUpdateDataList(list, code, msg);

                        if (mListener != null) {
                            mListener.onUpdateFinanceList(list);
                        }
                    }
                }));
    }

    public interface BridgeListener extends BaseView<HSHKPresenter>, IUpdatable<Symbol> {
        void onUpdateFinanceList(List<Finance> list);
    }
}
