/*
 * Shows a two-pane stock list whose rows arrive only through switchData, with refresh, load-more,
 * paging and column sorting all switched off. The left adapter draws name, code and a 1-based
 * serial number, and the right adapter draws the remaining columns. Vertical touches are shared
 * with an outer scroll container. setSlide must be called first to hand over that container's
 * TouchInterceptHelper. After that, scrolling this list back to its top returns gesture
 * interception to the outer container.
 */
package com.cyvivio.app.main.market.feature.fragment;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.feature.adapter.DataSpeakStockLeftAdapter;
import com.cyvivio.app.main.market.feature.adapter.DataSpeakStockRightAdapter;
import com.cyvivio.app.main.market.feature.entity.DataSpeakingStockBean;
import com.cyvivio.app.main.market.fragment.AbsBaseStockQuoteFragment;
import com.cyvivio.app.main.market.widget.NewNestedScrollView;
import com.cyvivio.app.main.market.widget.TouchInterceptHelper;
import com.cyvivio.app.widget.RefreshAndLoadView;
import com.cyvivio.app.widget.quote.LeftAdapter;
import com.cyvivio.app.widget.quote.RightAdapter;
import com.cyvivio.app.widget.quote.TitleCell;
import com.cyvivio.common.BUtils;

import dz.astock.gdd.R;

import java.util.List;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

public class DataSpeakStockListFrament extends AbsBaseStockQuoteFragment<DataSpeakingStockBean> {

    DisplayMetrics dm;

    @Override
    protected void initChildData() {
        dm = getResources().getDisplayMetrics();
        ((TextView)mMyRootView.findViewById(R.id.first_title_id)).setPadding(0,0,0,0);
        // Refresh is removed here because onRefresh does nothing. The inner scroll view starts
        // without intercepting touches until setSlide turns interception on.
        removeRefreshView();
        mSyncScrollView.getTouchInterceptHelper().setNeedIntercept(false);
    }

    @Override
    protected boolean loadMoreEnable() {
        return false;
    }

    @Override
    protected boolean needFirstTitleSort() {
        return false;
    }

    @Override
    protected int getTitleStringArrayId() {
        return com.cyvivio.R.array.data_speak_stock_titles;
    }

    @Override
    protected LeftAdapter<DataSpeakingStockBean> createLeftAdapter() {
        // Each left cell hides the mark icon and shows the serial number, using theme colours for
        // the name and code text.
        return new DataSpeakStockLeftAdapter(mActivity,this){
            @Override
            protected boolean handleConvertItemView(LeftViewHold leftHold, DataSpeakingStockBean cell) {

                TextView stockNameTv = (TextView)leftHold.itemView.findViewById(R.id.title_id);
                TextView stockCodeTv = (TextView)leftHold.itemView.findViewById(com.cyvivio.R.id.code_id);

                ImageView markTv = (ImageView)leftHold.itemView.findViewById(com.cyvivio.R.id.mark_id);
                TextView serialNumberTv = (TextView) leftHold.itemView.findViewById(com.cyvivio.R.id.tv_serial_number);
                serialNumberTv.setVisibility(View.VISIBLE);
                markTv.setVisibility(View.GONE);
                stockNameTv.setTextColor(BUtils.getColorByAttr(DataSpeakStockListFrament.this.mActivity,com.cyvivio.R.attr.market_hk_hshk_list_item_name));
                stockCodeTv.setTextColor(BUtils.getColorByAttr(DataSpeakStockListFrament.this.mActivity,com.cyvivio.R.attr.market_hk_hshk_list_item_code));
                stockNameTv.setText(cell.getStockName());
                stockCodeTv.setText(cell.getStockCode());
                // The serial number is the row's position found with lastIndexOf plus one, so the
                // first row shows "1". Rows that are equal by equals() all show the number of the
                // last matching row.
                serialNumberTv.setText(getList().lastIndexOf(cell)+1 +"");
                return true;
            }
        };
    }

    @Override
    protected RightAdapter<DataSpeakingStockBean> createRightAdapter() {
        return new DataSpeakStockRightAdapter(mActivity, this);
    }

    @Override
    public void onRefresh(RefreshAndLoadView refreshAndLoadView) {
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is read from the right adapter, and the detail screen opens from
        // the row's market and code.
        DataSpeakingStockBean dataSpeakingStockBean = getRightAdapter().getItem(position);
        BaseStock baseStock = new BaseStock(dataSpeakingStockBean.getStockMarket(), dataSpeakingStockBean.getStockCode());
        StockDetailActivity.startMethod(mActivity,baseStock, 0);
    }

    @Override
    protected int needTitleSort(String title, int position) {
        // Returning -1 for every title keeps every column unsortable.
        return -1;
    }

    @Override
    public void onSort(TitleCell titleCell, String sortValue, int sortType) {
    }

    @Override
    public void onScrollChangedImpl(int l, int t, int oldl, int oldt) {
        super.onScrollChangedImpl(l, t, oldl, oldt);
        LogUtils.DEBUG.i("数据说话股票列表滚动中，scrollY:"+t);
        // When scrollY reaches 0 and an outer helper has been set, the list moves 2dp away from
        // the top. The outer helper then starts intercepting and this view stops, so further drags
        // move the outer container. Without setSlide the helper is null and nothing is handed
        // over.
        if (outTouchInterceptHelper!=null&&t==0){
            mSyncScrollView.smoothScrollTo(0, UIUtils.dp2px(mActivity,2));
            outTouchInterceptHelper.setNeedIntercept(true);
            mSyncScrollView.getTouchInterceptHelper().setNeedIntercept(false);
        }
    }

    public void switchData(List<DataSpeakingStockBean> dataSpeakingStockBeanList){
        // Replaces the shown rows in one call to the base updateList, passing false as its second
        // argument.
        updateList(dataSpeakingStockBeanList,false);
    }

    TouchInterceptHelper outTouchInterceptHelper;
    NewNestedScrollView outNestedScrollView;
    /**
     * isSlide alone decides whether the inner scroll view intercepts touches. The stored outer
     * helper is later used by onScrollChangedImpl.
     */
    public void setSlide(boolean isSlide,TouchInterceptHelper outTouchInterceptHelper,NewNestedScrollView outNestedScrollView){
        this.outTouchInterceptHelper =outTouchInterceptHelper;
        this.outNestedScrollView = outNestedScrollView;
        mSyncScrollView.getTouchInterceptHelper().setNeedIntercept(isSlide);
    }
    /**
     * Smooth-scrolls to 2dp first, then reports whether the content is taller than the viewport.
     * For example, a 900px child in a 600px view gives true. Equal heights or no child give false.
     */
    public boolean canScroll(){
        mSyncScrollView.smoothScrollTo(0, UIUtils.dp2px(mActivity,2));
        View child = mSyncScrollView.getChildAt(0);
        if (child!=null){
            int childHeight = child.getHeight();
            if (mSyncScrollView.getHeight() < childHeight){
                return true;
            }
        }else {
            return false;
        }
        return false;
    }

}
