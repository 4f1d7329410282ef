/*
 * Wraps one inflated list-item layout and holds typed references to its twelve required child
 * views, so callers reach them as fields instead of looking each one up by id. Instances come only
 * from the static methods. inflate builds the view tree from the layout resource and hands its
 * root to bind. bind finds each child by id in a fixed order and then calls the private
 * constructor, so every field is final and belongs to that one root.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemGddHomeLiveNoticeBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which returns it typed as a ConstraintLayout
   * rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardGddLiveImg;

  @NonNull
  public final ConstraintLayout clLiveState;

  @NonNull
  public final ImageView ivGddLnImg;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvHyLnTeacher;

  @NonNull
  public final TextView tvHyLnTeacherTitle;

  @NonNull
  public final TextView tvLiveState;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTheme;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so every instance comes from bind. bind passes an argument only after its lookup
   * returned non-null, so the fields never hold null.
   */
  private ItemGddHomeLiveNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardGddLiveImg, @NonNull ConstraintLayout clLiveState,
      @NonNull ImageView ivGddLnImg, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView textView9, @NonNull TextView tvHyLnTeacher,
      @NonNull TextView tvHyLnTeacherTitle, @NonNull TextView tvLiveState,
      @NonNull TextView tvTeacherName, @NonNull TextView tvTheme, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cardGddLiveImg = cardGddLiveImg;
    this.clLiveState = clLiveState;
    this.ivGddLnImg = ivGddLnImg;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView9 = textView9;
    this.tvHyLnTeacher = tvHyLnTeacher;
    this.tvHyLnTeacherTitle = tvHyLnTeacherTitle;
    this.tvLiveState = tvLiveState;
    this.tvTeacherName = tvTeacherName;
    this.tvTheme = tvTheme;
    this.tvTime = tvTime;
  }

  /**
   * Returns the same view that was handed to bind, and all twelve child fields sit inside this
   * tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGddHomeLiveNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static ItemGddHomeLiveNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false. This lets the inflater build layout
    // parameters for the root from the parent, while adding the root to it stays under the flag
    // below.
    View root = inflater.inflate(R.layout.item_gdd_home_live_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, because it is cast just before construction. A root of
   * another type fails with ClassCastException only after all twelve lookups succeed.
   */
  @NonNull
  public static ItemGddHomeLiveNoticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the missing view. For example,
    // if the card and cl_live_state are found but iv_gdd_ln_img is not, the block exits with id
    // equal to R.id.iv_gdd_ln_img, and no later ids are checked.
    missingId: {
      id = R.id.card_gdd_live_img;
      CardView cardGddLiveImg = ViewBindings.findChildViewById(rootView, id);
      if (cardGddLiveImg == null) {
        break missingId;
      }

      id = R.id.cl_live_state;
      ConstraintLayout clLiveState = ViewBindings.findChildViewById(rootView, id);
      if (clLiveState == null) {
        break missingId;
      }

      id = R.id.iv_gdd_ln_img;
      ImageView ivGddLnImg = ViewBindings.findChildViewById(rootView, id);
      if (ivGddLnImg == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tv_hy_ln_teacher;
      TextView tvHyLnTeacher = ViewBindings.findChildViewById(rootView, id);
      if (tvHyLnTeacher == null) {
        break missingId;
      }

      id = R.id.tv_hy_ln_teacher_title;
      TextView tvHyLnTeacherTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHyLnTeacherTitle == null) {
        break missingId;
      }

      id = R.id.tv_live_state;
      TextView tvLiveState = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveState == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.tv_theme;
      TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemGddHomeLiveNoticeBinding((ConstraintLayout) rootView, cardGddLiveImg,
          clLiveState, ivGddLnImg, textView6, textView7, textView9, tvHyLnTeacher,
          tvHyLnTeacherTitle, tvLiveState, tvTeacherName, tvTheme, tvTime);
    }
    // getResourceName gives the full name in the form package:id/entry. It throws
    // Resources.NotFoundException instead if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
