/*
 * Draws a shaded interval over a bound CandleLine chart and reports statistics for the candles
 * inside it. bindKline sets the first left and right pixel edges and runs a first calculation.
 * After that, isDrawerClicked and onMove let the user drag either edge or tap the close icon, and
 * move, zoom, zoomIn and zoomOut re-snap both edges when the chart itself scrolls or scales. Each
 * edge change goes through calculateX, which clamps the x and snaps it to a candle. onCalculation
 * then fetches the candles between the edges, runs IntervalStatisticsCalculation on them and
 * pushes the result to the result listener.
 */
package com.cyvivio.app.main.market.chart.widget.chartview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import com.cyvivio.R
import com.cyvivio.app.base.OnResultListener
import com.cyvivio.app.main.market.chart.entity.IntervalStatisticsResult
import com.cyvivio.app.main.market.chart.helper.IntervalStatisticsCalculation
import com.cyvivio.app.main.market.chart.widget.ChartType
import com.cyvivio.app.main.market.chart.widget.OnCanvasRenderTouchListener
import net.valvarex.quote.chart.layer.CandleLine
import net.valvarex.quote.chart.view.AbsBindContainer
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils
import kotlin.math.abs

/**
 * Works both as a container bound to a chart line and as a touch listener. bindKline must come
 * before drawing or touch handling, because getLine otherwise falls back to a new CandleLine and
 * the edges start at 0 and 100.
 */
class IntervalStatisticsContainer(private val context: Context) : AbsBindContainer(), OnCanvasRenderTouchListener {

    /**
     * Receives each IntervalStatisticsResult after a recalculation; onDestroy clears it.
     */
    private var onResultListener : OnResultListener<IntervalStatisticsResult>? = null
    /**
     * Invoked with the current left and right band edges on every draw, not only while dragging.
     */
    private var onDragListener : ((leftX: Float, rightX: Float) -> Unit)? = null
    private var closeListener : View.OnClickListener? = null
    /**
     * Set on ACTION_DOWN by isOnClickedDrag; it tells onDrag whether a move updates allLeftX or
     * allRightX.
     */
    private var isLeftDrag : Boolean = true
    /**
     * Smallest number of candles the band may cover. calculateX compares index distances with
     * minKlineCount - 1, so 2 means the edges must sit at least one index apart.
     */
    private var minKlineCount = 2
    /**
     * Last pointer position seen by move(event); the 5 px threshold is measured from it.
     */
    private val moveDownPointF = PointF()
    private var chartType = ChartType.ONE_DAY
    /**
     * Number of candles getInitLeftX counts back when it places the first left edge.
     */
    private var defaultSelectedCount = 10
    private var dataStartIndex = 0
    private var dataEndIndex = 0
    private var calculation = IntervalStatisticsCalculation()

    /** 默认显示点数 */
    private var defaultShowPointNums = 0

    /** 最小显示点位数量 */
    private var minPointNums = 2

    private val dragIconHeight : Int
    private val dragIconWidth : Int
    private val closeIconHeight : Int
    private val closeIconWidth : Int
    private val closeMargin : Int

    /**
     * Pixel x of the band's left edge, read by drawing, hit testing and calculation; the defaults
     * 0 and 100 hold only until bindKline.
     */
    private var allLeftX : Float = 0f
    private var allRightX : Float = 100f
    private var dragTopY : Float = 0f
    private var dragBottomY : Float = 0f

    /**
     * Set when ACTION_DOWN lands on the close icon; the close listener fires only on the following
     * ACTION_UP.
     */
    private var isOnClickClose : Boolean = false
    /**
     * True from a DOWN on a drag handle until the next UP; while it is set, recalculation from
     * chart scroll and zoom is skipped.
     */
    private var isOnClickDrag : Boolean = false

    private lateinit var iconPaint : Paint // icon 的画笔
    private lateinit var bgPaint : Paint // 背景画笔

