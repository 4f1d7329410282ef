/*
 * Loads watchlist groups and keeps them in sync with the server. A load turns a group's stored
 * beans into quote requests, builds OptionalBean rows from the returned symbols, adds finance data
 * to them, caches the result per group id and pushes it to an IViewContract callback. The path
 * runs requestSymbolList, then one or several requestSymbolDetail calls, then onSymbolList and
 * requestFinanceData, and ends at the caller's updatable, which decides what the view shows.
 * OPTIONAL_MAP and helper live in the companion, so every presenter instance reads and writes the
 * same cache and group list. Group and stock edits each build a fresh NewOptionalModel, and
 * results go to listener or to callback objects that receive this presenter.
 */
package com.cyvivio.app.main.optional.presenter

import android.content.Context
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.entity.Finance
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.util.TransferUtils
import com.cyvivio.app.main.optional.entity.AddGroupResult
import com.cyvivio.app.main.optional.entity.AddOptionalParam
import com.cyvivio.app.main.optional.entity.NewOptionalGroup
import com.cyvivio.app.main.optional.entity.OptionalBean
import com.cyvivio.app.main.stats.BuriedPointManager
import com.cyvivio.common.BUtils
import com.cyvivio.common.SubscribeUtils
import com.cyvivio.common.ThemeUtil
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.listener.IUpdatable
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONArray

/**
 * Routes each symbol result of its own detail requests through the group and updatable of the
 * requestSymbolDetail call that produced it.
 */
class NewOptionalPresenter(var listener: NewOptionalContract?) : IUpdatable<Symbol> {
    companion object {
        /**
         * Largest number of stocks sent in one detail request. A group with more stocks is split
         * into batches of this size.
         */
        private const val MAX_REQUEST_COUNT = 1000

        /**
         * Holds the last published bean list for each group id and is shared by all instances.
         * requestSmallSymbolList falls back to it when a request fails, and an empty group is
         * stored as an empty list rather than removed.
         */
        val OPTIONAL_MAP = mutableMapOf<Int, List<OptionalBean>>()
        /**
         * Shared group store. All lookups, replacements and additions in this class go through it,
         * so its contents outlive any single presenter.
         */
        val helper = NewOptionalHelper()
        val cache = NewOptionalHelper.OptionalCache(JSONArray())

        val broadcastOptionalAdd = "optional.add"
        val broadcastOptionalDelete = "optional.delete"
    }

    /**
     * Context of the latest detail request. Once this is null, onSymbolList uses the application
     * context from BUtils instead.
     */
    private var context: Context? = null
    /**
     * Group of the latest detail request. onDestroy clears it, and that makes
     * requestSymbolDetail's response handlers drop late results.
     */
    private var group: NewOptionalGroup? = null
    /**
     * Consumer of the latest detail request. The presenter's own IUpdatable overrides forward to
     * it.
     */
    private var updatable: IUpdatable<OptionalBean>? = null

    /**
     * A new model is built on each call, with the language parameter read from ThemeUtil at that
     * moment.
     */
    private fun createModel() = NewOptionalModel(ThemeUtil.getLanguageForParams(BUtils.getApp()))

    fun requestSymbolListByGroupId(
        context: Context,
        groupId: Int,
        getQuote: Boolean,
        callback: IViewContract?
    ) {
        // An unknown id leaves the view untouched, and no callback is invoked.
        val optionalGroup = helper.getGroupById(groupId)
        if (null != optionalGroup) {
            requestSymbolList(context, optionalGroup, getQuote, callback)
        }
    }

    fun requestSymbolList(context: Context, position: Int, callback: IViewContract?) {
        // Loading by position always asks for quotes. A position that finds no group does nothing.
        val optionalGroup = helper.getGroup(position)
        if (null != optionalGroup) {
            requestSymbolList(context, optionalGroup, true, callback)
        }
    }

