/*
 * Extra login data read from JSON; androidVersion alone has no default, so Kotlin callers must
 * pass it.
 */
package com.cyvivio.app.main.user.bean

import com.google.gson.annotations.SerializedName

data class LoginExtend(
    @SerializedName("level")
    val level: Int = 0,

    @SerializedName("packageName")
    val packageName: String = "",

    @SerializedName("androidVersion")
    val androidVersion: String,

    @SerializedName("hxzxEarliestTime")
    val hxzxEarliestTime: String = ""
)
