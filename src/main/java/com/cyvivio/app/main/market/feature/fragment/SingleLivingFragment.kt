/*
 * Shows one live room's chat messages in a recycler list and keeps them updated by polling.
 * readBundle takes the room title and two flags from the arguments. initData then builds a
 * RefreshThread, starts it, and may make a first request that delivers results to this fragment.
 * The thread's request callback asks LivingPresenter for chat items using the id and push time the
 * thread supplies, then appends them on the UI thread. Every non-empty batch moves the thread's
 * pushTime to the last item's value. Visibility and lifecycle callbacks pause, resume or end the
 * thread, and the adapter picks a layout and bubble side for each message.
 */
package com.cyvivio.app.main.market.feature.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.base.recycler.AbsRecyclerViewAdapter
import com.cyvivio.app.base.recycler.AbsRecyclerViewFragment
import com.cyvivio.app.base.recycler.DividerItemDecoration
import com.cyvivio.app.main.market.feature.EmojiHelper
import com.cyvivio.app.main.market.feature.LivingRecordActivity
import com.cyvivio.app.main.market.feature.RefreshThread
import com.cyvivio.app.main.market.feature.adapter.ChatImageDownload
import com.cyvivio.app.main.market.feature.entity.Living
import com.cyvivio.app.main.market.feature.entity.LivingTitle
import com.cyvivio.app.main.market.feature.presenter.LivingPresenter
import com.cyvivio.app.widget.ChatLinearLayout
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.UpdatableAdapter

class SingleLivingFragment : AbsRecyclerViewFragment<Living>() {
    private var livingTitle: LivingTitle? = null

    var chatImageDownload: ChatImageDownload? = null
    private val livingPresenter = LivingPresenter()
    var refreshThread: RefreshThread? = null
    /**
     * When false at setup, the first request waits until the fragment is first shown;
     * onFragmentShown then sets it to true so that deferred request is made only once.
     */
    private var needRequestData = true

