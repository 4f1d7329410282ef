/*
 * Contract for a host that supplies a parent View, an integer Y-axis value and a visibility
 * switch.
 */
package com.cyvivio.app.main.market.chart.widget

import android.view.View

interface CrossLineWindowProvider {

    fun getParent(): View

    fun changeTrendSWindowState(isVisible: Boolean)

    fun getYAxis(): Int
}
