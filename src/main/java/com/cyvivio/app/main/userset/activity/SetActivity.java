/*
 * Runs the settings screen. initView wires the rows, decides which are visible and loads the index
 * library version. initData creates the version ViewModel and presenter, observes version and
 * account-cancellation results, and starts a first version check. The check goes through the
 * ViewModel or the presenter, depending on AppManager's unify-auth flag. Both paths end either in
 * setVersion, which rewrites the update row on the UI thread, or in an UpgradeHelper dialog whose
 * JumpActivityPermissionHelper is kept so onActivityResult can forward to it. Logout and
 * cancellation each need a confirmation before account state is cleared and the login screen
 * opens.
 */
package com.cyvivio.app.main.userset.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.cyvivio.R;
import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.base.BaseActivity;
import com.cyvivio.app.base.BaseContainerActivity;
import com.cyvivio.app.main.launcher.VersionViewModel;
import com.cyvivio.app.main.launcher.upgrade.UpgradeHelper;
import com.cyvivio.app.main.market.quotation.CleanTimer;
import com.cyvivio.app.main.preference.Preferences;
import com.cyvivio.app.main.preference.StatePreference;
import com.cyvivio.app.main.stats.BuriedPointManager;
import com.cyvivio.app.main.user.activity.AboutUsActivity;
import com.cyvivio.app.main.user.activity.LoginActivity;
import com.cyvivio.app.main.user.bean.UrlConfigBean;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.app.main.user.viewmodel.LoginViewModel;
import com.cyvivio.app.main.userset.bean.VersionBean;
import com.cyvivio.app.main.userset.contract.SetContract;
import com.cyvivio.app.main.userset.presenter.SetPresenter;
import com.cyvivio.app.main.web.activity.WebActivity;
import com.cyvivio.app.test.TestFunctionListActivity;
import com.cyvivio.app.widget.dialog.CommonDialog;
import com.cyvivio.app.widget.dialog.DialogManager;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.JumpActivityPermissionHelper;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.common.database.DataBaseManager;
import com.cyvivio.common.database.dao.BigStrategyBeanDao;
import com.cyvivio.common.database.dao.IndexCapitalTrendCacheDao;
import com.cyvivio.common.database.dao.IndexParamsCacheDao;
import com.cyvivio.common.event.MessageEvent;
import com.cyvivio.util.AppManager;
import com.cyvivio.util.ServerManager;
import com.fx.plusplus.TechIndexLibHelper;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.AvoidDoubleClickListener;
import net.valvarex.toolkit.log.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置
 */
public class SetActivity extends BaseActivity implements SetContract.View,  CompoundButton.OnCheckedChangeListener {

	public static final String TAG = "SetActivity";

	private TextView tvUpdateInfo;

	private Switch mNotifySwitch;

	/**
	 * Null until an upgrade dialog is shown; onActivityResult skips forwarding while it is null.
	 */
	private JumpActivityPermissionHelper mPermissionHelper;
	private Button mExitLoginView;

	/**
	 * 设置Presenter
	 */
	SetContract.Presenter presenter;

	TextView tvThemeInfo;
	View layoutTheme;
	View layoutSecurity;
	private View account;

	private UserInfoBean userInfoBean;

	private TextView tvIndexVersion;

	private VersionViewModel versionViewModel;
	/**
	 * Built with new rather than through ViewModelProvider, unlike versionViewModel, so it belongs
	 * to this activity instance only.
	 */
	private LoginViewModel loginViewModel = new LoginViewModel();
	private View layoutUpdate;
	View v_security;

