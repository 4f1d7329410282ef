/*
 * Polls the server every 15 seconds on a main-looper handler, works out which trading phase the
 * selected market is in, and announces that phase as a local broadcast carrying the server time
 * and MarketInfo. startTimer posts syncTask, which passes runImpl to ThreadUtils.requestSync,
 * reposts itself and restarts the session check. runImpl fetches market info or a heartbeat, and
 * the reply callback stores the server time and calls checkTradeTime to classify the minute. A
 * second task refreshes every market's info every ten minutes. The nested CheckOfflineThread
 * refreshes the session code on a timer and opens a dialog when the server rejects it.
 */
package com.cyvivio.app.main.market.quotation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvivio.R;
import com.cyvivio.app.main.market.quotation.entity.CallAuction;
import com.cyvivio.app.main.market.quotation.entity.HeartBeat;
import com.cyvivio.app.main.market.quotation.entity.ITradeTime;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.market.quotation.entity.SymbolOCTime;
import com.cyvivio.app.main.user.activity.DialogActivity;
import com.cyvivio.app.main.user.model.UserPresenter;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.event.MessageEvent;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.UpdatableAdapter;
import net.valvarex.toolkit.log.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 对行情数据，时分图数据进行清盘
 */

public class CleanTimer {
    public static final String TAG = "CleanTimer";

    /**
     * These action strings are the contract with CleanDataBroadcastReceiver, which maps each one
     * to a Cleanable callback; only ACTION_OTHERS is public.
     */
    public static final String ACTION_OTHERS = "dzkj.app.action.OTHERS";//其它时间段
    static final String ACTION_CLEAR_DATA = "dzkj.app.action.CLEAR_DATA";//清盘时间段
    static final String ACTION_NEED_SYNC_TREND_DATA = "dzkj.app.action.SYNC_TREND_DATA";//开盘后两分钟内
    static final String ACTION_BETWEEN_CALL_AUCTION_AND_OPEN = "dzkj.app.action.BETWEEN_CALL_AUCTION_AND_OPEN";//集合竞价后，开盘前
    static final String ACTION_IN_CALL_AUCTION = "dzkj.app.action.IN_CALL_AUCTION";//集合竞价期间
    static final String ACTION_IN_TRADE_TIME = "dzkj.app.action.IN_TRADE_TIME";//连续竞价时间

    /**
     * Extra keys that CleanDataBroadcastReceiver reads back; renaming them breaks the receiving
     * side.
     */
    static final String KEY_MARKET_INFO = "marketInfo";
    static final String KEY_SERVER_TIME = "serverTime";

    public static final long SYNC_FIFTEEN_SECOND = 15 * 1000;
    private static final long SYNC_TEN_MINUTES = 10 * 60 * 1000;

    /**
     * volatile is what lets the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile CleanTimer mInstance;

    /**
     * Stays true until startTimer or syncTask clears it. startTimer posts syncTask only while this
     * is true, so repeated calls do not stack polling loops. It is guarded by locking on TAG.
     */
    private boolean isStop = true;
    /**
     * Market polled until setMarketId picks another.
     */
    private int marketId = 1001;
    private int tradeTimeId;
    /**
     * Seeded with local time so that getServerTime has a value before the first reply arrives.
     */
    private String serverTime = DateTimeUtils.getLocalTime();

    private final Runnable syncMarketInfoTask = new Runnable() {
        @Override
        public void run() {
            int[] markets = MarketUtils.getMarkets();
            AccountUtil.readMarketConfig(BUtils.getApp());

            ThreadUtils.requestSync(() -> mPresenter.requestMarketInfoList(markets, new UpdatableAdapter<MarketInfo>() {
            }));
            // The task reposts itself, so once started it repeats every ten minutes until its
            // callbacks are removed.
            mSyncHandler.postDelayed(this, SYNC_TEN_MINUTES);

            LogUtils.DEBUG.d(TAG, "更新所有市场信息。");
        }
    };

