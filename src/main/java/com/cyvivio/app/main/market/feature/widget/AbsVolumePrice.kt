/*
 * Holds a list of chart items together with price and volume ranges, and turns prices and volumes
 * into offsets inside the coordinate area of BaseViewContainer. Price bounds are mirrored in both
 * directions: setMaxMinPrice pushes them into the base class's y and data limits, and the
 * overridden limit setters copy them back into maxPrice and minPrice. As a result, calculateXY
 * uses whichever bound was set last. calculateControlPoint supplies the Bezier control points a
 * subclass needs to draw a smooth curve through its points.
 */
package com.cyvivio.app.main.market.feature.widget

import android.graphics.PointF

import java.util.concurrent.CopyOnWriteArrayList

import net.valvarex.quote.chart.layer.BaseViewContainer

open class AbsVolumePrice<T>:BaseViewContainer() {
    companion object{
        /**
         * Fraction of the gap to a neighbouring point at which control points are placed; 0 gives
         * straight segments.
         */
        const val SMOOTHNESS = 0.35f
    }
    /**
     * Copy-on-write, so a for-in loop over it iterates a snapshot even if setDataList replaces the
     * contents at the same time.
     */
    protected var dataList = CopyOnWriteArrayList<T>()
    protected var maxPrice = 0f
    protected var minPrice = 0f
    protected var maxVolume:Long = 0L
    protected var minVolume:Long = 0L

    fun setDataList(
            dataList: List<T>?,
            maxPrice: Float,
            minPrice: Float,
            maxVolume: Long,
            minVolume: Long = 0L
    ) {
        // A null list keeps the current items, but the ranges are still updated.
        if (dataList != null) {
            this.dataList.clear()
            this.dataList.addAll(dataList)
        }
        this.maxVolume = maxVolume;
        this.minVolume = minVolume;
        setMaxMinPrice(maxPrice, minPrice)
    }

    fun setMaxMinPrice(maxPrice: Float, minPrice: Float) {
        this.maxPrice = maxPrice
        this.minPrice = minPrice
        yMax = maxPrice
        yMin = minPrice
        maxDataValue = maxPrice
        minDataValue = minPrice
    }

    /**
     * Converts a price and a volume into x/y offsets within the coordinate area.
     *
     * @return x offset at index 0, y offset at index 1
     */
    fun calculateXY(price: Float, volume: Long): Array<Float> {
        val result = arrayOf(0f, 0f)
        result[0] = 0f
        result[1] = 0f
        val coordinateHeight = realCoordinateHeight
        val coordinateWidth = realCoordinateWidth
        // The ratio is 0 at maxPrice (top) and 1 at minPrice (bottom): max 10, min 0, price 7.5
        // and height 200 give ratio 0.25 and y 50. Equal bounds make this a float division by
        // zero, which gives infinity or NaN rather than throwing.
        val yRatio: Float = (maxPrice - price) / (maxPrice - minPrice)
        // The volume is scaled by the width of the range but not shifted by minVolume.
        result[0] = coordinateWidth * (volume.toFloat() / (maxVolume - minVolume))
        result[1] = coordinateHeight * yRatio
        return result
    }

    override fun setYMax(yMax: Float) {
        super.setYMax(yMax)
        maxPrice = yMax
    }

    override fun setYMin(yMin: Float) {
        super.setYMin(yMin)
        minPrice = yMin
    }

    override fun setMinDataValue(minDataValue: Float) {
        super.setMinDataValue(minDataValue)
        minPrice = minDataValue
    }

    override fun setMaxDataValue(maxDataValue: Float) {
        super.setMaxDataValue(maxDataValue)
        maxPrice = maxDataValue
    }

    override fun getDataSize(): Int {
        return dataList.size
    }

    /**
     * 计算控制点
     */
    fun calculateControlPoint(
        controlPointList: MutableList<PointF>,
        pointList: List<PointF>,
        valueList: List<Float>
    ) {
        controlPointList.clear()
        // With fewer than two points the list stays empty.
        if (pointList.size > 1 && valueList.size > 1) {
            var cur: PointF
            var skipCur: PointF
            var prev: PointF?
            var next: PointF?
            var prevValue: Float
            var currentValue: Float
            var nextValue: Float
            var k: Float
            var b: Float
            var px: Float
            var nx: Float
            var height: Float
            var calcWeight: Float


            for ((currentIndex, current) in pointList.withIndex()) {
                cur = current

                // Each end point gets one control, level with the point and SMOOTHNESS of the way
                // toward its only neighbour: ends at x 0 and 100 give controls at x 35 and 65.
                if (currentIndex == 0) {
                    skipCur = pointList[currentIndex + 1]
                    px = cur.x + (skipCur.x - cur.x) * SMOOTHNESS
                    controlPointList.add(PointF(px, cur.y))
                } else if (currentIndex == pointList.size - 1) {
                    skipCur = pointList[currentIndex - 1]
                    px = cur.x - (cur.x - skipCur.x) * SMOOTHNESS
                    controlPointList.add(PointF(px, cur.y))
                } else {
                    prev = pointList[currentIndex - 1]
                    next = pointList[currentIndex + 1]
                    prevValue = valueList[currentIndex - 1]
                    currentValue = valueList[currentIndex]
                    nextValue = valueList[currentIndex + 1]
                    calcWeight = SMOOTHNESS
                    // When the current value is zero together with a neighbour, the weight drops
                    // to 0 so both controls sit on the point itself, and segments along runs of
                    // zeros stay straight.
                    if ((currentValue == 0f && prevValue == 0f) || (nextValue == 0f && currentValue == 0f)) {
                        calcWeight = 0f
                    }
                    // The controls lie on a line through cur that is parallel to the prev–next
                    // chord, so the curve's tangent is continuous at cur. With prev (0,100), cur
                    // (100,50) and next (200,80): k = -0.1 and b = 60, giving controls (65, 53.5)
                    // and (135, 46.5).
                    k = (next.y - prev.y) / (next.x - prev.x)
                    b = cur.y - k * cur.x
                    px = cur.x - (cur.x - prev.x) * calcWeight
                    height = k * px + b
                    // The incoming control for the segment ending here is added before the
                    // outgoing one, which keeps the pairs in segment order.
                    controlPointList.add(PointF(px, height))

                    nx = cur.x + (next.x - cur.x) * calcWeight
                    height = k * nx + b
                    controlPointList.add(PointF(nx, height))
                }
            }
        }
    }

    /**
     * Point-window queries answer zero and the setters below store nothing; the curve subclass
     * draws every entry of dataList.
     */
    override fun getDefaultShowPointNumbers(): Int {
        return 0
    }

    override fun getDrawPointIndex(): Int {
        return 0
    }

    override fun getMinPointNumbers(): Int {
        return 0
    }

    override fun getShowPointNums(): Int {
        return 0
    }

    override fun setDefaultShowPointNumbers(showPointNumbers: Int) {}

    override fun setDrawPointIndex(drawPointIndex: Int) {}
}
