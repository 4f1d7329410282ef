/*
 * Runs the account flows behind the login and registration screens: password login, SMS-code
 * login, SMS code requests, registration, password change and account cancellation. Each public
 * action launches a coroutine on the IO dispatcher in viewModelScope, calls the auth service and
 * reports back by posting to one of the LiveData fields, so observers receive results on the main
 * thread. After a successful login or registration, getConfig runs an ordered setup chain: it
 * caches the session, gets the server list and sets up the server endpoints, loads market info,
 * fetches and stores both permission lists, then loads and saves the user profile. It returns
 * false if any required step fails.
 */
package com.cyvivio.app.main.user.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.GlobalConnectionStateAdapter
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.entity.MarketInfo
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter
import com.cyvivio.app.main.stats.BuriedPointManager
import com.cyvivio.app.main.user.bean.CheckVersionBean
import com.cyvivio.app.main.user.bean.SubscribeConfigBean
import com.cyvivio.app.main.user.bean.SubscribeEntranceConfigBean
import com.cyvivio.app.main.user.bean.UserInfoBean
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import com.cyvivio.common.BUtils
import com.cyvivio.common.database.DataBaseManager
import com.cyvivio.common.remote.UserAuthService
import com.cyvivio.common.remote.entity.HttpStatus
import com.cyvivio.util.AppManager
import com.cyvivio.util.ServerManager
import com.cyvivio.util.SmsType
import com.velvono.http.HttpContentParams
import com.velvono.http.HttpUtils
import com.velvono.http.ResponseListener
import hk.android.volley.VolleyError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.listener.IUpdatable
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONObject
import java.util.concurrent.CountDownLatch

/**
 * Each status LiveData carries an HttpStatus whose first value is 0 on success, the server's own
 * code on a rejected request, or 10086 when the request succeeded but getConfig returned false.
 */
class LoginViewModel : ViewModel() {

    companion object {
        /**
         * codeStatus reports a successful SMS send as 100 instead of the server's 0, so its
         * observers compare against this constant rather than against 0.
         */
        const val RES_GET_CODE_SUCCESS = 100
        const val RES_CHECK_CODE_SUCCESS = 200
    }

    val loginStatus = MutableLiveData<HttpStatus>()

    val codeStatus = MutableLiveData<HttpStatus>()

    val registerStatus = MutableLiveData<HttpStatus>()

    val modifyPwdStatus = MutableLiveData<HttpStatus>()

     /**
      * Built on first access and reused for the rest of this ViewModel's life, so every call below
      * shares one service instance.
      */
     internal val apiService : UserAuthService by lazy {
        LoginViewModelApiService()()
    }

    /**检验验证码结果*/
    val checkVerificationCodeResult = MutableLiveData<HttpStatus>()


    /**帐号注销*/
    val cancellation = MutableLiveData<String>()

    /**错误信息*/
    val errorMsg = MutableLiveData<String>()

    /**
     * Replays the stored credentials using the stored login mode. For mode 1, the stored
     * "password" is whatever codeLogin saved as pwd, which is the verification code, so it is
     * passed to codeLogin as the code. Any other stored mode does nothing, and no status is
     * posted.
     */
    fun autoLogin() {
        val context = BUtils.getApp()
        val account = AccountUtil.getAccount(context) ?: ""
        val password = AccountUtil.getPassword(context) ?: ""
        LogUtils.DEBUG.i("LoginViewModel", "autoLogin()==>>登录密码：***")
        //与 0.登录方式(0.账号密码，1.短信登录) 一致
        when (AccountUtil.getLoginMode(BUtils.getApp())) {
            0 -> {
                // isClearText is passed as false here, but login never reads it apart from the
                // debug log.
                login(account, password, false)
            }
            1 ->{
                codeLogin(account, password)
            }
            else ->{
            }
        }
    }

