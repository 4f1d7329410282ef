/*
 * Drives the register and reset-password screens: views write phone, code, password and invite
 * values into the LiveData fields, call getCode, submitRegister or submitResetPwd, and observe the
 * matching HttpStatus field, which is filled with postValue from coroutines in viewModelScope. All
 * requests go through the one UserAuthService held in apiService. After a successful registration,
 * getConfig fetches the server list with retries, records each server address in ServerManager by
 * server type, connects the gateway and loads market info. It then loads the rights list and
 * writes the login data to disk before submitRegister reports success.
 */
package com.cyvivio.app.main.user.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.GlobalConnectionStateAdapter
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.entity.MarketInfo
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter
import com.cyvivio.app.main.user.bean.SubscribeConfigBean
import com.cyvivio.app.main.user.bean.UserInfoBean
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import com.cyvivio.common.BUtils
import com.cyvivio.common.remote.UserAuthApi
import com.cyvivio.common.remote.UserAuthService
import com.cyvivio.common.remote.entity.HttpStatus
import com.cyvivio.util.ServerManager
import com.cyvivio.util.SmsType
import com.cyvivio.util.inEncryptMD5
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.valvarex.toolkit.listener.IUpdatable
import net.valvarex.toolkit.log.LogUtils
import java.util.concurrent.CountDownLatch

class RegisterResetViewModel : ViewModel() {
    companion object {
        private const val TAG = "RegisterResetViewModel"
        /**
         * mType takes REGISTER or RESET_PWD; getCode picks RESET_PWD only for SmsType.FORGET_PWD.
         */
        const val REGISTER = 1
        const val RESET_PWD = 2

        /**
         * On success these codes replace the server's code, so observers can tell success apart
         * from server error codes.
         */
        const val RES_GET_CODE_SUCCESS = 100   //确定获取验证码成功
        const val RES_CHECK_CODE_SUCCESS = 200   //确定校验验证码成功
        const val RES_CHECK_CODE_FAILED = 400   //确定校验验证码失败

        /**
         * Counts retries after a first failure; getConfig and requestMarketInfo turn it into
         * different numbers of calls.
         */
        const val RETRY_COUNT = 3 //INFO,MKT,RIGHT重试次数
    }

    val inviteCode = MutableLiveData<String>()
    val userMobile = MutableLiveData<String>()
    val verificationCode = MutableLiveData<String>()
    val userPwd = MutableLiveData<String>()
    val codeStatus = MutableLiveData<HttpStatus>()
    val checkCodeStatus = MutableLiveData<HttpStatus>()  //本地填写的验证码与获取的验证码是否一致
    val registerStatus = MutableLiveData<HttpStatus>() //注册操作
    val resetPwdStatus = MutableLiveData<HttpStatus>() //重置密码操作结果

    private var mType = REGISTER

    internal val apiService = UserAuthService(UserAuthApi.getInstance())

    /**
     * 获取验证码
     */
    fun getCode(use: SmsType) {
        mType = when (use) {
            SmsType.FORGET_PWD -> RESET_PWD
            else -> REGISTER
        }
        // An unset mobile becomes an empty string; the empty check only logs, so the request is
        // still sent.
        val mobile = userMobile.value ?: ""
        if (TextUtils.isEmpty(mobile)) {
            LogUtils.DEBUG.e(TAG, "==mobile is empty==")
        }
        viewModelScope.launch {
            val res = apiService.sendSmsCode(mobile, use.type)
            val status = when {
                // On success the server code is replaced by RES_GET_CODE_SUCCESS but the server
                // message is kept; otherwise both pass through.
                res.isSuccess -> HttpStatus(RES_GET_CODE_SUCCESS, res.message)
                else -> HttpStatus(res.code, res.message)
            }
            codeStatus.postValue(status)
        }
    }

    /**
     * 校验验证码
     */
    fun checkVerifyCode(code: String, phone: String, inviteCode: String) {
        LogUtils.DEBUG.e(TAG, "checkVerifyCode($code, $phone, $inviteCode)")
        // Posts success at once without a server call; the arguments are only logged.
        checkCodeStatus.postValue(HttpStatus(RES_CHECK_CODE_SUCCESS, ""))
    }

