/*
 * Uploads one file to the adviser upload endpoint and hands the caller a list of parsed
 * UploadImage results, a code and a message through a single callback. getUrl chooses the host,
 * and the session code is attached as form data. The listener turns both success and failure into
 * the same callback shape, with a one-item list on a good parse and an empty list otherwise.
 */
package com.cyvivio.app.main.web.model

import android.content.Context
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.main.market.feature.entity.UploadImage
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.remote.DnsManager
import com.velvono.http.HttpUtils
import com.velvono.http.VolleyResponseListener
import net.valvarex.toolkit.JsonUtil
import org.json.JSONObject
import java.io.File

class UploadFileModel {
    companion object {
        const val UPLOAD_FILE = "/investment-adviser/file/upload"
    }

    /**
     * A DNS-resolved base for the JAVA type wins when one is present; otherwise the configured
     * server path prefixes the api.
     */
    private fun getUrl(api: String): String {
        DnsManager.ipMap[DnsManager.DnsType.JAVA]?.let {
            return "${it}${api}"
        }
        return APIConfig.getServerPath() + api
    }

    fun uploadFile(context: Context, file: File,
                   result: (List<UploadImage>, Int?, String) -> Unit) {
        val listener = object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
                response?.let {
                    JsonUtil.jsonToBean(response.toString(), UploadImage::class.java)?.let {
                        result(arrayListOf(it), code, message)
                        return
                    }
                }
                // Reached when the response is null or does not parse into an UploadImage; an
                // empty list with the fixed code 2018 marks this case, alongside the listener's
                // message.
                result(emptyList(), 2018, message)
            }

            override fun onErrorCode(code: Int, msg: String?) {
                result(emptyList(), code, msg ?: "error parse")
            }
        }
        val sessionCode = AccountUtil.getSessionCode(context)
        val map = mutableMapOf("sessionCode" to sessionCode)
        val arrayList = mutableListOf(android.util.Pair("sessionCode", sessionCode))
        HttpUtils.uploadFile(getUrl(UPLOAD_FILE), file, map, arrayList, listener)
    }
}
