/*
 * Computes one technical index for a single market and code. It packs the index name, K-line type,
 * symbol, finance data, index parameters and K-line rows into one JSON request, then passes that
 * request with the formula text to TechIndexLibHelper.computeTechIndex. The formula comes from the
 * provider's getIndex; when the content factory asks, it is regenerated and written back onto that
 * Index. The callback entry point always delivers an IndexResult, falling back to one named after
 * the index with a 100 to 0 range, while the string entry point returns the raw result or null.
 */
package net.valvarex.quote.chart;

import android.text.TextUtils;

import com.fx.StatisticsCallback;
import com.fx.TechIndexConfig;
import com.fx.plusplus.IndexCallbackHandlerFactory;
import com.fx.plusplus.TechIndexLibHelper;
import com.fx.provider.IndexContentGeneratorFactory;
import com.tencent.bugly.crashreport.CrashReport;

import net.valvarex.quote.chart.entity.Index;
import net.valvarex.toolkit.listener.TCallback;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ComputeIndexRequestWrapper {


    private final String mIndexName;
    private final int mKlineType;
    private final IndexKlineDataProvider mKlineDataProvider;
    private final int mMarketId;
    private final String mCode;

    /**
     * Not final: the setter can swap it, and each compute call passes whichever instance is
     * current to the native helper.
     */
    private IndexCallbackHandlerFactory mIndexCallbackHandlerFactory;

    public ComputeIndexRequestWrapper(String indexName, int klineType, int marketId, String code, IndexKlineDataProvider klineDataProvider,
                                      IndexCallbackHandlerFactory indexCallbackHandlerFactory) {
        // A null provider is reported to the crash reporter and then thrown, so construction fails
        // immediately instead of at each later lookup.
        if (klineDataProvider==null) {
            NullPointerException exception = new NullPointerException("K线数据集合size是 0 list == null，无法计算" + indexName + "指标数据。");
            CrashReport.postCatchedException(exception);
            throw exception;
        }
        mKlineDataProvider = klineDataProvider;
        mIndexCallbackHandlerFactory = indexCallbackHandlerFactory;
        mIndexName = indexName;
        mKlineType = klineType;
        mMarketId = marketId;
        mCode = code;
    }
    public void setIndexCallbackHandlerFactory(IndexCallbackHandlerFactory indexCallbackHandlerFactory) {
        mIndexCallbackHandlerFactory = indexCallbackHandlerFactory;
    }
    public void computeTechIndex(FinanceDataProvider financeDataProvider,
                                 final IndexContentGeneratorFactory factory,
                                 final TCallback<IndexResult> callback) {
        try {
        //获取公式内容
        Index index = getIndex();
        // The request is built before the null check below; with a null index its params entry is
        // an empty array, and the check then throws.
        String totalKlineRequest = getTotalKlineIndexRequest(financeDataProvider, index).toString();
            IndexResult indexResult;
            try {
                if(index == null) {
                    throw new NullPointerException(mIndexName + "：指标信息不存在！");
                }

                // The content handed to the factory is never null, and the generated formula
                // replaces index.content on the Index the provider returned.
                if(factory != null && factory.needGenerateContent(index.content, mIndexName)) {
                    String content = TextUtils.isEmpty(index.content) ? "" : index.content;
                    index.content = factory.create(mIndexName, content);
                }

                if(TextUtils.isEmpty(index.content)) {
                    throw new NullPointerException(mIndexName + "：指标公式内容是空！");
                }

                String nativeResult = TechIndexLibHelper.computeTechIndex(index.content, mIndexName, totalKlineRequest,
                        mKlineDataProvider, mIndexCallbackHandlerFactory, mMarketId, mCode);
                indexResult = NewIndexMathTool.getIndexResult(nativeResult);
            } catch (Exception e) {
                indexResult = new IndexResult();
                StatisticsCallback statisticsCallback = TechIndexConfig.INSTANCE.getStatisticsCallback();
                if (statisticsCallback != null) {
                    statisticsCallback.statisticsMessage("computeTechIndex，计算指标异常：" + e.getMessage());
                }
            }
            // An empty skill type means nothing was filled in, so the result gets the index name
            // and a default max of 100 and min of 0.
            if (TextUtils.isEmpty(indexResult.getSkillType())) {
                indexResult.setSkillType(mIndexName);
                indexResult.setMaxMin(100.0d, 0.0d);
            }
            callback.nextStep(indexResult, 0, "");
        } catch (Throwable throwable) {
            LogUtils.ERROR.e(getClass().getSimpleName(), throwable.getMessage(), throwable);
            IndexResult indexResult = new IndexResult();
            indexResult.setSkillType(mIndexName);
            indexResult.setMaxMin(100.0d, 0.0d);
            callback.nextStep(indexResult, 0, "");
        }

    }
    private Index getIndex() {
        try {
            return mKlineDataProvider.getIndex(mIndexName);
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Returns the helper's raw string without converting it to an IndexResult; every failure,
     * including a missing index or empty formula, is logged and returns null.
     */
    String computeTechIndex(FinanceDataProvider financeDataProvider, IndexContentGeneratorFactory factory) {
        try {
            //获取公式内容
            Index index = getIndex();
            String totalKlineRequest = getTotalKlineIndexRequest(financeDataProvider, index).toString();
            if(index == null) {
                throw new NullPointerException(mIndexName + "：指标信息不存在！");
            }
            if(factory != null && factory.needGenerateContent(index.content, mIndexName)) {
                String content = TextUtils.isEmpty(index.content) ? "" : index.content;
                index.content = factory.create(mIndexName, content);
            }
            if(TextUtils.isEmpty(index.content)) {
                throw new NullPointerException(mIndexName + "：指标公式内容是空！");
            }
            return TechIndexLibHelper.computeTechIndex(index.content, mIndexName, totalKlineRequest, mKlineDataProvider, mIndexCallbackHandlerFactory, mMarketId, mCode);
        } catch (Throwable throwable) {
            LogUtils.ERROR.e(throwable.getMessage(), throwable);
            return null;
        }
    }
    /**
     * LType is sent as a string. If a put throws, the keys added so far are kept and the rest are
     * left out.
     */
    private JSONObject getTotalKlineIndexRequest(FinanceDataProvider financeDataProvider, Index index) {
        JSONObject request = new JSONObject();
        try {
            request.put("IndexName", mIndexName);
            request.put("LType", String.valueOf(mKlineType));
            request.put("MerchInfo", getSymbol());
            request.put("Finance", getFinanceIndexRequest(financeDataProvider));
            request.put("params", getIndexParamsRequest(index));
            request.put("KLine", getKlineIndexRequest());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return request;
    }
    private JSONArray getKlineIndexRequest() {
        try {
            return mKlineDataProvider.getKlineData();
        }catch (Exception e) {
            // A failing provider yields an empty K-line array instead of aborting the request.
            return new JSONArray();
        }
    }
    private JSONObject getSymbol() {
        JSONObject symbol = new JSONObject();
        try {
            symbol.put("marketId", mMarketId);
            symbol.put("code", mCode);
        } catch (JSONException e) {
            LogUtils.ERROR.e("填充指标商品信息异常，原因是：" + e);
        }
        return symbol;
    }
    private JSONObject getFinanceIndexRequest(FinanceDataProvider financeDataProvider) {
        try {
            return financeDataProvider.getFinance();
        } catch (Exception e) {
            // A null financeDataProvider also lands here and yields an empty object.
            return new JSONObject();
        }
    }
    private JSONArray getIndexParamsRequest(Index index) {
        JSONArray array = new JSONArray();
        if (index != null) {
            if (index.paramList != null) {
                // Each parameter becomes {name, min, max, value}, with value taken from
                // defaultStr; an entry whose put fails is skipped and the others are kept.
                for(int i = 0; i < index.paramList.size(); i++) {
                    try {
                        JSONObject object = new JSONObject();
                        String temp = index.paramList.get(i).name;
                        object.put("name", temp);
                        object.put("min", index.paramList.get(i).min);
                        object.put("max", index.paramList.get(i).max);
                        object.put("value", index.paramList.get(i).defaultStr);
                        array.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return array;
    }
}
