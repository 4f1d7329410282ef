/*
 * Hosts the app's main screen: a bottom NavigationMenu drives a non-swiping ViewPager of main-menu
 * fragments, while tagged fragments for home, market and info can also be added into fixed
 * containers. Startup binds MainService, starts CleanTimer and the index-calculation thread, sets
 * up push (asking for notification permission on API 33+), and reads the indicator group on a
 * worker thread, handing the result back to handleMessage on the main looper. EventBus
 * MessageEvents and local broadcasts (login, push, notices, finish requests) switch tabs, reload
 * data or exit. The notify* fields are filled by readBroadcastBundle and read later by
 * handleNotifyMessage. mNoticeDialog is dismissed in onStop and shown again in onResume, and
 * release() tears down services and ends the process.
 */
package com.cyvivio.app;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.base.BaseViewPagerAdapter;
import com.cyvivio.app.base.LightModeActivity;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.api.ApiResponsibility;
import com.cyvivio.app.main.home.GddHomeFragment;
import com.cyvivio.app.main.index.IndexCacheUtils;
import com.cyvivio.app.main.index.IndexHelper;
import com.cyvivio.app.main.index.IndexManager;
import com.cyvivio.app.main.index.manager.IndexCacheManager;
import com.cyvivio.app.main.index.manager.IndexCacheType;
import com.cyvivio.app.main.info.fragment.HKInfoFragment;
import com.cyvivio.app.main.launcher.VersionViewModel;
import com.cyvivio.app.main.launcher.upgrade.UpgradeHelper;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.chart.presenter.CalculateIndexThreadManager;
import com.cyvivio.app.main.market.feature.FutureIndexWarningActivity;
import com.cyvivio.app.main.market.feature.entity.FISignalRecord;
import com.cyvivio.app.main.market.feature.fragment.GddDragonTrainingFragment;
import com.cyvivio.app.main.market.fragment.GddMarketFragment;
import com.cyvivio.app.main.market.quotation.CleanTimer;
import com.cyvivio.app.main.preference.Preferences;
import com.cyvivio.app.main.service.GetuiIntentService;
import com.cyvivio.app.main.service.GetuiPushService;
import com.cyvivio.app.main.service.entity.NoticeInfo;
import com.cyvivio.app.main.service.model.MessagePresenter;
import com.cyvivio.app.main.stats.BuriedPointManager;
import com.cyvivio.app.main.stats.StatisticsPresenter;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.app.main.user.viewmodel.LoginViewModel;
import com.cyvivio.app.main.userset.bean.VersionBean;
import com.cyvivio.app.main.userset.contract.SetContract;
import com.cyvivio.app.main.web.activity.WebActivity;
import com.cyvivio.app.widget.NavigationMenu;
import com.cyvivio.app.widget.NoScrollViewPager;
import com.cyvivio.app.widget.dialog.DialogManager;
import com.cyvivio.app.widget.dialog.InitConfigDialog;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.Constant;
import com.cyvivio.common.HashCodeHelper;
import com.cyvivio.common.JumpActivityPermissionHelper;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.common.database.DataBaseManager;
import com.cyvivio.common.database.dao.IndexCapitalTrendCacheDao;
import com.cyvivio.common.database.dao.IndexParamsCacheDao;
import com.cyvivio.common.event.MessageEvent;
import com.cyvivio.util.AppManager;
import com.cyvivio.util.FlutterManager;
import com.fx.plusplus.TechIndexLibHelper;
import com.igexin.sdk.PushManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.valvarex.quote.chart.entity.Group;
import net.valvarex.quote.chart.entity.IndexCacheData;
import net.valvarex.quote.chart.view.IndexConst;
import net.valvarex.toolkit.BitmapLoader;
import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.DelayInterval;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.PreferencesUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.UpdatableAdapter;
import net.valvarex.toolkit.log.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements Handler.Callback so readIndexFileData can build a main-looper Handler with this
 * activity as the callback that receives the parsed group.
 */
public class MainActivity extends LightModeActivity implements Handler.Callback {
    public static final String TAG = "MainActivity";

    /**
     * Fragment-manager tags used by createNavigationMenu when it adds the home, market and info
     * fragments. onFragmentShown instead walks the tags array from MainMenuSource, so shown/hidden
     * calls only reach fragments whose tag appears there.
     */
    private static final String HOME = "home";
    private static final String INFO = "information";
    private static final String MARKET = "market";
    private static final String STRATEGY_PICKING_STOCK = "strategyPickingStock";//策略选股
    private static final String USER = "user";


    /**
     * Menu and pager positions come from MainMenuSource: slot 0 is home, 1 market, 2 strategy
     * picking and 3 info. The "type" extra and every tab switch in this class use these values.
     */
    private static final int[] POSITIONS = MainMenuSource.Companion.getStaticPositions();
    public static final int HOME_INDEX = POSITIONS[0];
    public static final int MARKET_INDEX = POSITIONS[1];
    public static final int STRATEGY_PICKING_STOCK_INDEX = POSITIONS[2];//策略选股
    public static final int INFO_INDEX = POSITIONS[3];

    /**
     * Built once per instance from AccountUtil.isChecking at field-initialization time. getTitles
     * and the menu icon attributes come from it.
     */
    private final MainMenuSource mainMenuSource = new MainMenuSource(AccountUtil.isChecking(BUtils.getApp()));
    private final String[] tags = MainMenuSource.Companion.getTags();

    public static void startOptionalTab(Context context) {
        startOptionalTab(context, new Bundle());
    }

