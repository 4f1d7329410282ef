/*
 * Draws one sub-chart panel that can show volume bars, MACD, KDJ or RSI, built from histogram and
 * broken-line layers. The chart type given at construction decides which layers initView builds:
 * ALL builds every layer, and match lets ALL accept data for any type. The set…Data methods fill
 * the layers, set a Y range or a coordinate listener, feed the cross line, and refresh the title
 * and value text unless the cross-line flag is set. change picks which layers are children of the
 * chart view, and changeIndexTypeAndCreateChartType builds any missing layers before it switches.
 */
package net.valvarex.quote.chart.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.quote.chart.CUtils;
import net.valvarex.quote.chart.IndexResultDataHandlerFactory;
import net.valvarex.quote.chart.R;
import net.valvarex.quote.chart.entity.Group;
import net.valvarex.quote.chart.entity.Index;
import net.valvarex.quote.chart.layer.BrokenLine;
import net.valvarex.quote.chart.layer.CrossLine;
import net.valvarex.quote.chart.layer.Histogram;
import net.valvarex.quote.chart.layer.InjectionObject;
import net.valvarex.quote.chart.layer.MacdHistogram;
import net.valvarex.quote.chart.layer.ViewContainer;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.listener.AvoidDoubleClickListener;
import net.valvarex.toolkit.log.LogUtils;

/**
 *
 * 作用：副图可以独立的展示份小图，包含VOL、MACD、KDJ、RSI，不论是MACD、KDJ还是RSI，都要调用相应的
 * {@link #setMACDData(List, List, List, int, int, ViewContainer.OnCoordinateChangeListener)}，
 * {@link #setKDJData(List, List, List, int, int, ViewContainer.OnCoordinateChangeListener)}、
 * {@link #setRSIData(List, List, List, int, int, ViewContainer.OnCoordinateChangeListener)}三个
 * api方法构建。
 *
 */

public class SubChartViewItem extends ChartViewItem {

    /**
     * Every layer stays null until initView or changeIndexTypeAndCreateChartType builds it for a
     * chart type, which is why setInjectionObject null-checks each one.
     */
    private Histogram mTrendTurnoverElement = null;               // 交易量-普通直方图
    private MacdHistogram mMacdHistogram = null;                  // MACD-红色或绿色直方图
    private BrokenLine mMacdDif = null;                           // MACD-DIF折线
    private BrokenLine mMacdDea = null;                           // MACD-DEA折线
    private BrokenLine mKdjK = null;                              // KDJ-K折线
    private BrokenLine mKdjD = null;                              // KDJ-D折线
    private BrokenLine mKdjJ = null;                              // KDJ-J折线
    private BrokenLine skillR = null;                             // RSI-1线
    private BrokenLine skillS = null;                             // RSI-2线
    private BrokenLine skillI = null;                             // RSI-3线

    /**
     * The AttributeSet constructors keep this ALL default, because field initializers run after
     * super() returns and before their initView call.
     */
    private int mChartType = ChartType.ALL;
    /**
     * Updated through setIndexType. createTrendTurnover sets it to VOL, so an ALL item starts with
     * VOL as its name. The title click listener reads it at click time.
     */
    private String indexType;                                     // "MACD", "KDJ", "RSI", "VOL"

    /**
     * 副图的分时展示类型
     */
    public interface ChartType {
        /**
         * ALL builds every layer. OTHERS is what getChartTypeByIndexType returns for any name but
         * MACD, KDJ or RSI, VOL included, and match accepts no data type for it.
         */
        int TREND_VOLUME = 0;
        int MACD =         2;
        int KDJ =          3;
        int RSI =          4;
        int OTHERS =       -1;
        int ALL =          -2;
    }

    /**
     * 构造父类（此子类只显示其中一种指标图，则不需要增加额外特殊特质）
     *
     * @param context
     */
    public SubChartViewItem(Context context, int chartType) {
        // mChartType is stored before initView, so only the layers for this type get built.
        super(context);
        mChartType = chartType;
        initView(mChartType);
    }