	protected void initView() {
		setCenterTitle(R.string.set_center_title);
		setBtnBack();
		layoutTheme = findViewById(R.id.layout_theme);
		tvThemeInfo = (TextView) findViewById(R.id.tv_theme_info);
		tvUpdateInfo = (TextView) findViewById(R.id.tv_update_info);
		mNotifySwitch = (Switch) findViewById(R.id.switch_notify_id);
		tvIndexVersion = (TextView) findViewById(R.id.tv_index_version);

		TextView tvAboutTitle = findViewById(R.id.tv_about_title);
		tvAboutTitle.setText(R.string.set_about_title);

		layoutUpdate = findViewById(R.id.layout_update);
		layoutSecurity = findViewById(R.id.layout_security);
		v_security = findViewById(R.id.v_security);
		mExitLoginView = (Button) findViewById(R.id.exit_login_id);

		findViewById(R.id.layout_about).setOnClickListener(aboutView -> AboutUsActivity.start(mActivity));

		account = findViewById(R.id.layout_account);

		String androidVersion = AccountUtil.getExamineStatus(mActivity);
		account.setVisibility(APIConfig.getVersion().equals(androidVersion) ? View.VISIBLE : View.GONE);
		account.setVisibility(View.VISIBLE);

		LogUtils.DEBUG.i("示例应用&示例伙伴","androidVersion="+androidVersion);

		// 通知栏开关
		StatePreference sPref = Preferences.get().getStatePreference();
		// Set before setClickListener attaches this activity as the listener, so restoring the
		// stored state does not trigger the disable-notification dialog in onCheckedChanged.
		mNotifySwitch.setChecked(sPref.isNotifyOnline());

		// For the GDD app id the security, user-protocol and privacy rows are hidden together with
		// their divider views.
		if (ServerManager.INSTANCE.getAPP_ID() == ServerManager.AppId.GDD) {
			layoutSecurity.setVisibility(View.GONE);
			v_security.setVisibility(View.GONE);
			findViewById(R.id.layout_user_protocol).setVisibility(View.GONE);
			findViewById(R.id.layout_privacy).setVisibility(View.GONE);
			findViewById(R.id.v_line_privacy).setVisibility(View.GONE);
			findViewById(R.id.v_line_protocol).setVisibility(View.GONE);
		}

		setClickListener();
		setThemeInfo();

		View quoteServerTopDivide =  findViewById(R.id.tv_quote_server_top_divide);
		View quoteServerTitle =  findViewById(R.id.layout_quote_server_title);
		View testFuncTopDivide =  findViewById(R.id.tv_test_func_top_divide);
		View testFuncTitle =  findViewById(R.id.layout_test_func_title);
		// The quote-server and test-function blocks and their titles are hidden here in every
		// configuration.
		findViewById(R.id.set_block4_id).setVisibility(View.GONE);
		quoteServerTopDivide.setVisibility(View.GONE);
		quoteServerTitle.setVisibility(View.GONE);
		testFuncTopDivide.setVisibility(View.GONE);
		testFuncTitle.setVisibility(View.GONE);

		initIndexVersion();
	}

	/**
	 * 测试功能
	 */
	private void onTestFunctionClick(View view) {
		TestFunctionListActivity.start(mActivity);
	}

	/**
	 * 切换行情服务器点击
	 */
	private void onQuoteServerClick(View v){
		showQuoteServerDialog();
	}


	@Override
	protected int getLayoutResource() {
		return R.layout.activity_set;
	}

