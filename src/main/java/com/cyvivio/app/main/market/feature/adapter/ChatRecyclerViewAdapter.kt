/*
 * Binds live chat messages into list rows and picks a mirrored layout for the signed-in user's own
 * messages. getItemViewTypeImpl marks those items as type 1, getLayoutIdByViewType maps that type
 * to its layout, and the binding lambda then fills whichever layout was inflated. Bubble direction
 * and colours depend on the sender: the current user, another user, or a non-user. Avatar and
 * image loading is handed to the optional ChatImageDownload, and without it no avatar or images
 * are loaded.
 */
package com.cyvivio.app.main.market.feature.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.main.market.feature.EmojiHelper
import com.cyvivio.app.main.market.feature.entity.Living
import com.cyvivio.app.main.market.feature.presenter.LivingPresenter
import com.cyvivio.app.widget.ChatLinearLayout
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.UIUtils

/**
 * The layout id is passed as 0 because each row's layout comes from getLayoutIdByViewType, and the
 * item list starts empty.
 */
class ChatRecyclerViewAdapter(context: Context, var chatImageDownload: ChatImageDownload? = null) :
        AbsRecyclerAdapterKt<Living>(context, 0, mutableListOf(), { itemView: View, item: Living, _: Int ->

    val layout: ChatLinearLayout = itemView.findViewById(R.id.living_content_layout_id)
    val title: TextView = itemView.findViewById(R.id.living_title_id)
    val time: TextView = itemView.findViewById(R.id.living_time_id)
    val content: TextView = itemView.findViewById(R.id.living_content_id)
    val head: ImageView = itemView.findViewById(R.id.living_head_id)
    val mark: TextView = itemView.findViewById(R.id.living_mark_id)
    val rvImages: RecyclerView = itemView.findViewById(R.id.living_content_image_rv_id)
    //有引用
    val llFrom = itemView.findViewById<View>(R.id.living_from_message_layout_id)
    val tvFromTitle = itemView.findViewById<TextView>(R.id.living_from_message_title_id)
    val tvFromTime = itemView.findViewById<TextView>(R.id.living_from_message_time_id)
    val tvFromContent = itemView.findViewById<TextView>(R.id.living_from_message_content_id)
    val rvFromImages = itemView.findViewById<RecyclerView>(R.id.living_from_message_rv_id)
    /**
     * The customer id is read again on every bind and compared with the item through isMe.
     */
    val userId = AccountUtil.getCustomerId(context)
    /**
     * This colour is used only for left-pointing bubbles, because the current user's bubble gets
     * its own colour below.
     */
    val color = if (item.isUser()) {
        UIUtils.getColorByAttr(context, R.attr.living_chat_content_bg_user)
    } else {
        UIUtils.getColorByAttr(context, R.attr.living_chat_content_bg_teacher)
    }
    /**
     * The text colour is first set by sender kind, then overridden for the current user's own
     * messages.
     */
    content.setTextColor(if (item.isUser()) UIUtils.getColorByAttr(context, R.attr.living_chat_content_user) else UIUtils.getColorByAttr(context, R.attr.living_chat_content_teacher))
    val chatImageDownloader = chatImageDownload
    if (item.isUser()) {
        if (item.isMe(userId)) {
            layout.drawRightDirection(UIUtils.getColorByAttr(context, R.attr.living_chat_content_bg_me))
            content.setTextColor(UIUtils.getColorByAttr(context, R.attr.living_chat_content_me))
        } else {
            layout.drawLeftDirection(color)
        }
        mark.visibility = View.GONE
    } else {
        layout.drawLeftDirection(color)
        // The mark is shown only for items that are not from users.
        mark.visibility = View.VISIBLE
    }
    title.text = item.teacherName
    time.text = LivingPresenter.formatTime(item.pushTime.toLong())
    content.text = EmojiHelper.transform(context, item.message ?: "")
    /**
     * A null message is transformed as an empty string and its view is hidden, so image-only
     * messages show no empty text line.
     */
    content.visibility = if (TextUtils.isEmpty(item.message)) View.GONE else View.VISIBLE
    /**
     * Tapping the avatar navigates only for teacher items, and for any other item the listener
     * does nothing.
     */
    head.setOnClickListener {
        if (item.isTeacher()) {
            AppUtil.jumpGreatMasterActivity(context, item)
        }
    }
    val fromMessage = item.fromMessage
    if (fromMessage != null) {
        // The quote views use safe calls because findViewById returns null when the inflated
        // layout lacks that id.
        llFrom?.visibility = View.VISIBLE
        tvFromTitle?.text = fromMessage.teacherName
        // createTime is parsed as a number and shown as hours, minutes and seconds.
        tvFromTime?.text = DateTimeUtils.convertToDate(NumberUtils.toLong(fromMessage.createTime), "HH:mm:ss")
        tvFromContent?.text = EmojiHelper.transform(context, fromMessage.message ?: "")

        if (!fromMessage.imgs.isNullOrEmpty() && rvFromImages != null) {
            rvFromImages.visibility = View.VISIBLE
            // Quoted images drop null URLs first and use an 80 dp single-image width instead of
            // the default 120.
            chatImageDownloader?.showChatImages(fromMessage.imgs!!.filterNotNull(), rvFromImages, 80f)
        } else {
            rvFromImages?.visibility = View.GONE
        }
    } else {
        llFrom?.visibility = View.GONE
    }
    /**
     * The avatar is requested only when the header URL is non-empty.
     */
    if (!TextUtils.isEmpty(item.header)) {
        chatImageDownloader?.downloadHead(head, item.header)
    }
    if (!item.imgs.isNullOrEmpty()) {
        rvImages.visibility = View.VISIBLE
        chatImageDownloader?.showChatImages(item.imgs!!.filterNotNull(), rvImages)
    } else {
        rvImages.visibility = View.GONE
    }
}) {
    override fun getItemViewTypeImpl(position: Int): Int {
        // This assumes an item exists at every position the list asks about, because the !! throws
        // otherwise.
        val livingItem = getItem(position)!!
        val userId = AccountUtil.getCustomerId(context)
        // Type 1 marks the current user's own messages, and all other items keep the base class's
        // type.
        return if (livingItem.isMe(userId)) {
            1
        } else {
            super.getItemViewTypeImpl(position)
        }
    }

    override fun getLayoutIdByViewType(viewType: Int): Int {
        // Only type 1 gets the mirrored layout, and every other type uses the general detail
        // layout.
        return if (viewType == 1) {
            R.layout.item_home_living_my_detail
        } else {
            R.layout.item_home_living_detail
        }
    }
}
