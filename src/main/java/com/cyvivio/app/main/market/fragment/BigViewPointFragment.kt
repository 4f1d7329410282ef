/*
 * Shows a teacher profile screen: a view model loads the teacher list, and the observer turns it
 * into one tab per teacher, or into an empty-state label. It then picks the teacher whose id or
 * ucId came in the arguments, or the first teacher when none did. For the chosen teacher,
 * updateTeacherViews fills the header (name, certificate, status, avatar, style tags), and
 * selectTeacherTab builds a ViewPager of child pages. The pages are an optional web page, an
 * article list and a video list, each created fresh from the current ids. The nested fragment
 * classes are those pages; they receive their ids through argument bundles and load their lists
 * from their own view models.
 */
package com.cyvivio.app.main.market.fragment

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.cyvivio.R
import com.cyvivio.app.base.AbsWebFragment
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.BaseViewPagerAdapter
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.main.market.viewmodel.BigViewPointViewModel
import com.cyvivio.app.main.market.viewmodel.BvpArticleViewModel
import com.cyvivio.app.main.market.viewmodel.BvpVideoViewModel
import com.cyvivio.app.main.web.activity.LiveClassWebActivity
import com.cyvivio.app.main.web.activity.PdfActivity
import com.cyvivio.app.main.web.activity.SpecialLiveClassWebActivity
import com.cyvivio.app.main.web.activity.WebActivity
import com.cyvivio.common.AppUtil
import com.cyvivio.common.Constant
import com.cyvivio.common.SubscribeUtils
import com.cyvivio.common.remote.entity.ArticleIntegrate
import com.cyvivio.common.remote.entity.LiveBean
import com.cyvivio.common.remote.entity.LiveTeacher
import com.cyvivio.common.remote.entity.TeacherArticle
import com.cyvivio.util.AppManager
import com.cyvivio.util.setCustomTab
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.tabs.TabLayout

import kotlinx.android.synthetic.main.fragment_bvp_video.*
import kotlinx.android.synthetic.main.fragment_hy_big_view_point.*
import kotlinx.android.synthetic.main.item_recycler_view.*

import net.valvarex.toolkit.BitmapLoader
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

class BigViewPointFragment : BaseFragment() {
    private var talentShowWebFragment: SelectionWebFragment? = null
    private var articleFragment: BvpArticleFragment? = null
    private var videoFragment: BvpVideoFragment? = null
    /**
     * Teacher ids read from the "arg" and "arg_two" bundle keys; 0 means no teacher was asked for,
     * and both are overwritten whenever a teacher is chosen.
     */
    private var mCurrentTeacherId: Int = 0
    private var mCurrentTeacherUCId: Int = 0
    /**
     * Whether the introduction is expanded; switchMoreIntroduction reads it, so it must be flipped
     * before that call.
     */
    private var isMoreIntroShow = false
    /**
     * Index into teacherList used by initTeacherPage to build the web page URL; the teacher-tab
     * listener updates it.
     */
    var currentPosition = 0
    private var teacherList: List<LiveTeacher>? = null
    private val bvpViewModel by lazy { ViewModelProvider(this).get(BigViewPointViewModel::class.java) }

    override fun initLayout(view: View) {
        btn_back.setOnClickListener { activity?.finish() }
        tab_hy_bvp_sub.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Custom view styling goes only to the selected sub tab; onTabUnselected drops it
                // so the tab falls back to its default text.
                context.setCustomTab(tab, textColor = UIUtils.getColorByAttr(context, R.attr.home_section_title))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView = null
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }

    override fun readBundle(bundle: Bundle?) {
        bundle?.apply {
            // Same keys that the caller must put in the arguments; a missing key leaves the id at
            // 0.
            mCurrentTeacherId = getInt("arg",0)
            mCurrentTeacherUCId = getInt("arg_two",0)
        }
    }

