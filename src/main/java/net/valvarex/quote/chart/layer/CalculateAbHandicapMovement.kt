/*
 * Turns a horizontal drag distance, the chart's right padding and its scroll position into step
 * codes on a Callback: code 0 moves the AB line, and code 1 moves the AB line together with the
 * K-line margin. doUpdateMovement runs both private checks on every call and may send both codes,
 * one or none. Any failure falls back to code 0.
 */
package net.valvarex.quote.chart.layer

import net.valvarex.toolkit.listener.Callback
import net.valvarex.toolkit.log.LogUtils

/**
 * The two bounds gate canMove: a positive drag needs paddingEnd <= maxPaddingEnd, and a negative
 * drag needs paddingEnd <= minPaddingEnd.
 */
class CalculateAbHandicapMovement(var maxPaddingEnd: Int, var minPaddingEnd: Int) {
    private var canChangeMargin = false

    /**
     * 当前是否可以移动
     *
     * @param distanceX   两次点击事件的x距离
     * @param paddingEnd  K线右边间距View末尾的距离
     */
    private fun canMove(distanceX: Float, paddingEnd: Int): Boolean {
        // For a negative drag this check and canChangeMargin exclude each other, since one needs
        // paddingEnd <= minPaddingEnd and the other needs paddingEnd > minPaddingEnd. A zero drag
        // passes neither.
        return ((distanceX < 0 && paddingEnd <= minPaddingEnd)
                || (distanceX > 0) && paddingEnd <= maxPaddingEnd)
    }

    private fun canChangeMargin(distanceX: Float, paddingEnd: Int, drawIndex: Int, showNums: Int, count: Int, marginRightScale: Int): Boolean {
        // On a positive drag the margin shifts only when drawIndex equals count - showNums +
        // marginRightScale. For example, with count 200, showNums 60 and marginRightScale 5,
        // drawIndex must be exactly 145.
        return ((distanceX < 0.toFloat() && paddingEnd > minPaddingEnd)
                || (distanceX > 0.toFloat() && drawIndex == count - showNums + marginRightScale))
    }

    /**
     * 根据手势滑动的x距离，判断是否需要移动AB盘
     *
     * @param difX       两次点击事件的x距离
     * @param callback   ab盘移动参数变化的监听接口
     */
    fun doUpdateMovement(difX: Float, paddingEnd: Int, drawIndex: Int,
                         showNums: Int, dataSize: Int, viewContainer: BaseViewContainer, callback: Callback?) {
        try {
            val canMove = canMove(difX, paddingEnd)
            val canChangeResult = canChangeMargin(difX, paddingEnd, drawIndex, showNums, dataSize, viewContainer.marginRightScale)
            canChangeMargin = canChangeResult
            if (canMove) {
                callback?.nextStep(0, "") // 开始移动AB盘线位置
            }
            if (canChangeResult) {
                callback?.nextStep(1, "") // 开始移动AB盘线和K线位置
            }
        } catch (e: Exception) {
            // An exception in the checks or the callbacks is logged, then reported as code 0.
            LogUtils.ERROR.e("CandleLine", "K线同步移动AB盘异常>>$e")
            callback?.nextStep(0, "")
        }
    }

    /**
     * 响应手势滑动监听块，判断是否允许更新AB盘线移动
     *
     */
    fun canAbHandicapMove(): Boolean {
        // Always true, so a gesture is never blocked here.
        return true
    }
}
