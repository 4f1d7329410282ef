/*
 * Turns a stream of horizontal scroll events into one start call and one stop call. The listener
 * from getSimpleOnScrollChangeListener2 reports the first non-zero offset to startLeftRightScroll,
 * forwards each event, and reschedules this Runnable 250 ms ahead. When events pause that long,
 * run passes the last offset to stopLeftRightScroll and clears both offsets.
 */
package com.cyvivio.app.widget.quote;

import android.os.Handler;
import android.os.Looper;

public final class StockQuoteLeftRightScrollHelper implements Runnable {
    private final Callback mCallback;
    private final Handler mHandler;
    private OnScrollChangeListener2 mListener;
    private int startScrollLeft = 0;
    private int lastScrollLeft = 0;

    StockQuoteLeftRightScrollHelper(Callback callback, Handler handler){
        mCallback = callback;
        mHandler = (handler == null) ? new Handler(Looper.getMainLooper()) : handler;
        if (callback != null) {
            mListener = callback.getOnScrollChangeListener2();
        }
    }
    @Override
    public void run() {
        if (mCallback != null) {
            mCallback.stopLeftRightScroll(lastScrollLeft);
        }
        startScrollLeft = 0;
        lastScrollLeft = 0;
    }

    OnScrollChangeListener2 getSimpleOnScrollChangeListener2(){
        return new OnScrollChangeListener2() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // 0 doubles as "no gesture yet", so events at offset 0 never start a gesture. For
                // offsets 10, 30 and 60 arriving close together, start receives 10 once and stop
                // later receives 60.
                if(startScrollLeft == 0 && l != 0){
                    startScrollLeft = l;
                    if(mCallback != null)
                        mCallback.startLeftRightScroll(l);
                }
                lastScrollLeft = l;
                //delay to call a callback
                mHandler.removeCallbacks(StockQuoteLeftRightScrollHelper.this);
                mHandler.postDelayed(StockQuoteLeftRightScrollHelper.this, 250);
                if(mListener != null){
                    mListener.onScrollChanged(l, t, oldl, oldt);
                }
            }
        };
    }


    public interface Callback{
        void startLeftRightScroll(int startScrollLeft);
        void stopLeftRightScroll(int scrollLeft);
        OnScrollChangeListener2 getOnScrollChangeListener2();
    }

}
