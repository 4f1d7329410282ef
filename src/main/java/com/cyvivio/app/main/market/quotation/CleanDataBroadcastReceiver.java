/*
 * Routes local broadcasts from CleanTimer's trading-phase checks to a Cleanable listener.
 * onReceive reads the server time and MarketInfo extras, chooses a callback from the intent
 * action, and calls it on a listener held through a weak reference. The sync-trend and in-trade
 * actions both go to inTradeTime, and any unmatched action, including ACTION_OTHERS, goes to
 * inOtherTime. getActions lists the six actions CleanTimer sends.
 */
package com.cyvivio.app.main.market.quotation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvivio.app.main.market.quotation.entity.MarketInfo;

import java.lang.ref.WeakReference;

public class CleanDataBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = "CleanTimer";

    /**
     * Held weakly so the receiver does not keep the listener alive; once it is collected, get()
     * returns null and broadcasts are dropped.
     */
    private WeakReference<CleanContract.Cleanable> mListener;

    public CleanDataBroadcastReceiver() {
        // Starts with no listener; until setCleanable supplies one, onReceive reads the extras but
        // calls nothing.
        this(null);
    }

    public CleanDataBroadcastReceiver(CleanContract.Cleanable cleanable) {
        mListener = new WeakReference<>(cleanable);
    }

    public void setCleanable(CleanContract.Cleanable cleanable) {
        mListener = new WeakReference<>(cleanable);
    }

    @Override
    final public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();

        String serverTime = null;
        MarketInfo marketInfo = null;
        // Extras may be missing, in which case the callback gets a null server time and a null
        // market info.
        if (bundle != null) {
            serverTime = bundle.getString(CleanTimer.KEY_SERVER_TIME);
            marketInfo = (MarketInfo) bundle.getSerializable(CleanTimer.KEY_MARKET_INFO);
        }

        CleanContract.Cleanable cleanable = mListener != null ? mListener.get() : null;
        if (CleanTimer.ACTION_IN_CALL_AUCTION.equals(action)) {
            if (cleanable != null) {
                cleanable.inCallAuctionTime(context, marketInfo, serverTime);
            }
        } else if (CleanTimer.ACTION_BETWEEN_CALL_AUCTION_AND_OPEN.equals(action)) {
            if (cleanable != null) {
                cleanable.inAfterCallAuctionTime(context, marketInfo, serverTime);
            }
        } else if (CleanTimer.ACTION_CLEAR_DATA.equals(action)) {
            if (cleanable != null) {
                cleanable.inCleanTime(context, marketInfo, serverTime);
            }
        } else if (CleanTimer.ACTION_IN_TRADE_TIME.equals(action) || CleanTimer.ACTION_NEED_SYNC_TREND_DATA.equals(action)) {
            if (cleanable != null) {
                cleanable.inTradeTime(context, marketInfo, serverTime);
            }
        } else {
            if (cleanable != null) {
                cleanable.inOtherTime(context, marketInfo, serverTime);
            }
        }
    }

    final public String[] getActions() {
        return new String[]{CleanTimer.ACTION_OTHERS, CleanTimer.ACTION_CLEAR_DATA, CleanTimer.ACTION_NEED_SYNC_TREND_DATA,
                CleanTimer.ACTION_BETWEEN_CALL_AUCTION_AND_OPEN, CleanTimer.ACTION_IN_CALL_AUCTION, CleanTimer.ACTION_IN_TRADE_TIME};
    }
}
