package com.cyvivio.app.main.market.chart.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.lifecycle.ViewModelProvider;

import com.cyvivio.R;
import com.cyvivio.app.base.TCreate;
import com.cyvivio.app.main.index.IndexPermissionUtils;
import com.cyvivio.app.main.index.manager.IndexCacheManager;
import com.cyvivio.app.main.index.manager.IndexCacheType;
import com.cyvivio.app.main.market.chart.DialogCallback;
import com.cyvivio.app.main.market.chart.WeightStatus;
import com.cyvivio.app.main.market.chart.entity.CandleLineSet;
import com.cyvivio.app.main.market.chart.entity.KParameter;
import com.cyvivio.app.main.market.chart.entity.KlineSettingsData;
import com.cyvivio.app.main.market.chart.entity.TParameter;
import com.cyvivio.app.main.market.chart.helper.AbsCrossLineHelper;
import com.cyvivio.app.main.market.chart.helper.BSTickDataWrap;
import com.cyvivio.app.main.market.chart.helper.EmptyBSTickDataWrap;
import com.cyvivio.app.main.market.chart.helper.IndexMinutePopupWindow;
import com.cyvivio.app.main.market.chart.helper.IndexRadioButtonHandler;
import com.cyvivio.app.main.market.chart.helper.SignalHelper;
import com.cyvivio.app.main.market.chart.helper.TickWrapFactory;
import com.cyvivio.app.main.market.chart.helper.TrendHelper;
import com.cyvivio.app.main.market.chart.presenter.IChartView;
import com.cyvivio.app.main.market.chart.presenter.IGetCheckedIndexCallback;
import com.cyvivio.app.main.market.chart.presenter.IGetPagerData;
import com.cyvivio.app.main.market.chart.presenter.IndexRequestExtraCallback;
import com.cyvivio.app.main.market.chart.presenter.StockBigChartManager;
import com.cyvivio.app.main.market.chart.presenter.StockChartDataReceiver;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.main.market.chart.viewmodel.ChartViewModel;
import com.cyvivio.app.main.market.chart.widget.ChartType;
import com.cyvivio.app.main.market.chart.widget.CrossLineWindowProvider;
import com.cyvivio.app.main.market.chart.widget.SimpleQuotationChartView;
import com.cyvivio.app.main.market.chart.widget.chartview.MerchAuctionChartViewItem;
import com.cyvivio.app.main.market.chart.widget.chartview.MerchAuctionSubChartViewItem;
import com.cyvivio.app.main.market.entity.MerchAuctionData;
import com.cyvivio.app.main.market.fragment.page.AbsCommonStockFragment;
import com.cyvivio.app.main.market.quotation.CleanContract;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.market.quotation.entity.BSTitle;
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.TickPush;
import com.cyvivio.app.main.market.quotation.entity.TrendData;
import com.cyvivio.app.main.market.template.fragment.SwitchIndexDialogFragment;
import com.cyvivio.app.main.market.util.IUpdateQuotePushView;
import com.cyvivio.app.main.market.util.IUpdateTickPushView;
import com.cyvivio.app.main.market.util.IUpdateView;
import com.cyvivio.app.main.preference.Preferences;
import com.cyvivio.app.main.preference.ValuePreference;
import com.cyvivio.app.main.stats.StatisticsPresenter;
import com.cyvivio.app.widget.CustomBgTextView;
import com.cyvivio.app.widget.UnderlineTextView;
import com.cyvivio.app.widget.dialog.ElementPopupWindow;
import com.cyvivio.app.widget.dialog.NewDialogManager;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.Constant;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.common.ext.KlineSettingsType;
import com.cyvivio.common.ext.TrendSettingType;
import com.cyvivio.util.AppConfig;
import com.cyvivio.util.AppExtKt;
import com.cyvivio.util.AppManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

import net.valvarex.quote.chart.entity.IndexCacheData;
import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.quote.chart.layer.CrossLine;
import net.valvarex.quote.chart.view.ChartViewChildProvider;
import net.valvarex.quote.chart.view.ChartViewImp;
import net.valvarex.quote.chart.view.ChartViewItem;
import net.valvarex.quote.chart.view.IndexConst;
import net.valvarex.quote.chart.view.TrendChartViewItem;
import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.DelayInterval;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.AvoidDoubleClickListener;
import net.valvarex.toolkit.log.LogUtils;

/**
 * The fragment is itself the listener for candle scrolling, popup dismissal, index-title taps, the
 * K-line settings dialog, presenter index requests and the market-phase callbacks of Cleanable, so
 * most events come back into methods of this class instead of separate listener objects.
 */
