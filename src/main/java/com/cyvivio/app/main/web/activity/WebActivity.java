/*
 * Hosts a jsbridge web page under a title bar with a progress bar and an optional right-hand menu
 * button, and offers static launchers that build its start intent. A launcher sends a URL that
 * AppManager flags as full-screen to AppUtil.jumpBarrichClassActivity instead, sends the user to
 * login when login is required, and otherwise passes the compat URL, title and title mode in
 * bundle keys that readBundle reads back. initView creates the WebViewHelper, which calls back
 * into this class through WebContract.ViewHandler for titles, progress, menu commands, URL
 * overrides and native commands. The title-bar back button and the hardware back key both depend
 * on mPageBackBean and webButtonItemList, which only the wrap-data callback fills.
 */
package com.cyvivio.app.main.web.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseActivity;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.search.activity.SearchActivity;
import com.cyvivio.app.main.user.activity.LoginActivity;
import com.cyvivio.app.main.web.AndroidBug5497Workaround;
import com.cyvivio.app.main.web.bean.CommandBean;
import com.cyvivio.app.main.web.bean.JsUserInfoBean;
import com.cyvivio.app.main.web.bean.MessageBean;
import com.cyvivio.app.main.web.bean.WebButtonItem;
import com.cyvivio.app.main.web.bean.WebMenuWrapData;
import com.cyvivio.app.main.web.contract.WebContract;
import com.cyvivio.app.main.web.presenter.WebViewHelper;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BroadcastRegister;
import com.cyvivio.common.event.WebBusEvent;
import com.cyvivio.util.AppManager;
import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.common.IGetWrapData;
import net.valvarex.toolkit.common.WrapData;
import net.valvarex.toolkit.log.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class WebActivity extends BaseActivity implements WebContract.ViewHandler {

    private final static String TAG = "WebActivity";
    private TextView mTitleView;
    private TextView mRightView;
    private ProgressBar mProgressBar;
    private String title;
    private String url;
    private boolean isFirstShow = true;
    /**
     * When true, titles the page reports are ignored and the title from the launcher stays on
     * screen.
     */
    private boolean isUsingDefaultTitle = false;

    /**
     * Set only when the page reports a non-empty right-button title; the right button reads it at
     * click time.
     */
    private CommandBean mCmdBean;//普通命令菜单

    /**
     * Set from WebMenuWrapData; while null, back actions only step web history or finish.
     */
    private CommandBean mPageBackBean;//页面命令

    /**
     * Rebuilt on each WebMenuWrapData that carries an array; a non-empty list makes back actions
     * notify the page instead of navigating.
     */
    private List<WebButtonItem> webButtonItemList;//自定义按钮命令

    protected WebViewHelper webViewHelper;
    protected View mTitleLayout;
    protected View webRootView;

    /**
     * Created in initData and released in onDestroy.
     */
    private BroadcastRegister broadcastRegister;

    /**
     * A full-screen URL is handed to AppUtil.jumpBarrichClassActivity. Any other URL opens this
     * activity with an empty menu code, no login check and page titles allowed.
     */
    public static void startWebActivity(Context context, String url, int titleResId) {
        if (AppManager.INSTANCE.isFullScreenNeeded(url)) {
            AppUtil.jumpBarrichClassActivity(context, url);
        } else {
            startActivity(context,"", url, titleResId, false, WebActivity.class);
        }
    }

    public static void startWebActivity(Context context, String url, String title) {
        if (AppManager.INSTANCE.isFullScreenNeeded(url)) {
            AppUtil.jumpBarrichClassActivity(context, url);
        } else {
            startActivity(context,"", url, title, false, false, WebActivity.class);
        }
    }

    /**
     * Like the two-argument form, but the caller decides whether page titles may replace the given
     * title.
     */
    public static void startWebActivity(Context context, String url, String title,boolean isUsingDefaultTitle) {
        if (AppManager.INSTANCE.isFullScreenNeeded(url)) {
            AppUtil.jumpBarrichClassActivity(context, url);
        } else {
            startActivity(context,"", url, title, false, isUsingDefaultTitle, WebActivity.class);
        }
    }

    /**
     * Same full-screen check, but the target class is chosen by the caller.
     */
    public static void startActivity(Context context, String url, int titleResId, Class<?> toClass) {
        if (AppManager.INSTANCE.isFullScreenNeeded(url)) {
            AppUtil.jumpBarrichClassActivity(context, url);
        } else {
            startActivity(context,"",url,titleResId,false,toClass);
        }
    }

    //跳转到消息中心
    public static void startMessageCenter(Context context) {
        // The page path is appended to the H5 server URL read from AccountUtil.
        String url = AccountUtil.getH5ServerUrl(context) + "/message-center.html";
        startWebActivity(context, url, R.string.news_home_center_title);
    }

    /**
     * Unlike the forms above, this skips the full-screen check and can require login first.
     */
    public static void startWebActivity(Context context, String url, int titleResId, boolean loginFlag) {

        startActivity(context,"", url, titleResId, loginFlag, WebActivity.class);
    }

    public static void startActivity(Context context, String url, int titleResId, boolean loginFlag, Class<?> toClass) {
        startActivity(context,"", url, titleResId, loginFlag, toClass);
    }

    /**
     * A titleResId of -1 yields an empty title. If resolving the string throws, the news-center
     * title is used instead, so an unknown id still opens the page.
     */
    public static void startActivity(Context context, String menucode, String url, int titleResId, boolean loginFlag, Class<?> toClass) {
        try {
            String title = titleResId == -1 ? "" : UIUtils.getString(context, titleResId);
            startActivity(context,menucode,url,title,loginFlag,toClass);
        } catch (Exception e) {
            String title = UIUtils.getString(context, R.string.news_home_center_title);
            startActivity(context,menucode,url,title,loginFlag,toClass);
        }
    }


    public static void startActivity(Context context,String menucode,String url, String title, boolean loginFlag,Class<?> toClass) {
        startActivity(context,menucode,url,title,loginFlag,false,toClass);
    }

    /**
     * When loginFlag is set and no user is logged in, only the login screen opens and the target
     * is not started. After login the caller has to launch again.
     */
    public static void startActivity(Context context,String menucode, String url, String title, boolean loginFlag,boolean isUsingDefaultTitle, Class<?> toClass) {
        if (loginFlag && !AccountUtil.isLogin(context)) {
            LoginActivity.Companion.startActivity(context);
            return;
        }
        Intent intent = new Intent(context, toClass);
        Bundle bundle = new Bundle();
        // The stored URL is the one returned by getCompatUrl, not the raw argument.
        bundle.putString("notify.url", AppManager.INSTANCE.getCompatUrl(context, url));
        bundle.putString("notify.title", title);
        bundle.putBoolean("notify.open_received_title",isUsingDefaultTitle);
        // The menu code goes under "type". Every launcher above passes an empty string.
        bundle.putString("type",menucode);

        intent.putExtras(bundle);

        context.startActivity(intent);
    }




    public static void startHelpCenter(Context context) {
        String url = AccountUtil.getH5ServerUrl(context) + "/help-center.html";
        startWebActivity(context, url, R.string.help_center_title);
    }

    /**
     * Opens the same message-center page and title as startMessageCenter.
     */
    public static void startWarningActivity(Context context) {
        String url = AccountUtil.getH5ServerUrl(context) + "/message-center.html";
        startWebActivity(context, url, R.string.news_home_center_title);
    }

    /**
     * Page-driven navigation: PAGE_BACK and PAGE_CLOSE both finish, and "back" steps web history
     * first. name must be non-null because equals is called on it. Any other name does nothing.
     */
    @Override
    public void callBackView(String name, int value) {

        if (name.equals("PAGE_BACK")) {
            finish();
        } else if (name.equals("back")) {
            if (webViewHelper.canGoBack()) {
                webViewHelper.goBack();
            } else {
                finish();
            }
        } else if (name.equals("PAGE_CLOSE")) {
            finish();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidBug5497Workaround.assistActivity(this);
    }


    /**
     * 初始化控件的方法。
     */
    @Override
    protected void initView() {

        webRootView = findViewById(R.id.web_root_layout_id);
        BridgeWebView wv = (BridgeWebView) findViewById(R.id.wb);

        mProgressBar = (ProgressBar) findViewById(R.id.web_view_progress_bar_id);


        // The helper gets this activity as its view handler, so every page event below arrives
        // through that reference.
        webViewHelper = new WebViewHelper(this, wv, this);
        // Called after the helper exists, because the back listener reads webViewHelper.
        setBtnBack();

        mTitleLayout = this.findViewById(R.id.web_title_layout_id);
        mTitleView = (TextView) findViewById(dz.astock.gdd.R.id.tv_center_title);
        mRightView = (TextView) findViewById(R.id.btn_right);

        // title is only filled by readBundle, so the bundle must be read before this line for a
        // title to show.
        mTitleView.setText(title);

        // The action depends on the stored command's content. eventMenu calls back into the page
        // with its "event" parameter, and urlMenu opens its "url" parameter in a browser.
        // nativeMnu only logs, and without a command the click does nothing.
        mRightView.setOnClickListener(v -> {
            if (mCmdBean != null) {
                if (TextUtils.equals("eventMenu", mCmdBean.getContent())) {
                    webViewHelper.callBackJs(mCmdBean.getParamsElement("event"), null);
                } else if (TextUtils.equals("urlMenu", mCmdBean.getContent())) {
                    AppUtil.startBrowserActivity(mActivity, mCmdBean.getParamsElement("url"));
                } else if (TextUtils.equals("nativeMnu", mCmdBean.getContent())) {
                    LogUtils.DEBUG.d(TAG,"本地命令需要特殊接入，不能用模板。");
                }
            }
        });
    }


    /**
     * 标题栏返回按钮：有自定义按钮时通知H5，否则网页后退或关闭页面
     */
    @Override
    protected void setBtnBack() {
        // Order of checks: a page-back bean plus a non-empty button list lets the page handle the
        // press. Otherwise the web history steps back if it can, and the activity finishes when it
        // cannot.
        this.findViewById(dz.astock.gdd.R.id.btn_back).setOnClickListener(v -> {

            if (mPageBackBean != null) {
                        if((null!= webButtonItemList)&& (webButtonItemList.size()>0)){
                            webViewHelper.callBackLeftBtn();
                        }
                        else if (webViewHelper.canGoBack()) {
                            webViewHelper.goBack();
                        }
                        else
                        {
                            finish();
                        }
                    }
            else
            {
                if (webViewHelper.canGoBack()) {
                    webViewHelper.goBack();
                }
                else
                {
                    finish();
                }
            }
        });
    }

    /**
     * 读取起始页面intent内容
     */
    @Override
    protected void readBundle(Bundle bundle) {
        // A null bundle leaves url, title and the title flag at their defaults.
        super.readBundle(bundle);
        if (bundle != null) {
            url = bundle.getString("notify.url");
            title = bundle.getString("notify.title");
            isUsingDefaultTitle = bundle.getBoolean("notify.open_received_title");
            // The id comes from the intent extra "notify.id" with -1 as default. The launchers in
            // this class never set it, so they pass -1.
            UIUtils.deleteNotificationChannel(WebActivity.this,getIntent().getIntExtra("notify.id",-1));
        }
    }

    @Override
    protected void initData() {
        LogUtils.DEBUG.e(TAG, "url=>>" + url);

        // A PDF URL never loads here. Its embedded bridge data is URL-decoded and parsed as a JSON
        // array. The first element maps to a MessageBean, and its command content is handed to
        // PdfActivity before this activity finishes.
        if (PdfActivity.Companion.isPdfUrl(url)) {
            String encodeData = BridgeUtil.getDataFromReturnUrl(url);
            try {
                String decodeData = URLDecoder.decode(encodeData, "UTF-8");
                LogUtils.DEBUG.e(TAG, "decoder url=>>" + decodeData);

                JSONArray jsonArray = new JSONArray(decodeData);
                JSONObject jsonObject = jsonArray.optJSONObject(0);

                MessageBean messageBean = JsonUtil.jsonToBean(jsonObject.toString(), MessageBean.class);

                // PdfActivity opens and this activity finishes only when the JSON maps to a
                // non-null bean.
                if (null != messageBean) {
                    CommandBean commandBean = messageBean.getData();

                    PdfActivity.Companion.start(WebActivity.this.mActivity, commandBean.getContent(),
                            title, 0);
                    WebActivity.this.finish();
                }
            } catch (Exception e) {

                LogUtils.ERROR.e(TAG, "Exception:>>" + e.getMessage());

                PdfActivity.Companion.start(WebActivity.this.mActivity, url,
                        title, 0);
                WebActivity.this.finish();
            }

            LogUtils.DEBUG.i(TAG, "WebViewPdf:>>" + encodeData);
         } else {
             loadUrl(url);
         }

        // Registered in both branches above, so the unconditional unregisterLocal in onDestroy
        // always has a receiver. After a login.success broadcast, the current user info is pushed
        // to the page when it is one of the app's own.
        broadcastRegister = BroadcastRegister.registerLocal(this, (context, intent) -> {
            if (!webViewHelper.isOwnPage()) {
                return;
            }

            JsUserInfoBean jsUserInfoBean = webViewHelper.getUserInfoJsonBean();
            webViewHelper.callBackJs("updateUserInfo", jsUserInfoBean);

            LogUtils.DEBUG.i(TAG, "行情登录成功>>" + JsonUtil.beanToJson(jsUserInfoBean));

        }, new String[]{"login.success"});

    }

    /**
     * Protected so a subclass can change how the start URL is loaded.
     */
    protected void loadUrl(String s) {
        webViewHelper.loadUrl(s);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        // Empty titles are skipped, so a page without a title keeps the current text.
        if (!TextUtils.isEmpty(title) && !isUsingDefaultTitle) {
            mTitleView.setText(title);
        }
    }

    @Override
    public void onReceivedRightTitle(String rightTitle, CommandBean cmdBean) {
        // The label is always updated, but the command is replaced only for a non-empty label. An
        // empty label therefore leaves the earlier command in mCmdBean.
        mRightView.setText(rightTitle);
        if (!TextUtils.isEmpty(rightTitle)) {
            mCmdBean = cmdBean;
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only 100 hides the bar. Any other value, 0 included, shows it at that progress.
        if (newProgress == 100) {
            mProgressBar.setVisibility(View.GONE);
            if (isFirstShow) {
                isFirstShow = false;

            }
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onLandscapeChanged(boolean isLandScape) {

        // Landscape hides the title bar, goes full screen and locks landscape orientation.
        // Portrait reverses all three and locks portrait.
        if (isLandScape) {
            mTitleLayout.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            mTitleLayout.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback paramCustomViewCallback) {
        // The helper shows or hides video full-screen views; the null check covers calls made
        // before initView.
        if (webViewHelper != null) {
            webViewHelper.defaultShowCustomView(this, view, paramCustomViewCallback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (webViewHelper != null) {
            webViewHelper.defaultHideCustomView(this);
        }

    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {

    }

    @Override
    public boolean onCallPhone(String url) {
        // Request code 103 goes to the call helper. The activity's start URL, not the tel URL, is
        // then reloaded, and returning true stops the WebView from loading the tel URL.
        AppUtil.call(WebActivity.this, 103, url);
        webViewHelper.loadUrl(this.url);
        return true;

    }

    /**
     * PDF链接交给新页面打开，其余链接由WebView自行加载
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {

        // A PDF link opens a new instance of this screen with an empty title, and that instance's
        // initData routes it to PdfActivity. Returning false lets the WebView load every other
        // link. Errors are logged and treated as not handled.
        try {
            String pageUrl = request.getUrl().toString();
            LogUtils.DEBUG.d(TAG, "url>>" + pageUrl);
            if (PdfActivity.Companion.isPdfUrl(pageUrl)) {
                startWebActivity(this, pageUrl, "");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }



    /**
     * 行情相关请在此筛选
     */
    @Override
    public boolean receiveCommand(int cmdID, CommandBean bean, CallBackFunction callBackFunction) {

        // 1 为本地命令
        if (cmdID == 1) {
            String instruction = bean.getContent();
            if ("openSearchPage".equals(instruction)) {
                try {
                    ArrayList<SimpleStock> data = new ArrayList<>();
                    String marketRegion = bean.getParamsElement("marketScope");

                    JSONArray array = new JSONArray(marketRegion);

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.optJSONObject(i);
                        data.add(new SimpleStock(o.optInt("marketid"), ""));
                    }

                    SearchActivity.startInvestNote(this, data);
                } catch (Exception e) {
                    e.printStackTrace();
                    SearchActivity.startInvestNote(this, null);
                }

                return true;
            }
        }
        return false;
    }

    /**
     * 页面加载完成后隐藏网页中的THS文字
     */
    @Override
    public void onPageFinished(WebView webView, String s) {
        // Runs after every page finish, so navigations inside the WebView are covered too.
        if (webViewHelper != null) {

            webViewHelper.hideTHSWordsInWebView();
        }
    }

    @Override
    protected void onResume() {
        // Forwards lifecycle to the helper, guarded for the case where initView never ran.
        super.onResume();
        if (webViewHelper != null) {
            webViewHelper.onWebViewResume();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (webViewHelper != null) {
            webViewHelper.onWebViewStop();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bridge view is destroyed and the login receiver unregistered. Both assume initView
        // and initData ran.
        webViewHelper.getBridgeWebView().destroy();

        broadcastRegister.unregisterLocal();
    }

    /**
     * H5给主项目发的通知消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebBusEvent messageEvent) {

        // what 0 must carry a JSONObject, because the cast throws otherwise. what 1 sends an empty
        // JSON object to the page. Other values are ignored.
        if (messageEvent.getWhat() == 0) {
            JSONObject json = (JSONObject) messageEvent.getObj();
            LogUtils.DEBUG.d(TAG, "receive modifyCondition()>>" + json);
            webViewHelper.callBackJs2("modifyCondition", json);

        } else if (messageEvent.getWhat() == 1) {
            LogUtils.DEBUG.d(TAG, "appSaveStrategy()>>" + messageEvent.getObj());
            webViewHelper.callBackJs2("appSaveStrategy", new JSONObject());
        }

    }

    /*
     * H5页面返回键的拦截判断：
     * 情况1：如果自定义按钮列表长度大于0，则点返回键，需要通知H5，处理页面逻辑
     * 情况2：如果网页可以后退，则调用goBack()返回
     * 情况3：否则直接finish()
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 监听返回键BACK键
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Same decision order as the title-bar back button. Afterwards the helper's onKeyDown
            // still receives the key, and returning true consumes it, so the base class never
            // handles BACK.
            if (mPageBackBean != null) {
                if((null!= webButtonItemList)&& (webButtonItemList.size()>0)){
                    webViewHelper.callBackLeftBtn();
                }
                else if (webViewHelper.canGoBack()) {
                    webViewHelper.goBack();
                }
                else
                {
                    finish();
                }
            }
            else
            {
                if (webViewHelper.canGoBack()) {
                    webViewHelper.goBack();
                }
                else
                {
                    finish();
                }
            }

            webViewHelper.onKeyDown(WebActivity.this, keyCode);

            return true;

        }
        return super.onKeyUp(keyCode, event);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded to the helper after the base class handles them.
        webViewHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        webViewHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRenderProcessGone(WebView webView, String s) {
        // Reloads the URL passed in on the same WebView object.
        webView.loadUrl(s);
    }

    @Override
    public IGetWrapData getWrapDataCallback() {

        // Only WebMenuWrapData is handled, and getWrapData always returns null.
        return new IGetWrapData() {

            @Override
            public void setWrapData(WrapData wrapData) {

                try {
                    if (wrapData instanceof WebMenuWrapData) {
                        // The bean is kept even if its array is null or fails to parse. A null
                        // array leaves the previous button list unchanged.
                        mPageBackBean = ((WebMenuWrapData) wrapData).getBean();

                        JSONArray jsonArray = ((WebMenuWrapData) wrapData).getBean().getArray();

                        if (jsonArray != null) {
                            webButtonItemList = new ArrayList<>();
                            int len = jsonArray.length();

                            for (int i = 0; i < len; i++) {

                                // Each element is turned back into a string and mapped with
                                // JsonUtil. One bad element abandons the rest of the loop and
                                // keeps the items added before it.
                                WebButtonItem webBtnItem = JsonUtil.jsonToBean(jsonArray.get(i).toString(), WebButtonItem.class);
                                webButtonItemList.add(webBtnItem);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public WrapData getWrapData(Class<?> clazz) {
                return null;
            }

        };
    }


    /**
     * Black full-screen container. Returning true from onTouchEvent consumes each touch that
     * reaches it, so the touch is not passed on to its parent.
     */
    public static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }



    /**
     * 动态 的 弹出动画
     */
    public static Animator getAppearingAnimation() {

        AnimatorSet set = new AnimatorSet();

        ObjectAnimator o1 = ObjectAnimator.ofFloat(null, "ScaleX", 0.0f, 1.0f);
        ObjectAnimator o2 = ObjectAnimator.ofFloat(null, "ScaleY", 0.0f, 1.0f);
        ObjectAnimator o3 = ObjectAnimator.ofFloat(null, "Alpha", 0.0f, 1.0f);

        set.playTogether(o1, o2, o3);

        return set;

    }


    /**
     * Mirror of the appearing set, shrinking and fading from 1 to 0. It also has no target.
     */
    public static Animator getDisappearingAnimation() {

        AnimatorSet set = new AnimatorSet();

        ObjectAnimator o1 = ObjectAnimator.ofFloat(null, "ScaleX", 1.0f, 0.0f);
        ObjectAnimator o2 = ObjectAnimator.ofFloat(null, "ScaleY", 1.0f, 0.0f);
        ObjectAnimator o3 = ObjectAnimator.ofFloat(null, "Alpha", 1.0f, 0.0f);

        set.playTogether(o1, o2, o3);

        return set;

    }


}
