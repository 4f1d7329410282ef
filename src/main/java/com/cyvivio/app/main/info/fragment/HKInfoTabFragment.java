/*
 * Shows one news category as a paged list inside the info tabs. The arguments from
 * createInfoTabFragment set the category, whether to load at creation, nested scrolling and the
 * load-more threshold. initData reads them and either loads right away or leaves the first load to
 * onFragmentShown. pageIndex is the shared page cursor: requestMoreData advances it, onRefresh
 * resets it to 1, and every request passes this fragment as the result callback. Tapping a row
 * opens HKInfoContentActivity for that item.
 */
package com.cyvivio.app.main.info.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.base.recycler.AbsRecyclerViewAdapter;
import com.cyvivio.app.base.recycler.AbsRecyclerViewFragment;
import com.cyvivio.app.base.recycler.IViewHolder;
import com.cyvivio.app.base.recycler.LinearLayoutColorDivider;
import com.cyvivio.app.base.recycler.SimpleRecyclerViewAdapter;
import com.cyvivio.app.base.recycler.SimpleViewHolder;
import com.cyvivio.app.main.info.activity.HKInfoContentActivity;
import com.cyvivio.app.main.info.bean.InfoTabItemBean;
import com.cyvivio.app.main.info.model.InfoModel;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.common.listener.OnItemClickListener;

import java.util.List;

import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.UIUtils;

public class HKInfoTabFragment extends AbsRecyclerViewFragment<InfoTabItemBean> {

