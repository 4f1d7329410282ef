/*
 * Builds an FpsParams snapshot from a string map of page parameters, then serves lookups and
 * requests from that snapshot. readParams must run first. When type is "user" it parses the custom
 * conditions from a JSON array; otherwise it builds one recommended-plan item. Both branches fill
 * a key-to-FpsType dictionary whose ids are numbered from 0x000a, and the result goes to the view.
 * Name and sort lookups turn column labels back into keys through either the condition list or
 * that dictionary. A result request goes to the model, then a second request fetches quotes and
 * merges them into the result items before the view gets the list.
 */
package com.cyvivio.app.main.market.feature.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.market.feature.entity.FpsResult;
import com.cyvivio.app.main.market.feature.entity.FpsSymbol;
import com.cyvivio.app.main.market.feature.entity.FpsType;
import com.cyvivio.app.main.market.feature.entity.HistoryStock;
import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.util.TransferUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.valvarex.toolkit.CallbackAdapter2;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.listener.KeyMark;
import net.valvarex.toolkit.listener.TCallback;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class FinancePickingStockPresenter {

    /**
     * Receives parsed parameters, stock counts, lists and errors. It may be null; most callbacks
     * check it before use.
     */
    private final IFinancePickingStockView mListener;

    /**
     * Null until readParams runs. While it is null, the getters and lookups return null, 0, false
     * or an empty JSON value, and a result request only logs.
     */
    private FpsParams mParams;

    public FinancePickingStockPresenter(IFinancePickingStockView listener) {
        mListener = listener;
    }


    /**
     * Each call replaces mParams. Parse errors are caught and printed, and the partly filled
     * params are still delivered to the view.
     */
    public void readParams(HashMap<String, String> dict) {
        String type = dict.get("type");

        mParams = new FpsParams();
        mParams.flow = NumberUtils.toLong(dict.get("flow"));
        mParams.rid = dict.get("rid");//策略结果单RID
        mParams.sid = NumberUtils.toInt(dict.get("id"));//策略ID
        mParams.tname = dict.get("tname");//策略名称（繁）
        mParams.sname = dict.get("sname");//策略名称（简）
        mParams.count = NumberUtils.toInt(dict.get("count"));//命中个数
        mParams.type = type;//当前选股结果类型
        mParams.pageType = NumberUtils.toInt(dict.get("pageType"));//判断详情页数据来源

        if (TextUtils.equals(type, "user")) {
            mParams.isUser = true;
            try {
                // The single "name" value is used for both languages, but only when both localized
                // names are empty.
                if (TextUtils.isEmpty(mParams.tname) && TextUtils.isEmpty(mParams.sname)) {
                    mParams.tname = dict.get("name");//策略名称
                    mParams.sname = dict.get("name");//策略名称
                }

                mParams.createTime = dict.get("createTime");//最后修改日期
                //自定义选股条件
                String json = dict.get("condition");
                // If "condition" is missing or is not a JSON array, this throws and the outer
                // catch ends the branch. conditionItems, condition, tcondition and
                // userConditionDict then stay null.
                JSONArray array = new JSONArray(json);
                int length = array.length();

                mParams.conditionItems = new ArrayList<UserConditionItem>(length);

                StringBuilder sb0 = new StringBuilder();//条件简体
                StringBuilder sb1 = new StringBuilder();//条件繁体

                //读取所有条件的字典
                HashMap<String, FpsType> allDict = new HashMap<String, FpsType>();
                try {
                    //自定义选股条件映射
                    List<HashMap<String, FpsType>> list = JsonUtil.jsonToListHashMap(dict.get("title"), FpsType.class);
                    for (HashMap<String, FpsType> map : list) {
                        allDict.putAll(map);
                    }

                    // Ids follow HashMap iteration order, not key order. For example, three keys
                    // get 10, 11 and 12 in whatever order keySet yields them. findKeyByName and
                    // findSortValueBy rely on these ids staying unique.
                    int id = 0x000a;
                    Iterator<String> iterator = allDict.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        FpsType type1 = allDict.get(key);
                        if (type1 != null) {
                            type1.id = id++;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Because this is in finally, userConditionDict exists even if "title" fails
                    // to parse. It is a copy, so removing "hk_name" here leaves allDict intact for
                    // the name fallbacks below.
                    mParams.userConditionDict = new HashMap<String, FpsType>();
                    mParams.userConditionDict.putAll(allDict);
                    mParams.userConditionDict.remove("hk_name");
                }

                for (int i = 0; i < length; i++) {
                    // If an element is not an object, object is null and the following reads
                    // throw. The outer catch then abandons the remaining items and both condition
                    // strings.
                    JSONObject object = array.optJSONObject(i);

                    UserConditionItem item = new UserConditionItem();
                    item.sourceObject = object;
                    item.id = object.optInt("id");
                    item.parentId = object.optInt("parent");
                    item.key = object.optString("key");
                    item.itemKey = object.optString("itemKey");
                    item.sort = object.optInt("sort");
                    item.unit = object.optString("unit");
                    item.sname = object.optString("sname");
                    item.tname = object.optString("tname");
                    item.noticeShow = object.optString("noticeShow");
                    item.recommendRange = object.optJSONArray("recommendRange");

                    item.requestItem = object.optJSONObject("requestItem");

                    mParams.conditionItems.add(item);

                    //后台不一定完整的返回简体和繁体名称，需要通过allDict映射回来
                    if (TextUtils.isEmpty(item.sname)) {
                        FpsType type1 = allDict.get(item.getKey());
                        if (type1 != null) item.sname = type1.name;
                    }
                    if (TextUtils.isEmpty(item.tname)) {
                        FpsType type1 = allDict.get(item.getKey());
                        if (type1 != null) item.tname = type1.nameTw;
                    }

                    // Each item renders as its name, a newline and noticeShow, and items are
                    // joined by "+" with no trailing separator. For example, items A/x and B/y
                    // give "A\nx+B\ny".
                    sb0.append(item.sname);
                    sb0.append("\n");
                    sb0.append(item.noticeShow);
                    sb1.append(item.tname);
                    sb1.append("\n");
                    sb1.append(item.noticeShow);

                    if (i != length - 1) {
                        sb0.append("+");
                        sb1.append("+");
                    }
                }

                mParams.condition = sb0.toString();
                mParams.tcondition = sb1.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Recommended results take their display conditions as ready-made strings and have no
            // condition list, so conditionItems stays null.
            mParams.isUser = false;
            mParams.condition = dict.get("scondition");//选股条件（简体）
            mParams.tcondition = dict.get("tcondition");//选股条件（繁体）

            mParams.recommendConditionItem = new RecommendConditionItem();
            RecommendConditionItem item = mParams.recommendConditionItem;
            item.sort = NumberUtils.toInt(dict.get("sort"));//推荐方案排序
            item.id = NumberUtils.toInt(dict.get("id"));//策略ID
            item.requestType = NumberUtils.toInt(dict.get("requestType"));//获取推荐方案时的请求类型
            item.sintroduce = dict.get("sintroduce");//简介（简体）
            item.shortIntroduce = dict.get("shortIntroduce");//简短介绍（简体）
            item.tintroduce = dict.get("tintroduce");//简介（繁体）
            item.tshortIntroduce = dict.get("tshortIntroduce");//简短介绍（繁体）

            String title = dict.get("title");//推荐方案，各个条件结果说明的映射
            // The map is created before parsing, so dict is never null here, even when "title"
            // fails to parse and it stays empty.
            item.dict = new HashMap<String, FpsType>();
            try {
                List<HashMap<String, FpsType>> list = JsonUtil.jsonToListHashMap(title, FpsType.class);
                for (HashMap<String, FpsType> map : list) {
                    item.dict.putAll(map);
                }

                // The same numbering as the user branch: ids start at 10 and follow HashMap
                // iteration order.
                int id = 0x000a;
                Iterator<String> iterator = item.dict.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    FpsType type1 = item.dict.get(key);
                    if (type1 != null) {
                        type1.id = id++;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                item.dict.remove("hk_name");
            }
        }

        // Keeps the whole incoming map as JSON; getConditionBackToH5 returns it unchanged.
        mParams.paramSources = JsonUtil.map2JSONObject(dict);

        // Runs after either branch, even after a caught parse error.
        if (mListener != null) mListener.onFinishDataReceived(mParams);
        LogUtils.DEBUG.e("财务选股",
                "完成读取传递给Activity的参数：" + mParams);
    }

    /**
     * The first condition whose simplified or traditional name matches wins, and its id is
     * returned as text. The branch is chosen by whether conditionItems is non-null, not by isUser,
     * so an empty list returns null without checking the dictionary. Recommended results return
     * the FpsType id assigned in readParams.
     */
    public String findKeyByName(String name) {
        if (mParams != null && mParams.conditionItems != null) {
            for (UserConditionItem item : mParams.conditionItems) {
                if (TextUtils.equals(name, item.sname) || TextUtils.equals(name, item.tname)) {
                    return "" + item.id;
                }
            }
        } else if (mParams != null && mParams.recommendConditionItem != null &&
                mParams.recommendConditionItem.dict != null) {
            Set<String> keys = mParams.recommendConditionItem.dict.keySet();
            for (String key : keys) {
                FpsType type = mParams.recommendConditionItem.dict.get(key);
                if (type != null && (TextUtils.equals(name, type.name) || TextUtils.equals(name, type.nameTw))) {
                    return type.id + "";
                }
            }
        }
        LogUtils.ERROR.e("财务选股", "无法找到[" + name + "]对应的Key值！");

        return null;
    }

    /**
     * Matches names the same way as findKeyByName but returns the field key itself: getKey() for a
     * custom condition, or the dictionary key for a recommended one.
     */
    public String findValueKeyByName(String name) {
        if (mParams != null && mParams.conditionItems != null) {
            for (UserConditionItem item : mParams.conditionItems) {
                if (TextUtils.equals(name, item.sname) || TextUtils.equals(name, item.tname)) {
                    return item.getKey();
                }
            }
        } else if (mParams != null && mParams.recommendConditionItem != null &&
                mParams.recommendConditionItem.dict != null) {
            Set<String> keys = mParams.recommendConditionItem.dict.keySet();
            for (String key : keys) {
                FpsType type = mParams.recommendConditionItem.dict.get(key);
                if (type != null && (TextUtils.equals(name, type.name) || TextUtils.equals(name, type.nameTw))) {
                    return key;
                }
            }
        }
        LogUtils.ERROR.e("财务选股", "无法找到[" + name + "]对应的Key值！");

        return null;
    }

    /**
     * userConditionDict takes priority whenever it exists. It is null for recommended results and
     * for custom results whose condition array failed to parse.
     */
    public FpsType findDictByKey(String key) {
        if (mParams != null) {
            if (mParams.userConditionDict != null) {
                return mParams.userConditionDict.get(key);
            } else if (mParams.recommendConditionItem != null && mParams.recommendConditionItem.dict != null) {
                return mParams.recommendConditionItem.dict.get(key);
            }
        }

        return null;
    }

    /**
     * The inverse of findKeyByName. For example, with dictionary ids 10 and 11 assigned, sortId 11
     * returns whichever key received 11.
     */
    public String findSortValueBy(int sortId) {
        if (mParams != null && mParams.conditionItems != null) {
            for (UserConditionItem item : mParams.conditionItems) {
                if (item.id == sortId) {
                    return item.getKey();
                }
            }
        } else if (mParams != null && mParams.recommendConditionItem != null &&
                mParams.recommendConditionItem.dict != null) {
            Set<String> keys = mParams.recommendConditionItem.dict.keySet();
            for (String key : keys) {
                FpsType type = mParams.recommendConditionItem.dict.get(key);
                if (type != null && type.id == sortId) {
                    return key;
                }
            }
        }
        LogUtils.ERROR.e("财务选股", "无法找到[" + sortId + "]对应的Key值！");

        return null;
    }

    /**
     * The caller supplies the page index here; the public overload below always asks for page 1.
     */
    public void requestMorePickStockResult(int pagerCount, int count, int sortType, String sortKey) {
        requestPickingStockResult(pagerCount, count, sortType, sortKey);
    }

    public void requestPickingStockResult(int count, int sortType, String sortKey) {
        requestPickingStockResult(1, count, sortType, sortKey);
    }

    /**
     * Only the result-sheet rid identifies the query, and a fresh model is created for each
     * request.
     */
    private void requestPickingStockResult(final int pageCount, final int count, int sortType, String sortKey) {
        if (mParams != null) {
            final IUpdatable listener = new IUpdatable<FpsResult>() {

                @Override
                public void onUpdateDataList(List<FpsResult> list, int code, String msg) {
                    // Only the first entry is read. It carries the total hit count and the stocks
                    // for this page.
                    FpsResult fpsResult = list.get(0);

                    if (mListener != null) {
                        // The count reaches the view before the quotes arrive. The list itself is
                        // delivered only from requestQuotationList.
                        mListener.onStockNumberReceived(fpsResult.count);

                        //转变为FpsSymbol对象
                        List<FpsSymbol> symbolList = fpsResult.createFpsSymbolList();
                        //请求报价
                        requestQuotationList(fpsResult.getSimpleStockList(), symbolList);
                    }
                }

                @Override
                public void onUpdateEmptyList(String msg) {
                    if (mListener != null) {
                        // Resets the count to 0 before reporting the empty list, so the view does
                        // not keep a stale total.
                        mListener.onStockNumberReceived(0);
                        mListener.onUpdateEmptyList(msg);
                    }
                }

                @Override
                public void onUpdateError(int code, String msg) {
                    if (mListener != null) {
                        mListener.onStockNumberReceived(0);
                        mListener.onUpdateError(code, msg);
                    }
                }
            };

            // mParams.rid is read inside the lambda, so it reflects mParams at the time the lambda
            // runs.
            ThreadUtils.requestSync(()->{
                new FinancePickingStockModel().requestPickingStockResultByUser(
                        mParams.rid, pageCount, count, sortType, sortKey, listener
                );
            });

        } else {
            LogUtils.ERROR.e("财务选股", "FpsParams还未初始化");
        }
    }

    /**
     * Requests details for the page's stocks, then copies each matching quote into its FpsSymbol
     * in place. The list keeps its order, and items without a quote keep only their picking-result
     * fields.
     */
    private void requestQuotationList(List<SimpleStock> stockList,
                                      final List<FpsSymbol> symbolList) {
        ThreadUtils.requestSync(()->{
            QuotationPresenter quotationPresenter = new QuotationPresenter();
            quotationPresenter.requestSymbolDetail(
                    stockList, true, new IUpdatable<Symbol>() {
                        @Override
                        public void onUpdateDataList(List<Symbol> list,
                                                     int code, String msg) {
                            Map<String, ? super KeyMark> map =
                                    TransferUtils.transferListToMap(list);

                            for (FpsSymbol item : symbolList) {
                                // A quote is matched only when its map key equals the FpsSymbol's
                                // getKey().
                                Symbol symbol = (Symbol) map.get(item.getKey());
                                if (symbol != null) {
                                    item.copy(symbol);//将报价结果更新到选股结果的item中
                                }
                            }

                            mListener.onUpdateDataList(
                                    symbolList, code, msg);
                        }

                        @Override
                        public void onUpdateEmptyList(String msg) {
                            mListener.onUpdateEmptyList(msg);
                        }

                        @Override
                        public void onUpdateError(int code, String msg) {
                            mListener.onUpdateError(code, msg);
                        }

                    }
            );
        });
    }

    public String getName(boolean isTraditional) {
        // true selects the traditional name, false the simplified one.
        return mParams != null ? (isTraditional ? mParams.tname : mParams.sname)
                : null;
    }

    public String getUpdateTime() {
        // createTime is set only for custom results, so this is null for recommended ones.
        return mParams != null ? mParams.createTime
                : null;
    }

    /**
     * sid comes from the "id" parameter, or 0 if it does not parse.
     */
    public int getStrategyId() {
        return mParams != null ? mParams.sid : 0;
    }

    public JSONObject getConditionBackToH5() {
        return mParams != null ? mParams.getConditionBackToH5() : new JSONObject();
    }

    public JSONArray getRequestItems() {
        return mParams != null ? mParams.getRequestItems() : new JSONArray();
    }

    public String getDesc(boolean isTraditional) {
        // Only recommended results carry an introduction, so this is null for custom results.
        return mParams != null && mParams.recommendConditionItem != null ?
                (isTraditional ? mParams.recommendConditionItem.tintroduce:
                        mParams.recommendConditionItem.sintroduce) : null;
    }

    public boolean isUser() {
        return mParams != null && mParams.isUser;
    }

    public void saveStrategyName(Context context, final String strategyName, JSONArray array) {
        // The view receives the name it asked to save along with the result code and message; the
        // callback's result value is not passed on.
        saveStrategyName(context, strategyName, array, (result, code, message) -> {
            if (mListener != null) mListener.onSaveStrategyNameReceived(strategyName, code, message);
        });
    }

    private void saveStrategyName(Context context,
                                  String name,
                                  JSONArray array,
                                  TCallback<String> callback) {
        FinancePickingStockModel model = new FinancePickingStockModel();
        model.requestSavingStrategy(context, name, array, callback);
    }

    /**
     * Uses a model bound to the configured server path and does not read mParams, so it works
     * before readParams.
     */
    public void requestHistoryStockCallOutList(Context context,
                                               int strategyId,
                                               final IUpdatable<HistoryStock> listener) {
        final FinancePickingStockModel financeModel =
                new FinancePickingStockModel(APIConfig.getServerPath());

        financeModel.requestHistoryStockCallOutList(context, strategyId,
                new CallbackAdapter2<>(listener));
    }

    /**
     * Holds everything readParams produced. Exactly one of conditionItems and
     * recommendConditionItem is filled, depending on isUser.
     */
    public static class FpsParams {
        public long flow;
        public String rid;//策略结果单RID
        public int sid;//策略ID
        public String tname;//策略名称（繁）
        public String sname;//策略名称（简）
        public int count;//命中个数
        public String type;//当前选股结果类型
        public int pageType;//判断详情页数据来源

        public boolean isUser;//是否为自定义选股结果
        public String createTime;//最后修改日期
        public String condition;//选股条件，用于显示给用户的，简体版本
        public String tcondition;//选股条件，用于显示给用户的，仅繁体版本
        public List<UserConditionItem> conditionItems;
        public Map<String, FpsType> userConditionDict;//自定义选股条件映射
        public RecommendConditionItem recommendConditionItem;

        public JSONObject paramSources;//传递进来的源参数

        @Override
        public String toString() {
            return "rid=" + rid + ", condition.size=" + (conditionItems != null ?
                    conditionItems.size() : 0);
        }

        /**
         * Language 0 selects simplified names; any other value selects traditional. Recommended
         * titles follow the numeric order of their keys, so "10", "2" and "1" give 1, 2, 10.
         * Custom titles follow condition order.
         */
        public List<String> getTitles(int language) {
            if (!isUser && recommendConditionItem != null &&
                    recommendConditionItem.dict != null &&
                    recommendConditionItem.dict.size() > 0) {
                Map<String, FpsType> dict = recommendConditionItem.dict;

                //对推荐选股结果，各个条件描述的显示顺序进行排序
                String[] datas = new String[dict.size()];
                // The array is sized to the map, so toArray fills it in place. Arrays.asList wraps
                // it, and the sort below also reorders datas.
                dict.keySet().toArray(datas);

                List<String> keyList = Arrays.asList(datas);
                Collections.sort(keyList, (String o1, String o2) -> {
                            int i1 = net.valvarex.toolkit.NumberUtils.toInt(o1);
                            int i2 = net.valvarex.toolkit.NumberUtils.toInt(o2);
                            return Integer.compare(i1, i2);
                        }
                );

                ArrayList<String> list = new ArrayList<>(datas.length);
                for (String key : keyList) {
                    FpsType m = dict.get(key);
                    if (m != null) {
                        list.add(language == 0 ? m.name : m.nameTw);
                    }
                }

                return list;
            } else if (isUser) {
                try {
                    // If conditionItems is null, the size call throws, the catch swallows it, and
                    // an empty list is returned.
                    ArrayList<String> list = new ArrayList<>(conditionItems.size());
                    for (UserConditionItem item : conditionItems) {
                        list.add(language == 0 ? item.sname : item.tname);
                    }
                    return list;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return new ArrayList<>(0);
        }

        public JSONObject getConditionBackToH5() {
            return paramSources;
        }

        /**
         * Returns one entry per custom condition, in order. For recommended results conditionItems
         * is null, so the array is empty.
         */
        public JSONArray getRequestItems() {
            JSONArray array = new JSONArray();
            if (conditionItems != null) {
                for (UserConditionItem item : conditionItems) {
                    array.put(item.requestItem);
                }
            }

            return array;
        }
    }

    /**
     * One parsed element of the custom condition array. Its id is the value findKeyByName returns
     * and findSortValueBy matches.
     */
    public static class UserConditionItem {
        public int id;
        public int parentId;
        public String key;
        public String itemKey;
        public int sort;
        public String unit;
        public String sname;
        public String tname;
        public String noticeShow;

        public JSONObject sourceObject;//源数据

        public JSONArray recommendRange;

        public JSONObject requestItem;

        public String getKey() {
            // Falls back to itemKey when key is null or empty.
            return TextUtils.isEmpty(key) ? itemKey : key;
        }
    }

    /**
     * The single plan built for recommended results. Its dict maps field keys to FpsType entries
     * numbered in readParams.
     */
    public static class RecommendConditionItem {
        public int sort;
        public int id;
        public int requestType;

        public String shortIntroduce;
        public String sintroduce;
        public String tshortIntroduce;
        public String tintroduce;

        public Map<String, FpsType> dict;
    }
}
