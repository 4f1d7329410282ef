/*
 * Shows a paged list of Living entries in a RecyclerView, fetching pages of 20 through
 * LivingPresenter with this fragment handed over as the receiver of the results. initData starts
 * the first request, requestMoreData works out the next page number from how many items the
 * adapter already holds, and onRefresh goes back to page 1. Each row shows the teacher name, the
 * formatted push time and the emoji-transformed message. The head image comes from a shared
 * LivingPresenter bitmap cache or, on a miss, from a BitmapLoader download.
 */
package com.cyvivio.app.main.market.feature.fragment

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvivio.R
import com.cyvivio.app.base.recycler.AbsRecyclerViewAdapter
import com.cyvivio.app.base.recycler.AbsRecyclerViewFragment
import com.cyvivio.app.base.recycler.DividerItemDecoration
import com.cyvivio.app.main.market.feature.EmojiHelper
import com.cyvivio.app.main.market.feature.TodayLivingActivity
import com.cyvivio.app.main.market.feature.entity.Living
import com.cyvivio.app.main.market.feature.presenter.LivingPresenter
import com.cyvivio.common.AppUtil

import net.valvarex.toolkit.BitmapLoader
import net.valvarex.toolkit.UIUtils

class SummaryLivingFragment : AbsRecyclerViewFragment<Living>() {
    /**
     * 1-based page number sent with each request; onRefresh resets it to 1 and requestMoreData
     * moves it forward.
     */
    private var begin = 1
    /**
     * Page size, also used as the adapter's minimum count for offering load-more and as the
     * divisor that tells a full page from a short last one.
     */
    private val count = 20
    private val presenter = LivingPresenter()

    override fun initLayout(view: View) {
        super.initLayout(view)
        val root = view.findViewById<View>(R.id.recycle_view_root_layout_id)
        val padding = UIUtils.dp2px(context, 10f)
        root.setPadding(padding, padding, padding, padding)
        root.setBackgroundColor(UIUtils.getColorByAttr(context, R.attr.living_sub_bg))

        mAdapter.setCanLoadMoreMinCount(count)
    }

    override fun initData() {
        request()
        mSwipeRefreshLayout?.setBackgroundColor(
            UIUtils.getColorByAttr(
                context,
                R.attr.living_sub_bg
            )
        )
        mAdapter.setOnItemClickListener { _, living, _ ->
            TodayLivingActivity.start(context, living)
        }
    }

    private fun request() {
        // This fragment is passed as the callback, so results arrive through the
        // AbsRecyclerViewFragment hooks.
        presenter.requestLivingList(context, 0, begin, count, this)
    }


    override fun createRecyclerViewAdapter(): AbsRecyclerViewAdapter<Living, *> {
        val list = arrayListOf<Living>()
        return object : AbsRecyclerViewAdapter<Living, VH>(context, list) {
            override fun onCreateViewHolderImpl(parent: ViewGroup, viewType: Int): VH {
                val view = LayoutInflater.from(mActivity)
                    .inflate(R.layout.item_home_living, parent, false)
                return VH(view)
            }

            override fun onBindViewHolderImpl(holder: VH, position: Int) {
                val living = getItem(position)
                holder.rootView.setBackgroundColor(
                    UIUtils.getColorByAttr(
                        context,
                        R.attr.living_sub_bg
                    )
                )
                holder.titleView.text = living.teacherName
                // pushTime is converted to Long before LivingPresenter formats it.
                holder.timeView.text = LivingPresenter.formatTime(living.pushTime.toLong())
                holder.contentView.text =
                    EmojiHelper.transform(context, living.message ?: "")
                // The progress mark is hidden on every bind, including while a download is still
                // running.
                holder.headMarkView.visibility = View.GONE

                holder.headView.setOnClickListener { view: View? ->
                    AppUtil.jumpGreatMasterActivity(context, living)
                }

                // No download starts when the header is empty.
                if (!TextUtils.isEmpty(living.header)) {
                    downloadHead(holder.headView, living.header)
                }
            }

        }
    }

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rootView: View = itemView.findViewById(R.id.home_living_root_layout_id)
        var titleView: TextView = itemView.findViewById(R.id.living_title_id)
        var timeView: TextView = itemView.findViewById(R.id.living_time_id)
        var contentView: TextView = itemView.findViewById(R.id.living_content_id)
        var headView: ImageView = itemView.findViewById(R.id.living_head_id)
        var headMarkView: ProgressBar = itemView.findViewById(R.id.living_head_mark_id)
    }

    /**
     * Tags the view with the requested url before loading, so a late download can tell whether the
     * view has since been rebound to another row; on a cache hit the bitmap is shown at once.
     */
    fun downloadHead(iv: ImageView, url: String) {
        iv.setTag(R.id.living_head_id, url)
        val bitmap = LivingPresenter.get(url)
        if (bitmap == null) {
            BitmapLoader.downloadImage(
                url,
                object : BitmapLoader.HttpImageResponseAdapter() {
                    override fun onSuccess(newUrl: String?, newBitmap: Bitmap?) {
                        if (newBitmap != null)
                            // The cache write and image update run inside post, and the image is
                            // set only if the view's tag still equals this url, so a recycled row
                            // never shows another row's head.
                            post {
                                // Cached under the requested url, not the one reported back
                                LivingPresenter.put(url, newBitmap)
                                if (iv.getTag(R.id.living_head_id) == url)
                                    iv.setImageBitmap(newBitmap)
                            }
                    }
                })
        } else {
            iv.setImageBitmap(bitmap)
        }
    }

    /**
     * Rows are separated by a divider built from the living_bg colour and a 1dp size.
     */
    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return DividerItemDecoration(
            UIUtils.getColorByAttr(
                context,
                R.attr.living_bg
            ), UIUtils.dp2px(context, 1f)
        )
    }

    /**
     * Requests the next page only when the item count is a whole number of pages: with 40 items
     * begin becomes (40 + 20) / 20 = 3. With 35 items the last page was short, so loading is
     * marked complete and no request is made. With no items nothing happens.
     */
    override fun requestMoreData(t: Living) {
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
}
