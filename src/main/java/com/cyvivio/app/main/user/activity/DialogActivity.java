/*
 * Dialog-styled screen shown when the session is kicked or expired, titled with the message passed
 * to start. The back key is swallowed, so the login button is the way forward: it marks the
 * account offline, shows a wait dialog and runs LoginViewModel.autoLogin. Results arrive through
 * LiveData observers gated by mLoginPending. On success the risk protocol agreement check runs,
 * MessageEvent 2 is posted, the login protocol is recorded as agreed and the screen finishes; on
 * failure a mapped error is shown and LoginActivity opens.
 */
package com.cyvivio.app.main.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.cyvivio.app.base.BaseActivity;
import com.cyvivio.app.main.launcher.contract.LauncherContract;
import com.cyvivio.app.main.launcher.presenter.LauncherPresenter;
import com.cyvivio.app.main.market.quotation.CleanTimer;
import com.cyvivio.app.main.preference.Preferences;
import com.cyvivio.app.main.preference.StatePreference;
import com.cyvivio.app.main.user.viewmodel.LoginViewModel;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.Constant;
import com.cyvivio.common.SubscribeUtils;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.common.event.MessageEvent;

import dz.astock.gdd.R;

import net.valvarex.toolkit.log.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class DialogActivity extends BaseActivity {

    private static final String MSG = "踢线或者session过期提示";
    private static final String TAG = "踢线Activity";

    private TextView mBtnLogin;
    private LoginViewModel loginViewModel;
    /**
     * Kept false while the observers are attached, so the value LiveData replays to a new observer
     * is ignored; it is set true just before autoLogin.
     */
    private boolean mLoginPending;

    public static void start(Context c, String message) {
        Intent intent = new Intent(c, DialogActivity.class);
        // Starting from a non-Activity context requires a new task.
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("action", message);
        c.startActivity(intent);
    }

    @Override
    protected void beforeContentView() {
        // Applies the dialog theme before the content view is inflated, because a theme must be
        // set before inflation to take effect.
        ThemeUtil.setThemeForActivityDialog(this);
    }

    @Override
    protected void initView() {
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        mBtnLogin = findViewById(R.id.btn_submit);
        TextView title = findViewById(R.id.title_id);
        String action = getIntent().getStringExtra("action");
        // An empty action keeps the title that comes from the layout.
        if (!TextUtils.isEmpty(action)) {    // 根据action状态设置标题
            title.setText(action);
        }
    }

    @Override
    protected void initData() {
        mBtnLogin.setOnClickListener(v -> {
            // Marks the account offline before logging in again, and each click restarts the whole
            // login.
            AccountUtil.onOffline(mActivity);
            showWaitDialog();
            startLogin();
        });

        // 清除一次定时器
        CleanTimer.staticRelease();

        LogUtils.DEBUG.e(TAG, MSG);


    }

    private void startLogin() {
        //账号登录过程
        LauncherPresenter presenter = new LauncherPresenter(new LauncherContract.SimpleView() {


            @Override
            public Context getViewContext() {
                return DialogActivity.this;
            }

            @Override
            public void loginSuccess() {
                // Dismissal and finish go through runOnUiThread, and the kick_quote_offline
                // broadcast is sent afterwards from the calling thread.
                runOnUiThread(() -> {
                    dismissWaitDialog();
                    finish();
                });

                //发送踢线广播
                AppUtil.sendLocalBroadcast(DialogActivity.this, "kick_quote_offline");
            }

            @Override
            public void showMessage(final int loginMode, String message) {
                runOnUiThread(()-> {
                    dismissWaitDialog();
                    toast(message);
                });
            }



        });

        // Clearing earlier observers stops repeated clicks from stacking observers and showing
        // each result several times.
        loginViewModel.getErrorMsg().removeObservers(this);
        loginViewModel.getLoginStatus().removeObservers(this);
        // LiveData hands its latest value to a new observer as soon as it is attached to this
        // started activity. The flag therefore stays false until after observe, which skips a
        // stale result from an earlier attempt.
        mLoginPending = false;
        loginViewModel.getErrorMsg().observe(this, msg -> {
            if (mLoginPending) {
                toast(msg);
            }
        });
        loginViewModel.getLoginStatus().observe(this, userInfoBean -> {
            if (!mLoginPending) {
                return;
            }
            if(userInfoBean.isSuccess()){
                Constant.whatsappLink = null;
                runOnUiThread(() -> SubscribeUtils.checkRiskProtocolAgreement(
                        mActivity, (resultCode, resultMsg) -> {
                            // A result code of 0 continues the login; any other code resets the
                            // presenter and leaves this screen open.
                            if(resultCode == 0) {
                                EventBus.getDefault().post(new MessageEvent(2));
                                toast(getString(com.cyvivio.R.string.login_success));
                                //设置协议直接过
                                try{
                                    // A failure to save the agreed flag is only printed, and the
                                    // screen still finishes.
                                    StatePreference preference = Preferences.get().getStatePreference();
                                    preference.setAgreedLoginProtocol(true);
                                    preference.write(mActivity);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                finish();
                            }else{
                                presenter.reset();
                            }
                            // Runs for both outcomes of the agreement check.
                            dismissWaitDialog();
                        }));
            }else {
                int errCode = userInfoBean.code();
                String errMessage = userInfoBean.message();
                // checkErrorMessageByCode returns -1 when no local text exists for the code, so an
                // unknown code falls back to the server message.
                int messageId = Constant.checkErrorMessageByCode(errCode);
                if(messageId != -1){
                    toast(getString(messageId));
                }else{
                    toast(errMessage);
                }
                dismissWaitDialog();
                // This screen is not finished here, so it stays beneath LoginActivity.
                goLoginActivity();
            }
        });

        // Set only now, after both observers are attached, so only results from this autoLogin are
        // handled.
        mLoginPending = true;
        loginViewModel.autoLogin();

    }

    public void goLoginActivity(){
        LoginActivity.Companion.startActivity(this, "from launcher");
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtils.DEBUG.e(TAG, MSG + "，onResume()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.DEBUG.e(TAG, MSG + "，onPause()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.DEBUG.e(TAG, MSG + "，onStop()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.DEBUG.e(TAG, MSG + "，onDestroy()");
    }

    @Override
    protected String getWaitDialogMessage() {
        return getString(com.cyvivio.R.string.loading_guest_login);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.DEBUG.e(TAG, MSG + "，onNewIntent()");
    }

    //按键点击事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the back button cannot dismiss the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean doNotJumpLoginActivity() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return com.cyvivio.R.layout.activity_dialog;
    }
}
