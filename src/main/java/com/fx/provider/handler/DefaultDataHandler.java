/*
 * Default callback handler. Both overrides return false and leave out untouched, so FXInvoker's
 * dispatch changes nothing. Subclasses can override either overload to fill FXValue or FXTimeValue
 * results.
 */
package com.fx.provider.handler;

import com.fx.plusplus.FXTimeValue;
import com.fx.plusplus.FXValue;
import com.fx.plusplus.IndexCallbackHandlerImpl;
import com.fx.plusplus.KlineDataProvider;

import java.util.List;

import org.json.JSONObject;

/**
 * 默认的 Java 回调 C++的 指标处理类,如果使用过程中有需求的话,可以 通过继承重写回调方法进行回调处理
 */
public class DefaultDataHandler extends IndexCallbackHandlerImpl {


    @Override
    public <T> boolean handleIndexCallback(String indexKey, FXValue out, int fun_id, JSONObject jsonParams) {
        //默认不进行处理
        return false;
    }

    /**
     * The kline provider comes only with this list overload; the default ignores it along with
     * every other argument.
     */
    @Override
    public <T> boolean handleIndexCallback(String indexKey, List<FXTimeValue> out, int fun_id, JSONObject jsonParams, KlineDataProvider klineDataProvider) {
        //默认不进行处理
        return false;
    }


}
