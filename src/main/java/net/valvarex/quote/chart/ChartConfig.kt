/*
 * Holds process-wide mutable chart settings that other chart code reads; setIndexLibraryVersion
 * writes through to TechIndexConfig rather than storing the value here, and candleConnector gives
 * each thread its own slot, which stays null until that thread sets it.
 */
package net.valvarex.quote.chart

import com.fx.TechIndexConfig
import net.valvarex.quote.chart.layer.ICandleLineConnector

/**
 * Config
 */
object ChartConfig {

    /**
     * tw面板配置
     */
    var isTW = false

    /**
     * 坐标轴显示的小数点位数
     */
    var dec = 2

    /**
     * 分时、日k线显示数据个数
     */
    var defaultShowNumber = 300

    /**
     * 分时图展示的点数
     */
    var showPointNumber = 90

    /**
     * 最少显示数据个数
     */
    var minShowNumber = 13

    /**
     * 设置指标库版本
     */
    fun setIndexLibraryVersion(nameVersion: String) {
        TechIndexConfig.indexLibraryVersion = nameVersion
    }

    /**
     * 图表调试开关
     */
    const val DEBUG_CHART = true

    /**
     * 最大日k线显示图形个数（最大数据加载个数）
     */
    const val DEFAULT_SHOW_DATA_COUNT = 300

    /**
     * 每个线程各自持有的K线连接器
     */
    val candleConnector = ThreadLocal<ICandleLineConnector>()

    /**
     * 主图最大主力技能数量
     */
    var maxMainSkills = 3
}