    /**
     * The result goes to codeStatus: for example, a response with code 0 and message "ok" is
     * posted as HttpStatus(100, "ok"), and a response with code 5 is posted unchanged as 5.
     */
    fun getCode(phone: String, use: SmsType = SmsType.REGISTER) {
        LogUtils.DEBUG.e("LoginViewModel", "getCode($phone, $use)")
        viewModelScope.launch(Dispatchers.IO) {
            val response = apiService.sendSmsCode(phone, use.getType())
            codeStatus.postValue(
                HttpStatus(
                    if (response.code == 0)
                        RES_GET_CODE_SUCCESS
                    else
                        response.code,
                    response.message
                )
            )
        }
    }

    /**
     * The pwd argument appears only in the masked log. The register request sends the phone, the
     * code, the invite code and the device UUID.
     */
    fun submitRegister(phone: String, pwd: String, code: String, inviteCode: String) {
        LogUtils.DEBUG.e(
            "LoginViewModel",
            "submitRegister($phone, ***, $code, $inviteCode)"
        )
        val context = BUtils.getApp()
        viewModelScope.launch(Dispatchers.IO) {
            val response = apiService.register(phone, code, inviteCode, AppUtil.getUUID(context))
            if (response.isSuccess) {
                AccountUtil.setOutdated(false)
                // getConfig reads the session code from the customer bean, so the top-level
                // session code must be copied into it before that call.
                response.data?.customerInfo?.sessionCode = response.data?.sessionCode
                // The version check starts only after configuration succeeds. A failed setup posts
                // 10086 and skips the version check.
                if (getConfig(response.data!!.customerInfo!!)) {
                    registerStatus.postValue(HttpStatus(0, ""))
                    handleCheckVersion(response.data?.sessionCode ?: "")
                }else{
                    registerStatus.postValue(HttpStatus(10086, ""))
                }
            } else {
                registerStatus.postValue(HttpStatus(response.code, response.message))
            }
        }
    }

    /**帐号注销*/
    fun accountCancellation(accounts: ArrayList<String>) {
        // The cancellation result is not inspected. Once the call returns, the event is posted,
        // and its value is just Unit's string form, so observers should react to the emission and
        // not to its content.
        viewModelScope.launch(Dispatchers.IO) {
            apiService.gddAccount(accounts)
            cancellation.postValue(Unit.toString())
        }
    }

    /**资源分配接口**/
    fun submitGddRegister(phone: String, password: String, getCode: String, ip: String, empno: String) {
        // Two stages: the allot request picks a channel and eid for this phone and empno, then
        // gddRegister runs with them. empno goes in the invitation-code position, and the guid is
        // empty.
        val context = BUtils.getApp()
        requestAllot(phone, empno, object : IUpdatable<JSONObject> {
            override fun onUpdateDataList(dataList: MutableList<JSONObject>?, what: Int, msg: String?) {
                LogUtils.DEBUG.i("资源分配中心：成功")
                // requestAllot only ever delivers a one-element list. With a null or empty list
                // nothing is registered and no status is posted.
                dataList?.apply {
                    if(isNotEmpty()){
                        val jsonObject = first()
                        val channelNo = jsonObject.optString("channel_no")
                        val eid = jsonObject.optString("eid")

                        viewModelScope.launch(Dispatchers.IO) {
                            val res = apiService.gddRegister(phone, password, channelNo, AppUtil.getUUID(context), empno, ip, eid, "", getCode)
                            if (res.isSuccess) {
                                AccountUtil.setOutdated(false)
                                registerStatus.postValue(HttpStatus(0, ""))
                            } else {
                                registerStatus.postValue(HttpStatus(res.code, res.message))
                            }
                        }
                    }
                }
            }

            // Allot failures go to errorMsg, not registerStatus, so a screen that only observes
            // registerStatus gets no notice of them.
            override fun onUpdateError(what: Int, msg: String?) {
                errorMsg.postValue(msg?:"")
            }

            // requestAllot never calls this, so an empty reply from it needs no handling here.
            override fun onUpdateEmptyList(msg: String?) {
            }

        })
    }

