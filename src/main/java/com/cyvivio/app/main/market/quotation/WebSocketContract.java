package com.cyvivio.app.main.market.quotation;

import com.cyvivio.app.main.market.quotation.entity.BrokerSet;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.TickPush;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/**
 * Defines the callbacks for websocket quotation pushes and a no-op adapter that implements all
 * four. PushParameter holds one subscription: an ordered, duplicate-free set of marks, a request
 * code and a callback. From these it builds subscribe or cancel request strings through
 * RequestUtils. Changes to and reads of the stock set lock on the PushParameter class, so they run
 * one at a time across all instances, while the request code and callback are read and written
 * without locking.
 */
public interface WebSocketContract {

    /**
     * Lets a listener override only the push types it handles; the rest do nothing.
     */
    class SimplePushAdapter implements Push {

        @Override
        public void onServerTimePush(String serverTime) {

        }

        @Override
        public void onBrokerSetPush(BrokerSet set) {

        }

        @Override
        public void onTickListPush(List<TickPush> list, int requestCode) {

        }

        @Override
        public void onQuoteListPush(List<Symbol> list, int requestCode) {

        }
    }

    interface Push {
        void onServerTimePush(String serverTime);

        void onBrokerSetPush(BrokerSet set);

        void onTickListPush(List<TickPush> list, int requestCode);

        void onQuoteListPush(List<Symbol> list, int requestCode);
    }

    class PushParameter {

        /**
         * Push-type values written into each mark's pushType when a PushParameter is built with a
         * positive type.
         */
        public static final int QUOTE = 1;
        public static final int TICK = 2;
        public static final int BROKER = 4;

        /**
         * 当前订阅的股票集合
         */
        private TreeSet<SymbolMark> mStocks = new TreeSet<>();

        /**
         * 订阅时传入的类别，一般是{@link RequestType}
         */
        private int mRequestCode;
        /**
         * 订阅时传入的回调
         */
        private Push mCallback;

        /**
         * @param stocks  股票的最新集合
         * @param type    大于 0 时会修改里面所有的股票推送类型
         * @param reqCode 请求的类型
         * @param push    订阅回调
         */
        public PushParameter(List<? extends SymbolMark> stocks, int type, int reqCode, Push push) {
            this.mRequestCode = reqCode;
            // Ordering and duplicate checks use SymbolMark.compareTo, so marks with the same
            // market, code and pushType collapse to one.
            this.mStocks.addAll(stocks);
            this.mCallback = push;
            // The passed objects are changed in place after they enter the set, so the set's
            // ordering was computed with their previous pushType, and shared constants such as
            // those in StockType are changed too.
            if (stocks != null && type > 0) {
                for (SymbolMark stock : stocks) {
                    stock.pushType = type;
                }
            }
        }

        public PushParameter(List<? extends SymbolMark> stocks, int type, Push push) {
            // The push type also serves as the request code, e.g. TICK gives type 2 and request
            // code 2.
            this(stocks, type, type, push);
        }

        public PushParameter(List<? extends SymbolMark> stocks, Push push) {
            // A type of -1 leaves every pushType unchanged, and the request code is 0.
            this(stocks, -1, 0, push);
        }

        /**
         * 获取请求类型 {@link RequestType}
         */
        public int getRequestCode() {
            return mRequestCode;
        }

        public Push getCallback() {
            return mCallback;
        }

        public void setCallback(Push push) {
            mCallback = push;
        }

        public String getRequest(boolean isPush, boolean isSync) {
            // Class-level lock, shared by all PushParameter instances, so building a request
            // cannot overlap with changes to any stock set.
            synchronized (PushParameter.class) {
                if (isPush) {
                    return RequestUtils.getPushRequest(getStocks(), getRequestCode(), isSync).toString();
                } else {
                    return RequestUtils.getDeletePushRequest(getStocks(), getRequestCode()).toString();
                }
            }
        }

        /**
         * 追加订阅的股票，已存在的不重复添加
         *
         * @param stocks 需要订阅的股票
         */
        public void setStocks(List<? extends SymbolMark> stocks) {
            synchronized (PushParameter.class) {
                for (SymbolMark stock : stocks) {
                    // contains uses compareTo, so a mark differing only in pushType is still
                    // added, and a mark with an empty code is added each time.
                    if (!mStocks.contains(stock))
                        mStocks.add(stock);
                }
            }
        }

        private List<SymbolMark> getStocks() {
            synchronized (PushParameter.class) {
                // Returns an array-backed copy, so RequestUtils iterates a snapshot instead of the
                // live set.
                return Arrays.asList(mStocks.toArray(new SymbolMark[mStocks.size()]));
            }
        }

        /**
         * 清空股票和回调
         */
        public void clear() {
            synchronized (PushParameter.class) {
                // Also drops the callback, unlike clearStocks, which keeps it for the next
                // subscription.
                mStocks.clear();
                mCallback = null;
            }
        }

        public void clearStocks() {
            synchronized (PushParameter.class) {
                mStocks.clear();
            }
        }

        public void setRequestCode(int requestCode) {
            mRequestCode = requestCode;
        }
    }
}
