/*
 * Throttles repeated calls by name. clickDelay keeps the last name and time in static fields
 * shared by every caller, and returns true (block) when the same name recurs within SPACE_TIME
 * milliseconds.
 */
package com.cyvivio.util;

import net.valvarex.toolkit.log.LogUtils;

/**
 * 方法管理类
 */
public class FunctionExt {


    private static final String TAG="FunctionExt";

    //两次方法执行最小间隔时间
    private static long SPACE_TIME=2000;

    /**
     * Last name passed to clickDelay; starts empty.
     */
    private static String function="";


    public static String START_STOCK_DETAIL="START_STOCK_DETAIL";




    private static long lastClickTime;

    /**
     * 方法延迟
     * @param functionName 方法名称
     * @return true 拦截，不执行，false 表示不用拦截
     */
    public static boolean  clickDelay(String functionName) {
        LogUtils.DEBUG.d(TAG,"点击跳转");
        // A different name resets the timer and is never blocked, so alternating two names never
        // throttles.
        if(!function.equals(functionName)){
            LogUtils.DEBUG.d(TAG,"方法名不同");
            function=functionName;
            lastClickTime=System.currentTimeMillis();
            return false;
        }else{
            LogUtils.DEBUG.d(TAG,"方法名相同");
            long now = System.currentTimeMillis();
            LogUtils.DEBUG.d(TAG,"间隔="+(now-lastClickTime));
            // Example: the same name at t=0 and t=1500 gives 1500 < 2000, so the call is blocked.
            // A blocked call leaves lastClickTime unchanged, so a call at t=2100 passes.
            if ((now -lastClickTime) < SPACE_TIME) {
                LogUtils.DEBUG.d(TAG,"执行时间过短");
                return true;
            }else{
                lastClickTime=System.currentTimeMillis();
                LogUtils.DEBUG.d(TAG,"正常执行");
                return false;
            }
        }


    }
}