    /**“外部用户”注册**/
    fun externalRegister(
        mobile: String, password: String, registerChannel: String, device: String, invitationCode: String, ip: String, eid: String, guid: String, verificationCode: String

    ) {
        // Unlike the login paths, registration here does not run getConfig. Success only clears
        // the outdated flag and posts 0.
        viewModelScope.launch(Dispatchers.IO){

            val res = apiService.gddRegister(mobile, password, registerChannel, device, invitationCode , ip , eid , guid, verificationCode)

            if (res.isSuccess){
                AccountUtil.setOutdated(false)
                registerStatus.postValue(HttpStatus(0, ""))
            }else{
                registerStatus.postValue(HttpStatus(res.code, res.message))
            }
        }
    }

    /**
     * Posts 0 to modifyPwdStatus on success. Otherwise it posts the server's code and message.
     */
    fun modifyPwd(mobile: String, newPwd: String, vCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = apiService.modifyPwd(mobile, newPwd, vCode)
            if (response.isSuccess) {
                modifyPwdStatus.postValue(HttpStatus(0, ""))
            } else {
                modifyPwdStatus.postValue(HttpStatus(response.code, response.message))
            }
        }
    }

    /**
     * The customer bean is filled with the session code, the plain password and mode 0 before
     * getConfig, because getConfig copies these fields onto the freshly loaded profile that it
     * saves.
     */
    fun login(account: String, pwd: String, isClearText: Boolean = true) {
        LogUtils.DEBUG.e("LoginViewModel", "login($account, ***, $isClearText)")
        val context = BUtils.getApp()
        viewModelScope.launch(Dispatchers.IO) {
            val response = apiService.login(account, pwd, AppUtil.getUUID(context), APIConfig.getOrgCode())
            if (response.isSuccess) {
                response.data?.customerInfo?.apply {
                    sessionCode = response.data?.sessionCode
                    this.pwd = pwd
                    loginMode = 0
                    hxzxEarliestTime = response.data?.extend?.hxzxEarliestTime
                    // This check is launched inside the apply block, so it starts in parallel with
                    // getConfig and does not wait for it.
                    handleCheckVersion(sessionCode ?: "")
                }
                AccountUtil.setOutdated(false)
                if (getConfig(response.data!!.customerInfo!!)) {
                    // The database is opened only after getConfig, because getConfig is where the
                    // customer id is saved, and this call reads that id back.
                    DataBaseManager.init(context, AccountUtil.getCustomerId(context))
                    loginStatus.postValue(HttpStatus(0, ""))
                } else {
                    loginStatus.postValue(HttpStatus(10086, ""))
                }
            } else {
                loginStatus.postValue(HttpStatus(response.code, response.message))
            }
        }
    }

    fun codeLogin(mobile: String, vCode: String) {
        LogUtils.DEBUG.e("LoginViewModel", "codeLogin($mobile, ***)")
        val context = BUtils.getApp()
        viewModelScope.launch(Dispatchers.IO) {
            // Only the mobile, the code, the device UUID and the fixed "1" carry values. The
            // remaining fields are sent as empty strings.
            val response = apiService.mobileLogin(
                    mobile,
                    vCode,
                    AppUtil.getUUID(context),
                    "",
                    "",
                    "",
                    "1",
                    ""
                )
            if (response.isSuccess) {
                response.data?.customerInfo?.apply {
                    sessionCode = response.data?.sessionCode
                    // The verification code is stored as pwd together with mode 1, which is what
                    // allows autoLogin to replay this login later.
                    this.pwd = vCode
                    loginMode = 1
                    androidVersion = response.data?.extend!!.androidVersion
                    hxzxEarliestTime = response.data?.extend?.hxzxEarliestTime
                    handleCheckVersion(sessionCode?: "")
                }
                AccountUtil.setOutdated(false)
                if (getConfig(response.data!!.customerInfo!!)) {
                    DataBaseManager.init(context, AccountUtil.getCustomerId(context))
                    loginStatus.postValue(HttpStatus(0, ""))
                }else{
                    loginStatus.postValue(HttpStatus(10086, ""))
                }
            }else{
                loginStatus.postValue(HttpStatus(response.code, response.message))
            }

        }
    }

    /**
     * Must run off the main thread: it makes sequential network calls and blocks inside
     * requestMarketInfo. Returns false if the server list, any market-info request or either
     * permission list fails. The user-profile step cannot cause a false result, because its errors
     * are caught.
     */
    suspend fun getConfig(userInfoBean: UserInfoBean):Boolean {
        val context = BUtils.getApp()
        var loginName = userInfoBean.loginName
        val sessionCode = userInfoBean.sessionCode
        LogUtils.DEBUG.e("LoginViewModel", "getConfig($loginName, ***)==>>account=${userInfoBean.account}")
        // The session is cached before any request, which matters because getUserInfo is called
        // below without a session argument.
        UserAuthService.updateSessionCode(sessionCode)//缓存sessionCode

        // 请求失败时最多再重试 2 次
        var retryTimes = 2
        // Up to three calls in total: first failure → retryTimes 1 → second call, second failure →
        // 0 → third call, third failure → return false.
        var response1 = apiService.getPcServerInfo(sessionCode)
        while (!response1.isSuccess) {
            if (retryTimes == 0) {
                return false
            }
            retryTimes--
            response1 = apiService.getPcServerInfo(sessionCode)
        }

        val urlConfig = response1.data
        urlConfig.sers.forEach {
            if (it != null) {
                when (it.serverType) {
                    512 -> ServerManager.setPySortServer(it.ip)

                    34 -> {
                        val value = "ws://${it.ip}:${it.serverPort}"
                        LogUtils.DEBUG.e("LoginViewModel", "getConfig(quotePlugInServer==>>$value)")
                        ServerManager.setPlugInServer(value)
                        AccountUtil.putQuotePlugInServer(context, value)
                    }
                    35 -> {
                        val value = "ws://${it.ip}:${it.serverPort}"
                        LogUtils.DEBUG.e("LoginViewModel", "getConfig(lhbPlugInServer==>>$value)")
                        ServerManager.setLHBPlugInServer(value)
                        AccountUtil.putLhbPlugInServer(context, value)
                    }
                    // Registers both the websocket form and the http form of the same host and
                    // port.
                    36 -> {//统一行情网关
                        ServerManager.setUniformQuotationGatewayServer("ws://${it.ip}:${it.serverPort}")
                        ServerManager.setUniformQuotationGatewayHttpServer("http://${it.ip}:${it.serverPort}")
                        LogUtils.DEBUG.e("LoginViewModel", "统一行情网关：[ws://|http://]${it.ip}:${it.serverPort}")
                    }
                }
            }
        }

        // The connection opens only after the loop, because the gateway URI it reads is set there.
        ApiResponsibility.connect(ServerManager.getUniformQuotationGatewayUri(), GlobalConnectionStateAdapter, null)

        // A failed H5 address request is not retried and does not fail the setup. The info server
        // simply stays unchanged.
        val response2 =
            apiService.getH5StaticAddress()
        if (response2.isSuccess) {
            val h5Address = response2.data
            ServerManager.setH5AddressImp(h5Address)
            val infoServer = h5Address.infoServer
            LogUtils.DEBUG.e("LoginViewModel", "getConfig(infoServer==>>$infoServer)")
            ServerManager.setInfoServer(infoServer)
        }

        // Each type-36 server is queried in turn. The first one whose market info fails after both
        // attempts makes getConfig return false.
        for (server in urlConfig.sers) {
            if (server != null && server.serverType == 36) {//统一行情网关  http接口
                if (!requestMarketInfo("http://${server.ip}:${server.serverPort}")) {
                    return  false
                }
            }
        }

        var subscribe: SubscribeConfigBean? = null
        retryTimes = 2
        // Same budget of three calls as the server-list loop. On final failure the cache is
        // cleared, so no stale permissions from an earlier account remain.
        while (true) {
            val response3 = apiService.getRightList(sessionCode)
            if (response3.isSuccess) {
                val subscribeConfig = SubscribeConfigBean()
                subscribeConfig.setFun(response3.data)
                AccountUtil.getSubscribeCache().clear()
                AccountUtil.getSubscribeCache().add(subscribeConfig)
                AccountUtil.getSubscribeCache().writeFileCache(context, loginName)
                subscribe = subscribeConfig
                break
            }
            if (retryTimes == 0) {
                AccountUtil.getSubscribeCache().clear()
                return  false
            }
            retryTimes--
        }

        // Works like the loop above, but final failure also posts the server message to errorMsg.
        var entranceConfigBean: SubscribeEntranceConfigBean? = null
        retryTimes = 2
        while (true) {
            val response4 = apiService.getQueryPermission(sessionCode)
            if (response4.isSuccess) {
                val entranceConfig = SubscribeEntranceConfigBean()
                entranceConfig.setFun(response4.data)
                AccountUtil.getSubscribeEntranceCache().clear()
                AccountUtil.getSubscribeEntranceCache().add(entranceConfig)
                AccountUtil.getSubscribeEntranceCache().writeFileCache(context, loginName)
                entranceConfigBean = entranceConfig
                break
            }
            if (retryTimes == 0) {
                AccountUtil.getSubscribeEntranceCache().clear()
                errorMsg.postValue(response4.message)
                return  false
            }
            retryTimes--
        }

        // From here on getConfig always returns true: profile errors are swallowed, and the
        // finally block runs even if those steps throw.
        try {
            // A thrown getUserInfo call becomes null, so the apply block below is skipped and no
            // profile or customer id is saved. The permission and server configs after it are
            // still written.
            val response5 = try {
                apiService.getUserInfo()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // The server returns the profile without local credentials, so the password, session
            // code, login mode and the earliest time from the response are copied onto it before
            // AccountUtil.onLogin stores it.
            try {
                response5?.data?.apply {
                    customerInfo?.apply {
                        pwd = userInfoBean.pwd
                        this.sessionCode = userInfoBean.sessionCode
                        loginMode = userInfoBean.loginMode
                        hxzxEarliestTime = extend?.hxzxEarliestTime
                        AccountUtil.onLogin(context, this)
                        AccountUtil.saveCustomerId(context, userInfoBean.id)
                    }
                }
                if (subscribe != null) {
                    AccountUtil.putSubscribeConfig(context, subscribe)
                    LogUtils.DEBUG.i("Subscribe", "写入APP权限信息完成1")
                }
                if (entranceConfigBean != null) {
                    AccountUtil.putSubscribeEntranceConfig(context, entranceConfigBean)
                    LogUtils.DEBUG.i("SubscribeEntrance", "写入APP权限入口信息完成2")
                }
                // Each server is stamped with the config's flag and has its error state cleared
                // before the whole list and the raw response string are persisted.
                urlConfig?.apply {
                    this.sers.forEach {
                        it.flag = flag
                        it.isErrServer = false
                    }
                    MarketUtils.fill(bms, ums)
                    AccountUtil.putAllUrlConfig(context, this.sers)
                    AccountUtil.putAllMarketConfig(context, responseString)
                    LogUtils.DEBUG.i("Subscribe", "写入APP服务器、市场信息完成")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            // The local broadcast is sent even when the profile step failed. The early returns
            // above skip it.
            AppUtil.sendLocalBroadcast(context, "login.success")

            // Falls back to the account when loginName is empty, so the optional-stock cache is
            // read under some user key.
            if (TextUtils.isEmpty(loginName)) {
                loginName = userInfoBean.account ?: ""
            }
            val account = loginName
            ThreadUtils.requestSync {
                val cache = NewOptionalPresenter.cache
                cache.readFileCache(context, account)
                NewOptionalPresenter(null).queryGroup(context)
            }

            // Reached on every path that arrives at the profile step.
            BuriedPointManager.submitLogin()
        }

        return true;

    }

    /**
     * Runs the same setup for a caller that already holds a UserInfoBean and reports it through
     * loginStatus, using 0 or 10086 as the login paths do.
     */
    fun getSetConfig(userInfoBean: UserInfoBean) {
        viewModelScope.launch(Dispatchers.IO) {
            if (getConfig(userInfoBean)) {
                loginStatus.postValue(HttpStatus(0, ""))
            } else {
                loginStatus.postValue(HttpStatus(10086, ""))
            }

        }
    }



    /**
     * Waits for the answer (call it off the main thread) and returns false once both attempts
     * failed.
     */
    internal fun requestMarketInfo(url : String): Boolean {
        // markets and presenter are shared by the first request and the retry, so the retry asks
        // again for the same market list.
        val markets = MarketUtils.getMarkets()
        val presenter = QuotationPresenter(url)
        // 剩余重试次数，全部失败后为 0
        var retryTimes = 2
        // A single count: exactly one of the callbacks releases it, either on data, on an empty
        // list, or on the second error.
        val answered = CountDownLatch(1)
        presenter.requestMarketInfoWithoutUrlChanged(markets, object : IUpdatable<MarketInfo> {
            override fun onUpdateDataList(dataList: MutableList<MarketInfo>?, what: Int, msg: String?) {
                answered.countDown()
            }

            // retryTimes 2 → first error leaves 1 and retries. The second error leaves 0, posts
            // the message and releases the wait.
            override fun onUpdateError(what: Int, msg: String?) {
                retryTimes--
                if (retryTimes > 0) {
                    presenter.requestMarketInfoWithoutUrlChanged(markets, this)
                } else {
                    errorMsg.postValue(msg ?: "")
                    answered.countDown()
                }
            }

            // An empty answer counts as success, because retryTimes is still above 0.
            override fun onUpdateEmptyList(msg: String?) {
                answered.countDown()
            }
        })
        answered.await()
        // The write to retryTimes in the callback happens before countDown, and await sees it, so
        // this read observes the final value.
        return retryTimes > 0
    }

    private fun requestAllot(mobile : String, empno : String, listener : IUpdatable<JSONObject>){
        // The body sends the mobile, the fixed channel "12" and the empno as JSON to the source
        // server's allot path.
        val params = HttpContentParams()
        params.put("mobile", mobile)
        params.put("channel", "12")
        params.put("empno", empno)
        HttpUtils.postJson(
            APIConfig.getSourceServerPath() + "/allcation/allot",
            params.toString(), object : ResponseListener {
                // ResponseListener hands the answer over as JSON and errors as VolleyError.
                override fun onResponse(response: JSONObject?) {
                    try {
                        // A null response becomes an empty string, which JSONObject rejects. The
                        // exception is then reported as error -1 with the exception message.
                        val json = JSONObject(response?.toString() ?: "")
                        val data = json.optJSONObject("data")
                        // Success is decided by the presence of a "data" object, not by the code
                        // field. The code and msg are forwarded in both cases.
                        if (data != null) {
                            listener.onUpdateDataList(mutableListOf(data), json.optInt("code"), json.optString("msg"))
                        } else {
                            listener.onUpdateError(json.optInt("code"), json.optString("msg"))
                        }
                    } catch (e: Exception) {
                        listener.onUpdateError(-1, e.message)
                    }
                }

                override fun onErrorCode(code: Int, msg: String?) {
                    listener.onUpdateError(code, msg)
                }

                // Transport errors have no HTTP code, so they are reported as -1 with the Volley
                // message.
                override fun onErrorResponse(error: VolleyError?) = onErrorCode(-1, error?.message)

                override fun onSuccessCode(response: JSONObject?) = onResponse(response)
            }
        )

    }

    /**检查版本*/
    private fun requestCheckVersion(sessionCode : String,channelId : String,onNext: (List<CheckVersionBean>) -> Unit){
        // A failed check is passed to onNext as an empty list, so callers cannot tell it apart
        // from a check that found no versions.
        viewModelScope.launch(Dispatchers.IO) {
            val res = apiService.getCheckVersion(sessionCode,channelId)
            if(res.isSuccess){
                onNext.invoke(res.data)
            }else{
                onNext.invoke(emptyList())
            }
        }
    }

    /**
     * Fire-and-forget: the result is only logged, nothing is posted to LiveData, and callers do
     * not wait for it.
     */
    internal fun handleCheckVersion(sessionCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val channelId = AppManager.channel
            requestCheckVersion(sessionCode,channelId) { list ->
                LogUtils.DEBUG.i("LoginViewModel", "checkVersion($channelId)==>>$list")
            }
        }
    }
}
