/*
 * Provides a base for dialog fragments whose subclasses supply the layout, window size, gravity
 * and window animation through abstract getters. Setup follows the lifecycle: onCreateDialog
 * applies the animation, onCreateView inflates the layout, onViewCreated passes the arguments to
 * readBundle and then runs initView and initData, and onStart positions and sizes the window over
 * a transparent background. A Handler on the main looper backs post, postDelay and toast, so their
 * work runs on the UI thread. onDestroy clears and drops that handler, and the handler getter
 * builds a new one on demand.
 */
package com.cyvivio.app.main.market.template.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.cyvivio.common.BUtils
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.UIUtils

abstract class AbsDialogFragment : DialogFragment(), Handler.Callback {

    /**
     * Set to true only once initView and initData have both returned in onViewCreated; this class
     * never resets it.
     */
    protected var isInitData: Boolean = false

    private var mHandler: Handler? = Handler(Looper.getMainLooper(), this)

    abstract fun getWidth(): Int

    abstract fun getHeight(): Int

    abstract fun getGravity(): Int

    abstract fun getLayoutResId(): Int

    abstract fun getAnimationResId(): Int

    abstract fun initView(contentView: View)

    abstract fun initData()

    protected open fun readBundle(bundle: Bundle?) {
    }

    /**
     * Falls back to the application context when the fragment is not attached.
     */
    override fun getContext(): Context {
        return super.getContext() ?: BUtils.getApp()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // When the dialog has no window, the animation is skipped without error.
        dialog.window?.attributes?.windowAnimations = getAnimationResId()
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments, which may be null, are read before initView so that subclasses can bind views
        // using the values they parsed.
        readBundle(arguments)
        initView(view)
        initData()
        isInitData = true
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        var params: WindowManager.LayoutParams? = null
        val window: Window? = dialog?.window
        if (window != null) {
            params = window.attributes
        }
        // When the dialog or its window is null, every parameter step below is skipped.
        params?.gravity = getGravity()
        params?.width = getWidth()
        params?.height = getHeight()
        //这里可以设置dialog在x,y轴的偏移量
        params?.horizontalMargin = 0f
        params?.verticalMargin = 0f
        if (window != null) {
            window.attributes = params
        }
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    fun postDelay(r : Runnable, delayMillis: Long) {
        // Zero or negative delays fall back to an immediate post.
        if (delayMillis <= 0) {
            handler.post(r)
        } else {
            handler.postDelayed(r, delayMillis)
        }
    }

    fun post(r : Runnable) {
        handler.post(r)
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
    }

    fun toast(resId : Int) {
        toast(UIUtils.getString(context, resId))
    }

    fun toast(msg : String) {
        // The toast is posted rather than shown directly, so a call from a background thread still
        // shows it on the main thread.
        handler.post { CommonUtils.toast(context, msg) }
    }

    private val handler: Handler
        get() {
            if (mHandler == null) {
                mHandler = Handler(Looper.getMainLooper(), this)
            }
            return mHandler ?: Handler(Looper.getMainLooper(), this)
        }

    override fun handleMessage(msg: Message): Boolean {
        // Returning false leaves every message unhandled by this callback.
        return false
    }
}