    /**
     * The "type" extra selects the initial tab in initView. putExtras runs after it, so a "type"
     * key inside the bundle overrides HOME_INDEX. FLAG_ACTIVITY_NEW_TASK lets a non-activity
     * context start this activity.
     */
    public static void startOptionalTab(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("type", MainActivity.HOME_INDEX);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    /**
     * Paces the back key in onKeyDown. When beyond() is true a tip is toasted; otherwise the app
     * exits.
     */
    private final DelayInterval mInterval = new DelayInterval(2000);
    /**
     * One connection instance is used for bindService, both unbindService calls and
     * checkSubscribeConfig, so all of them refer to the same binding.
     */
    private final MainServiceConnection mServiceConnection = new MainServiceConnection();

    private final static HashCodeHelper mMainHashCodeHelper
            = new HashCodeHelper(1);

    @Override
    public HashCodeHelper getHashCodeHelperWrap() {
        return mMainHashCodeHelper;
    }

    /**
     * mNoticeDialog is the last notice dialog created; isNeedReshowNoticeDialog is set in onStop
     * when that dialog was showing, so onResume shows it again. mPermissionHelper is replaced each
     * time an upgrade dialog is prepared and receives forwarded activity results.
     */
    private AlertDialog mNoticeDialog;
    private boolean isNeedReshowNoticeDialog = false;
    private JumpActivityPermissionHelper mPermissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);

