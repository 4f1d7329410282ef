/*
 * Wraps one inflated home_live_flow layout and keeps direct references to its named views, so
 * callers reach them without repeated lookups. Both inflate methods end in bind, and a view that
 * is already inflated can be passed to bind directly. bind looks up each child in a fixed order
 * and returns a new binding only when all of them are present; otherwise it throws, naming the
 * first id it could not find. The binding does not change after it is built.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class HomeLiveFlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView homeLiveFlowCountDownId;

  @NonNull
  public final ShapeableImageView homeLiveFlowHeadId;

  @NonNull
  public final TextView homeLiveFlowNameId;

  @NonNull
  public final ProgressBar homeLiveFlowPbId;

  @NonNull
  public final TextView homeLiveFlowStateId;

  @NonNull
  public final ImageView imgLiveBroadcastArrow;

  /**
   * Holds the same object as rootView, because bind fills both from the root view itself.
   */
  @NonNull
  public final ConstraintLayout layoutLiveBroadcastAll;

  @NonNull
  public final ConstraintLayout layoutLiveBroadcastContent;

  @NonNull
  public final LinearLayout layoutOpenOrAway;

  private HomeLiveFlowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView homeLiveFlowCountDownId, @NonNull ShapeableImageView homeLiveFlowHeadId,
      @NonNull TextView homeLiveFlowNameId, @NonNull ProgressBar homeLiveFlowPbId,
      @NonNull TextView homeLiveFlowStateId, @NonNull ImageView imgLiveBroadcastArrow,
      @NonNull ConstraintLayout layoutLiveBroadcastAll,
      @NonNull ConstraintLayout layoutLiveBroadcastContent,
      @NonNull LinearLayout layoutOpenOrAway) {
    this.rootView = rootView;
    this.homeLiveFlowCountDownId = homeLiveFlowCountDownId;
    this.homeLiveFlowHeadId = homeLiveFlowHeadId;
    this.homeLiveFlowNameId = homeLiveFlowNameId;
    this.homeLiveFlowPbId = homeLiveFlowPbId;
    this.homeLiveFlowStateId = homeLiveFlowStateId;
    this.imgLiveBroadcastArrow = imgLiveBroadcastArrow;
    this.layoutLiveBroadcastAll = layoutLiveBroadcastAll;
    this.layoutLiveBroadcastContent = layoutLiveBroadcastContent;
    this.layoutOpenOrAway = layoutOpenOrAway;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLiveFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLiveFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent only supplies the root's
    // layout params, and attaching is done separately below. Passing true for attachToParent with
    // a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.home_live_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLiveFlowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, landing on the
    // shared throw. Because id is set before every lookup, it still holds the failing id at that
    // point. For example, if home_live_flow_name_id is absent, the first two lookups succeed and
    // the message names that third id.
    missingId: {
      id = R.id.home_live_flow_count_down_id;
      // findChildViewById searches only the descendants of rootView. Its result is cast to the
      // declared type, so a view with this id but a different class fails with a
      // ClassCastException.
      TextView homeLiveFlowCountDownId = ViewBindings.findChildViewById(rootView, id);
      if (homeLiveFlowCountDownId == null) {
        break missingId;
      }

      id = R.id.home_live_flow_head_id;
      ShapeableImageView homeLiveFlowHeadId = ViewBindings.findChildViewById(rootView, id);
      if (homeLiveFlowHeadId == null) {
        break missingId;
      }

      id = R.id.home_live_flow_name_id;
      TextView homeLiveFlowNameId = ViewBindings.findChildViewById(rootView, id);
      if (homeLiveFlowNameId == null) {
        break missingId;
      }

      id = R.id.home_live_flow_pb_id;
      ProgressBar homeLiveFlowPbId = ViewBindings.findChildViewById(rootView, id);
      if (homeLiveFlowPbId == null) {
        break missingId;
      }

      id = R.id.home_live_flow_state_id;
      TextView homeLiveFlowStateId = ViewBindings.findChildViewById(rootView, id);
      if (homeLiveFlowStateId == null) {
        break missingId;
      }

      id = R.id.img_live_broadcast_arrow;
      ImageView imgLiveBroadcastArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgLiveBroadcastArrow == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById does not match rootView
      // itself. The layout's root must therefore be a ConstraintLayout.
      ConstraintLayout layoutLiveBroadcastAll = (ConstraintLayout) rootView;

      id = R.id.layout_live_broadcast_content;
      ConstraintLayout layoutLiveBroadcastContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveBroadcastContent == null) {
        break missingId;
      }

      id = R.id.layout_open_or_away;
      LinearLayout layoutOpenOrAway = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpenOrAway == null) {
        break missingId;
      }

      return new HomeLiveFlowBinding((ConstraintLayout) rootView, homeLiveFlowCountDownId,
          homeLiveFlowHeadId, homeLiveFlowNameId, homeLiveFlowPbId, homeLiveFlowStateId,
          imgLiveBroadcastArrow, layoutLiveBroadcastAll, layoutLiveBroadcastContent,
          layoutOpenOrAway);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
