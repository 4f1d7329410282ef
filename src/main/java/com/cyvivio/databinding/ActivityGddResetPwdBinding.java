/*
 * Holds typed references to the views of the activity_gdd_reset_pwd layout: a LinearLayout root
 * and nineteen required child views. The inflate overloads build the view tree with LayoutInflater
 * and pass its root to bind. bind looks up each child by id in a fixed order, then either returns
 * a fully populated binding or throws an exception naming the first id it could not find. Every
 * public field is final and is set once in the private constructor, which only bind calls, so a
 * binding never holds a null view.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityGddResetPwdBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it receives to
   * LinearLayout before storing it here, so this is always the view the children were found under.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivShowPassword;

  @NonNull
  public final ConstraintLayout layoutCode;

  @NonNull
  public final ConstraintLayout layoutPassword;

  @NonNull
  public final ConstraintLayout layoutPhone;

  @NonNull
  public final LinearLayout layoutToolHint;

  @NonNull
  public final LinearLayout llLoginRegister;

  @NonNull
  public final TextView spinnerPhone;

  @NonNull
  public final FrameLayout spinnerPhoneLayout;

  @NonNull
  public final TextView tvAuthCodeTitle;

  @NonNull
  public final TextView tvCodeHint;

  @NonNull
  public final TextView tvPasswordTitle;

  @NonNull
  public final TextView tvRegisterHint;

  @NonNull
  public final TextView tvRpCheckPwdHint;

  @NonNull
  public final TextView tvToRegister;

  private ActivityGddResetPwdBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText etCode, @NonNull EditText etPassword, @NonNull EditText etPhone,
      @NonNull ImageView ivClear, @NonNull ImageView ivShowPassword,
      @NonNull ConstraintLayout layoutCode, @NonNull ConstraintLayout layoutPassword,
      @NonNull ConstraintLayout layoutPhone, @NonNull LinearLayout layoutToolHint,
      @NonNull LinearLayout llLoginRegister, @NonNull TextView spinnerPhone,
      @NonNull FrameLayout spinnerPhoneLayout, @NonNull TextView tvAuthCodeTitle,
      @NonNull TextView tvCodeHint, @NonNull TextView tvPasswordTitle,
      @NonNull TextView tvRegisterHint, @NonNull TextView tvRpCheckPwdHint,
      @NonNull TextView tvToRegister) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivClear = ivClear;
    this.ivShowPassword = ivShowPassword;
    this.layoutCode = layoutCode;
    this.layoutPassword = layoutPassword;
    this.layoutPhone = layoutPhone;
    this.layoutToolHint = layoutToolHint;
    this.llLoginRegister = llLoginRegister;
    this.spinnerPhone = spinnerPhone;
    this.spinnerPhoneLayout = spinnerPhoneLayout;
    this.tvAuthCodeTitle = tvAuthCodeTitle;
    this.tvCodeHint = tvCodeHint;
    this.tvPasswordTitle = tvPasswordTitle;
    this.tvRegisterHint = tvRegisterHint;
    this.tvRpCheckPwdHint = tvRpCheckPwdHint;
    this.tvToRegister = tvToRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGddResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere. The caller must place getRoot() in a hierarchy, for example as activity
    // content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGddResetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately with addView, so that inflate returns the layout's own root rather than the
    // parent, and that root is what bind expects. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_gdd_reset_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGddResetPwdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, and id is overwritten before each one. If both et_code and
      // tv_to_register are absent, the break after et_code leaves id at that value, so et_code is
      // the id reported.
      id = dz.astock.gdd.R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Ids come from both dz.astock.gdd.R and com.cyvivio.R. Whichever class is named, its value
      // must equal the id in the inflated layout, or the lookup returns null and bind throws.
      id = dz.astock.gdd.R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_show_password;
      ImageView ivShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPassword == null) {
        break missingId;
      }

      id = R.id.layout_code;
      ConstraintLayout layoutCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }

      id = R.id.layout_password;
      ConstraintLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      ConstraintLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.layout_tool_hint;
      LinearLayout layoutToolHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolHint == null) {
        break missingId;
      }

      // The order of the checks, not the R class an id comes from, decides which missing view is
      // reported.
      id = dz.astock.gdd.R.id.ll_login_register;
      LinearLayout llLoginRegister = ViewBindings.findChildViewById(rootView, id);
      if (llLoginRegister == null) {
        break missingId;
      }

      id = R.id.spinner_phone;
      TextView spinnerPhone = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPhone == null) {
        break missingId;
      }

      id = R.id.spinner_phone_layout;
      FrameLayout spinnerPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPhoneLayout == null) {
        break missingId;
      }

      id = R.id.tv_auth_code_title;
      TextView tvAuthCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_code_hint;
      TextView tvCodeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeHint == null) {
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

      id = R.id.tv_rp_check_pwd_hint;
      TextView tvRpCheckPwdHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRpCheckPwdHint == null) {
        break missingId;
      }

      id = R.id.tv_to_register;
      TextView tvToRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvToRegister == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. A root of another type throws
      // ClassCastException here, and only after all nineteen lookups have passed.
      return new ActivityGddResetPwdBinding((LinearLayout) rootView, btnSubmit, etCode, etPassword,
          etPhone, ivClear, ivShowPassword, layoutCode, layoutPassword, layoutPhone,
          layoutToolHint, llLoginRegister, spinnerPhone, spinnerPhoneLayout, tvAuthCodeTitle,
          tvCodeHint, tvPasswordTitle, tvRegisterHint, tvRpCheckPwdHint, tvToRegister);
    }
    // Reached only through a break, with id holding the last value assigned before it.
    // getResourceName turns that id into a name of the form package:id/entry, for example ending
    // in id/et_phone. It throws Resources.NotFoundException instead if the id is unknown to the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported with an exception rather than a partial binding, so the failure
    // appears at bind time and not on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
