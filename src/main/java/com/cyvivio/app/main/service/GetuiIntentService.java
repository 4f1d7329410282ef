/*
 * Handles Getui push payloads for the app. Each message is parsed into a GetuiPushInfo plus an
 * extra JSON string. For signed-in (non-guest) users, handleMessage shows a system notification
 * and a PushWindowActivity popup, then sends a local broadcast of the message type. Feedback is
 * reported to the push SDK whether or not the message was handled. createBundle turns the extra
 * JSON into a per-type Bundle, getIntentByType picks the notification's tap target, and
 * createBuilder registers one channel per type on Android O and later. The static NOTIFICATION_ID
 * is set at the start of each message and then read by the notification, the popup and every
 * "notify.id" extra.
 */
package com.cyvivio.app.main.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvivio.R;
import com.cyvivio.app.base.PushWindowActivity;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.launcher.LauncherActivity;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.feature.FutureIndexWarningActivity;
import com.cyvivio.app.main.market.feature.entity.FISignalRecord;
import com.cyvivio.app.main.service.entity.GetuiExdata;
import com.cyvivio.app.main.service.entity.GetuiPushInfo;
import com.cyvivio.app.main.web.activity.WebActivity;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.NotificationUtils;
import com.cyvivio.util.FlutterManager;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.Serializable;
import java.util.ArrayList;

import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

public class GetuiIntentService extends GTIntentService {
    private static final String TAG = "GetuiIntentService";

    /**
     * Type codes are compared with GetuiPushInfo.getInfoType(). They also pick the channel name in
     * getMessageDescByType and the tap target in getIntentByType.
     */
    public static final int TYPE_SYSTEM = 100;

    public static final int TYPE_FIWARN = 1000;

    public static final int TYPE_WARN = 200;//预警消息
    public static final int TYPE_OPTIONAL_INFO = 300;  //持仓/自选信息 //消息中心
    public static final int TYPE_OPTIONAL_NOTICE = 400;  //自选股公告 //行情中心
    public static final int TYPE_OUTDATE = 500;
    public static final int TYPE_DEAL_INFO = 600;  //成交信息 //消息中心
    public static final int TYPE_NEWS = 700;  //新闻
    public static final int TYPE_SUBSCRIBE = 800;//报告订阅 //行情中心
    public static final int TYPE_READ = 900;//我读 //行情中心 study
    public static final int TYPE_EXPERT = 1100;//专家 //行情中心 profession

    public static final int TYPE_AFSA = 1300;//反洗钱

    //      课堂通知
    public static final int TYPE_CLASS_NOTICE = 1200;

    //      直通车 主流捕捉
    public static final int TYPE_ZX_MAINSTREAM_CAPTURE = 1801;
    //      直通车 核心策略
    public static final int TYPE_ZX_CORE_STRATEGIES = 1800;
    //      直通车 独家龙虎
    public static final int TYPE_ZX_CORE_EXCLUSIVES = 1900;
    //      直通车 选股龙虎榜
    public static final int TYPE_ZX_LONGHU_WINNOWS = 2100;
    //      直通车 复利策略
    public static final int TYPE_ZX_COMPOUND_INTEREST_STRATEGIES = 1700;
    /**
     * Shares its channel name (getui_type_2200) with TYPE_ZX_COMPOUND_INTEREST_STRATEGIES.
     */
    public static final int TYPE_ZX_COMPOUND_INTEREST_STRATEGIES_BEI_TWO = 2200;
    //      直通车 木龙策略
    public static final int TYPE_ZX_DRAGON_STRATEGY = 2000;
    /**
     * Shares its channel name (getui_type_2201) with TYPE_ZX_DRAGON_STRATEGY.
     */
    public static final int TYPE_ZX_DRAGON_STRATEGY_BEI_TWO = 2201;
    public static final int TYPE_NOTICE = 1400;   //公告

    // 股指预警
    public static final int TYPE_INDEX_WARN = 1500;   //股指预警

    /**
     * 发送clientId广播的类型
     */
    private static final int TYPE_GET_CID = 8800;


    /**
     * Only seeds NOTIFICATION_ID. After the first message, the value comes from
     * GetuiCache.increase() instead.
     */
    private static final int BEGIN_ID = 1200;
    /**
     * Static and mutable, so it holds the id of the message being handled. Any code that reads it
     * must run after it is assigned in onReceiveMessageData.
     */
    private static int NOTIFICATION_ID = BEGIN_ID;


    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The payload bytes are decoded with the platform default charset.
        String message = new String(msg.getPayload());
        String taskId = msg.getTaskId();
        String messageId = msg.getMessageId();

