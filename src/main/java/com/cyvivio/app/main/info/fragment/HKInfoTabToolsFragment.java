/*
 * Shows one category of tool-style articles as a paged card list inside the tools variant of the
 * info tabs. Arguments from createInfoTabFragment drive the first load, nested scrolling and the
 * load-more threshold, as in the plain news page. All loads go through requestCategoryContentList,
 * which uses pageIndex. Category 2021 is fetched from a separate special-info list, and its
 * ArticleInfo items are converted to InfoTabItemBean before reaching the fragment's own update
 * callbacks. Rows show an optional image and a reformatted time. A click opens
 * SpecialInfoContentActivity for items with a strId and the normal content screen otherwise.
 */
package com.cyvivio.app.main.info.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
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
import com.cyvivio.app.main.info.activity.SpecialInfoContentActivity;
import com.cyvivio.app.main.info.bean.ArticleInfo;
import com.cyvivio.app.main.info.bean.InfoTabItemBean;
import com.cyvivio.app.main.info.model.InfoModel;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.common.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.ImageUtils;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.IUpdatable;

public class HKInfoTabToolsFragment extends AbsRecyclerViewFragment<InfoTabItemBean> {

    /**
     * Argument keys shared with createInfoTabFragment; both sides must use the same strings.
     */
    private static final String CATEGORY_ID = "categoryId";
    private static final String NEED_REQUEST = "needRequest";
    private static final String CAN_RECYCLER_VIEW_SCROLL = "canRecyclerViewScroll";
    private static final String CAN_LOAD_MORE_MIN_COUNT = "canLoadMoreMinCount";
    public static final int COUNT = 20;
    private int categoryId;
    private View root;
    /**
     * One-based number of the page most recently requested, used by both request paths.
     */
    private int pageIndex = 1;
    private boolean needCallRequestWhilingCreating = true;
    private boolean canRecyclerViewScroll = true;
    private int canLoadMoreMinCount = COUNT;


