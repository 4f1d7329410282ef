/*
 * Puts a small facade over a quotation WebSocket manager, tracking whether the link is up and
 * registering the held push subscriptions again each time the socket opens. An anonymous subclass
 * of the manager reports open, close and error back to set or clear a local flag. Most register
 * and unregister calls reach the manager only while connected, so parameters added through
 * addParameter while offline are sent on the next open. Lifecycle callbacks from the hosting
 * screen are forwarded unchanged.
 */
package com.cyvivio.app.main.market.quotation;

import com.velvono.http.websocket.push.BusinessLifeCycleCallback;

/**
 * 类功能描述：内部持有，业务模块只需关注本类，不用关注WebSocketQuotationManager
 *
 */
public final class PushRegister implements BusinessLifeCycleCallback {

  private final WebSocketQuotationManager mPushManager;

  /**
   * Set on open and cleared on close, error and disconnect; isConnected() also asks the manager,
   * so either side can report a live link.
   */
  private boolean isConnected = false;

  private PushRegister(String tag) {
    // Each override calls super first so the manager finishes its own handling before this wrapper
    // updates its flag; an error is handled like a close.
    mPushManager = new WebSocketQuotationManager(tag) {
      @Override
      public void onClose(int code, String reason, boolean remote) {
        super.onClose(code, reason, remote);
        PushRegister.this.onCloseSuccess();
      }

      @Override
      public void onOpen() {
        super.onOpen();
        PushRegister.this.onOpenSuccess();
      }

      @Override
      public void onError(Exception ex) {
        super.onError(ex);
        PushRegister.this.onCloseSuccess();
      }
    };
  }

  /** 连接行情服务器 */
  public void connect() {
    // Skips connecting when either the flag or the manager already reports a connection.
    if (!isConnected()) {
      mPushManager.connect();
    }
  }

  /** 延迟重连 */
  public void delayReconnect() {
    mPushManager.delayReconnect();
  }

  private void onOpenSuccess() {
    // Marks connected before registering, because registerPush() does nothing while disconnected.
    isConnected = true;
    registerPush();
  }

  private void onCloseSuccess() {
    isConnected = false;
  }

  public boolean isConnected() {
    return isConnected || mPushManager.isConnected();
  }

  /** 断开行情服务器 */
  public void disconnect() {
    // Unregisters before clearing the flag, since unregisterPush() does nothing once isConnected()
    // is false.
    unregisterPush();
    isConnected = false;
    mPushManager.disconnect();
  }

  /** 断开行情服务器，且不再重连 */
  public void disconnectWithoutRetry() {
    unregisterPush();
    isConnected = false;
    if (mPushManager != null) {
      mPushManager.disconnectWithoutRetry();
    }
  }

  /** 添加推送参数 */
  public void addParameter(WebSocketContract.PushParameter push) {
    mPushManager.addPushParameter(push);
  }

  /**
   * 清理推送参数集合
   * 注意：该方法不会将已注册的推送请求取消注册，清理全部推送参数，请使用{@link #clearAllRegisterPush()}方法
   */
  public void clear() {
    mPushManager.clear();
  }

  /** 注册推送 */
  public void registerPush(WebSocketContract.PushParameter push) {
    if (isConnected()) {
      mPushManager.registerPush(push);
    }
  }

  /** 注册当前持有的所有的推送 */
  public void registerPush() {
    if (isConnected()) {
      mPushManager.registerPush();
    }
  }

  /** 取消注册当前持有的所有的推送 */
  public void unregisterPush() {
    if (isConnected()) {
      mPushManager.unregisterPush();
    }
  }

  /** 取消注册所有推送 */
  public void clearAllRegisterPush() {
    if (isConnected()) {
      mPushManager.clearAllRegisterPush();
    }
  }

  /** 取消注册某一推送 */
  public void unregisterPush(WebSocketContract.PushParameter push) {
    // Unlike the bulk methods, this reaches the manager without a connection check.
    mPushManager.unregisterPush(push);
  }

  /** 停止持有对象定时重连的动作 */
  public void stopReconnectTask() {
    mPushManager.stopReconnectTask();
  }

  /**
   * 取消推送数据、清理推送参数并断开mPushManager
   */
  public void unregisterAndDisconnect() {
    // Unsubscribes while the link may still be up, drops the held parameters, then closes;
    // disconnect() repeats the unregister step.
    unregisterPush();
    clear();
    disconnect();
  }

  public static PushRegister register(String tag) {
    // Each call builds a new, independent wrapper with its own manager; the tag is handed to that
    // manager.
    return new PushRegister(tag);
  }

  public final void setQuotationPushUrl(String url) {
    if (mPushManager != null) {
      mPushManager.setAddress(url);
    }
  }

  /**
   * Synchronized on this wrapper only; no other method here takes the lock.
   */
  public synchronized void setNeedInterceptPush(boolean isNeedInterceptPush) {
    if (mPushManager != null) {
      mPushManager.setNeedInterceptPush(isNeedInterceptPush);
    }
  }

  //region 业务逻辑生命周期监听
  @Override
  public void onResume() {
    // This and the lifecycle callbacks below pass straight to the manager.
    if (mPushManager != null) {
      mPushManager.onResume();
    }
  }

  @Override
  public void onStart() {
    if (mPushManager != null) {
      mPushManager.onStart();
    }
  }

  @Override
  public void onCreate() {
    if (mPushManager != null) {
      mPushManager.onCreate();
    }
  }

  @Override
  public void onPause() {
    if (mPushManager != null) {
      mPushManager.onPause();
    }
  }

  @Override
  public void onStop() {
    if (mPushManager != null) {
      mPushManager.onStop();
    }
  }

  @Override
  public void onDestroy() {
    if (mPushManager != null) {
      mPushManager.onDestroy();
    }
  }

  @Override
  public void onFragmentShown() {
    if (mPushManager != null) {
      mPushManager.onFragmentShown();
    }
  }

  @Override
  public void onFragmentHidden() {
    if (mPushManager != null) {
      mPushManager.onFragmentHidden();
    }
  }

  @Override
  public void onDestroyView() {
    if (mPushManager != null) {
      mPushManager.onDestroyView();
    }
  }

  public boolean isPause() {
    // These state queries return false instead of failing when there is no manager.
    return mPushManager != null && mPushManager.isPause();
  }

  public boolean isStop() {
    return mPushManager != null && mPushManager.isStop();
  }

  public boolean isDestroy() {
    return mPushManager != null && mPushManager.isDestroy();
  }

  public boolean isFragmentShown() {
    return mPushManager != null && mPushManager.isFragmentShown();
  }
  //endregion
}
