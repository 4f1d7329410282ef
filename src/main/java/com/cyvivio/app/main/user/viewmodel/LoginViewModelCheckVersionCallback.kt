/*
 * Handles a version-check result by finding the Android entry whose non-empty appMarket equals the
 * channel given at construction, then saving an examine status through AccountUtil. Nothing is
 * saved when the list is null or empty or when no entry matches.
 */
package com.cyvivio.app.main.user.viewmodel

import com.cyvivio.app.main.user.bean.CheckVersionBean
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.BUtils

class LoginViewModelCheckVersionCallback(private val channel: String?) : (List<CheckVersionBean>?) -> Unit {

    override fun invoke(checkVersionBeans: List<CheckVersionBean>?) {
        if (checkVersionBeans.isNullOrEmpty()) return
        //  检测是否在审核
        val versionBean = checkVersionBeans.firstOrNull {
            ("android" == it.clientType && !it.appMarket.isNullOrEmpty() && channel == it.appMarket)
        }
        versionBean?.let {
            // Example: versionChecking "2" with appMarket "android" saves "2", and with appMarket
            // "xyz" saves "2.xyz". A null part becomes an empty string.
            val examineStatus: String = if (("android" == it.appMarket)) {
                it.versionChecking ?: ""
            } else {
                "${it.versionChecking ?: ""}.${it.appMarket ?: ""}"
            }
            AccountUtil.saveExamineStatus(BUtils.getApp(), examineStatus)
        }
    }
}
