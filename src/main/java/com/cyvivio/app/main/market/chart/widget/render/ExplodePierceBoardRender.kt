/*
 * Reuses LimitUpDownRender with its own fixed up and down colors, parsed from hex on each access.
 */
package com.cyvivio.app.main.market.chart.widget.render

import android.graphics.Color

/**
 * 绘制炸板信号图标
 */
class ExplodePierceBoardRender(): LimitUpDownRender() {

    override val upColor: Int
        get() = Color.parseColor("#DDCF33")

    override val downColor: Int
        get() = Color.parseColor("#539DFC")
}
