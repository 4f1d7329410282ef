/*
 * Shows one short list of stock information items for a symbols string passed in the arguments by
 * createFragment. initData reads the arguments, attaches an AStockInfoListPresenter and asks it
 * for the list. The result arrives through the newsSuccess view callback, which fills the adapter
 * once and toggles the empty text. Tapping a row opens AStockInfoContentActivity; tapping the
 * footer opens AStockInfoListActivity for the full list.
 */
package com.cyvivio.app.main.info.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.main.info.activity.AStockInfoContentActivity;
import com.cyvivio.app.main.info.activity.AStockInfoListActivity;
import com.cyvivio.app.main.info.adapter.AStockInfoListAdapter;
import com.cyvivio.app.main.info.bean.AStockInfoListBean;
import com.cyvivio.app.main.info.contract.AStockInfoListContract;
import com.cyvivio.app.main.info.presenter.AStockInfoListPresenter;
import com.cyvivio.app.widget.AutoFitListView;

/**
 * 资讯tab页fragment
 */
public class AStockInfoListFragment extends BaseFragment implements AStockInfoListContract.View {

    public static final String TAG = "NewFragment";

    /**
     * These argument keys are shared with createFragment, and AStockInfoFragment also uses
     * SYMBOLS_KEY for its fund page.
     */
    public static final String SYMBOLS_KEY = "symbols";
    public static final String TITLE_KEY = "name";
    public static final String TYPE_LIST_KEY = "typelist";
    public static final String TYPE_CONTENT_KEY = "typecontent";


    private View view;
    AStockInfoListContract.Presenter presenter;

    private AutoFitListView list;
    private TextView tvNo;
    private AStockInfoListBean newsBean;
    private AStockInfoListAdapter adapter;
    private View listFooter;
    private TextView tvMore;

    private String symbols;
    private int titleId;
    private String typeList;
    private String typeContent;
    private View layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached when the view is created again. A reused view is first detached
        // from its old parent, because Android refuses to add a view that already has a parent.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                //view=BaseFragment的RootView
                parent.removeView(view);
            }
        } else {
            // Only on the first call does BaseFragment build the root view.
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_a_stock_info_list;
    }

    @Override
    protected void initLayout(View rootView) {
        list =(AutoFitListView) rootView.findViewById(R.id.list);
        tvNo =(TextView) rootView.findViewById(R.id.tv_no);
        layout = rootView.findViewById(R.id.layout);
        initFooter();
        setListener();

    }

    /**
     * 初始化更多footer
     */
    private void initFooter() {
        // This guard makes sure the footer is inflated and added once, even if initLayout runs
        // again.
        if (listFooter == null) {
            listFooter = LayoutInflater.from(getContext()).inflate(R.layout.list_footer_more, list, false);
            tvMore = (TextView) listFooter.findViewById(dz.astock.gdd.R.id.tv_more);
            list.addFooterView(listFooter);
        }
    }

    @Override
    protected void initData() {
        getArgumentData();
        setPresenter(new AStockInfoListPresenter(this));
        // The arguments must be read before this request, because typeList and symbols are sent
        // with it.
        presenter.requestAStockInfoList(typeList, symbols);
    }

    @Override
    public void setPresenter(AStockInfoListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    //更多
    private void setListener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count the data rows first and the footer after them, so with
                // 10 items the footer is at position 10.
                if (position >= newsBean.getList().size()) {
                    //跳转到更多（列表页）
                    AStockInfoListActivity.startActivity(AStockInfoListFragment.this.getContext(),symbols,typeList,typeContent,titleId);
                } else {
                    //跳转到资讯
                    AStockInfoListBean.DataBean ds = newsBean.getList().get(position);
                    AStockInfoContentActivity.startActivity(AStockInfoListFragment.this.getContext(), ds.getId(), symbols, typeContent);
                }
            }
        });
    }

    private void setAdapter() {
        // The adapter is built only from the first usable result; later results do not replace it.
        if (adapter == null) {
            if (getContext() != null && newsBean != null && newsBean.getList() != null) {
                adapter = new AStockInfoListAdapter(getContext(), newsBean.getList());
                list.setAdapter(adapter);
                // The more footer stays only when at least 10 items came back, so 7 items remove
                // it and 10 keep it.
                if (newsBean.getList().size() < 10) {
                    list.removeFooterView(listFooter);
                }
            }
        }
    }

    private void getArgumentData() {
        Bundle arguments = getArguments();
        symbols = arguments.getString(SYMBOLS_KEY);
        // The title is stored as an int string resource id.
        titleId = arguments.getInt(TITLE_KEY);
        typeList = arguments.getString(TYPE_LIST_KEY);
        typeContent = arguments.getString(TYPE_CONTENT_KEY);
    }

    @Override
    public void newsSuccess(AStockInfoListBean bean) {
        // Only the first bean is kept, and later beans are ignored.
        if (newsBean == null) {
            newsBean = bean;
        }
        setAdapter();
        setNoData();
    }

    private void setNoData() {
        // A missing bean, a missing list or an empty list all show the no-data text and drop the
        // footer.
        if (newsBean == null || newsBean.getList() == null || newsBean.getList().size() == 0) {
            tvNo.setVisibility(View.VISIBLE);
            list.removeFooterView(listFooter);
        } else {
            tvNo.setVisibility(View.GONE);
        }
    }

    /**
     * 获取当前页面实例
     */
    public static AStockInfoListFragment createFragment(String symbols,int titleId,String typeList,String typeContent){
        // typeList and typeContent are request paths, such as the news list and news info paths
        // set by AStockInfoFragment.
        Bundle arguments = new Bundle();
        arguments.putString(SYMBOLS_KEY, symbols);
        arguments.putInt(TITLE_KEY,titleId);
        arguments.putString(TYPE_LIST_KEY,typeList);
        arguments.putString(TYPE_CONTENT_KEY,typeContent);
        AStockInfoListFragment f = new AStockInfoListFragment();
        f.setArguments(arguments);
        return f;
    }
}