        // CleanTimer is started here and released in onDestroy and release(). onResume recreates
        // it if it was released meanwhile.
        CleanTimer.getInstance().startTimer();
        CleanTimer.getInstance().setMarketId(1001, 0);
        // BIND_AUTO_CREATE creates MainService if needed. MainServiceConnection then starts the
        // service task once the binder arrives.
        bindService(new Intent(this, MainService.class), mServiceConnection, BIND_AUTO_CREATE);
        CalculateIndexThreadManager.INSTANCE.start();
        // 通知权限只在 Android 13 及以上需要动态申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33+ initPush runs only after the permission is granted, either at once or
            // from onRequestPermissionsResult. Below 33 it runs directly.
            checkPostNotificationPermission();
        } else {
            initPush();
        }
        // 记录刘海屏高度
        UIUtils.addOnGlobalLayoutListener(findViewById(R.id.main_root_layout_id), (height, notchHeight, statusBarHeight) -> {
            // Stores the reported notch height into a global Constant field each time the listener
            // fires.
            Constant.iNotchHeight2 = notchHeight;
        });

        // Crash reporting is initialized only when AccountUtil.getPrivacyStatus returns true.
        if (AccountUtil.getPrivacyStatus(this)) {
            CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        }
        // 启动时删除K线缓存数据
        IndexCacheUtils.removeKlineCacheData(this);
        FlutterManager.INSTANCE.onAppConfigChanged(this);
    }

    @Override
    protected boolean needSettingTitleDefaultBackgroundResource() {
        // Before initView assigns mViewPager, this falls back to the default. Afterwards the
        // default title background is skipped only while the strategy tab is the current page.
        if (mViewPager == null) {
            return super.needSettingTitleDefaultBackgroundResource();
        }
        return mViewPager.getCurrentItem() == STRATEGY_PICKING_STOCK_INDEX ? false : super.needSettingTitleDefaultBackgroundResource();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onStop: a notice dialog dismissed because the activity stopped is shown again
        // here.
        if (isNeedReshowNoticeDialog && mNoticeDialog != null) {
            mNoticeDialog.show();
        }
        CleanTimer instance = CleanTimer.getInstanceOnly();
        if (instance == null) {
            // Here the second argument is -1, whereas onCreate and the login event pass 0.
            CleanTimer.getInstance().setMarketId(1001, -1); // CleanTimer 已释放时重新创建
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.DEBUG.d(TAG, "onNewIntent()");
    }

    @Override
    protected void readSavedInstanceState(Bundle savedInstanceState) {
        super.readSavedInstanceState(savedInstanceState);
    }

    /**
     * 保存现场数据
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the current session code under "arg"; super.onSaveInstanceState is not called
        // here.
        outState.putString("arg", AccountUtil.getSessionCode(this));
    }

    @Override
    protected void readBundle(Bundle bundle) {
        // Routes launch extras into the notify* fields so onReloadData's handleNotifyMessage can
        // act on a notification that opened the activity.
        readBroadcastBundle(bundle);
    }

    /**
     * Notification payload shared between readBroadcastBundle and handleNotifyMessage. notifyType
     * 0, which is the Bundle default when the key is missing, means there is nothing to open.
     */
    private Serializable notifyObject;
    private int notifyWhat, notifyArg, notifyId, notifyType;
    private String notifyTitle, notifyContent, notifyUrl;

    private void readBroadcastBundle(Bundle bundle) {
        // A null bundle leaves the previous values in place. Missing int keys read as 0 and
        // missing string keys as null.
        if (bundle != null) {
            notifyObject = bundle.getSerializable("notify.object");
            notifyWhat = bundle.getInt("notify.what");
            notifyArg = bundle.getInt("notify.what");
            notifyId = bundle.getInt("notify.id");
            notifyType = bundle.getInt("notify.type");
            notifyTitle = bundle.getString("notify.title");
            notifyContent = bundle.getString("notify.subtitle");
            notifyUrl = bundle.getString("notify.url");
            LogUtils.DEBUG.d(TAG, "接收通知栏携带的数据，类型：" + notifyType);
        }
    }

    @Override
    protected void beforeContentView() {
        super.beforeContentView();
    }

    private LoginViewModel loginViewModel;
    private List<Fragment> mainFragmentList;

    @Override
    protected void initView() {
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        Intent intent = getIntent();
        // Defaults to the home tab when no "type" extra was given.
        int type = intent.getIntExtra("type", HOME_INDEX);
        mNavMenu = findViewById(R.id.nav_menu_id);
        mViewPager = findViewById(R.id.nsv_main);
        // Swiping is disabled, so pages change only through the menu listener or the tab-switch
        // calls in this class.
        mViewPager.setNoScroll(true);
        mainFragmentList = new ArrayList<>();
        // The list order defines ViewPager positions, and the menu's position argument indexes
        // into this list.
        mainFragmentList.addAll(AppManager.INSTANCE.getMainMenuFragments());
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), mainFragmentList);
        mViewPager.setAdapter(adapter);
        // Keeps up to five pages on each side alive, so switching tabs does not destroy the tab
        // fragments.
        mViewPager.setOffscreenPageLimit(5);

        // The interceptor delegates to interceptCreatingNavigationMenu, whose result decides
        // whether a menu switch is intercepted.
        mNavMenu.setOnMenuInterceptListener((menuItem, title, position) ->
                interceptCreatingNavigationMenu(position));//底部菜单切换时拦截
        mNavMenu.setOnItemSelectedListener((item, title, position) -> {
            // Every BaseFragment is told it is hidden before the selected one is told it is shown,
            // so exactly one ends up shown.
            for (Fragment fragment : mainFragmentList) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onFragmentHidden();
                }
            }
            // The cast and get sit inside try, so a non-BaseFragment or an out-of-range position
            // is logged instead of crashing, and the page switch still happens.
            try {
                ((BaseFragment) mainFragmentList.get(position)).onFragmentShown();
            } catch (Exception e) {
                LogUtils.ERROR.e(e.getMessage(), e);
            }
            // false switches pages without scroll animation.
            mViewPager.setCurrentItem(position, false);
        });
        mNavMenu.createMenuItem(this.getTitles(), mainMenuSource.getIconAttrs(),
                mainMenuSource.getIconSelectedAttrs(), true);
        // Posted so it runs after layout. Clicking the menu child fires the selection listener, so
        // the initial tab goes through the same hide/show path as a user tap.
        mViewPager.post(() -> mNavMenu.getChildAt(type).performClick());

        IndexCacheUtils.getIndexCallbackName(mActivity);
        // The reload reads the subscription file cache, requests it from the network, fetches
        // settings for the user and rereads both indicator files.
        if (AccountUtil.getSubscribeCache().getItem(0) == null) {
            // 当前内存中的指标权限是null,重新读取FILE、网络的权限指标。
            UserInfoBean user = AccountUtil.getUserInfo(this);
            String account = AccountUtil.getAccount(this);
            String session = AccountUtil.getSessionCode(this);
            AccountUtil.getSubscribeCache().readFileCache(this, account);
            AccountUtil.getSubscribeCache().requestSubscriptionFromInternet(getApplicationContext(),
                    account, session, 1);
            loginViewModel.getSetConfig(user);
            readIndexFileData();
            readTrendIndexFileData();
            LogUtils.DEBUG.e(TAG, "当前权限信息是null，重新读取缓存！" + "account=" + account + ",userInfoBean:" + JsonUtil.beanToJson(user));
        }
        BuriedPointManager.INSTANCE.startHeartbeatTimer();//全局心跳
    }

    private NavigationMenu mNavMenu;
    private NoScrollViewPager mViewPager;

    /**
     * Only the home, market and info positions add or find a tagged fragment. Any other index,
     * such as the strategy position, only updates the displayed menu item. The ViewPager itself is
     * not moved here.
     */
    private void createNavigationMenu(int index) {
        mNavMenu.setDisplayedItem(index);
        if (index == HOME_INDEX) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(HOME);
            if (fragment == null) {
                fragment = new GddHomeFragment();
                // commitAllowingStateLoss lets this run after state was saved, for example from a
                // broadcast. Because the commit is scheduled rather than immediate,
                // findFragmentByTag in onFragmentShown may not see the new fragment yet, so it is
                // shown directly here.
                getSupportFragmentManager().beginTransaction().add(R.id.home_id, fragment, HOME).commitAllowingStateLoss();
                ((GddHomeFragment) fragment).onFragmentShown();
            }
            mHomeFragment = (GddHomeFragment) fragment;
            onFragmentShown(HOME);
        } else if (index == MARKET_INDEX) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(MARKET);
            if (fragment == null) {
                fragment = new GddMarketFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.market_id, fragment, MARKET).commitAllowingStateLoss();
                ((GddMarketFragment) fragment).onFragmentShown();
            }
            mMarketFragment = (GddMarketFragment) fragment;
            onFragmentShown(MARKET);
        } else if (index == INFO_INDEX) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(INFO);
            // Whether HKInfoFragment or GddDragonTrainingFragment is created depends on
            // isChecking. The cast below reads isChecking again, so the fragment stored under INFO
            // must match the current value or the cast throws.
            boolean isCheck = AccountUtil.isChecking(this);
            if (fragment == null) {
                if (isCheck) {
                    fragment = HKInfoFragment.getInstance(true, true, false);
                } else {
                    fragment = new GddDragonTrainingFragment();
                }
                getSupportFragmentManager().beginTransaction().add(R.id.info_id, fragment, INFO).commitAllowingStateLoss();
                ((BaseFragment) fragment).onFragmentShown();
            }
            if (AccountUtil.isChecking(this)) {
                mInfoFragment = (HKInfoFragment) fragment;
            } else {
                mVideoWebFragment = (GddDragonTrainingFragment) fragment;
            }
            onFragmentShown(INFO);
        }
    }

    private void statisticsCyvivioSelection() {
        StatisticsPresenter.statisticsBehavior(mActivity, R.string.stat_cyvivio_selection);
    }

    /**
     * Every fragment found under one of the tags must be a BaseFragment, otherwise the cast
     * throws. Exactly the one matching shownTag gets onFragmentShown.
     */
    private void onFragmentShown(String shownTag) {
        for (String tag : tags) {
            BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
            // Tags whose fragment has not been added yet are skipped.
            if (fragment == null) {
                continue;
            }
            if (tag.equals(shownTag)) {
                fragment.onFragmentShown();
            } else {
                fragment.onFragmentHidden();
            }
        }
    }

    @Override
    protected void initData() {
        // Created before onLoadData because readTrendIndexFileData skips its work while
        // versionViewModel is null, and checkUpdate may call getNewestVersion on it.
        versionViewModel = new ViewModelProvider(this).get(VersionViewModel.class);
        // The presenter must be set before onLoadData, since checkUpdate may call
        // presenter.checkUpdate. Its result comes back through hintUpdate below.
        setPresenter(new MainPresenter(new SetContract.SimpleView() {
            @Override
            public void showMessage(String msg) {
                MainActivity.this.toast(msg);
            }

            @Override
            public void hintUpdate(final VersionBean bean, boolean isupgrade, boolean newInfo) {
                if (!newInfo) {
                    return;
                }
                // A forced upgrade always shows the dialog. A normal one is skipped when
                // isUserClose reports the user opted out for this version. For example, isupgrade
                // false with isUserClose true gives upgrade = true and no dialog.
                boolean upgrade = !isupgrade && isUserClose(bean.getVersionNumber());
                if (!upgrade) {
                    mPermissionHelper = new JumpActivityPermissionHelper();
                    new UpgradeHelper(MainActivity.this).showUpgradeDialog(bean, isupgrade, mPermissionHelper);
                }
            }
        }));
        onLoadData();
        // Receives the result of the getNewestVersion path used by checkUpdate. mPermissionHelper
        // is replaced on every result, even when no dialog follows.
        versionViewModel.getVersionRes().observe(this, versionBeanResult -> {
            int code = versionBeanResult.getCode();
            String message = versionBeanResult.getMessage();
            mPermissionHelper = new JumpActivityPermissionHelper();
            // A forced upgrade passes isUpgrade = true and a plain one false. Any other code shows no dialog.
            if (code == VersionViewModel.TYPE_NEW_VERSION_FOUND_FORCE || code == VersionViewModel.TYPE_NEW_VERSION_FOUND) {
                boolean isUpgrade = code == VersionViewModel.TYPE_NEW_VERSION_FOUND_FORCE;
                new UpgradeHelper(MainActivity.this).showUpgradeDialog(versionBeanResult.data, isUpgrade, mPermissionHelper);
            }
        });
        // Reports the currently cached main-chart and sub-chart indicator lists.
        BuriedPointManager.INSTANCE.submitIndexSnapshot(IndexCacheUtils.readMainChart(this), IndexCacheUtils.readSubChart(this));
    }

    private VersionViewModel versionViewModel;

    private void onLoadData() {
        onReloadData();
    }

    /**
     * Runs from initData and again on the "login.success" broadcast. handleNotifyMessage consumes
     * whatever notify* fields are set at that moment, with a 2000 ms delay.
     */
    private void onReloadData() {
        readIndexFileData();
        readTrendIndexFileData();// 读取大盘趋势指标参数文件
        handleDeviceToken();
        showInitDialog();
        handleNotifyMessage(2000);// 延时2秒跳转
    }

    private boolean isUserClose(String version) {
        // The default value is the version being checked, so when nothing is saved the comparison
        // matches and the result depends only on the "no_more_upgrade_hint" flag. For example,
        // with nothing stored and the flag true, the method returns true.
        String save_version = PreferencesUtils.getString(this, "sp_config",
                "save_version", version);
        // 读取信息 "更新提示" 是否确认且不再提示
        boolean is_check = PreferencesUtils.getBoolean(this, "sp_config",
                "no_more_upgrade_hint", false);
        return (save_version.equals(version) && is_check);
    }

    private MainContract.Presenter presenter;

    private void setPresenter(MainContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 弹出是否换肤
     */
    private void showInitDialog() {
        // checkUpdate is reached on every path: after the dialog's start button, directly when no
        // initial theme choice is pending, or after an exception.
        try {
            boolean isInit = ThemeUtil.isInitTheme(this);
            if (isInit) {
                InitConfigDialog initConfigDialog = new InitConfigDialog(this);
                initConfigDialog.setStartListener(view -> {
                    ThemeUtil.saveInitTheme(mActivity, false);
                    // MessageEvent(1) makes onMessageEvent finish and relaunch this activity at
                    // the home tab.
                    EventBus.getDefault().post(new MessageEvent(1));
                    checkUpdate();
                });
                initConfigDialog.show();
            } else {
                checkUpdate();
            }
        } catch (Exception e){
            e.printStackTrace();
            checkUpdate();
        }
    }

    private void checkUpdate() {
        // Picks the update-check path: the ViewModel path answers through the getVersionRes
        // observer, the presenter path through hintUpdate.
        if(AppManager.INSTANCE.isUseUnifyAuthService()){
            versionViewModel.getNewestVersion(false, false);
        }else{
            presenter.checkUpdate();
        }
    }

    /**
     * 读取指标的缓存文件数据
     */
    private void readIndexFileData() {
        // Built on the main looper with this activity as the callback, so the worker's message is
        // delivered to handleMessage on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper(), this);
        ThreadUtils.getService().execute(() -> {
            try {
                Group group = IndexManager.getManager().getGroup(MainActivity.this, ThemeUtil.isTW(MainActivity.this));
                IndexCacheManager cacheManager = new IndexCacheManager
                        .Builder(IndexCacheType.DEFAULT_KLINE).create();
                IndexHelper helper = new IndexHelper(MainActivity.this, group, cacheManager);
                Message message = Message.obtain();
                message.what = 0;
                // When group.data is non-empty, helper.getGroup() is sent and the JSON of group is
                // saved as the fallback for later launches.
                message.obj = helper.getGroup();
                if (!TextUtils.isEmpty(group.data)) {
                    String group_string = JsonUtil.beanToJson(group);
                    PreferencesUtils.putString(mActivity, "index_cache_group",
                            "key_cache_group", group_string);
                    LogUtils.DEBUG.e("Group Json:", group_string);
                } else {
                    // With empty data, the last saved group JSON is sent instead, and the freshly
                    // read group only when nothing was saved.
                    String json = PreferencesUtils.getString(AppUtil.getApp().getApplicationContext(),
                            "index_cache_group", "key_cache_group", "");
                    if (!TextUtils.isEmpty(json)) {
                        Group group_temp = JsonUtil.jsonToBean(json, Group.class);
                        message.obj = group_temp;
                    } else {
                        message.obj = group; // 缓存无值时使用当前读取的分组
                    }
                }
                // No message is sent once the activity is finishing. Any exception, including a
                // null group, is logged and nothing is sent.
                if (!isFinishing()) {
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                LogUtils.ERROR.loge("读取指标文件的内容失败。", e);
            }
        });
    }

    private void readTrendIndexFileData() {
        // Does nothing while versionViewModel is still null, that is before initData has created
        // it.
        if(versionViewModel!=null){
            versionViewModel.readTrendIndexFileData(getContext().getApplicationContext());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 0 with a non-null obj is handled. Returning false otherwise lets the Handler
        // fall through to its own handling.
        if (msg.what == 0 && msg.obj != null) {
            Group group = (Group) msg.obj;
            filterSkillCache(mActivity, group, IndexCacheType.DEFAULT_KLINE);
            // Publishes the group globally. onDestroy resets it to null.
            IndexConst.USER_GROUP.set(group);
            return true;
        }
        return false;
    }

    /**
     * Rewrites the main-chart, sub-chart and all-indicator caches so they keep only ids the
     * current group still knows.
     */
    private void filterSkillCache(Context context, Group group, IndexCacheType cacheType) {
        IndexCacheManager cacheManager = new IndexCacheManager.Builder(cacheType).create();
        List<String> main = cacheManager.readMainChart(context);
        List<String> sub = cacheManager.readSubChart(context);
        cacheManager.writeMainChart(context, filterSkillList(main, group), "");
        cacheManager.writeSubChart(context, filterSkillList(sub, group), "");
        cacheManager.writeAllSkillList(context, filterSkillList2(cacheManager.readAllSkillList(context), group));
        LogUtils.DEBUG.d(TAG, "过滤已经被废除的指标缓存");
    }

    /**
     * A null group returns the input list unchanged. Otherwise order and duplicates are kept. For
     * example, cache [A, B, C] with a group that knows only A and C yields [A, C].
     */
    private List<String> filterSkillList(List<String> cacheList, Group group) {
        if (group == null) {
            return cacheList;
        }
        List<String> hasPermission = new ArrayList<>(cacheList.size());
        for (String skillId : cacheList) {
            if (group.findIndexBy(skillId) != null) {
                hasPermission.add(skillId);
            }
        }

        return hasPermission;
    }

    /**
     * Same filter as filterSkillList, matching on each entry's id field.
     */
    private List<IndexCacheData> filterSkillList2(List<IndexCacheData> cacheList, Group group) {
        if (group == null) {
            return cacheList;
        }
        List<IndexCacheData> hasPermission = new ArrayList<>(cacheList.size());
        for (IndexCacheData cacheData : cacheList) {
            if (group.findIndexBy(cacheData.id) != null) {
                hasPermission.add(cacheData);
            }
        }

        return hasPermission;
    }


    /**
     * Set only by createNavigationMenu and used to forward activity results. They stay null for
     * tabs shown only through the ViewPager.
     */
    private GddHomeFragment mHomeFragment;
    private GddMarketFragment mMarketFragment;
    private HKInfoFragment mInfoFragment;
    private GddDragonTrainingFragment mVideoWebFragment;


    /**
     * 收到EventBus事件的处理方法
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Type 1 relaunches the activity at the home tab with the theme-switch animation. what 4
        // also reloads the technical-index library.
        if (event.getType() == 1) {
            finish();
            startOptionalTab(this);
            overridePendingTransition(R.anim.theme_switch_show, R.anim.theme_switch_hide);
            if (event.getWhat() == 4) {
                TechIndexLibHelper.reload();
            }
        } else if (event.getType() == 2) {
            IndexCacheUtils.removeNoPermissionIndex(this,
                    new IndexCacheManager.Builder(IndexCacheType.DEFAULT_KLINE).create());
            checkSubscribeConfig();


            if (!AccountUtil.isGuest(this)) {
                if (mViewPager != null && mViewPager.getCurrentItem() == STRATEGY_PICKING_STOCK_INDEX) {
                    showHomePagerFragment();
                }
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(HOME_INDEX, false);
                    showHomePagerFragment();
                }

                CleanTimer.getInstance().setMarketId(1001, 0);
                CleanTimer.getInstance().startTimer();
            }
            LogUtils.DEBUG.e(TAG, "登录成功Event Bus");
        } else if (event.getType() == 6) {
            exit();
        } else if (event.getType() == 5) {
            if (event.getWhat() == 5) {
                if (mViewPager != null && mViewPager.getCurrentItem() == STRATEGY_PICKING_STOCK_INDEX) {
                    showHomePagerFragment();
                }
            }
        } else if (event.getType() == 8) {
            showStrategyFragment();
        } else if (event.getType() == 9) {
            showVideoWebFragment();
        }
    }

    private void showHomePagerFragment() {
        mNavMenu.setDisplayedItem(HOME_INDEX);
        createNavigationMenu(HOME_INDEX);
    }

    private void showStrategyFragment() {
        mNavMenu.setDisplayedItem(STRATEGY_PICKING_STOCK_INDEX);
        createNavigationMenu(STRATEGY_PICKING_STOCK_INDEX);
    }

    private void showVideoWebFragment() {
        mNavMenu.setDisplayedItem(INFO_INDEX);
        createNavigationMenu(INFO_INDEX);
    }


    /**
     * Guests have the push client id unbound; signed-in users have it bound to their customer id.
     * Runs on each data reload and when an "action.get_push_cid" broadcast arrives.
     */
    private void handleDeviceToken() {
        MessagePresenter msgManager = new MessagePresenter();
        String token = PushManager.getInstance().getClientid(this);
        int myCustomerId = AccountUtil.getCustomerId();
        if (AccountUtil.isGuest(this)) {
            // 游客登录，需要解绑设备
            msgManager.deleteDeviceToken(token);
            LogUtils.DEBUG.d(TAG, "游客id：" + myCustomerId + ", token:" + token);
        } else {
            msgManager.setDeviceToken(token, myCustomerId);
            LogUtils.DEBUG.d(TAG, "用户id：" + myCustomerId + ", token:" + token);
        }
    }

    private void handleNotifyMessage(long delay) {
        // notifyType 0 or below means no notification payload is pending.
        if (notifyType <= 0) {
            return;
        }
        // The fields are read when the delayed task runs, not when it is posted, so a
        // readBroadcastBundle in between changes what is opened.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (notifyType == 1000 || notifyType == 1500) {
                // Types 1000 and 1500 open the warning screen only when the payload is an
                // FISignalRecord.
                if (notifyObject instanceof FISignalRecord) {
                    FutureIndexWarningActivity.start(mActivity, 1);
                }
            } else if (notifyType == 200) {// 个股跳转
                try {
                    // An unchecked cast: a payload of another type throws inside try and is logged
                    // instead of opening stock details.
                    ArrayList<BaseStock> arrays = (ArrayList<BaseStock>) notifyObject;
                    Bundle bundle = new Bundle();
                    StockDetailActivity.start(MainActivity.this, bundle, arrays, 0, "Notification");
                } catch (Exception e) {
                    LogUtils.ERROR.i("Tips", "预警消息跳转个股详情异常。", e);
                }
            }
        }, delay);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses a visible notice dialog so it does not outlive the stopped window, and flags
        // it for onResume to show again.
        if (mNoticeDialog != null) {
            if (mNoticeDialog.isShowing()) {
                mNoticeDialog.dismiss();
                isNeedReshowNoticeDialog = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BuriedPointManager.INSTANCE.stopHeartbeatTimer();
        IndexConst.USER_GROUP.set(null);
        CleanTimer.staticRelease();
        // Clears the index caches and closes the database through ThreadUtils.requestSync.
        ThreadUtils.requestSync(this::dbCloseAndClear);
        // release() may already have unbound this connection. Unbinding twice throws
        // IllegalArgumentException, which is caught here.
        try {
            unbindService(mServiceConnection);
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "解绑Service异常：" + e.toString());
        }
    }

    private void dbCloseAndClear() {
        IndexParamsCacheDao db1 = DataBaseManager.INSTANCE.getIndexParamsCacheDao();
        IndexCapitalTrendCacheDao db2 = DataBaseManager.INSTANCE.getIndexCapitalTrendCacheDao();
        // Each DAO is cleared only when DataBaseManager returns one. The manager is closed in
        // either case.
        if (db1 != null) {
            db1.deleteAllData();
        }
        if (db2 != null) {
            db2.clear();
        }
        DataBaseManager.INSTANCE.close();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it either shows the exit tip or exits, and never goes to the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mInterval.beyond()) {
                CommonUtils.toast(this, R.string.exit_tips);
            } else {
                exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to every tracked tab fragment, to the upgrade permission helper, and finally
        // to the current pager fragment.
        if (mHomeFragment != null) {
            mHomeFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mMarketFragment != null) {
            mMarketFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (mVideoWebFragment != null) {
            mVideoWebFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (mInfoFragment != null) {
            mInfoFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (mPermissionHelper != null) {
            mPermissionHelper.onActivityResult(mActivity, requestCode, resultCode, data);
        }
        if (mainFragmentList != null && !mainFragmentList.isEmpty()) {
            // Assumes the current pager item is a valid index into mainFragmentList.
            int currentIndex = mViewPager.getCurrentItem();
            mainFragmentList.get(currentIndex).onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String[] getTitles() {
        return UIUtils.getStrings(this, mainMenuSource.getTitles());
    }

    @Override
    protected String[] getLocalBroadcastActions() {
        // Each action here is handled in onReceive.
        return new String[]{"login.success", "trade_login.success",
                "trade_login.exit", "trade_order.done",
                "action.new_push_msg", "action.clear_fiwarn_push_red_point",
                "action.get_push_cid", "action.CHECK_DELAY_QUOTE_TIP",
                "action.clear_afsa_msg_push_red_point",
                "action.CHECK_NOTICE", "action.CHECK_MAIN_ACTIVITY_RUNNABLE",
                "action.FINISH_MAIN_ACTIVITY_FROM_LAUNCHER",
                "action.FINISH_MAIN_ACTIVITY_FROM_LOGIN_EXIT"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String ACTION = intent.getAction();
        LogUtils.DEBUG.i(TAG, "onReceive() " + ACTION);
        if ("login.success".equals(ACTION)) {
            // Clears all status-bar notifications before reloading data for the new account.
            cancelAllNotifications();// 强制删除通知栏里的消息
            onReloadData();
            LogUtils.DEBUG.d(TAG, "登录成功：" + AccountUtil.getAccount(context));
            // Re-shows the first pager fragment. Any failure, such as a non-BaseFragment, is
            // ignored.
            try{
                ((BaseFragment) mainFragmentList.get(0)).onFragmentShown();
            }catch (Exception e){
                //ignore
            }
        } else if ("trade_login.success".equals(ACTION)) {
            mNavMenu.setDisplayedItem(INFO_INDEX);
            createNavigationMenu(INFO_INDEX);
        } else if ("trade_login.exit".equals(ACTION)) {
            mNavMenu.setDisplayedItem(HOME_INDEX);
            createNavigationMenu(HOME_INDEX);
        } else if (TextUtils.equals(ACTION, "action.new_push_msg")
                || TextUtils.equals(ACTION, "action.clear_fiwarn_push_red_point")
                || TextUtils.equals(ACTION, "action.get_push_cid")
                || TextUtils.equals(ACTION, "action.clear_afsa_msg_push_red_point")) {
            // These four push actions share handlePushMessage, which dispatches on the action
            // again.
            handlePushMessage(context, intent);// 处理个推下发的消息
        } else if ("action.CHECK_DELAY_QUOTE_TIP".equals(ACTION)) {
            // 不做处理
        } else if (TextUtils.equals(ACTION, "action.CHECK_NOTICE")) {
            LogUtils.DEBUG.d(TAG, "关闭其他Activity，并更新公告信息。");
            EventBus.getDefault().post(new MessageEvent(5));
        } else if (TextUtils.equals("action.CHECK_MAIN_ACTIVITY_RUNNABLE", ACTION)) {
            LogUtils.DEBUG.d(TAG, "检测当前主界面是否存在，能打印此信息说明是存在的！");
            // Answers the check so the sender knows this screen exists, then takes the new
            // notification extras and opens their target after 500 ms.
            AppUtil.sendLocalBroadcast(context, "action.CHECK_MAIN_ACTIVITY_RESULT_OK");
            readBroadcastBundle(intent.getExtras());
            handleNotifyMessage(500);// 如果进入主页，则接收广播通知跳转页面。
        } else if (TextUtils.equals("action.FINISH_MAIN_ACTIVITY_FROM_LAUNCHER", ACTION)) {
            EventBus.getDefault().post(new MessageEvent(5));
            // MessageEvent(5) is posted first so other subscribers react before this activity
            // finishes.
            finish();
        } else if (TextUtils.equals("action.FINISH_MAIN_ACTIVITY_FROM_LOGIN_EXIT", ACTION)) {
            EventBus.getDefault().post(new MessageEvent(5));
        }
    }

    private void handlePushMessage(Context context, Intent data) {
        final String ACTION = data.getAction();
        if ("action.new_push_msg".equals(ACTION)) {
            // A missing "msg_type" counts as 200. 1000 changes no UI, 1400 goes to the notice
            // dialog path, and anything else shows a red point on the info tab.
            int msgType = data.getIntExtra("msg_type", 200);
            if (msgType != 1000) {
                if (msgType == 1400) {
                    handleNoticeInfoDialog();
                } else {
                    mNavMenu.showRedPoint(INFO_INDEX);
                }
            }

            // Always saves the state, but savePushMessageState stores only types 200 and 1000. For
            // example, msgType 1400 shows the notice path and stores nothing.
            savePushMessageState(true, msgType, data);
        } else if ("action.clear_fiwarn_push_red_point".equals(ACTION)) { // 恒生指数预警-清除红点
            savePushMessageState(false, 1000, data);
        } else if ("action.get_push_cid".equals(ACTION)) { // 推送消息-注册token
            handleDeviceToken();
        }
    }

    private void savePushMessageState(boolean hasNewMsg, int msgType, Intent data) {
        // Types 200 and 1000 each have their own key in the "new_msg" preferences; every other
        // type is ignored.
        if (msgType == 200) {
            PreferencesUtils.putBoolean(this, "new_msg",
                    Constant.getSPKeyHasNewMsg(), hasNewMsg);
        } else if (msgType == 1000) {
            PreferencesUtils.putBoolean(this, "new_msg",
                    Constant.getSPKeyHasFiwNewMsg(), hasNewMsg);
        }
    }

    private void cancelAllNotifications() {
        NotificationManager nm = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    private void exit() {
        release();
    }


    /**
     * Steps run in order inside one try. If any step throws, the rest, including finish and ending
     * the process, are skipped and the stack trace is printed.
     */
    private void release() {
        try {
            BuriedPointManager.INSTANCE.submitLogout();
            LogUtils.DEBUG.release();
            LogUtils.ERROR.release();
            LogUtils.PUSH.release();
            CleanTimer.staticRelease();
            ApiResponsibility.INSTANCE.disconnect();
            CalculateIndexThreadManager.INSTANCE.quit();
            // The push service is stopped only when the notify-online preference is off.
            if (!Preferences.get().getStatePreference().isNotifyOnline()) {
                Intent intent = new Intent(this, GetuiPushService.class);
                stopService(intent);
            }
            unbindService(mServiceConnection);
            finish();
            // Sleeps 500 ms on a separate thread before ending the process, so finish() has a
            // chance to run first.
            new Thread() {
                @Override
                public void run() {
                    try {
                        ThreadUtils.sleep(500);
                        android.os.Process.killProcess(0);
                        System.exit(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it holds no reference to the activity. mService is set on connect and used by
     * checkSubscribeConfig.
     */
    private static class MainServiceConnection implements ServiceConnection {
        private MainService mService;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = ((MainService.MainBinder) service).getService();
            // The service task starts as soon as the binder arrives and is stopped in
            // onServiceDisconnected.
            mService.startTask();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (mService != null) {
                mService.stopTask();
            }
        }
    }

    private void checkSubscribeConfig() {
        // Does nothing until the service has connected.
        if (mServiceConnection.mService != null) {
            mServiceConnection.mService.checkSubscribeConfig(this);
        }
    }

    private void checkPostNotificationPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // Request code 200 is matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 200);
        } else {
            initPush();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the user denies, initPush is never called, so push stays uninitialized for this
        // launch.
        if (requestCode == 200) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 授权成功
                initPush();
            }
        }
    }

    private void initPush() {
        // Push is switched on when it is off, then initialized with the push service and the
        // intent-service classes.
        if (!PushManager.getInstance().isPushTurnedOn(getApplicationContext())) {
            PushManager.getInstance().turnOnPush(getApplicationContext());
        }
        // 注册 push 服务
        PushManager.getInstance().initialize(getApplicationContext(), GetuiPushService.class);
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), GetuiIntentService.class);

        handleNoticeInfoDialog();
    }

    private static void logPushMessage(String msg) {
        LogUtils.DEBUG.e("PushManager", msg);
    }

    private void handleNoticeInfoDialog() {

    }

    private boolean interceptCreatingNavigationMenu(int index) {
        return false;
    }

    /**
     * Builds notice dialogs for a NoticeInfo. Type 2 shows an image, and only when an image URL is
     * present; type 1 shows text on the UI thread. Other types show nothing.
     */
    private class NoticeInfoHelper {
        private final int customerId;

        private NoticeInfoHelper(int customerId) {
            this.customerId = customerId;
        }

        private void handleNoticeInfoDialog(final NoticeInfo ni) {
            if (ni.getType() == 2) {
                LogUtils.DEBUG.d("公告图片地址：" + ni.getAppImg());
                if (!TextUtils.isEmpty(ni.getAppImg())) {
                    handleNoticeImageDialog(ni);
                }
            } else if (ni.getType() == 1) {
                MainActivity.this.runOnUiThread(() -> handleNoticeInfoDialogImpl(ni));
            }
        }

        private void handleNoticeImageDialog(final NoticeInfo ni) {
            BitmapLoader.downloadImage(ni.getAppImg(), new BitmapLoader.HttpImageResponseAdapter() {
                @Override
                public void onSuccess(String url, final Bitmap bitmap) {
                    // The download callback is ignored when no bitmap arrived or the activity is
                    // finishing.
                    if (bitmap == null) return;
                    if (isFinishing()) return;
                    LogUtils.DEBUG.d("展示图片公告");
                    runOnUiThread(() -> {
                        // Any visible notice dialog is dismissed before being replaced, so at most
                        // one notice dialog is tracked.
                        if (mNoticeDialog != null) {
                            if (mNoticeDialog.isShowing()) {
                                mNoticeDialog.dismiss();
                            }
                        }
                        mNoticeDialog = null;
                        mNoticeDialog = DialogManager.showNewCommonDialog(mActivity, bitmap, (dialog, which, args) -> {
                            // Button 0 opens the link. With no link it returns without marking the
                            // notice read or dismissing. Any other button only marks the notice
                            // read.
                            if (which == 0) {
                                if (!openUrl(ni.getLink(), ni.getTitle())) return;
                                setRead(ni);
                                dialog.dismiss();
                            } else {
                                setRead(ni);
                            }
                        });
                    });
                }

                @Override
                public void onError(String error, Throwable e) {
                    LogUtils.ERROR.d("图片公告下载失败", e);
                }
            });
        }

        private void handleNoticeInfoDialogImpl(final NoticeInfo ni) {
            // Skips the dialog when the activity is gone or finishing.
            if (mActivity == null || mActivity.isFinishing()) return;
            String title = ni.getTitle();
            String content = ni.getContent();

            // An empty title falls back to the notice string resource, and null or empty content
            // becomes an empty string.
            if (TextUtils.isEmpty(title)) {
                title = UIUtils.getString(mActivity, R.string.notice);
            }

            if (TextUtils.isEmpty(content)) {
                content = "";
            }

            if (mNoticeDialog != null) {
                if (mNoticeDialog.isShowing()) {
                    mNoticeDialog.dismiss();
                }
            }
            mNoticeDialog = null;

            mNoticeDialog = DialogManager.showNewCommonDialog(mActivity, title, content, (dialog, which, args) -> {
                if (which == 0) {
                    if (!openUrl(ni.getLink(), ni.getTitle())) return;
                    setRead(ni);
                    dialog.dismiss();
                } else {
                    setRead(ni);
                }
            });

        }

        private void setRead(final NoticeInfo ni) {
            // Reports the notice as read under type 1400, the same type handlePushMessage routes
            // to the notice path. The empty adapter ignores the response.
            new MessagePresenter().requestSettingMessageRead(customerId, 1400,
                    ni.getId(), new UpdatableAdapter<String>() {});
        }

        /**
         * Returns true only when the URL is non-empty and the web activity was started. The dialog
         * callbacks use false to keep the notice unread and the dialog open.
         */
        private boolean openUrl(final String url, String title) {
            if (!TextUtils.isEmpty(url)) {
                WebActivity.startWebActivity(mActivity, url, title);
                return true;
            } else {
                return false;
            }
        }
    }
}
