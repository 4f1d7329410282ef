/*
 * Shows one teacher's live feed in a SingleLivingFragment, with buttons for customer service and
 * for entering the chat room. start packs the teacher id, name and header into a LivingTitle, and
 * readBundle restores it with an empty fallback. The chat-room button first checks a subscription
 * permission through SubscribeUtils. A result of 0 opens the subscribe dialog, and anything else
 * opens LivingRecordActivity with the same LivingTitle. The bottom button bar is hidden when
 * AccountUtil.isChecking returns true.
 */
package com.cyvivio.app.main.market.feature

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cyvivio.R
import com.cyvivio.app.base.AppBaseActivity
import com.cyvivio.app.main.market.feature.entity.Living
import com.cyvivio.app.main.market.feature.entity.LivingTitle
import com.cyvivio.app.main.market.feature.fragment.SingleLivingFragment
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.SubscribeUtils

class TodayLivingActivity : AppBaseActivity() {
    private var livingTitle: LivingTitle? = null

    companion object {
        fun start(context: Context, living: Living) {
            val intent = Intent(context, TodayLivingActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("object", LivingTitle(living.teacherId, living.teacherName, living.header))
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun getContentLayoutResource(): Int = R.layout.activity_living_recycler_view

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        livingTitle = bundle?.getParcelable("object") ?: LivingTitle()
    }

    override fun initContentData() {
        title = livingTitle?.name.toString()
    }

    override fun initContentView(contentView: View?) {
        findViewById<ImageView>(R.id.get_customer_service_id).setOnClickListener {
            getCustomerService()
        }
        findViewById<TextView>(R.id.enter_chat_room_id).setOnClickListener {
            // Only a result of exactly 0 blocks entry; any other value goes straight to the chat
            // room.
            if (SubscribeUtils.getFunPermission(mActivity, "yx-wzzbhd") == 0) {
                SubscribeUtils.showSubscribeDialog(mActivity, contentView)
            } else {
                enterChatRoom()
            }
        }
        // readBundle's fallback guarantees livingTitle is non-null here, so the !! cannot throw
        // after readBundle has run.
        supportFragmentManager.beginTransaction()
            .add(R.id.recycle_view_fragment_container_id,
                SingleLivingFragment.getInstance(livingTitle!!, true, false), "chat")
            .commitAllowingStateLoss()
        val bottomLayout = contentView?.findViewById<View>(R.id.bottom_layout_id)
        // Hides the customer-service and chat-room bar while isChecking is true, and shows it
        // otherwise.
        bottomLayout?.visibility = if (AccountUtil.isChecking(this)) View.GONE else View.VISIBLE
    }

    private fun getCustomerService() {
        CustomerServiceLivingActivity.start(this)
    }

    private fun enterChatRoom() {
        LivingRecordActivity.start(this, livingTitle)
    }
}
