/*
 * Draws one fixed text label at each point of a scrollable, zoomable window over a list of numeric
 * strings. drawPointIndex and showPointNums define that window and are shared by every method
 * here. draw turns the window width into a per-point width, maps each visible value to a position
 * using YMin/YMax, and draws textValue centred there when the value is positive. move and zoom
 * read touch events to shift or resize the window, and calculateData then recomputes YMax/YMin for
 * the next draw.
 */
package net.valvarex.quote.chart.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.valvarex.quote.chart.CUtils;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * Function: 绘制文字<br/>
 *
 */
public class TextLine extends BaseViewContainer {

	/**
	 * Reused for every drawn point, so the draw loop allocates no PointF.
	 */
	protected final PointF normalPoint = new PointF(0f, 0f);
	/**
	 * Entries are numeric strings read by Float.parseFloat. The copy-on-write list lets draw read
	 * entries while setDataList replaces them.
	 */
	private final List<String> dataList = new CopyOnWriteArrayList<String>();

	/**
	 * 保存当前绘制的第一个点的序号，0<drawPointIndex<dataList.size
	 */
	protected int drawPointIndex = 0;

	/**
	 * 显示多少个点，不能超过dataList.size-drawPointIndex
	 */
	protected int showPointNums = 2;

	/**
	 * Finger spacing recorded at the last applied pinch step; zoom compares the new spacing
	 * against it.
	 */
	protected float distance = 0;
	/**
	 * 线条粗细
	 */
	protected float strokeWidth = -1;
	/**
	 * One paint serves every label; setLineColor changes its colour.
	 */
	Paint textPaint;

	public TextLine() {
		super();

		textPaint = new Paint();
		textPaint.setAntiAlias(true); // 开启抗锯齿
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setStrokeWidth(1.5f);
		textPaint.setTextSize(CUtils.sp2px(10));
		textPaint.setColor(Color.DKGRAY);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		try {
			// A hidden layer still lets super.draw render its children first.
			if (false == isShow)
				return;

			// Throws when the real height or width is not positive; the catch below logs it and
			// nothing is drawn.
			checkParameter();
			// Width of one point slot, e.g. 600 px over 60 points gives 10 px.
			pointWidth = getNewCoordinateWidth() / showPointNums;

			int dataSize = dataList.size();
			// The value -1 means no explicit width was set, so the width is derived from
			// pointWidth instead.
			if (strokeWidth != -1)
				textPaint.setStrokeWidth(strokeWidth);
			else {
				textPaint.setStrokeWidth(getStrokeWidthScale(pointWidth));
			}
			// 绘制文字
			for (int i = 0; i < showPointNums && i < dataSize; ++i) {
				int index = drawPointIndex + i;
				// Entries past the end, empty entries and the literal "null" are skipped before
				// any parsing.
				if (index >= dataSize || TextUtils.isEmpty(dataList.get(index)) || TextUtils.equals(dataList.get(index),
						"null"))
					continue;
				float[] coordinatePoint = getCoordinatePoint(index, i);
				normalPoint.set(coordinatePoint[0], coordinatePoint[1]);
				// (0,0) is what getCoordinatePoint returns for an index past the end. A real point
				// that lands exactly on the origin is skipped as well.
				if (normalPoint.x == 0 && normalPoint.y == 0)
					continue;
				if (NumberUtils.toDouble(dataList.get(index)) > 0.0) {
					float textWidth = textPaint.measureText(textValue);
					float textHeight = UIUtils.getPaintHeight(textPaint);
					// Moves the baseline down by a quarter of the text height so the glyphs sit
					// about level with the point, e.g. y 50 with height 16 gives 54.
					float drawPointY = normalPoint.y + textHeight / 4;
					// 超出上边界时贴顶绘制
					if (drawPointY < 0 || (drawPointY - textHeight) < 0)
						drawPointY = textHeight;
					// maxY is the real drawing height. A point lower than that has its baseline
					// pinned to the bottom edge.
					float maxY = coordinateHeight - this.paddingBottom - paddingTop;
					if (normalPoint.y > maxY)
						drawPointY = maxY;
					// Subtracting half the measured width centres the text horizontally on the
					// point.
					canvas.drawText(textValue, normalPoint.x - (textWidth / 2), drawPointY, textPaint);
				}
			}
			notifyCoordinateChange(canvas);
		} catch (Exception e) {
			// Parse failures and the checkParameter exception end up here, so one bad frame is
			// logged and skipped.
			LogUtils.ERROR.e("TextLine", "\u7ed8\u5236\u6587\u672c\u5f02\u5e38\uff0c\u539f\u56e0\u662f\uff1a" + e, e);
		}
	}