	@Override
	protected void initData() {
		versionViewModel = new ViewModelProvider(this)
				.get(VersionViewModel.class);

		setPresenter(new SetPresenter(this));
		// Dispatches on the result code. Both new-version codes show the upgrade dialog, mandatory
		// only for the FORCE code, and put the message after "v" in the update row.
		// TYPE_SHOW_NO_NEW_VERSION passes an empty version with needUpdate false, so setVersion
		// shows the installed APIConfig version instead. Any unlisted code is shown as a toast of
		// its message.
		versionViewModel.getVersionRes().observe(this, result -> {
            int code = result.getCode();
            String message = result.getMessage();
            if(code == VersionViewModel.TYPE_NEW_VERSION_FOUND_FORCE||code== VersionViewModel.TYPE_NEW_VERSION_FOUND){
                mPermissionHelper = new JumpActivityPermissionHelper();
                boolean the_mandatory =  code==VersionViewModel.TYPE_NEW_VERSION_FOUND_FORCE;
                //新的更新检测逻辑
                UpgradeHelper mUpgradeHelper = new UpgradeHelper(SetActivity.this);
                mUpgradeHelper.showUpgradeDialog(result.data, the_mandatory, mPermissionHelper);

                setVersion(message, true);
            }else if(code==VersionViewModel.TYPE_NO_NEW_VERSION){
                CommonUtils.toast(this, R.string.update_already_newest);
            }else if(code == VersionViewModel.TYPE_SHOW_NEW_VERSION) {
                setVersion(message, true);
            }else if(code==VersionViewModel.TYPE_SHOW_NO_NEW_VERSION) {
                setVersion("", false);
            }else{
                showMessage(message);
            }
        });
		// The first argument is true for this opening check and false for the check started by
		// tapping the update row; in the other mode the presenter performs the check.
		if (AppManager.INSTANCE.isUseUnifyAuthService())
			versionViewModel.getNewestVersion(true, false);
		else
			presenter.getNewestVersion();

		// On a successful cancellation the local login is cleared and the login screen opened;
		// this activity is not finished here.
		loginViewModel.getCancellation().observe(this, it ->{
			Toast.makeText(mActivity,"账号注销成功", Toast.LENGTH_SHORT).show();
			AccountUtil.onLogout(this);
			LoginActivity.Companion.startActivity(this);
		});
	}

	private void showQuoteServerDialog(){
		StringBuilder sb = new StringBuilder();
		List<UrlConfigBean.Server> servers = AccountUtil.getQuoteServers(this);
		sb.append(UIUtils.getString(this, R.string.set_quote_server_list)).append("\r\n");
		for(UrlConfigBean.Server s:servers){
			sb.append("☆").append("http://").append(s.getIp())
					.append(":").append(s.getServerPort()).append("\r\n");
		}
		sb.append("\r\n").append(UIUtils.getString(this, R.string.set_quote_server_curr)).append("\r\n")
				.append("★").append(AccountUtil.getQuotationUrl());
		DialogManager.showConfirmDialog(this, sb.toString(), UIUtils.getString(this, R.string.set_quote_server), null);
	}

	private void setThemeInfo(){
		int type = ThemeUtil.getThemeConfig(this);
		tvThemeInfo.setText(ThemeUtil.getThemeString(this, type));
	}

