/*
 * Java side of a bridge to a native indicator library, with static natives to start it, shut it
 * down and report its version, and instance natives such as Channel. Native code calls back into
 * FunTV or FunV with a JSON string and an output object. Each callback reads the integer fun_id,
 * asks the factory for a handler keyed by indexName, fun_id, marketId and code, and lets that
 * handler fill the output. Failures are logged, never thrown, and the first 40 characters of the
 * output's JSON are logged afterwards.
 */
package com.fx.plusplus;

import java.util.List;

import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FXInvoker {

    public static native void Uninitlibrary();

    public static native void Initlibrary();

    public static native String ApiVersion();


    /**
     * Read at each callback and passed to the factory, so code and marketId must be set before
     * native code calls back.
     */
    public String code;
    public int marketId;

    private final String indexName;
    private IndexCallbackHandlerFactory indexCallbackHandlerFactory;
    private KlineDataProvider klineDataProvider;

    /**
     * indexName is final, so it is the same for every handler this instance creates.
     */
    public FXInvoker(String indexName, KlineDataProvider klineDataProvider) {
        super();
        this.indexName = indexName;
        this.klineDataProvider = klineDataProvider;
        LogUtils.DEBUG.e("FXInvoker 构造函数(" + indexName + ") this=" + this);
    }

    /**
     * Leaves indexName null for good; the provider and factory can still be set later through the
     * setters.
     */
    public FXInvoker() {
        this(null, null);
    }


    public void setKlineDataProvider(KlineDataProvider klineDataProvider) {
        this.klineDataProvider = klineDataProvider;
    }

    public void setIndexCallbackHandlerFactory(IndexCallbackHandlerFactory indexCallbackHandlerFactory) {
        this.indexCallbackHandlerFactory = indexCallbackHandlerFactory;
    }

    public  native String Channel(String cmd, String ar1, String out);

    public  native void DeleteNatives();

    /**
     * Only logs the given text with this instance; nothing is rethrown.
     */
    public void FunException(String parsmter) {
        LogUtils.ERROR.e("FXInvoker 错误，this" + this, parsmter);
    }

    public long natives = 0;


    /**
     * The input must be a JSON object with an integer fun_id. If it is missing or the JSON is
     * malformed, the error is logged and out is left as the caller passed it.
     */
    public void FunTV(String in, List<FXTimeValue> out) {
        try {
            LogUtils.DEBUG.e("FXInvoker FunTV被调用了 ，" + in + ",out:" + out + ", this=" + this);
            JSONObject jsonParams = new JSONObject(in);
            // Throwing here sends a missing fun_id into the catch below, so it is logged like a
            // parse error.
            if (!jsonParams.has("fun_id")) {
                throw new NullPointerException("参数不合法，没有fun_id参数");
            }
            int fun_id = jsonParams.getInt("fun_id");

            handleIndexCallback(out, fun_id, jsonParams);

        } catch (Exception e) {
            LogUtils.ERROR.e("FXInvoker FunTV异常：" + e.getMessage());
        }
        // Runs after failures as well, so the log shows whatever out holds at that point.
        String value = JsonUtil.beanToJson(out);
        // A 60-character JSON string is logged as its first 40 characters plus " ..."; a
        // 30-character string is logged whole.
        String List = (value.length() >= 40 ? (value.substring(0, 40) + " ...") : value);
        LogUtils.DEBUG.e("FXInvoker JAVA回C++内容：" + List);

    }


    /**
     * Works like FunTV but fills a single FXValue, and logs JSON errors apart from all other
     * errors.
     */
    public void FunV(String in, FXValue out) {
        try {
            LogUtils.DEBUG.e("FXInvoker FunV被调用了 ，" + in + ",out:" + out + ", this=" + this);
            JSONObject jsonParams = new JSONObject(in);
            if (!jsonParams.has("fun_id")) {
                throw new NullPointerException("参数不合法，没有fun_id参数");
            }
            int fun_id = jsonParams.getInt("fun_id");
            handleIndexCallback(out, fun_id, jsonParams);
        } catch (JSONException e) {
            LogUtils.ERROR.e("FXInvoker FunV异常1：" + e.getMessage());
        } catch (Exception e) {
            LogUtils.ERROR.e("FXInvoker FunV异常2：" + e.getMessage());
        }
        String value = JsonUtil.beanToJson(out);
        String List = (value.length() >= 40 ? (value.substring(0, 40) + " ...") : value);
        LogUtils.DEBUG.e("FXInvoker JAVA回C++内容：" + List);
    }

    /**
     * 执行指标回调（时间值列表输出）
     */
    private void handleIndexCallback(List<FXTimeValue> out, int fun_id, JSONObject jsonParams) {
        // With no factory set, the callback does nothing and out stays unchanged.
        if (indexCallbackHandlerFactory != null) {
            IndexCallbackHandler instance = indexCallbackHandlerFactory.createCallbackHandler(indexName, fun_id, marketId, code);
            if (instance != null) {
                // Only this list variant gets the kline provider.
                instance.handleIndexCallback(indexName, out, fun_id, jsonParams, klineDataProvider);
            }
        }
    }

    /**
     * 执行指标回调（单值输出）
     */
    private void handleIndexCallback(FXValue out, int fun_id, JSONObject jsonParams) {
        // With a null factory this call throws, and FunV catches that as its second kind of error.
        IndexCallbackHandler indexCallbackHandler = indexCallbackHandlerFactory.createCallbackHandler(indexName, fun_id, marketId, code);
        if (indexCallbackHandler != null) {
            indexCallbackHandler.handleIndexCallback(indexName, out, fun_id, jsonParams);
        }
    }

    public native void Refresh();

}
