/*
 * Shows a live room's chat records in a tabbed RecyclerView, with an input bar for text, emoji and
 * image messages. A host that implements GetTabView supplies the tab strip views and titles and
 * gets the first chance to run record requests and sends; when it declines, LivingPresenter does
 * them. RefreshThread calls back with a push time that triggers a merge request, and
 * doUpdateResult merges replies into listCache, filters them into adapterCache and hands that list
 * to the tab helper. Once updateLivingTitle sets a live window, doCheckingLiving blocks every send
 * outside it. initData uses views that initLayout looks up, so initLayout must run first.
 */
package com.cyvivio.app.main.market.feature.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.base.recycler.SpaceItemDecoration
import com.cyvivio.app.main.market.feature.EmojiHelper
import com.cyvivio.app.main.market.feature.RefreshThread
import com.cyvivio.app.main.market.feature.adapter.ChatImageDownload
import com.cyvivio.app.main.market.feature.adapter.ChatRecyclerViewAdapter
import com.cyvivio.app.main.market.feature.entity.Living
import com.cyvivio.app.main.market.feature.entity.LivingTitle
import com.cyvivio.app.main.market.feature.presenter.LivingPresenter
import com.cyvivio.app.main.market.feature.presenter.NewTabRecyclerViewHelper
import com.cyvivio.app.main.market.feature.widget.EmojiLayout
import com.cyvivio.app.widget.UnderlineTextView
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.ImageHelper
import com.cyvivio.common.PermissionUtils

import java.io.File

import net.valvarex.toolkit.BitmapLoader
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.IUpdatable
import net.valvarex.toolkit.listener.UpdatableAdapter
import net.valvarex.toolkit.log.LogUtils

/**
 * Implements the helper's Creator so that NewTabRecyclerViewHelper can build tab views, colours,
 * the adapter and spacing, and can ask for a tab's records through requestTabContentList.
 */
class LivingRecordFragment : BaseFragment(), NewTabRecyclerViewHelper.Creator<LivingTitle, Living> {
    /**
     * Room whose records are loaded and sent to; it comes from the "object" bundle entry or from
     * updateLivingTitle. While it is null, requestChatRoomRecord does nothing.
     */
    private var livingTitle: LivingTitle? = null
    /**
     * Stays null when the attaching context does not implement GetTabView; every host hook is then
     * skipped and the presenter is used instead.
     */
    private var iGetTabView: GetTabView? = null
    private var refreshThread: RefreshThread? = null
    private var tabRecyclerViewHelper: NewTabRecyclerViewHelper<LivingTitle, Living>? = null

    private var recyclerView: RecyclerView? = null
    private var loadingView: TextView? = null
    private var errorView: TextView? = null
    private var inputView: EditText? = null
    private var bottomMarginView: View? = null
    private var bottomOtherLayout: FrameLayout? = null
    private var emojiLayout: EmojiLayout? = null
    private var imageLayout: LinearLayout? = null
    private var submitView: TextView? = null
    private var emojiView: ImageView? = null
    private var imageView: ImageView? = null

    /**
     * Plain-text mirror of the edit box. Emoji edits change this string and then re-render it
     * through EmojiHelper.transform.
     */
    private var inputContent = ""
    /**
     * One third of the screen width, so three tabs fill the strip.
     */
    private var tabWidth = 0
    /**
     * Index of the selected tab, reused as showType for record requests and refreshes.
     */
    private var position = 0

    // 是不是直播状态
    private var isUsingLiving = false
    // 开始时间
    private var startTime: String? = null
    //结束时间
    private var endTime: String? = null
    // 虚拟键盘高度
    private var virtualPhysicalKeyHeight = 0
    // 是否有TabTitle分类
    private var hasTabTitle = false

    /**
     * Holds every fetched record per list type; doUpdateResult merges into these lists.
     */
    private val listCache = MyCache()
    /**
     * Holds the filtered lists that are passed to the tab helper. The same list instances are
     * reused and refilled on each update.
     */
    private val adapterCache = MyCache()
    private val presenter = LivingPresenter()

