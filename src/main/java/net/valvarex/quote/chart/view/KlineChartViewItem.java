/*
 * Draws the main candlestick panel: a CandleLine layer, one CurveSet per main-chart indicator, and
 * a title area of text rows showing each indicator's values. setIndexData rebuilds the layer stack
 * on mChartViewImp in a fixed order: bottom containers, candles, indicator curves, other
 * containers. Ordinary indicators are applied at once; the "金盾指标" type is sent as message 100 to a
 * handler whose looper computes it in handleMessage, caches it through the synchronized
 * putIndexResult and posts the result back to the UI thread. On zoom or scroll,
 * calculateKlineMaxMin merges the candle range with every cached indicator range so the Y axis
 * covers both.
 */
package net.valvarex.quote.chart.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvono.common.HandlerThreadCreator;
import com.velvono.common.HandlerThreadHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;

import net.valvarex.quote.chart.CUtils;
import net.valvarex.quote.chart.ChartConfig;
import net.valvarex.quote.chart.IndexCellBean;
import net.valvarex.quote.chart.IndexResult;
import net.valvarex.quote.chart.IndexTransfer;
import net.valvarex.quote.chart.R;
import net.valvarex.quote.chart.layer.CyvivioStyleProvider;
import net.valvarex.quote.chart.layer.BaseViewContainer;
import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.quote.chart.layer.Coordinates;
import net.valvarex.quote.chart.layer.CrossLine;
import net.valvarex.quote.chart.layer.CurveSet;
import net.valvarex.quote.chart.layer.DefaultAssistInterface;
import net.valvarex.quote.chart.layer.InjectionObject;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.AvoidDoubleClickListener;
import net.valvarex.toolkit.log.LogUtils;

/**
 * Implements Handler.Callback so the same instance serves both the background handler from
 * initData and the main-looper handler used as a fallback.
 */
public class KlineChartViewItem extends ChartViewItem implements Handler.Callback {
    private static final String TAG = "KlineChartViewItem";

    /**
     * Fixes how many title/value slots exist; every loop over titleViews and valueViews runs
     * exactly this many times.
     */
    private static final int MAX_MAIN_SKILL_COUNT = ChartConfig.INSTANCE.getMaxMainSkills();
    //CandleLine蜡烛图元素。
    private final CandleLine kLineElement;
    /**
     * Created in the constructor and added as a direct child of this view; hidden until
     * showLoadingMoreProgressBar runs.
     */
    private final ProgressBar mProgressBar;

    /**
     * Comes from mCyvivioIndexHelper with this as callback, so messages land in handleMessage; it
     * is replaced by a main-looper handler when the helper's thread is unavailable.
     */
    private Handler mHandlerForThread; // 默认线程的handler。
    /**
     * 是否已改用主线程的Handler计算Bartech指标。
     */
    private boolean isUsingMainUIHandler = false;
    /**
     * Layers re-added after all indicator curves on every rebuild, so they sit last in the child
     * order.
     */
    private final Map<String, BaseViewContainer> otherContainer = new HashMap<>();
    /**
     * Layers added right after removeAllChildren in the list form of setIndexData, ahead of the
     * candle layer.
     */
    private final Map<String, BaseViewContainer> bottomContainer = new HashMap<>();

    /**
     * K线主图指标数据容器。其中，key为指标类型，value为该类型指标的数据。
     */
    private HashMap<String, IndexResult> mMainSkillDataMap;
    /**
     * K线主图指标曲线容器。其中，key为指标类型，value为该类型指标曲线数据容器。
     */
    private HashMap<String, CurveSet> mMainSkillMap;
    /**
     * K线主图指标类型容器，容器按添加顺序存放。
     */
    private List<String> mMainSkillList;
    /**
     * 计算Bartech指标的后台线程。
     */
    private HandlerThreadCreator mCyvivioIndexHelper;
    /**
     * 专用于Bartech指标的状态说明与等级图标展示。
     */
    private TextView mIndexStateView;
    private ImageView mLevelIconView;

    /**
     * Indicator extremes whose magnitude reaches this bound are ignored when widening the Y range.
     */
    private static final float MAX_INDEX_PRICE = 1E6f;
    public static final int DEFAULT_KLINE_COUNT_RIGHT = 2; //K线默认向右扩展的个数。
    /**
     * K线数据起始下标。
     */
    private int drawPointIndex;
    /**
     * K线数据默认显示的个数。
     */
    private int defaultShowNumbers;

    /**
     * Slot i of titleViews and valueViews shows the indicator at index i of mMainSkillList; slots
     * past the list size are cleared.
     */
    private List<TextView> titleViews;
    private List<TextView> valueViews;
    /**
     * Set by setVisibleTitleViews when not horizontal; while true, showSkillValue(String, int)
     * returns without touching the views.
     */
    private boolean isInterceptMainIndexUpdate = false;

