/*
 * Converts quote-protocol Symbol lists into display-ready BaseStock lists, picks a display name by
 * the request language, and merges pushed quote updates into existing symbols through maps keyed
 * by getKey(). The push helpers build the key map first, folding duplicate pushes into the first
 * object seen under a key, and then copy that merged object onto each target with the same key.
 * The class also turns lists into key maps, clears push lists, and splits a BaseStock list into
 * fixed-size pages held in a SparseArray. No state is held between calls.
 */
package com.cyvivio.app.main.market.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.SubscribeUtils;
import com.cyvivio.common.ThemeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.ListUtils;
import net.valvarex.toolkit.listener.KeyMark;

/**
 * 行情数据转换工具类
 *
 */
public final class TransferUtils {

    /**
     * @param symbolList 通讯的列表实体
     * @return 显示的列表数据
     */
    public static List<BaseStock> transferSymbol(List<Symbol> symbolList) {
        // A null input gives an empty list, never null. Otherwise each Symbol becomes exactly one
        // BaseStock, in the same order.
        if (symbolList != null) {
            List<BaseStock> stocks = new ArrayList<>(symbolList.size());
            for (Symbol symbol : symbolList) {
                String name = transferName(BUtils.getApp(), symbol);
                // Only quote value 1 keeps a real previous close. Any other value leaves both
                // lastClose and price as NaN instead of the values copied from the symbol.
                int quote = SubscribeUtils.getQuote(BUtils.getApp(), symbol.market);
                boolean isCNF = MarketUtils.isCNFutures(symbol.market);
                BaseStock stock = new BaseStock();
                // copyOnly runs first, so the localized name and the lastClose/price chosen below
                // overwrite whatever it copied.
                stock.copyOnly(symbol);
                stock.name = name;
                if (quote == 1) {
                    //国内期货以结算价作为昨收
                    stock.lastClose = isCNF ? symbol.getSettlePrice() : symbol.lastClose;
                } else {
                    stock.lastClose = Double.NaN;
                    stock.price = Double.NaN;
                }
                stocks.add(stock);
            }
            return stocks;
        }
        return new ArrayList<>(0);
    }

    public static String transferName(Context context, Symbol symbol) {
        if (symbol == null) return "--";
        return transferName(context, symbol.name, symbol.twName, symbol.enName);
    }

    public static String transferName(Context context, BaseStock stock) {
        if (stock == null) return "--";
        return transferName(context, stock.name, stock.twName, stock.enName);
    }

    /**
     * 根据中英繁 翻译名称
     *
     */
    public static String transferName(Context context, String simpleName, String twName, String enName) {

        // With no context the language stays 0, which selects the simplified-first order.
        int language = 0;
        if (context != null) {
            language = ThemeUtil.getLanguageForRequest(context);
        }
        // Language 0 tries simplified, then traditional, then English. Any other value tries
        // traditional, then simplified, then English. For example, with language 0, an empty
        // simpleName and twName "X", the result is "X". If all three names are empty the result is
        // "--".
        if (language == 0) {
            if (!TextUtils.isEmpty(simpleName)) {
                return simpleName;
            } else if (!TextUtils.isEmpty(twName)) {
                return twName;
            } else if (!TextUtils.isEmpty(enName)) {
                return enName;
            } else {
                return "--";
            }
        } else {
            if (!TextUtils.isEmpty(twName)) {
                return twName;
            } else if (!TextUtils.isEmpty(simpleName)) {
                return simpleName;
            } else if (!TextUtils.isEmpty(enName)) {
                return enName;
            } else {
                return "--";
            }
        }
    }

    /**
     * 平行赋值
     *
     * @param targetList 目标列表
     * @param pushList   推送列表
     */
    public static void copyPush(List<Symbol> targetList, List<Symbol> pushList) {
        // Does nothing if either list is null or empty. Targets whose key has no push entry stay
        // unchanged, and the others are updated in place.
        if (targetList != null && pushList != null && targetList.size() != 0 && pushList.size() != 0) {
            Map<String, Symbol> pushMap = newCopyPush(pushList);
            for (Symbol symbol : targetList) {
                Symbol symbolPush = pushMap.get(symbol.getKey());
                if (symbolPush != null) {
                    symbol.copyPush(symbolPush);
                }
            }
        }
    }

