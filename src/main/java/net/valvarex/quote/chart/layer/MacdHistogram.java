/*
 * Draws a MACD histogram as vertical bars over a scrollable, zoomable window of MacdBean values,
 * and turns touch gestures into changes of that window. draw() divides the coordinate width into
 * showHistogramNums slots and, for each visible item, draws a thick line from the mid-height zero
 * axis up for positive values or down for negative ones, coloured by sign. move() and zoom()
 * change drawHistogramIndex (first visible item) and showHistogramNums (visible count), then call
 * calculateData() to refresh YMax/YMin and notify the coordinate listener. A horizontal step can
 * be handed to the movement object from the injected listener, whose callback decides whether the
 * plain scroll runs.
 */
package net.valvarex.quote.chart.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.valvarex.quote.chart.CUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * MACD柱状图绘制类
 */

public class MacdHistogram extends BaseViewContainer {
    /**
     * Reused for every bar in draw, so no point objects are allocated per frame.
     */
    private final PointF leftTopPoint = new PointF(0, 0);
    private final PointF rightBottomPoint = new PointF(0, 0);
    private Paint fillPaint = null;
    private boolean isFill = true;
    /**
     * Copy-on-write list, so setDataList can clear and refill it while draw or calculateData
     * iterate without a ConcurrentModificationException.
     */
    private final List<MacdBean> dataList = new CopyOnWriteArrayList<>();
    /**
     * Index in dataList of the leftmost visible bar; doMoving keeps it between 0 and size -
     * showHistogramNums + getMarginRightScale().
     */
    private int drawHistogramIndex = 0;
    /**
     * Number of bar slots across the width and divisor for pointWidth; zoomIn keeps it at or above
     * minHistogramNums and zoomOut at or below defaultShowHistogramNums.
     */
    private int showHistogramNums = 2;
    private int minHistogramNums = 1;
    private int defaultShowHistogramNums = 2;
    private int upColor = Color.parseColor("#ff322e");
    private int downColor = Color.parseColor("#2eff2e");
    private int evenColor = Color.parseColor("#656565");
    /**
     * Finger spacing at the last applied zoom step; each MOVE measures its change against this
     * value.
     */
    private float distance = 0;
    /**
     * Data index under the centre of the pinch; -1 until the first pinch, and checkZoomCenterPoint
     * fills it in if still unset.
     */
    private int zoomHistogramIndex = -1;
    /**
     * Set when a second finger lands and cleared on ACTION_UP, so move() ignores drags for the
     * whole pinch.
     */
    private boolean isZooming = false;
    /**
     * Pixel width of one bar slot, recomputed on every draw and returned by getPxWidth.
     */
    private float pointWidth = 0;
    /**
     * Last touch position; reset after every MOVE so difX is the per-event delta, not the distance
     * from the press.
     */
    private final PointF moveDownHistogramF = new PointF();

    public MacdHistogram() {
        initPaint();
    }