    /**
     * Argument keys written by createInfoTabFragment and read back in getArgument; both sides must
     * use the same strings.
     */
    private static final String CATEGORY_ID = "categoryId";
    private static final String NEED_REQUEST = "needRequest";
    private static final String CAN_RECYCLER_VIEW_SCROLL = "canRecyclerViewScroll";
    private static final String CAN_LOAD_MORE_MIN_COUNT = "canLoadMoreMinCount";
    /**
     * Page size sent with every request, and also the default load-more minimum.
     */
    public static final int COUNT = 20;
    private int categoryId;
    private View root;
    private InfoModel mModel;
    /**
     * One-based number of the page most recently requested.
     */
    private int pageIndex = 1;
    private boolean needCallRequestWhilingCreating = true;
    private boolean canRecyclerViewScroll = true;
    /**
     * Handed to the adapter. HKInfoFragment passes 40 for these pages.
     */
    private int canLoadMoreMinCount = COUNT;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the view built the first time. The view is detached from its old parent first,
        // because a View can have only one parent and re-adding it would throw.
        if (null != root) {
            if (null != root.getParent()) {
                ViewGroup parent = (ViewGroup) root.getParent();
                parent.removeView(root);
            }
        } else {
            root = super.onCreateView(inflater, container, savedInstanceState);
        }
        return root;
    }

    @Override
    protected void initData() {
        // Arguments must be read before the flags below are used.
        getArgument();
        mModel = new InfoModel();
        // With nested scrolling off, an enclosing scroll container handles the scrolling.
        mRecyclerView.setNestedScrollingEnabled(canRecyclerViewScroll);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setBackgroundColor(UIUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_info_hk_news_bg));
        if (needCallRequestWhilingCreating) {
            showLoadingState();
            mModel.requestCategoryContentList(categoryId, pageIndex, COUNT, getFontType(), HKInfoTabFragment.this);
        }
        // Reapplied here because the adapter may have been created before getArgument ran, when
        // the field still held COUNT.
        if (null != mAdapter) {
            mAdapter.setCanLoadMoreMinCount(canLoadMoreMinCount);
        }
    }

    /**
     * Returns 1 when the language choice picks the first (traditional) option, otherwise 0, by
     * parsing the chosen string.
     */
    private int getFontType() {
        return NumberUtils.toInt(ThemeUtil.getLanguageNameFor(getContext(), "1", "0"));
    }

    private void getArgument() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // With no key stored, getInt yields 0 for the category.
            categoryId = bundle.getInt(CATEGORY_ID);
            needCallRequestWhilingCreating = bundle.getBoolean(NEED_REQUEST, true);
            canRecyclerViewScroll = bundle.getBoolean(CAN_RECYCLER_VIEW_SCROLL, true);
            canLoadMoreMinCount = bundle.getInt(CAN_LOAD_MORE_MIN_COUNT, COUNT);
        }
    }

    @Override
    protected AbsRecyclerViewAdapter<InfoTabItemBean, ? extends RecyclerView.ViewHolder> createRecyclerViewAdapter() {
        SimpleRecyclerViewAdapter<InfoTabItemBean> adapter = new SimpleRecyclerViewAdapter<>(
                getContext(), null,
                new IViewHolder<InfoTabItemBean>() {
                    @Override
                    public View onCreateView(ViewGroup viewGroup, int i) {
                        return LayoutInflater.from(getContext()).inflate(R.layout.item_hk_stock_news,
                                viewGroup, false);
                    }

                    @Override
                    public void onBindViewHolder(SimpleViewHolder holder, InfoTabItemBean newListBean, int i) {
                        Context mContext = holder.itemView.getContext();

                        TextView titleView = holder.getView(R.id.title);
                        TextView timeView = holder.getView(R.id.time);
                        TextView sourceTextView = holder.getView(R.id.source_id);
                        View view = holder.getView(R.id.item_root_layout_id);
                        // Colors are resolved from theme attributes on each bind, so rows follow
                        // the current theme.
                        titleView.setTextColor(BUtils.getColorByAttr(mContext, R.attr.market_stock_detail_info_hk_news_title));
                        timeView.setTextColor(BUtils.getColorByAttr(mContext, R.attr.market_stock_detail_info_hk_news_subtitle));
                        sourceTextView.setTextColor(BUtils.getColorByAttr(mContext, R.attr.market_stock_detail_info_hk_news_subtitle));
                        view.setBackgroundColor(BUtils.getColorByAttr(mContext, R.attr.market_stock_detail_info_hk_news_bg));


                        titleView.setText(newListBean.title);
                        // The source line is hidden on every row; only the title and time are
                        // shown.
                        sourceTextView.setVisibility(View.GONE);
                        timeView.setText(newListBean.time);

                    }
                });

        adapter.setCanLoadMoreMinCount(canLoadMoreMinCount);
        adapter.setOnItemClickListener(
                (OnItemClickListener<InfoTabItemBean>) (holder, t, i) -> {
                    HKInfoContentActivity.startActivity(getContext(), t);
                });

        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new LinearLayoutColorDivider(getContext(), R.attr.info_list_item_divide, R.dimen.divide_height, LinearLayoutManager.VERTICAL);
    }

    @Override
    protected void requestMoreData(InfoTabItemBean bean) {
        // Advances before requesting, so the first load-more asks for page 2, the next for page 3,
        // each of COUNT items.
        pageIndex++;
        mModel.requestCategoryContentList(categoryId, pageIndex, COUNT, getFontType(), HKInfoTabFragment.this);
    }

    @Override
    protected void onUpdateChanged(List<InfoTabItemBean> arrayList, int code, boolean what) {
        // Posted so the height is read after the list has been laid out with the new data.
        post(() -> Log.d("HKInfoTab", "height=" + mRecyclerView.getMeasuredHeight()));
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh restarts from page 1.
        pageIndex = 1;
        mModel.requestCategoryContentList(categoryId, pageIndex, COUNT, getFontType(), HKInfoTabFragment.this);
    }

    @Override
    protected void onFragmentShown(boolean ready) {
        super.onFragmentShown(ready);
        // When ready is false, the else branch calls this again after 500 ms with isInitDone,
        // repeating until init is done. Once ready, a page created without an immediate request
        // loads only while it still has no data, so revisiting a tab does not reload it.
        if (ready) {
            if (!needCallRequestWhilingCreating && !hasData()) {
                showLoadingState();
                mModel.requestCategoryContentList(categoryId, pageIndex, COUNT, getFontType(), HKInfoTabFragment.this);
            }
        } else {
            //延迟调用这个方法
            post(() -> onFragmentShown(isInitDone), 500);
        }
    }

    /**
     * Packs the page options into arguments so they survive the fragment being recreated;
     * getArgument reads them in initData.
     */
    public static HKInfoTabFragment createInfoTabFragment(int categoryId, boolean needCallRequest,
                                                          boolean canRecyclerViewScroll, int canLoadMoreMinCount) {
        HKInfoTabFragment tabFragment = new HKInfoTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CATEGORY_ID, categoryId);
        bundle.putBoolean(NEED_REQUEST, needCallRequest);
        bundle.putBoolean(CAN_RECYCLER_VIEW_SCROLL, canRecyclerViewScroll);
        bundle.putInt(CAN_LOAD_MORE_MIN_COUNT, canLoadMoreMinCount);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }
}
