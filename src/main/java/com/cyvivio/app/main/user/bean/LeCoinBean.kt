/*
 * Balance and existsPwd read from JSON; Serializable, so it can be passed in a Bundle or Intent.
 */
package com.cyvivio.app.main.user.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LeCoinBean(
        @SerializedName("balance")
        val balance: String = "",
        @SerializedName("existsPwd")
        val existsPwd: Int = 0
) : Serializable
