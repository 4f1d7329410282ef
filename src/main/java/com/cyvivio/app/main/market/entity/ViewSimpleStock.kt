/*
 * Describes a stock by market number, code and id type, deriving an exchange id and a lookup key
 * from them; the companion builds instances that return fixed values.
 */
package com.cyvivio.app.main.market.entity

import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.KeyMark

/**
 * 简易股票信息实体类
 */
interface ViewSimpleStock : KeyMark {
    /**
     * 交易所代码
     */
    fun getExchangeId(): Int {
        // Integer division drops the last three digits, so market 1002 gives exchange 1.
        return getMarketId() / 1000
    }

    /**
     * 市场编号
     */
    fun getMarketId(): Int

    /**
     * 股票代码
     */
    fun getCode(): String

    /**
     * 代码类型
     */
    fun getIdType(): Int

    override fun getKey(): String {
        // The key uses only market and code, so two instances that differ only in idType share a
        // key.
        return UIUtils.getKey(getMarketId(), getCode())
    }

    companion object {

        fun create(market: Int, code: String): ViewSimpleStock {
            // idType defaults to 0 here.
            return create(market, code, 0)
        }

        fun create(market: Int, code: String, idType: Int): ViewSimpleStock {
            return object : ViewSimpleStock {

                override fun getMarketId(): Int {
                    return market
                }

                override fun getCode(): String {
                    return code
                }

                override fun getIdType(): Int {
                    return idType
                }
            }
        }
    }


}
