/*
 * The three legend layouts that FixTextLine.draw switches on.
 */
package net.valvarex.quote.chart.layer

enum class FixTextType {
    ONE_LINE, AVERAGE_HEIGHT, SEQUENCE_HEIGHT
}
