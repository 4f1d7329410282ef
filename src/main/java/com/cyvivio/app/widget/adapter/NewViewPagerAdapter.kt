/*
 * Base PagerAdapter for looping banners. replace() pads the data with a copy of the last item at
 * the front and the first item at the end, so paging past either end can jump without animation to
 * the real counterpart. AutoScrollHelper advances pages on a timer and listens to page changes to
 * perform that jump and restart the timer. Subclasses supply createItemView and may opt into a
 * per-position view cache. The helper must be set with setAutoScrollHelper before the start, stop
 * or interval methods have any effect; normalReplace detaches and drops it.
 */
package com.cyvivio.app.widget.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import java.util.Timer
import java.util.TimerTask

import net.valvarex.toolkit.log.LogUtils

/**
 * 主要用于ViewPager，功能为自动滚动和转发ViewPager.OnPageChangeListener
 */
abstract class NewViewPagerAdapter<T : Any>(open var context: Context) : PagerAdapter() {
    /**
     * Holds the items in adapter order; after a looping replace, its size is the source size plus
     * 2.
     */
    protected var mDataList: MutableList<T> = ArrayList()

    /**
     * 默认在第0项和第length-1项分别加上最后一个原始图和第一个原始图，用来实现轮播
     */
    fun replace(list: List<T>?) {
        replace(list, true)
    }

    /**
     * Keeps the list unpadded and stops and discards any helper, because the wrap jumps assume the
     * padded layout.
     */
    fun normalReplace(list: List<T>?) {
        replace(list, false)
        mAutoScrollHelper?.detach()
        mAutoScrollHelper = null
    }

    /**
     * A null list is ignored and the old data stays; with 0 or 1 items no padding is added even
     * when isRecycle is true.
     */
    private fun replace(list: List<T>?, isRecycle: Boolean) {
        if (list != null) {
            mDataList.clear()
            mDataList.addAll(list)
            if (isRecycle) {
                val size = list.size
                if (size > 1) {
                    // Example: [A,B,C] becomes [C,A,B,C,A], giving a count of 5.
                    mDataList.add(0, list[size - 1])
                    mDataList.add(list[0])
                }
            }
            notifyDataSetChanged()
        }
    }

    override fun getCount(): Int {
        return mDataList.size
    }

    fun getItem(position: Int): T {
        return mDataList[position]
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view === o
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the current
     * ones.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var view: View?
        if (needViewCache()) {
            view = mViewCacheMap[position]
            if (view != null) {
                // A cached view may still be attached to a parent, and Android throws when addView
                // is given a view that has one, so it is detached first.
                val parent = view.parent
                if (parent != null && parent is ViewGroup) {
                    parent.removeView(view)
                }
                doUpdateItemView(view, position)
            } else {
                view = createItemView(position)
                mViewCacheMap[position] = view
            }
        } else {
            view = createItemView(position)
        }
        container.addView(view)
        return view
    }

    /**
     * Only detaches the view; when caching is on, it stays in mViewCacheMap for the next
     * instantiateItem at this position.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    protected open fun needViewCache(): Boolean {
        return false
    }

    protected abstract fun createItemView(position: Int): View

    protected open fun doUpdateItemView(view: View, position: Int) {

    }

    /**
     * Keyed by adapter position and kept in the order views were first created, which is also the
     * order cacheViewList returns.
     */
    private val mViewCacheMap: MutableMap<Int, View> = LinkedHashMap()

    private var mAutoScrollHelper: AutoScrollHelper? = null

    fun setAutoScrollHelper(autoScrollHelper: AutoScrollHelper?) {
        mAutoScrollHelper = autoScrollHelper
    }

    fun getAutoScrollHelper(): AutoScrollHelper? {
        return mAutoScrollHelper
    }

    fun startAutoScroll() {
        if (mAutoScrollHelper != null) mAutoScrollHelper!!.startAutoScroll()
    }

    fun stopAutoScroll() {
        if (mAutoScrollHelper != null) mAutoScrollHelper!!.stopAutoScroll()
    }

    fun setIntervalTime(intervalTime: Long) {
        if (mAutoScrollHelper != null) mAutoScrollHelper!!.setIntervalTime(intervalTime)
    }