    override fun initData() {
        // Every emission clears and rebuilds the teacher tabs before a teacher is chosen, so tab
        // indices always match list indices.
        bvpViewModel.teacherList.observe(this) { teachers ->
            teachers?.apply {
                tab_hy_bvp_teacher.removeAllTabs()
                setupTeacherTabs(this)
            }
            if (!teachers.isNullOrEmpty()) {
                // Stored before the posted blocks run, because initTeacherPage dereferences
                // teacherList with !!.
                teacherList = teachers
                gp_ibv.visibility = View.VISIBLE
                tv_ibv_no_teacher.visibility = View.GONE
                // Each teacher is checked in a block posted to the view's queue, so the rebuilt
                // tabs are laid out before any selection happens.
                teachers.forEachIndexed { index, item ->
                    post {
                        when {
                            // Either id may identify the teacher. For example, arguments with id 0
                            // and ucId 42 match the teacher whose ucId is 42, and both fields then
                            // take that teacher's values.
                            item.id == mCurrentTeacherId || item.ucId == mCurrentTeacherUCId -> {
                                mCurrentTeacherId = item.id
                                mCurrentTeacherUCId = item.ucId
                                initTeacherPage()
                                selectTeacherTab(item)
                                // Tab 0 is already selected once the tabs are added, so selecting
                                // it again does not run onTabSelected; the header is therefore
                                // filled directly here.
                                if (index == 0) {
                                    updateTeacherViews(item)
                                }
                                // For other indices, the delayed select runs the teacher-tab
                                // listener, which refreshes the header and rebuilds the pages for
                                // that teacher.
                                post({
                                    tab_hy_bvp_teacher.getTabAt(index)?.select()
                                },100)

                            }
                            // Fallback when no id was passed: the first teacher is chosen.
                            mCurrentTeacherId == 0 && index == 0 && mCurrentTeacherUCId == 0 -> {
                                mCurrentTeacherId = item.id
                                mCurrentTeacherUCId = item.ucId
                                initTeacherPage()
                                selectTeacherTab(item)
                                updateTeacherViews(item)
                            }
                        }

                    }
                }
            } else {
                gp_ibv.visibility = View.GONE
                tv_ibv_no_teacher.visibility = View.VISIBLE
            }

        }
        bvpViewModel.requestTeacherList()
    }

    /**
     * Always creates new child fragments from the current ids, so the pages never show a previous
     * teacher's data.
     */
    private fun initTeacherPage() {
        videoFragment = BvpVideoFragment.create(mCurrentTeacherId, mCurrentTeacherUCId)
        articleFragment = BvpArticleFragment.create(mCurrentTeacherUCId)
        val h5Url = AppManager.getH5Url("talentShow")
        val miniPersonId = teacherList!![currentPosition].id
        val imSoloRoomId = teacherList!![currentPosition].imSoloRoomId
        val imId = teacherList!![currentPosition].ucId
        val trueName = teacherList!![currentPosition].name
        // Teacher fields are added to the talentShow base URL as query pairs joined with '&', and
        // the values are inserted as they are.
        talentShowWebFragment = SelectionWebFragment.create("$h5Url&id=$miniPersonId&imRoomId=$imSoloRoomId&imId=$imId" +
                "&name=$trueName&imGroupChatRoomId=${teacherList!![currentPosition].imGroupChatRoomId}")
    }

