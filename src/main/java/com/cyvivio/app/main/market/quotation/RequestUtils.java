/*
 * Builds JSON request messages for a market-quotation server. Each public builder lays out a body
 * from stocks, market or block ids, or paging and sort values, using HttpContentParams objects and
 * JSONArray lists. It then wraps that body in one of the private envelope helpers together with a
 * numeric request type and a request id. There are two envelope styles: a lowercase one that has a
 * session field, and a capitalized one without it, whose builders mostly return serialized text.
 * The two warning builders skip the envelope and return the body itself, which carries the
 * customer id read from AccountUtil. There are no fields, and every call builds fresh objects, so
 * the builders can be called in any order and from any thread.
 */
package com.cyvivio.app.main.market.quotation;

import android.text.TextUtils;
import android.util.Pair;

import com.cyvivio.app.main.market.quotation.entity.WarningBean;
import com.cyvivio.common.AccountUtil;
import com.velvono.http.HttpContentParams;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.NumberUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static builders. Apart from the customer id read by the warning methods, each result
 * depends only on the arguments.
 */
public class RequestUtils {

    /**
     * Lowercase envelope for the smaller request types. reqtype and reqid are written as given,
     * session carries the token, and data holds the body. Callers pass either Parameter.session or
     * an empty string as the token. A null body is replaced by the two-character string "{}", so
     * in that case the server gets a quoted string value rather than a nested object.
     */
    private static JSONObject getRequest(int ntype, int nrequestID, String stoken, JSONObject contentObj) {
        JSONObject restObj = new JSONObject();
        try {
            restObj.put("reqtype", ntype);
            restObj.put("reqid", nrequestID);
            restObj.put("session", stoken);
            restObj.put("data", contentObj == null ? "{}" : contentObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return restObj;
    }

    /**
     * Capitalized envelope used by every request type above 1000 in this class: ReqType, ReqID and
     * Data, with no session field. A null body becomes the string "{}", as in the lowercase form.
     */
    private static JSONObject getRequest2(int ntype, int nrequestID, JSONObject contentObj) {
        JSONObject restObj = new JSONObject();
        try {
            restObj.put("ReqType", ntype);
            restObj.put("ReqID", nrequestID);
            restObj.put("Data", contentObj == null ? "{}" : contentObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return restObj;
    }

    /**
     * Same capitalized envelope as getRequest2 but with no null substitution. Its one caller,
     * getThreeRequest, passes the result of HttpContentParams.get() straight through.
     */
    private static JSONObject getRequest3(int ntype, int nrequestID, JSONObject contentObj) {
        JSONObject restObj = new JSONObject();
        try {
            restObj.put("ReqType", ntype);
            restObj.put("ReqID", nrequestID);
            restObj.put("Data", contentObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return restObj;
    }

    /**
     * Array-bodied overload of the lowercase envelope. Overload resolution picks it when the body
     * is a JSONArray, such as a batch list of market/code objects.
     */
    private static JSONObject getRequest(int ntype, int nrequestID, String stoken, JSONArray contentObj) {
        JSONObject restObj = new JSONObject();
        try {
            restObj.put("reqtype", ntype);
            restObj.put("reqid", nrequestID);
            restObj.put("session", stoken);
            restObj.put("data", contentObj == null ? "{}" : contentObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return restObj;
    }

    /**
     * Array-bodied overload of getRequest2, picked when Data is a list such as the per-symbol
     * arrays of the fund-flow requests.
     */
    private static JSONObject getRequest2(int ntype, int nrequestID, JSONArray contentObj) {
        JSONObject restObj = new JSONObject();
        try {
            restObj.put("ReqType", ntype);
            restObj.put("ReqID", nrequestID);
            restObj.put("Data", contentObj == null ? "{}" : contentObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return restObj;
    }

    /**
     * Ranking request, type 53. The sort field, direction, paging window and quote flag go at the
     * top level. Each stock in parameter.stocks adds only its marketid and idtype to the market
     * array; its code is not sent.
     */
    public static JSONObject getSymbolRankingListRequest(Parameter parameter) {
        HttpContentParams params = new HttpContentParams();
        params.put("type", parameter.sortFieldType);
        params.put("desc", parameter.desc);
        params.put("beginpos", parameter.begin);
        params.put("count", parameter.count);
        params.put("getquote", parameter.getQuote);

        JSONArray jsonArray = new JSONArray();
        // A null stock list still sends an empty market array under the market key rather than
        // leaving the key out.
        if (parameter.stocks != null) {
            for (SimpleStock stock : parameter.stocks) {
                HttpContentParams params2 = new HttpContentParams();
                params2.put("marketid", stock.marketId);
                params2.put("idtype", stock.idtype);
                jsonArray.put(params2.get());
            }
        }
        params.put("market", jsonArray);
        // Request id and session come from the Parameter, unlike most builders below, which
        // hard-code id 1 and an empty session.
        return getRequest(53, parameter.reqid, parameter.session, params.get());
    }

    /**
     * List request, type 52, filtered to a single market. Only the first stock's idtype and
     * marketid are read, and any further stocks in the list are ignored.
     */
    public static JSONObject getSymbolListRequest(Parameter parameter) {
        HttpContentParams params = new HttpContentParams();
        params.put("beginpos", parameter.begin);
        params.put("count", parameter.count);
        params.put("getquote", parameter.getQuote);
        // With a null or empty list, idtype and marketid are left out entirely, so the body holds
        // only beginpos, count and getquote.
        if (parameter.stocks != null && parameter.stocks.size() > 0) {
            SimpleStock stock = parameter.stocks.get(0);
            params.put("idtype", stock.idtype);
            params.put("marketid", stock.marketId);
        }
        return getRequest(52, parameter.reqid, parameter.session, params.get());
    }

    /**
     * Detail request, type 51. The body is a bare array of market/code pairs; a null or empty list
     * gives an empty array, never a null body.
     */
    public static JSONObject getSymbolDetailRequest(Parameter parameter) {
        JSONArray jsonArray = new JSONArray();
        if (parameter.stocks != null && parameter.stocks.size() > 0) {
            for (SimpleStock stock : parameter.stocks) {
                HttpContentParams params = new HttpContentParams();
                params.put("market", stock.marketId);
                params.put("code", stock.code);
                jsonArray.put(params.get());
            }
        }
        return getRequest(51, parameter.reqid, parameter.session, jsonArray);
    }

    /**
     * 股票行情
     *
     * @param parameter
     * @return
     */
    public static JSONObject getSymbolQuotationRequest(Parameter parameter) {
        // Unlike the detail request, the symbol array is nested in an object next to the
        // getsyminfo flag, and the type is 153.
        HttpContentParams content = new HttpContentParams();
        content.put("getsyminfo", parameter.getSystemInfo);
        JSONArray jsonArray = new JSONArray();
        if (parameter.stocks != null) {
            for (SimpleStock stock : parameter.stocks) {
                HttpContentParams params = new HttpContentParams();
                params.put("market", stock.marketId);
                params.put("code", stock.code);
                jsonArray.put(params.get());
            }
        }
        content.put("symbol", jsonArray);
        return getRequest(153, parameter.reqid, parameter.session, content.get());
    }

    /**
     * Same market-filter shape as the ranking request, with each stock reduced to marketid and
     * idtype, but without beginpos and count, and sent as type 66.
     */
    public static JSONObject getFirstStockRequest(Parameter parameter) {
        HttpContentParams params = new HttpContentParams();
        params.put("type", parameter.sortFieldType);
        params.put("desc", parameter.desc);
        params.put("getquote", parameter.getQuote);
        JSONArray jsonArray = new JSONArray();
        if (parameter.stocks != null) {
            for (SimpleStock stock : parameter.stocks) {
                HttpContentParams params2 = new HttpContentParams();
                params2.put("marketid", stock.marketId);
                params2.put("idtype", stock.idtype);
                jsonArray.put(params2.get());
            }
        }
        params.put("market", jsonArray);
        return getRequest(66, parameter.reqid, parameter.session, params.get());
    }

    /**
     * Adds one {market: id} object per id, so int[]{1, 2} becomes a two-element array, and null
     * gives an empty array. Type 65 is sent with a fixed id of 1 and an empty session.
     */
    public static JSONObject getIndexMarketUpDownRequest(int[] marketIds) {
        JSONArray jsonArray = new JSONArray();
        if (marketIds != null) {
            for (int marketId : marketIds) {
                HttpContentParams params = new HttpContentParams();
                params.put("market", marketId);
                jsonArray.put(params.get());
            }
        }
        return getRequest(65, 1, "", jsonArray);
    }

    /**
     * Mirrors the market version, but each entry is keyed as block and the type is 69.
     */
    public static JSONObject getBlockUpDownRequest(int[] blocks) {
        JSONArray jsonArray = new JSONArray();
        if (blocks != null) {
            for (int block : blocks) {
                HttpContentParams params = new HttpContentParams();
                params.put("block", block);
                jsonArray.put(params.get());
            }
        }
        return getRequest(69, 1, "", jsonArray);
    }

    /**
     * The single-stock finance request uses type 64 with a flat object body. The list overload
     * below uses type 67 with an array body, so the two produce different messages.
     */
    public static JSONObject getFinanceData(int marketId, String code) {
        HttpContentParams params = new HttpContentParams();
        params.put("market", marketId);
        params.put("code", code);
        return getRequest(64, 1, "", params.get());
    }

    public static JSONObject getFinanceData(List<SimpleStock> stockList) {
        JSONArray jsonArray = new JSONArray();
        // A null list gives an empty array. Each stock adds only market and code.
        if (stockList != null) {
            for (SimpleStock stock : stockList) {
                HttpContentParams params = new HttpContentParams();
                params.put("market", stock.marketId);
                params.put("code", stock.code);
                jsonArray.put(params.get());
            }
        }
        return getRequest(67, 1, "", jsonArray);
    }

    /**
     * pushflag is fixed at 0 here. time0 and time1 are sent exactly as the caller passes them,
     * with type 150 and id 1.
     */
    public static JSONObject getKlineRequest(SimpleStock stock, int count, int weight, int klineType,
                                             int timeType, String time0, String time1) {
        HttpContentParams params = new HttpContentParams();
        params.put("market", stock.marketId);
        params.put("code", stock.code);
        params.put("pushflag", 0);
        params.put("klinetype", klineType);
        params.put("weight", weight);
        params.put("timetype", timeType);
        params.put("time0", time0);
        params.put("time1", time1);
        params.put("count", count);

        return getRequest(150, 1, "", params.get());
    }

    /**
     * Varargs form: calling it with no arguments gives an empty array, and an explicit null array
     * is also treated as empty.
     */
    public static JSONObject getMarketInfoRequest(int... marketIds) {
        JSONArray jsonArray = new JSONArray();
        if (marketIds != null && marketIds.length > 0) {
            for (int marketId : marketIds) {
                HttpContentParams params = new HttpContentParams();
                params.put("market", marketId);
                jsonArray.put(params.get());
            }
        }
        return getRequest(50, 1, "", jsonArray);
    }

    public static JSONObject getTrendDataRequest(SimpleStock stock, int timeType, int timeValue0, int timeValue1,
                                                 String day) {
        // Delegates with type 152. The five-day variant below passes 158, and both end in the
        // shared private builder.
        return getTrendDataRequest(stock, 152, timeType, timeValue0, timeValue1, day);
    }

    public static JSONObject getFiveDayTrendDataRequest(SimpleStock stock, int timeType, int timeValue0,
                                                        int timeValue1, String day) {
        return getTrendDataRequest(stock, 158, timeType, timeValue0, timeValue1, day);
    }

    /**
     * The type is written into both reqtype and reqid, so these requests carry id 152 or 158
     * instead of the fixed 1 used by most lowercase builders.
     */
    private static JSONObject getTrendDataRequest(SimpleStock stock, int type, int timeType, int timeValue0,
                                                  int timeValue1, String day) {
        HttpContentParams content = new HttpContentParams();
        content.put("market", stock.marketId);
        content.put("code", stock.code);
        content.put("timetype", timeType);
        content.put("timevalue0", timeValue0);
        content.put("timevalue1", timeValue1);
        content.put("day", day);

        return getRequest(type, type, "", content.get());
    }

    /**
     * Same six body fields as the trend request, but always type 151 with id 1.
     */
    public static JSONObject getTickDealRequest(SimpleStock stock, int timeType, int timeValue0, int timeValue1,
                                                String day) {
        HttpContentParams content = new HttpContentParams();
        content.put("market", stock.marketId);
        content.put("code", stock.code);
        content.put("timetype", timeType);
        content.put("timevalue0", timeValue0);
        content.put("timevalue1", timeValue1);
        content.put("day", day);

        return getRequest(151, 1, "", content.get());
    }

    /**
     * Search request, type 58. Each market id becomes a {marketid} object in the market array.
     */
    public static JSONObject getSearchRequest(int[] marketIds, String searchCode, String code, String name) {
        HttpContentParams params = new HttpContentParams();
        JSONArray jsonArray = new JSONArray();
        if (marketIds != null && marketIds.length > 0) {
            for (int marketId : marketIds) {
                HttpContentParams params2 = new HttpContentParams();
                params2.put("marketid", marketId);
                jsonArray.put(params2.get());
            }
        }
        params.put("market", jsonArray);
        // Null or empty search strings are sent as an empty string, so the code, tradecode and
        // name keys are always present in the body.
        params.put("code", TextUtils.isEmpty(searchCode) ? "" : searchCode);
        params.put("tradecode", TextUtils.isEmpty(code) ? "" : code);
        params.put("name", TextUtils.isEmpty(name) ? "" : name);
        return getRequest(58, 1, "", params.get());
    }

    /**
     * The int argument is sent under the flag key, with type 71 and id 1.
     */
    public static JSONObject getAHADRRequest(int type) {
        HttpContentParams params = new HttpContentParams();
        params.put("flag", type);
        return getRequest(71, 1, "", params.get());
    }

    /**
     * 添加预警
     *
     * @param warningBean    关注
     * @param access_token   令牌
     * @param sessionSymbol  会话key
     * @return
     */
    public static JSONObject getWarningAdditionRequest(WarningBean warningBean, String access_token, String sessionSymbol) {
        // Builds the warning body without an envelope. It holds sessionCode, the userId from
        // AccountUtil, and a warns array that ends with exactly one entry for the given stock.
        HttpContentParams requestParams = new HttpContentParams();
        requestParams.put("sessionCode", sessionSymbol);
        requestParams.put("userId", AccountUtil.getCustomerId());

        JSONArray warns = new JSONArray();
        requestParams.put("warns", warns);

        HttpContentParams warnParam = new HttpContentParams();
        // The decimal count is looked up once from the stock's market and is used to format all
        // four thresholds, both prices and percentages.
        int digital = Stocks.getDecByMarket(warningBean.marketId);
        warnParam.put("market", warningBean.marketId);
        warnParam.put("code", warningBean.code);

        // Each threshold is added only when its switch is on. A bean with every switch off still
        // sends one entry that carries only market and code.
        if(warningBean.upPriceSwitch){
            String upPrice = NumberUtils.format(warningBean.upPrice, digital, true);
            warnParam.put("priceMax", upPrice);
        }

        if(warningBean.downPriceSwitch){
            String downPrice = NumberUtils.format(warningBean.downPrice, digital, true);
            warnParam.put("priceMin", downPrice);
        }

        if(warningBean.upPctSwitch){
            String upPct = NumberUtils.format(warningBean.upPct, digital, true);
            warnParam.put("riseMax", upPct);
        }

        if(warningBean.downPctSwitch){
            String downPct = NumberUtils.format(warningBean.downPct, digital, true);
            warnParam.put("fallMax", downPct);
        }

        // The entry is appended only after all the optional threshold keys have been set on it.
        warns.put(warnParam.get());
        return requestParams.get();
    }

    /**
     * 查询预警
     * @param access_token   令牌
     * @param sessionSymbol  会话key
     * @return
     */
    public static JSONObject getWarningQueryRequest(String access_token, String sessionSymbol) {
        // The query body reuses the sessionCode and userId pair from the addition body, without a
        // warns list and without an envelope.
        HttpContentParams requestParams = new HttpContentParams();
        requestParams.put("sessionCode", sessionSymbol);
        requestParams.put("userId", AccountUtil.getCustomerId());
        return requestParams.get();
    }

    /**
     * 成交统计
     *
     * @param stock
     * @param timetype
     * @param direction 0获取数据方向 向右 右1向左
     * @param count     0默认
     * @param nDay      0当天成交 非0 交易日
     * @return
     */
    public static JSONObject getDealStatisticsRequest(SimpleStock stock, int timetype, int direction, int count,
                                                      String nDay) {
        // direction and count travel under the generic timevalue0 and timevalue1 keys, the same
        // keys the trend and tick requests use for their time values. The type is 78.
        HttpContentParams params = new HttpContentParams();
        params.put("market", stock.marketId);
        params.put("code", stock.code);
        params.put("timetype", timetype);
        params.put("timevalue0", direction);
        params.put("timevalue1", count);
        params.put("day", nDay);
        return getRequest(78, 1, "", params.get());
    }

    /**
     * 发送订阅推送命令
     *
     * @param pushList   订阅股票列表
     * @param dwRequesID 请求序列号
     * @return
     */
    public static JSONObject getPushRequest(List<SymbolMark> pushList, int dwRequesID, boolean autoSync) {
        // autoSync picks type 202 instead of 200; the subscription array in the body is the same
        // either way.
        return getRequest(autoSync ? 202 : 200, dwRequesID, "", getJSONArray(pushList));
    }

    public static JSONObject getSyncPushRequest(int dwRequesID) {
        // Type 202 with an empty array: the sync form of the push command that lists no symbols.
        return getRequest(202, dwRequesID, "", new JSONArray());
    }

    /**
     * 发送取消订阅推送命令
     *
     * @param pushList   取消订阅股票列表
     * @param dwRequesID 请求序列号
     * @return
     */
    public static JSONObject getDeletePushRequest(List<SymbolMark> pushList, int dwRequesID) {
        // Cancel uses type 201 with the same per-symbol entries as subscribe, so the symbols to
        // drop are described exactly as they were when added.
        return getRequest(201, dwRequesID, "", getJSONArray(pushList));
    }

    /**
     * Shared by the subscribe and cancel builders. Null entries are skipped, so a list [a, null,
     * b] gives two objects. Each object carries market, code, the symbol's pushType under type,
     * and its language.
     */
    private static JSONArray getJSONArray(List<SymbolMark> pushList) {
        JSONArray pushData = new JSONArray();//订阅内容列表
        if (pushList != null && pushList.size() > 0) {
            for (SymbolMark stock : pushList) {
                if (stock == null) {
                    continue;
                }
                HttpContentParams params = new HttpContentParams();
                params.put("market", stock.marketId);
                params.put("code", stock.code);
                params.put("type", stock.pushType);
                params.put("language", stock.getLanguage());
                pushData.put(params.get());
            }
        }
        return pushData;
    }

    /**
     * 经纪队列
     *
     * @param stock      股票
     * @param language   语言
     * @param codecount  0: 每个经纪商重复次数; 1: 相邻之间是否显示,
     *                   0 1 0 1 2 3 代表：经纪商0重复1次，经纪商1重复0次，经纪商2重复1次，经纪商3重复1次
     * @param dwRequesID 请求序列号
     * @return
     */
    public static JSONObject getBrokerListRequest(SimpleStock stock, int language, int codecount, int dwRequesID) {
        // pushflag is taken from the stock's pushType here, not fixed at 0 as in the kline
        // request. The caller's request id is used and the type is 76.
        HttpContentParams params = new HttpContentParams();
        params.put("market", stock.marketId);
        params.put("code", stock.code);
        params.put("pushflag", stock.pushType);//0 / 1
        params.put("codecount", codecount);
        params.put("language", language);

        return getRequest(76, dwRequesID, "", params.get());
    }

    /**
     * 板块成分股
     *
     * @param blockId
     * @param beginPos   起始位置
     * @param count
     * @param dwRequesID 请求序列号
     * @param language   语言
     * @return
     */
    public static JSONObject getBlockListRequest(int blockId, int beginPos, int count, int dwRequesID, int language) {
        // Paged constituents of one block, type 63. beginPos and count are passed through
        // unchecked, and the caller's request id is used.
        HttpContentParams content = new HttpContentParams();
        content.put("blockid", blockId);
        content.put("language", language);
        content.put("beginpos", beginPos);
        content.put("count", count);
        return getRequest(63, dwRequesID, "", content.get());
    }

    /**
     * 期货市场的分市场信息
     *
     * @param dwRequesID
     * @return
     */
    public static JSONObject getFuturesSubMarketRequest(int dwRequesID) {
        // Passes an explicit empty JSONObject instead of null, so data becomes an empty object
        // rather than the "{}" string substitute.
        return getRequest(56, dwRequesID, "", new JSONObject());
    }

    /**
     * 请求期权标的履约价和行权月别列表
     *
     * @param optionSymbol
     * @param time
     * @return
     */
    public static JSONObject getOptionSymbolListRequest(SimpleStock optionSymbol, int time) {
        // The month is an int sent under month, with type 79 and a fixed id of 1.
        HttpContentParams content = new HttpContentParams();
        content.put("market", optionSymbol.marketId);
        content.put("code", optionSymbol.code);
        content.put("month", time);
        return getRequest(79, 1, "", content.get());
    }

    /**
     * The heartbeat is type 1 with id 1 and carries only the connection id.
     */
    public static JSONObject getHeartBeatRequest(int connectionid) {
        HttpContentParams params = new HttpContentParams();
        params.put("connectionid", connectionid);

        return getRequest(1, 1, "", params.get());
    }

    /**
     * Spread-table request for one market, type 70, using the caller's request id.
     */
    public static JSONObject getSpreadTableRequest(int marketid, int dwRequesID) {
        HttpContentParams params = new HttpContentParams();
        params.put("market", marketid);
        return getRequest(70, dwRequesID, "", params.get());
    }

    /**
     * Each trade-time id becomes a {tradetimeid} object, and a null array gives an empty list. The
     * type is 59.
     */
    public static JSONObject getTradeTimeRequest(int[] tradetime) {
        JSONArray jsonArray = new JSONArray();
        if (tradetime != null) {
            for (int timeID : tradetime) {
                HttpContentParams params = new HttpContentParams();
                params.put("tradetimeid", timeID);
                jsonArray.put(params.get());
            }
        }
        return getRequest(59, 1, "", jsonArray);
    }

    /**
     * 82 is written as both reqtype and reqid. A null list gives an empty symbols array.
     */
    public static JSONObject getSymbolOtherRequest(List<SimpleStock> simpleStocks) {
        JSONArray symbols = new JSONArray();
        if (simpleStocks != null) {
            for (SimpleStock symbol : simpleStocks) {
                HttpContentParams params = new HttpContentParams();
                params.put("market", symbol.marketId);
                params.put("code", symbol.code);
                symbols.put(params.get());
            }
        }
        return getRequest(82, 82, "", symbols);
    }

    /**
     * 窝轮相关 期权-认
     *
     * @param contract
     * @param volume
     * @param code
     * @param flag
     * @return
     */
    static JSONObject getRelativeWarrantOptionRequest(String contract, String volume, String code, String flag) {
        // All four fields are strings, volume included, and are sent unchanged with type and id
        // 87.
        HttpContentParams params = new HttpContentParams();
        params.put("contract", contract);
        params.put("volume", volume);
        params.put("code", code);
        params.put("flag", flag);
        return getRequest(87, 87, "", params.get());
    }

    /**
     * 金融之路服务
     *
     * @param getType      0为所有类型
     * @param marketType
     * @return
     */
    static JSONObject getCyvivioSelectionRequest(int getType, String marketType) {
        // Types 88, 89 and 90 in this group each use their type as the request id. Here market is
        // a string, unlike the int market ids used elsewhere.
        HttpContentParams params = new HttpContentParams();
        params.put("market", marketType);
        params.put("type", getType);
        return getRequest(88, 88, "", params.get());
    }

    static JSONObject getCyvivioSelectionTitleRequest(int Day) {
        HttpContentParams params = new HttpContentParams();
        // Only the day value goes in the body, under type and id 89.
        params.put("day", Day);
        return getRequest(89, 89, "", params.get());
    }

    static JSONObject getCyvivioSelectionQueryRequest(int getType, String market, int Day) {
        // Combines the string market, the type and the day in one body, sent as type and id 90.
        HttpContentParams params = new HttpContentParams();
        params.put("market", market);
        params.put("type", getType);
        params.put("day", Day);
        return getRequest(90, 90, "", params.get());
    }

    public static String getBlockSymbolRankingByCycle(String blockID,
                                                      int Type,
                                                      int Desc,
                                                      int begin,
                                                      int count,
                                                      int timeBase) {
        // Uses the capitalized envelope but passes the sort Type as ReqID, so Type 3 gives ReqID 3
        // whatever block or paging is asked for. Returns serialized JSON text rather than a
        // JSONObject.
        HttpContentParams params = new HttpContentParams();
        params.put("BlockID", blockID);
        params.put("Type", Type);
        params.put("Desc", Desc);
        params.put("StartPos", begin);
        params.put("Count", count);
        params.put("TimeBase", timeBase);
        return getRequest2(1225, Type, params.get()).toString();
    }

    /**
     * 个股实时资金流向
     *
     * @param symbols
     * @param dwRequesID
     * @return
     */
    public static String getStockListFunds(List<SimpleStock> symbols, int dwRequesID) {
        // symbols must not be null: the for-each dereferences it without a guard, unlike the
        // lowercase batch builders. Entries use capitalized Market and Code keys, and the type is
        // 1200.
        JSONArray symbolArray = new JSONArray();
        for (SimpleStock symbol : symbols) {
            HttpContentParams content = new HttpContentParams();
            content.put("Market", symbol.marketId);
            content.put("Code", symbol.code);
            symbolArray.put(content.get());
        }

        return getRequest2(1200, dwRequesID, symbolArray).toString();
    }

    /**
     * 个股资金流向日K
     *
     * @param symbols
     * @param dwRequesID
     * @return
     */
    public static String getStockListFundsHistoryTick(List<SimpleStock> symbols, int dwRequesID) {
        // Same body as the real-time fund-flow list, sent as type 1206.
        JSONArray symbolArray = new JSONArray();
        for (SimpleStock symbol : symbols) {
            HttpContentParams content = new HttpContentParams();
            content.put("Market", symbol.marketId);
            content.put("Code", symbol.code);
            symbolArray.put(content.get());
        }

        return getRequest2(1206, dwRequesID, symbolArray).toString();
    }

    /**
     * 个股资金流向日K
     *
     * @param symbol
     * @param dwRequesID
     * @return
     */
    public static String getStockFundsHistoryTick(SimpleStock symbol, int dwRequesID) {
        // Wraps the single stock in a one-element list, so the body is an array holding one
        // {Market, Code} object, the same shape as the list form of type 1206.
        JSONArray symbolArray = new JSONArray();
        ArrayList<SimpleStock> list = new ArrayList<>(1);
        list.add(symbol);
        for (SimpleStock symbol1 : list) {
            HttpContentParams content = new HttpContentParams();
            content.put("Market", symbol1.marketId);
            content.put("Code", symbol1.code);
            symbolArray.put(content.get());
        }

        return getRequest2(1206, dwRequesID, symbolArray).toString();
    }

    /**
     * 个股分时量比表
     *
     * @param symbols
     * @param dwRequesID
     * @param minute     分钟(0:timebase)
     * @return
     */
    public static String getStockListFundsTick(List<SimpleStock> symbols, int dwRequesID, int minute) {
        JSONArray symbolArray = new JSONArray();
        // Every entry repeats the same TimeBase value next to its Market and Code, so one call
        // uses one minute setting for all symbols. symbols must be non-null.
        for (SimpleStock symbol : symbols) {
            HttpContentParams content = new HttpContentParams();
            content.put("Market", symbol.marketId);
            content.put("Code", symbol.code);
            content.put("TimeBase", minute);
            symbolArray.put(content.get());
        }

        return getRequest2(1224, dwRequesID, symbolArray).toString();
    }

    /**
     * 板块成份股资金流排名
     * 全市场排名，全市场热门行业
     *
     * @param BlockID
     * @param Desc
     * @param StartPos
     * @param Count
     * @param Type
     * @param dwRequesID
     * @return
     */
    public static String getBlockRanking(int BlockID, int Desc, int StartPos, int Count, int Type, int dwRequesID) {
        HttpContentParams content = new HttpContentParams();
        content.put("BlockID", BlockID);
        content.put("Desc", Desc);
        content.put("StartPos", StartPos);
        content.put("Count", Count);
        content.put("Type", Type);
        // Level is always 0. BlockID, Desc, paging and Type go straight through under type 1203.
        content.put("Level", 0);

        return getRequest2(1203, dwRequesID, content.get()).toString();
    }

    /**
     * 主力资金流排名
     *
     * @param BlockID
     * @param Desc
     * @param StartPos
     * @param Count
     * @param Type
     * @param dwRequesID
     * @return
     */
    public static String getBlockCommodityRanking(int BlockID, int Desc, int StartPos, int Count, int Type, int dwRequesID) {
        HttpContentParams content = new HttpContentParams();
        // Category is fixed at 1, and the BlockID argument is sent under the Market key. The type
        // is 1202.
        content.put("Category", 1);
        content.put("Market", BlockID);
        content.put("Desc", Desc);
        content.put("Count", Count);
        content.put("Type", Type);
        content.put("StartPos", StartPos);

        return getRequest2(1202, dwRequesID, content.get()).toString();
    }

    /**
     * 个股所属行业
     * 返回：行业类别，行业ID
     *
     * @param symbol
     * @param dwRequesID
     * @return
     */
    public static String getIndustryBy(SimpleStock symbol, int dwRequesID) {
        // One stock as a flat Market/Code object, type 1253, with the caller's request id.
        HttpContentParams content = new HttpContentParams();
        content.put("Market", symbol.marketId);
        content.put("Code", symbol.code);

        return getRequest2(1253, dwRequesID, content.get()).toString();
    }

    /**
     * 板块快照(行业板块信息)
     *
     * @param blockIDs
     * @param dwRequesID
     * @return
     */
    public static String getBlockDetails(int[] blockIDs, int dwRequesID) {
        // blockIDs must be non-null. Each id becomes a {BlockID} object in a type 1201 array.
        JSONArray symbolArray = new JSONArray();
        for (int blockID : blockIDs) {
            HttpContentParams content = new HttpContentParams();
            content.put("BlockID", blockID);
            symbolArray.put(content.get());
        }

        return getRequest2(1201, dwRequesID, symbolArray).toString();
    }

    /**
     * AB股溢价
     * 参数：市场，代码，周期
     *
     * @param market     市场
     * @param code       代码
     * @param dacPos     周期，同时作为请求序列号
     * @return
     */
    public static String getAbHandicapRequest(int market, String code, int dacPos) {
        // dacPos is written as both Cycle and ReqID, so the request id equals the cycle asked for.
        HttpContentParams params = new HttpContentParams();
        params.put("Market", market);
        params.put("Code", code);
        params.put("Cycle", dacPos);

        return getRequest2(1254, dacPos, params.get()).toString();
    }

    /**
     * Ai策略排名
     * 参数：策略ID，时间
     *
     * @param reqid 时间，同时作为请求序列号
     * @return
     */
    public static String getAiStrategyRequest(long type, long reqid) {
        // The same long goes into Time and, narrowed to int, into ReqID. Narrowing keeps the low
        // 32 bits, so 4294967297 gives ReqID 1 while Time keeps the full value.
        HttpContentParams params = new HttpContentParams();
        params.put("Type", type);
        params.put("Time", reqid);
        params.put("Intraday", 0); // 读取策略分时段，0：按照nType返回，1：按照nType返回当前分时段的数据；

        return getRequest2(1207, (int) reqid, params.get()).toString();
    }

    /**
     * Ai策略排名
     * 参数：策略ID，起始位置，数量
     *
     * @param reqid 时间，同时作为请求序列号
     * @return
     */
    public static String getAiStrategyRequest(Long[] type, long reqid, int SortType, int Desc, int StartPos, int Count) {
        // type must be non-null and hold at least one element. type[0] is read for the Type key
        // after the loop, so an empty array throws ArrayIndexOutOfBoundsException there. For
        // example, {5, 7} gives Type 5 and TypeArray [5, 7].
        JSONArray jsonArray = new JSONArray();
        for (Long id : type) {
            jsonArray.put(id);
        }
        HttpContentParams params = new HttpContentParams();
        params.put("Type", type[0]);
        params.put("TypeArray", jsonArray);
        params.put("Time", reqid);
        params.put("Intraday", 0); // 读取策略分时段，0：按照nType返回，1：按照nType返回当前分时段的数据；
        params.put("Desc", Desc); // 排序方式，0：降序，1：升序
        params.put("SortType", SortType);// 排序域，0:涨跌幅
        params.put("StartPos", StartPos);
        params.put("Count", Count);

        return getRequest2(1207, (int) reqid, params.get()).toString();
    }

    /**
     * 三张表
     *
     * @param type
     * @param reqid
     * @param Desc
     * @param SortType
     * @param StartPos
     * @param Count
     * @return
     */
    public static String getThreeRequest(long type,
                                         long reqid,
                                         int Desc,
                                         int SortType,
                                         int StartPos,
                                         int Count) {
        // Has the same fields as the array form of type 1207 minus TypeArray, and is sent through
        // getRequest3. reqid is narrowed to int for ReqID in the same way.
        HttpContentParams params = new HttpContentParams();
        params.put("Type", type);
        params.put("Time", reqid);
        params.put("Intraday", 0); // 读取策略分时段，0：按照nType返回，1：按照nType返回当前分时段的数据；

        params.put("Desc", Desc); // 排序方式，0：降序，1：升序
        params.put("SortType", SortType);// 排序域，0:涨跌幅
        params.put("StartPos", StartPos);
        params.put("Count", Count);
        return getRequest3(1207, (int) reqid, params.get()).toString();
    }

    /**
     * 获取出入参数
     * 市场 代码开市时间收市时间
     *
     * @return
     */
    public static String getIndexParamsRequest(int market,
                                               String code,
                                               long Param1,
                                               long Param2) {
        // The market id doubles as ReqID, and Type is fixed at 0. Param1 and Param2 carry the
        // caller's two long values unchanged.
        HttpContentParams SortParam = new HttpContentParams();
        SortParam.put("Market", market);
        SortParam.put("Code", code);
        SortParam.put("Param1", Param1);
        SortParam.put("Param2", Param2);
        SortParam.put("Type", 0);
        return getRequest2(1279, market, SortParam.get()).toString();
    }

    /**
     * 获取大单分析趋势
     *
     * @param market
     * @param code
     * @return
     */
    public static String getCapitalTrendRequest(int market,
                                                String code) {
        // Only Market and Code are sent. As with type 1279, the market id is reused as ReqID.
        HttpContentParams SortParam = new HttpContentParams();
        SortParam.put("Market", market);
        SortParam.put("Code", code);

        return getRequest2(1282, market, SortParam.get()).toString();
    }

    /**
     * 获取短线精灵
     * 接口：1287
     *
     * @param nType
     * @param StartPos
     * @param Count
     * @return
     */
    public static JSONObject getShortLineRequest(int nType, int StartPos, int Count) {
        // Returns the envelope as a JSONObject, not as text, unlike most capitalized builders.
        HttpContentParams SortParam = new HttpContentParams();

        SortParam.put("Type", nType);
        SortParam.put("StartPos", StartPos);
        SortParam.put("Count", Count);

        // The request id is the identity hash code of a new throwaway object, so it changes
        // between calls without any counter, but it follows no sequence.
        return getRequest2(1287, new Object().hashCode(), SortParam.get());
    }

    /**
     * 获取主力资金流入等数据
     * 接口：1403
     *
     * @return
     */
    public static JSONObject getMerchAuctionRequest(int market, String code) {
        HttpContentParams SortParam = new HttpContentParams();
        SortParam.put("Market", market);
        SortParam.put("Code", code);

        // Uses the same throwaway-hash request id as type 1287, with only Market and Code in the
        // body.
        return getRequest2(1403, new Object().hashCode(), SortParam.get());
    }

    /**
     * 获取异动资金列表
     *
     * @param market
     * @param Type
     * @param nSortType
     * @param listCode
     * @return
     */
    public static String getAbnormalFundListRequest(int market, int PageIndex, int PageCount,
                                                    int Type, int nSortType, List<Pair<Integer, String>> listCode) {
        HttpContentParams SortParam = new HttpContentParams();
        // The code list is converted first so that its length can set Count before the body is
        // complete.
        JSONArray symbolArray = getListCode(listCode);
        SortParam.put("Market", market);
        SortParam.put("Type", Type);
        SortParam.put("SortType", nSortType);
        SortParam.put("Pos", PageIndex);
        // market 为 -1 且指定了代码列表时，按列表长度取数
        SortParam.put("Count", (market == -1 && symbolArray.length() > 0) ? symbolArray.length() : PageCount);
        SortParam.put("ListCode", getListCode(listCode));

        // Market doubles as ReqID, so market -1 also gives ReqID -1.
        return getRequest2(1255, market, SortParam.get()).toString();
    }

    /**
     * A null list gives an empty array. Each Pair contributes first as Market and second as Code.
     */
    private static JSONArray getListCode(List<Pair<Integer, String>> listCode) {
        JSONArray symbolArray = new JSONArray();
        if (listCode != null) {
            for (Pair<Integer, String> pair : listCode) {
                HttpContentParams content2 = new HttpContentParams();
                content2.put("Market", pair.first);
                content2.put("Code", pair.second);
                symbolArray.put(content2.get());
            }
        }
        return symbolArray;
    }

    /**
     * 获取港股相关期权列表名称
     */
    static JSONObject getOptionGroupRequest() {
        HttpContentParams params = new HttpContentParams();
        // Sends an empty body object with type 89, the same type as
        // getCyvivioSelectionTitleRequest.
        return getRequest(89, 89, "", params.get());
    }

    /**
     * 获取港股相关期权名称列表数据
     * 期权标的代码, 发布年月
     */
    static JSONObject getOptionGroupSymbolListRequest(String code, int releaseTime) {
        HttpContentParams symbol = new HttpContentParams();
        // The body holds only the underlying code and the release time.
        symbol.put("code", code);
        symbol.put("time", releaseTime);

        // Type 90 is shared with getCyvivioSelectionQueryRequest.
        return getRequest(90, 90, "", symbol.get());
    }

    /**
     * 港股 大盘 A50,HSI,HSCE,HIS波幅
     *
     * @param symbol
     * @param type   0 期权一级分类（认购） 1 期权二级分类（W指数） 2 期指
     * @return
     */
    static JSONObject getRelativeSymbol(List<SimpleStock> symbol, int type) {
        // symbol must be non-null. Every entry carries the same symtype, so one call asks for one
        // category for all listed symbols. Type and id are 74.
        JSONArray symbolArray = new JSONArray();
        for (SimpleStock hsi : symbol) {
            HttpContentParams content = new HttpContentParams();
            content.put("market", hsi.marketId);
            content.put("code", hsi.code);
            content.put("symtype", type);
            symbolArray.put(content.get());
        }
        return getRequest(74, 74, "", symbolArray);
    }

    /**
     * 根据衍生品获取标的股
     */
    static JSONObject getDerivativeSourceSymbolRequest(SimpleStock op) {
        // Type and id 91, with a flat market/code object for the derivative.
        HttpContentParams content = new HttpContentParams();
        content.put("market", op.marketId);
        content.put("code", op.code);
        return getRequest(91, 91, "", content.get());
    }

    /**
     * type is sent in the body and is also used as ReqID, under request type 1260.
     */
    public static JSONObject getUpEvenDownListRequest(int type, long day, SimpleStock op) {
        HttpContentParams content = new HttpContentParams();
        content.put("Market", op.marketId);
        content.put("Code", op.code);
        content.put("Type", type);
        content.put("Time", day);
        return getRequest2(1260, type, content.get());
    }

    /**
     * ReqID is fixed at 1417, the same as the type. Time carries the day value unchanged.
     */
    public static JSONObject getBigStrategyRequest(long day, SimpleStock op) {
        HttpContentParams content = new HttpContentParams();
        content.put("Market", op.marketId);
        content.put("Code", op.code);
        content.put("Time", day);

        return getRequest2(1417, 1417, content.get());
    }

    /**
     * sort must be non-null. The body holds a type array copied from sort in order, for example
     * {1, 2} gives [1, 2], plus a sym_list with exactly one market/code object for op.
     */
    public static JSONObject getRelatedBlockRequest(int[] sort, SimpleStock op) {
        JSONArray jsonArray = new JSONArray();

        HttpContentParams content1 = new HttpContentParams();
        content1.put("market", op.marketId);
        content1.put("code", op.code);
        jsonArray.put(content1.get());

        HttpContentParams content = new HttpContentParams();
        JSONArray array = new JSONArray();
        for (int i : sort) {
            array.put(i);
        }
        content.put("type", array);
        content.put("sym_list", jsonArray);
        // The request id is a throwaway identity hash, as in type 1287.
        return getRequest2(1421, new Object().hashCode(), content.get());
    }

    public static JSONObject getIndexStocksPctListRequest(int type, int marketType, int desc, int begin, int count) {
        HttpContentParams content = new HttpContentParams();
        content.put("Type", type);
        content.put("MarketType", marketType);
        content.put("Desc", desc);
        content.put("BeginPos", begin);
        content.put("Count", count);
        // type doubles as ReqID for request type 1269.
        return getRequest2(1269, type, content.get());
    }

    public static JSONObject getIndexStocksRequest(int market, String code, int desc, int sortType, int begin, int count) {
        HttpContentParams content = new HttpContentParams();
        content.put("Market", market);
        content.put("Code", code);
        // Desc and SortType are sent as strings, so desc 1 becomes "1", while BeginPos and Count
        // stay numbers. ReqID is fixed at 100.
        content.put("Desc", String.valueOf(desc));
        content.put("SortType", String.valueOf(sortType));
        content.put("BeginPos", begin);
        content.put("Count", count);
        return getRequest2(1272, 100, content.get());
    }

    public static String getLimitUpStocksRequest(int type, int order, int begin, int count, boolean isWithoutST, int reqid,int sortType,int desc) {
        HttpContentParams content = new HttpContentParams();
        // IsST is 1 when isWithoutST is true and 0 otherwise. The type argument goes to UpDown and
        // order goes to Type.
        content.put("IsST", isWithoutST ? 1 : 0);
        content.put("Type", order);
        content.put("UpDown", type);
        content.put("StartPos", begin);
        content.put("Count", count);
        content.put("SortType", sortType);
        content.put("Desc", desc);

        return getRequest2(1274, reqid, content.get()).toString();
    }

    public static String getLhbList(long time, int reqid) {
        HttpContentParams content = new HttpContentParams();
        // Time is sent as the caller's long value, with type 3002 and the caller's request id.
        content.put("Time", time);
        return getRequest2(3002, reqid, content.get()).toString();
    }

    public static String getLhbDetail(int id, int reqid) {
        HttpContentParams content = new HttpContentParams();
        // Looks up one entry by its int ID, type 3003.
        content.put("ID", id);
        return getRequest2(3003, reqid, content.get()).toString();
    }

    /**
     * 获取龙虎榜的数据列表
     * @param order
     * @param reqid
     * @return
     */
    public static String getDragonsList(int order, int reqid) {
        HttpContentParams content = new HttpContentParams();
        // order is sent under Block, and Type is fixed at 0. The type is 1264.
        content.put("Block", order);
        content.put("Type", 0);
        return getRequest2(1264, reqid, content.get()).toString();
    }

    public static String getStatistics(SimpleStock simpleStock,
                                       long start,
                                       long end) {
        HttpContentParams content = new HttpContentParams();
        content.put("Code", simpleStock.code);
        content.put("Market", simpleStock.marketId);
        // Begin and End pass through as longs, and the request id is a throwaway identity hash as
        // in type 1287.
        content.put("Begin", start);
        content.put("End", end);
        return getRequest2(1427, new Object().hashCode(), content.get()).toString();
    }
}