    /**
     * Uses the ALL default, so every layer is built.
     */
    public SubChartViewItem(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView(mChartType);
    }
    public SubChartViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(mChartType);
    }

    public SubChartViewItem(Context context) {
        this(context, ChartType.ALL);
    }

    /**
     * VOL and unknown names map to OTHERS, so no layer is built and change would show mCurveSet.
     * setIndexType then records the name and picks a result handler for it.
     */
    public SubChartViewItem(Context context, String indexType) {
        this(context, getChartTypeByIndexType(indexType));
        setIndexType(indexType);
    }

    /**
     * The parameter shadows the field. OTHERS or an unknown value builds no layer but still sets
     * up the cross line and the title.
     */
    private void initView(int mChartType) {
        if (mChartType == ChartType.TREND_VOLUME) {
            createTrendTurnover();
        } else if (mChartType == ChartType.MACD) {
            createMACD();
        } else if (mChartType == ChartType.KDJ) {
            createKDJ();
        } else if (mChartType == ChartType.RSI) {
            createRSI();
        } else if (mChartType == ChartType.ALL) {
            createTrendTurnover();
            createMACD();
            createKDJ();
            createRSI();
        }

        // 十字线设置绘制点的项个数和绘制点的位置，与下面的坐标绘制必须保持一致。
        CrossLine crossLine = getCrossLine();
        // The cross line starts at point 0 and shows DEFAULT_SHOW_NUMBERS points at first, with
        // MIN_SHOW_NUMBERS as the lower bound and twice the default as the upper bound.
        crossLine.setDrawPointIndex(0);
        crossLine.setDefaultShowPointNumbers(DEFAULT_SHOW_NUMBERS);
        crossLine.setMinPointNumbers(MIN_SHOW_NUMBERS);
        crossLine.setShowPointNumber(DEFAULT_SHOW_NUMBERS);
        crossLine.setMaxPointNums(DEFAULT_SHOW_NUMBERS * 2);
        crossLine.setCrossLineName("SubChartView");

        // indexType is read when the click happens, so a later setIndexType changes what the
        // listener gets. Nothing is reported while listener is null.
        mTitleView.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View view) {
                if (listener != null) {
                    listener.onIndexTitleClick(false, indexType);
                }
            }
        });
        initTitleViewStyle(mTitleView);
    }

    /**
     * 提供改变标题样式接口
     *
     * @param tvTitle 标题
     */
    protected void initTitleViewStyle(TextView tvTitle) {
        // This runs from initView during construction, so a subclass override runs before the
        // subclass's own field initializers.
        setShadowTitleViewStyle(tvTitle);
    }

    private void createTrendTurnover() {
        // The volume bars use the up color for two of the three color slots and the down color for
        // the third. The closing setIndexType(VOL) gives both TREND_VOLUME and ALL items VOL as
        // their index name.
        mTrendTurnoverElement = new Histogram();
        mTrendTurnoverElement.setFill(true);
        mTrendTurnoverElement.setTurnover(true);
        mTrendTurnoverElement.setShow(true);
        mTrendTurnoverElement.setColor(getUpColor(), getUpColor(), getDownColor());
        mTrendTurnoverElement.setSpaceMultiple(3);
        mTrendTurnoverElement.setStrokeWidth(1.5f);
        mTrendTurnoverElement.setMinPointNumbers(MIN_SHOW_NUMBERS);
        setIndexType("VOL");
    }

    private void createMACD() {
        // The MACD bars and the DIF and DEA lines are all created visible, with colors read from
        // theme attributes through the current context.
        mMacdHistogram = new MacdHistogram();
        mMacdHistogram.setFill(true);
        mMacdHistogram.setColor(getUpColor(), getUpColor(), getDownColor());
        mMacdHistogram.setMinPointNumbers(MIN_SHOW_NUMBERS);

        mMacdDif = new BrokenLine();
        mMacdDif.setFill(false);
        mMacdDif.setLineColor(CUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_macd_dif));

        mMacdDea = new BrokenLine();
        mMacdDea.setFill(false);
        mMacdDea.setLineColor(CUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_macd_dea));

        mMacdDea.setShow(true);
        mMacdDif.setShow(true);
        mMacdHistogram.setShow(true);

        mMacdDif.setMinPointNumbers(MIN_SHOW_NUMBERS);
        mMacdDea.setMinPointNumbers(MIN_SHOW_NUMBERS);
    }

    private void createKDJ() {
        // Besides its own extremum calculation, each KDJ line allows a negative minimum. The RSI
        // lines do not set that.
        mKdjK = new BrokenLine();
        mKdjK.setFill(false);
        mKdjK.setLineColor(CUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_kdj_k));
        mKdjK.setCalculateDataExtremum(true);              // 计算折线对应的数据的最值。
        mKdjK.setEnableNegativeMin(true);                  // 当数据最小值为负值时，也作为最小值。

        mKdjD = new BrokenLine();
        mKdjD.setFill(false);
        mKdjD.setLineColor(CUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_kdj_d));
        mKdjD.setCalculateDataExtremum(true);              // 计算折线对应的数据的最值。
        mKdjD.setEnableNegativeMin(true);                  // 当数据最小值为负值时，也作为最小值。

        mKdjJ = new BrokenLine();
        mKdjJ.setFill(false);
        mKdjJ.setLineColor(CUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_kdj_j));
        mKdjJ.setCalculateDataExtremum(true);              // 计算折线对应的数据的最值。
        mKdjJ.setEnableNegativeMin(true);                  // 当数据最小值为负值时，也作为最小值。

        mKdjK.setShow(true);
        mKdjD.setShow(true);
        mKdjJ.setShow(true);

        mKdjK.setMinPointNumbers(MIN_SHOW_NUMBERS);
        mKdjD.setMinPointNumbers(MIN_SHOW_NUMBERS);
        mKdjJ.setMinPointNumbers(MIN_SHOW_NUMBERS);
    }

    private void createRSI() {
        // The RSI lines compute their own extremum but do not call setEnableNegativeMin.
        skillR = new BrokenLine();
        skillR.setFill(false);
        skillR.setLineColor(CUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_rsi_r));
        skillR.setCalculateDataExtremum(true);

        skillS = new BrokenLine();
        skillS.setFill(false);
        skillS.setLineColor(CUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_rsi_s));
        skillS.setCalculateDataExtremum(true);

        skillI = new BrokenLine();
        skillI.setFill(false);
        skillI.setLineColor(CUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_rsi_i));
        skillI.setCalculateDataExtremum(true);

        skillR.setShow(true);
        skillS.setShow(true);
        skillI.setShow(true);

        skillR.setMinPointNumbers(MIN_SHOW_NUMBERS);
        skillS.setMinPointNumbers(MIN_SHOW_NUMBERS);
        skillI.setMinPointNumbers(MIN_SHOW_NUMBERS);
    }

    private int getUpColor() {
        // The color is resolved from the theme on every call, not cached.
        return CUtils.getColorByAttr(getContext(), R.attr.up_color);
    }

    private int getDownColor() {
        return CUtils.getColorByAttr(getContext(), R.attr.down_color);
    }

    private float getMacdMax(int index, int showNums) {
        // Gives half the height of a Y axis that is symmetric around zero. It takes the largest of
        // the DIF/DEA element-0 values, the absolute DIF/DEA element-1 values and the absolute bar
        // values in the window, plus 5%. Example: DIF gives 0.8 and -1.2, DEA gives 0.5 and -0.3,
        // and the bars peak at -1.5, so the result is 1.5 × 1.05 = 1.575.
        double[] difMaxMin = CUtils.getMaxMin(mMacdDif.getDataList(), index, showNums);
        double[] deaMaxMin = CUtils.getMaxMin(mMacdDea.getDataList(), index, showNums);
        double macdMax = Math.max(Math.max(difMaxMin[0], deaMaxMin[0]), Math.max(Math.abs(difMaxMin[1]), Math.abs(deaMaxMin[1])));

        // Indexes past the end of the bar list are skipped, so a window that overruns the data
        // uses only the bars that exist.
        for (int i = index; i < index + showNums; i++) {
            if (i < mMacdHistogram.getDataList().size()) {
                macdMax = Math.max(macdMax, Math.abs(mMacdHistogram.getDataList().get(i).getMacd()));
            }
        }
        return (float) Math.abs(macdMax) * 1.05f;
    }

    /**
     * 返回KDJ在指定显示区域的Max和Min
     *
     * @param index
     * @param showNums
     * @return
     */
    private float[] getKDJMaxMin(int index, int showNums) {
        // Feeds the KDJ coordinate listener with the K, D and J range, widened by getBrokenMaxMin.
        return getBrokenMaxMin(index, showNums, mKdjK, mKdjD, mKdjJ);
    }

    /**
     * 返回RSI在指定显示区域的Max和Min
     *
     * @param index
     * @param showNums
     * @return
     */
    private float[] getRSIMaxMin(int index, int showNums) {
        // Feeds the RSI coordinate listener with the range of all three RSI lines.
        return getBrokenMaxMin(index, showNums, skillR, skillS, skillI);
    }

    /**
     * 获取多条折线在某个显示区域的最大最小值
     *
     * @param index
     * @param showNums
     * @param brokenLines
     * @return
     */
    private float[] getBrokenMaxMin(int index, int showNums, BrokenLine... brokenLines) {
        // With no lines the range collapses to 0 to 0.
        if (brokenLines == null || brokenLines.length <= 0) {
            return new float[]{0f, 0f};
        }

        // Starting from the widest float extremes lets the first line's element-0 and element-1
        // values replace them.
        double brokenMax = -Float.MAX_VALUE;
        double brokenMin = Float.MAX_VALUE;

        for (BrokenLine brokenLine : brokenLines) {
            double[] maxMin = CUtils.getMaxMin(brokenLine.getDataList(), index, showNums);
            brokenMax = Math.max(maxMin[0], brokenMax);
            brokenMin = Math.min(maxMin[1], brokenMin);
        }
        // Both ends move outward by 2% of the absolute maximum. Example: max 80 and min 20 give an
        // offset of 1.6, so the range becomes 81.6 to 18.4. Max -10 and min -30 give an offset of
        // -0.2, so max becomes -9.8 and min -30.2.
        double offsetY = brokenMax * 0.02f;
        if (brokenMax >= 0) {
            brokenMax += offsetY;
        } else {
            brokenMax -= offsetY;
        }
        // A non-negative minimum means the maximum is non-negative too, so offsetY is non-negative
        // and subtracting it widens the range. Otherwise the absolute value keeps the shift
        // downward.
        brokenMin = (brokenMin >= 0) ? brokenMin - offsetY : brokenMin - Math.abs(offsetY);

        return new float[]{(float) brokenMax, (float) brokenMin};
    }

    /**
     * 根据传入的分时类型，切换指标分时图
     *
     * @param chartType
     */
    public void change(int chartType) {
        // Children are cleared first so only one indicator's layers draw. The target layers must
        // already exist, which changeIndexTypeAndCreateChartType makes sure of. OTHERS and any
        // unknown value fall back to mCurveSet.
        mChartViewImp.removeAllChildren();
        switch (chartType) {
            case ChartType.TREND_VOLUME:
                mChartViewImp.addChild(mTrendTurnoverElement);
                break;
            case ChartType.MACD:
                mChartViewImp.addChild(mMacdDif);
                mChartViewImp.addChild(mMacdDea);
                mChartViewImp.addChild(mMacdHistogram);
                break;
            case ChartType.KDJ:
                mChartViewImp.addChild(mKdjK);
                mChartViewImp.addChild(mKdjD);
                mChartViewImp.addChild(mKdjJ);
                break;
            case ChartType.RSI:
                mChartViewImp.addChild(skillR);
                mChartViewImp.addChild(skillS);
                mChartViewImp.addChild(skillI);
                break;
            default:
                mChartViewImp.addChild(mCurveSet);
                break;
        }
    }

    /**
     * 为交易量分时图表提供数据，从索引0开始绘制
     *
     * @param datas
     */
    public void setTrendTurnoverData(final List<Histogram.HistogramBean> datas) {
        // Only a TREND_VOLUME or ALL item accepts this data; any other type drops it silently.
        // Drawing always starts at index 0.
        if (match(ChartType.TREND_VOLUME)) {
            mTrendTurnoverElement.setDataList(datas);
            mTrendTurnoverElement.setDrawPointIndex(0);
            // The task is posted, so the cross-line flag is read when it runs, not when the data
            // is set. The title then shows the last bar.
            post(() -> {
                // 有十字线显示的标志，就不主动调用showSkillValue显示VOL
                Boolean pBoolean = IndexConst.CROSS_LINE_SHOWN.get();
                if (pBoolean == null || !pBoolean) {
                    showSkillValue("VOL", datas.size() - 1);
                }
            });
        }
    }

    /**
     * 为MACD指标图表提供数据，并接收一个最初显示的数据索引rectIndex
     *
     * @param difData    dif值
     * @param deaData    dea值
     * @param macdData   macd直方值
     * @param rectIndex  可见区域内的x的起始索引值
     * @param nums       可见区域内显示的绘制点的个数
     * @param listener   坐标轴y最大最小值，发生改变时的监听者
     */
    public void setMACDData(List<String> difData, List<String> deaData, final List<MacdHistogram.MacdBean> macdData,
                            int rectIndex, int nums, final ViewContainer.OnCoordinateChangeListener listener) {
        // All three MACD layers get the same start index and point count so they stay aligned.
        if (match(ChartType.MACD)) {
            mMacdDif.setDataList(difData);
            mMacdDif.setDrawPointIndex(rectIndex);
            mMacdDif.setShowPointNumber(nums);

            mMacdDea.setDataList(deaData);
            mMacdDea.setDrawPointIndex(rectIndex);
            mMacdDea.setShowPointNumber(nums);

            mMacdHistogram.setDataList(macdData);
            mMacdHistogram.setDrawPointIndex(rectIndex);
            mMacdHistogram.setShowPointNumber(nums);
            // Only the bar layer reports coordinate changes. The listener always gets a range
            // symmetric around zero, built by getMacdMax from the bars' current window.
            mMacdHistogram.setOnCoordinateChangeListener((preYMax, preYMin) -> {
                if (listener != null) {
                    float baseMax = getMacdMax(mMacdHistogram.getDrawPointIndex(), mMacdHistogram.getShowHistogramNums());
                    if (preYMax == 0) {
                        // 切换MACD副图时，作为参照的主图，其Y轴刻度为0，这时，参照的是副图了。
                        baseMax = getMacdMax(0, macdData.size());
                    }
                    listener.onCoordinateChanged(baseMax, -baseMax);
                }
            });
            setCurrentSkillType("MACD");
            // The first Y range uses the caller's window. A zero result, for example when every
            // value in the window is 0, is retried over the whole series.
            float baseMax = getMacdMax(rectIndex, nums);
            if (baseMax == 0) {
                // 切换MACD副图时，作为参照的主图，其Y轴刻度为0，这时，参照的是副图了。
                baseMax = getMacdMax(0, macdData.size());
            }
            mChartViewImp.setYMax(baseMax);
            mChartViewImp.setYMin(-baseMax);
            // The bar list also serves as the coordinate data for the chart view.
            mChartViewImp.setCoordinateDataList(mMacdHistogram.getDataList());
            mChartViewImp.postInvalidate();

            // 有十字线显示的标志，就不主动调用showSkillValue显示MACD
            Boolean pBoolean = IndexConst.CROSS_LINE_SHOWN.get();
            if (pBoolean == null || !pBoolean) {
                // rectIndex + nums - 1 is the last visible point: start 40 with 60 points gives
                // index 99. showSkillValue clamps it when it runs past the data.
                showSkillValue("MACD", rectIndex + nums - 1);
            }

            // The cross line takes strings, so each bar's MACD value is turned into text in data
            // order, one entry per bar.
            List<String> macdV = new ArrayList<>();
            for (int i = 0; i < macdData.size(); i++){
                //提供十字线使用
                macdV.add(macdData.get(i).getMacd() + "");
            }
            getCrossLine().setDataList(macdV);
            postInvalidate();
        }
    }

    /**
     * 为KDJ指标图表提供数据，并接收一个最初显示的数据索引rectIndex
     *
     * @param kData     K数据
     * @param dData     D数据
     * @param jData     J数据
     * @param rectIndex 可见区域内的x的起始索引值
     * @param nums      可见区域内显示的绘制点的个数
     * @param listener  坐标轴y最大最小值，发生改变时的监听者
     */
    public void setKDJData(List<String> kData, List<String> dData, List<String> jData, int rectIndex, int nums,
                           final ViewContainer.OnCoordinateChangeListener listener) {
        // Only the J line carries the coordinate listener, but the range it reports covers K, D
        // and J over J's current window.
        if (match(ChartType.KDJ)) {
            mKdjK.setDataList(kData);
            mKdjK.setDrawPointIndex(rectIndex);
            mKdjK.setShowPointNumber(nums);
            mKdjD.setDataList(dData);
            mKdjD.setDrawPointIndex(rectIndex);
            mKdjD.setShowPointNumber(nums);
            mKdjJ.setDataList(jData);
            mKdjJ.setDrawPointIndex(rectIndex);
            mKdjJ.setShowPointNumber(nums);
            mKdjJ.setOnCoordinateChangeListener((preYMax, preYMin) -> {
                if (listener != null) {
                    float[] maxmin = getKDJMaxMin(mKdjJ.getDrawPointIndex(), mKdjJ.getShowPointNumbers());
                    listener.onCoordinateChanged(maxmin[0], maxmin[1]);
                }
            });
            // 为了让十字线正确的显示指标名称和参数，这里做前置的设置。
            mChartViewImp.setCoordinateDataList(jData);
            mChartViewImp.postInvalidate();

            setCurrentSkillType("KDJ");
            // 有十字线显示的标志，就不主动调用showSkillValue显示KDJ
            Boolean pBoolean = IndexConst.CROSS_LINE_SHOWN.get();
            if (pBoolean == null || !pBoolean) {
                showSkillValue("KDJ", rectIndex + nums - 1);
            }

            //提供十字线使用
            getCrossLine().setDataList(jData);
            // The coordinate axis and the cross line both get the J values, while all three lines
            // are drawn.
            getCoordinates().setDataList(jData);
            postInvalidate();
        }
    }

    /**
     * 为RSI指标图表提供数据，并接收一个最初显示的数据索引rectIndex
     *
     * @param r1Data    r1数据
     * @param r2Data    r2数据
     * @param r3Data    r3数据
     * @param rectIndex 可见区域内的x的起始索引值
     * @param nums      可见区域内显示的绘制点的个数
     * @param listener  坐标轴y最大最小值，发生改变时的监听者
     */
    public void setRSIData(List<String> r1Data, List<String> r2Data, List<String> r3Data, int rectIndex, int nums,
                           final ViewContainer.OnCoordinateChangeListener listener) {
        // All three RSI lines share the start index and count. The else branch only logs when this
        // item cannot take RSI.
        if (match(ChartType.RSI)) {
            skillR.setDataList(r1Data);
            skillR.setDrawPointIndex(rectIndex);
            skillR.setShowPointNumber(nums);
            skillS.setDataList(r2Data);
            skillS.setDrawPointIndex(rectIndex);
            skillS.setShowPointNumber(nums);
            skillI.setDataList(r3Data);
            skillI.setDrawPointIndex(rectIndex);
            skillI.setShowPointNumber(nums);
            // The third line's window drives the listener, and the reported range spans all three
            // lines widened by 2%.
            skillI.setOnCoordinateChangeListener((preYMax, preYMin) -> {
                if (listener != null) {
                    float[] maxmin = getRSIMaxMin(skillI.getDrawPointIndex(), skillI.getShowPointNumbers());
                    listener.onCoordinateChanged(maxmin[0], maxmin[1]);
                }
            });

            setCurrentSkillType("RSI");
            // 一个指标切换另外一个指标，有可能Y轴的范围，跟上一个差别很大，不一定是[0,100]
            // 此函数保证Y轴，保持各指标一致。
            mChartViewImp.setCoordinateDataList(skillI.getDataList());
            // CrossLineView监听Y坐标发生了改变。
            mChartViewImp.postInvalidate();
            // 有十字线显示的标志，就不主动调用showSkillValue显示RSI
            Boolean pBoolean = IndexConst.CROSS_LINE_SHOWN.get();
            if (pBoolean == null || !pBoolean) {
                showSkillValue("RSI", rectIndex + nums - 1);
            }

            //提供十字线使用
            getCrossLine().setDataList(r1Data);
            postInvalidate();
            LogUtils.DEBUG.d(getClass().getSimpleName(), "匹配并更新RSI的SubChartViewItem对象数据");
        } else {
            LogUtils.DEBUG.d(getClass().getSimpleName(), "不匹配RSI的ChartType=" + mChartType);
        }
    }

    /**
     * 显示副图面板的指标参数，实现交易量、MACD、KDJ、RSI的各指标参数显示
     *
     * @param indexType 指标类型
     * @param showIndex 显示的数据索引
     */
    @Override
    public void showSkillValue(String indexType, int showIndex) {
        // The branch is chosen by the indexType argument or by this item's own chart type, so an
        // item built for MACD shows MACD values whatever name is passed. VOL and other names fall
        // through to the parent.
        if ("MACD".equals(indexType) || mChartType == ChartType.MACD) {
            String title, value = "";
            List<MacdHistogram.MacdBean> macdData = mMacdHistogram.getDataList();
            List<String> difData = mMacdDif.getDataList();
            List<String> deaData = mMacdDea.getDataList();
            String difColor = CUtils.toStringColor(mMacdDif.getLineColor());
            String deaColor = CUtils.toStringColor(mMacdDea.getLineColor());
            String macdColor = CUtils.toStringColor(CUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_macd));

            // The title is built before the try block, so it is still shown when reading the
            // values fails.
            title = "<font color=" + CUtils.toStringColor(CUtils.getColorByAttr(getContext(),
                    R.attr.market_stock_detail_chart_default_title)) + ">" + getIndexParamTitle(indexType) + "\t\t</font>";
            try {
                // An out-of-range index falls back to the last bar, so 120 on 100 bars shows index
                // 99. DIF and DEA are read at the same index, so their lists must be at least as
                // long as the bar list.
                if (showIndex < 0 || showIndex >= macdData.size()) {
                    showIndex = macdData.size() - 1;
                }
                float macdV = macdData.get(showIndex).getMacd();
                value = "<font color=" + difColor + ">";

                value += "DIFF:";
                value += NumberUtils.format(difData.get(showIndex), dec, true);
                value += "</font>";

                value += "&nbsp;&nbsp;&nbsp;<font color=" + deaColor + ">";
                value += "DEA:";
                value += NumberUtils.format(deaData.get(showIndex), dec, true);
                value += "</font>";

                value += "&nbsp;&nbsp;&nbsp;<font color=";
                value += macdColor;
                value += ">";
                value += "MACD:";
                value += NumberUtils.format(macdV, dec, true);
                value += "</font>";
            } catch (Exception e) {
                // 数据异常时显示已拼接的部分
            } finally {
                // If a lookup or format throws, whatever HTML was built so far is shown. On an
                // empty bar list the index becomes -1, the first get throws and value stays empty.
                // finally always posts the result.
                setTitleAndValue(title, value);
            }
        } else if ("KDJ".equals(indexType) || mChartType == ChartType.KDJ) {
            String title, value = "";
            String kColor = CUtils.toStringColor(mKdjK.getLineColor());
            String dColor = CUtils.toStringColor(mKdjD.getLineColor());
            String jColor = CUtils.toStringColor(mKdjJ.getLineColor());

            title = "<font color=" + CUtils.toStringColor(CUtils.getColorByAttr(getContext(),
                    R.attr.market_stock_detail_chart_default_title)) + ">" + getIndexParamTitle(indexType) + "\t\t</font>";
            try {
                List<String> mKData = mKdjK.getDataList();
                List<String> mDData = mKdjD.getDataList();
                List<String> mJData = mKdjJ.getDataList();

                // Only the K list sets the clamp; D and J are read at the same index.
                if (showIndex < 0 || showIndex >= mKData.size()) {
                    showIndex = mKData.size() - 1;
                }

                value = "<font color=" + kColor + ">";
                value += "K:" + NumberUtils.format(mKData.get(showIndex), dec, true);
                value += "</font>";

                value += "&nbsp;&nbsp;&nbsp;<font color=" + dColor + ">";
                value += "D:" + NumberUtils.format(mDData.get(showIndex), dec, true);
                value += "</font>";

                value += "&nbsp;&nbsp;&nbsp;<font color=" + jColor + ">";
                value += "J:" + NumberUtils.format(mJData.get(showIndex), dec, true);
                value += "</font>";
            } catch (Exception e) {
                // 数据异常时显示已拼接的部分
            } finally {
                setTitleAndValue(title, value);
            }
        } else if ("RSI".equals(indexType) || mChartType == ChartType.RSI) {
            String title, value = "";
            String rColor = CUtils.toStringColor(skillR.getLineColor());
            String sColor = CUtils.toStringColor(skillS.getLineColor());
            String iColor = CUtils.toStringColor(skillI.getLineColor());

            title = "<font color=" + CUtils.toStringColor(CUtils.getColorByAttr(getContext(),
                    R.attr.market_stock_detail_chart_default_title)) + ">" + getIndexParamTitle(indexType) + "\t\t</font>";
            try{
                List<String> rData = skillR.getDataList();
                List<String> sData = skillS.getDataList();
                List<String> iData = skillI.getDataList();

                if (showIndex < 0 || showIndex >= rData.size()) {
                    showIndex = rData.size() - 1;
                }

                value = "<font color=" + rColor + ">";
                value += "RSI1:";
                // An empty RSI entry shows as "--" instead of being formatted.
                value += TextUtils.isEmpty(rData.get(showIndex)) ? "--" : NumberUtils.format(rData.get(showIndex), dec, true);
                value += "</font>";

                value += "&nbsp;&nbsp;&nbsp;<font color=" + sColor + ">";
                value += "RSI2:";
                value += TextUtils.isEmpty(sData.get(showIndex)) ? "--" : NumberUtils.format(sData.get(showIndex), dec, true);
                value += "</font>";

                value += "&nbsp;&nbsp;&nbsp;<font color=" + iColor + ">";
                value += "RSI3:";
                value += TextUtils.isEmpty(iData.get(showIndex)) ? "--" : NumberUtils.format(iData.get(showIndex), dec, true);
                value += "</font>";
            } catch (Exception e) {
                // 数据异常时显示已拼接的部分
            } finally {
                setTitleAndValue(title, value);
            }
        } else {
            super.showSkillValue(indexType, showIndex);
        }
    }

    private void setTitleAndValue(String title, String value) {
        // Posted so both views change on the UI thread. The chart's top margin is recomputed after
        // both texts are set.
        post(() -> {
            mTitleView.setText(CUtils.fromHtml(title));
            mValueView.setText(CUtils.fromHtml(value));
            updateChartViewImplMarginTop();
        });
    }

    /**
     * 获取有定制配置的情况下的指标图参数名称,如：MA5
     */
    protected String getIndexParamTitle(String title) {
        // The name is replaced only when a user group is set and has an index for it; otherwise
        // the name passed in comes back unchanged.
        Group group = IndexConst.USER_GROUP.get();
        if (group != null) {
            Index index = group.findIndexBy(title);
            if (index != null) {
                title = index.getTitle();
            }
        }
        return title;
    }

    /**
     * 获取有定制配置的情况下的指标图参数名称，如：MA5
     * @param id ID
     */
    protected String getIndexParamTitle(String title, int id) {
        // Same lookup as above, but the matching index supplies getTitle2(id) in place of
        // getTitle.
        Group group = IndexConst.USER_GROUP.get();
        if (group != null) {
            Index index = group.findIndexBy(title);
            if (index != null) {
                title = index.getTitle2(id);
            }
        }
        return title;
    }

    /**
     * 设置默认显示点的个数
     */
    public void setDefaultShowPointNumbers(int nums) {
        // In ALL mode every block below matches, so every layer gets the count. A single-type item
        // changes only its own layers.
        if (match(ChartType.TREND_VOLUME)) {
            mTrendTurnoverElement.setDefaultShowPointNumbers(nums);
        }
        if (match(ChartType.MACD)) {
            mMacdDea.setDefaultShowPointNumbers(nums);
            mMacdDif.setDefaultShowPointNumbers(nums);
            mMacdHistogram.setDefaultShowPointNumbers(nums);
        }
        if (match(ChartType.KDJ)) {
            mKdjK.setDefaultShowPointNumbers(nums);
            mKdjD.setDefaultShowPointNumbers(nums);
            mKdjJ.setDefaultShowPointNumbers(nums);
        }

        if (match(ChartType.RSI)) {
            skillR.setDefaultShowPointNumbers(nums);
            skillS.setDefaultShowPointNumbers(nums);
            skillI.setDefaultShowPointNumbers(nums);
        }

    }

    /**
     * Only the volume and MACD layers move here. The KDJ and RSI lines get their start index only
     * through setKDJData and setRSIData.
     */
    public void setDrawPointIndex(int rectIndex) {
        if (match(ChartType.TREND_VOLUME)) {
            mTrendTurnoverElement.setDrawPointIndex(rectIndex);
        }
        if (match(ChartType.MACD)) {
            mMacdDif.setDrawPointIndex(rectIndex);
            mMacdDea.setDrawPointIndex(rectIndex);
            mMacdHistogram.setDrawPointIndex(rectIndex);
        }
    }

    /**
     * ALL matches every type, and OTHERS matches none.
     */
    private boolean match(int type) {
        return mChartType == type || mChartType == ChartType.ALL;
    }

    public String getIndexType() {
        return indexType;
    }

    public void setIndexType(String indexType) {
        // The name is always stored. A result handler is made for it only when mCurveSet exists.
        this.indexType = indexType;
        if (mCurveSet != null) {
            mCurveSet.setIndexResultDataHandler(IndexResultDataHandlerFactory.Companion.create(indexType));
        }
    }

    public static int getChartTypeByIndexType(String indexType) {
        // Only MACD, KDJ and RSI map to their own types. VOL, null and any other name give OTHERS,
        // never TREND_VOLUME or ALL.
        if ("MACD".equals(indexType)) {
            return ChartType.MACD;
        } else if ("KDJ".equals(indexType)) {
            return ChartType.KDJ;
        } else if ("RSI".equals(indexType)) {
            return ChartType.RSI;
        } else {
            return ChartType.OTHERS;
        }
    }

    @Override
    public void setInjectionObject(InjectionObject obj) {
        // The parent gets the object first. Each layer built so far then gets the same object, and
        // layers this chart type never created are skipped.
        super.setInjectionObject(obj);
        if (mTrendTurnoverElement != null) {    // 交易量-普通直方图
            mTrendTurnoverElement.setInjectionObject(obj);
        }
        if (mMacdHistogram != null) {           // MACD-红色或绿色直方图
            mMacdHistogram.setInjectionObject(obj);
        }
        if (mMacdDea != null) {                 // MACD-DEA折线
            mMacdDea.setInjectionObject(obj);
        }
        if (mMacdDif != null) {                 // MACD-DIF折线
            mMacdDif.setInjectionObject(obj);
        }
        if (mKdjK != null) {                    // KDJ-K折线
            mKdjK.setInjectionObject(obj);
        }
        if (mKdjD != null) {                    // KDJ-D折线
            mKdjD.setInjectionObject(obj);
        }
        if (mKdjJ != null) {                    // KDJ-J折线
            mKdjJ.setInjectionObject(obj);
        }
        if (skillR != null) {                   // RSI-1线
            skillR.setInjectionObject(obj);
        }
        if (skillS != null) {                   // RSI-2线
            skillS.setInjectionObject(obj);
        }
        if (skillI != null) {                   // RSI-3线
            skillI.setInjectionObject(obj);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void changeIndexTypeAndCreateChartType(String indexType) {
        // 设置指标类型
        this.setIndexType(indexType);
        // 配置各类型图
        if (mMacdHistogram == null && TextUtils.equals(indexType, "MACD")) {
            // Layers are built only for the new name and only if missing, tested through the MACD
            // bars, the KDJ D line or the first RSI line. VOL builds nothing here and ends on
            // mCurveSet.
            createMACD();
        } else if (mKdjD == null && TextUtils.equals(indexType, "KDJ")) {
            createKDJ();
        } else if (skillR == null && TextUtils.equals(indexType, "RSI")) {
            createRSI();
        }
        // 切换
        mChartType = getChartTypeByIndexType(indexType);
        change(mChartType);
    }

}
