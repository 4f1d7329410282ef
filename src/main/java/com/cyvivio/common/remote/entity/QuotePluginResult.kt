package com.cyvivio.common.remote.entity

import com.google.gson.annotations.SerializedName

/**
 * Answer of a quote gateway plug-in request ({ReqType, ReqID, Status, Msg, Data}).
 */
class QuotePluginResult<T> : QuoteStatus<T>() {
    @SerializedName("ReqID")
    var reqId: Int? = null
}
