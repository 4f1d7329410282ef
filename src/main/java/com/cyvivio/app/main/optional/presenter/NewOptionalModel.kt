/*
 * Wraps the server's watchlist endpoints: querying, adding, renaming, deleting and ordering
 * groups, and adding, deleting, moving, ordering, pinning and looking up stocks inside them. Every
 * public method follows the same path: read the session code from the context, put it both into
 * the shared header map and into the form parameters with the current language, post to a URL
 * built by getUrl, then report the outcome through the caller's lambda. The success branch passes
 * the listener's own code and message. The error branch first runs handleForceOffline with the
 * error code and message, then calls the lambda with an empty, null or -1 result.
 */
package com.cyvivio.app.main.optional.presenter

import android.content.Context
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.optional.entity.AddGroupResult
import com.cyvivio.app.main.optional.entity.AddOptionalParam
import com.cyvivio.app.main.optional.entity.NewOptionalBean
import com.cyvivio.app.main.optional.entity.NewOptionalGroup
import com.cyvivio.app.main.user.model.AbstractModel
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.BUtils
import com.cyvivio.common.event.OptionalEvent
import com.cyvivio.common.remote.DnsManager
import com.velvono.http.HttpContentParams
import com.velvono.http.HttpUtils
import com.velvono.http.VolleyResponseListener
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.log.LogUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

/**
 * The language property is a var read at each call, so changing it affects only requests made
 * afterwards.
 */
class NewOptionalModel(var language: String) : AbstractModel() {

    companion object {
        /**
         * 查询分组
         */
        const val QUERY_GROUP = "/self/queryGroup"
        /**
         * 添加分组
         */
        const val ADD_GROUP = "/self/addGroup"
        /**
         * 删除分组
         */
        const val DELETE_GROUP = "/self/delGroup"
        /**
         * 修改分组
         */
        const val MODIFY_GROUP = "/self/modifyGroup"
        /**
         * 分组排序
         */
        const val SORT_GROUP = "/self/sortGroup"

        /**
         * 添加自选股票
         */
        const val ADD_STOCK = "/self/addStock"
        /**
         * 删除自选股票
         */
        const val DELETE_STOCK = "/self/delStock"
        /**
         * 移动自选股票
         */
        const val MOVE_STOCK = "/self/stockMoveGroup"
        /**
         * 股票置顶
         */
        const val TOP_STOCK = "/self/topStock"
        /**
         * 自选股排序
         */
        const val SORT_STOCK = "/self/sortStock"
        /**
         * 查询股票是否在分组之中
         */
        const val STOCK_IS_EXISTED = "/self/queryStockIsExist"
    }

    /**
     * One map shared by every request this instance sends; each method overwrites its sessionCode
     * entry just before posting, so the header always carries the session code read for the latest
     * call.
     */
    private val headMap = mutableMapOf<String, String>()

    /**
     * Picks the base address for every endpoint, so all requests follow the same host choice.
     */
    private fun getUrl(api: String): String {
        // When DnsManager.ipMap holds an entry for DnsType.JAVA, that entry is the prefix;
        // otherwise the configured server path is used. For example, a mapped base B gives B +
        // "/self/queryGroup", and with no mapping the result is APIConfig.getServerPath() +
        // "/self/queryGroup".
        val url = DnsManager.ipMap[DnsManager.DnsType.JAVA] ?: return APIConfig.getServerPath() + api
        return url + api
    }

