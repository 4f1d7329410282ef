/*
 * Maps the activity_login layout, whose root is a LinearLayout, onto one public field per view the
 * login screen needs. These cover the account and password inputs with their helper icons, login,
 * register and password-recovery controls, agreement checkboxes and links, and titles. inflate
 * builds the tree from the layout and hands the root to bind. bind resolves 27 views by id in a
 * fixed order, takes the 28th field from the root itself, and throws a NullPointerException naming
 * the first id not found. Only a complete lookup produces an instance, through the private
 * constructor.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot(). The same object is also published as loginRootLayoutId, so the two
   * always refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCodeLogin;

  @NonNull
  public final TextView btnContractPrivacyServiceId;

  @NonNull
  public final CheckBox btnContractProtocolCbId;

  @NonNull
  public final TextView btnContractServiceProtocolId;

  @NonNull
  public final TextView btnContractTitleId;

  @NonNull
  public final TextView btnForget;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final CheckBox cbLoginRememberPwd;

  @NonNull
  public final ConstraintLayout clLoginPwdSet;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivClearAccount;

  @NonNull
  public final ImageView ivShowPassword;

  @NonNull
  public final ImageView ivWechatLogin;

  @NonNull
  public final ConstraintLayout layoutPassword;

  @NonNull
  public final LinearLayout llLoginProtocol;

  @NonNull
  public final LinearLayout llLoginRegister;

  @NonNull
  public final LinearLayout llRiskBook;

  /**
   * Declared as plain View, so this id may sit on any view type without the assignment in bind
   * failing a cast.
   */
  @NonNull
  public final View loginPhoneDividerId;

  @NonNull
  public final ImageView loginPhoneMoreIvId;

  @NonNull
  public final LinearLayout loginRootLayoutId;

  @NonNull
  public final TextView tvAccountTitle;

  @NonNull
  public final TextView tvForgetPwdId;

  @NonNull
  public final TextView tvLoginTitle;

  @NonNull
  public final TextView tvPasswordTitle;

  @NonNull
  public final TextView tvRegisterHint;

  @NonNull
  public final TextView tvToRegister;

  /**
   * Private, so bind is the only caller, and every field of an instance is non-null. Many
   * parameters share a type, so arguments must be passed in exactly this order, or views land in
   * the wrong fields without a compile error.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCodeLogin,
      @NonNull TextView btnContractPrivacyServiceId, @NonNull CheckBox btnContractProtocolCbId,
      @NonNull TextView btnContractServiceProtocolId, @NonNull TextView btnContractTitleId,
      @NonNull TextView btnForget, @NonNull TextView btnLogin,
      @NonNull CheckBox cbLoginRememberPwd, @NonNull ConstraintLayout clLoginPwdSet,
      @NonNull EditText etAccount, @NonNull EditText etPassword, @NonNull ImageView ivClear,
      @NonNull ImageView ivClearAccount, @NonNull ImageView ivShowPassword,
      @NonNull ImageView ivWechatLogin, @NonNull ConstraintLayout layoutPassword,
      @NonNull LinearLayout llLoginProtocol, @NonNull LinearLayout llLoginRegister,
      @NonNull LinearLayout llRiskBook, @NonNull View loginPhoneDividerId,
      @NonNull ImageView loginPhoneMoreIvId, @NonNull LinearLayout loginRootLayoutId,
      @NonNull TextView tvAccountTitle, @NonNull TextView tvForgetPwdId,
      @NonNull TextView tvLoginTitle, @NonNull TextView tvPasswordTitle,
      @NonNull TextView tvRegisterHint, @NonNull TextView tvToRegister) {
    this.rootView = rootView;
    this.btnCodeLogin = btnCodeLogin;
    this.btnContractPrivacyServiceId = btnContractPrivacyServiceId;
    this.btnContractProtocolCbId = btnContractProtocolCbId;
    this.btnContractServiceProtocolId = btnContractServiceProtocolId;
    this.btnContractTitleId = btnContractTitleId;
    this.btnForget = btnForget;
    this.btnLogin = btnLogin;
    this.cbLoginRememberPwd = cbLoginRememberPwd;
    this.clLoginPwdSet = clLoginPwdSet;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.ivClear = ivClear;
    this.ivClearAccount = ivClearAccount;
    this.ivShowPassword = ivShowPassword;
    this.ivWechatLogin = ivWechatLogin;
    this.layoutPassword = layoutPassword;
    this.llLoginProtocol = llLoginProtocol;
    this.llLoginRegister = llLoginRegister;
    this.llRiskBook = llRiskBook;
    this.loginPhoneDividerId = loginPhoneDividerId;
    this.loginPhoneMoreIvId = loginPhoneMoreIvId;
    this.loginRootLayoutId = loginRootLayoutId;
    this.tvAccountTitle = tvAccountTitle;
    this.tvForgetPwdId = tvForgetPwdId;
    this.tvLoginTitle = tvLoginTitle;
    this.tvPasswordTitle = tvPasswordTitle;
    this.tvRegisterHint = tvRegisterHint;
    this.tvToRegister = tvToRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater uses parent only for layout params. addView
    // attaches the view afterwards when attachToParent is true, and that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so any break leaves id on the view that was not
    // found. Lookups run in field order, and the earliest missing id is the one reported.
    missingId: {
      id = R.id.btn_code_login;
      // The result of findChildViewById is cast on assignment. A view with this id but of another
      // type throws ClassCastException instead of breaking to the missing-id message.
      TextView btnCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnCodeLogin == null) {
        break missingId;
      }

      id = R.id.btn_contract_privacy_service_id;
      TextView btnContractPrivacyServiceId = ViewBindings.findChildViewById(rootView, id);
      if (btnContractPrivacyServiceId == null) {
        break missingId;
      }

      id = R.id.btn_contract_protocol_cb_id;
      CheckBox btnContractProtocolCbId = ViewBindings.findChildViewById(rootView, id);
      if (btnContractProtocolCbId == null) {
        break missingId;
      }

      id = R.id.btn_contract_service_protocol_id;
      TextView btnContractServiceProtocolId = ViewBindings.findChildViewById(rootView, id);
      if (btnContractServiceProtocolId == null) {
        break missingId;
      }

      id = R.id.btn_contract_title_id;
      TextView btnContractTitleId = ViewBindings.findChildViewById(rootView, id);
      if (btnContractTitleId == null) {
        break missingId;
      }

      id = R.id.btn_forget;
      TextView btnForget = ViewBindings.findChildViewById(rootView, id);
      if (btnForget == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_login_remember_pwd;
      CheckBox cbLoginRememberPwd = ViewBindings.findChildViewById(rootView, id);
      if (cbLoginRememberPwd == null) {
        break missingId;
      }

      id = R.id.cl_login_pwd_set;
      ConstraintLayout clLoginPwdSet = ViewBindings.findChildViewById(rootView, id);
      if (clLoginPwdSet == null) {
        break missingId;
      }

      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      // et_password resolves through dz.astock.gdd.R rather than com.cyvivio.R. The id must exist
      // in that class for this to compile.
      id = dz.astock.gdd.R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_clear_account;
      ImageView ivClearAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivClearAccount == null) {
        break missingId;
      }

      id = R.id.iv_show_password;
      ImageView ivShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPassword == null) {
        break missingId;
      }

      id = R.id.iv_wechat_login;
      ImageView ivWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatLogin == null) {
        break missingId;
      }

      id = R.id.layout_password;
      ConstraintLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.ll_login_protocol;
      LinearLayout llLoginProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llLoginProtocol == null) {
        break missingId;
      }

      // Like et_password, this id resolves through the other package's R class rather than
      // com.cyvivio.R, so it too must be declared there.
      id = dz.astock.gdd.R.id.ll_login_register;
      LinearLayout llLoginRegister = ViewBindings.findChildViewById(rootView, id);
      if (llLoginRegister == null) {
        break missingId;
      }

      id = R.id.ll_risk_book;
      LinearLayout llRiskBook = ViewBindings.findChildViewById(rootView, id);
      if (llRiskBook == null) {
        break missingId;
      }

      id = R.id.login_phone_divider_id;
      View loginPhoneDividerId = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneDividerId == null) {
        break missingId;
      }

      id = R.id.login_phone_more_iv_id;
      ImageView loginPhoneMoreIvId = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneMoreIvId == null) {
        break missingId;
      }

      // No search happens here: the root itself becomes this field, cast to LinearLayout. A
      // different root type throws ClassCastException at this point, after the first 21 lookups
      // have already passed.
      LinearLayout loginRootLayoutId = (LinearLayout) rootView;

      id = R.id.tv_account_title;
      TextView tvAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountTitle == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd_id;
      TextView tvForgetPwdId = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwdId == null) {
        break missingId;
      }

      id = R.id.tv_login_title;
      TextView tvLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      id = R.id.tv_password_title;
      TextView tvPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordTitle == null) {
        break missingId;
      }

      id = R.id.tv_register_hint;
      TextView tvRegisterHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterHint == null) {
        break missingId;
      }

      id = R.id.tv_to_register;
      TextView tvToRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvToRegister == null) {
        break missingId;
      }

      // The first argument and loginRootLayoutId are the same rootView, cast twice to
      // LinearLayout. getRoot() and the public field therefore return one object.
      return new ActivityLoginBinding((LinearLayout) rootView, btnCodeLogin,
          btnContractPrivacyServiceId, btnContractProtocolCbId, btnContractServiceProtocolId,
          btnContractTitleId, btnForget, btnLogin, cbLoginRememberPwd, clLoginPwdSet, etAccount,
          etPassword, ivClear, ivClearAccount, ivShowPassword, ivWechatLogin, layoutPassword,
          llLoginProtocol, llLoginRegister, llRiskBook, loginPhoneDividerId, loginPhoneMoreIvId,
          loginRootLayoutId, tvAccountTitle, tvForgetPwdId, tvLoginTitle, tvPasswordTitle,
          tvRegisterHint, tvToRegister);
    }
    // Reached only by a break. For example, if tv_to_register is the only absent id, all 26
    // earlier lookups pass and id stays at R.id.tv_to_register. getResourceName then turns it into
    // a readable name, and the exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
