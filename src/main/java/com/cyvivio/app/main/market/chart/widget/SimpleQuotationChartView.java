package com.cyvivio.app.main.market.chart.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.core.widget.NestedScrollView;

import com.cyvivio.R;
import com.cyvivio.app.base.OnResultListener;
import com.cyvivio.app.main.index.manager.IndexCacheManager;
import com.cyvivio.app.main.index.manager.IndexCacheType;
import com.cyvivio.app.main.market.chart.adapter.BigChartFiveDayScaleAdapter;
import com.cyvivio.app.main.market.chart.adapter.BigChartOneDayScaleAdapter;
import com.cyvivio.app.main.market.chart.adapter.OneDayVolumeScaleAdapter;
import com.cyvivio.app.main.market.chart.entity.IntervalStatisticsResult;
import com.cyvivio.app.main.market.chart.helper.IndexInChartHandler;
import com.cyvivio.app.main.market.chart.helper.IntervalStatisticsHelper;
import com.cyvivio.app.main.market.chart.helper.SignalHelper;
import com.cyvivio.app.main.market.chart.helper.TrendHelper;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.main.market.chart.utils.ZoomMoveProcessor;
import com.cyvivio.app.main.market.chart.widget.chartview.TrendIndexChartViewItem;
import com.cyvivio.app.main.market.chart.widget.index.IndexSpecialTitleHandlerFactoryImpl;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.util.Intercept;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.Constant;
import com.cyvivio.common.ViewGroupUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valvarex.quote.chart.IndexResult;
import net.valvarex.quote.chart.IndexTransfer;
import net.valvarex.quote.chart.layer.BrokenLine;
import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.quote.chart.layer.Coordinates;
import net.valvarex.quote.chart.layer.CrossLine;
import net.valvarex.quote.chart.layer.CurveSet;
import net.valvarex.quote.chart.layer.Histogram;
import net.valvarex.quote.chart.layer.InjectionObject;
import net.valvarex.quote.chart.layer.MacdHistogram;
import net.valvarex.quote.chart.layer.ViewContainer;
import net.valvarex.quote.chart.view.ChartViewChildProvider;
import net.valvarex.quote.chart.view.ChartViewImp;
import net.valvarex.quote.chart.view.ChartViewItem;
import net.valvarex.quote.chart.view.KlineChartViewItem;
import net.valvarex.quote.chart.view.SubChartViewItem;
import net.valvarex.toolkit.DelayInterval;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.TCallback;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 简易的行情报价显示图表
 */
public class SimpleQuotationChartView extends LinearLayout {

    /**
     * Owns the K-line sub chart views and the main and sub skill name lists; initSubView appends
     * its views after the main frame in the order getChartViews returns them.
     */
    protected KlineSubChartViewHelper mSubChartViewHelper;
    /**
     * Owns the trend sub chart views; every successful add re-attaches all of them at the end of
     * the container through initTrendSubView.
     */
    protected TrendSubChartViewHelper mTrendSubChartViewHelper;

    /**
     * Both main views share one FrameLayout at full size; showTrendChartView and
     * showKlineChartView keep exactly one of them visible.
     */
    private TrendIndexChartViewItem mTrendChartViewItem;
    private KlineChartViewItem mKlineChartViewItem;
    public IndexInChartHandler mIndexInChartHandler;
    /**
     * Rebuilt by createMainView so that it is bound to the current K-line view, and released in
     * onDestroy.
     */
    private SignalHelper signalHelper;

    /**
     * Decimal places passed to K-line index data, the trend scale calculation and every sub view;
     * stays 2 until setDec is called.
     */
    private int dec = 2;
    /**
     * Registered on the cross lines; each adapter returns early when isTrend does not match its
     * own flag, so both can stay attached while only the active mode reacts.
     */
    private final OnCrossLineMoveAdapter trendCrossLineMoveAdapter = new OnCrossLineMoveAdapter(true);
    private final OnCrossLineMoveAdapter klineCrossLineMoveAdapter = new OnCrossLineMoveAdapter(false);

    /**
     * Outside listeners told about cross-line moves and dismissals after the internal views are
     * updated; setOnCrossLineMoveListener assigns the same object to both.
     */
    private CrossLine.OnCrossLineMoveListener mNotifyFragmentTrendCrossLineMoveListener;
    private CrossLine.OnCrossLineMoveListener mNotifyFragmentKlineCrossLineMoveListener;

    /**
     * Created lazily by the getters below unless a manager is injected through the setters; init
     * hands them to the helpers.
     */
    private IndexCacheManager klineIndexManager;
    private IndexCacheManager trendIndexManager;

    /** 当前的行情类型 */
    private ChartType globalChartType = null;
    /**
     * Created in createMainView only when not in landscape, so every use in this class checks it
     * for null first.
     */
    private IntervalStatisticsHelper intervalStatisticsHelper;
    private TrendHelper mTrendHelper;
    /**
     * Read only in createMainView; the field initializer runs before the constructor body, so a
     * change made after construction takes effect on the next setSpecialSkill call.
     */
    public boolean isOpenFullScreenBtn = true;
    private View.OnClickListener mSubViewOnClickListener;
    private View.OnClickListener mMainViewOnClickListener;
    /**
     * One listener instance serves both main views and one serves every sub view, so isMove, the
     * velocity tracker and the tap timer are shared among views of the same kind.
     */
    private OnTouchImplement mMainViewTouchListener;
    private OnTouchImplement mSubViewTouchListener;
    /**
     * Used only to look up the time zone offset added to cross-line timestamps; stays -1 until
     * setMarketId is called.
     */
    private int marketId = -1;
    /**
     * Started by OnTouchImplement.startScroll for flings and consumed in computeScroll through
     * zoomMoveProcessor, together with mScrollDistance, the absolute horizontal fling velocity.
     */
    private Scroller mScroller;
    private float mScrollDistance;
    private ZoomMoveProcessor zoomMoveProcessor;
    private MotionEvent mDownMotionEvent;
    /**
     * isMovable and isZoomable only gate handling inside the touch paths; when isToucheAble is
     * false, onTouchEvent falls back to the default behaviour.
     */
    private boolean isMovable = false;
    private boolean isZoomable = false;
    private boolean isToucheAble = false;

    /**
     * The layout-style constructors do not use the attribute set for setup and build the K-line
     * helper from the index cache manager alone, without the grid, chart type and touch setup that
     * the list constructor performs.
     */
    public SimpleQuotationChartView(Context context) {
        super(context);
        init(context, null, null);
    }

