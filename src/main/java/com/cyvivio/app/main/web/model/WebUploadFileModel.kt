/*
 * Uploads one file for live streaming to the same path as UploadFileModel, always on
 * ServerManager.serverPath, and reports a list of parsed LivingUploadImage, a code and a message
 * through one callback. A successful parse yields a one-item list; a null or unparsable body
 * yields an empty list, and errors are also logged after the callback runs.
 */
package com.cyvivio.app.main.web.model

import android.content.Context
import com.cyvivio.app.main.market.feature.entity.LivingUploadImage
import com.cyvivio.common.AccountUtil
import com.cyvivio.util.ServerManager
import com.velvono.http.HttpUtils
import com.velvono.http.VolleyResponseListener
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONObject
import java.io.File

class WebUploadFileModel {
    companion object {
        /**
         * 直播上传图片
         */
        const val LIVING_UPLOAD_IMAGE = "/investment-adviser/file/upload"
    }

    fun uploadFile(context: Context, file: File, result: (List<LivingUploadImage>, Int?, String) -> Unit) {
        val listener = object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
                response?.let {
                    JsonUtil.jsonToBean(response.toString(), LivingUploadImage::class.java)?.let {
                        val arrayList = arrayListOf(it)
                        result(arrayList, code, message)
                        return
                    }
                }
                // A null or unparsable success body gives an empty list with the fixed code 2018
                // and the listener's message.
                result(emptyList(), 2018, message)
            }

            override fun onErrorCode(code: Int, msg: String?) {
                result(emptyList(), code, msg ?: "error parse")
                LogUtils.DEBUG.e("直播上传", "code=$code, msg=$msg")
            }

        }
        val sessionCode = AccountUtil.getSessionCode(context)
        val map = mutableMapOf("sessionCode" to sessionCode)
        // The session code goes out twice, as a map entry and as a pair list, and both are passed
        // to HttpUtils.uploadFile.
        val arrayList = mutableListOf(android.util.Pair("sessionCode", sessionCode))
        HttpUtils.uploadFile("${ServerManager.serverPath}$LIVING_UPLOAD_IMAGE", file, map, arrayList, listener)
    }
}
