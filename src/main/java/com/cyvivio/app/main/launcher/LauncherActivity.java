/*
 * Runs the splash screen, deciding whether to hand off to an already running main screen, the
 * login screen, or the main screen after an auto-login. initData posts a delayed launch, which a
 * running MainActivity can cancel through a local broadcast. Otherwise launcher checks privacy
 * consent, then doLauncher runs a version check through either the view model or the SetPresenter.
 * The check ends in a forced-upgrade dialog or in startLogin, which opens LoginActivity or
 * auto-logs in. A successful login starts a skippable countdown that opens MainActivity with the
 * push data captured in readBundle; several boolean flags shared across callbacks stop onResume
 * from repeating the check at the wrong time.
 */
package com.cyvivio.app.main.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.lifecycle.ViewModelProvider;

import com.cyvivio.R;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.base.BaseActivity;
import com.cyvivio.app.main.launcher.contract.LauncherContract;
import com.cyvivio.app.main.launcher.presenter.LauncherPresenter;
import com.cyvivio.app.main.launcher.upgrade.UpgradeHelper;
import com.cyvivio.app.main.service.GetuiIntentService;
import com.cyvivio.app.main.stats.StatisticsPresenter;
import com.cyvivio.app.main.user.activity.LoginActivity;
import com.cyvivio.app.main.user.viewmodel.LoginViewModel;
import com.cyvivio.app.main.userset.activity.ProtocolActivity;
import com.cyvivio.app.main.userset.bean.VersionBean;
import com.cyvivio.app.main.userset.contract.SetContract;
import com.cyvivio.app.main.userset.presenter.SetPresenter;
import com.cyvivio.app.main.web.activity.WebActivity;
import com.cyvivio.app.widget.dialog.PrivacyDialog;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.Constant;
import com.cyvivio.common.JumpActivityPermissionHelper;
import com.cyvivio.common.SubscribeUtils;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.common.event.MessageEvent;
import com.cyvivio.common.listener.Callback;
import com.cyvivio.util.AppManager;
import com.cyvivio.util.FlutterManager;

import java.io.Serializable;

import net.valvarex.toolkit.DelayInterval;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

public class LauncherActivity extends BaseActivity implements LauncherContract.View {

