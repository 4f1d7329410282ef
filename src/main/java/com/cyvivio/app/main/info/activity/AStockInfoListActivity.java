/*
 * Lists A-share news for a set of symbols and opens a tapped item in AStockInfoContentActivity.
 * The list request type, content request type, symbols and title resource arrive as extras from
 * startActivity. initData creates the presenter and requests the list, and newsSuccess fills a
 * ListView. The same symbols and the content type are forwarded to the detail screen.
 */
package com.cyvivio.app.main.info.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseActivity;
import com.cyvivio.app.main.info.adapter.AStockInfoListAdapter;
import com.cyvivio.app.main.info.bean.AStockInfoListBean;
import com.cyvivio.app.main.info.contract.AStockInfoListContract;
import com.cyvivio.app.main.info.presenter.AStockInfoListPresenter;

public class AStockInfoListActivity extends BaseActivity implements AStockInfoListContract.View {


    public static final String SYMBOLS_KEY = "symbols";
    public static final String TOKEN_KEY = "token";
    public static final String TYPE_LIST_KEY = "typelist";
    public static final String TYPE_CONTENT_KEY = "typecontent";
    public static final String TITLE_KEY = "name";

    private AStockInfoListContract.Presenter presenter;
    private String symbols;
    private String typeList;
    private String typeContent;
    private String token;
    /**
     * String resource id for the title; it is 0 when the extra is absent.
     */
    private int titleId;

    private ListView list;
    private AStockInfoListAdapter adapter;
    private AStockInfoListBean newsBean;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_newlist;
    }

    @Override
    protected void initView() {
        getIntentData();
        list = findViewById(R.id.list);

        setCenterTitle(titleId);
        setBtnBack();
    }

    @Override
    protected void initData() {
        AStockInfoListPresenter presenter = new AStockInfoListPresenter(this);
        // A page count of 99 is set before the presenter is stored and the request is sent.
        presenter.setPageCount(99);
        setPresenter(presenter);
        getNews();
    }

    @Override
    public void setPresenter(AStockInfoListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    private void getIntentData() {
        Intent intent = getIntent();
        symbols = intent.getStringExtra(SYMBOLS_KEY);
        token = intent.getStringExtra(TOKEN_KEY);
        typeList = intent.getStringExtra(TYPE_LIST_KEY);
        typeContent = intent.getStringExtra(TYPE_CONTENT_KEY);
        titleId = intent.getIntExtra(TITLE_KEY, 0);
    }

    private void getNews() {
        presenter.requestAStockInfoList(typeList, symbols);
    }


    @Override
    public void newsSuccess(AStockInfoListBean resultBean) {
        // Only the first result is kept; later results neither replace newsBean nor rebuild the
        // adapter.
        if (newsBean == null) {
            newsBean = resultBean;
        }
        setAdapter();
    }

    private void setAdapter() {
        // The adapter and the click listener are created once, on the first result.
        if (adapter == null) {
            adapter = new AStockInfoListAdapter(this, newsBean.getList());
            list.setAdapter(adapter);
            setListener();
        }
    }

    private void setListener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes newsBean's list, the same list the adapter was built from,
                // so the tapped row and the opened item match.
                AStockInfoListBean.DataBean data = newsBean.getList().get(position);
                AStockInfoContentActivity.startActivity(AStockInfoListActivity.this, data.getId(), symbols, typeContent);
            }
        });
    }

    /**
     * newsName is a string resource id and is used as the centre title.
     */
    public static void startActivity(Context context, String symbols, String typeList, String typeContent, int newsName) {
        Intent intent = new Intent(context, AStockInfoListActivity.class);
        intent.putExtra(SYMBOLS_KEY, symbols);
        intent.putExtra(TYPE_LIST_KEY, typeList);
        intent.putExtra(TYPE_CONTENT_KEY, typeContent);
        intent.putExtra(TITLE_KEY, newsName);
        context.startActivity(intent);
    }

}
