/*
 * Shared base for chart containers that show a window of data points: subclasses report the data
 * size, the first drawn point and the number of points shown, and notifyCoordinateChange passes
 * that window to the attached Coordinates so the axes draw the same range. It also holds a
 * right-margin setting, taken from the injection object when one is set, an optional
 * CanvasRenderHelper for extra drawing and clearing, and a rule that turns a width into a stroke
 * width.
 */
package net.valvarex.quote.chart.layer;

import android.graphics.Canvas;

public abstract class BaseViewContainer extends ViewContainer {
    /**
     * 最小移动距离
     */
    public final static int MIN_MOVE_DISTANCE = 5;
    /**
     * 最小手指距离
     */
    public final static int MIN_FINGER_DISTANCE = 10;
    /**
     * 默认画线宽度
     */
    public final static float DEFAULT_STROKE_WIDTH = 2.2f;

    /**
     * 默认右边距定格
     */
    public final static int MARGIN_RIGHT_SCALE = 0;

    private CanvasRenderHelper canvasRenderHelper;

    public abstract void setDrawPointIndex(int drawPointIndex);

    public abstract int getDrawPointIndex();

    public abstract int getDataSize();

    /**
     * 设定默认显示点数
     */
    public abstract void setDefaultShowPointNumbers(int defaultShowPointNumbers);

    public abstract int getDefaultShowPointNumbers();

    /* 将开始画点的坐标点、画点数传递给坐标轴，
	 * 这样才能在坐标轴类中进行坐标点绘制。
	 * */
    protected void notifyCoordinateChange(Canvas canvas, int drawCandleIndex, int showCandleNums) {
        // With no coordinates attached the window is not forwarded, and the canvas argument is not
        // used here.
        if (coordinates != null) {
            coordinates.setDrawPointIndex(drawCandleIndex);
            coordinates.setShowPointNums(showCandleNums);
        }
    }

    /**
     * Triples the index, e.g. 4 becomes 12; scaleShowNumber applies the same factor to point
     * counts.
     */
    protected int scaleDrawIndex(int index) {
        return 3 * index;
    }

    protected int scaleShowNumber(int number) {
        return 3 * number;
    }


    public abstract int getMinPointNumbers();

    public abstract int getShowPointNums();

    /**
     * 坐标轴
     */
    protected Coordinates coordinates = null;

    public void setCoordinate(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    /**
     * 右边距定格
     */
    protected int marginRightScale = MARGIN_RIGHT_SCALE;

    public int getMarginRightScale() {
        return marginRightScale;
    }

    public void setMarginRightScale(int marginRightScale) {
        this.marginRightScale = marginRightScale;
    }

    @Override
    public void setInjectionObject(InjectionObject injectionObject) {
        super.setInjectionObject(injectionObject);
        // A null injection object leaves the current margin unchanged.
        if (injectionObject != null) {
            setMarginRightScale(injectionObject.getMarginRightScale());
        }
    }

    public final void setCanvasRenderHelper(CanvasRenderHelper canvasRenderHelper) {
        this.canvasRenderHelper = canvasRenderHelper;
    }

    public final CanvasRenderHelper getCanvasRenderHelper() {
        return canvasRenderHelper;
    }

    public final void drawCanvasRenders(Canvas canvas) {
        if (canvasRenderHelper != null) {
            canvasRenderHelper.draw(canvas);
        }
    }

    public final void clearCanvasRenders() {
        if (canvasRenderHelper != null) {
            canvasRenderHelper.removeAll();
        }
    }

    protected float getDefaultStrokeWidth() {
        return DEFAULT_STROKE_WIDTH;
    }

    public float getStrokeWidthScale(float width) {
        float s = getDefaultStrokeWidth();
        // Width divided by 10, floored at getDefaultStrokeWidth and capped at 3: width 10 gives 1
        // and returns 2.2, width 25 returns 2.5, and width 40 gives 4 and returns 3.
        float t = width / 10;
        if (t <= s) {
            return s;
        }
        t = Math.min(t, 3);
        return t;
    }


}
