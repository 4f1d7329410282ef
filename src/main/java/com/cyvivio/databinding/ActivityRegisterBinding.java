/*
 * Holds final references to the 20 required child views of the activity_register layout under its
 * LinearLayout root. inflate builds the tree and passes its root to bind. bind looks up each view
 * by id in a fixed order and either creates the binding or throws, naming the first id it could
 * not find. Instances exist only through bind, so every field is known to be non-null.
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

/**
 * Meets the ViewBinding contract by returning the LinearLayout root; the child views are exposed
 * as public final fields.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * The outermost view, which bind casts to LinearLayout after all lookups succeed; getRoot
   * returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field's type is the type bind casts its lookup to; btnContract and btnLogin are typed as
   * TextView, so only TextView methods are reachable on them without a further cast.
   */
  @NonNull
  public final TextView btnContract;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etRegisterInviteCode;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivShowPassword;

  @NonNull
  public final ConstraintLayout layoutCode;

  @NonNull
  public final ConstraintLayout layoutInvite;

  @NonNull
  public final ConstraintLayout layoutPassword;

  @NonNull
  public final ConstraintLayout layoutPhone;

  @NonNull
  public final LinearLayout layoutToolHint;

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
  public final TextView tvRegisterInviteTitle;

  /**
   * Private so that only bind, once every lookup has returned a view, can build an instance; it
   * only copies the arguments into the fields.
   */
  private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull TextView btnContract,
      @NonNull TextView btnLogin, @NonNull Button btnSubmit, @NonNull EditText etCode,
      @NonNull EditText etPassword, @NonNull EditText etPhone,
      @NonNull EditText etRegisterInviteCode, @NonNull ImageView ivClear,
      @NonNull ImageView ivShowPassword, @NonNull ConstraintLayout layoutCode,
      @NonNull ConstraintLayout layoutInvite, @NonNull ConstraintLayout layoutPassword,
      @NonNull ConstraintLayout layoutPhone, @NonNull LinearLayout layoutToolHint,
      @NonNull TextView spinnerPhone, @NonNull FrameLayout spinnerPhoneLayout,
      @NonNull TextView tvAuthCodeTitle, @NonNull TextView tvCodeHint,
      @NonNull TextView tvPasswordTitle, @NonNull TextView tvRegisterInviteTitle) {
    this.rootView = rootView;
    this.btnContract = btnContract;
    this.btnLogin = btnLogin;
    this.btnSubmit = btnSubmit;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.etRegisterInviteCode = etRegisterInviteCode;
    this.ivClear = ivClear;
    this.ivShowPassword = ivShowPassword;
    this.layoutCode = layoutCode;
    this.layoutInvite = layoutInvite;
    this.layoutPassword = layoutPassword;
    this.layoutPhone = layoutPhone;
    this.layoutToolHint = layoutToolHint;
    this.spinnerPhone = spinnerPhone;
    this.spinnerPhoneLayout = spinnerPhoneLayout;
    this.tvAuthCodeTitle = tvAuthCodeTitle;
    this.tvCodeHint = tvCodeHint;
    this.tvPasswordTitle = tvPasswordTitle;
    this.tvRegisterInviteTitle = tvRegisterInviteTitle;
  }

  /**
   * Narrows the return type from View to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root here; attaching, if asked for, is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree with the right ids below a LinearLayout root; lookups run in field order and
   * stop at the first view that is missing.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks to the code after this block with id still set to the failing
    // lookup's id; the return below is reached only when all 20 lookups succeed.
    missingId: {
      id = R.id.btn_contract;
      // The generic lookup is cast at this assignment, so a view with this id but of a type that
      // is not a TextView throws ClassCastException instead of reaching the missing-id path.
      TextView btnContract = ViewBindings.findChildViewById(rootView, id);
      if (btnContract == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // This id and the next three come from dz.astock.gdd.R rather than com.cyvivio.R. Each still
      // has to match a view below rootView.
      id = dz.astock.gdd.R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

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

      // From here on the ids are taken from the imported com.cyvivio.R again.
      id = R.id.et_register_invite_code;
      EditText etRegisterInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (etRegisterInviteCode == null) {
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

      id = R.id.layout_invite;
      ConstraintLayout layoutInvite = ViewBindings.findChildViewById(rootView, id);
      if (layoutInvite == null) {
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

      id = R.id.tv_register_invite_title;
      TextView tvRegisterInviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterInviteTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a tree with every id but a root that is not a
      // LinearLayout fails here with ClassCastException rather than the missing-view message.
      return new ActivityRegisterBinding((LinearLayout) rootView, btnContract, btnLogin, btnSubmit,
          etCode, etPassword, etPhone, etRegisterInviteCode, ivClear, ivShowPassword, layoutCode,
          layoutInvite, layoutPassword, layoutPhone, layoutToolHint, spinnerPhone,
          spinnerPhoneLayout, tvAuthCodeTitle, tvCodeHint, tvPasswordTitle, tvRegisterInviteTitle);
    }
    // getResourceName turns the int id into its package:id/entry form, so the message names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
