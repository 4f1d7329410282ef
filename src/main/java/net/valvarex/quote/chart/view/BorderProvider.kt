/*
 * Declares a provider of a border rectangle together with the side it belongs to.
 */
package net.valvarex.quote.chart.view

import android.graphics.RectF

/**
 * 边界提供
 */
interface BorderProvider {

    enum class BorderType {
        UP,
        BOTTOM,
        LEFT,
        RIGHT
    }

    fun getBorderRectF(): RectF

    fun getBorderType(): BorderType

}
