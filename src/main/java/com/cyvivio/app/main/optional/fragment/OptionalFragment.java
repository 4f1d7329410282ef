/*
 * Runs the watchlist page: it loads the user's stock groups, builds two group selectors from them,
 * and shows the stocks of the selected group with live quote updates. The first selector is a
 * scrollable row of underlined titles and the second is a TabLayout. Both selectors and the view
 * model's group lookups share `checkedPosition` as the index of the current group. `setPresenter`
 * (called from `initData`) creates the view model, and results come back through its LiveData
 * observers. Those observers only apply results that match the group at `checkedPosition`, then
 * switch between the empty and list child fragments and re-register the quote push for the rows
 * shown. Local broadcasts about group and stock edits rebuild the selectors or reload the current
 * group.
 */
package com.cyvivio.app.main.optional.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.quotation.CleanContract;
import com.cyvivio.app.main.market.quotation.CleanDataBroadcastReceiver;
import com.cyvivio.app.main.market.quotation.CleanUnlimitedAdapter;
import com.cyvivio.app.main.market.quotation.SymbolMark;
import com.cyvivio.app.main.market.quotation.WebSocketContract;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.util.LoadingHelper;
import com.cyvivio.app.main.market.util.PushHelper;
import com.cyvivio.app.main.optional.activity.OptionalEditActivity;
import com.cyvivio.app.main.optional.entity.NewOptionalGroup;
import com.cyvivio.app.main.optional.entity.OptionalBean;
import com.cyvivio.app.main.optional.presenter.IViewContract;
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter;
import com.cyvivio.app.main.optional.presenter.OptionalContract;
import com.cyvivio.app.main.optional.presenter.SimpleNewOptionalContract;
import com.cyvivio.app.main.optional.viewmodel.OptionalViewModel;
import com.cyvivio.app.main.optional.widget.AllGroupPopupWindow;
import com.cyvivio.app.main.search.activity.SearchActivity;
import com.cyvivio.app.widget.UnderlineTextView;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BroadcastRegister;
import com.cyvivio.common.Constant;
import com.cyvivio.common.event.MessageEvent;
import com.cyvivio.util.AppManager;
import com.velvono.common.BasePresenter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.IRefresh;
import net.valvarex.toolkit.listener.OnItemSelectedListener;
import net.valvarex.toolkit.listener.UpdatableAdapter;
import net.valvarex.toolkit.log.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自选页：先查询分组并创建分组标题，再按选中分组请求自选列表及行情，并注册行情推送。
 */
