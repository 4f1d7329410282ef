/*
 * Hosts a LivingRecordFragment for an interactive live room. Through the GetTabView interface it
 * gives the fragment the tab strip views, three fixed tab titles and hooks for loading and sending
 * chat messages. The LivingTitle arrives as a Parcelable under "object", and initContentView
 * builds the fragment from it, adds it to the container and sets the screen title from its name.
 * The three request hooks here return false without using the presenter or listener, and
 * subclasses may override them. Activity results and permission results are forwarded to the
 * fragment.
 */
package com.cyvivio.app.main.market.feature

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import com.cyvivio.R
import com.cyvivio.app.base.AppBaseActivity
import com.cyvivio.app.main.market.feature.entity.Living
import com.cyvivio.app.main.market.feature.entity.LivingTitle
import com.cyvivio.app.main.market.feature.fragment.LivingRecordFragment
import com.cyvivio.app.main.market.feature.presenter.LivingPresenter

import net.valvarex.toolkit.listener.IUpdatable

open class LivingRecordActivity : AppBaseActivity(),
    LivingRecordFragment.GetTabView {

    private var livingRecordFragment: LivingRecordFragment? = null

    private var horScrollView: HorizontalScrollView? = null

    private var tabLayout: LinearLayout? = null

    /**
     * After readBundle this is never null, because a missing parcel falls back to an empty
     * LivingTitle.
     */
    private var livingTitle: LivingTitle? = null

    companion object {
        fun start(context: Context, title: LivingTitle?) {
            val intent = Intent(context, LivingRecordActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("object", title)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun getContentLayoutResource(): Int = R.layout.activity_living_record

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        livingTitle = bundle?.getParcelable("object")
            ?: LivingTitle()
    }

    override fun initContentData() {
    }

    override fun initContentView(contentView: View?) {
        // getView unwraps these two views with !!, so it throws if the fragment asks for them
        // before this method has run.
        horScrollView = contentView!!.findViewById(R.id.living_record_hor_tab_layout_id)
        tabLayout = contentView.findViewById(R.id.living_record_tab_layout_id)

        livingRecordFragment = LivingRecordFragment.getInstance(livingTitle)

        // commitAllowingStateLoss commits even after the activity state has been saved. The added
        // fragment can then be lost when that state is restored.
        supportFragmentManager.beginTransaction()
            .add(R.id.lr_fragment_container_id, livingRecordFragment!!, "living record")
            .commitAllowingStateLoss()
        if (livingTitle != null) {
            // The room title is the teacher name followed by a fixed suffix meaning "interactive
            // live room".
            title = livingTitle!!.name + "-互动直播间"
        }
    }

    override fun getView(): Pair<HorizontalScrollView, LinearLayout> {
        return Pair(horScrollView!!, tabLayout!!)
    }

    /**
     * Returns a new list on each call. The tabs are: id 1 shows all messages, id 2 shows only the
     * teacher's, and id 3 shows only the user's own.
     */
    override fun getTabTitles(): List<LivingTitle> = mutableListOf(
        LivingTitle(1, "查看全部"),
        LivingTitle(2, "只看老师"),
        LivingTitle(3, "只看我")
    )

    /**
     * Returns false and leaves the presenter and listener untouched.
     */
    open override fun requestChatRoomRecord(
        presenter: LivingPresenter,
        roomId: Int,
        showType: Int,
        sendStartTime: Long,
        sendEndTime: Long,
        refresh: Boolean,
        listener: IUpdatable<Living>?
    ): Boolean {
        return false
    }

    open override fun requestSending(
        presenter: LivingPresenter,
        message: String,
        listener: IUpdatable<Living>?
    ): Boolean {
        return false
    }

    override fun requestSendingImage(
        presenter: LivingPresenter,
        imageUrl: String,
        listener: IUpdatable<Living>?
    ): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        livingRecordFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The spread copies the Array<out String> into an Array<String> for the fragment's
        // signature.
        livingRecordFragment?.onRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults)
    }
}
