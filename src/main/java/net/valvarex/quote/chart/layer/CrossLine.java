/*
 * Keeps its own copies of values and timestamps and a window (drawPointIndex, showPointNums); it
 * lines up with a chart layer only when it holds the same window and YMax and YMin, since slot
 * width and value mapping repeat the same arithmetic. move stores each touch point and shows the
 * cross-hair; getSlot turns the stored x into a slot, and draw places the lines, dot and labels
 * for that slot. The listener is called from draw, only when the slot differs from the last one
 * reported, and hiding forgets that slot.
 */
package net.valvarex.quote.chart.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.valvarex.toolkit.NumberUtils;

/**
 * Cross-hair over a chart. The touch point picks the slot under the finger among the shown
 * points; the vertical line goes through that slot, the horizontal one through its value, with
 * the value at the left edge and the slot's time at the bottom, each label kept inside the chart.
 * Each slot change is reported with the slot and the index of the first shown point.
 */
public class CrossLine extends ViewContainer {

    public interface OnCrossLineMoveListener {

        void onCrossLineMove(int index, int drawIndex);

        void onCrossLineDismiss();
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textBgPaint = new Paint();

    private String crossLineName = "CrossLine";
    private List<String> dataList = new ArrayList<>();
    private List<Long> timeList = new ArrayList<>();
    private String pattern = "HH:mm";
    private int drawPointIndex = 0;
    private int showPointNums = 240;
    private int defaultShowPointNumbers = 240;
    private int minPointNumbers = 10;
    /**
     * Upper bound for setShowPointNumber only.
     */
    private int maxPointNums = Integer.MAX_VALUE;
    /**
     * Offset of the vertical line from the slot's left edge; any value of 0 or less means the
     * slot's middle.
     */
    private float pxWidth = -1;
    private final PointF pointF = new PointF();
    private boolean showLatitude = true, showLongitude = true, showPrice = true, showPoint = true;
    /**
     * Slot last reported to the listener; -1 means none.
     */
    private int lastSlot = -1;
    private OnCrossLineMoveListener onCrossLineMoveListener;

