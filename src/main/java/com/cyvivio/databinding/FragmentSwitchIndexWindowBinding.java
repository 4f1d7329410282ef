/*
 * Binds the fragment_switch_index_window layout, a ConstraintLayout, to typed references for three
 * FrameLayout containers, a ProgressBar, a spacer view and a TextView. Both inflate overloads
 * inflate without attaching, add the root to the parent on request, and pass it to bind. bind
 * resolves the six ids in order and either returns a complete binding or throws a
 * NullPointerException naming the first id that was not found.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvivio.R;

public final class FragmentSwitchIndexWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutList;

  @NonNull
  public final FrameLayout layoutManager;

  @NonNull
  public final FrameLayout layoutSearch;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final View spaceId;

  @NonNull
  public final TextView tvConfirm;

  private FragmentSwitchIndexWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutList, @NonNull FrameLayout layoutManager,
      @NonNull FrameLayout layoutSearch, @NonNull ProgressBar pbLoading, @NonNull View spaceId,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.layoutList = layoutList;
    this.layoutManager = layoutManager;
    this.layoutSearch = layoutSearch;
    this.pbLoading = pbLoading;
    this.spaceId = spaceId;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwitchIndexWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are dropped, and the view stays detached until
    // the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwitchIndexWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_switch_index_window, parent, false);
    // Requires a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwitchIndexWindowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run layout_list, layout_manager, layout_search, pb_loading, space_id, then
    // tv_confirm. If both layout_search and tv_confirm are missing, only layout_search is
    // reported.
    missingId: {
      id = R.id.layout_list;
      FrameLayout layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
        break missingId;
      }

      id = R.id.layout_manager;
      FrameLayout layoutManager = ViewBindings.findChildViewById(rootView, id);
      if (layoutManager == null) {
        break missingId;
      }

      id = R.id.layout_search;
      FrameLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Every argument is non-null by this point. The root cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FragmentSwitchIndexWindowBinding((ConstraintLayout) rootView, layoutList,
          layoutManager, layoutSearch, pbLoading, spaceId, tvConfirm);
    }
    // Only reached through a break, so id is always one of the six assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
