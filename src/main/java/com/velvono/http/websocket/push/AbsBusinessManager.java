package com.velvono.http.websocket.push;

import com.velvono.http.websocket.WebSocketConnection;

import net.valvarex.toolkit.log.LogUtils;

/**
 * A push business on one websocket: connects to its address, hands each text message to
 * handleMessage, and tells onOpen, onClose and onError (which subclasses extend to reconnect as
 * they see fit). mWSManager is the connection; after onDestroy has nulled it nothing is sent.
 */
public abstract class AbsBusinessManager implements BusinessLifeCycleCallback {

    private final String mName;
    private String mAddress;
    protected WebSocketConnection mWSManager = new WebSocketConnection();

    private final WebSocketConnection.Handler mHandler = new WebSocketConnection.Handler() {
        @Override
        public void onOpen() {
            AbsBusinessManager.this.onOpen();
        }

        @Override
        public void onTextMessage(String message) {
            handleMessage(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            AbsBusinessManager.this.onClose(code, reason, remote);
        }

        @Override
        public void onError(Exception e) {
            AbsBusinessManager.this.onError(e);
        }
    };

    public AbsBusinessManager(String name, String serverUri) {
        mName = name;
        mAddress = serverUri;
    }

    /** Called with each text message of the socket. */
    protected abstract void handleMessage(String message);

    public String getName() {
        return mName;
    }

    public String getAddress() {
        return mAddress;
    }

    /** The address used by the next connect. */
    public void setAddress(String address) {
        mAddress = address;
    }

    public WebSocketConnection getWebSocketConnection() {
        return mWSManager;
    }

    public boolean isConnected() {
        return mWSManager != null && mWSManager.isConnected();
    }

    public void connect() {
        if (mWSManager != null) {
            LogUtils.DEBUG.d(mName, "connect " + mAddress);
            mWSManager.connect(mAddress, mHandler);
        }
    }

    /** Drops the socket and opens a new one. */
    public void reconnect() {
        disconnect();
        connect();
    }

    public void disconnect() {
        if (mWSManager != null) {
            mWSManager.disconnect();
        }
    }

    /** Disconnects; subclasses that reconnect by themselves stop doing so. */
    public void disconnectWithoutRetry() {
        disconnect();
    }

    /** Sends the text; false when not connected. */
    public boolean sendTextMessage(String message) {
        return mWSManager != null && mWSManager.sendTextMessage(message);
    }

    /** Sends the text and logs it under the business name. */
    public void sendTextMessage2(String message) {
        boolean sent = sendTextMessage(message);
        LogUtils.PUSH.i(mName, (sent ? "sent: " : "not sent: ") + message);
    }

    public void onOpen() {
        LogUtils.DEBUG.d(mName, "websocket open " + mAddress);
    }

    public void onClose(int code, String reason, boolean remote) {
        LogUtils.DEBUG.d(mName, "websocket closed " + code + " " + reason + " remote=" + remote);
    }

    public void onError(Exception e) {
        LogUtils.ERROR.e(mName, "websocket error " + mAddress, e);
    }
}