    private void initPaint() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(CUtils.dp2px(1));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        try {
            if (isShow) {
                /*
                 * 检查参数
                 */
                checkParameter();

                /*
                 * 计算柱宽
                 */
                pointWidth = getNewCoordinateWidth() / showHistogramNums;

                // Stroke width follows slot width so the line reads as a bar; e.g. width 600 with
                // 60 visible gives pointWidth 10.
                fillPaint.setStrokeWidth(getStrokeWidthScale(pointWidth));

                int size = dataList.size();
                // i is the slot position and dataIndex the data position; slots past the end of
                // the data stay empty.
                for (int i = 0; i < showHistogramNums && i < size; i++) {
                    int dataIndex = drawHistogramIndex + i;
                    if (dataIndex < size) {
                        MacdBean bloBean = dataList.get(dataIndex);

                        // Both ends share the slot's centre x, and one of them always sits on the
                        // zero axis.
                        float[] localF = getLeftTopPoint(i, bloBean);
                        float[] rightF = getRightBottomPoint(i, bloBean);
                        leftTopPoint.set(localF[0], localF[1]);
                        rightBottomPoint.set(rightF[0], rightF[1]);
                        // Sign of the value picks the colour: above zero up colour, below zero
                        // down colour, exactly zero even colour.
                        if (bloBean.getMacd() > 0) {
                            fillPaint.setColor(upColor);
                        } else if (bloBean.getMacd() < 0) {
                            fillPaint.setColor(downColor);
                        } else {
                            fillPaint.setColor(evenColor);
                        }

                        // Bar is drawn as a line, so its visible width comes from the stroke
                        // width, not from the two points.
                        canvas.drawLine(leftTopPoint.x, leftTopPoint.y, rightBottomPoint.x, rightBottomPoint.y, fillPaint);
                    }
                }
                notifyCoordinateChange(canvas);
            }
        } catch (Exception e) {
            // Any drawing error is logged and the rest of this frame is skipped instead of being
            // rethrown.
            LogUtils.ERROR.d("MacdHistogram", "\u7ed8\u5236MACD\u67f1\u72b6\u56fe\u5f02\u5e38\uff0c\u539f\u56e0\u662f\uff1a" + e, e);
        }
    }

    /*
     * 计算左上角点
     */
    private float[] getLeftTopPoint(int i, MacdBean bloBean) {
        // x is the centre of slot i: paddingStart 0, pointWidth 10, i 3 gives 35. y starts on the
        // mid-height zero axis.
        if (dataList.size() - 1 < i) {
            return new float[]{0, 0};
        }
        float xPosition = paddingStart + i * pointWidth + pointWidth / 2;
        float yPosition = coordinateHeight / 2;
        if (bloBean.getMacd() > 0) {
            // Positive values rise above the axis: YMax 2, macd 1, height 200 gives (1 - 0.5) *
            // 100 = 50, and macd equal to YMax reaches y 0.
            yPosition = (1 - bloBean.getMacd() / YMax) * coordinateHeight / 2;
        }
        return new float[]{xPosition, yPosition};
    }

    /*
     * 计算右下角点
     */
    private float[] getRightBottomPoint(int i, MacdBean bloBean) {
        // Same slot-width formula as in draw, so both bar ends use the same x.
        pointWidth = getNewCoordinateWidth() / showHistogramNums;
        float xPosition = paddingStart + i * pointWidth + pointWidth / 2;
        float yPosition = coordinateHeight / 2;
        if (bloBean.getMacd() < 0) {
            // Negative values fall below the axis on the same YMax scale: macd -1, YMax 2, height
            // 200 gives 1.5 * 100 = 150.
            yPosition = (1 - bloBean.getMacd() / YMax) * coordinateHeight / 2;
        }
        return new float[]{xPosition, yPosition};
    }


    private void notifyCoordinateChange(Canvas canvas) {
        notifyCoordinateChange(canvas, drawHistogramIndex, showHistogramNums);
    }

    /**
     * 处理点击，左右滑动
     *
     * @param event 事件
     */
    @Override
    public void move(MotionEvent event) {
        // Blocks scrolling while a pinch is in progress.
        if (isZooming) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveDownHistogramF.x = event.getX();
                moveDownHistogramF.y = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which moves the window toward later data.
                float difX = moveDownHistogramF.x - event.getX();
                // 计算移动的量
                int moveScale = Math.max(1, (int) Math.abs(difX) / 10);
                // 只有大于等于瞬时5个像素才证明是真正的移动
                if (Math.abs(difX) >= 5) {
                    // Step size is one item per 10 px, at least 1: difX 37 moves 3 items and difX
                    // 7 moves 1.
                    move(difX, moveScale);
                    calculateData();
                }
                // Reference resets even when the move was under 5 px, so each event is judged only
                // on its own motion.
                moveDownHistogramF.x = event.getX();
                moveDownHistogramF.y = event.getY();
                break;
        }
    }

    @Override
    public void move(float difX, int sidingDiffScale) {
        // With a listener the movement object decides; doMoving runs only when its callback
        // reports touchStyle 0, and any other value drops the step.
        OnKlineAbHandicapChangeListener onKlineAbHandicapChangeListener = null;
        if (injectionObject != null) {
            onKlineAbHandicapChangeListener = injectionObject.getOnKlineAbHandicapChangeListener();
        }
        if (onKlineAbHandicapChangeListener != null) {
            CalculateAbHandicapMovement calculateAbHandicapMovement = onKlineAbHandicapChangeListener.getMoveStateObject();
            calculateAbHandicapMovement.doUpdateMovement(difX, paddingEnd, drawHistogramIndex, showHistogramNums, dataList.size(), this, (touchStyle, extraData) -> {
                switch (touchStyle) {
                    case 0:
                        doMoving(difX, sidingDiffScale);
                        break;
                    case -1:
                        break;
                    default:
                        break;
                }
            });
        } else {
            // Without an injected listener, every step scrolls directly.
            doMoving(difX, sidingDiffScale);
        }
    }

    private void doMoving(float difX, int sidingDiffScale) {
        // Positive difX advances by the step; negative moves back only while the start index is
        // above 0.
        if (difX > 0) {
            drawHistogramIndex += sidingDiffScale;
        } else if (difX < 0) {
            if (drawHistogramIndex > 0) {
                drawHistogramIndex -= sidingDiffScale;
            }
        }
        // Window may run past the last item by getMarginRightScale() slots: size 100, 60 shown,
        // margin 5 gives a maximum start of 45.
        int maxDrawIndex = dataList.size() - showHistogramNums + getMarginRightScale();
        drawHistogramIndex = Math.min(drawHistogramIndex, maxDrawIndex);
        // Lower clamp comes last, so short or empty data, where the upper bound is negative, still
        // ends at 0.
        drawHistogramIndex = Math.max(drawHistogramIndex, 0);
    }


    /**
     * 手势放大缩小
     *
     * @param event 事件
     */
    @Override
    public void zoom(MotionEvent event) {
        // Masking drops the pointer-index bits, so pointer down or up of any finger matches.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                isZooming = true;
                // Centre index and starting spacing are captured once, when the second finger
                // lands.
                zoomHistogramIndex = getZoomCenterHistogramIndex(event);
                distance = spacing(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // spacing() reads pointer 1, so a MOVE with one finger is ignored.
                if (event.getPointerCount() < 2) {
                    break;
                }
                float difference = spacing(event) - distance;
                // 只有大于瞬时10个像素才证明是真正的缩放
                if (Math.abs(difference) >= 10) {
                    // One zoom step per 10 px of spread: difference -25 gives scale 2 and
                    // zoomOut(2).
                    int scale = Math.max((int) Math.abs(difference) / 10, 1);
                    // Re-basing the spacing makes each step count only the new spread.
                    distance = spacing(event);
                    // 缩小
                    if (difference < 0) {
                        zoomOut(scale);
                    } else {//放大
                        zoomIn(scale);
                    }
                    calculateData();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Cleared only when the last finger lifts, so a lone finger left after a pinch
                // does not scroll.
                isZooming = false;
                break;
        }
    }

    @Override
    public void calculateData() {
        // Without isCalculateDataExtremum, YMax/YMin keep their current values but the listener is
        // still notified.
        if (isCalculateDataExtremum) {
            if (mZoomAndMoveCalculateInterface != null) {
                // Only element 0 of the returned range is used; YMin is set to 0 even when the
                // result is null.
                float[] maxMin = mZoomAndMoveCalculateInterface.onCalculateMaxMin(drawHistogramIndex, showHistogramNums);
                if (maxMin != null && maxMin.length >= 1) {
                    YMax = maxMin[0];
                }
                YMin = 0;
            } else {
                // Scan covers only the visible window and needs the start index inside the data;
                // otherwise the bounds stay as they were.
                if (dataList.size() > drawHistogramIndex) {
                    float min = dataList.get(drawHistogramIndex).getMacd(), max = dataList.get(drawHistogramIndex).getMacd();
                    MacdBean itemMacdBean;
                    float macd;
                    for (int i = drawHistogramIndex + 1; i < drawHistogramIndex + showHistogramNums && i < dataList.size(); i++) {
                        itemMacdBean = dataList.get(i);
                        macd = itemMacdBean.getMacd();
                        if (macd < min && macd > 0.0) {
                            min = macd;
                        }
                        max = Math.max(max, macd);
                    }
                    // YMax is the largest value in the window, and both bar halves are scaled
                    // against it.
                    YMax = max;
                    YMin = 0;
                }
            }
        }

        if (mOnCoordinateChangeListener != null) {
            mOnCoordinateChangeListener.onCoordinateChanged(YMax, YMin);
        }
    }


    /**
     * 放大操作
     *
     * @param scale 缩放比例
     */
    @Override
    public void zoomIn(int scale) {
        // Zooming in shows fewer, wider bars and shifts the start toward the pinch centre.
        if (showHistogramNums > minHistogramNums) {
            showHistogramNums -= scaleShowNumber(scale);
            drawHistogramIndex += scaleDrawIndex(scale);
            // If the window would end before the pinch centre, it shifts forward again by the same
            // count.
            if (drawHistogramIndex + showHistogramNums < zoomHistogramIndex) {
                drawHistogramIndex += scaleShowNumber(scale);
            }
            showHistogramNums = Math.max(showHistogramNums, minHistogramNums);
            checkZoomCenterPoint();
            // When the start reaches or passes the centre, it is set 3 items before the centre,
            // then clamped at 0.
            drawHistogramIndex = drawHistogramIndex >= zoomHistogramIndex ? zoomHistogramIndex - 3 : drawHistogramIndex;
            drawHistogramIndex = Math.max(drawHistogramIndex, 0);
        } else {
            showHistogramNums = minHistogramNums;
        }
    }

    /**
     * 缩小操作
     *
     * @param scale 缩放比例
     */
    @Override
    public void zoomOut(int scale) {
        // Zooming out shows more bars, but never more than the default count.
        if (showHistogramNums < defaultShowHistogramNums) {
            showHistogramNums += scaleShowNumber(scale);
            drawHistogramIndex -= scaleDrawIndex(scale);
            showHistogramNums = Math.min(showHistogramNums, defaultShowHistogramNums);
            // Start is capped at size - default count - 1, then floored at 0 for short data.
            drawHistogramIndex = Math.min(drawHistogramIndex, dataList.size() - defaultShowHistogramNums - 1);
            drawHistogramIndex = Math.max(drawHistogramIndex, 0);
        } else {
            showHistogramNums = defaultShowHistogramNums;
        }
    }

    private float spacing(MotionEvent event) {
        // Euclidean distance between the first two pointers; the event must carry at least two.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private int getZoomCenterHistogramIndex(MotionEvent event) {
        float start = Math.min(event.getX(0), event.getX(1));
        float end = Math.max(event.getX(0), event.getX(1));
        // Finger x maps to a slot by proportion of the width: width 600, 60 shown, fingers at 100
        // and 400 give slots 10 and 40, so the centre is the start index plus 25.
        int startIndex = (int) (start * showHistogramNums / getNewCoordinateWidth());
        int endIndex = (int) (end * showHistogramNums / getNewCoordinateWidth());
        return drawHistogramIndex + (endIndex - startIndex) / 2 + startIndex;
    }

    @Override
    public void setCoordinateHeight(float coordinateHeight) {
        super.setCoordinateHeight(coordinateHeight);
    }

    @Override
    public void setCoordinateWidth(float coordinateWidth) {
        super.setCoordinateWidth(coordinateWidth);
    }

    /**
     * Argument order is up, even, down, which differs from the field order.
     */
    public void setColor(int upColor, int evenColor, int downColor) {
        this.upColor = upColor;
        this.downColor = downColor;
        this.evenColor = evenColor;
    }

    public void setUpColor(int upColor) {
        this.upColor = upColor;
    }

    public void setEvenColor(int evenColor) {
        this.evenColor = evenColor;
    }

    public void setDownColor(int downColor) {
        this.downColor = downColor;
    }

    /**
     * Returns the internal list itself, so changes to it show on the next draw.
     */
    public List<MacdBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<MacdBean> list) {
        // A null list is ignored and the old data stays; the window indices are not reset.
        if (list != null) {
            this.dataList.clear();
            this.dataList.addAll(list);
        }
    }

    public boolean isFill() {
        return isFill;
    }

    @Override
    public int getDrawPointIndex() {
        return drawHistogramIndex;
    }

    @Override
    public void setDrawPointIndex(int index) {
        drawHistogramIndex = index;
    }

    public int getShowHistogramNums() {
        return showHistogramNums;
    }

    @Override
    public void setMinPointNumbers(int i) {
        minHistogramNums = i;
    }

    @Override
    public void setDefaultShowPointNumbers(int showHistogramNums) {
        // Sets both the zoom-out cap and the current count.
        this.defaultShowHistogramNums = showHistogramNums;
        this.showHistogramNums = showHistogramNums;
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

    /**
     * 是否是填充方式
     *
     * @param isFill true为填充，否则为空心
     */
    public void setFill(boolean isFill) {
        this.isFill = isFill;
        // Style is switched on the shared paint used for every bar.
        if (isFill) {
            fillPaint.setStyle(Paint.Style.FILL);
        } else {
            fillPaint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    public float getPxWidth() {
        return pointWidth;
    }

    @Override
    public void setShowPointNumber(int number) {
        // Assigned directly, with no clamp to the min or default counts.
        showHistogramNums = number;
    }

    private void checkZoomCenterPoint() {
        // Fallback centre when no pinch has set one: the end of the current window.
        if (zoomHistogramIndex == -1) {
            zoomHistogramIndex = drawHistogramIndex + showHistogramNums;
        }
    }

    /**
     * Holds one bar value; its sign picks the bar's direction and colour.
     */
    public static class MacdBean {
        private float macd;

        public MacdBean(float macd) {
            this.macd = macd;
        }

        public float getMacd() {
            return macd;
        }

        public void setMacd(float macd) {
            this.macd = macd;
        }
    }
}
