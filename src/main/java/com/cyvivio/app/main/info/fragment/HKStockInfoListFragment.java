/*
 * Shows the first batch of news for one category of one stock, with a footer that opens the full
 * list activity. Arguments are parsed in setArguments. initData creates the presenter and requests
 * at once when NEED_REQUEST was true, and otherwise the request waits for onFragmentShown. Results
 * come back through newsSuccess or showMessage, and both post their view changes to the handler.
 */
package com.cyvivio.app.main.info.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.main.info.activity.HKStockInfoContentActivity;
import com.cyvivio.app.main.info.activity.HKStockInfoListActivity;
import com.cyvivio.app.main.info.adapter.HKStockInfoListAdapter;
import com.cyvivio.app.main.info.bean.HKStockInfoListBean;
import com.cyvivio.app.main.info.contract.HKStockInfoListContract;
import com.cyvivio.app.main.info.presenter.HKStockInfoListPresenter;
import com.cyvivio.app.widget.AutoFitListView;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.util.AppManager;

import java.util.List;

import net.valvarex.toolkit.DelayInterval;

public class HKStockInfoListFragment extends BaseFragment implements HKStockInfoListContract.View{
    public static final String MARKET_KEY = "market",
            CODE_KEY = "code",TYPE_KEY = "model_type",NEED_REQUEST = "needRequest";
    private String  categoryId;
    private String code;
    private HKStockInfoListContract.Presenter presenter;
    private int market;
    private HKStockInfoListAdapter mAdapter;
    private AutoFitListView list;
    private View view;

    private View listFooter;
    private View noDataView;
    /**
     * Always requests page 1 with 10 items. Fewer than 10 results means there is nothing more, so
     * the footer is removed.
     */
    private final int pageIndex = 1, pageCount = 10;
    private final DelayInterval delayInterval = new DelayInterval(300);
    /**
     * True only for the page its parent builds first. Other pages fetch lazily.
     */
    private boolean needCallRequestWhilingCreating = true;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_hk_stock_info_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The built view is kept across view recreation. It is detached from its old parent first,
        // because a view that still has a parent cannot be added to another.
        if(view != null){
            ViewGroup parent = (ViewGroup) view.getParent();
            if(parent != null){
                parent.removeView(view);
            }
        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }

        return view;
    }

    @Override
    protected void initLayout(View v) {
        list = v.findViewById(R.id.list);
        noDataView = v.findViewById(R.id.tv_no);
        initFooter();
    }

    @Override
    protected void initData() {
        setPresenter(new HKStockInfoListPresenter(this));
        if (needCallRequestWhilingCreating) {
            presenter.requestHKStockInfoList(categoryId, AppManager.INSTANCE.getStockTypeInStockNews(), ThemeUtil.getLanguageForRequest(getContext()), code, pageIndex, pageCount);
        }
    }

    private void initFooter() {
        // The null check keeps the footer from being added twice.
        if (listFooter == null) {
            listFooter = LayoutInflater.from(getContext()).
                    inflate(R.layout.list_footer_more, list,false);
            list.addFooterView(listFooter);
            listFooter.setOnClickListener(v ->
                    HKStockInfoListActivity.startActivity(getContext(),code,categoryId, market));
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            code = args.getString(CODE_KEY);
            categoryId = args.getString(TYPE_KEY);
            market = args.getInt(MARKET_KEY);
            needCallRequestWhilingCreating = args.getBoolean(NEED_REQUEST);
        }
    }

    @Override
    public void setPresenter(HKStockInfoListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void newsSuccess(HKStockInfoListBean hkStockNewsBean) {
        getHandler().post(() -> {
            List<HKStockInfoListBean.NewListBean> list = hkStockNewsBean.getNewList();
            // With no items, the footer goes and the no-data text shows.
            if (list == null || list.size() == 0) {
                this.list.removeFooterView(listFooter);
                this.noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
                setAdapter(list);
            }
        });
    }

    private void setAdapter(List<HKStockInfoListBean.NewListBean> list) {
        if (list.size() < pageCount) {
            this.list.removeFooterView(listFooter);
        }

        // The adapter is created once, and later responses replace its content.
        if (mAdapter == null) {
            mAdapter = new HKStockInfoListAdapter(getContext(),list,pageCount);
            this.list.setAdapter(mAdapter);
        } else {
            mAdapter.replace(list);
        }

        this.list.setOnItemClickListener((parent, view, position, id) ->
                HKStockInfoContentActivity.startActivity(getContext(),mAdapter.getItem(position).getNewID()));
    }

    @Override
    public void showMessage(String message) {
        // Any message is shown as the no-data state, and the footer is removed.
        getHandler().post(() -> {
            list.removeFooterView(listFooter);
            noDataView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    protected void onFragmentShown(boolean init) {
        super.onFragmentShown(init);
        // Fetches on show only for a lazily created page, only when delayInterval.beyond() holds,
        // and only while the list is still empty. Swiping back to a loaded page therefore sends
        // nothing.
        boolean condition1 = !needCallRequestWhilingCreating && delayInterval.beyond()
                && (mAdapter == null || mAdapter.getCount() == 0);
        if (condition1) {
            presenter.requestHKStockInfoList(categoryId, AppManager.INSTANCE.getStockTypeInStockNews(), ThemeUtil.getLanguageForRequest(getContext()), code, pageIndex, pageCount);
        }

    }

    /**
     * Bundles the arguments that setArguments reads back. needRequest set to true makes the page
     * fetch at creation.
     */
    public static HKStockInfoListFragment createFragment(String code, String type, int market, boolean needRequest) {
        HKStockInfoListFragment fragment = new HKStockInfoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CODE_KEY,code);
        bundle.putString(TYPE_KEY,type);
        bundle.putInt(MARKET_KEY, market);
        bundle.putBoolean(NEED_REQUEST, needRequest);
        fragment.setArguments(bundle);
        return fragment;
    }
}
