/*
 * Shows one teacher's profile page: the header, name, introduction and certificate line, plus tabs
 * that switch between a video list and an article list. A LivingTitle goes into the arguments
 * through getInstance and is read back in readBundle; initLayout then fills the views and wires
 * the listeners. The tab clicks and the initial load go through createNavigationMenu. It creates
 * each child list fragment at most once per tag and flips the ViewFlipper to the chosen page.
 */
package com.cyvivio.app.main.market.feature.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.constraintlayout.widget.ConstraintLayout

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.market.feature.entity.LivingTitle
import com.cyvivio.app.main.market.feature.presenter.LivingPresenter
import com.cyvivio.app.main.web.activity.LiveClassWebActivity
import com.cyvivio.app.widget.UnderlineTextView

import net.valvarex.toolkit.BitmapLoader
import net.valvarex.toolkit.UIUtils

/**
 * 单个名师节目
 */
class SingleGreatMasterFragment : BaseFragment() {
    /**
     * Fragment tags used to find the video and article children again, so a repeated tab click
     * does not add a second copy.
     */
    private val VIDEO: String = "video"
    private val ARTICLE: String = "article"

    //存放tab控件
    private var tabViewList: MutableList<UnderlineTextView> = ArrayList()
    /**
     * Placeholder until readBundle runs. It stays in place when no bundle is given.
     */
    private var livingTitle = LivingTitle(0, "")

    //存放标签切换内容
    private var subTabLayout: LinearLayout? = null
    private var mVideoFragment: TeacherVideoArticleFragment? = null
    private var mArticleFragment: TeacherVideoArticleFragment? = null

    //更多
    private var tvMore: TextView? = null

    //介绍
    private var tvIntroduction: TextView? = null

    //老师名字
    private var tvName: TextView? = null

    //老师头像
    private var livingHeadId: ImageView? = null

    //执业证书
    private var tvRuleNumber: TextView? = null

    //视频链接
    private var llVideoLink: LinearLayout? = null