    /**
     * 根据对应adapter中页，获取轮播部分的页码
     *
     * @param position 对应adapter的页码position
     */
    fun getSourcePagerNumberBy(position: Int): Int {
        // Maps a padded position back to a source index. With [C,A,B,C,A] (count 5), position 4
        // gives 0, position 0 gives 5-3=2, and position 2 gives 1.
        val count = count
        return if (count > 1) {
            if (position == count - 1) 0 else if (position == 0) count - 3 else position - 1
        } else position
    }

    val cacheViewList: List<View>
        get() = if (needViewCache()) mViewCacheMap.entries.map { it.value } else emptyList()

    /**
     * Registers its page listener on construction and forwards every callback to
     * onPageChangeListener.
     */
    class AutoScrollHelper constructor(var name: String,
                                       val viewPager: ViewPager,
                                       val onPageChangeListener: ViewPager.OnPageChangeListener? = null,
                                       val autoScroll: Boolean = true) {
        private var intervalTime = 5000L
        private val handler = Handler(Looper.getMainLooper())
        private var timer: Timer? = null
        private var currentPosition = 0
        private var isDebug = false
        private var detached = false
        // At the front copy it jumps to count-2 (the real last item), and at the end copy it jumps
        // to 1 (the real first item). With count 5, 0 goes to 3 and 4 goes to 1. It returns false
        // after a jump, so the caller does not advance on that tick.
        private fun checkPosition(currentPosition: Int): Boolean {
            val pagerAdapter = viewPager.adapter
            if (currentPosition == 0) {
                if (pagerAdapter != null) {
                    viewPager.setCurrentItem(pagerAdapter.count - 2, false)
                }
                return false
            } else if (pagerAdapter != null && currentPosition == pagerAdapter.count - 1) {
                viewPager.setCurrentItem(1, false)
                return false
            }
            return true
        }

        fun setIntervalTime(intervalTime: Long) {
            this.intervalTime = intervalTime
        }

        fun startAutoScroll() {
            if (autoScroll) {
                // A non-null timer means scrolling is already running, so a second start is
                // ignored.
                if (timer != null) {
                    if (isDebug) LogUtils.DEBUG.d(name, "不启动轮播")
                    return
                }
                timer = Timer()
                // TimerTask runs on the Timer's own thread, so each tick is posted to the main
                // looper before touching the ViewPager; the first tick comes after intervalTime,
                // and later changes to the interval apply only to the next start.
                timer?.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        handler.post {
                            try {
                                val pagerAdapter = viewPager.adapter
                                if (pagerAdapter != null) {
                                    if (pagerAdapter.count > 1) {
                                        if (checkPosition(currentPosition)) {
                                            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            if (isDebug) LogUtils.DEBUG.d(name, "正在执行轮播")
                        }
                    }
                }, intervalTime, intervalTime)
            } else {
                if (isDebug) LogUtils.DEBUG.e(name, "autoScroll=$autoScroll, 停止轮播")
                stopAutoScroll()
            }
        }

        // Cancelling and clearing the timer lets a later startAutoScroll build a new one.
        fun stopAutoScroll() {
            if (isDebug) LogUtils.DEBUG.d("$name 停止轮播")
            timer?.cancel()
            timer = null
        }

        // After detach, idle events no longer restart scrolling, though the listener still
        // forwards callbacks.
        internal fun detach() {
            detached = true
            stopAutoScroll()
        }

        init {
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    onPageChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // Any scroll stops the timer, including the helper's own animated step, so the
                    // next tick is counted from when paging settles.
                    stopAutoScroll()
                }

                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    onPageChangeListener?.onPageSelected(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    onPageChangeListener?.onPageScrollStateChanged(state)
                    // When paging settles, wraps off a padded end, then restarts the timer, which
                    // is how auto-scroll resumes after both user drags and its own steps.
                    if (state == ViewPager.SCROLL_STATE_IDLE && !detached) {
                        checkPosition(currentPosition)
                        if (autoScroll) {
                            startAutoScroll()
                        }
                    }
                }
            })
        }
    }


}
