/*
 * Wraps one BroadcastReceiver and its IntentFilter so a callback can be registered with the
 * Context (global) or with LocalBroadcastManager (local), and later removed through the same
 * object. The static factories build the instance, add the actions and then register. Failures are
 * logged rather than thrown, so callers can check isRegistered. isLocalBroadcast records which
 * channel was used, so either unregister method reaches the right manager.
 */
package com.cyvivio.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import net.valvarex.toolkit.log.LogUtils;

/**
 * Description：全局广播注册包装类
 */
public final class BroadcastRegister {

    public interface Callback {

        /**
         * 当监听广播回调
         *
         * @param context Context
         * @param intent  Intent
         */
        void onReceive(Context context, Intent intent);
    }

    private static final String LOG_NAME = "BroadcastRegister";

    /**
     * Registering and unregistering both go through this context.
     */
    private final Context mContext;
    private final IntentFilter mFilter;
    private final InnerBroadcastReceiver mReceiver;
    /**
     * These flags are set only after a registration call returns without throwing, so a failed
     * registration leaves isRegistered false.
     */
    private boolean isLocalBroadcast = false;
    private boolean isRegistered = false;

    private BroadcastRegister(Context context, Callback callback) {
        mContext = context;
        mFilter = new IntentFilter();
        mReceiver = new InnerBroadcastReceiver(callback);
    }

    private void addActions(String... actions) {
        // A null actions array is skipped.
        if (actions != null) {
            for (String action : actions) {
                mFilter.addAction(action);
            }
        }
    }

    /**
     * 全局广播注册
     */
    public void register() {
        try {
            mContext.registerReceiver(mReceiver, mFilter);
            isLocalBroadcast = false;
            isRegistered = true;
        } catch (Exception e) {
            LogUtils.ERROR.e(LOG_NAME, "广播注册失败。", e);
        }
    }

    /**
     * 局部广播注册
     */
    public final void registerLocal() {
        try {
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, mFilter);
            isLocalBroadcast = true;
            isRegistered = true;
        } catch (Exception e) {
            LogUtils.ERROR.e(LOG_NAME, "广播注册失败。", e);
        }
    }

    /**
     * 全局广播注销
     */
    public void unregister() {
        try {
            // Dispatches on the recorded channel, so calling unregister after registerLocal still
            // removes the receiver from LocalBroadcastManager.
            if (isLocalBroadcast) {
                unregisterLocal();
            } else {
                mContext.unregisterReceiver(mReceiver);
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(LOG_NAME, "广播注销失败。", e);
        } finally {
            // Cleared in finally, so isRegistered reports false even after a failed unregister.
            isRegistered = false;
        }
    }

    /**
     * 局部广播注销
     */
    public void unregisterLocal() {
        try {
            if (isLocalBroadcast) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
            } else {
                // Hands off to unregister, which sees isLocalBroadcast as false and goes straight
                // to the Context, so the two methods never call each other in a loop.
                unregister();
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(LOG_NAME, "广播注销失败。", e);
        } finally {
            isRegistered = false;
        }
    }

    /**
     * 判断广播是否注册
     *
     * @return true 已注册
     */
    public boolean isRegistered() {
        return isRegistered;
    }

    /**
     * 判断注册的是否是局部广播
     *
     * @return true 是
     */
    public boolean isLocalBroadcast() {
        return isLocalBroadcast;
    }

    /**
     * 注册全局广播
     *
     * @param context Context
     * @param actions 广播的Action
     * @return {@link BroadcastRegister}
     */
    public static BroadcastRegister register(Context context, Callback recall, String... actions) {
        // Registration happens at once; the returned object is what later calls to unregister or
        // unregisterLocal go through.
        BroadcastRegister register = new BroadcastRegister(context, recall);
        register.addActions(actions);
        register.register();
        return register;
    }

    /**
     * 注册局部广播
     *
     * @param context Context
     * @param actions 广播的Action
     * @return {@link BroadcastRegister}
     */
    public static BroadcastRegister registerLocal(Context context, Callback recall, String... actions) {
        BroadcastRegister register = new BroadcastRegister(context, recall);
        register.addActions(actions);
        register.registerLocal();
        return register;
    }

    private static class InnerBroadcastReceiver extends BroadcastReceiver {

        private Callback mCallback;

        InnerBroadcastReceiver(Callback callback) {
            mCallback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null callback turns received broadcasts into a no-op.
            if (mCallback != null) {
                mCallback.onReceive(context, intent);
            }
        }
    }
}
