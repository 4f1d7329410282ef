package com.cyvivio.common

import net.valvarex.toolkit.log.LogUtils

/**
 * Measures how long a labelled piece of work takes: collect(label) starts the clock, flush(label)
 * logs the time since then.
 */
object TimeUtils {
    private val starts = HashMap<String, Long>()

    @Synchronized
    fun collect(label: String) {
        starts[label] = System.currentTimeMillis()
    }

    @Synchronized
    fun flush(label: String) {
        val start = starts.remove(label) ?: return
        LogUtils.DEBUG.d("TimeUtils", "$label: ${System.currentTimeMillis() - start}ms")
    }
}
