/*
 * Shows an incoming push message as a small activity fixed to the top of the screen, and turns a
 * tap on it into navigation chosen by the message type. start packs the push data into extras,
 * readBundle unpacks them into fields, initView fills in and shows the tip, and initData plays the
 * notification sound. onClick picks a destination from msgType, may let handleAppEvent consume the
 * event with a local broadcast, then cancels the matching system notification and closes.
 * onNewIntent reruns readBundle and setTipsContent so that a reused instance shows the newest
 * message.
 */
package com.cyvivio.app.base;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyvivio.R;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.feature.FutureIndexWarningActivity;
import com.cyvivio.app.main.market.feature.entity.FISignalRecord;
import com.cyvivio.app.main.market.feature.presenter.FutureIndexCache;
import com.cyvivio.app.main.service.GetuiIntentService;
import com.cyvivio.app.main.service.entity.GetuiPushInfo;
import com.cyvivio.app.main.stats.StatisticsPresenter;
import com.cyvivio.app.main.web.activity.PdfActivity;
import com.cyvivio.app.main.web.activity.WebActivity;
import com.cyvivio.app.widget.TipsRelativeLayout;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.util.FlutterManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import net.valvarex.toolkit.DateTimeUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

public class TipsActivity extends BaseActivity implements View.OnClickListener, TipsRelativeLayout.AnimationEndCallback {
    private Spanned subtitle;
    private String title;
    private TextView mTipTitleView;
    private TextView mTipSubtitleView;
    private TextView mTipTimeView;

    private int msgType;
    private int notificationId;
    private Serializable object;
    private GetuiPushInfo infoBean;

    /**
     * Shorthand that launches TipsActivity itself; info must be non-null because its type, title
     * and content are read at once.
     */
    public static void start(Context context, int notifyId, GetuiPushInfo info, Serializable object) {
        start(context, notifyId, info, object, TipsActivity.class);
    }

    /**
     * Builds the extras that readBundle reads back under the same keys; clazz lets a subclass
     * reuse this packing for its own screen. FLAG_ACTIVITY_NEW_TASK allows the call from a
     * non-Activity context such as a service.
     */
    protected static void start(Context context, int notifyId, GetuiPushInfo info, Serializable object, Class clazz) {
        Bundle bundle = new Bundle();
        bundle.putInt("msg_type", info.getInfoType());
        bundle.putInt("notify.what", notifyId);//消息id
        bundle.putSerializable("notify.object", object);//消息体
        bundle.putParcelable("notify.object2", info);//消息bean
        bundle.putString("notify.title", info.getInfoTitle());
        bundle.putString("notify.subtitle", info.getInfoContent());
        Intent intent = new Intent(context, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View decorView = getWindow().getDecorView();
        // Repositions the window itself: anchored top-left, full width, content height, and pushed
        // 25 dp down from the top edge. updateViewLayout applies this to the decor view, which is
        // already attached.
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) decorView.getLayoutParams();
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = BUtils.dp2px(25);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindowManager().updateViewLayout(decorView, layoutParams);

        //允许点击外部区域
        if (getWindow() != null) {
            // The window background, decor view and status bar are made transparent so that only
            // the tip layout is visible.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
    }

    @Override
    protected int[] getStartInOutAnimation() {
        return new int[]{R.anim.dialog_activity_in, R.anim.activity_keep_show};
    }

    @Override
    protected int[] getFinishInOutAnimation() {
        return new int[]{R.anim.activity_keep_show, R.anim.dialog_activity_out};
    }

    @Override
    protected void readBundle(Bundle bundle) {
        if (bundle != null) {
            // Missing int keys read as 0, so a bundle without notify.what leaves notificationId at
            // 0, which onClick still cancels. The subtitle is parsed from HTML into styled text.
            msgType = bundle.getInt("msg_type");
            notificationId = bundle.getInt("notify.what");
            title = bundle.getString("notify.title");
            subtitle = UIUtils.fromHtml(bundle.getString("notify.subtitle"));
            object = bundle.getSerializable("notify.object");
            infoBean = bundle.getParcelable("notify.object2");
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.popup_tips_layout;
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void initView() {
        TipsRelativeLayout relative = findViewById(R.id.pop_root_layout);
        mTipTitleView = findViewById(dz.astock.gdd.R.id.title_id);
        mTipSubtitleView = findViewById(R.id.sub_title_id);
        mTipTimeView = findViewById(R.id.tv_time_id);
        ImageView mIconImageView = findViewById(R.id.iv_head_icon);
        mIconImageView.setImageResource(R.mipmap.ic_launcher_round);

        setTipsContent();
        // The icon, title, subtitle and root layout all route taps to onClick, so a tap anywhere
        // on the tip opens the message.
        mIconImageView.setOnClickListener(this);
        mTipTitleView.setOnClickListener(this);
        mTipSubtitleView.setOnClickListener(this);

        relative.setAnimationEnabled(false);
        relative.setOnClickListener(this);
        relative.setTitleHeight(UIUtils.dp2px(this, 25));
        relative.setAnimationEnd(this);

        // showTips is called only after animation is disabled, the end callback is set and the
        // show time is passed, so the layout starts with its final settings.
        relative.setShowTime(3000);
        relative.showTips();

        // Forwards raw touches on the two text views to the layout. If handleTouchEvent returns
        // true, the touch is consumed and that view's click listener does not fire.
        View.OnTouchListener touchListener = (v, event) -> relative.handleTouchEvent(event);
        mTipTitleView.setOnTouchListener(touchListener);
        mTipSubtitleView.setOnTouchListener(touchListener);
    }

    @Override
    protected void initData() {
        try {
            // The sound plays for every type except 1000, and for 1000 only when the stored sound
            // switch is on. Any exception while fetching or playing the ringtone is logged and not
            // rethrown.
            if (FutureIndexCache.readSoundSwitch() || msgType != 1000) {
                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), uri);
                r.play();
            }
        } catch (Exception e) {
            LogUtils.ERROR.logi("播放系统提示音异常。", e);
        }
    }

    @Override
    protected boolean doNotJumpLoginActivity() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Branches are tested in order, so a type that isNewsType accepts takes the first branch
        // even if it equals one of the codes below.
        if (GetuiIntentService.isNewsType(msgType)) {
            startActivity(FlutterManager.INSTANCE.createMessageDetailIntent(this, msgType));
        } else if (msgType == 1000 || msgType == 1500) {
            // Types 1000 and 1500 open the warning screen only when the payload is an
            // FISignalRecord. Otherwise nothing opens, but the notification is still cancelled and
            // the tip closes.
            if (object instanceof FISignalRecord) {
                FutureIndexWarningActivity.start(this, 1);
            }
        } else if (msgType == 200) {
            //预警消息
            try {
                // The payload is cast to a raw ArrayList and passed on with index 0; a payload of
                // another type throws here, and the exception is only logged.
                ArrayList list = (ArrayList) object;
                StockDetailActivity.start(this, new Bundle(), list, 0, "Notification");
            } catch (Exception e) {
                LogUtils.ERROR.i("Tips", "预警消息跳转个股详情异常。", e);
            }
        } else {
            String url;
            // Traced: when the app URL is preferred but empty and a web URL is set, the fallback
            // below uses the web URL. When both are empty, the message-center page on the
            // account's H5 server is used.
            if (GetuiIntentService.isSpecialType2UsingAppUrl(infoBean.getInfoType())) {
                //优先指向App内部地址
                url = infoBean.getInfoURLApp();
            } else {
                url = infoBean.getInfoURL();
            }
            if (TextUtils.isEmpty(url)) {
                if (TextUtils.isEmpty(infoBean.getInfoURL())) {
                    url = AccountUtil.getH5ServerUrl(this) + "/message-center.html";
                } else {
                    url = infoBean.getInfoURL();
                }
            }
            // When handleAppEvent returns true, the event was handled by broadcast and no page is
            // opened.
            if (!handleAppEvent(infoBean)) {
                // PDF links open in the PDF viewer with the message title, or a fixed fallback
                // title when it is empty; every other URL opens in the web screen.
                if (PdfActivity.Companion.isPdfUrl(url)) {
                    String title = TextUtils.isEmpty(infoBean.getInfoTitle()) ? "霸财早参" : infoBean.getInfoTitle();
                    PdfActivity.Companion.start(this, url, title, 0);
                } else {
                    WebActivity.startWebActivity(this, url, R.string.news_home_center_title);
                }
            }
        }

        //取消对应的通知
        NotificationManager notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs after every branch: the matching system notification is removed and the tip
        // finishes, whether or not a screen was opened.
        if (notifyManager != null && notificationId != -1) {
            notifyManager.cancel(notificationId);
        }
        finish();
    }