    /**
     * Rebuilds the sub tabs and ViewPager for the teacher. Pages are articles and videos, with the
     * web page put first under the soloRoomName title when that name is not null. Both
     * productTabShow branches end with the same lists, so only soloRoomName decides whether there
     * are two pages or three.
     */
    private fun selectTeacherTab(teacher: LiveTeacher) {
        tab_hy_bvp_sub.removeAllTabs()
        initTeacherPage()
        var pageTitles = mutableListOf("文章", "视频")
        var pageFragment: MutableList<BaseFragment> = mutableListOf(articleFragment!!, videoFragment!!)
        teacher.soloRoomName?.apply {
            pageTitles = mutableListOf(this, "文章", "视频")
            pageFragment = mutableListOf(talentShowWebFragment!!, articleFragment!!, videoFragment!!)
            when (teacher.productTabShow) {
                false -> {
                    pageTitles = mutableListOf(this, "文章", "视频")
                    pageFragment = mutableListOf(talentShowWebFragment!!, articleFragment!!, videoFragment!!)
                }
                else -> {}
            }
        } ?: run {
            when (teacher.productTabShow) {
                false -> {
                    pageTitles = mutableListOf("文章", "视频")
                    pageFragment = mutableListOf(articleFragment!!, videoFragment!!)
                }
                else -> {}
            }
        }
        // Fragments are added through childFragmentManager, so their lifetime follows this
        // fragment.
        val adapter = BaseViewPagerAdapter(childFragmentManager, pageFragment).apply {
            titleList = pageTitles
        }
        // Ties the sub TabLayout to the pager, and the tab texts come from the adapter's
        // titleList.
        tab_hy_bvp_sub.setupWithViewPager(vp_hy_bvp_article)
        vp_hy_bvp_article.adapter = adapter
        // A limit of 4 is more than the three possible pages, so every page stays alive when
        // swiping.
        vp_hy_bvp_article.offscreenPageLimit = 4
        vp_hy_bvp_article.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Adds one text tab per teacher in list order and a listener that turns a tab position back
     * into the teacher at that index.
     */
    private fun setupTeacherTabs(teachers: List<LiveTeacher>) {
        for (teacher in teachers) {
            tab_hy_bvp_teacher.addTab(tab_hy_bvp_teacher.newTab().setText(teacher.name))
        }
        tab_hy_bvp_teacher.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab is treated as position 0.
                currentPosition = tab?.position ?: 0
                teachers[currentPosition].apply {
                    updateTeacherViews(this)
                    mCurrentTeacherId = id
                    mCurrentTeacherUCId = ucId
                    when {
                        // A still expanded introduction is collapsed before switching teachers, so
                        // the new teacher's text starts at three lines.
                        isMoreIntroShow -> {
                            isMoreIntroShow = !isMoreIntroShow
                            switchMoreIntroduction()
                        }
                    }
                    // Rebuilds the child pages for the newly selected teacher from teacherList at
                    // the same index.
                    selectTeacherTab(teacherList!![currentPosition])
                }
                context.setCustomTab(tab, textSize = 18f, textColor = UIUtils.getColor(context, R.color.white))

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView = null
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        // The first tab is selected on its own when tabs are added, without this listener running,
        // so its selected style is set here by hand.
        context.setCustomTab(tab_hy_bvp_teacher.getTabAt(0), textSize = 18f, textColor = UIUtils.getColor(context, R.color.white))
    }

    /**
     * Fills the header from one teacher. Views are copied into locals first, and the click and
     * image callbacks use those copies.
     */
    private fun updateTeacherViews(info: LiveTeacher) {
        val ly_hy_teacher = ly_hy_teacher
        val ll_hy_ibv_status = ll_hy_ibv_status
        val tv_ibv_status = tv_ibv_status
        val iv_ibv_img = iv_ibv_img
        val tv_ibv_name = tv_ibv_name
        val tv_ibv_certificate = tv_ibv_certificate
        val tv_ibv_introduce = tv_ibv_introduce
        val ll_ibv_more = ll_ibv_more
        val rv_personal_tab = rv_personal_tab
        val ibvCertificate: String = getString(R.string.hy_certificate_no)
        // The certificate text is the hy_certificate_no format string filled with ruleNumber.
        val tvCertificate: String = String.format(ibvCertificate, info.ruleNumber)
        val tvName: String = info.name
        tv_ibv_certificate.text = tvCertificate
        tv_ibv_introduce.text = info.introduction ?: ""
        tv_ibv_name.text = tvName
        // Three known personalTag values each choose an icon from a theme attribute; any other
        // value gives 0, which clears the end drawable of the name.
        val drawId = when (info.personalTag) {
            "首席投顾" -> UIUtils.getResourceIdByAttr(mActivity, R.attr.hy_personal_tag_1_icon)
            "金牌投顾" -> UIUtils.getResourceIdByAttr(mActivity, R.attr.hy_personal_tag_2_icon)
            "投研新锐" -> UIUtils.getResourceIdByAttr(mActivity, R.attr.hy_personal_tag_3_icon)
            else -> 0
        }
        tv_ibv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawId, 0)

        // A status of 1 or 2 shows the status badge with its own text, and any other value hides
        // it.
        when (info.status) {
            1 -> {
                tv_ibv_status.visibility = View.VISIBLE
                ll_hy_ibv_status.visibility = View.VISIBLE
                tv_ibv_status.text = getString(R.string.home_live_in_progress)
            }
            2 -> {
                tv_ibv_status.visibility = View.VISIBLE
                ll_hy_ibv_status.visibility = View.VISIBLE
                tv_ibv_status.text = getString(R.string.home_live_announce_advance)
            }
            else -> {
                tv_ibv_status.visibility = View.GONE
                ll_hy_ibv_status.visibility = View.GONE
            }
        }
        //加载图片
        BitmapLoader.downloadImage(info.header ?: "", object : BitmapLoader.HttpImageResponseAdapter() {
            // The result may arrive off the main thread, so the bitmap is set through
            // runOnUiThread; a null bitmap or a detached fragment (null activity) leaves the old
            // image in place.
            override fun onSuccess(url: String, bitmap: Bitmap?) {
                if (bitmap != null) {
                    activity?.runOnUiThread {
                        iv_ibv_img.setImageBitmap(bitmap)
                    }
                }
            }

            override fun onError(description: String, e: Throwable) {
            }

        })
        tv_ibv_status.setOnClickListener {
            // Only status 1 opens the live room, and it passes 1 as the room URL type; recorded
            // videos pass 2 instead.
            if (info.status == 1) {
                val path = AppManager.getLiveRoomUrl(1, info.liveId.toString(), info.liveRoomId.toString())
                LogUtils.DEBUG.i("直播间路径：$path")
                LiveClassWebActivity.startLiveClassWebActivity(context, path, info.theme, true)
            }
        }
        // Each click flips the flag and applies it, so taps toggle between expanded and collapsed.
        ll_ibv_more.setOnClickListener {
            isMoreIntroShow = !isMoreIntroShow
            switchMoreIntroduction()
        }
        val list = ArrayList<String>()
        // investStyleTag is split on commas into one chip per part, so "a,b" gives two chips and
        // null gives none.
        val products = info.investStyleTag?.split(",")?.toMutableList() ?: mutableListOf()
        // Flexbox in row direction with wrap lets the chips flow onto more lines instead of
        // scrolling.
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.setFlexDirection(FlexDirection.ROW)
        layoutManager.flexWrap = FlexWrap.WRAP
        rv_personal_tab.layoutManager = layoutManager
        // Tag chips for the teacher's investment style
        val adapter = object : AbsRecyclerAdapterKt<String>(context, 0, ArrayList(), { holder, item, _ ->
            holder.findViewById<TextView>(R.id.tv_personal_tag).text = item
        }) {
            override fun getLayoutIdByViewType(viewType: Int): Int = R.layout.item_hy_personal_tag
        }
        rv_personal_tab.adapter = adapter
        adapter.setList(products)

    }