    private final Runnable syncTask = new Runnable() {
        @Override
        public void run() {
            ThreadUtils.requestSync(() -> runImpl());
            // Locks on the TAG constant, which startTimer and stopTimer also use, so the isStop
            // change and the repost happen together with respect to them.
            synchronized (TAG) {
                isStop = false;
                mSyncHandler.postDelayed(this, SYNC_FIFTEEN_SECOND);
            }
            // Counts ticks down from Integer.MAX_VALUE; once it reaches zero, runImpl sends no
            // more requests.
            mCount--;
            // The session-check Timer is replaced on every tick. With its 1 s delay and 10 s
            // period, checks fall at 1 s and 11 s after each 15 s tick.
            mCheckOfflineThread.start();
        }
    };

    /**
     * Main-looper handler that schedules both repeating tasks; removeCallbacks on it is how they
     * stop.
     */
    private final Handler mSyncHandler = new Handler(Looper.getMainLooper());

    private final QuotationPresenter mPresenter = new QuotationPresenter();
    private int mCount = Integer.MAX_VALUE;

    /**
     * 检测账号是否被踢线
     */
    private final CheckOfflineThread mCheckOfflineThread = new CheckOfflineThread();

    /**
     * Runs the session check on a java.util.Timer. start replaces any running Timer with a new one
     * that fires after 1 second and then every 10 seconds, and interrupt cancels it.
     */
    private static class CheckOfflineThread {
        private static final String TAG = "CheckOffline";
        /**
         * Gate that keeps at most one refresh request in flight; each reply callback sets it back
         * to true.
         */
        private boolean isRequestOver = true;
        /**
         * Counts the refresh requests sent and drives the EventBus post on every twelfth one.
         */
        private int count;
        private final UserPresenter presenter = new UserPresenter();
        private Timer timer;

        CheckOfflineThread() {}

