/*
 * Runs a repeating refresh task for fragments while the page is resumed and the market counts as
 * open. The task comes from getRunnable() and runs on a single-thread scheduled executor.
 * Lifecycle callbacks set isActived, and the market-phase callbacks of CleanContract.Cleanable,
 * registered through a local broadcast receiver, set isInOpeningTime. Both then go through
 * startTimer/stopTimer, where a non-null scheduledFuture marks a running task. Subclasses tune the
 * initial delay, the interval, whether the timer is used at all, and an optional daily stop time.
 */
package com.cyvivio.app.base

import android.content.Context
import android.os.Bundle
import com.cyvivio.app.main.market.quotation.CleanContract
import com.cyvivio.app.main.market.quotation.CleanDataBroadcastReceiver
import com.cyvivio.app.main.market.quotation.entity.MarketInfo
import com.cyvivio.common.AppUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import net.valvarex.toolkit.log.LogUtils

abstract class TimerFragment : BaseFragment(), ITimer, CleanContract.Cleanable {

    private val TAG = TimerFragment::class.java.simpleName
    private var executor: ScheduledExecutorService? = null
    /**
     * Placeholder defaults; initTimer overwrites these with the subclass values in onCreate,
     * before anything is scheduled.
     */
    private var mStartTime: Long = 3000
    private var mIntervalTime: Long = 3000
    private var isStartFun = true
    private var scheduledFuture: ScheduledFuture<*>? = null
    var isInOpeningTime = true//当前时间是否处于开市期
    /**
     * Phase callbacks arriving while this is false only record isInOpeningTime; onResume later
     * acts on it.
     */
    var isActived = false // 用来标记当前页面是否处于可以运行定时器的状态 onResume || onPause 方法触发时改变状态
    private var mCleanRegister: CleanDataBroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTimer()
        // Scheduled runs execute on this background thread, not the main thread.
        executor = Executors.newSingleThreadScheduledExecutor()

        mCleanRegister = CleanDataBroadcastReceiver(this)

