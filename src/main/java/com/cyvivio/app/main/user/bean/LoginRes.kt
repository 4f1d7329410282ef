/*
 * Login response: a session code plus optional extend and customerInfo, which stay null when
 * absent.
 */
package com.cyvivio.app.main.user.bean

import com.google.gson.annotations.SerializedName

data class LoginRes(
    @SerializedName("extend")
    val extend: LoginExtend? = null,
    @SerializedName("sessionCode")
    val sessionCode: String = "",
    @SerializedName("customerInfo")
    val customerInfo: UserInfoBean?=null
)
