/*
 * Shows a paged, sortable list of hot items for one hot type, which is read from the "type"
 * argument. request builds a one-entry SparseArray keyed by that type, holding a Parameter with
 * begin, count, sort field and direction. It passes the array to a HotMorePresenter created on
 * first use. The callback sends the list stored under the type to onUpdateDataList, or reports an
 * empty list. Left cells show a translated name with a collect icon. Subclasses can change the
 * icon's visibility and the row-click behaviour. The presenter is disconnected when the fragment
 * detaches.
 */
package com.cyvivio.app.main.market.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.cyvivio.R;
import com.cyvivio.app.entity.HotStock;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.adapter.MoreHotRightAdapter;
import com.cyvivio.app.main.market.presenter.CompositePresenter;
import com.cyvivio.app.main.market.presenter.HotMorePresenter;
import com.cyvivio.app.main.market.quotation.Parameter;
import com.cyvivio.app.main.market.quotation.SymbolMark;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.util.TransferUtils;
import com.cyvivio.app.widget.quote.AbsSimpleLeftAdapter;
import com.cyvivio.app.widget.quote.LeftAdapter;
import com.cyvivio.app.widget.quote.RightAdapter;
import com.cyvivio.common.BUtils;
import com.cyvivio.util.AppManager;

import java.util.List;

/**
 * 功能描述:查看更多
 */

public class MoreHotStockQuoteFragment extends AbsListStockQuoteFragment<HotStock> {
    /**
     * Read from the arguments in setPresenter. It keys the request map and decides which
     * HotMorePresenter constructor is used.
     */
    private int mHotType;
    private HotMorePresenter mPresenter;

    /**
     * The start offset of the latest request, copied into each Parameter that getParameter builds.
     */
    private int mBegin = 0;

    @Override
    protected void initChildData() {
        // The default sort is set before super.initChildData, so the base setup starts from sort
        // type 208 with desc 1.
        mField.setSortType(208);
        mField.setDesc(1);
        super.initChildData();
    }

    @Override
    protected int getTitleStringArrayId() {
        return R.array.hot_titles;
    }

    @Override
    protected int getShowOtherColCount() {
        return 3;
    }

    @Override
    protected boolean needFirstTitleSort() {
        return true;
    }

    @Override
    public void updatePushList(List<Symbol> cells) {

    }

    @Override
    protected List<SymbolMark> createPushStockList(List<HotStock> data) {
        return null;
    }

    @Override
    protected LeftAdapter<HotStock> createLeftAdapter() {
        return new AbsSimpleLeftAdapter<HotStock>(mActivity, this) {
            @Override
            protected boolean handleConvertItemView(final LeftAdapter.LeftViewHold holder, final HotStock cell) {
                String name = TransferUtils.transferName(mContext, cell.BlockName, cell.BlockName_T, cell.BlockName);
                // When the name cannot be resolved, the cell shows "--" instead of an empty name.
                if (TextUtils.isEmpty(name)) {
                    name = "--";
                }

                getHelper().setNameCodePadding(holder.itemView, BUtils.dp2px(10), 0, 0, 0);
                getHelper().handleItemView(holder.itemView, name, null, null);

                ImageView mAdd = holder.itemView.findViewById(R.id.ai_strategy_add_optional_id);
                mAdd.setVisibility(View.VISIBLE);
                mAdd.setImageResource(R.mipmap.icon_block_collect);
                // The icon's final visibility comes from isVisibleLeftImageView, which returns
                // true here and may be overridden by subclasses.
                mAdd.setVisibility(MoreHotStockQuoteFragment.this.isVisibleLeftImageView() ? View.VISIBLE : View.GONE);

                // Row clicks on the left column go to firstOnClick, which does nothing in this
                // class.
                holder.itemView.setOnClickListener(v -> MoreHotStockQuoteFragment.this.firstOnClick(cell));
                return true;
            }
        };
    }

    /**
     * A hook for subclasses to hide the collect icon in every left row.
     */
    protected boolean isVisibleLeftImageView() {
        return true;
    }

    protected void firstOnClick(HotStock cell) {

    }

    @Override
    protected RightAdapter<HotStock> createRightAdapter() {
        return new MoreHotRightAdapter(mActivity, this);
    }

    @Override
    public void setPresenter() {
        // With no arguments, or no "type" key, mHotType stays 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mHotType = arguments.getInt("type");
        }
    }

    @Override
    protected void request(final int begin, final int count) {
        // begin is stored before getParameter runs, because getParameter reads mBegin.
        this.mBegin = begin;
        SparseArray<Parameter> map = new SparseArray<>(1);
        Parameter parameter = getParameter();
        // The caller's count replaces the getRequestCount value that getParameter set.
        parameter.count = count;
        map.put(mHotType, parameter);
        // The presenter is created once, on the first request, and reused for later pages. Which
        // constructor is used depends on AppManager's isHSBlockID test of the type.
        if (mPresenter == null) {
            if (AppManager.INSTANCE.isHSBlockID(mHotType)) {
                mPresenter = new HotMorePresenter(mHotType);
            } else {
                mPresenter = new HotMorePresenter();
            }
        }
        mPresenter.requestHotSymbolList(map, new CompositePresenter.IHotComposite() {
            @Override
            public void onUpdateHotSymbolList(int type, SparseArray<List<HotStock>> data, int errorCode) {
                // A non-empty result array is passed on as the list stored under type, with error
                // code 0. An empty array reports "no data".
                if (data.size() > 0) {
                    MoreHotStockQuoteFragment.this.onUpdateDataList(data.get(type), 0, "");
                } else {
                    MoreHotStockQuoteFragment.this.onUpdateEmptyList("no data");
                }
            }

            @Override
            public Context getViewContext() {
                // Falls back to the application context when the fragment has no activity.
                return mActivity != null ? mActivity : BUtils.getApp();
            }

            @Override
            public int getListSize() {
                return MoreHotStockQuoteFragment.this.getCount();
            }
        });
    }

    @Override
    protected int getRequestCount() {
        // Doubles the base page size; for example, a base of 20 requests 40 rows.
        return super.getRequestCount() * 2;
    }

    @Override
    public void onUpdateDataList(List<HotStock> data, int errorCode, String msg) {
        super.onUpdateDataList(data, errorCode, msg);
    }

    private Parameter getParameter() {
        Parameter parameter = new Parameter();
        parameter.count = getRequestCount();
        parameter.getQuote = 1;
        parameter.begin = mBegin;
        parameter.desc = mField.getDesc() ;
        parameter.sortFieldType = mField.getSortType();
        return parameter;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        disconnect();
    }

    public void disconnect(){
        if(mPresenter!=null)
            mPresenter.disconnect();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The detail screen receives the visible window and the clicked row. For example, first
        // visible row 5 with 10 visible rows gives start 5, count 15.
        int start = getFirstVisiblePosition();
        int count = start + getVisibleCount();
        StockDetailActivity.start(mActivity, parent, start, count, position,"MoreHotIndustry");
    }
}
