/*
 * Supplies a loading popup, a type, monitored types and a time in seconds.
 */
package com.cyvivio.app.main.market.feature.fragment

import android.widget.PopupWindow

interface StrategyProvider {

    fun getLoadingWindow(): PopupWindow?            //loading view

    fun getType(): Long

    fun getMonitorTypes(): Array<Long>

    fun getTimeSeconds(): Long
}
