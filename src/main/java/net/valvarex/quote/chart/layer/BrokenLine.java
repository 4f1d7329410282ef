/*
 * Draws string values as a polyline over a window of showPointNums equal slots starting at data
 * index drawPointIndex, with an optional gradient fill and a square tag at its last point. draw
 * maps each value that isDrawable accepts through getCoordinatePoint against YMax and YMin, and
 * each rejected value ends the current subpath. calculateData sets that range from
 * mZoomAndMoveCalculateInterface or from the drawable values in the window, while move, zoomIn and
 * zoomOut shift or resize the window. The tag's rectangle is offered as a BorderProvider, and a
 * provider bound through bindBorderProvider lets the tag step aside from another rectangle.
 */
package net.valvarex.quote.chart.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.valvarex.quote.chart.NewIndexMathTool;
import net.valvarex.quote.chart.view.BorderProvider;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * Polyline layer (price line, average line, indicator lines): one value per slot, the slots
 * filling the width, values mapped between YMin (bottom) and YMax (top). An empty, "null" or
 * invalid value, a break index, or 0 with skipZeroPoint interrupts the line. With fill, the area
 * under it gets a gradient; with an end tag, a box in the tag colour marks the last point.
 */
public class BrokenLine extends BaseViewContainer implements BorderProvider {

    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected final String name;
    /**
     * Replaced, not mutated, by setDataList, which copies the given list; getDataList hands out
     * this live list.
     */
    protected List<String> dataList = new CopyOnWriteArrayList<>();
    /**
     * Data index drawn in slot 0; every setter and move keep it at 0 or above.
     */
    protected int drawPointIndex = 0;
    protected int showPointNums = 240;
    protected int defaultShowPointNumbers = 240;
    protected int minPointNumbers = 10;
    protected float pointWidth = 0;
    protected float strokeWidth = -1;
    protected final PointF normalPoint = new PointF();

    private int lineColor = Color.BLUE;
    private boolean isFill = false;
    private int fillStartColor = Color.TRANSPARENT, fillEndColor = Color.TRANSPARENT, fillAlpha = 255;
    /**
     * Data indices drawn as gaps whatever their value, and also left out of the computed range.
     */
    private final List<Integer> breakIndex = new ArrayList<>();
    private boolean skipZeroPoint = false;
    private boolean enableNegativeMin = false;

    private boolean showEndTag = false;
    /**
     * The tag gives way only when first is greater than second.
     */
    private Pair<Integer, Integer> endTagOrder;
    private BorderType borderType = BorderType.UP;
    private final RectF endTagRect = new RectF();
    private BorderProvider boundBorder;

    private final PointF moveDownPoint = new PointF();

    public BrokenLine() {
        this("BrokenLine");
    }