	private void setClickListener() {

		// Opens the container screen keyed "account_security_setting" with an empty Bundle.
		layoutSecurity.setOnClickListener((View v)->{
			BaseContainerActivity.Companion.start(this, "account_security_setting", new Bundle());
		});

		//原生简繁体切换
		layoutTheme.setOnClickListener(v->ThemeSetActivity.startActivity(this));
		//用户服务协议
		findViewById(R.id.layout_user_protocol).setOnClickListener(v -> {
			ProtocolActivity.start(this, getString(R.string.about_us_service), true, ProtocolActivity.SERVICE_PROTOCOL);
		});
		//隐私政策
		findViewById(R.id.layout_privacy).setOnClickListener(v -> {
			String url = "http://gateway.example:8081/app-privacy/privacy-policy.html";
			WebActivity.startWebActivity(this, url, R.string.about_us_privacy);
		});

		// versionViewModel is read at click time, so the click relies on initData having assigned
		// it.
		layoutUpdate.setOnClickListener((View v)->{
			if (AppManager.INSTANCE.isUseUnifyAuthService())
				versionViewModel.getNewestVersion(false, false);
			else {
				if (presenter != null) {
					presenter.getVersion();
				}
			}
		});

		// Returning false leaves the long press unconsumed, so on release the row's click handler,
		// and with it a version check, can still run.
		layoutUpdate.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(!TextUtils.isEmpty("时间：2025-05-14 10:35:00")){
					new AlertDialog.Builder(mActivity)
							.setTitle("Apk 发布信息")
							.setMessage(
									"version：v1.20.6.oppo"
										  +"\n"
										  +"code：71"
										  +"\n"
										  +"时间：2025-05-14 10:35:00"
							).setIcon(R.mipmap.ic_launcher)
							.setPositiveButton("确认",null)
							.create().show();
				}
				return false;
			}
		});

		mNotifySwitch.setOnCheckedChangeListener(this);

		// INVISIBLE rather than GONE keeps the button's space in the layout for guests.
		if(AccountUtil.isGuest(this)){
			mExitLoginView.setVisibility(View.INVISIBLE);
		} else {
			mExitLoginView.setVisibility(View.VISIBLE);
		}

		mExitLoginView.setOnClickListener(new AvoidDoubleClickListener() {
			@Override
			public void onAvoidDoubleClick(View v) {
				exit();
			}
		});

		account.setOnClickListener(new AvoidDoubleClickListener() {
			@Override
			public void onAvoidDoubleClick(View v) {
				cancellation();
			}
		});
	}

	private void exit() {
		// Only the positive button logs out; any other button just closes the dialog.
		DialogManager.showConfirmDialog(this, BUtils.getString(R.string.exit_message),(dialog, which, action)->{
			if(which == DialogInterface.BUTTON_POSITIVE){
				logout();
			}
		});
	}

	private void cancellation() {
		DialogManager.showCancellation(this, BUtils.getString(R.string.cancellation_account),(dialog, which, action)->{
			if(which == DialogInterface.BUTTON_POSITIVE){
				ArrayList<String> accountList = new ArrayList<>();
				// User info is read when the user confirms, and the request carries a
				// single-element list holding that account.
				userInfoBean = AccountUtil.getUserInfo(this);
				accountList.add(userInfoBean.getAccount());
				requestCancellation(accountList);
			}
		});
	}

	private void requestCancellation(ArrayList<String> account) {
		loginViewModel.accountCancellation(account);
	}

	private void logout() {
		// Order: report the logout, release the quotation timer, clear the account, open login
		// with "from exit", then hand the database clearing to ThreadUtils. The finally block
		// finishes the activity even if a step throws; the exception still propagates after
		// finish.
		try {
			BuriedPointManager.INSTANCE.submitLogout();
			CleanTimer.staticRelease();
			AccountUtil.onLogout(this);
			LoginActivity.Companion.startActivity(this,"from exit");
			ThreadUtils.requestSync(this::dbCloseAndClear);
		}finally {
			finish();
		}
	}

	/**
	 * Each DAO is null-checked separately so one missing table does not stop the others from being
	 * cleared; the database is closed in every case.
	 */
	private void dbCloseAndClear() {
		BigStrategyBeanDao bigStrategyBeanDao = DataBaseManager.INSTANCE.getBigStrategyBeanDao();
		IndexParamsCacheDao indexParamsCacheDao = DataBaseManager.INSTANCE.getIndexParamsCacheDao();
		IndexCapitalTrendCacheDao trendCacheDao = DataBaseManager.INSTANCE.getIndexCapitalTrendCacheDao();
		if (bigStrategyBeanDao != null) {
			bigStrategyBeanDao.deleteAllData();
		}
		if (indexParamsCacheDao != null){
			indexParamsCacheDao.deleteAllData();
		}
		if (trendCacheDao != null){
			trendCacheDao.clear();
		}
		DataBaseManager.INSTANCE.close();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent event) {
        // Type 1 is posted by the save buttons of ThemeSetActivity and UpDownSetActivity; the
        // screen is finished and restarted with a transition animation so the new configuration is
        // drawn. Other types go to BaseActivity.
        if (event.getType() == 1) {
        	//切换简繁体了，刷新界面
			finish();
			Intent intent = new Intent(this, SetActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			overridePendingTransition(R.anim.theme_switch_show, R.anim.theme_switch_hide);
        } else {
			super.onMessageEvent(event);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mPermissionHelper != null){
			mPermissionHelper.onActivityResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	public void setPresenter(SetContract.Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void showMessage(String msg) {
		CommonUtils.showToast(this, msg);
	}

	@Override
	public void showNewestVersion(String newestVersion, boolean needUpdate) {
		setVersion(newestVersion, needUpdate);
	}
	
	/**
	 * 显示版本信息
	 * @param newestVersion 最新版本号
	 * @param needUpdate true 表示有新版本
	 */
	private void setVersion(final String newestVersion, final boolean needUpdate) {
		runOnUiThread(() -> {
			String text = needUpdate ? getString(R.string.update_has_new_version) + "v" + newestVersion
					: getString(R.string.update_no_new_version) + "v" + APIConfig.getVersion();
			tvUpdateInfo.setText(text);
		});
	}

	/**
	 * 提示更新信息
	 *
	 * @param version
	 * @param isForceUpdate
	 * @param needUpdate
	 */
	@Override
	public void hintUpdate(final VersionBean version, boolean isForceUpdate, boolean needUpdate) {
		// Reuses an existing permission helper, whereas the ViewModel observer creates a new one
		// for each new-version result.
		if(needUpdate) {
			if (mPermissionHelper == null) {
				mPermissionHelper = new JumpActivityPermissionHelper();
			}
			UpgradeHelper mUpgradeHelper = new UpgradeHelper(SetActivity.this);
			mUpgradeHelper.showUpgradeDialog(version, isForceUpdate, mPermissionHelper);
		}else{
			CommonUtils.toast(this,R.string.update_already_newest);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking opens a non-cancelable dialog. On confirm, push is turned off and false is
		// saved. On the negative button, setChecked(true) changes the switch back and re-enters
		// this method with isChecked true, and that call saves true and turns push on again.
		// setChecked with the value the switch already has does not call the listener again.
		if(!isChecked){
			new CommonDialog.Builder(mActivity)
					.setTitle(R.string.subscribe_tips)
					.setMessage(R.string.set_notify_desc)
					.setCancelable(false).setListener((dialog, which) -> {
						if(which == DialogInterface.BUTTON_POSITIVE){
							PushManager.getInstance().turnOffPush(mActivity);
							mNotifySwitch.setChecked(false);
							StatePreference sPref = Preferences.get().getStatePreference();
							sPref.setNotifyOnline(false);
							sPref.write(mActivity);
						}else if(which == DialogInterface.BUTTON_NEGATIVE){
							PushManager.getInstance().turnOnPush(mActivity);
							mNotifySwitch.setChecked(true);
						}
						dialog.dismiss();
					}).show();
		} else {
			StatePreference sPref = Preferences.get().getStatePreference();
			sPref.setNotifyOnline(true);
			sPref.write(mActivity);
			PushManager.getInstance().turnOnPush(mActivity);
			mNotifySwitch.setChecked(true);
		}
	}

	/**
	 * When the library is not loaded yet, loading goes through ThreadUtils.doSync and the label is
	 * updated afterwards via runOnUiThread. Synchronizing on the activity keeps loads from this
	 * instance one at a time.
	 */
	private void initIndexVersion() {
		if (TechIndexLibHelper.isLoadOk()) {
			updateIndexVersionUI();
		} else {
			ThreadUtils.doSync(() -> {
				synchronized (SetActivity.this) {
					TechIndexLibHelper.load();

					runOnUiThread(SetActivity.this::updateIndexVersionUI);
				}
			});
		}
	}

	private void updateIndexVersionUI() {
		// Reuses the no-new-version label followed by "v" and the technical-index library's API
		// version.
		String s = getString(R.string.update_no_new_version) + "v" + TechIndexLibHelper.getApiVersion();
		tvIndexVersion.setText(s);
	}

	public static void startActivity(Context context){
		Intent intent=new Intent(context,SetActivity.class);
		context.startActivity(intent);
	}

}
