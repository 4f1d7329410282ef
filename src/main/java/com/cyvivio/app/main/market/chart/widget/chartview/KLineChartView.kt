/*
 * Draws a candlestick chart of KLineBean bars in a custom View: a grid frame, candles scaled
 * between the visible window's highest and lowest values, MA5/MA10/MA20 polylines, buy/sell/flag
 * markers taken from each bar's record, date labels and an optional dashed cross line with a
 * detail box. setKLineData fills mKLineList and picks the window [mStartIndex,
 * mStartIndex+mShowCountInScreen), and onSizeChanged repeats that once a width is known.
 * onTouchEvent moves the window by dragging, resizes it by pinching through zoomIn and zoomOut,
 * and toggles the cross line on taps, each ending in invalidate. Each onDraw recomputes price
 * range, bar width and gap from the window, and drawKline stores mMaxPrice, mMinPrice and bar
 * geometry that drawCrossLine and calculateCrossLineIndex read back.
 */
package com.cyvivio.app.main.market.chart.widget.chartview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

import com.cyvivio.R
import com.cyvivio.app.main.market.chart.entity.KLineBean
import com.cyvivio.common.BUtils
import com.cyvivio.util.AppManager
import com.cyvivio.util.getSP
import com.cyvivio.util.toPrice
import com.cyvivio.util.toRate

import java.util.Collections

import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min

import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

