package com.cyvivio.app.main.api

import net.valvarex.quote.sdk.NewPush
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONObject

/**
 * Receives the quote gateway's pushes for the connection ApiResponsibility opens and hands each
 * one on to the global push listener given at connect (none: the push is only logged).
 */
class PushReceiver(private val globalPushListener: NewPush?) : NewPush {

    override fun onNewPush(pushType: Int, data: JSONObject?) {
        LogUtils.DEBUG.d("PushReceiver", "push $pushType")
        globalPushListener?.onNewPush(pushType, data)
    }
}
