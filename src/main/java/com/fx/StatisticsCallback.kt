/*
 * Defines one callback that receives a statistics message string.
 */
package com.fx

interface StatisticsCallback {
    fun statisticsMessage(message: String)
}
