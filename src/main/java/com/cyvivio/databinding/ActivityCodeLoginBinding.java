/*
 * Gives typed access to the twenty child views of the code-login layout, found once instead of by
 * repeated lookups. Both inflate overloads inflate R.layout.activity_code_login and hand its root
 * to bind, and a caller that already holds an inflated root may call bind directly. bind searches
 * for the views in a fixed order and builds the binding only when all of them are present.
 * Otherwise it throws, naming the first id it could not find. After construction the object only
 * holds the references and does no further work.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityCodeLoginBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind. bind casts it to ConstraintLayout, so a layout
   * whose root is another type fails there with ClassCastException, after all lookups have
   * succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
  public final TextView btnLogin;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivClearAccount;

  /**
   * Declared as TextView, so code must treat it as text rather than call image methods on it.
   */
  @NonNull
  public final TextView ivLogo;

  @NonNull
  public final ConstraintLayout layoutCode;

  @NonNull
  public final ConstraintLayout layoutPhone;

  @NonNull
  public final LinearLayout llCodeLoginProtocol;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View loginPhoneDividerId;

  @NonNull
  public final ImageView loginPhoneMoreIvId;

  @NonNull
  public final AppCompatSpinner spinnerPhone;

  @NonNull
  public final FrameLayout spinnerPhoneLayout;

  @NonNull
  public final TextView tvCodeHint;

  @NonNull
  public final TextView tvCodeTitle;

  @NonNull
  public final TextView tvPhoneTitle;

  /**
   * Private so that instances come only from bind, which passes each view only after checking that
   * it is non-null.
   */
  private ActivityCodeLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCodeLogin, @NonNull TextView btnContractPrivacyServiceId,
      @NonNull CheckBox btnContractProtocolCbId, @NonNull TextView btnContractServiceProtocolId,
      @NonNull TextView btnContractTitleId, @NonNull TextView btnLogin, @NonNull EditText etCode,
      @NonNull EditText etPhone, @NonNull ImageView ivClearAccount, @NonNull TextView ivLogo,
      @NonNull ConstraintLayout layoutCode, @NonNull ConstraintLayout layoutPhone,
      @NonNull LinearLayout llCodeLoginProtocol, @NonNull View loginPhoneDividerId,
      @NonNull ImageView loginPhoneMoreIvId, @NonNull AppCompatSpinner spinnerPhone,
      @NonNull FrameLayout spinnerPhoneLayout, @NonNull TextView tvCodeHint,
      @NonNull TextView tvCodeTitle, @NonNull TextView tvPhoneTitle) {
    this.rootView = rootView;
    this.btnCodeLogin = btnCodeLogin;
    this.btnContractPrivacyServiceId = btnContractPrivacyServiceId;
    this.btnContractProtocolCbId = btnContractProtocolCbId;
    this.btnContractServiceProtocolId = btnContractServiceProtocolId;
    this.btnContractTitleId = btnContractTitleId;
    this.btnLogin = btnLogin;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivClearAccount = ivClearAccount;
    this.ivLogo = ivLogo;
    this.layoutCode = layoutCode;
    this.layoutPhone = layoutPhone;
    this.llCodeLoginProtocol = llCodeLoginProtocol;
    this.loginPhoneDividerId = loginPhoneDividerId;
    this.loginPhoneMoreIvId = loginPhoneMoreIvId;
    this.spinnerPhone = spinnerPhone;
    this.spinnerPhoneLayout = spinnerPhoneLayout;
    this.tvCodeHint = tvCodeHint;
    this.tvCodeTitle = tvCodeTitle;
    this.tvPhoneTitle = tvPhoneTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the layout's own root view, which after an attaching inflate is the child added to
    // the parent, not the parent itself.
    return rootView;
  }

  @NonNull
  public static ActivityCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to build layout
    // params from and are dropped. Use the three-argument overload when the view will go into a
    // known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false, so the returned view is the layout's root rather than the
    // parent, which bind needs. The parent, if given, still supplies layout params before the
    // manual addView.
    View root = inflater.inflate(R.layout.activity_code_login, parent, false);
    // attachToParent true requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the failing id. The only
    // normal exit is the return at the end, so the code after the block runs only when some view
    // is missing.
    missingId: {
      id = R.id.btn_code_login;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no descendant has the id.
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

      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // This id and et_phone come from dz.astock.gdd.R, not com.cyvivio.R. The lookup succeeds
      // only if that class's value equals the id in the inflated layout.
      id = dz.astock.gdd.R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_clear_account;
      ImageView ivClearAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivClearAccount == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      TextView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.layout_code;
      ConstraintLayout layoutCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      ConstraintLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.ll_code_login_protocol;
      LinearLayout llCodeLoginProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llCodeLoginProtocol == null) {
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

      id = R.id.spinner_phone;
      AppCompatSpinner spinnerPhone = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPhone == null) {
        break missingId;
      }

      id = R.id.spinner_phone_layout;
      FrameLayout spinnerPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPhoneLayout == null) {
        break missingId;
      }

      id = R.id.tv_code_hint;
      TextView tvCodeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeHint == null) {
        break missingId;
      }

      id = R.id.tv_code_title;
      TextView tvCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_phone_title;
      TextView tvPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null, which is what lets the constructor
      // take them as @NonNull.
      return new ActivityCodeLoginBinding((ConstraintLayout) rootView, btnCodeLogin,
          btnContractPrivacyServiceId, btnContractProtocolCbId, btnContractServiceProtocolId,
          btnContractTitleId, btnLogin, etCode, etPhone, ivClearAccount, ivLogo, layoutCode,
          layoutPhone, llCodeLoginProtocol, loginPhoneDividerId, loginPhoneMoreIvId, spinnerPhone,
          spinnerPhoneLayout, tvCodeHint, tvCodeTitle, tvPhoneTitle);
    }
    // For example, if btn_login is absent, the first five lookups succeed and id holds
    // R.id.btn_login. getResourceName then turns it into its full package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException with the readable resource name rather than the raw
    // integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
