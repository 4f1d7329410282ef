/*
 * Holds the numeric request-type codes exchanged with the quotation service, as used in reply
 * "reqtype" fields and as PushParameter request codes. Small values are plain queries, 200 to 202
 * concern push subscriptions, and the ws-prefixed values of 1200 and up are websocket query types.
 */
package com.cyvivio.app.main.market.quotation;

public interface RequestType {
    /**
     * Push subscription codes: subscribe, cancel a subscription, and a sync subscribe.
     */
    int reqtypePush = 200;
    int reqtypeDeletePush = 201;
    int reqtypeSyncPush = 202;

    /**
     * Values in this group are not in numeric order, so check for clashes before adding a new
     * code.
     */
    int reqtypeHeartBeat = 1;
    int reqtypeSymbolDetail = 51;
    int reqtypeSymbolList = 52;
    int reqtypeGetCommodityRank = 53;
    int reqtypeGetSearchAll = 54;//股票/基金代码搜索
    int reqtypeGetTradeTime = 59;
    int reqtypeGetSearch = 58;//指数,板块,宏观搜索
    int reqtypeFuturesSubMarket = 56;//期货分市场及类型
    int reqtypeKLine = 150;
    int reqtypeTick = 151;
    int reqtypeTrend = 152;
    int reqtypeCommodityQuotation = 153;
    int reqtypeFiveDayTrend = 158;
    int reqtypeMarket = 50;//市场大盘行情
    int reqtypeGetFirstStock = 66;
    int reqtypeBlockList = 63;//获取板块
    int reqtypeFinance = 64; //获取财务
    int reqtypeMarketUpDownCount = 65;//市场涨跌数量统计
    int reqtypeBlockUpDownCount = 69;
    int reqtypeGetFinancialData = 67;//查询股票财务摘要
    int reqtypeSpreadTable = 70;//报价价差表
    int reqtypeAHADR = 71;//A/H股或ADR对照
    int reqtypeRelativeSymbol = 74;//关联资产
    int reqtypeBrokerList = 76;//经纪队列
    int reqtypeWarrant = 77;//窝轮过滤表
    int reqtypeDealStatistics = 78;//成交统计
    int reqtypeSymbolOtherList = 82;//按市场获取产品列表

    int reqtypeServerTime = 4;

    int reqtypeCyvivioSelection = 88;
    int reqtypeCyvivioSelectionTitle = 89;
    int reqtypeCyvivioSelectionQuery = 90;
    /**
     * 89 and 90 are shared with reqtypeCyvivioSelectionTitle and reqtypeCyvivioSelectionQuery, so
     * code that branches on the value alone cannot tell these pairs apart.
     */
    int reqtypeOptionGroup = 89;
    int reqtypeOptionGroupSymbolList = 90; //期权分组下股票列表
    int reqtypeOptionSymbolList = 79; // 期权过滤表
    int reqtypeRelativeWarrantOption = 87; //获取个股关联的轮证和期权数据
    int reqtypeSourceSymbolByDerivative = 91; // 根据衍生品查标的

    /**
     * Websocket request types, mostly in the 1200 to 1430 range, with the 3000 range used for the
     * leaderboard items below.
     */
    int wsReqtypeStockListFunds = 1200; //板块个股资金流
    int wsReqtypeBlockDetails = 1201; // 板块详情
    int wsReqtypeBlockCommodityRanking = 1202;// 板块个股排名
    int wsReqtypeBlockRanking = 1203; // 板块排名
    int wsReqtypeStockListFundsHistoryTick = 1206; // 板块资金流分时数据
    int wsReqtypeStrategyStockList = 1207; // 强弱势股 ---多板块汇总个股
    int wsReqtypeBlockIndustry = 1253; //查询个股关联的板块信息
    int wsReqtypeAbHandicap = 1254; // AB股盘口数据
    int wsReqtypeUpEvenDownList = 1260; // 上涨下跌平盘数列表
    int wsReqtypeDragonsList = 1264; // 龙虎榜交易项
    int wsReqtypeBlockSymbolRankingByCycle = 1225; // 获取板块的个股资金净流入/流出各周期的排名排行。
    int wsReqtypeStockListFundsTick = 1224;

    int wsReqtypeAbnormalFund = 1255; // 异常资金流数据

    /**
     * 指数成分股
     */
    int wsReqtypeIndexStocksPct = 1269;
    int wsReqtypeIndexStocks = 1272;
    int wsReqtypeLimitUpStock = 1274;//涨停跌停
    int wsReqtypeShortLine = 1287; // 迷你K线
    int wsReqtypeCapitalTrend = 1282;
    int wsReqtypeIndexParams = 1279;

    /**
     * 3000-range websocket codes for leaderboard and broker or institution buy and sell amounts.
     */
    int wsReqtypeLhbList = 3002;//龙虎榜行情项
    int wsReqtypeLhbInfoById = 3003;//龙虎交易
    int wsReqtypeBrokerAndOrgAmount = 3022;//证券和机构买入卖出数量

    int wsReqtypeMerchAuction = 1403; // 交易所品种竞价列表

    int wsReqtypeCombinatorialSort = 1416; // 组合排序
    int wsReqtypeBigStrategy = 1417;
    int wsReqtypeRelatedBlock = 1421;

    int wsReqtypeStatistics = 1427;

}
