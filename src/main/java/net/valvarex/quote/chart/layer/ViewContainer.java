/*
 * Forms a tree of chart layers. Each container keeps its children in an ordered list and draws
 * them in insertion order, so later children paint over earlier ones. Size and padding setters
 * push the new value down to every descendant. draw fills in a child's size only when the child
 * has none. The class holds the Y range, padding, show and extremum flags and the injected object
 * for subclasses. Its gesture, calculation and point-count methods are empty hooks that subclasses
 * override.
 */
package net.valvarex.quote.chart.layer;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.valvarex.quote.chart.ChartConfig;

/**
 * Function: 图表组件容器，管理图形显示层级，负责管理Z-index<br/>
 *
 */
public class ViewContainer implements InjectionListener, CanvasRender {

	/**
	 * Full size including padding; getRealCoordinateHeight and getRealCoordinateWidth subtract it.
	 */
	protected float coordinateHeight = 0;
	protected float coordinateWidth = 0;

	/**
	 * Value range that subclasses map onto the drawing height; calculateData overrides may rewrite
	 * it.
	 */
	protected float YMax = 0;
	protected float YMin = 0;

	@Override
	public void draw(Canvas canvas) {

		for (ViewContainer child : childrenList) {
			// Passes this container's real size, after its own padding, to a child only when the
			// child's real size is not positive.
			if (child.getRealCoordinateHeight() <= 0 && getRealCoordinateHeight() > 0)
				child.setCoordinateHeight(getRealCoordinateHeight());
			if (child.getRealCoordinateWidth() <= 0 && getRealCoordinateWidth() > 0)
				child.setCoordinateWidth(getRealCoordinateWidth());
			child.draw(canvas);
		}
	}

	/**
	 * Precondition for drawing: both real sizes must be positive, or IllegalArgumentException is
	 * thrown.
	 */
	protected void checkParameter() {

		if (getRealCoordinateHeight() <= 0)
			throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
		if (getRealCoordinateWidth() <= 0)
			throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
	}

	/**
	 * List order is drawing order. Copy-on-write iteration is unaffected by children being added
	 * or removed during a draw.
	 */
	private final CopyOnWriteArrayList<ViewContainer> childrenList = new CopyOnWriteArrayList<ViewContainer>();

	public void addChildren(ViewContainer viewContainer) {

		// Uses contains (equals), so adding the same child twice has no effect.
		if (!childrenList.contains(viewContainer))
			childrenList.add(viewContainer);
	}

	public void removeChildren(ViewContainer viewContainer) {
		childrenList.remove(viewContainer);
	}

	public void removeAll() {
		childrenList.clear();
	}

	public List<ViewContainer> getChildrenList() {
		return childrenList;
	}

	public void setCoordinateHeight(float coordinateHeight) {
		// Overwrites the height of the whole subtree, including children that had their own size.
		this.coordinateHeight = coordinateHeight;
		List<ViewContainer> childrenList = getChildrenList();
		for (ViewContainer container : childrenList) {
			container.setCoordinateHeight(coordinateHeight);
		}
	}

	public void setCoordinateWidth(float coordinateWidth) {
		this.coordinateWidth = coordinateWidth;
		List<ViewContainer> childrenList = getChildrenList();
		for (ViewContainer container : childrenList) {
			container.setCoordinateWidth(coordinateWidth);
		}
	}

	public float getYMax() {
		return YMax;
	}

	public void setYMax(float yMax) {
		YMax = yMax;
	}

	public float getYMin() {
		return YMin;
	}

	public void setYMin(float yMin) {
		YMin = yMin;
	}

	int paddingStart = 0;
	int paddingEnd;
	int paddingTop;
	int paddingBottom;

	/**
	 * draw here does not check this flag; subclasses such as TextLine do.
	 */
	boolean isShow = true;
	boolean isCalculateDataExtremum = true;

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	/** 计算极值的接口实现 */
	ZoomAndMoveCalculateInterface mZoomAndMoveCalculateInterface = null;

	/**
	 * Function: 计算数据极值<br/>
	 *
	 */
	public interface ZoomAndMoveCalculateInterface {

		/**
		 * 计算极值
		 *
		 * @param drawPointIndex
		 * @param ShowPointNums
		 * @return 返回最大，最小值，数组第1个为最大值，第2个为最小值
		 */
		public float[] onCalculateMaxMin(int drawPointIndex, int ShowPointNums);
	}

	/** 缩放或者平移完毕后监听 */
	OnCoordinateChangeListener mOnCoordinateChangeListener = null;

	public interface OnCoordinateChangeListener {
		void onCoordinateChanged(double yMax, double yMin);
	}

	public void setZoomAndMoveCalculateInterface(ZoomAndMoveCalculateInterface zoomAndmoveCalculateInterface) {
		this.mZoomAndMoveCalculateInterface = zoomAndmoveCalculateInterface;
	}

