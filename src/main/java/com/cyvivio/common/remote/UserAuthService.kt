/*
 * Wraps the UserAuthApi endpoints the app uses for accounts, login, profile edits, teacher
 * content, banners, version checks and product orders. Each method builds its request body as a
 * JSON object and sends it as an application/json RequestBody. Every public method goes through
 * handleRequest, which turns thrown exceptions into a failed Result with a numeric code and a
 * message from Constant.checkErrorMessageByCode. Most methods then replace the data of a failed
 * Result with an empty object or list, so callers need not null-check it. The session code lives
 * in the companion object, is shared by every instance, and is read each time a request lambda
 * runs; an unknown-host failure swaps apiService for a fresh instance and retries once.
 */
package com.cyvivio.common.remote

import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.main.service.entity.MessagePermission
import com.cyvivio.app.main.user.bean.BannerInfo
import com.cyvivio.app.main.user.bean.CheckVersionBean
import com.cyvivio.app.main.user.bean.H5AddressBean
import com.cyvivio.app.main.user.bean.LeCoinBean
import com.cyvivio.app.main.user.bean.LoginRes
import com.cyvivio.app.main.user.bean.SubscribeConfigBean
import com.cyvivio.app.main.user.bean.SubscribeEntranceConfigBean
import com.cyvivio.app.main.user.bean.UrlConfigBean
import com.cyvivio.app.main.user.bean.UserInfoBean
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.app.main.userset.bean.VersionBean
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.Constant
import com.cyvivio.common.remote.entity.ArticleData
import com.cyvivio.common.remote.entity.LiveTeacher
import com.cyvivio.common.remote.entity.OrderAddResult
import com.cyvivio.common.remote.entity.Product
import com.cyvivio.common.remote.entity.ProductData
import com.cyvivio.common.remote.entity.ProductShelf
import com.cyvivio.common.remote.entity.TeacherVideoBean
import com.cyvivio.util.AppManager
import com.google.gson.JsonIOException
import java.io.IOException
import java.net.ConnectException
import java.net.MalformedURLException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * apiService is a var because handleRequest replaces it after a DNS refresh, and the replacement
 * is kept for every later call on this instance, not just the retried one.
 */