    public SimpleQuotationChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null, null);
    }

    public SimpleQuotationChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, null, null);
    }

    public SimpleQuotationChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, null, null);
    }

    /**
     *
     * @param mainSkillList 主图指标名称集
     * @param subSkillList 小图指标名称集, 不可为null
     */
    public SimpleQuotationChartView(Context context, List<String> mainSkillList, List<String> subSkillList) {
        super(context);
        // With non-empty lists the K-line helper is seeded with these skill names; subSkillList is
        // iterated below, so it must not be null.
        init(context, mainSkillList, subSkillList);

        //初始化设置
        setLongitudeNum(5);
        // These grid settings run while isTrend still holds its initial true, so the main-view
        // calls land on the trend view, while the sub settings reach every view of both helpers.
        setMainLatitudeNum(3);
        setSubLatitudeNum(2);

        //小图指标周期
        for (String s : subSkillList) {
            // Each sub skill name is looked up in ChartUtils.SMALL_CHART_TYPES and applied with
            // isChangeChartType true, which also puts the matching sub view into its loading
            // state.
            setSubChartType(ChartUtils.SMALL_CHART_TYPES.get(s));
        }

        // Switches to K-line mode first so later calls and the zoom binding target the K-line
        // views; the overlay that showKlineChartView reveals is hidden again on the next line.
        showKlineChartView();
        hideIndexInChartHandlerView();
        // Applies chart types by skill name with isChangeChartType false, resolving names missing
        // from the map through the OTHERS entry or the orientation default.
        updateSubChartType(ChartUtils.SMALL_CHART_TYPES);
        setLandscapeState(false);
        // Attaches the touch listeners, which setToucheAble does only for views that exist at this
        // point; zooming stays off and dragging on.
        setToucheAble(true);
        setZoomable(false);
        setMovable(true);
        // ViewGroup.requestDisallowInterceptTouchEvent(false) passes the request up the parent
        // chain, so ancestors may intercept until a gesture asks otherwise.
        requestDisallowInterceptTouchEvent(false);
    }

    /**
     * Invalidates the active main view and every sub view of both helpers, hidden ones included,
     * as well as the container itself; the touch and zoom callbacks post this to redraw the whole
     * chart at once.
     */
    @Override public void postInvalidate() {
        super.postInvalidate();
        getMainChartView().postInvalidate();
        for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
            item.postInvalidate();
        }
        for (SubChartViewItem item : mTrendSubChartViewHelper.getChartViews()) {
            item.postInvalidate();
        }
    }

    /**
     * 初始化,{@link #SimpleQuotationChartView(Context, List, List)}
     * @param context context
     */
    private void init(Context context, List<String> mainSkillList, List<String> subSkillList) {
        setOrientation(VERTICAL);
        // LinearLayout skips onDraw by default; clearing this flag lets onDraw run.
        setWillNotDraw(false);

        // One title handler factory and one assist implementation are shared by both helpers;
        // createMainView builds separate instances for the main views.
        IndexSpecialTitleHandlerFactoryImpl indexSpecialTitleHandlerFactory = new IndexSpecialTitleHandlerFactoryImpl();
        DefaultAssistInterfaceImpl defaultAssistInterface = new DefaultAssistInterfaceImpl();
        IndexDataProviderImpl indexDataProvider = new IndexDataProviderImpl();

        // Both lists must be non-empty to seed the K-line helper with explicit skills; otherwise
        // it is built from the manager and data provider, the same path the layout-style
        // constructors take.
        if (mainSkillList != null && !mainSkillList.isEmpty() && subSkillList != null && !subSkillList.isEmpty()) {
            mSubChartViewHelper = new KlineSubChartViewHelper(context, 1, true, getKlineIndexManager());
            mSubChartViewHelper.setIndexDataProvider(indexDataProvider);
            mSubChartViewHelper.putSkills(mainSkillList, subSkillList);
        } else {
            mSubChartViewHelper = new KlineSubChartViewHelper(context, getKlineIndexManager(), indexDataProvider);
        }
        mSubChartViewHelper.setIndexSpecialTitleHandlerFactory(indexSpecialTitleHandlerFactory);
        mSubChartViewHelper.setDefaultAssistInterface(defaultAssistInterface);

        mTrendSubChartViewHelper = new TrendSubChartViewHelper(context, 1, true, getTrendIndexManager());
        mTrendSubChartViewHelper.setIndexSpecialTitleHandlerFactory(indexSpecialTitleHandlerFactory);
        mTrendSubChartViewHelper.setDefaultAssistInterface(defaultAssistInterface);
        mTrendSubChartViewHelper.setIndexDataProvider(new TrendIndexDataProvider());

        //初始化触摸点击处理监听
        mMainViewTouchListener = new OnTouchImplement(context, OnTouchImplement.NAME_MAIN_VIEW);
        mSubViewTouchListener = new OnTouchImplement(context, OnTouchImplement.NAME_SUB_VIEW);

        // Order matters: createMainView needs mSubChartViewHelper for padding, initMainView needs
        // the main views it creates, and initSubView appends after the main frame so that
        // getChildAt(0) in changeChartViewHeight is that frame.
        mScroller = new Scroller(context);
        createMainView(context);
        initMainView(context);
        initSubView(context);

        // Set only after the views exist because it reaches into both main views and every sub
        // view.
        int lineColor = ChartUtils.getColorByAttr(context, R.attr.market_stock_detail_chart_coordinate);
        setCoordinateLineColor(lineColor);

        //主视图显示昨收线
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5, 5}, 0);
        // The trend view gets a dashed non-axis line, 5 px on and 5 px off, in the pre-close
        // colour.
        int preCloseLineColor = UIUtils.getColorByAttr(context, R.attr.market_stock_detail_chart_pre_close);
        mTrendChartViewItem.getChartViewImp().setNonAxisLineEffect(null, -1, dashPathEffect, preCloseLineColor);

        //缩放, 滑动触摸处理
        zoomMoveProcessor = new ZoomMoveProcessor();
    }

    //创建视图之前，外部设置其所需的指标
    public void setSpecialSkill(Context context, List<String> mainSkillList, List<String> subSkillList) {
        // Rebuilds every helper, main view, scroller and processor; the new views carry no touch
        // listeners, market id or shown mode until setToucheAble, setMarketId and a show method
        // are called again.
        removeAllViews();
        init(context, mainSkillList, subSkillList);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void createMainView(Context context) {
        //创建分时和K线主图视图
        int spaceWidth = ChartUtils.getDimen(R.dimen.chart_view_main_index_bottom);
        int pxSpace = UIUtils.dp2px(context, 3);
        mTrendChartViewItem = new TrendIndexChartViewItem(context, spaceWidth);
        mKlineChartViewItem = new KlineChartViewItem(context, spaceWidth);
        mIndexInChartHandler = new IndexInChartHandler(context);
        if (!isOpenFullScreenBtn){
            mIndexInChartHandler.isOpenFullScreen = false;
        }
        mKlineChartViewItem.setChartViewPadding(0, 0, pxSpace, spaceWidth);
        mSubChartViewHelper.setChartViewPadding(0, 0, pxSpace, 0);
        DefaultAssistInterfaceImpl defaultAssistInterface = new DefaultAssistInterfaceImpl();
        mKlineChartViewItem.setAssistInterfaces(defaultAssistInterface);
        mTrendChartViewItem.setAssistInterfaces(defaultAssistInterface);
        //特殊指标标题处理方式
        IndexSpecialTitleHandlerFactoryImpl indexSpecialTitleHandlerFactory = new IndexSpecialTitleHandlerFactoryImpl();
        mKlineChartViewItem.setIndexSpecialTitleHandlerFactory(indexSpecialTitleHandlerFactory);
        //加载动画
        mKlineChartViewItem.setLoadingAnimation(R.drawable.loading_anim);
        //指标数据提供者
        mKlineChartViewItem.setIndexDataProvider(new IndexDataProviderImpl());
        //样式提供者
        mKlineChartViewItem.setCyvivioStyleProvider(new CyvivioStyleProviderImpl());
        // On a rebuild the old signal helper, tied to the previous K-line view, is destroyed and
        // cleared, so initSignalHelper always constructs a fresh one bound to the new view.
        if (signalHelper != null) {
            signalHelper.onDestroy();
            signalHelper = null;
        }
        initSignalHelper();
        //区间统计逻辑
        if (!isLandscape) {
            // The close button re-runs onClickIntervalStatistics with globalChartType as read at
            // click time, not at creation.
            intervalStatisticsHelper = new IntervalStatisticsHelper(getContext(), mKlineChartViewItem);
            intervalStatisticsHelper.getRender().setOnClickCloseListener(v -> intervalStatisticsHelper.onClickIntervalStatistics(globalChartType));
        }
    }

    private void initMainView(Context context) {
        // mainSkillHeight is already set because field initializers run before the constructor
        // body calls init; resize corrects it later.
        int height = mainSkillHeight;
        FrameLayout priceFrameLayout = new FrameLayout(context);
        LayoutParams lyParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        priceFrameLayout.setLayoutParams(lyParams);
        int lineColor = ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_cross_line);
        //十字线
        CrossLine trendCrossLine = mTrendChartViewItem.getCrossLine();
        // Only the main cross lines get the adapters here; trend sub views get the trend adapter
        // in initTrendSubView, and K-line sub views get none.
        trendCrossLine.setOnCrossLineMoveListener(trendCrossLineMoveAdapter);
        trendCrossLine.setLineColor(lineColor);
        trendCrossLine.setPointColor(lineColor);
        CrossLine kChartCrossLine = mKlineChartViewItem.getCrossLine();
        kChartCrossLine.setOnCrossLineMoveListener(klineCrossLineMoveAdapter);
        kChartCrossLine.setLineColor(lineColor);
        kChartCrossLine.setPointColor(lineColor);
        View indexInChartView = mIndexInChartHandler.inflate();
        FrameLayout.LayoutParams trendLayoutParame = new FrameLayout.LayoutParams(-1, -1);
        // FrameLayout draws later children on top, so the overlay added last sits above both chart
        // views, which overlap at full size.
        priceFrameLayout.addView(mTrendChartViewItem, trendLayoutParame);
        FrameLayout.LayoutParams kLineParams = new FrameLayout.LayoutParams(-1, -1);
        priceFrameLayout.addView(mKlineChartViewItem, kLineParams);

        // The overlay wraps its content, anchored bottom-start with a 7 dp bottom margin and a 5
        // dp left margin.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.START;
        params.bottomMargin = UIUtils.dp2px(context,7);
        params.leftMargin = UIUtils.dp2px(context,5);
        priceFrameLayout.addView(indexInChartView, params);
        // The frame becomes child 0 of the container, which changeChartViewHeight depends on when
        // it sets the main height.
        addView(priceFrameLayout);
        hideIndexInChartHandlerView();
    }

    public void showIndexInChartHandlerView(boolean isTrend) {
        if (mIndexInChartHandler != null) {
            mIndexInChartHandler.visible();
            // In trend mode the overlay stays visible but its expand view is taken out of layout
            // with GONE.
            mIndexInChartHandler.chartExpandView.setVisibility(isTrend ? GONE : VISIBLE);
        }
    }

    public void hideIndexInChartHandlerView(){
        if (mIndexInChartHandler != null){
            mIndexInChartHandler.invisible();
        }
    }

    public void showLandscapeView(boolean  isShow){
        if (mIndexInChartHandler!=null){
            mIndexInChartHandler.showLandscapeView(isShow);
        }
    }

    /**
     * Marks trend mode and shows the trend views in their loading state until data arrives; the
     * hidden K-line sub views are also reset to loading so they show no stale content when K-line
     * mode returns.
     */
    public void showTrendChartView() {
        isTrend = true;
        mTrendChartViewItem.setVisibility(VISIBLE);
        mTrendChartViewItem.showLoadingView();

        mKlineChartViewItem.setVisibility(GONE);
        for (SubChartViewItem trendSubItem : mTrendSubChartViewHelper.getChartViews()) {
            trendSubItem.setVisibility(VISIBLE);
            trendSubItem.showLoadingView();
        }
        for (SubChartViewItem subItem : mSubChartViewHelper.getChartViews()) {
            subItem.showLoadingView();
            subItem.setVisibility(GONE);
        }
        if (Constant.DEBUG_CHART) {
            LogUtils.DEBUG.d(getClass().getSimpleName(), "初始化分时加载中");
        }

        // resize(true) sizes the container for a single trend sub height, however many trend sub
        // views exist.
        resize(true);
    }

    /**
     * Mirror of showTrendChartView for K-line mode; it also shows the overlay with its expand view
     * and binds the zoom processor to the K-line view and sub helper so that pinch and drag drive
     * them together.
     */
    public void showKlineChartView() {
        isTrend = false;
        mTrendChartViewItem.setVisibility(GONE);
        for (SubChartViewItem trendSubItem : mTrendSubChartViewHelper.getChartViews()) {
            trendSubItem.showLoadingView();
            trendSubItem.setVisibility(GONE);
        }
        mKlineChartViewItem.setVisibility(VISIBLE);
        mKlineChartViewItem.showLoadingView();
        for (SubChartViewItem subItem : mSubChartViewHelper.getChartViews()) {
            subItem.showLoadingView();
            subItem.setVisibility(VISIBLE);
        }
        if (Constant.DEBUG_CHART) {
            LogUtils.DEBUG.d(getClass().getSimpleName(), "初始化K线加载中");
        }
        resize(false);
        showIndexInChartHandlerView(false);
        zoomMoveProcessor.bindChartView(mKlineChartViewItem, mSubChartViewHelper);
    }

    /**
     * isTrend starts true, so before the first show call this returns the trend view.
     */
    public ChartViewItem getMainChartView() {
        return isTrend ? mTrendChartViewItem : mKlineChartViewItem;
    }

    /**
     * The candle line can be null, in which case the listener is not attached and nothing reports
     * it.
     */
    public void setOnCandleLineScrollListener(CandleLine.OnCandleLineScrollListener onCandleLineScrollListener) {
        CandleLine candleLine = mKlineChartViewItem.getCandleLine();
        if (candleLine != null) {
            candleLine.setOnCandleLineScrollListener(onCandleLineScrollListener);
        }
    }

    public void setOnItemCheckListener(IndexInChartHandler.OnItemCheckListener onItemCheckListener) {
        if (mIndexInChartHandler != null) {
            mIndexInChartHandler.setOnItemCheckListener(onItemCheckListener);
        }
    }

    /**
     * Trend names already held by the trend helper are re-added through addTrendSubIndex, which
     * attaches views only when the helper's add reports true; each K-line sub view is detached
     * from any old parent first because ViewGroup.addView throws when the child still has one.
     */
    private void initSubView(Context context) {
        for (String trendSubName : mTrendSubChartViewHelper.getSkillList()) {
            addTrendSubIndex(trendSubName);
        }
        List<SubChartViewItem> subItemList = mSubChartViewHelper.getChartViews();
        if (!subItemList.isEmpty()) {
            for (int i = 0, size = subItemList.size(); i < size; i++) {
                SubChartViewItem item = subItemList.get(i);
                setSubChartViewParams(item, null);
                if (item.getParent() != null) {
                    ((ViewGroup) item.getParent()).removeView(item);
                }
                addView(item);
            }
        }
    }

    /**
     * Every call detaches and re-appends all trend sub views, so they end up after the K-line sub
     * views; for children [frame, K1, T1], adding T2 yields [frame, K1, T1, T2].
     */
    private void initTrendSubView() {
        for (SubChartViewItem trendSubChartViewItem : mTrendSubChartViewHelper.getChartViews()) {
            if (trendSubChartViewItem.getParent() != null) {
                ((ViewGroup) trendSubChartViewItem.getParent()).removeView(trendSubChartViewItem);
            }
            setSubChartViewParams(trendSubChartViewItem, trendCrossLineMoveAdapter);
            addView(trendSubChartViewItem);
        }
    }

    /**
     * 变更视图的高度
     * @param height     总高度
     * @param changeCode 变更码
     */
    public void changeChartViewHeight(int height, int changeCode) {
        // changeCode 0 splits the given total into one third sub and the rest main and stores
        // both, e.g. 900 becomes 600 and 300; every other code reuses the stored heights and
        // ignores the height argument.
        try {
            int realMainSkillHeight, realSubSkillHeight;
            if (changeCode == 0) {
                realSubSkillHeight = height / 3;
                realMainSkillHeight = height - realSubSkillHeight;
                subSkillHeight = realSubSkillHeight;
                mainSkillHeight = realMainSkillHeight;
            } else {
                // Code 1 keeps both stored heights, code 2 drops the sub area, and any other code
                // folds it into the main area, e.g. 600 + 300 gives a 900 main height and a 0 sub
                // height.
                if (changeCode == 1) {//有附图
                    realMainSkillHeight = mainSkillHeight;
                    realSubSkillHeight = subSkillHeight;
                } else {
                    if (changeCode == 2) {//竖屏无副图
                        realMainSkillHeight = mainSkillHeight;
                        realSubSkillHeight = 0;
                    } else {//横屏无副图
                        realMainSkillHeight = mainSkillHeight + subSkillHeight;
                        realSubSkillHeight = 0;
                    }
                }
            }

            //变更柱线图主图高度
            View mainItem = getChildAt(0);
            // The cast holds because initMainView gives the frame a LinearLayout.LayoutParams.
            LayoutParams params = (LayoutParams) mainItem.getLayoutParams();
            params.height = realMainSkillHeight;
            mainItem.setLayoutParams(params);
            mainItem.postInvalidate();

            // Trend sub views always get the stored sub height, while K-line sub views get the
            // computed one, which is 0 for codes 2 and 3.
            if (isTrend) {
                mTrendSubChartViewHelper.setSubSkillHeight(subSkillHeight);
            } else {
                mSubChartViewHelper.setSubSkillHeight(realSubSkillHeight);
            }
            //最小高度变更
            if (mChangeMinHeightListener != null) {
                // Codes 2 and 3 report only the main height; others report the stored sum, e.g.
                // 600 + 300 = 900.
                mChangeMinHeightListener.onMinimumHeightChanged(changeCode == 2 || changeCode == 3 ? realMainSkillHeight : subSkillHeight + mainSkillHeight);
            }
        } catch (Exception e) {
            // Failures, such as getChildAt(0) returning null when the container has no children,
            // are logged and the listener is not notified.
            LogUtils.ERROR.e("SQC", "变更视图的高度异常，原因是：" + e);
        }
    }

    /**
     * 重新计算大小, 根据小图的数量来计算高度并变更之
     */
    private void resize(final boolean isTrend) {
        // The sub count is captured now, but the layout work is posted so it runs on the UI thread
        // after pending view additions and removals.
        final int subCount = isTrend ? mTrendSubChartViewHelper.getCount() : mSubChartViewHelper.getCount();

        post(() -> {
            int cacheSubSkillHeight = subSkillHeight;
            int cacheMainSkillHeight = mainSkillHeight;
            // With sub views the stored heights are kept; without any, landscape folds the sub
            // height into the main chart and portrait drops it.
            int changeCode = subCount > 0 ? 1 : isLandscape ? 3 : 2;
            changeChartViewHeight(0, changeCode);

            // Without layout params, for example before the view is attached, only the child
            // heights change.
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                // Heights are cached before changeChartViewHeight runs; K-line mode stacks one sub
                // height per view while trend mode adds exactly one, e.g. main 600 and sub 200
                // with three K-line sub views give 600 + 600 = 1200, but 800 in trend mode.
                params.height = cacheMainSkillHeight + (isTrend ? cacheSubSkillHeight : cacheSubSkillHeight * subCount);
                requestLayout();
                postInvalidate();
            }
        });
    }

    /**
     * 设置分图视图参数
     */
    private void setSubChartViewParams(SubChartViewItem chartViewItem, CrossLine.OnCrossLineMoveListener crossLineMoveListener) {
        //十字线
        chartViewItem.getCrossLine().setOnCrossLineMoveListener(crossLineMoveListener);
        // Sub views draw only the vertical cross-line rule, without the horizontal line and point,
        // and get a fixed grid of 2 latitude and 5 longitude lines.
        chartViewItem.getCrossLine().setShowLatitude(false);
        chartViewItem.getCrossLine().setShowPoint(false);

        int lineColor = ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_cross_line);
        chartViewItem.getCrossLine().setLineColor(lineColor);

        //坐标轴线的颜色
        lineColor = ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_coordinate);
        chartViewItem.getCoordinates().setLongitudeLineColor(lineColor);
        chartViewItem.getCoordinates().setLatitudeLineColor(lineColor);
        chartViewItem.getCoordinates().setLatitudeNums(2);
        chartViewItem.getCoordinates().setLongitudeNums(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void cancelCandleLineScroll() {
        // Called before loading new K-line data so that the candle line starts from a reset scroll
        // state.
        mKlineChartViewItem.getCandleLine().setScrollEnd(false);
    }

    public void setLineBreakList(List<Integer> lineBreakIndexList) {
        mTrendChartViewItem.setLineBreakList(lineBreakIndexList);
    }

    /**
     * 设置分时数据
     * @param trendHelper 数据
     */
    public void setPriceData(final TrendHelper trendHelper) {
        // The helper is kept for later pushes and for updateTrendVOLData's maximum turnover;
        // drawing is posted to the UI thread, while cross-line and scale data are set immediately
        // on the calling thread.
        mTrendHelper = trendHelper;
        List<String> dataList = trendHelper.parseTimeSharingPrice();
        this.post(() -> {
            try {
                // Exceptions while drawing are logged, and the sub views keep whatever state they
                // had.
                mTrendChartViewItem.showChartView();
                //开始绘制价格分时图
                mTrendChartViewItem.setPriceData(trendHelper);
                for (SubChartViewItem trendSubChartViewItem : mTrendSubChartViewHelper.getChartViews()) {
                    trendSubChartViewItem.setVisibility(VISIBLE);
                }
            } catch (Exception e) {
                LogUtils.ERROR.e("设置分时数据异常，原因：" + e, e);
            }
        });

        final int timezone = MarketUtils.getTimeZone(getContext(), marketId);
        // The market's time zone in hours becomes a millisecond offset added to each timestamp,
        // e.g. 8 gives 28,800,000 ms.
        final int fixMills = timezone * 60 * 60 * 1000;//转为毫秒
        List<Long> orgTimeList = trendHelper.parseTimeSharingTimeMills();
        List<Long> timeList = new ArrayList<>(orgTimeList.size());//构建新的集合，用于改变时区
        for (Long orgTime : orgTimeList) {
            timeList.add(orgTime + fixMills);
        }
        // The list returned by the helper is emptied after copying, so it holds no timestamps
        // afterwards.
        orgTimeList.clear();

        final CrossLine crossLine = mTrendChartViewItem.getCrossLine();
        crossLine.setDataList(dataList);
        crossLine.setTimeList(timeList);
        crossLine.setPattern("MM/dd HH:mm");
        mTrendChartViewItem.postInvalidate();

        //根据分时数据的坐标，更新柱线图的坐标
        ChartViewChildProvider chartViewChildProvider = mTrendChartViewItem.getChartViewChildProvider();
        // Without a child provider, the extreme values and the sub cross-line geometry are left
        // unchanged.
        if (chartViewChildProvider != null) {
            ChartViewImp chartViewImp = mTrendChartViewItem.getChartViewImp();
            //根据分时图设置主视图的坐标轴极值
            List<String> scaleDataList = ((BigChartOneDayScaleAdapter) mTrendChartViewItem.getCoordinates().getCoordinateScaleAdapter()).getLeft();
            // The left scale list is read as ascending, with the last entry as maximum and the
            // first as minimum, so it must hold at least one entry.
            String maxValue = scaleDataList.get(scaleDataList.size() - 1);
            String minValue = scaleDataList.get(0);
            setMainCoordinatesExtremum(true, maxValue, minValue);
            // The provider reads the trend view's Y range right after setMainCoordinatesExtremum
            // wrote it, so this order must stay.
            chartViewChildProvider.setYAxisMinMax(chartViewImp.getYMin(), chartViewImp.getYMax());
            //重新设置十字线显示比例以保持跟分时图的一样
            BrokenLine brokenLine = mTrendChartViewItem.getPriceLineElement();
            // Each trend sub cross line copies the price line's point count, half its pixel width
            // and its draw index, plus the sub view's own Y range, so the vertical rules line up
            // with the main chart.
            for (SubChartViewItem trendSubChartViewItem : mTrendSubChartViewHelper.getChartViews()) {
                CrossLine lineElement = trendSubChartViewItem.getCrossLine();
                lineElement.setMaxPointNums(brokenLine.getShowPointNumbers());
                lineElement.setShowPointNumber(brokenLine.getShowPointNumbers());
                lineElement.setPxWidth(brokenLine.getPxWidth() / 2);
                lineElement.setYMax(trendSubChartViewItem.getChartViewImp().getYMax());
                lineElement.setYMin(trendSubChartViewItem.getChartViewImp().getYMin());
                lineElement.setDrawPointIndex(brokenLine.getDrawPointIndex());
            }
        }

        // Trend sub views copy the main view's start, top and end padding so their x axes align;
        // bottom padding is forced to 0.
        int paddingStart = mTrendChartViewItem.getChartViewPaddingStart();
        int paddingTop = mTrendChartViewItem.getChartViewPaddingTop();
        int paddingEnd = mTrendChartViewItem.getChartViewPaddingEnd();
        int paddingBottom = 0;
        mTrendSubChartViewHelper.setChartViewPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
    }

    /**
     * 刷新分时量图数据
     * @param trendHelper 数据
     */
    public void updateTrendVOLData(final TrendHelper trendHelper) {
        // Turnover bars feed only the trend sub view named VOL, and nothing happens without one;
        // the point count follows the one-day or five-day chart type.
        final List<Histogram.HistogramBean> histogramBeanList = trendHelper.parseTimeSharingTurnover();
        SubChartViewItem subChartViewItem = mTrendSubChartViewHelper.getChartViewBy("VOL");
        int showPointNums = trendHelper.isOneDay() ? ChartType.ONE_DAY.getPointNum() : ChartType.FIVE_DAY.getPointNum();
        if (subChartViewItem != null) {
            // Drawing is posted to the UI thread, and any exception there is printed without being
            // rethrown.
            this.post(() -> {
                try {
                    subChartViewItem.setDefaultShowPointNumbers(showPointNums);
                    subChartViewItem.setDrawPointIndex(showPointNums);
                    subChartViewItem.showChartView();
                    subChartViewItem.change(0);
                    subChartViewItem.setTrendTurnoverData(histogramBeanList);
                    subChartViewItem.getChartViewImp().setCoordinateDataList(histogramBeanList);
                    subChartViewItem.postInvalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            //设置量图分时图的十字线数据
            List<String> volList = new ArrayList<>();
            // Cross-line labels are the turnover values as strings, one per bar, so their indices
            // match the bars.
            for (int i = 0, size = histogramBeanList.size(); i < size; i++) {
                Histogram.HistogramBean item = histogramBeanList.get(i);
                volList.add(String.valueOf(item.getTurnover()));
            }
            CrossLine crossLine = subChartViewItem.getCrossLine();
            crossLine.setDataList(volList);
            // The maximum comes from the stored mTrendHelper, not the argument, so setPriceData
            // must have stored a helper first; the minimum is fixed at 0.
            setSubCoordinatesExtremum("VOL", "" + mTrendHelper.getMaxTurnover(), "0", true);
        }
    }

    /**
     * 更新分时数据
     * @param symbol 行情
     * @param finish 回调
     */
    public void updateOneDayTrendPush(Symbol symbol, TCallback<TrendHelper> finish) {
        // Returns without calling finish when either value is null or the stored data is not
        // one-day, so callers must not wait on the callback in those cases.
        if (symbol == null || mTrendHelper == null) {
            return;
        }
        if (mTrendHelper.isOneDay())
            mTrendHelper.updateOneDayTrendPush(getContext(), symbol, (type, msg) -> notifyDataSetChanged(type, finish));
    }

    private void notifyDataSetChanged(int type, TCallback<TrendHelper> finish) {
        // Scales are rebuilt with the latitude count of whichever main view is active and the
        // current decimal places.
        Map<String, List<String>> scaleMap = mTrendHelper.getTimeSharingScale(getMainLatitudeNumber(), dec);
        List<String> leftScaleList = scaleMap.get("leftscale");
        List<String> rightScaleList = scaleMap.get("rightscale");
        // Each adapter cast is guarded separately, so a mismatched adapter only prints a stack
        // trace and the rest of the refresh still runs.
        try {
            BigChartOneDayScaleAdapter scaleAdapter = (BigChartOneDayScaleAdapter) mTrendChartViewItem.getCoordinates().getCoordinateScaleAdapter();
            scaleAdapter.setLeft(leftScaleList);
            scaleAdapter.setRight(rightScaleList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SubChartViewItem subChartViewItem = mTrendSubChartViewHelper.getChartViewBy("VOL");
            if (subChartViewItem != null) {
                OneDayVolumeScaleAdapter adapter = (OneDayVolumeScaleAdapter) subChartViewItem.getChartViewImp().getCoordinates().getCoordinateScaleAdapter();
                adapter.setMaxVolume("" + mTrendHelper.getMaxTurnover());//更新分时量图的最大值
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The main extreme values are updated only when the left scale list has entries, the last
        // as max and the first as min.
        if (leftScaleList != null && leftScaleList.size() > 0) {
            String maxValue = leftScaleList.get(leftScaleList.size() - 1);
            String minValue = leftScaleList.get(0);
            setMainCoordinatesExtremum(true, maxValue, minValue);
        }
        // Redraws price and volume from the updated helper, then reports the push type with an
        // empty message.
        setPriceData(mTrendHelper);
        updateTrendVOLData(mTrendHelper);

        finish.nextStep(mTrendHelper, type, "");
    }

    /**
     * 设置指标数据
     * @param candleLineBeanList k线集合
     * @param indexTransfers     指标
     * @param isFirst            是否第一次进入，第一次需要更新一些状态
     * @param isTrend            是否为分时图模式
     */
    public void setIndexData(List<CandleLine.CandleLineBean> candleLineBeanList,
                             List<IndexTransfer> indexTransfers, boolean isFirst, boolean isTrend) {

        if (indexTransfers != null && !indexTransfers.isEmpty()) {
            for (IndexTransfer indexTransfer : indexTransfers) {
                // Every MA result gets a bullet prefix for its title.
                if (indexTransfer != null && indexTransfer.indexResult != null && "MA".equals(indexTransfer.indexResult.getSkillType())) {
                    indexTransfer.indexResult.setPrefix("●");
                }
            }
        }
        // The extra transfer is built from the currently visible candle count and appended to the
        // caller's list, or to a new list when the argument was null.
        if (mICalculateChart != null) {
            int showCandleNums = mKlineChartViewItem.getCandleLine().getShowCandleNums();
            IndexTransfer indexTransfer = mICalculateChart.createIndexTransfer(showCandleNums, candleLineBeanList);
            if (indexTransfer != null) {
                if (indexTransfers == null) {
                    indexTransfers = new ArrayList<>(1);
                }
                indexTransfers.add(indexTransfer);
            }
        }
        // The single-skill path needs exactly one transfer; one only-update transfer plus a
        // non-null calculated one makes two and takes the full path. If the list stays null, the
        // full path receives null.
        if (indexTransfers != null && indexTransfers.size() == 1 && indexTransfers.get(0).isOnlyUpdateSkill) {//只更新指标部分
            if (isTrend) {
                mTrendChartViewItem.setIndexData(indexTransfers.get(0));
            } else {
                mKlineChartViewItem.setIndexData(candleLineBeanList, indexTransfers.get(0), isFirst, dec);
            }
        } else {
            if (isTrend) {
                mTrendChartViewItem.setIndexData(indexTransfers);
            } else {
                mKlineChartViewItem.setIndexData(candleLineBeanList, indexTransfers, isFirst, dec);
            }
        }
    }

    /**
     * 获取主图的y坐标轴尺度标尺列表
     * @return 列表
     */
    public List<String> getYScaleList() {
        return mKlineChartViewItem.getYScaleList();
    }

    /**
     * 设置K线数据
     * @param candleLineBeanList 数据
     * @param addIndex           新增数据的位置
     * @param isFirst            是否是第一次进入，判断是需要更新一些状态
     * @param pattern            十字线时间格式
     */
    public void setKData(final List<CandleLine.CandleLineBean> candleLineBeanList, final int addIndex, final boolean isFirst, final String pattern) {
        // The draw position is computed from the new list size before the candle line receives the
        // data.
        mKlineChartViewItem.showChartView();
        cancelCandleLineScroll();
        final int[] showDrawIndex = calculateDataPosition(addIndex, isFirst, candleLineBeanList.size());
        CandleLine candleLine = mKlineChartViewItem.getCandleLine();
        if (candleLine != null) {//重新设置K线图对象的数据，本次为重新刷新整个数据列表
            candleLine.setDataList(candleLineBeanList);
            int drawIndex = showDrawIndex[0];
            // A recalculated draw index is used only if it is non-negative and leaves a full
            // screen of candles; with 300 candles, 60 visible and 250 recalculated, 310 > 300, so
            // the computed index stays.
            if (mICalculateChart != null) {
                int drawNum = candleLine.getShowCandleNums();
                int recalculateDrawIndex = mICalculateChart.recalculateKlineDrawIndex(drawIndex, drawNum, candleLineBeanList);
                drawIndex = recalculateDrawIndex < 0 || recalculateDrawIndex + drawNum > candleLineBeanList.size() ? showDrawIndex[0] : recalculateDrawIndex;
            }
            candleLine.setDrawPointIndex(drawIndex);
        }

        //更新十字线相关数据
        int len = candleLineBeanList.size();
        // Cross-line labels are close prices, and timestamps are shifted by the market time zone,
        // one entry per candle in list order.
        List<String> priceList = new ArrayList<>(len);
        List<Long> timeList = new ArrayList<>(len);

        final int timezone = MarketUtils.getTimeZone(getContext(), marketId);
        final int fixMills = timezone * 60 * 60 * 1000;//转为毫秒

        for (CandleLine.CandleLineBean candleLineBean : candleLineBeanList) {
            //十字线上下方的数字
            priceList.add("" + candleLineBean.getClosePrice());
            //十字线左上角的时间
            timeList.add(candleLineBean.getTimeMills() + fixMills);
        }

        mKlineChartViewItem.getCrossLine().setDataList(priceList);
        mKlineChartViewItem.getCrossLine().setTimeList(timeList);
        mKlineChartViewItem.getCrossLine().setPattern(pattern);
        // The coordinate layer gets the whole candle list as well, so the scales track the same
        // data.
        mKlineChartViewItem.getCoordinates().setDataList(candleLineBeanList);
    }

    /**
     * 计算数据的对齐位置和可显示的根数
     * @return 位置数组, Array[0] = drawIndex
     */
    public int[] calculateDataPosition(int addIndex, boolean isFirst, int size) {
        return mKlineChartViewItem.calculateDataPosition(addIndex, isFirst, size);
    }

    /**
     * 设置K线的索引
     * @param drawIndex 索引
     */
    public void setKlineChartViewDrawIndex(int drawIndex) {
        mKlineChartViewItem.setDrawPointIndex(drawIndex);
    }

    /**
     * 计算数据的显示区间根数和索引
     * @return 绘制索引和一屏的数量
     */
    public int[] calculateDataPosition(boolean isTrend) {

        // Returns the trend or K-line draw index and screen count according to the argument, not
        // the current mode.
        if (isTrend) {
            return mTrendChartViewItem.getDrawTrendIndexAndScreenCount();
        }
        return mKlineChartViewItem.getDrawCandleIndexAndScreenCount();
    }

    /**
     * 设置数据的最大的值
     * @param dataMax 最大值
     * @param dataMin 最小值
     */
    public void setMaxMinPrice(String dataMax, String dataMin) {
        // Applies to the active main view; the strings are converted with NumberUtils.toFloat
        // here, unlike in setMainCoordinatesExtremum.
        getMainChartView().getChartViewImp().setDataMax(NumberUtils.toFloat(dataMax));
        getMainChartView().getChartViewImp().setDataMin(NumberUtils.toFloat(dataMin));
    }

    /**
     * 设置KDJ数据
     * @param kList                     K数据
     * @param dList                     D数据
     * @param jList                     J数据
     * @param coordinateChangeListener  坐标变化监听
     */
    public void setKDJData(List<String> kList, List<String> dList, List<String> jList, ViewContainer.OnCoordinateChangeListener coordinateChangeListener) {
        int showNums, drawIndex;
        SubChartViewItem subChartViewItem;
        // The visible window comes from the active mode, the price line's visible count in trend
        // mode or the candle count in K-line mode, and the KDJ view is looked up in the matching
        // helper.
        if (isTrend) {
            drawIndex = mTrendChartViewItem.getDrawPointIndex();
            showNums = mTrendChartViewItem.getPriceLineElement().getShowPointNums();
            subChartViewItem = mTrendSubChartViewHelper.getChartViewBy("KDJ");
        } else {
            showNums = mKlineChartViewItem.getShowCandleNums();
            drawIndex = mKlineChartViewItem.getDrawPointIndex();
            subChartViewItem = mSubChartViewHelper.getChartViewBy("KDJ");
        }

        if (subChartViewItem != null) {
            // The value passed to change differs per indicator: 3 for KDJ, 4 for RSI and 2 for
            // MACD, matching kdj, rsi and macd below.
            subChartViewItem.setDec(dec);
            subChartViewItem.showChartView();
            subChartViewItem.change(3);
            subChartViewItem.setKDJData(kList, dList, jList, drawIndex, showNums, coordinateChangeListener);
        }
    }

    /**
     * 设置RSI数据
     * @param rsi1List                  RSI1数据
     * @param rsi2List                  RSI2数据
     * @param rsi3List                  RSI3数据
     * @param coordinateChangeListener  坐标变化监听
     */
    public void setRSIData(List<String> rsi1List, List<String> rsi2List, List<String> rsi3List, ViewContainer.OnCoordinateChangeListener coordinateChangeListener) {
        int showNums, drawIndex;
        SubChartViewItem subChartViewItem;

        if (isTrend) {
            drawIndex = mTrendChartViewItem.getDrawPointIndex();
            showNums = mTrendChartViewItem.getPriceLineElement().getShowPointNums();
            subChartViewItem = mTrendSubChartViewHelper.getChartViewBy("RSI");
        } else {
            showNums = mKlineChartViewItem.getShowCandleNums();
            drawIndex = mKlineChartViewItem.getDrawPointIndex();
            subChartViewItem = mSubChartViewHelper.getChartViewBy("RSI");
        }

        if (subChartViewItem != null) {
            subChartViewItem.setDec(dec);
            subChartViewItem.showChartView();
            subChartViewItem.change(4);
            subChartViewItem.setRSIData(rsi1List, rsi2List, rsi3List, drawIndex, showNums, coordinateChangeListener);
            if (Constant.DEBUG_CHART) {
                if (isTrend) {
                    LogUtils.DEBUG.d("SimpleQuotationChartView", "已更新趋势图模式下RSI的SubChartViewItem对象数据");
                } else {
                    LogUtils.DEBUG.d("SimpleQuotationChartView", "已更新K线图模式下RSI的SubChartViewItem对象数据");
                }
            }
        } else {
            if (Constant.DEBUG_CHART) {
                LogUtils.DEBUG.d("SimpleQuotationChartView", "无法找到RSI的SubChartViewItem对象");

            }

        }
    }

    /**
     * 设置MACD数据
     * @param difList                   dif数据
     * @param deaList                   dea数据
     * @param macdBeanList              macd数据
     * @param coordinateChangeListener  坐标变化监听
     */
    public void setMACDData(List<String> difList, List<String> deaList, List<MacdHistogram.MacdBean> macdBeanList, ViewContainer.OnCoordinateChangeListener coordinateChangeListener) {
        int showNums, drawIndex;
        SubChartViewItem subChartViewItem;

        if (isTrend) {
            drawIndex = mTrendChartViewItem.getDrawPointIndex();
            showNums = mTrendChartViewItem.getPriceLineElement().getShowPointNums();
            subChartViewItem = mTrendSubChartViewHelper.getChartViewBy("MACD");
        } else {
            showNums = mKlineChartViewItem.getShowCandleNums();
            drawIndex = mKlineChartViewItem.getDrawPointIndex();
            subChartViewItem = mSubChartViewHelper.getChartViewBy("MACD");
        }

        if (subChartViewItem != null) {
            subChartViewItem.setDec(dec);
            subChartViewItem.change(2);
            subChartViewItem.showChartView();
            subChartViewItem.setMACDData(difList, deaList, macdBeanList, drawIndex, showNums, coordinateChangeListener);

            if (Constant.DEBUG_CHART) {
                if (isTrend) {
                    LogUtils.DEBUG.d("SimpleQuotationChartView", "已更新趋势图模式下MACD的SubChartViewItem对象数据");
                } else {
                    LogUtils.DEBUG.d("SimpleQuotationChartView", "已更新K线图模式下MACD的SubChartViewItem对象数据");
                }
            }
        } else {
            if (Constant.DEBUG_CHART) {
                LogUtils.DEBUG.d("SimpleQuotationChartView", "无法找到MACD的SubChartViewItem对象");
            }
        }
    }

    /**
     * 设置主图K线图的尺度数据适配器
     * @param coordinateScaleAdapter 适配器
     */
    public void setMainKlineScaleDataAdapter(Coordinates.CoordinateScaleAdapter<?> coordinateScaleAdapter) {
        mKlineChartViewItem.getChartViewImp().setCoordinateScaleAdapter(coordinateScaleAdapter);
    }

    /**
     * 设置主图分时图的尺度数据适配器
     * @param coordinateScaleAdapter 适配器
     */
    public void setMainTrendScaleDataAdapter(Coordinates.CoordinateScaleAdapter<?> coordinateScaleAdapter) {
        // The five-day flag is set from the adapter's type before the adapter is installed.
        mTrendChartViewItem.getCoordinates().setFiveDayAdapterState(coordinateScaleAdapter instanceof BigChartFiveDayScaleAdapter);
        mTrendChartViewItem.getChartViewImp().setCoordinateScaleAdapter(coordinateScaleAdapter);
    }

    /**
     * 设置小图的尺度数据适配器
     * @param indexType              小图类别
     * @param coordinateScaleAdapter 适配器
     * @param isTrend                是否是分时图的小图
     */
    public void setSubScaleDataAdapter(String indexType, Coordinates.CoordinateScaleAdapter<?> coordinateScaleAdapter, boolean isTrend) {
        SubChartViewItem subChartViewItem;
        // Chooses the helper from the argument, not from the current mode.
        if (isTrend) {
            subChartViewItem = mTrendSubChartViewHelper.getChartViewBy(indexType);
        } else {
            subChartViewItem = mSubChartViewHelper.getChartViewBy(indexType);
        }
        if (subChartViewItem != null) {
            subChartViewItem.getChartViewImp().setCoordinateScaleAdapter(coordinateScaleAdapter);
            subChartViewItem.postInvalidate();
        }
    }

    /**
     * 一日量比较特殊，单独设置适配器它
     * @param coordinateScaleAdapter 适配器
     */
    public void setOneDayVolumeAdapter(Coordinates.CoordinateScaleAdapter<?> coordinateScaleAdapter) {
        // Every trend sub view gets this adapter, not only the volume one.
        for (SubChartViewItem subChartViewItem : mTrendSubChartViewHelper.getChartViews()) {
            subChartViewItem.getChartViewImp().setCoordinateScaleAdapter(coordinateScaleAdapter);
            subChartViewItem.postInvalidate();
        }
    }

    /**
     * 设置经线的数量
     * @param num 经线数量
     */
    public void setLongitudeNum(int num) {
        // The main setting reaches only the active main view, while the sub setting covers both
        // helpers.
        setMainLongitudeNum(num);
        setSubLongitudeNum(num);
    }

    /**
     * 设置主图的经线数量
     * @param num 经线数量
     */
    public void setMainLongitudeNum(int num) {
        getMainChartView().getChartViewImp().setCoordinateLongitudeNum(num);
        getMainChartView().postInvalidate();
    }

    /**
     * 设置小图的经线数量
     * @param num 经线数量
     */
    public void setSubLongitudeNum(int num) {
        setSubChartViewSubLongitudeNum(num);
        for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
            item.getChartViewImp().setCoordinateLongitudeNum(num);
            item.postInvalidate();
        }
    }

    /**
     * 设置分时图的小图的经线数量
     * @param num 经线数量
     */
    public void setSubChartViewSubLongitudeNum(int num) {
        for (SubChartViewItem item : mTrendSubChartViewHelper.getChartViews()) {
            item.getChartViewImp().setCoordinateLongitudeNum(num);
            item.getChartViewImp().postInvalidate();
        }
    }

    /**
     * 设置主图的纬线数量
     * @param num 纬线数量
     */
    public void setMainLatitudeNum(int num) {
        getMainChartView().getChartViewImp().setCoordinateLatitudeNum(num);
        getMainChartView().postInvalidate();
    }


    /**
     * 设置小图的纬线数量
     * @param num 纬线数量
     */
    public void setSubLatitudeNum(int num) {
        setSubChartViewSubLatitudeNum(num);
        for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
            item.getChartViewImp().setCoordinateLatitudeNum(num);
            item.postInvalidate();
        }
    }

    /**
     * 设置分时图的小图的纬线数量
     * @param num 纬线数量
     */
    public void setSubChartViewSubLatitudeNum(int num) {
        for (SubChartViewItem item : mTrendSubChartViewHelper.getChartViews()) {
            item.getChartViewImp().setCoordinateLatitudeNum(num);
            item.postInvalidate();
        }
    }

    /**
     * 获取纬线数量
     * @return 纬线数量
     */
    public int getMainLatitudeNumber() {
        return getMainChartView().getChartViewImp().getLatitudeNumber();
    }

    /**
     * 设置主图坐标轴的极值
     * @param isTrend 是否为趋势图
     * @param maxData 最大值
     * @param minData 最小值
     */
    public void setMainCoordinatesExtremum(boolean isTrend, String maxData, String minData) {
        ChartViewImp chartViewImp;
        // Targets the view named by the argument whatever the current mode; Float.parseFloat
        // throws for null or non-numeric strings.
        if (isTrend) {
            chartViewImp = mTrendChartViewItem.getChartViewImp();
        } else {
            chartViewImp = mKlineChartViewItem.getChartViewImp();
        }
        chartViewImp.setYMax(Float.parseFloat(maxData));
        chartViewImp.setYMin(Float.parseFloat(minData));
        chartViewImp.postInvalidate();
        LogUtils.DEBUG.d("SimpleQuotationChartView", "变更主图坐标值：max=" + maxData + ", min=" + minData + ", isTrend=" + isTrend);
    }

    /**
     * 设置小图坐标轴的极值
     * @param type    类型，即指标的名称
     * @param maxData 最大值
     * @param minData 最小值
     * @param isTrend 是否为分时图模式
     */
    public void setSubCoordinatesExtremum(String type, String maxData, String minData, boolean isTrend) {
        SubChartViewItem subChartViewItem;
        // Does nothing when the chosen helper has no sub view of that name.
        if (isTrend) {
            subChartViewItem = mTrendSubChartViewHelper.getChartViewBy(type);
        } else {
            subChartViewItem = mSubChartViewHelper.getChartViewBy(type);
        }
        if (subChartViewItem != null) {
            subChartViewItem.getChartViewImp().setYMax(NumberUtils.toFloat(maxData));
            subChartViewItem.getChartViewImp().setYMin(NumberUtils.toFloat(minData));
            subChartViewItem.postInvalidate();
        }
    }

    /**
     * 设置行情类型
     * @param globalChartType 类型
     */
    public void setGlobalChartType(ChartType globalChartType) {
        // onTouch also reads this field to decide whether to sync trend or K-line cross lines.
        this.globalChartType = globalChartType;
        elementsControllerForGlobal(globalChartType);
    }

    /**
     * 获取行情类型
     * @return chart类型
     */
    public ChartType getGlobalChartType() {
        return globalChartType;
    }

    /**
     * 设置小图指标周期
     * @param chartType 类型
     */
    public void setSubChartType(ChartType chartType) {
        if (Constant.DEBUG_CHART) {
            LogUtils.DEBUG.d("SimpleQuotationChartView", "chartType=" + chartType);
        }
        elementsControllerForSub(chartType, true);
    }

    /**
     * 设置小图指标周期
     * @param chartTypes key为指标名称
     */
    public void updateSubChartType(HashMap<String, ChartType> chartTypes) {
        ChartType chartType;
        // Lookup order is the exact skill name, then the OTHERS entry, then the orientation
        // default (1 for landscape, 0 for portrait).
        for (String indexType : mSubChartViewHelper.getSkillList()) {
            chartType = chartTypes.get(indexType);
            if (chartType == null) {
                chartType = chartTypes.get("OTHERS");
                if (chartType == null) {
                    chartType = ChartUtils.getDefaultChartType(isLandscape ? 1 : 0);
                }
            }

            // setSkill is called on a shared enum constant, so the value is overwritten on each
            // iteration and is read by otherIndex right after.
            if (chartType == ChartType.OTHERS || chartType == ChartType.OTHERS_SMALL) {
                chartType.setSkill(indexType);
            }

            if (Constant.DEBUG_CHART) {
                LogUtils.DEBUG.d("SimpleQuotationChartView", "updateSubChartType() indexType=" + indexType + ", chartType=" + chartType);
            }

            elementsControllerForSub(chartType, false);
        }
    }

    /**
     * 控制子图的样式
     * @param chartType 类型
     */
    private void elementsControllerForSub(ChartType chartType, boolean isChangeChartType) {
        // chartType must not be null, since switching on a null enum throws NullPointerException;
        // unmatched types go to otherIndex, which finds the view by chartType.getSkill().
        switch (chartType) {
            case KDJ_SMALL:
            case KDJ_ABH:
            case KDJ:
                kdj(chartType, isChangeChartType);
                break;
            case VOL_SMALL:
            case VOL_ABH:
            case VOL:
                vol(isChangeChartType);
                break;
            case MACD_SMALL:
            case MACD_ABH:
            case MACD:
                macd(chartType, isChangeChartType);
                break;
            case RSI_SMALL:
            case RSI_ABH:
            case RSI:
                rsi(chartType, isChangeChartType);
                break;
            default:
                otherIndex(chartType, isChangeChartType);
                break;
        }
    }

    /**
     * 显示成交量柱线图，附图
     */
    private void vol(boolean isChangeChartType) {
        // VOL keeps its current point count; only its mode and, when the type is changing, its
        // loading state are reset.
        SubChartViewItem chartViewItem = mSubChartViewHelper.getChartViewBy("VOL");
        if (chartViewItem != null) {
            if (isChangeChartType) {
                chartViewItem.showLoadingView();
            }
            chartViewItem.change(-1);
            chartViewItem.postInvalidate();
        }
    }

    /**
     * 显示KDJ柱线图，附图
     */
    private void kdj(ChartType chartType, boolean  isChangeChartType) {
        int showNums = chartType.getPointNum();
        SubChartViewItem chartViewItem = mSubChartViewHelper.getChartViewBy("KDJ");
        if (chartViewItem != null) {
            if (isChangeChartType) {
                chartViewItem.showLoadingView();
            }
            chartViewItem.change(3);
            chartViewItem.setDefaultShowPointNumbers(showNums);
            chartViewItem.postInvalidate();
        }
    }

    /**
     * 显示MACD柱线图，附图
     */
    private void macd(ChartType chartType, boolean  isChangeChartType) {
        SubChartViewItem subChartViewItem = mSubChartViewHelper.getChartViewBy("MACD");
        if (subChartViewItem != null) {
            if (isChangeChartType) {
                subChartViewItem.showLoadingView();
            }
            subChartViewItem.change(2);
            //根据周期来判断显示的跟数
            int showPointNums = chartType.getPointNum();
            subChartViewItem.setDefaultShowPointNumbers(showPointNums);
            subChartViewItem.postInvalidate();
        }
    }

    /**
     * 显示RSI柱线图，附图
     */
    private void rsi(ChartType chartType, boolean  isChangeChartType) {
        int showNums = chartType.getPointNum();
        SubChartViewItem chartViewItem = mSubChartViewHelper.getChartViewBy("RSI");
        if (chartViewItem != null) {
            if (isChangeChartType) {
                chartViewItem.showLoadingView();
            }
            chartViewItem.change(4);
            chartViewItem.setDefaultShowPointNumbers(showNums);
            chartViewItem.postInvalidate();
        }
    }

    /**
     * 显示其他指标柱线图，附图
     */
    private void otherIndex(ChartType chartType, boolean isChangeChartType) {
        SubChartViewItem chartViewItem = mSubChartViewHelper.getChartViewBy(chartType.getSkill());
        if (chartViewItem != null) {
            if (isChangeChartType) {
                chartViewItem.showLoadingView();
            }
            chartViewItem.change(-1);
            chartViewItem.setDefaultShowPointNumbers(chartType.getPointNum());
            chartViewItem.postInvalidate();
        }
    }

    /**
     * 根据周期控制视图元素
     * @param chartType 类型
     */
    private void elementsControllerForGlobal(final ChartType chartType) {
        //创建提示信号图
        initSignalHelper();
        // The date signal renderer is switched off on every type change; only kDay turns it back
        // on.
        signalHelper.setIsShowListDateSignalRender(false);

        // Any open interval statistics panel is hidden, and its listener is told the feature is
        // disabled, before the new type applies.
        if (intervalStatisticsHelper != null) {
            intervalStatisticsHelper.hideIntervalStatistics();
            OnResultListener<IntervalStatisticsResult> onResultListener = intervalStatisticsHelper.getOnResultListener();
            if (onResultListener != null) {
                onResultListener.onEnable(false);
            }
        }

        switch (chartType) {
            case ONE_DAY:
            case HK_ONE_DAY:
            case US_ONE_DAY:
                oneDay(chartType);
                break;
            case FIVE_DAY:
            case HK_FIVE_DAY:
            case US_FIVE_DAY:
                fiveDay(chartType);
                break;
            case K_DAY_BIG:
            case K_DAY_SMALL:
            case K_DAY_ABH:
                kDay(chartType);
                break;

            case K_WEEK_BIG:
            case K_WEEK_SMALL:
            case K_WEEK_ABH:
                kWeek(chartType);
                break;
            case K_MONTH_BIG:
            case K_MONTH_SMALL:
            case K_MONTH_ABH:
                kMonth(chartType);
                break;
            case K_MINUTES_BIG:
            case K_MINUTES_SMALL:
            case K_MINUTES_ABH:
                kline(chartType);
                break;
            // Types outside these groups leave the views unchanged.
            default:
                break;
        }
    }

    /**
     * 设置一日数据
     */
    private void oneDay(ChartType chartType) {
        // One-day and five-day share this body; each trend sub view gets the count as both default
        // point number and draw index.
        mTrendChartViewItem.setDefaultShowPointNumbers(chartType.getPointNum());
        mTrendChartViewItem.getCrossLine().setDefaultShowPointNumbers(chartType.getPointNum());
        //小图指标同步
        int showPointNums = chartType.getPointNum();
        for (SubChartViewItem item : mTrendSubChartViewHelper.getChartViews()) {
            item.setDefaultShowPointNumbers(showPointNums);
            item.setDrawPointIndex(showPointNums);
            item.postInvalidate();
        }
        mTrendChartViewItem.postInvalidate();
    }

    /**
     * 设置五日数据
     */
    private void fiveDay(ChartType chartType) {
        mTrendChartViewItem.setDefaultShowPointNumbers(chartType.getPointNum());
        mTrendChartViewItem.getCrossLine().setDefaultShowPointNumbers(chartType.getPointNum());
        //小图指标同步
        int showPointNums = chartType.getPointNum();
        for (SubChartViewItem item : mTrendSubChartViewHelper.getChartViews()) {
            item.setDefaultShowPointNumbers(showPointNums);
            item.setDrawPointIndex(showPointNums);
            item.postInvalidate();
        }
        mTrendChartViewItem.postInvalidate();
    }

    /**
     * 设置日数据
     * @param chartType 周期
     */
    private void kDay(ChartType chartType) {
        // 显示信号图
        signalHelper.setIsShowListDateSignalRender(true);

        kline(chartType);
    }

    /**
     * 设置K线公共逻辑
     */
    private void kline(ChartType chartType) {
        int showPointNums = chartType.getPointNum();
        CandleLine candleLine = mKlineChartViewItem.getCandleLine();
        // The candle line's draw index is reset to 0, while the main item's draw index is set to
        // the point count after its default count.
        candleLine.setDrawPointIndex(0);
        //显示跟数
        candleLine.setDefaultShowPointNumbers(showPointNums);

        //主图数据同步
        mKlineChartViewItem.setDefaultShowPointNumbers(showPointNums);
        mKlineChartViewItem.setDrawPointIndex(showPointNums);
        mKlineChartViewItem.postInvalidate();
        //小图指标同步
        for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
            item.setDefaultShowPointNumbers(showPointNums);
            item.setDrawPointIndex(showPointNums);
            item.postInvalidate();
        }
    }

    /**
     * 设置周数据
     */
    private void kWeek(ChartType chartType) {
        CandleLine candleLine = mKlineChartViewItem.getCandleLine();
        int showPointNums = chartType.getPointNum();
        //显示跟数
        candleLine.setDefaultShowPointNumbers(showPointNums);
        candleLine.setDrawPointIndex(0);

        //主图数据同步
        mKlineChartViewItem.setDefaultShowPointNumbers(showPointNums);
        mKlineChartViewItem.setDrawPointIndex(showPointNums);
        mKlineChartViewItem.postInvalidate();
        //小图指标同步
        for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
            item.setDefaultShowPointNumbers(showPointNums);
            item.setDrawPointIndex(showPointNums);
            item.postInvalidate();
        }
    }

    /**
     * 设置月数据
     */
    private void kMonth(ChartType chartType) {
        CandleLine candleLine = mKlineChartViewItem.getCandleLine();
        int showPointNums = chartType.getPointNum();
        //显示跟数
        candleLine.setDefaultShowPointNumbers(showPointNums);
        candleLine.setDrawPointIndex(0);

        //主图数据同步
        mKlineChartViewItem.setDrawPointIndex(0);
        // Unlike kline and kWeek, the main item's draw index is set to 0 here, before its point
        // count.
        mKlineChartViewItem.setDefaultShowPointNumbers(showPointNums);
        mKlineChartViewItem.postInvalidate();

        //小图指标同步
        for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
            item.setDefaultShowPointNumbers(showPointNums);
            item.setDrawPointIndex(showPointNums);
            item.postInvalidate();
        }
    }

    /**
     * 设置坐标线颜色
     * @param lineColor 颜色
     */
    public void setCoordinateLineColor(int lineColor) {
        // The colour goes to both main views and every sub view of both helpers.
        mTrendChartViewItem.getChartViewImp().setCoordinateLineColor(lineColor);
        mKlineChartViewItem.getChartViewImp().setCoordinateLineColor(lineColor);
        for (SubChartViewItem trendSubItem : mTrendSubChartViewHelper.getChartViews()) {
            trendSubItem.getChartViewImp().setCoordinateLineColor(lineColor);
        }
        for (SubChartViewItem subItem : mSubChartViewHelper.getChartViews()) {
            subItem.getChartViewImp().setCoordinateLineColor(lineColor);
        }
    }


    /**
     * 设置图表是否响应触摸
     * @param isToucheAble 能否
     */
    public void setToucheAble(boolean isToucheAble) {
        // Listeners go on each view's inner ChartViewImp; sub views added later through add or
        // addTrendSubIndex receive none until this runs again.
        if (isToucheAble) {
            mTrendChartViewItem.getChartViewImp().setOnTouchListener(mMainViewTouchListener);
            mKlineChartViewItem.getChartViewImp().setOnTouchListener(mMainViewTouchListener);
            for (SubChartViewItem trendSubChartViewItem : mTrendSubChartViewHelper.getChartViews()) {
                trendSubChartViewItem.getChartViewImp().setOnTouchListener(mSubViewTouchListener);
            }
            for (SubChartViewItem subChartViewItem : mSubChartViewHelper.getChartViews()) {
                subChartViewItem.getChartViewImp().setOnTouchListener(mSubViewTouchListener);
            }
        } else {
            mTrendChartViewItem.getChartViewImp().setOnTouchListener(null);
            mKlineChartViewItem.getChartViewImp().setOnTouchListener(null);
            for (SubChartViewItem trendSubChartViewItem : mTrendSubChartViewHelper.getChartViews()) {
                trendSubChartViewItem.getChartViewImp().setOnTouchListener(null);
            }
            for (SubChartViewItem subChartViewItem : mSubChartViewHelper.getChartViews()) {
                subChartViewItem.getChartViewImp().setOnTouchListener(null);
            }
        }
        this.isToucheAble = isToucheAble;
    }

    /**
     * Set once a second pointer appears and kept until the next ACTION_DOWN, when
     * dispatchTouchEvent clears it.
     */
    private boolean shouldInterceptTouch = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts with interception off unless it already has two pointers.
                shouldInterceptTouch = ev.getPointerCount() == 2;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (ev.getPointerCount() == 2) {
                    shouldInterceptTouch = true;
                }
                // Two pointers ask the enclosing NestedScrollView not to intercept; a single
                // pointer lets it intercept again.
                requestNestedScrollViewDisallowInterceptTouchEvent(ev.getPointerCount() == 2);
                break;
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        // Returning true makes the framework send ACTION_CANCEL to the child and deliver later
        // events to this view's onTouchEvent.
        return shouldInterceptTouch || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isToucheAble) {
            return super.onTouchEvent(event);
        }

        // Pinch zoom runs only while the cross line is hidden and zooming is enabled; the callback
        // realigns the sub fixed-text lines and schedules a full redraw.
        if (!isCrossLineShown() && isZoomable()) {
            zoomMoveProcessor.processZoomEvent(event, () -> {
                adjustSubChartFixTextLinePosition();
                post(this::postInvalidate);
                return null;
            });
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The flag is cleared before children see ACTION_DOWN, so a previous two-finger gesture
        // cannot carry into the new one.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            shouldInterceptTouch = false;
        }
        boolean result = super.dispatchTouchEvent(ev);
        // Once two pointers were seen, each event is also handed to onTouchEvent and reported to
        // the parent as consumed.
        if (shouldInterceptTouch) {
            this.onTouchEvent(ev);
            return true;
        }
        return result;
    }

    private void requestNestedScrollViewDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Searches from the parent upward; when no NestedScrollView is found the request is
        // dropped.
        NestedScrollView scrollView = ViewGroupUtils.findParentOfType((View) getParent(), NestedScrollView.class);
        if (scrollView != null) {
            scrollView.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /**
     * 是否可伸缩 //true可以缩放,false不可以缩放 <br/>
     * 默认不可伸缩 false
     * @param zoomable 能否
     */
    public void setZoomable(boolean zoomable) {
        isZoomable = zoomable;
    }

    /**
     * 是否可滑动 //true可以滑动,false不可以滑动
     * @param movable 能否
     */
    public void setMovable(boolean movable) {
        isMovable = movable;
    }

    @Override
    public void computeScroll() {
        // The framework calls this while drawing; the processor advances mScroller, and the
        // callback re-applies the K-line draw index, realigns sub text lines and posts another
        // invalidate, which brings another call while scrolling continues.
        zoomMoveProcessor.computeScroll(
                mScroller,
                mScrollDistance,
                isLandscape,
                () -> {
                    setKlineChartViewDrawIndex(mKlineChartViewItem.getDrawPointIndex());
                    adjustSubChartFixTextLinePosition();
                    post(this::invalidate);
                    return null;
                }
        );
    }

    /**
     * 移动
     * @param event 事件
     */
    private void move(MotionEvent event) {
        // Moves the cross lines of every sub view in both helpers, hidden ones included, then
        // re-applies the K-line draw index.
        for (SubChartViewItem trendSubChartViewItem : mTrendSubChartViewHelper.getChartViews()) {
            trendSubChartViewItem.getCrossLine().move(event);
        }
        for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
            item.getCrossLine().move(event);
        }
        setKlineChartViewDrawIndex(mKlineChartViewItem.getDrawPointIndex());
    }

    private void zoomAndMove(SubChartViewItem item, MotionEvent event) {
        // Each child container of the sub view zooms and moves on its own, under the two flags.
        for (ViewContainer viewContainer : item.getChartViewImp().getChildren()) {
            if (isZoomable()) {
                viewContainer.zoom(event);
            }
            if (isMovable()) {
                viewContainer.move(event);
            }
        }
    }

    /**
     * 是否显示了十字线
     * @return true显示
     */
    private boolean isCrossLineShown(){
        return getMainChartView().getCrossLine().isShow();
    }

    public boolean isMovable() {
        return isMovable;
    }

    public boolean isZoomable() {
        return isZoomable;
    }

    /**
     * 十字线移动的监听
     * @param onCrossLineMoveListener listener
     */
    public void setOnCrossLineMoveListener(CrossLine.OnCrossLineMoveListener onCrossLineMoveListener) {
        // One listener covers both modes; the adapters forward to it only when their mode is
        // active.
        mNotifyFragmentTrendCrossLineMoveListener = onCrossLineMoveListener;
        mNotifyFragmentKlineCrossLineMoveListener = onCrossLineMoveListener;
    }

    /**
     * 小图被点击的监听
     * @param onClickListener listener
     */
    public void setSubViewOnClickListener(View.OnClickListener onClickListener) {
        mSubViewOnClickListener = onClickListener;
    }

    /**
     * 主图被点击的监听
     * @param onClickListener listener
     */
    public void setMainViewOnClickListener(OnClickListener onClickListener) {
        mMainViewOnClickListener = onClickListener;
    }

    /**
     * Set this before loading data, since setPriceData and setKData read it for the time zone
     * offset.
     */
    public void setMarketId(int marketId) {
        this.marketId = marketId;
        mKlineChartViewItem.setMarketId(marketId);
        mTrendChartViewItem.setMarketId(marketId);
        for (SubChartViewItem item : mTrendSubChartViewHelper.getChartViews()) {
            item.setMarketId(marketId);
        }
        for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
            item.setMarketId(marketId);
        }
    }

    // ---------------------------- 缩放 start -----------------------------------

    /**
     * 放大
     */
    public void zoomIn() {
        // Zoom buttons affect only the K-line view and its sub views.
        mKlineChartViewItem.zoomIn();
        mKlineChartViewItem.postInvalidate();
        for (SubChartViewItem subChartViewItem : mSubChartViewHelper.getChartViews()) {
            subChartViewItem.zoomIn();
            subChartViewItem.postInvalidate();
        }
    }

    /**
     * 缩小
     */
    public void zoomOut() {
        mKlineChartViewItem.zoomOut();
        mKlineChartViewItem.postInvalidate();
        for (SubChartViewItem subChartViewItem : mSubChartViewHelper.getChartViews()) {
            subChartViewItem.zoomOut();
            subChartViewItem.postInvalidate();
        }
    }

    // ---------------------------- 缩放 end -----------------------------------

    /** 移动K线*/
    public void move2Left() {
        move(-20f);
    }

    public void move2Right() {
        move(20f);
    }

    /**
     * Shifts the K-line view and its sub views by difX, then re-applies the draw index.
     */
    private void move(float difX) {
        mKlineChartViewItem.move(difX, 5);
        mKlineChartViewItem.postInvalidate();
        for (SubChartViewItem subChartViewItem : mSubChartViewHelper.getChartViews()) {
            subChartViewItem.move(difX, 5);
            subChartViewItem.postInvalidate();
        }
        setKlineChartViewDrawIndex(mKlineChartViewItem.getDrawPointIndex());
    }

    /**
     * 设置保留的小数位数
     * @param dec 位数
     */
    public void setDec(int dec) {
        // Main items and their cross lines are null-checked, while both helpers' sub views get the
        // value directly; later data setters also read the stored value.
        this.dec = dec;
        if (mTrendChartViewItem != null) {
            mTrendChartViewItem.setDec(dec);
            if (mTrendChartViewItem.getCrossLine() != null) {
                mTrendChartViewItem.getCrossLine().setDec(dec);
            }
        }
        if (mKlineChartViewItem != null) {
            mKlineChartViewItem.setDec(dec);
            if (mKlineChartViewItem.getCrossLine() != null) {
                mKlineChartViewItem.getCrossLine().setDec(dec);
            }
        }
        for (SubChartViewItem item : mTrendSubChartViewHelper.getChartViews()) {
            item.setDec(dec);
        }
        for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
            item.setDec(dec);
        }
    }

    public int[] getDrawCandleIndexAndScreenCount() {
        return mKlineChartViewItem.getDrawCandleIndexAndScreenCount();
    }

    public int[] getDrawTrendIndexAndScreenCount() {
        return mTrendChartViewItem.getDrawTrendIndexAndScreenCount();
    }

    /**
     * 设置其他指标数据
     * @param indexResult               指标数据
     * @param type                      指标的名称
     * @param coordinateChangeListener  坐标变化监听
     * @param isTrend                   是否为分时图模式
     */
    public void setOtherIndexData(IndexResult indexResult, String type, final ViewContainer.OnCoordinateChangeListener coordinateChangeListener, boolean isTrend) {
        indexResult.setDec(dec);
        int showNums, drawIndex, cacheDefShowNums;
        SubChartViewItem subChartViewItem;

        // cacheDefShowNums is the price line's default count in trend mode, while K-line mode
        // reuses the current visible count.
        if (isTrend) {
            BrokenLine brokenLine = mTrendChartViewItem.getPriceLineElement();
            showNums = brokenLine.getShowPointNums();
            drawIndex = brokenLine.getDrawPointIndex();
            cacheDefShowNums = brokenLine.getDefaultShowPointNumbers();
            subChartViewItem = mTrendSubChartViewHelper.getChartViewBy(type);
        } else {
            showNums = mKlineChartViewItem.getShowCandleNums();
            drawIndex = mKlineChartViewItem.getDrawPointIndex();
            subChartViewItem = mSubChartViewHelper.getChartViewBy(type);
            cacheDefShowNums = showNums;
        }

        if (subChartViewItem != null) {
            subChartViewItem.showChartView();
            subChartViewItem.setDec(dec);
            subChartViewItem.change(-1);
            subChartViewItem.setIndexData(indexResult, type, showNums, drawIndex, cacheDefShowNums, coordinateChangeListener);
            subChartViewItem.postInvalidate();
        }
    }

    /**
     * 只显示这一个小图
     * @param indexType / 小图名称
     */
    public void showSubChartViewOnly(String indexType) {
        // Only the named K-line sub view is switched with change(-1) and shown; other sub views
        // are not changed here.
        SubChartViewItem subChartViewItem = mSubChartViewHelper.getChartViewBy(indexType);
        if (subChartViewItem != null) {
            subChartViewItem.change(-1);
            subChartViewItem.showChartView();
            subChartViewItem.postInvalidate();
        }
    }

    /***************************************** 十字线处理start **************************************/

    private boolean isNeedShowCrossLine = true;//是否需要显示十字线
    /**
     * Set on ACTION_DOWN by either touch listener and used as the initial cross-line position.
     */
    private float downX = 0;
    private float downY = 0;

    private void showCrossLine() {
        // Shows the cross line on the active main view and the K-line sub views; trend sub views
        // are shown through the trend adapter's onCrossLineMove.
        ChartViewItem chartViewItem = getMainChartView();
        CrossLine crossLine = chartViewItem.getCrossLine();
        crossLine.setPointF(downX, downY);
        crossLine.setShow(true);
        chartViewItem.postInvalidate();

        for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
            crossLine = item.getCrossLine();
            crossLine.setPointF(downX, downY);
            crossLine.setShow(true);
            item.postInvalidate();
        }
    }

    /**
     * 隐藏十字线
     */
    public void hideCrossLine() {
        ChartViewItem chartViewItem = getMainChartView();
        chartViewItem.getCrossLine().setShow(false);
        chartViewItem.postInvalidate();
        hideSubCrossLine();//隐藏小图的十字线
        // Re-enables cross-line display for the next tap; both adapters are then told, and only
        // the one matching the current mode acts.
        isNeedShowCrossLine = true;
        trendCrossLineMoveAdapter.onCrossLineDismiss();
        klineCrossLineMoveAdapter.onCrossLineDismiss();
    }

    public void hideSubCrossLine() {
        //十字线
        for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
            // Only K-line sub views are reset here; the point is moved to the last down position
            // before hiding.
            item.getCrossLine().setPointF(downX, downY);
            item.getCrossLine().setShow(false);
            item.postInvalidate();
        }
    }

    /**
     * Bridges cross-line events from the main views to the sub views and to the outside listener.
     */
    private class OnCrossLineMoveAdapter implements CrossLine.OnCrossLineMoveListener {

        private final boolean isTrendInstance;

        OnCrossLineMoveAdapter(boolean isTrend) {
            isTrendInstance = isTrend;
        }

        @Override
        public void onCrossLineMove(int index, int drawIndex) {
            // The event index is relative to the first drawn point, so the data index adds
            // drawIndex, e.g. 10 + 120 = 130; negative sums clamp to 0.
            int currShowIndex = index + drawIndex;
            if (currShowIndex < 0) {
                currShowIndex = 0;
            }

            if (isTrendInstance) {
                if (!isTrend) {
                    return;
                }
                if (mNotifyFragmentTrendCrossLineMoveListener != null) {
                    mNotifyFragmentTrendCrossLineMoveListener.onCrossLineMove(index, drawIndex);
                }
                // Trend mode updates the title and, for every trend sub view, shows its cross line
                // and values at that index.
                mTrendChartViewItem.updateTitle(currShowIndex);
                for (SubChartViewItem trendSubItem : mTrendSubChartViewHelper.getChartViews()) {
                    trendSubItem.getCrossLine().setShow(true);
                    trendSubItem.showSkillValue(trendSubItem.getIndexType(), currShowIndex);
                    trendSubItem.postInvalidate();
                }
            } else {
                if (isTrend) {
                    return;
                }

                if (mNotifyFragmentKlineCrossLineMoveListener != null) {
                    mNotifyFragmentKlineCrossLineMoveListener.onCrossLineMove(index, drawIndex);
                }
                // K-line mode shows the first main skill's values and moves each sub view's fixed
                // text line to the same index.
                mKlineChartViewItem.showSkillValue(mKlineChartViewItem.getFirstMainSkill(), currShowIndex);
                for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
                    item.getCrossLine().setShow(true);
                    item.showSkillValue(item.getIndexType(), currShowIndex);
                    setSubChartFixTextLineDataIndex(item, currShowIndex);
                    item.postInvalidate();
                }
            }
        }

        @Override
        public void onCrossLineDismiss() {
            // Exceptions during dismissal are printed and swallowed, so touch handling continues.
            try {
                if (isTrendInstance) {
                    if (!isTrend) {
                        return;
                    }
                    if (mNotifyFragmentTrendCrossLineMoveListener != null) {
                        mNotifyFragmentTrendCrossLineMoveListener.onCrossLineDismiss();
                    }
                    mTrendChartViewItem.getCrossLine().setShow(false);

                    // The title and every trend sub view are refreshed with the same fixed index
                    // value after the cross lines are hidden.
                    mTrendChartViewItem.updateTitle(1000000);
                    mTrendChartViewItem.postInvalidate();
                    for (SubChartViewItem trendSubItem : mTrendSubChartViewHelper.getChartViews()) {
                        trendSubItem.getCrossLine().setShow(false);
                        trendSubItem.showSkillValue(trendSubItem.getIndexType(), 1000000);
                        trendSubItem.postInvalidate();
                    }
                } else {
                    if (isTrend) {
                        return;
                    }
                    if (mNotifyFragmentKlineCrossLineMoveListener != null) {
                        mNotifyFragmentKlineCrossLineMoveListener.onCrossLineDismiss();
                    }
                    // K-line dismissal falls back to showing values at the last visible candle.
                    onMoveUpdateKLineIndexData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新当前屏最后一根K线位置的指标数据, 并隐藏小图的十字线
     */
    private void onMoveUpdateKLineIndexData() {
        CandleLine candleLine = mKlineChartViewItem.getCandleLine();
        // Index of the last visible candle, e.g. draw index 200 with 60 visible gives 259.
        int currShowIndex = candleLine.getDrawCandleIndex() + candleLine.getShowCandleNums() - 1;
        mKlineChartViewItem.showSkillValue(mKlineChartViewItem.getFirstMainSkill(), currShowIndex);

        for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
            item.getCrossLine().setShow(false);
            item.showSkillValue(item.getIndexType(), currShowIndex);
            item.postInvalidate();
        }
    }
    /***************************************** 十字线处理 end **************************************/

    /***************************************** 小图管理部分 start **************************************/

    /**
     * @return 小图数量
     */
    public final int getSubSkillCount() {
        return mSubChartViewHelper.getCount();
    }

    /**
     * Passes saveIndexType true and appends at the end.
     */
    public boolean add(String indexType) {
        return add(indexType, true);
    }

    public boolean add(String indexType, boolean saveIndexType) {
        return add(-1, indexType, saveIndexType);
    }

    /**
     * 添加小图
     * @param index         插入的位置, -1表示添加到末尾
     * @param indexType     小图名称
     * @param saveIndexType 是否保存
     * @return 是否添加成功
     */
    public boolean add(int index, String indexType, boolean saveIndexType) {
        // Nothing changes and false is returned when the helper's add returns false.
        if (index == -1) {
            if (mSubChartViewHelper.add(indexType, saveIndexType)) {
                SubChartViewItem subChartViewItem = mSubChartViewHelper.getChartViewBy(indexType);
                setSubChartViewParams(subChartViewItem, null);
                addView(subChartViewItem);
                resize(false);
                return true;
            }
        } else if (mSubChartViewHelper.add(index, indexType, saveIndexType)) {
            SubChartViewItem subChartViewItem = mSubChartViewHelper.getChartViewBy(indexType);
            setSubChartViewParams(subChartViewItem, null);
            // The helper position is offset by 2 container children; when that exceeds the child
            // count, addView throws IndexOutOfBoundsException and the view is appended instead,
            // e.g. position 1 becomes 3, which with only 2 children goes to the end.
            int viewIndex = index + 2;
            try {
                addView(subChartViewItem, viewIndex);
            } catch (IndexOutOfBoundsException e) {
                addView(subChartViewItem);
            }
            resize(false);
            return true;
        }
        return false;
    }

    public void remove(String indexType) {
        if (Constant.DEBUG_CHART) {
            LogUtils.DEBUG.e("IndexCacheUtils", "Simple.remove(" + indexType + ")");
        }
        // Only the helper is asked to remove; the height is recomputed only when it reports
        // success.
        if (mSubChartViewHelper.remove(indexType)) {
            resize(false);
        }
    }

    public void remove(String indexType, boolean saveIndexType) {
        if (Constant.DEBUG_CHART) {
            LogUtils.DEBUG.e("IndexCacheUtils", "SimpleQuotationChartView.remove(" + indexType + ", " + saveIndexType + ") this=" + this);
        }
        if (mSubChartViewHelper.remove(indexType, saveIndexType)) {
            resize(false);
        }
    }

    /**
     * Drops the skill from the helper and its data from the K-line view.
     */
    public void removeMainSkill(String mainSkill, boolean saveIndexType) {
        mSubChartViewHelper.removeMainSkill(mainSkill, saveIndexType);
        mKlineChartViewItem.removeMainSkillDataBy(mainSkill);
    }

    public boolean contains(String indexType) {
        return mSubChartViewHelper.containKey(indexType);
    }

    public List<String> getSkillList() {
        return mSubChartViewHelper.getSkillList();
    }

    public List<String> getSkillListOnly() {
        return mSubChartViewHelper.getSkillListOnly();
    }

    public List<String> getMainSkillList() {
        return mSubChartViewHelper.getMainSkillList();
    }

    public List<String> getMainSkillListOnly() {
        return mSubChartViewHelper.getMainSkillListOnly();
    }

    public SubChartViewItem getSubChartViewItem(String indexType) {
        return mSubChartViewHelper.getChartViewBy(indexType);
    }

    /**
     * Registers main skills with an empty sub list, so no sub views are created.
     */
    public void addMainSkillOnly(List<String> mainSkillList) {
        mSubChartViewHelper.putSkills(mainSkillList, new ArrayList<>(0));
    }

    /**
     * For entries reported with skill type 0, the K-line view also drops that main skill's curve
     * set and data.
     */
    public void removeCacheSkills() {
        mSubChartViewHelper.removeCacheSkills((skill, skillType, value) -> {
            //主图指标
            if (skillType == 0) {
                mKlineChartViewItem.removeMainSkillCurveSetBy(skill);
                mKlineChartViewItem.removeMainSkillDataBy(skill);
            }
        });
    }

    public void removeCacheMainSkill(String mainSkill) {
        mKlineChartViewItem.removeMainSkillCurveSetBy(mainSkill);
        mKlineChartViewItem.removeMainSkillDataBy(mainSkill);
    }

    /**
     * 清除缓存的指标, 并重新添加已保存的指标
     */
    public void removeCacheSkillsAndAddingSaveSkills() {
        // Saved K-line sub skills are appended with saving off, main skills go through
        // writeMainIndexType with its flag false, then trend main and sub skills are re-added from
        // the trend manager.
        mSubChartViewHelper.removeCacheSkills();
        List<String> mainList = getKlineIndexManager().readMainChart(getContext());
        add(getKlineIndexManager().readSubChart(getContext()), false);
        add(mainList, true);
        List<String> trendMainList = getTrendIndexManager().readMainChart(getContext());
        List<String> trendSubList = getTrendIndexManager().readSubChart(getContext());
        for (String s : trendMainList) {
            addTrendMainIndex(s);
        }
        for (String s : trendSubList) {
            addTrendSubIndex(s);
        }
    }

    /**
     * 清除所有缓存的指标, 并使用新的指标重建视图
     * @param mainSkills 主图指标
     * @param subSkills  小图指标
     */
    public void removeAllCacheSkillsAndAddingNewSkills(List<String> mainSkills, List<String> subSkills) {

        // Everything is detached first; UIUtils.removeParent is applied to the main items and the
        // overlay before initMainView puts them in a new frame, and trend sub views come back only
        // when the trend helper's add reports true.
        removeAllViews();
        mSubChartViewHelper.removeCacheSkills();
        mSubChartViewHelper.putSkills(mainSkills, subSkills);

        UIUtils.removeParent(mTrendChartViewItem);
        UIUtils.removeParent(mKlineChartViewItem);
        UIUtils.removeParent(mIndexInChartHandler.inflate());

        initMainView(getContext());
        initSubView(getContext());
    }

    /**
     * Main names go through writeMainIndexType with its flag false; sub names go through add with
     * saving off.
     */
    public void add(List<String> list, boolean isMain) {
        for (String s : list) {
            if (isMain) {
                mSubChartViewHelper.writeMainIndexType(s, false);
                continue;
            }
            add(s, false);
        }
    }

    public void setMainIndexType(String indexType, boolean writeSp) {
        mSubChartViewHelper.writeMainIndexType(indexType, writeSp);
    }

    public int readWeightType() {
        return mSubChartViewHelper.readWeightType();
    }

    public void writeWeightType(int weightType) {
        mSubChartViewHelper.writeWeightType(weightType);
    }

    /**
     * 获取复权类型的名称
     * @param weightType 复权类型
     * @return 名称
     */
    public String getWeightNameByType(int weightType) {
        // Types "1", "2" and "0" map to the forward, backward and no-adjustment names; e.g. 2
        // becomes "2", matches position 1 and returns the backward name, while unknown types give
        // an empty string.
        Resources resources = getResources();
        return getNameByType(new String[]{resources.getString(R.string.forward_weight),
                resources.getString(R.string.backward_weight), resources.getString(R.string.none_weight)},
                new String[]{"1", "2", "0"}, "" + weightType);
    }

    /**
     * The two arrays are parallel; the bounds check keeps a shorter names array from being
     * over-read.
     */
    private String getNameByType(String[] names, String[] types, String targetType) {
        int i = 0;
        for (String type : types) {
            if (type.equals(targetType) && i < names.length) {
                return names[i];
            }
            i++;
        }
        return "";
    }

    // ---------------------------- 加载更多 start -----------------------------------

    public void showLoadingMoreProgressBar() {
        mKlineChartViewItem.showLoadingMoreProgressBar();
    }

    public void dismissLoadingMoreProgressBar() {
        mKlineChartViewItem.dismissLoadingMoreProgressBar();
    }

    // ---------------------------- 加载更多 end -----------------------------------

    // ---------------------------- padding start -----------------------------------

    public void setChartViewPadding(int start, int top, int end, int bottom) {
        // Negative values are clamped to 0, e.g. -5 becomes 0, and only the K-line main view is
        // padded.
        start = Math.max(start, 0);
        top = Math.max(top, 0);
        end = Math.max(end, 0);
        bottom = Math.max(bottom, 0);
        mKlineChartViewItem.setChartViewPadding(start, top, end, bottom);
    }

    /**
     * 设置默认的chart view padding
     */
    public void setDefaultChartViewPadding() {
        // Restores the same padding that createMainView sets.
        final int spaceWidth = ChartUtils.getDimen(R.dimen.chart_view_main_index_bottom);
        final int pxSpace = UIUtils.dp2px(getContext(), 3);
        mKlineChartViewItem.setChartViewPadding(0, 0, pxSpace, spaceWidth);
        mSubChartViewHelper.setChartViewPadding(0, 0, pxSpace, 0);
    }

    /**
     * @return chartViewPaddingEnd
     */
    public int getChartViewPaddingEnd() {
        return mKlineChartViewItem.getChartViewPaddingEnd();
    }

    public void setSubChartViewPadding(int start, int top, int end, int bottom) {
        // A negative value keeps the current padding for that side, e.g. (-1, 10, -1, -1) changes
        // only the top; unlike setChartViewPadding, nothing is clamped.
        mSubChartViewHelper.setChartViewPadding(
                start < 0 ? mSubChartViewHelper.getPaddingStart() : start,
                top < 0 ? mSubChartViewHelper.getPaddingTop() : top,
                end < 0 ? mSubChartViewHelper.getPaddingEnd() : end,
                bottom < 0 ? mSubChartViewHelper.getPaddingBottom() : bottom
        );
    }

    // ---------------------------- padding end -----------------------------------

    public int getMainSkillHeight() {
        return mainSkillHeight;
    }

    /**
     * The K-line view and its sub views get the same injection object.
     */
    public void setKlineInjectionObject(InjectionObject injectionObject) {
        mKlineChartViewItem.setInjectionObject(injectionObject);
        mSubChartViewHelper.setInjectionObject(injectionObject);
    }

    /**
     * Applies to K-line views only.
     */
    public void setDefaultShowPointNumbers(int defaultShowNumbers) {
        mKlineChartViewItem.setDefaultShowPointNumbers(defaultShowNumbers);
        mSubChartViewHelper.setDefaultShowPointNumbers(defaultShowNumbers);
    }

    /**
     * These initializers run before any constructor body calls init, so initMainView and resize
     * see the dimension values; isLandscape also picks resize's no-sub code, whether interval
     * statistics are built, the default chart type and the fling duration.
     */
    private int mainSkillHeight = BUtils.getDimen(R.dimen.chart_view_main_index_height);
    private int subSkillHeight = BUtils.getDimen(R.dimen.chart_view_sub_index_height);
    // 是否是横屏
    private boolean isLandscape = false;
    /**
     * Optional; when set, it can add a transfer in setIndexData and move the draw index in
     * setKData.
     */
    private ICalculateChart mICalculateChart;
    private OnChangeMinimumHeightListener mChangeMinHeightListener;

    /**
     * 最小高度变化监听
     */
    public interface OnChangeMinimumHeightListener {

        /**
         * Receives the height computed in changeChartViewHeight.
         */
        void onMinimumHeightChanged(int minHeight);

    }


    private void setSubChartFixTextLineDataIndex(SubChartViewItem subChartViewItem, int dataIndex) {
        if (subChartViewItem == null) {
            return;
        }
        // Only CurveSet children have a fixed text line to move; other layers are skipped.
        for (ViewContainer viewContainer : subChartViewItem.getChartViewImp().getChildren()) {
            if (viewContainer instanceof CurveSet) {
                ((CurveSet) viewContainer).setFixTextLineShowCurrentIndex(dataIndex);
            }
        }
    }

    /**
     * Only stores the flag; it takes effect on the next resize, touch or rebuild.
     */
    public void setLandscapeState(boolean isLandscape) {
        this.isLandscape = isLandscape;
    }

    /**
     * Creates a helper bound to the current K-line view the first time; later calls only
     * re-initialise the existing one.
     */
    private void initSignalHelper() {
        if (signalHelper == null) {
            signalHelper = new SignalHelper(getContext(), mKlineChartViewItem);
        } else {
            signalHelper.initSignal(getContext());
        }
    }

    /**
     * 设置{@link ICalculateChart}
     * @param iCalculate 计算回调
     */
    public void setICalculateChart(ICalculateChart iCalculate) {
        mICalculateChart = iCalculate;
    }

    public void setOnChangeMinimumHeightListener(OnChangeMinimumHeightListener listener) {
        mChangeMinHeightListener = listener;
    }

    /**
     * 主图或小图的onTouch监听处理
     * 点击处理
     * 十字线显示隐藏
     */
    private class OnTouchImplement implements View.OnTouchListener {

        /**
         * Tells the listener which click callback to fire on a tap.
         */
        static final String NAME_MAIN_VIEW = "mainView";
        static final String NAME_SUB_VIEW = "subView";

        private final String name;
        private final int touchSlop;
        /**
         * The fling threshold is 4.5 times the minimum fling velocity, e.g. 50 px/s gives 225
         * px/s.
         */
        private final int mMaxVelocity;
        //是否触发了滑动
        private boolean isMove = false;
        /**
         * Obtained lazily on the first event and recycled in onActionUp or onActionCancel, unless
         * zooming or the cross line is shown.
         */
        private VelocityTracker mVelocityTracker;
        /**
         * Window for the tap timer that decides whether a tap opens or closes the cross line.
         */
        private final long closeOrOpenCrossTime = 1000L;
        // 左右滑动为true 上下滑动为false
        private boolean isMoveLR = false;


        OnTouchImplement(Context context, String name) {
            this.name = name;
            ViewConfiguration vc = ViewConfiguration.get(context);
            touchSlop = vc.getScaledTouchSlop();
            mMaxVelocity = (int) (vc.getScaledMinimumFlingVelocity() * 4.5f);
        }

        /**
         * Each event first syncs cross-line geometry for the current global type, then lets
         * interval statistics claim it, then handles down, move, up and cancel, and finally routes
         * to dragging or cross-line movement.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            // 记录触摸事件, 用于计算滑动速度
            mVelocityTracker.addMovement(event);

            // 分时模式
            if (globalChartType == ChartType.ONE_DAY || globalChartType == ChartType.FIVE_DAY || globalChartType == ChartType.HK_ONE_DAY || globalChartType == ChartType.HK_FIVE_DAY || globalChartType == ChartType.US_ONE_DAY || globalChartType == ChartType.US_FIVE_DAY) {

                // Trend types refresh the trend view's parameters and copy its price line geometry
                // to each trend sub cross line; a null or other type skips both branches.
                mTrendChartViewItem.changeParameter();
                BrokenLine line = mTrendChartViewItem.getPriceLineElement();

                for (SubChartViewItem item : mTrendSubChartViewHelper.getChartViews()) {
                    CrossLine crossLine = item.getCrossLine();
                    crossLine.setMaxPointNums(line.getShowPointNumbers());
                    crossLine.setShowPointNumber(line.getShowPointNumbers());
                    crossLine.setPxWidth(line.getPxWidth() / 2);
                    crossLine.setYMax(item.getChartViewImp().getYMax());
                    crossLine.setYMin(item.getChartViewImp().getYMin());
                    crossLine.setDrawPointIndex(line.getDrawPointIndex());
                }

            } else if (globalChartType == ChartType.K_DAY_BIG || globalChartType == ChartType.K_WEEK_BIG || globalChartType == ChartType.K_MONTH_BIG || globalChartType == ChartType.K_MINUTES_BIG ||

                    globalChartType == ChartType.K_DAY_SMALL || globalChartType == ChartType.K_WEEK_SMALL || globalChartType == ChartType.K_MONTH_SMALL || globalChartType == ChartType.K_MINUTES_SMALL ||

                    globalChartType == ChartType.K_DAY_ABH || globalChartType == ChartType.K_WEEK_ABH || globalChartType == ChartType.K_MONTH_ABH || globalChartType == ChartType.K_MINUTES_ABH
            ) {//K线模式

                // K-line types copy the candle line's visible count, draw index, half pixel width
                // and Y range to the main cross line, and the same geometry with each sub view's
                // own Y range to every K-line sub cross line.
                CandleLine candleLine = mKlineChartViewItem.getCandleLine();
                CrossLine crossLine = mKlineChartViewItem.getCrossLine();
                crossLine.setMaxPointNums(candleLine.getShowCandleNums());
                crossLine.setDrawPointIndex(candleLine.getDrawCandleIndex());
                crossLine.setShowPointNumber(candleLine.getShowCandleNums());
                crossLine.setPxWidth(candleLine.getPxWidth() / 2);
                crossLine.setYMax(candleLine.getYMax());
                crossLine.setYMin(candleLine.getYMin());

                setKlineChartViewDrawIndex(candleLine.getDrawCandleIndex());

                for (SubChartViewItem item : mSubChartViewHelper.getChartViews()) {
                    CrossLine lineElement = item.getCrossLine();
                    lineElement.setMaxPointNums(candleLine.getShowCandleNums());
                    lineElement.setShowPointNumber(candleLine.getShowCandleNums());
                    lineElement.setPxWidth(candleLine.getPxWidth() / 2);
                    lineElement.setYMax(item.getChartViewImp().getYMax());
                    lineElement.setYMin(item.getChartViewImp().getYMin());
                    lineElement.setDrawPointIndex(candleLine.getDrawCandleIndex());
                }

            }

            // When interval statistics consume the event, none of the handling below runs.
            if (intervalStatisticsHelper != null && intervalStatisticsHelper.handlerIntervalStatisticsRenderTouch(event)) {
                return true;
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Restarts the tap timer with the full second.
                onDownDelay.interval = closeOrOpenCrossTime;
                onDownDelay.firstTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                // performClick runs the touched view's own click handling and accessibility event;
                // the callbacks of this class fire on ACTION_UP.
                v.performClick();
                onActionDown();
                // 区间统计显示时, 不显示十字线
                if (intervalStatisticsHelper != null) {
                    // While interval statistics are shown or intercepting, the cross line is not
                    // offered.
                    isNeedShowCrossLine = intervalStatisticsHelper.isNoShowInterval() && intervalStatisticsHelper.isNotIntervalStatisticsIntercept();
                }
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                float absDx = Math.abs(dx);
                float absDy = Math.abs(dy);

                // Movement beyond touch slop on either axis counts as a drag and keeps isMove set
                // until ACTION_UP.
                boolean isTrigger = absDx > touchSlop || absDy > touchSlop;
                if (isTrigger) {
                    isMove = true;
                }

                isNeedShowCrossLine = onActionMove(isTrigger, dx, dy, absDx, absDy);
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // A click needs no drag during the gesture; the main listener receives the active
                // main view, the sub listener the touched inner view.
                if (NAME_MAIN_VIEW.equals(name) && !isMove && mMainViewOnClickListener != null) {
                    mMainViewOnClickListener.onClick(getMainChartView());
                }
                if (NAME_SUB_VIEW.equals(name) && !isMove && mSubViewOnClickListener != null) {
                    mSubViewOnClickListener.onClick(v);
                }

                isMove = false;
                onActionUp();

                // With the cross line shown, a tap ends it only while onDownDelay.beyond() is
                // false; dragging the cross line set the interval to 0 in onActionMove, which
                // changes that result.
                if (isCrossLineShown()) {    // 关闭十字线
                    if (!onDownDelay.beyond()) {
                        hideCrossLine();
                    }
                } else {
                    onActionUpShowOrHideCrossLine(event);
                }

                // The K-line views show values at the last visible candle whenever dragging is
                // allowed and no cross line remains, whatever the mode.
                if (isMovable && !isCrossLineShown()) {
                    onMoveUpdateKLineIndexData();
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                onActionCancel();
            }

            // With no cross line, drags and flings go to the processor; with one and display
            // allowed, the main cross line and every sub cross line follow the finger; otherwise
            // only a redraw happens. Every event is consumed, so the gesture stays with this view.
            boolean canSlidingOrZoomKline = !isCrossLineShown();
            LogUtils.DEBUG.e("SQC", "是否显示十字线：" + isNeedShowCrossLine);
            if (canSlidingOrZoomKline && isMovable) {
                //处理移动操作
                zoomMoveProcessor.processMoveEvent(event, () -> {
                    adjustSubChartFixTextLinePosition();
                    post(SimpleQuotationChartView.this::postInvalidate);
                    return null;
                });

            } else if (!canSlidingOrZoomKline && isNeedShowCrossLine) {//显示了十字线,则十字线滑动
                getMainChartView().getCrossLine().move(event);
                //同步所有指标的十字线
                SimpleQuotationChartView.this.move(event);
                postInvalidate();
            } else {
                postInvalidate();
            }
            return true;
        }

        //------------------------------------- action event start --------------------------------------------

        /**
         * 按下后的计时, 用于判断点击开关十字线
         */
        private final DelayInterval onDownDelay = new DelayInterval(closeOrOpenCrossTime);

        /**
         * showFlag is true while interval statistics are visible or intercepting; a quick tap with
         * nothing blocking places the cross line at the up position, otherwise the K-line view
         * shows its last-candle values.
         */
        private void onActionUpShowOrHideCrossLine(MotionEvent event) {
            boolean showFlag = intervalStatisticsHelper != null && (!intervalStatisticsHelper.isNoShowInterval() || !intervalStatisticsHelper.isNotIntervalStatisticsIntercept());
            if (!isCrossLineShown() && isNeedShowCrossLine && !onDownDelay.beyond() && !showFlag) {
                getMainChartView().getCrossLine().move(event);
            } else if (getMainChartView() instanceof KlineChartViewItem) {
                onMoveUpdateKLineIndexData();
            }
        }

        private void onActionDown() {
            // A new touch hands interception back to this chart and resumes K-line pushes.
            setNeedIntercept(false);
            Constant.doNotReceiveKlinePushing(false);
            LogUtils.DEBUG.d("SQC", name + "/onActionDown");
        }

        /**
         * 如果是左右,不允许外层视图拦截。允许容器拦截
         * 上下,允许外层视图拦截。不允许容器拦截
         * @param isTrigger 是否触发移动事件了
         * @param dx        x轴位移
         * @param dy        y轴位移
         * @param adx       位移的绝对值
         * @param ady       位移的绝对值
         * @return 返回是否显示十字线
         */
        private boolean onActionMove(boolean isTrigger, float dx, float dy, float adx, float ady) {
            // A drag counts as vertical when dy exceeds dx by at least touchSlop: with slop 8, dx
            // 5 and dy 20 is vertical since 20 ≥ 13, while dx 10 and dy 15 is horizontal since 15
            // < 18; before the slop is crossed, true keeps the cross line available.
            LogUtils.DEBUG.d("SQC", name + "/onActionMove dx=" + dx + ", dy=" + dy);
            // true 上下滑动
            boolean isMoveUD = adx < ady && ady >= adx + touchSlop;
            if (!isTrigger) {
                return true;
            }
            // While the cross line is shown, the drag stays here: outer containers are kept from
            // intercepting and the tap interval is set to 0.
            if (isCrossLineShown()) {
                setNeedIntercept(false);
                requestNestedScrollViewDisallowInterceptTouchEvent(true);
                onDownDelay.interval = 0L;
                return true;
            }
            // Vertical drags show the cross line only in landscape trend mode; otherwise outer
            // views may intercept to scroll.
            if (isMoveUD) {
                this.isMoveLR = false;
                if (SimpleQuotationChartView.this.isLandscape && isTrend) {
                    showCrossLine();
                } else {
                    setNeedIntercept(true);
                }
            } else {
                // Horizontal drags show the cross line in trend mode, and in either mode pause
                // K-line pushes while this chart keeps the gesture.
                this.isMoveLR = true;
                if (isTrend) {
                    showCrossLine();
                }
                Constant.doNotReceiveKlinePushing(true);
                setNeedIntercept(false);
            }
            // Returning false stops the cross line from being offered for the rest of this
            // gesture.
            requestNestedScrollViewDisallowInterceptTouchEvent(false);
            return false;
        }

        /**
         * While zooming or showing the cross line, this returns before restoring interception,
         * starting a fling or recycling the tracker.
         */
        private void onActionUp() {
            if (isKlineChartViewZooming() || isCrossLineShown()) {
                return;
            }

            LogUtils.DEBUG.d("SQC", name + "/onActionUp");
            setNeedIntercept(true);
            startScroll();
            recycleVelocityTracker();
        }

        private void onActionCancel() {
            if (isKlineChartViewZooming()) {
                return;
            }

            if (isCrossLineShown()) {
                return;
            }

            LogUtils.DEBUG.d("SQC", name + "/onActionCancel");
            startScroll();
            recycleVelocityTracker();
            setNeedIntercept(true);
        }

        private void startScroll() {
            if (mVelocityTracker == null) {
                return;
            }
            // Velocity is in pixels per second; a positive x velocity (finger moving right)
            // scrolls with a negative dx, e.g. 1200 px/s above a 225 px/s threshold gives
            // startScroll(0, 0, -1200, 0, 250).
            mVelocityTracker.computeCurrentVelocity(1000);
            int xVelocity = (int) mVelocityTracker.getXVelocity();
            int dis = Math.abs(xVelocity);
            // Landscape flings last 400 ms, portrait ones 250 ms.
            int duration = isLandscape ? 400 : 250;

            mScrollDistance = dis;
            boolean isFling = false;
            // Only a gesture last classed as horizontal may fling.
            if (xVelocity > mMaxVelocity) {             // fling to left
                if (isMoveLR) {
                    isFling = true;
                    mScroller.startScroll(0, 0, -dis, 0, duration);
                    postInvalidate();
                }
            } else if (xVelocity < -mMaxVelocity) {        // fling to right
                if (isMoveLR) {
                    isFling = true;
                    mScroller.startScroll(0, 0, dis, 0, duration);
                    postInvalidate();
                }
            }
            // Without a fling, K-line pushes resume at once; after a fling they stay paused, and
            // in this class resume on the next ACTION_DOWN.
            if (!isFling) {
                Constant.doNotReceiveKlinePushing(false);
            }
        }

        private void setNeedIntercept(boolean needIntercept) {
            // The hosting context, when it implements Intercept, and the global landscape scroll
            // flag receive the same value.
            if (getContext() instanceof Intercept) {
                ((Intercept) getContext()).setNeedIntercept(needIntercept);
            }
            Constant.setLandscapeScrollViewNeedIntercept(needIntercept);
        }

        private void recycleVelocityTracker() {
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }

        //------------------------------------- action event end --------------------------------------------

    }



    /***************************************** 小图管理部分 end **************************************/

    /** 释放资源 */
    public void onDestroy() {
        // Releases the helpers owned here, while the K-line view's own resources go through
        // quitSafely; afterwards zoomMoveProcessor is null, so computeScroll, showKlineChartView
        // and the drag and zoom paths can no longer run.
        if (signalHelper != null) {
            signalHelper.onDestroy();
            signalHelper = null;
        }
        if (zoomMoveProcessor != null) {
            zoomMoveProcessor.shutdown();
            zoomMoveProcessor = null;
        }

        if (intervalStatisticsHelper != null) {
            intervalStatisticsHelper.onDestroy();
            intervalStatisticsHelper = null;
        }
    }

    public void quitSafely() {
        mKlineChartViewItem.quitSafely();
    }

    public SignalHelper getSignalHelper() {
        return signalHelper;
    }

    private boolean isKlineChartViewZooming() {
        return (getMainChartView() instanceof KlineChartViewItem)
            && ((KlineChartViewItem) getMainChartView()).getCandleLine().isZooming();
    }

    /**
     * Built lazily with the default type; setKlineIndexCacheManager replaces it.
     */
    private IndexCacheManager getKlineIndexManager() {
        if (klineIndexManager == null) {
            klineIndexManager = new IndexCacheManager.Builder(IndexCacheType.Companion.getDefault()).create();
        }
        return klineIndexManager;
    }

    private IndexCacheManager getTrendIndexManager() {
        if (trendIndexManager == null) {
            trendIndexManager = new IndexCacheManager.Builder(IndexCacheType.DEFAULT_TREND).create();
        }
        return trendIndexManager;
    }

    /**
     * Also updates the helper's manager when the helper exists.
     */
    public void setKlineIndexCacheManager(IndexCacheManager klineIndexManager) {
        this.klineIndexManager = klineIndexManager;
        if (mSubChartViewHelper != null) {
            mSubChartViewHelper.setManager(klineIndexManager);
        }
    }


    public void setTrendIndexCacheManger(IndexCacheManager trendIndexManager) {
        this.trendIndexManager = trendIndexManager;
        if (mTrendSubChartViewHelper != null) {
            mTrendSubChartViewHelper.setManager(trendIndexManager);
            // A new trend manager triggers a posted rebuild of the trend skills.
            refreshTrendIndex();
        }
    }

    /**
     * Posted so it runs on the UI thread after pending layout; it clears the trend cache skills,
     * re-adds main skills from the manager and sub skills from the list the helper still holds,
     * then re-shows trend mode if active to reset the loading state and height.
     */
    public void refreshTrendIndex() {
        post(() -> {
            mTrendSubChartViewHelper.removeCacheSkills();
            if (trendIndexManager != null) {
                List<String> mainList = trendIndexManager.readMainChart(getContext());
                List<String> list = mTrendSubChartViewHelper.getSkillList();
                for (String s : mainList) {
                    addTrendMainIndex(s);
                }
                for (String s : list) {
                    addTrendSubIndex(s);
                }
            }
            if (isTrend) {
                showTrendChartView();
            }
        });
    }

    /**
     * A null or empty list falls back to refreshTrendIndex; otherwise the trend sub skills are
     * replaced without re-showing trend mode or resizing.
     */
    public void switchTrendTypeAndResetSubSkillViews(List<String> skills) {
        if (skills == null || skills.isEmpty()) {
            refreshTrendIndex();
            return;
        }
        post(() -> {
            mTrendSubChartViewHelper.removeCacheSkills();
            for (String s : skills) {
                addTrendSubIndex(s);
            }
        });
    }

    public IntervalStatisticsHelper getIntervalStatisticsHelper() {
        return intervalStatisticsHelper;
    }

    // ------------------------------------ 区间统计 start -----------------------------------

    /**
     * 点击区间统计
     */
    public void onClickIntervalStatistics() {
        // Does nothing once onDestroy has cleared the helper.
        if (intervalStatisticsHelper != null) {
            intervalStatisticsHelper.onClickIntervalStatistics(globalChartType);
        }
    }

    // ------------------------------------ 区间统计 end -----------------------------------

    private void adjustSubChartFixTextLinePosition() {
        if (mKlineChartViewItem != null) {
            CandleLine candleLine = mKlineChartViewItem.getCandleLine();
            // Uses the candle line's draw point index plus the visible count minus one, e.g. 200 +
            // 60 - 1 = 259.
            int showIndex = candleLine.getDrawPointIndex() + candleLine.getShowCandleNums() - 1;
            for (SubChartViewItem subChartViewItem : mSubChartViewHelper.getChartViews()) {
                setSubChartFixTextLineDataIndex(subChartViewItem, showIndex);
            }
        }
    }

    /**
     * 更换小图
     * @param oldSkill 旧的小图名称
     * @param newSkill 新的小图名称
     */
    public void changeSubSkill(String oldSkill, String newSkill, TCallback<String> finish) {
        mSubChartViewHelper.changeSubSkill(oldSkill, newSkill, finish);
    }

    public final boolean isTrend() {
        return isTrend;
    }

    /**
     * Starts true, so the trend view is the main view until showKlineChartView runs; the
     * initializer runs before the constructor body.
     */
    private boolean isTrend = true;

    public void setOnIndexTitleClickListener(ChartViewItem.OnIndexTitleClickListener listener) {
        if (mKlineChartViewItem != null) {
            mKlineChartViewItem.setOnIndexTitleClickListener(listener);
        }
        if (mSubChartViewHelper != null) {
            mSubChartViewHelper.setOnIndexTitleClickListener(listener);
        }
    }

    public List<String> getTrendMainIndexList() {
        return mTrendChartViewItem.getMainSkillList();
    }

    /**
     * Routes to the trend main view or the trend sub helper.
     */
    public void addTrendIndex(String indexName, boolean isMain) {
        if (isMain) {
            addTrendMainIndex(indexName);
        } else {
            addTrendSubIndex(indexName);
        }
    }

    public void addTrendMainIndex(String indexName) {
        mTrendChartViewItem.addIndex(indexName);
    }

    public void removeTrendMainIndex(String indexName) {
        mTrendChartViewItem.removeIndex(indexName);
    }

    public List<String> getTrendSubIndexList() {
        return mTrendSubChartViewHelper.getSkillList();
    }

    public void addTrendSubIndex(String indexName) {
        boolean isAdded = mTrendSubChartViewHelper.add(indexName);
        // On success every trend sub view is re-attached at the end of the container, but no
        // resize runs here.
        if (isAdded) {
            initTrendSubView();
        }
    }

    /**
     * Only the helper is told; no resize follows.
     */
    public void removeTrendSubIndex(String indexName) {
        mTrendSubChartViewHelper.remove(indexName);
    }

    public TrendHelper getTrendHelper() {
        return mTrendHelper;
    }

    public void setTrendSubChartViewChildProvider(ChartViewChildProvider provider) {
        mTrendSubChartViewHelper.setChartViewChildProvider(provider);
    }

    public ChartViewChildProvider getTrendSubChartViewChildProvider() {
        return mTrendSubChartViewHelper.getChartViewChildProvider();
    }

    public void recalculateSubChartViewMargin() {
        mTrendSubChartViewHelper.recalculateSubChartViewMargin();
    }

    /**
     * Drops all layers of the trend view's inner chart, then clears the view.
     */
    public void clearTrendMainIndex() {
        mTrendChartViewItem.getChartViewImp().removeAllChildren();
        mTrendChartViewItem.clear();
    }

}
