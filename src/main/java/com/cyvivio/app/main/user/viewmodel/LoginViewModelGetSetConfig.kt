/*
 * Runs after login to load server addresses, permissions and customer info through apiService and
 * store them in ServerManager and AccountUtil. The server config is fetched first. On success it
 * sets plug-in, scan and gateway addresses by serverType, connects ApiResponsibility to the
 * gateway, loads the H5 static address and requests market info. The right list is then fetched
 * under the same retry bound and written to the subscribe cache. User info, permissions and server
 * config are saved inside one try block. The finally block reloads the optional cache and queries
 * groups, even if earlier steps failed.
 */
package com.cyvivio.app.main.user.viewmodel

import android.text.TextUtils

import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.GlobalConnectionStateAdapter
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter
import com.cyvivio.app.main.user.bean.H5AddressBean
import com.cyvivio.app.main.user.bean.LoginRes
import com.cyvivio.app.main.user.bean.SubscribeConfigBean
import com.cyvivio.app.main.user.bean.UrlConfigBean
import com.cyvivio.app.main.user.bean.UserInfoBean
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.BUtils
import com.cyvivio.common.remote.UserAuthService
import com.cyvivio.util.ServerManager

import net.valvarex.toolkit.log.LogUtils

suspend fun LoginViewModel.getSetConfig(userInfoBean: UserInfoBean) {
    val application = BUtils.getApp()
    val account = userInfoBean.loginName
    var sessionCode = userInfoBean.sessionCode
    // Falls back to the stored session code when the bean has none. This value is handed to
    // UserAuthService before any request is made.
    if (TextUtils.isEmpty(sessionCode)) {
        sessionCode = AccountUtil.getSessionCode()
    }
    LogUtils.DEBUG.e("LoginViewModel", "getConfig($account)==>>account=${userInfoBean.account}")
    UserAuthService.updateSessionCode(sessionCode)
    //  配置服务器地址及状态
    //  失败时最多重试两次
    var urlConfigBean: UrlConfigBean? = null
    // The counter goes 2, 1, 0, giving at most three attempts. If all three fail, urlConfigBean
    // stays null and none of this step's server settings are applied or saved.
    var pcRetryCount = 2
    while (pcRetryCount > -1) {
        val pcUrlConfigResult: Result<UrlConfigBean> = apiService.getPcServerInfo(sessionCode)
        if (pcUrlConfigResult.isSuccess) {
            urlConfigBean = pcUrlConfigResult.data
            // Routes each non-null entry by serverType and ignores unmatched types. Types 34 and
            // 35 are also persisted through AccountUtil, while 512 and 36 only update
            // ServerManager.
            for (bean in pcUrlConfigResult.data.sers) {
                if (bean != null) {
                    when (bean.serverType) {
                        //  报价插件
                        34 -> {
                            val quotePlugInServer = "ws://${bean.ip}:${bean.serverPort}"
                            LogUtils.DEBUG.e("LoginViewModel", "getConfig(quotePlugInServer==>>$quotePlugInServer)")
                            ServerManager.setPlugInServer(quotePlugInServer)
                            AccountUtil.putQuotePlugInServer(application, quotePlugInServer)
                        }
                        //  龙虎榜插件
                        35 -> {
                            val lhbPlugInServer = "ws://${bean.ip}:${bean.serverPort}"
                            LogUtils.DEBUG.e("LoginViewModel", "getConfig(lhbPlugInServer==>>$lhbPlugInServer)")
                            ServerManager.setLHBPlugInServer(lhbPlugInServer)
                            AccountUtil.putLhbPlugInServer(application, lhbPlugInServer)
                        }
                        //  py 扫描服务器
                        512 -> {
                            ServerManager.setPySortServer(bean.ip)
                        }
                        //  统一行情网关服务器
                        36 -> {
                            ServerManager.setUniformQuotationGatewayServer("ws://${bean.ip}:${bean.serverPort}")
                            ServerManager.setUniformQuotationGatewayHttpServer("http://${bean.ip}:${bean.serverPort}")
                            LogUtils.DEBUG.e("LoginViewModel", bean.toString())
                        }
                    }
                }
            }
            // Called after the loop, so the gateway URI includes any type 36 entry set just above.
            ApiResponsibility.connect(
                ServerManager.getUniformQuotationGatewayUri(),
                GlobalConnectionStateAdapter,
                null
            )

            //   h5 静态服务器地址
            val h5AddressResult: Result<H5AddressBean> = apiService.getH5StaticAddress()
            // A failed H5 request is not retried and does not block the market requests below.
            if (h5AddressResult.isSuccess) {
                ServerManager.setH5AddressImp(h5AddressResult.data)
                val infoServer = h5AddressResult.data.infoServer
                LogUtils.DEBUG.e("LoginViewModel", "getConfig(infoServer==>>$infoServer)")
                ServerManager.setInfoServer(infoServer)
            }

            //  市场地址
            for (bean in pcUrlConfigResult.data.sers) {
                if (bean != null && bean.serverType == 36) {
                    requestMarketInfo("http://" + bean.ip + ":" + bean.serverPort)
                }
            }
            // Stops retrying after the first successful config fetch, whatever the H5 and market
            // steps returned.
            break
        }
        pcRetryCount--
    }

    //  权限信息
    var subscribeConfigBean: SubscribeConfigBean? = null
    var rightRetryCount = 2
    while (rightRetryCount > -1) {
        val rightList = apiService.getRightList(sessionCode)
        if (rightList.isSuccess) {
            subscribeConfigBean = SubscribeConfigBean()
            subscribeConfigBean.`fun` = rightList.data
            // Replaces the cache contents with a single bean holding the right list, then writes
            // it to a file keyed by the account.
            AccountUtil.getSubscribeCache().clear()
            AccountUtil.getSubscribeCache().add(subscribeConfigBean)
            AccountUtil.getSubscribeCache().writeFileCache(application, account)
            break
        }
        // After the last failed attempt the cache is emptied, so no earlier permissions remain.
        // subscribeConfigBean then stays null and putSubscribeConfig below is skipped.
        if (rightRetryCount == 0) {
            AccountUtil.getSubscribeCache().clear()
        }
        rightRetryCount--
    }

    try {
        // If getUserInfo throws, the result becomes null. The !! below then throws into the outer
        // catch, which skips the permission and server config writes.
        val userInfoResult: Result<LoginRes>? = try {
            apiService.getUserInfo()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val customerInfo = userInfoResult!!.data.customerInfo
        if (null != customerInfo) {
            // Copies pwd and sessionCode from the login bean, not the fallback session code, onto
            // customerInfo before it is saved.
            customerInfo.pwd = userInfoBean.pwd
            customerInfo.sessionCode = userInfoBean.sessionCode
            AccountUtil.onLogin(application, customerInfo)
            AccountUtil.saveCustomerId(application, userInfoBean.id) // 保存 用户id
        }

        //  权限
        subscribeConfigBean?.let {
            AccountUtil.putSubscribeConfig(application, it)
            LogUtils.DEBUG.i("Subscribe", "\u5199\u5165APP\u6743\u9650\u4fe1\u606f\u5b8c\u62101")
        }
        //  服务器、市场配置
        urlConfigBean?.let { bean ->
            bean.sers.forEach {
                // Gives every server entry the config-wide flag and clears its error mark before
                // the list is persisted.
                it.flag = bean.flag
                it.isErrServer = false
            }
            MarketUtils.fill(bean.bms, bean.ums)
            AccountUtil.putAllUrlConfig(application, bean.sers)
            AccountUtil.putAllMarketConfig(application, bean.responseString)
            LogUtils.DEBUG.i("Subscribe", "\u5199\u5165APP\u670d\u52a1\u5668\u3001\u5e02\u573a\u4fe1\u606f\u5b8c\u6210")
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        //  自选缓存
        var key = account
        // The cache key falls back from loginName to account, then to an empty string.
        if (TextUtils.isEmpty(key)) {
            key = userInfoBean.account ?: ""
        }
        NewOptionalPresenter.cache.readFileCache(application, key)
        //  查询分组
        NewOptionalPresenter(null).queryGroup(application)
    }
}