    /**
     * 提交信息重置密码
     */
    fun submitResetPwd() {
        val mobile = userMobile.value ?: ""
        val vCode = verificationCode.value ?: ""
        val pwd = userPwd.value ?: ""

        // As in getCode, empty fields are only logged and the request below still runs.
        if (TextUtils.isEmpty(mobile)) {
            LogUtils.DEBUG.e(TAG, "==mobile is empty==")
        } else if (TextUtils.isEmpty(vCode)) {
            LogUtils.DEBUG.e(TAG, "==vCode is empty==")
        } else if (TextUtils.isEmpty(pwd)) {
            LogUtils.DEBUG.e(TAG, "==pwd is empty==")
        }
        viewModelScope.launch {
            val newPwd = pwd.inEncryptMD5()
            val res = apiService.modifyPwd(mobile, newPwd, vCode)
            // Success is reported as code 0; a failure keeps the server's code and message.
            resetPwdStatus.postValue(HttpStatus(if (res.isSuccess) 0 else res.code, res.message))
        }
    }

    /**
     * 提交信息注册并登录成功
     */
    fun submitRegister() {
        val account = userMobile.value ?: ""
        val vCode = verificationCode.value ?: ""
        val invite = inviteCode.value ?: ""
        val password = userPwd.value ?: ""

        if (TextUtils.isEmpty(account)) {
            LogUtils.DEBUG.e(TAG, "==mobile is empty==")
        } else if (TextUtils.isEmpty(vCode)) {
            LogUtils.DEBUG.e(TAG, "==vCode is empty==")
        } else if (TextUtils.isEmpty(password)) {
            LogUtils.DEBUG.e(TAG, "==pwd is empty==")
        }

        val mApp = BUtils.getApp()

        // Runs on Dispatchers.IO because getConfig ends in requestMarketInfo, which blocks its
        // thread on a CountDownLatch.
        viewModelScope.launch(Dispatchers.IO) {
            // The stored pwd is the MD5 of the account's last six characters; for an 11-digit
            // mobile that is digits 6 to 11, and an account shorter than six is hashed whole.
            val pwd = account.takeLast(6).inEncryptMD5()
            val uuid = AppUtil.getUUID(mApp)

            val res = apiService.register(account, vCode, invite, uuid)
            if (!res.isSuccess) {
                registerStatus.postValue(HttpStatus(res.code, res.message))
                return@launch
            }

            // The session code and hashed password are copied onto the returned customer info
            // before getConfig persists it.
            res.data.customerInfo?.run {
                sessionCode = res.data.sessionCode
                this.pwd = pwd
                loginMode = 0
            }
            if (getConfig(res.data.customerInfo!!)) {
                registerStatus.postValue(HttpStatus(0, ""))
            } else {
                // 10086 is posted when getConfig returns false, i.e. server info, market info or
                // rights could not be loaded.
                registerStatus.postValue(HttpStatus(10086, ""))
            }
        }
    }

