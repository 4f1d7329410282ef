/*
 * Keeps a user's chart indicator choices and related quote data in Android SharedPreferences, with
 * three static in-memory maps in front of some of them. Storage is split by account. getName picks
 * the file for skill lists, versions and expand state. getIndexName picks the file for main and
 * sub chart id lists and the weight type. getIndexCallbackName picks the file for ranking, sort,
 * finance, symbol and K-line data. Stored skill lists are JSON arrays, and each entry's name,
 * description and main-chart flag are refilled on read from fixed string resources or from the
 * indicator Group that getCacheIndexBy finds. Permission filtering and the wrappers at the end
 * work through IndexCacheManager instances built per call.
 */
package com.cyvivio.app.main.index;

import android.content.Context;
import android.text.TextUtils;

import com.cyvivio.R;
import com.cyvivio.app.main.api.entity.IndexSortBean;
import com.cyvivio.app.main.index.manager.IndexCacheManager;
import com.cyvivio.app.main.index.manager.IndexCacheType;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet;
import com.cyvivio.app.main.market.quotation.entity.LhRankingBrokerOrgFund;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.database.DataBaseManager;
import com.cyvivio.common.database.dao.TrendIndexDao;
import com.cyvivio.util.AppManager;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.valvarex.quote.chart.entity.Group;
import net.valvarex.quote.chart.entity.Index;
import net.valvarex.quote.chart.entity.IndexCacheData;
import net.valvarex.quote.chart.view.IndexConst;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.PreferencesUtils;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers only; all state lives in SharedPreferences files and the static maps below.
 */
public class IndexCacheUtils {

    /**
     * Key, inside the SP_GROUP file, of the JSON Group that getCacheIndexBy parses when no
     * in-memory group is set.
     */
    public static final String KEY_GROUP = "key_cache_group";

    /**
     * Preferences file name for that group; it carries no account suffix, so every account on the
     * device shares it.
     */
    public static final String SP_GROUP = "index_cache_group";

    /**
     * Key, in the per-account file from getName, of the JSON array that readAllSkillList parses.
     */
    private static final String KEY_ALL_SKILLS = "key_all_skill";
    private static final String KEY_EXPAND_INDEX = "expand_index";    // 记录指标是否为展开还是收缩状态

    /**
     * Trend counterparts of KEY_GROUP and SP_GROUP, used by getCacheIndexBy when isShowTrendIndex
     * is true and the database gives no group.
     */
    public static final String KEY_GROUP_TREND = "key_cache_group_trend";

    public static final String SP_GROUP_TREND = "index_cache_group_trend";

    private static final String KEY_ALL_SKILLS_BIG_STRATEGY = "key_all_skill_big_strategy";

    /**
     * Prefix that getName joins with the account when logged in; SP_NAME_GUEST is the whole name
     * otherwise.
     */
    private static final String SP_NAME_USER = "index_cache_user_";

    private static final String SP_NAME_GUEST = "index_cache_guest";

    /**
     * Version keys in the getName file; readers default to "1.0" when the key was never written.
     */
    private static final String KEY_INDEX_VERSION = "key_index_version";

    private static final String KEY_TREND_INDEX_VERSION = "key_trend_index_version";


    public static final int MAX_SUB_SKILL_COUNT = 6;

    public static final int MAX_MAIN_SKILL_COUNT = 1;

    public static final int MAX_INDEX_COUNT = 22;

    private static final String KEY_BIG_STRATEGY_MAIN_CHART = "big_strategy_main_chart_view";

    private static final String KEY_BIG_STRATEGY_SUB_CHART = "big_strategy_sub_chart_view";



    /**
     * Keys in the getIndexName file holding the JSON arrays of main and sub chart indicator ids.
     */
    private static final String KEY_MAIN_CHART = "main_chart_view";

    private static final String KEY_SUB_CHART = "sub_chart_view";

    /**主图指标-权重*/
    private static final String KEY_MAIN_CHART_WEIGHT = "main_chart_weight_view";

    /** 指标回调 */
    private static final String INDEX_CALLBACK = "index_callback";
    /** 指标数据 */
    private static final String INDEX_NAME = "index_name";
    /** 券商机构资金列表 */
    public static final String KEY_INDEX_PARAMS2 = "index_params2";
    /** 指标排序参数 */
    public static final String KEY_INDEX_SORT_SERVICE_PARAMS = "index_sort_service_params";
    /** 指标财务参数 */
    public static final String KEY_INDEX_FINANCE_PARAMS = "index_finance_params";
    /**缓存股票个股Symbol*/
    public static final String KEY_CURRENT_STOCK_SYMBOL_PARAMS = "current_stock_symbol_params";
    /** 指标k线 */
    public static final String KEY_INDEX_K_LINE = "index_k_line";
    /**
     * Process-wide caches keyed only by the caller's key, not by account; they are filled by the
     * save methods and by reads that fall through to preferences.
     */
    private static final Map<String, KlineDataSet> KLINE_DATA_SET_MAP = new ConcurrentHashMap<>();
    private static final Map<String, IndexSortBean> INDEX_SORT_BEAN_MAP = new ConcurrentHashMap<>();
    private static final Map<String, Symbol> CURRENT_STOCK_SYMBOL_MAP = new ConcurrentHashMap<>();