    /**
     * Theme attributes supply the colours; flat candles reuse the up colour.
     */
    public KlineChartViewItem(Context context, int dialMarginBottom) {
        super(context, true, dialMarginBottom);

        int up_color = CUtils.getColorByAttr(context, R.attr.up_color);
        int down_color = CUtils.getColorByAttr(context, R.attr.down_color);
        int max_min_color = CUtils.getColorByAttr(context, R.attr.market_stock_detail_chart_k_max_min);

        kLineElement = new CandleLine();
        kLineElement.setCoordinate(getCoordinates());
        //设置K线样式
        kLineElement.setShow(true);
        kLineElement.setFill(true);
        kLineElement.setRedStroke(true);
        kLineElement.setUpColor(up_color);
        kLineElement.setEvenColor(up_color);
        kLineElement.setDownColor(down_color);
        kLineElement.setMaxMinColor(max_min_color);
        kLineElement.setDrawPointIndex(0);
        kLineElement.setMinPointNumbers(MIN_SHOW_NUMBERS);

        // Candle zoom or move recomputes the combined candle-and-indicator range, refreshes the
        // axis scale, and returns a fresh two-element array of max and min.
        kLineElement.setZoomAndMoveCalculateInterface((leftValue, mShowNumber) -> {
            float[] values = calculateKlineMaxMin(leftValue, mShowNumber);
            updateKScaleAdapter();
            return new float[]{values[0], values[1]};
        });

        // Candle coordinates and cross line both start at index 0 with DEFAULT_SHOW_NUMBERS
        // visible; the cross line is capped at twice that count.
        kLineElement.getCoordinates().setDrawPointIndex(0);
        kLineElement.getCoordinates().setShowPointNumber(DEFAULT_SHOW_NUMBERS);

        CrossLine crossLine = getCrossLine();
        crossLine.setDrawPointIndex(0);
        crossLine.setDefaultShowPointNumbers(DEFAULT_SHOW_NUMBERS);
        crossLine.setMinPointNumbers(MIN_SHOW_NUMBERS);
        crossLine.setShowPointNumber(DEFAULT_SHOW_NUMBERS);
        crossLine.setMaxPointNums(DEFAULT_SHOW_NUMBERS * 2);
        crossLine.setCrossLineName("KlineChartView");


        // A 35dp square spinner, vertically centred and 5dp from the left edge.
        mProgressBar = new ProgressBar(context);
        //进度条的大小35dp
        int width = UIUtils.dp2px(context, 35);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
        params.gravity = Gravity.CENTER_VERTICAL;
        //进度条与左侧的距离5dp
        params.leftMargin = UIUtils.dp2px(context, 5);
        mProgressBar.setLayoutParams(params);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar);
    }

    public KlineChartViewItem(Context context) {
        // Uses a 10dp dial bottom margin by default.
        this(context, CUtils.dp2px(context, 10));
    }

    @Override
    protected void initView(Context context, boolean isShowYLeftScaleAndThickness, int dialMarginBottom) {
        // The lists exist before super.initView runs, so title-row construction that reaches
        // addOtherTitleView can fill them.
        titleViews = new ArrayList<>(MAX_MAIN_SKILL_COUNT);
        valueViews = new ArrayList<>(MAX_MAIN_SKILL_COUNT);
        super.initView(context, isShowYLeftScaleAndThickness, dialMarginBottom);
    }

    @Override
    protected void initData() {
        mCurveSet = createCurveSet();
        // Capacity sized so the maps hold MAX_MAIN_SKILL_COUNT entries under the default 0.75 load
        // factor without resizing; a limit of 3 gives (int)(3 / 0.75 + 1) = 5.
        int maxLoadFactor = (int) ((MAX_MAIN_SKILL_COUNT) / 0.75 + 1);
        mMainSkillMap = new HashMap<String, CurveSet>(maxLoadFactor);
        mMainSkillDataMap = new HashMap<String, IndexResult>(maxLoadFactor);
        mMainSkillList = new ArrayList<String>(MAX_MAIN_SKILL_COUNT);

        // A Context that implements HandlerThreadCreator lends its thread; a null Context, or the
        // ClassCastException from any other Context, leads to a private helper.
        try {
            Context context = getContext();
            HandlerThreadCreator helper = context != null ? (HandlerThreadCreator) context : null;

            if (helper == null) {
                createHandlerThreadCreator();
            } else {
                mCyvivioIndexHelper = helper;
            }
        } catch (Exception e) {
            createHandlerThreadCreator();
        }

        // Must follow the helper selection above, since both branches leave mCyvivioIndexHelper
        // set.
        mHandlerForThread = mCyvivioIndexHelper.getHandlerForThread(this);
        isUsingMainUIHandler = false;
    }

    /**
     * Lazily creates the default helper at most once per instance; the inner null check under the
     * lock stops two threads from both creating one.
     */
    private void createHandlerThreadCreator() {
        if (mCyvivioIndexHelper == null) {
            synchronized (this) {
                if (mCyvivioIndexHelper == null) {
                    mCyvivioIndexHelper = new HandlerThreadHelper("CyvivioIndex.HandlerThread.Default");
                }
            }
        }
    }

    /**
     * 创建CurveSet对象。
     */
    @Override
    protected CurveSet createCurveSet() {
        // Every indicator curve set gets the same zoom callback as the candles, so zooming either
        // layer recomputes one shared range; the default count is applied only once
        // setDefaultShowPointNumbers has set it to non-zero.
        CurveSet curveSet = super.createCurveSet();
        curveSet.setCalculateDataExtremum(true);
        curveSet.setZoomAndMoveCalculateInterface((leftValue, mShowNumber) -> {
            float[] values = calculateKlineMaxMin(leftValue, mShowNumber);
            updateKScaleAdapter();
            return new float[]{values[0], values[1]};
        });
        if (defaultShowNumbers != 0) {
            curveSet.setDefaultShowPointNumbers(defaultShowNumbers);
            curveSet.setShowPointNumber(defaultShowNumbers);
        }
        curveSet.setMinPointNumbers(MIN_SHOW_NUMBERS);
        curveSet.setDrawPointIndex(drawPointIndex);
        curveSet.setShow(true);
        curveSet.setInjectionObject(getInjectionObject());
        setAssistInterfacesBy(curveSet);
        return curveSet;
    }

    /**
     * 返回主图默认的指标曲线集合。
     */
    public CurveSet getCurveSet() {
        return mCurveSet;
    }

    @Override
    protected View[] createOtherTitleView(Context context) {
        int height = CUtils.getDimen(context, R.dimen.chart_view_main_title_height);
        mLevelIconView = new ImageView(context);
        mLevelIconView.setScaleType(ImageView.ScaleType.FIT_XY);
        mLevelIconView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));

        mIndexStateView = new TextView(context);
        mIndexStateView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        mIndexStateView.setTextSize(11);
        mIndexStateView.setVisibility(GONE);
        mLevelIconView.setVisibility(GONE);
        mIndexStateView.setTextColor(UIUtils.getColorByAttr(context, R.attr.market_stock_detail_chart_default_title));
        return new View[]{mLevelIconView, mIndexStateView};
    }

    /**
     * When the candle list is longer than leftValue, CUtils.getKLineMaxMinValue is asked for the
     * window's extremes. Only a two-entry answer is used: it becomes the raw data range, and
     * CUtils.getKScaleTwice turns it into a scale whose first and last entries are the rounded
     * bounds. Any other answer keeps the candle layer's current Y range. The result is then
     * widened by the indicators. If that widening throws, the pre-scale candle range is returned.
     * A short or null list, or an outer failure, widens the layer's current range instead.
     */
    private float[] calculateKlineMaxMin(int leftValue, int mShowNumber) {
        try {
            final List<? extends CandleLine.CandleLineBean> kList = kLineElement.getDataList();
            if (kList != null && kList.size() > leftValue) {
                final int divNum = kLineElement.getCoordinates().getLatitudeNums();
                List<String> list = CUtils.getKLineMaxMinValue(kList, leftValue, mShowNumber, dec);
                final int size = list.size();
                float maxValue = kLineElement.getYMax();
                float minValue = kLineElement.getYMin();
                // Captured before the scale rounding so a failure while merging indicators falls
                // back to the unrounded candle range.
                float[] defaultMaxMin = new float[]{maxValue, minValue};
                if (size == 2) {
                    maxValue = NumberUtils.toFloat(list.get(0));
                    minValue = NumberUtils.toFloat(list.get(1));
                    kLineElement.setMaxDataValue(maxValue);
                    kLineElement.setMinDataValue(minValue);
                    list = CUtils.getKScaleTwice(divNum, maxValue, minValue);
                    maxValue = NumberUtils.toFloat(list.get(0));
                    minValue = NumberUtils.toFloat(list.get(list.size() - 1));
                }

                try {
                    return getMaxMinByIndexResult(maxValue, minValue, leftValue, mShowNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                    return defaultMaxMin;
                }
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "计算K线最大值失败。", e);
        }
        return getMaxMinByIndexResult(getYMax(), getYMin(), leftValue, mShowNumber);
    }

    /**
     * For each indicator in list order, the cached result's extremes over the window widen the
     * running range. Each result is then given the running value, not its own: with candles
     * 10..20, a first indicator at 9..21 moves the range to 9..21, and a second at 12..18 leaves
     * it there but still receives max 21 and min 9. An indicator with no cached result, such as
     * "金盾指标" before its calculation finishes, is skipped.
     */
    private float[] getMaxMinByIndexResult(float maxValue, float minValue, int leftValue, int mShowNumber) {
        for (String str : mMainSkillList) {
            IndexResult indexResult = getIndexResult(str);
            if (indexResult != null) {
                double[] temp = indexResult.getMaxMin(leftValue, mShowNumber, false);

                final float max = (float) temp[0];
                final float min = (float) temp[1];
                if (max < MAX_INDEX_PRICE) {
                    maxValue = Math.max(maxValue, max);
                    indexResult.setMax(maxValue);
                }

                if (min > -MAX_INDEX_PRICE) {
                    minValue = Math.min(minValue, min);
                    indexResult.setMin(minValue);
                }
            }
        }
        return new float[]{maxValue, minValue};
    }

    /**
     * K线缩放或移动时，动态更新Y轴刻度及最大值、最小值。
     */
    private void updateKScaleAdapter() {
        // Acts only when the coordinates carry a scale adapter; the first and last labels from
        // getYScaleList become the chart's YMax and YMin, so the range is computed again from the
        // candles' current window.
        try {
            Coordinates coordinates = mChartViewImp.getCoordinates();
            Coordinates.CoordinateScaleAdapter adapter = coordinates.getCoordinateScaleAdapter();
            if (adapter != null) {
                List<String> scales = getYScaleList();
                adapter.setYScaleList(scales);
                mChartViewImp.setYMax(Float.parseFloat(scales.get(0)));
                final int lastIndex = scales.size() - 1;
                mChartViewImp.setYMin(Float.parseFloat(scales.get(lastIndex)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Produces three labels, top, middle and bottom, from float-to-string concatenation: a range
     * of 20 to 10 gives "20.0", "15.0" and "10.0".
     */
    public List<String> getYScaleList() {
        List<String> values = new ArrayList<>(3);
        //K线对外显示Y轴坐标需要动态计算高度。
        final int[] drawIndexAndShowNumber = getDrawCandleIndexAndScreenCount();
        final int leftValue = drawIndexAndShowNumber[0];
        final int mShowNumber = drawIndexAndShowNumber[1];
        float[] temp = calculateKlineMaxMin(leftValue, mShowNumber);

        final float maxValue = temp[0];
        final float minValue = temp[1];
        values.add(maxValue + "");
        values.add((maxValue + minValue) / 2 + "");
        values.add(minValue + "");
        return values;
    }

    /**
     * Returns the candle layer's first drawn index and visible count; null only if the candle
     * layer has not been assigned yet.
     */
    public int[] getDrawCandleIndexAndScreenCount() {
        if (kLineElement != null) {
            return new int[]{kLineElement.getDrawCandleIndex(), kLineElement.getShowCandleNums()};
        }
        return null;
    }

    /**
     * 计算实际的数据开始下标与显示个数。
     *
     * @param range      若为0，则刷新当前页；否则为加载更多。
     * @param isFirst    是否是第一次请求数据。
     * @param mKlineSize K线数据个数。
     * @return 数据分别为开始下标、数据个数。
     */
    public int[] calculateDataPosition(int range, boolean isFirst, int mKlineSize) {
        // On the first request the start index may jump to the right edge. With 100 candles, 60
        // visible and a right margin of 2, a current start of 38 gives maxIndex 40; since 38 + 2
        // equals 40, the start becomes 42. A start of 39 hits the second case and becomes 41. A
        // start of 0, or one beyond maxIndex plus the margin, becomes maxIndex + 2; any other
        // start is kept. The second returned value is the unchanged size here.
        int[] values = getDrawCandleIndexAndScreenCount();
        // 当前绘制的起始下标与显示个数。
        int mDrawPointIndex = values[0];
        int mShowPointNumber = values[1];
        if (isFirst) {
            if (mShowPointNumber > mKlineSize) {
                mDrawPointIndex = 0;
            } else {
                int lastIndex = mKlineSize - mShowPointNumber;
                int maxIndex = Math.max(lastIndex, 0);//这种情况不考虑K线右边多出的数据个数。
                int mMarginRightScale = kLineElement.getMarginRightScale();
                if (maxIndex == (mDrawPointIndex + mMarginRightScale)) {
                    mDrawPointIndex = maxIndex + mMarginRightScale;
                } else if ((mDrawPointIndex + 1) == maxIndex) {
                    mDrawPointIndex += 2;
                } else if (mDrawPointIndex > (mMarginRightScale + maxIndex) || mDrawPointIndex == 0) {
                    if (maxIndex == lastIndex) {
                        mDrawPointIndex = maxIndex + 2;
                    } else {
                        mDrawPointIndex = maxIndex;
                    }
                }
            }
        } else {
            // Later requests shift the window by range. The second result becomes the window's
            // end, capped at the size: start 10, range 30, 60 visible and 200 candles return 40
            // and 100.
            int startIndex = mDrawPointIndex + range;
            int endIndex = Math.min(startIndex + mShowPointNumber, mKlineSize);
            // A refresh whose window runs past the data end is pulled back: start 50, 60 visible
            // and 100 candles give end 40, and since 50 exceeds 40 the start becomes 42 while the
            // size of 100 is returned unchanged.
            if (range == 0 && startIndex != endIndex - mShowPointNumber) {
                int end = mKlineSize - mShowPointNumber;
                if (mDrawPointIndex > end) {
                    mDrawPointIndex = Math.max(0, end + 2);
                } else {
                    mDrawPointIndex = startIndex;
                    mKlineSize = endIndex;
                }
            } else {
                mDrawPointIndex = startIndex;
                mKlineSize = endIndex;
            }
        }
        return new int[]{mDrawPointIndex, mKlineSize};
    }

    /**
     * 设置指标数据。
     *
     * @param kList        K线基础数据。
     * @param transferList 指标数据集合。
     */
    public void setIndexData(final List<CandleLine.CandleLineBean> kList, final List<IndexTransfer> transferList,
                             final boolean isFirst, final int tdec) {
        IndexTransfer transfer;
        // The stack is rebuilt from scratch so the draw order stays bottom containers, candles,
        // indicator curves in list order, then other containers.
        mChartViewImp.removeAllChildren();

        for (BaseViewContainer container : bottomContainer.values()) {
            mChartViewImp.addChild(container);
        }
        // mMainSkillList is refilled in transfer order, which fixes both the title slot order and
        // the order in which indicator ranges are merged.
        mMainSkillList.clear();
        mChartViewImp.addChild(kLineElement);
        CurveSet set;
        String methodName = "";
        String str = null;
        int position = 0;
        try {
            if (transferList == null || transferList.isEmpty()) {
                // A null or empty list clears every title slot through the empty-string path of
                // showSkillValue.
                showSkillValue(methodName, 0);
            } else {
                for (int i = 0, len = transferList.size(); i < len; i++) {
                    // 遍历指标，将每个指标按顺序遍历出来，然后每个指标再画每个指标的曲线。
                    transfer = transferList.get(i);
                    if (transfer != null && transfer.indexResult != null) {
                        transfer.indexResult.setDec(tdec);
                        str = transfer.indexResult.getSkillType();
                        mMainSkillList.add(str);
                        if (!TextUtils.equals(str, "金盾指标")) {
                            //关于Bartech的指标，计算完成后，再添加到缓存中。
                            putIndexResult(str, transfer.indexResult);
                        }
                        set = mMainSkillMap.get(str);
                        // position counts only entries that carry a result, so the first such
                        // indicator becomes the current skill type.
                        if (position == 0) {
                            setCurrentSkillType(str);
                        }
                        // Curve sets are kept in mMainSkillMap across rebuilds and reused by skill
                        // type; a new one is made only for an unseen type.
                        if (set == null) {
                            set = createCurveSet();
                            mMainSkillMap.put(str, set);
                        }
                        mChartViewImp.addChild(set);

                        setIndexData(set, kList, transfer, isFirst);
                        position++;
                    } else if (transfer != null && TextUtils.equals(transfer.skillOfMain, "战法")
                            && injectionObject != null && injectionObject.getMethodNameCallback() != null) {
                        methodName = injectionObject.getMethodNameCallback().getValue();
                        if (TextUtils.isEmpty(methodName)) {
                            methodName = "";
                        }

                        for (TextView view : titleViews) {
                            if (view.getVisibility() == VISIBLE) {
                                view.setText(methodName);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (BaseViewContainer container : otherContainer.values()) {
            mChartViewImp.addChild(container);
        }
    }

    /**
     * 设置或者修改一个指标数据。
     *
     * @param kList    K线基础数据。
     * @param transfer 指标数据。
     */
    public void setIndexData(final List<CandleLine.CandleLineBean> kList, IndexTransfer transfer,
                             final boolean isFirst, final int tdec) {
        CurveSet curveSet;

        // 不是只更新指标时直接返回，其他图层保持不动。
        if (transfer == null || !transfer.isOnlyUpdateSkill) {
            return;
        }

        for (BaseViewContainer container : otherContainer.values()) {
            mChartViewImp.removeChild(container);
        }

        try {
            String str = transfer.skillOfMain;
            mChartViewImp.removeChild(kLineElement);
            mChartViewImp.addChild(kLineElement);
            // Removal drops the first list entry for the type and stores null under its key. It
            // detaches the curve set from the chart but leaves it in mMainSkillMap for reuse, then
            // posts a title refresh for the last visible candle: start 40 with 60 visible
            // refreshes position 99.
            if (transfer.isRemove) {
                // 从容器中移除指标结果对象。
                mMainSkillList.remove(str);
                putIndexResult(str, null);

                // 移除曲线。
                curveSet = mMainSkillMap.get(str);
                mChartViewImp.removeChild(curveSet);
                post(() -> {
                    LogUtils.DEBUG.i(TAG, "删除了主图指标：" + str + "，并更新主图标题栏内容！");
                    showSkillValue(str, kLineElement.getDrawCandleIndex() + kLineElement.getShowCandleNums() - 1);
                });
            } else {
                transfer.indexResult.setDec(tdec);
                // No check for an existing entry is made, so adding a type that is already listed
                // appends a second entry.
                mMainSkillList.add(str);
                if (!"金盾指标".equals(str)) {
                    //关于Bartech的指标，计算完成后，再添加到缓存中。
                    putIndexResult(str, transfer.indexResult);
                }
                curveSet = mMainSkillMap.get(str);
                setCurrentSkillType(str);
                if (curveSet == null) {
                    curveSet = createCurveSet();
                    mMainSkillMap.put(str, curveSet);
                }
                mChartViewImp.addChild(curveSet);

                setIndexData(curveSet, kList, transfer, isFirst);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        for (BaseViewContainer container : otherContainer.values()) {
            mChartViewImp.addChild(container);
        }
    }

    /**
     * 执行数据填充操作。
     *
     * @param curveSet 指标曲线对象。
     * @param kList    K线基础数据。
     * @param transfer 指标数据。
     */
    private void setIndexData(final CurveSet curveSet, final List<CandleLine.CandleLineBean> kList,
                              final IndexTransfer transfer, final boolean isFirst) {
        // A transfer with no result is ignored. "金盾指标" results go through the handler; all other
        // results are applied at once on the calling thread.
        if (transfer.indexResult != null) {
            String str = transfer.indexResult.getSkillType();
            if ("金盾指标".equals(str)) {
                // A message is sent when the helper thread reports a real id, or when the
                // main-looper fallback is already in place.
                if ((mHandlerForThread != null && mCyvivioIndexHelper.getThreadId() != -1)
                        || (isUsingMainUIHandler && mHandlerForThread != null)) {
                    CalculateCyvivioIndex.TempIndexTransfer temp = new CalculateCyvivioIndex.TempIndexTransfer();
                    temp.kList = kList;
                    temp.transfer = transfer;
                    temp.isFirst = isFirst;
                    if (cyvivioStyleProvider != null) {
                        temp.isFuture = cyvivioStyleProvider.isFuturesForCyvivioIndex(marketId);
                    }
                    // The candle start index is captured now, so the calculation uses the window
                    // at send time rather than when the message is handled.
                    temp.startIndex = kLineElement.getDrawPointIndex();
                    Message msg = Message.obtain();
                    msg.what = 100;
                    msg.obj = temp;
                    mHandlerForThread.sendMessage(msg);
                } else { // 后台线程不可用时，改用主线程的Handler并延迟重试
                    // Without a usable thread, the handler becomes a main-looper one and the call
                    // is retried after 100ms. That retry meets the fallback condition above, so
                    // the calculation then runs on the UI thread.
                    mHandlerForThread = new Handler(Looper.getMainLooper(), this);
                    isUsingMainUIHandler = true;
                    postDelayed(() -> setIndexData(curveSet, kList, transfer, isFirst), 100);
                }
            } else {
                setIndexDataImpl(curveSet, transfer);
            }
        }
    }

    /**
     * Called directly for ordinary indicators and from the UI-thread runnable posted by
     * handleMessage. It fills colours, hands the result to the curve set and aligns the curve's
     * window with the candles' current start and count. It then recalculates the chart and
     * redraws, and posts a title refresh for the last visible candle unless CROSS_LINE_SHOWN reads
     * true.
     */
    void setIndexDataImpl(final CurveSet curveSet, final IndexTransfer transfer) {
        setDefaultIndexColor(transfer.indexResult.lines, transfer.indexResult.getSkillType());
        curveSet.setIndexData(transfer.indexResult, transfer.indexResult.getSkillType()); //curveSet赋值
        // The start index is read once and captured, so the posted title refresh uses the same
        // window the curve set was given.
        final int drawIndex = kLineElement.getDrawCandleIndex();
        curveSet.setDrawPointIndex(drawIndex);
        curveSet.setShowPointNumber(kLineElement.getShowCandleNums());
        curveSet.setCalculateDataExtremum(true);
        mChartViewImp.calculateData();
        post(() -> {
            Boolean isShow = IndexConst.CROSS_LINE_SHOWN.get();
            if (isShow == null || !isShow) {
                showSkillValue(transfer.indexResult.getSkillType(), drawIndex + kLineElement.getShowCandleNums() - 1);
            }
        });
        postInvalidate();
    }

    /**
     * Runs on the looper of whichever handler sent the message: the helper's thread, or the main
     * thread in fallback mode. The computed result is cached under its skill type before posting.
     * The curve set is applied only if one is still registered under that type. Returning false
     * for other codes lets them go to the handler's own processing.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 100) {
            CalculateCyvivioIndex.TempIndexTransfer temp
                    = (CalculateCyvivioIndex.TempIndexTransfer) msg.obj;
            CalculateCyvivioIndex calculateCyvivioIndex = new CalculateCyvivioIndex(temp);
            final CalculateCyvivioIndex.TempIndexTransfer finalTemp = calculateCyvivioIndex.getNewTempIndexTransfer();
            final String skillType = finalTemp.transfer.indexResult.getSkillType();
            putIndexResult(skillType, finalTemp.transfer.indexResult);
            post(() -> {
                try {
                    CurveSet curveSet = mMainSkillMap.get(skillType);
                    if (curveSet != null) {
                        setIndexDataImpl(curveSet, finalTemp.transfer);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 为ICHI指标中未设置颜色的线条指定默认颜色。
     */
    protected void setDefaultIndexColor(List<IndexCellBean> list, String skillType) {
        // Only "ICHI" results receive these five fallback colours; other types keep whatever
        // colours they carry.
        if ("ICHI".equals(skillType)) {
            setDefaultIndexColor(list, new String[]{
                    "#555555", "#365FB3", "#FF00FF", "#10D010", "#0000FF"});
        }
    }

    /**
     * 当指标数据中的线颜色为空时，需要为线包含的CellBean对象设定一个默认的颜色，颜色用完后从头循环使用。
     */
    private void setDefaultIndexColor(List<IndexCellBean> list, String[] colorArray) {
        // Only line cells with an empty colour consume a colour, cycling back to the start. With
        // five colours and six such lines, the sixth gets the first colour again; coloured or
        // non-line cells leave the counter alone.
        if (list != null && list.size() != 0) {
            int count = 0;
            for (IndexCellBean cellBean : list) {
                if (cellBean.isLine()) {
                    if (TextUtils.isEmpty(cellBean.LColor)) {
                        cellBean.LColor = colorArray[count];
                        count++;
                        if (count >= colorArray.length) {
                            count = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds every title slot for one candle position. An empty valueString clears and hides all
     * slots. Otherwise slot i takes mMainSkillList.get(i), or nothing past the end. "金盾指标" reads
     * its cached "Level" cell, and other indicators append getSkillTitle output. Each slot then
     * gets its title and HTML value, and the chart's top margin is re-measured.
     */
    @Override
    public void showSkillValue(String valueString, int position) {
        if (isInterceptMainIndexUpdate)
            return;
        if (TextUtils.isEmpty(valueString)) {
            for (int i = 0; i < MAX_MAIN_SKILL_COUNT; i++) {
                showOrHideOtherViews(false, titleViews.get(i), valueViews.get(i));
                showSkillTitle("", titleViews.get(i));
                showSkillValue("", valueViews.get(i));
            }
            updateChartViewImplMarginTop();
            return;
        }

        final List<String> skills = mMainSkillList;
        boolean containsTurtle;
        StringBuilder values;
        String language;
        for (int i = 0; i < MAX_MAIN_SKILL_COUNT; i++) {
            values = new StringBuilder();
            boolean isNoData = false;
            TextView titleView = titleViews.get(i);
            TextView valueView = valueViews.get(i);

            String skill = null;
            try {
                skill = skills.get(i);
            } catch (IndexOutOfBoundsException e) {
                // 超出已添加的指标个数时，skill保持为空。
            }

            // 当skill为空时清除数据，并隐藏skillTextView控件。
            if (skill == null) {
                showSkillTitle("", titleView);
                showSkillValue("", valueView);
            }

            // 获取缓存的指标数据。
            IndexResult data = getIndexResult(skill);
            if ("金盾指标".equals(skill)) {
                try {
                    if (data != null) {
                        IndexCellBean cellBean = data.findIndexCellBy("Level");
                        // The position is clamped into the cell's arrays: with 100 values, 120
                        // reads index 99 and -3 reads index 0.
                        int valueIndex = position >= cellBean.values1.length
                                ? cellBean.values1.length - 1 : Math.max(position, 0);
                        language = cellBean.valueTexts[valueIndex];
                        // The text is split at its first comma into a name and a state; text
                        // without a comma makes substring throw, which lands in the catch and
                        // leaves only the resource title.
                        int commaIndex = language.indexOf(',');
                        String cellName = language.substring(0, commaIndex);
                        String cellState = language.substring(commaIndex + 1);
                        int level = (int)cellBean.values3[valueIndex];
                        // Stability means the values4 entry equals 2 after truncation to int.
                        boolean isStability = (int)cellBean.values4[valueIndex] == 2;
                        int icon = getCyvivioLevelIcon(cellName, level, isStability);
                        boolean isFutures = false;
                        if (cyvivioStyleProvider != null){
                            isFutures = cyvivioStyleProvider.isFuturesForCyvivioIndex(marketId);
                        }
                        String cyvivioElementState = getCyvivioElementState(cellState, isFutures);
                        titleView.setText(CUtils.getString(getContext(), R.string.index_cyvivio_line) + "\t\t");
                        titleView.setVisibility(VISIBLE);
                        if (mLevelIconView != null) {
                            mLevelIconView.setVisibility(VISIBLE);
                            mLevelIconView.setImageResource(icon);
                        }

                        if (mIndexStateView != null) {
                            mIndexStateView.setVisibility(VISIBLE);
                            mIndexStateView.setText("\t" + cyvivioElementState);
                        }
                    } else {
                        // A missing cache entry is thrown on purpose, so the shared catch shows
                        // the plain resource title.
                        throw new NullPointerException("没有指标数据缓存");
                    }
                } catch (Exception e) {
                    titleView.setText(R.string.index_cyvivio_line);
                }
            } else {
                if (!TextUtils.isEmpty(skill)) {
                    language = getSkillName(data, skill);

                    values.append(getSkillTitle(data, position, language, isNoData));
                }
            }
            // The level icon and state text follow whether any listed indicator is "金盾指标", checked
            // again for every slot.
            containsTurtle = skills.contains("金盾指标");
            showOrHideOtherViews(containsTurtle, titleView, valueView);
            showSkillTitle(getSkillName(data, skill), titleView);
            showSkillValue(values, valueView);
        }
        updateChartViewImplMarginTop();
    }

    /**
     * Forces both slot views visible; showSkillTitle and showSkillValue, which run right after,
     * hide whichever of them ends up empty.
     */
    private void showOrHideOtherViews(boolean containsTurtle, TextView titleView, TextView valueView) {
        if (mIndexStateView != null) {
            mIndexStateView.setVisibility(containsTurtle ? VISIBLE : GONE);
        }
        if (mLevelIconView != null) {
            mLevelIconView.setVisibility(containsTurtle ? VISIBLE : GONE);
        }
        titleView.setVisibility(VISIBLE);
        valueView.setVisibility(VISIBLE);
    }

    /**
     * The tag keeps the shown title so it can be read back later; an empty title hides the view.
     */
    private void showSkillTitle(String title, TextView titleView) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        titleView.setTag(title);
    }

    /**
     * The value is parsed as HTML, so markup returned by getSkillTitle is rendered rather than
     * shown as text.
     */
    private void showSkillValue(CharSequence valueString, TextView valueView) {
        valueView.setText(UIUtils.fromHtml(valueString.toString()));
        valueView.setVisibility(TextUtils.isEmpty(valueString) ? GONE : VISIBLE);
    }


    private CyvivioStyleProvider cyvivioStyleProvider;

    /**
     * Returns -1 when no style provider has been set.
     */
    private int getCyvivioLevelIcon(String cellName, int level, boolean isStability) {
        int icon = -1;
        if (cyvivioStyleProvider != null) {
            icon = cyvivioStyleProvider.getCyvivioLevelIcon(cellName, level, isStability);
        }
        return icon;
    }

    /**
     * Returns an empty state when no style provider has been set.
     */
    private String getCyvivioElementState(String cellState, boolean isFutures) {
        String state = "";
        if (cyvivioStyleProvider != null) {
            state = cyvivioStyleProvider.getCyvivioElementState(getContext(), cellState, isFutures);
        }
        return state;
    }

    public final CandleLine getCandleLine() {
        return kLineElement;
    }

    /**
     * The Y range is read from the candle layer, which calculateKlineMaxMin updates with raw data
     * extremes.
     */
    public float getYMax() {
        return kLineElement.getYMax();
    }

    public float getYMin() {
        return kLineElement.getYMin();
    }

    /**
     * 设置初始化K线数据时，显示个数。
     *
     * @param pointNumber K线数据个数。
     */
    public void setDefaultShowPointNumbers(int pointNumber) {
        // Stored so that curve sets created later by createCurveSet start with this count;
        // existing sets and the cross line get it now.
        this.defaultShowNumbers = pointNumber;
        setCurveSetValue(-1, -1, pointNumber);

        CrossLine crossLine = mChartViewImp.getCrossLine();
        crossLine.setDefaultShowPointNumbers(pointNumber);
    }

    /**
     * 设置初始化K线数据时，第一个坐标下标。
     *
     * @param drawPointIndex 第一个坐标下标。
     */
    public void setDrawPointIndex(int drawPointIndex) {
        // Stored for curve sets created later; existing sets, the cross line and the coordinates
        // get it now.
        this.drawPointIndex = drawPointIndex;
        setCurveSetValue(drawPointIndex, -1, -1);
        CrossLine crossLine = mChartViewImp.getCrossLine();
        crossLine.setDrawPointIndex(drawPointIndex);
        mChartViewImp.getCoordinates().setDrawPointIndex(drawPointIndex);
    }

    /**
     * 设置K线数据的小数位数。
     */
    @Override
    public void setDec(int dec) {
        super.setDec(dec);
        // Pushes the new decimal count to every existing curve set and to the candle layer.
        setCurveSetValue(-1, dec, -1);
        kLineElement.setDec(dec);
    }

    /**
     * 同时设置主图所有指标曲线的参数，值为-1的参数不修改。
     */
    private void setCurveSetValue(int drawPointIndex, int dec, int pointNumber) {
        CurveSet set;
        final Set<String> keys = mMainSkillMap.keySet();
        for (String skillName : keys) {
            set = mMainSkillMap.get(skillName);
            if (set != null) {
                if (drawPointIndex != -1) {
                    set.setDrawPointIndex(drawPointIndex);
                }
                if (dec != -1) {
                    set.setDec(dec);
                }
                if (pointNumber != -1) {
                    set.setDefaultShowPointNumbers(pointNumber);
                }
            }
        }
    }

    /**
     * 获取显示的K线个数。
     */
    public final int getShowCandleNums() {
        return kLineElement.getShowCandleNums();
    }

    /**
     * 返回绘制K线的起始下标。
     */
    @Override
    public final int getDrawPointIndex() {
        return kLineElement.getDrawPointIndex();
    }


    /**
     * 销毁、注销当前主控线程。
     */
    public void quitSafely() {
        // Quits the helper even when it was borrowed from the hosting Context.
        if (mCyvivioIndexHelper != null) {
            mCyvivioIndexHelper.quitSafely();
        }
    }

    /**
     * 获取K线主图第一个主图指标的类型。
     *
     * @return 主图指标类型字符串。
     */
    public String getFirstMainSkill() {
        // Returns an empty string when no indicator is listed.
        if (mMainSkillList != null && mMainSkillList.size() > 0) {
            return mMainSkillList.get(0);
        }
        return "";
    }

    /**
     * 设置加载更多数据时的加载动画。
     *
     * @param resId 加载动画的资源id。
     */
    public void setLoadingAnimation(int resId) {
        UIUtils.setProgressBarAnimation(getContext(), mProgressBar, resId);
    }

    /**
     * 显示加载新数据的进度条。
     */
    public void showLoadingMoreProgressBar() {
        // Showing is posted so it can be called off the UI thread; dismissing touches the view
        // directly, so it needs the UI thread.
        post(() -> mProgressBar.setVisibility(VISIBLE));
    }

    /**
     * 隐藏加载新数据的进度条。
     */
    public void dismissLoadingMoreProgressBar() {
        mProgressBar.setVisibility(GONE);
    }

    /**
     * 删除某个指标时，释放该指标的数据。
     *
     * @param mainSkill 指标类型。
     */
    public synchronized void removeMainSkillDataBy(String mainSkill) {
        // Only the cache is touched; mMainSkillList and the chart layers keep the type until the
        // next setIndexData.
        if (!TextUtils.isEmpty(mainSkill)) {
            mMainSkillDataMap.remove(mainSkill);
        }
    }

    /**
     * 删除某个指标时，释放该指标的曲线对象。
     *
     * @param mainSkill 指标类型。
     */
    public synchronized void removeMainSkillCurveSetBy(String mainSkill) {
        // Drops the reusable curve set, so the next setIndexData for this type builds a new one.
        if (!TextUtils.isEmpty(mainSkill)) {
            mMainSkillMap.remove(mainSkill);
        }
    }

    /**
     * 存入一个包含数据的IndexResult对象。
     *
     * @param indexResult IndexResult对象，频繁操作，因此，使用同步操作。
     */
    private synchronized void putIndexResult(String key, IndexResult indexResult) {
        // An empty key is ignored; a null result is stored rather than removed, so the key stays
        // present and later lookups return null.
        if (!TextUtils.isEmpty(key)) {
            mMainSkillDataMap.put(key, indexResult);
        }
    }

    /**
     * 获取包含数据的IndexResult对象。
     *
     * @param key IndexResult的key。
     */
    private synchronized IndexResult getIndexResult(String key) {
        // Shares this instance's monitor with putIndexResult, so UI-thread reads and handleMessage
        // writes never overlap; an empty or null key returns null.
        if (!TextUtils.isEmpty(key)) {
            return mMainSkillDataMap.get(key);
        }
        return null;
    }

    @Override
    public void setInjectionObject(InjectionObject injectionObject) {
        super.setInjectionObject(injectionObject);
        kLineElement.setInjectionObject(injectionObject);
    }

    /**
     * 添加其他图层容器。
     *
     * @param key       其他图层的key值。
     * @param container 其他图层对象。
     */
    public void addOtherContainer(String key, BaseViewContainer container) {
        // The container is attached immediately and re-attached after every rebuild or
        // single-indicator update.
        this.otherContainer.put(key, container);
        mChartViewImp.addChild(container);
    }

    /**
     * 删除其他图层容器。
     *
     * @param key       其他图层的key值。
     * @param container 其他图层对象。
     */
    public void removeOtherContainer(String key, BaseViewContainer container) {
        // The key and the container are removed independently, so the caller must pass the
        // container registered under that key.
        this.otherContainer.remove(key);
        mChartViewImp.removeChild(container);
    }

    public boolean hasOtherContainer(String key) {
        return otherContainer.containsKey(key);
    }

    /**
     * 添加底部图层容器。
     *
     * @param key       底部图层的key值。
     * @param container 底部图层对象。
     */
    public void addBottomContainer(String key, BaseViewContainer container) {
        // Attached immediately and re-attached first after each full rebuild.
        this.bottomContainer.put(key, container);
        mChartViewImp.addChild(container);
    }

    /**
     * 删除底部图层容器。
     *
     * @param key       底部图层的key值。
     * @param container 底部图层对象。
     */
    public void removeBottomContainer(String key, BaseViewContainer container) {
        bottomContainer.remove(key);
        mChartViewImp.removeChild(container);
    }

    @Override
    protected void addOtherTitleView(Context context) {
        // Builds one horizontal row per slot, title before value, with both hidden until
        // showSkillValue fills them; the level icon and state text from createOtherTitleView
        // follow below.
        titleViews.addAll(createTitleViews());
        valueViews.addAll(createValueViews());
        for (int i = 0; i < MAX_MAIN_SKILL_COUNT; i++) {
            LinearLayout titleAndValuesLayout = new LinearLayout(context);
            titleAndValuesLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            titleAndValuesLayout.setGravity(Gravity.START);
            titleAndValuesLayout.setOrientation(LinearLayout.HORIZONTAL);

            View titleView = titleViews.get(i);
            View valueView = valueViews.get(i);
            titleView.setVisibility(GONE);
            valueView.setVisibility(GONE);
            titleAndValuesLayout.addView(titleView);
            titleAndValuesLayout.addView(valueView);

            mTitleViewLayout.addView(titleAndValuesLayout);
        }
        final View[] otherViews = createOtherTitleView(context);
        if (otherViews != null) {
            for (View view : otherViews) {
                if (view != null)
                    mTitleViewLayout.addView(view);
            }
        }
    }

    private List<TextView> createTitleViews() {
        // Clicking a title sends its current text to the listener with the flag set to true.
        return createTextViews(() -> {
            TextView tv = createShadowTitleView(getContext());
            tv.setOnClickListener(new AvoidDoubleClickListener() {
                @Override
                public void onAvoidDoubleClick(View v) {
                    if (KlineChartViewItem.this.listener != null) {
                        KlineChartViewItem.this.listener.onIndexTitleClick(true, tv.getText().toString());
                    }
                }
            });
            return tv;
        });
    }

    private List<TextView> createValueViews() {
        return createTextViews(() -> createTitleView(getContext()));
    }

    private List<TextView> createTextViews(Function0<TextView> createView) {
        // Invokes the factory once per slot, so both lists always have MAX_MAIN_SKILL_COUNT
        // entries in matching order.
        List<TextView> list = new ArrayList<>(MAX_MAIN_SKILL_COUNT);
        for (int i = 0; i < MAX_MAIN_SKILL_COUNT; i++) {
            list.add(createView.invoke());
        }

        return list;
    }

    @Override
    public void updateChartViewImplMarginTop() {
        // Posted so it runs after the current UI work and uses the title layout's latest measured
        // height as the chart's top margin; when no title view is needed, the titles are hidden
        // instead.
        post(() -> {
            if (mChartViewImp != null && needTitleView()) {
                try {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mChartViewImp.getLayoutParams();
                    layoutParams.topMargin = mTitleViewLayout.getMeasuredHeight();
                    mChartViewImp.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    LogUtils.ERROR.e("ChartViewItem", "updateChartViewMarginTop() error", e);
                }
            } else if (!needTitleView()) {
                hideTitleViews();
            }
        });
    }

    public void setCyvivioStyleProvider(CyvivioStyleProvider cyvivioStyleProvider) {
        this.cyvivioStyleProvider = cyvivioStyleProvider;
    }

    @Override
    public void setAssistInterfaces(DefaultAssistInterface assistInterface) {
        super.setAssistInterfaces(assistInterface);
    }

    /**
     * Horizontal mode shows only views that already have text. Any other mode hides every view and
     * sets the flag that makes showSkillValue ignore later updates.
     */
    public void setVisibleTitleViews(boolean isHorizontal) {
        for (TextView textView : titleViews) {
            boolean hasText = !TextUtils.isEmpty(textView.getText());
            textView.setVisibility(isHorizontal && hasText ? VISIBLE : GONE);
        }

        for (TextView textView : valueViews) {
            boolean hasText = !TextUtils.isEmpty(textView.getText());
            textView.setVisibility(isHorizontal && hasText ? VISIBLE : GONE);
        }
        isInterceptMainIndexUpdate = !isHorizontal;
        updateChartViewImplMarginTop();
    }

    public LinearLayout getTitleLayout() {
        return mTitleViewLayout;
    }

    @Override
    protected int getTitleViewLayoutOrientation() {
        // Vertical orientation stacks the slot rows and the extra views one under another.
        return LinearLayout.VERTICAL;
    }
}
