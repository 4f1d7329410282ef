/*
 * Runs user-account requests (SMS codes, pay-password checks, coin balance, banner, profile edits)
 * on viewModelScope through one UserAuthService and posts each outcome to a LiveData field that
 * the UI observes. Each method launches its own coroutine, and no state is shared between calls
 * except the LiveData fields. Because postValue is used, the UI receives results on the main
 * thread, and two posts made before delivery show only the last one. Most methods catch exceptions
 * and only print them, so on failure the matching LiveData is usually left unchanged.
 */
package com.cyvivio.app.main.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.main.user.bean.BannerInfo
import com.cyvivio.app.main.user.bean.LeCoinBean
import com.cyvivio.app.main.user.bean.UserInfoBean
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.common.remote.UserAuthApi
import com.cyvivio.common.remote.UserAuthService
import com.cyvivio.common.remote.entity.HttpStatus
import com.cyvivio.util.SmsType
import kotlinx.coroutines.launch
import net.valvarex.toolkit.log.LogUtils

class UserViewModel : ViewModel() {
    /**
     * Wraps the shared UserAuthApi instance, and every request method below goes through it.
     */
    private val api = UserAuthService(UserAuthApi.getInstance())

    val userInfo = MutableLiveData<UserInfoBean>()

    val userBanner = MutableLiveData<List<BannerInfo>>()

    /**
     * modifyNickname and modifyIntroduce both post here, so an observer sees the latest result of
     * either call and cannot tell from the value which call produced it.
     */
    val modifyResult = MutableLiveData<Result<String>>()

    val modifyHeadResult = MutableLiveData<UserInfoBean>()

    val leCoinData = MutableLiveData<LeCoinBean>()

    val checkVerificationCodeResult = MutableLiveData<HttpStatus>()


    /**
     * Receives the sendSmsCode outcome with success rewritten to RES_GET_CODE_SUCCESS, whereas
     * oldPwdCheckStatus and setPayPwdStatus report success as code 0 with an empty message.
     */
    val codeStatus = MutableLiveData<HttpStatus>()
    val oldPwdCheckStatus = MutableLiveData<HttpStatus>()
    val setPayPwdStatus = MutableLiveData<HttpStatus>()

    /**
     * 获取验证码
     * @param phone String
     * @param use SmsType
     */
    fun getCode(phone: String, use: SmsType = SmsType.PAY_PWD) {
        LogUtils.DEBUG.e("UserViewModel", "getCode($phone, $use)")
        viewModelScope.launch {
            val ret = api.sendSmsCode(phone, use.type)
            // A server code of 0 becomes HttpStatus(100, message), and any other code, such as 5,
            // is passed through with its message, so observers test against RES_GET_CODE_SUCCESS
            // rather than 0.
            val status =
                    HttpStatus(if (ret.code == 0) RES_GET_CODE_SUCCESS else ret.code, ret.message)
            codeStatus.postValue(status)

        }
    }


    fun requestGetMyLeCoin() {
        viewModelScope.launch {
            try {
                val ret = api.getMyLeCoin()
                // Only code 0 counts as success, and any other code posts null, so observers of
                // leCoinData must accept null.
                if (ret.code == 0) {
                    leCoinData.postValue(ret.data)
                } else {
                    leCoinData.postValue(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Posts the current value again, which notifies observers a second time with
                // unchanged data, or with null if nothing has been loaded yet.
                leCoinData.postValue(leCoinData.value)
            }
        }
    }


    fun checkVerificationCode(
        mobile: String, use: SmsType = SmsType.PAY_PWD, verificationCode: String, device: String
    ) {
        viewModelScope.launch {
            try {
                val ret = api.checkVerificationCode(mobile, use.type, verificationCode, device)
                if (ret.code == 0) {
                    // Success is reported as code 0 with an empty message, and an exception posts
                    // nothing, so the observer gets no callback in that case.
                    checkVerificationCodeResult.postValue(HttpStatus(0, ""))

                } else {
                    checkVerificationCodeResult.postValue(
                        HttpStatus(
                            ret.code,
                            ret.message
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Follows the checkVerificationCode pattern: code 0 posts HttpStatus(0, ""), other codes carry
     * the server message, and exceptions post nothing.
     */
    fun oldPwdCheck(payPwd: String) {
        viewModelScope.launch {
            try {
                val ret = api.oldPwdCheck(payPwd)
                if (ret.code == 0) {
                    oldPwdCheckStatus.postValue(HttpStatus(0, ""))
                } else {
                    val status =
                        HttpStatus(ret.code, ret.message)

                    oldPwdCheckStatus.postValue(status)

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Works like oldPwdCheck but posts to setPayPwdStatus.
     */
    fun setPayPwdCheck(payPwd: String) {
        viewModelScope.launch {
            try {
                val ret = api.setPayPwdCheck(payPwd)
                if (ret.code == 0) {
                    setPayPwdStatus.postValue(HttpStatus(0, ""))
                } else {
                    val status =
                        HttpStatus(ret.code, ret.message)
                    setPayPwdStatus.postValue(status)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }

    fun loadUserBanner() {
        viewModelScope.launch {
            try {
                val ret = api.getBanner(2)
                // A non-empty list is copied into a new mutable list before posting, and an empty
                // one posts null rather than an empty list.
                if (ret.data.isNotEmpty()) {
                    val list = mutableListOf<BannerInfo>()
                    list.addAll(ret.data)
                    userBanner.postValue(list)
                } else {
                    userBanner.postValue(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    fun modifyNickname(nickname: String) {
        viewModelScope.launch {
            try {
                val ret = api.modifyNickname(nickname)
                // Success here is judged by ret.isSuccess instead of code == 0; both branches keep
                // the server code, and only a failure carries the server message.
                if (ret.isSuccess) {
                    modifyResult.postValue(Result(ret.code, ""))
                } else {
                    modifyResult.postValue(Result(ret.code, ret.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun modifyHeader(headUrl: String, nickname: String) {
        viewModelScope.launch {
            try {
                val ret = api.modifyHeader(headUrl, nickname)
                if (ret.isSuccess) {
                    // Posts the user data the server returns on success and null on failure, so
                    // observers must handle null.
                    modifyHeadResult.postValue(ret.data)
                } else {
                    modifyHeadResult.postValue(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun modifyIntroduce(introduce: String) {
        viewModelScope.launch {
            try {
                val ret = api.modifyIntroduce(introduce)
                if (ret.isSuccess) {
                    modifyResult.postValue(Result(ret.code, ""))
                } else {
                    modifyResult.postValue(Result(ret.code, ret.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Code posted to codeStatus in place of 0 when sending the SMS code succeeds.
         */
        const val RES_GET_CODE_SUCCESS = 100
        const val RES_CHECK_CODE_SUCCESS = 200
        const val RES_CHECK_CODE_FAILED = 400
    }
}
