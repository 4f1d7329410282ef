/*
 * Draws a compact price curve: a background fill, a broken line of values taken from a listener,
 * and a dashed horizontal line at the previous close. Colors and the gradient flag come from XML
 * attributes in init and can be replaced by setup or setUpDownColor, which also record the stock
 * passed to the listener. Each onDraw pushes the current colors and size into the BrokenLine, asks
 * the listener for CurveWrapData, loads it through setCurveData and draws it. The listener's
 * callback only calls postInvalidate, so data that arrives later is fetched again on the next
 * pass. Without a stock or with empty data, only a flat midline is drawn.
 */
package net.valvarex.quote.chart.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import kotlin.math.absoluteValue

import net.valvarex.quote.chart.R
import net.valvarex.quote.chart.layer.BrokenLine
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.common.IStock
import net.valvarex.toolkit.listener.TCallback
import net.valvarex.toolkit.log.LogUtils

class SimpleCurveView : View {

    /**
     * Dashed paint for the flat midline; drawNothing switches its color to the default line color.
     */
    private val linePaint = Paint()
    /**
     * Dashed paint for the previous-close line, set to the default line color in init and not
     * changed afterwards.
     */
    private val prevClosePaint = Paint()

    /**
     *  线条、背景渐变颜色
     */
    private var lineColor = Color.parseColor("#8F95A8")
    /**
     * Used for the no-data midline and for the previous-close line.
     */
    private var defaultLineColor = Color.parseColor("#8F95A8")
    /**
     * Gradient start; it begins as the line color and setUpDownColor replaces it with a
     * translucent variant.
     */
    private var startColor = lineColor
    private var endColor = Color.WHITE

    /**
     * 背景色
     */
    private var canvasBackground = Color.WHITE

    /**
     * 是否展示背景渐变
     */
    private var hasGradientBackground = true

    /**
     * 数据集合
     */
    private var dataList: MutableList<Double> = mutableListOf()

    /**
     * 绘制线条工具
     */
    private var brokenLine: BrokenLine? = null

    /**
     * 回调监听
     */
    private var listener: OnCurveWrapListener? = null

