/*
 * Wraps a WebSocket connection from AbsBusinessManager and broadcasts its events to
 * java.util.Observer instances through a private Observable. Connection callbacks publish WSCState
 * values. Each incoming text frame is parsed and published as MESSAGE followed by the JSONObject,
 * while parse failures and socket errors publish a status and message payload built by error.
 * sendRequest tries sendTextMessage first; when that reports failure, it registers a one-shot
 * observer that resends on the next OPEN and calls reconnect.
 */
package com.velvono.http;

import android.text.TextUtils;

import com.velvono.http.websocket.push.AbsBusinessManager;

import java.util.Observable;
import java.util.Observer;

import net.valvarex.toolkit.listener.TCallback;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONObject;

/**
 * JSONObject类型的WebSocket管理类
 */
public class JSONObjectWebSocketManager extends AbsBusinessManager {

    /**
     * 通知的业务类型分为四大类型:{@link WSCState}
     */
    public enum WSCState {
        /**
         * 连接建立
         */
        OPEN,

        /**
         * 关闭连接
         */
        CLOSE,

        /**
         * 连接错误
         */
        ERROR,

        /**
         * 收到消息
         */
        MESSAGE
    }

    /**
     * 消息通知
     */
    private final JSONObjectObservable mObservable;

    /**
     * 构造方法
     */
    public JSONObjectWebSocketManager(String serverUri, String name) {
        super(serverUri, name);
        mObservable = new JSONObjectObservable();
    }

    /**
     * @param observer 注册消息观察者
     */
    public final void addObserver(Observer observer) {
        mObservable.addObserver(observer);
    }

    /**
     * @param observer 移除消息观察者
     */
    public final void removeObserver(Observer observer) {
        mObservable.deleteObserver(observer);
    }

    /**
     * The temporary observer is added before reconnect so the OPEN notice is not missed. It
     * removes itself on the first notification of any kind, so a CLOSE or ERROR first means no
     * resend. Removing itself inside update does not disturb the current broadcast, since
     * java.util.Observable notifies from a copy of its observer array.
     */
    public final void sendRequest(final String request) {
        if (!sendTextMessage(request)) {
            addObserver(new Observer() {

                @Override
                public void update(Observable observable, Object data) {
                    if (data == WSCState.OPEN) {
                        sendTextMessage(request);
                    }
                    removeObserver(this);
                }
            });
            reconnect();
        }
    }


    /**
     * Same resend flow, but reported through callback. Code 0 means sent at once or on reopen.
     * Code -1 means the resend failed or the first notice was not OPEN. The message carries the
     * received value, for example arg=CLOSE.
     */
    public final void sendRequest(final String request, final TCallback<String> callback) {
        if (!sendTextMessage(request)) {
            addObserver(new Observer() {

                @Override
                public void update(Observable observable, Object arg) {
                    if (arg == WSCState.OPEN) {
                        if (sendTextMessage(request)) {
                            doCallback(callback, request, 0, "arg=" + arg);
                        } else {
                            doCallback(callback, request, -1, "arg=" + arg);
                        }
                    } else {
                        doCallback(callback, request, -1, "arg=" + arg);
                    }
                    removeObserver(this);
                }

            });
            reconnect();
        } else {
            doCallback(callback, request, 0, "");
        }

    }

    /**
     * A null callback is allowed and simply ignored.
     */
    private void doCallback(TCallback<String> callback, String request, int code, String message) {
        if (callback != null) {
            callback.nextStep(request, code, message);
        }
    }

    /**
     * An empty frame is only logged. Anything else is parsed first, so observers see MESSAGE and
     * then the JSONObject only when parsing succeeds; a failure goes to error with the raw text.
     */
    @Override
    protected final void handleMessage(String message) {
        try {
            if (TextUtils.isEmpty(message)) {
                LogUtils.ERROR.d(getClass().getSimpleName(), "WebSocket请求回包为空");
                return;
            }
            LogUtils.DEBUG.d(getClass().getSimpleName(), "WebSocket请求回包>>" + message.length());

            JSONObject jsonObj = new JSONObject(message);
            notifyObservers(WSCState.MESSAGE);
            notifyObservers(jsonObj);

        } catch (Exception e) {
            LogUtils.ERROR.d(getClass().getSimpleName(), e);
            error(message, e);
        }
    }

    /**
     * Puts -999 and the combined message under the keys from getKeys and publishes what
     * HttpContentParams.get returns. With the default keys and frame abc, Status is -999 and Msg
     * is abc> followed by the exception's text.
     */
    private void error(String message, Exception e) {
        String[] keys = getKeys();
        HttpContentParams params = new HttpContentParams();
        params.put("" + keys[0], -999);
        params.put("" + keys[1], message + ">" + e.toString());
        notifyObservers(params.get());
    }

    /**
     * The superclass handling runs before observers are told, here and in onClose and onError.
     */
    @Override
    public void onOpen() {
        super.onOpen();
        notifyObservers(WSCState.OPEN);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        super.onClose(code, reason, remote);
        notifyObservers(WSCState.CLOSE);
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        notifyObservers(WSCState.ERROR);
        // The error payload follows ERROR with an empty message, so Msg begins with >.
        error("", e);
    }

    /**
     * 消息通知
     *
     * @param arg 消息内容
     */
    private void notifyObservers(final Object arg) {
        // setChanged must come first: java.util.Observable skips notifying unless the changed flag
        // is set, and clears the flag after each broadcast.
        mObservable.setChanged();
        mObservable.notifyObservers(arg);
    }

    /**
     * Observable of JSONObject
     */
    private static final class JSONObjectObservable extends Observable {

        /**
         * Redeclared public so the enclosing manager can call setChanged, which Observable
         * declares protected.
         */
        @Override
        public synchronized void setChanged() {
            super.setChanged();
        }
    }


    /**
     * The lifecycle hooks from onCreate through onDestroyView are empty here.
     */
    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onFragmentShown() {
    }

    @Override
    public void onFragmentHidden() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onDestroy() {
        // Releases the inherited mWSManager and clears the field, so a second onDestroy does
        // nothing.
        if (null != mWSManager) {
            mWSManager.onDestroy();
            mWSManager = null;
        }
    }

    /**
     * 获取消息的键名数组
     *
     * @return key array: like keys[0]=="Status", means keys[0] is key name of the status value in
     * JSON Object. like keys[1]== "Msg", means keys[1] is key name of the message content in JSON
     * Object
     */
    protected String[] getStatusMessageKeys() {
        // Subclasses may override this to supply their own key names. Null, or fewer than two
        // entries, makes getKeys fall back to Status and Msg.
        return null;
    }

    /**
     * 获取状态与消息的keys
     *
     * @return key[0] is status key, key[1] is message key
     */
    private String[] getKeys() {
        String[] keys = getStatusMessageKeys();
        // For example, a subclass returning a single key gets Status and Msg; from a longer array
        // only the first two entries are used.
        if (null == keys || keys.length < 2) {
            keys = new String[]{"Status", "Msg"};
        }
        return keys;
    }

}
