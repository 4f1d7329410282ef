/*
 * Draws a scrollable, zoomable window of bar rectangles for a chart layer. drawHistogramIndex is
 * the first visible data index and showHistogramNums is how many bars are visible. The pan and
 * pinch handlers change those two values and then call calculateData, which recomputes YMax/YMin
 * for the window, either through the injected calculation interface or from the bars' turnover
 * values, and reports the range to the coordinate listener. draw splits the coordinate width
 * evenly among the visible bars. It maps each bar's turnover (top) and downTurnover (bottom, or
 * zero in turnover mode) through YMin..YMax to pixel heights, then picks colour and style and
 * paints the rectangle. isZooming blocks panning while two fingers are scaling.
 */
package net.valvarex.quote.chart.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.valvarex.toolkit.log.LogUtils;

/**
 * isShow, YMin, YMax, paddingStart, paddingEnd, the coordinate sizes and the listeners used below
 * are inherited from BaseViewContainer or its ancestors.
 */
@SuppressWarnings("all")
public class Histogram extends BaseViewContainer {
    private Paint fillPaint = null;
    private boolean isFill = true; // 是否向上填充,默认填充柱体
    private boolean isRedStroke = true;// 向上是否划空心的红柱子线
    // 成交量需要 剔除向下成交
    private boolean isTurnover = false;

    /**
     * A copy-on-write list, so reading or iterating it never throws
     * ConcurrentModificationException while setDataList clears and refills it. Each write copies
     * the backing array.
     */
    private final List<HistogramBean> dataList = new CopyOnWriteArrayList<>(); // 柱状图的数据源
    /**
     * doMoving keeps it between 0 and dataList.size() - showHistogramNums + getMarginRightScale().
     */
    private int drawHistogramIndex = 0;// 滚动位置
    /**
     * zoomIn and zoomOut keep it between minHistogramNums and defaultShowHistogramNums.
     * setShowPointNumber and setDefaultShowPointNumbers set it without limits.
     */
    private int showHistogramNums = 2; // 展示的柱子数量
    private int minHistogramNums = 1;
    private int defaultShowHistogramNums = 2;
    /**
     * The gap on each side of a bar is pointWidth / spaceMultiple. For example, a 70 px slot with
     * 7.0 leaves 10 px per side and a 50 px wide bar.
     */
    private float spaceMultiple = 7.0f;

    /**
     * The three colours apply only in turnover mode, to beans whose colour was never set.
     * setColor(up, even, down) replaces all three.
     */
    private int upColor = Color.parseColor("#ff322e");
    private int downColor = Color.parseColor("#2eff2e");
    private int evenColor = Color.parseColor("#656565");
    private float space = 0; // 每个柱子的间距
    private float distance = 0;// 缩放柱子的距离
    // 线的宽度
    private float strokeWidth = -1;
    /**
     * An absolute data index under the midpoint of the two fingers, taken when the second finger
     * goes down. At -1, checkZoomCenterPoint fills it with the window end.
     */
    private int zoomHistogramIndex = -1; // 最后一个缩放点
    /**
     * Recomputed as coordinate width / showHistogramNums in draw and again in getRightBottomPoint.
     * getPxWidth exposes the latest value.
     */
    private float pointWidth = 0; // 每个柱子的宽度

    private boolean isZooming;// 正在缩放

    /**
     * Reused for every bar in draw. Values are pixel coordinates with y growing downward.
     */
    private final PointF leftTopPoint = new PointF(0, 0);
    private final PointF rightBottomPoint = new PointF(0, 0);
    /**
     * The last touch position of a pan. It is updated on every ACTION_MOVE, so each step measures
     * only the movement since the previous event.
     */
    private final PointF moveDownHistogramF = new PointF();

    /**
     * When true, draw skips bars whose turnover and downTurnover are both exactly zero.
     */
    private boolean skipZeroPoint = false;

    public Histogram() {
        super();
        initPaint();
    }

