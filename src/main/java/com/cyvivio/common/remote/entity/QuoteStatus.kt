package com.cyvivio.common.remote.entity

import com.google.gson.annotations.SerializedName

/**
 * Status part of a quote gateway answer: "Status" (0 is success), "Msg" and the "Data" it carries.
 */
open class QuoteStatus<T> {
    @SerializedName("Status")
    var status: Int? = null

    @SerializedName("Msg")
    var msg: String? = null

    @SerializedName("Data")
    var data: T? = null

    val isSuccess: Boolean
        get() = status == 0

    val message: String
        get() = msg ?: ""
}