    /**
     * 获取推送的Map数据，作为快速索引
     *
     * @param pushList 推送的列表信息
     */
    public static Map<String, Symbol> newCopyPush(List<Symbol> pushList) {
        // Duplicate keys are merged into the first object stored for that key, so the map keeps
        // that object. For example, pushes [A1, A2] sharing a key produce A1 marked as copy-push
        // and updated from A2. The map maps to A1.
        Map<String, Symbol> map = new HashMap<>(pushList.size());
        for (Symbol symbol : pushList) {
            String key = symbol.getKey();
            if (map.containsKey(key)) {
                Symbol before = map.get(key);
                if (before == null) {
                    //说明插入的属于push的Symbol
                    symbol.setCopyPushState(true);
                } else {
                    //进行合并
                    before.copyPush(symbol);
                    symbol = before;
                }
                map.put(key, symbol);
            } else {
                //说明插入的属于push的Symbol
                symbol.setCopyPushState(true);
                map.put(key, symbol);
            }
        }
        return map;
    }

    /**
     * Same merging as newCopyPush, but for BaseStock, and it merges with copy() instead of
     * copyPush().
     */
    public static Map<String, BaseStock> baseStockCopyPush(List<BaseStock> pushList) {
        Map<String, BaseStock> map = new HashMap<>(pushList.size());
        for (BaseStock stock : pushList) {
            String key = stock.getKey();
            if (map.containsKey(key)) {
                BaseStock before = map.get(key);
                if (before == null) {
                    //说明插入的属于push的数据
                    stock.setCopyPushState(true);
                } else {
                    //进行合并
                    before.copy(stock);
                    stock = before;
                }
                map.put(key, stock);
            } else {
                //说明插入的属于push的数据
                stock.setCopyPushState(true);
                map.put(key, stock);
            }
        }
        return map;
    }

    /**
     * 将链表转化为自带keyMap
     *
     */
    public static Map<String, Symbol> transferSymbolToMap(List<Symbol> list) {
        // Unlike newCopyPush, a later symbol with a duplicate key simply replaces the earlier one.
        Map<String, Symbol> map = new HashMap<>(list.size());
        for (Symbol tmp : list) {
            map.put(tmp.getKey(), tmp);
        }
        return map;
    }

    public static <T extends KeyMark> Map<String, T> transferListToMap(List<? extends T> list) {
        // A List<? extends T> is not a List<T>, so the elements are copied into a new
        // ArrayList<T>. A null list is passed on as null.
        return ListUtils.toMap(list == null ? null : new ArrayList<T>(list));
    }

    /**
     * 清空推送列表
     *
     */
    public static void cleanSymbolPushList(List<Symbol> symbolPushList) {
        // Each symbol is cleaned before the list itself is emptied.
        if (symbolPushList != null && symbolPushList.size() > 0) {
            for (Symbol tmp : symbolPushList) {
                tmp.clean();
            }
            symbolPushList.clear();
        }
    }

    /**
     * 将数据转换为分页数据
     *
     * @param itemList     原数据
     * @param eachPageCount 每页多少行
     */
    public static SparseArray<List<BaseStock>> transfer2SparseArray(List<BaseStock> itemList, int eachPageCount) {
        if (itemList != null && itemList.size() > 0) {
            // A page size below 1 is raised to 1, which avoids division by zero.
            eachPageCount = Math.max(eachPageCount, 1);
            final int size = itemList.size();
            // This is ceiling division. For example, 25 items at 10 per page give 3 pages, keyed
            // 0, 1 and 2, holding 10, 10 and 5 items. A null or empty list returns null instead.
            int pageCount = size % eachPageCount > 0 ? size / eachPageCount + 1 : size / eachPageCount;
            SparseArray<List<BaseStock>> contentSparseArray = new SparseArray<>(pageCount);
            List<BaseStock> curList = null;
            for (int i = 0; i < size; i++) {
                if (i % eachPageCount == 0) {
                    //每页开始时新建一页
                    curList = new ArrayList<>(eachPageCount);
                    contentSparseArray.put(i / eachPageCount, curList);
                }
                // curList is never null here, because i = 0 always starts page 0.
                curList.add(itemList.get(i));
            }
            return contentSparseArray;
        }
        return null;
    }

}
