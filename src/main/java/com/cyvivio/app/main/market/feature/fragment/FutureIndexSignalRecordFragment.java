/*
 * Shows signal records in a pull-to-refresh list, fetched from FutureIndexPresenter in pages of
 * COUNT items, with this fragment passed as the result listener. initData creates the presenter
 * and loads the first page, so refresh and load-more depend on it having run. Load-more passes the
 * number of records already in the adapter as the offset, and refresh starts again from 0.
 */
package com.cyvivio.app.main.market.feature.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.base.recycler.AbsRecyclerViewAdapter;
import com.cyvivio.app.base.recycler.AbsRecyclerViewFragment;
import com.cyvivio.app.base.recycler.SpaceItemDecoration;
import com.cyvivio.app.main.market.feature.adapter.FISignalRecordAdapter;
import com.cyvivio.app.main.market.feature.entity.FISignalRecord;
import com.cyvivio.app.main.market.feature.presenter.FutureIndexPresenter;

import net.valvarex.toolkit.UIUtils;

public class FutureIndexSignalRecordFragment extends AbsRecyclerViewFragment<FISignalRecord> {
    /**
     * Page size requested on each load.
     */
    private static final int COUNT = 20;
    private FutureIndexPresenter mPresenter;
    @Override
    protected void initData() {
        mMyRootView.findViewById(R.id.recycle_view_root_layout_id)
                .setBackgroundColor(UIUtils.getColorByAttr(getContext(), R.attr.future_trigger_bg));
        mSwipeRefreshLayout.setBackgroundColor(UIUtils
                .getColorByAttr(getContext(), R.attr.future_trigger_signal_record_item_bg));
        mPresenter = new FutureIndexPresenter();
        request(0);
    }

    @Override
    protected AbsRecyclerViewAdapter<FISignalRecord, ? extends RecyclerView.ViewHolder>
    createRecyclerViewAdapter() {
        return new FISignalRecordAdapter(getContext(), null);
    }

    /**
     * The item passed in is not used. The next page starts after the records already held, e.g. at
     * 40 after two full pages.
     */
    @Override
    protected void requestMoreData(FISignalRecord data) {
        // 获取更多
        request(mAdapter.getDataCount());
    }

    @Override
    public void onRefresh() {
        request(0);
    }

    /**
     * Despite its name, lastId is a record offset, 0 for the first page.
     */
    private void request(int lastId){
        mPresenter.queryRecordList(mPresenter.getSessionCode(), lastId, COUNT, this);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Zero spacing on all sides, so rows sit directly against each other.
        return new SpaceItemDecoration(0,0,0,0);
    }
}
