/*
 * Keeps a quotation push WebSocket subscribed for one screen and passes incoming messages to every
 * registered callback. Each PushParameter in mParams builds request strings from two flags. The
 * (true, false) string is sent on register, the (true, true) string is resent every 30 seconds by
 * a HeartBeatTimer created in onOpen, and the (false, false) string is sent on unregister.
 * handleMessageImpl sorts each message by reqtype into ticks, quotes, broker sets or server-time
 * replies. Lifecycle callbacks set the pause, stop, destroy and shown flags, which gate delivery,
 * sync sending and the reconnects that onClose, onError and the timer schedule on the main-thread
 * handler.
 */
package com.cyvivio.app.main.market.quotation;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvivio.app.main.market.quotation.entity.BrokerSet;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.TickPush;
import com.cyvivio.common.AccountUtil;
import com.velvono.common.HandlerThreadHelper;
import com.velvono.http.websocket.WebSocketConnection;
import com.velvono.http.websocket.push.AbsBusinessManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebSocketQuotationManager extends AbsBusinessManager {
	public static final String TAG = "WebSocketQuotationManager";

	/**
	 * 牌价推送
	 */
	public static final int PUSH_QUOTE = 1;
	/**
	 * 分时推送
	 */
	public static final int PUSH_TICK = 2;
	/**
	 * 经纪商席位推送
	 */
	public static final int PUSH_BROKER = 4;


	/**
	 * The reqtype codes matched in handleMessageImpl: 200 to 202 are replies to add, delete and
	 * sync requests, and 250 to 252 carry quote, tick and broker data.
	 */
	private static final int REQTYPE_ADD_PUSH = 200;
	private static final int REQTYPE_SYNC_PUSH = 202;
	private static final int REQTYPE_DELETE_PUSH = 201;
	private static final int REQTYPE_QUOTE = 250;
	private static final int REQTYPE_TICK = 251;
	private static final int REQTYPE_BROKER = 252;

	private static final String SYMBOL = "symbol";
	private static final String TICK = "tick";

	/**
	 * Owns the worker thread behind mHandler; onDestroy quits it.
	 */
	private final HandlerThreadHelper mHandlerThreadHelper;
	private final Handler mHandler;

	private HeartBeatTimer heartBeat;

	/**
	 * Set by stopReconnectTask; while true, startReconnect and delayReconnect still remove a
	 * pending reconnect task but never post a new one.
	 */
	private boolean isStopReconnect = false;
	private boolean isUnregister = false;
	/**
	 * Set by disconnect and cleared by onOpen; handleMessageImpl only logs it.
	 */
	private boolean isDisconnectCalled = false;

	/**
	 * Guarded by this object's monitor through the synchronized accessors; when true, every
	 * message that passes the lifecycle check is dropped.
	 */
	private boolean needInterceptPush = false;

	private boolean isPause = false;
	private boolean isStop = false;
	private boolean isDestroy = false;
	private boolean isFragmentShown = true;
	/**
	 * Makes needReconnect false, so a close after disconnectWithoutRetry does not schedule a
	 * reconnect; connect and reconnect clear it.
	 */
	private boolean disconnectedWithoutRetry = false;

	/**
	 * Stamped on each sync reply (reqtype 202) and compared by the timer with lastSentSyncTime to
	 * detect a silent connection; 0 means no baseline yet.
	 */
	private long lastGotSyncTime = 0;
	private long lastSentSyncTime = 0;

	WebSocketQuotationManager(String taskTag) {
		super(taskTag, AccountUtil.getQuotationPushUrl());
		mHandlerThreadHelper = new HandlerThreadHelper(taskTag);
		mHandler = mHandlerThreadHelper.getHandlerForThread();
		mMasterHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Copy-on-write, so the callback loops iterate a snapshot and are not disturbed by add or
	 * remove calls from other threads.
	 */
	private final CopyOnWriteArrayList<WebSocketContract.PushParameter> mParams = new CopyOnWriteArrayList<>();

	/**
	 * Main-looper handler on which every reconnect runnable is posted, so add and remove always
	 * meet the same queue.
	 */
	private final Handler mMasterHandler;

	@Override
	protected void handleMessage(final String msg) {
		UIUtils.sendCancelConvertMsg(mHandler);
		ThreadUtils.doSync(() -> {
			handleMessageImpl(msg);
		});
	}

	private void handleMessageImpl(String msg) {
		try {
			if(TextUtils.isEmpty(msg)) {
				LogUtils.ERROR.v(getName(), "Received empty message.");
				return;
			}
			if (!canReceivePush()) {
				LogUtils.ERROR.v(getName(), getName() + ">>注销推送" + isUnregister +
						"/关闭连接" + isDisconnectCalled + "，生命周期状态isPause=" + isPause +
						", isStop=" + isStop + ", isDestroy=" + isDestroy);
				return;
			}
			if (doNotUpdateToUi(getName())) {
				return;
			}
			// The JSON is parsed only after the empty, lifecycle and intercept checks, so messages
			// arriving while paused or hidden cost no parsing.
			JSONObject json = new JSONObject(msg);
			int reqid = json.optInt("reqid");
			int reqtype = json.optInt("reqtype");
			String servertime = json.optString("servertime");

			JSONObject data = json.optJSONObject("data");
			// A tick or quote message is dispatched only when data holds a non-null array key. For
			// example, reqtype 251 with data {"symbol":[...]} falls through every branch and is
			// ignored.
			if (reqtype == REQTYPE_TICK &&
					(data != null && !data.isNull(TICK))) {
				handleTickPushList(json, servertime, reqid);

			} else if (reqtype == REQTYPE_QUOTE &&
					(data != null && !data.isNull(SYMBOL))) {
				handleQuotePushList(json, servertime, reqid);

			} else if (reqtype == REQTYPE_BROKER && data != null) {
				handleBrokerSet(data);

			} else if (reqtype == REQTYPE_ADD_PUSH ||
					reqtype == REQTYPE_DELETE_PUSH ||
					reqtype == REQTYPE_SYNC_PUSH) {
				/**
				 * 接收添加/删除/同步推送请求回包
				 */
				if (reqtype == REQTYPE_SYNC_PUSH) {
					// This is the only place the reply side of the sync timeout is refreshed; add
					// and delete replies only forward the server time.
					lastGotSyncTime = System.currentTimeMillis();
				}
				handleServerTime(json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * The tag argument is not used; the result depends only on needInterceptPush.
	 */
	private boolean doNotUpdateToUi(String tag) {
		return isNeedInterceptPush();
	}


	private void handleTickPushList(JSONObject pushMsg, String servertime, int reqid) {
		List<TickPush> list = handlePushList(pushMsg, TICK, TickPush.class);
		if (list.size() > 0) {
			/**
			 * 服务器时间优先取回包中的servertime，否则取push.time
			 */
			for (TickPush push : list) {
				// The envelope time wins here, so with servertime "10:00:01" and push.time
				// "10:00:00" the push gets "10:00:01". The quote path uses the opposite order.
				push.serverTime = !TextUtils.isEmpty(servertime) ? servertime : push.time;
			}

			for (WebSocketContract.PushParameter p : mParams) {
				if (p.getCallback() != null) {
					p.getCallback().onTickListPush(list, reqid);
				}
			}
		}
	}

	private void handleQuotePushList(JSONObject pushMsg, String servertime, int reqid) {
		List<Symbol> list = handlePushList(pushMsg, SYMBOL, Symbol.class);
		for (Symbol symbol : list) {
			/**
			 * 服务器时间来自于symbol.time字段或者回包中的servertime
			 */
			symbol.serverTime = !TextUtils.isEmpty(symbol.time) ? symbol.time : servertime;
		}
		if (list.size() > 0) {
			for (WebSocketContract.PushParameter p : mParams) {
				if (p.getCallback() != null) {
					p.getCallback().onQuoteListPush(list, reqid);
				}
			}
		}
	}

	/**
	 * Converts each element of data[dataKey] to a bean of clazz. Any exception, such as a null
	 * element from optJSONObject, returns an empty list, and callers then skip dispatch entirely.
	 * For example, data {"tick":[{},{}]} gives two TickPush objects.
	 */
	private <T> List<T> handlePushList(JSONObject pushMsg, String dataKey, Class<T> clazz) {
		try {
			JSONArray array = pushMsg.optJSONObject("data").optJSONArray(dataKey);
			List<T> list = new ArrayList<>(array.length());
			int N = array.length();
			for (int i = 0; i < N; i++) {
				String json = array.optJSONObject(i).toString();
				T t = JsonUtil.jsonToBean(json, clazz);
				list.add(t);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<>(0);
		}
	}


	private void handleBrokerSet(JSONObject data) {
		try {
			BrokerSet bs = JsonUtil.jsonToBean(data.toString(), BrokerSet.class);
			if (bs != null) {
				for (WebSocketContract.PushParameter p : mParams) {
					if (p.getCallback() != null) {
						p.getCallback().onBrokerSetPush(bs);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void handleServerTime(JSONObject data) {
		try {
			// When the reply has no servertime key, the device's current time string is passed on
			// instead.
			String servertime = data.optString("servertime",
					DateTimeUtils.getCurrentTimeString());
			for (WebSocketContract.PushParameter p : mParams) {
				if (p.getCallback() != null) {
					p.getCallback().onServerTimePush(servertime);
				}
			}
		} catch (Exception e) {
			LogUtils.ERROR.e(TAG, "handleServerTime=" + e);
		}
	}


	@Override
	public void connect() {
		super.connect();
		// The state is written after super.connect(); the flags are cleared so that a manager
		// stopped with disconnectWithoutRetry may reconnect automatically again.
		connectState = STATE_OPENING;
		isUnregister = false;
		disconnectedWithoutRetry = false;
	}

	@Override
	public void reconnect() {
		super.reconnect();
		connectState = STATE_REOPENING;
		isUnregister = false;
		disconnectedWithoutRetry = false;
	}

	public void delayReconnect() {
		mMasterHandler.postDelayed(() -> {
			// CLOSE and ERROR are skipped because onClose and onError already call startReconnect.
			// Removing before adding keeps at most one reconnectTask pending on mMasterHandler.
			if (connectState != STATE_CLOSE && connectState != STATE_ERROR) {
				if (needReconnect()) {
					removeReconnectTask();
					if (!isStopReconnect) {
						addReconnectTask();
					}
				}
			}
		}, 5000);
	}

	private void startReconnect() {
		// Runs on the main looper, where the reconnect runnable is posted 15 seconds later through
		// addReconnectTask.
		mMasterHandler.post(() -> {
			if (needReconnect()) {
				LogUtils.DEBUG.e(TAG, "重连 onClose()");
				removeReconnectTask();
				if (!isStopReconnect) {
					addReconnectTask();
				}
			}
		});
	}

	public boolean isUnregister() {
		return isUnregister;
	}

	/**
	 * 添加要注册推送的通道
	 *
	 * @param p 推送参数
	 */
	public void addPushParameter(WebSocketContract.PushParameter p) {
		if (p != null && !mParams.contains(p)) {
			mParams.add(p);
		}
	}

	/**
	 * 移除要注册推送的通道
	 *
	 * @param p 推送参数
	 */
	void removePushParameter(WebSocketContract.PushParameter p) {
		mParams.remove(p);
	}

	/**
	 * 注册所有推送
	 */
	public void registerPush() {
		for (WebSocketContract.PushParameter p : mParams) {
			registerPush(p);
		}
	}

	/**
	 * 注册单个推送
	 *
	 * @param p 推送参数
	 */
	public void registerPush(WebSocketContract.PushParameter p) {
		isUnregister = false;
		addPushParameter(p);
		// The register string is sent only if connected. The sync string is stored in the timer
		// only if one exists; otherwise onOpen rebuilds the sync list from mParams.
		String request = p.getRequest(true, false);

		String syncRequest = p.getRequest(true, true);
		registerPush(request);

		/**
		 * 将请求写入定时器的同步请求集合
		 */
		addHeartBeatRequest(syncRequest);
	}

	/**
	 * 注销推送
	 */
	public void unregisterPush() {
		// mParams is kept, so registerPush() can resubscribe the same parameters later. Only the
		// timer's sync list and the server-side subscriptions are dropped.
		isUnregister = true;

		/**
		 * 清除定时器中的同步请求集合
		 */
		clearHeartBeatRequests();
		for (String msg : getDeleteRequests()) {
			deletePushRegister(msg);
		}
	}

	/**
	 * 清楚所有注册推送
	 */
	public void clearAllRegisterPush() {
		// The request id passed is 202 * 10 + 1 = 2021.
		sendTextMessage(RequestUtils.getSyncPushRequest(REQTYPE_SYNC_PUSH * 10 + 1).toString());
	}

	private List<String> getDeleteRequests() {
		List<String> msgs = new ArrayList<>(mParams.size());
		for (WebSocketContract.PushParameter p : mParams) {
			msgs.add(p.getRequest(false, false));
		}
		return msgs;
	}

	/**
	 * 注销单个推送
	 *
	 * @param p 推送参数
	 */
	public void unregisterPush(WebSocketContract.PushParameter p) {
		if (p != null) {
			removePushParameter(p);
			/**
			 * 将请求写入定时器的同步请求集合移除
			 */
			removeHeartBeatRequest(p.getRequest(true, true));

			deletePushRegister(p.getRequest(false, false));
		}
	}


	private void deletePushRegister(String message) {
		LogUtils.DEBUG.v(TAG, "发送删除推送信息：" + message);
		sendTextMessage(message);
	}

	@Override
	public void disconnect() {
		// Stopping the timer cancels its java.util.Timer for good, which is why onOpen builds a
		// new HeartBeatTimer each time.
		super.disconnect();
		isDisconnectCalled = true;
		disconnectedWithoutRetry = false;
		if (heartBeat != null) {
			heartBeat.stop();
		}
	}

	@Override
	public void disconnectWithoutRetry() {
		disconnect();
		// Set after disconnect(), because disconnect() itself resets the flag to false.
		disconnectedWithoutRetry = true;
	}

	private void clearHeartBeatRequests() {
		if (heartBeat != null) {
			heartBeat.clearRequest();
		}
	}

	private void addHeartBeatRequest(String request) {
		if (heartBeat != null) {
			heartBeat.updateRequest(request);
		}
	}

	private void removeHeartBeatRequest(String request) {
		if (heartBeat != null) {
			heartBeat.removeRequest(request);
		}
	}

	public void addAllHeartBeatRequest(List<String> requestList) {
		if (heartBeat != null) {
			// Clears first because the list form of updateRequest does not skip duplicates.
			heartBeat.clearRequest();
			heartBeat.updateRequest(requestList);
		}
	}

	@Override
	public void onOpen() {
		super.onOpen();

		connectState = STATE_OPEN;
		isDisconnectCalled = false;
		if (heartBeat != null) {
			heartBeat.stop();
		}
		/**
		 * 第一次启动需要处理 heartBeat 为 null
		 */
		heartBeat = new HeartBeatTimer(getWebSocketConnection());
		List<String> list = new ArrayList<>(mParams.size());
		for (WebSocketContract.PushParameter p : mParams) {
			list.add(p.getRequest(true, true));
		}

		/**
		 * 将所有请求写入定时器的同步请求集合
		 */
		heartBeat.updateRequest(list);
		heartBeat.start();
	}

	@Override
	public void onClose(int code, String reason, boolean remote) {
		super.onClose(code, reason, remote);
		connectState = STATE_CLOSE;
		if (heartBeat != null) {
			heartBeat.stop();
		}
		// disconnect() resets disconnectedWithoutRetry, so it is saved and restored. Without this,
		// a close after disconnectWithoutRetry would look retryable to needReconnect.
		boolean withoutRetry = disconnectedWithoutRetry;
		disconnect();
		disconnectedWithoutRetry = withoutRetry;

		printState();
		/**
		 * 地址无效时重新获取行情推送地址
		 */
		String oldAddress = getAddress();
		// An address with this prefix is replaced with a freshly fetched push URL before the
		// reconnect is scheduled.
		if (!TextUtils.isEmpty(oldAddress) && oldAddress.startsWith("ws://null:0")) {
			String newAddress = AccountUtil.getQuotationPushUrl();
			LogUtils.DEBUG.e(TAG, "onClose() oldAddress=" + oldAddress + ", newAddress=" + newAddress);
			setAddress(newAddress);
		}
		startReconnect();
	}

	@Override
	public void onError(Exception ex) {
		super.onError(ex);
		connectState = STATE_ERROR;
		disconnect();
		startReconnect();
	}


	private void registerPush(final String message) {
		isUnregister = false;
		if (isConnected()) {
			LogUtils.DEBUG.d(TAG, "发送添加推送信息：" + message);
			sendTextMessage2(message);
		}
	}

	/**
	 * 同步推送，延迟时间：毫秒
	 */
	private static final int SYNC_PUSH = 30 * 1000;

	/**
	 * 3 × 30 000 = 90 000 ms, that is, three sync intervals without a sync reply.
	 */
	private static final int SYNC_DELAY_PUSH = 3 * SYNC_PUSH;

	private class HeartBeatTimer extends Timer {
		private final WebSocketConnection websocketConnection;
		private final List<String> requests;
		private TimerTask timerTask;

		HeartBeatTimer(WebSocketConnection connection) {
			websocketConnection = connection;
			requests = new ArrayList<>();
		}

		void start() {
			// Repeated calls are ignored, so a single task runs per timer.
			if(timerTask != null) {
				return;
			}
			timerTask = new TimerTask() {
				@Override
				public void run() {
					String tag = !TextUtils.isEmpty(getName()) ? getName() : "[push]";
					try {
						if (null != websocketConnection &&
								websocketConnection.isConnected() && canSyncPush()) {
							log("执行同步推送定时器。tag=" + tag);
							for (String s : requests) {
								websocketConnection.sendTextMessage(s);
								log("同步推送>>" + getName()  + ">> " + s);
							}
							if (requests.isEmpty()) {
								log("同步推送>>" + getName() + ">> 没有推送请求");
							} else {
								// Timeout trace: the first send at T sets lastGotSyncTime = T.
								// With no replies, the sends at T+30 s and T+60 s pass, and at
								// T+90 s the difference reaches 90 000. The check is then repeated
								// one second later on the main thread, so a reply arriving in
								// between cancels the disconnect and reconnect.
								lastSentSyncTime = System.currentTimeMillis();
								if (lastGotSyncTime == 0) {
									lastGotSyncTime = lastSentSyncTime;
								} else if (lastSentSyncTime - lastGotSyncTime >= SYNC_DELAY_PUSH) {
									mMasterHandler.postDelayed(() -> {
										long d = lastSentSyncTime - lastGotSyncTime;
										if (d >= SYNC_DELAY_PUSH) {
											if (websocketConnection.isConnected()) {
												disconnect();
												delayReconnect();
												log("tag=" + tag + "，三次同步推送没有收到回包，断开连接，然后重连!");
											} else if (needReconnect()) {
												reconnect();
												log("tag=" + tag + "，三次同步推送没有收到回包，重新连接!");
											}
											// Resetting to 0 makes the next send start a new
											// baseline instead of firing again at once.
											lastGotSyncTime = 0;
										}
										log("tag=" + tag + "，三次同步推送没有收到回包，断开连接：lastSentSyncTime-lastGotSyncTime=" + d);
									}, 1000);
								}
							}
						} else {
							/**
							 * 不满足同步条件时，若连接对象存在但已断开且允许重连，则重新连接。
							 */
							log("执行同步推送定时器，不同步。tag=" + tag +
									", isUnregister=" + isUnregister +
									", canSyncPush=" + canSyncPush() +
									", needReconnect=" + needReconnect() +
									", webSocketConnection=" + websocketConnection +
									", isConnected=" + (null != websocketConnection && websocketConnection.isConnected()));
							// The connection object exists but has dropped while the screen is
							// active. The baseline is reset and reconnect is called directly,
							// without the 15-second delay.
							if (null != websocketConnection &&
									!websocketConnection.isConnected() && canSyncPush() && needReconnect()) {
								lastGotSyncTime = 0;
								reconnect();
								log("执行同步推送定时器，不同步但重连：网络对象不为null，但连接状态是false，其他重连条件都允许。");
							}
						}
					} catch (Throwable e) {
						LogUtils.ERROR.e(TAG, "HeartBeatTimer run() error", e);
					}
				}
			};
			/**
			 * 0是表示没有初始延迟或者说立即执行
			 */
			schedule(timerTask, 0, SYNC_PUSH);
		}

		void stop() {
			if (timerTask != null) {
				timerTask.cancel();
				timerTask = null;
			}
			cancel();
		}

		void updateRequest(String request) {
			// Empty strings and duplicates are ignored, so registering the same parameter twice
			// does not send its sync text twice.
			if (!TextUtils.isEmpty(request) && !requests.contains(request)) {
				requests.add(request);
			}
		}

		void removeRequest(String request) {
			requests.remove(request);
		}

		void updateRequest(List<String> list) {
			if (null != list && list.size() > 0) {
				requests.addAll(list);
			}
		}

		void clearRequest() {
			requests.clear();
		}
	}

	private void log(String content) {
		LogUtils.DEBUG.d(TAG, content);
	}

	private final Runnable reconnectTask = this::reconnect;

	private void addReconnectTask() {
		if (mMasterHandler != null) {
			mMasterHandler.postDelayed(reconnectTask, 1000 * 15);
		}
	}

	private void removeReconnectTask() {
		// the task is posted on mMasterHandler, so it must be removed there
		if (mMasterHandler != null) {
			mMasterHandler.removeCallbacks(reconnectTask);
		}
	}

	public void stopReconnectTask() {
		isStopReconnect = true;
		removeReconnectTask();
	}

	public void clear() {
		for (WebSocketContract.PushParameter p : mParams) {
			if (p != null) {
				p.clear();
			}
		}
		mParams.clear();
		clearHeartBeatRequests();
	}

	private boolean needReconnect() {
		// The same as canReceivePush, except that it also requires that no disconnectWithoutRetry
		// is in effect.
		return !isPause && !isStop && !isDestroy && isFragmentShown && !disconnectedWithoutRetry;
	}

	private boolean canReceivePush() {
		return !isPause && !isStop && !isDestroy && isFragmentShown;
	}

	private boolean canSyncPush() {
		return !isPause && !isStop && !isDestroy && isFragmentShown;
	}

	public synchronized boolean isNeedInterceptPush() {
		return needInterceptPush;
	}

	public synchronized void setNeedInterceptPush(boolean need) {
		needInterceptPush = need;
	}

	@Override
	public void onResume() {
		// Resubscribes or reconnects only when returning from a pause while shown. isPause is read
		// before it is cleared below.
		if (isPause && isFragmentShown) {
			if (isConnected()) {
				registerPush();
			} else {
				connect();
			}
		}
		isPause = false;
		isStop = false;
		isDestroy = false;
	}

	@Override
	public void onStart() {
		isStop = false;
		isDestroy = false;
	}

	@Override
	public void onCreate() {
		isPause = false;
		isStop = false;
		isDestroy = false;
		if (!isConnected()) {
			connect();
		}
	}

	@Override
	public void onPause() {
		// Unsubscribing needs a live socket, so it is skipped when already disconnected. The
		// disconnect here keeps retry allowed, but isPause then blocks needReconnect.
		if (isConnected()) {
			unregisterPush();
		}
		disconnect();
		isPause = true;
		isStop = false;
		isDestroy = false;
	}

	@Override
	public void onStop() {
		isPause = true;
		isStop = true;
		isDestroy = false;
	}

	@Override
	public void onDestroy() {
		// Unsubscribe, clear and disconnect run only while connected; the thread quit and the flag
		// updates always run.
		if (isConnected()) {
			unregisterPush();
			clear();
			disconnectWithoutRetry();
		}
		mHandlerThreadHelper.quitSafely();
		if (mWSManager != null) {
			mWSManager.onDestroy();
			mWSManager = null;
		}
		if (mParams != null) {
			mParams.clear();
		}
		isPause = true;
		isStop = true;
		isDestroy = true;
	}

	@Override
	public void onFragmentShown() {
		if (isConnected()) {
			registerPush();
		} else {
			// connect() leads to onOpen, which adds the sync requests of the existing parameters
			// to the new timer.
			connect();
		}
		isFragmentShown = true;
	}

	@Override
	public void onFragmentHidden() {
		if (isConnected()) {
			unregisterPush();
		}
		// Disconnects without retry even if not connected, so no pending close path reconnects a
		// hidden screen.
		disconnectWithoutRetry();
		isFragmentShown = false;
	}

	@Override
	public void onDestroyView() {
		if (isConnected()) {
			unregisterPush();
		}
		// clear() also calls clear() on each parameter before emptying mParams, so a later connect
		// starts with no subscriptions.
		clear();
		disconnectWithoutRetry();
	}

	public boolean isPause() {
		return isPause;
	}

	public boolean isStop() {
		return isStop;
	}

	public boolean isDestroy() {
		return isDestroy;
	}

	public boolean isFragmentShown() {
		return isFragmentShown;
	}

	private void printState() {
		LogUtils.DEBUG.e(TAG, "[" + getName() + "]pause=" + isPause + ", stop=" + isStop +
				", destroy=" + isDestroy + ", fragment=" + isFragmentShown +
				", withoutRetry=" + disconnectedWithoutRetry);
	}

	/**
	 * Written by connect, reconnect, onOpen, onClose and onError; delayReconnect reads it to skip
	 * CLOSE and ERROR.
	 */
	private int connectState = STATE_PREPARE;
	public static final int STATE_PREPARE = -1;
	public static final int STATE_OPEN = 0;
	public static final int STATE_OPENING = 1;
	public static final int STATE_REOPENING = 2;
	public static final int STATE_CLOSE = 3;
	public static final int STATE_ERROR = 4;

}
