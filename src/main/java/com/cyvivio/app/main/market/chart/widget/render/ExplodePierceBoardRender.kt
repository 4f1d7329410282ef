package com.cyvivio.app.main.market.chart.widget.render

import android.graphics.Color

/**
 * 绘制炸板信号图标
 */
class ExplodePierceBoardRender(): LimitUpDownRender() {

    /**
     * Only the up and down colors of LimitUpDownRender are overridden.
     */
    override fun getUpColor(): Int {
       return Color.parseColor("#DDCF33")
    }

    override fun getDownColor(): Int {
        return Color.parseColor("#539DFC")
    }
}
