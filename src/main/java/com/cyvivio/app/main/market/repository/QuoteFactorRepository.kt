/*
 * Fetches quote factor data through QuoteFactorService and turns the raw results into typed bean
 * lists. The ranking, category, limit-rise reason and limit-rise count requests all pass their
 * service result through handleFactorResponse. That method takes the "body" entry from a Gson
 * LinkedTreeMap, builds a JSONObject from it and has an AbstractFactorResponse subclass parse it
 * into beans of the requested class. Limit pattern requests instead parse the result's string form
 * with LimitPatternResp.
 */
package com.cyvivio.app.main.market.repository

import com.cyvivio.app.main.api.entity.FactorQuotation
import com.cyvivio.app.main.api.entity.LimitPatternBean
import com.cyvivio.app.main.api.entity.LimitRiseCountFactor
import com.cyvivio.app.main.api.entity.LimitRiseReasonFactor
import com.cyvivio.app.main.api.entity.SymbolCategoryFactor
import com.cyvivio.app.main.api.model.AbstractFactorResponse
import com.cyvivio.app.main.api.model.LimitPatternResp
import com.cyvivio.common.remote.entity.SimpleSymbol
import com.cyvivio.common.remote.quote.QuoteFactorService
import com.google.gson.internal.LinkedTreeMap
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.SortParams
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class QuoteFactorRepository {

    /**
     * Lazy, so the service is created only on the first request.
     */
    private val quoteFactorService by lazy { QuoteFactorService() }

    /**
     * @param beginDate, endDate 日期开始值和结束值
     */
    suspend fun requestLimitPattern(
        simpleSymbol: SimpleSymbol,
        beginDate: String,
        endDate: String
    ) : List<LimitPatternBean> {
        val result = quoteFactorService.requestLimitPattern(simpleSymbol, beginDate, endDate)
        if (result == null) return emptyList()
        val response = LimitPatternResp()
        // If the result's string form is not valid JSON, parseBody receives null, and
        // LimitPatternResp decides what dataList then holds.
        val remoteJson: JSONObject? = try {
            JSONObject(result.toString())
        } catch (e: JSONException) {
            null
        }

        response.parseBody(remoteJson)
        return response.dataList
    }

    // 板块统计[list<FactorQuotation情形>]
    suspend fun requestSymbolRankingByBlock(
        fields: List<String>, blocks: Array<String>,
        sortField: String?, sortParams: SortParams,
        filterST: Boolean, filterNew: Boolean
    ): List<FactorQuotation> {
        val result = quoteFactorService.requestSymbolRankingByBlock(
            fields, blocks, sortField,
            sortParams, filterST, filterNew
        )
        return handleFactorResponse(result, FactorQuotation::class.java)
    }

    /**
     * 成分股列表
     * indexList 指数代码list
     */
    suspend fun requestConstituentStockRanking(
        fields: List<String>, indexList: List<SimpleStock>,
        sortField: String?, sortParams: SortParams,
        filterST: Boolean, filterNew: Boolean
    ): List<FactorQuotation>{
        val result = quoteFactorService.requestConstituentStockRanking(
            fields,
            indexList,
            sortField,
            sortParams,
            filterST,
            filterNew
        )
        return handleFactorResponse(result, FactorQuotation::class.java);
    }

    /**
     * Unlike the other ranking methods, sortParams may be null here, and both filters default to
     * true.
     */
    suspend fun requestSymbolRanking(
        fields: List<String>, stocks: List<SimpleStock>,
        sortField: String?, sortParams: SortParams?,
        filterST: Boolean = true, filterNew: Boolean = true
    ): List<FactorQuotation> {
        val result = quoteFactorService.requestSymbolRanking(
            fields, stocks,
            sortField, sortParams, filterST, filterNew
        )
        return handleFactorResponse(result, FactorQuotation::class.java)
    }


    /**
     * 涨停原因因子
     */
    suspend fun requestSymbolLimitRiseReason(marketId: Int, code: String): List<LimitRiseReasonFactor> {
        val fields = arrayListOf("exchange_id", "market", "code", "涨停原因2")
        // The first SimpleStock argument comes from integer division of the market id, so a
        // marketId of 1001 gives 1.
        val stock1 = SimpleStock(marketId / 1000, marketId, code)
        // Only one stock is queried, so no sort field or sort params are passed.
        val result = quoteFactorService.requestSymbolRanking(fields, arrayListOf(stock1), null, null)
        return handleFactorResponse(result, LimitRiseReasonFactor::class.java)
    }

    suspend fun requestLimitRiseCount(markets: IntArray, fields: List<String>, dateInterval: Pair<Long, Long>): List<LimitRiseCountFactor> {
        val result = quoteFactorService.requestLimitRiseCount(markets, fields, dateInterval, "交易日", true)
        if (result == null) return emptyList()
        return handleFactorResponse(result, LimitRiseCountFactor::class.java)
    }

    suspend fun requestSymbolCategory(marketId: Int, code: String): List<SymbolCategoryFactor> {
        val fields = arrayListOf("exchange_id", "market", "code", "可融资融券", "陆股通")
        val stock = SimpleStock(marketId / 1000, marketId, code)
        val result =
            quoteFactorService.requestSymbolRanking(fields, arrayListOf(stock), null, null, filterNew = false)
        return handleFactorResponse(result, SymbolCategoryFactor::class.java)
    }

    /**
     * The anonymous subclass supplies the bean conversion, so each caller only has to name the
     * bean class. The cast of dataList is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> handleFactorResponse(result: Any?, beanClz: Class<T>): List<T> {
        val response = object : AbstractFactorResponse<T>() {
            // The raw row maps are wrapped in a JSONArray, and JsonUtil then maps each element to
            // an instance of beanClz.
            override fun onCreateBeanList(resultList: List<Map<String, Any>>): List<T> = JsonUtil.jsonToBeanList(JSONArray(resultList), beanClz)
        }
        // Any result that is not a LinkedTreeMap, including null, skips parsing and yields an
        // empty list.
        if (result is LinkedTreeMap<*, *>) {
            // A nested map body is converted directly. Any other body is parsed from its string
            // form, and a missing body gives null.
            val localJson: JSONObject? = when (val body = result["body"]) {
                is LinkedTreeMap<*, *> -> {
                    JSONObject(body)
                }
                else -> {
                    body?.toString()?.let { checkJson(it) }
                }
            }
            response.parseBody(localJson)
            return response.dataList as List<T>
        }
        return emptyList()
    }

    /**
     * Never throws. On a parse failure it logs the exception and returns an empty JSONObject, so
     * parseBody gets an object with no fields instead of null.
     */
    private fun checkJson(bodyJsonStr: String) :JSONObject {
        return try {
            JSONObject(bodyJsonStr)
        } catch (e: Exception) {
            LogUtils.DEBUG.e(
                "QuoteFactorRepository",
                "解析body json 异常，原因是：$e"
            , e)
            JSONObject()
        }
    }
}
