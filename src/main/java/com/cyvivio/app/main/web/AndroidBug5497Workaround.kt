/*
 * Resizes the activity's first content child so the soft keyboard and a bottom tab area can
 * coexist. assistActivity builds an instance whose constructor registers a global layout listener.
 * On each layout pass, the visible display frame height is compared with the last recorded height.
 * When it changes, the child's layout height is rewritten and a relayout is requested. mTabHeight
 * lives in the companion, so every construction overwrites it for all instances.
 */
package com.cyvivio.app.main.web

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.WindowManager
import android.widget.FrameLayout
import com.cyvivio.R
import com.cyvivio.common.Constant

/**
 * ================================================
 *
 * 软键盘和底部tab共存问题
 * Workaround for bug 5497
 *
 * ================================================
 */
class AndroidBug5497Workaround private constructor(activity: Activity) {
    private val mChildOfContent: View
    private var usableHeightPrevious = 0
    private val frameLayoutParams: FrameLayout.LayoutParams
    private val activity: Activity

    /**
     * Sets mTabHeight to the larger of the status_height dimen and Constant.iNotchHeight, and
     * takes the child's params as FrameLayout params.
     */
    init {
        this.activity = activity
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        mChildOfContent = content.getChildAt(0)
        val statusHeight = activity.resources.getDimension(R.dimen.status_height).toInt()
        val iNotchHeight = Constant.iNotchHeight
        //当前版本状态栏高度
        mTabHeight = if (statusHeight > iNotchHeight) statusHeight else iNotchHeight
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(OnGlobalLayoutListener { possiblyResizeChildOfContent() })
        frameLayoutParams = mChildOfContent.getLayoutParams() as FrameLayout.LayoutParams
    }

    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = computeUsableHeight()
        // usableHeightPrevious is stored plus mTabHeight, so subtracting it here compares the
        // current height with the last one seen. It starts at 0, so the first layout pass always
        // resizes.
        if (usableHeightNow != usableHeightPrevious - mTabHeight) {
            val usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight()
            val heightDifference = usableHeightSansKeyboard - usableHeightNow
            // If more than a quarter of the root height is hidden, the keyboard counts as shown.
            // Example: root 2000, visible 1200, difference 800 > 500, so with mTabHeight 60 the
            // height becomes 1260.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference + mTabHeight
            } else {
                // keyboard probably just became hidden
                val phoneH = getPhoneH(activity)
                val bottomBarHeight = getBottomBarHeight(activity)
                //这里为了兼容上方虚拟按键，背景色被底部遮挡的问题
                if (phoneH - usableHeightNow == bottomBarHeight) {
                    frameLayoutParams.height = usableHeightSansKeyboard - bottomBarHeight
                } else {
                    frameLayoutParams.height = usableHeightSansKeyboard
                }
            }
            // Without this, the new height stays in the params and does not take effect.
            mChildOfContent.requestLayout()
            usableHeightPrevious = usableHeightNow + mTabHeight
        }
    }

    private fun computeUsableHeight(): Int {
        val r = Rect()
        mChildOfContent.getWindowVisibleDisplayFrame(r)
        return (r.bottom - r.top)
    }

    companion object {
        //选项卡高度
        var mTabHeight = 250

        @JvmStatic
        fun assistActivity(activity: Activity) {
            // No reference to the instance is kept here. It stays reachable only through the
            // listener lambda, which captures it.
            AndroidBug5497Workaround(activity)
        }

        /**
         * Returns the real display height in pixels minus the system status bar height. The status
         * bar height is 0 when that resource is missing.
         */
        fun getPhoneH(context: Context): Int {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.getDefaultDisplay().getRealMetrics(outMetrics)
            // 获取的是物理屏幕（Raw Size）的高
            var statusBarHeight = 0
            val resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId)
            }
            return outMetrics.heightPixels - statusBarHeight
        }

        /**
         * Reads navigation_bar_height only when the platform defines the config_showNavigationBar
         * resource. It checks only that the resource exists, not its value, and otherwise returns
         * 0.
         */
        fun getBottomBarHeight(context: Context): Int {
            var bottomBarHeight = 0
            val id = context.resources.getIdentifier("config_showNavigationBar", "bool", "android")
            if (id != 0) {
                val resourceId: Int = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android")
                bottomBarHeight = context.getResources().getDimensionPixelSize(resourceId)
            }
            return bottomBarHeight
        }
    }
}