    private fun requestSymbolList(
        context: Context,
        group: NewOptionalGroup,
        getQuote: Boolean,
        callback: IViewContract?
    ) {
        val beanList = group.stocks
        // An empty group is reported at once, without any network request, and OPTIONAL_MAP is not
        // updated here.
        if (beanList.isEmpty()) {
            callback?.showEmptyOptional(group.id)
            return
        }
        // Market codes are stored as strings on the beans and are converted with NumberUtils
        // before being sent.
        val stocks = ArrayList<SimpleStock>(beanList.size)
        for (optionalBean in beanList) {
            stocks.add(
                SimpleStock(
                    NumberUtils.toInt(optionalBean.marketCode),
                    optionalBean.stockCode
                )
            )
        }
        // Only a count strictly above MAX_REQUEST_COUNT is batched. 1000 or fewer stocks go out in
        // one request.
        if (stocks.size > MAX_REQUEST_COUNT) {
            requestLargeSymbolList(context, group, getQuote, stocks, callback)
        } else {
            requestSmallSymbolList(context, group, getQuote, stocks, callback)
        }
    }

    private fun requestLargeSymbolList(
        context: Context,
        group: NewOptionalGroup,
        getQuote: Boolean,
        stocks: List<SimpleStock>,
        callback: IViewContract?
    ) {
        // Request in batches and publish the merged result once every batch has answered
        val list = stocks.chunked(MAX_REQUEST_COUNT)
        // Number of batches that must answer before handleResult runs. For example, 2500 stocks
        // chunk into 1000, 1000 and 500, so three answers are awaited.
        val size = list.size

        // The counter and the merged list are shared by every batch through this one updatable.
        var requestCount = 0
        val totalOptionalBeans = mutableListOf<OptionalBean>()
        val updatable: IUpdatable<OptionalBean> = object : IUpdatable<OptionalBean> {
            // Each of the three outcomes counts as one answer, so an empty or failed batch still
            // lets the merge finish. Beans from successful batches are appended in the order they
            // arrive.
            override fun onUpdateDataList(resultList: List<OptionalBean>?, code: Int, msg: String?) {
                resultList?.also { totalOptionalBeans.addAll(it) }
                requestCount++
                if (requestCount >= size) {
                    // Runs once the count reaches size. The merged list then replaces the group's
                    // cached list as a whole.
                    handleResult(group, totalOptionalBeans, callback)
                }
            }

            override fun onUpdateEmptyList(msg: String?) {
                requestCount++
                if (requestCount >= size) {
                    handleResult(group, totalOptionalBeans, callback)
                }
            }

            override fun onUpdateError(code: Int, msg: String?) {
                requestCount++
                if (requestCount >= size) {
                    handleResult(group, totalOptionalBeans, callback)
                }
            }
        }
        for (subList in list) {
            // All batches are started in a row. Each call overwrites the presenter's request
            // fields with the same group and this shared updatable.
            requestSymbolDetail(context, group, getQuote, subList, updatable)
        }
    }

    private fun handleResult(
        group: NewOptionalGroup,
        totalOptionalBeans: List<OptionalBean>,
        callback: IViewContract?
    ) {
        // If no batch returned beans, the group is cached as empty and the view shows the empty
        // state, even when every batch failed.
        if (totalOptionalBeans.isEmpty()) {
            OPTIONAL_MAP[group.id] = emptyList()
            callback?.showEmptyOptional(group.id)
        } else {
            OPTIONAL_MAP[group.id] = totalOptionalBeans
            callback?.showOptionalList(group.id, totalOptionalBeans, false)
        }
    }

    private fun requestSmallSymbolList(
        context: Context,
        group: NewOptionalGroup,
        getQuote: Boolean,
        stocks: List<SimpleStock>,
        callback: IViewContract?
    ) {
        requestSymbolDetail(context, group, getQuote, stocks, object : IUpdatable<OptionalBean> {
            override fun onUpdateDataList(list: List<OptionalBean>?, code: Int, msg: String?) {
                // A null or empty result changes neither the cache nor the view.
                if (!list.isNullOrEmpty()) {
                    OPTIONAL_MAP[group.id] = list
                    callback?.showOptionalList(group.id, list, false)
                }
            }

            override fun onUpdateEmptyList(msg: String?) {
                OPTIONAL_MAP[group.id] = emptyList()
                callback?.showEmptyOptional(group.id)
            }

            override fun onUpdateError(code: Int, msg: String?) {
                // On failure, a list cached earlier for the group is shown again. Only when
                // nothing is cached does the view get the error state.
                val optionalList = OPTIONAL_MAP[group.id]
                when {
                    optionalList.isNullOrEmpty() -> {
                        callback?.showErrorOptional(group.id)
                    }
                    else -> {
                        callback?.showOptionalList(group.id, optionalList, false)
                    }
                }
            }
        })
    }

