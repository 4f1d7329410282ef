/*
 * Binds the fragment_switch_index_list layout to typed fields for nine of its views, among them
 * two RecyclerViews, with a ConstraintLayout as root. Both inflate overloads inflate without
 * attaching, optionally add the result to the parent, then pass it to bind. bind looks up all nine
 * ids in turn and builds the binding only if none is missing. Otherwise it throws a
 * NullPointerException carrying the name of the first missing id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class FragmentSwitchIndexListBinding implements ViewBinding {
  /**
   * The constructor's only source for this is the cast rootView in bind, so it is always the
   * ConstraintLayout at the top of the inflated tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final RecyclerView rvLeft;

  @NonNull
  public final RecyclerView rvRight;

  @NonNull
  public final View spaceId;

  @NonNull
  public final View topSpaceId;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvTitle;

  private FragmentSwitchIndexListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ConstraintLayout layoutContent,
      @NonNull RecyclerView rvLeft, @NonNull RecyclerView rvRight, @NonNull View spaceId,
      @NonNull View topSpaceId, @NonNull TextView tvNoData, @NonNull TextView tvSearch,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.layoutContent = layoutContent;
    this.rvLeft = rvLeft;
    this.rvRight = rvRight;
    this.spaceId = spaceId;
    this.topSpaceId = topSpaceId;
    this.tvNoData = tvNoData;
    this.tvSearch = tvSearch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwitchIndexListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root-level layout_ attributes are not applied, and the result
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwitchIndexListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_switch_index_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwitchIndexListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Order matters for reporting: the first absent id, starting from iv_close, is the one named
    // in the exception.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.rv_left;
      RecyclerView rvLeft = ViewBindings.findChildViewById(rootView, id);
      if (rvLeft == null) {
        break missingId;
      }

      id = R.id.rv_right;
      RecyclerView rvRight = ViewBindings.findChildViewById(rootView, id);
      if (rvRight == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.top_space_id;
      View topSpaceId = ViewBindings.findChildViewById(rootView, id);
      if (topSpaceId == null) {
        break missingId;
      }

      // tv_no_data is resolved through dz.astock.gdd.R, not com.cyvivio.R. The lookup only matches
      // a view in this layout carrying that exact id value.
      id = dz.astock.gdd.R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // nine lookups have succeeded.
      return new FragmentSwitchIndexListBinding((ConstraintLayout) rootView, ivClose, layoutContent,
          rvLeft, rvRight, spaceId, topSpaceId, tvNoData, tvSearch, tvTitle);
    }
    // getResourceName resolves the id kept by the last assignment before the break; for example,
    // it names rv_right if rv_left was found but rv_right was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
