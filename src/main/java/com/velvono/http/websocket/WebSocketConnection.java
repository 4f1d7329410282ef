package com.velvono.http.websocket;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * One text websocket (OkHttp) at a time. Events of the socket come to the Handler on OkHttp's
 * thread; once disconnect() or a new connect() has dropped a socket, its later events are not
 * reported, so a local disconnect reports no onClose.
 */
public class WebSocketConnection {

    /** Receives the events of the connection. */
    public interface Handler {
        void onOpen();

        void onTextMessage(String message);

        void onClose(int code, String reason, boolean remote);

        void onError(Exception e);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .pingInterval(30, TimeUnit.SECONDS)
            .build();

    private WebSocket mSocket;
    private boolean mConnected;
    private Handler mHandler;

    /** Opens a socket to uri (ws:// or wss://), dropping the current one. */
    public synchronized void connect(String uri, Handler handler) {
        disconnect();
        mHandler = handler;
        final Request request;
        try {
            request = new Request.Builder().url(uri).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            if (handler != null) {
                handler.onError(e instanceof IllegalArgumentException ? (IllegalArgumentException) e : new IllegalArgumentException(e));
            }
            return;
        }
        mSocket = CLIENT.newWebSocket(request, new Listener());
    }

    public synchronized boolean isConnected() {
        return mSocket != null && mConnected;
    }

    /** Sends the text; false when not connected or the socket refused it. */
    public synchronized boolean sendTextMessage(String message) {
        return isConnected() && message != null && mSocket.send(message);
    }

    /** Closes the socket normally; nothing more of it is reported. */
    public synchronized void disconnect() {
        if (mSocket != null) {
            mSocket.close(1000, "disconnect");
            mSocket = null;
        }
        mConnected = false;
    }

    /** Disconnects and forgets the handler. */
    public synchronized void onDestroy() {
        disconnect();
        mHandler = null;
    }

    private synchronized Handler current(WebSocket socket) {
        return socket == mSocket ? mHandler : null;
    }

    private final class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (WebSocketConnection.this) {
                if (webSocket == mSocket) {
                    mConnected = true;
                }
            }
            Handler h = current(webSocket);
            if (h != null) {
                h.onOpen();
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Handler h = current(webSocket);
            if (h != null) {
                h.onTextMessage(text);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            Handler h = current(webSocket);
            drop(webSocket);
            if (h != null) {
                h.onClose(code, reason, true);
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            Handler h = current(webSocket);
            drop(webSocket);
            if (h != null) {
                h.onError(t instanceof Exception ? (Exception) t : new Exception(t));
            }
        }

        private void drop(WebSocket webSocket) {
            synchronized (WebSocketConnection.this) {
                if (webSocket == mSocket) {
                    mSocket = null;
                    mConnected = false;
                }
            }
        }
    }
}
