/*
 * Serves as the abstract parent for the app's screens. onCreate runs a fixed sequence, and
 * subclasses plug into hooks such as beforeSuperOnCreateMethod, beforeContentView,
 * readSavedInstanceState, readBundle, initView and initData instead of overriding it. Status-bar
 * and title-bar styling runs in initStatusBar, once from onCreate and again on the first layout of
 * the decor view, and it writes the notch and navigation-bar heights into Constant. When a
 * subclass supplies a HashCodeHelper, the screen is registered under its hashCode string and
 * listens for the finish-by-hash-code local broadcast. onResume opens the login screen whenever
 * doNotJumpLoginActivity returns false, and onDestroy releases what onCreate registered.
 */
package com.cyvivio.app.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvivio.R;
import net.valvarex.toolkit.common.IGetWrapData;
import net.valvarex.toolkit.common.WrapData;
import com.cyvivio.app.main.user.activity.LoginActivity;
import com.cyvivio.app.widget.dialog.DialogManager;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.BroadcastRegister;
import com.cyvivio.common.Constant;
import com.cyvivio.common.HashCodeHelper;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.common.event.MessageEvent;

import java.util.Arrays;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.IRootView;
import net.valvarex.toolkit.log.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * BaseActivity
 * 子Activity需实现getLayoutResource、initView、initData方法，
 * 状态栏、主题、语言、本地广播及EventBus由基类统一处理。
 */
@SuppressLint("WrongViewCast")
public abstract class BaseActivity extends AppCompatActivity implements IRootView, BroadcastRegister.Callback, KeyManager,IGetWrapData {

    /**
     * Set to this in onCreate and cleared in onDestroy. While it is null, toast and getContext
     * fall back to the application context.
     */
    public BaseActivity mActivity;

    /**
     * 静态的包装数据类
     */
    protected HashCodeHelper mHashCodeHelperWrap = null;
    /**
     * 注册本地广播监听
     */
    protected BroadcastRegister mBroadcastRegister;
    /**
     * Stays null until the first showWaitDialog call. After that it holds whatever dialog
     * DialogManager returned, and dismissWaitDialog passes it back.
     */
    protected ProgressDialog mProgressDialog;
    /**
     * 刘海屏的高度
     */
    protected int iNotchHeight = 0;
    /**
     * activity is on stop or not,true is stoping
     * false is not
     */
    protected boolean isStop = false;

