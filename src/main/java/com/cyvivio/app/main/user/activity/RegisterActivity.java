/*
 * Registers an account with phone number, area code, SMS code and password, then logs straight in
 * with the new credentials. initView builds the agreement link, the area-code picker and a local
 * broadcast receiver that closes the page on "broadcast.register_success". initData observes the
 * view model's code results, reads the launch extras and installs the presenter. Each request
 * passes checkParamIllegal first, and registerSuccess starts a login whose outcome sets RESULT_OK
 * and finishes. mFrom decides whether leaving the page reopens LoginActivity. When
 * isInviteCodeNeeded is true, only the phone is checked, submit requests a code, and
 * getCodeSuccess opens a verification page instead of starting the countdown.
 */
package com.cyvivio.app.main.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.cyvivio.R;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.base.BaseActivity;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.main.launcher.contract.LauncherContract;
import com.cyvivio.app.main.launcher.presenter.LauncherPresenter;
import com.cyvivio.app.main.user.contract.RegisterContract;
import com.cyvivio.app.main.user.presenter.RegisterPresenter;
import com.cyvivio.app.main.user.viewmodel.LoginViewModel;
import com.cyvivio.app.main.userset.activity.UserProtocolActivity;
import com.cyvivio.app.widget.dialog.ElementPopupWindow;
import com.cyvivio.app.widget.dialog.LoadingDialog;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.BroadcastRegister;
import com.cyvivio.common.PhoneUtil;
import com.cyvivio.common.event.MessageEvent;
import com.cyvivio.common.listener.SimpleTextWatcher;
import com.cyvivio.util.AppManager;
import com.cyvivio.util.SmsType;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.UIUtils;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity implements RegisterContract.View {

    public static final String FROM_LOGIN = "from_login";
    /**
     * Request code used when startActivity is called with FROM_LOGIN, so the login page receives
     * this page's result.
     */
    public static final int FROM_LOGIN_REQ_CODE = 1902;
    private RegisterContract.Presenter presenter;
    private EditText etPhone, etCode, etPassword, etInviteCode;
    private Button btnSubmit;
    private TextView phoneSpinner, tvCodeHint;
    private View btnLogin;
    private ImageView ivOpenEyeView, ivClearView;
    private String mAreaCode = null;
    /**
     * Index 0 is "+852" and index 1 is "+86"; the default pick and the number/area-code match rule
     * both depend on this order.
     */
    private String[] mAreaCodes = null;
    private AlertDialog mLoginDialog;
    private BroadcastRegister mRegister;
    private LoginViewModel registerViewModel;
    /**
     * readData overwrites this with the "action" extra and restores FROM_LOGIN when that extra is
     * missing or empty.
     */
    private String mFrom = FROM_LOGIN;
    private String pageFrom = null;
    /**
     * Switches validation, the submit action, the enabled rule for the button and what happens
     * after a code is sent.
     */
    private boolean isInviteCodeNeeded = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        etInviteCode = findViewById(R.id.et_register_invite_code);
        etPhone = findViewById(dz.astock.gdd.R.id.et_phone);
        etCode = findViewById(dz.astock.gdd.R.id.et_code);
        etPassword = findViewById(dz.astock.gdd.R.id.et_password);
        phoneSpinner = findViewById(R.id.spinner_phone);
        btnSubmit = findViewById(dz.astock.gdd.R.id.btn_submit);
        tvCodeHint = findViewById(R.id.tv_code_hint);
        btnLogin = findViewById(R.id.btn_login);
        ivOpenEyeView = findViewById(R.id.iv_show_password);
        ivClearView = findViewById(R.id.iv_clear);
        View v = findViewById(dz.astock.gdd.R.id.btn_back);

        TextView contractTxt = findViewById(R.id.btn_contract);
        //以下三行代码功能为实现协议中特殊颜色的需求
        String content = getString(R.string.btn_contract_register);
        String mContractName = getString(R.string.btn_contract_user_pro);
        contractTxt.setText(UIUtils.fromHtml(content + "<font color=" + UIUtils
                .toStringColor(BUtils.getColorByAttr(this, R.attr.register_risk)) + "><u>《" + mContractName + "》</u></font>"));
        // Tapping anywhere on the agreement text opens the protocol page titled with the agreement
        // name.
        contractTxt.setOnClickListener(v1 ->
                UserProtocolActivity.start(mActivity, mContractName));
        mAreaCodes = getAreaCode();
        // Picks "+852" when the app defaults to that mobile format, otherwise "+86".
        mAreaCode = mAreaCodes[AppManager.INSTANCE.isHKMobileDefault() ? 0 : 1];
        phoneSpinner.setText(mAreaCode);
        // The handler reads mFrom at click time, so it sees the value readData sets in initData
        // after initView has run.
        v.setOnClickListener(v12 -> {
            if (!FROM_LOGIN.equals(mFrom)) {//如果不是从登录页面过来
                LoginActivity.Companion.startActivity(mActivity);
            }
            finish();
        });
        setCenterTitle("");
        setClickListener();
        customizeViews();
        // Local receiver that closes this page when the register-success action arrives; it is
        // unregistered in onDestroy.
        mRegister = BroadcastRegister.registerLocal(this, (context, intent) -> {
            if ("broadcast.register_success".equals(intent.getAction())) {
                finish();
            }
        }, new String[]{"broadcast.register_success"});

    }

    private void customizeViews() {
        // The same agreement view built above is shown or hidden by an app flag.
        findViewById(R.id.btn_contract).setVisibility(AppManager.INSTANCE.isRegisterProtocolEnable() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        registerViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // Receives the result of registerViewModel.getCode, which the submit handler uses under
        // unified auth; other results only show their message.
        registerViewModel.getCodeStatus().observe(this, result -> {
            // LoginViewModel posts RES_GET_CODE_SUCCESS (100) for a sent code, not 0: success is 100.
            if (result.getCode() == LoginViewModel.RES_GET_CODE_SUCCESS) {
                getCodeSuccess();
            } else {
                showMessage(result.getCode(), result.getMessage());
            }
        });
        // readData must run before anything reads mFrom or pageFrom. The presenter is installed
        // last, which is why the click handlers check it for null.
        readData();
        checkRegisterButtonState();
        setPresenter(new RegisterPresenter(this));
    }

    private void readData() {
        Intent intent = getIntent();
        mFrom = intent.getStringExtra("action");
        pageFrom = intent.getStringExtra("from");
        if (TextUtils.isEmpty(mFrom)) {
            mFrom = FROM_LOGIN;
        }

    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void setClickListener() {//获取验证码
        tvCodeHint.setOnClickListener(view -> {
            String phone = etPhone.getText().toString();
            String areaCode = mAreaCode;
            // With these fixed values the empty-password, length and empty-code checks all pass,
            // so only the phone, area code and number/area-code match can block a code request.
            if (checkParamIllegal(phone, areaCode, "111111", "222")) return;
            if (presenter != null) {
                presenter.getCode(phone, APIConfig.getOrgCode(), PhoneUtil.getTranche(areaCode));
            }
        });
        //提交注册信息
        btnSubmit.setOnClickListener(view -> {
            String phone = etPhone.getText().toString();
            String areaCode = mAreaCode;
            String password = etPassword.getText().toString();
            String code = etCode.getText().toString();
            if (checkParamIllegal(phone, areaCode, password, code)) return;
            // In invite-code mode, submit requests an SMS code instead of registering. Under
            // unified auth the answer comes back through the observer in initData; otherwise it
            // goes to the presenter.
            if (isInviteCodeNeeded) {
                if (AppManager.INSTANCE.isUseUnifyAuthService()) {
                    registerViewModel.getCode(phone, SmsType.REGISTER);
                } else if (presenter != null) {
                    presenter.getCode(phone, APIConfig.getOrgCode(), PhoneUtil.getTranche(areaCode));
                }
            } else if (presenter != null) {
                presenter.register(phone, password, code, PhoneUtil.getTranche(areaCode), phone);
            }
        });
        //跳转登录页面
        btnLogin.setOnClickListener(view -> {
            if (!FROM_LOGIN.equals(mFrom)) {//如果不是从登录页面过来
                LoginActivity.Companion.startActivity(RegisterActivity.this);
            }
            finish();
        });
        //显示密码点击监听
        ivOpenEyeView.setOnClickListener(view -> {
            // The current transformation method tells which state is showing; the icon is swapped
            // to match the new state.
            if (etPassword.getTransformationMethod() instanceof PasswordTransformationMethod) {//隐藏密码改为显示
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                ivOpenEyeView.setImageDrawable(UIUtils.getDrawableByAttr(mActivity, R.attr.login_show_password));
            } else {
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                ivOpenEyeView.setImageDrawable(UIUtils.getDrawableByAttr(mActivity, R.attr.login_hide_password));
            }
            // Puts the cursor after the last character once the display mode has changed.
            etPassword.setSelection(etPassword.getText().toString().length());
        });

        //密码编辑的一键删除
        ivClearView.setOnClickListener(view -> etPassword.setText(""));

        phoneSpinner.setOnClickListener(view -> {
            PhonePopupWindow popupWindow = new PhonePopupWindow(mActivity);
            // The popup lists both codes with the current one marked; choosing one updates both
            // mAreaCode and the label, so later validation uses it.
            popupWindow.show(phoneSpinner, mAreaCodes, mAreaCode, new ElementPopupWindow.OnItemSelectedCallback() {
                @Override
                public void onItemClicked(View view, String obj) {
                    mAreaCode = obj;
                    phoneSpinner.setText(mAreaCode);
                }

                @Override
                public void onDismiss() {
                }
            });
        });

        // One watcher is shared by the phone, password and code fields; the invite-code field is
        // not watched, so it never changes the button state.
        SimpleTextWatcher inputWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkRegisterButtonState();
            }
        };
        etPhone.addTextChangedListener(inputWatcher);
        etPassword.addTextChangedListener(inputWatcher);
        etCode.addTextChangedListener(inputWatcher);
    }

    private void checkRegisterButtonState() {
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String authCode = etCode.getText().toString().trim();
        // In invite-code mode, a non-empty phone number is enough to enable the button.
        if (isInviteCodeNeeded) {// 邀请码flag需要为true
            btnSubmit.setEnabled(!TextUtils.isEmpty(phone));
            return;
        }
        // Values are trimmed here, so a field holding only spaces keeps the button disabled even
        // though checkParamIllegal would see it as non-empty.
        btnSubmit.setEnabled((!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password) && !TextUtils
                .isEmpty(authCode)));
    }

    private String[] getAreaCode() {
        return new String[]{"+852", "+86"};
    }

    //检查参数违法
    private boolean checkParamIllegal(String phone, String areaCode, String psw, String code) {
        // Checks run in a fixed order and the first failure shows its toast and returns true. In
        // invite-code mode, only the empty-phone check applies.
        if (TextUtils.isEmpty(phone)) {
            toastFitCenter(R.string.phone_empty_hint);
            return true;
        }
        if (isInviteCodeNeeded) {
            return false;
        }
        if (TextUtils.isEmpty(areaCode)) {
            toastFitCenter(R.string.area_code_empty_hint);
            return true;
        }

        if (TextUtils.isEmpty(psw)) {
            toastFitCenter(R.string.password_empty_hint);
            return true;
        }

        // Passwords shorter than four characters are rejected, so "abc" fails and "abcd" passes.
        if (psw.length() < 4) {
            toastFitCenter(R.string.two_input_password_length_error);
            return true;
        }

        if (TextUtils.isEmpty(code)) {
            toastFitCenter(R.string.code_empty_hint);
            return true;
        }

        // && binds tighter than ||. An HK-legal number with "+86" is rejected, as is a non-HK
        // number with "+852"; any other pairing passes.
        if (AccountUtil.isHKPhoneLegal(phone) && TextUtils.equals(areaCode, mAreaCodes[1])
                || !AccountUtil.isHKPhoneLegal(phone) && TextUtils.equals(areaCode, mAreaCodes[0])) {
            toastFitCenter(R.string.area_code_and_phone_not_match_err);
            return true;
        }

        return false;
    }

    private void toastFitCenter(int res) {
        CommonUtils.toastFitCenter(this, getString(res));
    }

    @Override
    public void showMessage(int code, String msg) {
        CommonUtils.toastFitCenter(this, msg);
    }

    @Override
    public void getCodeSuccess() {
        // In invite-code mode, a sent code moves the user to the verification page instead of
        // starting the resend countdown.
        if (isInviteCodeNeeded) {// 跳转验证码输入页面
            toInputVerificationCodePage();
            return;
        }
        tvCodeHint.setEnabled(false);
        tvCodeHint.setTextColor(UIUtils.getColorByAttr(mActivity, R.attr.register_auth_code_disable));
        // Sixty-second countdown with one-second ticks. Integer division turns 42,700 ms into "42"
        // in the hint. onFinish re-enables the button and restores its label and colour.
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String hintCountDown = getResources().getString(R.string.code_login_count_down);
                String format = String.format(hintCountDown, "" + millisUntilFinished / 1000);
                tvCodeHint.setText(format);
            }

            @Override
            public void onFinish() {
                tvCodeHint.setEnabled(true);
                tvCodeHint.setText(R.string.btn_get_code);
                tvCodeHint.setTextColor(UIUtils.getColorByAttr(mActivity, R.attr.register_auth_code));
            }
        }.start();
    }

    @Override
    public void getCodeFail(String msg) {
    }

    private void toInputVerificationCodePage() {
        Bundle bundle = new Bundle();
        // what - 传递邀请码
        bundle.putString("what", etInviteCode.getText().toString());
        // The phone number travels under "arg", next to the invite code under "what".
        bundle.putString("arg", etPhone.getText().toString());
        // 去掉标题下方分隔线
        bundle.putBoolean("key_hide_title_divider", true);
        // The bundle is handed to a fragment host activity along with the numeric page id 71999.
        BaseFragmentActivity.Companion.start(this, 71999, bundle);
    }

    //注册成功后自动登录
    @Override
    public void registerSuccess(String account, String psw) {
        // Any showMessage from the login is treated as failure; only loginSuccess counts as logged
        // in.
        LauncherPresenter launcherPresenter = new LauncherPresenter(new LauncherContract.SimpleView() {
            @Override
            public Context getViewContext() {
                return RegisterActivity.this;
            }

            @Override
            public void showMessage(int loginMode, int code, String msg) {
                loginFailedImpl(account);
            }

            @Override
            public void loginSuccess() {
                loginSuccessImpl(account);
            }

        });
        launcherPresenter.login(account, psw);
        // The loading dialog stays up until loginSuccessImpl or loginFailedImpl calls dismiss.
        mLoginDialog = LoadingDialog.showLoginDialog(this);
    }

    private void loginSuccessImpl(String account) {
        // The result is applied on the UI thread whatever thread the login callback arrives on.
        runOnUiThread(() -> {
            dismiss();
            MessageEvent event = new MessageEvent(2);
            EventBus.getDefault().post(event);
            toast(getString(R.string.login_success));
            // The optional tab opens only when the launch extra "from" was exactly "from
            // launcher".
            if ("from launcher".equals(pageFrom)) { // 跳转自选
                MainActivity.startOptionalTab(this, new Bundle());
            }
            Intent data = new Intent();
            data.putExtra("object", account);
            // Both outcomes return RESULT_OK with the account under "object"; only success adds
            // "what" = true, so the caller must test that extra to tell them apart.
            data.putExtra("what", true);
            setResult(RESULT_OK, data);
            finish();
        });
    }

    private void loginFailedImpl(final String account) {
        runOnUiThread(() -> {
            dismiss();
            Intent data = new Intent();
            data.putExtra("object", account);
            setResult(RESULT_OK, data);
            finish();
        });
    }

    private void dismiss() {
        if (mLoginDialog != null && mLoginDialog.isShowing()) {
            mLoginDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back works like the back button: LoginActivity is reopened only when the page was not
        // opened from login, and super still handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && !FROM_LOGIN.equals(mFrom)) {
            LoginActivity.Companion.startActivity(mActivity);
        }
        return super.onKeyDown(keyCode, event);
    }

    // Opened for a result when coming from the login page
    public static void startActivity(Context context, String from, String pageFrom) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("action", from);
        intent.putExtra("from", pageFrom);
        // In this case the context must be an Activity, or the cast throws ClassCastException.
        if (FROM_LOGIN.equals(from)) {
            ((Activity) context).startActivityForResult(intent, FROM_LOGIN_REQ_CODE);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        if (null != mRegister) {
            // Unregisters the local receiver from initView before the base class tears down.
            mRegister.unregisterLocal();
        }
        super.onDestroy();
    }

    @Override
    protected boolean doNotJumpLoginActivity() {
        return true;
    }

}