    private var needBottomButton = true

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        livingTitle = bundle?.getParcelable("object") ?: LivingTitle()
        needRequestData = bundle?.getBoolean("need_request_data") ?: true
        // Both flags fall back to true only when the whole bundle is null; a bundle that lacks the
        // key yields false, because Bundle.getBoolean defaults to false.
        needBottomButton = bundle?.getBoolean("arg") ?: true
        // Gets a Handler on the main looper, so this helper is tied to the UI thread whichever
        // thread creates it.
        chatImageDownload = ChatImageDownload(context, Handler(Looper.getMainLooper()))
    }

    override fun initLayout(view: View?) {
        super.initLayout(view)
        if (needBottomButton) {
            // The button is left out while AccountUtil.isChecking is true, even when
            // needBottomButton is set.
            if (!AccountUtil.isChecking(context)) {
                initBottomButton(view)
            }
        }
    }

    override fun initData() {
        val id = livingTitle?.id ?: 0
        // Load-more is turned off and requestMoreData is empty, so new items arrive only through
        // polling and pull-to-refresh.
        mAdapter?.setLoadMoreEnable(false)
        // Passing skip as !needRequestData hands the thread the same deferral flag that controls
        // the first request below.
        refreshThread = RefreshThread("${livingTitle?.name}直播间", id, 0L, skip = !needRequestData,
                request = { innerId, pushTime ->
                    livingPresenter.requestRecentlyTeacherChatList(context, innerId, pushTime,
                            object : UpdatableAdapter<Living>() {
                                override fun onUpdateDataList(list: MutableList<Living>?, code: Int, msg: String?) {
                                    // Empty results are dropped, and so are results that arrive
                                    // after the fragment is detached, since isAdded is then false.
                                    if (!list.isNullOrEmpty() && isAdded) {
                                        post {
                                            if (list.isNotEmpty()) {
                                                // For example, a batch whose push times are "100",
                                                // "105" and "110" sets pushTime to 110, and the next
                                                // poll starts from that value.
                                                refreshThread?.pushTime = NumberUtils.toLong(list[list.size - 1].pushTime)
                                            }

                                            mAdapter.update(list, true)
                                            // Scrolls to the last position after appending, so the
                                            // newest message stays in view; the batch is non-empty
                                            // here, so the index is at least 0.
                                            mRecyclerView.scrollToPosition(mAdapter.dataCount - 1)
                                        }
                                    }
                                }
                            })
                })
        val bg = UIUtils.getColorByAttr(context, R.attr.living_sub_bg)
        mRecyclerView.setBackgroundColor(bg)
        mSwipeRefreshLayout?.setBackgroundColor(bg)

        // The thread was assigned just above, so the non-null assertion holds, and start comes
        // only after the callback is in place.
        refreshThread!!.start()
        if (needRequestData) {
            request()
        }
    }

    private fun initBottomButton(view: View?) {
        // The root must be a FrameLayout. The 52dp button is placed at its bottom, and the
        // recycler view gets a matching 52dp bottom margin so the last messages are not covered.
        val linearLayout: FrameLayout = view!!.findViewById(R.id.recycle_view_root_layout_id)
        val bottomButton = LayoutInflater.from(context).inflate(R.layout.item_living_bottom_button, linearLayout, false)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dp2px(context, 52f))
        layoutParams.gravity = Gravity.BOTTOM
        linearLayout.addView(bottomButton, layoutParams)

        val recyclerViewLayoutParams = mRecyclerView.layoutParams
        (recyclerViewLayoutParams as FrameLayout.LayoutParams).bottomMargin = UIUtils.dp2px(context, 52f)

        bottomButton.setOnClickListener {
            LivingRecordActivity.start(context, livingTitle)
        }
    }

    private fun request() {
        // Uses id 0 when there is no title and push time 0 when there is no thread; the results
        // come back through this fragment as the listener.
        livingPresenter.requestRecentlyTeacherChatList(context, livingTitle?.id ?: 0,
                refreshThread?.pushTime ?: 0L, this)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return DividerItemDecoration(UIUtils.getColorByAttr(context, R.attr.living_sub_bg),
                UIUtils.dp2px(context, 10f))
    }

    override fun createRecyclerViewAdapter(): AbsRecyclerViewAdapter<Living, out RecyclerView.ViewHolder>? {
        return object : AbsRecyclerViewAdapter<Living, VH>(context, ArrayList()) {
            override fun onCreateViewHolderImpl(parent: ViewGroup, viewType: Int): VH {
                // View type 1 comes from getItemViewTypeImpl for messages with a non-zero sender.
                val layout = if (viewType == 1) R.layout.item_home_living_my_detail else R.layout.item_home_living_detail
                val inflate = LayoutInflater.from(mActivity).inflate(layout, parent, false)
                return VH(inflate)
            }

            override fun getItemViewTypeImpl(position: Int): Int {
                val item = getItem(position)
                // any non-zero sender uses the user's own layout
                if (item.sender != 0) {
                    return 1
                }

                return super.getItemViewTypeImpl(position)
            }

            override fun onBindViewHolderImpl(holder: VH, position: Int) {
                val item = getItem(position)
                // The right side covers more than view type 1 does. A message with sender 0 and
                // teacherId 0 gets the ordinary layout but a right-hand bubble with its mark
                // hidden.
                val isRight = item.sender != 0 || item.teacherId <= 0

                // Both bubble directions use the user background and text color; only the bubble
                // direction and the mark differ between sides.
                val userBg = UIUtils.getColorByAttr(context, R.attr.living_chat_content_bg_user)
                val userTextColor = UIUtils.getColorByAttr(context, R.attr.living_chat_content_user)

                if (isRight) {
                    holder.contentLayout.drawRightDirection(userBg)
                    holder.markView.visibility = View.GONE
                } else {
                    holder.contentLayout.drawLeftDirection(userBg)
                    holder.markView.visibility = View.VISIBLE
                }

                holder.titleView.text = item.teacherName
                holder.timeView.text = LivingPresenter.formatTime(item.pushTime.toLong())
                holder.contentView.text = EmojiHelper.transform(context, item.message ?: "")
                holder.contentView.setTextColor(userTextColor)
                // A null message is passed to EmojiHelper as an empty string, and the text view is
                // hidden whenever the message is null or empty.
                holder.contentView.visibility = if (TextUtils.isEmpty(item.message)) View.GONE else View.VISIBLE
                holder.headView.setOnClickListener {
                    AppUtil.jumpGreatMasterActivity(context, item)
                }
                if (!TextUtils.isEmpty(item.header)) {
                    chatImageDownload?.downloadHead(holder.headView, item.header)
                }
                val imgs = item.imgs
                if (null != imgs && imgs.isNotEmpty()) {
                    holder.imageRecyclerView.visibility = View.VISIBLE
                    // Null entries are filtered out before showing, so a list made only of nulls
                    // still shows an empty image list.
                    chatImageDownload?.showChatImages(imgs.filterNotNull(), holder.imageRecyclerView)
                } else {
                    holder.imageRecyclerView.visibility = View.GONE
                }
            }
        }
    }

    override fun onRefresh() {
        // Pull-to-refresh resets the thread's push time first, so the request uses the reset value
        // and not the last seen one.
        refreshThread?.resetPushTime()
        request()
    }

    override fun onUpdateChanged(t: MutableList<Living>?, code: Int, b: Boolean) {
        if (t != null && t.size > 0) {
            // Does for the fragment's own requests what the polling callback does, moving pushTime
            // to the last item's value.
            refreshThread?.pushTime = NumberUtils.toLong(t.lastOrNull()?.pushTime)
        }
    }

    override fun requestMoreData(t: Living?) {
        //load more disable
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        refreshThread?.onFragmentShown()
        // Makes the request that initData deferred when the fragment was created with requestData
        // false.
        if (!needRequestData) {
            needRequestData = true
            request()
        }
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        refreshThread?.onFragmentHidden()
    }

    override fun onStart() {
        super.onStart()
        // onStart/onStop drive the thread just as fragment show/hide do, so polling also pauses
        // while the activity is stopped.
        refreshThread?.onFragmentShown()
    }

    override fun onStop() {
        super.onStop()
        refreshThread?.onFragmentHidden()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The thread is ended together with the view, which its callback scrolls.
        refreshThread?.onDestroy()
    }

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rootLayout: View = itemView.findViewById(R.id.home_living_root_layout_id)
        var contentLayout: ChatLinearLayout = itemView.findViewById(R.id.living_content_layout_id)
        var titleView: TextView = itemView.findViewById(R.id.living_title_id)
        var timeView: TextView = itemView.findViewById(R.id.living_time_id)
        var contentView: TextView = itemView.findViewById(R.id.living_content_id)
        var headView: ImageView = itemView.findViewById(R.id.living_head_id)
        var markView: TextView = itemView.findViewById(R.id.living_mark_id)
        val imageRecyclerView: RecyclerView = itemView.findViewById(R.id.living_content_image_rv_id)
    }

    companion object {
        /**
         * The bundle keys must match those read in readBundle; "arg" carries the bottom-button
         * flag.
         */
        fun getInstance(livingTitle: LivingTitle, requestData: Boolean, needBottomButton: Boolean = true): SingleLivingFragment {
            val fragment = SingleLivingFragment()
            val bundle = Bundle()
            bundle.putParcelable("object", livingTitle)
            bundle.putBoolean("need_request_data", requestData)
            bundle.putBoolean("arg", needBottomButton)
            fragment.arguments = bundle
            return fragment
        }
    }
}
