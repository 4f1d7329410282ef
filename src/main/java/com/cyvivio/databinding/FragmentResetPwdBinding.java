/*
 * Binds the fragment_reset_pwd layout, exposing fifteen child views under a ConstraintLayout root.
 * Among them are a submit Button, two EditTexts with their ImageViews, two nested
 * ConstraintLayouts, two LinearLayouts and four TextViews. Callers inflate the layout or hand an
 * existing view to bind. bind performs every lookup once, in declaration order, and builds an
 * instance only when all fifteen are present. After that the final fields give direct access
 * without further searching.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/**
 * A view binding class for the layout {@code fragment_reset_pwd}.
 *
 * <p>Here's an example of how to inflate and use a view binding:
 *
 * @example <pre>
 * void bindView() {
 *   View view = getLayoutInflater().inflate(R.layout.fragment_reset_pwd, parent, false);
 *   FragmentResetPwdBinding binding = FragmentResetPwdBinding.bind(view);
 * }
 * </pre>
 */
public final class FragmentResetPwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRpSubmit;

  @NonNull
  public final EditText etRpPwd1;

  @NonNull
  public final EditText etRpPwd2;

  @NonNull
  public final ImageView ivRpPwd2Clear;

  @NonNull
  public final ImageView ivRpPwdClear;

  @NonNull
  public final ImageView ivRpShowPwd1;

  @NonNull
  public final ImageView ivRpShowPwd2;

  /**
   * A nested ConstraintLayout inside the root, distinct from rootView; bind requires it to be
   * present like any other child.
   */
  @NonNull
  public final ConstraintLayout layoutRpPassword1;

  @NonNull
  public final ConstraintLayout layoutRpPassword2;

  @NonNull
  public final LinearLayout layoutToolHint1;

  @NonNull
  public final LinearLayout layoutToolHint2;

  @NonNull
  public final TextView tvRpCheckPwdHint;

  @NonNull
  public final TextView tvRpPwdTitle1;

  @NonNull
  public final TextView tvRpPwdTitle2;

  @NonNull
  public final TextView tvRpTitle;

  /**
   * Private so that instances come only from bind, which guarantees that every argument is
   * non-null.
   */
  private FragmentResetPwdBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRpSubmit,
      @NonNull EditText etRpPwd1, @NonNull EditText etRpPwd2, @NonNull ImageView ivRpPwd2Clear,
      @NonNull ImageView ivRpPwdClear, @NonNull ImageView ivRpShowPwd1,
      @NonNull ImageView ivRpShowPwd2, @NonNull ConstraintLayout layoutRpPassword1,
      @NonNull ConstraintLayout layoutRpPassword2, @NonNull LinearLayout layoutToolHint1,
      @NonNull LinearLayout layoutToolHint2, @NonNull TextView tvRpCheckPwdHint,
      @NonNull TextView tvRpPwdTitle1, @NonNull TextView tvRpPwdTitle2,
      @NonNull TextView tvRpTitle) {
    this.rootView = rootView;
    this.btnRpSubmit = btnRpSubmit;
    this.etRpPwd1 = etRpPwd1;
    this.etRpPwd2 = etRpPwd2;
    this.ivRpPwd2Clear = ivRpPwd2Clear;
    this.ivRpPwdClear = ivRpPwdClear;
    this.ivRpShowPwd1 = ivRpShowPwd1;
    this.ivRpShowPwd2 = ivRpShowPwd2;
    this.layoutRpPassword1 = layoutRpPassword1;
    this.layoutRpPassword2 = layoutRpPassword2;
    this.layoutToolHint1 = layoutToolHint1;
    this.layoutToolHint2 = layoutToolHint2;
    this.tvRpCheckPwdHint = tvRpCheckPwdHint;
    this.tvRpPwdTitle1 = tvRpPwdTitle1;
    this.tvRpPwdTitle2 = tvRpPwdTitle2;
    this.tvRpTitle = tvRpTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the binding detached, with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not a parent, because attachToRoot is false; bind depends on
    // receiving this root.
    View root = inflater.inflate(R.layout.fragment_reset_pwd, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPwdBinding bind(@NonNull View rootView) {
    int id;
    // On a null result, each check breaks to the code after this block, where id still holds the
    // last id assigned. That is always the first view in this sequence that could not be found.
    missingId: {
      id = dz.astock.gdd.R.id.btn_rp_submit;
      Button btnRpSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnRpSubmit == null) {
        break missingId;
      }

      // The two EditText lookups come after the submit button. A layout missing both the button
      // and an EditText reports only the button.
      id = dz.astock.gdd.R.id.et_rp_pwd1;
      EditText etRpPwd1 = ViewBindings.findChildViewById(rootView, id);
      if (etRpPwd1 == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.et_rp_pwd2;
      EditText etRpPwd2 = ViewBindings.findChildViewById(rootView, id);
      if (etRpPwd2 == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.iv_rp_pwd2_clear;
      ImageView ivRpPwd2Clear = ViewBindings.findChildViewById(rootView, id);
      if (ivRpPwd2Clear == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.iv_rp_pwd_clear;
      ImageView ivRpPwdClear = ViewBindings.findChildViewById(rootView, id);
      if (ivRpPwdClear == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.iv_rp_show_pwd1;
      ImageView ivRpShowPwd1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRpShowPwd1 == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.iv_rp_show_pwd2;
      ImageView ivRpShowPwd2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRpShowPwd2 == null) {
        break missingId;
      }

      // From here the ids come from com.cyvivio.R rather than the class used above; each lookup
      // still uses whatever integer that class holds for the name.
      id = R.id.layout_rp_password1;
      ConstraintLayout layoutRpPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRpPassword1 == null) {
        break missingId;
      }

      id = R.id.layout_rp_password2;
      ConstraintLayout layoutRpPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRpPassword2 == null) {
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

      id = R.id.tv_rp_check_pwd_hint;
      TextView tvRpCheckPwdHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRpCheckPwdHint == null) {
        break missingId;
      }

      id = R.id.tv_rp_pwd_title1;
      TextView tvRpPwdTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRpPwdTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_rp_pwd_title2;
      TextView tvRpPwdTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRpPwdTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_rp_title;
      TextView tvRpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRpTitle == null) {
        break missingId;
      }

      // The constructor arguments follow the same order as the lookups and fields. Several share
      // the ImageView or TextView type, so a swap would compile but wire the wrong view to a
      // field.
      return new FragmentResetPwdBinding((ConstraintLayout) rootView, btnRpSubmit, etRpPwd1,
          etRpPwd2, ivRpPwd2Clear, ivRpPwdClear, ivRpShowPwd1, ivRpShowPwd2, layoutRpPassword1,
          layoutRpPassword2, layoutToolHint1, layoutToolHint2, tvRpCheckPwdHint, tvRpPwdTitle1,
          tvRpPwdTitle2, tvRpTitle);
    }
    // Example: if only tv_rp_title is absent, fourteen lookups succeed first, and getResourceName
    // turns its id into a package:id/tv_rp_title form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
