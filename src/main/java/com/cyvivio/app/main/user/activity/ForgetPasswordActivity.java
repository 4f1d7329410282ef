/*
 * A screen with three flows over one layout: changing a signed-in user's password, setting a
 * password for a registration that came from login, and a forgot-password flow that starts from
 * the phone number alone. The "from" extra read in readBundle picks the flow, and
 * forgetPwdViewMode tracks which fields are in use. Submits go to LoginViewModel when the unified
 * auth service is on, or to ForgetPasswordPresenter when it is off. The LiveData observers set up
 * in initData, and the presenter's callbacks on this view, turn the results into navigation,
 * toasts or a code countdown.
 */
package com.cyvivio.app.main.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.cyvivio.R;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.base.BaseActivity;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.app.main.user.bean.UserSet;
import com.cyvivio.app.main.user.contract.ForgetPasswordContract;
import com.cyvivio.app.main.user.presenter.ForgetPasswordPresenter;
import com.cyvivio.app.main.user.viewmodel.LoginViewModel;
import com.cyvivio.app.widget.dialog.ElementPopupWindow;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BroadcastRegister;
import com.cyvivio.common.PhoneUtil;
import com.cyvivio.common.listener.SimpleTextWatcher;
import com.cyvivio.util.AppManager;
import com.cyvivio.util.SmsType;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.EncryptUtil;
import net.valvarex.toolkit.StringUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

public class ForgetPasswordActivity extends BaseActivity implements ForgetPasswordContract.View {
    /**
     * Values for the "from" extra; any other value, null included, runs the forgot-password flow.
     */
    public static final String FROM_MODIFICATION_PWD = "FROM_MODIFICATION_PWD";
    public static final String FROM_LOGIN = "FROM_LOGIN";

    private ForgetPasswordContract.Presenter presenter;
    private LoginViewModel registerViewModel;
    private BroadcastRegister mRegister;

    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword1;
    private EditText etPassword2;
    private Button btnSubmit;
    private TextView tvCodeHint;
    private TextView tvErrorHint;
    private TextView newTitleView;
    private ImageView ivShowPassword1;
    private ImageView ivShowPassword2;
    private ImageView ivClearPassword1;
    private ImageView ivClearPassword2;
    /**
     * 进入界面的来源，如{@link #FROM_MODIFICATION_PWD}或者{@link #FROM_LOGIN}，
     * 其余来源按忘记密码处理
     */
    private String pageFrom;
    private UserSet mUserSet;
    private View spinnerPhoneLayout;
    private TextView spinnerPhone;

    /**
     * Area code sent with code requests, taken from getAreaCode in setupDefaultValue and replaced
     * by a pick from the popup.
     */
    private String mAreaCode;
    /**
     * Left null unless area choice is supported; the spinner click returns early in that case, so
     * the popup never gets a null list.
     */
    private String[] mAreaCodes;
    /**
     * 用来表示界面的不同形态
     * 0-修改密码（两次输入密码、验证码）
     * 1-忘记密码（仅手机号）
     * 2-忘记密码收到自动填充的短信后（两次输入密码、隐藏手机号和验证码）
     */
    private int forgetPwdViewMode = 0;