    private FrameLayout recycle_view_root_layout_id;
    /**
     * Created with the fragment, so it already exists when initData issues the first request.
     */
    private final InfoModel mModel = new InfoModel();
    private final Map<String, Bitmap> bitmapCache = new ArrayMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null != root) {
            if (null != root.getParent()) {
                ViewGroup parent = (ViewGroup) root.getParent();
                parent.removeView(root);
            }
        } else {
            // Built once and reused. A view is detached from any old parent before being returned,
            // since it can have only one parent.
            root = super.onCreateView(inflater, container, savedInstanceState);
        }
        return root;
    }

    @Override
    protected void initData() {
        // Relies on root having been set in onCreateView before initData runs.
        recycle_view_root_layout_id = root.findViewById(R.id.recycle_view_root_layout_id);
        recycle_view_root_layout_id.setBackgroundColor(UIUtils.getColorByAttr(mActivity, R.attr.home_tool_background));
        getArgument();
        mRecyclerView.setNestedScrollingEnabled(canRecyclerViewScroll);
        mRecyclerView.setFocusable(false);
        // Adds 10 dp of horizontal padding on each side of the list and none vertically.
        mRecyclerView.setPadding(
                UIUtils.dp2px(mActivity, 10),
                0,
                UIUtils.dp2px(mActivity, 10),
                0
        );
        if (needCallRequestWhilingCreating) {
            showLoadingState();
            requestCategoryContentList();
        }
        // Reapplied because the adapter may have been built before getArgument updated the field
        // from its COUNT default.
        if (null != mAdapter) {
            mAdapter.setCanLoadMoreMinCount(canLoadMoreMinCount);
        }
    }

    /**
     * Yields 1 when the language choice picks the first (traditional) option, otherwise 0.
     */
    private int getFontType() {
        return NumberUtils.toInt(ThemeUtil.getLanguageNameFor(getContext(), "1", "0"));
    }

    private void getArgument() {
        Bundle bundle = getArguments();
        if (null != bundle) {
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
                        return LayoutInflater.from(getContext()).inflate(R.layout.item_home_tools,
                                viewGroup, false);
                    }

                    @Override
                    public void onBindViewHolder(SimpleViewHolder holder, InfoTabItemBean newListBean, int i) {
                        TextView titleView = holder.getView(R.id.tool_title_id);
                        TextView timeView = holder.getView(R.id.tool_time_id);

                        ImageView headView = holder.getView(R.id.tool_head_id);
                        titleView.setText(newListBean.title);
                        // Converts the server time from the dashed date-and-time pattern to dots,
                        // with " - " between date and time.
                        timeView.setText(DateTimeUtils.formatDate(newListBean.time, "yyyy-MM-dd HH:mm:ss",
                                "yyyy.MM.dd - HH:mm:ss"));
                        // Rows are recycled, so the image is cleared when an item has none;
                        // otherwise a previous row's picture would remain.
                        if (!TextUtils.isEmpty(newListBean.img)) {
                            ImageUtils.displayNormalImage(mActivity, newListBean.img, headView);
                        } else {
                            headView.setImageDrawable(null);
                        }
                    }
                });

        adapter.setCanLoadMoreMinCount(canLoadMoreMinCount);
        adapter.setOnItemClickListener(
                (OnItemClickListener<InfoTabItemBean>) (holder, t, i) -> {
                    // A non-empty strId marks an article from the special list and routes it to
                    // SpecialInfoContentActivity; other items open the default content screen.
                    if (!TextUtils.isEmpty(t.strId)) {
                        HKInfoContentActivity.startActivity(getContext(), t, SpecialInfoContentActivity.class);
                    } else {
                        HKInfoContentActivity.startActivity(getContext(), t);
                    }
                });

        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new LinearLayoutColorDivider(getContext(), R.attr.info_list_item_divide, R.dimen.divide_height, LinearLayoutManager.VERTICAL);
    }

    @Override
    protected void requestMoreData(InfoTabItemBean bean) {
        // Advances before requesting, so the first load-more asks for page 2.
        pageIndex++;
        requestCategoryContentList();
    }

    @Override
    protected void onUpdateChanged(List<InfoTabItemBean> arrayList, int code, boolean what) {
        // Posted so the measured height is read after layout with the new data.
        post(() -> Log.d("HKInfoTab", "height=" + mRecyclerView.getMeasuredHeight()));
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 1 on either request path.
        pageIndex = 1;
        requestCategoryContentList();
    }

    @Override
    protected void onFragmentShown(boolean ready) {
        super.onFragmentShown(ready);
        // When not ready, the else branch retries after 500 ms with isInitDone. Once ready, a page
        // that skipped its first request loads only while it still has no data.
        if (ready) {
            if (!needCallRequestWhilingCreating && !hasData()) {
                showLoadingState();
                requestCategoryContentList();
            }
        } else {
            //延迟调用这个方法
            post(() -> onFragmentShown(isInitDone), 500);
        }
    }

    private void requestCategoryContentList() {
        // Category 2021 is not fetched by id. It uses the special-info list with the same page
        // number and size.
        if (categoryId == 2021) {
            //这里其实是获取特殊类型
            mModel.requestSpecialInfoList(pageIndex, COUNT, new IUpdatable<ArticleInfo>() {
                @Override
                public void onUpdateDataList(List<ArticleInfo> list, int i, String s) {
                    // Each ArticleInfo is converted in order, so the adapter receives the same
                    // InfoTabItemBean type as the regular path.
                    final List<InfoTabItemBean> articles = new ArrayList<>(list.size());
                    for (ArticleInfo articleInfo : list) {
                        articles.add(articleInfo.toTabBean());
                    }
                    // Forwards to the fragment's own callback, so paging and empty-state handling
                    // behave as in the regular category path.
                    HKInfoTabToolsFragment.this.onUpdateDataList(articles, i, s);
                }

                @Override
                public void onUpdateEmptyList(String s) {
                    // Empty and error results are passed straight through unchanged.
                    HKInfoTabToolsFragment.this.onUpdateEmptyList(s);
                }

                @Override
                public void onUpdateError(int i, String s) {
                    HKInfoTabToolsFragment.this.onUpdateError(i, s);
                }
            });
        } else {
            // The fragment itself receives the results of the regular category request.
            mModel.requestCategoryContentList(categoryId, pageIndex, COUNT, getFontType(), HKInfoTabToolsFragment.this);
        }
    }

    /**
     * Stores the page options as arguments; getArgument restores them in initData.
     */
    public static HKInfoTabToolsFragment createInfoTabFragment(int categoryId, boolean needCallRequest,
                                                               boolean canRecyclerViewScroll, int canLoadMoreMinCount) {
        HKInfoTabToolsFragment tabFragment = new HKInfoTabToolsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CATEGORY_ID, categoryId);
        bundle.putBoolean(NEED_REQUEST, needCallRequest);
        bundle.putBoolean(CAN_RECYCLER_VIEW_SCROLL, canRecyclerViewScroll);
        bundle.putInt(CAN_LOAD_MORE_MIN_COUNT, canLoadMoreMinCount);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }
}
