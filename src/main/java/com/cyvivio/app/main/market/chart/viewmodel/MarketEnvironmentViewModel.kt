/*
 * Publishes how much the trend chart height differs from the last recorded k-line chart height,
 * through heightOffset.
 */
package com.cyvivio.app.main.market.chart.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 大盘环境viewModel
 */
class MarketEnvironmentViewModel: ViewModel() {

    val heightOffset: MutableLiveData<Int> = MutableLiveData()

    private var klineHeight = 0

    /**
     * A non-trend call stores the height and posts 0. A trend call posts the new height minus the
     * stored one, so 500 after 400 gives 100, and before any non-trend call the stored base is 0.
     */
    fun onChartHeightChanged(isTrend: Boolean, chartViewHeight: Int) {
        if (!isTrend) {
            klineHeight = chartViewHeight
            heightOffset.postValue(0)
        } else {
            val offset = chartViewHeight - klineHeight
            heightOffset.postValue(offset)

        }
    }
}