    /**
     * Created when a forced upgrade dialog is shown, so that onActivityResult can forward results
     * to it; stays null until then.
     */
    private JumpActivityPermissionHelper mPermissionHelper;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_launcher;
    }

    private LoginViewModel loginViewModel;
    private VersionViewModel versionViewModel;

    private TextView jumpTv;

    private int notifyWhat;
    //存储push传递过来的数据
    private Serializable notifyObject;
    private int notifyArg;
    private int notifyId;
    private int notifyType;
    private String notifyTitle;
    private String notifyContent;
    private String notifyUrl;

    /**
     * The new-task flag lets a non-Activity context such as an application or service start this
     * screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LauncherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置背景图
        ImageView appBgView = findViewById(R.id.app_bg_id);
        int id = getImageResource();
        appBgView.setImageResource(id);

        jumpTv = findViewById(R.id.jump_id);
        jumpTv.setOnClickListener(view -> jump());

        //最短5s跳转页
        minDelayInterval.beyond();

        //删除通知对应的渠道
        if (getIntent() != null) {
            UIUtils.deleteNotificationChannel(this, getIntent().getIntExtra("notify.id", -1));
        }

        // Adjusts the skip label's top margin only upward: with a margin of 20 and top of 48 it
        // becomes 48, while a margin of 60 stays as is. A failed cast of the layout params is
        // logged instead of crashing the splash screen.
        UIUtils.addOnGlobalLayoutListener(getWindow().getDecorView(), (v1, top, statusBarHeight) -> {
            try {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) jumpTv.getLayoutParams();
                if (params.topMargin < top) {
                    params.topMargin = top;
                    jumpTv.setLayoutParams(params);
                    LogUtils.DEBUG.e("启动页", "top="+top);
                }
            } catch (Exception e) {
                LogUtils.ERROR.e("启动页", "更改“跳过”的topMargin异常>>" + e);
            }
        });
    }

    /**
     * 主页背景图资源id
     */
    @DrawableRes
    private int getImageResource() {
        // Picks the background by comparing the two components of the ratio: if the first is
        // smaller, app_bg4620 is used; if they are equal or the first is larger, app_bg5625.
        Pair<Float, Float> dimension = UIUtils.calculateWidthHeightRate(this);
        int id;
        if (dimension.first < dimension.second) {
            id = R.drawable.app_bg4620;
        } else {
            id = R.drawable.app_bg5625;
        }
        return id;
    }

    @Override
    protected boolean doNotJumpLoginActivity() {
        return true;
    }

    @Override
    protected void beforeContentView() {
        // Applies the stored theme before the launcher style, so the splash style is set last over
        // it.
        ThemeUtil.setThemeType(this, ThemeUtil.getThemeConfig(this), true);
        setTheme(R.style.AppTheme_Launcher);
    }

    /**
     * Set on every pause so onResume only re-checks the version when the screen comes back, not on
     * its first resume.
     */
    private boolean isPause;
    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPause) {
            isPause = false;
            // A re-check runs only after doLauncher has built the upgrade presenter, while no
            // login page has been opened, no permission result has already re-triggered a check,
            // no login is in flight, no download dialog is open and privacy has been accepted.
            boolean condition = mUpgradePresenter != null && !isGotoLoginPager && !isGotPermissionCallback;
            if (condition) {
                boolean isShowing = mHelper != null && mHelper.isDownloadDialogShowing();
                if (!isDoingLogin && !isShowing && AccountUtil.getPrivacyStatus(this)) {
                    if (AppManager.INSTANCE.isUseUnifyAuthService()) {
                        versionViewModel.getNewestVersion(false, true);
                    } else {
                        mUpgradePresenter.getVersion();
                    }
                }
            }
        }
    }

    @Override
    protected void readBundle(Bundle bundle) {
        if (bundle != null) {
            //推送消息的交互
            notifyObject = bundle.getSerializable("notify.object");
            // These fields hold the push payload until createNotifyBundle forwards it to the next
            // screen.
            notifyWhat = bundle.getInt("notify.what");
            notifyArg = bundle.getInt("notify.what");
            notifyId = bundle.getInt("notify.id");
            notifyType = bundle.getInt("notify.type");
            notifyTitle = bundle.getString("notify.title");
            notifyContent = bundle.getString("notify.subtitle");
            notifyUrl = bundle.getString("notify.url");
            // Push type 1100 records a behaviour statistic labelled with the push title, or with
            // the fixed fallback label when the title is empty.
            if (notifyType == 1100) {
                StatisticsPresenter.statisticsBehavior(this, TextUtils.isEmpty(notifyTitle) ? "霸財早參" : notifyTitle);
            }
            LogUtils.DEBUG.d("LauncherActivity", "接收通知栏携带的数据，类型：" + notifyType);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a pending onFinish from calling jump after the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    private static final int WRITE_EXTERNAL_STORAGE_REQUEST = 1;

    private UpgradeHelper mHelper;
    private SetPresenter mUpgradePresenter;
    private Handler mHandler;
    private LauncherContract.Presenter presenter;

    /**
     * Becomes true on the first usable permission result and never resets, so later results and
     * onResume cannot start another version check.
     */
    private boolean isGotPermissionCallback = false;

    /**
     * True while the auto-login path is in progress; onReceive then ignores login.success so this
     * screen stays up for the countdown.
     */
    private boolean isNormalLogin = false;
    /**
     * True once LoginActivity has been opened, which stops onResume from re-checking the version.
     */
    private boolean isGotoLoginPager = false;
    /**
     * True between starting an auto-login and its success or failure, which keeps onResume from
     * starting a version check during the login.
     */
    private boolean isDoingLogin = false;
    private CountDownTimer mTimer;

    private void launcher() {
        // If consent was given earlier, the check returns true and doLauncher runs at once.
        // Otherwise the dialog's callback runs doLauncher (after Flutter init) on agree, or closes
        // the screen on refuse.
        boolean privacyStatus = checkPrivacyProtocol(this, (i, e) -> {
            if (i == 0) {
                //0 表示同意
                //初始化Flutter相关
                FlutterManager.INSTANCE.initFlutterBoost(getApplication());
                doLauncher();
            } else {
                finish();
            }
        });
        if (privacyStatus) {
            doLauncher();
        }
    }

    private void doLauncher() {
        // 统计监测参数清除
        AccountUtil.saveSessionCode(this, null);
        mHelper = new UpgradeHelper(this);
        setPresenter(new LauncherPresenter(this));

        // Without unify auth, this presenter's callbacks drive the flow: a forced upgrade that
        // still needs a download opens the upgrade dialog. Any other result, or an empty message
        // from a check not started by a click, continues to startLogin.
        SetPresenter upgradePre = new SetPresenter(new SetContract.SimpleView() {
            @Override
            public void hintUpdate(VersionBean versionBean, boolean needDownload, boolean force) {
                if (force && needDownload) {
                    mPermissionHelper = new JumpActivityPermissionHelper();
                    mHelper.showUpgradeDialog(versionBean, true, mPermissionHelper);
                } else {
                    startLogin();
                }
            }

            @Override
            public void showNewestVersion(String msg, boolean fromClick) {
                if (TextUtils.isEmpty(msg) && !fromClick) {
                    startLogin();
                }
            }
        });
        upgradePre.setNeedRetryGettingVersion(true); //访问升级接口失败后重试
        // With a retry count of 3, the upgrade request is attempted again after a failure.
        upgradePre.setRetryCount(3);
        mUpgradePresenter = upgradePre;

        startCheckVersion();
    }

    private boolean checkPrivacyProtocol(Context context, Callback callback) {
        boolean status = AccountUtil.getPrivacyStatus(context);
        if (!status) {
            showPrivacyDialog(context, callback);
        }
        return status;
    }

    /**
     * These actions are the only broadcasts onReceive handles.
     */
    @Override
    protected String[] getLocalBroadcastActions() {
        return new String[]{
                "action.CANCEL_DOWNLOADING",
                "login.success",
                "action.CHECK_MAIN_ACTIVITY_RESULT_OK",
        };
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action.CANCEL_DOWNLOADING".equals(action)) {
            finish();
        } else if ("login.success".equals(action)) {
            // login.success closes the splash only when the user went through LoginActivity;
            // during auto-login, loginSuccess drives the exit instead.
            if (!isNormalLogin) {
                finish();
                LogUtils.DEBUG.d("LauncherActivity", "关闭启动页");
            }
        } else if ("action.CHECK_MAIN_ACTIVITY_RESULT_OK".equals(action)) {
            LogUtils.DEBUG.logd("召唤起了Application，MainActivity在运行，不继续启动。");
            // A running MainActivity answered the broadcast from initData, so the pending launch
            // posted there is cancelled before it can run.
            mHandler.removeCallbacks(launcherRunnable);
            finish();
        }
    }

    @Override
    protected void initView() {
        initTheme();
        // The handler is bound to the main looper, so launcherRunnable runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());

    }

    private void showPrivacyDialog(Context context, Callback callback) {
        PrivacyDialog privacyDialog = new PrivacyDialog(this);
        privacyDialog.setOnPrivacyClickListener(new PrivacyDialog.PrivacyClickListener() {
            @Override
            public void onClickProtocol(String index) {
                // Index "0" opens the service protocol with its title stripped of the 《 and 》
                // marks; index "1" opens the privacy policy in a web page. Any other index does
                // nothing.
                if (index.equals("0")) {
                    String title = UIUtils.getString(LauncherActivity.this, R.string.service_protocol)
                            .replace("《", "")
                            .replace("》", "");
                    ProtocolActivity.start(LauncherActivity.this, title, true, ProtocolActivity.SERVICE_PROTOCOL);
                } else if (index.equals("1")) {
                    String separatePath = "http://h5.example:8081/app/privacy-policy.html";
                    WebActivity.startWebActivity(context, separatePath, R.string.about_us_privacy);
                }
            }

            @Override
            public void onAgree() {
                // Consent is saved before the callback runs, so later checkPrivacyProtocol calls
                // and onResume's privacy test see it as accepted.
                AccountUtil.savePrivacyStatus(LauncherActivity.this,true);
                if (callback != null) {
                    callback.nextStep(0,"agree");
                }
            }

            @Override
            public void onRefuse() {
                if (callback != null) {
                    callback.nextStep(-1,"refuse");
                }
            }
        });
        privacyDialog.show();
    }

    private void initTheme() {
        // Guarded by the init flag, which is cleared at the end, so the language and theme
        // defaults are written only once per install state.
        if (ThemeUtil.isInitTheme(this)){
            //把旧主题色改成新主题色
            ThemeUtil.putLanguageConfig(this, 5);
            ThemeUtil.setLanguageConfig(this, 5);
            ThemeUtil.putThemeConfig(this, 3);
            ThemeUtil.setThemeType(this, 3);
            ThemeUtil.saveInitTheme(this, false);
        }
    }

    @Override
    protected void initData() {
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        versionViewModel = new ViewModelProvider(this).get(VersionViewModel.class);
        // A failed login shows a message from the code-to-resource table when it has an entry (not
        // -1), else the server message, then falls back to the login page.
        loginViewModel.getLoginStatus().observe(this, status -> {
            if (status.isSuccess()) {
                //加载主页面
                loginSuccess();
            } else {
                int code = status.code();
                String msg = status.message();
                int resId = Constant.checkErrorMessageByCode(code);
                if (resId != -1) {
                    toast(getString(resId));
                } else {
                    toast(msg);
                }
                isDoingLogin = false;
                goLoginActivity();
            }
        });
        // 777 opens the forced upgrade dialog; 888 and 999 both continue to login, so an optional
        // update does not block start-up. Any other code sends the user straight to LoginActivity
        // without trying auto-login.
        versionViewModel.getVersionRes().observe(this, result -> {
            final int NEW_VERSION_FOUND_FORCE = 777;
            final int NEW_VERSION_FOUND = 888;
            final int NO_NEW_VERSION = 999;
            int code = result.getCode();
            if (code == NEW_VERSION_FOUND_FORCE) {
                mPermissionHelper = new JumpActivityPermissionHelper();
                if (checkPermission()) {
                    mHelper.showUpgradeDialog(result.data, true, mPermissionHelper);
                }
            } else if (code == NEW_VERSION_FOUND) {
                startLogin();
            } else if (code == NO_NEW_VERSION) {
                startLogin();
            } else {
                //版本检查没有通过
                LoginActivity.Companion.startActivity(this, "from launcher");
            }
        });

        versionViewModel.initLibrarySettings();

        // Tapping a notice or an AFSA push tells other screens to update their notice state or
        // AFSA red point before the launch goes on.
        int type = getIntent().getIntExtra("notify.type", -1);
        if (type == GetuiIntentService.TYPE_NOTICE) {
            sendLocalBroadcast("action.CHECK_NOTICE");
        } else if (type == GetuiIntentService.TYPE_AFSA) {
            sendLocalBroadcast("action.clear_afsa_msg_push_red_point");
        }
        // Carries the push data, so a running MainActivity can take it over and reply with
        // CHECK_MAIN_ACTIVITY_RESULT_OK.
        Intent intent1 = new Intent("action.CHECK_MAIN_ACTIVITY_RUNNABLE");
        intent1.putExtras(createNotifyBundle());
        sendLocalBroadcast(intent1);

        // The 800 ms delay leaves time for that reply to cancel launcherRunnable before the
        // privacy and version flow starts.
        mHandler.postDelayed(launcherRunnable, 800);
    }

    private final DelayInterval minDelayInterval = new DelayInterval(5000);
    private final Runnable launcherRunnable = this::launcher;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //只处理第一次授权回调
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST && grantResults.length > 0
                && !isGotPermissionCallback) {
            isGotPermissionCallback = true;
            if (AppManager.INSTANCE.isUseUnifyAuthService()) {
                versionViewModel.getNewestVersion(false, true);
            } else {
                if (mUpgradePresenter != null) {
                    mUpgradePresenter.getVersion();
                }
            }
        }
    }

    private boolean checkPermission(){
        return true;
    }

    private void startCheckVersion() {
        if (AppManager.INSTANCE.isUseUnifyAuthService()) {
            //默认检查最新版本
            versionViewModel.getNewestVersion(false, true);
        } else {
            if (mUpgradePresenter != null) {
                mUpgradePresenter.getVersion();
            }
        }
    }

    private void startLogin() {
        String account = AccountUtil.getAccount(this);
        boolean isGuest = AccountUtil.isGuest(this); //是否是游客
        boolean isAutoLogin = AppManager.INSTANCE.isAutoLoginEnable(this); //是否自动登录
        // Falls back to the login page when there is no stored account, the user is a guest, the
        // account equals the configured guest account, or auto-login is off. Only a real account
        // with auto-login enabled logs in here.
        if (TextUtils.isEmpty(account) || isGuest || APIConfig.getGuestAccount().equals(account) || !isAutoLogin) {
            isNormalLogin = false;
            isGotoLoginPager = true;
            isDoingLogin = false;
            // Mirrors goLoginActivity's flag reset before opening the login page.
            LoginActivity.Companion.startActivity(this, "from launcher");
        } else {
            //不是游客且自动登录，重新登录
            if (AppManager.INSTANCE.isUseUnifyAuthService()) {
                // The auto-login result arrives through the login status observer in initData or
                // through the LauncherContract callbacks.
                loginViewModel.autoLogin();
            } else {
                presenter.normalLogin();
            }

            isNormalLogin = true;
            isGotoLoginPager = false;
            isDoingLogin = true;
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void setPresenter(LauncherContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public synchronized void loginSuccess() {
        if (isFinishing()) {
            LogUtils.DEBUG.e("我已经退出啦，不再进主界面了，拜拜~");
            return;
        }
        runOnUiThread(() -> {
            isDoingLogin = false;
            SubscribeUtils.checkRiskProtocolAgreement(mActivity, (status, msg) -> launcher(status));

        });

    }

    private void launcher(int status) {
        // Status 0 from the risk agreement check starts the countdown; any other status sends the
        // user to the login page. Any old timer is cancelled first so two countdowns cannot both
        // call jump.
        if (status == 0) {
            if (mTimer != null) {
                mTimer.cancel();
            }
            jumpTv.setVisibility(View.VISIBLE);
            // Ticks every second over 6 seconds. A tick at 5990 ms left shows "5S" because integer
            // division drops the remainder; onFinish calls jump unless the skip label was tapped
            // first.
            mTimer = new CountDownTimer(6000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtils.DEBUG.i("LauncherActivity", "millisUntilFinished=" + millisUntilFinished);
                    LauncherActivity.this.runOnUiThread(() -> jumpTv.setText((millisUntilFinished / 1000) +"S 跳过"));
                }

                @Override
                public void onFinish() {
                    jump();
                }
            };
            mTimer.start();
        } else {
            goLoginActivity();
        }
    }

    private void jump() {
        // Finishing after starting MainActivity removes the splash from the back stack. Cancelling
        // the timer stops a later onFinish from calling jump a second time.
        MainActivity.startOptionalTab(this, createNotifyBundle());
        finish();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * 在通知栏接收的数据传递给主页
     */
    private Bundle createNotifyBundle() {
        // Built fresh on each call from the fields set in readBundle, using the same keys, so both
        // the running-main-screen broadcast and MainActivity receive the push data.
        Bundle bundle = new Bundle();
        bundle.putSerializable("notify.object", notifyObject);
        bundle.putInt("notify.what", notifyArg);
        bundle.putInt("notify.what", notifyWhat);
        bundle.putInt("notify.id", notifyId);
        bundle.putInt("notify.type", notifyType);
        bundle.putString("notify.title", notifyTitle);
        bundle.putString("notify.subtitle", notifyContent);
        bundle.putString("notify.url", notifyUrl);
        return bundle;
    }

    @Override
    public void goLoginActivity() {
        isNormalLogin = false;
        isGotoLoginPager = true;
        isDoingLogin = false;
        LoginActivity.Companion.startActivity(this, "from launcher");
    }

    @Override
    public void loginFailed(int code, String msg) {
        isDoingLogin = false;
        goLoginActivity();
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        // Closes the splash screen when a message event of type 6 arrives; other types are
        // ignored.
        if (event.getType() == 6) {
            finish();
        }
    }

    @Override
    public void logoutSuccess() {

    }

    @Override
    public void showMessage(int mode, String msg) {

    }

    @Override
    public void showMessage(int mode, int code, String msg) {
        // A non-empty message wins; otherwise the code is mapped to a string resource, and when
        // the code has no entry (-1), the empty message itself is shown.
        if(!TextUtils.isEmpty(msg)){
            toast(msg);
        }else{
            int resId = Constant.checkErrorMessageByCode(code);
            if (resId != -1) {
                toast(getString(resId));
            } else {
                toast(msg);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.DEBUG.d(getClass().getSimpleName(), "onActivityResult");
        // Forwards results only after a forced upgrade dialog has created the helper; before that
        // they are only logged.
        if (mPermissionHelper != null){
            mPermissionHelper.onActivityResult(mActivity, requestCode, resultCode, data);
        }
    }
}