    private var imageHelper: ImageHelper? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context that is not a GetTabView makes the cast throw, which leaves the host null.
        iGetTabView = try {
            context as GetTabView
        } catch (e: Exception) {
            null
        }
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        if (bundle != null) {
            livingTitle = bundle.getParcelable("object")
        }
    }

    override fun initLayout(contentView: View?) {
        // Tab width must be set before the helper builds tabs through createTabView.
        tabWidth = resources.displayMetrics.widthPixels / 3
        recyclerView = contentView!!.findViewById(R.id.living_record_recycler_view_id)
        loadingView = contentView.findViewById(R.id.living_record_loading_id)
        errorView = contentView.findViewById(R.id.living_record_result_id)
        inputView = contentView.findViewById(R.id.lrb_edit_id)
        bottomMarginView = contentView.findViewById(R.id.lrb_margin_id)
        bottomOtherLayout = contentView.findViewById(R.id.lrb_other_layout_id)
        emojiLayout = contentView.findViewById(R.id.lrb_other_emoji_layout_id)
        imageLayout = contentView.findViewById(R.id.lrb_other_image_layout_id)

        // With no host, the helper receives null strip views.
        val contentPair = iGetTabView?.getView()
        tabRecyclerViewHelper = NewTabRecyclerViewHelper(
            requireContext(),
            contentPair?.first,
            contentPair?.second,
            recyclerView!!,
            this)
        // 发送
        submitView = contentView.findViewById(R.id.lrb_send_id)
        submitView!!.setOnClickListener {
            if (!doCheckingLiving()) {
                send(inputView!!.text.toString(), false)
            }
        }
        emojiView = contentView.findViewById(R.id.lrb_emoji_id)
        imageView = contentView.findViewById(R.id.lrb_image_id)
        emojiView!!.setOnClickListener { showOrHideEmojiLayout() }
        imageView!!.setOnClickListener { showOrHideImageLayout() }

        contentView.findViewById<View>(R.id.layout_photo).setOnClickListener { openPhoto() }
        contentView.findViewById<View>(R.id.layout_camera).setOnClickListener { openCamera() }
        // A measured height above 200 px counts as an open soft keyboard. A smaller height is kept
        // as the baseline for the navigation bar or keys and is subtracted later. Example:
        // baseline 48 and keyboard 900 give a spacer of 852.
        UIUtils.addOnGlobalLayoutListener(contentView.findViewById(R.id.living_record_root_layout_id)) { softHeight, _, _ ->
            bottomMarginView?.let { marginView ->
                if (softHeight > 200) {
                    marginView.layoutParams.height = softHeight - virtualPhysicalKeyHeight
                    showKeyboardLayout()
                } else {
                    virtualPhysicalKeyHeight = softHeight
                    marginView.layoutParams.height = softHeight
                    marginView.visibility = View.GONE
                }
            }
        }
        showSuccessState()
    }

    override fun initData() {
        // 直播分类标题
        val tabs = iGetTabView?.getTabTitles()
        if (tabs != null) {
            tabRecyclerViewHelper?.updateTitle(tabs)
        }
        // If any titles exist, loading is left to requestTabContentList when a tab is chosen.
        // Otherwise the full list (showType 0) is requested here.
        hasTabTitle = !(tabs == null || tabs.isEmpty())
        //如果没有分页标题，默认执行，否则由代码控制
        if (!hasTabTitle) {
            requestAll()
        }

        // 输入框
        inputView!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Keeps inputContent in step with typing, including the setText calls made by the
            // emoji callback below.
            override fun afterTextChanged(s: Editable?) {
                inputContent = s?.toString() ?: ""
            }

        })
        // Emoji选择器
        emojiLayout!!.setCallback { pair, id, _ ->
            Log.d("直播互动", "key=${pair.first}, value=${pair.second}")
            // id -1 deletes from the end of the text and id 0 appends the picked key; any other id
            // is ignored.
            when (id) {
                -1 -> {
                    if (inputContent.isNotEmpty()) {
                        inputContent = EmojiHelper.delete(inputContent).toString()
                        inputView?.let {
                            it.setText(EmojiHelper.transform(mActivity, inputContent))
                        }
                    }
                }
                0 -> {
                    inputContent += pair.first
                    inputView?.let {
                        it.setText(EmojiHelper.transform(mActivity, inputContent))
                        // After setText rewrites the whole box, the cursor is moved back to the
                        // end.
                        it.setSelection(inputView!!.length())
                    }
                }
            }
        }
        //TabContent点击事件
        tabRecyclerViewHelper?.setOnItemClickListener { _, _, _, _ -> hideAllBottomLayout() }
        imageHelper = ImageHelper(mActivity)
        // Each tick passes its push time as sendStartTime with refresh set. A non-zero start makes
        // doUpdateResult merge by id instead of replacing the cache.
        refreshThread = RefreshThread(getPushName(livingTitle?.name), livingTitle?.id ?: 0, 0) { _, pushTime ->
            LogUtils.DEBUG.i("定时：$pushTime")
            requestChatRoomRecord(position, pushTime, refresh = true)
        }
        // The thread is started once here; onStart, onStop and onDestroy then pause, resume or end
        // it.
        refreshThread!!.start()
    }

    override fun createTabView(index: Int, data: LivingTitle): UnderlineTextView {
        val view = UnderlineTextView(context)
        view.layoutParams = LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT)
        view.gravity = Gravity.CENTER
        view.text = data.name
        view.setStretchMode(2)
        // Fixes the underline at 60dp by 2dp, whatever the text width.
        view.setFixedSize(UIUtils.dp2px(context, 60F), UIUtils.dp2px(context, 2F))
        return view
    }

    override fun createParams(): NewTabRecyclerViewHelper.P {
        return NewTabRecyclerViewHelper.P(
                UIUtils.getColorByAttr(context, R.attr.living_tab_default),
                UIUtils.getColorByAttr(context, R.attr.living_tab_checked),
                0,
                0,
                0, 0, 14F, 14F)
    }

    /**
     * Image loads in the chat adapter report back through a main-looper Handler.
     */
    override fun createAdapter(): AbsRecyclerAdapterKt<Living> {
        val imageDownload = ChatImageDownload(requireContext(), Handler(Looper.getMainLooper()))
        return ChatRecyclerViewAdapter(requireContext(), imageDownload)
    }

    override fun initRecyclerView(recyclerView: RecyclerView) {
        // Replaces the first existing decoration with a 10dp bottom gap. removeItemDecorationAt
        // throws if the RecyclerView has no decoration at this point.
        recyclerView.removeItemDecorationAt(0)
        recyclerView.addItemDecoration(SpaceItemDecoration(0, 0, 0, UIUtils.dp2px(context, 10F)))
    }

    /**
     * Resets the refresh push time so that the next tick starts fresh. It shows the cached list
     * for the tab right away, then fetches. Display is chosen by tab id (2 teacher, 3 sender),
     * while the fetch uses the tab index as showType (1 teacher, 2 sender).
     */
    override fun requestTabContentList(index: Int, tabData: LivingTitle) {
        position = index
        refreshThread?.resetPushTime()
        //刷新数据
        when (tabData?.id) {
            2 -> tabRecyclerViewHelper?.updateContent(adapterCache.allTeacherChatList)
            3 -> tabRecyclerViewHelper?.updateContent(adapterCache.allSenderChatList)
            else -> tabRecyclerViewHelper?.updateContent(adapterCache.allChatList)
        }
        //请求数据
        requestChatRoomRecord(position)
    }

    /**
     * 显示或隐藏Emoji选择器
     */
    private fun showOrHideEmojiLayout() {
        // Hides the panel only when it is open on the emoji page. If the panel is closed or on the
        // image page, it switches to emoji.
        bottomOtherLayout?.let {
            val visibility = it.visibility
            if (visibility == View.VISIBLE && imageLayout?.visibility == View.GONE) {
                it.visibility = View.GONE
            } else {
                showEmojiLayout()
            }
        }
    }

    /**
     * 显示或隐藏图片选择器
     */
    private fun showOrHideImageLayout() {
        // Mirror of the emoji toggle: it closes only when the panel shows the image page.
        bottomOtherLayout?.let {
            val visibility = it.visibility
            if (visibility == View.VISIBLE && emojiLayout?.visibility == View.GONE) {
                it.visibility = View.GONE
            } else {
                showImageLayout()
            }
        }
    }

    /**
     * 打开相册
     */
    private fun openPhoto() {
        imageHelper?.selectImage(object : ImageHelper.OnImageSelectListener {
            override fun onImageSelectedResult(requestCode: Int, resultCode: Int, data: Intent?) {

            }

            // A file from the picker is uploaded as is. A bitmap alone is first written as a JPEG
            // at quality 60 to a file named after the current time, then uploaded.
            override fun onImageSelected(bitmap: Bitmap?, bitmapFile: File?, isCrop: Boolean) {
                if (bitmapFile != null) {
                    cropResult(bitmapFile)
                } else if (bitmap != null) {
                    val file = imageHelper!!.createFile("${DateTimeUtils.getCurrentTime()}.jpeg")
                    if (file != null) {
                        ThreadUtils.doSync {
                            BitmapLoader.writeBitmap(bitmap, file.absolutePath, Bitmap.CompressFormat.JPEG, 60)
                            cropResult(file)
                        }
                    }
                }
            }
        }, false)
    }

    /**
     * 打开相机
     */
    private fun openCamera() {
        // Without the camera permission it only asks for it with request code 1, and the camera is
        // not opened in this call.
        if (PermissionUtils.hasPermission(mActivity, "android.permission.CAMERA")) {
            imageHelper?.captureImage({ _, imageFile, _ ->
                cropResult(imageFile)
            }, false)
        } else {
            PermissionUtils.requestPermissions(mActivity, 1, "android.permission.CAMERA")
        }
    }

    /**
     * 截图后上传至服务器
     */
    private fun cropResult(cropFile: File?) {
        // Uploads the file and sends the first returned path as an image message. An empty result
        // shows the server message as a toast on the UI thread. A null file does nothing.
        if (cropFile != null) {
            presenter.uploadFile(requireContext(), cropFile) { data, _, msg ->
                if (data.isNotEmpty()) {
                    send(data[0].path, true)
                } else {
                    post {
                        CommonUtils.toast(mActivity, msg)
                    }
                }
            }
        }
    }

    private fun showSuccessState() {
        recyclerView?.visibility = View.VISIBLE
        loadingView?.visibility = View.GONE
        errorView?.visibility = View.GONE
        scrollBottom()
    }

    /**
     * Runs when the keyboard opens: the emoji and image panels close and the margin spacer takes
     * the keyboard's place.
     */
    private fun showKeyboardLayout() {
        bottomOtherLayout?.let {
            it.visibility = View.GONE
            imageLayout?.visibility = View.GONE
            emojiLayout?.visibility = View.GONE
        }
        bottomMarginView?.visibility = View.VISIBLE
        scrollBottom()
    }

    /**
     * 显示输入框底部的表情选择部分
     */
    private fun showEmojiLayout() {
        // Hides the keyboard first and shows the panel 100 ms later, so that the keyboard spacer
        // and the panel are not both on screen.
        bottomOtherLayout?.let {
            bottomMarginView?.visibility = View.GONE
            emojiLayout?.refresh()
            UIUtils.hideSoftKeyboard(mActivity)
            it.postDelayed({
                imageLayout?.visibility = View.GONE
                it.visibility = View.VISIBLE
                emojiLayout?.visibility = View.VISIBLE
            }, 100)
        }
        scrollBottom()
    }

    private fun showImageLayout() {
        bottomOtherLayout?.let {
            bottomMarginView?.visibility = View.GONE
            UIUtils.hideSoftKeyboard(mActivity)
            it.postDelayed({
                emojiLayout?.visibility = View.GONE
                it.visibility = View.VISIBLE
                imageLayout?.visibility = View.VISIBLE
            }, 100)
        }
        scrollBottom()
    }

    /**
     * Scrolls 150 ms later so that layout changes settle. With no items the index is -1 and
     * nothing scrolls.
     */
    private fun scrollBottom() {
        post({
            recyclerView?.let { rcv ->
                val adapter = rcv.adapter
                if (adapter != null) {
                    val index = adapter.itemCount - 1
                    if (index != -1) {
                        rcv.scrollToPosition(index)
                    }
                }
            }
        }, 150)
    }

    /**
     * Closes the spacer, the panels and the keyboard; it runs when a chat item is clicked.
     */
    private fun hideAllBottomLayout() {
        bottomMarginView?.visibility = View.GONE
        bottomOtherLayout?.visibility = View.GONE
        UIUtils.hideSoftKeyboard(mActivity)
    }

    override fun onStart() {
        super.onStart()
        // Refresh ticks follow fragment visibility: shown in onStart, hidden in onStop.
        refreshThread?.onFragmentShown()
    }

    override fun onStop() {
        super.onStop()
        refreshThread?.onFragmentHidden()
    }

    override fun onDestroy() {
        super.onDestroy()
        refreshThread?.onDestroy()
        imageHelper?.release()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The image helper needs the picker and camera results to deliver its selection callbacks.
        imageHelper?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        imageHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Empty messages and sends outside the live window are dropped. Text sends clear the input
     * before the request. A successful send reloads the current tab in full (start and end 0).
     * Errors with a message are toasted.
     */
    private fun send(message: String, isSendingImage: Boolean) {
        if (message.isEmpty() || doCheckingLiving()) {
            return
        }
        val listener = object : UpdatableAdapter<Living>() {
            override fun onUpdateError(code: Int, msg: String?) {
                if (!msg.isNullOrEmpty()) {
                    post {
                        CommonUtils.toast(mActivity, msg)
                    }
                }
            }

            override fun onUpdateDataList(item: List<Living>?, code: Int, msg: String?) {
                requestChatRoomRecord(position)
            }
        }
        if (isSendingImage) {
            requestSendingImage(message, listener)
        } else {
            inputView?.setText("")
            inputContent = ""
            requestSending(message, listener)
        }
        showSuccessState()
    }

    /**
     * showType chooses the cache pair: 0 all, 1 teacher, 2 sender. Replies are dropped if the
     * activity is null or finishing, or if items is null. Any other showType updates no list but
     * can still scroll.
     */
    private fun requestChatRoomRecord(showType: Int = 0, sendStartTime: Long = 0, sendEndTime: Long = 0, refresh: Boolean = false) {
        livingTitle?.also {
            requestChatRoomRecord(it.id, showType, sendStartTime, sendEndTime, refresh, object : IUpdatable<Living> {
                override fun onUpdateDataList(items: MutableList<Living>?, code: Int, msg: String?) {
                    if (mActivity != null && !mActivity.isFinishing && items != null) {
                        when (showType) {
                            0 -> {
                                doUpdateResult(listCache.allChatList, adapterCache.allChatList, items, sendStartTime, sendEndTime)
                            }
                            1 -> {
                                doUpdateResult(listCache.allTeacherChatList, adapterCache.allTeacherChatList, items, sendStartTime, sendEndTime)
                            }
                            2 -> {
                                doUpdateResult(listCache.allSenderChatList, adapterCache.allSenderChatList, items, sendStartTime, sendEndTime)
                            }
                        }
                        if (items.isNotEmpty()) {
                            post {
                                tabRecyclerViewHelper?.scrollBottom()
                            }
                        }
                    }
                }

                override fun onUpdateEmptyList(msg: String?) {

                }

                override fun onUpdateError(code: Int, msg: String?) {

                }
            })
        }
    }

    private fun doUpdateResult(cacheList: MutableList<Living>,
                               adapterList: MutableList<Living>,
                               items: MutableList<Living>,
                               sendStartTime: Long,
                               sendEndTime: Long) {
        // With both times at 0 the cache is replaced. Otherwise records are merged by id: known
        // ids are updated in place through copy, and new ones are appended. Example: cache ids
        // [1,2] and items [2,3] give [1,2 updated,3]. Items with a null id never match and are
        // always appended.
        if (sendStartTime == 0L && sendEndTime == 0L) {
            cacheList.clear()
            cacheList.addAll(items)
        } else {
            val oldMap = cacheList.associateBy { it.id ?: 0 }
            items.forEach {
                val old = oldMap[it.id]
                if (old != null) {
                    old.copy(it)
                } else {
                    cacheList.add(it)
                }
            }
        }
        if (items.isNotEmpty()) {
            // Takes the last item's pushTime and only moves the thread's pushTime forward.
            // Example: stored 1000 and last item 1200 store 1200, while 900 leaves 1000.
            val time = NumberUtils.toLong(items[items.size - 1].pushTime)
            if (time > (refreshThread?.pushTime ?: 0L)) {
                refreshThread?.pushTime = time
            }
        }
        val list = cacheList
                .filter { it.isPassed() || it.teacherId == AccountUtil.getCustomerId(context) }
        adapterList.clear()
        adapterList.addAll(list)
        // The adapter list is refilled synchronously but handed to the helper on a later post.
        post {
            tabRecyclerViewHelper?.updateContent(adapterList)
        }
    }

    private fun requestSending(message: String, updatable: IUpdatable<Living>) {
        if (doCheckingLiving()) {
            return
        }
        // The host sends if it returns true. A false or null result falls back to the presenter,
        // with the text in the message slot and an empty image URL.
        if (iGetTabView?.requestSending(presenter, message, updatable) != true) {
            presenter.requestSendingMessage(requireContext(), livingTitle?.id ?: 0, message, "", updatable)
        }
    }

    private fun requestSendingImage(imageUrl: String, updatable: IUpdatable<Living>) {
        if (doCheckingLiving()) {
            return
        }
        // Same host-first fallback as requestSending, with the URL in the image slot and an empty
        // message.
        if (iGetTabView?.requestSendingImage(presenter, imageUrl, updatable) != true) {
            presenter.requestSendingMessage(requireContext(), livingTitle?.id ?: 0, "", imageUrl, updatable)
        }
    }

    private fun requestChatRoomRecord(roomId: Int,
                                      showType: Int,
                                      sendStartTime: Long = 0,
                                      sendEndTime: Long = 0,
                                      refresh: Boolean = false,
                                      updatable: IUpdatable<Living>) {
        // The fallback always asks for page 1 with 40 records. The refresh flag reaches only the
        // host hook.
        if (iGetTabView?.requestChatRoomRecord(presenter, roomId, showType, sendStartTime, sendEndTime, refresh, updatable) != true) {
            presenter.requestChatRoomRecord(
                    requireContext(),
                    1,
                    40,
                    roomId,
                    showType,
                    sendStartTime,
                    sendEndTime,
                    updatable)
        }
    }

    /**
     * 设置直播对话框标题
     */
    fun updateLivingTitle(livingTitle: LivingTitle?, startTime: String?, endTime: String?) {
        // Switches room and the refresh thread's name and room id, and turns on live-window
        // gating. It then reloads showType 0 in full, regardless of the selected tab.
        this.livingTitle = livingTitle
        refreshThread?.name = getPushName(livingTitle?.name)
        refreshThread?.roomId = livingTitle?.id ?: 0
        this.startTime = startTime
        this.endTime = endTime
        isUsingLiving = true
        requestAll()
    }

    fun checkLiving() {
        // Before initialisation ends the check waits 500 ms, so that the input views can be set
        // first.
        if (isInitDone) {
            post {
                doChecking()
            }
        } else {
            post({
                doChecking()
            }, 500)
        }
    }

    private fun doChecking() {
        // When blocked, this also shows doCheckingLiving's toast, then disables the input, send,
        // emoji and image controls and swaps the send background.
        val checking = doCheckingLiving()
        inputView?.isEnabled = !checking
        if (!checking) {
            submitView?.setBackgroundResource(R.drawable.selector_living_record_send)
        } else {
            submitView?.setBackgroundResource(R.drawable.selector_living_record_send_false)
        }
        submitView?.isEnabled = !checking
        emojiView?.isEnabled = !checking
        imageView?.isEnabled = !checking
    }

    /**
     * Returns true when interaction is blocked. Gating applies only after updateLivingTitle. A
     * missing start or end time counts as outside the window, and every blocked check shows a
     * toast.
     */
    private fun doCheckingLiving(): Boolean {
        val now = DateTimeUtils.getCurrentTime()
        if (isUsingLiving) {
            val start = startTime
            val end = endTime
            if (start != null && end != null) {
                if (LivingPresenter.isLiving(now, start, end)) {
                    return false
                }
            }
            CommonUtils.toast(context, "非直播时段不支持互动")
            return true
        }
        return false
    }

    private fun getPushName(name: String?): String {
        // A null name becomes the text "null" in the push name.
        return "$name" + "-直播互动"
    }

    private fun requestAll() {
        // Full load of the all-records list with showType 0 and no time range.
        requestChatRoomRecord()
    }

    override fun getLayoutResource() = R.layout.fragment_living_record

    companion object {

        /**
         * Stores the title under the "object" key that readBundle reads back.
         */
        fun getInstance(livingTitle: LivingTitle?): LivingRecordFragment {
            val fragment = LivingRecordFragment()
            val bundle = Bundle()
            bundle.putParcelable("object", livingTitle)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Host contract for the tab strip and for requests. Each request hook returns true when the
     * host has handled the call; otherwise the fragment uses its presenter.
     */
    interface GetTabView {
        fun getTabTitles(): List<LivingTitle>?

        fun getView(): Pair<HorizontalScrollView, LinearLayout>

        fun requestChatRoomRecord(presenter: LivingPresenter,
                                  roomId: Int,
                                  showType: Int,
                                  sendStartTime: Long = 0,
                                  sendEndTime: Long = 0,
                                  refresh: Boolean = false,
                                  listener: IUpdatable<Living>?): Boolean

        fun requestSending(presenter: LivingPresenter,
                           message: String,
                           listener: IUpdatable<Living>?): Boolean

        fun requestSendingImage(presenter: LivingPresenter,
                                 imageUrl: String,
                                 listener: IUpdatable<Living>?): Boolean
    }

    /**
     * One list per record type; two instances keep the raw cache apart from the filtered adapter
     * data.
     */
    class MyCache {
        val allChatList = mutableListOf<Living>()
        val allSenderChatList = mutableListOf<Living>()
        val allTeacherChatList = mutableListOf<Living>()
    }

}
