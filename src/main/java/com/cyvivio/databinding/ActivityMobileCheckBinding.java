/*
 * Wraps the inflated mobile check layout in a holder of typed view references. inflate builds the
 * tree and passes its root to bind. bind looks up each required view by id in a fixed order,
 * throws naming the first one not found, and otherwise builds the holder. The root
 * ConstraintLayout also serves as titleLayoutId, so both refer to one view.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

/**
 * 手机验证界面
 */
public final class ActivityMobileCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 确认按钮
   */
  @NonNull
  public final TextView btnSure;

  /**
   * 验证码输入框
   */
  @NonNull
  public final EditText etCode;

  /**
   * 手机号码输入框
   */
  @NonNull
  public final EditText etPhone;

  /**
   * Declared as a TextView. bind casts the looked-up view to this type, so the layout's iv_logo
   * must be a TextView or bind throws ClassCastException.
   */
  @NonNull
  public final TextView ivLogo;

  @NonNull
  public final ConstraintLayout layoutCode;

  @NonNull
  public final ConstraintLayout layoutPhone;

  @NonNull
  public final AppCompatSpinner spinnerPhone;

  @NonNull
  public final FrameLayout spinnerPhoneLayout;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout titleLayoutId;

  @NonNull
  public final TextView tvCodeHint;

  @NonNull
  public final TextView tvCodeTitle;

  @NonNull
  public final TextView tvPhoneTitle;

  /**
   * Private, so only bind creates instances, and it passes views it has already checked for null.
   */
  private ActivityMobileCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSure, @NonNull EditText etCode, @NonNull EditText etPhone,
      @NonNull TextView ivLogo, @NonNull ConstraintLayout layoutCode,
      @NonNull ConstraintLayout layoutPhone, @NonNull AppCompatSpinner spinnerPhone,
      @NonNull FrameLayout spinnerPhoneLayout, @NonNull ConstraintLayout titleLayoutId,
      @NonNull TextView tvCodeHint, @NonNull TextView tvCodeTitle, @NonNull TextView tvPhoneTitle) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivLogo = ivLogo;
    this.layoutCode = layoutCode;
    this.layoutPhone = layoutPhone;
    this.spinnerPhone = spinnerPhone;
    this.spinnerPhoneLayout = spinnerPhoneLayout;
    this.titleLayoutId = titleLayoutId;
    this.tvCodeHint = tvCodeHint;
    this.tvCodeTitle = tvCodeTitle;
    this.tvPhoneTitle = tvPhoneTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached here; attaching happens afterwards by
    // hand, so bind always receives the layout's own root. Passing true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_mobile_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileCheckBinding bind(@NonNull View rootView) {
    // Set before each search so that the failing id survives a break out of the block.
    int id;
    missingId: {
      // btn_sure, et_code and et_phone come from the dz.astock.gdd R class; the remaining ids come
      // from com.cyvivio.R.
      id = dz.astock.gdd.R.id.btn_sure;
      // Lookups stop at the first miss, so if several views are absent, btn_sure is the one
      // reported.
      TextView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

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

      // Unlike in the other bindings, this cast sits in the middle of the sequence. With a root
      // that is not a ConstraintLayout, ClassCastException fires here before tv_code_hint,
      // tv_code_title and tv_phone_title are checked.
      ConstraintLayout titleLayoutId = (ConstraintLayout) rootView;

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

      return new ActivityMobileCheckBinding((ConstraintLayout) rootView, btnSure, etCode, etPhone,
          ivLogo, layoutCode, layoutPhone, spinnerPhone, spinnerPhoneLayout, titleLayoutId,
          tvCodeHint, tvCodeTitle, tvPhoneTitle);
    }
    // Resolves the id to its package:id/name string for the message; a missing tv_phone_title
    // yields a message ending in id/tv_phone_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
