/*
 * Runs view enter and exit animations and keeps visibility in step with them. The four named
 * helpers load an XML animation resource through startAnimation and attach a listener built on
 * AbsSimpleAnimationListener, so only onAnimationEnd needs code. Show helpers set VISIBLE before
 * starting so the view is drawn while it animates, and hide helpers set GONE only when the
 * animation ends. changeViewHeightWithAnimation animates layout height with a ValueAnimator, and
 * performFadeAnimation fades a view out and then runs a step the caller supplies.
 */
package com.cyvivio.util

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import com.cyvivio.R

class AnimationUtils {
    companion object {
        /**
         * Shared path for the resource-based helpers; the listener is attached before the
         * animation starts so no callback is missed.
         */
        private fun startAnimation(
            context: Context,
            view: View,
            animRes: Int,
            listener: Animation.AnimationListener
        ) {
            val animation =
                android.view.animation.AnimationUtils.loadAnimation(context, animRes)
            animation.setAnimationListener(listener)
            view.startAnimation(animation)
        }

        fun fadeOutAndDisappear(context: Context, view: View) {
            startAnimation(context, view, R.anim.alpha_hide, object : AbsSimpleAnimationListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    // GONE is applied only after the animation finishes; setting it earlier would
                    // hide the view before the exit animation could be seen.
                    view.visibility = View.GONE
                }
            })
        }

        fun fadeInAndAppear(context: Context, view: View) {
            // The view is made visible first so the fade-in can be seen; the end callback assigns
            // the same value again.
            view.visibility = View.VISIBLE
            startAnimation(context, view, R.anim.alpha_show, object : AbsSimpleAnimationListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    view.visibility = View.VISIBLE
                }
            })
        }

        fun upWordAndAppear(context: Context, view: View) {
            view.visibility = View.VISIBLE
            startAnimation(context, view, R.anim.anim_bottom_in, object : AbsSimpleAnimationListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    view.visibility = View.VISIBLE
                }
            })
        }

        fun goDownAndDisappear(context: Context, view: View) {
            startAnimation(context, view, R.anim.anim_bottom_out, object : AbsSimpleAnimationListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    view.visibility = View.GONE
                }
            })
        }

        /**
         * Starts from the current layoutParams.height, e.g. 0 to 300 over 300 ms; each frame
         * reassigns layoutParams, which requests a new layout at that height.
         */
        fun changeViewHeightWithAnimation(view: View, targetHeight: Int, duration: Long) {
            val animator = ValueAnimator.ofInt(view.layoutParams.height, targetHeight)
            animator.addUpdateListener { valueAnimator ->
                val params = view.layoutParams
                val height = valueAnimator.animatedValue as Int
                params.height = height
                view.layoutParams = params
            }
            animator.duration = duration
            animator.start()
        }
        /**
         * Alpha goes from 1 to 0, and nextStep runs from the end callback; visibility is not
         * changed here, so hiding the view is left to nextStep.
         */
        fun performFadeAnimation(view: View, duration: Long, nextStep: Runnable) {
            val fadeAnimation = AlphaAnimation(1.0f, 0.0f)
            fadeAnimation.duration = duration
            fadeAnimation.setAnimationListener(object : AbsSimpleAnimationListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    nextStep.run()
                }
            })
            view.startAnimation(fadeAnimation)
        }
    }

    /**
     * Gives empty repeat and start callbacks so the anonymous listeners above only implement
     * onAnimationEnd.
     */
    abstract class AbsSimpleAnimationListener : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationStart(animation: Animation?) {}
    }
}
