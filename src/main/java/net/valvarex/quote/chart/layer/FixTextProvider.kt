/*
 * Chooses a FixTextType per skillType and applies fixed-text handling to a container.
 */
package net.valvarex.quote.chart.layer

interface FixTextProvider {
    fun getFixTextType(skillType: String?): FixTextType
    fun handleFixTextMessage(skillType: String?, viewContainer: BaseViewContainer)
}
