/*
 * Screen shown over the lock screen with the app's icon and name and one line per message passed
 * in. start packs the message type, title and subtitle and launches the screen in a new task. The
 * window uses the wallpaper as background and gets flags that let it appear when locked and turn
 * the screen on. initData adds the launch intent's message and onNewIntent appends more. A quick
 * double tap anywhere in the content dismisses the keyguard, opens the message center and closes
 * the screen.
 */
package com.cyvivio.app.base;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.main.service.GetuiIntentService;
import com.cyvivio.app.main.web.activity.WebActivity;
import com.cyvivio.util.ServerManager;

import net.valvarex.toolkit.UIUtils;

public class LockScreenTipsActivity extends BaseActivity{
    private LinearLayout mLockScreenContentLayout;
    /**
     * Time of a pending first tap, 0 when there is none; reset after every second tap.
     */
    private long mFirstClickTime = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_lock_screen_tips;
    }


    public static void start(Context context, int msgType, String title, String subtitle){
        Bundle bundle = new Bundle();
        bundle.putInt(KeyManager.KEY_MSG_TYPE, msgType);
        bundle.putString(KeyManager.KEY_TITLE, title);
        bundle.putString(KeyManager.KEY_SUBTITLE, subtitle);
        Intent intent = new Intent(context, LockScreenTipsActivity.class);
        // Needed because starting an activity from a non-activity context, such as a service,
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        // The system wallpaper becomes the window background, so it shows behind the message
        // content.
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();
        getWindow().setBackgroundDrawable(wallpaperDrawable);
    }

    @Override
    protected void beforeContentView() {
        super.beforeContentView();
        // FLAG_SHOW_WHEN_LOCKED draws over the keyguard, FLAG_TURN_SCREEN_ON wakes the display,
        // and FLAG_DISMISS_KEYGUARD removes a non-secure keyguard. They are added in the
        // beforeContentView hook.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                |WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                |WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    protected void initView() {
        ImageView lockScreenCloseView = (ImageView) findViewById(R.id.lock_screen_close_id);
        // The close icon finishes at once, without unlocking or opening anything.
        lockScreenCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView lockScreenIconView = (ImageView) findViewById(R.id.lock_screen_icon_id);
        TextView lockScreenTitleView = (TextView) findViewById(R.id.lock_screen_title_id);
        setupIconAndTitle(lockScreenIconView, lockScreenTitleView);

        mLockScreenContentLayout = (LinearLayout) findViewById(R.id.lock_screen_content_layout_id);
        // The content list, its scroll container, the root and the enter view all feed the same
        // double-tap detector, so the two taps may land on different views among these.
        mLockScreenContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleClickEnter();
            }
        });

        View mLockScreenSVView = findViewById(R.id.lock_screen_content_layout_sv_id);
        mLockScreenSVView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleClickEnter();
            }
        });
        View mRootView = findViewById(R.id.lock_screen_root_layout_id);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleClickEnter();
            }
        });
        View mLockScreenEnterView = findViewById(R.id.lock_screen_enter_id);
        mLockScreenEnterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleClickEnter();
            }
        });
    }

    private void setupIconAndTitle(ImageView lockScreenIconView, TextView lockScreenTitleView) {
        // The title follows the server environment: DEV and TEST show their own app names, and any
        // other server shows the normal one.
        if(ServerManager.INSTANCE.getSERVER() == ServerManager.ServerType.DEV){
            lockScreenTitleView.setText(R.string.app_name_dev);
        } else if(ServerManager.INSTANCE.getSERVER() == ServerManager.ServerType.TEST){
            lockScreenTitleView.setText(R.string.app_name_test);
        } else {
            lockScreenTitleView.setText(R.string.app_name);
        }
        lockScreenIconView.setImageResource(R.mipmap.ic_launcher_round);
    }

    @Override
    protected void initData() {
        // Clears old lines before adding the launch intent's message; null extras add nothing.
        mLockScreenContentLayout.removeAllViews();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        createContentItemView(bundle);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike initData, this does not clear, so each intent delivered to the running screen
        // adds a line under the earlier ones.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            createContentItemView(bundle);
        }
    }

    private void doubleClickEnter(){
        // Worked example: a first tap at 1000 ms stores 1000. A second tap at 1400 ms gives 400,
        // which is at most 500, so it unlocks, opens the message center and finishes. A second tap
        // at 1700 ms gives 700 and does nothing. Either way the time resets to 0, so the next tap
        // starts a new pair.
        if(mFirstClickTime == 0){
            mFirstClickTime = System.currentTimeMillis();
        } else {
            long clickDiff = System.currentTimeMillis() - mFirstClickTime;
            if (clickDiff <= 500) {
                unlockScreen();
                jumpToMessageCenter();
                finish();
            }
            mFirstClickTime = 0;
        }
    }

    private void unlockScreen(){
        try {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if(keyguardManager != null) {
                // requestDismissKeyguard exists from API 26. On older versions nothing happens
                // here and only the window flag applies. The success callback adds no behavior,
                // and any exception is printed and ignored.
                if (UIUtils.isAPILevelUp26()) {
                    keyguardManager.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {
                        @Override
                        public void onDismissSucceeded() {
                            super.onDismissSucceeded();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jumpToMessageCenter() {
        WebActivity.startMessageCenter(this);
    }

    private void createContentItemView(Bundle bundle){
        if(bundle == null){
            return;
        }
        String notificationTitle = bundle.getString(KeyManager.KEY_TITLE);
        String notificationSubTitle = bundle.getString(KeyManager.KEY_SUBTITLE);
        // A missing message type reads as 0 from getInt.
        int msgType = bundle.getInt(KeyManager.KEY_MSG_TYPE);
        LinearLayout mContentItemView = createMessageLine(msgType, notificationTitle, notificationSubTitle);
        mLockScreenContentLayout.addView(mContentItemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private LinearLayout createMessageLine(int msgType, String msgTitle, String msgDesc) {
        LinearLayout mDataLine = new LinearLayout(this);
        mDataLine.setOrientation(LinearLayout.VERTICAL);
        // Vertical padding is half the horizontal. At density 2, 8 dp gives 16 px at the sides and
        // 8 px above and below. The description uses twice the left padding, 32 px, to indent it
        // under the title.
        int padding = UIUtils.dp2px(this, 8);
        int paddingSlave = padding / 2;

        TextView mMsgTitleLine = new TextView(this);
        // The title line is a bullet, the type description and the title, shown on a single line.
        mMsgTitleLine.setText("●" + " " + getMessageDescByType(msgType) + " " + msgTitle);
        mMsgTitleLine.setTextColor(Color.DKGRAY);
        mMsgTitleLine.setTextSize(15.0f);
        mMsgTitleLine.setLines(1);
        mMsgTitleLine.setPadding(padding, paddingSlave, padding, paddingSlave);
        mDataLine.addView(mMsgTitleLine, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView mMsgDescLine = new TextView(this);
        mMsgDescLine.setText(msgDesc);
        mMsgDescLine.setTextColor(Color.GRAY);
        mMsgDescLine.setTextSize(15.0f);
        // The description is capped at two lines.
        mMsgDescLine.setMaxLines(2);
        mMsgDescLine.setPadding(padding * 2, paddingSlave, padding, paddingSlave);
        mDataLine.addView(mMsgDescLine, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        return mDataLine;
    }

    private String getMessageDescByType(int msgType){
        // Reuses the push service's static mapping from message type to display text.
        return GetuiIntentService.getMessageDescByType(this, msgType);
    }

}
