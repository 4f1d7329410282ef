package net.valvarex.quote.list

/**
 * Extra padding of a cell's content, in pixels.
 */
data class PaddingEx(val left: Int = 0, val top: Int = 0, val right: Int = 0, val bottom: Int = 0)