    private void initPaint() {
        // One Paint serves every bar. draw changes its colour, style and stroke width per bar and
        // restores the style after each rectangle.
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 开始绘制柱状图
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The elapsed time is logged in the finally block, so it is written even on the early
        // return or after an exception.
        long startDrawTime = System.currentTimeMillis();
        try {
            if (!isShow) return;
            checkParameter();

            // Each bar gets an equal slot. For example, 700 px across 70 bars gives pointWidth 10.
            pointWidth = getNewCoordinateWidth() / showHistogramNums;
            // Set after pointWidth because the automatic stroke width is derived from it.
            fillPaint.setStrokeWidth(getRealStrokeWidth());
            // i is the on-screen slot and drawIndex the data index. The loop ends early when the
            // window runs past the end of the data.
            for (int i = 0; i < showHistogramNums && drawHistogramIndex + i < dataList.size(); i++) {
                int drawIndex = drawHistogramIndex + i;
                HistogramBean histogramBean = dataList.get(drawIndex);
                if (skipZeroPoint && histogramBean.downTurnover == 0.0f && histogramBean.turnover == 0.0f) {
                    continue;
                }
                float[] leftTopF = getLeftTopPoint(i, histogramBean);// 柱体左上角
                float[] rightBottomF = getRightBottomPoint(i,
                        histogramBean);// 柱体右下角

                // 柱体左上角
                leftTopPoint.set(leftTopF[0], leftTopF[1]);
                // 柱体右下角:这个点也用来判断是昨收还是今开
                rightBottomPoint.set(rightBottomF[0], rightBottomF[1]);

                String klineEData = histogramBean.klineEData;
                try {
                    // When the first space-separated token of klineEData is not "-1" and
                    // IndexChecker asks for it, the bar is shrunk to a 2 px wide strip centred in
                    // its slot.
                    if (klineEData != null && !"-1".equals(klineEData.split(" ")[0])
                            && histogramBean.indexName != null
                            && IndexChecker.INSTANCE.needZoomOutHistogramRect(histogramBean.indexName)) {
                        // Both sides are trimmed equally, so the width becomes exactly 2. For
                        // example, left 10 and right 18 give offset 3, leaving 13..15.
                        float offset = ((rightBottomPoint.x - leftTopPoint.x) - 2.0f) / 2;
                        leftTopPoint.set(leftTopPoint.x + offset, leftTopPoint.y);
                        rightBottomPoint.set(rightBottomPoint.x - offset, rightBottomPoint.y);
                    }
                } catch (Exception e) {
                    // Only logged; the bar is still drawn with whatever rectangle it has at this
                    // point.
                    LogUtils.ERROR.e("Histogram", "缩小指定指标绘制范围异常，原因是：" + e, e);
                }

                // Zero counts as up, so flat bars take the up styling, including the hollow
                // outline when isRedStroke is set.
                boolean isUp = histogramBean.isUp >= 0.0;
                // In turnover mode, the bean's own colour wins when set. Otherwise the sign of
                // isUp picks upColor (>0), downColor (<0) or evenColor (0). The style leaves this
                // branch as FILL.
                if (isTurnover) {
                    if (histogramBean.isColorSetup()) {
                        fillPaint.setColor(histogramBean.getColor());
                        fillPaint.setStyle(isUp ? Paint.Style.STROKE : Paint.Style.FILL);
                    } else {
                        if ((histogramBean.isUp > 0.0)) {
                            fillPaint.setColor(upColor);
                        } else if (histogramBean.isUp < 0.0) {
                            fillPaint.setColor(downColor);
                        } else {
                            fillPaint.setColor(evenColor);
                        }
                    }
                    fillPaint.setStyle(Paint.Style.FILL);// 成交量下降永远都是实心
                } else {
                    // Outside turnover mode the bean colour is used directly, and isFill chooses
                    // between a solid bar and an outline.
                    fillPaint.setColor(histogramBean.getColor());
                    fillPaint.setStyle(isFill ? Paint.Style.FILL : Paint.Style.STROKE);
                }
                Paint.Style oldStyle = fillPaint.getStyle();
                // 向上不需要填充并且是红色
                if (isUp && isRedStroke) {
                    // Overrides both modes: any bar with isUp >= 0 becomes an outline while
                    // isRedStroke is on.
                    fillPaint.setStyle(Paint.Style.STROKE);
                }

                /**
                 * 根据线的宽度进行扩大
                 * 判断指标是否需要放大量柱绘制范围
                 **/
                try {
                    // Applies when the first token is "-1", turnover is non-zero, and
                    // needZoomInHistogramRect accepts the index. An extra rectangle, 2 px larger
                    // on every side and with a stroke 2 px wider, is drawn under the bar.
                    if (klineEData != null && "-1".equals(klineEData.split(" ")[0]) && histogramBean.turnover != 0.0f) {

                        if (IndexChecker.INSTANCE.needZoomInHistogramRect(histogramBean.indexName)) {
                            // 设置线的宽度
                            fillPaint.setStrokeWidth(getRealStrokeWidth() + 2.0f);
                            canvas.drawRect(leftTopPoint.x - 2.0f, leftTopPoint.y - 2.0f, rightBottomPoint.x + 2.0f, rightBottomPoint.y + 2.0f, fillPaint);
                            // Restores the normal stroke so the bar itself and later bars are
                            // unaffected.
                            fillPaint.setStrokeWidth(getRealStrokeWidth());
                        }
                    }
                } catch (Exception ignored) {
                }

                // disyF is top minus bottom in pixels, negative for a normal upward bar.
                float disyF = leftTopPoint.y - rightBottomPoint.y;
                float patch = 0.0f;
                // A sub-pixel bar has its top moved one pixel away from its bottom. For example,
                // top 49.6 and bottom 50 give disyF -0.4, patch -1, and a 1.4 px bar. A
                // zero-height bar gets no patch and stays invisible.
                if (Math.abs(disyF) < 1.0f && disyF != 0.0f) {
                    // 确保不会因为柱子太小而被画丢，给它补上一个1像素
                    patch = disyF > 0 ? 1 : -1;
                }

                // 画柱体
                canvas.drawRect(leftTopPoint.x, leftTopPoint.y + patch,
                        rightBottomPoint.x, rightBottomPoint.y, fillPaint);
                // Undoes the outline override so the next bar starts from the mode's style.
                fillPaint.setStyle(oldStyle);
            }
            // Reports the visible window start and count once all bars are drawn.
            notifyCoordinateChange(canvas);
        } catch (Exception ignored) {
        } finally {
            LogUtils.DEBUG.v("Histogram", "绘制柱状图耗时：" + (System.currentTimeMillis() - startDrawTime) + "ms");
        }
    }