    private fun requestSymbolDetail(
        context: Context,
        group: NewOptionalGroup,
        getQuote: Boolean,
        stocks: List<SimpleStock>,
        updatable: IUpdatable<OptionalBean>
    ) {
        // A separate QuotationPresenter serves each request.
        val presenter = QuotationPresenter()
        // These fields are overwritten on every call; each request's symbol result goes to its own
        // group and updatable, unless onDestroy has cleared the fields.
        this.context = context
        this.group = group
        this.updatable = updatable
        // The handlers pass on the group and updatable given to this call, not the fields. The
        // fields only act as a gate that onDestroy closes.
        presenter.requestSymbolDetail(stocks, getQuote, object : IUpdatable<Symbol> {
            override fun onUpdateDataList(list: List<Symbol>?, code: Int, msg: String?) {
                if (null != this@NewOptionalPresenter.group) onSymbolList(list, group, updatable)
            }

            override fun onUpdateEmptyList(msg: String?) {
                if (null != this@NewOptionalPresenter.group) updatable.onUpdateEmptyList(msg)
            }

            override fun onUpdateError(code: Int, msg: String?) {
                // Any error code from the quotation layer is replaced by -1 before it reaches the
                // caller's updatable.
                if (null != this@NewOptionalPresenter.group) updatable.onUpdateError(-1, msg)
            }
        })
    }

    /**
     * Adds finance data to beans already built from symbols and then hands them to updatable, so
     * this is the last step of a detail load.
     */
    private fun requestFinanceData(
        newList: List<OptionalBean>,
        group: NewOptionalGroup,
        updatable: IUpdatable<OptionalBean>
    ) {
        // The finance request is built from all of group.stocks.
        val beans = group.stocks
        val stocks = ArrayList<SimpleStock>(beans.size)
        for (optionalBean in beans) {
            stocks.add(
                SimpleStock(
                    NumberUtils.toInt(optionalBean.marketCode),
                    optionalBean.stockCode
                )
            )
        }
        val presenter = QuotationPresenter()
        presenter.requestFinanceData(
            stocks,
            object : IUpdatable<Finance> {
                override fun onUpdateDataList(list: List<Finance>?, code: Int, msg: String?) {
                    if (null != list) {
                        // Finance entries are looked up by each bean's key. A bean with no
                        // matching Finance entry keeps its symbol data unchanged.
                        val financeMap = TransferUtils.transferListToMap(list)
                        for (bean in newList) {
                            val fk = bean.key
                            val f = financeMap[fk] as? Finance
                            if (null != f) {
                                bean.copyFinance(f)
                            }
                        }
                        updatable.onUpdateDataList(newList, code, msg)
                    }
                }

                override fun onUpdateEmptyList(msg: String?) {
                    // Empty and failed finance replies still forward the beans without finance, so
                    // the load completes. The empty case reports code -1, while the error case
                    // passes the server code on.
                    updatable.onUpdateDataList(newList, -1, msg)
                }

                override fun onUpdateError(code: Int, msg: String?) {
                    updatable.onUpdateDataList(newList, code, msg)
                }
            })
    }

    private fun requestFinance(
        newList: List<OptionalBean>,
        group: NewOptionalGroup,
        callback: IViewContract?
    ) {
        val beans = group.stocks
        if (beans.isEmpty()) {
            callback?.showEmptyOptional(group.id)
            return
        }
        val stocks = mutableListOf<SimpleStock>()
        for (optionalBean in beans) {
            stocks.add(
                SimpleStock(
                    NumberUtils.toInt(optionalBean.marketCode),
                    optionalBean.stockCode
                )
            )
        }
        val presenter = QuotationPresenter()
        presenter.requestFinanceData(
            stocks,
            object : IUpdatable<Finance> {
                override fun onUpdateDataList(list: List<Finance>?, code: Int, msg: String?) {
                    if (null != list) {
                        val optionalList = newList
                        val financeMap = TransferUtils.transferListToMap(list)
                        for (bean in optionalList) {
                            val finance = financeMap[bean.key] as? Finance
                            if (null != finance) {
                                bean.copyFinance(finance)
                            }
                        }
                        callback?.showOptionalList(group.id, optionalList, false)
                    }
                }

                override fun onUpdateEmptyList(msg: String?) {
                }

                override fun onUpdateError(code: Int, msg: String?) {
                }
            })
    }

