/*
 * Keeps one lazily created WebSocket connection to a plugin server and routes its traffic.
 * Requests go out at once when the socket is connected. Otherwise the request string is stored and
 * a reconnect is started, and update sends it when the OPEN state arrives. As the manager's
 * observer, update receives both state changes and incoming JSON. Replies with ReqType 3022 are
 * parsed and passed to the single listener.
 */
package com.cyvivio.app.main.market.chart.presenter

import com.cyvivio.app.main.market.quotation.entity.LhRankingBrokerOrgFund
import com.cyvivio.app.main.market.quotation.model.LhRankingBrokerOrgFundReq
import com.cyvivio.app.main.market.quotation.model.LhRankingBrokerOrgFundResp
import com.cyvivio.util.ServerManager
import com.velvono.http.JSONObjectWebSocketManager

import java.util.Observable
import java.util.Observer

import net.valvarex.toolkit.log.LogUtils

import org.json.JSONObject

/**
 * 插件统一发送，接收
 */
object Plugins : Observer {
    private val WS_NAME = "龙虎榜插件"
    private var wsPresenter: JSONObjectWebSocketManager? = null
    /**
     * Read once, when the object is first initialised.
     */
    private val url = ServerManager.getLhbWSServer()
    //重连后，上一次发出的请求
    private var wsResendReq = ""

    /**
     * The first call creates the manager, registers this object as its observer and starts
     * connecting. Later calls reuse it, including after clear, which disconnects but keeps the
     * instance.
     */
    private fun getWsPresenter(): JSONObjectWebSocketManager? {
        if (null == wsPresenter) {
            wsPresenter = object : JSONObjectWebSocketManager(WS_NAME, url){}
            wsPresenter?.addObserver(this@Plugins)
            wsPresenter?.connect()
        }
        return wsPresenter
    }

    /*****************  龙虎榜插件 begin *******************************************************************/

    /**
     * 请求 龙虎榜插件服务器，获取 龙虎榜营业部、机构买卖
     */
    fun requestLhRankingBrokerAndOrgFund(time: Long, marketId: Int, code: String) {
        try {
            //推送 请求插件数据
            val wsPresenter = getWsPresenter()
            // The request id is the identity hash of a throwaway object.
            val req = LhRankingBrokerOrgFundReq(Any().hashCode(), time, marketId, code)
            val request = req.request

            // While disconnected, only the latest request is kept; a second request overwrites the
            // first.
            if (wsPresenter != null && wsPresenter.isConnected) {
                LogUtils.DEBUG.e(WS_NAME, "send=>>$request")
                wsPresenter.sendRequest(request)
            }else {
                //记录请求，重连后接着发
                wsResendReq = request

                wsPresenter?.reconnect()
                LogUtils.DEBUG.e(WS_NAME, "插件连接失败，重连")
            }
        } catch (e: Exception) {
            LogUtils.ERROR.e(e.message, e)
        }
    }

    /**
     * Only one listener is held. When it is null, parsed replies are dropped.
     */
    var listener: PluginsListener? = null

    interface PluginsListener {
        /*龙虎榜-营业部、机构买卖*/
        fun onUpdateLhRankingBrokerAndOrgFund(marketId: Int, code: String, list: List<LhRankingBrokerOrgFund>)
    }
    /*****************  龙虎榜插件 end *******************************************************************/


    fun clear() {
        // Disconnects without scheduling a retry; wsPresenter and any pending request stay set.
        wsPresenter?.disconnectWithoutRetry()
    }

    override fun update(o: Observable?, arg: Any?) {
        if (arg === JSONObjectWebSocketManager.WSCState.OPEN) {
            LogUtils.DEBUG.i(WS_NAME, ">>open()")
            //重连，则接着发
            if (wsResendReq != "") {
                val wsPresenter = getWsPresenter()
                wsPresenter?.sendRequest(wsResendReq)
                LogUtils.DEBUG.e(WS_NAME, "重连之后，发送上一次请求=>>$wsResendReq")

                // Cleared after sending, so a later OPEN does not send the same request again.
                wsResendReq = ""
            }
        } else if (arg === JSONObjectWebSocketManager.WSCState.CLOSE) {
            LogUtils.DEBUG.i(WS_NAME, ">>close()")
        } else if (arg is JSONObject) {
            LogUtils.DEBUG.i(WS_NAME, ">>receive>>$arg")
            val json = arg
            // ReqType values other than 3022 are logged and otherwise ignored.
            when (json.optInt("ReqType")) {
                3022 -> { //龙虎榜营业部&机构买卖
                    val resp = LhRankingBrokerOrgFundResp()
                    resp.parseBody(json)
                    listener?.onUpdateLhRankingBrokerAndOrgFund(resp.marketId, resp.code, resp.dataList)
                }
            }
        }
    }
}
