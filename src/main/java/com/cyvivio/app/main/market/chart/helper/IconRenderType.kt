/*
 * Lists the icon render kinds that IconRenderFactory can create.
 */
package com.cyvivio.app.main.market.chart.helper

enum class IconRenderType {
    LIST_DATE
}
