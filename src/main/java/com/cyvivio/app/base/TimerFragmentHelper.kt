/*
 * Runs a periodic task on a single background thread only while the host fragment is resumed and
 * the market is in a session treated as open. onCreate builds the executor and registers a local
 * broadcast receiver whose session callbacks set isInOpeningTime and start or stop the timer.
 * onResume and onPause start and stop the timer, and onDestroy or onDestroyView cancel it and
 * release the executor. The task, initial delay and period all come from timerListener, so without
 * a listener nothing is ever scheduled. onCreate must run before onResume, because scheduling goes
 * through the executor created there.
 */
package com.cyvivio.app.base

import android.content.Context
import com.cyvivio.app.main.market.quotation.CleanContract
import com.cyvivio.app.main.market.quotation.CleanDataBroadcastReceiver
import com.cyvivio.app.main.market.quotation.entity.MarketInfo
import com.cyvivio.common.AppUtil
import com.velvono.http.websocket.push.BusinessLifeCycleCallback
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * 行情页定时刷新定时器(fragment版本)
 */

class TimerFragmentHelper(private val context: Context, private val timerListener: ITimer? = null) :
        BusinessLifeCycleCallback, CleanContract.Cleanable {
    /**
     * Non-null only while a task is scheduled; startTimer checks it so repeated resumes or
     * broadcasts never schedule a second task.
     */
    private var scheduledFuture: ScheduledFuture<*>? = null
    private var executor: ScheduledExecutorService? = null
    private var mCleanRegister: CleanDataBroadcastReceiver? = null
    private var mStartTime: Long = 6000
    private var mIntervalTime: Long = 6000
    /**
     * Starts true, so the first onResume starts the timer before any session broadcast has
     * arrived.
     */
    private var isInOpeningTime = true
    /**
     * Only ever true here, so every guard that tests it passes.
     */
    private var isStartFun = true
    /**
     * While inactive, session broadcasts only record isInOpeningTime, and the next onResume
     * applies it.
     */
    private var isActived = false

    override fun onCreate() {
        executor = Executors.newSingleThreadScheduledExecutor()
        mCleanRegister = CleanDataBroadcastReceiver(this)
        AppUtil.registerLocalBroadcast(context, mCleanRegister!!, *mCleanRegister!!.actions)
    }

    override fun onDestroy() {
        if (isStartFun) {
            stopTimer()
        }
        AppUtil.unregisterLocalBroadcast(context, mCleanRegister)
        executor?.shutdown()
        // Waits at most one second for a run in progress to end after shutdown.
        executor?.awaitTermination(1, TimeUnit.SECONDS)
        // With the executor null, createScheduledFuture schedules nothing, so a later startTimer
        // leaves scheduledFuture null.
        executor = null
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onResume() {
        isActived = true
        if (isInOpeningTime && isStartFun) {
            startTimer()
        }
    }

    override fun onPause() {
        isActived = false
        if (isStartFun) {
            stopTimer()
        }
    }

    override fun onDestroyView() {
        if (isStartFun) {
            stopTimer()
        }
        AppUtil.unregisterLocalBroadcast(context, mCleanRegister)
        executor?.shutdown()
        executor?.awaitTermination(1, TimeUnit.SECONDS)
        executor = null
    }

    override fun onFragmentShown() {
    }

    override fun onFragmentHidden() {
    }

    private fun startTimer() {
        if (scheduledFuture == null) {
            scheduledFuture = createScheduledFuture()
        }
    }

    private fun stopTimer() {
        // Passing true interrupts a run that is already executing, not just future runs.
        scheduledFuture?.cancel(true)
        scheduledFuture = null
    }

    private fun createScheduledFuture(): ScheduledFuture<*>? {
        // Stays null when timerListener is null, so no task is scheduled.
        var scheduledFuture: ScheduledFuture<*>? = null
        timerListener?.run {
            mStartTime = getStartTime()
            mIntervalTime = getIntervalTime()
            // Fixed delay: with 6000 and 6000, the first run starts 6 s after scheduling and each
            // later run starts 6 s after the previous one ends.
            scheduledFuture = executor?.scheduleWithFixedDelay(getRunnable(), mStartTime, mIntervalTime, TimeUnit.MILLISECONDS)
        }
        return scheduledFuture
    }

    private fun checkTimerStatus(shouldRunning: Boolean) {
        // Ignores session changes while paused, since onPause has already stopped the timer.
        if (!isActived) return
        if (shouldRunning) {
            // The executor is null after teardown, so a late broadcast cannot restart the timer.
            if (executor != null && isStartFun) {
                startTimer()
            }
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

    override fun inCleanTime(context: Context, mi: MarketInfo, serverTime: String) {
        shouldStartTimer()
    }

    override fun inCallAuctionTime(context: Context, mi: MarketInfo, serverTime: String) {
        shouldStartTimer()
    }

    override fun inAfterCallAuctionTime(context: Context, mi: MarketInfo, serverTime: String) {
        shouldStartTimer()
    }

    override fun inTradeTime(context: Context, mi: MarketInfo, serverTime: String) {
        shouldStartTimer()
    }

    /**
     * Any session other than clean, call auction, after call auction or trade stops the timer.
     */
    override fun inOtherTime(context: Context, mi: MarketInfo, serverTime: String) {
        shouldStopTimer()
    }

    /**
     * Falls back to 6000 ms when there is no listener.
     */
    fun getStartTime(): Long = timerListener?.getStartTime() ?: 6000

    fun getIntervalTime(): Long = timerListener?.getIntervalTime() ?: 6000
}
