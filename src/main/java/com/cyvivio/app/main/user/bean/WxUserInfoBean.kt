package com.cyvivio.app.main.user.bean

/**
 * The WeChat user a phone number gets bound to.
 */
data class WxUserInfoBean(
    var openid: String? = null,
    var nickname: String? = null,
    var headimgurl: String? = null
)
