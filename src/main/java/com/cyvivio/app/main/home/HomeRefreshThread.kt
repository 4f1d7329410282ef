/*
 * Runs a background loop that checks its state every 100 ms and calls request(0, 0L) whenever it
 * is not paused and DelayInterval reports that interval has passed. onPause and onResume toggle
 * those calls, and onDestroy ends the loop.
 */
package com.cyvivio.app.main.home

import net.valvarex.toolkit.DelayInterval
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.log.LogUtils

class HomeRefreshThread(
        var isStop: Boolean = false,
        var interval: Long,
        var request: (type: Int, delayTime: Long) -> Unit) : Thread() {

    private val delayInterval = DelayInterval(interval)
    private var isRuning = true

    override fun run() {
        while (!isStop) {
            if (isRuning && delayInterval.beyond()) {
                request(0, 0L)
                LogUtils.DEBUG.d(name, name + "正在定时刷新...")
            }
            // A short sleep keeps the loop from spinning.
            ThreadUtils.sleep(100)// 休眠0.1S
        }
    }

    fun onDestroy() {
        this.isStop = true
    }

    fun onResume() {
        isRuning = true
    }

    fun onPause() {
        isRuning = false
    }
}
