/*
 * Turns one technical-indicator result into drawable chart layers and keeps those layers in step
 * with the chart's scrolling, zooming and value range. The constructor pre-builds a pool of hidden
 * child layers of six kinds: spaced bars, gap-less bars, point markers, broken lines, text and
 * icons. setIndexData first hides and empties every pooled layer. It then gives each result column
 * to the next free layer of the matching kind, creating extra layers when a pool runs out. Most
 * setters and every gesture method write to this container and then to all children, so new layers
 * copy the current shared state through setup.
 */
package net.valvarex.quote.chart.layer;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import com.fx.plusplus.TechIndexLibHelper;

import net.valvarex.quote.chart.CUtils;
import net.valvarex.quote.chart.ChartConfig;
import net.valvarex.quote.chart.IndexCellBean;
import net.valvarex.quote.chart.IndexResult;
import net.valvarex.quote.chart.IndexResultDataHandler;
import net.valvarex.quote.chart.NewIndexMathTool;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.common.AppContext;
import net.valvarex.toolkit.log.LogUtils;

/**
 * <pre>
 *     desc   : 集合画线类
 * </pre>
 */
public class CurveSet extends BaseViewContainer implements TypeCheckProvider {

    private static final String TAG = "CurveSet";

    /** 缓冲数量 */
    private static final int CACHE_COUNT = 5;

    /** 极限缓冲数量 */
    private static final int MAX_CACHE_COUNT = CACHE_COUNT + 3;

    /** 最大柱状线数量 */
    private static final int MAX_STICK_LINE_COUNT = MAX_CACHE_COUNT;

    /**
     * Base stroke width; each layer multiplies it by the cell's thickness, so thickness 2 gives
     * 3.0.
     */
    private static final float LINE_WIDTH = 1.5F;
    /**
     * Shared immutable-size empty list handed to broken and text lines when they are reset, so a
     * reset never allocates for them.
     */
    private static final List<String> EMPTY_LIST = new ArrayList<>(0);
    /** 指标获取到的数据接口处理 */
    private IndexResultDataHandler indexResultDataHandler;
    /** 柱状画线 */
    private final SparseArray<Histogram> stickLineMap;
    /** 柱状画线2 */
    private final SparseArray<TraderLine> stickLineMap2;
    /** 点标画线 */
    private final SparseArray<PointLine> pointLineMap;
    /** 线条画线 */
    private final SparseArray<BrokenLine> brokenLineMap;
    /** 文字画线 */
    private final SparseArray<TextLine> textLineMap;
    /** 标记画线 */
    private final SparseArray<IconLine> iconMap;
    private final Context context;
    private BrokenLineHandler brokenLineHandler;
    private TypeCheckProvider typeCheckProvider;
    /** 固定文字画线 */
    private FixTextLine fixTextLine;
    /** 固定文字画线的处理接口 */
    private FixTextProvider fixTextProvider;
    private BitmapResourceProvider bitmapResourceProvider;
    /** 默认的显示点数 */
    private int defaultShowPointNumbers;
    /** 集合最小显示的数据量 */
    private int minPointNumbers = 30;
    /**
     * Remembered so layers created later by setup and the icon and point fallbacks see the current
     * value; 0 means no explicit value has been set.
     */
    private int showPointNumber;
    private int drawPointIndex;
    /**
     * -1 marks "never set", and setup then leaves a new child's own decimal setting untouched.
     */
    private int dec = -1;
    /** 缩放、拖动的计算数据接口 */
    private ZoomAndMoveCalculateInterface calculateInterface;
    private SpaceMultipleProvider spaceMultipleProvider;
    private DivideScaleHandler divideScaleHandler;

    /**
     * Pools start with five layers of each kind, every one added as a child and hidden by setup.
     * The SparseArray capacities are only size hints, and setIndexData adds more entries past five
     * when needed.
     */
    public CurveSet(Context context) {
        super();
        this.context = context;
        stickLineMap = new SparseArray<>(MAX_CACHE_COUNT);
        stickLineMap2 = new SparseArray<>(MAX_CACHE_COUNT);
        pointLineMap = new SparseArray<>(CACHE_COUNT);
        brokenLineMap = new SparseArray<>(MAX_CACHE_COUNT);
        textLineMap = new SparseArray<>(MAX_CACHE_COUNT);
        iconMap = new SparseArray<>(MAX_CACHE_COUNT);

        Histogram stickLine;
        TraderLine stickLine2;
        // Bars of both kinds are created and added as children before the other kinds.
        for (int i = 0; i < CACHE_COUNT; i++) {
            stickLine = createStickLine();
            stickLine2 = createStickLine2();
            stickLineMap.put(i, stickLine);
            stickLineMap2.put(i, stickLine2);
        }
        PointLine pointLine;
        BrokenLine brokenLine;
        IconLine drawIcon;
        TextLine textLine;
        for (int i = 0; i < CACHE_COUNT; i++) {
            pointLine = createPointLine();
            brokenLine = createBrokenLine();
            drawIcon = createIconLine();
            textLine = createTextLine();

            pointLineMap.put(i, pointLine);
            brokenLineMap.put(i, brokenLine);
            iconMap.put(i, drawIcon);
            textLineMap.put(i, textLine);
        }
    }

