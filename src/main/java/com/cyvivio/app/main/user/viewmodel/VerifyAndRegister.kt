/*
 * Checks a verification code under the "reg" scene and, if it passes, calls externalRegister with
 * the registration details; a rejected code's status is posted to checkVerificationCodeResult.
 */
package com.cyvivio.app.main.user.viewmodel

import com.cyvivio.app.base.CyvivioApplication
import com.cyvivio.common.AppUtil
import com.cyvivio.common.remote.entity.HttpStatus

import net.valvarex.toolkit.DateTimeUtils

internal suspend fun LoginViewModel.verifyAndRegister(
    phone: String,
    getCode: String,
    application: CyvivioApplication,
    password: String,
    registerChannel: String,
    empno: String,
    ip: String,
    eid: String
) {
    // Any exception from the check posts a fixed error message to errorMsg and returns without
    // registering.
    val result = try {
        apiService.checkVerificationCode(
            phone,
            "reg",
            getCode,
            AppUtil.getUUID(application)
        )
    } catch (e: Exception) {
        e.printStackTrace()
        errorMsg.postValue("验证码验证失败")
        return
    }
    if (result.isSuccess) {
        // One current-time string fills both time arguments of externalRegister.
        val time: String = DateTimeUtils.getCurrentTime().toString() + ""
        externalRegister(phone, password, registerChannel, time, empno, ip, eid, time, getCode)
    } else {
        checkVerificationCodeResult.postValue(HttpStatus(result.code, result.message))
    }
}
