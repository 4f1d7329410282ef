/*
 * Defines the callbacks a screen implements for each market phase; each receives the market's
 * MarketInfo and the server time string. CleanableCallback lets a holder be handed the Cleanable
 * it should call.
 */
package com.cyvivio.app.main.market.quotation;

import android.content.Context;

import com.cyvivio.app.main.market.quotation.entity.MarketInfo;

/**
 * What a screen does in each market phase that CleanTimer broadcasts.
 */
public interface CleanContract {

    interface Cleanable {
        void inCleanTime(Context context, MarketInfo marketInfo, String serverTime);

        void inCallAuctionTime(Context context, MarketInfo marketInfo, String serverTime);

        void inAfterCallAuctionTime(Context context, MarketInfo marketInfo, String serverTime);

        void inTradeTime(Context context, MarketInfo marketInfo, String serverTime);

        void inOtherTime(Context context, MarketInfo marketInfo, String serverTime);
    }

    interface CleanableCallback {
        void setCleanable(Cleanable cleanable);
    }
}