    /**
     * 登录成功后链接其余服务器
     */
    internal suspend fun getConfig(userInfoBean: UserInfoBean): Boolean {
        val mApp = BUtils.getApp()
        val account = userInfoBean.loginName
        val sessionCode = userInfoBean.sessionCode
        LogUtils.DEBUG.e(TAG, "getConfig($account)==>>account=${userInfoBean.account}")

        // The session code is updated on the service before the calls that pass it.
        UserAuthService.updateSessionCode(sessionCode)

        var responsibility = apiService.getPcServerInfo(sessionCode)
        // count-- compares before it decrements, so failures seen at counts 3, 2 and 1 retry and
        // the fourth failure returns false: at most four calls.
        var count = RETRY_COUNT
        while (!responsibility.isSuccess) {
            if (count-- == 0) return false
            responsibility = apiService.getPcServerInfo(sessionCode)
        }
        //按服务器类型记录各服务器地址
        responsibility.data.sers.forEach {
            // Null entries are skipped, and server types not listed below are ignored.
            if (it == null) return@forEach
            when (it.serverType) {
                // Type 32 sets an http info server URL, 512 stores only the IP, 34 and 35 store ws
                // socket URLs, and 36 stores both ws and http forms of the gateway.
                32 -> {
                    val info = "http://${it.ip}:${it.serverPort}"
                    LogUtils.DEBUG.e("LoginViewModel", "getConfig(infoServer==>>$info)")
                    ServerManager.setInfoServer(info)
                }
                512 -> {
                    ServerManager.pySortServer = it.ip
                }
                34 -> {
                    val socket = "ws://${it.ip}:${it.serverPort}"
                    LogUtils.DEBUG.e("LoginViewModel", "getConfig(quotePlugInServer==>>$socket)")
                    ServerManager.plugInServer = socket
                }
                35 -> {
                    val socket = "ws://${it.ip}:${it.serverPort}"
                    LogUtils.DEBUG.e("LoginViewModel", "getConfig(lhbPlugInServer==>>$socket)")
                    ServerManager.lhbPlugInServer = socket
                }
                36 -> {
                    val socket = "ws://${it.ip}:${it.serverPort}"
                    ServerManager.uniformQuotationGatewayServer = socket
                    ServerManager.uniformQuotationGatewayHttpServer = "http://${it.ip}:${it.serverPort}"
                    LogUtils.DEBUG.e("LoginViewModel", it.toString())
                }
            }
        }

        //连接新的网关
        ApiResponsibility.connect(ServerManager.uniformQuotationGatewayUri, GlobalConnectionStateAdapter, null)

        //网关二次处理
        responsibility.data.sers.forEach {
            // Each type-36 entry must answer a market-info request; the first failure returns
            // false before rights are fetched or anything is written to disk.
            if (it != null && it.serverType == 36) {
                if (!requestMarketInfo("http://${it.ip}:${it.serverPort}")) {
                    return false
                }
            }
        }

        var rightResponse = apiService.getRightList(sessionCode)

        // Same retry count as above; on the final failure the subscribe cache is cleared, so it
        // holds no rights from an earlier session.
        var count1 = RETRY_COUNT
        while (!rightResponse.isSuccess) {
            if (count1-- == 0) {
                AccountUtil.getSubscribeCache().clear()
                return false
            }
            rightResponse = apiService.getRightList(sessionCode)
        }
        // The rights data is wrapped in a SubscribeConfigBean, replaces the whole subscribe cache,
        // and is written to a file keyed by the login name.
        val config1 = SubscribeConfigBean().apply { `fun` = rightResponse.data }
        AccountUtil.getSubscribeCache().run {
            clear()
            add(config1)
            writeFileCache(mApp, account)
        }

        //写入本地磁盘
        try {
            // Exceptions here are printed and swallowed, so getConfig still returns true and the
            // finally block still runs.
            AccountUtil.onLogin(mApp, userInfoBean)
            AccountUtil.putSubscribeConfig(mApp, config1)
            LogUtils.DEBUG.i("Subscribe", "写入APP权限信息完成1")
            responsibility.data.sers.forEach {
                it!!.flag = responsibility.data.flag
                it.isErrServer = false
            }
            MarketUtils.fill(responsibility.data.bms, responsibility.data.ums)
            AccountUtil.putAllUrlConfig(mApp, responsibility.data.sers)
            AccountUtil.putAllMarketConfig(mApp, responsibility.data.responseString)
            LogUtils.DEBUG.i("Subscribe", "写入APP服务器、市场信息完成")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The login.success broadcast and the optional-stock refresh happen even if a disk
            // write above failed.
            AppUtil.sendLocalBroadcast(mApp, "login.success")

            //登录时更新自选缓存
            val account1 = if (TextUtils.isEmpty(account)) userInfoBean.account ?: "" else account
            NewOptionalPresenter.cache.readFileCache(mApp, account1)

            NewOptionalPresenter(null).queryGroup(mApp)
        }

        return true
    }

    /**
     * Asks the gateway for info on every market MarketUtils returns and blocks the calling thread
     * until a callback releases the latch.
     */
    private fun requestMarketInfo(gwUrl: String): Boolean {
        val markets = MarketUtils.getMarkets()
        val quotationPresenter = QuotationPresenter(gwUrl)
        var retry = RETRY_COUNT
        val answered = CountDownLatch(1)
        //请求失败时重试，重试次数用完则视为失败
        val callback = object : IUpdatable<MarketInfo> {
            override fun onUpdateDataList(list: MutableList<MarketInfo>?, code: Int, msg: String?) {
                answered.countDown()
            }

            override fun onUpdateEmptyList(msg: String?) {
                // An empty list counts as an error and takes the same retry path.
                onUpdateError(-1, msg)
            }

            override fun onUpdateError(code: Int, msg: String?) {
                // retry starts at 3 and is pre-decremented: the first two errors leave 2 and then
                // 1 and resend, and the third leaves 0 and releases the latch, so there are at
                // most three requests.
                if (--retry > 0) {
                    quotationPresenter.requestMarketInfoWithoutUrlChanged(markets, this)
                } else {
                    answered.countDown()
                }
            }
        }
        quotationPresenter.requestMarketInfoWithoutUrlChanged(markets, callback)
        answered.await()
        // A successful answer leaves retry above zero; only using up the retries returns false.
        return retry > 0
    }
}