    /**
     * Blocks instantiation; every member is static.
     */
    private IndexCacheUtils(){}

    /**
     * Chooses the file by AppUtil.isLogin, while getIndexName and getIndexCallbackName test
     * AccountUtil.isGuest, so the two families of names follow different checks.
     */
    public static String getName(Context context) {
        if (AppUtil.isLogin(context)) {
            return SP_NAME_USER + AccountUtil.getAccount(context);
        } else {
            return SP_NAME_GUEST;
        }
    }

    //区分用户的指标数据
    public static String getIndexName(Context context) {
        // With account "abc" this gives "index_name_abc"; guests share one file.
        if (AccountUtil.isGuest(context)) {
            return "index_name_guest";
        } else {
            return "index_name_"+AccountUtil.getAccount(context);
        }
    }

    //区分用户的回调
    public static String getIndexCallbackName(Context context) {
        // Same pattern as getIndexName, giving for example "index_callback_abc", a separate file
        // from the chart id lists.
        if (AccountUtil.isGuest(context)) {
            return "index_callback_guest";
        } else {
            return "index_callback_"+AccountUtil.getAccount(context);
        }
    }

    /**
     * Reads from the current account's file, so each account keeps its own version and a new
     * account reads "1.0".
     */
    public static String readIndexFileVersion(Context context) {
        return context.getSharedPreferences(getName(context), Context.MODE_PRIVATE).getString(KEY_INDEX_VERSION, "1.0");
    }

    /**
     * Always stores the same fixed string, so after one call readIndexFileVersion returns that
     * value for this account.
     */
    public static void writeIndexFileVersion(Context context) {
        context.getSharedPreferences(getName(context), Context.MODE_PRIVATE)
                .edit().putString(KEY_INDEX_VERSION, "3.1").apply();
    }

    /**
     * Same as readIndexFileVersion but under KEY_TREND_INDEX_VERSION, with the same "1.0" default.
     */
    public static String readTrendIndexFileVersion(Context context) {
        return context.getSharedPreferences(getName(context), Context.MODE_PRIVATE).getString(KEY_TREND_INDEX_VERSION, "1.0");
    }

    /**
     * Stores a fixed string under the trend key; the two versions change independently.
     */
    public static void writeTrendIndexFileVersion(Context context) {
        context.getSharedPreferences(getName(context), Context.MODE_PRIVATE)
                .edit().putString(KEY_TREND_INDEX_VERSION, "1.3").apply();
    }


    /**
     * An empty result, whether from a missing key, an empty array or malformed JSON, falls back to
     * the defaults. The defaults are only returned, not written back, so every call rebuilds them
     * until writeSkillList stores something.
     */
    public static List<IndexCacheData> readAllSkillList(Context context) {
        List<IndexCacheData> list =  readSkillListBy(context, KEY_ALL_SKILLS, false);
        if (list.size() > 0) {
            return list;
        }
        return getAllDefaultSkillList(context);
    }

    /**
     * Keeps list order. A duplicate id replaces the earlier value but keeps the earlier position,
     * since LinkedHashMap order follows first insertion.
     */
    public static LinkedHashMap<String, IndexCacheData> toMap(List<IndexCacheData> list) {
        LinkedHashMap<String, IndexCacheData> result = new LinkedHashMap<>(list.size());
        for (IndexCacheData cacheData : list) {
            result.put(cacheData.id, cacheData);
        }
        return result;
    }

    /**
     * Returns exactly what readAllSkillList returns; nothing is filtered here.
     */
    public static List<IndexCacheData> getEnableSkillList(Context context){
            return readAllSkillList(context);
    }

    /**
     * Lets callers read any key in the getName file; isShowTrendIndex selects which Group resolves
     * names, descriptions and the main flag.
     */
    public static List<IndexCacheData> readSkillListBy(Context context, String sKey, boolean isShowTrendIndex) {
        return readSkillListByImpl(context, sKey, isShowTrendIndex);
    }