class KLineChartView @JvmOverloads constructor(context: Context, attr:AttributeSet? = null, style:Int = 0)
    : View(context, attr, style) {

    /**
     * Orders bars by getMaxValue when isSortHighOrLow is true, else by getMinValue, with a null
     * bar counted as 0.0; drawKline passes it to Collections.max and Collections.min to find the
     * top and bottom of the visible window.
     */
    class KLineComparator(private val isSortHighOrLow:Boolean): Comparator<KLineBean?> {

        /**
         * Double.compare gives a total order, unlike plain < and >: NaN sorts above every number
         * and -0.0 below 0.0.
         */
        override fun compare(o1: KLineBean?, o2: KLineBean?): Int {
            return if (isSortHighOrLow) {
                java.lang.Double.compare(o1?.getMaxValue() ?: 0.toDouble(), o2?.getMaxValue() ?: 0.toDouble())
            } else {
                java.lang.Double.compare(o1?.getMinValue() ?: 0.toDouble(), o2?.getMinValue() ?: 0.toDouble())
            }
        }
    }

    companion object{
        /**
         * showMode values: with MODE_SHOW_FILL a window that fits at 8dp per bar is spread across
         * the full width; any other value spaces the bars as if maxCountInWidth bars were shown,
         * so a short window leaves the right side empty.
         */
        const val MODE_SHOW_FILL = 88
        const val MODE_SHOW_STRETCH = 99

        // paint常量
        private const val STROKE_WIDTH = 1f
        /**
         * Text size in sp for textPaint and the cross line tags; textHeight is measured from it
         * once in init.
         */
        private const val TEXT_SIZE_SP = 10f

        /**
         * Pinch factors applied to mShowCountInScreen and truncated before the limits in zoomIn
         * and zoomOut: 20 bars become 17 on zoomIn or 23 on zoomOut.
         */
        private const val ZOOM_IN_RATE = 0.85f
        private const val ZOOM_OUT_RATE = 1.15f

        /**
         * mMode values: MODE_DRAG is set on a single-finger down, on any pointer lifting and at
         * gesture end; MODE_ZOOM only when a second pointer goes down, and only then does
         * ACTION_MOVE reach the pinch branch.
         */
        private const val MODE_DRAG: Int = 0
        private const val MODE_ZOOM: Int = 1

    }

    // MA变化回调
    interface UpdateMaCallback {
        /**
         * Receives MA values already formatted as text: from drawKline via toPrice for the newest
         * visible bar, and from drawCrossLine via toPrice(2) for the selected bar.
         */
        fun onMAUpdate(ma5: String, ma10: String, ma20: String)
    }
    var updateMaCallback: UpdateMaCallback? = null // MA值更新回调

    // <editor-fold desc="可设置的pubic参数">
    var showMode = MODE_SHOW_FILL
    // </editor-fold>
    private var flagBitmap: Bitmap? = null

    /**
     * Vertical gap around the date strip: drawFrame, drawKline and drawCrossLine subtract
     * textHeight plus two of these from the view height to get the chart area.
     */
    private val textPaddingTop = UIUtils.dp2px(context, 3f)

    private var paint = Paint()
    private var textPaint = Paint()
    /**
     * Set in init to the absolute ascent of textPaint, the height above the baseline without the
     * descent; it sizes the date strip and offsets label baselines.
     */
    private var textHeight = 0f // 数字y轴高度

    /**
     * Top and bottom of the price scale from the last drawKline pass with data; drawCrossLine maps
     * y to price and back with them, so they stay 0.0 until such a frame has been drawn.
     */
    private var mMaxPrice = 0.0
    private var mMinPrice = 0.0

    /**
     * setKLineData copies the caller's list into this one, so later changes to the caller's list
     * do not reach the view, though the beans themselves are shared.
     */
    private val mKLineList: MutableList<KLineBean> = mutableListOf() // K线组

    /**
     * Upper bound for a candle body: drawKline resets mKlineWidth to it every frame and only
     * shrinks it when the window does not fit at 8dp per bar.
     */
    private val maxKlineWidth = UIUtils.dp2px(context, 6f).toFloat()

    /**
     * Body width and gap in pixels as last computed by drawKline; drag steps and
     * calculateCrossLineIndex use the values from the previous frame.
     */
    private var mKlineWidth = maxKlineWidth  // K线宽度
    private var mKlinePadding = 1f // 边距
    /**
     * mShowCountInScreen is the window size: setKLineData sets it from width / 8dp, or to the list
     * size when AppManager.isShowAllKline() is true, pinching changes it, and 0 means nothing is
     * shown yet. mMaxCountInScreen is only written with the same value and read as the gate in
     * setKLineData.
     */
    private var mShowCountInScreen = 0 // 屏幕应该显示的树枝
    private var mMaxCountInScreen = 0 // 屏幕应该显示的树枝
    /**
     * Moved by dragging and by zoomOut; drawKline cuts the window end at the list size, so the
     * drawn window can hold fewer than mShowCountInScreen bars.
     */
    private var mStartIndex = 0 // 开始绘制的位置 mStartIndex <= 真实绘制为[mStartIndex，mStartIndex+mShowCountInScreen)

    // 记录
    var isDragEnable = true
    /**
     * Finger position at ACTION_DOWN; after a drag step moves mStartIndex, mMoveStartX is reset to
     * the current x so the next step counts from there, while mMoveStartY stays for the tap test.
     */
    private var mMoveStartX = 0f
    private var mMoveStartY = 0f
    private var mMode:Int = 0 // 记录模式放大缩小 1 还是 开始移动0
    /**
     * Midpoint of the first two pointers on ACTION_POINTER_DOWN and -1 after a pointer lifts;
     * zoomIn and zoomOut change nothing unless it is above 0.
     */
    private var mPointerCenterX: Float = -1f // 缩放中心点
    /**
     * Recomputed on each ACTION_MOVE as whether the finger is more than 3px from the start point
     * in x or y; ACTION_UP reads it to tell a tap from a drag.
     */
    private var isTouchMove:Boolean = false

    // 标线展示
    private var isCrossLineShow = false
    private var mCrossLineIndex = 0 // 长按展示被选中的点的角标
    /**
     * Set by calculateCrossLineIndex to the selected bar, or to null when there is no data;
     * drawCrossLine draws the detail box or date tag only when it is not null.
     */
    private var mCrossLineDetail: KLineBean? = null // 长按展示被选中的点的值
    /**
     * x is snapped by calculateCrossLineIndex to the selected bar's centre and y follows the
     * finger; drawCrossLine clamps both into the chart area.
     */
    private var mTouchPoint = PointF() // 长按展示十字线的位置
    /**
     * True when the selected bar's centre is in the right half of the view, so the detail box, or
     * the price tag without custom style, goes to the side away from that bar.
     */
    private var isDetailBoxShowOnLeft = true

    /**
     * Subtracted from the drawing width in drawKline so candles stop 6dp short of the right edge.
     */
    private val klinePaddingRight = UIUtils.dp2px(context, 6f)

    init {
        // This paint draws the grid in drawFrame; its stroke width in pixels comes from
        // STROKE_WIDTH taken as dp.
        paint.apply {
            color = UIUtils.getColorByAttr(context,R.attr.market_stock_detail_chart_coordinate)
            isAntiAlias = true
            setStyle(Paint.Style.STROKE)
            strokeWidth = UIUtils.dp2px(context, STROKE_WIDTH).toFloat()
        }
        textPaint.apply {
            textSize = context.getSP(TEXT_SIZE_SP)
            isAntiAlias = true
            color = UIUtils.getColorByAttr(context, R.attr.market_stock_detail_chart_default_title)
        }
        // Only the ascent is kept, so textHeight leaves out the descent; labels use it as their
        // baseline offset from the top of their area.
        val fontMetric = Paint.FontMetrics()
        textPaint.getFontMetrics(fontMetric)
        textHeight = abs(fontMetric.ascent)
    }

    /**
     * Replaces the data and resets the window to the newest bars: at a density of 3 an 800px view
     * gives (800 - 6) / 24 = 33 bars, so a 100-bar list starts at index 67. With
     * AppManager.isShowAllKline() the whole list is the window from index 0. The cross line state
     * is not touched.
     */
    fun setKLineData(list: List<KLineBean>) {
        mKLineList.clear()
        mKLineList.addAll(list)

        // Before layout width is 0, so the window holds 0 bars until onSizeChanged sets the data again.
        if(mMaxCountInScreen>=0) {
            val KLineMaxWidth = width - UIUtils.dp2px(context, STROKE_WIDTH)*2
            val width =  KLineMaxWidth
            val countInScreen = if (AppManager.isShowAllKline()) list.size else (width/(UIUtils.dp2px(context, 8f))).toInt()

            mMaxCountInScreen = countInScreen
            mShowCountInScreen = countInScreen
        }

        // The window is anchored at the end of the list; a list no longer than the window, or a
        // window of 0 before layout, starts at 0.
        mStartIndex = if(AppManager.isShowAllKline()) {
            0
        }else{
            when {
                list.size <= mShowCountInScreen -> 0
                mShowCountInScreen > 0 -> list.size - mShowCountInScreen
                else -> 0
            }
        }

        Log.e("change_index","setKLineData=set_index==>>"+mStartIndex+"=showCount=>>"+mShowCountInScreen)
        invalidate()
    }

    /**
     * Re-runs setKLineData on the stored data once a real width arrives, but only while the window
     * is still empty, so a later resize keeps the current window and zoom. toList() passes a copy
     * because setKLineData clears mKLineList before adding its argument, which would empty it if
     * the same list were passed.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && mShowCountInScreen <= 0 && mKLineList.isNotEmpty()) {
            setKLineData(mKLineList.toList())
        }
    }

    /**
     * The frame is drawn first so candles, curves and the cross line are painted over the grid
     * lines.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawFrame(canvas, paint)
        drawKline(canvas, paint)
    }

    /**
     * 绘制边框
     */
    private fun drawFrame(canvas: Canvas?, paint: Paint) {
        if (canvas != null) {
            // mainHeight is the chart area above the date strip; the horizontal lines at its top,
            // middle and bottom sit next to the three price labels from drawKline, and the
            // vertical lines at 0, 1/3, 2/3 and the full width match the date slots in
            // drawTimeText.
            val mainHeight = canvas.height - textHeight - textPaddingTop * 2
            canvas.drawLine(0f, 0f, canvas.width.toFloat(), 0f, paint)
            canvas.drawLine(0f, mainHeight / 2, canvas.width.toFloat(), mainHeight / 2, paint)
            canvas.drawLine(0f, mainHeight, canvas.width.toFloat(), mainHeight, paint)
            canvas.drawLine(0f, 0f, 0f, mainHeight, paint)
            canvas.drawLine(canvas.width.toFloat() / 3, 0f, canvas.width.toFloat() / 3, mainHeight, paint)
            canvas.drawLine(canvas.width.toFloat() * 2 / 3, 0f, canvas.width.toFloat() * 2 / 3, mainHeight, paint)
            canvas.drawLine(canvas.width.toFloat(), 0f, canvas.width.toFloat(), mainHeight, paint)
        }
    }

    /**
     * 绘制蜡烛图
     */
    private fun drawKline(canvas: Canvas?, paint: Paint) {
        // Copies the visible window, derives the price range and bar geometry from it, then draws
        // each candle with its MA points and trade markers, followed by price labels, MA curves,
        // date labels and, when on, the cross line. When the window is empty only the frame from
        // onDraw remains.
        if (canvas != null) {
            val realKLineDataList: MutableList<KLineBean> = mutableListOf()

            // The right drag can leave mStartIndex negative. It is clamped here before
            // subList.
            if(mStartIndex < 0) mStartIndex = 0

            // The end index is capped at the list size, so near the end of the list the window
            // holds fewer bars than mShowCountInScreen.
            val lastIndex = if ((mStartIndex+mShowCountInScreen) > mKLineList.size) {
                mKLineList.size
            }else{
                mStartIndex+mShowCountInScreen
            }
            Log.e("change_index","setKLineData=lastIndex==>>"+lastIndex)
            realKLineDataList.addAll(mKLineList.subList(mStartIndex, lastIndex))

            if (realKLineDataList.isNotEmpty()) {
                // Reports the newest visible bar's MA values on every frame, so the caller sees
                // them follow dragging and zooming.
                updateMaCallback?.let {
                    val realKLineBean = realKLineDataList.last()
                    it.onMAUpdate(realKLineBean.ma5.toPrice(),
                        realKLineBean.ma10.toPrice(),
                        realKLineBean.ma20.toPrice())
                }

                val realKLineDataSize = realKLineDataList.size

                // Decoded before the range is computed because whether it exists decides how much
                // room is left above the highest price.
                flagBitmap = getFlagBitmap()

                // The top of the scale is the largest getMaxValue times 1.06 with a flag bitmap,
                // else times 1.03; the bottom is the smallest getMinValue times 0.97. For 100 and
                // 80 without a bitmap the scale runs from 103 to 77.6, with 90.3 at the middle
                // line.
                val offsetrate = if (flagBitmap != null) {
                    1.06
                } else {
                    1.03
                }

                val ma = Collections.max(realKLineDataList, KLineComparator(true)).getMaxValue() * offsetrate

                val mi = Collections.min(realKLineDataList, KLineComparator(false)).getMinValue() * 0.97

                mMaxPrice = ma
                mMinPrice = mi

                val start00 = (ma+mi)/2

                val paddingLeftStart = UIUtils.dp2px(context, 2f).toFloat()
                val paddingTopStart = UIUtils.dp2px(context, 2f).toFloat()
                val realHeight = canvas.height - textHeight - textPaddingTop * 2
                // Drawing width: the view width less two 1dp strokes and the 6dp right margin.
                val realWidth = canvas.width - UIUtils.dp2px(context, STROKE_WIDTH).toFloat() * 2 - klinePaddingRight //span + klines

                // 按最小间距可容纳的K线数
                val maxCountInWidth = (realWidth/(UIUtils.dp2px(context, 8f))).toInt()

                // Width and gap are recomputed from scratch each frame, so a zoom or a shorter
                // window shows up on the next draw.
                mKlineWidth = maxKlineWidth

                mKlinePadding = UIUtils.dp2px(context, STROKE_WIDTH).toFloat()

                // Window fits at 8dp per bar: the body keeps its 6dp width and only the gap grows.
                // In MODE_SHOW_FILL, 10 bars in 300px with 18px bodies get a gap of (300 - 180) /
                // 9 = 13.3px, so the last body ends exactly at the right edge.
                if (realKLineDataSize <= maxCountInWidth) { //少点
                    mKlinePadding = if(showMode == MODE_SHOW_FILL) {
                        if(realKLineDataSize <= 1){
                            (realWidth - mKlineWidth)/2
                        }else{
                            (realWidth - mKlineWidth*realKLineDataSize)/(realKLineDataSize-1)
                        }
                    } else {
                        (realWidth- mKlineWidth*maxCountInWidth)/(maxCountInWidth-1)
                    }

                } else {
                    // Window does not fit: each bar gets an equal slot of realWidth / n, with 25%
                    // of it as gap and the rest as body, or no gap once the slot is under 3px. 50
                    // bars in 300px give 6px slots with 1.5px gaps; 150 bars give 2px bodies that
                    // touch.
                    val klineSpanWidth = realWidth / realKLineDataSize
                    mKlinePadding = if(klineSpanWidth < 3f) {
                        0f
                    }else {
                        klineSpanWidth * 0.25f
                    }
                    mKlineWidth = klineSpanWidth - mKlinePadding
                }

                val upLineColor = UIUtils.getColor(context, R.color.stock_red)  // 红色
                val downLineColor =  UIUtils.getColor(context, R.color.stock_green)  // 绿色

                // Pixels per price unit; a price p maps to y = (ma - p) * heightRate, putting ma
                // at the top and mi at realHeight.
                val heightRate = realHeight / (ma - mi)

                // 绘制蜡烛图
                val klinePaint = Paint()
                klinePaint.isAntiAlias = true
                klinePaint.style = Paint.Style.FILL
                klinePaint.strokeWidth = 1f

                // Only non-zero MA values become points, so each curve joins just the bars whose
                // value is not 0.0.
                val ma5Points = ArrayList<PointF>()
                val ma10Points = ArrayList<PointF>()
                val ma20Points = ArrayList<PointF>()
                val xPoints = ArrayList<Float>()

                for ((index, item) in realKLineDataList.withIndex() ){
                    val left = index * (mKlinePadding + mKlineWidth)
                    val right = (left + mKlineWidth)

                    // topY comes from the low and bottomY from the high, so topY is the larger
                    // screen y; the wick is drawn from the high down to the low.
                    val topY = (ma - item.low) * heightRate
                    val bottomY = (ma - item.high) * heightRate
                    val openY = (ma - item.open) * heightRate
                    val closeY = (ma - item.close) * heightRate

                    val x = (left + right) / 2
                    xPoints.add(x)

                    // ma5
                    if(item.ma5 != 0.0 ) ma5Points.add(PointF(x, ((ma - item.ma5)*heightRate).toFloat()))

                    // ma10
                    if(item.ma10 != 0.0 ) ma10Points.add(PointF(x, ((ma - item.ma10)*heightRate).toFloat()))

                    // ma20
                    if(item.ma20 != 0.0 ) ma20Points.add(PointF(x, ((ma - item.ma20)*heightRate).toFloat()))

                    // 一根实线（最高到最低）
                    klinePaint.color = if (item.close < item.open) downLineColor else upLineColor

                    // Wick and body share klinePaint, whose colour was chosen just above: a close
                    // below the open is green, anything else red, so a flat bar counts as up.
                    canvas.drawLine(x, bottomY.toFloat(), x, topY.toFloat(), klinePaint)
                    // 一个长方形（开盘到收盘）
                    canvas.drawRect(left, openY.toFloat(), right, closeY.toFloat(), klinePaint)

                    //星标
                    var isBuy = false
                    var isSell = false
                    var isLive = false
                    // Scans the bar's record for openCloseType 0, 1 and 2, which set isBuy, isSell
                    // and isLive; once both isBuy and isSell are set, later entries are skipped,
                    // so a type 2 that comes only after both does not set isLive.
                    item.record?.run {
                        for (bean in this) {
                            if(isBuy && isSell) {
                            }else{
                                if(!isBuy && bean.openCloseType == 0){
                                    isBuy = true
                                }
                                if(!isSell && bean.openCloseType == 1){
                                    isSell = true
                                }
                                if(!isLive && bean.openCloseType == 2){
                                    isLive = true
                                }
                            }

                        }
                    }

                    val padding = UIUtils.dp2px(context, 2f).toFloat()

                    // topButtom sits 2dp above the wick top and bottomTop 2dp below the wick
                    // bottom; the dashed marker lines start at these points.
                    val topButtom = bottomY.toFloat() - padding //下标
                    val bottomTop = topY.toFloat() + padding

                    if( isBuy || isSell ){
                        // The S label sits 8dp from the chart top unless that is more than 15dp
                        // above the candle, then it moves to 15dp above it; B sits 8dp above the
                        // chart bottom or 15dp below the candle, whichever is nearer. At density 3
                        // with topButtom = 194px: 194 - 24 > 45, so sY = 194 - 45 = 149.
                        val topMaxY = UIUtils.dp2px(context, 15f).toFloat()
                        //top
                        val startX = (x)
                        var sY = UIUtils.dp2px(context, 8f).toFloat()

                        if((topButtom-sY)>topMaxY){
                            sY = (topButtom-topMaxY)
                        }

                        val startPointF = PointF(startX,sY)

                        val bottomMaxY = realHeight- UIUtils.dp2px(context, 1f)
                        var eY = (bottomMaxY-UIUtils.dp2px(context, 8f))

                        if((eY-bottomTop)>topMaxY){
                            eY = (bottomTop+topMaxY)
                        }

                        val endPointF = PointF(x,eY)

                        val paintStar = Paint()
                        paintStar.isAntiAlias = true
                        paintStar.strokeWidth = UIUtils.dp2px(context, 2f).toFloat()
                        paintStar.style = Paint.Style.FILL
                        paintStar.textSize = context.getSP(10f)
                        // The width of B centres both the S and the B labels on the candle's x.
                        val textWidth = paintStar.measureText("B")

                        val fontMetric = Paint.FontMetrics()
                        paintStar.getFontMetrics(fontMetric)

                        val textTopHeight = (fontMetric.ascent - fontMetric.top)
                        // disTopY is the view's text ascent less the gap between this font's top
                        // and ascent; it pushes the B baseline down so the letter hangs below
                        // endPointF.
                        val disTopY = textHeight - textTopHeight

                        val disBtmMy = UIUtils.dp2px(context, 8f).toFloat()

                        // A sell draws S above the candle and a buy draws B below it, each joined
                        // to the candle by a dashed line whose arrowhead is at the candle end; a
                        // bar with both gets both markers.
                        if(isSell){
                            //根据交易类型设置画布颜色、字体
                            paintStar.color = UIUtils.getColor(context, R.color.stock_green)
                            canvas.drawText("S", startPointF.x-textWidth/2,startPointF.y, paintStar)
                            drawDashLine(
                                canvas,
                                topButtom,
                                startPointF.y, x)

                            if(isBuy ){
                                paintStar.color = UIUtils.getColor(context, R.color.stock_red)
                                canvas.drawText("B", endPointF.x-textWidth/2,(endPointF.y+disTopY), paintStar)
                                drawDashLine(
                                    canvas,
                                    bottomTop,
                                    endPointF.y, x)
                            }

                        }else if(isBuy){
                            paintStar.color = UIUtils.getColor(context, R.color.stock_red)
                            canvas.drawText("B", endPointF.x-textWidth/2,(endPointF.y+disTopY), paintStar)
                            drawDashLine(
                                canvas,
                                bottomTop,
                                endPointF.y, x)
                        }

                    }

                    // The flag bitmap is centred on the candle with its bottom 1dp above the wick
                    // top, only for bars whose record had type 2 and only when the resource
                    // decoded.
                    if( isLive && flagBitmap!=null){
                        val startY = (bottomY-UIUtils.dp2px(context, 1f)-(flagBitmap?.height?:0))

                        canvas.drawBitmap(flagBitmap!!,(x-(flagBitmap?.width?:0)/2),startY.toFloat(),Paint())
                    }

                }

                // The bitmap is recycled once the loop is done; the next frame decodes a new one
                // in getFlagBitmap, so it is never kept across frames.
                flagBitmap?.recycle()

                // 绘制价格刻度
                canvas.drawText(ma.toPrice() , paddingLeftStart , textHeight , textPaint)
                // The top label's baseline is textHeight so its text starts at y = 0, the middle
                // one is centred on realHeight / 2, and the bottom one sits 2dp above realHeight.
                canvas.drawText( start00.toPrice(), paddingLeftStart , (realHeight + textHeight) / 2 , textPaint)
                canvas.drawText( mi.toPrice(),  paddingLeftStart, realHeight - paddingTopStart , textPaint)

                // Curves are drawn after every candle so they lie on top; an empty point list
                // draws nothing.
                drawCurve(canvas, ma5Points, UIUtils.getColor(context, R.color.blue_curve)) // 蓝色
                drawCurve(canvas, ma10Points, UIUtils.getColor(context, R.color.purple_curve)) // 紫色
                drawCurve(canvas, ma20Points, UIUtils.getColor(context, R.color.orange_curve)) // 橙色
                // The pitch passed is body plus gap, which drawTimeText uses as the tolerance for
                // matching a bar to a grid line.
                drawTimeText(canvas, realKLineDataList, xPoints, mKlineWidth + mKlinePadding)

                // Drawn last so its lines, tags and box cover everything else; it reads the
                // mMaxPrice and mMinPrice set earlier in this pass.
                if (isCrossLineShow) {
                    drawCrossLine(canvas)
                }


            }
        }
    }

    /**
     * 绘制十字线
     */
    private fun drawCrossLine(canvas: Canvas?) {
        // Draws dashed horizontal and vertical lines through the selected point and a price tag on
        // the horizontal one; when a bar is selected it adds either a side detail box (custom
        // style) or a date tag under the chart, then reports that bar's MA values.
        if (canvas != null) {
            val corrects = UIUtils.dp2px(context, 3f).toFloat()
            val effects = DashPathEffect(floatArrayOf(corrects, corrects, corrects, corrects), 1f)
            val path = Path()
            val paint = Paint()
            paint.color = UIUtils.getColor(context, R.color.blue_curve) // 蓝色
            paint.isAntiAlias = true
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 2f
            paint.pathEffect = effects

            val mainHeight = canvas.height - textHeight - textPaddingTop * 2

            var crossLineStartX = mTouchPoint.x
            // x is clamped to [2, width - 2] so the 2px stroke stays visible at the edges: -5
            // becomes 2 and width + 10 becomes width - 2.
            crossLineStartX = if(crossLineStartX < 0 || crossLineStartX in -2f..2f) {
                2f
            } else if (crossLineStartX in 2f..(canvas.width-2f)) {
                crossLineStartX
            } else {
                canvas.width - 2f
            }

            // 获取Y轴线点位置
            val crossLineStartY = if(!AppManager.isCrossLineInClose()) {
                mTouchPoint.y
            }else{
                var y = mTouchPoint.y
                // With AppManager.isCrossLineInClose(), y snaps to the selected bar's close by
                // inverting drawKline's mapping: with mMaxPrice 103, mMinPrice 77.6 and mainHeight
                // 254 one pixel is 0.1, so a close of 90.3 lands at y = 127.
                mCrossLineDetail?.let {
                    val valueWave = (mMaxPrice - mMinPrice)/mainHeight
                    y = ((mMaxPrice-it.close)/valueWave).toFloat()
                }
                y
            }

            // y is clamped to [2, mainHeight - 2] in the same way, keeping the line inside the
            // chart area.
            val crossLineStartYFinal = if(crossLineStartY < 0 || crossLineStartY in 0f..2f) {
                2f
            } else if (crossLineStartY in 2f..(mainHeight-2f)) {
                crossLineStartY
            } else {
                mainHeight - 2f
            }

            // 绘制X Y轴交叉线
            path.apply {
                moveTo(0f, crossLineStartYFinal)
                lineTo(canvas.width.toFloat(), crossLineStartYFinal)
            }
            canvas.drawPath(path, paint)

            val verticalPath = Path()
            verticalPath.apply {
                moveTo(crossLineStartX, mainHeight)
                lineTo(crossLineStartX, 0f)
            }
            canvas.drawPath(verticalPath, paint)

            val crossLineStartXFinal = crossLineStartX
            val eh1 = UIUtils.dp2px(context, 2f).toFloat()
            val eh2 = UIUtils.dp2px(context, 4f).toFloat()

            // The widths of two fixed sample strings size the custom detail box; its inner width
            // is the larger of the two whatever values are shown.
            val eftPadding  = textPaint.measureText("2022/12/30") // 整块小宽度

            val rightWidth  = textPaint.measureText("收盘 8888.88")//

            val canvasWidth = canvas.width

            val lineHeight = eh2 + textHeight

            val paintCustom = Paint()
            paintCustom.isAntiAlias = true
            paintCustom.style = Paint.Style.FILL
            paintCustom.strokeWidth = 2f

            val textPaint2 = Paint()
            textPaint2.textSize = context.getSP(TEXT_SIZE_SP)//字体
            textPaint2.isAntiAlias = true
            textPaint2.color = Color.WHITE

            val fontMetric = Paint.FontMetrics()
            textPaint.getFontMetrics(fontMetric)
            // The gap between the font's top and ascent, subtracted from the tag baselines to
            // place the text inside its rounded rectangle.
            var disTopBottom = (fontMetric.ascent - fontMetric.top)

            val yp = crossLineStartYFinal
            // Price at the horizontal line, from y = (max - p) * mainHeight / (max - min); it
            // equals the bar's close only when y was snapped and not clamped.
            val value = (mMaxPrice - (((mMaxPrice - mMinPrice)/mainHeight)*yp))

            val disMarginXPos = UIUtils.dp2px(context, 2f).toFloat()

            val eftPadding2 = textPaint.measureText(value.toPrice(2))
            // In custom style the price tag takes the edge opposite the detail box; otherwise
            // there is no side box and the tag itself goes to the side away from the selected bar.
            val xLeftStart = if(AppManager.isCustomStyleEnable()) {
                if (isDetailBoxShowOnLeft) {
                    canvasWidth - eftPadding2 - eh1
                }else{
                    eh1
                }
            }else {
                if (isDetailBoxShowOnLeft) {
                    disMarginXPos/*dis*/
                }else{
                    canvasWidth - eftPadding2 - eh1
                }
            }

            var ypLeft = yp

            // Keeps the tag inside the chart: its centre stays at least half a text height plus
            // 2dp from the top and from mainHeight.
            if((yp + textHeight/2) < disMarginXPos + textHeight){
                ypLeft = ((textHeight/2+disMarginXPos))
            }else if((yp +textHeight/2)>mainHeight-disMarginXPos){
                ypLeft = (mainHeight-disMarginXPos-textHeight/2)
            }

            // The tag box pads the text by 2dp on every side and is filled in the curve blue with
            // 2dp corners.
            val formatYPos = RectF(xLeftStart-disMarginXPos, (ypLeft -textHeight/2-disMarginXPos),
                    xLeftStart+eftPadding2+disMarginXPos, (ypLeft +textHeight/2+disMarginXPos) )
            paintCustom.color = UIUtils.getColor(context, R.color.blue_curve) // 蓝色
            canvas.drawRoundRect(
                formatYPos,
                disMarginXPos,
                disMarginXPos,
                paintCustom)

            canvas.drawText(value.toPrice(2) , xLeftStart , (ypLeft+textHeight/2 - disTopBottom), textPaint2)

            // 绘制时间线
            mCrossLineDetail?.run {

                // Custom style: a box from the top edge, 2dp plus seven line heights tall, lists
                // date, change, close, open, high and low on the side given by
                // isDetailBoxShowOnLeft; each value is right-aligned by subtracting its measured
                // width from xPosRight.
                if (AppManager.isCustomStyleEnable()) {
                    val widestX = Math.max(eftPadding, rightWidth)// 最大宽度
                    paintCustom.color = UIUtils.getColorByAttr(context, R.attr.market_stock_detail_cross_detail_bg)

                    val xLeft = if (isDetailBoxShowOnLeft) 0f else canvas.width - eh1 * 2 - widestX
                    val xRight = if (isDetailBoxShowOnLeft) eh1 * 2 + widestX else canvas.width.toFloat()
                    canvas.drawRect(xLeft, 0f, xRight, eh2 + lineHeight * 7, paintCustom)
                    val ey = eh2 + textHeight

                    val b1Title = context.getString(R.string.time)

                    val xPosLeft = xLeft + eh1
                    val xPosRight = xRight - eh1
                    // These lines change the shared textPaint itself, so every later label drawn
                    // with it, in this and later frames, uses the desc_text colour.
                    textPaint.textSize = context.getSP(TEXT_SIZE_SP)
                    textPaint.isAntiAlias = true
                    textPaint.color = UIUtils.getColorByAttr(context, R.attr.desc_text)
                    canvas.drawText(b1Title, xPosLeft, ey, textPaint)// 绘制时间尺子
                    canvas.drawText(  DateTimeUtils.formatDate(this.date,"yyyy-MM-dd","yyyy/MM/dd"), xPosLeft, lineHeight * 2, textPaint)

                    val textPaint2 = Paint()
                    textPaint2.textSize = context.getSP(TEXT_SIZE_SP)
                    textPaint2.isAntiAlias = true

                    val lastClose = (this.lastClose)
                    // Change is measured against lastClose, and a lastClose of 0.0 gives 0.0
                    // instead of a division by zero; close 105 on lastClose 100 gives 0.05,
                    // formatted by toRate.
                    val value14Rect =  if (lastClose != 0.0) (this.close - lastClose) / lastClose else 0.0
                    textPaint2.color = BUtils.getColor(context, value14Rect, R.attr.desc_text)
                    val b14Title = context.getString(R.string.hy_taxis_change_pct)

                    canvas.drawText(b14Title, xPosLeft, lineHeight * 3, textPaint)
                    val b14Text = value14Rect.toRate()
                    val b14TextWidth = textPaint2.measureText(b14Text)
                    canvas.drawText(b14Text, xPosRight - b14TextWidth, lineHeight * 3, textPaint2)

                    // Close, open, high and low each pass their own difference from lastClose to
                    // BUtils.getColor along with desc_text.
                    textPaint2.color = BUtils.getColor(context, this.close - lastClose, R.attr.desc_text)
                    val b4Title = context.getString(R.string.taxis_close)

                    canvas.drawText(b4Title, xPosLeft, lineHeight * 4, textPaint)
                    val b4Text = this.close.toPrice(2)
                    val b4TextWidth = textPaint2.measureText(b4Text)
                    canvas.drawText(b4Text, xPosRight - b4TextWidth, lineHeight * 4, textPaint2)

                    textPaint2.color = BUtils.getColor(context, this.open - lastClose, R.attr.desc_text)
                    val b5Title = context.getString(R.string.taxis_open)

                    canvas.drawText(b5Title, xPosLeft, lineHeight * 5, textPaint)
                    val b5Text = this.open.toPrice(2)
                    val b5TextWidth = textPaint2.measureText(b5Text)
                    canvas.drawText(b5Text, xPosRight - b5TextWidth, lineHeight * 5, textPaint2)
                    textPaint2.color = BUtils.getColor(context, this.high - lastClose, R.attr.desc_text)
                    val b6Title = context.getString(R.string.high)

                    canvas.drawText(b6Title, xPosLeft, lineHeight * 6, textPaint)
                    val b6Text = this.high.toPrice(2)
                    val b6TextWidth = textPaint2.measureText(b6Text)
                    canvas.drawText(b6Text, xPosRight - b6TextWidth, lineHeight * 6, textPaint2)
                    textPaint2.color = BUtils.getColor(context, this.low - lastClose, R.attr.desc_text)
                    val b7Title = context.getString(R.string.low)

                    canvas.drawText(b7Title, xPosLeft, lineHeight * 7, textPaint)
                    val b7Text = this.low.toPrice(2)
                    val b7TextWidth = textPaint2.measureText(b7Text)
                    canvas.drawText(b7Text, xPosRight - b7TextWidth, lineHeight * 7, textPaint2)

                } else {
                    // Without custom style a date tag goes under the chart, centred on the cross
                    // line's x but clamped so the whole tag, text plus 3dp on each side, stays
                    // within the view.
                    val eftPadding = textPaint.measureText(DateTimeUtils.formatDate(this.date,"yyyy-MM-dd","yyyy/MM/dd"))

                    val dis = UIUtils.dp2px(context, 3f)
                    val maxx = canvas.width.toFloat()
                    val minxLeft = eftPadding/2 + dis
                    val minxRight = maxx - eftPadding/2 - dis

                    val xLeftStart = when {
                        crossLineStartXFinal > minxRight -> minxRight
                        crossLineStartXFinal < minxLeft -> minxLeft
                        else -> crossLineStartXFinal
                    }

                    val textBottom = mainHeight + textPaddingTop + textHeight
                    val rectTop = mainHeight + UIUtils.dp2px(context, 1f)

                    canvas.drawRoundRect(RectF(xLeftStart - eftPadding / 2 - dis, rectTop,
                            xLeftStart + eftPadding / 2 + dis, textBottom + disMarginXPos),
                            eh1, eh1, paintCustom)
                    canvas.drawText(DateTimeUtils.formatDate(this.date,"yyyy-MM-dd","yyyy/MM/dd"),
                            xLeftStart - eftPadding / 2, textBottom - disTopBottom, textPaint2)  // 绘制时间线
                }

                // Runs after drawKline in the same frame, so while the cross line is shown each
                // frame's last callback carries the selected bar's values, with two decimals.
                updateMaCallback?.let {
                    it.onMAUpdate(ma5.toPrice(2),
                        ma10.toPrice(2),
                        ma20.toPrice(2))//调用接口
                }
            }

        }
    }

    /**
     * Draws a dashed vertical marker at lineX from startY to endY and a two-stroke arrowhead at
     * startY. A startY below endY on screen gives green with the arrow's arms 3dp above startY;
     * otherwise red with them 3dp below, so the head always points at startY.
     */
    private fun drawDashLine(canvas: Canvas?, startY:Float, endY:Float, lineX: Float ){
        if (canvas != null) {
            val corrects = UIUtils.dp2px(context, 3f).toFloat()
            // 3dp dashes and 3dp gaps with a phase of 1px.
            val effects = DashPathEffect(floatArrayOf(corrects, corrects, corrects, corrects), 1f)
            val path = Path()
            val paint = Paint()
            paint.color = UIUtils.getColor(context, if (startY>endY) R.color.stock_green else R.color.stock_red)
            paint.isAntiAlias = true
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = UIUtils.dp2px(context, 1f).toFloat()
            paint.pathEffect = effects

            // 绘制竖线
            path.apply {
                moveTo(lineX, startY)
                lineTo(lineX, endY)
            }
            canvas.drawPath(path, paint)
        }

        // 绘制箭头
        if (canvas != null) {
            val paint = Paint()
            paint.color =  UIUtils.getColor(context, if (startY>endY) R.color.stock_green else R.color.stock_red)
            paint.isAntiAlias = true
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = UIUtils.dp2px(context, 0.5f).toFloat()

            val isDown = startY>endY
            val size = UIUtils.dp2px(context, 1.5f).toFloat()
            val dis = UIUtils.dp2px(context, 3f).toFloat()

            val starY = if(isDown) startY - dis else startY+dis

            val f1 = PointF( lineX - size, starY )
            val f2 = PointF( lineX + size, starY )


            canvas.drawLine(f1.x, f1.y, lineX, startY, paint)
            canvas.drawLine(f2.x, f2.y, lineX, startY, paint)
        }

    }

    /**
     * 绘制时间线
     */
    private fun drawTimeText(canvas: Canvas?, kLineList: List<KLineBean>, kLinePointList: List<Float>, kLineWidth: Float) {
        // Picks up to four bars to label: the first one, the first whose centre is within half a
        // pitch of the one-third line, then one near the two-thirds line, and the last bar when it
        // nears the right edge. Each date is drawn in the slot given by its position in indexs
        // (left edge, one-third, two-thirds, right edge), not at the bar's own x.
        if (canvas != null) {
            val size = kLineList.size
            val indexs = ArrayList<Int>()
            if (kLineList.isNotEmpty()) {
                indexs.add(0)
                val widthSame = canvas.width/3
                val widthSame2 = canvas.width*2/3
                kLinePointList.forEachIndexed{ index, fl ->
                    if (abs(fl-widthSame) < (kLineWidth/2) && indexs.size == 1) {
                        indexs.add(index)
                    }
                    if (abs(fl-widthSame2) < (kLineWidth/2) && indexs.size == 2) {
                        indexs.add(index)
                    }
                }

                val lastTimeText = "20-12-12".toString()//width

                // The width of the fixed sample string decides whether the last bar's centre is
                // close enough to the right edge to be labelled; in MODE_SHOW_STRETCH with a short
                // window it is not.
                if (canvas.width - textPaint.measureText(lastTimeText) <= kLinePointList[kLinePointList.lastIndex]) {
                    indexs.add(kLinePointList.lastIndex)
                }

            }

            // Baselines sit textPaddingTop above the view bottom, inside the strip that drawFrame
            // leaves below mainHeight.
            val y = canvas.height.toFloat() - textPaddingTop

            for ((index, value) in indexs.withIndex()) {
                val date = kLineList[value].date
                when (index) {
                    0 -> {
                        canvas.drawText(date, 0f, y, textPaint)
                    }
                    1 -> {
                        val eftPadding = textPaint.measureText(date)
                        canvas.drawText(date, (canvas.width/3) - eftPadding/2  , y, textPaint)
                    }
                    2 -> {
                        val eftPadding = textPaint.measureText(date)
                        canvas.drawText(date, (canvas.width*2/3) - eftPadding/2, y, textPaint)
                    }
                    3 -> {
                        val eftPadding = textPaint.measureText(date)
                        canvas.drawText(date, canvas.width - eftPadding , y, textPaint)
                    }
                }
            }
        }
    }

    /**
     * 绘制均线
     */
    private fun drawCurve(canvas: Canvas?, pointList: List<PointF>, curveColor: Int) {
        // Joins the points in list order with straight segments; a single point only gives a
        // moveTo and draws nothing.
        val paint = Paint()
        paint.isAntiAlias = true
        val path = Path()
        pointList.forEachIndexed { index, pointF ->
            if (index == 0) {
                path.moveTo(pointF.x, pointF.y)
            } else {
                path.lineTo(pointF.x, pointF.y)
            }
        }
        paint.color = curveColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = UIUtils.dp2px(context, 1f).toFloat()

        canvas?.drawPath(path, paint)
    }

    /**
     * Consumes every event by returning true. One finger drags the window a whole bar per body
     * width moved, a second finger switches to pinch zoom, and a gesture that ends without moving
     * 3px toggles the cross line. While the cross line shows, moves slide the selection instead.
     * requestDisallowInterceptTouchEvent keeps a scrolling parent from taking the gesture while
     * dragging, pinching or showing the cross line.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 这里没使用scaleGestureDetector;
        when(event.action and(MotionEvent.ACTION_MASK)){
            MotionEvent.ACTION_DOWN -> {
                if(event.pointerCount == 1) {
                    mMode = MODE_DRAG
                }
                Log.e("MotionEvent","MotionEvent.ACTION_DOWN=>>event.pointerCount="+event.pointerCount.toString())
                mMoveStartX = event.x
                mMoveStartY = event.y

                mTouchPoint.x =  event.x
                mTouchPoint.y =  event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // Lifting any pointer ends the pinch: distance and scale reset, mPointerCenterX
                // goes to -1 so zoomIn and zoomOut stop acting, and a remaining finger drags.
                oldDistance = 1f
                oldScale = 0f
                mPointerCenterX = -1f
                mMode = MODE_DRAG
                parent.requestDisallowInterceptTouchEvent(isCrossLineShow)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                Log.e("MotionEvent","MotionEvent.ACTION_POINTER_DOWN=>>event.pointerCount="+event.pointerCount.toString())
                parent.requestDisallowInterceptTouchEvent(true)
                if(event.pointerCount > 1) {
                    mPointerCenterX = (event.getX(0)+event.getX(1))/2
                }

                // oldDistance is the finger spread at pinch start; oldScale 0 marks that the first
                // pinch move only records a baseline ratio.
                oldDistance = distance(event)
                oldScale = 0f
                if(event.pointerCount > 1) {
                    mMode = MODE_ZOOM
                }
            }
            MotionEvent.ACTION_MOVE -> {
                Log.e("MotionEvent","MotionEvent.ACTION_MOVE=>>event.pointerCount="+event.pointerCount.toString())
                val x = event.x - mMoveStartX
                val y = event.y - mMoveStartY

                isTouchMove = (Math.abs(x)>3f || Math.abs(y)>3f)

                if(isCrossLineShow) {
                    // Only y follows the finger here; x is set inside calculateCrossLineIndex to
                    // the selected bar's centre.
                    mTouchPoint.y =  event.y
                    // 展示十字线，背景面积不响应父类touch事件
                    parent.requestDisallowInterceptTouchEvent(true)
                    // 计算十字线现在对应的是第几个点
                    mCrossLineIndex = calculateCrossLineIndex(event.x)
                    invalidate()
                } else {
                    // 移动标志位
                    //看够动态拖动方向需要请求事件拦截
                    if (isDragEnable && event.pointerCount ==1/*1个手势*/) {
                        // The parent is asked not to intercept only while older bars exist to
                        // scroll to; at mStartIndex 0 a swipe can still go to the parent.
                        if (Math.abs(x) > 0 && mStartIndex > 0) {
                            // 可以滑动
                            parent.requestDisallowInterceptTouchEvent(true)
                        }

                        // Distance is counted in whole body widths: with 18px bodies a 40px drag
                        // moves 2 bars, and the 4px remainder is dropped because mMoveStartX is
                        // reset to the current x.
                        val itemDistance = if(mShowCountInScreen > 0) (x.absoluteValue / mKlineWidth).toInt() else 0

                        if (itemDistance > 0) {
                            val realKLineDataSize = mKLineList.size

                            // Dragging left shows newer bars and is refused if the window end
                            // would pass the list size. With 100 bars, 33 shown and start 60, a
                            // 5-bar step ends at 98 and is taken; an 8-bar step ends at 101 and is
                            // not, and the start point stays so the drag keeps growing.
                            if(x < 0){ //左有
                                val changeIndexTo = mStartIndex + itemDistance
                                val count = mShowCountInScreen+changeIndexTo
                                if((count) <= realKLineDataSize ){
                                    mStartIndex = changeIndexTo
                                    mMoveStartX = event.x
                                    Log.e("change_index","1move_distance=set_index==>>changeIndexTo="+mStartIndex)
                                }else{
                                    Log.e("change_index","1move_distance=set_index==>>Not_changeIndexTo="+mStartIndex)
                                }
                                invalidate()

                            }else if(x > 0){//右移
                                // Dragging right shows older bars; the check bounds the window end
                                // to [0, size], not the start, so from start 3 a 5-bar step is
                                // taken and gives -2.
                                val changeIndexTo = mStartIndex - itemDistance
                                val count = changeIndexTo+mShowCountInScreen
                                if((count) >= 0 && (count) <= realKLineDataSize){
                                    mStartIndex = changeIndexTo
                                    mMoveStartX = event.x
                                    Log.e("change_index","2move_distance=set_index==>>changeIndexTo="+mStartIndex)
                                }else{
                                    Log.e("change_index","2move_distance=set_index==>>not_changeIndexTo="+mStartIndex)
                                }
                                invalidate()
                            }


                        } else {
                            // 滑动没有超出一个Kline项。不刷新控件
                        }
                    }else if(mMode == MODE_ZOOM){
                        // A pinch step fires once the spread ratio differs by more than 0.05 from
                        // the last applied one: from 100px, a spread of 110px gives 1.10, and with
                        // a baseline of 1.0 the 0.10 difference calls zoomIn and makes 1.10 the
                        // new baseline. Spreads of 10px or less are ignored.
                        val newDistance = distance(event)
                        if (newDistance > 10f) {
                            val scale = newDistance / oldDistance
                            if(oldScale != 0f){
                                val mSpanr = (scale - oldScale)
                                if(abs(mSpanr) > 0.05){
                                    if(mSpanr> 0) {
                                        LogUtils.DEBUG.e("kline_chart", "放大")
                                        zoomIn()
                                    } else if(mSpanr< 0) {
                                        LogUtils.DEBUG.e("kline_chart", "缩小")
                                        zoomOut()
                                    }
                                    oldScale = scale
                                }
                            }else{
                                oldScale = scale
                            }
                        }
                    }
                }
            }
            // Ends any gesture: mode back to drag and start point cleared; a gesture that never
            // moved over 3px toggles the cross line, selecting the bar under the finger when
            // turning it on. The parent may intercept again only when the cross line is off.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                mMoveStartX = 0f
                mMoveStartY = 0f
                mMode = MODE_DRAG // 拖动模式置为拖动

                if (isCrossLineShow && !isTouchMove) {
                    // 现在展示十字线，点击屏幕取消十字线展示
                    isCrossLineShow = false
                } else if (!isCrossLineShow && !isTouchMove){
                    // 现在不需要展示十字线，点击屏幕以后展示十字线
                    isCrossLineShow = true
                    mCrossLineIndex = calculateCrossLineIndex(event.x)
                }
                // 展示十字线，背景面积不响应父类touch事件
                invalidate()
                parent.requestDisallowInterceptTouchEvent(isCrossLineShow)
            }
        }

        return true
    }

    private var oldDistance = 1f //Pointer 点之间的距离
    private var oldScale: Float = 0f // 缩放scale

    /**
     * 根据x计算想打展示十字线的是第几个点
     */
    private fun calculateCrossLineIndex(xPointParam: Float): Int {
        // 没有数据时没有可选中的点
        if (mKLineList.isEmpty() || mShowCountInScreen <= 0) {
            mCrossLineDetail = null
            return -1
        }
        // Maps a touch x to a bar index, clamps it to the visible window and the list, moves
        // mTouchPoint.x to that bar's centre, chooses the detail box side and stores the bar in
        // mCrossLineDetail.
        var xPoint = xPointParam
        // x past the width less half a body is pulled back to that point before the index is
        // computed.
        val chartEndX = this.width.toFloat() - mKlineWidth/2 // 真实绘制无法到达该点
        LogUtils.DEBUG.i("calc", "xPoint=${xPoint}, chartEndX=${chartEndX}")
        xPoint = if(xPoint<= chartEndX) xPoint else chartEndX
        val currentX = mKlineWidth/2
        val offsetWidth = (mKlineWidth+mKlinePadding)

        var index = ((xPoint-currentX)/offsetWidth).toInt()
        val ps = (xPoint-(currentX+index*offsetWidth))

        var index2 = mStartIndex + index

        // A touch counts as the next bar once it is at least half a gap past the current bar's
        // centre: with 18px bodies, 6px gaps and x = 100, (100 - 9) / 24 = 3 and 100 - (9 + 72) =
        // 19 >= 3, so the result is mStartIndex + 4, whose centre is 105.
        if(ps >= mKlinePadding/2) index2 ++

        index2 = if(index2 > mStartIndex) index2 else mStartIndex

        // 最后一根点，用户点击到了线段后面
        index2 = if (index2 >= mKLineList.size) mKLineList.size - 1 else index2

        var currentX1 = currentX+(index2-mStartIndex)*offsetWidth
        var currentX2 = currentX+(mShowCountInScreen-1)*offsetWidth

        LogUtils.DEBUG.i("calc", "currentX=${currentX1}, lastX=${currentX2}")

        // A bar past the last visible slot is replaced by the last visible index and mTouchPoint.x
        // takes that slot's centre; otherwise the chosen bar's own centre is used.
        if(currentX1 > currentX2) {
            index2 = (mStartIndex+mShowCountInScreen-1)
        } else {
            currentX2 = currentX1
        }

        mTouchPoint.x = currentX2

        // A selection in the right half of the view puts the detail box on the left.
        isDetailBoxShowOnLeft = currentX1 > (width/2)

        mCrossLineDetail = mKLineList[index2]

        return index2
    }

    /**
     * 清除十字线
     */
    fun hideCrossLine() {
        // Only clears the flag and redraws; mCrossLineDetail keeps the last selection and the
        // parent's intercept setting stays as the last touch event left it.
        isCrossLineShow = false
        invalidate()
    }

    private fun zoomIn(){
        // Shrinks the window to 85% of its count but never below the count that fits at 8dp per
        // bar across the view: with 33 fitting and 40 shown it becomes 34, at 33 it stays 33.
        // mStartIndex is kept, so bars are dropped from the newer end.
        val eh1 = UIUtils.dp2px(context, 1f)
        val widthMax2 = (this.width - eh1*2).toFloat()//width -2* padding

        if(mPointerCenterX > 0) {
            mShowCountInScreen = max((widthMax2/UIUtils.dp2px(context, 8f)).toInt(), (mShowCountInScreen*ZOOM_IN_RATE).toInt())
            Log.e("change_index","zoomIn=showCount=>>"+mShowCountInScreen)
            invalidate()
        }
    }
    private fun zoomOut(){
        UIUtils.dp2px(context, 1f)
        val canvasWidth = this.width
        if(mPointerCenterX > 0) {
            val eh2 = UIUtils.dp2px(context, 8f)

            // Grows the window by 15%, capped at the list size: with 100 bars, 40 shown becomes 46
            // and 90 becomes 100. A start of 60 with 46 shown would end at 106, so the next line
            // moves it to 54.
            mShowCountInScreen = min(mKLineList.size, (mShowCountInScreen*ZOOM_OUT_RATE).toInt())

            Log.e("change_index","zoomOut=showCount=>>"+mShowCountInScreen)
            // Shifts the start back so the window ends by the last bar of the list.
            if((mStartIndex+mShowCountInScreen) > mKLineList.size) mStartIndex = (mKLineList.size-mShowCountInScreen)
            invalidate()
        }

    }
    /**
     * 2点触摸两点间距离
     */
    private fun distance(event: MotionEvent): Float {
        // Euclidean distance between pointer 0 and pointer 1.
        val x = event.getX(0) - event.getX(1)
        val y = (event.getY(0) - event.getY(1)).toDouble()
        return Math.sqrt(x * x + y * y).toFloat()
    }

    private fun getFlagBitmap():Bitmap?{
        // Resolves the drawable from the theme attribute hy_on_list_icon and decodes it;
        // decodeResource returns null when the resource cannot be decoded as a bitmap, and
        // drawKline then uses the smaller top margin and draws no flags.
        val radio = UIUtils.getResourceIdByAttr(context, R.attr.hy_on_list_icon)
        return BitmapFactory.decodeResource(context.resources, radio)
    }
}
