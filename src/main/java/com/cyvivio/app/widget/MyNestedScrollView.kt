/*
 * Makes this scroll view scroll only until a scrollable child (the view with id
 * has_scroll_view_id) reaches its stop point, and then hands further scrolling to that child.
 * onMeasure sizes the child to the viewport height minus offsetHeight. It also records the stop
 * offset in contentHeight. onNestedPreScroll and fling both read contentHeight. They use it to
 * split drags and flings between this view and the child. If no such child exists, every override
 * falls back to NewNestedScrollView.
 */
package com.cyvivio.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.main.market.widget.NewNestedScrollView
import com.cyvivio.common.FlingUtil
import net.valvarex.toolkit.log.LogUtils

class MyNestedScrollView : NewNestedScrollView {

    /**
     * Scrollable child found by has_scroll_view_id; when it is null each override just calls the
     * superclass.
     */
    private var canScrollView: View? = null

    /**
     * Scroll offset at which this view stops consuming scroll; it is recomputed on every measure
     * pass while the child exists.
     */
    private var contentHeight = 0

    /**
     * Pixels taken off this view's height when sizing the child, read from offset_height and 0 if
     * the attribute is absent.
     */
    private var offsetHeight: Int  = 0

    private lateinit var mContext: Context

    /**
     * Id of a view whose top replaces the child's y as contentHeight; 0 means the attribute was
     * not set.
     */
    private var recyclerViewParentId:Int = 0

    constructor(cn: Context) : super(cn) {
        mContext = cn
    }

    constructor(cn: Context, attrs: AttributeSet) : super(cn, attrs) {
        mContext = cn
        getAttrs(attrs)
    }

    constructor(cn: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(cn, attrs, defStyleAttr) {
        mContext = cn
        getAttrs(attrs)
    }

    private fun getAttrs(attrs: AttributeSet?){
        if(attrs != null){
            val typedArray  = context.obtainStyledAttributes(attrs, R.styleable.MyNestedScrollView)
            recyclerViewParentId = typedArray.getResourceId(R.styleable.MyNestedScrollView_recyclerview_parent_id, 0)
            offsetHeight = typedArray.getDimension(R.styleable.MyNestedScrollView_offset_height, 0f).toInt()
            typedArray.recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        canScrollView = findViewById(R.id.has_scroll_view_id)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The lookup is retried here because the child may be added after inflation; once found it
        // is kept.
        if(canScrollView == null){
            canScrollView = findViewById(R.id.has_scroll_view_id)
        }
        if(canScrollView != null){
            val lp = canScrollView!!.layoutParams
            // measuredHeight still holds the previous pass's value, because super.onMeasure runs
            // only afterwards.
            lp.height = (measuredHeight - offsetHeight)
            canScrollView!!.layoutParams = lp
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // top and y come from the most recent layout, e.g. a 600px header above the child
            // gives contentHeight 600.
            contentHeight = when {
                recyclerViewParentId != 0 -> {
                    val parentView = findViewById<View>(recyclerViewParentId)
                    // If the configured id is not found, this falls back to the child's own y.
                    parentView?.top ?: canScrollView!!.y.toInt()
                }
                else -> {
                    canScrollView!!.y.toInt()
                }
            }
            LogUtils.DEBUG.d("MyNestedScrollView", "contentHeight=$contentHeight, measuredHeight=$measuredHeight, rh=${lp.height}, screen=${context.resources.displayMetrics.heightPixels},offsetHeight=$offsetHeight")
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }


    /**
     * Pre-scroll is consumed only while scrollY is below contentHeight, clamped to stop exactly
     * there. With contentHeight 500, scrollY 450 and dy 80, this view scrolls 50, sets
     * consumed[1]=50, and the child gets the remaining 30. From contentHeight on nothing is
     * consumed in either direction, and this view's own parent is not asked to pre-scroll.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if(canScrollView != null){
            if(scrollY < contentHeight){
                if((scrollY + dy) <= contentHeight){
                    scrollBy(0, dy)
                    consumed[1] = dy
                }else if((scrollY + dy) > contentHeight){
                    val tmp = contentHeight - scrollY
                    scrollBy(0, tmp)
                    consumed[1] = tmp
                }
            }
        }else{
            super.onNestedPreScroll(target, dx, dy, consumed, type)
        }
    }


    /**
     * Splits a fling so that this view stops at contentHeight and the child carries on. With
     * contentHeight 500, scrollY 300 and a predicted distance of 350, this view flings just far
     * enough to cover 200 and the child gets a fling covering 150. Velocities are turned into
     * distances and back with FlingUtil.
     */
    override fun fling(velocityY: Int) {
        if(this.canScrollView != null){
            val mDistance = FlingUtil.getDistanceByVelocity(mContext, velocityY)
            if(scrollY < contentHeight){
                if((scrollY + mDistance) <= contentHeight){
                    super.fling(velocityY)
                }else if((scrollY + mDistance) > contentHeight){
                    val scrollDistance = contentHeight - scrollY
                    val scrollVelocityY = FlingUtil.getVelocityByDistance(mContext, scrollDistance.toDouble())
                    // The sign of velocityY is reapplied to each computed velocity, so a downward
                    // fling stays downward for both views.
                    if(velocityY > 0){
                        super.fling(scrollVelocityY)
                    }else{
                        super.fling(-scrollVelocityY)
                    }
                    val viewFling = mDistance - scrollDistance
                    val viewFlingY = FlingUtil.getVelocityByDistance(mContext, viewFling)

                    if(velocityY > 0){
                        // Only RecyclerView and WebView children receive the leftover fling; any
                        // other child type simply stops at contentHeight.
                        if(this.canScrollView is RecyclerView){
                            (this.canScrollView as RecyclerView).fling(0, viewFlingY)
                        }else if(this.canScrollView is WebView){
                            (this.canScrollView as WebView).flingScroll(0, viewFlingY)
                        }
                    }else{
                        if(this.canScrollView is RecyclerView){
                            (this.canScrollView as RecyclerView).fling(0, -viewFlingY)
                        }else if(this.canScrollView is WebView){
                            (this.canScrollView as WebView).flingScroll(0, -viewFlingY)
                        }
                    }
                }
            }else{
                // At or past contentHeight the normal fling applies unchanged.
                super.fling(velocityY)
            }
        }else{
            super.fling(velocityY)
        }
    }
}