    /**
     * stock
     */
    private var stock: IStock? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor (context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor (context: Context, attributeSet: AttributeSet, defStyleAttr: Int)
            : super(context, attributeSet, defStyleAttr) {
        init(context, attributeSet)
    }

    private fun init(context: Context, attributeSet: AttributeSet?) {
        var typeArray: TypedArray? = null
        try {
            if (attributeSet != null) {
                // Attributes apply only when inflated from XML; the finally block recycles the
                // TypedArray even if reading a value throws.
                typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.SimpleCurveView)
                lineColor = typeArray.getColor(R.styleable.SimpleCurveView_scvLineColor, lineColor)
                defaultLineColor = typeArray.getColor(R.styleable.SimpleCurveView_scvDefaultLineColor, defaultLineColor)
                startColor = typeArray.getColor(R.styleable.SimpleCurveView_scvStartColor, startColor)
                endColor = typeArray.getColor(R.styleable.SimpleCurveView_scvEndColor, endColor)
                canvasBackground = typeArray.getColor(R.styleable.SimpleCurveView_scvBackground, canvasBackground)
                hasGradientBackground = typeArray.getBoolean(R.styleable.SimpleCurveView_scvHasGradientBackground, hasGradientBackground)
            }
        } finally {
            typeArray?.recycle()
        }

        linePaint.apply {
            color = lineColor
            isAntiAlias = true
            strokeWidth = UIUtils.dp2px(context, 0.5f).toFloat()
            // Dashes are 4px drawn followed by 4px skipped.
            pathEffect = DashPathEffect(floatArrayOf(4f, 4f), 0f)
        }

        prevClosePaint.apply {
            color = defaultLineColor
            isAntiAlias = true
            strokeWidth = UIUtils.dp2px(context, 0.5f).toFloat()
            pathEffect = DashPathEffect(floatArrayOf(4f, 4f), 0f)
        }

        brokenLine = BrokenLine("SimpleCurve")
        brokenLine?.setLineColor(lineColor)
        brokenLine?.setFill(false)
        brokenLine?.setLineStrokeWidth(UIUtils.dp2px(context, 1f).toFloat())

        // The gradient fill is configured only when enabled; onDraw reapplies it on every frame
        // with the current colors.
        if (hasGradientBackground) {
            brokenLine?.setLineFillColor(startColor, startColor, endColor)
        }

        brokenLine?.setShowPointNumber(HK_ONE_DAY)

        test()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawColor(canvasBackground)
        // Without a gradient, a dashed midline is drawn behind the curve as a reference.
        if (!hasGradientBackground) {
            canvas?.drawLine(
                0f,
                measuredHeight / 2f,
                measuredWidth.toFloat(),
                measuredHeight / 2f + linePaint.strokeWidth,
                linePaint)
        }

        // Colors and size are pushed on every draw, so setters that do not invalidate still take
        // effect on the next frame.
        brokenLine?.apply {
            if (hasGradientBackground) {
                setLineFillColor(startColor, endColor, 250)
            }
            LogUtils.DEBUG.e("simple_curve_view", "hasGradientBackground=$hasGradientBackground," +
                    " startColor=$startColor, endColor=$endColor")
            setLineColor(lineColor)
            setCoordinateHeight(measuredHeight.toFloat())
            setCoordinateWidth(measuredWidth.toFloat())
        }

        var wrapData: CurveWrapData? = null
        // The listener may return data immediately or null; its callback only schedules another
        // draw, so late data is requested again on that pass.
        listener?.let { li ->
            wrapData = li.getCurveWrapData(stock) { _, _, _ ->
                postInvalidate()
            }
        }

        // A missing stock, missing data or an empty list falls back to a flat midline in the
        // default color.
        if (stock == null || wrapData == null || wrapData?.dataList.isNullOrEmpty()) {
            canvas?.let {
                drawNothing(it)
            }
            return
        }

        wrapData?.let { data ->
            canvas?.let {
                drawLine(it, data)
            }
            // Maps the previous close to a y offset proportional to its distance below the
            // maximum. For example, height 200, max 12, min 10 and prevClose 11 give 200/2*1 =
            // 100. A zero range places the line at mid-height.
            val t = data.maximum - data.minimum
            var y = if (t == 0.0) {
                (measuredHeight / 2).toFloat()
            } else {
                (measuredHeight / (data.maximum - data.minimum) *
                        (data.prevClose - data.maximum).absoluteValue).toFloat()
            }

            val strokeWidth = prevClosePaint.strokeWidth
            // Keeps the stroke inside the view: a y below one stroke width snaps to 0, and a y
            // within one stroke of the bottom moves up to height minus stroke.
            if (y < strokeWidth) {
                y = 0f
            } else {
                if (measuredHeight - y < strokeWidth) {
                    y = measuredHeight - strokeWidth
                }
            }
            canvas?.drawLine(0f, y, measuredWidth.toFloat(), y + strokeWidth, prevClosePaint)
        }
    }

    private fun drawLine(canvas: Canvas, data: CurveWrapData) {
        val line = brokenLine
        if (line != null) {
            // The data is reloaded before each draw so the BrokenLine holds the latest values and
            // range.
            setCurveData(data)
            line.setLineColor(lineColor)
            line.draw(canvas)
        }
    }

    private fun drawNothing(canvas: Canvas) {
        // This overwrites linePaint's color, so any later midline drawn in onDraw also uses the
        // default color.
        linePaint.color = defaultLineColor
        canvas.drawLine(0f, measuredHeight / 2F, measuredWidth.toFloat(),
            measuredHeight/2F+ linePaint.strokeWidth, linePaint)
    }

    /**
     * These setters only store values; the change shows on the view's next draw.
     */
    fun setLineColor(@ColorInt color: Int) {
        this.lineColor = color
    }

    private fun setStartEndColor(@ColorInt startColor: Int, @ColorInt endColor: Int) {
        this.startColor = startColor
        this.endColor = endColor
    }

    private fun setOnCurveWrapListener(listener: OnCurveWrapListener?) {
        this.listener = listener
    }

    fun setShowPointNumber(pointNum: Int) {
        brokenLine?.setShowPointNumber(pointNum)
    }