public abstract class AbstractChartFragment extends AbsCommonStockFragment
        implements IChartView, IUpdateView<Symbol>, IUpdateTickPushView, IUpdateQuotePushView, CandleLine.OnCandleLineScrollListener, SimpleQuotationChartView.OnChangeMinimumHeightListener, PopupWindow.OnDismissListener, IGetCheckedIndexCallback, ChartViewItem.OnIndexTitleClickListener, IndexRequestExtraCallback, WeightStatus, DialogCallback<KlineSettingsData>, CleanContract.Cleanable {

    public static final ThreadLocal<BSTitle> METHOD_THL = new ThreadLocal<>();

    protected SimpleQuotationChartView mSqc = null;               //图表自定义控件主view
    protected View mMenuLayout = null;                            //圆点菜单布局
    protected ViewGroup mFiveDataLayout = null;                   //抽屉布局
    protected View mFiveDataDrawer = null;                        //抽屉操作按钮
    protected ImageView mDrawerView = null;                       //抽屉的开关图标icon
    /**
     * Stays true until initData recomputes it from the market kind; it gates the tick drawer on
     * the one-day chart, the limit and board signal renders on the day cycle, and is inverted into
     * KlineSettingsData.setIndex.
     */
    protected boolean isStock = true;
    /**
     * Name of the sub-chart indicator sent with every K-line request and with scroll-end paging;
     * filled from the bundle key "subSkill" or, when missing or empty, from IndexPermissionUtils.
     */
    protected String skillOfSub;                                  //副指标名称

    /**
     * Label of the shown cycle; it is passed to the minute popup so the matching entry is
     * preselected, and is rewritten by button taps, popup picks, checkCycleById and
     * changeMinuteText.
     */
    protected String mCurrentCircle = null;                       //当前显示的分钟文字

    /**
     * Cycle resource id of the chart currently drawn; it starts from the bundle key "type" and is
     * overwritten by checkCurrentId in initData and by every branch of loadData.
     */
    protected int mCurrentId;                                     //当前选中的id，日k、周k等
    protected BSTickDataWrap mBSTickDataWrap;                     //五档买卖图

    protected IndexRadioButtonHandler mRadioButtonHandler;
    /**
     * Weight type copied into every KParameter; read from the bundle key "weight" and defaulting
     * to 1.
     */
    protected int mWeightType = 1;

    /**
     * Position code assigned per cycle in loadData; the trend path resets it to 0 and no cycle has
     * been loaded while it holds -1.
     */
    protected int checkedIndex = -1;                                      //当前选中的
    /**
     * Target width in pixels of the tick drawer when open; 0 means not yet cached, and
     * clickBSTickDataDrawer fills it on the first toggle.
     */
    protected int mFiveDrawerWidth = 0;
    protected StockBigChartManager mPresenter = null;
    protected IndexCacheManager manager;
    protected IndexCacheManager trendManager;
    private AbsCrossLineHelper<CandleLineSet> mKlineHelper;
    private AbsCrossLineHelper<TrendData> mTrendHelper;
    /**
     * Token put under the "object" extra of every broadcast sent here, so each fragment instance
     * sends its own mark.
     */
    protected ObjectMark mObjectMark = new ObjectMark();
    View crossLineDetailView;                                     //十字线详情view
    protected PopupWindow mCrossLineDetailWindow;
    /**
     * Reused buffer for getLocationOnScreen of the menu layout; index 1 holds the screen y used to
     * place cross-line popups.
     */
    int[] mMenuLocation = new int[2];
    /**
     * Maps a sub-indicator name to its chart type; the key "OTHERS" serves as the fallback entry
     * in getChartType.
     */
    protected HashMap<String, ChartType> mSubChartTypeMap;
    /**
     * Maps a cycle button id to the chart type handed to the K-line request; a missing id yields
     * null and loadData then picks a per-cycle default.
     */
    protected SparseArray<ChartType> mChartTypeMap;
    protected View mChartViewLayout;                              //图表布局，与mSwitcherFirstChildLayout兄弟view
    protected View mSwitcherFirstChildLayout;                     //切换图表的第一个子view
    protected View mKlineSettingsView;
    protected ChartViewModel viewModel;                           //承载该 Fragment 使用的 ViewModel
    protected UnderlineTextView mMinuteView;                      //分钟k线view
    /**
     * Set by the first trend load and never reset, so initBuySellTickLayout runs once per
     * fragment.
     */
    private boolean isBuySellTickInit = false;

    /**
     * Data index under the cross line; trend charts store the raw index, K-line charts the index
     * plus the count offset, and push updates reuse it to refresh the open detail view.
     */
    protected int mCrossLineDrawIndex = 0;

    /**
     * Static, so one two-second throttle on K-line error toasts covers every chart fragment
     * instance.
     */
    private static final DelayInterval mKlineErrTipDelay = new DelayInterval(2 * 1000);

    /**
     * Static, so the last cycle chosen in any chart fragment is seen by every instance; onResume
     * reloads this value instead of the instance mCurrentId.
     */
    protected static int mCurrentSelectId;

    /**
     * Local broadcast actions; this class sends BROADCAST_REFRESH from switchMainIndex and passes
     * the others through notifySkillChanged's action argument.
     */
    public static final String BROADCAST_REFRESH = "chart.view.refresh";
    public static final String BROADCAST_REMOVE_SKILL = "chart.view.remove_skill";
    public static final String BROADCAST_CHANGE_SKILL = "chart.view.change_skill";
    public static final String BROADCAST_CHANGE_WEIGHT = "chart.view.change_weight";

    /**
     * Time the load-more progress bar was shown by scrollEnd; dismissLoadingDialog measures how
     * long it has been visible from here.
     */
    private long mLoadingMoreDialogFirstShowTime;

    /**
     * Values returned by getOrientation; the base returns PORTRAIT and landscape subclasses
     * override it.
     */
    public static final int PORTRAIT = 0;
    public static final int LANDSCAPE = 1;

    /**
     * 是否开启全屏按钮
     */
    public boolean isOpenFullScreenBtn = true;

    /**
     * Bundle values override the field defaults only when a bundle exists; the sub indicator falls
     * back to the permission default whenever it is still empty, even without a bundle.
     */
    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        if (bundle != null) {
            skillOfSub = bundle.getString("subSkill", null);
            mWeightType = bundle.getInt("weight", 1);
            mCurrentId = bundle.getInt("type", R.id.chart_day_k);
        }
        if (TextUtils.isEmpty(skillOfSub)) {
            skillOfSub = IndexPermissionUtils.getDefaultSubSkillBy(getContext());
        }
    }

    /**
     * Order matters here: the index caches must exist before they are given to the chart view, and
     * both chart-type maps must be built before getChartType(skillOfSub) reads them.
     */
    @Override
    protected void initLayout(View contentView) {
        initIndexCache();
        SparseArray<ChartType> array = createChartTypes();
        // A subclass returning null gets an empty array, so later lookups yield null and loadData
        // falls back to its per-cycle defaults instead of failing.
        this.mChartTypeMap = array == null ? new SparseArray<ChartType>(0) : array;
        HashMap<String, ChartType> map = createSubChartTypes();
        // A null or empty subclass map is replaced by the shared default table, so getChartType
        // always has entries to search.
        this.mSubChartTypeMap = (map == null || map.isEmpty()) ? createSubChartTypesImpl() : map;

        mSqc = contentView.findViewById(R.id.chart_view_id);
        //未开启全屏按钮时，关闭图内的全屏入口
        if (!isOpenFullScreenBtn) {
            // Turns off the in-chart full-screen entry when the fragment disables the full-screen
            // button; loadTrend and setKlineDataBefore apply the same switch to the landscape
            // view.
            mSqc.mIndexInChartHandler.isOpenFullScreen = false;
        }
        mMenuLayout = contentView.findViewById(R.id.chart_trend_k_menu_layout_id);
        mRadioButtonHandler = new IndexRadioButtonHandler();
        initDefaultRadioButtons(mRadioButtonHandler, contentView);
        View parent = contentView.findViewById(R.id.minutes_layout_id);
        mMinuteView = contentView.findViewById(R.id.minutes_id);
        if (parent != null && mMinuteView != null) {
            // The lambda reads mKlineSettingsView at tap time, so it sees the view looked up a few
            // lines below; its width in dp is passed as the popup's right margin only while the
            // settings view is visible.
            mMinuteView.setOnClickListener(view -> {
                int more = mKlineSettingsView.getVisibility() == View.VISIBLE ? ChartUtils.px2dp(mKlineSettingsView.getWidth()) : 0;
                onMinutesClicked(more);
            });
        }

        mKlineSettingsView = contentView.findViewById(R.id.indexes_layout_id);
        if (mKlineSettingsView != null) {
            mKlineSettingsView.setOnClickListener(new AvoidDoubleClickListener() {
                @Override
                public void onAvoidDoubleClick(View v) {
                    onIndexesClicked();
                }
            });
        }
        int startColor;
        int endColor;
        startColor = UIUtils.getColorByAttr(getContext(), R.attr.underline_default_start);
        endColor = UIUtils.getColorByAttr(getContext(), R.attr.underline_default_end);
        if (mMinuteView != null) {
            mMinuteView.setShader(startColor, endColor);
        }
        mFiveDataLayout = contentView.findViewById(R.id.chart_five_data_layout);
        mDrawerView = contentView.findViewById(R.id.chart_five_data_icon_drawer_id);
        mFiveDataDrawer = contentView.findViewById(R.id.chart_five_data_drawer_id);
        // A drawer tap toggles the width animation and stores the resulting open state, which
        // checkBuySellTickDrawerWhileShown later restores.
        mFiveDataDrawer.setOnClickListener(view -> {
            boolean open = clickBSTickDataDrawer();
            Preferences.get().getStatePreference().setTrendBuySellTickState(open);
        });

        mChartViewLayout = contentView.findViewById(R.id.chart_view_layout_id);
        mSwitcherFirstChildLayout = contentView.findViewById(R.id.switcher_first_child_id);

        mSqc.setKlineIndexCacheManager(manager);
        mSqc.setTrendIndexCacheManger(trendManager);
        // Grid lines for the chart: 5 longitude lines, 3 latitudes on the main chart and 2 on the
        // sub chart.
        mSqc.setLongitudeNum(5);
        mSqc.setMainLatitudeNum(3);
        mSqc.setSubLatitudeNum(2);
        mSqc.setOnChangeMinimumHeightListener(this);
        ChartType type = getChartType(skillOfSub);
        mSqc.setSubChartType(type);
        mSqc.setLandscapeState(getOrientation() == LANDSCAPE);
        mSqc.setOnCrossLineMoveListener(new OnCrossLineMoveAdapter());
        mSqc.setOnCandleLineScrollListener(this);
        mSqc.requestDisallowInterceptTouchEvent(false);
        // Hong Kong only stocks quoted with 2 decimals are drawn with 3; for example dec 2 becomes
        // 3, while dec 3 or any other market's dec passes through unchanged.
        mSqc.setDec(Stocks.isHKStockOnly(mStock.marketId) && mStock.dec == 2 ? 3 : mStock.dec);
        mSqc.setOnIndexTitleClickListener(this);


        TickWrapFactory factory = new TickWrapFactory();
        // The tick wrap is built for the current orientation and inflated once here; expanding the
        // drawer and showing the layout inflate it again to reload the tick data.
        mBSTickDataWrap = factory.createTickWrap(mActivity, mFiveDataLayout, mStock, getOrientation());
        mBSTickDataWrap.setLastClosePrice(mStock.lastClose);
        mBSTickDataWrap.inflate();

        // Subclass hook that runs after the base views, listeners and tick wrap are wired, so it
        // can rely on them.
        initLayoutByChild(contentView);

        // A configured custom height in dp replaces the menu layout height in pixels; 0 keeps the
        // layout's own height.
        int circleButtonHeight = AppManager.INSTANCE.getCustomCircleButtonHeightInDp();
        if (circleButtonHeight != 0) {
            mMenuLayout.getLayoutParams().height = UIUtils.dp2px(mActivity, circleButtonHeight);
        }

        // The ViewModel is scoped to this fragment and created last in setup; initData uses it
        // without a null check, so initLayout must have run first.
        viewModel = new ViewModelProvider(this).get(ChartViewModel.class);
    }

    /**
     * The K-line cache uses the subclass's cache type, while the trend cache always uses the
     * default trend type.
     */
    protected void initIndexCache() {
        this.manager = new IndexCacheManager.Builder(getIndexCacheType()).create();
        this.trendManager = new IndexCacheManager.Builder(IndexCacheType.DEFAULT_TREND).create();
    }

    @Override
    public void onResume() {
        // Only when returning from a pause: the ViewModel re-initialises its flags and then
        // reloads the cycle in the shared mCurrentSelectId; for the one-day chart the drawer width
        // is also matched to the stored open state.
        if (isPaused) {
            viewModel.reInitShowLHB(mCurrentSelectId, () -> {
                loadData(mCurrentSelectId);
                return null;
            });
            if (mCurrentSelectId == R.id.chart_one_day) {
                checkBuySellTickDrawerWhileShown();
            }
        }
        super.onResume();
        // The scroll listener is registered again on every resume so scroll-end paging keeps
        // reaching this fragment.
        mSqc.setOnCandleLineScrollListener(this);
        if (viewModel != null) {
            viewModel.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewModel != null) {
            viewModel.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // The auction polling timer is stopped before the view is torn down, so its callback does
        // not run against destroyed views.
        if (viewModel != null) {
            viewModel.stopTimer();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Releases the chart view, the tick wrap and the presenter with its handler thread; the
        // nulled fields make the later null-guarded callbacks skip their work.
        super.onDestroy();
        if (mSqc != null) {
            mSqc.onDestroy();
            mSqc.quitSafely();
        }
        mFiveDataLayout = null;

        if (mBSTickDataWrap != null) {
            mBSTickDataWrap.onDestroy();
            mBSTickDataWrap = null;
        }

        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter.quitHandlerThread();
            mPresenter = null;
        }
    }

    /**
     * Shows the minute-cycle popup under the menu layout with the current label preselected; a
     * non-empty pick updates the label and colour and loads that cycle, and the arrow icon shows
     * the shrink state while open and is restored on dismiss.
     */
    protected void onMinutesClicked(int rightMore) {
        IndexMinutePopupWindow popup = new IndexMinutePopupWindow(getActivity(), getOrientation());
        popup.setMarginRight(rightMore);
        popup.show(mMenuLayout, mCurrentCircle, new ElementPopupWindow.OnItemSelectedCallback() {
            @Override
            public void onItemClicked(View v, String text) {
                if (!TextUtils.isEmpty(text)) {
                    mCurrentCircle = text;
                    mMinuteView.setText(text);
                    setupCheckedMinuteViewColor();
                    loadMinutesData(text);
                }
            }

            @Override
            public void onDismiss() {
                mMinuteView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_expansion_triangle, 0);
            }
        });
        mMinuteView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_shrink_triangle, 0);
    }

    /**
     * Opens the settings for the persisted cycle: the trend setting dialog on the one-day chart,
     * nothing on five-day, and the K-line settings dialog on any other cycle.
     */
    protected void onIndexesClicked() {
        int checkedCycleId = getCheckedIndexId();
        if (checkedCycleId == R.id.chart_one_day) {
            showTrendSettingDialog();
        } else if (checkedCycleId == R.id.chart_five_day) {
            //五日图无设置
        } else {
            ThemeUtil.setLanguageConfig(getContext());
            // An existing dialog found by tag is reused so repeated taps do not stack a second
            // instance.
            KlineSettingsDialogFragment dialog = (KlineSettingsDialogFragment) getChildFragmentManager().findFragmentByTag("KlineSettingsDialogFragment");
            dialog = dialog == null ? new KlineSettingsDialogFragment() : dialog;
            if (mPresenter != null) {
                // Presenter display updates are paused while the dialog is open; the dialog's
                // dismiss callback in this class turns them back on.
                mPresenter.setShowFragment(false);
            }
            KlineSettingsData data = new KlineSettingsData(getCurrentWeight(),
                    viewModel.getKlineSettingsMap());
            // The dialog gets the current weight, the ViewModel's settings map and whether the
            // symbol is a non-stock index.
            data.setIndex(!isStock);
            dialog.show(getChildFragmentManager(), "KlineSettingsDialogFragment",
                    getOrientation() == LANDSCAPE, data, this);
        }
    }

    private void showTrendSettingDialog() {
        // Any choice in the trend setting dialog triggers a full onRefresh of the persisted cycle.
        NewDialogManager.INSTANCE.showTrendSettingDialog(mKlineSettingsView, (checkedId, text, type) -> onRefresh());
    }


    /**
     * Matches the popup text against the localized minute labels and loads that cycle; text
     * matching no label does nothing. Here the click hook runs before loadData, the reverse of the
     * button listener's order.
     */
    private void loadMinutesData(String tag) {
        if (ChartUtils.getString(getContext(), R.string.chart_1minute2).equals(tag)) {
            onRadioButtonClicked(R.id.chart_1minute_k);
            loadData(R.id.chart_1minute_k);
        } else if (ChartUtils.getString(getContext(), R.string.chart_3minute2).equals(tag)) {
            onRadioButtonClicked(R.id.chart_3minute_k);
            loadData(R.id.chart_3minute_k);
        } else if (ChartUtils.getString(getContext(), R.string.chart_5minute2).equals(tag)) {
            onRadioButtonClicked(R.id.chart_5minute_k);
            loadData(R.id.chart_5minute_k);
        } else if (ChartUtils.getString(getContext(), R.string.chart_15minute2).equals(tag)) {
            onRadioButtonClicked(R.id.chart_15minute_k);
            loadData(R.id.chart_15minute_k);
        } else if (ChartUtils.getString(getContext(), R.string.chart_30minute2).equals(tag)) {
            onRadioButtonClicked(R.id.chart_30minute_k);
            loadData(R.id.chart_30minute_k);
        } else if (ChartUtils.getString(getContext(), R.string.chart_60minute2).equals(tag)) {
            onRadioButtonClicked(R.id.chart_60minute_k);
            loadData(R.id.chart_60minute_k);
        } else if (ChartUtils.getString(getContext(), R.string.chart_120minute2).equals(tag)) {
            onRadioButtonClicked(R.id.chart_120minute_k);
            loadData(R.id.chart_120minute_k);
        }
    }

    /**
     * Registers the five fixed cycle buttons with their mark views, lets the subclass add more,
     * then restores the persisted button position.
     */
    private void initDefaultRadioButtons(IndexRadioButtonHandler handler, View contentView) {
        RadioButton one_day = contentView.findViewById(R.id.chart_one_day);
        RadioButton day_k = contentView.findViewById(R.id.chart_day_k);
        RadioButton week_k = contentView.findViewById(R.id.chart_week_k);
        RadioButton month_k = contentView.findViewById(R.id.chart_month_k);

        CustomBgTextView one_day_mark = contentView.findViewById(R.id.chart_one_day_mark);
        CustomBgTextView day_k_mark = contentView.findViewById(R.id.chart_day_k_mark);
        CustomBgTextView week_k_mark = contentView.findViewById(R.id.chart_week_k_mark);
        CustomBgTextView month_k_mark = contentView.findViewById(R.id.chart_month_k_mark);

        handler.add(one_day, one_day_mark);
        handler.add(contentView.findViewById(R.id.chart_five_day),
                contentView.findViewById(R.id.chart_five_day_mark));
        handler.add(day_k, day_k_mark);
        handler.add(week_k, week_k_mark);
        handler.add(month_k, month_k_mark);
        initMoreRadioButtonsByChild(handler, contentView);

        // One listener serves every registered button: it records the button text as the current
        // label, loads the cycle and resets the minute label to its default text.
        handler.initIndexButtonListener((v) -> {
            try {
                RadioButton indexButton = (RadioButton) v;
                mCurrentCircle = indexButton.getText().toString();
            } catch (Exception e) {
                mCurrentCircle = ChartUtils.getString(R.string.chart_trend);
            }
            loadData(v.getId());
            onRadioButtonClicked(v.getId());
            if (mMinuteView != null) {
                mMinuteView.setText(getString(R.string.chart_minute));
            }
            LogUtils.DEBUG.e("StockChartFragment", "initIndexButtonListener()");
        });
        //设置默认选中哪个按钮
        handler.setCheckedByIndex(Preferences.get().getValuePreference().getDefaultCheckedPosition());
    }

    /**
     * Caches the open width on the first toggle, using the measured width or, when the layout is
     * not measured yet, 90 dp in portrait or 126 dp in landscape; it returns true when the toggle
     * opens the drawer.
     */
    private boolean clickBSTickDataDrawer() {
        if (mFiveDrawerWidth == 0) {
            int w = mFiveDataLayout.getMeasuredWidth();
            mFiveDrawerWidth = w == 0 ? getFiveDrawerWidth() : w;
        }
        return setFiveDataLayoutVisibleByClicking();
    }

    private int getFiveDrawerWidth() {
        return ChartUtils.dp2px(getOrientation() == PORTRAIT ? 90 : 126);
    }

    /**
     * Compares the current width with the cached target: narrower animates from 0 to the target
     * over 300 ms, re-inflates the ticks and returns true; otherwise it animates from the target
     * to 0 and returns false. For example a target of 270 px with a current width of 0 opens the
     * drawer. The icon and sub-chart margins change in onAnimationEnd because the final width is
     * only known then.
     */
    private boolean setFiveDataLayoutVisibleByClicking() {
        int needWidth = this.mFiveDrawerWidth;
        int realWidth = getFiveDataLayoutWidth();
        if (realWidth < needWidth) {
            AppUtil.startAnimationByWidth(mFiveDataLayout, 0, needWidth, 300, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    //icon改变
                    mDrawerView.setImageResource(UIUtils.getResourceIdByAttr(
                            getContext(), R.attr.market_stock_detail_drawer_right_icon));
                    //副图宽度调整
                    mSqc.recalculateSubChartViewMargin();
                }
            });
            mBSTickDataWrap.inflate();      //展开时重新加载
            return true;
        } else {
            AppUtil.startAnimationByWidth(mFiveDataLayout, needWidth, 0, 300, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    //icon改变
                    mDrawerView.setImageResource(UIUtils.getResourceIdByAttr(
                            getContext(), R.attr.market_stock_detail_drawer_left_icon));
                    //副图宽度调整
                    mSqc.recalculateSubChartViewMargin();
                }
            });
            return false;
        }
    }

    /**
     * Uses the measured width, falling back to the layout params width before measurement; a
     * WRAP_CONTENT or MATCH_PARENT param gives a negative number, which callers treat as narrower
     * than any target.
     */
    private int getFiveDataLayoutWidth() {
        int w = mFiveDataLayout.getMeasuredWidth();
        if (w == 0) {
            ViewGroup.LayoutParams params = mFiveDataLayout.getLayoutParams();
            if (params != null) {
                w = params.width;
            }
        }
        return w;
    }

    /**
     * Finishes setup after initLayout: classifies the market, builds the presenter with its
     * callbacks, restores the cycle, wires ViewModel observers and posts the first load.
     */
    @Override
    protected void initData() {
        int market = mStock.marketId;
        String code = mStock.code;

        // Futures, Hong Kong index futures and Hong Kong options count as stocks here, so they
        // also get the tick drawer and the day-cycle signal renders.
        isStock = Stocks.isStock(market)
                || Stocks.isFutures(market)
                || Stocks.isHKStockIndexFutures(market)
                || Stocks.isHKOption(market);

        mPresenter = new StockBigChartManager(mActivity, market, code, mStock.tradeTimeId);

        int upColor = ChartUtils.getColorByAttr(getContext(), R.attr.up_color);
        int downColor = ChartUtils.getColorByAttr(getContext(), R.attr.down_color);
        mPresenter.setUpDownColor(upColor, downColor);
        StockChartDataReceiver receiver = new StockChartDataReceiver(mStock, this);
        mPresenter.setOnDataUpdateListener(receiver);
        // The parent fragment must implement IGetPagerData; any other parent makes this cast
        // throw.
        mPresenter.setIGetPageDataListener((IGetPagerData)getParentFragment());
        mPresenter.setIGetCheckedIndexCallback(this);
        mPresenter.setIndexRequestExtraCallback(this);
        // Posted so it runs after layout; when the factory produced the empty tick wrap, the
        // drawer button is hidden and the drawer is toggled once.
        getHandler().post(() -> {
            if (mBSTickDataWrap != null && mBSTickDataWrap instanceof EmptyBSTickDataWrap) {
                mFiveDataDrawer.setVisibility(View.INVISIBLE);
                clickBSTickDataDrawer();
            }
        });
        // An unknown persisted cycle id is mapped to the day cycle before it becomes both the
        // instance and the shared current id.
        mCurrentId = checkCurrentId(getCheckedIndexId());
        mCurrentSelectId = mCurrentId;
        changeMinuteText(mCurrentId);

        viewModel.initMinuteIndexManager(new SimpleStock(market, code), receiver);

        viewModel.initKLineSettings(map -> {
            setKlineSettingsRender(map, false);
            return null;
        });

        // New list dates feed the signal icons and the scale calculation; the main chart is
        // invalidated at once only when notifyKLineScale reports that a marker flag is on.
        viewModel.getListDateBeans().observe(this, list -> {
            SignalHelper helper = mSqc.getSignalHelper();
            helper.setIconRenderData(list);
            viewModel.calculateKlineScale(list);
            if (notifyKLineScale(null)) {
                //如果返回true则证明开关已改变，需要立刻刷新
                mSqc.getMainChartView().postInvalidate();
            }

        });

        // A true value refreshes indicator data only, and is ignored until both the presenter and
        // the K-line cache exist.
        viewModel.getUpdateSkill().observe(this, aBoolean -> {
            if (aBoolean) {
                if (null == mPresenter || null == manager) {
                    return;
                }
                //只更新指标数据
                mPresenter.updateIndexOnly(null);
            }
        });

        viewModel.getLimitDataList().observe(this, data -> {
            SignalHelper helper = mSqc.getSignalHelper();
            helper.setSpecialRenderData(KlineSettingsType.LIMIT_UP_OR_DOWN, data);
        });

        viewModel.getBoardDataList().observe(this, data -> {
            SignalHelper helper = mSqc.getSignalHelper();
            helper.setSpecialRenderData(KlineSettingsType.BLAST_BOARD_SKID_BOARD, data);
        });

        viewModel.getMerchAuctionData().observe(this, this::updateTrendMerchAuctionData);

        // The first load is posted and runs only when needGetDataCreating is set; when it is not,
        // onFragmentShown performs the load instead.
        getHandler().post(() -> {
            if (needGetDataCreating) {
                initFiveDataLayout();
                if(mPresenter != null){
                    mPresenter.setShowFragment(true);
                }

                viewModel.requestListDate(mStock.marketId, mStock.code);
                loadData(mCurrentId);
                LogUtils.DEBUG.e("StockChartFragment", "initData()");
            }
        });
    }

    /**
     * Switches the chart to a cycle: records it as the shared selection, picks a chart type,
     * fetches data through the presenter, persists the choice and re-checks the buttons. For the
     * week cycle, for example, checkedIndex becomes 2, the request uses kline type 11, and
     * position 3 is stored when the persisted id differs.
     */
    protected void loadData(int checkedId) {
        mCurrentSelectId = checkedId;
        if (mPresenter != null) {
            mPresenter.setShowFragment(true);
        }
        // Null for ids missing from the map; every K-line branch then substitutes its own default
        // chart type.
        ChartType type = mChartTypeMap.get(checkedId);
        ValuePreference pref = Preferences.get().getValuePreference();
        int defaultCheckedPos = pref.getDefaultCheckedPosition();
        // Runs before the branch, so the marker flags use the mCurrentSelectId just set, and the
        // settings entry's visibility follows the new cycle.
        notifyKLineScale(null);
        setKlineSettingsVisible();
        if (checkedId == R.id.chart_five_day) {
            defaultCheckedPos = loadTrend(checkedId);
        } else if (checkedId == R.id.chart_one_day) {
            defaultCheckedPos = loadTrend(checkedId);
        } else if (checkedId == R.id.chart_day_k) {
            checkedIndex = 1;
            mCurrentId = checkedId;
            if (type == null) {
                type = ChartType.K_DAY_SMALL;
            }
            setupDefaultMinuteViewColor();
            setKlineDataBefore(type, "日K");
            if (mPresenter != null) {
                mPresenter.fetchKDayQuotation(getKParameter(10, type));
            }
            loadKline(mCurrentId);
            defaultCheckedPos = 2;
        } else if (checkedId == R.id.chart_week_k) {
            checkedIndex = 2;
            mCurrentId = checkedId;
            if (type == null) {
                type = ChartType.K_WEEK_SMALL;
            }
            setupDefaultMinuteViewColor();
            setKlineDataBefore(type, "周K");
            if (mPresenter != null) {
                mPresenter.fetchKWeekQuotation(getKParameter(11, type));
            }
            loadKline(mCurrentId);
            defaultCheckedPos = 3;
        } else if (checkedId == R.id.chart_month_k) {
            checkedIndex = 3;
            mCurrentId = checkedId;
            if (type == null) {
                type = ChartType.K_MONTH_SMALL;
            }
            setupDefaultMinuteViewColor();
            setKlineDataBefore(type, "月K");
            if (mPresenter != null) {
                mPresenter.fetchKMonthQuotation(getKParameter(20, type));
            }
            loadKline(mCurrentId);
            defaultCheckedPos = 4;
        } else if (checkedId == R.id.chart_1minute_k || checkedId == 0) {
            defaultCheckedPos = 5;
            checkedIndex = 4;
            mCurrentId = checkedId;
            if (type == null) {
                type = ChartType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(type, "1分钟");
            if (mPresenter != null) {
                mPresenter.fetchK1MQuotation(getKParameter(1, type));
            }
            loadKline(mCurrentId);
        } else if (checkedId == R.id.chart_3minute_k || checkedId == 4) {
            checkedIndex = 9;
            mCurrentId = checkedId;
            if (type == null) {
                type = ChartType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(type, "3分钟");
            if (mPresenter != null) {
                mPresenter.fetchK3MQuotation(getKParameter(4, type));
            }
            loadKline(mCurrentId);
            defaultCheckedPos = 6;
        } else if (checkedId == R.id.chart_5minute_k || checkedId == 1) {
            checkedIndex = 5;
            mCurrentId = checkedId;
            if (type == null) {
                type = ChartType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(type, "5分钟");
            if (mPresenter != null) {
                mPresenter.fetchK5MQuotation(getKParameter(2, type));
            }
            loadKline(mCurrentId);
            defaultCheckedPos = 7;
        } else if (checkedId == R.id.chart_15minute_k || checkedId == 2) {
            checkedIndex = 6;
            mCurrentId = checkedId;
            if (type == null) {
                type = ChartType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(type, "15分钟");
            if (mPresenter != null) {
                mPresenter.fetchK15MQuotation(getKParameter(5, type));
            }
            loadKline(mCurrentId);
            defaultCheckedPos = 8;
        } else if (checkedId == R.id.chart_30minute_k) {
            checkedIndex = 7;
            mCurrentId = checkedId;
            if (type == null) {
                type = ChartType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(type, "30分钟");
            if (mPresenter != null) {
                mPresenter.fetchK30MQuotation(getKParameter(6, type));
            }
            loadKline(mCurrentId);
            defaultCheckedPos = 9;
        } else if (checkedId == R.id.chart_60minute_k || checkedId == 3) {
            checkedIndex = 8;
            mCurrentId = checkedId;
            if (type == null) {
                type = ChartType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(type, "60分钟");
            if (mPresenter != null) {
                mPresenter.fetchK60MQuotation(getKParameter(3, type));
            }
            loadKline(mCurrentId);
            defaultCheckedPos = 10;
        } else if (checkedId == R.id.chart_120minute_k) {
            checkedIndex = 9;
            mCurrentId = checkedId;
            if (type == null) {
                type = ChartType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(type, "120分钟");
            if (mPresenter != null) {
                mPresenter.fetchK120MQuotation(getKParameter(7, type));
            }
            loadKline(mCurrentId);
            defaultCheckedPos = 11;
        }
        // Preferences are written only when the cycle changes; an id matching no branch keeps the
        // position already stored.
        if (pref.getDefaultCheckedCycleId() != checkedId) {
            pref.setDefaultCheckedCycleId(checkedId);//设置默认周期id
            pref.setDefaultCheckedPosition(defaultCheckedPos); //按钮position
            pref.write(getContext());//存储
        }
        // Re-reads the persisted id, which now holds checkedId, so the button state agrees with
        // what was stored.
        mRadioButtonHandler.setCheckedById(getCheckedIndexId());//再次检查default id，设置按钮是否选中
    }

    //加载分时
    private int loadTrend(int cyclerId) {
        // Sets up the one-day or five-day trend chart and returns the button position to persist:
        // 0 for one-day, 1 for five-day.
        int defaultCheckedPos;
        // Trend main indexes are cleared before the new fetch so indexes of the previous trend do
        // not remain drawn.
        mSqc.clearTrendMainIndex();
        setupDefaultMinuteViewColor();
        ChartType trendType;
        int marketId = 0;
        if (mStock != null) {
            marketId = mStock.marketId;
        }
        // The base hook enables touch but disables zoom and move, since trend charts have a fixed
        // span.
        onTrendClicked(cyclerId);
        if (cyclerId == R.id.chart_one_day) {

            //更新集合竞价
            if (viewModel != null && mSqc != null && mStock != null) {
                // On one-day the auction overlay is re-evaluated and new trend index data is
                // requested before the quotation fetch; the five-day branch instead posts (false,
                // null), which removes both auction providers through the observer.
                handleTrendMerchAuction();
                viewModel.handleAddNewDataTrend(marketId, mStock.code, mSqc.getTrendHelper(), mSqc.getTrendMainIndexList());

            }

            if (mPresenter != null) {
                mPresenter.fetchOneDayQuotation(getTParameter());
            }
            trendType = getChartTypeForTrend(marketId, true);
            defaultCheckedPos = 0;
        } else {
            //清空竞价信息
            if (viewModel != null) {
                viewModel.getMerchAuctionData().postValue(new Pair<>(false, null));
            }
            if (mPresenter != null) {
                mPresenter.fetchFiveDayQuotation(getTParameter());
            }
            trendType = getChartTypeForTrend(marketId, false);
            defaultCheckedPos = 1;
        }

        //非港股的一日图才显示五档
        boolean fiveDataShow = isStock
                && !Stocks.isHKMarket(mStock.marketId)
                && cyclerId == R.id.chart_one_day;
        // The same flag drives the layout and the drawer button, so both show only on a one-day
        // chart of a stock outside the Hong Kong market.
        setFiveDataLayoutVisible(fiveDataShow, fiveDataShow);
        if (!isBuySellTickInit) {
            initBuySellTickLayout();
        }
        // Switches the view to trend mode with the market's trend type; the landscape entry shows
        // only when full screen is enabled and the fragment is in portrait.
        mSqc.showTrendChartView();
        mSqc.setGlobalChartType(trendType);
        if (!isOpenFullScreenBtn) {
            mSqc.showLandscapeView(false);
        } else {
            mSqc.showLandscapeView(getOrientation() != LANDSCAPE);
        }
        mSqc.showIndexInChartHandlerView(true);
        // Trend cycles reset checkedIndex to 0 and set mCurrentId to the trend cycle, matching
        // what the K-line branches do for their cycles.
        checkedIndex = 0;
        mCurrentId = cyclerId;
        return defaultCheckedPos;
    }

    private void initBuySellTickLayout() {
        isBuySellTickInit = true;
    }

    /**
     * In portrait, any K-line cycle other than day, week or month unchecks every cycle button,
     * then the K-line touch hook runs.
     */
    private void loadKline(int cycleId) {
        if (getOrientation() == PORTRAIT//竖屏下切换到日周月以外的周期时，取消按钮选中
                && (cycleId != R.id.chart_day_k && cycleId != R.id.chart_week_k && cycleId != R.id.chart_month_k)) {
            mRadioButtonHandler.setCheckedByIndex(-1);
        }
        onKlineClicked(cycleId);
    }

    /**
     * Hong Kong is tested before the US; any other market gets the generic one-day or five-day
     * type.
     */
    private ChartType getChartTypeForTrend(int marketId, boolean isOneDay) {
        if (Stocks.isHKMarket(marketId)) {
            return isOneDay ? ChartType.HK_ONE_DAY : ChartType.HK_FIVE_DAY;
        }
        if (Stocks.isUSMarket(marketId)) {
            return isOneDay ? ChartType.US_ONE_DAY : ChartType.US_FIVE_DAY;
        }
        return isOneDay ? ChartType.ONE_DAY : ChartType.FIVE_DAY;
    }

    /**
     * Hook run on each trend load; the base makes the chart touchable but not zoomable or movable.
     */
    protected void onTrendClicked(int cycleId) {
        mSqc.setToucheAble(true);
        mSqc.setZoomable(false);
        mSqc.setMovable(false);
    }

    /**
     * Hook run on each K-line load; the base enables touch, zoom and horizontal moving.
     */
    protected void onKlineClicked(int cycleId) {
        mSqc.setToucheAble(true);
        mSqc.setZoomable(true);
        mSqc.setMovable(true);
    }

    /**
     * Builds the first-page request for a cycle: begin and end both take the current server time,
     * count is 300 bars, and the main and sub indicator lists come from the chart view filtered
     * through the K-line cache.
     */
    private KParameter getKParameter(int klineType, ChartType type) {
        KParameter args = new KParameter();
        args.isFirst = true;
        args.timeType = 2;
        args.beginTime = getServerTime();
        args.endTime = getServerTime();
        args.skill = skillOfSub;
        args.weight = mWeightType;
        args.klineType = klineType;
        args.count = 300;

        args.subSkillList = manager.filterSkillFromCommonMap(getContext(), mSqc.getSkillListOnly());
        args.mainSkillList = manager.filterSkillFromCommonMap(getContext(), mSqc.getMainSkillListOnly());
        return args;
    }

    /**
     * Makes skill the sub-chart indicator and requests its data; named indicators use dedicated
     * fetches, and any other name uses the "OTHERS" chart type tagged with that name. Nothing
     * happens before the presenter exists, and a null skill makes the switch throw.
     */
    protected void loadSkillData(String skill) {
        if (mPresenter == null) {
            return;
        }
        switch (skill) {
            case "KDJ":
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchKDJQuotation(true);
                break;
            case "MACD":
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchMACDQuotation(true);
                break;
            case "RSI":
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchRSIQuotation(true);
                break;
            case "BRAR":
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchIndexDataBy("BRAR");
                break;
            case "KD":
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchIndexDataBy("KD");
                break;
            case "CR":
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchIndexDataBy("CR");
                break;
            case "VR":
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchIndexDataBy("VR");
                break;
            case "ASI":
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchIndexDataBy("ASI");
                break;
            case "PSY":
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchIndexDataBy("PSY");
                break;
            case "VOL":
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchVOLQuotation();
                break;
            case "主力出货":
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchIndexDataBy("主力出货");
                break;
            case "主力吸筹":
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchIndexDataBy("主力吸筹");
                break;
            case "三线出击":
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchIndexDataBy("三线出击");
                break;
            case "庄家抬轿":
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchIndexDataBy("庄家抬轿");
                break;
            case "趋势柱线":
                mSqc.setSubChartType(getChartType(skill));
                mPresenter.fetchIndexDataBy("趋势柱线");
                break;
            default:
                ChartType chartType = getChartType("OTHERS");
                chartType.setSkill(skill);
                mSqc.setSubChartType(chartType);
                mPresenter.fetchOtherQuotation(skill);
                break;
        }
    }

    /**
     * Looks up the indicator's chart type, falling back to the "OTHERS" entry and then to the
     * orientation default. The "OTHERS" entry is the same object on every lookup, so setSkill
     * overwrites the name left by any earlier fallback.
     */
    private ChartType getChartType(String skill) {
        ChartType type = mSubChartTypeMap.get(skill);
        if (type == null) {
            type = mSubChartTypeMap.get("OTHERS");//取默认图表类型
            if (type == null) {
                type = getDefaultChartType(skill);
            }
            type.setSkill(skill);
        }
        return type;
    }

    /**
     * Passes 1 for landscape and 0 for portrait to pick the built-in chart type.
     */
    protected ChartType getDefaultChartType(String skill) {
        int id = getOrientation() == LANDSCAPE ? 1 : 0;
        return ChartUtils.getDefaultChartType(id);
    }

    /**
     * Returns the persisted cycle, not mCurrentId; refreshes, pushes and the settings entry all
     * follow this stored value.
     */
    @Override
    public int getCheckedIndexId() {
        return Preferences.get().getValuePreference().getDefaultCheckedCycleId();
    }

    @Override
    public SimpleQuotationChartView getChartView() {
        return mSqc;
    }

    @Override
    public void updateDisplayChild() {
        // Posted to the main thread because the presenter may report from its own handler thread.
        getHandler().post(() -> mSqc.setVisibility(View.VISIBLE));
    }

    @Override
    public StockBigChartManager getManager() {
        return mPresenter;
    }

    /**
     * Once a trend load completes, main and sub index data are requested for whichever indicator
     * lists the request carried.
     */
    @Override
    public void updateCompletedTrendData(TrendHelper helper, TParameter args) {
        if (viewModel != null && args != null) {
            List<String> mainList = args.getMainSkillList();
            List<String> subList = args.getSubSkillList();
            if (mainList != null) {
                viewModel.fetchTrendMainIndexData(mainList, helper);
            }
            if (subList != null) {
                viewModel.fetchTrendSubIndexData(subList, helper);
            }
        }
    }

    /**
     * Prepares the view for a K-line cycle: hides the tick drawer, switches to K-line mode,
     * applies the chart types, hides the in-chart index handler and records a statistics event
     * tagged with the cycle name.
     */
    private void setKlineDataBefore(ChartType type, String tag) {
        setFiveDataLayoutVisible(false, false);
        mSqc.showKlineChartView();
        mSqc.setGlobalChartType(type);
        mSqc.updateSubChartType(mSubChartTypeMap);
        if (!isOpenFullScreenBtn) {
            mSqc.showLandscapeView(false);
        } else {
            mSqc.showLandscapeView(getOrientation() != LANDSCAPE);
        }
        mSqc.showIndexInChartHandlerView(false);
        LogUtils.DEBUG.e("AbstractChartFragment", "执行setKlineDataBefore() code=" + mStock.code);
        statistics(tag);
    }

    protected void statistics(String tag) {
        // The event detail is the localized cycle prefix followed by the tag, for example the
        // prefix plus "周K".
        String detail = UIUtils.getString(getContext(), R.string.stat_detail_k_cycle) + tag;
        StatisticsPresenter.statisticsBehavior(getContext(), detail);
    }


    /**
     * Default look of the minute label: normal colour and no underline.
     */
    private void setupDefaultMinuteViewColor() {
        if (mMinuteView != null) {
            mMinuteView.setTextColor(BUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_circle_minute_normal));
            mMinuteView.setUnderlineVisible(false);
        }
    }

    /**
     * Selected look of the minute label: checked colour with underline.
     */
    private void setupCheckedMinuteViewColor() {
        if (mMinuteView != null) {
            mMinuteView.setTextColor(ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_circle_minute_checked));
            mMinuteView.setUnderlineVisible(true);
        }
    }

    /**
     * Checks the button for id and, for a minute cycle, shows its label in the checked style; any
     * other id resets the minute label to its default text and colour.
     */
    protected void checkCycleById(int id) {
        mRadioButtonHandler.setCheckedById(id);
        if (mMinuteView != null &&
                (id == R.id.chart_1minute_k || id == R.id.chart_3minute_k ||
                        id == R.id.chart_5minute_k || id == R.id.chart_15minute_k ||
                        id == R.id.chart_30minute_k || id == R.id.chart_60minute_k ||
                        id == R.id.chart_120minute_k)) {
            if (id == R.id.chart_1minute_k) {
                mCurrentCircle = UIUtils.getString(getContext(), R.string.chart_1minute2);
            } else if (id == R.id.chart_3minute_k) {
                mCurrentCircle = UIUtils.getString(getContext(), R.string.chart_3minute2);
            } else if (id == R.id.chart_5minute_k) {
                mCurrentCircle = UIUtils.getString(getContext(), R.string.chart_5minute2);
            } else if (id == R.id.chart_15minute_k) {
                mCurrentCircle = UIUtils.getString(getContext(), R.string.chart_15minute2);
            } else if (id == R.id.chart_30minute_k) {
                mCurrentCircle = UIUtils.getString(getContext(), R.string.chart_30minute2);
            } else if (id == R.id.chart_60minute_k) {
                mCurrentCircle = UIUtils.getString(getContext(), R.string.chart_60minute2);
            } else {
                mCurrentCircle = UIUtils.getString(getContext(), R.string.chart_120minute2);
            }
            mMinuteView.setText(mCurrentCircle);
            setupCheckedMinuteViewColor();
        } else if (mMinuteView != null) {
            mMinuteView.setText(R.string.chart_minute);
            setupDefaultMinuteViewColor();
        }
    }

    /**
     * Hook called when a cycle is chosen from a button or the minute popup; empty in the base.
     */
    protected void onRadioButtonClicked(int id) {
    }

    /**
     * 是否展示五档图
     *
     * @param fiveDataShow 是否展示
     * @param isHsOrSw     是否展示抽屉按钮
     */
    private void setFiveDataLayoutVisible(boolean fiveDataShow, boolean isHsOrSw) {
        // Showing the layout reloads the ticks and then matches the drawer width to the stored
        // open state.
        if (fiveDataShow) {
            mFiveDataLayout.setVisibility(View.VISIBLE);
            //重新加载买卖盘
            mBSTickDataWrap.inflate();
            checkBuySellTickDrawerWhileShown();
        } else {
            mFiveDataLayout.setVisibility(View.GONE);
        }
        if (isHsOrSw) {
            mFiveDataDrawer.setVisibility(View.VISIBLE);
        } else {
            mFiveDataDrawer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Toggles only on a mismatch: stored open with width 0 and target 270 px expands, stored
     * closed with width 270 px collapses. mFiveDrawerWidth stays 0 until the first toggle, so
     * before then the open-state comparison uses 0 as its target.
     */
    private void checkBuySellTickDrawerWhileShown() {
        //基于实际显示的十档行情和上次存储的状态去确定是否展开十档行情
        int realWidth = getFiveDataLayoutWidth();
        boolean open = Preferences.get().getStatePreference().isTrendBuySellTickOpen();//获取本地存储的状态
        if (open) {
            //当本地状态是保存的展开状态时，如果当前是折叠状态，修改为展开状态
            if (realWidth < mFiveDrawerWidth) {
                setFiveDataLayoutVisibleByClicking();
            }
        } else {
            //当本地状态是保存的折叠状态时，如果当前是展开状态，修改为折叠状态
            if (realWidth > 0) {
                setFiveDataLayoutVisibleByClicking();
            }
        }
    }

    /**
     * 根据存储的展开状态设置五档买卖图的抽屉icon
     */
    private void initFiveDataLayout() {
        // Sets only the drawer icon from the stored state; the width itself is handled by
        // checkBuySellTickDrawerWhileShown.
        int attrId = Preferences.get().getStatePreference().isTrendBuySellTickOpen()
                ? R.attr.market_stock_detail_drawer_right_icon
                : R.attr.market_stock_detail_drawer_left_icon;
        mDrawerView.setImageResource(UIUtils.getResourceIdByAttr(getContext(), attrId));
    }

    @Override
    public void updateView(Symbol symbol) {
        // The snapshot is copied into mStock first, then handed to the tick wrap.
        mStock.copy(symbol);
        if (mBSTickDataWrap != null) {
            LogUtils.DEBUG.v("图表","更新买卖盘：" + mStock.getKey() + ", this=" + hashCode());
            mBSTickDataWrap.updateBSPriceVolumeData(symbol);
        }
        if (symbol != null) {
            // Only a real, positive previous close reaches the cross-line helpers; NaN or 0 keeps
            // the value they already hold.
            if (!Double.isNaN(symbol.lastClose) && symbol.lastClose > 0) {
                if (mKlineHelper != null) {
                    mKlineHelper.setLastClose(symbol.lastClose);
                }
                if (mTrendHelper != null) {
                    mTrendHelper.setLastClose(symbol.lastClose);
                }
            }
        }
    }

    private String getServerTime() {
        return ChartUtils.getServerTime();
    }

    /**
     * Subclasses return true to base main-indicator logic on the explicit main-only list instead
     * of the full main list.
     */
    protected boolean isMethodType() {
        return false;
    }

    /**
     * Toggles a main indicator and returns whether a selection remains or the change was accepted.
     * A landscape tap that does not persist toggles within the main-only list, but when that list
     * is empty and method type is off it only reports whether the full list is non-empty. In
     * portrait, with a list of exactly one other indicator the new one is refused with a toast and
     * false; for list [MA], skill BOLL is refused, while skill MA is removed and true returned.
     */
    boolean checkMainSkill(String skill, boolean isLandscape, boolean writeShare) {
        boolean isMethodType = isMethodType();
        if (isLandscape && !writeShare) {
            //横屏点击触发的逻辑
            List<String> list = mSqc.getMainSkillListOnly();
            if (list.size() == 0 && !isMethodType) {
                list = mSqc.getMainSkillList();
            } else {
                //选中
                if (list.contains(skill)) {
                    mSqc.removeMainSkill(skill, false);
                    mPresenter.removeMainSkill(skill);
                    list.remove(skill);
                    return true;
                } else {
                    mSqc.setMainIndexType(skill, false);
                    list.add(skill);
                }
            }
            if (list.size() == 0) {
                return false;
            }
            return true;
        } else {
            //竖屏点击触发的逻辑
            //          指标集合
            List<String> skillList;
            if (isMethodType) {
                skillList = mSqc.getMainSkillListOnly();
            } else {
                skillList = mSqc.getMainSkillList();
            }
            int size = skillList.size();
            boolean contain = skillList.contains(skill);
            //          只剩一项
            if (size == 1 && !contain) {
                String num = String.format(getString(R.string.chart_max_main_skill_tips), AppExtKt.toCnNum(size));
                CommonUtils.toast(getContext(), num);
                return false;
            } else if (contain) {//删除
                mSqc.removeMainSkill(skill, writeShare);
                mPresenter.removeMainSkill(skill);
            } else {//添加
                mSqc.setMainIndexType(skill, writeShare);
            }
            return true;
        }
    }

    /**
     * No-op in the base; the chart view calls it when its minimum height changes.
     */
    @Override
    public void onMinimumHeightChanged(int newHeight) {
    }

    /**
     * Called when the candles are scrolled to the end: records the show time, shows the progress
     * bar and posts a request for more bars from the current draw index and screen count, or -1
     * and -1 when the view reports none.
     */
    @Override
    public void scrollEnd() {
        mLoadingMoreDialogFirstShowTime = System.currentTimeMillis();
        mSqc.showLoadingMoreProgressBar();
        getHandler().post(() -> {
            int[] array = mSqc.getDrawCandleIndexAndScreenCount();
            if (array != null) {
                mPresenter.fetchKQuotationMore(array[0], array[1], skillOfSub, null, mSqc.getSkillListOnly());
            } else {
                mPresenter.fetchKQuotationMore(-1, -1, skillOfSub, null, mSqc.getSkillListOnly());
            }
        });
    }

    @Override
    public void updateSkillColorOfMain() {
        // Re-enables the K-line push flag that updatePushList checks before handling each pushed
        // item.
        Constant.doNotReceiveKlinePushing(false);
    }

    /**
     * Any failure stops the scroll and hides the progress bar; only K-line data failures toast, at
     * most once per two seconds. For unknown error codes the server message is preferred when
     * present, otherwise the mapped text is shown, prefixed by a traditional or simplified title.
     */
    @Override
    public void onFailed(int code, String msg, Object obj) {
        mSqc.cancelCandleLineScroll();
        dismissLoadingDialog();
        //特殊处理K线
        if (obj instanceof KlineDataSet) {
            //判斷是否需要吐司
            if (!mKlineErrTipDelay.beyond()) {
                //不需要
                return;
            }
            String errMsg = UIUtils.getString(getContext(), Constant.checkErrorMessageByCode(code));
            String title = ThemeUtil.isTW(getContext()) ? "K線：" : "K线：";
            if (Constant.isUnknownErrorCode(code)) {
                if (!TextUtils.isEmpty(msg)) {
                    toast(title + msg);
                } else {
                    toast(title + errMsg);
                }
            } else {
                toast(title + errMsg);
            }
        }
    }

    @Override
    public void onSuccess(int code, String msg, Object... obj) {
        // Only result code 1 hides the load-more progress bar.
        if (code == 1) {
            dismissLoadingDialog();
        }
    }

    /**
     * Keeps the progress bar visible long enough to notice: shown for 200 ms it hides after 1000
     * ms more, shown for 800 ms after 300 ms. With no prior scrollEnd the start time is 0, so the
     * elapsed time is large and 300 ms is used.
     */
    private void dismissLoadingDialog() {
        long times = System.currentTimeMillis() - mLoadingMoreDialogFirstShowTime;
        //显示不足500ms时延迟1000ms消失，否则延迟300ms
        long dismissDialogTime = times < 500 ? 1000 : 300;
        getHandler().postDelayed(() -> {
            mSqc.dismissLoadingMoreProgressBar();
        }, dismissDialogTime);
    }

    /**
     * Subclass factory for the trend cross-line detail view, called once on the first trend
     * cross-line move.
     */
    protected abstract AbsCrossLineHelper<TrendData> createCrossLineTrendHelper(Context context);

    /**
     * Subclass factory for the K-line cross-line detail view, called once on the first K-line
     * cross-line move.
     */
    protected abstract AbsCrossLineHelper<CandleLineSet> createCrossLineKlineHelper(Context context);

    /**
     * Creates the trend helper on first use, shows its view in the shared detail popup and hides
     * the K-line detail. The popup's y is the menu's screen y plus the menu's bottom minus the
     * detail height; screen y 400, bottom 60 and height 120 give y 340.
     */
    private AbsCrossLineHelper<TrendData> showCrossLineTrendView() {
        if (mTrendHelper == null) {
            mTrendHelper = createCrossLineTrendHelper(getContext());
            mTrendHelper.setMarketId(mStock.marketId, mStock.dec);
            mTrendHelper.setLastClose(mStock.lastClose);
        }
        crossLineDetailView = mTrendHelper.inflate();
        if (mCrossLineDetailWindow == null) {
            mCrossLineDetailWindow = UIUtils.initPopupWindowNoDim(getActivity(), crossLineDetailView, false, false, this);
        }
        //是否需要重新计算高度
        int height = crossLineDetailView.getHeight();
        mMenuLayout.getLocationOnScreen(mMenuLocation);
        // A height of 0 means the view has not been laid out, so it is measured unconstrained and
        // the measured height is used for placement.
        if (height == 0) {
            //高度未知时先测量十字线View
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            crossLineDetailView.measure(w, h);
            mCrossLineDetailWindow.showAtLocation(mMenuLayout, Gravity.NO_GRAVITY, 0,
                    mMenuLocation[1] + mMenuLayout.getBottom() - crossLineDetailView.getMeasuredHeight());
        } else {
            //默认高度
            mCrossLineDetailWindow.showAtLocation(mMenuLayout, Gravity.NO_GRAVITY, 0,
                    mMenuLocation[1] + mMenuLayout.getBottom() - crossLineDetailView.getHeight());
        }
        //根据界面设置隐藏不同的view
        if (mKlineHelper != null) {
            mKlineHelper.inflate().setVisibility(View.GONE);
        }
        mTrendHelper.inflate().setVisibility(View.VISIBLE);
        return mTrendHelper;
    }

    /**
     * K-line counterpart of showCrossLineTrendView: creates the helper once, places the shared
     * popup the same way and hides the trend detail.
     */
    private AbsCrossLineHelper<CandleLineSet> showCrossLineKlineView() {
        if (mKlineHelper == null) {
            mKlineHelper = createCrossLineKlineHelper(getContext());
            mKlineHelper.setMarketId(mStock.marketId, mStock.dec);
            mKlineHelper.setLastClose(mStock.lastClose);
        }
        crossLineDetailView = mKlineHelper.inflate();
        if (mCrossLineDetailWindow == null) {
            mCrossLineDetailWindow = UIUtils.initPopupWindowNoDim(getActivity(), crossLineDetailView, false,
                    false, this);
        }
        if (mTrendHelper != null) {
            mTrendHelper.inflate().setVisibility(View.GONE);
        }
        //是否需要重新计算高度
        int height = crossLineDetailView.getHeight();
        mMenuLayout.getLocationOnScreen(mMenuLocation);
        if (height == 0) {
            //高度未知时先测量十字线View
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            crossLineDetailView.measure(w, h);
            mCrossLineDetailWindow.showAtLocation(mMenuLayout, Gravity.NO_GRAVITY, 0,
                    mMenuLocation[1] + mMenuLayout.getBottom() - crossLineDetailView.getMeasuredHeight());
        } else {
            //默认高度
            mCrossLineDetailWindow.showAtLocation(mMenuLayout, Gravity.NO_GRAVITY, 0,
                    mMenuLocation[1] + mMenuLayout.getBottom() - crossLineDetailView.getHeight());
        }
        mKlineHelper.inflate().setVisibility(View.VISIBLE);
        return mKlineHelper;
    }

    /**
     * Hides both detail views and shows the menu again when the cross line goes away.
     */
    private void showMenuLayout() {
        //根据界面设置隐藏不同的view
        if (mTrendHelper != null) {
            mTrendHelper.inflate().setVisibility(View.GONE);
        }
        if (mKlineHelper != null) {
            mKlineHelper.inflate().setVisibility(View.GONE);
        }
        mMenuLayout.setVisibility(View.VISIBLE);
    }

    /**
     * No-op in the base; the interface lets callers stop a running candle scroll.
     */
    @Override
    public void cancelCandleLineScroll() {
    }

    /**
     * Base orientation is portrait; landscape subclasses override this, which changes drawer
     * width, popup and dialog layout, full-screen entry and chart-type defaults.
     */
    protected int getOrientation() {
        return 0;
    }

    /**
     * Routes cross-line moves and dismissals from the chart view to the detail popup and to
     * updateMoveKLineData.
     */
    private class OnCrossLineMoveAdapter implements CrossLine.OnCrossLineMoveListener {

        @Override
        public void onCrossLineMove(int index, int count) {
            // Publishes that a cross line is on screen through the shared IndexConst flag;
            // onCrossLineDismiss clears it.
            IndexConst.CROSS_LINE_SHOWN.set(true);

            int cycleId = mCurrentSelectId;
            // The branch follows the shared mCurrentSelectId; trend cycles store the raw index,
            // K-line cycles add the count, so index 5 with count 100 becomes 105.
            if (R.id.chart_one_day == cycleId || R.id.chart_five_day == cycleId) {
                mCrossLineDrawIndex = index;
                AbsCrossLineHelper trendHelper = showCrossLineTrendView();
                updateTrendHelperWhilePushing(trendHelper, index);
            } else if (cycleId == R.id.chart_day_k || cycleId == R.id.chart_week_k
                    || cycleId == R.id.chart_month_k || cycleId == R.id.chart_1minute_k
                    || cycleId == R.id.chart_3minute_k || cycleId == R.id.chart_5minute_k
                    || cycleId == R.id.chart_15minute_k || cycleId == R.id.chart_30minute_k
                    || cycleId == R.id.chart_60minute_k || cycleId == R.id.chart_120minute_k) {
                AbsCrossLineHelper helper = showCrossLineKlineView();
                helper.setMarketId(mStock.marketId, mStock.dec);
                mCrossLineDrawIndex = index + count;
                updateKlineHelperWhilePushing(helper, mCrossLineDrawIndex, cycleId);
            }

            // The candle at the stored index gives the time passed to updateMoveKLineData when it
            // has a candle.
            CandleLineSet set = mPresenter.getCandleSetByIndex(mCrossLineDrawIndex);
            if (set.mCandle != null) {
                updateMoveKLineData(set.mCandle.getTimeMills());
            }
        }

        @Override
        public void onCrossLineDismiss() {
            IndexConst.CROSS_LINE_SHOWN.set(false);
            showMenuLayout();
            // The window is nulled after dismissal so the next move creates a fresh popup around
            // the current detail view.
            if (mCrossLineDetailWindow != null) {
                mCrossLineDetailWindow.dismiss();
                mCrossLineDetailWindow = null;
            }

            //恢复成最新的k线
            try {
                // Resets the moved time to the newest candle; an empty or null list leaves it
                // unchanged and an index error is only logged.
                List<CandleLine.CandleLineBean> list = mPresenter.getCandleLineBeanList();
                if (list != null && !list.isEmpty()) {
                    CandleLine.CandleLineBean bean = list.get(list.size() - 1);
                    if (bean != null) {
                        updateMoveKLineData(bean.getTimeMills());
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                LogUtils.ERROR.e(getClass().getSimpleName(), e);
            }
        }
    }

    /**
     * Empty Serializable token that travels in broadcast intents under "object".
     */
    public static class ObjectMark implements Serializable {
    }

    public interface OnChildInvokeListener {
        void onLandscapeInvoked(int cycleId, String mainSkill, String subSkill, int weight, long timeMills, boolean flag);
    }

    /**
     * Subclass supplies the request parameters for one-day and five-day trend fetches.
     */
    protected abstract TParameter getTParameter();

    /**
     * Reads the trend point on the calling thread and posts the view update to the main thread; a
     * null helper is skipped and any exception from the lookup is logged.
     */
    private void updateTrendHelperWhilePushing(final AbsCrossLineHelper<TrendData> trendHelper, int drawIndex) {
        try {
            final TrendData data = mPresenter.getTimeSharingByIndex(drawIndex);
            post(() -> {
                if (trendHelper != null) {
                    trendHelper.updateView(data);
                }
            });
        } catch (Exception e) {
            LogUtils.ERROR.e("AbstractChartFragment", "更新分时十字线内容异常。", e);
        }
    }

    /**
     * Sets the candle set's cycle flag and date pattern before posting the update: minute cycles
     * get flag 1 with "MM-dd HH:mm E", other cycles flag 0 with "yyyy-MM-dd E".
     */
    private void updateKlineHelperWhilePushing(final AbsCrossLineHelper<CandleLineSet> helper, int index, int cycleId) {
        if (helper == null) {
            return;
        }
        try {
            final CandleLineSet set = mPresenter.getCandleSetByIndex(index);
            if (cycleId == R.id.chart_1minute_k || cycleId == R.id.chart_3minute_k
                    || cycleId == R.id.chart_5minute_k || cycleId == R.id.chart_15minute_k
                    || cycleId == R.id.chart_30minute_k || cycleId == R.id.chart_60minute_k
                    || cycleId == R.id.chart_120minute_k) {
                set.klineCircle = 1;
                helper.setTimePattern("MM-dd HH:mm E");
            } else {
                set.klineCircle = 0;
                helper.setTimePattern("yyyy-MM-dd E");
            }
            post(() -> helper.updateView(set));
        } catch (Exception e) {
            LogUtils.ERROR.e("AbstractChartFragment", "更新K线十字线内容异常。", e);
        }
    }

    /**
     * Sends a local broadcast with the given action carrying the title, the index cache data as
     * "mainSkill" and this fragment's mark.
     */
    void notifySkillChanged(String title, IndexCacheData data1, String action) {
        Intent intent = new Intent(action);
        intent.putExtra("title", title);
        intent.putExtra("mainSkill", data1);
        intent.putExtra("object", mObjectMark);
        AppUtil.sendLocalBroadcast(getContext(), intent);
    }

    /**
     * Refetches the persisted cycle with fresh parameters and no UI changes; unlike onRefresh it
     * does not re-evaluate the one-day auction overlay.
     */
    public void refreshFromPauseToResume() {
        LogUtils.DEBUG.d("chart", "onRefresh()");
        if (mPresenter != null) {
            int cycleId = getCheckedIndexId();
            ChartType type = mChartTypeMap.get(cycleId);
            if (cycleId == R.id.chart_one_day) {
                mPresenter.fetchOneDayQuotation(getTParameter());
            } else if (cycleId == R.id.chart_five_day) {
                mPresenter.fetchFiveDayQuotation(getTParameter());
            } else if (cycleId == R.id.chart_1minute_k) {
                ChartType type1 = (type == null) ? ChartType.K_MINUTES_SMALL : type;
                mPresenter.fetchK1MQuotation(getKParameter(1, type1));
            } else if (cycleId == R.id.chart_3minute_k) {
                ChartType type1 = (type == null) ? ChartType.K_MINUTES_SMALL : type;
                mPresenter.fetchK3MQuotation(getKParameter(4, type1));
            } else if (cycleId == R.id.chart_5minute_k) {
                ChartType type1 = (type == null) ? ChartType.K_MINUTES_SMALL : type;
                mPresenter.fetchK5MQuotation(getKParameter(2, type1));
            } else if (cycleId == R.id.chart_15minute_k) {
                ChartType type1 = (type == null) ? ChartType.K_MINUTES_SMALL : type;
                mPresenter.fetchK15MQuotation(getKParameter(5, type1));
            } else if (cycleId == R.id.chart_30minute_k) {
                ChartType type1 = (type == null) ? ChartType.K_MINUTES_SMALL : type;
                mPresenter.fetchK30MQuotation(getKParameter(6, type1));
            } else if (cycleId == R.id.chart_60minute_k) {
                ChartType type1 = (type == null) ? ChartType.K_MINUTES_SMALL : type;
                mPresenter.fetchK60MQuotation(getKParameter(3, type1));
            } else if (cycleId == R.id.chart_120minute_k) {
                ChartType type1 = (type == null) ? ChartType.K_MINUTES_SMALL : type;
                mPresenter.fetchK120MQuotation(getKParameter(7, type1));
            } else if (cycleId == R.id.chart_day_k) {
                ChartType type1 = (type == null) ? ChartType.K_DAY_SMALL : type;
                mPresenter.fetchKDayQuotation(getKParameter(10, type1));
            } else if (cycleId == R.id.chart_week_k) {
                ChartType type1 = (type == null) ? ChartType.K_WEEK_SMALL : type;
                mPresenter.fetchKWeekQuotation(getKParameter(11, type1));
            } else if (cycleId == R.id.chart_month_k) {
                ChartType type1 = (type == null) ? ChartType.K_MONTH_SMALL : type;
                mPresenter.fetchKMonthQuotation(getKParameter(20, type1));
            }
        }
    }

    @Override
    public void onRefresh() {
        LogUtils.DEBUG.d("chart", "onRefresh()");
        if (mPresenter != null) {
            int cycleId = getCheckedIndexId();
            ChartType type = mChartTypeMap.get(cycleId);
            if (cycleId == R.id.chart_one_day) {
                handleTrendMerchAuction();
                mPresenter.fetchOneDayQuotation(getTParameter());
            } else if (cycleId == R.id.chart_five_day) {
                mPresenter.fetchFiveDayQuotation(getTParameter());
            } else if (cycleId == R.id.chart_day_k) {
                ChartType type1 = (type == null) ? ChartType.K_DAY_SMALL : type;
                mPresenter.fetchKDayQuotation(getKParameter(10, type1));
            } else if (cycleId == R.id.chart_week_k) {
                ChartType type1 = (type == null) ? ChartType.K_WEEK_SMALL : type;
                mPresenter.fetchKWeekQuotation(getKParameter(11, type1));
            } else if (cycleId == R.id.chart_month_k) {
                ChartType type1 = (type == null) ? ChartType.K_MONTH_SMALL : type;
                mPresenter.fetchKMonthQuotation(getKParameter(20, type1));
            } else if (cycleId == R.id.chart_1minute_k) {
                ChartType type1 = (type == null) ? ChartType.K_MINUTES_SMALL : type;
                mPresenter.fetchK1MQuotation(getKParameter(1, type1));
            } else if (cycleId == R.id.chart_3minute_k) {
                ChartType type1 = (type == null) ? ChartType.K_MINUTES_SMALL : type;
                mPresenter.fetchK3MQuotation(getKParameter(4, type1));
            } else if (cycleId == R.id.chart_5minute_k) {
                ChartType type1 = (type == null) ? ChartType.K_MINUTES_SMALL : type;
                mPresenter.fetchK5MQuotation(getKParameter(2, type1));
            } else if (cycleId == R.id.chart_15minute_k) {
                ChartType type1 = (type == null) ? ChartType.K_MINUTES_SMALL : type;
                mPresenter.fetchK15MQuotation(getKParameter(5, type1));
            } else if (cycleId == R.id.chart_30minute_k) {
                ChartType type1 = (type == null) ? ChartType.K_MINUTES_SMALL : type;
                mPresenter.fetchK30MQuotation(getKParameter(6, type1));
            } else if (cycleId == R.id.chart_60minute_k) {
                ChartType type1 = (type == null) ? ChartType.K_MINUTES_SMALL : type;
                mPresenter.fetchK60MQuotation(getKParameter(3, type1));
            } else if (cycleId == R.id.chart_120minute_k) {
                ChartType type1 = (type == null) ? ChartType.K_MINUTES_SMALL : type;
                mPresenter.fetchK120MQuotation(getKParameter(7, type1));
            }
        }
    }

    /**
     * Assumes initData created the presenter. The first show after creation only clears
     * needGetDataCreating because initData already posted the load; later shows post a reload and
     * a list-date request. K-line settings are re-read on every show.
     */
    @Override
    protected void onFragmentShown(boolean firstVisible) {
        super.onFragmentShown(firstVisible);
        mPresenter.setShowFragment(true);
        if (!needGetDataCreating) {
            getHandler().post(() -> {
                initFiveDataLayout();
                loadData(getCheckedIndexId());
                if(viewModel != null){
                    viewModel.requestListDate(mStock.marketId, mStock.code);
                }
                LogUtils.DEBUG.e("StockChartFragment", "onFragmentShown() ");
            });
        } else {
            needGetDataCreating = false;
        }
        if (viewModel != null) {
            viewModel.initKLineSettings(map -> {
                setKlineSettingsRender(map, false);
                return null;
            });
        }
    }

    @Override
    protected void onFragmentHidden(boolean firstVisible) {
        super.onFragmentHidden(firstVisible);
        mPresenter.setShowFragment(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.setShowFragment(false);
        LogUtils.DEBUG.v("ChartFragment", "chartFragment onStop");
    }

    @Override
    public void onDismiss() {
        mSqc.hideCrossLine();
    }

    /**
     * Subclass hook run near the end of initLayout, after the base views and tick wrap exist.
     */
    protected void initLayoutByChild(View contentView) {
    }

    /**
     * Default cycle-to-chart-type table; the seven minute cycles share the small minute type, and
     * the array grows past its initial capacity of 10.
     */
    protected SparseArray<ChartType> createChartTypes() {
        SparseArray<ChartType> map = new SparseArray<>(10);
        map.put(R.id.chart_one_day, ChartType.ONE_DAY);
        map.put(R.id.chart_five_day, ChartType.FIVE_DAY);
        map.put(R.id.chart_day_k, ChartType.K_DAY_SMALL);
        map.put(R.id.chart_week_k, ChartType.K_WEEK_SMALL);
        map.put(R.id.chart_month_k, ChartType.K_MONTH_SMALL);
        map.put(R.id.chart_1minute_k, ChartType.K_MINUTES_SMALL);
        map.put(R.id.chart_3minute_k, ChartType.K_MINUTES_SMALL);
        map.put(R.id.chart_5minute_k, ChartType.K_MINUTES_SMALL);
        map.put(R.id.chart_15minute_k, ChartType.K_MINUTES_SMALL);
        map.put(R.id.chart_30minute_k, ChartType.K_MINUTES_SMALL);
        map.put(R.id.chart_60minute_k, ChartType.K_MINUTES_SMALL);
        map.put(R.id.chart_120minute_k, ChartType.K_MINUTES_SMALL);
        return map;
    }

    protected HashMap<String, ChartType> createSubChartTypes() {
        return createSubChartTypesImpl();
    }

    /**
     * Final so every subclass fallback reaches the same shared ChartUtils table.
     */
    protected final HashMap<String, ChartType> createSubChartTypesImpl() {
        return ChartUtils.SMALL_CHART_TYPES;
    }

    /**
     * Subclass hook to register extra cycle buttons before the shared listener is attached and the
     * default position restored.
     */
    protected void initMoreRadioButtonsByChild(IndexRadioButtonHandler handler, View contentView) {
    }

    /**
     * Applies pushed quotes to the chart. One Symbol is reused: it is cleaned and stamped with
     * this stock's market and code for each item, so isSameAs drops pushes for other symbols.
     * While pushing is disabled the presenter queue is cleared unless a main-indicator update is
     * running. Routing follows the persisted cycle; week, month and five-day have no branch and
     * ignore pushes. Any exception ends the loop and is logged.
     */
    @Override
    public void updatePushList(List<Symbol> pushList) {
        try {
            Symbol dataSet = new Symbol();
            for (Symbol tempDataSet : pushList) {
                dataSet.clean();
                dataSet.market = mStock.marketId;
                dataSet.code = mStock.code;

                if (Constant.doNotReceiveKlinePushing()) {
                    if (!Constant.isUpdateMainSkill()) {
                        mPresenter.cleanHandleThreadQueue();
                    }
                    continue;
                }

                if (dataSet.isSameAs(tempDataSet)) {
                    dataSet.copyPush(tempDataSet);
                    int[] array = mSqc.getDrawCandleIndexAndScreenCount();
                    int cycleId = getCheckedIndexId();
                    if (cycleId == R.id.chart_one_day) {
                        int[] drawIndexAndCount = mSqc.getDrawTrendIndexAndScreenCount();
                        // The chart view calls back with its trend helper and cycle; the ViewModel
                        // then updates one-minute index data from the push, with the flag true
                        // when the cycle is 1.
                        mSqc.updateOneDayTrendPush(dataSet, (helper, circle, interval) ->
                                        viewModel.updateMinuteKlineDataByPushing(dataSet, helper, 60000L, 60000L,
                                                drawIndexAndCount, mSqc.getTrendMainIndexList(), mSqc.getTrendSubIndexList(), circle == 1)
                        );
                        updateTrendHelperWhilePushing(mTrendHelper, mCrossLineDrawIndex);
                    } else if (cycleId == R.id.chart_day_k) {
                        // The second interval is the cycle length in milliseconds, for example
                        // 900000 = 15 × 60000 for 15 minutes and 86400000 for a day; every minute
                        // cycle passes 60000 as the first.
                        mPresenter.updateKlinePush(dataSet, 86400000L, 86400000L, array);
                        updateKlineHelperWhilePushing(mKlineHelper, mCrossLineDrawIndex, mCurrentSelectId);
                    } else if (cycleId == R.id.chart_1minute_k) {
                        mPresenter.updateKlinePush(dataSet, 60000L, 60000L, array);
                        updateKlineHelperWhilePushing(mKlineHelper, mCrossLineDrawIndex, mCurrentSelectId);
                    } else if (cycleId == R.id.chart_3minute_k) {
                        mPresenter.updateKlinePush(dataSet, 60000L, 180000L, array);
                        updateKlineHelperWhilePushing(mKlineHelper, mCrossLineDrawIndex, mCurrentSelectId);
                    } else if (cycleId == R.id.chart_5minute_k) {
                        mPresenter.updateKlinePush(dataSet, 60000L, 300000L, array);
                        updateKlineHelperWhilePushing(mKlineHelper, mCrossLineDrawIndex, mCurrentSelectId);
                    } else if (cycleId == R.id.chart_15minute_k) {
                        mPresenter.updateKlinePush(dataSet, 60000L, 900000L, array);
                        updateKlineHelperWhilePushing(mKlineHelper, mCrossLineDrawIndex, mCurrentSelectId);
                    } else if (cycleId == R.id.chart_30minute_k) {
                        mPresenter.updateKlinePush(dataSet, 60000L, 1800000L, array);
                        updateKlineHelperWhilePushing(mKlineHelper, mCrossLineDrawIndex, mCurrentSelectId);
                    } else if (cycleId == R.id.chart_60minute_k) {
                        mPresenter.updateKlinePush(dataSet, 60000L, 3600000L, array);
                        updateKlineHelperWhilePushing(mKlineHelper, mCrossLineDrawIndex, mCurrentSelectId);
                    } else if (cycleId == R.id.chart_120minute_k) {
                        mPresenter.updateKlinePush(dataSet, 60000L, 7200000L, array);
                        updateKlineHelperWhilePushing(mKlineHelper, mCrossLineDrawIndex, mCurrentSelectId);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.ERROR.e("K线分时图推送异常，原因：" + e.getMessage(), e);
        }
    }

    /**
     * Hook receiving the time of the candle under the cross line, or of the newest candle after
     * dismissal; empty in the base.
     */
    protected void updateMoveKLineData(long timeMills) {
    }

    @Override
    public void updateTickPushList(List<TickPush> tickPushList) {
        if (mBSTickDataWrap != null) {
            // Tick pushes are applied on the main thread.
            post(() -> mBSTickDataWrap.updateTickPushList(tickPushList));
        }
    }

    /**
     * The parameter shadows the field. Sets the label and current circle to the minute label for a
     * minute cycle, otherwise the default text; only minute cycles switch to the checked style,
     * and the default style is left unchanged here.
     */
    protected void changeMinuteText(int mCurrentId) {
        String minuteStr = AbstractChartFragment.this.getString(R.string.chart_minute);
        if (mCurrentId == R.id.chart_1minute_k) {
            minuteStr = AbstractChartFragment.this.getString(R.string.chart_1minute2);
        } else if (mCurrentId == R.id.chart_3minute_k) {
            minuteStr = AbstractChartFragment.this.getString(R.string.chart_3minute2);
        } else if (mCurrentId == R.id.chart_5minute_k) {
            minuteStr = AbstractChartFragment.this.getString(R.string.chart_5minute2);
        } else if (mCurrentId == R.id.chart_15minute_k) {
            minuteStr = AbstractChartFragment.this.getString(R.string.chart_15minute2);
        } else if (mCurrentId == R.id.chart_30minute_k) {
            minuteStr = AbstractChartFragment.this.getString(R.string.chart_30minute2);
        } else if (mCurrentId == R.id.chart_60minute_k) {
            minuteStr = AbstractChartFragment.this.getString(R.string.chart_60minute2);
        } else if (mCurrentId == R.id.chart_120minute_k) {
            minuteStr = AbstractChartFragment.this.getString(R.string.chart_120minute2);
        }
        mCurrentCircle = minuteStr;
        if (mMinuteView != null) {
            mMinuteView.setText(minuteStr);
            if (!minuteStr.equals(AbstractChartFragment.this.getString(R.string.chart_minute))) {
                setupCheckedMinuteViewColor();
            }
        }
    }

    /**
     * Opens the index switch dialog for a tapped title with presenter updates paused. The name has
     * its spaces removed, and its position in the full indicator list is passed (-1 when absent).
     */
    @Override
    public void onIndexTitleClick(boolean isMainIndex, String skillName) {
        mPresenter.setShowFragment(false);
        SwitchIndexDialogFragment dialog = new SwitchIndexDialogFragment();
        String mName = skillName.replaceAll(" ", "");
        dialog.show(getChildFragmentManager(), "SwitchIndexDialogFragment", isMainIndex,
                mSqc.getSkillList().indexOf(mName), getIndexCacheType(), mName, new DialogCallback<Set<String>>() {
                    @Override
                    public void onConfirm(Set<String> skills) {
                        mPresenter.setShowFragment(true);
                        if (isMainIndex) {
                            switchMainIndex(skills);
                        } else {
                            // For a sub index, the first chosen name replaces the tapped one; the
                            // same name returns early, and a name already shown in another sub
                            // chart, or an empty choice, passes null instead.
                            if (skills.iterator().hasNext()) {
                                String im = skills.iterator().next();
                                if (TextUtils.equals(mName, im)) {
                                    return;
                                }
                                //已在副图中显示的指标不再传入
                                if (mSqc != null && mSqc.getSkillListOnly().contains(im)) {
                                    im = null;
                                }
                                switchSubIndex(mName, im);
                            } else {
                                switchSubIndex(mName, null);
                            }
                        }
                    }

                    @Override
                    public void dismiss() {
                        mPresenter.setShowFragment(true);
                    }
                });
    }

    /**
     * Base only tells listeners to clear the index template selection; subclasses perform the
     * actual swap.
     */
    protected void switchSubIndex(String key, String value) {
        AppUtil.sendLocalBroadcast(getContext(), "index_template_unselect");
    }

    /**
     * Posted: removes every current main indicator, adds the chosen ones, and when multi choice is
     * off makes the first one the persisted main type. Landscape refetches and a refresh broadcast
     * follows. The unselect broadcast below is sent at once, before the posted body runs.
     */
    protected void switchMainIndex(Set<String> skills) {
        post(() -> {
            List<String> selected = mSqc.getMainSkillListOnly();
            List<String> list = new ArrayList<>(skills);
            for (String string : selected) {
                removeMainSkill(string);
            }

            mSqc.addMainSkillOnly(list);

            if (!AppConfig.INSTANCE.isMainSkillMultiChoice() && !list.isEmpty()) {
                //单选时只取第一个
                mSqc.setMainIndexType(list.get(0), true);
            }
            if (getOrientation() == LANDSCAPE) {
                onRefresh();
            }
            IndexConst.ALL_SKILL_CHANGED.set(true);
            //通知图表刷新
            Intent intent = new Intent(BROADCAST_REFRESH);
            intent.putExtra("object", mObjectMark);
            AppUtil.sendLocalBroadcast(getContext(), intent);
        });
        AppUtil.sendLocalBroadcast(getContext(), "index_template_unselect");
    }

    /**
     * Returns the position of key in the sub indicator list, or 0 when it is missing or the chart
     * is absent, which cannot be told apart from the first entry.
     */
    protected int getIndexPosition(String key) {
        int pos = 0;
        if (mSqc != null) {
            List<String> list = mSqc.getSkillListOnly();
            for (int i = 0; i < list.size(); i++) {
                String string = list.get(i);
                if (TextUtils.equals(string, key)) {
                    return i;
                }
            }
            return pos;
        }
        return pos;
    }

    /**
     * Applies and stores the chosen settings, then passes the chosen weight to setCurrentWeight.
     */
    @Override
    public void onConfirm(KlineSettingsData data) {
        setKlineSettingsRender(data.getKlineSettingsMap(), true);
        setCurrentWeight(data.getWeight());
    }

    @Override
    public void dismiss() {
        mPresenter.setShowFragment(true);
    }

    /**
     * Subclasses override to use another cache type; initIndexCache and the index switch dialog
     * both read it.
     */
    protected IndexCacheType getIndexCacheType() {
        return IndexCacheType.Companion.getDefault();
    }

    /**
     * Removes key from the chart's main-only list without persisting, only when that list is
     * non-empty and holds key.
     */
    protected void removeMainSkill(String key) {
        List<String> list = mSqc.getMainSkillListOnly();
        if (list.size() == 0) {
            list = mSqc.getMainSkillList();
        } else {
            //选中
            if (list.contains(key)) {
                mSqc.removeMainSkill(key, false);
                list.remove(key);
            }
        }
    }

    public boolean hasKlineData() {
        if (mPresenter != null) {
            return mPresenter.hasKlineData();
        }
        return false;
    }

    /**
     * Removes a sub indicator only while more than one is shown, so at least one sub chart
     * remains.
     */
    protected void removeSubSkillData(String key) {
        if (mSqc.contains(key) && mSqc.getSkillListOnly().size() > 1) {
            mSqc.remove(key, false);
        }
    }

    /**
     * The settings entry is hidden on five-day, shown on one-day only for Shanghai-Shenzhen
     * stocks, and shown on every K-line cycle.
     */
    private void setKlineSettingsVisible() {
        int cycleId = mCurrentSelectId;
        boolean visible = true;
        if (cycleId == R.id.chart_five_day) {
            visible = false;
        } else if (cycleId == R.id.chart_one_day) {
            int marketId = mStock.marketId;
            //一日图时，只有沪深股票才展示
            visible = Stocks.isHSMarket(marketId) && Stocks.isStock(marketId);
        }
        if (mKlineSettingsView != null) {
            mKlineSettingsView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    //isSave为true时保存设置，初始化时不保存
    private void setKlineSettingsRender(Map<KlineSettingsType, Boolean> list, boolean isSave) {
        if (mSqc != null) {
            SignalHelper signalHelper = mSqc.getSignalHelper();
            if (signalHelper != null) {
                Boolean aBoolean = list.get(KlineSettingsType.LHB);
                if (aBoolean != null) {
                    signalHelper.setIsShowBang(aBoolean);
                }
                for (Map.Entry<KlineSettingsType, Boolean> entry : list.entrySet()) {
                    KlineSettingsType k = entry.getKey();
                    boolean isShow = entry.getValue();
                    signalHelper.setIsShowSpecialRender(k, isShow);
                    if (isSave) {
                        viewModel.setKLineSetting(k, isShow);
                    }
                }
            }
            notifyKLineScale(null);
            post(() -> {
                //即刻生效
                mSqc.postInvalidate();
            });
        }
    }

    /**
     * Sets the marker flags for the shown cycle and returns whether either is on. Outside the day
     * cycle both are false and the limit and board renders are hidden; on the day cycle each
     * follows its ViewModel result, and those renders also need a stock and a true setting. When
     * skills is null the main list is chosen by isMethodType.
     */
    protected boolean notifyKLineScale(List<String> skills) {
        boolean yzmxBean = mCurrentSelectId == R.id.chart_day_k;
        //只有日K线才显示龙虎榜标记
        if (yzmxBean) {
            yzmxBean = viewModel.adjustKLineScaleForBang();
        }
        boolean skillsBean;
        if (skills == null) {
            List<String> list = isMethodType() ? mSqc.getMainSkillListOnly() : mSqc.getMainSkillList();
            skillsBean = viewModel.adjustKLineScaleForYZMX(list) && mCurrentSelectId == R.id.chart_day_k;
        } else {
            skillsBean = viewModel.adjustKLineScaleForYZMX(skills) && mCurrentSelectId == R.id.chart_day_k;
        }
        SimpleQuotationChartView chartView = mSqc;
        if (chartView != null) {
            SignalHelper signalHelper = chartView.getSignalHelper();
            if (signalHelper != null) {
                signalHelper.setIsShowYZMXIndex(skillsBean);
                signalHelper.setIsShowBang(yzmxBean);
                KlineSettingsType[] array = {KlineSettingsType.LIMIT_UP_OR_DOWN,
                        KlineSettingsType.BLAST_BOARD_SKID_BOARD};
                Map<KlineSettingsType, Boolean> map = viewModel.getKlineSettingsMap();
                for (KlineSettingsType t : array) {
                    Boolean x = map.get(t);
                    if (x != null) {
                        //仅日K且为股票时展示
                        boolean flag = mCurrentSelectId == R.id.chart_day_k && isStock && x;
                        signalHelper.setIsShowSpecialRender(t, flag);
                    }
                }
            }
        }
        return skillsBean || yzmxBean;
    }

    @Override
    public void requestIndexParams(int market, String code, long topDate, long bottomDate) {
        // Both requests need the ViewModel and the chart view; either missing drops the call.
        if (viewModel == null || mSqc == null) {
            return;
        }
        viewModel.requestIndexParams(market, code, topDate, bottomDate);
        viewModel.requestLimitPattern(market, code, topDate, bottomDate);
    }

    @Override
    public void requestLhRankingBrokerAndOrgFund(long timeMills, int market, String code) {
        if (viewModel != null) {
            viewModel.requestLhRankingBrokerAndOrgFund(timeMills, market, code);
        }
    }

    /**
     * Reads the stored auction setting, with rb_intelligent_activation as its default id; the
     * callback starts polling auction data every 10 seconds.
     */
    private void handleTrendMerchAuction() {
        if (mStock != null && viewModel != null) {
            viewModel.handleTrendMerchAuctionData(TrendSettingType.MERCH_AUCTION.getCheckedId(getContext(),
                    R.id.rb_intelligent_activation), mStock.marketId, mStock.code, () -> {
                viewModel.startTimer(() -> viewModel.requestMerchAuction(mStock.marketId, mStock.code), 10 * 1000);
            });
        }
    }

    /**
     * The pair's first value says whether to show the auction, the second carries its data. The
     * presenter always gets both; the overlay is only touched when the cycle is one-day or the
     * main view is a trend item.
     */
    private void updateTrendMerchAuctionData(Pair<Boolean, MerchAuctionData> pair) {
        if (mPresenter != null) {
            mPresenter.setMerchAuctionParams(pair.getFirst(), pair.getSecond());
        }
        ChartViewItem viewItem = mSqc.getMainChartView();
        if (mCurrentSelectId != R.id.chart_one_day && !(viewItem instanceof TrendChartViewItem)) {
            return;
        }
        //竞价主图
        ChartViewChildProvider oldProvider = viewItem.getChartViewChildProvider();
        ChartViewImp viewImp = viewItem.getChartViewImp();
        float min = viewImp.getYMin();
        float max = viewImp.getYMax();
        // The main overlay is created on first show, takes the current y range of the chart and
        // gets a window provider anchored like the cross-line popup.
        ChartViewChildProvider provider = updateProvider(oldProvider, pair, min, max,
                () -> {
                    MerchAuctionChartViewItem item = new MerchAuctionChartViewItem(getContext(),
                            ChartUtils.getDimen(R.dimen.chart_view_main_index_bottom));
                    item.setMarketId(mStock.marketId, mStock.dec);
                    item.setLastClose(mStock.lastClose);
                    CrossLineWindowProvider windowProvider = new CrossLineWindowProvider() {
                        @Override
                        public void changeTrendSWindowState(boolean isShow) {
                            if (crossLineDetailView != null) {
                                crossLineDetailView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                            }
                        }

                        @Override
                        public int getYAxis() {
                            //获取十字线y轴顶点
                            mMenuLayout.getLocationOnScreen(mMenuLocation);
                            return mMenuLocation[1] + mMenuLayout.getBottom();
                        }

                        @Override
                        public View getParent() {
                            return mMenuLayout;
                        }
                    };
                    item.setCrossLineWindowProvider(windowProvider);
                    return item;
                });
        //显示竞价时禁止触摸
        mSqc.setToucheAble(!pair.getFirst());
        if (provider == null) {
            CrossLine crossLine = viewItem.getCrossLine();
            crossLine.setShowLongitude(true);
            crossLine.setShowLatitude(true);
            crossLine.setShowPrice(true);
        }
        viewItem.setChartViewChildProvider(provider);
        //竞价副图
        ChartViewChildProvider sProvider = updateProvider(mSqc.getTrendSubChartViewChildProvider(), pair, Float.NaN, Float.NaN,
                () -> {
                    return new MerchAuctionSubChartViewItem(getContext());
                });
        mSqc.setTrendSubChartViewChildProvider(sProvider);
    }

    /**
     * Returns the provider to attach: a true flag reuses or creates one and sets its range, a
     * false flag yields null so the caller detaches it, and any non-null result receives the data.
     * For example (true, data) with no provider creates one, sets the range and updates it.
     */
    private ChartViewChildProvider updateProvider(ChartViewChildProvider provider,
                                                  Pair<Boolean, MerchAuctionData> pair,
                                                  float min, float max, TCreate<ChartViewChildProvider> tc) {
        if (pair.getFirst()) {
            if (provider == null) {
                provider = tc.create();
            }
            provider.setYAxisMinMax(min, max);
        } else {
            provider = null;
        }
        if (provider != null) {
            provider.updateData(pair.getSecond());
        }
        return provider;
    }

    @Override
    public void inCleanTime(Context context, MarketInfo mi, String serverTime) {
        //刷新所有视图
        onRefresh();
    }

    @Override
    public void inCallAuctionTime(Context context, MarketInfo mi, String serverTime) {
        //刷新所有视图
        onRefresh();
        //开启定时刷新竞价
        if (viewModel != null) {
            viewModel.startTimer(() -> {
                viewModel.requestMerchAuction(mStock.marketId, mStock.code);
            }, 10 * 1000);
        }
    }

    @Override
    public void inAfterCallAuctionTime(Context context, MarketInfo mi, String serverTime) {
        //刷新所有视图
        onRefresh();
        //结束定时更新
        if (viewModel != null) {
            viewModel.stopTimer();
        }
    }

    @Override
    public void inTradeTime(Context context, MarketInfo mi, String serverTime) {
        //刷新所有视图
        onRefresh();
        if (viewModel != null) {
            viewModel.stopTimer();
        }
    }

    @Override
    public void inOtherTime(Context context, MarketInfo mi, String serverTime) {
        //刷新所有视图
        onRefresh();
        //结束定时更新
        if (viewModel != null) {
            viewModel.stopTimer();
        }
    }

    /**
     * Any id outside the twelve known cycle ids is replaced by the day cycle, so a stale stored id
     * still opens a valid chart.
     */
    private int checkCurrentId(int id) {
        if (id != R.id.chart_day_k && id != R.id.chart_week_k && id != R.id.chart_month_k &&
                id != R.id.chart_one_day && id != R.id.chart_five_day &&
                id != R.id.chart_1minute_k && id != R.id.chart_3minute_k &&
                id != R.id.chart_5minute_k && id != R.id.chart_15minute_k &&
                id != R.id.chart_30minute_k && id != R.id.chart_60minute_k &&
                id != R.id.chart_120minute_k) {
            return R.id.chart_day_k;
        }
        return id;
    }
}
