package com.cyvivio.app.main.web.bean

/**
 * The signed-in user as the page asks for it (userInfo, updateUserInfo).
 */
class JsUserInfoBean {
    var isLogin: Boolean = false
    var mobile: String = ""
    var nickName: String = ""
    var orgCode: String? = null
    var sessionCode: String = ""
    var userId: String = ""
    var level: Int = 0
    var hxzxEarliestTime: String = ""
}
