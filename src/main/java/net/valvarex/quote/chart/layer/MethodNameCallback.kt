/*
 * An abstract ValueCallback fixed to a nullable String value.
 */
package net.valvarex.quote.chart.layer

abstract class MethodNameCallback : ValueCallback<String?>()