    public BrokenLine(String name) {
        this.name = name;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setStyle(Paint.Style.FILL);
        tagPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * A value counts for both the line and the range only if it is not empty, not the text "null",
     * not a break index, below NewIndexMathTool.INVALID_VALUE in magnitude, and not exactly 0
     * under skipZeroPoint.
     */
    private boolean isDrawable(int dataIndex, String value) {
        if (TextUtils.isEmpty(value) || "null".equals(value) || breakIndex.contains(dataIndex)) return false;
        float v = NumberUtils.toFloat(value);
        return Math.abs(v) < NewIndexMathTool.INVALID_VALUE && !(skipZeroPoint && v == 0f);
    }

    /**
     * The point of the value at {@code dataIndex}, drawn in slot {@code newDataIndex}.
     */
    protected float[] getCoordinatePoint(int dataIndex, int newDataIndex) {
        // An index outside the data gives the point (0, 0) instead of throwing.
        if (dataIndex < 0 || dataIndex >= dataList.size()) return new float[]{0, 0};
        float value = NumberUtils.toFloat(dataList.get(dataIndex));
        // Centre of the slot: with pointWidth 4, slot 2 and paddingStart 10, x is 2*4 + 2 + 10 =
        // 20.
        float x = newDataIndex * pointWidth + pointWidth / 2 + paddingStart;
        float range = YMax - YMin;
        // A flat range puts every value at mid-height; otherwise YMin 10, YMax 20 and value 15
        // give ratio 0.5. Values outside the range are not clamped.
        float ratio = range == 0 ? 0.5f : (value - YMin) / range;
        float y = paddingTop + (1f - ratio) * getRealCoordinateHeight();
        return new float[]{x, y};
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Any exception is logged with the layer name and swallowed, so draw does not throw.
        try {
            if (!isShow) return;
            checkParameter();
            // Recomputed on every draw so the slot width follows the current width and zoom;
            // drawEndTag and getPxWidth read it afterwards.
            pointWidth = getNewCoordinateWidth() / showPointNums;
            linePaint.setColor(lineColor);
            linePaint.setStrokeWidth(strokeWidth != -1 ? strokeWidth : getStrokeWidthScale(pointWidth));
            int size = dataList.size();
            Path line = new Path();
            Path area = isFill ? new Path() : null;
            float bottom = paddingTop + getRealCoordinateHeight();
            boolean open = false;
            float firstX = 0, lastX = 0, lastY = 0;
            for (int i = 0; i < showPointNums; i++) {
                int dataIndex = drawPointIndex + i;
                // The window may reach past the data, since move allows a right margin; slots
                // beyond the end stay empty.
                if (dataIndex >= size) break;
                if (!isDrawable(dataIndex, dataList.get(dataIndex))) {
                    // A gap closes the current fill segment and ends the subpath, so the next
                    // drawable value starts afresh instead of joining across.
                    if (open && area != null) closeArea(area, firstX, lastX, bottom);
                    open = false;
                    continue;
                }
                float[] point = getCoordinatePoint(dataIndex, i);
                if (!open) {
                    line.moveTo(point[0], point[1]);
                    if (area != null) area.moveTo(point[0], point[1]);
                    firstX = point[0];
                    open = true;
                } else {
                    line.lineTo(point[0], point[1]);
                    if (area != null) area.lineTo(point[0], point[1]);
                }
                lastX = point[0];
                lastY = point[1];
            }
            if (area != null) {
                if (open) closeArea(area, firstX, lastX, bottom);
                // The clamped alpha replaces the start colour's own: 0xFF3366CC with alpha 128
                // gives 0x803366CC. The gradient spans the whole plot height.
                int start = (fillStartColor & 0x00FFFFFF) | (Math.min(255, Math.max(0, fillAlpha)) << 24);
                fillPaint.setShader(new LinearGradient(0, paddingTop, 0, bottom, start, fillEndColor, Shader.TileMode.CLAMP));
                // The fill is drawn first so the line stays on top of it.
                canvas.drawPath(area, fillPaint);
            }
            canvas.drawPath(line, linePaint);
            // The tag sits at the last drawable point the loop reached.
            if (showEndTag && size > 0) drawEndTag(canvas, lastX, lastY);
            notifyCoordinateChange(canvas);
        } catch (Exception e) {
            LogUtils.ERROR.e("BrokenLine", name + " draw failed: " + e, e);
        }
    }

    /**
     * Drops from the segment's last point to the bottom, runs back to its first x and closes,
     * giving each segment its own polygon.
     */
    private void closeArea(Path area, float firstX, float lastX, float bottom) {
        area.lineTo(lastX, bottom);
        area.lineTo(firstX, bottom);
        area.close();
    }

    /**
     * A box of the tag colour at the right end of the line, kept off the box of the bound line:
     * an UP tag gives way upwards, a BOTTOM tag downwards, whichever of the two comes later in the
     * tag order.
     */
    private void drawEndTag(Canvas canvas, float x, float y) {
        // Half the box side is the larger of the slot width and three stroke widths: pointWidth 4
        // with stroke 2 gives 6, a 12 by 12 box.
        float half = Math.max(pointWidth, linePaint.getStrokeWidth() * 3);
        endTagRect.set(x - half, y - half, x + half, y + half);
        // Only the tag later in the order moves; with no bound provider or no order it stays where
        // it falls.
        if (boundBorder != null && endTagOrder != null && endTagOrder.first > endTagOrder.second) {
            RectF other = boundBorder.getBorderRectF();
            if (RectF.intersects(endTagRect, other)) {
                // UP moves the box so its bottom meets the other box's top (other.top 100 and
                // bottom 110 give -10); any other type moves its top onto the other's bottom.
                float shift = borderType == BorderType.UP ? other.top - endTagRect.bottom : other.bottom - endTagRect.top;
                endTagRect.offset(0, shift);
            }
        }
        canvas.drawRect(endTagRect, tagPaint);
    }

    public void setLineEndTag(boolean show, int color, Pair<Integer, Integer> order, BorderType type) {
        this.showEndTag = show;
        this.tagPaint.setColor(color);
        this.endTagOrder = order;
        this.borderType = type;
    }

    public void bindBorderProvider(BorderProvider provider) {
        this.boundBorder = provider;
    }

    @Override
    public RectF getBorderRectF() {
        // The field itself, rewritten on each drawEndTag; it stays empty until a tag has been
        // drawn.
        return endTagRect;
    }

    @Override
    public BorderType getBorderType() {
        return borderType;
    }

    protected void notifyCoordinateChange(Canvas canvas) {
        notifyCoordinateChange(canvas, drawPointIndex, showPointNums);
    }

    /**
     * Y range of the shown values, unless the range is given from outside
     * (setCalculateDataExtremum(false)); without enableNegativeMin the bottom stays at 0 or above.
     */
    @Override
    public void calculateData() {
        // A callback, when set, overrides isCalculateDataExtremum; a null or short result keeps
        // the old range but still notifies the listener.
        if (mZoomAndMoveCalculateInterface != null) {
            float[] maxMin = mZoomAndMoveCalculateInterface.onCalculateMaxMin(drawPointIndex, showPointNums);
            if (maxMin != null && maxMin.length >= 2) {
                YMax = maxMin[0];
                YMin = maxMin[1];
            }
        } else if (isCalculateDataExtremum) {
            float max = -Float.MAX_VALUE, min = Float.MAX_VALUE;
            int end = Math.min(dataList.size(), drawPointIndex + showPointNums);
            for (int i = Math.max(0, drawPointIndex); i < end; i++) {
                String value = dataList.get(i);
                if (!isDrawable(i, value)) continue;
                float v = NumberUtils.toFloat(value);
                max = Math.max(max, v);
                min = Math.min(min, v);
            }
            // No drawable value in the window leaves max below min: the old range stays and no
            // listener is told.
            if (max < min) return;
            YMax = max;
            // Values -3 to 8 give YMin 0 unless enableNegativeMin is set, so negative points fall
            // below the bottom edge.
            YMin = enableNegativeMin ? min : Math.max(0, min);
        } else {
            return;
        }
        if (mOnCoordinateChangeListener != null) mOnCoordinateChangeListener.onCoordinateChanged(YMax, YMin);
    }

    @Override
    public void move(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveDownPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                float differenceX = moveDownPoint.x - event.getX();
                // The step is a tenth of the distance, at least 1: a 35 px move shifts 3 points.
                if (Math.abs(differenceX) >= MIN_MOVE_DISTANCE) {
                    move(differenceX, Math.max(1, (int) Math.abs(differenceX) / 10));
                    calculateData();
                }
                // Reset even under the threshold, so small moves are dropped rather than added up.
                moveDownPoint.set(event.getX(), event.getY());
                break;
            default:
                break;
        }
    }