    /**
     * Puts only "from" in the extras, so when launched through this helper readBundle finds no
     * "object" and mUserSet stays null.
     */
    public static void startActivity(Context context, String from) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Runs before initView and initData, which both branch on pageFrom, so the source must be
     * known before the views are set up.
     */
    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        if (bundle != null) {
            pageFrom = bundle.getString("from");
            //注册进来的需要默认添加参数
            mUserSet = bundle.getParcelable("object");
        }
    }

    @Override
    protected int getLayoutResource() {
        return AppManager.INSTANCE.getForgetPwdLayout();
    }

    /**
     * Binds the views, wires listeners and shapes the layout for the chosen source;
     * forgetPwdViewMode stays 0 for modification and login.
     */
    @Override
    protected void initView() {
        setCenterTitle("");
        setBtnBack();

        newTitleView = (TextView) findViewById(R.id.new_title_id);
        spinnerPhoneLayout = findViewById(R.id.spinner_phone_layout_id);
        etPhone = (EditText) findViewById(dz.astock.gdd.R.id.et_phone);
        etCode = (EditText) findViewById(dz.astock.gdd.R.id.et_code);
        etPassword1 = (EditText) findViewById(R.id.et_password1);
        etPassword2 = (EditText) findViewById(R.id.et_password2);
        btnSubmit = (Button) findViewById(dz.astock.gdd.R.id.btn_submit);
        tvCodeHint = (TextView) findViewById(R.id.tv_code_hint);
        tvErrorHint = (TextView) findViewById(R.id.tv_pwd_to_register);
        spinnerPhone = (TextView) findViewById(R.id.spinner_phone);
        ivShowPassword1 = (ImageView) findViewById(R.id.iv_show_password1);
        ivShowPassword2 = (ImageView) findViewById(R.id.iv_show_password2);
        ivClearPassword1 = (ImageView) findViewById(R.id.iv_new_pwd_clear);
        ivClearPassword2 = (ImageView) findViewById(R.id.iv_new_pwd2_clear);

        findViewById(dz.astock.gdd.R.id.title_divide_id).setVisibility(View.GONE);

        setClickListener();

        if (TextUtils.equals(pageFrom, FROM_MODIFICATION_PWD)) {
            newTitleView.setText(R.string.mod_password_center_title);
        } else if (TextUtils.equals(pageFrom, FROM_LOGIN)) {
            newTitleView.setText(R.string.set_password_center_title);
            findViewById(R.id.layout_phone).setVisibility(View.GONE);
            findViewById(R.id.layout_code).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_password_title1)).setText(R.string.login_title_password);
            etPassword1.setHint(R.string.login_hint_password);
            etPassword2.setHint(R.string.set_password_confirm_hint);
            btnSubmit.setText(R.string.btn_confirm);
        } else {
            // Forgot-password starts in mode 1 with only the phone row visible; the code and
            // password rows come back only when a code broadcast arrives.
            forgetPwdViewMode = 1;
            newTitleView.setText(R.string.forget_password_center_title);
            findViewById(R.id.layout_code).setVisibility(View.GONE);
            findViewById(R.id.layout_password1).setVisibility(View.GONE);
            findViewById(R.id.layout_password2).setVisibility(View.GONE);
            findViewById(R.id.tv_check_pwd_hint).setVisibility(View.GONE);
            btnSubmit.setText(R.string.btn_confirm);
        }

        // 广播监听填入验证码
        mRegister = BroadcastRegister.registerLocal(this, (context, intent) -> {
            // A non-empty code moves the screen to mode 2: the code field is filled, the phone row
            // is hidden and the password rows return, while the code row stays hidden.
            if ("broadcast.fill_verification_code".equals(intent.getAction())) {
                String code = intent.getStringExtra("verification_code");
                if (!TextUtils.isEmpty(code)) {
                    etCode.setText(code);
                    forgetPwdViewMode = 2;
                    findViewById(R.id.layout_phone).setVisibility(View.GONE);
                    findViewById(R.id.layout_password1).setVisibility(View.VISIBLE);
                    findViewById(R.id.layout_password2).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_check_pwd_hint).setVisibility(View.VISIBLE);
                }
            }
        }, new String[]{"broadcast.fill_verification_code"});
    }

    /**
     * The ViewModel and the default values must exist before the observers below, because each
     * observer reads pageFrom, etPhone or mAreaCode when it fires.
     */
    @Override
    protected void initData() {
        registerViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        setupDefaultValue();
        setPresenter(new ForgetPasswordPresenter(this));

        setCenterTitle("");

        // 如果从修改密码界面跳转至此界面，由于账号不能修改，所以将账户输入框设置为不可用
        final boolean enabled = !TextUtils.equals(pageFrom, FROM_MODIFICATION_PWD);
        // This runs after setupDefaultValue, which disabled the phone for every source but login,
        // so the phone ends up editable for all sources except modification.
        spinnerPhone.setEnabled(enabled);
        etPhone.setEnabled(enabled);
        etPhone.requestFocus();

        // Registration result for the login source: on success it tells local listeners, opens the
        // main tab and closes this screen; otherwise it shows the message.
        registerViewModel.getRegisterStatus().observe(this, userSet -> {
            if (userSet.isSuccess()) {
                AppUtil.sendLocalBroadcast(this, "broadcast.register_success");
                MainActivity.startOptionalTab(this, new Bundle());
                finish();
            } else {
                toast(userSet.message());
            }
        });
        // One code observer serves two flows: modification starts the resend countdown on success,
        // while the other sources go on to a separate page.
        registerViewModel.getCodeStatus().observe(this, last -> {
            if (TextUtils.equals(pageFrom, FROM_MODIFICATION_PWD)) {
                if (last.code() == LoginViewModel.RES_GET_CODE_SUCCESS) {
                    codeSuccess();
                } else {
                    showMessage(last.getMessage());
                }
            } else {
                // Code sent in forgot-password mode: clears the hint and opens the next page
                // through BaseFragmentActivity, passing the typed phone as "arg".
                if (last.code() == LoginViewModel.RES_GET_CODE_SUCCESS) {
                    tvErrorHint.setText("");
                    Bundle bundle = new Bundle();
                    bundle.putString("arg", etPhone.getText().toString());
                    bundle.putString("from", "from_forget_pwd");
                    bundle.putBoolean("key_hide_title_divider", true);
                    BaseFragmentActivity.Companion.start(mActivity, 71999, bundle);
                } else if (last.code() == 888) {
                    tvErrorHint.setEnabled(true);
                    int padding = UIUtils.sp2px(mActivity, 14);
                    SpannableString spannableString =
                            StringUtils.spanString(getString(R.string.hint_not_register1),
                                    getString(R.string.hint_not_register2),
                                    UIUtils.getColorByAttr(mActivity, R.attr.user_forget_pwd_title),
                                    UIUtils.getColorByAttr(mActivity, R.attr.user_forget_auth_code),
                                    padding,
                                    padding);
                    tvErrorHint.setText(spannableString);
                } else {
                    toast(last.message());
                }
            }
        });
        // Password change through the unified service ends in the same path as the presenter's
        // success, which saves the hash and finishes.
        registerViewModel.getModifyPwdStatus().observe(this, last -> {
            if (last.isSuccess()) {
                resetPasswordSuccess("操作成功");
            } else {
                showMessage(last.getMessage());
            }
        });
    }

    /**
     * Fills the phone field and picks the default area code: the login source uses mUserSet, and
     * other sources use the stored account's mobile, or its login name when there is no mobile.
     */
    private void setupDefaultValue() {
        String phone = "";
        if (TextUtils.equals(pageFrom, FROM_LOGIN)) {
            if (mUserSet != null) {
                phone = mUserSet.getMobile();
                etPhone.setText(phone);
                etCode.setText(mUserSet.getVerificationCode());
            }
        } else {
            UserInfoBean currentUser = AccountUtil.getUserInfo(this);
            if (currentUser != null) {
                if (!TextUtils.isEmpty(currentUser.getMobile())) {
                    phone = currentUser.getMobile();
                } else if (!TextUtils.isEmpty(currentUser.getLoginName())) {
                    phone = currentUser.getLoginName();
                }
            }
            etPhone.setText(phone);
            spinnerPhone.setEnabled(false);
            etPhone.setEnabled(false);
        }

        String[] areaCodes = getAreaCode();
        // Example: no phone stored and HK set as default gives isHKPhone true, so mAreaCode is
        // areaCodes[0], "+852"; a phone that fails the HK check gives "+86".
        boolean isHKPhone = AccountUtil.isHKPhoneLegal(phone) || (TextUtils.isEmpty(phone) && AppManager.INSTANCE.isHKMobileDefault());
        mAreaCode = areaCodes[isHKPhone ? 0 : 1];
        if (AppManager.INSTANCE.isChooseAreaSupport()) {
            spinnerPhone.setText(mAreaCode);
            mAreaCodes = areaCodes;
        }
    }

    /**
     * Index 0 must be the HK code and index 1 the other code, because setupDefaultValue picks by
     * position; an override has to keep that order.
     */
    protected String[] getAreaCode() {
        return new String[]{"+852", "+86"};
    }

    /**
     * Wires every control; it runs from initView, before initData makes registerViewModel, so the
     * handlers read the ViewModel only when clicked.
     */
    protected void setClickListener() {
        btnSubmit.setOnClickListener((v) -> {
            String phone = etPhone.getText().toString();
            String phoneAreaCode = mAreaCode;
            String code = etCode.getText().toString();
            String password = etPassword1.getText().toString();
            String confirmPassword = etPassword2.getText().toString();
            if (!checkParam(phone, phoneAreaCode, code, password, confirmPassword)) {
                return;
            }
            // In mode 1 the submit button asks for a code instead of submitting; the code observer
            // then opens the next page.
            if (forgetPwdViewMode == 1) {
                // 仅输入手机号时，先请求验证码
                if (registerViewModel != null) {
                    registerViewModel.getCode(phone, SmsType.FORGET_PWD);
                }
            } else {
                // The login source registers with the entered password and the prefilled code, and
                // sends the invite code from mUserSet, or an empty string when there is none.
                if (TextUtils.equals(pageFrom, FROM_LOGIN)) {
                    if (registerViewModel != null) {
                        registerViewModel.submitRegister(phone,
                                password,
                                code,
                                mUserSet != null ? mUserSet.getInviteCode() : "");
                    }
                } else if (TextUtils.equals(pageFrom, FROM_MODIFICATION_PWD)) {
                    // Modification and forgot-password share this choice: the unified service path
                    // reports through getModifyPwdStatus, and the presenter path also needs the
                    // session code.
                    if (AppManager.INSTANCE.isUseUnifyAuthService()) {
                        registerViewModel.modifyPwd(phone, password, code);
                    } else {
                        if (presenter != null) {
                            presenter.forgetPassword(AccountUtil.getSessionCode(this),
                                    phone,
                                    password,
                                    code);
                        }
                    }
                } else {
                    if (AppManager.INSTANCE.isUseUnifyAuthService()) {
                        registerViewModel.modifyPwd(phone, password, code);
                    } else {
                        if (presenter != null) {
                            presenter.forgetPassword(AccountUtil.getSessionCode(this),
                                    phone,
                                    password,
                                    code);
                        }
                    }
                }
            }
        });

        // Asks for a code for the modification flow; the result comes through getCodeStatus on the
        // unified path or through the presenter's view callbacks otherwise.
        tvCodeHint.setOnClickListener((v) -> {
            String phone = etPhone.getText().toString();
            String phoneAreaCode = mAreaCode;
            //验证码和密码使用占位值，只为通过参数校验
            String code = 1 + "";
            // Code "1" and two equal "111111" values pass the code and password checks, so only
            // the phone and area code are really checked (in mode 1, only the phone).
            if (!checkParam(phone, phoneAreaCode, code, "111111", "111111")) {
                return;
            }
            if (AppManager.INSTANCE.isUseUnifyAuthService()) {
                registerViewModel.getCode(phone, SmsType.MODIFY_PWD);
            } else {
                if (presenter != null) {
                    presenter.getCode(phone, PhoneUtil.getTranche(phoneAreaCode));
                }
            }
        });

        // Switches between masked and plain text and swaps the eye icon to match.
        ivShowPassword1.setOnClickListener((v) -> {
            if (etPassword1.getTransformationMethod() instanceof PasswordTransformationMethod) {
                etPassword1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                ivShowPassword1.setImageDrawable(UIUtils.getDrawableByAttr(mActivity, R.attr.login_show_password));
            } else {
                etPassword1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                ivShowPassword1.setImageDrawable(UIUtils.getDrawableByAttr(mActivity, R.attr.login_hide_password));
            }
            // Places the cursor after the last character so typing goes on at the end once the
            // transformation changes.
            etPassword1.setSelection(etPassword1.getText().toString().length());
        });

        ivShowPassword2.setOnClickListener((v) -> {
            if (etPassword2.getTransformationMethod() instanceof PasswordTransformationMethod) {
                etPassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                ivShowPassword2.setImageDrawable(UIUtils.getDrawableByAttr(mActivity, R.attr.login_show_password));
            } else {
                etPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                ivShowPassword2.setImageDrawable(UIUtils.getDrawableByAttr(mActivity, R.attr.login_hide_password));
            }
            etPassword2.setSelection(etPassword2.getText().toString().length());
        });

        ivClearPassword1.setOnClickListener((v) -> {
            etPassword1.setText("");
        });
        ivClearPassword2.setOnClickListener((v) -> {
            etPassword2.setText("");
        });

        // Every edit in any of the four fields recomputes the submit button's enabled state.
        addTextChangedListener(etPhone);
        addTextChangedListener(etCode);
        addTextChangedListener(etPassword1);
        addTextChangedListener(etPassword2);

        // The area popup opens only when area choice is supported; a pick updates both mAreaCode
        // and the label.
        spinnerPhone.setOnClickListener((v) -> {
            if (!AppManager.INSTANCE.isChooseAreaSupport()) {
                return;
            }
            PhonePopupWindow popupWindow = new PhonePopupWindow(mActivity);
            popupWindow.show(spinnerPhoneLayout, mAreaCodes, mAreaCode, new ElementPopupWindow.OnItemSelectedCallback() {
                @Override
                public void onItemClicked(View v, String item) {
                    mAreaCode = item;
                    spinnerPhone.setText(mAreaCode);
                }

                @Override
                public void onDismiss() {

                }
            });

        });

        // Opens registration and closes this screen; the hint is made clickable by the 888 result
        // above.
        if (tvErrorHint != null) {
            tvErrorHint.setOnClickListener((v) -> {
                RegisterActivity.startActivity(mActivity, "from_login", "from launcher");
                finish();
            });
        }
    }

    private void addTextChangedListener(EditText editText) {
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkLoginButtonState();
            }
        });
    }

    /**
     * Mirrors checkParam without toasts: mode 1 needs a phone; mode 2 and the login source need
     * the confirmation and code; every other case needs all four fields. Values are trimmed here
     * but not in checkParam.
     */
    private void checkLoginButtonState() {
        String phone = etPhone.getText().toString().trim();
        String password1 = etPassword1.getText().toString().trim();
        String password2 = etPassword2.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (forgetPwdViewMode == 1) {
            btnSubmit.setEnabled(!TextUtils.isEmpty(phone));
        } else if (forgetPwdViewMode == 2 || isCheckPwdOnly()) {
            btnSubmit.setEnabled(!(TextUtils.isEmpty(password2)
                    || TextUtils.isEmpty(code)));
        } else {
            btnSubmit.setEnabled(!(TextUtils.isEmpty(phone)
                    || TextUtils.isEmpty(password1)
                    || TextUtils.isEmpty(password2)
                    || TextUtils.isEmpty(code)));
        }
    }

    private boolean isCheckPwdOnly() {
        return TextUtils.equals(pageFrom, FROM_LOGIN);
    }


    /**
     * Shows a toast for the first failed rule and returns false; the callers use false to stop
     * before any request.
     */
    private boolean checkParam(String phone, String phoneAreaCode, String code, String password, String confirmPassword) {
        if (forgetPwdViewMode == 1) {
            if (TextUtils.isEmpty(phone)) {
                CommonUtils.showToast(this, R.string.phone_empty_hint);
                return false;
            }
            return true;
        } else if (forgetPwdViewMode == 2 || isCheckPwdOnly()) {
        } else {
            if (TextUtils.isEmpty(phone)) {
                CommonUtils.showToast(this, R.string.phone_empty_hint);
                return false;
            }
            if (TextUtils.isEmpty(phoneAreaCode)) {
                CommonUtils.showToast(this, R.string.area_code_empty_hint);
                return false;
            }
            if (TextUtils.isEmpty(code)) {
                CommonUtils.showToast(this, R.string.code_empty_hint);
                return false;
            }
        }

        // Mode 2 and the login source skip the phone, area and code checks and land here directly;
        // a password that differs from the confirmation, even by case, is rejected.
        if (TextUtils.isEmpty(password)) {
            CommonUtils.showToast(this, R.string.password_empty_hint);
            return false;
        }
        if (!TextUtils.equals(password, confirmPassword)) {
            CommonUtils.showToast(this, R.string.two_input_password_error);
            return false;
        }

        return true;
    }

    @Override
    public void setPresenter(ForgetPasswordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Saves the MD5 hash of the first password field for this account; finally ensures the screen
     * closes even if hashing or saving throws.
     */
    @Override
    public void resetPasswordSuccess(String msg) {
        CommonUtils.toast(this, msg);
        try {
            AccountUtil.savePassword(this, EncryptUtil.encryptByMd5(etPassword1.getText().toString()));
        } finally {
            finish();
        }
    }

    @Override
    public void forgetPasswordSuccess(String msg) {
        resetPasswordSuccess(msg);
    }

    @Override
    public void getCodeFail(String message) {
    }

    @Override
    public void codeSuccess() {
        tvCodeHint.setEnabled(false);
        tvCodeHint.setTextColor(UIUtils.getColorByAttr(mActivity, R.attr.register_auth_code_disable));
        // Ticks every second; with 42,500 ms left the integer division gives "42s" in the
        // countdown string.
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils.DEBUG.d("获取验证码倒计时", millisUntilFinished + "");
                String text = String.format(getResources().getString(R.string.code_login_count_down)
                        , millisUntilFinished / 1000 + "s");
                tvCodeHint.setText(text);
            }

            @Override
            public void onFinish() {
                // Clickable is restored as well as enabled so the link takes taps again after the
                // countdown.
                tvCodeHint.setClickable(true);
                tvCodeHint.setText(R.string.btn_get_code);
                tvCodeHint.setEnabled(true);
                tvCodeHint.setTextColor(UIUtils.getColorByAttr(mActivity, R.attr.register_auth_code));
            }
        }.start();
    }

    @Override
    public void showMessage(String msg) {
        CommonUtils.toast(this, msg);
    }

    @Override
    protected void onDestroy() {
        if (mRegister != null) {
            mRegister.unregisterLocal();
        }
        super.onDestroy();
    }

    @Override
    protected boolean doNotJumpLoginActivity() {
        return true;
    }

}