    /**
     * 统一跳转页面方法，判断是否为登录页面
     *
     * @param className typeof Activity
     */
    public static void start(Context context, boolean isLogin, Bundle bundle, Class<?> className) {
        //没有登录，跳转到登录页面
        if (isLogin && !AccountUtil.isLogin(context)) {
            // When login is required and the account is not logged in, the target class and bundle
            // are dropped and only the login screen opens.
            LoginActivity.Companion.startActivity(context);
            return;
        }
        //页面跳转实现
        Intent intent = new Intent(context, className);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Layout id handed to setContentView in onCreate, after beforeContentView has applied the
     * theme.
     */
    protected abstract int getLayoutResource();

    /**
     * Call order matters: the entry animation and beforeSuperOnCreateMethod run before
     * super.onCreate, the theme is set before setContentView, the bundles are read before
     * initView, and initStatusBar runs after initView and before initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen opens, even if an input view takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Returning null or an array shorter than 2 from getStartInOutAnimation leaves the default
        // system transition in place.
        int[] startInOutAnimation = getStartInOutAnimation();
        if (startInOutAnimation != null && startInOutAnimation.length >= 2) {
            overridePendingTransition(startInOutAnimation[0], startInOutAnimation[1]);
        }

        //在super.onCreate方法之前调用的方法
        beforeSuperOnCreateMethod();
        super.onCreate(savedInstanceState);

        //保持当前屏幕常亮，即屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mActivity = this;

        //加载语言变更
        ThemeUtil.setLanguageConfig(this);
        LogUtils.DEBUG.d("BastActivity", "启动Activity时，加载语言环境。 >>" + getClass().getSimpleName());

        //setContentView前最后初始化的方法
        beforeContentView();
        // Must follow beforeContentView so that the theme set there is in place before the layout
        // inflates.
        setContentView(getLayoutResource());

        // The default getHashCodeHelperWrap returns null. In that case the page is not tracked,
        // and registerLocalBroadcast does not add the finish-by-hash-code action.
        mHashCodeHelperWrap = getHashCodeHelperWrap();
        if (mHashCodeHelperWrap != null) {
            // The key is the decimal string of Object.hashCode. onDestroy removes the entry under
            // this same string.
            String hashCode = String.valueOf(hashCode());
            mHashCodeHelperWrap.add(hashCode, this);
            LogUtils.DEBUG.d(getClass().getSimpleName(), "当前页面的hashCode=" + hashCode);
        }

        // Saved state is read before readBundle. As a result, values a subclass reads from the
        // intent extras afterwards can overwrite values restored here.
        if (savedInstanceState != null) {
            readSavedInstanceState(savedInstanceState);
        }
        //注册EventBus
        EventBus.getDefault().register(this);
        // getExtras returns null when the intent carries no extras, so readBundle overrides must
        // accept null.
        readBundle(getIntent().getExtras());
        //注册本地广播
        registerLocalBroadcast();
        initView();

        // Runs after initView, so the findViewById lookups for title_layout_id and space_id see
        // the inflated layout.
        initStatusBar();

        initData();

        //增加根节点布局变化处理
        checkGlobalLayoutChangeListener();
    }

    /**
     * 检测根布局变化异常处理
     */
    private void checkGlobalLayoutChangeListener() {
        // getRootWindowInsets returns null until the decor view is attached, so the notch check in
        // the first initStatusBar call usually fails. This listener repeats the styling on the
        // first layout pass, when the insets are available.
        try {
            Window window = getWindow();
            View decorView = window.getDecorView();
            //根布局首次变化时重新初始化状态栏
            decorView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    initStatusBar();
                    //侦听一次即可
                    decorView.removeOnLayoutChangeListener(this);
                }
            });
        } catch (Exception e) {
            LogUtils.ERROR.e("BaseActivity", "检测根布局变动异常，原因是：" + e, e);
        }
    }

    /**
     * 设置右侧文字及点击事件
     *
     * @param right  文字
     * @param listen 点击事件监听器
     */
    public void setBtnRight(int right, View.OnClickListener listen) {
        // Does nothing when the layout has no btn_right view, so screens without that button can
        // call it.
        TextView btn_right = (TextView) findViewById(R.id.btn_right);
        if (btn_right != null) {
            btn_right.setText(right);
            btn_right.setOnClickListener(listen);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must come right after finish to replace the closing animation.
        // Returning null or a short array keeps the system default.
        int[] finishInOutAnimation = getFinishInOutAnimation();
        if (finishInOutAnimation != null && finishInOutAnimation.length >= 2) {
            overridePendingTransition(finishInOutAnimation[0], finishInOutAnimation[1]);
        }
    }

    /**
     * 启动Activity的时候动画
     */
    protected int[] getStartInOutAnimation() {
        int[] animation = new int[2];
        // Index 0 is the enter animation of the incoming screen and index 1 the exit animation of
        // the screen underneath.
        animation[0] = R.anim.slide_in_from_right2;
        animation[1] = R.anim.activity_keep_show;
        return animation;
    }

    /**
     * finish Activity的时候动画
     */
    protected int[] getFinishInOutAnimation() {
        int[] animation = new int[2];
        // Zero means no animation for the screen being revealed, so only the closing screen slides
        // out.
        animation[0] = 0;
        animation[1] = R.anim.slide_out_from_right2;
        return animation;
    }

    /**
     * Reapplies the language config each time the screen comes back. When doNotJumpLoginActivity
     * is false it opens the login screen on top, without finishing this one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.DEBUG.d(getClass().getSimpleName(), "onResume()>>context=" + this + ", 当前locale值>>" + getResources().getConfiguration().locale.toString());
        //加载语言变更
        ThemeUtil.fitLanguageConfig(this);
        /* 检查是否已经登录 */
        if (!doNotJumpLoginActivity()) {
            /* if not logined, jumping to LoginActivity */
            LoginActivity.Companion.startActivity(this);
        }
        isStop = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isStop remains true from onStop until the next onResume; onStart does not reset it.
        isStop = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.printArray(new String[]{"requestCode="+requestCode});
        LogUtils.printArray(permissions);
        LogUtils.printIntArray(grantResults);
        // Only request code 102 is handled, and only the first permission and result pair is
        // checked. When that pair is CALL_PHONE and granted, the customer-service call is placed.
        if(requestCode == 102
                && permissions.length > 0 && grantResults.length > 0
                && Manifest.permission.CALL_PHONE.equals(permissions[0])
                && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            //用户授予拨打电话的权限
            AppUtil.callCustomerServiceTel(this);
        }
    }

    /**
     * Builds the action list from the subclass actions plus, when a HashCodeHelper exists, the
     * finish action appended at the end; for example {A, B} becomes {A, B, finish}. With no
     * subclass actions and no helper, nothing is registered and mBroadcastRegister stays null.
     */
    private void registerLocalBroadcast() {
        String[] actions = getLocalBroadcastActions();
        if (actions != null && actions.length > 0) {
            if (mHashCodeHelperWrap != null) {
                int length = actions.length;
                // copyOf pads the one extra slot with null, and the next line fills it.
                String[] newActions = Arrays.copyOf(actions, length + 1);
                newActions[length] = "action.FINISH_ACTIVITY_WITH_HASHCODE";
                actions = newActions;
            }
            registerLocalBroadcastImpl(actions);
        } else {
            if (mHashCodeHelperWrap != null) {
                registerLocalBroadcastImpl(new String[]{"action.FINISH_ACTIVITY_WITH_HASHCODE"});
            }
        }
    }

    private void registerLocalBroadcastImpl(String[] actions) {
        // Each received intent goes first to the helper, whatever its action, and then to the
        // subclass's onReceive.
        mBroadcastRegister = BroadcastRegister.registerLocal(this, (context, intent) -> {
            if (mHashCodeHelperWrap != null) {
                mHashCodeHelperWrap.doOnReceive(BaseActivity.this, intent);
            }
            onReceive(context, intent);
        }, actions);
    }

    /**
     * By default a logged-in account may stay on the screen. Screens reachable without login
     * override this to return true.
     */
    protected boolean doNotJumpLoginActivity() {
        return AccountUtil.isLogin(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除注册EventBus
        EventBus.getDefault().unregister(this);
        //取消当前页面的常亮
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mActivity = null;
        // Null when registerLocalBroadcast found no actions to register.
        if (mBroadcastRegister != null) {
            mBroadcastRegister.unregisterLocal();
        }
        if (mHashCodeHelperWrap != null) {
            // Uses the same hashCode string that onCreate added, so the helper no longer holds
            // this destroyed activity.
            mHashCodeHelperWrap.remove(String.valueOf(hashCode()));
        }
    }

    /**
     * 初始化控件，此位置最后不做其他初始化动作，主要初始化view和各种资源
     */
    protected abstract void initView();

    /**
     * Overrides should call super, or the theme will not be set before setContentView.
     */
    protected void beforeContentView() {
        //设置主题颜色
        setActivityTheme();
    }

    /**
     * Overriding without calling super skips both the onCreate pass and the first-layout pass.
     */
    protected void initStatusBar() {
        initStatusBarImpl();
    }

    /**
     * The notch is measured only on API 28 or higher and only while iNotchHeight is still 0. Once
     * a height is found, later calls skip hasNotchInScreen.
     */
    private void initStatusBarImpl() {
        //适配刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && isNotchInitNeeded() && hasNotchInScreen()) {
            LogUtils.DEBUG.e("刘海屏", "有刘海屏<<==height==>>" + iNotchHeight + ">><<默认状态栏==height==>>" + UIUtils.getDimen(this, R.dimen.status_height));
            // Overwrites the shared value whenever it differs, while hasNotchInScreen writes it
            // only when the shared value is still 0.
            if (Constant.iNotchHeight != iNotchHeight) {
                Constant.iNotchHeight = iNotchHeight;
            }
        }

        // Recomputed on every call; the value is 0 when the device has no navigation bar.
        Constant.iNavigationBarHeight = getNavigationBarHeight(this);


        Window window = getWindow();
        View decorView = window.getDecorView();
        // usingWhiteFontOnStatus takes priority over usingBlackFontOnStatus; when neither is set,
        // ThemeUtil.isStatusDarkFont decides. The first branch omits
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, so the system draws light icons, and the second sets it
        // for dark icons. Both branches use LAYOUT_FULLSCREEN, so content draws under the bar.
        if (usingWhiteFontOnStatus() || (!usingBlackFontOnStatus() && ThemeUtil.isStatusDarkFont(this))) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        window.setStatusBarColor(Color.TRANSPARENT);
        // Looks up the framework's status-bar background view by its id name. If it is missing,
        // statusBarView is null and initTitleBar colours the window's status bar instead.
        int statusBarId = getResources().getIdentifier("statusBarBackground", "id", "android");
        View statusBarView = getWindow().findViewById(statusBarId);
        initTitleBar(statusBarView);
    }

    /**
     * 初始化TitleBar
     *
     * @param statusBarView 状态栏View
     */
    private void initTitleBar(View statusBarView) {
        //标题栏背景布局
        View titleLayoutView = findViewById(R.id.title_layout_id);
        //标题栏间隔View,进行间隔处理
        View spaceView = findViewById(R.id.space_id);
        // The APIConfig gradient direction selects one of three branches. Left or right uses
        // drawables for both the title layout and the status bar. Top or bottom uses a drawable
        // for the title and a flat colour for the bar, taken from the start colour for top and the
        // end colour for bottom so the bar matches the adjoining edge. Any other value uses the
        // default drawable and getStatusBarColor.
        if (APIConfig.isGradientAngleFromLeft() || APIConfig.isGradientAngleFromRight()) {
            //左右方向渐变背景
            if (titleLayoutView != null) {
                titleLayoutView.setBackgroundResource(APIConfig.isGradientAngleFromLeft() ? R.drawable.bg_user_from_left : R.drawable.bg_user_from_right);
            }
            if (statusBarView != null) {
                statusBarView.setBackgroundResource(APIConfig.isGradientAngleFromRight() ? R.drawable.bg_user_from_right : R.drawable.bg_user_from_left);
            } else {
                if (UIUtils.isAPILevelUp21()) {
                    // setStatusBarColor takes a single colour, not a drawable, so the gradient's
                    // start colour stands in.
                    int startColors = BUtils.getColorByAttr(this, R.attr.app_bg_start);
                    getWindow().setStatusBarColor(startColors);
                }
            }
        } else if (APIConfig.isGradientAngleFromTop() || APIConfig.isGradientAngleFromBottom()) {
            //上下方向渐变背景
            if (titleLayoutView != null) {
                titleLayoutView.setBackgroundResource(
                        APIConfig.isGradientAngleFromTop() ? R.drawable.bg_user_from_top : R.drawable.bg_user_from_bottom);
            }
            int statusBarColor = APIConfig.isGradientAngleFromTop()
                    ? BUtils.getColorByAttr(this, R.attr.app_bg_start)
                    : BUtils.getColorByAttr(this, R.attr.app_bg_end);
            if (statusBarView != null) {
                statusBarView.setBackgroundColor(statusBarColor);
            } else {
                if (UIUtils.isAPILevelUp21()) {
                    getWindow().setStatusBarColor(statusBarColor);
                }
            }
        } else {
            if (titleLayoutView != null && needSettingTitleDefaultBackgroundResource()) {
                //默认背景
                titleLayoutView.setBackgroundResource(getTitleDefaultBackgroundResource());
            }
            int statusBarColor = getStatusBarColor();
            if (statusBarView != null) {
                statusBarView.setBackgroundColor(statusBarColor);
            } else {
                if (UIUtils.isAPILevelUp21()) {
                    getWindow().setStatusBarColor(statusBarColor);
                }
            }
        }
        // Below API 21 the spacer under the status bar is hidden, leaving no gap above the title.
        if(!UIUtils.isAPILevelUp21()){
            if(spaceView != null){
                spaceView.setVisibility(View.GONE);
            }
        }
        //针对刘海屏手机做适配
        if (iNotchHeight != 0) {
            UIUtils.setViewHeight(spaceView, iNotchHeight);
        }
    }

    protected int getStatusBarColor() {
        // Used only when APIConfig sets no gradient direction; subclasses override it to change
        // the flat colour.
        return BUtils.getColorByAttr(this, R.attr.app_background);
    }

    /**
     * titleBar是否需要设置默认的背景色
     */
    protected boolean needSettingTitleDefaultBackgroundResource() {
        return true;
    }

    protected int getTitleDefaultBackgroundResource() {
        // Applied only when needSettingTitleDefaultBackgroundResource returns true and no gradient
        // direction is set.
        return R.drawable.bg_user_from_defalut;
    }


    /**
     * 子Activity需要使用白色字体状态栏时,复写此方法返回true,默认为false
     */
    protected boolean usingWhiteFontOnStatus() {
        return false;
    }

    /**
     * 子Activity需要使用黑色字体状态栏时,复写此方法返回true,默认为false
     */
    protected boolean usingBlackFontOnStatus() {
        return false;
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 获取本地广播的action，获取到后通过{@link #onReceive(Context, Intent)}方法接收
     */
    protected String[] getLocalBroadcastActions() {
        // Returning null or an empty array registers only the finish-by-hash-code action, or
        // nothing at all when no HashCodeHelper is set.
        return null;
    }

    /**
     * 接收本地广播的消息
     */
    public void onReceive(Context context, Intent intent) {
    }

    /**
     * 返回根布局
     */
    @Override
    public View getRootView() {
        return getWindow().getDecorView();
    }

    /**
     * 设置主题颜色
     */
    private void setActivityTheme() {
        // Reached through beforeContentView, so the stored theme is applied before the layout
        // inflates.
        ThemeUtil.setThemeType(this, ThemeUtil.getThemeConfig(this));
    }

    /**
     * 返回页面title名字
     *
     * @param title 文字
     */
    protected void setCenterTitle(int title) {
        // The layout must contain tv_center_title, because the lookup result is used without a
        // null check.
        TextView tv_center_title = findViewById(dz.astock.gdd.R.id.tv_center_title);
        tv_center_title.setText(title);
    }

    /**
     * 返回页面title名字
     *
     * @param title 文字
     */
    protected void setCenterTitle(String title) {
        TextView tv_center_title = findViewById(dz.astock.gdd.R.id.tv_center_title);
        tv_center_title.setText(title);
    }

    /**
     * 设置右侧文字及点击事件
     *
     * @param right  文字
     * @param color  颜色
     * @param size   大小
     * @param listen 侦听器
     */
    public void setBtnRight(int right, int color, int size, View.OnClickListener listen) {
        TextView btn_right = (TextView) findViewById(R.id.btn_right);
        if (btn_right != null) {
            btn_right.setText(right);
            btn_right.setTextColor(color);
            // setTextSize(float) interprets the value in sp.
            btn_right.setTextSize(size);
            btn_right.setOnClickListener(listen);
        }
    }

    /**
     * 读取初始化数据
     *
     * @param bundle intent中的bundle
     */
    protected void readBundle(Bundle bundle) {
    }

    /**
     * 读取初始化数据，当ActivitySavedInstanceState存储数据后系统调用此方法
     *
     * @param bundle 自动存储的数据
     */
    protected void readSavedInstanceState(Bundle bundle) {
    }


    /**
     * 在onCreate方法前调用的方法,在此方法内需要处理super.onCreate方法之外的操作
     */
    protected void beforeSuperOnCreateMethod() {
        //Implement by children
    }

    @Override
    public void setWrapData(WrapData wrapData) {

    }

    public HashCodeHelper getHashCodeHelperWrap() {
        // Subclasses return a helper here to enable hash-code tracking; the value is read once, in
        // onCreate.
        return null;
    }

    @Override
    public WrapData getWrapData(Class<?> clazz) {
        return null;
    }

    public void showWaitDialog() {
        showWaitDialog(true);
    }

    public void showWaitDialog(boolean isCanCansel) {
        // Skipped once the activity is finishing. The dialog DialogManager returns replaces the
        // field, and the flag controls both outside-touch and back-key cancelling.
        if (isFinishing()) {
            return;
        }
        mProgressDialog = DialogManager.showWaitDialog(this, mProgressDialog, getWaitDialogMessage());
        mProgressDialog.setCanceledOnTouchOutside(isCanCansel);
        mProgressDialog.setCancelable(isCanCansel);
    }

    protected String getWaitDialogMessage() {
        // Subclasses override this to change the text shown in the wait dialog.
        return getString(R.string.loading_msg);
    }

    public void dismissWaitDialog() {
        DialogManager.dismissDialog(mProgressDialog);
    }

    /**
     * EventBus delivers this on the main thread. Types 1 and 5 both close the screen with the
     * theme-switch animation pair, which replaces the exit animation finish has just set; every
     * other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getType() == 1) {
            finish();
            overridePendingTransition(R.anim.theme_switch_show, R.anim.theme_switch_hide);
        } else if (messageEvent.getType() == 5) {
            finish();
            overridePendingTransition(R.anim.theme_switch_show, R.anim.theme_switch_hide);
        }
    }

    /**
     * 弹出Toast提示
     *
     * @param resid 提示信息对应的resId
     */
    public void toast(final int resid) {
        toast(getString(resid));
    }

    /**
     * 弹出Toast提示
     *
     * @param text 提示信息
     */
    public void toast(final String text) {
        // runOnUiThread lets callers on any thread use toast. After onDestroy clears mActivity,
        // the application context is used instead.
        runOnUiThread(() -> CommonUtils.toast(mActivity == null ? BUtils.getApp() : mActivity, text));
    }

    /**
     * 发送本地广播
     *
     * @param intent 传入intent
     */
    public void sendLocalBroadcast(Intent intent) {
        AppUtil.sendLocalBroadcast(this, intent);
    }

    /**
     * 发送本地广播
     *
     * @param action 传递的action
     */
    public void sendLocalBroadcast(String action) {
        AppUtil.sendLocalBroadcast(this, action);
    }

    protected void setBtnBack() {
        // The layout must contain btn_back, because the lookup result is used without a null
        // check.
        View backButton = findViewById(dz.astock.gdd.R.id.btn_back);
        backButton.setOnClickListener(view -> finish());
    }

    /**
     * 是否需要初始化iNotchHeight
     *
     * @return 默认初始化
     */
    protected boolean isNotchInitNeeded() {
        // Zero means no cutout height has been measured yet.
        return iNotchHeight == 0;
    }

    /**
     * 判断是否有刘海屏
     *
     * @return boolean
     */
    public boolean hasNotchInScreen() {
        // Returns false while the decor view is not attached, because the insets are null, and
        // also when the window has no cutout. With a cutout, the top safe inset becomes
        // iNotchHeight; for example, an 80 px inset gives 80. It seeds Constant.iNotchHeight only
        // if that is still 0. getDisplayCutout needs API 28, which initStatusBarImpl checks.
        WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
        if (windowInsets != null) {
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            if (displayCutout != null) {
                if (displayCutout.getBoundingRects() != null) {
                    iNotchHeight = displayCutout.getSafeInsetTop();
                    if (Constant.iNotchHeight == 0) {
                        Constant.iNotchHeight = iNotchHeight;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取底部虚拟按键的高度
     */
    public int getNavigationBarHeight(Context context) {
        // Returns 0 when the framework dimen is missing, when hasNavigationBar is false, or when a
        // lookup throws; otherwise it returns the dimen in pixels.
        int result = 0;
        try {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                if (this.hasNavigationBar(context)) {
                    result = resources.getDimensionPixelSize(resourceId);
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * 底部虚拟按键是否存在
     */
    public boolean hasNavigationBar(Context context) {
        try {
            Resources resources = context.getResources();
            // Reads the framework boolean resource, falling back to false when it is absent or the
            // lookup throws.
            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                return resources.getBoolean(id);
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * 根据hashCode finish Activity
     *
     * @param hashCode hashCode
     */
    public void finishActivityByHashCode(String hashCode) {
        // Sends the hashCode string in the extra "what". Each receiver that registered the finish
        // action passes the intent to its own HashCodeHelper.doOnReceive.
        Intent intent = new Intent("action.FINISH_ACTIVITY_WITH_HASHCODE");
        intent.putExtra("what", hashCode);
        AppUtil.sendLocalBroadcast(this, intent);
    }


    /**
     * 固定字体缩放比例为1.0，不随系统字体大小变化。
     *
     * @return Resources
     */
    @Override
    public Resources getResources() {
        // Forces fontScale to 1.0 on every call, so sp sizes ignore the system font setting.
        // updateConfiguration runs only when the scale differs; for example, 1.3 is reset once and
        // later calls find 1.0 and skip the update.
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null) {
                if (configuration.fontScale != 1.0f) {
                    configuration.fontScale = 1.0f;
                    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                }
            }
        }
        return resources;
    }

    public Context getContext(){
        // Falls back to the application context once onDestroy has cleared mActivity.
        return mActivity==null?BUtils.getApp():mActivity;

    }
}
