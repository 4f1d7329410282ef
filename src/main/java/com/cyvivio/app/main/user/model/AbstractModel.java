/*
 * Shared base for the request models: it builds a session header map and turns server error codes
 * into a logout prompt. Subclasses call handleForceOffline from their error callbacks, so a 1031
 * or 401 code from any request can open DialogActivity while a non-guest user with a stored
 * session has the app in the foreground.
 */
package com.cyvivio.app.main.user.model;

import android.content.Context;
import android.text.TextUtils;

import com.cyvivio.R;
import com.cyvivio.app.main.user.activity.DialogActivity;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;

import java.util.HashMap;
import java.util.Map;

import net.valvarex.toolkit.log.LogUtils;

public abstract class AbstractModel {
  public static final int INVALID_SESSION_CODE = 401;
  public static final int OFFLINE_CODE = 1031;

  /**
   * Returns an empty map when sessionCode is null or empty, so callers then send neither
   * sessionCode nor Accept.
   */
  protected Map<String, String> createHttpHeader(String sessionCode){
    Map<String, String> header = new HashMap<>();
    if (!TextUtils.isEmpty(sessionCode)){
      header.put("sessionCode", sessionCode);
      header.put("Accept", "application/json; charset=utf-8");
    }
    return header;
  }


  public final void handleForceOffline(Context c, int errorCode, String message){
    //如果是游客 不处理踢线消息
    try {
      if(AccountUtil.isGuest(c)) {
        LogUtils.DEBUG.logd("当前是游客状态，不处理踢线 ["+errorCode+", "+message+"]");
        return;
      }

      boolean isForceOffLine = OFFLINE_CODE == errorCode;
      boolean isInvalidSessionCode = INVALID_SESSION_CODE == errorCode;

      if(isForceOffLine || isInvalidSessionCode){
        if(AppUtil.isAppOnForeground(c)) {
          if (TextUtils.isEmpty(message)) {
            // A server message is kept as is; only an empty one is replaced by a local string
            // chosen by which of the two codes arrived.
            message = c.getResources().getString(
                isForceOffLine ? R.string.offline_msg : R.string.invalid_session);
          }
          if(AppUtil.isAppOnForeground(c) && !TextUtils.isEmpty(AccountUtil.getSessionCode())){
            //具体跳转由activity 处理
            DialogActivity.start(c, message);
          }
        }
      }

      if(isForceOffLine || isInvalidSessionCode){

        LogUtils.DEBUG.e( (isForceOffLine ? "踢线：" : "sessionCode失效：") + errorCode+", "+message+", Foreground "+AppUtil.isAppOnForeground(c));
      }
    }catch (Exception e){
      e.printStackTrace();
    }
  }
}
