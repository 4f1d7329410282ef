package com.cyvivio.app.main.market.entity

import android.graphics.RectF

/**
 * K线跳空文本绘制信息
 */
data class ViewKlineGapTextBean(
    /**
     * 文本绘制区域
     */
    var rectF: RectF,
    /**
     * 绘制文本字符串
     */
    var drawText: String,
    /**
     * 是否跳空向上
     */
    var isJumpUp: Boolean,
    /**
     * K线的一半宽度
     */
    var klineHalfWidth: Float,
    /**
     * 绘制文本框最大宽度
     */
    var maxWidth: Float,
)