	public void setOnCoordinateChangeListener(OnCoordinateChangeListener onCoordinateChangeListener) {
		this.mOnCoordinateChangeListener = onCoordinateChangeListener;
	}

	/** 计算极值 */
	public void calculateData() {
	}

	/** 每个点占用的宽度 */
	public float getPxWidth() {
		return 0;
	}

	float getMinDataValue() {
		return minDataValue;
	}

	public void setMinDataValue(float minDataValue) {
		this.minDataValue = minDataValue;
	}

	float getMaxDataValue() {
		return maxDataValue;
	}

	public void setMaxDataValue(float maxDataValue) {
		this.maxDataValue = maxDataValue;
	}

	protected float maxDataValue;
	protected float minDataValue;

	/**
	 * Sets the data range and the visible range to the same values. It also sets the point count
	 * and the minimum count to size, so in TextLine zoomIn cannot go below size: 30 stays 30.
	 */
	public void setAllMaxMinValue(float maxValue, float minValue, int size) {
		setMaxDataValue(maxValue);
		setMinDataValue(minValue);
		setYMax(maxValue);
		setYMin(minValue);
		setShowPointNumber(size);
		setMinPointNumbers(size);
	}

	/**
	 * Empty hook; TextLine overrides it to set showPointNums.
	 */
	public void setShowPointNumber(int number){

	}

	public void setMinPointNumbers(int minPointNumbers){

	}

	/**
	 * Read from ChartConfig when the container is created; setDec changes it only for this
	 * instance.
	 */
	private int dec = ChartConfig.INSTANCE.getDec();
	public void setDec(int dec) {
		this.dec = dec;
	}

	public int getDec() {
		return dec;
	}

	public void setCalculateDataExtremum(boolean isCalculateDataExtremum) {
		this.isCalculateDataExtremum = isCalculateDataExtremum;
	}

	protected float getRealCoordinateHeight() {
		// Drawing height inside the padding, e.g. 300 - 20 - 10 = 270.
		return coordinateHeight - paddingBottom - paddingTop;
	}

	protected float getRealCoordinateWidth() {
		return coordinateWidth - paddingStart - paddingEnd;
	}

	public void setPaddingStart(int padding) {
		paddingStart = padding;
		List<ViewContainer> childrenList = getChildrenList();
		for (ViewContainer container : childrenList) {
			container.setPaddingStart(padding);
		}
	}

	public void setPaddingEnd(int padding) {
		paddingEnd = padding;
		List<ViewContainer> childrenList = getChildrenList();
		for (ViewContainer container : childrenList) {
			container.setPaddingEnd(padding);
		}
	}

	public void setPaddingTop(int padding) {
		paddingTop = padding;
		List<ViewContainer> childrenList = getChildrenList();
		for (ViewContainer container : childrenList) {
			container.setPaddingTop(padding);
		}
	}

	public void setPaddingBottom(int padding) {
		paddingBottom = padding;
		List<ViewContainer> childrenList = getChildrenList();
		for (ViewContainer container : childrenList) {
			container.setPaddingBottom(padding);
		}
	}

	public void setPadding(int start, int top, int end, int bottom) {
		// Sets all four sides before cascading, so each child receives the same set at once.
		paddingStart = start;
		paddingTop = top;
		paddingEnd = end;
		paddingBottom = bottom;
		for (ViewContainer container : getChildrenList()) {
			container.setPadding(start, top, end, bottom);
		}
	}

	public int getPaddingStart() {
		return paddingStart;
	}
	public int getPaddingEnd() {
		return paddingEnd;
	}

	public int getPaddingTop() {
		return paddingTop;
	}
	public int getPaddingBottom() {
		return paddingBottom;
	}

	public float getEnd() {
		// Right edge of the drawing area in full coordinates, e.g. width 400 and paddingEnd 20
		// give 380.
		return coordinateWidth - paddingEnd;
	}

	public float getBottom() {
		return coordinateHeight - paddingBottom;
	}

	public float getNewCoordinateWidth() {
		// Same value as getRealCoordinateWidth, but public.
		return coordinateWidth - paddingStart - paddingEnd;
	}

	public float getNewCoordinateHeight() {
		return coordinateHeight - paddingTop - paddingBottom;
	}

	/**
	 * Empty gesture hooks; TextLine overrides them.
	 */
	public void move(MotionEvent event) {

	}

	public void move(float moveDiffX, int moveScale) {

	}

	public void zoom(MotionEvent event) {

	}

	public void zoomIn(int zoomScaleIn) {

	}

	public void zoomOut(int zoomScaleOut) {

	}

	/**
	 * TextLine.move reads its listener from this object to decide whether a shift is allowed.
	 */
	protected InjectionObject injectionObject;

	@Override
	public void setInjectionObject(InjectionObject injectionObject) {
		this.injectionObject = injectionObject;
	}

	@Override
	public InjectionObject getInjectionObject() {
		return injectionObject;
	}
}
