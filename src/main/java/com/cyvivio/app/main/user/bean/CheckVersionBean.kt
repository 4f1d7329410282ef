package com.cyvivio.app.main.user.bean

/**
 * One entry of customer/getCheckVersion: the version under review (versionChecking) in an app
 * market for a client type.
 */
data class CheckVersionBean(
    var clientType: String? = null,
    var appMarket: String? = null,
    var versionChecking: String? = null
)
