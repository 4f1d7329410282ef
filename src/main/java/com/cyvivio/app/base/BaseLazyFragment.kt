/*
 * Delays a fragment's lazyLoad until it is shown, or runs it from initData when the bundle turns
 * lazy loading off. Every path goes through startLoadTask, which cancels any pending task before
 * posting it, so at most one run is queued. The delay is 300 ms by default and 0 on re-showing
 * after init.
 */
package com.cyvivio.app.base

import android.os.Bundle

/**
 * 懒加载的Fragment基类
 */
abstract class BaseLazyFragment : BaseFragment() {

    //创建lazyLoadTask
    private val lazyLoadTask = Runnable {
        lazyLoad()
        // Set only after lazyLoad returns.
        isLazyInit = true
    }

    var isLazyInit = false //是否已经出初始化
    /**
     * Overridden by the bundle key "lazyLoad".
     */
    var isLazyLoad = true //是否需要延迟加载

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.run {
            if (this.containsKey("lazyLoad")) {
                isLazyLoad = getBoolean("lazyLoad")
            }
        }
    }

    override fun initData() {
        //不需要延迟加载，那么 在这里执行延迟加载
        if (!isLazyLoad) startLoadTask()
    }

    /**
     * 显示时加载：已初始化则立即加载，否则延迟加载
     * @param isInitDone 是否已完成初始化
     */
    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        // Skips loading when the fragment is not attached.
        if (isAdded) {
            if (isInitDone) {
                //非第一次显示，立即加载任务
                loadOnShown()
            }else {
               startLoadTask()
            }
        }
    }


    /**
     * 已初始化后显示时，立即加载
     */
    open fun loadOnShown() {
        startLoadTask(0)
    }

    private fun startLoadTask(delayTime: Long = getDelayTime()) {
        //取消延迟加载
        cancel(lazyLoadTask)
        //开启
        post(lazyLoadTask, delayTime)
    }

    /**
     * 延迟加载时间
     */
    open fun getDelayTime(): Long {
        return 300L
    }


    /**
     * 具体的加载任务
     */
    protected abstract fun lazyLoad()
}
