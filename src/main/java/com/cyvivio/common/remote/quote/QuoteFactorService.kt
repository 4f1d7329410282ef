/*
 * Builds JSON request bodies for quote factor queries, sends them through a shared API object and
 * returns the response, or null for most failures. Each public suspend function turns its
 * arguments into a JSONObject, serializes it to an application/json body and passes a lambda that
 * calls the API to handleRequest. handleRequest logs the tag and runs the lambda. On
 * UnknownHostException it replaces apiService with QuoteFactorApi.updateDns() and runs the lambda
 * once more. Because apiService is shared state, a replacement made in one call is used by every
 * later call on this instance.
 */
package com.cyvivio.common.remote.quote

import com.cyvivio.common.remote.entity.SimpleSymbol
import com.google.gson.JsonIOException
import java.io.IOException
import java.net.MalformedURLException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.SortParams
import net.valvarex.toolkit.log.LogUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.HttpException

class QuoteFactorService {

    /**
     * Taken once at construction. While it is null, each request lambda yields null through the
     * safe call and no request is made.
     */
    private var apiService: QuoteFactorApi? = QuoteFactorApi.getInstance()

    /**
     * 商品历史涨停形态查询
     */
    suspend fun requestLimitPattern(
        simpleSymbol: SimpleSymbol,
        beginDate: String,
        endDate: String
    ) = run {
        // The request body is built before the request runs, so its errors reach the caller
        val symbolJson = JSONObject()
        val bodyJson = JSONObject()
        val fields = JSONArray()
        symbolJson.put("eid", simpleSymbol.eid)
            .put("c", simpleSymbol.c)
        // The symbol is queried for these four pattern fields by name.
        fields.put("涨停").put("跌停").put("炸板").put("撬板")
        bodyJson.put("symbol", symbolJson)
            .put("fields", fields)
            .put("begin_date", beginDate.toLong())
            .put("end_date", endDate.toLong())
        handleRequest("商品历史涨停形态查询") {
            apiService?.requestLimitPattern(bodyJson.toString().toRequestBody())
        }
    }

    /**
     * Sends the given stocks with optional sorting. When sortParams is null, begin defaults to 0
     * and count to the number of stocks.
     */
    suspend fun requestSymbolRanking(
        fields: List<String>?,
        stocks: List<SimpleStock>,
        sortField: String?,
        sortParams: SortParams?,
        filterST:Boolean=true,
        filterNew:Boolean=true
    ) = run {
        val bodyJson = JSONObject()
        val codeArray = JSONArray()
        val sortArray = JSONArray()
        val fieldArray = JSONArray()
        for (symbol in stocks) {
            val codeJson = JSONObject()
            // A negative exchangeId falls back to marketId divided by 1000 with integer division.
            // For example, exchangeId -1 with marketId 1001 sends eid 1.
            codeJson.put(
                "eid",
                if (symbol.exchangeId < 0) symbol.marketId / 1000 else symbol.exchangeId
            )
            codeJson.put("c", symbol.code)
            codeArray.put(codeJson)
        }
        fields?.forEach {
            fieldArray.put(it)
        }
        var fieldJson: JSONObject? = null
        // A sort entry is added only when both sortField and sortParams are non-null. Otherwise
        // sort_field is sent as an empty array, and a sortField given without sortParams is
        // dropped.
        if (sortField != null) {
            fieldJson = JSONObject()
            fieldJson.put("field", sortField)
        }
        if (sortParams != null && fieldJson != null) {
            fieldJson.put("desc", sortParams.desc)
            sortArray.put(fieldJson)
        }
        bodyJson.put("symbols", codeArray)
            .put("sort_field", sortArray)
            .put("begin", sortParams?.begin ?: 0)
            .put("count", sortParams?.count ?: stocks.size)
            .put("fields", fieldArray)
            .put("filter_st",filterST)
            .put("filter_new",filterNew)
        handleRequest("通过指定商品列表请求行情数据，可带排序") {
            apiService?.requestStockRealTime(bodyJson.toString().toRequestBody())
        }
    }


    /**
     * 通过板块ID查询成分股，带有排序
     */
    suspend fun requestSymbolRankingByBlock(
        fields: List<String>,
        blocks: Array<String>,
        sortField: String?,
        sortParams: SortParams,
        filterST: Boolean,
        filterNew: Boolean
    ) = run {
        val bodyJson = JSONObject()
        val fieldJson: JSONObject?
        val blockArray = JSONArray()
        val sortArray = JSONArray()
        val filedArray = JSONArray()

        for (block in blocks) {
            blockArray.put(block)
        }

        for (f in fields) {
            filedArray.put(f)
        }

        // The single sort entry is always added. With org.json, putting a null sortField removes
        // the key, so the entry then carries only "desc".
        fieldJson = JSONObject()
        fieldJson.put("field", sortField)
            .put("desc", sortParams.desc)
        sortArray.put(fieldJson)

        bodyJson.put("blocks", blockArray)
            .put("sort_field", sortArray)
            .put("begin", sortParams.begin)
            .put("count", sortParams.count)
            .put("fields", filedArray)
            .put("filter_st", filterST)
            .put("filter_new", filterNew)
        handleRequest("通过板块ID查询成分股，带有排序") {
            apiService?.requestStockRealTime(bodyJson.toString().toRequestBody())
        }
    }

