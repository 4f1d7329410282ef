/*
 * Shows a banner carousel: a ViewFlipper holding one image per banner. It auto-advances every five
 * seconds and can be swiped by hand. replace stores the banners and posts a rebuild of the
 * children. Every touch passes through a GestureDetector before the children, so horizontal flings
 * change the page while taps still reach the images. A tap opens the banner's link in one of two
 * web activities.
 */
package com.cyvivio.app.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewFlipper
import com.cyvivio.R
import com.cyvivio.app.main.user.bean.BannerInfo
import com.cyvivio.app.main.web.activity.LiveClassWebActivity
import com.cyvivio.app.main.web.activity.WebActivity
import com.cyvivio.common.ThemeUtil
import net.valvarex.toolkit.BitmapLoader
import net.valvarex.toolkit.UIUtils

class MyViewFling : ViewFlipper {
    //滑动阀值
    private val MIN_MOVE = 200

    /**
     * Copy of the banners last given to replace; the children are rebuilt from it, so later
     * changes to the caller's list have no effect.
     */
    private val mList : ArrayList<BannerInfo> = ArrayList()

    private val mDetector : GestureDetector = GestureDetector(context,MyGestureListener())

    constructor(context: Context):this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        // Cancels any flipping the superclass may have started, so auto-advance begins only after
        // replace.
        stopFlipping()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The detector's result is ignored and the event still goes to the children, so banner
        // clicks keep working alongside swipes.
        mDetector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }


    private inner class MyGestureListener:GestureDetector.SimpleOnGestureListener(){
        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            // A leftward swipe longer than MIN_MOVE pixels advances and a rightward one goes back;
            // shorter swipes change nothing. The animations set here stay in effect for later
            // automatic flips until replace resets them.
            if (e1!!.x - e2!!.x > MIN_MOVE) {
                // 下一个
                setInAnimation(context,R.anim.fling_right_in)
                setOutAnimation(context,R.anim.fling_right_out)
                showNext()
            } else if (e2.x - e1.x > MIN_MOVE) {
                // 上一个
                setInAnimation(context,R.anim.fling_left_in)
                setOutAnimation(context,R.anim.fling_left_out)
                showPrevious()
            }
            return true
        }
    }

    fun replace(list: List<BannerInfo>){
        mList.clear()
        mList.addAll(list)
        // The rebuild is posted to the view's message queue, so it runs on the UI thread after
        // this call returns.
        post{
            stopFlipping()
            initChildView()
            isAutoStart = true
            flipInterval = 5000
            setInAnimation(context, R.anim.fling_left_in)
            setOutAnimation(context, R.anim.fling_left_out)
            // Flipping was just stopped, so this check always starts it.
            if (isAutoStart && !isFlipping) {
                startFlipping();
            }
        }
    }

    private fun initChildView(){
        removeAllViews()
        for (bi in mList) {
            downloadImageAndCreateView(bi)
        }
    }

    private fun downloadImageAndCreateView(bi: BannerInfo){
        val imageView = ImageView(context)
        imageView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.tag = bi
        // If the link is empty the tap does nothing. Links ending in classes.html open
        // LiveClassWebActivity, and all others open WebActivity, with descr passed along.
        imageView.setOnClickListener {
            if (!TextUtils.isEmpty(bi.link)) {
                if (bi.link.endsWith("classes.html")) {
                    LiveClassWebActivity.startWebActivity(context, bi.link, bi.descr)
                } else {
                    WebActivity.startWebActivity(context, bi.link, bi.descr)
                }
            }
        }
        addView(imageView)
        // The image URL depends on the current theme: imgBlack for the black theme, imgWhite
        // otherwise.
        val img = if (ThemeUtil.isBlackTheme(context)) bi.imgBlack else bi.imgWhite
        BitmapLoader.downloadImage(img, imageView, -1)
        UIUtils.setViewHeightBy(imageView, 4.2613635f) //固定的高宽比例
    }
}
