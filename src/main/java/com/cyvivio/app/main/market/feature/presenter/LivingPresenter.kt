/*
 * Issues the live-broadcast network calls. Each request method reads the session code from
 * AccountUtil, builds form parameters and posts to APIConfig.getServerPath() plus one of the
 * relative paths in the companion object. It then turns the response into entities handed to an
 * IUpdatable, a CallbackAdapter or a Kotlin lambda. The list parsers read the "list" array, map
 * each object through JsonUtil.jsonToBean, and report an empty list, a data list at index 0, or an
 * error. The send methods build a local Living for the outgoing message before posting and return
 * that same object on success or failure. The class has no fields; the Bitmap map and the time
 * helpers live in the companion.
 */
package com.cyvivio.app.main.market.feature.presenter

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.main.market.feature.entity.Living
import com.cyvivio.app.main.market.feature.entity.LivingChat
import com.cyvivio.app.main.market.feature.entity.LivingClassDetail
import com.cyvivio.app.main.market.feature.entity.LivingFlow
import com.cyvivio.app.main.market.feature.entity.LivingTeacherVideoArticle
import com.cyvivio.app.main.market.feature.entity.LivingTitle
import com.cyvivio.app.main.market.feature.entity.UploadImage
import com.cyvivio.common.AccountUtil
import com.velvono.http.HttpContentParams2
import com.velvono.http.HttpUtils
import com.velvono.http.JSONArrayVolleyResponseAdapter
import com.velvono.http.VolleyCompleteListener
import com.velvono.http.VolleyResponseListener
import net.valvarex.toolkit.CallbackAdapter
import net.valvarex.toolkit.CallbackAdapter2
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.EncryptUtil
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.listener.IUpdatable
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONObject
import java.io.File

class LivingPresenter {

    /**
     * Posts to the same LIVING_LIST path as requestLivingList, but with top=6 and no paging
     * fields. The CallbackAdapter only forwards list, code and message unchanged to the lambda, so
     * listener receives whatever the JSONArrayVolleyResponseAdapter parsed.
     */
    fun requestLivingTop6(c: Context, listener: (List<Living>, Int, String) -> Unit) {
        val params = HttpContentParams2()
        params.put("sessionCode", AccountUtil.getSessionCode(c))
        params.put("top", 6)
        val ca = object : CallbackAdapter<Living>(){
            override fun callback(list: MutableList<Living>, code: Int, msg: String) {
                listener(list, code, msg)
            }
        }
        HttpUtils.post(
                APIConfig.getServerPath() + LIVING_LIST,
                params.build(),
                object : JSONArrayVolleyResponseAdapter<Living>(ca) {})
    }

    /**
     * A teacherId of 0 leaves the teacherId field out, so 0 means no teacher filter; any other
     * value, including a negative one, is sent. Parsing and callbacks are handled by
     * createVolleyResponseListener.
     */
    fun requestLivingList(c: Context, teacherId: Int, pageNum: Int, pageSize: Int, updatable: IUpdatable<Living>?) {
        val params = HttpContentParams2()
        params.put("sessionCode", AccountUtil.getSessionCode(c))
        if (teacherId != 0) {
            params.put("teacherId", teacherId)
        }
        params.put("pageNum", pageNum)
        params.put("pageSize", pageSize)
        HttpUtils.post(
                APIConfig.getServerPath() + LIVING_LIST,
                params.build(),
                createVolleyResponseListener(updatable)
        )
    }