    /** 创建点的画线 */
    private PointLine createPointLine() {
        // Red is only a starting colour; setDrawPointData overwrites it from the cell's LColor
        // before the point is shown.
        PointLine line = new PointLine();
        line.setLineColor(Color.RED);
        line.setLineStrokeWidth(LINE_WIDTH);
        setup(line);
        addChildren(line);
        return line;
    }

    /** 创建曲线的画线 */
    private BrokenLine createBrokenLine() {
        BrokenLine line = new BrokenLine();
        line.setFill(false);
        line.setLineColor(parseColor("#d79e15"));
        setup(line);
        addChildren(line);
        return line;
    }

    /** 创建文字的画线 */
    private TextLine createTextLine() {
        TextLine line = new TextLine();
        line.setTextValue("");
        line.setLineStrokeWidth(LINE_WIDTH);
        setup(line);
        addChildren(line);
        return line;
    }

    /**
     * Created lazily by setIndexData only when a result carries text groups, and stored in the
     * field so later calls reuse the same instance.
     */
    private FixTextLine createFixTextLine() {
        fixTextLine = new FixTextLine(context);
        setup(fixTextLine);
        addChildren(fixTextLine);
        return fixTextLine;
    }

    /** 创建柱状画线 */
    private Histogram createStickLine() {
        Histogram line = new Histogram();
        line.setFill(true);
        // Up, even and down colours all start equal; setStickLineData replaces all three with the
        // single colour parsed from the cell.
        line.setColor(Color.RED, Color.RED, Color.RED);
        setup(line);
        addChildren(line);
        return line;
    }

    private TraderLine createStickLine2() {
        // Default up and even colours differ from the down colour, but setStickLineData2 later
        // sets all three to the cell's colour.
        TraderLine line = new TraderLine();
        line.setFill(true);
        line.setUpColor(Color.parseColor("#ffff00"));
        line.setEvenColor(Color.parseColor("#ffff00"));
        line.setDownColor(Color.parseColor("#0000ff"));
        setup(line);
        addChildren(line);
        return line;
    }

    /** 创建标记的画线 */
    private IconLine createIconLine() {
        IconLine line = new IconLine();
        line.setTextValue("");
        line.setLineStrokeWidth(LINE_WIDTH);
        setup(line);
        addChildren(line);
        return line;
    }

    /**
     * Copies this container's current shared state into a child that is just being added, so a
     * layer made halfway through setIndexData lines up with layers made earlier. It must run
     * before addChildren: getYMax and getYMin here aggregate over the visible children already
     * present, and the new layer itself starts hidden.
     */
    private void setup(BaseViewContainer vc) {
        if (vc != null) {
            if (calculateInterface != null) {
                vc.setZoomAndMoveCalculateInterface(calculateInterface);
            }
            // Skips the decimal setting while dec is still the -1 "unset" marker.
            if (dec != -1) {
                vc.setDec(dec);
            }
            vc.setYMax(getYMax());
            vc.setYMin(getYMin());
            vc.setMaxDataValue(getMaxDataValue());
            vc.setMinDataValue(getMinDataValue());
            vc.setDefaultShowPointNumbers(defaultShowPointNumbers);
            vc.setDrawPointIndex(drawPointIndex);
            // New layers start hidden; a layer is shown only when setIndexData assigns it data.
            vc.setShow(false);
            vc.setMinPointNumbers(minPointNumbers);
            vc.setShowPointNumber(showPointNumber);
            vc.setCalculateDataExtremum(isCalculateDataExtremum);
            vc.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        }
    }

