/*
 * Shows a banner carousel inside a fragment. requestBannerBy asks the fragment-scoped
 * CommonViewModel for banners, and the observer registered at construction passes each result to
 * the optional callback and then to updateBannerInfo. Each non-empty list rebuilds the adapter in
 * initBanner, fills it and sets the pager position. When there is more than one banner, it also
 * shows the dot guide and starts auto-scrolling every five seconds. A null or empty list only
 * hides the guide. A click opens the banner link in WebActivity unless a BannerOnClickListener has
 * been set.
 */
package com.cyvivio.app.main.home

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.cyvivio.R
import com.cyvivio.app.main.home.viewmodel.CommonViewModel
import com.cyvivio.app.main.user.bean.BannerInfo
import com.cyvivio.app.main.web.activity.WebActivity
import com.cyvivio.app.widget.CirclePagerGuideView
import com.cyvivio.app.widget.WrapContentHeightViewPager
import com.cyvivio.app.widget.adapter.NewBitmapPagerAdapter
import com.cyvivio.app.widget.adapter.NewViewPagerAdapter
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.TCallback
import net.valvarex.toolkit.log.LogUtils

/**
 * banner的帮助类
 *
 */
class BannerHelper(val context: Context,
                   private val fragment: Fragment,
                   private val homeBannerPager: WrapContentHeightViewPager? = null,
                   private val imagePagerGuide : CirclePagerGuideView? = null,
                   private val checkedColor: Int = UIUtils.getColorByAttr(context, R.attr.home_banner_pager_guide_checked),
                   private val defaultColor: Int = UIUtils.getColorByAttr(context, R.attr.home_banner_pager_guide_default),
                   private val callback: TCallback<List<BannerInfo>>? = null
) {

    companion object {
        /**
         * Flag values passed to requestBannerBy to choose which banner set is requested.
         */
        const val HOME = 1
        const val USER = 2
    }

    /** banner数据适配器 */
    private var bannerAdapter: NewBitmapPagerAdapter<BannerInfo>? = null

    private var mListener : BannerOnClickListener? = null

    /**
     * Main-looper handler that posts the auto-scroll start so it runs after updateBannerInfo
     * returns.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Lazy, but first touched by the init block, so it is resolved during construction.
     */
    private val commonViewModel: CommonViewModel by lazy {
        ViewModelProvider(fragment).get(CommonViewModel::class.java)
    }

    fun setListener(listener: BannerOnClickListener) {
        mListener = listener
    }

    private var bannerRadius = UIUtils.dp2px(context, 8f)

    /**
     * Screen width minus 32dp; for example, if 32dp is 96px on a 1080px-wide screen, the width is
     * 984px.
     */
    private var bannerWidth = UIUtils.getScreenRect(context).width() - UIUtils.dp2px(context, 32f)

    private var bannerHeight = UIUtils.dp2px(context, 130f)

    /**
     * A negative argument keeps the current value, so (-1, 300, -1) changes only the width; the
     * new values apply the next time initBanner builds an adapter.
     */
    fun setBannerSetting(radius: Int, width: Int, height: Int) {
        if (radius >= 0) {
            bannerRadius = radius
        }
        if (width >= 0) {
            bannerWidth = width
        }
        if (height >= 0) {
            bannerHeight = height
        }
    }

    init {
        // Runs for the fragment's lifecycle. The callback gets -1 and "failed" for a null or empty
        // list, otherwise 0 and "success", before the views are updated.
        commonViewModel.bannerList.observe(fragment, {
            callback?.nextStep(it, if (it.isNullOrEmpty()) -1 else 0, if (it.isNullOrEmpty()) "failed" else "success")
            updateBannerInfo(it)
        })
    }

    /**
     * 按类型请求banner（HOME / USER）
     */
    fun requestBannerBy(flag: Int) {
        commonViewModel.requestBannerList(flag)
    }

    /**
     * 初始化banner
     */
    private fun initBanner() {

        LogUtils.DEBUG.d("NewBitmapPagerAdapter", "default=[${this.bannerWidth}, ${this.bannerHeight}]")

        // A new adapter is built on every non-empty update. The item lambda sets the click handler
        // and returns imgWhite for the view, or null when the data or view is missing.
        bannerAdapter = NewBitmapPagerAdapter<BannerInfo>(
            context,
            bannerRadius,
            bannerWidth,
            bannerHeight
        ) { data: BannerInfo?, iv: ImageView? ->
            if (data == null || iv == null) return@NewBitmapPagerAdapter null
            // Without a custom listener, a click opens the banner link in WebActivity, and a
            // banner with an empty link does nothing.
            if (mListener == null) {
                iv.setOnClickListener {
                    if (!TextUtils.isEmpty(data.link)) {
                        WebActivity.startWebActivity(context, data.link, "")
                    }
                }
            } else {
                iv.setOnClickListener {
                    mListener?.onClick(iv, data)
                }
            }
            data.imgWhite
        }.apply {
            // 这是默认图片
            setDefaultImageSource(R.mipmap.data_show)

            // Needs a non-null homeBannerPager; a helper built without one fails here when a
            // non-empty list arrives.
            setAutoScrollHelper(NewViewPagerAdapter.AutoScrollHelper("banner",
                homeBannerPager!!,
                object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                    // The position goes through getSourcePagerNumberBy before the matching dot in
                    // the guide is checked.
                    override fun onPageSelected(position: Int) {
                        imagePagerGuide?.checked(getSourcePagerNumberBy(position))
                    }
                    override fun onPageScrollStateChanged(state: Int) {}
                }))
        }
        homeBannerPager?.adapter = bannerAdapter

        imagePagerGuide?.setColors(defaultColor, checkedColor)
        imagePagerGuide?.visibility = View.VISIBLE
    }

    /**
     * 刷新数据
     * @param bannerList List<BannerInfo>
     */
    private fun updateBannerInfo(bannerList: List<BannerInfo>?) {
        if (bannerList.isNullOrEmpty()) {
            imagePagerGuide?.visibility = View.GONE
            return
        }
        // count is the list size; inside the apply block below, this.count is the adapter's own
        // count, which can differ.
        val count = bannerList.size
        initBanner()
        bannerAdapter?.apply {
            replace(bannerList)

            LogUtils.DEBUG.i("更新广告：${JsonUtil.bean2JsonArray(bannerList)}")

            // With one adapter item the pager starts at 0, otherwise at 1.
            if (this.count >= 1) {
                // 有banner
                homeBannerPager?.currentItem = (if (this.count == 1) 0 else 1)
            }
            // For example, 3 banners give 3 dots with the first checked, page 1 selected and
            // auto-scroll every 5000 ms.
            if (count > 1) {
                imagePagerGuide?.visibility = View.VISIBLE
                imagePagerGuide?.fill(count, 0)
                imagePagerGuide?.checked(0)
                homeBannerPager?.currentItem = 1
                // 设置轮播间隔时间5秒
                handler.post {
                    setIntervalTime(5000L)
                    startAutoScroll()
                }
            } else {
                // A single banner hides the guide and stays on page 0 with no auto-scroll.
                imagePagerGuide?.visibility = View.GONE
                homeBannerPager?.currentItem = 0
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Set through setListener to replace the default behaviour of opening the link.
     */
    interface BannerOnClickListener {
        fun onClick(view: View, data: BannerInfo)
    }
}
