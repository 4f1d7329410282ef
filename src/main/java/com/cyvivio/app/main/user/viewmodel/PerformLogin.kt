/*
 * Logs in through apiService and reports a failed result through loginStatus. On success it fills
 * the returned customer info with session, date, mode, password and version details, then checks
 * the config. If the config check passes, it may store an AES-encrypted password and opens the
 * per-customer database before posting success.
 */
package com.cyvivio.app.main.user.viewmodel

import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.base.CyvivioApplication
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import com.cyvivio.common.database.DataBaseManager
import com.cyvivio.common.remote.entity.HttpStatus
import com.cyvivio.util.inEncryptMD5

import net.valvarex.toolkit.EncryptUtil

internal suspend fun LoginViewModel.performLogin(
    isExternal: Boolean,
    password: String,
    application: CyvivioApplication,
    mobile: String
) {
    // External logins send the inEncryptMD5 form of the password, and other logins send it as
    // given; the same value is stored in pwd below.
    val pwdInput = if (isExternal) password.inEncryptMD5() else password
    val result = apiService.login(
        mobile,
        pwdInput,
        AppUtil.getUUID(application),
        APIConfig.getOrgCode()
    )
    if (!result.isSuccess) {
        loginStatus.postValue(HttpStatus(result.code, result.message))
        return
    }
    AccountUtil.setOutdated(false)
    result.data!!.customerInfo?.apply {
        sessionCode = result.data!!.sessionCode
        beginDate = result.data!!.customerInfo!!.beginDate
        loginMode = 0
        pwd = pwdInput
        androidVersion = result.data!!.extend!!.androidVersion
        hxzxEarliestTime = result.data!!.extend?.hxzxEarliestTime
        handleCheckVersion(sessionCode ?: "")
    }
    // A passing config check initializes the database for the saved customer id and then posts
    // status 0; a failing check posts 10086 and skips both steps.
    if (getConfig(result.data!!.customerInfo!!)) {
        if (AccountUtil.isSavePwd(application)) {
            // The AES key comes from the mobile number, and the encrypted value is the raw
            // password, not pwdInput.
            val key = EncryptUtil.encryptByMd5(mobile)
            val aesPwd = AppUtil.simpleEncryptAES(key, password)
            AccountUtil.saveAESPwd(application, aesPwd)
        }
        DataBaseManager.init(application, AccountUtil.getCustomerId(application))
        loginStatus.postValue(HttpStatus(0, ""))
    } else {
        loginStatus.postValue(HttpStatus(10086, ""))
    }
}