    /**
     * Same request shape as requestLivingList, but against the article path, with items parsed
     * into LivingTeacherVideoArticle by createVolleyResponseListener2.
     */
    fun requestTeacherArticleList(c: Context, teacherId: Int, pageNum: Int, pageSize: Int, updatable: IUpdatable<LivingTeacherVideoArticle>?) {
        val params = HttpContentParams2()
        params.put("sessionCode", AccountUtil.getSessionCode(c))
        if (teacherId != 0) {
            params.put("teacherId", teacherId)
        }
        params.put("pageNum", pageNum)
        params.put("pageSize", pageSize)
        HttpUtils.post(
                APIConfig.getServerPath() + LIVING_TEACHER_ARTICLE_LIST,
                params.build(),
                createVolleyResponseListener2(updatable)
        )
    }
    /**
     * Differs from requestTeacherArticleList only in the path it posts to.
     */
    fun requestTeacherVideoList(c: Context, teacherId: Int, pageNum: Int, pageSize: Int, updatable: IUpdatable<LivingTeacherVideoArticle>?) {
        val params = HttpContentParams2()
        params.put("sessionCode", AccountUtil.getSessionCode(c))
        if (teacherId != 0) {
            params.put("teacherId", teacherId)
        }
        params.put("pageNum", pageNum)
        params.put("pageSize", pageSize)
        HttpUtils.post(
                APIConfig.getServerPath() + LIVING_TEACHER_VIDEO_LIST,
                params.build(),
                createVolleyResponseListener2(updatable)
        )
    }

    /**
     * Sends a fixed bigCoffee=1 along with the session. CallbackAdapter2 receives the updatable,
     * which may be null, and the array adapter reports to it.
     */
    fun requestTeacherList(c: Context, updatable: IUpdatable<LivingTitle>?) {
        val params = HttpContentParams2()
        params.put("sessionCode", AccountUtil.getSessionCode(c))
        params.put("bigCoffee", 1)
        val ca = object : CallbackAdapter2<LivingTitle>(
            updatable
        ) {}
        HttpUtils.post(
            APIConfig.getServerPath() + LIVING_TEACHER_LIST,
            params.build(),
            object : JSONArrayVolleyResponseAdapter<LivingTitle>(ca) {}
        )
    }

    /**
     * teacherId is always sent, even when it is 0, unlike the paged list methods. A pushTime of 0
     * leaves that field out.
     */
    fun requestRecentlyTeacherChatList(c: Context, teacherId: Int, pushTime: Long, updatable: IUpdatable<Living>?) {
        val params = HttpContentParams2()
        params.put("sessionCode", AccountUtil.getSessionCode(c))
        params.put("teacherId", teacherId)
        if (pushTime != 0L){
            params.put("pushTime", pushTime)
        }
        val ca = object : CallbackAdapter2<Living>(updatable) {}
        HttpUtils.post(
            APIConfig.getServerPath() + LIVING_RECENTLY_CHAT_LIST,
            params.build(),
            object : JSONArrayVolleyResponseAdapter<Living>(ca) {}
        )
    }