    fun setOnClickCloseListener(listener: View.OnClickListener) { this.closeListener = listener }
    /**
     * drawIndex and showNums are only stored and returned through the interface getters and
     * setters.
     */
    private var drawIndex = 0
    private var showNums = 2
    override fun getDrawPointIndex() = drawIndex
    override fun setDrawPointIndex(drawPointIndex: Int) { drawIndex = drawPointIndex }
    override fun getShowPointNums() = showNums

    /**
     * Icon sizes are converted from dp once; hit testing uses the same values as the drawing code,
     * so the touch areas line up with the drawn bitmaps.
     */
    init {
        initPaint()
        dragIconHeight = UIUtils.dp2px(context, 58f)
        dragIconWidth = UIUtils.dp2px(context, 9f)

        closeIconHeight = UIUtils.dp2px(context, 18.7f)
        closeIconWidth = UIUtils.dp2px(context, 22f)

        closeMargin = UIUtils.dp2px(context, 5f)
    }

    private fun initPaint() {
        iconPaint = Paint()
        iconPaint.isAntiAlias = true

        bgPaint = Paint()
        setPaintBgStyle(bgPaint)
    }

    /**
     * Alpha 41 of 255 leaves the band mostly see-through over the candles. This is called again
     * after the border lines are drawn, to restore the fill colour.
     */
    private fun setPaintBgStyle(paint : Paint) {
        paint.color = UIUtils.getColorByAttr(context, R.attr.interval_bg)
        paint.alpha = 41
        paint.isAntiAlias = true
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // isShow comes from the base container; when it is false, no part of the band is drawn.
        if (!isShow) { return }
        drawImpl(canvas)
    }

    /**
     * 绑定一个 ViewContainer 到容器中
     * @param line 绑定的 ViewContainer
     * @param chartType K线周期
     */
    fun bindKline(line : CandleLine, chartType: ChartType = ChartType.ONE_DAY) {
        // The line must be set before initXCalculate reads it through getLine, and chartType must
        // be set before the first calculate call.
        setViewContainer(line)
        this.chartType = chartType
        initXCalculate(line)
    }

    fun setOnResultListener(listener : OnResultListener<IntervalStatisticsResult>) {
        this.onResultListener = listener
    }

    fun setOnDragListener(listener: ((leftX: Float, rightX: Float) -> Unit)) {
        onDragListener = listener
    }

    override fun setDefaultShowPointNumbers(showPointNumbers: Int) {
        showNums = showPointNumbers
    }

    override fun getDefaultShowPointNumbers(): Int = defaultShowPointNums

    override fun getMinPointNumbers(): Int = minPointNums