    /**
     * 计算左上角坐标
     *
     * @param index        第几个柱体
     * @param histogramBean 实体类
     * @return 返回左上角坐标
     */
    private float[] getLeftTopPoint(int index, HistogramBean histogramBean) {
        try {
            // Also stores space in the shared field.
            space = pointWidth / spaceMultiple;
            // x is slot start + gap + paddingStart. y maps turnover linearly so YMax lands at 0
            // and YMin at getRealCoordinateHeight(). For example, YMin 0, YMax 100, height 200 and
            // turnover 25 give y = 0.75 * 200 = 150. If the slot index exceeds the list size, (0,
            // 0) is returned.
            if (dataList.size() - 1 >= index) {
                return new float[]{index * pointWidth + space + paddingStart,
                        (1.0f - (histogramBean.turnover - YMin) / (YMax - YMin)) * getRealCoordinateHeight()};
            }
        } catch (Exception ignored) {
            LogUtils.ERROR.i("Histogram", "getLeftTopPoint() ", ignored);
        }
        return new float[]{0, 0};
    }

    /**
     * 计算右下角坐标
     *
     * @param index        第几个柱子
     * @param histogramBean 实体类
     * @return 返回坐标
     */
    private float[] getRightBottomPoint(int index,
                                        HistogramBean histogramBean) {
        try {
            // Recomputes pointWidth and space itself rather than relying on draw's values.
            pointWidth = getNewCoordinateWidth() / showHistogramNums;
            space = pointWidth / spaceMultiple;
            // x is the next slot start minus the gap, so neighbouring bars sit 2 * space apart.
            // The bottom maps downTurnover the same way as the top, or 0 in turnover mode. With
            // YMin 0, that puts it at the full height.
            return new float[]{(index + 1) * pointWidth - space + paddingStart,
                    (1.0f - ((isTurnover ? 0 : histogramBean.downTurnover) - YMin) / (YMax - YMin))
                            * getRealCoordinateHeight()};
        } catch (Exception ignored) {
            LogUtils.ERROR.i("Histogram", "getRightBottomPoint() ", ignored);
        }
        return new float[]{0, 0};
    }

    private void notifyCoordinateChange(Canvas canvas) {
        notifyCoordinateChange(canvas, drawHistogramIndex, showHistogramNums);
    }

    /**
     * 滑动柱体
     */

