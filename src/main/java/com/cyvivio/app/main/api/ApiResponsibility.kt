/*
 * Holds a single shared QuoteClient and forwards quotation, ranking, subject and listing-date
 * requests to it. connect builds, wires and starts a client for a URL, then binds it to
 * PushManager. disconnect tears the client down. Every request goes through client?, so nothing is
 * sent before connect has built a client or after disconnect. The ranking calls pass identity
 * ModelTransfer objects, so parsed response models reach the listener unchanged.
 */
package com.cyvivio.app.main.api

import android.os.Handler
import android.os.Looper

import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.main.api.entity.GddQuotation
import com.cyvivio.app.main.api.entity.ListDateBean
import com.cyvivio.app.main.api.model.ListDateReq
import com.cyvivio.app.main.api.model.ListDateResp

import dz.app.quote.DZUtils

import net.valvarex.quote.sdk.Field
import net.valvarex.quote.sdk.ModelTransfer
import net.valvarex.quote.sdk.NewPush
import net.valvarex.quote.sdk.PluginSortParams
import net.valvarex.quote.sdk.PushManager
import net.valvarex.quote.sdk.QuoteClient
import net.valvarex.quote.sdk.SimpleStock
import net.valvarex.quote.sdk.SortParams
import net.valvarex.quote.sdk.StateCallbackAdapter
import net.valvarex.quote.sdk.SubjectType
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.UpdateAdapter
import net.valvarex.quote.sdk.entity.BullishStockSubject
import net.valvarex.quote.sdk.entity.Quotation
import net.valvarex.toolkit.log.LogUtils

object ApiResponsibility {

    /**
     * Holds the last URL that passed connect's guard. connect compares against it to decide
     * whether to rebuild, and requestListDate sends it inside ListDateReq.
     */
    private var url = ""
    private val tag = "ApiResponsibility"
    private const val RETRY_COUNT = 1
    /**
     * A main-looper handler, so retry runs its callback on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Only connect and disconnect assign this, and every request call is skipped while it is null.
     */
    var client: QuoteClient? = null
        private set

    /**
     * Synchronized, so a second concurrent call sees the client already built and skips the
     * rebuild.
     */
    @Synchronized
    fun connect(url: String, callback: StateCallbackAdapter? = null, globalPushListener: NewPush? = null) {
        LogUtils.DEBUG.d(tag, "url = $url")
        // Empty URLs and the two placeholder forms are ignored, and any current client is left in
        // place.
        if (url.isEmpty() || url == "ws://:" || url == "ws://null:0") {
            return
        }
        // The client is rebuilt only when none exists or the URL changed. Calling again with the
        // same URL does nothing.
        if (this.client == null || this.url != url) {
            // The previous client is disconnected before its replacement is created.
            this.client?.disconnect()
            this.url = url
            this.client = QuoteClient.Builder(url).create()
            this.client?.setOnConnectionStateListener(callback)
            this.client?.setOnPushReceiver(PushReceiver(globalPushListener))
            this.client?.connect()
            // PushManager is bound after connect(), so on a URL change it moves to the new client.
            PushManager.bindClient(client)
            if (APIConfig.isDebugType() || APIConfig.isPreType()) {
                DZUtils.setDebug(true)
            }
        }
    }

    /**
     * url keeps its value. Because client is now null, a later connect with the same URL still
     * builds a new client.
     */
    fun disconnect() {
        client?.disconnect()
        client = null
    }

    /**
     * Derives the id from the hash code of a new, discarded object.
     */
    private fun getReqId(): String {
        return Any().hashCode().toString()
    }

    private fun getPluginReqId(): Int {
        return Any().hashCode()
    }

    /**
     * Posts the callback to the main thread only when retryCount is positive. With zero or less it
     * does nothing.
     */
    private fun retry(retryCount: Int, callbackInThread: () -> Unit) {
        if (retryCount <= 0) {
            return
        }
        handler.post {
            callbackInThread()
        }
    }

    //行情请求
    fun requestSymbolQuotation(fields: List<Field>, stocks: List<SimpleStock>, listener: Updatable<Quotation>? = null) {
        client?.requestSymbolQuotation(fields, stocks, listener)
    }

    //代码排行
    fun requestSymbolRanking(fields: List<Field>, stocks: List<SimpleStock>, sortParams: SortParams, listener: Updatable<Quotation>? = null) {
        client?.requestSymbolRanking(fields, stocks, sortParams, listener)
    }

    fun requestConstituentStockRanking(fields: List<String>, stock: SimpleStock, sortField: String, sortParams: SortParams, listener: Updatable<GddQuotation>? = null) {
        // The identity transfer hands each GddQuotation parsed via GddQuotationResp to the
        // listener as is.
        client?.requestConstituentStockRanking(fields, stock, sortField, sortParams, GddQuotationResp::class.java, object : ModelTransfer<GddQuotation, GddQuotation> {
            override fun transfer(oldDataModel: GddQuotation): GddQuotation {
                return oldDataModel
            }
        }, listener)
    }

    fun requestSymbolRankingByMarket(fields: List<String>, markets: IntArray, sortField: String, sortParams: SortParams, listener: Updatable<GddQuotation>? = null) {
        client?.requestSymbolRankingByMarket(fields, markets, sortField, sortParams, GddQuotationResp::class.java, object : ModelTransfer<GddQuotation, GddQuotation> {
            override fun transfer(oldDataModel: GddQuotation): GddQuotation {
                return oldDataModel
            }
        }, listener)
    }

    //主题看涨个股
    fun requestBullishStockSubjectList(date: Long, subjectType: SubjectType, sortParams: PluginSortParams, listener: UpdateAdapter<BullishStockSubject>) {
        client?.requestBullishStockSubjectList(date, subjectType, sortParams, listener)
    }

    fun requestSymbolRankingByBlock(fields: List<String>, blocks: Array<String>, sortField: String, sortParams: SortParams, listener: Updatable<BlockRankResp.BlockRank>? = null) {
        client?.requestSymbolRankingByBlock(fields, blocks, sortField, sortParams, BlockRankResp::class.java, object : ModelTransfer<BlockRankResp.BlockRank, BlockRankResp.BlockRank> {
            override fun transfer(oldDataModel: BlockRankResp.BlockRank): BlockRankResp.BlockRank {
                return oldDataModel
            }
        }, listener)
    }

    // 个股上榜
    fun requestListDate(marketId: Int, code: String, listener: Updatable<ListDateBean>? = null, retryCount: Int = RETRY_COUNT) {
        val pluginReqId = getPluginReqId()
        val req = ListDateReq(url, marketId, code, pluginReqId)
        // Each attempt gets a new plugin request id. The trailing lambda reissues the request with
        // the retry count the client passes in.
        client?.requestPluginPackaging(pluginReqId, "个股上榜日期", req, ListDateResp(), listener, retryCount) {
            requestListDate(marketId, code, listener, it)
        }
    }
}