        // Unregistered in onDestroy.
        AppUtil.registerLocalBroadcast(context, mCleanRegister!!, *mCleanRegister!!.actions)
    }

    private fun initTimer() {
        mStartTime = getStartTime()
        mIntervalTime = getIntervalTime()
        isStartFun = getIsStartFun()
    }

    override fun onResume() {
        super.onResume()
        this.isActived = true
        // Both conditions must hold, so a fragment resumed after the market closed stays idle
        // until a phase callback starts it.
        if (isInOpeningTime && isStartFun) startTimer()
    }

    override fun onPause() {
        super.onPause()
        isActived = false
        // Cancelling on pause means each resume schedules afresh, waiting the full start delay
        // again.
        if (isStartFun) stopTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isStartFun) stopTimer()
        AppUtil.unregisterLocalBroadcast(context, mCleanRegister)
        if (executor != null) {
            executor!!.shutdown()
            // Blocks the calling thread for up to one second while a running task finishes;
            // afterwards createScheduledFuture yields null.
            executor!!.awaitTermination(1, TimeUnit.SECONDS)
            executor = null
        }
    }

    private fun startTimer() {
        // The null check keeps repeated start calls from scheduling a second parallel task.
        if (this.scheduledFuture == null) {
            this.scheduledFuture = createScheduledFuture()
        }
    }

    private fun stopTimer() {
        if (this.scheduledFuture != null) {
            // Passing true interrupts a run already in progress, and clearing the field lets
            // startTimer schedule again later.
            scheduledFuture!!.cancel(true)
            scheduledFuture = null
        }
    }

    private fun createScheduledFuture(): ScheduledFuture<*>? {
        return executor?.scheduleAtFixedRate(getRunnable(), mStartTime, mIntervalTime,
                TimeUnit.MILLISECONDS)
    }

    /**
     * Checks the timer's running status, and modifies it
     *
     * @param shouldRunning True if the timer is supposed to be running, otherwise false
     */
    private fun checkTimerStatus(shouldRunning: Boolean) {
        LogUtils.DEBUG.d(TAG, javaClass.name +
                " shouldRunning=" + shouldRunning +
                "  isActived=" + this.isActived +
                " mTimer=" + executor)

        // When inactive, the timer is left untouched, because onPause has already stopped it.
        if (!isActived) {
            return
        }

        // cancel or start the task
        if (shouldRunning && executor != null && isStartFun) {
            startTimer()
        }
        if (!shouldRunning && isStartFun) {
            stopTimer()
        }

    }

    private fun shouldStartTimer() {
        isInOpeningTime = true
        checkTimerStatus(true)
    }

    private fun shouldStopTimer() {
        isInOpeningTime = false
        checkTimerStatus(false)
    }

    /**
     * 开盘前的清盘时间
     *
     * @param context
     * @param mi
     * @param serverTime
     */
    override fun inCleanTime(context: Context, mi: MarketInfo, serverTime: String?) {
        /**开盘前开市*/
        shouldStartTimer()
    }

    /**
     * 集合竞价的时间
     *
     * @param context
     * @param mi
     * @param serverTime
     */
    override fun inCallAuctionTime(context: Context, mi: MarketInfo, serverTime: String?) {

        /**开市*/
        shouldStartTimer()
    }

    /**
     * 集合竞价后
     *
     * @param context
     * @param mi
     * @param serverTime
     */
    override fun inAfterCallAuctionTime(context: Context, mi: MarketInfo, serverTime: String?) {
        /**开市*/
        shouldStartTimer()
    }

    /**
     * 交易时间
     *
     * @param context    : Context
     * @param mi         : Market Data
     * @param serverTime : server date time
     */
    override fun inTradeTime(context: Context, mi: MarketInfo, serverTime: String?) {

        /**开市*/
        shouldStartTimer()
    }

    /**
     * 其他时间
     *
     * @param context
     * @param mi         : Market Data
     * @param serverTime : server date time
     */

    override fun inOtherTime(context: Context, mi: MarketInfo, serverTime: String?) {
        // stopTime must be "HH:mm". For example, with "15:30", a current time of 15:10 keeps the
        // timer running, while 15:30 or later stops it. If parsing fails, only a log is written
        // and both the timer and isInOpeningTime stay unchanged.
        val stopTime = stopTime
        if (null != stopTime) {//时间格式必须是小时:分钟
            try {
                val timeFormat = SimpleDateFormat("HH:mm")
                val date = timeFormat.parse(stopTime)
                val calendar = Calendar.getInstance()
                val nowHour = calendar.get(Calendar.HOUR_OF_DAY)
                val nowMinute = calendar.get(Calendar.MINUTE)
                // Only hour and minute are read after this, so the epoch date that the parser
                // produces does not matter.
                calendar.time = date
                val stopHour = calendar.get(Calendar.HOUR_OF_DAY)
                val stopMinute = calendar.get(Calendar.MINUTE)
                if (nowHour < stopHour || nowHour == stopHour && nowMinute < stopMinute) {
                    shouldStartTimer()
                } else {
                    shouldStopTimer()
                }
            } catch (e: Exception) {
                LogUtils.ERROR.d("自动刷新时间设置错误")
            }

        } else {
            // With no stop time, every other-time phase counts as closed.
            shouldStopTimer()
        }

    }

    /**
     * 用于设置闭市的准确时间
     */
    open val stopTime: String?
        get() = null

    /**
     * Defaults of a 3000 ms interval, the timer enabled and a 3000 ms start delay; they are read
     * once in onCreate, so later changes take no effect.
     */
    override fun getIntervalTime(): Long{
        return 3000
    }

    override fun getIsStartFun(): Boolean{
        return true
    }

    override fun getStartTime(): Long{
        return 3000
    }
}