    companion object {
        val LIVING_ROOM287 = "http://203.0.113.10:28081/sj/sjzb/?roomId=287"

        /**
         * A process-wide map shared by every presenter because it sits in the companion. It is
         * keyed by exact URL string and has no size limit. Entries are removed only by clear.
         */
        private val BITMAP_CACHE: MutableMap<String, Bitmap> = LinkedHashMap()

        // 资讯，列表
        const val LIVING_LIST = "/shijiservice/textLive/list"

        // 资讯， 老师列表
        const val LIVING_TEACHER_LIST = "/shijiservice/liveTeacher/list"

        // 资讯，老师文章列表
        const val LIVING_TEACHER_ARTICLE_LIST = "/shijiservice/liveTeacher/articleList"

        // 资讯，老师视频列表
        const val LIVING_TEACHER_VIDEO_LIST = "/shijiservice/liveTeacher/videoList"

        // 资讯， 刚刚聊天
        const val LIVING_RECENTLY_CHAT_LIST = "/shijiservice/textLive/selectLastDayList"

        const val LIVING_UPLOAD_IMAGE = "/shijiservice/file/upload"

        const val LIVING_CHAT_ROOM_RECORD = "/shijiservice/teacherChatRoom/getMessagePageList"

        const val LIVING_SEND_MESSAGE = "/shijiservice/teacherChatRoom/sendMessage"

        const val LIVING_COURSE_LIST = "/shijiservice/liveTeacher/courseList"

        const val LIVING_COURSE_DETAIL = "/shijiservice/course/liveInfo"

        const val LIVING_COURSE_ZAN = "/shijiservice/course/updateUpCount"

        const val LIVING_CUSTOMER_SERVICE_RECORD = "/shijiservice/employeeChatRoom/getMessagePageList"

        const val LIVING_CUSTOMER_SERVICE_SEND_MSG = "/shijiservice/employeeChatRoom/sendMessage"

        /**
         * Returns null when nothing was stored under url. Lookup is by exact string, so two URLs
         * that differ only in a query parameter are separate entries.
         */
        fun get(url: String): Bitmap? {
            return BITMAP_CACHE[url]
        }

        /**
         * A second put with the same url replaces the Bitmap but keeps the entry's original
         * position, because LinkedHashMap orders entries by first insertion.
         */
        fun put(url: String, bitmap: Bitmap) {
            BITMAP_CACHE[url] = bitmap
        }

        /**
         * Drops every cached Bitmap at once. Because the map is private, this is the only way its
         * entries are removed.
         */
        fun clear() {
            BITMAP_CACHE.clear()
        }

        /**
         * Uses the today-prefixed hour:minute pattern when isToday holds, otherwise month-day plus
         * time. The year is never shown in either case.
         */
        fun formatTime(time: Long): String {
            return DateTimeUtils.getTime(time, if (isToday(time)) "今天 HH:mm" else "MM-dd HH:mm")
        }

        /**
         * Compares day strings rather than timestamps: time counts as today when its yyyy-MM-dd
         * text equals the text that getTimeBy returns for the same pattern.
         */
        private fun isToday(time: Long): Boolean {
            return DateTimeUtils.getTimeBy("yyyy-MM-dd") == DateTimeUtils.getTime(time, "yyyy-MM-dd")
        }

        /**
         * Empty start or end strings return false before any parsing. The window is half-open:
         * currentTime equal to st counts as live, but currentTime equal to et does not. Example:
         * st 100 and et 200 give true for 100 and 199, and false for 200. currentTime must use the
         * same unit that convert2Time returns.
         */
        fun isLiving(currentTime: Long, startTime: String, endTime: String): Boolean {
            if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                return false
            }
            val st = DateTimeUtils.convert2Time(startTime, "yyyy-MM-dd HH:mm:ss")
            val et = DateTimeUtils.convert2Time(endTime, "yyyy-MM-dd HH:mm:ss")
            return st <= currentTime && currentTime < et
        }
    }

    /**
     * Builds the listener used for Living pages. The same empty, data and exception rules are
     * copied inline in requestChatRoomRecord and requestCustomerServiceRecord.
     */
    private fun createVolleyResponseListener(updatable: IUpdatable<Living>?): VolleyResponseListener {
        return object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
                try {
                    // A missing or non-array "list" gives null. The ?: then turns that into a
                    // length of 0, so the caller gets an empty-list callback rather than an
                    // exception.
                    val array = response?.optJSONArray("list")
                    val len = array?.length() ?: 0
                    val list = arrayListOf<Living>()
                    for (i in 0 until len) {
                        // Entries that are not JSON objects, or that jsonToBean returns null for,
                        // are skipped silently. For example, a list of three entries where one is
                        // a plain string yields two items.
                        val item = array?.optJSONObject(i)
                        if (item != null) {
                            JsonUtil.jsonToBean(item.toString(), Living::class.java)?.run {
                                list.add(this)
                            }
                        }
                    }

                    // The start index passed is always 0. Here message is the listener's inherited
                    // property, not a local variable.
                    if (list.isEmpty()) {
                        updatable?.onUpdateEmptyList(message)
                    } else {
                        updatable?.onUpdateDataList(list, 0, message)
                    }
                } catch (e: Exception) {
                    // Any exception during parsing is reported as an empty list, with the
                    // exception text appended after ">>". It does not go through onUpdateError, so
                    // callers get no error code for it.
                    updatable?.onUpdateEmptyList(message + ">>" + e)
                }
            }

            /**
             * Non-success responses go straight to onUpdateError with the server's code and
             * message.
             */
            override fun onErrorCode(code: Int, msg: String?) {
                updatable?.onUpdateError(code, msg)
            }
        }
    }
    /**
     * Uses the same parsing and callback rules as createVolleyResponseListener; the two bodies
     * differ only in the element type.
     */
    private fun createVolleyResponseListener2(updatable: IUpdatable<LivingTeacherVideoArticle>?): VolleyResponseListener {
        return object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
                try {
                    val array = response?.optJSONArray("list")
                    val len = array?.length() ?: 0
                    val list = arrayListOf<LivingTeacherVideoArticle>()
                    for (i in 0 until len) {
                        val item = array?.optJSONObject(i)
                        if (item != null) {
                            JsonUtil.jsonToBean(item.toString(), LivingTeacherVideoArticle::class.java)?.run {
                                list.add(this)
                            }
                        }
                    }

                    if (list.isEmpty()) {
                        updatable?.onUpdateEmptyList(message)
                    } else {
                        updatable?.onUpdateDataList(list, 0, message)
                    }
                } catch (e: Exception) {
                    updatable?.onUpdateEmptyList(message + ">>" + e)
                }
            }

            override fun onErrorCode(code: Int, msg: String?) {
                updatable?.onUpdateError(code, msg)
            }
        }
    }

    /**
     * 直播上传图片, 返回图片的json
     */
    fun uploadFile(context: Context, file: File, result: (List<UploadImage>, Int, String) -> Unit) {
        // This listener reports every outcome through the lambda, and the list it passes holds at
        // most one UploadImage.
        val listener: VolleyResponseListener = object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
                when (response) {
                    // A null success body yields an empty list, code 2018 and the listener's
                    // message.
                    null -> result.invoke(listOf(), 2018, message)
                    else -> {
                        // The whole response object, not an entry of "list", is parsed as one
                        // UploadImage. Inside run, the bare names code and message are looked up
                        // on the UploadImage first, then on the listener. The return leaves
                        // onSuccessCode, so the fallback below is skipped.
                        JsonUtil.jsonToBean(response.toString(), UploadImage::class.java)?.run {
                            result.invoke(arrayListOf(this), code, message)
                            return
                        }

                        // Reached only when jsonToBean returned null.
                        result.invoke(listOf(), 2018, message)
                    }
                }
            }

            override fun onErrorCode(code: Int, msg: String?) {
                // A null msg is replaced by "error parse", so the lambda always gets a non-null
                // String. The failure is logged after the callback runs.
                result.invoke(listOf(), code, msg ?: "error parse")
                LogUtils.DEBUG.e("直播上传", """code=$code, msg=$msg""")
            }
        }

        val sessionCode = AccountUtil.getSessionCode(context)
        // The same session code goes both into the map and into the pair list passed to
        // HttpUtils.uploadFile.
        val bodyParam = mutableMapOf("sessionCode" to sessionCode)
        val postParam = mutableListOf(
                android.util.Pair("sessionCode", sessionCode)
        )

        val url = APIConfig.getServerPath() + LIVING_UPLOAD_IMAGE
        HttpUtils.uploadFile(url, file, bodyParam, postParam, listener)
    }

    /**
     * 直播聊天室历史消息
     * 默认请求条数为20条
     * sendBeginTime: 开始时间
     * sendEndTime：结束时间
     * 说明：不传sendBeginTime，默认获取最新消息， 传sendBeginTime，默认获取历史消息
     */
    fun requestChatRoomRecord(context: Context, pageNum: Int = 1, pageSize: Int = 20, roomId: Int = 0, showType: Int = 0, sendBeginTime: Long = 0L, sendEndTime: Long, updatable: IUpdatable<Living>?) {
        // customerId is read once, before posting, and captured by the listener. Incoming messages
        // are therefore compared with the account that was current when the request was made.
        val sessionCode = AccountUtil.getSessionCode(context)
        val customerId = AccountUtil.getCustomerId(context)
        val params = HttpContentParams2()
        params.put("sessionCode", sessionCode)
        params.put("pageNum", pageNum)
        params.put("pageSize", pageSize)
        params.put("roomId", roomId)
        params.put("showType", showType)
        // A non-zero sendBeginTime is sent under the key updateTime; when it is 0, showStatis=1 is
        // sent instead, so exactly one of the two fields is present. roomId and showType are sent
        // even at their default of 0.
        if (sendBeginTime != 0L){
            params.put("updateTime", sendBeginTime)
        }
        else{
            params.put("showStatis",1)
        }
        // sendEndTime has no default value, so every caller must pass it; passing 0 leaves the
        // field out.
        if (sendEndTime != 0L) params.put("sendEndTime", sendEndTime)
        HttpUtils.post(
                APIConfig.getServerPath() + LIVING_CHAT_ROOM_RECORD,
                params.get(),
                object : VolleyResponseListener() {
                    override fun onSuccessCode(response: JSONObject?) {
                        try {
                            val array = response?.optJSONArray("list")
                            val len = array?.length() ?: 0
                            val list = arrayListOf<Living>()
                            for (i in 0 until len) {
                                val item = array?.optJSONObject(i)
                                if (item != null) {
                                    JsonUtil.jsonToBean(item.toString(), LivingChat::class.java)?.run {
                                        // Marks the user's own messages: type 3 with fromId equal
                                        // to customerId sets sender to that id, and anything else
                                        // sets it to 0. Example: with customerId 42, fromId 42 and
                                        // type 3 give 42, while fromId 7 or type 1 give 0.
                                        val sender = if (type == 3  && fromId == customerId ) customerId else 0
                                        // Inside apply, the right-hand sender is the local above,
                                        // because a local variable takes priority over the
                                        // receiver's property. toLiving converts the chat entry,
                                        // and only sender is then overwritten.
                                        list.add(toLiving().apply { this.sender = sender })
                                    }
                                }
                            }

                            // Same empty, data and exception reporting as
                            // createVolleyResponseListener.
                            if (list.isEmpty()) {
                                updatable?.onUpdateEmptyList(message)
                            } else {
                                updatable?.onUpdateDataList(list, 0, message)
                            }
                        } catch (e: Exception) {
                            updatable?.onUpdateEmptyList(message + ">>" + e)
                        }
                    }

                    override fun onErrorCode(code: Int, msg: String?) {
                        updatable?.onUpdateError(code, msg)
                    }
                }
        )
    }

    /**
     * 发送消息
     */
    fun requestSendingMessage(context: Context, roomId: Int, message: String? = "", imgs: String? = "", updatable: IUpdatable<Living>?) {

        val sessionCode = AccountUtil.getSessionCode(context)
        val userInfo = AccountUtil.getUserInfo(context)

        // When no user info is stored, the local message is attributed to sender id 1.
        val senderId = userInfo?.customerId ?: 1


        val params = HttpContentParams2()
        params.put("sessionCode", sessionCode)
        params.put("roomId", roomId)
        // The text is passed through EncryptUtil.encodeUrlParam before it is added. Empty or null
        // text and images are left out, so a call with neither sends only the session and the
        // room.
        if (!TextUtils.isEmpty(message)) {
            params.put("message", EncryptUtil.encodeUrlParam(message))
        }
        if (!TextUtils.isEmpty(imgs)) {
            params.put("imgs", imgs)
        }
        // Falls back to the account name from AccountUtil when no nickname is available; the
        // picture URL falls back to an empty string.
        val nickName = userInfo?.nickName ?: AccountUtil.getAccount(context)
        val picUrl = userInfo?.pic ?: ""
        val msg = message ?: ""
        val sendTime = DateTimeUtils.getCurrentTime().toString()
        // imgs is wrapped as a single-element list without splitting. For example, "a.png,b.png"
        // becomes one entry holding the whole string.
        val imgArrays = if (imgs.isNullOrEmpty()) null else mutableListOf<String>(imgs)
        // Built before the post so the same object reaches either callback. Its time is the
        // device's current time as a string, not a time from the server.
        val living = Living(senderId, nickName, msg, sendTime, picUrl, imgArrays, 3, 3, false)

        HttpUtils.post(
                APIConfig.getServerPath() + LIVING_SEND_MESSAGE,
                params.get(),
                object : VolleyResponseListener() {
                    override fun onSuccessCode(response: JSONObject?) {
                        // The explicit this selects the listener's message; a bare message here
                        // would resolve to the method's parameter.
                        updatable?.onUpdateDataList(arrayListOf(living), 0, this.message)
                    }

                    override fun onErrorCode(code: Int, msg: String?) {
                        // On failure, showStatus is set to 2 on the local object. The updatable
                        // then gets two calls in this order: the message as data, then the error.
                        living.showStatus = 2
                        updatable?.onUpdateDataList(arrayListOf(living), 0, msg)
                        updatable?.onUpdateError(code, msg)
                    }
                }
        )
    }

    /**
     * 在线老师直播课程
     */
    fun requestLivingCourseList(context: Context, updatable: IUpdatable<LivingFlow>?) {
        val url = APIConfig.getServerPath() + LIVING_COURSE_LIST
        val sessionCode = AccountUtil.getSessionCode(context)
        val params = HttpContentParams2().apply {
            put("sessionCode", sessionCode)
        }
        // Sends only the session code. CallbackAdapter2 and the true flag are passed to the array
        // adapter, the same way requestLivingClassDetail does.
        HttpUtils.post(url, params.get(), object : JSONArrayVolleyResponseAdapter<LivingFlow>(CallbackAdapter2(updatable), true) {})
    }

    /**
     * 增加点击视频的次数
     */
    fun requestAddingClickVideoCount( roomId: Int) {
        // Creates a new LiveClassModel for each call. No Context or session code is passed from
        // here.
        LiveClassModel().requestAddingClickVideoCount(roomId)
    }

    /**
     * 在线老师直播课程详情
     */
    fun requestLivingClassDetail(context: Context, updatable: IUpdatable<LivingClassDetail>?) {
        val url = APIConfig.getServerPath() + LIVING_COURSE_DETAIL
        val sessionCode = AccountUtil.getSessionCode(context)
        val params = HttpContentParams2().apply {
            put("sessionCode", sessionCode)
        }
        // Same request shape as requestLivingCourseList, with a different path and element type.
        HttpUtils.post(url, params.get(), object : JSONArrayVolleyResponseAdapter<LivingClassDetail>(CallbackAdapter2(updatable), true) {})
    }

    /**
     * 直播赞的请求。 若是已赞则传取消赞
     */
    fun requestLivingClassZan(context: Context, classId: Int, zanOrNot: String, updatable: IUpdatable<Int>?) {
        val url = APIConfig.getServerPath() + LIVING_COURSE_ZAN
        val sessionCode = AccountUtil.getSessionCode(context)
        val params = HttpContentParams2().apply {
            put("sessionCode", sessionCode)
            put("id", classId)
            // zanOrNot is sent unchanged as the flag string, and classId is sent as id.
            put("flag", zanOrNot)
        }
        // VolleyCompleteListener hands over the whole response, so code, message and result are
        // read from it directly.
        HttpUtils.post(url, params.get(), object : VolleyCompleteListener() {
            override fun onSuccessCode(response: JSONObject?) {
                when {
                    response == null -> {
                        updatable?.onUpdateEmptyList("empty data")
                    }
                    else -> {
                        // optInt gives 0 when code is absent.
                        val resultCode: Int = response.optInt("code")
                        val msg = response.optString("message")
                        // A missing or JSON-null result gives an empty-list callback with the
                        // server's message. Otherwise result is read with optInt, so a non-numeric
                        // value becomes 0. It is delivered as a one-element list together with the
                        // server's code, not 0.
                        if (response.isNull("result")) {
                            updatable?.onUpdateEmptyList(msg)
                        } else {
                            val result = response.optInt("result")
                            updatable?.onUpdateDataList(arrayListOf(result), resultCode, msg)
                        }
                    }
                }
            }

            override fun onErrorCode(code: Int, msg: String?) {
                updatable?.onUpdateError(code, msg)
            }
        })
    }


    /**
     * 直播客服聊天室历史消息
     * 默认请求条数为40条
     * sendBeginTime: 开始时间
     * sendEndTime：结束时间
     */
    fun requestCustomerServiceRecord(context: Context, pageNum: Int = 1, pageSize: Int = 40, sendBeginTime: Long = 0L, sendEndTime: Long = 0L, updatable: IUpdatable<Living>?) {
        // No roomId is sent. sendBeginTime goes out as updateTime only when it is non-zero, and
        // unlike requestChatRoomRecord, no showStatis field is added when it is 0.
        val sessionCode = AccountUtil.getSessionCode(context)
        val customerId = AccountUtil.getCustomerId(context)
        val params = HttpContentParams2()
        params.put("sessionCode", sessionCode)
        params.put("pageNum", pageNum)
        params.put("pageSize", pageSize)
        if (sendBeginTime != 0L) params.put("updateTime", sendBeginTime)
        if (sendEndTime != 0L) params.put("sendEndTime", sendEndTime)
        HttpUtils.post(
            APIConfig.getServerPath() + LIVING_CUSTOMER_SERVICE_RECORD,
            params.get(),
            object : VolleyResponseListener() {
                override fun onSuccessCode(response: JSONObject?) {
                    try {
                        val array = response?.optJSONArray("list")
                        val len = array?.length() ?: 0
                        val list = arrayListOf<Living>()
                        for (i in 0 until len) {
                            val item = array?.optJSONObject(i)
                            if (item != null) {
                                JsonUtil.jsonToBean(item.toString(), LivingChat::class.java)?.run {
                                    // Uses the same type-3 rule as requestChatRoomRecord to mark
                                    // the user's own messages.
                                    val sender = if (type == 3  && fromId == customerId ) customerId else 0
                                    // Builds the Living directly instead of calling toLiving. Bare
                                    // names such as name, message, header and imgs resolve on the
                                    // parsed LivingChat first. updateTime and createTime are
                                    // passed in their toString form.
                                    val living = Living(fromId, name, message, updateTime.toString(), header, imgs, sender, type, false, showStatus, createTime.toString(), id)
                                    list.add(living)
                                }
                            }
                        }

                        if (list.isEmpty()) {
                            updatable?.onUpdateEmptyList(message)
                        } else {
                            updatable?.onUpdateDataList(list, 0, message)
                        }
                    } catch (e: Exception) {
                        updatable?.onUpdateEmptyList(message + ">>" + e)
                    }
                }

                override fun onErrorCode(code: Int, msg: String?) {
                    updatable?.onUpdateError(code, msg)
                }
            }
        )
    }

    /**
     * 发送消息到客服聊天室
     */
    fun requestSendingMessageToCustomerService(context: Context, message: String? = "", imgs: String? = "", updatable: IUpdatable<Living>?) {

        val sessionCode = AccountUtil.getSessionCode(context)
        val userInfo = AccountUtil.getUserInfo(context)

        // Same fallbacks as requestSendingMessage: sender id 1, the account name, and an empty
        // picture URL when user info is missing.
        val senderId = userInfo?.customerId ?: 1


        val params = HttpContentParams2()
        params.put("sessionCode", sessionCode)
        // Unlike requestSendingMessage, the text is added as given, without encodeUrlParam, and no
        // roomId is sent.
        if (!TextUtils.isEmpty(message)) {
            params.put("message", message)
        }
        if (!TextUtils.isEmpty(imgs)) {
            params.put("imgs", imgs)
        }
        val nickName = userInfo?.nickName ?: AccountUtil.getAccount(context)
        val picUrl = userInfo?.pic ?: ""
        val msg = message ?: ""
        val sendTime = DateTimeUtils.getCurrentTime().toString()
        val imgArrays = if (imgs.isNullOrEmpty()) null else mutableListOf<String>(imgs)
        val living = Living(senderId, nickName, msg, sendTime, picUrl, imgArrays, 3, 3, false)

        HttpUtils.post(
            APIConfig.getServerPath() + LIVING_CUSTOMER_SERVICE_SEND_MSG,
            params.get(),
            object : VolleyResponseListener() {
                override fun onSuccessCode(response: JSONObject?) {
                    // this.message again refers to the listener's property rather than the
                    // method's message parameter.
                    updatable?.onUpdateDataList(arrayListOf(living), 0, this.message)
                }

                override fun onErrorCode(code: Int, msg: String?) {
                    // Same failure sequence as requestSendingMessage: status 2, the data callback,
                    // then the error callback.
                    living.showStatus = 2
                    updatable?.onUpdateDataList(arrayListOf(living), 0, msg)
                    updatable?.onUpdateError(code, msg)
                }
            }
        )
    }
}