    /**
     * 通过板块ID查询成分股，带有排序
     */
    suspend fun requestConstituentStockRanking(
        fields: List<String>,
        indexList: List<SimpleStock>,
        sortField: String?,
        sortParams: SortParams,
        filterST: Boolean,
        filterNew: Boolean
    ) = run {
        val bodyJson = JSONObject()
        val fieldJson: JSONObject?
        val blockArray = JSONArray()
        val sortArray = JSONArray()
        val filedArray = JSONArray()

        // Unlike requestSymbolRanking, eid here is exchangeId as given with no marketId fallback.
        // A null code is sent as an empty string.
        for (block in indexList) {
            blockArray.put(JSONObject().apply {
                put("eid", block.exchangeId)
                put("c", block.code ?: "")
            })
        }

        for (f in fields) {
            filedArray.put(f)
        }

        fieldJson = JSONObject()
        // As in the block query, a null sortField leaves only "desc" in the sort entry.
        fieldJson.put("field", sortField)
            .put("desc", sortParams.desc)
        sortArray.put(fieldJson)

        bodyJson.put("indexs", blockArray)
            .put("sort_field", sortArray)
            .put("begin", sortParams.begin)
            .put("count", sortParams.count)
            .put("fields", filedArray)
            .put("filter_st", filterST)
            .put("filter_new", filterNew)
        handleRequest("通过板块ID查询成分股，带有排序") {
            apiService?.requestStockRealTime(bodyJson.toString().toRequestBody())
        }
    }


    /**
     * 请求因子库连板高度
     *
     */
    suspend fun requestLimitRiseCount(
        markets: IntArray,
        fields: List<String>,
        dateInterval: Pair<Long, Long>,
        sortField: String?,
        desc: Boolean
    ) = run {
        val bodyJson = JSONObject()
        val marketArray = JSONArray()
        val fieldArray = JSONArray()
        val sortArray = JSONArray()
        val sortJson = JSONObject()
        for (market in markets) {
            marketArray.put(market)
        }
        for (subField in fields) {
            fieldArray.put(subField)
        }
        // A null sortField removes the "field" key, so the sort entry holds only "desc".
        sortJson.put("field", sortField)
        sortJson.put("desc", desc)
        sortArray.put(sortJson)
        bodyJson.put("markets", marketArray)
        bodyJson.put("fields", fieldArray)
        bodyJson.put("sort_field", sortArray)
        // The pair's first value is sent as the start date and the second as the end date.
        bodyJson.put("start_date", dateInterval.first)
        bodyJson.put("end_date", dateInterval.second)
        val result = handleRequest("请求因子库连板高度") {
            apiService?.requestLimitRiseCount(bodyJson.toString().toRequestBody())
        }
        result
    }


    /**
     * Inside this class the no-argument call resolves here and attaches the JSON media type. The
     * inner call with an argument resolves to OkHttp's extension.
     */
    private fun String.toRequestBody() =
        this.toRequestBody("application/json".toMediaTypeOrNull())

    /**
     * Returns the action's value, or null when it fails with any handled exception. The tag is
     * used only in the debug log line.
     */
    private suspend fun <T> handleRequest(
        tag: String = "",
        action: suspend () -> T
    ): T? {
        return try {
            LogUtils.DEBUG.d("QuoteFactorService", "请求接口 $tag")
            action()
        } catch (timeout: TimeoutException) {
            timeout.printStackTrace()
            null
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            null
        } catch (jsonE: JsonIOException) {
            jsonE.printStackTrace()
            null
        } catch (e: UnknownHostException) {
            // UnknownHostException is a subclass of IOException, so it has to be caught before
            // IOException for this retry branch to be reached.
            e.printStackTrace()
            // Retry once with a refreshed DNS configuration
            apiService =
                QuoteFactorApi.updateDns()
            // The retry runs the same lambda, which now reads the refreshed apiService. Any
            // Exception from the retry is printed and turned into null.
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } catch (e: IOException) {
            // Covers other I/O failures that are not unknown-host errors and returns null.
            e.printStackTrace()
            null
        } catch (e: CancellationException) {
            // Rethrown rather than turned into null, so coroutine cancellation still propagates to
            // the caller.
            e.printStackTrace()
            throw e
        } catch (e: HttpException) {
            // Retrofit raises this for non-success HTTP responses. It returns null, so callers
            // cannot tell an HTTP error apart from other failures.
            e.printStackTrace()
            null
        } catch (e: Exception) {
            // Any remaining exception type also ends as null after its stack trace is printed.
            e.printStackTrace()
            null
        }
    }
}