    override fun move(event: MotionEvent?) {
        val container = getLine()
        // Ignored during a handle drag or a pinch zoom, so one gesture does not trigger two
        // recalculations.
        if (isOnClickDrag || container.isZooming) { return }
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                moveDownPointF.x = event.x
                moveDownPointF.y = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // 移动距离不小于 5 时才重新计算
                if (abs(moveDownPointF.x - event.x) >= 5) {
                    // The threshold is measured from the previous MOVE, not from the DOWN point. A
                    // slow scroll made of 3 px steps therefore never recalculates here.
                    onCalculationByNoDrag(getLine())
                }
                // Updated on every MOVE, including moves below the threshold.
                moveDownPointF.x = event.x
                moveDownPointF.y = event.y
            }
        }
    }

    override fun move(difX: Float, scale: Int) {
        // difX and scale are not read; the edges are simply re-snapped to the new candle
        // positions.
        onCalculationByNoDrag(getLine())
    }

    override fun zoom(event: MotionEvent) {
        if (isOnClickDrag) { return }
        when(event.action) {
            MotionEvent.ACTION_MOVE -> {
                val container = getLine()
                // Recalculates only during a two-finger gesture that the line has flagged as
                // zooming.
                if (event.pointerCount >= 2 && container.isZooming) {
                    onCalculationByNoDrag(container)
                }
            }
        }
    }

    override fun zoomIn(scale: Int) {
        onCalculationByNoDrag(getLine())
    }

    override fun zoomOut(scale: Int) {
        onCalculationByNoDrag(getLine())
    }

    private fun drawImpl(canvas: Canvas?) {
        // With fewer candles than minKlineCount there is no valid interval to draw.
        if (getLine().dataSize < minKlineCount) { return }

        drawBackground(canvas, allLeftX, allRightX)
        // The right handle is drawn at allRightX - dragIconWidth, so both handles sit inside the
        // band.
        drawDragIcon(canvas, allLeftX, allRightX - dragIconWidth)
        drawCloseIcon(canvas, allLeftX + closeMargin)
    }

    private fun drawBackground(canvas: Canvas?, left: Float, right: Float) {
        val height = container.newCoordinateHeight
        canvas?.drawRect( RectF(left, 0f, right, height), bgPaint)

        // The same paint switches to the border colour and a 3 px stroke for the two edge lines.
        // setPaintBgStyle then restores the fill colour and alpha for the next draw.
        bgPaint.color = UIUtils.getColorByAttr(context, R.attr.interval_border_color)
        bgPaint.setStrokeWidth(3f)
        canvas?.drawLine(left, 0f, left, height, bgPaint)
        canvas?.drawLine(right, 0f, right, height, bgPaint)

        setPaintBgStyle(bgPaint)
        // Because edges are reported here, the drag listener hears about every redraw, whatever
        // caused it.
        onDragListener?.invoke(left, right)
    }

    private fun drawDragIcon(canvas: Canvas?, left: Float, right : Float) {
        val height = container.newCoordinateHeight
        // Centres the handle vertically; for example, height 600 and an icon height of 174 px give
        // top 213.
        val top = (height - dragIconHeight) / 2
        dragTopY = top
        dragBottomY = top + dragIconHeight
        // 绘制左侧 bitmap
        val leftDrawable = UIUtils.getDrawableByAttr(context, R.attr.interval_drag_left_icon)
        // The cast expects the themed attribute to resolve to a BitmapDrawable; any other drawable
        // type throws ClassCastException.
        val leftBitmap = (leftDrawable as BitmapDrawable).bitmap
        canvas?.drawBitmap(leftBitmap, left, top, iconPaint)
        // 绘制右侧 bitmap
        val rightDrawable = UIUtils.getDrawableByAttr(context, R.attr.interval_drag_right_icon)
        val rightBitmap = (rightDrawable as BitmapDrawable).bitmap
        canvas?.drawBitmap(rightBitmap, right, top, iconPaint)
    }

    private fun drawCloseIcon(canvas: Canvas?, left: Float) {
        val top = closeMargin.toFloat()
        val closeDrawable = UIUtils.getDrawableByAttr(context, R.attr.interval_close_icon)
        val closeBitmap = (closeDrawable as BitmapDrawable).bitmap
        canvas?.drawBitmap(closeBitmap, left, top, iconPaint)
    }

    override fun isDrawerClicked(event: MotionEvent) : Boolean {
        val eventX = event.x
        val eventY = event.y
        // Returns true when the gesture belongs to this overlay: on DOWN if a handle or the close
        // icon was hit, on UP if one of them was armed.
        return when(event.action) {
            MotionEvent.ACTION_DOWN -> isOnClickHasEvent(eventX, eventY)
            MotionEvent.ACTION_UP -> onEventUp()
            else -> false
        }
    }

    override fun onMove(event: MotionEvent, contentView: View?): Boolean {
        return when(event.action) {
            // Drags only after a DOWN has set isOnClickDrag; other moves are left to the chart.
            MotionEvent.ACTION_MOVE -> if (isOnClickDrag) { onDrag(event.x, contentView) } else { false }
            else -> false
        }
    }

    private fun isOnClickedDrag(eventX : Float, eventY : Float) : Boolean {
        // The vertical hit area is the whole chart height, not just the handle icon.
        val yRange = 0f .. newCoordinateHeight
        // Each handle's hit zone reaches one icon width outside the band and 1.5 widths inside it;
        // for example, dragIconWidth 27 and allLeftX 100 give 73..140.5. The left zone is tested
        // first, so it wins where the two zones overlap on a narrow band.
        val leftRange = allLeftX - dragIconWidth .. allLeftX + 1.5f * dragIconWidth
        val rightRange = allRightX - 1.5f * dragIconWidth .. allRightX + dragIconWidth

        if (yRange.contains(eventY)) {
            when {
                leftRange.contains(eventX) -> {
                    isLeftDrag = true
                    LogUtils.DEBUG.d(TAG, "左侧拖动了 x = $eventX")
                }
                rightRange.contains(eventX) -> {
                    isLeftDrag = false
                    LogUtils.DEBUG.d(TAG, "右侧拖动了 x = $eventX")
                }
                else -> return false
            }
            return true
        }
        return false
    }

    private fun isOnClickedClose(eventX: Float, eventY: Float) : Boolean {
        val top = closeMargin.toFloat()
        val bottom = top + closeIconHeight
        val yClickRange = top..bottom

        // The hit box matches where drawCloseIcon places the bitmap: closeMargin in from the left
        // edge and closeMargin down from the top.
        val left = allLeftX + closeMargin
        val right = left + closeIconWidth
        val xClickRange = left .. right

        /**
         * 关闭会在抬起的时候触发
         */
        return if (xClickRange.contains(eventX) && yClickRange.contains(eventY)) {
            isOnClickClose = true
            LogUtils.DEBUG.d(TAG, "点击了关闭按钮 x = $eventX; y = $eventY" +
                    "   关闭会在抬起的时候触发")
            true
        } else {
            false
        }
    }

    private fun isOnClickHasEvent(eventX: Float, eventY: Float): Boolean {
        isOnClickDrag = isOnClickedDrag(eventX, eventY)
        // Both hit tests run on every DOWN, so one touch can arm drag and close together;
        // onEventUp gives close priority.
        return isOnClickedClose(eventX, eventY) || isOnClickDrag
    }

    private fun onEventUp() : Boolean {
        return when {
            isOnClickClose -> {
                // The close listener receives a null View.
                closeListener?.onClick(null)
                isOnClickClose = false
                true
            }
            isOnClickDrag -> {
                isOnClickDrag = false
                true
            }
            else -> false
        }
    }

    private fun onDrag(x: Float, contentView: View?) : Boolean {
        val container = getLine()
        // Only the edge chosen at DOWN moves; the other edge keeps its last snapped value.
        if (isLeftDrag) {
            allLeftX = calculateX(true, x, container)
        } else {
            allRightX = calculateX(false, x, container)
        }
        // Redraw is posted asynchronously, while the statistics are recomputed right away.
        contentView?.postInvalidate()
        onCalculation(container)
        return true
    }

    private fun calculateX(isLeftDrag : Boolean, x : Float, container: CandleLine) : Float {
        var result : Float
        if (isLeftDrag) {
            // The left edge follows the finger (floored at 0) only if at least minKlineCount - 1
            // indices remain up to the right edge. Otherwise it jumps to the rightmost allowed
            // left position.
            result = if (calculateIsMoreThanMin(x, allRightX, container, minKlineCount - 1)) {
                if (x > 0) x else 0f
            } else {
                getLeftMaxX(container)
            }
            // x is turned into a draw index and back, so the edge always lands on a candle's x.
            result = getLineXByX(result, container)
        } else {
            val isMoreThanMin = calculateIsMoreThanMin(allLeftX, x, container, minKlineCount - 1)
            // On the right, the finger x is capped at getRightMaxX; when it comes too close to the
            // left edge, it is pushed out to getRightMinX.
            val maxX = getRightMaxX(container)
            result = if (isMoreThanMin) {
                if (x > maxX) maxX else x
            } else {
                getRightMinX(container)
            }

            result = getLineXByX(result, container)
        }
        return result
    }

    /**
     * 计算起始位置到结束位置获取的数据的数量是否超过最小值
     * @param xStart 起始位置
     * @param xEnd 结束位置
     * @param container
     * @param n 最小值参考
     */
    private fun calculateIsMoreThanMin(xStart : Float, xEnd : Float, container: CandleLine, n: Int)
            :Boolean {
        val startDrawIndex = container.calculateDrawIndex(xStart)
        val endDrawIndex = container.calculateDrawIndex(xEnd)
        // With minKlineCount 2, n is 1: indices 5 and 6 give 1 >= 1, which is true, while both at
        // index 5 give false.
        return  (endDrawIndex - startDrawIndex) >= n
    }

    private fun getLeftMaxX(container: CandleLine) : Float {
        val right = container.calculateDrawIndex(allRightX)
        // For example, a right edge at index 20 with minKlineCount 2 gives index 19, which leaves
        // two candles in the band.
        val leftDrawIndex = right - minKlineCount + 1
        return container.calculateX(leftDrawIndex)
    }

    private fun getRightMinX(container: CandleLine) : Float {
        val left = container.calculateDrawIndex(allLeftX)
        // Mirror of getLeftMaxX: a left edge at index 7 with minKlineCount 2 gives index 8.
        val rightDrawIndex = left + minKlineCount - 1
        return container.calculateX(rightDrawIndex)
    }

    private fun getRightMaxX(container: CandleLine) : Float {
        val dataSize = container.dataSize - 1
        // For lastIndex, dataSize 100 and drawPointIndex 40 give 99 - 40 = 59.
        val currentMaxRight = container.calculateDrawIndex(container.newCoordinateWidth)
        // 画图中需要显示的最后一个点的位置
        val lastIndex = dataSize - container.drawPointIndex
        // 实际可显示的最后一个点的位置
        val actualLastIndex = if (currentMaxRight > lastIndex) {
            // When the viewport reaches past lastIndex, marginRightScale is added to lastIndex;
            // otherwise the viewport's last index is the limit.
            lastIndex + container.marginRightScale
        } else currentMaxRight
        val maxRight = container.calculateX(actualLastIndex)
        val maxRealRight = container.calculateX(lastIndex)
        var offDrawIndex = actualLastIndex
        // There are three cases. Past the last real candle, the limit is that candle's x plus one
        // icon width, which leaves room for the right handle. Past the coordinate width, it steps
        // back one index. Otherwise the computed x is kept.
        val result =  if (maxRight > maxRealRight) {
            /**
             * 因为我们设定右侧的空余需要显示图标，所以需要往右侧偏移图标的宽度
             * 为啥是加dragIconWidth 见[IntervalStatisticsContainer.drawDragIcon]
             */
            maxRealRight + dragIconWidth
        } else if (maxRight > container.newCoordinateWidth) {
            offDrawIndex = actualLastIndex - 1
            container.calculateX(offDrawIndex)
        } else maxRight
        return result
    }

    private fun getLine() : CandleLine {
        // Falls back to a new CandleLine when the bound container is not one, so the rest of the
        // code always gets a CandleLine to query.
        return if (container is CandleLine){ container as CandleLine } else CandleLine()
    }

    /**
     * 根据 x 坐标获取 KLineRender 重新绘制的 x 坐标
     * @param x 想要绘制的 x
     * @param container
     * @return 根据 x 坐标获取 KLineRender 重新绘制的 x 坐标
     */
    private fun getLineXByX(x: Float, container: CandleLine): Float {
        return container.calculateX(container.calculateDrawIndex(x))
    }

    /** 外部移动的时候计算 */
    private fun onCalculationByNoDrag(container: CandleLine) {
        // Skipped during a handle drag, because onDrag already sets the edges.
        if (isOnClickDrag) { return }
        // Both edges go back through calculateX, so they stay snapped and keep the minimum width
        // after a scroll or zoom shifts the candles.
        allLeftX = calculateX(true, allLeftX, container)
        allRightX = calculateX(false, allRightX, container)
        onCalculation(container)
    }

    private fun onCalculation(container: CandleLine) {
        onCalculationByX(getLeftIntervalX(container), getRightIntervalX(container), container)
    }

    private fun onCalculationByX(leftIntervalX: Float, rightIntervalX: Float, container: CandleLine) {
        // The Triple's first and second are the start and end positions, and third is the candle
        // list. A first value of 0 is passed to calculate as its flag.
        val bodyListPrev = container.getDataListByStartEndX(leftIntervalX, rightIntervalX)
        val bodyList = bodyListPrev.third

        calculation.calculate(bodyList, chartType, bodyListPrev.first?.equals(0) == true)
        onResultListener?.onResult(calculation.result)

        // The !! operators throw NullPointerException if either position is null; the stored
        // values are one less than the returned ones.
        dataStartIndex = bodyListPrev.first!! - 1
        dataEndIndex = bodyListPrev.second!! - 1

        LogUtils.DEBUG.d(TAG, "计算的起始位置：$leftIntervalX" +
                " 计算的结束位置:" + rightIntervalX)
    }

    private fun getLeftIntervalX(container: CandleLine)
            = getLineXByX(allLeftX, container) - container.candleHalfWidth

    private fun getRightIntervalX(container: CandleLine)
            = getLineXByX(allRightX, container) + container.candleHalfWidth

    private fun initXCalculate(container: CandleLine) {
        allLeftX = getInitLeftX(container)
        // The first right edge is the furthest one allowed, so a new band starts at the newest
        // visible candles.
        val rightMaxX = getRightMaxX(container)
        allRightX = rightMaxX
        onCalculation(container)
    }

    /**
     * 获取起始位置的 X 点位信息。
     * @param container
     * @return 起始位置的 X 点位信息。
     */
    private fun getInitLeftX(container: CandleLine): Float {
        val drawIndex = container.drawPointIndex

        // 当前可显示的长度
        val canShowNum = container.dataSize - container.drawPointIndex

        val index : Int
        when {
            // Compares the candles available from drawPointIndex with ChartType.SMALL.pointNum; in
            // this branch, showPointNums 60 and marginRightScale 2 give index 52.
            canShowNum >= getDefaultKlineCount() -> {
                // 从屏幕最新显示的位置开始，向左选取 defaultSelectedCount 根K线
                index = container.showPointNums + container.marginRightScale - defaultSelectedCount
            }
            // 屏幕没充满
            container.showPointNums + drawIndex > container.dataSize -> {
                // This reduces to dataSize - defaultSelectedCount - drawIndex - marginRightScale,
                // floored at 0; for example, dataSize 30, drawIndex 5 and margin 2 give 13.
                index = (container.showPointNums + drawIndex
                        - (container.showPointNums + drawIndex - container.dataSize)
                        - defaultSelectedCount - drawIndex - container.marginRightScale).coerceAtLeast(0)
            }
            // When fewer slots are visible than defaultSelectedCount, the band starts at index 0.
            container.showPointNums < defaultSelectedCount -> {
                index = 0
            }
            else -> {
                // The drawIndex terms cancel, leaving showPointNums - defaultSelectedCount -
                // marginRightScale.
                index = container.showPointNums + drawIndex - (defaultSelectedCount) - drawIndex - container.marginRightScale
            }
        }

        return container.calculateX(index)
    }

    /**
     * 获取默认显示的K线的根数
     * @return 获取默认显示的K线的根数
     */
    private fun getDefaultKlineCount(): Int {
        // The threshold used in getInitLeftX is always the SMALL chart type's point count,
        // whatever chartType is bound.
        return ChartType.SMALL.pointNum
    }

    companion object {
        const val TAG = "IntervalStatisticsRender"
    }

    fun onDestroy() {
        // Drops all three listeners; after this, recalculations, redraws and closes notify nobody.
        onResultListener = null
        onDragListener = null
        closeListener = null
    }
}
