/*
 * Holds typed references to the views of the activity_user_info layout, so callers read fields
 * instead of repeating lookups. Both inflate overloads end in bind, which may also be called
 * directly on a tree that is already inflated. bind finds nine required descendants by id and
 * throws if any of them is absent. Only then does it build the immutable holder, whose root it
 * casts to ConstraintLayout.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivHeadIcon;

  @NonNull
  public final ConstraintLayout layoutHead;

  @NonNull
  public final LinearLayout layoutNickname;

  @NonNull
  public final ConstraintLayout layoutPassword;

  @NonNull
  public final ConstraintLayout layoutPhone;

  @NonNull
  public final LinearLayout layoutTopPartId;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPhone;

  private ActivityUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivHeadIcon, @NonNull ConstraintLayout layoutHead,
      @NonNull LinearLayout layoutNickname, @NonNull ConstraintLayout layoutPassword,
      @NonNull ConstraintLayout layoutPhone, @NonNull LinearLayout layoutTopPartId,
      @NonNull TextView tvAccount, @NonNull TextView tvNickname, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.ivHeadIcon = ivHeadIcon;
    this.layoutHead = layoutHead;
    this.layoutNickname = layoutNickname;
    this.layoutPassword = layoutPassword;
    this.layoutPhone = layoutPhone;
    this.layoutTopPartId = layoutTopPartId;
    this.tvAccount = tvAccount;
    this.tvNickname = tvNickname;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a container. Passing false keeps the
    // three-argument overload from calling addView on that null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can shape layout params for it. Attaching is
    // done by hand below, so bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      // This branch runs only when attachToParent is true, so parent must then be non-null or this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in id, so a break out of this block leaves id naming the
    // first missing view. Views are checked in this fixed order, and none after a failure are
    // searched.
    missingId: {
      id = R.id.iv_head_icon;
      ShapeableImageView ivHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadIcon == null) {
        break missingId;
      }

      id = R.id.layout_head;
      ConstraintLayout layoutHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutHead == null) {
        break missingId;
      }

      id = R.id.layout_nickname;
      LinearLayout layoutNickname = ViewBindings.findChildViewById(rootView, id);
      if (layoutNickname == null) {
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

      id = R.id.layout_top_part_id;
      LinearLayout layoutTopPartId = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopPartId == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // This is reached only when all nine lookups succeeded. The cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ActivityUserInfoBinding((ConstraintLayout) rootView, ivHeadIcon, layoutHead,
          layoutNickname, layoutPassword, layoutPhone, layoutTopPartId, tvAccount, tvNickname,
          tvPhone);
    }
    // The String may share the label's name because Java keeps labels apart from variables.
    // getResourceName turns the int id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
