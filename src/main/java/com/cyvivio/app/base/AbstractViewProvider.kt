/*
 * Wraps a piece of UI as a provider that subclasses fill in by inflating and binding a view.
 * build() inflates only while no root view is cached, calling onViewCreated, setting isInitDone
 * and running initData in that order, and it fires onViewShown on every call. removeView detaches
 * and forgets the root, and post and toast run work through a main-looper Handler.
 */
package com.cyvivio.app.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

/**
 * 将一个界面做成页面拼片
 */
abstract class AbstractViewProvider(val context: Context
                                    , val parentView: ViewGroup?)
    : KeyManager {
    /**
     * Created on first use and bound to the main looper, so every post and toast runs on the UI
     * thread whichever thread calls it.
     */
    private val masterHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    private var rootView: View? = null
    private var bundle: Bundle? = null

    val view: View?
        get() = rootView

    val handler: Handler
        get() = masterHandler

    /**
     * Becomes true after the first successful inflate and is never reset, not even by removeView.
     */
    var isInitDone = false
        private set

    fun setArgument(bundle: Bundle?) {
        this.bundle = bundle
    }

    fun build(): View? {
        if (rootView == null) {
            val inflater = LayoutInflater.from(context)
            val view = onCreateView(inflater)
            if (view != null) {
                // onViewCreated gets the bundle from setArgument, so setArgument has to come
                // before the first build.
                onViewCreated(view, bundle)
                rootView = view
                isInitDone = true
                initData()
            } else {
                Log.e("AbstractViewProvider", "AbstractViewProvider provide a null view!")
            }
        }
        onViewShown()
        return rootView
    }

    protected open fun initData() {
    }

    protected abstract fun onCreateView(inflater: LayoutInflater): View?

    protected abstract fun onViewCreated(view: View, bundle: Bundle?)

    protected open fun onViewShown() {}

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    open fun request() {}

    open fun refreshView(obj: Any?) {}

    fun removeView() {
        if (rootView?.parent is ViewGroup) {
            (rootView?.parent as ViewGroup).removeView(rootView)
        }
        // With the root cleared, the next build inflates again and repeats onViewCreated and
        // initData.
        rootView = null
    }

    fun setDisplayView() {
        onViewShown()
    }

    /**
     * try to run a runnable in master thread
     * */
    fun post(runnable: Runnable) {
        masterHandler.post(runnable)
    }

    /**
     * try to run a delayed runnable in master thread
     * */
    fun post(delay: Long, runnable: Runnable) {
        masterHandler.postDelayed(runnable, delay)
    }

    fun toast(msg: String?) {
        post {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }

    fun toast(msgId: Int) {
        post {
            Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show()
        }
    }
}
