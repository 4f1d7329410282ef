/*
 * Screen where a user enters the current password and a new password twice, then asks
 * ForgetPasswordPresenter to reset it. initView binds the three input rows and wires their
 * listeners, and initData then installs the presenter. Each field has a show/hide toggle and a
 * clear button. Any text change re-evaluates whether submit is enabled. On submit the inputs are
 * checked locally before the presenter is called, and its success callback stores an MD5 digest of
 * the new password through AccountUtil and closes the screen.
 */
package com.cyvivio.app.main.user.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseActivity;
import com.cyvivio.app.main.user.contract.ForgetPasswordContract;
import com.cyvivio.app.main.user.presenter.ForgetPasswordPresenter;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.listener.SimpleTextWatcher;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.EncryptUtil;
import net.valvarex.toolkit.UIUtils;

/**
 * 设置密码页面
 */

public class SetPasswordActivity extends BaseActivity implements ForgetPasswordContract.View {

    /**
     * Set by setPresenter from initData and null before that, which the submit handler checks.
     */
    protected ForgetPasswordContract.Presenter presenter;

    /**
     * Index 0 is the current password, 1 the new password and 2 its confirmation; the show and
     * clear icons below follow the same numbering.
     */
    private EditText etPassword0;
    private EditText etPassword1;
    private EditText etPassword2;
    private Button btnSubmit;
    private ImageView ivShowPassword0;
    private ImageView ivShowPassword1;
    private ImageView ivShowPassword2;
    private ImageView ivClearPassword0;
    private ImageView ivClearPassword1;
    private ImageView ivClearPassword2;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void initView() {
        setCenterTitle(R.string.mod_password_center_title);
        setBtnBack();

        etPassword0 = findViewById(R.id.et_old_password);
        etPassword1 = findViewById(R.id.et_password1);
        etPassword2 = findViewById(R.id.et_password2);
        btnSubmit = findViewById(dz.astock.gdd.R.id.btn_submit);
        ivShowPassword0 = findViewById(R.id.iv_show_old_password);
        ivShowPassword1 = findViewById(R.id.iv_show_password1);
        ivShowPassword2 = findViewById(R.id.iv_show_password2);
        ivClearPassword0 = findViewById(R.id.iv_old_pwd_clear);
        ivClearPassword1 = findViewById(R.id.iv_new_pwd_clear);
        ivClearPassword2 = findViewById(R.id.iv_new_pwd2_clear);

        setClickListener();
    }

    @Override
    protected void initData() {
        setPresenter(new ForgetPasswordPresenter(this));
    }

    protected void setClickListener() {
        btnSubmit.setOnClickListener(v -> {
            // Reads untrimmed text, unlike checkLoginButtonState, so a value with surrounding
            // spaces is validated and sent exactly as typed.
            String password0 = etPassword0.getText().toString();
            String password1 = etPassword1.getText().toString();
            String password2 = etPassword2.getText().toString();

            if (!checkParam(password0, password1, password2)) {
                return;
            }
            if (presenter != null) {
                // Only the current and new passwords are sent; the confirmation is used only by
                // checkParam.
                presenter.resetPassword(mActivity, password0, password1);
            }
        });

        ivShowPassword0.setOnClickListener(v -> doUpdateInputType(etPassword0, ivShowPassword0));
        ivShowPassword1.setOnClickListener(v -> doUpdateInputType(etPassword1, ivShowPassword1));
        ivShowPassword2.setOnClickListener(v -> doUpdateInputType(etPassword2, ivShowPassword2));

        ivClearPassword0.setOnClickListener(v -> {
            etPassword0.setText("");
        });
        ivClearPassword1.setOnClickListener(v -> {
            etPassword1.setText("");
        });
        ivClearPassword2.setOnClickListener(v -> {
            etPassword2.setText("");
        });

        addTextChangedListener(etPassword0);
        addTextChangedListener(etPassword1);
        addTextChangedListener(etPassword2);
    }

    /**
     * Chooses the new state from the current transformation: masked text becomes plain and gets
     * the show-password icon, and anything else becomes masked with the hide-password icon.
     */
    private void doUpdateInputType(EditText editText, ImageView imageView) {
        if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {

            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imageView.setImageDrawable(UIUtils.getDrawableByAttr(mActivity, R.attr.login_show_password));
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imageView.setImageDrawable(UIUtils.getDrawableByAttr(mActivity, R.attr.login_hide_password));
        }
        // Puts the cursor after the last character once the transformation has been swapped.
        editText.setSelection(editText.getText().toString().length());
    }

    private void addTextChangedListener(EditText et) {
        et.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkLoginButtonState();
            }
        });
    }

    /**
     * Enables submit only when all three fields hold something besides whitespace; for example "
     * " in any one field keeps it disabled.
     */
    private void checkLoginButtonState() {
        String password0 = etPassword0.getText().toString().trim();
        String password1 = etPassword1.getText().toString().trim();
        String password2 = etPassword2.getText().toString().trim();

        boolean enable = !TextUtils.isEmpty(password0) &&
                !TextUtils.isEmpty(password1) &&
                !TextUtils.isEmpty(password2);
        btnSubmit.setEnabled(enable);
    }


    /**
     * Checks in order and stops at the first failure with one toast: empty current password, empty
     * new password, then new password and confirmation not equal. The comparison is exact, so
     * "abc" and "abc " count as a mismatch.
     */
    private boolean checkParam(String password0, String password1, String password2) {
        if (TextUtils.isEmpty(password0)) {
            CommonUtils.showToast(this, R.string.forget_password_hint_password0);
            return false;
        }

        if (TextUtils.isEmpty(password1)) {
            CommonUtils.showToast(this, R.string.password_empty_hint);
            return false;
        }
        if (!TextUtils.equals(password1, password2)) {
            CommonUtils.showToast(this, R.string.two_input_password_error);
            return false;
        }
        return true;
    }


    @Override
    public void setPresenter(ForgetPasswordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void codeSuccess() {

    }

    @Override
    public void forgetPasswordSuccess(String message) {

    }

    @Override
    public void resetPasswordSuccess(String message) {
        CommonUtils.toast(this, message);
        // The finally block closes the screen even if hashing or saving throws; the toast has
        // already been shown by then.
        try {
            // Reads the field again when the callback arrives, so the digest is of whatever the
            // field holds at that moment.
            String pwd = etPassword1.getText().toString();
            String md5Str = EncryptUtil.encryptByMd5(pwd);
            AccountUtil.savePassword(this, md5Str);
        } finally {
            finish();
        }
    }

    @Override
    public void getCodeFail(String message) {

    }

    @Override
    public void showMessage(String message) {
        CommonUtils.toast(this, message);
    }

    /**
     * Adds no extras, so the screen always starts with empty fields.
     */
    public static void startActivity(Context context) {
        Intent i = new Intent(context, SetPasswordActivity.class);
        context.startActivity(i);
    }
}
