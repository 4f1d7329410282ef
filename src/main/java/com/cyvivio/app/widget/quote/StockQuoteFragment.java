/*
 * Abstract base fragment for a quote table with a fixed first column in the left ListView and the
 * remaining columns in the right ListView. The right list and its header row sit in two horizontal
 * scroll views that are linked to each other, and both lists live inside a vertical
 * SyncScrollView. Each list is sized to its full content height, so the outer view does all
 * vertical scrolling. replaceList and updateList remove duplicate rows, store them in mCells, feed
 * both adapters, resize the lists and report the row count to an ICalculateViewHeight. Title taps
 * go to an OnTitleSortListener, and reaching the bottom asks an OnRequestListener to load more,
 * with a 10-second timeout. initLayout must run before initData because initData uses the views it
 * finds, and data calls made before isInitDone is true are re-posted every 500 ms.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.fragment.app.Fragment;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.main.market.util.ICalculateViewHeight;
import com.cyvivio.app.main.market.util.LoadingHelper;
import com.cyvivio.app.main.market.widget.NewNestedScrollView;
import com.cyvivio.app.widget.RefreshAndLoadView;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.BroadcastRegister;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.DelayInterval;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.AvoidDoubleClickListener;
import net.valvarex.toolkit.listener.KeyMark;
import net.valvarex.toolkit.log.LogUtils;

/**
 * G is the row type, shared by both adapters; getKey(G) gives each row its key for duplicate
 * removal.
 */
