/*
 * Maps the fragment_input_mobile layout onto typed fields: a submit button, phone and invite-code
 * inputs, their two containers and four text views. Either inflate overload produces the view tree
 * and delegates to bind. bind resolves all nine children, and the first one it cannot find aborts
 * construction with an exception naming that id. The binding keeps the LinearLayout root and
 * returns it from getRoot, so the caller decides where that root is placed.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class FragmentInputMobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnImSubmit;

  @NonNull
  public final EditText etImInviteCode;

  @NonNull
  public final EditText etImPhone;

  @NonNull
  public final ConstraintLayout layoutImInvite;

  @NonNull
  public final ConstraintLayout layoutImPhone;

  @NonNull
  public final TextView tvImInviteTitle;

  @NonNull
  public final TextView tvImMsg;

  @NonNull
  public final TextView tvImPageTitle;

  @NonNull
  public final TextView tvImTitlePhone;

  /**
   * Reachable only through bind, which passes views it has already checked against null.
   */
  private FragmentInputMobileBinding(@NonNull LinearLayout rootView, @NonNull Button btnImSubmit,
      @NonNull EditText etImInviteCode, @NonNull EditText etImPhone,
      @NonNull ConstraintLayout layoutImInvite, @NonNull ConstraintLayout layoutImPhone,
      @NonNull TextView tvImInviteTitle, @NonNull TextView tvImMsg,
      @NonNull TextView tvImPageTitle, @NonNull TextView tvImTitlePhone) {
    this.rootView = rootView;
    this.btnImSubmit = btnImSubmit;
    this.etImInviteCode = etImInviteCode;
    this.etImPhone = etImPhone;
    this.layoutImInvite = layoutImInvite;
    this.layoutImPhone = layoutImPhone;
    this.tvImInviteTitle = tvImInviteTitle;
    this.tvImMsg = tvImMsg;
    this.tvImPageTitle = tvImPageTitle;
    this.tvImTitlePhone = tvImTitlePhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for when the root will be added to a container later; no parent means no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; attachment is
    // left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_input_mobile, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise a
      // NullPointerException is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputMobileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, and the break at the first null leaves id set to that view's
    // id. For example, if both et_im_phone and tv_im_msg were absent, only et_im_phone would be
    // reported.
    missingId: {
      id = dz.astock.gdd.R.id.btn_im_submit;
      // findChildViewById searches beneath rootView; if the view found has another type, the
      // assignment throws ClassCastException rather than returning null.
      Button btnImSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnImSubmit == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.et_im_invite_code;
      EditText etImInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (etImInviteCode == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.et_im_phone;
      EditText etImPhone = ViewBindings.findChildViewById(rootView, id);
      if (etImPhone == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.layout_im_invite;
      ConstraintLayout layoutImInvite = ViewBindings.findChildViewById(rootView, id);
      if (layoutImInvite == null) {
        break missingId;
      }

      id = R.id.layout_im_phone;
      ConstraintLayout layoutImPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutImPhone == null) {
        break missingId;
      }

      id = R.id.tv_im_invite_title;
      TextView tvImInviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvImInviteTitle == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_im_msg;
      TextView tvImMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvImMsg == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_im_page_title;
      TextView tvImPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvImPageTitle == null) {
        break missingId;
      }

      id = R.id.tv_im_title_phone;
      TextView tvImTitlePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvImTitlePhone == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast requires the root passed in to be a
      // LinearLayout.
      return new FragmentInputMobileBinding((LinearLayout) rootView, btnImSubmit, etImInviteCode,
          etImPhone, layoutImInvite, layoutImPhone, tvImInviteTitle, tvImMsg, tvImPageTitle,
          tvImTitlePhone);
    }
    // The integer id still held from the failed lookup is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