        public void start() {
            if(timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The tick does nothing when the user is logged out, when the previous request
                    // is still unanswered, or when AccountUtil reports the account as outdated.
                    if(AccountUtil.isLogin(BUtils.getApp()) && isRequestOver) {
                        if(!AccountUtil.isOutdated()) {
                            isRequestOver = false;
                            final String sessionCode = AccountUtil.getSessionCode();
                            presenter.requestRefreshingSessionCode(sessionCode, new UpdatableAdapter<JSONObject>() {

                                @Override
                                public void onUpdateEmptyList(String message) {
                                    isRequestOver = true;
                                }

                                @Override
                                public void onUpdateError(int code, String message) {
                                    isRequestOver = true;
                                    // Codes 1031 and 401 both open the dialog. When the server
                                    // sends no message, 1031 uses the offline text and 401 uses
                                    // the invalid-session text.
                                    final boolean isOffline = (1031 == code);
                                    final boolean isInvalidSession = (401 == code);

                                    if(isOffline || isInvalidSession) {
                                        Context app = BUtils.getApp();
                                        if(TextUtils.isEmpty(message)) {
                                            message = app.getResources().getString(isOffline ? R.string.offline_msg : R.string.invalid_session);
                                        }
                                        DialogActivity.start(app, message);
                                    }

                                    if (isOffline){
                                        LogUtils.ERROR.e(TAG, "已踢线！不合法的sessionCode, 进程PID=" + Process.myPid());
                                    }else if(isInvalidSession){
                                        LogUtils.ERROR.e(TAG, "sessionCode已失效！不合法的sessionCode, 进程PID=" + Process.myPid());
                                    } else {
                                        LogUtils.ERROR.i(TAG, "刷新sessionCode回包异常，code=" + code + ", msg=" + message);
                                    }
                                }

                                @Override
                                public void onUpdateDataList(List<JSONObject> list, int i, String s) {
                                    isRequestOver = true;
                                }
                            });

                            // count starts at 0, so the event is posted on the first request and
                            // then on requests 12, 24 and so on.
                            if (count % 12 == 0) {//每检测12次刷新一次
                                EventBus.getDefault().post(new MessageEvent(10));
                            }
                            count++;
                            LogUtils.ERROR.d(TAG, "检测账号踢线！进程PID=" + Process.myPid() + ", TID=" + Thread.currentThread().getId());
                        }
                    }
                }
            }, 1000, 1000 * 10);
        }

        public void interrupt() {
            if(timer != null) {
                timer.cancel();
            }
            LogUtils.ERROR.logd("检测踢线线程中断，检测停止!");
        }
    }

    /**
     * Private so that instances come only from getInstance. The session check starts as soon as
     * the singleton exists, before startTimer is called.
     */
    private CleanTimer() {
        mCheckOfflineThread.start();
    }

    public static CleanTimer getInstance() {
        if (mInstance == null) {
            synchronized (CleanTimer.class) {
                if (mInstance == null) {
                    mInstance = new CleanTimer();
                }
            }
        }
        return mInstance;
    }

    /**
     * Releases and clears the singleton; the next getInstance builds a new one with a fresh
     * session check.
     */
    public static void staticRelease() {
        if (mInstance != null) {
            mInstance.release();
            mInstance = null;
        }
    }

    /**
     * Returns the current instance, or null, without creating one.
     */
    public static CleanTimer getInstanceOnly() {
        return mInstance;
    }

    /**
     * @param marketId    市场ID
     * @param tradeTimeId 交易时间ID
     */
    public void setMarketId(int marketId, int tradeTimeId) {
        // Takes effect on the next tick. A tradeTimeId of 0 or less means runImpl never requests a
        // symbol trade-time config.
        this.marketId = marketId;
        this.tradeTimeId = tradeTimeId;
    }

    private void runImpl() {
        try {
            // When mCount reaches zero, the tick still reschedules itself but sends no request.
            if (mCount > 0) {//有请求限制
                MarketInfo marketInfo = MarketUtils.get(marketId);

                QuotationPresenter presenter = mPresenter;
                // Requests the trade-time config while it is not yet in memory, because the phase
                // checks below read it through MarketUtils.
                if (tradeTimeId > 0 && MarketUtils.getTradeTime(tradeTimeId) == null) {//往内存中加入交易时间配置
                    presenter.requestTradeTimeById(tradeTimeId, new UpdatableAdapter<SymbolOCTime>() {
                    });
                }

                // Without a usable MarketInfo, the full record is requested and brings the server
                // time with it. Otherwise a heartbeat is enough to refresh the time.
                if (marketInfo == null || marketInfo.isFromCacheFile()) {//没有市场信息或者从缓存拿出来的市场信息
                    presenter.requestMarketInfo(marketId, new UpdatableAdapter<MarketInfo>() {
                        @Override
                        public void onUpdateDataList(List<MarketInfo> list, int code, String message) {
                            // Only the first list element is used.
                            MarketInfo info = list.get(0);
                            serverTime = info.serverTime;

                            checkTradeTime(info, info.serverTime);
                        }
                    });
                } else {
                    presenter.requestHeartBeat(new UpdatableAdapter<HeartBeat>() {

                        @Override
                        public void onUpdateDataList(List<HeartBeat> list, int code, String message) {
                            HeartBeat heartBeat = list.get(0);
                            // Writes the heartbeat time into the cached MarketInfo, because
                            // getIntent takes the broadcast's server time from the market object.
                            marketInfo.serverTime = heartBeat.serverTime;

                            serverTime = heartBeat.serverTime;
                            MarketUtils.updateMarketServerTime(heartBeat.serverTime);

                            checkTradeTime(marketInfo, heartBeat.serverTime);
                        }
                    });
                }
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "执行同步失败", e);
        }
    }

    /**
     * A different trade day always gives ACTION_OTHERS. Inside clear time, call auction is checked
     * before the after-auction gap, and otherwise ACTION_CLEAR_DATA is sent. Outside clear time,
     * the first minutes after open send two broadcasts, then trade time is checked, and otherwise
     * ACTION_OTHERS is sent.
     */
    private void checkTradeTime(MarketInfo marketInfo, String serverTime) {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(BUtils.getApp());

        // The formatted time is used only in the log lines.
        String time = getServerTime(serverTime, marketInfo.timeZone);
        StringBuilder builder = new StringBuilder();
        builder.append(" 市场：[").append(marketInfo.market).append(", ").append(marketInfo.marketName).append("]");
        String marketLog = builder.toString();
        if (isSameTradeDay(marketInfo, serverTime)) {//相同的交易日

            if (isClearTime(marketInfo, serverTime)) {//清盘时间
                if (isInCallAuction(marketInfo, serverTime)) {//集合竞价时间
                    LogUtils.DEBUG.d(TAG, time + " 清盘时间范围内：集合竞价期间；" + marketLog);
                    broadcastManager.sendBroadcast(getIntent(ACTION_IN_CALL_AUCTION, marketInfo));
                } else {
                    if (isBetweenCallAuctionAndOpen(marketInfo, serverTime)) {
                        LogUtils.DEBUG.d(TAG, time + " 清盘时间范围内：集合竞价之后，开盘之前；" + marketLog);
                        broadcastManager.sendBroadcast(getIntent(ACTION_BETWEEN_CALL_AUCTION_AND_OPEN, marketInfo));
                    } else {
                        LogUtils.DEBUG.d(TAG, time + " 清盘时间范围内；" + marketLog);
                        broadcastManager.sendBroadcast(getIntent(ACTION_CLEAR_DATA, marketInfo));
                    }
                }
            } else {//非清盘时间
                if (isAfterOpenSomeMinutes(marketInfo, serverTime)) {//连续竞价，且开盘后两分钟内
                    LogUtils.DEBUG.d(TAG, time + " 连续竞价时间且开盘前两分钟内；" + marketLog);
                    // Both actions reach inTradeTime in the receiver, so a CleanLimitAdapter gets
                    // two trade calls on this tick.
                    broadcastManager.sendBroadcast(getIntent(ACTION_NEED_SYNC_TREND_DATA, marketInfo));//数据
                    broadcastManager.sendBroadcast(getIntent(ACTION_IN_TRADE_TIME, marketInfo));//时间
                } else if (isTradeTime(marketInfo, serverTime)) {
                    LogUtils.DEBUG.d(TAG, time + " 连续竞价时间；" + marketLog);
                    broadcastManager.sendBroadcast(getIntent(ACTION_IN_TRADE_TIME, marketInfo));
                } else {
                    LogUtils.DEBUG.d(TAG, time + " 非交易时间段内；" + marketLog);
                    broadcastManager.sendBroadcast(getIntent(ACTION_OTHERS, marketInfo));
                }
            }
        } else {//不同的交易日
            LogUtils.DEBUG.d(TAG, time + " 不同的交易日；" + marketLog);
            broadcastManager.sendBroadcast(getIntent(ACTION_OTHERS, marketInfo));//其它时间(例如，非交易时间等)
        }
    }

    private String getServerTime(String serverTime, int timeZone) {
        // Converts hours to milliseconds: timeZone 8 gives 8 × 3600 × 1000 = 28,800,000.
        long zone = timeZone * 3600 * 1000;
        try {
            long time = DateTimeUtils.getTime(serverTime, zone);
            Date date = new Date(time);
            return DateTimeUtils.formatImOnlyTime.format(date);
        } catch (Exception e) {
            // A parse failure only blanks the time shown in the log.
            return "";
        }
    }

    private boolean isInCallAuction(MarketInfo market, String serverTime) {
        boolean isInCallAuction = false;
        CallAuction callAuction = market.callAuction;
        if (callAuction != null) {
            // Bounds are divided by 60 before they are compared with the server minute. For
            // example, begin 33300 and end 33600 give 555 and 560, and minutes 555 to 560
            // inclusive count as call auction.
            long callAuctionStart = callAuction.begin / 60;//集合竞价开始时间
            long callAuctionEnd = callAuction.end / 60;//集合竞价结束时间
            long minute = getMinute(serverTime);//服务器分钟
            if (minute >= callAuctionStart && minute <= callAuctionEnd) {
                isInCallAuction = true;
            }
        }

        return isInCallAuction;
    }

    private boolean isBetweenCallAuctionAndOpen(MarketInfo market, String serverTime) {
        boolean isBetweenCallAuctionAndOpen = false;

        CallAuction callAuction = market.callAuction;
        if (callAuction != null) {
            long callAuctionEnd = callAuction.end / 60;//集合竞价结束时间
            long openTime = market.getFirstOpen();//连续竞价开始时间

            long minute = getMinute(serverTime);//服务器分钟

            // Both bounds are exclusive: with an auction end of 560 and a first open of 570,
            // minutes 561 to 569 qualify.
            if (minute > callAuctionEnd && minute < openTime) {
                isBetweenCallAuctionAndOpen = true;
            }
        }

        return isBetweenCallAuctionAndOpen;
    }

    private boolean isAfterOpenSomeMinutes(MarketInfo marketInfo, String serverTime) {
        long open = marketInfo.getFirstOpen();
        // Both ends are inclusive despite the name, so an open of 570 matches minutes 570, 571 and
        // 572.
        long endExclusive = open + 2;
        long serverMinute = getMinute(serverTime);

        SymbolOCTime symbolOCTime = MarketUtils.getTradeTime(BUtils.getApp(), tradeTimeId);
        if (symbolOCTime != null) {
            if (symbolOCTime.inNightPlateTime(serverMinute)) {//夜盘时段
                // During night trading, the open is taken from the symbol config and moved forward
                // 1440 minutes, one full day.
                open = symbolOCTime.getFirstOpen() + 1440;
                endExclusive = open + 2;
            }
        }

        return serverMinute >= open && serverMinute <= endExclusive;
    }

    private boolean isClearTime(MarketInfo market, String serverTime) {
        // Clear time runs from openTime/60 up to, but not including, the first open. For example,
        // openTime 30600 and a first open of 570 make minutes 510 to 569 clear time.
        long start = market.openTime / 60;//开始时间
        long minute = getMinute(serverTime);
        long endExclusive = market.getFirstOpen();//结束时间，默认是第一个开盘时间

        //夜盘
        SymbolOCTime oc = MarketUtils.getTradeTime(BUtils.getApp(), tradeTimeId);
        if (oc != null) {
            if (oc.inNightPlateTime(minute)) {
                // During night trading, both ends move forward 1440 minutes and use the symbol's
                // own open times.
                start = oc.open + 1440;//延长1天的时间区间
                endExclusive = 1440 + oc.getFirstOpen();
            }
        }
        return minute >= start && minute < endExclusive;
    }

    private boolean isTradeTime(MarketInfo market, String serverTime) {
        SymbolOCTime timeBean = MarketUtils.getTradeTime(BUtils.getApp(), tradeTimeId);
        // The symbol's trade-time config takes precedence, and the market's own sessions are the
        // fallback.
        ITradeTime tradeTime = (timeBean != null ? timeBean : market);
        long minute = getMinute(serverTime);
        return PointSupplement.getInstance().validTrendData(tradeTime, minute);
    }

    private boolean isSameTradeDay(MarketInfo marketInfo, String serverTime) {
        String serverDay = DateTimeUtils.getDayByServerTime(serverTime);
        String tradeDay = marketInfo.getCurrentTradeDay(serverTime);
        // Compares the parsed times of the server's day and the market's current trade day.
        return DateTimeUtils.getTime(serverDay) == DateTimeUtils.getTime(tradeDay);
    }

    private long getMinute(String serverTime) {
        return Stocks.getMinute(serverTime);
    }

    private Intent getIntent(String action, MarketInfo market) {
        Intent intent = new Intent(action);
        Bundle bundle = new Bundle();
        // The server time comes from the MarketInfo, which the heartbeat path updates first, not
        // from this class's serverTime field.
        bundle.putString(KEY_SERVER_TIME, market.serverTime);
        bundle.putSerializable(KEY_MARKET_INFO, market);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * 可以多次调用
     */
    public void startTimer() {
        synchronized (TAG) {
            // Only the first call after a stop posts syncTask; later calls just keep isStop false.
            if (isStop) {
                mSyncHandler.post(syncTask);
            }
            isStop = false;
        }

        //市场数据，10分钟同步一次
        mSyncHandler.removeCallbacks(syncMarketInfoTask);
        mSyncHandler.postDelayed(syncMarketInfoTask, SYNC_TEN_MINUTES);
    }

    /**
     * 可以多次调用-私有方法
     */
    private void stopTimer() {
        synchronized (TAG) {
            isStop = true;
            // Removes the pending tick under the same lock that syncTask uses for its repost.
            mSyncHandler.removeCallbacks(syncTask);
        }

        mSyncHandler.removeCallbacks(syncMarketInfoTask);
    }

    public void release() {
        // Stops both repeating tasks, cancels the session-check Timer and clears the singleton, so
        // getInstance creates a fresh one.
        stopTimer();
        mCheckOfflineThread.interrupt();
        mInstance = null;
    }

    public String getServerTime() {
        // Falls back to local time when no server time has been stored.
        return !TextUtils.isEmpty(serverTime) ? serverTime : DateTimeUtils.getLocalTime();
    }
}
