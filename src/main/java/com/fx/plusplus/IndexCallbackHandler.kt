package com.fx.plusplus

import org.json.JSONObject

/**
 * The two overloads split single-value output (FXValue) from per-time series output, which also
 * gets the K-line provider.
 */
interface IndexCallbackHandler {
    fun <T> handleIndexCallback(
        indexName: String?,
        out: FXValue,
        funId: Int,
        jsonParams: JSONObject
    ): Boolean

    fun <T> handleIndexCallback(
        indexName: String?,
        out: MutableList<FXTimeValue>,
        funId: Int,
        jsonParams: JSONObject,
        klineDataProvider: KlineDataProvider?
    ): Boolean

    /**
     * Function ids and field sub-item ids share numbers. For example, CALL_FunCoreTuyere and
     * FIELD_BIG_OUT are both 14. A value only has meaning together with its group.
     */
    companion object {
        //函数id，底层调用的 Java 层不同函数的id标识
        const val CALL_FunSymFinance = 2
        const val CALL_FunSysStreamInOut = 5
        const val CALL_FunSysMakeMoneyEffect = 6
        const val CALL_FunInBlock = 9 //所属板块
        const val CALL_FunSym = 10

        // 主力资金流向
        const val FIELD_SYUPER_IN = 11 //超大单流入
        const val FIELD_SYUPER_OUT = 12  //超大单流出
        const val FIELD_BIG_IN = 13 //大单流入
        const val FIELD_BIG_OUT = 14 //大单流出
        const val FIELD_MID_IN = 15 //中单流入
        const val FIELD_MID_OUT = 16 //中单流出
        const val FIELD_SMALL_IN = 17 //小单流入
        const val FIELD_SMALL_OUT = 18 //小单流出

        // 港股单独的 资金流向  ， PS： 字段做了区分，防止同名覆盖
        const val BIG_EX_AMOUNT_BUY = 19
        const val BIG_AMOUNT_BUY = 20
        const val BIG_EX_AMOUNT_SELL = 21
        const val BIG_AMOUNT_SELL = 22


        const val CALL_FunCoreTuyere = 14 //核按钮
        const val CALL_FunLinking_board = 16
        const val CALL_FunDynaInfo = 25 //龙虎榜

        const val CALL_FunFinanceEx = 26 //财务函数
        const val CALL_AppValue = 27
        const val CALL_PrintInfo = 28 //打印
        const val CALL_FinancialStatement = 29 //龙虎榜-机构净买
        const val CALL_Widget = 30 //小组件专用
        const val CALL_FunFinnace = 12

        //回调函数中的字段，每个字段对应的子项id，底层调用的 Java 层不同字段中的子项id
        const val FIELD_BUY_AOUMT =  0 //大单超大单买入
        const val FIELD_SELL_AMOUNT =  1 //大单超大单卖出
        const val FIELD_DAY_STYPE = 2 //大单，超大单
        const val FIELD_CLOSE = 1 //收盘
        const val FIELD_HIGH = 2 //最高
        const val FIELD_OPEN = 3 //开盘
        const val FIELD_LOW = 4 //最低
        const val FIELD_VOL = 6 //成交量

        //龙虎榜
        const val FIELD_JG_BUY_AMOUNT = 3 //机构净买
        const val FIELD_JG_SELL_AMOUNT = 4 //机构净卖
        const val FIELD_JG_BUY_NUMBER = 5 //机构买入个数
        const val FIELD_JG_SELL_NUMBER = 6 // 机构卖出个数


        //港股的单独的资金流向 .大单流入 PS:已经注了 FIELD_DAY_STYPE
        const val CALL_FunYzBuyAmount = 19 //  买入      OR
        const val CALL_FunYzSellAmount = 20 //  卖出    OR
        const val CALL_GetLhbdata = 24 //龙虎榜
    }
}
