/*
 * Shows an incoming push message as a dimmed, dialog-style activity with a title, HTML body and
 * cancel/confirm buttons, and plays the default notification sound on creation. The companion
 * start method packs the message into extras, readBundle unpacks them into fields, and
 * setTipsContent copies title and subtitle into the views. Confirming routes by msgType to a
 * Flutter message page, the future-index warning screen, stock detail, a local broadcast, a PDF
 * viewer or a web page. It then cancels the matching system notification and closes.
 */
package com.cyvivio.app.base

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Bundle
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.cyvivio.R
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.feature.FutureIndexWarningActivity
import com.cyvivio.app.main.market.feature.entity.FISignalRecord
import com.cyvivio.app.main.market.feature.presenter.FutureIndexCache
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.service.GetuiIntentService
import com.cyvivio.app.main.service.entity.GetuiPushInfo
import com.cyvivio.app.main.stats.StatisticsPresenter
import com.cyvivio.app.main.web.activity.PdfActivity
import com.cyvivio.app.main.web.activity.WebActivity
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import com.cyvivio.databinding.ItemCancelConfirmButtonBinding
import com.cyvivio.util.FlutterManager
import java.io.Serializable
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

class PushWindowActivity : BaseActivity(), View.OnClickListener {
    private var msgType = 0
    private var notificationId = 0
    private var title: String? = null
    private var subtitle: Spanned? = null
    private var notifyObject: Serializable? = null
    private var infoBean: GetuiPushInfo? = null

    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var flClose: View? = null
    private var binding: ItemCancelConfirmButtonBinding? = null

    override fun getLayoutResource(): Int {
        return R.layout.activity_push_window
    }

    override fun initView() {
        val window = this.window
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            val wlp = window.attributes
            // The 0.5 dim over FLAG_DIM_BEHIND, with the transparent window and decor, lets the
            // previous screen show darkened behind the popup.
            wlp.dimAmount = 0.5f// 背景透明度
            window.attributes = wlp
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        tvTitle = findViewById<TextView>(R.id.tv_title)
        tvContent = findViewById<TextView>(R.id.tv_content)
        flClose = findViewById<View>(R.id.fl_close)

        findViewById<View>(R.id.item_cancel_confirm_button)?.let {
            binding = ItemCancelConfirmButtonBinding.bind(it)
            binding?.tvConfirm?.text = getString(R.string.view_details)
        }

        flClose?.setOnClickListener(this)
        binding?.tvConfirm?.setOnClickListener(this)
        binding?.tvCancel?.setOnClickListener(this)
    }

    override fun initData() {
        setTipsContent()
        try {
            // The sound is skipped only when msgType is 1000 and the sound switch is off; for
            // example, msgType 200 always plays.
            if (FutureIndexCache.readSoundSwitch() || msgType != 1000) {
                val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val r = RingtoneManager.getRingtone(applicationContext, notification)
                r.play()
            }
        } catch (e: Exception) {
            LogUtils.ERROR.logi("播放系统提示音异常。", e)
        }

    }

    /**
     * A missing key leaves getInt at 0, so notificationId becomes 0 rather than -1, and
     * onClickConfirm will still try to cancel notification 0. A null bundle keeps the previous
     * field values.
     */
    override fun readBundle(bundle: Bundle?) {

        bundle?.let {
            msgType = it.getInt("msg_type")
            notificationId = it.getInt("notify.what")
            title = it.getString("notify.title")
            subtitle = UIUtils.fromHtml(it.getString("notify.subtitle"))
            notifyObject = it.getSerializable("notify.object")
            infoBean = it.getParcelable("notify.object2")
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fl_close,
            R.id.tv_cancel -> finish()
            R.id.tv_confirm -> onClickConfirm()
        }
    }