    /**
     * 查询自选分组
     */
    fun queryGroup(context: Context, callback: (List<NewOptionalGroup>, Int, String) -> Unit) {
        // The session code goes both into the header map and into the body parameters; the other
        // request methods repeat this pattern.
        val sessionCode = AccountUtil.getSessionCode(context)
        headMap["sessionCode"] = sessionCode
        val params = HttpContentParams()
        params["sessionCode"] = sessionCode
        params["language"] = language
        HttpUtils.post(getUrl(QUERY_GROUP), params.get(), headMap, object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
                // The whole success handling runs inside ThreadUtils.requestSync, so the event,
                // the cache write and the callback all happen in that block, in this order.
                ThreadUtils.requestSync {
                    LogUtils.DEBUG.e("queryGroup", "写入自选线程：" + Thread.currentThread().name)
                    //通知更新数据
                    val data = response?.optJSONArray("data")
                    // Listeners receive the raw data array, which may be null, before the cache is
                    // written or the callback runs.
                    EventBus.getDefault().post(OptionalEvent(1, data = data))
                    // A missing data array is stored as an empty JSONArray, so the cache is
                    // overwritten even when the server returns no groups.
                    NewOptionalPresenter.cache.write(BUtils.getApp(), data ?: JSONArray())

                    val optionGroups =
                        JsonUtil.jsonToBeanList(data, NewOptionalGroup::class.java)
                    // An empty list, whether from a missing or an empty data array, never reaches
                    // the callback with the server's code; it is replaced by 2018 together with
                    // the server message.
                    if (optionGroups.isNotEmpty()) {
                        callback(optionGroups, code, message)
                    } else {
                        // 无分组数据时以 2018 回调
                        callback(emptyList(), 2018, message)
                    }
                }
            }

            // Here msg is nullable, unlike the other handlers; a null message becomes "Error" so
            // the callback always gets a non-null string.
            override fun onErrorCode(code: Int, msg: String?) {
                handleForceOffline(BUtils.getApp(), code, msg)
                callback(emptyList(), code, msg ?: "Error")
            }
        })
    }

    /**
     * 添加自选分组
     */
    fun addGroup(
        context: Context,
        groupName: String,
        callback: (AddGroupResult?, Int, String) -> Unit
    ) {
        val sessionCode = AccountUtil.getSessionCode(context)
        headMap["sessionCode"] = sessionCode
        val params = HttpContentParams()
        params["sessionCode"] = sessionCode
        params["language"] = language
        params["name"] = groupName
        HttpUtils.post(
            getUrl(ADD_GROUP),
            params.get(),
            headMap,
            object : VolleyResponseListener() {
                override fun onSuccessCode(response: JSONObject?) {
                    // Unlike the list endpoints, the whole response object is mapped to
                    // AddGroupResult rather than its data field. A null response turns into the
                    // string "null" through Kotlin's nullable toString before parsing.
                    val result =
                        JsonUtil.jsonToBean(response.toString(), AddGroupResult::class.java)
                    callback(result, code, message)
                }

                override fun onErrorCode(code: Int, msg: String) {
                    handleForceOffline(BUtils.getApp(), code, msg)
                    callback(null, code, msg)
                }
            })
    }

    /**
     * 删除自选分组
     */
    fun deleteGroup(context: Context, groupId: Int, callback: (Int, String) -> Unit) {
        val sessionCode = AccountUtil.getSessionCode(context)
        headMap["sessionCode"] = sessionCode
        val params = HttpContentParams()
        params["sessionCode"] = sessionCode
        params["language"] = language
        // Groups are identified by their numeric id; deleteGroup and modifyGroup both send it
        // under the key "id".
        params["id"] = groupId
        HttpUtils.post(getUrl(DELETE_GROUP), params.get(), headMap, object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
                callback(code, message)
            }

            override fun onErrorCode(code: Int, msg: String) {
                handleForceOffline(BUtils.getApp(), code, msg)
                callback(code, msg)
            }
        })
    }

    /**
     * 修改自选分组
     */
    fun modifyGroup(
        context: Context,
        groupId: Int,
        newGroupName: String,
        callback: (Int, String) -> Unit
    ) {
        val sessionCode = AccountUtil.getSessionCode(context)
        headMap["sessionCode"] = sessionCode
        val params = HttpContentParams()
        params["sessionCode"] = sessionCode
        params["language"] = language
        params["id"] = groupId
        params["name"] = newGroupName
        HttpUtils.post(
            getUrl(MODIFY_GROUP),
            params.get(),
            headMap,
            object : VolleyResponseListener() {
                override fun onSuccessCode(response: JSONObject?) {
                    callback(code, message)
                }

                override fun onErrorCode(code: Int, msg: String) {
                    handleForceOffline(BUtils.getApp(), code, msg)
                    callback(code, msg)
                }
            })
    }

    /**
     * 自选分组排序
     */
    fun sortGroup(context: Context, groupIds: String, callback: (Int, String) -> Unit) {
        val sessionCode = AccountUtil.getSessionCode(context)
        headMap["sessionCode"] = sessionCode
        val params = HttpContentParams()
        params["sessionCode"] = sessionCode
        params["language"] = language
        // groupIds is sent unchanged as one string under "ids"; the caller is responsible for
        // building it in the order wanted.
        params["ids"] = groupIds
        HttpUtils.post(
            getUrl(SORT_GROUP),
            params.get(),
            headMap,
            object : VolleyResponseListener() {
                override fun onSuccessCode(response: JSONObject?) {
                    callback(code, message)
                }

                override fun onErrorCode(code: Int, msg: String) {
                    handleForceOffline(BUtils.getApp(), code, msg)
                    callback(code, msg)
                }
            })
    }

    /**
     * 添加自选股票
     */
    fun addStock(
            context: Context,
            list: List<AddOptionalParam>,
            groupId: Int,
            callback: (List<NewOptionalBean>, Int, String) -> Unit
    ) {
        val sessionCode = AccountUtil.getSessionCode(context)
        headMap["sessionCode"] = sessionCode
        val params = HttpContentParams()
        params["sessionCode"] = sessionCode
        params["language"] = language
        params["groupId"] = groupId
        // This endpoint expects each stock entry keyed "marketCode" and "stockCode", whereas
        // delete, sort and move use the default "market" and "code" keys.
        params["stocks"] = createStockParams(list, "marketCode", "stockCode")
        HttpUtils.post(getUrl(ADD_STOCK), params.get(), headMap, object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
                try {
                    // A null response throws here through !!, and an empty parsed list throws
                    // below. Both land in the catch block, so the caller sees an empty list.
                    val stocks = JsonUtil.jsonToBeanList(response!!.optJSONArray("data"), NewOptionalBean::class.java)
                    // 返回数据为空,添加失败
                    if (stocks.isEmpty()) {
                        throw RuntimeException()
                    } else {
                        callback(stocks, code, message)
                    }
                } catch (e: Exception) {
                    // In this failure path the listener's success code and message are still
                    // passed, so callers must check the list itself, not just the code, to detect
                    // a failed add.
                    callback(emptyList(), code, message)
                }

            }

            // Errors from the server give an empty list as well, but with the error code and
            // message instead of the success ones.
            override fun onErrorCode(code: Int, msg: String) {
                handleForceOffline(BUtils.getApp(), code, msg)
                callback(emptyList(), code, msg)
            }
        })
    }

    /**
     * 删除自选股
     */
    fun deleteStocks(
            context: Context,
            groupId: Int,
            list: List<AddOptionalParam>,
            callback: (Int, String) -> Unit
    ) {
        deleteOrSortStock(context, groupId, list, DELETE_STOCK, callback)
    }

    /**
     * 自选股排序
     */
    fun sortStocks(
            context: Context,
            groupId: Int,
            list: List<AddOptionalParam>,
            callback: (Int, String) -> Unit
    ) {
        deleteOrSortStock(context, groupId, list, SORT_STOCK, callback)
    }

    /**
     * Shared by deleteStocks and sortStocks, which differ only in the endpoint path. The list goes
     * in as the "stocks" array, so for sorting its order is the order sent.
     */
    private fun deleteOrSortStock(
            context: Context,
            groupId: Int,
            list: List<AddOptionalParam>,
            api: String,
            callback: (Int, String) -> Unit
    ) {
        val sessionCode = AccountUtil.getSessionCode(context)
        headMap["sessionCode"] = sessionCode
        val params = HttpContentParams()
        params["sessionCode"] = sessionCode
        params["language"] = language
        params["groupId"] = groupId
        params["stocks"] = createStockParams(list)
        HttpUtils.post(getUrl(api), params.get(), headMap, object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
                callback(code, message)
            }

            override fun onErrorCode(code: Int, msg: String) {
                handleForceOffline(BUtils.getApp(), code, msg)
                callback(code, msg)
            }
        })
    }

    /**
     * 自选股移组
     */
    fun moveStock(context: Context, groupId: Int, newGroupId: Int, stocks: List<AddOptionalParam>, callback: (Int, String) -> Unit) {
        val sessionCode = AccountUtil.getSessionCode(context)
        headMap["sessionCode"] = sessionCode
        val params = HttpContentParams()
        params["sessionCode"] = sessionCode
        params["language"] = language
        params["groupId"] = groupId
        // Both the current groupId and the newGroupId are sent, along with the stocks to move
        // between them.
        params["newGroupId"] = newGroupId
        params["stocks"] = createStockParams(stocks)
        HttpUtils.post(getUrl(MOVE_STOCK), params.get(), headMap, object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
                callback(code, message)
            }

            override fun onErrorCode(code: Int, msg: String) {
                handleForceOffline(BUtils.getApp(), code, msg)
                callback(code, msg)
            }
        })
    }

    /**
     * 自选股置顶
     */
    fun topStock(context: Context, groupId: Int, stock: SimpleStock, callback: (Int, String) -> Unit) {
        val sessionCode = AccountUtil.getSessionCode(context)
        headMap["sessionCode"] = sessionCode
        val params = HttpContentParams()
        params["sessionCode"] = sessionCode
        params["language"] = language
        params["groupId"] = groupId
        // Pinning takes a single stock, sent as flat "market" and "code" fields from SimpleStock
        // rather than as a stocks array.
        params["market"] = stock.marketId
        params["code"] = stock.code
        HttpUtils.post(getUrl(TOP_STOCK), params.get(), headMap, object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
                callback(code, message)
            }

            override fun onErrorCode(code: Int, msg: String) {
                handleForceOffline(BUtils.getApp(), code, msg)
                callback(code, msg)
            }
        })
    }

    /**
     * 查询股票是否在分组内
     */
    fun exist(context: Context, stock: SimpleStock, callback: (Int, Int, String) -> Unit) {
        val sessionCode = AccountUtil.getSessionCode(context)
        headMap["sessionCode"] = sessionCode
        val params = HttpContentParams()
        params["sessionCode"] = sessionCode
        params["language"] = language
        params["market"] = stock.marketId
        params["code"] = stock.code
        HttpUtils.post(getUrl(STOCK_IS_EXISTED), params.get(), headMap, object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
                // Only the first element of the data array is used; any further entries are
                // ignored.
                val jsonArray = response?.optJSONArray("data")
                if (jsonArray != null && jsonArray.length() > 0) {
                    // The first entry is read as a string and converted with NumberUtils.toInt, so
                    // a numeric string such as "5" reaches the callback as 5.
                    callback(NumberUtils.toInt(jsonArray.optString(0)), code, message)
                } else {
                    // -1 stands for "no result" both when data is missing or empty and, below, on
                    // a server error; callers tell these apart by the code argument.
                    callback(-1, code, message)
                }
            }

            override fun onErrorCode(code: Int, msg: String) {
                handleForceOffline(BUtils.getApp(), code, msg)
                callback(-1, code, msg)
            }
        })
    }

    /**
     * Turns the stock list into a JSONArray of flat objects, with the key names chosen by the
     * caller. For example, marketCode "1" and stockCode "ABC" with the default keys become
     * {"market":1,"code":"ABC"}.
     */
    private fun createStockParams(list: List<AddOptionalParam>, market: String = "market", code: String = "code"): JSONArray {
        val array = JSONArray()
        // An empty list skips the loop and yields an empty array, which is still sent as the
        // "stocks" parameter.
        if (list.isNotEmpty()) {
            for (param in list) {
                val params = HttpContentParams()
                // The market code is converted to an int while the stock code stays a string, so
                // the two fields reach the server with different JSON types.
                params[market] = NumberUtils.toInt(param.marketCode)
                params[code] = param.stockCode
                array.put(params.get())
            }
        }
        return array
    }
}
