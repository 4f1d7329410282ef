/*
 * Sends the mobile number, the inEncryptMD5 form of the new password and the code to modifyPwd,
 * then posts the result's code and message to modifyPwdStatus.
 */
package com.cyvivio.app.main.user.viewmodel

import com.cyvivio.common.remote.entity.HttpStatus
import com.cyvivio.util.inEncryptMD5

internal suspend fun LoginViewModel.performModifyPwd(
    password: String,
    mobile: String,
    getCode: String
) {
    val result = apiService.modifyPwd(mobile, password.inEncryptMD5(), getCode)
    modifyPwdStatus.postValue(HttpStatus(result.code, result.message))
}
