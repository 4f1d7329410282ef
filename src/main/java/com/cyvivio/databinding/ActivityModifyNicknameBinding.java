/*
 * Turns the modify nickname layout into a holder of typed view references. inflate creates the
 * tree from the layout resource and passes its root to bind. bind finds fifteen views by id, stops
 * at the first missing one and throws with its resource name, and otherwise hands them with the
 * root to the private constructor. Here titleLayoutId is found as a child by id rather than taken
 * from the root, so the root and the title layout are exposed separately.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ActivityModifyNicknameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final ConstraintLayout clIntroduction;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final EditText etIntroduction;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout llNickName;

  /**
   * Typed as a plain View, so a view of any class under space_id is accepted.
   */
  @NonNull
  public final View spaceId;

  /**
   * Also a plain View; only its presence under the root is checked.
   */
  @NonNull
  public final View titleDivideId;

  /**
   * bind searches for this under the root by id instead of casting the root, so it need not be the
   * view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout titleLayoutId;

  @NonNull
  public final RelativeLayout titleLayoutId2;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCenterTitle;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so only bind creates instances, once all fifteen looked-up views are non-null.
   */
  private ActivityModifyNicknameBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnBack, @NonNull TextView btnRight,
      @NonNull ConstraintLayout clIntroduction, @NonNull EditText etInput,
      @NonNull EditText etIntroduction, @NonNull ImageView imgBack,
      @NonNull LinearLayout llNickName, @NonNull View spaceId, @NonNull View titleDivideId,
      @NonNull ConstraintLayout titleLayoutId, @NonNull RelativeLayout titleLayoutId2,
      @NonNull TextView tvCancel, @NonNull TextView tvCenterTitle, @NonNull TextView tvNickName,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRight = btnRight;
    this.clIntroduction = clIntroduction;
    this.etInput = etInput;
    this.etIntroduction = etIntroduction;
    this.imgBack = imgBack;
    this.llNickName = llNickName;
    this.spaceId = spaceId;
    this.titleDivideId = titleDivideId;
    this.titleLayoutId = titleLayoutId;
    this.titleLayoutId2 = titleLayoutId2;
    this.tvCancel = tvCancel;
    this.tvCenterTitle = tvCenterTitle;
    this.tvNickName = tvNickName;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root that bind expects. The
    // parent is passed only for its layout params, and attaching to a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_modify_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyNicknameBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so after a break it names the view that was not found.
    int id;
    // Lookups run in order and stop at the first miss, so with several views absent, btn_back is
    // the one reported.
    missingId: {
      // btn_back, title_divide_id and tv_center_title come from the dz.astock.gdd R class. The
      // other ids come from com.cyvivio.R.
      id = dz.astock.gdd.R.id.btn_back;
      // The result is cast to LinearLayout on assignment, so a view of another class with this id
      // throws ClassCastException rather than being reported as missing.
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.cl_introduction;
      ConstraintLayout clIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (clIntroduction == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.et_introduction;
      EditText etIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (etIntroduction == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.ll_nick_name;
      LinearLayout llNickName = ViewBindings.findChildViewById(rootView, id);
      if (llNickName == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.title_divide_id;
      View titleDivideId = ViewBindings.findChildViewById(rootView, id);
      if (titleDivideId == null) {
        break missingId;
      }

      id = R.id.title_layout_id;
      // A view found under title_layout_id that is not a ConstraintLayout fails with
      // ClassCastException at this assignment.
      ConstraintLayout titleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutId == null) {
        break missingId;
      }

      id = R.id.title_layout_id2;
      RelativeLayout titleLayoutId2 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutId2 == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = dz.astock.gdd.R.id.tv_center_title;
      TextView tvCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new ActivityModifyNicknameBinding((ConstraintLayout) rootView, btnBack, btnRight,
          clIntroduction, etInput, etIntroduction, imgBack, llNickName, spaceId, titleDivideId,
          titleLayoutId, titleLayoutId2, tvCancel, tvCenterTitle, tvNickName, tvTips);
    }
    // The package:id/name form of the failing id goes into the message; a missing tv_tips ends the
    // message with id/tv_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