    /**
     * A missing key reads as "[]" and gives an empty list, and malformed JSON is printed and also
     * gives an empty list. Entries that are not JSON objects are skipped.
     */
    private static List<IndexCacheData> readSkillListByImpl(Context context, String sKey, boolean isShowTrendIndex) {
        String skillString = context.getSharedPreferences(getName(context), Context.MODE_PRIVATE).getString(sKey, "[]");
        try {
            JSONArray jsonArray = new JSONArray(skillString);
            int length = jsonArray.length();
            List<IndexCacheData> list = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                JSONObject json = jsonArray.optJSONObject(i);
                if (json != null) {
                    IndexCacheData idx = new IndexCacheData();
                    idx.toAttrs(json);
                    // Name, description and main flag are recomputed on every read, so whatever
                    // toAttrs set for them from storage is overwritten by the current resources
                    // and group.
                    idx.name = getSkillName(context, idx.id, isShowTrendIndex);
                    idx.desc = getSkillDesc(context, idx.id, isShowTrendIndex);
                    setMainSkill(idx.id, idx, isShowTrendIndex);
                    list.add(idx);
                }
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>(0);
    }

    /**
     * An empty list is ignored and the old value stays, so this method cannot clear a stored list.
     * apply() writes asynchronously.
     */
    public static void writeSkillList(Context context, List<IndexCacheData> list, String sKey) {
        if (!list.isEmpty()) {
            JSONArray array = new JSONArray();
            for (IndexCacheData idx : list) {
                array.put(idx.toJson());
            }
            context.getSharedPreferences(getName(context), Context.MODE_PRIVATE).edit().putString(sKey, array.toString()).apply();
        }
    }

    /**
     * The ArrayList copy is shallow. The name, desc and isMainSkill set below therefore land on
     * the same objects that AppManager returns.
     */
    public static List<IndexCacheData> getAllDefaultSkillList(Context context) {
        ArrayList<IndexCacheData> list;
        list = new ArrayList<>(AppManager.INSTANCE.getDefaultIndexList());
        for (IndexCacheData idx : list) {
            idx.name = getSkillName(context, idx.id);
            idx.desc = getSkillDesc(context, idx.id);
            setMainSkill(idx.id, idx);
        }
        return list;
    }

    /**
     * Same as getAllDefaultSkillList but seeded from the big-strategy defaults, and it also edits
     * those shared objects.
     */
    public static List<IndexCacheData> getBigStrategyAllDefaultSkillList(Context context) {
        ArrayList<IndexCacheData> list;
        list = new ArrayList<>(AppManager.INSTANCE.getBigStrategyDefaultIndexList());
        for (IndexCacheData idx : list) {
            idx.name = getSkillName(context, idx.id);
            idx.desc = getSkillDesc(context, idx.id);
            setMainSkill(idx.id, idx);
        }
        return list;
    }

    /**
     * Built from a fresh getAllDefaultSkillList call; with duplicate ids the last entry wins.
     */
    public static Map<String, IndexCacheData> getAllDefaultSkillMap(Context context){
        List<IndexCacheData> list = getAllDefaultSkillList(context);
        Map<String, IndexCacheData> result = new HashMap<>(32);
        for (IndexCacheData idx : list) {
            result.put(idx.id, idx);
        }
        return result;
    }

    public static String getSkillName(Context context, String id) {
        return getSkillName(context, id, false);
    }

    /**
     * A fixed set of built-in ids maps to string resources, and any other id is looked up in the
     * Group. An unknown id such as "XYZ" with no group entry comes back as "XYZ". A found Index
     * returns its own name even if that is null, and any exception also leaves the id as the
     * result.
     */
    public static String getSkillName(Context context, String id, boolean isShowTrendIndex) {
        String name = id;
        try {
            if ("三线出击".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_3line);
            } else if ("主力吸筹".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_zlxc_line);
            } else if ("主力出货".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_zlch_line);
            } else if ("庄家抬轿".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_zjtj_line);
            } else if ("趋势柱线".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_qszx_line);
            } else if ("狙击手".equals(id)) {
                name = ChartUtils.getString(context, R.string.jjs_line);
            } else if ("济安线".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_janx_line);
            } else if ("ICHI".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_ymjh_line);
            } else if ("金盾指标".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_cyvivio_line);
            } else if ("VOL".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_volume);
            } else{
                // Reached for every id outside the fixed list, including "MA" and "BOLL", which
                // have fixed descriptions but not fixed names.
                Index cacheIndexBy = getCacheIndexBy(id, isShowTrendIndex);
                if (cacheIndexBy != null) {
                    return cacheIndexBy.name;
                }
            }
        } catch (Exception ex) { /** empty */ }
        return name;
    }

    public static String getSkillDesc(Context context, String id) {
        return getSkillDesc(context, id, false);
    }

    /**
     * Same scheme as getSkillName with a longer fixed list. "VOL" reuses the name resource as its
     * description, and an id with no match falls back to itself.
     */
    public static String getSkillDesc(Context context, String id, boolean isShowTrendIndex) {
        String name = id;
        try {
            if ("三线出击".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_3line_desc);
            } else if ("主力吸筹".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_zlxc_line_desc);
            } else if ("主力出货".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_zlch_line_desc);
            } else if ("庄家抬轿".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_zjtj_line_desc);
            } else if ("趋势柱线".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_qszx_line_desc);
            } else if ("狙击手".equals(id)) {
                name = ChartUtils.getString(context, R.string.jjs_line_desc);
            } else if ("济安线".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_janx_line_desc);
            } else if ("ICHI".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_ymjh_line_desc);
            } else if ("MA".equals(id)) {
                name = ChartUtils.getString(context, R.string.ma_line_desc);
            } else if ("金盾指标".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_cyvivio_line_desc);
            } else if ("BOLL".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_boll_line_desc);
            } else if ("EMA".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_ema_line_desc);
            } else if ("SAR".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_sar_line_desc);
            } else if ("SMA".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_sma_line_desc);
            } else if ("PBX".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_pbx_line_desc);
            } else if ("MIKE".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_mike_line_desc);
            } else if ("KD".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_kd_line_desc);
            } else if ("ASI".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_asi_line_desc);
            } else if ("PSY".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_psy_line_desc);
            } else if ("CR".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_cr_line_desc);
            } else if ("VR".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_vr_line_desc);
            } else if ("BRAR".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_brar_line_desc);
            } else if ("VOL".equals(id)) {
                name = ChartUtils.getString(context, R.string.index_volume);
            } else {
                Index cacheIndexBy = getCacheIndexBy(id, isShowTrendIndex);
                if (cacheIndexBy != null) {
                    return cacheIndexBy.desc;
                }
            }
        } catch (Exception ex) { /* we can skip this exception */ }
        return name;
    }

    /**
     * 防止错误数据
     * @param id
     * @param idx
     */
    public static void setMainSkill(String id, IndexCacheData idx) {
        setMainSkill(id, idx, false);
    }

    /**
     * When the id is not found in the chosen Group, isMainSkill keeps whatever value it already
     * had.
     */
    public static void setMainSkill(String id, IndexCacheData idx, boolean isShowTrendIndex) {
        Index cacheIndexBy = getCacheIndexBy(id, isShowTrendIndex);
        if (cacheIndexBy != null) {
            idx.isMainSkill = cacheIndexBy.isMainSkillType();
        }
    }

    /**
     * 写选择的指标
     * @param context
     * @param indexCes
     */
    public static void write(Context context,String indexCes,String key){
        // Appends one id to the JSON array stored under key in the getIndexName file, keeping ids
        // unique. indexs stays empty when nothing new is added, and that empty value is what skips
        // the write.
        String indexs = "";
        try{
            // An empty id returns before any read, so nothing is stored or logged.
            if(TextUtils.isEmpty(indexCes)){
                return;
            }
            JSONArray array;
            String indexFromSP = PreferencesUtils.getString(context, getIndexName(context),key, null);
            // For example, stored ["MA"] plus "BOLL" becomes ["MA","BOLL"], while adding "MA"
            // again leaves indexs empty and writes nothing. A malformed stored string throws here
            // and is only logged.
            if(!TextUtils.isEmpty(indexFromSP)) {    //已经存贮过
                array = new JSONArray(indexFromSP);
                boolean contain = contains(array,indexCes);
                if(!contain){
                    array.put(indexCes);
                    indexs = array.toString();
                }
            }else{  //第一次存储
                array = new JSONArray();
                array.put(indexCes);
                indexs = array.toString();
            }
            if(!TextUtils.isEmpty(indexs)) {    //当有新指标存储时才存储
                boolean isSuccess = PreferencesUtils.putString(context, getIndexName(context), key, indexs);
                if(!isSuccess){
                    LogUtils.ERROR.e("IndexCacheUtils", "写入指标："+indexCes+"失败！当前所有标标>>"+indexs);
                }else{
                    LogUtils.DEBUG.e("IndexCacheUtils", "写入指标："+indexCes+"成功！当前所有指标>>"+indexs);
                }
            }
        }catch (Exception e){
            LogUtils.ERROR.e("IndexCacheUtils", "写入指标："+indexCes+"失败！报错"+e);
        }
    }


    /**
     * Linear scan with TextUtils.equals. An empty cIndex skips every element and gives false.
     */
    private static boolean contains(JSONArray array,String cIndex){
        boolean hasIndex = false;
        if(array != null && array.length() >0){
            for (int i=0;i<array.length();i++){
                String index = array.optString(i);
                if(TextUtils.isEmpty(cIndex)){
                    continue;
                }
                if(TextUtils.equals(cIndex,index)){
                    hasIndex = true;
                    return hasIndex;
                }
            }
        }
        return hasIndex;
    }

    /**
     * 存储指标列表，列表为空时存入默认指标
     * @param context
     * @param callbackLists
     */
    public static void write(Context context,List<String> callbackLists,String key,String
            callbackIndexDefaultData){
        // Uses the getIndexName file, the same one getNewSkillList reads, despite the variable
        // name.
        String indexCallbackName = getIndexName(context);
        // Null or empty input stores the default inserted verbatim between brackets. For example,
        // a default of "\"MA\",\"BOLL\"" stores a two-element array, so the default must already
        // be valid element text.
        if(callbackLists == null || callbackLists.size() <=0){
            PreferencesUtils.putString(context,indexCallbackName,key,"["+callbackIndexDefaultData+"]");
        }else{
            try{
                JSONArray array = new JSONArray();
                for (String index: callbackLists) {
                    array.put(index);
                }
                boolean isSuccess = PreferencesUtils.putString(context,indexCallbackName,key,array.toString
                        ());

                if(!isSuccess) {
                    LogUtils.ERROR.e("IndexCacheUtils", "写入指标列表失败：" + array);
                }else{
                    LogUtils.DEBUG.e("IndexCacheUtils", "写入指标列表成功：" + array);
                }
            }catch (Exception e){
                // On any failure while building or writing the array, the default is stored in its
                // place.
                PreferencesUtils.putString(context,indexCallbackName,key,"["+callbackIndexDefaultData+"]");
                LogUtils.ERROR.e("IndexCacheUtils", "写入指标列表失败："+e);
            }
        }
    }

    /**
     * 存储券商机构资金列表
     * @param context
     * @param code
     * @param lhRankingBrokerOrgFunds
     */
    public static void saveLhRankingBrokerOrgFund(Context context,String code,final List<LhRankingBrokerOrgFund> lhRankingBrokerOrgFunds){
        // One entry per code, for example "index_params2_600000" for code "600000", in the
        // account's callback file.
        PreferencesUtils.putString(context,getIndexCallbackName(context),KEY_INDEX_PARAMS2+"_"+code,JsonUtil
                .beanToJson(lhRankingBrokerOrgFunds));
    }

    /**
     * Memory is updated before preferences, so getIndexSortServiceParams sees the new bean at once
     * in this process.
     */
    public static void saveIndexSortServiceParams(Context context,String key,final IndexSortBean indexSortBean){
        INDEX_SORT_BEAN_MAP.put(key, indexSortBean);
        PreferencesUtils.putString(context, getIndexCallbackName(context), KEY_INDEX_SORT_SERVICE_PARAMS+"_"+key,
                JsonUtil.beanToJson(indexSortBean));
    }

    /**
     * Checks memory first, then parses the stored JSON and caches it. Later calls for the same key
     * skip preferences until the process restarts.
     */
    public static IndexSortBean getIndexSortServiceParams(Context context, String key){
        IndexSortBean indexSortBean = INDEX_SORT_BEAN_MAP.get(key);
        if(indexSortBean != null){
            return indexSortBean;
        }
        String cacheIndexSortBean = PreferencesUtils.getString(context, getIndexCallbackName(context), KEY_INDEX_SORT_SERVICE_PARAMS+"_"+key,"");
        if(!"".equals(cacheIndexSortBean) && cacheIndexSortBean!=null){
            IndexSortBean cacheBean = JsonUtil.jsonToBean(cacheIndexSortBean, IndexSortBean.class);
            INDEX_SORT_BEAN_MAP.put(key, cacheBean);
            return cacheBean;
        }
        return null;
    }

    /**
     * A single slot with no key, so each save replaces the previous Finance.
     */
    public static void saveIndexFinanceParams(Context context,final Finance finance){
        PreferencesUtils.putString(context,getIndexCallbackName(context),KEY_INDEX_FINANCE_PARAMS,JsonUtil.beanToJson(finance));
    }

    /**
     * Returns null when nothing is stored; otherwise it parses the stored JSON on every call, with
     * no memory cache.
     */
    public static Finance getIndexFinanceParams(Context context){
        String cacheFinance = PreferencesUtils.getString(context, getIndexCallbackName(context), KEY_INDEX_FINANCE_PARAMS,"");
        if(!"".equals(cacheFinance) && cacheFinance!=null){
            return JsonUtil.jsonToBean(cacheFinance, Finance.class);
        }
        return null;
    }

    /**
     * Memory keeps one symbol per key, but preferences keep only the latest symbol under one fixed
     * key. A null symbol skips memory and still serializes null into that slot.
     */
    public static void saveCurrentStockSymbolParams(Context context,Symbol symbol){
        if(symbol!=null) {
            String key = symbol.getKey();
            CURRENT_STOCK_SYMBOL_MAP.put(key, symbol);
        }
        PreferencesUtils.putString(context,getIndexCallbackName(context),KEY_CURRENT_STOCK_SYMBOL_PARAMS,JsonUtil.beanToJson(symbol));
    }

    /**
     * Memory holds every symbol saved in this process, so a hit can return a symbol other than the
     * one last saved.
     */
    public static Symbol getCurrentStockSymbolParams(Context context,String key){
        Symbol symbol = CURRENT_STOCK_SYMBOL_MAP.get(key);
        if(symbol!=null){
            return symbol;
        }
        // On a memory miss the one stored symbol is returned only when its key matches the one asked for.
        String cacheSymbol = PreferencesUtils.getString(context, getIndexCallbackName(context), KEY_CURRENT_STOCK_SYMBOL_PARAMS,"");
        if(!"".equals(cacheSymbol) && cacheSymbol!=null){
            Symbol cached = JsonUtil.jsonToBean(cacheSymbol, Symbol.class);
            if(cached!=null && TextUtils.equals(key, cached.getKey())){
                return cached;
            }
        }
        return null;
    }



    /**
     * Never returns null from the empty branch; a missing entry gives a new empty list.
     */
    public static List<LhRankingBrokerOrgFund> getLhRankingBrokerOrgFund(Context context,String code){
        String indexParams = PreferencesUtils.getString(context,getIndexCallbackName(context),KEY_INDEX_PARAMS2+"_"+code,"");
        if(!TextUtils.isEmpty(indexParams)) {
            Type type = new TypeToken<List<LhRankingBrokerOrgFund>>() {
            }.getType();
            return JsonUtil.jsonToBeanList(indexParams,type);
        }else{
            return new ArrayList<LhRankingBrokerOrgFund>();
        }
    }


    /**
     * An empty map is ignored entirely. Otherwise the stored JSON and the memory map are both
     * replaced wholesale, not merged.
     */
    public static void saveIndexKline(Context context, Map<String, KlineDataSet> klineDataSet){
        String indexCallbackName = getIndexCallbackName(context);
        if(!klineDataSet.isEmpty()) {
            PreferencesUtils.putString(context, indexCallbackName, KEY_INDEX_K_LINE, JsonUtil.beanToJson(klineDataSet));
            KLINE_DATA_SET_MAP.clear();
            KLINE_DATA_SET_MAP.putAll(klineDataSet);
        }
    }

    /**
     * A memory hit returns the static map itself, not a copy, so changes made by the caller change
     * the cache.
     */
    public static Map<String, KlineDataSet> getIndexKline(Context context){
        Map<String, KlineDataSet> cacheKline = KLINE_DATA_SET_MAP;
        if(!cacheKline.isEmpty()){
            return cacheKline;
        }

        String indexKlineParams = PreferencesUtils.getString(context,getIndexCallbackName(context),KEY_INDEX_K_LINE,"");
        if(!"".equals(indexKlineParams) && indexKlineParams!=null) {
            Type type = new TypeToken<Map<String, KlineDataSet>>(){}.getType();
            // A miss fills memory from the stored JSON, and later calls then return the static
            // map.
            Map<String, KlineDataSet> lastCacheKline = JsonUtil.gson.fromJson(indexKlineParams,type);
            KLINE_DATA_SET_MAP.putAll(lastCacheKline);
            return lastCacheKline;
        }
        return new HashMap<>();
    }

    /**
     * 清除K线缓存数据
     * @param context
     */
    public static void removeKlineCacheData(Context context){
        // Only the stored copy is removed. KLINE_DATA_SET_MAP is untouched, so getIndexKline keeps
        // returning its contents in this process until saveIndexKline replaces them.
        try{
            PreferencesUtils.remove(context,getIndexCallbackName(context),KEY_INDEX_K_LINE);
        }catch (Exception e){
            LogUtils.ERROR.e(e.getMessage());
        }
    }

    //读取我的指标
    public static List<String> readSubChart(Context context) {
        return getNewSkillList(context, KEY_SUB_CHART);
    }
    //读取我的指标
    public static List<String> readMainChart(Context context) {
        return getNewSkillList(context,KEY_MAIN_CHART);
    }

    /**
     * Returns the raw stored JSON text, or null when nothing was stored, without parsing.
     */
    public static String readSubChartSource(Context context) {
        return PreferencesUtils.getString(context,getIndexName(context),KEY_SUB_CHART,null);
    }


    /**
     * Missing, empty or unparsable data gives an empty list. Non-string elements become strings
     * through optString.
     */
    public static List<String> getNewSkillList(Context context,String key){
        String skillString = PreferencesUtils.getString(
                context,getIndexName(context),key,null);
        if(!TextUtils.isEmpty(skillString)) {
            try {
                JSONArray jsonArray = new JSONArray(skillString);
                List<String> chartSets = new ArrayList<>(jsonArray.length());
                for (int i = 0, sz = jsonArray.length(); i < sz; i++) {
                    chartSets.add(jsonArray.optString(i));
                }
                return chartSets;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>(0);
    }


    /**
     * Defaults to 1 when the account has never written a weight type.
     */
    public static int readWeightType(Context context) {
        return PreferencesUtils.getInt(
                context, getIndexName(context), KEY_MAIN_CHART_WEIGHT, 1);
    }
    public static void writeWeightType(Context context, int type) {
        PreferencesUtils.putInt(context, getIndexName(context), KEY_MAIN_CHART_WEIGHT, type);
    }

    /**
     * 是否为主图指标
     * @param id
     * @return
     */
    public static boolean isMainSkill(String id) {
        // False both for unknown ids and for ids whose Index is not a main-skill type.
        Index cacheIndexBy = getCacheIndexBy(id);
        return cacheIndexBy!=null&&cacheIndexBy.isMainSkillType();
    }

    public static Index getCacheIndexBy(String id) {
        return getCacheIndexBy(id, false);
    }

    /**
     * Uses the trend group from the database, or else the in-memory user group. Only when that
     * source is null does it parse the group JSON from preferences, and it does so on every call
     * until a group is set. Returns null when the id is in no group.
     */
    public static Index getCacheIndexBy(String id, boolean isShowTrendIndex) {
        Index index = null;
        Group group;

        if (isShowTrendIndex) {
            TrendIndexDao trendIndexDao = DataBaseManager.INSTANCE.getTrendIndexDao();
            if (trendIndexDao != null) {//数据库中的趋势线指标
                group = trendIndexDao.getGroup();
            } else {
                group = null;
            }
        } else {
            group = IndexConst.USER_GROUP.get(); //内存
        }

        if (group != null) {
            index = group.findIndexBy(id);
        } else {//初次进入时内存中没有赋值，就去取缓存中数据
            String spName;
            String groupName;
            if (isShowTrendIndex) {
                spName = SP_GROUP_TREND;
                groupName = KEY_GROUP_TREND;
            } else {
                spName = SP_GROUP;
                groupName = KEY_GROUP;
            }
            // Reads through the application context rather than the caller's, from a file shared
            // by all accounts.
            Group g = JsonUtil.jsonToBean(PreferencesUtils.getString(AppUtil.getApp().getApplicationContext(), spName, groupName, ""), Group.class);
            if(g!=null){
                index = g.findIndexBy(id);
            }
        }

        return index;
    }

    /**
     * Stored per account in the getName file; false when never set.
     */
    public static boolean getExpandIndexState(Context context) {
        return PreferencesUtils.getBoolean(context, getName(context), KEY_EXPAND_INDEX, false);
    }


    public static void setExpandIndexState(Context context, boolean expand) {
        PreferencesUtils.putBoolean(context, getName(context), KEY_EXPAND_INDEX, expand);
    }

    /**
     * 移除无权限指标
     * 指标切换时的已经添加无权限指标的过滤
     * @param context
     * @param manager
     */
    public static void removeNoPermissionIndex(final Context context, final IndexCacheManager manager){
        // Returns at once while the filtering runs on a new thread, so callers cannot wait for it.
        // Main chart is filtered and written before sub chart, and a failure is only printed,
        // possibly after the main chart was already rewritten.
        new Thread(){
            @Override
            public void run() {
                if (manager == null) return;

                try {
                    List<String> mainChart = IndexCacheUtils.getHasPermissionSkillList(manager.readMainChart(context),context);
                    manager.writeMainChart(context, mainChart, "");

                    List<String> subChart = IndexCacheUtils.getHasPermissionSkillList(manager.readSubChart(context),context);
                    manager.writeSubChart(context, subChart, "");
                } catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * 写入默认指标数据并移除无权限指标
     * @param context
     * @param indexCacheType
     */
    public static void setDefaultSkillsAndRemoveNoPermissionIndex(final Context context, IndexCacheType indexCacheType){
        // firstWriteIndex runs on the caller's thread before the background filter starts, so the
        // filter reads the lists it wrote.
        IndexCacheManager manager = new IndexCacheManager.Builder(indexCacheType).create();
        manager.firstWriteIndex(context);
        IndexCacheUtils.removeNoPermissionIndex(context,manager);
    }

    /**
     * 过滤无权限指标
     * @param allSkills
     * @param context
     * @return
     */
    private static List<String> getHasPermissionSkillList(List<String> allSkills, Context context){
        // Old ids are converted before the permission check, so the rewritten lists hold the
        // current ids. For example, ["JJS","MA"] keeps the converted "JJS" and "MA" only if each
        // gets permission 1; any other value drops the id.
        List<String> list = new ArrayList<>();
        for (String skill:allSkills) {
            skill = IndexCacheUtils.checkOutdatedIndexId(skill);
            // 1 表示有权限
            if (IndexPermissionUtils.getIndexPermission(context, skill) == 1) {
                list.add(skill);
            }
        }
        return list;
    }

    //为以前的内置指标进行兼容处理
    private static String checkOutdatedIndexId(String indexId){
        if("JJS".equals(indexId)){
            indexId = "狙击手";
        } else if("ZJTJ".equals(indexId)){
            indexId = "庄家抬轿";
        } else if("SXCJ".equals(indexId)){
            indexId = "三线出击";
        } else if("ZLXC".equals(indexId)){
            indexId = "主力吸筹";
        } else if ("ZLXC2".equals(indexId)){
            indexId = "主力吸筹2";
        }else if("ZLCH".equals(indexId)){
            indexId = "主力出货";
        } else if("JANX".equals(indexId)){
            indexId = "济安线";
        } else if("QSZX".equals(indexId)) {
            indexId = "趋势柱线";
        }else if ("CYVIVIO".equals(indexId)){
            indexId = "金盾指标";
        }
        return indexId;
    }

    /*
     * The older static form of the K-line and big-strategy stores, kept by IndexCacheManager.
     */
    private static IndexCacheManager manager(IndexCacheType type) {
        // Builds a new manager on every call; nothing is cached here.
        return new IndexCacheManager.Builder(type).create();
    }

    /**
     * Big-strategy reads go through the BIG_STRATEGY manager, unlike readAllSkillList,
     * readMainChart and readSubChart above, which read preferences directly.
     */
    public static List<IndexCacheData> readBigStrategyAllSkillList(Context context) {
        return manager(IndexCacheType.BIG_STRATEGY).readAllSkillList(context);
    }

    public static List<String> readBigStrategyMainChart(Context context) {
        return manager(IndexCacheType.BIG_STRATEGY).readMainChart(context);
    }

    public static List<String> readBigStrategySubChart(Context context) {
        return manager(IndexCacheType.BIG_STRATEGY).readSubChart(context);
    }

    /**
     * Writes go through the DEFAULT_KLINE manager rather than writeSkillList, so any key or
     * empty-list handling is the manager's.
     */
    public static void writeAllSkillList(Context context, List<IndexCacheData> list) {
        manager(IndexCacheType.DEFAULT_KLINE).writeAllSkillList(context, list);
    }

    public static void writeBigStrategyAllSkillList(Context context, List<IndexCacheData> list) {
        manager(IndexCacheType.BIG_STRATEGY).writeAllSkillList(context, list);
    }

    /**
     * defaultIndexType is passed to the manager unchanged; removeNoPermissionIndex passes "" here.
     */
    public static void writeMainChart(Context context, List<String> list, String defaultIndexType) {
        manager(IndexCacheType.DEFAULT_KLINE).writeMainChart(context, list, defaultIndexType);
    }

    public static void writeSubChart(Context context, List<String> list, String defaultIndexType) {
        manager(IndexCacheType.DEFAULT_KLINE).writeSubChart(context, list, defaultIndexType);
    }

    public static void writeBigStrategyMainChart(Context context, List<String> list, String defaultIndexType) {
        manager(IndexCacheType.BIG_STRATEGY).writeMainChart(context, list, defaultIndexType);
    }

    public static void writeBigStrategySubChart(Context context, List<String> list, String defaultIndexType) {
        manager(IndexCacheType.BIG_STRATEGY).writeSubChart(context, list, defaultIndexType);
    }

    /**
     * Delegates to the DEFAULT_KLINE manager with the given list.
     */
    public static void removeIndexUnchecked(Context context, List<IndexCacheData> list) {
        manager(IndexCacheType.DEFAULT_KLINE).removeIndexUnchecked(context, list);
    }
}