    @Override
    public void move(MotionEvent event) {
        // Panning is ignored until ACTION_UP clears isZooming.
        if (isZooming)
            return;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveDownHistogramF.x = event.getX();
                moveDownHistogramF.y = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which advances the window toward later
                // data.
                float differenceX = moveDownHistogramF.x - event.getX();
                // One bar per 10 px of movement, at least one. For example, 35 px moves 3 bars.
                int pointUnit = Math.max(1, (int) Math.abs(differenceX) / 10);
                // The anchor is still reset below even when the step is under 5 px, so a drag that
                // moves less than 5 px per event never pans.
                if (Math.abs(differenceX) >= 5) {
                    move(differenceX, pointUnit);
                    // Refreshes the Y range for the new window.
                    calculateData();
                }
                moveDownHistogramF.x = event.getX();
                moveDownHistogramF.y = event.getY();
                break;
        }
    }

    @Override
    public void move(final float differenceX, final int pointUnit) {
        OnKlineAbHandicapChangeListener listener = null;
        // With a handicap listener available, the move goes through its move-state object, and
        // doMoving runs only when its callback reports last == 0. Without one, the window moves
        // directly.
        if (injectionObject != null)
            listener = injectionObject.getOnKlineAbHandicapChangeListener();
        if (listener != null) {
            listener.getMoveStateObject().doUpdateMovement(differenceX, paddingEnd, drawHistogramIndex, showHistogramNums,
                    dataList.size(), this, (last, left) -> {
                        if (last == 0)
                            doMoving(differenceX, pointUnit);
                    });
        } else {
            doMoving(differenceX, pointUnit);
        }
    }

    private void doMoving(float differenceX, int pointUnit) {
        // Negative movement steps back only while the index is above zero.
        if (differenceX > 0) {
            drawHistogramIndex += pointUnit;
        } else if (differenceX < 0) {
            if (drawHistogramIndex > 0)
                drawHistogramIndex -= pointUnit;
        }
        // The result is clamped to 0..size - show + margin. For example, size 100, show 60 and
        // margin 5 give a maximum of 45, so 44 + 3 becomes 45.
        int maxHistogramNums = dataList.size() - showHistogramNums + getMarginRightScale();
        drawHistogramIndex = Math.min(drawHistogramIndex, maxHistogramNums);
        drawHistogramIndex = Math.max(0, drawHistogramIndex);
    }

    /**
     * 放大缩小柱体
     */
    @Override
    public void zoom(MotionEvent event) {
        // After masking, ACTION_POINTER_1_DOWN equals ACTION_POINTER_DOWN, so any additional
        // finger going down starts a zoom.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_1_DOWN:// 第二根手指落下
                isZooming = true;
                zoomHistogramIndex = getZoomCenterHistogramIndex(event);
                distance = spacing(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // 当前手指数目 >= 2
                if (event.getPointerCount() >= 2) {
                    // distance is reset only when a step fires, so small changes accumulate until
                    // they reach 10 px.
                    float widthChange = spacing(event) - distance;
                    if (Math.abs(widthChange) >= 10) {
                        // One step per 10 px. For example, spreading 25 px calls zoomIn(2), which
                        // shows fewer, wider bars; pinching calls zoomOut.
                        int pointUnit = Math
                                .max((int) Math.abs(widthChange) / 10, 1);
                        distance = spacing(event);
                        if (widthChange < 0) {
                            zoomOut(pointUnit);
                        } else {
                            zoomIn(pointUnit);
                        }
                        calculateData();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only the final ACTION_UP clears the flag, so a finger lifted with
                // ACTION_POINTER_UP keeps panning blocked.
                isZooming = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void calculateData() {
        // The interface receives the window start and count and must return at least two values,
        // max then min. Otherwise the range is left unchanged.
        if (mZoomAndMoveCalculateInterface != null) {
            // 获取要修改的Y的最高点和最低点
            float[] maxMin = mZoomAndMoveCalculateInterface.onCalculateMaxMin(
                    drawHistogramIndex, showHistogramNums);
            if (maxMin != null && maxMin.length >= 2) {
                YMax = maxMin[0];
                // Turnover mode pins the minimum to 0 so bars grow from the baseline.
                YMin = isTurnover ? 0 : maxMin[1];
                if (mOnCoordinateChangeListener != null) {
                    mOnCoordinateChangeListener.onCoordinateChanged(YMax, YMin);
                }
            }
        } else {
            // The fallback scans only the visible window's turnover values; downTurnover is not
            // considered. If the window starts past the end of the data, nothing changes.
            int startIndex = drawHistogramIndex;
            int dataSize = dataList.size();
            int maxDataNums = drawHistogramIndex + showHistogramNums;
            if (dataSize > startIndex) {
                float min = dataList.get(startIndex).turnover;
                float max = dataList.get(startIndex).turnover;

                for (int i = startIndex + 1; i < maxDataNums && i < dataSize; i++) {
                    max = Math.max(dataList.get(i).turnover, max);
                    min = Math.min(dataList.get(i).turnover, min);
                }
                YMax = max;
                YMin = isTurnover ? 0 : min;
                if (mOnCoordinateChangeListener != null) {
                    mOnCoordinateChangeListener.onCoordinateChanged(YMax, YMin);
                }
            }
        }
    }

    @Override
    public void zoomIn(int pointUnit) {
        // Shrinks the count by scaleShowNumber and advances the start by scaleDrawIndex. It shifts
        // further when the window would end before the zoom centre, then clamps the count to the
        // minimum.
        if (showHistogramNums > minHistogramNums) {
            showHistogramNums -= scaleShowNumber(pointUnit);
            drawHistogramIndex += scaleDrawIndex(pointUnit);
            if (drawHistogramIndex + showHistogramNums < zoomHistogramIndex) {
                drawHistogramIndex += scaleShowNumber(pointUnit);
            }
            showHistogramNums = Math.max(showHistogramNums, minHistogramNums);
            checkZoomCenterPoint();

            // 起始位置不能越过缩放中心点
            drawHistogramIndex = drawHistogramIndex >= zoomHistogramIndex ? zoomHistogramIndex - 3 : drawHistogramIndex;
            drawHistogramIndex = Math.max(0, drawHistogramIndex);
        } else {
            showHistogramNums = minHistogramNums;
        }
    }

    @Override
    public void zoomOut(int pointUnit) {
        // Grows the count toward the default and moves the start back by scaleDrawIndex.
        if (showHistogramNums < defaultShowHistogramNums) {
            showHistogramNums += scaleShowNumber(pointUnit);
            drawHistogramIndex -= scaleDrawIndex(pointUnit);
            showHistogramNums = Math.min(showHistogramNums, defaultShowHistogramNums);
            // The start is capped at size - default - 1 and floored at 0. For example, 100 bars
            // with a default of 60 allow at most 39.
            drawHistogramIndex = Math.min(drawHistogramIndex, dataList.size()
                    - defaultShowHistogramNums - 1);
            drawHistogramIndex = Math.max(0, drawHistogramIndex);
        } else {
            showHistogramNums = defaultShowHistogramNums;
        }
    }

    private float spacing(MotionEvent event) {
        // The straight-line distance between pointers 0 and 1; the event must carry at least two
        // pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private int getZoomCenterHistogramIndex(MotionEvent event) {
        float x1 = Math.min(event.getX(0), event.getX(1));
        float x2 = Math.max(event.getX(0), event.getX(1));
        // Each finger's x is turned into a slot number. For example, width 600, 60 bars, and x 120
        // and 360 give slots 12 and 36. The midpoint is 24, plus drawHistogramIndex.
        int index1 = (int) (x1 * showHistogramNums / getNewCoordinateWidth());
        int index2 = (int) (x2 * showHistogramNums / getNewCoordinateWidth());
        int centerIndex = index1 + (index2 - index1) / 2;
        return centerIndex + drawHistogramIndex;
    }

    /*
     * 指定坐标系的高度
     */
    @Override
    public void setCoordinateHeight(float coordinateHeight) {
        super.setCoordinateHeight(coordinateHeight);
    }

    /**
     * 指定坐标系的宽度
     */
    @Override
    public void setCoordinateWidth(float coordinateWidth) {
        super.setCoordinateWidth(coordinateWidth);
    }

    public void setColor(int upColor, int evenColor, int downColor) {
        // The parameter order is up, even, down, not the field order.
        this.upColor = upColor;
        this.downColor = downColor;
        this.evenColor = evenColor;
    }

    public List<HistogramBean> getDataList() {
        // Returns the internal list itself, so changes made through it show up in the next draw.
        return dataList;
    }

    /**
     * 初始化数据源
     */
    public void setDataList(List<HistogramBean> dataList) {
        // Null is ignored and the old data stays. The scroll index and Y range are not reset, so
        // callers need calculateData afterwards.
        if (dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
        }
    }

    public boolean isFill() {
        return isFill;
    }

    public int getShowHistogramNums() {
        return showHistogramNums;
    }

    @Override
    public int getDrawPointIndex() {
        return drawHistogramIndex;
    }

    @Override
    public void setDrawPointIndex(int drawPointIndex) {
        // Not clamped here; doMoving and the zoom methods clamp it on their next call.
        this.drawHistogramIndex = drawPointIndex;
    }

    @Override
    public void setMinPointNumbers(int minPointNumbers) {
        this.minHistogramNums = minPointNumbers;
    }

    @Override
    public void setDefaultShowPointNumbers(int showPointNumbers) {
        // Also resets the visible count to the new default.
        this.defaultShowHistogramNums = showPointNumbers;
        this.showHistogramNums = showPointNumbers;
    }

    @Override
    public int getDefaultShowPointNumbers() {
        return defaultShowHistogramNums;
    }

    @Override
    public int getDataSize() {
        return dataList.size();
    }

    @Override
    public int getShowPointNums() {
        return showHistogramNums;
    }

    @Override
    public int getMinPointNumbers() {
        return minHistogramNums;
    }

    public void setFill(boolean isFill) {
        this.isFill = isFill;
    }

    public void setRedStroke(boolean isRedStroke) {
        this.isRedStroke = isRedStroke;
    }

    /**
     * 默认是 7 ，设置柱子的缝隙宽度，柱子宽度的倍数来算，
     * 它的值越小间距就越大，反之亦然。
     * 可以设置大于0的值，小于等于零设置无效
     */
    public void setSpaceMultiple(float spaceMultiple) {
        // 默认为7 ，介于我们不建议用户修改除以0或则负数的报错，在大于0的情况下设置数据有效
        this.spaceMultiple = spaceMultiple <= 0 ? 7.0f : spaceMultiple;
    }

    /**
     * 设置柱体画笔的宽度
     *
     * @param fitWidth 宽度 使用者自己适配
     */
    public void setStrokeWidth(float fitWidth) {
        // Passing -1 returns to the automatic width.
        this.strokeWidth = fitWidth;
    }

    private float getRealStrokeWidth() {
        // -1 means the width scales with pointWidth through getStrokeWidthScale.
        return strokeWidth == -1 ? getStrokeWidthScale(pointWidth) : strokeWidth;
    }

    @Override
    public float getPxWidth() {
        // 0 until the first draw or getRightBottomPoint computes it.
        return pointWidth;
    }

    @Override
    public void setShowPointNumber(int showPointNumber) {
        // Not clamped; the next zoom step brings it back within min and default.
        this.showHistogramNums = showPointNumber;
    }
    /**
     * 成交量模式
     * @param turnover
     */
    public void setTurnover(boolean turnover) {
        // Turnover mode puts bar bottoms at 0, forces YMin to 0, and colours unset beans by the
        // sign of isUp.
        this.isTurnover = turnover;
    }

    public void setDashPathEffect(boolean isDashPath) {
        if (isDashPath) {
            // Dashes of 5 px on and 5 px off, applied to every bar drawn with this paint.
            fillPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        } else {
            fillPaint.setPathEffect(null);
        }
    }

    public void setSkipZeroPoint(boolean skipZeroPoint) {
        this.skipZeroPoint = skipZeroPoint;
    }

    private void checkZoomCenterPoint() {
        // Falls back to the window end when no pinch has recorded a centre.
        if (zoomHistogramIndex == -1) {
            zoomHistogramIndex = drawHistogramIndex + showHistogramNums;
        }
    }

    /**
     * Holds one bar's values. Only the colour can change after construction, and GREEN, EVEN and
     * RED are the isUp values draw tells apart by sign.
     */
    public static class HistogramBean {
        public final static double GREEN = -1;
        public final static double EVEN = 0;
        public final static double RED = 1;

        private final double isUp;
        private final float turnover;
        private final float downTurnover;// 代表成交量的下方高度
        private int color;
        /**
         * Becomes true only through setColor. The six-argument constructor calls setColor, so only
         * beans made with the two-argument form report false.
         */
        private boolean isColorSetup = false;
        private String klineEData;
        private String indexName;

        /**
         * @param isUp -1-绿   0-平   1-红
         * @param turnover    从底部画到成交量的高度
         */
        public HistogramBean(double isUp, float turnover) {
            this.isUp = isUp;
            this.turnover = turnover;
            this.downTurnover = 0;
        }

        /**
         * klineEData and indexName drive the narrowing and widening cases in draw.
         */
        public HistogramBean(double isUp, int turnoverColor, float turnover, float downturnover, String klineEData, String indexName) {
            this.isUp = isUp;
            this.turnover = turnover;
            this.downTurnover = downturnover;
            this.setColor(turnoverColor);
            this.klineEData = klineEData;
            this.indexName = indexName;
        }

        public float getTurnover() {
            return turnover;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
            isColorSetup = true;
        }

        public boolean isColorSetup() {
            return isColorSetup;
        }
    }
}