        LogUtils.DEBUG.d(TAG, "onReceiveMessageData ->message>>" +
                "id=" + msg.getMessageId() + ", taskId=" + taskId
                + ", payloadId=" + msg.getPayloadId()
                + ", clientId=" + msg.getClientId() + ", appId=" + msg.getAppid());

        LogUtils.DEBUG.d(TAG, "onReceiveMessageData ->message>>" + message);

        // Assigned before handleMessage so that the notification, the popup and the bundles all
        // carry this message's id. Repeating a value would replace the earlier notification that
        // has the same id.
        NOTIFICATION_ID = GetuiCache.increase();

        //分析消息
        GetuiPushInfo info = JsonUtil.jsonToBean(message, GetuiPushInfo.class);


        String infoExdata = info.getInfoExdata();
        LogUtils.DEBUG.d(TAG, "extra=" + infoExdata);

        // 非游客时处理消息
        if (!AccountUtil.isGuest(context)) {
            // 处理消息
            handleMessage(info, infoExdata);
        }

        //反馈
        boolean sendFeedbackMessage = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 60001);
        // Runs for guests too, so every received message is acknowledged even when nothing is
        // shown.
        LogUtils.DEBUG.d(TAG, "call sendFeedbackMessage = " + (sendFeedbackMessage ? "success" : "failed"));

    }

    /**
     * 处理推送消息
     *
     * @param infoBean  消息
     * @param extraJson extra 数据
     */
    private void handleMessage(final GetuiPushInfo infoBean, String extraJson) {
        int what = infoBean.getInfoType();

        // extra数据封装bundle
        Bundle bundle = createBundle(what, extraJson);
        // For TYPE_WARN this is a one-element BaseStock list, and for the index-warning types a
        // FISignalRecord. For all other types createBundle returns null, so this stays null.
        Serializable objectExtra = null;
        if (bundle != null) {
            objectExtra = bundle.getSerializable("notify.object");
        }
        // 设置原始url
        if (bundle != null) {
            // For TYPE_READ this copies the extra's infoURLApp into the bean, where
            // getIntentByType reads it later.
            infoBean.setInfoURLApp(bundle.getString("notify.url"));
        }

        // 是否在前台运行
        if (AppUtil.isAppOnForeground(this)) {
            //若APP在前台，公告以外的类型显示通知并弹出弹窗提示
            if (TYPE_NOTICE != what) {
                // In the foreground, TYPE_NOTICE gets neither a notification nor a popup, but the
                // log line and broadcast below still run.
                notify(infoBean, extraJson);
                PushWindowActivity.Companion.start(this, NOTIFICATION_ID, infoBean, objectExtra);
            }
            LogUtils.DEBUG.d(TAG, "提示窗口被调起，此时APP在前台");
        } else {
            // In the background, every type, TYPE_NOTICE included, gets both the notification and
            // the popup.
            notify(infoBean, extraJson);
            //若APP在后台，系统通知条上显示通知，并弹出弹窗提示
            PushWindowActivity.Companion.start(this, NOTIFICATION_ID, infoBean, objectExtra);
            LogUtils.DEBUG.d(TAG, "提示窗口被调起，此时APP在后台");
        }

        //发送广播
        sendBroadcast(what);
    }

    /**
     * 创建推送通知
     */
    private void notify(final GetuiPushInfo infoBean, String extraJson) {
        // title
        String title = infoBean.getInfoTitle();
        // content
        String info = infoBean.getInfoContent();

        // 处理 html
        Spanned spanned = UIUtils.fromHtml(info);

        int what = infoBean.getInfoType();

        // 跳转intent
        Intent intent = getIntentByType(infoBean, extraJson);

        // The channel is chosen by type, so users can mute each message type on its own.
        NotificationCompat.Builder builder = createBuilder(infoBean.getInfoType());
        builder.setSmallIcon(R.mipmap.ic_launcher_round)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setContentText(spanned)
                .setContentInfo(spanned)
                .setTicker(spanned)
                .setOnlyAlertOnce(true);

        //展开
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        // The expanded view shows the full HTML-rendered content, which the one-line text may cut
        // off.
        bigTextStyle.bigText(spanned);
        bigTextStyle.setBigContentTitle(title);

        builder.setStyle(bigTextStyle);

        // Only the target class is swapped here; the extras stay. For example, a TYPE_WARN intent
        // built for StockDetailActivity opens LauncherActivity still carrying its stock bundle.
        // TYPE_INDEX_WARN (1500) is not in this list, so it still opens
        // FutureIndexWarningActivity.
        if (TYPE_NOTICE == what || TYPE_WARN == what || TYPE_FIWARN == what || TYPE_AFSA == what) {
            intent.setClass(this, LauncherActivity.class);
        }

        // All notifications use request code 0. Intents from createIntent and the WebActivity
        // branch carry a timestamp action, so they do not match earlier pending intents. Without
        // that action, FLAG_UPDATE_CURRENT would overwrite the extras of an older notification
        // that is still showing.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        // Setting these fields directly replaces what the builder set. flags ends up as only
        // FLAG_AUTO_CANCEL, so a tap dismisses the notification. priority only matters before
        // Android O, where channels do not exist.
        notification.iconLevel = 2;
        notification.priority = Notification.PRIORITY_MAX;
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (manager != null) {
            // Uses the same id that was passed to PushWindowActivity, so the popup and the
            // notification refer to the same message.
            manager.notify(NOTIFICATION_ID, notification);
            LogUtils.DEBUG.i(TAG, "notification id=" + NOTIFICATION_ID);
        }
    }

    /**
     * 创建NotificationCompat.Builder
     */
    private NotificationCompat.Builder createBuilder(int what) {
        // One channel per type, e.g. type 200 gives the package name followed by "200".
        String channelId = getPackageName() + what;
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager == null) {
            LogUtils.ERROR.e(TAG, "NotificationManager 为 null");
            // Without a manager no channel is ensured, and the builder still targets the per-type
            // id.
            return new NotificationCompat.Builder(this, channelId);
        }

        // Notification channels exist only from Android O. On older versions the builder's vibrate
        // pattern applies directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getMessageDescByType(this, what);
            NotificationChannel notificationChannel = manager.getNotificationChannel(channelId);
            if (notificationChannel != null) {
                // Registering an id that already exists lets the system update its name, so
                // changed type descriptions reach existing installs.
                updateNotificationChannel(notificationChannel, channelName, manager);
            } else {
                createNewNotificationChannel(channelId, channelName, manager);
            }
        }
        // On Android O and later, this vibration setting is ignored in favour of the channel's
        // setting.
        return new NotificationCompat.Builder(this, channelId).
                setVibrate(new long[]{50L, 50L});
    }

    private void updateNotificationChannel(NotificationChannel channel,
                                           String channelName,
                                           NotificationManager manager) {
        NotificationUtils.INSTANCE.setNotificationChannelStyle(channel, channelName);
        try {
            // Failures are only logged, and the notification is still posted on the existing
            // channel.
            manager.createNotificationChannel(channel);
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "更新消息渠道失败：" + e.getMessage());
        }
    }

    private void createNewNotificationChannel(String channelId,
                                              String channelName,
                                              NotificationManager manager) {
        try {
            NotificationChannel channel = NotificationUtils.INSTANCE
                    .createNotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            // A failure is logged and the builder still uses this channel id.
            manager.createNotificationChannel(channel);
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "创建消息渠道失败：" + e.getMessage());
        }
    }

    /**
     * 根据type获取要跳转到的页面的Intent
     *
     * @param infoBean  消息
     * @param extraJson extra的json数据
     * @return Intent
     */
    private Intent getIntentByType(final GetuiPushInfo infoBean, String extraJson) {
        int what = infoBean.getInfoType();
        // The eight ZX strategy types open a Flutter page chosen only by type. Their extra JSON is
        // not attached.
        if (isNewsType(what)) {
            // 打开新闻页面
            return FlutterManager.INSTANCE.createMessageDetailIntent(this, what);
        } else if (what == TYPE_WARN) {
            // 打开个股详情页
            return createIntent(StockDetailActivity.class, createBundle(what, extraJson));
        } else if (what == TYPE_FIWARN || what == TYPE_INDEX_WARN) {
            // 股指预警
            return createIntent(FutureIndexWarningActivity.class, createBundle(what, extraJson));
        } else {
            // 打开消息中心
            Intent intent = new Intent(this, WebActivity.class);

            String url;
            // The URL is tried in this order: the app URL (TYPE_READ only), then infoURL, then the
            // H5 message-center page. For example, a type 300 message with an empty infoURL opens
            // H5 server URL + "/message-center.html".
            if (isSpecialType2UsingAppUrl(what)) {
                // TYPE_READ 读取 url_app
                url = infoBean.getInfoURLApp();
            } else {
                // 其它类型 读取 url
                url = infoBean.getInfoURL();
            }
            if (TextUtils.isEmpty(url)) {
                url = infoBean.getInfoURL();
                if (TextUtils.isEmpty(url)) {
                    url = AccountUtil.getH5ServerUrl(this) + "/message-center.html";
                }
            }
            String name = UIUtils.getString(this, R.string.news_home_center_title);

            Bundle b = new Bundle();
            b.putInt("notify.type", what);
            b.putString("notify.url", url);
            // Falls back to the localized message-center title when the push has no title.
            b.putString("notify.title", !TextUtils.isEmpty(infoBean.getInfoTitle()) ? infoBean.getInfoTitle() : name);
            b.putString("notify.subtitle", infoBean.getInfoContent());
            b.putInt("notify.id", NOTIFICATION_ID);
            intent.putExtras(b);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 不重复创建
            intent.setAction(String.valueOf(System.currentTimeMillis()));
            return intent;
        }
    }

    /**
     * extra数据封装bundle
     *
     * @param what      类型
     * @param extraJson Extra的json数据
     * @return Bundle
     */
    private Bundle createBundle(int what, String extraJson) {
        // Never null: bad or missing extra JSON yields a default object.
        GetuiExdata getuiExdata = createExtraObject(extraJson);

        if (what == TYPE_WARN) {
            // 个股预警
            ArrayList<BaseStock> list = new ArrayList<>(1);
            // If the extra is missing or cannot be parsed, this adds a BaseStock with market -1
            // and code "".
            list.add(new BaseStock(getuiExdata.market, getuiExdata.code));
            Bundle b = new Bundle();
            b.putSerializable("notify.object", list);
            // "notify.what" is 0 here, while the index-warning branch stores the type itself.
            b.putInt("notify.what", 0);
            b.putInt("notify.id", NOTIFICATION_ID);
            b.putInt("notify.type", what);
            return b;
        } else if (what == TYPE_FIWARN || what == TYPE_INDEX_WARN) {
            // 股指预警
            FISignalRecord object = new FISignalRecord();
            object.copy(getuiExdata);
            Bundle bundle = new Bundle();
            bundle.putSerializable("notify.object", object);
            // This uses the same key as the line above in the same map, so it replaces that entry
            // with the same object. A reader can fetch it either way.
            bundle.putParcelable("notify.object", object);
            bundle.putInt("notify.what", what);
            bundle.putInt("notify.type", what);
            bundle.putInt("notify.id", NOTIFICATION_ID);
            bundle.putInt("type", 1);
            bundle.putInt("arg", 0);
            bundle.putString("title", UIUtils.getString(this, R.string.future_index_warning2));
            return bundle;
        } else {
            // 处理url
            if(isSpecialType2UsingAppUrl(what)){
                Bundle b = new Bundle();
                b.putString("notify.url", getuiExdata.infoURLApp);
                b.putInt("notify.id", NOTIFICATION_ID);
                b.putInt("notify.type", what);
                return b;
            }
            // The caller handleMessage checks for null. getIntentByType only calls this for
            // warning types, which always get a bundle.
            return null;
        }
    }

    /**
     * 解析extra数据
     *
     * @param extraJson extra的json数据
     * @return 个推Extra对象
     */
    private GetuiExdata createExtraObject(String extraJson) {
        GetuiExdata exdata = null;
        // Null, empty, unparseable or null-parsing input all fall through to the default below.
        if (!TextUtils.isEmpty(extraJson)) {
            try {
                exdata = JsonUtil.jsonToBean(extraJson, GetuiExdata.class);
            } catch (Exception e) {
                LogUtils.ERROR.e(TAG, "解析extra数据异常。", e);
            }
        }
        if (exdata == null) {
            exdata = new GetuiExdata();
            exdata.market = -1;
            exdata.code = "";
        }
        return exdata;
    }

    private Intent createIntent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // Needed because the activity is started from outside any existing task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        // 不重复创建
        intent.setAction(String.valueOf(System.currentTimeMillis()));
        return intent;
    }

    /**
     * 发送广播
     *
     * @param what 信息类型
     */
    private void sendBroadcast(int what) {
        Intent intent = new Intent();
        // The client-id broadcast carries no extras; the id itself is only logged in
        // onReceiveClientId.
        if (what == TYPE_GET_CID) {
            intent.setAction("action.get_push_cid");
        } else {
            intent.setAction("action.new_push_msg");
            // Receivers use msg_type to refresh the matching message list.
            intent.putExtra("msg_type", what);
        }
        // Local broadcasts reach only receivers registered in this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        LogUtils.DEBUG.d(TAG, "onReceiveClientId -> clientid = " + clientId);
        // 发送cid广播
        sendBroadcast(TYPE_GET_CID);
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtils.DEBUG.d(TAG, "onReceiveOnlineState -> online=" + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        LogUtils.DEBUG.d(TAG, "onReceiveCommandResult -> cmdMessage=" + gtCmdMessage.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        LogUtils.DEBUG.d(TAG, "onNotificationMessageArrived -> msg_title=" + gtNotificationMessage.getTitle()
                + ", content=" + gtNotificationMessage.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        LogUtils.DEBUG.d(TAG, "onNotificationMessageClicked -> msg_title=" + gtNotificationMessage.getTitle()
                + ", content=" + gtNotificationMessage.getContent());
    }

    /**
     * Returns the bracketed label used as the channel name, e.g. type 1700 and type 2200 both
     * return the getui_type_2200 string. TYPE_INDEX_WARN and other unlisted types return "".
     */
    public static String getMessageDescByType(Context context, int what) {
        switch (what) {
            case TYPE_SYSTEM:
                return getTypeDesc(context, R.string.getui_type_100);
            case TYPE_WARN:
                return getTypeDesc(context, R.string.getui_type_200);
            case TYPE_OPTIONAL_INFO:
                return getTypeDesc(context, R.string.getui_type_300);
            case TYPE_OPTIONAL_NOTICE:
                return getTypeDesc(context, R.string.getui_type_400);
            case TYPE_OUTDATE:
                return getTypeDesc(context, R.string.getui_type_500);
            case TYPE_DEAL_INFO:
                return getTypeDesc(context, R.string.getui_type_600);
            case TYPE_NEWS:
                return getTypeDesc(context, R.string.getui_type_700);
            case TYPE_SUBSCRIBE:
                return getTypeDesc(context, R.string.getui_type_800);
            case TYPE_READ:
                return getTypeDesc(context, R.string.getui_type_900);
            case TYPE_FIWARN:
                return getTypeDesc(context, R.string.getui_type_1000);
            case TYPE_EXPERT:
                return getTypeDesc(context, R.string.getui_type_1100);
            case TYPE_CLASS_NOTICE:
                return getTypeDesc(context, R.string.getui_type_1200);
            case TYPE_AFSA:
                return getTypeDesc(context, R.string.getui_type_1300);
            case TYPE_NOTICE:
                return getTypeDesc(context, R.string.getui_type_1400);
            case TYPE_ZX_CORE_STRATEGIES:
                return getTypeDesc(context, R.string.getui_type_1800);
            case TYPE_ZX_MAINSTREAM_CAPTURE:
                return getTypeDesc(context, R.string.getui_type_1801);
            case TYPE_ZX_CORE_EXCLUSIVES:
                return getTypeDesc(context, R.string.getui_type_1900);
            case TYPE_ZX_COMPOUND_INTEREST_STRATEGIES:
            case TYPE_ZX_COMPOUND_INTEREST_STRATEGIES_BEI_TWO:
                return getTypeDesc(context, R.string.getui_type_2200);
            case TYPE_ZX_DRAGON_STRATEGY:
            case TYPE_ZX_DRAGON_STRATEGY_BEI_TWO:
                return getTypeDesc(context, R.string.getui_type_2201);
            case TYPE_ZX_LONGHU_WINNOWS:
                return getTypeDesc(context, R.string.getui_type_2100);
            default:
                return "";
        }
    }

    /**
     * Membership here sends a type to the Flutter detail page in getIntentByType. A new ZX type
     * must be added here to be routed that way.
     */
    public static boolean isNewsType(int what) {
        return what == GetuiIntentService.TYPE_ZX_CORE_STRATEGIES
                || what == GetuiIntentService.TYPE_ZX_MAINSTREAM_CAPTURE
                || what == GetuiIntentService.TYPE_ZX_CORE_EXCLUSIVES
                || what == GetuiIntentService.TYPE_ZX_LONGHU_WINNOWS
                || what == GetuiIntentService.TYPE_ZX_COMPOUND_INTEREST_STRATEGIES
                || what == GetuiIntentService.TYPE_ZX_COMPOUND_INTEREST_STRATEGIES_BEI_TWO
                || what == GetuiIntentService.TYPE_ZX_DRAGON_STRATEGY_BEI_TWO
                || what == GetuiIntentService.TYPE_ZX_DRAGON_STRATEGY;

    }

    /**
     * Only TYPE_READ uses the extra's app URL, both in createBundle and getIntentByType.
     */
    public static boolean isSpecialType2UsingAppUrl(int what) {
        return what == GetuiIntentService.TYPE_READ;
    }

    /**
     * Wraps the resource text in square brackets, e.g. a label "x" becomes "[x]".
     */
    private static String getTypeDesc(Context context, int type) {
        return "[" + context.getResources().getString(type) + "]";
    }
}
