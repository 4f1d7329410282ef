/*
 * Runs a background loop that wakes about every 100 ms and calls the request callback with roomId
 * and pushTime. It only calls it when both values are nonzero, the DelayInterval built with 3000
 * reports beyond(), and skip is off. Fragments toggle skip through onFragmentShown and
 * onFragmentHidden, and onDestroy ends the loop. The callback runs on this thread, not the
 * caller's.
 */
package com.cyvivio.app.main.market.feature

import net.valvarex.toolkit.DelayInterval
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.log.LogUtils

class RefreshThread(
    name: String,
    var roomId: Int = 0,
    var pushTime: Long = 0,
    var isStop: Boolean = false,
    private var skip: Boolean = false,
    var request: (roomId: Int, pushTime: Long) -> Unit
) : Thread(name) {

    private val delayInterval = DelayInterval(3000)

    override fun run() {
        while (!isStop) {
            // Because && short-circuits, beyond() is consulted only when pushTime and roomId are
            // both nonzero.
            if (pushTime != 0L && roomId != 0 && delayInterval.beyond() && !skip) {
                request(roomId, pushTime)
                LogUtils.DEBUG.d(name, "$name" + "正在定时刷新...")
            }
            // The sleep keeps the loop from spinning, and it also bounds how long a stop or skip
            // change takes to be noticed to roughly 100 ms.
            ThreadUtils.sleep(100)
        }
    }

    /**
     * With pushTime 0, requests pause until pushTime is set to a nonzero value.
     */
    fun resetPushTime() {
        pushTime = 0
    }

    fun setSkip(skip: Boolean) {
        this.skip = skip
    }

    fun getSkip() = skip

    fun onFragmentShown() {
        skip = false
    }

    fun onFragmentHidden() {
        skip = true
    }

    /**
     * Only sets the flag. A request already running finishes, and the thread exits at its next
     * loop check.
     */
    fun onDestroy() {
        isStop = true
    }
}
