/*
 * Pairs a number with a text label and a positive flag.
 */
package com.cyvivio.app.main.market.entity

data class DistributionItem(var topNumber : Double = 0.0, var bottomString : String = "", var isPositiveNumber : Boolean = false)
