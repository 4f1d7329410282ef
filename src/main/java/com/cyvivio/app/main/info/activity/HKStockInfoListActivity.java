/*
 * Paged list of stock news for one code, category and market, opened through startActivity with
 * those three values as extras. On start and on every refresh it asks the presenter for page 1.
 * When the base list asks for more it requests the next page, and each result goes to
 * onUpdateDataList. Tapping a row opens HKStockInfoContentActivity with that item's id.
 */
package com.cyvivio.app.main.info.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.base.recycler.AbsRecyclerViewActivity;
import com.cyvivio.app.base.recycler.AbsRecyclerViewAdapter;
import com.cyvivio.app.main.info.adapter.RVHKStockInfoListAdapter;
import com.cyvivio.app.main.info.bean.HKStockInfoListBean;
import com.cyvivio.app.main.info.contract.HKStockInfoListContract;
import com.cyvivio.app.main.info.presenter.HKStockInfoListPresenter;
import com.cyvivio.common.ThemeUtil;

import net.valvarex.toolkit.CommonUtils;

public class HKStockInfoListActivity extends AbsRecyclerViewActivity<HKStockInfoListBean.NewListBean> implements HKStockInfoListContract.View {

    public static final String CODE_KEY = "code";
    public static final String TYPE_KEY = "model_type";
    public static final String MARKET_KEY = "market";


    /**
     * Page counter starting at 1: reset by onRefresh and advanced by requestMoreData before each
     * request.
     */
    private int pageIndex = 1;
    /**
     * Page size sent with each request; the adapter's load-more minimum uses the same 10.
     */
    private final int pageCount = 10;

    private HKStockInfoListContract.Presenter presenter;

    private String categoryId;
    private String code;
    private int market;

    @Override
    protected void initContentView(View contentView) {
        super.initContentView(contentView);
        setTitle(R.string.more_news);
    }

    @Override
    protected void initContentData() {
        getIntentData();
        setPresenter(new HKStockInfoListPresenter(this));
        onRefresh();
    }


    private void getIntentData() {
        Intent intent = getIntent();
        if(intent != null){
            code = intent.getStringExtra(CODE_KEY);
            categoryId = intent.getStringExtra(TYPE_KEY);
            // Market defaults to 0 when the extra is absent; missing string extras stay null and
            // are sent as null.
            market = intent.getIntExtra(MARKET_KEY,0);
        }

    }

    @Override
    protected AbsRecyclerViewAdapter<HKStockInfoListBean.NewListBean, ? extends RecyclerView.ViewHolder> createRecyclerViewAdapter() {
        // Starts with no data; rows arrive later through onUpdateDataList.
        RVHKStockInfoListAdapter adapter = new RVHKStockInfoListAdapter(this,null);
        adapter.setOnItemClickListener((holder, data, position) -> {
            HKStockInfoContentActivity.startActivity(this,data.getNewID());
        });
        return adapter;
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // The presenter turns the market number into the request's type value before each call,
        // here and in requestMoreData.
        int type = HKStockInfoListPresenter.getStockType(market);
        presenter.requestHKStockInfoList(categoryId,type, ThemeUtil.getLanguageForRequest(this),code,pageIndex,pageCount);
    }

    @Override
    protected void requestMoreData(HKStockInfoListBean.NewListBean newListBean) {
        pageIndex++;
        int type = HKStockInfoListPresenter.getStockType(market);
        presenter.requestHKStockInfoList(categoryId,type, ThemeUtil.getLanguageForRequest(this),code,pageIndex,pageCount);
    }

    @Override
    public void setPresenter(HKStockInfoListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessage(String msg) {
        // The toast is posted with runOnUiThread so this callback can be made from any thread.
        runOnUiThread(() -> CommonUtils.showToast(mActivity,msg));

    }

    @Override
    public void newsSuccess(HKStockInfoListBean hkStockNewsBean) {
        onUpdateDataList(hkStockNewsBean.getNewList(),0,null);
    }


    public static void startActivity(Context context,String code,String type,int market){
        Intent intent =  new Intent(context,HKStockInfoListActivity.class);
        intent.putExtra(CODE_KEY,code);
        intent.putExtra(TYPE_KEY,type);
        intent.putExtra(MARKET_KEY,market);
        context.startActivity(intent);
    }
}