    /**
     * 处理App notification内部事件响应
     */
    private boolean handleAppEvent(@NonNull GetuiPushInfo info) {
        // Types 1400 and 1300 are consumed here by local broadcasts and return true. Type 1100
        // only records a statistics event and returns false, so onClick still opens its URL. Any
        // other type returns false with no action.
        if (info.getInfoType() == 1400) {
            AppUtil.sendLocalBroadcast(this, "action.CHECK_NOTICE");
            return true;
        } else if (info.getInfoType() == 1300) {
            // The broadcast to the main activity carries the message in a bundle built by
            // createNotifyBundle.
            Bundle bundle = createNotifyBundle(info);
            Intent intent = new Intent("action.CHECK_MAIN_ACTIVITY_RUNNABLE");
            intent.putExtras(bundle);
            AppUtil.sendLocalBroadcast(this, intent);
            return true;
        } else if (info.getInfoType() == 1100) {
            //早参统计
            StatisticsPresenter.statisticsBehavior(this, TextUtils.isEmpty(info.getInfoTitle()) ? "霸财早参" : info.getInfoTitle());
        }
        return false;
    }

    private Bundle createNotifyBundle(@NonNull GetuiPushInfo info) {
        Bundle bundle = new Bundle();
        // These keys (notify.id, notify.type, notify.url) differ from the ones start writes, so
        // receivers of this broadcast must read these names.
        bundle.putInt("notify.id", notificationId);//消息id
        bundle.putInt("notify.type", info.getInfoType());//消息类型
        bundle.putString("notify.title", info.getInfoTitle());
        bundle.putString("notify.subtitle", info.getInfoContent());
        bundle.putString("notify.url", info.getInfoURL());
        return bundle;
    }

    @Override
    public void onAnimationEnd() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the tip directly and consumes the key; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setTipsContent() {
        mTipTitleView.setText(title);
        mTipSubtitleView.setText(subtitle);
        // The time shown is the moment the tip is filled, not when the message was sent, formatted
        // without the year.
        mTipTimeView.setText(DateTimeUtils.formatImWithoutYear.format(new Date(System.currentTimeMillis())));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the text is refreshed for the new message: the sound from initData and the showTips
        // call from initView are not repeated, and a null intent changes nothing.
        super.onNewIntent(intent);
        if (intent != null) {
            readBundle(intent.getExtras());
            setTipsContent();
        }
    }
}
