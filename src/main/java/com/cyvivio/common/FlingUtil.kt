/*
 * Both public functions build the same coefficient (scroll friction times a constant from gravity
 * and the screen's pixels per inch) and apply inverse formulas to it. Feeding one function's
 * result to the other gives back the input, up to rounding and the Int truncation of the velocity.
 */
package com.cyvivio.common

import android.content.Context
import android.hardware.SensorManager
import android.view.ViewConfiguration
import kotlin.math.exp
import kotlin.math.ln

/**
 * Converts between a fling's start velocity and the distance it travels, with the deceleration
 * curve that android.widget.OverScroller uses.
 */
object FlingUtil {
    private const val INFLEXION = 0.35
    /**
     * About 2.358, so the exponent D/(D-1) used below is about 1.736.
     */
    private val DECELERATION_RATE = ln(0.78) / ln(0.9)

    private fun physicalCoeff(context: Context): Double {
        val ppi = context.resources.displayMetrics.density * 160.0
        return SensorManager.GRAVITY_EARTH * 39.37 * ppi * 0.84
    }

    private fun friction(): Double = ViewConfiguration.getScrollFriction().toDouble()

    fun getDistanceByVelocity(context: Context, velocity: Int): Double {
        val coeff = friction() * physicalCoeff(context)
        val l = ln(INFLEXION * Math.abs(velocity) / coeff)
        return coeff * exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0) * l)
    }

    fun getVelocityByDistance(context: Context, distance: Double): Int {
        val coeff = friction() * physicalCoeff(context)
        val l = ln(distance / coeff) * (DECELERATION_RATE - 1.0) / DECELERATION_RATE
        return Math.abs(exp(l) * coeff / INFLEXION).toInt()
    }
}
