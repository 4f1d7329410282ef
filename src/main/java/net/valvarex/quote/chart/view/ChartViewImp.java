package net.valvarex.quote.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PathEffect;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.valvarex.quote.chart.layer.BaseViewContainer;
import net.valvarex.quote.chart.layer.Coordinates;
import net.valvarex.quote.chart.layer.CrossLine;
import net.valvarex.quote.chart.layer.ViewContainer;

/**
 * The canvas of a chart: the grid of its coordinates, then its layers in the order added, then
 * the scale labels and the cross-hair on top. The margins (at first the bottom padding the item
 * asks for, the room of the time labels) bound the chart body: the grid, the cross-hair and every
 * layer are drawn inside them. Once the chart has a value range (setYMax/setYMin), each layer is
 * drawn in it; a chart without one leaves its layers their own ranges. A chart given a touch
 * listener takes the gestures that start on it, so the listener sees their moves and release too.
 */
public class ChartViewImp extends View {

    private final Coordinates coordinates;

    private final CrossLine crossLine = new CrossLine();

    private final List<ViewContainer> children = new CopyOnWriteArrayList<>();

    private int paddingStart, paddingTop, paddingEnd, paddingBottom;

    private float yMax, yMin;

    private int coordinateLineColor;

    private boolean touchListened;

    public ChartViewImp(Context context, boolean needChangeYLeftScaleColor, int bottomPadding) {
        super(context);
        this.coordinates = new Coordinates(context, needChangeYLeftScaleColor);
        setMargin(0, 0, 0, bottomPadding);
    }

    public void addChild(ViewContainer child) {
        if (child == null || children.contains(child)) return;
        if (child instanceof BaseViewContainer) ((BaseViewContainer) child).setCoordinate(coordinates);
        children.add(child);
    }

    public void removeChild(ViewContainer child) {
        children.remove(child);
    }

    public void removeAllChildren() {
        children.clear();
    }

    public List<ViewContainer> getChildren() {
        return children;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public CrossLine getCrossLine() {
        return crossLine;
    }

    /** Each layer works out its value range. */
    public void calculateData() {
        for (ViewContainer child : children) child.calculateData();
    }

    public float getYMax() {
        return yMax;
    }

    /** The top value of the scale and the cross-hair. */
    public void setYMax(float yMax) {
        this.yMax = yMax;
        coordinates.setYMax(yMax);
        crossLine.setYMax(yMax);
    }

    public float getYMin() {
        return yMin;
    }

    public void setYMin(float yMin) {
        this.yMin = yMin;
        coordinates.setYMin(yMin);
        crossLine.setYMin(yMin);
    }

    /** The highest value of the layers' data. */
    public void setDataMax(float max) {
        for (ViewContainer child : children) child.setMaxDataValue(max);
    }

    public void setDataMin(float min) {
        for (ViewContainer child : children) child.setMinDataValue(min);
    }

    public void setCoordinateDataList(List dataList) {
        coordinates.setDataList(dataList);
    }

    public Coordinates.CoordinateScaleAdapter getCoordinateScaleAdapter() {
        return coordinates.getCoordinateScaleAdapter();
    }

    public void setCoordinateScaleAdapter(Coordinates.CoordinateScaleAdapter adapter) {
        coordinates.setCoordinateScaleAdapter(adapter);
    }

    public int getCoordinateLatitudeNum() {
        return coordinates.getLatitudeNums();
    }

    public void setCoordinateLatitudeNum(int num) {
        coordinates.setLatitudeNums(num);
    }

    public int getCoordinateLongitudeNum() {
        return coordinates.getLongitudeNums();
    }

    public void setCoordinateLongitudeNum(int num) {
        coordinates.setLongitudeNums(num);
    }

    public int getLatitudeNumber() {
        return coordinates.getLatitudeNums();
    }

    public int getCoordinateLineColor() {
        return coordinateLineColor;
    }

    public void setCoordinateLineColor(int color) {
        coordinateLineColor = color;
        coordinates.setLatitudeLineColor(color);
        coordinates.setLongitudeLineColor(color);
    }

    public void setNonAxisLineEffect(PathEffect longitudeEffect, int longitudeColor, PathEffect latitudeEffect, int latitudeColor) {
        coordinates.setNonAxisLineEffect(longitudeEffect, longitudeColor, latitudeEffect, latitudeColor);
    }

    public void needChangeYLeftScaleColor(boolean need) {
        coordinates.needChangeYLeftScaleColor(need);
    }

    public void setCustomBackground(int color) {
        setBackgroundColor(color);
    }

    /** Space kept free around the chart body; the bottom one holds the time labels. */
    public void setMargin(int start, int top, int end, int bottom) {
        paddingStart = start;
        paddingTop = top;
        paddingEnd = end;
        paddingBottom = bottom;
        coordinates.setPadding(start, top, end, bottom);
        crossLine.setPadding(start, top, end, bottom);
    }

    public int getChartViewPaddingStart() {
        return paddingStart;
    }

    public int getChartViewPaddingTop() {
        return paddingTop;
    }

    public int getChartViewPaddingEnd() {
        return paddingEnd;
    }

    public int getChartViewPaddingBottom() {
        return paddingBottom;
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        super.setOnTouchListener(listener);
        touchListened = listener != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event) || touchListened && isEnabled();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth(), height = getHeight();
        if (width <= 0 || height <= 0) return;
        coordinates.setCoordinateWidth(width);
        coordinates.setCoordinateHeight(height);
        coordinates.draw(canvas);
        for (ViewContainer child : children) {
            child.setCoordinateWidth(width);
            child.setCoordinateHeight(height);
            child.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
            if (yMax != yMin) {
                child.setYMax(yMax);
                child.setYMin(yMin);
            }
            child.draw(canvas);
        }
        coordinates.drawText(canvas);
        crossLine.setCoordinateWidth(width);
        crossLine.setCoordinateHeight(height);
        crossLine.draw(canvas);
    }
}