    /**
     * Answers that reach the presenter itself are matched to the group and updatable of the most
     * recent requestSymbolDetail call.
     */
    override fun onUpdateDataList(list: List<Symbol>?, code: Int, msg: String?) {
        onSymbolList(list, this.group, this.updatable)
    }

    /**
     * Builds one bean per symbol, caches the list under the group id, then moves on to the finance
     * request. When group or updatable is null, as after onDestroy, the beans are built but
     * neither cached nor forwarded.
     */
    private fun onSymbolList(list: List<Symbol>?, group: NewOptionalGroup?, updatable: IUpdatable<OptionalBean>?) {
        if (!list.isNullOrEmpty()) {
            val optionalList = mutableListOf<OptionalBean>()
            for (symbol in list) {
                val optionalBean = OptionalBean()
                val context = this.context ?: BUtils.getApp()

                // A value of 1 from SubscribeUtils for the symbol's market selects copyOnly. Any
                // other value selects copySymbolDetail.
                val quote = SubscribeUtils.getQuote(context, symbol.market)
                if (quote == 1) {
                    optionalBean.copyOnly(symbol)
                } else {
                    optionalBean.copySymbolDetail(symbol)
                }
                optionalList.add(optionalBean)
            }
            if (null != group && null != updatable) {
                // The cache entry and requestFinanceData receive the same list object.
                OPTIONAL_MAP[group.id] = optionalList
                requestFinanceData(optionalList, group, updatable)
            }
        }
    }

    fun requestOptionalSymbolAndUpdate(
        optionalSubList: List<OptionalBean>?,
        listener: IUpdatable<Symbol>
    ) {
        // Null or empty input returns without a request.
        if (optionalSubList.isNullOrEmpty()) {
            return
        }
        // Builds the stock list from marketId and code inside the ThreadUtils.requestSync block
        // and always asks for quotes. Results go straight to the given listener, bypassing
        // OPTIONAL_MAP, and any exception is only logged.
        ThreadUtils.requestSync {
            try {
                val list = ArrayList<SimpleStock>(optionalSubList.size)
                for (optionalBean in optionalSubList) {
                    list.add(SimpleStock(optionalBean.marketId, optionalBean.code))
                }
                val presenter = QuotationPresenter()
                presenter.requestSymbolDetail(list, true, listener)
            } catch (e: Exception) {
                LogUtils.ERROR.e("Optional", "滑动结束后请求相关的行情数据异常。", e)
            }
        }
    }

    /**
     * Forwards to the latest request's updatable, and does nothing after onDestroy.
     */
    override fun onUpdateEmptyList(msg: String?) {
        updatable?.onUpdateEmptyList(msg)
    }

    /**
     * The error code is set to -1, as in requestSymbolDetail.
     */
    override fun onUpdateError(code: Int, msg: String?) {
        updatable?.onUpdateError(-1, msg)
    }

    // ************************************************************* 自选网络请求 *******************************************************************

    /**
     * 指定context会完成以下逻辑：
     * - 刷新Helper
     * - 通知UI
     */
    fun queryGroup(context: Context = BUtils.getApp()) {
        // Only a zero code with at least one group replaces the helper's groups and notifies
        // listener. Any other reply is ignored, so the view gets no callback for it.
        createModel().queryGroup(context) { groups: List<NewOptionalGroup>, code: Int, msg: String ->
            if (code == 0 && groups.isNotEmpty()) {
                helper.replace(groups)
                listener?.onQueryGroup(groups, code, msg)
            }
        }
    }

    /**
     * 指定context会完成以下逻辑：
     * - 刷新Helper
     * - 通知对应的Activity
     */
    fun addGroup(context: Context = BUtils.getApp(), groupName: String) {
        // The helper gains the new group, with an empty stock list, only on success. listener is
        // told about every outcome, including failures with a null result.
        createModel().addGroup(context, groupName) { result: AddGroupResult?, code: Int, msg: String? ->
            if (null != result && code == 0) {
                val optionalGroup = NewOptionalGroup(
                    result.groupId,
                    result.groupName,
                    result.customerId,
                    result.orderNo,
                    result.isDefault,
                    mutableListOf()
                )
                helper.add(optionalGroup)
            }
            listener?.onAddGroup(groupName, result, code, msg)
        }
    }

    fun deleteGroup(context: Context = BUtils.getApp(), groupId: Int) {
        // Result handling is delegated to DeleteGroupCallback, which receives the group id and
        // this presenter.
        createModel().deleteGroup(context, groupId, DeleteGroupCallback(groupId, this))
    }

