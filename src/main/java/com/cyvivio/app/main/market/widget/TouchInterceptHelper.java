/*
 * Tracks whether one kind of touch container (ViewPager, ScrollView or SwipeRefresh, picked by the
 * mode) should intercept touch events. It keeps that answer in a single flag. The constructor
 * registers a callback through BroadcastRegister.registerLocal for the allow and disallow actions
 * of that mode, and the callback sets the flag to true or false. The owning view reads the flag
 * through needIntercept(), and setNeedIntercept writes the same flag directly, so whichever write
 * comes last wins. unregister undoes the registration made in the constructor.
 */
package com.cyvivio.app.main.market.widget;

import android.content.Context;
import android.content.Intent;

import com.cyvivio.common.BroadcastRegister;

import net.valvarex.toolkit.log.LogUtils;

public class TouchInterceptHelper {

    /**
     * Each mode has exactly one allow/disallow pair, and the callback only compares against its
     * own mode's pair.
     */
    public static final String ALLOW_VIEW_PAGER_INTERCEPT = "Allow ViewPager Intercept";
    public static final String DISALLOW_VIEW_PAGER_INTERCEPT = "Disallow ViewPager Intercept";

    public static final String ALLOW_SCROLL_VIEW_INTERCEPT = "Allow ScrollView Intercept";
    public static final String DISALLOW_SCROLL_VIEW_INTERCEPT = "Disallow ScrollView Intercept";

    public static final String ALLOW_SWIPE_REFRESH_INTERCEPT = "Allow SwipeRefresh Intercept";
    public static final String DISALLOW_SWIPE_REFRESH_INTERCEPT = "Disallow SwipeRefresh Intercept";

    /**
     * Mode values for the constructor. Any other value still registers the ViewPager pair (see
     * getActions), but no branch of the callback matches it, so the flag then changes only through
     * setNeedIntercept.
     */
    public static final int VIEW_PAGER = 0;
    public static final int SCROLL_VIEW = 1;
    public static final int SWIPE_REFRESH = 2;


    private BroadcastRegister mRegister;

    private int interceptMode;

    /**
     * Starts true, so interception is on until a disallow action arrives. It is volatile so that a
     * write made in the broadcast callback is seen by any thread that later calls needIntercept().
     */
    private volatile boolean needIntercept = true;

    public boolean needIntercept() {
        return needIntercept;
    }

    public void setNeedIntercept(boolean need) {
        needIntercept = need;
    }

    public TouchInterceptHelper(Context context, int mode) {
        // The mode must be set before registering, because both getActions and the callback's
        // branch choice read it.
        interceptMode = mode;
        mRegister = BroadcastRegister.registerLocal(context, new BroadcastRegister.Callback() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (interceptMode == VIEW_PAGER) {
                    // An action outside this mode's pair leaves the flag unchanged but is still
                    // logged with the current value.
                    if (DISALLOW_VIEW_PAGER_INTERCEPT.equals(intent.getAction())) {
                        needIntercept = false;
                    } else if (ALLOW_VIEW_PAGER_INTERCEPT.equals(intent.getAction())) {
                        needIntercept = true;
                    }
                    LogUtils.DEBUG.d("SQC-VIEW_PAGER", "接收到广播，needIntercept:" + needIntercept);
                } else if (SCROLL_VIEW == interceptMode) {
                    if (DISALLOW_SCROLL_VIEW_INTERCEPT.equals(intent.getAction())) {
                        needIntercept = false;
                    } else if (ALLOW_SCROLL_VIEW_INTERCEPT.equals(intent.getAction())) {
                        needIntercept = true;
                    }
                    LogUtils.DEBUG.d("SQC-SCROLL_VIEW", "接收到广播，needIntercept:" + needIntercept);
                } else if (SWIPE_REFRESH == interceptMode) {
                    if (DISALLOW_SWIPE_REFRESH_INTERCEPT.equals(intent.getAction())) {
                        needIntercept = false;
                    } else if (ALLOW_SWIPE_REFRESH_INTERCEPT.equals(intent.getAction())) {
                        needIntercept = true;
                    }
                    LogUtils.DEBUG.d("SQC-SWIPE_REFRESH", "接收到广播，needIntercept:" + needIntercept);
                }
            }
        }, getActions(interceptMode));
    }

    /**
     * @return 返回注册广播的Action
     */
    private String[] getActions(int mode) {
        if (mode == VIEW_PAGER) {
            return new String[]{ALLOW_VIEW_PAGER_INTERCEPT, DISALLOW_VIEW_PAGER_INTERCEPT};
        } else if (SCROLL_VIEW == mode) {
            return new String[]{ALLOW_SCROLL_VIEW_INTERCEPT, DISALLOW_SCROLL_VIEW_INTERCEPT};
        } else if (SWIPE_REFRESH == mode) {
            return new String[]{ALLOW_SWIPE_REFRESH_INTERCEPT, DISALLOW_SWIPE_REFRESH_INTERCEPT};
        }
        // An unknown mode falls back to the ViewPager pair.
        return new String[]{ALLOW_VIEW_PAGER_INTERCEPT, DISALLOW_VIEW_PAGER_INTERCEPT};
    }

    public void unregister(){
        // Uses the handle kept from the constructor, so it must not be called before construction
        // finishes.
        mRegister.unregisterLocal();
    }
}