    /**
     * Re-reads the new extras and refreshes the text without calling initData, so a reused
     * instance does not replay the sound.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            val bundle = intent.extras
            readBundle(bundle)
            setTipsContent()
        }

    }

    private fun onClickConfirm() {
        if (GetuiIntentService.isNewsType(msgType)) {
            startActivity(FlutterManager.createMessageDetailIntent(this, msgType))
        } else if (msgType == 1000 ||
                msgType == 1500) {//期指信号
            // Signal messages open the warning screen only when the payload is an FISignalRecord;
            // any other payload just falls through to cancel and finish.
            if (notifyObject is FISignalRecord) {
                FutureIndexWarningActivity.start(this, 1)
            }
        } else if (msgType == 200) {//预警消息

            try {
                // A null or non-list payload becomes an empty list, so stock detail still opens;
                // any exception thrown is only logged.
                val objects: List<BaseStock> = notifyObject as? List<BaseStock> ?: emptyList()
                val bundle = Bundle()
                StockDetailActivity.start(this, bundle, objects, 0, "Notification")
            } catch (e: Exception) {
                LogUtils.ERROR.i("Tips", "预警消息跳转个股详情异常。", e)
            }

        } else {
            val infoBean = this.infoBean
            if (infoBean == null) {
                toast("消息内容为空")
            } else {
                val usingAppUrl = GetuiIntentService.isSpecialType2UsingAppUrl(infoBean.infoType)

                // Prefers infoURLApp for the types isSpecialType2UsingAppUrl accepts, then falls
                // back to infoURL, then to the H5 message-center page. For example, if infoURLApp
                // is empty and infoURL is "x", url becomes "x"; if both are empty, it becomes the
                // server URL plus "/message-center.html".
                var url: String = (if (usingAppUrl) infoBean.infoURLApp else infoBean.infoURL) ?: ""
                if (TextUtils.isEmpty(url)) {
                    url = if (TextUtils.isEmpty(infoBean.infoURL)) {
                        val serverUrl = AccountUtil.getH5ServerUrl(this)
                        "$serverUrl/message-center.html"
                    } else {
                        infoBean.infoURL ?: ""
                    }

                }

                // Types 1300 and 1400 are fully handled by a broadcast. Type 1100 only records a
                // statistic, returns false and still opens its URL below.
                if (this.handleAppEvent(infoBean)) {
                    //已经被处理
                } else if (PdfActivity.isPdfUrl(url)) {
                    val title = if (TextUtils.isEmpty(infoBean.infoTitle)) "霸财早参" else infoBean.infoTitle
                    PdfActivity.start(this, url, title, 0)

                } else {
                    WebActivity.startWebActivity(this, url, R.string.news_home_center_title)

                }
            }
        }
        // Runs after every branch, including the empty-message toast, so the system notification
        // is cleared and the popup always closes; -1 skips the cancel.
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        if (manager != null && notificationId != -1) {
            manager.cancel(notificationId)
        }
        finish()
    }

    /**
     * Returns true only when this method has consumed the message, so onClickConfirm must not open
     * a page.
     */
    private fun handleAppEvent(info: GetuiPushInfo): Boolean {
        if (info.infoType == 1100) {
            val title = if (TextUtils.isEmpty(info.infoTitle)) "霸财早参" else info.infoTitle
            StatisticsPresenter.statisticsBehavior(this, title)
        } else if (info.infoType == 1300) {
            val bundle = createNotifyBundle(info)
            val intent = Intent("action.CHECK_MAIN_ACTIVITY_RUNNABLE")
            intent.putExtras(bundle)
            AppUtil.sendLocalBroadcast(this, intent)
            return true
        } else if (info.infoType == 1400) {
            AppUtil.sendLocalBroadcast(this, "action.CHECK_NOTICE")
            return true
        }
        return false
    }

    /**
     * Packs the message for the 1300 broadcast under its own key set ("notify.id", "notify.type",
     * "notify.url"), not the keys readBundle reads.
     */
    private fun createNotifyBundle(info: GetuiPushInfo): Bundle {
        val bundle = Bundle()
        bundle.putInt("notify.id", notificationId)
        bundle.putInt("notify.type", info.infoType)
        bundle.putString("notify.title", info.infoTitle)
        bundle.putString("notify.subtitle", info.infoContent)
        bundle.putString("notify.url", info.infoURL)
        return bundle
    }

    private fun setTipsContent() {
        tvTitle?.text = title
        tvContent?.text = subtitle
    }

    override fun getStartInOutAnimation(): IntArray? {
        return intArrayOf(R.anim.anim_top_in_1, R.anim.activity_keep_show)
    }

    override fun getFinishInOutAnimation(): IntArray? {
        return intArrayOf(R.anim.dialog_activity_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.DEBUG.e("PushWindowActivity", "onDestroy")
    }

    companion object {

        /**
         * The keys written here must match those read in readBundle. FLAG_ACTIVITY_NEW_TASK lets a
         * non-activity context, such as a service, launch the popup.
         */
        fun start(context: Context, notificationId: Int, infoBean: GetuiPushInfo,
                  notifyObject: Serializable?) {
            val bundle = Bundle()
            bundle.putInt("msg_type", infoBean.infoType)
            bundle.putInt("notify.what", notificationId)
            bundle.putSerializable("notify.object", notifyObject)
            bundle.putParcelable("notify.object2", infoBean)
            bundle.putString("notify.title", infoBean.infoTitle)
            bundle.putString("notify.subtitle", infoBean.infoContent)
            val intent = Intent(context, PushWindowActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

    }


}
