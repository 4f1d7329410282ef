/*
 * Turns a polyline into a smoothed list of the same length by replacing each point with a point on
 * a Bezier curve, evaluated at the fixed parameter SMOOTHNESS. calculateDrawPoints walks the input
 * once and passes the current point and its predecessors to getTwoOrderPoint or
 * getThreeOrderPoint. Those two functions evaluate the quadratic and cubic Bernstein forms.
 * Nothing is kept between calls, so the helpers can also be called directly with another
 * parameter.
 */
package net.valvarex.quote.chart

import android.graphics.PointF

/**
 * Android的canvas.drawPath(Path)方法并不会使用贝塞尔曲线，所以，我们需要自己来拟合贝塞尔曲线
 */
object BezierCurveUtils {
    /**
     * 贝塞尔曲线取点的平滑系数
     */
    private const val SMOOTHNESS = 0.5f

    /**
     * 第一个点原样保留，第二到第四个点取二阶贝塞尔曲线上的点，
     * 从第五个点开始取三阶贝塞尔曲线上的点
     */
    fun calculateDrawPoints(pointList: List<PointF>): List<PointF> {
        val tempList = mutableListOf<PointF>()
        // An empty input is returned as the same list object, not as a new list.
        if (pointList.isEmpty()) {
            return pointList
        }
        // The cases are tested in order, so index 4 and above always takes the cubic branch, and
        // the result has one output point for each input point.
        pointList.forEachIndexed { index, element ->
            when {
                index >= 4 -> {
                    //第五个点开始才能绘制三阶贝塞尔曲线
                    tempList.add(getThreeOrderPoint(pointList[index - 3], pointList[index - 2], pointList[index - 1], element, SMOOTHNESS))
                }
                //第一个点原样保留
                index == 0 -> tempList.add(element)

                //第二个点：起点是前一个点，控制点是两点的中点，终点是当前点
                index == 1 -> {
                    // Here the first point is the start, the midpoint is the control and the
                    // current point is the end; for (0,0) and (4,0) the midpoint is (2,0) and x =
                    // 0.25*0 + 0.5*2 + 0.25*4 = 2.
                    val controlPoint = pointList[0]
                    val endPoint = PointF((controlPoint.x + element.x) / 2, (controlPoint.y + element.y) / 2)
                    //绘制二阶贝塞尔曲线
                    tempList.add(getTwoOrderPoint(controlPoint, endPoint, element, SMOOTHNESS))
                }

                //第三、四个点绘制二阶贝塞尔曲线
                index < 4 -> {
                    // Indexes 2 and 3 use the point two back, the point one back and the current
                    // point as start, control and end.
                    val elementNext = pointList[index - 2]
                    tempList.add(getTwoOrderPoint(elementNext, pointList[index - 1], element, SMOOTHNESS))
                }
            }
        }
        return tempList
    }

    /**
     * 获取二阶贝塞尔曲线在[smoothScale]处的点
     * @param point0      起始点
     * @param point1      控制点
     * @param point2      终止点
     * @param smoothScale 曲线参数 (0~1)
     * @return PointF     曲线上的点
     */
    fun getTwoOrderPoint(point0: PointF, point1: PointF, point2: PointF, smoothScale: Float = 0.5f): PointF {
        val u2 = smoothScale * smoothScale
        val uu = (1 - smoothScale) * (1 - smoothScale)
        val x = point0.x * uu + 2 * point1.x * smoothScale * (1 - smoothScale) + point2.x * u2
        val y = uu * point0.y + 2 * smoothScale * (1 - smoothScale) * point1.y + u2 * point2.y
        return PointF(x, y)
    }

    /**
     * 获取三阶贝塞尔曲线在[smoothScale]处的点
     * @param point0 起始点
     * @param point1 控制点
     * @param point2 控制点
     * @param point3 终点
     * @param smoothScale 曲线参数 (0~1)
     * @return PointF 曲线上的点
     */

    fun getThreeOrderPoint(point0: PointF, point1: PointF, point2: PointF, point3: PointF, smoothScale: Float = 0.5f): PointF {
        val u2 = smoothScale * smoothScale
        val u3 = u2 * smoothScale

        val uu = (1 - smoothScale) * (1 - smoothScale)
        val uuu = uu * (1 - smoothScale)

        // At t = 0.5 the weights are 1/8, 3/8, 3/8, 1/8, so x values 0, 1, 2, 3 give (0 + 3 + 6 +
        // 3) / 8 = 1.5.
        val x = point0.x * uuu + 3 * point1.x * smoothScale * uu + 3 * point2.x * (1 - smoothScale) * u2 + point3.x * u3
        val y = uuu * point0.y + 3 * smoothScale * uu * point1.y + 3 * u2 * (1 - smoothScale) * point2.y + u3 * point3.y
        return PointF(x, y)
    }

}