public abstract class StockQuoteFragment<G>
        extends BaseFragment
        implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        SyncScrollView.OnScrollBottomListener,
        IConvert<G>,
        StockQuoteLeftRightScrollHelper.Callback {
    public static final String HEAD_CHANGE = "head_change";
    public static final String HEAD_EDIT = "head_edit";
    public static final String KEY_TITLES = "list_titles";
    /**
     * Default page size: onScrollBottom uses it when getRequestCount() is zero or negative, and as
     * the row threshold for stopping load-more.
     */
    public static final int COUNT = 50;
    /**
     * 第一列占比 40%
     */
    private static final float FIRST_COL_RATE = 0.4f;
    /**
     * 默认显示列数 2列
     */
    private static final int SHOW_OTHER_COL_COUNT = 2;
    /**
     * Starting value of visibleCount, and the result of calculateVisibleCount when the content
     * root has not been found yet.
     */
    private static final int DEFAULT_MAX_VISIBLE_COUNT = 12;
    static final String TAG = "StockQuoteFragment";
    private BroadcastRegister mRegister;
    /**
     * 数据适配器
     */
    private RightAdapter<G> mRightAdapter;
    private ListView mRightContainerListView;
    private LeftAdapter<G> mLeftAdapter;
    private ListView mLeftContainerListView;
    private LinearLayout mHeaderLayout;

    /**
     * 根布局
     */
    private ViewGroup mRootLayout;

    /**
     * 包含标题和内容的根布局
     */
    private ViewGroup mContentRootLayout;

    /**
     * 整个的行情布局
     */
    private LinearLayout mTopRootLayout;

    /**
     * 放切换页面的底部布局
     */
    private LinearLayout mBottomRootLayout;

    private ImageView mFirstTitleSortIcon;

    /**
     * 列表标题数据
     */
    private List<String> mTitles;
    private TextView mFirstTitleView;
    private ViewGroup mFirstTitleLayout;
    private View mLeftListViewParent;
    private ViewGroup mOtherTitleLayout;
    private RefreshAndLoadView mRefreshView;
    protected SyncScrollView mSyncScrollView;
    /**
     * 用于标题的滑动，与内容水平滑动同步
     */
    private SyncHorizontalScrollView mTitleHorizontalScrollView;
    /**
     * 内容的水平滑动，与标题同步
     */
    private SyncHorizontalScrollView mContentHorizontalScrollView;
    protected TextView mRightFooterView;
    private LoadingHelper mLoadingHelper;
    /**
     * True from the moment a load-more request starts until finishLoadingMore runs, either from a
     * subclass or from the 10-second timeout. While it is set, pull-to-refresh and further bottom
     * triggers are ignored.
     */
    private boolean isMore = false;
    private boolean isRefreshing = false;
    /**
     * Backs loadMoreEnable(); setLoadMoreEnable also shows or hides the footer to match.
     */
    private boolean isMoreEnable = true;
    private OnRequestListener mOnRequestListener;
    private ICalculateViewHeight mCalculateViewHeight;
    private List<TitleCell> mSortTitles;
    /**
     * 列表数据
     */
    private List<G> mCells;
    /**
     * 是否有重复数据
     */
    private boolean hasRepetitiveCell = false;
    /**
     * Receives first-column sorts as onSort(null, mode, 0) and the other columns' sorts with their
     * TitleCell; stays null if neither this fragment nor its context implements the interface.
     */
    private TitleCell.OnTitleSortListener mSortListener;
    /**
     * 第一列标题对应字段的排序方式
     */
    private String nameDesc = "A";
    /**
     * 滚动到底部触发加载的时间间隔
     */
    private final DelayInterval mInterval = new DelayInterval(500);
    private final DelayInterval mIntervalForLoadMore = new DelayInterval(500);
    /**
     * 加载更多的序号，用于判断超时是否属于当前这次加载
     */
    private int mLoadMoreSeq = 0;

    /**
     * 标题对应的Index
     */
    protected Map<String, Integer> mIndexMap;
    /**
     * 第一个可见的列表项
     */
    private int firstVisiblePosition = 0;
    /**
     * 可见个数
     */
    private int visibleCount = DEFAULT_MAX_VISIBLE_COUNT;
    /**
     * 数据设置完成后需要水平滚动到的标题位置，-1表示无
     */
    private int scrollToTitleId = -1;

    /**
     * Resolves the collaborators. For request and sort callbacks, this fragment takes precedence
     * over the host context. For height reporting, the order is context, then parent fragment,
     * then this fragment, otherwise null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this instanceof OnRequestListener) {
            mOnRequestListener = (OnRequestListener) this;
        } else if (context instanceof OnRequestListener) {
            mOnRequestListener = (OnRequestListener) context;
        }

        if (this instanceof TitleCell.OnTitleSortListener) {
            mSortListener = (TitleCell.OnTitleSortListener) this;
        } else if (context instanceof TitleCell.OnTitleSortListener) {
            mSortListener = (TitleCell.OnTitleSortListener) context;
        }

        // A later setCalculateViewHeight call replaces whatever is chosen here.
        if (context instanceof ICalculateViewHeight) {
            mCalculateViewHeight = (ICalculateViewHeight) context;
        } else if (getParentFragment() instanceof ICalculateViewHeight) {
            mCalculateViewHeight = (ICalculateViewHeight) getParentFragment();
        } else if (this instanceof ICalculateViewHeight) {
            mCalculateViewHeight = (ICalculateViewHeight) this;
        } else {
            mCalculateViewHeight = null;
        }
    }

    /**
     * Finds the views, wires pull-to-refresh, sets up the loading/empty/error helper and the
     * load-more footer, and links the header and content horizontal scrolling.
     */
    @Override
    protected void initLayout(View view) {
        mHeaderLayout = (LinearLayout) view.findViewById(R.id.table_header_layout_id);
        mContentRootLayout = view.findViewById(R.id.stock_quote_total_root_layout_id);
        mRootLayout = view.findViewById(R.id.stock_quote_root_layout_id);
        mTopRootLayout = view.findViewById(R.id.stock_quote_top_layout_id);
        mBottomRootLayout = view.findViewById(R.id.stock_quote_float_content_layout_id);
        SyncHorizontalScrollView titleHorizontalScrollView = view.findViewById(R.id.title_horsv);
        SyncHorizontalScrollView contentHorizontalScrollView = view.findViewById(R.id.content_horsv);
        FrameLayout flRightContainer = (FrameLayout) view.findViewById(R.id.left_right_bottom_container_id);
        mRightContainerListView = (ListView) view.findViewById(R.id.right_container_listview);
        mFirstTitleView = (TextView) view.findViewById(dz.astock.gdd.R.id.first_title_id);
        mFirstTitleSortIcon = (ImageView) view.findViewById(R.id.sort_id);
        mOtherTitleLayout = (ViewGroup) view.findViewById(R.id.other_title_container);
        //左边侧的列表（会滚动）
        mLeftContainerListView = (ListView) view.findViewById(R.id.left_container_listview);
        mLeftListViewParent = view.findViewById(R.id.left_container_listview_parent_id);
        mFirstTitleLayout = view.findViewById(R.id.left_title_container);
        //获取加载中，空，错误布局视图控件
        TextView loadingView = (TextView) view.findViewById(R.id.tv_loading_id);
        TextView emptyView = (TextView) view.findViewById(dz.astock.gdd.R.id.tv_result_id);
        SyncScrollView scrollView = view.findViewById(R.id.scrollview_id);
        scrollView.setOnScrollBottomListener(this);
        mSyncScrollView = scrollView;

        mTitleHorizontalScrollView = titleHorizontalScrollView;
        mContentHorizontalScrollView = contentHorizontalScrollView;
        RefreshAndLoadView refreshAndLoadView = view.findViewById(R.id.refresh);
        AppUtil.getRefreshView(getActivity(), refreshAndLoadView, getHandler(), (v) -> {
            //执行刷新
            if (!isRefreshing && !isMore) {
                // A refresh is forwarded only when neither a refresh nor a load-more is in
                // progress.
                if (mOnRequestListener != null)
                    mOnRequestListener.onRefresh((RefreshAndLoadView) v);
            }

            //加载更多
            if (isMore) {
                // A pull made while loading more is ended at once, so the two requests never
                // overlap.
                finishRefreshing();
            }
        });

        //加载，空，错误布局初始化
        mLoadingHelper = new LoadingHelper(mRootLayout, loadingView, emptyView, emptyView);
        // The loading helper gets the same TextView for both the empty and the error state, so
        // those two states share one view.
        mLoadingHelper.setOnRetryListener(this::onRetry);
        // The footer is one row tall (getItemHeight) and is added to the right container. It stays
        // hidden until onScrollBottom shows it with the loading-more text.
        mRightFooterView = refreshAndLoadView.createFooterView();
        mRightFooterView.setTextColor(BUtils.getColorByAttr(getContext(), R.attr.quote_list_item_title));
        mRightFooterView.setBackgroundColor(BUtils.getColorByAttr(getContext(), R.attr.quote_list_item_bg));
        mRightFooterView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getItemHeight()));
        mRightFooterView.setGravity(Gravity.CENTER);
        flRightContainer.addView(mRightFooterView);
        mRightFooterView.setVisibility(View.GONE);
        mRefreshView = refreshAndLoadView;
        refreshAndLoadView.setColorSchemeColors(UIUtils.getColorByAttr(getContext(), R.attr.swipe_refresh_color));

        //实现同步滑动
        titleHorizontalScrollView.getLinkage().addPositiveLinkageView(contentHorizontalScrollView);
        // Each horizontal view is registered as a linked view of the other, so dragging either the
        // header or the content moves both by the same offset.
        contentHorizontalScrollView.getLinkage().addPositiveLinkageView(titleHorizontalScrollView);
        // The helper receives this fragment as its Callback; one listener instance watches both
        // horizontal views, and startLeftRightScroll/stopLeftRightScroll below forward its events
        // upward.
        StockQuoteLeftRightScrollHelper stockQuoteLeftRightScrollHelper = new StockQuoteLeftRightScrollHelper(this, getHandler());
        OnScrollChangeListener2 onScrollChangeListener2 = stockQuoteLeftRightScrollHelper.getSimpleOnScrollChangeListener2();
        contentHorizontalScrollView.setOnScrollChangeListener2(onScrollChangeListener2);
        titleHorizontalScrollView.setOnScrollChangeListener2(onScrollChangeListener2);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_stock_quote;
    }

    /**
     * Order matters: titles must exist before the title views, and the right adapter reads
     * getRightTitleList when the lists are built. Subclass setup via initChildData runs last,
     * after both adapters exist.
     */
    @Override
    protected void initData() {
        initTitleData();
        initTitleView();
        initListView();
        /*
        处理第一列标题视图
         */
        handleFirstTitleTextView(mFirstTitleView);
        initChildData();
    }

    /**
     * 对标题进行初始化
     */
    private void initTitleData() {
        // Builds mTitles; index 0 is always the first-column title and the rest become right-hand
        // columns.
        List<String> titles = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            titles = arguments.getStringArrayList(KEY_TITLES);
        }
        // Fallback order: the KEY_TITLES argument list, then createTitles(), then three built-in
        // string resources. An empty list counts as missing at each step.
        if (titles == null || titles.size() == 0) {
            titles = createTitles();
        }
        if (titles == null || titles.size() == 0) {
            titles = new ArrayList<>(3);
            titles.add(UIUtils.getString(getContext(), R.string.name_code));
            titles.add(UIUtils.getString(getContext(), R.string.newest));
            titles.add(UIUtils.getString(getContext(), R.string.taxis_change_pct));
        }
        this.mTitles = titles;
        mSortTitles = new ArrayList<>();
    }

    /**
     * 初始化标题视图
     */
    private void initTitleView() {
        // Sets the starting state of the first-column sort cycle: "A" when the first column only
        // toggles up/down, otherwise "N". The icon is still drawn as "N" below.
        nameDesc = firstTitleOnlyUpDownSort() ? "A" : "N";
        List<String> titles = mTitles;
        int titleColor = getTitleColor();

        if (titles != null && titles.size() > 0) {
            int size = titles.size();
            mIndexMap = new HashMap<>(size);

            //创建其它列标题
            for (int i = 1; i < size; i++) {
                // Titles from index 1 onward each get a TitleCell of getItemWidth() by
                // getTitleHeight(), so the header columns match the right list's cell widths.
                View view = createOtherTitleView(titles.get(i), i, titleColor);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getItemWidth(), getTitleHeight());
                mOtherTitleLayout.addView(view, layoutParams);
            }

            // 设置标题文字描述
            mFirstTitleView.setTextColor(titleColor);
            // The first title is not a TitleCell; its click sorting is handled by
            // getFirstTitleLayoutListener.
            String firstTitle = titles.get(0);
            mFirstTitleView.setText(firstTitle);
            //排序
            if (needFirstTitleSort()) {
                mFirstTitleView.setOnClickListener(getFirstTitleLayoutListener());
                mFirstTitleSortIcon.setOnClickListener(getFirstTitleLayoutListener());
            } else {
                mFirstTitleView.setOnClickListener(null);
                mFirstTitleSortIcon.setOnClickListener(null);
            }
            setFirstTitleSortIcon("N");
            //设置第一列布局宽带
            getHandler().post(() -> {
                // Deferred through the handler; it fixes the first title's width to
                // getFirstColumnWidth and does the same for the left list's parent.
                LinearLayout.LayoutParams flLayoutParams = (LinearLayout.LayoutParams) mFirstTitleLayout.getLayoutParams();
                LinearLayout.LayoutParams lsParentParamsLeft = (LinearLayout.LayoutParams) mLeftListViewParent.getLayoutParams();
                if (getFirstColumnWidth() > 0) {
                    flLayoutParams.width = getFirstColumnWidth();
                    // A weight of zero makes the fixed width apply instead of a weighted share of
                    // the row.
                    lsParentParamsLeft.weight = 0.0f;
                    lsParentParamsLeft.width = getFirstColumnWidth();
                    mLeftListViewParent.setLayoutParams(lsParentParamsLeft);
                }

                if (getTitleHeight() > 0) {
                    flLayoutParams.height = getTitleHeight();
                }
                // The weight is zeroed even when no width was set, so the title keeps whatever
                // width its layout params already hold.
                flLayoutParams.weight = 0.0f;
                mFirstTitleLayout.setLayoutParams(flLayoutParams);
            });
            /*
            设置标题高度
             */
            LinearLayout.LayoutParams lpHeaderLayout = (LinearLayout.LayoutParams)
                    mHeaderLayout.getLayoutParams();
            // When the header has no layout params yet, new ones are created at full width and
            // title height.
            if (lpHeaderLayout != null) {
                lpHeaderLayout.height = getTitleHeight();
            } else {
                lpHeaderLayout = new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, getTitleHeight());
            }
            mHeaderLayout.setLayoutParams(lpHeaderLayout);
        }

        //设置标题的背景颜色和根布局背景颜色
        int titleLayoutColor = getTitleLayoutColor();
        int rootLayoutColor = getRootLayoutColor();
        // A title colour of 0 leaves the layout's own backgrounds in place; the root colour is
        // always applied.
        if (titleLayoutColor != 0) {
            mFirstTitleLayout.setBackgroundColor(titleLayoutColor);
            mOtherTitleLayout.setBackgroundColor(titleLayoutColor);
        }
        mTopRootLayout.setBackgroundColor(rootLayoutColor);
    }

    /**
     * 初始化左右LisView
     */
    private void initListView() {
        // mCells starts empty here; later data calls only add to it or clear it.
        mCells = new ArrayList<>();
        LeftAdapter<G> leftAdapter = createLeftAdapter();
        mLeftAdapter = leftAdapter;
        mLeftContainerListView.setAdapter(leftAdapter);
        mLeftContainerListView.setOnItemClickListener(this);
        mLeftContainerListView.setOnItemLongClickListener(this);

        // The right adapter gets every title except the first, matching the header columns created
        // in initTitleView.
        RightAdapter<G> rightAdapter = createRightAdapter();
        rightAdapter.setTitleList(getRightTitleList());
        mRightAdapter = rightAdapter;
        mRightContainerListView.setAdapter(rightAdapter);
        mRightContainerListView.setOnItemClickListener(this);
        mRightContainerListView.setOnItemLongClickListener(this);

        // Both list views are handed to the right adapter through setListView; click and
        // long-click events from either list come to this fragment.
        if (mLeftAdapter != null) {
            mRightAdapter.setListView(mLeftContainerListView);
        }

        if (mRightAdapter != null) {
            mRightAdapter.setListView(mRightContainerListView);
        }
    }

    /**
     * Each click moves the first-column sort to its next state and reports it as onSort(null,
     * mode, 0). With up/down-only sorting it toggles A and D; otherwise it cycles A, N, D, A.
     * Afterwards every other column's sort count is reset to 0.
     */
    private View.OnClickListener getFirstTitleLayoutListener() {
        return new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View v) {
                if (mSortListener != null) {
                    // "D" always goes to "A", so with up/down-only sorting the next branch sends
                    // both "A" and "N" to "D".
                    if ("D".equals(nameDesc)) {
                        mSortListener.onSort(null, "A", 0);
                        nameDesc = "A";
                        setFirstTitleSortIcon(nameDesc);
                    } else if (firstTitleOnlyUpDownSort()) {
                        mSortListener.onSort(null, "D", 0);
                        nameDesc = "D";
                        setFirstTitleSortIcon(nameDesc);
                    } else if ("A".equals(nameDesc)) {
                        mSortListener.onSort(null, "N", 0);
                        nameDesc = "N";
                        setFirstTitleSortIcon(nameDesc);
                    } else if ("N".equals(nameDesc)) {
                        mSortListener.onSort(null, "D", 0);
                        nameDesc = "D";
                        setFirstTitleSortIcon(nameDesc);
                    }
                    // Passing null matches no TitleCell, so all column cells have their sort count
                    // set to 0.
                    setSelectTitleSort(null);
                }
            }
        };
    }

    /**
     * 第一列排序图标
     * 不需要排序时 预留空间(不显示)
     *
     * @param nameDesc 排序方式
     */
    protected void setFirstTitleSortIcon(String nameDesc) {
        // When first-column sorting is off, the icon is made INVISIBLE rather than GONE, so it
        // keeps its space and the title text does not shift.
        if (needFirstTitleSort()) {
            //显示图标
            mFirstTitleSortIcon.setVisibility(View.VISIBLE);
            if ("D".equals(nameDesc)) {
                mFirstTitleSortIcon.setImageDrawable(UIUtils.getDrawableByAttr(getContext(), R.attr.sort_down));
            } else if ("A".equals(nameDesc)) {
                mFirstTitleSortIcon.setImageDrawable(UIUtils.getDrawableByAttr(getContext(), R.attr.sort_up));
            } else {
                mFirstTitleSortIcon.setImageDrawable(UIUtils.getDrawableByAttr(getContext(), R.attr.sort_none));
            }
        } else {
            //隐藏图标 （预留空间）
            mFirstTitleSortIcon.setVisibility(View.INVISIBLE);
        }
    }

    protected int getScreenWidth() {
        return BUtils.getWidth();
    }

    protected int getScreenHeight() {
        return BUtils.getHeight();
    }


    @Override
    public int getFirstColumnWidth() {
        // Example: on a 1080 px wide screen, 1080 × 0.4 = 432 px.
        return (int) (getScreenWidth() * FIRST_COL_RATE);
    }

    @Override
    public int getItemWidth() {
        // The int division runs before 0.5f is added, so the cast yields the floor. Example: (1080
        // − 432) / 2 = 324, plus 0.5 is 324.5, which gives 324 px per right column.
        return (int) ((getScreenWidth() - getFirstColumnWidth()) / getShowOtherColCount() + 0.5f);
    }

    @Override
    public int getItemHeight() {
        return BUtils.dp2px(45);
    }

    /**
     * 获取标题索引
     */
    @Override
    public int getIndexByTitle(String title) {
        // Returns -1 for an empty or unknown title. It also returns -1 for titles whose
        // getTitleIndex was left at its default of -1.
        if (!TextUtils.isEmpty(title)) {
            Integer integer = mIndexMap.get(title);
            return integer == null ? -1 : integer;
        }
        return -1;
    }

    public int getTitleHeight() {
        return BUtils.dp2px(40);
    }

    protected int getTitleLayoutColor() {
        return BUtils.getColorByAttr(getContext(), R.attr.quote_list_title_bg);
    }

    protected int getTitleColor() {
        return BUtils.getColorByAttr(getContext(), R.attr.quote_list_title_text);
    }

    protected int getRootLayoutColor() {
        return UIUtils.getColorByAttr(getContext(), R.attr.quote_list_bg);
    }

    protected boolean loadMoreEnable() {
        return isMoreEnable;
    }

    public RightAdapter<G> getRightAdapter() {
        return mRightAdapter;
    }

    public LeftAdapter<G> getLeftAdapter() {
        return mLeftAdapter;
    }

    /**
     * Returns a new list, so callers can change it without touching mCells.
     */
    public List<G> getCells() {
        List<G> gList = null;
        if (mCells != null) {
            gList = new ArrayList<>(mCells.size());
            gList.addAll(mCells);
        } else {
            gList = new ArrayList<>(0);
        }
        return gList;
    }

    /**
     * 创建其它标题
     */
    private View createOtherTitleView(String title, int position, @ColorInt int titleColor) {
        // Both values come from subclass hooks; a sort index of -1 means the column is not
        // sortable and is not added to mSortTitles.
        int titleIndex = getTitleIndex(title, position);
        int needTitleSortIndex = needTitleSort(title, position);
        TitleCell titleCell = new TitleCell(getActivity(), title, titleIndex, needTitleSortIndex);
        titleCell.setTextColor(titleColor);
        // If a title appears twice, the later position's index overwrites the earlier entry in
        // mIndexMap.
        mIndexMap.put(title, titleIndex);
        if (needTitleSortIndex != -1) {
            // After forwarding the sort, the handler resets the other columns. It shows "N" on the
            // first-column icon, except when a column with a nonzero sort index returns to "N". In
            // that case the icon shows "A" for up/down-only sorting, otherwise "N".
            titleCell.setOnTitleSortListener((cell, sortMode, sortIndex) -> {
                if (mSortListener != null)
                    mSortListener.onSort(cell, sortMode, sortIndex);
                setSelectTitleSort(cell);
                if (sortIndex == 0 || !"N".equals(sortMode)) {
                    setFirstTitleSortIcon("N");
                } else {
                    setFirstTitleSortIcon(firstTitleOnlyUpDownSort() ? "A" : "N");
                }
            });
            mSortTitles.add(titleCell);
        }
        afterCreatingTitleCell(titleCell, position, needTitleSortIndex);
        return titleCell.getView();
    }

    protected abstract void afterCreatingTitleCell(TitleCell titleCell, int position, int index);

    /**
     * 替换列表
     * <P/>
     * 注意，调用本方法将会清除{@link #isRefreshing}标志位状态;
     *
     * @param list 新的列表数据
     */
    public void replaceList(final List<G> list) {
        // Replaces every row, and ends the refresh state through a posted finishRefreshing. If
        // called before isInitDone is true, it retries itself every 500 ms with the same list.
        if (isInitDone) {
            if (mCells == null) {
                mCells = new ArrayList<>();
            }
            mCells.clear();
            // mCells was just cleared, so only duplicates within the list itself are removed. The
            // returned list is the argument itself, possibly shortened in place.
            List<G> afterRemovedList = removeDuplicationCell(list);
            mCells.addAll(afterRemovedList);

            if (mLeftAdapter != null) {
                mLeftAdapter.setDefaultItemColorAttr(getDefaultItemAttrColor());
                // false tells the adapters to replace rather than append; both get the same
                // deduplicated list so their rows stay aligned.
                mLeftAdapter.updateList(afterRemovedList, false);

            }
            if (mRightAdapter != null) {
                mRightAdapter.setDefaultItemColorAttr(getDefaultItemAttrColor());
                mRightAdapter.updateList(afterRemovedList, false);
            }
            setListViewHeight(mCells.size());
            if (mCalculateViewHeight != null) {
                // The calculator gets the row count plus the row pitch, meaning item height plus
                // the left list's divider height.
                int listViewItemHeight = getItemHeight() + mLeftContainerListView.getDividerHeight();
                mCalculateViewHeight.onCalculated(mCells.size(), listViewItemHeight);
            }
            if (!doNotScrollTop()) {
                scrollTop();
            }
            // Posted rather than called, so the refresh indicator ends after the new rows have
            // been handed to the views.
            post(this::finishRefreshing);
            //当设置完数据时，如果需要同步滑动
            post(() -> {
                // Reapplies a horizontal position that titleScrollTo recorded, once the new rows
                // have been laid out. Resetting the field to -1 lets the next titleScrollTo record
                // a new target.
                if (scrollToTitleId != -1) {
                    titleScrollTo(scrollToTitleId);
                    scrollToTitleId = -1;
                }
            }, 1000);
        } else {
            // Before init is done the views and adapters may not exist, so the call is retried
            // every 500 ms.
            getHandler().postDelayed(() -> {
                replaceList(list);
            }, 500);
        }
    }

    /**
     * 更新数据
     * <p/>
     * 注意，调用本方法将会清除{@link #isRefreshing}标志位状态;
     *
     * @param list 列表数据
     */
    public void updateList(final List<G> list, final boolean isLoadMore) {
        // With isLoadMore false the rows are replaced; with true they are appended after removing
        // rows whose keys already exist. The refresh end and any pending title scroll run after a
        // 1000 delay.
        if (isInitDone) {
            if (mCells == null) {
                mCells = new ArrayList<>();
            }

            // A null or empty list returns here: mCells (after the null guard), the adapters, the
            // list heights and the refresh state are left unchanged.
            if (list == null || list.size() == 0) {
                return;
            }

            //每次刷新的时候，都要是没有重复数据的，有的话会清除
            if (!isLoadMore) {
                // A fresh load starts with no duplicates recorded; only appends can set the flag.
                hasRepetitiveCell = false;
            }
            if (!isLoadMore && mCells.size() > 0) {
                mCells.clear();
            }

            List<G> feedList = list;
            // Duplicate removal runs only when appending to existing rows. For example, if mCells
            // has keys [a, b] and the feed has [b, c], the feed becomes [c] and hasRepetitiveCell
            // becomes true.
            if (isLoadMore && mCells.size() > 0) {
                int preSize = list.size();
                feedList = removeDuplicationCell(list);
                int afterSize = feedList.size();
                if (!hasRepetitiveCell) {
                    hasRepetitiveCell = preSize != afterSize;
                }
                // If the whole page was duplicates (nothing left to add), the flag is cleared
                // again.
                if (hasRepetitiveCell && afterSize == 0) {
                    hasRepetitiveCell = false;
                    LogUtils.DEBUG.d(TAG, "追加数据是否有重复数据：有" + ", 剩余数量：" + afterSize + "，重复数据状态置为false");
                } else {
                    LogUtils.DEBUG.d(TAG, "追加数据是否有重复数据：" + (hasRepetitiveCell ? "有" : "无") + ", 剩余数量：" + afterSize);
                }
            }
            // The same feedList goes to mCells and to both adapters, so row positions match across
            // the two lists.
            mCells.addAll(feedList);

            if (mLeftAdapter != null) {
                mLeftAdapter.setDefaultItemColorAttr(getDefaultItemAttrColor());
                mLeftAdapter.updateList(feedList, isLoadMore);

            }
            if (mRightAdapter != null) {
                mRightAdapter.setDefaultItemColorAttr(getDefaultItemAttrColor());
                mRightAdapter.updateList(feedList, isLoadMore);
            }
            setListViewHeight(mCells.size());
            LogUtils.DEBUG.d(TAG, "列表数据长度：" + mCells.size());
            if (mCalculateViewHeight != null) {
                int listViewItemHeight = getItemHeight() + mLeftContainerListView.getDividerHeight();
                mCalculateViewHeight.onCalculated(mCells.size(), listViewItemHeight);
            }

            // Appending never jumps to the top, so the user stays where the bottom scroll
            // triggered the load.
            if (!isLoadMore && !doNotScrollTop()) {//是否滚动到顶部
                scrollTop();
            }
            post(() -> {
                finishRefreshing();
                if (scrollToTitleId != -1) {
                    titleScrollTo(scrollToTitleId);
                    scrollToTitleId = -1;
                }
            }, 1000);
        } else {
            // Retries with the same arguments every 500 ms until init is done.
            getHandler().postDelayed(() -> updateList(list, isLoadMore), 500);
        }
    }

    /**
     * 截止到当前scrollView中可见的个数
     */
    private int calculateVisibleCount() {
        // Estimates how many rows fit on screen, rounding up by one. Example: a 1920 px limit and
        // 135 px rows give 1920 / 135 + 1 = 15.
        if (mContentRootLayout != null) {
            int measuredHeight = mContentRootLayout.getMeasuredHeight();
            // Capped at the screen height; a height of 0 (not yet measured) falls back to the
            // screen height.
            measuredHeight = Math.min(measuredHeight, getScreenHeight());
            if (measuredHeight == 0) {
                measuredHeight = getScreenHeight();
            }
            int maxCount = measuredHeight / getItemHeight() + 1;
            return maxCount;
        }
        return DEFAULT_MAX_VISIBLE_COUNT;
    }

    /**
     * 清空列表
     */
    public void clear() {
        // Empties mCells and both adapters, collapses both lists to height 0 and switches the
        // loading helper to its success state. Before init is done, it retries every 500 ms.
        if (this.isInitDone) {
            if (mCells == null) {
                mCells = new ArrayList<>();
            } else {
                mCells.clear();
            }
            if (mLeftAdapter != null) {
                mLeftAdapter.setDefaultItemColorAttr(getDefaultItemAttrColor());
                mLeftAdapter.updateList(new ArrayList<>(0), false);

            }
            if (mRightAdapter != null) {
                mRightAdapter.setDefaultItemColorAttr(getDefaultItemAttrColor());
                mRightAdapter.updateList(new ArrayList<>(0), false);
            }
            setListViewHeight(mCells.size());
            mLoadingHelper.setSuccessState();
        } else {
            getHandler().postDelayed(this::clear, 500);
        }
    }

    /**
     * 删除重复数据
     *
     * @param feedList
     * @return 去除重复数据后的feedList
     */
    private List<G> removeDuplicationCell(List<G> feedList) {
        // Builds mCells followed by feedList and keeps the first row seen for each key. Every
        // later row whose key was already seen is collected, and removeAll then drops from
        // feedList every element equal to a collected row. The caller's list is changed in place
        // and returned; null is returned unchanged.
        if (feedList != null) {
            List<G> temp = new ArrayList<G>();
            temp.addAll(mCells);
            temp.addAll(feedList);
            Set<String> keySet = new HashSet<String>(temp.size());
            List<G> newCellList = new ArrayList<G>(temp.size());
            List<G> tempSameCellList = new ArrayList<G>(feedList.size());

            for (G g : temp) {
                // Set.add returns false for a key already present, which is how later occurrences
                // are detected.
                if (keySet.add(getKey(g))) {
                    //添加到新集合
                    newCellList.add(g);
                } else {
                    //添加到tempSameCellList中的Cell是相同的数据
                    tempSameCellList.add(g);
                }
            }

            //mCells+feed 和过滤后的 数量不相等
            if (temp.size() != newCellList.size()) {
                //有重复的数据
                if (!tempSameCellList.isEmpty()) {
                    //移除重复数据
                    feedList.removeAll(tempSameCellList);
                    LogUtils.DEBUG.e(TAG, "重复的数量：" + tempSameCellList.size());
                }
            }

            // The working collections are emptied before returning; feedList itself is the result.
            temp.clear();
            keySet.clear();
            newCellList.clear();
            tempSameCellList.clear();
        }
        return feedList;
    }

    /**
     * 用于返回{@link G }对象的唯一值作为去重的键
     */
    protected String getKey(G g) {
        // Rows that implement KeyMark supply their own key; subclasses can override this to key
        // other row types.
        return g instanceof KeyMark ? ((KeyMark) g).getKey() : "";
    }

    /**
     * 刷新和加载完成
     */
    public void finishRefreshing() {
        // Stops both the refresh and the loading indicator, and clears isRefreshing so the next
        // pull or bottom scroll is accepted.
        if (mRefreshView != null) {
            mRefreshView.finishRefreshing();
            mRefreshView.setLoading(false);
        }
        isRefreshing = false;
    }

    /**
     * 设置listView高度
     */
    protected void setListViewHeight(ListView listView, int count) {
        // When needCalculateContentRootLayout() is true, the content root takes the same height.
        // Since the left and right lists are set in turn, it ends with the right list's height.
        int height = getListHeight(listView, count);
        UIUtils.setViewHeight(listView, height);
        if (needCalculateContentRootLayout()) {
            UIUtils.setViewHeight(mContentRootLayout, height);
        }
    }

    public void setListViewHeight(int count) {
        setListViewHeight(mLeftContainerListView, count);
        setListViewHeight(mRightContainerListView, count);
    }

    private int getListHeight(ListView listView, int count) {
        int listViewItemHeight = getItemHeight();
        // Adds dividers only between rows. Example: 3 rows of 135 px with a 2 px divider give 405
        // + 2 × 2 = 409; 0 rows give 0.
        int dividerHeight = listView.getDividerHeight() * (count == 0 ? 0 : count - 1);
        return listViewItemHeight * count + dividerHeight;
    }

    protected int getDefaultItemAttrColor() {
        return R.attr.quote_list_item_title;
    }

    protected void setTitleCellSortCountByIndex(int index, int count) {
        // Indexes into mSortTitles, which holds only the sortable columns in creation order, not
        // title positions. Out-of-range indices are ignored.
        if (mSortTitles != null && index >= 0 && index < mSortTitles.size()) {
            TitleCell titleCell = mSortTitles.get(index);
            titleCell.setSortCount(count);
            setSelectTitleSort(titleCell);

            // Selecting any column moves the first-column icon to its neutral "N" look.
            setFirstTitleSortIcon("N");
        }
    }

    /**
     * Selects the first sortable column whose getSortType() matches and sets its sort count to 2,
     * 1 or 0 for sortCountType 0, 1 or anything else. If none matches and sortType is 0, the
     * first-column icon shows "A", "D" or "N" instead.
     */
    protected void setTitleCellBySortType(int sortType, int sortCountType) {
        boolean resetFirst = false;

        if (mSortTitles != null) {
            for (TitleCell titleCell : mSortTitles) {
                if (titleCell.getSortType() == sortType) {
                    resetFirst = true;

                    setSelectTitleSort(titleCell);
                    int sortCount = 0;
                    if (sortCountType == 0) {
                        sortCount = 2;
                    } else if (sortCountType == 1) {
                        sortCount = 1;
                    }
                    titleCell.setSortCount(sortCount);
                    break;
                }
            }
        }

        if (!resetFirst && sortType == 0) {
            //是否重置第一个Title
            setFirstTitleSortIcon(sortCountType == 0 ? "A" : (sortCountType == 1 ? "D" : "N"));
        }
    }

    /**
     * Final so the bookkeeping always runs. It records the first visible row and visible count
     * used by partial refreshes, calls the subclass hooks, then treats a stop exactly at the
     * bottom as a bottom scroll.
     */
    @Override
    public final void onScrollStopped(View view, int t) {
        //滚动停止，不再拦截推送
        setNeedInterceptPush(false);
        int itemH = getItemHeight();
        // Example: a scroll offset of 700 px with 135 px rows gives first visible row 5.
        int firstVisible = t / itemH;
        int total = getRightAdapter().getCount();
        firstVisiblePosition = Math.max(firstVisible, 0);
        // Recomputed on every stop because the content root's measured height can change after
        // data loads.
        visibleCount = calculateVisibleCount();
        onScrollStoppedImpl(view, t);
        onScrollStopped(firstVisiblePosition, visibleCount, total);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Distance from the visible bottom to the last child's bottom; 0 means fully scrolled
            // down. This assumes the view has at least one child.
            int bottom = group.getChildAt(group.getChildCount() - 1).getBottom() - (view.getHeight() + view.getScrollY());
            if (bottom == 0) {
                LogUtils.DEBUG.d(TAG, "滚动停止了，但是已经达到底部！");
                onScrollBottom(view, 0, t, 0, 0);
            }
        }
    }

    /**
     * Logs heights only; subclasses can override to react to the visible range.
     */
    protected void onScrollStopped(int firstVisiblePosition, int visibleCount, int total) {
        int measuredHeightA = mContentRootLayout.getMeasuredHeight();
        int measuredHeightB = mSyncScrollView.getMeasuredHeight();
        int needLayoutHeight = getItemHeight() * total + getTitleHeight();

        LogUtils.DEBUG.i(TAG, "滚动停止:"
                + " first=" + firstVisiblePosition
                + ", maxVisible=" + visibleCount
                + ", total=" + total
                + ",布局实际高度：" + measuredHeightA
                + ",需要布局高度：" + needLayoutHeight
                + ",ScrollView高度：" + measuredHeightB
                + ", 屏幕高度：" + getScreenHeight());
    }


    /**
     * Final so setNeedInterceptPush(true) is always set while the view is moving; onScrollStopped
     * sets it back to false.
     */
    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        //滚动中，拦截推送
        setNeedInterceptPush(true);
        onScrollChangedImpl(l, t, oldl, oldt);
    }

    public void onScrollChangedImpl(int l, int t, int oldl, int oldt) {

    }

    protected void onScrollStoppedImpl(View view, int t) {

    }

    /**
     * Several guards run in order: skip while refreshing or loading more, skip inside the
     * mInterval window, and stop at the end of the data. Only after all of them does it show the
     * footer and call onLoadMore with a timeout.
     */
    @Override
    public void onScrollBottom(final View v, int l, int t, int oldl, int oldt) {
        LogUtils.DEBUG.d(TAG, "执行1：滚动到了底部!");
        int count = getRequestCount();
        // A zero or negative request count falls back to COUNT.
        if (count <= 0) {
            count = COUNT;
        }
        //如果正在刷新，或者是加载更多，直接跳过
        if (isRefreshing || isMore) {//防止双重加载
            LogUtils.DEBUG.d(TAG, "执行2：正在刷新或者加载更多！ 跳过！");
            return;
        }

        // Repeated bottom events that arrive while mInterval.beyond() is false are ignored.
        if (!mInterval.beyond()) {
            LogUtils.DEBUG.d(TAG, "执行5：无操作！");
            return;
        }

        //同时满足以下条件时，终止滚动加载
        if (!loadMoreEnable() && mCells.size() >= count) {
            // Reached only when load-more is disabled and at least one page of rows exists. The
            // view is then scrolled to its true bottom instead of requesting more.
            LogUtils.DEBUG.d(TAG, "执行3：已全部加载完毕！");
            isMore = false;
            if (loadMoreEnable())
                CommonUtils.toast(getActivity(), R.string.loading_more_done);
            getHandler().post(() -> {
                //直接滚动到底部吧
                if (v instanceof SyncScrollView) {
                    SyncScrollView scrollView = (SyncScrollView) v;
                    scrollView.fullScroll(View.FOCUS_DOWN);
                } else if (v instanceof NewNestedScrollView) {
                    NewNestedScrollView scrollView = (NewNestedScrollView) v;
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
            return;
        }

        // A load-more needs both a request listener and loadMoreEnable(); without either, nothing
        // happens.
        if (mOnRequestListener != null && loadMoreEnable()) {//加载更多
            LogUtils.DEBUG.d(TAG, "执行3：加载更多！");
            mRightFooterView.setText(R.string.loading_more);
            mRightFooterView.setVisibility(View.VISIBLE);
            isMore = true;
            // Each load gets a new sequence number, so a timer left from an earlier load cannot
            // end a later one.
            final int loadMoreSeq = ++mLoadMoreSeq;
            //防止没数据返回时isMore一直是true，10秒后仍在加载则按超时处理
            ThreadUtils.getService().execute(() -> {
                // The sleep runs on a pool thread; the check is posted back to the handler so the
                // views and isMore are touched on its thread.
                ThreadUtils.sleep(10000);

                //执行了超时后的代码(即isMore还是true)
                getHandler().post(() -> {
                    // Times out only if this same load is still running; finishLoadingMore or a
                    // newer load prevents it.
                    if (isMore && loadMoreSeq == mLoadMoreSeq) {
                        loadingMoreTimeout();
                        LogUtils.DEBUG.d(TAG, "执行4：加载超时，隐藏页脚。");
                    }
                });
            });
            // Called after isMore is set, so a listener that answers at once can clear it with
            // finishLoadingMore.
            mOnRequestListener.onLoadMore();
        } else {
            LogUtils.DEBUG.d(TAG, "执行5：无操作！");
        }
    }

    /**
     * 加载更多超时
     */
    private void loadingMoreTimeout() {
        // Scrolls back up by one row plus 20 dp so the bottom edge is no longer at the trigger
        // point, then hides the footer.
        mSyncScrollView.scrollBy(mSyncScrollView.getScrollX(), -(getItemHeight() + BUtils.dp2px(20)));
        finishLoadingMore();
    }

    /**
     * 结束加载更多
     */
    public void finishLoadingMore() {
        //停止了加载更多的页脚将不再显示
        mRightFooterView.setVisibility(View.GONE);
        // Clearing isMore lets refresh and the next bottom scroll run again, and cancels any
        // pending timeout check.
        isMore = false;
    }

    public int getCount() {
        if (mCells != null) {
            return mCells.size();
        }
        return 0;
    }

    /**
     * 设置是否允许加载更多
     */
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        // The footer is also shown or hidden here, so enabling load-more shows the footer before
        // any request is made.
        isMoreEnable = loadMoreEnable;
        if (mRightFooterView != null) {
            mRightFooterView.setVisibility(loadMoreEnable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCells != null) {
            mCells.clear();
        }
    }

    /**
     * 重置除该TitleCell之外其它标题的排序状态
     *
     * @param cell 选中的标题
     */
    private void setSelectTitleSort(TitleCell cell) {
        // Every sortable column except the given one has its sort count set to 0; passing null
        // resets all of them.
        for (TitleCell titleCell : mSortTitles) {
            if (titleCell != cell)
                titleCell.setSortCount(0);
        }
    }

    /**
     * 滚动到顶部
     */
    public void scrollTop() {
        if (mSyncScrollView != null) {
            // Posted, so the scroll applies after pending layout changes such as new list heights;
            // the horizontal position is kept.
            getHandler().post(() -> mSyncScrollView.scrollTo(mSyncScrollView.getScrollX(), 0));
        }
    }

    public void scrollTo(final int y) {
        if (mSyncScrollView != null) {
            getHandler().post(() -> mSyncScrollView.scrollTo(mSyncScrollView.getScrollX(), y));
        }
    }

    /**
     * Returns a new list of all titles after the first, or an empty list when there are no titles.
     */
    public List<String> getRightTitleList() {
        if (mTitles != null) {
            List<String> temp = new ArrayList<>(mTitles.size());
            temp.addAll(mTitles);
            if (mTitles.size() > 0) {
                temp.remove(0);
            }

            return temp;
        } else {
            return new ArrayList<>(0);
        }
    }

    public void setOnRequestListener(OnRequestListener listener) {
        mOnRequestListener = listener;
    }

    /**
     * The scroll view is placed at index 0 of the root in place of the refresh view.
     * removeAllViews detaches it from the refresh view first, since Android rejects adding a view
     * that still has a parent.
     */
    public void removeRefreshView() {
        if (this.isInitDone) {
            mRefreshView.removeAllViews();
            mRootLayout.removeView(mRefreshView);
            mRootLayout.addView(mSyncScrollView, 0);
        } else {
            getHandler().postDelayed(this::removeRefreshView, 500);
        }
    }

    /**
     * 获取行数
     */
    public final int getLineCount() {
        return mRightAdapter == null ? 0 : mRightAdapter.getCount();
    }

    /**
     * 是否正在加载更多
     */
    public final boolean isMore() {
        return isMore;
    }

    /**
     * 设置空态
     */
    public void setEmptyState() {
        if (this.isInitDone) {
            mLoadingHelper.setEmptyState();
        }
    }

    /**
     * 设置错误态
     */
    public void setErrorState() {
        if (this.isInitDone) {
            mLoadingHelper.setErrorState();
        }
    }

    /**
     * 设置加载态
     */
    public void setLoadingState() {
        if (this.isInitDone) {
            mLoadingHelper.setLoadingState();
        }
    }

    /**
     * 设置成功态
     */
    public void setSuccessState() {
        if (this.isInitDone) {
            mLoadingHelper.setSuccessState();
        }
    }

    public TextView getEmptyTextView() {
        return mLoadingHelper.getmEmptyView();
    }

    protected abstract List<String> createTitles();

    protected abstract void initChildData();

    /**
     * 创建左侧适配器
     */
    protected abstract LeftAdapter<G> createLeftAdapter();

    /**
     * 创建右侧适配器
     */
    protected abstract RightAdapter<G> createRightAdapter();

    protected void onRetry() {

    }


    @Override
    public void startLeftRightScroll(int scrollLeft) {
        LogUtils.DEBUG.i(TAG, "左右滑动开始了：" + scrollLeft);
        // Forwards to the parent fragment if it implements Callback, otherwise to the activity; if
        // neither does, the event is only logged.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof StockQuoteLeftRightScrollHelper.Callback) {
            StockQuoteLeftRightScrollHelper.Callback callback = (StockQuoteLeftRightScrollHelper.Callback) parentFragment;
            callback.startLeftRightScroll(scrollLeft);
        } else if (mActivity instanceof StockQuoteLeftRightScrollHelper.Callback) {
            StockQuoteLeftRightScrollHelper.Callback callback = (StockQuoteLeftRightScrollHelper.Callback) mActivity;
            callback.startLeftRightScroll(scrollLeft);
        }
    }

    @Override
    public void stopLeftRightScroll(int scrollLeft) {
        LogUtils.DEBUG.i(TAG, "左右滑动结束了：" + scrollLeft);
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof StockQuoteLeftRightScrollHelper.Callback) {
            StockQuoteLeftRightScrollHelper.Callback callback = (StockQuoteLeftRightScrollHelper.Callback) parentFragment;
            callback.stopLeftRightScroll(scrollLeft);
        } else if (mActivity instanceof StockQuoteLeftRightScrollHelper.Callback) {
            StockQuoteLeftRightScrollHelper.Callback callback = (StockQuoteLeftRightScrollHelper.Callback) mActivity;
            callback.stopLeftRightScroll(scrollLeft);
        }
    }

    /**
     * 在这中间处理更新
     *
     * @param data
     * @param type
     * @param condition
     */
    public void notifyDataChanged(Object data, int type, String condition) {

    }

    /**
     * Refreshes the visible rows from firstVisiblePosition to firstVisiblePosition + visibleCount
     * as recorded at the last scroll stop. Example: first 5 and count 15 give 5 to 20. Any
     * exception is logged, not thrown.
     */
    public void notifyPartialDataChanged() {
        try {
            mRightAdapter.notifyPartialDataChanged(firstVisiblePosition, firstVisiblePosition + visibleCount);
            mLeftAdapter.notifyPartialDataChanged(firstVisiblePosition, firstVisiblePosition + visibleCount);
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "局部刷新异常", e);
        }
    }

    /**
     * Same as the no-argument form, but with an explicit range chosen by the caller.
     */
    public void notifyPartialDataChanged(int firstVisiblePosition, int lastVisiblePosition) {
        try {
            mRightAdapter.notifyPartialDataChanged(firstVisiblePosition, lastVisiblePosition);
            mLeftAdapter.notifyPartialDataChanged(firstVisiblePosition, lastVisiblePosition);
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "局部刷新异常", e);
        }
    }

    /**
     * 局部刷新可视区域的数据
     */
    public void notifyRightAdapterPartialDataChanged() {
        try {
            mRightAdapter.notifyPartialDataChanged(firstVisiblePosition, firstVisiblePosition + visibleCount);
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "右侧报价表局部刷新异常", e);
        }
    }

    /**
     * 局部刷新可视区域的数据
     */
    public void notifyLeftAdapterPartialDataChanged() {
        try {
            mLeftAdapter.notifyPartialDataChanged(firstVisiblePosition, firstVisiblePosition + visibleCount);
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "左侧报价表局部刷新异常", e);
        }
    }

    /**
     * Implemented by this fragment, its host or a caller of setOnRequestListener. onRefresh comes
     * from pull-to-refresh and onLoadMore from reaching the bottom.
     */
    public interface OnRequestListener {
        void onLoadMore();

        void onRefresh(RefreshAndLoadView refreshAndLoadView);
    }

    public final LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    /**
     * Scrolls both header and content to column position × getItemWidth(). Example: position 3
     * with 324 px columns gives x = 972. The position is kept in scrollToTitleId so the next data
     * load can apply it again; negative positions are ignored.
     */
    public void titleScrollTo(final int position) {
        if (isInitDone()) {
            if (mTitleHorizontalScrollView != null) {
                if (position >= 0) {
                    // Only an empty slot (-1) is filled, so an earlier pending target is not
                    // replaced until a data load resets it.
                    if (scrollToTitleId == -1) {
                        scrollToTitleId = position;
                    }
                    int x = getItemWidth() * position;
                    mTitleHorizontalScrollView.scrollTo(x, mTitleHorizontalScrollView.getScrollY());
                }
            }
            if (mContentHorizontalScrollView != null) {
                if (position >= 0) {
                    if (scrollToTitleId == -1) {
                        scrollToTitleId = position;
                    }
                    int x = getItemWidth() * position;
                    mContentHorizontalScrollView.scrollTo(x, mContentHorizontalScrollView.getScrollY());
                }
            }
        } else {
            post(() -> titleScrollTo(position), 500);
        }
    }

    /**
     * Moves only the content view by a relative amount; the header follows through the linkage set
     * up in initLayout.
     */
    public void contentScrollXBy(final int x) {
        if (mContentHorizontalScrollView != null) {
            mContentHorizontalScrollView.scrollTo(mContentHorizontalScrollView.getScrollX() + x, mContentHorizontalScrollView.getScrollY());
        }
    }

    @Override
    public OnScrollChangeListener2 getOnScrollChangeListener2() {
        return null;
    }

    protected void handleFirstTitleTextView(TextView firstTitleView) {
    }

    /**
     * Subclass hook: returns a column's sort index, or -1 to leave the column unsortable.
     */
    protected int needTitleSort(String title, int position) {
        return -1;
    }

    /**
     * When true, the first column toggles between ascending and descending without a neutral
     * state.
     */
    protected boolean firstTitleOnlyUpDownSort() {
        return true;
    }

    protected boolean needFirstTitleSort() {
        return true;
    }

    /**
     * 获取标题对应的索引，默认为-1
     *
     * @return title对应的索引
     */
    protected int getTitleIndex(String title, int titleIndex) {
        // Default -1 for every title, so getIndexByTitle returns -1 unless a subclass overrides
        // this.
        return -1;
    }

    /**
     * 设置列表高度时是否同时设置{@link #mContentRootLayout}的高度
     */
    protected boolean needCalculateContentRootLayout() {
        return false;
    }

    /**
     * 获取请求行情数据数量
     */
    protected int getRequestCount() {
        return COUNT;
    }

    protected int getShowOtherColCount() {
        return SHOW_OTHER_COL_COUNT;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    /**
     * Override to keep the scroll position when rows are replaced or refreshed.
     */
    protected boolean doNotScrollTop() {
        return false;
    }

    /**
     * Inserts the view at index 0 of the top layout, above the header and lists; nothing happens
     * for null or before initLayout.
     */
    protected void insertViewInFirstRow(View view) {
        if (view != null && mTopRootLayout != null) {
            mTopRootLayout.addView(view, 0);
        }
    }

    /**
     * Appends to the bottom layout; nothing happens for null or before initLayout.
     */
    protected void insertViewInBottomRow(View view) {
        if (view != null && mBottomRootLayout != null) {
            mBottomRootLayout.addView(view);
        }
    }

    public final ICalculateViewHeight getCalculateViewHeight() {
        return mCalculateViewHeight;
    }

    public void setCalculateViewHeight(ICalculateViewHeight calculateViewHeight) {
        this.mCalculateViewHeight = calculateViewHeight;
    }

    public final int getListViewDivideHeight() {
        return mLeftContainerListView.getDividerHeight();
    }

    public final LinearLayout getTopRootLayout() {
        return mTopRootLayout;
    }

    public final int getFirstVisiblePosition() {
        return firstVisiblePosition;
    }

    public final int getVisibleCount() {
        return visibleCount;
    }


    public void setLoadingText(int loadingId, int emptyId, int errorId) {
        if (isInitDone) {
            // -1 for an id leaves that state's text unchanged; calls made before isInitDone are
            // dropped, not retried.
            if (loadingId != -1) {
                mLoadingHelper.setLoadingViewText(loadingId);
            }
            if (emptyId != -1) {
                mLoadingHelper.setEmptyViewText(emptyId);
            }
            if (errorId != -1) {
                mLoadingHelper.setErrorViewText(errorId);
            }
        }
    }

    public final ListView getRightListView() {
        return mRightContainerListView;
    }

    public final ListView getLeftListView() {
        return mLeftContainerListView;
    }
}
