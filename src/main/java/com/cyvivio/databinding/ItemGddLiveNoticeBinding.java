/*
 * Binds a list-item layout with an image card, a state area, an image, a progress bar, a linear
 * layout and three texts, holding these eight required child views as final fields. inflate builds
 * the tree from the layout resource and always routes its root through bind. bind looks up each
 * child by id in a fixed order and constructs the binding only once all of them are found.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class ItemGddLiveNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardGddLiveImg;

  @NonNull
  public final ConstraintLayout clLiveState;

  @NonNull
  public final ImageView ivGddLnImg;

  @NonNull
  public final ProgressBar livingHeadMarkId;

  @NonNull
  public final LinearLayout llLiving;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, and bind is the only caller, so each argument has already been checked for null.
   */
  private ItemGddLiveNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardGddLiveImg, @NonNull ConstraintLayout clLiveState,
      @NonNull ImageView ivGddLnImg, @NonNull ProgressBar livingHeadMarkId,
      @NonNull LinearLayout llLiving, @NonNull TextView tvContent, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardGddLiveImg = cardGddLiveImg;
    this.clLiveState = clLiveState;
    this.ivGddLnImg = ivGddLnImg;
    this.livingHeadMarkId = livingHeadMarkId;
    this.llLiving = llLiving;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGddLiveNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the parent must be non-null, because addView is called on it. With
   * false, the parent, if given, only shapes the root's layout parameters.
   */
  @NonNull
  public static ItemGddLiveNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_gdd_live_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Routing through bind means a layout missing any of the eight ids throws here rather than
    // yielding a partly filled binding.
    return bind(root);
  }

  @NonNull
  public static ItemGddLiveNoticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ids are checked in field order, and the block exits at the first miss. For example, if
    // everything up to ll_living is present but tv_content is absent, id is R.id.tv_content, and
    // tv_time and tv_title are never looked up.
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

      id = R.id.living_head_mark_id;
      ProgressBar livingHeadMarkId = ViewBindings.findChildViewById(rootView, id);
      if (livingHeadMarkId == null) {
        break missingId;
      }

      id = R.id.ll_living;
      LinearLayout llLiving = ViewBindings.findChildViewById(rootView, id);
      if (llLiving == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups. A root of another type
      // therefore passes the id checks and then fails with ClassCastException.
      return new ItemGddLiveNoticeBinding((ConstraintLayout) rootView, cardGddLiveImg, clLiveState,
          ivGddLnImg, livingHeadMarkId, llLiving, tvContent, tvTime, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
