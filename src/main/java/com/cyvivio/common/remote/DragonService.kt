/*
 * Posts a query for info records through GddApi and turns any thrown failure into a Result with an
 * error code instead of an exception. getDragonInfo builds the JSON body and passes a request
 * lambda to handleRequest. handleRequest maps each exception type to its own code and a message
 * from Constant.checkErrorMessageByCode. On an unknown-host failure it replaces the shared
 * apiService with one from GddApi.updateDns and runs the same lambda once more.
 */
package com.cyvivio.common.remote

import com.cyvivio.app.main.market.entity.DragonResult
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.common.Constant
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

class DragonService(private var apiService: GddApi) {

    suspend fun getDragonInfo(
        menus: List<String>,
        navType: Int
    ): Result<DragonResult> {
        // For menus ["a"] and navType 3 the body is
        // {"collections":["a"],"rawQuery":{"_sort":"published_at:DESC","_start":0,"_limit":1,"_where":{"_or":[{"navType":3},{"navType":0}]}}};
        // an empty menus list sends an empty collections array.
        val params = JSONObject()
        val collections = JSONArray()
        menus.onEach {
            collections.put(it)
        }
        params.put("collections",collections)

        val where = JSONObject()
        val or = JSONArray()
        val navTypes = JSONObject()
        val public = JSONObject()
        navTypes.put("navType",navType)
        public.put("navType",0)
        // Records match on either the given navType or 0; when navType is 0, both entries are the
        // same.
        or.put(navTypes)
        or.put(public)
        where.put("_or",or)

        val rawQuery = JSONObject()
        rawQuery.put("_sort","published_at:DESC")
        rawQuery.put("_start",0)
        rawQuery.put("_limit",1)
        rawQuery.put("_where",where)



        params.put("rawQuery",rawQuery)
        return handleRequest("龙头实训、策略精研"){
            // The lambda reads apiService when it runs, so the retry after a DNS swap uses the new
            // instance; toRequestBody here resolves to the private extension below, which sets the
            // JSON content type.
            apiService.getDragonInfo(params.toString().toRequestBody())
        }
    }

    private fun String.toRequestBody(): RequestBody =
        this.toRequestBody("application/json".toMediaTypeOrNull())

    private suspend fun <T> handleRequest(
        tag: String = "",
        action: suspend () -> Result<T>
    ): Result<T> {
        // MalformedURLException, UnknownHostException and ConnectException are IOException
        // subclasses, so they must stay above the IOException branch or they would all get code
        // -1.
        return try {
            action()
        } catch (e: TimeoutException) {
            e.printStackTrace()
            Result<T>().apply {
                code = -102023
                message = code.let { Constant.checkErrorMessageByCode(it, e.message) }
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            Result<T>().apply {
                code = -102021
                message = code.let { Constant.checkErrorMessageByCode(it, e.message) }
            }
        } catch (e: JsonIOException) {
            e.printStackTrace()
            Result<T>().apply {
                code = -102024
                message = code.let { Constant.checkErrorMessageByCode(it, e.message) }
            }
        } catch (e: UnknownHostException) {
            e.printStackTrace()
            // DNS 处理
            apiService = GddApi.updateDns()
            // Only one retry is made, and any exception it throws becomes code -1.
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
                Result<T>().apply {
                    code = -1
                    message = code.let { Constant.checkErrorMessageByCode(it, e.message) }
                }
            }
        } catch (e: ConnectException) {
            e.printStackTrace()
            Result<T>().apply {
                code = -102022
                message = code.let { Constant.checkErrorMessageByCode(it, e.message) }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            Result<T>().apply {
                code = -1
                message = code.let { Constant.checkErrorMessageByCode(it, e.message) }
            }
        } catch (e: CancellationException) {
            e.printStackTrace()
            // Rethrown so coroutine cancellation reaches the caller instead of becoming an error
            // Result.
            throw e
        } catch (e: UserAuthApi.ApiException) {
            Result<T>().apply {
                code = e.code
                message = code.let { Constant.checkErrorMessageByCode(it, e.message) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Result<T>().apply {
                code = -1
                message = code.let { Constant.checkErrorMessageByCode(it, e.message) }
            }
        }
    }
}
