/*
 * Shows a class's theme, start time, introduction and remark, switching between a data layout and
 * an empty-state layout. A detail can arrive through setLivingClassDetail before or after the
 * views exist: it is kept in livingClassDetail, and initLayout applies it once the views are
 * found.
 */
package com.cyvivio.app.main.market.feature.fragment

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.market.feature.entity.LivingClassDetail

class VideoSummaryFragment : BaseFragment() {

    companion object {
        fun getInstance() = VideoSummaryFragment()
    }

    /**
     * Last detail given, kept so that initLayout can show a detail that arrived before the views
     * were bound.
     */
    private var livingClassDetail: LivingClassDetail? = null

    private var titleView: TextView? = null
    private var timeView: TextView? = null
    private var contentView: TextView? = null
    private var noticeView: TextView? = null
    private var noticeLayout: View? = null

    private var clEmptyData: ConstraintLayout? = null
    private var clHaveData: ConstraintLayout? = null

    override fun getLayoutResource(): Int = R.layout.fragment_video_summary

    override fun initLayout(view: View) {
        titleView = view.findViewById(R.id.live_video_title_id)
        timeView = view.findViewById(R.id.live_video_time_id)
        contentView = view.findViewById(R.id.live_video_content_id)
        noticeView = view.findViewById(R.id.live_video_notice_content_id)
        noticeLayout = view.findViewById(R.id.live_video_notice_layout_id)
        clEmptyData = view.findViewById(R.id.cl_empty_data)
        clHaveData = view.findViewById(R.id.cl_have_data)
        // Must run after every findViewById above, since updateView dereferences these views with
        // !!.
        updateView(livingClassDetail)
    }

    override fun initData() {

    }

    fun setLivingClassDetail(detail: LivingClassDetail?) {
        this.livingClassDetail = detail
        updateView(detail)
    }

    /**
     * Returns without doing anything while isInitDone is false; the stored detail is shown later
     * by initLayout.
     */
    private fun updateView(detail: LivingClassDetail?) {
        if (!isInitDone) {
            return
        }
        // A null detail switches to the empty layout at once, without the post used for real data.
        if (detail == null) {
            clHaveData!!.visibility = View.GONE
            clEmptyData!!.visibility = View.VISIBLE
            return
        }
        post {

            // Shows the data layout only when both introduction and theme are non-empty; a theme
            // with an empty introduction still shows the empty layout, though the text fields
            // below are filled anyway.
            if (detail.introduction.isNotEmpty() && detail.theme.isNotEmpty()) {
                clHaveData!!.visibility = View.VISIBLE
                clEmptyData!!.visibility = View.GONE
            } else {
                clHaveData!!.visibility = View.GONE
                clEmptyData!!.visibility = View.VISIBLE
            }
            titleView!!.text = detail.theme
            timeView!!.text = if (detail.beginDate.isNotEmpty()) "时间：" + detail.beginDate else ""
            contentView!!.text = detail.introduction
            noticeView!!.text = detail.remark
            // Uses INVISIBLE rather than GONE, so the notice block keeps its space when the remark
            // is empty.
            noticeLayout!!.visibility = if (detail.remark.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        }
    }
}