    /**
     * Expanded allows up to 100 lines and rotates the arrow from 0 to 180; collapsed allows 3
     * lines and rotates from 180 to 360, which looks the same as the starting angle.
     */
    private fun switchMoreIntroduction() {
        when {
            isMoreIntroShow -> {
                tv_ibv_introduce.maxLines = 100
                tv_ibv_more.text = this@BigViewPointFragment.getString(R.string.bt_close)
                AppUtil.startAnimationByRotating(iv_ibv_more, 0, 180, 200)
            }
            else -> {
                tv_ibv_introduce.maxLines = 3
                tv_ibv_more.text = this@BigViewPointFragment.getString(R.string.more)
                AppUtil.startAnimationByRotating(iv_ibv_more, 180, 360, 200)
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_hy_big_view_point
    }

    /**
     * 隐藏顶部标题栏布局
     */
    override fun isIgnoreActivityTitle(): Boolean {
        return true
    }

    /**
     * Article list for one teacher id, read from the "what" argument. Taps are gated by the "dkwz"
     * permission: a result of 0 shows the subscribe dialog. Otherwise an item with empty content_2
     * opens its content URL in WebActivity, one whose extContent is ".pdf" opens pdfContent in
     * PdfActivity, and any other item opens the content URL.
     */
    class BvpArticleFragment : BaseFragment() {
        private var articleAdapter: AbsRecyclerAdapterKt<ArticleIntegrate>? = null
        private var teacherId = 0
        private val articleViewModel by lazy { ViewModelProvider(this).get(BvpArticleViewModel::class.java) }

        companion object {
            /**
             * The id is stored under "what" so readBundle can restore it after the fragment is
             * recreated; the parent passes the teacher's ucId here.
             */
            fun create(teacherId: Int): BvpArticleFragment {
                val articleFragment = BvpArticleFragment()
                val bundle = Bundle()
                bundle.putInt("what", teacherId)
                articleFragment.arguments = bundle
                return articleFragment
            }
        }

        override fun readBundle(bundle: Bundle?) {
            bundle?.apply {
                teacherId = getInt("what", 0)
            }
        }

        override fun initLayout(view: View) {
            recycle_view_id.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            articleAdapter = object : AbsRecyclerAdapterKt<ArticleIntegrate>(context, 0, ArrayList(), { holder, item, _ ->
                holder.findViewById<TextView>(R.id.tv_article_title).text = item.title
            }) {
                override fun getLayoutIdByViewType(viewType: Int): Int = R.layout.item_bvp_article
            }
            articleAdapter?.setOnItemClickListener { _, view, position, _ ->
                //检查权限

                when (SubscribeUtils.getFunPermission(context, "dkwz")) {
                    0 -> {
                        SubscribeUtils.showSubscribeDialog(context, view)
                    }
                    else -> {
                        articleAdapter?.getItem(position)?.apply {
                            LogUtils.DEBUG.i("文章Json：$key")
                            if (TextUtils.isEmpty(content_2)) {
                                WebActivity.startWebActivity(context, AppManager.getContentUrl(key, id.toString()), title)
                            } else {
                                if (".pdf" == extContent) {
                                    val pdfUrl = pdfContent
                                    LogUtils.DEBUG.i("文章PDF路径：$pdfUrl")
                                    PdfActivity.start(requireContext(), pdfUrl, title, 0)
                                } else {
                                    WebActivity.startWebActivity(context, AppManager.getContentUrl(key, id.toString()), title)
                                }
                            }
                        }
                    }
                }

            }
            recycle_view_id.adapter = articleAdapter
        }

        override fun initData() {
            articleViewModel.articleList.observe(this) { articles ->
                when {
                    // A null or empty result shows tv_result_id and clears the adapter, so stale
                    // articles are not left on screen.
                    !articles.isNullOrEmpty() -> {
                        tv_result_id.visibility = View.GONE
                        recycle_view_id.visibility = View.VISIBLE
                        articleAdapter?.setList(articles)
                    }
                    else -> {
                        tv_result_id.visibility = View.VISIBLE
                        recycle_view_id.visibility = View.GONE
                        articleAdapter?.setList(ArrayList())
                    }
                }
            }
            articleViewModel.requestArticleList(teacherId)
        }

        /**
         * Stores the id and reloads at once, with no need to recreate the fragment.
         */
        fun setTeacherId(teacherId: Int) {
            this.teacherId = teacherId
            articleViewModel.requestArticleList(this.teacherId)
        }

        override fun getLayoutResource() = R.layout.item_recycler_view
    }

    /**
     * Video list for one teacher, grouped by room types that appear as radio buttons. The type
     * list loads first; checking a button loads that type's videos. Taps are gated by the
     * "zx_Upload-videos" permission.
     */
    class BvpVideoFragment : BaseFragment() {
        private var videoAdapter: AbsRecyclerAdapterKt<LiveBean>? = null
        private var teacherId = 0
        private var ucId = 0
        private val videoViewModel by lazy { ViewModelProvider(this).get(BvpVideoViewModel::class.java) }

        companion object {
            /**
             * Radio button ids are this base plus the type index, so the first type always gets
             * exactly this id.
             */
            private const val RADIO_FIRST_ID = 11001
            fun create(teacherId: Int, ucId: Int): BvpVideoFragment {
                val articleFragment = BvpVideoFragment()
                val bundle = Bundle()
                bundle.putInt("what", teacherId)
                // Both ids travel in the bundle, under "what" and "notify.what", and readBundle
                // restores them with a default of 0.
                bundle.putInt("notify.what", ucId)
                articleFragment.arguments = bundle
                return articleFragment
            }
        }

        override fun readBundle(bundle: Bundle?) {
            bundle?.apply {
                teacherId = getInt("what", 0)
                ucId = getInt("notify.what", 0)
            }
        }

        override fun initLayout(view: View) {
            rv_bvp_video.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            videoAdapter = object : AbsRecyclerAdapterKt<LiveBean>(context, 0, ArrayList(), { holder, item, _ ->
                holder.findViewById<TextView>(R.id.tv_video_title).text = item.theme
            }) {
                override fun getLayoutIdByViewType(viewType: Int): Int = R.layout.item_bvp_video
            }
            videoAdapter?.setOnItemClickListener { _, view, position, _ ->
                when (SubscribeUtils.getFunPermission(context, "zx_Upload-videos")) {
                    0 -> {
                        SubscribeUtils.showSubscribeDialog(context, view)
                    }
                    else -> {
                        videoAdapter?.getItem(position)?.apply {
                            when {
                                url != null -> {
                                    // Before the special page opens, a screenshot of the host
                                    // activity is stored in Constant.ACTIVITY_CUT; the cast
                                    // requires the context to be an Activity.
                                    Constant.ACTIVITY_CUT.set(UIUtils.screenShots(context as Activity))
                                    SpecialLiveClassWebActivity.startSelf(requireContext(), url)
                                }
                                else -> {
                                    // Items without a url are opened as live room URL type 2, with
                                    // the item id and its room id.
                                    val path = AppManager.getLiveRoomUrl(2, id.toString(), liveRoomId.toString())
                                    LogUtils.DEBUG.i("录播视频地址：$path")
                                    LiveClassWebActivity.startLiveClassWebActivity(context, path, theme, true)
                                }
                            }
                        }
                    }
                }
            }
            rv_bvp_video.adapter = videoAdapter
        }

        override fun initData() {
            // Each type list rebuilds the radio group, which also checks the first button again
            // and reloads its videos.
            videoViewModel.videoTypeList.observe(this) { videos ->
                rg_bvp_video.removeAllViews()
                videos.forEachIndexed { index, liveRoomType ->
                    rg_bvp_video.addView(createVideoRadioButton(
                        RADIO_FIRST_ID + index, liveRoomType.name, liveRoomType.id
                    ))
                }
            }
            videoViewModel.videoList.observe(this) { videos ->
                videoAdapter?.setList(videos)
                // Only a non-null empty list shows the no-data text; a null list falls into the
                // else branch and shows the empty RecyclerView.
                when (videos?.isEmpty()) {
                    true -> {
                        tv_bvp_no_data.visibility = View.VISIBLE
                        rv_bvp_video.visibility = View.GONE
                    }
                    else -> {
                        tv_bvp_no_data.visibility = View.GONE
                        rv_bvp_video.visibility = View.VISIBLE
                    }
                }
            }
            videoViewModel.requestTypeList(teacherId, ucId)
        }

        /**
         * Builds a radio button with no check mark, 24dp tall, 11dp side padding and a 6dp end
         * margin.
         */
        private fun createVideoRadioButton(viewId: Int, name: String, newType: Int): RadioButton {
            return RadioButton(requireContext()).apply {
                buttonDrawable = null
                text = name
                setTextSize(14f)
                setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.selector_rb_text_blue_gray))
                gravity = Gravity.CENTER
                setBackgroundResource(R.drawable.selector_hy_video_rb_14dp)
                id = viewId
                layoutParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, UIUtils.dp2px(requireContext(), 24f)).apply {
                    val paddingVertical = UIUtils.dp2px(requireContext(), 6f)
                    val paddingHorizontal = UIUtils.dp2px(requireContext(), 11f)
                    // Called on the RadioButton, not on the LayoutParams; the value named
                    // paddingVertical is used as the end margin.
                    setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
                    marginEnd = paddingVertical
                }
                // Only the checked button reloads the list, so unchecking the previous button does
                // not send a second request.
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        LogUtils.DEBUG.e("selection_ai", name + "-type=[$newType]")
                        videoViewModel.requestVideoList(newType)
                    }
                }
                // Set after the listener is attached, so the first type's videos load as soon as
                // the buttons are built.
                if (viewId == RADIO_FIRST_ID) {
                    isChecked = true
                }
            }
        }

        override fun getLayoutResource() = R.layout.fragment_bvp_video
    }

    /**
     * Course list keyed by a teacher id under "what", backed by the article view model and showing
     * TeacherArticle titles.
     */
    class BvpCourseFragment : BaseFragment() {
        private var courseAdapter: AbsRecyclerAdapterKt<TeacherArticle>? = null
        private var teacherId = 0
        private val courseViewModel by lazy { ViewModelProvider(this).get(BvpArticleViewModel::class.java) }

        companion object {
            fun create(teacherId: Int): BvpCourseFragment {
                val articleFragment = BvpCourseFragment()
                val bundle = Bundle()
                bundle.putInt("what", teacherId)
                articleFragment.arguments = bundle
                return articleFragment
            }
        }

        override fun readBundle(bundle: Bundle?) {
            bundle?.apply {
                teacherId = getInt("what", 0)
            }
        }

        override fun initLayout(view: View) {
            recycle_view_id.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            courseAdapter = object : AbsRecyclerAdapterKt<TeacherArticle>(context, 0, ArrayList(), { holder, item, _ ->
                holder.findViewById<TextView>(R.id.tv_course_title).text = item.title
            }) {
                override fun getLayoutIdByViewType(viewType: Int): Int = R.layout.item_bvp_course
            }
            recycle_view_id.adapter = courseAdapter
        }

        override fun initData() {
            courseViewModel.articleList.observe(this) {
            }
            courseViewModel.requestArticleList(teacherId)
        }

        /**
         * Stores the id and requests the list again for that id.
         */
        fun setTeacherId(teacherId: Int) {
            this.teacherId = teacherId
            courseViewModel.requestArticleList(this.teacherId)
        }

        override fun getLayoutResource() = R.layout.item_recycler_view
    }

    /**
     * Web page fragment whose only input is the URL, stored under the "url" argument key by
     * create.
     */
    class SelectionWebFragment : AbsWebFragment() {
        companion object {
            fun create(url: String): SelectionWebFragment {
                val fragment = SelectionWebFragment()
                val bundle = Bundle()
                bundle.putString("url", url)
                fragment.setArguments(bundle)
                return fragment
            }
        }

        override fun initChildData() {

        }

        override fun initChildLayout() {

        }
    }
}
