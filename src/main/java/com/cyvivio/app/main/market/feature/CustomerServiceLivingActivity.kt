/*
 * Turns the live-record screen from LivingRecordActivity into a customer-service chat with one
 * fixed tab, LivingTitle(1, NAME). It overrides the send, image and history hooks to call
 * LivingPresenter's customer-service requests instead of the base versions. start passes the same
 * title under the "object" extra, and initContentView hides the horizontal tab strip and sets the
 * screen title to NAME.
 */
package com.cyvivio.app.main.market.feature

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.cyvivio.R
import com.cyvivio.app.main.market.feature.entity.Living
import com.cyvivio.app.main.market.feature.entity.LivingTitle
import com.cyvivio.app.main.market.feature.presenter.LivingPresenter

import net.valvarex.toolkit.listener.IUpdatable

class CustomerServiceLivingActivity: LivingRecordActivity() {

    companion object{
        const val NAME = "客服"

        /**
         * Packs LivingTitle(1, NAME) as a Parcelable under the "object" key before launching.
         */
        fun start(context: Context) {
            val intent = Intent(context, CustomerServiceLivingActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("object", LivingTitle(1, NAME))
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * A single tab that matches the title passed by start.
     */
    override fun getTabTitles(): List<LivingTitle> {
        return mutableListOf(LivingTitle(1, NAME))
    }

    override fun requestSending(
        presenter: LivingPresenter,
        message: String,
        listener: IUpdatable<Living>?
    ): Boolean {
        // Text messages pass an empty image URL; requestSendingImage below does the reverse.
        presenter.requestSendingMessageToCustomerService(this, message, "", listener)
        return true
    }

    override fun requestSendingImage(
        presenter: LivingPresenter,
        imageUrl: String,
        listener: IUpdatable<Living>?
    ): Boolean {
        presenter.requestSendingMessageToCustomerService(this, "", imageUrl, listener)
        return true
    }

    override fun requestChatRoomRecord(
        presenter: LivingPresenter,
        roomId: Int,
        showType: Int,
        sendStartTime: Long,
        sendEndTime: Long,
        refresh: Boolean,
        listener: IUpdatable<Living>?
    ): Boolean {
        // roomId, showType and refresh are ignored; the fixed arguments 1 and 40 are passed along
        // with the time bounds.
        presenter.requestCustomerServiceRecord(this, 1, 40, sendStartTime, sendEndTime, listener)
        return true
    }

    override fun initContentView(contentView: View?) {
        super.initContentView(contentView)
        // The tab strip is hidden because there is only ever one tab.
        contentView?.findViewById<View>(R.id.living_record_hor_tab_layout_id)
            ?.visibility = View.GONE
        setTitle(NAME)
    }
}