class UserAuthService(
    private var apiService: UserAuthApi
) {

    companion object {
        /**
         * Read once from AccountUtil when the companion is first initialised and changed
         * afterwards only through updateSessionCode; being in the companion, the same value is
         * sent by every UserAuthService instance.
         */
        private var sessionCode = AccountUtil.getSessionCode()
        fun updateSessionCode(session: String?) {
            // A null session is ignored and the previous value kept, so this method can never
            // reset the stored code to null.
            if (session != null)
                sessionCode = session
        }
    }


    suspend fun getLiveTeachers(): Result<List<LiveTeacher>> {
            val mapO = JSONObject()
            // The empty JSONObject still goes out as the body text {}. The .also block below runs
            // after handleRequest returns, so a failed call hands back an empty list instead of
            // null; almost every method below repeats this pattern with its own empty default.
            return handleRequest {
                apiService.getLiveTeachers(sessionCode, mapO.toString().toRequestBody())
            }.also { result ->
                if (!result.isSuccess()) result.data = ArrayList()
            }

    }
    suspend fun getArticleList(teacherId: Int, page: Int, pageSize: Int = 20): Result<ArticleData> {

        val mapO = JSONObject()
        // Ids are sent as strings here, so teacherId 7 produces a body with teacherId "7" and type
        // "1".
        mapO.put("teacherId",teacherId.toString())
        mapO.put("type","1")
        return handleRequest {
            apiService.getArticleList(sessionCode, mapO.toString().toRequestBody())
        }.also { result ->
            if (!result.isSuccess()) result.data = ArticleData(ArrayList())
        }

    }

    suspend fun getProductList(teacherId: Int): Result<ProductData> {

        val mapO = JSONObject()
        mapO.put("teacherId",teacherId.toString())
        return handleRequest {
            apiService.getProductList(sessionCode, mapO.toString().toRequestBody())
        }.also { result ->
            if (!result.isSuccess()) result.data = ProductData(ArrayList(),ArrayList())
        }

    }

    suspend fun getGddDragonVideoList(level: Int? = 0, page: Int = 1,pageSize: Int = 200): Result<List<LiveTeacher>> {

        val mapO = JSONObject()
        mapO.put("type","1")
        mapO.put("onLive","true")
        // pageSize and pageNum go in as JSON numbers while type and onLive are strings, so with
        // the defaults the body carries type "1", onLive "true", pageSize 200, pageNum 1 and
        // authCode "default".
        mapO.put("pageSize",pageSize)
        mapO.put("pageNum",page)
        mapO.put("authCode", "default")
        return handleRequest {
            apiService.getLiveVideoList(sessionCode, mapO.toString().toRequestBody())
        }.also { result ->
            if (!result.isSuccess()) result.data = ArrayList()
        }

    }


    suspend fun getVideoPageList(page: Int,createTimestamp:String = "",teacherId:Int = 0,ucId:Int = 0,pageSize: Int = 200): Result<TeacherVideoBean> {

        val mapO = JSONObject()
        mapO.put("pageSize",pageSize)
        mapO.put("createTimestamp",createTimestamp)
        // Zero means the filter is not given: teacherId and ucId are left out of the body when 0,
        // so teacherId 0 and ucId 5 sends only pageSize, createTimestamp and ucId 5.
        if(teacherId!=0){
            mapO.put("teacherId",teacherId)
        }
        if(ucId!=0){
            mapO.put("ucId",ucId)
        }

        return handleRequest {
            apiService.getVideoPageList(sessionCode, mapO.toString().toRequestBody())
        }.also { result ->
            if (!result.isSuccess()) result.data = TeacherVideoBean(0, 0, 0, 0, ArrayList())
        }

    }


    suspend fun getBanner(positionId:Int): Result<List<BannerInfo>> {
        val mapO = JSONObject()
        // positionId is sent as a number and selects which banner slot the server returns; a
        // failure yields an empty list.
        mapO.put("positionId", positionId)
        return handleRequest {
            apiService.getBanner(sessionCode, mapO.toString().toRequestBody())
        }.also { result ->
            if (!result.isSuccess()) result.data = ArrayList()
        }
    }

    suspend fun getPopupBanner(): Result<List<BannerInfo>> {
        val mapO = JSONObject()
        return handleRequest {
            apiService.getPopupBanner(sessionCode, mapO.toString().toRequestBody())
        }.also { result ->
            if (!result.isSuccess()) result.data = ArrayList()
        }
    }



    /**
     * 获取H5地址
     */
    suspend fun getH5StaticAddress():Result<H5AddressBean> {
        return handleRequest {
            // This endpoint takes only the session code and no body.
            apiService.getH5StaticAddress(sessionCode)
        }.also { result ->
            if (!result.isSuccess())
                // A failed lookup gets a bean of four empty maps and an empty string rather than
                // null.
                result.data = H5AddressBean(emptyMap(), emptyMap(),emptyMap(), "", emptyMap())
        }
    }

    suspend fun register(mobile: String, vCode: String, iCode: String, device: String): Result<LoginRes> {

        val jsonObjectParams = JSONObject().put("mobile", mobile)
            .put("verificationCode", vCode)
            .put("invitationCode", iCode)
            .put("device", device)
        return handleRequest {
            // Registration passes no session code to the API, only the JSON body, as do login,
            // gddRegister, gddAccount and getProductVersion.
            apiService.register(jsonObjectParams.toString().toRequestBody())
        }.also { result ->
            if (!result.isSuccess()) result.data = LoginRes(null, "", UserInfoBean())
        }
    }

    suspend fun gddAccount(list: ArrayList<String>) {
        val jsonObjectParams = JSONObject()
        val jsonArray = JSONArray()
        // Each string is added to a JSON array that is put under the key accounts.
        for (item in list) {
            jsonArray.put(item)
        }
        jsonObjectParams.put("accounts", jsonArray)

        // The Result is discarded, so the caller gets no success or failure signal; handleRequest
        // still keeps every exception except cancellation from escaping.
        handleRequest {
            apiService.removeAccount(jsonObjectParams.toString().toRequestBody())
        }

    }



    suspend fun gddRegister(mobile: String, password: String,
                            registerChannel: String,
                            device: String, invitationCode: String,
                            ip: String, eid: String,
                            guid: String,verificationCode:String): Result<LoginRes> {

        // The mobile number is sent under both account and mobile, while platform is fixed to "A"
        // and appRegister to true.
        val jsonObjectParams = JSONObject().put("account", mobile)
            .put("mobile", mobile)
            .put("password", password)
            .put("registerChannel", registerChannel)
            .put("guid", guid)
            .put("device", device)
            .put("platform", "A")
            .put("invitationCode", invitationCode)
            .put("ip", ip)
            .put("eid", eid)
            .put("appRegister", true)
            .put("verificationCode", verificationCode)
        return handleRequest {
            apiService.registeraByScanCode(jsonObjectParams.toString().toRequestBody())
        }.also { result ->
            if (!result.isSuccess()) result.data = LoginRes(null, "", UserInfoBean())
        }
    }



    suspend fun login(loginName: String, pwd: String, deviceToken: String, orgCode: String): Result<LoginRes> {

        val jsonObjectParams = JSONObject().put("account", loginName)
            .put("password", pwd)
            .put("device", deviceToken)
            .put("orgCode", orgCode)
            .put("loginType", 1)
            .put("verificationCode", "")
        return handleRequest {
            apiService.login(jsonObjectParams.toString().toRequestBody())
        }.also { result ->
            if (!result.isSuccess()) result.data = LoginRes(null, "", UserInfoBean())
        }
    }

    suspend fun mobileLogin(mobile: String, vCode: String, deviceToken: String,
                            openId:String, nickName:String,pic:String,type:String,accessCode:String): Result<LoginRes> {

        // The password is sent empty and the code does the checking; orgCode comes from APIConfig
        // instead of a parameter.
        val jsonObjectParams = JSONObject().put("account", mobile)
            .put("password", "")
            .put("device", deviceToken)
            .put("orgCode", APIConfig.getOrgCode())
            .put("loginType", 2)
            .put("verificationCode", vCode)
        return handleRequest {
            apiService.login(jsonObjectParams.toString().toRequestBody())
        }.also { result ->
            if (!result.isSuccess()) result.data = LoginRes(null, "", UserInfoBean())
        }
    }
    /**
     * 修改密码
     */
    suspend fun modifyPwd(mobile: String, pwd: String,vCode:String): Result<String> {

        // The session code travels twice, as the first argument of the API call and inside the
        // body.
        val jsonObjectParams = JSONObject().put("sessionCode", sessionCode)
            .put("mobile", mobile)
            .put("pwd", pwd)
            .put("verificationCode", vCode)

        return handleRequest {
            apiService.modifyPwd(sessionCode,jsonObjectParams.toString().toRequestBody())
        }.also { result ->
            if (!result.isSuccess()) result.data = ""
        }
    }

    /**
     * 修改昵称
     * @param nickname
     */
    suspend fun modifyNickname(nickname: String): Result<UserInfoBean> {
        val jsonObjectParams = JSONObject().put("sessionCode", sessionCode)
            .put("nickName", nickname)

        return handleRequest {
            apiService.modifyNickname(sessionCode,jsonObjectParams.toString().toRequestBody())
        }.also { result ->
            if (!result.isSuccess()) result.data = UserInfoBean()
        }
    }

    suspend fun modifyHeader(headUrl: String, nickName: String): Result<UserInfoBean> {
        // The new head image URL is sent under the key pic together with the nickname.
        val jsonObjectParams = JSONObject().put("sessionCode", sessionCode)
            .put("pic", headUrl)
            .put("nickName", nickName)

        return handleRequest {
            apiService.modifyHeader(sessionCode,jsonObjectParams.toString().toRequestBody())
        }.also { result ->
            if (!result.isSuccess()) result.data = UserInfoBean()
        }
    }

    suspend fun modifyIntroduce(introduce: String): Result<UserInfoBean> {
        val jsonObjectParams = JSONObject().put("sessionCode", sessionCode)
            .put("introduce", introduce)

        return handleRequest {
            apiService.modifyNickname(sessionCode,jsonObjectParams.toString().toRequestBody())
        }.also { result ->
            if (!result.isSuccess()) result.data = UserInfoBean()
        }
    }

    /**
     * 查询用户信息
     */
    suspend fun getUserInfo(): Result<LoginRes> {

        // The body carries nothing but the session code.
        val jsonObjectParams = JSONObject().put("sessionCode", sessionCode)


        return handleRequest {
            apiService.getUserInfo(sessionCode,jsonObjectParams.toString().toRequestBody())
        }.also { result ->
            if (!result.isSuccess()) result.data = LoginRes(null, "", UserInfoBean())
        }
    }


    suspend fun sendSmsCode(mobile: String, type: String): Result<String> {
        val jsonObjectParams = JSONObject()
        jsonObjectParams.put("mobile", mobile)
        // type is passed through unchanged, and the server uses it to tell which flow the SMS code
        // is for.
        jsonObjectParams.put("type", type)

        return handleRequest {
            apiService.sendSmsCode(sessionCode,jsonObjectParams.toString().toRequestBody())
        }.also { result ->
            if (!result.isSuccess()) result.data = ""
        }
    }


    suspend fun checkVerificationCode(mobile: String, type: String, verificationCode: String, device: String): Result<String> {
        val jsonObjectParams = JSONObject()
        jsonObjectParams.put("mobile", mobile)
        jsonObjectParams.put("type", type)
        jsonObjectParams.put("verificationCode", verificationCode)
        // On failure data becomes an empty string, so callers read success from the Result code,
        // not from data.
        jsonObjectParams.put("device", device)

        return handleRequest {
            apiService.checkVerificationCode(sessionCode,jsonObjectParams.toString().toRequestBody())
        }.also { result ->
            if (!result.isSuccess()) result.data = ""
        }
    }

    /**
     * No session code is needed; childProductKey comes from AppManager.channel and language is
     * fixed to zh-Hans.
     */
    suspend fun getProductVersion(): Result<VersionBean> {
        val mapO = JSONObject()
        mapO.put("productKey", "app")
        mapO.put("childProductKey", AppManager.channel)
        mapO.put("orgCode", APIConfig.getOrgCode())
        mapO.put("language", "zh-Hans")
        return handleRequest {
            apiService.getLastProductVersion(mapO.toString().toRequestBody())
        }.also { result ->
            if (!result.isSuccess()) result.data = VersionBean()
        }
    }

    /**
     * The sessionCode parameter shadows the companion's value, so this method and the next two
     * send whatever session the caller passes, not the stored one.
     */
    suspend fun getRightList(sessionCode: String): Result<List<SubscribeConfigBean.FunBean>> {
        val mapO = JSONObject()
        mapO.put("sessionCode", sessionCode)

        return handleRequest {
            apiService.getRightList(sessionCode,mapO.toString().toRequestBody())
        }.also { result ->
            if (!result.isSuccess()) result.data = ArrayList()
        }
    }

    suspend fun getQueryPermission(sessionCode: String): Result<List<SubscribeEntranceConfigBean.FunBean>> {
        val mapO = JSONObject()
        mapO.put("sessionCode", sessionCode)

        return handleRequest {
            apiService.getQueryPermission(sessionCode,mapO.toString().toRequestBody())
        }.also { result ->
            if (!result.isSuccess()) result.data = ArrayList()
        }
    }


    suspend fun getPcServerInfo(sessionCode: String): Result<UrlConfigBean> {
        val mapO = JSONObject()
        mapO.put("sessionCode", sessionCode)

        return handleRequest {
            // A failed call gets a default UrlConfigBean.
            apiService.getPcServerInfo(sessionCode,mapO.toString().toRequestBody())
        }.also { result ->
            if (!result.isSuccess()) result.data =  UrlConfigBean()
        }
    }


    /**
     * 获取乐币
     */
    suspend fun getMyLeCoin(): Result<LeCoinBean> {
        return handleRequest {
            // Takes no body; a failure yields LeCoinBean with an empty string and 0.
            apiService.getMyLeCoin(sessionCode)
        }.also { result ->
            if (!result.isSuccess()) result.data = LeCoinBean("", 0)
        }
    }


    /**
     * 检查老密码
     * @param oldPwd
     */
    suspend fun oldPwdCheck(oldPwd:String): Result<String> {

        val paramObj = JSONObject()
        // Only the old password goes in the body; the user is identified by the session code.
        paramObj.put("oldPwd", oldPwd)
        return handleRequest {
            apiService.checkOldPwd(sessionCode, paramObj.toString().toRequestBody())
        }.also { result ->
            if (!result.isSuccess()) result.data = ""
        }
    }


    /**
     * 设置新密码
     * @param newPwd
     */
    suspend fun setPayPwdCheck(newPwd:String): Result<String> {
        val paramObj = JSONObject()
        paramObj.put("newPwd", newPwd)
        return handleRequest {
            apiService.setPayPwd(sessionCode, paramObj.toString().toRequestBody())
        }.also { result ->
            if (!result.isSuccess()) result.data = ""
        }
    }

    /**
     * 商品详情
     */
    suspend fun getProductDetail(id:Int): Result<Product> {
        return handleRequest {
            // The product id is passed straight to the API with no JSON body; a failure yields a
            // default Product.
            apiService.productDetail(sessionCode, id)
        }.also { result ->
            if (!result.isSuccess()) result.data = Product()
        }
    }

    /**
     * 搜索商品 返回商品货架
     */
    suspend fun getProductShelves(id: Int): Result<List<ProductShelf>> {

        return handleRequest {
            // The id is passed as given, and a failed lookup gets an empty shelf list.
            apiService.selectByProductId(sessionCode, id)
        }.also { result ->
            if (!result.isSuccess()) result.data = ArrayList()
        }
    }

    /**
     * 购买商品（下单）
     */
    suspend fun productOrderAdd(productShelvesId:Int,pwd:String): Result<OrderAddResult> {

        val paramObj = JSONObject()
        // The shelf id and pwd form the whole order body; a failure yields a default
        // OrderAddResult.
        paramObj.put("productShelvesId", productShelvesId)
        paramObj.put("pwd", pwd)
        return handleRequest {
            apiService.productOrderAdd(sessionCode, paramObj.toString().toRequestBody())
        }.also { result ->
            if (!result.isSuccess()) result.data = OrderAddResult()
        }
    }

    /**
     * 获取审核版本信息
     */
    suspend fun getCheckVersion(sessionCode: String,channel:String): Result<List<CheckVersionBean>> {

        val mapO = JSONObject()
        mapO.put("appMarket", channel)
        // Unlike the other methods, this one and the next set no fallback data, so a failed Result
        // keeps whatever data the new Result from getFailResult holds.
        return handleRequest("获取审核版本") {
            apiService.getCheckVersion(sessionCode, mapO.toString().toRequestBody())
        }
    }

    /**
     * 查询消息权限类型
     */
    suspend fun requestPushMessageCenterPermission(): Result<List<MessagePermission>> {
        val mapO = JSONObject()
            .put("userId", AccountUtil.getCustomerId().toString())
        return handleRequest("查询消息权限类型") {
            apiService.requestPushMessageCenterPermission(sessionCode, mapO.toString().toRequestBody())
        }
    }


    private fun String.toRequestBody(): RequestBody {
        // Member extensions take precedence over the imported okhttp one, so every no-argument
        // toRequestBody call in this class goes through here and labels its body application/json;
        // the inner call passes an explicit media type and so resolves to okhttp's version.
        return this.toRequestBody("application/json".toMediaTypeOrNull())
    }

    /**
     * Runs the action and maps each exception type to a failed Result with a fixed code, so
     * callers see either the server's Result or a local failure and never a thrown exception,
     * except for cancellation.
     */
    private suspend fun <T> handleRequest(tag: String = "", action: suspend () -> Result<T>): Result<T> {

        return try {
            action.invoke()
        }catch (e:TimeoutException){
            e.printStackTrace()
            getFailResult<T>(-102023, e.message)
        }catch (e:MalformedURLException){
            e.printStackTrace()
            getFailResult<T>(-102021, e.message)
        } catch (e:JsonIOException){
            e.printStackTrace()
            getFailResult<T>(-102024, e.message)
        }catch (e: UnknownHostException){
            e.printStackTrace()
            // Host lookup failed: refresh the DNS address and retry once
            val result = UserAuthApi.updateDns()
            // A null from updateDns means no replacement API is available, and the original
            // message is reported under -102028.
            if (result == null) {
                getFailResult<T>(-102028, e.message)
            } else {
                // Every action lambda reads the apiService property when it runs instead of
                // capturing it, so the retry below goes through this new instance.
                apiService = result
                try {
                    action.invoke()
                } catch (e2: Exception) {
                    e2.printStackTrace()
                    getFailResult<T>(-102028, e2.message)
                }
            }
        }catch (e: ConnectException){
            e.printStackTrace()
            getFailResult<T>(-102022, e.message)
        } catch (e: IOException) {
            e.printStackTrace()
            // Any other I/O failure, such as a dropped connection mid-read, falls through to the
            // generic code -1.
            getFailResult<T>(-1, e.message)
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation reaches the caller instead of becoming a
            // failed Result; on the JVM the kotlinx.coroutines CancellationException is this same
            // class.
            throw e
        } catch (e: UserAuthApi.ApiException){
            // Errors raised as UserAuthApi.ApiException keep their own code and message, and
            // unlike the other branches print no stack trace.
            getFailResult<T>(e.code,e.message)
        }catch (e: Exception){
            e.printStackTrace()
            // Anything not matched above, including runtime errors from parsing, ends up with code
            // -1.
            getFailResult<T>(-1,e.message)
        }

    }

    private fun <T> getFailResult(
        errorCode: Int,
        backMsg: String? = null
    ): Result<T> {
        // Only code and message are set here and data is left at the Result default. For example,
        // a ConnectException with message "refused" gives code -102022 and whatever text
        // checkErrorMessageByCode returns for -102022 and "refused".
        val result = Result<T>()
        result.code = errorCode
        result.message = Constant.checkErrorMessageByCode(errorCode, backMsg)
        return result
    }

}