    /**
     * Moves the shown window {@code pointUnit} points; a positive difference (finger to the left)
     * goes to later points.
     */
    @Override
    public void move(float differenceX, int pointUnit) {
        if (differenceX > 0) drawPointIndex += pointUnit;
        else if (differenceX < 0) drawPointIndex -= pointUnit;
        // The last allowed start is size minus showPointNums plus the right margin: 300 values,
        // 240 slots, margin 0 give 60. The floor of 0 comes second, so short data starts at 0.
        drawPointIndex = Math.min(drawPointIndex, dataList.size() - showPointNums + getMarginRightScale());
        drawPointIndex = Math.max(0, drawPointIndex);
    }

    /** Fewer points shown, down to the minimum. */
    @Override
    public void zoomIn(int pointUnit) {
        int before = showPointNums;
        // The start moves by the slots removed so the right edge stays put: 240 slots at index 0
        // shrinking to 200 move the index to 40.
        showPointNums = Math.max(minPointNumbers, showPointNums - scaleShowNumber(pointUnit));
        drawPointIndex = Math.max(0, drawPointIndex + (before - showPointNums));
    }

    /** More points shown, up to the default. */
    @Override
    public void zoomOut(int pointUnit) {
        int before = showPointNums;
        // The start moves back by the slots added, floored at 0, so near the beginning the right
        // edge shifts instead.
        showPointNums = Math.min(defaultShowPointNumbers, showPointNums + scaleShowNumber(pointUnit));
        drawPointIndex = Math.max(0, drawPointIndex - (showPointNums - before));
    }

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        // Null gives an empty list; otherwise the caller's later changes are not seen.
        this.dataList = new CopyOnWriteArrayList<>(dataList == null ? new ArrayList<>() : dataList);
    }

    public void setBreakIndex(List<Integer> breakIndex) {
        this.breakIndex.clear();
        if (breakIndex != null) this.breakIndex.addAll(breakIndex);
    }

    @Override
    public int getDrawPointIndex() {
        return drawPointIndex;
    }

    @Override
    public void setDrawPointIndex(int drawPointIndex) {
        this.drawPointIndex = Math.max(0, drawPointIndex);
    }

    @Override
    public int getDataSize() {
        return dataList.size();
    }

    @Override
    public void setDefaultShowPointNumbers(int defaultShowPointNumbers) {
        this.defaultShowPointNumbers = defaultShowPointNumbers;
        this.showPointNums = defaultShowPointNumbers;
    }

    @Override
    public int getDefaultShowPointNumbers() {
        return defaultShowPointNumbers;
    }

    @Override
    public int getMinPointNumbers() {
        return minPointNumbers;
    }

    @Override
    public void setMinPointNumbers(int minPointNumbers) {
        this.minPointNumbers = minPointNumbers;
    }

    @Override
    public int getShowPointNums() {
        return showPointNums;
    }

    public int getShowPointNumbers() {
        return showPointNums;
    }

    @Override
    public void setShowPointNumber(int number) {
        // A count of 0 or less is ignored; unlike zooming, no minimum or default bound applies.
        if (number > 0) this.showPointNums = number;
    }

    @Override
    public float getPxWidth() {
        return pointWidth;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public float getLineStrokeWidth() {
        return strokeWidth;
    }

    public void setLineStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public boolean isFill() {
        return isFill;
    }

    public void setFill(boolean fill) {
        this.isFill = fill;
    }

    /**
     * The area under the line runs from startColor (given alpha, 0-255) at the top to endColor.
     */
    public void setLineFillColor(int startColor, int endColor, int alpha) {
        this.fillStartColor = startColor;
        this.fillEndColor = endColor;
        this.fillAlpha = alpha;
    }

    public boolean isSkipZeroPoint() {
        return skipZeroPoint;
    }

    public void setSkipZeroPoint(boolean skipZeroPoint) {
        this.skipZeroPoint = skipZeroPoint;
    }

    public boolean isCalculateDataExtremum() {
        return isCalculateDataExtremum;
    }

    public void setEnableNegativeMin(boolean enableNegativeMin) {
        this.enableNegativeMin = enableNegativeMin;
    }

    public void setPathEffect(PathEffect effect) {
        linePaint.setPathEffect(effect);
    }
}