    private fun setSimpleStock(stock: IStock) {
        this.stock = stock
    }

    fun setHasGradientBackground(hasGradient: Boolean) {
        this.hasGradientBackground = hasGradient
    }

    /**
     * 便捷调用
     */
    fun setup(stock: IStock, @ColorInt upDownColor: Int, listener: OnCurveWrapListener?) {
        // Stock and colors are recorded before the listener so the scheduled draw finds everything
        // set.
        setUpDownColor(stock, upDownColor)
        setOnCurveWrapListener(listener)
        postInvalidate()
    }

    /**
     * 设置涨跌颜色
     */
    fun setUpDownColor(stock: IStock, @ColorInt upDownColor: Int) {
        // The gradient runs from the up/down color at alpha 0x55 down to fully transparent.
        val startColor = addAlpha(upDownColor, "55")
        val endColor = addAlpha(upDownColor, "00")
        setSimpleStock(stock)
        setLineColor(upDownColor)
        setStartEndColor(startColor, endColor)
    }

    /**
     * 设置背景
     */
    fun setCanvasBackground(color: Int) {
        this.canvasBackground = color
    }

    /**
     * 数据集合
     */
    private fun setCurveData(data: CurveWrapData) {
        val list = data.dataList
        this.dataList.clear()
        this.dataList.addAll(list)

        val dataStrList = mutableListOf<String>()
        // A NaN bound is replaced by a sentinel that marks it to be computed from the list. For
        // example, a NaN maximum with [1.0, 3.0, 2.0] yields a max of 3.0.
        var max = if (data.maximum.isNaN()) {
            Double.MIN_VALUE
        } else {
            data.maximum
        }
        var min = if (data.minimum.isNaN()) {
            Double.MAX_VALUE
        } else {
            data.minimum
        }
        val maxIsNaN = max == Double.MIN_VALUE
        val minIsNaN = min == Double.MAX_VALUE

        list.forEach {
            val dou = it.toDouble()
            if (maxIsNaN) {
                max = max.coerceAtLeast(dou)
            }
            if (minIsNaN) {
                min = min.coerceAtMost(dou)
            }
            // BrokenLine receives the values as strings.
            dataStrList.add(it.toString())
        }
        brokenLine?.setAllMaxMinValue(max.toFloat(), min.toFloat(), data.showPointNumber)
        brokenLine?.setDataList(dataStrList)
    }

    private fun addAlpha(@ColorInt src: Int, al: String = ""): Int {
        return Color.parseColor(addAlphaSrc(src, al))
    }

    private fun addAlphaSrc(@ColorInt src: Int, al: String = ""): String {
        // Each channel becomes two lowercase hex digits, with single digits padded by a leading 0.
        // The source alpha is dropped and replaced by al. For example, red 10, green 200 and blue
        // 5 with "55" give #550ac805.
        val r = Integer.toHexString(Color.red(src))
        val g = Integer.toHexString(Color.green(src))
        val b = Integer.toHexString(Color.blue(src))
        return "#$al" +
                (if (r.length == 1) "0$r" else r) +
                (if (g.length == 1) "0$g" else g) +
                (if (b.length == 1) "0$b" else b)
    }

    private fun test() {
    }

    companion object {
        /**
         * 默认展示点数
         */
        const val HK_ONE_DAY = 330
    }

    /**
     * 数据回调
     */
    interface OnCurveWrapListener {

        /**
         * Returns whatever data is available now, possibly null. The view answers any callBack
         * invocation with postInvalidate and ignores its arguments.
         */
        fun getCurveWrapData(stock: IStock?, callBack: TCallback<CurveWrapData?>): CurveWrapData?
    }

    /**
     * Holds the data for one draw. A NaN maximum or minimum means that bound is taken from
     * dataList, and prevClose sets the position of the dashed reference line.
     */
    data class CurveWrapData(
        var stock: IStock,
        var dataList: List<Double>,
        var maximum: Double = Double.NaN,
        var minimum: Double = Double.NaN,
        var showPointNumber: Int = HK_ONE_DAY,
        var prevClose: Double = Double.NaN,
        var time: Long = 0L,
        var updateTime: Long = 0L,
        var needUpdateData: Boolean = false
    )
}