	/**
	 * Set by draw and read by getCoordinatePoint and getPxWidth, so it stays 0 until the first
	 * draw.
	 */
	float pointWidth = 0;

	/**
	 * x is the centre of slot i: pointWidth 10, i 3 and paddingStart 0 give 35. y is the distance
	 * down from the top: YMin 10, YMax 20, value 15 and height 200 give 100. Only the bottom is
	 * clamped, so a value above YMax gives a negative y, which draw pins to the top.
	 */
	float[] getCoordinatePoint(int index, int i) {
		if (dataList.size() - 1 < index)
			return new float[] { 0f, 0f };
		String value = dataList.get(index);
		float x = i * pointWidth + pointWidth / 2 + paddingStart;

		float startPointY = 1 - ((Float.parseFloat(value) - YMin) / (YMax - YMin));
		float y = startPointY * this.getRealCoordinateHeight();
		if (y >= getRealCoordinateHeight())
			y = getRealCoordinateHeight();
		return new float[] { x, y };
	}

	private String textValue = "";

	public void setLineColor(int lineColor) {
		textPaint.setColor(lineColor);
	}

	public void setTextValue(String text) {
		this.textValue = text;
	}

	/**
	 * Last finger position. It is reset on every move event, so each difference is measured from
	 * the previous event.
	 */
	private final PointF moveDownPointF = new PointF();