    fun renameGroup(context: Context = BUtils.getApp(), groupId: Int, newGroupName: String) {
        createModel().modifyGroup(
            context,
            groupId,
            newGroupName,
            RenameGroupCallback(groupId, newGroupName, this)
        )
    }

    fun moveGroup(context: Context = BUtils.getApp(), groupIds: String) {
        // groupIds is sent to the model unchanged, and listener gets the code and message whatever
        // the outcome.
        createModel().sortGroup(context, groupIds) { code: Int, msg: String? ->
            listener?.onSortGroup(code, msg)
        }
    }

    fun addStock(context: Context = BUtils.getApp(), groupId: Int, market: Int, stockCode: String) {
        addStocks(context, groupId, listOf(SimpleStock(market, stockCode)))
    }

    /**
     * Each SimpleStock becomes an AddOptionalParam, with its market id as a string, and a
     * BaseStock for the statistics submission. That submission is sent before the add request.
     */
    fun addStocks(context: Context = BUtils.getApp(), groupId: Int, list: List<SimpleStock>) {
        val model = createModel()
        val optionalParamList = mutableListOf<AddOptionalParam>()
        val baseStockList = mutableListOf<BaseStock>()
        for (simpleStock in list) {
            optionalParamList.add(
                AddOptionalParam(
                    groupId,
                    simpleStock.marketId.toString(),
                    simpleStock.code
                )
            )
            baseStockList.add(BaseStock(simpleStock.marketId, simpleStock.code))
        }
        BuriedPointManager.submitAddStock(baseStockList)
        model.addStock(context, optionalParamList, groupId, AddStocksCallback(groupId, this))
    }

    fun deleteStock(context: Context, groupId: Int, stock: SimpleStock) {
        deleteStocks(context, groupId, arrayListOf(stock))
    }

    fun deleteStocks(context: Context, groupId: Int, list: List<SimpleStock>) {
        // Non-positive ids are sent as 0; for example, -3 becomes 0. DeleteStocksCallback also
        // receives the changed id.
        val groupId = if (groupId <= 0) 0 else groupId
        val model = createModel()
        val optionalParamList = mutableListOf<AddOptionalParam>()
        for (simpleStock in list) {
            optionalParamList.add(
                AddOptionalParam(
                    groupId,
                    simpleStock.marketId.toString(),
                    simpleStock.code
                )
            )
        }
        model.deleteStocks(
            context,
            groupId,
            optionalParamList,
            DeleteStocksCallback(groupId, list, this)
        )
    }

    fun sortStocks(
        context: Context,
        groupId: Int,
        list: List<SimpleStock>,
        from: Int,
        to: Int
    ) {
        val model = createModel()
        val optionalParamList = mutableListOf<AddOptionalParam>()
        for (simpleStock in list) {
            optionalParamList.add(
                AddOptionalParam(
                    groupId,
                    simpleStock.marketId.toString(),
                    simpleStock.code
                )
            )
        }
        // from and to are not sent to the model. They only travel to SortStocksCallback together
        // with the group id.
        model.sortStocks(
            context,
            groupId,
            optionalParamList,
            SortStocksCallback(groupId, from, to, this)
        )
    }

    fun topStocks(context: Context, groupId: Int, stock: SimpleStock) {
        // The SimpleStock is passed to the model as is, with no conversion to AddOptionalParam as
        // in the other stock edits.
        createModel().topStock(
            context,
            groupId,
            stock,
            TopStocksCallback(groupId, stock, this)
        )
    }

    fun moveStocks(
        context: Context,
        groupId: Int,
        newGroupId: Int,
        stocks: List<AddOptionalParam>
    ) {
        // Both group ids and the stock params go to MoveStocksCallback along with this presenter.
        createModel().moveStock(
            context,
            groupId,
            newGroupId,
            stocks,
            MoveStocksCallback(groupId, newGroupId, stocks, this)
        )
    }

    // ************************************** 访问自选保存的单例 *************************************************
    fun getAllGroup(): List<NewOptionalGroup> = helper.getAllGroup()

    /**
     * Clears all three request fields. Detail responses that arrive afterwards are dropped, and
     * onSymbolList falls back to the application context.
     */
    fun onDestroy() {
        context = null
        group = null
        updatable = null
    }
}
