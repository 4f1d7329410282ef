/*
 * Forwards each detail request to a fresh QuotationPresenter and relays the results to the view.
 * Every result type has one listener, built on the first call and reused after that. Market and
 * block up/down share a listener and mUpDownId, and finance keeps the latest stock in
 * mFinanceStock, so their empty-list callbacks can send the view a placeholder. Their errors are
 * ignored.
 */
package com.cyvivio.app.main.market.presenter;

import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.SymbolWarrant;
import com.cyvivio.app.main.market.quotation.entity.UpDownNum;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.listener.UpdatableAdapter;

public class PagerDetailPresenter implements QuotationContract.IPagerDetailPresenter {
    /**
     * May be null; every listener checks it before updating.
     */
    private final QuotationContract.IPagerDetailView mPagerDetailView;
    /**
     * Serves both quotation and detail requests, since both pass the same listener.
     */
    private IUpdatable<Symbol> mSymbolQuotationListener;
    private IUpdatable<SymbolWarrant> mSymbolWarrantListener;
    private IUpdatable<UpDownNum> mMarketUpDownListener;
    private IUpdatable<Finance> mFinanceDataListener;
    /**
     * Id of the latest market or block up/down call, read when an empty result arrives. After
     * requestMarketUpDown(1) and then requestBlockUpDown(5), an empty reply to either request
     * reports 5.
     */
    private int mUpDownId;
    /**
     * Latest stock passed to requestFinanceData, read by its empty-list fallback in the same way.
     */
    private SimpleStock mFinanceStock;

    public PagerDetailPresenter(QuotationContract.IPagerDetailView listener) {
        mPagerDetailView = listener;
    }

    @Override
    public void requestSymbolQuotation(SimpleStock stock, boolean requestQuotation) {
        // The repository takes a list, so the one stock is wrapped.
        List<SimpleStock> symbolList = new ArrayList<>(1);
        symbolList.add(stock);

        if (mSymbolQuotationListener == null) {
            mSymbolQuotationListener = new UpdatableAdapter<Symbol>() {
                @Override
                public void onUpdateDataList(List<Symbol> list, int requestCode, String prompt) {
                    if (mPagerDetailView != null) {
                        mPagerDetailView.updateSymbolQuotation(list);
                    }
                }
            };
        }

        // A new repository is made on each call; only the listeners persist in fields.
        QuotationPresenter repository = new QuotationPresenter();
        // true asks for a quotation and false for a detail; either way, the whole list goes to
        // updateSymbolQuotation.
        if (requestQuotation) {
            repository.requestSymbolQuotation(symbolList, mSymbolQuotationListener);
        } else {
            repository.requestSymbolDetail(symbolList, mSymbolQuotationListener);
        }
    }

    @Override
    public void requestSymbolWarrant(SimpleStock stock) {
        QuotationPresenter repository = new QuotationPresenter();
        if (mSymbolWarrantListener == null) {
            mSymbolWarrantListener = new UpdatableAdapter<SymbolWarrant>() {
                @Override
                public void onUpdateDataList(List<SymbolWarrant> list, int requestCode, String prompt) {
                    if (mPagerDetailView != null) {
                        // Only the first element reaches the view.
                        mPagerDetailView.updateSymbolWarrant(list.get(0));
                    }
                }
            };
        }
        repository.requestSymbolOtherDetail(stock, mSymbolWarrantListener);
    }

    @Override
    public void requestMarketUpDown(int marketId) {
        QuotationPresenter repository = new QuotationPresenter();

        // This field is shared with requestBlockUpDown. Whichever of the two runs first builds the
        // listener, and its empty fallback reports the id of the latest call.
        if (mMarketUpDownListener == null) {
            mMarketUpDownListener = new IUpdatable<UpDownNum>() {
                @Override
                public void onUpdateDataList(List<UpDownNum> list, int requestCode, String prompt) {
                    if (mPagerDetailView != null) {
                        mPagerDetailView.updateMarketUpDown(list.get(0));
                    }
                }

                @Override
                public void onUpdateEmptyList(String prompt) {
                    if (mPagerDetailView != null) {
                        // An empty result still updates the view, with the latest id and both
                        // counts set to 0.
                        mPagerDetailView.updateMarketUpDown(new UpDownNum(mUpDownId, 0, 0));
                    }
                }

                @Override
                public void onUpdateError(int requestCode, String prompt) {}
            };
        }
        // Set after the listener exists and before the request, so an empty reply to this call
        // sees this id unless a newer call has replaced it.
        mUpDownId = marketId;
        repository.requestIndexUpDown(marketId, mMarketUpDownListener);
    }

    @Override
    public void requestFinanceData(SimpleStock stock) {
        QuotationPresenter repository = new QuotationPresenter();
        if (mFinanceDataListener == null) {
            mFinanceDataListener = new IUpdatable<Finance>() {
                @Override
                public void onUpdateDataList(List<Finance> list, int requestCode, String prompt) {
                    if (mPagerDetailView != null) {
                        mPagerDetailView.updateFinanceData(list.get(0));
                    }
                }

                @Override
                public void onUpdateEmptyList(String prompt) {
                    if (mPagerDetailView != null) {
                        // Built from the market id and code of the latest requested stock.
                        mPagerDetailView.updateFinanceData(
                                new Finance(mFinanceStock.marketId, mFinanceStock.code));
                    }
                }

                @Override
                public void onUpdateError(int requestCode, String prompt) {}
            };
        }
        mFinanceStock = stock;
        repository.requestFinanceData(stock, mFinanceDataListener);
    }

    @Override
    public void requestBlockUpDown(int blockId) {
        QuotationPresenter repository = new QuotationPresenter();

        // Skipped when requestMarketUpDown built the listener first; that listener behaves the
        // same.
        if (mMarketUpDownListener == null) {
            mMarketUpDownListener = new IUpdatable<UpDownNum>() {
                @Override
                public void onUpdateDataList(List<UpDownNum> list, int requestCode, String prompt) {
                    if (mPagerDetailView != null) {
                        mPagerDetailView.updateMarketUpDown(list.get(0));
                    }
                }

                @Override
                public void onUpdateEmptyList(String prompt) {
                    if (mPagerDetailView != null) {
                        mPagerDetailView.updateMarketUpDown(
                                new UpDownNum(mUpDownId, 0, 0));
                    }
                }

                @Override
                public void onUpdateError(int requestCode, String prompt) {}
            };
        }
        mUpDownId = blockId;
        // The block request takes an array, so the single id is wrapped.
        repository.requestBlockUpDown(new int[] { blockId }, mMarketUpDownListener);
    }
}
