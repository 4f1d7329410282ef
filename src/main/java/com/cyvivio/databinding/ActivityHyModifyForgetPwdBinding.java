/*
 * Binds the views of the activity_hy_modify_forget_pwd layout to typed final fields, so callers
 * can reach them without repeated id lookups. A caller either inflates the layout through one of
 * the two inflate overloads, which both end in bind, or passes an already inflated root straight
 * to bind. bind looks up twenty-nine child views in a fixed order, stops at the first one that is
 * absent and throws with that view's resource name. A returned instance therefore always holds
 * every view. The object keeps no state beyond these references, and getRoot hands back the root
 * for the caller to display or attach.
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

import me.grantland.widget.AutofitTextView;

public final class ActivityHyModifyForgetPwdBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, kept as a ConstraintLayout because bind casts the root to
   * that type; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind fills each public field below from the view whose snake_case id matches the field name.
   * No field is null once the object exists, because bind throws instead of constructing when any
   * lookup fails.
   */
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final View confirmPwdDivider;

  @NonNull
  public final View divide1Id;

  @NonNull
  public final View divide2Id;

  @NonNull
  public final View divide3Id;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassword1;

  @NonNull
  public final EditText etPassword2;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivNewPwd2Clear;

  @NonNull
  public final ImageView ivNewPwdClear;

  @NonNull
  public final ImageView ivShowPassword1;

  @NonNull
  public final ImageView ivShowPassword2;

  @NonNull
  public final ConstraintLayout layoutCode;

  @NonNull
  public final FrameLayout layoutCodeHint;

  @NonNull
  public final ConstraintLayout layoutPassword1;

  @NonNull
  public final ConstraintLayout layoutPassword2;

  @NonNull
  public final ConstraintLayout layoutPhone;

  @NonNull
  public final LinearLayout layoutToolHint1;

  @NonNull
  public final LinearLayout layoutToolHint2;

  @NonNull
  public final TextView newTitleId;

  @NonNull
  public final TextView spinnerPhone;

  @NonNull
  public final FrameLayout spinnerPhoneLayoutId;

  @NonNull
  public final TextView tvCheckPwdHint;

  /**
   * Declared as AutofitTextView, so the view found under tv_code_hint must be that class or a
   * subclass; otherwise the assignment in bind fails with a ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final AutofitTextView tvCodeHint;

  @NonNull
  public final TextView tvCodeTitle;

  @NonNull
  public final TextView tvPasswordTitle1;

  @NonNull
  public final TextView tvPasswordTitle2;

  @NonNull
  public final TextView tvPwdToRegister;

  /**
   * Private, so the only path to an instance is bind, which has already checked every argument for
   * null; the constructor itself stores the references without checking them.
   */
  private ActivityHyModifyForgetPwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSubmit, @NonNull View confirmPwdDivider, @NonNull View divide1Id,
      @NonNull View divide2Id, @NonNull View divide3Id, @NonNull EditText etCode,
      @NonNull EditText etPassword1, @NonNull EditText etPassword2, @NonNull EditText etPhone,
      @NonNull ImageView ivNewPwd2Clear, @NonNull ImageView ivNewPwdClear,
      @NonNull ImageView ivShowPassword1, @NonNull ImageView ivShowPassword2,
      @NonNull ConstraintLayout layoutCode, @NonNull FrameLayout layoutCodeHint,
      @NonNull ConstraintLayout layoutPassword1, @NonNull ConstraintLayout layoutPassword2,
      @NonNull ConstraintLayout layoutPhone, @NonNull LinearLayout layoutToolHint1,
      @NonNull LinearLayout layoutToolHint2, @NonNull TextView newTitleId,
      @NonNull TextView spinnerPhone, @NonNull FrameLayout spinnerPhoneLayoutId,
      @NonNull TextView tvCheckPwdHint, @NonNull AutofitTextView tvCodeHint,
      @NonNull TextView tvCodeTitle, @NonNull TextView tvPasswordTitle1,
      @NonNull TextView tvPasswordTitle2, @NonNull TextView tvPwdToRegister) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.confirmPwdDivider = confirmPwdDivider;
    this.divide1Id = divide1Id;
    this.divide2Id = divide2Id;
    this.divide3Id = divide3Id;
    this.etCode = etCode;
    this.etPassword1 = etPassword1;
    this.etPassword2 = etPassword2;
    this.etPhone = etPhone;
    this.ivNewPwd2Clear = ivNewPwd2Clear;
    this.ivNewPwdClear = ivNewPwdClear;
    this.ivShowPassword1 = ivShowPassword1;
    this.ivShowPassword2 = ivShowPassword2;
    this.layoutCode = layoutCode;
    this.layoutCodeHint = layoutCodeHint;
    this.layoutPassword1 = layoutPassword1;
    this.layoutPassword2 = layoutPassword2;
    this.layoutPhone = layoutPhone;
    this.layoutToolHint1 = layoutToolHint1;
    this.layoutToolHint2 = layoutToolHint2;
    this.newTitleId = newTitleId;
    this.spinnerPhone = spinnerPhone;
    this.spinnerPhoneLayoutId = spinnerPhoneLayoutId;
    this.tvCheckPwdHint = tvCheckPwdHint;
    this.tvCodeHint = tvCodeHint;
    this.tvCodeTitle = tvCodeTitle;
    this.tvPasswordTitle1 = tvPasswordTitle1;
    this.tvPasswordTitle2 = tvPasswordTitle2;
    this.tvPwdToRegister = tvPwdToRegister;
  }

  /**
   * Returns the same root that was passed to bind, so after inflate with attachToParent true it is
   * also the child just added to parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout attributes have no parent to build
   * layout parameters from, and the caller decides where the root goes.
   */
  @NonNull
  public static ActivityHyModifyForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHyModifyForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater. parent, if given, only supplies layout parameters, and
    // the call returns the inflated root rather than parent, which bind needs as its argument.
    View root = inflater.inflate(R.layout.activity_hy_modify_forget_pwd, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; with the one-argument overload
      // this branch is never taken.
      parent.addView(root);
    }
    // Binding happens after any attachment, so a missing view throws after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Checks rootView's subtree for every required id before building the binding. The lookups run
   * in field order, so when several views are absent only the first one in that order is named in
   * the exception.
   */
  @NonNull
  public static ActivityHyModifyForgetPwdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block acts as a single exit for failures. Each failed lookup breaks out with id
    // still set to the view that was not found, and success returns from inside the block.
    missingId: {
      id = dz.astock.gdd.R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.confirm_pwd_divider;
      View confirmPwdDivider = ViewBindings.findChildViewById(rootView, id);
      if (confirmPwdDivider == null) {
        break missingId;
      }

      id = R.id.divide1_id;
      View divide1Id = ViewBindings.findChildViewById(rootView, id);
      if (divide1Id == null) {
        break missingId;
      }

      id = R.id.divide2_id;
      View divide2Id = ViewBindings.findChildViewById(rootView, id);
      if (divide2Id == null) {
        break missingId;
      }

      id = R.id.divide3_id;
      View divide3Id = ViewBindings.findChildViewById(rootView, id);
      if (divide3Id == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_password1;
      EditText etPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (etPassword1 == null) {
        break missingId;
      }

      id = R.id.et_password2;
      EditText etPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (etPassword2 == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_new_pwd2_clear;
      ImageView ivNewPwd2Clear = ViewBindings.findChildViewById(rootView, id);
      if (ivNewPwd2Clear == null) {
        break missingId;
      }

      id = R.id.iv_new_pwd_clear;
      ImageView ivNewPwdClear = ViewBindings.findChildViewById(rootView, id);
      if (ivNewPwdClear == null) {
        break missingId;
      }

      id = R.id.iv_show_password1;
      ImageView ivShowPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPassword1 == null) {
        break missingId;
      }

      id = R.id.iv_show_password2;
      ImageView ivShowPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPassword2 == null) {
        break missingId;
      }

      id = R.id.layout_code;
      ConstraintLayout layoutCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }

      id = R.id.layout_code_hint;
      FrameLayout layoutCodeHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutCodeHint == null) {
        break missingId;
      }

      id = R.id.layout_password1;
      ConstraintLayout layoutPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword1 == null) {
        break missingId;
      }

      id = R.id.layout_password2;
      ConstraintLayout layoutPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword2 == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      ConstraintLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.layout_tool_hint1;
      LinearLayout layoutToolHint1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolHint1 == null) {
        break missingId;
      }

      id = R.id.layout_tool_hint2;
      LinearLayout layoutToolHint2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolHint2 == null) {
        break missingId;
      }

      id = R.id.new_title_id;
      TextView newTitleId = ViewBindings.findChildViewById(rootView, id);
      if (newTitleId == null) {
        break missingId;
      }

      id = R.id.spinner_phone;
      TextView spinnerPhone = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPhone == null) {
        break missingId;
      }

      id = R.id.spinner_phone_layout_id;
      FrameLayout spinnerPhoneLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPhoneLayoutId == null) {
        break missingId;
      }

      id = R.id.tv_check_pwd_hint;
      TextView tvCheckPwdHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckPwdHint == null) {
        break missingId;
      }

      id = R.id.tv_code_hint;
      AutofitTextView tvCodeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeHint == null) {
        break missingId;
      }

      id = R.id.tv_code_title;
      TextView tvCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_password_title1;
      TextView tvPasswordTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_password_title2;
      TextView tvPasswordTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_pwd_to_register;
      TextView tvPwdToRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdToRegister == null) {
        break missingId;
      }

      // The root is cast, not looked up, so bind also requires the view it is given to be a
      // ConstraintLayout; any other type throws ClassCastException here after all children were
      // found.
      return new ActivityHyModifyForgetPwdBinding((ConstraintLayout) rootView, btnSubmit,
          confirmPwdDivider, divide1Id, divide2Id, divide3Id, etCode, etPassword1, etPassword2,
          etPhone, ivNewPwd2Clear, ivNewPwdClear, ivShowPassword1, ivShowPassword2, layoutCode,
          layoutCodeHint, layoutPassword1, layoutPassword2, layoutPhone, layoutToolHint1,
          layoutToolHint2, newTitleId, spinnerPhone, spinnerPhoneLayoutId, tvCheckPwdHint,
          tvCodeHint, tvCodeTitle, tvPasswordTitle1, tvPasswordTitle2, tvPwdToRegister);
    }
    // getResourceName turns the integer id into its full package:type/entry form; for example, a
    // missing tv_code_title gives a name ending in id/tv_code_title. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, not a layout-specific type, signals the missing view, so catching it
    // around bind or inflate is the only way to recover.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
