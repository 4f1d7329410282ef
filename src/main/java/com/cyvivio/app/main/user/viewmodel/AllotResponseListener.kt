/*
 * Adapts Volley response callbacks to an optional IUpdatable listener: a successful JSON response
 * is forwarded as a one-item list, and error codes and messages are forwarded unchanged.
 */
package com.cyvivio.app.main.user.viewmodel

import com.velvono.http.VolleyResponseListener

import net.valvarex.toolkit.listener.IUpdatable

import org.json.JSONObject

class AllotResponseListener(private val listener: IUpdatable<JSONObject>?) :
    VolleyResponseListener() {
    override fun onSuccessCode(response: JSONObject) {
        listener?.onUpdateDataList(arrayListOf(response), code, message)
    }

    override fun onErrorCode(code: Int, msg: String) {
        listener?.onUpdateError(code, msg)
    }
}
