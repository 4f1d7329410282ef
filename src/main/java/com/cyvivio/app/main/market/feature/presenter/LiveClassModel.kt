/*
 * Wraps the live-class server endpoints in callback methods: each request builds an
 * HttpContentParams, posts to the server path plus a companion path, and reports back through a
 * VolleyResponseListener. The two list requests turn the success body into entity lists and pass
 * the listener's code and message on. Any parse failure, including a null response or a missing
 * key caught by a non-null assertion, becomes an empty list with code 2018. Transport errors give
 * an empty list and the error code.
 */
package com.cyvivio.app.main.market.feature.presenter

import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.main.market.feature.entity.LcType
import com.cyvivio.app.main.market.feature.entity.LcTypeLives
import com.velvono.http.HttpContentParams
import com.velvono.http.HttpUtils
import com.velvono.http.VolleyResponseListener
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.ThreadUtils
import org.json.JSONObject

class LiveClassModel {

    /**
     * 获取类型下房间列表
     *
     * @param sessionCode 登录凭证
     * @param type        所属类型id
     * @param callback    回调
     */
    fun requestGettingTypeLives(sessionCode: String, type: Int, callback: (List<LcTypeLives>, Int, Int, String) -> Unit) {
        val params = HttpContentParams()
        params.put("sessionCode", sessionCode)
        params.put("language", "zh-Hans")
        params.put("typeId", type)
        // The body goes out as a JSON string. The rooms sit under "lives" and then "list", so both
        // levels must be present or the catch path runs.
        HttpUtils.postJson2(APIConfig.getServerPath() + TYPE_LIVES, null,
                params.get().toString(), object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
                ThreadUtils.doSync {
                    try {
                        val listJo = response!!.optJSONObject("lives")
                        val list: List<LcTypeLives> =
                                JsonUtil.jsonToBeanList(listJo!!.optJSONArray("list"), LcTypeLives::class.java)
                        // On success the requested type id is echoed back so the caller can match
                        // the reply to its request; on failure that slot holds -1 instead.
                        return@doSync callback.invoke(list, type, code, message)
                    } catch (e: Exception) {
                        return@doSync callback.invoke(emptyList(), -1, 2018, message)
                    }

                }
            }

            override fun onErrorCode(code: Int, msg: String?) {
                // A null message is replaced by "error parse", so the callback's string is never
                // null on this path.
                callback.invoke(emptyList(), -1, code, msg ?: "error parse")
            }
        })
    }

    /**
     * 获取所有类型
     */
    fun requestGettingTypes(sessionCode: String, callback: (List<LcType>, Int, String) -> Unit) {
        val params = HttpContentParams()
        params.put("sessionCode", sessionCode)
        params.put("language", "zh-Hans")
        // Here the params object is passed to HttpUtils.post as is rather than as a JSON string,
        // and the types are read from the top-level "data" array.
        HttpUtils.post(APIConfig.getServerPath() + TYPES, params.get(), object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
                ThreadUtils.doSync {
                    try {
                        return@doSync callback.invoke(
                                JsonUtil.jsonToBeanList<LcType>(response!!.optJSONArray("data"), LcType::class.java),
                                code, message)
                    } catch (e: Exception) {
                        return@doSync callback.invoke(emptyList(), 2018, message)
                    }

                }
            }

            override fun onErrorCode(code: Int, msg: String?) {
                callback.invoke(emptyList(), code, msg ?: "error parse")
            }
        })
    }

    /**
     * 增加视频点击量
     *
     * @param roomId 房间id
     */
    fun requestAddingClickVideoCount(roomId: Int) {
        val params = HttpContentParams()
        params.put("id", roomId)
        // Only the room id is sent, with no session code. Both listener methods are empty, so the
        // caller is never told the outcome.
        HttpUtils.postJson2(APIConfig.getServerPath() + TYPE_LIVES_ADD_CLICK_VIDEO_COUNT, null,
                params.get().toString(), object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
            }

            override fun onErrorCode(code: Int, msg: String?) {
            }
        })
    }

    companion object {
        const val TYPES = "/live_serv/live/types"  /*获取所有类型，post*/
        const val TYPE_LIVES = "/live_serv/live/typeLives"  /*获取类型房间列表，post*/
        const val TYPE_LIVES_ADD_CLICK_VIDEO_COUNT = "/live_serv/live/addShowCount"
    }
}