    //切换显示视频/文章内容
    private var mFlipper: ViewFlipper? = null
    private var layoutLiveBroadcastAll: ConstraintLayout? = null
    private var homeLiveFlowStateId: TextView? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_single_great_master
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.also {
            // A bundle without the parcel also falls back to the empty title, so later reads of
            // livingTitle never deal with null.
            livingTitle = it.getParcelable(OBJECT) ?: LivingTitle(0, "")
        }
    }

    override fun initData() {

    }

    override fun initLayout(view: View?) {
        subTabLayout = view?.findViewById(R.id.sgm_sub_tab_layout_id)
        tvMore = view?.findViewById(dz.astock.gdd.R.id.tv_more)
        tvIntroduction = view?.findViewById(R.id.tv_introduction)
        tvName = view?.findViewById(R.id.tv_name)
        livingHeadId = view?.findViewById(R.id.living_head_id)
        tvRuleNumber = view?.findViewById(R.id.tv_rule_number)
        llVideoLink = view?.findViewById(R.id.ll_video_link)
        mFlipper = view?.findViewById(R.id.view_flipper_id)
        layoutLiveBroadcastAll = view?.findViewById(R.id.layout_live_broadcast_all)
        homeLiveFlowStateId = view?.findViewById(R.id.home_live_flow_state_id)

        mFlipper!!.displayedChild = 0

        tabViewList.add(view!!.findViewById(R.id.sgm_tab1_id))
        tabViewList.add(view.findViewById(R.id.sgm_tab2_id))
        tabViewList.add(view.findViewById(R.id.sgm_tab3_id))
        // The first tab is highlighted before any click, matching the video page that is loaded at
        // the end of initLayout.
        checkTab(0)

        tabViewList.forEachIndexed { index, it ->
            it.setShader(Color.parseColor("#F75C00"), Color.parseColor("#FFA500"))
            it.setStretchMode(2)
            // The underline has a fixed size of 5 dp by 2 dp, converted to pixels for the current
            // screen.
            it.setFixedSize(UIUtils.dp2px(context, 5f), UIUtils.dp2px(context, 2f))
            // Each click loads or reuses the page for that index and then restyles every tab.
            it.setOnClickListener {
                createNavigationMenu(index)
                checkTab(index)
            }
        }

        if (!TextUtils.isEmpty(livingTitle.header)){
            // The header is looked up in the LivingPresenter bitmap cache by its URL first. The
            // network is used only on a cache miss.
            val bitmap = LivingPresenter.get(livingTitle.header)
            bitmap?.also {
                livingHeadId!!.setImageBitmap(bitmap)
            } ?: run {
                BitmapLoader.downloadImage(livingTitle.header, object : BitmapLoader.HttpImageResponseAdapter() {
                    override fun onSuccess(url: String?, bitmap: Bitmap?) {
                        bitmap?.also {
                            // The bitmap is cached under the URL given to the callback, so the
                            // next time this header opens it comes straight from
                            // LivingPresenter.get.
                            LivingPresenter.put(url!!, it)
                            // The bitmap is set on the view inside post, not directly in the
                            // download callback.
                            post {
                                livingHeadId!!.setImageBitmap(bitmap)
                            }
                        }

                    }
                })
            }
        }

        tvName?.text = livingTitle.name
        tvIntroduction?.text = livingTitle.introduction
        tvRuleNumber?.text = "执业证书：${livingTitle.ruleNumber}"
        tvMore?.setOnClickListener {
            // The label toggles between the two states. If the text is fully expanded
            // (Int.MAX_VALUE), it collapses to 2 lines and shows 更多. Any other maxLines value
            // expands it and shows 收起.
            if (tvIntroduction?.maxLines == Int.MAX_VALUE && tvIntroduction != null ) {
                tvIntroduction?.maxLines = 2
                tvMore?.text = "更多"
            } else {
                tvIntroduction?.maxLines = Int.MAX_VALUE
                tvMore?.text = "收起"
            }
        }

        llVideoLink?.setOnClickListener {
            // Opens the teacher's video link in the web activity, with the teacher's name passed
            // as the title argument.
            LiveClassWebActivity.startLiveClassWebActivity(
                mActivity, livingTitle.videoLink, livingTitle.name, true)
        }

        // Loads the video page on open, so the flipper shows content without a click.
        createNavigationMenu(0)
    }

    /**
     * Only the tab at position is selected, underlined and set to 17 sp. Every other tab is
     * cleared and set to 13 sp. For example, checkTab(2) sets tabs 0 and 1 to 13 sp.
     */
    private fun checkTab(position: Int) {
        tabViewList.forEachIndexed { index, view ->
            view.isSelected = position == index
            view.setUnderlineVisible(position == index)
            if (position == index) {
                view.textSize = 17f
            } else {
                view.textSize = 13f
            }
        }
    }

    /**
     *创建菜单
     *0 视频，其他 文章
     */
    private fun createNavigationMenu(position: Int) {
        // Position 0 uses the VIDEO child, with 1 as the first getInstance argument. Every other
        // index uses the ARTICLE child, with 0. The flipper index is always the position itself,
        // so index 2 shows flipper child 2.
        when (position) {
            0 -> {
                // A child already added under the tag is reused. Only a newly created one is
                // committed and has onFragmentShown called.
                val fragment = childFragmentManager.findFragmentByTag(VIDEO) as TeacherVideoArticleFragment?
                        ?: TeacherVideoArticleFragment.getInstance(1, livingTitle.id).apply {
                            this@SingleGreatMasterFragment.childFragmentManager.beginTransaction().add(R.id.fl_video, this, VIDEO)
                                    .commitAllowingStateLoss()
                            this.onFragmentShown()
                        }
                mVideoFragment = fragment
                mFlipper!!.displayedChild = position
            }
            else -> {
                val fragment = childFragmentManager.findFragmentByTag(ARTICLE) as TeacherVideoArticleFragment?
                        ?: TeacherVideoArticleFragment.getInstance(0, livingTitle.id).apply {
                            this@SingleGreatMasterFragment.childFragmentManager.beginTransaction().add(R.id.fl_article, this, ARTICLE)
                                    .commitAllowingStateLoss()
                            this.onFragmentShown()
                        }
                mArticleFragment = fragment
                mFlipper!!.displayedChild = position
            }
        }
    }

    companion object {
        private const val OBJECT: String = "object"

        /**
         * The data is stored under OBJECT, the same key that readBundle reads.
         */
        fun getInstance(data: LivingTitle): SingleGreatMasterFragment {
            return SingleGreatMasterFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable(OBJECT, data)
                arguments = bundle
            }
        }
    }
}
