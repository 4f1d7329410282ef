package net.valvarex.quote.list

/**
 * Shrinks a cell's text from maxTextSize down to minTextSize (sp) until it fits its width.
 */
data class AutoFit(val enable: Boolean, val maxTextSize: Float, val minTextSize: Float)
