/*
 * Entry point for the index-warning features. Each public method hands ThreadUtils.requestSync a
 * task that builds a fresh FutureIndexModel and issues one request. IUpdatable targets are wrapped
 * in CallbackAdapter2 so they can receive the model's list callbacks. The warning toggles and the
 * recent-message call pass the caller's callback straight through.
 */
package com.cyvivio.app.main.market.feature.presenter;

import android.util.Pair;

import com.cyvivio.app.main.market.feature.entity.FISignalRecord;
import com.cyvivio.app.main.market.feature.entity.FiwSettingBean;
import com.cyvivio.app.main.market.feature.entity.FiwSwitchBean;
import com.cyvivio.common.AccountUtil;

import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.CallbackAdapter2;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.listener.TCallback;

import org.json.JSONArray;

public final class FutureIndexPresenter {

    /**
     * Fixed at construction and returned by getSessionCode. No request method reads it: they take
     * a session code argument or fetch AccountUtil's at run time.
     */
    private final String sessionCode;

    public FutureIndexPresenter(String sessionCode) {
        this.sessionCode = sessionCode;
    }

    public FutureIndexPresenter() {
        // Takes a snapshot of the account's session code at construction time.
        this.sessionCode = AccountUtil.getSessionCode();
    }

    public String getSessionCode(){
        return sessionCode;
    }

    public void queryRecordList(final String sessionCode,int offSet,int count,
        IUpdatable<FISignalRecord> updatable){
        ThreadUtils.requestSync(() -> {
            // The sessionCode parameter, not the field, is sent with the request.
            new FutureIndexModel().queryRecordList(sessionCode,offSet,count,new
                                CallbackAdapter2<>(updatable));
        });

    }


    public void querySwitchState(IUpdatable<FiwSwitchBean> updatable) {
        ThreadUtils.requestSync(() -> {
            // Fetched inside the task, so it reflects the account when the task runs, not the
            // stored field.
            String sessionCode = AccountUtil.getSessionCode();
            new FutureIndexModel().querySwitchState(sessionCode,
                    new CallbackAdapter2<>(updatable));
        });
    }

    public void saveSwitchState(int waringMethod, int warningTone, int enableMobileTone,
                                IUpdatable<String> updatable) {
        ThreadUtils.requestSync(() -> {
            String sessionCode = AccountUtil.getSessionCode();
            new FutureIndexModel().saveSwitchState(sessionCode, waringMethod, warningTone,
                    enableMobileTone, new CallbackAdapter2<>(updatable));
        });
    }

    public void queryFutureIndexConfig(final String sessionCode, final IUpdatable<FiwSettingBean> updatable) {
        ThreadUtils.requestSync(() -> {
            new FutureIndexModel().queryFutureIndexConfig(sessionCode, new CallbackAdapter2<>(updatable));
        });
    }


    public void saveFutureIndexConfig(String sessionCode, JSONArray data, final IUpdatable<String>
            updatable) {
        ThreadUtils.requestSync(() -> {
            new FutureIndexModel().saveFutureIndexConfig(sessionCode, data, new CallbackAdapter2<>(updatable));
        });
    }

    /**
     * No adapter here; the model calls the TCallback directly with the server code and message.
     */
    public void enableWarning(String sessionCode, TCallback<Integer> callback) {
        ThreadUtils.requestSync(() -> {
            new FutureIndexModel().enableWarning(sessionCode, callback);
        });
    }

    public void disableWarning(String sessionCode, TCallback<Integer> callback) {
        ThreadUtils.requestSync(() -> {
            new FutureIndexModel().disableWarning(sessionCode, callback);
        });
    }

    public void requestRecentlyMessage(String sessionCode,
                                       CallbackAdapter<Pair<String, String>> callback) {
        ThreadUtils.requestSync(() -> {
            // The CallbackAdapter is passed without CallbackAdapter2 wrapping, so it receives the
            // model's list and code as is.
            new FutureIndexModel().requestRecentlyMessage(sessionCode, callback);
        });
    }

}