    public CrossLine() {
        isShow = false;
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(1.5f);
        pointPaint.setColor(Color.GRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(24f);
        textBgPaint.setColor(Color.GRAY);
    }

    @Override
    public void setShow(boolean isShow) {
        super.setShow(isShow);
        // Forgetting the slot makes the first draw after reopening report again, even on the same
        // slot.
        if (!isShow) lastSlot = -1;
    }

    /** The slot under the touch point, or -1 with no data shown. */
    int getSlot() {
        // Only slots holding data count: 100 values with drawPointIndex 80 leave 20, so the slot
        // is clamped to 0..19. A touch left of the plot gives slot 0.
        int shown = Math.min(showPointNums, dataList.size() - drawPointIndex);
        if (shown <= 0) return -1;
        float slotWidth = getNewCoordinateWidth() / showPointNums;
        int slot = (int) ((pointF.x - paddingStart) / slotWidth);
        return Math.max(0, Math.min(shown - 1, slot));
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isShow) return;
        int slot = getSlot();
        // No slot or no width means nothing is drawn and the listener is not called.
        if (slot < 0 || getNewCoordinateWidth() <= 0) return;
        float slotWidth = getNewCoordinateWidth() / showPointNums;
        float x = paddingStart + slot * slotWidth + (pxWidth > 0 ? pxWidth : slotWidth / 2);
        int dataIndex = drawPointIndex + slot;
        float value = NumberUtils.toFloat(dataList.get(dataIndex));
        float range = YMax - YMin;
        // A flat range leaves the horizontal line at the finger's height instead of at a value.
        float y = range == 0 ? pointF.y : paddingTop + (1f - (value - YMin) / range) * getRealCoordinateHeight();
        float bottom = paddingTop + getRealCoordinateHeight();
        if (showLongitude) canvas.drawLine(x, paddingTop, x, bottom, linePaint);
        if (showLatitude) canvas.drawLine(paddingStart, y, paddingStart + getNewCoordinateWidth(), y, linePaint);
        if (showPoint) canvas.drawCircle(x, y, Math.max(4f, slotWidth / 3), pointPaint);
        if (showPrice) {
            // The float's exact binary value is rounded half-up to getDec() places, a negative
            // count meaning 0: 3.14159 with 2 gives 3.14.
            String text = new BigDecimal(value).setScale(Math.max(0, getDec()), RoundingMode.HALF_UP).toPlainString();
            drawLabel(canvas, text, paddingStart, y);
        }
        // The time label needs a timestamp at the same index; it is centred on the vertical line.
        if (dataIndex < timeList.size() && timeList.get(dataIndex) != null) {
            // The formatter is built on each draw with Locale.CHINA and the pattern from
            // setPattern.
            String time = new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeList.get(dataIndex)));
            drawLabel(canvas, time, x - textPaint.measureText(time) / 2, bottom);
        }
        // index is the slot within the window; the data index is drawIndex plus index.
        if (slot != lastSlot) {
            lastSlot = slot;
            if (onCrossLineMoveListener != null) onCrossLineMoveListener.onCrossLineMove(slot, drawPointIndex);
        }
    }

    /** A label box at left, centred on centerY, shifted as little as needed to stay inside the chart. */
    private void drawLabel(Canvas canvas, String text, float left, float centerY) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Four pixels of padding each side; the text starts at left + 4.
        float height = fm.descent - fm.ascent, width = textPaint.measureText(text) + 8;
        // The upper bound is applied first, so a label wider than the chart starts at 0; width 60
        // at left 280 in a 300 wide chart moves to 240.
        left = Math.max(0, Math.min(coordinateWidth - width, left));
        // Same clamp vertically, keeping the whole box within coordinateHeight.
        centerY = Math.max(height / 2, Math.min(coordinateHeight - height / 2, centerY));
        canvas.drawRect(left, centerY - height / 2, left + width, centerY + height / 2, textBgPaint);
        // Baseline at the box top minus the negative ascent, so the text's top meets the box top.
        canvas.drawText(text, left + 4, centerY - height / 2 - fm.ascent, textPaint);
    }

    /** Follows the finger: the cross line shows at the touch point (a tap on the chart opens it there). */
    @Override
    public void move(MotionEvent event) {
        // Every action, including ACTION_UP, only moves and shows the cross-hair; this method
        // never hides it.
        setPointF(event.getX(), event.getY());
        setShow(true);
    }

    public void setPointF(float x, float y) {
        pointF.set(x, y);
    }

    public String getCrossLineName() {
        return crossLineName;
    }

    public void setCrossLineName(String crossLineName) {
        this.crossLineName = crossLineName;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        // Copied, so later changes to the caller's list are not seen; null gives an empty list.
        this.dataList = dataList == null ? new ArrayList<>() : new ArrayList<>(dataList);
    }

    public void setTimeList(List<Long> timeList) {
        this.timeList = timeList == null ? new ArrayList<>() : new ArrayList<>(timeList);
    }

    /** The SimpleDateFormat pattern of the time label. */
    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public int getDrawPointIndex() {
        return drawPointIndex;
    }

    public void setDrawPointIndex(int drawPointIndex) {
        this.drawPointIndex = Math.max(0, drawPointIndex);
    }

    public int getDefaultShowPointNumbers() {
        return defaultShowPointNumbers;
    }

    public void setDefaultShowPointNumbers(int defaultShowPointNumbers) {
        this.defaultShowPointNumbers = defaultShowPointNumbers;
        // Also resets the current count.
        this.showPointNums = defaultShowPointNumbers;
    }

    @Override
    public void setShowPointNumber(int number) {
        // Non-positive counts are ignored; others are clamped, the minimum winning if it exceeds
        // the maximum: min 10, max 500 and 1000 give 500.
        if (number > 0) this.showPointNums = Math.max(minPointNumbers, Math.min(maxPointNums, number));
    }

    @Override
    public void setMinPointNumbers(int minPointNumbers) {
        this.minPointNumbers = minPointNumbers;
    }

    public int getMaxPointNums() {
        return maxPointNums;
    }

    public void setMaxPointNums(int maxPointNums) {
        this.maxPointNums = maxPointNums;
    }

    /** The offset of the vertical line inside its slot; by default the slot's middle. */
    public void setPxWidth(float pxWidth) {
        this.pxWidth = pxWidth;
    }

    public int getLineColor() {
        return linePaint.getColor();
    }

    /** The line's colour, also the labels' background; their text stays readable on it. */
    public void setLineColor(int color) {
        linePaint.setColor(color);
        textBgPaint.setColor(color);
        // Black text on light colours (luminance above 0.5), white otherwise.
        textPaint.setColor(Color.luminance(color) > 0.5f ? Color.BLACK : Color.WHITE);
    }

    public int getPointColor() {
        return pointPaint.getColor();
    }

    public void setPointColor(int color) {
        pointPaint.setColor(color);
    }

    public boolean isShowLatitude() {
        return showLatitude;
    }

    public void setShowLatitude(boolean showLatitude) {
        this.showLatitude = showLatitude;
    }

    public boolean isShowLongitude() {
        return showLongitude;
    }

    public void setShowLongitude(boolean showLongitude) {
        this.showLongitude = showLongitude;
    }

    public boolean isShowPrice() {
        return showPrice;
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }

    public boolean isShowPoint() {
        return showPoint;
    }

    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
    }

    public OnCrossLineMoveListener getOnCrossLineMoveListener() {
        return onCrossLineMoveListener;
    }

    public void setOnCrossLineMoveListener(OnCrossLineMoveListener listener) {
        this.onCrossLineMoveListener = listener;
    }

    @Override
    public String toString() {
        return crossLineName;
    }
}
