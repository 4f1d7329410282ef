/*
 * Binds the verification-code screen, whose root is a ConstraintLayout, to typed fields: six
 * EditText boxes, a submit Button, a LinearLayout and three TextViews. inflate builds the view
 * tree from the layout resource and passes its root to bind. bind looks up each child by ID and
 * returns a binding only when every lookup succeeds; otherwise it throws with the name of the
 * missing ID. Because the constructor is private and only bind calls it, a binding never holds a
 * null view.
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

public final class FragmentVerficationCodeBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot, which returns it
   * already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The six EditText boxes each have their own ID, and bind requires all six, so removing any one
   * of them from the layout makes binding fail at that ID.
   */
  @NonNull
  public final EditText authCodeNum1Id;

  @NonNull
  public final EditText authCodeNum2Id;

  @NonNull
  public final EditText authCodeNum3Id;

  @NonNull
  public final EditText authCodeNum4Id;

  @NonNull
  public final EditText authCodeNum5Id;

  @NonNull
  public final EditText authCodeNum6Id;

  @NonNull
  public final Button btnVcSubmit;

  @NonNull
  public final LinearLayout llVcInput;

  @NonNull
  public final TextView tvVcGetCode;

  @NonNull
  public final TextView tvVcMsg;

  @NonNull
  public final TextView tvVcTitle;

  /**
   * Private, so the only way to get an instance is through bind, which has already rejected every
   * null view before calling this.
   */
  private FragmentVerficationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText authCodeNum1Id, @NonNull EditText authCodeNum2Id,
      @NonNull EditText authCodeNum3Id, @NonNull EditText authCodeNum4Id,
      @NonNull EditText authCodeNum5Id, @NonNull EditText authCodeNum6Id, @NonNull Button btnVcSubmit,
      @NonNull LinearLayout llVcInput, @NonNull TextView tvVcGetCode, @NonNull TextView tvVcMsg,
      @NonNull TextView tvVcTitle) {
    this.rootView = rootView;
    this.authCodeNum1Id = authCodeNum1Id;
    this.authCodeNum2Id = authCodeNum2Id;
    this.authCodeNum3Id = authCodeNum3Id;
    this.authCodeNum4Id = authCodeNum4Id;
    this.authCodeNum5Id = authCodeNum5Id;
    this.authCodeNum6Id = authCodeNum6Id;
    this.btnVcSubmit = btnVcSubmit;
    this.llVcInput = llVcInput;
    this.tvVcGetCode = tvVcGetCode;
    this.tvVcMsg = tvVcMsg;
    this.tvVcTitle = tvVcTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerficationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent LayoutParams and is not attached, so the caller must
    // add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerficationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout's own root rather than the
    // parent, and bind receives that root even when attaching is requested; the attach happens by
    // hand just below.
    View root = inflater.inflate(R.layout.fragment_verfication_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerficationCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this labeled block leaves id holding
    // the ID that failed. Lookups run in field order: if the third box is missing, bind stops
    // there and never searches for the later views.
    missingId: {
      id = dz.astock.gdd.R.id.auth_code_num1_id;
      EditText authCodeNum1Id = ViewBindings.findChildViewById(rootView, id);
      if (authCodeNum1Id == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.auth_code_num2_id;
      EditText authCodeNum2Id = ViewBindings.findChildViewById(rootView, id);
      if (authCodeNum2Id == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.auth_code_num3_id;
      EditText authCodeNum3Id = ViewBindings.findChildViewById(rootView, id);
      if (authCodeNum3Id == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.auth_code_num4_id;
      EditText authCodeNum4Id = ViewBindings.findChildViewById(rootView, id);
      if (authCodeNum4Id == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.auth_code_num5_id;
      EditText authCodeNum5Id = ViewBindings.findChildViewById(rootView, id);
      if (authCodeNum5Id == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.auth_code_num6_id;
      EditText authCodeNum6Id = ViewBindings.findChildViewById(rootView, id);
      if (authCodeNum6Id == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.btn_vc_submit;
      Button btnVcSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnVcSubmit == null) {
        break missingId;
      }

      id = R.id.ll_vc_input;
      LinearLayout llVcInput = ViewBindings.findChildViewById(rootView, id);
      if (llVcInput == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_vc_get_code;
      TextView tvVcGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVcGetCode == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_vc_msg;
      TextView tvVcMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvVcMsg == null) {
        break missingId;
      }

      id = R.id.tv_vc_title;
      TextView tvVcTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVcTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a view whose root is not a ConstraintLayout
      // fails here with a ClassCastException.
      return new FragmentVerficationCodeBinding((ConstraintLayout) rootView, authCodeNum1Id,
          authCodeNum2Id, authCodeNum3Id, authCodeNum4Id, authCodeNum5Id, authCodeNum6Id,
          btnVcSubmit, llVcInput, tvVcGetCode, tvVcMsg, tvVcTitle);
    }
    // Turns the numeric ID left in id into its resource name, so the exception message names the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
