/*
 * Holds optional chart callbacks and a marginRightScale value that defaults to 0.
 */
package net.valvarex.quote.chart.layer

class InjectionObject {
    var methodNameCallback: MethodNameCallback? = null

    /// kline abhandicap changed
    var onKlineAbHandicapChangeListener: OnKlineAbHandicapChangeListener? = null

    var marginRightScale = 0
}
