/*
 * Binds the activity_pay_pwd_set layout under a ConstraintLayout root: six EditTexts, a submit
 * Button, two LinearLayouts and two TextViews. inflate builds the tree and hands it to bind. bind
 * runs eleven lookups in a fixed order, stops at the first view not found and throws with its
 * resource name, and otherwise passes all eleven to the private constructor. Callers then reach
 * every view through the public final fields.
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

/**
 * Instances exist only after all eleven lookups in bind succeed, so no field is ever null on a
 * live binding.
 */
public final class ActivityPayPwdSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * authCodeNum1Id through authCodeNum6Id are bound in that numeric order, and bind checks them in
   * the same order.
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
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llVcInput;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvVcMsg;

  /**
   * Eleven view arguments follow the root, in the same order bind passes them. The six EditTexts
   * are adjacent and share a type, so their order alone maps each one to its field.
   */
  private ActivityPayPwdSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText authCodeNum1Id, @NonNull EditText authCodeNum2Id,
      @NonNull EditText authCodeNum3Id, @NonNull EditText authCodeNum4Id,
      @NonNull EditText authCodeNum5Id, @NonNull EditText authCodeNum6Id,
      @NonNull Button btnVcSubmit, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout llVcInput, @NonNull TextView tvForgetPwd, @NonNull TextView tvVcMsg) {
    this.rootView = rootView;
    this.authCodeNum1Id = authCodeNum1Id;
    this.authCodeNum2Id = authCodeNum2Id;
    this.authCodeNum3Id = authCodeNum3Id;
    this.authCodeNum4Id = authCodeNum4Id;
    this.authCodeNum5Id = authCodeNum5Id;
    this.authCodeNum6Id = authCodeNum6Id;
    this.btnVcSubmit = btnVcSubmit;
    this.linearLayout = linearLayout;
    this.llVcInput = llVcInput;
    this.tvForgetPwd = tvForgetPwd;
    this.tvVcMsg = tvVcMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayPwdSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment. The caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayPwdSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.cyvivio.R. Each ID used below must equal the integer the inflated
    // layout actually assigned, or its lookup returns null.
    View root = inflater.inflate(R.layout.activity_pay_pwd_set, parent, false);
    // With attachToParent true, the view is added here instead of by the inflater, so the value
    // handed to bind is still the layout root. A null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayPwdSetBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup. After a break it names the first view that was not
    // found.
    int id;
    missingId: {
      // Most IDs here are read from dz.astock.gdd.R, while linearLayout and ll_vc_input come from
      // com.cyvivio.R. Changing either R class can make a lookup miss.
      id = dz.astock.gdd.R.id.auth_code_num1_id;
      // findChildViewById looks below rootView and returns null on no match. That null routes
      // control to the exception after the block.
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

      // This ID and ll_vc_input are taken from com.cyvivio.R, unlike the dz.astock.gdd.R IDs
      // around them.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // After this lookup, control returns to IDs read the same way as the earlier ones.
      id = R.id.ll_vc_input;
      LinearLayout llVcInput = ViewBindings.findChildViewById(rootView, id);
      if (llVcInput == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_forget_pwd;
      TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_vc_msg;
      TextView tvVcMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvVcMsg == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException for any other root
      // type.
      return new ActivityPayPwdSetBinding((ConstraintLayout) rootView, authCodeNum1Id,
          authCodeNum2Id, authCodeNum3Id, authCodeNum4Id, authCodeNum5Id, authCodeNum6Id,
          btnVcSubmit, linearLayout, llVcInput, tvForgetPwd, tvVcMsg);
    }
    // Reached only by a break. getResourceName converts the failing int ID into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
