/*
 * Acts as a connection-state callback that only writes each event to the debug log under the tag
 * "Api". Close, message-received and message-sent events call the base adapter first. Open, error
 * and permission events override it without calling super.
 */
package com.cyvivio.app.main.api

import dz.app.quote.DZUtils

import net.valvarex.quote.sdk.StateCallbackAdapter
import net.valvarex.toolkit.log.LogUtils

object GlobalConnectionStateAdapter : StateCallbackAdapter() {

    private const val tag = "Api"

    /**
     * Runs once, when the object is first accessed, so the debug name is set before any callback
     * can fire.
     */
    init {
        DZUtils.setDebugName("debuguser")
    }

    override fun onOpen(address: String?) {
        LogUtils.DEBUG.d(tag, "手机行情网关连接成功：onOpen($address)")
    }

    override fun onError(reason: String?, e: Exception?) {
        LogUtils.DEBUG.d(tag, "手机行情网关错误：onError($reason,$e)")
    }

    override fun onPermissionResult(address: String?, code: Int, message: String?) {
        LogUtils.DEBUG.d(tag, "手机行情网关鉴权结果：$address,$code,$message")
    }

    override fun onClose(address: String?, code: Int, message: String?) {
        super.onClose(address, code, message)
        LogUtils.DEBUG.d(tag, "手机行情网关关闭：onClose($address,$code,$message)")
    }

    override fun onMessageReceived(msg: String) {
        super.onMessageReceived(msg)
        LogUtils.DEBUG.d(tag, "手机行情网关接收回包：onMessageReceived() resp=$msg")
    }

    override fun onMessageSent(req: String, isSuccess: Boolean) {
        super.onMessageSent(req, isSuccess)
        LogUtils.DEBUG.d(tag, "手机行情网关发送请求：onMessageSent() isSuccess=$isSuccess, req=$req")
    }
}