	/**
	 * 触摸拖动
	 *
	 * @param event
	 */
	@Override
	public void move(MotionEvent event) {
		// One-finger drags are ignored while a pinch is active.
		if (isZooming)
			return;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			moveDownPointF.x = event.getX();
			moveDownPointF.y = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive difference means the finger went left, which advances the window. Moves
			// under 5 px are dropped, not accumulated, because the reference resets below. For 37
			// px the step is 3 points.
			float moveDiffX = moveDownPointF.x - event.getX();
			int moveScale = Math.max((int) Math.abs(moveDiffX) / 10, 1);
			if (Math.abs(moveDiffX) >= 5) {
				move(moveDiffX, moveScale);
				calculateData();
			}
			moveDownPointF.x = event.getX();
			moveDownPointF.y = event.getY();
			break;
		default:
			break;
		}
	}

	@Override
	public void move(final float diffX, final int scale) {
		// An injected listener, if present, decides through its callback whether the shift
		// happens; doMoving runs only on status 0. Without a listener the shift is applied
		// directly.
		OnKlineAbHandicapChangeListener mOnKlineAbHandicapChangeListener = null;

		if (injectionObject != null) {
			mOnKlineAbHandicapChangeListener = injectionObject.getOnKlineAbHandicapChangeListener();
		}
		if (mOnKlineAbHandicapChangeListener != null) {
			mOnKlineAbHandicapChangeListener.getMoveStateObject().doUpdateMovement(diffX, paddingEnd, drawPointIndex,
					showPointNums, dataList.size(), this, (statCode, message) -> {
						if (statCode == 0) {
							doMoving(diffX, scale);
						}
					});
		} else {
			doMoving(diffX, scale);
		}
	}

	/**
	 * Clamps the start to 0..size - showPointNums + margin, e.g. size 100 and showPointNums 60
	 * with margin 0 give at most 40.
	 */
	private void doMoving(float diffX, int scale) {
		if (diffX > 0) {
			drawPointIndex += scale;
		} else if (diffX < 0) {
			if (drawPointIndex > 0)
				drawPointIndex -= scale;
		}
		int maxDrawPointIndex = dataList.size() - showPointNums + getMarginRightScale();
		drawPointIndex = Math.min(drawPointIndex, maxDrawPointIndex);
		drawPointIndex = Math.max(drawPointIndex, 0);
	}

	/**
	 * Set when a second finger lands and cleared on ACTION_UP. It blocks move while a pinch is
	 * active.
	 */
	private boolean isZooming = false;

	@Override
	public void zoom(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_POINTER_DOWN:
			isZooming = true;
			// The zoom centre is fixed when the pinch starts and used by zoomIn.
			zoomPointIndex = getZoomCenterPointIndex(event);
			distance = spacing(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() < 2)
				return;
			// A positive difference means the fingers spread apart, which zooms in to fewer
			// points. distance is reset only when a step of at least 10 px is applied, so smaller
			// changes add up. For 35 px the step is 3.
			float sb_distance = spacing(event) - distance;
			int scale = Math.max((int) Math.abs(sb_distance) / 10, 1);
			if (Math.abs(sb_distance) >= 10) {
				distance = spacing(event);
				if (sb_distance < 0) {
					zoomOut(scale);
				} else
					zoomIn(scale);
				calculateData();
			}
			break;
		case MotionEvent.ACTION_UP:
			isZooming = false;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			break;

		default:
			break;
		}
	}

	/**
	 * Lower bound on showPointNums when zooming in.
	 */
	private int minPointNums = 2;

	void notifyCoordinateChange(Canvas canvas) {
		notifyCoordinateChange(canvas, drawPointIndex, showPointNums);
	}

	/**
	 * 计算当前显示区间的极值
	 */
	@Override
	public void calculateData() {
		// With extremum calculation turned off, YMax/YMin keep whatever values they were given.
		if (false == isCalculateDataExtremum)
			return;
		// An external calculator takes priority. Its result is ignored unless it holds at least
		// two values.
		if (mZoomAndMoveCalculateInterface != null) {
			float[] maxMinValue = mZoomAndMoveCalculateInterface.onCalculateMaxMin(drawPointIndex, showPointNums);
			if (maxMinValue != null && maxMinValue.length >= 2) {
				YMax = maxMinValue[0];
				YMin = maxMinValue[1];
			}
		} else if (dataList.size() > drawPointIndex) {
			// Seeded with the first value in the window. After that, only positive values can
			// lower the minimum, while any value can raise the maximum.
			float minValue = Float.parseFloat(dataList.get(drawPointIndex));
			float maxValue = Float.parseFloat(dataList.get(drawPointIndex));
			for (int i = (drawPointIndex + 1); i < (drawPointIndex + showPointNums) && i < dataList.size(); ++i) {
				float value = Float.parseFloat(dataList.get(i));
				if (value < minValue && value > 0)
					minValue = value;
				maxValue = Math.max(maxValue, value);
			}
			YMax = (maxValue);
			YMin = (minValue);
		}
	}

	/**
	 * Upper bound for zoomOut. setDefaultShowPointNumbers also resets showPointNums to it.
	 */
	private int defaultShowPointNums = 0;

	@Override
	public void zoomIn(int scale) {
		// Shrinks the window and advances its start. If the window then ends before the zoom
		// centre, it advances again. The start is kept 3 below the centre, e.g. centre 50 and
		// start 52 become 47.
		if (showPointNums > minPointNums) {
			showPointNums -= scaleShowNumber(scale);
			drawPointIndex += scaleDrawIndex(scale);
			if (showPointNums + drawPointIndex < zoomPointIndex)
				drawPointIndex += scaleShowNumber(scale);
			showPointNums = Math.max(showPointNums, minPointNums);
			checkZoomCenterPoint();
			drawPointIndex = drawPointIndex >= zoomPointIndex ? zoomPointIndex - 3 : drawPointIndex;
			drawPointIndex = Math.max(drawPointIndex, 0);
		} else {
			showPointNums = minPointNums;
		}
	}

	/**
	 * -1 means no pinch centre is recorded; checkZoomCenterPoint then uses the window end.
	 */
	private int zoomPointIndex = -1;

	private void checkZoomCenterPoint() {
		if(zoomPointIndex == -1)
			zoomPointIndex = drawPointIndex + showPointNums;
	}

	@Override
	public void zoomOut(int scale) {
		// Grows the window and moves its start back. The start is capped at size - default - 1,
		// e.g. 100 and 60 give 39.
		if (showPointNums < defaultShowPointNums) {
			showPointNums += scaleShowNumber(scale);
			drawPointIndex -= scaleDrawIndex(scale);
			showPointNums = Math.min(showPointNums, defaultShowPointNums);
			drawPointIndex = Math.min(drawPointIndex, dataList.size() - defaultShowPointNums - 1);
			drawPointIndex = Math.max(drawPointIndex, 0);
		} else {
			showPointNums = defaultShowPointNums;
		}
	}

	/**
	 * Straight-line distance between the first two pointers.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Maps each finger's x to a point offset. With width 600, 60 points and fingers at 120 and
	 * 360, the offsets are 12 and 36, so the index is start + 24. x is not adjusted for
	 * paddingStart.
	 */
	private int getZoomCenterPointIndex(MotionEvent event) {
		float minX = Math.min(event.getX(0), event.getX(1));
		float maxX = Math.max(event.getX(0), event.getX(1));
		int tmp_min = (int) (minX * showPointNums / getNewCoordinateWidth());
		int tmp_max = (int) (maxX * showPointNums / getNewCoordinateWidth());
		int index = drawPointIndex + tmp_min + (tmp_max - tmp_min) / 2;
		return index;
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
	 * Returns the live list, so edits to it show up on the next draw.
	 */
	public List<String> getDataList() {
		return dataList;
	}

	/**
	 * A null list is ignored. The window indexes are not reset, so a shorter list may leave
	 * drawPointIndex past its end.
	 */
	public void setDataList(List<String> dataList) {
		if (null == dataList)
			return;
		this.dataList.clear();
		this.dataList.addAll(dataList);
	}

	public int getDrawPointIndex() {
		return drawPointIndex;
	}

	public void setDrawPointIndex(int drawPointIndex) {
		// No clamping is done here; doMoving clamps only on the next move.
		this.drawPointIndex = drawPointIndex;
	}

	public int getDefaultShowPointNumbers() {
		return defaultShowPointNums;
	}

	public int getDataSize() {
		return dataList.size();
	}

	public int getShowPointNums() {
		return showPointNums;
	}

	public int getMinPointNumbers() {
		return this.minPointNums;
	}

	public void setDefaultShowPointNumbers(int defaultShowPointNums) {
		this.defaultShowPointNums = defaultShowPointNums;
		this.showPointNums = defaultShowPointNums;
	}

	@Override
	public float getPxWidth() {
		return pointWidth;
	}

	@Override
	public void setShowPointNumber(int number) {
		// No bounds check. ViewContainer.setAllMaxMinValue calls this with the full data size.
		showPointNums = number;
	}

	/**
	 * 描边粗细
	 *
	 * @param strokeWidth
	 */
	public void setLineStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public int getShowPointNumbers() {
		return showPointNums;
	}

	@Override
	public void setMinPointNumbers(int minPointNumbers) {
		this.minPointNums = minPointNumbers;
	}
}
