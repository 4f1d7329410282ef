/*
 * Runs symbol search for the search screen and manages adding items to, and removing them from,
 * the optional stock list. A key of digits only triggers a search by code; any other key triggers
 * a search by name. Results are filtered by market and tagged with whether each item is already in
 * the optional group, then passed to the view. Add and delete go through NewOptionalPresenter and
 * report back to the view with the row position. Search history gets the same filter and tagging.
 */
package com.cyvivio.app.main.search.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.optional.entity.NewOptionalBean;
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter;
import com.cyvivio.app.main.optional.presenter.SimpleNewOptionalContract;
import com.cyvivio.app.main.search.bean.SearchBean;
import com.cyvivio.app.main.search.contract.SearchContract;
import com.cyvivio.common.Constant;
import com.cyvivio.common.SearchUtil;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.listener.UpdatableAdapter;

public class SearchPresenter implements SearchContract.Presenter {
    public static final String TAG = "SearchPresenter";

    /**
     * Created once in the constructor and reused for every search.
     */
    private final QuotationPresenter quotationPresenter;
    private final SearchContract.View view;
    /**
     * Zero or below selects the group-choosing dialog in addOptional; a positive value names the
     * single group used for adding, deleting and membership checks.
     */
    private final int optionalGroupId;

    public SearchPresenter(int optionalGroupId, SearchContract.View view) {
        this.view = view;
        this.optionalGroupId = optionalGroupId;

        this.quotationPresenter = new QuotationPresenter();
    }

    @Override
    public void search(int[] markets, String searchKey) {
        if (quotationPresenter == null) {
            return;
        }

        // An empty or null key clears the results without sending any query.
        if (TextUtils.isEmpty(searchKey)) {
            if (view != null) {
                view.setEmpty();
            }
            return;
        }

        // Empty and error responses both end in setEmpty, so the view cannot tell them apart.
        IUpdatable updatable = new UpdatableAdapter<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> symbolList, int originType, String info) {
                if (view != null) {
                    // Each Symbol list is filtered and tagged before it reaches the view.
                    List<SearchBean> searchBeans = handleSearchBeans(symbolList);
                    view.searchSuccess(searchBeans);
                }
            }

            @Override
            public void onUpdateEmptyList(String info) {
                if (view != null) {
                    view.setEmpty();
                }
            }

            @Override
            public void onUpdateError(int errorType, String errorInfo) {
                if (view != null) {
                    view.setEmpty();
                }
            }
        };

        ThreadUtils.requestSync(() -> {
            // A key made only of digits, such as 600519, is treated as a code; any other
            // character, as in AB12, turns it into a name search.
            if (isNumeric(searchKey)) {
                quotationPresenter.requestSearchListByCode(markets, searchKey, updatable);
            } else {
                quotationPresenter.requestSearchListByName(markets, searchKey, updatable);
            }
        });
    }

    @Override
    public void addOptional(BaseStock baseStock, int position) {
        if (view != null) {
            //添加到自选
            if (optionalGroupId <= 0) {
                //旧自选, 选择分组
                NewOptionalPresenter.Companion.getHelper().addOptionalDialog(view.getViewContext(), baseStock.marketId, baseStock.code, optionalGroupId, (code, message) -> {
                    // A code of 0 reports success, -3 reports nothing and leaves the row as it
                    // was, and every other code reports failure.
                    if (code == 0) {
                        view.addOptionalSuccess(position);
                    } else if (code != -3) {
                        view.addOptionalFailed(position);
                    }
                });
            } else {
                //新自选
                new NewOptionalPresenter(new SimpleNewOptionalContract() {
                    @Override
                    public void onAddStock(@NonNull List<NewOptionalBean> groupList, int code, @NonNull String message) {
                        // Here any nonzero code counts as failure, unlike the dialog path above.
                        if (code == 0) {
                            view.addOptionalSuccess(position);
                        } else {
                            view.addOptionalFailed(position);
                        }
                    }
                }).addStock(view.getViewContext(), optionalGroupId, baseStock.marketId, baseStock.code);
            }
        }
    }

    @Override
    public void deleteOptional(BaseStock baseStock, int position) {
        if (view != null) {
            // The position is passed through unchanged so the view can update the same row when
            // the callback arrives.
            new NewOptionalPresenter(new SimpleNewOptionalContract() {
                @Override
                public void onDeleteStock(int groupId, @NonNull List<? extends SimpleStock> stocks, int code, @NonNull String message) {
                    if (code == 0) {
                        view.deleteOptionalSuccess(position);
                    } else {
                        view.deleteOptionalFailed(position);
                    }
                }
            }).deleteStock(view.getViewContext(), optionalGroupId, baseStock.getSimpleStock());
        }
    }

    /**
     * 检查是否已经添加到自选
     */
    private List<SearchBean> handleSearchBeans(List<Symbol> symbolList) {
        List<SearchBean> list = new ArrayList<>();

        for (int i = 0; i < symbolList.size(); i++) {
            Symbol symbol = symbolList.get(i);
            int marketId = symbol.market;
            // Markets excluded by Constant.filterSpecifiedMarket are dropped, so the returned list
            // may be shorter than symbolList.
            if (Constant.filterSpecifiedMarket(marketId, symbol.code)) {
                continue;
            }
            SearchBean bean = new SearchBean();
            bean.copy(symbol);
            // Membership is checked against optionalGroupId, and this flag picks the add or remove
            // icon in the adapter.
            bean.isAddOptional = NewOptionalPresenter.Companion.getHelper().exist(optionalGroupId, marketId, symbol.code);
            list.add(bean);
        }
        return list;
    }

    @Override
    public List<SearchBean> getSearchHistory(int[] markets) {
        Context context = view.getViewContext();
        List<SearchBean> list = new ArrayList<>();
        List<BaseStock> baseStockList = SearchUtil.getSearchHistory(context);
        for (int i = 0; i < baseStockList.size(); i++) {
            BaseStock baseStock = baseStockList.get(i);
            if (Constant.filterSpecifiedMarket(baseStock.marketId, baseStock.code)) {
                continue;
            }
            // Fields are copied one by one from the stored BaseStock, including tradeCode, so
            // futures history rows show the trade code just as search results do.
            SearchBean searchBean = new SearchBean();
            searchBean.market = baseStock.marketId;
            searchBean.code = baseStock.code;
            searchBean.tradeCode = baseStock.tradeCode;
            searchBean.name = baseStock.name;
            searchBean.twName = baseStock.twName;
            searchBean.enName = baseStock.enName;
            searchBean.dec = baseStock.dec;
            searchBean.tradeTimeId = baseStock.tradeTimeId;
            searchBean.isAddOptional = NewOptionalPresenter.Companion.getHelper().exist(optionalGroupId, baseStock.marketId, baseStock.code);
            list.add(searchBean);
        }
        return list;
    }

    /**
     * Only non-empty keys arrive here, since search returns early on an empty one;
     * Character.isDigit also accepts digits from non-Latin scripts.
     */
    private boolean isNumeric(String str) {
        for (int i = 0; i < str.length(); i++) {
            System.out.println(str.charAt(i));
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