    /**
     * Accepts "#", "0x" or "0X" prefixed colour text and normalises its length before parsing. A
     * null, empty or unparseable value, or one that still lacks "#", yields grey #666666; a parse
     * failure is also logged.
     */
    private int parseColor(String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                // Every occurrence of "0x" is replaced with "#", so "0x112233" becomes "#112233".
                if (value.startsWith("0x")) {
                    value = value.replace("0x", "#");
                } else if (value.startsWith("0X")) {
                    value = value.replace("0X", "#");
                }
                if (value.startsWith("#")) {
                    // A seven-digit value keeps only its last six digits: "#0112233" becomes
                    // "#112233".
                    if (value.length() == 8) {
                        value = "#" + value.substring(value.length() - "RRGGBB".length());
                    } else if (value.length() > "#aaRRGGBB".length()) {
                        // Over eight digits keeps the last eight as aaRRGGBB: "#00FF112233"
                        // becomes "#FF112233". Exactly six or eight digits pass through unchanged.
                        value = "#" + value.substring(value.length() - "aaRRGGBB".length());
                    }
                }
                if (value.startsWith("#")) {
                    return Color.parseColor(value);
                }
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "集合画线解析[" + value + "]失败，原因是：" + e, e);
        }
        return Color.parseColor("#666666");
    }

    @Override
    public void setShow(boolean show) {
        super.setShow(show);
    }

    @Override
    public void move(MotionEvent event) {
        // Order matters: the base container moves first, then every child, hidden ones included,
        // and only then is the listener told the new range. The zoom methods below use the same
        // order.
        super.move(event);
        final List<ViewContainer> children = getChildrenList();
        for (ViewContainer iChartLine : children) {
            iChartLine.move(event);
        }
        // Passes the YMax and YMin fields, not the visible-children aggregate that getYMax and
        // getYMin compute.
        if (mOnCoordinateChangeListener != null) {
            mOnCoordinateChangeListener.onCoordinateChanged(YMax, YMin);
        }
    }

    @Override
    public void move(float x, int startPoint) {
        super.move(x, startPoint);
        final List<ViewContainer> children = getChildrenList();
        for (ViewContainer iChartLine : children) {
            iChartLine.move(x, startPoint);
        }
        if (mOnCoordinateChangeListener != null) {
            mOnCoordinateChangeListener.onCoordinateChanged(YMax, YMin);
        }
    }

    @Override
    public void zoom(MotionEvent event) {
        super.zoom(event);
        final List<ViewContainer> children = getChildrenList();
        for (ViewContainer iChartLine : children) {
            iChartLine.zoom(event);
        }
        if (mOnCoordinateChangeListener != null) {
            mOnCoordinateChangeListener.onCoordinateChanged(YMax, YMin);
        }
    }

    @Override
    public void zoomIn(int num) {
        super.zoomIn(num);
        final List<ViewContainer> children = getChildrenList();
        for (ViewContainer iChartLine : children) {
            iChartLine.zoomIn(num);
        }
        if (mOnCoordinateChangeListener != null) {
            mOnCoordinateChangeListener.onCoordinateChanged(YMax, YMin);
        }
    }

    @Override
    public void zoomOut(int num) {
        super.zoomOut(num);
        final List<ViewContainer> children = getChildrenList();
        for (ViewContainer iChartLine : children) {
            iChartLine.zoomOut(num);
        }
        if (mOnCoordinateChangeListener != null) {
            mOnCoordinateChangeListener.onCoordinateChanged(YMax, YMin);
        }
    }

    @Override
    public void setYMax(float YMax) {
        // Pushes the same upper bound to all children, so every layer maps values to the same
        // vertical scale.
        super.setYMax(YMax);
        final List<ViewContainer> children = getChildrenList();
        for (ViewContainer iChartLine : children) {
            iChartLine.setYMax(YMax);
        }
    }

    @Override
    public void setYMin(float YMin) {
        super.setYMin(YMin);
        final List<ViewContainer> children = getChildrenList();

        for (ViewContainer iChartLine : children) {
            iChartLine.setYMin(YMin);
        }
    }

    @Override
    public float getYMax() {
        // Only visible children can widen the range. For example, own YMax 10, a visible child at
        // 12 and a hidden child at 50 give 12.
        float result = super.getYMax();
        final List<ViewContainer> children = getChildrenList();

        for (ViewContainer iChartLine : children) {
            if (iChartLine.isShow()) {
                result = Math.max(result, iChartLine.getYMax());
            }
        }

        return result;
    }

    @Override
    public float getYMin() {
        // Mirror of getYMax: the smallest of this container's YMin and the YMin of each visible
        // child.
        float result = super.getYMin();
        final List<ViewContainer> children = getChildrenList();

        for (ViewContainer iChartLine : children) {
            if (iChartLine.isShow()) {
                result = Math.min(result, iChartLine.getYMin());
            }
        }

        return result;
    }

    @Override
    public void setZoomAndMoveCalculateInterface(ZoomAndMoveCalculateInterface zoomAndmoveCalculateInterface) {
        super.setZoomAndMoveCalculateInterface(zoomAndmoveCalculateInterface);
        // Stored as well as forwarded, because setup needs it for children created after this
        // call.
        calculateInterface = zoomAndmoveCalculateInterface;
        final List<ViewContainer> children = getChildrenList();
        for (ViewContainer iChartLine : children) {
            iChartLine.setZoomAndMoveCalculateInterface(zoomAndmoveCalculateInterface);
        }
    }

    @Override
    public void setMinDataValue(float minDataValue) {
        super.setMinDataValue(minDataValue);
        final List<ViewContainer> children = getChildrenList();
        for (ViewContainer iChartLine : children) {
            iChartLine.setMinDataValue(minDataValue);
        }
    }

    @Override
    public void setMaxDataValue(float maxDataValue) {
        super.setMaxDataValue(maxDataValue);
        final List<ViewContainer> children = getChildrenList();
        for (ViewContainer iChartLine : children) {
            iChartLine.setMaxDataValue(maxDataValue);
        }
    }

    @Override
    public void setShowPointNumber(int showPointNumber) {
        super.setShowPointNumber(showPointNumber);
        // Kept in a field for setup and as the non-zero choice in the icon and point fallbacks.
        this.showPointNumber = showPointNumber;
        final List<ViewContainer> children = getChildrenList();
        for (ViewContainer iChartLine : children) {
            iChartLine.setShowPointNumber(showPointNumber);

        }
    }

    @Override
    public void setDec(int dec) {
        super.setDec(dec);
        // Storing the value clears the -1 "unset" marker, so later children receive it in setup.
        this.dec = dec;
        final List<ViewContainer> children = getChildrenList();
        for (ViewContainer iChartLine : children) {
            iChartLine.setDec(dec);
        }
    }

    @Override
    public void setDefaultShowPointNumbers(int defaultShowPointNumbers) {
        // Forwarded only to the six pooled maps, not to the fixed-text layer or the base
        // container. The field also feeds setup and the icon and point fallback when
        // showPointNumber is 0.
        this.defaultShowPointNumbers = defaultShowPointNumbers;
        setDefaultShowPointNumbers(
                stickLineMap, defaultShowPointNumbers);
        setDefaultShowPointNumbers(
                stickLineMap2, defaultShowPointNumbers);
        setDefaultShowPointNumbers(
                pointLineMap, defaultShowPointNumbers);
        setDefaultShowPointNumbers(
                brokenLineMap, defaultShowPointNumbers);
        setDefaultShowPointNumbers(
                iconMap, defaultShowPointNumbers);
        setDefaultShowPointNumbers(
                textLineMap, defaultShowPointNumbers);
    }

    private void setDefaultShowPointNumbers(SparseArray<? extends BaseViewContainer> stickLineMap, int defaultShowPointNumbers) {
        // Iterates over a key snapshot and skips null entries, so a sparse map with gaps is
        // handled.
        final int[] keys = CUtils.keys(stickLineMap);
        BaseViewContainer stickLine;
        for (int key : keys) {
            stickLine = stickLineMap.get(key);
            if (stickLine != null) {
                stickLine.setDefaultShowPointNumbers(defaultShowPointNumbers);
            }
        }
    }

    @Override
    public void calculateData() {
        // Hidden children are skipped, so only layers that received data in the last setIndexData
        // recompute.
        super.calculateData();
        final List<ViewContainer> children = getChildrenList();
        for (ViewContainer iChartLine : children) {
            if (iChartLine.isShow())
                iChartLine.calculateData();
        }
    }

    @Override
    public void setDrawPointIndex(int drawPointIndex) {
        // Stored here for getDrawPointIndex and setup, then pushed to each of the six pooled maps.
        this.drawPointIndex = drawPointIndex;
        setDrawPointIndex(
                stickLineMap, drawPointIndex);
        setDrawPointIndex(
                stickLineMap2, drawPointIndex);
        setDrawPointIndex(
                pointLineMap, drawPointIndex);
            setDrawPointIndex(
                brokenLineMap, drawPointIndex);
        setDrawPointIndex(
                iconMap, drawPointIndex);
        setDrawPointIndex(
                textLineMap, drawPointIndex);
    }

    @Override
    public int getDrawPointIndex() {
        return drawPointIndex;
    }

    private void setDrawPointIndex(SparseArray<? extends BaseViewContainer> stickLineMap, int drawPointIndex) {
        final int[] keys = CUtils.keys(stickLineMap);
        BaseViewContainer stickLine;
        for (int key : keys) {
            stickLine = stickLineMap.get(key);
            if (stickLine != null) {
                stickLine.setDrawPointIndex(drawPointIndex);
            }
        }
    }

    public void postInvalidate() {
        // Requests a redraw only through the coordinate listener; it does nothing if no listener
        // is set.
        if (mOnCoordinateChangeListener != null) {
            mOnCoordinateChangeListener.onCoordinateChanged(YMax, YMin);
        }
    }

    /**
     * 根据指标封装集合数据
     *
     * @param indexName 指标名字
     **/
    public void setIndexData(IndexResult result, String indexName) {
        try {

            // Column i of results pairs with cell i of lines; the two lists are matched by
            // position.
            final double[][] doubles = result.results;
            List<IndexCellBean> indexCellBeans = result.lines;

            // 封装文字
            if (!result.textIndexCellBeanGroups.isEmpty()) {
                // Text groups are handled before the null check below, so fixed text is shown or
                // hidden even when the line results are missing.
                if (fixTextLine == null) {
                    createFixTextLine();
                }
                fixTextLine.setShow(true);
                fixTextLine.setDataList(result.textIndexCellBeanGroups);
                if (fixTextProvider != null) {
                    fixTextLine.setFixTextType(fixTextProvider.getFixTextType(indexName));
                    fixTextProvider.handleFixTextMessage(indexName, this);
                }
            } else if (fixTextLine != null) {
                fixTextLine.setShow(false);
            }
            // With no result arrays or no cell list, the method returns before resetLines, so
            // layers from the previous indicator stay as they were.
            if (doubles == null || indexCellBeans == null) {
                return;
            }
            // Extra entries on either side are ignored: 4 result arrays and 3 cells draw 3
            // columns.
            int min = Math.min(doubles.length, indexCellBeans.size());

            // Hides and empties every pooled layer first, so a layer left unused by this indicator
            // does not keep drawing old data.
            resetLines();
            LogUtils.DEBUG.v(TAG, "当前指标："+indexName+", 画板数量："+min);
            // One counter per layer kind, so the k-th cell of a kind reuses the k-th pooled layer
            // of that kind. index2 counts spaced bars and index6 counts gap-less bars.
            int index1 = 0, index2 = 0, index3 = 0, index4 = 0, index5 = 0, index6 = 0;
            IndexCellBean indexCellBean;
            for (int i = 0; i < min; i++) {
                indexCellBean = indexCellBeans.get(i);
                // The branch order decides the type: a cell that reports more than one kind is
                // handled by the first matching test only.
                if (indexCellBean.doNotDrawLine()) {
                    LogUtils.DEBUG.v(TAG, "当前指标："+indexName+"，"+indexCellBean.LName+"不画，类型值："+indexCellBean.LType+"，类型值Ex："+indexCellBean.LTypeEx);
                } else if (indexCellBeans.get(i).isLine()) {
                    // Invalid values become 0 in the data list, while their positions go into the
                    // break list so the line can break there.
                    setBrokenLineData(indexCellBean, index1, transferDouble(doubles[i]), createBreakList(doubles[i]), indexName);
                    index1++;
                } else if (indexCellBeans.get(i).isStickLine()) {
                    // Bars that need spacing use the Histogram pool; the others use the gap-less
                    // TraderLine pool.
                    if (indexCellBean.isStickLineHasSpace()) {
                        setStickLineData(indexCellBean, index2, indexName);
                        index2++;
                    } else {
                        setStickLineData2(indexCellBean, index6);
                        index6++;
                    }
                } else if (indexCellBean.isText()) {
                    // Text lines are filled inline rather than in a helper, but they follow the
                    // same reuse-or-create rule as the other kinds.
                    TextLine textLine = textLineMap.get(index3);
                    if (textLine == null) {
                        textLine = createTextLine();
                        textLineMap.put(index3, textLine);
                    }
                    index3++;

                    textLine.setShow(true);
                    textLine.setDataList(transferDouble(doubles[i]));
                    // Text width always scales with thickness, so thickness 0 gives a zero stroke
                    // width.
                    textLine.setLineStrokeWidth(indexCellBean.getThick() * LINE_WIDTH);
                    textLine.setLineColor(parseColor(indexCellBean.LColor));
                    textLine.setTextValue(indexCellBean.EData);
                } else if (indexCellBean.isIcon()) {
                    setDrawIconData(indexCellBean, index4, doubles[i], indexName);
                    index4++;
                } else if (indexCellBean.isDrawPoint()) {
                    setDrawPointData(indexCellBean, index5, doubles[i]);
                    index5++;
                }
            }


        } catch (Exception e) {
            // Any exception stops the loop, so layers filled before the failure stay shown and
            // later ones stay hidden.
            LogUtils.ERROR.e(TAG, "当前指标："+indexName+"，绘制失败，原因是："+e, e);
        }
    }

    /** 封装线条的数据 */
    private void setBrokenLineData(IndexCellBean cellBean, int index, List<String> dataList, List<Integer> breakList, String indexKey) {
        // Reuses the pooled line at this index or creates and registers a new one, so pools grow
        // past five when needed.
        BrokenLine brokenLine = brokenLineMap.get(index);
        if (brokenLine == null) {
            brokenLine = createBrokenLine();
            brokenLineMap.put(index, brokenLine);
        }
        // The handler runs before width and colour are set, so the width and LColor lines below
        // override those two settings if the handler changed them.
        handleBrokenLineMessage(cellBean, brokenLine, indexKey);
        // Width changes only for thickness above 1; otherwise a reused line keeps the width it
        // already had.
        if (cellBean.getThick() > 1) {
            brokenLine.setLineStrokeWidth(cellBean.getThick() * LINE_WIDTH);
        }
        // The skip-zero setting is chosen per indicator key.
        brokenLine.setSkipZeroPoint(IndexChecker.INSTANCE.needSkipZeroPointIndex(indexKey));
        brokenLine.setDataList(dataList);
        brokenLine.setBreakIndex(breakList);
        brokenLine.setShow(true);
        // Colour is applied last, from the cell's LColor.
        brokenLine.setLineColor(parseColor(cellBean.LColor));
    }

    protected void handleBrokenLineMessage(IndexCellBean cellBean, BrokenLine brokenLine, String indexKey) {
        // Does nothing without a handler; subclasses may override this hook.
        if (brokenLineHandler != null) {
            brokenLineHandler.handleBrokenLineMessage(cellBean, brokenLine, indexKey);
        }
    }

    /** 设置点标记数据 */
    private void setDrawIconData(IndexCellBean cellBean, int index, double[] doubles, String indexKey) {
        // Same reuse-or-create rule as for broken lines, applied to the icon pool.
        IconLine iconLine = iconMap.get(index);
        if (iconLine == null) {
            iconLine = createIconLine();
            iconMap.put(index, iconLine);
        }
        handleIconLineMessage(cellBean, iconLine, indexKey);
        final List<String> dataList = transferDouble(doubles);
        iconLine.setShow(true);
        // Falls back to defaultShowPointNumbers when no explicit count has been set, e.g. 0 and 60
        // give 60.
        iconLine.setShowPointNumber(showPointNumber == 0 ? defaultShowPointNumbers : showPointNumber);
        // A provider result of -1 means no bitmap, and with no provider the result is always -1.
        // Otherwise the returned value is decoded as a drawable resource ID through the
        // application context's resources.
        if (getBitmapResource(iconLine, cellBean, indexKey) != -1) {
            iconLine.setBitmap(BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(), getBitmapResource(iconLine, cellBean, indexKey)));
        }
        iconLine.setDataList(dataList);
        iconLine.setLineStrokeWidth(cellBean.getThick() * LINE_WIDTH);
        iconLine.setCalculateDataExtremum(isCalculateDataExtremum);
        iconLine.setLineColor(parseColor(cellBean.LColor));
    }

    protected void handleIconLineMessage(IndexCellBean cellBean, IconLine iconLine, String indexKey) {
        // The icon hook uses bitmapResourceProvider, not brokenLineHandler, so icons are
        // customised only through that provider.
        if (bitmapResourceProvider != null) {
            bitmapResourceProvider.handleIconLineMessage(cellBean, iconLine, indexKey);
        }
    }

    /** 设置点的数据 */
    private void setDrawPointData(IndexCellBean cellBean, int index, double[] doubles) {
        // Same reuse-or-create rule, applied to the point pool.
        PointLine pointLine = pointLineMap.get(index);
        if (pointLine == null) {
            pointLine = createPointLine();
            pointLineMap.put(index, pointLine);
        }
        final List<String> dataList = transferDouble(doubles);
        pointLine.setShow(true);
        pointLine.setShowPointNumber(showPointNumber == 0 ? defaultShowPointNumbers : showPointNumber);
        pointLine.setDataList(dataList);
        // Points use twice the scaled width: thickness 2 gives 2 × 2 × 1.5 = 6.
        pointLine.setLineStrokeWidth(cellBean.getThick() * 2 * LINE_WIDTH);
        // LType is parsed to an int; only the second draw-point type is drawn as dashes, and any
        // other value, including unparseable text, is drawn as circles.
        pointLine.setPointType(NumberUtils.toInt(cellBean.LType) == TechIndexLibHelper.EIDSDrawPoint2 ? PointLine.PointType.DASH : PointLine.PointType.CIRCLE);
        pointLine.setCalculateDataExtremum(isCalculateDataExtremum);
        pointLine.setLineColor(parseColor(cellBean.LColor));
        // The divide-scale hook is keyed by the cell's own indexName, not by the indexName passed
        // to setIndexData.
        setPointLineDivideScale(pointLine, cellBean.indexName);
    }

    private void setPointLineDivideScale(PointLine pl, String indexKey) {
        // Does nothing without a handler.
        if (divideScaleHandler != null) {
            divideScaleHandler.handlePointLineDivideScale(pl, indexKey);
        }
    }

    protected int getBitmapResource(IconLine il, IndexCellBean cellBean, String indexKey) {
        // -1 means "no bitmap" to setDrawIconData.
        if (bitmapResourceProvider != null) {
            return bitmapResourceProvider.getBitmapResource(il, cellBean, indexKey);
        }
        return -1;
    }

    /** 封装柱形数据 */
    private void setStickLineData(IndexCellBean cellBean, int index, String indexKey) {
        // Spaced bars take from the Histogram pool.
        Histogram stickLine = stickLineMap.get(index);
        if (stickLine == null) {
            stickLine = createStickLine();
            stickLineMap.put(index, stickLine);
        }
        int color = parseColor(cellBean.LColor);
        // The handler runs before colour, fill and spacing, so those settings override it if it
        // changed them.
        handleHistogramMessage(cellBean, stickLine, indexKey);
        stickLine.setColor(color, color, color);
        stickLine.setShow(true);
        stickLine.setFill(cellBean.isStickLineFill());

        try {
            // Spacing comes from the provider, keyed by indicator name and the first style flag.
            // If that throws, for example because no provider is set, the catch below supplies a
            // default.
            stickLine.setSpaceMultiple(getSpaceMultipleBy(cellBean.indexName, cellBean.handleStyleData()[0]));
        } catch (Exception e) {
            // Fallback spacing is 2 for thick bars and 0 for all others.
            if (cellBean.isThickStickLine()) {
                stickLine.setSpaceMultiple(2F);
            } else {
                stickLine.setSpaceMultiple(0F);
            }
        }
        stickLine.setDashPathEffect(cellBean.isStickLineDash());
        stickLine.setTurnover(cellBean.isStickLineVol());
        stickLine.setDataList(createHistogramData(cellBean, color));
    }


    private float getSpaceMultipleBy(String key, String flag) {
        // Throwing here is how a missing provider reaches the default-spacing branch in
        // setStickLineData.
        if (spaceMultipleProvider == null) {
            throw new IllegalStateException("指标[" + key + "]不需要特殊设置间隙。");
        }
        return spaceMultipleProvider.getSpaceMultipleBy(key, flag);
    }

    protected void handleHistogramMessage(IndexCellBean cellBean, Histogram histogram, String indexKey) {
        // Bar customisation shares brokenLineHandler with broken lines; with no handler this does
        // nothing.
        if (brokenLineHandler != null) {
            brokenLineHandler.handleHistogramMessage(cellBean, histogram, indexKey);
        }
    }

    /** 封装柱形数据, 无间隙 */
    private void setStickLineData2(IndexCellBean cellBean, int index) {
        // Gap-less bars take from the TraderLine pool; no handler is applied to them.
        TraderLine stickLine = stickLineMap2.get(index);
        if (stickLine == null) {
            stickLine = createStickLine2();
            stickLineMap2.put(index, stickLine);
        }
        // One parsed colour is used for the up, even and down states, so direction never changes
        // the bar colour.
        int color = parseColor(cellBean.LColor);
        stickLine.setShow(true);
        stickLine.setColor(color, color, color);
        stickLine.setDashPathEffect(cellBean.isStickLineDash());
        stickLine.setFill(cellBean.isStickLineFill());
        stickLine.setDataList(createTraderLineCandleData(cellBean));
    }

    private List<Histogram.HistogramBean> createHistogramData(IndexCellBean cellBean, int defaultColor) {
        // Without values1, an empty list is returned and the bar draws nothing.
        final double[] values1 = cellBean.values1;
        List<Histogram.HistogramBean> data;
        if (values1 != null) {
            final int length = values1.length;
            final double[] values2 = cellBean.values2;
            boolean openFromValues2;
            // ValueNum below 2, or unparseable, means one series: each bar spans from 0 to
            // values1[i]. With 2 or more, values2 supplies the other end.
            final int vn = NumberUtils.toInt(cellBean.ValueNum);
            if (vn < 2) {
                openFromValues2 = false;
            } else {
                openFromValues2 = true;
            }
            data = new ArrayList<>(length);
            double openValue, closeValue;
            int color;
            double isUp;
            int index;
            int[] customColors = null;
            double[] customIsUps = null;

            // 如果是成交量指标的话，判断是否需要处理颜色，且只使用第一组数值
            if (cellBean.isStickLineVol()) {
                // Volume bars take colours and directions from the candle connector when one
                // exists, and always use one series.
                ICandleLineConnector connector = ChartConfig.INSTANCE.getCandleConnector().get();
                if (connector != null) {
                    ICandleLineConnector.Connector con = connector.getConnector();
                    if (con != null) {
                        customIsUps = con.isUps;
                        customColors = con.colors;
                    }
                }
                openFromValues2 = false;
            }
            // Bars before any custom entry use direction -1 and the default colour.
            isUp = -1;
            color = defaultColor;
            for (index = 0; index < length; index++) {
                // 判断和处理值
                closeValue = values1[index];
                // With a data handler, its checkValue decides what invalid values become; without
                // one, anything at or above INVALID_VALUE becomes 0.
                if (indexResultDataHandler != null) {
                    if (openFromValues2) {
                        openValue = indexResultDataHandler.checkValue(values2[index]);
                    } else {
                        openValue = 0;
                    }
                    closeValue = indexResultDataHandler.checkValue(closeValue);
                } else {
                    if (openFromValues2) {
                        openValue = values2[index];
                        if (openValue >= NewIndexMathTool.INVALID_VALUE) {
                            openValue = 0;
                        }
                    } else {
                        openValue = 0;
                    }
                    if (closeValue >= NewIndexMathTool.INVALID_VALUE) {
                        closeValue = 0;
                    }
                }
                // 处理颜色
                if (customColors != null && index < customColors.length) {
                    // The colour persists past the end of a shorter custom array. With 3 colours
                    // for 5 bars, bars 4 and 5 reuse the third colour. Direction works the same
                    // way.
                    color = customColors[index];
                }
                // 处理方向
                if (customIsUps != null && index < customIsUps.length) {
                    isUp = customIsUps[index];
                }

                // The top is the larger end and the bottom the smaller: close 5 and open 8 give a
                // bar from 5 to 8.
                data.add(new Histogram.HistogramBean(isUp, color, (float) Math.max(closeValue, openValue), (float) Math.min(closeValue, openValue),
                        cellBean.EData, cellBean.indexName));
            }
        } else {
            data = new ArrayList<>(0);
        }
        return data;
    }

    private List<TraderLine.CandleLineBean> createTraderLineCandleData(IndexCellBean cellBean) {
        List<TraderLine.CandleLineBean> data;
        // Needs at least two series and both arrays; otherwise the bar list is empty.
        final int vn = NumberUtils.toInt(cellBean.ValueNum);
        if (vn < 2) {
            data = new ArrayList<>(0);
        } else if (cellBean.values1 == null || cellBean.values2 == null) {
            data = new ArrayList<>(0);
        } else {
            final double[] values1 = cellBean.values1;
            final double[] values2 = cellBean.values2;
            // The shorter array sets the bar count, so no index goes past either array.
            final int length = Math.min(values1.length, values2.length);
            data = new ArrayList<>(length);
            double closeValue, openValue;
            TraderLine.CandleLineBean bean;
            for (int index = 0; index < length; index++) {
                closeValue = values1[index];
                openValue = values2[index];
                bean = new TraderLine.CandleLineBean();

                // 无效值时不画
                if (closeValue >= NewIndexMathTool.INVALID_VALUE || openValue >= NewIndexMathTool.INVALID_VALUE) {
                    // An invalid value at either end gives an all-zero bean, which keeps the bar's
                    // position in the list without drawing a bar.
                    bean.setClosePrice(0f);
                    bean.setOpenPrice(0f);
                    bean.setHeightPrice(0f);
                    bean.setLowPrice(0f);
                } else {
                    // 如果开盘等于收盘, 则适当加一点高度
                    if (closeValue == openValue) {
                        // Equal ends are stretched by 1/500 of the value: 100 and 100 become a bar
                        // from 100 to 100.2. A value of 0 stays flat.
                        closeValue += closeValue / 500;
                    }
                    float heightPrice, lowPrice;
                    heightPrice = (float) Math.max(closeValue, openValue);
                    lowPrice = (float) Math.min(closeValue, openValue);

                    // Close and high both take the larger end, and open and low the smaller, so
                    // each bean has close ≥ open and spans exactly the bar.
                    bean.setClosePrice(heightPrice);
                    bean.setHeightPrice(heightPrice);
                    bean.setOpenPrice(lowPrice);
                    bean.setLowPrice(lowPrice);
                }

                data.add(bean);
            }
        }
        return data;
    }

    /** 清除数据 */
    private void resetLines() {
        // Runs once at the start of each setIndexData so every pooled layer starts hidden and
        // empty.
        resetLine(brokenLineMap);
        resetLine(pointLineMap);
        resetLine(textLineMap);
        resetLine(iconMap);
        resetLine(stickLineMap);
        resetLine(stickLineMap2);
    }

    private void resetLine(SparseArray<? extends ViewContainer> stickLineMap) {
        // Sets an empty list only for the layer types tested below, then hides every non-null
        // layer.
        final int[] keys = CUtils.keys(stickLineMap);
        ViewContainer text;
        for (int key : keys) {
            text = stickLineMap.get(key);
            if (text != null) {
                if (text instanceof BrokenLine) {
                    ((BrokenLine) text).setDataList(EMPTY_LIST);
                } else if (text instanceof TextLine) {
                    ((TextLine) text).setDataList(EMPTY_LIST);
                } else if (text instanceof Histogram) {
                    ((Histogram) text).setDataList(new ArrayList<Histogram.HistogramBean>(0));
                } else if (text instanceof CandleLine) {
                    ((CandleLine) text).setDataList(new ArrayList<>(0));
                }
                // Hiding also removes the layer from the getYMax and getYMin aggregation and from
                // calculateData.
                text.setShow(false);
            }
        }
    }

    @Override
    public int getDefaultShowPointNumbers() {
        return defaultShowPointNumbers;
    }

    /** 转换成指定的集合结构，无效值记为0 */
    public List<String> transferDouble(double[] list) {
        // Invalid entries become "0.0" so positions stay aligned with the source array: [1,
        // INVALID, 3] gives "1.0", "0.0", "3.0".
        final List<String> dataList = new ArrayList<>(list.length);
        for (double d : list) {
            // Any value at or above INVALID_VALUE counts as invalid.
            if (d >= NewIndexMathTool.INVALID_VALUE) {
                d = 0;
            }
            dataList.add(String.valueOf(d));
        }
        return dataList;
    }

    private List<Integer> createBreakList(double[] values) {
        // Collects the positions of invalid values: [1, INVALID, 3] gives [1].
        List<Integer> list = new ArrayList<>(values.length);
        // 记录无效值所在的断点位置
        for (int i = 0, length = values.length; i < length; i++) {
            if (values[i] >= NewIndexMathTool.INVALID_VALUE) {
                list.add(i);
            }
        }
        // Returns null rather than an empty list when nothing is invalid.
        return list.isEmpty() ? null : list;
    }

    @Override
    public void setMinPointNumbers(int minPointNumbers) {
        // Stored for setup and getMinPointNumbers, then sent to every child.
        this.minPointNumbers = minPointNumbers;
        final List<ViewContainer> children = getChildrenList();
        for (ViewContainer iChartLine : children) {
            iChartLine.setMinPointNumbers(minPointNumbers);
        }
    }

    @Override
    public void setCalculateDataExtremum(boolean calculateDataExtremum) {
        super.setCalculateDataExtremum(calculateDataExtremum);
        final List<ViewContainer> children = getChildrenList();
        for (ViewContainer iChartLine : children) {
            iChartLine.setCalculateDataExtremum(calculateDataExtremum);
        }
    }

    @Override
    public int getDataSize() {
        return 0;
    }

    @Override
    public void setInjectionObject(InjectionObject injectionObject) {
        // Forwarded to all children so every layer shares the same injected object.
        super.setInjectionObject(injectionObject);
        final List<ViewContainer> children = getChildrenList();
        for (ViewContainer iChartLine : children) {
            iChartLine.setInjectionObject(injectionObject);
        }
    }

    @Override
    public int getShowPointNums() {
        return showPointNumber;
    }

    @Override
    public int getMinPointNumbers() {
        return minPointNumbers;
    }

    public void setFixTextLineShowCurrentIndex(int index) {
        // Does nothing until setIndexData has created the fixed-text layer.
        if (fixTextLine != null) {
            fixTextLine.setCurrentIndex(index);
        }
    }

    public void setSpaceMultipleProvider(SpaceMultipleProvider spaceMultipleProvider) {
        this.spaceMultipleProvider = spaceMultipleProvider;
    }

    public void setDivideScaleHandler(DivideScaleHandler divideScaleHandler) {
        this.divideScaleHandler = divideScaleHandler;
    }

    public void setBitmapResourceProvider(BitmapResourceProvider bitmapResourceProvider) {
        this.bitmapResourceProvider = bitmapResourceProvider;
    }

    public void setTypeCheckProvider(TypeCheckProvider typeCheckProvider) {
        this.typeCheckProvider = typeCheckProvider;
    }

    @Override
    public final boolean isFrontOfKlineBy(String indexKey) {
        // Delegates to the provider when one is set; otherwise the answer is false.
        if (typeCheckProvider != null) {
            return typeCheckProvider.isFrontOfKlineBy(indexKey);
        }
        return false;
    }

    public void setBrokenLineHandler(BrokenLineHandler brokenLineHandler) {
        this.brokenLineHandler = brokenLineHandler;
    }

    public void setIndexResultDataHandler(IndexResultDataHandler indexResultDataHandler) {
        this.indexResultDataHandler = indexResultDataHandler;
    }

    public void setFixTextProvider(FixTextProvider fixTextProvider) {
        this.fixTextProvider = fixTextProvider;
    }
}