public class OptionalFragment extends BaseFragment implements View.OnClickListener, OptionalContract.View, IRefresh,
        OnItemSelectedListener<BaseStock>, IViewContract, BroadcastRegister.Callback, OptionalContract.IGetGroupIdCallback, NewOptionalListFragment.OnScrollStopListener, NewOptionalListFragment.Interaction {
    private final static String TAG = "OptionalFragment";

    /**
     * Child indexes passed to `mViewSwitcher.setDisplayedChild`: `EMPTY_STOCK` is shown when the
     * current group has no stocks, `ALL_STOCK` when its list has rows.
     */
    private final static int EMPTY_STOCK = 0, ALL_STOCK = 1;
    private View divider_optional;
    private TextView mAddOptionalView;
    private View mOptionalAdditionLayout;
    private LoadingHelper mLoadingHelper;
    private BroadcastRegister mOptionalGroupRegister;  //自选分组相关广播
    private ViewSwitcher mViewSwitcher;
    private NewOptionalListFragment mFragment;
    private EmptyOptionalFragment mEmptyFragment;

    /**
     * Built from `getCleanable()` and registered in `initLayout`; it is unregistered in
     * `onDestroyView` because each new view registers a fresh receiver.
     */
    private CleanDataBroadcastReceiver mCleanRegister;
    /**
     * The push parameter most recently handed to `mPushHelper`; `addPush` unregisters it before
     * registering a replacement, so only one watchlist subscription is held at a time.
     */
    private WebSocketContract.PushParameter mOptionalPushParams;
    private PushHelper mPushHelper;

    /**
     * Holds one `UnderlineTextView` per group, in group order, each tagged with its group id; it
     * is filled even when its scroll container is hidden and the tabs are in use.
     */
    private LinearLayout mGroupTitleLayout;
    /**
     * Its visibility decides which selector the "more groups" popup drives: when GONE the tabs are
     * used, otherwise the title row.
     */
    private HorizontalScrollView mGroupTitleLayoutHS;

    //TabLayout
    private TabLayout mOptionalTab;
    /**
     * Created in `setPresenter`; it is null until then, which is why most request paths check it
     * first.
     */
    private OptionalViewModel viewModel;
    /**
     * Index of the selected group, shared by the title row, the tabs and
     * `getGroupId(checkedPosition)` on the presenter helper. It is reset to 0 after login and
     * after a group is added, deleted or moved.
     */
    private int checkedPosition = 0; //选中
    /**
     * Set by `showErrorOptional` and cleared when a list arrives; `onFragmentShown` re-requests
     * the list only while it is set.
     */
    private boolean isRequestErrorMark = false; //是否请求错误过

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registration here pairs with the unregister in `onDetach`; `onMessageEvent` only
        // receives events between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases what `initLayout` registered; without this a recreated view would leave the old
        // receivers and push helper still attached.
        if (mOptionalGroupRegister != null) {
            mOptionalGroupRegister.unregisterLocal();
        }

        if (mActivity != null && mCleanRegister != null) {
            AppUtil.unregisterLocalBroadcast(mActivity, mCleanRegister);
        }
        if (mPushHelper != null) {
            mPushHelper.onDestroyView();
        }
    }

    @Override
    protected int getLayoutResource() {
        // The layout id comes from `AppManager`, so any layout returned must contain every id that
        // `initLayout` uses without a null check.
        return AppManager.INSTANCE.getOptionalLayoutId();
    }

    @Override
    protected void initLayout(View v) {
        this.divider_optional = v.findViewById(R.id.divider_optional);
        this.mAddOptionalView = v.findViewById(R.id.optional_addition_id);
        this.mOptionalAdditionLayout = v.findViewById(R.id.optional_addition_layout);
        this.mViewSwitcher = v.findViewById(R.id.view_switcher_id);
        TextView tvLoading = v.findViewById(R.id.tv_loading_id);
        mLoadingHelper = new LoadingHelper(mViewSwitcher, tvLoading);
        mLoadingHelper.setErrorViewText(R.string.loading_error_click_try_again);
        mLoadingHelper.setLoadingViewText(R.string.loading_msg);

        this.mGroupTitleLayout = v.findViewById(R.id.optional_group_root_layout_id);
        this.mGroupTitleLayoutHS = v.findViewById(R.id.optional_group_hor_root_layout_id);
        this.mOptionalTab = v.findViewById(R.id.tab_optional_group_id);

        v.findViewById(R.id.optional_editor_id).setOnClickListener(this);
        v.findViewById(R.id.optional_group_more_id).setOnClickListener(this);
        // Starts on the empty child with the add button hidden; `showOptionalList` reveals them
        // once a non-empty list arrives.
        mViewSwitcher.setDisplayedChild(EMPTY_STOCK);
        mAddOptionalView.setVisibility(View.INVISIBLE);
        mOptionalAdditionLayout.setVisibility(View.INVISIBLE);
        mAddOptionalView.setOnClickListener(this);

        mAddOptionalView.setFocusable(false);

        EmptyOptionalFragment emptyFragment = new EmptyOptionalFragment();
        NewOptionalListFragment newOptionalListFragment = new NewOptionalListFragment();
        // 这里显示空fragment
        final FragmentManager fragmentManager = getChildFragmentManager();
        // Both child fragments are added in one transaction, one per container, and references are
        // kept so later results can be pushed into them directly. `commitAllowingStateLoss` lets
        // the commit proceed even if state was already saved.
        fragmentManager.beginTransaction()
                .add(R.id.optional_empty_stock_layout_id, emptyFragment)
                .add(R.id.optional_stock_layout_id, newOptionalListFragment)
                .commitAllowingStateLoss();
        mFragment = newOptionalListFragment;
        mEmptyFragment = emptyFragment;
        // Its `onCreate` here and its `onStart`, `onResume`, `onPause`, `onStop` and
        // `onDestroy`/`onDestroyView` calls are forwarded from this fragment's own lifecycle.
        mPushHelper = new PushHelper("optionals", 1);
        mPushHelper.onCreate();
        mCleanRegister = new CleanDataBroadcastReceiver(getCleanable());
        AppUtil.registerLocalBroadcast(mActivity, mCleanRegister, mCleanRegister.getActions());
        // Group and stock edit broadcasts for this filter arrive in `onReceive`.
        mOptionalGroupRegister = BroadcastRegister.registerLocal(getContext(), this, Constant.BROADCAST_GROUP_OPTIONAL_AND_STOCKS);
        // The title bar with its search button appears only when `AppManager` enables it; search
        // opens with the group id read from the selected title.
        if (AppManager.INSTANCE.isOptionalTitleVisible()) {
            View titleView = v.findViewById(R.id.cl_op_title);
            titleView.setVisibility(View.VISIBLE);
            v.findViewById(R.id.iv_op_search).setOnClickListener(view -> {
                SearchActivity.startFromOptional(mActivity, getGroupId());
            });
        }
    }

    @Override
    protected void initData() {
        // The argument is ignored; this call builds the view model and starts group loading, while
        // the loading state stays up until a result or error arrives.
        setPresenter(null);
        mLoadingHelper.setLoadingState();
    }

    /**
     * Rebuilds both selectors from scratch. The tab listener is removed while tabs are added,
     * because `TabLayout` auto-selects the first tab it receives and that would otherwise fire a
     * request. For position 0 that tab is already selected, so it only gets styled. For any other
     * position `selectTab` fires the listener, which requests that group. An empty list leaves
     * both selectors empty.
     */
    private void createOptionalGroupTitle(@NonNull List<NewOptionalGroup> nogList) {
        mGroupTitleLayout.removeAllViews();
        if (!nogList.isEmpty()) {
            int i = 0;
            for (NewOptionalGroup nog : nogList) {
                createOptionalGroupTitle(nog, i);
                i++;
            }
        }
        mOptionalTab.removeAllTabs();
        mOptionalTab.removeOnTabSelectedListener(tabListener);
        for (NewOptionalGroup nog : nogList) {
            TabLayout.Tab tab = mOptionalTab.newTab();
            tab.setTag(nog.getId());
            mOptionalTab.addTab(tab.setText(nog.getName()));
        }
        mOptionalTab.addOnTabSelectedListener(tabListener);
        TabLayout.Tab tabTemp = mOptionalTab.getTabAt(checkedPosition);
        if (tabTemp != null) {
            if (checkedPosition == 0) {
                setCustomTab(tabTemp);
            } else {
                mOptionalTab.selectTab(tabTemp);
            }
        }
    }

    /**
     * Marks the selected tab with a bold 17sp text in the checked colour; only the inner
     * `TextView` of the inflated layout becomes the custom view. `onTabUnselected` clears it, so
     * the tab returns to its plain text.
     */
    private void setCustomTab(TabLayout.Tab tabTemp) {
        tabTemp.setCustomView(null);
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        View rootView = inflater.inflate(R.layout.item_tab_underline, null);
        TextView tabView = rootView.findViewById(R.id.tv_custom_tab);
        tabView.setTextColor(UIUtils.getColorByAttr(this.getContext(), R.attr.market_stock_detail_info_hk_title_checked));
        tabView.setTextSize(17);
        tabView.setTypeface(null, Typeface.BOLD);
        tabView.setText(tabTemp.getText());
        tabTemp.setCustomView(tabView);
    }

    /**
     * A tab whose tag is not an `Integer` falls back to the default group id, and a group id of 0
     * skips the request. The position is stored even in that case.
     */
    private final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            Object objTag = tab.getTag();
            int groupId = NewOptionalPresenter.Companion.getHelper().findDefaultGroupId();
            if (objTag instanceof Integer) {
                groupId = (Integer) objTag;
            }
            checkedPosition = tab.getPosition();
            if (viewModel != null && groupId != 0) {
                viewModel.requestSymbolListByGroupId(getContext(), groupId, true);
            }
            setCustomTab(tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            tab.setCustomView(null);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * A new title is underlined and selected only when its index equals `checkedPosition`. The
     * index captured by the click lambda can go stale after removals or moves, but
     * `onGroupTitleClicked` recomputes it from the view's identity.
     */
    private void createOptionalGroupTitle(@NonNull NewOptionalGroup nog, final int index) {
        UnderlineTextView tvTitle = createTextView(nog.getName());
        tvTitle.setTag(nog.getId());
        tvTitle.setUnderlineVisible(index == checkedPosition);
        tvTitle.setSelected(index == checkedPosition);
        tvTitle.setOnClickListener(view -> onGroupTitleClicked(tvTitle, index));
        mGroupTitleLayout.addView(tvTitle);
    }

    /**
     * Works in two modes. Given a view, the loop finds its index by identity; given null plus an
     * index (from the popup), the loop picks the view at that index. All highlights are cleared
     * first, then one is set. For example, a popup choice of 2 picks child 2 and parses its tag as
     * the group id. If no view matches, the default group id is used, and a group id of 0 skips
     * the request.
     */
    private void onGroupTitleClicked(UnderlineTextView tvT, int indexTemp) {
        int titleCounts = mGroupTitleLayout.getChildCount();
        for (int i = 0; i < titleCounts; i++) {
            UnderlineTextView tvTemp = (UnderlineTextView) mGroupTitleLayout.getChildAt(i);
            tvTemp.setUnderlineVisible(false);
            tvTemp.setSelected(false);
            if (tvT != null && tvT == tvTemp) {
                indexTemp = i;
            }
            if (tvT == null && indexTemp == i) {
                tvT = tvTemp;
            }
        }
        int groupId;
        if (tvT != null) {
            tvT.setUnderlineVisible(true);
            tvT.setSelected(true);
            groupId = NumberUtils.toInt("" + tvT.getTag());
        } else {
            groupId = NewOptionalPresenter.Companion.getHelper().findDefaultGroupId();
        }
        checkedPosition = indexTemp;
        if (viewModel != null && groupId != 0) {
            viewModel.requestSymbolListByGroupId(getContext(), groupId, true);
        }
        LogUtils.DEBUG.d(TAG, "当前被点击分组：" + (tvT != null ? tvT.getText() : "null") + ", groupId=" + groupId);
    }

    private CleanContract.Cleanable getCleanable() {
        // Each of the four market-phase callbacks reloads the list only while the page is shown
        // and not paused, so a hidden or paused page sends no requests on these broadcasts.
        return new CleanUnlimitedAdapter(2, 8, 8, 8) {
            @Override
            protected void inCleanTimeImpl(Context ctx, MarketInfo info, String prefix) {
                if (OptionalFragment.this.isFragmentShown && !OptionalFragment.this.isPaused()) OptionalFragment.this.refresh();
            }

            @Override
            protected void inCallAuctionTimeImpl(Context ctx, MarketInfo info, String prefix) {
                if (OptionalFragment.this.isFragmentShown && !OptionalFragment.this.isPaused()) OptionalFragment.this.refresh();
            }

            @Override
            protected void inAfterCallAuctionTimeImpl(Context ctx, MarketInfo info, String prefix) {
                if (OptionalFragment.this.isFragmentShown && !OptionalFragment.this.isPaused()) OptionalFragment.this.refresh();
            }

            @Override
            protected void inTradeTimeImpl(Context ctx, MarketInfo info, String prefix) {
                if (OptionalFragment.this.isFragmentShown && !OptionalFragment.this.isPaused()) OptionalFragment.this.refresh();
            }
        };
    }

    private void refresh() {
        requestOptional();
        LogUtils.DEBUG.i(TAG, "自选执行刷新操作");
    }

    /**
     * group clicked listener
     *
     * @param view BaseView
     */
    @Override
    public void onClick(View view) {
        int vId = view.getId();
        // Unlike `getGroupId()`, this reads the group id from the presenter helper's group list by
        // `checkedPosition`, not from the title views.
        int groupId = NewOptionalPresenter.Companion.getHelper().getGroupId(checkedPosition);
        if (vId == R.id.optional_editor_id) {
            OptionalEditActivity.Companion.start(mActivity, groupId);
        } else if (vId == R.id.optional_addition_id) {
            SearchActivity.startFromOptional(mActivity, groupId);
        } else if (vId == R.id.optional_group_more_id) {
            AllGroupPopupWindow allGroupPopupWindow = new AllGroupPopupWindow();
            allGroupPopupWindow.show(getContext(), divider_optional, groupId, NewOptionalPresenter.Companion.getHelper().getAllGroup(), view1 -> {
                // The popup item's tag is parsed as a position. Selecting a tab goes through
                // `tabListener`, while the title-row path also scrolls the chosen title into view.
                String tag = view1.getTag().toString();
                int position = NumberUtils.toInt(tag);
                if (mGroupTitleLayoutHS.getVisibility() == View.GONE) {
                    TabLayout.Tab tab = mOptionalTab.getTabAt(position);
                    if (tab != null) {
                        tab.select();
                    }
                } else {
                    onGroupTitleClicked(null, position);
                    scrollTo(position);
                }
            });
        }
    }

    /**
     * 滚动
     */
    private void scrollTo(final int index) {
        // Scrolls so the title after `index` (or `index` itself when it is last) ends inside the
        // visible width minus 70dp. For example, with a width of 1080px and 70dp = 210px, the
        // range is 870. A target with left = 900 and width = 150 gives 900 - (870 - 150) = 180, so
        // the row scrolls to x = 180. A negative offset is clamped to 0.
        Context ctx = getContext();
        int screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
        int rangWidth = screenWidth - UIUtils.dp2px(ctx, 70);
        int indexTemp = index != mGroupTitleLayout.getChildCount() - 1 ? index + 1 : index;
        View view = mGroupTitleLayout.getChildAt(indexTemp);
        int viewLeft = view.getLeft();
        int viewWidth = view.getMeasuredWidth();
        int offset = viewLeft - (rangWidth - viewWidth);
        int offsetTemp = offset <= 0 ? 0 : offset;
        mGroupTitleLayoutHS.scrollTo(offsetTemp, 0);
    }

    /**
     * empty optional stock
     */
    @Override
    public void showEmptyOptional() {
        // Posted to the handler so callers on any thread can use it. The list fragment is told the
        // list is empty so it stops loading more and clears its rows.
        getHandler().post(() -> {
            mLoadingHelper.setSuccessState();
            mViewSwitcher.setDisplayedChild(EMPTY_STOCK);
            mAddOptionalView.setVisibility(View.INVISIBLE);
            mOptionalAdditionLayout.setVisibility(View.INVISIBLE);
            // 这里显示无自选fragment
            if (mFragment != null) {
                mFragment.finishLoadingMore();
                mFragment.onUpdateEmptyList("empty optional.");
            }
            if (mEmptyFragment != null) {
                mEmptyFragment.hasEmptyOptional();
            }
        });
    }

    @Override
    public void showOptionalList(final List<OptionalBean> optionalStocks, final boolean isFirstPage) {
        // The copy is taken before posting, so the posted update uses the rows as they were at
        // call time. The third argument to `onUpdateDataList` is "false" for the first page and
        // "true" for later pages. Push is re-registered only for a first page.
        final List<OptionalBean> temp = new ArrayList<>(optionalStocks.size());
        temp.addAll(optionalStocks);
        getHandler().post(() -> {
            isRequestErrorMark = false;
            mLoadingHelper.setSuccessState();
            mViewSwitcher.setDisplayedChild(ALL_STOCK);
            mAddOptionalView.setVisibility(View.VISIBLE);
            mOptionalAdditionLayout.setVisibility(View.VISIBLE);
            if (mFragment != null) {
                mFragment.finishLoadingMore();
                mFragment.onUpdateDataList(temp, 0, String.valueOf(!isFirstPage));
                if (isFirstPage) {
                    addPush(optionalStocks);
                }
            }
            if (mEmptyFragment != null) {
                mEmptyFragment.hasOptionalInList();
            }
        });
    }


    /**
     * Clears the cached rows first. If no titles exist yet, the groups are queried instead;
     * `onQueryGroup` then builds the titles and requests the list of the group at
     * `checkedPosition`.
     */
    private void requestOptional() {
        if (viewModel != null) {
            viewModel.clearCache();
            if (mGroupTitleLayout.getChildCount() == 0) {
                viewModel.queryGroup(getContext());
            } else {
                viewModel.requestSymbolList(getContext(), checkedPosition);
            }
        }
    }

    /**
     * 刷新自选
     */
    public final void refreshOptionalsOnly() {
        requestOptional();
    }

    @Override
    public void requestOptionals() {
        requestOptional();
    }


    /**
     * 先请求分组 ---》 更新View --》再请求自选
     *
     * @param presenter presenter
     */
    @Override
    public final void setPresenter(BasePresenter presenter) {
        // The session code is only logged here.
        String sessionCode = AccountUtil.getSessionCode(getContext());
        LogUtils.DEBUG.d(TAG, "sessionCode==>>" + sessionCode);
        // The view model is scoped to this fragment and its observers to this fragment's
        // lifecycle. Each list result is a triple of group id, rows and a flag. The flag is
        // inverted into `isFirstPage`, and the result goes to the group-checked `show*` methods
        // below.
        viewModel = new ViewModelProvider(this).get(OptionalViewModel.class);
        viewModel.getResultOptionalList().observe(this, result -> {
            int groupId = result.getFirst();
            List<OptionalBean> optionalBeans = result.getSecond();
            boolean shown = result.getThird();
            if (optionalBeans.isEmpty()) {
                showEmptyOptional(groupId);
            } else {
                showOptionalList(groupId, optionalBeans, shown);
            }
        });
        viewModel.getResultPushOptionalList().observe(this, list -> {
            if (mFragment != null) {
                mFragment.updatePushListForSymbol(list);
            }
        });
        viewModel.getResultError().observe(this, this::showErrorOptional);
        viewModel.getResultIsEnd().observe(this, isEnd -> {
            if (isEnd) {
                if (mFragment != null) {
                    mFragment.setGettingMore(false);
                    mFragment.setLoadingEnd();
                }
            }
        });
        // Only the group query callback is overridden; it builds the titles and requests the
        // selected group's stocks.
        viewModel.init(new SimpleNewOptionalContract() {
            @Override
            public void onQueryGroup(List<NewOptionalGroup> list, int code, String message) {
                doCreateOptionalGroupTitle(list);
            }
        });
        // When the presenter helper already holds groups, they are used directly and no group
        // query is sent.
        List<NewOptionalGroup> cacheGroupList = NewOptionalPresenter.Companion.getHelper().getAllGroup();
        if (cacheGroupList.isEmpty()) {
            viewModel.queryGroup(getContext());
        } else {
            LogUtils.DEBUG.d(TAG, "使用缓存的分组数据");
            ThreadUtils.doSync(() -> doCreateOptionalGroupTitle(cacheGroupList));
        }
    }

    /**
     * The symbol request is sent before the titles are built; the title build is posted to the
     * main looper so the view changes run on the UI thread whichever thread calls this. When
     * `checkedPosition` is not 0, the tab selection inside the rebuild issues a second request for
     * the same group.
     */
    private void doCreateOptionalGroupTitle(List<NewOptionalGroup> nogList) {
        viewModel.requestSymbolList(getContext(), checkedPosition);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            LogUtils.DEBUG.d(TAG, "分组结果回包之后创建分组标题>>");
            createOptionalGroupTitle(nogList);
        });
    }

    @Override
    public void showErrorOptional() {
        isRequestErrorMark = true;
        getHandler().post(mLoadingHelper::setErrorState);
    }

    /**
     * 处理分组请求结果
     *
     * @param groupId 组别
     */
    @Override
    public void showEmptyOptional(int groupId) {
        // Results for any group other than the one at `checkedPosition` are dropped. For example,
        // the user switches from group 3 to group 5, then the late reply for group 3 is ignored
        // because `getGroupId(checkedPosition)` returns 5.
        int groupIdTemp = NewOptionalPresenter.Companion.getHelper().getGroupId(checkedPosition);
        if (groupIdTemp == groupId) {
            showEmptyOptional();
        }
    }

    @Override
    public void showOptionalList(int groupId, List<OptionalBean> optionalList, boolean shown) {
        int groupIdTemp = NewOptionalPresenter.Companion.getHelper().getGroupId(checkedPosition);
        if (groupIdTemp == groupId) {
            final List<OptionalBean> temp = new ArrayList<>(optionalList.size());
            temp.addAll(optionalList);
            // `shown` true means a later page, so the list is appended and the push registration
            // is left unchanged.
            showOptionalList(temp, !shown);
        }
    }

    @Override
    public void showErrorOptional(int groupId) {
        int groupIdTemp = NewOptionalPresenter.Companion.getHelper().getGroupId(checkedPosition);
        if (groupIdTemp == groupId) {
            showErrorOptional();
        }
    }

    @Override
    public void onRefresh(View refreshable) {
        requestOptional();
    }

    @Override
    protected void onFragmentShown(boolean isInitView) {
        super.onFragmentShown(isInitView);
        LogUtils.DEBUG.d(TAG, "onFragmentShown()>>" + this.getClass().getSimpleName());
        if (mPushHelper != null) {
            mPushHelper.onFragmentShown();
        }
        if (isInitView) {
            if (mFragment != null) mFragment.onFragmentShown();
        }
        // Groups are re-queried every time the page is shown; the list itself is reloaded only if
        // the last request failed.
        viewModel.queryGroup(getContext());
        if (isRequestErrorMark) {
            requestOptional();
        }
        AppUtil.sendLocalBroadcast(getContext(), "Allow ScrollView Intercept");
    }

    @Override
    protected void onFragmentHidden(boolean isInitView) {
        super.onFragmentHidden(isInitView);
        LogUtils.DEBUG.d(TAG, "onFragmentHidden() >>" + this.getClass().getSimpleName());
        if (mPushHelper != null) {
            mPushHelper.onFragmentHidden();
        }
        if (isInitView) {
            if (mFragment != null) mFragment.onFragmentHidden();
        }
        // Drops every pending post on the handler, so queued list, empty or error updates do not
        // run while the page is hidden.
        getHandler().removeCallbacksAndMessages(null);
        if (viewModel != null) viewModel.clearCache();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // An event of type 2 resets the selection to the first group, drops the push registrations
        // and re-queries the groups.
        if (messageEvent.getType() == 2) {
            mPushHelper.unregister();
            checkedPosition = 0;
            viewModel.queryGroup(getContext());
            LogUtils.DEBUG.d(TAG, "登录成功，更新分组！");
        }
    }

    @Override
    public void onResume() {
        // `isPaused()` is read before `super.onResume()`, so the reload depends on the state seen
        // at entry.
        if (isPaused()) {
            requestOptional();
        }
        super.onResume();
        if (mPushHelper != null) {
            mPushHelper.onResume();
        }
        LogUtils.DEBUG.d(TAG, "onResume() " + isFragmentShown);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPushHelper != null) {
            mPushHelper.onPause();
        }
        // The cached rows are dropped on pause, so the next request fetches fresh data instead of
        // reusing them.
        if (viewModel != null) viewModel.clearCache();
        LogUtils.DEBUG.d(TAG, "onPause()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPushHelper != null) {
            mPushHelper.onDestroy();
        }
        if (viewModel != null) viewModel.clearCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPushHelper != null) {
            mPushHelper.onStart();
        }
        LogUtils.DEBUG.i(TAG, "onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPushHelper != null) {
            mPushHelper.onStop();
        }
    }

    @Override
    public void onItemSelected(View clicked, BaseStock stock, int tag) {

    }

    /**
     * 获取行情推送自选参数
     *
     * @param list list
     * @return PushParameter
     */
    private WebSocketContract.PushParameter getOptionalPushParameter(List<? extends SymbolMark> list) {
        // The new parameter is stored so `addPush` can unregister it later; quotes pushed for
        // these rows go to `updatePushList`.
        mOptionalPushParams = new WebSocketContract.PushParameter(list, 1, new WebSocketContract.SimplePushAdapter() {
            @Override
            public void onQuoteListPush(final List<Symbol> list, int zipType) {
                updatePushList(list);
            }
        });
        return mOptionalPushParams;
    }

    /**
     * 更新推送自选数据
     *
     * @param list list
     */
    private void updatePushList(List<Symbol> list) {
        // Pushed quotes are discarded while interception is on or the page is hidden.
        if (!isNeedInterceptPush() && isFragmentShown) {
            if (mFragment != null) {
                mFragment.updatePushListForSymbol(list);
            }
        }
    }

    private void requestOptionalSymbolAndUpdate(final List<? extends OptionalBean> optionalList) {
        if (viewModel != null) {
            // Requests one snapshot of quotes for the given rows; the result passes through the
            // same interception and visibility filter as pushed quotes.
            viewModel.requestOptionalSymbolAndUpdate(optionalList, new UpdatableAdapter<Symbol>() {
                @Override
                public void onUpdateDataList(List<Symbol> list, int type, String message) {
                    showOptionalQuoteList(list);
                }
            });
        }
    }

    /**
     * 更新自选行情
     *
     * @param nList 集合
     */
    @Override
    public void showOptionalQuoteList(List<Symbol> nList) {
        if (!isNeedInterceptPush() && isFragmentShown) {
            if (mFragment != null) {
                mFragment.updatePushListForSymbol(nList);
            }
        }
    }

    @Override
    public int getGroupId() {
        try {
            return (int) mGroupTitleLayout.getChildAt(checkedPosition).getTag();
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "getGroupId error", e);
            return 0;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the edit screen reloads the list.
        if (requestCode == OptionalEditActivity.REQCODE_OPTIONAL_EDIT && resultCode == Activity.RESULT_OK) {
            refreshOptionalsOnly();
            LogUtils.DEBUG.d(TAG, "编辑自选完成，刷新自选。");
        }
    }

    @Override
    public synchronized void setNeedInterceptPush(boolean needInterceptPush) {
        super.setNeedInterceptPush(needInterceptPush);
        if (mPushHelper != null) {
            mPushHelper.setNeedInterceptPush(needInterceptPush);
        }
    }

    /**
     * Width wraps the text and height fills the row, with 10dp horizontal padding. The text colour
     * comes from a selector driven by `setSelected`, and the underline uses a start/end shader
     * colour pair.
     */
    private UnderlineTextView createTextView(String text) {
        Context context = getContext();
        UnderlineTextView textView = new UnderlineTextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(lp);
        textView.setStretchMode(0);
        textView.setText(text);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setSelected(false);
        textView.setPadding(UIUtils.dp2px(context, 10), 0, UIUtils.dp2px(context, 10), 0);
        textView.setUnderlineColor(UIUtils.getColorByAttr(getContext(), R.attr.underline_default_checked));
        textView.setTextColor(UIUtils.getColorStateList(getContext(), R.color.selector_text_optional_title));
        textView.setShader(UIUtils.getColorByAttr(getContext(), R.attr.underline_default_start),
                UIUtils.getColorByAttr(getContext(), R.attr.underline_default_end));
        return textView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The group id comes from the "arg" extra, or -1 when absent. Each group action ends by
        // rebuilding both selectors from the helper's full group list. Add, delete and move also
        // reset the selection to the first group and reload it. Rename keeps the selection and
        // does not reload.
        String action = intent.getAction();
        int groupId = intent.getIntExtra("arg", -1);
        if (TextUtils.equals(action, "action.ADD_OPTIONAL_GROUP")) {
            NewOptionalGroup nog = NewOptionalPresenter.Companion.getHelper().getGroupById(groupId);
            if (nog != null) {
                createOptionalGroupTitle(nog, mGroupTitleLayout.getChildCount());
            }
            checkedPosition = 0;
            createOptionalGroupTitle(NewOptionalPresenter.Companion.getHelper().getAllGroup());
            refreshOptionalsOnly();
        } else if (TextUtils.equals(action, "action.DELETE_OPTIONAL_GROUP")) {
            // If the deleted title was the underlined one, the first title is selected before the
            // removal. Listeners are then rebound so each captured index matches its new position.
            UnderlineTextView tv = findTitleTextById(groupId);
            if (tv != null) {
                if (tv.isUnderlineVisible() && mGroupTitleLayout.getChildCount() > 0) {
                    UnderlineTextView tvTemp = ((UnderlineTextView) mGroupTitleLayout.getChildAt(0));
                    tvTemp.setUnderlineVisible(true);
                    onGroupTitleClicked(tvTemp, 0);
                }
                mGroupTitleLayout.removeView(tv);
                doUpdateTitleClickListener();
            }
            checkedPosition = 0;
            createOptionalGroupTitle(NewOptionalPresenter.Companion.getHelper().getAllGroup());
            refreshOptionalsOnly();
        } else if (TextUtils.equals(action, "action.MOVE_OPTIONAL_GROUP")) {
            int from = intent.getIntExtra("from", -1), to = intent.getIntExtra("to", -1);
            moveTitleText(from, to);
            doUpdateTitleClickListener();
            checkedPosition = 0;
            createOptionalGroupTitle(NewOptionalPresenter.Companion.getHelper().getAllGroup());
            refreshOptionalsOnly();
        } else if (TextUtils.equals(action, "action.RENAME_OPTIONAL_GROUP")) {
            createOptionalGroupTitle(NewOptionalPresenter.Companion.getHelper().getAllGroup());
        } else if (TextUtils.equals(action, "action.ADD_OPTIONAL_STOCKS")) {
            // Stock changes reload only when they touch the group shown now; a move between groups
            // checks both the source and the target.
            updateStocks(groupId);
        } else if (TextUtils.equals(action, "action.DELETE_OPTIONAL_STOCKS")) {
            updateStocks(groupId);
        } else if (TextUtils.equals(action, "action.TOP_OPTIONAL_STOCKS")) {
            updateStocks(groupId);
        } else if (TextUtils.equals(action, "action.MOVE_OPTIONAL_STOCKS")) {//分组内
            updateStocks(groupId);
        } else if (TextUtils.equals(action, "action.MOVE_GROUP_OPTIONAL_STOCKS")) {
            int newGroupId = intent.getIntExtra("arg1", -1);
            updateStocks(groupId);
            updateStocks(newGroupId);
        }
    }

    /**
     * Linear search by title tag; returns null when no title carries the id.
     */
    private UnderlineTextView findTitleTextById(int id) {
        int titleCounts = mGroupTitleLayout.getChildCount();
        for (int i = 0; i < titleCounts; i++) {
            UnderlineTextView tvTitle = ((UnderlineTextView) mGroupTitleLayout.getChildAt(i));
            if ((int) tvTitle.getTag() == id) {
                return tvTitle;
            }
        }
        return null;
    }

    /**
     * The view is removed before it is re-inserted, so `to` is an index in the shortened list. For
     * example, A,B,C moved from 0 to 2 gives B,C,A.
     */
    private void moveTitleText(int from, int to) {
        UnderlineTextView tvTitle = (UnderlineTextView) mGroupTitleLayout.getChildAt(from);
        mGroupTitleLayout.removeView(tvTitle);
        mGroupTitleLayout.addView(tvTitle, to);
    }

    /**
     * Rebinds every title's click handler with its current index after removals or moves.
     */
    private void doUpdateTitleClickListener() {
        int titleCounts = mGroupTitleLayout.getChildCount();
        for (int i = 0; i < titleCounts; i++) {
            final UnderlineTextView tvTitle = ((UnderlineTextView) mGroupTitleLayout.getChildAt(i));
            final int index = i;
            tvTitle.setOnClickListener(view -> onGroupTitleClicked(tvTitle, index));
        }
    }

    private void updateStocks(int newGroupId) {
        try {
            // The current group id comes from the title tag at `checkedPosition`. If no title is
            // there, or its tag is not an `Integer`, the exception is printed and nothing reloads.
            UnderlineTextView tvTitle = (UnderlineTextView) mGroupTitleLayout.getChildAt(checkedPosition);
            int groupId = (int) tvTitle.getTag();
            // The current group is reloaded when the change is for it, or when the change carries
            // no group id. Its cached rows are dropped first: a sorted cache would be re-sorted
            // and shown again without the changed stocks.
            if (newGroupId == groupId || newGroupId <= 0) {
                viewModel.clearCache();
                viewModel.requestSymbolListByGroupId(getContext(), groupId, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 排序
     *
     * @param desc      desc
     * @param sortValue sortValue
     * @param sortType  sortType
     */
    @Override
    public void onSort(int desc, String sortValue, int sortType) {
        if (viewModel != null) {
            // Sorts the group read from the selected title's tag, which is 0 when that lookup
            // fails.
            viewModel.sort(getGroupId(), desc, sortValue, sortType);
        }
    }

    /**
     * 加载
     *
     * @param pageIndex page
     */
    @Override
    public void onMore(int pageIndex) {
        if (viewModel != null) {
            // The page is loaded for the selected title's group; the end-of-data observer in
            // `setPresenter` stops further loading.
            viewModel.loadMoreOptionalData(getGroupId(), pageIndex);
        }
    }

    @Override
    public void onListRefresh() {
        refresh();
    }

    @Override
    public void onListRefreshLocal() {
        // Only drops the cached rows; no request is sent.
        if (viewModel != null) {
            viewModel.clearCache();
        }
    }

    /**
     * 滑动停止后请求可见自选的行情并注册推送
     *
     * @param list list
     */
    @Override
    public void onScrollStop(List<? extends OptionalBean> list) {
        try {
            // Fetches quotes for the rows that stopped on screen, then replaces the push
            // registration with one for just those rows. Failures are logged, not rethrown.
            requestOptionalSymbolAndUpdate(list);
            addPush(list);
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "onScrollStop: ", e);
        }
    }

    /**
     * @param list 列表push
     */
    private void addPush(List<? extends OptionalBean> list) {
        if (mPushHelper != null) {
            // The previous registration is removed first, so the helper holds at most the
            // parameter built here.
            if (mOptionalPushParams != null) {
                mPushHelper.unregisterParameter(mOptionalPushParams);
            }
            mPushHelper.registerParameter(getOptionalPushParameter(list));
        }
    }
}
