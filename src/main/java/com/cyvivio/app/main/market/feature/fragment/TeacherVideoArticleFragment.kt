/*
 * Lists a teacher's videos or articles in pages of 20, choosing the kind from the type argument
 * that getInstance puts in the bundle and readBundle reads back. The same type value picks the
 * presenter request, the row layout and what a tap opens, so all three stay in step. Paging works
 * as in the living summary: the next page is requested only while the adapter holds a whole number
 * of pages, and refresh starts again from page 1. Results come back through this fragment, which
 * is passed as the presenter callback.
 */
package com.cyvivio.app.main.market.feature.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.cyvivio.R
import com.cyvivio.app.base.recycler.AbsRecyclerViewAdapter
import com.cyvivio.app.base.recycler.AbsRecyclerViewFragment
import com.cyvivio.app.main.market.feature.TeacherArticleDetailActivity
import com.cyvivio.app.main.market.feature.entity.LivingTeacherVideoArticle
import com.cyvivio.app.main.market.feature.presenter.LivingPresenter
import com.cyvivio.app.main.web.activity.LiveClassWebActivity
import com.cyvivio.app.main.web.activity.PdfActivity
import com.cyvivio.app.main.web.activity.WebActivity

import net.valvarex.toolkit.ImageUtils
import net.valvarex.toolkit.UIUtils

class TeacherVideoArticleFragment : AbsRecyclerViewFragment<LivingTeacherVideoArticle>() {
    /**
     * Root layout found in initData; stays null if the view has no such id, and the calls on it
     * are then skipped.
     */
    private var recycle_view_root_layout_id: FrameLayout? = null
    private var teacherId = 0
    /**
     * 1 means videos; any other value means articles. It is read when requesting, inflating and
     * binding, so it must be set from the bundle before any of these run.
     */
    @JvmField
    var type = 0
    private var begin = 1
    private val count = 20
    private val presenter = LivingPresenter()
    /**
     * Keys match those written by getInstance. Without a bundle, type and teacherId stay 0, which
     * selects articles for teacher 0.
     */
    override fun readBundle(bundle: Bundle?) {
        if (bundle != null) {
            type = bundle.getInt("type")
            teacherId = bundle.getInt("TEACHER_ID")
        }
    }

    /**
     * With 20 items begin becomes (20 + 20) / 20 = 2 and page 2 is requested. With 35 the last
     * page was short, so loading is marked complete instead. With no items nothing is done.
     */
    override fun requestMoreData(living: LivingTeacherVideoArticle) {
        val dataCount = mAdapter.getDataCount()
        if (dataCount > 0) {
            if (dataCount % count == 0) {
                begin = (dataCount + count) / count
                request()
            } else {
                mAdapter.setLoadingComplete()
                resetMoreState()
            }
        }
    }

    /**
     * Clears the load-more state before asking again for page 1.
     */
    override fun onRefresh() {
        begin = 1
        resetMoreState()
        request()
    }

    /**
     * The background colour and a 13dp top padding are applied to the root layout, and then the
     * first page is requested.
     */
    override fun initData() {
        recycle_view_root_layout_id = view?.findViewById(R.id.recycle_view_root_layout_id)
        recycle_view_root_layout_id?.setBackgroundColor(
            UIUtils.getColorByAttr(
                mActivity,
                R.attr.living_master_bottom_tab_bg
            )
        )
        recycle_view_root_layout_id?.setPadding(0, UIUtils.dp2px(mActivity,13f), 0, 0)

        request()
    }

    /**
     * Page and size are the same in both branches; only the list endpoint differs by type.
     */
    private fun request() {
        if (type == 1) presenter.requestTeacherVideoList(
            context,
            teacherId,
            begin,
            count,
            this
        ) else presenter.requestTeacherArticleList(context, teacherId, begin, count, this)
    }

    override fun createRecyclerViewAdapter(): AbsRecyclerViewAdapter<LivingTeacherVideoArticle, *> {
        val list = arrayListOf<LivingTeacherVideoArticle>()
        return object : AbsRecyclerViewAdapter<LivingTeacherVideoArticle, VH>(context, list) {
            override fun onCreateViewHolderImpl(parent: ViewGroup, viewType: Int): VH {
                // Video rows use item_teacher_video and article rows use item_teacher_article, and
                // both must contain the ids VH looks up.
                val view: View =
                    if (type == 1) LayoutInflater.from(mActivity)
                        .inflate(R.layout.item_teacher_video, parent, false) else LayoutInflater.from(
                        mActivity
                    )
                        .inflate(R.layout.item_teacher_article, parent, false)
                return VH(view)
            }

            override fun onBindViewHolderImpl(holder: VH, position: Int) {
                val teacher = getItem(position)
                // Only video rows open the live-class page and load a cover image; an empty img
                // leaves the image view unchanged.
                if (type == 1) {
                    holder.titleView.text = teacher.title
                    holder.timeView.text = teacher.createTime
                    holder.rootView.setOnClickListener {
                        LiveClassWebActivity.startLiveClassWebActivity(
                            mContext,
                            teacher.url,
                            teacher.title,
                            true
                        )
                    }
                    if (!TextUtils.isEmpty(teacher.img)) downloadImg(
                        holder.headView,
                        teacher.img
                    )
                } else {
                    holder.titleView.text = teacher.title
                    holder.timeView.text = teacher.createTime
                    holder.rootView.setOnClickListener {
                        // Precedence on tap: a non-empty url opens a web page with a fixed title,
                        // otherwise a content url recognised as a PDF opens the PDF viewer, and
                        // otherwise the detail screen is opened by article id.
                        if (teacher.url.isNotEmpty()) {
                            WebActivity.startWebActivity(context, teacher.url, "文章详情")
                        } else if (teacher.contentUrl.isNotEmpty() && PdfActivity.isPdfUrl(teacher.contentUrl)) {
                            PdfActivity.start(context, teacher.contentUrl, teacher.title, 0)
                        } else {
                            TeacherArticleDetailActivity.startActivity(mContext, teacher.id)
                        }
                    }
                }
            }
        }
    }

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Nullable and read only in video rows.
         */
        var headView: ImageView? = itemView.findViewById(R.id.tool_head_id)
        var titleView: TextView = itemView.findViewById(R.id.tool_title_id)
        var timeView: TextView = itemView.findViewById(R.id.tool_time_id)
        var rootView: ConstraintLayout = itemView.findViewById(R.id.cl_root)
    }

    /**
     * Loading is delegated to ImageUtils with the hosting activity; a null view or url is passed
     * through unchanged.
     */
    fun downloadImg(iv: ImageView?, url: String?) {
        ImageUtils.displayNormalImage(mActivity, url, iv)
    }

    companion object {
        /**
         * Stores type and teacherId under the keys readBundle expects, so a recreated fragment
         * gets them back from its arguments.
         */
        fun getInstance(type: Int, teacherId: Int): TeacherVideoArticleFragment {
            val livingMasterHomeFragment = TeacherVideoArticleFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("TEACHER_ID", teacherId)
            livingMasterHomeFragment.arguments = bundle
            return livingMasterHomeFragment
        }
    }
}
